/*
 * Shows a work-in-progress report as a list in one of two modes: a summary, or a detail view
 * filtered by the project picked in a spinner. The DataFrom extra selects the source: "L" reads
 * the local database through DatabaseHandler, and any other value posts a JSON request to a web
 * service through General_AsyncTask, whose rows come back in onAsyncTaskFinished. Both paths end
 * in getLoadList, which swaps in a fresh adapter and toggles the not-found message. The visibility
 * of spinner_bar also serves as the mode flag: visible means detail mode. The screen opens in
 * summary mode.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Work_In_Prog_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Work_In_Prog_Report_Activity extends Activity  implements View.OnClickListener,MyAsyncTask
{
	LinearLayout root,tab_bar_layout,tabbar_layout,spinner_bar,date_footer_view,footer_view;
	RelativeLayout top_bar_layout;
	TextView txtTitle,tv_NotFound;
	Button btn_report_type_1,btn_report_type_2,btn_help;
	Isconnected checkinternet;
	SharedPreferences staffPreference;
	ListView listView;
	Work_In_Prog_Report_Adaptor adapter;
	private int year,month,day;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	private ArrayList<Map<String,String>> arrayList;
	private Bundle extra;
	Spinner spinner_project;
	String response="";
	/**
	 * "L" selects the local database; any other value, including the empty string used when the
	 * extra is absent, selects the web service.
	 */
	String DataFrom="";
	String REPORT_STAFF_NAME="";
	/**
	 * Built once in onCreate with 12-hour day bounds and sent only in web service requests.
	 */
	String from_date="";
	String To_date="";
	String startDate= "";
	String endDate= "";
	/**
	 * Staff whose report is requested remotely; stays 0 when the extra is absent.
	 */
	int REPORT_STAFF_ID=0;
	String query="";
	
	String Current_Date="";
	/**
	 * Last spinner selection, kept so the detail tab can reload with it; 0 is the id of the ".All"
	 * row that the spinner query adds.
	 */
	int proj_id=0;
	//------------------------------------------------------------------------------------------------//
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are paired in onStart and onStop so the visible span of this
		// screen is recorded.
		GoogleAnalytics.getInstance(Work_In_Prog_Report_Activity.this).reportActivityStart(Work_In_Prog_Report_Activity.this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Work_In_Prog_Report_Activity.this,"Work_In_Prog_Report_Activity");
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Work_In_Prog_Report_Activity.this).reportActivityStop(Work_In_Prog_Report_Activity.this);
	}
	//-------------------------------------------------------------------------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_in_prog_report_screen);
		
		extra = getIntent().getExtras();
		// Each string extra falls back to "" so the later equalsIgnoreCase and concatenation calls
		// never see null.
		startDate = ((extra.getString("start_date")!=null)?extra.getString("start_date"):"");
		endDate = ((extra.getString("end_date")!=null)?extra.getString("end_date"):"");
		DataFrom = ((extra.getString("DataFrom")!=null)?extra.getString("DataFrom"):"");
		REPORT_STAFF_NAME = ((extra.getString("REPORT_STAFF_NAME")!=null)?extra.getString("REPORT_STAFF_NAME"):"");
		// The ternary yields 0 when the key is missing or stored as 0, the same as the default
		// passed to getInt.
		REPORT_STAFF_ID = ((extra.getInt("REPORT_STAFF_ID",0)!=0)?extra.getInt("REPORT_STAFF_ID",0):0);
		
		// For example, a start date becomes its US-formatted form plus " 00:00:00 AM", and the end
		// date gets " 11:59:59 PM", so the range covers both whole days.
		from_date  = Utils.GetUSDateFormat(startDate)+" 00:00:00 AM";
		To_date    = Utils.GetUSDateFormat(endDate)+" 11:59:59 PM";
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = this.getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication)getApplicationContext();
		db = application.getDbHelper();
		
		listView = (ListView)findViewById(R.id.listView);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout) findViewById(R.id.tab_bar_layout);
		date_footer_view = (LinearLayout) findViewById(R.id.date_footer_view);
		root = (LinearLayout) findViewById(R.id.root);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);

		spinner_bar = (LinearLayout) findViewById(R.id.spinner_bar);

		tv_NotFound = (TextView) findViewById(R.id.tv_NotFound);
		txtTitle = (TextView)findViewById(R.id.top_bar_txtTitle);
		// Local data is the user's own report; otherwise the title names the staff member passed
		// in by the caller.
		if(DataFrom.equalsIgnoreCase("L")){
			txtTitle.setText("My Site Live Reporting \n"+startDate+"-"+endDate);
		}else{
			txtTitle.setText(REPORT_STAFF_NAME+"'s Site Live Reporting \n"+startDate+"-"+endDate);
		}
		btn_report_type_1 = (Button)findViewById(R.id.btn_report_type_1);
		btn_report_type_2 = (Button)findViewById(R.id.btn_report_type_2);
		btn_help = (Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		
		spinner_project= (Spinner)findViewById(R.id.spinner_project);
		
		query = "Select 0 as ID,'.All' as Disp_Txt "
				+ "UNION ALL "
				+ "Select SHelpID as ID,HName as Disp_Txt "
				+ "From HelpSub where  HelpID = 10 AND Active = 1 order by Disp_Txt";
		// Fills the spinner with a synthetic row, id 0 and label ".All", plus the active HelpSub
		// rows under HelpID 10, sorted by label; under byte-order sorting the leading dot places
		// ".All" ahead of names that start with letters or digits.
		Utils.FillComboByQuery(spinner_project,
				"Select 0 as ID,'.All' as Disp_Txt "
				+ "UNION ALL "
				+ "Select SHelpID as ID,HName as Disp_Txt "
				+ "From HelpSub where  HelpID = 10 AND Active = 1 order by Disp_Txt", db, this);

		//------------------------------------------------------------
		spinner_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3)
			{
				// Android also fires this callback when the spinner is first laid out, so the
				// visibility check stops a detail load while summary mode is showing.
				proj_id = (int) spinner_project.getSelectedItemId();
				if(spinner_bar.getVisibility() == View.VISIBLE){
					getWipDetailsList(proj_id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		//--------------------------------------------
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Calendar.MONTH is zero-based, so month is passed to the formatter as read.
		Current_Date = Utils.CommanDateFormat(year, month, day);

		// Theme colours come from preferences, and 0 (fully transparent) is used when a key is
		// missing.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		
		
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// The colours set here are overwritten a few lines below, so the summary tab is the one
		// left highlighted.
		btn_report_type_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		btn_report_type_2.setBackgroundColor(getResources().getColor(R.color.traparent));
		date_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		spinner_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		// Hiding the bar puts the screen in summary mode, matching the summary load below.
		spinner_bar.setVisibility(View.GONE);
		btn_report_type_1.setBackgroundColor(getResources().getColor(R.color.traparent));
		btn_report_type_2.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		btn_report_type_1.setTextColor(getResources().getColor(R.color.black));
		btn_report_type_2.setTextColor(staffPreference.getInt("Top_FC", 0));

		// Loads the initial list; the click listeners are attached afterwards.
		getWipSummaryList();
		btn_report_type_1.setOnClickListener(this);
		btn_report_type_2.setOnClickListener(this);
		btn_help.setOnClickListener(this);

	}
	//--------------------------------------------------------------------------------------------------//
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	//--------------------------------------------------------------------------------------------------//
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//--------------------------------------------------------------------------------------------------//
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	//--------------------------------------------------------------------------------------------------//		
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_help:
			// Shows help entry 21 from the help table.
			Utils.DisplayHelpFromTable(this,21);
			break;
		case R.id.btn_report_type_1:

			// Making the bar visible switches to detail mode; the spinner listener relies on this
			// before it reloads.
			spinner_bar.setVisibility(View.VISIBLE);
			btn_report_type_1.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_report_type_2.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_report_type_1.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_report_type_2.setTextColor(getResources().getColor(R.color.black));

			// Reuses the last spinner choice, so switching tabs keeps the project filter.
			getWipDetailsList(proj_id);
			break;
		case R.id.btn_report_type_2:

			// Hiding the bar switches back to summary mode, and later spinner selections no longer
			// reload.
			spinner_bar.setVisibility(View.GONE);
			btn_report_type_1.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_report_type_2.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
			btn_report_type_1.setTextColor(getResources().getColor(R.color.black));
			btn_report_type_2.setTextColor(staffPreference.getInt("Top_FC", 0));
			
			getWipSummaryList();
			break;
			
		default:
			break;
		}
	}
	/**
	 * Loads detail rows for one project, or for all when proj_id is 0. Local rows are shown at
	 * once; remote rows arrive later through onAsyncTaskFinished.
	 */
	private void getWipDetailsList(int proj_id)
	{
		// A new list on each call keeps rows from an earlier load out of the result.
		arrayList= new ArrayList<Map<String,String>>();

		if(DataFrom.equalsIgnoreCase("L")){
			String Rd_Start_date = Utils.GetUSDateFormat(startDate)+" 00:00:00 AM";
			String Rd_END_date = Utils.GetUSDateFormat(endDate)+" 23:59:59";
			arrayList.addAll(Utils.getArrayListFromCursor(db.Get_Wip_Details_Report(Rd_Start_date, Rd_END_date, proj_id)));
			getLoadList(arrayList);
		}else{
			// When offline, only a dialog is shown, and the list keeps whatever it displayed
			// before.
			if(checkinternet.isConnected())
			{
				JSONObject json_param = new JSONObject();
				try {
					// The database name saved in preferences is sent trimmed, and is empty when it
					// was never saved.
					json_param.put("db_name", staffPreference.getString("db_name", "").trim());
					json_param.put("Staff_ID", REPORT_STAFF_ID);
					json_param.put("From_Date", from_date);
					json_param.put("To_Date", To_date);
					json_param.put("Project_ID", proj_id);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Runs in the background; this activity serves both as the context and as the
				// callback that receives the rows.
				new General_AsyncTask(this,"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_work_progress_det", json_param, this).execute();

			}else{
				Utils.CommanDialog(Work_In_Prog_Report_Activity.this,getString(R.string.network_error), "Network Error", false);
			}
		}
	}
	/**
	 * Same flow as the detail load, but without a project filter and using the summary query and
	 * endpoint.
	 */
	private void getWipSummaryList()
	{
		arrayList= new ArrayList<Map<String,String>>();

		if(DataFrom.equalsIgnoreCase("L")){
			String Rd_Start_date = Utils.GetUSDateFormat(startDate)+" 00:00:00";
			String Rd_END_date = Utils.GetUSDateFormat(endDate)+" 23:59:59";
			arrayList.addAll(Utils.getArrayListFromCursor(db.Get_Wip_Summary_Report(Rd_Start_date, Rd_END_date)));
			getLoadList(arrayList);
		}else{
			if(checkinternet.isConnected())
			{
				JSONObject json_param = new JSONObject();
				try {
					json_param.put("db_name", staffPreference.getString("db_name", "").trim());
					json_param.put("Staff_ID", REPORT_STAFF_ID);
					json_param.put("From_Date", from_date);
					json_param.put("To_Date", To_date);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				new General_AsyncTask(this,"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_work_progress_summ", json_param, this).execute();

			}else{
				Utils.CommanDialog(Work_In_Prog_Report_Activity.this,getString(R.string.network_error), "Network Error", false);
			}
			
		}
	}
	//--------------------------------------------------------------------------------------------
		@Override
		public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
			// Rows from either web service call replace the current list; the request that
			// finishes last decides what is shown.
			arrayList= result;
			getLoadList(arrayList);
		}
		//----------------------------------------------------------------------------------------------------------------------//	
		public void getLoadList(ArrayList<Map<String, String>> result)
		{
			// An empty result shows the not-found text, but the adapter is still replaced, so the
			// older rows are cleared.
			if(result.size()>0)
			{
				tv_NotFound.setVisibility(View.GONE);
			}else{
				tv_NotFound.setVisibility(View.VISIBLE);
				tv_NotFound.setText(getString(R.string.exp_not_found));
			}
			// A new adapter is built on every load, and DataFrom is passed along so rows can be
			// laid out for their source.
			adapter = new Work_In_Prog_Report_Adaptor(Work_In_Prog_Report_Activity.this,
					R.layout.row_wip_report,result, DataFrom);
			listView.setAdapter(adapter);
		}
//--------------------------------------------------------------------------------------------
}
