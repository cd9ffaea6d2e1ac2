/*
 * Lists the stock entries stored in the local database for one chosen day, lets the user step that
 * day forward or back, and shows the entry count and the summed quantity in the footer. Each load
 * goes through GetTranByDate, which refills the shared arrayList that the adapter, the context
 * menu, the report button and the total all read. A long press on a row opens a menu to view a
 * receipt-style detail, delete an unsynced entry, print, or send the entry to a web service as a
 * problematic entry report through SubmitJsonSync. The sync button runs Sync_Data, which calls
 * back onTaskCompleted to reload the list.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.galretra.Common.Order_Related_Function;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Stock_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the buttons wired in onCreate and as the OnTaskCompleted
 * callback for the sync task.
 */
public class Stock_List_Activity extends Activity implements OnTaskCompleted, View.OnClickListener {

	StaffManagemenApplication application;
	SharedPreferences staffPreference;
	RelativeLayout root;
	DatabaseHandler db;
	/**
	 * Rows for the selected day, one map per entry keyed by column name (pk_pid, Sync, Party_Name
	 * and qty are read here). It is cleared and refilled in place, never replaced, so the index a
	 * context menu reports still matches this list.
	 */
	ArrayList<Map<String, String>> arrayList;
	TextView tv_entries_notfound;
	ListView listView;
	/**
	 * Menu item ids; they must match the ids given to menu.add in onCreateContextMenu, 0 to 3 in
	 * the same order.
	 */
	public static final int EDIT_PAY = 0, DELETE_PAY = 1, PRINT_RECEIPT = 2,
			REPORT_TOUR = 3;
	Stock_List_Adaptor adaptor;
	RelativeLayout top_bar_layout;
	private TextView txtTitle;
	/**
	 * Selected day as shown on the date button, in dd/MM/yyyy form; it is converted to yyyy-MM-dd
	 * before each database query.
	 */
	private String strDate = "";
	private Button view_date_filter, btnAdd, btn_next_date,
			btn_pre_date, btn_sync;
	LinearLayout datefilter_layout, footer_bar_layout;
	/**
	 * Parts of the selected day; month is zero-based as Calendar returns it, and only day is
	 * changed by the next and previous buttons.
	 */
	private int year, month, day;

	TextView tv_itemCount, tv_Total;
	/**
	 * Sync flag and primary key of the row last long-pressed, set in onContextItemSelected and
	 * read by the menu actions that follow.
	 */
	int isSynced = 0;
	int pk_pid = 0;

	Calendar myCalendar = Calendar.getInstance();
	Help sHelp;
	Button btn_help,btn_show_report;
	Double weights = 0.0;
	Isconnected checkinternet;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Order_List_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_list_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",
				MODE_PRIVATE);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		arrayList = new ArrayList<Map<String, String>>();

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_show_report = (Button) findViewById(R.id.btn_show_report);
		btn_help.setVisibility(View.VISIBLE);
		

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);
		tv_Total = (TextView) findViewById(R.id.tv_Total);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		
		// The title uses the label saved under Stock_Label, or the stock_taking string resource
		// when none is saved, followed by " List".
		String prev_val = staffPreference.getString("Stock_Label", getResources().getString(R.string.stock_taking));
		txtTitle.setText(prev_val + " List");
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btnAdd = (Button) findViewById(R.id.btn_Add);

		// ///////////////// Set Current Date Time ////////////////
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Starts on today's date, and the same text seeds strDate, so the first onResume loads
		// today's entries.
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);
		// ///////////////////////////////////////////////////

		listView = (ListView) findViewById(R.id.listView1);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		// Long presses on list rows open the menu built in onCreateContextMenu.
		registerForContextMenu(listView);

		btnAdd.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_show_report.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Colours are reapplied on every resume, so values saved in preferences while this screen
		// was hidden take effect on return; a missing key gives 0, a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
				0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",
				0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",
				0));

		datefilter_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));

		// Reloading here rather than in onCreate makes entries added in Stock_Taking_Activity
		// appear when the user comes back.
		GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "View Details");
		menu.add(0, 1, 0, "Delete Entry");
		// Print Receipt is offered only when the Print_In_Order_Req preference is 1; the other
		// three items are always added.
		if (staffPreference.getInt("Print_In_Order_Req", 0) == 1)
			menu.add(0, 2, 0, "Print Receipt");
		
		menu.add(0, 3, 0, "Report Problematic Entry");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// An empty Sync or pk_pid value leaves the field unchanged, so the value from the
		// previously pressed row is then used.
		if (!arrayList.get(info.position).get("Sync").toString().equals(""))
			isSynced = Integer.parseInt(arrayList.get(info.position).get(
					"Sync"));
		if (!arrayList.get(info.position).get("pk_pid").toString().equals(""))
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("pk_pid"));
		String Name = arrayList.get(info.position).get("Party_Name");

		switch (item.getItemId()) {
		case EDIT_PAY:

			Intent intentDetail = new Intent(this,
					Detail_View_Activity_New.class);
			// Passes the formatted receipt lines built by GetArrayFromJson, not the raw row, to
			// the detail screen.
			intentDetail.putExtra("jsonOBJ", GetArrayFromJson(pk_pid));
			intentDetail.putExtra("type", "A");
			intentDetail.putExtra("Title", Name);
			startActivity(intentDetail);
			break;
		case DELETE_PAY:
			// Only entries with Sync 0 are deleted; Sync 1 gets an explanatory dialog, and any
			// other value does nothing.
			if (isSynced == 0) {
				DeleteDialog(pk_pid);
			} else if (isSynced == 1) {
				Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
			}
			break;
		case PRINT_RECEIPT:
			Order_Related_Function.Print_Order_Receipt(pk_pid, this);
			break;
		case REPORT_TOUR:
			// Reports go out only for entries not yet synced, because a successful submission
			// marks the entry as synced.
			if (isSynced == 1) {
				Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT)
						.show();
			} else {
				ShowSubmitAlert(pk_pid, staffPreference.getInt("Staff_ID", 0));
			}
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Asks for confirmation, then checks connectivity so that the upload task is only started when
	 * a network is present.
	 */
	private void ShowSubmitAlert(final int pkId, final int stffid) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Are you sure you want Submit Problematic Entry Report?");
		builder1.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if (checkinternet.isConnected()) {
							new SubmitJsonSync(pkId, stffid).execute();
						} else {
							Utils.CommanDialog(Stock_List_Activity.this,
									getString(R.string.network_error),
									"Connection Error", false);
						}
					}
				});
		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Confirms, then removes the main row and the item rows for the same key and reloads the
	 * selected day.
	 */
	private void DeleteDialog(final int PkId) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Are you sure You Want to Delete this Stock?");
		builder1.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						db.DeleteStockMainByID(PkId);
						db.DeleteStockSubById(PkId);
						GetTranByDate(Utils.GetFormatedDate(strDate,
								"dd/MM/yyyy", "yyyy-MM-dd"));
					}
				});
		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});


		final AlertDialog alert = builder1.create();
		// Below API level M the dialog window gets the system alert type; from M on the default
		// window type is kept.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.show();


	}

	/**
	 * Builds the text lines shown for one entry: a header with type, date and party, one line per
	 * item with optional notes, the total, and the main description. With no matching main row the
	 * header fields and total stay empty strings.
	 */
	public ArrayList<String> GetArrayFromJson(int pkId) {
		ArrayList<String> arrayListForPrint = new ArrayList<String>();
		String itemTitle = " Item " + Utils.HtmlSpaces(5) + "Qty";
		String Total = "";
		String partyName = "";
		String date_Time = "";
		String stock_type = "";
		String desc_main = "";
		int total_length_for_qty;
		Cursor cursor = db.getStockMainByID(pkId);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				stock_type = cursor.getString(cursor.getColumnIndex("stock_type"));
				date_Time = cursor.getString(cursor
						.getColumnIndex("date_time"));
				partyName = cursor.getString(cursor.getColumnIndex("Party_Name"));
				desc_main = cursor.getString(cursor.getColumnIndex("desc_main"));
				// Pads the quantity so the total lines up in a seven-character field, e.g. qty
				// "12" has length 2, so 5 spaces come before it. If several main rows match, each
				// appends another Total segment.
				Total += Utils.HtmlSpaces(1) + "Total";
				total_length_for_qty = cursor.getString(cursor.getColumnIndex("qty")).toString().length();
				Total += Utils.HtmlSpaces(7-total_length_for_qty);
				Total += cursor.getString(cursor.getColumnIndex("qty"));
				Total += Utils.HtmlSpaces(15);
			} while (cursor.moveToNext());
		}

		arrayListForPrint.add("--------------------------------");
		arrayListForPrint.add("Stock Type  : " + stock_type);
		// The date is stored as yyyy-MM-dd and shown as dd-MM-yyyy.
		arrayListForPrint.add("Date  : " + Utils.GetFormatedDate(date_Time, "yyyy-MM-dd",
				"dd-MM-yyyy"));
		arrayListForPrint.add("Party Name  :");
		arrayListForPrint.add(Utils.HtmlSpaces(5) + partyName);
		arrayListForPrint.add("--------------------------------");
		arrayListForPrint.add(itemTitle);
		arrayListForPrint.add("--------------------------------");

		Cursor stock_sub = db.getStockSubByID(pkId);
		if (stock_sub.getCount() > 0) {
			stock_sub.moveToFirst();

			String notes = "";
			do {
				notes = "";
				arrayListForPrint
						.add(stock_sub.getString(stock_sub
								.getColumnIndex("item_name"))
								+ " - "
								+ stock_sub.getString(stock_sub
								.getColumnIndex("qty")));

				// if notes

				if (!stock_sub.getString(stock_sub.getColumnIndex("extra1"))
						.equals(""))
					notes += stock_sub.getString(stock_sub
							.getColumnIndex("extra1")) + ", ";
				if (!stock_sub.getString(stock_sub.getColumnIndex("extra2"))
						.equals(""))
					notes += stock_sub.getString(stock_sub
							.getColumnIndex("extra2")) + ", ";
				if (!stock_sub.getString(stock_sub.getColumnIndex("extra3"))
						.equals(""))
					notes += stock_sub.getString(stock_sub
							.getColumnIndex("extra3")) + ", ";

				// Non-empty extra1 to extra3 values are each followed by ", ", e.g. "red" and
				// "box" give "red, box, "; the indented notes line is added only when at least one
				// is set.
				if (!notes.equals(""))
					arrayListForPrint.add(Utils.HtmlSpaces(5)
							+ notes);

			} while (stock_sub.moveToNext());
		}

		arrayListForPrint.add("--------------------------------");
		arrayListForPrint.add(Total);
		arrayListForPrint.add("--------------------------------");
		arrayListForPrint.add(desc_main);
		// The closing rule appears only when a description exists, while the description line
		// itself is always added, even when empty.
		if (desc_main.length() >0){
			arrayListForPrint.add("--------------------------------");
		}

		return arrayListForPrint;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 29);
			break;

		case R.id.tvweights:
			Toast.makeText(Stock_List_Activity.this, "Total Weights : " + weights, Toast.LENGTH_SHORT).show();
			break;

		case R.id.btn_next_date:
			// Only day changes, so the helper can receive values past the month's end such as 32,
			// or below 1 when going back; the year and month fields keep the values set in
			// onCreate.
			strDate = Utils.GetNextDate(year, month, ++day);
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
					"yyyy-MM-dd"));
			break;

		case R.id.btn_pre_date:
			strDate = Utils.GetPreviousDate(year, month, --day);
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
					"yyyy-MM-dd"));
			break;

		case R.id.btn_Add:

			intent = new Intent(Stock_List_Activity.this,
					Stock_Taking_Activity.class);
			intent.putExtra("isFromStockListActivity", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

			break;
		case R.id.btn_show_report:
			// Collects the keys of every entry currently listed for the selected day and prints
			// them together in one report.
			ArrayList<String> pkderIds = new ArrayList<String>();
			for (Map<String, String> maps : arrayList) {
				pkderIds.add(maps.get("pk_pid"));
			}
			Order_Related_Function.Print_Stock_Receipt(pkderIds,this);
			break;

		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// Sync_Data gets this activity as its completion callback, so onTaskCompleted
				// reloads the list when it finishes.
				new Sync_Data(this, "55",
						Stock_List_Activity.this).execute();
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error),
						"Network Error", false);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Takes the date in yyyy-MM-dd form. A new adapter is built over the refilled list on each
	 * call, then the count and total are updated.
	 */
	private void GetTranByDate(String Date) {
		arrayList.clear();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getStockByDate(Date)));
		if (arrayList.size() > 0)
			tv_entries_notfound.setVisibility(View.GONE);
		else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		adaptor = new Stock_List_Adaptor(Stock_List_Activity.this,
				R.layout.row_order_list, arrayList);
		listView.setAdapter(adaptor);

		tv_itemCount.setText(arrayList.size() + "");

		GetOrderTotal();
	}

	private void GetOrderTotal() {
		Double OrderTotal = 0.0;

		// Sums qty across the listed rows, skipping empty values, e.g. "2" and "3.5" give 5.5,
		// displayed as "5.5".
		for (int i = 0; i < arrayList.size(); i++) {
			if (!arrayList.get(i).get("qty").equals(""))
				OrderTotal += Double.parseDouble(arrayList.get(i).get("qty"));

		}

		tv_Total.setText(OrderTotal + "");
	}

	@Override
	public void onTaskCompleted(String response) {
		// Reloads whatever the response says, so the list shows any rows the sync changed.
		GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	// Submits a stock entry as a problematic entry report
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		/**
		 * Key of the entry and the staff id sent with it; Response stays null if the request
		 * throws before assigning it.
		 */
		int pkId, stffid;
		MyCustomProgressDialog dialog;
		String Response;

		public SubmitJsonSync(int ProductId, int rid) {
			this.pkId = ProductId;
			this.stffid = rid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new MyCustomProgressDialog(Stock_List_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The main row is read for the stored db_name and turned into a JSON array whose first
			// element receives the item details.
			Cursor expence_by_id = db.getStock_ById("" + pkId, staffPreference.getString("db_name", ""));
			JSONArray jsonArray = new JSONArray();
			jsonArray = Utils.getJsonFromCursor(expence_by_id);

			Cursor sub_cursor = db.getStockSub(pkId);
			if (sub_cursor != null) {
				String detail = "";
				String temp;
				if (sub_cursor.moveToFirst()) {
					do {
						temp = sub_cursor.getString(sub_cursor
								.getColumnIndex("item_id"))
								+ ","
								+ sub_cursor.getString(sub_cursor
								.getColumnIndex("qty"))
								+ ","
								+ sub_cursor.getString(sub_cursor
								.getColumnIndex("desc_sub"))
								+ ","
								+ sub_cursor.getString(sub_cursor
								.getColumnIndex("extra1"))
								+ ","
								+ sub_cursor.getString(sub_cursor
								.getColumnIndex("extra2"))
								+ ","
								+ sub_cursor.getString(sub_cursor
								.getColumnIndex("extra3")) ;

						// Each item becomes six comma-joined fields and items are separated by |,
						// e.g. two items give "a,1,,,,|b,2,,,,|" before the trailing | is cut
						// below; Math.max keeps substring valid when there are no items.
						detail += temp + "|";
					} while (sub_cursor.moveToNext());
				}

				// If the main query gave no object, get(0) throws JSONException, which is only
				// printed, and the array is sent without details.
				try {
					((JSONObject) jsonArray.get(0)).put("sub_detail",
							detail.substring(0, Math.max(0, detail.length() - 1)));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			HttpRequest request = new HttpRequest();
			JSONObject json = new JSONObject();
			try {
				json.put("prblm_service", "insert_stock");
				json.put("prblm_json", jsonArray.toString());
				json.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				json.put("db_name",
						staffPreference.getString("db_name", ""));
				Response = request
						.sendJSONPost(
								"https://api.host.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								json);

				Log.e("Response and Request=", json + "====" + Response);

				// A response containing "200" anywhere counts as success; the entry is then marked
				// Sync 1 locally, so it can no longer be deleted or reported again.
				if (Response.toString().contains("200")) {

					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db.UpdateDataById("stock_main", pkId, cv);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// Success is checked again on the UI thread with a null guard, since a request that
			// threw leaves Response null and ends in the error dialog.
			if (Response != null && Response.toString().contains("200")) {
				GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
						"yyyy-MM-dd"));
				Utils.CommanDialog(Stock_List_Activity.this,
						"Submitted Successfully", "Success Message", false);
			} else {
				Utils.CommanDialog(Stock_List_Activity.this,
						"Server Error", "Error Message", false);
			}
		}
	}

}
