/*
 * Adds or edits one SMS template, a title and a message, in the Sms_Template table. The mode and
 * row id come from the static Utils.isFromEdit and Utils.pk_pid, set before this screen starts. In
 * edit mode onCreate loads the row into the fields once. Save requires both fields to be
 * non-empty, then updates or inserts the row and finishes. onDestroy resets the static mode flag.
 */
package com.galretra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.ArrayList;
import java.util.Map;

public class Add_Sms_Template_Activity extends Activity implements
		View.OnClickListener {

	RelativeLayout top_bar_layout, root;
	TextView txtTitle;
	SharedPreferences staffPreference;
	private StaffManagemenApplication application;
	Help sHelp;
	DatabaseHandler db;

	FrameLayout footer_bar_layout;

	private ArrayList<Map<String, String>> arrayList;
	EditText edt_title, edt_sms_text;
	Button btn_save;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Add_Sms_Template_Activity.this, "Add_Sms_Template_Activity");
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_sms_templates_screen);

		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sHelp = new Help(getApplicationContext());
		// The application object must be set before the next line reads the database helper from
		// it.
		application = (StaffManagemenApplication) this.getApplicationContext();
		db = application.getDbHelper();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		txtTitle.setText("Add Sms Templates");

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		edt_title = (EditText) findViewById(R.id.edt_title);
		edt_sms_text = (EditText) findViewById(R.id.edt_sms_text);

		btn_save = (Button) findViewById(R.id.btn_save);

		btn_save.setOnClickListener(this);

		// Loaded once, when the screen is made, so a pause and resume keeps unsaved edits.
		if (Utils.isFromEdit == 1) {

			GetTemplateById();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static flag so that the next time this screen opens it starts in add
		// mode; a screen recreated by a rotation stays in edit mode.
		if (!isChangingConfigurations())
			Utils.isFromEdit = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();	

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

	}

	/**
	 * Loads the template with id Utils.pk_pid. If several rows return, the last one fills the
	 * fields, and with no row the fields stay empty.
	 */
	private void GetTemplateById() {

		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getSmsTempLatesById(Utils.pk_pid)));

		if (arrayList.size() > 0) {

			for (int i = 0; i < arrayList.size(); i++) {

				edt_title.setText(arrayList.get(i).get("Sms_Title").toString());
				edt_sms_text
						.setText(arrayList.get(i).get("Sms_Text").toString());
			}
		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {
		case R.id.btn_save:
			// Disabled at once so a quick double tap cannot save twice, and enabled again when a
			// check fails.
			btn_save.setEnabled(false);

			// Only an empty field is rejected; text made only of spaces passes.
			if (edt_title.getText().toString().equals("")) {
				Toast.makeText(this, "Please Enter Sms Template Title!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (edt_sms_text.getText().toString().equals("")) {
				Toast.makeText(this, "Please Enter Sms Template Message!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {

				ContentValues values = new ContentValues();

				// Both values are stored exactly as typed, with no single-quote stripping.
				values.put("Sms_Title", edt_title.getText().toString());
				values.put("Sms_Text", edt_sms_text.getText().toString());

				// The same static flag that chose edit mode in onCreate decides between update and
				// insert.
				if (Utils.isFromEdit == 1) {
					db.UpdateDataById("Sms_Template", Utils.pk_pid, values);
				} else {
					db.InsertData("Sms_Template", values);
				}

				Utils.FinishAcivity(Add_Sms_Template_Activity.this);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		 // Back asks for confirmation through ExitFromScreen instead of closing right away.
		 Utils.ExitFromScreen(Add_Sms_Template_Activity.this, getResources().getString(R.string.exit_screen_message), "YN", true);
	      
	}
}
