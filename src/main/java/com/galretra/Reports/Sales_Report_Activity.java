/*
 * Shows one staff member's sales report for a date range in four tabs: commission, date-wise
 * totals, type-wise totals and a single-day detail list. onCreate reads the range, staff and data
 * source from the launching intent, styles the screen from saved colour preferences and loads the
 * first tab. LoadTab switches the visible layout and calls a getTabNList method, which either
 * reads the local database and fills the list at once or posts a JSON request whose rows arrive in
 * onAsyncTaskFinished. There the rows are routed by which tab layout is visible. All tabs share
 * one arrayList field and the footer total views, and the detail tab shares the year, month, day
 * and Current_Date fields with the date buttons and the picker.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Detail_Sales_Report_Adaptor;
import com.galretra.adaptor.Sales_Com_Adaptor;
import com.galretra.adaptor.Sales_Report_DateWise_Adaptor;
import com.galretra.adaptor.Sales_Report_TypeWise_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so the General_AsyncTask requests made here can hand their rows back
 * through onAsyncTaskFinished.
 */
public class Sales_Report_Activity extends Activity implements
		View.OnClickListener, MyAsyncTask {

		/**
		 *	All Variable Declaration 
		 */
		Button						btn_tab_1, btn_tab_2, btn_tab_3,btn_tab_4,
									btn_help, btn_pre_date , btn_next_date ;
		
		/**
		 * Gives access to the database helper; only the local branch of each getTabNList call uses
		 * it.
		 */
		private StaffManagemenApplication	application;
		RelativeLayout				top_bar_layout, root ;
		LinearLayout				tab_bar_layout,spin_layout,subtitle_layout,
									footer_view;
		TextView					txtTitle , tv_txtTotal1 , tv_txtTotal2;
		TextView					tv_subtitle1, tv_subtitle2, tv_subtitle3, tv_subtitle4;
		TextView					tv_tab1_not_found, tv_tab2_not_found, tv_tab3_not_found,tv_tab4_not_found;
		LinearLayout				tab1_layout,tab2_layout,tab3_layout,tab4_layout;
		ListView					lv_tab1,lv_tab2,lv_tab3,lv_tab4;
		Button						view_date_filter;
		
		DatabaseHandler				db;
		private Bundle				extra;
		
		/**
		 * Rows of the tab being shown; every fetch replaces it, and the loaders, the total methods
		 * and the date-wise row click all read it, so it only matches the last loaded tab.
		 */
		private ArrayList<Map<String,String>> arrayList;
		
		SharedPreferences			staffPreference ;
		Isconnected					checkinternet;
		
		Sales_Com_Adaptor 			tab1_adapter;
		Sales_Report_DateWise_Adaptor tab2_adapter;
		Sales_Report_TypeWise_Adaptor 	tab3_adapter;
		Detail_Sales_Report_Adaptor detail_report_adaptor;
		
		/**
		 * DataFrom chooses the source: "L" in any case reads the local database, and anything
		 * else, including the empty default, goes to the web service.
		 */
		String startDate="",endDate="",response="",DataFrom="";
		String REPORT_STAFF_NAME = "";	int REPORT_STAFF_ID = 0;
		/**
		 * Day shown in the detail tab, with month zero-based as Calendar gives it; set to today in
		 * onCreate, then changed by a tapped date-wise row, by the picker and by the previous and
		 * next buttons.
		 */
		private int year,month,day;
		
		/**
		 * from_date and To_date hold the whole-day bounds of the report range used by tabs one to
		 * three; Current_Date is the display text of the detail tab's day.
		 */
		String from_date="",To_date="",Current_Date="";

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the span in which the screen
		// is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Sales_Report_Activity" );
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_report_screen);
		// The launching intent must carry extras: getExtras returns null otherwise and the reads
		// below would throw a NullPointerException.
		extra = getIntent().getExtras();		
		/*
		 * Receiving data from the previous activity
		 */
		startDate = (extra.getString("start_date")!=null)?extra.getString("start_date"):"";
		endDate = (extra.getString("end_date")!=null)?extra.getString("end_date"):"";
		DataFrom = (extra.getString("DataFrom")!=null)?extra.getString("DataFrom"):"";
		REPORT_STAFF_NAME = (extra.getString("REPORT_STAFF_NAME")!=null)?extra.getString("REPORT_STAFF_NAME"):"";
		// A missing staff id falls back to 0, and that value is then sent as Staff_ID in every web
		// request.
		REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
		
		// Appending 00:00:00 to the start and 23:59:59 to the end makes the range cover both
		// boundary days completely.
		from_date = Utils.GetUSDateFormat(startDate) + " 00:00:00";
		To_date = Utils.GetUSDateFormat(endDate) + " 23:59:59";
	
		// Only the commission and detail fetches consult this before posting a request.
		checkinternet = new Isconnected(getApplicationContext());
		
		// Colour settings come from this file; any key not saved reads as 0, which as an ARGB int
		// is fully transparent.
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout) findViewById(R.id.tabbar_layout);
		root= (RelativeLayout) findViewById(R.id.root);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);			/* Headig Linear Layout*/
		subtitle_layout = (LinearLayout) findViewById(R.id.subtitle_layout);	/* Sub Titile of List View*/
		
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText(REPORT_STAFF_NAME+"'s Sales Report \n"+startDate+"-"+endDate);
		
		/**
		 * All buttons	
		 */
		btn_tab_1 = (Button) findViewById(R.id.btn_tab_1);
		btn_tab_1.setText("Commision"); 
		btn_tab_2 = (Button) findViewById(R.id.btn_tab_2);
		btn_tab_2.setText("Date Wise");
		btn_tab_3 = (Button) findViewById(R.id.btn_tab_3);
		btn_tab_3.setText("Type Wise"); 				
		btn_tab_4 = (Button) findViewById(R.id.btn_tab_4);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		
		// Sub Tittle on Tab.
		tv_subtitle1 = (TextView) findViewById(R.id.tv_subtitle1);	
		tv_subtitle2 = (TextView) findViewById(R.id.tv_subtitle2);
		tv_subtitle3 = (TextView) findViewById(R.id.tv_subtitle3);
		tv_subtitle4 = (TextView) findViewById(R.id.tv_subtitle4);
		
		tv_subtitle1.setText("Date");
		tv_subtitle2.setText("Amt.");
		tv_subtitle4.setText("Com.%");
		tv_subtitle3.setText("Com.Amt.");
		
		tv_txtTotal1 = (TextView) findViewById(R.id.tv_txtTotal1);
        tv_txtTotal1.setSelected(true);
        tv_txtTotal2 = (TextView) findViewById(R.id.tv_txtTotal2);
        tv_txtTotal2.setSelected(true);
        
        tv_tab1_not_found = (TextView) findViewById(R.id.tv_tab1_not_found);
        tv_tab2_not_found = (TextView) findViewById(R.id.tv_tab2_not_found);
        tv_tab3_not_found = (TextView) findViewById(R.id.tv_tab3_not_found);
        tv_tab4_not_found = (TextView) findViewById(R.id.tv_tab4_not_found);
		
		tab1_layout = (LinearLayout) findViewById(R.id.tab1_layout);	//tab1 layout
		tab2_layout = (LinearLayout) findViewById(R.id.tab2_layout);	//tab2 layout
		tab3_layout = (LinearLayout) findViewById(R.id.tab3_layout);	//tab3 layout
		tab4_layout = (LinearLayout) findViewById(R.id.tab4_layout);	//tab4 layout
	
		lv_tab1 = (ListView) findViewById(R.id.lv_tab1);
		lv_tab2 = (ListView) findViewById(R.id.lv_tab2);
		// Tapping a date-wise row opens the detail tab for that row's date.
		lv_tab2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View dataView,
					int position, long id) {
				
		 	SimpleDateFormat sdf ;
		 	// Local rows store Date as yyyy/MM/dd and server rows as dd-MM-yyyy, so the pattern
		 	// must match the source or parsing fails.
		 	if(DataFrom.equalsIgnoreCase("L")){
		 		 sdf = new SimpleDateFormat("yyyy/MM/dd");
		 	}else{
			     sdf = new SimpleDateFormat("dd-MM-yyyy");
		 	}
			Calendar mCalendar = Calendar.getInstance();
			try {
				// If parsing fails, the exception is only printed and mCalendar stays at the
				// current time, so the detail tab opens on today instead.
				mCalendar.setTime(sdf.parse(arrayList.get(position).get("Date")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			year = mCalendar.get(Calendar.YEAR);
			// Calendar months are zero-based, so a March date gives 2 here, and
			// Utils.CommanDateFormat receives that raw value.
			month = mCalendar.get(Calendar.MONTH);
			day = mCalendar.get(Calendar.DAY_OF_MONTH);
			Current_Date = Utils.CommanDateFormat(year, month, day);
			// Going through LoadTab rather than getTab4List also restyles the tab buttons and
			// makes tab4_layout visible, which onAsyncTaskFinished needs in order to route server
			// rows to the detail list.
			LoadTab(R.id.btn_tab_4);
			}
		});
		
		lv_tab3 = (ListView) findViewById(R.id.lv_tab3);
		lv_tab4 = (ListView) findViewById(R.id.lv_tab4);
		
		// Current Date for Tab4
		Calendar mCalendar = Calendar.getInstance();
		// The detail tab starts on today until a row, the picker or the date buttons change it.
		year = mCalendar.get(Calendar.YEAR);
		month = mCalendar.get(Calendar.MONTH);
		day = mCalendar.get(Calendar.DAY_OF_MONTH);
		Current_Date = Utils.CommanDateFormat(year,month,day);
		
		/**
		 * Set background color
		 */
		
		btn_tab_1.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));
		
		top_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Top_BG", 0));
		
		root.setBackgroundColor(staffPreference.getInt(
				"ic_bg_color", 0));
		
		tab_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Middle_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		
		tv_txtTotal1.setBackgroundColor(getResources().getColor(R.color.white));
		tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));
		
		/**
		 * Set color on tabs
		 */
		btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_tab_2.setTextColor(getResources().getColor(R.color.black));
		btn_tab_3.setTextColor(getResources().getColor(R.color.black));
		btn_tab_4.setTextColor(getResources().getColor(R.color.black));
		
		// Loads the commission tab first; for server data its rows are routed by
		// onAsyncTaskFinished according to whichever tab layout is visible when they arrive.
		getTab1List() ;
		
		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_tab_3.setOnClickListener(this);
		btn_tab_4.setOnClickListener(this);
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
		switch (v.getId()) {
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
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(Sales_Report_Activity.this, 11);
			break;
		case R.id.btn_next_date:
			// day is incremented before the call while year and month are passed unchanged, so
			// repeated presses keep counting from the stored day; the picker's calendar is not
			// moved by these buttons.
			Current_Date = Utils.GetNextDate(year,month,++day);
			getTab4List(Current_Date);
			break;
		case R.id.btn_pre_date:
			// Mirror of the next button: day is decremented first and the returned text reloads
			// the detail list.
			Current_Date = Utils.GetPreviousDate(year,month,--day);
			getTab4List(Current_Date);
			break;
		case R.id.view_date_filter :
			 // The picker opens on myCalendar, which holds today until a date is picked and
			 // afterwards the last picked date, not a day reached with the arrow buttons.
			 DatePickerDialog md = new DatePickerDialog(this,
		                dateSetListner,
		                myCalendar.get(Calendar.YEAR),
		                myCalendar.get(Calendar.MONTH),
		                myCalendar.get(Calendar.DATE)
		        );
			 md.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Find Date from Date Picker
	 */
	
	 Calendar myCalendar = Calendar.getInstance();
	    /**
	     * Copies the picked date into myCalendar and into the shared year, month and day fields so
	     * later arrow presses step from it, then reloads the detail list.
	     */
	    DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
	        @Override
	        public void onDateSet(DatePicker view, int year, int monthOfYear,
	                              int dayOfMonth) {
	            myCalendar.set(Calendar.YEAR, year);
	            myCalendar.set(Calendar.MONTH, monthOfYear);
	            myCalendar.set(Calendar.DATE, dayOfMonth);
	            
	            // The listener's year parameter hides the field, hence the explicit outer
	            // reference; month and day need none because their parameters use other names.
	            Sales_Report_Activity.this.year = myCalendar.get(Calendar.YEAR);
	            month = myCalendar.get(Calendar.MONTH);
	            day = myCalendar.get(Calendar.DATE);
	            
	            Current_Date = Utils.CommanDateFormat(Sales_Report_Activity.this.year,month,day);
	            getTab4List(Current_Date);
	        	
	        }    
	    };
	
	/**
	 * Tab click handle and shows specific tab content
	 * 
	 * @param id
	 */
	private void LoadTab(int id) {
		// Each case highlights one tab button with the saved SubTitle_BG and Top_FC colours,
		// clears the others, shows only its own layout, adjusts the header cells and footer total,
		// then fetches; visibility must be set before the fetch because server results are routed
		// by it.
		switch (id) {
		case R.id.btn_tab_1:
			subtitle_layout.setVisibility(View.VISIBLE);
			btn_tab_1.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
			
			tab1_layout.setVisibility(View.VISIBLE);	
			tab2_layout.setVisibility(View.GONE); 	
			tab3_layout.setVisibility(View.GONE);	
			tab4_layout.setVisibility(View.GONE);	
			
			
			btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));
			btn_tab_3.setTextColor(getResources().getColor(R.color.black));
			btn_tab_4.setTextColor(getResources().getColor(R.color.black));
			
			tv_subtitle2.setVisibility(View.VISIBLE);	/*Amt.*/
			tv_subtitle4.setVisibility(View.VISIBLE);	/*Com.%*/
			tv_txtTotal1.setVisibility(View.VISIBLE);	/*Total Amt*/
			
			tv_subtitle1.setText("Date");
			tv_subtitle2.setText("Amt.");
			tv_subtitle4.setText("Com.%");
			tv_subtitle3.setText("Com.Amt.");
			
			getTab1List();
			break;
		case R.id.btn_tab_2:
			subtitle_layout.setVisibility(View.VISIBLE);
			btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_2.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
			
			tab1_layout.setVisibility(View.GONE);	
			tab2_layout.setVisibility(View.VISIBLE); 	
			tab3_layout.setVisibility(View.GONE);	
			tab4_layout.setVisibility(View.GONE);
			
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_tab_3.setTextColor(getResources().getColor(R.color.black));
			btn_tab_4.setTextColor(getResources().getColor(R.color.black));
			
			// Date-wise rows carry one total, so the amount total is removed and the Amt. and
			// Com.% header cells turn INVISIBLE, which keeps the space they occupy in the header
			// row.
			tv_txtTotal1.setVisibility(View.GONE);	/*Total Amt*/
			tv_subtitle2.setVisibility(View.INVISIBLE);	/*Amt.*/
			tv_subtitle4.setVisibility(View.INVISIBLE);	/*Com.%*/
			
			tv_subtitle1.setText("Date");
			tv_subtitle3.setText("Total Sales");
			
			getTab2List();
			break;
		case R.id.btn_tab_3:
			subtitle_layout.setVisibility(View.VISIBLE);
			btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_3.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_tab_4.setBackgroundColor(getResources().getColor(R.color.traparent));
			
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));
			btn_tab_3.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_tab_4.setTextColor(getResources().getColor(R.color.black));
			
			tab1_layout.setVisibility(View.GONE);	
			tab2_layout.setVisibility(View.GONE); 	
			tab3_layout.setVisibility(View.VISIBLE);	
			tab4_layout.setVisibility(View.GONE);	
			
			tv_txtTotal1.setVisibility(View.GONE);	/*Total Amt*/
			tv_subtitle2.setVisibility(View.INVISIBLE);	/*Amt.*/
			tv_subtitle4.setVisibility(View.INVISIBLE);	/*Com.%*/
			
			tv_subtitle1.setText("Sales Type");
			tv_subtitle3.setText("Total Sales");
			getTab3List();
			break;
		case R.id.btn_tab_4:
			btn_tab_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_3.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_tab_4.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));
			btn_tab_3.setTextColor(getResources().getColor(R.color.black));
			btn_tab_4.setTextColor(staffPreference.getInt("Top_FC", 0));
			
			tab1_layout.setVisibility(View.GONE);	
			tab2_layout.setVisibility(View.GONE); 	
			tab3_layout.setVisibility(View.GONE);	
			tab4_layout.setVisibility(View.VISIBLE);
			
			tv_txtTotal1.setVisibility(View.VISIBLE);
			// The detail tab hides the shared header row; getTab4List shows its day on the
			// view_date_filter button instead.
			subtitle_layout.setVisibility(View.GONE);
			
			getTab4List(Current_Date);
			break;
		default:
			break;
		}
		
	}
	
	// Get Detail Sales Report 4th List from DB or server
	private void getTab4List(String DateSelect) {
		// The chosen day becomes the picker button's label before the list loads.
		view_date_filter.setText(DateSelect);
		arrayList = new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			// A single day is queried by bracketing it from 00:00:00 to 23:59:59, the same bounds
			// the request below sends.
			arrayList.addAll(Utils.getArrayListFromCursor(db.getDetailSalesReport(Utils.GetUSDateFormat(DateSelect) + " 00:00:00",Utils.GetUSDateFormat(DateSelect) + " 23:59:59")));
			getLoad4thList(arrayList);
		} else if (checkinternet.isConnected()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObject.put("Staff_ID", REPORT_STAFF_ID);
				jsonObject.put("From_Date", Utils.GetUSDateFormat(DateSelect) + " 00:00:00");
				jsonObject.put("To_Date", Utils.GetUSDateFormat(DateSelect) + " 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Asynchronous: nothing changes on screen until onAsyncTaskFinished receives rows,
			// with this activity passed as the callback.
			new General_AsyncTask(Sales_Report_Activity.this, "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_sales_detail_report", jsonObject, this).execute();
		} else {
			// Without a connection no request is made and the previous list stays on screen.
			Utils.CommanDialog(Sales_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
		}		
	}
		
	//get total for 4th list 
	private void GeTTotal_4() {
		// Sums into long, but each row value goes through Integer.parseInt, so every Amt and
		// Com_amt must be whole-number text within int range; rows with Amt 100 and 250 give 350,
		// while 12.50 or a missing key throws.
		long amt_total = 0;long com_amt = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			amt_total = amt_total+Integer.parseInt(arrayList.get(i).get("Amt"));
			com_amt = com_amt+Integer.parseInt(arrayList.get(i).get("Com_amt"));
		}
		tv_txtTotal1.setText(String.valueOf(amt_total));
		tv_txtTotal2.setText(String.valueOf(com_amt));
		
	}

	// Get Sales Commission Sheet Report 1st List from DB or server
	public void getTab1List() {
		arrayList = new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			// Uses the report-wide range built in onCreate, not the detail tab's day.
			arrayList.addAll(Utils.getArrayListFromCursor(db.getSalesCommReport(from_date,To_date)));
			getLoad1stList(arrayList);
		} else if (checkinternet.isConnected()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObject.put("Staff_ID", REPORT_STAFF_ID);
				jsonObject.put("From_Date", from_date);
				jsonObject.put("To_Date", To_date);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(Sales_Report_Activity.this, "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_sales_comm_report", jsonObject, this).execute();
		} else {
			Utils.CommanDialog(Sales_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
		}		
	}
	
	//get total for 1st list 
	private void GeTTotal_1() {
		long amt_total = 0;long com_amt = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			amt_total = amt_total+Integer.parseInt(arrayList.get(i).get("Amt"));
			com_amt = com_amt+Integer.parseInt(arrayList.get(i).get("Com_amt"));
		}
		// Tab one fills both footer totals: commission amount in tv_txtTotal2 and sales amount in
		// tv_txtTotal1.
		tv_txtTotal2.setText(String.valueOf(com_amt));
		tv_txtTotal1.setText(String.valueOf(amt_total));
	}

	// Get Sales Date Wise Report 2nd List from DB or server
	public void getTab2List() {
		arrayList = new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			arrayList.addAll(Utils.getArrayListFromCursor(db.getDateWiseSalesReport(from_date,To_date)));
			getLoad2ndList(arrayList);
		} else{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObject.put("Staff_ID", REPORT_STAFF_ID);
				jsonObject.put("From_Date", from_date);
				jsonObject.put("To_Date", To_date);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same request body as the commission tab with a different endpoint; the rows come
			// back through onAsyncTaskFinished and load while tab2_layout is visible.
			new General_AsyncTask(Sales_Report_Activity.this, "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_sales_date_wise_report", jsonObject, this).execute();
		}		
	}
	
	// Get Sales Type Wise Report 3rd List from DB or server
	public void getTab3List() {
		arrayList = new ArrayList<Map<String,String>>();
		if(DataFrom.equalsIgnoreCase("L")){
			arrayList.addAll(Utils.getArrayListFromCursor(db.getSalesTypewiseReport(from_date,To_date)));
			getLoad3rdList(arrayList);
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObject.put("Staff_ID", REPORT_STAFF_ID);
				jsonObject.put("From_Date", from_date);
				jsonObject.put("To_Date", To_date);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same request body again, aimed at the type-wise endpoint; rows load while
			// tab3_layout is visible.
			new General_AsyncTask(Sales_Report_Activity.this, "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_sales_type_wise_report", jsonObject, this).execute();
		}		
	}
	
	// get total for 2nd list 
	private void GeTTotal_2() {
		// Adds up Tot_Sales into the second footer total only, since LoadTab hides tv_txtTotal1 on
		// this tab; an empty list shows 0.
		long Tot_Sales = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			Tot_Sales = Tot_Sales+Integer.parseInt(arrayList.get(i).get("Tot_Sales"));
		}
		tv_txtTotal2.setText(String.valueOf(Tot_Sales));
	}

	// get total for 3rd list 
	private void GeTTotal_3() {
		// Same summing rule as the date-wise total, applied to the type-wise rows.
		long Tot_Sales = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			Tot_Sales = Tot_Sales+Integer.parseInt(arrayList.get(i).get("Tot_Sales"));
		}
		tv_txtTotal2.setText(String.valueOf(Tot_Sales));
	}
	
	/**
	 * On Back press handle of an activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// finish alone closes this report screen and returns to whatever started it.
		finish();
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		// The delivered list replaces the shared field first, because the loaders and totals read
		// the field rather than their parameter.
		arrayList = result;
		// Rows go to whichever tab layout is visible when they arrive, which is the tab last
		// chosen in LoadTab, so a result requested by a tab that has since been left fills the tab
		// now shown.
		if (tab1_layout.getVisibility() == View.VISIBLE) {
			getLoad1stList(arrayList);
		}
		else if (tab2_layout.getVisibility() == View.VISIBLE) {
			getLoad2ndList(arrayList);
		}
		else if (tab3_layout.getVisibility() == View.VISIBLE) {
			getLoad3rdList(arrayList);
		}else if (tab4_layout.getVisibility() == View.VISIBLE) {
			getLoad4thList(arrayList);
		}

	}

	public void getLoad1stList(ArrayList<Map<String, String>> result) {
		// Reads the arrayList field rather than result; every caller here passes that same list,
		// so the two agree. An empty list shows the not-found message and still installs an empty
		// adapter and zero totals.
		if (arrayList.size() > 0) {
			tv_tab1_not_found.setVisibility(View.GONE);
		} else {
			tv_tab1_not_found.setVisibility(View.VISIBLE);
			tv_tab1_not_found.setText(getString(R.string.exps_not_found));
		}
		// A new adapter is built on every load instead of refreshing the previous one.
		tab1_adapter = new Sales_Com_Adaptor(Sales_Report_Activity.this,arrayList,DataFrom);
		lv_tab1.setAdapter(tab1_adapter);
		GeTTotal_1();
	}
	
	public void getLoad2ndList(ArrayList<Map<String, String>> result) {
		if (arrayList.size() > 0) {
			tv_tab2_not_found.setVisibility(View.GONE);
		} else {
			tv_tab2_not_found.setVisibility(View.VISIBLE);
			tv_tab2_not_found.setText(getString(R.string.exps_not_found));
		}
		tab2_adapter = new Sales_Report_DateWise_Adaptor(Sales_Report_Activity.this,arrayList,DataFrom);
		lv_tab2.setAdapter(tab2_adapter);
		GeTTotal_2();
	}
	
	public void getLoad3rdList(ArrayList<Map<String, String>> result) {
		if (arrayList.size() > 0) {
			tv_tab3_not_found.setVisibility(View.GONE);
		} else {
			tv_tab3_not_found.setVisibility(View.VISIBLE);
			tv_tab3_not_found.setText(getString(R.string.exps_not_found));
		}
		tab3_adapter = new Sales_Report_TypeWise_Adaptor(Sales_Report_Activity.this,arrayList);
		lv_tab3.setAdapter(tab3_adapter);
		GeTTotal_3();
	}
	
	public void getLoad4thList(ArrayList<Map<String, String>> result) {
		if (arrayList.size() > 0) {
			tv_tab4_not_found.setVisibility(View.GONE);
		} else {
			tv_tab4_not_found.setVisibility(View.VISIBLE);
			// The detail tab uses a different not-found string resource than the other three tabs.
			tv_tab4_not_found.setText(getString(R.string.exp_not_found));
		}
		detail_report_adaptor = new Detail_Sales_Report_Adaptor(Sales_Report_Activity.this,R.layout.row_detail_sales_report,arrayList);
		lv_tab4.setAdapter(detail_report_adaptor);
		// Fills both footer totals, sales amount and commission amount, for the selected day only.
		GeTTotal_4();
	}
}
