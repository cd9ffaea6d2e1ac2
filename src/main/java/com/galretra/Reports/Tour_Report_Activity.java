/*
 * Shows a staff member's tour report for a date range in three tabs: per-date summary rows,
 * duration and distance rows filtered by a minimum distance in metres, and the detailed entries of
 * one chosen day. When DataFrom equals "L" (ignoring case), tabs 1 and 3 read the local
 * DatabaseHandler at once. Otherwise, and always for tab 2, a JSON request goes through
 * General_AsyncTask and its rows come back in onAsyncTaskFinished. Every fetch first replaces the
 * shared arrayList, and the callback appends to it and fills the list of whichever tab layout is
 * visible, so LoadTab must switch visibility before it starts a fetch. The chosen day lives in
 * year, month, day and Current_Date, which tab-1 taps, the date picker and the previous/next
 * buttons update before tab 3 reloads.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Detail_Tour_Report_Adaptor;
import com.galretra.adaptor.Dur_Dist_Report_Adaptor;
import com.galretra.adaptor.Tour_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so that General_AsyncTask can return its parsed rows to this activity
 * through onAsyncTaskFinished.
 */
public class Tour_Report_Activity extends Activity implements OnClickListener,MyAsyncTask{

	TextView txtTitle,tv_subtitle1,tv_subtitle2,tv_txtTotal1,tv_txtTotal2,tv_totalKM,tv_tab1_not_found,tv_tab2_not_found,tv_tab3_not_found,tv_totalDA;
	LinearLayout tab1_layout,tab2_layout,tab3_layout,spin_layout,footer_view,tab_bar_layout,total_layout,subtitle_layout,
	tabbar_layout;
	ListView lv_tab1,lv_tab2,lv_tab3;
	Button btn_tab_1,btn_tab_2,btn_tab_3,btn_help,btn_pre_date,btn_next_date,view_date_filter;
	DatabaseHandler db;
	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	Tour_Report_Adaptor tab1_adapter;
	Dur_Dist_Report_Adaptor tab2_adapter;
	Detail_Tour_Report_Adaptor detail_report_adaptor;
	private Bundle extra;
	/**
	 * startDate and endDate come from the launching intent and bound tabs 1 and 2. DataFrom
	 * chooses between local and web data. response is written only by the background task below.
	 */
	String startDate="",endDate="",response="",DataFrom="",REPORT_STAFF_NAME="";
	RelativeLayout top_bar_layout,root;
	/**
	 * dist_mtr starts at 500 and is the minimum distance sent with the tab-2 request. The dialog
	 * steps it by 100, so it stays a multiple of 100 between 0 and 3000.
	 */
	int REPORT_STAFF_ID=0,dist_mtr=500;
	Isconnected checkinternet;
	private ArrayList<String> send_Array;
	/**
	 * from_date and To_date are built once in onCreate as whole-day bounds for the range.
	 * Current_Date is the single day that tab 3 shows and that its date button displays.
	 */
	String from_date="",To_date="",Current_Date="";

	/**
	 * Runs when the date picker is confirmed. It copies the picked day into myCalendar and into
	 * year/month/day, so later previous/next taps step from that day, and then reloads tab 3.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner=new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Tour_Report_Activity.this.year = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			Current_Date = Utils.CommanDateFormat(Tour_Report_Activity.this.year, month, day);
			getTab3List(Current_Date);
		}
	};
	/**
	 * Shared selected day. month is zero-based because it comes from Calendar.MONTH, and
	 * Utils.CommanDateFormat receives it in that form.
	 */
	private int year,month,day;
	/**
	 * Gives the date picker its starting day. Only onDateSet changes it, so previous/next taps and
	 * tab-1 taps do not move the picker's start.
	 */
	Calendar myCalendar=Calendar.getInstance();

	/**
	 * Shared result buffer. Each getTab*List call replaces it. Web results are appended to it in
	 * onAsyncTaskFinished, and row taps index into it by list position.
	 */
	private ArrayList<Map<String, String>> arrayList;
	int pk_pid=0;
	
	/**
	 * Reports the activity start to Google Analytics and logs a screen-open event under this
	 * activity's name. onStop reports the matching stop.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Tour_Report_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
	/**
	 * Reads the report parameters from the intent, themes and wires the views, loads tab 1, and
	 * sets the tab-3 day to today.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_report_screen);
		extra=getIntent().getExtras();
		// Each missing string extra falls back to "", so later equalsIgnoreCase and concatenation
		// calls never see null.
		if(extra.getString("start_date")!=null)
			startDate=extra.getString("start_date");
		else{
			startDate="";
		}
		if(extra.getString("end_date")!=null)
			endDate=extra.getString("end_date");
		else{
			endDate="";
		}
		if(extra.getString("DataFrom")!=null)
			DataFrom=extra.getString("DataFrom");
		else{
			DataFrom="";
		}
		if(extra.getString("REPORT_STAFF_NAME")!=null)
			REPORT_STAFF_NAME=extra.getString("REPORT_STAFF_NAME");
		else{
			REPORT_STAFF_NAME="";
		}
		// Adds times of day that cover the whole of the first and last day. Tab 1 and tab 2 web
		// requests send these as From_Date and To_Date.
		from_date=Utils.GetUSDateFormat(startDate)+" 00:00:00 AM";
		To_date=Utils.GetUSDateFormat(endDate)+" 11:59:59 PM";
		checkinternet=new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db=application.getDbHelper();
		// An id of 0, whether absent or passed as 0, means the user's own report, so the logged-in
		// Staff_ID from preferences is used.
		if(extra.getInt("REPORT_STAFF_ID", 0)==0){
			REPORT_STAFF_ID=staffPreference.getInt("Staff_ID", 0);
		}else{
			REPORT_STAFF_ID=extra.getInt("REPORT_STAFF_ID", 0);
		}
		top_bar_layout=(RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout=(LinearLayout)findViewById(R.id.tabbar_layout);
		root=(RelativeLayout)findViewById(R.id.root);
		footer_view=(LinearLayout) findViewById(R.id.footer_view);
		subtitle_layout=(LinearLayout) findViewById(R.id.subtitle_layout);
		txtTitle=(TextView)findViewById(R.id.top_bar_txtTitle);
		// The local source gets a "My" title. Any other source puts the passed staff name in
		// front.
		if(DataFrom.equalsIgnoreCase("L")){
			txtTitle.setText("My Tour Report "+"\n"+startDate+"-"+endDate);
		}else{
			txtTitle.setText(REPORT_STAFF_NAME+"'s Tour Report "+"\n"+startDate+"-"+endDate);
		}
		btn_tab_1=(Button)findViewById(R.id.btn_tab_1);
		btn_tab_1.setText("Date Wise");
		btn_tab_2=(Button)findViewById(R.id.btn_tab_2);
		btn_tab_2.setText("Dur.- Dist.");
		btn_tab_3=(Button)findViewById(R.id.btn_tab_3);
		btn_help=(Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date=(Button)findViewById(R.id.btn_pre_date);
		btn_next_date=(Button)findViewById(R.id.btn_next_date);
		view_date_filter=(Button)findViewById(R.id.view_date_filter);
		tv_subtitle1=(TextView)findViewById(R.id.tv_subtitle1);
		tv_subtitle2=(TextView)findViewById(R.id.tv_subtitle2);
		tv_subtitle1.setText("Date");
		tv_subtitle2.setText("Details");
		tv_totalKM=(TextView)findViewById(R.id.tv_totalKM);
		tv_tab1_not_found=(TextView)findViewById(R.id.tv_tab1_not_found);
		tv_tab2_not_found=(TextView)findViewById(R.id.tv_tab2_not_found);
		tv_tab3_not_found=(TextView)findViewById(R.id.tv_tab3_not_found);
		tv_totalDA=(TextView)findViewById(R.id.tv_totalDA);
		tabbar_layout=(LinearLayout)findViewById(R.id.tabbar_layout);
		total_layout=(LinearLayout)findViewById(R.id.total_layout);
		tabbar_layout.setVisibility(View.VISIBLE);
		total_layout.setVisibility(View.GONE);
		tab1_layout=(LinearLayout)findViewById(R.id.tab1_layout);
		tab2_layout=(LinearLayout)findViewById(R.id.tab2_layout);
		tab3_layout=(LinearLayout)findViewById(R.id.tab3_layout);
		spin_layout=(LinearLayout)findViewById(R.id.spin_layout);
		lv_tab1=(ListView)findViewById(R.id.lv_tab1);
		// Tapping a tab-1 row opens tab 3 on that row's date.
		lv_tab1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If parsing fails, the ParseException is only printed and cal keeps the current
				// date and time from getInstance, so tab 3 opens on today.
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat requiredFormat = new SimpleDateFormat("dd/MM/yyyy");
				try {
					// Local rows store Date as yyyy/MM/dd and web rows as MM/dd/yyyy with a
					// 12-hour time. Both are rewritten to dd/MM/yyyy before parsing.
					if(DataFrom.equalsIgnoreCase("L")){
						cal.setTime(requiredFormat.parse(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy")));
					}else{
						cal.setTime(requiredFormat.parse(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy")));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Updating the shared day fields before LoadTab lets getTab3List read the new
				// Current_Date, and later previous/next taps step from this day.
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				Current_Date = Utils.CommanDateFormat(year, month, day);
				LoadTab(R.id.btn_tab_3); 
			}
		});
		lv_tab2=(ListView)findViewById(R.id.lv_tab2);
		lv_tab3=(ListView)findViewById(R.id.lv_tab3);
		// Tapping a tab-3 entry opens Detail_View_Activity_New with the entry turned into labelled
		// lines, type "A" and title "Tour".
		lv_tab3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(DataFrom.equalsIgnoreCase("L")){
					// Local rows carry their key as the string Pk_PID. The full tour row is
					// fetched again by that id, and only the first object of the converted cursor
					// is used.
					pk_pid=Integer.parseInt(arrayList.get(position).get("Pk_PID")) ;
					JSONArray arr = Utils.getJsonFromCursor(db.getTourByID(pk_pid));
					try {
						JSONObject object=arr.getJSONObject(0);
						Intent intent=new Intent(Tour_Report_Activity.this, Detail_View_Activity_New.class);
						intent.putExtra("jsonOBJ",GetArrayFromJson(object));
						intent.putExtra("type","A");
						intent.putExtra("Title", "Tour");
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// Web rows already hold every field, so the row map is used directly and its
					// server-supplied distance is shown.
					Intent intent=new Intent(Tour_Report_Activity.this, Detail_View_Activity_New.class);
					intent.putExtra("jsonOBJ",GetArrayFromJsonWEB(arrayList.get(position)));
					intent.putExtra("type","A");
					intent.putExtra("Title", "Tour");
					startActivity(intent);
				}
			}
		});
		
		
		// Theme colours come from preferences. A missing key gives 0, which as an ARGB colour is
		// fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		// Tab 1 starts highlighted, matching the first load below. LoadTab repeats this same
		// pattern for whichever tab it selects.
		btn_tab_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
		btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
		btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_tab_2.setTextColor(getResources().getColor(R.color.black));
		btn_tab_3.setTextColor(getResources().getColor(R.color.black));
		
		// Tab 1 does not depend on Current_Date, so it can load before the day fields are set just
		// below.
		getTab1List();
		
		// Tab 3 defaults to today until the user picks another day.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		Current_Date = Utils.CommanDateFormat(year, month, day);
		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_tab_3.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		view_date_filter.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.btn_tab_1:
			LoadTab(R.id.btn_tab_1);
			break;
		case R.id.btn_tab_2:
			LoadTab(R.id.btn_tab_2);
			break;
		case R.id.btn_tab_3:
			LoadTab(R.id.btn_tab_3);
			break;
		case R.id.btn_help:
			// Shows the help text stored under id 11.
			Utils.DisplayHelpFromTable(this,  11);
			break;
		case R.id.btn_pre_date:
			// The pre-decrement changes the day field itself, so repeated taps keep stepping back
			// from the last result. year and month are passed unchanged, and Utils.GetPreviousDate
			// builds the new Current_Date.
			int newday = --day;
			Current_Date = Utils.GetPreviousDate(year, month, newday);
			getTab3List(Current_Date);
			break;
		case R.id.btn_next_date:
			// Works like the previous-day case: day is incremented in place, then
			// Utils.GetNextDate builds Current_Date from year, month and the new day.
			int oldday = ++day;
			Current_Date = Utils.GetNextDate(year, month, oldday);
			getTab3List(Current_Date);
			break;
		case R.id.view_date_filter:
			// The picker opens on myCalendar's day, and dateSetListner handles the chosen date.
			new DatePickerDialog(this, dateSetListner,myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}

	
	
	/**
	 * Highlights the chosen tab with the preference colours, greys the other two, and shows only
	 * its layout. It then starts that tab's load. Visibility must be set first because
	 * onAsyncTaskFinished picks its target from it.
	 */
	private void LoadTab(int tab){
		switch(tab){
		case R.id.btn_tab_1:
			btn_tab_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));
			btn_tab_3.setTextColor(getResources().getColor(R.color.black));
			tab1_layout.setVisibility(View.VISIBLE);
			tab2_layout.setVisibility(View.GONE);
			tab3_layout.setVisibility(View.GONE);
			tv_subtitle1.setText("Date");
			tv_subtitle2.setText("Details");
			// Only tab 1 shows the Date/Details subtitle row. Tabs 2 and 3 hide it.
			subtitle_layout.setVisibility(View.VISIBLE);
			getTab1List();
			break;

		case R.id.btn_tab_2:
			btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_2.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_tab_3.setTextColor(getResources().getColor(R.color.black));
			tab1_layout.setVisibility(View.GONE);
			tab2_layout.setVisibility(View.VISIBLE);
			tab3_layout.setVisibility(View.GONE);
			subtitle_layout.setVisibility(View.GONE);
			// Tab 2 does not load yet. Its request is sent only when the distance dialog is
			// confirmed with Done.
			ShowNumberPicker();
			
			break;

		case R.id.btn_tab_3:
			btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_3.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));
			btn_tab_3.setTextColor(staffPreference.getInt("Top_FC", 0));
			tab1_layout.setVisibility(View.GONE);
			tab2_layout.setVisibility(View.GONE);
			tab3_layout.setVisibility(View.VISIBLE);
			subtitle_layout.setVisibility(View.GONE);
			// Reloads the day held in Current_Date, which a tab-1 row tap may have just set.
			getTab3List(Current_Date);
			break;
		}

	}
	/**
	 * Builds a dialog for setting dist_mtr. Done closes it and fetches tab 2 with the current
	 * value. Cancel only closes it, leaving tab 2's list as it was.
	 */
	private void ShowNumberPicker(){
		final Dialog dialog = new Dialog(Tour_Report_Activity.this,R.style.AppTheme);
		dialog.setContentView(R.layout.number_picker_dialog_screen_2);
		dialog.setCancelable(true);
		// Touches outside the dialog do not close it, while the back key still does because the
		// dialog is cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		final TextView tv_min_dist = (TextView) dialog.findViewById(R.id.tv_min_dist);
		TextView titile=(TextView)dialog.findViewById(R.id.tv_dialog_Title);
		titile.setText("Start & End Distance");
		Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		ImageButton btn_minus= (ImageButton) dialog.findViewById(R.id.btn_minus);
		ImageButton btn_plus=(ImageButton) dialog.findViewById(R.id.btn_plus);
		btn_done.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// cancel closes the dialog before the request starts, and the tab-2 layout
						// is already visible so the callback fills lv_tab2.
						dialog.cancel();
						getTab2List();
					}
				});
		btn_minus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At 0 the minus button does nothing. From the default 500, five taps reach 0.
				if(dist_mtr>0){
					dist_mtr=dist_mtr-100;
					tv_min_dist.setText("More Than "+dist_mtr+" Mtrs");
				}
			}
		});	
		btn_plus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At 3000 the plus button does nothing. From 2900, one tap gives 3000 and further
				// taps are ignored.
				if(dist_mtr<3000){
					dist_mtr=dist_mtr+100;
					tv_min_dist.setText("More Than "+dist_mtr+" Mtrs");
				}
			}
		});	
		btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	/**
	 * Sends the staff id, minimum distance and full date range to the distance endpoint. The rows
	 * arrive in onAsyncTaskFinished, which fills lv_tab2 because tab 2 is visible.
	 */
	private void getTab2List() {
		tv_totalKM.setVisibility(View.GONE);
		// The buffer is replaced before the request so the callback's addAll does not mix these
		// rows with an earlier tab's rows.
		arrayList=new ArrayList<Map<String,String>>();
		JSONObject object=new JSONObject();
		try {
			object.put("db_name", staffPreference.getString("db_name", "").trim());
			object.put("Staff_ID", REPORT_STAFF_ID);
			object.put("dist_mtr", dist_mtr);
			object.put("From_Date", from_date);
			object.put("To_Date", To_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new General_AsyncTask(Tour_Report_Activity.this,
				"https://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_detail_with_distance", object, this).execute();
	}

	/**
	 * Loads the per-date rows for the whole range and shows the kilometre total. Local data is
	 * summed right here, while web data is summed when onAsyncTaskFinished receives it.
	 */
	public void getTab1List() {
		arrayList=new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			// The local query takes the plain converted dates without the time suffix used for the
			// web request.
			Cursor c=db.getTourReport(Utils.GetUSDateFormat(startDate), Utils.GetUSDateFormat(endDate));
			arrayList.addAll(Utils.getArrayListFromCursor(c));
			if(arrayList.size()>0){
				tv_tab1_not_found.setVisibility(View.GONE);
			}else{
				tv_tab1_not_found.setVisibility(View.VISIBLE);
				tv_tab1_not_found.setText(getString(R.string.exps_not_found));
			}
			tab1_adapter=new Tour_Report_Adaptor(Tour_Report_Activity.this, arrayList,DataFrom,REPORT_STAFF_NAME);
			lv_tab1.setAdapter(tab1_adapter);
			tv_totalDA.setVisibility(View.GONE);
			tv_totalKM.setVisibility(View.VISIBLE);
			double total_amt= 0;
			int total_KM=0;
			for (Map<String, String> map : arrayList) {
				// rows without a readable meter reading or amount are left out of the totals
				try{
					int starttMeter=Integer.parseInt(map.get("start_meter"));
					int endMeter=Integer.parseInt(map.get("end_meter"));
					// A zero reading on either end adds nothing. For example, start 1200 and end
					// 1250 add 50, start 0 and end 1250 add 0, and start 1250 and end 1200 still
					// add 50 because of Math.abs.
					if(starttMeter==0 || endMeter==0){
						total_KM=total_KM+0;
					}else{
						total_KM=total_KM+Math.abs(endMeter-starttMeter);
					}
				}catch (Exception e) {
				}
				try{
					total_amt=total_amt+Double.parseDouble(map.get("DaAmount"));
				}catch (Exception e) {
				}
			}
			// tv_totalDA is filled but hidden on this local path, so only the kilometre total is
			// shown.
			tv_totalKM.setText(total_KM+" KM");
			tv_totalDA.setText(""+total_amt);
		}else{
			// Without a connection no request is made and an error dialog is shown. The list then
			// stays as it was, even though arrayList has already been emptied.
			if(checkinternet.isConnected()){
				JSONObject object=new JSONObject();
				try {
					object.put("db_name", staffPreference.getString("db_name", "").trim());
					object.put("Staff_ID", REPORT_STAFF_ID);
					object.put("From_Date", from_date);
					object.put("To_Date", To_date);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(Tour_Report_Activity.this,
						"https://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_tour_report", object, this).execute();	
			}else{
				Utils.CommanDialog(Tour_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
			}
		}
	}
	
	/**
	 * Loads the detailed entries of one day and writes that day on the date-filter button. The
	 * local path fills lv_tab3 at once, and the web path leaves that to onAsyncTaskFinished.
	 */
	private void getTab3List(String date) {
		tv_totalKM.setVisibility(View.GONE);
		view_date_filter.setText(date);
		arrayList=new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			// The day is widened to a 00:00:00–23:59:59 range, so entries at any time that day
			// match.
			Cursor c=db.getDetailTourReport(Utils.GetUSDateFormat(date)+" 00:00:00", Utils.GetUSDateFormat(date)+" 23:59:59");
			arrayList.addAll(Utils.getArrayListFromCursor(c));
			if(arrayList.size()>0){
				tv_tab3_not_found.setVisibility(View.GONE);
			}else{
				tv_tab3_not_found.setVisibility(View.VISIBLE);
				tv_tab3_not_found.setText(getString(R.string.exp_not_found));
			}	
			detail_report_adaptor=new Detail_Tour_Report_Adaptor(Tour_Report_Activity.this, arrayList,DataFrom);
			lv_tab3.setAdapter(detail_report_adaptor);
		}else{
			if(checkinternet.isConnected()){
				JSONObject object=new JSONObject();
				try {
					object.put("db_name", staffPreference.getString("db_name", "").trim());
					object.put("Staff_ID", REPORT_STAFF_ID);
					object.put("From_Date", Utils.GetUSDateFormat(date)+" 00:00:00");
					object.put("To_Date", Utils.GetUSDateFormat(date)+" 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(Tour_Report_Activity.this,
						"https://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_tour_detail_report", object, this).execute();	
			}else{
				Utils.CommanDialog(Tour_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		Intent i = new Intent(); 
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); 
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
		finish();
	}

	public class SendApproovedLeaveTask extends AsyncTask<Void, Void, Integer> {

		MyCustomProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Tour_Report_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				HttpRequest req = new HttpRequest();
				JSONArray arr = new JSONArray();
				JSONObject obj = new JSONObject();
				obj.put("db_name", staffPreference.getString("db_name", "").trim());
				obj.put("Entry_By", staffPreference.getInt("Staff_ID", 0));
				arr.put(obj);
				response = req.sendJSONPost("http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/handover_complains",arr);
			}
			catch (Exception e) {
				e.printStackTrace();
			}   
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if(response.contains("200")){
				tab1_adapter=new Tour_Report_Adaptor(Tour_Report_Activity.this, arrayList, DataFrom,REPORT_STAFF_NAME);
				lv_tab1.setAdapter(tab1_adapter);
			}else{
				Toast.makeText(Tour_Report_Activity.this, "Something Getting wrong, Please Try Again!", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
	/**
	 * Turns a local tour row into display lines of the form "label - value", with empty strings as
	 * spacers between groups. Dates are reformatted from yyyy/MM/dd to dd/MM/yyyy, and the
	 * distance is computed from the meters.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject object){
		send_Array=new ArrayList<String>();
		try{
			String dist="";
			try{
				// For example, end_meter "1250" and start_meter "1200" give "50.0". A non-numeric
				// meter leaves dist as "" and the line reads "Distance - ".
				dist=""+(Double.parseDouble(object.getString("end_meter"))-Double.parseDouble(object.getString("start_meter")));
			}catch (NumberFormatException e) {
			}
			// getString throws JSONException for a missing key. The outer catch then returns only
			// the lines added so far, so a key missing at the distance step gives an empty list.
			send_Array.add("Start date time - "+Utils.GetFormatedDate(object.getString("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa")); 
			send_Array.add("End date time - "+Utils.GetFormatedDate(object.getString("End_date_time"),"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			send_Array.add(""); 
			send_Array.add("Start Detail - "+object.getString("Start_Detail"));
			send_Array.add("End Detail - "+object.getString("End_Detail"));
			send_Array.add(""); 
			send_Array.add("Start Meter - "+object.getString("start_meter"));
			send_Array.add("End Meter - "+object.getString("end_meter"));
			send_Array.add("Distance - "+dist);
			send_Array.add(""); 
			send_Array.add("Start Extra - "+object.getString("Start_Extra"));
			send_Array.add("End Extra - "+object.getString("End_Extra"));
			send_Array.add(""); 
			send_Array.add("Route name - "+object.getString("Route_Name"));
			send_Array.add(""); 
			send_Array.add("Start Location - "+object.getString("Start_Lat")+", "+object.getString("Start_Log"));
			send_Array.add("End Location - "+object.getString("End_Lat")+", "+object.getString("End_Log"));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return send_Array;
	}
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> arrlist) {
		arrayList.addAll(arrlist);
		tv_totalKM.setVisibility(View.GONE);
		if(tab1_layout.getVisibility()==View.VISIBLE){
			if(arrayList.size()>0){
				tv_tab1_not_found.setVisibility(View.GONE);
			}else{
				tv_tab1_not_found.setVisibility(View.VISIBLE);
				tv_tab1_not_found.setText(getString(R.string.exps_not_found));
			}
			tab1_adapter=new Tour_Report_Adaptor(Tour_Report_Activity.this, arrayList,DataFrom,REPORT_STAFF_NAME);
			lv_tab1.setAdapter(tab1_adapter);
			// The web path shows both totals, using the same summing rules as the local path in
			// getTab1List.
			tv_totalKM.setVisibility(View.VISIBLE);
			double total_amt= 0;
			int total_KM=0;
			for (Map<String, String> map : arrayList) {
				// rows without a readable meter reading or amount are left out of the totals
				try{
					int starttMeter=Integer.parseInt(map.get("start_meter"));
					int endMeter=Integer.parseInt(map.get("end_meter"));
					if(starttMeter==0 || endMeter==0){
						total_KM=total_KM+0;
					}else{
						total_KM=total_KM+Math.abs(endMeter-starttMeter);
					}
				}catch (Exception e) {
				}
				try{
					total_amt=total_amt+Double.parseDouble(map.get("DaAmount"));
				}catch (Exception e) {
				}
			}
			tv_totalKM.setText(total_KM+" KM");
			tv_totalDA.setVisibility(View.VISIBLE);
			tv_totalDA.setText(""+total_amt);
		}else if(tab2_layout.getVisibility()==View.VISIBLE){
			if(arrayList.size()>0){
				tv_tab2_not_found.setVisibility(View.GONE);
			}else{
				tv_tab2_not_found.setVisibility(View.VISIBLE);
				tv_tab2_not_found.setText(getString(R.string.exps_not_found));
			}
			
			tab2_adapter=new Dur_Dist_Report_Adaptor(Tour_Report_Activity.this, arrayList);
			lv_tab2.setAdapter(tab2_adapter);
		}else if(tab3_layout.getVisibility()==View.VISIBLE){
			if(arrayList.size()>0){
				tv_tab3_not_found.setVisibility(View.GONE);
			}else{
				tv_tab3_not_found.setVisibility(View.VISIBLE);
				tv_tab3_not_found.setText(getString(R.string.exp_not_found));
			}
			detail_report_adaptor=new Detail_Tour_Report_Adaptor(Tour_Report_Activity.this, arrayList,DataFrom);
			lv_tab3.setAdapter(detail_report_adaptor);
			// The allowance total belongs to tab 1 only, so it is hidden while tab 3 is shown.
			tv_totalDA.setVisibility(View.GONE);
		}
	}
	/**
	 * Web counterpart of GetArrayFromJson, reading from a row map. It adds the staff name and
	 * allowance type and uses the server's distance instead of computing one. A missing key prints
	 * as "null", because Map.get returns null and string concatenation turns it into that text.
	 */
	public ArrayList<String> GetArrayFromJsonWEB(Map<String, String> jsonObject){

		send_Array=new ArrayList<String>();
		try {
			send_Array.add("Staff Name - "+jsonObject.get("Staff_Name")); 
			send_Array.add(""); 
			send_Array.add("Start date time - "+Utils.GetFormatedDate(jsonObject.get("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa")); 
			send_Array.add("End date time - "+Utils.GetFormatedDate(jsonObject.get("End_date_time"),"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			send_Array.add(""); 
			send_Array.add("Start Detail - "+jsonObject.get("Start_Detail"));
			send_Array.add("End Detail - "+jsonObject.get("End_Detail"));
			send_Array.add(""); 
			send_Array.add("Start Meter - "+jsonObject.get("start_meter"));
			send_Array.add("End Meter - "+jsonObject.get("end_meter"));
			send_Array.add("Distance - "+jsonObject.get("distance"));
			send_Array.add(""); 
			send_Array.add("Daily Allow. - "+jsonObject.get("DaType"));
			send_Array.add(""); 
			send_Array.add("Start Extra - "+jsonObject.get("Start_Extra"));
			send_Array.add("End Extra - "+jsonObject.get("End_Extra"));
			send_Array.add(""); 
			send_Array.add("Start Location - "+jsonObject.get("Start_Lat")+", "+jsonObject.get("Start_Log"));
			send_Array.add("End Location - "+jsonObject.get("End_Lat")+", "+jsonObject.get("End_Log"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return send_Array;
	}
}
