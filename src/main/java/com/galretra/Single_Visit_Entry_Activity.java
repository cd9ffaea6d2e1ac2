/*
 * Collects a whole visit on one form and writes it as one finished Entry_Master row. onCreate
 * fills the HelpSub spinners, shows or hides each field from the staff profile prefs, preloads the
 * party from LAST_SELECTED_PARTY_ID and reads the location. getAddress then fills the address on a
 * background thread. onActivityResult stores the picked party or camera photo in fields that
 * SaveVisit reads later. SaveVisit checks location, party and photo, inserts the row with the same
 * time and place for in and out, sets the result, and finishes either after Sync 40 or at once
 * when offline.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galretra.GetterSetter.Get_DopDownValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One-shot visit entry (Visit_Entry_Type 2): the party with the start and the end fields of a visit
 * on one form, stored as one finished Entry_Master row (in and out time both now) and sent at once
 * when online (Sync 40). The caller gets RESULT_OK. The party comes from pref
 * LAST_SELECTED_PARTY_ID or the party picker. The layout, HelpSub lists and field helpers are
 * Start_End_Entry_Activity's, with both its start and end parts shown.
 */
public class Single_Visit_Entry_Activity extends Activity implements View.OnClickListener {

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	TextView txtTitle, tv_Order_Date, tv_start_detail, tv_Photo, tv_latlong;
	EditText edt_party_name, edt_person, edt_start_extra, edt_work_done, edt_what_next, edt_end_extra1,
			edt_end_extra2, edt_end_extra3, edt_item_explain, edt_feedback;
	Spinner spinner_wd_type, spinner_status, spinner_no_sale_reason;
	ImageButton btn_start_search;
	Button btn_save, btn_help, btn_followup_date;
	ImageView img_photo_taken;
	LinearLayout photo_layout;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	ArrayList<Get_DopDownValues> wd_types, statuses, no_sale_reasons;
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Stays null until the camera returns a bitmap. SaveVisit requires it when Visit_Photo_Req is
	 * 1 and only then encodes it into encoded_string.
	 */
	Bitmap bmpPhoto = null;
	/**
	 * strAddress starts empty and is filled only when getAddress finishes, so a save made before
	 * geocoding ends stores an empty address. loc_type, latti and longi come from splitting
	 * get_loc.
	 */
	String encoded_string = "", get_loc = "", loc_type = "", strAddress = "", current_date, followup_date = "";
	String selected_party_name = "", selected_phone_no = "";
	/**
	 * Both stay 0.0 when no location string was found, and onCreate and SaveVisit treat the pair
	 * 0,0 as no location.
	 */
	double latti, longi;
	/**
	 * selected_party_id 0 means no party has been chosen yet, and SaveVisit refuses to save in
	 * that state.
	 */
	int selected_party_id = 0, selected_zone_id = 0;
	/**
	 * Request codes that onActivityResult uses to tell the party picker's result from the
	 * camera's.
	 */
	private int SELECT_CAMERA = 102, SELECT_PARTY = 101;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Single_Visit_Entry_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with Start_End_Entry_Activity. Its start and end sections are never
		// hidden here, so every field is reachable and visibility is set per field further down.
		setContentView(R.layout.start_end_entry_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_Order_Date = (TextView) findViewById(R.id.tv_Order_Date);
		tv_start_detail = (TextView) findViewById(R.id.tv_start_detail);
		tv_Photo = (TextView) findViewById(R.id.tv_Photo);
		tv_latlong = (TextView) findViewById(R.id.tv_latlong);
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		photo_layout = (LinearLayout) findViewById(R.id.photo_layout);
		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		edt_person = (EditText) findViewById(R.id.edt_person);
		edt_start_extra = (EditText) findViewById(R.id.edt_start_extra);
		edt_work_done = (EditText) findViewById(R.id.edt_work_done);
		edt_what_next = (EditText) findViewById(R.id.edt_what_next);
		edt_end_extra1 = (EditText) findViewById(R.id.edt_end_extra1);
		edt_end_extra2 = (EditText) findViewById(R.id.edt_end_extra2);
		edt_end_extra3 = (EditText) findViewById(R.id.edt_end_extra3);
		edt_item_explain = (EditText) findViewById(R.id.edt_item_explain);
		edt_feedback = (EditText) findViewById(R.id.edt_feedback);
		spinner_wd_type = (Spinner) findViewById(R.id.spinner_wd_type);
		spinner_status = (Spinner) findViewById(R.id.spinner_status);
		spinner_no_sale_reason = (Spinner) findViewById(R.id.spinner_no_sale_reason);
		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_followup_date = (Button) findViewById(R.id.btn_followup_date);

		// One filter array is shared by all nine text fields: Utils.RistrictSingleQuates plus a
		// 500-character cap. setFilters replaces any filters the layout declared.
		InputFilter[] filters = new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) };
		edt_person.setFilters(filters);
		edt_start_extra.setFilters(filters);
		edt_work_done.setFilters(filters);
		edt_what_next.setFilters(filters);
		edt_end_extra1.setFilters(filters);
		edt_end_extra2.setFilters(filters);
		edt_end_extra3.setFilters(filters);
		edt_item_explain.setFilters(filters);
		edt_feedback.setFilters(filters);

		// current_date is only displayed. SaveVisit reads the clock again, so a form left open
		// stores the time of saving, not of opening.
		current_date = Utils.GetCurrentDateTime();
		tv_Order_Date.setText("Date: " + current_date);

		txtTitle.setText("Visit Entry");
		// There is no open visit to describe in this mode, so the start-detail line is hidden.
		tv_start_detail.setVisibility(View.GONE);
		// wd_types keeps the list behind the spinner so SelectedId can map the chosen position
		// back to its help id.
		wd_types = Start_End_Entry_Activity.FillSpinner(this, db, spinner_wd_type, Start_End_Entry_Activity.WD_TYPE_HELP_ID);
		Start_End_Entry_Activity.ShowField(edt_person, staffPreference.getInt("V_Person_Req", 0), "Person");
		Start_End_Entry_Activity.ShowField(edt_start_extra, staffPreference.getInt("Visit_Start_Ext_Req", 0),
				staffPreference.getString("Visit_Start_Ext_Lbl", ""));
		// A party preset by the calling screen is loaded from the local party table. If the pref
		// is 0 or the party is not found, selected_party_id stays 0 and the user must pick one.
		int last_party = staffPreference.getInt("LAST_SELECTED_PARTY_ID", 0);
		if (last_party != 0) {
			ArrayList<Map<String, String>> party = Utils.getArrayListFromCursor(db.getPartyDetails(last_party));
			if (party.size() > 0) {
				selected_party_id = last_party;
				selected_party_name = party.get(0).get("Party_Name");
				selected_phone_no = party.get(0).get("Ph_No1");
				try {
					// Integer.parseInt throws NumberFormatException for a null or non-numeric
					// Zone_Id, such as an empty string, and that falls back to zone 0.
					selected_zone_id = Integer.parseInt(party.get(0).get("Zone_Id"));
				} catch (NumberFormatException e) {
					selected_zone_id = 0;
				}
				edt_party_name.setText(selected_party_name);
			}
		}
		statuses = Start_End_Entry_Activity.FillSpinner(this, db, spinner_status, Start_End_Entry_Activity.VISIT_STATUS_HELP_ID);
		// With the no-sale reason turned off, no_sale_reasons stays null and the spinner is
		// hidden; SelectedId then yields 0 for it.
		if (staffPreference.getInt("V_No_Sale_Reason", 0) == 1)
			no_sale_reasons = Start_End_Entry_Activity.FillSpinner(this, db, spinner_no_sale_reason, Start_End_Entry_Activity.NO_SALE_REASON_HELP_ID);
		else
			spinner_no_sale_reason.setVisibility(View.GONE);
		Start_End_Entry_Activity.ShowField(edt_work_done, staffPreference.getInt("V_What_Done_Req", 0), "Work Done");
		Start_End_Entry_Activity.ShowField(edt_what_next, staffPreference.getInt("V_What_Next_Req", 0), "What Next");
		Start_End_Entry_Activity.ShowField(edt_end_extra1, staffPreference.getInt("Visit_End_Ext1_Req", 0),
				staffPreference.getString("Visit_End_Ext1_Lbl", ""));
		Start_End_Entry_Activity.ShowField(edt_end_extra2, staffPreference.getInt("Visit_End_Ext2_Req", 0),
				staffPreference.getString("Visit_End_Ext2_Lbl", ""));
		Start_End_Entry_Activity.ShowField(edt_end_extra3, staffPreference.getInt("Visit_End_Ext3_Req", 0),
				staffPreference.getString("Visit_End_Ext3_Lbl", ""));
		Start_End_Entry_Activity.ShowField(edt_item_explain, staffPreference.getInt("V_Item_Explain", 0), "Item Explain");
		Start_End_Entry_Activity.ShowField(edt_feedback, staffPreference.getInt("V_Feedback", 0), "Feedback");
		// Follow-up date and photo have their own on/off prefs. The text fields go through
		// ShowField, which also sets their hints.
		btn_followup_date.setVisibility(staffPreference.getInt("V_Followup_Req", 0) == 1 ? View.VISIBLE : View.GONE);
		photo_layout.setVisibility(staffPreference.getInt("Visit_Photo_Req", 0) == 1 ? View.VISIBLE : View.GONE);

		// get_loc is read as three comma-separated parts: a type tag, then latitude, then
		// longitude. An empty string leaves latti and longi at 0.0 and skips geocoding.
		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// Reverse geocoding runs off the main thread and writes its result into strAddress.
			// Nothing is shown on screen.
			new getAddress(this, latti, longi).execute();
		}
		tv_latlong.setText("Location : " + get_loc);
		// The last argument tells Utils.CheckGPSInterNetStatus whether Loc_Comp_4Entry makes
		// location compulsory.
		if (latti == 0 && longi == 0) {
			Utils.CheckGPSInterNetStatus(this, getResources().getString(R.string.loc_off_off), latti, longi,
					staffPreference.getInt("Loc_Comp_4Entry", 0) == 1);
		}

		btn_save.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		btn_followup_date.setOnClickListener(this);
		tv_Photo.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours are read again on every resume, so changes saved elsewhere show on return.
		// A missing pref gives 0, which is a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	/**
	 * The button shows the date in the display format, while followup_date keeps the
	 * GetUSDateFormat form that is saved. Until a date is picked followup_date is empty, and
	 * SaveVisit stores that as Followup_Date_Req 0.
	 */
	DatePickerDialog.OnDateSetListener followupDateListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// DatePicker gives monthOfYear 0-based, as Calendar.MONTH is, and it is passed
			// unchanged to Utils.CommanDateFormat.
			String date = Utils.CommanDateFormat(year, monthOfYear, dayOfMonth);
			btn_followup_date.setText(date);
			followup_date = Utils.GetUSDateFormat(date);
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PARTY) {
				// The loop overwrites the party fields on every pass, so with several rows the
				// last one wins. An empty list leaves the earlier choice in place.
				ArrayList<Map<String, String>> selected_party_arrayList = (ArrayList<Map<String, String>>) data
						.getSerializableExtra("selected_party_Array");
				for (int i = 0; i < selected_party_arrayList.size(); i++) {
					selected_party_name = selected_party_arrayList.get(i).get("Party_Name");
					selected_party_id = Integer.parseInt(selected_party_arrayList.get(i).get("Party_ID"));
					selected_phone_no = selected_party_arrayList.get(i).get("Ph_No1");
					try {
						selected_zone_id = Integer.parseInt(selected_party_arrayList.get(i).get("Zone_Id"));
					} catch (NumberFormatException e) {
						selected_zone_id = 0;
					}
				}
				edt_party_name.setText(selected_party_name);
			} else if (requestCode == SELECT_CAMERA) {
				try {
					// Errors, including OutOfMemoryError on a large image, are only printed. The
					// assignment never happens in that case, so bmpPhoto keeps its previous value.
					bmpPhoto = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_search:
			Utils.isFromEntry = 1;
			Utils.ViewPhnList = 0;
			startActivityForResult(new Intent(this, Select_Party_Activity.class), SELECT_PARTY);
			break;
		case R.id.btn_followup_date:
			// The dialog always opens on the date myCalendar held when the activity was created,
			// not on a follow-up date picked earlier.
			new DatePickerDialog(this, followupDateListner, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.tv_Photo:
			try {
				Utils.CameraIntent(this, SELECT_CAMERA);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 2);
			break;
		case R.id.btn_save:
			// The button is disabled first so a second tap cannot insert a second row. Every early
			// return in SaveVisit enables it again, and after an insert it stays disabled until
			// the screen finishes.
			btn_save.setEnabled(false);
			SaveVisit();
			break;
		}
	}

	private void SaveVisit() {
		// With compulsory location and no fix, saving stops here, before the party and photo
		// checks.
		if (staffPreference.getInt("Loc_Comp_4Entry", 0) == 1 && latti == 0 && longi == 0) {
			btn_save.setEnabled(true);
			Utils.CheckGPSInterNetStatus(this, getResources().getString(R.string.loc_off_off), latti, longi, true);
			return;
		}
		// In and out are both stamped with this one value, so the stored visit has zero duration.
		String date_time = Utils.GetDateInEncientFormat(Utils.GetCurrentDateTime());
		if (selected_party_id == 0) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please Select Party Name!", Toast.LENGTH_LONG).show();
			return;
		}
		if (staffPreference.getInt("Visit_Photo_Req", 0) == 1 && bmpPhoto == null) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please Take Photo!", Toast.LENGTH_LONG).show();
			return;
		}
		// The photo is resized and encoded only at save time. Without a photo, encoded_string
		// stays empty and an empty Photo is stored.
		if (bmpPhoto != null)
			encoded_string = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));
		ContentValues cv = new ContentValues();
		// Entry type 2 marks this one-shot visit; Start_End_Entry_Activity writes 1.
		cv.put("Entry_Type", 2);
		cv.put("Fk_Staff_ID", staffPreference.getInt("Staff_ID", 0));
		cv.put("Fk_Party_ID", selected_party_id);
		// The party name comes from the database rather than from a filtered field, so single
		// quotes are stripped here, as they are for the typed texts.
		cv.put("Party_Name", selected_party_name.replace("'", ""));
		cv.put("Zone_Id", selected_zone_id);
		cv.put("Phone_No", selected_phone_no);
		cv.put("Wd_TypeID", Start_End_Entry_Activity.SelectedId(wd_types, spinner_wd_type));
		cv.put("Service_To_Person", edt_person.getText().toString().replace("'", ""));
		cv.put("Start_Extra", edt_start_extra.getText().toString().replace("'", ""));
		cv.put("Status", Start_End_Entry_Activity.SelectedId(statuses, spinner_status));
		cv.put("Work_Done", edt_work_done.getText().toString().replace("'", ""));
		cv.put("What_Next", edt_what_next.getText().toString().replace("'", ""));
		cv.put("End_Ext1", edt_end_extra1.getText().toString().replace("'", ""));
		cv.put("End_Ext2", edt_end_extra2.getText().toString().replace("'", ""));
		cv.put("End_Ext3", edt_end_extra3.getText().toString().replace("'", ""));
		cv.put("item_explain", edt_item_explain.getText().toString().replace("'", ""));
		// no_sale_reasons is null when the reason is turned off, and SelectedId returns 0 for it.
		cv.put("no_sale_reason", Start_End_Entry_Activity.SelectedId(no_sale_reasons, spinner_no_sale_reason));
		cv.put("feedback", edt_feedback.getText().toString().replace("'", ""));
		cv.put("Followup_Date_Req", followup_date.equals("") ? 0 : 1);
		cv.put("Followup_Date", followup_date);
		cv.put("Photo", encoded_string);
		cv.put("In_date_time", date_time);
		// The location type tag is put in front of the latitude text, so a tag t with latitude
		// 12.5 gives t12.5. Longitude is stored as plain text.
		cv.put("In_Lat", loc_type + latti);
		cv.put("In_Long", "" + longi);
		cv.put("In_Address", strAddress);
		// The out fields repeat the in fields, so the row is closed from the start and this screen
		// never updates it.
		cv.put("Out_date_time", date_time);
		cv.put("Out_Lat", loc_type + latti);
		cv.put("Out_Long", "" + longi);
		cv.put("Out_Address", strAddress);
		cv.put("In_Manual", 0);
		cv.put("Out_Manual", 0);
		cv.put("Manual_Start_Time", "");
		cv.put("Manual_End_Time", "");
		// Both sync flags start at 0, marking the start and end halves as unsent.
		cv.put("Start_Syn", 0);
		cv.put("End_Syn", 0);
		// The row id is not kept, and LastEntry_id and LAST_SELECTED_PARTY_ID are left untouched,
		// so an open begin/end visit stays open.
		db.InsertData("Entry_Master", cv);

		// The result is set before syncing, so the caller gets RESULT_OK on both the online and
		// offline paths. The intent carries no extras.
		setResult(RESULT_OK, new Intent());

		// Online, the screen closes only after Sync 40 completes, and its response is ignored.
		// Offline, it closes at once and the row waits unsent.
		if (checkinternet.isConnected()) {
			new Sync_Data(Single_Visit_Entry_Activity.this, "40", new OnTaskCompleted() {
				@Override
				public void onTaskCompleted(String response) {
					Utils.FinishAcivity(Single_Visit_Entry_Activity.this);
				}
			}).execute();
		} else {
			Utils.FinishAcivity(Single_Visit_Entry_Activity.this);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through Utils.ExitFromScreen with the exit message instead of finishing
		// directly.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * Reverse-geocodes the coordinates in the background and leaves the result in the activity's
	 * strAddress. The return value goes unused, since there is no onPostExecute.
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
				// At most one match is requested.
				List<Address> addrs = geocoder.getFromLocation(mlattitude, mlongitude, 1);
				if (addrs != null && addrs.size() > 0) {
					Address address = addrs.get(0);
					if (address.getMaxAddressLineIndex() > 0) {
						addressText = address.getAddressLine(1) + address.getAddressLine(2);
					} else {
						addressText = "" + address.getAddressLine(0);
					}
					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// When the geocoder fails, the address becomes a single space, and no trim is
				// applied to it.
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			// Written from the background thread. SaveVisit stores whatever value is here at the
			// moment of saving.
			strAddress = addressText;
			Log.e("Visit", strAddress);
			return addressText;
		}
	}
}
