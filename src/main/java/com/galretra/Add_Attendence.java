/*
 * Collects one attendance entry and stores it once for every staff member picked, so several staff
 * are marked with a single save. onCreate fills the three spinners, reads the current location and
 * starts getAddress, which writes strAddress in the background for the save to read.
 * onActivityResult feeds the two inputs the save depends on: selected_staff from the staff picker
 * and bmpPhoto from the camera. On save each row is inserted with sync 0. When a connection is
 * present Sync_Data runs and the screen closes from its callback; otherwise it closes at once.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.StaffAdd;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.manager.Site_Staff_List_Avtivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Marks site-staff attendance: project, work type, attendance type, in or out, the staff picked on
 * Site_Staff_List_Avtivity (one by tap, several by long press), workers, advance and a photo. One
 * Site_Staff_Attendence_Entry row is stored per staff member and sent at once when online
 * (Sync 58).
 */
public class Add_Attendence extends Activity implements View.OnClickListener {

	/** HelpSub list (HelpID) that holds the attendance types. */
	public static final int ATTENDANCE_TYPE_HELP_ID = 38;

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	TextView txtTitle, tv_Order_Date, tv_selected_staff, tv_Photo, tv_latlong;
	Spinner spinner_project, spinner_works, spinner_attendance_type;
	RadioGroup radio_in_out;
	EditText edt_no_of_workers, edt_advance_paid, edt_comment;
	ImageView img_photo_taken;
	Button btn_save, btn_help, btn_select_staff;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	/**
	 * Staff to mark. It is replaced on each return from the picker and stays empty until then, and
	 * an empty list blocks the save.
	 */
	ArrayList<StaffAdd> selected_staff = new ArrayList<StaffAdd>();
	/**
	 * Camera image, null until a capture succeeds; it is encoded into encoded_string only at save
	 * time.
	 */
	Bitmap bmpPhoto = null;
	/**
	 * get_loc is the raw location text; loc_type, latti and longi are its three comma-separated
	 * parts, left empty or 0 when no location is found.
	 */
	String encoded_string = "", get_loc = "", loc_type = "", strAddress = "", current_date;
	double latti, longi;
	/**
	 * Request codes that onActivityResult matches to tell the staff picker's answer from the
	 * camera's.
	 */
	private int SELECT_CAMERA = 102, SELECT_STAFF = 101;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Add_Attendence");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_attendence_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Add Site Staff Attendance");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_Order_Date = (TextView) findViewById(R.id.tv_Order_Date);
		tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
		tv_Photo = (TextView) findViewById(R.id.tv_Photo);
		tv_latlong = (TextView) findViewById(R.id.tv_latlong);
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		radio_in_out = (RadioGroup) findViewById(R.id.radio_in_out);
		edt_no_of_workers = (EditText) findViewById(R.id.edt_no_of_workers);
		edt_advance_paid = (EditText) findViewById(R.id.edt_advance_paid);
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		edt_comment.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_select_staff = (Button) findViewById(R.id.btn_select_staff);

		// Captured once when the screen opens, so every row of the save carries this time rather
		// than the moment Save is tapped.
		current_date = Utils.GetCurrentDateTime();
		tv_Order_Date.setText("Date: " + current_date);

		spinner_project = (Spinner) findViewById(R.id.spinner_project);
		// The save stores getSelectedItemId from all three spinners, so each row gets whatever ids
		// these helpers give the items.
		Utils.getHelpProjType(spinner_project, db, this);
		spinner_works = (Spinner) findViewById(R.id.spinner_works);
		Utils.getSupervisorWorkType(spinner_works, db, this);
		spinner_attendance_type = (Spinner) findViewById(R.id.spinner_attendance_type);
		Utils.getHelpData(spinner_attendance_type, db, this, ATTENDANCE_TYPE_HELP_ID);

		// Expected as type,latitude,longitude; e.g. "T,12.5,77.3" gives loc_type "T", latti 12.5
		// and longi 77.3.
		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// Runs off the main thread; a save made before it finishes stores strAddress as it
			// then stands.
			new getAddress(this, latti, longi).execute();
		}
		tv_latlong.setText("Location : " + get_loc);

		btn_save.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_select_staff.setOnClickListener(this);
		tv_selected_staff.setOnClickListener(this);
		tv_Photo.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are read again on every resume, so changed settings show when the user returns
		// here; a missing key gives 0, a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera leaves the previous staff list and photo as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_STAFF) {
				// A tap returns one staff member in the extras; the long-press selection comes
				// back through StaffManagemenApplication.arrSelectedStaff.
				selected_staff = new ArrayList<StaffAdd>();
				// The list is rebuilt, so a new pick replaces the old one; with neither an ID
				// extra nor a shared selection it ends up empty and the save refuses.
				if (data != null && data.getStringExtra("ID") != null) {
					StaffAdd SD = new StaffAdd();
					SD.Id = Integer.parseInt(data.getStringExtra("ID"));
					SD.vname = data.getStringExtra("Name");
					selected_staff.add(SD);
				} else if (StaffManagemenApplication.arrSelectedStaff != null) {
					selected_staff.addAll(StaffManagemenApplication.arrSelectedStaff);
				}
				// Joins the names with commas, e.g. staff A and B show as "A, B".
				String names = "";
				for (int i = 0; i < selected_staff.size(); i++) {
					names += (i > 0 ? ", " : "") + selected_staff.get(i).vname;
				}
				tv_selected_staff.setText(names);
			} else if (requestCode == SELECT_CAMERA) {
				try {
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch;
					// either failure leaves bmpPhoto at its earlier value.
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
		case R.id.btn_select_staff:
		case R.id.tv_selected_staff:
			// The list answers through onActivityResult under SELECT_STAFF.
			Intent intent = new Intent(this, Site_Staff_List_Avtivity.class);
			intent.putExtra("Type", 1);
			intent.putExtra("IsPick", true);
			startActivityForResult(intent, SELECT_STAFF);
			break;
		case R.id.tv_Photo:
			try {
				Utils.CameraIntent(this, SELECT_CAMERA);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 32);
			break;
		case R.id.btn_save:
			// Disabled first so a second tap cannot insert the rows twice; it is enabled again
			// only when the check fails, because a successful save closes the screen.
			btn_save.setEnabled(false);
			if (selected_staff.size() == 0) {
				Toast.makeText(this, "Please Select Staff!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {
				// The photo is resized and encoded once and shared by every row; with no photo,
				// encoded_string keeps its empty start value.
				if (bmpPhoto != null)
					encoded_string = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));
				String date_time = Utils.GetDateInEncientFormat(current_date);
				// Out gives 2 and anything else gives 1, so with no button checked the entry
				// counts as In.
				int in_out = (radio_in_out.getCheckedRadioButtonId() == R.id.radio_out) ? 2 : 1;
				// One row per staff member; only site_staff_id differs between the rows.
				for (int i = 0; i < selected_staff.size(); i++) {
					ContentValues cv = new ContentValues();
					cv.put("project_id", (int) spinner_project.getSelectedItemId());
					cv.put("supervisor_id", staffPreference.getInt("Staff_ID", 0));
					cv.put("site_staff_id", selected_staff.get(i).Id);
					cv.put("site_work_type", (int) spinner_works.getSelectedItemId());
					cv.put("attendance_type", (int) spinner_attendance_type.getSelectedItemId());
					cv.put("in_out", in_out);
					cv.put("date_time", date_time);
					// Lat carries the location type in front of the latitude, e.g. "T" and 12.5
					// give "T12.5"; Long carries the bare longitude as text.
					cv.put("Lat", loc_type + latti);
					cv.put("Long", "" + longi);
					cv.put("Address", strAddress);
					cv.put("photo", encoded_string);
					cv.put("work_detail", edt_comment.getText().toString().replace("'", ""));
					cv.put("extra1", "");
					cv.put("extra2", "");
					cv.put("extra3", "");
					// Blank fields store 0 through ParseInt.
					cv.put("advance_paid", ParseInt(edt_advance_paid.getText().toString()));
					cv.put("no_of_workers", ParseInt(edt_no_of_workers.getText().toString()));
					// 0 marks the row as not yet sent.
					cv.put("sync", 0);
					db.InsertData("Site_Staff_Attendence_Entry", cv);
				}

				// Online, the screen waits for the Sync_Data callback before closing; offline the
				// rows stay unsent and it closes at once.
				if (checkinternet.isConnected()) {
					new Sync_Data(Add_Attendence.this, "57", new OnTaskCompleted() {
						@Override
						public void onTaskCompleted(String result) {
							Utils.FinishAcivity(Add_Attendence.this);
						}
					}).execute();
				} else {
					Utils.FinishAcivity(Add_Attendence.this);
				}
			}
			break;
		}
	}

	/**
	 * Blank or whitespace-only text gives 0; anything else is trimmed and passed to
	 * Integer.parseInt, e.g. " 12 " gives 12.
	 */
	private int ParseInt(String value) {
		return value.trim().equals("") ? 0 : Integer.parseInt(value.trim());
	}

	@Override
	public void onBackPressed() {
		// Back is routed through Utils.ExitFromScreen with the exit-screen message instead of
		// closing directly.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * Reverse-geocodes the point in the background and stores the text in the outer strAddress,
	 * where the save reads it as Address.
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
			// Set on every path, so after a failure strAddress holds the single space.
			strAddress = addressText;
			Log.e("Site Attendance", strAddress);
			return addressText;
		}
	}
}
