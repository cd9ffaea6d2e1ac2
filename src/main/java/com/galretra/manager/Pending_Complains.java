/*
 * Lists complaints awaiting hand-over for the signed-in manager and opens the hand-over screen for
 * the row tapped. onCreate binds the views and the item-click listener. onResume applies the
 * stored theme colours and downloads the list through General_AsyncTask. onAsyncTaskFinished then
 * replaces arrayList and the adapter together. The click handler reads that same arrayList, so a
 * tapped position maps to the row shown there.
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
import com.galretra.adaptor.Pending_Complain_Adaptor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pending complaints this manager can hand over to another staff member. A tap opens
 * Pending_Comp_Handover_Activity; the list is downloaded again on return.
 */
public class Pending_Complains extends Activity implements View.OnClickListener, MyAsyncTask {
	private Pending_Complain_Adaptor adapter;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	TextView txtTitle, tv_itemCount, tv_not_found;
	Button btn_sync, btn_help;
	private ListView listView;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * Starts empty and is replaced by each result. The click handler and the count both read this
	 * list.
	 */
	private ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop. The screen event is sent on every start,
		// including each return from the hand-over screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Pending_Complains");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_complains);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("HandOver Complain");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_entries);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes arrayList directly. It lines up with the visible rows because
				// onAsyncTaskFinished builds the adapter on this same list.
				Map<String, String> complain = arrayList.get(position);
				Intent intent = new Intent(Pending_Complains.this, Pending_Comp_Handover_Activity.class);
				// Every value travels as a String extra, since General_AsyncTask flattens all
				// fields to strings. A key missing from the reply puts a null extra.
				intent.putExtra("Pk_PID", complain.get("Pk_PID"));
				intent.putExtra("date_time", complain.get("date_time"));
				intent.putExtra("Party_Name", complain.get("Party_Name"));
				intent.putExtra("City_Area", complain.get("City_Area"));
				intent.putExtra("Complain_Detail", complain.get("Complain_Detail"));
				intent.putExtra("Address", complain.get("Address"));
				intent.putExtra("Zone", complain.get("Zone"));
				intent.putExtra("Complain_Reverse", complain.get("Complain_Reverse"));
				intent.putExtra("HandOver_To_Name", complain.get("HandOver_To_Name"));
				intent.putExtra("Close_Details", complain.get("Close_Details"));
				startActivity(intent);
				// Replaces the default transition with a slide to the left for the forward move.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume. A missing key gives 0, a transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloaded on every return, so a complaint handed over drops out
		DownLoadPendingComplains();
	}

	private void DownLoadPendingComplains() {
		// When offline, nothing is sent and the current list stays.
		if (checkinternet.isConnected()) {
			JSONObject parentReq = new JSONObject();
			try {
				// A missing db_name is sent as an empty string and a missing Staff_ID as 0.
				parentReq.put("db_name", staffPreference.getString("db_name", "").trim());
				parentReq.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Every call creates a new task and dialog, so repeated sync taps send repeated
			// requests.
			new General_AsyncTask(this, "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_handover_complains", parentReq, this).execute();
		} else {
			Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sync:
				DownLoadPendingComplains();
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(this, 7);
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
		// An empty reply, including a failed call that General_AsyncTask turns into no rows, shows
		// the no-record text.
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
		} else {
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.no_record_found));
		}
		adapter = new Pending_Complain_Adaptor(this, R.layout.common_row_for_leave_complain, arrayList);
		listView.setAdapter(adapter);
		// Taken from the list, so it shows 0 for an empty reply.
		tv_itemCount.setText(arrayList.size() + "");
	}
}
