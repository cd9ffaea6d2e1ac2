/*
 * Shows the rows of one database table, named by the launching intent, in a list whose long-press
 * action mode can delete rows, edit one row, or flip rows between read and unread. onCreate reads
 * the intent extras (title, table, editability, extra-field settings and an optional sync flag).
 * onResume reloads the list through GetData, and so does onTaskCompleted when a sync started by
 * SyncData finishes. The fields isRead and isFiltert_Req are the filters passed to db.getData:
 * isFiltert_Req is fixed at creation from isEditable, while isRead flips with the read/unread
 * button. GetData replaces the adapter on each reload, and the action-mode handlers read the
 * checked rows from that adapter.
 */
package com.galretra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.galretra.adaptor.Common_Adaptor;

import java.util.ArrayList;
import java.util.Map;

public class Common_View extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener,
		OnTaskCompleted {

	private ListView listView;
	private ArrayList<Map<String, String>> arrayList;
	public ImageButton btn_Add, btn_sync;
	Isconnected checkinternet;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	private Common_Adaptor adapter;
	/**
	 * Read from the Com_isEditable extra; it decides whether the add button and the edit menu item
	 * can appear, and sets isFiltert_Req in onCreate.
	 */
	boolean isEditable = false;
	/**
	 * Read-state filter passed to db.getData, 0 at start and toggled between 0 and 1 by the
	 * read/unread button; toggle_read also uses it to pick the new Read value for selected rows.
	 */
	int isRead = 0;
	/**
	 * isFiltert_Req is 1 for non-editable lists and 0 for editable ones; Sync holds the intent's
	 * Sync extra, and 1 starts a sync during onCreate.
	 */
	int isFiltert_Req = 0, Sync = 0;
	String title;
	String table_name;
	private Bundle extra;
	SharedPreferences staffPreference;
	TextView txtTitle, tv_itemCount;
	TextView txtNullCustomer;
	RelativeLayout top_bar_layout;
	Button btn_readUnread, btn_help;
	LinearLayout root, bottom_bar_layout;

	/**
	 * Copied from the intent and passed on unchanged to Common_Add_Activity for both add and edit.
	 */
	int isExtraField_Req = 0;
	String Ext_Lbl1 = "";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Common_View");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_view_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		extra = getIntent().getExtras();
		if (extra != null) {
			Sync = extra.getInt("Sync", 0);
			title = extra.getString("Com_title");
			table_name = extra.getString("Com_table_name");
			isEditable = extra.getBoolean("Com_isEditable");
			isExtraField_Req = extra.getInt("isExtraField_Req", 0);
			Ext_Lbl1 = extra.getString("Ext_Lbl1");

			// SyncData needs only table_name, which is already set from the extras at this point.
			if (Sync == 1) {
				SyncData();
			}

		}
		// Editable lists show every row and hide the read/unread button; non-editable lists are
		// filtered by read state.
		if (isEditable)
			isFiltert_Req = 0;
		else
			isFiltert_Req = 1;

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);

		bottom_bar_layout = (LinearLayout) findViewById(R.id.bottom_bar_layout);

		listView = (ListView) findViewById(R.id.lv_details);
		listView.setMultiChoiceModeListener(this);
		// MULTIPLE_MODAL makes a long press open an action mode driven by this class's
		// MultiChoiceModeListener methods.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		txtNullCustomer = (TextView) findViewById(R.id.tv_record_not_found);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

		txtTitle.setText(title);
		btn_Add = (ImageButton) findViewById(R.id.btn_add);
		btn_sync = (ImageButton) findViewById(R.id.btn_sync);

		btn_readUnread = (Button) findViewById(R.id.btn_readUnread);
		// setVisibilityOnStart a few lines below may hide this button again, so its final state
		// follows isFiltert_Req.
		btn_readUnread.setVisibility(View.VISIBLE);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		setVisibilityOnStart();

		btn_Add.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_readUnread.setOnClickListener(this);
		btn_help.setOnClickListener(this);

	}

	/**
	 * Restores the idle button state: add is visible only for editable lists, and read/unread only
	 * when filtering is on. Runs at creation and again when an action mode ends, undoing the
	 * hiding done while rows are checked.
	 */
	public void setVisibilityOnStart() {
		if (!isEditable) {
			btn_Add.setVisibility(View.INVISIBLE);
		} else {
			btn_Add.setVisibility(View.VISIBLE);
		}

		if (isFiltert_Req == 0)
			btn_readUnread.setVisibility(View.INVISIBLE);
		else
			btn_readUnread.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static flag that onBackPressed tests.
		Utils.isFromSummary = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences; a missing key gives Color.TRANSPARENT.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));
		bottom_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));

		// Only the news and message tables get a sync button, the two tables for which SyncData
		// sets a request tag.
		if (table_name.equalsIgnoreCase("Com_News") || table_name.equalsIgnoreCase("Com_Msg"))
			btn_sync.setVisibility(View.VISIBLE);
		else
			btn_sync.setVisibility(View.GONE);

		// Reloading on every resume makes rows added or edited in Common_Add_Activity appear when
		// the user returns.
		GetData(table_name, isRead, isFiltert_Req);
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// Here you can do something when items are selected/de-selected,
		// such as update the title in the CAB

		int checkedCount = listView.getCheckedItemCount();
		// For example, checking a third row sets the title to "3 Selected".
		mode.setTitle(checkedCount + " Selected");

		// The adapter keeps its own selection, which the action handlers read through
		// getSelectedIds.
		adapter.toggleSelection(position);

		// Menu items of R.menu.activity_main are addressed by position, not id: item 1 follows
		// editability here and item 2 gets its icon below.
		if (isEditable)
			mode.getMenu().getItem(1).setVisible(true);
		else
			mode.getMenu().getItem(1).setVisible(false);

		// While any row is checked, add and read/unread are hidden; at zero, add returns only for
		// editable lists and read/unread is shown.
		if (checkedCount > 0) {
			btn_Add.setVisibility(View.INVISIBLE);
			btn_readUnread.setVisibility(Button.INVISIBLE);
		} else {
			if (isEditable) {
				btn_Add.setVisibility(View.VISIBLE);
			}
			btn_readUnread.setVisibility(View.VISIBLE);
		}

		// Two or more checked rows hide item 1. Exactly one on an editable list shows item 1 and
		// hides item 2, so unchecking from two rows back to one shows item 1 again.
		if (checkedCount > 1) {
			mode.getMenu().getItem(1).setVisible(false);
		} else if (checkedCount == 1 && isEditable) {
			mode.getMenu().getItem(1).setVisible(true);
			mode.getMenu().getItem(2).setVisible(false);
		}

		// When read rows are listed (isRead 1), the icon is the unread one; otherwise it is the
		// read one.
		if (isRead == 1)
			mode.getMenu().getItem(2).setIcon(getResources().getDrawable(R.drawable.ic_action_unread));
		else
			mode.getMenu().getItem(2).setIcon(getResources().getDrawable(R.drawable.ic_action_read));
	}

	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		SparseBooleanArray selected;
		Map<String, String> selectedItem;
		switch (item.getItemId()) {
		case R.id.delete:
			selected = adapter.getSelectedIds();
			// Walks the selection from its last entry down, removing each checked row from the
			// adapter and deleting its database row by Pk_PID parsed as an int.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					selectedItem = (Map<String, String>) adapter.getItem(selected.keyAt(i));
					adapter.remove(selectedItem);
					db.DeleteDataById(table_name, Integer.parseInt(selectedItem.get("Pk_PID")));
				}
			}

			// Ending the mode runs onDestroyActionMode, which clears the selection and refreshes
			// the item count.
			mode.finish();
			return true;
		case R.id.edit:
			if (isEditable) {
				selected = adapter.getSelectedIds();
				// Opens Common_Add_Activity for each checked row; the menu shows this item only
				// while a single row is checked.
				for (int i = (selected.size() - 1); i >= 0; i--) {
					if (selected.valueAt(i)) {
						selectedItem = (Map<String, String>) adapter.getItem(selected.keyAt(i));

						Intent i_edit = new Intent(Common_View.this, Common_Add_Activity.class);
						i_edit.putExtra("Com_title", title);
						i_edit.putExtra("Com_table_name", table_name);
						// This screen sends true with pk_pid here, while the add button sends
						// false and no id.
						i_edit.putExtra("Com_isEditable", true);
						i_edit.putExtra("pk_pid", Integer.parseInt(selectedItem.get("Pk_PID")));
						i_edit.putExtra("isExtraField_Req", isExtraField_Req);
						i_edit.putExtra("Ext_Lbl1", Ext_Lbl1);
						startActivity(i_edit);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

					}
				}
			} else
				Utils.CommanDialog(Common_View.this, "Records in this List are not Editable!", "Not Editable", false);
			mode.finish();
			return true;

		case R.id.toggle_read:

			selected = adapter.getSelectedIds();
			// Each checked row leaves the list, since it will no longer match the filter, and its
			// Read column is set opposite to isRead: viewing 0 writes 1, viewing 1 writes 0.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					selectedItem = (Map<String, String>) adapter.getItem(selected.keyAt(i));
					adapter.remove(selectedItem);
					ContentValues cv = new ContentValues();
					if (isRead == 0) {
						cv.put("Read", 1);
						db.UpdateDataById(table_name, Integer.parseInt(selectedItem.get("Pk_PID")), cv);
					} else {
						cv.put("Read", 0);
						db.UpdateDataById(table_name, Integer.parseInt(selectedItem.get("Pk_PID")), cv);
					}

				}
			}
			mode.finish();
			return true;
		default:
			return false;

		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed here.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection, restores the idle buttons and shows the count left after
		// any removals.
		adapter.removeSelection();
		setVisibilityOnStart();

		tv_itemCount.setText("" + adapter.getCount());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// Add mode passes Com_isEditable false and no pk_pid.
			Intent i = new Intent(Common_View.this, Common_Add_Activity.class);
			i.putExtra("Com_title", title);
			i.putExtra("Com_table_name", table_name);
			i.putExtra("Com_isEditable", false);
			i.putExtra("isExtraField_Req", isExtraField_Req);
			i.putExtra("Ext_Lbl1", Ext_Lbl1);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.btn_readUnread:
			// Flips isRead and labels the button with the state now listed, then reloads. Example:
			// with isRead 0, a press shows "Read" with the read icon and calls GetData with isRead
			// 1.
			if (isRead == 0) {
				btn_readUnread.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_action_read), null, null);
				btn_readUnread.setText("Read");
				isRead = 1;
			} else {
				btn_readUnread.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_action_unread), null, null);
				btn_readUnread.setText("Unread");
				isRead = 0;
			}
			GetData(table_name, isRead, isFiltert_Req);
			break;

		case R.id.btn_sync:

			SyncData();
			break;

		case R.id.btn_help:

			// Help topic 12 covers both message and news tables; tables not named here show no
			// help.
			if (table_name.equals("Com_Msg") || table_name.equals("Com_News"))
				Utils.DisplayHelpFromTable(Common_View.this, 12);
			else if (table_name.equals("My_Notes"))
				Utils.DisplayHelpFromTable(Common_View.this, 16);
			else if (table_name.equals("My_WorkToDo"))
				Utils.DisplayHelpFromTable(Common_View.this, 17);

			break;
		default:
			break;
		}
	}

	/**
	 * Sync_Data receives this activity as both context and completion listener, so onTaskCompleted
	 * reloads the list afterwards.
	 */
	public void SyncData() {
		// Request tag by table: "09" for messages, "10" for news
		String Request_Tag = "";

		if (table_name.equals("Com_Msg"))
			Request_Tag = "09";
		else
			Request_Tag = "";

		// Tested separately after the message check; any table other than these two leaves the tag
		// empty.
		if (table_name.equals("Com_News"))
			Request_Tag = "10";

		new Sync_Data(Common_View.this, Request_Tag, Common_View.this).execute();
	}

	/**
	 * Builds a new list and adapter on each call, which drops any earlier selection. The empty
	 * message follows the cursor's row count and the count label follows the list size.
	 */
	private void GetData(String tableName, int isRead, int isFitlert_Req) {
		arrayList = new ArrayList<Map<String, String>>();

		Cursor cursor = db.getData(tableName, isRead, isFitlert_Req);
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));

		if (cursor.getCount() > 0)
			txtNullCustomer.setVisibility(View.GONE);
		else {
			txtNullCustomer.setVisibility(View.VISIBLE);
			txtNullCustomer.setText(getString(R.string.exps_not_found));
		}

		adapter = new Common_Adaptor(Common_View.this, R.layout.row_common, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());

	}

	/**
	 * This is used for Back button click
	 * 
	 */

	@Override
	public void onBackPressed() {

		if (Utils.isFromSummary == 1) {
			Utils.FinishAcivity(Common_View.this);
		} else {
			Utils.FinishAcivity(Common_View.this);
		}
	}

	@Override
	public void onTaskCompleted(String response) {
		// Reloads with the current filters so synced rows appear.
		GetData(table_name, isRead, isFiltert_Req);
	}

}
