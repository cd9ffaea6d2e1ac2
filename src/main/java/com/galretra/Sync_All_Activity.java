/*
 * Serves as a sync control screen. Each button either starts a background Sync_Data task with a
 * mode string ("ALL_DOWN", "ALL_UP", "ALL_UPDATE", "ALL_NEW_DOWN" or "SYNC_ALL") or opens another
 * screen, and this activity is passed in as the OnTaskCompleted callback. onTaskCompleted reads
 * per-category messages and counts from Utils.sync_count_arraylist into five summary rows. The
 * "StaffMngrData" preferences are shared state: they supply the theme colours, the location
 * service mode, the logo and splash image URLs, and the staff and registration ids. Two inner
 * AsyncTasks do the rest: ProfileDataSync chains two web service calls, and DownLoadImages caches
 * the logo and splash images through SaveImages.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Implements both interfaces so one onClick switch serves every clickable view, and the same
 * object can be handed to Sync_Data as its completion callback.
 */
public class Sync_All_Activity extends Activity implements View.OnClickListener,
		OnTaskCompleted {
	/**
	 * The views come in pairs: textViewN shows a category's message and textViewNN its count.
	 * onTaskCompleted fills five categories, from leaves (1) through future tours (5).
	 */
	TextView txtTitle, textView1, textView11, textView2, textView22, textView3,
			textView33, textView4, textView44, textView5, textView55;
	/**
	 * These rows open the list screen for the category whose count they display.
	 */
	LinearLayout ll1, ll2, ll3, ll4, ll5;
	Button button1, button2, button3, button4, button5, button6, btnlocation,
			btnSyncProfile, btn_delete_loc, btn_dwn_cmp_logo, btn_SyncAll;
	private Button btn_Extract_Log;
	ScrollView scrollView1;
	DatabaseHandler db;
	private StaffManagemenApplication application;
	Isconnected checkinternet;
	FrameLayout footer_bar_layout;
	SharedPreferences staffPreference;
	RelativeLayout root, top_bar_layout;
	Help sHelp;
	PopupWindow pw;
	boolean click = true;
	private Context cntxt = null;

	/**
	 * Hold the image URLs read once in onCreate. The logo button handler may set them to null, and
	 * that null then persists for the life of this activity.
	 */
	private String logo_path, splash_path;
	/**
	 * These two strings are both the preference keys for the image URLs and the base names of the
	 * cached files, so Splash_Path maps to GalreTra_Temp/Splash_Path.png.
	 */
	private String Logo_Path = "Logo_Path";
	private String Splash_Path = "Splash_Path";

	/*** GOOGLE ANALYTIC FOR TRACKING ***/
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics sees the visible span of this
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Sync_All_Activity.this,
				"Sync_All_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_all_summary_screen);

		cntxt = this;

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = cntxt.getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);
		// Read only at creation, so a URL changed elsewhere while this screen exists is not seen
		// until the activity is recreated.
		logo_path = staffPreference.getString(Logo_Path, null);
		splash_path = staffPreference.getString(Splash_Path, null);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		btn_Extract_Log = (Button) findViewById(R.id.btn_Extract_Log);

		txtTitle.setText("Sync All");

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		ll4 = (LinearLayout) findViewById(R.id.ll4);
		ll5 = (LinearLayout) findViewById(R.id.ll5);

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		btnlocation = (Button) findViewById(R.id.btnlocation);
		btnSyncProfile = (Button) findViewById(R.id.btnSyncProfile);
		btn_delete_loc = (Button) findViewById(R.id.btn_delete_loc);
		btn_dwn_cmp_logo = (Button) findViewById(R.id.btn_dwn_cmp_logo);
		btn_SyncAll = (Button) findViewById(R.id.btn_SyncAll);

		// Hides the download button only when both URLs are null or blank. For example, a blank
		// logo with a set splash URL keeps the button visible.
		if (logo_path == null || logo_path.toString().trim().length() == 0) {
			if (splash_path == null || splash_path.toString().trim().length() == 0) {
				btn_dwn_cmp_logo.setVisibility(View.GONE);
			}
		}

		// An unset key defaults to 1, so a fresh install shows "New". The btnlocation case flips
		// the stored value between 1 and 0.
		if (staffPreference.getInt("servicelocation", 1) == 1) {

			btnlocation.setText("Location Service Type- New");

		} else {
			btnlocation.setText("Location Service Type- Old");

		}

		textView1 = (TextView) findViewById(R.id.textView1);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView22 = (TextView) findViewById(R.id.textView22);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView33 = (TextView) findViewById(R.id.textView33);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView44 = (TextView) findViewById(R.id.textView44);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView55 = (TextView) findViewById(R.id.textView55);

		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		ll5.setOnClickListener(this);

		btn_Extract_Log.setOnClickListener(this);

		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		btnSyncProfile.setOnClickListener(this);
		btn_delete_loc.setOnClickListener(this);
		btnlocation.setOnClickListener(this);
		btn_dwn_cmp_logo.setOnClickListener(this);
		btn_SyncAll.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied in onResume rather than onCreate, so colours saved by other screens show on
		// return. The default 0 is a fully transparent colour int.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",
				0));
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
	public void onTaskCompleted(String result) {
		// Re-shows the summary that the upload, update, recent-download and delete cases hide
		// before their work starts.
		scrollView1.setVisibility(View.VISIBLE);
		// Each entry is a map with "Msg" and "Count" keys, matched by substring. A later entry
		// containing the same phrase overwrites the row, and an entry without "Msg" makes contains
		// throw a NullPointerException.
		for (int i = 0; i < Utils.sync_count_arraylist.size(); i++) {
			if (Utils.sync_count_arraylist.get(i).get("Msg")
					.contains("Leaves Downloaded")) {
				textView1.setText(Utils.sync_count_arraylist.get(i).get("Msg"));
				textView11
						.setText(Utils.sync_count_arraylist.get(i).get("Count"));
			}
			if (Utils.sync_count_arraylist.get(i).get("Msg")
					.contains("Com. Msg. Downloaded")) {
				textView2.setText(Utils.sync_count_arraylist.get(i).get("Msg"));
				textView22
						.setText(Utils.sync_count_arraylist.get(i).get("Count"));
			}
			if (Utils.sync_count_arraylist.get(i).get("Msg")
					.contains("Com. News Downloaded")) {
				textView3.setText(Utils.sync_count_arraylist.get(i).get("Msg"));
				textView33
						.setText(Utils.sync_count_arraylist.get(i).get("Count"));
			}
			if (Utils.sync_count_arraylist.get(i).get("Msg")
					.contains("Complains Downloaded")) {
				textView4.setText(Utils.sync_count_arraylist.get(i).get("Msg"));
				textView44
						.setText(Utils.sync_count_arraylist.get(i).get("Count"));
			}
			if (Utils.sync_count_arraylist.get(i).get("Msg")
					.contains("FutureTour Downloaded")) {
				textView5.setText(Utils.sync_count_arraylist.get(i).get("Msg"));
				textView55
						.setText(Utils.sync_count_arraylist.get(i).get("Count"));
			}

		}
	}

	@Override
	public void onClick(View v) {

		// The view id selects the action. Cases with no network guard only navigate or call local
		// helpers.
		switch (v.getId()) {
			case R.id.ll1:
				Utils.WithoutFinishAcivity(Sync_All_Activity.this,
						Leave_Application_Activity.class);
				break;
			case R.id.ll2:
				// Common_View is reused for both message lists: "Com_Msg" here and "Com_News" in
				// ll3, both read-only with no extra field.
				Intent i2 = new Intent(Sync_All_Activity.this, Common_View.class);
				i2.putExtra("Com_title", "Official Message");
				i2.putExtra("Com_table_name", "Com_Msg");
				i2.putExtra("Com_isEditable", false);
				i2.putExtra("isExtraField_Req", 0);
				i2.putExtra("Ext_Lbl1", "");
				startActivity(i2);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
			case R.id.ll3:
				Intent i3 = new Intent(Sync_All_Activity.this, Common_View.class);
				i3.putExtra("Com_title", "Company News");
				i3.putExtra("Com_table_name", "Com_News");
				i3.putExtra("Com_isEditable", false);
				i3.putExtra("isExtraField_Req", 0);
				i3.putExtra("Ext_Lbl1", "");
				startActivity(i3);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
				break;
			case R.id.ll4:
				Utils.WithoutFinishAcivity(Sync_All_Activity.this,
						View_Complains_Activity.class);
				break;
			case R.id.ll5:
				Utils.WithoutFinishAcivity(Sync_All_Activity.this,
						View_Route.class);
				break;
			// Network cases check connectivity first. When offline, only the error dialog appears
			// and no task starts.
			case R.id.button1:
				// All Data Download
				if (checkinternet.isConnected()) {
					// Unlike buttons 2, 4 and 5, the full download leaves the previous summary
					// visible while it runs.
					new Sync_Data(Sync_All_Activity.this, "ALL_DOWN",
							Sync_All_Activity.this).execute();
				} else {
					Utils.CommanDialog(Sync_All_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
				break;
			case R.id.button2:
				scrollView1.setVisibility(View.GONE);
				// All Data Upload
				if (checkinternet.isConnected()) {
					new Sync_Data(Sync_All_Activity.this, "ALL_UP",
							Sync_All_Activity.this).execute();
				} else {
					Utils.CommanDialog(Sync_All_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
				break;
			case R.id.button3:
				// Without Sync
				Utils.WithoutFinishAcivity(Sync_All_Activity.this,
						Sync_Activity.class);
				break;
			case R.id.button4:
				scrollView1.setVisibility(View.GONE);
				// Update E-Information
				if (checkinternet.isConnected()) {
					new Sync_Data(Sync_All_Activity.this, "ALL_UPDATE",
							Sync_All_Activity.this).execute();
				} else {
					Utils.CommanDialog(Sync_All_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
				break;
			case R.id.button5:
				scrollView1.setVisibility(View.GONE);
				// Recent Downloads
				if (checkinternet.isConnected()) {
					new Sync_Data(Sync_All_Activity.this, "ALL_NEW_DOWN",
							Sync_All_Activity.this).execute();
				} else {
					Utils.CommanDialog(Sync_All_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
				break;
			case R.id.button6:
				Utils.DispNotificationID(Sync_All_Activity.this);
				break;
			case R.id.btn_Extract_Log:
				Utils.extractLogToFile(Sync_All_Activity.this);
				break;
			case R.id.btnSyncProfile:
				UpdatePrefVariables();

				break;
			case R.id.btn_delete_loc:
				scrollView1.setVisibility(View.GONE);
				if (checkinternet.isConnected()) {
					// Runs directly on the main thread rather than in a background task, and only
					// when a connection is reported.
					db.Delete_OldData("", "19");
				} else {
					Utils.CommanDialog(Sync_All_Activity.this,
							getString(R.string.network_error), "Network Error",
							false);
				}
				break;

			case R.id.btnlocation:

				// commit writes synchronously, so the new mode is stored before setAlarm is
				// called. The label and toast then report the new mode.
				if (staffPreference.getInt("servicelocation", 1) == 1) {
					staffPreference.edit().putInt("servicelocation", 0).commit();
					btnlocation.setText("Location Service Type- Old");
					Utils.setAlarm(Sync_All_Activity.this);
					Toast.makeText(Sync_All_Activity.this,
							"Old Location service started", Toast.LENGTH_SHORT)
							.show();

				} else {
					staffPreference.edit().putInt("servicelocation", 1).commit();
					Utils.setAlarm(Sync_All_Activity.this);
					btnlocation.setText("Location Service Type- New");

					Toast.makeText(Sync_All_Activity.this,
							"New Location service started", Toast.LENGTH_SHORT)
							.show();

				}

				break;

			case R.id.btn_dwn_cmp_logo:

				// A blank URL deletes any cached file for that image and nulls the field, so it is
				// skipped below. For example, with a blank logo and a set splash URL,
				// Logo_Path.png is removed and only the splash image is fetched.
				if (logo_path == null
						|| logo_path.toString().trim().length() == 0) {
					String old_path = getFilesDir().getPath()
							+ "/GalreTra_Temp/" + Logo_Path + ".png";
					File file_old = new File(old_path);
					if (file_old.exists()) {
						file_old.delete();
					}
					logo_path = null;
				}

				if (splash_path == null
						|| splash_path.toString().trim().length() == 0) {
					String old_path = getFilesDir().getPath()
							+ "/GalreTra_Temp/" + Splash_Path + ".png";
					File file_old = new File(old_path);
					if (file_old.exists()) {
						file_old.delete();
					}
					splash_path = null;
				}

				// Starts the task only if at least one URL survived the checks above.
				if (logo_path != null || splash_path != null) {
					new DownLoadImages(logo_path, splash_path).execute();
				}

				break;

			case R.id.btn_SyncAll:
				DialogBox();
				break;

			default:
				break;
		}

	}

	/**
	 * Gates the profile task on connectivity. This error uses the title "Connection Error" instead
	 * of "Network Error".
	 */
	private void UpdatePrefVariables() {
		if (checkinternet.isConnected()) {
			new ProfileDataSync().execute();
		} else {
			Utils.CommanDialog(Sync_All_Activity.this,
					getString(R.string.network_error), "Connection Error",
					false);
		}
	}

	/**
	 * Reads the ids on the UI thread in onPreExecute, calls the web services off it, then reports
	 * the result in a dialog.
	 */
	public class ProfileDataSync extends AsyncTask<Void, Void, Integer> {

		MyCustomProgressDialog dialog;

		String db_name = "";
		int staff_id = 0, Fk_Reg_ID = 0;

		@Override
		protected void onPreExecute() {
			// Unset preferences fall back to 0 and "" and are passed on unchanged to the web
			// service helpers.
			staff_id = staffPreference.getInt("Staff_ID", 0);
			Fk_Reg_ID = staffPreference.getInt("Fk_Reg_ID", 0);
			db_name = staffPreference.getString("db_name", "");

			dialog = new MyCustomProgressDialog(Sync_All_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// The item setup call runs only when the profile call returns 1, so a final 1 means
			// both calls returned 1. Any other first result is reported as "Server Error".
			int result = Utils.GetPerfFromWS(staff_id, Fk_Reg_ID, db_name,
					Sync_All_Activity.this);
			if (result == 1) {
				result = Utils.GetItemSetUpFromWS(db_name,
						Sync_All_Activity.this);
			}
			return result;
		}

		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// The Integer result is unboxed against the int literal, so this compares numeric
			// values rather than references.
			if (result == 1) {
				Utils.CommanDialog(Sync_All_Activity.this,
						"Profile Sync Successfully", "Success Message", false);
			} else {
				Utils.CommanDialog(Sync_All_Activity.this, "Server Error",
						"Error Message", false);
			}
		}
	}

	/**
	 * Keeps its own copies of the URLs passed in at construction, shadowing the activity's fields
	 * of the same names.
	 */
	public class DownLoadImages extends AsyncTask<Void, Void, Void> {

		MyCustomProgressDialog dialog;

		String logo_path, splash_path;

		public DownLoadImages(String logo_path, String splash_path) {
			this.logo_path = logo_path;
			this.splash_path = splash_path;
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Sync_All_Activity.this);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The blank check is repeated here, so the task skips empty URLs even if constructed
			// with them directly.
			if (logo_path != null && logo_path.trim().length() > 0) {
				SaveImages(logo_path, Logo_Path);
			}

			if (splash_path != null && splash_path.trim().length() > 0) {
				SaveImages(splash_path, Splash_Path);
			}

			return null;
		}

		/**
		 * The dialog is dismissed whether or not the images saved, because SaveImages handles its
		 * own exceptions and no result is passed back.
		 */
		protected void onPostExecute(Void result) {
			dialog.dismiss();
		}
	}

	/**
	 * Downloads the image at the URL, re-encodes it as PNG (the quality value is ignored for PNG),
	 * and writes it to files/GalreTra_Temp/<image_name>.png. It does network I/O on the calling
	 * thread, so it must run off the UI thread.
	 */
	public void SaveImages(String Image_path, String image_name) {
		try {
			// If decoding returns null, the compress call throws and the catch below logs it. The
			// existing file is left in place in that case, because deletion happens only after a
			// successful decode.
			Bitmap bitmap = BitmapFactory.decodeStream(new URL(Image_path)
					.openStream());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
			byte[] byteArray = stream.toByteArray();

			// Creates the cache folder on first use. It sits under internal storage, so the files
			// belong to this app.
			File myDir = new File(getFilesDir(), "GalreTra_Temp");
			if (!myDir.exists()) {
				myDir.mkdirs();
			}

			File imageFile = new File(myDir, image_name + ".png");

			// Deletes any previous file so the new bytes fully replace it rather than mixing with
			// old content.
			if (imageFile.exists()) {
				imageFile.delete();
			}

			FileOutputStream out = new FileOutputStream(imageFile);
			out.write(byteArray);
			out.close();

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();

		}
	}

	/**
	 * Asks for confirmation before the full sync. The Yes handler starts the "SYNC_ALL" task
	 * without the connectivity check the other sync buttons perform.
	 */
	private void DialogBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Good Internet Connectivity Required,\nIf Signal are Weak Come Out In Open Space. \nDo you want to Sync All?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Closes the dialog before starting the task, so the task's own progress
						// UI is not covered by it.
						dialog.cancel();
						new Sync_Data(Sync_All_Activity.this, "SYNC_ALL",
								Sync_All_Activity.this).execute();
					}
				});
		final AlertDialog alert = builder.create();
		// Set after create and before show, so the style's enter and exit animations apply to this
		// dialog.
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.show();
	}
}
