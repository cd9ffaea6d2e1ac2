/*
 * Shows the collection (received payment) entries saved in the local database for one chosen day,
 * with an item count and a summed amount, and lets the user move between days, sync with the
 * server, open a date-range report and add new entries. Each reload goes through GetLoadList or
 * GetRecPayByDate, which rebuild arrayList and a fresh adapter from a database cursor. The
 * long-press context menu indexes that same arrayList by row position, so the list and the adapter
 * must stay in step. Editing, deleting and problem reporting depend on the row's Col_Rec_Syn and
 * Col_Paid_Syn flags. A background task posts problem reports and then marks the row as synced.
 */
package com.galretra;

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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Print.Print_Receipt_Activity;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.adaptor.Rec_Payment_Adaptor;
import com.galretra.appinterface.CollectionInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the OnTaskCompleted listener passed to Sync_Data and as the CollectionInterface
 * implementation, so sync results and location requests call back into this screen.
 */
public class Collection_List_Activity_c extends Activity implements View.OnClickListener,
		OnTaskCompleted,CollectionInterface {

	 RelativeLayout top_bar_layout;
	TextView txtTitle,tv_itemCount,tv_entries_notfound, txtTotal;
	Button btnAdd,btn_next_date,btn_pre_date,btn_help,
			btn_sync,btn_sync_one,btn_report;
	SharedPreferences staffPreference;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	private ListView listView;
	/**
	 * Rows for the day on screen, one map per database row keyed by column name; replaced on every
	 * reload and read by position from the context menu handlers.
	 */
	private ArrayList<Map<String, String>> arrayList;
	CheckBox cb_handover_payment;
	/**
	 * Primary key of the row last long-pressed; the delete, print, details and problem-report
	 * actions use it after the menu closes.
	 */
	int pk_pid;
	private Rec_Payment_Adaptor adapter;
	/**
	 * List index of the long-pressed row; DeleteDialog removes this index from arrayList.
	 */
	private int position;
	Isconnected checkinternet;
	Spinner spinner1;
	Button view_date_filter;
	LinearLayout datefilter_layout;
	/**
	 * year, month and day hold the date on screen as Calendar fields, so month is zero-based; the
	 * previous and next buttons shift day and hand all three to Utils.
	 */
	private int year;
	private int month;
	private int day;
	LinearLayout root,footer_bar_layout,spin_layout;
	Button btnstart, btnEnd;
	/**
	 * Start and end dates for the report dialog; its date pickers overwrite them and its OK button
	 * passes them on.
	 */
	String strStart = "";
	String strEnd = "";
	private int years;
	/**
	 * Shared by both report date pickers, so each picker opens on whichever date was picked last.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Date on screen in the app's display format; converted with Utils.GetUSDateFormat before each
	 * database query.
	 */
	private String strDate = "";
	private ArrayList<String> send_Array;
	CollectionInterface collectionInterface;

	@Override
	protected void onStart() {
		super.onStart();
		// reportActivityStart here is paired with reportActivityStop in onStop so the analytics
		// session tracks this screen's visible lifetime.
		final GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"View_Rec_payments");
	}

	@Override
	protected void onStop() {
		super.onStop();
		final GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_rec_payment_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout)findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		spin_layout = (LinearLayout)findViewById(R.id.spin_layout);
	
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Collections  List");
		 spinner1 = (Spinner) findViewById(R.id.spinner1);
		 
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		txtTotal = (TextView) findViewById(R.id.tv_txtTotal);

		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnAdd.setVisibility(View.VISIBLE);
		btn_sync = (Button) findViewById(R.id.btn_sync); //SYNC ALL 
		btn_sync.setVisibility(View.VISIBLE);
		btn_sync_one = (Button) findViewById(R.id.btn_sync_one); //CURRENT DAY ENTRY SYNC
		btn_report = (Button) findViewById(R.id.btn_report); 
		btn_report.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_rec_pay_list);
		datefilter_layout  = (LinearLayout)findViewById(R.id.datefilter_layout);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		// Starts on today's date; strDate must be set before GetLoadList runs, or GetLoadList
		// falls back to Utils.GetCurrentDate.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.CommanDateFormat(year, month, day); // Show Current Date from Calendar
		view_date_filter.setText(strDate);

		spinner1 = (Spinner)findViewById(R.id.spinner1);
	    spinner1.setSelection(0);
	    // Any spinner selection reloads the list for strDate; the selected position itself is not
	    // read.
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int itemPosition, long id) {
				 GetLoadList();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	    	
	    });
		// Long-press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		
		collectionInterface = (CollectionInterface) this;
		
		btnAdd.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_one.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		GetLoadList();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Menu item ids are the constants declared near the end of the class, and the literal 5
		// for problem reports; they must stay distinct, since onContextItemSelected switches on
		// them.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.add(0, VIEW_DETAILS, 0, "View Details");
		menu.add(0, VIEW_LOCATION, 0, "View Location");
		
		// A row is treated as fully synced only when both flags equal "1"; the edit entry is left
		// out for such rows.
		if (arrayList.get(info.position).get("Col_Rec_Syn").equals("1")
				&& arrayList.get(info.position).get("Col_Paid_Syn")
						.equals("1")) {
			
		} else {
			menu.add(0, EDIT_PAY, 0, "Edit Payment");
		}
		menu.add(0, DELETE_PAY, 0, "Delete Payment");
		// The print entry appears only when the saved preference Print_In_Collection_Req is 1;
		// when the key is missing it defaults to 0, so the entry is hidden.
		if (staffPreference.getInt("Print_In_Collection_Req",0) == 1){
			menu.add(0, PRINT_RECEIPT, 0, "Print Receipt");
		}
		menu.add(0, 5, 0, "Report Problematic Entry");
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// pk_pid keeps its previous value when the row's Pk_PID is empty, because parseInt would
		// throw on "".
		if (!arrayList.get(info.position).get("Pk_PID").toString()
				.equals("")) {
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
		}
		// The row's Pay_Hand_Over value, 0 when empty, is later passed to ShowSubmitAlert as its
		// second argument.
		int hand_over_payment = 0;
		if (!arrayList.get(info.position).get("Pay_Hand_Over").toString()
				.equals("")) {
			hand_over_payment = Integer.parseInt(arrayList.get(info.position).get("Pay_Hand_Over"));
		}
		Log.e("Hand over==", arrayList.get(info.position).get("Pay_Hand_Over").toString());
		position = info.position;
		// sync becomes 0 when either flag is not "1"; the problem-report case only submits when
		// sync is 0.
		int sync =1 ;
		if (arrayList.get(info.position).get("Col_Rec_Syn").equals("1")
				&& arrayList.get(info.position).get("Col_Paid_Syn")
						.equals("1")) {
			sync = 1;
		}else{
			sync = 0;
		}
		
		switch (item.getItemId()) {
		case VIEW_DETAILS:
			viewDetails(pk_pid);
			break;
		case VIEW_LOCATION:
			if (!arrayList.get(position).get("Lat").equals("")
					&& !arrayList.get(position).get("Long").equals("")) {
				if (checkinternet.isConnected()) {
					Utils.DispAddressFromLatLong(Collection_List_Activity_c.this, 
							arrayList.get(position).get("Lat"),arrayList.get(position).get("Long"), "L");
				} else {
					Utils.CommanDialog(this, getString(R.string.network_error),
							"Network Error", false);
				}
			}
			break;
		case EDIT_PAY:
			position = info.position;
			// Editing is offered when at least one flag is "0"; the payment id and both flags
			// travel to Edit_Payment_Activity.
			if (arrayList.get(info.position).get("Col_Rec_Syn")
					.equals("0")
					|| arrayList.get(info.position).get("Col_Paid_Syn")
							.equals("0")) {
				Intent i = new Intent(Collection_List_Activity_c.this,
						Edit_Payment_Activity.class);
				i.putExtra("pay_id", pk_pid);
				i.putExtra("Col_Rec_Syn", arrayList.get(info.position).get("Col_Rec_Syn"));
				i.putExtra("Col_Paid_Syn", arrayList.get(info.position).get("Col_Paid_Syn"));
				Collection_List_Activity_c.this.startActivity(i);
			} else {
				// This message appears only when both flags are "1"; flag values other than "0" or
				// "1" fall through with no action.
				if (arrayList.get(info.position).get("Col_Rec_Syn")
						.equals("1")
						&& arrayList.get(info.position).get("Col_Paid_Syn")
								.equals("1")) {
					Utils.CommanDialog(
							Collection_List_Activity_c.this,
							getResources().getString(
									R.string.record_not_editable),
							"Not Editable", false);
				}
			}
			break;
		case DELETE_PAY:
			position = info.position;
			// Deleting follows the same flag rule as editing: it is allowed when at least one flag
			// is "0" and refused when both are "1".
			if (arrayList.get(info.position).get("Col_Rec_Syn")
					.equals("0")
					|| arrayList.get(info.position).get("Col_Paid_Syn")
							.equals("0")) {
				DeleteDialog(pk_pid);
			} else {
				if (arrayList.get(info.position).get("Col_Rec_Syn")
						.equals("1")
						&& arrayList.get(info.position).get("Col_Paid_Syn")
								.equals("1")) {
					Utils.CommanDialog(
							Collection_List_Activity_c.this,
							getResources().getString(
									R.string.record_not_deletable),
							"Not Deletable", false);
				}
			}
			break;
		case PRINT_RECEIPT:
			ArrayList<Map<String, String>> arrayList_rec = new ArrayList<Map<String, String>>();
			// Re-reads the row by primary key and uses only its first result to build the receipt
			// lines.
			arrayList_rec.addAll(Utils.getArrayListFromCursor(db.getCollectionById(pk_pid)));
			ArrayList<String> arrayListSTR = new ArrayList<String>();
			arrayListSTR.add("Party Name : ");
			arrayListSTR.add(arrayList_rec.get(0).get("Party_Name"));
			arrayListSTR.add("Amount : "+ arrayList_rec.get(0).get("Rec_Amt") );
			// Rec_Type "1" means cheque and adds the bank and cheque lines; any other value prints
			// as cash.
			if(arrayList_rec.get(0).get("Rec_Type").equals("1")){
				arrayListSTR.add("Received Type : Cheque");
				arrayListSTR.add("Bank Name \t : "+ arrayList_rec.get(0).get("Bank_Name"));
				arrayListSTR.add("Branch Name   : "+ arrayList_rec.get(0).get("Bank_Branch"));
				arrayListSTR.add("Cheque No     : "+ arrayList_rec.get(0).get("Cheque_No"));
				arrayListSTR.add("Cheque Date   : "+ arrayList_rec.get(0).get("Cheque_Date"));
			}else{
				arrayListSTR.add("Received Type : Cash");
			}
			arrayListSTR.add("Extra         : "+ arrayList_rec.get(0).get("Extra"));
			arrayListSTR.add("Rec Date :"+ Utils.GetDateTimeInIndianFormat(arrayList_rec.get(0).get("Rec_Date")));
			Intent i = new Intent(Collection_List_Activity_c.this,
					Print_Receipt_Activity.class);
			i.putExtra("Title", "Collection Receipt");
			i.putExtra("arrayList", arrayListSTR);
			// The print screen receives the text lines as a string list, and this activity then
			// finishes rather than staying in the back stack.
			startActivity(i);
			finish();
			break;
		case 5:
			// Rows that are already synced only get a toast; unsynced rows go through a
			// confirmation dialog before anything is sent.
			if (sync!=0 ){
				Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
			}else{
				ShowSubmitAlert(pk_pid, hand_over_payment);
			}
			break;
		}
		return true;
	}

	public void viewDetails(int pkId){
		// Converts the row to JSON and formats its first object with GetArrayFromJson; if the
		// cursor yields no row, getJSONObject(0) throws JSONException and no detail screen opens.
		JSONArray resultSet =  Utils.getJsonFromCursor(db.getCollectionById(pkId));
		try {
			JSONObject rowObject = resultSet.getJSONObject(0);
			Intent intent = new Intent(Collection_List_Activity_c.this,Detail_View_Activity_New.class);
			intent.putExtra("jsonOBJ", GetArrayFromJson(rowObject));
			intent.putExtra("type","A");
			intent.putExtra("Title", "Sales");
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void viewLocation(Map<String, String> rowObject) {
		// The address lookup runs only when both Lat and Long are non-empty and a network is
		// available; when a coordinate is empty nothing happens.
		if (!rowObject.get("Lat").equals("")
				&& !rowObject.get("Long").equals("")) {
			if (checkinternet.isConnected()) {
				Utils.DispAddressFromLatLong(Collection_List_Activity_c.this, 
						rowObject.get("Lat"),rowObject.get("Long"), "L");
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error),
						"Network Error", false);
			}
		}
	
	}

	/**
	 * stffid carries the row's Pay_Hand_Over value; SubmitJsonSync uses it to decide which sync
	 * flags to set after a successful submit.
	 */
	private void ShowSubmitAlert(final int pkId, final int stffid) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage("Are you sure you want Submit Problematic Entry Report?");
		alertDialogBuilder.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The connection is checked when Yes is pressed, not when the dialog
						// opens.
						if (checkinternet.isConnected()) {
							new SubmitJsonSync(pkId, stffid).execute();
						} else {
							Utils.CommanDialog(Collection_List_Activity_c.this,
									getString(R.string.network_error),
									"Connection Error", false);
						}
					}
				});
		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialogBuilder.show();
	}

	/**
	 * pos is the payment's primary key, not a list index; the list index comes from the position
	 * field set by the context menu.
	 */
	private void DeleteDialog(final int pos) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(getString(R.string.delete_payment));
		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row is deleted in the database and removed from the in-memory list,
						// then GetLoadList rebuilds the list from the database anyway.
						db.deletePayment(pos);
						arrayList.remove(position);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
						spinner1.getSelectedItemPosition();
						GetLoadList();
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialogBuilder.show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared summary flag so a later visit to this screen does not see a stale
		// value.
		Utils.isFromSummary = 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences on every resume, so changes made on other screens
		// show when the user returns; a missing key yields 0.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
	 root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
	 footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
	 spin_layout .setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));	
	 txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	 btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
	 btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));	
	 datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		// Reloading here also picks up rows added or edited on screens started from this one.
		GetLoadList();
	}

	/**
	 * Sums Rec_Amt over arrayList, skipping empty values; for example amounts "150", "" and "250"
	 * show 400. Each value is parsed as an int and accumulated in a long.
	 */
	private void GetTotalPayment() {
		long total_payment = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			if (!arrayList.get(i).get("Rec_Amt").equals(""))
				total_payment += Integer.parseInt(arrayList.get(i).get(
						"Rec_Amt"));
		}
		txtTotal.setText("" + total_payment);
	}

	private void GetLoadList(){
			// Falls back to today when no date is set, shows the date, and queries the database
			// with the date converted to US format.
			if (strDate.equals("")) strDate = Utils.GetCurrentDate();
			view_date_filter.setText(strDate);
			GetRecPayByDate(Utils.GetUSDateFormat(strDate));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Add:
			Utils.WithoutFinishAcivity(Collection_List_Activity_c.this,
					Received_Payment_Screen.class);
			break;
		case R.id.btn_report:
			DialogReport("Collection Report");
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 4);
			break;
		case R.id.btn_pre_date:
			// Only day is shifted; Utils.GetPreviousDate and GetNextDate turn the year, month and
			// day into the display string. The list is then reloaded for that date.
			day = day - 1;
			strDate = Utils.GetPreviousDate(year, month, day);
			view_date_filter.setText(strDate);
			GetRecPayByDate(Utils.GetUSDateFormat(strDate));
			break;
		case R.id.btn_next_date:
			day = day + 1;
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			GetRecPayByDate(Utils.GetUSDateFormat(strDate));
			break;
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// Passes this activity as the completion listener, so onTaskCompleted reloads the
				// list when the sync finishes.
				new Sync_Data(this, "ALL_COLLECTION", this).execute();
			}else{
				Utils.CommanDialog(this, getString(R.string.network_error),
						"Network Error", false);
			}

			break;
		case R.id.btn_sync_one:
			if (checkinternet.isConnected()) {
				new Sync_Data(this, "43,45", this).execute();
			}else{
				Utils.CommanDialog(this, getString(R.string.network_error),
						"Network Error", false);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Both branches close the screen through Utils.FinishAcivity.
		if (Utils.isFromSummary == 1) {
			Utils.FinishAcivity(this);
		} else {
			Utils.FinishAcivity(this);
		}
	}

	/**
	 * Builds a new list and a new adapter on each call rather than updating the old ones; the
	 * empty-state text, item count and total are refreshed to match.
	 */
	private void GetRecPayByDate(String date) {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getRecPayDetails(date)));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		adapter = new Rec_Payment_Adaptor(Collection_List_Activity_c.this, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(""+ arrayList.size());
		GetTotalPayment();
	}
	
	/**
	 * Loads rows from db.getRecAndPayDetails with no date filter and refreshes the same views as
	 * GetRecPayByDate.
	 */
	public void getRecAndPayDetails() {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getRecAndPayDetails()));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		adapter = new Rec_Payment_Adaptor(Collection_List_Activity_c.this, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(""+ arrayList.size());
		GetTotalPayment();
	}
	
	public void getRecNotPayDetails() {
	}

	/**
	 * Builds the report date-range dialog; the range defaults to the first day of the current
	 * month through today until the user picks other dates.
	 */
	private void DialogReport(String Title) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_report, null);
		TextView txtTitleDiag = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
		
		btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
		btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
		Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);

		txtTitleDiag.setText(Title);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Window layout and animation are set before show so the dialog first appears full width
		// with a transparent background.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		dialog.show();

		strStart = Utils.GetFirsDateOfMonth();
		strEnd = Utils.GetCurrentDate();
		btnstart.setText(strStart);
		btnEnd.setText(strEnd);

		btnstart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(Collection_List_Activity_c.this, str_date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(Collection_List_Activity_c.this, end_date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Starts the report for the chosen range with staff id 0 labelled "My Own" and
				// DataFrom "L"; no check is made here that the start date is before the end date.
				Intent intent = new Intent(Collection_List_Activity_c.this,Collection_Report_Activity.class);
				intent.putExtra("start_date", strStart);
				intent.putExtra("end_date", strEnd);
				intent.putExtra("REPORT_STAFF_ID", 0);
				intent.putExtra("REPORT_STAFF_NAME", "My Own");
				intent.putExtra("DataFrom", "L");
				startActivity(intent);
				dialog.dismiss();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

	}
	/**
	 * Stores the picked date in myCalendar and formats it into strStart and the start button's
	 * text.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			int pickMonth = myCalendar.get(Calendar.MONTH);
			int pickDay = myCalendar.get(Calendar.DAY_OF_MONTH);

			strStart = Utils.CommanDateFormat(years, pickMonth, pickDay);
			btnstart.setText(strStart);

			
		}
	};
	/**
	 * Same as str_date but writes strEnd and the end button's text; because myCalendar is shared,
	 * the end picker opens on the start date just chosen.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			int pickMonth = myCalendar.get(Calendar.MONTH);
			int pickDay = myCalendar.get(Calendar.DAY_OF_MONTH);

			strEnd = Utils.CommanDateFormat(years, pickMonth, pickDay);
			btnEnd.setText(strEnd);

		}
	};


	@Override
	public void onTaskCompleted(String downloadUrl) {
		 GetRecPayByDate(Utils.GetUSDateFormat(strDate));		
	}
	
	/**
	 * Builds the detail screen's lines as label and value strings, with empty strings separating
	 * sections; send_Array is replaced on each call.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject rowObject) {
		send_Array= new ArrayList<String>();
		try { 
		send_Array.add("Party Name         - ");
		send_Array.add( rowObject.getString("Party_Name"));
		send_Array.add("Rec Date               - "+ Utils.GetDateInIndianFormat(rowObject.getString("Rec_Date")));
		send_Array.add("Coll. Type           - "+ rowObject.getString("Sales_Type1"));
		send_Array.add("Amount             - "+ rowObject.getString("Rec_Amt"));
		// Commission is shown only when Comsn_Per is non-empty and parses to a number above 0; for
		// example "5" adds "5%", while "0" adds nothing.
		if (!TextUtils.isEmpty(rowObject.getString("Comsn_Per"))){
			if (Integer.parseInt(rowObject.getString("Comsn_Per")) > 0){
				send_Array.add("Commision       - "+ rowObject.getString("Comsn_Per") +"%");
			}
		}
		send_Array.add("Firm Name             - "+ rowObject.getString("Firm_Name"));
		send_Array.add("");
		if(rowObject.getString("Rec_Type").equals("1")){ //1-Cheque, otherwise Cash
			send_Array.add("Received Type             - Cheque");
			send_Array.add("Bank Name             - "+ rowObject.getString("Bank_Name"));
			send_Array.add("Branch Name             - " +rowObject.getString("Bank_Branch"));
			send_Array.add("Cheque No     - "+ rowObject.getString("Cheque_No"));
			send_Array.add("Cheque Date   - "+ Utils.GetDateInIndianFormat(rowObject.getString("Cheque_Date")));
		}else{
			send_Array.add("Received Type             - Cash");
		}
		send_Array.add("");
		// Pay_Hand_Over "1" adds the handover section, whose deposit fields depend on Given_Type:
		// "1" means handed to the office, any other value means deposited in a bank.
		if(rowObject.getString("Pay_Hand_Over").equals("1")){
			send_Array.add("Pay Handover          - Paid (Handover)");
			if(rowObject.getString("Given_Type").equals("1")){
				send_Array.add("Given Type             - Handover to Office");
			}else{
				send_Array.add("Given Type             - Deposited In Bank");
				send_Array.add("Depo Bank             - "+ rowObject.getString("Depo_Bank"));
				send_Array.add("Depo Branch           - "+ rowObject.getString("Depo_Branch"));
			}
			send_Array.add("Depo Date             - "+ Utils.GetDateInIndianFormat(rowObject.getString("Depo_Date")));
			send_Array.add("Depo Details          - " +rowObject.getString("Depo_Detail"));
		}else{
			send_Array.add("Pay Handover             - Unpaid (Pending)");
		}
		send_Array.add("");
		send_Array.add("Extra           - " + rowObject.getString("Extra"));
		send_Array.add("Phone No           - " +  rowObject.getString("Phone_No"));
		send_Array.add("Zone           - " +  rowObject.getString("Zone"));
		
		send_Array.add("");
	 }catch (JSONException e) {
			e.printStackTrace();
		}
		return send_Array;
	}

	/**
	 * Context menu item ids; the problem-report case in onContextItemSelected uses the literal 5,
	 * which equals REPORT_TOUR.
	 */
	public static final int EDIT_PAY = 0;
	public static final int DELETE_PAY = 1;
	public static final int PRINT_RECEIPT = 2;
	public static final int VIEW_DETAILS = 3;
	public static final int VIEW_LOCATION = 4;
	public static final int REPORT_TOUR = 5;
	
	/**
	 * Posts one collection row to the server as a problem report off the UI thread, then marks it
	 * synced locally when the response contains "200".
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		int pkId;
		int stffid;
		MyCustomProgressDialog dialog;
		/**
		 * Raw server response; stays empty when the request throws, so onPostExecute reports a
		 * server error.
		 */
		String ss = "";

		public SubmitJsonSync(int pkId, int stffid) {
			this.pkId = pkId;
			this.stffid = stffid;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Collection_List_Activity_c.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Reads the row by pkId, together with the db_name and Staff_ID preferences, and
			// serialises it to a JSON array for the prblm_json field.
			Cursor cursor_col = db.Get_Collec_ById(
					staffPreference.getString("db_name", ""),
					staffPreference.getInt("Staff_ID", 0), pkId);
			JSONArray json_glaar_array = new JSONArray();
			json_glaar_array = Utils.getJsonFromCursor(cursor_col);

			HttpRequest req = new HttpRequest();
			JSONObject working_expJsonObject = new JSONObject();
			try {
				working_expJsonObject.put("prblm_service", "insert_collection");
				working_expJsonObject.put("prblm_json",
						json_glaar_array.toString());
				working_expJsonObject.put("staff_id",
						staffPreference.getInt("Staff_ID", 0));
				working_expJsonObject.put("db_name",
						staffPreference.getString("db_name", ""));
				ss = req
						.sendJSONPost(
								"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								working_expJsonObject);
				Log.e("Response and Request=", working_expJsonObject + "===="
						+ ss);
				// Success is detected by the text "200" anywhere in the response; only then are
				// the local sync flags updated.
				if (ss.toString().contains("200")) {
					ContentValues values = new ContentValues();
					// With stffid 1, the row's handover value, both flags are set to 1; otherwise
					// only Col_Rec_Syn is, leaving the row editable if Col_Paid_Syn is still 0.
					if (stffid == 1) {
						values.put("Col_Rec_Syn", 1);
						values.put("Col_Paid_Syn", 1);
					} else {
						values.put("Col_Rec_Syn", 1);
					}
					db.UpdateDataById("Rec_Payment_Master",
							pkId, values);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if (ss.toString().contains("200")) {
				GetLoadList();
				Utils.CommanDialog(Collection_List_Activity_c.this,
						"Submitted Successfully", "Success Message", false);
			} else {
				Utils.CommanDialog(Collection_List_Activity_c.this,
						"Server Error", "Error Message", false);
			}
		}

	}
}
