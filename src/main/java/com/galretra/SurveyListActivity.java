/*
 * Lists the survey transactions stored locally for one chosen day, and lets the user step between
 * days, add, edit, view, delete, report or sync entries. onCreate themes the views from shared
 * preferences, sets the day fields to today and loads the list through getSurveyTransactionList.
 * Arrow taps, the date picker, onRestart, sync completion and a successful report all call that
 * loader again. The shown day lives in years, month, day and Current_Date, which these paths
 * share. Long-press actions read the pressed row's Sync and PkId columns and allow edit, delete or
 * report only while the row is unsynced.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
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
import com.galretra.adaptor.SurveyTransactionAdaptor;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick serves the seven buttons wired in onCreate and dispatches on view id;
 * OnTaskCompleted lets Sync_Data hand control back here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SurveyListActivity extends Activity implements View.OnClickListener, OnTaskCompleted {
    ListView lv_detail;
    LinearLayout details_footer_view;
    LinearLayout spin_layout;
    SurveyTransactionAdaptor survey_transactionAdapter;
    // Rows for the shown day, each a column-name-to-text map. Context menu positions index
    // straight into it, so it must match the adapter's order. It is rebuilt on each load, and
    // DeleteDialog removes from it in place.
    private ArrayList<Map<String, String>> surveyList;
    Button btn_sync, btn_sync_one;
    TextView txtTitle, tvCount, tv_details_exp;
    Button btn_next_date, view_date_filter, btn_pre_date, btn_AddEntry, btn_help;
    DatabaseHandler db;
    Isconnected checkinternet;
    SharedPreferences staffPreference;
    RelativeLayout top_bar_layout;
    LinearLayout root;
    // Both are refilled from the pressed row on each context menu selection. If the row's Sync or
    // PkId text is empty, the value from the previous selection stays (0 at first).
    int isSynced = 0;
    int pk_pid = 0;

    private StaffManagemenApplication application;

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics activity reporting starts here and is paired with the stop call in onStop.
        GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(this);
        mGaInstance.reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(SurveyListActivity.this, "All_In_One_Detail_Report");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveylist_activity);
        extra = getIntent().getExtras();
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        details_footer_view = (LinearLayout) findViewById(R.id.footer_bar_layout);
        spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
        btn_sync_one = (Button) findViewById(R.id.btn_sync_one);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Survey List");
        // Each extra falls back to an empty string when absent, so these fields are not null once
        // a bundle is present.
        if (extra != null) {
            startDate = (extra.getString("start_date") != null) ? extra.getString("start_date") : "";
            endDate = (extra.getString("end_date") != null) ? extra.getString("end_date") : "";
            DataFrom = (extra.getString("DataFrom") != null) ? extra.getString("DataFrom") : "";
            REPORT_STAFF_NAME = (extra.getString("REPORT_STAFF_NAME") != null) ? extra.getString("REPORT_STAFF_NAME") : "";
        }
        btn_AddEntry = (Button) findViewById(R.id.btn_Add);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);
        btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
        btn_next_date = (Button) findViewById(R.id.btn_next_date);
        view_date_filter = (Button) findViewById(R.id.view_date_filter);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tv_details_exp = (TextView) findViewById(R.id.tv_details_exp);

        lv_detail = (ListView) findViewById(R.id.lv_detail);
        registerForContextMenu(lv_detail);
        // Set Background Color to All Views
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        // This Calendar only seeds the shown day; the date picker opens from myCalendar instead.
        final Calendar c = Calendar.getInstance();
        years = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // getSurveyTransactionList parses whatever string it gets as dd/MM/yyyy, so
        // CommanDateFormat's output must be in that form for the query to run.
        Current_Date = Utils.CommanDateFormat(years, month, day);
        getSurveyTransactionList(Current_Date);
        btn_AddEntry.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_next_date.setOnClickListener(this);
        btn_pre_date.setOnClickListener(this);
        view_date_filter.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_sync_one.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_Add:
                // The new entry is made in another activity. onRestart reloads the list when the
                // user comes back.
                Intent aif = new Intent(SurveyListActivity.this, SelectSurveyListActivity.class);
                startActivity(aif);
                break;
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(SurveyListActivity.this, 11);
                break;
            // day is raised before the call, and years and month are passed unchanged, so only day
            // carries the running offset. Opening on day 10 and tapping next twice passes day 12;
            // the final text comes from Utils.GetNextDate.
            case R.id.btn_next_date:
                day = day + 1;
                Current_Date = Utils.GetNextDate(years, month, day);
                getSurveyTransactionList(Current_Date);
                break;
            // Mirrors the next button: day is lowered first. Opening on day 10 and tapping back
            // three times passes day 7 to Utils.GetPreviousDate.
            case R.id.btn_pre_date:
                day = day - 1;
                Current_Date = Utils.GetPreviousDate(years, month, day);
                getSurveyTransactionList(Current_Date);
                break;
            case R.id.view_date_filter:
                // The picker opens at myCalendar's date. Only onDateSet updates myCalendar, so the
                // picker does not follow days stepped with the arrow buttons.
                new DatePickerDialog(SurveyListActivity.this, dateSetListner, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            // Sync sends every unsynced survey (76), sync one the first of them (74). This activity
            // is passed as the listener, so onTaskCompleted reloads the list.
            case R.id.btn_sync:
                if (checkinternet.isConnected()) {
                    new Sync_Data(SurveyListActivity.this, "76", this).execute();
                } else {
                    Utils.CommanDialog(SurveyListActivity.this, getString(R.string.network_error), "Network Error", false);
                }
                break;
            case R.id.btn_sync_one:
                if (checkinternet.isConnected()) {
                    new Sync_Data(SurveyListActivity.this, "74", this).execute();
                } else {
                    Utils.CommanDialog(SurveyListActivity.this, getString(R.string.network_error), "Network Error", false);
                }
                break;
        }
    }

    // Loads the rows for one day. The button label shows the string as given, and the string is
    // re-read as dd/MM/yyyy and rewritten as yyyy-MM-dd, the form the database query takes. Each
    // call builds a fresh list and a fresh adapter rather than updating the old ones.
    private void getSurveyTransactionList(String selectedDate) {
        view_date_filter.setText(selectedDate);
        surveyList = new ArrayList<Map<String, String>>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dateFormatForDb = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cursor is turned into a list of row maps before the adapter sees it; a day with no
        // rows gives an empty list.
        surveyList.addAll(Utils.getArrayListFromCursor(db.getAllSurvey_MasterDetails(dateFormatForDb.format(date))));
        // With zero rows the list shows nothing, so the no-record text is shown in its place; with
        // any row that text is hidden.
        if (surveyList.size() > 0) {
            tv_details_exp.setVisibility(View.GONE);
        } else {
            tv_details_exp.setVisibility(View.VISIBLE);
            tv_details_exp.setText(getString(R.string.no_record_found));
        }
        // Appending "" turns the int into text; the leading plus has no effect on the number.
        tvCount.setText(+surveyList.size() + "");
        survey_transactionAdapter = new SurveyTransactionAdaptor(SurveyListActivity.this, surveyList);
        lv_detail.setAdapter(survey_transactionAdapter);
    }

    // Items appear in the order added: Report, Edit, View, Delete. onContextItemSelected matches
    // on the item id, not on this order.
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, REPORT_SURVEY, 0, "Report Problematic Entry");
        menu.add(0, EDIT_SURVEY, 0, "Edit Survey");
        menu.add(0, VIEW_SURVEY, 0, "View Survey");
        menu.add(0, DELETE_SURVEY, 0, "Delete Survey");
    }

    // Item ids passed to menu.add and matched in onContextItemSelected; they must stay distinct
    // from one another.
    public static final int EDIT_SURVEY = 0;
    public static final int DELETE_SURVEY = 1;
    public static final int REPORT_SURVEY = 2;
    public static final int VIEW_SURVEY = 3;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int pos = info.position;
        // Sync and PkId are stored as text and parsed to int. The results land in fields, so the
        // dialogs opened below see the same values.
        if (!surveyList.get(info.position).get("Sync").toString().equals(""))
            isSynced = Integer.parseInt(surveyList.get(info.position).get("Sync"));
        if (!surveyList.get(info.position).get("PkId").toString().equals(""))
            pk_pid = Integer.parseInt(surveyList.get(info.position).get("PkId"));
        switch (item.getItemId()) {
            case EDIT_SURVEY:
                // The Utils static fields are set before the sync check, so they change even when
                // the record then turns out not to be editable.
                Utils.isFromEdit = 1;
                Utils.pk_pid = pk_pid;
                if (isSynced == 0) {
                    Utils.isFromEdit = 1;
                    Utils.pk_pid = pk_pid;
                    Intent aif = new Intent(SurveyListActivity.this, SurveyTransactionActivity.class);
                    // The row map is sent as the editData extra through a Serializable cast. The
                    // map from getArrayListFromCursor must be serializable at runtime, or the cast
                    // throws.
                    aif.putExtra("editData", (Serializable) surveyList.get(info.position));
                    startActivity(aif);
                } else if (isSynced == 1) {
                    Utils.CommanDialog(SurveyListActivity.this, getResources().getString(R.string.record_not_editable), "Not Editable", false);
                }
                return true;
            case DELETE_SURVEY:
                // Only rows with Sync 0 can be deleted; Sync 1 gets a refusal dialog, and any
                // other value does nothing.
                if (isSynced == 0) {
                    DeleteDialog(pos, pk_pid);
                } else if (isSynced == 1) {
                    Utils.CommanDialog(SurveyListActivity.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                }
                return true;
            case REPORT_SURVEY:
                try {
                    // Any Sync value other than 1 may be reported, so the report path is wider
                    // than edit or delete, which need exactly 0.
                    if (isSynced == 1) {
                        Toast.makeText(SurveyListActivity.this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
                    } else {
                        ShowSubmitAlert(pk_pid, pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case VIEW_SURVEY:
                try {
                    // The row's SetupId picks the survey setup that decides which fields to
                    // display. The setup query runs once for the size check and again to fetch the
                    // row.
                    int SetupId = Integer.valueOf(surveyList.get(info.position).get("SetupId"));
                    if (Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupId)).size() > 0) {
                        Map<String, String> setup_Map = (Map<String, String>) Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupId)).get(0);
                        // The transaction is fetched again by pk_pid, not taken from surveyList.
                        // If it returns no row, get(0) throws, the catch below prints it, and no
                        // screen opens.
                        Map<String, String> transaction_Map = (Map<String, String>) Utils.getArrayListFromCursor(db.getSurveyTransactionByID(pk_pid)).get(0);
                        Intent view_intent = new Intent(SurveyListActivity.this, Detail_View_Activity_New.class);
                        view_intent.putExtra("jsonOBJ", GetArrayFromJson(setup_Map, transaction_Map));
                        view_intent.putExtra("type", "A");
                        view_intent.putExtra("Title", "Survey Transaction");
                        startActivity(view_intent);
                    } else {
                        Utils.CommanDialog(SurveyListActivity.this, "No Records", "Survey", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return true;
        }
    }

    private ArrayList<String> send_Array;

    // Builds display lines of the form label, six spaces, dash, space, value, from two row maps.
    // The setup map says which optional fields appear (flag text "1") and supplies their labels.
    // The transaction map supplies the values. Order is type, five text, five numeric, three
    // combo, then five date fields.
    public ArrayList<String> GetArrayFromJson(Map<String, String> setup_Map, Map<String, String> transation_Map) {
        send_Array = new ArrayList<String>();
        try {
            // Type holds a numeric id, turned into a readable name through the help lookup. This
            // line is added whatever the setup flags say.
            int MTypeId = Integer.valueOf(transation_Map.get("Type"));
            String MTypeName = Utils.getHelpDataByID(db, SurveyListActivity.this, 37, MTypeId);
            send_Array.add((setup_Map.get("MTypeLabel").isEmpty() ? "Type" : setup_Map.get("MTypeLabel")) + "      - " + MTypeName);
            if (setup_Map.get("TExtText1Req").equals("1")) {
                // An empty label falls back to a generic name. With TExtText1Req "1",
                // TExtText1Label "" and ExtText1 "abc", the line is "EditText1      - abc".
                send_Array.add((setup_Map.get("TExtText1Label").isEmpty() ? "EditText1" : setup_Map.get("TExtText1Label")) + "      - " + transation_Map.get("ExtText1"));
            }
            if (setup_Map.get("TExtText2Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtText2Label").isEmpty() ? "EditText2" : setup_Map.get("TExtText2Label")) + "      - " + transation_Map.get("ExtText2"));
            }
            if (setup_Map.get("TExtText3Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtText3Label").isEmpty() ? "EditText3" : setup_Map.get("TExtText3Label")) + "      - " + transation_Map.get("ExtText3"));
            }
            if (setup_Map.get("TExtText4Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtText4Label").isEmpty() ? "EditText4" : setup_Map.get("TExtText4Label")) + "      - " + transation_Map.get("ExtText4"));
            }
            if (setup_Map.get("TExtText5Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtText5Label").isEmpty() ? "EditText5" : setup_Map.get("TExtText5Label")) + "      - " + transation_Map.get("ExtText5"));
            }
            if (setup_Map.get("TExtNum1Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtNum1Label").isEmpty() ? "EditTextNumeric1" : setup_Map.get("TExtNum1Label")) + "      - " + transation_Map.get("ExtNum1"));
            }
            if (setup_Map.get("TExtNum2Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtNum2Label").isEmpty() ? "EditTextNumeric2" : setup_Map.get("TExtNum2Label")) + "      - " + transation_Map.get("ExtNum2"));
            }
            if (setup_Map.get("TExtNum3Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtNum3Label").isEmpty() ? "EditTextNumeric3" : setup_Map.get("TExtNum3Label")) + "      - " + transation_Map.get("ExtNum3"));
            }
            if (setup_Map.get("TExtNum4Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtNum4Label").isEmpty() ? "EditTextNumeric4" : setup_Map.get("TExtNum4Label")) + "      - " + transation_Map.get("ExtNum4"));
            }
            if (setup_Map.get("TExtNum5Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtNum5Label").isEmpty() ? "EditTextNumeric5" : setup_Map.get("TExtNum5Label")) + "      - " + transation_Map.get("ExtNum5"));
            }
            if (setup_Map.get("TExtCmb1Req").equals("1")) {
                // A combo stores an id, not text, so its name comes from the help data; the
                // setup's help id picks the list, with 0 used when the setup leaves it empty.
                int HelpId = setup_Map.get("TExtCmb1HelpId").isEmpty() ? 0 : Integer.valueOf(setup_Map.get("TExtCmb1HelpId"));
                // A non-numeric stored value throws here. The catch then ends the method,
                // returning only the lines gathered before this field.
                int CMB1MId = Integer.valueOf(transation_Map.get("ExtCmb1"));
                String CMB1MName = Utils.getHelpDataByID(db, SurveyListActivity.this, HelpId, CMB1MId);
                send_Array.add((setup_Map.get("TExtCmb1Label").isEmpty() ? "Spinner1" : setup_Map.get("TExtCmb1Label")) + "      - " + CMB1MName);
            }
            if (setup_Map.get("TExtCmb2Req").equals("1")) {
                int HelpId = setup_Map.get("TExtCmb2HelpId").isEmpty() ? 0 : Integer.valueOf(setup_Map.get("TExtCmb2HelpId"));
                int CMB2MId = Integer.valueOf(transation_Map.get("ExtCmb2"));
                String CMB2MName = Utils.getHelpDataByID(db, SurveyListActivity.this, HelpId, CMB2MId);
                send_Array.add((setup_Map.get("TExtCmb2Label").isEmpty() ? "Spinner2" : setup_Map.get("TExtCmb2Label")) + "      - " + CMB2MName);
            }
            if (setup_Map.get("TExtCmb3Req").equals("1")) {
                int HelpId = setup_Map.get("TExtCmb3HelpId").isEmpty() ? 0 : Integer.valueOf(setup_Map.get("TExtCmb3HelpId"));
                int CMB3MId = Integer.valueOf(transation_Map.get("ExtCmb3"));
                String CMB3MName = Utils.getHelpDataByID(db, SurveyListActivity.this, HelpId, CMB3MId);
                send_Array.add((setup_Map.get("TExtCmb3Label").isEmpty() ? "Spinner3" : setup_Map.get("TExtCmb3Label")) + "      - " + CMB3MName);
            }
            if (setup_Map.get("TExtDate1Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtDate1Label").isEmpty() ? "DateTime1" : setup_Map.get("TExtDate1Label")) + "      - " + transation_Map.get("ExtDate1"));
            }
            if (setup_Map.get("TExtDate2Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtDate2Label").isEmpty() ? "DateTime2" : setup_Map.get("TExtDate2Label")) + "      - " + transation_Map.get("ExtDate2"));
            }
            if (setup_Map.get("TExtDate3Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtDate3Label").isEmpty() ? "DateTime3" : setup_Map.get("TExtDate3Label")) + "      - " + transation_Map.get("ExtDate3"));
            }
            if (setup_Map.get("TExtDate4Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtDate4Label").isEmpty() ? "DateTime4" : setup_Map.get("TExtDate4Label")) + "      - " + transation_Map.get("ExtDate4"));
            }
            if (setup_Map.get("TExtDate5Req").equals("1")) {
                send_Array.add((setup_Map.get("TExtDate5Label").isEmpty() ? "DateTime5" : setup_Map.get("TExtDate5Label")) + "      - " + transation_Map.get("ExtDate5"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send_Array;
    }

    // On OK the row leaves both the shown list and the Survey_Transaction table. pos must still
    // point at the row pressed when the menu opened; Cancel changes nothing.
    private void DeleteDialog(final int pos, final int pk_pid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_payment));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                surveyList.remove(pos);
                // The adapter holds this same surveyList, so it only needs telling that the list
                // changed.
                survey_transactionAdapter.notifyDataSetChanged();
                db.DeleteSurveymasterById("Survey_Transaction", pk_pid);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    // Reloads the current day before the activity is shown again, so entries added or edited in
    // other activities appear on return.
    @Override
    protected void onRestart() {
        getSurveyTransactionList(Current_Date);
        super.onRestart();
    }

    // Connectivity is checked only after the user confirms; with no network an error dialog
    // appears and nothing is sent.
    private void ShowSubmitAlert(final int pkPid, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyListActivity.this);
        builder.setMessage("Are you sure you want Submit Problematic Entry Report?");
        builder.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (checkinternet.isConnected()) {
                    new SubmitJsonSync(pkPid, pos).execute();
                } else
                    Utils.CommanDialog(SurveyListActivity.this, getString(R.string.network_error), "Connection Error", false);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // The sync response text is ignored. Reloading the shown day lets newly synced rows show their
    // new state.
    @Override
    public void onTaskCompleted(String response) {
        getSurveyTransactionList(Current_Date);
    }

    // Posts one transaction as a problem report. The progress dialog opens on the UI thread, the
    // database read and HTTP post run in doInBackground, and onPostExecute closes the dialog and
    // reports. The Integer result is always null; the outcome travels in the response field.
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
        String response;
        MyCustomProgressDialog dialog;
        int pkId;
        int pos;

        public SubmitJsonSync(int pkId, int pos) {
            this.pkId = pkId;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(SurveyListActivity.this);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The single row for pkId is read and turned into a JSON array of its columns.
            Cursor entryCursor = db.getSurveyTransactions(pkId);
            JSONArray pendingJsonArray = new JSONArray();
            pendingJsonArray = Utils.getJsonFromCursor(entryCursor);
            HttpRequest request = new HttpRequest();
            JSONObject jsonObject = new JSONObject();
            try {
                // The row array goes in as a string, so the server gets JSON text nested inside
                // the JSON object, not a real array. Staff id defaults to 0 and database name to
                // empty.
                jsonObject.put("prblm_service", "insertSurveyTransaction");
                jsonObject.put("prblm_json", pendingJsonArray.toString());
                jsonObject.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                jsonObject.put("db_name", staffPreference.getString("db_name", ""));
                response = request.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", jsonObject);
                Log.e("Response and Request=", jsonObject + "====" + response);
                // Success means the text "200" appears anywhere in the response. Marking Sync 1
                // here, before onPostExecute reloads, means the reloaded row is already locked
                // against edit, delete and report.
                if (response.toString().contains("200")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("Sync", 1);
                    db.UpdateSurveyDataByID("Survey_Transaction", pkId, contentValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            dialog.dismiss();
            // The null check is needed because response is only assigned when the post returns;
            // the same "200" test as in doInBackground keeps the two outcomes in step.
            if (response != null && response.toString().contains("200")) {
                getSurveyTransactionList(Current_Date);
                Utils.CommanDialog(SurveyListActivity.this, "Submitted Successfully", "Success Message", false);
            } else {
                Utils.CommanDialog(SurveyListActivity.this, "Server Error", "Error Message", false);
            }
        }
    }

    private Bundle extra;
    // The shown day as Calendar fields, month counted from 0. The arrow buttons and the date
    // picker write them, and Current_Date holds their formatted string.
    private int years;
    private int month;
    private int day;
    String startDate = "", endDate = "";
    // SubmitJsonSync has its own response field, so this one is not what its onPostExecute reads.
    String response = "";
    String DataFrom = "";
    String REPORT_STAFF_NAME = "";
    int REPORT_STAFF_ID = 0;
    String from_date = "";
    String To_date = "";
    String Current_Date = "";
    // Seed date for the picker, created at activity start; only onDateSet moves it.
    Calendar myCalendar = Calendar.getInstance();

    // Copies the picked date into myCalendar and then into years, month and day, so later arrow
    // taps continue from the picked day before the list is reloaded.
    DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            Current_Date = Utils.CommanDateFormat(years, month, day);
            getSurveyTransactionList(Current_Date);
        }
    };
}
