/*
 * Shows a server-side list of staff whose location is missing, fetched for the signed-in manager.
 * onCreate binds the views and listeners. onResume paints the theme colours stored in the
 * StaffMngrData preferences and starts a download through General_AsyncTask. The task calls
 * onAsyncTaskFinished on the main thread, which replaces the list, the adapter and the count. The
 * sync button repeats the same download.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.SharedPreferences;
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
import com.galretra.Common.Utils;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.adaptor.Loc_Not_Found_Adaptor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff whose location has not reached the server lately, with the time of their last location.
 */
public class Location_Not_Found extends Activity implements View.OnClickListener, MyAsyncTask {
	/**
	 * Rebuilt on every result rather than updated in place.
	 */
	private Loc_Not_Found_Adaptor adapter;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	TextView txtTitle, tv_itemCount, tv_not_found;
	Button btn_sync, btn_help;
	private ListView listView;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * Starts empty so it is never null before the first reply, and is then replaced by each
	 * result.
	 */
	private ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Location_Not_Found");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_not_found);
		checkinternet = new Isconnected(getApplicationContext());
		// Theme colours, db_name and Staff_ID all come from this preferences file.
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Location Not Found");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_entries);

		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The colours are read on every resume, so a theme change made elsewhere shows on return.
		// A missing key gives 0, which as a colour is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Downloading here rather than in onCreate refreshes the list each time the screen comes
		// back to the front.
		DownLoadLocNotFound();
	}

	private void DownLoadLocNotFound() {
		// When offline, nothing is sent and the list already shown stays as it is.
		if (checkinternet.isConnected()) {
			JSONObject parentReq = new JSONObject();
			try {
				// A missing db_name is sent as an empty string and a missing Staff_ID as 0.
				parentReq.put("db_name", staffPreference.getString("db_name", "").trim());
				parentReq.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Each call starts a new task with its own dialog, so a sync tap while a download runs
			// sends a second request.
			new General_AsyncTask(this, "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_loc_not_found", parentReq, this).execute();
		} else {
			Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sync:
				DownLoadLocNotFound();
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(this, 6);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(this);
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		arrayList = result;
		// A failed or unparsable reply arrives as an empty list, so it also shows the no-record
		// text.
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
		} else {
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.no_record_found));
		}
		adapter = new Loc_Not_Found_Adaptor(this, R.layout.row_loc_not_found_list, arrayList);
		listView.setAdapter(adapter);
		// Set from the list's size, so it reads 0 when nothing came back.
		tv_itemCount.setText(arrayList.size() + "");
	}
}
