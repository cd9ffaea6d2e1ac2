/*
 * Party, location and date are fixed in onCreate. Items come back from the item screens through
 * onActivityResult (request 102) and collect in ordered_ItemList, which LoadList redraws and
 * setTotal sums after every change. The price list spinner can change only while that list is
 * empty, because the items are priced from it. performSave checks for a party and at least one
 * item, inserts the order_main row, then one order_sub row per item under the returned id, and
 * then either offers the receipt print or closes. The address lookup runs on a background thread
 * and fills strAddress when it finishes.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Order_Related_Function;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Stock_Taking_List_Adaptor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Takes an order for a party: order type, price list (S_Price_List_Req), items with quantity and
 * rate from Item_List_Activity / Place_Your_Order_Activity, remark and the extra fields OM_Ex_Lbl1-3.
 * Saves one order_main row and its order_sub rows unsynced (Order_List_Activity sends them, Sync 39)
 * and offers the receipt print when Print_In_Order_Req is 1. The party comes from pref
 * LAST_SELECTED_PARTY_ID (set by the route list) or the party picker.
 */
public class Order_Taking_Activity extends Activity implements OnClickListener {

	/** HelpSub list (HelpID) that holds the order types. */
	public static final int ORDER_TYPE_HELP_ID = 12;
	/**
	 * Context menu id for removing an item, checked in onContextItemSelected.
	 */
	public static final int DELETE_ITEM = 1;

	LinearLayout footer_view, Total1_layout, Total3_layout, lnPricelist, root;
	RelativeLayout top_bar_layout;
	private Stock_Taking_List_Adaptor adapter;
	ImageButton btn_start_search;
	DatabaseHandler db;
	EditText edt_party_name, edt_details;
	SharedPreferences staffPreference;
	TextView tv_entries_notfound, tv_Extra, tv_itemCount, tv_Total1, tv_Total3, tv_Order_Date, tvweights, txtTitle;
	Spinner spinner_order_type, spinner_price_type;
	Button btn_save, btn_Add_Item;
	ToggleButton btn_Remark;
	ListView lv_entries;
	private StaffManagemenApplication application;

	/**
	 * Set from the route-list preference in onCreate or from the picker result; 0 means no party
	 * yet, which blocks adding items and saving.
	 */
	public String selected_party_name = "";
	public int selected_party_id = 0;
	/**
	 * Party type, used to choose the price lists; 0 when unknown.
	 */
	int selected_partyTYpe = 0;
	/**
	 * Id returned by inserting order_main; the sub rows and the receipt print both use it.
	 */
	long last_order_id = 0;
	/**
	 * current_date is taken once in onCreate, in the dd/MM/yyyy hh:mm:ss aa form that performSave
	 * converts; the str_extra fields hold the extra-details dialog values until save.
	 */
	String current_date, get_loc = "", strAddress = "", loc_type = "", str_extra1 = "", str_extra2 = "", str_extra3 = "";
	/**
	 * latti and longi stay 0.0 when no location is found; weights is recomputed by setTotal.
	 */
	double latti, longi, weights = 0.0;
	/**
	 * Each map is one item as the item screens return it, with keys such as pk_pid, qty, rate,
	 * total, net_weight and gift read later.
	 */
	private ArrayList<Map<String, String>> ordered_ItemList = new ArrayList<Map<String, String>>();

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Order_Taking_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_taking_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData", 0);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Order Taking");
		lv_entries = (ListView) findViewById(R.id.lv_entries);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		tv_Total1 = (TextView) findViewById(R.id.tv_Total1);
		tv_Total3 = (TextView) findViewById(R.id.tv_Total3);
		tv_Order_Date = (TextView) findViewById(R.id.tv_Order_Date);
		tvweights = (TextView) findViewById(R.id.tvweights);
		tv_Extra = (TextView) findViewById(R.id.tv_Extra);
		// Underlines the extra-details link text.
		tv_Extra.setPaintFlags(tv_Extra.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		Total3_layout = (LinearLayout) findViewById(R.id.Total3_layout);
		Total1_layout = (LinearLayout) findViewById(R.id.Total1_layout);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);
		spinner_price_type = (Spinner) findViewById(R.id.spinner_price_type);
		lnPricelist = (LinearLayout) findViewById(R.id.lnPricelist);
		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		edt_details = (EditText) findViewById(R.id.edt_details);
		// The remark is capped at 500 characters.
		edt_details.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
		btn_Add_Item = (Button) findViewById(R.id.btn_Add_Item);
		btn_Remark = (ToggleButton) findViewById(R.id.btn_Remark);

		current_date = Utils.GetCurrentDateTime();

		// Expected as "type,latitude,longitude"; an empty string leaves loc_type empty and both
		// coordinates at 0.0.
		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// The lookup runs off the UI thread, and strAddress stays "" until it finishes, so an
			// order saved before then is stored without an address.
			new getAddress(this, latti, longi).execute();
		}

		spinner_order_type = (Spinner) findViewById(R.id.spinner_order_type);
		// Fills the order type spinner from help list ORDER_TYPE_HELP_ID; performSave stores the
		// selected item's id.
		Utils.getHelpData(spinner_order_type, db, this, ORDER_TYPE_HELP_ID);

		edt_party_name.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_UP opens the picker once per tap, and returning false
				// leaves the touch to the field itself.
				if (event.getAction() == MotionEvent.ACTION_UP)
					SelectParty();
				return false;
			}
		});

		// The route list sets the party (and its type) before opening this screen.
		int last_party = staffPreference.getInt("LAST_SELECTED_PARTY_ID", 0);
		if (last_party != 0) {
			// The preset party is used only if its details are still in the local table; otherwise
			// the field stays empty until one is picked.
			ArrayList<Map<String, String>> party_list = Utils.getArrayListFromCursor(db.getPartyDetails(last_party));
			if (party_list.size() > 0) {
				selected_party_id = last_party;
				selected_party_name = party_list.get(0).get("Party_Name");
				selected_partyTYpe = staffPreference.getInt("LAST_SELECTED_PARTY_TYPE", 0);
				edt_party_name.setText(selected_party_name);
			}
		}
		// Runs with type 0 when no party was preset.
		Utils.getPriceListTypeBypartyType(spinner_price_type, db, this, selected_partyTYpe);

		// When price lists are off, the spinner is hidden along with its row, but its selected id
		// is still passed to the item screens and saved.
		lnPricelist.setVisibility(staffPreference.getInt("S_Price_List_Req", 0) == 1 ? View.VISIBLE : View.GONE);
		spinner_price_type.setVisibility(lnPricelist.getVisibility());

		registerForContextMenu(lv_entries);

		btn_save.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		btn_Add_Item.setOnClickListener(this);
		btn_Remark.setOnClickListener(this);
		tv_Extra.setOnClickListener(this);
		tvweights.setOnClickListener(this);
		LoadList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Both total boxes take Top_FC as their background colour.
		Total1_layout.setBackgroundColor(staffPreference.getInt("Top_FC", 0));
		Total3_layout.setBackgroundColor(staffPreference.getInt("Top_FC", 0));
		// The date shown is the one fixed in onCreate, so it does not advance while the screen
		// stays open.
		tv_Order_Date.setText("Date: " + current_date);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.add(0, DELETE_ITEM, 0, "Delete Ordered Item");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		if (item.getItemId() == DELETE_ITEM) {
			// info.position matches ordered_ItemList because the adapter is built over that same
			// list; LoadList then redraws and totals again.
			ordered_ItemList.remove(info.position);
			LoadList();
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A cancelled picker or item screen changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				ArrayList<Map<String, String>> selected_party_arrayList = (ArrayList<Map<String, String>>) data
						.getSerializableExtra("selected_party_Array");
				// If the picker returns several parties, the last one wins.
				for (int i = 0; i < selected_party_arrayList.size(); i++) {
					selected_party_name = selected_party_arrayList.get(i).get("Party_Name");
					selected_party_id = Integer.parseInt(selected_party_arrayList.get(i).get("Party_ID"));
					try {
						// A missing or non-numeric Party_Type falls back to 0.
						selected_partyTYpe = Integer.parseInt(selected_party_arrayList.get(i).get("Party_Type"));
					} catch (Exception ex) {
						selected_partyTYpe = 0;
					}
				}
				edt_party_name.setText(selected_party_name);
				// Once items are ordered the price list is left alone, so their rates stay tied to
				// it.
				if (ordered_ItemList.size() == 0)
					Utils.getPriceListTypeBypartyType(spinner_price_type, db, this, selected_partyTYpe);
				// An empty spinner means this party type has no price list; the toast names the
				// type when its display text is known.
				if (spinner_price_type.getAdapter().getCount() == 0) {
					String partyName = Utils.getHelpDiaplytextById(db, selected_partyTYpe);
					if (partyName.trim().length() > 0) {
						Toast.makeText(this, partyName + " Pricelist Not Found.", Toast.LENGTH_LONG).show();
					}
				}
				break;

			case 102:
				// New items are appended, so picking the same item again gives a second entry.
				ordered_ItemList.addAll((ArrayList<Map<String, String>>) data.getSerializableExtra("ordered_items_Array"));
				LoadList();
				// Place Order on the item list, and Next on the order screen, go on with the next
				// category; the result lands here again.
				if (data.getIntExtra("code", 102) == 103) {
					Intent intent = new Intent(this, Place_Your_Order_Activity.class);
					intent.putExtra("price_type_id", (int) spinner_price_type.getSelectedItemId());
					intent.putExtra("cmb1", data.getIntExtra("cmb1", 0));
					intent.putExtra("cmb2", data.getIntExtra("cmb2", 0));
					intent.putExtra("cmb2i", data.getIntExtra("cmb2i", 0));
					// Reusing request 102 brings the next category's items back here, so the chain
					// goes on until a result arrives without code 103.
					startActivityForResult(intent, 102);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back shows a yes/no confirmation instead of leaving at once.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	private void LoadList() {
		if (ordered_ItemList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		// A new adapter over the same list is built on every change.
		adapter = new Stock_Taking_List_Adaptor(Order_Taking_Activity.this, ordered_ItemList, false);
		lv_entries.setAdapter(adapter);
		tv_itemCount.setText("" + ordered_ItemList.size());
		// The price list stays fixed once items are priced from it.
		spinner_price_type.setEnabled(ordered_ItemList.size() == 0);
		setTotal();
	}

	/** Sums qty, total and weight (qty x net_weight) over the ordered items. */
	private void setTotal() {
		double qunatity = 0.0, total = 0.0;
		// Reset here so weights always matches the current list.
		weights = 0.0;
		for (int i = 0; i < ordered_ItemList.size(); i++) {
			try {
				// Example: qty "2", total "20" and net_weight "0.5" add 2, 20 and 1.0; an empty
				// qty counts as 0 and still lets the total be added.
				double qty = TextUtils.isEmpty(ordered_ItemList.get(i).get("qty")) ? 0
						: Double.parseDouble(ordered_ItemList.get(i).get("qty"));
				qunatity += qty;
				if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("total")))
					total += Double.parseDouble(ordered_ItemList.get(i).get("total"));
				if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("net_weight")))
					weights += qty * Double.parseDouble(ordered_ItemList.get(i).get("net_weight"));
			} catch (NumberFormatException nf) {
				// A bad number stops that item partway: values already added stay, the rest of
				// that item is skipped, and the loop goes on.
				nf.printStackTrace();
			}
		}
		// "####.###" shows up to three decimals and drops trailing zeros: 2.5 shows as "2.5", 3.0
		// as "3", 1.23456 as "1.235"; the total uses two, so 20.456 shows as "20.46".
		tv_Total1.setText("" + new DecimalFormat("####.###").format(qunatity));
		tv_Total3.setText("" + new DecimalFormat("####.##").format(total));
	}

	private void performSave() {
		// onClick disabled the save button before this call; each failed check turns it back on so
		// the user can retry.
		if (selected_party_id == 0) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please Select Party Name!", Toast.LENGTH_LONG).show();
			return;
		}
		if (ordered_ItemList.size() == 0) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please add Items first to place an Order!", Toast.LENGTH_LONG).show();
			return;
		}

		// The gifts earned by the items' schemes, "id|qty|name" each, joined by commas.
		String gift_items = "";
		// Example: gifts "5|1|Pen" and "7|2|Cap" join to "5|1|Pen,7|2|Cap"; items without a gift
		// are skipped.
		for (int i = 0; i < ordered_ItemList.size(); i++) {
			String gift = ordered_ItemList.get(i).get("gift");
			if (!TextUtils.isEmpty(gift))
				gift_items += (gift_items.length() > 0 ? "," : "") + gift;
		}

		ContentValues cv = new ContentValues();
		cv.put("party_id", selected_party_id);
		cv.put("staff_id", staffPreference.getInt("Staff_ID", 0));
		// The stored time is the one captured in onCreate, only reordered to the yyyy-MM-dd form.
		cv.put("date_time", Utils.GetFormatedDate(current_date, "dd/MM/yyyy hh:mm:ss aa", "yyyy-MM-dd hh:mm:ss aa"));
		// Single quotes are removed from the remark before it is stored.
		cv.put("desc_main", edt_details.getText().toString().replace("'", ""));
		cv.put("order_type", (int) spinner_order_type.getSelectedItemId());
		cv.put("extra1", str_extra1);
		cv.put("extra2", str_extra2);
		cv.put("extra3", str_extra3);
		cv.put("extra4", "");
		cv.put("extra5", "");
		// Example: loc_type "G" and latti 12.97 store "G12.97", the same prefixing saveLocation
		// uses; with no location the value is "0.0".
		cv.put("Lat", loc_type + latti);
		cv.put("Long", longi);
		cv.put("Address", strAddress);
		cv.put("photo", "");
		// The spinner's selected id is read even when the price list row is hidden.
		cv.put("price_list_id", (int) spinner_price_type.getSelectedItemId());
		cv.put("Gift_items", gift_items);
		cv.put("Sync", 0);
		last_order_id = db.InsertOrder("order_main", cv);

		for (int i = 0; i < ordered_ItemList.size(); i++) {
			Map<String, String> item = ordered_ItemList.get(i);
			ContentValues values = new ContentValues();
			// Every sub row points at the new order_main id.
			values.put("main_id", last_order_id);
			values.put("item_id", item.get("pk_pid"));
			values.put("qty", item.get("qty"));
			values.put("rate", item.get("rate"));
			values.put("total", item.get("total"));
			// A missing description is stored as empty text, not null.
			values.put("desc_sub", item.get("description") == null ? "" : item.get("description"));
			values.put("extra1", item.containsKey("extra1") ? item.get("extra1") : "");
			values.put("extra2", item.containsKey("extra2") ? item.get("extra2") : "");
			values.put("extra3", item.containsKey("extra3") ? item.get("extra3") : "");
			// free_qty and stock_qty are always 0 from this screen.
			values.put("free_qty", 0);
			values.put("stock_qty", 0);
			db.InsertOrder("order_sub", values);
		}

		// With printing on, the screen stays open until the dialog's No; without it, the screen
		// closes right after the save.
		if (staffPreference.getInt("Print_In_Order_Req", 0) == 1)
			showAlert();
		else
			Utils.FinishAcivity(Order_Taking_Activity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Disabled before saving so a second tap cannot insert the order twice; after a
			// successful save it stays off.
			btn_save.setEnabled(false);
			performSave();
			break;

		case R.id.btn_Add_Item:
			// Same party check as performSave, made before the item screen opens.
			if (selected_party_id == 0) {
				Toast.makeText(this, "Select party first", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent item_List_intent = new Intent(this, Item_List_Activity.class);
			// The selected price list id and callFrom 3 go to the item screen, whose picks return
			// here as request 102.
			item_List_intent.putExtra("price_type_id", (int) spinner_price_type.getSelectedItemId());
			item_List_intent.putExtra("isHidePrice", false);
			item_List_intent.putExtra("callFrom", 3);
			startActivityForResult(item_List_intent, 102);
			break;

		case R.id.btn_Remark:
			if (btn_Remark.isChecked()) {
				// When checked, the remark becomes a fixed 200-pixel multi-line box; unchecked, it
				// goes back to one line at wrapped height.
				FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
				edt_details.setLayoutParams(llp);
				edt_details.setSingleLine(false);
			} else {
				FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				edt_details.setLayoutParams(llp);
				edt_details.setSingleLine(true);
			}
			break;

		case R.id.btn_start_search:
			SelectParty();
			break;

		case R.id.tv_Extra:
			ExtraDetailDialog();
			break;

		case R.id.tvweights:
			Toast.makeText(this, "Total Weights : " + String.format("%.2f", weights), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void ExtraDetailDialog() {
		final Dialog dialog = new Dialog(Order_Taking_Activity.this, R.style.AppTheme);
		dialog.setContentView(R.layout.dialog_order_extra_detail_screen);
		dialog.setCancelable(true);
		// Back can close the dialog, a touch outside cannot.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		final EditText edt_extra1 = (EditText) dialog.findViewById(R.id.edt_Extra1);
		final EditText edt_extra2 = (EditText) dialog.findViewById(R.id.edt_Extra2);
		final EditText edt_extra3 = (EditText) dialog.findViewById(R.id.edt_Extra3);
		// Only the first three extras are used; extra4 and extra5 are saved as empty.
		dialog.findViewById(R.id.llExtra4).setVisibility(View.GONE);
		dialog.findViewById(R.id.llExtra5).setVisibility(View.GONE);
		edt_extra1.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		edt_extra2.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		edt_extra3.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });

		((TextView) dialog.findViewById(R.id.tv_ext_lbl1)).setText(staffPreference.getString("OM_Ex_Lbl1", "OM_Ex_Lbl1"));
		((TextView) dialog.findViewById(R.id.tv_ext_lbl2)).setText(staffPreference.getString("OM_Ex_Lbl2", "OM_Ex_Lbl2"));
		((TextView) dialog.findViewById(R.id.tv_ext_lbl3)).setText(staffPreference.getString("OM_Ex_Lbl3", "OM_Ex_Lbl3"));
		// Reopening the dialog shows the values saved the last time.
		edt_extra1.setText(str_extra1);
		edt_extra2.setText(str_extra2);
		edt_extra3.setText(str_extra3);

		Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
		btn_done.setText("Save");
		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are copied only on Save, so Cancel drops the edits and keeps the earlier
				// ones.
				str_extra1 = edt_extra1.getText().toString();
				str_extra2 = edt_extra2.getText().toString();
				str_extra3 = edt_extra3.getText().toString();
				dialog.dismiss();
			}
		});
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setText("Cancel");
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void SelectParty() {
		// These shared Utils flags are set before the picker starts; its result comes back as
		// request 101.
		Utils.isFromEntry = 3;
		Utils.ViewPhnList = 0;
		startActivityForResult(new Intent(this, Select_Party_Activity.class), 101);
	}

	public void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Order_Taking_Activity.this);
		builder.setMessage("Data Saved Successfully." + "Do You Want to Print Receipt? ");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Yes prints the saved order and leaves this screen open.
				Order_Related_Function.Print_Order_Receipt((int) last_order_id, Order_Taking_Activity.this);
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Utils.FinishAcivity(Order_Taking_Activity.this);
			}
		});
		builder.create().show();
	}

	public class getAddress extends AsyncTask<Void, Void, String> {
		double mlattitude;
		double mlongitude;
		Context mContext;
		String addressText = "";

		public getAddress(Context mContext, double lattitude, double longitude) {
			this.mContext = mContext;
			mlattitude = lattitude;
			mlongitude = longitude;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Address text follows the device locale.
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				// At most one address is requested.
				List<Address> addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					if (address.getMaxAddressLineIndex() > 0) {
						addressText = (address.getAddressLine(1) + address.getAddressLine(2));
					} else {
						addressText = ("" + address.getAddressLine(0));
					}
					// A null line concatenates as the text "null", which is removed here; for
					// example "Main Road" + null becomes "Main Road".
					addressText = addressText.replace("null", "").trim();
					// strAddress is written from the background thread, and performSave reads
					// whatever value it holds at save time.
					strAddress = addressText;
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				// On failure addressText becomes a blank, while strAddress keeps its earlier
				// value.
				addressText = " ";
			} catch (IllegalArgumentException ex1) {
				ex1.printStackTrace();
				addressText = " ";
			}
			Log.e("Order", addressText);
			return addressText;
		}
	}
}
