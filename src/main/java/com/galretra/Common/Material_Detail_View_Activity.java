/*
 * Read-only list screen for one material movement entry. onCreate turns the "jsonOBJ" extra into a
 * list of row maps through Utils.getArrayListFromJSON and hands it to Material_Detail_Adaptor for
 * the list view. The only action is the OK button, which closes the screen. Colours come from
 * StaffMngrData on every onResume, so they follow theme changes made while the screen was hidden.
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
import com.galretra.adaptor.Material_Detail_Adaptor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Items and quantities of one material movement entry: extra "jsonOBJ" is the JSON array of its rows
 * (Item_Name, qty), "Title" the party name.
 */
public class Material_Detail_View_Activity extends Activity implements View.OnClickListener {

	JSONArray jsonArray;
	ListView listview;
	Material_Detail_Adaptor detail_report_adaptor;
	private Bundle extra;
	TextView txtTitle;
	RelativeLayout top_bar_layout;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	private ArrayList<Map<String, String>> Detail_Report;
	Button btn_Ok;
	SharedPreferences staffPreference;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Material_Detail_View_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.material_detail_view_activity);
		// MODE_PRIVATE is the same mode 0 the other screens use, so colours written elsewhere in
		// StaffMngrData are seen here.
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		listview = (ListView) findViewById(R.id.listview1);
		btn_Ok = (Button) findViewById(R.id.btn_Ok);

		extra = getIntent().getExtras();
		// Without extras the title keeps the layout's text and the list gets no adapter, so it
		// stays empty.
		if (extra != null) {
			// getString gives null for a missing key, and string concatenation prints it as
			// "null".
			txtTitle.setText(extra.getString("Title") + " Detail");
			try {
				// Malformed JSON throws JSONException, caught below; the list then has no adapter
				// and the screen shows only its title and OK button.
				jsonArray = new JSONArray(extra.getString("jsonOBJ"));
				Detail_Report = Utils.getArrayListFromJSON(jsonArray);
				detail_report_adaptor = new Material_Detail_Adaptor(Material_Detail_View_Activity.this, Detail_Report);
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
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		// The body uses the menu-icon background key from Constants; every key that was never
		// stored reads as 0, transparent.
		root.setBackgroundColor(staffPreference.getInt(Constants.MENU_IC_BG_COLOR, 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onClick(View v) {
		// Only btn_Ok is registered with this listener, so it is the only id that can reach the
		// switch.
		switch (v.getId()) {
			case R.id.btn_Ok:
				finish();
				break;
		}
	}
}
