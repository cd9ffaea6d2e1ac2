/*
 * Lists the person-data rows stored for one event on one day and lets the user step that day back
 * and forward, add rows, delete unsynced rows, start a sync, and open a report for a date range.
 * The EventDTO passed under "EVENTDTO" fills the header texts and scopes the query in
 * Get_Person_Data. Every refresh there builds a new arrayList and a new adapter. onResume, day
 * stepping, deletion, the sync buttons and the OnTaskCompleted callback all lead back to that
 * reload. Long-pressing a row copies its sync flag and key into fields that the delete path then
 * reads.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Expense_Report_Activity;
import com.galretra.adaptor.PerDataCollectAdaptor;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import transporter.dto.EventDTO;

public class Per_Data_Collect_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

    private TextView txtTitle, txtTotal, txtNullCustomer, tv_itemCount;
    private ListView listView;
    /**
     * Rows from the latest Get_Person_Data query, one map per row. Each reload replaces the list
     * rather than clearing it, and the context menu indexes it by list position.
     */
    private ArrayList<Map<String, String>> arrayList;
    SharedPreferences staffPreference;
    private Button btnAdd, btn_pre_date, view_date_filter, btn_next_date, btn_report;
    private Button btn_sync, btn_sync_one;
    /**
     * Shared by both report-dialog date pickers; each pick overwrites its fields before they are
     * copied into years, month and day.
     */
    Calendar myCalendar = Calendar.getInstance();
    EventDTO event;
    DatabaseHandler db;
    private StaffManagemenApplication application;
    Isconnected checkinternet;
    TextView tv_route, tv_party_name, tv_event_name;
    /**
     * Context-menu item ids; only DELETE_PAY is added to the menu and handled in
     * onContextItemSelected.
     */
    public static final int EDIT_PAY = 0, DELETE_PAY = 1, VIEW_PAY = 2, REPORT_TOUR = 3;
    LinearLayout footer_bar_layout, datefilter_layout;
    RelativeLayout top_bar_layout, root;
    Button btnstart, btnEnd, btn_help;
    Help sHelp;
    /**
     * day, month and year hold the date shown in the filter. The report pickers write years but
     * also month and day, so after a pick the next step resumes from the picked day and month with
     * the unchanged year.
     */
    private int day, month, year, years;
    private String strDate = "";
    /**
     * Sync flag of the row last long-pressed. An empty SYNC value keeps the value from an earlier
     * selection.
     */
    int isSynced = 0;
    private PerDataCollectAdaptor adapter;

    /**
     * Key of the row last long-pressed; the OK handler in DeleteDialog deletes by this field.
     */
    int pk_pid = 0;
    /**
     * Date range edited in the report dialog and handed to Expense_Report_Activity.
     */
    String strStart = "", strEnd = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start and stop are paired with onStart and onStop so the reported session
        // matches the time the screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "My_Expence_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.per_data_screen);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sHelp = new Help(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        // event is only read when extras exist, but the header lines below read its fields
        // unconditionally, so the launching intent must carry EVENTDTO.
        if (getIntent().getExtras() != null) {
            event = (EventDTO) getIntent().getSerializableExtra("EVENTDTO");
        }

        // Help Button Show
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        txtTitle.setText("Person Data Collect");

        view_date_filter = (Button) findViewById(R.id.view_date_filter);
        btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
        btn_next_date = (Button) findViewById(R.id.btn_next_date);

        btnAdd = (Button) findViewById(R.id.btn_Add);
        btnAdd.setVisibility(View.VISIBLE);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_sync.setVisibility(View.VISIBLE);
        btn_sync_one = (Button) findViewById(R.id.btn_sync_one);

        btn_report = (Button) findViewById(R.id.btn_report);
        btn_report.setVisibility(View.VISIBLE);

        // Date Set
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        // strDate starts as today in Utils.CommanDateFormat form; Get_Person_Data converts it with
        // GetUSDateFormat before matching rows.
        strDate = Utils.CommanDateFormat(year, month, day);
        view_date_filter.setText(strDate);
        listView = (ListView) findViewById(R.id.pay_history_activity_listView);

        txtTotal = (TextView) findViewById(R.id.pay_history_activity_txtTotal);
        txtTotal.setSelected(true);
        txtNullCustomer = (TextView) findViewById(R.id.pay_history_activity_txtTranNull);
        tv_route = (TextView) findViewById(R.id.tv_route);
        tv_party_name = (TextView) findViewById(R.id.tv_party_name);
        tv_event_name = (TextView) findViewById(R.id.tv_event_name);
        // Each header view is hidden when its source is empty but still gets its text. The event
        // line joins date and name with ", " and hides only when the name is empty.
        if (TextUtils.isEmpty(event.getRouteName())) {
            tv_route.setVisibility(View.GONE);
        }
        tv_route.setText(event.getRouteName());
        if (TextUtils.isEmpty(event.getPartyName())) {
            tv_party_name.setVisibility(View.GONE);
        }
        tv_party_name.setText(event.getPartyName());
        if (TextUtils.isEmpty(event.getEventName())) {
            tv_event_name.setVisibility(View.GONE);
        }
        tv_event_name.setText(event.getEventDate() + ", " + event.getEventName());

        btnAdd.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_sync_one.setOnClickListener(this);
        btn_next_date.setOnClickListener(this);
        btn_pre_date.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_help.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static Utils.isFromSummary flag when this screen is destroyed.
        Utils.isFromSummary = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours are reread on every resume so theme changes made elsewhere apply on return. A
        // missing key yields 0, which as an ARGB colour is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        txtTotal.setBackgroundColor(getResources().getColor(R.color.white));
        btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
        // Reloading here makes rows added in Add_Per_Data appear when the user comes back.
        Get_Person_Data(strDate);
        // Lets a long-press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu has the same single item for every row; whether deletion is allowed is decided
        // after selection.
        menu.add(Menu.NONE, DELETE_PAY, Menu.NONE, "Delete Data");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Integer.parseInt throws on a non-numeric SYNC value; an empty value leaves isSynced as
        // it was.
        if (!arrayList.get(info.position).get("SYNC").toString().equals(""))
            isSynced = Integer.parseInt(arrayList.get(info.position).get("SYNC"));

        // A blank PKID leaves pk_pid from the previous selection, and the delete dialog would then
        // target that earlier row.
        if (arrayList.get(info.position).get("PKID").toString().trim().length() > 0)
            pk_pid = Integer.parseInt(arrayList.get(info.position).get("PKID"));

        int Tag = item.getItemId();
        switch (Tag) {
            case DELETE_PAY:
                // 0 opens the delete confirmation and 1 shows the not-deletable notice; any other
                // flag value does nothing.
                if (isSynced == 0)
                    DeleteDialog(pk_pid);
                else if (isSynced == 1)
                    Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                break;

            default:
                break;
        }
        // true is returned for every item, so the selection counts as handled either way.
        return true;
    }

    /**
     * Builds the report range dialog. btnstart and btnEnd are stored in fields so the picker
     * callbacks can update their labels.
     */
    private void DialogReport(String strTitle) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_report, null);

        TextView txtDialogTitle = (TextView) customView.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) customView.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) customView.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) customView.findViewById(R.id.dialog_report_btnOk);
        txtDialogTitle.setText(strTitle);
        dialog.setContentView(customView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The range resets to the first of the month through today each time the dialog opens,
        // discarding earlier picks.
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the soft keyboard before the date picker appears.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Per_Data_Collect_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datepickerdialog, int selectedYear, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, selectedYear);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strStart = Utils.CommanDateFormat(years, month, day);
                        btnstart.setText(strStart);
                    }
                });
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Per_Data_Collect_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datepickerdialog, int selectedYear, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, selectedYear);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strEnd = Utils.CommanDateFormat(years, month, day);
                        btnEnd.setText(strEnd);
                    }
                });
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The report is opened with staff id 0, the name "My Own" and DataFrom "L", using
                // the range currently shown on the two buttons.
                Intent newAct = new Intent(Per_Data_Collect_Activity.this, Expense_Report_Activity.class);
                newAct.putExtra("start_date", strStart);
                newAct.putExtra("end_date", strEnd);
                newAct.putExtra("REPORT_STAFF_ID", 0);
                newAct.putExtra("REPORT_STAFF_NAME", "My Own");
                newAct.putExtra("DataFrom", "L");
                startActivity(newAct);
                dialog.dismiss();
                // overridePendingTransition must follow startActivity to apply the slide animation
                // to that launch.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Turns an expense JSON object into labelled text lines, with empty strings as blank
     * separators. getString throws on a missing key, so the lines after the first missing key are
     * absent and the partial list is returned. Each call assigns a new list to send_Array, so a
     * list returned earlier keeps its contents.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject object) {
        send_Array = new ArrayList<String>();
        try {
            send_Array.add("Exp.Date              - " + object.getString("Exp_Date"));
            send_Array.add("Exp.Type             - " + object.getString("Expense_Type"));
            send_Array.add("Details           - " + object.getString("Detail"));
            send_Array.add("");
            send_Array.add("Extra           - " + object.getString("Extra"));
            send_Array.add("");
            send_Array.add("Phone No           - " + object.getString("Phone_No"));
            send_Array.add("Project Name             - " + object.getString("Proj_name"));
            send_Array.add("");
            send_Array.add("Amount             - " + object.getString("Expense_Amt"));
            send_Array.add("");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return send_Array;
    }

    private ArrayList<String> send_Array;

    /**
     * Uploads one Expense_Master row by key. A progress dialog is shown first, then the row is
     * read and posted in the background. It is marked synced when the reply looks successful, and
     * the list is refreshed afterwards.
     */
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
        String response;
        int pkId;
        int pos;
        MyCustomProgressDialog dialog;

        public SubmitJsonSync(int pkId, int pos) {
            this.pkId = pkId;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Per_Data_Collect_Activity.this);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The row is looked up with the database name from preferences and converted into a
            // JSONArray for the payload.
            Cursor c = db.Get_Exp_ById(pkId + "", staffPreference.getString("db_name", ""));
            JSONArray jarray = new JSONArray();
            jarray = Utils.getJsonFromCursor(c);
            HttpRequest httpRequest = new HttpRequest();
            JSONObject sendObj = new JSONObject();
            try {
                sendObj.put("prblm_service", "insert_expense");
                // The row array is sent as a string inside prblm_json, not as a nested JSON array.
                sendObj.put("prblm_json", jarray.toString());
                sendObj.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                sendObj.put("db_name", staffPreference.getString("db_name", ""));
                response = httpRequest.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", sendObj);
                Log.e("Response and Request=", sendObj + "====" + response);

                // Success means the reply text contains "200" anywhere. Only then is Sync set to 1
                // locally. If sendJSONPost returns null, toString throws, the catch swallows it,
                // and response stays null.
                if (response.toString().contains("200")) {
                    ContentValues values = new ContentValues();
                    values.put("Sync", 1);
                    db.UpdateDataById("Expense_Master", pkId, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute decides from the response field instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // The null check covers the case where the request threw before response was assigned;
            // that case shows "Server Error".
            if (response != null && response.toString().contains("200")) {
                Get_Person_Data(strDate);
                Utils.CommanDialog(Per_Data_Collect_Activity.this, "Submitted Successfully", "Success Message", false);
            } else {
                Utils.CommanDialog(Per_Data_Collect_Activity.this, "Server Error", "Error Message", false);
            }
        }
    }

    /**
     * Asks for confirmation, then checks connectivity before starting SubmitJsonSync, so no task
     * runs while offline.
     */
    private void ShowSubmitAlert(final int pkId, final int pos) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want Submit Problematic Entry Report?")
                .setIcon(getResources().getDrawable(R.drawable.ic_action_warning))
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (checkinternet.isConnected())
                                    new SubmitJsonSync(pkId, pos).execute();
                                else
                                    Utils.CommanDialog(Per_Data_Collect_Activity.this, getString(R.string.network_error), "Connection Error", false);
                            }
                        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * The OK handler deletes from PerDataCollection by the field pk_pid, set in
     * onContextItemSelected, rather than by the id argument. Its own id parameter shadows that
     * argument.
     */
    private void DeleteDialog(final int id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.delete_payment))
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                db.DeleteDataPersonById("PerDataCollection", pk_pid);
                                // The reload right after this builds a fresh adapter, so the
                                // deleted row disappears through Get_Person_Data.
                                adapter.notifyDataSetChanged();
                                Get_Person_Data(strDate);
                                dialog.dismiss();
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Sums Expense_Amt over all rows in a long, giving 0 for an empty list. Long.parseLong throws
     * on a decimal such as "12.50" or a missing value.
     */
    private void GetTotalPayment() {
        long total = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            total += Long.parseLong(arrayList.get(i).get("Expense_Amt").toString());
        }
        txtTotal.setText(String.valueOf(total));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_next_date:
                // day is stepped without bounds checks. From 31 January the field becomes 32 and
                // GetNextDate receives (year, 0, 32). The strDate it returns is what the list and
                // filter show.
                day = day + 1;
                strDate = Utils.GetNextDate(year, month, day);
                view_date_filter.setText(strDate);
                Get_Person_Data(strDate);
                break;
            case R.id.btn_pre_date:
                day = day - 1;
                strDate = Utils.GetPreviousDate(year, month, day);
                view_date_filter.setText(strDate);
                Get_Person_Data(strDate);
                break;
            case R.id.btn_Add:
                // Clears the static isFromEdit flag before Add_Per_Data opens with the same event.
                Utils.isFromEdit = 0;
                Intent newAct = new Intent(this, Add_Per_Data.class);
                newAct.putExtra("EVENTDTO", event);
                startActivity(newAct);
                break;
            case R.id.btn_report:
                DialogReport("Per. Data Report");
                break;
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(this, 3);
                break;
            case R.id.btn_sync:
                if (checkinternet.isConnected())
                    new Sync_Data(this, "70", this).execute();
                else
                    Utils.CommanDialog(Per_Data_Collect_Activity.this, getString(R.string.network_error), "Network Error", false);

                Get_Person_Data(view_date_filter.getText().toString());
                break;
            case R.id.btn_sync_one:
                // Behaves exactly like btn_sync.
                if (checkinternet.isConnected())
                    new Sync_Data(this, "70", this).execute();
                else
                    Utils.CommanDialog(Per_Data_Collect_Activity.this, getString(R.string.network_error), "Network Error", false);

                Get_Person_Data(view_date_filter.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field strDate. The event id is concatenated into the SQL, while
     * the converted date is bound as an argument.
     */
    private void Get_Person_Data(String strDate) {
        arrayList = new ArrayList<Map<String, String>>();
        // Rows of the current event entered on the date shown in the filter; EntDateTime starts
        // with the day as yyyy/MM/dd.
        Cursor c = db.getDataWithQuery("SELECT * FROM PerDataCollection WHERE EventID = " + event.getEventID()
                + " AND substr(EntDateTime,1,10) = ?", new String[]{Utils.GetUSDateFormat(strDate)});
        // A new list is built on every call; the context menu and GetTotalPayment read whichever
        // list is current.
        arrayList.addAll(Utils.getArrayListFromCursor(c));

        if (arrayList.size() > 0)
            txtNullCustomer.setVisibility(View.GONE);
        else {
            txtNullCustomer.setVisibility(View.VISIBLE);
            txtNullCustomer.setText(getString(R.string.exps_not_found));
        }
        // A new adapter replaces the old one on every reload rather than updating it.
        adapter = new PerDataCollectAdaptor(this, arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());
    }

    @Override
    public void onTaskCompleted(String response) {
        Get_Person_Data(view_date_filter.getText().toString());
    }
}
