/*
 * Shows the work-in-progress entries stored in the local database for one selected day, and lets
 * the user step to the day before or after. From this screen the user can also open the address of
 * an entry that has coordinates, start either of two Sync_Data runs, and report an entry that is
 * not yet synced to a server. The fields strDate, day, month and year hold the chosen date, and
 * arrayList holds the rows on screen. GetTranByDate rebuilds that list whenever the screen
 * resumes, the date changes, a Sync_Data run finishes or a report succeeds. A long press first
 * stores the row's Sync and Pk_PID values, and then the confirm dialog can start SubmitJsonSync.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Work_In_Progress_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both Sync_Data calls pass this activity as their second and third arguments, and the
 * onTaskCompleted callback reloads the current day.
 */
public class Work_In_Progress_Activity extends Activity implements
		View.OnClickListener, OnTaskCompleted {

	/**
	 * variable declaration
	 */

	RelativeLayout top_bar_layout, root;
	FrameLayout footer_bar_layout;
	LinearLayout datefilter_layout;
	private Button btn_pre_date, btn_next_date, btnAdd, btn_sync, btn_sync_one;
	Button btnstart, btnEnd, btn_help;
	private TextView txtTitle, tv_itemCount, tv_entries_notfound;
	private ListView listView;
	/**
	 * Only day ever changes after onCreate, while month and year keep today's values. So day can
	 * go below 1 or past the month's length (31 becomes 32 after one more next tap), and that raw
	 * value goes straight into Utils.GetNextDate or Utils.GetPreviousDate.
	 */
	private int day, month, year;
	/**
	 * Holds the date in the display format from Utils, and is converted with Utils.GetUSDateFormat
	 * before every database query.
	 */
	private String strDate = "";
	private Button view_date_filter;
	/**
	 * Each row maps column names such as Lat, Long, Sync and Pk_PID to string values. The list is
	 * replaced on every reload, so click and menu positions index the current list.
	 */
	private ArrayList<Map<String, String>> arrayList;
	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	Help sHelp;
	DatabaseHandler db;
	Isconnected checkinternet;
	Work_In_Progress_Adaptor adaptor;

	/**
	 * Filled from the most recently long-pressed row. If that row's Sync or Pk_PID is an empty
	 * string, the value from an earlier row stays in place.
	 */
	int isSynced = 0, pk_pid = 0;
	String strStart = "", strEnd = "";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Work_In_Progress_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Of these ids, only REPORT_TOUR is ever added to the context menu.
	 */
	public final static int EDIT_PAY = 0;
	public final static int DELETE_PAY = 1;
	public final static int REPORT_TOUR = 3;
	Calendar myCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.work_in_progress_screen);
		checkinternet = new Isconnected(getApplicationContext());
		// Mode 0 is private mode. The same preferences supply the screen colours, Staff_ID and
		// db_name.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Site Live Reporting");
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync_one = (Button) findViewById(R.id.btn_sync_one);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btnAdd = (Button) findViewById(R.id.btn_Add);

		final Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
		// The screen starts on today's date.
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		listView = (ListView) findViewById(R.id.listView1);
		// Registering the list makes a long press on a row open the menu built in
		// onCreateContextMenu.
		registerForContextMenu(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row reacts only when both Lat and Long are non-empty. Any other row ignores
				// the click, and the network check happens only after this test.
				if (!arrayList.get(position).get("Lat").equals("")
						&& !arrayList.get(position).get("Long").equals("")) {
					if (checkinternet.isConnected()) {
						Utils.DispAddressFromLatLong(
								Work_In_Progress_Activity.this,
								arrayList.get(position).get("Lat"), arrayList
										.get(position).get("Long"), "L");
					} else {
						Utils.CommanDialog(Work_In_Progress_Activity.this,
								getString(R.string.network_error),
								"Network Error", false);
					}
				}
			}
		});

		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		btnAdd.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_one.setOnClickListener(this);
		btn_help.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A colour key that is missing reads as 0, which is a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
				0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
		datefilter_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));

		// The list reloads on every resume, so an entry added on the add screen shows up after
		// returning here.
		GetTranByDate(Utils.GetUSDateFormat(strDate));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// Sync and Pk_PID are parsed only when they are non-empty strings.
		if (!arrayList.get(info.position).get("Sync").toString().equals("")) {
			isSynced = Integer.parseInt(arrayList.get(info.position).get(
					"Sync"));
		}

		if (!arrayList.get(info.position).get("Pk_PID").toString().equals("")) {
			pk_pid = Integer.parseInt(arrayList.get(info.position)
					.get("Pk_PID"));
		}

		switch (item.getItemId()) {

		case REPORT_TOUR:
			// A Sync value of 1 is the mark that SubmitJsonSync writes after a successful report,
			// so the same entry cannot be reported twice.
			if (isSynced == 1) {
				Toast.makeText(Work_In_Progress_Activity.this,
						"Already Sync Entry", Toast.LENGTH_SHORT).show();
			} else {
				// If Staff_ID is missing, the staff id is 0.
				ShowSubmitAlert(pk_pid,
						staffPreference.getInt("Staff_ID", 0));
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	private void ShowSubmitAlert(final int pkPid, final int staffId) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage("Are you sure you want Submit Problematic Entry Report?");
		alert.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				if (checkinternet.isConnected()) {
					// A new task is created for each confirmation, since an AsyncTask instance can
					// run only once.
					new SubmitJsonSync(pkPid , staffId).execute();
				} else {
					Utils.CommanDialog(
							Work_In_Progress_Activity.this,
							getString(R.string.network_error),
							"Connection Error", false);
				}
			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		alert.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Add:
			Utils.isFromEdit = 0;
			Utils.WithoutFinishAcivity(Work_In_Progress_Activity.this,
					Add_Work_In_Progress.class);
			break;

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 21);
			break;

		case R.id.btn_next_date:
			// The pre-increment changes the day field itself, so repeated taps add up: starting
			// from day 15, two taps pass 17.
			strDate = Utils.GetNextDate(year, month, ++day);
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetUSDateFormat(strDate));
			break;

		case R.id.btn_pre_date:
			// The pre-decrement works the same way: from day 1 one tap passes 0.
			strDate = Utils.GetPreviousDate(year, month, --day);
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetUSDateFormat(strDate));
			break;

		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// Both sync buttons run the same code path and differ only in the string code
				// handed to Sync_Data.
				new Sync_Data(this, "34", Work_In_Progress_Activity.this)
						.execute();
			} else {
				Utils.CommanDialog(Work_In_Progress_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
			break;

		case R.id.btn_sync_one:
			if (checkinternet.isConnected()) {
				new Sync_Data(this, "44", Work_In_Progress_Activity.this)
						.execute();
			} else {
				Utils.CommanDialog(Work_In_Progress_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
			break;

		}
	}

	/**
	 * Queries the given date, copies the cursor rows into a fresh list, shows the not-found text
	 * when the list is empty, sets a new adapter and shows the row count.
	 */
	private void GetTranByDate(String date) {

		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getWorkProg(date)));

		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		adaptor = new Work_In_Progress_Adaptor(this,
				R.layout.row_work_in_progress_list, arrayList);
		listView.setAdapter(adaptor);
		tv_itemCount.setText("" + arrayList.size());
	}

	/*
	 * From OnTaskCompleted API: reloads the list for the selected date.
	 */

	public void onTaskCompleted(String values) {
		GetTranByDate(Utils.GetUSDateFormat(strDate));
	}

	// Submits a problematic entry report to the server
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		int pkId, stffid;
		String response;

		public SubmitJsonSync(int pkId, int stffid) {
			this.pkId = pkId;
			this.stffid = stffid;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(
					Work_In_Progress_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The row is looked up by the db_name preference and by the primary key as a string.
			Cursor cursor = db
					.getWorkProg_ById(
							staffPreference.getString("db_name", ""),
							"" + pkId);
			JSONArray jsonArray = new JSONArray();
			// The empty array built on the line above is replaced by the cursor's rows.
			jsonArray = Utils.getJsonFromCursor(cursor);

			HttpRequest reqUrl = new HttpRequest();
			JSONObject jsonObjRecv = new JSONObject();

			try {
				// The request body carries a service name, the row as JSON text, the staff id and
				// the database name.
				jsonObjRecv.put("prblm_service", "insert_work_progress");
				jsonObjRecv.put("prblm_json", jsonArray.toString());
				jsonObjRecv.put("staff_id",
						staffPreference.getInt("Staff_ID", 0));
				jsonObjRecv.put("db_name",
						staffPreference.getString("db_name", ""));

				response = reqUrl
						.sendJSONPost(
								"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								jsonObjRecv);

				// Success means the text "200" appears anywhere in the response. Only then is the
				// local row marked Sync 1, which blocks a second report from the context menu.
				if (response.toString().contains("200")) {
					ContentValues values = new ContentValues();
					values.put("Sync", 1);
					db.UpdateDataById("Work_Prog", pkId, values);
				}
			} catch (Exception e) {
				// Any failure, including a null response, is only printed, and the task still goes
				// on to onPostExecute.
				e.printStackTrace();
			}
			// The returned value is not used, because onPostExecute reads the response field.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// The null check covers a request that failed before response was set. On success the
			// list reloads so the row's new Sync state is shown.
			if (response != null && response.toString().contains("200")) {
				GetTranByDate(Utils.GetUSDateFormat(strDate));
				Utils.CommanDialog(Work_In_Progress_Activity.this,
						"Submitted Successfully", "Success Message", false);
			} else {
				Utils.CommanDialog(Work_In_Progress_Activity.this,
						"Server Error", "Error Message", false);
			}
		}
	}
}
