/*
 * Shows a per-party visit analysis: visit count, order count and order amount for each party,
 * filtered by zone, party type and a window of days. The filter values live in the "StaffMngrData"
 * shared preferences and are read into fields in onCreate. GetVisitAnalysisReport then loads rows
 * from the local database when DataFrom is "L", or from a JSON POST otherwise. It refills
 * visit_Analysis_List, totals the rows into the footer counters and binds a fresh
 * Visit_Analysis_party_Adaptor. onResume starts that load whenever the screen returns, and the
 * route and type dialogs save their choices to preferences before loading again; a per-row context
 * menu opens visit, order, direction, route-change and history screens.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Add_Prospective_Clients;
import com.galretra.CommenDisplay_MultiLineList;
import com.galretra.CommenDisplay_MultiLineList_Order;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MapActivity;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.OnTaskCompleted;
import com.galretra.Order_Taking_Activity;
import com.galretra.R;
import com.galretra.Single_Visit_Entry_Activity;
import com.galretra.StaffManagemenApplication;
import com.galretra.Start_End_Entry_Activity;
import com.galretra.adaptor.Visit_Analysis_party_Adaptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so the Sync_Data tasks started here can call back into
 * onTaskCompleted, which reloads the report.
 */
public class Visit_Analysus_Report_Activity extends Activity implements
		View.OnClickListener, OnTaskCompleted, MyAsyncTask {
	/**
	 * Current zone and party-type filters. A zone of 0 means no route is chosen, which makes
	 * onCreate open the route dialog and makes onResume take the today's-party path when
	 * future-tour mode is on.
	 */
	int zone_index, type_index;
	/**
	 * Route level ids. They are reread from preferences in onCreate and in both dialogs, and
	 * written back when the type dialog is confirmed. bottomlevel_Index limits the routes offered
	 * in the change-route dialog.
	 */
	Long toplevel_Index, middlelevel_Index, bottomlevel_Index;
	private int day, month, year;
	/**
	 * Item ids for the row context menu. The same constants are used when the menu is built in
	 * onCreateContextMenu and when a choice is dispatched in onContextItemSelected.
	 */
	public static final int INSERT_VISIT = 0;
	public static final int INSERT_ORDER = 1;
	public static final int GET_DIRECTION = 2;
	public static final int CHANGE_ROUTE = 3;
	public static final int PREVIOUS_VISIT = 4;
	public static final int PREVIUSE_ORDER = 5;
	private Bundle extra;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	private StaffManagemenApplication application;
	/**
	 * Report rows shared by the adapter, the map screen and the context menu. The context menu
	 * looks rows up by list position, so this list must stay in the order the adapter shows. Each
	 * map is read by the keys party_id, Party_Name, visit_cnt, order_cnt, order_sum, Lat, Long and
	 * Sr_No.
	 */
	private ArrayList<Map<String, String>> visit_Analysis_List = new ArrayList<Map<String, String>>();
	TextView tv_Order_Not_Found;
	/**
	 * Raw body of the last server reply, written from the background thread of
	 * GetVisitAnalysisReport.
	 */
	String response = "";

	private Button btn_ViewLocation;

	String DataFrom = "";
	String REPORT_STAFF_NAME = "";
	int REPORT_STAFF_ID = 0;
	LinearLayout root;
	String from_date = "";
	String To_date = "";
	String Current_Date = "";
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Number of past days the report covers. It defaults to 1 and is replaced by the saved
	 * PARTY_VISIT_DAYS value in onCreate.
	 */
	int days = 1;
	/**
	 * Coordinates of the row chosen for directions, with any "N" characters removed.
	 */
	String lat = "", longi = "";
	String zone_name = "";
	Button btnEdit;
	TextView tv_itemCount, txtTitle;
	ListView lv_order_report;
	TextView txt_visit_cnt, txt_order_cnt, txt_order_amt;
	String dialog_title = "Route Selection";
	Visit_Analysis_party_Adaptor adp;
	/**
	 * isDialog_show_firstTime is set to true each time the type dialog opens. The spinner listener
	 * in DialogChangeZone reads it and clears it.
	 */
	public boolean isDialog_show_firstTime, isLastcomb = false;
	DatabaseHandler db;
	/**
	 * Second one-shot flag used by the change-route spinner listener to reset the selection once
	 * more.
	 */
	boolean ad = false;
	ImageView ivMore;
	/**
	 * Set to true while the list is in edit (reorder) mode and false after Save. The adapter is
	 * refreshed after each change.
	 */
	public boolean isSaveVisible = false;
	LinearLayout footer_view;
	/**
	 * Holds the most recently created instance, set in onCreate. getInstance returns null until an
	 * instance has been created.
	 */
	public static Visit_Analysus_Report_Activity Item_Instance;
	public static Visit_Analysus_Report_Activity getInstance() {
		return Item_Instance;
	}

	/**
	 * Starts the analytics activity session and records an open-screen event. onStop reports the
	 * matching stop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytic
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStart(this);

		// Record screen view hit (open) when the activity is started.
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Order_Report_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Google Analytic
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStop(this);
	}

	RelativeLayout top_bar_layout;
	Isconnected checkinternet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_analysis_activity);
		// Assigned first so that getInstance returns this activity while the rest of setup runs.
		Item_Instance = this;
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Restores the saved filters. When nothing is saved, zone and type default to 0 and days
		// to 1.
		zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
		type_index = staffPreference.getInt("PARTY_VISIT_ZONE_TYPE", 0);
		days = staffPreference.getInt("PARTY_VISIT_DAYS", 1);

		toplevel_Index = staffPreference.getLong("PARTY_VISIT_TOPLEVEL_ID", 0);
		middlelevel_Index = staffPreference.getLong(
				"PARTY_VISIT_MIDDLELEVEL_ID", 0);
		bottomlevel_Index = staffPreference.getLong(
				"PARTY_VISIT_BOTTOMLEVEL_ID", 0);

		REPORT_STAFF_ID = staffPreference.getInt("Selected_Staff_Id", 0);
		REPORT_STAFF_NAME = staffPreference.getString("Selected_Staff_Name", "");
		DataFrom = staffPreference.getString("DataFrom", "");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnEdit.setOnClickListener(this);
		// Get routes List
		if (zone_index == 0
				&& staffPreference.getInt("Future_Tour_Party_Wise", 0) != 1) {
			AppDialogUtils.ShowRouteSelDialog(Visit_Analysus_Report_Activity.this, db,
					"ID", "Disp_Txt", "", new AppDialogUtils.DialogDismiss() {

						@Override
						public void onDialogDismiss() {
							zone_index = staffPreference.getInt(
									"PARTY_VISIT_ZONE_ID", 0);
							new GetVisitAnalysisReport("Nilesh")
									.execute();
						}
					});
		}
		// Temporary title. It is replaced by the route, type and days title when a report load
		// finishes.
		if (DataFrom.equalsIgnoreCase("L")) {
			txtTitle.setText("Party Route Wise Visit Analysis \n"
					+ staffPreference.getString("LAST_PARTY_VISIT_TITLE", ""));
		} else {
			txtTitle.setText(REPORT_STAFF_NAME
					+ "'s Party Visit Analysis \n"
					+ staffPreference.getString("LAST_PARTY_VISIT_TITLE", ""));
		}
		lv_order_report = (ListView) findViewById(R.id.lv_visit_analysis_report);
		// Bar colours come from preferences; when none is saved the default 0 is passed as the
		// colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		root = (LinearLayout) findViewById(R.id.root);
		txt_visit_cnt = (TextView) findViewById(R.id.txt_visit_cnt);
		txt_order_cnt = (TextView) findViewById(R.id.txt_order_cnt);
		txt_order_amt = (TextView) findViewById(R.id.txt_order_amt);
		btn_ViewLocation = (Button) findViewById(R.id.btn_ViewLocation);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		btn_ViewLocation.setOnClickListener(this);
		ivMore.setOnClickListener(this);

		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
	}

	/**
	 * Loads the rows for zone 0 straight from the local database on the UI thread, and saves zone
	 * 0 so that later loads and dialogs see it. It totals and binds the rows the same way
	 * onPostExecute does.
	 */
	public void todaysSelectedParty() {
		zone_index = 0;
		staffPreference.edit().putInt("PARTY_VISIT_ZONE_ID", zone_index)
				.commit();
		visit_Analysis_List.clear();
		visit_Analysis_List.addAll(Utils
				.getArrayListFromCursor(db.get_visit_analysis(days, zone_index,
						type_index)));

		// Each row must hold numeric strings under visit_cnt, order_cnt and order_sum, or the
		// parsing below throws. Example: rows with visit_cnt "2" and "3" and order_sum "150" and
		// "0" give "5\n Visit" and "150.0\n Ord.Amt.", because the amount is a double.
		tv_itemCount.setText("" + visit_Analysis_List.size());
		long visit_cnt = 0;
		long order_cnt = 0;
		double order_amt = 0;
		for (int i = 0; i < visit_Analysis_List.size(); i++) {
			visit_cnt += Integer.parseInt(visit_Analysis_List.get(i).get(
					"visit_cnt"));
			order_cnt += Integer.parseInt(visit_Analysis_List.get(i).get(
					"order_cnt"));
			order_amt += Double.parseDouble(visit_Analysis_List.get(i).get(
					"order_sum"));
		}
		txt_visit_cnt.setText(visit_cnt + "\n Visit");
		txt_order_cnt.setText(order_cnt + "\n Order");
		txt_order_amt.setText(order_amt + "\n Ord.Amt.");

		adp = new Visit_Analysis_party_Adaptor(Visit_Analysus_Report_Activity.this,
				visit_Analysis_List, lv_order_report,DataFrom);
		lv_order_report.setAdapter(adp);
		registerForContextMenu(lv_order_report);
		// Overrides the title set in onCreate or by the last report load.
		txtTitle.setText("My Party Visit Analysis \n" + "Todays Tour Party");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_ViewLocation:
			// More than 25 rows first asks for confirmation through showAlert; 25 or fewer open
			// the map directly.
			if (visit_Analysis_List.size() > 25) {
				showAlert();
			} else
				LoadMap();
			break;
		case R.id.iv_more:
			// creating a popup menu
			PopupMenu popup = new PopupMenu(this, ivMore);
			// inflating menu from xml resource
			popup.getMenuInflater().inflate(R.menu.menu_report_activity,
					popup.getMenu());
			// When future-tour mode is 0, the first item of the menu resource is hidden, so the
			// item order in that resource matters.
			if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0) {
				popup.getMenu().getItem(0).setVisible(false);
			}
			// adding click listener
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// This check is a separate if, so the else-if chain below starts again at the
					// new-party item.
					if (item.getItemId() == R.id.menu_todays_party) {
						todaysSelectedParty();
					}
					if (item.getItemId() == R.id.menu_newparty) {
						Intent in = new Intent(
								Visit_Analysus_Report_Activity.this,
								Add_Prospective_Clients.class);
						in.putExtra("from", "Start_End");
						// Request code 1000 is what onActivityResult matches to start syncing
						// after a party is added.
						startActivityForResult(in, 1000);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_right);
					}
					// dailog Filter presss
					else if (item.getItemId() == R.id.menu_filter) {
						onFilter(null);

					} else if (item.getItemId() == R.id.menu_location) {
						// Reuses the button's click handler so the 25-row confirmation still
						// applies.
						btn_ViewLocation.performClick();

					} else if (item.getItemId() == R.id.menu_reorder_party) {
						// Makes the Edit button visible and clicks it, which puts the list into
						// reorder mode if the button reads "Edit".
						btnEdit.setVisibility(View.VISIBLE);
						btnEdit.performClick();

					} else if (item.getItemId() == R.id.menu_type) {
						DialogPartyVisit("Type");
					}
					return true;
				}
			});
			popup.show();
			break;
		case R.id.btn_edit:
			// Both entering and saving reorder mode need a connection. A null adapter means no
			// report has been bound yet.
			if (!checkinternet.isConnected()) {
				Utils.showToast(Visit_Analysus_Report_Activity.this,"Internet connection required");
				return;
			}
			if (adp == null) {
				return;
			}
			// The button text holds the mode: "edit" in any case enters Save mode, and any other
			// text runs the save branch.
			if (btnEdit.getText().toString().equalsIgnoreCase("edit")) {
				isSaveVisible = true;
				btnEdit.setText("Save");
				adp.notifyDataSetChanged();

			} else {
				// Leaves edit mode and hides the button, then pushes the new serial numbers to the
				// server and to the local database.
				isSaveVisible = false;
				btnEdit.setText("Edit");
				btnEdit.setVisibility(View.GONE);
				String partyId;
				String ReOrderID;
				ArrayList<Map<String, String>> updateArrayList = new ArrayList<Map<String, String>>();
				JSONArray temp_jsonA = new JSONArray();
				for (int i = 0; i < adp.getArrayListFromAdapter().size(); i++) {
					// Rows whose Sr_No is "0" are left out of the upload. Every other row adds one
					// JSON object holding db_name, Sr_No and Pk_PartyID.
					if (adp.getArrayListFromAdapter().get(i).get("Sr_No")
							.equalsIgnoreCase("0")) {

					} else {
						adp.getArrayListFromAdapter()
								.get(i)
								.put("Sr_No",
										String.valueOf(adp
												.getArrayListFromAdapter()
												.get(i).get("Sr_No")));

						updateArrayList.add(adp.getArrayListFromAdapter().get(
								i));

						JSONObject jsonObj_1 = new JSONObject();
						try {
							jsonObj_1.put(
									"db_name",
									staffPreference.getString("db_name", ""));
							jsonObj_1.put(
									"Sr_No",
									""
											+ adp.getArrayListFromAdapter()
													.get(i).get("Sr_No"));
							jsonObj_1.put(
									"Pk_PartyID",
									"" + adp.getArrayListFromAdapter().get(i)
											.get("party_id"));
							temp_jsonA.put(jsonObj_1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
				// Sends the collected serial numbers in one call before the local update runs.
				Sync_Data.InsertPartSerialNo(temp_jsonA);

				// Writes every row's Sr_No to the local database, including rows left out of the
				// upload because their value is "0".
				for (int i = 0; i < adp.getArrayListFromAdapter().size(); i++) {

					partyId = adp.getArrayListFromAdapter().get(i)
							.get("party_id");
					ReOrderID = adp.getArrayListFromAdapter().get(i)
							.get("Sr_No");
					db.updateReOrder(partyId, ReOrderID);
				}
				adp.notifyDataSetChanged();

			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a new prospective client is saved, two Sync_Data tasks with codes "20" and "18"
		// are started with this activity as listener, and each completion reloads the report
		// through onTaskCompleted. Without a connection only an error dialog is shown.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			if (checkinternet.isConnected()) {
				new Sync_Data(Visit_Analysus_Report_Activity.this, "20", Visit_Analysus_Report_Activity.this)
						.execute();
				new Sync_Data(Visit_Analysus_Report_Activity.this, "18", Visit_Analysus_Report_Activity.this)
				.execute();
			} else {
				Utils.CommanDialog(Visit_Analysus_Report_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// show map in next page
	public void LoadMap() {
		// Passes the whole row list to MapActivity. ArrayList is Serializable, so the Serializable
		// overload of putExtra is used and every map in it must be serializable too.
		Intent intent = new Intent(Visit_Analysus_Report_Activity.this,
				MapActivity.class);
		intent.putExtra("arrayList", visit_Analysis_List);
		startActivity(intent);
	}

	// Alert show to get confirmation for open map
	public void showAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Alert");
		alertDialog.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		alertDialog.setMessage("Total Item count found is more then 25."
				+ "This will redused speed of loading Map."
				+ "\nDo You Want to Continue? ");
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {

						LoadMap();
					}
				});

		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {

						dialog.cancel();
					}
				});
		AlertDialog alert = alertDialog.create();
		// Below Android M the dialog window is given the system-alert type; from M on the default
		// window type is kept.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alert.show();
	}

	/**
	 * Loads the report off the UI thread behind a progress dialog, then fills the shared list,
	 * footer totals, adapter and title on the UI thread.
	 */
	public class GetVisitAnalysisReport extends AsyncTask<Void, Void, JSONArray> {
		MyCustomProgressDialog pd;
		JSONArray jsonArray;
		String strDbName = "", strMsg = "";
		ArrayList<Map<String, String>> localList = new ArrayList<Map<String, String>>();

		public GetVisitAnalysisReport(String strDbName_) {
		}

		@Override
		protected void onPreExecute() {
			pd = new MyCustomProgressDialog(
					Visit_Analysus_Report_Activity.this);
			pd.show();
		}

		@Override
		protected JSONArray doInBackground(Void... arg0) {
			// The request body is built in both modes but only sent in server mode.
			HttpRequest req = new HttpRequest();
			JSONObject jsonObj = new JSONObject();
			try {

				jsonObj.put(
						"db_name",
						staffPreference.getString("db_name", "").trim());
				jsonObj.put("staff_id", REPORT_STAFF_ID);
				jsonObj.put("days", days);
				jsonObj.put("zone_id", zone_index);
				jsonObj.put("type_id", type_index);
				// In local mode the rows are read from the database here and kept in localList.
				// onPostExecute uses localList directly, and the JSONArray built from it only
				// serves as the non-null success signal.
				if (DataFrom.equalsIgnoreCase("L")) {
					// local data: read from the database instead of the server
					localList.addAll(Utils
							.getArrayListFromCursor(db.get_visit_analysis(days,
									zone_index, type_index)));
					jsonArray = new JSONArray(localList);
				} else {
					response = req
							.sendJSONPost(
									"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_visit_analysis",
									jsonObj);
					// An empty reply leaves jsonArray null, which shows "No Data Found!". Any
					// exception sets strMsg and returns whatever jsonArray held at that point.
					if (response.length() > 0) {
						jsonArray = new JSONArray(response);
					}
				}

			} catch (Exception e) {
				strMsg = "Server Error!";
				e.printStackTrace();
			}

			return jsonArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {
			pd.dismiss();
			// Only a null result counts as failure. An empty array still clears the list, binds
			// zero rows and shows totals of 0.
			if (jsonArray != null) {
				if (!DataFrom.equalsIgnoreCase("L")) {
					visit_Analysis_List.clear();
					visit_Analysis_List.addAll(Utils
							.getArrayListFromJSON(jsonArray));
				} else {
					visit_Analysis_List.clear();
					visit_Analysis_List.addAll(localList);
				}
				tv_itemCount.setText("" + visit_Analysis_List.size());
				long visit_cnt = 0;
				long order_cnt = 0;
				double order_amt = 0;
				// Same totalling rule as todaysSelectedParty: every row needs numeric visit_cnt,
				// order_cnt and order_sum values.
				for (int i = 0; i < visit_Analysis_List.size(); i++) {
					visit_cnt += Integer.parseInt(visit_Analysis_List.get(i)
							.get("visit_cnt"));
					order_cnt += Integer.parseInt(visit_Analysis_List.get(i)
							.get("order_cnt"));
					order_amt += Double.parseDouble(visit_Analysis_List.get(i)
							.get("order_sum"));
				}
				txt_visit_cnt.setText(visit_cnt + "\n Visit");
				txt_order_cnt.setText(order_cnt + "\n Order");
				txt_order_amt.setText(order_amt + "\n Ord.Amt.");

				adp = new Visit_Analysis_party_Adaptor(
						Visit_Analysus_Report_Activity.this, visit_Analysis_List,
						lv_order_report, DataFrom);
				lv_order_report.setAdapter(adp);
				// The context menu is registered again on every bind; it is built in
				// onCreateContextMenu.
				registerForContextMenu(lv_order_report);

				// Example: route "North", type "Retail" and 7 saved days give "Area wise Visit
				// List \nNorth - Retail-  Last 7 days."
				if (DataFrom.equalsIgnoreCase("L")) {
					txtTitle.setText("Area wise Visit List \n"
							+ staffPreference.getString(
									"PARTY_VISIT_ROUTELEVEL_NAME", "")
							+ " - "
							+ staffPreference.getString(
									"PARTY_VISIT_ZONE_TYPE_NAME", "")
							+ "-  Last "
							+ staffPreference.getInt("PARTY_VISIT_DAYS", 1)
							+ " days.");
				} else {
					txtTitle.setText(REPORT_STAFF_NAME
							+ "'s Area wise Visit List \n"
							+ staffPreference.getString(
									"PARTY_VISIT_ROUTELEVEL_NAME", "")
							+ " - "
							+ staffPreference.getString(
									"PARTY_VISIT_ZONE_TYPE_NAME", "")
							+ "-  Last "
							+ staffPreference.getInt("PARTY_VISIT_DAYS", 1)
							+ " days.");
				}
			} else
				Toast.makeText(Visit_Analysus_Report_Activity.this,
						"No Data Found!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onTaskCompleted(String result) {
		new GetVisitAnalysisReport("").execute();
	}

	/**
	 * The view argument is not read, so the popup menu calls this with null. After the route
	 * dialog closes, the zone is reread from preferences and the report reloads.
	 */
	public void onFilter(View view) {
		AppDialogUtils.ShowRouteSelDialog(Visit_Analysus_Report_Activity.this, db, "ID",
				"Disp_Txt", "", new AppDialogUtils.DialogDismiss() {

					@Override
					public void onDialogDismiss() {
						zone_index = staffPreference.getInt(
								"PARTY_VISIT_ZONE_ID", 0);
						new GetVisitAnalysisReport("Nilesh").execute();
					}
				});
	}

	/**
	 * Lets the user move one party to another route. The spinner lists routes under
	 * bottomlevel_Index, and the all-route button refills it with "0". OK sends the new zone to
	 * the server and, on the callback, updates the local database and reloads.
	 */
	private void DialogChangeZone(String titleTxt, final String pkpid,
			String partyName) {
		final Dialog dialog = new Dialog(Visit_Analysus_Report_Activity.this);
		LayoutInflater inflater = LayoutInflater
				.from(Visit_Analysus_Report_Activity.this);
		View convertView = (View) inflater.inflate(
				R.layout.dialog_change_root, null);

		TextView txtTitle = (TextView) convertView
				.findViewById(R.id.dialog_report_txtTitle);
		final Button btnOk = (Button) convertView
				.findViewById(R.id.dialog_report_btnOk);

		Button btn_all_route = (Button) convertView
				.findViewById(R.id.btn_all_route);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText(partyName);
		final Spinner sp_zone = (Spinner) convertView
				.findViewById(R.id.sp_zone);
		int root_selection_option = staffPreference.getInt(
				"Root_Selection_Option", 0);

		btn_all_route.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.getChangeRoute(sp_zone, db,
						Visit_Analysus_Report_Activity.this, "0");
			}
		});
		Log.e("Log", "BottumID=" + bottomlevel_Index);
		Utils.getChangeRoute(sp_zone, db, this, bottomlevel_Index + "");
		// Preselects the route saved in PARTY_VISIT_ZONE_ID.
		sp_zone.setSelection(Utils.FillComboBySelectedValue(sp_zone,
				staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0), this));
		sp_zone.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				Log.e("Log", "isDialog_show_firstTime="
						+ isDialog_show_firstTime);
				// While isDialog_show_firstTime is true, the first selection event resets the
				// spinner to the saved zone and sets ad; the ad block then resets it again and
				// clears ad. Once both flags are false, later picks are left as chosen.
				if (isDialog_show_firstTime == true) {
					isDialog_show_firstTime = false;
					sp_zone.setSelection(Utils.FillComboBySelectedValue(
							sp_zone,
							staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0),
							Visit_Analysus_Report_Activity.this));
					ad = true;
				}
				if (ad == true) {
					sp_zone.setSelection(Utils.FillComboBySelectedValue(
							sp_zone,
							staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0),
							Visit_Analysus_Report_Activity.this));
					ad = false;
				}

				Log.e("Log",
						"PARTY_VISIT_ZONE_ID out="
								+ staffPreference.getInt(
										"PARTY_VISIT_ZONE_ID", 0));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// Reread from preferences so the fields match what other screens may have saved.
		toplevel_Index = staffPreference.getLong("PARTY_VISIT_TOPLEVEL_ID", 0);
		middlelevel_Index = staffPreference.getLong(
				"PARTY_VISIT_MIDDLELEVEL_ID", 0);
		bottomlevel_Index = staffPreference.getLong(
				"PARTY_VISIT_BOTTOMLEVEL_ID", 0);

		txtTitle.setText(titleTxt);

		dialog.setContentView(convertView);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				dialog.dismiss();
				REPORT_STAFF_ID = staffPreference.getInt("Selected_Staff_Id", 0);

				JSONArray jsonA = new JSONArray();
				JSONObject jsonO = new JSONObject();
				try {
					jsonO.put("db_name",
							staffPreference.getString("db_name", ""));
					// The spinner's selected item id is cast to int and sent as the new zone id
					// string for this party.
					jsonO.put("Zone_Id", "" + (int) sp_zone.getSelectedItemId());
					jsonO.put("Pk_PartyID", "" + pkpid);
					jsonA.put(jsonO);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The local zone change and the reload run only inside the completion callback,
				// after the server request.
				Sync_Data.UpdatePartyRoot(jsonA,new onRequestComplete() {

					@Override
					public void inCompleteReq() {
						db.updateZone(pkpid,
								"" + (int) sp_zone.getSelectedItemId());
						new GetVisitAnalysisReport("")
								.execute();
					}
				});

			}
		});
	}

	/**
	 * Opens the filter dialog in a mode where the bottom, middle and top route sections and the
	 * zone and days rows are hidden, leaving the party-type spinner. OK saves all filters and
	 * reloads the report.
	 */
	private void DialogPartyVisit(String dialogName) {
		isDialog_show_firstTime = true;
		isLastcomb = false;
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = (View) inflater.inflate(
				R.layout.dialog_visit_analysis_report, null);

		TextView txtTitle = (TextView) convertView
				.findViewById(R.id.dialog_report_txtTitle);
		final Button btnOk = (Button) convertView
				.findViewById(R.id.dialog_report_btnOk);
		LinearLayout lytBottom = (LinearLayout) convertView
				.findViewById(R.id.lytBottom);
		LinearLayout lytMiddle = (LinearLayout) convertView
				.findViewById(R.id.lytMiddle);
		LinearLayout lytTop = (LinearLayout) convertView
				.findViewById(R.id.lytTop);
		LinearLayout ll_zone = (LinearLayout) convertView
				.findViewById(R.id.ll_zone);
		LinearLayout ll_days = (LinearLayout) convertView
				.findViewById(R.id.ll_days);

		lytBottom.setVisibility(View.GONE);
		lytMiddle.setVisibility(View.GONE);
		lytTop.setVisibility(View.GONE);
		ll_zone.setVisibility(View.GONE);
		ll_days.setVisibility(View.GONE);

		final Spinner sp_type = (Spinner) convertView
				.findViewById(R.id.sp_type);
		Utils.getType(sp_type, this);
		sp_type.setSelection(Utils.FillComboBySelectedValue(sp_type,
				staffPreference.getInt("PARTY_VISIT_ZONE_TYPE", 0), this));
		// Every type selection writes the type id and name to preferences at once, before OK is
		// pressed.
		sp_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				sPrefEditor.putInt("PARTY_VISIT_ZONE_TYPE",
						(int) sp_type.getSelectedItemId());
				sPrefEditor.putString("PARTY_VISIT_ZONE_TYPE_NAME", ""
						+ sp_type.getSelectedItem().toString());

				sPrefEditor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		toplevel_Index = staffPreference.getLong("PARTY_VISIT_TOPLEVEL_ID", 0);
		middlelevel_Index = staffPreference.getLong(
				"PARTY_VISIT_MIDDLELEVEL_ID", 0);
		bottomlevel_Index = staffPreference.getLong(
				"PARTY_VISIT_BOTTOMLEVEL_ID", 0);

		final EditText et_days = (EditText) convertView
				.findViewById(R.id.et_days);

		// ll_days is hidden, yet et_days is still filled with the saved day count and read back on
		// OK, so the day window carries over.
		try {
			et_days.setText("" + staffPreference.getInt("PARTY_VISIT_DAYS", 1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		txtTitle.setText(dialogName);

		dialog.setContentView(convertView);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty field falls back to 1 day, and a non-numeric value makes parseInt
				// throw. Example: "7" saves 7 and sets days to 7.
				String DAYS = et_days.getText().toString().trim();
				if (!TextUtils.isEmpty(DAYS)) {
					sPrefEditor.putInt("PARTY_VISIT_DAYS",
							Integer.parseInt(DAYS));
					sPrefEditor.commit();
				}

				Log.e("Log", "X Re = " + zone_name);
				if (DAYS.trim().length() == 0) {
					days = Integer.parseInt("1");
				} else {
					days = Integer.parseInt(DAYS);
				}
				try {
					JSONObject jsonObject = new JSONObject(zone_name);
					sPrefEditor.putString("ZONE_NAME",
							jsonObject.getString("_Disp_Txt")).commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sPrefEditor.commit();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				dialog.dismiss();
				REPORT_STAFF_ID = staffPreference.getInt("Selected_Staff_Id", 0);
				// The type filter comes from the spinner. zone_index and the route level ids are
				// saved unchanged along with it before the report reloads.
				type_index = (int) sp_type.getSelectedItemId();
				if (DAYS.trim().length() == 0) {
					days = Integer.parseInt("1");
				} else {
					days = Integer.parseInt(DAYS);
				}

				sPrefEditor.putInt("PARTY_VISIT_ZONE_ID", zone_index);
				sPrefEditor.commit();
				sPrefEditor.putInt("PARTY_VISIT_ZONE_TYPE", type_index);
				sPrefEditor.commit();

				sPrefEditor.putInt("PARTY_VISIT_DAYS", days);
				sPrefEditor.commit();

				sPrefEditor.putLong("PARTY_VISIT_TOPLEVEL_ID", toplevel_Index);
				sPrefEditor.commit();
				sPrefEditor.putLong("PARTY_VISIT_MIDDLELEVEL_ID",
						middlelevel_Index);
				sPrefEditor.commit();
				sPrefEditor.putLong("PARTY_VISIT_BOTTOMLEVEL_ID",
						bottomlevel_Index);
				sPrefEditor.commit();
				sPrefEditor.commit();
				new GetVisitAnalysisReport("Nilesh").execute();

			}
		});
	}

	// save database to sd card
	private void writeToSD() throws Exception {

		File sd = Environment.getExternalStorageDirectory();
		if (sd.canWrite()) {
			String currentDBPath = getApplicationContext().getFilesDir()
					.getPath().replace("files", "")
					+ "/databases/" + "StaffManager_DB.db";
			String backupDBPath = "StaffManager_DB.db";
			File currentDB = new File(currentDBPath);
			File backupDB = new File(sd, backupDBPath);

			if (currentDB.exists()) {
				FileChannel src = new FileInputStream(currentDB).getChannel();
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Six items with ids 0 to 5, all in group 0 with order 0, so they appear in the order they
		// are added. Only the report list is registered for this menu.
		menu.add(0, INSERT_VISIT, 0, "Insert Visit");// groupId, itemId, order,
														// title
		menu.add(0, INSERT_ORDER, 0, "Insert Order");
		menu.add(0, GET_DIRECTION, 0, "Get party Direction");
		menu.add(0, CHANGE_ROUTE, 0, "Change Route");
		menu.add(0, PREVIOUS_VISIT, 0, "View Previous  Visit");
		menu.add(0, PREVIUSE_ORDER, 0, "view Previous Order");
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// info.position indexes visit_Analysis_List. A blank party_id leaves party_id at 0 and
		// leaves LAST_SELECTED_PARTY_ID unchanged.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int party_id = 0;
		if (!visit_Analysis_List.get(info.position).get("party_id").toString()
				.equals("")) {
			party_id = Integer.parseInt(visit_Analysis_List.get(info.position)
					.get("party_id"));
			sPrefEditor.putInt("LAST_SELECTED_PARTY_ID", party_id);
			sPrefEditor.commit();
		}
		switch (item.getItemId()) {
		case INSERT_VISIT:

			// Visit_Entry_Type 2 opens the single-entry screen and 1 (the default) opens the
			// start/end screen. Any other value opens neither, and only the reload below runs.
			if (staffPreference.getInt("Visit_Entry_Type", 1) == 2) {
				Utils.WithoutFinishAcivity(
						Visit_Analysus_Report_Activity.this,
						Single_Visit_Entry_Activity.class);
			} else if (staffPreference.getInt("Visit_Entry_Type", 1) == 1) {
				// A nonzero LastEntry_id points to an earlier visit. Its first database row
				// supplies the party to compare, so the lookup must return at least one row.
				if (staffPreference.getInt("LastEntry_id", 0) != 0) {
					ArrayList<Map<String, String>> lastEntryArray = new ArrayList<Map<String, String>>();
					lastEntryArray.clear();
					lastEntryArray
							.addAll(Utils.getArrayListFromCursor(db.Get_Visit_By_ID(
									staffPreference.getInt("LastEntry_id", 0),
									"")));

					final int x = Integer.parseInt(lastEntryArray.get(0).get(
							"Party_ID"));
					final String xname = lastEntryArray.get(0).get(
							"Party_Name");

					// an open visit of another party must be ended first
					if (x != party_id) {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								Visit_Analysus_Report_Activity.this);
						alertDialog.setTitle("Other Party");
						alertDialog
								.setMessage("First end old visit of - "
										+ xname);
						alertDialog.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										Utils.WithoutFinishAcivity(
												Visit_Analysus_Report_Activity.this,
												Start_End_Entry_Activity.class);
									}
								});
						alertDialog.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int which) {
										dialog.dismiss();
									}
								});

						AlertDialog alert = alertDialog.create();
						alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						alert.show();
					} else {
						Utils.WithoutFinishAcivity(
								Visit_Analysus_Report_Activity.this,
								Start_End_Entry_Activity.class);
					}
				} else {
					Utils.WithoutFinishAcivity(
							Visit_Analysus_Report_Activity.this,
							Start_End_Entry_Activity.class);
				}
			}
			// The reload starts right after the next screen is launched, not when it closes;
			// onResume loads again on return.
			new GetVisitAnalysisReport("Nilesh").execute();
			return true;
		case INSERT_ORDER:
			// Saves the party id and its numeric type, read from the database, before opening the
			// order screen; a non-numeric type makes parseInt throw. The sync question is then
			// shown over this activity.
			sPrefEditor.putInt("LAST_SELECTED_PARTY_ID", party_id).commit();
			String party_type = db.getPartynames("" + party_id);
			sPrefEditor
					.putInt("LAST_SELECTED_PARTY_TYPE",
							Integer.parseInt(party_type)).commit();
			Utils.WithoutFinishAcivity(Visit_Analysus_Report_Activity.this,
					Order_Taking_Activity.class);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Sync Order");
			builder.setMessage("Do You want to sync Order?");
			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (checkinternet.isConnected()) {
								// Runs sync code "39" with no listener, so its completion does not
								// reload the report.
								new Sync_Data(Visit_Analysus_Report_Activity.this,
										"39", null).execute();
							} else {
								Utils.CommanDialog(
										Visit_Analysus_Report_Activity.this,
										getString(R.string.network_error),
										"Network Error", false);
							}

						}
					});
			builder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.show();
			new GetVisitAnalysisReport("Nilesh").execute();
			return true;

		case GET_DIRECTION:
			// Removes "N" from the stored coordinates; for example "19.07N" becomes "19.07". A
			// value of exactly "0.0" in either coordinate is treated as no location.
			lat = visit_Analysis_List.get(info.position).get("Lat")
					.replace("N", "");
			longi = visit_Analysis_List.get(info.position).get("Long")
					.replace("N", "");
			if (lat.equals("0.0") || longi.equals("0.0")) {
				Toast.makeText(Visit_Analysus_Report_Activity.this,
						"No Location available", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("google.navigation:q=" + lat + "," + longi));
				startActivity(intent);
			}
			return true;
		case CHANGE_ROUTE:
			// Opens the route dialog for this row's party id and name.
			DialogChangeZone("Change Root for",
					visit_Analysis_List.get(info.position).get("party_id"),
					visit_Analysis_List.get(info.position).get("Party_Name"));
			return true;

		case PREVIOUS_VISIT:

			// Both history screens need a connection and a numeric party_id for the row.
			if (checkinternet.isConnected()) {
				startActivity(new Intent(
						Visit_Analysus_Report_Activity.this,
						CommenDisplay_MultiLineList.class).putExtra(
						"Parti_ID", Integer.parseInt(visit_Analysis_List
								.get(info.position).get("party_id"))));
			} else {
				Utils.CommanDialog(Visit_Analysus_Report_Activity.this,
						getString(R.string.network_error), "Connection Error",
						false);
			}
			// These two cases break instead of returning true, so they also pass the item to the
			// superclass.
			break;
		case PREVIUSE_ORDER:
			if (checkinternet.isConnected()) {
				startActivity(new Intent(
						Visit_Analysus_Report_Activity.this,
						CommenDisplay_MultiLineList_Order.class).putExtra(
						"Parti_ID", Integer.parseInt(visit_Analysis_List
								.get(info.position).get("party_id"))));
			} else {
				Utils.CommanDialog(Visit_Analysus_Report_Activity.this,
						getString(R.string.network_error), "Connection Error",
						false);
			}
			break;

		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Completion callback passed to Sync_Data.UpdatePartyRoot. DialogChangeZone implements it to
	 * update the local zone and reload the report.
	 */
	public interface onRequestComplete {

		public void inCompleteReq();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int future_tour_visit = staffPreference.getInt("Future_Tour_Party_Wise", 0);
		if (zone_index == 0 && future_tour_visit==1) {
			todaysSelectedParty();
		} else {
			new GetVisitAnalysisReport("Nilesh").execute();
		}
		// Background colour is reapplied on every resume, so a colour saved on another screen
		// shows when returning here.
		root.setBackgroundColor(staffPreference
				.getInt("ic_bg_color", 0));
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> data) {

	}
}
