/*
 * Shows either the price list or the scheme list for one item in a title-less screen that reuses a
 * single ListView for both. onCreate reads the item id, item name and mode from intent extras,
 * then picks the load method. Each load method turns a database cursor into a list of maps through
 * Utils.getArrayListFromCursor and hands it to the adapter for that mode. When there are no rows,
 * a toast appears and no adapter is attached. A static field keeps the most recently created
 * instance for getInstance.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Pricelist_Adaptor;
import com.galretra.adaptor.Schemelist_Adaptor;

import java.util.ArrayList;
import java.util.Map;

public class ShowPriceDialog_activity extends Activity
{

    private Bundle extra;
    private ListView lstPrices;
    private  ArrayList<Map<String,String>> arrPrices=new ArrayList<>();
    private  ArrayList<Map<String,String>> arrSchemes=new ArrayList<>();
    DatabaseHandler db;
    Pricelist_Adaptor adapter;
    private StaffManagemenApplication application;
    TextView txtTitle, txtItemname;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    /**
     * Assigned in onCreate, so getInstance returns whichever instance of this screen was created
     * last.
     */
    public static ShowPriceDialog_activity place_order_Activity = null;
    /**
     * Stays "Item" unless scheme mode receives an "isType" extra. LoadListScheme compares it
     * ignoring case, so "category" also picks the per-category query.
     */
    String Type= "Item";
    Schemelist_Adaptor schemeadapter;
    /**
     * These stay empty strings unless the intent carries "itemid". When it does, all three are
     * read from extras.
     */
    String itemid="", itemname ="", isFor = "";
    public static ShowPriceDialog_activity getInstance()
    {
        return place_order_Activity;
    }
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "ShowPriceDialog");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showpricelist_dialog);
        place_order_Activity=this;
        // The name and mode extras are read only when "itemid" is present. Without it, the empty
        // defaults remain.
        if (getIntent().hasExtra("itemid")) {
            itemid=getIntent().getStringExtra("itemid");
            itemname = getIntent().getStringExtra("item_name");
            isFor = getIntent().getStringExtra("isFor");
        }
        application = (StaffManagemenApplication) getApplicationContext();
        db=application.getDbHelper();
        staffPreference = getSharedPreferences("StaffMngrData", 0);
         sPrefEditor = staffPreference.edit();
        lstPrices=(ListView)findViewById(R.id.lstPrices);

        txtTitle = (TextView) findViewById(R.id.txttitle);
        txtItemname= (TextView) findViewById(R.id.txtItemname);
        txtItemname.setText(itemname);
        // Any value other than "price" falls into scheme mode. For example, "scheme" retitles the
        // header and loads schemes.
        if(isFor.equals("price")) {
            LoadListPrice();
        } else {
            txtTitle.setText("Scheme For - ");
        // Type has to be set before LoadListScheme runs, because it chooses which scheme query is
        // used.
        if(getIntent().hasExtra("isType"))
            Type= getIntent().getStringExtra("isType");
        LoadListScheme();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    private void LoadListPrice()
    {

        // A new list on each call, so loading again never appends to rows from an earlier load.
        arrPrices=new ArrayList<>();
        arrPrices.addAll(Utils.getArrayListFromCursor(db.getPriceList(itemid)));
        // With zero rows, only the toast appears. The ListView keeps whatever adapter it already
        // had, which on a first load is none.
        if(arrPrices.size()==0)
            Toast.makeText(this,"Prices are not available",Toast.LENGTH_SHORT).show();
        else
        {

                adapter = new Pricelist_Adaptor(ShowPriceDialog_activity.this, arrPrices);
            lstPrices.setAdapter(adapter);

        }

    }

    private void LoadListScheme()
    {

        arrSchemes = new ArrayList<>();
        // In category mode, itemid is passed to the category query in place of an item id.
        if (Type.equalsIgnoreCase("Category")) {
            arrSchemes.addAll(Utils.getArrayListFromCursor(db.getSchemeListByCategory(itemid)));
        } else {
            // item id 10001 stands for all items
            if (itemid.equals("10001")) {
                arrSchemes.addAll(Utils.getArrayListFromCursor(db.getAllSchemeList()));
            } else {
                arrSchemes.addAll(Utils.getArrayListFromCursor(db.getSchemeList(itemid)));
            }

        }

        if(arrSchemes.size()==0) {

                Toast.makeText(this, "Schemes are not available", Toast.LENGTH_SHORT).show();
            }

        else
        {

            // The scheme adapter and the price adapter share lstPrices, so whichever load runs
            // last owns the list.
            schemeadapter = new Schemelist_Adaptor(ShowPriceDialog_activity.this, arrSchemes);
            lstPrices.setAdapter(schemeadapter);

        }

    }
}
