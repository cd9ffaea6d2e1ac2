/*
 * Starts or ends the working day's tour on one screen, choosing the mode from the LastTour_id
 * preference read in onCreate. onCreate builds only the part of the form that mode needs and
 * starts a background address lookup for the current location. SaveTour checks the inputs, then
 * writes the Tour_Master row and flips LastTour_id. It uploads through Sync_Data when online and
 * finishes the screen once the upload reports back. The getAddress task fills strAddress, which
 * SaveTour reads later; the photo bitmap arrives through onActivityResult.
 */
package com.galretra;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Starts or ends the working day (tour). With no open tour (pref LastTour_id 0) it stores a new
 * Tour_Master row: route, working type, DA type, fixed visit route, start meter, detail, photo and
 * location, and keeps its id in LastTour_id. With an open tour it writes the end fields into that
 * row and clears LastTour_id. The entry is sent at once when online (Sync 41 insert, 47 update).
 * Extra OpenCamera 1 opens the camera on arrival.
 */
public class Start_End_Tour_Activity extends Activity implements View.OnClickListener {

	/** HelpSub list (HelpID) that holds the daily allowance (DA) types. */
	public static final int DA_TYPE_HELP_ID = 4;
	/** Tour_Master.workingType codes 1 to 6, as the tour report names them, and the day each counts. */
	static final String[] WORKING_TYPES = { "Full Day", "Half Day", "Quarter Day", "Week Off", "Holiday", "On Leave" };
	/**
	 * Indexed by spinner position, in step with WORKING_TYPES: position 1 (Half Day) saves
	 * workingType 2 and workingDay 0.5.
	 */
	static final double[] WORKING_DAYS = { 1, 0.5, 0.25, 0, 0, 0 };

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	Isconnected checkinternet;
	TextView txtTitle, tv_Order_Date, tv_start_detail, tv_Photo, tv_latlong;
	Spinner spinner_zone_id, spinner_working_type, spinner_da_type, spinner_visit_route;
	EditText edt_meter, edt_details;
	ImageView img_photo_taken;
	LinearLayout start_layout, photo_layout;
	Button btn_save, btn_help;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	ArrayList<Map<String, String>> route_km_list = new ArrayList<Map<String, String>>();
	Bitmap bmpPhoto = null;
	String encoded_string = "", get_loc = "", loc_type = "", strAddress = "", current_date;
	double latti, longi;
	/**
	 * LastTour_id holds the id of the open tour row, or 0 when no tour is open; start_meter is the
	 * start reading loaded in end mode, used to check the end reading.
	 */
	int LastTour_id = 0, start_meter = 0;
	/**
	 * Request code that onActivityResult matches to recognise the camera result.
	 */
	private int SELECT_CAMERA = 102;

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start here pairs with reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Start_End_Tour_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_end_tour_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		// A non-zero value means a tour was started and not yet ended, so the screen opens in end
		// mode.
		LastTour_id = staffPreference.getInt("LastTour_id", 0);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_Order_Date = (TextView) findViewById(R.id.tv_Order_Date);
		tv_start_detail = (TextView) findViewById(R.id.tv_start_detail);
		tv_Photo = (TextView) findViewById(R.id.tv_Photo);
		tv_latlong = (TextView) findViewById(R.id.tv_latlong);
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		start_layout = (LinearLayout) findViewById(R.id.start_layout);
		photo_layout = (LinearLayout) findViewById(R.id.photo_layout);
		edt_meter = (EditText) findViewById(R.id.edt_meter);
		edt_details = (EditText) findViewById(R.id.edt_details);
		// Blocks single quotes as they are typed and caps the detail at 500 characters; SaveTour
		// also strips quotes before storing.
		edt_details.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		spinner_working_type = (Spinner) findViewById(R.id.spinner_working_type);
		spinner_da_type = (Spinner) findViewById(R.id.spinner_da_type);
		spinner_visit_route = (Spinner) findViewById(R.id.spinner_visit_route);

		current_date = Utils.GetCurrentDateTime();
		tv_Order_Date.setText("Date: " + current_date);

		// The same preference flags are checked again in SaveTour, so a hidden field is never
		// required.
		edt_meter.setVisibility(staffPreference.getInt("Tour_KM_Reading_Req", 0) == 1 ? View.VISIBLE : View.GONE);
		photo_layout.setVisibility(staffPreference.getInt("Tour_Photo_Req", 0) == 1 ? View.VISIBLE : View.GONE);

		if (LastTour_id == 0) {
			txtTitle.setText("Start Tour");
			tv_start_detail.setVisibility(View.GONE);
			// Start mode only: the route, working type, DA and visit route spinners are filled
			// here, and SaveTour reads them only in this mode.
			Utils.getHelpZone(spinner_zone_id, db, this, 0);

			ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, WORKING_TYPES);
			type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_working_type.setAdapter(type_adapter);

			// When the DA spinner is hidden, SaveTour stores da_type as 0.
			if (staffPreference.getInt("Tour_Daily_Allowance_Req", 0) == 1)
				Utils.getHelpData(spinner_da_type, db, this, DA_TYPE_HELP_ID);
			else
				spinner_da_type.setVisibility(View.GONE);

			// The fixed routes with their distance, when the staff has any (Sync 68).
			route_km_list.addAll(Utils.getArrayListFromCursor(db.getTourRoutekm()));
			if (route_km_list.size() > 0) {
				ArrayList<String> routes = new ArrayList<String>();
				// Placeholder at position 0, so spinner position p maps to route_km_list index p -
				// 1.
				routes.add("Select Visit Route");
				for (int i = 0; i < route_km_list.size(); i++) {
					routes.add(route_km_list.get(i).get("to_destination") + " - " + route_km_list.get(i).get("fix_km") + " KM");
				}
				ArrayAdapter<String> route_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, routes);
				route_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_visit_route.setAdapter(route_adapter);
			} else {
				spinner_visit_route.setVisibility(View.GONE);
			}
		} else {
			txtTitle.setText("End Tour");
			// End mode hides the start fields and shows only what was recorded at the start.
			start_layout.setVisibility(View.GONE);
			ArrayList<Map<String, String>> tour = Utils.getArrayListFromCursor(db.Get_Tour_ById("" + LastTour_id, ""));
			if (tour.size() > 0) {
				try {
					// A missing or non-numeric start reading becomes 0, which turns off the
					// end-meter check in SaveTour.
					start_meter = Integer.parseInt(tour.get(0).get("start_meter"));
				} catch (NumberFormatException e) {
					start_meter = 0;
				}
				tv_start_detail.setText("Started : " + tour.get(0).get("Start_date_time") + "\n"
						+ tour.get(0).get("Start_Detail")
						+ (start_meter > 0 ? "\nStart Meter : " + start_meter : ""));
			}
		}

		// Read as three comma-separated tokens: type, latitude, longitude. For example
		// "T,12.5,77.6" gives loc_type "T", latti 12.5 and longi 77.6.
		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// The lookup runs in the background; if Save is tapped before it finishes, strAddress
			// is still the empty string it started with.
			new getAddress(this, latti, longi).execute();
		}
		tv_latlong.setText("Location : " + get_loc);
		// Both coordinates still 0 means no location was obtained; the last argument says whether
		// a location is required for entries.
		if (latti == 0 && longi == 0) {
			Utils.CheckGPSInterNetStatus(this, getResources().getString(R.string.loc_off_off), latti, longi,
					staffPreference.getInt("Loc_Comp_4Entry", 0) == 1);
		}

		btn_save.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		tv_Photo.setOnClickListener(this);

		// A caller can ask for the camera straight away; this shows the photo section even when
		// the photo preference is off.
		if (getIntent().getIntExtra("OpenCamera", 0) == 1) {
			photo_layout.setVisibility(View.VISIBLE);
			Utils.CameraIntent(this, SELECT_CAMERA);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours come from preferences; a missing key gives 0, which Android draws as fully
		// transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
			try {
				// The capture is read back through Utils rather than from data. If decoding fails
				// or runs out of memory, bmpPhoto stays as it was, so a required photo is asked
				// for again on save.
				bmpPhoto = Utils.setCameraCaptureBitmapToImage(this, img_photo_taken);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Photo:
			try {
				Utils.CameraIntent(this, SELECT_CAMERA);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 1);
			break;
		case R.id.btn_save:
			// Disabled so a double tap cannot save twice; every early return in SaveTour enables
			// it again, and success closes the screen.
			btn_save.setEnabled(false);
			SaveTour();
			break;
		}
	}

	private void SaveTour() {
		String meter = edt_meter.getText().toString().trim();
		// An empty field counts as reading 0.
		int meter_reading = meter.equals("") ? 0 : Integer.parseInt(meter);
		String date_time = Utils.GetDateInEncientFormat(Utils.GetCurrentDateTime());

		// When location is required and none was found, the save stops and the GPS/internet prompt
		// is shown again.
		if (staffPreference.getInt("Loc_Comp_4Entry", 0) == 1 && latti == 0 && longi == 0) {
			btn_save.setEnabled(true);
			Utils.CheckGPSInterNetStatus(this, getResources().getString(R.string.loc_off_off), latti, longi, true);
			return;
		}
		if (staffPreference.getInt("Tour_KM_Reading_Req", 0) == 1 && meter.equals("")) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please Enter Meter Reading!", Toast.LENGTH_LONG).show();
			return;
		}
		if (staffPreference.getInt("Tour_Photo_Req", 0) == 1 && bmpPhoto == null) {
			btn_save.setEnabled(true);
			Toast.makeText(this, "Please Take Photo!", Toast.LENGTH_LONG).show();
			return;
		}
		// Without a photo encoded_string stays empty, and that empty value is what gets stored.
		if (bmpPhoto != null)
			encoded_string = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));

		String sync_code;
		if (LastTour_id == 0) {
			// One tour a day.
			if (db.getTourCount(Utils.GetUSDateFormat(Utils.GetCurrentDate())) > 0) {
				btn_save.setEnabled(true);
				Toast.makeText(this, "Today's Tour is already started.", Toast.LENGTH_LONG).show();
				return;
			}
			// Both positions are zero-based; the working type is stored as position + 1, so codes
			// run 1 to 6.
			int type_pos = spinner_working_type.getSelectedItemPosition();
			int visit_route_pos = spinner_visit_route.getSelectedItemPosition();
			ContentValues cv = new ContentValues();
			cv.put("Fk_Staff_ID", staffPreference.getInt("Staff_ID", 0));
			cv.put("Start_date_time", date_time);
			cv.put("route_id", (int) spinner_zone_id.getSelectedItemId());
			cv.put("workingType", type_pos + 1);
			cv.put("workingDay", WORKING_DAYS[type_pos]);
			cv.put("da_type", spinner_da_type.getVisibility() == View.VISIBLE ? (int) spinner_da_type.getSelectedItemId() : 0);
			// Position 0 is the placeholder, so it and an empty route list both store 0; position
			// 3 stores the pk_id of route_km_list entry 2.
			cv.put("visit_route_id", (route_km_list.size() > 0 && visit_route_pos > 0)
					? Integer.parseInt(route_km_list.get(visit_route_pos - 1).get("pk_id")) : 0);
			cv.put("vehicleType", 0);
			cv.put("start_meter", meter_reading);
			cv.put("Start_Detail", edt_details.getText().toString().replace("'", ""));
			cv.put("Start_Extra", "");
			cv.put("start_photo", encoded_string);
			// The location-type token is put in front of the latitude in one string, e.g. "T" and
			// 12.5 become "T12.5".
			cv.put("Start_Lat", loc_type + latti);
			cv.put("Start_Log", "" + longi);
			cv.put("Start_Address", strAddress);
			cv.put("End_date_time", "");
			cv.put("End_Detail", "");
			cv.put("End_Extra", "");
			cv.put("Photo", "");
			cv.put("Manual_Start_Time", "");
			cv.put("Manual_End_Time", "");
			cv.put("Extra_DD1", "");
			cv.put("workingDayDetails", "");
			// The new row starts with both sync flags and Ser_Id at 0.
			cv.put("Start_Syn", 0);
			cv.put("End_Syn", 0);
			cv.put("Ser_Id", 0);
			long id = db.InsertDataTable("Tour_Master", cv);
			// The row id, cast to int, becomes the open tour, so the next opening of this screen
			// is in end mode.
			sPrefEditor.putInt("LastTour_id", (int) id).commit();
			sync_code = "41";
		} else {
			// A zero (empty) end reading skips the check. With start 1200, an end of 1150 is
			// rejected and 1250 is accepted.
			if (meter_reading > 0 && meter_reading < start_meter) {
				btn_save.setEnabled(true);
				Toast.makeText(this, "End Meter Reading must not be less than " + start_meter, Toast.LENGTH_LONG).show();
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put("End_date_time", date_time);
			cv.put("end_meter", meter_reading);
			cv.put("End_Detail", edt_details.getText().toString().replace("'", ""));
			cv.put("Photo", encoded_string);
			cv.put("End_Lat", loc_type + latti);
			cv.put("End_Log", "" + longi);
			cv.put("End_Address", strAddress);
			cv.put("End_Syn", 0);
			db.UpdateDataById("Tour_Master", LastTour_id, cv);
			// Cleared after the update, so the next opening starts a new tour.
			sPrefEditor.putInt("LastTour_id", 0).commit();
			// An unsent start goes out whole through 41; a sent one is updated through 47.
			sync_code = "41,47";
		}

		// Offline, the row stays local with its sync flags at 0 and the screen closes at once;
		// online, it closes only when the sync task calls back.
		if (checkinternet.isConnected()) {
			new Sync_Data(Start_End_Tour_Activity.this, sync_code, new OnTaskCompleted() {
				@Override
				public void onTaskCompleted(String result) {
					Utils.FinishAcivity(Start_End_Tour_Activity.this);
				}
			}).execute();
		} else {
			Utils.FinishAcivity(Start_End_Tour_Activity.this);
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving straight away.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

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
						addressText = "" + address.getAddressLine(0);
					}
					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// On a lookup failure the address becomes a single space rather than staying
				// empty.
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			// Written straight into the activity field that SaveTour stores; the returned value is
			// not used elsewhere.
			strAddress = addressText;
			Log.e("Tour", strAddress);
			return addressText;
		}
	}
}
