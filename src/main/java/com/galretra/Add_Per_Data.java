/*
 * Collects one person's details for the event passed in through the EVENTDTO extra, saves them to
 * the local PerDataCollection table and reopens a fresh copy of the screen for the next entry,
 * running Sync_Data first when a connection is available. onCreate binds the views, fills both
 * spinners from the database and hides each optional row whose PDC_*_Req preference is not 1.
 * onResume applies the theme colours and starts a background reverse geocode of the current
 * location. The mobile-verify button pre-fills the form from a server lookup and sets bDate, which
 * the save path later stores. A camera capture comes back through onActivityResult into bmpPhoto,
 * which save encodes into the photo column.
 */
package com.galretra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Params;
import transporter.Services;
import transporter.dto.EventDTO;
import transporter.dto.PersonDataDTO;

public class Add_Per_Data extends Activity implements View.OnClickListener
{
    /**
     * The selected item ids of these spinners are saved as PerType and Status, or 0 when the
     * matching row is hidden.
     */
    Spinner sp_pertype, sp_status;
    private Uri fileUri;

    /**
     * Static, so every instance of this screen shares it; only GetExpenses replaces it, with the
     * rows read for Utils.pk_pid.
     */
    public static ArrayList<Map<String, String>> arrayList;
    DatabaseHandler db;
    FrameLayout footer_bar_layout;
    EditText et_name, et_mobile, et_phone, et_extra_num1, et_extra_num2, et_extra1, et_extra2, et_birth_date, et_email;

    /**
     * Holds the Party_ID from the party selection result (request code 101); it stays 0 until that
     * result arrives.
     */
    int selected_parent_party_id = 0;
    /**
     * Must be supplied, because onCreate reads the route, party and event names from it without a
     * null check, and save and verify both use its event id.
     */
    EventDTO event;
    private StaffManagemenApplication application;
    SharedPreferences staffPreference;
    String encoded_string="", decoded_string = "";
    Context mcontext;
    SharedPreferences.Editor sPrefEditor;
    /**
     * Used only by the edt_date picker, which writes the picked day into it before reading year,
     * month and day back out.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * get_loc holds the raw "type,lat,long" string from Utils.getLocation_ByHirarchy, and loc_type
     * holds its first token; both are refreshed on each onResume.
     */
    String get_loc = "", loc_type = "";
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code for the camera intent, kept apart from 101, which onActivityResult uses for the
     * party selection.
     */
    int SELECT_CAMERA = 102;
    /**
     * Stays null until a capture succeeds; save then writes an empty photo string instead of an
     * encoded image.
     */
    Bitmap bmpPhoto = null;
    String current_date;
    int proj_id;
    FrameLayout take_photo_layout;
    private int years, month, day;
    MyCustomProgressDialog dialog;
    TextView txtTitle, tv_extra2, tv_extra1, tv_num2, tv_num1, tv_per_event_detail, new_account_activity_txtPhoto, tv_route, tv_party_name, tv_event_name, tv_latlong, tv_ext_lbl;
    /**
     * Birth date in year-month-day order with no zero padding, set by the date picker or by mobile
     * verification; save writes it as BirthDate even when it is null.
     */
    String bDate;
    String query = "", ZoneName, strAddress;
    /**
     * PK_PID, expense_id and proj_id are set only by GetExpenses; onClick allows photo removal
     * only while PK_PID is non-zero.
     */
    int PK_PID = 0, zone_index, expense_id;
    ArrayList<Get_DopDownValues> expense_ids;
    ImageView img_imgPhoto;
    RelativeLayout root;
    /**
     * Parsed from the second and third tokens of get_loc in onResume and handed to the getAddress
     * task.
     */
    double latti, longi;
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Read with a default of 0; edt_date passes its negation to Utils.ValidateDate.
     */
    int AllowedDays_Exp = 0;
    int image_quality = 0;
    Help sHelp;
    RelativeLayout top_bar_layout;
    Button btn_save, btn_detail, btn_mob_verify;
    LinearLayout ll_extra2, ll_name, ll_mobile, ll_person_type, ll_birth_date, ll_email, ll_phone, ll_num1, ll_num2, ll_extra1, ll_status, ll_more;
    String mCurrentPhotoPath;
    Isconnected checkinternet;
    /**
     * Paired with onStop, so the analytics session covers the time the screen is visible.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // Pushed on every start, so returning to this screen logs the ADD_PERSON event again.
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "ADD_PERSON");
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_per_data_screen);
        mcontext = Add_Per_Data.this;
        checkinternet= new Isconnected(getApplicationContext());
        // The cast requires the application class to be StaffManagemenApplication; any other class
        // throws ClassCastException here.
        application=(StaffManagemenApplication)getApplicationContext();
        db = application.getDbHelper();
        staffPreference = getSharedPreferences("StaffMngrData",MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();

        if (getIntent().getExtras() != null)
        {
            event=(EventDTO) getIntent().getSerializableExtra("EVENTDTO");
        }

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Person Detail");

        AllowedDays_Exp = staffPreference.getInt("AllowedDays_Exp", 0);
        // The image quality defaults to 8 when the preference was never stored.
        image_quality = staffPreference.getInt("Image_Quality", 8);

        tv_extra2 = (TextView) findViewById(R.id.tv_extra2);
        tv_extra1 = (TextView) findViewById(R.id.tv_extra1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_per_event_detail = (TextView) findViewById(R.id.tv_per_event_detail);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        ll_person_type = (LinearLayout) findViewById(R.id.ll_person_type);
        ll_birth_date = (LinearLayout) findViewById(R.id.ll_birth_date);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_num1 = (LinearLayout) findViewById(R.id.ll_num1);
        ll_num2 = (LinearLayout) findViewById(R.id.ll_num2);
        ll_extra1 = (LinearLayout) findViewById(R.id.ll_extra1);
        ll_extra2 = (LinearLayout) findViewById(R.id.ll_extra2);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        new_account_activity_txtPhoto = (TextView) findViewById(R.id.new_account_activity_txtPhoto);
        tv_route = (TextView) findViewById(R.id.tv_route);
        tv_party_name = (TextView) findViewById(R.id.tv_party_name);
        tv_event_name = (TextView) findViewById(R.id.tv_event_name);
        btn_detail = (Button) findViewById(R.id.btn_detail);
        tv_route.setText(event.getRouteName());
        tv_party_name.setText(event.getPartyName());
        tv_event_name.setText(event.getEventName());
        take_photo_layout = (FrameLayout) findViewById(R.id.take_photo_layout);
        tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
        img_imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
        tv_latlong = (TextView) findViewById(R.id.tv_latlong);
        // Captured once at creation; save builds EntDateTime from a fresh Utils.GetCurrentDateTime
        // call instead.
        current_date = Utils.GetCurrentDateTime();

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_mob_verify = (Button) findViewById(R.id.btn_mob_verify);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_phone = (EditText) findViewById(R.id.et_phone);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        et_extra_num1 = (EditText) findViewById(R.id.et_extra_num1);
        et_extra_num2 = (EditText) findViewById(R.id.et_extra_num2);
        et_extra1 = (EditText) findViewById(R.id.et_extra1);
        et_extra2 = (EditText) findViewById(R.id.et_extra2);
        et_birth_date = (EditText) findViewById(R.id.et_birth_date);
        et_email = (EditText) findViewById(R.id.et_email);
        sp_pertype = (Spinner) findViewById(R.id.sp_pertype);
        // The spinners must be filled here before the verify callback calls setSelection with
        // positions from Utils.FillComboBySelectedValue.
        Utils.getPersonTypeCombo(sp_pertype, db, Add_Per_Data.this);
        sp_status = (Spinner) findViewById(R.id.sp_status);
        Utils.getPersonDataStatusCombo(sp_status, db, Add_Per_Data.this);

        // Each label reads its preference twice, so both a missing key and a stored empty string
        // fall back to the default; a stored "" still shows "Extra1".
        tv_extra1.setText(!TextUtils.isEmpty(staffPreference.getString("PDC_Extra1_Lbl", "Extra1"))?staffPreference.getString("PDC_Extra1_Lbl", "Extra1"):"Extra1");
        tv_extra2.setText(!TextUtils.isEmpty(staffPreference.getString("PDC_Extra2_Lbl", "Extra2"))?staffPreference.getString("PDC_Extra2_Lbl", "Extra2"):"Extra2");
        tv_num1.setText(!TextUtils.isEmpty(staffPreference.getString("PDC_ExtraNum1_Lbl", "Num1"))?staffPreference.getString("PDC_ExtraNum1_Lbl", "Num1"):"Num1");
        tv_num2.setText(!TextUtils.isEmpty(staffPreference.getString("PDC_ExtraNum2_Lbl", "Num2"))?staffPreference.getString("PDC_ExtraNum2_Lbl", "Num2"):"Num2");

        zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
        ZoneName = staffPreference.getString("PARTY_VISIT_ROUTELEVEL_NAME", "");

        // The listener is attached only when the spinner has items, and its handlers are empty;
        // save reads the choice through getSelectedItemId instead.
        if (sp_pertype.getAdapter() != null) {
            if (sp_pertype.getAdapter().getCount() > 0) {
                sp_pertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

        btn_save.setOnClickListener(this);
        btn_mob_verify.setOnClickListener(this);
        et_birth_date.setClickable(true);
        // With no key listener the field cannot be typed in, so its text changes only through the
        // picker or the verify callback, which both also set bDate.
        et_birth_date.setKeyListener(null);
        img_imgPhoto.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        et_birth_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialogUtils.showDatePickerDialog(Add_Per_Data.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so picking day 5 of the third month shows
                        // 5-3-<year> while bDate becomes <year>-3-5.
                        et_birth_date.setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
                        bDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    }
                });
            }
        });

        // A missing preference defaults to 1, so each row stays visible unless a value other than
        // 1 has been stored for it.
        if (staffPreference.getInt("PDC_Phone_Req", 1) != 1){
            ll_phone.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_BirthDate_Req", 1) != 1){
            ll_birth_date.setVisibility(View.GONE);
        }
        // When this row is hidden, save writes PerType as 0 whatever the spinner holds.
        if (staffPreference.getInt("PDC_PerType_Req", 1) != 1){
            ll_person_type.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_Email_Req", 1) != 1){
            ll_email.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_Extra1_Req", 1) != 1){
            ll_extra1.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_Extra2_Req", 1) != 1){
            ll_extra2.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_ExtraNum1_Req", 1) != 1){
            ll_num1.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_ExtraNum2_Req", 1) != 1){
            ll_num2.setVisibility(View.GONE);
        }
        if (staffPreference.getInt("PDC_Photo_Req", 1) != 1){
            take_photo_layout.setVisibility(View.GONE);
        }
        // When this row is hidden, save writes Status as 0.
        if (staffPreference.getInt("PDC_Status_Req", 1) != 1){
            ll_status.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If decoding throws or runs out of memory, the assignment never happens, so bmpPhoto
        // keeps any earlier capture and the placeholder stays visible.
        if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
            try {
                bmpPhoto = Utils.setCameraCaptureBitmapToImage(Add_Per_Data.this, img_imgPhoto);
                // Removes the placeholder icon and text so the captured image shows on its own.
                new_account_activity_txtPhoto.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                new_account_activity_txtPhoto.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The result for request 101 comes from Select_Party_Activity; each pass overwrites the
        // id, so with several entries only the last Party_ID is kept, and a non-numeric id makes
        // Integer.parseInt throw.
        if (resultCode == RESULT_OK && requestCode == 101) {
            ArrayList<Map<String, String>> selected_arrayList = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
            for (int i = 0; i < selected_arrayList.size(); i++) {
                String name = selected_arrayList.get(i).get("Party_Name");
                selected_parent_party_id = Integer.parseInt(selected_arrayList.get(i).get("Party_ID"));
            }
        }
        // super runs after both request codes are handled, so the base class sees every result as
        // well.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The colours are applied again on every resume so stored theme changes show; a missing
        // key gives colour int 0, which is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        // An empty string means no location is available, so the fields and the address lookup are
        // skipped.
        get_loc = Utils.getLocation_ByHirarchy(this);
        if(!get_loc.equals(""))
        {
            // location string is "type,latitude,longitude"
            StringTokenizer st = new StringTokenizer(get_loc, ",");
            loc_type = st.nextToken();
            // A value such as "A,12.5,77.25" gives loc_type "A", latti 12.5 and longi 77.25; fewer
            // than three tokens throw NoSuchElementException, and a non-numeric coordinate throws
            // NumberFormatException.
            latti = Double.parseDouble(st.nextToken());
            longi = Double.parseDouble(st.nextToken());

            tv_latlong.setText("" + get_loc.trim());
            // The lookup runs off the main thread, and its result ends up only in strAddress.
            new getAddress(this, latti, longi).execute();
        }
    }

    /**
     * Loads the rows for Utils.pk_pid and copies the ids from each row into fields, so the last
     * row wins; with an empty cursor the earlier values stay as they were.
     */
    private void GetExpenses()
    {
        arrayList = new ArrayList<Map<String, String>>();
        Cursor cursor = db.getExpensesById(Utils.pk_pid);
        arrayList.addAll(Utils.getArrayListFromCursor(cursor));
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                PK_PID = Integer.parseInt(arrayList.get(i).get(
                        "Pk_PID").toString());
                expense_id = Integer.parseInt(arrayList.get(i).get(
                        "Fk_Expense_ID").toString());
                proj_id = Integer.parseInt(arrayList.get(i).get(
                        "Proj_Id").toString());
            }
        }
    }

    /**
     * Starts the camera with SELECT_CAMERA so the capture comes back through onActivityResult; any
     * exception is only printed.
     */
    private void SelectPhotoDialog() {
        try {
            Utils.CameraIntent(mcontext, SELECT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * onCreate registers this listener only on btn_save, btn_mob_verify, imgPhoto and btn_detail;
     * the other ids are handled only if their views are given this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                // Passes the mobile field as typed, possibly empty, to the list screen, and only
                // while the network is reachable.
                if (checkinternet.isConnected()) {
                    startActivity(new Intent(Add_Per_Data.this, PersonDetailList.class).putExtra("MOBILE", et_mobile.getText().toString()));
                } else {
                    Utils.CommanDialog(Add_Per_Data.this, getString(R.string.network_error), "Connection Error", false);
                }
                break;

            case R.id.btn_mob_verify:

                // An empty mobile returns before the progress dialog is shown, so nothing happens
                // and no message appears.
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    return;
                }

                // Kept in a field so that both the success and the failure callback can dismiss
                // it.
                dialog = new MyCustomProgressDialog(this);
                dialog.show();
                String mobile = et_mobile.getText().toString();
                String dbName = staffPreference.getString("db_name", "").trim();
                Utils.hideKeyboard(this);

                // Retrofit's enqueue runs the request asynchronously and calls back on the main
                // thread, so the callback can update the views directly.
                Services.getInstance().getPersonDataCollectForMobileVerification(Params.getMobileVerification(dbName, event.getEventID(), mobile)).enqueue(new Callback<List<PersonDataDTO>>() {
                    @Override
                    public void onResponse(Call<List<PersonDataDTO>> call, Response<List<PersonDataDTO>> response) {
                        if (dialog != null){
                            dialog.dismiss();
                        }

                        // Only the first returned record fills the form; a null or empty body
                        // gives the "No Data Found" toast.
                        if (response.body() != null && response.body().size() > 0) {
                            PersonDataDTO data = response.body().get(0);
                            et_name.setText(""+data.getName());

                            // FillComboBySelectedValue turns the stored value into a spinner
                            // position, which relies on the combos filled in onCreate.
                            sp_pertype.setSelection(Utils.FillComboBySelectedValue(sp_pertype, data.getPerType(), Add_Per_Data.this));
                            sp_status.setSelection(Utils.FillComboBySelectedValue(sp_status, data.getStatus(), Add_Per_Data.this));

                            et_birth_date.setText(""+data.getBirthDate());
                            // The server's birth date is kept as given, so save stores it
                            // unchanged; a null date leaves bDate null.
                            bDate = data.getBirthDate() == null ? null : "" + data.getBirthDate();
                            et_email.setText(""+data.getEmail());
                            et_phone.setText(""+data.getPhone());
                            et_extra_num1.setText(""+data.getExtNum1());
                            et_extra_num2.setText(""+data.getExtNum2());
                            et_extra1.setText(""+data.getExtra1());
                            et_extra2.setText(""+data.getExtra2());

                            // The detail button appears only after a lookup returns a match.
                            btn_detail.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(data.getLastEventDetails())){
                                tv_per_event_detail.setVisibility(View.VISIBLE);
                                tv_per_event_detail.setText(""+data.getLastEventDetails());
                            }

                            if (data.getPhoto() != null && data.getPhoto().length() > 0) {
                                new_account_activity_txtPhoto.setVisibility(View.GONE);
                                Glide.with(Add_Per_Data.this).load(data.getPhoto()).into(img_imgPhoto);
                            }

                            // The warning does not stop the form from being filled; save repeats
                            // the check locally with db.isMobileVerified.
                            if (data.getEventCount()>0){
                                Utils.CommanDialog(Add_Per_Data.this, "In this event this person already onece added.", "Alert Message", false);
                            }
                        }else {
                            Toast.makeText(Add_Per_Data.this, "No Data Found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PersonDataDTO>> call, Throwable t) {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                });

                break;

            case R.id.imgPhoto:
                SelectPhotoDialog();
                break;
            case R.id.tv_remove_Photo:
                // PK_PID becomes non-zero only after GetExpenses has read a row.
                if (PK_PID != 0) {
                    Utils.DeleteConfirmationDialog(Add_Per_Data.this, "delete Photo from " + "Expense_Master where Pk_PID =" + PK_PID, db);
                }
                break;

            case R.id.btn_save:
                {
                    // Only the length is checked: "98765" is rejected, while any text of ten or
                    // more characters passes, digits or not.
                    if (et_mobile.getText().toString().length() < 10){
                        Toast.makeText(Add_Per_Data.this, "Mobile number not valid", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (TextUtils.isEmpty(et_name.getText().toString())){
                        Toast.makeText(Add_Per_Data.this, "Name can't empty.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The button stays disabled while saving to stop double submission. Only the
                    // quote check, the duplicate branch and the auto-time branch enable it again,
                    // because success finishes the screen.
                    btn_save.setEnabled(false);

                    // Saving goes ahead only when the device uses automatic time; otherwise the
                    // else branch re-enables the button and asks the user to turn it on.
                    if (Utils.isAutoTimeEnabled(this)) {
                        ArrayList<String> list = new ArrayList<>();

                        String photo = "";

                        if (bmpPhoto != null) {
                            // The capture is resized before encoding, so the stored string
                            // reflects the resized image rather than the full capture.
                            photo = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));
                        }

                        if (Utils.CheckIsQuotes(list))
                        {
                            btn_save.setEnabled(true);
                            Toast.makeText(Add_Per_Data.this, " \" found in some fields, please remove.", Toast.LENGTH_SHORT).show();
                        } else
                        {
                            ContentValues values = new ContentValues();
                            sPrefEditor.commit();

                            // bDate is set by the date picker or by mobile verification. If
                            // neither supplied a date, the BirthDate column receives null.
                            values.put("BirthDate", bDate);
                            values.put("Email", et_email.getText().toString());
                            // Reorders the current timestamp from day/month/year to year/month/day
                            // while keeping the 12-hour time and the AM/PM marker.
                            values.put("EntDateTime", Utils.GetFormatedDate(Utils.GetCurrentDateTime(), "dd/MM/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
                            values.put("ExtNum1", et_extra_num1.getText().toString());
                            values.put("ExtNum2", et_extra_num2.getText().toString());
                            values.put("Extra1", et_extra1.getText().toString());
                            values.put("Extra2", et_extra2.getText().toString());
                            values.put("Mobile", et_mobile.getText().toString());
                            values.put("Name", et_name.getText().toString());
                            values.put("Phone", et_phone.getText().toString());
                            values.put("photo", photo);
                            // Every row saved here starts with SYNC set to 0.
                            values.put("SYNC", 0);
                            values.put("EventID", event.getEventID());
                            // The selected item id is a long and is cast to int for the column; a
                            // hidden row forces 0.
                            values.put("PerType", ll_person_type.getVisibility() == View.GONE ? 0 : (int)sp_pertype.getSelectedItemId());
                            values.put("Status", ll_status.getVisibility() == View.GONE?0:(int)sp_status.getSelectedItemId());

                            // This local duplicate check on event id and mobile runs before any
                            // write, so a repeat entry is never inserted or updated.
                            if (!db.isMobileVerified(event.getEventID(), et_mobile.getText().toString())){
                                // With Utils.isFromEdit equal to 1, the row whose PKID is
                                // Utils.pk_pid is overwritten; any other value inserts a new row.
                                if (Utils.isFromEdit == 1) {
                                    db.UpdateDataById("PerDataCollection", "PKID", Utils.pk_pid, values);
                                } else {
                                    db.InsertData("PerDataCollection", values);
                                }

                                // In both paths the screen finishes and a new instance starts with
                                // the same event, ready for the next person; online, the restart
                                // waits until Sync_Data reports completion.
                                try {
                                    if (checkinternet.isConnected()) {
                                        new Sync_Data(Add_Per_Data.this, "70", new OnTaskCompleted() {
                                            @Override
                                            public void onTaskCompleted(String result) {
                                                Add_Per_Data.this.finish();
                                                Intent intent = new Intent(Add_Per_Data.this, Add_Per_Data.class);
                                                intent.putExtra("EVENTDTO", event);
                                                startActivity(intent);
                                            }
                                        }).execute();
                                    } else {
                                        finish();
                                        Intent intent = new Intent(Add_Per_Data.this, Add_Per_Data.class);
                                        intent.putExtra("EVENTDTO", event);
                                        startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                }
                            }else {
                                Utils.CommanDialog(Add_Per_Data.this, "In this event this person already onece added.", "Alert Message", false);
                                btn_save.setEnabled(true);
                            }
                        }
                    } else {
                        btn_save.setEnabled(true);
                        // API level 16 and below use Utils.SetEnabled, and newer versions show the
                        // automatic time settings alert.
                        if (Build.VERSION.SDK_INT <= 16)
                            Utils.SetEnabled(Add_Per_Data.this, 1);
                        else
                            Utils.showAutoTimeSettingsAlert(Add_Per_Data.this);

                    }
                }
                break;

            case R.id.edt_date:
                AppDialogUtils.showDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked values go through myCalendar before year, month and day are
                        // read back, and month stays zero-based when passed to
                        // Utils.CommanDateFormat.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        // The allowed days are negated, so an AllowedDays_Exp of 3 is passed as
                        // -3.
                        Utils.ValidateDate(Add_Per_Data.this, Utils.CommanDateFormat(years, month, day), 2, AllowedDays_Exp * -1);
                    }
                });
                break;
            case R.id.edt_parent_party:
                // The flag is set before the selection screen opens, and its result returns
                // through onActivityResult with request code 101.
                Utils.isFromEntry = 5;
                startActivityForResult(new Intent(Add_Per_Data.this, Select_Party_Activity.class), 101);
                break;

            default:
                break;
        }
    }

    /**
     * Reverse-geocodes one coordinate pair on a background thread; as an inner class it writes the
     * result into the enclosing screen's strAddress, and onPostExecute does nothing with it.
     */
    public class getAddress extends AsyncTask<Void, Void, String >
    {
        Context mContext;
        double mlattitude;
        double mlongitude;
        String addressText="";

        public getAddress(Context context, double latti, double longi)
        {
            mContext = context;
            mlattitude = latti;
            mlongitude = longi;

        }
        @Override
        protected void onPreExecute()
        {
        }
        @Override
        protected String doInBackground(Void... params)
        {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try
            {
                /* Here 1 is the max number of results returned */
                List<Address> addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);

                // With no results, addressText stays "" and that empty string is what gets stored.
                if(addresses != null && addresses.size() > 0 )
                {
                    Address address = addresses.get(0);
                    if(address.getMaxAddressLineIndex() > 0)
                        addressText =  address.getAddressLine(1) + address.getAddressLine(2);
                    else
                        addressText = "" + address.getAddressLine(0);
                    addressText = addressText.replace("null", "").trim();
                }
            }

            catch (IOException e)
            {
                e.printStackTrace();
                // A geocoder I/O failure or an out-of-range coordinate leaves a single space
                // rather than an empty string.
                addressText = " ";
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
                addressText = " ";
            }

            // Written from the background thread, so it is reliable only after the task finishes.
            strAddress = addressText;
            Log.e("Add per data", strAddress);
            return addressText;
        }

        @Override
        protected void onPostExecute(final String addr)
        {
        }

    }

    /**
     * The authority string must match a FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        return FileProvider.getUriForFile(context, "com.galretra.provider", getOutputMediaFile());
    }

    /** Create a File for saving an image */
    public static File getOutputMediaFile() {
        // Captures go to the public Pictures/GalreTra_Temp folder under the name in
        // Utils.image_name, so repeated captures with the same name reuse one file.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GalreTra_Temp");
        if (!mediaStorageDir.exists()) {
            // When the folder cannot be created the method returns null, and the caller receives
            // no file.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("GalreTra_Temp", "Oops! Failed create GalreTra_Temp directory");

                return null;
            }
        }
        // Utils.image_name is read at call time, so the same name always gives the same path.
        return new File(mediaStorageDir.getPath() + File.separator + "" + Utils.image_name);
    }

}
