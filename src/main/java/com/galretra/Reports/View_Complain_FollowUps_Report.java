/*
 * Shows a complaint and follow-up report for one date range, either for the current user (DataFrom
 * "L") or for a staff member named in the launching intent. Tab buttons switch between a date-wise
 * summary and a per-day detail list. Each tab posts a JSON request through General_AsyncTask, and
 * the rows come back to onAsyncTaskFinished, which keeps a copy in BackUp and routes them to
 * whichever tab layout is visible. The spinner picks complaint or follow-up summaries, and their
 * counters are summed into the totals views. The detail tab filters the backed-up rows to one day
 * held in year, month and day; the previous and next buttons, the date picker and date-wise row
 * clicks all change that day.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.galretra.adaptor.Comp_Summary_By_Staff_Adaptor;
import com.galretra.adaptor.Complain_FollowUp_Report_Adaptor;
import com.galretra.adaptor.DateWise_Complain_Report_Adaptor;
import com.galretra.adaptor.Followup_Summary_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so that the General_AsyncTask requests started here can hand their parsed
 * rows back to onAsyncTaskFinished on this activity.
 */
public class View_Complain_FollowUps_Report extends Activity implements View.OnClickListener, MyAsyncTask {

	private StaffManagemenApplication application;

	LinearLayout date_wise_layout, detail_report_layout, month_wise_layout,
			root, tab_bar_layout, search_bar, footer_view, spin_layout,
			total_layout, header_layout1, header_layout2;
	RelativeLayout top_bar_layout;

	Button btn_date_wise, btn_month_wise, btn_detail_report, btn_help;
	TextView txtTitle, tv_Total_pending_Ho_comp, tv_total_ho_comp,
			tv_itemCount, tv_temp, tv_datewise_Not_Found, tv_detail_Not_Found,
			tv_data_Not_Found;
	TextView tv_Total_Rec_Comp, tv_Total_Solved_Comp, tv_Total_Pending_Solved;
	Isconnected checkinternet;
	SharedPreferences staffPreference;
	DatabaseHandler db;

	private Bundle extra;
	/**
	 * startDate and endDate are kept as received and shown in the title. DataFrom "L" selects the
	 * user's own report; any other value uses REPORT_STAFF_ID and REPORT_STAFF_NAME in titles and
	 * requests.
	 */
	String startDate = "", endDate = "", response = "", DataFrom = "",
			REPORT_STAFF_NAME = "";
	int REPORT_STAFF_ID = 0;
	Button btn_next_date, btn_pre_date, view_date_filter;

	ListView lv_datewise, lv_detail, lv_monthwise;
	private ArrayList<String> send_Array;
	Complain_FollowUp_Report_Adaptor adapter;
	DateWise_Complain_Report_Adaptor datewise_adapter;
	Comp_Summary_By_Staff_Adaptor comp_summary_report_adaptor;
	Followup_Summary_Report_Adaptor followup_summary_report_adapter;

	/**
	 * Full copy of the last response. geDetailReportList rebuilds Detail_Report from it, so
	 * changing the day filters locally without a new request.
	 */
	ArrayList<Map<String, String>> BackUp;
	Spinner spinner_fillter;

	/**
	 * Rows currently shown. It is replaced before each request and by onAsyncTaskFinished.
	 * geDetailReportList clears and refills it in place, so the list object given to the detail
	 * adapter stays the same instance.
	 */
	private ArrayList<Map<String, String>> Detail_Report;
	String from_date = "", To_date = "", Current_Date = "";
	/**
	 * The day used by the detail tab. month is zero-based like Calendar.MONTH, so it is compared
	 * as month + 1 against the one-based month in row dates.
	 */
	private int year, month, day;
	/**
	 * Seeds and records the date picker only. The previous and next buttons change year, month and
	 * day without touching it.
	 */
	Calendar myCalendar = Calendar.getInstance();
	Map<String, String> selDate = null;

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop, so analytics records each period this screen
		// is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"View_Complain_FollowUps_Report");
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_complain_followup_report_screen);

		// A missing string extra falls back to "" and a missing staff id falls back to 0, so the
		// later equalsIgnoreCase calls and JSON puts never see null.
		extra = getIntent().getExtras();
		if (extra != null) {
			startDate = extra.getString("start_date") != null ? extra
					.getString("start_date") : "";
			endDate = extra.getString("end_date") != null ? extra
					.getString("end_date") : "";
			DataFrom = extra.getString("DataFrom") != null ? extra
					.getString("DataFrom") : "";
			REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME") != null ? extra
					.getString("REPORT_STAFF_NAME") : "";
			REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
			// Requests send these converted dates, while the title below shows the raw startDate
			// and endDate.
			from_date = Utils.GetUSDateFormat(startDate);
			To_date = Utils.GetUSDateFormat(endDate);
		}

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",
				MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout) findViewById(R.id.tab_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		total_layout = (LinearLayout) findViewById(R.id.total_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		if (DataFrom.equalsIgnoreCase("L")) {
			txtTitle.setText("My Complains & FollowUps  Report \n" + startDate
					+ " - " + endDate);
		} else {
			txtTitle.setText(REPORT_STAFF_NAME
					+ "'s Complains & FollowUps Report \n" + startDate + " - "
					+ endDate);
		}

		btn_date_wise = (Button) findViewById(R.id.btn_date_wise);
		btn_month_wise = (Button) findViewById(R.id.btn_month_wise);
		btn_detail_report = (Button) findViewById(R.id.btn_detail_report);
		btn_help = (Button) findViewById(R.id.btn_help);
		// The month-wise tab is hidden, so only the date-wise and detail tabs can be reached by
		// button.
		btn_month_wise.setVisibility(View.GONE);
		btn_help.setVisibility(View.VISIBLE);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);

		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_Total_Rec_Comp = (TextView) findViewById(R.id.tv_Total_Rec_Comp);
		tv_Total_Rec_Comp.setSelected(true);
		tv_total_ho_comp = (TextView) findViewById(R.id.tv_total_ho_comp);
		tv_total_ho_comp.setSelected(true);
		tv_total_ho_comp = (TextView) findViewById(R.id.tv_total_ho_comp);
		tv_total_ho_comp.setSelected(true);

		tv_Total_pending_Ho_comp = (TextView) findViewById(R.id.tv_Total_pending_Ho_comp);
		tv_Total_pending_Ho_comp.setSelected(true);
		tv_Total_Solved_Comp = (TextView) findViewById(R.id.tv_Total_Solved_Comp);
		tv_Total_Solved_Comp.setSelected(true);
		tv_Total_Pending_Solved = (TextView) findViewById(R.id.tv_Total_Pending_Solved);
		tv_Total_Pending_Solved.setSelected(true);
		tv_datewise_Not_Found = (TextView) findViewById(R.id.tv_datewise_Not_Found);
		tv_detail_Not_Found = (TextView) findViewById(R.id.tv_detail_Not_Found);
		tv_data_Not_Found = (TextView) findViewById(R.id.tv_data_Not_Found);

		date_wise_layout = (LinearLayout) findViewById(R.id.date_wise_layout);
		detail_report_layout = (LinearLayout) findViewById(R.id.detail_report_layout);
		month_wise_layout = (LinearLayout) findViewById(R.id.month_wise_layout);
		header_layout1 = (LinearLayout) findViewById(R.id.header_layout1);
		header_layout2 = (LinearLayout) findViewById(R.id.header_layout2);
		lv_datewise = (ListView) findViewById(R.id.lv_datewise);

		lv_datewise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes Detail_Report, which at this point holds the date-wise
						// rows this list was built from. The row date is split on "-" as day,
						// month and year, and the month part is made zero-based, so a month part
						// of 3 becomes 2. If parsing fails, the previously chosen day stays, and
						// the detail tab still opens filtered to that day.
						selDate = Detail_Report.get(position);
						try {
							String date = selDate.get("date");
							year = Integer.parseInt(date.split("-")[2]);
							month = Integer.parseInt(date.split("-")[1]) - 1;
							day = Integer.parseInt(date.split("-")[0]);
							Current_Date = Utils.CommanDateFormat(year,
									month, day);
							view_date_filter.setText(Current_Date);
						} catch (Exception e) {
						}
						LoadTab(R.id.btn_detail_report);
					}
				});

		lv_detail = (ListView) findViewById(R.id.lv_detail);
		lv_detail
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		lv_monthwise = (ListView) findViewById(R.id.lv_monthwise);

		// ==============BackGround====================
		top_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt(
				"ic_bg_color", 0));
		tab_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Middle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",
				0));
		btn_date_wise.setBackgroundColor(staffPreference
				.getInt("SubTitle_BG", 0));
		btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
		footer_view.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));
		search_bar.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));

		btn_date_wise.setTextColor(staffPreference.getInt("Top_FC",
				0));
		btn_month_wise.setTextColor(getResources().getColor(R.color.black));

		// The detail tab starts on today until the user picks another day.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		Current_Date = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(Current_Date);

		spinner_fillter = (Spinner) findViewById(R.id.spinner_fillter);
		spinner_fillter
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Every selection the spinner reports reloads the date-wise summary, and the
					// chosen position decides between complaint and follow-up data.
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						getDateWiseList();
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		btn_date_wise.setOnClickListener(this);
		btn_month_wise.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.btn_date_wise:
			LoadTab(R.id.btn_date_wise);
			break;
		case R.id.btn_month_wise:
			LoadTab(R.id.btn_month_wise);
			break;
		case R.id.btn_detail_report:
			LoadTab(R.id.btn_detail_report);
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(View_Complain_FollowUps_Report.this, 11);
			break;
		case R.id.btn_pre_date:
			// Calendar is lenient by default, so day - 1 on the first of a month rolls back a
			// month. For example, set(y, 0, 0) gives day 31 of month 11 of year y - 1.
			Calendar preCal = Calendar.getInstance();
			preCal.set(year, month, day - 1);
			year = preCal.get(Calendar.YEAR);
			month = preCal.get(Calendar.MONTH);
			day = preCal.get(Calendar.DAY_OF_MONTH);
			Current_Date = Utils.CommanDateFormat(year, month, day);
			view_date_filter.setText(Current_Date);
			// This only refilters the rows already fetched; no request is sent.
			geDetailReportList(Current_Date);
			break;
		case R.id.btn_next_date:
			Calendar nextCal = Calendar.getInstance();
			// Going past a month end rolls forward. For example, day 31 of month 0 plus one gives
			// day 1 of month 1.
			nextCal.set(year, month, day + 1);
			year = nextCal.get(Calendar.YEAR);
			month = nextCal.get(Calendar.MONTH);
			day = nextCal.get(Calendar.DAY_OF_MONTH);
			Current_Date = Utils.CommanDateFormat(year, month, day);
			view_date_filter.setText(Current_Date);
			geDetailReportList(Current_Date);
			break;
		case R.id.view_date_filter:
			// The dialog opens at myCalendar, not at year, month and day, so after using the
			// previous or next button it still shows the last picked day, or today.
			new DatePickerDialog(View_Complain_FollowUps_Report.this, dateSetListner,
					myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}

	/**
	 * Highlights the chosen tab with the SubTitle_BG background and Top_FC text color, resets the
	 * other tabs to transparent and black, shows that tab's layout, and then starts its load. The
	 * layout must become visible before the load starts, because onAsyncTaskFinished picks where
	 * results go by checking which layout is visible.
	 */
	private void LoadTab(int id) {
		switch (id) {
		case R.id.btn_date_wise:
			btn_date_wise.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));

			btn_date_wise.setTextColor(staffPreference.getInt("Top_FC",
					0));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_detail_report.setTextColor(getResources().getColor(R.color.black));

			date_wise_layout.setVisibility(View.VISIBLE);
			month_wise_layout.setVisibility(View.GONE);
			detail_report_layout.setVisibility(View.GONE);
			total_layout.setVisibility(View.VISIBLE);
			getDateWiseList();
			break;
		case R.id.btn_month_wise:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));

			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_month_wise.setTextColor(staffPreference.getInt("Top_FC",
					0));
			btn_detail_report.setTextColor(getResources().getColor(R.color.black));

			date_wise_layout.setVisibility(View.GONE);
			month_wise_layout.setVisibility(View.VISIBLE);
			detail_report_layout.setVisibility(View.GONE);
			getMonthWiseList();
			break;
		case R.id.btn_detail_report:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));

			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_detail_report.setTextColor(staffPreference.getInt("Top_FC",
					0));

			date_wise_layout.setVisibility(View.GONE);
			month_wise_layout.setVisibility(View.GONE);
			detail_report_layout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE, so the totals row keeps its space while the detail list
			// is shown.
			total_layout.setVisibility(View.INVISIBLE);
			// Date-wise loads check the connection inside getDateWiseList; the detail tab checks
			// it here before requesting.
			if (checkinternet.isConnected()) {
				getLoadList();
			} else {
				Utils.CommanDialog(View_Complain_FollowUps_Report.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
			break;
		}
	}
	
	/**
	 * Fetches pending complaints for REPORT_STAFF_ID with no date range; the per-day filter is
	 * applied afterwards. Detail_Report is emptied first so it holds no stale rows while the
	 * request runs.
	 */
	private void getLoadList(){
			Detail_Report= new ArrayList<Map<String, String>>();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("db_name", staffPreference.getString("db_name","").trim());
				jsonObj.put("Staff_ID", REPORT_STAFF_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			General_AsyncTask task1=new General_AsyncTask(this, "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_complains_by_staff", jsonObj,this);
			task1.execute();
	}

	/**
	 * Builds the summary request for the spinner position. Position 0 asks for complaint
	 * summaries: the overall one when DataFrom is "L" and the per-staff one otherwise. Position 1
	 * asks for per-staff follow-up summaries. The matching header layout is shown for each case.
	 */
	public void getDateWiseList() {
		Detail_Report=new ArrayList<Map<String, String>>();
		JSONObject jsonObj = new JSONObject();
		String url = "";
			switch (spinner_fillter.getSelectedItemPosition()) {
			case 0:
				if (DataFrom.equalsIgnoreCase("L")) {
					header_layout1.setVisibility(View.VISIBLE);
					header_layout2.setVisibility(View.GONE);

					try {
						jsonObj.put("db_name",staffPreference.getString("db_name", "").trim());
						// Appending 00:00:00 and 23:59:59 makes both end days fully part of the
						// range.
						jsonObj.put("From_Date", from_date + " 00:00:00");
						jsonObj.put("To_Date", To_date + " 23:59:59");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					url = "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_complain_summ";
				} else {
					header_layout2.setVisibility(View.VISIBLE);
					header_layout1.setVisibility(View.GONE);
					try {
						jsonObj.put("db_name",staffPreference.getString("db_name", "").trim());
						jsonObj.put("Staff_ID", REPORT_STAFF_ID);
						jsonObj.put("From_Date", from_date + " 00:00:00");
						jsonObj.put("To_Date", To_date + " 23:59:59");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					url = "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_complain_summ_by_staff";
				}
				break;
			case 1:
				header_layout2.setVisibility(View.VISIBLE);
				header_layout1.setVisibility(View.GONE);
				try {
					jsonObj.put("db_name",staffPreference.getString("db_name", "").trim());
					jsonObj.put("Staff_ID", REPORT_STAFF_ID);
					jsonObj.put("From_Date", from_date + " 00:00:00");
					jsonObj.put("To_Date", To_date + " 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				url = "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_followup_summ";
				break;
			}
		if (checkinternet.isConnected()) {
			General_AsyncTask task1=new General_AsyncTask(this, url, jsonObj,this);
			task1.execute();
		} else {
			Utils.CommanDialog(View_Complain_FollowUps_Report.this,
					getString(R.string.network_error), "Network Error", false);
		}
	}

	/**
	 * Keeps only those BackUp rows whose Entry_Date_Time, before the first space, reads as
	 * month/day/year and matches the selected year, month and day. For example, with month field
	 * 2, day 5 and the same year, a row starting "3/5/" is kept because 2 + 1 == 3. Rows with a
	 * missing or unparsable date are skipped by the empty catch. If BackUp is null or empty, the
	 * list is only cleared and the adapter is not notified.
	 */
	private void geDetailReportList(String current_date) {
		if (Detail_Report!=null) {
			Detail_Report.clear();
		}else{
			Detail_Report= new ArrayList<Map<String, String>>();
		}
		if (BackUp!=null&&BackUp.size()>0) {
			for (Map<String, String> object : BackUp) {
				String Date = null;
				int Month = 0, dateIS = 0, yearIS = 0;
				try {
					Date = object.get("Entry_Date_Time");
					Month = Integer.parseInt(Date.split(" ")[0].split("/")[0]);
					dateIS = Integer.parseInt(Date.split(" ")[0].split("/")[1]);
					yearIS = Integer.parseInt(Date.split(" ")[0].split("/")[2]);
					if (day == dateIS && month + 1 == Month && year == yearIS) {
						Detail_Report.add(object);
					}
				} catch (Exception e) {
				}
			}
			// Detail_Report was refilled in place, so the adapter built on it in getLoadSecondList
			// is told to redraw.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/********************* GET DATE FROM DATEPICKER ******************/
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		// The year parameter hides the field, so the field is written through
		// View_Complain_FollowUps_Report.this.year, while month and day set the fields directly.
		// The values are read back from myCalendar so they are the ones the calendar normalised.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			View_Complain_FollowUps_Report.this.year = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			String selectedDate = Utils.CommanDateFormat(
					View_Complain_FollowUps_Report.this.year, month, day);
			Current_Date = selectedDate;
			view_date_filter.setText(Current_Date);
			geDetailReportList(selectedDate);
		}
	};

	/********************* GET VALUE FROM THREAD ******************/
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> Value_Of_report) {
		// The requests from getLoadList and getDateWiseList pass this activity as receiver, so
		// their rows arrive here. A separate copy goes into BackUp, so later day filtering, which
		// clears Detail_Report, keeps the fetched rows. tv_itemCount shows the full response size,
		// set before any per-day filtering.
		Detail_Report = Value_Of_report;
		BackUp = new ArrayList<Map<String, String>>();
		BackUp.addAll(Detail_Report);
		tv_itemCount.setText(""+Detail_Report.size());
		// Results are routed by the currently visible layout, so a response that arrives after a
		// tab switch is handled by the newer tab.
		if (date_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadFirstList();
		} else if (detail_report_layout.getVisibility() == View.VISIBLE) {
			getLoadSecondList();
		} else if (month_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadThirdList();
		}
	}
	
	/**
	 * Picks the adapter and totals routine for the same spinner position and DataFrom combination
	 * that getDateWiseList used to build the request. Each adapter therefore gets rows from its
	 * matching endpoint.
	 */
	public void getLoadFirstList()
	{
			if (Detail_Report.size() > 0) {
				tv_datewise_Not_Found.setVisibility(View.GONE);
			} else {
				tv_datewise_Not_Found.setVisibility(View.VISIBLE);
				tv_datewise_Not_Found.setText(getString(R.string.exp_not_found));
			}
			switch (spinner_fillter.getSelectedItemPosition()) {
			case 0:
				if (DataFrom.equalsIgnoreCase("L")) {
					datewise_adapter = new DateWise_Complain_Report_Adaptor(this,Detail_Report, DataFrom);
					lv_datewise.setAdapter(datewise_adapter);
					GeTTotal_ForAllComp(Detail_Report);
				} else {
					comp_summary_report_adaptor = new Comp_Summary_By_Staff_Adaptor(this, Detail_Report);
					lv_datewise.setAdapter(comp_summary_report_adaptor);
					GeTTotal_ForComp_Summary_By_Staff(Detail_Report);
				}
				break;
			case 1:
				followup_summary_report_adapter = new Followup_Summary_Report_Adaptor(this,Detail_Report);
				lv_datewise.setAdapter(followup_summary_report_adapter);
				GeTTotal_ForFollowUps(Detail_Report);
				break;
			}
	}
	
	/**
	 * Sums five counters over all rows into longs; empty input gives all zeros. Every row must
	 * carry handover, pending_handover, rec_complain, solved and pending_solved as integer
	 * strings. A missing or non-numeric value makes parseInt throw, and nothing here catches it.
	 * This variant shows the two hand-over totals and makes tv_temp INVISIBLE.
	 */
	private void GeTTotal_ForAllComp(ArrayList<Map<String, String>> detail_report) {
		long HandOver = 0, Pending_HandOver = 0;
		long Rec_Complain = 0, Solved = 0, Pending_Solved = 0;

		for (int i = 0; i < detail_report.size(); i++) {
			HandOver += (long) Integer.parseInt(detail_report.get(i).get(
					"handover"));
			Pending_HandOver += (long) Integer.parseInt(detail_report.get(i)
					.get("pending_handover"));
			Rec_Complain += (long) Integer.parseInt(detail_report.get(i).get(
					"rec_complain"));
			Solved += (long) Integer.parseInt(detail_report.get(i).get("solved"));
			Pending_Solved += (long) Integer.parseInt(detail_report.get(i).get(
					"pending_solved"));
		}

		tv_temp.setVisibility(View.INVISIBLE);
		tv_total_ho_comp.setVisibility(View.VISIBLE);
		tv_Total_pending_Ho_comp.setVisibility(View.VISIBLE);
		
		tv_total_ho_comp.setText(String.valueOf(HandOver));
		tv_Total_pending_Ho_comp.setText(String.valueOf(Pending_HandOver));
		tv_Total_Rec_Comp.setText(String.valueOf(Rec_Complain));
		tv_Total_Solved_Comp.setText(String.valueOf(Solved));
		tv_Total_Pending_Solved.setText(String.valueOf(Pending_Solved));
	}
	
	/**
	 * Per-staff summary rows carry rec_complain, solved and pending only. The hand-over views and
	 * tv_temp are set to GONE, and the three shared views show received, solved and pending.
	 */
	private void GeTTotal_ForComp_Summary_By_Staff(ArrayList<Map<String, String>> detail_report) {
		long Rec_Complain = 0, Solved = 0, Pending = 0;
		for (int i = 0; i < detail_report.size(); i++) {
			Rec_Complain += (long) Integer.parseInt(detail_report.get(i).get(
					"rec_complain"));
			Solved += (long) Integer.parseInt(detail_report.get(i).get("solved"));
			Pending += (long) Integer.parseInt(detail_report.get(i)
					.get("pending"));
		}

		tv_temp.setVisibility(View.GONE);
		tv_total_ho_comp.setVisibility(View.GONE);
		tv_Total_pending_Ho_comp.setVisibility(View.GONE);

		tv_Total_Rec_Comp.setText(String.valueOf(Rec_Complain));
		tv_Total_Solved_Comp.setText(String.valueOf(Solved));
		tv_Total_Pending_Solved.setText(String.valueOf(Pending));
	}
	
	/**
	 * Follow-up rows reuse the same three totals views, and the total key goes into the
	 * received-complaints view.
	 */
	private void GeTTotal_ForFollowUps(ArrayList<Map<String, String>> detail_report) {
		long Total = 0, Solved = 0, Pending = 0;
		for (int i = 0; i < detail_report.size(); i++) {
			Total += (long) Integer.parseInt(detail_report.get(i).get("total"));
			Solved += (long) Integer.parseInt(detail_report.get(i).get("solved"));
			Pending += (long) Integer.parseInt(detail_report.get(i).get("pending"));
		}

		tv_temp.setVisibility(View.GONE);
		tv_total_ho_comp.setVisibility(View.GONE);
		tv_Total_pending_Ho_comp.setVisibility(View.GONE);
		
		tv_Total_Rec_Comp.setText(String.valueOf(Total));
		tv_Total_Solved_Comp.setText(String.valueOf(Solved));
		tv_Total_Pending_Solved.setText(String.valueOf(Pending));
	}

	public void getMonthWiseList()
	{
	}

	/**
	 * Builds the detail adapter over Detail_Report while it still holds the full response, then
	 * calls geDetailReportList to cut that same list down to the selected day. The not-found text
	 * is decided before the cut, so it reflects the whole response.
	 */
	public void getLoadSecondList()
		{
			
		if (Detail_Report.size() > 0) {
			tv_detail_Not_Found.setVisibility(View.GONE);
		} else {
			tv_detail_Not_Found.setVisibility(View.VISIBLE);
			tv_detail_Not_Found.setText(getString(R.string.exp_not_found));
		}
			adapter = new Complain_FollowUp_Report_Adaptor(this,R.layout.row_complain, Detail_Report, DataFrom, REPORT_STAFF_NAME);
			lv_detail.setAdapter(adapter);
			geDetailReportList(null);
	}

	/**
	 * For the month-wise layout, this only toggles the not-found text according to the response
	 * size.
	 */
	public void getLoadThirdList(){

		if (Detail_Report.size() > 0) {
			tv_data_Not_Found.setVisibility(View.GONE);
		} else {
			tv_data_Not_Found.setVisibility(View.VISIBLE);
			tv_data_Not_Found.setText(getString(R.string.exp_not_found));
		}
	}

	/**
	 * Flattens each item object into seven display lines: a name label, the name, desc_sub, rate,
	 * qty, a divider and total. If a key is missing, lines added before the failing getString stay
	 * and the rest of that item is skipped. The result is also stored in send_Array, which each
	 * call replaces. An empty array returns an empty list.
	 */
	public ArrayList<String> GetArrayFromJson(JSONArray array) {
		send_Array = new ArrayList<String>();
		if (array.length() > 0) {
			for (int x = 0; x < array.length(); x++) {
				JSONObject object;
				try {
					object = array.getJSONObject(x);
					send_Array.add("Item Name         - ");
					send_Array.add(object.getString("Item_Name"));
					send_Array.add("desc_sub               - "
							+ object.getString("desc_sub"));
					send_Array.add("Rate             - "
							+ object.getString("rate"));
					send_Array.add("Qty          - "
							+ object.getString("qty"));
					send_Array.add("----------------------------------------");
					send_Array.add("Total             - "
							+ object.getString("total"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return this.send_Array;
	}

	/**
	 * Shows a progress dialog and posts db_name with the constructor's ID as Staff_ID on a
	 * background thread. On success, it opens Detail_View_Activity_New with the flattened lines,
	 * type "A" and name as the title.
	 */
	public class GetComplainDetailTask extends AsyncTask<Void, Void, JSONArray> {
		MyCustomProgressDialog dialog;
		JSONArray jsonArray;
		String strDbName = "", strMsg = "", name;
	int ID,staff_id;

		public GetComplainDetailTask(int ID,String Name,int staff_id) {
			this.ID=ID;
			this.name=Name;
			this.staff_id=staff_id;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(
					View_Complain_FollowUps_Report.this);
			dialog.show();

		}

		@Override
		protected JSONArray doInBackground(Void... arg0) {
			HttpRequest handler = new HttpRequest();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("db_name",
						staffPreference.getString("db_name", "").trim());
				jsonObject.put("Staff_ID", ID);
				// response is an activity field, and here it is written from the background
				// thread.
				response = handler
						.sendJSONPost(
								"http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_sub_web",
								jsonObject);
				// An empty response or any exception leaves jsonArray null, which onPostExecute
				// reports with a "No Data Found!" toast.
				if (response.length() > 0) {
					jsonArray = new JSONArray(response);
				}
			} catch (Exception e) {
				strMsg = "Server Error!";
				e.printStackTrace();
			}
			return jsonArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArrays) {
			// The dialog is dismissed before the branch, so it closes on both the data and the
			// no-data paths.
			dialog.dismiss();
			if (jsonArrays != null) {
				Intent intent = new Intent(View_Complain_FollowUps_Report.this,
						Detail_View_Activity_New.class);
				intent.putExtra("jsonOBJ", GetArrayFromJson(jsonArrays));
				intent.putExtra("type", "A");
				intent.putExtra("Title", name);
				startActivity(intent);
			} else {
				Toast.makeText(View_Complain_FollowUps_Report.this, "No Data Found!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
