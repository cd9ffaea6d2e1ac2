package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.Reports.Datewise_Summary_Activity;
import com.galretra.Reports.Expense_Report_Activity;
import com.galretra.Reports.Leave_Report_Activity;
import com.galretra.Reports.Material_Report_Activity;
import com.galretra.Reports.My_Staff_Summary_Activity;
import com.galretra.Reports.Order_Report_Activity;
import com.galretra.Reports.Sales_Report_Activity;
import com.galretra.Reports.Stock_Report_Activity;
import com.galretra.Reports.Tour_Report_Activity;
import com.galretra.Reports.View_Complain_FollowUps_Report;
import com.galretra.Reports.Visit_Analysus_Report_Activity;
import com.galretra.Reports.Visit_Report_Activity;
import com.galretra.Reports.Work_In_Prog_Report_Activity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that opens report dialogs and starts the chosen report screen with the dates, the
 * selected staff member and the filters as intent extras.
 */
public class Main_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

    GridView gridView1, gridView2, gridView3, gridView4, gridView5;
    Button btnstart, btnEnd;
    /**
     * Shared by every report dialog; the date pickers write these and the OK handlers read them at
     * click time, so the last picked value wins.
     */
    String strStart = "", strEnd = "";
    private int years, month, day;
    Calendar myCalendar = Calendar.getInstance();
    String query = "";
    String DataFrom = "";
    int position = 0;
    SharedPreferences staffPreference;
    DatabaseHandler db;
    SharedPreferences.Editor sPrefEditor;
    Spinner spinner1;


    /**
     * Shows a start/end date dialog and, on OK, opens the report screen for case_type. Callers
     * pass 1–12 or 16, and each maps to one report activity.
     */
    private void DialogReport(String title, int case_type) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_report, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        // These are fields, so each new dialog rebinds them and the picker callbacks update the
        // buttons of the dialog opened last.
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);

        txtTitle.setText(title);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        // The range defaults to the first of the current month through today.
        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // All three fields are set before any get, so the calendar recomputes once
                        // and the values read back are normalized.
                        myCalendar.set(Calendar.YEAR, year);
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
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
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
            public void onClick(View view) {
                dialog.dismiss();
                // The spinner belongs to the activity, not the dialog, so the source is read when
                // OK is pressed.
                position = spinner1.getSelectedItemPosition();


                // Position 0 maps to "L" and positions 1 and 2 both map to "W". Any other position
                // keeps the value from the previous report.
                if (position == 0) {
                    DataFrom = "L";
                } else if (position == 1) {
                    DataFrom = "W";
                } else if (position == 2) {
                    DataFrom = "W";
                }

                Intent intent = null;
                switch (case_type) {

                    case 1:
                        intent = new Intent(Main_Activity.this, Expense_Report_Activity.class);
                        break;
                    case 2:
                        intent = new Intent(Main_Activity.this, Visit_Report_Activity.class);
                        break;
                    case 3:
                        intent = new Intent(Main_Activity.this, Tour_Report_Activity.class);
                        break;
                    case 4:
                        intent = new Intent(Main_Activity.this, Collection_Report_Activity.class);
                        break;
                    case 5:
                        intent = new Intent(Main_Activity.this, Leave_Report_Activity.class);
                        break;
                    case 6:
                        intent = new Intent(Main_Activity.this, Sales_Report_Activity.class);
                        break;
                    case 7:                      //Work in Progress
                        intent = new Intent(Main_Activity.this, Work_In_Prog_Report_Activity.class);
                        break;
                    case 8:                          //Datewise Summary
                        intent = new Intent(Main_Activity.this, Datewise_Summary_Activity.class);
                        break;
                    case 9:
                        intent = new Intent(Main_Activity.this, Order_Report_Activity.class);
                        break;
                    case 10:
                        //Complain and Follow Up
                        intent = new Intent(Main_Activity.this, View_Complain_FollowUps_Report.class);
                        break;
                    case 11:
                        intent = new Intent(Main_Activity.this, Stock_Report_Activity.class);
                        break;
                    case 12:
                        intent = new Intent(Main_Activity.this, Material_Report_Activity.class);
                        break;
                    case 16:
                        intent = new Intent(Main_Activity.this, Visit_Analysus_Report_Activity.class);
                        break;
                }


                // Every report gets the same extras. Staff id falls back to 0 and staff name to ""
                // when nothing has been stored.
                intent.putExtra("start_date", strStart);
                intent.putExtra("end_date", strEnd);
                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));
                intent.putExtra("DataFrom", DataFrom);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

    }

    /**
     * Party visit analysis dialog. Zone, type and day count are restored from preferences and
     * written back, so the next opening shows the last choice.
     */
    private void DialogPartyVisit(String title) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_visit_analysis_report, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);


        final Spinner finalSp_zone = (Spinner) view.findViewById(R.id.sp_zone);
        Utils.getHelpZone(finalSp_zone, db, this, 0);
        // The zone is restored by stored ID through FillComboBySelectedValue, which looks the
        // value up in the spinner rather than using it as a position.
        finalSp_zone.setSelection(Utils.FillComboBySelectedValue(finalSp_zone, staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0), this));
        finalSp_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as int even though item IDs are long.
                sPrefEditor.putInt("PARTY_VISIT_ZONE_ID", (int) finalSp_zone.getSelectedItemId());
                sPrefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final Spinner sp_type = (Spinner) view.findViewById(R.id.sp_type);
        Utils.getType(sp_type,  this);
        sp_type.setSelection(Utils.FillComboBySelectedValue(sp_type, staffPreference.getInt("PARTY_VISIT_ZONE_TYPE", 0), this));

        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sPrefEditor.putInt("PARTY_VISIT_ZONE_TYPE", (int) sp_type.getSelectedItemId());
                sPrefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The day count defaults to 7 when none has been saved.
        final EditText et_days = (EditText) view.findViewById(R.id.et_days);
        try {
            et_days.setText("" + staffPreference.getInt("PARTY_VISIT_DAYS", 7));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        txtTitle.setText(title);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String days = et_days.getText().toString();
                // Only a non-empty entry replaces the saved day count, so clearing the field keeps
                // the previous value.
                if (days != null && !TextUtils.isEmpty(days)) {
                    sPrefEditor.putInt("PARTY_VISIT_DAYS", Integer.parseInt(days));
                    sPrefEditor.commit();
                }

                // This saved title uses the zone item's full text, while the TITLE extra below
                // uses only its Disp_Txt field.
                sPrefEditor.putString("LAST_PARTY_VISIT_TITLE", finalSp_zone.getSelectedItem().toString().trim() + " - " + sp_type.getSelectedItem().toString().trim() + " - Last " + days + " days");
                sPrefEditor.commit();

                Intent intent = new Intent(Main_Activity.this, Visit_Analysus_Report_Activity.class);
                // getSelectedItemId returns long, so "zone" and "type" travel as long extras and
                // the receiver must read them as long.
                intent.putExtra("zone", finalSp_zone.getSelectedItemId());
                intent.putExtra("type", sp_type.getSelectedItemId());
                intent.putExtra("days", Integer.parseInt(days));

                try {
                    // The zone item's text is parsed as JSON to get Disp_Txt. If it does not
                    // parse, TITLE is not added and the report starts without it.
                    JSONObject jsonObject = new JSONObject(finalSp_zone.getSelectedItem().toString());
                    intent.putExtra("TITLE", jsonObject.getString("Disp_Txt") + " - " + sp_type.getSelectedItem().toString().trim() + " - Last " + days + " days");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                // Unlike the other dialogs, this one is dismissed only after the report activity
                // has been started.
                dialog.dismiss();
            }
        });

    }

    /**
     * Staff summary dialog for a single date, with department and designation filters.
     */
    private void DialogStaffSummaryReport() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.staff_summary_report_dialog, null);

        // Dialog Spinner Start Desig
        Spinner spinner_desig = (Spinner) view.findViewById(R.id.spinner_desig);
        // An ID 0 row labeled '.All' is prepended. '.' sorts before letters and digits, so the row
        // comes first under order by Disp_Txt, e.g. '.All', 'Accounts', 'Sales'.
        query = "Select 0 As ID,'.All' as Disp_Txt UNION ALL Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
        Utils.FillComboByQuery(spinner_desig, query, db, this);


        // Dialog Spinner Start Dept
        Spinner spinner_dept = (Spinner) view.findViewById(R.id.spinner_dept);
        query = "Select 0 As ID,'.All' as Disp_Txt UNION ALL Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
        Utils.FillComboByQuery(spinner_dept, query, db, this);

        // Dialog Spinner End  Dept
        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        // Only the start button exists in this layout. strEnd is left unchanged and is not sent.
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        txtTitle.setText("My Staff Summary");

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The date defaults to today, not to the first of the month as in DialogReport.
        strStart = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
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

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Main_Activity.this, My_Staff_Summary_Activity.class);
                intent.putExtra("start_date", strStart);
                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));
                // Spinner item IDs are narrowed to int here, so the receiver reads Dept and Desig
                // as int. An ID of 0 is the '.All' row.
                intent.putExtra("Dept", (int) spinner_dept.getSelectedItemId());
                intent.putExtra("Desig", (int) spinner_desig.getSelectedItemId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Applies one column count to all five grids, so the grids must already be bound before this
     * is called.
     */
    public void setGridColum(int countColumn) {
        gridView1.setNumColumns(countColumn);
        gridView2.setNumColumns(countColumn);
        gridView3.setNumColumns(countColumn);
        gridView4.setNumColumns(countColumn);
        gridView5.setNumColumns(countColumn);
    }
}
