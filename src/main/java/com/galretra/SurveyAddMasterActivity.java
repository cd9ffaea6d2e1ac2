/*
 * Shows a data-entry form for one survey record whose fields are switched on by a setup row, then
 * validates the input and inserts or updates a Survey_Master row. onCreate binds views through
 * initControllers, fills the survey-type and route spinners, starts reverse geocoding of the
 * current location, and in edit mode loads the setup and prefills values from the intent's map.
 * The OK button loads the chosen setup into setupMap and calls visibilityControllers, which shows
 * or hides each field group. SubmitSurveyMaster then collects only the groups whose layouts are
 * visible. setupMap, isEdit, editHashMap, SetupID and the location fields are shared by these
 * steps.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class SurveyAddMasterActivity extends Activity implements View.OnClickListener {

    /**
     * Database helper taken from the application in onCreate. It serves the setup lookups, the
     * help lists behind the spinners, the next primary key, and the final insert or update of
     * Survey_Master.
     */
    DatabaseHandler db;
    private StaffManagemenApplication application;
    Button btn_SaveSurveyTransaction, btn_help, btn_ok;
    Isconnected checkinternet;
    String response = "";
    int REPORT_STAFF_ID = 0;
    private ArrayList<Map<String, String>> Survey_List;
    private ArrayList<Map<String, String>> Survey_Setups;
    LinearLayout root, edtTextlayoutPincode, lnTop, lnType, edtTextlayoutName1, edtTextlayoutName2, edtTextlayoutMobile1, edtTextlayoutMobile2, edtTextlayoutAddress, edtTextlayoutCity, edtTextlayout1, edtTextlayout2, edtTextlayout3, edtTextlayout4, edtTextlayout5, edtTextlayout6, edtTextlayout7, edtTextlayout8, edtTextlayout9, edtTextlayout10, edtNumericlayout1, edtNumericlayout2, edtNumericlayout3, edtNumericlayout4, edtNumericlayout5, edtNumericlayout6, edtNumericlayout7, edtNumericlayout8, edtNumericlayout9, edtNumericlayout10, edtDateTimelayout1, edtDateTimelayout2, edtDateTimelayout3, edtDateTimelayout4, edtDateTimelayout5, spinnerLayout1, spinnerLayout2, spinnerLayout3, spinnerLayout4, spinnerLayout5, spinnerLayout6, spinnerLayout7;

    RelativeLayout top_bar_layout;

    LinearLayout details_footer_view;

    TextView tvName, tvAddress, tvCity, tvType, tvTextEdt1, tvTextEdt2, tvTextEdt3, tvTextEdt4, tvTextEdt5, tvTextEdt6, tvTextEdt7, tvTextEdt8, tvTextEdt9, tvTextEdt10, tvNumericEdt1, tvNumericEdt2, tvNumericEdt3, tvNumericEdt4, tvNumericEdt5, tvNumericEdt6, tvNumericEdt7, tvNumericEdt8, tvNumericEdt9, tvNumericEdt10, tvDateTime1, tvDateTime2, tvDateTime3, tvDateTime4, tvDateTime5, tvSpinner1, tvSpinner2, tvSpinner3, tvSpinner4, tvSpinner5, tvSpinner6, tvSpinner7;

    EditText edtTextName1, edtTextName2, edtTextMobile1, edtTextMobile2, edtTextAddress, edtTextCity, edtTextPincode, edtText1, edtText2, edtText3, edtText4, edtText5, edtText6, edtText7, edtText8, edtText9, edtText10, edtNumeric1, edtNumeric2, edtNumeric3, edtNumeric4, edtNumeric5, edtNumeric6, edtNumeric7, edtNumeric8, edtNumeric9, edtNumeric10;

    TextView tvTextEdtName1, tvTextEdtName2, tvTextEdtMobile1, tvTextEdtMobile2, tvTextEdtAddress, tvTextEdtCity, tvTextEdtPincode;
    Spinner spinner_type, spinner_1, spinner_2, spinner_3, spinner_4, spinner_5, spinner_6, spinner_7, spinner_surveyType, spinner_route_km;

    Button edt_date1, edt_date2, edt_date3, edt_date4, edt_date5, edt_EntryDate;

    TextView txtTitle;
    ScrollView scrollview;
    private Button btn_clear1, btn_clear2, btn_clear3, btn_clear4, btn_clear5;

    /**
     * Id of the survey setup that drives the form. btn_ok sets it from the survey-type spinner's
     * selected item id, and edit mode sets it from the intent's "surveyID" extra.
     * SubmitSurveyMaster writes it to the SetupId column.
     */
    Integer SetupID = 0;
    /**
     * One setup row as column name to text. Keys follow the pattern <Field>Req ("1" shows the
     * field), <Field>Label, <Field>Comp ("1" makes it required), plus MaxLen, Decimal, Min, Max
     * and HelpId. Every lookup calls equals, toString or isEmpty on the result, so each key read
     * must be present with a non-null value or a NullPointerException follows.
     */
    Map<String, String> setupMap = new HashMap<String, String>();

    /**
     * Scratch calendar that dateSetListner fills with the picked year, month and day before
     * copying them into years, month and day.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Tag of the date button that opened the picker. onClick sets it to "edt_date1" through
     * "edt_date5" before showing the dialog, and the single shared dateSetListner reads it to
     * decide which button gets the picked date.
     */
    private String strFor = "";
    /**
     * "StaffMngrData" preferences. They supply the colours, Staff_ID and the last chosen survey
     * type and route. btn_ok writes the last two back through sPrefEditor.
     */
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    /**
     * Location text from Utils.getLocation_ByHirarchy. onCreate splits it on commas into loc_type,
     * latti and longi. When it is empty the defaults stay: "N" for the type and 0.0 for both
     * coordinates.
     */
    private String get_loc = "";
    private String loc_type = "N";
    private double latti;
    private double longi;
    /**
     * Reverse-geocoded address, written by the getAddress task on its background thread and stored
     * as LAddress on save. It stays "" until that task succeeds, so a save made before geocoding
     * finishes, or after it fails, stores "".
     */
    private String Address = "";


    /**
     * Reports the screen start to Google Analytics and sends an open-screen event named
     * "SurveyAssMaster". onStop reports the matching stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "SurveyAssMaster");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with reportActivityStart in onStart so Analytics sees the screen as closed.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * month and day, together with years declared further down, hold the last date picked in
     * dateSetListner. month is 0-based, as Calendar returns it.
     */
    private int month;
    private int day;

    /**
     * Initialize all view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup order matters here. The layout is inflated first, then preferences and the
        // database are obtained, and then the spinners are filled. initControllers binds every
        // field view before the colours, click listeners, location lookup and edit-mode prefill
        // use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_addmaster_activity);
        checkinternet = new Isconnected(getApplicationContext());

        // The editor is kept as a field because btn_ok later stores the last route and survey type
        // through it.
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();

        // The application context is cast to StaffManagemenApplication to reach its shared
        // database helper. Any other application class would throw ClassCastException here.
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);

        details_footer_view = (LinearLayout) findViewById(R.id.details_footer_view);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Survey Master Entry");

        btn_SaveSurveyTransaction = (Button) findViewById(R.id.btn_SaveSurveyTransaction);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_help = (Button) findViewById(R.id.btn_help);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        btn_help.setVisibility(View.VISIBLE);

        lnTop = (LinearLayout) findViewById(R.id.lnTop);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCity = (TextView) findViewById(R.id.tvCity);
        spinner_surveyType = (Spinner) findViewById(R.id.spinner_surveyType);
        spinner_route_km = (Spinner) findViewById(R.id.spinner_route_km);

        // Both spinners preselect the item whose id was saved by the last OK press. The default 0
        // applies the first time, before anything has been saved.
        Utils.fillSurveyTypes(spinner_surveyType, db, this, staffPreference.getInt("last_survey_type", 0));
        Utils.getHelpZone(spinner_route_km, db, this, staffPreference.getInt("last_route_id", 0));
        // Must run before any code that touches the field views. visibilityControllers and the
        // colour calls below dereference views that are only bound here.
        initControllers();

        // Colours come from preferences. A key that was never saved yields 0, which is a fully
        // transparent colour.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        lnTop.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));

        btn_SaveSurveyTransaction.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // The location text is expected as three comma-separated parts: type, latitude and
        // longitude. For example "X,12.5,77.6" gives loc_type "X", latti 12.5 and longi 77.6.
        // Fewer than three parts throws NoSuchElementException, and a non-numeric coordinate
        // throws NumberFormatException.
        get_loc = Utils.getLocation_ByHirarchy(SurveyAddMasterActivity.this);
        if (!get_loc.equals("")) {
            StringTokenizer tokens = new StringTokenizer(get_loc, ",");
            loc_type = tokens.nextToken();
            latti = Double.parseDouble(tokens.nextToken());
            longi = Double.parseDouble(tokens.nextToken());
            // Reverse geocoding runs in the background and only fills the Address field. Nothing
            // waits for it, so the form is usable at once.
            new getAddress(getApplicationContext(), latti, longi, true).execute();
        }

        // Edit mode is chosen by the presence of "editData", a serialized map of the stored row.
        // Its "PkId" is later used as the key for the update.
        if (getIntent().hasExtra("editData")) {
            isEdit = true;

            editHashMap = (Map<String, String>) getIntent().getSerializableExtra("editData");
            // The route spinner is refilled so that the record's own route is preselected instead
            // of the last saved one.
            Utils.getHelpZone(spinner_route_km, db, this, getIntent().getIntExtra("routeID", 0));
            SetupID = getIntent().getIntExtra("surveyID", 0);
            // The spinners and the OK button are disabled only when the setup row exists, so an
            // edited record cannot switch to another setup. The setup is queried twice: once for
            // the size check and once for the row itself. If no row is found, isEdit stays true
            // but the form is never shown.
            if (Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupID)).size() > 0) {
                spinner_surveyType.setEnabled(false);
                spinner_route_km.setEnabled(false);
                btn_ok.setEnabled(false);
                scrollview.setVisibility(View.VISIBLE);
                setupMap = (Map<String, String>) Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupID)).get(0);
                visibilityControllers();
            }
        }
    }

    /**
     * Applies setupMap to the form. Each group is shown when its Req flag is "1" and hidden
     * otherwise, its label comes from setupMap, input limits are set, and in edit mode the stored
     * value is copied from editHashMap. It is called from onCreate in edit mode and on each OK
     * press. A second run re-applies visibility and filters but does not clear text already typed.
     */
    private void visibilityControllers() {
        // The type row is always shown. Help list 36 fills its spinner, and in edit mode the list
        // is loaded again with the stored "Type" so that entry is preselected. A blank MTypeLabel
        // falls back to "Type".
        lnType.setVisibility(View.VISIBLE);
        tvType.setText(setupMap.get("MTypeLabel").toString().trim().isEmpty() ? "Type" : setupMap.get("MTypeLabel").toString().trim());
        Utils.getHelpData(spinner_type, db, this, 36);
        if (isEdit) {
            Utils.getHelpData(spinner_type, db, this, 36, editHashMap.get("Type"));
        }
        // Name1 and Mobile1 have no Req flag, so their rows keep the layout's own visibility. The
        // label and, in edit mode, the stored value are applied only when the setup label is
        // non-blank; with a blank label both are left as they are.
        if (!setupMap.get("Name1Label").toString().trim().isEmpty()) {
            tvTextEdtName1.setText(setupMap.get("Name1Label").toString().trim().isEmpty() ? "Name1" : setupMap.get("Name1Label").toString().trim());
            if (isEdit) {
                edtTextName1.setText(editHashMap.get("Name1"));
            }
        }

        // Name2 is shown only when Name2Req is "1". A blank Name2Label falls back to "Name2".
        if (setupMap.get("Name2Req").equals("1")) {
            edtTextlayoutName2.setVisibility(View.VISIBLE);
            tvTextEdtName2.setText(setupMap.get("Name2Label").toString().trim().isEmpty() ? "Name2" : setupMap.get("Name2Label").toString().trim());
            if (isEdit) {
                edtTextName2.setText(editHashMap.get("Name2"));
            }
        } else {
            edtTextlayoutName2.setVisibility(View.GONE);
        }

        // Same rule as Name1: nothing is applied unless Mobile1Label is non-blank.
        if (!setupMap.get("Mobile1Label").toString().trim().isEmpty()) {
            tvTextEdtMobile1.setText(setupMap.get("Mobile1Label").toString().trim().isEmpty() ? "Mobile1" : setupMap.get("Mobile1Label").toString().trim());
            if (isEdit) {
                edtTextMobile1.setText(editHashMap.get("Mobile1"));
            }
        }

        // Mobile2 follows the Name2 rule, with "Mobile2" as the fallback label.
        if (setupMap.get("Mobile2Req").equals("1")) {
            edtTextlayoutMobile2.setVisibility(View.VISIBLE);
            tvTextEdtMobile2.setText(setupMap.get("Mobile2Label").toString().trim().isEmpty() ? "Mobile2" : setupMap.get("Mobile2Label").toString().trim());
            if (isEdit) {
                edtTextMobile2.setText(editHashMap.get("Mobile2"));
            }
        } else {
            edtTextlayoutMobile2.setVisibility(View.GONE);
        }

        // Address and City keep their layout labels. Only their visibility and, in edit mode,
        // their stored values come from the setup and the record.
        if (setupMap.get("AddressReq").equals("1")) {
            edtTextlayoutAddress.setVisibility(View.VISIBLE);
            if (isEdit) {
                edtTextAddress.setText(editHashMap.get("Address"));
            }
        } else {
            edtTextlayoutAddress.setVisibility(View.GONE);
        }


        if (setupMap.get("CityReq").equals("1")) {
            edtTextlayoutCity.setVisibility(View.VISIBLE);
            if (isEdit) {
                edtTextCity.setText(editHashMap.get("City"));
            }
        } else {
            edtTextlayoutCity.setVisibility(View.GONE);
        }

        // Extra text fields 1 to 10 share this shape. A non-blank label replaces the layout text,
        // and MExtTextNMaxLen caps the length: "25" allows at most 25 characters. A blank or
        // non-numeric MaxLen throws NumberFormatException in Integer.valueOf. setFilters replaces
        // any filter set by an earlier run.
        if (setupMap.get("MExtText1Req").equals("1")) {
            edtTextlayout1.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText1Label").toString().trim().isEmpty()) {
                tvTextEdt1.setText(setupMap.get("MExtText1Label").toString().trim());
            }
            if (isEdit) {
                edtText1.setText(editHashMap.get("ExtText1"));
            }
            edtText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText1MaxLen")))});
        } else {
            edtTextlayout1.setVisibility(View.GONE);
        }

        if (setupMap.get("MExtText2Req").equals("1")) {
            edtTextlayout2.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText2Label").toString().trim().isEmpty()) {
                tvTextEdt2.setText(setupMap.get("MExtText2Label").toString().trim());
            }
            if (isEdit) {
                edtText2.setText(editHashMap.get("ExtText2"));
            }
            edtText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText2MaxLen")))});
        } else {
            edtTextlayout2.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText3Req").equals("1")) {
            edtTextlayout3.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText3Label").toString().trim().isEmpty()) {
                tvTextEdt3.setText(setupMap.get("MExtText3Label").toString().trim());
            }
            if (isEdit) {
                edtText3.setText(editHashMap.get("ExtText3"));
            }
            edtText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText3MaxLen")))});
        } else {
            edtTextlayout3.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText4Req").equals("1")) {
            edtTextlayout4.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText4Label").toString().trim().isEmpty()) {
                tvTextEdt4.setText(setupMap.get("MExtText4Label").toString().trim());
            }
            if (isEdit) {
                edtText4.setText(editHashMap.get("ExtText4"));
            }
            edtText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText4MaxLen")))});
        } else {
            edtTextlayout4.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText5Req").equals("1")) {
            edtTextlayout5.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText5Label").toString().trim().isEmpty()) {
                tvTextEdt5.setText(setupMap.get("MExtText5Label").toString().trim());
            }
            if (isEdit) {
                edtText5.setText(editHashMap.get("ExtText5"));
            }
            edtText5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText5MaxLen")))});
        } else {
            edtTextlayout5.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText6Req").equals("1")) {
            edtTextlayout6.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText6Label").toString().trim().isEmpty()) {
                tvTextEdt6.setText(setupMap.get("MExtText6Label").toString().trim());
            }
            if (isEdit) {
                edtText6.setText(editHashMap.get("ExtText6"));
            }
            edtText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText6MaxLen")))});
        } else {
            edtTextlayout6.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText7Req").equals("1")) {
            edtTextlayout7.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText7Label").toString().trim().isEmpty()) {
                tvTextEdt7.setText(setupMap.get("MExtText7Label").toString().trim());
            }
            if (isEdit) {
                edtText7.setText(editHashMap.get("ExtText7"));
            }
            edtText7.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText7MaxLen")))});
        } else {
            edtTextlayout7.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText8Req").equals("1")) {
            edtTextlayout8.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText8Label").toString().trim().isEmpty()) {
                tvTextEdt8.setText(setupMap.get("MExtText8Label").toString().trim());
            }
            if (isEdit) {
                edtText8.setText(editHashMap.get("ExtText8"));
            }
            edtText8.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText8MaxLen")))});
        } else {
            edtTextlayout8.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtText9Req").equals("1")) {
            edtTextlayout9.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText9Label").toString().trim().isEmpty()) {
                tvTextEdt9.setText(setupMap.get("MExtText9Label").toString().trim());
            }
            if (isEdit) {
                edtText9.setText(editHashMap.get("ExtText9"));
            }
            edtText9.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText9MaxLen")))});
        } else {
            edtTextlayout9.setVisibility(View.GONE);
        }
        // Last of the ten extra text fields. It reads the same keys with the suffix 10 and
        // restores the record's "ExtText10".
        if (setupMap.get("MExtText10Req").equals("1")) {
            edtTextlayout10.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtText10Label").toString().trim().isEmpty()) {
                tvTextEdt10.setText(setupMap.get("MExtText10Label").toString().trim());
            }
            if (isEdit) {
                edtText10.setText(editHashMap.get("ExtText10"));
            }
            edtText10.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("MExtText10MaxLen")))});
        } else {
            edtTextlayout10.setVisibility(View.GONE);
        }
        // Pincode is handled after the text fields, with no label or length setting, only
        // visibility and the stored value.
        if (setupMap.get("PincodeReq").equals("1")) {
            edtTextlayoutPincode.setVisibility(View.VISIBLE);
            if (isEdit) {
                edtTextPincode.setText(editHashMap.get("Pincode"));
            }
        } else {
            edtTextlayoutPincode.setVisibility(View.GONE);
        }

        // Numeric fields 1 to 10 share this shape. A Decimal setting of "0" or "" gives a
        // whole-number keyboard and leaves the filters as they are. Any other value gives a
        // decimal keyboard plus a DecimalDigitsInputFilter(8, 2), which replaces earlier filters
        // on that field.
        if (setupMap.get("MExtNum1Req").equals("1")) {
            edtNumericlayout1.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum1Label").toString().trim().isEmpty()) {
                tvNumericEdt1.setText(setupMap.get("MExtNum1Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric1.setText(editHashMap.get("ExtNum1"));
            }
            if (setupMap.get("MExtNum1Decimal").equals("0") || setupMap.get("MExtNum1Decimal").toString().isEmpty()) {
                edtNumeric1.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // With the arguments 8 and 2 the filter's pattern allows up to seven digits,
                // optionally followed by a point and at most one digit, judged on the text already
                // in the field.
                edtNumeric1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout1.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum2Req").equals("1")) {
            edtNumericlayout2.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum2Label").toString().trim().isEmpty()) {
                tvNumericEdt2.setText(setupMap.get("MExtNum2Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric2.setText(editHashMap.get("ExtNum2"));
            }
            if (setupMap.get("MExtNum2Decimal").equals("0") || setupMap.get("MExtNum2Decimal").toString().isEmpty()) {
                edtNumeric2.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout2.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum3Req").equals("1")) {
            edtNumericlayout3.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum3Label").toString().trim().isEmpty()) {
                tvNumericEdt3.setText(setupMap.get("MExtNum3Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric3.setText(editHashMap.get("ExtNum3"));
            }
            if (setupMap.get("MExtNum3Decimal").equals("0") || setupMap.get("MExtNum3Decimal").toString().isEmpty()) {
                edtNumeric3.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric3.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout3.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum4Req").equals("1")) {
            edtNumericlayout4.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum4Label").toString().trim().isEmpty()) {
                tvNumericEdt4.setText(setupMap.get("MExtNum4Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric4.setText(editHashMap.get("ExtNum4"));
            }
            if (setupMap.get("MExtNum4Decimal").equals("0") || setupMap.get("MExtNum4Decimal").toString().isEmpty()) {
                edtNumeric4.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric4.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout4.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum5Req").equals("1")) {
            edtNumericlayout5.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum5Label").toString().trim().isEmpty()) {
                tvNumericEdt5.setText(setupMap.get("MExtNum5Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric5.setText(editHashMap.get("ExtNum5"));
            }
            if (setupMap.get("MExtNum5Decimal").equals("0") || setupMap.get("MExtNum5Decimal").toString().isEmpty()) {
                edtNumeric5.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric5.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout5.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum6Req").equals("1")) {
            edtNumericlayout6.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum6Label").toString().trim().isEmpty()) {
                tvNumericEdt6.setText(setupMap.get("MExtNum6Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric6.setText(editHashMap.get("ExtNum6"));
            }
            if (setupMap.get("MExtNum6Decimal").equals("0") || setupMap.get("MExtNum6Decimal").toString().isEmpty()) {
                edtNumeric6.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric6.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric6.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout6.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum7Req").equals("1")) {
            edtNumericlayout7.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum7Label").toString().trim().isEmpty()) {
                tvNumericEdt7.setText(setupMap.get("MExtNum7Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric7.setText(editHashMap.get("ExtNum7"));
            }
            if (setupMap.get("MExtNum7Decimal").equals("0") || setupMap.get("MExtNum7Decimal").toString().isEmpty()) {
                edtNumeric7.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric7.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric7.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout7.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum8Req").equals("1")) {
            edtNumericlayout8.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum8Label").toString().trim().isEmpty()) {
                tvNumericEdt8.setText(setupMap.get("MExtNum8Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric8.setText(editHashMap.get("ExtNum8"));
            }
            if (setupMap.get("MExtNum8Decimal").equals("0") || setupMap.get("MExtNum8Decimal").toString().isEmpty()) {
                edtNumeric8.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric8.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric8.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout8.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum9Req").equals("1")) {
            edtNumericlayout9.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum9Label").toString().trim().isEmpty()) {
                tvNumericEdt9.setText(setupMap.get("MExtNum9Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric9.setText(editHashMap.get("ExtNum9"));
            }
            if (setupMap.get("MExtNum9Decimal").equals("0") || setupMap.get("MExtNum9Decimal").toString().isEmpty()) {
                edtNumeric9.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric9.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout9.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtNum10Req").equals("1")) {
            edtNumericlayout10.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtNum10Label").toString().trim().isEmpty()) {
                tvNumericEdt10.setText(setupMap.get("MExtNum10Label").toString().trim());
            }
            if (isEdit) {
                edtNumeric10.setText(editHashMap.get("ExtNum10"));
            }
            if (setupMap.get("MExtNum10Decimal").equals("0") || setupMap.get("MExtNum10Decimal").toString().isEmpty()) {
                edtNumeric10.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtNumeric10.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNumeric10.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
            }
        } else {
            edtNumericlayout10.setVisibility(View.GONE);
        }
        // Dropdowns 1 to 7 share this shape. MExtCmbNHelpId picks the help list, and a blank id
        // becomes 0. A non-numeric id throws NumberFormatException. In edit mode the list is
        // loaded a second time with the stored "ExtCmbN" so that entry is preselected.
        if (setupMap.get("MExtCmb1Req").equals("1")) {
            spinnerLayout1.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb1Label").toString().trim().isEmpty()) {
                tvSpinner1.setText(setupMap.get("MExtCmb1Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb1HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb1HelpId"));
            Utils.getHelpData(spinner_1, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_1, db, this, help_id, editHashMap.get("ExtCmb1"));
            }
        } else {
            spinnerLayout1.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb2Req").equals("1")) {
            spinnerLayout2.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb2Label").toString().trim().isEmpty()) {
                tvSpinner2.setText(setupMap.get("MExtCmb2Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb2HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb2HelpId"));
            Utils.getHelpData(spinner_2, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_2, db, this, help_id, editHashMap.get("ExtCmb2"));
            }
        } else {
            spinnerLayout2.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb3Req").equals("1")) {
            spinnerLayout3.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb3Label").toString().trim().isEmpty()) {
                tvSpinner3.setText(setupMap.get("MExtCmb3Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb3HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb3HelpId"));
            Utils.getHelpData(spinner_3, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_3, db, this, help_id, editHashMap.get("ExtCmb3"));
            }
        } else {
            spinnerLayout3.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb4Req").equals("1")) {
            spinnerLayout4.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb4Label").toString().trim().isEmpty()) {
                tvSpinner4.setText(setupMap.get("MExtCmb4Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb4HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb4HelpId"));
            Utils.getHelpData(spinner_4, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_4, db, this, help_id, editHashMap.get("ExtCmb4"));
            }
        } else {
            spinnerLayout4.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb5Req").equals("1")) {
            spinnerLayout5.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb5Label").toString().trim().isEmpty()) {
                tvSpinner5.setText(setupMap.get("MExtCmb5Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb5HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb5HelpId"));
            Utils.getHelpData(spinner_5, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_5, db, this, help_id, editHashMap.get("ExtCmb5"));
            }
        } else {
            spinnerLayout5.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb6Req").equals("1")) {
            spinnerLayout6.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb6Label").toString().trim().isEmpty()) {
                tvSpinner6.setText(setupMap.get("MExtCmb6Label").toString().trim());
            }

            Integer help_id = setupMap.get("MExtCmb6HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb6HelpId"));
            Utils.getHelpData(spinner_6, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_6, db, this, help_id, editHashMap.get("ExtCmb6"));
            }
        } else {
            spinnerLayout6.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtCmb7Req").equals("1")) {
            spinnerLayout7.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtCmb7Label").toString().trim().isEmpty()) {
                tvSpinner7.setText(setupMap.get("MExtCmb7Label").toString().trim());
            }
            Integer help_id = setupMap.get("MExtCmb7HelpId").isEmpty() ? 0 : Integer.valueOf(setupMap.get("MExtCmb7HelpId"));
            Utils.getHelpData(spinner_7, db, this, help_id);
            if (isEdit) {
                Utils.getHelpData(spinner_7, db, this, help_id, editHashMap.get("ExtCmb7"));
            }
        } else {
            spinnerLayout7.setVisibility(View.GONE);
        }


        // Date fields 1 to 5 share this shape. Their click listener is attached only when the
        // field is shown, so a hidden date button never opens the picker.
        if (setupMap.get("MExtDate1Req").equals("1")) {
            edtDateTimelayout1.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtDate1Label").toString().trim().isEmpty()) {
                tvDateTime1.setText(setupMap.get("MExtDate1Label").toString().trim());
            }
            if (isEdit) {

                // The stored date holds only yyyy-MM-dd. The current time's second and third
                // space-separated parts (time and AM/PM marker) are appended so the 12-hour
                // pattern below can parse it. The button then shows dd/MM/yyyy with that time.
                // Utils.GetCurrentDateTime must return at least three space-separated parts, or
                // dt[2] throws ArrayIndexOutOfBoundsException.
                String[] dt = Utils.GetCurrentDateTime().split(" ");
                String critera = editHashMap.get("ExtDate1") + " " + dt[1] + " " + dt[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                Date date1 = null;
                try {
                    date1 = sdf.parse(critera);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A stored date that does not parse leaves the button on its default text.
                if (date1 != null) edt_date1.setText(sdf2.format(date1));

            }
            edt_date1.setOnClickListener(this);
        } else {
            edtDateTimelayout1.setVisibility(View.GONE);
        }
        // Second date field. It follows the first, with "ExtDate2" from the stored record.
        if (setupMap.get("MExtDate2Req").equals("1")) {
            edtDateTimelayout2.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtDate2Label").toString().trim().isEmpty()) {
                tvDateTime2.setText(setupMap.get("MExtDate2Label").toString().trim());
            }
            if (isEdit) {
                String[] dt = Utils.GetCurrentDateTime().split(" ");
                String critera = editHashMap.get("ExtDate2") + " " + dt[1] + " " + dt[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                Date date1 = null;
                try {
                    date1 = sdf.parse(critera);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date1 != null) edt_date2.setText(sdf2.format(date1));
            }
            edt_date2.setOnClickListener(this);

        } else {
            edtDateTimelayout2.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtDate3Req").equals("1")) {
            edtDateTimelayout3.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtDate3Label").toString().trim().isEmpty()) {
                tvDateTime3.setText(setupMap.get("MExtDate3Label").toString().trim());
            }
            if (isEdit) {
                String[] dt = Utils.GetCurrentDateTime().split(" ");
                String critera = editHashMap.get("ExtDate3") + " " + dt[1] + " " + dt[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                Date date1 = null;
                try {
                    date1 = sdf.parse(critera);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date1 != null) edt_date3.setText(sdf2.format(date1));
            }
            edt_date3.setOnClickListener(this);
        } else {
            edtDateTimelayout3.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtDate4Req").equals("1")) {
            edtDateTimelayout4.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtDate4Label").toString().trim().isEmpty()) {
                tvDateTime4.setText(setupMap.get("MExtDate4Label").toString().trim());
            }
            if (isEdit) {
                String[] dt = Utils.GetCurrentDateTime().split(" ");
                String critera = editHashMap.get("ExtDate4") + " " + dt[1] + " " + dt[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                Date date1 = null;
                try {
                    date1 = sdf.parse(critera);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date1 != null) edt_date4.setText(sdf2.format(date1));
            }
            edt_date4.setOnClickListener(this);
        } else {
            edtDateTimelayout4.setVisibility(View.GONE);
        }
        if (setupMap.get("MExtDate5Req").equals("1")) {
            edtDateTimelayout5.setVisibility(View.VISIBLE);
            if (!setupMap.get("MExtDate5Label").toString().trim().isEmpty()) {
                tvDateTime5.setText(setupMap.get("MExtDate5Label").toString().trim());
            }
            if (isEdit) {
                String[] dt = Utils.GetCurrentDateTime().split(" ");
                String critera = editHashMap.get("ExtDate5") + " " + dt[1] + " " + dt[2];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                Date date1 = null;
                try {
                    date1 = sdf.parse(critera);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date1 != null) edt_date5.setText(sdf2.format(date1));
            }
            edt_date5.setOnClickListener(this);
        } else {
            edtDateTimelayout5.setVisibility(View.GONE);
        }


    }

    /**
     * isEdit is set only in onCreate, when the intent carries "editData". It controls prefilling
     * in visibilityControllers and whether SubmitSurveyMaster updates the stored row or inserts a
     * new one.
     */
    boolean isEdit = false;
    Map<String, String> editHashMap = null;

    /**
     * Binds every field view and wires the five clear buttons. The date buttons get their click
     * listeners later, in visibilityControllers. It must run before visibilityControllers or
     * SubmitSurveyMaster, both of which dereference these fields.
     */
    private void initControllers() {
        btn_clear1 = (Button) findViewById(R.id.btn_clear1);
        btn_clear2 = (Button) findViewById(R.id.btn_clear2);
        btn_clear3 = (Button) findViewById(R.id.btn_clear3);
        btn_clear4 = (Button) findViewById(R.id.btn_clear4);
        btn_clear5 = (Button) findViewById(R.id.btn_clear5);
        btn_clear1.setOnClickListener(this);
        btn_clear2.setOnClickListener(this);
        btn_clear3.setOnClickListener(this);
        btn_clear4.setOnClickListener(this);
        btn_clear5.setOnClickListener(this);
        // The layouts bound here are the containers whose visibility visibilityControllers toggles
        // and SubmitSurveyMaster reads back to decide which values to save.
        lnType = (LinearLayout) findViewById(R.id.lnType);
        edtTextlayoutName1 = (LinearLayout) findViewById(R.id.edtTextlayoutName1);
        edtTextlayoutName2 = (LinearLayout) findViewById(R.id.edtTextlayoutName2);
        edtTextlayoutMobile1 = (LinearLayout) findViewById(R.id.edtTextlayoutMobile1);
        edtTextlayoutMobile2 = (LinearLayout) findViewById(R.id.edtTextlayoutMobile2);
        edtTextlayoutAddress = (LinearLayout) findViewById(R.id.edtTextlayoutAddress);
        edtTextlayoutCity = (LinearLayout) findViewById(R.id.edtTextlayoutCity);
        edtTextlayout1 = (LinearLayout) findViewById(R.id.edtTextlayout1);
        edtTextlayout2 = (LinearLayout) findViewById(R.id.edtTextlayout2);
        edtTextlayout3 = (LinearLayout) findViewById(R.id.edtTextlayout3);
        edtTextlayout4 = (LinearLayout) findViewById(R.id.edtTextlayout4);
        edtTextlayout5 = (LinearLayout) findViewById(R.id.edtTextlayout5);
        edtTextlayout6 = (LinearLayout) findViewById(R.id.edtTextlayout6);
        edtTextlayout7 = (LinearLayout) findViewById(R.id.edtTextlayout7);
        edtTextlayout8 = (LinearLayout) findViewById(R.id.edtTextlayout8);
        edtTextlayout9 = (LinearLayout) findViewById(R.id.edtTextlayout9);
        edtTextlayout10 = (LinearLayout) findViewById(R.id.edtTextlayout10);
        edtTextlayoutPincode = (LinearLayout) findViewById(R.id.edtTextlayoutPincode);

        edtNumericlayout1 = (LinearLayout) findViewById(R.id.edtNumericlayout1);
        edtNumericlayout2 = (LinearLayout) findViewById(R.id.edtNumericlayout2);
        edtNumericlayout3 = (LinearLayout) findViewById(R.id.edtNumericlayout3);
        edtNumericlayout4 = (LinearLayout) findViewById(R.id.edtNumericlayout4);
        edtNumericlayout5 = (LinearLayout) findViewById(R.id.edtNumericlayout5);
        edtNumericlayout6 = (LinearLayout) findViewById(R.id.edtNumericlayout6);
        edtNumericlayout7 = (LinearLayout) findViewById(R.id.edtNumericlayout7);
        edtNumericlayout8 = (LinearLayout) findViewById(R.id.edtNumericlayout8);
        edtNumericlayout9 = (LinearLayout) findViewById(R.id.edtNumericlayout9);
        edtNumericlayout10 = (LinearLayout) findViewById(R.id.edtNumericlayout10);

        edtDateTimelayout1 = (LinearLayout) findViewById(R.id.edtDateTimelayout1);
        edtDateTimelayout2 = (LinearLayout) findViewById(R.id.edtDateTimelayout2);
        edtDateTimelayout3 = (LinearLayout) findViewById(R.id.edtDateTimelayout3);
        edtDateTimelayout4 = (LinearLayout) findViewById(R.id.edtDateTimelayout4);
        edtDateTimelayout5 = (LinearLayout) findViewById(R.id.edtDateTimelayout5);

        spinnerLayout1 = (LinearLayout) findViewById(R.id.spinnerLayout1);
        spinnerLayout2 = (LinearLayout) findViewById(R.id.spinnerLayout2);
        spinnerLayout3 = (LinearLayout) findViewById(R.id.spinnerLayout3);
        spinnerLayout4 = (LinearLayout) findViewById(R.id.spinnerLayout4);
        spinnerLayout5 = (LinearLayout) findViewById(R.id.spinnerLayout5);
        spinnerLayout6 = (LinearLayout) findViewById(R.id.spinnerLayout6);
        spinnerLayout7 = (LinearLayout) findViewById(R.id.spinnerLayout7);

        tvTextEdtName1 = (TextView) findViewById(R.id.tvTextEdtName1);
        tvTextEdtName2 = (TextView) findViewById(R.id.tvTextEdtName2);
        tvTextEdtMobile1 = (TextView) findViewById(R.id.tvTextEdtMobile1);
        tvTextEdtMobile2 = (TextView) findViewById(R.id.tvTextEdtMobile2);
        tvTextEdtAddress = (TextView) findViewById(R.id.tvTextEdtAddress);
        tvTextEdtCity = (TextView) findViewById(R.id.tvTextEdtCity);
        tvType = (TextView) findViewById(R.id.tvType);
        tvTextEdt1 = (TextView) findViewById(R.id.tvTextEdt1);
        tvTextEdt2 = (TextView) findViewById(R.id.tvTextEdt2);
        tvTextEdt3 = (TextView) findViewById(R.id.tvTextEdt3);
        tvTextEdt4 = (TextView) findViewById(R.id.tvTextEdt4);
        tvTextEdt5 = (TextView) findViewById(R.id.tvTextEdt5);
        tvTextEdt6 = (TextView) findViewById(R.id.tvTextEdt6);
        tvTextEdt7 = (TextView) findViewById(R.id.tvTextEdt7);
        tvTextEdt8 = (TextView) findViewById(R.id.tvTextEdt8);
        tvTextEdt9 = (TextView) findViewById(R.id.tvTextEdt9);
        tvTextEdt10 = (TextView) findViewById(R.id.tvTextEdt10);

        tvNumericEdt1 = (TextView) findViewById(R.id.tvNumericEdt1);
        tvNumericEdt2 = (TextView) findViewById(R.id.tvNumericEdt2);
        tvNumericEdt3 = (TextView) findViewById(R.id.tvNumericEdt3);
        tvNumericEdt4 = (TextView) findViewById(R.id.tvNumericEdt4);
        tvNumericEdt5 = (TextView) findViewById(R.id.tvNumericEdt5);
        tvNumericEdt6 = (TextView) findViewById(R.id.tvNumericEdt6);
        tvNumericEdt7 = (TextView) findViewById(R.id.tvNumericEdt7);
        tvNumericEdt8 = (TextView) findViewById(R.id.tvNumericEdt8);
        tvNumericEdt9 = (TextView) findViewById(R.id.tvNumericEdt9);
        tvNumericEdt10 = (TextView) findViewById(R.id.tvNumericEdt10);

        tvDateTime1 = (TextView) findViewById(R.id.tvDateTime1);
        tvDateTime2 = (TextView) findViewById(R.id.tvDateTime2);
        tvDateTime3 = (TextView) findViewById(R.id.tvDateTime3);
        tvDateTime4 = (TextView) findViewById(R.id.tvDateTime4);
        tvDateTime5 = (TextView) findViewById(R.id.tvDateTime5);

        tvSpinner1 = (TextView) findViewById(R.id.tvSpinner1);
        tvSpinner2 = (TextView) findViewById(R.id.tvSpinner2);
        tvSpinner3 = (TextView) findViewById(R.id.tvSpinner3);
        tvSpinner4 = (TextView) findViewById(R.id.tvSpinner4);
        tvSpinner5 = (TextView) findViewById(R.id.tvSpinner5);
        tvSpinner6 = (TextView) findViewById(R.id.tvSpinner6);
        tvSpinner7 = (TextView) findViewById(R.id.tvSpinner7);

        edtTextName1 = (EditText) findViewById(R.id.edtTextName1);
        edtTextName2 = (EditText) findViewById(R.id.edtTextName2);
        edtTextMobile1 = (EditText) findViewById(R.id.edtTextMobile1);
        edtTextMobile2 = (EditText) findViewById(R.id.edtTextMobile2);
        edtTextAddress = (EditText) findViewById(R.id.edtTextAddress);
        edtTextCity = (EditText) findViewById(R.id.edtTextCity);
        edtTextPincode = (EditText) findViewById(R.id.edtTextPincode);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);

        spinner_1 = (Spinner) findViewById(R.id.spinner_1);
        spinner_2 = (Spinner) findViewById(R.id.spinner_2);
        spinner_3 = (Spinner) findViewById(R.id.spinner_3);
        spinner_4 = (Spinner) findViewById(R.id.spinner_4);
        spinner_5 = (Spinner) findViewById(R.id.spinner_5);
        spinner_6 = (Spinner) findViewById(R.id.spinner_6);
        spinner_7 = (Spinner) findViewById(R.id.spinner_7);

        edtText1 = (EditText) findViewById(R.id.edtText1);
        edtText2 = (EditText) findViewById(R.id.edtText2);
        edtText3 = (EditText) findViewById(R.id.edtText3);
        edtText4 = (EditText) findViewById(R.id.edtText4);
        edtText5 = (EditText) findViewById(R.id.edtText5);
        edtText6 = (EditText) findViewById(R.id.edtText6);
        edtText7 = (EditText) findViewById(R.id.edtText7);
        edtText8 = (EditText) findViewById(R.id.edtText8);
        edtText9 = (EditText) findViewById(R.id.edtText9);
        edtText10 = (EditText) findViewById(R.id.edtText10);

        edtNumeric1 = (EditText) findViewById(R.id.edtNumeric1);
        edtNumeric2 = (EditText) findViewById(R.id.edtNumeric2);
        edtNumeric3 = (EditText) findViewById(R.id.edtNumeric3);
        edtNumeric4 = (EditText) findViewById(R.id.edtNumeric4);
        edtNumeric5 = (EditText) findViewById(R.id.edtNumeric5);
        edtNumeric6 = (EditText) findViewById(R.id.edtNumeric6);
        edtNumeric7 = (EditText) findViewById(R.id.edtNumeric7);
        edtNumeric8 = (EditText) findViewById(R.id.edtNumeric8);
        edtNumeric9 = (EditText) findViewById(R.id.edtNumeric9);
        edtNumeric10 = (EditText) findViewById(R.id.edtNumeric10);

        edt_date1 = (Button) findViewById(R.id.edt_date1);
        edt_date2 = (Button) findViewById(R.id.edt_date2);
        edt_date3 = (Button) findViewById(R.id.edt_date3);
        edt_date4 = (Button) findViewById(R.id.edt_date4);
        edt_date5 = (Button) findViewById(R.id.edt_date5);
        edt_EntryDate = (Button) findViewById(R.id.edt_EntryDate);
        // The entry time shown here is captured once, when the screen opens. On a new record
        // SubmitSurveyMaster parses it back into EntryDate.
        edt_EntryDate.setText(Utils.GetCurrentDateTime());
        // Each date button starts on the default date text. The clear buttons restore the same
        // text, and the picker opens on today while the text contains 01/01/1900.
        edt_date1.setText(Utils.GetDefaultDate());
        edt_date2.setText(Utils.GetDefaultDate());
        edt_date3.setText(Utils.GetDefaultDate());
        edt_date4.setText(Utils.GetDefaultDate());
        edt_date5.setText(Utils.GetDefaultDate());

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delegates to the default back handling. Nothing is written to the database unless
     * SubmitSurveyMaster passes validation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Routes every click in the screen by view id. The OK, help, save, date and clear buttons all
     * register this activity as their listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ok:
                // The spinners' selected item ids are used directly as the setup id and the route
                // id. They are also saved so the next visit preselects the same choices. commit
                // writes them synchronously before the setup lookup.
                int SetupID1 = (int) spinner_surveyType.getSelectedItemId();
                int route = (int) spinner_route_km.getSelectedItemId();
                SetupID = SetupID1;
                sPrefEditor.putInt("last_route_id", route);
                sPrefEditor.putInt("last_survey_type", SetupID1);
                sPrefEditor.commit();
                // If the chosen setup exists, the form is shown and rebuilt for it. Otherwise the
                // whole scroll view is hidden, which also hides the fields SubmitSurveyMaster
                // would read. Unlike edit mode, the spinners stay enabled, so OK can be pressed
                // again for another setup.
                if (Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupID)).size() > 0) {
                    scrollview.setVisibility(View.VISIBLE);
                    setupMap = (Map<String, String>) Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupID)).get(0);
                    visibilityControllers();
                } else {
                    scrollview.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_help:
                // Opens the help text stored under help id 11.
                Utils.DisplayHelpFromTable(this, 11);
                break;

            case R.id.edt_date1:
                // strFor must be set before the dialog shows, because dateSetListner runs later
                // and uses it to find this button.
                strFor = "edt_date1";
                Calendar c = Calendar.getInstance();
                if (edt_date1.getText().toString().contains("01/01/1900")) {
                    c = Calendar.getInstance();
                } else {
                    // Button text is read as dd/MM/yyyy up to the first space. The parts are taken
                    // as day, month and year, and the month is lowered by one because Calendar
                    // months are 0-based, so day 7 of month 11 sets MONTH to 10. Text with fewer
                    // than three slash parts or non-numeric parts throws.
                    String strDate = edt_date1.getText().toString().split(" ")[0];
                    c = Calendar.getInstance();
                    String[] str = strDate.split("/");
                    c.set(Calendar.YEAR, Integer.parseInt(str[2].toString()));
                    c.set(Calendar.MONTH, Integer.parseInt(str[1].toString()) - 1);
                    c.set(Calendar.DATE, Integer.parseInt(str[0].toString()));
                }
                DatePickerDialog dateDlg = new DatePickerDialog(this, dateSetListner,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
                break;

            // Same as the first date button, for the second one. Only the tag and the button read
            // differ.
            case R.id.edt_date2:
                strFor = "edt_date2";
                Calendar c1 = Calendar.getInstance();
                if (edt_date2.getText().toString().contains("01/01/1900")) {
                    c1 = Calendar.getInstance();
                } else {
                    String strDate1 = edt_date2.getText().toString().split(" ")[0];
                    c1 = Calendar.getInstance();
                    String[] str1 = strDate1.split("/");
                    c1.set(Calendar.YEAR, Integer.parseInt(str1[2].toString()));
                    c1.set(Calendar.MONTH, Integer.parseInt(str1[1].toString()) - 1);
                    c1.set(Calendar.DATE, Integer.parseInt(str1[0].toString()));
                }
                DatePickerDialog dateDlg1 = new DatePickerDialog(this, dateSetListner,
                        c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
                dateDlg1.show();
                break;

            // Third date button, handled the same way.
            case R.id.edt_date3:
                strFor = "edt_date3";
                Calendar c2 = Calendar.getInstance();
                if (edt_date3.getText().toString().contains("01/01/1900")) {
                    c2 = Calendar.getInstance();
                } else {
                    String strDate2 = edt_date3.getText().toString().split(" ")[0];
                    c2 = Calendar.getInstance();
                    String[] str2 = strDate2.split("/");
                    c2.set(Calendar.YEAR, Integer.parseInt(str2[2].toString()));
                    c2.set(Calendar.MONTH, Integer.parseInt(str2[1].toString()) - 1);
                    c2.set(Calendar.DATE, Integer.parseInt(str2[0].toString()));
                }
                DatePickerDialog dateDlg2 = new DatePickerDialog(this, dateSetListner,
                        c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));
                dateDlg2.show();
                break;

            // Fourth date button, handled the same way.
            case R.id.edt_date4:
                strFor = "edt_date4";
                Calendar c3 = Calendar.getInstance();
                if (edt_date4.getText().toString().contains("01/01/1900")) {
                    c3 = Calendar.getInstance();
                } else {
                    String strDate3 = edt_date4.getText().toString().split(" ")[0];
                    c3 = Calendar.getInstance();
                    String[] str3 = strDate3.split("/");
                    c3.set(Calendar.YEAR, Integer.parseInt(str3[2].toString()));
                    c3.set(Calendar.MONTH, Integer.parseInt(str3[1].toString()) - 1);
                    c3.set(Calendar.DATE, Integer.parseInt(str3[0].toString()));
                }
                DatePickerDialog dateDlg3 = new DatePickerDialog(this, dateSetListner,
                        c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3.get(Calendar.DAY_OF_MONTH));
                dateDlg3.show();
                break;

            // Fifth date button. Its strFor value is also the one dateSetListner falls back to in
            // the same-day branch.
            case R.id.edt_date5:
                strFor = "edt_date5";
                Calendar c4 = Calendar.getInstance();
                if (edt_date5.getText().toString().contains("01/01/1900")) {
                    c4 = Calendar.getInstance();
                } else {
                    String strDate4 = edt_date5.getText().toString().split(" ")[0];
                    c4 = Calendar.getInstance();
                    String[] str4 = strDate4.split("/");
                    c4.set(Calendar.YEAR, Integer.parseInt(str4[2].toString()));
                    c4.set(Calendar.MONTH, Integer.parseInt(str4[1].toString()) - 1);
                    c4.set(Calendar.DATE, Integer.parseInt(str4[0].toString()));
                }
                DatePickerDialog dateDlg4 = new DatePickerDialog(this, dateSetListner,
                        c4.get(Calendar.YEAR), c4.get(Calendar.MONTH), c4.get(Calendar.DAY_OF_MONTH));
                dateDlg4.show();
                break;

            // The clear buttons put back the default text from initControllers. The next picker
            // open then starts on today, and a save converts that text like any other date.
            case R.id.btn_clear1:
                edt_date1.setText(Utils.GetDefaultDate());
                break;

            case R.id.btn_clear2:
                edt_date2.setText(Utils.GetDefaultDate());
                break;

            case R.id.btn_clear3:
                edt_date3.setText(Utils.GetDefaultDate());
                break;

            case R.id.btn_clear4:
                edt_date4.setText(Utils.GetDefaultDate());
                break;

            case R.id.btn_clear5:
                edt_date5.setText(Utils.GetDefaultDate());
                break;

            case R.id.btn_SaveSurveyTransaction:
                // Saving goes through validation first. SubmitSurveyMaster only finishes the
                // activity when every visible required field passes.
                SubmitSurveyMaster();
                break;
            default:
                break;

        }
    }

    /**
     * Collects the visible field values into one ContentValues row. validationMsg keeps only the
     * first failure, because each later assignment keeps an already non-empty message. A failing
     * field is left out of values, but collection continues. When any message exists it is shown
     * as a Toast and nothing is saved; otherwise bookkeeping columns are added and the row is
     * inserted or updated.
     */
    private void SubmitSurveyMaster() {

        String validationMsg = "";
        ContentValues values = new ContentValues();
        // After visibilityControllers the type row is always visible, so the Type column is
        // normally filled from the spinner's selected item id.
        if (lnType.getVisibility() == View.VISIBLE) {
            int typeID = (int) spinner_type.getSelectedItemId();
            values.put("Type", typeID);
        }
        // Name1 and Mobile1 are saved trimmed with no required check, even when empty.
        if (edtTextlayoutName1.getVisibility() == View.VISIBLE) {
            String Name1 = edtTextName1.getText().toString().trim();
            values.put("Name1", Name1);
        }

        if (edtTextlayoutMobile1.getVisibility() == View.VISIBLE) {
            String Mobile1 = edtTextMobile1.getText().toString().trim();
            values.put("Mobile1", Mobile1);
        }

        // A Comp value of "1" makes the field required. An empty required value adds "Please Enter
        // <label> !", using the untrimmed label, and the column is skipped. A non-required field
        // is saved even when empty.
        if (edtTextlayoutName2.getVisibility() == View.VISIBLE) {
            String Name2 = edtTextName2.getText().toString().trim();
            if (setupMap.get("Name2Comp").equals("1")) {
                if (Name2.isEmpty()) {
                    // Keeping the first message means that when both Name2 and Mobile2 are
                    // required and empty, only the Name2 message is shown.
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("Name2Label").toString() + " !" : validationMsg;
                } else {
                    values.put("Name2", Name2);

                }
            } else {
                values.put("Name2", Name2);
            }
        }
        if (edtTextlayoutMobile2.getVisibility() == View.VISIBLE) {
            String Mobile2 = edtTextMobile2.getText().toString().trim();


            if (setupMap.get("Mobile2Comp").equals("1")) {
                if (Mobile2.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("Mobile2Label").toString() + " !" : validationMsg;
                } else {
                    values.put("Mobile2", Mobile2);
                }
            } else {
                values.put("Mobile2", Mobile2);
            }
        }
        if (edtTextlayoutAddress.getVisibility() == View.VISIBLE) {
            // This local Address is the typed text and hides the field of the same name inside
            // this block. The geocoded field is what goes to LAddress further down.
            String Address = edtTextAddress.getText().toString().trim();
            if (setupMap.get("AddressComp").equals("1")) {
                if (Address.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter Address !" : validationMsg;
                } else {
                    values.put("Address", Address);
                }
            } else {
                values.put("Address", Address);
            }
        }

        if (edtTextlayoutCity.getVisibility() == View.VISIBLE) {
            String City = edtTextCity.getText().toString().trim();
            if (setupMap.get("CityComp").equals("1")) {
                if (City.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter City !" : validationMsg;
                } else {
                    values.put("City", City);
                }
            } else {
                values.put("City", City);
            }
        }
        if (edtTextlayoutPincode.getVisibility() == View.VISIBLE) {
            String Pincode = edtTextPincode.getText().toString().trim();
            if (setupMap.get("PincodeComp").equals("1")) {
                if (Pincode.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter Pincode !" : validationMsg;
                } else {
                    values.put("Pincode", Pincode);
                }
            } else {
                values.put("Pincode", Pincode);
            }
        }
        // Extra text fields 1 to 10 repeat the Name2 rule, keyed by MExtTextNComp and
        // MExtTextNLabel.
        if (edtTextlayout1.getVisibility() == View.VISIBLE) {
            String Ext1 = edtText1.getText().toString().trim();
            if (setupMap.get("MExtText1Comp").equals("1")) {
                if (Ext1.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText1Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText1", Ext1);
                }
            } else {
                values.put("ExtText1", Ext1);
            }
        }
        if (edtTextlayout2.getVisibility() == View.VISIBLE) {
            String Ext2 = edtText2.getText().toString().trim();

            if (setupMap.get("MExtText2Comp").equals("1")) {
                if (Ext2.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText2Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText2", Ext2);

                }
            } else {
                values.put("ExtText2", Ext2);
            }

        }
        if (edtTextlayout3.getVisibility() == View.VISIBLE) {
            String Ext3 = edtText3.getText().toString().trim();
            if (setupMap.get("MExtText3Comp").equals("1")) {
                if (Ext3.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText3Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText3", Ext3);

                }
            } else {
                values.put("ExtText3", Ext3);
            }
        }
        if (edtTextlayout4.getVisibility() == View.VISIBLE) {
            String Ext4 = edtText4.getText().toString().trim();
            if (setupMap.get("MExtText4Comp").equals("1")) {
                if (Ext4.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText4Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText4", Ext4);
                }
            } else {
                values.put("ExtText4", Ext4);
            }
        }
        if (edtTextlayout5.getVisibility() == View.VISIBLE) {
            String Ext5 = edtText5.getText().toString().trim();
            if (setupMap.get("MExtText5Comp").equals("1")) {
                if (Ext5.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText5Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText5", Ext5);
                }
            } else {
                values.put("ExtText5", Ext5);
            }
        }
        if (edtTextlayout6.getVisibility() == View.VISIBLE) {
            String Ext6 = edtText6.getText().toString().trim();
            if (setupMap.get("MExtText6Comp").equals("1")) {
                if (Ext6.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText6Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText6", Ext6);
                }
            } else {
                values.put("ExtText6", Ext6);
            }
        }
        if (edtTextlayout7.getVisibility() == View.VISIBLE) {
            String Ext7 = edtText7.getText().toString().trim();
            if (setupMap.get("MExtText7Comp").equals("1")) {
                if (Ext7.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText7Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText7", Ext7);
                }
            } else {
                values.put("ExtText7", Ext7);
            }
        }
        if (edtTextlayout8.getVisibility() == View.VISIBLE) {
            String Ext8 = edtText8.getText().toString().trim();
            if (setupMap.get("MExtText8Comp").equals("1")) {
                if (Ext8.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText8Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText8", Ext8);
                }
            } else {
                values.put("ExtText8", Ext8);
            }
        }
        if (edtTextlayout9.getVisibility() == View.VISIBLE) {
            String Ext9 = edtText9.getText().toString().trim();
            if (setupMap.get("MExtText9Comp").equals("1")) {
                if (Ext9.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText9Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText9", Ext9);
                }
            } else {
                values.put("ExtText9", Ext9);
            }
        }
        if (edtTextlayout10.getVisibility() == View.VISIBLE) {
            String Ext10 = edtText10.getText().toString().trim();
            if (setupMap.get("MExtText10Comp").equals("1")) {
                if (Ext10.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtText10Label").toString() + " !" : validationMsg;
                } else {
                    values.put("ExtText10", Ext10);
                }
            } else {
                values.put("ExtText10", Ext10);
            }
        }
        if (edtNumericlayout1.getVisibility() == View.VISIBLE) {

            String extNum1 = edtNumeric1.getText().toString().trim();
            if (setupMap.get("MExtNum1Comp").equals("1")) {
                if (extNum1.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum1Label").toString() + " !" : validationMsg;
                } else {
                    // A blank Min or Max in the setup counts as 0. Both limits go through
                    // Integer.valueOf; the entered text is read as a decimal and checked by its whole
                    // part. An empty result from getNumericRangeValidation means the value is within range.
                    Integer min = Integer.valueOf(setupMap.get("MExtNum1Min").isEmpty() ? "0" : setupMap.get("MExtNum1Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum1Max").isEmpty() ? "0" : setupMap.get("MExtNum1Max"));

                    // The entry is parsed as a decimal and truncated to its whole part for the
                    // range check, so "12.75" is checked as 12. Text that is not a number, such as
                    // a lone ".", makes Double.valueOf throw NumberFormatException.
                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum1).intValue(), setupMap.get("MExtNum1Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        // The text is stored as entered, so "12.75" is saved as "12.75" even
                        // though 12 was checked.
                        values.put("ExtNum1", extNum1);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }

                }
            } else {
                // An optional empty number is stored as "0", and any other value as the entered
                // text.
                values.put("ExtNum1", extNum1.isEmpty() ? "0" : extNum1);
            }
        } else {
            // A hidden numeric field still writes the integer 0, so every ExtNum column is always
            // present in the row.
            values.put("ExtNum1", 0);
        }

        // Numeric fields 2 to 10 repeat the first one's rules with their own Comp, Min, Max and
        // Label keys.
        if (edtNumericlayout2.getVisibility() == View.VISIBLE) {
            String extNum2 = edtNumeric2.getText().toString().trim();
            if (setupMap.get("MExtNum2Comp").equals("1")) {
                if (extNum2.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum2Label").toString() + " !" : validationMsg;
                } else {
                    Integer min = Integer.valueOf(setupMap.get("MExtNum2Min").isEmpty() ? "0" : setupMap.get("MExtNum2Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum2Max").isEmpty() ? "0" : setupMap.get("MExtNum2Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum2).intValue(), setupMap.get("MExtNum2Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum2", extNum2);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }
                }
            } else {
                values.put("ExtNum2", extNum2.isEmpty() ? "0" : extNum2);
            }
        } else {
            values.put("ExtNum2", 0);
        }
        if (edtNumericlayout3.getVisibility() == View.VISIBLE) {
            String extNum3 = edtNumeric3.getText().toString().trim();
            if (setupMap.get("MExtNum3Comp").equals("1")) {
                if (extNum3.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum3Label").toString() + " !" : validationMsg;
                } else {
                    Integer min = Integer.valueOf(setupMap.get("MExtNum3Min").isEmpty() ? "0" : setupMap.get("MExtNum3Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum3Max").isEmpty() ? "0" : setupMap.get("MExtNum3Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum3).intValue(), setupMap.get("MExtNum3Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum3", extNum3);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }
                }
            } else {
                values.put("ExtNum3", extNum3.isEmpty() ? "0" : extNum3);
            }
        } else {
            values.put("ExtNum3", 0);
        }
        if (edtNumericlayout4.getVisibility() == View.VISIBLE) {
            String extNum4 = edtNumeric4.getText().toString().trim();
            if (setupMap.get("MExtNum4Comp").equals("1")) {
                if (extNum4.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum4Label").toString() + " !" : validationMsg;
                } else {


                    Integer min = Integer.valueOf(setupMap.get("MExtNum4Min").isEmpty() ? "0" : setupMap.get("MExtNum4Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum4Max").isEmpty() ? "0" : setupMap.get("MExtNum4Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum4).intValue(), setupMap.get("MExtNum4Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum4", extNum4);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }
                }
            } else {
                values.put("ExtNum4", extNum4.isEmpty() ? "0" : extNum4);
            }
        } else {
            values.put("ExtNum4", 0);
        }
        if (edtNumericlayout5.getVisibility() == View.VISIBLE) {

            String extNum5 = edtNumeric5.getText().toString().trim();
            if (setupMap.get("MExtNum5Comp").equals("1")) {
                if (extNum5.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum5Label").toString() + " !" : validationMsg;
                } else {


                    Integer min = Integer.valueOf(setupMap.get("MExtNum5Min").isEmpty() ? "0" : setupMap.get("MExtNum5Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum5Max").isEmpty() ? "0" : setupMap.get("MExtNum5Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum5).intValue(), setupMap.get("MExtNum5Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum5", extNum5);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }
                }
            } else {
                values.put("ExtNum5", extNum5.isEmpty() ? "0" : extNum5);
            }
        } else {
            values.put("ExtNum5", 0);
        }
        if (edtNumericlayout6.getVisibility() == View.VISIBLE) {
            String extNum6 = edtNumeric6.getText().toString().trim();
            if (setupMap.get("MExtNum6Comp").equals("1")) {
                if (extNum6.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum6Label").toString() + " !" : validationMsg;
                } else {

                    Integer min = Integer.valueOf(setupMap.get("MExtNum6Min").isEmpty() ? "0" : setupMap.get("MExtNum6Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum6Max").isEmpty() ? "0" : setupMap.get("MExtNum6Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum6).intValue(), setupMap.get("MExtNum6Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum6", extNum6);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }

                }
            } else {
                // The entered text is stored without parsing it, as for fields 1 to 5.
                values.put("ExtNum6", extNum6.isEmpty() ? "0" : extNum6);
            }
        } else {
            values.put("ExtNum6", 0);
        }
        if (edtNumericlayout7.getVisibility() == View.VISIBLE) {
            String extNum7 = edtNumeric7.getText().toString().trim();
            if (setupMap.get("MExtNum7Comp").equals("1")) {
                if (extNum7.isEmpty()) {

                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum7Label").toString() + " !" : validationMsg;
                } else {

                    Integer min = Integer.valueOf(setupMap.get("MExtNum7Min").isEmpty() ? "0" : setupMap.get("MExtNum7Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum7Max").isEmpty() ? "0" : setupMap.get("MExtNum7Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum7).intValue(), setupMap.get("MExtNum7Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum7", extNum7);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }

                }
            } else {
                values.put("ExtNum7", extNum7.isEmpty() ? "0" : extNum7);
            }
        } else {
            values.put("ExtNum7", 0);
        }
        if (edtNumericlayout8.getVisibility() == View.VISIBLE) {
            String extNum8 = edtNumeric8.getText().toString().trim();
            if (setupMap.get("MExtNum8Comp").equals("1")) {
                if (extNum8.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum8Label").toString() + " !" : validationMsg;
                } else {
                    Integer min = Integer.valueOf(setupMap.get("MExtNum8Min").isEmpty() ? "0" : setupMap.get("MExtNum8Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum8Max").isEmpty() ? "0" : setupMap.get("MExtNum8Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum8).intValue(), setupMap.get("MExtNum8Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum8", extNum8);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }

                }
            } else {
                values.put("ExtNum8", extNum8.isEmpty() ? "0" : extNum8);
            }
        } else {
            values.put("ExtNum8", 0);
        }
        if (edtNumericlayout9.getVisibility() == View.VISIBLE) {
            String extNum9 = edtNumeric9.getText().toString().trim();
            if (setupMap.get("MExtNum9Comp").equals("1")) {
                if (extNum9.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum9Label").toString() + " !" : validationMsg;
                } else {

                    Integer min = Integer.valueOf(setupMap.get("MExtNum9Min").isEmpty() ? "0" : setupMap.get("MExtNum9Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum9Max").isEmpty() ? "0" : setupMap.get("MExtNum9Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum9).intValue(), setupMap.get("MExtNum9Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum9", extNum9);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }
                }
            } else {
                values.put("ExtNum9", extNum9.isEmpty() ? "0" : extNum9);
            }
        } else {
            values.put("ExtNum9", 0);
        }
        if (edtNumericlayout10.getVisibility() == View.VISIBLE) {
            String extNum10 = edtNumeric10.getText().toString().trim();
            if (setupMap.get("MExtNum10Comp").equals("1")) {
                if (extNum10.isEmpty()) {
                    validationMsg = validationMsg.isEmpty() ? "Please Enter " + setupMap.get("MExtNum10Label").toString() + " !" : validationMsg;
                } else {
                    Integer min = Integer.valueOf(setupMap.get("MExtNum10Min").isEmpty() ? "0" : setupMap.get("MExtNum10Min"));
                    Integer max = Integer.valueOf(setupMap.get("MExtNum10Max").isEmpty() ? "0" : setupMap.get("MExtNum10Max"));

                    String minmaxvalidation = Utils.getNumericRangeValidation(Double.valueOf(extNum10).intValue(), setupMap.get("MExtNum10Label").toString(), min, max);
                    if (minmaxvalidation.isEmpty()) {
                        values.put("ExtNum10", extNum10);
                    } else {
                        validationMsg = validationMsg.isEmpty() ? minmaxvalidation : validationMsg;
                    }

                }
            } else {
                values.put("ExtNum10", extNum10.isEmpty() ? "0" : extNum10);
            }
        } else {
            values.put("ExtNum10", 0);
        }
        // Dropdown values are the selected item ids cast to int. A spinner with no selection
        // reports AdapterView.INVALID_ROW_ID (Long.MIN_VALUE), whose low 32 bits are zero, so the
        // cast stores 0, the same value a hidden dropdown gets.
        if (spinnerLayout1.getVisibility() == View.VISIBLE) {
            int Ext1 = (int) spinner_1.getSelectedItemId();
            values.put("ExtCmb1", Ext1);
        } else {
            values.put("ExtCmb1", 0);
        }
        if (spinnerLayout2.getVisibility() == View.VISIBLE) {
            int Ext2 = (int) spinner_2.getSelectedItemId();
            values.put("ExtCmb2", Ext2);
        } else {
            values.put("ExtCmb2", 0);
        }
        if (spinnerLayout3.getVisibility() == View.VISIBLE) {
            int Ext3 = (int) spinner_3.getSelectedItemId();
            values.put("ExtCmb3", Ext3);
        } else {
            values.put("ExtCmb3", 0);
        }
        if (spinnerLayout4.getVisibility() == View.VISIBLE) {
            int Ext4 = (int) spinner_4.getSelectedItemId();
            values.put("ExtCmb4", Ext4);
        } else {
            values.put("ExtCmb4", 0);
        }
        if (spinnerLayout5.getVisibility() == View.VISIBLE) {
            int Ext5 = (int) spinner_5.getSelectedItemId();
            values.put("ExtCmb5", Ext5);
        } else {
            values.put("ExtCmb5", 0);
        }
        if (spinnerLayout6.getVisibility() == View.VISIBLE) {
            int Ext6 = (int) spinner_6.getSelectedItemId();
            values.put("ExtCmb6", Ext6);
        } else {
            values.put("ExtCmb6", 0);
        }
        if (spinnerLayout7.getVisibility() == View.VISIBLE) {
            int Ext7 = (int) spinner_7.getSelectedItemId();
            values.put("ExtCmb7", Ext7);
        } else {
            values.put("ExtCmb7", 0);
        }


        // The button text is parsed with dd/MM/yyyy. SimpleDateFormat.parse(String) reads from the
        // start and ignores the time after the date, so only the date is rewritten as yyyy-MM-dd.
        // Empty text is stored as "". A hidden date stores the default date text unconverted.
        if (edtDateTimelayout1.getVisibility() == View.VISIBLE) {
            String dateTime1 = edt_date1.getText().toString();
            if (dateTime1.isEmpty()) {
                values.put("ExtDate1", "");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(edt_date1.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println();
                String str1 = sdf2.format(date);
                values.put("ExtDate1", str1);
            }
        } else {
            values.put("ExtDate1", Utils.GetDefaultDate());
        }
        // Dates 2 to 5 repeat the first date's conversion. Only the fifth trims its text before
        // the empty check.
        if (edtDateTimelayout2.getVisibility() == View.VISIBLE) {
            String dateTime2 = edt_date2.getText().toString();
            if (dateTime2.isEmpty()) {
                values.put("ExtDate2", "");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(edt_date2.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println();
                String str1 = sdf2.format(date);
                values.put("ExtDate2", str1);
            }
        } else {
            values.put("ExtDate2", Utils.GetDefaultDate());
        }
        if (edtDateTimelayout3.getVisibility() == View.VISIBLE) {
            String dateTime3 = edt_date3.getText().toString();
            if (dateTime3.isEmpty()) {
                values.put("ExtDate3", "");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(edt_date3.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println();
                String str1 = sdf2.format(date);
                values.put("ExtDate3", str1);
            }
        } else {
            values.put("ExtDate3", Utils.GetDefaultDate());
        }
        if (edtDateTimelayout4.getVisibility() == View.VISIBLE) {
            String dateTime4 = edt_date4.getText().toString();
            if (dateTime4.isEmpty()) {
                values.put("ExtDate4", "");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(edt_date4.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println();
                String str1 = sdf2.format(date);
                values.put("ExtDate4", str1);
            }
        } else {
            values.put("ExtDate4", Utils.GetDefaultDate());
        }
        if (edtDateTimelayout5.getVisibility() == View.VISIBLE) {
            String dateTime5 = edt_date5.getText().toString().trim();
            if (dateTime5.isEmpty()) {
                values.put("ExtDate5", "");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(edt_date5.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                System.out.println();
                String str1 = sdf2.format(date);
                values.put("ExtDate5", str1);
            }
        } else {
            values.put("ExtDate5", Utils.GetDefaultDate());
        }
        // Nothing below runs when any visible field failed. The user keeps the screen and its
        // input after the Toast.
        if (!validationMsg.isEmpty()) {
            Toast.makeText(this, validationMsg, Toast.LENGTH_LONG).show();
        } else {
            // edt_EntryDate holds the GetCurrentDateTime text set in initControllers. It is parsed
            // with the 12-hour pattern and rewritten as yyyy-MM-dd HH:mm:ss. The output uses the
            // 24-hour hour, so "… 03:20:00 PM" is stored as "… 15:20:00".
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(edt_EntryDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println();

            // Only a new row gets EntryDate and PkId. The id is one past the largest stored id, so
            // a last id of 41 gives 42. An update keeps the stored values of both.
            if (!isEdit) {
                values.put("EntryDate", sdf2.format(date));
                values.put("PkId", db.getSurveyMasterLastID() + 1);
            }
            values.put("SetupId", SetupID);
            // RouteId is read from the spinner at save time, so in edit mode it is the route
            // preselected from the "routeID" extra. StaffId defaults to 0 if no Staff_ID was
            // saved.
            values.put("RouteId", (int) spinner_route_km.getSelectedItemId());
            values.put("StaffId", staffPreference.getInt("Staff_ID", 0));

            // Lat holds the location type joined to the latitude: "X" with 12.5 gives "X12.5", and
            // with no location the defaults give "N0.0". Any "null" in that text becomes "N". Long
            // is stored as the bare number.
            values.put("Lat", (loc_type + latti).replace("null", "N"));
            values.put("Long", longi);
            try {
                // Idatetime is taken from the clock at save time, while EntryDate comes from the
                // time the screen opened.
                date = sdf.parse(Utils.GetCurrentDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println();
            values.put("Idatetime", sdf2.format(date));
            values.put("LAddress", Address);


            if (isEdit) {

                // The update is keyed by the "PkId" from editData. The new-row path instead relies
                // on the PkId computed above.
                db.UpdateDataTable("Survey_Master", values, editHashMap.get("PkId"));
            } else {

                db.InsertDataTable("Survey_Master", values);
            }
            // The screen closes only after a successful insert or update call. Validation failures
            // return earlier through the Toast branch.
            Utils.FinishAcivity(this);
        }
    }

    /**
     * Shared by all five date buttons; strFor picks the target. The picked date is copied into
     * years, month and day. If it is today, the button gets the full current date-time text.
     * Otherwise it gets Utils.CommanDateFormat output plus the current clock time in the hh.mm.ss.
     * aa form. Later reads of the button use only the part before the first space.
     */
    DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            final Calendar c = Calendar.getInstance();
            // Both month values are 0-based Calendar months, so they can be compared directly. In
            // this branch any strFor other than the first four tags updates the fifth button.
            if (c.get(Calendar.DATE) == day && c.get(Calendar.MONTH) == month && c.get(Calendar.YEAR) == year) {
                if (strFor.equals("edt_date1"))
                    edt_date1.setText(Utils.GetCurrentDateTime());
                else if (strFor.equals("edt_date2"))
                    edt_date2.setText(Utils.GetCurrentDateTime());
                else if (strFor.equals("edt_date3"))
                    edt_date3.setText(Utils.GetCurrentDateTime());
                else if (strFor.equals("edt_date4"))
                    edt_date4.setText(Utils.GetCurrentDateTime());
                else
                    edt_date5.setText(Utils.GetCurrentDateTime());

            } else {
                // The time suffix starts with a space so the date part stays first, which is the
                // part onClick and SubmitSurveyMaster parse.
                String strTime = " " + new SimpleDateFormat("hh.mm.ss. aa").format(new Date()).toString();

                if (strFor.equals("edt_date1"))
                    edt_date1.setText(Utils.CommanDateFormat(years, month, day) + strTime);
                else if (strFor.equals("edt_date2"))
                    edt_date2.setText(Utils.CommanDateFormat(years, month, day) + strTime);
                else if (strFor.equals("edt_date3"))
                    edt_date3.setText(Utils.CommanDateFormat(years, month, day) + strTime);
                else if (strFor.equals("edt_date4"))
                    edt_date4.setText(Utils.CommanDateFormat(years, month, day) + strTime);
                else if (strFor.equals("edt_date5")) {
                    edt_date5.setText(Utils.CommanDateFormat(years, month, day) + strTime);
                }
            }

        }
    };


    /**
     * Input filter for decimal numeric fields. It matches the text already in the field, not the
     * text after the edit. If the current text fails the pattern, the change is replaced by "";
     * otherwise null keeps it as typed. Deletions already have an empty replacement, so they still
     * go through.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The limits are used minus one: with 8 and 2 the pattern becomes
            // [0-9]{0,7}+((\.[0-9]{0,1})?)||(\.)?. The empty middle alternative matches "", and
            // "." and "12.5" also match. So with "1234567" in the field an eighth digit is
            // accepted, while "12345678" or "12.55" stops further typing.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Returning "" discards the typed characters. Returning null tells the framework to
            // accept the source unchanged.
            if (!mPattern.matcher(dest).matches())
                return "";
            return null;
        }
    }


    /**
     * Year of the last picked date, set together with month and day in dateSetListner and passed
     * to Utils.CommanDateFormat.
     */
    private int years;

    /**
     * Reverse-geocodes the given coordinates on a background thread and stores the resulting text
     * in the activity's Address field. Its result is not passed on, because onPostExecute does
     * nothing.
     */
    public class getAddress extends AsyncTask<Void, Void, String> {
        String addressText = "";
        Context mContext;
        double mlattitude;
        double mlongitude;
        boolean isStart;

        public getAddress(Context mContext, double mlattitude, double mlongitude, boolean isStart) {
            this.mContext = mContext;
            this.mlattitude = mlattitude;
            this.mlongitude = mlongitude;
            this.isStart = isStart;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {

            // The Geocoder returns addresses in the device's default locale. At most one match is
            // requested.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {
                List<Address> listAddress = geocoder.getFromLocation(mlattitude, mlongitude, 1);
                if (listAddress != null && listAddress.size() > 0) {
                    Address address = listAddress.get(0);

                    if (address.getMaxAddressLineIndex() > 0) {
                        addressText = address.getAddressLine(1) + address.getAddressLine(2);
                    } else {
                        addressText = "" + address.getAddressLine(0);
                    }

                    // Every "null" substring is removed, including the text from absent lines.
                    // Trimming then drops surrounding spaces.
                    addressText = addressText.replace("null", "");
                    addressText = addressText.trim();

                    // The activity field is written from the background thread, and
                    // SubmitSurveyMaster reads it later on the UI thread.
                    Address = addressText;
                }
            } catch (IOException e) {
                // IOException covers an unavailable geocoding service or network.
                // IllegalArgumentException covers coordinates out of range. Both set the returned
                // text to " " but leave the activity's Address unchanged.
                e.printStackTrace();
                addressText = " ";
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                addressText = " ";
            }
            return addressText;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

}
