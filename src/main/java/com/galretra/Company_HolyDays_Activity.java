/*
 * Lists company holidays from the local database and lets the user refresh them from the server.
 * getLoadList refills arrayList from db.getCompanyHollidays, sets a new adapter, and updates the
 * empty message and item count. It runs once in onCreate and again from onTaskCompleted when a
 * sync started by the sync button finishes. onResume only applies theme colours from preferences,
 * so the list is not reloaded on resume.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Company_Hollidays_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;

public class Company_HolyDays_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	private StaffManagemenApplication application;
	Isconnected checkinternet;
	DatabaseHandler db;
	private ArrayList<Map<String, String>> arrayList;
	SharedPreferences staffPreference;
	Company_Hollidays_List_Adaptor adapter;
	/**
	 * Not read anywhere in this class.
	 */
	String DataFrom = "";
	String REPORT_STAFF_NAME = "";
	int REPORT_STAFF_ID = 0;
	String response = "";
	Button btn_help, btn_sync;
	TextView tv_itemCount;

	ListView lv_entries;
	TextView txtTitle, tv_entries_notfound;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_view;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Company_HolyDays_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_hollidays_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Company Hollidays");

		// Created once here; getLoadList clears and refills this same instance.
		arrayList = new ArrayList<Map<String, String>>();

		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_view = (FrameLayout) findViewById(R.id.footer_view);
		lv_entries = (ListView) findViewById(R.id.lv_entries);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_help = (Button) findViewById(R.id.btn_help);

		// This screen has no help topic, so the button is hidden.
		btn_help.setVisibility(View.GONE);

		getLoadList();
		btn_sync.setOnClickListener(this);

	}

	public void getLoadList() {

		// Clearing first keeps repeated loads from stacking duplicate rows.
		arrayList.clear();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getCompanyHollidays()));
		// An empty result shows the not-found text instead of the list.
		if (arrayList.size() > 0)
			tv_entries_notfound.setVisibility(View.GONE);
		else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		// A new adapter is bound on each load so the list shows the refilled data.
		adapter = new Company_Hollidays_List_Adaptor(Company_HolyDays_Activity.this,
				R.layout.row_company_holidays_list, arrayList);
		lv_entries.setAdapter(adapter);

		tv_itemCount.setText("" + arrayList.size());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences and default to transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));

		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			// Syncs only with a connection; otherwise a network error dialog is shown and the list
			// is left as is.
			if (checkinternet.isConnected()) {
				new Sync_Data(Company_HolyDays_Activity.this, "48", Company_HolyDays_Activity.this).execute();
			} else
				Utils.CommanDialog(Company_HolyDays_Activity.this, getString(R.string.network_error), "Network Error",
						false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onTaskCompleted(String response) {
		// Reloads from the database once the sync task reports back.
		getLoadList();
	}

}
