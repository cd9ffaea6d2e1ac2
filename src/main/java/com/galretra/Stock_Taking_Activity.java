/*
 * A stock-taking screen: the user picks a party, adds items from an item-list screen, can add
 * remarks, three extra fields and a photo, and saves it all as one stock_main row plus one
 * stock_sub row per item. Child screens report back through onActivityResult by request code: 101
 * for the party, 102 for items, and 1002 or 1003 for camera or gallery. Each change to the item
 * list runs LoadList, which rebuilds the adapter and recomputes the count, weight and quantity
 * total. The party, items, bitmap, extras, location and address sit in fields that these callbacks
 * share and performSave reads. Saving runs onClick, then performSave, possibly PickPhoto and
 * performSave again, then showAlert.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Order_Related_Function;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Stock_Taking_List_Adaptor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The activity is its own click listener; onClick dispatches on view id for the save, add-item,
 * remark, search, extra and weight views registered in onCreate.
 */
public class Stock_Taking_Activity extends Activity implements OnClickListener {

    /**
     * These values equal the item ids 1 and 0 that onCreateContextMenu passes as literals to
     * menu.add.
     */
    public static final int DELETE_PAY = 1;
    public static final int EDIT_PAY = 0;

    LinearLayout footer_view, header_layout, photo_layout;
    Help sHelp;
    private Stock_Taking_List_Adaptor adapter;

    ImageButton btn_start_search;
    DatabaseHandler db;
    EditText edt_party_name, edt_details;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;

    TextView tv_entries_notfound, tv_Extra, tv_itemCount, textView3, tv_Total1, tv_Order_Date,
                tv_latlong, tvweights, tv_Total3;
    Calendar myCalendar = Calendar.getInstance();
    Spinner spinner_order_type, spinner_price_type;
    Button btn_save, btn_Add_Item;
    ToggleButton btn_Remark;

    int zone_id = 0;
    public String selected_party_name = "";
    public String selected_party_zone = "";
    public int selected_party_id = 0;
    /**
     * isEdit and pk_pid choose update or insert in performSave; cmb1, cmb2 and cmb2i hold values
     * passed back from the item screen and forwarded to the order screen.
     */
    int pk_pid = 0, isEdit = 0, cmb1 = 0, cmb2 = 0, cmb2i = 0, selected_partyTYpe = 0;
    long last_order_id=0;

    /**
     * encoded_string holds the Base64-style photo text written to the photo column; str_extra1..3
     * are filled by ExtraDetailDialog and saved with the main row.
     */
    String encoded_string, current_date, get_loc = "", strAddress, loc_type = "",
            str_extra1 = "", str_extra2 = "", str_extra3 = "";
    TextView txtTitle;
    private StaffManagemenApplication application;
    Bitmap bmpPhoto;

    LinearLayout lnPricelist, Total1_layout,Total3_layout;
    private int LAST_SELECTED_PARTY_ID = 0;
    /**
     * Holds the details row of the party restored from preferences in onCreate; only its first
     * entry is read.
     */
    private ArrayList<Map<String, String>> party_list = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> selected_party_arrayList;
    private ArrayList<Map<String, String>> ordered_ItemList;
    /**
     * Starts true and nothing in this class assigns it, so the price and total views are always
     * hidden and the adapter always gets true.
     */
    private boolean isHidePrice = true;
    /**
     * weights is the running sum from setWeights, shown by tapping tvweights.
     */
    double latti, longi, weights = 0.0;
    ListView lv_entries;
    ImageView img_photo_taken;
    RelativeLayout top_bar_layout;
    LinearLayout ext_layout;
    TextView tv_ext_lbl;

    LinearLayout root;

    /**
     * These request codes must match case 1002 and case 1003 in onActivityResult, which is where
     * the captured or picked image arrives.
     */
    int SELECT_CAMERA = 1002;
    int SELECT_GALLERY = 1003;
    /**
     * Set by the photo dialog's OK button when a photo is optional and none was taken, so that the
     * next performSave skips reopening the dialog; performSave resets it once it writes.
     */
    boolean isAllowWithoutPhoto = false;//allow save withot photo

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees matching start and stop
        // events for this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Order_Taking_Activity");

    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_taking_screen);

        // Both lists must exist before the text watcher and the intent prefill below touch them.
        selected_party_arrayList = new ArrayList<Map<String, String>>();
        ordered_ItemList = new ArrayList<Map<String, String>>();
        sHelp = new Help(getApplicationContext());
        application = (StaffManagemenApplication) getApplicationContext();

        db = application.getDbHelper();

        staffPreference = getSharedPreferences("StaffMngrData", 0);
        sPrefEditor = staffPreference.edit();

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        // The title can be renamed through preferences; without a stored label the stock_taking
        // string resource is used.
        String stock_label = staffPreference.getString("Stock_Label", getResources().getString(R.string.stock_taking));
        txtTitle.setText(stock_label);

        lv_entries = (ListView) findViewById(R.id.lv_entries);
        tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        textView3 = (TextView) findViewById(R.id.textView3);
        tv_Total1 = (TextView) findViewById(R.id.tv_Total1);

        tv_Total3 = (TextView) findViewById(R.id.tv_Total3);
        tv_Order_Date = (TextView) findViewById(R.id.tv_Order_Date);
        tvweights = (TextView) findViewById(R.id.tvweights);
        tv_Extra = (TextView) findViewById(R.id.tv_Extra);
        tv_Extra.setPaintFlags(tv_Extra.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);

        root = (LinearLayout) findViewById(R.id.root);

        // Tints every TextView under root with the top-bar colour stored in preferences, which is
        // 0 when none is stored.
        Utils.changeAllTextViewColors(root, staffPreference.getInt("Top_BG", 0));


        Total3_layout = (LinearLayout) findViewById(R.id.Total3_layout);
        Total1_layout = (LinearLayout) findViewById(R.id.Total1_layout);
        footer_view = (LinearLayout) findViewById(R.id.footer_view);

        spinner_price_type = (Spinner) findViewById(R.id.spinner_price_type);
        lnPricelist = (LinearLayout) findViewById(R.id.lnPricelist);

        // Captured once on create, so the date shown in onResume and the date saved by performSave
        // both reflect when the screen opened, not when Save was pressed.
        current_date = Utils.GetCurrentDateTime();

        // An empty result skips all location handling, leaving latti and longi at 0.0 and loc_type
        // empty.
        get_loc = Utils.getLocation_ByHirarchy(this);
        if (!get_loc.equals("")) {
            // The string is read as three comma-separated tokens: a type, then latitude, then
            // longitude. For example, a type token followed by 12.97 and 77.59 gives latti 12.97
            // and longi 77.59.
            StringTokenizer st = new StringTokenizer(get_loc, ",");
            loc_type = st.nextToken();
            latti = Double.parseDouble(st.nextToken());
            longi = Double.parseDouble(st.nextToken());

            // Geocoding runs off the main thread; the task writes strAddress directly, so the
            // address is available to a save only once the lookup has finished.
            getAddress getstateaddresstask = new getAddress(this, latti, longi);
            getstateaddresstask.execute();
        }

        header_layout = (LinearLayout) findViewById(R.id.header_layout);
        edt_party_name = (EditText) findViewById(R.id.edt_party_name);
        edt_details = (EditText) findViewById(R.id.edt_details);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
        btn_Add_Item = (Button) findViewById(R.id.btn_Add_Item);
        btn_Remark = (ToggleButton) findViewById(R.id.btn_Remark);


        spinner_order_type = (Spinner) findViewById(R.id.spinner_order_type);
        // Fills the stock-type spinner; its selected item id becomes stock_type in performSave.
        Utils.getHelpStockType(spinner_order_type, db,this);
        //order type
        edt_party_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any change to the party text drops the previously chosen party rows, including
                // changes made by the setText calls in onCreate and onResume.
                if (!selected_party_arrayList.isEmpty()) {
                    selected_party_arrayList.clear();
                }
            }
        });

        // Returning false lets the EditText still handle the touch normally; the party picker
        // opens only on finger release, so one tap opens one picker.
        edt_party_name.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    SelectParty();
                return false;
            }
        });

        // Restores the last party from preferences so the user does not have to pick again; 0
        // means none is stored. The Party_Name, Zone and Zone_Id fields are read from the first
        // details row.
        LAST_SELECTED_PARTY_ID = staffPreference.getInt("LAST_SELECTED_PARTY_ID", 0);
        if (LAST_SELECTED_PARTY_ID != 0) {
            party_list.clear();
            party_list.addAll(Utils.getArrayListFromCursor(db.getPartyDetails(LAST_SELECTED_PARTY_ID)));
            selected_party_id = LAST_SELECTED_PARTY_ID;
            selected_party_name = party_list.get(0).get("Party_Name");
            selected_party_zone = party_list.get(0).get("Zone");
            zone_id = Integer.parseInt(party_list.get(0).get("Zone_Id"));
            edt_party_name.setText(selected_party_name);
            btn_start_search.setVisibility(View.VISIBLE);
        }

        // Since isHidePrice is always true here, the price and total labels and the Total3 block
        // are hidden on every create.
        if (isHidePrice) {
            tv_Total3.setVisibility(View.GONE);
            Total3_layout.setVisibility(View.GONE);
            findViewById(R.id.label_price).setVisibility(View.GONE);
            findViewById(R.id.label_total).setVisibility(View.GONE);
        }

        // Long-pressing a list row opens the menu built in onCreateContextMenu;
        // onContextItemSelected acts on the pressed position.
        registerForContextMenu(lv_entries);

        btn_save.setOnClickListener(this);
        btn_start_search.setOnClickListener(this);
        btn_Add_Item.setOnClickListener(this);
        btn_Remark.setOnClickListener(this);
        tv_Extra.setOnClickListener(this);
        tvweights.setOnClickListener(this);

        // A stored value of 1 shows the price-list picker; any other value hides it, and
        // performSave then stores 0 as price_list_id.
        int isPricelist = staffPreference.getInt("S_Price_List_Req", 0);
        if (isPricelist == 1) {
            lnPricelist.setVisibility(View.VISIBLE);
        } else {
            lnPricelist.setVisibility(View.GONE);
        }


        // A caller can pass items to prefill; they are shown at once through LoadList.
        if (getIntent().getSerializableExtra("ordered_items_Array") != null) {
            ordered_ItemList.addAll((ArrayList<Map<String, String>>) getIntent().getSerializableExtra("ordered_items_Array"));
            LoadList();
        }

        // The price list is locked while any item is listed, so items already added keep the list
        // they were priced from; it unlocks only when the list is empty.
        if (ordered_ItemList.size()>0){
            spinner_price_type.setEnabled(false);
        }else
            spinner_price_type.setEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Colours are re-read on each resume so preference changes made on other screens show when
        // returning here; a missing key yields colour 0.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
        Total1_layout.setBackgroundColor(staffPreference.getInt("Top_FC", 0));
        Total3_layout.setBackgroundColor(staffPreference.getInt("Top_FC", 0));
        tv_Order_Date.setText("Date: " + current_date);
        // Restores the party text after returning from the party picker; it also fires the text
        // watcher, which empties selected_party_arrayList.
        edt_party_name.setText(selected_party_name);
    }


    /**
     * Recomputes the total weight from scratch as the sum of qty times net_weight over all items.
     * For example, qty "2" with net_weight "1.5" plus qty "4" with net_weight "0.25" gives 3.0 +
     * 1.0 = 4.0. An empty qty counts as 0.
     */
    public void setWeights() {
        weights = 0.0;
        for (int i = 0; i < ordered_ItemList.size(); i++) {
            double qty, netWeight;
            if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("qty"))) {

                // a leading zero is dropped before parsing
                if (ordered_ItemList.get(i).get("qty").toString().startsWith("0") && ordered_ItemList.get(i).get("qty").toString().length() > 1) {
                    qty = Double.parseDouble(ordered_ItemList.get(i).get("qty").toString().substring(1, ordered_ItemList.get(i).get("qty").toString().length()));
                } else {
                    qty = Double.parseDouble(ordered_ItemList.get(i).get("qty").toString());
                }
            } else {
                qty = 0.0;
            }

            // net_weight is parsed with no emptiness check, unlike qty.
            netWeight = Double.parseDouble(ordered_ItemList.get(i).get("net_weight"));
            weights += qty * netWeight;

        }

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // Item ids 0 and 1 are what onContextItemSelected switches on; only id 1 has a case there.
        menu.add(0, 0, 0, "Edit Ordered Item");
        menu.add(0, 1, 0, "Delete Ordered Item");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case 1:
                // info.position is the tapped row's index in ordered_ItemList, since the adapter
                // is built directly over that list.
                ordered_ItemList.remove(info.position);
                adapter.notifyDataSetChanged();
                // LoadList rebuilds the adapter and refreshes the count, weight and total after
                // the removal.
                LoadList();
                break;

        }
        return true;

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Cancelled or failed results fall straight through to the superclass call, leaving all
        // state unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 101:
                    selected_party_arrayList.clear();
                    selected_party_arrayList = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
                    // If several parties come back, each pass overwrites the fields, so the last
                    // entry wins. A Party_Type that is missing or not numeric becomes 0.
                    for (int i = 0; i < selected_party_arrayList.size(); i++) {
                        selected_party_name = selected_party_arrayList.get(i).get("Party_Name");
                        selected_party_id = Integer.parseInt(selected_party_arrayList.get(i).get("Party_ID"));
                        selected_party_zone = selected_party_arrayList.get(i).get("Zone");
                        try {
                            selected_partyTYpe = Integer.parseInt(selected_party_arrayList.get(i).get("Party_Type"));
                        } catch (Exception ex) {
                            selected_partyTYpe = 0;
                        }

                    }

                // The price-list spinner is refilled for the new party type only while no items
                // exist, matching the lock applied when items are present.
                if (ordered_ItemList.size() == 0)
                    Utils.getPriceListTypeBypartyType(spinner_price_type, db, this, selected_partyTYpe);

                // An empty spinner means no price list exists for this party type; the toast names
                // the type by its display text and is skipped when that text is blank.
                if (spinner_price_type.getAdapter().getCount() == 0) {
                        String partyName = Utils.getHelpDiaplytextById(db, selected_partyTYpe);
                        if (partyName.trim().length() > 0) {
                            Toast.makeText(this, partyName + " Pricelist Not Found.", Toast.LENGTH_LONG).show();
                        }

                    }

                    break;

                case 102:
                    if (ordered_ItemList == null)
                        return;

                    // Returned items are appended, not substituted, so repeated trips to the item
                    // screen accumulate rows.
                    ordered_ItemList.addAll((ArrayList<Map<String, String>>) data.getSerializableExtra("ordered_items_Array"));
                    LoadList();

                    if (ordered_ItemList.size() > 0) {
                        Log.e("Log","Open dialog===");
                        // A code of 103 in the result makes this screen open
                        // Place_Your_Order_Activity with the three cmb values; it is started under
                        // request 102, so its items come back through this same case. Without a
                        // code the default is 102 and nothing more happens.
                        int code = data.getIntExtra("code", 102);

                        if (code == 103) {
                            Intent intent = new Intent(this, Place_Your_Order_Activity.class);
                            cmb1 = data.getIntExtra("cmb1", 0);
                            cmb2 = data.getIntExtra("cmb2", 0);
                            cmb2i = data.getIntExtra("cmb2i", 0);
                            intent.putExtra("cmb1", cmb1);
                            intent.putExtra("cmb2", cmb2);
                            intent.putExtra("cmb2i", cmb2i);
                            startActivityForResult(intent, 102);
                        }

                    }

                    // Same lock rule as in onCreate, re-evaluated after items were added.
                    if (ordered_ItemList.size()>0){
                        spinner_price_type.setEnabled(false);
                    }else
                        spinner_price_type.setEnabled(true);


                    break;

                // Camera result: the bitmap is built by Utils into img_photo_taken, which exists
                // only after PickPhoto has inflated its dialog. OutOfMemoryError is caught
                // separately because a large image can exhaust memory and it is not an Exception.
                case 1002:
                    try {

                        bmpPhoto = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken);
                        img_photo_taken.setImageBitmap(bmpPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;

                case 1003:

                    // Gallery result: the picked image's Uri is decoded to a bitmap, which
                    // performSave later resizes and encodes.
                    Uri selectedImage = data.getData();
                    bmpPhoto = Utils.getBmpOfGalleryImage(this, selectedImage);
                    img_photo_taken.setImageBitmap(bmpPhoto);
                    break;

            }

        }
        // Always forwarded to the superclass, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Rebuilds the adapter over ordered_ItemList instead of notifying the old one, then refreshes
     * the empty-state text, item count, weight and quantity total; every add or delete path calls
     * this.
     */
    private void LoadList() {

        if (ordered_ItemList.size() > 0) {
            tv_entries_notfound.setVisibility(View.GONE);
        } else {
            tv_entries_notfound.setVisibility(View.VISIBLE);
            tv_entries_notfound.setText(getString(R.string.entries_not_found));
        }

        adapter = new Stock_Taking_List_Adaptor(Stock_Taking_Activity.this, ordered_ItemList, isHidePrice);
        lv_entries.setAdapter(adapter);
        tv_itemCount.setText("" + ordered_ItemList.size());
        setWeights();
        setTotal();

    }

    /**
     * Sums qty, rate and total over all items; empty fields are skipped. The try wraps the whole
     * row, so a bad qty skips that row's rate and total too, while values added before the bad
     * field stay counted.
     */
    private void setTotal() {
        Double qunatity = 0.0, rate = 0.0, total = 0.0;
        for (int i = 0; i < ordered_ItemList.size(); i++) {
            try {

                if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("qty")))
                    qunatity += Double.parseDouble(ordered_ItemList.get(i).get("qty"));
                if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("rate")))
                    rate += Double.parseDouble(ordered_ItemList.get(i).get("rate"));
                if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("total")))
                    total += Double.parseDouble(ordered_ItemList.get(i).get("total"));

            } catch (NumberFormatException nf) {
                nf.printStackTrace();
            }
        }

        // The pattern keeps up to three decimals and drops trailing zeros: 12.5 plus 3.25 shows
        // "15.75", and 1.23456 shows "1.235".
        tv_Total1.setText("" + new DecimalFormat("####.###").format(qunatity));
        tv_Total3.setText(total + "");
    }

    /**
     * Builds the photo dialog; the camera and gallery icons start pick intents whose results
     * arrive as 1002 and 1003, and img_photo_taken is bound here so those results have a view to
     * fill.
     */
    public void PickPhoto() {
        final Dialog dialog = new Dialog(Stock_Taking_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pick_image);
        dialog.setCancelable(true);
        // The dialog can be closed with Back but not by tapping outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView tv_photo = (ImageView) dialog.findViewById(R.id.tv_Photo);
        ImageView tv_Photo_Gallery = (ImageView) dialog.findViewById(R.id.tv_Photo_Gallery);

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_Ok);
        img_photo_taken = (ImageView) dialog.findViewById(R.id.img_photo_taken);

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a compulsory photo and no bitmap, the dialog stays open and only a toast is
                // shown.
                if (staffPreference.getInt("Stock_Photo_Comp", 0) == 1 && bmpPhoto == null) {
                    Utils.showToast(Stock_Taking_Activity.this, "Photo is compulsory.");
                } else {
                    dialog.dismiss();
                    // if photo is not compulsory and photo is null then save without photo
                    if (staffPreference.getInt("Stock_Photo_Comp", 0) == 0 && bmpPhoto == null)
                        isAllowWithoutPhoto = true;

                    // Re-enters performSave; with a bitmap present or isAllowWithoutPhoto set, the
                    // photo check there no longer reopens this dialog.
                    performSave();
                }

            }
        });

        // The gallery option is shown only when the preference value is 1; otherwise only the
        // camera can supply a photo.
        int IsPhoto_From_Mob_Allowed = staffPreference.getInt("Stock_Photo_From_Mob_Allowed", 0);
        if (IsPhoto_From_Mob_Allowed == 1) {
            tv_Photo_Gallery.setVisibility(View.VISIBLE);
        } else {
            tv_Photo_Gallery.setVisibility(View.GONE);
        }

        tv_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                SelectPhotoDialog(1);
            }
        });

        tv_Photo_Gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                SelectPhotoDialog(2);
            }
        });

        dialog.show();
    }

    /**
     * 1 starts the camera intent; any other value starts the gallery intent. Failures to launch
     * are only logged.
     */
    private void SelectPhotoDialog(final int i) {
        try {
            if (i == 1) {
                Utils.CameraIntent(this, SELECT_CAMERA);
            } else {
                Utils.GalleryIntent(this, SELECT_GALLERY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public class getAddress extends AsyncTask<Void, Void, String> {

        double mlattitude;
        double mlongitude;
        Context mContext;
        String addressText = "";

        /**
         * Holds the context and coordinates for use on the worker thread.
         */
        public getAddress(Context mContext, double lattitude, double longitude) {
            this.mContext = mContext;
            mlattitude = lattitude;
            mlongitude = longitude;

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {

            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {

                List<Address> addresses = geocoder.getFromLocation(
                        mlattitude, mlongitude, 1);

                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);

                    if (address.getMaxAddressLineIndex() > 0) {
                        addressText = (address.getAddressLine(1) + address
                                .getAddressLine(2));
                    } else {
                        addressText = ("" + address.getAddressLine(0));
                    }
                    addressText = addressText.replace("null", "").trim();
                    strAddress = addressText;
                }

            } catch (IOException ex) {
                ex.printStackTrace();
                addressText = " ";
            } catch (IllegalArgumentException ex1) {
                ex1.printStackTrace();
                addressText = " ";
            }
            Log.e("Stock", addressText);
            return addressText;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Saves the stock entry. The checks run in order: a party must be named, at least one item
     * must be listed, then the photo rules apply. A failed check re-enables btn_save, which
     * onClick disabled. With photo required, no bitmap and no prior OK from the photo dialog, the
     * dialog opens and its OK calls back in here. If the photo is compulsory, none was taken and
     * the dialog is not shown, nothing is written, a message is shown and btn_save is re-enabled.
     */
    private void performSave() {
        String order_date, details;

        // Converts the screen date from day-first 12-hour form to year-first form for storage; the
        // time part is unchanged.
        order_date = Utils.GetFormatedDate(current_date, "dd/MM/yyyy hh:mm:ss aa", "yyyy-MM-dd hh:mm:ss aa");
        int order_type_id = (int) spinner_order_type.getSelectedItemId();
        details = edt_details.getText().toString();

        // The check is on the party text box, not on selected_party_id.
        if (edt_party_name.getText().toString().equals("")) {

            btn_save.setEnabled(true);
            Toast.makeText(this, "Please Select Party Name!", Toast.LENGTH_LONG).show();
        } else if (ordered_ItemList.size() == 0) {
            btn_save.setEnabled(true);
            Toast.makeText(Stock_Taking_Activity.this, "Please add Items first to place an Order!", Toast.LENGTH_LONG).show();
        } else {


            //check photo compulsory
            if (staffPreference.getInt("Stock_Photo_Req", 0) == 1 && bmpPhoto == null && !isAllowWithoutPhoto)
                PickPhoto();
            else if ((staffPreference.getInt("Stock_Photo_Comp", 0) == 1 &&
                    bmpPhoto != null)
                    || ((staffPreference.getInt("Stock_Photo_Comp", 0) == 0))) {

                // Reset so a later save asks for a photo again when it is required.
                isAllowWithoutPhoto = false;
                // Without a bitmap, encoded_string keeps whatever it held, which is null on the
                // first save.
                if (bmpPhoto != null)
                    encoded_string = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));

                ContentValues cv = new ContentValues();
                cv.put("party_id", selected_party_id);
                cv.put("staff_id", staffPreference.getInt("Staff_ID", 0));
                cv.put("date_time", order_date);
                // Single quotes are removed from the remark, so it's stored as its.
                cv.put("desc_main", details.replace("'",""));
                cv.put("stock_type", order_type_id);
                // Lat stores the location type text directly followed by the latitude, for example
                // the type token then "12.97", while Long stores the number alone.
                cv.put("Lat", loc_type + latti);
                cv.put("Long", longi);
                cv.put("extra1", str_extra1);
                cv.put("extra2", str_extra2);
                cv.put("extra3", str_extra3);
                cv.put("Address", strAddress);
                cv.put("photo", encoded_string);
                // The spinner's selected item id is stored, then overwritten with 0 when the
                // price-list row is hidden.
                cv.put("price_list_id", (int) spinner_price_type.getSelectedItemId());
                if (lnPricelist.getVisibility() == View.GONE) {
                    cv.put("price_list_id", 0);
                }
                // isEdit starts at 0 and is not assigned in this class, so the insert branch runs
                // here and last_order_id is the new stock_main row id.
                if (isEdit == 1) {
                    last_order_id = db.UpdateOrderById("stock_main", Integer.valueOf(pk_pid), cv);
                } else {
                    last_order_id = db.InsertOrder("stock_main", cv);
                }

                // Each item becomes one stock_sub row tied to the main row through main_id; an
                // item without extra1, extra2 or extra3 stores an empty string for it.
                for (int i = 0; i < ordered_ItemList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("main_id", last_order_id);
                    values.put("item_id", ordered_ItemList.get(i).get("pk_pid"));
                    values.put("qty", ordered_ItemList.get(i).get("qty"));
                    values.put("desc_sub", ordered_ItemList.get(i).get("description"));
                    if (ordered_ItemList.get(i).containsKey("extra1"))
                        values.put("extra1", ordered_ItemList.get(i).get("extra1"));
                    else
                        values.put("extra1", "");
                    if (ordered_ItemList.get(i).containsKey("extra2"))

                        values.put("extra2", ordered_ItemList.get(i).get("extra2"));
                    else
                        values.put("extra2", "");
                    if (ordered_ItemList.get(i).containsKey("extra3"))
                        values.put("extra3", ordered_ItemList.get(i).get("extra3"));
                    else
                        values.put("extra3", "");

                    if (isEdit == 1) {
                        //for edit mode
                        db.UpdateDataById("stock_sub", Integer.valueOf(pk_pid), values);
                    } else {
                        //for add mode
                        db.InsertData("stock_sub", values);
                    }
                }

                // Reached only after all rows are written; btn_save stays disabled, and the alert
                // either prints or closes the screen.
                showAlert();

            } else {
                btn_save.setEnabled(true);
                Utils.showToast(Stock_Taking_Activity.this, "Photo is compulsory.");
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_save:
                // Disabled before saving so a second tap cannot write twice; each path in
                // performSave that does not write enables it again.
                btn_save.setEnabled(false);
                performSave();
                break;

            case R.id.btn_Add_Item:
                // Items can be added only after a party is named, and the check is on the text
                // box.
                if (TextUtils.isEmpty(edt_party_name.getText().toString())) {
                    Toast.makeText(this, "Select party first", Toast.LENGTH_SHORT).show();
                    edt_party_name.requestFocus();
                    return;
                } else {
                    Bundle bd2 = new Bundle();
                    // The chosen price list goes to the item screen, and callFrom 4 identifies
                    // this screen to it; the picked items come back as request 102.
                    bd2.putInt("price_type_id", (int)spinner_price_type.getSelectedItemId());
                    bd2.putBoolean("isHidePrice", true);
                    Intent item_List_intent = new Intent(this, Item_List_Activity.class);
                    item_List_intent.putExtras(bd2);
                    item_List_intent.putExtra("callFrom", 4);
                    startActivityForResult(item_List_intent, 102);

                }
                break;

            case R.id.btn_Remark:
                // Checked expands the remark box to 200 pixels high and allows several lines;
                // unchecked returns it to one line with wrapped height.
                if (btn_Remark.isChecked()) {
                    FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 200);
                    edt_details.setLayoutParams(llp);
                    edt_details.setSingleLine(false);
                } else {
                    FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    edt_details.setLayoutParams(llp);
                    edt_details.setSingleLine(true);
                }

                break;

            case R.id.btn_start_search:
                SelectParty();
                break;

            case R.id.tv_Extra:
                ExtraDetailDialog();
                break;

            case R.id.tvweights:
                // Shows the sum from setWeights rounded to two decimals; for example, 3.456 shows
                // as 3.46.
                String weight = String.format("%.2f", weights);
                Toast.makeText(Stock_Taking_Activity.this, "Total Weights : " + weight, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Edits the three header-level extras in a full-width dialog; only Save copies the text back
     * into str_extra1..3, which performSave then stores. Cancel discards the edits.
     */
    public void ExtraDetailDialog() {

        final Dialog dialog = new Dialog(Stock_Taking_Activity.this, R.style.AppTheme);
        dialog.setContentView(R.layout.dialog_order_extra_detail_screen);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final EditText edt_extra1 = (EditText) dialog.findViewById(R.id.edt_Extra1);
        final EditText edt_extra2 = (EditText) dialog.findViewById(R.id.edt_Extra2);
        final EditText edt_extra3 = (EditText) dialog.findViewById(R.id.edt_Extra3);
        final LinearLayout llExtra4 = (LinearLayout) dialog.findViewById(R.id.llExtra4);
        final LinearLayout llExtra5 = (LinearLayout) dialog.findViewById(R.id.llExtra5);
        // Only three extras apply to a stock entry, so the fourth and fifth rows of the shared
        // layout are hidden.
        llExtra4.setVisibility(View.GONE);
        llExtra5.setVisibility(View.GONE);
        // Each extra field blocks single quotes through the Utils filter and is capped at 500
        // characters.
        edt_extra1.setFilters(new InputFilter[]{Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500)});
        edt_extra2.setFilters(new InputFilter[]{Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500)});
        edt_extra3.setFilters(new InputFilter[]{Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500)});

        //get lbl of edit text
        TextView tv_ext_lbl1 = (TextView) dialog.findViewById(R.id.tv_ext_lbl1);
        TextView tv_ext_lbl2 = (TextView) dialog.findViewById(R.id.tv_ext_lbl2);
        TextView tv_ext_lbl3 = (TextView) dialog.findViewById(R.id.tv_ext_lbl3);

        // Labels come from preferences; when a key is missing, the key name itself is shown as the
        // label.
        tv_ext_lbl1.setText(staffPreference.getString("StockM_Ex_Lbl1", "StockM_Ex_Lbl1"));
        tv_ext_lbl2.setText(staffPreference.getString("StockM_Ex_Lbl2", "StockM_Ex_Lbl2"));
        tv_ext_lbl3.setText(staffPreference.getString("StockM_Ex_Lbl3", "StockM_Ex_Lbl3"));
        // Prefills the fields with the values from the last Save, so reopening the dialog shows
        // them.
        edt_extra1.setText(str_extra1);
        edt_extra2.setText(str_extra2);
        edt_extra3.setText(str_extra3);
        final Button btn_done = (Button) dialog.findViewById(R.id.btn_done);

        btn_done.setText("Save");

        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                str_extra1 = edt_extra1.getText().toString();
                str_extra2 = edt_extra2.getText().toString();
                str_extra3 = edt_extra3.getText().toString();

                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("Cancel");
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets two static fields in Utils before opening the party picker; the chosen party comes back
     * as request 101.
     */
    private void SelectParty() {
        Utils.isFromEntry = 3;
        Utils.ViewPhnList = 0;
        Intent select_party_intent = new Intent(this, Select_Party_Activity.class);
        startActivityForResult(select_party_intent, 101);
    }

    /**
     * Asks whether to print after a successful save. Yes prints the receipt for last_order_id and
     * leaves this screen open; No closes the dialog and finishes the activity through Utils.
     */
    public void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Stock_Taking_Activity.this);
        builder.setMessage("Data Saved Successfully."+"Do You Want to Print Receipt? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ArrayList<String> ListId = new ArrayList<String>();
                ListId.add(String.valueOf(last_order_id));
                Order_Related_Function.Print_Stock_Receipt(ListId,Stock_Taking_Activity.this);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Utils.FinishAcivity(Stock_Taking_Activity.this);
            }
        });

        final AlertDialog alert = builder.create();
        // Below API 23 the alert window is given the system-alert type; from 23 on it keeps the
        // default type.
        if (Build.VERSION.SDK_INT < 23) {
            alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alert.show();
    }


}
