/*
 * Shows one staff member's visit report for a date range, split across five tabs: visits per date,
 * visits per zone, duration and distance, the visits of one day, and a party search. When DataFrom
 * is "L", the date, zone and detail tabs read the local database directly. Every other load posts
 * JSON to the web service through General_AsyncTask, and the rows come back in
 * onAsyncTaskFinished. That callback picks its target tab by which tab layout is visible, so
 * LoadTab must switch visibility before it fetches. All tabs share the single arrayList, and each
 * list's click handler reads that list by position.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.galretra.adaptor.DateWise_Visit_Report_Adaptor;
import com.galretra.adaptor.Detail_Visit_Report_Adaptor;
import com.galretra.adaptor.Dur_Dist_Report_Adaptor;
import com.galretra.adaptor.ZoneWise_Visit_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visit_Report_Activity extends Activity implements OnClickListener, MyAsyncTask {

	/**
	 * Intent extras read once in onCreate; the report range, data source and staff come from here.
	 */
	private Bundle 							extra;
	/**
	 * Report range in display format; each use converts it with Utils.GetUSDateFormat before a
	 * query or request.
	 */
	String 									startDate="", endDate="";
	LinearLayout							tab_bar_layout, footer_view,subtitle_layout,tab4_subtitle_layout,
											spin_layout, search_layout,
											tab1_layout, tab2_layout, tab3_layout, tab4_layout, tab5_layout;
	TextView								tv_zone_title, tv_subtitle1, tv_subtitle2, tv_subtitle3, tv_subtitle4, 
											tv_txtTotal1, tv_txtTotal2, txtTitle,
											
											tv_tab1_not_found, tv_tab2_not_found,
											tv_tab3_not_found, tv_tab4_not_found, tv_tab5_not_found;
	
	RelativeLayout 							top_bar_layout, root;
	Button									btn_Ok, btn_help, btn_tab_1, btn_tab_2, btn_tab_3, btn_tab_4, btn_tab_5,
											btn_pre_date, btn_next_date, view_date_filter;
	
	ListView 								lv_tab1, lv_tab2, lv_tab3, lv_tab4,  lv_tab5;
	EditText								edt_Search;
	DateWise_Visit_Report_Adaptor 			tab1_adapter;
	ZoneWise_Visit_Report_Adaptor 			tab2_adapter;
	Dur_Dist_Report_Adaptor 				tab3_adapter;
	Detail_Visit_Report_Adaptor 			detail_report_adaptor;
	SharedPreferences 						staffPreference;
	/**
	 * DataFrom "L" selects local database reads for the date, zone and local detail paths. Any
	 * other value sends every tab to the web service. response holds the raw body from the last
	 * GetVisitTask.
	 */
	String									response="", DataFrom="", REPORT_STAFF_NAME="";
	/**
	 * REPORT_STAFF_ID is the staff whose visits are shown. dist_mtr is the distance threshold for
	 * the distance tab: it starts at 500 and the picker keeps it between 0 and 3000 in steps of
	 * 100.
	 */
	int										REPORT_STAFF_ID=0, dist_mtr=500;
	/**
	 * from_date and To_date cover the whole report range for server requests. Current_Date is the
	 * single day the detail tab shows, in the format Utils.CommanDateFormat produces.
	 */
	String 									from_date = "", To_date = "", Current_Date = "";
	DatabaseHandler 						db;
	/**
	 * Rows of whichever tab was loaded last. Adapters and click handlers index into it by
	 * position, so it must hold the visible tab's rows.
	 */
	private ArrayList<Map<String, String>>	arrayList;
	
	Isconnected 							checkinternet;
	/**
	 * Seeds the date picker dialog; only the picker callback changes it.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * year, month and day hold the detail tab's day. Month is zero-based as in Calendar, and the
	 * previous/next buttons step day from here.
	 */
	private int 							year;
	private int 							month;
	private int 							day;
	/**
	 * zone_id filters the search tab and is taken from the zone spinner. temp_zone_id is the zone
	 * picked by tapping a row in the zone tab; 0 means no zone filter.
	 */
	int 									spin_id, zone_id=0, temp_zone_id=0;
	Spinner 								spinner_search_option, spinner_zone_id;
	FrameLayout								spin_search_layout;
	String 									str_search="";
	/**
	 * An empty zone_name means the detail tab is not limited to a zone. That choice switches both
	 * its header (spinner or zone title) and its query.
	 */
	String									zone_name="";
	private ArrayList<String> 				send_Array;
	
	
	// Picking a date reloads the detail tab for that day
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int h, int m, int s) {
					// After the chosen date is stored, the fields are read back so the
					// previous/next buttons step from the picked day rather than the old one.
					myCalendar.set(Calendar.YEAR, h);
					myCalendar.set(Calendar.MONTH, m);
					myCalendar.set(Calendar.DAY_OF_MONTH, s);
					year = myCalendar.get(Calendar.YEAR);
					month = myCalendar.get(Calendar.MONTH);
					day = myCalendar.get(Calendar.DAY_OF_MONTH);
					
					Current_Date = Utils.CommanDateFormat(year, month,day);
					getTab4List(Current_Date);
				}
			};
			
	
	
	@Override 
	protected void onStart() {
		super.onStart();
		// Reports the screen start and an open-screen event to analytics. onStop reports the
		// matching stop.
		GoogleAnalytics.getInstance(Visit_Report_Activity.this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Visit_Report_Activity.this, "Visit_Report_Activity");
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Visit_Report_Activity.this).reportActivityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_report_screen);
		
		extra = getIntent().getExtras();
		// A missing extra becomes an empty string, so the later equalsIgnoreCase calls and date
		// formatting never receive null.
		startDate = extra.getString("start_date")!=null? extra.getString("start_date"):"";
		endDate = extra.getString("end_date")!=null?extra.getString("end_date"):"";
		DataFrom = extra.getString("DataFrom")!=null?extra.getString("DataFrom"):"";
		REPORT_STAFF_NAME=extra.getString("REPORT_STAFF_NAME")!=null?extra.getString("REPORT_STAFF_NAME"):"";
		
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",	Context.MODE_PRIVATE);
		StaffManagemenApplication application = (StaffManagemenApplication) this.getApplicationContext();
		db = application.getDbHelper();
		
		// A staff id of 0 or a missing one falls back to the logged-in staff id stored in the
		// StaffMngrData preferences.
		REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0)==0?staffPreference.getInt("Staff_ID",0):extra.getInt("REPORT_STAFF_ID", 0);
		
		// Adds fixed start and end times, so the range covers the first day through the last
		// second of the last day. Both strings go to the server exactly as written here.
		from_date = Utils.GetUSDateFormat(startDate)+" 00:00:00 AM";
		To_date = Utils.GetUSDateFormat(endDate)+" 11:59:59 PM";
		
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout) findViewById(R.id.tabbar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		
		subtitle_layout = (LinearLayout) findViewById(R.id.subtitle_layout);
		tab4_subtitle_layout = (LinearLayout) findViewById(R.id.tab4_subtitle_layout);
		
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		spin_search_layout = (FrameLayout) findViewById(R.id.spin_search_layout);
		edt_Search = (EditText) findViewById(R.id.edt_Search);
		
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_zone_title = (TextView) findViewById(R.id.tv_zone_title);
		// In local mode the title reads as the user's own report; otherwise it carries the
		// reported staff's name. Both show the range under it.
		if(DataFrom.equalsIgnoreCase("L"))
		txtTitle.setText("My Visit Report" + " \n" + startDate +"-"+ endDate);
		else
		txtTitle.setText(REPORT_STAFF_NAME + "'s Visit Report" + " \n" +startDate+"-"+ endDate);
		
		btn_tab_1 = (Button) findViewById(R.id.btn_tab_1);
		btn_tab_1.setText("Date");
		
		btn_tab_2 = (Button) findViewById(R.id.btn_tab_2);
		btn_tab_2.setText("Zone");
		
		btn_tab_3 = (Button) findViewById(R.id.btn_tab_3);
		btn_tab_3.setText("Dur.Dist.");
		
		btn_tab_4 = (Button) findViewById(R.id.btn_tab_4);
		
		btn_tab_5 = (Button) findViewById(R.id.btn_tab_5);
		
		btn_Ok = (Button) findViewById(R.id.btn_Ok);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		
		
		tv_subtitle1 = (TextView) findViewById(R.id.tv_subtitle1);
		tv_subtitle2 = (TextView) findViewById(R.id.tv_subtitle2);
		tv_subtitle3 = (TextView) findViewById(R.id.tv_subtitle3);
		tv_subtitle4 = (TextView) findViewById(R.id.tv_subtitle4);
		// The second and fourth subtitle columns and the first total label stay hidden. Only
		// tv_txtTotal2 shows a number.
		tv_subtitle2.setVisibility(View.INVISIBLE);
		tv_subtitle4.setVisibility(View.INVISIBLE);
		tv_txtTotal1 = (TextView) findViewById(R.id.tv_txtTotal1);
		tv_txtTotal1.setVisibility(View.INVISIBLE);
		tv_txtTotal2 = (TextView) findViewById(R.id.tv_txtTotal2);
		
		tv_tab1_not_found = (TextView) findViewById(R.id.tv_tab1_not_found);
		tv_tab2_not_found = (TextView) findViewById(R.id.tv_tab2_not_found);
		tv_tab3_not_found = (TextView) findViewById(R.id.tv_tab3_not_found);
		tv_tab4_not_found = (TextView) findViewById(R.id.tv_tab4_not_found);
		tv_tab5_not_found = (TextView) findViewById(R.id.tv_tab5_not_found);
		
		tab1_layout = (LinearLayout) findViewById(R.id.tab1_layout);
		tab2_layout = (LinearLayout) findViewById(R.id.tab2_layout);
		tab3_layout = (LinearLayout) findViewById(R.id.tab3_layout);
		tab4_layout = (LinearLayout) findViewById(R.id.tab4_layout);
		tab5_layout = (LinearLayout) findViewById(R.id.tab5_layout);
		
		// Created before the list listeners and before getTab1List, because both read and fill it.
		arrayList =  new ArrayList<Map<String, String>>();
		lv_tab1 = (ListView) findViewById(R.id.lv_tab1);
		lv_tab1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {	  
				// Tapping a date drops any zone filter, so the detail tab shows every zone for
				// that day.
				temp_zone_id = 0;
				Calendar c1 = Calendar.getInstance();
				try {
					// Local rows store Date as yyyy/MM/dd, which is reformatted to dd/MM/yyyy
					// before parsing; server rows arrive as dd-MM-yyyy. If parsing fails, c1 keeps
					// today's date.
					if(DataFrom.equalsIgnoreCase("L"))
						c1.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy")));
					else
						c1.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(arrayList.get(position).get("Date")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				year = c1.get(Calendar.YEAR);
				month = c1.get(Calendar.MONTH);
				day = c1.get(Calendar.DAY_OF_MONTH);
				// Sets the day the detail tab loads, then opens that tab with no zone, so the zone
				// spinner shows.
				Current_Date = Utils.CommanDateFormat(year, month, day);
				
				zone_name = "";
				LoadTab(R.id.btn_tab_4);
			}
		});
		
		
		lv_tab2 = (ListView) findViewById(R.id.lv_tab2);
		lv_tab2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The zone id key differs by source: "Zone_Id" for local rows, "Zone_ID" for
				// server rows.
				if(DataFrom.equalsIgnoreCase("L"))
					temp_zone_id = Integer.parseInt(arrayList.get(position).get("Zone_Id"));
				else
					temp_zone_id = Integer.parseInt(arrayList.get(position).get("Zone_ID"));
				
				// A zone id of 0 means the row has no zone, so a toast is shown and the detail tab
				// stays closed. Otherwise the zone name becomes the detail tab's header and
				// filter.
				if(temp_zone_id!=0){
					zone_name = arrayList.get(position).get("Zone");
					LoadTab(R.id.btn_tab_4);
				}else{
					Toast.makeText(Visit_Report_Activity.this, "No Zone found in this Item!", Toast.LENGTH_LONG).show();
				}
					
			}
		});
		
		
		lv_tab3 = (ListView) findViewById(R.id.lv_tab3);
		
		
		lv_tab4 = (ListView) findViewById(R.id.lv_tab4);
		lv_tab4.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Pk_Pid identifies the visit that is opened. The staff name is handed to
				// GetVisitTask along with it.
				int ID = Integer.parseInt(arrayList.get(position).get("Pk_Pid"));
				String name = arrayList.get(position).get("Staff_Name");
				
				if(DataFrom.equalsIgnoreCase("L")){
					// Local mode looks up the visit in the database and uses the first row as
					// JSON. An empty result throws a JSONException inside the try, so no detail
					// screen opens.
					JSONArray array = Utils.getJsonFromCursor(db.getVisitById(ID));
					
					JSONObject objRes = null;
					try {
						objRes = array.getJSONObject(0);
						
						Intent i = new Intent(Visit_Report_Activity.this, Detail_View_Activity_New.class);
						i.putExtra("jsonOBJ", GetArrayFromJson(objRes));
						i.putExtra("type", "A");
						i.putExtra("Title", "Visit");
						startActivity(i);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// In server mode the visit is fetched in the background; with no connection
					// only the network error dialog appears.
					if (checkinternet.isConnected()) {
						new GetVisitTask(ID, name).execute();
					}else{
						Utils.CommanDialog(Visit_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
					}
				}
				
			}
		});
		
		
		lv_tab5 = (ListView) findViewById(R.id.lv_tab5);
		lv_tab5.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Search results always come from the server, whatever DataFrom is, so opening one
				// always needs a connection.
				int ID = Integer.parseInt(arrayList.get(position).get("Pk_Pid"));
				String name = arrayList.get(position).get("Staff_Name");
				
				if (checkinternet.isConnected()) {
					new GetVisitTask(ID, name).execute();
				}else{
					Utils.CommanDialog(Visit_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
				}
			}
		});
		
		
		// Before any date is chosen the detail day is today, so opening the detail tab from its
		// button shows today's visits.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        
        Current_Date = Utils.CommanDateFormat(year, month, day);
		
        spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		// Fills the zone spinner from the local database. getTab5List reads its selected item id
		// as the zone filter.
		Utils.getHelpZone(spinner_zone_id, db, Visit_Report_Activity.this, 0);
		
		spinner_search_option = (Spinner) findViewById(R.id.spinner_search_option);
		spinner_search_option.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The first two options search by text, the others by zone
				if(position==1 || position==0){
					spin_search_layout.setVisibility(View.GONE);
					edt_Search.setVisibility(View.VISIBLE);
				}else{
					spin_search_layout.setVisibility(View.VISIBLE);
					edt_Search.setVisibility(View.GONE);
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
		// Theme colours come from the preferences, with 0 as the default when a key is absent. The
		// Date tab starts highlighted because it is loaded first.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		
		btn_tab_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		tv_zone_title.setTextColor(staffPreference.getInt("Top_FC", 0));
		
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));
		
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		search_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		tab4_subtitle_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_tab_2.setTextColor(getResources().getColor(R.color.black));
		btn_tab_3.setTextColor(getResources().getColor(R.color.black));
		btn_tab_4.setTextColor(getResources().getColor(R.color.black));
		btn_tab_5.setTextColor(getResources().getColor(R.color.black));
		
		// Loads the Date tab at start. A server response for it is routed by tab visibility like
		// every other response.
		getTab1List();
		
		
		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_tab_3.setOnClickListener(this);
		btn_tab_4.setOnClickListener(this);
		btn_tab_5.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		view_date_filter.setOnClickListener(this);
		btn_Ok.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_tab_1:
				LoadTab(R.id.btn_tab_1);
				break;
				
			case R.id.btn_tab_2:
				LoadTab(R.id.btn_tab_2);
				break;
				
			case R.id.btn_tab_3:
				LoadTab(R.id.btn_tab_3);
				break;
				
			case R.id.btn_tab_4:
				LoadTab(R.id.btn_tab_4);
				break;
				
			case R.id.btn_tab_5:
				LoadTab(R.id.btn_tab_5);
				break;
				
			
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(this, 11);  
			break;
			
			case R.id.view_date_filter:
				new DatePickerDialog(Visit_Report_Activity.this, dateSetListner, 
							myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
			
			case R.id.btn_pre_date:
				// Only day changes; year and month are handed unchanged to the Utils helper, which
				// turns the adjusted day into the previous date string.
				day = day-1;
				Current_Date = Utils.GetPreviousDate(year, month, day);
				getTab4List(Current_Date);
				break;
				
			case R.id.btn_next_date:
				// Mirrors the previous-day step by passing day plus one to Utils.GetNextDate.
				day = day+1;
				Current_Date = Utils.GetNextDate(year, month, day);
				getTab4List(Current_Date);
			break;
			
			case R.id.btn_Ok:
				// Searches with the typed text; getTab5List reads the option and zone spinners
				// itself.
				getTab5List(edt_Search.getText().toString());
			break;
				
		}
	}
	
	
	
	/**
	 * Clears the shared list first, so rows from the previous tab can't be clicked while the new
	 * ones load. Each case then highlights one tab button, shows only its layout and resets the
	 * totals to "0" before fetching. That order matters because onAsyncTaskFinished delivers
	 * results to whichever layout is visible.
	 */
	private void LoadTab(int tab_id) {
		arrayList.clear();
		switch (tab_id) {
			case R.id.btn_tab_1:
				
				btn_tab_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_5.setBackgroundColor(getResources().getColor(R.color.traparent));
				
				btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
				btn_tab_2.setTextColor(getResources().getColor(R.color.black));
				btn_tab_3.setTextColor(getResources().getColor(R.color.black));
				btn_tab_4.setTextColor(getResources().getColor(R.color.black));
				btn_tab_5.setTextColor(getResources().getColor(R.color.black));
				
				tab1_layout.setVisibility(View.VISIBLE);
				tab2_layout.setVisibility(View.GONE);
				tab3_layout.setVisibility(View.GONE);
				tab4_layout.setVisibility(View.GONE);
				tab5_layout.setVisibility(View.GONE);
				
				subtitle_layout.setVisibility(View.VISIBLE);
				tv_subtitle1.setText("Date");
				tv_subtitle3.setText("Visits");
				
				tv_txtTotal1.setText("0");
				tv_txtTotal2.setText("0");
				
				getTab1List();
				
				break;
				
			case R.id.btn_tab_2:
				
				btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_2.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_5.setBackgroundColor(getResources().getColor(R.color.traparent));
				
				btn_tab_1.setTextColor(getResources().getColor(R.color.black));
				btn_tab_2.setTextColor(staffPreference.getInt("Top_FC", 0));
				btn_tab_3.setTextColor(getResources().getColor(R.color.black));
				btn_tab_4.setTextColor(getResources().getColor(R.color.black));
				btn_tab_5.setTextColor(getResources().getColor(R.color.black));
				
				tab1_layout.setVisibility(View.GONE);
				tab2_layout.setVisibility(View.VISIBLE);
				tab3_layout.setVisibility(View.GONE);
				tab4_layout.setVisibility(View.GONE);
				tab5_layout.setVisibility(View.GONE);
				
				subtitle_layout.setVisibility(View.VISIBLE);
				tv_subtitle1.setText("Zone");
				tv_subtitle3.setText("Visits");
				
				tv_txtTotal1.setText("0");
				tv_txtTotal2.setText("0");
				
				getTab2List(); 
				
				break;
				
			case R.id.btn_tab_3:
				
				btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_3.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_5.setBackgroundColor(getResources().getColor(R.color.traparent));
				
				btn_tab_1.setTextColor(getResources().getColor(R.color.black));
				btn_tab_2.setTextColor(getResources().getColor(R.color.black));
				btn_tab_3.setTextColor(staffPreference.getInt("Top_FC", 0));
				btn_tab_4.setTextColor(getResources().getColor(R.color.black));
				btn_tab_5.setTextColor(getResources().getColor(R.color.black));
				
				// The distance tab has no subtitle row and does not fetch here. ShowNumberPicker
				// loads it only when Done is pressed, so Cancel leaves the tab empty.
				subtitle_layout.setVisibility(View.GONE);
				
				tab1_layout.setVisibility(View.GONE);
				tab2_layout.setVisibility(View.GONE);
				tab3_layout.setVisibility(View.VISIBLE);
				tab4_layout.setVisibility(View.GONE);
				tab5_layout.setVisibility(View.GONE);
				
				tv_txtTotal1.setText("0");
				tv_txtTotal2.setText("0");
				
				ShowNumberPicker();
				
				break;
				
			case R.id.btn_tab_4:
				
				btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_4.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				btn_tab_5.setBackgroundColor(getResources().getColor(R.color.traparent));
				
				btn_tab_1.setTextColor(getResources().getColor(R.color.black));
				btn_tab_2.setTextColor(getResources().getColor(R.color.black));
				btn_tab_3.setTextColor(getResources().getColor(R.color.black));
				btn_tab_4.setTextColor(staffPreference.getInt("Top_FC", 0));
				btn_tab_5.setTextColor(getResources().getColor(R.color.black));
				
				// zone_name is cleared only by a Date-tab tap and set only by a Zone-tab tap.
				// Opening this tab from its button therefore keeps the last zone: zone title
				// shown, spinner hidden.
				if(zone_name.equals("")){
					spin_layout.setVisibility(View.VISIBLE);
					tv_zone_title.setVisibility(View.GONE);
				}else{
					spin_layout.setVisibility(View.GONE);
					tv_zone_title.setVisibility(View.VISIBLE);
					tv_zone_title.setText(zone_name);
				}
				
				subtitle_layout.setVisibility(View.GONE);
				tab1_layout.setVisibility(View.GONE);
				tab2_layout.setVisibility(View.GONE);
				tab3_layout.setVisibility(View.GONE);
				tab4_layout.setVisibility(View.VISIBLE);
				tab5_layout.setVisibility(View.GONE);
				
				tv_txtTotal1.setText("0");
				tv_txtTotal2.setText("0");
				
				getTab4List(Current_Date);
				
				break;
				
			case R.id.btn_tab_5:
				
				btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
				btn_tab_5.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				
				btn_tab_1.setTextColor(getResources().getColor(R.color.black));
				btn_tab_2.setTextColor(getResources().getColor(R.color.black));
				btn_tab_3.setTextColor(getResources().getColor(R.color.black));
				btn_tab_4.setTextColor(getResources().getColor(R.color.black));
				btn_tab_5.setTextColor(staffPreference.getInt("Top_FC", 0));
				
				subtitle_layout.setVisibility(View.GONE);
				tab1_layout.setVisibility(View.GONE);
				tab2_layout.setVisibility(View.GONE);
				tab3_layout.setVisibility(View.GONE);
				tab4_layout.setVisibility(View.GONE);
				tab5_layout.setVisibility(View.VISIBLE);
				
				tv_txtTotal1.setText("0");
				tv_txtTotal2.setText("0");
				
				getTab5List(edt_Search.getText().toString());
				
				break;
				
			default:
				
				break;
		}
	}
	
	
	/**
	 * Date arrives in Current_Date's format, is shown on the date button, and becomes a whole-day
	 * range in US format.
	 */
	private void getTab4List(String Date) {
		view_date_filter.setText(Date);
		arrayList.clear();
		
		if(DataFrom.equalsIgnoreCase("L")){
			// Local mode queries one day, and with a zone chosen it also filters by temp_zone_id.
			// The rows are shown at once without the async callback.
			if(zone_name.equals("")){
				arrayList.addAll(Utils.getArrayListFromCursor(
						db.getDetailVisitReport(Utils.GetUSDateFormat(Date)+" 00:00:00", Utils.GetUSDateFormat(Date)+" 23:59:59")));
			}else{
				arrayList.addAll(Utils.getArrayListFromCursor(
						db.getDetailVisitReport(Utils.GetUSDateFormat(Date)+" 00:00:00", Utils.GetUSDateFormat(Date)+" 23:59:59", temp_zone_id)));
			}
			if (arrayList.size() > 0) { 
				tv_tab4_not_found.setVisibility(View.GONE); 
			} else {
				tv_tab4_not_found.setVisibility(View.VISIBLE);
				tv_tab4_not_found.setText(getString(R.string.exp_not_found));
			}
			detail_report_adaptor = new Detail_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList, DataFrom);
			lv_tab4.setAdapter(detail_report_adaptor);
			
			// Detail rows show no total.
			tv_txtTotal2.setVisibility(View.GONE);
		}else{
			if (checkinternet.isConnected()) {
				JSONObject json = new JSONObject();
				try {
					json.put("db_name", staffPreference.getString("db_name", "").trim());
					json.put("Staff_ID", REPORT_STAFF_ID);
					// Zone_ID is always sent, as 0 when no zone is picked. With a zone, the whole
					// report range is requested instead of the single day.
					json.put("Zone_ID", temp_zone_id);
					if(zone_name.equals("")){
						json.put("From_Date",Utils.GetUSDateFormat(Date)+" 00:00:00");
						json.put("To_Date",Utils.GetUSDateFormat(Date)+" 23:59:59");
					}else{
						json.put("From_Date",from_date);
						json.put("To_Date",To_date);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				new General_AsyncTask(Visit_Report_Activity.this, "http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_detail_report", json, Visit_Report_Activity.this).execute();

			} else {
				Utils.CommanDialog(Visit_Report_Activity.this, getString(R.string.network_error), "Network Error", false); 
			}
		}
	}
	
	
	private void getTab5List(final String party_name) {
		// Options 0 and 1 are text searches and send zone 0. Any other option sends the id of the
		// selected zone spinner item.
		spin_id = spinner_search_option.getSelectedItemPosition();
		zone_id = spin_id==0 || spin_id==1? 0 : (int) spinner_zone_id.getSelectedItemId();
		
		arrayList.clear();
		if (checkinternet.isConnected()) {
			JSONObject json = new JSONObject();
			try {
				json.put("db_name", staffPreference.getString("db_name", "").trim());
                // Local mode searches the logged-in staff's visits from preferences; otherwise it
                // searches the reported staff's visits.
                if(DataFrom.equalsIgnoreCase("L"))
                	json.put("Staff_ID", staffPreference.getInt("Staff_ID",0));
                else
                	json.put("Staff_ID", REPORT_STAFF_ID);
                
				json.put("Zone_Id", zone_id);
				json.put("Party_Name", party_name);
				// The date range is sent as a ready-made filter clause on In_date_time, built as
				// text from from_date and To_date.
				json.put("Filter_Str",  " and In_date_time between '"+from_date+"' and '"+To_date+"' ");
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			new General_AsyncTask(Visit_Report_Activity.this, "http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_party_from_visit", json, Visit_Report_Activity.this).execute();

		} else {
			Utils.CommanDialog(Visit_Report_Activity.this, getString(R.string.network_error), "Network Error", false); 
		}
	}
	
	
	/**
	 * Local mode reads per-date visit counts for the range and totals them straight away. Server
	 * mode posts the same range and totals in onAsyncTaskFinished.
	 */
	public void getTab1List() {
		arrayList.clear();
		if(DataFrom.equalsIgnoreCase("L")){
			arrayList.addAll(Utils.getArrayListFromCursor(db.getDateWiseVisitReport(Utils.GetUSDateFormat(startDate), Utils.GetUSDateFormat(endDate))));
			if (arrayList.size() > 0) { 
				tv_tab1_not_found.setVisibility(View.GONE);
			} else {
				tv_tab1_not_found.setVisibility(View.VISIBLE);
				tv_tab1_not_found.setText(getString(R.string.exps_not_found));
			}
			tab1_adapter  = new DateWise_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList, DataFrom);
			lv_tab1.setAdapter(tab1_adapter);
			
			GeTTotal_1();
		}else{
			if (checkinternet.isConnected()) {
				JSONObject json = new JSONObject();
				try {
					json.put("db_name", staffPreference.getString("db_name", "").trim());
					json.put("Staff_ID", REPORT_STAFF_ID);
					json.put("From_Date", from_date);
					json.put("To_Date",To_date);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				new General_AsyncTask(Visit_Report_Activity.this, "http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_date_wise_report", json, Visit_Report_Activity.this).execute();

			} else {
				Utils.CommanDialog(Visit_Report_Activity.this, getString(R.string.network_error), "Network Error", false); 
			}
		}
	}
	
	/**
	 * Sums NofVisit over every row into a long and shows it. Rows with 3 and 5 visits give "8"; an
	 * empty list shows "0".
	 */
	private void GeTTotal_1() {
		long TOTAL = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			TOTAL=TOTAL+Integer.parseInt(arrayList.get(i).get("NofVisit"));
		}
		
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal2.setText(String.valueOf(TOTAL)); 
		tv_subtitle3.setText("Visits");
	}
	
	
	/**
	 * Local mode reads zone-wise counts with no date arguments. Server mode posts the staff and
	 * the report range. Either way the total is the sum of NofVisit.
	 */
	public void getTab2List() {
		arrayList.clear();
		if(DataFrom.equalsIgnoreCase("L")){
			arrayList.addAll(Utils.getArrayListFromCursor(db.getZoneWiseVisitReport()));
			
			if (arrayList.size() > 0) { 
				tv_tab2_not_found.setVisibility(View.GONE);
			} else {
				tv_tab2_not_found.setVisibility(View.VISIBLE);
				tv_tab2_not_found.setText(getString(R.string.exps_not_found));
			}
			tab2_adapter  = new ZoneWise_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList);
			lv_tab2.setAdapter(tab2_adapter); 
			
			GeTTotal_2();
		}else{
			
			JSONObject json = new JSONObject();
			try {
				json.put("db_name", staffPreference.getString("db_name", "").trim());
				json.put("Staff_ID", REPORT_STAFF_ID);
				json.put("From_Date", from_date);
				json.put("To_Date",To_date);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			new General_AsyncTask(Visit_Report_Activity.this, "http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_zone_wise_report", json, Visit_Report_Activity.this).execute();
		}
	}
	
	private void GeTTotal_2() {
		long TOTAL = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			TOTAL=TOTAL+Integer.parseInt(arrayList.get(i).get("NofVisit"));
		}
		
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal2.setText(String.valueOf(TOTAL));
	}
	
	/**
	 * Always uses the server and sends dist_mtr as set in the picker, along with the report range.
	 */
	public void getTab3List() {   
		arrayList.clear();  
		
		JSONObject json = new JSONObject();
		try {
			json.put("db_name", staffPreference.getString("db_name", "").trim());
			json.put("Staff_ID", REPORT_STAFF_ID);
			json.put("dist_mtr", dist_mtr);
			json.put("From_Date", from_date);
			json.put("To_Date",To_date);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		new General_AsyncTask(Visit_Report_Activity.this, "http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_detail_with_distance", json, Visit_Report_Activity.this).execute();

	}
	
	/**
	 * Only rows with a NofVisit key add to the total, and the text is updated after each one, so
	 * it ends as the running sum. Any row without the key hides the total view. For example, rows
	 * of 2, none and 4 leave "6" in a hidden view. An empty list leaves the "0" that LoadTab set.
	 */
	private void GeTTotal_3() {
		long TOTAL = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			if(arrayList.get(i).containsKey("NofVisit")){
				TOTAL=TOTAL+Integer.parseInt(arrayList.get(i).get("NofVisit"));
				tv_txtTotal2.setText(String.valueOf(TOTAL));
			}else{
				tv_txtTotal2.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	
	
	// Lets the user pick the minimum distance in 100 m steps before loading the distance tab
	private void ShowNumberPicker() {
		// The dialog's window background is transparent, so only the layout's own drawing shows.
		final Dialog dialog = new Dialog(Visit_Report_Activity.this,R.style.AppTheme);
		dialog.setContentView(R.layout.number_picker_dialog_screen_2);
		dialog.setCancelable(true);  
		dialog.setCanceledOnTouchOutside(false);  

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final TextView tv_min_dist = (TextView) dialog.findViewById(R.id.tv_min_dist);
		TextView tv_dialog_Title = (TextView) dialog.findViewById(R.id.tv_dialog_Title);
		tv_dialog_Title.setText("Start & End Distance");  
		
		final Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		ImageButton btnMinus = (ImageButton) dialog.findViewById(R.id.btn_minus);
		ImageButton btnPlus = (ImageButton) dialog.findViewById(R.id.btn_plus);
		
		// dist_mtr persists between openings, so the picker starts at the last value used.
		tv_min_dist.setText("More Than "+dist_mtr+" Mtrs");  
		
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before fetching; the fetch then shows the distance tab's
				// results through onAsyncTaskFinished.
				dialog.dismiss();
				getTab3List();
			}
		});
		
		btnMinus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs before subtracting, so from 100 one press reaches 0 and further
				// presses do nothing; it can't go negative.
				if(dist_mtr>0){
					dist_mtr=dist_mtr-100;
					tv_min_dist.setText("More Than "+dist_mtr+" Mtrs");  
				}
			}
		});
		
		btnPlus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cap works the same way: from 2900 one press reaches 3000 and the next press
				// is ignored.
				if(dist_mtr<3000){
					dist_mtr=dist_mtr+100;
					tv_min_dist.setText("More Than "+dist_mtr+" Mtrs");  
				}
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent();
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// finish() closes this screen and returns to the activity below it.
		finish();  
	}
	
	
	/**
	 * Fetches one visit by id off the UI thread while a progress dialog shows, then opens the
	 * detail screen with the visit formatted by GetArrayFromJson.
	 */
	public class GetVisitTask extends AsyncTask<Void, Void, JSONObject> {
		
		int ID = 0;
		String name="", strDbName="", strMsg="";
		
		JSONObject objRes;
		MyCustomProgressDialog dialog;

		public GetVisitTask(int ID, String name) {
			this.ID = ID;
			this.name = name;
		}
		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Visit_Report_Activity.this);
			dialog.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			HttpRequest request = new HttpRequest();
			JSONObject json = new JSONObject();

			try {
				// The request carries the database name from the preferences and the visit id.
				json.put("db_name", staffPreference.getString("db_name", "").trim());
				json.put("ID", ID);
				
				response = request.sendJSONPost("http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/get_det_visit_by_id", json);
				
				// The last object of the returned array is used
				JSONArray array = new JSONArray(response);
				// An empty array or any exception leaves objRes null. onPostExecute then shows "No
				// Data Found!" instead of opening the detail screen.
				if(array.length()>0)
				for (int i = 0; i < array.length(); i++) {
					objRes = array.getJSONObject(i);
				}
			} catch (Exception e) {
				strMsg = "Server Error!";
				e.printStackTrace();
			}

			return objRes;
		}

		@Override
		protected void onPostExecute(final JSONObject objRes) {
			// The progress dialog is dismissed on both outcomes, before the result is checked.
			dialog.dismiss();
			if (objRes != null) {

				Intent i = new Intent(Visit_Report_Activity.this, Detail_View_Activity_New.class);
				i.putExtra("jsonOBJ", GetArrayFromJson(objRes));
				i.putExtra("type", "A");
				i.putExtra("Title", "Visit");
				// Only this server path passes the visit id for photos; the local path in the
				// detail list's click handler does not.
				i.putExtra("pk_id_for_photo", ID);
				startActivity(i);
			} else {
				Toast.makeText(Visit_Report_Activity.this, "No Data Found!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * Turns a visit object into display lines in a fixed order. Labels are padded with spaces, the
	 * party name label and value take separate lines, and empty strings act as spacers. A missing
	 * key throws a JSONException that ends the list early, and the lines already added are kept.
	 * Each call replaces send_Array.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject objRes) {
		send_Array = new ArrayList<String>();
		try { 
			send_Array.add("Party Name         - ");
			send_Array.add(objRes.getString("Party_name"));
			send_Array.add("Zone               - " + objRes.getString("zone"));
			send_Array.add("Person             - " + objRes.getString("Person"));
			send_Array.add("Phone No           - " + objRes.getString("Phone_No"));
			send_Array.add("");
			send_Array.add("Status             - " + objRes.getString("Status"));
			send_Array.add("What Done Type     - " + objRes.getString("What_Done_Type"));
			send_Array.add("Work Done          - " + objRes.getString("Work_Done"));
			send_Array.add("What Next          - " + objRes.getString("What_Next"));
			send_Array.add("");
			send_Array.add("In Time            - " + objRes.getString("In_date_time"));
			send_Array.add("Out Time           - " + objRes.getString("Out_date_time"));
			send_Array.add("");
			send_Array.add("Start Extra            - " + objRes.getString("Start_Extra"));
			send_Array.add("End Extra1           - " + objRes.getString("End_Ext1"));
			send_Array.add("End Extra2           - " + objRes.getString("End_Ext2"));
			send_Array.add("End Extra3           - " + objRes.getString("End_Ext3"));
			
			send_Array.add("Item Explain         - " + objRes.getString("item_explain"));
			send_Array.add("No Sale Reason       - " + objRes.getString("no_sale_reason"));
			send_Array.add("Feedback             - " + objRes.getString("feedback"));
			send_Array.add("");

			// The follow-up line is left out when the value contains the placeholder date the code
			// checks for. Any other value is shown.
			if (!objRes.getString("Followup_Date").contains("1/1/1900")) {
				send_Array.add("Followup Date  - " + objRes.getString("Followup_Date"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return send_Array;
	}

	// Shows the server result in whichever tab is currently visible
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> list) {
		// Replaces the shared list reference with the task's list, so later clear() calls in
		// LoadTab empty that list. Only the first visible layout, checked from tab 1 to tab 5,
		// receives the rows. If none is visible the rows are stored but not shown.
		arrayList = list;
		
		if (tab1_layout.getVisibility()==View.VISIBLE) {
			if (arrayList.size() > 0) { 
				tv_tab1_not_found.setVisibility(View.GONE);
			} else {
				tv_tab1_not_found.setVisibility(View.VISIBLE);
				tv_tab1_not_found.setText(getString(R.string.exps_not_found));
			}
			tab1_adapter  = new DateWise_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList, DataFrom);
			lv_tab1.setAdapter(tab1_adapter); 
			
			GeTTotal_1();
		}else if (tab2_layout.getVisibility()==View.VISIBLE) {
			if (arrayList.size() > 0) { 
				tv_tab2_not_found.setVisibility(View.GONE);
			} else {
				tv_tab2_not_found.setVisibility(View.VISIBLE);
				tv_tab2_not_found.setText(getString(R.string.exps_not_found));
			}
			tab2_adapter  = new ZoneWise_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList);
			lv_tab2.setAdapter(tab2_adapter); 
			GeTTotal_2();
		}else if (tab3_layout.getVisibility()==View.VISIBLE) {
			if (arrayList.size() > 0) { 
				tv_tab3_not_found.setVisibility(View.GONE);
			} else {
				tv_tab3_not_found.setVisibility(View.VISIBLE);
				tv_tab3_not_found.setText(getString(R.string.exps_not_found));
			}
			// The distance tab uses its own adapter and its own totalling rule in GeTTotal_3.
			tab3_adapter  = new Dur_Dist_Report_Adaptor(Visit_Report_Activity.this, arrayList);
			lv_tab3.setAdapter(tab3_adapter); 
			GeTTotal_3();
		}else if (tab4_layout.getVisibility()==View.VISIBLE) {
			if (arrayList.size() > 0) { 
				tv_tab4_not_found.setVisibility(View.GONE);
			} else {
				tv_tab4_not_found.setVisibility(View.VISIBLE);
				tv_tab4_not_found.setText(getString(R.string.exp_not_found));
			}
			// The detail and search tabs share detail_report_adaptor. Each load replaces it, so it
			// always belongs to the latest of those two lists.
			detail_report_adaptor = new Detail_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList, DataFrom);
			lv_tab4.setAdapter(detail_report_adaptor);
			
			tv_txtTotal2.setVisibility(View.GONE);
		}else if (tab5_layout.getVisibility()==View.VISIBLE) {
			if (arrayList.size() > 0) { 
				tv_tab5_not_found.setVisibility(View.GONE);
			} else {
				tv_tab5_not_found.setVisibility(View.VISIBLE);
				tv_tab5_not_found.setText(getString(R.string.exp_not_found));
			}
			detail_report_adaptor = new Detail_Visit_Report_Adaptor(Visit_Report_Activity.this, arrayList, DataFrom);
			lv_tab5.setAdapter(detail_report_adaptor);
			
			tv_txtTotal2.setVisibility(View.GONE);
		}
	}
}
