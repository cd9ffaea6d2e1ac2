/*
 * Lets a staff member change their password. onClick first checks the three password fields. It
 * then compares the old password with the copy saved under "password" in the StaffMngrData
 * preferences. ResetPassTask starts only when a network connection is present. The task posts the
 * database name, staff id and new password as JSON. On a 200 reply it saves the new password to
 * the same preference, so the next change is checked against it, and shows the result in a dialog.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import org.json.JSONObject;

public class Change_Password_Activity extends Activity implements
		View.OnClickListener {

	private EditText edtUNAme, edtOldPass, edtNewPass, edtReNewPass;
	private Button btnReset;
	Button btn_help;

	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	RelativeLayout top_bar_layout;
	TextView txtTitle;
	int staff_id = 0;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	RelativeLayout root;
	FrameLayout footer_bar_layout;
	int status = 0;
	String db_name = "";
	Isconnected checkinternet;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);		
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Change_Password_Activity");		
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		// Read once at creation. If the keys are missing they default to 0 and "", and these
		// values are sent with the request.
		staff_id = staffPreference.getInt("Staff_ID", 0);
		db_name = staffPreference.getString("db_name", "");

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Change Password");

		edtUNAme = (EditText) findViewById(R.id.change_pass_activity_edtUName);
		edtOldPass = (EditText) findViewById(R.id.change_pass_activity_edtOldPass);
		edtNewPass = (EditText) findViewById(R.id.change_pass_activity_edtNewPass);
		edtReNewPass = (EditText) findViewById(R.id.change_pass_activity_edtReNewPass);
		btnReset = (Button) findViewById(R.id.btn_Reset);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		// Prefills the user name from preferences. It is not part of the reset request.
		edtUNAme.setText(staffPreference.getString("user_name", ""));
		btnReset.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours are reapplied on each resume. A missing key gives 0, which is transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Reset:

			// All empty fields are gathered into one message. Trimming means input made only of
			// spaces counts as empty.
			StringBuilder builder = new StringBuilder();
			if (edtOldPass.getText().toString().trim().length() == 0)
				builder.append("Please enter old password \n");
			if (edtNewPass.getText().toString().trim().length() == 0)
				builder.append("Please enter new password \n");
			if (edtReNewPass.getText().toString().trim().length() == 0)
				builder.append("Please enter re password");

			// Checks run in order: missing fields, wrong old password, mismatched new passwords,
			// then connectivity. Only the first failure is shown.
			if (builder.toString().trim().length() > 0)
				Utils.CommanDialog(Change_Password_Activity.this, builder.toString(), "", false);
			else if(!edtOldPass.getText().toString().trim().equals(staffPreference.getString("password", "")))
				Utils.CommanDialog(Change_Password_Activity.this, "Old password is not valid", "Alert", false);
			else if (!edtNewPass.getText().toString().trim()
					.equals(edtReNewPass.getText().toString().trim()))
				Utils.CommanDialog(Change_Password_Activity.this, "New Password does not match", "Alert", false);
			else 
				if(checkinternet.isConnected())
				new ResetPassTask().execute();
				else Utils.CommanDialog(this, getString(R.string.network_error),"Alert", false);
			break;			
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this,18);
			break;			
		}
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(this);
	}

	/**
	 * Returns 1 on success and 2 on any failure.
	 */
	public class ResetPassTask extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		String new_pass = "", response = "";

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Change_Password_Activity.this);
			dialog.show();
			// The new password is read here because onPreExecute runs on the UI thread.
			// doInBackground must not touch views.
			new_pass = edtNewPass.getText().toString().trim();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Starts at 2, so an exception path returns failure. This covers a network error or a
			// non-numeric reply that Integer.valueOf rejects.
			int status = 2;
			HttpRequest hRequest;
			try {
				hRequest = new HttpRequest();
				JSONObject jParam = new JSONObject();
				jParam.put("db_name", db_name);
				jParam.put("password", new_pass);
				jParam.put("Staff_ID", staff_id);
				response = hRequest.sendJSONPost(
						"http://service.example/staff_care_wcf_ws/RestServiceImpl.svc/reset_password",
						jParam);
				// The reply body is treated as a numeric status. For example, "200" maps to 1 and
				// "500" maps to 2.
				status = Integer.valueOf(response);
				if (status == 200) {
					status = 1;
					// The saved password is replaced only after the server confirms. commit writes
					// synchronously, which here happens off the UI thread.
					sPrefEditor.putString("password", new_pass);
					sPrefEditor.commit();
				} else
					status = 2;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// Fields are cleared only on success. After a failure the input stays so the user can
			// retry.
			if (result == 1) {
				Utils.CommanDialog(Change_Password_Activity.this, "Password Change successfully", "Success", false);					
				edtOldPass.setText("");
				edtNewPass.setText("");
				edtReNewPass.setText("");
			} else
				Utils.CommanDialog(Change_Password_Activity.this, "Server Error", "Alert", false);				
			
		}
	}
}
