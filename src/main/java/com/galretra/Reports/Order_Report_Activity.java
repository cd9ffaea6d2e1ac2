/*
 * Shows one staff member's order report for the date range passed in the launching intent, across
 * five tabs: per day, single-day orders, per month, per item and per category. Each tab clears the
 * shared Detail_Report list and refills it. When DataFrom is "L" it reads the local database
 * synchronously; otherwise it sends a server request whose result comes back through
 * onAsyncTaskFinished and goes to the loader of whichever tab layout is visible. Each loader binds
 * a new adapter and writes two footer totals. Tapping a day opens that day's orders, and tapping
 * an order opens its line items in Detail_View_Activity, read locally or fetched by
 * GetOrderDetailTask.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Detail_View_Activity;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Categorywise_Order_Report_Adaptor;
import com.galretra.adaptor.DateWise_Order_Report_Adaptor;
import com.galretra.adaptor.Detail_Order_Report_Adaptor;
import com.galretra.adaptor.Itemwise_Order_Report_Adaptor;
import com.galretra.adaptor.Monthwise_Order_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so the General_AsyncTask requests started by the list loaders can return
 * their rows through onAsyncTaskFinished. OnClickListener lets every tab, date and help button go
 * through the single switch in onClick.
 */
public class Order_Report_Activity extends Activity implements
        OnClickListener, MyAsyncTask {

    Button btn_date_wise, btn_month_wise, btn_item_wise, btn_help,
            btn_category_wise, btn_detail_report;
    /**
     * Theme colours and the server db_name come from the "StaffMngrData" preferences. Missing
     * colour keys default to 0, which Android treats as fully transparent.
     */
    SharedPreferences staffPreference;
    RelativeLayout top_bar_layout;
    LinearLayout tab_bar_layout, root, footer_view, spin_layout;
    DatabaseHandler db;
    LinearLayout date_wise_layout, detail_report_layout, month_wise_layout,
            item_wise_layout, ldatewiselayout, lnmonthwiselayout,
            ldetailswiselayout, category_wise_layout;
    Button btn_pre_date, btn_next_date;
    ListView lv_datewise, lv_monthwise, lv_itemwise, lv_categorywise, lv_detail;
    Categorywise_Order_Report_Adaptor categoryAdapter;
    TextView tv_txtTotal1, tv_txtTotal2, tv_Order_Not_Found,
            tv_detailwise_Order_Not_Found, txtTitle, tv_categoryTotal,
            tv_categoryweight, tv_category_No, tv_category_Date;
    /**
     * Used only by the date picker callback to take the picked year, month and day before they are
     * copied into the year, month and day fields.
     */
    Calendar myCalendar = Calendar.getInstance();
    private Bundle extra;
    /**
     * The range as received in the intent extras, also shown in the title. Every local query
     * converts these from dd/MM/yyyy to yyyy-MM-dd on each call.
     */
    String startDate = "", endDate = "";
    /**
     * Holds the last raw body returned by GetOrderDetailTask; it is written on that task's
     * background thread.
     */
    String response = "";
    Isconnected checkinternet;
    /**
     * Selects the data source everywhere. "L", compared case-insensitively, means the local
     * database. Any other value means the server report for REPORT_STAFF_ID, and that includes the
     * empty default when the extra is absent.
     */
    String DataFrom = "";
    String REPORT_STAFF_NAME = "";
    int REPORT_STAFF_ID = 0;
    /**
     * Server-side copies of startDate and endDate, produced by Utils.GetUSDateFormat. The remote
     * range requests add a time of day to these, never to startDate or endDate.
     */
    String from_date = "", To_date = "";
    DateWise_Order_Report_Adaptor datewise_adapter;
    Monthwise_Order_Report_Adaptor monthwise_adapter;
    Detail_Order_Report_Adaptor detail_report_adaptor;
    Itemwise_Order_Report_Adaptor itemwise_adapter;
    Button view_date_filter;
    /**
     * The single day shown in the detail tab and on view_date_filter. It starts as today and
     * changes through the previous/next buttons, the date picker and a tap on a date-wise row. It
     * is always rebuilt from year, month and day, so those three fields have to stay in step with
     * it.
     */
    String Current_Date = "";
    /**
     * The parts of Current_Date, with month zero-based as in Calendar, since they are filled from
     * Calendar.get and handed back to Calendar setters.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The one list behind every tab. Each fetch clears it first and local fetches refill it in
     * place. Remote results replace the reference outright, so an adapter built earlier may still
     * hold the old list; that is why every loader creates a fresh adapter.
     */
    private ArrayList<Map<String, String>> Detail_Report;
    private StaffManagemenApplication application;
    TextView btn_Share;

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the analytics session for this screen and records a screen-open event. onStop
        // closes the session started here.
        GoogleAnalytics.getInstance(this).reportActivityStart(Order_Report_Activity.this);
        Google_Analytic_Tracker.pushOpenScreenEvent(Order_Report_Activity.this, "Order_Report_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(Order_Report_Activity.this);
    }

    @SuppressWarnings("null")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_report_screen);

        // The extras may be missing entirely; then every string stays "" and REPORT_STAFF_ID stays
        // 0. Each getString is checked for null so a missing key also gives "" instead of null,
        // which keeps the later equalsIgnoreCase calls and string joins from failing.
        Bundle getData = getIntent().getExtras();
        extra = getData;
        if (extra != null) {
            startDate = extra.getString("start_date") != null
                    ? extra.getString("start_date") : "";
            endDate = extra.getString("end_date") != null ? extra
                    .getString("end_date") : "";
            DataFrom = extra.getString("DataFrom") != null ? extra
                    .getString("DataFrom") : "";
            REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME") != null ? extra
                    .getString("REPORT_STAFF_NAME") : "";
            // Defaults to 0 when the key is absent, and every remote request sends this value as
            // Staff_ID.
            REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);
            from_date = Utils.GetUSDateFormat(startDate);
            To_date = Utils.GetUSDateFormat(endDate);
        }

        // Connectivity is checked before the remote date-wise and detail requests and before
        // opening a remote order. Without a connection those paths show the network error dialog
        // and send nothing.
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = this.getSharedPreferences("StaffMngrData", 0);
        application = (StaffManagemenApplication) this.getApplicationContext();
        // The database helper is owned by the application object, so this screen shares that
        // instance instead of opening its own.
        db = application.getDbHelper();

        btn_Share = (TextView) this.findViewById(R.id.btnShare);

        top_bar_layout = (RelativeLayout) this
                .findViewById(R.id.top_bar_layout);
        tab_bar_layout = (LinearLayout) this.findViewById(R.id.tab_bar_layout);
        root = (LinearLayout) this.findViewById(R.id.root);
        footer_view = (LinearLayout) this.findViewById(R.id.footer_view);
        spin_layout = (LinearLayout) this.findViewById(R.id.spin_layout);

        lnmonthwiselayout = (LinearLayout) this
                .findViewById(R.id.lnmonthwiselayout);
        ldatewiselayout = (LinearLayout) this
                .findViewById(R.id.ldatewiselayout);
        ldetailswiselayout = (LinearLayout) this
                .findViewById(R.id.ldetailswiselayout);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        // "L" reports get a title naming them as the user's own; otherwise the staff name from the
        // intent is used. Both titles put startDate and endDate on a second line, joined by " - ".
        if (DataFrom.equalsIgnoreCase("L")) {
            txtTitle.setText("My Order Report" + " \n" + startDate + " - "
                    + endDate);
        } else {
            txtTitle.setText(REPORT_STAFF_NAME + "'s Order Report" + " \n"
                    + startDate + " - " + endDate);
        }
        btn_date_wise = (Button) this.findViewById(R.id.btn_date_wise);
        btn_month_wise = (Button) this.findViewById(R.id.btn_month_wise);
        btn_detail_report = (Button) this.findViewById(R.id.btn_detail_report);

        btn_item_wise = (Button) this.findViewById(R.id.btn_item_wise);
        btn_category_wise = (Button) this
                .findViewById(R.id.btn_category_wise);

        btn_help = (Button) this.findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);

        btn_pre_date = (Button) this.findViewById(R.id.btn_pre_date);
        btn_next_date = (Button) this.findViewById(R.id.btn_next_date);
        view_date_filter = (Button) this.findViewById(R.id.view_date_filter);

        tv_txtTotal1 = (TextView) this.findViewById(R.id.tv_txtTotal1);
        tv_txtTotal1.setSelected(true);
        tv_txtTotal2 = (TextView) this.findViewById(R.id.tv_txtTotal2);
        tv_txtTotal2.setSelected(true);
        tv_Order_Not_Found = (TextView) this
                .findViewById(R.id.tv_Order_Not_Found);
        tv_detailwise_Order_Not_Found = (TextView) this
                .findViewById(R.id.tv_detailwise_Order_Not_Found);

        date_wise_layout = (LinearLayout) this
                .findViewById(R.id.date_wise_layout);
        detail_report_layout = (LinearLayout) this
                .findViewById(R.id.detail_report_layout);
        month_wise_layout = (LinearLayout) this
                .findViewById(R.id.month_wise_layout);
        item_wise_layout = (LinearLayout) this
                .findViewById(R.id.item_wise_layout);

        category_wise_layout = (LinearLayout) this
                .findViewById(R.id.category_wise_layout);

        tv_categoryTotal = (TextView) this.findViewById(R.id.tv_categoryTotal);
        tv_categoryweight = (TextView) this
                .findViewById(R.id.tv_categoryweight);
        tv_category_No = (TextView) this.findViewById(R.id.tv_category_No);
        tv_category_Date = (TextView) this.findViewById(R.id.tv_category_Date);

        // Created before any listener or fetch can touch it; getDateWiseList below clears and
        // fills this same instance.
        Detail_Report = new ArrayList<Map<String, String>>();

        lv_datewise = (ListView) this.findViewById(R.id.lv_datewise);
        // A tap on a day row drills into that day: the row's date becomes Current_Date and the
        // detail tab opens for it.
        lv_datewise.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Local rows store the date as yyyy-MM-dd and are rewritten to dd-MM-yyyy first,
                // while server rows are taken as already being dd-MM-yyyy. Either way the value
                // reaches this one parser in a single format.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Calendar c = Calendar.getInstance();
                try {
                    String Order_Detail_Date = "";
                    if (DataFrom.equalsIgnoreCase("L")) {
                        Order_Detail_Date = Utils.GetFormatedDate(
                                Detail_Report.get(position).get("date"),
                                "yyyy-MM-dd", "dd-MM-yyyy");
                    } else {
                        Order_Detail_Date = Detail_Report.get(position).get(
                                "date");
                    }
                    // If parsing fails the exception is only printed and c keeps the current time,
                    // so the detail tab then opens on today instead of on the tapped day.
                    c.setTime(df.parse(Order_Detail_Date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Copies the parsed day into the shared fields so the previous/next buttons step
                // from the tapped day afterwards.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                Current_Date = Utils.CommanDateFormat(year, month, day);
                LoadTab(R.id.btn_detail_report);
            }
        });

        // Sends the item-wise report as plain text through the system chooser. The button is made
        // visible only on the item-wise tab, and getLoadFourthList hides it again when that list
        // is empty.
        btn_Share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // The body is built from Detail_Report at tap time, so the list must still hold
                // item-wise rows carrying qty, tot_weight and item_name.
                share.putExtra(Intent.EXTRA_TEXT, shareOrderItem());
                startActivity(Intent.createChooser(share, "Share"));

            }
        });
        lv_detail = (ListView) this.findViewById(R.id.lv_detail);
        // A tap on an order row opens its line items. The row's pk_pid and staff_id must be
        // numeric strings, or Integer.parseInt throws NumberFormatException before anything opens.
        lv_detail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String strItemId = Detail_Report.get(position).get("pk_pid");
                int ID = Integer.parseInt(strItemId);
                String name = Detail_Report.get(position).get("Party_Name");
                int staff_id = Integer.parseInt(Detail_Report.get(position)
                        .get("staff_id"));
                // Local orders are read synchronously and shown at once. The sub-detail cursor is
                // turned into a JSON array so Detail_View_Activity gets the same "jsonOBJ" and
                // "Title" extras as in the server path.
                if (DataFrom.equalsIgnoreCase("L")) {
                    Intent i = new Intent(Order_Report_Activity.this,
                            Detail_View_Activity.class);
                    JSONArray jsonArray = Utils.getJsonFromCursor(db
                            .getOrderSubDetails(ID));
                    i.putExtra("jsonOBJ", jsonArray.toString());
                    i.putExtra("Title", name);
                    startActivity(i);
                } else {
                    // Remote orders need a connection. GetOrderDetailTask fetches the lines and
                    // opens the same detail screen when it finishes.
                    if (checkinternet.isConnected()) {
                        new GetOrderDetailTask(ID, name, staff_id)
                                .execute();
                    } else {
                        Utils.CommanDialog(
                                Order_Report_Activity.this,
                                getString(R.string.network_error),
                                "Network Error", false);
                    }
                }
            }
        });
        lv_monthwise = (ListView) this.findViewById(R.id.lv_monthwise);
        lv_itemwise = (ListView) this.findViewById(R.id.lv_itemwise);
        lv_categorywise = (ListView) this.findViewById(R.id.lv_categorywise);

        // Applies the stored theme. The selected tab gets SubTitle_BG with Top_FC text and the
        // others are transparent with black text, the same scheme LoadTab reapplies on every tab
        // change.
        top_bar_layout
                .setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG",
                0));

        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        btn_date_wise
                .setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        btn_month_wise.setBackgroundColor(getResources().getColor(
                R.color.traparent));

        footer_view.setBackgroundColor(staffPreference
                .getInt("Bottom_BG", 0));
        tv_txtTotal1.setBackgroundColor(getResources().getColor(R.color.white));
        tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));
        spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

        btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
        btn_month_wise.setTextColor(getResources().getColor(R.color.black));
        btn_item_wise.setTextColor(getResources().getColor(R.color.black));
        btn_category_wise.setTextColor(getResources().getColor(R.color.black));

        // The detail tab defaults to today until a date-wise row tap or a date control changes it.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        Current_Date = Utils.CommanDateFormat(year, month, day);

        // The first tab loads before the listeners are attached. A remote result is routed by
        // date_wise_layout's visibility, which onCreate never sets, so this relies on that layout
        // being visible in its initial state.
        getDateWiseList();

        // Hides every content block except the date-wise one for the first screen.
        item_wise_layout.setVisibility(View.GONE);
        lnmonthwiselayout.setVisibility(View.GONE);
        ldatewiselayout.setVisibility(View.VISIBLE);
        ldetailswiselayout.setVisibility(View.GONE);

        // All tab, date and help buttons share onClick, which dispatches on the view id.
        btn_date_wise.setOnClickListener(Order_Report_Activity.this);
        btn_month_wise.setOnClickListener(Order_Report_Activity.this);
        btn_item_wise.setOnClickListener(Order_Report_Activity.this);
        btn_category_wise.setOnClickListener(Order_Report_Activity.this);
        btn_detail_report.setOnClickListener(Order_Report_Activity.this);

        btn_help.setOnClickListener(Order_Report_Activity.this);

        btn_next_date.setOnClickListener(Order_Report_Activity.this);
        btn_pre_date.setOnClickListener(Order_Report_Activity.this);
        view_date_filter.setOnClickListener(Order_Report_Activity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes every button on this screen. Tab buttons set the share button's visibility and call
     * LoadTab. The previous/next and picker controls change the selected day and reload the detail
     * list directly, without switching tabs.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_help:
                Utils.DisplayHelpFromTable(this, 11);
                break;

            case R.id.btn_pre_date: {
                // Steps one day back from the current year, month and day, shows the new date on
                // the picker button and reloads the detail list for it.
                day--;
                Current_Date = Utils.GetPreviousDate(year, month, day);
                view_date_filter.setText(Current_Date);
                geDetailReportList(Current_Date);
                break;
            }
            case R.id.btn_next_date: {
                // Steps one day forward in the same way, rebuilding Current_Date with
                // Utils.GetNextDate and reloading the detail list.
                day++;
                Current_Date = Utils.GetNextDate(year, month, day);
                view_date_filter.setText(Current_Date);
                geDetailReportList(Current_Date);
                break;
            }
            // Opens the date picker. The chosen day replaces year, month and day, then the detail
            // list reloads. monthOfYear is zero-based like Calendar's month, so it can be set on
            // myCalendar unchanged.
            case R.id.view_date_filter:

                AppDialogUtils.showDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog patePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, selectedYear);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        year = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);

                        // geDetailReportList also writes the date onto view_date_filter, so it is
                        // not set here.
                        Current_Date = Utils.CommanDateFormat(year, month, day);
                        geDetailReportList(Current_Date);
                    }
                });
                break;
            // Only the item-wise tab offers sharing, so every other tab hides the share button
            // first. INVISIBLE keeps its space in the layout.
            case R.id.btn_date_wise:
                btn_Share.setVisibility(View.INVISIBLE);
                LoadTab(R.id.btn_date_wise);
                break;
            case R.id.btn_category_wise:
                btn_Share.setVisibility(View.INVISIBLE);
                LoadTab(R.id.btn_category_wise);
                break;
            case R.id.btn_detail_report:
                btn_Share.setVisibility(View.INVISIBLE);
                LoadTab(R.id.btn_detail_report);
                break;

            case R.id.btn_month_wise:
                btn_Share.setVisibility(View.INVISIBLE);
                LoadTab(R.id.btn_month_wise);
                break;
            case R.id.btn_item_wise:
                btn_Share.setVisibility(View.VISIBLE);
                LoadTab(R.id.btn_item_wise);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the visible tab. It highlights the chosen button, shows that tab's content blocks
     * and hides all others, resets both footer totals to "0", then starts the tab's fetch.
     * Visibility must be set before the fetch, because onAsyncTaskFinished picks the loader from
     * whichever tab layout is visible. The zeroed totals remain if no result arrives.
     */
    private void LoadTab(int Id) {

        switch (Id) {
            case R.id.btn_date_wise:
                btn_date_wise.setBackgroundColor(staffPreference.getInt(
                        "SubTitle_BG", 0));
                btn_month_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_detail_report.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_item_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_category_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));

                btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
                btn_month_wise.setTextColor(getResources().getColor(
                        R.color.black));
                btn_item_wise
                        .setTextColor(getResources().getColor(R.color.black));
                btn_detail_report.setTextColor(getResources().getColor(
                        R.color.black));
                btn_category_wise.setTextColor(getResources().getColor(
                        R.color.black));

                // The date-wise content is date_wise_layout together with ldatewiselayout; every
                // other block is hidden.
                date_wise_layout.setVisibility(View.VISIBLE);
                month_wise_layout.setVisibility(View.GONE);
                detail_report_layout.setVisibility(View.GONE);
                item_wise_layout.setVisibility(View.GONE);
                lnmonthwiselayout.setVisibility(View.GONE);
                ldatewiselayout.setVisibility(View.VISIBLE);
                ldetailswiselayout.setVisibility(View.GONE);
                category_wise_layout.setVisibility(View.GONE);

                // The date-wise tab uses both totals: order count in the first and amount in the
                // second.
                tv_txtTotal1.setText("0");
                tv_txtTotal2.setText("0");
                tv_txtTotal1.setVisibility(View.VISIBLE);
                tv_txtTotal2.setVisibility(View.VISIBLE);

                getDateWiseList();
                break;
            // The detail tab shows a single day's orders, driven by Current_Date instead of the
            // intent's range.
            case R.id.btn_detail_report:
                btn_date_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_month_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_item_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_detail_report.setBackgroundColor(staffPreference.getInt(
                        "SubTitle_BG", 0));
                btn_category_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));

                btn_date_wise.setTextColor(getResources()
                        .getColor(R.color.black));
                btn_month_wise.setTextColor(getResources().getColor(
                        R.color.black));
                btn_item_wise
                        .setTextColor(getResources().getColor(R.color.black));
                btn_detail_report.setTextColor(staffPreference.getInt("Top_FC",
                        0));
                btn_category_wise.setTextColor(getResources().getColor(
                        R.color.black));

                date_wise_layout.setVisibility(View.GONE);
                month_wise_layout.setVisibility(View.GONE);
                detail_report_layout.setVisibility(View.VISIBLE);
                item_wise_layout.setVisibility(View.GONE);
                lnmonthwiselayout.setVisibility(View.GONE);
                ldatewiselayout.setVisibility(View.GONE);
                ldetailswiselayout.setVisibility(View.VISIBLE);
                category_wise_layout.setVisibility(View.GONE);

                tv_txtTotal1.setText("0");
                tv_txtTotal2.setText("0");
                // Only the amount total applies to a single day's orders, so tv_txtTotal1 is
                // hidden. Every other tab makes it visible again.
                tv_txtTotal1.setVisibility(View.GONE);
                tv_txtTotal2.setVisibility(View.VISIBLE);

                // Loads whatever day Current_Date holds, which a date-wise row tap may have just
                // set.
                geDetailReportList(Current_Date);

                break;
            // The month-wise tab shows month_wise_layout and lnmonthwiselayout and totals count
            // and amount, like the date-wise tab.
            case R.id.btn_month_wise:
                btn_date_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_month_wise.setBackgroundColor(staffPreference.getInt(
                        "SubTitle_BG", 0));
                btn_detail_report.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_item_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_category_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));

                btn_item_wise
                        .setTextColor(getResources().getColor(R.color.black));
                btn_date_wise.setTextColor(getResources()
                        .getColor(R.color.black));
                btn_month_wise.setTextColor(staffPreference
                        .getInt("Top_FC", 0));
                btn_detail_report.setTextColor(getResources().getColor(
                        R.color.black));
                btn_category_wise.setTextColor(getResources().getColor(
                        R.color.black));

                date_wise_layout.setVisibility(View.GONE);
                month_wise_layout.setVisibility(View.VISIBLE);
                detail_report_layout.setVisibility(View.GONE);
                item_wise_layout.setVisibility(View.GONE);
                lnmonthwiselayout.setVisibility(View.VISIBLE);
                ldatewiselayout.setVisibility(View.GONE);
                ldetailswiselayout.setVisibility(View.GONE);
                category_wise_layout.setVisibility(View.GONE);

                tv_txtTotal1.setText("0");
                tv_txtTotal2.setText("0");
                tv_txtTotal1.setVisibility(View.VISIBLE);
                tv_txtTotal2.setVisibility(View.VISIBLE);

                getMonthWiseList();
                break;
            // The item-wise tab totals quantity and weight.
            case R.id.btn_item_wise:
                btn_date_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_item_wise.setBackgroundColor(staffPreference.getInt(
                        "SubTitle_BG", 0));
                btn_detail_report.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_month_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_category_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));

                btn_month_wise.setTextColor(getResources().getColor(
                        R.color.black));
                btn_date_wise.setTextColor(getResources()
                        .getColor(R.color.black));
                btn_item_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
                btn_detail_report.setTextColor(getResources().getColor(
                        R.color.black));
                btn_category_wise.setTextColor(getResources().getColor(
                        R.color.black));

                date_wise_layout.setVisibility(View.GONE);
                month_wise_layout.setVisibility(View.GONE);
                detail_report_layout.setVisibility(View.GONE);
                item_wise_layout.setVisibility(View.VISIBLE);
                lnmonthwiselayout.setVisibility(View.GONE);
                ldatewiselayout.setVisibility(View.GONE);
                ldetailswiselayout.setVisibility(View.GONE);
                category_wise_layout.setVisibility(View.GONE);

                tv_txtTotal1.setText("0");
                tv_txtTotal2.setText("0");
                tv_txtTotal1.setVisibility(View.VISIBLE);
                tv_txtTotal2.setVisibility(View.VISIBLE);

                getItemWiseList();
                break;
            // The category-wise tab also totals quantity and weight, read from the category rows.
            case R.id.btn_category_wise:
                btn_date_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_month_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_item_wise.setBackgroundColor(getResources().getColor(
                        R.color.traparent));
                btn_category_wise.setBackgroundColor(staffPreference.getInt(
                        "SubTitle_BG", 0));
                btn_detail_report.setBackgroundColor(getResources().getColor(
                        R.color.traparent));

                btn_month_wise.setTextColor(getResources().getColor(
                        R.color.black));
                btn_item_wise
                        .setTextColor(getResources().getColor(R.color.black));
                btn_date_wise.setTextColor(getResources()
                        .getColor(R.color.black));
                btn_category_wise.setTextColor(staffPreference.getInt("Top_FC",
                        0));
                btn_detail_report.setTextColor(getResources().getColor(
                        R.color.black));

                date_wise_layout.setVisibility(View.GONE);
                month_wise_layout.setVisibility(View.GONE);
                detail_report_layout.setVisibility(View.GONE);
                item_wise_layout.setVisibility(View.GONE);
                lnmonthwiselayout.setVisibility(View.GONE);
                ldatewiselayout.setVisibility(View.GONE);
                ldetailswiselayout.setVisibility(View.GONE);
                category_wise_layout.setVisibility(View.VISIBLE);

                tv_txtTotal1.setText("0");
                tv_txtTotal2.setText("0");
                tv_txtTotal1.setVisibility(View.VISIBLE);
                tv_txtTotal2.setVisibility(View.VISIBLE);

                getCategoryWiseList();
                break;

            default:
                break;
        }
    }

    /**
     * Loads per-day order rows for the intent's range. Locally it converts both ends to
     * yyyy-MM-dd, queries and binds at once. Remotely it needs a connection, posts the range and
     * leaves binding to onAsyncTaskFinished.
     */
    public void getDateWiseList() {
        // Cleared first so rows from the previous tab never mix with these.
        Detail_Report.clear();
        if (DataFrom.equalsIgnoreCase("L")) {

            // The local query takes yyyy-MM-dd, so both ends are reformatted from the dd/MM/yyyy
            // form of the extras.
            Detail_Report.addAll(Utils.getArrayListFromCursor(db
                    .getDateWiseOrder(Utils.GetFormatedDate(startDate,
                                    "dd/MM/yyyy", "yyyy-MM-dd"),
                            Utils.GetFormatedDate(endDate, "dd/MM/yyyy",
                                    "yyyy-MM-dd"))));

            getLoadFirstList(Detail_Report);
        } else {
            if (checkinternet.isConnected()) {

                JSONObject jsonSendData_start = new JSONObject();
                try {
                    jsonSendData_start.put("db_name",
                            staffPreference.getString("db_name", "").trim());
                    jsonSendData_start.put("Staff_ID", REPORT_STAFF_ID);
                    // Appending 00:00:00 to the start and 23:59:59 to the end makes the server
                    // range cover both end days in full, not stop at the start of the last day.
                    jsonSendData_start.put("From_Date", from_date + " 00:00:00");
                    jsonSendData_start.put("To_Date", To_date + " 23:59:59");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // General_AsyncTask posts this JSON body with this activity passed as the
                // MyAsyncTask listener; onAsyncTaskFinished receives the rows.
                new General_AsyncTask(this,
                        "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_datewise",
                        jsonSendData_start, this).execute();

            } else {
                // Without a connection no request is sent and the list stays cleared.
                Utils.CommanDialog(Order_Report_Activity.this,
                        getString(R.string.network_error), "Network Error",
                        false);
            }
        }
    }

    /**
     * Sums order count and amount over the date-wise rows into the footer. A row with an empty
     * tot_amt is skipped whole, including its no_of_order. A counted row's no_of_order must parse
     * as an integer.
     */
    private void GetDateWiseTotal() {
        double tot_amt = 0, no_of_order = 0;
        for (int i = 0; i < Detail_Report.size(); i++) {
            if (!Detail_Report.get(i).get("tot_amt").equals("")) {

                no_of_order = no_of_order
                        + Integer.parseInt(Detail_Report.get(i).get(
                        "no_of_order"));

                tot_amt = tot_amt
                        + Double.parseDouble(Detail_Report.get(i).get("tot_amt"));
            }
        }
        // Rounds to three decimals with a US-locale format, then reparses so Double.toString drops
        // trailing zeros. For example, 12 orders become "12.000", then 12.0, and show as "12.0",
        // while 1234.5678 shows as "1234.568". Values of ten million or more print in exponent
        // form, such as "1.2345678E7". Locale.US keeps the decimal separator a dot so
        // Double.valueOf can read it.
        tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", no_of_order))));
        tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_amt))));
    }

    /**
     * Loads the orders of one day for the detail tab. The same date is used as both ends: locally
     * both are converted from dd/MM/yyyy, and remotely the day is expanded from 00:00:00 to
     * 23:59:59.
     */
    private void geDetailReportList(String selected_date) {
        Detail_Report.clear();
        // Puts the date on the picker button before fetching, so the button shows the requested
        // day even if the fetch is slow or fails.
        view_date_filter.setText(selected_date);
        if (DataFrom.equalsIgnoreCase("L")) {
            Detail_Report.addAll(Utils.getArrayListFromCursor(db
                    .getDetailOrderReport(Utils.GetFormatedDate(selected_date,
                                    "dd/MM/yyyy", "yyyy-MM-dd"),
                            Utils.GetFormatedDate(selected_date, "dd/MM/yyyy",
                                    "yyyy-MM-dd"))));
            getLoadSecondList(Detail_Report);
        } else {
            if (checkinternet.isConnected()) {

                JSONObject jsonSendData_start = new JSONObject();
                try {
                    jsonSendData_start.put("db_name",
                            staffPreference.getString("db_name", "").trim());
                    jsonSendData_start.put("Staff_ID", REPORT_STAFF_ID);
                    // Utils.GetUSDateFormat turns the dd/MM/yyyy selection into the server's date
                    // form, the same conversion onCreate applies to the range.
                    jsonSendData_start.put("From_Date",
                            Utils.GetUSDateFormat(selected_date) + " 00:00:00");
                    jsonSendData_start.put("To_Date",
                            Utils.GetUSDateFormat(selected_date) + " 23:59:59");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                new General_AsyncTask(this,
                        "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_main_web",
                        jsonSendData_start, this).execute();

            } else {
                Utils.CommanDialog(Order_Report_Activity.this,
                        getString(R.string.network_error), "Network Error",
                        false);
            }
        }
    }

    /**
     * Sums Tot_Amt over the day's orders into the amount footer; the detail rows use this
     * capitalised key, not tot_amt. Empty amounts are skipped; any other value must parse as a
     * double.
     */
    private void GetDetailWiseTotal() {
        double tot_amt = 0;
        for (int i = 0; i < Detail_Report.size(); i++) {
            if (!Detail_Report.get(i).get("Tot_Amt").equals("")) {
                tot_amt = tot_amt
                        + Double.parseDouble((Detail_Report.get(i).get("Tot_Amt")));
            }
        }
        tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_amt))));
    }

    /**
     * Month-wise rows for the intent's range, read locally or posted to the server in the same way
     * as getDateWiseList.
     */
    public void getMonthWiseList() {
        Detail_Report.clear();
        if (DataFrom.equalsIgnoreCase("L")) {
            Detail_Report.addAll(Utils.getArrayListFromCursor(db
                    .getMonthWiseOrder(Utils.GetFormatedDate(startDate,
                                    "dd/MM/yyyy", "yyyy-MM-dd"),
                            Utils.GetFormatedDate(endDate, "dd/MM/yyyy",
                                    "yyyy-MM-dd"))));
            getLoadThirdList(Detail_Report);
        } else {
            JSONObject jsonSendData_start = new JSONObject();
            try {
                jsonSendData_start.put("db_name",
                        staffPreference.getString("db_name", "").trim());
                jsonSendData_start.put("Staff_ID", REPORT_STAFF_ID);
                jsonSendData_start.put("From_Date", from_date + " 00:00:00");
                jsonSendData_start.put("To_Date", To_date + " 23:59:59");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            new General_AsyncTask(this,
                    "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_monthwise",
                    jsonSendData_start, this).execute();

        }
    }

    /**
     * Item-wise rows; both the share text and GetItemWiseTotal read qty, tot_weight and item_name
     * from them.
     */
    public void getItemWiseList() {
        Detail_Report.clear();
        if (DataFrom.equalsIgnoreCase("L")) {

            Detail_Report.addAll(Utils.getArrayListFromCursor(db
                    .getItemWiseOrder(Utils.GetFormatedDate(startDate,
                                    "dd/MM/yyyy", "yyyy-MM-dd"),
                            Utils.GetFormatedDate(endDate, "dd/MM/yyyy",
                                    "yyyy-MM-dd"))));
            getLoadFourthList(Detail_Report);
        } else {
            JSONObject jsonSendData_start = new JSONObject();
            try {
                jsonSendData_start.put("db_name",
                        staffPreference.getString("db_name", "").trim());
                jsonSendData_start.put("Staff_ID", REPORT_STAFF_ID);
                jsonSendData_start.put("From_Date", from_date + " 00:00:00");
                jsonSendData_start.put("To_Date", To_date + " 23:59:59");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            new General_AsyncTask(this,
                    "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_only_item_wise",
                    jsonSendData_start, this).execute();

        }
    }

    /**
     * Category-wise rows; GetCategoryWiseTotal reads qty and total_weight from them.
     */
    public void getCategoryWiseList() {
        Detail_Report.clear();
        if (DataFrom.equalsIgnoreCase("L")) {
            Detail_Report.addAll(Utils.getArrayListFromCursor(db
                    .getCategoryWiseOrder(Utils.GetFormatedDate(startDate,
                                    "dd/MM/yyyy", "yyyy-MM-dd"),
                            Utils.GetFormatedDate(endDate, "dd/MM/yyyy",
                                    "yyyy-MM-dd"))));
            getLoadFifthList(Detail_Report);
        } else {
            JSONObject jsonSendData_start = new JSONObject();
            try {
                jsonSendData_start.put("db_name",
                        staffPreference.getString("db_name", "").trim());
                jsonSendData_start.put("Staff_ID", REPORT_STAFF_ID);
                jsonSendData_start.put("From_Date", from_date + " 00:00:00");
                jsonSendData_start.put("To_Date", To_date + " 23:59:59");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            new General_AsyncTask(this,
                    "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_category_wise",
                    jsonSendData_start, this).execute();

        }
    }

    /**
     * Works like GetDateWiseTotal, except no_of_order is parsed as a double, so a fractional count
     * is accepted here.
     */
    private void GetMonthWiseTotal() {
        double tot_amt = 0;
        double no_of_order = 0;
        for (int i = 0; i < Detail_Report.size(); i++) {
            if (!Detail_Report.get(i).get("tot_amt").equals("")) {

                tot_amt = tot_amt
                        + Double.parseDouble(Detail_Report.get(i).get("tot_amt"));
                no_of_order = no_of_order
                        + Double.parseDouble(Detail_Report.get(i).get(
                        "no_of_order"));
            }
        }
        tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", no_of_order))));
        tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_amt))));
    }

    /**
     * Sums quantity and weight over the item-wise rows. A row counts only if qty is non-empty, and
     * then its tot_weight must parse too.
     */
    private void GetItemWiseTotal() {
        double tot_qty = 0, tot_weight = 0;
        for (int i = 0; i < Detail_Report.size(); i++) {
            if (!Detail_Report.get(i).get("qty").equals("")) {

                tot_weight = tot_weight
                        + Double.parseDouble(Detail_Report.get(i).get(
                        "tot_weight"));
                tot_qty = tot_qty
                        + Double.parseDouble(Detail_Report.get(i).get("qty"));
            }
        }
        tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_qty))));
        tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_weight))));
    }

    /**
     * Same as the item totals, except the weight comes from total_weight, the key the category
     * rows carry.
     */
    private void GetCategoryWiseTotal() {
        double tot_weight = 0, tot_qty = 0;
        for (int i = 0; i < Detail_Report.size(); i++) {
            if (!Detail_Report.get(i).get("qty").equals("")) {

                tot_weight = tot_weight
                        + Double.parseDouble(Detail_Report.get(i).get(
                        "total_weight"));
                tot_qty = tot_qty
                        + Double.parseDouble(Detail_Report.get(i).get("qty"));
            }
        }
        tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_qty))));
        tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(
                Locale.US, "%.3f", tot_weight))));
    }

    /**
     * Finishes the screen and plays the slide-out-right transition instead of the default one.
     */
    @Override
    public void onBackPressed() {
        Order_Report_Activity.this.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Receives the server rows for a remote fetch. The loader is chosen by checking the tab
     * layouts in this order and taking the first visible one, which is why LoadTab sets visibility
     * before fetching.
     */
    @Override
    public void onAsyncTaskFinished(ArrayList<Map<String, String>> list) {

        // Replaces the shared list reference; the loaders read this field, not their parameter.
        Detail_Report = list;

        if (date_wise_layout.getVisibility() == View.VISIBLE) {
            getLoadFirstList(Detail_Report);
        } else if (detail_report_layout.getVisibility() == View.VISIBLE) {
            getLoadSecondList(Detail_Report);
        } else if (month_wise_layout.getVisibility() == View.VISIBLE) {
            getLoadThirdList(Detail_Report);
        } else if (item_wise_layout.getVisibility() == View.VISIBLE) {
            getLoadFourthList(Detail_Report);
        } else if (category_wise_layout.getVisibility() == View.VISIBLE) {
            getLoadFifthList(Detail_Report);
        }
    }

    /**
     * The date-wise loader: toggles the empty message, binds a new adapter over Detail_Report and
     * refreshes the totals. Every caller passes Detail_Report itself, so the field and the
     * parameter are the same list.
     */
    public void getLoadFirstList(ArrayList<Map<String, String>> list) {
        if (Detail_Report.size() > 0) {
            tv_Order_Not_Found.setVisibility(View.GONE);
        } else {
            tv_Order_Not_Found.setVisibility(View.VISIBLE);
            tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
        }

        // A new adapter is built each time because Detail_Report may be a different list object
        // after a remote load.
        datewise_adapter = new DateWise_Order_Report_Adaptor(
                Order_Report_Activity.this, Detail_Report, DataFrom);
        lv_datewise.setAdapter(datewise_adapter);

        GetDateWiseTotal();
    }

    /**
     * The detail loader uses its own empty-message view, separate from the tv_Order_Not_Found
     * shared by the range tabs.
     */
    public void getLoadSecondList(ArrayList<Map<String, String>> list) {
        if (Detail_Report.size() > 0) {
            tv_detailwise_Order_Not_Found.setVisibility(View.GONE);
        } else {
            tv_detailwise_Order_Not_Found.setVisibility(View.VISIBLE);
            tv_detailwise_Order_Not_Found.setText(getString(R.string.exp_not_found));
        }

        detail_report_adaptor = new Detail_Order_Report_Adaptor(
                Order_Report_Activity.this, Detail_Report, DataFrom);
        lv_detail.setAdapter(detail_report_adaptor);

        GetDetailWiseTotal();
    }

    /**
     * The month-wise loader, following the same pattern as the date-wise one.
     */
    public void getLoadThirdList(ArrayList<Map<String, String>> list) {
        if (Detail_Report.size() > 0) {
            tv_Order_Not_Found.setVisibility(View.GONE);
        } else {
            tv_Order_Not_Found.setVisibility(View.VISIBLE);
            tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
        }

        monthwise_adapter = new Monthwise_Order_Report_Adaptor(
                Order_Report_Activity.this, Detail_Report, DataFrom);
        lv_monthwise.setAdapter(monthwise_adapter);
        GetMonthWiseTotal();
    }

    /**
     * The item-wise loader; it also shows the share button only when there are rows to share.
     */
    public void getLoadFourthList(ArrayList<Map<String, String>> list) {

        if (Detail_Report.size() > 0) {
            tv_Order_Not_Found.setVisibility(View.GONE);
            btn_Share.setVisibility(View.VISIBLE);
        } else {
            btn_Share.setVisibility(View.INVISIBLE);
            tv_Order_Not_Found.setVisibility(View.VISIBLE);
            tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
        }

        itemwise_adapter = new Itemwise_Order_Report_Adaptor(
                Order_Report_Activity.this, Detail_Report, DataFrom);
        lv_itemwise.setAdapter(itemwise_adapter);
        GetItemWiseTotal();
    }

    /**
     * Builds the plain-text share body: a header with user_name (or "My" if it is missing), a
     * column heading, one "name  -  qty  -  weight" line per row, and a totals line. With no rows
     * only the header lines are returned. Every row must hold numeric qty and tot_weight, or
     * parseDouble throws.
     */
    private String shareOrderItem() {
        String value = "";

        value = staffPreference.getString("user_name", "My")
                + " Order Report";
        value = value + "\n";
        value = value + "------------------------------------";
        value = value + "\n";
        value = value + "Item Name    -    Qty   -   Weight";
        value = value + "\n";
        value = value + "-------------------------------------";
        if (Detail_Report.size() > 0) {
            for (int i = 0; i < Detail_Report.size(); i++) {

                // Uses the same three-decimal rounding as the footers, so qty 2 becomes "2.0" and
                // weight 0.12345 becomes "0.123".
                String strQty = String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Double.parseDouble(Detail_Report.get(i).get("qty")))));
                String strWeight = String.valueOf(Double.valueOf(String.format(
                        Locale.US, "%.3f", Double.parseDouble(Detail_Report.get(i).get("tot_weight")))));

                value = value + "\n";
                String strItemName = Detail_Report.get(i).get("item_name");
                value = value + strItemName + "  -  " + strQty + "  -  "
                        + strWeight;

            }
            value = value + "\n";
            value = value + "-------------------------------------";
            value = value + "\n";
            // The totals are copied from the footer views instead of recomputed, so they match
            // what GetItemWiseTotal last wrote.
            value = value + "   Total:- " + tv_txtTotal1.getText().toString()
                    + "  -  " + tv_txtTotal2.getText().toString();

        }
        return value;
    }

    /**
     * The category-wise loader; it shares tv_Order_Not_Found with the other range tabs.
     */
    public void getLoadFifthList(ArrayList<Map<String, String>> list_category) {
        if (Detail_Report.size() > 0) {
            tv_Order_Not_Found.setVisibility(View.GONE);
        } else {
            tv_Order_Not_Found.setVisibility(View.VISIBLE);
            tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
        }
        categoryAdapter = new Categorywise_Order_Report_Adaptor(
                Order_Report_Activity.this, Detail_Report, DataFrom);
        lv_categorywise.setAdapter(categoryAdapter);
        GetCategoryWiseTotal();
    }

    // Get Items From Order main
    public class GetOrderDetailTask extends AsyncTask<Void, Void, JSONArray> {
        /**
         * jsonArray stays null unless the server returned a non-empty body that parsed as a JSON
         * array; strMsg is set when an exception is caught.
         */
        String strDbName = "", strMsg = "";
        int ID = 0, staff_id;
        JSONArray jsonArray;
        String name;
        MyCustomProgressDialog dialog;

        /**
         * Takes the tapped order's ID, its title name and its staff id on the UI thread before
         * execute.
         */
        public GetOrderDetailTask(int ID, String name, int staff_id) {
            this.ID = ID;
            this.name = name;
            this.staff_id = staff_id;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MyCustomProgressDialog(Order_Report_Activity.this);
            dialog.show();
        }

        @Override
        protected JSONArray doInBackground(Void... arg0) {
            // Runs off the UI thread; it reads db_name from the preferences and posts it together
            // with the tapped row's ID.
            HttpRequest jsonParser = new HttpRequest();
            JSONObject jsData = new JSONObject();
            try {
                jsData.put("db_name",
                        staffPreference.getString("db_name", "").trim());
                jsData.put("Staff_ID", ID);
                Log.e("", "get_order_sub_web jsData ================>" + jsData);
                // The post is synchronous within this background method, and the raw body is
                // stored in the activity's response field.
                response = jsonParser.sendJSONPost(
                        "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_order_sub_web",
                        jsData);
                Log.e("", "get_order_sub_web response ================>" + response);
                // An empty body leaves jsonArray null, which onPostExecute reports as no data.
                if (response.length() > 0) {
                    jsonArray = new JSONArray(response);
                }
            } catch (Exception e) {
                // Any network or parse error ends up here, and the method still returns whatever
                // jsonArray holds.
                strMsg = "Server Error!";
                e.printStackTrace();
            }
            return jsonArray;
        }

        @Override
        protected void onPostExecute(JSONArray jsonData) {
            // Dismissed first so the dialog closes on both the success and the no-data path.
            dialog.dismiss();

            // A non-null array, even an empty one, opens the detail screen with the same extras as
            // the local path; null shows the "No Data Found!" toast.
            if (jsonData != null) {
                Intent i = new Intent(Order_Report_Activity.this,
                        Detail_View_Activity.class);
                i.putExtra("jsonOBJ", jsonData.toString());
                i.putExtra("Title", name);
                startActivity(i);
            } else {
                Toast.makeText(Order_Report_Activity.this, "No Data Found!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
