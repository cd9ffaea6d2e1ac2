/*
 * Shows one day's staff summary report fetched from a remote service, with arrows and a date
 * picker to move between days. onCreate reads the start date and department and designation
 * filters from the intent, builds a filter string, and issues the first request. Every date change
 * goes through getMyStaffSummaryList, which posts JSON through General_AsyncTask. Results come
 * back in onAsyncTaskFinished, which binds the list and sums the footer totals. The fields year,
 * month and day hold the displayed date and are shared by the arrow buttons and the picker.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.adaptor.My_Staff_Summary_Adaptor;
import com.galretra.manager.General_AsyncTask;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the click listener for its buttons and the callback passed to
 * General_AsyncTask, so every server reply lands in onAsyncTaskFinished.
 */
public class My_Staff_Summary_Activity extends Activity implements View.OnClickListener, MyAsyncTask{

	RelativeLayout top_bar_layout;
	LinearLayout root,details_footer_view,spin_layout;
	private Bundle extra;
	Isconnected checkinternet;
	TextView txtTitle,tv_detail,tv_txtTotal1,tv_txtTotal2,tv_txtTotal3,tv_details_exp;
	SharedPreferences staffPreference;
	Button btn_help,btn_pre_date,btn_next_date,view_date_filter;
	ListView lv_detail;
	My_Staff_Summary_Adaptor adaptor;
	
	String startDate = "", endDate = "";
	String response = "";
	String REPORT_STAFF_NAME = "";
	/**
	 * Taken from the shared preferences, not from the intent, even though it is only read when
	 * extras are present.
	 */
	int REPORT_STAFF_ID = 0;
	/**
	 * A value of zero for DEPT_ID or DESIG_ID means no condition for that field is added to
	 * str_filter.
	 */
	int DEPT_ID = 0;
	int DESIG_ID = 0;
	String from_date = "", To_date = "";
	
	/**
	 * Calendar-style fields for the currently shown date, with a zero-based month; the arrows
	 * change day and the picker overwrites all three.
	 */
	private int year, month, day;
	private ArrayList<Map<String, String>> Detail_Report_List;
	/**
	 * Built once in onCreate and sent unchanged as Filter_Str with every request for this screen.
	 */
	String str_filter = "";
	String Current_Date = "";
	
	Calendar myCalendar = Calendar.getInstance();
	
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "My_Staff_Summary_Activity");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_staff_summary_screen);
		extra = getIntent().getExtras();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		// Without extras, startDate stays empty and the IDs stay zero, so the first request goes
		// out with an empty date and no filter.
		if (extra != null)
		{
			REPORT_STAFF_ID = staffPreference.getInt("Staff_ID", 0);
			DEPT_ID = extra.getInt("Dept", 0);
			DESIG_ID = extra.getInt("Desig", 0);
			
			/* Parse the report start date */
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar calendar = Calendar.getInstance();
			// If the start_date extra is missing or not in dd/MM/yyyy form, the parse fails and
			// calendar keeps the current time, so the report opens on today.
			try {
				calendar.setTime(df.parse(extra.getString("start_date", "")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so a March date stores 2 here; Utils.CommanDateFormat
			// receives the same zero-based value.
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			startDate = Utils.CommanDateFormat(year, month, day);
		}
		
		if(DEPT_ID > 0)
		{
			// Department 3 and designation 7 give " and Department = 3 and Designation = 7"; each
			// part starts with " and" so the parts can be chained.
			str_filter = str_filter + " and Department = "+ DEPT_ID;
		}
		if(DESIG_ID > 0)
		{
			str_filter = str_filter + " and Designation = " + DESIG_ID;
		}
		
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		details_footer_view = (LinearLayout) findViewById(R.id.details_footer_view);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("All Staff Summary");
		tv_txtTotal1 = (TextView) findViewById(R.id.tv_txtTotal1);
		tv_txtTotal2 = (TextView) findViewById(R.id.tv_txtTotal2);
		tv_txtTotal3 = (TextView) findViewById(R.id.tv_txtTotal3);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_details_exp = (TextView) findViewById(R.id.tv_details_exp);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		lv_detail = (ListView)findViewById(R.id.lv_detail);
		
		/** SET Background COlor */
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		// Colours come from the preferences; with the default of 0 a view gets a fully transparent
		// colour.
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		// The request starts before the click listeners are attached; its result arrives later
		// through onAsyncTaskFinished.
		getMyStaffSummaryList(startDate, str_filter);
		
		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		view_date_filter.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 11);
			break;

		case R.id.btn_next_date:
			// day is changed in place, so repeated taps keep stepping from the last value; year
			// and month are left untouched here and passed to the helper as they are.
			day++;
			Current_Date = Utils.GetNextDate(year, month, day);
			getMyStaffSummaryList(Current_Date, str_filter);
			break;
			
		case R.id.btn_pre_date:
			day--;
			Current_Date = Utils.GetPreviousDate(year, month, day);
			getMyStaffSummaryList(Current_Date, str_filter);
			break;
			
		case R.id.view_date_filter:
			AppDialogUtils.showDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePickerDialog view, int selectedYear, int monthOfYear, int dayOfMonth) {
					// The picked date goes through myCalendar into year, month and day, so the
					// arrows continue from the chosen date.
					myCalendar.set(Calendar.YEAR, selectedYear);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					year = myCalendar.get(Calendar.YEAR);
					month = myCalendar.get(Calendar.MONTH);
					day = myCalendar.get(Calendar.DAY_OF_MONTH);
					getMyStaffSummaryList(Utils.CommanDateFormat(year, month, day), str_filter);
				}
			});
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	/** Get summary details **/
	private void getMyStaffSummaryList(String Date,String filter)
	{
		String urlform = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_summarry_all";
		// The button label shows the requested date even when there is no connection and no
		// request is sent.
		view_date_filter.setText(Date);
		// The old list is dropped at once; the screen keeps its old adapter until a reply replaces
		// it.
		Detail_Report_List = new ArrayList<Map<String,String>>();
		
		if (checkinternet.isConnected())
		{
			JSONObject json = new JSONObject();
			try {
				json.put("db_name", staffPreference.getString("db_name", "").trim());
				json.put("Staff_ID", REPORT_STAFF_ID);
				// Both bounds use the same day, 00:00:00 to 23:59:59, so each request covers
				// exactly one calendar day.
				json.put("From_Date", Utils.GetUSDateFormat(Date)+" 00:00:00");
				json.put("To_Date", Utils.GetUSDateFormat(Date)+" 23:59:59");
				json.put("Filter_Str", filter);	
			
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			

			General_AsyncTask asyncTask = new General_AsyncTask(this, urlform, json, this);
			asyncTask.execute();
		}
		else
		{
			Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
		}

	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String,String>> Data) {
		Detail_Report_List = Data;
		
		// An empty reply still sets an empty adapter and zero totals, and it shows the not-found
		// message.
		if(Detail_Report_List.size() > 0)
			tv_details_exp.setVisibility(View.GONE);
		else{
			tv_details_exp.setVisibility(View.VISIBLE);
			tv_details_exp.setText(getString(R.string.exp_not_found));
		}

		adaptor = new My_Staff_Summary_Adaptor(this, Detail_Report_List);
		lv_detail.setAdapter(adaptor);
		
		long tot_visit = 0,tot_col = 0,tot_exp = 0,tot_sale = 0,tot_ord = 0;
		double tot_day = 0,tot_amt = 0,tot_qty = 0,tot_wt = 0;
		for (int i = 0; i < Detail_Report_List.size(); i++)
		{
			tot_exp += Integer.parseInt(Detail_Report_List.get(i).get("Expense"));
			tot_sale += Integer.parseInt(Detail_Report_List.get(i).get("Sales"));
			tot_col += Integer.parseInt(Detail_Report_List.get(i).get("Collection"));
			tot_visit += Integer.parseInt(Detail_Report_List.get(i).get("Visit"));
			tot_ord += Integer.parseInt(Detail_Report_List.get(i).get("Order_Cnt"));
			
			tot_amt += Double.parseDouble(Detail_Report_List.get(i).get("Order"));
			tot_qty += Double.parseDouble(Detail_Report_List.get(i).get("Order_Qty"));
			tot_wt += Double.parseDouble(Detail_Report_List.get(i).get("Order_Weight"));
			tot_day += Double.parseDouble(Detail_Report_List.get(i).get("workingDay"));
			
		}
		
		tv_txtTotal1.setText("Sale - "+String.valueOf(tot_sale));
		tv_txtTotal2.setText("Col. - "+String.valueOf(tot_col));
		tv_txtTotal3.setText("Exp - "+String.valueOf(tot_exp));
		
		tv_detail.setText("Atte. - "+ String.valueOf(tot_day) + ",   Visit-" + tot_visit + ",   Col.-" + tot_col + ",   Exp.-" + tot_exp + ",   Sale-" + tot_sale
				+ "\nOrd-" + tot_ord + ",   Amt-" + String.format("%.2f", tot_amt) + ",   Qty-" + String.format("%.2f", tot_qty) + ",   Wt.-" + String.format("%.2f", tot_wt));
	}
}
