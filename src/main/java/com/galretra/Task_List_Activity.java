/*
 * Shows the signed-in staff member's tasks in three tabs, loading each tab's list from a remote
 * service and letting the user filter it, add a task or open one. onResume, the sync button and a
 * successful return from adding a task all load by calling performClick on a tab, so highlighting
 * and loading stay in onClick, while the filter dialog's OK calls getTaskList directly.
 * getTaskList refills arrayList, which every adapter built here wraps, and builds a new adapter
 * per response. The filter fields persist across tab switches and dialog openings, and
 * isScrollTobottom links onActivityResult, onResume and the response callback. GetArrayFromJson
 * separately formats an order from the local database as fixed-width text lines.
 */
package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Task_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Params;
import transporter.Services;
import transporter.dto.TaskList;

public class Task_List_Activity extends Activity implements View.OnClickListener {
    private TextView txtTitle, tv_entries_notfound;
    private Button btnAdd, btn_sync, btn_filter;
    private ListView listView;
    private StaffManagemenApplication application;
    /**
     * Item ids for the two context-menu entries added in onCreateContextMenu.
     */
    public static final int VIEW_DETAILS = 0;
    public static final int EDIT_DETAILS = 1;
    /**
     * Shared with Task_List_Adaptor; getTaskList clears and refills this same instance, so
     * ListView positions in onItemClick match indexes here.
     */
    private List<TaskList> arrayList = new ArrayList<>();
    Task_List_Adaptor adaptor;
    DatabaseHandler db;
    SharedPreferences staffPreference;
    RelativeLayout top_bar_layout, root;
    LinearLayout footer_bar_layout;
    Button btn_help;
    private TextView tv_itemCount;
    TextView tv_my_task;
    Help sHelp;
    int isSynced = 0, pk_pid = 0;
    Calendar myCalendar = Calendar.getInstance();
    Isconnected checkinternet;
    TextView tv_assigned_taskm, tv_update;

    /**
     * Set true by the tv_assigned_task tab and false by the other two; an adapter takes it at
     * construction, which is why getTaskList builds a new adapter per response.
     */
    Boolean isAssignedTask = true;
    /**
     * Current tab: 0 for tv_update, 1 for tv_my_task, 2 for tv_assigned_taskm; the sync button and
     * the filter dialog read it to repeat the current load.
     */
    int selectedTab = 0;
    /**
     * Set after a task is added so the next response scrolls to the last row and onResume keeps
     * the chosen tab; any tab click resets it to false.
     */
    boolean isScrollTobottom = false;
    /**
     * Filter values kept across tab changes; 0 is what the clear button restores.
     * selectPerPosition holds the assign-to spinner position because assignToCreatedBy holds a
     * staff id, not a position.
     */
    int taskType = 0, assignToCreatedBy = 0, taskPriority = 0, taskStatus = 0, selectPerPosition = 0;


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees the span during which the
        // screen is started.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Task_List_Activity");
        txtTitle.setText("Task List");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_screen);
        checkinternet = new Isconnected(getApplicationContext());

        // Supplies the database name sent with each request, the signed-in Staff_ID and the theme
        // colours; a missing key falls back to 0 or an empty string.
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sHelp = new Help(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        arrayList = new ArrayList<>();


        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

        tv_my_task = (TextView) findViewById(R.id.tv_my_task);
        tv_assigned_taskm = (TextView) findViewById(R.id.tv_assigned_task);
        tv_update = (TextView) findViewById(R.id.tv_update);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_filter = (Button) findViewById(R.id.btn_filter);
        btnAdd = (Button) findViewById(R.id.btn_Add);
        listView = (ListView) findViewById(R.id.listView1);
        // The adapter receives the same arrayList instance, so later clear and addAll calls on it
        // change what the list shows.
        adaptor = new Task_List_Adaptor(this, R.layout.row_task_list, arrayList, db, isAssignedTask);
        listView.setAdapter(adaptor);

        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        btnAdd.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_assigned_taskm.setOnClickListener(this);
        tv_my_task.setOnClickListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskList taskList = arrayList.get(position);
                // Mark the task as read on the server; the result is ignored
                Services.getInstance().updateReadTask(Params.getSubTasks(staffPreference.getString("db_name", "").trim(), String.valueOf(taskList.getTaskId()))).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
                // Opens the tapped task right away, without waiting for the read update above;
                // task is the same object as taskList.
                final TaskList task = arrayList.get(position);
                Intent i = new Intent(Task_List_Activity.this, Insert_Task_Activity.class);
                i.putExtra("TASK", task);
                startActivity(i);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme colours are reapplied on every resume; a missing key gives colour 0, which is
        // fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        // When returning from Add_Task_Activity, onActivityResult runs before onResume; once it
        // has set the flag, the tab it chose is kept instead of the one in the launch intent. The
        // flag stays set until a tab is clicked, so later resumes skip this reload too.
        if (!isScrollTobottom) {
            // Launch extra ID picks the opening tab: 0 opens tv_update, 1 tv_my_task, any other
            // value tv_assigned_taskm; with no extra it defaults to 0.
            selectedTab = getIntent().getIntExtra("ID", 0);
            if (selectedTab == 0) {
                tv_update.performClick();
            } else if (selectedTab == 1) {
                tv_my_task.performClick();
            } else
                tv_assigned_taskm.performClick();
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        // Both items share group 0 and order 0, so they appear in the order added.
        menu.add(0, VIEW_DETAILS, 0, "View Details");
        menu.add(0, EDIT_DETAILS, 0, "Update Details");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every selection is reported as handled, and neither item triggers any action here.
        return true;
    }

    /**
     * Builds the lines of a fixed-width printout for one order: header, one or two lines per item,
     * a totals line and the description. Numbers are right-aligned by prefixing
     * Utils.HtmlSpaces(width - length); for example a qty of "12" in the width-7 total column gets
     * 5 padding units and then "12".
     */
    public ArrayList<String> GetArrayFromJson(int order_main_id) {
        Cursor c1, c;
        double total_weight = 0;

        String partyName = "", dateTime = "", orderType = "", strOrderItem = "", desc_main = "";
        String str1from5space = Utils.HtmlSpaces(5);
        String TotalTextPrint = "", textTotal = " Item " + Utils.HtmlSpaces(5) + "Qty" + Utils.HtmlSpaces(4) + "Rate" + Utils.HtmlSpaces(4) + "Value" + Utils.HtmlSpaces(4) + "Weights";
        c = db.getOrderMainByID(order_main_id);
        // Only the last main row's date, type, party and description survive the loop, while
        // TotalTextPrint grows once per row; an id with no main row leaves the header fields
        // empty.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                dateTime = c.getString(c.getColumnIndex("date_time"));


                orderType = c.getString(c.getColumnIndex("order_type"));
                partyName = c.getString(c.getColumnIndex("Party_Name"));
                desc_main = c.getString(c.getColumnIndex("desc_main"));


                TotalTextPrint = TotalTextPrint + Utils.HtmlSpaces(1) + "Total";
                // After the word Total the qty fills width 7, then 15 units pass over the rate
                // column before the width-9 total.
                TotalTextPrint = TotalTextPrint + Utils.HtmlSpaces(7 - c.getString(c.getColumnIndex("qty")).toString().length());
                TotalTextPrint = TotalTextPrint + c.getString(c.getColumnIndex("qty"));

                TotalTextPrint = TotalTextPrint + Utils.HtmlSpaces(15);

                if (c.getString(c.getColumnIndex("total")) != null) {
                    TotalTextPrint = TotalTextPrint + Utils.HtmlSpaces(9 - c.getString(c.getColumnIndex("total")).toString().length());
                    TotalTextPrint = TotalTextPrint + c.getString(c.getColumnIndex("total"));
                }


            }
            while (c.moveToNext());
        }


        final ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("--------------------------------");
        arrayList.add("Order Type  : " + orderType);
        // The stored date is read as yyyy-MM-dd and printed as dd-MM-yyyy.
        arrayList.add("Order Date  : " + Utils.GetFormatedDate(dateTime, "yyyy-MM-dd", "dd-MM-yyyy"));
        arrayList.add("Party Name  :");
        arrayList.add(str1from5space + partyName + "");

        arrayList.add("--------------------------------");
        arrayList.add(textTotal);
        arrayList.add("--------------------------------");
        c1 = db.getOrderSubByID(order_main_id);
        if (c1.getCount() > 0) {


            c1.moveToFirst();
            String tmpExtra = "";
            do {
                arrayList.add(c1.getString(c1.getColumnIndex("Item_Name")));
                tmpExtra = "";
                // Non-empty extra1 to extra3 values are joined, each followed by ", ", onto one
                // indented line below the item name; if all three are empty no line is added.
                // equals is called on the column value, so these columns must be non-null here.
                if (!c1.getString(c1.getColumnIndex("extra1")).equals("")) {
                    tmpExtra = tmpExtra + c1.getString(c1.getColumnIndex("extra1")) + ", ";
                }
                if (!c1.getString(c1.getColumnIndex("extra2")).equals("")) {
                    tmpExtra = tmpExtra + c1.getString(c1.getColumnIndex("extra2")) + ", ";
                }
                if (!c1.getString(c1.getColumnIndex("extra3")).equals("")) {
                    tmpExtra = tmpExtra + c1.getString(c1.getColumnIndex("extra3")) + ", ";
                }

                if (!tmpExtra.equals("")) {
                    arrayList.add(str1from5space + tmpExtra);
                }


                // Item lines start with 8 padding units, then qty, rate, total and weight each
                // fill width 9; a null rate, total or weight drops that column and shifts the ones
                // after it left.
                strOrderItem = Utils.HtmlSpaces(8);


                strOrderItem = strOrderItem + Utils.HtmlSpaces(9 - c1.getString(c1.getColumnIndex("qty")).toString().length());
                strOrderItem = strOrderItem + c1.getString(c1.getColumnIndex("qty"));


                if (c1.getString(c1.getColumnIndex("rate")) != null) {
                    strOrderItem = strOrderItem + Utils.HtmlSpaces(9 - c1.getString(c1.getColumnIndex("rate")).toString().length());
                    strOrderItem = strOrderItem + c1.getString(c1.getColumnIndex("rate"));
                }
                if (c1.getString(c1.getColumnIndex("total")) != null) {
                    strOrderItem = strOrderItem + Utils.HtmlSpaces(9 - c1.getString(c1.getColumnIndex("total")).toString().length());
                    strOrderItem = strOrderItem + c1.getString(c1.getColumnIndex("total"));
                }
                if (c1.getString(c1.getColumnIndex("tot_weight")) != null) {
                    strOrderItem = strOrderItem + Utils.HtmlSpaces(9 - c1.getString(c1.getColumnIndex("tot_weight")).toString().length());
                    strOrderItem = strOrderItem + c1.getString(c1.getColumnIndex("tot_weight"));
                    // Only non-null weights are summed, and each must parse as a double or
                    // parseDouble throws.
                    total_weight = total_weight + Double.parseDouble(c1.getString(c1.getColumnIndex("tot_weight")));
                }
                arrayList.add(strOrderItem);
            }
            while (c1.moveToNext());
        }
        // The weight sum is printed in Double's string form, so 0 prints as 0.0, and 2 plus 1.5
        // prints as 3.5 after 9 - 3 = 6 padding units.
        TotalTextPrint = TotalTextPrint + Utils.HtmlSpaces(9 - ("" + total_weight).trim().length());
        TotalTextPrint = TotalTextPrint + total_weight;

        arrayList.add("--------------------------------");
        arrayList.add(TotalTextPrint);
        arrayList.add("--------------------------------");
        arrayList.add(desc_main);
        arrayList.add("--------------------------------");
        return arrayList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 525 is the request code used for Add_Task_Activity in onClick. The tab click clears
        // isScrollTobottom, so the flag is set after it; the load's callback runs later, sees true
        // and scrolls to the newest row.
        if (resultCode == RESULT_OK && requestCode == 525) {
            selectedTab = 2;
            tv_assigned_taskm.performClick();
            isScrollTobottom = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_filter:
                DialogTaskFilter();
                break;
            case R.id.btn_sync:
                // Sync repeats the current tab's click, reloading with the current filters.
                if (selectedTab == 0)
                    tv_update.performClick();
                else if (selectedTab == 1)
                    tv_my_task.performClick();
                else
                    tv_assigned_taskm.performClick();
                break;
            case R.id.btn_Add:
                startActivityForResult(new Intent(this, Add_Task_Activity.class), 525);
                break;
            case R.id.btn_help:
                // 35 is the same HelpID the task-type filter query reads from HelpSub.
                Utils.DisplayHelpFromTable(this, 35);
                break;
            // Each tab branch highlights its own label with SubTitle_BG and white text, resets the
            // other two to white with black text, records the tab and loads with the current
            // filters.
            case R.id.tv_update:
                tv_update.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
                tv_assigned_taskm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_my_task.setBackgroundColor(Color.parseColor("#FFFFFF"));


                tv_update.setTextColor(Color.parseColor("#FFFFFF"));
                tv_my_task.setTextColor(Color.parseColor("#000000"));
                tv_assigned_taskm.setTextColor(Color.parseColor("#000000"));

                isAssignedTask = false;
                isScrollTobottom = false;
                selectedTab = 0;
                getTaskList(0, taskType, assignToCreatedBy, taskPriority, taskStatus);
                break;
            case R.id.tv_assigned_task:
                tv_update.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_my_task.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_assigned_taskm.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

                tv_update.setTextColor(Color.parseColor("#000000"));
                tv_my_task.setTextColor(Color.parseColor("#000000"));
                tv_assigned_taskm.setTextColor(Color.parseColor("#FFFFFF"));

                isAssignedTask = true;
                isScrollTobottom = false;
                selectedTab = 2;
                getTaskList(1, taskType, assignToCreatedBy, taskPriority, taskStatus);
                break;
            case R.id.tv_my_task:
                tv_update.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_assigned_taskm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_my_task.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

                tv_update.setTextColor(Color.parseColor("#000000"));
                tv_assigned_taskm.setTextColor(Color.parseColor("#000000"));
                tv_my_task.setTextColor(Color.parseColor("#FFFFFF"));

                isAssignedTask = false;
                isScrollTobottom = false;
                selectedTab = 1;
                getTaskList(2, taskType, assignToCreatedBy, taskPriority, taskStatus);
                break;
        }

    }


    /**
     * Spinners start at the stored filters and write each change straight into the filter fields;
     * the list reloads only on OK, so a dialog dismissed after changes still leaves those filters
     * for the next tab load.
     */
    private void DialogTaskFilter() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.taskfilter_dialog, null);
        final TextView txtDialogTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        final Button btnClear = (Button) view.findViewById(R.id.dialog_clear_filter);
        final Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        txtDialogTitle.setText("Filter Task");
        final Spinner sp_staus = (Spinner) view.findViewById(R.id.sp_staus);
        // Status and priority use the stored value as a position and read back the item id, so the
        // two agree only while ids equal positions.
        sp_staus.setSelection(taskStatus);
        sp_staus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                taskStatus = (int) sp_staus.getSelectedItemId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final Spinner sp_priority = (Spinner) view.findViewById(R.id.sp_priority);
        sp_priority.setSelection(taskPriority);
        sp_priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                taskPriority = (int) sp_priority.getSelectedItemId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final Spinner spinner_assign_to = (Spinner) view.findViewById(R.id.spinner_assign_to);
        // The '.All' row with id 0 means no filter; ORDER BY sorts the whole union by Disp_Txt,
        // and the leading dot puts it ahead of names starting with a letter or digit.
        String query = "SELECT 0 AS ID,'.All' AS Disp_Txt  UNION ALL SELECT Pk_PID as ID, Name As Disp_Txt FROM Staff_Master order by Disp_Txt";
        Utils.FillComboByQuery(spinner_assign_to, query, db, this);
        // Position comes from selectPerPosition, not the stored id, since ids here are Pk_PID
        // values; the listener is attached only when the query returned rows.
        if (spinner_assign_to.getAdapter() != null && spinner_assign_to.getAdapter().getCount() > 0) {
            spinner_assign_to.setSelection(selectPerPosition);
            spinner_assign_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    assignToCreatedBy = (int) spinner_assign_to.getSelectedItemId();
                    selectPerPosition = spinner_assign_to.getSelectedItemPosition();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        final Spinner spinner_task_type = (Spinner) view.findViewById(R.id.spinner_task_type);
        String querytask = "SELECT 0 AS ID,'.All' AS Disp_Txt  UNION ALL Select SHelpID as ID,HName as Disp_Txt From HelpSub where  HelpID in (35) AND Active = 1 order by Disp_Txt";
        Utils.FillComboByQuery(spinner_task_type, querytask, db, this);
        if (spinner_task_type.getAdapter() != null && spinner_task_type.getAdapter().getCount() > 0) {
            // Task-type ids are SHelpID values, so Utils.FillComboBySelectedValue turns the stored
            // taskType into a spinner position.
            int pos = Utils.FillComboBySelectedValue(spinner_task_type, taskType, this);
            spinner_task_type.setSelection(pos);
            spinner_task_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    taskType = (int) spinner_task_type.getSelectedItemId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        dialog.setContentView(view);
        // Full width with a transparent window background lets the inflated view's own background
        // show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // the tab index is not the request kind: tabs 0, 1, 2 ask for 0, 2, 1 (see onClick)
                getTaskList(selectedTab == 1 ? 2 : selectedTab == 2 ? 1 : 0, taskType, assignToCreatedBy, taskPriority, taskStatus);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear zeroes the fields and moves each spinner to position 0, the .All row in
                // the two query-filled ones, but does not reload; when the assign-to position
                // changes its listener also resets selectPerPosition. The cleared filters apply on
                // OK or the next tab click.
                taskType = 0;
                assignToCreatedBy = 0;
                taskPriority = 0;
                taskStatus = 0;
                sp_staus.setSelection(taskStatus == 0 ? 0 : taskStatus - 1);
                sp_priority.setSelection(taskPriority == 0 ? 0 : taskPriority - 1);
                spinner_assign_to.setSelection(assignToCreatedBy == 0 ? 0 : assignToCreatedBy - 1);
                spinner_task_type.setSelection(taskType == 0 ? 0 : taskType - 1);
            }
        });
    }

    // value: 0 = unread tasks of this staff, 1 = tasks assigned to this staff, 2 = tasks assigned by this staff
    private void getTaskList(int value, int type, int assign, int priority, int status) {
        // Emptying and redrawing before the request keeps another tab's rows from showing while it
        // is pending; if the call fails or is unsuccessful the list stays empty.
        arrayList.clear();
        adaptor.notifyDataSetChanged();
        // Example: value 1 with assign 7 and Staff_ID 12 sends assignToID 12 and assignByID 7;
        // value 2 swaps them; value 0 ignores assign and sends only readEMp 12.
        int assignByID = 0, assignToID = 0, readEMp = 0;
        if (value == 0) {
            readEMp = staffPreference.getInt("Staff_ID", 0);
        } else if (value == 2) {
            assignByID = staffPreference.getInt("Staff_ID", 0);
            assignToID = assign;
        } else if (value == 1) {
            assignToID = staffPreference.getInt("Staff_ID", 0);
            assignByID = assign;
        }
        listView.setEmptyView(new ProgressBar(this));
        Services.getInstance().getTaskLists(Params.getTasks(staffPreference.getString("db_name", "").trim(), assignByID, assignToID, status, type, readEMp, priority)).enqueue(new Callback<List<TaskList>>() {
            @Override
            public void onResponse(Call<List<TaskList>> call, Response<List<TaskList>> response) {
                // Only a successful response replaces the list; otherwise it stays as cleared
                // above and the not-found text is shown.
                if (response.isSuccessful()) {
                    arrayList.clear();
                    arrayList.addAll(response.body());
                }

                if (arrayList.size() > 0)
                    tv_entries_notfound.setVisibility(View.GONE);
                else {
                    tv_entries_notfound.setVisibility(View.VISIBLE);
                    tv_entries_notfound.setText(getString(R.string.exps_not_found));
                }
                // A new adapter picks up the current isAssignedTask while still wrapping the same
                // arrayList.
                adaptor = new Task_List_Adaptor(Task_List_Activity.this, R.layout.row_task_list, arrayList, db, isAssignedTask);
                listView.setAdapter(adaptor);
                tv_itemCount.setText(arrayList.size() + "");
                try {
                    if (isScrollTobottom) {
                        // Posting defers the scroll until the ListView has laid out the new
                        // adapter's rows.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollToPosition(arrayList.size() - 1);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<List<TaskList>> call, Throwable t) {
                // On failure the list stays empty, and tv_entries_notfound and tv_itemCount keep
                // what the previous response set.
                adaptor.notifyDataSetChanged();
            }
        });
    }
}
