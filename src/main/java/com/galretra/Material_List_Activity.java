/*
 * Lists the material-management entries stored in the local database for one selected day, with
 * day stepping, an entry count, a quantity total and per-entry context actions. onCreate binds the
 * views and starts at today's date, held in strDate as a dd/MM/yyyy string. onResume, the date
 * buttons, a deletion, a finished sync and a successful report all reload through GetTranByDate.
 * GetTranByDate converts that string to yyyy-MM-dd, refills the shared arrayList, rebuilds the
 * adapter and recomputes the count and total. The context-menu handlers read row maps from
 * arrayList by position, so they rely on the latest reload; SubmitJsonSync posts one entry and its
 * sub-rows to a server as a problem report off the main thread.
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
import com.galretra.adaptor.Material_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Material_List_Activity extends Activity implements
		OnTaskCompleted, View.OnClickListener {

	private ListView listView;
	RelativeLayout top_bar_layout;
	RelativeLayout root;
	LinearLayout footer_bar_layout, datefilter_layout;

	private Button view_date_filter;
	private Button btnAdd;
	Button btn_help;
	/**
	 * The selected day in dd/MM/yyyy form; every reload parses it with exactly that pattern before
	 * querying, so a different format here would break GetFormatedDate conversions.
	 */
	private String strDate = "";
	private Button btn_sync;
	SharedPreferences staffPreference;

	DatabaseHandler db;

	private StaffManagemenApplication application;
	/**
	 * Calendar fields of the starting day, with month zero-based as Calendar.MONTH gives it; the
	 * date buttons change only day and pass all three to the Utils date helpers.
	 */
	private int year;
	private int month;
	private int day;

	Calendar myCalendar = Calendar.getInstance();

	Help sHelp;

	private ArrayList<Map<String, String>> arrayList;
	Material_List_Adaptor adaptor;

	/**
	 * Sync flag of the row last long-pressed: 0 allows delete and report, 1 blocks both; it keeps
	 * its previous value when a row's Sync field is an empty string.
	 */
	int isSynced = 0;

	/**
	 * Primary key of the row last long-pressed, parsed from the row map; like isSynced it is left
	 * unchanged when the field is empty.
	 */
	int pk_pid = 0;

	Isconnected checkinternet;
	private TextView txtTitle;
	private Button btn_next_date, btn_pre_date;
	private TextView tv_entries_notfound;
	private TextView tv_itemCount, tv_Total;
	/**
	 * Context-menu item ids, reused as the switch cases in onContextItemSelected.
	 */
	public static final int EDIT_PAY = 0;
	public static final int DELETE_PAY = 1;
	public static final int PRINT_RECEIPT = 2;
	public static final int REPORT_TOUR = 3;

	/**
	 * ____________________________Google
	 * Analytics__________________________________________________
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees this screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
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
		setContentView(R.layout.material_list_screen);

		checkinternet = new Isconnected(getApplicationContext());
		// Preferences under "StaffMngrData" supply theme colours in onResume and the staff id and
		// db_name used when reporting.
		staffPreference = getSharedPreferences(
				"StaffMngrData", MODE_PRIVATE);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		// The database handler comes from the application object rather than being created here.
		db = application.getDbHelper();

		arrayList = new ArrayList<Map<String, String>>();

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);

		tv_Total = (TextView) findViewById(R.id.tv_Total);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Material Management List");

		view_date_filter = (Button) findViewById(R.id.view_date_filter);

		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);

		btnAdd = (Button) findViewById(R.id.btn_Add);

		// Today's date seeds the filter; Utils.CommanDateFormat must yield dd/MM/yyyy because
		// every later reload parses strDate with that pattern.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		listView = (ListView) findViewById(R.id.listView1);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);

		// Without this registration a long press on a row would not reach onCreateContextMenu and
		// onContextItemSelected.
		registerForContextMenu(listView);

		btnAdd.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are reapplied on every resume from preferences; a missing key gives 0, which as
		// an Android colour int is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor( staffPreference.getInt("ic_bg_color",0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		datefilter_layout.setBackgroundColor(staffPreference.getInt(
				"SubTitle_BG", 0));

		// Reloading on resume makes entries added in Material_Management_Activity appear when the
		// user returns.
		GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/* Creates the menu items */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, EDIT_PAY, 0, "View Details");

		menu.add(0, DELETE_PAY, 0, "Delete Material Entry");
		menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
	}

	/* Handles item selections */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu position indexes arrayList directly, which matches the adapter because both are
		// built from the same list in GetTranByDate; empty Sync or pk_pid strings are skipped so
		// Integer.parseInt never sees "".
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		if (!arrayList.get(menuInfo.position).get("Sync")
				.toString().equals(""))
			isSynced = Integer.parseInt(arrayList.get(menuInfo.position).get(
					"Sync"));

		if (!arrayList.get(menuInfo.position).get("pk_pid")
				.toString().equals(""))
			pk_pid = Integer.parseInt(arrayList.get(menuInfo.position).get(
					"pk_pid"));
		String Party_Name = arrayList.get(menuInfo.position).get(
				"Party_Name");
		switch (item.getItemId()) {
		case EDIT_PAY:

			Intent intent = new Intent(this, Detail_View_Activity_New.class);
			// The detail screen receives the display lines built by GetArrayFromJson, type "A",
			// and the party name as its title.
			intent.putExtra("jsonOBJ", GetArrayFromJson(pk_pid));
			intent.putExtra("type", "A");
			intent.putExtra("Title", Party_Name);
			startActivity(intent);
			return true;

		case DELETE_PAY:
			// Only entries with Sync 0 reach the delete confirmation; Sync 1 shows a not-deletable
			// dialog, and any other value does nothing.
			if (isSynced == 0)
				DeleteDialog(pk_pid);
			else if (isSynced == 1)
				Utils.CommanDialog(Material_List_Activity.this,
						getResources().getString(R.string.record_not_deletable),
						"Not Deletable", false);

			return true;

		case PRINT_RECEIPT:
			Order_Related_Function.Print_Order_Receipt(pk_pid,
					Material_List_Activity.this);
			return true;

		case REPORT_TOUR:

			// Reporting is offered only for unsynced entries; the staff id falls back to 0 when
			// the preference is absent.
			if (isSynced == 1)
				Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT)
						.show();
			else {
				ShowSubmitAlert(pk_pid, staffPreference.getInt("Staff_ID", 0));
			}
			return true;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Asks for confirmation, then checks connectivity at the moment Yes is pressed; when offline
	 * it shows an error dialog and starts no SubmitJsonSync task.
	 */
	private void ShowSubmitAlert(final int pkId, final int stffid) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				Material_List_Activity.this);
		builder.setMessage("Are you sure you want Submit Problematic Entry Report?");
		builder.setIcon(getResources()
				.getDrawable(R.drawable.ic_action_warning));
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						if (checkinternet.isConnected()) {
							new SubmitJsonSync(pkId, stffid).execute();
						} else {
							Utils.CommanDialog(Material_List_Activity.this,
									getString(R.string.network_error),
									"Connection Error", false);
						}
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.show();

	}

	/**
	 * On Yes, the main row and then its sub-rows with the same id are removed, and the current day
	 * is reloaded so the list, count and total no longer include the entry.
	 */
	private void DeleteDialog(final int pk_pid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure You Want to Delete this Stock?");
		builder.setIcon(getResources()
				.getDrawable(R.drawable.ic_action_warning));
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						db.DeleteMat_Mag_MainByID(pk_pid);
						db.DeleteMat_Mag_SubById(pk_pid);
						GetTranByDate(Utils.GetFormatedDate(strDate,
								"dd/MM/yyyy", "yyyy-MM-dd"));
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();
			}
		});

		// The dialog is created rather than shown by the builder so its window type and animation
		// can be set before show().
		AlertDialog dialog = builder.create();

		// Set Dialog Type
		if (Build.VERSION.SDK_INT < 23)
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		// Set dialog Animation and show dialog
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();

	}

	/**
	 * Builds display lines, not JSON: a header from the main row, one "Item - qty" line per
	 * sub-row with an optional indented extras line, then the total and description. If the main
	 * cursor has several rows, the header keeps the last row's values while title gains one "Total
	 * = qty" segment per row; one row with qty 12 gives HtmlSpaces(1) + "Total = 12" +
	 * HtmlSpaces(15).
	 */
	public ArrayList<String> GetArrayFromJson(int pk_pid) {

		String val2 = "";
		ArrayList<String> jsonString = new ArrayList<String>();
		String item_name = " Item " + Utils.HtmlSpaces(5) + "Qty";
		String entry_type = "";
		String Proj_name = "";
		String Date = "";
		String Party_Name = "";
		String title = "";
		String itemextra = "";
		String Item_Name = "";
		String qty = "";

		String desc = "";

		Cursor jaArray_main = db.getMat_Mag_MainByID(pk_pid);

		// With no main row, moveToFirst is skipped and every header field stays "", so blank
		// values are shown.
		if (jaArray_main.getCount() > 0) {
			jaArray_main.moveToFirst();
			do {
				entry_type = jaArray_main
						.getString(jaArray_main
								.getColumnIndex("entry_type"));
				Proj_name = jaArray_main.getString(jaArray_main
						.getColumnIndex("Proj_name"));

				Date = jaArray_main.getString(jaArray_main
						.getColumnIndex("date_time"));
				Party_Name = jaArray_main.getString(jaArray_main
						.getColumnIndex("Party_Name"));
				desc = jaArray_main.getString(jaArray_main
						.getColumnIndex("desc_main"));
				title = title
						+ Utils.HtmlSpaces(1)
						+ "Total = "
						+ jaArray_main.getString(jaArray_main
								.getColumnIndex("qty"))
						+ Utils.HtmlSpaces(15);

			} while (jaArray_main.moveToNext());
		}

		jsonString.add("--------------------------------");
		jsonString.add("Entry Type " + " : " + entry_type);
		jsonString.add("Project Type " + " : " + Proj_name);
		// Stored dates are yyyy-MM-dd; the detail view shows them as dd-MM-yyyy.
		jsonString.add("Date " + " : "
				+ Utils.GetFormatedDate(Date, "yyyy-MM-dd", "dd-MM-yyyy"));
		jsonString.add("Party Name " + " :");
		jsonString.add(Utils.HtmlSpaces(5) + Party_Name);
		jsonString.add("--------------------------------");
		jsonString.add(item_name);
		jsonString.add("--------------------------------");

		Cursor jaArray_Sub = db.getMat_Mag_SubByID(pk_pid);
		if (jaArray_Sub.getCount() > 0) {

			jaArray_Sub.moveToFirst();
			do {
				// Cleared for each sub-row so that extras never carry over to the next item.
				itemextra = "";
				Item_Name = jaArray_Sub.getString(jaArray_Sub
						.getColumnIndex("Item_Name"));
				qty = jaArray_Sub.getString(jaArray_Sub
						.getColumnIndex("qty"));
				val2 = Item_Name + " - " + qty;
				jsonString.add(val2);

				// Each non-empty extra is appended with ", ": extra1 "Red", extra2 "", extra3
				// "Large" gives "Red, Large, " on its own indented line, and no line is added when
				// all three are empty.
				if (!jaArray_Sub.getString(
						jaArray_Sub.getColumnIndex("extra1"))
						.equals(""))
					itemextra += jaArray_Sub.getString(jaArray_Sub
							.getColumnIndex("extra1"))
							+ ", ";
				if (!jaArray_Sub.getString(
						jaArray_Sub.getColumnIndex("extra2"))
						.equals(""))
					itemextra += jaArray_Sub.getString(jaArray_Sub
							.getColumnIndex("extra2"))
							+ ", ";
				if (!jaArray_Sub.getString(
						jaArray_Sub.getColumnIndex("extra3"))
						.equals(""))
					itemextra += jaArray_Sub.getString(jaArray_Sub
							.getColumnIndex("extra3"))
							+ ", ";

				if (!itemextra.equals(""))
					jsonString.add(Utils.HtmlSpaces(5) + itemextra);

			} while (jaArray_Sub.moveToNext());
		}

		jsonString.add("--------------------------------");

		jsonString.add(title);
		jsonString.add("--------------------------------");

		// The description line is added even when empty; only its closing separator depends on its
		// length.
		jsonString.add(desc);

		if (desc.length() > 0)
			jsonString.add("--------------------------------");

		return jsonString;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_Add:
			Intent intent = new Intent(this, Material_Management_Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);

			break;
		case R.id.btn_next_date:

			// Only day moves, and Utils.GetNextDate turns the year, month and day triple into the
			// new dd/MM/yyyy string, which is then shown and reloaded.
			day = day + 1;
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
					"yyyy-MM-dd"));
			break;

		case R.id.btn_pre_date:
			// Mirror of the next-date case, using Utils.GetPreviousDate.
			day = day - 1;

			strDate = Utils.GetPreviousDate(year, month, day);

			view_date_filter.setText(strDate);
			GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
					"yyyy-MM-dd"));
			break;

		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// Passing this as the listener makes Sync_Data call onTaskCompleted, which reloads
				// the current day.
				new Sync_Data(this, "59", this).execute();
			} else {
				Utils.CommanDialog(Material_List_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}

			break;

		case R.id.btn_help:

			Utils.DisplayHelpFromTable(Material_List_Activity.this, 28);
			break;
		default:

			break;
		}

	}

	/**
	 * removeAll(arrayList) empties the list in place, so the same list object is refilled and
	 * handed to a fresh adapter; the count label and total are then recomputed from it.
	 */
	private void GetTranByDate(String date) {

		arrayList.removeAll(arrayList);
		arrayList.addAll(Utils
				.getArrayListFromCursor(db.getMat_Mag_ByDate(date)));

		if (arrayList.size() > 0)
			tv_entries_notfound.setVisibility(View.GONE);
		else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		adaptor = new Material_List_Adaptor(Material_List_Activity.this,
				R.layout.material_list_item, arrayList);
		listView.setAdapter(adaptor);

		tv_itemCount.setText("" + arrayList.size());

		GetOrderTotal();
	}

	/**
	 * Sums the qty field of every row, skipping empty strings, as a Double so fractional
	 * quantities add; rows with "2", "" and "3.5" show "5.5".
	 */
	private void GetOrderTotal() {
		Double total = 0.0;
		for (int i = 0; i < arrayList.size(); i++) {
			if (!arrayList.get(i).get("qty").equals(""))
				total += Double.parseDouble(arrayList.get(i)
						.get("qty"));
		}
		tv_Total.setText(String.valueOf(total));
	}

	/** _______________Advance Sync____________ */
	@Override
	public void onTaskCompleted(String result) {

		GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy", "yyyy-MM-dd"));
	}

	/**
	 * Runs the report in the background: doInBackground stores the server reply in response, and
	 * onPostExecute reads it on the UI thread to choose the message, since the returned Integer is
	 * null.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {

		int pkId;
		MyCustomProgressDialog dialog;

		int stffid;
		String response;

		public SubmitJsonSync(int pkId, int stffid) {

			this.pkId = pkId;
			this.stffid = stffid;

		}

		@SuppressWarnings("static-access")
		@Override
		protected Integer doInBackground(Void... arg0) {
			// The main row, filtered by id and the stored db_name, is turned into a JSON array by
			// Utils.getJsonFromCursor.
			Cursor cursor = db.getMat_Mag_ById(pkId + "",
					staffPreference.getString("db_name", ""));
			JSONArray jaArray = new JSONArray();
			jaArray = Utils.getJsonFromCursor(cursor);
			String sub_detail = "";

			Cursor cursorsub = db.getMat_Mag_Sub(pkId);

			if (cursorsub != null) {
				if (cursorsub.moveToFirst()) {
					do {
						// Each sub-row becomes six comma-joined fields, with rows ended by "|";
						// item 7, qty 2, desc "bolts" and empty extras give "7,2,bolts,,,", and
						// two rows give "7,2,bolts,,,|9,1,nuts,,,".
						sub_detail += cursorsub.getString(cursorsub
								.getColumnIndex("item_id"))
								+ ","
								+ cursorsub.getString(cursorsub
										.getColumnIndex("qty"))
								+ ","
								+ cursorsub.getString(cursorsub
										.getColumnIndex("desc_sub"))
								+ ","
								+ cursorsub.getString(cursorsub
										.getColumnIndex("extra1"))
								+ ","
								+ cursorsub.getString(cursorsub
										.getColumnIndex("extra2"))
								+ ","
								+ cursorsub.getString(cursorsub
										.getColumnIndex("extra3"));

						sub_detail += "|";

					} while (cursorsub.moveToNext());
				}
				// Drop the trailing separator
				if (sub_detail.length() > 0)
					sub_detail = sub_detail.substring(0, sub_detail.length() - 1);

				// sub_detail goes into the first object of the array; if the array is empty,
				// get(0) throws JSONException, which is caught, so the request is still sent
				// without sub_detail.
				try {

					((JSONObject) jaArray.get(0))
							.put("sub_detail", sub_detail);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			HttpRequest mHttpRequest = new HttpRequest();
			String url = "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem";

			JSONObject obj = new JSONObject();

			// The main-row array is sent as a string inside prblm_json, next to the service name,
			// staff id and db_name; any exception here leaves response as it was, null if the post
			// never returned.
			try {
				obj.put("prblm_service", "insert_material_management");
				obj.put("prblm_json", jaArray.toString());
				obj.put("staff_id",
						staffPreference.getInt("Staff_ID", 0));
				obj.put("db_name",
						staffPreference.getString("db_name",
								""));
				response = mHttpRequest.sendJSONPost(url, obj);

				Log.e("Response and Request=", obj + "====" + response);

				if (response.toString().contains("200")) {
					new ContentValues();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Success is judged by "200" appearing anywhere in the reply text; a null reply counts
			// as failure and shows "Server Error", while success reloads the list before showing
			// its message.
			if (response != null && response.toString().contains("200")) {
				GetTranByDate(Utils.GetFormatedDate(strDate, "dd/MM/yyyy",
						"yyyy-MM-dd"));

				Utils.CommanDialog(Material_List_Activity.this,
						"Submitted Successfully", "Success Message", false);

			} else {
				Utils.CommanDialog(Material_List_Activity.this,
						"Server Error", "Error Message", false);
			}

		}

	}

}
