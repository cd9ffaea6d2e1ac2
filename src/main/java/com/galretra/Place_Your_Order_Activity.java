/*
 * Shows the items of one category or brand, or of all items, priced for the order, and collects an
 * ordered quantity for each tapped item into ordered_ItemList. The filter values come from
 * Item_List_Activity.FillFilter, and every change of the selected value reloads the rows through
 * GetItemList. Item_List_Activity.QtyDialog works on the shared ordered_ItemList and then runs
 * countUpdater to refresh the counter. ReturnItems packs the collected list, the filter and the
 * next position into the result and finishes, so the list kept across taps is lost only if the
 * screen ends without a result.
 */
package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Search_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;

/**
 * Order placing one category (or brand) at a time, opened after Item_List_Activity's Place Order
 * with its filter: cmb1 the filter type (0 all, 1 category, 2 brand), cmb2 the category or brand id,
 * cmb2i its position in the list. A tap asks an item's quantity and collects it. Next returns the
 * collected items as "ordered_items_Array" with code 103 and the next category or brand, so the
 * caller opens this screen again for it; Done (or Next on the last one) returns them with code 102.
 * price_type_id prices the items from the order's price list, as on Item_List_Activity.
 */
public class Place_Your_Order_Activity extends Activity implements View.OnClickListener {

	DatabaseHandler db;
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout, search_bar;
	TextView txtTitle, tv_itemCount, tv_entries_notfound;
	Spinner spinner_filter_type, spinner_filter;
	Button btn_next, btn_Done;
	ListView listView;
	Search_List_Adaptor adapter;
	ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> ordered_ItemList = new ArrayList<Map<String, String>>();
	/**
	 * All four default to 0 when the caller leaves the extra out: 0 means all items, no Next
	 * button and no price list.
	 */
	int cmb1 = 0, cmb2 = 0, cmb2i = 0, price_type_id = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Place_Your_Order_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_your_order_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		cmb1 = getIntent().getIntExtra("cmb1", 0);
		cmb2 = getIntent().getIntExtra("cmb2", 0);
		cmb2i = getIntent().getIntExtra("cmb2i", 0);
		price_type_id = getIntent().getIntExtra("price_type_id", 0);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Place Your Order");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		spinner_filter_type = (Spinner) findViewById(R.id.spinner_filter_type);
		spinner_filter = (Spinner) findViewById(R.id.spinner_filter);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_Done = (Button) findViewById(R.id.btn_Done);
		listView = (ListView) findViewById(R.id.lv_entries);


		ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				Item_List_Activity.FILTER_TYPES);
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_filter_type.setAdapter(type_adapter);
		// The filter comes from the caller; only the category or brand may be changed here.
		spinner_filter_type.setSelection(cmb1);
		// The filter type is locked here, so cmb1 never changes while this screen is open.
		spinner_filter_type.setEnabled(false);
		Item_List_Activity.FillFilter(this, db, spinner_filter, cmb1);
		// The stored position is used only if it still fits the refilled list; otherwise the
		// spinner keeps its default first row.
		if (cmb1 != 0 && cmb2i < spinner_filter.getCount())
			spinner_filter.setSelection(cmb2i);
		// With all items there is no next category or brand, so Next is hidden and only Done
		// returns the items.
		btn_next.setVisibility(cmb1 == 0 ? View.GONE : View.VISIBLE);
		spinner_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner also reports its first selection once it is laid out, so the list
				// can load a second time after the call at the end of onCreate.
				GetItemList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> item = arrayList.get(position);
				// The rate is worked out here with the same GetRate rule used for the list, so the
				// quantity dialog prices the item as it is shown.
				Item_List_Activity.QtyDialog(Place_Your_Order_Activity.this, db, item, GetRate(item), false, ordered_ItemList,
						countUpdater);
			}
		});
		btn_next.setOnClickListener(this);
		btn_Done.setOnClickListener(this);
		GetItemList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	private void GetItemList() {
		int type = cmb1;
		// The row id of the selected filter entry serves as the category or brand id; with nothing
		// selected it is negative, and the test below then loads all items.
		int filter_id = (int) spinner_filter.getSelectedItemId();
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if (type == 1 && filter_id > 0) {
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByCateID(filter_id, price_type_id, " order by item_name")));
		} else if (type == 2 && filter_id > 0) {
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByBrandID(filter_id, price_type_id, " order by item_name")));
		} else {
			// Type 0, or an id of 0 or less, falls back to a query by an empty name.
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByName("", price_type_id, " order by item_name")));
		}

		arrayList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < items.size(); i++) {
			Map<String, String> item = items.get(i);
			// The rate label is written into the row map so the adapter can show it as a column;
			// price1 "12.5" with no price list gives "Rate : 12.5".
			item.put("Rate_Disp", "Rate : " + GetRate(item));
			arrayList.add(item);
		}

		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		// The comma list names the map keys each row shows, in order.
		adapter = new Search_List_Adaptor(this, arrayList, "item_name,Brand_Name,uom_type,Rate_Disp");
		listView.setAdapter(adapter);
		SetCount();
	}

	/** Shows the new count once QtyDialog has added an item. */
	Runnable countUpdater = new Runnable() {
		@Override
		public void run() {
			SetCount();
		}
	};

	private void SetCount() {
		tv_itemCount.setText("Selected : " + ordered_ItemList.size());
	}

	/** The order's price list price when one is chosen and set, else the item's own price. */
	private String GetRate(Map<String, String> item) {
		if (price_type_id > 0 && !TextUtils.isEmpty(item.get("partyprice")))
			return item.get("partyprice");
		// With price_type_id 3 and both partyprice and price1 empty, the item is priced "0".
		return TextUtils.isEmpty(item.get("price1")) ? "0" : item.get("price1");
	}

	private void ReturnItems(int code, int next_i) {
		Intent intent = new Intent();
		// The whole collected list travels as one serializable extra, together with the filter the
		// caller needs to open the next screen.
		intent.putExtra("ordered_items_Array", ordered_ItemList);
		intent.putExtra("code", code);
		intent.putExtra("cmb1", cmb1);
		// Code 103 sends the id at the next position for the caller's next screen; 102 hands back
		// the cmb2 received, even if the user changed the category or brand here.
		intent.putExtra("cmb2", code == 103 ? (int) spinner_filter.getItemIdAtPosition(next_i) : cmb2);
		intent.putExtra("cmb2i", next_i);
		// Always RESULT_OK; the "code" extra is what tells Next (103) from Done (102).
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// With 4 entries and position 2 selected, next_i is 3 and the result is 103; at
			// position 3, next_i is 4, so Next acts as Done with 102.
			int next_i = spinner_filter.getSelectedItemPosition() + 1;
			if (next_i < spinner_filter.getCount())
				ReturnItems(103, next_i);
			else
				ReturnItems(102, spinner_filter.getSelectedItemPosition());
			break;
		case R.id.btn_Done:
			ReturnItems(102, spinner_filter.getSelectedItemPosition());
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Items already collected are handed back as on Done.
		if (ordered_ItemList.size() > 0)
			ReturnItems(102, spinner_filter.getSelectedItemPosition());
		else
			Utils.FinishAcivity(this);
	}
}
