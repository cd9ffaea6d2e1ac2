/*
 * Shows a searchable list of gift rows read from the local database, narrowed by a category
 * spinner and a name box. A category change, every edit of the search text, each resume and each
 * finished sync all rebuild the list through GetGiftList. That method reads the spinner and the
 * text box at call time and replaces arrayList each time. The sync button starts Sync_Data with
 * this activity as its listener. onTaskCompleted then reloads the categories and the list, so
 * newly synced gifts and categories appear.
 */
package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Search_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;

/**
 * Browses the gift items (gift_master, Sync 63) by name or by gift category.
 */
public class GiftItem_List_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	/**
	 * Taken from the application object rather than opened here, so this screen shares that
	 * database helper.
	 */
	DatabaseHandler db;
	/**
	 * Preference file that supplies the title label and the bar and background colours applied in
	 * onResume.
	 */
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	Isconnected checkinternet;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout, search_bar;
	TextView txtTitle, tv_itemCount, tv_entries_notfound;
	EditText edt_Search;
	Spinner spinner_category;
	Button btn_sync;
	ListView listView;
	Search_List_Adaptor adapter;
	/**
	 * Rows currently shown; GetGiftList replaces this list on every run rather than clearing it in
	 * place.
	 */
	ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "GiftItem_List_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftitem_list_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		// A saved "Gift_Label" renames the screen; without one, the gift_item string is used.
		txtTitle.setText(staffPreference.getString("Gift_Label", getResources().getString(R.string.gift_item)));
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		edt_Search = (EditText) findViewById(R.id.edt_Search);
		spinner_category = (Spinner) findViewById(R.id.spinner_category);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		listView = (ListView) findViewById(R.id.lv_entries);

		// Fills the spinner before its listener is attached, so the fill itself does not go
		// through that listener.
		FillCategory();

		// Any category change rebuilds the list from scratch, using the current search text as
		// well.
		spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				GetGiftList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		edt_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Reacts only once the text has changed, so each keystroke runs one full reload.
			@Override
			public void afterTextChanged(Editable s) {
				GetGiftList();
			}
		});

		btn_sync.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getInt returns 0 for a missing key, and 0 as a colour int is fully transparent, so unset
		// colours leave these views without a painted background.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Rebuilt on every resume so the list reflects any database change made while this screen
		// was hidden.
		GetGiftList();
	}

	private void FillCategory() {
		// The first select adds a row with ID 0 labelled '.All', and the union is sorted by label.
		// The leading dot puts '.All' ahead of labels that begin with a letter or digit. The other
		// rows take one ID per distinct gift_cat in gift_master, named from HelpSub.
		Utils.FillComboByQuery(spinner_category,
				"SELECT 0 AS ID,'.All' AS Disp_Txt UNION ALL SELECT DISTINCT gift_cat AS ID,"
						+ "(select HName From HelpSub where SHelpID = gift_cat) AS Disp_Txt From gift_master order by Disp_Txt",
				db, this);
	}

	/**
	 * With a category chosen the list holds that category's gifts, narrowed by the search text;
	 * otherwise the name search runs over all gifts.
	 */
	private void GetGiftList() {
		String search = edt_Search.getText().toString().trim();
		// The '.All' row carries ID 0, so any id above 0 means a real category was chosen.
		long cat_id = spinner_category.getSelectedItemId();
		arrayList = new ArrayList<Map<String, String>>();
		// Example: with category 7 chosen and the search text "pen", every gift of category 7 is
		// loaded, and only those whose item_name contains "pen" in any letter case are kept.
		if (cat_id > 0) {
			ArrayList<Map<String, String>> cat_list = Utils.getArrayListFromCursor(db.getGiftByCateID((int) cat_id));
			for (int i = 0; i < cat_list.size(); i++) {
				// Both sides are lower-cased, so the match ignores case; an empty search string is
				// contained in every name and keeps the whole category.
				if (cat_list.get(i).get("item_name").toLowerCase().contains(search.toLowerCase()))
					arrayList.add(cat_list.get(i));
			}
		} else {
			// With no category chosen, the name search is left to the database query, so its
			// matching rules come from getGiftByName rather than the contains test above.
			arrayList.addAll(Utils.getArrayListFromCursor(db.getGiftByName(search)));
		}

		// The "not found" text is shown only when the rebuilt list is empty, and hidden again as
		// soon as a search finds rows.
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		// A new adapter is built on every reload, so the ListView always shows exactly the current
		// arrayList.
		adapter = new Search_List_Adaptor(this, arrayList, "item_name,Gift_CatName,item_code,description");
		listView.setAdapter(adapter);
		// Concatenating with an empty string turns the int count into text; setText with a bare
		// int would be taken as a resource id instead.
		tv_itemCount.setText("" + arrayList.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// Sync code 63 is requested, and this activity is passed in as the listener whose
				// onTaskCompleted refreshes the screen.
				new Sync_Data(this, "63", this).execute();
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
		// Categories are reloaded before the list, because GetGiftList reads the spinner's
		// selection.
		FillCategory();
		GetGiftList();
	}

	@Override
	public void onBackPressed() {
		// Back goes through Utils.FinishAcivity instead of the default finish.
		Utils.FinishAcivity(this);
	}
}
