/*
 * Lists presentation categories from the local database with a check box per row, and lets the
 * user pick several and open them in Presentation_Pagers_Activity. Selection state lives in each
 * row map under the ischeck key: the select-all box writes it to every row and the Start button
 * reads it back to build a comma-separated id list. The refresh button only sets a flag that is
 * forwarded with the next pager launch. The sync button starts Sync_Data, passing this activity,
 * an OnTaskCompleted, as its last argument, and onTaskCompleted reloads the list.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Presenation_Adaptor;

import java.util.ArrayList;
import java.util.Map;

public class Presentations_Activity extends Activity implements
		View.OnClickListener, OnTaskCompleted {

	/**
	 * Holds the most recently created instance, set in onCreate and handed out by getInstance.
	 */
	static Presentations_Activity Item_Instance = null;

	private Button btn_Start, btn_refresh;

	private Bundle extra;
	int category_id = 0, spin_id, brand_id = 0;

	public boolean isSaveVisible = false;
	String str_search;

	ListView lv_Item_list;
	Button btn_sync_All;
	private Presenation_Adaptor adapter;
	Isconnected checkinternet;
	LinearLayout root;
	TextView txtTitle, tv_itemCount, tv_party_not_found;
	EditText edt_Search;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	Help sHelp;
	private CheckBox chkAll;
	private ArrayList<Map<String, String>> arrayList;
	LinearLayout selectall;
	RelativeLayout top_bar_layout;
	FrameLayout footer_bar_layout;
	private StaffManagemenApplication application;
	ArrayList<Map<String, String>> listTobeSend = new ArrayList<Map<String, String>>();

	String strcheckdata = "";
	/**
	 * Set by the refresh button and sent as the isrefresh extra with the next Start; reset right
	 * after that launch, so one tap asks for one cache clear.
	 */
	boolean isrefresh=false;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Item_List_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	public static Presentations_Activity getInstance() {
		return Item_Instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentations_screen);
		Item_Instance = this;
		extra = getIntent().getExtras();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("" + getResources().getString(R.string.presentation));

		selectall = (LinearLayout) findViewById(R.id.selectall);
		btn_Start = (Button) findViewById(R.id.btn_Start);
		chkAll = (CheckBox) findViewById(R.id.chkAll);
		edt_Search = (EditText) findViewById(R.id.edt_Search);
		tv_party_not_found = (TextView) findViewById(R.id.tv_entries_notfound);
		btn_sync_All = (Button) findViewById(R.id.btn_sync_All);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		lv_Item_list = (ListView) findViewById(R.id.lv_Item_list);
		// The list is loaded before chkAll gets its listener, so arrayList and adapter already
		// exist whenever the box fires.
		LoadList();

		btn_sync_All.setOnClickListener(this);
		btn_Start.setOnClickListener(this);

		chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Writes "1" or "0" into every row map, then notifies the adapter so the rows
				// redraw; these are the same values the Start button checks.
				if (isChecked) {
					for (int i = 0; i < arrayList.size(); i++) {
						arrayList.get(i).put("ischeck", "1");
					}
				} else {
					for (int i = 0; i < arrayList.size(); i++) {
						arrayList.get(i).put("ischeck", "0");
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
				0x000000));
		// Colours come from StaffMngrData on every resume, each with a 0x000000 default that has
		// zero alpha and so is transparent; the select-all strip reuses the top bar colour.
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0x000000));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",
				0x000000));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0x000000));
		btn_sync_All.setTextColor(staffPreference.getInt("Top_FC", 0x000000));
		selectall.setBackgroundColor(staffPreference.getInt("Top_BG", 0x000000));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Nothing is cleared here; the flag only matters on the next Start, where the pager
			// empties Glide's caches.
			case R.id.btn_refresh:
				isrefresh = true;
				Toast.makeText(this, "Clear cache", Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_sync_All:
				// Sync_Data is started only when a connection is present; otherwise a network
				// error dialog is shown and nothing is synced.
				if (checkinternet.isConnected()) {
					new Sync_Data(Presentations_Activity.this, "65",
							Presentations_Activity.this).execute();
				} else {
					Utils.CommanDialog(
							Presentations_Activity.this,
							getString(R.string.network_error),
							"Network Error", false);
				}
				break;
			case R.id.btn_Start:
				strcheckdata = "";
				// Collects the pres_cat_id of every row whose ischeck is "1", each followed by a
				// comma, so rows with ids 3 and 7 checked give "3,7,". Every row must carry
				// ischeck and pres_cat_id values.
				for (int i = 0; i < arrayList.size(); i++) {
					if (arrayList.get(i).get("ischeck").trim().equals("1")) {
						strcheckdata = strcheckdata + arrayList.get(i).get("pres_cat_id").toString() + ",";
					}
				}
				// An empty string means no row was checked, so the user gets a prompt instead of
				// an empty pager.
				if (strcheckdata.trim().length() > 0) {
					Intent intent = new Intent(Presentations_Activity.this, Presentation_Pagers_Activity.class);
					intent.putExtra("isrefresh",isrefresh);
					intent.putExtra("checkdata", strcheckdata);
					startActivity(intent);
					isrefresh=false;
				} else {
					Toast.makeText(Presentations_Activity.this, "Please selct the presentation topics.", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private void LoadList() {
		Log.e("Log", "LoadList===");
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPresentationsCategory()));
		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);
		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));

		}
		// Each load builds a new list and adapter, so ischeck edits made on the previous list are
		// dropped by a reload.
		adapter = new Presenation_Adaptor(this, arrayList);
		lv_Item_list.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());

	}

	@Override
	public void onTaskCompleted(String status) {
		Log.e("Log", "OnTask completed===");
		LoadList();

	}
}
