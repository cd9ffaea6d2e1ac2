/*
 * Lists the locally stored rows of the table named by the Com_table_name extra, and lets the
 * manager add, upload and delete them. GetData reloads the rows from DatabaseHandler on every
 * resume and after each upload. A long-press starts the multi-choice action mode.
 * onItemCheckedStateChanged keeps the adapter's selection in step with the checked rows.
 * onActionItemClicked deletes the chosen rows from both the adapter and the table.
 * onDestroyActionMode clears the selection and refreshes the count. The sync button hands the
 * table to Sync_Data, whose onTaskCompleted callback reloads the list.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Send_Msg_News_Adaptor;

import java.util.ArrayList;
import java.util.Map;

/**
 * Messages or news sent by this manager (table Send_Msg or Send_News from Com_table_name). Add
 * opens Send_Msg_News to write a new one, sync uploads the unsent rows, and selected rows can be
 * deleted.
 */
public class View_Send_Msg_News extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener,
		OnTaskCompleted {

	private ListView listView;
	/**
	 * Replaced by each GetData, and the adapter is built on it.
	 */
	private ArrayList<Map<String, String>> arrayList;
	public ImageButton btn_Add, btn_sync;
	Button btn_help;
	Isconnected checkinternet;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	private Send_Msg_News_Adaptor adapter;
	/**
	 * Set from Com_isEditable. When false, the add button stays hidden both at start and after a
	 * selection ends.
	 */
	boolean isEditable = false;
	String title;
	String table_name;
	private Bundle extra;
	SharedPreferences staffPreference;
	TextView txtTitle, tv_itemCount, txtNullCustomer;
	RelativeLayout top_bar_layout;
	LinearLayout root, bottom_bar_layout;
	/**
	 * Passed on unchanged to Send_Msg_News with Ext_Lbl1.
	 */
	int isExtraField_Req = 0;
	String Ext_Lbl1 = "";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Send_Msg_News");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_send_msg_news);
		checkinternet = new Isconnected(getApplicationContext());
		// Mode 0 is MODE_PRIVATE, the same file the other manager screens open.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		extra = getIntent().getExtras();
		// Without extras, title and table_name stay null and isEditable stays false.
		if (extra != null) {
			title = extra.getString("Com_title");
			table_name = extra.getString("Com_table_name");
			isEditable = extra.getBoolean("Com_isEditable");
			isExtraField_Req = extra.getInt("isExtraField_Req", 0);
			// getString returns null when this extra is absent, replacing the "" default.
			Ext_Lbl1 = extra.getString("Ext_Lbl1");
		}

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		bottom_bar_layout = (LinearLayout) findViewById(R.id.bottom_bar_layout);

		listView = (ListView) findViewById(R.id.lv_details);
		listView.setMultiChoiceModeListener(this);
		// This mode makes a long-press start the action mode served by the MultiChoiceModeListener
		// methods below.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		txtNullCustomer = (TextView) findViewById(R.id.tv_record_not_found);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText(title);

		btn_Add = (ImageButton) findViewById(R.id.btn_add);
		btn_sync = (ImageButton) findViewById(R.id.btn_sync);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		setVisibilityOnStart();

		btn_Add.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	/**
	 * Called from onCreate and again when the action mode ends, so the add button returns to what
	 * Com_isEditable asked for.
	 */
	public void setVisibilityOnStart() {
		if (isEditable)
			btn_Add.setVisibility(View.VISIBLE);
		else
			btn_Add.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));
		bottom_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));
		// Reloaded on every return, so a row written in Send_Msg_News shows up
		GetData();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The list has already counted this change when the callback runs, so checking a second
		// row shows "2 Selected".
		mode.setTitle(listView.getCheckedItemCount() + " Selected");
		// The adapter keeps its own selection, which the delete handler reads. It is flipped on
		// each check change so it follows the list.
		adapter.toggleSelection(position);
		// Add is hidden while any row is selected and otherwise follows isEditable.
		btn_Add.setVisibility(listView.getCheckedItemCount() > 0 ? View.INVISIBLE : (isEditable ? View.VISIBLE : View.INVISIBLE));
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			SparseBooleanArray selected = adapter.getSelectedIds();
			// From the highest position down, so the positions still to visit stay valid
			for (int i = (selected.size() - 1); i >= 0; i--) {
				// Only keys holding true are deleted, and a key holding false is skipped.
				if (selected.valueAt(i)) {
					Map<String, String> selectedItem = adapter.getItem(selected.keyAt(i));
					adapter.remove(selectedItem);
					// The row leaves the adapter first and then table_name, by its Pk_PID parsed
					// to an int. For example, "57" deletes the row with id 57.
					db.DeleteDataById(table_name, Integer.parseInt(selectedItem.get("Pk_PID")));
				}
			}
			// Ending the mode runs onDestroyActionMode, which clears the selection and shows the
			// new count.
			mode.finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Only delete applies: a sent row is neither edited nor marked read here
		mode.getMenuInflater().inflate(R.menu.activity_main, menu);
		menu.findItem(R.id.edit).setVisible(false);
		menu.findItem(R.id.toggle_read).setVisible(false);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// false means the menu set up in onCreateActionMode needs no change.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		adapter.removeSelection();
		setVisibilityOnStart();
		// Read from the adapter so rows deleted during the mode are reflected.
		tv_itemCount.setText("" + adapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			Intent i = new Intent(View_Send_Msg_News.this, Send_Msg_News.class);
			i.putExtra("Com_title", title);
			i.putExtra("Com_table_name", table_name);
			// The compose screen is always opened with Com_isEditable false, whatever this list's
			// own flag is.
			i.putExtra("Com_isEditable", false);
			i.putExtra("isExtraField_Req", isExtraField_Req);
			i.putExtra("Ext_Lbl1", Ext_Lbl1);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.btn_sync:
			// When offline, nothing is uploaded and the list is left unchanged.
			if (checkinternet.isConnected()) {
				// "23" uploads Send_Msg, "24" Send_News
				new Sync_Data(View_Send_Msg_News.this, table_name.equals("Send_Msg") ? "23" : "24", View_Send_Msg_News.this).execute();
			} else {
				Utils.CommanDialog(View_Send_Msg_News.this, getString(R.string.network_error), "Network Error", false);
			}
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(View_Send_Msg_News.this, 12);
			break;
		default:
			break;
		}
	}

	private void GetData() {
		// A fresh list on each call, so rows added in Send_Msg_News or deleted here are picked up.
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getData(table_name, 0, 0)));

		if (arrayList.size() > 0)
			txtNullCustomer.setVisibility(View.GONE);
		else {
			txtNullCustomer.setVisibility(View.VISIBLE);
			// This list uses the exps_not_found string for its empty text.
			txtNullCustomer.setText(getString(R.string.exps_not_found));
		}

		// A new adapter each time, which also drops any selection the old one held.
		adapter = new Send_Msg_News_Adaptor(View_Send_Msg_News.this, R.layout.row_common, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(View_Send_Msg_News.this);
	}

	@Override
	public void onTaskCompleted(String response) {
		// Reloaded so the sync marks show
		GetData();
	}
}
