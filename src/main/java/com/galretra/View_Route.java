/*
 * Shows future tour route plans read from the local database, either every plan at once or one day
 * at a time, chosen by the "Future_Tour_Party_Wise" preference. onCreate sets which buttons are
 * visible from preferences and may start a sync when the launching intent carries Sync=1. onResume
 * recolours the screen, resets the day fields to today and reloads the list. The previous/next
 * buttons shift the day and reload, and a long press can delete an unsynced row after
 * confirmation. Sync_Data is started with execute() and reports back through onTaskCompleted,
 * which reloads the list the same way.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Send_Route_Plan_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class View_Route extends Activity implements View.OnClickListener,
		OnTaskCompleted {
	TextView txtTitle, tv_entries_notfound, tv_itemCount;
	Button btn_PartyWise, btn_pre_date, btn_next_date, btn_sync, btn_help,
			btn_Add, view_date_filter, btn_view_reports;
	ListView listView;
	SharedPreferences staffPreference;
	DatabaseHandler db;
	LinearLayout spin_layout, root;
	RelativeLayout top_bar_layout;
	FrameLayout date_filter_layout;
	Isconnected checkinternet;

	private StaffManagemenApplication application;

	/**
	 * Rows currently shown, one map per database row. Each list-loading method replaces this list,
	 * so its positions always match the list view positions that the context menu uses.
	 */
	private ArrayList<Map<String, String>> arrayList;
	private Send_Route_Plan_Adaptor adapter;
	private String strDate = "";

	private Bundle extra;
	/**
	 * The day being viewed. The prev/next buttons change day without bounds checks, and the raw
	 * values are passed to Utils.GetNextDate.
	 */
	private int year, month, day;

	/**
	 * Sync first holds the launch extra, then is overwritten by onContextItemSelected with the
	 * selected row's sync flag.
	 */
	int Apply_Route_Req = 0, Sync = 0;
	/**
	 * Primary key of the row picked in the context menu, kept between selections.
	 */
	int pk_pid = 0;
	/**
	 * Menu item id that onContextItemSelected switches on.
	 */
	public static final int DELETE_VISIT = 1;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees when the screen becomes
		// visible and when it stops.
		GoogleAnalytics.getInstance(this).reportActivityStart(this); // for
																		// Google
																		// Analytics
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Route");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this); // for
																	// Google
																	// Analytics

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_route_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		extra = this.getIntent().getExtras();
		// SyncData runs here, before any view is looked up. It only needs checkinternet, which is
		// set above, so this order is required.
		if (extra != null) {
			Sync = extra.getInt("Sync", 0);
			if (Sync == 1) {
				SyncData();
			}
		}

		// With the default of 1 the Add button is shown unless the party-wise block below hides
		// it.
		Apply_Route_Req = staffPreference.getInt("Future_Tour_Req", 1);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG",
				0));
		date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Future Tour Plan");

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);

		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_PartyWise = (Button) findViewById(R.id.btn_PartyWise);
		if (Apply_Route_Req == 1) {

			btn_Add.setVisibility(View.VISIBLE);
		} else {
			btn_Add.setVisibility(View.INVISIBLE);
		}

		// Future_Tour_Party_Wise is zero then Future tour party wise button is
		// gone
		if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
			// This block sets btn_Add visibility again, so the party-wise setting decides what is
			// finally shown. In date mode the date controls appear and Add is replaced by the
			// party-wise button.
			view_date_filter.setVisibility(View.INVISIBLE);
			btn_next_date.setVisibility(View.INVISIBLE);
			spin_layout.setVisibility(View.GONE);
			btn_pre_date.setVisibility(View.INVISIBLE);
			btn_PartyWise.setVisibility(View.GONE);
			btn_Add.setVisibility(View.VISIBLE);
		} else {
			btn_PartyWise.setVisibility(View.VISIBLE);
			btn_Add.setVisibility(View.GONE);
			view_date_filter.setVisibility(View.VISIBLE);
			btn_next_date.setVisibility(View.VISIBLE);
			spin_layout.setVisibility(View.VISIBLE);
			btn_pre_date.setVisibility(View.VISIBLE);
		}

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		// Future_Tour_Party_Wise is zero then Future tour party wise
		// button is gone
		if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
			btn_PartyWise.setVisibility(View.GONE);
		} else {
			btn_PartyWise.setVisibility(View.VISIBLE);
		}

		btn_view_reports = (Button) findViewById(R.id.btn_view_reports);
		btn_view_reports.setVisibility(View.INVISIBLE);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.lv_entries);
		// Lets a long press on a row call onCreateContextMenu and then onContextItemSelected.
		registerForContextMenu(listView);

		btn_PartyWise.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_Add.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Setting top bar data
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
				0));

		// Setting root layout
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",
				0));

		// Setting bottom bar layout
		date_filter_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		// The date is reset to today on every resume, so a day picked with prev/next is not kept
		// after leaving and returning to the screen.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
			getListData();

		} else {

			// In date mode the shown date comes from Utils.GetNextDate applied to the day fields,
			// the same call the prev/next buttons use. It is then converted with GetUSDateFormat
			// for the query.
			strDate = Utils.GetNextDate(year, month, day);

			view_date_filter.setText(strDate);
			getListByData(Utils.GetUSDateFormat(strDate));
		}

	}

	/**
	 * Loads every route plan into a fresh list and adapter. It shows the not-found text when there
	 * are no rows and sets the count text, for example "0" for an empty table.
	 */
	private void getListData() {// For all route plans
		arrayList = new ArrayList<Map<String, String>>();
		Cursor cursor = db.getAllRoutePlanDetails();
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		adapter = new Send_Route_Plan_Adaptor(this, R.layout.row_view_route,
				arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");

	}

	/**
	 * Same steps as getListData, but the query is limited to the given date string, which callers
	 * pass already converted by GetUSDateFormat.
	 */
	private void getListByData(String strDate) { // For Date wise case

		arrayList = new ArrayList<Map<String, String>>();
		Cursor cursor = db.getAllRoutePlanDetailsByDate(strDate);
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		adapter = new Send_Route_Plan_Adaptor(this, R.layout.row_view_route,
				arrayList);
		listView.setAdapter(adapter);

		tv_itemCount.setText(arrayList.size() + "");

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, DELETE_VISIT, 0, "Delete Route");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The row's Pk_PID and Sync values are read as strings. When a value is empty, the earlier
		// pk_pid or Sync value is left in place. For example, a row with Sync "1" shows the
		// not-deletable dialog, and a row with Sync "0" opens the delete confirmation.
		AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (!arrayList.get(menuinfo.position).get("Pk_PID").toString()
				.equals("")) {
			pk_pid = Integer.parseInt(arrayList.get(menuinfo.position).get(
					"Pk_PID"));
		}
		if (!arrayList.get(menuinfo.position).get("Sync").toString()
				.equals("")) {
			Sync = Integer.parseInt(arrayList.get(menuinfo.position).get("Sync"));
		}
		switch (item.getItemId()) {
		case DELETE_VISIT:
			if (Sync == 0) {
				DeleteDialog(pk_pid);
			} else {
				Utils.CommanDialog(this, getResources()
						.getString(R.string.record_not_deletable),
						"Not Deletable", false);
			}
		}

		return true;
	}

	/**
	 * On Yes, the row is removed from the "route_plan" table by its key and the list is reloaded
	 * in the current mode. In date mode strDate is rebuilt from the unchanged day fields, so the
	 * same day stays selected.
	 */
	private void DeleteDialog(final int pk_pid) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setMessage("Are you sure You Want to Delete this Visit?");
		builder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				db.DeleteDataById("route_plan", pk_pid);
				// Called on the old adapter; the reload below then sets a new adapter with fresh
				// data.
				adapter.notifyDataSetChanged();

				if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
					getListData();

				} else {
					strDate = Utils.GetNextDate(year, month, day);
					view_date_filter.setText(strDate);
					getListByData(Utils.GetUSDateFormat(strDate));

				}

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_Add: // Add new route plan
			Utils.WithoutFinishAcivity(this,
					Apply_For_Future_RoutePlan_Activity.class);
			break;
		case R.id.btn_PartyWise: // Add new route plan Party wise
			Utils.WithoutFinishAcivity(this,
					Apply_For_Future_RoutePlan_PartyWise_Activity.class);
			break;
		case R.id.btn_pre_date: // select route plan previous date
			// Example: with day 1, this passes 0 to GetNextDate, leaving any month rollover to
			// that method.
			day--;
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			getListByData(Utils.GetUSDateFormat(strDate));

			break;
		case R.id.btn_next_date: // Select  route plan next date
			day++;
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			getListByData(Utils.GetUSDateFormat(strDate));

			break;
		case R.id.btn_sync: // Sync all data
			// "ALL_ROUTE" is passed as the sync type. This activity is both the context and the
			// OnTaskCompleted callback, so the list reloads when the sync finishes.
			if (checkinternet.isConnected()) {
				new Sync_Data(View_Route.this, "ALL_ROUTE",
						View_Route.this).execute();
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error),
						"Network Error", false);
			}
			break;

		// 8 is passed to Utils.DisplayHelpFromTable to pick this screen's help.
		case R.id.btn_help: // Show help
			Utils.DisplayHelpFromTable(this, 8);
			break;

		default:
			break;
		}

	}

	/**
	 * Started from onCreate when the intent extra Sync is 1, passing "12" as the sync type to
	 * Sync_Data. Without a connection it only shows the network error dialog.
	 */
	public void SyncData() {
		if (checkinternet.isConnected()) {
			new Sync_Data(View_Route.this, "12", View_Route.this)
					.execute();
		} else {
			Utils.CommanDialog(this, getString(R.string.network_error),
					"Network Error", false);
		}

	}

	@Override
	public void onBackPressed() {
		// Back is routed through Utils.FinishAcivity instead of the default handling.
		Utils.FinishAcivity(this);
	}

	@Override
	public void onTaskCompleted(String result) {
		if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
			getListData();

		} else {
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			getListByData(Utils.GetUSDateFormat(strDate));
		}

	}

}
