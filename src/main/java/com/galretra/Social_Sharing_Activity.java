/*
 * Lists the share items from the local App_Share_Master table and lets the user send one through
 * the system chooser. onResume rebuilds the list from the database every time. The sync button
 * runs Sync 50. Its completion rebuilds the list and then starts DownLoadImages, which caches
 * missing images on external storage and rebuilds the list again. Share sends the cached file
 * through a FileProvider URI for image rows and the detail text for all others.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Social_Sharing_List_Adaptor;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Images and messages the company gives out for sharing (App_Share_Master, Sync 50). Type "I" rows
 * carry an image URL in detail, cached as GalreTra_Temp/&lt;title&gt;.png where the adaptor reads it;
 * type "T" rows carry the text. A tap shares the row through the chooser.
 */
public class Social_Sharing_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	DatabaseHandler db;
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	Isconnected checkinternet;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout;
	TextView txtTitle, tv_itemCount, tv_entries_notfound;
	Button btn_sync;
	ListView listView;
	Social_Sharing_List_Adaptor adapter;
	/**
	 * Replaced, not cleared, by every GetShareList. The click listener and DownLoadImages read the
	 * field at use time, so they always see the latest list.
	 */
	ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Social_Sharing_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_sharing_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		// The table is made by the first Sync 50; until then the list reads it empty.
		db.CeateApp_Share_MasterTable();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Share");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		listView = (ListView) findViewById(R.id.lv_entries);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the current arrayList, which is the list the adapter was built
				// from, so the two stay in step.
				Share(arrayList.get(position));
			}
		});
		btn_sync.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Reloading here picks up rows and image files that changed while the screen was away.
		GetShareList();
	}

	/**
	 * A new adapter is built on each call instead of notifying the old one, so the list view
	 * always matches arrayList. The empty message shows when the table has no rows.
	 */
	private void GetShareList() {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getAppShareDetails()));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		adapter = new Social_Sharing_List_Adaptor(this, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());
	}

	private File GetImageFile(String title) {
		// The path depends only on the title, so rows with the same title share one file.
		File dir = new File(Environment.getExternalStorageDirectory().toString(), "GalreTra_Temp");
		return new File(dir, title + ".png");
	}

	private void Share(Map<String, String> row) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// Any type other than I, including T, is shared as plain text from detail.
		if (row.get("type").equalsIgnoreCase("I")) {
			File file = GetImageFile(row.get("title"));
			if (!file.exists()) {
				Utils.showToast(this, "Image not downloaded yet, please sync.");
				return;
			}
			// The authority must match a FileProvider declared in the manifest whose paths cover
			// the GalreTra_Temp folder; otherwise getUriForFile throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(this, "com.galretra.provider", file);
			sendIntent.setType("image/png");
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sendIntent.putExtra(Intent.EXTRA_TEXT, row.get("title"));
			// Lets the chosen app read the content URI for the duration of the share.
			sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, row.get("detail"));
		}
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// This activity is the completion listener, so onTaskCompleted runs when the sync
				// ends.
				new Sync_Data(this, "50", this).execute();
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
		// The list is reloaded before downloading because DownLoadImages walks arrayList and must
		// see rows the sync just added. The response itself is ignored.
		GetShareList();
		new DownLoadImages().execute();
	}

	@Override
	public void onBackPressed() {
		// Back finishes at once, with no confirmation, unlike the entry screens.
		Utils.FinishAcivity(this);
	}

	/**
	 * Fetches the image of every "I" row whose file is not cached yet.
	 */
	public class DownLoadImages extends AsyncTask<Void, Void, Void> {
		MyCustomProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Social_Sharing_Activity.this);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < arrayList.size(); i++) {
				Map<String, String> row = arrayList.get(i);
				if (!row.get("type").equalsIgnoreCase("I"))
					continue;
				File imageFile = GetImageFile(row.get("title"));
				if (imageFile.exists())
					continue;
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(new URL(row.get("detail")).openStream());
					if (bitmap == null)
						continue;
					// The folder is created on the first write.
					imageFile.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(imageFile);
					// PNG is lossless, so the quality value 80 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
					out.close();
				} catch (Exception e) {
					// A failure on one row is logged, and the loop moves on to the next row.
					Log.e("Share Image", "" + e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Rebuilding the adapter redraws the rows whose images just arrived.
			GetShareList();
		}
	}
}
