/*
 * Lets a staff user build a material movement entry: choose an entry type and a project,
 * optionally a party, collect items from an item picker, fill up to three extra text fields, and
 * save one header row plus one row per item to the local database. The party picker and the item
 * picker report back through onActivityResult under request codes 101 and 102. Those results
 * update the shared ordered_ItemList and selected_party_* fields, which LoadList shows and the
 * save branch of onClick writes. At creation the device location, if any, is parsed and a
 * background Geocoder lookup fills strAddress for the save. Colours, the last chosen party and the
 * project choice are read from or written to the "StaffMngrData" preferences.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.galretra.Common.Help;
import com.galretra.Common.Order_Related_Function;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Material_Management_List_Adaptor;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class Material_Management_Activity extends Activity implements OnClickListener {

	/**
	 * Item ids for the two context menu entries on the item list; onContextItemSelected switches
	 * on them.
	 */
	public static final int EDIT_PAY = 0;
	public static final int DELETE_PAY = 1;

	TextView txtTitle, tv_entries_notfound, tv_itemCount, tv_latlong, tv_Total1, textView3, tv_Order_Date;
	ListView lv_entries;
	Button btn_save;
	ToggleButton btn_Remark;
	ImageButton btn_start_search;
	LinearLayout photo_layout, Total1_layout, header_layout, root, ext_layout, footer_view;
	RelativeLayout top_bar_layout;
	Calendar myCalendar = Calendar.getInstance();
	Button btn_Add_Item;
	EditText edt_party_name, edt_details;
	int zone_id = 0;
	public String selected_party_name = "", selected_party_zone = "";
	public int selected_party_id = 0;
	Help sHelp;
	Spinner spinner_entry_type, spinner_project;
	/**
	 * isEdit picks update (1) or insert (any other value) when saving, and pk_pid is the row id
	 * the update targets.
	 */
	int pk_pid = 0, isEdit = 0;
	String current_date, strAddress;
	double latti, longi;
	TextView tv_Extra, tv_ext_lbl;

	private ArrayList<Map<String, String>> ordered_ItemList;
	private ArrayList<Map<String, String>> selected_party_arrayList;

	/**
	 * Picker values returned with result code 103; they are stored here and passed on unchanged to
	 * Place_Your_Order_Activity.
	 */
	int cmb1 = 0, cmb2 = 0, cmb2i = 0;
	/**
	 * Id returned by the header insert or update; it links every sub row to the header and is used
	 * when printing a receipt.
	 */
	long last_order_id = 0;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	private Material_Management_List_Adaptor adapter;
	String get_loc = "", loc_type = "";
	private StaffManagemenApplication application;

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the screen to analytics under the event name "Order_Taking_Activity", not under
		// this class's name.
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
		setContentView(R.layout.material_management_screen);

		selected_party_arrayList = new ArrayList<Map<String, String>>();
		ordered_ItemList = new ArrayList<Map<String, String>>();

		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();

		txtTitle = findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Material Movement Entry");

		lv_entries = findViewById(R.id.lv_entries);
		tv_entries_notfound = findViewById(R.id.tv_entries_notfound);
		tv_itemCount = findViewById(R.id.tv_itemCount);
		textView3 = findViewById(R.id.textView3);
		tv_Total1 = findViewById(R.id.tv_Total1);
		tv_Order_Date = findViewById(R.id.tv_Order_Date);
		tv_Extra = findViewById(R.id.tv_Extra);
		tv_Extra.setPaintFlags(tv_Extra.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		top_bar_layout = findViewById(R.id.top_bar_layout);
		root = findViewById(R.id.root);
		Total1_layout = findViewById(R.id.Total1_layout);
		footer_view = findViewById(R.id.footer_view);
		lnparty = findViewById(R.id.lnparty);

		current_date = Utils.GetCurrentDateTime();

		get_loc = Utils.getLocation_ByHirarchy(this);
		// location string is "type,latitude,longitude"
		if (!(get_loc.equals(""))) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			new getAddress(this, latti, longi).execute();
		}

		header_layout = findViewById(R.id.header_layout);
		edt_party_name = findViewById(R.id.edt_party_name);
		edt_details = findViewById(R.id.edt_details);
		edt_details.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		btn_save = findViewById(R.id.btn_save);
		btn_start_search = findViewById(R.id.btn_start_search);
		btn_Add_Item = findViewById(R.id.btn_Add_Item);
		btn_Remark = findViewById(R.id.btn_Remark);

		spinner_entry_type = findViewById(R.id.spinner_entry_type);
		Utils.FillComboMaterialEntryType(spinner_entry_type, db, this);

		spinner_project = findViewById(R.id.spinner_project);
		Utils.getHelpProjType(spinner_project, db, this);

		// The listener is attached only when the project spinner has rows. Each selection stores
		// the item id under "SLV_EXP_PROJ", and commit writes it synchronously.
		if (spinner_project.getAdapter() != null && spinner_project.getAdapter().getCount() > 0) {
			spinner_project.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Log.e("selcted", "" + spinner_project.getSelectedItemPosition());

					int psErr = (int) spinner_project.getSelectedItemId();

					sPrefEditor.putInt("SLV_EXP_PROJ", psErr);
					sPrefEditor.commit();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		spinner_entry_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.e("selcted", "" + spinner_entry_type.getAdapter().getItem(arg2));
				// Positions 0, 5 and 6 hide the party row and every other position shows it.
				// Saving with the row hidden forces party_id to 0 and skips the party-name check.
				if (spinner_entry_type.getSelectedItemPosition() == 0 ||
						spinner_entry_type.getSelectedItemPosition() == 5 ||
						spinner_entry_type.getSelectedItemPosition() == 6) {
					lnparty.setVisibility(View.GONE);
				} else {
					lnparty.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		edt_party_name.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// Any edit to the party name, including the setText calls in onCreate and
				// onResume, drops the cached picker result. The selected_party_* fields are left
				// as they are.
				selected_party_arrayList.clear();
			}
		});
		edt_party_name.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lifting the finger after a touch opens the party picker. Returning false lets the
				// field handle the touch as well.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SelectParty();
				}
				return false;
			}
		});

		// Restores the last party from preferences. This assumes getPartyDetails returns at least
		// one row with a numeric Zone_Id; otherwise get(0) or parseInt throws.
		LAST_SELECTED_PARTY_ID = staffPreference.getInt("LAST_SELECTED_PARTY_ID", 0);
		if (LAST_SELECTED_PARTY_ID != 0) {
			party_list.clear();
			party_list.addAll(Utils.getArrayListFromCursor(db.getPartyDetails(LAST_SELECTED_PARTY_ID)));

			selected_party_id = LAST_SELECTED_PARTY_ID;
			selected_party_name = party_list.get(0).get("Party_Name");
			selected_party_zone = party_list.get(0).get("Zone");
			zone_id = Integer.parseInt(party_list.get(0).get("Zone_Id"));

			edt_party_name.setText(selected_party_name);
			btn_start_search.setVisibility(View.VISIBLE);
		}

		registerForContextMenu(lv_entries);

		btn_save.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		btn_Add_Item.setOnClickListener(this);
		btn_Remark.setOnClickListener(this);
		tv_Extra.setOnClickListener(this);

		// Items passed in by the caller are shown straight away, so the screen can open with a
		// prefilled list.
		if (getIntent().getSerializableExtra("ordered_items_Array") != null) {
			ordered_ItemList.addAll((ArrayList<Map<String, String>>) getIntent().getSerializableExtra("ordered_items_Array"));
			LoadList();
		}

	}

	protected void onResume() {
		super.onResume();

		// Preference colours default to 0, which is a fully transparent ARGB value. The total bar
		// reuses the top-bar font colour key "Top_FC" as its background.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		Total1_layout.setBackgroundColor(staffPreference.getInt("Top_FC", 0));

		tv_Order_Date.setText("Date: " + current_date);
		// Reapplied on every resume so the field shows the party returned by the picker. This
		// fires the TextWatcher, which clears selected_party_arrayList.
		edt_party_name.setText(selected_party_name);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.add(0, EDIT_PAY, 0, "Edit Ordered Item");
		menu.add(0, DELETE_PAY, 0, "Delete Ordered Item");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Delete removes the pressed row by adapter position, then LoadList builds a fresh adapter
		// and recomputes the count and total.
		final AdapterContextMenuInfo contextMenu = (AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId()) {
		case EDIT_PAY:
			break;
		case DELETE_PAY:
			ordered_ItemList.remove(contextMenu.position);
			adapter.notifyDataSetChanged();
			LoadList();
			return true;
		}
		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				// The old list is cleared and then replaced by the picker's list. The loop keeps
				// the values of the last entry, so with several entries the last one wins. An
				// empty list leaves the previous party fields unchanged.
				selected_party_arrayList.clear();
				selected_party_arrayList = (ArrayList<Map<String, String>>) data.getSerializableExtra("selected_party_Array");
				for (int i = 0; i < selected_party_arrayList.size(); i++) {
					selected_party_name = selected_party_arrayList.get(i).get("Party_Name");
					selected_party_id = Integer.parseInt(selected_party_arrayList.get(i).get("Party_ID"));
					selected_party_zone = selected_party_arrayList.get(i).get("Zone");
				}
				break;
			case 102:
				if (ordered_ItemList == null) {
					return;
				}
				// Picked items are appended rather than replacing the list, so repeated picks
				// accumulate.
				ordered_ItemList.addAll((ArrayList<Map<String, String>>) data.getSerializableExtra("ordered_items_Array"));
				LoadList();
				if (ordered_ItemList.size() > 0) {
					Log.e("Log", "Open dialog===");
					// A missing "code" extra defaults to 102, which skips this branch. A code of
					// 103 forwards the three picker values to Place_Your_Order_Activity under
					// request 102, so its result comes back through this same case.
					if (data.getIntExtra("code", 102) == 103) {
						Intent i = new Intent(this, Place_Your_Order_Activity.class);
						cmb1 = data.getIntExtra("cmb1", 0);
						cmb2 = data.getIntExtra("cmb2", 0);
						cmb2i = data.getIntExtra("cmb2i", 0);

						i.putExtra("cmb1", cmb1);
						i.putExtra("cmb2", cmb2);
						i.putExtra("cmb2i", cmb2i);
						startActivityForResult(i, 102);
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}
	private boolean isHidePrice=true;
	private ArrayList<Map<String, String>> party_list = new ArrayList<Map<String, String>>();
	private int LAST_SELECTED_PARTY_ID=0;
	private LinearLayout lnparty;
	
	/**
	 * Rebuilds the adapter from ordered_ItemList each time it is called. It toggles the empty-list
	 * message, shows the row count and refreshes the quantity total.
	 */
	private void LoadList() {
		if (ordered_ItemList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.entries_not_found));
		}
		adapter = new Material_Management_List_Adaptor(this, ordered_ItemList);
		lv_entries.setAdapter(adapter);
		tv_itemCount.setText("" + ordered_ItemList.size());
		setTotal();
	}

	/**
	 * Adds up the qty, rate and total strings of every row and skips empty ones. A parse error
	 * ends work on that row, but values already added from it stay. For example, qty "2" with rate
	 * "x" adds 2 to the quantity, and that row's total is then never read.
	 */
	private void setTotal() {
		Double dbl_qty = 0.0, dbl_rate = 0.0, dbl_total = 0.0;
		for (int i = 0; i < ordered_ItemList.size(); i++) {
			try {
				if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("qty"))) {
					dbl_qty += Double.parseDouble(ordered_ItemList.get(i).get("qty"));
				}
				if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("rate"))) {
					dbl_rate += Double.parseDouble(ordered_ItemList.get(i).get("rate"));
				}
				if (!TextUtils.isEmpty(ordered_ItemList.get(i).get("total"))) {
					dbl_total += Double.parseDouble(ordered_ItemList.get(i).get("total"));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Shows at most three decimals and drops trailing zeros, for example 3.0 as "3" and
		// 1.23456 as "1.235".
		DecimalFormat df = new DecimalFormat("####.###");
		tv_Total1.setText("" + df.format(dbl_qty));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Disabled at once so repeated taps cannot save twice. Each validation failure enables
			// it again before break.
			btn_save.setEnabled(false);
			// Reorders the stored day/month/year timestamp into year-month-day form for the
			// database.
			String str_date_time = Utils.GetFormatedDate(current_date, "dd/MM/yyyy hh:mm:ss aa", "yyyy-MM-dd hh:mm:ss aa");
			int entryType_id = (int) spinner_entry_type.getSelectedItemId();
			int proj_type = (int) spinner_project.getSelectedItemId();
			String desc = edt_details.getText().toString();
			if (lnparty.getVisibility() == View.GONE) {
				selected_party_id =  0;
			}else{
				 if (edt_party_name.getText().toString().equals("")) {
				btn_save.setEnabled(true);
					 Toast.makeText(Material_Management_Activity.this, "Please Select Party Name!", Toast.LENGTH_LONG).show();
					 break;
				}
			}
			if (ordered_ItemList.size() == 0) {
				btn_save.setEnabled(true);
				 Toast.makeText(Material_Management_Activity.this, "Please add Items first to place an Order!", Toast.LENGTH_LONG).show();
				break;
			}

			// Save Data in Phone's dateBase

			ContentValues val = new ContentValues();
			val.put("party_id", selected_party_id);
			val.put("staff_id", staffPreference.getInt("Staff_ID", 0));
			val.put("date_time", str_date_time);
			// Single quotes are stripped here as well as by the input filter on the field.
			val.put("desc_main", desc.replace("'", ""));
			val.put("entry_type", entryType_id);
			val.put("proj_type", proj_type);
			// Lat is stored as loc_type text immediately followed by the latitude digits in one
			// string. Long holds the plain number.
			val.put("Lat", loc_type + latti);
			val.put("Long", longi);
			// Holds whatever the geocoding task has set by now, which is null if no location was
			// found or the lookup has not finished.
			val.put("Address", strAddress);

			// Values from the extra details dialog, which stay empty until its Save button is
			// pressed.
			val.put("extra1", str_extra1);
			val.put("extra2", str_extra2);
			val.put("extra3", str_extra3);
			// The header row must be written first, because its returned id becomes main_id on
			// every sub row below.
			if (isEdit == 1) {
				last_order_id = db.UpdateMat_Mag_ById("mat_man_main", pk_pid, val);
			} else {
				last_order_id = db.InsertMat_Mag("mat_man_main", val);
			}

			for (int i = 0; i < ordered_ItemList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("main_id", last_order_id);
				values.put("item_id", ordered_ItemList.get(i).get("pk_pid"));
				values.put("qty", ordered_ItemList.get(i).get("qty"));
				values.put("desc_sub", ordered_ItemList.get(i).get("description"));
				// Rows without an extraN key are stored with an empty string instead of leaving
				// the column out.
				if  (ordered_ItemList.get(i).containsKey("extra1")) {
					values.put("extra1", ordered_ItemList.get(i).get("extra1"));} else {
					values.put("extra1", "");
				}
				if  (ordered_ItemList.get(i).containsKey("extra2")) {
					values.put("extra2", ordered_ItemList.get(i).get("extra2"));} else {
					values.put("extra2", "");
			}
				if  (ordered_ItemList.get(i).containsKey("extra3")) {
					values.put("extra3", ordered_ItemList.get(i).get("extra3"));} else {
					values.put("extra3", "");
				}
				if (isEdit == 1) {
					db.UpdateDataById("mat_man_sub", pk_pid, values);
				} else {
					db.InsertData("mat_man_sub", values);
				}
			}

			// The activity closes right after writing, so showAlert is not reached from this path.
			Utils.FinishAcivity(this);
			break;

		case R.id.btn_start_search:
			SelectParty();
			break;

		case R.id.btn_Remark:
			// Checked expands the remark field to 200 pixels and makes it multi-line. Unchecked
			// returns it to a single line at wrap-content height.
			if (btn_Remark.isChecked()) {
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 200);
				edt_details.setLayoutParams(params);
				edt_details.setSingleLine(false);
			} else {
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				edt_details.setLayoutParams(params);
				edt_details.setSingleLine(true);
			}
			break;

		case R.id.btn_Add_Item:
			// A party is required only while the party row is visible. The picker result returns
			// under request 102 and is handled in onActivityResult.
			if (lnparty.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(edt_party_name.getText().toString())) {
					Toast.makeText(this, "Select party first", Toast.LENGTH_SHORT).show();
					edt_party_name.requestFocus();
					return;
				}
			}
			Intent intent = new Intent(this, Item_List_Activity.class);
			intent.putExtra("isHidePrice", isHidePrice);
			intent.putExtra("callFrom",5);
			startActivityForResult(intent, 102);
			break;

		case R.id.tv_Extra:
			ExtraDetailDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Hold the extra-detail texts between dialog openings; ExtraDetailDialog fills them and the
	 * save branch writes them into the header row.
	 */
	String str_extra1 = "", str_extra2 = "", str_extra3 = "";

	/**
	 * Opens a full-width dialog prefilled with the current extra values, with labels read from
	 * preferences and the key name as fallback text. Save copies all three fields back; Cancel and
	 * the back key discard edits. A touch outside does not close it.
	 */
	public void ExtraDetailDialog() {
		final Dialog dialog = new Dialog(this, R.style.AppTheme);
		dialog.setContentView(R.layout.dialog_order_extra_detail_screen);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		final EditText edt_extra1 = dialog.findViewById(R.id.edt_Extra1);
		final EditText edt_extra2 = dialog.findViewById(R.id.edt_Extra2);
		final EditText edt_extra3 = dialog.findViewById(R.id.edt_Extra3);

		edt_extra1.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		edt_extra2.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		edt_extra3.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });

		TextView tv_ext_lbl1 = dialog.findViewById(R.id.tv_ext_lbl1);
		TextView tv_ext_lbl2 = dialog.findViewById(R.id.tv_ext_lbl2);
		TextView tv_ext_lbl3 = dialog.findViewById(R.id.tv_ext_lbl3);
		tv_ext_lbl1.setText(staffPreference.getString("OM_Ex_Lbl1", "OM_Ex_Lbl1"));
		tv_ext_lbl2.setText(staffPreference.getString("OM_Ex_Lbl2", "OM_Ex_Lbl2"));
		tv_ext_lbl3.setText(staffPreference.getString("OM_Ex_Lbl3", "OM_Ex_Lbl3"));

		edt_extra1.setText(str_extra1);
		edt_extra2.setText(str_extra2);
		edt_extra3.setText(str_extra3);

		Button btn_done = dialog.findViewById(R.id.btn_done);
		btn_done.setText("Save");

		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				str_extra1 = edt_extra1.getText().toString();
				str_extra2 = edt_extra2.getText().toString();
				str_extra3 = edt_extra3.getText().toString();
				dialog.dismiss();
			}
		});

		Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setText("Cancel");

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void SelectParty() {
		// Sets two static Utils flags before launching the picker, which reads them; the choice
		// returns under request 101.
		Utils.isFromEntry = 3;
		Utils.ViewPhnList = 0;
		Intent party_intent = new Intent(Material_Management_Activity.this, Select_Party_Activity.class);
		startActivityForResult(party_intent, 101);
	}

	/**
	 * Yes prints a receipt for last_order_id, which is converted to int through its string form
	 * and throws if the id exceeds the int range. No finishes the activity. Below API 23 the
	 * dialog is given the system-alert window type.
	 */
	public void showAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Data Saved Successfully. Do You Want to Print Receipt? ");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Order_Related_Function.Print_Order_Receipt(Integer.parseInt(String.valueOf(last_order_id)), Material_Management_Activity.this);
			}
		});

		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Utils.FinishAcivity(Material_Management_Activity.this);
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		if (Build.VERSION.SDK_INT < 23) {
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alertDialog.show();
	}
	
	/**
	 * Turns latti and longi into a one-line address off the main thread. The result goes straight
	 * into the activity's strAddress field, and onPostExecute does nothing with it.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {
		double mlattitude, mlongitude;
		String addressText = "";
		Context mContext;

		public getAddress(Context mContext, double mlattitude, double mlongitude) {
			this.mContext = mContext;
			this.mlattitude = mlattitude;
			this.mlongitude = mlongitude;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... args) {
			Geocoder geocoder;
			List<Address> addresses;
			geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1); // 1 is for returning 1 address only
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);

					if (address.getMaxAddressLineIndex() > 0) {
						addressText = address.getAddressLine(1) + address.getAddressLine(2);
					} else {
						addressText = "" + address.getAddressLine(0);
					}

					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failed lookup or out-of-range coordinates leave a single space rather than an
				// empty string.
				addressText = " ";
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				addressText = " ";
			}
			strAddress = addressText;
			Log.e("Material", strAddress);

			return addressText;
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
}
