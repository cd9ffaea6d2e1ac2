/*
 * Shows the stored location rows for one chosen date from the local database, refreshes them and
 * uploads them to a remote service. onCreate fills arrayList for today through getLoadList; the
 * date buttons, deletions and finished tasks refill the same list so the adaptor sees the change.
 * The check dialog reads a current fix into the latti, longi and loc_type fields. Its Send button
 * runs FetchAddAsync, which looks up an address and then starts SendLocationTask to post that
 * single fix. The sync buttons run Send_Location_AsyncTask to upload pending rows in batches, and
 * the context menu can report or delete a single unsynced row.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.View_MyLocation_Adaptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides button clicks, it receives onTaskCompleted callbacks, which reload the list for the date
 * shown on the date button.
 */
public class View_My_Location_Activity extends Activity implements  View.OnClickListener,OnTaskCompleted {
	View_MyLocation_Adaptor adaptor;
	Isconnected checkinternet;
	/**
	 * Backing list of the adaptor; every reload clears and refills this same instance, because
	 * assigning a new list would leave the adaptor showing the old one.
	 */
	private ArrayList<Map<String, String>> arrayList;
	private ListView listView;
	Button btn_check, btn_done, btn_reset,btn_sync,btn_sync_all, btn_help, btn_report,btn_del;
	private Button view_date_filter,btn_pre_date,btn_next_date;
	TextView  tv_entries_notfound,tv_itemCount,txtTitle,tv_selected_staff;
	LinearLayout spin_layout,root,l1,search_bar;
	FrameLayout date_filter_layout;
	/**
	 * Date parts of the shown day; the previous and next buttons change only day and rebuild
	 * strDate from all three.
	 */
	private int year, month, day;
	String strStart = "", strEnd = "", staff_name = "";
	Calendar myCalendar = Calendar.getInstance();
	DatabaseHandler db;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	float min_dist = 0;
	EditText edt_Search;
	int dep_desig = 0, dep_desig_id = 0, staff_id = 0, Department_ID = 0,Designation_ID = 0;
	String name = "", response = "",db_name="";
	RelativeLayout top_bar_layout;
	/**
	 * Item ids added in onCreateContextMenu and matched again in onContextItemSelected.
	 */
	public static final int REPORT_LOC_PROB = 0;
	public static final int DELETE_LOC_PROB = 1;
	private StaffManagemenApplication application;
	TextView tv_min_dist;
	int width = 0, height = 0,no_of_hours =0;
	Display display;
	boolean isGpsEnable = false, isNetworkEnable = false;
	TextView textView8,textView9;
	/**
	 * Filled by CheckGPSInterNetStatus and read by SendLocationTask; if a later check yields no
	 * fix, the values from the earlier dialog stay in place.
	 */
	double latti = 0,longi = 0;
	private String strDate = "";
	 /**
	  * Row limit passed with the date to Get_MyLocation on every reload.
	  */
	 int LAST_NO_RECORDS = 25;
    /**
     * Written in SendLocationTask.doInBackground and read in its onPostExecute, so the outcome
     * passes through this field instead of the task's return value.
     */
    int status;
	SparseBooleanArray selected;
	Button btnstart,btnEnd;
	/**
	 * get_loc holds a comma-separated provider letter, latitude and longitude; loc_type keeps the
	 * letter after parsing.
	 */
	String get_loc = "",loc_type = "";
	/**
	 * Set from the long-pressed row; when that row's Pk_PID is empty it keeps the id from the
	 * previous selection.
	 */
	int pk_pid =0;
	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so analytics sees the visible period of the
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_My_Location_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_my_location_screen);
		
		// Created before the adaptor and before getLoadList, which both use it.
		arrayList = new ArrayList<Map<String, String>>();

		display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize exists only from API 13; on older devices size stays 0,0, so width and height
		// are zero.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
		}
		width = size.x;
		height = size.y;

		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		// The same preference file name is opened again by Send_Location_AsyncTask, so both read
		// the same db_name and Staff_ID and write the same server values.
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		db_name = staffPreference.getString("db_name", "");
		staff_id = staffPreference.getInt("Staff_ID", 0);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// strDate must be set before getLoadList runs below, because that query filters by it.
		strDate = Utils.CommanDateFormat(year,month,day);
		top_bar_layout = (RelativeLayout)findViewById(R.id.top_bar_layout);
		root = (LinearLayout)findViewById(R.id.root);
		spin_layout = (LinearLayout)findViewById(R.id.spin_layout);
		view_date_filter = (Button)findViewById(R.id.view_date_filter);
		btn_pre_date = (Button)findViewById(R.id.btn_pre_date);
		btn_next_date = (Button)findViewById(R.id.btn_next_date);
		l1 = (LinearLayout) findViewById(R.id.l1);
		date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row passes its latitude and longitude strings to the address display,
				// but only with a network connection; otherwise an error dialog is shown.
				if (checkinternet.isConnected()) {
					Utils.DispAddressFromLatLong(View_My_Location_Activity.this,
							arrayList.get(position).get("latitude"),
							arrayList.get(position).get("longitude"), "L");
				} else {
					Utils.CommanDialog(View_My_Location_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
            }
        });
		// Now register the ListView in ContextMenu
		registerForContextMenu(listView);

		txtTitle = (TextView)findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("View My Location For - "+strDate);
		tv_itemCount = (TextView)findViewById(R.id.tv_itemCount);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
		
		btn_check = (Button) findViewById(R.id.btn_check);
		btn_done = (Button) findViewById(R.id.btn_done);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_del = (Button) findViewById(R.id.btn_del);
		btn_report = (Button) findViewById(R.id.btn_report);
		btn_sync_all = (Button)findViewById(R.id.btn_sync_all);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		
		// The adaptor holds arrayList itself, so it is filled after this point and refreshed with
		// notifyDataSetChanged.
		adaptor = new View_MyLocation_Adaptor(this, R.layout.row_view_my_location, arrayList);


		listView.setAdapter(adaptor);
		// Loads today's rows; the date button text is set just below, and onTaskCompleted depends
		// on that text being a date.
		getLoadList();
		
		// get the current date
		final Calendar c1 = Calendar.getInstance();
		// Reads the date again after the list load; it matches the earlier values unless midnight
		// passed in between.
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH);
		day = c1.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.CommanDateFormat(year,month,day);
		view_date_filter.setText(strDate);

		btn_check.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_all.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		view_date_filter.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_del.setOnClickListener(this);
	    btn_report.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applies the theme colours stored in preferences on every resume; a missing key gives 0,
		// which is a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, REPORT_LOC_PROB, 0, "Report Sync Problem");
		menu.add(0, DELETE_LOC_PROB, 0, "Delete Location");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Only a non-empty Pk_PID is parsed; an empty one leaves pk_pid unchanged.
		if(!arrayList.get(info.position).get("Pk_PID").toString().equals("")){
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
		}
		
		switch (item.getItemId()) {
		case REPORT_LOC_PROB:
			// Only rows whose Sync is "0" may be reported or deleted; synced rows get an
			// explanation dialog.
			if(arrayList.get(info.position).get("Sync").equals("0")){
				ShowSubmitAlert(pk_pid);
			}else{
				Utils.CommanDialog(View_My_Location_Activity.this, "Record alredy synced. so you can not Report.", "Report Message", false);
			}
			return true;
		case DELETE_LOC_PROB:
				if(arrayList.get(info.position).get("Sync").equals("0")){
					DeleteDialog(pk_pid);
				}else{
					Utils.CommanDialog(View_My_Location_Activity.this, "Record alredy synced. so you can not delete.", "Delete Message", false);
				}
				return true;
			
		default:
			return super.onContextItemSelected(item);
		}
	}
	/**
	 * Asks for confirmation; on Yes, with a network connection, it posts the row with this id
	 * through SubmitJsonSync.
	 */
	private void ShowSubmitAlert(final int pkPid) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setMessage("Are you sure you want Submit Problematic Location?");
		builder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (checkinternet.isConnected()) {
					new SubmitJsonSync(pkPid).execute();
				}else{
					Utils.CommanDialog(View_My_Location_Activity.this,
							getString(R.string.network_error),
							"Connection Error", false);
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.show();
	}
	/**
	 * Reloads the rows for strDate: clears the list, hides or shows the empty label by cursor
	 * count, copies the cursor rows in, then refreshes the adaptor and the count text; a cursor
	 * with 3 rows shows "3" and hides the label.
	 */
	public void getLoadList() {
		arrayList.clear();
		Cursor cur_Enq = db.Get_MyLocation(Utils.GetUSDateFormat(strDate), LAST_NO_RECORDS);

		if (cur_Enq.getCount() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		
		arrayList.addAll(Utils.getArrayListFromCursor(cur_Enq));
		adaptor.notifyDataSetChanged();
		
		tv_itemCount.setText(arrayList.size() + "");
		Log.e("Array ", arrayList.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_check:
				try{

					// From API 23 the dialog opens straight away; below that, an enabled mock
					// location shows a warning instead, and any exception during the mock check
					// still opens the dialog.
					if ( Build.VERSION.SDK_INT >= 23) {
						CheckGPSInterNetStatus();

					} else {
						// Below Android 6.0
						if (Utils.isMockLocationEnable(View_My_Location_Activity.this)) {
							Utils.showGPSMockDialogAlert(View_My_Location_Activity.this, false);
						} else {
							CheckGPSInterNetStatus();
						}
					}

				} catch (Exception e) {
					CheckGPSInterNetStatus();
				}
				break;
			case R.id.btn_reset:
				// Sends a broadcast with this custom action; the toast assumes a receiver restarts
				// the location service.
				Intent start = new Intent("com.galretra.VIEW_MY_LOCATION");
				sendBroadcast(start);
				Utils.showToast(
						View_My_Location_Activity.this,
						"Location service restarted.");
				break;
			case R.id.btn_del:
				// Calls Delete_OldData with selector "20"; the remaining count in the toast is
				// read from the database after that call.
				db.Delete_OldData("","20");
				Toast.makeText(this, "1 record deleted, "+db.Get_Pending_Sync_Location()+" remaining", Toast.LENGTH_LONG).show();
				getLoadList();
				break;
			case R.id.btn_sync:
				if(checkinternet.isConnected()){
					// Runs one batch (isMultiple false) with toasts on. The task runs in the
					// background, so the reload on the next line shows rows as they were before
					// the upload; the task reloads again after a successful run.
					new Send_Location_AsyncTask(View_My_Location_Activity.this,false,true).execute();
					getLoadList();
				}else{
					Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.btn_sync_all:
				if(checkinternet.isConnected()){
					// Chained mode: each successful batch starts another task until a run finds no
					// rows, with the per-batch toasts off.
					new Send_Location_AsyncTask(View_My_Location_Activity.this,true,false).execute();
				}else{
					Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
				}

				// Runs whether or not the sync started, and before the background task ends.
				getLoadList();
				break;
				
				case R.id.btn_done:
					onBackPressed();
					break;
					
				case R.id.btn_help:
					Utils.DisplayHelpFromTable(View_My_Location_Activity.this,6);
					break;

				case R.id.btn_next_date:
					// Only day changes here; year and month stay as they were, and strDate is
					// rebuilt from all three.
					day = day + 1;
					strDate = Utils.CommanDateFormat(year,month,day);
					view_date_filter.setText(strDate);
					// strDate is also updated, so a later getLoadList stays on the newly chosen
					// day.
					getListData(strDate);
					break;

				case R.id.btn_pre_date:
					day = day - 1;
					strDate = Utils.CommanDateFormat(year,month,day);
					view_date_filter.setText(strDate);
					getListData(strDate);
					break;
				case R.id.btn_report:
					showReportDialog();
					break;
		}
	}

	/**
	 * Dialog with the total and unsynced location counts and bulk delete actions; each delete
	 * reloads the list before closing.
	 */
	private void showReportDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.view_location_report_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RadioButton radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
		RadioButton radio1 = (RadioButton)dialog.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton)dialog.findViewById(R.id.radio2);

		TextView tv_tot_loc = (TextView)dialog.findViewById(R.id.txtTotalLocation);
		TextView tv_un_sync_loc = (TextView)dialog.findViewById(R.id.txtUnSyncLocation);
		// Both counts are read once, when the dialog opens, and are not refreshed while it stays
		// open.
		tv_tot_loc.setText(String.format("Total Location :- %s", db.Get_Total_Number_Of_Location()));
		tv_un_sync_loc.setText(String.format("Un Sync Location :- %s", db.Get_Pending_Sync_Location()));
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		((Button) dialog.findViewById(R.id.btnAllLocation)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selector "19" is what this button uses; its toast reports that all locations
				// were deleted.
				db.Delete_OldData("","19");
				Toast.makeText(View_My_Location_Activity.this, "All location deleted..", Toast.LENGTH_LONG).show();
				getLoadList();
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btnDelNLoc)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "21" delete runs only when at least one unsynced location exists; otherwise
				// the dialog just closes.
				if(db.Get_Pending_Sync_Location()!=0){
					db.Delete_OldData("","21");
					Toast.makeText(View_My_Location_Activity.this, "First 15 unsync locations deleted..", Toast.LENGTH_LONG).show();
					getLoadList();
				}
				dialog.dismiss();
			}
		});


		((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}



	/**
	 * When the network location provider is off, shows a dialog that cannot be cancelled and whose
	 * OK button opens the location settings screen.
	 */
	private void verifyLocationServices(){
		final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

		if ( !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("This app requires that location services be enabled.  Please enable location in settings.")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id){
							startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Returns true when the calling process or this app holds the coarse location permission.
	 */
	private boolean checkWriteExternalPermission() {
		String permission = "android.permission.ACCESS_COARSE_LOCATION";
		int res = getApplicationContext().checkCallingOrSelfPermission(
				permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Same check as above, for the fine location permission.
	 */
	private boolean checkWriteExternalPermission2() {
		String permission = "android.permission.ACCESS_FINE_LOCATION";
		int res = getApplicationContext().checkCallingOrSelfPermission(
				permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}
	
	/**
	 * Builds a status dialog: parses the current fix into latti, longi and loc_type, shows the
	 * coordinates and provider, and sets two toggles for GPS and connectivity. Changing a toggle
	 * opens the matching settings screen, and Send starts the address lookup and upload.
	 */
	public void CheckGPSInterNetStatus() {
		final Dialog dialog = new Dialog(View_My_Location_Activity.this,R.style.AppTheme);
		dialog.setContentView(R.layout.check_gps_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		TextView tvProvider = (TextView) dialog.findViewById(R.id.textView10);
		// These views are stored in fields and replaced each time the dialog is built.
		textView8 = (TextView) dialog.findViewById(R.id.textView8);
		textView9 = (TextView) dialog.findViewById(R.id.textView9);


		LocationManager locationManager = (LocationManager) View_My_Location_Activity.this.getSystemService(Context.LOCATION_SERVICE);
		isGpsEnable	= locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// An empty string means no fix was found; the fields then keep their earlier values, which
		// are 0 on the first check.
		get_loc = Utils.getLocation_ByHirarchy(View_My_Location_Activity.this);

		// For Checking Location Services
		try {
			// From API 23 any non-empty result is parsed; below that it is parsed only when mock
			// locations are off. For example "G,12.5,77.25" gives loc_type "G", latti 12.5 and
			// longi 77.25.
			if (Build.VERSION.SDK_INT >= 23) {
				if (!get_loc.equals("")) {

					StringTokenizer st = new StringTokenizer(get_loc, ",");

					loc_type = st.nextToken();
					latti = Double.parseDouble(st.nextToken());
					longi = Double.parseDouble(st.nextToken());
					Log.e("Locations===", latti + "==" + longi );
				} else {
					Log.e("GPS Else", "Else ");
				}

			} else {
				if (!get_loc.equals("") && !Utils.isMockLocationEnable(View_My_Location_Activity.this) ) {

					StringTokenizer st = new StringTokenizer(get_loc, ",");

					loc_type = st.nextToken();
					latti = Double.parseDouble(st.nextToken());
					longi = Double.parseDouble(st.nextToken());
					Log.e("Locations===", latti + "==" + longi );
				} else {
					Log.e("GPS Else", "Else ");
				}
			}

		} catch (Exception e) {
			// A malformed string stops parsing part way, so loc_type may already be updated while
			// the coordinates keep their older values.
			Log.e("Exception", "" + e.getMessage());
		}

		textView8.setText(latti +"");
		textView9.setText(longi +"");

		ToggleButton toggleButton1 = (ToggleButton) dialog.findViewById(R.id.toggleButton1);
		ToggleButton toggleButton2 = (ToggleButton) dialog.findViewById(R.id.toggleButton2);

		// Maps the provider letter to a label, ignoring case; any other letter leaves the layout's
		// default text.
		if(loc_type.equalsIgnoreCase("T")){
			tvProvider.setText("Provider : Tower");
		} else if (loc_type.equalsIgnoreCase("G")){
			tvProvider.setText("Provider : Gps");
		} else if (loc_type.equalsIgnoreCase("P")){
			tvProvider.setText("Provider : Google Play Services");
		} else if (loc_type.equalsIgnoreCase("N")){
			tvProvider.setText("Provider : Network");
		}

		// For Checking GPS and Internet Status
		if (!isGpsEnable) {
			// The checked states are set before the listeners are attached further down, so
			// setting them here does not open the settings screens.
			toggleButton1.setChecked(false);
		} else {
			toggleButton1.setChecked(true);
		}
		if (!checkinternet.isConnected()) {
			toggleButton2.setChecked(false);
		} else {
			toggleButton2.setChecked(true);
		}

		// Any change of the toggle closes the dialog and opens the system settings; the new-task
		// flag is set on that intent.
		toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		toggleButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		((Button) dialog.findViewById(R.id.btn_Send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Automatic time must be on before sending, and a network connection is checked
				// next; only then does the address lookup start with the coordinates parsed above.
				if (Utils.isAutoTimeEnabled(getApplicationContext())) {
					if (checkinternet.isConnected()) {
						new FetchAddAsync(View_My_Location_Activity.this,latti,longi)
								.execute();
					} else {
						Toast.makeText(
								View_My_Location_Activity.this,
								getString(R.string.network_error),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Utils.showAutoTimeSettingsAlert(getApplicationContext());
				}
			}
		});

		((Button) dialog.findViewById(R.id.btn_done)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	@Override
	public void onTaskCompleted(String str) {
		// Uses the date button text, not strDate; both hold the same day after a date change.
		getListData(view_date_filter.getText().toString());
	}
	/**
	 * Same reload as getLoadList, but for the given display date and without logging the list.
	 */
	private void getListData(String Sel_Dt) {
		arrayList.clear();
		Cursor cur_Enq = db.Get_MyLocation(Utils.GetUSDateFormat(Sel_Dt), LAST_NO_RECORDS);

		if (cur_Enq.getCount() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		arrayList.addAll(Utils.getArrayListFromCursor(cur_Enq));
		adaptor.notifyDataSetChanged();

		tv_itemCount.setText(arrayList.size() + "");
	}
	/**
	 * Asks for confirmation, then deletes the row with this primary key and reloads the list for
	 * strDate.
	 */
	private void DeleteDialog(final int pkPid) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				View_My_Location_Activity.this);
		builder.setMessage("Are you sure You Want to Delete this Location?");
		builder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				db.DeleteLocationById(pkPid);
				getLoadList();
				adaptor.notifyDataSetChanged();
				dialog.dismiss();
				Toast.makeText(View_My_Location_Activity.this, "Selected Location deleted.", Toast.LENGTH_LONG).show();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();

	}
	/**
	 * Posts the single fix from the check dialog, with its address, as a one-element array. On
	 * status 200 it also inserts that fix into Location_Master already marked Sync 1 and stores
	 * the server date and registration status. doInBackground always returns null; the result is
	 * read from the activity's status field.
	 */
	public class SendLocationTask extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;

		String addressText;		
		public SendLocationTask(String addressText) {
			this.addressText = addressText;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(View_My_Location_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			HttpRequest request = new HttpRequest();
			// Reset first so that a failed request, a parse error or an exception all show as not
			// uploaded.
			status = 0;

			try {
					JSONArray jsArr = new JSONArray();
				   JSONObject jsonObj = new JSONObject();

				   jsonObj.put("date_time", Utils.GetDateInEncientFormat(Utils.GetCurrentDateTime()));
				   // The latitude is sent with the provider letter in front: loc_type "G" and
				   // latti 12.5 give "G12.5". The local copy below uses the same form.
				   jsonObj.put("latitude",loc_type + String.valueOf(latti));
				   jsonObj.put("longitude", String.valueOf(longi));
				   jsonObj.put("Staff_ID", staff_id);
				   jsonObj.put("loc_type", loc_type);
				jsonObj.put("address", addressText);
				jsonObj.put("remark", Utils.getRemarkString(getApplicationContext()));
				jsonObj.put("db_name", staffPreference.getString("db_name",""));
				jsArr.put(jsonObj);
				   Log.e("array===",""+jsArr.toString());

				   String result = request.sendJSONArrayPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_location_history", jsArr);
				   JSONObject json_status = new JSONObject(result);
				   // optInt yields 0 when the key is missing, which counts as a failure.
				   status = json_status.optInt("status");

			       if (status == 200) {
				    	// The local row gets a timestamp taken again here, so it can differ
				    	// slightly from the one that was posted.
				    	String currentDateTime = Utils.GetCurrentDateTime();
						ContentValues cv = new ContentValues();
						cv.put("date_time", Utils.GetDateInEncientFormat(currentDateTime));
						cv.put("latitude", loc_type + String.valueOf(latti));
						cv.put("longitude", String.valueOf(longi));
						cv.put("Staff_ID", staff_id);
						cv.put("loc_type", loc_type);
						cv.put("Sync", 1);
						cv.put("address",addressText);
						cv.put("remark",Utils.getRemarkString(getApplicationContext()));
						cv.put("db_name",staffPreference.getString("db_name",""));
			    	   db.InsertData("Location_Master", cv);

			    	   // getString throws when a key is missing; the exception is caught below
			    	   // after the row is inserted, so the preferences are then not committed.
			    	   sPrefEditor.putString("Server_Date", json_status.getString("Server_Date"));
					   sPrefEditor.putString("Reg_Status", json_status.getString("Reg_Status"));
			    	   sPrefEditor.commit();
			       }
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}


		@Override
		protected void onPostExecute(Integer result) {
			// The progress dialog opened in onPreExecute is closed before the result toast.
			dialog.dismiss();
			if (status == 200) {
				Toast.makeText(View_My_Location_Activity.this,"Location Uploaded", Toast.LENGTH_LONG).show();
				getLoadList();
			} else {
				Toast.makeText(View_My_Location_Activity.this,"Location Not Uploaded,Please Try Again!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Looks up the address of the given coordinates with the platform Geocoder on a background
	 * thread, then starts SendLocationTask with it; the upload runs even when no address was
	 * found.
	 */
	public class FetchAddAsync extends AsyncTask<Void, Void, String> {
		String addressText = "";

		Context mContext;
		double mlattitude,mlongitude;
		DatabaseHandler db;
		Double Staff_ID,longitude;
		String latitude,loc_type,date_time,db_name,remark;

		FetchAddAsync(Context cntx, Double lattitude, double longitude) {
			mContext = cntx;
			mlattitude = lattitude;
			mlongitude = longitude;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			String locationAddress;
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

			try {
				/*
				 * Returns an array of Addresses that are known to describe the
				 * area immediately surrounding the given latitude and longitude.
				 */
				List<Address> addresses = geocoder.getFromLocation(mlattitude,
						mlongitude, 1);

				// The lookup asks for at most one result, so only the first address is used.
				if (addresses != null && addresses.size() > 0) {
					// Address found using the Geocoder.
					Address address = addresses.get(0);

					int addressLines = address.getMaxAddressLineIndex();

					if (addressLines > 0) {
						addressText = address.getAddressLine(1)
								+ address.getAddressLine(2);
					} else {
						addressText = "" + address.getAddressLine(0);
					}
					addressText = addressText.replace("null", "");
					addressText = addressText.trim();

					locationAddress = addressText;
				} else {
					locationAddress = addressText;
				}
			} catch (IOException exception) {
				// Network or I/O failures and out-of-range coordinates both leave an empty
				// address.
				exception.printStackTrace();
				addressText = "";
				locationAddress = addressText;
			} catch (IllegalArgumentException exception) {
				exception.printStackTrace();
				addressText = "";
				locationAddress = addressText;
			}


			return locationAddress;
		}

		@Override
		protected void onPostExecute(String str) {
			// Passes the addressText field, which holds the same text as the returned str.
			new SendLocationTask( addressText).execute();
		}
	}
	/**
	 * Uploads every row from Get_Location in one post. On status 200 the posted Pk_PIDs are marked
	 * Sync 1 in Location_Master. On a non-200 status it calls Delete_OldData with "20"; on that or
	 * any exception it shows the failure toast.
	 */
	class Send_Location_AsyncTask extends AsyncTask<Object, Object, Object> {

		/**
		 * This task takes its own database and preference handles from the given context, separate
		 * from the activity's fields.
		 */
		Context cntx;
		/**
		 * Number of rows in the current batch; used in the success toast.
		 */
		int total;
		SharedPreferences staffPreference;
		SharedPreferences.Editor sPrefEditor;
		private StaffManagemenApplication application;
		String URL = "", From_Date = "", To_Date = "";
		DatabaseHandler db;
		int status = 0;
		JSONObject jsData;
		/**
		 * isMoreElement becomes false only when a run finds no rows, and that ends the chain in
		 * onPostExecute.
		 */
		boolean isSuccess = false,isMultiple,no_loc = false,isMoreElement = true,toas_req;
		public Send_Location_AsyncTask(Context context,boolean isMultiple,boolean toas_req) {
			cntx = context;
			this.isMultiple = isMultiple;
			this.toas_req = toas_req;
			application = (StaffManagemenApplication) ( context).getApplicationContext();
			db = application.getDbHelper();
			staffPreference = ( context).getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
			sPrefEditor = staffPreference.edit();
			Log.e(getClass().getName(), "IN SEND LOCAION ASYNC");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			HttpRequest request = new HttpRequest();
			try {
				// Each run takes whatever Get_Location returns now, so a chained run picks up the
				// rows still unsynced after the previous batch.
				Cursor cur = db.Get_Location();
				JSONArray jsArray = new JSONArray();
				jsArray = Utils.getJsonFromCursor(cur);

				if (jsArray != null) {
					total = jsArray.length();
				}
				String pk_id_str  = "";

				// Builds the id list of the posted rows: ids 4, 7 and 9 give "4,7,9," and the
				// trailing comma is cut below.
				for(int i=0;i<jsArray.length();i++)
				{
					pk_id_str += jsArray.getJSONObject(i).get("Pk_PID").toString();
					pk_id_str += ",";
				}

				// This compares references: the string stays the initial literal only when the
				// loop added nothing, and any += creates a new string, so trimming happens
				// whenever at least one id was added.
				if(pk_id_str!=""){
					pk_id_str = pk_id_str.substring(0, pk_id_str.length()-1);
				}

				// No pending rows counts as success with nothing to post; no_loc picks the "none
				// pending" toast, and isMoreElement stops the chain.
				if(jsArray.length() <= 0){
					no_loc = true;
					isMoreElement = false;
					isSuccess = true;
					return  null;
				}

				// The whole batch goes in one request, so the server's status covers every row in
				// it.
				String response = request.sendJSONArrayPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_location_history", jsArray);
				JSONObject json_status = new JSONObject(response);
				status = json_status.optInt("status");
				if (status == 200) {
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);

					// Only the ids collected above are marked synced, so rows added during the
					// upload stay pending.
					db.UpdateDataByPkID_Str("Location_Master", pk_id_str, cv);

					if (json_status.has("Server_Date")){
						sPrefEditor.putString("Server_Date", json_status.getString("Server_Date"));
					}
					if (json_status.has("Reg_Status")){
						sPrefEditor.putString("Reg_Status", json_status.optString("Reg_Status"));
					}
					sPrefEditor.commit();
					isSuccess = true;
				}else{
					// On a non-200 status, Delete_OldData runs with "20" and the toast is posted
					// to the UI thread; isSuccess stays false, so no further batch is started.
					db.Delete_OldData("","20");
					try{
						View_My_Location_Activity.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(cntx,"0 records synced, There is some mistake in any one entry. Now Try again.", Toast.LENGTH_LONG).show();
							}
						});
					}catch (Exception e2){

					}
				}
			} catch (Exception e) {
             e.printStackTrace();
				try{
					View_My_Location_Activity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(cntx,"0 records synced, There is some mistake in any one entry. Now Try again.", Toast.LENGTH_LONG).show();
						}
					});
				}catch (Exception e2){

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The success toasts and the list reload happen only when toas_req is set, which the
			// single sync button does.
			if(isSuccess && toas_req){
				if(no_loc){
					Toast.makeText(cntx, "No Location Pending For Sync", Toast.LENGTH_LONG).show();
					getLoadList();
				}else {
					Toast.makeText(cntx,total + " records synced, " + db.Get_Pending_Sync_Location() + " remaining", Toast.LENGTH_LONG).show();
					getLoadList();
				}
			}
               // With isMultiple, a fresh task starts after every successful batch while
               // isMoreElement is true. The "No Location Pending" toast shows whenever no new task
               // is chained, including after a single btn_sync run.
               if(isMultiple &&  isMoreElement && isSuccess)
				   new Send_Location_AsyncTask(cntx,true,false).execute();
				else
				   Toast.makeText(cntx, "No Location Pending For Sync", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Reports one stored row as problematic: the row, read by id and db_name, is sent as a JSON
	 * string together with the service name, staff id and db_name. A response containing "200"
	 * anywhere marks that row Sync 1 locally.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		int loc_id;

		public SubmitJsonSync(int loc_id) {
			this.loc_id = loc_id;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(View_My_Location_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The row is looked up by id together with the db_name stored in preferences.
			Cursor cur = db.Get_MyLocation_By_ID(loc_id,staffPreference.getString("db_name", ""));
			JSONArray jArr = new JSONArray();
			jArr = Utils.getJsonFromCursor(cur);
			HttpRequest request = new HttpRequest();
			JSONObject json = new JSONObject();
			response = "";

			try {
				json.put("prblm_service", "insert_location_history");
				// The row array is sent as a string value, not as nested JSON.
				json.put("prblm_json", jArr.toString());
				json.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				json.put("db_name",  staffPreference.getString("db_name", ""));


				// response is an activity field, cleared above. If this call throws, onPostExecute
				// tests "".
				response = request.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", json);

				// Any response text that contains "200" counts as success, not only a status
				// field.
				if (response.toString().contains("200")) {
					ContentValues cv = new ContentValues();
					cv.put("Sync",	1);
					db.UpdateDataById("Location_Master", loc_id, cv);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}


		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();

			// Uses the same substring rule as doInBackground, reading the shared response field.
			if (response.toString().contains("200")) {
				Utils.CommanDialog(View_My_Location_Activity.this,"Submitted Successfully",  "Success Message", false);
			} else {
				Utils.CommanDialog(View_My_Location_Activity.this,"Server Error",  "Error Message", false);
			}

			// Reloads whatever the result, so a row just marked synced shows its new state.
			getLoadList();
		}
	}
}
