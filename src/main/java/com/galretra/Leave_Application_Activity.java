/*
 * Lists the user's own leave applications from the local database and lets them add, sync, report
 * on, and (for unsynced rows) edit or delete them. onCreate binds the views and, if the launching
 * intent carries Sync=1, starts a sync first. Each onResume applies theme colours from
 * preferences, reloads the list and triggers the sync button. When a sync finishes,
 * onTaskCompleted reloads the list again. The list data and adapter are rebuilt on every reload,
 * and the report dialog shares strStart, strEnd and myCalendar with the two date listeners.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Leave_Report_Activity;
import com.galretra.adaptor.Leave_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class  Leave_Application_Activity extends Activity implements View.OnClickListener,AbsListView.MultiChoiceModeListener,OnTaskCompleted {
	
	LinearLayout  footer_bar_layout;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	private Button btnAdd, btn_sync,btn_report,btn_help;
	private ListView listView;
	private Bundle extra;
	private Leave_Adaptor adapter;
	private ArrayList<Map<String, String>> arrayList;
	private TextView no_record_found,tv_com_total,tv_sales_total,tv_itemCount;
	public static final int EDIT_PAY = 0;
	public static final int DELETE_PAY = 1;
	TextView txtTitle;
	private int day,month,year,years;
	Isconnected checkinternet;
	private StaffManagemenApplication app;
	SharedPreferences prefs;
	DatabaseHandler db;
	private String strDate="";
	int isSynced=0;
	String strStart="",strEnd="";
	Help sHelp;
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Read from the launching intent's "Sync" extra; only the value 1 makes onCreate call
	 * SyncData.
	 */
	int Sync=0;	//1 for Sync
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Leave_Application_Activity");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_sales_screen);	
		checkinternet = new Isconnected(this
				.getApplicationContext());
		prefs=getSharedPreferences("StaffMngrData", 0);
		sHelp=new Help(getApplicationContext());
		app = (StaffManagemenApplication) getApplicationContext();
		db = app.getDbHelper();
		
		// Extras may be null when the activity is launched without any, so the Sync flag is only
		// read when present.
		extra = getIntent().getExtras();
		if (extra != null) {
			Sync=extra.getInt("Sync", 0);
			if(Sync==1) 
				SyncData();
		}
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root=(LinearLayout) findViewById(R.id.root);
		footer_bar_layout= (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle=(TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount=(TextView)findViewById(R.id.tv_itemCount);
		txtTitle.setText("My Leaves");
		btnAdd = (Button) findViewById(R.id.btn_Add);
		// 0 is the value of View.VISIBLE, so each toolbar button is shown.
		btnAdd.setVisibility(0);
		
		btn_sync=(Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(0);
		
		btn_report=(Button) findViewById(R.id.btn_report);
		btn_report.setVisibility(0);
		
		btn_help=(Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(0);
	
		
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, and the same zero-based month is passed to the formatter
		// by the date listeners below.
		strDate=Utils.CommanDateFormat(year,month,day);
		listView = (ListView) findViewById(R.id.lv_sales_list);
		listView.setMultiChoiceModeListener(this);
		// Modal multiple choice makes a long press open the contextual action bar, driven by the
		// MultiChoiceModeListener callbacks below.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		tv_com_total=(TextView) findViewById(R.id.tv_com_total);
		tv_com_total.setVisibility(View.GONE);
		tv_sales_total=(TextView) findViewById(R.id.tv_sales_total);
		tv_sales_total.setVisibility(View.GONE);
		no_record_found=(TextView) findViewById(R.id.no_record_found);
		btnAdd.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static summary flag so later screens do not see it as set once this
		// activity is gone.
		Utils.isFromSummary=0;		
	}
	@Override
	protected void onResume() {
		super.onResume();

		// A missing preference key yields 0, a fully transparent colour, for both backgrounds and
		// title text.
		top_bar_layout.setBackgroundColor(prefs.getInt("Top_BG", 0));		
		root.setBackgroundColor(prefs.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(prefs.getInt("Bottom_BG", 0));		
		txtTitle.setTextColor(prefs.getInt("Top_FC", 0));
		GetTranByDate(strDate);	
		// Runs the same path as tapping Sync, so every resume starts an "ALL_LEAVE" sync when
		// online, or shows the network error dialog when offline.
		btn_sync.callOnClick();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
		// isSynced is set from every checked row, so it is non-zero if any checked row is synced,
		// and both delete and edit are gated on that value.
		isSynced=0;
		SparseBooleanArray checkedRows = listView.getCheckedItemPositions();
		for (int k = 0; k < checkedRows.size(); k++) {
			if (checkedRows.valueAt(k)) {
				Map<String, String> map = arrayList.get(checkedRows.keyAt(k));
				int rowSync = Integer.parseInt(map.get("Sync"));
				if (rowSync != 0) {
					isSynced = rowSync;
				}
			}
		}
		final int checkedCount = listView.getCheckedItemCount();
		// For example, checking three rows sets the title to "3 Selected".
		mode.setTitle(checkedCount + " Selected");
		adapter.toggleSelection(position);
		// The third menu item is always hidden, and the second is shown only while exactly one row
		// is checked.
		mode.getMenu().getItem(2).setVisible(false);
		if (checkedCount > 1) {
			mode.getMenu().getItem(1).setVisible(false);
		} else if (checkedCount == 1) {
			mode.getMenu().getItem(1).setVisible(true);
		}
		
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.delete:
			// Only 0 allows changes and only 1 shows the dialog; any other non-zero Sync value
			// skips both branches and just closes the action bar.
			if(isSynced==0)
			{
				SparseBooleanArray selected = adapter
						.getSelectedIds();
				// Walking from the highest index down keeps the lower selected positions valid
				// while rows are removed from the adapter.
				for (int i = selected.size() - 1; i >= 0; i--) {
					if (selected.valueAt(i)) {
						Map<String, String> selecteditem = adapter
								.getItem(selected.keyAt(i));				
						adapter.remove(selecteditem);
						db.DeleteDataById("Leave_Master",Integer.parseInt(selecteditem.get("Pk_PID")));
					}
				}
				// Rebuilds the list and adapter from the database, so the shown rows and count
				// match what is stored after the deletes.
				GetTranByDate(strDate);
			}
			else if(isSynced==1)
			{
				Utils.CommanDialog(this, getResources().getString(
						R.string.record_not_deletable), "Not Deletable", false);
			}
			mode.finish(); // Action picked, so close the CAB
			return true;
		case R.id.edit:
			if(isSynced==0)
			{
				SparseBooleanArray selected = adapter
						.getSelectedIds();
				// With the edit item shown only for a single checked row, this normally starts one
				// Add_Leave_Activity in edit mode for that row's Pk_PID.
				for (int i = selected.size() - 1; i >= 0; i--) {
					if (selected.valueAt(i)) {
						Map<String, String> selecteditem = adapter
								.getItem(selected.keyAt(i));					
						Intent i_Pay = new Intent(this,
								Add_Leave_Activity.class);
						i_Pay.putExtra("pk_pid",Integer.parseInt(selecteditem.get("Pk_PID")));
						i_Pay.putExtra("isFromEdit", 1);
						startActivity(i_Pay);
					}
				}
			}
			else if(isSynced==1)
			{
				Utils.CommanDialog(this, getResources().getString(
						R.string.record_not_editable), "Not Editable", false);
			}
			mode.finish(); // Action picked, so close the CAB
			return true;
		default:
			return false;
		}
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		// Returning true is what lets the action mode start with this menu.
		inflater.inflate(R.menu.activity_main, menu);
		return true;
	}
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection so rows lose their highlight when the action bar closes.
		adapter.removeSelection();
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.btn_Add:
			mIntent = new Intent(this,
					Add_Leave_Activity.class);
			mIntent.putExtra("isFromEdit", 0);
			startActivity(mIntent);
			break;
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {				
				// This activity is passed both as the context and as the completion callback, so
				// onTaskCompleted reloads the list when the sync ends.
				new Sync_Data(this, "ALL_LEAVE",this).execute();				
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error),"Network Error", false);
			}
			break;
		case R.id.btn_report:
			DialogReport("Leave Report");
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this,9);
			break;
		default:
			break;
		}
	}
	public void SyncData()
	{
		if (checkinternet.isConnected()) {				
			// Same sync task as the Sync button but with the "06" argument; it is used only for
			// the Sync=1 launch in onCreate.
			new Sync_Data(this, "06",this).execute();				
		} else {
			Utils.CommanDialog(this, getString(R.string.network_error),"Network Error", false);
		}
	}
	private void GetTranByDate(String strDate) {
		arrayList = new ArrayList<Map<String, String>>();
		// The query is run once to test for rows and again to load them.
		if (db.getAllMyApplyLeave().getCount() > 0) {
			arrayList.addAll(Utils.getArrayListFromCursor(db.getAllMyApplyLeave()));
			no_record_found.setVisibility(View.GONE);
		} else {
			no_record_found.setVisibility(View.VISIBLE);
			no_record_found.setText(getString(R.string.exps_not_found));
		}
		// A new adapter is created on each reload, so any earlier selection state is dropped.
		adapter = new Leave_Adaptor(this, R.layout.row_leave, arrayList);
		listView.setAdapter(adapter);
		// Shows 0 when the query returns no rows.
		tv_itemCount.setText(arrayList.size()+"");	
	}
	
	@Override
	public void onBackPressed() {
		if(Utils.isFromSummary==1)
		{
			Utils.FinishAcivity(this);
		}
		else
		{
			Utils.FinishAcivity(this);
		}
	}

	@Override
	public void onTaskCompleted(String status) {
		GetTranByDate(strDate);
	}
	private void DialogReport(String strCaption) {
		
	    final Dialog dlg=new Dialog(this);
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_report, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
		// The dialog's date buttons are stored in fields so the shared date listeners can update
		// their text.
		btnstart= (Button) view.findViewById(R.id.dialog_report_btnStart);	
		btnEnd= (Button) view.findViewById(R.id.dialog_report_btnEnd);
		Button btnOk= (Button) view.findViewById(R.id.dialog_report_btnOk);
		
		txtTitle.setText(strCaption);
		dlg.setContentView(view);
		dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlg.show();
		
		// The range starts as the first day of the current month up to today; the pickers can then
		// replace either end.
		strStart=Utils.GetFirsDateOfMonth();
		strEnd=Utils.GetCurrentDate();
		btnstart.setText(strStart);
		btnEnd.setText(strEnd);
		
		btnstart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// Both pickers open at myCalendar, which each listener updates, so after choosing
				// a start of March 5 the end picker also opens on March 5.
				new DatePickerDialog(Leave_Application_Activity.this, startDateListener, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		btnEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(Leave_Application_Activity.this, endDateListener, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
				myCalendar.get(Calendar.DAY_OF_MONTH)).show();				
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Leave_Application_Activity.this,
						Leave_Report_Activity.class);
				// The report gets whatever range is held when OK is tapped, either the defaults or
				// the last picked dates, and is limited to the user's own leave data.
				intent.putExtra("start_date", strStart);
				intent.putExtra("end_date", strEnd);
				intent.putExtra("REPORT_STAFF_ID", 0);
				intent.putExtra("REPORT_STAFF_NAME", "My Own");
				intent.putExtra("DataFrom", "L");
				startActivity(intent);
				dlg.dismiss();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
   }
	
	Button btnstart,btnEnd;
	/**
	 * Stores the picked date in myCalendar, overwrites the shared month, day and years fields, and
	 * formats the start date into strStart and its button.
	 */
	DatePickerDialog.OnDateSetListener startDateListener= new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years=myCalendar.get(Calendar.YEAR);
			month=myCalendar.get(Calendar.MONTH);
			day=myCalendar.get(Calendar.DAY_OF_MONTH);
			strStart=Utils.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);
		}
	};
	
	/**
	 * Works the same way as the start listener but writes strEnd and its button, again moving
	 * myCalendar to the picked date.
	 */
	DatePickerDialog.OnDateSetListener endDateListener= new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years=myCalendar.get(Calendar.YEAR);
			month=myCalendar.get(Calendar.MONTH);
			day=myCalendar.get(Calendar.DAY_OF_MONTH);
			strEnd=Utils.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);
		}
	};
}
