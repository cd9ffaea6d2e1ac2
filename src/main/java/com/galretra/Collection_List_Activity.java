/*
 * Shows the collection (received payment) records for one day from the local database as a list,
 * with a running count and rupee total, and steps the day backward or forward with two buttons.
 * Every reload goes from strDate through GetLoadList or GetRecPayByDate, which rebuilds arrayList
 * and a new adapter, then GetTotalPayment sums the amounts. The long-press menu indexes the same
 * arrayList by list position. The row's Col_Rec_Syn and Col_Paid_Syn flags decide whether edit,
 * delete or problem reporting is offered. Server sync goes through Sync_Data, which calls back
 * onTaskCompleted, and problem reports go through the inner SubmitJsonSync task; both reload the
 * shown day afterwards.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.galretra.Print.Print_Receipt_Activity;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.adaptor.Rec_Payment_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTaskCompleted so that the Sync_Data tasks started from the sync buttons can call
 * back into this screen when they finish.
 */
public class Collection_List_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

    /**
     * Rows of the day being shown, each a map from column name to string value. It is replaced by
     * a new list on every reload, and the context menu handlers read it by list position, so it
     * must always be the list the current adapter holds.
     */
    private ArrayList<Map<String, String>> arrayList;
    private ListView listView;
    Button btnAdd, btn_sync, btn_report, btnstart, btnEnd, view_date_filter, btn_pre_date, btn_next_date, btn_help, btn_sync_one;
    DatabaseHandler db;
    /**
     * Record id of the row last picked from the context menu. It keeps its previous value when
     * that row's Pk_PID is empty.
     */
    int pk_pid;
    private Rec_Payment_Adaptor adapter;
    TextView txtTitle, txtTotal, tv_entries_notfound, tv_itemCount;
    StaffManagemenApplication application;
    SharedPreferences staffPreference;

    /**
     * Report range chosen in DialogReport: set to defaults when the dialog opens, overwritten by
     * the two date listeners, and read when OK is pressed.
     */
    String strStart = "", strEnd = "";
    Calendar myCalendar = Calendar.getInstance();
    /**
     * year, month and day start as today in onCreate (month zero-based, as Calendar gives it), and
     * only day is moved by the previous/next buttons. years is written by the date listeners.
     */
    private int years,month,day,year;
    /**
     * Date currently displayed, in the format produced by Utils.CommanDateFormat. It is converted
     * with Utils.GetUSDateFormat before each database query.
     */
    private String strDate = "";
    /**
     * List index of the row chosen for deletion, saved so the delete dialog's OK handler can
     * remove that entry from arrayList.
     */
    private int position;
    Isconnected checkinternet;
    Spinner spinner1;
    private ArrayList<String> send_Array;
    LinearLayout spin_layout;
    LinearLayout datefilter_layout;
    LinearLayout root, footer_bar_layout;
    RelativeLayout top_bar_layout;
    CheckBox cb_handover_payment;

    /**
     * Item ids given to the context menu entries in onCreateContextMenu and matched in
     * onContextItemSelected.
     */
    public static final int EDIT_PAY = 0;
    public static final int DELETE_PAY = 1;
    public static final int PRINT_RECEIPT = 2;
    public static final int VIEW_DETAILS = 3;
    public static final int VIEW_LOCATION = 4;
    public static final int REPORT_TOUR = 5;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, Collection_List_Activity.class.getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_rec_payment_screen);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        btn_help = (Button) findViewById(R.id.btn_help); btn_help.setVisibility(View.VISIBLE);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
        spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        txtTitle.setText("Collections  List");
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        txtTotal = (TextView) findViewById(R.id.tv_txtTotal);
        btnAdd = (Button) findViewById(R.id.btn_Add); btnAdd.setVisibility(View.VISIBLE);
        btn_sync = (Button) findViewById(R.id.btn_sync); btn_sync.setVisibility(View.VISIBLE);
        btn_sync_one = (Button) findViewById(R.id.btn_sync_one);
        btn_report = (Button) findViewById(R.id.btn_report); btn_report.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.lv_rec_pay_list);
        datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);
        view_date_filter = (Button) findViewById(R.id.view_date_filter);
        btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
        btn_next_date = (Button) findViewById(R.id.btn_next_date);
        // Today's date parts are kept in fields so the previous/next buttons can step from them.
        // The month stays zero-based when passed to CommanDateFormat.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        strDate = Utils.CommanDateFormat(year,month,day);
        view_date_filter.setText(strDate);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setSelection(0);
        // Any spinner selection reloads the same day's list. The chosen spinner item itself is not
        // read by GetLoadList.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {

                GetLoadList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        btnAdd.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        btn_sync_one.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_next_date.setOnClickListener(this);
        btn_pre_date.setOnClickListener(this);

        // First load of the list. onResume loads it again, and the spinner listener may load it
        // once more.
        GetLoadList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.add(0, VIEW_DETAILS, 0, "View Details");
        menu.add(0, VIEW_LOCATION, 0, "View Location");
        // Edit is offered unless both sync flags are "1". For example, Rec "1" and Paid "0" still
        // shows Edit.
        if(!((arrayList.get(info.position).get("Col_Rec_Syn").equals("1")) && (arrayList.get(info.position).get("Col_Paid_Syn").equals("1")))) {
            menu.add(0, EDIT_PAY, 0, "Edit Payment");
        }
        menu.add(0, DELETE_PAY, 0, "Delete Payment");
        // Print is offered only when the stored preference Print_In_Collection_Req equals 1. The
        // default is 0, so with no stored value the entry is hidden.
        if(staffPreference.getInt("Print_In_Collection_Req", 0) == 1) {
            menu.add(0, PRINT_RECEIPT, 0, "Print Receipt");
        }
        menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // An empty Pk_PID leaves pk_pid unchanged. A non-numeric value makes Integer.parseInt
        // throw.
        if(!(arrayList.get(info.position).get("Pk_PID").toString().equals(""))) {
            pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
        }
        int Pay_hd_Id = 0;
        // Defaults to 0 when Pay_Hand_Over is empty. This value goes to ShowSubmitAlert and
        // decides which sync flags are set after a successful problem report.
        if(!(arrayList.get(info.position).get("Pay_Hand_Over").toString().equals(""))) {
            Pay_hd_Id = Integer.parseInt(arrayList.get(info.position).get("Pay_Hand_Over"));
        }

        Log.e("Hand over==",arrayList.get(info.position).get("Pay_Hand_Over").toString());

        int pos = info.position;
        // 1 when both the received and the paid side are already synced
        int syn_rec = 0;
        if((arrayList.get(info.position).get("Col_Rec_Syn").equals("1")) && (arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))) {
            syn_rec = 1;
        }

        switch (item.getItemId()) {

            case DELETE_PAY:
                position = info.position;
                // Delete is allowed while either side is still "0". When both are "1", a
                // not-deletable dialog is shown. Any other flag combination does nothing.
                if((arrayList.get(info.position).get("Col_Rec_Syn").equals("0")) || (arrayList.get(info.position).get("Col_Paid_Syn").equals("0"))) {
                    DeleteDialog(pk_pid);
                } else if((arrayList.get(info.position).get("Col_Rec_Syn").equals("1")) && (arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))) {
                    Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
                }
                return true;

            case EDIT_PAY:
                position = info.position;
                // Same rule as delete. Both flags are passed on as strings so the edit screen
                // knows which side is already synced.
                if((arrayList.get(info.position).get("Col_Rec_Syn").equals("0")) || (arrayList.get(info.position).get("Col_Paid_Syn").equals("0"))) {
                    Intent intent = new Intent(Collection_List_Activity.this, Edit_Payment_Activity.class);
                    intent.putExtra("pay_id", pk_pid);
                    intent.putExtra("Col_Rec_Syn", arrayList.get(info.position).get("Col_Rec_Syn"));
                    intent.putExtra("Col_Paid_Syn", arrayList.get(info.position).get("Col_Paid_Syn"));
                    startActivity(intent);
                } else if((arrayList.get(info.position).get("Col_Rec_Syn").equals("1")) && (arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))) {
                    Utils.CommanDialog(this, getResources().getString(R.string.record_not_editable), "Not Editable", false);
                }
                return true;

            // Loads the record by pk_pid and uses only its first row. Each line of the receipt is
            // one string entry; the party label and the party name are separate entries.
            case PRINT_RECEIPT:
                ArrayList<Map<String, String>> print_array = new ArrayList<>();
                Cursor c = db.getCollectionById(pk_pid);
                print_array.addAll(Utils.getArrayListFromCursor(c));
                ArrayList<String> CollectionArray = new ArrayList<>();
                CollectionArray.add("Party Name : ");
                CollectionArray.add(print_array.get(0).get("Party_Name"));
                CollectionArray.add("Amount : " + print_array.get(0).get("Rec_Amt"));
                // Rec_Type "1" means cheque and adds the bank, branch, cheque number and cheque
                // date lines. Any other value prints as cash.
                if(print_array.get(0).get("Rec_Type").equals("1")) {
                    CollectionArray.add("Received Type : Cheque");
                    CollectionArray.add("Bank Name \t : " + print_array.get(0).get("Bank_Name"));
                    CollectionArray.add("Branch Name   : " + print_array.get(0).get("Bank_Branch"));
                    CollectionArray.add("Cheque No     : " + print_array.get(0).get("Cheque_No"));
                    CollectionArray.add("Cheque Date   : " + print_array.get(0).get("Cheque_Date"));
                } else {
                    CollectionArray.add("Received Type : Cash");
                }
                CollectionArray.add("Extra         : " + print_array.get(0).get("Extra"));
                CollectionArray.add("Rec Date :" + Utils.GetDateTimeInIndianFormat(print_array.get(0).get("Rec_Date")));
                Intent intent = new Intent(this, Print_Receipt_Activity.class);
                intent.putExtra("Title", "Collection Receipt");
                intent.putExtra("arrayList", CollectionArray);
                startActivity(intent);
                // finish() closes this list once the print screen starts, so returning from
                // printing does not land back here.
                finish();
                return true;

            case VIEW_DETAILS:
                // The record is turned into JSON and only its first object is shown. If it is
                // missing, JSONException is caught and no screen opens.
                Cursor curr = db.getCollectionById(pk_pid);
                JSONArray jsonArray = Utils.getJsonFromCursor(curr);
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    Intent intentView = new Intent(this, Detail_View_Activity_New.class);
                    intentView.putExtra("jsonOBJ", GetArrayFromJson(jsonObject));
                    intentView.putExtra("type", "A");
                    intentView.putExtra("Title", "Sales");
                    startActivity(intentView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;

            case VIEW_LOCATION:
                // Does nothing when either coordinate is empty. The address lookup needs a
                // connection, so it shows a network error dialog when offline.
                if(!(arrayList.get(info.position).get("Lat").equals("")) && !(arrayList.get(info.position).get("Long").equals(""))) {
                    if(checkinternet.isConnected()) {
                        Utils.DispAddressFromLatLong(this, arrayList.get(info.position).get("Lat"), arrayList.get(info.position).get("Long"), "L");
                    } else {
                        Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
                    }
                }
                return true;

            case REPORT_TOUR:
                // Problem reports are blocked with a toast once both sides are synced (syn_rec 1).
                // Otherwise the user is asked to confirm.
                if(syn_rec != 0) {
                    Toast.makeText(this,"Already Sync Entry", Toast.LENGTH_SHORT).show();
                } else {
                    ShowSubmitAlert(pk_pid, Pay_hd_Id);
                }
                return true;

            default:
                return true;
        }
    }

    /**
     * Asks for confirmation before sending a problem report. On Yes, it starts SubmitJsonSync only
     * when a connection is present. stffid receives the row's Pay_Hand_Over value.
     */
    private void ShowSubmitAlert(final int pkId, final int stffid) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure you want Submit Problematic Entry Report?");
        dialog.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (checkinternet.isConnected()) {
                    new SubmitJsonSync(pkId, stffid).execute();
                } else {
                    Utils.CommanDialog(Collection_List_Activity.this, getString(R.string.network_error), "Connection Error", false);
                }
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * pos is the record id passed to db.deletePayment, while the list entry to drop comes from the
     * field position.
     */
    private void DeleteDialog(final int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_payment));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                db.deletePayment(pos);
                // After removing the entry, GetLoadList rebuilds the list from the database for
                // the shown day, which also refreshes the count and total.
                arrayList.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                int spn_position = spinner1.getSelectedItemPosition();
                GetLoadList();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.isFromSummary = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
        datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

        GetLoadList();
    }

    /**
     * Adds each non-empty Rec_Amt parsed as an int into a long. For example, "150", "" and "250"
     * display as ₹ 400. A non-integer amount makes parseInt throw.
     */
    private void GetTotalPayment() {
        long totalPayment = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if(!arrayList.get(i).get("Rec_Amt").equals("")) {
                totalPayment = totalPayment + Integer.parseInt(arrayList.get(i).get("Rec_Amt"));
            }
        }
        txtTotal.setText("\u20B9 " + totalPayment);
    }

    /**
     * Shows strDate on the filter button and queries with its US-format form.
     */
    private void GetLoadList() {
        view_date_filter.setText(strDate);
        String DateInUSFormat = Utils.GetUSDateFormat(strDate);
        GetRecPayByDate(DateInUSFormat);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_Add:
                Utils.WithoutFinishAcivity(Collection_List_Activity.this, Received_Payment_Screen.class);
                break;

            case R.id.btn_report:
                DialogReport("Collection Report");
                break;

            case R.id.btn_pre_date:
                // Only day moves; year and month keep their onCreate values, so the Utils helper
                // gets the day relative to that month. For example, two presses from the 2nd pass
                // day 0.
                strDate = Utils.GetPreviousDate(year, month, --day);
                view_date_filter.setText(strDate);
                GetRecPayByDate(Utils.GetUSDateFormat(strDate));
                break;

            case R.id.btn_next_date:
                // Increments day and asks Utils.GetNextDate for the date, using the same fixed
                // year and month.
                strDate = Utils.GetNextDate(year, month, ++day);
                view_date_filter.setText(strDate);
                GetRecPayByDate(Utils.GetUSDateFormat(strDate));
                break;

            case R.id.btn_sync:
                if(checkinternet.isConnected()) {
                    // Syncs with the "ALL_COLLECTION" key. When it finishes, Sync_Data calls
                    // onTaskCompleted to reload the shown day.
                    new Sync_Data(Collection_List_Activity.this, "ALL_COLLECTION", this).execute();
                } else {
                    Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
                }
                break;

            case R.id.btn_sync_one:
                if(checkinternet.isConnected()) {
                    // Same as the full sync, but passes the "43,45" key to Sync_Data unchanged.
                    new Sync_Data(Collection_List_Activity.this, "43,45", this).execute();
                } else {
                    Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
                }
                break;

            case R.id.btn_help:
                Utils.DisplayHelpFromTable(Collection_List_Activity.this, 4);
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (Utils.isFromSummary == 1) {
            Utils.FinishAcivity(Collection_List_Activity.this);
        } else {
            Utils.FinishAcivity(Collection_List_Activity.this);
        }
    }

    /**
     * The parameter hides the strDate field and must already be in US format. Each call creates a
     * new list and a new adapter. An empty result shows the not-found text and a total of ₹ 0.
     */
    private void GetRecPayByDate(String strDate) {

        arrayList = new ArrayList<>();
        arrayList.addAll(Utils.getArrayListFromCursor(db.getRecPayDetails(strDate)));
        if (arrayList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }

        adapter = new Rec_Payment_Adaptor(Collection_List_Activity.this, arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());
        GetTotalPayment();
    }

    /**
     * Works like GetRecPayByDate but loads every received-and-paid record from
     * getRecAndPayDetails, with no date filter.
     */
    public void getRecAndPayDetails() {

        arrayList = new ArrayList<>();
        arrayList.addAll(Utils.getArrayListFromCursor(db.getRecAndPayDetails()));
        if (arrayList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.exps_not_found));
        }

        adapter = new Rec_Payment_Adaptor(Collection_List_Activity.this, arrayList);
        listView.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());
        GetTotalPayment();
    }

    public void getRecNotPayDetails() {
    }

    /**
     * Opens the report range dialog with defaults from the first of the month to today. Both date
     * pickers open on myCalendar, so each starts on the date last picked in either one. OK opens
     * the collection report for the current user (staff id 0, "My Own") with data source "L".
     */
    private void DialogReport(String title) {
        final Dialog dialog = new Dialog(Collection_List_Activity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(Collection_List_Activity.this);
        View view = layoutInflater.inflate(R.layout.dialog_report, null);
        TextView txtDialogTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        txtDialogTitle.setText(title);
        dialog.setContentView(view);
        // Window size, transparent background and animation are set on the dialog's window so it
        // fills the width and uses the custom layout's own background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Collection_List_Activity.this, str_date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Collection_List_Activity.this, end_date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentRpt = new Intent(Collection_List_Activity.this, Collection_Report_Activity.class);
                intentRpt.putExtra("start_date", strStart);
                intentRpt.putExtra("end_date", strEnd);
                intentRpt.putExtra("REPORT_STAFF_ID", 0);
                intentRpt.putExtra("REPORT_STAFF_NAME", "My Own");
                intentRpt.putExtra("DataFrom", "L");
                startActivity(intentRpt);
                dialog.dismiss();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    /**
     * Stores the picked start date in myCalendar, so later pickers open on it. It formats the date
     * the same way as onCreate and shows it on the start button.
     */
    DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            years = myCalendar.get(Calendar.YEAR);
            int pickMonth = myCalendar.get(Calendar.MONTH);
            int pickDay = myCalendar.get(Calendar.DAY_OF_MONTH);
            strStart = Utils.CommanDateFormat(years,pickMonth,pickDay);
            btnstart.setText(strStart);

        }
    };

    /**
     * Same as the start listener, but writes strEnd and the end button. Both listeners share
     * myCalendar.
     */
    DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar .set(Calendar.DAY_OF_MONTH, dayOfMonth);

            years = myCalendar.get(Calendar.YEAR);
            int pickMonth = myCalendar.get(Calendar.MONTH);
            int pickDay = myCalendar.get(Calendar.DAY_OF_MONTH);
            strEnd = Utils.CommanDateFormat(years,pickMonth,pickDay);
            btnEnd.setText(strEnd);
        }
    };

    @Override
    public void onTaskCompleted(String response) {
        GetRecPayByDate(Utils.GetUSDateFormat(strDate));
    }

    /**
     * Sends one collection record as a problem report. On success it marks the record synced
     * locally, then reloads the list and tells the user the result.
     */
    public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {

        int pkId, stffid;
        String response;
        MyCustomProgressDialog dialog;

        public SubmitJsonSync(int pkId, int stffid) {
            this.pkId = pkId;
            this.stffid = stffid;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Collection_List_Activity.this);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Looks up the record by the stored database name, the staff id from preferences and
            // the record id.
            Cursor cur = db.Get_Collec_ById(staffPreference.getString("db_name", ""), staffPreference.getInt("Staff_ID", 0), pkId);
            JSONArray json_array = new JSONArray();
            json_array = Utils.getJsonFromCursor(cur);

            HttpRequest reg = new HttpRequest();
            JSONObject json = new JSONObject();

            try {
                // The server receives the service name, the record rows as a JSON string, the
                // staff id and the database name.
                json.put("prblm_service", "insert_collection");
                json.put("prblm_json", json_array.toString());
                json.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                json.put("db_name", staffPreference.getString("db_name", ""));


                response = reg.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", json);

                Log.e("Response and Request=", json + "====" + response);
                // Success is judged by the text "200" appearing anywhere in the response. Any
                // exception, including a null response, is caught here, so no flags change.
                if (response.toString().contains("200")) {
                    ContentValues values = new ContentValues();
                    // a handed-over payment has its paid side marked as synced too
                    if (stffid == 1) {
                        values.put("Col_Rec_Syn", 1);
                        values.put("Col_Paid_Syn", 1);
                    } else {
                        values.put("Col_Rec_Syn", 1);
                    }

                    // Writes the new flag values to this record in Rec_Payment_Master. Once both
                    // flags are 1, the edit, delete and report actions are refused for this row.
                    db.UpdateDataById("Rec_Payment_Master", pkId, values);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned value is unused; onPostExecute decides success from the response field
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.dismiss();
            // Checks for null so that a request that never returned shows Server Error instead of
            // throwing.
            if (response != null && response.toString().contains("200")) {
                GetLoadList();
                Utils.CommanDialog(Collection_List_Activity.this, "Submitted Successfully", "Success Message", false);
            } else {
                Utils.CommanDialog(Collection_List_Activity.this, "Server Error", "Error Message", false);
            }
        }
    }

    /**
     * Turns one record into label lines for the detail screen and keeps them in send_Array. A
     * missing key throws JSONException, which is caught, so the lines built up to that point are
     * returned.
     */
    public ArrayList<String> GetArrayFromJson(JSONObject jobj) {
        send_Array = new ArrayList<>();

        try {
            send_Array.add("Party Name         - ");
            send_Array.add(jobj.getString("Party_Name"));
            send_Array.add("Rec Date               - " + Utils.GetDateInIndianFormat(jobj.getString("Rec_Date")));
            send_Array.add("Coll. Type           - " + jobj.getString("Sales_Type1"));
            send_Array.add("Amount             - " + jobj.getString("Rec_Amt"));
            // Adds a commission line only when Comsn_Per is non-empty and above zero. For example,
            // "5" gives "Commision - 5%", while "0" adds no line. A non-integer value throws
            // NumberFormatException, which this catch does not handle.
            if(!TextUtils.isEmpty(jobj.getString("Comsn_Per"))) {
                if(Integer.parseInt(jobj.getString("Comsn_Per")) > 0) {
                    send_Array.add("Commision       - " + jobj.getString("Comsn_Per") + "%");
                }
            }
            send_Array.add("Firm Name             - " + jobj.getString("Firm_Name"));
            // Empty entries separate the party, payment type, handover and contact groups.
            send_Array.add("");
            if(jobj.getString("Rec_Type").equals("1")) {
                send_Array.add("Received Type             - Cheque");
                send_Array.add("Bank Name             - " + jobj.getString("Bank_Name"));
                send_Array.add("Branch Name             - " + jobj.getString("Bank_Branch"));
                send_Array.add("Cheque No     - " + jobj.getString("Cheque_No"));
                send_Array.add("Cheque Date   - " + Utils.GetDateInIndianFormat(jobj.getString("Cheque_Date")));
            } else {
                send_Array.add("Received Type             - Cash");
            }
            send_Array.add("");
            // A handover value of "1" adds the handover lines: "1" in Given_Type means handed to
            // the office, any other value means a bank deposit with bank and branch. Deposit date
            // and details are listed in both cases.
            if(jobj.getString("Pay_Hand_Over").equals("1")) {
                send_Array.add("Pay Handover          - Paid (Handover)");
                if(jobj.getString("Given_Type").equals("1")) {
                    send_Array.add("Given Type             - Handover to Office");
                } else {
                    send_Array.add("Given Type             - Deposited In Bank");
                    send_Array.add("Depo Bank             - " + jobj.getString("Depo_Bank"));
                    send_Array.add("Depo Branch           - " + jobj.getString("Depo_Branch"));
                }
                send_Array.add("Depo Date             - " + Utils.GetDateInIndianFormat(jobj.getString("Depo_Date")));
                send_Array.add("Depo Details          - " + jobj.getString("Depo_Detail"));
            } else {
                send_Array.add("Pay Handover             - Unpaid (Pending)");
            }
            send_Array.add("");
            send_Array.add("Extra           - " + jobj.getString("Extra"));
            send_Array.add("Phone No           - " + jobj.getString("Phone_No"));
            send_Array.add("Zone           - " + jobj.getString("Zone"));
            send_Array.add("");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send_Array;

    }
}
