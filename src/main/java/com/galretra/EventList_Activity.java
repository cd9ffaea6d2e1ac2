/*
 * Shows the signed-in staff member's event list fetched from a remote service and lets the user
 * add events, open one, run a data sync or build a dated report. onCreate wires the views and
 * click listeners once, and onResume re-applies colours stored in preferences and reloads the
 * list, so every return to this screen refetches. Get_Event_Data is the single refresh path:
 * delete, both sync buttons and the task-completion callback all funnel into it. The report dialog
 * keeps its chosen range in the strStart and strEnd fields until OK passes them to the report
 * screen. SubmitJsonSync posts one locally stored expense row and marks it synced when the reply
 * looks successful.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galretra.adaptor.EventDataCollectAdaptor;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Services;
import transporter.dto.EventDTO;

/**
 * Acts as its own click handler for the header and footer buttons and as the OnTaskCompleted
 * callback passed to Sync_Data.
 */
public class EventList_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {
    /**
     * Fixed action codes 0 to 3 exposed as public constants; nothing in this class reads them.
     */
    public static final int EDIT_PAY = 0;
    public static final int DELETE_PAY = 1;
    public static final int VIEW_PAY = 2;
    public static final int REPORT_TOUR = 3;
    private ListView listView;
    private EventDataCollectAdaptor adapter;
    private TextView txtTitle, txtTotal;
    private TextView txtNullCustomer;
    private Button btnAdd, btn_sync, btn_sync_one, btn_report;
    private int year, month, day;
    /**
     * Backs the list adapter and is indexed by the item-click listener, so it must stay in the
     * same order as the rows on screen.
     */
    private ArrayList<EventDTO> arrayList = new ArrayList<EventDTO>();
    /**
     * Set once in onCreate to today's date formatted by Utils.CommanDateFormat.
     */
    private String strDate = "";
    int isSynced = 0;
    /**
     * Row id used by the delete dialog; it stays 0 unless something assigns it.
     */
    int pk_pid = 0;
    private ArrayList<String> send_Array;
    SharedPreferences staffPreference;
    Isconnected checkinternet;
    DatabaseHandler db;
    Help sHelp;
    Button btnstart, btnEnd;
    /**
     * Year picked in the report dialog; month and day from the picker are written into the shared
     * month and day fields instead.
     */
    private int years;
    /**
     * Current report range, sent as the report's start and end dates when OK is pressed.
     */
    String strStart = "";
    String strEnd = "";
    /**
     * One Calendar reused by both date pickers, so each pick overwrites the fields set by the
     * previous one.
     */
    Calendar myCalendar = Calendar.getInstance();
    RelativeLayout top_bar_layout;
    RelativeLayout root;
    LinearLayout footer_bar_layout, datefilter_layout;
    Button btn_help;
    private TextView tv_itemCount;
    private StaffManagemenApplication application;


    /**
     * Reports activity start to Google Analytics and logs a screen view under the given screen
     * name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Send a screen view.
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "My_Expence_Activity");
    }

    /**
     * Pairs with onStart so the analytics session ends when the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Only finds views and attaches listeners; no data is loaded here because onResume, which
     * always follows, does the first fetch.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_list_screen);
        checkinternet = new Isconnected(getApplicationContext());
        // Reads the same "StaffMngrData" preferences that supply the staff id, database name and
        // theme colours used later.
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sHelp = new Help(getApplicationContext());
        // The database helper comes from the application object, so it is shared rather than
        // opened per screen.
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();

        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);

        top_bar_layout = (RelativeLayout) this.findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) this.findViewById(R.id.root);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);


        txtTitle = (TextView) this.findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        txtTitle.setText("Event List");
        btnAdd = (Button) this.findViewById(R.id.btn_Add);
        btnAdd.setVisibility(View.VISIBLE);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_sync.setVisibility(View.VISIBLE);

        btn_sync_one = (Button) findViewById(R.id.btn_sync_one);

        btn_report = (Button) findViewById(R.id.btn_report);
        btn_report.setVisibility(View.VISIBLE);


        // Today's date, used for strDate; Calendar.MONTH is zero-based, so the month passed on is
        // 0 to 11.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        strDate = Utils.CommanDateFormat(year, month, day);


        this.listView = (ListView) this.findViewById(R.id.pay_history_activity_listView);


        this.txtTotal = (TextView) this.findViewById(R.id.pay_history_activity_txtTotal);
        this.txtTotal.setSelected(true);
        this.txtNullCustomer = (TextView) this.findViewById(R.id.pay_history_activity_txtTranNull);


        btnAdd.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_sync_one.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_help.setOnClickListener(this);

        // A tapped row opens the detail screen with that row's EventDTO passed as an extra,
        // indexed by position in arrayList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(EventList_Activity.this, Per_Data_Collect_Activity.class);
                intent.putExtra("EVENTDTO", arrayList.get(position));
                startActivity(intent);

            }

        });
    }

    /**
     * Resets the static Utils.isFromSummary flag to 0 so it does not carry over to other screens
     * once this one is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.isFromSummary = 0;
    }

    /**
     * Theme colours are read from preferences on every resume, so changes made on other screens
     * show when returning; a missing key gives 0, which is a fully transparent colour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        txtTotal.setBackgroundColor(getResources().getColor(R.color.white));
        btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));

        // Refetch on every resume so rows added on the Add screen appear when the user comes back.
        Get_Event_Data();
        registerForContextMenu(listView);
    }

    /**
     * Asks for confirmation, then submits the expense row pkId in the background only when a
     * connection is available; otherwise it shows a connection error and sends nothing.
     */
    private void ShowSubmitAlert(final int pkId, final int pos) {
        AlertDialog.Builder build = new AlertDialog.Builder(EventList_Activity.this);
        build.setMessage("Are you sure you want Submit Problematic Entry Report?");
        build.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (checkinternet.isConnected()) {
                    new SubmitJsonSync(pkId, pos).execute();
                } else {
                    Utils.CommanDialog(EventList_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
            }
        });
        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.show();
    }

    /**
     * Confirms and then deletes the PerDataCollection row whose id is in pk_pid; the position
     * argument is not used for the lookup.
     */
    private void DeleteDialog(int position) {
        AlertDialog.Builder build = new AlertDialog.Builder(EventList_Activity.this);
        build.setMessage(getString(R.string.delete_payment));
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Database Delete Opertion
                db.DeleteDataPersonById("PerDataCollection", pk_pid);
                // Notifies the current adapter, then refetches from the service so the list
                // reflects the server's data.
                adapter.notifyDataSetChanged();
                Get_Event_Data();
                dialog.dismiss();
            }
        });
        build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.show();
    }

    /**
     * Routes taps by view id; any id not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Add:
                // Clears the shared edit flag so the Add screen opens for a new entry rather than
                // an edit.
                Utils.isFromEdit = 0;
                Utils.WithoutFinishAcivity(EventList_Activity.this, Add_Event_Data.class);
                break;
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(EventList_Activity.this, 3);
                break;
            case R.id.btn_report:

                DialogReport("Per. Data Report");
                break;
            // Both sync buttons do the same thing: start a Sync_Data task with code "70" and this
            // activity as callback when online, or show a network error.
            case R.id.btn_sync:
                if (checkinternet.isConnected()) {
                    Sync_Data sync_data = new Sync_Data(EventList_Activity.this, "70", this);
                    sync_data.execute();
                } else {
                    Utils.CommanDialog(EventList_Activity.this, getString(R.string.network_error), "Network Error", false);
                }
                // Runs right after execute() returns, without waiting for the sync task to finish;
                // onTaskCompleted also triggers a refresh.
                Get_Event_Data();
                break;
            case R.id.btn_sync_one:
                if (checkinternet.isConnected()) {
                    Sync_Data sync_data = new Sync_Data(EventList_Activity.this, "70", this);
                    sync_data.execute();
                } else {
                    Utils.CommanDialog(EventList_Activity.this, getString(R.string.network_error), "Network Error", false);
                }
                Get_Event_Data();
                break;
            default:
                break;
        }

    }

    /**
     * Requests the event list asynchronously with the staff id and database name from preferences
     * plus a fixed 10; the Retrofit callback updates the views when the reply arrives.
     */
    private void Get_Event_Data() {
        // A missing staff id defaults to 0 and a missing database name to an empty string; both
        // are still sent.
        final int staffId = staffPreference.getInt("Staff_ID", 0);
        String dbName = staffPreference.getString("db_name", "").trim();

        Call<List<EventDTO>> clientsListCall = Services.getInstance().getEventList(transporter.Params.getEventListParams(dbName, staffId, 10));
        clientsListCall.enqueue(new Callback<List<EventDTO>>() {
            @Override
            public void onResponse(Call<List<EventDTO>> call, Response<List<EventDTO>> response) {
                // Only a non-empty body replaces the list: a reply with 3 events clears arrayList,
                // adds the 3, builds a new adapter and sets the count text to "3", while an empty
                // or null body keeps the rows already shown and the old count.
                if (null != response && null != response.body() && response.body().size() > 0) {
                    arrayList.clear();
                    arrayList.addAll(response.body());
                    adapter = new EventDataCollectAdaptor(EventList_Activity.this, arrayList);
                    listView.setAdapter(adapter);
                    tv_itemCount.setText(arrayList.size() + "");
                }

                // Checks the retained list, so the not-found text appears only when nothing has
                // ever been loaded, not whenever a reply is empty.
                if (arrayList.size() > 0) {
                    txtNullCustomer.setVisibility(View.GONE);
                } else {
                    txtNullCustomer.setVisibility(View.VISIBLE);
                    txtNullCustomer.setText(getString(R.string.exps_not_found));
                }
            }

            // A network failure is ignored, leaving the current rows and messages unchanged.
            @Override
            public void onFailure(Call<List<EventDTO>> call, Throwable t) {
            }
        });
    }

    /**
     * Callback from the sync task; reloads the list once sync reports completion.
     */
    @Override
    public void onTaskCompleted(String response) {
        Get_Event_Data();
    }

    /**
     * Builds the report dialog; its start and end buttons hold the range and default to the first
     * of this month and today.
     */
    private void DialogReport(String strTitle) {

        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(EventList_Activity.this);
        View view = inflater.inflate(R.layout.dialog_report, null);

        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        dialogTitle.setText(strTitle);

        dialog.setContentView(view);
        // Makes the dialog full width and content height, with a colour 0 background that is fully
        // transparent.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        // Defaults are reset each time the dialog opens, so a range picked earlier does not carry
        // over.
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);


        btnstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the date picker opens.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Create the dialog and set its properties
                AppDialogUtils.showDatePickerDialog(EventList_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, day);

                        // Start date
                        years = myCalendar.get(Calendar.YEAR);
                        EventList_Activity.this.month = myCalendar.get(Calendar.MONTH);
                        EventList_Activity.this.day = myCalendar.get(Calendar.DAY_OF_MONTH);

                        // Formats the pick the same way as onCreate, so the label and the value
                        // sent to the report match.
                        strStart = Utils.CommanDateFormat(years, EventList_Activity.this.month, EventList_Activity.this.day);
                        btnstart.setText(strStart);

                    }
                });

            }
        });

        // Same flow as the start button, but stores the pick in strEnd; no check keeps the end
        // date after the start date.
        btnEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // Create the dialog and set its properties
                AppDialogUtils.showDatePickerDialog(EventList_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, day);

                        // End date
                        years = myCalendar.get(Calendar.YEAR);
                        EventList_Activity.this.month = myCalendar.get(Calendar.MONTH);
                        EventList_Activity.this.day = myCalendar.get(Calendar.DAY_OF_MONTH);

                        strEnd = Utils.CommanDateFormat(years, EventList_Activity.this.month, EventList_Activity.this.day);
                        btnEnd.setText(strEnd);

                    }
                });

            }
        });

        // Opens the expense report for the current range with staff id 0, the name "My Own" and
        // data source "L", then closes the dialog and plays a slide animation.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventList_Activity.this, Expense_Report_Activity.class);
                intent.putExtra("start_date", strStart);
                intent.putExtra("end_date", strEnd);
                intent.putExtra("REPORT_STAFF_ID", 0);
                intent.putExtra("REPORT_STAFF_NAME", "My Own");
                intent.putExtra("DataFrom", "L");
                startActivity(intent);
                dialog.dismiss();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Turns one expense JSON object into labelled display lines, with empty strings as spacer
     * lines between groups.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject jsonObport) {
        // A new list is assigned to send_Array on every call, so earlier results held elsewhere
        // keep their own contents.
        send_Array = new ArrayList<>();

        // Keys are read in a fixed order, and getString throws on a missing key, so if "Extra" is
        // absent only the lines before it are returned.
        try {
            send_Array.add("Exp.Date              - " + jsonObport.getString("Exp_Date"));
            send_Array.add("Exp.Type             - " + jsonObport.getString("Expense_Type"));

            send_Array.add("Details           - " + jsonObport.getString("Detail"));
            send_Array.add("");

            send_Array.add("Extra           - " + jsonObport.getString("Extra"));
            send_Array.add("");

            send_Array.add("Phone No           - " + jsonObport.getString("Phone_No"));
            send_Array.add("Project Name             - " + jsonObport.getString("Proj_name"));
            send_Array.add("");

            send_Array.add("Amount             - " + jsonObport.getString("Expense_Amt"));
            send_Array.add("");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return send_Array;
    }

    /**
     * Background submission of one expense row; pkId picks the row, and the progress dialog covers
     * the network call.
     */
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
        MyCustomProgressDialog dialog;
        String response;
        int pkId, pos;

        /**
         * pos is stored with the row id but not read by this task.
         */
        public SubmitJsonSync(int pkId, int pos) {
            this.pkId = pkId;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(EventList_Activity.this);
            dialog.show();
        }

        /**
         * Reads the row for pkId and the stored database name, converts the cursor to a JSON
         * array, and posts it inside a wrapper object tagged "insert_expense" with the staff id
         * and database name.
         */
        @Override
        protected Integer doInBackground(Void... arg0) {
            Cursor cursor = db.Get_Exp_ById("" + pkId, staffPreference.getString("db_name", ""));
            JSONArray jsonArray = new JSONArray();
            jsonArray = Utils.getJsonFromCursor(cursor);
            HttpRequest httpRequest = new HttpRequest();
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("prblm_service", "insert_expense");
                jsonObject.put("prblm_json", jsonArray.toString());
                jsonObject.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                jsonObject.put("db_name", staffPreference.getString("db_name", ""));
                String url = "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem";
                response = httpRequest.sendJSONPost(url, jsonObject);
                Log.e("Response and Request=", jsonObject + "====" + response);


                // Success is judged by the reply text containing "200" anywhere; only then is the
                // local Expense_Master row set to Sync = 1.
                if (response.toString().contains("200")) {
                    ContentValues cv = new ContentValues();
                    cv.put("Sync", 1);
                    db.UpdateDataById("Expense_Master", pkId, cv);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is always null; the outcome travels in the response field instead.
            return null;
        }

        /**
         * Runs on the UI thread: closes the progress dialog, then refreshes and shows success only
         * if response is non-null and contains "200", otherwise shows a server error.
         */
        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            if (response != null && response.contains("200")) {
                Get_Event_Data();
                Utils.CommanDialog(EventList_Activity.this, "Submitted Successfully", "Success Message", false);
            } else {
                Utils.CommanDialog(EventList_Activity.this, "Server Error", "Error Message", false);
            }
        }
    }
}
