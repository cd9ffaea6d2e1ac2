/*
 * Lists the form menus stored locally and opens the one chosen. onCreate wires the views, bar
 * colours and listeners, then loadMenus fills the shared list from the database. The item click
 * reads that same list by position, so the two must stay in step. Sync runs Sync_Data_Dynamic with
 * this activity as its callback, and onTaskCompleted reloads the menus once it reports back.
 */
package com.galretra.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.dynamic.common.CursorUtils;
import com.galretra.dynamic.dynamicDetails.DynamicListDetailsActivity;
import com.galretra.dynamic.sync.Sync_Data_Dynamic;

import java.util.ArrayList;
import java.util.Map;

/**
 * The server-defined forms, one row per Menu_Master entry. Sync downloads the form, field,
 * dropdown, custom-help and menu masters (Sync_Data_Dynamic "ALL_DOWN"); a tap opens the entry
 * list of the menu's form.
 */
public class DynamicFormListActivity extends Activity implements View.OnClickListener, OnTaskCompleted {
    private Isconnected checkinternet;
    private DatabaseHandler databaseHandler;
    private StaffManagemenApplication appApplication;
    private SharedPreferences staffPreference;
    /**
     * Backs both the adapter and the item click handler; loadMenus refills this one instance
     * rather than replacing it.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

    private RelativeLayout top_bar_layout;
    private LinearLayout footer_bar_layout;
    private TextView txtTitle, tv_not_found;
    private ListView listView;
    private Button btn_sync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_form_list_activity);
        checkinternet = new Isconnected(getApplicationContext());
        appApplication = (StaffManagemenApplication) getApplicationContext();
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        databaseHandler = appApplication.getDbHelper();

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Dynamic Forms");
        tv_not_found = (TextView) findViewById(R.id.tv_not_found);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        listView = (ListView) findViewById(R.id.listView);

        // The bars take the colours saved under Top_BG and Top_FC. When a key is unset, getInt
        // returns 0, which as a colour is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        // The position indexes list directly, which matches the rows because the SimpleAdapter is
        // built over that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu_Master.open_form_no is the trno of the form in Form_Master
                Bundle bundle = new Bundle();
                bundle.putString("FORM_NO", list.get(position).get("open_form_no"));
                // The form type and menu title travel with the form number as string extras; a key
                // missing from the row is put as null.
                bundle.putString("FORM_TYPE", list.get(position).get("open_form_type"));
                bundle.putString("TITLE", list.get(position).get("menu_title"));

                Intent intent = new Intent(DynamicFormListActivity.this, DynamicListDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        btn_sync.setOnClickListener(this);
        loadMenus();
    }

    /**
     * Rebuilds the screen from Menu_Master on each call. It clears and refills list, toggles the
     * empty message, and sets a new SimpleAdapter so the rows show the fresh contents.
     */
    private void loadMenus() {
        list.clear();
        list.addAll(CursorUtils.getArrayListFromCursor(databaseHandler.getMenuMaster()));
        // With no menus the not-found text shows; it hides again once a sync brings some.
        tv_not_found.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // Each row shows menu_title on the first line and menu_subtitle on the second, using the
        // platform's two-line item layout.
        listView.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[]{"menu_title", "menu_subtitle"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sync:
                // A sync starts only with a connection; otherwise a network-error dialog appears
                // and nothing is downloaded.
                if (checkinternet.isConnected()) {
                    // The list is refreshed from onTaskCompleted when the task reports back, not
                    // here.
                    new Sync_Data_Dynamic(DynamicFormListActivity.this, "ALL_DOWN", this).execute();
                } else {
                    Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskCompleted(String response) {
        // The response text is not examined; the menus are reloaded from the database whatever the
        // result.
        loadMenus();
    }
}
