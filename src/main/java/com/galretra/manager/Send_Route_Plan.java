/*
 * Runs a three-tab screen for route plans: locally saved plans that can be sent, plans waiting for
 * approval fetched from the server, and a detailed server list that can be searched by staff name.
 * Each tab button restyles the tab strip, shows one of three list views and reloads its data into
 * the shared arrayList field, which the later list callbacks and the action mode read. Tapping a
 * pending row copies its staff name and ids into fields, opens the approval dialog, and
 * ApproveRouteSync posts the decision and then reloads the pending list.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.galretra.MyAsyncTask;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Approve_RoutePlan_Adaptor;
import com.galretra.adaptor.Send_Route_Plan_Adaptor;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, multi-select action-mode listener for the local list, Sync_Data
 * completion callback and list-result callback.
 */
public class Send_Route_Plan extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener, OnTaskCompleted, MyAsyncTask {
	
	Button btn_sync;
    Isconnected checkinternet;
    ListView listView;
    Button  btn_Add, btn_help;
    StaffManagemenApplication application;
    SharedPreferences Preferences;
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Holds the Sync flag of the most recently toggled row, and for delete it is recomputed over
     * every selected row; 1 means the record was already synced and may not be edited or deleted.
     */
    int isSynced = 0;
    Send_Route_Plan_Adaptor adapter;

    Button btn_SendRoute, btn_Approoved, btn_detailed;

    FrameLayout date_filter_layout;
    TextView tv_entries_notfound;

    //--------------Approve----------------//
    Approve_RoutePlan_Adaptor approve_plan_adaptor;
    private ListView lv_approved_entries, lv_detailed_entries;

    DatabaseHandler db;
    /**
     * ID, Staff_ID and staff_name are filled by a tap on a pending row and read later by the
     * dialog and ApproveRouteSync, so the tap must come before the dialog opens.
     */
    int ID = 0;

    RelativeLayout top_bar_layout, root;
    LinearLayout tab_bar_layout;

    TextView txtTitle, tv_itemCount;
    String staff_name = "";
    EditText editText1, et_search;
    RadioButton radio0, radio1, radio2;
    /**
     * Written on the background thread by ApproveRouteSync and read in its onPostExecute; it is
     * reset to empty at the start of each request.
     */
    String response = "";
    /**
     * Approval_Type keeps its previous value when no radio button is checked, starting at 0.
     */
    int Approval_Type = 0, Staff_ID = 0;

    LinearLayout ll_search;
    Button btn_search;
    /**
     * Unfiltered copy of the detailed list, refilled only when the detailed tab loads; the search
     * filters this copy so that earlier searches do not shrink later results.
     */
    ArrayList<Map<String, String>> backup = new ArrayList<Map<String, String>>();

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop are paired across onStart and onStop so the session covers only
        // the time the screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Send_Route_Plan");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_route_screen);
		// Preference colours and the database helper are set up here because onResume, which runs
		// after onCreate, reads them at once.
		checkinternet = new Isconnected(getApplicationContext());

		Preferences = getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication) Send_Route_Plan.this
                .getApplicationContext();
		db = application.getDbHelper();

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);
        tab_bar_layout = (LinearLayout) findViewById(R.id.tab_bar_layout);
        btn_search = (Button) findViewById(R.id.btn_search);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Send Route Plan");
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        tv_entries_notfound  = (TextView) findViewById(R.id.tv_entries_notfound);

		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

        btn_SendRoute = (Button) findViewById(R.id.btn_SendRoute);
        btn_Approoved = (Button) findViewById(R.id.btn_Approoved);
        btn_detailed = (Button) findViewById(R.id.btn_detailed);

        //----------------List View-------------//
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setMultiChoiceModeListener(this);
		// Multiple modal choice starts the contextual action bar on a long press and sends each
		// check change to onItemCheckedStateChanged.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);

        lv_approved_entries = (ListView) findViewById(R.id.lv_approved_entries);
        lv_detailed_entries = (ListView) findViewById(R.id.lv_detailed_entries);

		btn_sync.setOnClickListener(this);
		btn_Add.setOnClickListener(this);
		btn_help.setOnClickListener(this);

        btn_SendRoute.setOnClickListener(this);
        btn_Approoved.setOnClickListener(this);
        btn_detailed.setOnClickListener(this);

		lv_approved_entries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {

                // Each row is a map of column name to string; Staff_ID and ID must be numeric text
                // or parseInt throws before the dialog opens.
                Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                staff_name =   item.get("Staff_Name");
                Staff_ID = Integer.parseInt(item.get("Staff_ID"));
                ID = Integer.parseInt(item.get("ID"));
				ApproveDialog();
			}
		});

        //--------ClickListener---------//

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search rebuilds arrayList in place from backup with a case-insensitive
                // substring match, so typing "abc" keeps a row whose Staff_Name is "ABC Kumar";
                // rows with no Staff_Name key are dropped, and an empty search box keeps every row
                // that has one.
                arrayList.clear();
                for (Map<String, String> map: backup)
                {
                    if(map.containsKey("Staff_Name"))
                    {
                        if(map.get("Staff_Name").toLowerCase().contains(et_search.getText().toString().toLowerCase()))
                        {
                            arrayList.add(map);
                        }
                    }
                }

                approve_plan_adaptor = new Approve_RoutePlan_Adaptor(Send_Route_Plan.this,R.layout.row_approve_route_plan, arrayList);
                // Results go to the detailed list, the only tab that shows the search bar.
                lv_detailed_entries.setAdapter(approve_plan_adaptor);
                if (arrayList.size() > 0) {
                    tv_entries_notfound.setVisibility(View.GONE);
                } else {
                    tv_entries_notfound.setVisibility(View.VISIBLE);
                }
                tv_itemCount.setText("" + arrayList.size());
            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Setting Background from preference

		top_bar_layout.setBackgroundColor(Preferences.getInt("Top_BG", 0));
		// A missing colour preference gives 0, which as an ARGB int is fully transparent.
		root.setBackgroundColor(Preferences.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(Preferences.getInt("Bottom_BG", 0));

		// Setting Top title text color
		txtTitle.setTextColor(Preferences.getInt("Top_FC", 0));

		// On every resume the tab strip is styled with the send tab highlighted, and the local
		// list is reloaded, so edits made in Add_Route_Plan appear on return.
		btn_SendRoute.setBackgroundColor(Preferences.getInt("SubTitle_BG",0));
        btn_Approoved.setBackgroundColor(getResources().getColor(R.color.traparent));
        btn_detailed.setBackgroundColor(getResources().getColor(R.color.traparent));
        tab_bar_layout.setBackgroundColor(Preferences.getInt("Middle_BG", 0));

        btn_SendRoute.setTextColor(Preferences.getInt("Top_FC", 0));
        btn_Approoved.setTextColor(getResources().getColor(R.color.black));
        btn_detailed.setTextColor(getResources().getColor(R.color.black));

		getListData();
	}

    /**
     * Loads every locally stored send-route record through the database helper, binds it to the
     * multi-select list and updates the count and the not-found label.
     */
    private void getListData() {
    	// A new list is created rather than cleared, so any adapter still holding the old list
    	// keeps its own rows.
    	arrayList = new ArrayList<Map<String, String>>();

        Cursor cursor = db.getSendRoutePlanDetails();
        if (cursor.getCount() > 0) {
            arrayList.addAll(Utils.getArrayListFromCursor(cursor));
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }

		// The adapter is rebuilt even when the cursor is empty, so the list is cleared and the
		// count shows 0.
		adapter = new Send_Route_Plan_Adaptor(Send_Route_Plan.this, R.layout.row_view_route, arrayList);
		listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());

	}

    /**
     * Asks the server for route plans with the given isApproved value, 0 for the pending tab and
     * -1 for the detailed tab; the result arrives later through the callback, which fills the
     * matching list view.
     */
    private void getPendingApproveRoute(final int isApproved) {
        // The field is replaced before the request, so the callback's clear and addAll act on this
        // new list.
        arrayList = new ArrayList<Map<String, String>>();
        if (checkinternet.isConnected()) {
            JSONObject object = new JSONObject();
            try {
                object.put("db_name", Preferences.getString("db_name", "").trim());
                object.put("Staff_ID", Preferences.getInt("Staff_ID", 0));
                // The same value picks which branch of the callback handles the reply, so values
                // other than 0 and -1 update no view.
                object.put("isApproved", isApproved);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The request sends the company database name and the logged-in staff id from
            // preferences together with the filter.
            General_AsyncTask asyncTask = new General_AsyncTask(this, "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_approve_route_plan", object, new MyAsyncTask() {
                @Override
                public void onAsyncTaskFinished(ArrayList<Map<String, String>> list) {

                    // The pending branch binds to lv_approved_entries; the detailed branch binds
                    // to lv_detailed_entries and also refreshes backup for searching.
                    if (isApproved == 0) {
                        arrayList.clear();
                        arrayList.addAll(list);
                        approve_plan_adaptor = new Approve_RoutePlan_Adaptor(Send_Route_Plan.this, R.layout.row_approve_route_plan, list);
                        lv_approved_entries.setAdapter(approve_plan_adaptor);
                        if (list.size() > 0) {
                            tv_entries_notfound.setVisibility(View.GONE);
                        } else {
                            tv_entries_notfound.setVisibility(View.VISIBLE);
                        }
                        tv_itemCount.setText("" + arrayList.size());

                    } else if (isApproved == -1) {
                        arrayList.clear();
                        arrayList.addAll(list);
                        approve_plan_adaptor = new Approve_RoutePlan_Adaptor(Send_Route_Plan.this, R.layout.row_approve_route_plan, list);
                        lv_detailed_entries.setAdapter(approve_plan_adaptor);
                        if (list.size() > 0) {
                            tv_entries_notfound.setVisibility(View.GONE);
                        } else {
                            tv_entries_notfound.setVisibility(View.VISIBLE);
                        }

                        tv_itemCount.setText("" + arrayList.size());
                        // backup gets its own copy of the rows, so the search's arrayList.clear
                        // later leaves it intact.
                        backup.clear();
                        backup.addAll(arrayList);
                    }
                }
            });
            asyncTask.execute();
        } else {
            Utils.CommanDialog(Send_Route_Plan.this, getString(R.string.network_error), "Network Error", false);
        }

        // This part runs straight after the task starts, while arrayList is still empty, so the
        // not-found label and a count of 0 show until the callback replaces the adapter; with no
        // network it stays that way.
        if (arrayList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }


        approve_plan_adaptor = new Approve_RoutePlan_Adaptor(Send_Route_Plan.this, R.layout.row_approve_route_plan, arrayList);
        lv_approved_entries.setAdapter(approve_plan_adaptor);
        tv_itemCount.setText("" + arrayList.size());
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
                                          long id, boolean checked) {

    // Reads the Sync flag of the toggled row from arrayList, so arrayList must still hold the
    // local list loaded by getListData.
    isSynced = Integer.parseInt(arrayList.get(position).get("Sync"));

        // getCheckedItemCount already includes this change, so checking a second row gives 2.
        final int checkedCount = listView.getCheckedItemCount();

        // Set the CAB title according to total checked items
        mode.setTitle(checkedCount + " Selected");
        adapter.toggleSelection(position);

        // Menu items are addressed by their position in R.menu.activity_main: item 0 is always
        // shown, item 2 always hidden, and item 1 hidden once more than one row is checked.
        mode.getMenu().getItem(0).setVisible(true);
        mode.getMenu().getItem(2).setVisible(false);

        if (checkedCount > 1) {
            mode.getMenu().getItem(1).setVisible(false);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        Map<String, String> map;
        switch (itemId) {
            case R.id.delete:

                // Delete rechecks every selected row instead of trusting the last toggle: one
                // synced row among them blocks the whole delete.
                isSynced = 0;
                SparseBooleanArray selectedIds = adapter.getSelectedIds();
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.valueAt(i) && Integer.parseInt(adapter.getItem(selectedIds.keyAt(i)).get("Sync")) == 1) {
                        isSynced = 1;
                    }
                }

                if (isSynced == 0) {//can delete

                    SparseBooleanArray sparseBooleanArray = adapter.getSelectedIds();
                    // Rows are removed from the highest selected position down because
                    // SparseBooleanArray keys are ascending; removing a low position first would
                    // shift the rows behind it and the later keys would point at the wrong items.
                    for (int i = (sparseBooleanArray.size() - 1); i >= 0; i--) {
                        if (sparseBooleanArray.valueAt(i)) {
                            map = adapter.getItem(sparseBooleanArray.keyAt(i));
                            adapter.remove(map);

                            // Each row is removed from both the adapter and the Send_Route_Plan
                            // table, keyed by its Pk_PID.
                            db.DeleteDataById("Send_Route_Plan", Integer.parseInt(map.get("Pk_PID")));
                        }
                    }

                } else if (isSynced == 1) {//can't delete
                    Utils.CommanDialog(Send_Route_Plan.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                }

                // The count comes from the adapter, which now lacks the deleted rows, and
                // finishing the mode clears the selection through onDestroyActionMode.
                tv_itemCount.setText("" + adapter.getCount());
                mode.finish();
                return true;
            case R.id.edit:

                // Edit relies on isSynced from the last toggled row, since the edit item is only
                // visible while one row is checked.
                if (isSynced == 0) {//can edit

                    SparseBooleanArray sparseBooleanArray = adapter.getSelectedIds();
                    for (int i = (sparseBooleanArray.size() - 1); i >= 0; i--) {
                        if (sparseBooleanArray.valueAt(i)) {
                            map = adapter.getItem(sparseBooleanArray.keyAt(i));
                            // The edit screen reads Utils.isFromEdit and Utils.pk_pid as static
                            // values, so both are set before it is started.
                            Utils.isFromEdit = 1;
                            Utils.pk_pid = Integer.parseInt(map.get("Pk_PID"));
                            Utils.WithoutFinishAcivity(Send_Route_Plan.this,Add_Route_Plan.class);
                        }
                    }

                } else if (isSynced == 1) {//can't edit


                    Utils.CommanDialog(Send_Route_Plan.this, getResources().getString(R.string.record_not_editable), "Not Editable", false);
                }

                mode.finish();

                return true;

            default:
                return false;
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // The action-mode menu comes from R.menu.activity_main, whose item positions the
        // check-state callback relies on.
        inflater.inflate(R.menu.activity_main, menu);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the adapter's own selection record when the action bar closes, whether by finish
        // or by the user.
        adapter.removeSelection();

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed here; visibility is set in
        // onItemCheckedStateChanged instead.
        return false;
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_sync:

			if (checkinternet.isConnected()) {
                // Sync_Data calls back onTaskCompleted on this activity, which reloads the local
                // list.
                new Sync_Data(this, "27", this).execute();
			} else {
				Utils.CommanDialog(this,
						getString(R.string.network_error),
						"Network Error", false);
			}
			break;
		case R.id.btn_Add:
            Utils.WithoutFinishAcivity(Send_Route_Plan.this,Add_Route_Plan.class);
			break;

        case R.id.btn_help:


            Utils.DisplayHelpFromTable(Send_Route_Plan.this,8);
            break;

        case R.id.btn_SendRoute:
            btn_SendRoute.setBackgroundColor(Preferences.getInt("SubTitle_BG", 0));
            btn_Approoved.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_detailed.setBackgroundColor(getResources().getColor(R.color.traparent));

            btn_SendRoute.setTextColor(Preferences.getInt("Top_FC", 0));
            btn_Approoved.setTextColor(getResources().getColor(R.color.black));
            btn_detailed.setTextColor(getResources().getColor(R.color.black));

            // Only one of the three list views is visible at a time, and the search bar shows only
            // on the detailed tab.
            listView.setVisibility(View.VISIBLE);
            lv_approved_entries.setVisibility(View.GONE);
            lv_detailed_entries.setVisibility(View.GONE);
            getListData();
            ll_search.setVisibility(View.GONE);
            break;
        case R.id.btn_Approoved:
            btn_SendRoute.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Approoved.setBackgroundColor(Preferences.getInt("SubTitle_BG", 0));
            btn_detailed.setBackgroundColor(getResources().getColor(R.color.traparent));

            btn_SendRoute.setTextColor(getResources().getColor(R.color.black));
            btn_Approoved.setTextColor(Preferences.getInt("Top_FC", 0));
            btn_detailed.setTextColor(getResources().getColor(R.color.black));

            listView.setVisibility(View.GONE);
            lv_approved_entries.setVisibility(View.VISIBLE);
            lv_detailed_entries.setVisibility(View.GONE);
            // Loads the plans still waiting for approval into lv_approved_entries, whose row taps
            // open the approval dialog.
            getPendingApproveRoute(0);
            ll_search.setVisibility(View.GONE);
            break;
        case R.id.btn_detailed:
            btn_SendRoute.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Approoved.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_detailed.setBackgroundColor(Preferences.getInt("SubTitle_BG", 0));

            btn_SendRoute.setTextColor(getResources().getColor(R.color.black));
            btn_Approoved.setTextColor(getResources().getColor(R.color.black));
            btn_detailed.setTextColor(Preferences.getInt("Top_FC", 0));

            listView.setVisibility(View.GONE);
            lv_approved_entries.setVisibility(View.GONE);
            lv_detailed_entries.setVisibility(View.VISIBLE);
            // Loads the full list for the detailed tab and refills backup for the search.
            getPendingApproveRoute(-1);
            ll_search.setVisibility(View.VISIBLE);
            break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back is routed through the shared finish helper instead of the default behaviour.
		Utils.FinishAcivity(Send_Route_Plan.this);
	}

	@Override
	public void onTaskCompleted(String Tasktype) {

		// Called after Sync_Data finishes, so the local list shows refreshed sync flags.
		getListData();
	}

    /**
     * Shows the approval dialog for the row chosen last, collecting an approval type from three
     * radio buttons and a required comment before it starts ApproveRouteSync.
     */
    private void ApproveDialog() {

        final Dialog dialog = new Dialog(Send_Route_Plan.this);
        View view = LayoutInflater.from(Send_Route_Plan.this).inflate(R.layout.approve_route_plan_dialogue, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.tv_txtTitle);
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
        Button btn_Ok = (Button) view.findViewById(R.id.btn_Ok);

        // The comment box and radio buttons are kept in fields because the OK handler and
        // ApproveRouteSync read them after this method returns.
        editText1 = (EditText) view.findViewById(R.id.editText1);
        radio0 = (RadioButton) view.findViewById(R.id.radio0);
        radio1 = (RadioButton) view.findViewById(R.id.radio1);
        radio2 = (RadioButton) view.findViewById(R.id.radio2);

        txtTitle.setText("Dou You Want To Approve Route Plan For Person\n " + staff_name + "?");

        dialog.setContentView(view);
        // The dialog fills the screen width, and its transparent window background lets the
        // inflated layout draw its own shape.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Radio buttons map to approval types 0, 1 and 2 in that order.
                if (radio0.isChecked()) {
                    Approval_Type = 0;
                } else if (radio1.isChecked()) {
                    Approval_Type = 1;
                } else if (radio2.isChecked()) {
                    Approval_Type = 2;
                }

                // An empty comment keeps the dialog open with a toast; any text dismisses it
                // before the network check, so with no network the entry is lost.
                if (editText1.getText().toString().equals("")) {
                    Toast.makeText(Send_Route_Plan.this, "Please Enter Comment!",
                            Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                    if (checkinternet.isConnected()) {
                        new ApproveRouteSync().execute();
                    } else {
                        Utils.CommanDialog(Send_Route_Plan.this, getString(R.string.network_error), "Network Error", false);
                    }
                }
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts one approval decision to the server and reports the result with a toast, reloading the
     * pending list on success.
     */
    public class ApproveRouteSync extends AsyncTask<Void, Void, Integer> {

        MyCustomProgressDialog dialog;
        String et1;

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Send_Route_Plan.this);
            dialog.show();
            // The comment is read on the UI thread before the background step, and apostrophes are
            // removed, so "don't" is sent as "dont".
            et1 = editText1.getText().toString().replace("'", "");
        }

        @Override
        protected Integer doInBackground(Void... params) {

            response = "";
            HttpRequest h = new HttpRequest();
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();

            try {

                // The approver is the logged-in staff id from preferences, while Staff_ID and ID
                // come from the tapped row.
                object.put("Approved_By", Preferences.getInt("Staff_ID", 0));
                object.put("db_name", Preferences.getString("db_name", ""));
                object.put("isApproved", Approval_Type);
                object.put("Staff_ID", Staff_ID);
                object.put("Approved_Comment", et1);
                object.put("ID", ID);
                // The service receives a JSON array holding exactly one approval object.
                array.put(object);
                response = h.sendJSONPost(

                        "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/approve_route_plan", array);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task result is unused; success is judged from the response field in
            // onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // Success is a substring test, so any reply text that contains "200" counts; a failed
            // request leaves response empty and shows Server Error.
            if (response != null && response.contains("200")) {
                // Reloading the pending tab lets an approved plan drop out of the list.
                getPendingApproveRoute(0);
                Toast.makeText(Send_Route_Plan.this, "Route Approved Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Send_Route_Plan.this, "Server Error", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Same handling as the pending branch of getPendingApproveRoute: fills arrayList, binds
     * lv_approved_entries and updates the count and label.
     */
    @Override
    public void onAsyncTaskFinished(ArrayList<Map<String, String>> list) {

        arrayList.clear();
        arrayList.addAll(list);
        approve_plan_adaptor = new Approve_RoutePlan_Adaptor(Send_Route_Plan.this, R.layout.row_approve_route_plan, list);
        lv_approved_entries.setAdapter(approve_plan_adaptor);
        if (list.size() > 0)
            tv_entries_notfound.setVisibility(View.GONE);
        else
            tv_entries_notfound.setVisibility(View.VISIBLE);
        tv_itemCount.setText("" + arrayList.size());

    }
}
