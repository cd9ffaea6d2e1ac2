/*
 * Shows the locally stored attendance (tour) records in a list and lets the user open, delete or
 * report a record, sync records, add a new one or open a date-range report. Each onResume reloads
 * rows from DatabaseHandler.getTours into arrayList and a fresh TourList_Adaptor. Both the
 * long-press context menu and the adapter's showDetailScreen callback read a row's Pk_PID,
 * Start_Syn and End_Syn strings from that list. The chosen key is kept in the pk_pid field, which
 * the detail view and the delete dialog read later, and onTaskCompleted reloads the list after a
 * Sync_Data run. Reporting a problem runs SubmitJsonSync, which posts the row's JSON and, when the
 * response contains "200", marks the row synced in Tour_Master.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Tour_Report_Activity;
import com.galretra.adaptor.TourList_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the screen's buttons, as the OnTaskCompleted callback handed
 * to Sync_Data, and as the DetailScreen callback that TourList_Adaptor calls when a row is tapped.
 */
public class Attendance_List_Activity extends Activity implements View.OnClickListener, OnTaskCompleted, TourList_Adaptor.DetailScreen {

    /**
     * Context menu item ids that onContextItemSelected switches on; the menu shows items in the
     * order onCreateContextMenu adds them, so View comes first even though its id is the highest.
     */
    public static final int REPORT_TOUR = 0;
    public static final int DELETE_TOUR = 1;
    public static final int VIEW_DETAILS = 2;
    private ListView listView;
    /**
     * Rows of the current list, one string map per Tour_Master row; positions match ListView and
     * adapter positions, and getListData replaces the whole list on every call.
     */
    private ArrayList<Map<String, String>> arrayList;
    private TourList_Adaptor adapter;
    DatabaseHandler db;
    StaffManagemenApplication application;
    Isconnected checkinternet;
    SharedPreferences staffPreference;
    /**
     * Report range as formatted by Utils; DialogReport resets it to the first of the month and
     * today, the date pickers overwrite it, and the OK button sends it to the report screen.
     */
    String strStart = "", strEnd = "";
    private int years, month, day;
    TextView tv_entries_notfound;
    private Button btn_view_reports;
    private Button btn_sync;
    private Button btn_sync_one;
    Button btn_Add;
    Button btn_Camera;
    Button btn_help;
    Button btnstart, btnEnd;
    TextView txtTitle;
    /**
     * Shared by both date pickers, so each opens on the date last chosen in either one; e.g. after
     * picking 5 March as the start, the end picker also opens on 5 March.
     */
    Calendar myCalendar = Calendar.getInstance();
    RelativeLayout top_bar_layout;
    LinearLayout date_filter_layout, root;
    TextView tv_itemCount;
    /**
     * Key of the row last chosen through the context menu or a row tap; kept as a field because
     * the delete dialog's Yes handler reads it after the menu has closed.
     */
    int pk_pid = 0;
    /**
     * Sync flags of the chosen row, where 1 means synced; they are assigned only when the row's
     * text is non-empty, so an empty value leaves the number from an earlier selection in place.
     */
    int Start_Syn = 0;
    int End_Syn = 0;
    private ArrayList<String> send_Array;
    /**
     * Server reply written by SubmitJsonSync.doInBackground and read by its onPostExecute; it is
     * reset to empty at the start of each submit.
     */
    String response = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees the activity's visible
        // period, and the screen-open event is pushed each time the activity starts.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Tour_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tour);
        checkinternet = new Isconnected(getApplicationContext());
        // Mode 0 is MODE_PRIVATE; this preference file supplies the theme colours here and the
        // staff id and database name used when submitting a report.
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        date_filter_layout = (LinearLayout) findViewById(R.id.date_filter_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Attendance  List");
        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        btn_view_reports = (Button) findViewById(R.id.btn_view_reports);
        btn_view_reports.setVisibility(View.VISIBLE);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_sync_one = (Button) findViewById(R.id.btn_sync_one);
        btn_Add = (Button) findViewById(R.id.btn_Add);
        btn_Camera = (Button) findViewById(R.id.btn_Camera);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.lv_entries);
        // Registering the list makes a long press on a row open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(listView);
        btn_view_reports.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_sync_one.setOnClickListener(this);
        btn_Add.setOnClickListener(this);
        btn_Camera.setOnClickListener(this);
        btn_help.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours are read on every resume so theme changes made on other screens show when
        // returning; a missing key yields 0, which is a fully transparent colour.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
        // Reloading here refreshes the list after returning from the add, camera or detail
        // screens.
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, VIEW_DETAILS, 0, "View Entry In Details");
        menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
        menu.add(0, DELETE_TOUR, 0, "Delete Entry");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Parsing is skipped for empty strings because Integer.parseInt throws
        // NumberFormatException on them.
        if (!arrayList.get(info.position).get("Pk_PID").toString().equals(""))
            pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
        if (!arrayList.get(info.position).get("Start_Syn").toString().equals(""))
            Start_Syn = Integer.parseInt(arrayList.get(info.position).get("Start_Syn"));
        if (!arrayList.get(info.position).get("End_Syn").toString().equals(""))
            End_Syn = Integer.parseInt(arrayList.get(info.position).get("End_Syn"));

        switch (item.getItemId()) {

            case REPORT_TOUR:
                // Only a row whose start and end are both synced is refused; a row with just one
                // side synced can still be reported.
                if (Start_Syn == 1 && End_Syn == 1) {

                    Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
                } else {
                    ShowSubmitAlert(arrayList.get(info.position));
                }

                break;
            case DELETE_TOUR:
                // Deletion is allowed only while the start has not been synced; End_Syn is not
                // checked for this choice.
                if (Start_Syn == 0) {
                    // Dialog For Delete

                    DeleteDialog(pk_pid);
                } else {
                    Utils.CommanDialog(Attendance_List_Activity.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                }
                break;
            case VIEW_DETAILS:
                // Redirect to Details View Activity
                JSONArray array = Utils.getJsonFromCursor(db.getTourByID(pk_pid));
                try {
                    JSONObject jsonObject = array.getJSONObject(0);
                    Intent intent = new Intent(this, Detail_View_Activity_New.class);
                    // The detail screen gets display lines built by GetArrayFromJson rather than
                    // the raw JSON, plus the key it uses for photos.
                    intent.putExtra("jsonOBJ", GetArrayFromJson(jsonObject));
                    intent.putExtra("type", "A");
                    intent.putExtra("Title", "Tour");
                    intent.putExtra("pk_id_for_photo", pk_pid);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Asks for confirmation; the Yes handler deletes the row whose key is in the pk_pid field,
     * which onContextItemSelected set just before calling, then rebuilds the list.
     */
    private void DeleteDialog(final int pkd) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setMessage("Are you sure You Want to Delete this Entry?");
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                db.DeleteTourById(pk_pid);
                // getListData then builds a new list and adapter, so the rows shown afterwards
                // come from a fresh database query rather than from the notified adapter.
                adapter.notifyDataSetChanged();
                getListData();


                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Confirms before reporting the given row; connectivity is checked only after Yes, so an
     * offline device gets the network error dialog instead of a submit task.
     */
    private void ShowSubmitAlert(final Map<String, String> data) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want Submit Problematic Entry Report?");
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // close dialog
                dialog.dismiss();
                if (checkinternet.isConnected()) {
                    // The row map is passed along because the task needs its Pk_PID and Start_Syn
                    // values to pick the query and the service name.
                    new SubmitJsonSync(data).execute();
                } else {
                    Utils.CommanDialog(Attendance_List_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Runs on the UI thread on each resume, delete and finished sync: it queries all tours, copies
     * the cursor rows into a new list, toggles the empty-state text and sets a new adapter, so any
     * reference to the old list or adapter is stale afterwards.
     */
    private void getListData() {
        arrayList = new ArrayList<Map<String, String>>();
        Cursor cur = db.getTours();
        arrayList.addAll(Utils.getArrayListFromCursor(cur));
        if (arrayList.size() > 0)
            tv_entries_notfound.setVisibility(View.GONE);
        else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }
        adapter = new TourList_Adaptor(this, arrayList);
        listView.setAdapter(adapter);
        // Shows the number of loaded rows, e.g. "0" next to the not-found text when the table is
        // empty.
        tv_itemCount.setText("" + arrayList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_reports:
                DialogReport("Tour Report");
                break;

            // Both sync buttons run Sync_Data with this activity as the completion callback, so
            // onTaskCompleted reloads the list; this button passes "ALL_TOUR" and the other passes
            // the fixed string "41,47".
            case R.id.btn_sync:
                if (checkinternet.isConnected()) {
                    new Sync_Data(Attendance_List_Activity.this, "ALL_TOUR", Attendance_List_Activity.this).execute();
                } else {
                    Utils.CommanDialog(Attendance_List_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }

                break;
            case R.id.btn_sync_one:
                if (checkinternet.isConnected()) {
                    new Sync_Data(Attendance_List_Activity.this, "41,47", Attendance_List_Activity.this).execute();
                } else {
                    Utils.CommanDialog(Attendance_List_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
                break;
            case R.id.btn_Add:
                Utils.WithoutFinishAcivity(this, Start_End_Tour_Activity.class);
                break;
            // Opens the same entry screen as Add, but with the OpenCamera extra set to 1.
            case R.id.btn_Camera:
                Intent intent = new Intent(this, Start_End_Tour_Activity.class);
                intent.putExtra("OpenCamera", 1);
                startActivity(intent);
                break;
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(this, 1);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the report dialog and stores its date buttons in fields so the picker listeners can
     * update their labels; each time it opens, the range starts over at the first of the current
     * month through today.
     */
    private void DialogReport(String title) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_report, null, false);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        dialog_txtTitle.setText(title);
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        dialog.show();
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);
        btnstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                new DatePickerDialog(Attendance_List_Activity.this, str_date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                new DatePickerDialog(Attendance_List_Activity.this, end_date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives the chosen range, staff id 0 with the label "My Own",
                // and DataFrom "L".
                Intent i = new Intent(Attendance_List_Activity.this, Tour_Report_Activity.class);
                i.putExtra("start_date", strStart);
                i.putExtra("end_date", strEnd);
                i.putExtra("REPORT_STAFF_ID", 0);
                i.putExtra("REPORT_STAFF_NAME", "My Own");
                i.putExtra("DataFrom", "L");
                startActivity(i);
                dialog.dismiss();
                // Called after startActivity so the slide animation applies to this transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


    }

    /**
     * Stores the picked date in the shared calendar, reads it back and formats it for the start
     * label; the month is zero-based as in DatePicker and Calendar, e.g. March arrives as 2.
     */
    DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            strStart = Utils.CommanDateFormat(years, month, day);

            btnstart.setText(strStart);
        }
    };
    /**
     * Same steps as str_date, but the result goes to strEnd and the end button.
     */
    DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            strEnd = Utils.CommanDateFormat(years, month, day);
            btnEnd.setText(strEnd);
        }
    };

    @Override
    public void onBackPressed() {
        // Back is routed through Utils.FinishAcivity instead of the default handler.
        Utils.FinishAcivity(this);
    }

    /**
     * Sync_Data completion callback; the result string is ignored and the list is reloaded from
     * the database so updated sync flags show.
     */
    @Override
    public void onTaskCompleted(String jsonResultString) {
        getListData();
    }

    /**
     * Row tap path from TourList_Adaptor; an empty key opens nothing and leaves pk_pid unchanged,
     * otherwise it opens the same detail screen as the context menu.
     */
    @Override
    public void showDetailScreen(int adapterPosition) {
        if (!Objects.equals(arrayList.get(adapterPosition).get("Pk_PID"), "")) {
            int keyPid = Integer.parseInt(arrayList.get(adapterPosition).get("Pk_PID"));
            pk_pid = keyPid;
            JSONArray array = Utils.getJsonFromCursor(db.getTourByID(pk_pid));
            try {
                JSONObject jsonObject = array.getJSONObject(0);
                Intent intent = new Intent(this, Detail_View_Activity_New.class);
                intent.putExtra("jsonOBJ", GetArrayFromJson(jsonObject));
                intent.putExtra("type", "A");
                intent.putExtra("Title", "Tour");
                intent.putExtra("pk_id_for_photo", pk_pid);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns one tour row into display lines in a fixed order: times, details, optional route,
     * locations, optional extras, vehicle type and distance, with "\n" entries as spacers. A
     * JSONException from a missing key stops the build, and the lines added so far are returned.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject jsonObject) {
        send_Array = new ArrayList<>();

        try {
            // Dates are parsed with the stored pattern and shown as day/month/year with hours and
            // minutes; the in time is wrapped in HTML bold and blue font tags.
            send_Array.add("In Time    - <b><font color=blue>" + Utils.GetFormatedDate(jsonObject.getString("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa") + "</font></b>");

            send_Array.add("Out Time   - " + Utils.GetFormatedDate(jsonObject.getString("End_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
            send_Array.add("\n");
            send_Array.add("In Detail  - " + jsonObject.getString("Start_Detail"));
            send_Array.add("Out Detail - " + jsonObject.getString("End_Detail"));
            send_Array.add("\n");

            if (!jsonObject.getString("Route_Name").isEmpty())
                send_Array.add("Route_Name - " + jsonObject.getString("Route_Name"));
            send_Array.add("Start Location - " + jsonObject.getString("Start_Lat") + " , " + jsonObject.getString("Start_Log"));
            send_Array.add("End Location   - " + jsonObject.getString("End_Lat") + " , " + jsonObject.getString("End_Log"));

            if (!jsonObject.getString("Start_Extra").isEmpty())
                send_Array.add("Start Extra - " + jsonObject.getString("Start_Extra"));
            if (!jsonObject.getString("End_Extra").isEmpty())
                send_Array.add("End Extra - " + jsonObject.getString("End_Extra"));
            send_Array.add("\n");
            // showing Vehical Type from value
            int numb = jsonObject.getInt("vehicleType");
            // Only 2 and 4 produce a vehicle line; any other value adds nothing.
            if (numb == 2)
                send_Array.add("Vehical Type - Two Wheeler");
            else if (numb == 4)
                send_Array.add("Vehical Type - Four Wheeler");

            //Total Km
            int km = (jsonObject.getInt("end_meter") - jsonObject.getInt("start_meter"));
            // Distance is the meter difference, e.g. start_meter 1200 and end_meter 1250 give
            // "Travel KM - 1250 - 1200 = 50 Km"; a negative difference is shown as it is.
            send_Array.add("Travel KM - " + jsonObject.getInt("end_meter") + " - " + jsonObject.getInt("start_meter") + " = " + km + " Km");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send_Array;
    }

    /**
     * Submits one row as a problem report: onPreExecute shows a progress dialog on the UI thread,
     * doInBackground builds and posts the JSON and may update the database, and onPostExecute
     * closes the dialog and reports the outcome through the shared response field.
     */
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {

        Map<String, String> data;
        MyCustomProgressDialog dialog;

        public SubmitJsonSync(Map<String, String> mapData) {

            this.data = mapData;
        }

        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Attendance_List_Activity.this);
            dialog.show();


        }

        @Override
        protected Integer doInBackground(Void... values) {
            Cursor cur = null;
            // A row whose start was already synced is sent as an update, otherwise as an insert;
            // the same test picks prblm_service below.
            if (data.get("Start_Syn").equals("1")) {
                cur = db.Get_Tour_For_Update(staffPreference.getString("db_name", ""), data.get("Pk_PID"));
            } else {
                cur = db.Get_Tour_For_Insert(staffPreference.getString("db_name", ""), data.get("Pk_PID"));
            }

            // The empty array is replaced straight away by the cursor conversion.
            JSONArray json = new JSONArray();
            json = Utils.getJsonFromCursor(cur);

            HttpRequest httpRequest = new HttpRequest();

            String service_url = "https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem";
            JSONObject all_data = new JSONObject();
            response = "";
            try {
                // The payload carries the service name, the row JSON as a string, the staff id (0
                // if unset) and the database name from preferences.
                all_data.put("prblm_service", data.get("Start_Syn").equals("1") ? "update_tour" : "insert_tour");
                all_data.put("prblm_json", json.toString());
                all_data.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                all_data.put("db_name", staffPreference.getString("db_name", ""));

                response = httpRequest.sendJSONPost(service_url, all_data);
                Log.e("Response and Request=", all_data + "====" + response);
                // Success is judged by the text containing "200" anywhere; on success both sync
                // flags become 1, so the row can no longer be reported or deleted.
                if (response.toString().contains("200")) {
                    ContentValues cv = new ContentValues();
                    cv.put("Start_Syn", 1);
                    cv.put("End_Syn", 1);

                    try {
                        // Exceptions from the local update are caught and ignored, so the message
                        // shown to the user depends only on the response text.
                        db.UpdateDataById("Tour_Master", Integer.parseInt(data.get("Pk_PID")), cv);
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is not used; onPostExecute reads the response field instead.
            return null;
        }

        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // Runs on the UI thread after the background work; any exception before the post
            // leaves response empty, which leads to the Server Error message.
            if (response.toString().contains("200")) {
                Utils.CommanDialog(Attendance_List_Activity.this, "Submitted Successfully", "Success Message", false);

            } else {
                Utils.CommanDialog(Attendance_List_Activity.this, "Server Error", "Error Message", false);
            }

        }


    }
}
