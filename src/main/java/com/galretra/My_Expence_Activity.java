/*
 * Shows the expenses stored locally for one day in a list, with their total and item count, and
 * lets the user step the day forward or back, add, view, edit, delete, sync, report a problem
 * entry or open a date-range report. onCreate wires the views and sets the shown day to today.
 * onResume applies colours from the "StaffMngrData" preferences and calls GetTranByDate, which
 * rebuilds arrayList, the adapter, the total and the count from the database. The context menu and
 * showDetailScreen read the tapped row's "Pk_PID" and "Sync" values from arrayList, so they depend
 * on that list matching what the ListView shows. Every sync path ends by calling GetTranByDate
 * again so that changed Sync flags show up.
 */
package com.galretra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Expense_Report_Activity;
import com.galretra.adaptor.ExpenseAdaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that the Sync_Data task started by btn_sync_one can call back into
 * onTaskCompleted, and ExpenseAdaptor.DetailScreen so that the adapter can ask for a row's detail
 * screen.
 */
public class My_Expence_Activity extends Activity implements OnClickListener,
		OnTaskCompleted,ExpenseAdaptor.DetailScreen {

	/**
	 * Context menu item ids, used both when the items are added in onCreateContextMenu and as the
	 * switch cases in onContextItemSelected.
	 */
	public static final int EDIT_PAY = 0;
	public static final int DELETE_PAY = 1;
	public static final int VIEW_PAY = 2;
	public static final int REPORT_TOUR = 3;

	private ListView listView;
	private ExpenseAdaptor adapter;
	private TextView txtTotal, txtNullCustomer;
	private Button btnAdd;
	Button btn_help;

	/**
	 * Rows for the shown day, each keyed by column name ("Pk_PID", "Sync", "Expense_Amt" and
	 * others); GetTranByDate replaces the whole list on every reload.
	 */
	private ArrayList<Map<String, String> > arrayList;

	/**
	 * Displayed date in the format made by Utils.CommanDateFormat; it is passed through
	 * Utils.GetUSDateFormat before each database query.
	 */
	private String strDate = "";

	private Button btn_next_date, btn_pre_date, btn_report, btn_sync,
			btn_sync_one;
	private TextView txtTitle;
	/**
	 * Date parts of the shown day, with month zero-based as Calendar.MONTH returns it; the next
	 * and previous buttons change only day before handing all three to Utils.
	 */
	private int year, month, day;
	private Button view_date_filter;

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	RelativeLayout top_bar_layout, root;
	LinearLayout footer_bar_layout, datefilter_layout;
	private TextView tv_itemCount;

	// For Report

	Button btnstart, btnEnd;
	/**
	 * Sync flag of the row last chosen in the context menu; a row whose "Sync" value is empty
	 * leaves the previous value in place.
	 */
	int isSynced = 0;
	private ArrayList<String> send_Array;
	/**
	 * Id of the row last chosen in the context menu or opened by showDetailScreen; DeleteDialog's
	 * OK handler deletes by this field.
	 */
	int pk_pid = 0;
	/**
	 * Report date range, shared by DialogReport and the two date-set listeners at the end of the
	 * class.
	 */
	String strStart = "", strEnd = "";
	/**
	 * One calendar shared by both report date pickers, so each picker opens on whichever date was
	 * last picked in either of them.
	 */
	Calendar myCalendar = Calendar.getInstance();

	// Help
	Help sHelp;

	Isconnected checkinternet;
	private int years;

	/**
	 * Reports this screen to Google Analytics when it becomes visible; onStop reports the matching
	 * stop.
	 */
	protected void onStart() {
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		Google_Analytic_Tracker.pushOpenScreenEvent(this,"My_Expence_Activity");
	}

	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_screen);

		// Internet
		checkinternet = new Isconnected(getApplicationContext());

		// Private preferences that hold the theme colours read in onResume and the "db_name" and
		// "Staff_ID" values used by the sync and report code.
		staffPreference = getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);

		sHelp = new Help(getApplicationContext());

		// The cast requires the app's Application class to be StaffManagemenApplication; any other
		// class throws ClassCastException here.
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		// Help
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Expense List");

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

		// Starts on today's date; the list itself is first loaded in onResume, which always runs
		// after onCreate.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		listView = (ListView) findViewById(R.id.pay_history_activity_listView);
		txtTotal = (TextView) findViewById(R.id.pay_history_activity_txtTotal);
		txtTotal.setSelected(true);
		txtNullCustomer = (TextView) findViewById(R.id.pay_history_activity_txtTranNull);

		// Long-pressing a row opens the menu built in onCreateContextMenu.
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
		// Clears the shared static flag so that screens opened later do not see this screen's
		// summary state.
		Utils.isFromSummary = 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onResume() {
		super.onResume();

		// A missing colour key falls back to 0, which as an ARGB int is fully transparent.
		top_bar_layout
				.setBackgroundColor(staffPreference.getInt("Top_BG", 0000));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0000));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",
				0000));
		datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG",
				0000));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0000));
		txtTotal.setBackgroundColor(getResources().getColor(R.color.white));
		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0000));
		btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0000));
		// Reloading on every resume makes expenses added or edited in Add_Expenses appear when the
		// user returns.
		GetTranByDate(Utils.GetUSDateFormat(strDate));

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		menu.add(0, VIEW_PAY, 0, "View Details");
		menu.add(0, EDIT_PAY, 0, "Edit Data");
		menu.add(0, DELETE_PAY, 0, "Delete Data");
		menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position indexes arrayList directly; this works because the adapter is built from
		// that same list.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		final int position = info.position;
		Intent intent;
		// Empty strings are skipped because Integer.parseInt("") throws NumberFormatException.
		if(!arrayList.get(info.position).get("Sync").toString().equals(""))
			isSynced = Integer.parseInt(arrayList.get(info.position).get("Sync"));
		if(!arrayList.get(info.position).get("Pk_PID").toString().equals(""))
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));

		switch (item.getItemId()) {

			case VIEW_PAY:

				// Loads the full row by id, turns the cursor into JSON and formats the first
				// object for the detail screen. If no row is found, getJSONObject(0) throws
				// JSONException, which is caught, and no screen opens.
				JSONArray jArrays = Utils.getJsonFromCursor(db
						.getExpensesById(pk_pid));
				JSONObject jObject;
				try {
					jObject = jArrays.getJSONObject(0);
					intent = new Intent(My_Expence_Activity.this, Detail_View_Activity_New.class);
					intent.putExtra("jsonOBJ", GetArrayFromJson(jObject));
					intent.putExtra("type", "A");
					intent.putExtra("Title", "Expense");
					intent.putExtra("pk_id_for_photo",pk_pid);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case EDIT_PAY:
				// Static Utils fields carry the edit mode and row id to Add_Expenses. Only rows
				// with Sync 0 open the editor, rows with Sync 1 get a dialog, and any other value
				// does nothing.
				Utils.isFromEdit = 1;
				Utils.pk_pid = pk_pid;

				if (isSynced == 0) {
					Utils.isFromEdit = 1;
					Utils.pk_pid = pk_pid;
					Utils.WithoutFinishAcivity(My_Expence_Activity.this,
							Add_Expenses.class);
				} else if (isSynced == 1) {
					Utils.CommanDialog(this, getResources().getString(
							R.string.record_not_editable), "Not Editable",
							false);
				}
				break;
			case DELETE_PAY:
				if (isSynced == 0) {
					DeleteDialog(pk_pid);
				} else if (isSynced == 1) {
					Utils.CommanDialog(this, getResources().getString(
							R.string.record_not_deletable), "Not Deletable",
							false);
				}
				break;
			case REPORT_TOUR:

				// Rows already synced are turned away with a toast; all others go through a
				// confirmation before the report is sent.
				if (isSynced == 1) {
					Toast.makeText(My_Expence_Activity.this,
							"Already Sync Entry", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ShowSubmitAlert(pk_pid,position);
				}

				break;
		}
		return true;
	}

	/**
	 * Confirms and then starts SubmitJsonSync for one row. The network is checked when Yes is
	 * tapped, not when the dialog opens.
	 */
	private void ShowSubmitAlert(final int pkId, final int pos) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				My_Expence_Activity.this);
		alertDialog
				.setMessage("Are you sure you want Submit Problematic Entry Report?");
		alertDialog.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(checkinternet.isConnected())
							new SubmitJsonSync(pkId,pos).execute();
						else
							Utils.CommanDialog(My_Expence_Activity.this, getString(R.string.network_error), "Connection Error", false);
					}
				});
		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	@Override
	public void showDetailScreen(int adapterPosition) {
		// Runs the same steps as the VIEW_PAY menu case, but a row whose "Pk_PID" is empty opens
		// nothing.
		if (!Objects.equals(arrayList.get(adapterPosition).get("Pk_PID"), "")) {
			pk_pid = Integer.parseInt(arrayList.get(adapterPosition).get("Pk_PID"));
			Intent intent;

			JSONArray jArrays = Utils.getJsonFromCursor(db
					.getExpensesById(pk_pid));
			JSONObject jObject;
			try {
				jObject = jArrays.getJSONObject(0);
				intent = new Intent(My_Expence_Activity.this, Detail_View_Activity_New.class);
				intent.putExtra("jsonOBJ", GetArrayFromJson(jObject));
				intent.putExtra("type", "A");
				intent.putExtra("Title", "Expense");
				intent.putExtra("pk_id_for_photo",pk_pid);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks for confirmation and, on OK, deletes the Expense_Master row whose id is in the pk_pid
	 * field, then reloads the day so that the list, total and count drop the row.
	 */
	private void DeleteDialog(final int pk) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.delete_payment));

		builder.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						db.DeleteDataById("Expense_Master", pk_pid);
						adapter.notifyDataSetChanged();
						GetTranByDate(Utils.GetUSDateFormat(strDate));
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Adds up Expense_Amt over the loaded rows as a long, so every amount must parse as a whole
	 * number. For example, rows "120" and "80" show 200, and an empty list shows 0.
	 */
	private void GetTotalPayment() {
		long total = 0;

		for (int i = 0; i < arrayList.size(); i++) {
			total += Long
					.parseLong(arrayList.get(i).get("Expense_Amt").toString());
		}

		txtTotal.setText(String.valueOf(total));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_Add:
				Utils.isFromEdit = 0;
				Utils.WithoutFinishAcivity(My_Expence_Activity.this,
						Add_Expenses.class);
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(My_Expence_Activity.this, 3);
				break;
			// Starts one Sync_Data run with this activity as callback, so onTaskCompleted reloads
			// the list when it ends. The list is also reloaded at once, before the task finishes.
			case R.id.btn_sync_one:
				if(checkinternet.isConnected())
					new Sync_Data(My_Expence_Activity.this, "42",My_Expence_Activity.this).execute();
				else
					Utils.CommanDialog(My_Expence_Activity.this, getString(R.string.network_error), "Network Error", false);

				GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
				break;
			// insertAllData repeats sync rounds until no unsynced expense is left.
			case R.id.btn_sync:
				if(checkinternet.isConnected())
					insertAllData();
				else
					Utils.CommanDialog(My_Expence_Activity.this, getString(R.string.network_error), "Network Error", false);

				break;

			// Moves the shown day by one. Only day changes here, and Utils.GetNextDate and
			// Utils.GetPreviousDate build the date string from year, month and day.
			case R.id.btn_next_date:
				day = day + 1;
				strDate = Utils.GetNextDate(year, month, day);
				view_date_filter.setText(strDate);
				GetTranByDate(Utils.GetUSDateFormat(strDate));
				break;
			case R.id.btn_pre_date:
				day = day - 1;
				strDate = Utils.GetPreviousDate(year, month, day);
				view_date_filter.setText(strDate);
				GetTranByDate(Utils.GetUSDateFormat(strDate));
				break;
			case R.id.btn_report:
				DialogReport("Exp. Report");
				break;

			default:
				break;
		}
	}

	// Syncs one batch at a time and repeats until no unsynced expense is left
	private void insertAllData()
	{
		// Each round counts unsynced expenses and, if there are any, runs a Sync_Data task whose
		// callback calls this method again. The chain stops only when Get_Exp_For_Insert returns
		// an empty cursor, which then reloads the list, or when the network is gone at the start
		// of a round.
		Cursor unSync_Quotation = db.Get_Exp_For_Insert(staffPreference.getString("db_name", ""),"One");
		if(unSync_Quotation.getCount()>0)
		{
			if(checkinternet.isConnected())
			{
				new Sync_Data(My_Expence_Activity.this, "42",new OnTaskCompleted() {
					@Override
					public void onTaskCompleted(String response) {
						insertAllData();
					}
				}).execute();
			}
			else
				Utils.CommanDialog(My_Expence_Activity.this, getString(R.string.network_error), "Network Error", false);
		}
		else
		{
			GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
		}

	}

	/**
	 * Expects a date already converted by Utils.GetUSDateFormat. It builds a new list and a new
	 * adapter on each call instead of updating the old ones, and an empty result shows the "not
	 * found" text with a total and count of 0.
	 */
	private void GetTranByDate(String strDate3) {
		arrayList = new ArrayList<>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getAllExpense_MasterDetails(strDate3)));

		if (arrayList.size() > 0)
			txtNullCustomer.setVisibility(View.GONE);
		else {
			txtNullCustomer.setVisibility(View.VISIBLE);
			txtNullCustomer.setText(getString(R.string.exps_not_found));
		}

		adapter = new ExpenseAdaptor(My_Expence_Activity.this, arrayList);
		listView.setAdapter(adapter);
		GetTotalPayment();

		tv_itemCount.setText(""+arrayList.size());
	}

	@Override
	public void onBackPressed() {

		if (Utils.isFromSummary == 1)
			Utils.FinishAcivity(My_Expence_Activity.this);
		else {
			Utils.FinishAcivity(My_Expence_Activity.this);
		}
	}

	@Override
	public void onTaskCompleted(String response) {

		GetTranByDate(Utils.GetUSDateFormat(view_date_filter.getText().toString()));

	}

	/**
	 * Opens the range dialog, defaulting to the first day of the month through today. The two
	 * pickers change strStart and strEnd through the str_date and end_date listeners, and OK opens
	 * Expense_Report_Activity for the range with staff id 0 and source "L".
	 */
	private void DialogReport(String strTitle) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) My_Expence_Activity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dialog_report,
				null);
		TextView txtTitle = (TextView) layout
				.findViewById(R.id.dialog_report_txtTitle);
		btnstart = (Button) layout.findViewById(R.id.dialog_report_btnStart);
		btnEnd = (Button) layout.findViewById(R.id.dialog_report_btnEnd);
		Button btnOK = (Button) layout.findViewById(R.id.dialog_report_btnOk);

		txtTitle.setText(strTitle);

		dialog.setContentView(layout);
		// The window size and background can only be set once content is attached. The transparent
		// background leaves only the inflated layout visible.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dialog.show();

		strStart = Utils.GetFirsDateOfMonth();
		strEnd = Utils.GetCurrentDate();

		btnstart.setText(strStart);
		btnEnd.setText(strEnd);

		btnstart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(My_Expence_Activity.this, str_date,
						myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnEnd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(My_Expence_Activity.this, end_date,
						myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(My_Expence_Activity.this,Expense_Report_Activity.class);
				intent.putExtra("start_date", strStart);
				intent.putExtra("end_date", strEnd);
				intent.putExtra("REPORT_STAFF_ID", 0);
				intent.putExtra("REPORT_STAFF_NAME", "My Own");
				intent.putExtra("DataFrom", "L");
				startActivity(intent);
				dialog.dismiss();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

			}
		});
	}

	/**
	 * Builds labelled display lines for the detail screen, with empty strings as blank spacer
	 * lines. If a key is missing, the JSONException is caught and the lines added so far are
	 * returned.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject jsonObject) {
		send_Array = new ArrayList<>();
		try {

			send_Array.add("Exp.Date              - " + jsonObject.getString("Exp_Date"));
			send_Array.add("Exp.Type             - " + jsonObject.getString("Expense_Type"));
			send_Array.add("Details           - " + jsonObject.getString("Detail"));
			send_Array.add("");
			send_Array.add("Extra           - " + jsonObject.getString("Extra"));
			send_Array.add("");
			send_Array.add("Project Name             - " + jsonObject.getString("Proj_name"));
			send_Array.add("");
			send_Array.add("Amount             - " + jsonObject.getString("Expense_Amt"));
			send_Array.add("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send_Array;
	}
	/**
	 * Sends one expense to the server as a problem entry. doInBackground reads the row, posts it
	 * and, on success, sets its Sync column to 1. onPostExecute then reloads the list and shows
	 * the outcome. The Integer result is always null, so the outcome is read from the response
	 * field instead.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		String response;
		int pkId,pos;

		public SubmitJsonSync(int pkId, int pos) {
			this.pkId=pkId;
			this.pos=pos;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(My_Expence_Activity.this);
			dialog.show();

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			// The row id is passed as a string, along with the database name from preferences.
			Cursor cursor=db.Get_Exp_ById(""+pkId, staffPreference.getString("db_name", ""));
			JSONArray unSync_Expense = new JSONArray();
			unSync_Expense = Utils.getJsonFromCursor(cursor);
			HttpRequest service = new HttpRequest();

			// Request body: the service name, the row as a JSON array string, the staff id (0 if
			// unset) and the database name.
			JSONObject testJson = new JSONObject();
			try {
				testJson.put("prblm_service", "insert_expense");
				testJson.put("prblm_json", unSync_Expense.toString());
				testJson.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				testJson.put("db_name", staffPreference.getString("db_name", ""));

				response = service
						.sendJSONPost(
								"https://api.service.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								testJson);
				Log.e("Response and Request=", testJson + "====" + response);

				// Success is judged by the response text containing "200". A null response throws
				// inside the try and is caught, which leaves Sync unchanged.
				if(response.toString().contains("200")) {
					ContentValues values=new ContentValues();
					values.put("Sync",1);
					db.UpdateDataById("Expense_Master",pkId,values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			dialog.dismiss();
			// response stays null when the request throws, so it is checked before contains is
			// called.
			if(response != null && response.contains("200")) {
				GetTranByDate(Utils.GetUSDateFormat(strDate));
				Utils.CommanDialog(My_Expence_Activity.this, "Submitted Successfully", "Success Message", false);
			}else
			{
				Utils.CommanDialog(My_Expence_Activity.this, "Server Error", "Error Message", false);
			}


		}
	}

	/**
	 * Stores the picked start date in the shared calendar and formats it into strStart, so the end
	 * picker then opens on this date too.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int rep_year, int monthOfYear,
							  int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, rep_year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);

			strStart = Utils.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);
		}
	};
	/**
	 * Same as str_date but fills strEnd and the end button.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int rep_year, int monthOfYear,
							  int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, rep_year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);

			strEnd = Utils.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);
		}
	};

}
