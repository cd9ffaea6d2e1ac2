/*
 * Creates or edits a prospective client record and stores it unsynced in Prospective_Clients.
 * onCreate copies the static edit flag and row id into its own fields, sets up inputs and spinners
 * and starts getAddress. In edit mode it then fills the form through GetProsClient, which may turn
 * edit mode off. Both date buttons share one DatePickerDialog listener, with date_button naming
 * the button that opened it. The save returns RESULT_OK to the caller, and onDestroy clears the
 * static flag so later screens start in new-entry mode.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * New-party (prospective client) form. Saves an unsynced Prospective_Clients row, or with
 * Utils.isFromEdit 1 rewrites row Utils.pk_pid; the list screen sends them (Sync 20).
 */
public class Add_Prospective_Clients extends Activity implements View.OnClickListener {

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	TextView txtTitle, tv_ext_lbl1, tv_ext_lbl2, tv_ext_lbl3, tv_latlong;
	EditText edt_party_name, edt_address, edt_area, edt_city, edt_lable1, edt_phn_no1, edt_lable2,
			edt_phn_no2, edt_email, edt_website, edt_gst_no, edt_extra1, edt_extra2, edt_extra3;
	Spinner spinner_zone_id, spinner_party_type;
	Button btn_save, btn_help, btn_birth_date, btn_anniversary_date, date_button;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	/**
	 * Never updated here, so the date picker always opens on today.
	 */
	Calendar myCalendar = Calendar.getInstance();
	String get_loc = "", loc_type = "", strAddress = "";
	double latti, longi;
	/**
	 * Copies of the static values taken in onCreate; GetProsClient may clear isFromEdit without
	 * touching Utils.isFromEdit.
	 */
	int isFromEdit = 0, pk_pid = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Add_Prospective_Clients");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_prospective_clients_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		isFromEdit = Utils.isFromEdit;
		pk_pid = Utils.pk_pid;

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("New Party Registration");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_area = (EditText) findViewById(R.id.edt_area);
		edt_city = (EditText) findViewById(R.id.edt_city);
		edt_lable1 = (EditText) findViewById(R.id.edt_lable1);
		edt_phn_no1 = (EditText) findViewById(R.id.edt_phn_no1);
		edt_lable2 = (EditText) findViewById(R.id.edt_lable2);
		edt_phn_no2 = (EditText) findViewById(R.id.edt_phn_no2);
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_website = (EditText) findViewById(R.id.edt_website);
		edt_gst_no = (EditText) findViewById(R.id.edt_gst_no);
		edt_extra1 = (EditText) findViewById(R.id.edt_extra1);
		edt_extra2 = (EditText) findViewById(R.id.edt_extra2);
		edt_extra3 = (EditText) findViewById(R.id.edt_extra3);
		tv_ext_lbl1 = (TextView) findViewById(R.id.tv_ext_lbl1);
		tv_ext_lbl2 = (TextView) findViewById(R.id.tv_ext_lbl2);
		tv_ext_lbl3 = (TextView) findViewById(R.id.tv_ext_lbl3);
		tv_latlong = (TextView) findViewById(R.id.tv_latlong);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_birth_date = (Button) findViewById(R.id.btn_birth_date);
		btn_anniversary_date = (Button) findViewById(R.id.btn_anniversary_date);

		// One filter array is shared by the free-text fields: no single quotes and at most 200
		// characters. The phone, email, website and GST fields get no filter.
		InputFilter[] filters = new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(200) };
		edt_party_name.setFilters(filters);
		edt_address.setFilters(filters);
		edt_area.setFilters(filters);
		edt_city.setFilters(filters);
		edt_extra1.setFilters(filters);
		edt_extra2.setFilters(filters);
		edt_extra3.setFilters(filters);

		// The same labels Party_Dtails shows for a party's extra fields.
		tv_ext_lbl1.setText(staffPreference.getString("Party_Ex_Lbl1", "Party_Ex_Lbl1"));
		// A missing label setting shows the key name itself as the label.
		tv_ext_lbl2.setText(staffPreference.getString("Party_Ex_Lbl2", "Party_Ex_Lbl2"));
		tv_ext_lbl3.setText(staffPreference.getString("Party_Ex_Lbl3", "Party_Ex_Lbl3"));

		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		// The save stores getSelectedItemId from both spinners, and GetProsClient selects by the
		// stored id.
		Utils.getHelpZone(spinner_zone_id, db, this, 0);
		spinner_party_type = (Spinner) findViewById(R.id.spinner_party_type);
		Utils.getHelpPartyType(spinner_party_type, db, this);

		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// Fills strAddress in the background; a save before it finishes stores the address as
			// it then stands in LAddress.
			new getAddress(this, latti, longi).execute();
		}
		tv_latlong.setText("Location : " + get_loc);

		// Runs after the spinners are filled, because GetProsClient selects the stored values in
		// them.
		if (isFromEdit == 1)
			GetProsClient();

		btn_save.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_birth_date.setOnClickListener(this);
		btn_anniversary_date.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	private void GetProsClient() {
		// Reads by the id copied in onCreate; if several rows come back, the last one fills the
		// form.
		ArrayList<Map<String, String>> arrayList = Utils.getArrayListFromCursor(db.getProsClientById(pk_pid));
		// A stale edit flag with no such row opens an empty form that saves a new row.
		if (arrayList.size() == 0)
			isFromEdit = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			Map<String, String> row = arrayList.get(i);
			edt_party_name.setText(row.get("Party_Name"));
			edt_address.setText(row.get("Address"));
			edt_area.setText(row.get("Area"));
			edt_city.setText(row.get("City"));
			edt_lable1.setText(row.get("Ph_Lable1"));
			edt_phn_no1.setText(row.get("Ph_No1"));
			edt_lable2.setText(row.get("Ph_Lable2"));
			edt_phn_no2.setText(row.get("Ph_No2"));
			edt_email.setText(row.get("Email_ID"));
			edt_website.setText(row.get("Website"));
			edt_gst_no.setText(row.get("GstNo"));
			btn_birth_date.setText(row.get("BirthDate"));
			btn_anniversary_date.setText(row.get("AnniversaryDate"));
			edt_extra1.setText(row.get("Extra"));
			edt_extra2.setText(row.get("Extra2"));
			edt_extra3.setText(row.get("Extra3"));
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric id, and a
			// bad zone id also skips the party type selection.
			try {
				spinner_zone_id.setSelection(Utils.FillComboBySelectedValue(spinner_zone_id,
						Integer.parseInt(row.get("Zone_Id")), this));
				spinner_party_type.setSelection(Utils.FillComboBySelectedValue(spinner_party_type,
						Integer.parseInt(row.get("Party_Type")), this));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes to whichever button date_button points at; onClick sets it before showing the dialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			date_button.setText(Utils.CommanDateFormat(year, monthOfYear, dayOfMonth));
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_birth_date:
		case R.id.btn_anniversary_date:
			// Remembers the tapped button so the shared listener fills the right one.
			date_button = (Button) v;
			new DatePickerDialog(this, dateSetListner, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 15);
			break;
		case R.id.btn_save:
			// Disabled against double saves; it is enabled again only when a check fails.
			btn_save.setEnabled(false);
			if (edt_party_name.getText().toString().trim().equals("")) {
				Toast.makeText(this, "Please Enter Party Name!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (edt_phn_no1.getText().toString().trim().equals("")) {
				Toast.makeText(this, "Please Enter Phone Number!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {
				ContentValues cv = new ContentValues();
				// The party name is trimmed as well as stripped of quotes; the other text fields
				// keep their spaces.
				cv.put("Party_Name", edt_party_name.getText().toString().trim().replace("'", ""));
				cv.put("Address", edt_address.getText().toString().replace("'", ""));
				cv.put("Area", edt_area.getText().toString().replace("'", ""));
				cv.put("City", edt_city.getText().toString().replace("'", ""));
				cv.put("Marketing_Staff_ID", staffPreference.getInt("Staff_ID", 0));
				cv.put("Zone_Id", (int) spinner_zone_id.getSelectedItemId());
				cv.put("Party_Type", (int) spinner_party_type.getSelectedItemId());
				cv.put("Ph_Lable1", edt_lable1.getText().toString());
				cv.put("Ph_No1", edt_phn_no1.getText().toString());
				cv.put("Ph_Lable2", edt_lable2.getText().toString());
				cv.put("Ph_No2", edt_phn_no2.getText().toString());
				// The third and fourth phone slots are not on this form and are stored blank.
				cv.put("Ph_Lable3", "");
				cv.put("Ph_No3", "");
				cv.put("Ph_Lable4", "");
				cv.put("Ph_No4", "");
				cv.put("Email_ID", edt_email.getText().toString());
				cv.put("Website", edt_website.getText().toString());
				cv.put("GstNo", edt_gst_no.getText().toString());
				// Dates are saved as the button text, so a date that was never picked stores
				// whatever the button shows.
				cv.put("BirthDate", btn_birth_date.getText().toString());
				cv.put("AnniversaryDate", btn_anniversary_date.getText().toString());
				cv.put("Extra", edt_extra1.getText().toString().replace("'", ""));
				cv.put("Extra2", edt_extra2.getText().toString().replace("'", ""));
				cv.put("Extra3", edt_extra3.getText().toString().replace("'", ""));
				// The location type goes in front of the latitude as one text value, e.g. "T" and
				// 12.5 give "T12.5".
				cv.put("Lat", loc_type + latti);
				cv.put("Long", "" + longi);
				cv.put("LAddress", strAddress);
				// An edit sets Sync back to 0 as well.
				cv.put("Sync", 0);
				// Uses the local isFromEdit, which GetProsClient clears when the row is gone.
				if (isFromEdit == 1) {
					db.UpdateDataById("Prospective_Clients", pk_pid, cv);
				} else {
					db.InsertData("Prospective_Clients", cv);
				}
				// Visit_Analysus ("from" Start_End) syncs the new party when this result arrives.
				setResult(RESULT_OK);
				Utils.FinishAcivity(this);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs whenever the screen is destroyed, so the static flag does not carry over into the
		// next add screen.
		Utils.isFromEdit = 0;
	}

	@Override
	public void onBackPressed() {
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * Reverse-geocodes the point in the background and stores the text in strAddress, which the
	 * save writes as LAddress.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {
		double mlattitude;
		double mlongitude;
		Context mContext;
		String addressText = "";

		public getAddress(Context context, double lati, double longi) {
			mContext = context;
			mlattitude = lati;
			mlongitude = longi;
		}

		@Override
		protected String doInBackground(Void... params) {
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				List<Address> addrs = geocoder.getFromLocation(mlattitude, mlongitude, 1);
				if (addrs != null && addrs.size() > 0) {
					Address address = addrs.get(0);
					if (address.getMaxAddressLineIndex() > 0) {
						addressText = address.getAddressLine(1) + address.getAddressLine(2);
					} else {
						// The empty-string prefix turns a missing line into the text "null", which
						// is removed below.
						addressText = "" + address.getAddressLine(0);
					}
					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			strAddress = addressText;
			Log.e("Prospective", strAddress);
			return addressText;
		}
	}
}
