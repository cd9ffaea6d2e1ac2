/*
 * Shows counts and totals of local data for today, this month or last month, chosen with a radio
 * group. Each choice and each resume reloads the rows from db.Get_Summary into arrayList and puts
 * them in a two-line list. A tap reads the row's ID and opens the matching screen after setting
 * the shared Utils.isFromSummary flag. The flag is cleared when an ID has no screen and when this
 * activity is destroyed.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.View_Pending_Collection;

import java.util.ArrayList;
import java.util.Map;

/**
 * Counts and totals of the local data (db.Get_Summary) for today, this month or last month. A tap
 * on a row opens the list it counts with Utils.isFromSummary set.
 */
public class Summary_Activity extends Activity implements RadioGroup.OnCheckedChangeListener {

	DatabaseHandler db;
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout;
	TextView txtTitle;
	RadioGroup radio_summary;
	ListView lv_summary;
	/**
	 * Replaced on every reload; the click handler reads it, so a position always refers to the
	 * list currently shown.
	 */
	ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
	/**
	 * 1 today, 2 this month, 3 previous month, as set by the radio buttons; it starts as today to
	 * match the button checked in onCreate.
	 */
	int sumry_type = 1;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Summary_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summary_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("View Summary");
		radio_summary = (RadioGroup) findViewById(R.id.radio_summary);
		lv_summary = (ListView) findViewById(R.id.lv_summary);

		// Checked before the listener is attached, so no load happens here; the first load comes
		// from onResume.
		radio_summary.check(R.id.radio_today);
		radio_summary.setOnCheckedChangeListener(this);

		lv_summary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row must carry a numeric ID column; it picks the screen in OpenList.
				OpenList(Integer.parseInt(arrayList.get(position).get("ID")));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloaded on every resume, so changes made in the opened lists show on return.
		GetSummary();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_today:
			sumry_type = 1;
			break;
		case R.id.radio_month:
			sumry_type = 2;
			break;
		case R.id.radio_prev_month:
			sumry_type = 3;
			break;
		}
		GetSummary();
	}

	private void GetSummary() {
		// The rows need "name" and "cnt_sum" columns for the two text lines.
		arrayList = Utils.getArrayListFromCursor(db.Get_Summary(sumry_type));
		SimpleAdapter adapter = new SimpleAdapter(this, arrayList, android.R.layout.simple_list_item_2,
				new String[] { "name", "cnt_sum" }, new int[] { android.R.id.text1, android.R.id.text2 });
		lv_summary.setAdapter(adapter);
	}

	/**
	 * The ids are those of the rows Get_Summary builds (1 visit … 12 pending collection).
	 */
	private void OpenList(int id) {
		// Set before the choice of screen is made; the default case clears it again, so it stays 1
		// only when a screen is actually opened.
		Utils.isFromSummary = 1;
		Intent intent = null;
		switch (id) {
		case 1:
			intent = new Intent(this, View_Entries_Activity.class);
			break;
		case 2:
			intent = new Intent(this, View_Complains_Activity.class);
			break;
		case 3:
			intent = new Intent(this, Leave_Application_Activity.class);
			break;
		case 4:
			// Cases 4 and 5 open the same read-only viewer and differ only in title and table.
			intent = new Intent(this, Common_View.class);
			intent.putExtra("Com_title", "Company News");
			intent.putExtra("Com_table_name", "Com_News");
			intent.putExtra("Com_isEditable", false);
			intent.putExtra("isExtraField_Req", 0);
			intent.putExtra("Ext_Lbl1", "");
			break;
		case 5:
			intent = new Intent(this, Common_View.class);
			intent.putExtra("Com_title", "Official Message");
			intent.putExtra("Com_table_name", "Com_Msg");
			intent.putExtra("Com_isEditable", false);
			intent.putExtra("isExtraField_Req", 0);
			intent.putExtra("Ext_Lbl1", "");
			break;
		case 6:
			intent = new Intent(this, Pending_Calls_Activity.class);
			break;
		case 7:
			intent = new Intent(this, Bulk_Sms_Activity.class);
			break;
		case 8:
			intent = new Intent(this, Prospective_Clients_Activity.class);
			break;
		case 9:
			intent = new Intent(this, My_Expence_Activity.class);
			break;
		case 10:
			intent = new Intent(this, Collection_List_Activity.class);
			break;
		case 11:
			intent = new Intent(this, My_Sales_Activity.class);
			break;
		case 12:
			intent = new Intent(this, View_Pending_Collection.class);
			// The DataFrom value is passed on unchanged to the pending collection report.
			intent.putExtra("DataFrom", "L");
			break;
		default:
			Utils.isFromSummary = 0;
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared flag so screens opened later from elsewhere do not see it as set.
		Utils.isFromSummary = 0;
	}

	@Override
	public void onBackPressed() {
		// Back closes the summary directly, with no confirmation.
		Utils.FinishAcivity(this);
	}
}
