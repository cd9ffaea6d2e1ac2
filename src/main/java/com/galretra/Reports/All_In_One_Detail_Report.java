/*
 * Shows one staff member's combined expense, collection and sales entries for a single day, with a
 * total per type. onCreate reads the staff member and title from the launching intent, themes the
 * screen from the "StaffMngrData" preferences, and loads today's entries. The previous/next
 * buttons and the date picker change the shared years/month/day fields and Current_Date, then call
 * geDetailReportList again. That method posts a JSON request through General_AsyncTask, and
 * onAsyncTaskFinished receives the rows, fills the list and recomputes the footer totals.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import com.galretra.adaptor.All_In_One_Detail_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class All_In_One_Detail_Report extends Activity implements View.OnClickListener, MyAsyncTask {
	/**
	 * DataFrom picks whose report is shown: "L" means the signed-in staff member, and any other
	 * value means a staff member passed in by the caller.
	 */
	String startDate = "", endDate = "", response = "", DataFrom = "", REPORT_STAFF_NAME = "";
	Button btn_help, btn_pre_date, btn_next_date, btn_ViewLocation,
			view_date_filter;
	Isconnected checkinternet;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	private StaffManagemenApplication application;
	RelativeLayout top_bar_layout;
	LinearLayout root, details_footer_view, spin_layout;
	/**
	 * Staff ID sent with every request and passed on to the map screen; it stays 0 when the intent
	 * has no extras.
	 */
	int REPORT_STAFF_ID = 0;
	TextView txtTitle, tv_details_txtTotal, tv_Coll_txtTotal,
			tv_Sales_txtTotal, tv_details_exp;
	String from_date = "", To_date = "", Current_Date = "";
	/**
	 * Gives the date picker its starting value; only a picked date changes it, so the
	 * previous/next buttons don't move it.
	 */
	Calendar myCalendar = Calendar.getInstance();
	private ArrayList<Map<String, String>> Detail_Report_List;
	ListView lv_detail;
	All_In_One_Detail_Report_Adaptor detail_report_adaptor;
	/**
	 * The date now shown, kept as separate parts so the previous/next buttons can step the day and
	 * rebuild Current_Date from them.
	 */
	private int years, month, day;
	private Bundle extra;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"All_In_One_Detail_Report");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_in_one_detail_report_screen);

		extra = getIntent().getExtras();

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		details_footer_view = (LinearLayout) findViewById(R.id.details_footer_view);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		// Each string extra falls back to "" so that the later equalsIgnoreCase and concatenation
		// never see null.
		if (extra != null) {
			startDate = extra.getString("start_date") != null ? extra
					.getString("start_date") : "";
			endDate = extra.getString("end_date") != null ? extra
					.getString("end_date") : "";
			DataFrom = extra.getString("DataFrom") != null ? extra
					.getString("DataFrom") : "";
			REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME") != null ? extra
					.getString("REPORT_STAFF_NAME") : "";

			// For "L" the ID comes from the stored Staff_ID preference rather than the intent, and
			// the title is fixed instead of built from REPORT_STAFF_NAME.
			if (DataFrom.equalsIgnoreCase("L")) {
				txtTitle.setText("My Summary Report");
				REPORT_STAFF_ID = staffPreference.getInt("Staff_ID", 0);
			} else {
				REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
				txtTitle.setText(REPORT_STAFF_NAME + "'s Summary Report");
			}
		}

		btn_ViewLocation = (Button) findViewById(R.id.btn_ViewLocation);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);

		tv_details_txtTotal = (TextView) findViewById(R.id.tv_details_txtTotal);
		tv_Coll_txtTotal = (TextView) findViewById(R.id.tv_Coll_txtTotal);
		tv_Sales_txtTotal = (TextView) findViewById(R.id.tv_Sales_txtTotal);

		tv_details_exp = (TextView) findViewById(R.id.tv_details_exp);
		lv_detail = (ListView) findViewById(R.id.lv_detail);

		// Theme colours come from preferences; a missing key gives 0, which is a fully transparent
		// colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		details_footer_view.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));

		tv_details_txtTotal.setBackgroundColor(getResources().getColor(
				R.color.white));
		tv_Coll_txtTotal.setBackgroundColor(getResources().getColor(
				R.color.white));
		tv_Sales_txtTotal.setBackgroundColor(getResources().getColor(
				R.color.white));

		spin_layout
				.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		// The first load uses the device's current date, formatted by Utils.CommanDateFormat,
		// before any listener is attached.
		Calendar calobj = Calendar.getInstance();
		years = calobj.get(Calendar.YEAR);
		month = calobj.get(Calendar.MONTH);
		day = calobj.get(Calendar.DAY_OF_MONTH);

		Current_Date = Utils.CommanDateFormat(years, month, day);
		geDetailReportList(Current_Date);

		btn_ViewLocation.setOnClickListener(this);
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.btn_ViewLocation:
			in = new Intent(All_In_One_Detail_Report.this,
					Activity_On_Map_Report.class);
			in.putExtra("staffId", REPORT_STAFF_ID);
			// Start and end are the same day, so the map shows only the date on screen.
			in.putExtra("start_date", Utils.GetUSDateFormat(Current_Date));
			in.putExtra("end_date", Utils.GetUSDateFormat(Current_Date));
			in.putExtra("staff_name", REPORT_STAFF_NAME);
			startActivity(in);

			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 11);
			break;
		case R.id.btn_pre_date:
			// Only the day field changes; Utils.GetPreviousDate and Utils.GetNextDate receive the
			// adjusted day along with the stored year and month.
			day = day - 1;
			Current_Date = Utils.GetPreviousDate(years, month, day);
			geDetailReportList(Current_Date);
			break;
		case R.id.btn_next_date:
			day = day + 1;
			Current_Date = Utils.GetNextDate(years, month, day);
			geDetailReportList(Current_Date);
			break;
		case R.id.view_date_filter:
			// The dialog opens on myCalendar's date, which is the last date picked or, before any
			// pick, the moment the activity was created.
			DatePickerDialog date = new DatePickerDialog(this, dateSetListner,
					myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH));
			date.show();
		// view_date_filter has no break of its own and falls into default, which only breaks.
		default:
			break;
		}
	}

	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Writing the picked date into myCalendar makes the next dialog reopen on it; the
			// fields are then read back so the buttons step from this date.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			Current_Date = Utils.CommanDateFormat(years, month, day);
			geDetailReportList(Current_Date);
		}

	};

	private void geDetailReportList(final String Current_Date) {
		// The button label shows the requested date at once, before any response arrives.
		view_date_filter.setText(Current_Date);
		// A fresh empty list replaces the old one; the list view and totals keep their previous
		// contents until onAsyncTaskFinished runs.
		Detail_Report_List = new ArrayList<Map<String, String>>();
		if (checkinternet.isConnected()) {
			String requestUrl = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_all_in_one_detail";
			// get all in one detail list
			JSONObject jsObject = new JSONObject();
			try {
				jsObject.put("db_name",
						staffPreference.getString("db_name", "").trim());
				jsObject.put("Staff_ID", REPORT_STAFF_ID);
				// One whole day is asked for, from 00:00:00 to 23:59:59 on the same US-format
				// date.
				jsObject.put("From_Date",
						Utils.GetUSDateFormat(Current_Date) + " 00:00:00");
				jsObject.put("To_Date",
						Utils.GetUSDateFormat(Current_Date) + " 23:59:59");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// The task runs in the background and reports back through this activity's
			// onAsyncTaskFinished.
			General_AsyncTask mainTask = new General_AsyncTask(this,
					requestUrl, jsObject,
					All_In_One_Detail_Report.this);
			mainTask.execute();
		} else {
			// When offline, only a dialog appears and no request is sent.
			Utils.CommanDialog(
					All_In_One_Detail_Report.this,
					getString(R.string.network_error),
					"Network Error",
					false);
		}
	}

	/**
	 * get total sum from ArrayList
	 * */
	private void GetDetailWiseTotal() {
		// Each row adds its "Amt" to one running total chosen by its "Type". For example, rows of
		// Exp. 50, Sales 200 and Exp. 25 give an expense total of 75, a collection total of 0 and
		// a sales total of 200.
		long expTotal = 0;
		long COLLTotal = 0;
		long SalesTotal = 0;
		for (int p = 0; p < Detail_Report_List.size(); p++) {
			// Rows with an empty amount are skipped in all three checks. "Exp." is matched with
			// case, while "Sales" and "Coll." are matched without it.
			if (!Detail_Report_List.get(p).get("Amt").equals("")) {
				if (Detail_Report_List.get(p).get("Type").equals("Exp.")) {
					expTotal += Integer.parseInt(Detail_Report_List.get(p).get(
							"Amt"));
				}
			}
			if (!Detail_Report_List.get(p).get("Amt").equals("")) {
				if (Detail_Report_List.get(p).get("Type")
						.equalsIgnoreCase("Sales")) {
					SalesTotal += Integer.parseInt(Detail_Report_List.get(p)
							.get("Amt"));
				}
			}
			if (!Detail_Report_List.get(p).get("Amt").equals("")) {
				if (Detail_Report_List.get(p).get("Type")
						.equalsIgnoreCase("Coll.")) {
					COLLTotal += Integer.parseInt(Detail_Report_List.get(p)
							.get("Amt"));
				}
			}

		}
		// All three footers are rewritten on every load, so an empty result shows 0 in each.
		tv_details_txtTotal.setText(String.valueOf(expTotal));
		tv_Coll_txtTotal.setText(String.valueOf(COLLTotal));
		tv_Sales_txtTotal.setText(String.valueOf(SalesTotal));
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		// The task's list replaces the field, so GetDetailWiseTotal below sums exactly the rows
		// the adapter displays.
		Detail_Report_List = result;

		// An empty result shows the "not found" text in place of the list.
		if (Detail_Report_List.size() > 0) {
			tv_details_exp.setVisibility(View.GONE);
		} else {
			tv_details_exp.setVisibility(View.VISIBLE);
			tv_details_exp.setText(getString(R.string.exp_not_found));
		}

		// A new adapter is built on every load instead of refreshing the old one.
		detail_report_adaptor = new All_In_One_Detail_Report_Adaptor(
				All_In_One_Detail_Report.this, Detail_Report_List);
		lv_detail.setAdapter(detail_report_adaptor);

		// Totals are computed last, after the list is set.
		GetDetailWiseTotal();
	}

}
