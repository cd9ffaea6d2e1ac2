/*
 * Shows an info screen with a release timestamp, the install date, the app and database versions,
 * the stored registration date, and three HTML text blocks for company, help and other info. When
 * a connection is present, onCreate starts GetInfo. GetInfo posts a fixed db_name to the settings
 * endpoint on a background thread and copies the three fields from the parsed JSON into instance
 * fields. Its onPostExecute then saves them to the StaffMngrData preferences and renders them.
 * Offline, the same three blocks are read back from those preferences, so the screen shows what
 * the last online visit stored. onResume applies theme colours kept in the same preferences file.
 */
package com.galretra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info_Activity extends Activity implements View.OnClickListener {
	FrameLayout footer_bar_layout, imgPhoto;
	RelativeLayout top_bar_layout, root;
	TextView tv_version_info, tv_registration_date, txtCompInfo, txtHelpInfo,
			txtOtherInfo;
	JSONArray sArray;
	TextView txtTitle;
	DatabaseHandler db;
	ProgressBar progressBar1;
	JSONObject sObject;
	String info_url = "";
	SharedPreferences.Editor sPrefEditor;
	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * GetInfo fills these on its worker thread and onPostExecute reads them on the UI thread.
	 * AsyncTask makes the background writes visible to onPostExecute.
	 */
	String responseString = "", company_info = "", help_info = "",
			other_info = "";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(Info_Activity.this).reportActivityStart(
				this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Info_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Info_Activity.this).reportActivityStop(
				this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
		checkinternet = new Isconnected(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Info");

		tv_version_info = (TextView) findViewById(R.id.tv_version_info);
		// A fixed epoch-millisecond value shown as the release date. SimpleDateFormat uses the
		// device's default time zone, so the shown clock time shifts with the zone.
		long longv = 1736565850418L;
		Date date = new Date(longv);
		// hh with aa gives a 12-hour clock with an AM/PM marker, for example 03:07:09 PM rather
		// than 15:07:09.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
		String dateString = sdf.format(date);

		tv_version_info.setText("Rel.Dt.:- " + dateString + "\nInst.Dt.:- "
				+ Utils.GetAppInstallDate(Info_Activity.this) + ",\nVer :- "
				+ Utils.GetAppversion(Info_Activity.this) + ", DB Ver:- "
				+ db.GetDBVersion());

		txtCompInfo = (TextView) findViewById(R.id.info_activity_txtCompanyInfo);
		txtHelpInfo = (TextView) findViewById(R.id.info_activity_txtHelpInfo);
		txtOtherInfo = (TextView) findViewById(R.id.info_activity_txtOtherInfo);

		tv_registration_date = (TextView) findViewById(R.id.tv_registration_date);
		// Mode 0 is MODE_PRIVATE. This one file holds the registration date, the cached info
		// blocks and the theme colours read in onResume.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();
		tv_registration_date.setText(Html.fromHtml(staffPreference.getString(
				"Regis_Date", "")));

		// Only the online branch starts the fetch, and the cached values below are loaded only
		// offline. So while the request is in flight, the three info views keep their layout text.
		if (checkinternet.isConnected()) {
			info_url = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_app_setting";
			new GetInfo().execute();

		} else {
			txtCompInfo.setText(Html.fromHtml(staffPreference.getString(
					"company_info", "")));
			txtHelpInfo.setText(Html.fromHtml(staffPreference.getString(
					"help_info", "")));
			txtOtherInfo.setText(Html.fromHtml(staffPreference.getString(
					"other_info", "")));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are stored as ints, and a missing key yields 0, which is fully transparent.
		// Running this in onResume makes theme changes saved elsewhere show when the user returns.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",
				0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(Info_Activity.this);
	}

	@Override
	public void onClick(View v) {

	}

	public class GetInfo extends AsyncTask<Void, String, Void> implements
			DialogInterface.OnCancelListener {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Connectivity is checked again on the worker thread because it may have changed
				// since onCreate started the task.
				if (checkinternet.isConnected()) {
					HttpRequest sHttpRequest = new HttpRequest();
					JSONObject dataobj = new JSONObject();
					dataobj.put("db_name", "Agent_Android_Web");
					String response = sHttpRequest.sendJSONObjectPost(
							info_url, dataobj);
					// RegisterUserJson turns the raw response into a JSONObject. Each field is
					// copied only if its key exists, so an absent key leaves the earlier value,
					// which is empty on a first run.
					sObject = sHttpRequest.RegisterUserJson(response);
					if (responseString != null) {
						if (sObject.has("company_info")) {
							company_info = sObject.getString("company_info");
						}
						if (sObject.has("help_info")) {
							help_info = sObject.getString("help_info");
						}
						if (sObject.has("other_info")) {
							other_info = sObject.getString("other_info");
						}
					}
				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Connectivity is checked a third time. If it dropped meanwhile, nothing is saved or
			// shown. Otherwise the strings are committed synchronously for later offline visits
			// and then rendered as HTML.
			if (checkinternet.isConnected()) {
				sPrefEditor.putString("company_info", company_info);
				sPrefEditor.putString("help_info", help_info);
				sPrefEditor.putString("other_info", other_info);
				sPrefEditor.commit();

			
				txtCompInfo.setText(Html.fromHtml(company_info));
				txtHelpInfo.setText(Html.fromHtml(help_info));
				txtOtherInfo.setText(Html.fromHtml(other_info));
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

}
