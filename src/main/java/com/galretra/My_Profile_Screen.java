/*
 * Shows the logged-in staff member's name, ids and contact fields. They are built each time from
 * the login values in the StaffMngrData preferences and the matching row of the locally stored
 * staff list. GetProfile runs on every resume and again after Sync_Data reports back, so fresh
 * data shows without reopening the screen. The sync button only starts a download when Isconnected
 * reports a connection.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.ArrayList;
import java.util.Map;

/**
 * The signed-in staff member's own profile: the stored login values and the own row of
 * Staff_Master. Refresh downloads the profile (Sync 19) and the staff list (Sync 22) again.
 */
public class My_Profile_Screen extends Activity implements View.OnClickListener, OnTaskCompleted {

	/**
	 * db is the application's shared helper, fetched in onCreate; GetProfile relies on it being
	 * set before onResume runs.
	 */
	DatabaseHandler db;
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	Isconnected checkinternet;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout;
	TextView txtTitle, tv_name, tv_staff_id, tv_user_name, tv_department, tv_designation, tv_mobile1,
			tv_mobile2, tv_group_name;
	Button btn_sync;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "My_Profile_Screen");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("My Profile");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_staff_id = (TextView) findViewById(R.id.tv_staff_id);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_department = (TextView) findViewById(R.id.tv_department);
		tv_designation = (TextView) findViewById(R.id.tv_designation);
		tv_mobile1 = (TextView) findViewById(R.id.tv_mobile1);
		tv_mobile2 = (TextView) findViewById(R.id.tv_mobile2);
		tv_group_name = (TextView) findViewById(R.id.tv_group_name);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours are read again on every resume, so a change made elsewhere shows on
		// return; a missing key gives 0, a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		GetProfile();
	}

	private void GetProfile() {
		// Staff_ID 0 means no stored login; then no row matches and only the stored name and user
		// name are shown.
		int staff_id = staffPreference.getInt("Staff_ID", 0);
		String name = staffPreference.getString("Name", "");
		String department = "", designation = "", mobile1 = "", mobile2 = "";

		// The list holds the staff managed by this one as well; only the own row is used.
		ArrayList<Map<String, String>> staff_list = Utils.getArrayListFromCursor(db.get_filter_staff_list(0, 0, staff_id, ""));
		// If several rows match, the last one wins; if none does, name keeps its stored value and
		// the other fields stay empty.
		for (int i = 0; i < staff_list.size(); i++) {
			// Pk_PID comes back as a string, so the int id is turned into text before comparing;
			// for example 42 becomes "42".
			if (("" + staff_id).equals(staff_list.get(i).get("Pk_PID"))) {
				name = staff_list.get(i).get("Name");
				department = staff_list.get(i).get("Department");
				designation = staff_list.get(i).get("Designation");
				mobile1 = staff_list.get(i).get("MobileNo1");
				mobile2 = staff_list.get(i).get("MobileNo2");
			}
		}

		tv_name.setText("Name : " + name);
		tv_staff_id.setText("Staff ID : " + staff_id);
		tv_user_name.setText("User Name : " + staffPreference.getString("user_name", ""));
		tv_department.setText("Department : " + department);
		tv_designation.setText("Designation : " + designation);
		tv_mobile1.setText("Mobile No. 1 : " + mobile1);
		tv_mobile2.setText("Mobile No. 2 : " + mobile2);
		tv_group_name.setText("Organisation : " + staffPreference.getString("Group_Name", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// "19,22" asks Sync_Data for both downloads in one task, and this activity is
				// passed as the listener so onTaskCompleted can redraw.
				new Sync_Data(this, "19,22", this).execute();
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskCompleted(String response) {
		// The response text is not inspected; the screen is rebuilt from the database whatever the
		// sync returned.
		GetProfile();
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(this);
	}
}
