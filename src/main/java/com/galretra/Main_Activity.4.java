package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that hosts the main menu tabs and the dialog for removing old data by category and
 * date.
 */
public class Main_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

    Spinner spinner1;
    Button btn_help;

    String strEnd = "";
    Calendar myCalendar = Calendar.getInstance();
    String strDeleteDate = "";
    /**
     * Both the date button label and the current date from Utils are in this dd/MM/yyyy pattern,
     * so the two can be parsed and compared with the same formatter.
     */
    SimpleDateFormat date_formatter = new SimpleDateFormat("dd/MM/yyyy");
    DatabaseHandler db;
    SharedPreferences staffPreference;
    /**
     * These are static, so every call to DialogDeleteOldData rebinds them to the views of the
     * newly inflated dialog.
     */
    public static CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
            checkBox6, checkBox7, checkBox8, checkBox9, checkBox10, checkBox11,
            checkBox12, checkBox13, checkBox14, checkBox15, checkBox16, checkBox17, checkBox18, checkBox19;

    Button btnDateDelete, dialog_btn_truncate;

    private int month;
    private int day;
    private int years;
    private int monthDelete;
    private int yearDelete;
    boolean truncateAll = false;
    String delete_data_of = "";

    int isAdminTabVIsible = 0;

    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_ok:
                // A missing "isRegistered" key counts as registered here.
                if (staffPreference.getInt("isRegistered", 1) == 1) {
                    // Only spinner position 1 opens the staff list.
                    if (spinner1.getSelectedItemPosition() == 1) {
                        ShowStaffListDialog();
                    }

                } else {
                    Utils.CommanDialog(Main_Activity.this, "You are In Demo Mode.Please Register To Access All Features.", "Demo Mode", false);
                }

                break;

            case R.id.btn_main:

                SetDisplayMenu(0);
                break;
            case R.id.btn_views:

                SetDisplayMenu(1);
                break;
            case R.id.btn_report:

                SetDisplayMenu(2);
                break;

            case R.id.btn_other:

                SetDisplayMenu(3);
                break;
            case R.id.btn_admin:

                SetDisplayMenu(4);
                break;

            case R.id.btn_help:

                Utils.DisplayHelpFromTable(Main_Activity.this, 0);
                break;
        }
    }

    private void DialogDeleteOldData() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_remove_data);
        dialog.setCancelable(true);
        // Back dismisses the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // transparent window background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnDateDelete = (Button) dialog.findViewById(R.id.dialog_remove_btnDate);
        dialog_btn_truncate = (Button) dialog.findViewById(R.id.dialog_btn_truncate);
        Button btnHelp = (Button) dialog.findViewById(R.id.btn_help);
        Button btnOk = (Button) dialog.findViewById(R.id.dialog_remove_btnOk);
        checkBox1 = (CheckBox) dialog.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) dialog.findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) dialog.findViewById(R.id.checkBox3);
        checkBox4 = (CheckBox) dialog.findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox) dialog.findViewById(R.id.checkBox5);
        checkBox6 = (CheckBox) dialog.findViewById(R.id.checkBox6);
        checkBox7 = (CheckBox) dialog.findViewById(R.id.checkBox7);
        checkBox8 = (CheckBox) dialog.findViewById(R.id.checkBox8);
        checkBox9 = (CheckBox) dialog.findViewById(R.id.checkBox9);
        checkBox10 = (CheckBox) dialog.findViewById(R.id.checkBox10);
        checkBox11 = (CheckBox) dialog.findViewById(R.id.checkBox11);
        checkBox12 = (CheckBox) dialog.findViewById(R.id.checkBox12);
        checkBox13 = (CheckBox) dialog.findViewById(R.id.checkBox13);
        checkBox14 = (CheckBox) dialog.findViewById(R.id.checkBox14);
        checkBox15 = (CheckBox) dialog.findViewById(R.id.checkBox15);
        checkBox16 = (CheckBox) dialog.findViewById(R.id.checkBox16);
        checkBox17 = (CheckBox) dialog.findViewById(R.id.checkBox17);
        checkBox18 = (CheckBox) dialog.findViewById(R.id.checkBox18);
        checkBox19 = (CheckBox) dialog.findViewById(R.id.checkBox19);
        checkBox1.setText("Change Request");
        checkBox2.setText("Visits");
        checkBox3.setText("Expenses");
        checkBox4.setText("Leaves");
        checkBox5.setText("Collections");
        checkBox6.setText("Company Messages");
        checkBox7.setText("Tours");

        setAllCheckbox();


        // Categories 8, 9, 16 and 17 are shown only when isAdminTabVIsible is 1. When hidden they
        // are GONE, yet the OK handler still reads their checked state.
        if (isAdminTabVIsible == 1) {
            checkBox8.setVisibility(View.VISIBLE);
            checkBox8.setText("Sent Messages");
        } else
            checkBox8.setVisibility(View.GONE);

        if (isAdminTabVIsible == 1) {
            checkBox9.setVisibility(View.VISIBLE);
            checkBox9.setText("Sent News");
        } else
            checkBox9.setVisibility(View.GONE);

        checkBox10.setText("My Notes");
        checkBox11.setText("My Sales");
        checkBox12.setText("My WorkToDo");
        checkBox13.setText("Pending Calls");
        checkBox14.setText("Company News");
        checkBox15.setText("Complains");

        if (isAdminTabVIsible == 1) {
            checkBox16.setVisibility(View.VISIBLE);
            checkBox16.setText("Sent Route Plan");
        } else
            checkBox16.setVisibility(View.GONE);


        if (isAdminTabVIsible == 1) {
            checkBox17.setVisibility(View.VISIBLE);
            checkBox17.setText("Sent Complains");
        } else
            checkBox17.setVisibility(View.GONE);


        checkBox18.setText("Work In Progress");
        checkBox19.setText("Location History");

        final Calendar dCal = Calendar.getInstance();
        // Default cutoff: go back two months, add one day, then take the last day of the resulting
        // month. For example, 15 March gives 16 January, so the default is 31/01. For 30 April, 28
        // February plus one day becomes 1 March, so the default is 31/03.
        dCal.add(Calendar.MONTH, -2);// Go back 2 months
        dCal.add(Calendar.DAY_OF_MONTH, +1); // Add 1 day


        yearDelete = dCal.get(Calendar.YEAR);
        monthDelete = dCal.get(Calendar.MONTH);

        // Default delete date: last day of that month
        myCalendar.set(Calendar.YEAR, yearDelete);
        myCalendar.set(Calendar.MONTH, monthDelete);
        // dCal is already in monthDelete of yearDelete, so its actual maximum is that month's
        // length, with leap years counted.
        int lastDate = dCal.getActualMaximum(Calendar.DATE);
        // Calendar fields are resolved only when getTime runs. Setting the day after the month
        // therefore cannot roll over through a shorter intermediate month.
        myCalendar.set(Calendar.DAY_OF_MONTH, lastDate);

        btnDateDelete.setText(date_formatter.format(myCalendar.getTime()));

        btnDateDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year,
                                          int monthOfYear, int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strDeleteDate = date_formatter.format(myCalendar.getTime());

                        //Check Whether data is of future or previous compare with cDate.
                        try {
                            Date date1 = new Date();
                            // Both sides go through dd/MM/yyyy, which drops the time of day. Today
                            // is therefore accepted, and only later dates are rejected. On a
                            // ParseException the check is skipped and the label is still updated.
                            Date cDate = date_formatter.parse(Utils.GetCurrentDate());
                            date1 = new Date();
                            date1 = date_formatter.parse(strDeleteDate);
                            if (cDate.compareTo(date1) < 0) {
                                strDeleteDate = "";
                                Utils.CommanDialog(Main_Activity.this, "Invalid Date Selected", "", false);
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Log.i("DATE", strEnd);
                        btnDateDelete.setText(strDeleteDate);

                    }
                });

            }
        });

        dialog_btn_truncate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full wipe is only offered when "isRegistered" is 0, and a missing key counts
                // as 0 here.
                if (staffPreference.getInt("isRegistered", 0) == 0) {
                    truncateAll = true;
                    DeleteDialog();
                    // The removal dialog closes before the confirmation is answered, so choosing
                    // Cancel there does not reopen it.
                    dialog.dismiss();
                } else
                    Utils.CommanDialog(Main_Activity.this, "You are Registered User So Can Not Delete All Data!", "Alert Message", false);
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.DisplayHelpFromTable(Main_Activity.this, 19);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label is the source of the cutoff date. If the picker is never used,
                // the default set above is what gets applied.
                strDeleteDate = btnDateDelete.getText().toString();
                // When the label is empty, nothing is deleted, but the dialog is still dismissed.
                if (strDeleteDate.toString().trim().length() > 0) {

                    // Each checked category appends a two-digit code in checkbox order. For
                    // example, Visits plus Leaves gives "0204".
                    if (checkBox1.isChecked()) {
                        delete_data_of = delete_data_of + "01";
                    }
                    if (checkBox2.isChecked()) {
                        delete_data_of = delete_data_of + "02";
                    }
                    if (checkBox3.isChecked()) {
                        delete_data_of = delete_data_of + "03";
                    }
                    if (checkBox4.isChecked()) {
                        delete_data_of = delete_data_of + "04";
                    }
                    if (checkBox5.isChecked()) {
                        delete_data_of = delete_data_of + "05";
                    }
                    if (checkBox6.isChecked()) {
                        delete_data_of = delete_data_of + "06";
                    }
                    if (checkBox7.isChecked()) {
                        delete_data_of = delete_data_of + "07";
                    }
                    if (checkBox8.isChecked()) {
                        delete_data_of = delete_data_of + "08";
                    }
                    if (checkBox9.isChecked()) {
                        delete_data_of = delete_data_of + "09";
                    }
                    if (checkBox10.isChecked()) {
                        delete_data_of = delete_data_of + "10";
                    }
                    if (checkBox11.isChecked()) {
                        delete_data_of = delete_data_of + "11";
                    }
                    if (checkBox12.isChecked()) {
                        delete_data_of = delete_data_of + "12";
                    }
                    if (checkBox13.isChecked()) {
                        delete_data_of = delete_data_of + "13";
                    }
                    if (checkBox14.isChecked()) {
                        delete_data_of = delete_data_of + "14";
                    }
                    if (checkBox15.isChecked()) {
                        delete_data_of = delete_data_of + "15";
                    }
                    if (checkBox16.isChecked()) {
                        delete_data_of = delete_data_of + "16";
                    }
                    if (checkBox17.isChecked()) {
                        delete_data_of = delete_data_of + "17";
                    }
                    if (checkBox18.isChecked()) {
                        delete_data_of = delete_data_of + "18";
                    }
                    if (checkBox19.isChecked()) {
                        delete_data_of = delete_data_of + "19";
                    }

                    DeleteDialog();

                }

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    private void DeleteDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(Main_Activity.this);

        // Not cancelable, so the user must answer with Ok or Cancel.
        builder.setMessage("Are you sure you want to delete old data?")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInt, int id) {
                                dialogInt.cancel();
                                // truncateAll records which button led here. It is cleared after
                                // the wipe so that a later confirmation from the OK button deletes
                                // by date instead.
                                if (truncateAll) {
                                    db.TruncateAllTablesData();
                                    truncateAll = false;
                                } else
                                    db.Delete_OldData(Utils.GetUSDateFormat(strDeleteDate), delete_data_of);

                                Utils.CommanDialog(Main_Activity.this, "Data Successfully Deleted", "Success Message", false);

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInt, int id) {
                                dialogInt.cancel();

                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
