/*
 * Shows a list of strings from the launching intent as one HTML paragraph in a text view, instead
 * of a list view. onCreate reads the "jsonOBJ" extra as a serialized ArrayList of strings, joins
 * the entries with line breaks and renders them with Html.fromHtml. onResume reapplies the colours
 * saved in the "StaffMngrData" preferences. onStart and onStop report the screen to Google
 * Analytics, and the OK button closes it with a slide animation.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class Detail_View_Activity_Collection extends Activity implements View.OnClickListener {


	private ArrayList<String> arrayList;
	JSONObject jsonObj;
	private Bundle extra;
	String avoid_tag = "";
	TextView tv_title, html_string;
	String Type;

	String[] spilted_string;


	RelativeLayout top_bar_layout, root;

	FrameLayout footer_bar_layout;


	/*add for google analytic*/

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Detail_View_Activity_Collection");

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
		setContentView(R.layout.detail_view_screen_new);
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_title = (TextView) findViewById(R.id.top_bar_txtTitle);
		html_string = (TextView) findViewById(R.id.html_string);

		btn_Ok = (Button) findViewById(R.id.btn_Ok);


		extra = getIntent().getExtras();
		if (extra != null) {
			// For example, a Title of "Orders" becomes "Orders Detail".
			tv_title.setText(extra.get("Title").toString() + " Detail");
			avoid_tag = extra.getString("Avoid");

			// Each entry becomes its own line of the HTML paragraph
			arrayList = (ArrayList<String>) extra.getSerializable("jsonOBJ");
			// For example, entries "A" and "B" build "<p>A<br>B<br></p>", with a break after the
			// last entry too.
			String str = "<p>";
			for (String val : arrayList) {
				str = str + val + "<br>";
			}
			str = str + "</p>";
			// Html.fromHtml also reads markup inside the entries, so tags in an entry are shown as
			// formatting and not as text.
			html_string.setText(Html.fromHtml(str));

			// The listener is set only in this branch, so when the intent has no extras the OK
			// button has no click handler.
			btn_Ok.setOnClickListener(this);

		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		// Uses the same preference keys as the list detail screen, but here the root is a
		// RelativeLayout.
		root.setBackgroundColor(staffPreference.getInt(Constants.MENU_IC_BG_COLOR, 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		tv_title.setTextColor(staffPreference.getInt("Top_FC", 0));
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

			case R.id.btn_Ok:
				finish();
				// Called right after finish, so the slide animations replace the default exit
				// transition.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;

		}

	}

}
