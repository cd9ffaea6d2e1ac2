/*
 * Shows a list of detail rows passed in by the launching intent. onCreate parses the "jsonOBJ"
 * extra as a JSON array, turns it into a list of string maps through Utils.getArrayListFromJSON
 * and hands that list to Order_Detail_Adaptor for the list view. onResume then colours the bars,
 * the root and the title from values saved in the "StaffMngrData" preferences, which relies on the
 * views found in onCreate. onStart and onStop report the screen to Google Analytics, and the OK
 * button closes it.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.Context;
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
import com.galretra.R;
import com.galretra.adaptor.Order_Detail_Adaptor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Detail_View_Activity extends Activity implements View.OnClickListener {

	JSONArray jsonArray;
	ListView listview;
	Order_Detail_Adaptor detail_report_adaptor;
	private Bundle extra;
	String avoid_tag = "";
	TextView txtTitle, html_string;

	String[] spilted_string;




	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	private ArrayList<Map<String, String>> Detail_Report;

	/*add for google analytic*/

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics sees when the screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Detail_View_Activity");

	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	Button btn_Ok;

	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view_screen);
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		html_string = (TextView) findViewById(R.id.html_string);
		listview = (ListView) findViewById(R.id.listview1);
		btn_Ok = (Button) findViewById(R.id.btn_Ok);


		extra = getIntent().getExtras();
		// With no extras, the title keeps its layout text and the list gets no adapter, so it
		// shows empty.
		if (extra != null) {
			// For example, a Title of "Order" is shown as "Order Detail".
			txtTitle.setText(extra.getString("Title") + " Detail");
			avoid_tag = extra.getString("Avoid");


			try {

				// A string that does not parse as a JSON array is caught below, leaving the list
				// without an adapter while the rest of the screen still works.
				jsonArray = new JSONArray(extra.getString("jsonOBJ"));

				Detail_Report = Utils.getArrayListFromJSON(jsonArray);
				detail_report_adaptor = new Order_Detail_Adaptor(Detail_View_Activity.this,
						Detail_Report);
				listview.setAdapter(detail_report_adaptor);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		btn_Ok.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are read on every resume, so changes saved elsewhere show when the user returns;
		// a missing key gives 0, which is a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt(Constants.MENU_IC_BG_COLOR, 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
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

			// Only the OK button is registered with this listener.
			case R.id.btn_Ok:
				finish();
				break;

		}

	}

}
