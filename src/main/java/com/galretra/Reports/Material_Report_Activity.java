/*
 * Shows material reports for one staff member over a date range, in four tabs: date-wise, detail
 * for a single day, month-wise and item-wise. Rows come from the local database when DataFrom is
 * "L", and otherwise from a web service through General_AsyncTask, which calls back
 * onAsyncTaskFinished. All tabs share the one list Detail_Report, and a server result is routed to
 * whichever tab layout is visible when it arrives. LoadTab must therefore switch layouts before it
 * starts a fetch. Tapping a date-wise row opens the detail tab for that day, and tapping a detail
 * row opens Material_Detail_View_Activity with the entry's sub-details, read locally or fetched by
 * GetOrderDetailTask.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Material_Detail_View_Activity;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.DateWise_Material_Report_Adaptor;
import com.galretra.adaptor.Detail_Material_Report_Adaptor;
import com.galretra.adaptor.Itemwise_Order_Report_Adaptor;
import com.galretra.adaptor.Monthwise_Material_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Material_Report_Activity extends Activity implements View.OnClickListener,MyAsyncTask {
	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	/**
	 * Report range from the launching intent, as display text. The local queries convert them from
	 * "dd/MM/yyyy" to "yyyy-MM-dd", so they are expected in the first pattern; a missing extra
	 * leaves them empty.
	 */
	String startDate = "",endDate = "";
	LinearLayout tab_bar_layout,root,footer_view,date_wise_layout,item_wise_layout,month_wise_layout,spin_layout,detail_report_layout,ldatewiselayout,ldetailswiselayout,lnmonthwiselayout;
	RelativeLayout top_bar_layout;
	private Bundle extra;
	ListView lv_datewise,lv_detail,lv_monthwise,lv_itemwise;
	TextView txtTitle,tv_txtTotal1,tv_txtTotal2,tv_Order_Not_Found,tv_detailwise_Order_Not_Found;
	Button view_date_filter,btn_date_wise,btn_item_wise,btn_month_wise,btn_next_date,btn_pre_date,btn_detail_report,btn_help;
	/**
	 * Rows of whichever tab was loaded last, each row a column-name to text map. Local loads
	 * refill this list in place, but onAsyncTaskFinished replaces it with the server's list, so
	 * the reference changes during the activity's life.
	 */
	private ArrayList<Map<String, String>> Detail_Report;
	Itemwise_Order_Report_Adaptor itemwise_adapter;
	DateWise_Material_Report_Adaptor datewise_adapter;
	Monthwise_Material_Report_Adaptor monthwise_adapter;
	Detail_Material_Report_Adaptor detail_report_adaptor;
	DatabaseHandler db;
	/**
	 * DataFrom "L" selects the local database for every tab and for sub-details; any other value,
	 * including empty, uses the web service.
	 */
	String response = "",DataFrom = "",REPORT_STAFF_NAME = "";
	int REPORT_STAFF_ID = 0;
	/**
	 * Range ends converted by Utils.GetUSDateFormat once in onCreate and reused by every server
	 * request for the date, month and item tabs.
	 */
	String from_date ="",To_date = "";
	Isconnected checkinternet;
	/**
	 * Day queried by the detail tab. It starts as today and is changed by the step buttons, the
	 * date picker or a tapped date-wise row.
	 */
	String Current_Date = "";
	/**
	 * Calendar parts of Current_Date; month is zero-based, as read from Calendar.MONTH, and day is
	 * what the previous and next buttons step.
	 */
	private int year,month,day;
	/**
	 * Reused by the date picker callback to turn the picked year, month and day into the fields
	 * above.
	 */
	Calendar myCalendar = Calendar.getInstance();
	
	@Override
	protected void onStart() {
		super.onStart();
		 // Reports the screen to analytics as an open-screen event on every start, paired with the
		 // stop report in onStop.
		 GoogleAnalytics.getInstance(this).reportActivityStart(this);
		 Google_Analytic_Tracker.pushOpenScreenEvent(this, "Order_Report_Activity");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		 GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.material_report_screen);
		// Extras may be absent; all fields then keep their empty or zero defaults, and the screen
		// loads as a server report for staff id 0.
		extra=getIntent().getExtras();
		if (extra!=null) {
			// getString returns null for a missing key, so each string falls back to empty,
			// keeping later equalsIgnoreCase and date conversions off null.
			startDate = extra.getString("start_date") != null ? extra.getString("start_date"):"";
			endDate = extra.getString("end_date") != null ? extra.getString("end_date"):"";
			DataFrom = extra.getString("DataFrom") != null ? extra.getString("DataFrom"):"";
			REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME") != null ? extra.getString("REPORT_STAFF_NAME"):"";
			REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
			// These run only when extras exist, so from_date and To_date stay empty otherwise.
			from_date = Utils.GetUSDateFormat(startDate);
			To_date = Utils.GetUSDateFormat(endDate);
		}
		checkinternet = new Isconnected(getApplicationContext());
		 staffPreference = this.getSharedPreferences("StaffMngrData",Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		// The database helper is taken from the application object, so this screen shares it
		// rather than opening its own.
		db = application.getDbHelper();
		
		top_bar_layout = (RelativeLayout)findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout)findViewById(R.id.tab_bar_layout);
		root = (LinearLayout)findViewById(R.id.root);
		footer_view = (LinearLayout)findViewById(R.id.footer_view);
		spin_layout = (LinearLayout)findViewById(R.id.spin_layout);
		lnmonthwiselayout = (LinearLayout)findViewById(R.id.lnmonthwiselayout);
		ldatewiselayout = (LinearLayout)findViewById(R.id.ldatewiselayout);
		ldetailswiselayout = (LinearLayout)findViewById(R.id.ldetailswiselayout);
		txtTitle = (TextView)findViewById(R.id.top_bar_txtTitle);
		// Local data is the user's own report; otherwise the title names the staff member whose
		// report was requested.
		if (DataFrom.equalsIgnoreCase("L")) {
			txtTitle.setText("My Material Report \n" + startDate + " - " + endDate);
		}else {
			txtTitle.setText(REPORT_STAFF_NAME + "'s Material Report \n" + startDate + " - " + endDate);
		}
		btn_date_wise = (Button)findViewById(R.id.btn_date_wise);
		btn_month_wise = (Button)findViewById(R.id.btn_month_wise);
		btn_detail_report = (Button)findViewById(R.id.btn_detail_report);
		btn_item_wise = (Button)findViewById(R.id.btn_item_wise);
		btn_help = (Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date = (Button)findViewById(R.id.btn_pre_date);
		btn_next_date = (Button)findViewById(R.id.btn_next_date);
		view_date_filter = (Button)findViewById(R.id.view_date_filter);
		// A TextView must be selected for a marquee ellipsize to scroll, so the totals can scroll
		// if their text is too long.
		tv_txtTotal1 = (TextView)findViewById(R.id.tv_txtTotal1); tv_txtTotal1.setSelected(true);
		tv_txtTotal2 = (TextView)findViewById(R.id.tv_txtTotal2); tv_txtTotal2.setSelected(true);
		tv_Order_Not_Found = (TextView)findViewById(R.id.tv_Order_Not_Found);
		tv_detailwise_Order_Not_Found = (TextView)findViewById(R.id.tv_detailwise_Order_Not_Found);
		date_wise_layout = (LinearLayout)findViewById(R.id.date_wise_layout);
		detail_report_layout = (LinearLayout)findViewById(R.id.detail_report_layout);
		month_wise_layout = (LinearLayout)findViewById(R.id.month_wise_layout);
		item_wise_layout = (LinearLayout)findViewById(R.id.item_wise_layout);
		
		// Created before any listener or load can touch it; every loader clears it before filling
		// it.
		Detail_Report = new ArrayList<Map<String,String>>();
		lv_datewise = (ListView)findViewById(R.id.lv_datewise);
		lv_datewise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Local rows store the date as "yyyy-MM-dd" and are converted to "dd-MM-yyyy"
				// first; server rows are parsed as they come. If parsing throws, c keeps the
				// current time and the detail tab opens on today.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				Calendar c=Calendar.getInstance();
				try {
					if (DataFrom.equalsIgnoreCase("L")) {
						c.setTime(sdf.parse(Utils.GetFormatedDate(Detail_Report.get(position).get("date"), "yyyy-MM-dd", "dd-MM-yyyy")));
					} else {
						c.setTime(sdf.parse(Detail_Report.get(position).get("date")));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Copying the parsed day into year, month and day makes the previous and next
				// buttons step from the tapped day rather than the old one.
				year=c.get(Calendar.YEAR);
				month=c.get(Calendar.MONTH);
				day=c.get(Calendar.DAY_OF_MONTH);
				Current_Date = Utils.CommanDateFormat(year, month, day);
				// Switches to the detail tab, which queries Current_Date.
				LoadTab(R.id.btn_detail_report);
			}
		});
		
		lv_detail = (ListView)findViewById(R.id.lv_detail);
		lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each detail row must carry numeric "pk_id" and "staff_id" texts, or parseInt
				// throws here.
				int PkId = Integer.parseInt(Detail_Report.get(position).get("pk_id"));
				String Party_Name = Detail_Report.get(position).get("Party_Name");
				int staff_id = Integer.parseInt(Detail_Report.get(position).get("staff_id"));
				// Local sub-details are read by the row's pk id and passed on as JSON text, the
				// same extra the server path fills in GetOrderDetailTask.
				if (DataFrom.equalsIgnoreCase("L")) {
					Intent intent = new Intent(Material_Report_Activity.this, Material_Detail_View_Activity.class);
					intent.putExtra("jsonOBJ", Utils.getJsonFromCursor(db.getMaterialSubDetails(PkId)).toString());
					intent.putExtra("Title", Party_Name);
					startActivity(intent);
				}else {
					if (checkinternet.isConnected()) {
						new GetOrderDetailTask(PkId, Party_Name,staff_id).execute();
					}
					else {
						Utils.CommanDialog(Material_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
					}
				}
			}
		});
		
		lv_monthwise = (ListView)findViewById(R.id.lv_monthwise);
		lv_itemwise = (ListView)findViewById(R.id.lv_itemwise);
		
		// Theme colors come from preferences; a missing key gives 0, which as an ARGB color is
		// fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_date_wise.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		
		tv_txtTotal1.setBackgroundColor(getResources().getColor(R.color.white));
		tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_month_wise.setTextColor(getResources().getColor(R.color.black));
		btn_item_wise.setTextColor(getResources().getColor(R.color.black));
		// Current_Date starts as today, so the detail tab shows today until another day is chosen.
		Calendar c=Calendar.getInstance();
		year=c.get(Calendar.YEAR);
		month=c.get(Calendar.MONTH);
		day=c.get(Calendar.DAY_OF_MONTH);
		Current_Date = Utils.CommanDateFormat(year, month, day);
		// The first load runs for the date-wise tab. A server load returns later through
		// onAsyncTaskFinished, which renders it into whichever tab layout is visible then.
		getDateWiseList();
		item_wise_layout.setVisibility(View.GONE);
		lnmonthwiselayout.setVisibility(View.GONE);
		ldatewiselayout.setVisibility(View.VISIBLE);
		ldetailswiselayout.setVisibility(View.GONE);
		
		btn_date_wise.setOnClickListener(this);
		btn_month_wise.setOnClickListener(this);
		btn_item_wise.setOnClickListener(this);
		btn_detail_report.setOnClickListener(this);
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



	@Override
	public void onClick(View v) {
		// Tab buttons go through LoadTab; the previous, next and date-picker buttons reload only
		// the detail list for the new day.
		switch (v.getId()) {
		case R.id.btn_date_wise:
			LoadTab(R.id.btn_date_wise);
			break;
		case R.id.btn_detail_report:
			LoadTab(R.id.btn_detail_report);
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(Material_Report_Activity.this, 11);
			break;
		case R.id.btn_item_wise:
			LoadTab(R.id.btn_item_wise);
			break;
		case R.id.btn_month_wise:
			LoadTab(R.id.btn_month_wise);
			break;
		case R.id.btn_next_date:
			// The day counter is stepped and handed, with the current year and month, to
			// Utils.GetNextDate, whose text becomes the new query day. The previous button does
			// the same with a decrement and Utils.GetPreviousDate.
			day++;
			Current_Date = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(Current_Date);
			geDetailReportList(Current_Date);
			break;
		case R.id.btn_pre_date:
			day--;
			Current_Date = Utils.GetPreviousDate(year, month, day);
			view_date_filter.setText(Current_Date);
			geDetailReportList(Current_Date);
			break;
		case R.id.view_date_filter:
			AppDialogUtils.showDatePickerDialog(Material_Report_Activity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePickerDialog view, int selectedYear, int selectedMonth, int selectedDay) {
					// Setting the fields on myCalendar and reading them back keeps year, month and
					// day in the Calendar's own ranges before they feed the next step.
					myCalendar.set(Calendar.YEAR, selectedYear);
					myCalendar.set(Calendar.MONTH, selectedMonth);
					myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
					year=myCalendar.get(Calendar.YEAR);
					month=myCalendar.get(Calendar.MONTH);
					day=myCalendar.get(Calendar.DAY_OF_MONTH);
					Current_Date = Utils.CommanDateFormat(year, month, day);
					// geDetailReportList also writes the date onto view_date_filter, so the button
					// shows the chosen day.
					geDetailReportList(Current_Date);
				}
			});
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Switches tabs in three steps. It marks the chosen button with the themed background and text
	 * color and resets the others to transparent and black. It shows only the chosen list layout
	 * and resets both totals to "0". Then it starts the load. Visibility must be set before the
	 * load, because a server result is routed to the visible layout.
	 */
	private void LoadTab(int ID)
	{
		switch (ID) {
		case R.id.btn_date_wise:
			btn_date_wise.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			
			btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_item_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_detail_report.setTextColor(getResources().getColor(R.color.black));
		    date_wise_layout.setVisibility(View.VISIBLE);
		    month_wise_layout.setVisibility(View.GONE);
		    detail_report_layout.setVisibility(View.GONE);
		    item_wise_layout.setVisibility(View.GONE);
		    
		    lnmonthwiselayout.setVisibility(View.GONE);
		    ldatewiselayout.setVisibility(View.VISIBLE);
		    ldetailswiselayout.setVisibility(View.GONE);
		    
		    tv_txtTotal1.setText("0");
		    tv_txtTotal2.setText("0");
		    tv_txtTotal1.setVisibility(View.VISIBLE);
		    tv_txtTotal2.setVisibility(View.VISIBLE);
		    getDateWiseList();
			break;
		case R.id.btn_detail_report:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_item_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_detail_report.setTextColor(staffPreference.getInt("Top_FC", 0));
		    date_wise_layout.setVisibility(View.GONE);
		    month_wise_layout.setVisibility(View.GONE);
		    detail_report_layout.setVisibility(View.VISIBLE);
		    item_wise_layout.setVisibility(View.GONE);
		    
		    lnmonthwiselayout.setVisibility(View.GONE);
		    ldatewiselayout.setVisibility(View.GONE);
		    ldetailswiselayout.setVisibility(View.VISIBLE);
		    
		    // The detail tab hides the first total until GetDetailWiseTotal shows both totals with
		    // real values.
		    tv_txtTotal1.setText("0");
		    tv_txtTotal2.setText("0");
		    tv_txtTotal1.setVisibility(View.GONE);
		    tv_txtTotal2.setVisibility(View.VISIBLE);
			geDetailReportList(Current_Date);
			break;
		case R.id.btn_item_wise:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_item_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
		    btn_detail_report.setTextColor(getResources().getColor(R.color.black));
		    date_wise_layout.setVisibility(View.GONE);
		    month_wise_layout.setVisibility(View.GONE);
		    detail_report_layout.setVisibility(View.GONE);
		    item_wise_layout.setVisibility(View.VISIBLE);
		    
		    lnmonthwiselayout.setVisibility(View.GONE);
		    ldatewiselayout.setVisibility(View.GONE);
		    ldetailswiselayout.setVisibility(View.GONE);
		    
		    tv_txtTotal1.setText("0");
		    // Item-wise has no ldatewiselayout-style wrapper of its own, so all three wrappers are
		    // hidden and only item_wise_layout is shown.
		    tv_txtTotal2.setText("0");
		    tv_txtTotal1.setVisibility(View.VISIBLE);
		    tv_txtTotal2.setVisibility(View.VISIBLE);
		    
			getItemWiseList();
			break;
		case R.id.btn_month_wise:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setTextColor(getResources().getColor(R.color.black));
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
		    btn_month_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
		    btn_detail_report.setTextColor(getResources().getColor(R.color.black));
		    date_wise_layout.setVisibility(View.GONE);
		    month_wise_layout.setVisibility(View.VISIBLE);
		    detail_report_layout.setVisibility(View.GONE);
		    item_wise_layout.setVisibility(View.GONE);
		    
		    lnmonthwiselayout.setVisibility(View.VISIBLE);
		    ldatewiselayout.setVisibility(View.GONE);
		    ldetailswiselayout.setVisibility(View.GONE);
		    
		    tv_txtTotal1.setText("0");
		    tv_txtTotal2.setText("0");
		    tv_txtTotal1.setVisibility(View.VISIBLE);
		    tv_txtTotal2.setVisibility(View.VISIBLE);
		    
			getMonthWiseList();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Loads date-wise rows for the whole report range. The local path queries the database and
	 * renders at once. The server path posts the range as whole days, from 00:00:00 on the first
	 * to 23:59:59 on the last, and renders later in onAsyncTaskFinished.
	 */
	public void getDateWiseList()
	{
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) {
			Detail_Report.addAll(Utils.getArrayListFromCursor(db.getDateWiseMaterial(Utils.GetFormatedDate(startDate, "dd/MM/yyyy", "yyyy-MM-dd"), Utils.GetFormatedDate(endDate, "dd/MM/yyyy", "yyyy-MM-dd"))));
			getLoadFirstList(Detail_Report);
		}else {
			if (checkinternet.isConnected()) {
				JSONObject jsData = new JSONObject();
				try {
					// The database name from preferences is trimmed and sent with each request; a
					// missing key sends an empty name.
					jsData.put("db_name", staffPreference.getString("db_name", "").trim());
					jsData.put("Staff_ID", REPORT_STAFF_ID);
					jsData.put("From_Date",from_date+" 00:00:00");
					jsData.put("To_Date", To_date+" 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(Material_Report_Activity.this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_mat_man_datewise",jsData,Material_Report_Activity.this).execute();
			} else {
				// With no connection, the list stays cleared but is not re-rendered, so the
				// previous adapter stays on screen.
				Utils.CommanDialog(Material_Report_Activity.this, getString(R.string.network_error),"Network Error", false);
			}
		}
	}
	
	/**
	 * Sums "no_of_entry" over all rows, skipping empty values; each value must be an integer text.
	 * Formatting to three decimals with Locale.US guarantees a dot separator that Double.valueOf
	 * can read back, so a total of 7 becomes "7.000" and then "7.0".
	 */
	private void GetDateWiseTotal(){
		double total=0;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("no_of_entry").equals("")) {
				total+= Integer.parseInt(Detail_Report.get(i).get("no_of_entry"));
			}
		}
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total))));
		tv_txtTotal2.setVisibility(View.GONE);
	}
	
	/**
	 * Loads detail rows for one day by using that same day as both ends of the range. The date is
	 * written on the filter button first, so the button changes even when the request cannot be
	 * made.
	 */
	private void geDetailReportList(String Date)
	{
		Detail_Report.clear();
		view_date_filter.setText(Date);
		if (DataFrom.equalsIgnoreCase("L")) {
			// Date is expected as "dd/MM/yyyy", the text Current_Date holds.
			Detail_Report.addAll(Utils.getArrayListFromCursor(db.getDetailMaterialReport(Utils.GetFormatedDate(Date, "dd/MM/yyyy", "yyyy-MM-dd"), Utils.GetFormatedDate(Date, "dd/MM/yyyy", "yyyy-MM-dd"))));
			getLoadSecondList(Detail_Report);
		}else {
			if (checkinternet.isConnected()) {
				JSONObject jsData = new JSONObject();
				try {
					jsData.put("db_name", staffPreference.getString("db_name", "").trim());
					jsData.put("Staff_ID", REPORT_STAFF_ID);
					jsData.put("From_Date",Utils.GetUSDateFormat(Date)+" 00:00:00");
					jsData.put("To_Date", Utils.GetUSDateFormat(Date)+" 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(Material_Report_Activity.this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_mat_man_main_web",jsData,Material_Report_Activity.this).execute();
			} else {
				Utils.CommanDialog(Material_Report_Activity.this, getString(R.string.network_error),"Network Error", false);
			}
		}
	}
	
	/**
	 * Adds "Tot_Qty" and "tot_weight" only for rows with a non-empty quantity; such rows must then
	 * also hold a numeric weight. For quantities 1.5 and 2.25 the first total goes through "3.750"
	 * and shows "3.75". Both totals are made visible because LoadTab hid the first one.
	 */
	private void GetDetailWiseTotal(){
		double total=0; double total_weight=0;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("Tot_Qty").equals("")) {
				total+= Double.parseDouble(Detail_Report.get(i).get("Tot_Qty"));
				total_weight+= Double.parseDouble(Detail_Report.get(i).get("tot_weight"));
			}
		}
		tv_txtTotal1.setVisibility(View.VISIBLE);
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total))));
		tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total_weight))));
	}
	
	/**
	 * Same flow as getDateWiseList over the whole report range, rendered by getLoadThirdList; the
	 * server path builds its request directly.
	 */
	public void getMonthWiseList()
	{
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) {
			Detail_Report.addAll(Utils.getArrayListFromCursor(db.getMonthWiseMaterial(Utils.GetFormatedDate(startDate, "dd/MM/yyyy", "yyyy-MM-dd"), Utils.GetFormatedDate(endDate, "dd/MM/yyyy", "yyyy-MM-dd"))));
			getLoadThirdList(Detail_Report);
		}else {
			JSONObject jsData = new JSONObject();
			try {
				jsData.put("db_name", staffPreference.getString("db_name", "").trim());
				jsData.put("Staff_ID", REPORT_STAFF_ID);
				jsData.put("From_Date",from_date+" 00:00:00");
				jsData.put("To_Date", To_date+" 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(Material_Report_Activity.this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_mat_man_monthwise",jsData,Material_Report_Activity.this).execute();
		}
	}
	
	/**
	 * Same flow again for item-wise rows, rendered by getLoadFourthList.
	 */
	public void getItemWiseList()
	{
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) {
			Detail_Report.addAll(Utils.getArrayListFromCursor(db.getItemWiseMaterial(Utils.GetFormatedDate(startDate, "dd/MM/yyyy", "yyyy-MM-dd"), Utils.GetFormatedDate(endDate, "dd/MM/yyyy", "yyyy-MM-dd"))));
			getLoadFourthList(Detail_Report);
		}else {
			JSONObject jsData = new JSONObject();
			try {
				jsData.put("db_name", staffPreference.getString("db_name", "").trim());
				jsData.put("Staff_ID", REPORT_STAFF_ID);
				jsData.put("From_Date",from_date+" 00:00:00");
				jsData.put("To_Date", To_date+" 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(Material_Report_Activity.this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_mat_man_item_wise",jsData,Material_Report_Activity.this).execute();
		}
	}
	
	/**
	 * Like GetDateWiseTotal, but each "no_of_entry" is parsed as a double, so fractional counts
	 * are accepted.
	 */
	private void GetMonthWiseTotal(){
		double total=0;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("no_of_entry").equals("")) {
				total+= Double.parseDouble(Detail_Report.get(i).get("no_of_entry"));
			}
		}
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total))));
		tv_txtTotal2.setVisibility(View.GONE);
	}
	
	/**
	 * Rows are counted only when "qty" is non-empty, and both quantity and weight are summed. The
	 * three-decimal round trip also trims floating noise: 0.1 plus 0.2 sums to 0.30000000000000004
	 * and shows "0.3".
	 */
	private void GetItemWiseTotal(){
		double total=0; double total_weight=0;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("qty").equals("")) {
				total_weight+= Double.parseDouble(Detail_Report.get(i).get("tot_weight"));
				total+= Double.parseDouble(Detail_Report.get(i).get("qty"));
			}
		}
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total))));
		tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", total_weight))));
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Finishing first and then overriding the transition makes the screen slide out to the
		// right.
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}



	/**
	 * Callback from General_AsyncTask for every server load. It adopts the returned list as
	 * Detail_Report and renders it into the first visible tab layout, checked in date, detail,
	 * month, item order. If none is visible, the rows are stored but not shown.
	 */
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result)
	{
		Detail_Report = result;
		if (date_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadFirstList(Detail_Report);
		}else if (detail_report_layout.getVisibility() == View.VISIBLE) {
			getLoadSecondList(Detail_Report);
		}else if (month_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadThirdList(Detail_Report);
		}else if (item_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadFourthList(Detail_Report);
		}
	}
	
	
	/** Shows the date-wise list and its total. */
	public void getLoadFirstList(ArrayList<Map<String, String>> result)
	{
		// Works on the field Detail_Report, not the parameter; both callers pass that same list.
		// An empty list shows the not-found message. A new adapter is built on every load, so the
		// list view always shows the latest rows.
		if (Detail_Report.size() > 0) {
			tv_Order_Not_Found.setVisibility(TextView.GONE);
		}else {
			tv_Order_Not_Found.setVisibility(TextView.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		datewise_adapter = new DateWise_Material_Report_Adaptor(Material_Report_Activity.this, Detail_Report,DataFrom);
		lv_datewise.setAdapter(datewise_adapter);
		GetDateWiseTotal();
	}
	
	/** Shows the detail list and its totals. */
	public void getLoadSecondList(ArrayList<Map<String, String>> result)
	{
		if (Detail_Report.size() > 0) {
			tv_detailwise_Order_Not_Found.setVisibility(TextView.GONE);
		}else {
			tv_detailwise_Order_Not_Found.setVisibility(TextView.VISIBLE);
			tv_detailwise_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		// The detail list has its own not-found view because it sits in a separate layout from the
		// other three tabs' message.
		detail_report_adaptor = new Detail_Material_Report_Adaptor(Material_Report_Activity.this, Detail_Report,DataFrom);
		lv_detail.setAdapter(detail_report_adaptor);
		GetDetailWiseTotal();
	}
	
	/** Shows the month-wise list and its total. */
	public void getLoadThirdList(ArrayList<Map<String, String>> result)
	{
		if (Detail_Report.size() > 0) {
			tv_Order_Not_Found.setVisibility(TextView.GONE);
		}else {
			tv_Order_Not_Found.setVisibility(TextView.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		// Month-wise and item-wise share tv_Order_Not_Found with the date-wise tab.
		monthwise_adapter = new Monthwise_Material_Report_Adaptor(Material_Report_Activity.this, Detail_Report,DataFrom);
		lv_monthwise.setAdapter(monthwise_adapter);
		GetMonthWiseTotal();
	}
	
	/** Shows the item-wise list and its totals. */
	public void getLoadFourthList(ArrayList<Map<String, String>> result)
	{
		if (Detail_Report.size() > 0) {
			tv_Order_Not_Found.setVisibility(TextView.GONE);
		}else {
			tv_Order_Not_Found.setVisibility(TextView.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		itemwise_adapter = new Itemwise_Order_Report_Adaptor(Material_Report_Activity.this, Detail_Report,DataFrom);
		lv_itemwise.setAdapter(itemwise_adapter);
		GetItemWiseTotal();
	}
	
	
	/**
	 * Fetches one detail row's sub-details from the server and opens Material_Detail_View_Activity
	 * with them, or shows a toast when nothing usable returns. A progress dialog stays up from
	 * onPreExecute until onPostExecute.
	 */
	public class GetOrderDetailTask extends AsyncTask<Void, Void, JSONArray> {
		MyCustomProgressDialog dialog;
		JSONArray obj;
		String strDbName="",strMsg="", name;
		int ID,staff_id;
		
		
		/**
		 * iD is the row's pk id and is what the request sends; name becomes the detail screen's
		 * title.
		 */
		public GetOrderDetailTask(int iD, String name,int staff_id) {
			super();
			ID = iD;
			this.name = name;
			this.staff_id = staff_id;
		}


		@Override
		protected void onPreExecute() {
			 dialog = new MyCustomProgressDialog(Material_Report_Activity.this);
			 dialog.show();
		}
		
		@Override
		protected JSONArray doInBackground(Void... params) {
			HttpRequest mHttpRequest = new HttpRequest();
			JSONObject jsData = new JSONObject();
			try {
				
				jsData.put("db_name",staffPreference.getString("db_name", "").trim());
				// The row's pk id goes out under the "Staff_ID" key, and staff_id is not sent.
				jsData.put("Staff_ID",ID);
				Log.e("", "get_order_sub_web jsData ================>" + jsData);
				// The raw reply is kept in the activity's shared response field; an empty reply
				// leaves obj null.
				response = mHttpRequest.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_mat_man_sub_web", jsData);
				Log.e("", "get_order_sub_web response ================>" + response);
				if (response.length() > 0) {
					obj = new JSONArray(response);
				}
			} catch (Exception e) {
				strMsg = "Server Error!";
				e.printStackTrace();
			}
			return obj;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			// The dialog is dismissed before branching, so it closes on both success and failure.
			dialog.dismiss();
			if (result != null) {
				Intent intent = new Intent(Material_Report_Activity.this, Material_Detail_View_Activity.class);
				intent.putExtra("jsonOBJ", result.toString());
				intent.putExtra("Title", name);
				startActivity(intent);
			}else {
				Toast.makeText(Material_Report_Activity.this, "No Data Found!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
