/*
 * Shows one staff member's collection report for a date range in two tabs: a summary list with one
 * row per receipt date, and a detail list for a single day. onCreate reads the range, the
 * data-source flag and the staff from the intent extras, colours the screen from stored
 * preferences and loads the first tab. When DataFrom is "L" the rows come straight from the local
 * database and are shown at once. Otherwise a General_AsyncTask posts JSON parameters, and the
 * rows arrive later in onAsyncTaskFinished, which sends them to whichever tab layout is visible.
 * Every load replaces the shared arrayList, and the list click handlers and total methods then
 * read it by position.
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
import com.galretra.Common.Detail_View_Activity_Collection;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Collection_Report_Adaptor;
import com.galretra.adaptor.Detail_Collection_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so the General_AsyncTask started here can hand its rows back through
 * onAsyncTaskFinished.
 */
public class Collection_Report_Activity extends Activity implements
		View.OnClickListener, MyAsyncTask {
	private StaffManagemenApplication application;

	/**
	 * Rows of whichever tab loaded last; each load replaces it, and list taps index into it by
	 * position, so it must match the adapter on screen.
	 */
	private ArrayList<Map<String, String>> arrayList;

	/**
	 * The day shown in the detail tab; month is zero-based, as Calendar returns it.
	 */
	private int year, month, day;
	Isconnected checkinternet;
	String startDate = "", endDate = "";

	/**
	 * DataFrom equal to "L" (any case) selects the local database; any other value selects the
	 * remote service, including the empty default when the extra is missing.
	 */
	String response = "", DataFrom = "", REPORT_STAFF_NAME = "";

	int REPORT_STAFF_ID = 0;

	/**
	 * from_date and To_date bound the summary request from 00:00:00 on the start day to 23:59:59
	 * on the end day, so the whole end day is included.
	 */
	String from_date = "", To_date = "", Current_Date = "";

	Collection_Report_Adaptor tab1_adapter;

	Detail_Collection_Report_Adaptor detail_report_adaptor;

	/**
	 * Holds only the picker's state; the prev/next buttons and summary-row taps change year, month
	 * and day but not this, so the picker reopens at the last picked date or today.
	 */
	Calendar myCalendar = Calendar.getInstance();

	/**
	 * Stores the picked date, reads the fields back into year, month and day, and loads that day
	 * directly rather than through LoadTab, so tab colours and visibility stay as they are.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker datePicker, int selectedYear,
				int selectedMonth, int selectedDay) {
			myCalendar.set(Calendar.YEAR, selectedYear);
			myCalendar.set(Calendar.MONTH, selectedMonth);
			myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			year = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			Current_Date = Utils.CommanDateFormat(year, month, day);
			getTab2List(Current_Date);
		}
	};

	// UI controls
	Button btn_next_date, btn_pre_date, btn_help, view_date_filter,
			btn_tab_1, btn_tab_2;
	TextView tv_subtitle1, tv_subtitle2, tv_subtitle3, tv_subtitle4, txtTitle,
			tv_txtTotal1, tv_txtTotal2;
	LinearLayout total_layout, footer_view, tab1_layout, tab2_layout,
			spin_layout, subtitle_layout;
	ListView lv_tab1, lv_tab2;
	RelativeLayout top_bar_layout, root;
	TextView tv_tab1_not_found, tv_tab2_not_found, tv_tab3_not_found;
	SharedPreferences staffPreference;
	DatabaseHandler db;
	private Bundle extra;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Collection_Report_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_report_screen);
		// Expects the launching intent to carry extras; each string extra falls back to empty when
		// absent, and the staff id falls back to 0.
		extra = getIntent().getExtras();
		startDate = extra.getString("start_date") != null ? extra
				.getString("start_date") : "";
		endDate = extra.getString("end_date") != null ? extra
				.getString("end_date") : "";
		DataFrom = extra.getString("DataFrom") != null ? extra
				.getString("DataFrom") : "";
		REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME") != null ? extra
				.getString("REPORT_STAFF_NAME") : "";
		REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
		from_date = Utils.GetUSDateFormat(startDate) + " 00:00:00";
		To_date = Utils.GetUSDateFormat(endDate) + " 23:59:59";

		checkinternet = new Isconnected(getApplicationContext());

		staffPreference = getSharedPreferences("StaffMngrData",
				android.content.Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		// ids
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);

		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		/* layouts */
		tab1_layout = (LinearLayout) findViewById(R.id.tab1_layout);
		tab2_layout = (LinearLayout) findViewById(R.id.tab2_layout);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		subtitle_layout = (LinearLayout) findViewById(R.id.subtitle_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		// The local source is titled as the user's own report; other sources use the passed staff
		// name.
		if (DataFrom.equalsIgnoreCase("L"))
			txtTitle.setText("My Collec.Report \n" + startDate + "-" + endDate);
		else
			txtTitle.setText(REPORT_STAFF_NAME + "'s Collec.Report \n"
					+ startDate + "-" + endDate);

		tv_subtitle1 = (TextView) findViewById(R.id.tv_subtitle1);
		tv_subtitle2 = (TextView) findViewById(R.id.tv_subtitle2);
		tv_subtitle3 = (TextView) findViewById(R.id.tv_subtitle3);
		tv_subtitle4 = (TextView) findViewById(R.id.tv_subtitle4);
		tv_subtitle1.setText("Rec.Date");
		tv_subtitle2.setText("Rec.Amt.");
		tv_subtitle3.setText("Com.Amt.");
		tv_subtitle4.setText("Com.%");
		btn_tab_1 = (Button) findViewById(R.id.btn_tab_1);
		btn_tab_2 = (Button) findViewById(R.id.btn_tab_2);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);

		tv_tab1_not_found = (TextView) findViewById(R.id.tv_tab1_not_found);
		tv_tab2_not_found = (TextView) findViewById(R.id.tv_tab2_not_found);
		tv_tab3_not_found = (TextView) findViewById(R.id.tv_tab3_not_found);

		total_layout = (LinearLayout) findViewById(R.id.total_layout);
		tv_txtTotal1 = (TextView) findViewById(R.id.tv_txtTotal1);
		tv_txtTotal1.setSelected(true);
		tv_txtTotal2 = (TextView) findViewById(R.id.tv_txtTotal2);
		tv_txtTotal2.setSelected(true);
		lv_tab1 = (ListView) findViewById(R.id.lv_tab1);
		// Tapping a summary row opens the detail tab for that row's receipt day.
		lv_tab1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SimpleDateFormat formatter;
				// Local rows hold Rec_Date as year/month/day and remote rows as month/day/year,
				// both on a 12-hour clock with AM/PM, so the pattern must follow the source.
				if (DataFrom.equalsIgnoreCase("L"))
					formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa");
				else
					formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");

				Calendar calender = Calendar.getInstance();

				try {
					calender.setTime(formatter.parse(arrayList.get(position)
							.get("Rec_Date")));

				} catch (ParseException e) {
					e.printStackTrace();
				}

				year = calender.get(Calendar.YEAR);
				month = calender.get(Calendar.MONTH);

				day = calender.get(Calendar.DAY_OF_MONTH);
				Current_Date = Utils.CommanDateFormat(year, month, day);

				LoadTab(R.id.btn_tab_2);
			}
		});

		lv_tab2 = (ListView) findViewById(R.id.lv_tab2);
		// Turns the tapped detail row into a JSONObject and passes it as "key: value" lines to the
		// detail screen.
		lv_tab2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JSONObject jsonObject = new JSONObject(arrayList.get(position));
				Intent intent = new Intent(Collection_Report_Activity.this,
						Detail_View_Activity_Collection.class);
				intent.putExtra("jsonOBJ", GetArrayFromJson(jsonObject));
				intent.putExtra("Title", "Collection");
				startActivity(intent);
			}
		});
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		// The detail tab starts at today, not at the start of the report range.
		Calendar calender = Calendar.getInstance();
		year = calender.get(Calendar.YEAR);
		month = calender.get(Calendar.MONTH);

		day = calender.get(Calendar.DAY_OF_MONTH);
		Current_Date = Utils.CommanDateFormat(year, month, day);

		/******IMPLEMENT SHARED SETTINGS********************/
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

		footer_view.setBackgroundColor(staffPreference
				.getInt("Bottom_BG", 0x000));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0x000));

		tv_txtTotal1.setBackgroundColor(getResources().getColor(R.color.white));
		tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));

		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		btn_tab_1
				.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		btn_tab_2.setBackgroundColor(getResources()
				.getColor(R.color.traparent));
		btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0x000));
		btn_tab_2.setTextColor(getResources().getColor(R.color.black));

		/* set tab1 as default visible */
		tab1_layout.setVisibility(View.VISIBLE);
		tab2_layout.setVisibility(View.GONE);

		/* first tab data */
		getTab1List();

		btn_help.setOnClickListener(this);
		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		view_date_filter.setOnClickListener(this);
	}

	/**
	 * Keys come out in the JSONObject's iteration order; a JSONException ends the loop and returns
	 * the lines gathered so far.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject json_obj) {
		ArrayList<String> list = new ArrayList<String>();
		Iterator<String> iter = json_obj.keys();
		try {
			while (iter.hasNext()) {
				String key = iter.next();
				String value = json_obj.getString(key);

				list.add(key + "\t\t: " + value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_pre_date:
			// The day is not normalised here and year and month are left unchanged; the shown date
			// is whatever Utils returns for these arguments.
			day = day - 1;
			Current_Date = Utils.GetPreviousDate(year, month, day);
			getTab2List(Current_Date);
			break;
		case R.id.btn_next_date:
			day = day + 1;
			Current_Date = Utils.GetNextDate(year, month, day);
			getTab2List(Current_Date);
			break;
		case R.id.view_date_filter:
			new DatePickerDialog(Collection_Report_Activity.this,
					dateSetListner, myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_tab_1:
		case R.id.btn_tab_2:
			LoadTab(view.getId());

			break;
		case R.id.btn_help:
			// Shows the stored help text registered under the id passed.
			Utils.DisplayHelpFromTable(Collection_Report_Activity.this, 11);
			break;

		default:
			break;
		}
	}

	/**
	 * Swaps the highlight colours between the two tab buttons, switches the layouts and then
	 * fetches data. Visibility must change before the fetch, since an asynchronous result picks
	 * its tab by visibility. Tab 2 also hides subtitle_layout, and nothing in tab 1's branch shows
	 * it again.
	 */
	protected void LoadTab(int id) {
		switch (id) {
		case R.id.btn_tab_1:
			btn_tab_1.setBackgroundColor(staffPreference
					.getInt("SubTitle_BG", 0));
			btn_tab_2.setBackgroundColor(getResources().getColor(
					R.color.traparent));
			btn_tab_1.setTextColor(staffPreference.getInt("Top_FC", 0x000));
			btn_tab_2.setTextColor(getResources().getColor(R.color.black));

			/* set tab1 as visible */
			tab1_layout.setVisibility(View.VISIBLE);
			tab2_layout.setVisibility(View.GONE);
			/* get tab1 data */
			getTab1List();
			break;
		case R.id.btn_tab_2:
			btn_tab_1.setBackgroundColor(getResources().getColor(
					R.color.traparent));
			btn_tab_2.setBackgroundColor(staffPreference
					.getInt("SubTitle_BG", 0));
			btn_tab_1.setTextColor(getResources().getColor(R.color.black));
			btn_tab_2.setTextColor(staffPreference.getInt("Top_FC", 0x000));

			/* set tab2 as visible */
			tab1_layout.setVisibility(View.GONE);
			tab2_layout.setVisibility(View.VISIBLE);
			subtitle_layout.setVisibility(View.GONE);
			/* get tab2 data */
			getTab2List(Current_Date);
			break;

		default:
			break;
		}

	}

	/**
	 * Local data is loaded and shown at once. The remote request sends the stored db_name, the
	 * staff id and the full-day bounds. When offline, only a dialog is shown, and arrayList is
	 * left as a new empty list while the old adapter stays on screen.
	 */
	public void getTab1List() {
		arrayList = new ArrayList<Map<String, String>>();
		if (DataFrom.equalsIgnoreCase("L")) {
			arrayList
					.addAll(Utils.getArrayListFromCursor(db.getCollectionReport(
							Utils.GetUSDateFormat(startDate),
							Utils.GetUSDateFormat(endDate))));
			getLoad1stList(arrayList);
		} else {
			if (checkinternet.isConnected()) {
				JSONObject parameters = new JSONObject();
				try {
					parameters.put("db_name",
							staffPreference.getString("db_name", "").trim());
					parameters.put("Staff_ID", REPORT_STAFF_ID);
					parameters.put("From_Date", from_date);
					parameters.put("To_Date", To_date);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(
						Collection_Report_Activity.this,
						"http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_collection_report",
						parameters, Collection_Report_Activity.this)
						.execute();
			} else {
				Utils.CommanDialog(Collection_Report_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
		}
	}

	/**
	 * Sums Rec_Amt and Com_amt over every row into longs; each value must parse as an int, or
	 * Integer.parseInt throws. For example, rows 100/10 and 250/25 give totals of 350 and 35.
	 */
	private void GeTTotal_1() {
		long ta1 = 0, ta2 = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			ta1 = ta1 + Integer.parseInt(arrayList.get(i).get("Rec_Amt"));
			ta2 = ta2 + Integer.parseInt(arrayList.get(i).get("Com_amt"));
		}
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal1.setText(String.valueOf(ta1));
		tv_txtTotal2.setText(String.valueOf(ta2));
	}

	/**
	 * Writes the date on the picker button, then queries the single day. The local query passes
	 * the same date as both bounds, and the remote request spans 00:00:00 to 23:59:59 of it.
	 */
	private void getTab2List(String date) {
		view_date_filter.setText(date);
		arrayList = new ArrayList<Map<String, String>>();
		if (DataFrom.equalsIgnoreCase("L")) {
            arrayList.addAll(Utils.getArrayListFromCursor(db.getDetailCollectionReport(Utils.GetUSDateFormat(date), Utils.GetUSDateFormat(date))));
            getLoad2ndList(arrayList);
		} else {
            if (checkinternet.isConnected()) {
                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("db_name", staffPreference.getString("db_name", "").trim());
                    parameters.put("Staff_ID", REPORT_STAFF_ID);
                    parameters.put("From_Date", Utils.GetUSDateFormat(date) + " 00:00:00");
                    parameters.put("To_Date", Utils.GetUSDateFormat(date) + " 23:59:59");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new General_AsyncTask(
                        Collection_Report_Activity.this,
                        "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_coll_detail_report",
                        parameters,
                        Collection_Report_Activity.this)
                        .execute();
            } else {
                Utils.CommanDialog(Collection_Report_Activity.this,
                        getString(R.string.network_error), "Network Error",
                        false);
            }
        }
	}

	/**
	 * The detail tab totals only the received amount, so the second total is hidden; GeTTotal_1
	 * makes it visible again.
	 */
	private void GeTTotal_2() {
		long ta1 = 0;
		for (int i = 0; i < arrayList.size(); i++)
			ta1 = ta1 + Integer.parseInt(arrayList.get(i).get("Rec_Amt"));

		tv_txtTotal1.setText(String.valueOf(ta1));
		tv_txtTotal2.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent();
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		Collection_Report_Activity.this.finish();
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> response) {
		// The response replaces arrayList, and the visible layout decides which tab renders it; if
		// neither layout is visible, nothing is drawn.
		arrayList = response;
		if (tab1_layout.getVisibility() == View.VISIBLE) {
			getLoad1stList(arrayList);
		} else if (tab2_layout.getVisibility() == View.VISIBLE) {
			getLoad2ndList(arrayList);
		}
	}


	/**
	 * Reads the arrayList field rather than the parameter, and every caller passes that same list.
	 * An empty list shows the not-found text, and the adapter is rebuilt on every load before the
	 * totals are recomputed.
	 */
	public void getLoad1stList(ArrayList<Map<String, String>> arrayList1) {
		if (arrayList.size() > 0)
			tv_tab1_not_found.setVisibility(View.GONE);
		else {
			tv_tab1_not_found.setVisibility(View.VISIBLE);
			tv_tab1_not_found.setText(getString(R.string.exps_not_found));
		}
		tab1_adapter = new Collection_Report_Adaptor(
				Collection_Report_Activity.this, arrayList, DataFrom);
		lv_tab1.setAdapter(tab1_adapter);
		GeTTotal_1();
	}

	/**
	 * Mirrors getLoad1stList for the detail tab, using the detail adapter and the single total.
	 */
	public void getLoad2ndList(ArrayList<Map<String, String>> arrayList1) {
		if (arrayList.size() > 0)
			tv_tab2_not_found.setVisibility(View.GONE);
		else {
			tv_tab2_not_found.setVisibility(View.VISIBLE);
			tv_tab2_not_found.setText(getString(R.string.exp_not_found));
		}
		detail_report_adaptor = new Detail_Collection_Report_Adaptor(
				Collection_Report_Activity.this, arrayList, DataFrom);
		lv_tab2.setAdapter(detail_report_adaptor);
		GeTTotal_2();

	}
}
