/*
 * Shows one staff member's day-by-day summary, fetched from the server for the given date range.
 * onCreate reads the extras, chooses the staff id and title, applies the colours from preferences,
 * and then calls getSummaryList. That method sends a single request through General_AsyncTask. The
 * rows come back to onAsyncTaskFinished, which binds them to Monthly_Summary_Adaptor. A local
 * report also needs a network connection.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import com.galretra.adaptor.Monthly_Summary_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Day-by-day summary (visits, sites, tour start/end, sale, collection, expense, order) from the
 * server. There is no local summary table, so "My Own" (DataFrom "L") asks for the own Staff_ID.
 */
public class Datewise_Summary_Activity extends Activity implements MyAsyncTask
{
	LinearLayout root;
	RelativeLayout top_bar_layout;
	FrameLayout footer_bar_layout;
	TextView txtTitle,tv_NotFound;
	ListView listView;
	Monthly_Summary_Adaptor adapter;
	Isconnected checkinternet;
	SharedPreferences staffPreference;
	private Bundle extra;
	/**
	 * Replaced by the rows the server returns; nothing else changes it.
	 */
	private ArrayList<Map<String,String>> arrayList;

	/**
	 * Each of these falls back to "" when the caller leaves its extra out.
	 */
	String DataFrom="",REPORT_STAFF_NAME="",startDate="",endDate="";
	int REPORT_STAFF_ID=0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Datewise_Summary_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datewise_summary_activity);

		// The caller must start this screen with extras, since getExtras() is read without a
		// check.
		extra = getIntent().getExtras();
		startDate = (extra.getString("start_date")!=null)?extra.getString("start_date"):"";
		endDate = (extra.getString("end_date")!=null)?extra.getString("end_date"):"";
		DataFrom = (extra.getString("DataFrom")!=null)?extra.getString("DataFrom"):"";
		REPORT_STAFF_NAME = (extra.getString("REPORT_STAFF_NAME")!=null)?extra.getString("REPORT_STAFF_NAME"):"";
		// Defaults to 0 and is overwritten below when DataFrom is "L".
		REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		if(DataFrom.equalsIgnoreCase("L")){
			// equalsIgnoreCase also accepts "l"; the own report uses the Staff_ID saved at login,
			// and REPORT_STAFF_NAME is then ignored.
			REPORT_STAFF_ID = staffPreference.getInt("Staff_ID", 0);
			txtTitle.setText("My Datewise Summary \n"+startDate+"-"+endDate);
		}else{
			txtTitle.setText(REPORT_STAFF_NAME+"'s Datewise Summary \n"+startDate+"-"+endDate);
		}
		tv_NotFound = (TextView) findViewById(R.id.tv_NotFound);
		listView = (ListView) findViewById(R.id.listView);

		// A missing colour key gives 0 for that view.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		// Runs last, so every view exists before the result arrives.
		getSummaryList();
	}

	private void getSummaryList()
	{
		if(checkinternet.isConnected()){
			JSONObject json_param = new JSONObject();
			try {
				json_param.put("db_name", staffPreference.getString("db_name", "").trim());
				json_param.put("Staff_ID", REPORT_STAFF_ID);
				// The time suffixes make the range cover whole days; when startDate equals
				// endDate, the request spans that day from 00:00:00 to 23:59:59.
				json_param.put("From_Date", Utils.GetUSDateFormat(startDate)+" 00:00:00");
				json_param.put("To_Date", Utils.GetUSDateFormat(endDate)+" 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This activity is passed twice, once as the context and once as the MyAsyncTask that
			// receives the rows in onAsyncTaskFinished.
			new General_AsyncTask(this,"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_summarry_staff", json_param, this).execute();
		}else{
			// When offline no request is made, the list stays empty and tv_NotFound keeps its
			// layout state.
			Utils.CommanDialog(Datewise_Summary_Activity.this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		arrayList = result;
		// An empty result shows the shared "not found" text; the adapter is still set, so any
		// earlier rows are cleared.
		if(arrayList.size()>0){
			tv_NotFound.setVisibility(View.GONE);
		}else{
			tv_NotFound.setVisibility(View.VISIBLE);
			tv_NotFound.setText(getString(R.string.exps_not_found));
		}
		adapter = new Monthly_Summary_Adaptor(Datewise_Summary_Activity.this, arrayList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
