/*
 * Fetches a leave list from the staff web service for the leave id passed in the launching intent,
 * and shows it with a row count or a not-found message. onCreate binds the views and reads Pk_PID
 * and the StaffMngrData preferences. onResume applies the stored theme colours and then downloads,
 * so the list is fetched again on every return to the screen and on each press of the sync button.
 * Results come back through onAsyncTaskFinished, which replaces arrayList and rebuilds the
 * adapter.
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
import com.galretra.adaptor.Others_Leave_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class View_All_Staff_Leave_List extends Activity implements View.OnClickListener, MyAsyncTask {
	private Others_Leave_List_Adaptor adapter;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	private Bundle extra;
	TextView txtTitle, tv_itemCount, tv_not_found;
	Button btn_sync;
	private ListView listView;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * Holds the id from the extras, which every request sends as Leave_ID.
	 */
	int Pk_PID = 0;
	FrameLayout date_filter_layout;
	private ArrayList<Map<String, String>> arrayList;
	int position, status;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);// Report the activity start to Analytics
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_All_Staff_Leave_List");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_all_staff_screen);
		extra = ((Activity) this).getIntent().getExtras();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		// The launching intent must carry extras, because extra is used here without a null check.
		Pk_PID = extra.getInt("Pk_PID");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("All Staff Leaves");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		listView = (ListView) findViewById(R.id.lv_entries);

		btn_sync.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A colour missing from preferences falls back to 0, which Android draws as fully
		// transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		DownLoadEndingLeaves();
	}

	/**
	 * Builds a request from the trimmed db_name and Pk_PID, and starts it only when a connection
	 * is available. When offline it shows a network dialog and leaves the current list and adapter
	 * unchanged. arrayList is cleared before the request, but the view is not touched until the
	 * callback arrives.
	 */
	private void DownLoadEndingLeaves() {
		if (checkinternet.isConnected()) {
			arrayList = new ArrayList<Map<String, String>>();
			JSONObject parentReq = new JSONObject();
			try {
				parentReq.put("db_name", staffPreference.getString("db_name", "").trim());
				parentReq.put("Leave_ID", Pk_PID);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// The rows arrive in onAsyncTaskFinished, once the task has completed
			new General_AsyncTask(this, "http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_leave_list_for_verify", parentReq, View_All_Staff_Leave_List.this).execute();
		}
		else{
			Utils.CommanDialog(View_All_Staff_Leave_List.this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sync: {
				DownLoadEndingLeaves();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> arrayList) {
		this.arrayList = arrayList;
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
			adapter = new Others_Leave_List_Adaptor(View_All_Staff_Leave_List.this, R.layout.row_my_leaves_list, arrayList);
			listView.setAdapter(adapter);
			tv_itemCount.setText(arrayList.size() + "");
		}
		else{
			adapter = null;
			listView.setAdapter(null);
			tv_itemCount.setText(arrayList.size() + "");
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.exps_not_found));
		}
	}

}
