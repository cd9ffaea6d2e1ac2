/*
 * Shows one day's site staff attendance entries from the local database in a list. The user can
 * step the day back or forward, add, delete or report an entry, push pending data through
 * Sync_Data, and open a date-range report. Control runs from onCreate, which binds views and puts
 * today's date into strDate, to onResume, which applies colours from the StaffMngrData preferences
 * and calls GetTranByDate. Date steps, deletes, sync callbacks and successful reports all reload
 * the list through that same method. SubmitJsonSync posts one entry in the background and marks it
 * synced when the reply text contains 200.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.galretra.Reports.Expense_Report_Activity;
import com.galretra.adaptor.SiteAttendenceAdaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that the Sync_Data tasks started from onClick can hand control
 * back through onTaskCompleted, which reloads the list.
 */
public class Staff_Attendence_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	private Button btn_report, view_date_filter, btn_pre_date, btn_next_date;

	private StaffManagemenApplication application;

	private ArrayList<Map<String, String>> arrayList;
	private ListView listView;
	private TextView txtNullCustomer, tv_itemCount, txtTitle;

	/**
	 * Item ids passed to menu.add in onCreateContextMenu and matched against item.getItemId() in
	 * onContextItemSelected.
	 */
	public static final int EDIT_PAY = 0, DELETE_PAY = 1, VIEW_PAY = 2,REPORT_TOUR=3;

	Button btnstart,btnEnd;
	private Button btnAdd;

	private Button btn_sync,btn_sync_one;
	Button btn_help;

	private String strDate = "";

	RelativeLayout root, top_bar_layout;
	LinearLayout footer_bar_layout, datefilter_layout;

	SharedPreferences staffPreference;

	
	Isconnected checkinternet;

	Help sHelp;
	/**
	 * Both are overwritten from the long-pressed row at the start of every onContextItemSelected
	 * call, before the switch reads them.
	 */
	int isSynced = 0, pk_pid=0;
	String strStart="", strEnd="";

	@Override
	protected void onStart() {
		super.onStart();
		//Report activity start to analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Staff_Attendence_Activity");	
	} 

	@Override
	protected void onStop() {
		super.onStop();    
		//Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);	
	}

	/**
	 * year, month and day hold the day being shown; month is zero-based, as returned by
	 * Calendar.MONTH, and day is moved by one on each press of the previous or next date button.
	 */
	private int day,month,years;
	private int year;

	/**
	 * Shared by both report date pickers; each pick writes into it, so the next picker opens at
	 * the last chosen date rather than today.
	 */
	Calendar myCalendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_attendence_screen);
		 
		checkinternet = new Isconnected(this.getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sHelp = new Help(this.getApplicationContext());

		application = (StaffManagemenApplication) this.getApplicationContext();
		db = application.getDbHelper();

		btn_help = (Button) this.findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		/********* for change the background of every object **************/
		top_bar_layout = (RelativeLayout) this.findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) this.findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) this.findViewById(R.id.footer_bar_layout);
		datefilter_layout = (LinearLayout) this.findViewById(R.id.datefilter_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

		txtTitle.setText("Site Staff Attendance List");

		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);

		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnAdd.setVisibility(View.VISIBLE);


		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		btn_sync_one = (Button) findViewById(R.id.btn_sync_one);		

		btn_report = (Button) findViewById(R.id.btn_report);
		btn_report.setVisibility(View.VISIBLE);

		// strDate keeps the display form from Utils.CommanDateFormat; every query first converts
		// it with a Utils date helper.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		listView = (ListView) findViewById(R.id.pay_history_activity_listView);
		txtNullCustomer = (TextView) findViewById(R.id.pay_history_activity_txtTranNull);

		// Needed for a long press on a row to reach onCreateContextMenu and then
		// onContextItemSelected.
		registerForContextMenu(listView);

		btnAdd.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_one.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static summary flag so it does not carry over to the next time this screen is
		// opened.
		Utils.isFromSummary=0;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Colours are read on every resume rather than once, so changes saved elsewhere show on
		// return; a missing key yields 0, which as an ARGB colour is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 00));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));

		// Reloading here makes an entry added in Add_Attendence appear when the user comes back to
		// this screen.
		GetTranByDate(Utils.GetUSDateFormat(strDate));
	}

	/**
	 * The same four items are added for any registered view; the handling depends only on the row
	 * position.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, VIEW_PAY, 0, "View Details");
		menu.add(0, EDIT_PAY, 0, "Edit Data");
		menu.add(0, DELETE_PAY, 0, "Delete Data");
		menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position indexes arrayList, the same list given to the adapter in GetTranByDate, so
		// each row and its map line up.
		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		Log.e("Positions", arrayList.get(contextMenuInfo.position).get("pk_id").toString() + "");
		// Only the exact text 1 in the sync column counts as synced; any other value is treated as
		// not yet sent.
		if (arrayList.get(contextMenuInfo.position).get("sync").equals("1")) {
			isSynced = 1;
		} else {
			isSynced = 0;
		}
		
		// The row key must be numeric text; parseInt throws NumberFormatException otherwise.
		pk_pid = Integer.parseInt(arrayList.get(contextMenuInfo.position).get("pk_id").toString());
		
		switch (item.getItemId()) {
		case DELETE_PAY:

			// Synced rows are not deleted; the user gets an explanatory dialog instead.
			if (isSynced == 0) {
				DeleteDialog(pk_pid);
			} else if (isSynced == 1) {
				Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable) , "Not Deletable", false);
			}
			break;

		case REPORT_TOUR:

				// Only unsynced rows can be reported; the staff id comes from preferences,
				// defaulting to 0.
				if (isSynced == 1) {
					Toast.makeText(Staff_Attendence_Activity.this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
				}
				else {
					ShowSubmitAlert(pk_pid, staffPreference.getInt("Staff_ID", 0));
				} 

			break;

		default:
			break;
		}

		return true;
	}


	/**
	 * Asks for confirmation and checks connectivity before starting SubmitJsonSync; with no
	 * network, only an error dialog is shown and nothing is sent.
	 */
	private void ShowSubmitAlert(final int pkId, final int staffId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want Submit Problematic Entry Report?");
		builder.setIcon(getResources().getDrawable( R.drawable.ic_action_warning));

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				if (checkinternet.isConnected()) {
					new SubmitJsonSync(pkId, staffId).execute();					
				}
				else {
					Utils.CommanDialog(Staff_Attendence_Activity.this,
							getString(R.string.network_error),
							"Connection Error", false);
				}
			}
		});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * On OK, removes the row with this pk_id from Site_Staff_Attendence_Entry and then rebuilds
	 * the list for the current date, which replaces the adapter.
	 */
	private void DeleteDialog(final int pkId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.delete_payment));

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				db.DeleteAttendById("Site_Staff_Attendence_Entry", pkId);
				adapter.notifyDataSetChanged();

				GetTranByDate(Utils.GetUSDateFormat(strDate));
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Dispatches every button click in this screen by view id.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_Add:	

			Utils.isFromEdit = 0;
			Utils.WithoutFinishAcivity(this, Add_Attendence.class);

			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 27);
			break;
		case R.id.btn_next_date:
			// The pre-increment changes the day field itself, so repeated presses keep counting
			// from the last value; from day 15, two presses pass 16 and then 17.
			strDate = Utils.GetNextDate(year,(month), (++day));
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetUSDateFormat(strDate));
			break;
		case R.id.btn_pre_date:
			strDate = Utils.GetPreviousDate(year,(month), (--day));
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetUSDateFormat(strDate));
			break;
		case R.id.btn_report:
			DialogReport("Attend Report");

			break;
		// The list is reloaded at once, before the background sync ends, and again when Sync_Data
		// reports back through onTaskCompleted.
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				new Sync_Data(this, "57",this).execute();
			} else {
				Utils.CommanDialog(this,
						getString(R.string.network_error),
						"Network Error", false);
			}
			// Reads the date from the button text; this matches strDate, because every date change
			// sets both.
			GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
			break;
		case R.id.btn_sync_one:
			if (checkinternet.isConnected()) {
				new Sync_Data(this, "58",this).execute();
			} else {
				Utils.CommanDialog(this,
						getString(R.string.network_error),
						"Network Error",false);
			}
			GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
			break;
		default:
			break;
		}
	}


	DatabaseHandler db;

	private SiteAttendenceAdaptor adapter;
	/**
	 * The parameter shadows the strDate field and must already be in the query format. Each call
	 * builds a fresh list and adapter, so arrayList always mirrors the rows shown. An empty result
	 * shows the not-found text, and the count label shows the number of rows, 0 included.
	 */
	private void GetTranByDate(String strDate) {
		
		arrayList = new ArrayList<Map<String, String>>();	
		
		Cursor cursor = db.getSite_Staff_Attendence(strDate);
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));
		if (arrayList.size() > 0) {
			txtNullCustomer.setVisibility(View.GONE);
		} else {
			txtNullCustomer.setVisibility(View.VISIBLE);

			txtNullCustomer.setText(getString(R.string.exps_not_found));
		}
		adapter = new SiteAttendenceAdaptor(this, arrayList);
		listView.setAdapter(adapter);

		tv_itemCount.setText(arrayList.size() + "");
	}


	@Override
	public void onBackPressed() {

		if(Utils.isFromSummary==1){
			Utils.FinishAcivity(this);
		} else {
			Utils.FinishAcivity(this);
		}

	}

	@Override
	public void onTaskCompleted(String result) {
		
		GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
		
	}
	
	/**
	 * Builds a report dialog whose start and end buttons open date pickers. The str_date and
	 * end_date listeners write the picked dates into strStart and strEnd. The OK button passes
	 * those dates to Expense_Report_Activity, along with the fixed staff values 0, My Own and data
	 * source L.
	 */
	private void DialogReport(String strId) {
		final Dialog dialog = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_report, null);
		

		TextView txtDialogTitle = (TextView) view
				.findViewById(R.id.dialog_report_txtTitle);
		btnstart = (Button) view
				.findViewById(R.id.dialog_report_btnStart);
		btnEnd = (Button) view
				.findViewById(R.id.dialog_report_btnEnd);
		Button btnOk = (Button) view
				.findViewById(R.id.dialog_report_btnOk);

		txtDialogTitle.setText(strId);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// remove dark border
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		// The default range runs from the first day of the current month to today, and is reset
		// each time the dialog opens.
		strStart = Utils.GetFirsDateOfMonth();
		strEnd = Utils.GetCurrentDate();
		btnstart.setText(strStart);
		btnEnd.setText(strEnd);

		btnstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the soft keyboard so it does not sit over the date picker.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

				new DatePickerDialog(Staff_Attendence_Activity.this, str_date, myCalendar
						.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(Staff_Attendence_Activity.this, end_date, myCalendar
						.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intReports = new Intent(
						Staff_Attendence_Activity.this,
						Expense_Report_Activity.class);
				intReports.putExtra("start_date", strStart);    
				intReports.putExtra("end_date", strEnd);
				intReports.putExtra("REPORT_STAFF_ID", 0);
				intReports.putExtra("REPORT_STAFF_NAME", "My Own");
				intReports.putExtra("DataFrom", "L");
				startActivity(intReports);
				dialog.dismiss();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});
	}

	/**
	 * Writes the picked date into myCalendar and reads it back. Because monthOfYear and
	 * Calendar.MONTH are both zero-based, a pick of 5 March arrives as month 2 and reaches
	 * CommanDateFormat exactly as in onCreate.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			int years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);

			strStart = Utils
					.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);
		}
	};

	/**
	 * Same steps as str_date, but the result goes to strEnd and the end button.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			int years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strEnd = Utils
					.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);
		}
	};

	private ArrayList<String> send_Array;

	/**
	 * Builds labelled text lines from an expense JSON object, with empty strings as spacer lines.
	 * If a key is missing, the JSONException stops filling, and the lines added so far are
	 * returned. send_Array is replaced on every call.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject aObj) {
		send_Array = new ArrayList<String>();

		try {
			send_Array.add("Exp.Date              - "
					+ aObj.getString("Exp_Date"));
			send_Array.add("Exp.Type             - "
					+ aObj.getString("Expense_Type"));
			send_Array.add("Details           - " + aObj.getString("Detail"));

			send_Array.add("");

			send_Array.add("Extra           - " + aObj.getString("Extra"));
			send_Array.add("");
			send_Array.add("Phone No           - "
					+ aObj.getString("Phone_No"));
			send_Array.add("Project Name             - "
					+ aObj.getString("Proj_name"));

			send_Array.add("");

			send_Array.add("Amount             - "
					+ aObj.getString("Expense_Amt"));
			send_Array.add("");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return send_Array;
	}

	/**
	 * Reports one entry in the background: it reads the row by pkId and db_name, converts it to a
	 * JSON array and posts it with the service name, staff id and db name. The response field
	 * carries the outcome to onPostExecute; doInBackground always returns null.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {

		MyCustomProgressDialog dialog;
		int  pkId, staffId;
		String response;

		public SubmitJsonSync(int pkId, int staffId) {

			this.pkId = pkId;
			this.staffId = staffId;
		}

		/**
		 * Runs on the UI thread before doInBackground; onPostExecute dismisses the same progress
		 * dialog.
		 */
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Staff_Attendence_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// The key is sent as text; db_name defaults to an empty string when it is not stored.
			Cursor dCursor = db.getSite_Staff_Attendence_ById(pkId+"",staffPreference.getString("db_name", ""));

			JSONArray jsonArray = new JSONArray();
			jsonArray = Utils.getJsonFromCursor(dCursor);
			
			HttpRequest httpRequest = new HttpRequest();
			JSONObject postDataParams = new JSONObject();
			try {
				postDataParams.put("prblm_service",  "insert_site_staff_attendence");
				postDataParams.put("prblm_json", jsonArray.toString());
				
				postDataParams.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				postDataParams.put("db_name", staffPreference.getString("db_name", ""));
				
				response = httpRequest
						.sendJSONPost("https://service.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								postDataParams);

				Log.e("Response and Request=", postDataParams + "====" + response);
				
				
				 // Success is a substring test, so any response text containing 200 marks the row
				 // as synced. If the response is null, the exception is caught here and the row
				 // stays unsynced.
				 if(response.toString().contains("200")){
					// update sync column against id
					 ContentValues values = new ContentValues();
					 values.put("sync", 1);//Column and  its update value
					 db.UpdateDataById("Site_Staff_Attendence_Entry", "pk_id", pkId, values);
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			
			// The null check is repeated because a failed request leaves response null.
			if(response != null && response.toString().contains("200")){
				
				// Converts strDate from dd/MM/yyyy to yyyy-MM-dd for the query, so the entry just
				// reported shows its new sync state.
				GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
				Utils.CommanDialog(Staff_Attendence_Activity.this,"Submitted Successfully", "Success Message", false);
				
			} else {
				Utils.CommanDialog(Staff_Attendence_Activity.this, "Server Error", "Error Message", false);
			}
			
		}

	}
}
