/*
 * Shows a staff list that can be filtered by name, department or designation, and acts on a tapped
 * row according to the "Type" extra it was started with. Type 2 opens a route-report dialog and
 * type 3 opens the staff profile editor. A row tap stores staffId and staff_name in fields. The
 * dialog then reads those fields, together with the start and end dates that it and the two date
 * listeners keep in strStart and strEnd. The dialog turns them into a time window and a minimum
 * distance, saves the distance to the "StaffMngrData" preferences, and passes everything as extras
 * to a route, address or map activity.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Edit_Staff_Profile_Activity;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.Reports.Activity_On_Map_Report;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements View.OnClickListener for the sync, clear and route buttons, and OnTaskCompleted as
 * the callback target of the Sync_Data tasks it starts.
 */
public class Staff_List_Avtivity extends Activity implements View.OnClickListener, OnTaskCompleted {
    DatabaseHandler db;
    FrameLayout date_filter_layout;
    LinearLayout l1;
    ListView listView;
    RadioButton radio0, radio1, radio2, radio3;
    FrameLayout spin_layout;
    TextView tv_itemCount;
    LinearLayout root, search_bar;
    Button btn_route, btn_clear, btn_sync;
    Isconnected checkinternet;
    RelativeLayout top_bar_layout;
    private StaffManagemenApplication application;
    Spinner spinner_dept_desig, spinner_fillter;
    Button btnOk, btnstart, btnEnd, btn_view_with_add, btn_filtter_ok;
    EditText edt_Search;
    Staff_List_Adaptor staff_list_adaptor;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    TextView tv_entries_notfound, tv_selected_staff, txtTitle;
    /**
     * Mode read from the "Type" extra, defaulting to 0. A row tap acts only for 2 and 3, and the
     * filter ignores the logged-in staff id only for 1.
     */
    private int type = 0;
    private Bundle extra;
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Set by a row tap before DialogReport runs; the dialog's buttons read it when they build
     * their intents.
     */
    private int staffId = 0;
    /**
     * Dates in the display format used on the dialog's buttons; they are converted with
     * Utils.GetUSDateFormat only when an intent is built.
     */
    String strStart = "", strEnd = "";
    private int years;
    private int month;
    private int day;
    String staff_name = "";
    /**
     * Shared by both date pickers, and never reset when the dialog reopens, so each picker opens
     * on the date picked last rather than today.
     */
    Calendar myCalendar = Calendar.getInstance();
    String query = "";
    /**
     * Minimum distance in metres, loaded from "Min_Dist_Req" when the dialog opens and changed in
     * steps of 100 by the plus and minus buttons.
     */
    long min_dist = 0;

    ImageButton btn_minus, btn_plus;
    TextView tv_min_dist;
    /**
     * Fields rather than locals, so a press with no time-window radio checked reuses the previous
     * press's values, or "" on the first press.
     */
    String From_Date = "", To_Date = "";

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop so analytics sees when this screen starts and
        // stops.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Staff_List_Avtivity");
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_list_screen);

        // getExtras() is null when the activity is launched with no extras; type then stays 0.
        extra = getIntent().getExtras();
        if (extra != null) {
            type = extra.getInt("Type", 0);
        }

        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        checkinternet = new Isconnected(getApplicationContext());
        // The editor is created once and reused by the clear button and both dialog buttons, each
        // of which commits after writing.
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();

        /*******************************************************************************
         *******************************************************************************
         *******************************  Define Controls ******************************
         *******************************************************************************
         ******************************************************************************/

        search_bar = (LinearLayout) findViewById(R.id.search_bar);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Staff List");

        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        spin_layout = (FrameLayout) findViewById(R.id.spin_layout);
        btn_filtter_ok = (Button) findViewById(R.id.btn_filtter_ok);
        btn_route = (Button) findViewById(R.id.btn_route);
        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        l1 = (LinearLayout) findViewById(R.id.l1);
        date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);

        edt_Search = (EditText) findViewById(R.id.edt_Search);

        listView = (ListView) findViewById(R.id.lv_entries);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the row from the adapter's own list at the tapped position.
                // Integer.parseInt throws if "Pk_PID" is missing or not numeric.
                staffId = Integer.parseInt(staff_list_adaptor.getList().get(position).get("Pk_PID"));
                staff_name = staff_list_adaptor.getList().get(position).get("Name");

                // Any other type, including 0 and 1, makes a row tap do nothing.
                if (type == 2) {
                    DialogReport("Staff Route");
                } else if (type == 3) {

                    Intent intent = new Intent(Staff_List_Avtivity.this, Edit_Staff_Profile_Activity.class);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("staff_name", staff_name);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

        spinner_dept_desig = (Spinner) findViewById(R.id.spinner_dept_desig);
        spinner_fillter = (Spinner) findViewById(R.id.spinner_fillter);

        spinner_dept_desig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is a free-text name search, 1 is department and 2 is designation. The
                // same position is later passed to get_filter_staff_list as dep_desig, so the
                // spinner order and that method must agree.
                if (position == 1) {
                    edt_Search.setVisibility(View.GONE);
                    edt_Search.setText("");
                    spin_layout.setVisibility(View.VISIBLE);
                    // The name column is aliased Disp_Txt and the query is handed to
                    // Utils.FillComboByQuery with spinner_fillter, whose selected item id becomes
                    // dep_desig_id on OK.
                    query = "Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
                    Utils.FillComboByQuery(spinner_fillter, query, db, Staff_List_Avtivity.this);
                } else if (position == 2) {
                    spin_layout.setVisibility(View.VISIBLE);
                    edt_Search.setVisibility(View.GONE);
                    // Clearing the text means a hidden name filter cannot narrow a department or
                    // designation search.
                    edt_Search.setText("");
                    query = "Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
                    Utils.FillComboByQuery(spinner_fillter, query, db, Staff_List_Avtivity.this);
                } else if (position == 0) {
                    spin_layout.setVisibility(View.GONE);
                    edt_Search.setVisibility(View.VISIBLE);
                }

                // Any change of filter kind replaces the list with an empty adapter, so results
                // from the previous kind are not shown until OK is pressed again.
                arrayList = new ArrayList<>();
                staff_list_adaptor = new Staff_List_Adaptor(Staff_List_Avtivity.this, arrayList);
                listView.setAdapter(staff_list_adaptor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btn_filtter_ok.setOnClickListener(new View.OnClickListener() {

            // State of the anonymous listener, overwritten from the widgets on every click.
            int dep_desig = 0, dep_desig_id = 0, staff_id = 0;
            String name = "";

            @Override
            public void onClick(View v) {
                dep_desig = spinner_dept_desig.getSelectedItemPosition();
                // The item id from spinner_fillter's adapter, narrowed from long to int.
                dep_desig_id = (int) spinner_fillter.getSelectedItemId();
                name = edt_Search.getText().toString();
                // Logged-in staff id from preferences, 0 when never stored.
                staff_id = staffPreference.getInt("Staff_ID", 0);


                arrayList = new ArrayList<>();
                // Type 1 passes 0 instead of the stored staff id to get_filter_staff_list.
                if (type == 1) {
                    arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig, dep_desig_id, 0, name)));
                } else {
                    arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig, dep_desig_id, staff_id, name)));
                }
                // A new adapter is built on each search rather than updating the current one, so
                // onItemClick always reads the latest results.
                staff_list_adaptor = new Staff_List_Adaptor(Staff_List_Avtivity.this, arrayList);
                listView.setAdapter(staff_list_adaptor);
            }
        });


        btn_sync.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_route.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Colours come from preferences; a missing key gives 0, which is a fully transparent ARGB
        // colour.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        finish();
        // Slides out to the right, mirroring the left slide used when this screen opens other
        // activities.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_sync:
                // Passes this activity both as context and as the OnTaskCompleted callback, whose
                // handler is empty, so the screen does not change when the task ends.
                Sync_Data sd = new Sync_Data(Staff_List_Avtivity.this, "22", Staff_List_Avtivity.this);
                sd.execute();
                break;

            case R.id.btn_clear:
                // Hides l1 and resets the selected staff name and id in preferences; commit()
                // writes synchronously before the click returns.
                l1.setVisibility(View.GONE);

                sPrefEditor.putString("Selected_Staff_Name", "");
                sPrefEditor.putInt("Selected_Staff_Id", 0);
                sPrefEditor.commit();

                break;

            case R.id.btn_route:
                // Same pattern as the sync button, with a different task code.
                Sync_Data sd_rout = new Sync_Data(Staff_List_Avtivity.this, "68", Staff_List_Avtivity.this);
                sd_rout.execute();
                break;
        }
    }

    private void DialogReport(String title) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_with_radio_button);
        dialog.setCancelable(true);
        // The dialog cannot be closed by an outside touch, but back still cancels it because it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        // Fills the screen, with a transparent window background so only the layout's own drawing
        // shows.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) dialog.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) dialog.findViewById(R.id.dialog_report_btnEnd);
        btnOk = (Button) dialog.findViewById(R.id.dialog_report_btnOk);
        btn_view_with_add = (Button) dialog.findViewById(R.id.btn_view_with_add);

        final FrameLayout dist_layout = (FrameLayout) dialog.findViewById(R.id.dist_layout);
        final CheckBox checkBox1 = (CheckBox) dialog.findViewById(R.id.checkBox1);

        tv_min_dist = (TextView) dialog.findViewById(R.id.tv_min_dist);

        // Reloaded on every opening, so plus and minus changes from a dialog closed without OK or
        // the address button are dropped.
        min_dist = staffPreference.getLong("Min_Dist_Req", 0);
        tv_min_dist.setText(min_dist + " mtrs");

        btn_minus = (ImageButton) dialog.findViewById(R.id.btn_minus);
        btn_plus = (ImageButton) dialog.findViewById(R.id.btn_plus);

        radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
        radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
        radio2 = (RadioButton) dialog.findViewById(R.id.radio2);
        radio3 = (RadioButton) dialog.findViewById(R.id.radio3);

        // radio0 to radio2 show the distance controls, the checkbox and the address button, and
        // radio3 hides them. Each listener acts only when its button becomes checked, never when
        // it is unchecked.
        radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dist_layout.setVisibility(View.VISIBLE);
                    checkBox1.setVisibility(View.VISIBLE);
                    btn_view_with_add.setVisibility(View.VISIBLE);
                }
            }
        });

        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dist_layout.setVisibility(View.VISIBLE);
                    checkBox1.setVisibility(View.VISIBLE);
                    btn_view_with_add.setVisibility(View.VISIBLE);
                }
            }
        });

        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dist_layout.setVisibility(View.VISIBLE);
                    checkBox1.setVisibility(View.VISIBLE);
                    btn_view_with_add.setVisibility(View.VISIBLE);
                }
            }
        });

        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dist_layout.setVisibility(View.GONE);
                    checkBox1.setVisibility(View.GONE);
                    btn_view_with_add.setVisibility(View.GONE);
                }
            }
        });

        txtTitle.setText(title);
        dialog.show();

        // Both dates reset to today on every opening, although myCalendar keeps the last picked
        // date.
        strStart = Utils.GetCurrentDate();
        strEnd = Utils.GetCurrentDate();

        btnstart.setText(strStart);
        btnEnd.setText(strEnd);

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before the picker appears.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                new DatePickerDialog(Staff_List_Avtivity.this, str_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                new DatePickerDialog(Staff_List_Avtivity.this, end_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        btn_view_with_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Builds the window from the picked dates. For example, radio0 gives
                // GetUSDateFormat(strStart) + " 09:00:00 AM" through GetUSDateFormat(strEnd) + "
                // 08:00:00 PM". There is no radio3 branch here because radio3 hides this button.
                if (radio0.isChecked()) {
                    From_Date = Utils.GetUSDateFormat(strStart) + " 09:00:00 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 08:00:00 PM";

                } else if (radio1.isChecked()) {
                    From_Date = Utils.GetUSDateFormat(strStart) + " 06:00:00 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 11:00:00 PM";
                } else if (radio2.isChecked()) {
                    // Whole-day window, trimmed by five seconds at each end.
                    From_Date = Utils.GetUSDateFormat(strStart) + " 00:00:05 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 11:59:55 PM";
                }

                // Saves the distance so the next dialog opens with it.
                sPrefEditor.putLong("Min_Dist_Req",min_dist);
                sPrefEditor.commit();


                Intent intent1 = new Intent(Staff_List_Avtivity.this, View_Last_Location_With_Address.class);
                // Unlike OK, this path leaves the dialog open, so returning from the address
                // screen shows it again.
                intent1.putExtra("Key_ID", 2);
                intent1.putExtra("start_date", From_Date);
                intent1.putExtra("end_date", To_Date);
                intent1.putExtra("staffId", staffId);
                intent1.putExtra("staff_name", staff_name);
                intent1.putExtra("Min_Dist_Req", min_dist);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);




            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first; the radio buttons and checkbox are still read afterwards from
                // the fields and captured finals.
                dialog.dismiss();

                if (radio0.isChecked()) {
                    From_Date = Utils.GetUSDateFormat(strStart) + " 09:00:00 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 08:00:00 PM";

                } else if (radio1.isChecked()) {
                    From_Date = Utils.GetUSDateFormat(strStart) + " 06:00:00 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 11:00:00 PM";
                } else if (radio2.isChecked()) {
                    From_Date = Utils.GetUSDateFormat(strStart) + " 00:00:05 AM";
                    To_Date = Utils.GetUSDateFormat(strEnd) + " 11:59:55 PM";
                } else if (radio3.isChecked()) {
                    // radio3 sends plain dates with no time part.
                    From_Date = Utils.GetUSDateFormat(strStart);
                    To_Date = Utils.GetUSDateFormat(strEnd);
                }

                sPrefEditor.putLong("Min_Dist_Req",min_dist);
                sPrefEditor.commit();

                Intent intent;
                // radio3 opens the map report with only dates, staff id and name. Every other
                // choice opens RouteMapActivity, which also gets is_date_or_agent and the
                // distance.
                if (radio3.isChecked()) {
                    intent = new Intent(Staff_List_Avtivity.this, Activity_On_Map_Report.class);
                    intent.putExtra("start_date", From_Date);
                    intent.putExtra("end_date", To_Date);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("staff_name", staff_name);
                } else {
                    intent = new Intent(Staff_List_Avtivity.this, RouteMapActivity.class);
                    intent.putExtra("start_date", From_Date);
                    intent.putExtra("end_date", To_Date);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("staff_name", staff_name);

                    // 3 when checkBox1 is unchecked, 4 when it is checked.
                    int d_or_a = 3;
                    if (checkBox1.isChecked()) {
                        d_or_a = 4;
                    }

                    intent.putExtra("is_date_or_agent", d_or_a);
                    intent.putExtra("Min_Dist_Req", min_dist);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


        btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lowers the distance only if it is at least 100, so it never drops below 0. For
                // example, 100 becomes 0, while a stored 50 stays 50.
                if (min_dist >= 100) {
                    min_dist = min_dist - 100;
                    tv_min_dist.setText(min_dist + " mtrs");
                }
            }
        });

        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check runs before the addition, so the largest reachable value is 5100. For
                // example, 5000 passes the check and becomes 5100, and after that the button does
                // nothing.
                if (min_dist <= 5000) {
                    min_dist = min_dist + 100;
                    tv_min_dist.setText(min_dist + " mtrs");
                }
            }
        });


    }

    @Override
    public void onTaskCompleted(String result) {

    }

    DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Copies the pick into the shared calendar, then reads the fields back. Calendar.DATE
            // equals DAY_OF_MONTH, and the month stays zero-based as it goes into
            // CommanDateFormat.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DATE);
            // Updates both the field read by the dialog buttons and the start button's label.
            strStart = Utils.CommanDateFormat(years, month, day);
            btnstart.setText(strStart);
        }
    };

    DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same steps as str_date but writes strEnd. Both listeners write the same myCalendar,
            // so the next picker of either kind opens on this date.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DATE);
            strEnd = Utils.CommanDateFormat(years, month, day);
            btnEnd.setText(strEnd);
        }
    };


}
