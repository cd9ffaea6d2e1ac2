/*
 * Lists the saved entries of one dynamic form for a single day, read from the local database, and
 * lets the user move between days, add a new entry or start a sync. onCreate runs init,
 * findAllValues, setListeners and setAdapter in that order: init reads the form settings and
 * today's rows, and the view setup and adapter then use them. The list field is shared with
 * DynamicListDetailsAdapter, so every reload clears and refills that same list and then notifies
 * the adapter. Both a successful return from DataInputActivity and a finished Sync_Data_Dynamic
 * task trigger that reload for the current date.
 */
package com.galretra.dynamic.dynamicDetails;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.dynamic.DataInputActivity;
import com.galretra.dynamic.common.CursorUtils;
import com.galretra.dynamic.sync.Sync_Data_Dynamic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class DynamicListDetailsActivity extends Activity implements
        View.OnClickListener, OnTaskCompleted {
    private Isconnected checkinternet;
    private DatabaseHandler databaseHandler;
    private StaffManagemenApplication appApplication;

    /**
     * Filled from the launching intent's extras; TITLE is overwritten from the form master row
     * when one is found.
     */
    private String FORM_TYPE, FORM_NO, TITLE;
    /**
     * The three arrays are split from the form master row and handed unchanged to the adapter;
     * each stays null when its source column is NULL, and displayField also stays null when its
     * column is blank.
     */
    private String[] displayPattern = null;
    private String[] displayField = null;
    private String[] font_style = null;
    private ArrayList<Map<String, String>> list;
    private DynamicListDetailsAdapter adapter;

    private RecyclerView listView;
    private TextView txtTitle;
    private Button btn_add;

    private ImageView btn_pre_date, btn_next_date;
    private LinearLayout lyt_sync_one, lyt_sync_all, datefilter_layout,
            footer_bar_layout, lyt_img_sync;
    private RelativeLayout top_bar_layout;
    private SharedPreferences staffPreference;

    private TextView view_date_filter;
    /**
     * The date parts start at today, and only day is changed by the date buttons.
     */
    private int year, month, day;
    private String strDate;
    //Add Request
    private static int DATA_INPUT_REQUEST_CODE = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_view);
        //Initialize All Classes
        init();
        //Find All Id's
        findAllValues();
        //Give Event On All Buttons
        setListeners();
        //set Adapter
        setAdapter();
    }

    private void init() {
        //is Connected to Internet
        checkinternet = new Isconnected(getApplicationContext());
        //Get AppApplication Class Object
        appApplication = (StaffManagemenApplication) getApplicationContext();
        //Get Shared Preference
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        //Get Database Handler
        databaseHandler = appApplication.getDbHelper();
        //Start with today's date
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //Initialize List
        list = new ArrayList<Map<String, String>>();
        //Get Bundle Extras
        Bundle bundle = getIntent().getExtras();
        // Without extras, FORM_NO, FORM_TYPE and TITLE stay null, and the form lookup below is
        // made with a null id.
        if (bundle != null) {
            FORM_NO = bundle.getString("FORM_NO");
            FORM_TYPE = bundle.getString("FORM_TYPE");
            TITLE = bundle.getString("TITLE");
        }
        //Get Cursor From Table ID
        Cursor formCursor = databaseHandler.getFormMasterUsingTableId(FORM_NO);
        if (formCursor != null && formCursor.getCount() > 0) {
            TITLE = formCursor.getString(formCursor.getColumnIndex("title_name")).trim();
            // moblistfields is split on commas, and a blank value gives null, so the adapter gets
            // no field list.
            displayField = formCursor.getString(formCursor.getColumnIndex("moblistfields")).trim().length() > 0 ?
                    formCursor.getString(formCursor.getColumnIndex("moblistfields")).split(",") : null;
            // moblistdispstyle and font_style are split on colons and become null when their
            // column is NULL.
            displayPattern = formCursor.getString(formCursor.getColumnIndex("moblistdispstyle")) == null ? null : formCursor.getString(formCursor.getColumnIndex("moblistdispstyle")).split(":");
            font_style = formCursor.getString(formCursor.getColumnIndex("font_style")) != null ? formCursor.getString(formCursor.getColumnIndex("font_style")).split(":") : null;
            //Get Data From Table
            strDate = Utils.CommanDateFormat(year, month, day);
            // Rows are fetched for FORM_NO and for the date converted by Utils.GetUSDateFormat;
            // updateAdapter repeats the same query.
            list.addAll(CursorUtils.getArrayListFromCursor(databaseHandler
                    .getAllEntryIdTableId(FORM_NO, Utils.GetUSDateFormat(strDate))));
        } else {
            // The list stays empty, so the RecyclerView shows no rows.
            Toast.makeText(DynamicListDetailsActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    private void findAllValues() {
        //Find All Id's of Buttons & Views
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        btn_add = (Button) findViewById(R.id.btn_Add);
        view_date_filter = (TextView) findViewById(R.id.view_date_filter);
        view_date_filter.setText(strDate);
        lyt_sync_one = (LinearLayout) findViewById(R.id.lyt_sync_one);
        lyt_sync_all = (LinearLayout) findViewById(R.id.lyt_sync_all);
        lyt_img_sync = (LinearLayout) findViewById(R.id.lyt_img_sync);
        btn_pre_date = (ImageView) findViewById(R.id.btn_pre_date);
        btn_next_date = (ImageView) findViewById(R.id.btn_next_date);
        //Find Top Text
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText(TITLE);
        //Get List view Object
        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {
        //get Bar Color
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        datefilter_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        //Add all Button Listener
        btn_add.setOnClickListener(this);
        btn_pre_date.setOnClickListener(this);
        btn_next_date.setOnClickListener(this);
        lyt_sync_one.setOnClickListener(this);
        lyt_sync_all.setOnClickListener(this);
        lyt_img_sync.setOnClickListener(this);
    }

    private void setAdapter() {
        //Adapter pass to RecyclerView
        adapter = new DynamicListDetailsAdapter(DynamicListDetailsActivity.this,
                list, databaseHandler, displayField, displayPattern, font_style);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Add:
                //Add New Transaction
                Bundle bundle = new Bundle();
                bundle.putString("FORM_TYPE", FORM_TYPE);
                bundle.putString("FORM_NO", FORM_NO);
                // The title is read from the title view, which shows the form master title when
                // one was found.
                bundle.putString("TITLE", txtTitle.getText().toString());

                Intent intent = new Intent(this, DataInputActivity.class);
                intent.putExtras(bundle);
                //Start New Activity
                startActivityForResult(intent, DATA_INPUT_REQUEST_CODE);
                //Slide Out Animation
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.btn_pre_date:
                // The pre-decrement changes the stored day before the call, so each tap moves one
                // day further back. Year and month are never updated, so tapping back from the 1st
                // passes day 0 to the helper.
                strDate = Utils.GetPreviousDate(year, month, --day);
                view_date_filter.setText(strDate);
                updateAdapter();
                break;
            case R.id.btn_next_date:
                // The pre-increment keeps advancing the stored day the same way, while year and
                // month stay fixed.
                strDate = Utils.GetNextDate(year, month, ++day);
                view_date_filter.setText(strDate);
                updateAdapter();
                break;
            case R.id.lyt_sync_all:
                // Without a connection only a dialog is shown. Otherwise the sync task gets this
                // activity as its OnTaskCompleted callback, which reloads the list when the task
                // finishes.
                if (checkinternet.isConnected()) {
                    new Sync_Data_Dynamic(DynamicListDetailsActivity.this, "ALL_UP",
                            this).execute();
                } else {
                    Utils.CommanDialog(this,
                            getString(R.string.network_error), "Network Error",
                            false);
                }
                break;
            case R.id.lyt_sync_one:
                if (checkinternet.isConnected()) {
                    // Same as sync-all but passes the "02" mode string.
                    new Sync_Data_Dynamic(DynamicListDetailsActivity.this, "02",
                            this).execute();
                } else {
                    Utils.CommanDialog(this,
                            getString(R.string.network_error), "Network Error",
                            false);
                }
                break;
            case R.id.lyt_img_sync:
                // Shows the image count from DatabaseHandler.GetImageCount; no upload is started
                // here.
                Toast.makeText(
                        DynamicListDetailsActivity.this,
                        "Size = " + databaseHandler.GetImageCount(),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Refills the same list object the adapter holds; assigning a new list instead would leave the
     * adapter showing the old rows. It uses the current strDate, so it follows the date buttons.
     */
    public void updateAdapter() {
        list.clear();
        list.addAll(CursorUtils.getArrayListFromCursor(databaseHandler
                .getAllEntryIdTableId(FORM_NO, Utils.GetUSDateFormat(strDate))));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list unchanged.
        if (resultCode == RESULT_OK) {
            //Add Request
            if (requestCode == DATA_INPUT_REQUEST_CODE) {
                updateAdapter();
            }
        }
    }

    @Override
    public void onTaskCompleted(String response) {
        // The response text is not inspected; every completion reloads the current day's rows.
        updateAdapter();
    }
}
