/*
 * Shows one party's record from the local database, lets the user call or text its phone numbers,
 * opens its stored location on a map, and records field edits. The party id and name come from the
 * first map in the intent's list. onResume reloads the record each time through GetPartyDetails.
 * Edits go through RequestDialog, which updates Party_master, logs a Change_Request row when a
 * value differs, and then starts a sync task. The fields lat and longi link loading, the map
 * button and the lat/long dialog, while edt_date and myCalendar link each dialog to its date
 * picker.
 */
package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.MapActivity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Party_Dtails extends Activity implements View.OnClickListener {
	DatabaseHandler db;
	RelativeLayout top_bar_layout, root;
	TextView txtTitle, tv_phone_no1, tv_phone_no2, tv_phone_no3,
			tv_phone_no4, tv_Address_Lbl, tv_Area_Lbl, tv_Email_Lbl, tv_Web_Lbl;
	private Bundle extra;
	FrameLayout footer_bar_layout;
	/**
	 * List passed in the intent under "selected_party_Array"; only its first map is ever read.
	 */
	private ArrayList<Map<String, String>> intented_arrayList;
	String lable = "", lable2 = "";
	TextView tv_contact_person, tv_Lable1, tv_Lable2, tv_Lable3, tv_Lable4,
			tv_address, tv_area, tv_city, tv_Lat_Long_Lbl, tv_Lat_Long,
			tv_Email, tv_Web, tv_pay_rec_details, tv_pay_rec_amt,
			tv_party_status, tv_lv_party_status, tv_service_by, tv_marketing_by,
			tv_firm_name, tv_gstnumber, tv_party_type;
	Button btn_ViewLocation;

	/**
	 * Rows from the most recent GetPartyDetails call, rebuilt on every resume.
	 */
	private ArrayList<Map<String, String>> arrayList;

	Button img_btn_call1, img_btn_sms1, img_btn_call2, img_btn_sms2,
			img_btn_call3, img_btn_sms3, img_btn_call4, img_btn_sms4,
			img_btn_Edit1, img_btn_Edit2, img_btn_Edit3, img_btn_Edit4,
			img_btn_Edit5, img_btn_Edit6, img_btn_Edit7, img_btn_Edit8,
			img_btn_Edit9, btn_help;
	TextView tv_Lable5, tv_Extra1, tv_Lable6, tv_Extra2, tv_Lable7, tv_Extra3,
			tv_Lable8, tv_Extra4, tv_Lable9, tv_Extra5;

	/**
	 * Stored party coordinates as text, copied from the database row. They stay "" until a row is
	 * loaded and are used by the map button and as the old values in the lat/long dialog.
	 */
	String lat = "", longi = "";
	SharedPreferences staffPreference;
	/**
	 * Holds the date last picked in any change-request dialog, and keeps it across dialogs.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Date button of the dialog opened most recently; updateLabel writes into it.
	 */
	Button edt_date;

	private TextView tv_Desig1, tv_Desig2, tv_Desig3, tv_Desig4, tv_DesiMaker;
	private StaffManagemenApplication application;

	public String party_name = "";
	/**
	 * isFromEdit is 1 when the caller opened this screen in edit mode, and 0 when the extra is
	 * absent.
	 */
	public int party_id = 0, isFromEdit = 0;
	String get_loc = "";
	/**
	 * Device location parsed in onCreate; both stay 0.0 when no location string is available,
	 * which keeps the lat/long dialog closed.
	 */
	double latti;
	double lng;
	String loc_type = "";
	String temp_str = "";

	@Override
	protected void onStart() {
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Party_Dtails");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_details_screen);
		// Preferences supply the theme colours in onResume and the captions for the extra fields
		// in GetPartyDetails.
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		extra = getIntent().getExtras();
		if (extra != null) {
			isFromEdit = extra.getInt("isFromEdit");
			// Whenever extras exist, the list must be non-null, or size() throws a
			// NullPointerException.
			intented_arrayList = (ArrayList<Map<String, String>>) extra.getSerializable("selected_party_Array");
			// Every pass reads index 0, so the result is the first map's values. Party_ID is
			// preferred and Fk_Party_ID is the fallback; a non-numeric id makes parseInt throw
			// NumberFormatException.
			for (int i = 0; i < intented_arrayList.size(); i++) {
				party_name = intented_arrayList.get(0).get("Party_Name");
				if (intented_arrayList.get(0).get("Party_ID") != null) {
					party_id = Integer.parseInt(intented_arrayList.get(0).get("Party_ID"));
				} else {
					party_id = Integer.parseInt(intented_arrayList.get(0).get("Fk_Party_ID"));
				}
			}
		}

		// Expects three comma-separated tokens: type, latitude, longitude. For example
		// "X,12.5,77.6" gives loc_type "X", latti 12.5 and lng 77.6. With fewer tokens nextToken
		// throws, and a non-numeric coordinate makes parseDouble throw.
		get_loc = Utils.getLocation_ByHirarchy(Party_Dtails.this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			lng = Double.parseDouble(st.nextToken());
		}
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		// The title comes from the intent's name, not from the database, so GetPartyDetails never
		// changes it.
		txtTitle.setText(party_name);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_contact_person = (TextView) findViewById(R.id.tv_contact_person);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_city = (TextView) findViewById(R.id.tv_city);

		tv_Lable1 = (TextView) findViewById(R.id.tv_Lable1);
		tv_phone_no1 = (TextView) findViewById(R.id.tv_phone_no1);
		tv_Lable2 = (TextView) findViewById(R.id.tv_Lable2);
		tv_phone_no2 = (TextView) findViewById(R.id.tv_phone_no2);

		tv_Lable3 = (TextView) findViewById(R.id.tv_Lable3);
		tv_phone_no3 = (TextView) findViewById(R.id.tv_phone_no3);
		tv_Lable4 = (TextView) findViewById(R.id.tv_Lable4);
		tv_phone_no4 = (TextView) findViewById(R.id.tv_phone_no4);

		tv_Desig1 = (TextView) findViewById(R.id.tv_Desig1);
		tv_Desig2 = (TextView) findViewById(R.id.tv_Desig2);
		tv_Desig3 = (TextView) findViewById(R.id.tv_Desig3);
		tv_Desig4 = (TextView) findViewById(R.id.tv_Desig4);
		tv_DesiMaker = (TextView) findViewById(R.id.tv_DesiMaker);

		tv_party_type = (TextView) findViewById(R.id.tv_party_type);
		tv_service_by = (TextView) findViewById(R.id.tv_service_by);
		tv_marketing_by = (TextView) findViewById(R.id.tv_marketing_by);
		tv_firm_name = (TextView) findViewById(R.id.tv_firm_name);
		tv_gstnumber = (TextView) findViewById(R.id.tv_gstnumber);
		tv_pay_rec_details = (TextView) findViewById(R.id.tv_pay_rec_details);
		tv_pay_rec_amt = (TextView) findViewById(R.id.tv_pay_rec_amt);

		tv_Address_Lbl = (TextView) findViewById(R.id.tv_Address_Lbl);
		tv_Area_Lbl = (TextView) findViewById(R.id.tv_Area_Lbl);
		tv_Lat_Long_Lbl = (TextView) findViewById(R.id.tv_Lat_Long_Lbl);
		tv_Lat_Long = (TextView) findViewById(R.id.tv_Lat_Long);

		tv_party_status = (TextView) findViewById(R.id.tv_party_status);

		/* Extra party fields */
		tv_Lable5 = (TextView) findViewById(R.id.tv_Lable5);
		tv_Extra1 = (TextView) findViewById(R.id.tv_Extra1);

		tv_Lable6 = (TextView) findViewById(R.id.tv_Lable6);
		tv_Extra2 = (TextView) findViewById(R.id.tv_Extra2);

		tv_Lable7 = (TextView) findViewById(R.id.tv_Lable7);
		tv_Extra3 = (TextView) findViewById(R.id.tv_Extra3);

		tv_Lable8 = (TextView) findViewById(R.id.tv_Lable8);
		tv_Extra4 = (TextView) findViewById(R.id.tv_Extra4);

		tv_Lable9 = (TextView) findViewById(R.id.tv_Lable9);
		tv_Extra5 = (TextView) findViewById(R.id.tv_Extra5);

		tv_Email = (TextView) findViewById(R.id.tv_Email);
		tv_Web = (TextView) findViewById(R.id.tv_Web);
		tv_lv_party_status = (TextView) findViewById(R.id.tv_lv_party_status);

		tv_Email_Lbl = (TextView) findViewById(R.id.tv_Email_Lbl);
		tv_Web_Lbl = (TextView) findViewById(R.id.tv_Web_Lbl);

		img_btn_Edit8 = (Button) findViewById(R.id.img_btn_Edit8);
		img_btn_Edit9 = (Button) findViewById(R.id.img_btn_Edit9);

		btn_ViewLocation = (Button) findViewById(R.id.btn_ViewLocation);
		img_btn_call1 = (Button) findViewById(R.id.img_btn_call1);
		img_btn_sms1 = (Button) findViewById(R.id.img_btn_sms1);
		img_btn_call2 = (Button) findViewById(R.id.img_btn_call2);
		img_btn_sms2 = (Button) findViewById(R.id.img_btn_sms2);
		img_btn_call3 = (Button) findViewById(R.id.img_btn_call3);
		img_btn_sms3 = (Button) findViewById(R.id.img_btn_sms3);
		img_btn_call4 = (Button) findViewById(R.id.img_btn_call4);
		img_btn_sms4 = (Button) findViewById(R.id.img_btn_sms4);
		img_btn_Edit1 = (Button) findViewById(R.id.img_btn_Edit1);
		img_btn_Edit2 = (Button) findViewById(R.id.img_btn_Edit2);
		img_btn_Edit3 = (Button) findViewById(R.id.img_btn_Edit3);
		img_btn_Edit4 = (Button) findViewById(R.id.img_btn_Edit4);
		img_btn_Edit5 = (Button) findViewById(R.id.img_btn_Edit5);
		img_btn_Edit6 = (Button) findViewById(R.id.img_btn_Edit6);
		img_btn_Edit7 = (Button) findViewById(R.id.img_btn_Edit7);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		// Only in edit mode are the address, area, email, website and lat/long captions underlined
		// and clickable; in any other mode those fields have no change dialog.
		if (isFromEdit == 1) {
			tv_Address_Lbl.setPaintFlags(tv_Address_Lbl.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			tv_Area_Lbl.setPaintFlags(tv_Area_Lbl.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			tv_Email_Lbl.setPaintFlags(tv_Email_Lbl.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			tv_Web_Lbl.setPaintFlags(tv_Web_Lbl.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			tv_Lat_Long_Lbl.setPaintFlags(tv_Lat_Long_Lbl.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);

			tv_Address_Lbl.setOnClickListener(this);
			tv_Area_Lbl.setOnClickListener(this);
			tv_Email_Lbl.setOnClickListener(this);
			tv_Web_Lbl.setOnClickListener(this);
			tv_Lat_Long_Lbl.setOnClickListener(this);
		}
		// The call, SMS, edit, help and map buttons are wired in every mode.
		img_btn_call1.setOnClickListener(this);
		img_btn_sms1.setOnClickListener(this);

		img_btn_call2.setOnClickListener(this);
		img_btn_sms2.setOnClickListener(this);

		img_btn_call3.setOnClickListener(this);
		img_btn_sms3.setOnClickListener(this);

		img_btn_call4.setOnClickListener(this);
		img_btn_sms4.setOnClickListener(this);

		img_btn_Edit1.setOnClickListener(this);
		img_btn_Edit2.setOnClickListener(this);
		img_btn_Edit3.setOnClickListener(this);
		img_btn_Edit4.setOnClickListener(this);
		img_btn_Edit5.setOnClickListener(this);
		img_btn_Edit6.setOnClickListener(this);
		img_btn_Edit7.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_ViewLocation.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences and default to transparent when a key is unset.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", Color.TRANSPARENT));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", Color.TRANSPARENT));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", Color.TRANSPARENT));
		// Rebuilding from the database on every resume means returning from MapActivity or any
		// other screen redraws the record and drops any unsaved on-screen text.
		GetPartyDetails(party_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(Party_Dtails.this, 10);
			break;
		// For the single-field cases the first label is also the Party_master column name, and the
		// visible text becomes the old value.
		case R.id.tv_Address_Lbl:
			RequestDialog(1, "Address", "", tv_address.getText().toString(),
					"", party_id, tv_address, null);
			break;

		case R.id.tv_Area_Lbl:
			RequestDialog(1, "Area", "", tv_area.getText().toString(), "",
					party_id, tv_area, null);
			break;

		case R.id.tv_Email_Lbl:
			RequestDialog(1, "Email_ID", "", tv_Email.getText().toString(), "",
					party_id, tv_Email, null);
			break;

		case R.id.tv_Web_Lbl:
			RequestDialog(1, "Website", "", tv_Web.getText().toString(), "",
					party_id, tv_Web, null);
			break;
		case R.id.tv_Lat_Long_Lbl:
			// The dialog opens only when a device location was parsed. It offers the device
			// coordinates as new values against the stored ones.
			if (latti != 0.0 && lng != 0.0) {
				RequestDialog(3, "Lat", "Long", latti + "",
						lng + "", party_id, tv_Lat_Long,
						null);
			}

			break;
		case R.id.img_btn_call1:
			// The number on screen is prefixed with "tel:". A blank slot gives just "tel:".
			Utils.Call(Party_Dtails.this, ("tel:" + tv_phone_no1.getText()
					.toString()));
			break;

		case R.id.img_btn_Edit1:
			// For phone slots, value1 is the number and value2 the caption. tv1 is the caption
			// view and tv2 the number view, matching how RequestDialog fills the two fields.
			RequestDialog(2, "Ph_Lable1", "Ph_No1", tv_phone_no1.getText()
					.toString(), tv_Lable1.getText().toString(), party_id,
					tv_Lable1, tv_phone_no1);
			break;

		case R.id.img_btn_sms1:
			Utils.SendSms("tel:" + tv_phone_no1.getText().toString(),
					Party_Dtails.this, db);
			break;

		case R.id.img_btn_call2:
			Utils.Call(Party_Dtails.this, ("tel:" + tv_phone_no2.getText()
					.toString()));
			break;

		case R.id.img_btn_Edit2:
			RequestDialog(2, "Ph_Lable2", "Ph_No2", tv_phone_no2.getText()
					.toString(), tv_Lable2.getText().toString(), party_id,
					tv_Lable2, tv_phone_no2);
			break;

		case R.id.img_btn_sms2:
			Utils.SendSms("tel:" + tv_phone_no2.getText().toString(),
					Party_Dtails.this, db);
			break;
		case R.id.img_btn_call3:
			Utils.Call(Party_Dtails.this, ("tel:" + tv_phone_no3.getText()
					.toString()));
			break;

		case R.id.img_btn_Edit3:
			RequestDialog(2, "Ph_Lable3", "Ph_No3", tv_phone_no3.getText()
					.toString(), tv_Lable3.getText().toString(), party_id,
					tv_Lable3, tv_phone_no3);
			break;
		case R.id.img_btn_sms3:
			Utils.SendSms("tel:" + tv_phone_no3.getText().toString(),
					Party_Dtails.this, db);
			break;

		case R.id.img_btn_call4:
			Utils.Call(Party_Dtails.this, ("tel:" + tv_phone_no4.getText()
					.toString()));
			break;

		case R.id.img_btn_Edit4:
			RequestDialog(2, "Ph_Lable4", "Ph_No4", tv_phone_no4.getText()
					.toString(), tv_Lable4.getText().toString(), party_id,
					tv_Lable4, tv_phone_no4);
			break;

		case R.id.img_btn_sms4:
			Utils.SendSms("tel:" + tv_phone_no4.getText().toString(),
					Party_Dtails.this, db);
			break;

		// Edit buttons 5 to 7 map to the Extra1 to Extra3 columns.
		case R.id.img_btn_Edit5:
			RequestDialog(1, "Extra1", "", tv_Extra1.getText().toString(), "",
					party_id, tv_Extra1, null);
			break;

		case R.id.img_btn_Edit6:
			RequestDialog(1, "Extra2", "", tv_Extra2.getText().toString(), "",
					party_id, tv_Extra2, null);
			break;

		case R.id.img_btn_Edit7:
			RequestDialog(1, "Extra3", "", tv_Extra3.getText().toString(), "",
					party_id, tv_Extra3, null);
			break;

		case R.id.btn_ViewLocation:
			// Builds a one-entry list in the shape MapActivity reads under "arrayList". Lat and
			// Long are the stored strings from the last load, and Party_Name is taken from the
			// displayed contact name.
			Map<String, String> location_data = new HashMap<String, String>();
			location_data.put("Party_ID", String.valueOf(party_id));
			location_data.put("Lat", lat);
			location_data.put("Long", longi);
			location_data.put("Party_Name", tv_contact_person.getText()
					.toString());
			location_data.put("Address", tv_address.getText().toString());
			ArrayList<Map<String, String>> StartLocationArray = new ArrayList<Map<String, String>>();
			StartLocationArray.add(location_data);
			Intent map = new Intent(Party_Dtails.this, MapActivity.class);
			map.putExtra("arrayList", StartLocationArray);
			startActivity(map);

			break;
		default:
			break;
		}
	}

	/**
	 * Converts the cursor from db.getPartyDetails into maps and copies each column into its view.
	 * Every key read here must be present and non-null in each row, because toString is called on
	 * it directly. If several rows come back, each overwrites the views and the last one wins; an
	 * empty result leaves the views unchanged.
	 */
	public void GetPartyDetails(final int party_id) {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPartyDetails(party_id)));
		// Logs the whole result at error level on every load.
		Log.e("MY PROFILE", arrayList.toString());
		if (arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				tv_contact_person.setText(arrayList.get(i).get("Party_Name")
						.toString());
				tv_address.setText(arrayList.get(i).get("Address").toString());
				tv_area.setText(arrayList.get(i).get("Area").toString());
				tv_city.setText(arrayList.get(i).get("City").toString());
				tv_pay_rec_details.setText(arrayList.get(i)
						.get("Pay_Received_Detail").toString());
				tv_pay_rec_amt.setText(""
						+ arrayList.get(i).get("Pay_Received_Amt").toString());

				tv_party_type.setText(arrayList.get(i).get("party_type_name")
						.toString());
				tv_party_status.setText(arrayList.get(i).get("Party_Status")
						.toString());
				tv_service_by.setText(arrayList.get(i).get("Service_staff")
						.toString());
				tv_marketing_by.setText(arrayList.get(i).get("marketing_staff")
						.toString());
				tv_firm_name.setText(arrayList.get(i).get("firm_name")
						.toString());
				tv_gstnumber.setText(arrayList.get(i).get("GstNo").toString());

				tv_Desig1.setText("Desig1.-"
						+ arrayList.get(i).get("Desig1").toString());
				tv_Desig2.setText("Desig2.-"
						+ arrayList.get(i).get("Desig2").toString());
				tv_Desig3.setText("Desig3.-"
						+ arrayList.get(i).get("Desig3").toString());
				tv_Desig4.setText("Desig4.-"
						+ arrayList.get(i).get("Desig4").toString());
				tv_DesiMaker.setText("Decision Maker - "
						+ arrayList.get(i).get("DecisionMaker").toString());

				// tv_Lat_Long
				lat = arrayList.get(i).get("Lat").toString();
				longi = arrayList.get(i).get("Long").toString();
				// Shown as "lat, long", e.g. "12.5, 77.6". The same strings feed the map extras
				// and the old values in the lat/long dialog.
				tv_Lat_Long.setText(lat + ", " + longi);

				// An empty caption falls back to the string resources phone_no_lable1 to
				// phone_no_lable4.
				if (!arrayList.get(i).get("Ph_Lable1").toString().equals("")) {
					tv_Lable1.setText(arrayList.get(i).get("Ph_Lable1")
							.toString());
				} else {
					tv_Lable1.setText(getResources().getString(
							R.string.phone_no_lable1));
				}

				// A number of "" or "0" is shown blank, so call or SMS on that slot sends only the
				// "tel:" prefix.
				if (!arrayList.get(i).get("Ph_No1").toString().equals("")
						&& !arrayList.get(i).get("Ph_No1").toString()
								.equals("0")) {
					tv_phone_no1.setText(arrayList.get(i).get("Ph_No1")
							.toString());
				} else {
					tv_phone_no1.setText("");
				}

				if (!arrayList.get(i).get("Ph_Lable2").toString().equals("")) {
					tv_Lable2.setText(arrayList.get(i).get("Ph_Lable2")
							.toString());
				} else {
					tv_Lable2.setText(getResources().getString(
							R.string.phone_no_lable2));
				}

				if (!arrayList.get(i).get("Ph_No2").toString().equals("")
						&& !arrayList.get(i).get("Ph_No2").toString()
								.equals("0")) {
					tv_phone_no2.setText(arrayList.get(i).get("Ph_No2")
							.toString());
				} else {
					tv_phone_no2.setText("");
				}

				if (!arrayList.get(i).get("Ph_Lable3").toString().equals("")) {
					tv_Lable3.setText(arrayList.get(i).get("Ph_Lable3")
							.toString());
				} else {
					tv_Lable3.setText(getResources().getString(
							R.string.phone_no_lable3));
				}

				if (!arrayList.get(i).get("Ph_No3").toString().equals("")
						&& !arrayList.get(i).get("Ph_No3").toString()
								.equals("0")) {
					tv_phone_no3.setText(arrayList.get(i).get("Ph_No3")
							.toString());
				} else {
					tv_phone_no3.setText("");
				}

				if (!arrayList.get(i).get("Ph_Lable4").toString().equals("")) {
					tv_Lable4.setText(arrayList.get(i).get("Ph_Lable4")
							.toString());
				} else {
					tv_Lable4.setText(getResources().getString(
							R.string.phone_no_lable4));
				}

				if (!arrayList.get(i).get("Ph_No4").toString().equals("")
						&& !arrayList.get(i).get("Ph_No4").toString()
								.equals("0")) {
					tv_phone_no4.setText(arrayList.get(i).get("Ph_No4")
							.toString());
				} else {
					tv_phone_no4.setText("");
				}

				// Extra-field captions come from preferences. When unset, the default is the key
				// itself, so the screen shows "Party_Ex_Lbl1".
				tv_Lable5
						.setText(staffPreference.getString("Party_Ex_Lbl1",
								"Party_Ex_Lbl1"));
				// An empty Extra value is shown blank; a null value would already have thrown at
				// toString.
				if (!arrayList.get(i).get("Extra1").toString().equals("")
						&& arrayList.get(i).get("Extra1").toString() != null) {
					tv_Extra1.setText(arrayList.get(i).get("Extra1").toString());
				} else {
					tv_Extra1.setText("");
				}

				tv_Lable6
						.setText(staffPreference.getString("Party_Ex_Lbl2",
								"Party_Ex_Lbl2"));
				if (!arrayList.get(i).get("Extra2").toString().equals("")
						&& arrayList.get(i).get("Extra2").toString() != null) {
					tv_Extra2.setText(arrayList.get(i).get("Extra2").toString());
				} else {
					tv_Extra2.setText("");
				}

				tv_Lable7
						.setText(staffPreference.getString("Party_Ex_Lbl3",
								"Party_Ex_Lbl3"));
				if (!arrayList.get(i).get("Extra3").toString().equals("")
						&& arrayList.get(i).get("Extra3").toString() != null) {
					tv_Extra3.setText(arrayList.get(i).get("Extra3").toString());
				} else {
					tv_Extra3.setText("");
				}

				tv_Lable8
						.setText(staffPreference.getString("Party_Ex_Lbl4",
								"Party_Ex_Lbl4"));
				if (!arrayList.get(i).get("Extra4").toString().equals("")
						&& arrayList.get(i).get("Extra4").toString() != null) {
					tv_Extra4.setText(arrayList.get(i).get("Extra4").toString());
				} else {
					tv_Extra4.setText("");
				}

				tv_Lable9
						.setText(staffPreference.getString("Party_Ex_Lbl5",
								"Party_Ex_Lbl5"));
				if (!arrayList.get(i).get("Extra5").toString().equals("")
						&& arrayList.get(i).get("Extra5").toString() != null) {
					tv_Extra5.setText(arrayList.get(i).get("Extra5").toString());
				} else {
					tv_Extra5.setText("");
				}
				tv_Email.setText(arrayList.get(i).get("Email_ID").toString());
				tv_Web.setText(arrayList.get(i).get("Website").toString());

				tv_lv_party_status.setText(arrayList.get(i).get(
						"Last_Party_Status").toString());

			}
		}
	}

	// type 1: single field, type 2: phone label/number pair, type 3: lat/long pair
	private void RequestDialog(final int type, final String Label1,
			final String Label2, final String value1, final String value2,
			final int party_id, final TextView tv1, final TextView tv2) {
		// Label1 and Label2 do three jobs: dialog captions, Party_master column names written on
		// OK, and the "Change" value logged in Change_Request. The old fields are disabled so only
		// the new fields can be edited.
		final Dialog dialog = new Dialog(Party_Dtails.this);
		LayoutInflater inflater = LayoutInflater.from(Party_Dtails.this);
		View dialoglayout = inflater.inflate((R.layout.change_request_dialog),
				null);
		dialog.setContentView(dialoglayout);

		// Every dialog starts with today's date on its date button, whatever myCalendar still
		// holds from an earlier pick.
		final String currentDate = Utils.GetCurrentDate();

		final EditText edt_old1, edt_old2, edt_new1, edt_new2;
		edt_old1 = (EditText) dialoglayout.findViewById(R.id.edt_old1);
		edt_old2 = (EditText) dialoglayout.findViewById(R.id.edt_old2);
		edt_new1 = (EditText) dialoglayout.findViewById(R.id.edt_new1);
		edt_new2 = (EditText) dialoglayout.findViewById(R.id.edt_new2);

		// Stored in the field so updateLabel can reach it; opening a new dialog replaces it.
		edt_date = (Button) dialoglayout.findViewById(R.id.edt_date);
		edt_date.setText(currentDate);

		final TextView dialog_txtTitle, tv_phn_lbl, tv_phn;
		dialog_txtTitle = (TextView) dialoglayout
				.findViewById(R.id.dialog_txtTitle);
		tv_phn_lbl = (TextView) dialoglayout.findViewById(R.id.tv_phn_lbl);
		tv_phn = (TextView) dialoglayout.findViewById(R.id.tv_phn_no);
		// One field: both the old and the new box start with the current value.
		if (type == 1) {
			edt_old2.setVisibility(View.GONE);
			edt_new2.setVisibility(View.GONE);

			tv_phn_lbl.setVisibility(View.VISIBLE);
			tv_phn_lbl.setText(Label1);
			tv_phn.setVisibility(View.GONE);
			edt_old1.setText(value1);
			edt_old1.setEnabled(false);
			edt_new1.setText(value1);
		} else if (type == 2) {
			// Field 1 holds the caption (value2) and field 2 the number (value1), matching the
			// heading "Ph_Lable1/Ph_No1" built from Label1 and "/"+Label2.
			edt_old2.setVisibility(View.VISIBLE);
			edt_new2.setVisibility(View.VISIBLE);

			tv_phn_lbl.setVisibility(View.VISIBLE);
			tv_phn.setVisibility(View.VISIBLE);
			tv_phn_lbl.setText(Label1);
			tv_phn.setText("/" + Label2);
			edt_old1.setText(value2);
			edt_old2.setText(value1);
			edt_old1.setEnabled(false);
			edt_old2.setEnabled(false);
			edt_new1.setText(value2);
			edt_new2.setText(value1);
		} else if (type == 3) {
			// The old boxes use the stored lat and longi strings, and the new boxes the device
			// coordinates. For example, stored "12.5","77.6" with device 12.6, 77.7 shows old
			// 12.5/77.6 and new 12.6/77.7.
			edt_old2.setVisibility(View.VISIBLE);
			edt_new2.setVisibility(View.VISIBLE);

			tv_phn_lbl.setVisibility(View.VISIBLE);
			tv_phn.setVisibility(View.VISIBLE);
			tv_phn_lbl.setText(Label1);
			tv_phn.setText("/" + Label2);
			edt_old1.setText(lat);
			edt_old2.setText(longi);
			edt_old1.setEnabled(false);
			edt_old2.setEnabled(false);
			edt_new1.setText(value1);
			edt_new2.setText(value2);
		}

		final Button dialog_btnOk;
		dialog_btnOk = (Button) dialoglayout.findViewById(R.id.dialog_btnOk);
		dialog_btnOk.setEnabled(true);
		Button btn_cancel;
		btn_cancel = (Button) dialoglayout.findViewById(R.id.btn_cancel);
		dialog_txtTitle.setText("Change Request For!");

		// The dialog is full width and as tall as its content. ColorDrawable(0) makes the window
		// background transparent, so only the layout's own background shows.
		dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();

		edt_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picked values go straight into myCalendar, whose MONTH field is zero-based
				// like monthOfYear. updateLabel then rewrites the button text.
				AppDialogUtils.showDatePickerDialog(Party_Dtails.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePickerDialog view,
									int year, int monthOfYear, int dayOfMonth) {
								myCalendar.set(Calendar.YEAR, year);
								myCalendar.set(Calendar.MONTH, monthOfYear);
								myCalendar.set(Calendar.DAY_OF_MONTH,
										dayOfMonth);
								updateLabel();
							}
						});
			}
		});

		dialog_btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Disabled on the first tap so quick repeat taps cannot run the inserts and
				// updates twice before the dialog closes.
				dialog_btnOk.setEnabled(false);
				String temp_lable1 = "", temp_lable2 = "";
				String temp_old1 = "", temp_old2 = "";
				String temp_new1 = "", temp_new2 = "";
				String temp_DateTime = "";
				temp_old1 = edt_old1.getText().toString();
				temp_old2 = edt_old2.getText().toString();

				temp_new1 = edt_new1.getText().toString();
				temp_new2 = edt_new2.getText().toString();
				temp_DateTime = edt_date.getText().toString();

				// One ContentValues serves both fields in types 2 and 3. Party_ID is set once, and
				// the second group of puts overwrites Change, Old_Value, New_Value and Req_Date,
				// so the second insert logs the second field.
				ContentValues cv = new ContentValues();
				cv.put("Party_ID", party_id);

				if (type == 1) {
					temp_lable1 = Label1;
					temp_old1 = edt_old1.getText().toString();
					temp_new1 = edt_new1.getText().toString();

					cv.put("Change", temp_lable1);
					cv.put("Old_Value", temp_old1);
					cv.put("New_Value", temp_new1);
					cv.put("Req_Date",
							Utils.GetUSDateFormat(edt_date.getText().toString()));

					// A row is logged only when the trimmed old value differs from the untrimmed
					// new one. Old "abc " with new "abc" logs nothing, while old "abc" with new
					// "abc " logs a row. Party_master is updated either way.
					if (!temp_old1.trim().equals(temp_new1)) {
						db.InsertData("Change_Request", cv);
					}

					ContentValues cv1 = new ContentValues();
					// The label is used as the column name. Label "Email_ID" writes the new text
					// into Party_master.Email_ID for the row whose Pk_PartyID is party_id.
					cv1.put(temp_lable1, temp_new1);
					db.UpdateDataById("Party_master",
							"Pk_PartyID", party_id, cv1);
					// Red marks a value changed on this screen until the next reload rewrites the
					// text.
					tv1.setText(temp_new1);
					tv1.setTextColor(getResources().getColor(R.color.red));
				} else if (type == 2) {
					temp_lable1 = Label1;
					temp_old1 = edt_old1.getText().toString();
					temp_new1 = edt_new1.getText().toString();

					cv.put("Change", temp_lable1);
					cv.put("Old_Value", temp_old1);
					cv.put("New_Value", temp_new1);
					cv.put("Req_Date",
							Utils.GetUSDateFormat(edt_date.getText().toString()));

					if (!temp_old1.trim().equals(temp_new1)) {
						db.InsertData("Change_Request", cv);
					}

					ContentValues cv1 = new ContentValues();
					cv1.put(temp_lable1, temp_new1);
					db.UpdateDataById("Party_master",
							"Pk_PartyID", party_id, cv1);
					temp_lable2 = Label2;
					temp_old2 = edt_old2.getText().toString();
					temp_new2 = edt_new2.getText().toString();

					cv.put("Change", temp_lable2);
					cv.put("Old_Value", temp_old2);
					cv.put("New_Value", temp_new2);
					cv.put("Req_Date",
							Utils.GetUSDateFormat(edt_date.getText().toString()));

					if (!temp_old2.trim().equals(temp_new2)) {
						db.InsertData("Change_Request", cv);
					}

					ContentValues cv2 = new ContentValues();
					cv2.put(temp_lable2, temp_new2);
					db.UpdateDataById("Party_master",
							"Pk_PartyID", party_id, cv2);
					// tv1 is the caption view; tv2, the number view, is updated only when one was
					// passed.
					tv1.setText(edt_new1.getText().toString());
					tv1.setTextColor(getResources().getColor(R.color.red));

					if (tv2 != null) {
						tv2.setText(edt_new2.getText().toString());
						tv2.setTextColor(getResources().getColor(R.color.red));
					}
				} else if (type == 3) {
					temp_lable1 = Label1;
					temp_old1 = edt_old1.getText().toString();
					temp_new1 = edt_new1.getText().toString();

					cv.put("Change", temp_lable1);
					cv.put("Old_Value", temp_old1);
					cv.put("New_Value", temp_new1);
					cv.put("Req_Date",
							Utils.GetUSDateFormat(edt_date.getText().toString()));

					if (!temp_old1.trim().equals(temp_new1)) {
						db.InsertData("Change_Request", cv);
					}

					ContentValues cv1 = new ContentValues();
					cv1.put(temp_lable1, temp_new1);
					db.UpdateDataById("Party_master",
							"Pk_PartyID", party_id, cv1);
					temp_lable2 = Label2;
					temp_old2 = edt_old2.getText().toString();
					temp_new2 = edt_new2.getText().toString();

					cv.put("Change", temp_lable2);
					cv.put("Old_Value", temp_old2);
					cv.put("New_Value", temp_new2);
					cv.put("Req_Date",
							Utils.GetUSDateFormat(edt_date.getText().toString()));

					if (!temp_old2.trim().equals(temp_new2)) {
						db.InsertData("Change_Request", cv);
					}

					ContentValues cv2 = new ContentValues();
					cv2.put(temp_lable2, temp_new2);
					db.UpdateDataById("Party_master",
							"Pk_PartyID", party_id, cv2);
					// The one lat/long view gets "lat, long", the same format GetPartyDetails
					// uses.
					tv1.setText(edt_new1.getText().toString() + ", "
							+ edt_new2.getText().toString());
					tv1.setTextColor(getResources().getColor(R.color.red));
				}
				// Sync_Data with "21" starts after every OK, even when no Change_Request row was
				// inserted.
				dialog.dismiss();
				new Sync_Data(Party_Dtails.this, "21", null).execute();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Formats myCalendar as dd/MM/yyyy into the current dialog's date button. Day 5 with MONTH 2
	 * prints as "05/03/" followed by the year.
	 */
	private void updateLabel() {
		String myFormat = "dd/MM/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
		edt_date.setText(sdf.format(myCalendar.getTime()));

	}

	@Override
	public void onBackPressed() {
		// Both branches hand the finish to Utils.FinishAcivity, so back always ends through that
		// helper.
		if (Utils.isFromEntry == 6) {
			Utils.FinishAcivity(Party_Dtails.this);
		} else {
			Utils.FinishAcivity(Party_Dtails.this);
		}
	}
}
