/*
 * Shows the visit entries stored on the device for one chosen day and lets the user step that day
 * back and forth, start a new visit, delete or report a visit, and start server syncs. onResume
 * and each date change call getListData, which reloads arrayList from the database and rebuilds
 * the adapter. arrayList is the state that the context menu, the resync button and the add-visit
 * delay check all read. The sync buttons pass work to Sync_Data with this activity as its
 * OnTaskCompleted callback, and that callback reloads the list. A problem report runs
 * SubmitJsonSync in the background, posts the visit as JSON, and marks the visit synced when the
 * response contains "200".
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Visit_Report_Activity;
import com.galretra.adaptor.Entry_ListAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Entries_Activity extends Activity implements View.OnClickListener,OnTaskCompleted {
	LinearLayout date_filter_layout;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	LinearLayout spin_layout;
	/**
	 * The date shown in the filter button, in the form Utils.CommanDateFormat produces. It is
	 * converted with Utils.GetUSDateFormat before each database query.
	 */
	private String strDate = "";
	TextView tv_itemCount,txtTitle;
	/**
	 * Start and end of the report range. DialogReport resets both each time it opens, and the two
	 * date pickers overwrite them.
	 */
	String strStart = "", strEnd = "";
	DatabaseHandler db;
	Button btnstart, btnEnd,btn_help,btn_Add;
	/**
	 * Both report date pickers share this calendar, so the end picker opens on whatever date the
	 * start picker last set, and the other way round.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Copied from the long-pressed row in onContextItemSelected. A row whose value is an empty
	 * string leaves the value from the previous row in place.
	 */
	int pk_pid = 0,Start_Syn=0,End_Syn=0;
	private ArrayList<String> send_Array;
	private ListView listView;
	private Entry_ListAdaptor adapter;
	SharedPreferences staffPreference;
	TextView tv_entries_notfound;
	private Button view_date_filter, btn_pre_date, btn_next_date,btn_reSync;
	Isconnected checkinternet;
	private Button btn_sync,btn_single_sync,btn_view_reports;
	private StaffManagemenApplication application;
	/**
	 * Set to today in onCreate. The previous and next buttons change only day, so after repeated
	 * taps day can fall below 1 or pass the month's length. The year, month and day triple is
	 * passed to Utils as it stands.
	 */
	private int year, month, day, years;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Written in doInBackground and read in onPostExecute, because the task's own result is always
	 * null.
	 */
	String response = "";
	/**
	 * Out time of the last row loaded, in "dd/MM/yyyy hh:mm aa" form. It stays empty until a list
	 * with rows loads, and a later empty load does not clear it.
	 */
	private String lastVisitOutTime="";
	/**
	 * Item ids for the row context menu, matched in onContextItemSelected.
	 */
	public static final int REPORT_VISIT=0,DELETE_VISIT = 1;
	/**
	 * Reports the activity start to analytics and logs a screen-open event under this activity's
	 * name.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(View_Entries_Activity.this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(View_Entries_Activity.this,"View_Entries_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(View_Entries_Activity.this).reportActivityStop(this);
	}

	/**
	 * Binds the views, sets today as the filter date and registers the list for long-press menus.
	 * The list itself is loaded in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_entry_screen);
		arrayList = new ArrayList<Map<String, String>>();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		date_filter_layout = (LinearLayout) findViewById(R.id.date_filter_layout);
		tv_entries_notfound=(TextView) findViewById(R.id.tv_entries_notfound);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Visit " + " List");
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			}
		});
		btn_view_reports = (Button) findViewById(R.id.btn_view_reports);
		btn_view_reports.setVisibility(View.VISIBLE);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		btn_reSync = (Button) findViewById(R.id.btn_reSync);
		btn_single_sync= (Button) findViewById(R.id.btn_single_sync);
		btn_single_sync.setVisibility(View.VISIBLE);
		// Today's date seeds both the year, month and day counters and the filter text, so the
		// first load shows today's visits.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);
		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_view_reports.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_single_sync.setOnClickListener(this);
		btn_reSync.setOnClickListener(this);
		btn_Add.setOnClickListener(this);
		btn_help.setOnClickListener(this);

	}

	/**
	 * Applies theme colours from preferences. A missing key yields 0, which Android treats as a
	 * fully transparent colour. Reloading here makes visits added on an entry screen appear on
	 * return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_single_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_reSync.setTextColor(staffPreference.getInt("Top_FC", 0));
		getListData(Utils.GetUSDateFormat(strDate));
	}

	/**
	 * Resets Utils.isFromSummary to 0 when this screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.isFromSummary=0;
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		 menu.add(0, REPORT_VISIT, 0, "Report Sync Problem");
		 menu.add(0, DELETE_VISIT, 0, "Delete Visit");
	}

	/**
	 * info.position indexes arrayList directly, which holds because the adapter is built from that
	 * same list. Example: a row with Start_Syn "1" and End_Syn "0" can still be reported, but
	 * delete is refused. A row with both set to "1" can be neither reported nor deleted. A row
	 * with Start_Syn "0" can be deleted.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		 if(!(arrayList.get(info.position).get("Pk_Pid").toString().equals("")))
			 pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_Pid")); 
		 if(!(arrayList.get(info.position).get("Start_Syn").toString().equals("")))
			 Start_Syn	= Integer.parseInt(arrayList.get(info.position).get("Start_Syn")); 
		  if(!(arrayList.get(info.position).get("End_Syn").toString().equals("")))
				 End_Syn	= Integer.parseInt(arrayList.get(info.position).get("End_Syn")); 
		switch (item.getItemId()) {
		case REPORT_VISIT:
			
			if(Start_Syn==1 && End_Syn==1 )
			{
				Utils.CommanDialog(View_Entries_Activity.this,"Can't Submit Record", "Not Submitted",false);

			}
			else
				ShowSubmitAlert(pk_pid);
			return true;
		case DELETE_VISIT :
			if(Start_Syn==0) {
				DeleteDialog(pk_pid);
			}
			else
				Utils.CommanDialog(View_Entries_Activity.this,getResources().getString(R.string.record_not_deletable), "Not Deletable",false);
			return true;
			
		default:
			
			return true;
		
	}
	}
	/**
	 * On Yes, deletes the visit row and then reloads the list for the current date. getListData
	 * replaces the adapter, so the notifyDataSetChanged call only affects the adapter being
	 * discarded.
	 */
	private void DeleteDialog(final int pkPid) {
		AlertDialog.Builder ad_builder = new AlertDialog.Builder(View_Entries_Activity.this);
		ad_builder.setMessage("Are you sure You Want to Delete this Visit?");
		ad_builder.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		ad_builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						db.DeleteVisitById(pkPid);
						adapter.notifyDataSetChanged();
						getListData(Utils.GetUSDateFormat(strDate));
						dialog.dismiss();
					}
				});
		ad_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad_builder.show();
	}	
	/**
	 * Connectivity is checked only after the user confirms. With no connection, an error dialog is
	 * shown and no task starts.
	 */
	private void ShowSubmitAlert(final int pkPid) {
		AlertDialog.Builder ad_builder = new AlertDialog.Builder(View_Entries_Activity.this);
		ad_builder.setMessage("Are you sure you want Submit Problematic Visit Report?");
		ad_builder.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));
		ad_builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(checkinternet.isConnected())
						new SubmitJsonSync(pkPid).execute();	
						else
							Utils.CommanDialog(View_Entries_Activity.this,getString(R.string.network_error), "Connection Error",false);
							
					}
				});
		ad_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		ad_builder.show();
	}

	/**
	 * Builds display lines of the form "label - value" from a visit object. Each optional line is
	 * added only when its preference flag equals 1. An extra label falls back to "Extra", "Extra
	 * 1" and so on when the stored label is blank or only whitespace. Empty strings act as spacer
	 * lines. If a key is missing, getString throws; the lines added before that point are kept and
	 * the rest are skipped.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject json_data) {
		send_Array = new ArrayList<String>();
		int Visit_End_Ext1_Req = staffPreference.getInt("Visit_End_Ext1_Req",0);
		int Visit_End_Ext2_Req = staffPreference.getInt("Visit_End_Ext2_Req",0);
		int Visit_End_Ext3_Req = staffPreference.getInt("Visit_End_Ext3_Req",0);
		int Visit_Start_Ext_Req = staffPreference.getInt("Visit_Start_Ext_Req",0);
		String Visit_End_Ext1_Lbl = (staffPreference.getString("Visit_End_Ext1_Lbl", "").trim().length() == 0 ? "Extra 1": staffPreference.getString("Visit_End_Ext1_Lbl", ""));
		String Visit_End_Ext2_Lbl = (staffPreference.getString("Visit_End_Ext2_Lbl", "").trim().length() == 0 ? "Extra 2": staffPreference.getString("Visit_End_Ext2_Lbl", ""));
		String Visit_End_Ext3_Lbl = (staffPreference.getString("Visit_End_Ext3_Lbl", "").trim().length() == 0 ? "Extra 3": staffPreference.getString("Visit_End_Ext3_Lbl", ""));
		String Visit_Start_Ext_Lbl = (staffPreference.getString("Visit_Start_Ext_Lbl", "").trim().length() == 0 ? "Extra": staffPreference.getString("Visit_Start_Ext_Lbl", ""));
		try {
			send_Array.add("Party Name         - "+ json_data.getString("Party_name"));
			send_Array.add("Zone               - "+ json_data.getString("zone"));
			
			if (staffPreference.getInt("V_Person_Req", 0) == 1)
				send_Array.add("Person             - "+ json_data.getString("Person"));
			send_Array.add("Phone No           - "+ json_data.getString("Phone_No"));
			send_Array.add("");
			send_Array.add("Status             - "+ json_data.getString("Status"));
			send_Array.add("What Done Type     - "+ json_data.getString("What_Done_Type"));

			if (staffPreference.getInt("V_What_Done_Req", 0) == 1)
				send_Array.add("Work Done          - "+ json_data.getString("Work_Done"));
			if (staffPreference.getInt("V_What_Next_Req", 0) == 1)
				send_Array.add("What Next          - "+ json_data.getString("What_Next"));
			send_Array.add("");
			send_Array.add("In Time            - "+ json_data.getString("In_date_time"));
			send_Array.add("Out Time           - "+ json_data.getString("Out_date_time"));
			send_Array.add("");
			
			if (Visit_Start_Ext_Req==1 )
				send_Array.add(Visit_Start_Ext_Lbl+"            - "+ json_data.getString("Start_Extra"));
			if (Visit_End_Ext1_Req==1 )
				send_Array.add(Visit_End_Ext1_Lbl+"           - "+ json_data.getString("End_Ext1"));
			if (Visit_End_Ext2_Req==1 )
				send_Array.add(Visit_End_Ext2_Lbl+"           - "+ json_data.getString("End_Ext2"));
			if (Visit_End_Ext3_Req==1 )
				send_Array.add(Visit_End_Ext3_Lbl+"           - "+ json_data.getString("End_Ext3"));
			if (staffPreference.getInt("V_Item_Explain", 0) == 1)
				send_Array.add("Item Explain         - "+ json_data.getString("item_explain"));
			if (staffPreference.getInt("V_No_Sale_Reason", 0) == 1)
				send_Array.add("No Sale Reason       - "+ json_data.getString("no_sale_reason"));
			if (staffPreference.getInt("V_Feedback", 0) == 1)
				send_Array.add("Feedback             - "+ json_data.getString("feedback"));
			send_Array.add("");
			if (staffPreference.getInt("V_Followup_Req", 0) == 1)
				send_Array.add("Followup Date  - "+ json_data.getString("Followup_Date"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send_Array;

	}

	/**
	 * Routes every button on this screen. The add, resync and sync cases check preferences or
	 * connectivity before acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_Add:
			// When attendance is compulsory and no tour id is stored (0), a toast is shown and no
			// entry screen opens.
			int isAttendanceReq=staffPreference.getInt("Attendance_compulsory_before_visit", 0);
			int Tour_id=staffPreference.getInt("LastTour_id", 0);
			String date="";
			if(isAttendanceReq==1 && Tour_id ==0 ){
				Utils.showToast(View_Entries_Activity.this, "While Visit, Attendance must be started.");
			
			}else{
				// The current time is formatted without seconds and then parsed back, so the delay
				// check below works at minute precision.
				Date currentDate=new Date(); 
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");  
				date= sdf.format(currentDate);  
				if(!lastVisitOutTime.isEmpty()){
					Date fileOpenedDate=convertStringToDate(lastVisitOutTime);
					Date systemDate=convertStringToDate(date);
					// If either string fails to parse, neither the toast nor an entry screen
					// appears. Example: last out 10:00 AM with Visit_Delay 300 gives a threshold
					// of 10:05. At 10:03 or exactly 10:05 the toast shows, because after() is
					// strict. At 10:06 the entry screen opens. A delay of 0 always allows.
					if(fileOpenedDate!=null && systemDate!=null){  
						Calendar calendarSystemCal = Calendar.getInstance();
						calendarSystemCal.setTime(fileOpenedDate);
						int visitDelay = staffPreference.getInt("Visit_Delay", 0);
						calendarSystemCal.add(Calendar.SECOND, staffPreference.getInt("Visit_Delay", 0));
						// the next visit may only start once the configured delay after the last visit has passed
				    	if(!(systemDate.after(calendarSystemCal.getTime())) && visitDelay !=0){
				    		Toast.makeText(View_Entries_Activity.this, "Next visit allow after "+visitDelay+" seconds", Toast.LENGTH_LONG).show();

				    	}else{
				    		// Visit_Entry_Type 1 opens the two-step start and end screen and 2
				    		// opens the single entry screen. Any other value opens nothing.
				    		if (staffPreference.getInt("Visit_Entry_Type",1)==1)
				    		{	// begin and end entry
				    		Utils.WithoutFinishAcivity(this, Start_End_Entry_Activity.class);
				    		}
				    		else	if (staffPreference.getInt("Visit_Entry_Type",1)==2)
				    		{
				    		Utils.WithoutFinishAcivity(this, Single_Visit_Entry_Activity.class);
				    		}
				    	}
				    }  
				}else{
					if (staffPreference.getInt("Visit_Entry_Type",1)==1)
					{	// begin and end entry
					Utils.WithoutFinishAcivity(this, Start_End_Entry_Activity.class);
					}
					else	if (staffPreference.getInt("Visit_Entry_Type",1)==2)
					{
					Utils.WithoutFinishAcivity(this, Single_Visit_Entry_Activity.class);
					}
				}
			}
			break;
		
		// Only the day counter moves. Utils builds the date string, and the list is then reloaded
		// for it.
		case R.id.btn_next_date:
			day = day + 1;
			strDate = Utils.GetNextDate(year, month, day);
			view_date_filter.setText(strDate);
			getListData(Utils.GetUSDateFormat(strDate));
			break;
		case R.id.btn_pre_date:
			day = day - 1;
			strDate = Utils.GetPreviousDate(year, month, day);
			view_date_filter.setText(strDate);
			getListData(Utils.GetUSDateFormat(strDate));
			break;
		// Joins every loaded Pk_Pid with commas and drops the trailing comma. Example: ids 5 and 7
		// give "5,7," and then "ALL_VISIT_RE_SYNC&5,7". With an empty list nothing is sent.
		case R.id.btn_reSync:
			if (checkinternet.isConnected()){
				if(arrayList.size()>0){
					String pk_ids="";
					for(int i=0;i<arrayList.size();i++){
						pk_ids+=arrayList.get(i).get("Pk_Pid")+",";
					}
					Log.e("Re sync Pkp id : ", ":"+pk_ids.substring(0, pk_ids.length()-1));	

					new Sync_Data(View_Entries_Activity.this, String.format("ALL_VISIT_RE_SYNC&%s",pk_ids.substring(0, pk_ids.length()-1)), this).execute().isCancelled();
				}
			}
			else
				Utils.CommanDialog(View_Entries_Activity.this,getString(R.string.network_error), "Connection Error",false);
				
			break;
		// Sends Sync_Data a fixed code string instead of a visit list. This activity receives the
		// completion callback.
		case R.id.btn_single_sync:
			if (checkinternet.isConnected()){
				new Sync_Data(View_Entries_Activity.this, "40,46", this).execute().isCancelled();
			}
			else
				Utils.CommanDialog(View_Entries_Activity.this,getString(R.string.network_error), "Connection Error",false);
				
			break;
		// Asks Sync_Data for a full visit sync. When it finishes, onTaskCompleted reloads the
		// list.
		case R.id.btn_sync:
			if (checkinternet.isConnected())
				new Sync_Data(View_Entries_Activity.this, "ALL_VISIT", this).execute().isCancelled();
			else
				Utils.CommanDialog(View_Entries_Activity.this,getString(R.string.network_error), "Connection Error",false);
				
			break;
		case R.id.btn_view_reports:
			DialogReport("Visit Report");
			break;
			
		// Shows the help text stored under key 2.
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this,2);
			break;

		default:
			break;
		}

	}
	/**
	 * Parses with the device's default locale. It returns null instead of throwing when the text
	 * does not match "dd/MM/yyyy hh:mm a".
	 */
	private  Date convertStringToDate(String dateStr) {
		Date date=null;
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Takes the date in the US form the database query expects. It refills arrayList in place and
	 * builds a new adapter on each call. The item count text and the empty-list message follow the
	 * new size.
	 */
	private void getListData(String strDate) {
		arrayList.clear();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getEntriesByDate(strDate)));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		if(arrayList.size()>0){
			// Takes the last row in the order getEntriesByDate returns and reformats its out time
			// from "yyyy/MM/dd hh:mm:ss aa" to the pattern the add-visit check parses.
			lastVisitOutTime=Utils.GetFormatedDate(arrayList.get(arrayList.size()-1).get("Out_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa");
		}
		adapter = new Entry_ListAdaptor(View_Entries_Activity.this, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");
	}

	/**
	 * Opens a dialog whose range defaults to the first of the month through today, each time it
	 * opens. OK starts Visit_Report_Activity for staff id 0 labelled "My Own", with DataFrom "L".
	 * The start and end buttons rewrite the fields this class holds.
	 */
	private void DialogReport(String titel) {
		final Dialog dilog = new Dialog(View_Entries_Activity.this);
		final LayoutInflater inflater=LayoutInflater.from(this);
		View dialogView=inflater.inflate(R.layout.dialog_report, null);
		dilog.setContentView(dialogView);
		dilog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		dilog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		TextView txtTitle=(TextView) dialogView.findViewById(R.id.dialog_report_txtTitle);
		btnstart = (Button) dialogView.findViewById(R.id.dialog_report_btnStart);
		btnEnd = (Button) dialogView.findViewById(R.id.dialog_report_btnEnd);
		Button btnOk = (Button) dialogView.findViewById(R.id.dialog_report_btnOk);
		txtTitle.setText(titel);
		dilog.show();
		strStart=Utils.GetFirsDateOfMonth();
		strEnd=Utils.GetCurrentDate();
		btnstart.setText(strStart);
		btnEnd.setText(strEnd);
		btnstart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View_Entries_Activity.this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// The picker opens on myCalendar's date, not on the date shown on the button.
				new DatePickerDialog(View_Entries_Activity.this, str_date,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View_Entries_Activity.this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(View_Entries_Activity.this, end_date,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(View_Entries_Activity.this,Visit_Report_Activity.class);
				intent.putExtra("start_date", strStart);
				intent.putExtra("end_date", strEnd);
				intent.putExtra("REPORT_STAFF_ID", 0);
				intent.putExtra("REPORT_STAFF_NAME", "My Own");
				intent.putExtra("DataFrom", "L");
				startActivity(intent);
				dilog.dismiss();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

	}

	/**
	 * Writes the picked date into the shared calendar and reads it back. The zero-based month is
	 * passed on just as onCreate passes Calendar.MONTH.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, selectedYear);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DATE, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strStart = Utils.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);

		}

	};

	/**
	 * Same steps as str_date, but the result goes to strEnd and the end button.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, selectedYear);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DATE, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			int month = myCalendar.get(Calendar.MONTH);
			int day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strEnd = Utils.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);

		}

	};

	/**
	 * Finishes through Utils.FinishAcivity whatever Utils.isFromSummary holds.
	 */
	@Override
	public void onBackPressed() {
		if(Utils.isFromSummary==1){
			Utils.FinishAcivity(View_Entries_Activity.this);
		}else{
			Utils.FinishAcivity(View_Entries_Activity.this);
		}
		
	}
	/**
	 * Sends one visit as a problem report. A progress dialog is shown in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		int visit_id;
		public SubmitJsonSync(int pk_id) {
			visit_id = pk_id;
		}
		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(View_Entries_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			response = "";
			Cursor cursor = db.Get_Visit_By_ID(visit_id, staffPreference.getString("db_name", ""));
			JSONArray Visit_Array = new JSONArray();
			Visit_Array = Utils.getJsonFromCursor(cursor);

			HttpRequest post = new HttpRequest();
			JSONObject Jobject = new JSONObject();
			String str_service_type= "insert_visit";
			try {
				ArrayList<Map<String, String>> arrayList=Utils.getArrayListFromJSON(Visit_Array);
				str_service_type=arrayList.get(0).get("Ser_Id");
				if (TextUtils.isEmpty(str_service_type)|| str_service_type.equals("0")) {
					str_service_type = "insert_visit";
					
				}else{
					str_service_type = "update_visit";
					Cursor cursor_visit = db.Get_Visits_For_Update_By_ID(visit_id, staffPreference.getString("db_name", ""));
					Visit_Array = Utils.getJsonFromCursor(cursor_visit);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Payload keys: service type, the visit array as a JSON string, the staff id and the
			// database name. If the post throws, response stays empty and onPostExecute reports a
			// server error.
			try {
				Jobject.put("prblm_service", str_service_type);
				Jobject.put("prblm_json", Visit_Array.toString());
				Jobject.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				Jobject.put("db_name", staffPreference.getString("db_name", ""));				
				response = post.sendJSONPost("https://service.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", Jobject);

				// Success is any response containing "200" anywhere. Setting both sync flags to 1
				// then blocks further reports and deletes of this visit through the menu rules.
				if (response.toString().contains("200")) {
					ContentValues values = new ContentValues();
					values.put("Start_Syn", 1);
					values.put("End_Syn", 1);
					db.UpdateDataById("Entry_Master", visit_id, values);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if (response.toString().contains("200")) {
				Utils.CommanDialog(View_Entries_Activity.this, "Submitted Successfully", "Success Message",false);
				SharedPreferences.Editor editor = staffPreference.edit();
				editor.putInt("LastEntry_id", 0);
				editor.putInt("LAST_SELECTED_PARTY_ID", 0);
				editor.commit();
			} else {
				Utils.CommanDialog(View_Entries_Activity.this, "Server Error", "Error Message",false);
			}
			getListData(Utils.GetUSDateFormat(strDate));
		}
	}

	/**
	 * Reads the date from the filter button text. That text is always set together with strDate.
	 */
	@Override
	public void onTaskCompleted(String str_response) {
		getListData(Utils.GetUSDateFormat(view_date_filter.getText().toString()));
	}


}
