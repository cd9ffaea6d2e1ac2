/*
 * Loads one saved payment-received record into an editable form and writes the edited values back
 * to the Rec_Payment_Master row. onCreate reads the record id and sync flags from the launching
 * Intent, fills the spinners, and then calls getAllRecPayDetails to copy the database row into the
 * fields. Spinner and checkbox listeners show or hide the cheque, deposit and hand-over sections
 * as the user changes them. onClick handles the party search, the three date pickers, photo
 * capture or removal and the save. Picked photos come back through onActivityResult as bitmaps,
 * which the save step resizes and Base64-encodes before updating the row by pay_id.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.Print.Print_Receipt_Activity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A single onClick switch serves every view whose listener is set to this activity near the end of
 * onCreate; each case is chosen by the clicked view's id.
 */
public class Edit_Payment_Activity extends Activity implements View.OnClickListener {

    /**
     * These are raw string extras from the launching Intent. When Col_Rec_Syn_ equals "1",
     * ignoring case, onCreate locks the main inputs.
     */
    String Col_Rec_Syn_, Col_Paid_Syn_;
    TextView txtTitle, tv_latlong;
    Button btn_Menu, btn_save, edt_date, edt_cheque_date, edt_depo_date;
    LinearLayout llPaymentRec, rec_amt_handover_layout, bank_details_layout, depo_bank_layout, zone_layout, photo_layout,
            photo_layout2, ext_layout;
    RelativeLayout top_bar_layout, root;
    FrameLayout footer_bar_layout;
    CheckBox cb_handover_payment;
    DatabaseHandler db;
    Spinner spinner_rec_type, spinner_given_type, spinner_zone_id, spinner_sales_type, spinner_firm;
    EditText edt_party_name, edt_phone_no, edt_rec_amount, edt_bank_name, edt_branch, edt_cheque_no,
            edt_depo_bank, edt_depo_branch, edt_depo_details, edt_extra;
    EditText edt_commision;
    ImageButton btn_start_search, btn_start_clear_search;
    Help sHelp;
    private StaffManagemenApplication application;
    /**
     * Pay_Hand_Over mirrors the hand-over checkbox: 1 when it is checked and 0 when it is not. The
     * checkbox listener sets it, getAllRecPayDetails loads it from column 11, and the save writes
     * it to the Pay_Hand_Over column.
     */
    int party_id = 0, Pay_Hand_Over = 0, isRec = 0;
    String current_date;
    SharedPreferences.Editor sPrefEditor;
    SharedPreferences staffPreference;
    Bundle bundle;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Records which date button opened the shared picker: 1 is the receipt date, 2 the cheque date
     * and 3 the deposit date. onClick sets it, and both the date listener and updateLabel read it
     * to choose the target field and whether validation applies.
     */
    int which_edt_date = 0;
    int rec_type_id = 0;
    /**
     * Filled from cursor column 19 in getAllRecPayDetails. A value of 1 disables the main edit
     * fields and 0 re-enables them.
     */
    int Col_Rec_Syn = 0;
    int firm_id, pay_id;
    ArrayList<Get_DopDownValues> firm_ids;
    int given_Type = 0, sales_type = 0, zone_id = 0;
    /**
     * bmpPhoto holds the collection photo and bmpPhoto2 the hand-over photo. On save, each one is
     * encoded only when it is non-null.
     */
    Bitmap bmpPhoto = null;
    Bitmap bmpPhoto2 = null;
    /**
     * Request codes for startActivityForResult. Their distinct values let onActivityResult tell
     * camera and gallery results apart for each photo slot, and the party picker uses 101.
     */
    int SELECT_CAMERA = 102;
    int SELECT_GALLERY = 1003;
    int SELECT_GALLERY2 = 1045;
    int SELECT_CAMERA2 = 1065;
    String strPhotoPath = "";
    /**
     * The Base64 text stored in the Photo and HandOverPhoto columns. Both start empty and are
     * replaced only when the matching bitmap exists at save time.
     */
    String encoded_string = "";
    String decoded_string = "";
    String encoded_string2 = "";
    String mCurrentPhotoPath;
    String mCurrentPhotoPath2;
    /**
     * Primary key read from the loaded row. While it is 0, removing a photo clears only the
     * on-screen preview and sends no update to the database.
     */
    int PK_PID = 0;
    ScrollView scrollView1;
    private Uri fileUri;
    private Uri fileUri2;
    public static final int MEDIA_TYPE_IMAGE = 1;
    ImageView tv_Photo, tv_Photo_Gallery, tv_Photo2, tv_Photo_Gallery2;
    private ImageView img_photo_taken, img_photo_taken2;
    TextView tv_remove_Photo, tv_remove_Photo2, tv_start_ext_lbl;
    /**
     * AllowedDays_Collec comes from preferences with a default of 3 and is passed negated to
     * Utils.ValidateDate for the receipt and deposit dates. image_quality is read with a default
     * of 8.
     */
    int AllowedDays_Collec = 0, image_quality = 0;
    public String selected_party_name = "";
    public int selected_party_id = 0;
    /**
     * Holds the party rows returned by the party picker. It is cleared whenever the party-name
     * text changes.
     */
    private ArrayList<Map<String, String>> intented_arrayList;
    private ArrayList<Map<String, String>> temp_array;

    /**
     * Parsed from the location string in onCreate. Both stay 0.0 when no location is available,
     * and tv_latlong then shows zeros.
     */
    double latti;
    double longi;
    LinearLayout ll_commission;
    String get_loc = "";
    String loc_type = "";

    /**
     * Reports the activity start to Google Analytics and records a screen-open event. onStop sends
     * the matching stop report.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Edit_Payment_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Unlike enableDisableComponent, this also clears the enabled state, so the view is also drawn
     * as disabled.
     */
    public void disableComponent(View view) {
        view.setEnabled(false);
        view.setClickable(false);
        view.setFocusable(false);
    }

    /**
     * Spinners must be filled by the Utils helpers before getAllRecPayDetails runs, because that
     * method selects the stored values in them. Click listeners are attached only after the data
     * has been loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_payment_screen);

        // pay_id defaults to 0 when the extra is missing. getAllRecPayDetails and the save step
        // both use it as the row key.
        Col_Rec_Syn_ = getIntent().getStringExtra("Col_Rec_Syn");
        Col_Paid_Syn_ = getIntent().getStringExtra("Col_Paid_Syn");
        pay_id = getIntent().getIntExtra("pay_id", 0);

        llPaymentRec = (LinearLayout) findViewById(R.id.llPaymentRec);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Edit Rec. Payment");
        staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();
        sHelp = new Help(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        current_date = Utils.GetCurrentDateTime();
        intented_arrayList = new ArrayList<Map<String, String>>();

        // Location string is "type,latitude,longitude"
        get_loc = Utils.getLocation_ByHirarchy(this);
        // The location string is split on commas in a fixed order. For example, "T,12.5,77.25"
        // gives loc_type "T", latti 12.5 and longi 77.25. Nothing is parsed when the string is
        // empty.
        if (!get_loc.equals("")) {
            StringTokenizer stringTokenizer = new StringTokenizer(get_loc, ",");
            loc_type = stringTokenizer.nextToken();
            latti = Double.parseDouble(stringTokenizer.nextToken());
            longi = Double.parseDouble(stringTokenizer.nextToken());
        }
        // Preferences are read with fallback values of 3 allowed days and an image quality of 8.
        AllowedDays_Collec = staffPreference.getInt("AllowedDays_Collec", 3);
        image_quality = staffPreference.getInt("Image_Quality", 8);

        tv_Photo = (ImageView)findViewById(R.id.tv_Photo);
        tv_Photo_Gallery = (ImageView)findViewById(R.id.tv_Photo_Gallery);
        tv_Photo_Gallery2 = (ImageView)findViewById(R.id.tv_Photo_Gallery2);
        tv_remove_Photo = (TextView)findViewById(R.id.tv_remove_Photo);
        ll_commission = (LinearLayout) findViewById(R.id.ll_commission);

        // The gallery icons appear only when the preference equals 1. INVISIBLE, unlike GONE,
        // keeps their space in the layout.
        if (staffPreference.getInt("Collection_Photo_From_Mob_Allowed", 0) == 1) {
            tv_Photo_Gallery.setVisibility(View.VISIBLE);
            tv_Photo_Gallery2.setVisibility(View.VISIBLE);
        } else {
            tv_Photo_Gallery.setVisibility(View.INVISIBLE);
            tv_Photo_Gallery2.setVisibility(View.INVISIBLE);
        }

        tv_start_ext_lbl = (TextView) findViewById(R.id.tv_start_ext_lbl);
        ext_layout = (LinearLayout) findViewById(R.id.ext_layout);
        tv_latlong = (TextView) findViewById(R.id.tv_latlong);
        tv_latlong.setText("Lat : " + latti + ", Long : " + longi);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

        rec_amt_handover_layout = (LinearLayout) findViewById(R.id.rec_amt_handover_layout);
        bank_details_layout = (LinearLayout) findViewById(R.id.bank_details_layout);
        depo_bank_layout = (LinearLayout) findViewById(R.id.depo_bank_layout);
        zone_layout = (LinearLayout) findViewById(R.id.zone_layout);

        photo_layout = (LinearLayout) findViewById(R.id.photo_layout);
        photo_layout2 = (LinearLayout) findViewById(R.id.photo_layout2);

        tv_Photo2 = (ImageView)findViewById(R.id.tv_Photo2);
        tv_remove_Photo2 = (TextView)findViewById(R.id.tv_remove_Photo2);

        //Photo
        img_photo_taken2 = (ImageView)findViewById(R.id.img_photo_taken2);
        img_photo_taken = (ImageView)findViewById(R.id.img_photo_taken);

        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

        cb_handover_payment = (CheckBox) findViewById(R.id.cb_handover_payment);

        // Every change of sales type is stored at once under SLV_REC_PAY_SALES_TYPE. commit writes
        // the preference synchronously.
        spinner_sales_type = (Spinner) findViewById(R.id.spinner_sales_type);
        Utils.getHelpCollectionType(spinner_sales_type, db, this);
        spinner_sales_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                sPrefEditor.putInt("SLV_REC_PAY_SALES_TYPE", (int) spinner_sales_type.getSelectedItemId());
                sPrefEditor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        edt_phone_no = (EditText) findViewById(R.id.edt_phone_no);
        spinner_rec_type = (Spinner) findViewById(R.id.spinner_rec_type);
        // Position 1 is the cheque option, which showAlert also labels "Cheque". It reveals the
        // bank fields and refills the given-type spinner from given_type_cheq; any other position
        // hides them and uses the given_type array. Refilling the list resets the given-type
        // choice.
        spinner_rec_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 1) {
                    bank_details_layout.setVisibility(View.VISIBLE);
                    Utils.FillCombo(spinner_given_type, R.array.given_type_cheq, Edit_Payment_Activity.this);
                } else {
                    bank_details_layout.setVisibility(View.GONE);
                    Utils.FillCombo(spinner_given_type, R.array.given_type, Edit_Payment_Activity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_firm = (Spinner) findViewById(R.id.spinner_firm);
        Utils.getHelpFirm(spinner_firm, db, this);
        // Every firm change stores the selected item id under SLV_REC_PAY_FIRM, in the same way as
        // the sales-type spinner.
        spinner_firm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                sPrefEditor.putInt("SLV_REC_PAY_FIRM", (int) spinner_firm.getSelectedItemId());
                sPrefEditor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_given_type = (Spinner) findViewById(R.id.spinner_given_type);
        // Given-type position 1 shows the deposit-bank section, and every other position hides it.
        // This works independently of the hand-over checkbox.
        spinner_given_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == 1) {
                    depo_bank_layout.setVisibility(View.VISIBLE);
                } else {
                    depo_bank_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
        // The zone list is filled here so that getAllRecPayDetails and the party picker can later
        // select a zone by its id.
        Utils.getHelpZone(spinner_zone_id, db, this, 0);
        edt_date = (Button) findViewById(R.id.edt_date);
        // The date buttons start at the current date-time. getAllRecPayDetails then replaces them
        // with the stored values.
        edt_date.setText(current_date);
        edt_rec_amount = (EditText) findViewById(R.id.edt_rec_amount);
        edt_bank_name = (EditText) findViewById(R.id.edt_bank_name);
        edt_branch = (EditText) findViewById(R.id.edt_branch);
        edt_cheque_no = (EditText) findViewById(R.id.edt_cheque_no);
        edt_cheque_date = (Button) findViewById(R.id.edt_cheque_date);
        edt_cheque_date.setText(current_date);
        edt_depo_date = (Button) findViewById(R.id.edt_depo_date);
        edt_depo_bank = (EditText) findViewById(R.id.edt_depo_bank);
        edt_depo_branch = (EditText) findViewById(R.id.edt_depo_branch);
        edt_depo_details = (EditText) findViewById(R.id.edt_depo_details);
        edt_extra = (EditText) findViewById(R.id.edt_extra);

        edt_commision = (EditText) findViewById(R.id.edt_commision);
        // Keeps the commission text numeric. When the field is emptied, setText("0") re-enters
        // this watcher with "0" and the outer call then returns early. Otherwise, if
        // Utils.numericValidation returns a different string, that string replaces the text and
        // the cursor moves to its end. The nested call then sees matching text and stops, so the
        // recursion ends.
        edt_commision.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String temp = edt_commision.getText().toString();

                if (temp.length() == 0) {
                    edt_commision.setText("0");
                }

                if (temp.isEmpty()) {
                    return;
                }
                String str = Utils.numericValidation(temp, 2, 2);
                if (str.equals(temp)) {
                    // value is fine
                } else {
                    edt_commision.setText(str);
                    int pos = edt_commision.getText().length();
                    edt_commision.setSelection(pos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        edt_party_name = (EditText) findViewById(R.id.edt_party_name);
        // Typing in the party name drops any party list returned earlier by the picker.
        // selected_party_id is left unchanged.
        edt_party_name.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                intented_arrayList.clear();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Checking the box stamps the deposit date with the current date-time and sets
        // Pay_Hand_Over to 1. The scroll is posted so that it runs after the hand-over section has
        // become visible and been laid out. Unchecking clears the deposit date and hides the
        // section again.
        cb_handover_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    edt_depo_date.setText(current_date);
                    Pay_Hand_Over = 1;

                    scrollView1.post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView1.fullScroll(ScrollView.FOCUS_DOWN);

                        }
                    });
                    rec_amt_handover_layout.setVisibility(View.VISIBLE);
                } else {
                    edt_depo_date.setText("");
                    Pay_Hand_Over = 0;
                    rec_amt_handover_layout.setVisibility(View.GONE);
                }
            }
        });

        btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_Menu = (Button) findViewById(R.id.btn_Menu);

        // When the extra field is enabled, its label is the stored Coll_Ext_Lbl text, or "Extra"
        // when that text is blank after trimming.
        if (staffPreference.getInt("Coll_Ext_Req", 0) == 1) {
            ext_layout.setVisibility(View.VISIBLE);
            if (staffPreference.getString("Coll_Ext_Lbl", "").trim().length() > 0) {
                tv_start_ext_lbl.setText(staffPreference.getString("Coll_Ext_Lbl", ""));
            } else {
                tv_start_ext_lbl.setText("Extra");
            }
        } else {
            ext_layout.setVisibility(View.GONE);
        }

        if (staffPreference.getInt("Collection_Photo_Req", 0) == 1) {
            photo_layout.setVisibility(View.VISIBLE);
        } else {
            photo_layout.setVisibility(View.GONE);
        }

        // Theme colours come from preferences. The fallback 0 is a fully transparent ARGB colour.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

        // The record is loaded before the commission preference is checked. When commission is not
        // required, the loaded value is overwritten with "0" and the row is hidden, so the save
        // then writes "0".
        getAllRecPayDetails();
        if (staffPreference.getInt("Collection_Comm_Per_Req", 0) == 0) {
            edt_commision.setText("0");
            ll_commission.setVisibility(View.GONE);
        } else {
            ll_commission.setVisibility(View.VISIBLE);
        }

        btn_start_search.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        edt_date.setOnClickListener(this);
        edt_cheque_date.setOnClickListener(this);
        edt_depo_date.setOnClickListener(this);
        tv_Photo.setOnClickListener(this);
        tv_Photo_Gallery.setOnClickListener(this);
        tv_Photo_Gallery2.setOnClickListener(this);
        tv_Photo2.setOnClickListener(this);
        tv_remove_Photo.setOnClickListener(this);
        tv_remove_Photo2.setOnClickListener(this);
        btn_Menu.setOnClickListener(this);

        // Already synced collections are locked for editing
        if (Col_Rec_Syn_.equalsIgnoreCase("1")) {
            llPaymentRec.setClickable(false);
            enableDisableComponent(btn_start_search, false);
            enableDisableComponent(btn_Menu, false);
            enableDisableComponent(edt_party_name, false);
            enableDisableComponent(spinner_zone_id, false);
            enableDisableComponent(edt_phone_no, false);
            enableDisableComponent(edt_date, false);
            enableDisableComponent(edt_rec_amount, false);
            enableDisableComponent(edt_commision, false);
            enableDisableComponent(spinner_sales_type, false);
            enableDisableComponent(spinner_firm, false);
            enableDisableComponent(spinner_rec_type, false);
            enableDisableComponent(tv_Photo, false);
            enableDisableComponent(tv_Photo_Gallery, false);

        }
    }

    /**
     * When isLock is true the view becomes focusable, focusable in touch mode and clickable; when
     * it is false all three are cleared. The enabled state is never changed.
     */
    public void enableDisableComponent(View view, boolean isLock) {
        if (isLock) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setClickable(true);
        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setClickable(false);
        }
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
     * Only RESULT_OK results are handled. For the party picker, the loop leaves the last entry's
     * name, id and zone in place. The zone spinner then follows that party and is disabled. If the
     * returned list is empty, the previous values stay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                intented_arrayList.clear();
                intented_arrayList = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
                for (int i = 0; i < intented_arrayList.size(); i++) {
                    selected_party_name = intented_arrayList.get(i).get("Party_Name");
                    selected_party_id = Integer.parseInt(intented_arrayList.get(i).get("Party_ID"));
                    zone_id = Integer.parseInt(intented_arrayList.get(i).get("Zone_Id"));
                }
                edt_party_name.setText(selected_party_name);
                spinner_zone_id.setSelection(Utils.FillComboBySelectedValue(spinner_zone_id, zone_id, this));
                spinner_zone_id.setEnabled(false);
            } else if (requestCode == SELECT_CAMERA) {
                // Utils.setCameraCaptureBitmapToImage shows the capture in the preview and returns
                // the bitmap that the save step encodes.
                bmpPhoto = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken);
            } else if (requestCode == SELECT_GALLERY) {
                bmpPhoto = Utils.getBmpOfGalleryImage(this, data.getData());
                img_photo_taken.setImageBitmap(bmpPhoto);
            } else if (requestCode == SELECT_CAMERA2) {
                bmpPhoto2 = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken2);
            } else if (requestCode == SELECT_GALLERY2) {
                bmpPhoto2 = Utils.getBmpOfGalleryImage(this, data.getData());
                img_photo_taken2.setImageBitmap(bmpPhoto2);
                bmpPhoto = Utils.getBmpOfGalleryImage(this, data.getData());
                img_photo_taken.setImageBitmap(bmpPhoto);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera URIs are kept across recreation, because the activity can be destroyed while
        // the camera app is in front.
        outState.putParcelable("file_uri", fileUri);
        outState.putParcelable("file_uri2", fileUri2);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        fileUri2 = savedInstanceState.getParcelable("file_uri2");
    }

    /**
     * Copies the row returned for pay_id into the form. Some columns are read by fixed position (2
     * to 19) and others by name, so the positional reads depend on the column order of
     * db.getRecPayDetailsById. The do-while visits every row, and with several rows the last one
     * wins. Stored dates go through GetDateTimeInIndianFormat for display, and the save converts
     * them back with GetDateInEncientFormat.
     */
    public void getAllRecPayDetails() {
        Cursor cursor = db.getRecPayDetailsById(pay_id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Pk_PID is stored as text, so Integer.parseInt turns it into the key used by the
                // photo-removal updates.
                PK_PID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Pk_PID")));
                Col_Rec_Syn = cursor.getInt(19);
                edt_party_name.setText(cursor.getString(2));
                edt_date.setText(Utils.GetDateTimeInIndianFormat(cursor.getString(3)));
                edt_rec_amount.setText(cursor.getString(4));

                firm_id = cursor.getInt(5);
                // Utils.FillComboBySelectedValue converts a stored id into the spinner position
                // that setSelection needs. The same pattern is used for sales type, receipt type,
                // given type and zone.
                spinner_firm.setSelection(Utils.FillComboBySelectedValue(spinner_firm, firm_id, this));

                sales_type = cursor.getInt(cursor.getColumnIndex("Sales_Type"));
                spinner_sales_type.setSelection(Utils.FillComboBySelectedValue(spinner_sales_type, sales_type, this));
                rec_type_id = cursor.getInt(6);

                spinner_rec_type.setSelection(Utils.FillComboBySelectedValue(spinner_rec_type, rec_type_id, this));
                edt_bank_name.setText(cursor.getString(7));
                edt_branch.setText(cursor.getString(8));
                edt_cheque_no.setText(cursor.getString(9));
                edt_party_name.setText(cursor.getString(cursor.getColumnIndex("Party_Name")));
                edt_phone_no.setText(cursor.getString(cursor.getColumnIndex("Phone_No")));
                edt_cheque_date.setText(Utils.GetDateTimeInIndianFormat(cursor.getString(10)));
                Pay_Hand_Over = cursor.getInt(11);

                cursor.getString(cursor.getColumnIndex("Photo"));
                // Stored photos are Base64 text. Utils.decodeImage turns the text into a bitmap,
                // which fills both the preview and bmpPhoto, so saving without a new capture
                // re-encodes the same image.
                if(!cursor.getString(cursor.getColumnIndex("Photo")).equals("")){
                    bmpPhoto= Utils.decodeImage(cursor.getString(cursor.getColumnIndex("Photo")));
                    img_photo_taken.setImageBitmap(Utils.decodeImage(cursor.getString(cursor.getColumnIndex("Photo"))));
                }

                if(cursor.getString(cursor.getColumnIndex("HandOverPhoto"))!=null &&  !cursor.getString(cursor.getColumnIndex("HandOverPhoto")).equals("")){
                    bmpPhoto2 = Utils.decodeImage(cursor.getString(cursor.getColumnIndex("HandOverPhoto")));
                    img_photo_taken2.setImageBitmap(Utils.decodeImage(cursor.getString(cursor.getColumnIndex("HandOverPhoto"))));
                }

                // setChecked calls the checkbox listener synchronously whenever the state changes.
                // That listener overwrites the deposit date with the current date-time.
                if (Pay_Hand_Over == 1) {
                    cb_handover_payment.setChecked(true);
                } else {
                    cb_handover_payment.setChecked(false);
                }

                given_Type = cursor.getInt(12);
                spinner_given_type.setSelection(Utils.FillComboBySelectedValue(spinner_given_type, given_Type, this));

                zone_id = cursor.getInt(cursor.getColumnIndex("Zone_ID"));
                selected_party_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Party_ID")));

                spinner_zone_id.setSelection(Utils.FillComboBySelectedValue(spinner_zone_id, zone_id, this));
                spinner_given_type.setSelection(Utils.FillComboBySelectedValue(spinner_given_type, given_Type, this));

                edt_commision.setText(cursor.getString(17));

                // This lock depends on the row's own sync column, separately from the Intent extra
                // checked in onCreate. Here setEnabled is used, so the fields also look disabled.
                if (Col_Rec_Syn == 1) {

                    edt_party_name.setEnabled(false);
                    edt_date.setEnabled(false);
                    edt_rec_amount.setEnabled(false);
                    spinner_firm.setEnabled(false);
                    spinner_rec_type.setEnabled(false);
                    edt_bank_name.setEnabled(false);
                    edt_branch.setEnabled(false);
                    edt_cheque_no.setEnabled(false);
                    edt_cheque_date.setEnabled(false);
                    edt_commision.setEnabled(false);
                } else if (Col_Rec_Syn == 0) {

                    edt_party_name.setEnabled(true);
                    edt_date.setEnabled(true);
                    edt_rec_amount.setEnabled(true);
                    spinner_firm.setEnabled(true);
                    spinner_rec_type.setEnabled(true);
                    edt_bank_name.setEnabled(true);
                    edt_branch.setEnabled(true);
                    edt_cheque_no.setEnabled(true);
                    edt_cheque_date.setEnabled(true);
                    edt_commision.setEnabled(true);
                }

                // This must stay after the setChecked call above, because the checkbox listener
                // would otherwise leave the current date-time in place of the stored deposit date.
                edt_depo_date.setText(Utils.GetDateTimeInIndianFormat(cursor.getString(13)));
                edt_depo_bank.setText(cursor.getString(14));
                edt_depo_branch.setText(cursor.getString(15));
                edt_depo_details.setText(cursor.getString(16));
                edt_extra.setText(cursor.getString(18));
            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets static flags in Utils before opening the party picker with request code 101,
            // which onActivityResult answers. isFromEntry is also read by onBackPressed, so after
            // a search the back key asks for confirmation.
            case R.id.btn_start_search:
                Utils.isFromEntry = 2;
                Utils.ViewPhnList = 0;
                Intent i = new Intent(Edit_Payment_Activity.this, Select_Party_Activity.class);
                startActivityForResult(i, 101);
                break;
            case R.id.btn_save:
                // The button stays disabled while saving, which stops repeated taps. Each failed
                // validation branch turns it back on.
                btn_save.setEnabled(false);

                String journal_master = "Rec_Payment_Master";

                String party_name = edt_party_name.getText().toString();
                String phone_no = edt_phone_no.getText().toString();
                String rec_date = edt_date.getText().toString();
                // Each bitmap is resized and encoded only when present. When a bitmap is null, its
                // encoded string keeps its earlier value.
                if (bmpPhoto2 != null) {
                    Bitmap bmp = Utils.ResizeImage(Edit_Payment_Activity.this, bmpPhoto2);
                    encoded_string2 = Utils.encodeImage(bmp);
                }
                if (bmpPhoto != null) {
                    Bitmap bmp = Utils.ResizeImage(Edit_Payment_Activity.this, bmpPhoto);
                    encoded_string = Utils.encodeImage(bmp);
                }

                // The amount is stored as a whole number. An empty field leaves it at 0, which the
                // validation below rejects.
                int rec_amt = 0;

                if (!edt_rec_amount.getText().toString().equalsIgnoreCase("")) {
                    rec_amt = Integer.parseInt(edt_rec_amount.getText().toString());
                }
                // Zone, sales type and firm are saved as spinner item ids, while receipt type and
                // given type are saved as positions.
                zone_id = (int) spinner_zone_id.getSelectedItemId();
                int rec_type = (int) spinner_rec_type.getSelectedItemPosition();
                int sales_type = (int) spinner_sales_type.getSelectedItemId();
                String commision = edt_commision.getText().toString().equals("") ? "0" : edt_commision.getText().toString();
                String extra = edt_extra.getText().toString();

                firm_id = (int) spinner_firm.getSelectedItemId();

                String bank_name = "";
                String bank_branch = "";
                int cheque_no = 0;
                String cheque_date = "";

                // Bank and cheque values are taken only for position 1 (cheque). For any other
                // type, blanks and a cheque number of 0 overwrite whatever the row held before.
                if (rec_type == 1) {
                    bank_name = edt_bank_name.getText().toString();
                    bank_branch = edt_branch.getText().toString();
                    if (!edt_cheque_no.getText().toString().equalsIgnoreCase("")) {
                        cheque_no = Integer.parseInt(edt_cheque_no.getText().toString());
                    }
                    cheque_date = edt_cheque_date.getText().toString();
                }

                String depo_date = "";
                String depo_bank = "";
                String depo_branch = "";
                String depo_details = "";
                int given_type= 0;
                // Deposit details are read only while hand-over is checked. Otherwise empty
                // strings and a given type of 0 are written.
                if (cb_handover_payment.isChecked()) {
                    given_type= (int) spinner_given_type.getSelectedItemPosition();
                    depo_date = edt_depo_date.getText().toString();
                    depo_bank = edt_depo_bank.getText().toString();
                    depo_branch = edt_depo_branch.getText().toString();
                    depo_details = edt_depo_details.getText().toString();
                }


                // Validation runs in order: party name first, then amount. Only the first failure
                // shows a toast.
                if (party_name.equals("")) {
                    Toast.makeText(this, "Please Enter Party Name!", Toast.LENGTH_LONG).show();
                    btn_save.setEnabled(true);
                } else if (rec_amt == 0) {
                    Toast.makeText(this, "Please Enter Amount!", Toast.LENGTH_LONG).show();
                    btn_save.setEnabled(true);
                } else {
                    // Apostrophes are removed from free-text fields before they are stored.
                    ContentValues valuesRec = new ContentValues();
                    valuesRec.put("Party_ID", selected_party_id);
                    valuesRec.put("Party_Name", party_name.replace("'", ""));
                    valuesRec.put("Rec_Date", Utils.GetDateInEncientFormat(rec_date));
                    valuesRec.put("Rec_Amt", rec_amt);

                    valuesRec.put("Firm_ID", firm_id);
                    valuesRec.put("Rec_Type", rec_type);
                    valuesRec.put("Bank_Name", bank_name.replace("'", ""));
                    valuesRec.put("Bank_Branch", bank_branch.replace("'", ""));
                    valuesRec.put("Cheque_No", cheque_no);

                    // A non-empty date is converted back to storage format, and an empty date is
                    // stored as an empty string.
                    if (!cheque_date.equals("")) {
                        valuesRec.put("Cheque_Date", Utils.GetDateInEncientFormat(cheque_date));
                    } else {
                        valuesRec.put("Cheque_Date", "");
                    }

                    valuesRec.put("Pay_Hand_Over", Pay_Hand_Over);
                    valuesRec.put("Given_Type", given_type);
                    if (!depo_date.equals("")) {
                        valuesRec.put("Depo_Date", Utils.GetDateInEncientFormat(depo_date));
                    } else {
                        valuesRec.put("Depo_Date", "");
                    }

                    valuesRec.put("Depo_Bank", depo_bank.replace("'", ""));
                    valuesRec.put("Depo_Branch", depo_branch.replace("'", ""));
                    valuesRec.put("Depo_Detail", depo_details.replace("'", ""));

                    valuesRec.put("Comsn_Per", commision);
                    valuesRec.put("Extra", extra.replace("'", ""));

                    valuesRec.put("Sales_Type", sales_type);
                    valuesRec.put("Party_Name", party_name.replace("'", ""));

                    valuesRec.put("Phone_No", phone_no);
                    valuesRec.put("Zone_ID", zone_id);
                    valuesRec.put("HandOverPhoto", encoded_string2);
                    valuesRec.put("Photo",encoded_string);
                    // Updating Row
                    db.UpdateDataById(journal_master, pay_id, valuesRec);
                    // When the print preference is 1, the user is asked about printing and the
                    // dialog closes the screen. Otherwise the screen closes at once.
                    if (staffPreference.getInt("Print_In_Collection_Req", 0) == 1) {
                        showAlert();
                    } else {
                        Utils.FinishAcivity(this);
                    }
                }
                break;
            case R.id.btn_start_clear_search:
                edt_party_name.setText("");
                intented_arrayList.clear();
                break;
            // Each picker opens on myCalendar. That is the current date at first and the last
            // picked date afterwards.
            case R.id.edt_date:
                which_edt_date = 1;
                new DatePickerDialog(Edit_Payment_Activity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edt_cheque_date:
                which_edt_date = 2;
                new DatePickerDialog(Edit_Payment_Activity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edt_depo_date:
                which_edt_date = 3;
                new DatePickerDialog(Edit_Payment_Activity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            // The numbers passed to SelectPhotoDialog choose the camera or gallery and the photo
            // slot, following the mapping documented above that method.
            case R.id.tv_Photo:
                tv_Photo.setFocusableInTouchMode(true);
                SelectPhotoDialog(1);
                break;
            case R.id.tv_Photo2:
                tv_Photo2.setFocusableInTouchMode(true);
                SelectPhotoDialog(5);
                break;
            case R.id.tv_Photo_Gallery:
                SelectPhotoDialog(2);
                break;
            case R.id.tv_Photo_Gallery2:
                SelectPhotoDialog(3);
                break;
            // For a saved row, Utils.DeleteConfirmationDialog receives an update that blanks the
            // Photo column for Pk_PID. The preview is cleared right after the call, whatever the
            // dialog's outcome. bmpPhoto is not cleared here.
            case R.id.tv_remove_Photo:
                if (PK_PID == 0) {
                    img_photo_taken.setImageBitmap(null);
                } else {
                    Utils.DeleteConfirmationDialog(this, "update Rec_Payment_Master set Photo = '' where Pk_PID =" + PK_PID, db);
                    img_photo_taken.setImageBitmap(null);
                }
                break;
            case R.id.tv_remove_Photo2:
                if (PK_PID == 0) {
                    img_photo_taken2.setImageBitmap(null);
                } else {
                    Utils.DeleteConfirmationDialog(this, "update Rec_Payment_Master set HandOverPhoto = '' where Pk_PID =" + PK_PID, db);
                    img_photo_taken2.setImageBitmap(null);
                }
                break;
            // Menu items are matched by title text. "New Party" sets selected_party_id to 0,
            // clears the party name and phone and re-enables zone choice. "Existing Party" hides
            // the zone row and shows the search button. The menu button then shows the chosen
            // title.
            case R.id.btn_Menu:
                PopupMenu popup = new PopupMenu(this, btn_Menu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.select_party_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getTitle().equals("Existing Party")) {
                            zone_layout.setVisibility(View.GONE);
                            btn_start_search.setVisibility(View.VISIBLE);
                            edt_party_name.setEnabled(false);
                        }
                        if (item.getTitle().equals("New Party")) {
                            selected_party_id = 0;
                            zone_layout.setVisibility(View.VISIBLE);
                            btn_start_search.setVisibility(View.GONE);
                            edt_party_name.setEnabled(true);
                            spinner_zone_id.setEnabled(true);
                            edt_party_name.setText("");
                            edt_phone_no.setText("");
                        }
                        btn_Menu.setText(item.getTitle());
                        return true;
                    }
                });
                popup.show();
                break;
        }
    }
    /**
     * Asks whether to print a receipt. "Yes" builds label lines from the current field values,
     * passes them as a Serializable list to Print_Receipt_Activity and finishes this screen. "No"
     * closes the screen through Utils.FinishAcivity. The dialog cannot be cancelled, so one of the
     * two buttons must be pressed.
     */
    public void showAlert() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Collection Saves Successfully.Do You Want to Print Receipt? ");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String party_name = "";
                String rec_date = "";
                String amount = "";
                List<String> arrayList = new ArrayList<String>();
                party_name = edt_party_name.getText().toString();
                rec_date = edt_date.getText().toString();

                amount = edt_rec_amount.getText().toString();

                arrayList.add("Party Name : ");
                arrayList.add(party_name);
                arrayList.add("Amount : " + amount);
                // Receipt-type position 1 adds the cheque lines. Every other position prints
                // "Cash".
                if (spinner_rec_type.getSelectedItemPosition() == 1) {
                    arrayList.add("Received Type : " + "Cheque");
                    arrayList.add("Bank Name     : " + edt_bank_name.getText().toString());
                    arrayList.add("Branch Name   : " + edt_branch.getText().toString());
                    arrayList.add("Cheque No     : " + edt_cheque_no.getText().toString());
                    arrayList.add("Cheque Date   : " + edt_cheque_date.getText().toString());

                } else {
                    arrayList.add("Received Type : " + "Cash");

                }

                arrayList.add("Rec Date : " + rec_date);
                Intent intent = new Intent(Edit_Payment_Activity.this, Print_Receipt_Activity.class);
                intent.putExtra("Title", "Collection Receipt");
                intent.putExtra("arrayList", (java.io.Serializable) arrayList);
                startActivity(intent);
                Edit_Payment_Activity.this.finish();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                Utils.FinishAcivity(Edit_Payment_Activity.this);
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // Below API 23 the dialog window is given the system-alert type before it is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alertDialog.show();
    }
    /**
     * When Utils.isFromEntry is 1, the screen closes directly. Any other value, including the 2
     * set by the party search, shows the exit confirmation from Utils.ExitFromScreen.
     */
    @Override
    public void onBackPressed() {
        if (Utils.isFromEntry == 1) {
            Utils.FinishAcivity(Edit_Payment_Activity.this);
        } else {
            Utils.ExitFromScreen(Edit_Payment_Activity.this, getResources().getString(R.string.exit_screen_message), "YN", true);
        }
    }

    /**
     * Builds a camera intent whose EXTRA_OUTPUT is a FileProvider content URI for
     * Utils.getOutputMediaFile(). It keeps that file's path in mCurrentPhotoPath and starts the
     * camera with the SELECT_CAMERA request code.
     */
    private void SelectPhotoDialog(Context context) {
        Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(context, MEDIA_TYPE_IMAGE);
        fileUri = FileProvider.getUriForFile(this, "com.galretra.provider", Utils.getOutputMediaFile());
        mCurrentPhotoPath = Utils.getOutputMediaFile().getPath();
        startCustomCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(startCustomCameraIntent, SELECT_CAMERA);
    }

    /**
     * Works like the Context overload above, but stores the URI and absolute path in the
     * second-photo fields and uses SELECT_CAMERA2.
     */
    private void SelectPhotoDialog2(Context context) {
        Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(context, MEDIA_TYPE_IMAGE);
        fileUri2 = FileProvider.getUriForFile(this, "com.galretra.provider", Utils.getOutputMediaFile());
        mCurrentPhotoPath2 = Utils.getOutputMediaFile().getAbsolutePath();
        startCustomCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);
        startActivityForResult(startCustomCameraIntent, SELECT_CAMERA2);
    }

    // 1: camera for the collection photo, 5: camera for the hand-over photo,
    // 3: gallery for the hand-over photo, anything else: gallery for the collection photo
    private void SelectPhotoDialog(int IMAGE_WITH_LOCATION) {
        // The Utils intent helpers receive the request code that onActivityResult later matches.
        // Any exception is printed and swallowed, so a failed launch leaves the screen unchanged.
        try {
            if (IMAGE_WITH_LOCATION == 1) {
                Utils.CameraIntent(Edit_Payment_Activity.this, SELECT_CAMERA);
            } else if (IMAGE_WITH_LOCATION == 5) {
                Utils.CameraIntent(Edit_Payment_Activity.this, SELECT_CAMERA2);
            } else if (IMAGE_WITH_LOCATION == 3) {
                Utils.GalleryIntent(Edit_Payment_Activity.this, SELECT_GALLERY2);
            } else {
                Utils.GalleryIntent(Edit_Payment_Activity.this, SELECT_GALLERY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the file from getOutputMediaFile in a FileProvider content URI, so another app can
     * write to it through EXTRA_OUTPUT.
     */
    public static Uri getOutputMediaFileUri(Context context, int type) {
        return FileProvider.getUriForFile(context, "com.galretra.provider", getOutputMediaFile(type));
    }

    /**
     * Create a File for saving an image
     */
    public static File getOutputMediaFile(int type) {
        // Every capture uses the same file name, Utils.image_name, in Pictures/GalreTra_Temp, so
        // each new capture replaces the previous file.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GalreTra_Temp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the directory cannot be created, the method logs this and returns null instead of
            // a File.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("GalreTra_Temp", "Oops! Failed create " + "GalreTra_Temp" + " directory");
                return null;
            }
        }

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + Utils.image_name);
        return mediaFile;
    }

    /**
     * Formats dates as dd/MM/yyyy with a 12-hour time and an AM/PM marker, taking the time of day
     * from myCalendar. Case 3 parses the receipt-date text with the same pattern, so that text
     * must match it.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
        switch (which_edt_date) {
            case 1:
                edt_date.setText(sdf.format(myCalendar.getTime()));
                break;
            case 2:
                edt_cheque_date.setText(sdf.format(myCalendar.getTime()));
                break;
            case 3:
                Date currentDate = myCalendar.getTime();
                Date startDate = null;
                try {
                    startDate = sdf.parse(edt_date.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Deposit date takes the earlier of the receipt date and the picked date
                if (startDate.getTime() < currentDate.getTime()) {
                    edt_depo_date.setText(sdf.format(startDate.getTime()));
                } else {
                    edt_depo_date.setText(sdf.format(myCalendar.getTime()));
                }
                break;
        }

    }

    /**
     * Copies the picked year, month and day into myCalendar and leaves its time of day unchanged.
     * For the receipt and deposit dates, Utils.ValidateDate gets the allowed days negated (the
     * default 3 gives -3), and the label changes only when it returns true. The cheque date is
     * applied without that check.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        // These hold copies of the picked date fields, read back from myCalendar and passed to
        // Utils.CommanDateFormat.
        int years, month, day;

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);

            if (which_edt_date == 1 || which_edt_date == 3) {
                if (Utils.ValidateDate(Edit_Payment_Activity.this, Utils.CommanDateFormat(years, month, day), 2, (AllowedDays_Collec * -1)))
                    updateLabel();
            } else
                updateLabel();
        }

    };
}
