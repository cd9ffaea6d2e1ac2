/*
 * Lists saved SMS templates and lets the user add, edit or delete them. onResume reloads the list
 * from the database each time, along with the theme colours, so the rows reflect the current
 * table. The Add button opens Add_Sms_Template_Activity and finishes this screen. A long press
 * starts a multi-choice action mode. In it, the adapter tracks selected positions, delete removes
 * rows from both the adapter and the table, and edit passes the chosen id through static Utils
 * fields. The adapter is created in GetTemplatesList, which runs from onResume, so it exists
 * before any action-mode callback touches it.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Get_SmsTemplates_Adapter;

import java.util.ArrayList;
import java.util.Map;

public class Sms_Template_Activity extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener
{
    DatabaseHandler db;
    TextView tv_not_found,txtTitle,tv_itemCount;
    Button btn_Add,btn_Manualy_Add;
    Help sHelp;
    private ArrayList<Map<String,String>> arrayList;
    ListView listView;
    SharedPreferences staffPreference;
    /**
     * Never changed in this class, so the add screen always receives 0 as "pk_pid".
     */
    int pk_pid=0;
    Get_SmsTemplates_Adapter adapter;
    RelativeLayout top_bar_layout;
    LinearLayout footer_bar_layout,root;
    private StaffManagemenApplication application;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Sms_Template_Activity");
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

        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sHelp   = new Help(getApplicationContext());
        application=(StaffManagemenApplication) getApplicationContext();
        db=application.getDbHelper();

        tv_not_found=(TextView)findViewById(R.id.tv_not_found);
        txtTitle=(TextView)findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        txtTitle.setText("Sms Templates");
        top_bar_layout= (RelativeLayout) findViewById(R.id.top_bar_layout);
        root    = (LinearLayout)findViewById(R.id.root);
        footer_bar_layout   = (LinearLayout)findViewById(R.id.footer_bar_layout);
        btn_Add=(Button)findViewById(R.id.btn_Add);
        btn_Manualy_Add=(Button)findViewById(R.id.btn_Manualy_Add);
        // INVISIBLE rather than GONE, so the hidden manual-add button still takes up its space in
        // the footer.
        btn_Manualy_Add.setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.lv_contact_list);
        listView.setMultiChoiceModeListener(Sms_Template_Activity.this);
        // In modal multiple-choice mode, a long press starts the action mode and sends selection
        // changes to this class's callbacks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            btn_Add.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));
        // Called on every resume, so templates changed elsewhere appear whenever this screen comes
        // back to the foreground.
        GetTemplatesList();
    } private void GetTemplatesList()
    {
        arrayList = new ArrayList<>();
        arrayList.addAll(Utils.getArrayListFromCursor(db.getSmsTempLates()));
        if (arrayList.size() > 0) {
            tv_not_found.setVisibility(View.GONE);

        } else {
            tv_not_found.setVisibility(View.VISIBLE);
            tv_not_found.setText(getString(R.string.exps_not_found));
        }
        // The adapter is rebuilt even for an empty list. Old rows are replaced, and the counter
        // shows 0.
        adapter=new Get_SmsTemplates_Adapter(Sms_Template_Activity.this,R.layout.dropdown_textview,arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText(""+arrayList.size());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_Add:
                Utils.isFromEntry  = 0;
                Intent i = new Intent(this, Add_Sms_Template_Activity.class);
                i.putExtra("pk_pid",pk_pid);
                startActivity(i);
                finish();
                overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }
    @Override
    public void onBackPressed() {
            Utils.FinishAcivity(Sms_Template_Activity.this);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        Map<String,String> map;
        switch (itemId) {


            case R.id.delete:
                // Keys are list positions and values are whether that position is selected. Only
                // entries whose value is true are acted on.
                SparseBooleanArray selected = adapter.getSelectedIds();

                // Walks from the highest position down. For example, with positions 1 and 3
                // selected, row 3 is removed first, so position 1 still points to the same row on
                // its turn. Removing 1 first would shift the old row 3 to position 2.
                for (int i = (selected.size() - 1); i >= 0; i--) {

                    if (selected.valueAt(i)) {

                        map = (Map<String, String>) adapter.getItem(selected.keyAt(i));

                        adapter.remove(map);
                        // The "Pk_Pid" value is parsed as an int to delete that row from
                        // "Sms_Template". A non-numeric value throws NumberFormatException after
                        // the row has already left the adapter.
                        db.DeleteDataById("Sms_Template", Integer.parseInt(map.get("Pk_Pid")));
                    }
                }
                mode.finish();
                return true;
            case R.id.edit:
                SparseBooleanArray selectede = adapter.getSelectedIds();

                // Edit normally sees one selection, because onItemCheckedStateChanged hides edit
                // once more than one row is checked. Each selected row sets the static fields and
                // starts the add screen.
                for (int i = (selectede.size() - 1); i >= 0; i--) {

                    if (selectede.valueAt(i)) {

                        map = (Map<String, String>) adapter.getItem(selectede.keyAt(i));
                        Utils.isFromEdit    = 1;
                        // The id and edit flag go through static Utils fields, not intent extras.
                        Utils.pk_pid    = Integer.parseInt(map.get("Pk_Pid").toString());
                        Utils.WithoutFinishAcivity(Sms_Template_Activity.this, Add_Sms_Template_Activity.class);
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
        MenuInflater inflater=mode.getMenuInflater();
        inflater.inflate(R.menu.activity_main,menu);
        return true;    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, whether after delete, after edit or on cancel. It clears the
        // adapter's selection so the next action mode starts empty.
        adapter.removeSelection();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed here. Visibility is adjusted in
        // onItemCheckedStateChanged instead.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The ListView's count already includes this change. Checking a second row gives 2 and
        // hides edit; unchecking back to 1 shows it again.
        int ch = listView.getCheckedItemCount();
        mode.setTitle(ch + " Selected");
        // The adapter's own selection is flipped on each callback. It stays in step with the
        // ListView only because both start empty and see every toggle.
        adapter.toggleSelection(position);

        // the third menu entry is never shown; edit only with a single selection
        mode.getMenu().getItem(2).setVisible(false);
        if (ch > 1) {
            mode.getMenu().getItem(1).setVisible(false);
        } else if (ch == 1) {
            mode.getMenu().getItem(1).setVisible(true);
        }
    }
}
