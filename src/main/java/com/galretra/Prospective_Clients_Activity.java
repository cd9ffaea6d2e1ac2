/*
 * Shows the Prospective_Clients table as a list and lets the user add, edit, delete and sync its
 * rows. The list is rebuilt from the database on every resume and in onTaskCompleted, so returning
 * from Add_Prospective_Clients shows new or edited rows. Long-pressing a row enters a contextual
 * action mode in which the adapter tracks checked positions. Delete removes those rows from both
 * adapter and table, while edit hands the row's Pk_PID to Add_Prospective_Clients through static
 * fields in Utils. The help and sync buttons call Utils.DisplayHelpFromTable and Sync_Data.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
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
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Pros_Clients_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Prospective_Clients_Activity extends Activity implements
        View.OnClickListener, AbsListView.MultiChoiceModeListener, OnTaskCompleted {
    Isconnected checkinternet;
    RelativeLayout top_bar_layout;
    LinearLayout root, footer_bar_layout;
    TextView tv_not_found, txtTitle, tv_itemCount;
    private ArrayList<Map<String, String>> arrayList;
    EditText edt_party_name, edt_phn_no, edt_details;
    Button edt_date, btn_Add, btn_Manualy_Add, btn_help, btn_sync;
    String strEnd = "";
    SharedPreferences staffPreference;
    DatabaseHandler db;
    Pros_Clients_Adaptor adapter;
    ListView listView;
    Calendar myCalendar = Calendar.getInstance();
    Help sHelp;
    private StaffManagemenApplication application;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this,
                "Prospective_Clients_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_calls_sms_screen);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sHelp = new Help(getApplicationContext());

        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();

        tv_not_found = (TextView) findViewById(R.id.tv_not_found);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

        txtTitle.setText(getString(R.string.new_party_reg));

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        btn_Add = (Button) findViewById(R.id.btn_Add);
        btn_Manualy_Add = (Button) findViewById(R.id.btn_Manualy_Add);
        btn_Manualy_Add.setVisibility(View.INVISIBLE);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.lv_contact_list);
        listView.setMultiChoiceModeListener(this);
        // MULTIPLE_MODAL makes a long press start the action mode served by the
        // MultiChoiceModeListener callbacks in this class; while it is active, taps toggle rows.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_sync.setVisibility(View.VISIBLE);

        btn_Add.setOnClickListener(this);
        btn_sync.setOnClickListener(this);

        btn_help.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
                0x000000));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0x000000));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt(
                "Bottom_BG", 0x000000));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0x000000));
        // Loading here rather than in onCreate makes the list reload each time the screen returns
        // to the foreground, for example after Add_Prospective_Clients closes.
        GetProsClientList();
    }

    /**
     * Builds a new list and a new adapter each time instead of updating the old one, so any
     * selection held by the previous adapter is dropped; the count label shows the row total.
     */
    private void GetProsClientList() {
        arrayList = new ArrayList<Map<String, String>>();
        arrayList.addAll(Utils.getArrayListFromCursor(db
                .getALlData("Prospective_Clients")));

        if (arrayList.size() > 0) {
            tv_not_found.setVisibility(View.GONE);
        } else {
            tv_not_found.setVisibility(View.VISIBLE);
            tv_not_found.setText(getString(R.string.exps_not_found));
        }
        adapter = new Pros_Clients_Adaptor(this, R.layout.row_contact_list,
                arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Utils.isFromSummary is static and outlives this activity, so it is put back to 0 when
        // this screen is destroyed.
        Utils.isFromSummary = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(Prospective_Clients_Activity.this, 15);
                break;
            case R.id.btn_sync:
                if (checkinternet.isConnected()) {
                    // Sync_Data is started only with a connection, taking this activity as its
                    // last argument; without one a network error dialog is shown.
                    new Sync_Data(Prospective_Clients_Activity.this, "20",
                            Prospective_Clients_Activity.this).execute();
                } else {
                    Utils.CommanDialog(
                            Prospective_Clients_Activity.this,
                            getString(R.string.network_error),
                            "Network Error", false);
                }
                break;
            case R.id.btn_Add:
                Utils.WithoutFinishAcivity(Prospective_Clients_Activity.this,
                        Add_Prospective_Clients.class);
                break;
        }

    }

    @Override
    public void onBackPressed() {

        if (Utils.isFromSummary == 1) {
            Utils.FinishAcivity(Prospective_Clients_Activity.this);
        } else {
            Utils.FinishAcivity(Prospective_Clients_Activity.this);
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed here, so it is not
        // refreshed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // Walks the selected keys from the highest position down, so removing an item does
                // not shift positions still to be visited: with positions 1 and 3 selected, 3 goes
                // first and 1 still points at the same row. Only keys whose value is true are
                // deleted.
                SparseBooleanArray dsel_item = adapter.getSelectedIds();
                for (int i = (dsel_item.size() - 1); i >= 0; i--) {
                    if (dsel_item.valueAt(i)) {
                        Map<String, String> selecteditem = adapter.getItem(dsel_item.keyAt(i));
                        adapter.remove(selecteditem);
                        // Pk_PID must hold an integer string; the table row is deleted by that
                        // key.
                        db.DeleteDataById("Prospective_Clients",
                                Integer.parseInt(selecteditem.get("Pk_PID")));
                    }
                }
                // Rebuilding from the table afterwards makes the adapter match what the database
                // now holds.
                GetProsClientList();
                mode.finish();
                return true;
            case R.id.edit:
                SparseBooleanArray esel_item = adapter.getSelectedIds();
                // Walks the same selection top down and launches the add screen for each true
                // entry.
                for (int i = (esel_item.size() - 1); i >= 0; i--) {
                    if (esel_item.valueAt(i)) {
                        Map<String, String> getEditselecteditem = adapter.getItem(esel_item.keyAt(i));
                        // No Intent extras are set; the row to edit is handed over through
                        // Utils.isFromEdit and Utils.pk_pid, so both must be assigned before the
                        // screen starts.
                        Utils.isFromEdit = 1;
                        Utils.pk_pid = Integer.parseInt(getEditselecteditem.get("Pk_PID"));
                        Utils.WithoutFinishAcivity(Prospective_Clients_Activity.this,
                                Add_Prospective_Clients.class);
                    }
                }
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the adapter's selection whenever the action mode ends, whether through a menu
        // action or because the user dismissed it.
        adapter.removeSelection();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
                                          long id, boolean checked) {
        // getCheckedItemCount already includes this change, so checking a second row titles the
        // bar "2 Selected".
        final int checkedCount = listView.getCheckedItemCount();
        mode.setTitle(checkedCount + " Selected");
        adapter.toggleSelection(position);
        // Menu entries are addressed by index: the third entry is always hidden, and the second is
        // hidden once more than one row is checked.
        mode.getMenu().getItem(2).setVisible(false);
        if (checkedCount > 1) {
            mode.getMenu().getItem(1).setVisible(false);
        }
    }

    @Override
    public void onTaskCompleted(String status) {
        // Reloads the table from the database when a finished task reports back.
        GetProsClientList();

    }
}
