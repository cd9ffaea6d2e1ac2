/*
 * Shows the items of one or more presentation categories as pages in a ViewPager. The caller
 * passes the chosen category ids as one comma-terminated string in checkdata and may set isrefresh
 * to have Glide's caches emptied first. LoadList queries the database for the items of those
 * categories, shows a not-found message when there are none and installs a fresh
 * Presentations_ImageView_Adaptor. onTaskCompleted runs LoadList again, and analytics screen start
 * and stop are reported in onStart and onStop.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Presentations_ImageView_Adaptor;

import java.util.ArrayList;
import java.util.Map;

public class Presentation_Pagers_Activity extends Activity implements
        OnTaskCompleted {
    ViewPager viewPager;
    Isconnected checkinternet;
    DatabaseHandler db;
    Help sHelp;
    TextView tv_itemCount, tv_party_not_found, txtTitle;
    SharedPreferences staffPreference;
    private ArrayList<Map<String, String>> arrayList;
    Presentations_ImageView_Adaptor full_image_adaptor;
    RelativeLayout top_bar_layout;
    private StaffManagemenApplication application;

    /**
     * Set only from the checkdata extra; LoadList cuts off its last character, so "3,7," is
     * queried as "3,7".
     */
    String str_cat_id;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this,
                "Item_List_Activity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_item_screen);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
        sHelp = new Help(getApplicationContext());

        application = (StaffManagemenApplication) getApplicationContext();
        db = application.getDbHelper();

        viewPager = (ViewPager) findViewById(R.id.pager);
        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        txtTitle.setText("Presentation ");

        if (getIntent().hasExtra("checkdata")) {
            str_cat_id = getIntent().getStringExtra("checkdata");
        }
		if (getIntent().hasExtra("isrefresh")) {
			if (getIntent().getBooleanExtra("isrefresh", false)) {
				// Glide's disk cache may only be cleared off the main thread, so that goes through
				// the ClearCache AsyncTask, while clearMemory must run on the main thread and is
				// posted to the main looper.
				new ClearCache().execute();
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Glide.get(Presentation_Pagers_Activity.this).clearMemory();
					}
				});

			}
		}
        tv_party_not_found = (TextView) findViewById(R.id.tv_entries_notfound);
        // The list loads right after both cache clears are started, not after they finish, because
        // each of them runs later.
        LoadList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title colour and bar background are re-read on every resume; the 0x000000 default has
        // zero alpha and so shows as transparent.
        txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0x000000));
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
                0x000000));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void LoadList() {
        arrayList = new ArrayList<Map<String, String>>();
        // drop the trailing comma of the selected category list
        arrayList.addAll(Utils.getArrayListFromCursor(db
                .getPresentationItems(str_cat_id.trim().substring(0, str_cat_id.length() - 1))));
        if (arrayList.size() > 0) {
            tv_party_not_found.setVisibility(View.GONE);
        } else {
            tv_party_not_found.setVisibility(View.VISIBLE);
            tv_party_not_found.setText(getString(R.string.entries_not_found));

        }
		// A new adapter is built on every load, so a reload from onTaskCompleted replaces all
		// pages rather than updating the old adapter.
		full_image_adaptor = new Presentations_ImageView_Adaptor(Presentation_Pagers_Activity.this, arrayList);
		viewPager.setAdapter(full_image_adaptor);
    }

    @Override
    public void onTaskCompleted(String status) {
        Log.e("Log", "OnTask completed===");
        LoadList();

    }

	private class ClearCache extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on the AsyncTask worker thread; the returned string goes to onPostExecute,
			// which does nothing with it.
			Glide.get(Presentation_Pagers_Activity.this).clearDiskCache();
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}
}
