/*
 * Shows the locally stored tour entries as a list and lets the user open, delete or report each
 * one from a long-press menu, start syncs, and open a date-range tour report. getListData reloads
 * the rows from the database into arrayList and a new adapter. It runs on every resume, after a
 * delete, and in onTaskCompleted, the callback this activity hands to each Sync_Data task it
 * starts. The context menu reads the chosen row's map from arrayList and copies its id and sync
 * flags into fields before acting. Problem reports go through the SubmitJsonSync background task,
 * which posts the row to the server and marks it synced when the reply contains "200".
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Tour_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {
    /**
     * These values serve as the context-menu item ids given in onCreateContextMenu and as the
     * cases matched in onContextItemSelected, so each must stay distinct.
     */
    public static final int VIEW_DETAILS = 2, REPORT_TOUR = 0,
            DELETE_TOUR = 1;
    Button btnstart, btnEnd, btn_Add, btn_Camera, btn_help;
    private Button btn_view_reports, btn_sync, btn_sync_one;
    private ListView listView;
    private TourList_Adaptor adapter;
    private StaffManagemenApplication application;
    DatabaseHandler db;
    TextView txtTitle, tv_entries_notfound, tv_itemCount;
    LinearLayout root, date_filter_layout;
    RelativeLayout top_bar_layout;
    SharedPreferences staffPreference;
    /**
     * Report range shown on the report dialog's buttons and passed as start_date and end_date to
     * Tour_Report_Activity; DialogReport resets both each time it opens.
     */
    String strStart = "", strEnd = "";
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Row id and sync flags copied from the last long-pressed row; they persist between menu
     * selections rather than being reset.
     */
    int pk_pid = 0, Start_Syn = 0, End_Syn = 0;
    private int years, month, day;
    Isconnected checkinternet;
    /**
     * Rebuilt by getListData and also handed to the adapter, so a list position from the context
     * menu indexes the same row here.
     */
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Written by SubmitJsonSync on its background thread and read afterwards in onPostExecute to
     * pick the result dialog.
     */
    String response = "";
    private ArrayList<String> send_Array;
    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, View_Tour_Activity.class.getSimpleName());
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tour);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        date_filter_layout = (LinearLayout) findViewById(R.id.date_filter_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("My Day History");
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
        // Long-pressing a row shows the menu built in onCreateContextMenu, and its item ids reach
        // onContextItemSelected.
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
        // Colours come from StaffMngrData preferences; a missing key gives 0, which as an ARGB
        // colour is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
        date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
        // Reloading here means entries added in Start_End_Tour_Activity show up on return without
        // further calls.
        getListData();
        // Sync pending tour entries each time the screen is shown
        if (btn_sync_one != null) {
            // performClick runs the btn_sync_one branch of onClick, so each resume with a
            // connection starts a Sync_Data task for "41,47", and each resume without one shows
            // the connection error dialog.
            btn_sync_one.performClick();
        }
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
        // info.position is the row's index in the list view, which matches its index in arrayList
        // because the adapter is built from that list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // An empty value leaves the field at whatever the previous selection set; a non-numeric
        // value makes Integer.parseInt throw.
        if (!arrayList.get(info.position).get("Pk_PID").toString().equals("")) {
            pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
        }
        if (!arrayList.get(info.position).get("Start_Syn").toString().equals("")) {
            Start_Syn = Integer.parseInt(arrayList.get(info.position).get("Start_Syn"));
        }
        if (!arrayList.get(info.position).get("End_Syn").toString().equals("")) {
            End_Syn = Integer.parseInt(arrayList.get(info.position).get("End_Syn"));
        }
        switch (item.getItemId()) {
            case REPORT_TOUR:
                // Reporting is blocked only when both flags are 1. Example: Start_Syn 1 and
                // End_Syn 0 still opens the submit dialog, and SubmitJsonSync then sends it as
                // update_tour.
                if (Start_Syn == 1 && End_Syn == 1)
                    Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
                else
                    ShowSubmitAlert(arrayList.get(info.position));
                return true;
            case DELETE_TOUR:
                // Only rows whose start was never synced (Start_Syn 0) can be deleted; any other
                // value shows the not-deletable dialog.
                if (Start_Syn == 0) {
                    DeleteDialog(pk_pid);
                } else {
                    Utils.CommanDialog(View_Tour_Activity.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                }
                return true;
            case VIEW_DETAILS:
                // If getTourByID yields no rows, getJSONObject(0) throws JSONException, which is
                // caught, so the detail screen simply does not open.
                JSONArray json = Utils.getJsonFromCursor(db.getTourByID(pk_pid));
                try {
                    JSONObject jObj = json.getJSONObject(0);
                    Intent intent = new Intent(View_Tour_Activity.this, Detail_View_Activity_New.class);
                    // The detail screen receives three display lines built by GetArrayFromJson
                    // rather than the raw JSON.
                    intent.putExtra("jsonOBJ", GetArrayFromJson(jObj));
                    intent.putExtra("type", "A");
                    intent.putExtra("Title", "Tour");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return true;
        }
    }
    /**
     * The parameter shadows the pk_pid field, so the Yes handler deletes the id passed in even if
     * the field changes while the dialog is open.
     */
    private void DeleteDialog(int pk_pid) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(View_Tour_Activity.this);
        // set dialog message
        alertDialogBuilder.setMessage("Are you sure You Want to Delete this Entry?");
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                db.DeleteTourById(pk_pid);
                // getListData below replaces the adapter with a new one, so the refreshed rows
                // come from that reload.
                adapter.notifyDataSetChanged();
                getListData();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create dialog box
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }
    private void ShowSubmitAlert(final Map<String, String> data) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(View_Tour_Activity.this);
        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want Submit Problematic Entry Report?");
        alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is closed before the connectivity check, so the progress dialog or
                // the error dialog appears on its own.
                dialog.dismiss();
                if (checkinternet.isConnected()) {
                    new SubmitJsonSync(data).execute();
                } else {
                    Utils.CommanDialog(View_Tour_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create dialog box
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }
    private void getListData() {
        // A fresh list on each call keeps rows removed from the database from lingering in the old
        // adapter.
        arrayList = new ArrayList<Map<String, String>>();
        arrayList.addAll(Utils.getArrayListFromCursor(db.getTours()));
        // An empty table shows the not-found text, and the count below reads 0.
        if (arrayList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }
        adapter = new TourList_Adaptor(this, arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Add:
                // Add opens Start_End_Tour_Activity through Utils, while Camera starts it directly
                // with OpenCamera set to 1.
                Utils.WithoutFinishAcivity(this, Start_End_Tour_Activity.class);
                break;
            case R.id.btn_Camera:
                Intent startTour = new Intent(this, Start_End_Tour_Activity.class);
                startTour.putExtra("OpenCamera", 1);
                startActivity(startTour);
                break;
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(this, 1);
                break;
            case R.id.btn_sync:
                if (checkinternet.isConnected()) {
                    // Both sync buttons pass this activity as the OnTaskCompleted listener, whose
                    // onTaskCompleted reloads the list.
                    new Sync_Data(this, "ALL_TOUR", this).execute();
                } else {
                    Utils.CommanDialog(View_Tour_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
                break;
            case R.id.btn_sync_one:
                if (checkinternet.isConnected()) {
                    new Sync_Data(this, "41,47", this).execute();
                } else {
                    Utils.CommanDialog(View_Tour_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
                break;
            case R.id.btn_view_reports:
                DialogReport("Tour Report");
                break;
            default:
                break;
        }
    }
    private void DialogReport(String title) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_report, null);
        dialog.setContentView(layout);
        // A full-width window with a transparent background lets the inflated layout supply the
        // dialog's visible frame.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialog_report_txtTitle = (TextView) layout.findViewById(R.id.dialog_report_txtTitle);
        dialog_report_txtTitle.setText(title);
        // The start and end buttons are stored in fields because the date listeners str_date and
        // end_date write the picked dates onto them.
        btnstart = (Button) layout.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) layout.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) layout.findViewById(R.id.dialog_report_btnOk);
        dialog.show();
        // Each opening resets the range to the values from Utils.GetFirsDateOfMonth and
        // Utils.GetCurrentDate, discarding dates picked the previous time.
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Both pickers open at myCalendar, which both listeners update, so after choosing
                // a start date the end picker opens on that same date.
                new DatePickerDialog(View_Tour_Activity.this, str_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                new DatePickerDialog(View_Tour_Activity.this, end_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _openReport = new Intent(View_Tour_Activity.this, Tour_Report_Activity.class);
                _openReport.putExtra("start_date", strStart);
                _openReport.putExtra("end_date", strEnd);
                // Staff id 0 with the name "My Own" and DataFrom "L" are the values this screen
                // passes for a report of the user's own tours.
                _openReport.putExtra("REPORT_STAFF_ID", 0);
                _openReport.putExtra("REPORT_STAFF_NAME", "My Own");
                _openReport.putExtra("DataFrom", "L");
                startActivity(_openReport);
                dialog.dismiss();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }
    /**
     * monthOfYear from DatePicker is zero-based and is passed through myCalendar to
     * Utils.CommanDateFormat unchanged.
     */
    DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            // Only strStart and the start button change here; the end date stays as it was.
            strStart = Utils.CommanDateFormat(years, month, day);
            btnstart.setText(strStart);
        }
    };
    DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            // Mirrors str_date but updates only strEnd and the end button.
            strEnd = Utils.CommanDateFormat(years, month, day);
            btnEnd.setText(strEnd);
        }
    };
    @Override
    public void onBackPressed() {
        Utils.FinishAcivity(this);
    }
    @Override
    public void onTaskCompleted(String result) {
        getListData();
    }
    /**
     * Builds three display lines: the start and end times reformatted from "yyyy/MM/dd hh:mm:ss
     * aa" to "dd/MM/yyyy hh:mm aa" and joined by "-", then the in and out details. A missing key
     * throws JSONException at that line, so the list returned holds only the lines added before
     * it.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject jsonOBJ) {
        send_Array = new ArrayList<>();
        try {
            send_Array.add("Time - "+Utils.GetFormatedDate(jsonOBJ.getString("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa")+"-"+Utils.GetFormatedDate(jsonOBJ.getString("End_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
            send_Array.add("In Detail - "+jsonOBJ.getString("Start_Detail"));
            send_Array.add("Out Detail - "+jsonOBJ.getString("End_Detail"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return send_Array;
    }
    /**
     * Runs one problem report: onPreExecute shows a progress dialog, doInBackground posts the row
     * and stores the reply in the activity's response field, and onPostExecute closes the dialog
     * and reports success or failure.
     */
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
        Map<String, String> data = null;
        MyCustomProgressDialog dialog;
        public SubmitJsonSync(Map<String, String> data) {
            this.data = data;
        }
        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(View_Tour_Activity.this);
            dialog.show();
        }
        @Override
        protected Integer doInBackground(Void... param) {
            response = "";
            Cursor c = null;
            // The row's Start_Syn decides the request type. "1" loads the row with
            // Get_Tour_For_Update and sends update_tour; any other value uses Get_Tour_For_Insert
            // and sends insert_tour. A missing key makes equals throw before the request is built.
            if (data.get("Start_Syn").equals("1")) {
                c = db.Get_Tour_For_Update(staffPreference.getString("db_name", ""), data.get("Pk_PID"));
            } else {
                c = db.Get_Tour_For_Insert(staffPreference.getString("db_name", ""), data.get("Pk_PID"));
            }
            JSONArray json = new JSONArray();
            json = Utils.getJsonFromCursor(c);
            HttpRequest mRequest = new HttpRequest();
            JSONObject json1 = new JSONObject();
            try {
                json1.put("prblm_service", data.get("Start_Syn").equals("1") ? "update_tour" : "insert_tour");
                // The row JSON goes as a string inside the outer object, together with the staff
                // id and database name from preferences, which default to 0 and "" when absent.
                json1.put("prblm_json", json.toString());
                json1.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                json1.put("db_name", staffPreference.getString("db_name", ""));
                response = mRequest.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", json1);
                Log.e("Response and Request=", json1 + "====" + response);
                // A substring match, so any reply text containing 200 counts as accepted and marks
                // the row synced.
                if (response.toString().contains("200")) {
                    // Mark the entry as fully synced once the server accepted it
                    ContentValues values = new ContentValues();
                    values.put("Start_Syn", 1);
                    values.put("End_Syn", 1);
                    try {
                        // If Pk_PID does not parse or the update fails, the exception is swallowed
                        // and the flags stay unchanged, yet onPostExecute still shows success
                        // because it checks only response.
                        db.UpdateDataById("Tour_Master", Integer.parseInt(data.get("Pk_PID")), values);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute decides from the shared response field
            // instead.
            return null;
        }
        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // Any exception in doInBackground before the reply arrives leaves response empty, so
            // this shows Server Error.
            if (response.toString().contains("200")) {
                Utils.CommanDialog(View_Tour_Activity.this, "Submitted Successfully", "Success Message", false);
            } else {
                Utils.CommanDialog(View_Tour_Activity.this, "Server Error", "Error Message", false);
            }
        }
    }
}
