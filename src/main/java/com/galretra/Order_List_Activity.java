/*
 * Shows the orders stored for one day, reads them from the local database into arrayList and draws
 * them through Stock_List_Adaptor, with the count and summed total below. strDate holds the shown
 * day as dd/MM/yyyy and is converted to yyyy-MM-dd for every query. onResume, the day buttons,
 * delete, sync completion and a successful problem report all reload through GetTranByDate. A long
 * press on an entry reads its Sync and pk_pid into isSynced and pk_pid, which the menu actions and
 * their dialogs then use. Problem reports go to the server from SubmitJsonSync on a background
 * thread, and the order is marked synced when the server accepts one.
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
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Order_Related_Function;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Order_Report_Activity;
import com.galretra.adaptor.Stock_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the orders taken (order_main/order_sub) one day at a time, with day stepping, per-entry
 * actions (details, delete, receipt print, problem report), the order report for the shown day,
 * and server sync (Sync 39).
 */
public class Order_List_Activity extends Activity implements OnTaskCompleted, View.OnClickListener {

	StaffManagemenApplication application;
	SharedPreferences staffPreference;
	RelativeLayout root;
	DatabaseHandler db;
	/**
	 * Built once and refilled by GetTranByDate, never replaced, so the adapter and the context
	 * menu always index the same list.
	 */
	ArrayList<Map<String, String>> arrayList;
	TextView tv_entries_notfound;
	ListView listView;
	/**
	 * These ids must match the item ids added in onCreateContextMenu, since onContextItemSelected
	 * switches on them.
	 */
	public static final int EDIT_PAY = 0, DELETE_PAY = 1, PRINT_RECEIPT = 2,
			REPORT_TOUR = 3;
	Stock_List_Adaptor adaptor;
	RelativeLayout top_bar_layout;
	private TextView txtTitle;
	/**
	 * The shown day in dd/MM/yyyy form; every query converts it to yyyy-MM-dd first.
	 */
	private String strDate = "";
	private Button view_date_filter, btnAdd, btn_next_date,
			btn_pre_date, btn_sync;
	LinearLayout datefilter_layout, footer_bar_layout;
	/**
	 * Set to today in onCreate; afterwards only day changes, through the next and previous
	 * buttons.
	 */
	private int year, month, day;

	TextView tv_itemCount, tv_Total;
	/**
	 * isSynced and pk_pid hold the values of the last long-pressed entry and are read by the
	 * context menu actions and their dialogs.
	 */
	int isSynced = 0;
	int pk_pid = 0;

	Button btn_help,btn_show_report;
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
		setContentView(R.layout.order_list_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",
				MODE_PRIVATE);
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
		
		txtTitle.setText("Order List");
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
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);
		// ///////////////////////////////////////////////////

		listView = (ListView) findViewById(R.id.listView1);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		// Registering the list makes a long press open the menu built in onCreateContextMenu.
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

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
				0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",
				0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",
				0));

		// The date strip uses its own SubTitle_BG colour, unlike the top and bottom bars.
		datefilter_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));

		// Reloads on every resume so that orders saved in Order_Taking_Activity show up on return.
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
		// Print Receipt is offered only when the Print_In_Order_Req preference is 1.
		if (staffPreference.getInt("Print_In_Order_Req", 0) == 1)
			menu.add(0, 2, 0, "Print Receipt");
		
		// Print Receipt is the only conditional item, so the other ids stay the same whether or
		// not it is shown.
		menu.add(0, 3, 0, "Report Problematic Entry");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// info.position indexes arrayList directly; this works because the adapter is built over
		// that same list.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// Empty Sync or pk_pid strings skip the parse so that parseInt never sees "". In that case
		// the field keeps its value from the previous selection.
		if (!arrayList.get(info.position).get("Sync").toString().equals(""))
			isSynced = Integer.parseInt(arrayList.get(info.position).get(
					"Sync"));
		if (!arrayList.get(info.position).get("pk_pid").toString().equals(""))
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("pk_pid"));
		// Used only as the title of the details screen.
		String Name = arrayList.get(info.position).get("Party_Name");

		switch (item.getItemId()) {
		case EDIT_PAY:

			Intent intentDetail = new Intent(this,
					Detail_View_Activity_New.class);
			// Detail_View_Activity_New receives the formatted receipt lines, not raw data.
			intentDetail.putExtra("jsonOBJ", GetArrayFromJson(pk_pid));
			intentDetail.putExtra("type", "A");
			intentDetail.putExtra("Title", Name);
			startActivity(intentDetail);
			break;
		case DELETE_PAY:
			// Only unsynced entries (0) may be deleted. Synced ones get an explanatory dialog, and
			// any other value does nothing.
			if (isSynced == 0) {
				DeleteDialog(pk_pid);
			} else if (isSynced == 1) {
				Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
			}
			break;
		case PRINT_RECEIPT:
			// Printing does not look at isSynced, so synced and unsynced orders can both be
			// printed.
			Order_Related_Function.Print_Order_Receipt(pk_pid, this);
			break;
		case REPORT_TOUR:
			// Only unsynced entries can be reported as problematic.
			if (isSynced == 1) {
				Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Staff_ID travels with the report; an unset preference sends 0.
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

						// Connectivity is checked when Yes is pressed, not when the menu opened.
						if (checkinternet.isConnected()) {
							new SubmitJsonSync(pkId, stffid).execute();
						} else {
							Utils.CommanDialog(Order_List_Activity.this,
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

	private void DeleteDialog(final int PkId) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Are you sure You Want to Delete this Order?");
		builder1.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Main and sub rows share the same id. The list is reloaded afterwards so
						// the deleted row disappears along with its total.
						db.DeleteOrderMainByID(PkId);
						db.DeleteOrderSubById(PkId);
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
		// From Android M on, this window type needs the user-granted draw-over-apps permission, so
		// there the dialog keeps its default type.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.show();


	}

	/**
	 * Builds the lines shown for one order: header, one line per item with rate and total, the
	 * notes, the totals and the remark.
	 */
	public ArrayList<String> GetArrayFromJson(int pkId) {
		ArrayList<String> arrayListForDetail = new ArrayList<String>();
		String partyName = "", date_Time = "", order_type = "", desc_main = "", qty = "", total = "";
		// If the id has no main row, the header and total lines still appear, only with empty
		// values.
		Cursor cursor = db.getOrderMainByID((long) pkId);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			order_type = cursor.getString(cursor.getColumnIndex("order_type"));
			date_Time = cursor.getString(cursor.getColumnIndex("date_time"));
			partyName = cursor.getString(cursor.getColumnIndex("Party_Name"));
			desc_main = cursor.getString(cursor.getColumnIndex("desc_main"));
			qty = cursor.getString(cursor.getColumnIndex("qty"));
			total = cursor.getString(cursor.getColumnIndex("total"));
		}

		// The dashed lines and labels are plain strings in a fixed order, and
		// Detail_View_Activity_New receives exactly this list.
		arrayListForDetail.add("--------------------------------");
		arrayListForDetail.add("Order Type  : " + order_type);
		arrayListForDetail.add("Date  : " + Utils.GetFormatedDate(date_Time, "yyyy-MM-dd", "dd-MM-yyyy"));
		arrayListForDetail.add("Party Name  :");
		arrayListForDetail.add(Utils.HtmlSpaces(5) + partyName);
		arrayListForDetail.add("--------------------------------");
		arrayListForDetail.add(" Item - Qty x Rate = Total");
		arrayListForDetail.add("--------------------------------");

		Cursor order_sub = db.getOrderSubByID((long) pkId);
		if (order_sub.getCount() > 0) {
			order_sub.moveToFirst();
			do {
				// Example: Item_Name Soap, qty 2, rate 10 and total 20 give the line "Soap - 2 x
				// 10 = 20".
				arrayListForDetail.add(order_sub.getString(order_sub.getColumnIndex("Item_Name")) + " - "
						+ order_sub.getString(order_sub.getColumnIndex("qty")) + " x "
						+ order_sub.getString(order_sub.getColumnIndex("rate")) + " = "
						+ order_sub.getString(order_sub.getColumnIndex("total")));
				// Example: extra1 "Red", an empty extra2 and extra3 "Box" give "Red, Box, " with
				// the trailing comma kept; an item with no extras adds no notes line.
				String notes = "";
				for (String extra : new String[] { "extra1", "extra2", "extra3" }) {
					String value = order_sub.getString(order_sub.getColumnIndex(extra));
					if (value != null && !value.equals(""))
						notes += value + ", ";
				}
				if (!notes.equals(""))
					arrayListForDetail.add(Utils.HtmlSpaces(5) + notes);
			} while (order_sub.moveToNext());
		}

		arrayListForDetail.add("--------------------------------");
		// qty and total come from the order_main row as stored, not from summing the item lines
		// above.
		arrayListForDetail.add(" Total Qty : " + qty);
		arrayListForDetail.add(" Total Amt : " + total);
		arrayListForDetail.add("--------------------------------");
		// The remark is always the last line, so an empty remark still adds an empty line.
		arrayListForDetail.add(desc_main);
		return arrayListForDetail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 26);
			break;

		case R.id.btn_next_date:
			// Only day moves; year and month keep their onCreate values. So day can pass the
			// month's length or drop below 1, and it is handed to GetNextDate as is.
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

			// No result is awaited; the new order appears because onResume reloads the list on
			// return.
			intent = new Intent(Order_List_Activity.this,
					Order_Taking_Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

			break;
		case R.id.btn_show_report:
			// The order report over the day shown.
			intent = new Intent(Order_List_Activity.this, Order_Report_Activity.class);
			// The dates go out in the dd/MM/yyyy form shown on the button, with start and end
			// equal so that they cover one day.
			intent.putExtra("start_date", strDate);
			intent.putExtra("end_date", strDate);
			intent.putExtra("REPORT_STAFF_ID", 0);
			intent.putExtra("REPORT_STAFF_NAME", "My Own");
			intent.putExtra("DataFrom", "L");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;

		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// This activity is passed as the OnTaskCompleted listener, so onTaskCompleted
				// reloads the list.
				new Sync_Data(this, "39",
						Order_List_Activity.this).execute();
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
	 * Date must be yyyy-MM-dd. arrayList is refilled in place because the context menu, the report
	 * button and GetOrderTotal all read it by position or in full.
	 */
	private void GetTranByDate(String Date) {
		// Clearing first means a day with no orders shows an empty list rather than the previous
		// day's entries.
		arrayList.clear();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getOrderByDate(Date)));
		if (arrayList.size() > 0)
			tv_entries_notfound.setVisibility(View.GONE);
		else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		// A new adapter is made on every reload, always over the same arrayList.
		adaptor = new Stock_List_Adaptor(Order_List_Activity.this,
				R.layout.row_order_list, arrayList);
		listView.setAdapter(adaptor);

		// The count is the number of order rows, not the quantity ordered.
		tv_itemCount.setText(arrayList.size() + "");

		GetOrderTotal();
	}

	/**
	 * Sums the order totals of the listed entries and skips empty ones.
	 */
	private void GetOrderTotal() {
		Double OrderTotal = 0.0;

		for (int i = 0; i < arrayList.size(); i++) {
			// Example: totals "120.5", "" and "30" give 150.5; a null or empty total adds nothing.
			if (arrayList.get(i).get("total") != null && !arrayList.get(i).get("total").equals(""))
				OrderTotal += Double.parseDouble(arrayList.get(i).get("total"));

		}

		// Concatenating a Double prints at least one decimal, so a sum of 150 shows as "150.0".
		tv_Total.setText(OrderTotal + "");
	}

	@Override
	public void onTaskCompleted(String response) {
		// Refreshes the current day's list after a sync completes.
		GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	// Submits an order as a problematic entry report
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		/**
		 * pkId is the order_main id and stffid the Staff_ID sent with the report.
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
			// Shown before the background work starts and dismissed in onPostExecute, whatever the
			// outcome.
			dialog = new MyCustomProgressDialog(Order_List_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The main row is fetched with its id as text and turned into a JSON array whose first
			// object is the order.
			Cursor expence_by_id = db.getOrder_ById("" + pkId);
			JSONArray jsonArray = new JSONArray();
			jsonArray = Utils.getJsonFromCursor(expence_by_id);

			// The sub rows are read with the int id; when the cursor is null the sub_detail step
			// is skipped and the request goes without it.
			Cursor sub_cursor = db.getOrderSub(pkId);
			if (sub_cursor != null) {
				String detail = "";
				String temp;
				if (sub_cursor.moveToFirst()) {
					do {
						// Fields are joined in this fixed order, and a null column appears as the
						// text "null". Example: item 7, qty 2, rate 10, total 20, empty
						// description and extras, zero free and stock give "7,2,10,20,,,,,0,0".
						temp = sub_cursor.getString(sub_cursor.getColumnIndex("item_id")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("qty")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("rate")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("total")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("desc_sub")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("extra1")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("extra2")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("extra3")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("free_qty")) + ","
								+ sub_cursor.getString(sub_cursor.getColumnIndex("stock_qty"));

						// With no sub rows detail stays "", and Math.max keeps the cut at 0 so
						// substring gets a valid end.
						detail += temp + "|";
					} while (sub_cursor.moveToNext());
				}

				// Rows are joined as the 10 comma-separated fields insert_order takes, with a
				// trailing "|", which substring drops. If the main cursor returned no row,
				// get(0) throws a JSONException that is caught here, and the request is still sent
				// without sub_detail.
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
				// The order JSON travels as a string inside prblm_json, along with staff_id and
				// db_name from the login preferences.
				json.put("prblm_service", "insert_order");
				json.put("prblm_json", jsonArray.toString());
				json.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				json.put("db_name",
						staffPreference.getString("db_name", ""));
				Response = request
						.sendJSONPost(
								"https://api.host.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem",
								json);

				// Logs the request and the response at error level on every call.
				Log.e("Response and Request=", json + "====" + Response);

				// Any response text containing "200" counts as success. The entry is then marked
				// Sync=1, which blocks both deleting and reporting it again from the context menu.
				if (Response.toString().contains("200")) {

					// Only the Sync column changes; the row stays in order_main.
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db.UpdateDataById("order_main", pkId, cv);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is always null; onPostExecute decides from the Response field instead.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so the list reload and the dialogs below may touch views.
			dialog.dismiss();
			// Response stays null if the request threw, so the null check must come before
			// contains.
			if (Response != null && Response.toString().contains("200")) {
				GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
						"yyyy-MM-dd"));
				Utils.CommanDialog(Order_List_Activity.this,
						"Submitted Successfully", "Success Message", false);
			} else {
				Utils.CommanDialog(Order_List_Activity.this,
						"Server Error", "Error Message", false);
			}
		}
	}

}
