/*
 * Shows the locally stored complaint records in a list, sorted by Pk_PID, where the user can
 * long-press to select rows and then delete or edit them, add a new complaint, or run a sync. The
 * list and its adapter are rebuilt from the database on every resume and again when the sync task
 * reports back through onTaskCompleted. The selection callbacks share state:
 * onItemCheckedStateChanged works out isSynced from the checked rows, and onActionItemClicked
 * reads it to decide whether delete or edit may go ahead.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.galretra.adaptor.New_Complain_Adaptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class New_Complains_List extends Activity implements View.OnClickListener,AbsListView.MultiChoiceModeListener,OnTaskCompleted{

	LinearLayout bottom_bar_layout;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	Button btn_help,btn_readUnread;
	ListView listView;
	DatabaseHandler db;
	Isconnected checkinternet;
	TextView txtTitle,txtNullCustomer,tv_itemCount;
	private ArrayList<Map<String, String>> arrayList;
	private New_Complain_Adaptor adapter;
	private StaffManagemenApplication application;
	public ImageButton btn_sync,btn_Add;
	SharedPreferences staffPreference;
	String title;
	boolean isEditable=true;
	/**
	 * isSynced is 0 when every checked row has Sync 0; otherwise it holds the non-zero Sync value
	 * of the last such checked row.
	 */
	int isRead=0,isFiltert_Req=0,isSynced=0;
	String db_name="";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "New_Complains_List");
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
		checkinternet=new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		db_name=staffPreference.getString("db_name", "");
		top_bar_layout=(RelativeLayout)findViewById(R.id.top_bar_layout);
		root=(LinearLayout)findViewById(R.id.root);
		bottom_bar_layout=(LinearLayout)findViewById(R.id.bottom_bar_layout);
		btn_help=(Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		listView=(ListView)findViewById(R.id.lv_details);
		listView.setMultiChoiceModeListener(this);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		txtNullCustomer= (TextView) findViewById(R.id.tv_record_not_found);
		txtTitle=(TextView)findViewById(R.id.top_bar_txtTitle);
		tv_itemCount=(TextView)findViewById(R.id.tv_itemCount);
		txtTitle.setText("New Complains / Inquiry");
		btn_Add=(ImageButton)findViewById(R.id.btn_add);
		btn_Add.setVisibility(View.VISIBLE);

		btn_sync = (ImageButton)findViewById(R.id.btn_sync);
		btn_readUnread = (Button)findViewById(R.id.btn_readUnread);
		btn_readUnread.setVisibility(View.INVISIBLE);
		btn_sync.setVisibility(View.VISIBLE);
		btn_Add.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared Utils.isFromSummary flag when this screen goes away.
		Utils.isFromSummary=0;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences and default to 0 when unset.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		bottom_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloading here makes records added or edited in Add_Complain_Activity appear on return.
		GetData();
	}
	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,long id, boolean checked) {
		// Every check change rescans all checked positions instead of only the toggled one, so
		// unchecking a synced row clears isSynced again.
		final int checkedCount = listView.getCheckedItemCount();
		isSynced=0;
		SparseBooleanArray checkedItems=listView.getCheckedItemPositions();
		for(int i=0;i<checkedItems.size();i++){
			if(checkedItems.valueAt(i)){
				Map<String, String> crunt_object=arrayList.get(checkedItems.keyAt(i));
				int sync=Integer.parseInt(crunt_object.get("Sync"));
				if(sync!=0){
					isSynced=sync;
				}
			}
		}
		mode.setTitle(checkedCount + " Selected");
		// Keeps the adapter's own selection in step with the list's checked state, because delete
		// and edit read the selection back through adapter.getSelectedIds.
		adapter.toggleSelection(position);
		// Menu items are addressed by index in R.menu.activity_main; the item at index 2 is always
		// hidden here.
		mode.getMenu().getItem(2).setVisible(false);
		if(isEditable){
			mode.getMenu().getItem(1).setVisible(true);
		}else{
			mode.getMenu().getItem(1).setVisible(false);
		}
		// Edit (index 1) is shown only when exactly one row is checked: 2 checked rows hide it,
		// and dropping back to 1 shows it again.
		if(checkedCount>1){ 
			mode.getMenu().getItem(1).setVisible(false);	
		}else if(checkedCount==1){
			if(isEditable){
				mode.getMenu().getItem(1).setVisible(true);
			}
		}
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			// Delete runs only when no selected row is synced; isSynced 1 shows a dialog, and any
			// other non-zero value just closes the mode without deleting.
			if(isSynced==0){
				SparseBooleanArray selected = adapter.getSelectedIds();
				// Walking backwards removes higher positions first, so lower keys still point at
				// their rows: with rows 1 and 3 selected, 3 is removed and row 1 is unchanged.
				for (int i = (selected.size() - 1); i >= 0; i--) {
					if (selected.valueAt(i)) {
						Map<String, String> selecteditem = adapter.getItem(selected.keyAt(i));
						adapter.remove(selecteditem);
						// Removes the row from both the visible list and the Send_Complain table,
						// matched by Pk_PID.
						db.DeleteDataById("Send_Complain",Integer.parseInt(selecteditem.get("Pk_PID")));
					}
				}
			}else if(isSynced==1){ 
				Utils.CommanDialog(New_Complains_List.this,getResources().getString(R.string.record_not_deletable),"Not Deletable",false);
			}
			mode.finish();
			break;

		case R.id.edit:
			if(isSynced==0){
				SparseBooleanArray selected = adapter.getSelectedIds();
				for (int i = (selected.size() - 1); i >= 0; i--) {
					if (selected.valueAt(i)) {
						Map<String, String> selecteditem = adapter.getItem(selected.keyAt(i));
						
						// The edit mode and record id reach Add_Complain_Activity through static
						// Utils fields set before it is started.
						Utils.isFromEdit=1;
						Utils.pk_pid=Integer.parseInt(selecteditem.get("Pk_PID"));
						Utils.WithoutFinishAcivity(New_Complains_List.this, Add_Complain_Activity.class);
					}
				}
			}else{ 
				Utils.CommanDialog(New_Complains_List.this,getResources().getString(R.string.record_not_deletable),"Not Deletable",false);
			}
			mode.finish();
			break;
		default:
			return false;
		}
		return true;
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.activity_main, menu);
		return true;
	}
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the action menu needs no update.
		return false;
	}
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter selection and refreshes the counter, which drops after a delete.
		adapter.removeSelection();
		tv_itemCount.setText(adapter.getCount()+"");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_help: 
			Utils.DisplayHelpFromTable(New_Complains_List.this,7);
			break;

		case R.id.btn_add:
			Utils.isFromEdit=0;
			Utils.WithoutFinishAcivity(New_Complains_List.this, Add_Complain_Activity.class);
			break;

		case R.id.btn_sync: 
			// Passes this activity as the completion callback, so onTaskCompleted reloads the list
			// after the sync.
			new Sync_Data(New_Complains_List.this, "28", this).execute();
			break;

		}
	}

	/********************* To get All Data in Row's ***************************/
	private void GetData(){
		// A new list and adapter are built on each call, which discards any earlier selection.
		arrayList = new ArrayList<Map<String,String>>();
		Cursor cursor = db.Get_Complains();
		if(cursor.getCount()>0){
			arrayList.addAll(Utils.getArrayListFromCursor(cursor));
			txtNullCustomer.setVisibility(View.GONE);
		}else{
			txtNullCustomer.setVisibility(View.VISIBLE);
			txtNullCustomer.setText(getString(R.string.exps_not_found));
		}
		// Pk_PID is compared as text, so "10" sorts before "9".
		Collections.sort(arrayList, new Comparator<Map<String, String>>() { 
			@Override
			public int compare(Map<String, String> map1,Map<String, String> map2) {
				return map1.get("Pk_PID").compareTo(map2.get("Pk_PID"));
			}
		});
		adapter = new New_Complain_Adaptor(this,R.layout.row_common, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size()+"");
	}
	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(this);
	}
	@Override
	public void onTaskCompleted(String result) {
		GetData();
	}
}
