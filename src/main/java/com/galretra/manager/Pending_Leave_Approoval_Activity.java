/*
 * Lists leave applications awaiting this manager's sanction and opens the details screen for the
 * row tapped. onCreate binds the views and the item-click listener. onResume applies the stored
 * theme colours and starts a download through General_AsyncTask. onAsyncTaskFinished replaces
 * arrayList and the adapter at the same time. Because the click handler reads positions from that
 * list, the two must keep being replaced together.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.galretra.adaptor.Pending_Leave_Adapter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leave applications of the staff waiting for this manager's sanction. A tap opens
 * Pending_Leave_Details to approve or reject; the list is downloaded again on return.
 */
public class Pending_Leave_Approoval_Activity extends Activity implements View.OnClickListener, MyAsyncTask {
	private Pending_Leave_Adapter adapter;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	TextView txtTitle, tv_itemCount, tv_not_found;
	Button btn_sync, btn_help;
	private ListView listView;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * Starts empty so it is never null; each result replaces it whole.
	 */
	private ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// The open-screen event fires on every start, including each return from
		// Pending_Leave_Details.
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Pending_Leave_Approoval_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_leave_approoval_activity);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Leave Sanction");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes arrayList directly, matching the visible rows because the
				// adapter below is built on this same list.
				Map<String, String> leave = arrayList.get(position);
				Intent intent = new Intent(Pending_Leave_Approoval_Activity.this, Pending_Leave_Details.class);
				intent.putExtra("Pk_PID", leave.get("Pk_PID"));
				// Staff_ID, Days and the other fields go on as Strings, since General_AsyncTask
				// flattens every value to text. A whole number arrives without a trailing ".0",
				// for example "3" rather than "3.0".
				intent.putExtra("Staff_ID", leave.get("Staff_ID"));
				intent.putExtra("Staff_Name", leave.get("Staff_Name"));
				intent.putExtra("Date", leave.get("Date"));
				intent.putExtra("Leave_Type", leave.get("Leave_Type"));
				intent.putExtra("Dept_Desig", leave.get("Dept_Desig"));
				intent.putExtra("From_Date", leave.get("From_Date"));
				intent.putExtra("Days", leave.get("Days"));
				intent.putExtra("Reason", leave.get("Reason"));
				startActivity(intent);
				// Replaces the default transition with a slide to the left.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are read on every resume. A missing key gives 0, which draws as transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloaded on every return, so a leave sanctioned in Pending_Leave_Details drops out
		DownLoadPendingLeaves();
	}

	private void DownLoadPendingLeaves() {
		// When offline, nothing is requested and the list already shown is left as is.
		if (checkinternet.isConnected()) {
			JSONObject parentReq = new JSONObject();
			try {
				// A missing db_name is sent as an empty string and a missing Staff_ID as 0.
				parentReq.put("db_name", staffPreference.getString("db_name", "").trim());
				parentReq.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Each call starts its own task and dialog, so a sync tap during a download sends a
			// second request.
			new General_AsyncTask(this, "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_leave", parentReq, this).execute();
		} else {
			Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sync:
				DownLoadPendingLeaves();
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(this, 9);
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
		// A failed call reaches here as an empty list and so shows the no-record text too.
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
		} else {
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.no_record_found));
		}
		// Unlike the other adapters here, this one is given no row layout id.
		adapter = new Pending_Leave_Adapter(this, arrayList);
		listView.setAdapter(adapter);
		// Set from the list size, so it reads 0 on an empty or failed reply.
		tv_itemCount.setText(arrayList.size() + "");
	}
}
