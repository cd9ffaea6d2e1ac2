/*
 * Records one payment received from a party as a single row in the Rec_Payment_Master table.
 * onCreate binds the form and applies preference-driven visibility and colours. It also restores
 * the last sales type and firm, and starts a background reverse geocode of the device location.
 * Choosing a receipt type or the handover checkbox reveals the bank or deposit sections. Party
 * selection, camera shots and gallery picks come back through onActivityResult under fixed request
 * codes, and one shared date listener writes whichever date which_edt_date names. Saving checks
 * the name and amount, builds ContentValues from the fields and inserts them, then either offers a
 * printed receipt or closes the screen.
 */
package com.galretra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.Print.Print_Receipt_Activity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The activity is its own click listener: every button and image registered at the end of onCreate
 * is routed through onClick, which switches on the view id.
 */
@SuppressLint("DefaultLocale")
public class Received_Payment_Screen extends Activity implements OnClickListener {

    RelativeLayout top_bar_layout, root;
    LinearLayout  rec_amt_handover_layout, zone_layout,photo_layout,photo_layout2, ll_bank_branch, ext_layout, bank_details_layout, depo_bank_layout, ll_commission;
    EditText edt_rec_amount, edt_bank_name, edt_cheque_no, edt_depo_bank, edt_branch, edt_depo_branch, edt_depo_details, edt_commision, edt_party_name, edt_phone_no,edt_extra;
    TextView tv_bank_name, tv_branch, tv_cheque_no, tv_cheque_date, tv_latlong, tv_remove_Photo,tv_remove_Photo2,tv_start_ext_lbl;
    TextView txtTitle;
    Button btn_save, btn_Menu;
    CheckBox cb_handover_payment;
    Spinner spinner_sales_type,spinner_firm,spinner_rec_type, spinner_zone_id,spinner_given_type;
    ImageButton btn_start_search;
    Help sHelp;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    DatabaseHandler db;
    private StaffManagemenApplication application;
    FrameLayout footer_bar_layout;
    ScrollView scrollView1;

    ImageView tv_Photo, tv_Photo_Gallery,tv_Photo_Gallery2, tv_Photo2;
    private ImageView img_photo_taken,img_photo_taken2;

    /**
     * party_id comes from the launching intent and seeds selected_party_id. Pay_Hand_Over mirrors
     * the handover checkbox as 1 or 0 and is saved unchanged.
     */
    int party_id = 0, Pay_Hand_Over = 0, isRec = 0;
    Calendar myCalendar = Calendar.getInstance();
    Bundle extras;
    Button edt_date,edt_cheque_date, edt_depo_date;
    /**
     * Selects which date field the shared picker listener writes: 1 is the receipt date, 2 the
     * cheque date and 3 the deposit date. onClick sets it just before opening a picker. Its
     * starting value of 0 makes updateLabel change nothing.
     */
    int which_edt_date=0;
    int isFromStartVisit=0;
    String party_name = "",phone_no = "";
    /**
     * image_quality is read from preferences with a default of 8. firm_id is filled from the firm
     * spinner's item id at save time.
     */
    int zone_id = 0, image_quality,firm_id;
    /**
     * bmpPhoto is the collection photo and bmpPhoto2 the handover photo. While either is null, its
     * encoded string stays empty and an empty Photo or HandOverPhoto value is stored.
     */
    Bitmap bmpPhoto = null,bmpPhoto2 = null;
    /**
     * These request codes must match the literal case labels 102 to 105 in onActivityResult;
     * changing a value here without changing its case leaves that result unhandled.
     */
    int SELECT_CAMERA=102,SELECT_CAMERA2=103;
    int SELECT_GALLERY=104,SELECT_GALLERY2=105;

    /**
     * current_date holds the receipt date-time that is saved as Rec_Date. It starts from
     * Utils.GetCurrentDateTime, is replaced by updateLabel case 1, and is copied into Depo_Date
     * when handover is ticked. Views that show it cut it to its first 16 characters, so it must be
     * at least that long.
     */
    @SuppressLint("SimpleDateFormat")
    String current_date;
    /**
     * Both encoded strings start empty, so a save without photos stores empty text rather than
     * null.
     */
    String encoded_string = "",decoded_string = "",encoded_string2 = "";
    String mCurrentPhotoPath;
    String mCurrentPhotoPath2;

    /**
     * Number of days back that the receipt and deposit dates may go, read in onCreate with a
     * default of 3 and negated before it is passed to Utils.ValidateDate.
     */
    int AllowedDays_Collec=0;
    /**
     * Filled from the party picker result in onActivityResult. selected_party_id is the value
     * saved as Party_ID, and 0 marks a new party; the "New Party" menu item resets it to 0.
     */
    public  String selected_party_name="";
    public String selected_party_zone="";
    public int selected_party_id=0;
    /**
     * Only fileUri survives recreation, through onSaveInstanceState and onRestoreInstanceState.
     * fileUri2 and the bitmaps are not saved.
     */
    private Uri fileUri;
    private Uri fileUri2;
    public static final int MEDIA_TYPE_IMAGE = 1;
    Context mcontext;
    /**
     * Empty means the date does not apply, and save then stores an empty column. When set by
     * updateLabel, each holds the full "dd/MM/yyyy hh:mm:ss aa" text, not the 16 characters shown
     * on the button.
     */
    String Cheque_Date="";
    String Depo_Date="";
    /**
     * Becomes true when the intent merely contains the extra, whatever its value. In that mode
     * every exit after a save sets result -1 (RESULT_OK) and finishes, and no receipt is printed.
     */
    boolean isfromComplain = false;

    /**
     * Party maps returned by the picker. The list is cleared when the party name is emptied, but
     * selected_party_id is not reset then.
     */
    private ArrayList<Map<String, String>> intented_arrayList;
    private ArrayList<Map<String, String>> arrayList1;

    ArrayList<Get_DopDownValues> firm_ids;

    /**
     * Each time the screen becomes visible, it reports the start to Google Analytics and pushes a
     * screen-open event under this class's name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this,"Received_Payment_Screen");
    }

    /**
     * Pairs with reportActivityStart in onStart, so analytics sees a matching stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    /**
     * Reverse-geocodes one latitude and longitude off the UI thread. The result is written
     * straight into the outer strAddress field from the background thread. Because onPostExecute
     * is empty, the address is stored for the save but never shown, and the save reads strAddress
     * whenever Save is tapped, even before this task has assigned it.
     */
    public class getAddress extends AsyncTask<Void, Void, String> {
        Context mContext;
        double mlattitude;
        double mlongitude;

        String addressText = "";

        public getAddress(Context mContext, double mlattitude, double mlongitude) {
            super();
            this.mContext = mContext;
            this.mlattitude = mlattitude;
            this.mlongitude = mlongitude;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {

            // Uses the device's default locale and asks for at most one match, so only
            // addresses.get(0) is ever read.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

            try {
                List<Address> addresses = geocoder.getFromLocation(
                        mlattitude, mlongitude, 1);

                if (addresses != null && addresses.size() > 0) {

                    Address address = addresses.get(0);

                    if (address.getMaxAddressLineIndex()>0) {
                        addressText =  address.getAddressLine(1) + address.getAddressLine(2);
                    }
                    else{
                        addressText =  ""+address.getAddressLine(0);
                    }
                    // Removes the literal "null" text that the concatenation produces for missing
                    // lines, then trims surrounding spaces.
                    addressText = addressText.replace("null","").trim();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A failed lookup leaves a single space rather than an empty string. When no
                // address is found, the text stays "", so the saved Address tells "no match" ("")
                // apart from "lookup failed" (" ").
                addressText = " ";

            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                addressText = " ";

            }
            strAddress=addressText;
            Log.e("Rec Payment", strAddress);
            return addressText;
        }

        @Override
        protected void onPostExecute(String address) {
        }
    }

    /**
     * Setup order matters here. Spinners are filled and their listeners attached before the last
     * sales type and firm are restored at the end. Those setSelection calls then fire the
     * listeners, which write the same ids back to preferences.
     */
    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_payment_screen);
        mcontext = Received_Payment_Screen.this;
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        txtTitle.setText("Collection Entry");

        // All screen configuration comes from the "StaffMngrData" preferences. sPrefEditor is
        // shared by the sales-type and firm listeners, which commit synchronously on every
        // selection.
        staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
        sPrefEditor = staffPreference.edit();

        sHelp = new Help(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();
        intented_arrayList=new ArrayList<Map<String, String>>();

        AllowedDays_Collec = staffPreference.getInt("AllowedDays_Collec", 3);
        image_quality = staffPreference.getInt("Image_Quality", 8);
        current_date = Utils.GetCurrentDateTime();


        ll_bank_branch = (LinearLayout) findViewById(R.id.ll_bank_branch);

        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_branch = (TextView) findViewById(R.id.tv_branch);
        tv_cheque_no = (TextView) findViewById(R.id.tv_cheque_no);
        tv_cheque_date = (TextView) findViewById(R.id.tv_cheque_date);

        edt_date = (Button) findViewById(R.id.edt_date);
        // Shows only the first 16 characters. For the updateLabel pattern that is "dd/MM/yyyy
        // hh:mm", so the seconds and the AM/PM marker are not displayed.
        edt_date.setText(current_date.substring(0,16));
        edt_rec_amount = (EditText) findViewById(R.id.edt_rec_amount);

        edt_bank_name = (EditText) findViewById(R.id.edt_bank_name);
        // The filters block single quotes and cap the length at 50 characters. Save also strips
        // quotes again from the text fields it stores.
        edt_bank_name.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(50)});
        edt_branch = (EditText) findViewById(R.id.edt_branch);
        edt_bank_name.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(50)});
        edt_cheque_no = (EditText) findViewById(R.id.edt_cheque_no);
        edt_cheque_no.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(20)});
        edt_cheque_date = (Button) findViewById(R.id.edt_cheque_date);
        // A cheque saved without a picked date therefore keeps the entry timestamp as its cheque
        // date.
        Cheque_Date = current_date;
        edt_cheque_date.setText(Cheque_Date.substring(0,16));
        edt_depo_date = (Button) findViewById(R.id.edt_depo_date);
        edt_depo_bank = (EditText) findViewById(R.id.edt_depo_bank);
        edt_depo_bank.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(50)});
        edt_depo_branch = (EditText) findViewById(R.id.edt_depo_branch);
        edt_depo_branch.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(50)});
        edt_depo_details = (EditText) findViewById(R.id.edt_depo_details);
        edt_depo_details.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(100)});
        edt_extra = (EditText) findViewById(R.id.edt_extra);
        edt_commision = (EditText) findViewById(R.id.edt_commision);
        ll_commission = (LinearLayout) findViewById(R.id.ll_commission);
        btn_Menu = (Button) findViewById(R.id.btn_Menu);
        tv_start_ext_lbl= (TextView) findViewById(R.id.tv_start_ext_lbl);
        ext_layout=(LinearLayout) findViewById(R.id.ext_layout);

        tv_Photo = (ImageView) findViewById(R.id.tv_Photo);
        tv_Photo_Gallery = (ImageView) findViewById(R.id.tv_Photo_Gallery);
        tv_remove_Photo = (TextView) findViewById(R.id.tv_remove_Photo);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (RelativeLayout) findViewById(R.id.root);
        Utils.changeAllTextViewColors(root,staffPreference.getInt("Top_BG", 0));
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
        img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);


        rec_amt_handover_layout = (LinearLayout) findViewById(R.id.rec_amt_handover_layout);
        bank_details_layout = (LinearLayout) findViewById(R.id.bank_details_layout);
        depo_bank_layout = (LinearLayout) findViewById(R.id.depo_bank_layout);
        zone_layout = (LinearLayout) findViewById(R.id.zone_layout);
        photo_layout=(LinearLayout)  findViewById(R.id.photo_layout);

        img_photo_taken2 = (ImageView) findViewById(R.id.img_photo_taken2);
        tv_remove_Photo2 = (TextView) findViewById(R.id.tv_remove_Photo2);

        tv_Photo2 = (ImageView) findViewById(R.id.tv_Photo2);
        tv_Photo_Gallery2 = (ImageView) findViewById(R.id.tv_Photo_Gallery2);
        photo_layout2 = (LinearLayout)  findViewById(R.id.photo_layout2);


        staffPreference.getInt("Collection_Photo_From_Mob_Allowed", 0);
        // INVISIBLE, unlike GONE, keeps the gallery icons' space in the layout when picking from
        // the phone is not allowed.
        if (staffPreference.getInt("Collection_Photo_From_Mob_Allowed", 0) == 1) {
            tv_Photo_Gallery.setVisibility(View.VISIBLE);
            tv_Photo_Gallery2.setVisibility(View.VISIBLE);

        } else {
            tv_Photo_Gallery.setVisibility(View.INVISIBLE);
            tv_Photo_Gallery2.setVisibility(View.INVISIBLE);

        }
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        cb_handover_payment = (CheckBox) findViewById(R.id.cb_handover_payment);

        edt_phone_no = (EditText) findViewById(R.id.edt_phone_no);

        // location string is "type,latitude,longitude"
        get_loc=Utils.getLocation_ByHirarchy(this);
        // An empty location leaves loc_type "" and both coordinates at 0.0, and no geocoding runs,
        // so the label shows zeros and the Address field keeps its initial null. A non-empty
        // string must have three comma-separated tokens whose last two parse as doubles; otherwise
        // nextToken or parseDouble throws here.
        if(!get_loc.equals(""))
        {
            StringTokenizer st=new StringTokenizer(get_loc,",");
            loc_type=st.nextToken();
            latti=Double.parseDouble(st.nextToken());
            longi=Double.parseDouble(st.nextToken());

            getAddress getaddress = new getAddress(this, latti, longi);
            getaddress.execute();
        }

        tv_latlong = (TextView)findViewById(R.id.tv_latlong);
        tv_latlong.setText("Lat : "+latti+", "+"Long : "+longi);

        spinner_zone_id=(Spinner) findViewById(R.id.spinner_zone_id);
        // Fills the zone spinner from the database. A new party keeps this spinner editable, while
        // picking an existing party locks it in onActivityResult.
        Utils.getHelpZone(spinner_zone_id, db,this,0);

        spinner_sales_type=(Spinner) findViewById(R.id.spinner_sales_type);
        Utils.getHelpCollectionType(spinner_sales_type, db, this);
        spinner_sales_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Persists the chosen item id, not its position, under SLV_REC_PAY_SALES_TYPE; the
                // end of onCreate reads it back to preselect the same type next time.
                sPrefEditor.putInt("SLV_REC_PAY_SALES_TYPE", (int) spinner_sales_type.getSelectedItemId());
                sPrefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinner_given_type = (Spinner) findViewById(R.id.spinner_given_type);

        spinner_rec_type=(Spinner) findViewById(R.id.spinner_rec_type);
        // The listener is attached only if the spinner already has items at this point, because
        // nothing in onCreate fills it. Without items, the bank section never toggles.
        if(spinner_rec_type.getAdapter() !=null && spinner_rec_type.getAdapter().getCount()>0){

            spinner_rec_type.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 1 is a cheque (the receipt labels it "Cheque"). It shows bank and
                    // branch and refills the given-type spinner with the cheque list.
                    if (position == 1) {
                        bank_details_layout.setVisibility(View.VISIBLE);
                        tv_bank_name.setText("Bank Name");
                        ll_bank_branch.setVisibility(View.VISIBLE);
                        tv_branch.setText("Branch");
                        tv_cheque_no.setText("Cheque No.");
                        tv_cheque_date.setText("Cheque Date");
                        Utils.FillCombo(spinner_given_type, R.array.given_type_cheq, Received_Payment_Screen.this);

                    }
                    else if (position ==2) {
                        bank_details_layout.setVisibility(View.VISIBLE);
                        tv_bank_name.setText("Bank Name");
                        ll_bank_branch.setVisibility(View.GONE);
                        tv_branch.setText("");
                        tv_cheque_no.setText("Ref.No.");
                        tv_cheque_date.setText("Depo. Date");
                    } else {
                        // Any other position is cash: bank details are hidden and the given-type
                        // spinner gets the plain given_type list.
                        bank_details_layout.setVisibility(View.GONE);
                        Utils.FillCombo(spinner_given_type, R.array.given_type, Received_Payment_Screen.this);
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                    // do nothing
                }
            });

        }

        spinner_firm=(Spinner) findViewById(R.id.spinner_firm);
        Utils.getHelpFirm(spinner_firm, db,this);



        if(spinner_firm.getAdapter() !=null && spinner_firm.getAdapter().getCount()>0){

            spinner_firm.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Same persistence as the sales type, under SLV_REC_PAY_FIRM, which is
                    // restored in onCreate to preselect the last firm.
                    sPrefEditor.putInt("SLV_REC_PAY_FIRM", (int) spinner_firm.getSelectedItemId());
                    sPrefEditor.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // This check runs only once, here in onCreate. The receipt-type listener refills this
        // spinner later through FillCombo and never re-runs the check, so the listener exists only
        // if the spinner has items at this moment.
        if(spinner_given_type.getAdapter() !=null && spinner_given_type.getAdapter().getCount()>0){
            spinner_given_type.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                    // Position 1 of the given-type list reveals the deposit bank section; every
                    // other position hides it.
                    if(position==1){
                        depo_bank_layout.setVisibility(View.VISIBLE);
                    }
                    else{
                        depo_bank_layout.setVisibility(View.GONE);
                    }
                }
                public void onNothingSelected(AdapterView<?> parent){
                    // do nothing
                }
            });
        }

        // Forces a value into the commission field. Emptying it writes "0", which re-enters this
        // watcher with "0", while the outer call returns because its captured text was empty.
        // Other text goes through Utils.numericValidation with the arguments 2 and 2 as given. If
        // the result differs, it replaces the text and moves the cursor to the end, and the
        // watcher fires again until the text validates to itself.
        edt_commision.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ComsnPer=edt_commision.getText().toString();
                if(ComsnPer.length()==0)
                {
                    edt_commision.setText("0");
                }

                if (ComsnPer.isEmpty()) return;
                String str = Utils.numericValidation(ComsnPer,2,2);
                if (!str.equals(ComsnPer)) {
                    edt_commision.setText(str);
                    int pos = edt_commision.getText().length();
                    edt_commision.setSelection(pos);
                }

            }
        });

        edt_party_name = (EditText) findViewById(R.id.edt_party_name);
        edt_party_name.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(50)});
        edt_party_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name drops the picked party list, but selected_party_id keeps its
                // last value.
                if(s.toString().equals("")) {
                    intented_arrayList.clear();
                }
            }
        });

        cb_handover_payment.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking defaults the deposit date to the receipt date-time and sets the handover
                // flag. The scroll is posted so it runs after the newly visible section is laid
                // out; a direct fullScroll would measure the old height.
                if (isChecked) {

                    Depo_Date=current_date;
                    edt_depo_date.setText(current_date.substring(0,16));
                    Pay_Hand_Over = 1;
                    scrollView1.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView1.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    rec_amt_handover_layout.setVisibility(View.VISIBLE);

                } else {

                    // Only the button text and the flag are cleared here. Depo_Date itself is
                    // emptied at save time when the box is unticked.
                    edt_depo_date.setText("");
                    Pay_Hand_Over = 0;
                    rec_amt_handover_layout.setVisibility(View.GONE);
                }

            }
        });

        btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);

        btn_save = (Button) findViewById(R.id.btn_save);

        extras = getIntent().getExtras();
        // For a missing key, getInt returns 0 and getString returns null. Only when
        // isFromStartVisit is 1 are the party fields prefilled and the search button disabled;
        // party_id 0 labels the menu button "New Party".
        if(extras != null)
        {
            if(getIntent().hasExtra("isfromComplain")){
                isfromComplain=true;
            }
            isFromStartVisit = extras.getInt("isFromStartVisit");
            party_id = extras.getInt("Party_ID");
            this.selected_party_id = party_id;
            party_name = extras.getString("Party_Name");
            phone_no = extras.getString("Phone_No");
            zone_id = extras.getInt("Zone");

            if(isFromStartVisit==1)
            {
                btn_start_search.setEnabled(false);
                edt_party_name.setText(party_name);
                edt_phone_no.setText(phone_no);
                if((party_id==0))
                {
                    btn_Menu.setText("New Party");
                }
                else{

                    btn_Menu.setText("Existing Party");
                }
                spinner_zone_id.setSelection(Utils.FillComboBySelectedValue(spinner_zone_id,zone_id,this));

            }
        }
        // A blank Coll_Ext_Lbl falls back to "Extra" here. The receipt text in showAlert uses the
        // stored label even when it is blank.
        if(staffPreference.getInt("Coll_Ext_Req", 0)==1){
            ext_layout.setVisibility(View.VISIBLE);

            if(staffPreference.getString("Coll_Ext_Lbl", "").trim().length()>0){
                tv_start_ext_lbl.setText(staffPreference.getString("Coll_Ext_Lbl", ""));
            }else{
                tv_start_ext_lbl.setText("Extra");
            }
        }else{
            ext_layout.setVisibility(View.GONE);
        }

        if(staffPreference.getInt("Collection_Photo_Req", 0)==1){
            photo_layout.setVisibility(View.VISIBLE);
        }else{
            photo_layout.setVisibility(View.GONE);
        }





        // When commission is not required, the hidden field holds "0", so save stores "0".
        if(staffPreference.getInt("Collection_Comm_Per_Req", 0)==0){
            edt_commision.setText("0");
            ll_commission.setVisibility(View.GONE);
        }else{
            ll_commission.setVisibility(View.VISIBLE);
        }


        // Colours default to 0 when a key is missing, which as an ARGB int is fully transparent.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));


        // Restores the last chosen ids. FillComboBySelectedValue's result is used as the spinner
        // position.
        spinner_sales_type.setSelection(Utils.FillComboBySelectedValue(spinner_sales_type, staffPreference.getInt("SLV_REC_PAY_SALES_TYPE", 0), this));
        spinner_firm.setSelection(Utils.FillComboBySelectedValue(spinner_firm, staffPreference.getInt("SLV_REC_PAY_FIRM", 0), this));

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
        btn_Menu.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled camera or picker, is ignored and
        // the current photos and party stay as they were.
        if (resultCode != RESULT_OK)
        {
            return;
        } else {

            switch (requestCode) {
                case 101:// select party from list screen.
                    intented_arrayList.clear();
                    // The loop walks every returned map, but each pass overwrites the fields, so
                    // only the last entry's name, id and zone remain. Integer.parseInt requires
                    // the Party_ID and Zone_Id values to be numeric text.
                    intented_arrayList = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
                    for (int i = 0; i < intented_arrayList.size(); i++) {
                        selected_party_name = intented_arrayList.get(i).get("Party_Name");
                        selected_party_id = Integer.parseInt(intented_arrayList.get(i).get("Party_ID"));
                        zone_id = Integer.parseInt(intented_arrayList.get(i).get("Zone_Id"));
                    }
                    edt_party_name.setText(selected_party_name);
                    spinner_zone_id.setSelection(Utils.FillComboBySelectedValue(spinner_zone_id,zone_id,this));
                    // The zone is locked to the picked party's zone, and the phone number is then
                    // loaded for that party id.
                    spinner_zone_id.setEnabled(false);
                    getComplainData();
                    break;
                case 102: // SELECT_CAMERA
                    try {
                        // Utils fills the ImageView and returns the bitmap. An Exception or
                        // OutOfMemoryError is only logged, and because the assignment never
                        // completes, bmpPhoto keeps its previous value.
                        bmpPhoto = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken);
                        tv_Photo_Gallery.setImageResource(R.drawable.ic_action_picture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }catch(OutOfMemoryError e){
                        e.printStackTrace();
                    }
                    break;
                case 103: // SELECT_CAMERA2
                    try {
                        bmpPhoto2 = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken2);
                        tv_Photo_Gallery2.setImageResource(R.drawable.ic_action_picture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }catch(OutOfMemoryError e){
                        e.printStackTrace();
                    }
                    break;
                case 104: // SELECT_GALLERY
                    // data.getData() is the URI of the picked image. Afterwards the camera icon is
                    // reset so that only the latest source appears chosen.
                    bmpPhoto = Utils.getBmpOfGalleryImage(this,data.getData());
                    img_photo_taken.setImageBitmap(bmpPhoto);
                    tv_Photo.setImageResource(R.drawable.ic_action_camera);
                    break;
                case 105: // SELECT_GALLERY2
                    bmpPhoto2 = Utils.getBmpOfGalleryImage(this,data.getData());
                    img_photo_taken2.setImageBitmap(bmpPhoto2);
                    tv_Photo2.setImageResource(R.drawable.ic_action_camera);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fileUri is saved, so fileUri2, the bitmaps and the typed fields depend on the
        // framework's own view state across recreation.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Loads the phone number of selected_party_id. The id is an int concatenated into the SQL, so
     * no quoting is involved. Every row overwrites the field, so the last row wins; with no row,
     * the phone field is left as it was.
     */
    public void getComplainData()
    {
        arrayList1 = new ArrayList<>();
        String sql = "Select Ph_No1 from Party_Master where Pk_PartyID = "+selected_party_id;
        arrayList1.addAll(Utils.getArrayListFromCursor(db.getALLDataByQuery(sql)));

        for(int index = 0; index < arrayList1.size(); index++)
        {
            edt_phone_no.setText(arrayList1.get(index).get("Ph_No1").toString());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_start_search:
                // The static Utils flags are set before the party picker starts. Its result comes
                // back under request code 101, which onActivityResult handles.
                Utils.isFromEntry=2;
                Utils.ViewPhnList=0;
                startActivityForResult(new Intent(this,Select_Party_Activity.class), 101);
                break;

            case R.id.btn_Menu:
                PopupMenu popup = new PopupMenu(this, btn_Menu);//PopupMenu(context, anchor view)
                popup.getMenuInflater().inflate(R.menu.select_party_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Menu items are matched by their title text, so renaming an item in
                        // R.menu.select_party_menu changes this behaviour. "Existing Party" hides
                        // the zone and locks the name, so a party can only be chosen through the
                        // search.
                        if(item.getTitle().equals("Existing Party"))
                        {
                            zone_layout.setVisibility(View.GONE);
                            btn_start_search.setVisibility(View.VISIBLE);
                            edt_party_name.setEnabled(false);
                        }

                        if(item.getTitle().equals("New Party"))
                        {
                            // A new party is saved with Party_ID 0 and the zone chosen in the
                            // now-editable spinner.
                            selected_party_id = 0;
                            zone_layout.setVisibility(View.VISIBLE);
                            btn_start_search.setVisibility(View.GONE);
                            edt_party_name.setEnabled(true);
                            spinner_zone_id.setEnabled(true);
                            edt_party_name.setText("");
                            edt_phone_no.setText("");
                        }

                        // The button shows the chosen title, the same labels onCreate uses for
                        // start-visit entry.
                        btn_Menu.setText(item.getTitle());

                        return true;
                    }
                });
                popup.show();

            break;

            case R.id.edt_date:
                // All three pickers open on myCalendar, which holds the last date set for any
                // field, not the date already in the clicked field.
                which_edt_date = 1;
                new DatePickerDialog(this, date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edt_cheque_date:
                which_edt_date = 2;
                new DatePickerDialog(this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH))
                        .show();
                break;

            case R.id.edt_depo_date:
                which_edt_date = 3;
                new DatePickerDialog(this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH))
                        .show();
                break;

            case R.id.tv_Photo_Gallery:
                SelectPhotoDialog(2);
                break;

            case R.id.tv_Photo2:
                tv_Photo2.setFocusableInTouchMode(true);
                SelectPhotoDialog2(1);
                break;

            case R.id.tv_Photo_Gallery2:
                SelectPhotoDialog2(2);
                break;

            case R.id.tv_Photo:
                tv_Photo.setFocusableInTouchMode(true);
                SelectPhotoDialog(1);
                break;

            case R.id.btn_save:

                // Save is disabled first to block double taps. It is enabled again only when
                // validation fails; on success the screen finishes or shows the print dialog.
                btn_save.setEnabled(false);
                String party_name=edt_party_name.getText().toString();
                edt_date.getText().toString();
                // Photos are resized and encoded before validation, so this work also runs when
                // the save is then rejected.
                if(bmpPhoto!=null){
                    encoded_string = Utils.encodeImage(Utils.ResizeImage(this,bmpPhoto));
                }
                if(bmpPhoto2!=null){
                    encoded_string2 = Utils.encodeImage(Utils.ResizeImage(this,bmpPhoto2));
                }

                int rec_amt=0;
                // The amount must be whole-number text for Integer.parseInt. An empty field counts
                // as 0, which the check below rejects.
                if(!edt_rec_amount.getText().toString().equalsIgnoreCase("")){
                    rec_amt = Integer.parseInt(edt_rec_amount.getText().toString());
                }
                // The receipt type is saved as a spinner position, matching the positions tested
                // in its listener, whereas sales type, zone and firm are saved as item ids.
                int rec_type = spinner_rec_type.getSelectedItemPosition();
                int sales_type=(int) spinner_sales_type.getSelectedItemId();
                String comm="";
                if(edt_commision.getText().toString().equals(""))
                {
                    comm="0";
                }
                else
                {
                    comm= edt_commision.getText().toString();
                }
                String Phone_No= edt_phone_no.getText().toString();
                zone_id = (int)spinner_zone_id.getSelectedItemId();
                String Extra= edt_extra.getText().toString();

                firm_id = (int)spinner_firm.getSelectedItemId();

                String bank_name="";
                String branch_name="";
                String cheque_no="0";

                // For a cheque, Cheque_Date is read back from the button, which holds only the
                // 16-character text. For example, "dd/MM/yyyy hh:mm:ss aa" becomes "dd/MM/yyyy
                // hh:mm" before conversion. An empty cheque number is stored as "0".
                if(rec_type==1){
                    bank_name=edt_bank_name.getText().toString();
                    branch_name=edt_branch.getText().toString();
                    if(!edt_cheque_no.getText().toString().equals("")){
                        cheque_no=edt_cheque_no.getText().toString().trim();
                    }
                    Cheque_Date = edt_cheque_date.getText().toString();
                }
                else if(rec_type==2){
                    // Online keeps Cheque_Date as it last stood: the default timestamp, or the
                    // full updateLabel text if a date was picked.
                    bank_name=edt_bank_name.getText().toString();
                    branch_name="";
                    if(!edt_cheque_no.getText().toString().equals("")){
                        cheque_no=edt_cheque_no.getText().toString().trim();
                    }
                }
                else{
                    // For cash, the cheque date is cleared, so an empty Cheque_Date column is
                    // stored.
                    Cheque_Date="";
                }

                int given_by=0;
                String bank_dep="";
                String branch_dep="";
                String depo_details="";

                // Deposit details are read only when handover is ticked; otherwise the given type
                // is 0 and Depo_Date is emptied so the column stays empty.
                if(cb_handover_payment.isChecked()){
                    given_by=spinner_given_type.getSelectedItemPosition();
                    bank_dep=edt_depo_bank.getText().toString();
                    branch_dep=edt_depo_branch.getText().toString();
                    depo_details=edt_depo_details.getText().toString();
                }else{
                    given_by=0;
                    Depo_Date="";
                }

                // The name is checked first, then the amount; only the first failing check is
                // reported.
                if(party_name.equals("")){
                    Toast.makeText(this, "Please Enter Party Name!", Toast.LENGTH_LONG).show();
                    btn_save.setEnabled(true);
                }
                else if(rec_amt==0){
                    Toast.makeText(this, "Please Enter Amount!", Toast.LENGTH_LONG).show();
                    btn_save.setEnabled(true);
                }
                else{

                    ContentValues inital = new ContentValues();


                    // Rec_Date is built from current_date, which a picked receipt date replaces,
                    // not from the button text.
                    inital.put("Party_ID", selected_party_id);
                    inital.put("Party_Name", party_name.replace("'",""));
                    inital.put("Rec_Date", Utils.GetDateInEncientFormat(current_date));
                    inital.put("Rec_Amt", rec_amt);
                    inital.put("Firm_ID", firm_id);
                    inital.put("Rec_Type", rec_type);

                    inital.put("Bank_Name", bank_name.replace("'",""));
                    inital.put("Bank_Branch", branch_name.replace("'",""));
                    inital.put("Cheque_No", cheque_no);
                    // Only non-empty dates go through GetDateInEncientFormat; an empty one is
                    // stored as "".
                    if(!Cheque_Date.equals("")) {
                        inital.put("Cheque_Date", Utils.GetDateInEncientFormat(Cheque_Date));
                    }else{
                        inital.put("Cheque_Date", "");
                    }

                    inital.put("Pay_Hand_Over", Pay_Hand_Over);
                    inital.put("Given_Type", given_by);

                    inital.put("Phone_No", Phone_No);
                    inital.put("Zone_ID", zone_id);

                    if(!Depo_Date.equals("")) {
                        inital.put("Depo_Date", Utils.GetDateInEncientFormat(Depo_Date));
                    }else{
                        inital.put("Depo_Date", "");
                    }
                    inital.put("Depo_Bank", bank_dep.replace("'",""));
                    inital.put("Depo_Branch", branch_dep.replace("'",""));
                    inital.put("Depo_Detail", depo_details.replace("'",""));
                    inital.put("Comsn_Per", comm);
                    inital.put("Extra", Extra.replace("'",""));
                    inital.put("Sales_Type", sales_type);
                    // location type prefix is stored together with the latitude
                    inital.put("Lat",loc_type+latti);
                    // Unlike Lat, Long is a plain double. With no location, loc_type is "" and Lat
                    // becomes "0.0", while Long is 0.0.
                    inital.put("Long",longi);
                    // Stores strAddress as it stands when Save is tapped; the geocoding task may
                    // not have assigned it yet.
                    inital.put("Address",strAddress);
                    inital.put("Photo", encoded_string);
                    inital.put("HandOverPhoto", encoded_string2);

                    // After the insert, the Print_In_Collection_Req preference decides between the
                    // print dialog and closing the screen.
                    db.InsertData("Rec_Payment_Master",inital);

                    if(staffPreference.getInt("Print_In_Collection_Req", 0)==1) {
                        showAlert();
                    }else{
                       // A caller that came from a complaint gets result -1 (RESULT_OK) and a
                       // plain finish. Other callers go through Utils.FinishAcivity.
                       if(isfromComplain) {
                           Intent returnIntent = new Intent();
                           setResult(-1, returnIntent);
                           finish();
                       }else{
                            Utils.FinishAcivity(this);
                       }
                    }

                }
                break;

        }

    }

    /**
     * The receipt lines are rebuilt from the current field values, not from the inserted
     * ContentValues. For cash, the lines are "Party Name : ", the name, "Amount : 500", "Received
     * Type : Cash", the extra-field line and "Rec Date : " followed by the 16-character date.
     */
    public void showAlert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Collection Saves Successfully.Do You Want to Print Receipt? ");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String party_name=edt_party_name.getText().toString();
                String r_date=edt_date.getText().toString();
                String amount="";
                amount=edt_rec_amount.getText().toString();

                ArrayList<String> cellslist=new ArrayList<String>();
                cellslist.add("Party Name : ");
                cellslist.add(party_name);
                cellslist.add("Amount : "+amount);

                // Positions 1 and 2 are cheque and online, as in the receipt-type listener. Only a
                // cheque adds a branch line, and both print the number and date under their own
                // labels.
                int recType=spinner_rec_type.getSelectedItemPosition();
                if(recType==1 || recType ==2){

                    String type="";
                    String bank_name="";
                    String branch ="";
                    String cheque_no="";
                    String cheque_date="";

                    if(recType==1){
                        type="Cheque";
                        branch=edt_branch.getText().toString();
                        cheque_no="Cheque No     : ";
                        cheque_date="Cheque Date   : ";
                    }else{
                        type="Online";
                        cheque_no="Ref.No.     : ";
                        cheque_date="Depo. Date   : ";
                    }

                    bank_name=edt_bank_name.getText().toString();

                    cellslist.add("Received Type : "+type);
                    cellslist.add("Bank Name     : "+bank_name);
                    if(recType==1) {
                        cellslist.add("Branch Name   : " + branch);
                    }
                    cellslist.add(cheque_no+edt_cheque_no.getText().toString());
                    // Both cheque and online take the date from the cheque-date button text, which
                    // holds only 16 characters.
                    cellslist.add(cheque_date+edt_cheque_date.getText().toString());

                }
                else{
                    cellslist.add("Received Type : Cash");
                }

                try {
                    String extra="";
                    extra=edt_extra.getText().toString();
                    // The label falls back to "Extra" only when the preference key is absent. The
                    // surrounding try only logs any exception, so a failure here drops just the
                    // extra line.
                    cellslist.add(staffPreference.getString("Coll_Ext_Lbl", "Extra")+"   : "+extra.replace("'",""));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                cellslist.add("Rec Date : "+r_date);

                // From a complaint, "Yes" returns -1 and finishes without starting the print
                // screen. Otherwise, the receipt list is passed as the "arrayList" extra and this
                // screen finishes.
                if(isfromComplain) {
                    Intent returnIntent = new Intent();
                    setResult(-1, returnIntent);
                    finish();
                }else{
                    Intent i = new Intent(Received_Payment_Screen.this, Print_Receipt_Activity.class);
                    i.putExtra("Title","Collection Receipt");
                    i.putExtra("arrayList", cellslist);
                    startActivity(i);
                    finish();
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either way the row is already saved; "No" only skips printing.
                dialog.cancel();
                if(isfromComplain) {
                    Intent returnIntent = new Intent();
                    setResult(-1, returnIntent);
                    finish();
                }else{
                    finish();
                }
            }
        });
        AlertDialog alert = builder.create();
        // The dialog cannot be dismissed by back or by an outside touch, so one of the two buttons
        // always decides how the screen ends.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        // Below API 23, the dialog window is given the system-alert type; from API 23 on, the
        // default window type is kept.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alert.show();
    }



    /**
     * Argument 1 launches the camera under SELECT_CAMERA; any other value opens the gallery under
     * SELECT_GALLERY. Launch exceptions are only logged, so a failed launch simply does nothing.
     */
    private void SelectPhotoDialog(int i) {

        try
        {
            if(i==1){
                Utils.CameraIntent(mcontext,SELECT_CAMERA);
            }
            else
            {
                Utils.GalleryIntent(mcontext,SELECT_GALLERY);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as SelectPhotoDialog but for the handover photo, using the second pair of request codes
     * so onActivityResult fills bmpPhoto2.
     */
    private void SelectPhotoDialog2(int i) {

        try
        {
            if(i==1){
                Utils.CameraIntent(mcontext,SELECT_CAMERA2);
            }
            else
            {
                Utils.GalleryIntent(mcontext,SELECT_GALLERY2);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wraps getOutputMediaFile's result in a file Uri; the type argument is passed through unused.
     */
    public static Uri getOutputMediaFileUri(int type){
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a path named by Utils.image_name inside a GalreTra_Temp folder under public Pictures.
     * It returns null only when the folder is missing and cannot be created, and the type argument
     * is ignored.
     */
    public static File getOutputMediaFile(int type){
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GalreTra_Temp");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("GalreTra_Temp", "Oops! Failed create GalreTra_Temp directory");
                return null;
            }
        }

        return new File(mediaStorageDir.getPath() + File.separator + Utils.image_name);
    }

    @Override
    public void onBackPressed() {
        // Back goes through a confirmation; the message, "YN" and true are passed to
        // Utils.ExitFromScreen as given.
        Utils.ExitFromScreen(Received_Payment_Screen.this,getResources().getString(R.string.exit_screen_message),"YN",true);
    }

    private void updateLabel() {

        // A 12-hour pattern with the default locale. The full text goes into the backing field,
        // while the button shows the first 16 characters and so loses the AM/PM marker. The time
        // part is whatever myCalendar holds, because onDateSet changes only the year, month and
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

        switch (which_edt_date) {
            case 1:
                current_date=sdf.format(myCalendar.getTime());
                edt_date.setText(sdf.format(myCalendar.getTime()).substring(0,16));
                break;
            case 2:
                Cheque_Date=sdf.format(myCalendar.getTime());
                edt_cheque_date.setText(sdf.format(myCalendar.getTime()).substring(0,16));
                break;
            case 3:
                Depo_Date=sdf.format(myCalendar.getTime());
                edt_depo_date.setText(sdf.format(myCalendar.getTime()).substring(0,16));
                break;
            default:
                break;
        }
    }

    /**
     * One listener serves all three date buttons and relies on which_edt_date, which onClick sets
     * before showing the picker.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        int years, month, day;

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The calendar is updated before validation, so even a rejected date becomes the
            // starting date of the next picker.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            years = myCalendar.get(Calendar.YEAR);
            month = myCalendar.get(Calendar.MONTH);
            day = myCalendar.get(Calendar.DAY_OF_MONTH);

            // receipt and deposit dates may only go back AllowedDays_Collec days
            if(which_edt_date == 1 ||which_edt_date == 3) {
                // Receipt and deposit dates must pass ValidateDate with mode 2 and the negated
                // allowance; with the default 3, the call passes -3. The month is zero-based and
                // goes to CommanDateFormat as given. Cheque dates skip this check.
                if(Utils.ValidateDate(Received_Payment_Screen.this, Utils.CommanDateFormat(years,month,day), 2,-1*AllowedDays_Collec)){
                    updateLabel();
                }
            }else{
                updateLabel();
            }
        }

    };

    /**
     * Filled once in onCreate from the location string. Without a location they keep "" and 0.0,
     * and they are saved in that state.
     */
    String get_loc="",loc_type="";
    double latti=0.0,longi=0.0;

    /**
     * Null until the getAddress task assigns it; it is written from that task's background thread
     * and read at save time.
     */
    String strAddress;

}
