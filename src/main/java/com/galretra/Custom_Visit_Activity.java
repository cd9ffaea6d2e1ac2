/*
 * Shows a custom visit form, stored as HTML in preferences, inside a WebView, and saves what the
 * page submits as an Entry_Master row. onCreate takes a serialized list of ContentValues from the
 * intent and copies its first element into values. The page calls showToast through the
 * AndroidFunction bridge, which posts to the main thread to add the submitted text to values,
 * insert the row, and start a sync when auto-sync on save is on and a connection exists. When that
 * sync completes, onTaskCompleted closes the screen.
 */
package com.galretra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.ArrayList;

public class Custom_Visit_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	Button btn_help;
	private WebView Wv;
	Isconnected checkinternet;

	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	DatabaseHandler db;
	Help sHelp;
	private StaffManagemenApplication application;
	private Bundle extra;
	/**
	 * Base row for the insert, copied from the first element of the Values extra.
	 */
	ContentValues values;
	ArrayList<ContentValues> temp_Array;

	String temp_string = "";
	TextView txtTitle;

	LinearLayout ext_layout;
	RelativeLayout top_bar_layout;
	FrameLayout footer_bar_layout;
	RelativeLayout root;

	/**
	 * Created with the activity on the main thread; showToast uses it to move database and UI work
	 * off the JavaScript bridge thread.
	 */
	final Handler myHandler = new Handler();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Custom_Visit_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_visit_screen);

		extra = getIntent().getExtras();
		if (extra != null) {
			temp_Array = new ArrayList<ContentValues>();
			// Replaces the empty list made above with the Values extra; element 0 must exist,
			// because its copy becomes the row that showToast inserts.
			temp_Array = (ArrayList<ContentValues>) extra.getSerializable("Values");

			values = new ContentValues(temp_Array.get(0));

		}

		checkinternet = new Isconnected(getApplicationContext());
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();

		// The form's HTML comes from preferences; with no saved value the page is empty.
		temp_string = staffPreference.getString("Custom_Visit_Html", "");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Custom Visit");

		Wv = (WebView) findViewById(R.id.webView1);

		JavaScriptInterface javaScriptInterface = new JavaScriptInterface(Custom_Visit_Activity.this);

		Wv.getSettings().setJavaScriptEnabled(true);
		// Scripts in the page reach showToast as AndroidFunction.showToast.
		Wv.addJavascriptInterface(javaScriptInterface, "AndroidFunction");

		// Loads the stored HTML as a string with an empty base URL.
		Wv.loadDataWithBaseURL("", temp_string, "text/html", "UTF-8", "");

		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));

	}

	public class JavaScriptInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		/** Save the visit sent from the web page, sync it and show it as a toast */
		@JavascriptInterface
		public void showToast(final String toast) {

			// Bridge calls arrive off the main thread, so the insert, alert and sync run through
			// myHandler, while the toast below is shown right away with the submitted text.
			myHandler.post(new Runnable() {

				@Override
				public void run() {
					// The submitted text is stored under Custom_Visit_str on top of the intent's
					// values before the row is inserted.
					values.put("Custom_Visit_str", toast);
					db.InsertData("Entry_Master", values);

					// Sync with tag "03" needs both a connection and Auto_Sync_On_Save equal to 1
					// (default Utils.PREF_VISI_DEFAULT); in every other case, even online with
					// auto-sync off, the internet settings alert appears.
					if (checkinternet.isConnected()
							&& staffPreference.getInt("Auto_Sync_On_Save", Utils.PREF_VISI_DEFAULT) == 1) {
						new Sync_Data(Custom_Visit_Activity.this, "03", Custom_Visit_Activity.this).execute();

					} else
						Utils.showInternetSettingsAlert(Custom_Visit_Activity.this, true);
				}

			});

			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation through an exit dialog with the "YN" option instead of
		// closing at once.
		Utils.ExitFromScreen(Custom_Visit_Activity.this, getResources().getString(R.string.exit_screen_message), "YN",
				true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help:

			// Help topic 2 belongs to this screen.
			Utils.DisplayHelpFromTable(Custom_Visit_Activity.this, 2);

			break;

		default:
			break;
		}
	}

	@Override
	public void onTaskCompleted(String response) {
		// Closes the screen once the sync started after saving completes.
		Utils.FinishAcivity(Custom_Visit_Activity.this);
	}

}
