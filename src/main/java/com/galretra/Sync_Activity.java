/*
 * Shows a screen of sync buttons, each of which starts a Sync_Data task identified by a fixed code
 * string, and colours the screen from stored preferences. onCreate inflates the layout, takes the
 * shared DatabaseHandler from the application object and registers this activity as the click
 * listener of every button. onResume then reloads the theme colours and the staff and database
 * identifiers into fields, two of them public statics that other classes can read. onClick turns
 * the clicked view's id into a code and runs a new Sync_Data, passing this activity both as its
 * context and as its OnTaskCompleted listener. Analytics start and stop reporting is tied to
 * onStart and onStop.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

/**
 * Implementing both interfaces lets the same instance receive the button clicks and be handed to
 * Sync_Data as the completion listener, so no separate listener objects are created.
 */
public class Sync_Activity extends Activity implements View.OnClickListener,
        OnTaskCompleted {
    /**
     * Static, so it keeps the DatabaseHandler reference taken from the application object beyond
     * this instance; it is reassigned on every onCreate, so each new instance of the screen
     * refreshes it.
     */
    static DatabaseHandler db;
    /**
     * Public static, so other classes can read the id of the last screen to resume; it holds 0
     * until onResume has run, and also when the "Staff_ID" preference is absent.
     */
    public static int staff_id;
    /**
     * Starts as the empty string and is overwritten with the "db_name" preference on each
     * onResume, with the empty string again as the fallback when the key is missing.
     */
    public static String db_name = "";
    static int status,isApproved,   Ser_ID,Pk_PID;
    static String response = "",Approved_Comment,Approved_By;


    TextView txtTitle;
    RelativeLayout top_bar_layout, root;
    SharedPreferences staffPreference;
    Isconnected checkinternet;
    Help sHelp;
    Button sync_tour, btn_update_Tour, btn_upld_entry, btn_upload_expenses,
            btn_upload_collec, btn_upload_sales, btn_update_entry,
            btn_update_collec, btn_upload_leaves, btn_dwnld_leaves,
            btn_upload_pros_client, btn_upload_change_req, btn_dwnld_All,
            btn_upload_All, btn_update_All, btn_dwnld_staff, btn_send_msg,
            btn_send_news, btn_dwnld_zone, btn_dwnld_new_zone,
            btn_dwnld_com_news, btn_dwnld_com_msg, btn_dwnld_compalin,
            btn_dwnld_future_tour_plan, btn_dwnld_parties,
            btn_dwnld_new_parties, btn_dwnld_help, btn_dwnld_new_help,
            btn_dwnld_profile, btn_dwnld_dept, btn_dwnld_new_dept,
            btn_dwnld_desig, btn_dwnld_new_desig, btn_dwnld_new_Items,btn_dwnld_All_Items,
            btn_upload_orders, btn_dwnld_Item_SetUp, btn_dwnld_Delivery,
            btn_dwnld_Gifts, btn_dwnld_Presentations, btn_dwnld_Price,
            btn_dwnld_Scheme,btn_dwnld_routes,btn_dwnld_surveysetup,btn_dwnld_surveymaster;
    /**
     * Declared apart from the group above but bound and handled the same way, with its own case in
     * onClick.
     */
    Button btn_dwnld_all_multy_party;
    private StaffManagemenApplication application;


    @Override
    protected void onStart()
    {
        super.onStart();
        // This call is balanced by reportActivityStop in onStop; both use the same GoogleAnalytics
        // instance, so reporting of this screen covers only the time between onStart and onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Logs an open-screen event under the fixed name "Sync_Activity" every time the screen
        // becomes visible, including on return from another screen, not only on first creation.
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Sync_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Without this stop call, analytics would count the activity as still running after it
        // leaves the screen.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise every lookup
        // returns null and the first setOnClickListener or setText throws a NullPointerException.
        setContentView(R.layout.sync_activity);
         checkinternet = new Isconnected(getApplicationContext());
         sHelp = new Help(getApplicationContext());

        // The cast succeeds only if the manifest declares StaffManagemenApplication as the
        // application class; otherwise a ClassCastException is thrown here.
        application = (StaffManagemenApplication) getApplicationContext();
        // The handler comes from the application object rather than being built here, so this
        // screen reuses whatever instance the application holds.
        db = application.getDbHelper();

        // Mode 0 is Context.MODE_PRIVATE; the file name must match the one other screens write to,
        // or onResume will read only the defaults.
        staffPreference = getSharedPreferences("StaffMngrData", 0);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        // The title text is set in code here, while its colour is applied later in onResume from
        // the "Top_FC" preference.
        txtTitle.setText("Sync Data");
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);


        // Every id looked up from here on must exist in R.layout.sync_activity, because each
        // result is used without a null check when its listener is set.
        sync_tour = (Button) findViewById(R.id.sync_tour);
        btn_update_Tour = (Button) findViewById(R.id.btn_update_Tour);
        btn_dwnld_com_news = (Button) findViewById(R.id.btn_dwnld_com_news);
        btn_dwnld_com_msg = (Button) findViewById(R.id.btn_dwnld_com_msg);
        btn_dwnld_compalin = (Button) findViewById(R.id.btn_dwnld_compalin);
        btn_dwnld_future_tour_plan = (Button) findViewById(R.id.btn_dwnld_future_tour_plan);
        btn_dwnld_parties = (Button) findViewById(R.id.btn_dwnld_parties);
        btn_dwnld_new_parties = (Button) findViewById(R.id.btn_dwnld_new_parties);
        btn_dwnld_help = (Button) findViewById(R.id.btn_dwnld_help);
        btn_dwnld_new_help = (Button) findViewById(R.id.btn_dwnld_new_help);
        btn_dwnld_profile = (Button) findViewById(R.id.btn_dwnld_profile);
        btn_upld_entry = (Button) findViewById(R.id.btn_upld_entry);
        btn_upload_expenses = (Button) findViewById(R.id.btn_upload_expenses);
        btn_upload_collec = (Button) findViewById(R.id.btn_upload_collec);
        btn_upload_sales = (Button) findViewById(R.id.btn_upload_sales);
        btn_update_entry = (Button) findViewById(R.id.btn_update_entry);
        btn_update_collec = (Button) findViewById(R.id.btn_update_collec);
        btn_upload_leaves = (Button) findViewById(R.id.btn_upload_leaves);
        btn_upload_pros_client = (Button) findViewById(R.id.btn_upload_pros_client);
        btn_upload_change_req = (Button) findViewById(R.id.btn_upload_change_req);
        btn_dwnld_leaves = (Button) findViewById(R.id.btn_dwnld_leaves);
        btn_dwnld_All = (Button) findViewById(R.id.btn_dwnld_All);
        btn_upload_All = (Button) findViewById(R.id.btn_upload_All);
        btn_update_All = (Button) findViewById(R.id.btn_update_All);
        btn_dwnld_staff = (Button) findViewById(R.id.btn_dwnld_staff);
        btn_send_msg = (Button) findViewById(R.id.btn_send_msg);
        btn_send_news = (Button) findViewById(R.id.btn_send_news);
        btn_dwnld_zone = (Button) findViewById(R.id.btn_dwnld_zone);
        btn_dwnld_new_zone = (Button) findViewById(R.id.btn_dwnld_new_zone);
        btn_dwnld_dept = (Button) findViewById(R.id.btn_dwnld_dept);
        btn_dwnld_new_dept = (Button) findViewById(R.id.btn_dwnld_new_dept);
        btn_dwnld_desig = (Button) findViewById(R.id.btn_dwnld_desig);
        btn_dwnld_new_desig = (Button) findViewById(R.id.btn_dwnld_new_desig);
        btn_dwnld_new_Items = (Button) findViewById(R.id.btn_dwnld_new_Items);
        btn_dwnld_All_Items = (Button) findViewById(R.id.btn_dwnld_All_Items);
        btn_upload_orders = (Button) findViewById(R.id.btn_upload_orders);
        btn_dwnld_Item_SetUp = (Button) findViewById(R.id.btn_dwnld_Item_SetUp);
        btn_dwnld_Delivery = (Button) findViewById(R.id.btn_dwnld_Delivery);
        btn_dwnld_Gifts = (Button) findViewById(R.id.btn_dwnld_Gifts);
        btn_dwnld_Presentations = (Button) findViewById(R.id.btn_dwnld_Presentations);
        btn_dwnld_Price = (Button) findViewById(R.id.btn_dwnld_Price);
        btn_dwnld_Scheme = (Button) findViewById(R.id.btn_dwnld_Scheme);
        btn_dwnld_routes = (Button) findViewById(R.id.btn_dwnld_routes);
        btn_dwnld_surveysetup = (Button) findViewById(R.id.btn_dwnld_surveysetup);
        btn_dwnld_surveymaster = (Button) findViewById(R.id.btn_dwnld_surveymaster);
        btn_dwnld_all_multy_party = (Button) findViewById(R.id.btn_dwnld_all_multy_party);
        // All the buttons share this activity as their listener, so which button was pressed is
        // decided only by the view id tested in onClick.
        btn_dwnld_all_multy_party.setOnClickListener(this);
        btn_dwnld_surveysetup.setOnClickListener(this);
        btn_dwnld_surveymaster.setOnClickListener(this);
        sync_tour.setOnClickListener(this);
        btn_update_Tour.setOnClickListener(this);
        btn_dwnld_com_news.setOnClickListener(this);
        btn_dwnld_com_msg.setOnClickListener(this);
        btn_dwnld_compalin.setOnClickListener(this);
        btn_dwnld_future_tour_plan.setOnClickListener(this);
        btn_dwnld_parties.setOnClickListener(this);
        btn_dwnld_new_parties.setOnClickListener(this);
        btn_dwnld_help.setOnClickListener(this);
        btn_dwnld_new_help.setOnClickListener(this);
        btn_dwnld_profile.setOnClickListener(this);
        btn_dwnld_leaves.setOnClickListener(this);
        btn_upld_entry.setOnClickListener(this);
        btn_upload_expenses.setOnClickListener(this);
        btn_upload_collec.setOnClickListener(this);
        btn_upload_sales.setOnClickListener(this);
        btn_update_entry.setOnClickListener(this);
        // btn_upload_sales is registered a second time here, as btn_upload_leaves is below;
        // setOnClickListener keeps only the latest listener, and since it is the same object the
        // behaviour does not change.
        btn_upload_sales.setOnClickListener(this);
        btn_update_collec.setOnClickListener(this);
        btn_upload_leaves.setOnClickListener(this);
        btn_upload_pros_client.setOnClickListener(this);
        btn_upload_leaves.setOnClickListener(this);
        btn_upload_change_req.setOnClickListener(this);
        btn_dwnld_All.setOnClickListener(this);
        btn_upload_All.setOnClickListener(this);
        btn_update_All.setOnClickListener(this);
        btn_dwnld_staff.setOnClickListener(this);
        btn_send_msg.setOnClickListener(this);
        btn_send_news.setOnClickListener(this);
        btn_dwnld_zone.setOnClickListener(this);
        btn_dwnld_new_zone.setOnClickListener(this);
        btn_dwnld_Delivery.setOnClickListener(this);
        btn_dwnld_Gifts.setOnClickListener(this);
        btn_dwnld_Presentations.setOnClickListener(this);
        btn_dwnld_Price.setOnClickListener(this);
        btn_dwnld_Scheme.setOnClickListener(this);
        btn_dwnld_routes.setOnClickListener(this);
        btn_dwnld_dept.setOnClickListener(this);
        btn_dwnld_new_dept.setOnClickListener(this);
        btn_dwnld_desig.setOnClickListener(this);
        btn_dwnld_new_desig.setOnClickListener(this);
        btn_dwnld_new_Items.setOnClickListener(this);
        btn_dwnld_All_Items.setOnClickListener(this);
        btn_upload_orders.setOnClickListener(this);
        btn_dwnld_Item_SetUp.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The colours are read on every resume rather than once in onCreate, so a change stored
        // while this screen was in the background shows when the user returns; a missing key gives
        // 0, which as an Android colour int is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        // These statics are refreshed here and not in onCreate, so code that reads them while this
        // screen is in the foreground sees the values from the latest resume.
        db_name = staffPreference.getString("db_name", "");
        staff_id = staffPreference.getInt("Staff_ID", 0);

    }

    /**
     * Sync_Data receives this activity as its listener; whatever string it passes back here leaves
     * the screen and the fields unchanged.
     */
    @Override
    public void onTaskCompleted(String s) {

    }

    // Each button starts a Sync_Data task with the sync code of its data set.
    @Override
    public void onClick(View v) {

        // Switching on R.id values compiles only while those ids are constants, as they are in an
        // application module. Each case builds a fresh Sync_Data, so two quick taps on one button
        // start two separate tasks. The default case only catches a view that uses this listener
        // without a matching case.
        switch (v.getId()) {

            case R.id.btn_dwnld_All:

                // The three aggregate buttons pass word codes, "ALL_DOWN", "ALL_UP" and
                // "ALL_UPDATE", while the single data sets below pass two-digit numeric strings.
                Sync_Data sync_data=new Sync_Data(this, "ALL_DOWN", this);
                // Execution is started right after construction, and the local reference is then
                // dropped; later cases only reassign this variable, which is in scope for the
                // whole switch.
                sync_data.execute();
                break;
            case R.id.btn_upload_All:

                 sync_data=new Sync_Data(this, "ALL_UP", this);
                sync_data.execute();

                break;
            case R.id.btn_update_All:

                 sync_data=new Sync_Data(this, "ALL_UPDATE", this);
                sync_data.execute();
                break;

            case R.id.sync_tour:

                // The numeric codes are strings, not ints, so the leading zero counts: "01" and
                // "1" would be different codes to Sync_Data.
                sync_data=new Sync_Data(this, "01", this);
                sync_data.execute();
                break;

            case R.id.btn_update_Tour:

                sync_data=new Sync_Data(this, "02", this);
                sync_data.execute();
                break;
            case R.id.btn_upld_entry:

                sync_data=new Sync_Data(this, "03", this);
                sync_data.execute();
                break;

            case R.id.btn_update_entry:

                sync_data=new Sync_Data(this, "04", this);
                sync_data.execute();
                break;
            case R.id.btn_upload_expenses:

                sync_data=new Sync_Data(this, "07", this);
                sync_data.execute();
                break;
            case R.id.btn_upload_collec:

                // Codes do not follow the order of the buttons: the collection upload sends "14"
                // and the collection update sends "15", while the sales upload above sends "08".
                sync_data=new Sync_Data(this, "14", this);
                sync_data.execute();
                break;
            case R.id.btn_upload_sales:

                sync_data=new Sync_Data(this, "08", this);
                sync_data.execute();
                break;

            case R.id.btn_update_collec:

                sync_data=new Sync_Data(this, "15", this);
                sync_data.execute();
                break;

            case R.id.btn_upload_leaves:

                sync_data=new Sync_Data(this, "05", this);
                sync_data.execute();
                break;

            case R.id.btn_dwnld_leaves:

                sync_data=new Sync_Data(this, "06", this);
                sync_data.execute();
                break;
            case R.id.btn_upload_pros_client:

                sync_data=new Sync_Data(this, "20", this);
                sync_data.execute();
                break;
            case R.id.btn_upload_orders:

                // The order upload uses "39", away from the other uploads, so a code cannot be
                // inferred from a button's name or position and must be copied from this switch.
                sync_data=new Sync_Data(this, "39", this);
                sync_data.execute();
                break;

            case R.id.btn_upload_change_req:

                sync_data=new Sync_Data(this, "21", this);
                sync_data.execute();

                break;
            case R.id.btn_dwnld_staff:
                 sync_data=new Sync_Data(this, "22", this);
                sync_data.execute();
                break;

            case R.id.btn_send_msg:
                 sync_data=new Sync_Data(this, "23", this);
                sync_data.execute();
                break;

            case R.id.btn_send_news:
                 sync_data=new Sync_Data(this, "24", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_zone:
                 sync_data=new Sync_Data(this, "25", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_zone:
                sync_data=new Sync_Data(this, "26", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_com_news:

                sync_data=new Sync_Data(this, "10", this);
                sync_data.execute();
                break;

            case R.id.btn_dwnld_com_msg:
                sync_data=new Sync_Data(this, "09", this);
                sync_data.execute();
                break;

            case R.id.btn_dwnld_compalin:

                sync_data=new Sync_Data(this, "11", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_future_tour_plan:
                sync_data=new Sync_Data(this, "12", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_parties:
                sync_data=new Sync_Data(this, "13", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_parties:
                // The full and "new" variants of a data set take different codes, for example
                // parties "13" against new parties "18", and help "16" against new help "17".
                sync_data=new Sync_Data(this, "18", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_help:
                sync_data=new Sync_Data(this, "16", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_help:
                sync_data=new Sync_Data(this, "17", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_profile:
                sync_data=new Sync_Data(this, "19", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Delivery:
                sync_data=new Sync_Data(this, "61", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Gifts:
                sync_data=new Sync_Data(this, "63", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Presentations:
                sync_data=new Sync_Data(this, "65", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Price:
                sync_data=new Sync_Data(this, "66", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Scheme:
                sync_data=new Sync_Data(this, "67", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_dept:
                // Departments and designations come in pairs of full and "new" codes: dept "29"
                // and new dept "30", desig "31" and new desig "32".
                sync_data=new Sync_Data(this, "29", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_desig:
                sync_data=new Sync_Data(this, "31", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_dept:
                sync_data=new Sync_Data(this, "30", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_desig:
                sync_data=new Sync_Data(this, "32", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_new_Items:
                // For items the "new" download uses "37" and the full download "36", the reverse
                // of the dept and desig pairs, where the full set has the lower code.
                sync_data=new Sync_Data(this, "37", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_All_Items:
                sync_data=new Sync_Data(this, "36", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_Item_SetUp:
                sync_data=new Sync_Data(this, "38", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_routes:
                sync_data=new Sync_Data(this, "68", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_surveysetup:
                sync_data=new Sync_Data(this, "72", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_surveymaster:
                sync_data=new Sync_Data(this, "73", this);
                sync_data.execute();
                break;
            case R.id.btn_dwnld_all_multy_party:
               // The multi-party download uses "78", the highest code in this switch; a new button
               // needs its own case here as well as its registration in onCreate, or its clicks
               // reach the default case and do nothing.
               sync_data=new Sync_Data(this, "78", this);
                sync_data.execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key runs only Utils.FinishAcivity with
        // this activity and skips the default Activity back handling.
        Utils.FinishAcivity(this);
    }
}
