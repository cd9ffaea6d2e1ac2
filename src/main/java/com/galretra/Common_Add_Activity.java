/*
 * Add-or-edit form for a dated record with a title, details, a colour code and an optional extra
 * value, stored in a local table whose name arrives in the intent. onCreate reads the extras and
 * binds the views. onResume applies preference colours, shows the extra field only when
 * isExtraField_Req is 1, and on its first run in edit mode loads the row for pk_pid through
 * GetData. Saving checks that title and details are filled in, then calls DatabaseHandler
 * UpdateData or Save depending on Com_isEditable, and closes the screen. Analytics reporting
 * starts and stops with onStart and onStop.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Common_Add_Activity extends Activity implements View.OnClickListener {
    FrameLayout footer_bar_layout;
    LinearLayout root;
    RelativeLayout top_bar_layout;
    TextView txtTitle, tv_ext_lbl;
    Button btn_save, edt_date;
    EditText edt_title, edt_exp_details, edt_extra;
    String title, details, extra, str_date;
    DatabaseHandler db;
    /**
     * Holds the date chosen in the picker; it starts at the current moment and is not set from a
     * loaded record, so the picker opens on today even when editing.
     */
    Calendar myCalendar = Calendar.getInstance();
    private StaffManagemenApplication application;
    String table_name, current_date, color_code;
    SharedPreferences staffPreference;
    Button btn_help;
    private Bundle bundle_extra;
    /**
     * isRead is passed unchanged to Save and UpdateData, and this class never changes it from 0.
     */
    int activity_case, isRead = 0;
    boolean isEditable = false;
    boolean isDataLoaded = false;
    String Ext_Lbl1 = "";
    /**
     * Only the value 1 shows the extra field; any other value, including the 0 default when the
     * extra is absent, hides it.
     */
    int isExtraField_Req = 0;
    Spinner spinner_color_id;

    List<String> color_code_list;
    LinearLayout ext_layout;

    int Pk_PID;


    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(this);
        mGaInstance.reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this,"Common_Add_Activity");

    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_add_screen);
        current_date = Utils.GetCurrentDate();
        staffPreference = getSharedPreferences("StaffMngrData", Activity.MODE_PRIVATE);
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        bundle_extra = getIntent().getExtras();
        // Without extras the fields keep their defaults, leaving table_name null and the screen in
        // add mode.
        if (bundle_extra != null) {
            title = bundle_extra.getString("Com_title");
            table_name = bundle_extra.getString("Com_table_name");
            isEditable = bundle_extra.getBoolean("Com_isEditable");
            isExtraField_Req = bundle_extra.getInt("isExtraField_Req");
            // Bundle.getString returns null for a missing key, and onResume trims Ext_Lbl1 when
            // isExtraField_Req is 1, so callers that ask for the extra field must send this label
            // too.
            Ext_Lbl1 = bundle_extra.getString("Ext_Lbl1");
            // Names the row that GetData loads and UpdateData overwrites; it is read only in edit
            // mode.
            Pk_PID = bundle_extra.getInt("pk_pid");

        }

        // color_code is taken from this array at the spinner's position, so the spinner's entries
        // must be in the same order.
        color_code_list = Arrays.asList(getResources().getStringArray(R.array.color_code));

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

        spinner_color_id=(Spinner)findViewById(R.id.spinner_color_id);

        spinner_color_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                color_code=color_code_list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
        ext_layout = (LinearLayout) findViewById(R.id.ext_layout);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText(title);


        edt_date = (Button) findViewById(R.id.edt_date);
        // Add mode shows today's date from Utils.GetCurrentDate; in edit mode GetData replaces it.
        edt_date.setText(current_date);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.VISIBLE);
        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_exp_details = (EditText) findViewById(R.id.edt_exp_details);
        edt_extra = (EditText) findViewById(R.id.edt_extra);

        btn_save.setOnClickListener(this);
        edt_date.setOnClickListener(this);
        btn_help.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isExtraField_Req==1){
            ext_layout.setVisibility(View.VISIBLE);
            // A blank label falls back to the text Extra.
            if(Ext_Lbl1.trim().length()>0)
            {
                tv_ext_lbl.setText(Ext_Lbl1);
            }else
            {
                tv_ext_lbl.setText("Extra");
            }


        }else
        {
            ext_layout.setVisibility(View.GONE);
        }
        // Colours are reapplied on every resume, so preference changes made while this screen was
        // paused show on return.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        // Loads the fields from the table only on the first resume, so later resumes keep
        // what the user has typed.
        if (isEditable && !isDataLoaded) {
            GetData(table_name, Pk_PID);
            isDataLoaded = true;
        }


    }


    /**
     * Fills the form from the cursor for IDno, with columns 1 to 5 holding date, title, details,
     * colour code and extra; if several rows come back, the last one's values remain. The stored
     * date is shown through Utils.GetIndianDateFormat, and SaveValues converts it back with
     * GetUSDateFormat.
     */
    private void GetData(String table_name, int IDno) {
        Cursor c = db.getDataByID(table_name, IDno);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                edt_date.setText(Utils.GetIndianDateFormat(c.getString(1)));
                edt_title.setText(c.getString(2));
                edt_exp_details.setText(c.getString(3));
                color_code=c.getString(4);
                // Selects the spinner entry equal to the stored code; if none matches, the spinner
                // is left where it was.
                for(int i=0;i<color_code_list.size();i++){
                    if(color_code_list.get(i).equals(color_code)){
                        spinner_color_id.setSelection(i);
                    }
                }
                // The extra value is read as an integer and shown as its decimal text.
                edt_extra.setText(c.getInt(5) + "");
            } while (c.moveToNext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Disabled at once so a second tap cannot save twice; SaveValues re-enables it
                // only when validation fails, because a successful save closes the screen.
                btn_save.setEnabled(false);
                SaveValues(table_name);
                break;
            case R.id.edt_date:
                // Keeps the soft keyboard hidden while the date dialog is shown.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                new DatePickerDialog(Common_Add_Activity.this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.btn_help:
                // Only these two table names have help; for any other table the button does
                // nothing.
                if (table_name.equals("My_Notes")) {
                    Utils.DisplayHelpFromTable(Common_Add_Activity.this, 16);
                } else if (table_name.equals("My_WorkToDo")) {
                    Utils.DisplayHelpFromTable(Common_Add_Activity.this, 17);
                }
                break;
        }
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    /**
     * Title and details must be non-empty; the date and extra are not checked. The edt_date text
     * is converted with Utils.GetUSDateFormat before storing, and color_code is whatever the
     * spinner or GetData last set.
     */
    public void SaveValues(String tbl_name) {

        str_date = edt_date.getText().toString();
        title = edt_title.getText().toString();
        details = edt_exp_details.getText().toString();
        extra = edt_extra.getText().toString();
        if (title.equals("")) {
            Toast.makeText(Common_Add_Activity.this, "Please Enter Title!",
                    Toast.LENGTH_LONG).show();
            btn_save.setEnabled(true);
        } else if (details.equals("")) {
            Toast.makeText(Common_Add_Activity.this, "Please Enter Details!",
                    Toast.LENGTH_LONG).show();
            btn_save.setEnabled(true);
        } else {
            // Edit mode overwrites the row for Pk_PID; add mode inserts a new one.
            if (isEditable) {
                db.UpdateData(Utils.GetUSDateFormat(str_date), title, details, color_code, extra, tbl_name, Pk_PID, isRead);
            }
            else {
                db.Save(Utils.GetUSDateFormat(str_date), title, details, color_code, extra, tbl_name, isRead);
            }
            Utils.FinishAcivity(Common_Add_Activity.this);
        }

    }

    private void updateLabel() {
        // Day and month are zero-padded, so day 5 of month 3 shows as 05/03 followed by the
        // four-digit year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        edt_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Back asks for confirmation through Utils.ExitFromScreen instead of closing at once.
     */
    public void onBackPressed() {
        Utils.ExitFromScreen(Common_Add_Activity.this, getResources()
                .getString(R.string.exit_screen_message), "YN", true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
