/*
 * Lists items from the local item master and lets the caller's mode decide what a tap does.
 * GetItemList queries by category, brand or name and stores the shown rows in arrayList. The click
 * handlers index into arrayList by list position, so they always see the list as last built. In
 * pick mode, QtyDialog appends one priced entry per confirmation to ordered_ItemList, and
 * countUpdater refreshes the counter. ReturnItems then hands that list back with the filter state.
 * FillFilter and QtyDialog are static and take their context as arguments, so another screen can
 * reuse them.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Search_List_Adaptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The item master (item_master, Sync 36/66/67) by name, category or brand. What a tap does depends
 * on the caller's extra callFrom: 2 (delivery, or isfromdelivery) returns the tapped item as
 * "addnewdelivery"; 3, 4 and 5 (order, stock, material) ask its quantity and collect it, and Done
 * returns the collected items as "ordered_items_Array" with code 102, Place Order with code 103 and
 * the filter (cmb1 type, cmb2 id, cmb2i position) for Place_Your_Order_Activity; any other value
 * only shows the item's price list or schemes (ShowPriceDialog_activity). isHidePrice hides rates
 * and price_type_id prices the items from that price list.
 */
public class Item_List_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	/**
	 * The spinner position is the filter type used by FillFilter and GetItemList: 0 for all, 1 for
	 * category, 2 for brand. Reordering these strings would change which query each choice runs.
	 */
	static final String[] FILTER_TYPES = { "All", "Category", "Brand" };

	DatabaseHandler db;
	SharedPreferences staffPreference;
	StaffManagemenApplication application;
	Isconnected checkinternet;
	RelativeLayout top_bar_layout;
	LinearLayout root, footer_bar_layout, search_bar;
	TextView txtTitle, tv_itemCount, tv_entries_notfound;
	EditText edt_Search;
	Spinner spinner_filter_type, spinner_filter;
	Button btn_help, btn_sync, btn_place_order, btn_Done;
	ListView listView;
	Search_List_Adaptor adapter;
	ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
	/**
	 * Entries collected through QtyDialog during this visit; they are only handed back through
	 * ReturnItems.
	 */
	ArrayList<Map<String, String>> ordered_ItemList = new ArrayList<Map<String, String>>();
	/**
	 * A callFrom of 1 and a price_type_id of 0 mean a plain browse using each item's own price.
	 */
	int callFrom = 1, price_type_id = 0;
	boolean isHidePrice = false, isPickMode = false, isFromDelivery = false;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Item_List_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_list_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());

		// Without extras, all the defaults above stay in force.
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			callFrom = extra.getInt("callFrom", 1);
			isHidePrice = extra.getBoolean("isHidePrice", false);
			isFromDelivery = extra.getBoolean("isfromdelivery", false);
			price_type_id = extra.getInt("price_type_id", 0);
		}
		// isfromdelivery wins over any callFrom passed with it.
		if (isFromDelivery)
			callFrom = 2;
		// Worked out once here, after callFrom is final, so the title, buttons, click handling and
		// count all agree on the mode.
		isPickMode = (callFrom == 3 || callFrom == 4 || callFrom == 5);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText(isPickMode ? "Select Items" : "Item List");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		edt_Search = (EditText) findViewById(R.id.edt_Search);
		spinner_filter_type = (Spinner) findViewById(R.id.spinner_filter_type);
		spinner_filter = (Spinner) findViewById(R.id.spinner_filter);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_place_order = (Button) findViewById(R.id.btn_place_order);
		btn_Done = (Button) findViewById(R.id.btn_Done);
		listView = (ListView) findViewById(R.id.lv_entries);

		btn_place_order.setVisibility(isPickMode ? View.VISIBLE : View.GONE);
		btn_Done.setVisibility(isPickMode ? View.VISIBLE : View.GONE);
		// Sync is offered only in plain browse mode; pick mode and delivery mode hide it.
		btn_sync.setVisibility(isPickMode || callFrom == 2 ? View.GONE : View.VISIBLE);

		ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, FILTER_TYPES);
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_filter_type.setAdapter(type_adapter);
		spinner_filter_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The second spinner is refilled for the new type before the list is rebuilt, so
				// GetItemList reads a filter id that belongs to that type.
				FillFilter(Item_List_Activity.this, db, spinner_filter, position);
				GetItemList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				GetItemList();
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

			@Override
			public void afterTextChanged(Editable s) {
				GetItemList();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index arrayList as last built by GetItemList, which is the same list
				// the current adapter shows.
				Map<String, String> item = arrayList.get(position);
				if (callFrom == 2) {
					ArrayList<Map<String, String>> listData = new ArrayList<Map<String, String>>();
					// Copies the row so that adding "rate" does not change the map held in
					// arrayList.
					HashMap<String, String> map = new HashMap<String, String>(item);
					// Delivery mode returns at once with a one-row list and the resolved rate,
					// without asking for a quantity.
					map.put("rate", GetRate(item));
					listData.add(map);
					Intent intent = new Intent();
					intent.putExtra("addnewdelivery", listData);
					setResult(RESULT_OK, intent);
					finish();
				} else if (isPickMode) {
					// countUpdater is passed as the callback so the "Selected" count moves after
					// each confirmed entry.
					QtyDialog(Item_List_Activity.this, db, item, GetRate(item), isHidePrice, ordered_ItemList, countUpdater);
				} else {
					ShowPriceScheme(item);
				}
			}
		});
		// A long press always opens the price and scheme choice, whatever the mode. Returning true
		// consumes the press, so the normal click does not also fire.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ShowPriceScheme(arrayList.get(position));
				return true;
			}
		});

		btn_help.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_place_order.setOnClickListener(this);
		btn_Done.setOnClickListener(this);
		// Starts with type 0, which hides the filter spinner, and then loads the full list.
		FillFilter(this, db, spinner_filter, 0);
		GetItemList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing colour key reads as 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	/** Type 1 lists the categories the items carry, type 2 their brands; type 0 needs no list. */
	static void FillFilter(Activity activity, DatabaseHandler db, Spinner spinner_filter, int type) {
		if (type == 1) {
			spinner_filter.setVisibility(View.VISIBLE);
			// The HelpSub rows are matched against item_master.category_id as text, using the
			// pattern '%C' || id || ',%'. Example: category_id "C5,C12," matches ids 5 and 12. Id
			// 2 would need "C2," and is not matched, and "C15," does not match id 5 because the
			// "C" must come right before the digits.
			Utils.FillComboByQuery(spinner_filter, "SELECT SHelpID AS ID,HName AS Disp_Txt From HelpSub where "
					+ "EXISTS (SELECT 1 From item_master where category_id like '%C' || SHelpID || ',%') order by Disp_Txt",
					db, activity);
		} else if (type == 2) {
			spinner_filter.setVisibility(View.VISIBLE);
			// One row per distinct brand_id in item_master, named from HelpSub and sorted by that
			// name.
			Utils.FillComboByQuery(spinner_filter, "SELECT DISTINCT brand_id AS ID,"
					+ "(select HName From HelpSub where SHelpID = brand_id) AS Disp_Txt From item_master order by Disp_Txt",
					db, activity);
		} else {
			// Type 0 hides the spinner but leaves its old entries in place; GetItemList ignores
			// them because it checks the type first.
			spinner_filter.setVisibility(View.GONE);
		}
	}

	private void GetItemList() {
		String search = edt_Search.getText().toString().trim();
		int type = spinner_filter_type.getSelectedItemPosition();
		int filter_id = (int) spinner_filter.getSelectedItemId();
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// A category or brand query runs only when a real id above 0 is selected; otherwise the
		// list falls back to the name query.
		if (type == 1 && filter_id > 0) {
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByCateID(filter_id, price_type_id, " order by item_name")));
		} else if (type == 2 && filter_id > 0) {
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByBrandID(filter_id, price_type_id, " order by item_name")));
		} else {
			// Every query sorts by item_name and takes price_type_id, so party prices arrive with
			// the rows.
			items.addAll(Utils.getArrayListFromCursor(db.getItemsByName(search, price_type_id, " order by item_name")));
		}

		arrayList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < items.size(); i++) {
			Map<String, String> item = items.get(i);
			// The search text narrows every query's result by a case-insensitive substring test,
			// including the category and brand queries, which do not take it. An empty search
			// keeps every row.
			if (!item.get("item_name").toLowerCase().contains(search.toLowerCase()))
				continue;
			// Written into the row map itself, so the adapter can show it. Example: price_type_id
			// 3 with partyprice "12.5" shows "Rate : 12.5".
			item.put("Rate_Disp", "Rate : " + GetRate(item));
			arrayList.add(item);
		}

		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		// With isHidePrice, Rate_Disp is left out of the shown keys, although it is still
		// computed.
		adapter = new Search_List_Adaptor(this, arrayList,
				isHidePrice ? "item_name,Brand_Name,uom_type" : "item_name,Brand_Name,uom_type,Rate_Disp");
		listView.setAdapter(adapter);
		SetCount();
	}

	/** Shows the new count once QtyDialog has added an item. */
	Runnable countUpdater = new Runnable() {
		@Override
		public void run() {
			// SetCount is read from fields at run time, so the callback always shows the latest
			// size.
			SetCount();
		}
	};

	private void SetCount() {
		// In pick mode the counter shows collected entries, not visible rows; adding the same item
		// twice counts as 2.
		if (isPickMode)
			tv_itemCount.setText("Selected : " + ordered_ItemList.size());
		else
			tv_itemCount.setText("" + arrayList.size());
	}

	/** The party's price list price when one is chosen and set, else the item's own price. */
	private String GetRate(Map<String, String> item) {
		// The party price is used only when a price list was passed in and this row has a
		// non-empty partyprice. Other rows fall back to price1.
		if (price_type_id > 0 && !TextUtils.isEmpty(item.get("partyprice")))
			return item.get("partyprice");
		// Example: price_type_id 0 with price1 "40" gives "40"; an empty or missing price1 gives
		// "0".
		return TextUtils.isEmpty(item.get("price1")) ? "0" : item.get("price1");
	}

	private void ShowPriceScheme(final Map<String, String> item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(item.get("item_name"));
		// The counts come from the row's noofprice and noofscheme values and are shown only as
		// labels; either choice opens the same screen.
		builder.setItems(new String[] { "Price List (" + item.get("noofprice") + ")", "Schemes (" + item.get("noofscheme") + ")" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Item_List_Activity.this, ShowPriceDialog_activity.class);
						intent.putExtra("itemid", item.get("pk_pid"));
						intent.putExtra("item_name", item.get("item_name"));
						// Choice 0 is the price list and choice 1 is the schemes.
						intent.putExtra("isFor", which == 0 ? "price" : "scheme");
						startActivity(intent);
					}
				});
		builder.show();
	}

	/**
	 * Asks the quantity (and, unless hideRate, the rate, preset to rate) of one item and adds it to
	 * ordered_ItemList with its total and any scheme gift it earns; onAdded then runs. Place_Your_Order_Activity
	 * uses it too.
	 */
	static void QtyDialog(final Activity activity, final DatabaseHandler db, final Map<String, String> item, String rate,
			boolean hideRate, final ArrayList<Map<String, String>> ordered_ItemList, final Runnable onAdded) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.item_qty_dialog);
		// Full width with a transparent window background, so the shape drawn by item_qty_dialog
		// is all that shows.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView tv_item_name = (TextView) dialog.findViewById(R.id.tv_item_name);
		final EditText edt_qty = (EditText) dialog.findViewById(R.id.edt_qty);
		final EditText edt_rate = (EditText) dialog.findViewById(R.id.edt_rate);
		final EditText edt_description = (EditText) dialog.findViewById(R.id.edt_description);
		final EditText[] edt_extras = { (EditText) dialog.findViewById(R.id.edt_Extra1),
				(EditText) dialog.findViewById(R.id.edt_Extra2), (EditText) dialog.findViewById(R.id.edt_Extra3) };
		Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		tv_item_name.setText(item.get("item_name"));
		edt_rate.setText(rate);
		// A hidden rate box still holds the preset rate, so the total is still priced when rates
		// are hidden.
		edt_rate.setVisibility(hideRate ? View.GONE : View.VISIBLE);
		// extra_field_no tells how many extra values the item asks for; extra_field_text holds
		// their labels, comma separated.
		int extra_no = 0;
		try {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so a missing count also gives 0.
			extra_no = Integer.parseInt(item.get("extra_field_no"));
		} catch (NumberFormatException e) {
			extra_no = 0;
		}
		// Example: extra_field_text "Size,,Colour" with extra_field_no 2 shows the first two
		// boxes, hinted "Size" and "Extra 2". The third box is hidden but hinted "Colour". A null
		// text splits as one empty label, so every hint falls back to "Extra n".
		String[] labels = (item.get("extra_field_text") == null ? "" : item.get("extra_field_text")).split(",");
		for (int i = 0; i < edt_extras.length; i++) {
			// There are only three boxes, so any count above 3 shows all three.
			edt_extras[i].setVisibility(i < extra_no ? View.VISIBLE : View.GONE);
			edt_extras[i].setHint(i < labels.length && labels[i].trim().length() > 0 ? labels[i].trim() : "Extra " + (i + 1));
		}

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qty = edt_qty.getText().toString().trim();
				String rate = edt_rate.getText().toString().trim();
				double total;
				try {
					// An empty quantity, or one of zero or less, keeps the dialog open with a
					// message; the return skips dismiss.
					if (qty.equals("") || Double.parseDouble(qty) <= 0) {
						Toast.makeText(activity, "Please Enter Qty!", Toast.LENGTH_SHORT).show();
						return;
					}
					// A cleared rate box counts as 0, so the entry is still added, with a total of
					// 0.
					if (rate.equals(""))
						rate = "0";
					// Example: qty "2" and rate "12.5" give a total of 25.0, which is stored as
					// the text "25.0". Text such as "abc" in either box is caught below.
					total = Double.parseDouble(qty) * Double.parseDouble(rate);
				} catch (NumberFormatException e) {
					Toast.makeText(activity, "Please Enter Valid Qty and Rate!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Copies the row so the entry carries all of the item's columns without changing
				// the listed map.
				HashMap<String, String> map = new HashMap<String, String>(item);
				// The quantity is kept as the trimmed text that was entered, not as the parsed
				// number.
				map.put("qty", qty);
				map.put("rate", rate);
				map.put("total", "" + total);
				// Single quotes are stripped from the free-text fields before they are stored.
				map.put("description", edt_description.getText().toString().replace("'", ""));
				map.put("extra1", edt_extras[0].getText().toString().replace("'", ""));
				map.put("extra2", edt_extras[1].getText().toString().replace("'", ""));
				map.put("extra3", edt_extras[2].getText().toString().replace("'", ""));
				// The scheme gift is looked up from the item id and the entered quantity at the
				// moment the entry is added.
				map.put("gift", db.getGiftDetailsonProductPurchase(item.get("pk_pid"), qty));
				// Every confirmation appends a new entry; an item already in the list is not
				// merged.
				ordered_ItemList.add(map);
				onAdded.run();
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void ReturnItems(int code) {
		Intent intent = new Intent();
		// The collected list goes back even when it is empty, as can happen after Done with
		// nothing picked.
		intent.putExtra("ordered_items_Array", ordered_ItemList);
		intent.putExtra("code", code);
		// The filter type position, the filter's selected id and its position let the caller
		// restore the same filter.
		intent.putExtra("cmb1", spinner_filter_type.getSelectedItemPosition());
		intent.putExtra("cmb2", (int) spinner_filter.getSelectedItemId());
		intent.putExtra("cmb2i", spinner_filter.getSelectedItemPosition());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help:
			// Opens the help entry stored under 25.
			Utils.DisplayHelpFromTable(this, 25);
			break;
		case R.id.btn_sync:
			if (checkinternet.isConnected()) {
				// This activity is passed as the listener, so onTaskCompleted refreshes the
				// filters and the list after the sync.
				new Sync_Data(this, "36,66,67", this).execute();
			} else {
				Utils.CommanDialog(this, getString(R.string.network_error), "Network Error", false);
			}
			break;
		case R.id.btn_Done:
			ReturnItems(102);
			break;
		case R.id.btn_place_order:
			// The caller goes on with Place_Your_Order_Activity from the filter chosen here.
			ReturnItems(103);
			break;
		}
	}

	@Override
	public void onTaskCompleted(String response) {
		// Refills the filter for the type still selected, because the sync may have brought new
		// categories or brands.
		FillFilter(this, db, spinner_filter, spinner_filter_type.getSelectedItemPosition());
		GetItemList();
	}

	@Override
	public void onBackPressed() {
		// Items already collected are handed back as on Done.
		if (isPickMode && ordered_ItemList.size() > 0)
			ReturnItems(102);
		else
			Utils.FinishAcivity(this);
	}
}
