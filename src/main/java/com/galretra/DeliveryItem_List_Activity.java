/*
 * Shows and edits the delivery items attached to one record. On creation it reads a JSON array for
 * Utils.itemID from the database helper, turns each object into a map of strings, and binds those
 * maps to a DeliveryItem_Adaptor. Add opens the item picker and appends the chosen item as a new
 * row with quantity 1. Save hands the in-memory list back through the static
 * Utils.arrayDelJsonList before returning RESULT_OK. A static instance reference lets other code
 * reach the live screen, onTaskCompleted reloads the rows from the database, and theme colours are
 * reapplied from shared preferences on each resume.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.DeliveryItem_Adaptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryItem_List_Activity extends Activity implements
        View.OnClickListener, OnTaskCompleted {

    /**
     * Points at the most recently created screen; it is assigned in onCreate and returned by
     * getInstance.
     */
    static DeliveryItem_List_Activity Item_Instance;

    Button btn_Save, btn_Add;
    private StaffManagemenApplication application;
    Isconnected checkinternet;
    DatabaseHandler db;
    Help sHelp;
    SharedPreferences staffPreference;
    ToggleButton tgl_select;
    ImageView btn_total;

    TextView txtTitle, tv_itemCount;

    ListView lv_Item_list;

    EditText edt_Search;
    TextView tv_party_not_found;
    LinearLayout search_bar, root, lnTotal;
    FrameLayout footer_bar_layout;
    RelativeLayout top_bar_layout;
    LinearLayout spin_layout;
    /**
     * Rows shown by the list, one map of string fields per item, with keys such as "total", "rate"
     * and "del_qty". The adapter is built on this same list object, and LoadList swaps in a new
     * one.
     */
    private ArrayList<Map<String, String>> arrayList;
    private DeliveryItem_Adaptor adapter;
    Spinner spinner_search_option, spinner_fillter;
    int category_id = 0;
    int brand_id = 0;
    private ArrayList<String> arr_qty = new ArrayList<String>();
    String str_search;
    int spin_id;
    int selection = 0;
    int cmb1 = 0, cmb2 = 0, cmb2i = 0;
    /**
     * Set to true only while onCreate runs its first load.
     */
    boolean _load = false;
    public boolean isSaveVisible = false;
    ArrayList<Map<String, String>> listTobeSend = new
            ArrayList<Map<String, String>>();
    boolean isHidePrice = false;
    /**
     * Record key passed to getSubJson, built from Utils.itemID in onCreate; for example, an itemID
     * of 15 gives "15".
     */
    String pkid = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees the screen as visible
        // between start and stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        Google_Analytic_Tracker.pushOpenScreenEvent(DeliveryItem_List_Activity.this, "DeliveryItem_List_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public static DeliveryItem_List_Activity getInstance() {
        return Item_Instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_item_screen);
        // Assigned before the list loads, so getInstance already returns this screen while loading
        // runs.
        Item_Instance = this;
        _load = true;



        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sHelp = new Help(getApplicationContext());

        application = (StaffManagemenApplication) getApplicationContext();

        db = application.getDbHelper();

        btn_Save = (Button) findViewById(R.id.btn_Save);
        btn_total = (ImageView) findViewById(R.id.btn_total);
        lnTotal = (LinearLayout) findViewById(R.id.lnTotal);
        btn_Add = (Button) findViewById(R.id.btn_Add);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        root = (LinearLayout) findViewById(R.id.root);
        search_bar = (LinearLayout) findViewById(R.id.search_bar);
        footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

        spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

        txtTitle.setText("DeliveryItem List");

        edt_Search = (EditText) findViewById(R.id.edt_Search);
        tv_party_not_found = (TextView) findViewById(R.id.tv_entries_notfound);

        lv_Item_list = (ListView) findViewById(R.id.lv_Item_list);


        btn_Save.setOnClickListener(this);
        btn_Add.setOnClickListener(this);
        btn_total.setOnClickListener(this);
        lnTotal.setOnClickListener(this);

        // Must be set before LoadList, because LoadList uses pkid to choose which stored JSON to
        // read.
        pkid = "" + Utils.itemID;


        // If the stored text cannot be parsed, arrayList is reset to an empty list, so setTotals
        // and onActivityResult still have a list to work on. In that case no adapter is bound.
        try {
            LoadList();
        } catch (JSONException e) {
            e.printStackTrace();
            arrayList = new ArrayList<Map<String, String>>();
        }
        _load = false;


    }

    @Override
    protected void onResume() {

        super.onResume();
        // Each colour defaults to 0 when its key is missing, which is a fully transparent ARGB
        // value.
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
        root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
        search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
        footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Sums each row's "total" string parsed as a double. For example, totals "12.5" and "7.5" give
     * 20.0, and an empty list gives 0.0. A row whose total is missing or not numeric makes the
     * call throw.
     */
    public Double setTotals() {
        Double tot = 0.0;

        for (int i = 0; i < arrayList.size(); i++) {
            Double temp = Double.parseDouble(arrayList.get(i).get("total").toString());
            tot += temp;
        }

        return tot;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_Add:
                // Opens the item picker, flagged as coming from delivery with callFrom 2. The
                // picked item comes back to onActivityResult under request code 102.
                Intent intent2 = new Intent(DeliveryItem_List_Activity.this, Item_List_Activity.class);
                intent2.putExtra("isfromdelivery", true);
                intent2.putExtra("callFrom", 2);
                startActivityForResult(intent2, 102);
                break;
            case R.id.btn_Save:
                // The empty result Intent carries no data; the edited rows reach the caller only
                // through this static field.
                Utils.arrayDelJsonList = this.arrayList;
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            // Tapping the total row and tapping the total icon show the same toast.
            case R.id.lnTotal:
                Toast.makeText(DeliveryItem_List_Activity.this, "Total -" + setTotals(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_total:
                Toast.makeText(DeliveryItem_List_Activity.this, "Total -" + setTotals(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful return from the picker. Only the first entry of the
        // "addnewdelivery" list is used.
        if (resultCode == RESULT_OK && requestCode == 102) {
            ArrayList<Map<String, String>> listData = (ArrayList<Map<String, String>>) data.getSerializableExtra("addnewdelivery");
            // Renames the picker's keys to this list's keys: pk_pid becomes item_id, Brand_Name
            // becomes brand_name and photo becomes item_photo. Total equals rate because del_qty
            // starts at 1, and pk_id and qty are set to "0".
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("del_qty", "1");
            map.put("item_code", listData.get(0).get("item_code"));
            map.put("item_id", listData.get(0).get("pk_pid"));
            map.put("brand_name", listData.get(0).get("Brand_Name"));
            map.put("item_name", listData.get(0).get("item_name"));
            map.put("item_photo", listData.get(0).get("photo"));
            map.put("pk_id", "0");
            map.put("qty", "0");
            map.put("rate", listData.get(0).get("rate"));
            map.put("total", listData.get(0).get("rate"));
            arrayList.add(map);
            // A new adapter is built and bound after each add, and the count label is refreshed to
            // match.
            adapter = new DeliveryItem_Adaptor(DeliveryItem_List_Activity.this,
                    arrayList);
            lv_Item_list.setAdapter(adapter);
            tv_itemCount.setText("" + arrayList.size());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the delivery items stored for the current record from the
     * database and shows them in the list.
     *
     * @throws JSONException
     */

    private void LoadList() throws JSONException {
        // Each object's values are read with getString, so numbers are stored as strings. For
        // example, {"rate":10} becomes rate "10", which setTotals can later parse.
        Log.e("Log", "LoadList===");
        String jsonstr = db.getSubJson(pkid);
        JSONArray jsonarray = null;
        jsonarray = new JSONArray(jsonstr);
        // The list is replaced rather than cleared. Rows added with Add but not yet stored in the
        // database disappear when the list reloads.
        arrayList = new ArrayList<Map<String, String>>();
        JSONObject jsonitem = null;
        for (int i = 0; i < jsonarray.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            jsonitem = jsonarray.optJSONObject(i);
            Iterator<?> keys = jsonitem.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jsonitem.getString(key);
                map.put(key, value);
            }
            arrayList.add(map);
        }

        Log.e("Size---", "" + arrayList.size());
        // Rebinding the adapter and resetting the count keeps the view in step with the new list
        // object.
        adapter = new DeliveryItem_Adaptor(DeliveryItem_List_Activity.this,
                arrayList);
        lv_Item_list.setAdapter(adapter);
        tv_itemCount.setText("" + arrayList.size());
    }


    @Override
    public void onTaskCompleted(String req) {
        Log.e("Log", "OnTask completed===");

        try {
            LoadList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
