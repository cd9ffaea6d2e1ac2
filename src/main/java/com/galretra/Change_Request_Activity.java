/*
 * Lists the locally stored change requests in a ListView, rebuilding it from the database helper
 * on every resume and again when a sync finishes. The add button opens the party selection screen.
 * The sync button runs Sync_Data with this activity as its completion callback, and
 * onTaskCompleted reloads the list. Long-pressing a row enters a multi-select action mode: the
 * adapter tracks the selected positions, and the delete action removes those rows from both the
 * adapter and the Change_Request table.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Change_Request_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Change_Request_Activity extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener, OnTaskCompleted {
	private StaffManagemenApplication application;
	DatabaseHandler db;
	TextView txtTitle, tv_itemCount;
	String strEnd = "";
	Button btn_Add;
	ListView listView;
	Button btn_Manualy_Add, edt_date, btn_sync;
	EditText edt_details, edt_phn_no, edt_party_name;
	SharedPreferences staffPreference;
	TextView tv_not_found;
	RelativeLayout top_bar_layout;
	LinearLayout footer_bar_layout, root;

	Calendar myCalendar = Calendar.getInstance();
	Help sHelp;
	/**
	 * Replaced with a fresh list on every reload and never edited in place by this class.
	 */
	private ArrayList<Map<String, String>> arrayList;
	Change_Request_List_Adaptor adapter;

	/*
	 * Google analytic
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Register tracker for Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Change_Request_Activity.this, "Change_Request_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_calls_sms_screen);
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Changed Requests");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_Manualy_Add = (Button) findViewById(R.id.btn_Manualy_Add);
		btn_Manualy_Add.setVisibility(View.INVISIBLE);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_contact_list);
		listView.setMultiChoiceModeListener(this);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		btn_Add.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from the shared preferences; a missing key yields 0, which draws as
		// fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloading on every resume picks up rows that changed while another screen was in front.
		GetChangedRequestsList();
	}

	/**
	 * Reads the change request rows into a new list and shows the not-found label only when that
	 * list is empty. It then installs a new adapter, so any selection held by the previous adapter
	 * is dropped.
	 */
	private void GetChangedRequestsList() {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getChangeReqData()));
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
		} else {
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.exps_not_found));
		}
		adapter = new Change_Request_List_Adaptor(Change_Request_Activity.this, R.layout.row_common, arrayList);
		listView.setAdapter(adapter);
		// The count label always matches the list just loaded; with three rows it reads "3".
		tv_itemCount.setText("" + arrayList.size());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_Add:
				// The static fields in Utils are set before the next screen is started, so these
				// assignments must stay ahead of the call.
				Utils.isFromEntry = 6;
				Utils.ViewPhnList = 0;
				Utils.WithoutFinishAcivity(Change_Request_Activity.this, Select_Party_Activity.class);
				break;
			case R.id.btn_sync:
				// Passing this activity as the callback makes onTaskCompleted reload the list once
				// the sync ends.
				new Sync_Data(Change_Request_Activity.this, "21", Change_Request_Activity.this).execute();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(Change_Request_Activity.this);
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {

		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed here.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

		switch (item.getItemId()) {
			case R.id.delete:
				SparseBooleanArray selected = adapter.getSelectedIds();
				System.out.println("selected =============>" + selected.size());
				// Walks the selected entries from the highest position down. SparseBooleanArray
				// keys are sorted ascending, so removing a later row first leaves earlier
				// positions unchanged. With positions 1 and 4 selected, row 4 goes first and row 1
				// is still at index 1.
				for (int i = (selected.size() - 1); i >= 0; i--) {
					// Only entries stored as true are deleted.
					if (selected.valueAt(i)) {
						Map<String, String> selecteditem = (Map<String, String>) adapter.getItem(selected.keyAt(i));
						adapter.remove(selecteditem);
						// The row's Pk_PID must parse as an integer to delete the matching
						// database record.
						db.DeleteDataById("Change_Request", Integer.parseInt(selecteditem.get("Pk_PID")));
					}
				}
				// The list is reloaded from the database before the mode closes, so
				// onDestroyActionMode clears the selection on the new adapter.
				GetChangedRequestsList();
				mode.finish();
				return true;
			default:
				return false;
		}

	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		adapter.removeSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
	                                      long id, boolean checked) {
		// The title counts checked rows from the ListView. The adapter keeps its own selection in
		// step through toggleSelection, and that selection is what the delete action reads.
		mode.setTitle(listView.getCheckedItemCount() + " Selected");
		adapter.toggleSelection(position);
		// The items at indices 2 and 1 of the inflated menu are hidden again on every check
		// change, so they never show in this screen's action mode.
		mode.getMenu().getItem(2).setVisible(false);
		mode.getMenu().getItem(1).setVisible(false);


	}

	@Override
	public void onTaskCompleted(String result) {
		// Called when Sync_Data finishes; the list is reloaded whatever the result string holds.
		GetChangedRequestsList();
	}
}
