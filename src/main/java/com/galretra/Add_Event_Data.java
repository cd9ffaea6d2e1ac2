/*
 * Shows a form for recording an event (name, details, gift, remark, address, event date, next
 * date, route, parent party and GPS position) and sends it to the server through Retrofit.
 * onCreate binds the views, reads settings from the "StaffMngrData" preferences and wires the
 * route, party and date pickers. Route choices travel through preference keys that are re-read
 * after the route dialog closes, while the party choice comes back from Select_Party_Activity
 * under request code 101. onResume applies theme colours, reads a location and starts a background
 * reverse geocode. Saving proceeds only when automatic time is on, and the screen closes only on a
 * successful reply.
 */
package com.galretra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.AppDialogUtils.DialogDismiss;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Params;
import transporter.Services;

/**
 * Activity that is its own click listener for the save button and the party field; the other views
 * get anonymous listeners in onCreate.
 */
@SuppressWarnings("deprecation")
public class Add_Event_Data extends Activity implements OnClickListener {
    /**
     * Application object; onCreate takes the database helper from it.
     */
    private StaffManagemenApplication application;

    String encoded_string = "", decoded_string = "";
    /**
     * Reused by the edt_date picker, which writes the chosen fields into it and reads them back.
     */
    Calendar myCalendar = Calendar.getInstance();

    TextView edt_parent_party, tvRoute, tv_location, txtTitle;
    Button btn_save, btn_clear_route, btn_clear_party;
    Help sHelp;
    SharedPreferences staffPreference;
    Editor sPrefEditor;
    DatabaseHandler db;
    Isconnected checkinternet;
    Context mcontext;
    ArrayList<Get_DopDownValues> expense_ids;
    private Uri fileUri;
    /**
     * endDate holds the text set by the next-date picker; strAddress is written from the
     * geocoder's background thread.
     */
    String current_date, startDate, endDate, strAddress, mCurrentPhotoPath;
    /**
     * Route id sent as route_id on save; 0 means no route, which the clear button restores.
     */
    int zone_index;
    String ZoneName;
    /**
     * Set by GetExpenses from the last row it reads; 0 means no row and blocks photo deletion.
     */
    int PK_PID = 0;
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Number of days allowed back; it is negated before being passed to ValidateDate.
     */
    int AllowedDays_Exp = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Static, so it is shared by every instance of this screen and replaced on each GetExpenses
     * call.
     */
    public static ArrayList<Map<String, String>> arrayList;
    int expense_id, proj_id;
    private int years, month, day;
    FrameLayout footer_bar_layout;
    EditText tv_area_fun, et_event_date, et_remark;
    EditText et_address, et_event_detail, et_gift_detail, et_event_next_date, et_event_name;
    RelativeLayout root;
    MyCustomProgressDialog dialog;
    /**
     * Falls back to 8 when the preference is missing.
     */
    int image_quality = 0;
    /**
     * Stay 0.0 until onResume parses a location, and are sent as text in that state.
     */
    double latti, longi;
    String get_loc = "";
    RelativeLayout top_bar_layout;
    /**
     * Parent party id sent on save; 0 means none chosen.
     */
    int selected_parent_party_id = 0;

    /**
     * Analytics start and stop reports are paired across onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // The screen is reported under the label "ADD_PERSON".
        Google_Analytic_Tracker.pushOpenScreenEvent(Add_Event_Data.this, "ADD_PERSON");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_data_screen);
        mcontext = this;
        checkinternet = new Isconnected(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        // Mode 0 is MODE_PRIVATE; the same file holds the theme colours, route keys and staff id
        // used below.
        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sPrefEditor = staffPreference.edit();
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Add Event");
        // Defaults to 0 days when the key is absent.
        AllowedDays_Exp = staffPreference.getInt("AllowedDays_Exp", 0);
        image_quality = staffPreference.getInt("Image_Quality", 8);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
        edt_parent_party = (TextView) findViewById(R.id.edt_parent_party);
        tv_area_fun = (EditText) findViewById(R.id.tv_area_fun);
        btn_clear_route = (Button) findViewById(R.id.btn_clear_route);
        btn_clear_party = (Button) findViewById(R.id.btn_clear_party);
        et_event_detail = (EditText) findViewById(R.id.et_event_detail);
        et_address = (EditText) findViewById(R.id.et_address);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_gift_detail = (EditText) findViewById(R.id.et_gift_detail);
        et_event_next_date = (EditText) findViewById(R.id.et_event_next_date);
        et_event_date = (EditText) findViewById(R.id.et_event_date);
        et_event_name = (EditText) findViewById(R.id.et_event_name);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tvRoute = (TextView) findViewById(R.id.tv_route);

        // The event date starts as the current date and time; its key listener is removed below,
        // so it cannot be typed over.
        current_date = Utils.GetCurrentDateTime();
        tvRoute.setText(staffPreference.getString("Zone_Label", "Route"));
        et_event_date.setText(current_date);

        btn_save = (Button) findViewById(R.id.btn_save);

        // Clearing the route also blanks the stored FUNCTION_NAME; commit writes synchronously
        // before the field is cleared.
        btn_clear_route.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sPrefEditor.putString("FUNCTION_NAME", "");
                sPrefEditor.commit();
                tv_area_fun.setText("");
                zone_index = 0;
                ZoneName = "";
            }
        });
        // Resetting to 0 sends "no parent party" on the next save.
        btn_clear_party.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_parent_party_id = 0;
                edt_parent_party.setText("");
            }
        });

        btn_save.setOnClickListener(this);

        edt_parent_party.setOnClickListener(this);

        et_event_date.setClickable(false);
        et_event_date.setKeyListener(null);
        // Clickable with no key listener, so the field only changes through the date picker.
        et_event_next_date.setClickable(true);
        et_event_next_date.setKeyListener(null);
        et_event_next_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                AppDialogUtils.showDatePickerDialog(Add_Event_Data.this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, as CommanDateFormat takes it. The fixed
                        // time suffix gives the text the hh:mm:ss aa part that the save step parses.
                        endDate = Utils.CommanDateFormat(year, monthOfYear, dayOfMonth) + " 12:00:00 AM";
                        et_event_next_date.setText(endDate);
                    }
                });
            }
        });

        // Restores the last route from preferences; the dismiss callback below re-reads the same
        // keys once the route dialog closes.
        zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
        ZoneName = staffPreference.getString("PARTY_VISIT_ROUTELEVEL_NAME", "");
        tv_area_fun.setText(ZoneName);

        tv_area_fun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the column names "ID" and "Disp_Txt" to read from the
                // database.
                AppDialogUtils.ShowRouteSelDialog(Add_Event_Data.this, db, "ID", "Disp_Txt", "", new DialogDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
                        ZoneName = staffPreference.getString("PARTY_VISIT_ROUTELEVEL_NAME", "");

                        tv_area_fun.setText(ZoneName);
                    }
                });
            }
        });
    }

    /**
     * Handles only the party picker's reply (code 101, RESULT_OK). The loop keeps the last entry:
     * with two entries, the second one's name and id win. A non-numeric Party_ID throws
     * NumberFormatException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                ArrayList<Map<String, String>> map_ad_parent_party_array;
                map_ad_parent_party_array = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
                for (int i = 0; i < map_ad_parent_party_array.size(); i++) {
                    String Party_Name = map_ad_parent_party_array.get(i).get("Party_Name");
                    selected_parent_party_id = Integer.parseInt(map_ad_parent_party_array.get(i).get("Party_ID"));
                    edt_parent_party.setText(Party_Name);
                }
            }
        }
        // Called for every request code, matched or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Colours are re-applied on each resume; a missing key gives 0, which as an ARGB colour is
     * fully transparent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        // Expects three comma-separated tokens: a type, then latitude, then longitude. For example
        // "<type>,12.5,77.25" gives latti 12.5 and longi 77.25. Fewer tokens throw
        // NoSuchElementException. A new geocode starts on every resume.
        get_loc = Utils.getLocation_ByHirarchy(Add_Event_Data.this);
        if (!get_loc.equals("")) {
            StringTokenizer st = new StringTokenizer(get_loc, ",");
            loc_type = st.nextToken();
            latti = Double.parseDouble(st.nextToken());
            longi = Double.parseDouble(st.nextToken());

            tv_location.setText(latti + ", " + longi);
            getAddress asynk_task = new getAddress(this, latti, longi);
            asynk_task.execute();
        }
    }

    /**
     * Loads the rows for Utils.pk_pid into the static list. When several rows match, the fields
     * keep the last row's values. An empty result leaves the previous values in place.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void GetExpenses() {
        arrayList = new ArrayList<Map<String, String>>();

        arrayList.addAll(Utils.getArrayListFromCursor(db.getExpensesById(Utils.pk_pid)));

        int size = arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PK_PID = Integer.parseInt(arrayList.get(i).get("Pk_PID").toString());
                expense_id = Integer.parseInt(arrayList.get(i).get("Fk_Expense_ID").toString());
                proj_id = Integer.parseInt(arrayList.get(i).get("Proj_Id").toString());

            }
        }
    }

    /**
     * First token of the location string read in onResume.
     */
    String loc_type = "";

    /**
     * Dispatches on the clicked view's id; ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                // Disabled first so repeated taps cannot send the event twice. The quote check,
                // a send failure or the automatic time prompt turns it back on.
                btn_save.setEnabled(false);
                // Saving goes ahead only when the device takes its time automatically; otherwise
                // the user is sent to enable it.
                final boolean autoTime = Utils.isAutoTimeEnabled(Add_Event_Data.this);
                if (autoTime) {
                    final boolean isQuoteFound = Utils.CheckIsQuotes(new ArrayList<View>());
                    if (isQuoteFound) {
                        btn_save.setEnabled(true);
                        Toast.makeText(this, " \" found in some fields, please remove.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Staff id defaults to 0 when absent; the route and party ids are copied into
                    // finals for the request.
                    final int staff_id = staffPreference.getInt("Staff_ID", 0);
                    final int route_id = zone_index;
                    final int parent_party_id = selected_parent_party_id;

                    final String dbName = staffPreference.getString("db_name", "").toString().trim();

                    // Rewrites day/month/year order as year/month/day and keeps the time part; an
                    // empty field sends "".
                    String eve_date = "";
                    if (!TextUtils.isEmpty(et_event_date.getText().toString())) {
                        final String date = et_event_date.getText().toString();
                        eve_date = Utils.GetFormatedDate(date, "dd/MM/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa");
                    }
                    final String event_name = et_event_name.getText().toString();
                    final String event_detail = et_event_detail.getText().toString();
                    final String gift_detail = et_gift_detail.getText().toString();
                    final String emp_remark = et_remark.getText().toString();
                    // Doubles become their Java text form, e.g. 12.5 becomes "12.5", and 0.0 when
                    // no location was read.
                    final String lati = latti + "";
                    final String longi1 = longi + "";
                    final String addr = et_address.getText().toString();
                    String next_date = "";
                    if (!TextUtils.isEmpty(et_event_date.getText().toString())) {
                        final String nd = et_event_next_date.getText().toString();
                        next_date = Utils.GetFormatedDate(nd, "dd/MM/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa");
                    }

                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // the callbacks on the main thread, so they can touch views.
                    Services.getInstance().insertEvent(Params.insertEventParam(dbName, staff_id, route_id, parent_party_id,
                            eve_date, event_name, event_detail, gift_detail, emp_remark, lati, longi1, addr,
                            next_date)).enqueue(new Callback<ResponseBody>() {
                        // Retrofit calls this for any HTTP reply, error statuses included. Only a
                        // successful reply closes the screen; an error status or a transport
                        // failure keeps it open.
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                btn_save.setEnabled(true);
                                Toast.makeText(Add_Event_Data.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Closes the screen without setting a result.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            btn_save.setEnabled(true);
                            Toast.makeText(Add_Event_Data.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    });


                } else {
                    // Re-enabled so the user can retry after changing the time setting; SDK 16 and
                    // below use Utils.SetEnabled, while newer versions show a settings alert.
                    btn_save.setEnabled(true);
                    if (android.os.Build.VERSION.SDK_INT <= 16) {
                        Utils.SetEnabled(Add_Event_Data.this, 1);
                    } else {
                        Utils.showAutoTimeSettingsAlert(Add_Event_Data.this);
                    }
                }
                break;
            }

            // The chosen date is only checked by ValidateDate in mode 2, against a limit of
            // AllowedDays_Exp days back; no field shown here stores it.
            case R.id.edt_date: {
                AppDialogUtils.showDatePickerDialog(Add_Event_Data.this, new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // Setting and then reading the calendar keeps the month zero-based, as
                        // CommanDateFormat takes it.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);

                        String dateStr = Utils.CommanDateFormat(years, month, day);
                        Utils.ValidateDate(Add_Event_Data.this, dateStr, 2, AllowedDays_Exp * -1);

                    }
                });
                break;
            }
            case R.id.edt_parent_party: {
                // The flag is set before launch so the party picker can read it; its reply arrives
                // in onActivityResult with code 101.
                Utils.isFromEntry = 5;
                startActivityForResult(new Intent(this, Select_Party_Activity.class), 101);
                break;
            }
            case R.id.tv_remove_Photo: {
                // Runs only when GetExpenses has found a row. The id is appended to the statement
                // text, e.g. PK_PID 7 gives "... where Pk_PID =7".
                if (PK_PID != 0) {
                    Utils.DeleteConfirmationDialog(Add_Event_Data.this, "delete Photo from Expense_Master where Pk_PID =" + PK_PID, db);
                }
                break;
            }
        }
    }

    /**
     * ------------ Helper Methods ----------------------
     */


    public static Uri getOutputMediaFileUri(Context context) {
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.galretra.provider", getOutputMediaFile());
    }

    /**
     * returning image file
     */
    public static File getOutputMediaFile() {

        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GalreTra_Temp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the directory cannot be created, the method returns null instead of a file.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("GalreTra_Temp", "Oops! Failed create "
                        + "GalreTra_Temp" + " directory");
                return null;
            }
        }

        // The file name comes from Utils.image_name, so calls with the same name return the same
        // path.
        return new File(mediaStorageDir.getPath() + File.separator + Utils.image_name);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation with yes/no choices instead of closing at once.
        Utils.ExitFromScreen(Add_Event_Data.this, getResources().getString(R.string.exit_screen_message), "YN", true);
    }


    /**
     * Reverse-geocodes one position in the background and stores the text in the activity's
     * strAddress; onPostExecute does nothing, so the address is not written to any view.
     */
    public class getAddress extends AsyncTask<Void, Void, String> {
        Context mContext;
        double mlattitude, mlongitude;
        String addressText = "";

        /**
         * Coordinates are captured at construction, so each task geocodes the position read by the
         * onResume that started it.
         */
        public getAddress(Context context, double lat, double lng) {
            mContext = context;
            mlattitude = lat;
            mlongitude = lng;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            Geocoder geocoder;
            List<Address> addresses;
            // Uses the device's default locale for the address text.
            geocoder = new Geocoder(mContext, Locale.getDefault());

            try {
                // Asks for at most one result.
                addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (address.getMaxAddressLineIndex() > 0) {
                        addressText = address.getAddressLine(1) + address.getAddressLine(2);
                    } else {
                        addressText = "" + address.getAddressLine(0);
                    }

                    addressText = addressText.replace("null", "").trim();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On failure the address becomes a single space rather than empty.
                addressText = " ";
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
                addressText = " ";
            }
            // Written from the background thread into the activity's field.
            strAddress = addressText;
            Log.e("Add Event data", strAddress);
            return addressText;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
