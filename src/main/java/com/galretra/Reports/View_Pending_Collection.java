/*
 * Lists pending payment collections for a zone, taken either from the local database when the
 * DataFrom extra is "L" or from a remote service otherwise. Choosing a zone in the spinner and
 * each onResume both reload with the current zone_id. The local path builds the list from a cursor
 * right away. The web path posts JSON through General_AsyncTask and finishes in
 * onAsyncTaskFinished. Both paths rebuild the adapter, call GetTotalPayment to sum
 * Pay_Received_Amt into the footer, and show the row count.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Pending_Collection_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class View_Pending_Collection extends Activity implements View.OnClickListener,MyAsyncTask
{
	
	RelativeLayout top_bar_layout;
	LinearLayout date_filter_layout,root,spin_layout,footer_bar_layout;
	private ListView listView;
	private TextView txtTotal, txtTitle, tv_itemCount;
	SharedPreferences staffPreference;
	Help sHelp;
	private Pending_Collection_Adaptor adapter;
	private ArrayList<Map<String, String>> arrayList;
	private StaffManagemenApplication application;
	private Bundle extra;
	TextView tv_not_found;
	DatabaseHandler db;
	Spinner spinner_zone_id;
	ArrayList<Get_DopDownValues> zone_ids;
	/**
	 * Remembers the last chosen zone so that onResume reloads the same zone; it starts at 0 before
	 * any selection.
	 */
	int zone_id = 0;
	
	Isconnected checkinternet;
	/**
	 * DataFrom picks the source: "L" in any letter case means the local database, and any other
	 * value means the web service.
	 */
	String response = "",DataFrom = "";
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Pending_Collection");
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
		setContentView(R.layout.pending_collection_screen);
		extra = getIntent().getExtras();
		// A missing DataFrom becomes an empty string, which selects the web path.
		DataFrom = (extra.getString("DataFrom") != null) ? extra.getString("DataFrom") : "";

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_not_found = (TextView)findViewById(R.id.tv_not_found);
		txtTitle.setText("Pending Collection");
		txtTotal = (TextView) findViewById(R.id.pay_history_activity_txtTotal);
		
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		
		Utils.getHelpZone(spinner_zone_id, db, this, 0);
		spinner_zone_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner's item id is cast to int and used directly as the zone id for both
				// sources.
				zone_id = (int) spinner_zone_id.getSelectedItemId();
				if(DataFrom.equalsIgnoreCase("L"))
					GetPendingCollection(zone_id);
				else
					GetPendingCollectionFromWeb(zone_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			});
		
		listView = (ListView) findViewById(R.id.lv_entries);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		/** SET Background COlor */
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		txtTotal.setBackgroundColor(getResources().getColor(R.color.white));
		
		// Loading on every resume refreshes the list when the user returns from another screen.
		if(DataFrom.equalsIgnoreCase("L"))
			GetPendingCollection(zone_id);
		else
			GetPendingCollectionFromWeb(zone_id);
	}

	@Override
	public void onClick(View v)
	{
		
	}

	private void GetPendingCollectionFromWeb(int zoneId) {
		String urlform = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_coll";
		// The list is replaced before the request. The total and count are only updated when
		// onAsyncTaskFinished runs, or not at all when offline.
		arrayList = new ArrayList<Map<String,String>>();
		if (checkinternet.isConnected())
		{
			JSONObject json = new JSONObject();
			try {
				json.put("db_name", staffPreference.getString("db_name", "").trim());
				json.put("Zone_Id", zoneId);
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			

			General_AsyncTask asyncTask = new General_AsyncTask(this, urlform, json, this);
			asyncTask.execute();
		}
		else
		{
			Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
		}

	}

	/**
	 * Filling pending collection list from the local database
	 */
	private void GetPendingCollection(int zone_id)
	{
		arrayList = new ArrayList<Map<String,String>>();
		Cursor cur = db.getPendingCollection(zone_id);
		// An empty cursor still sets an adapter with an empty list, so the count shows 0, the
		// total shows 0 and the not-found text is shown.
		if (cur.getCount() > 0)
		{
			arrayList.addAll(Utils.getArrayListFromCursor(cur));
			tv_not_found.setVisibility(View.GONE);
		}
		else
		{
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.pending_collection_not_found));
		}
		
		adapter = new Pending_Collection_Adaptor(this, arrayList);
		listView.setAdapter(adapter);
		GetTotalPayment();

		tv_itemCount.setText(""+arrayList.size());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Resets the static Utils.isFromSummary flag so it does not carry over to the next time
		// the screen is opened.
		Utils.isFromSummary = 0;
	}
	/**
	 * Calculate Total Amount 
	 */
	private void GetTotalPayment()
	{
		// The amounts are read as integers and added into a long. For example, rows of 150 and 250
		// show 400.
		long Total = 0;
		for (int i = 0; i < arrayList.size(); i++)
		{
			Total = Total + Integer.parseInt(arrayList.get(i).get("Pay_Received_Amt"));
		}
		
		txtTotal.setText(String.valueOf(Total));
	}
	
	@Override
	public void onBackPressed()
	{
		if (Utils.isFromSummary == 1)
		{
			Utils.FinishAcivity(this);
		}
		else
		{
			Utils.FinishAcivity(this);
		}
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> Data) {
		arrayList = Data;
		adapter = new Pending_Collection_Adaptor(this, arrayList);
		listView.setAdapter(adapter);
		GetTotalPayment();
		tv_itemCount.setText(""+arrayList.size());
		
	}

}
