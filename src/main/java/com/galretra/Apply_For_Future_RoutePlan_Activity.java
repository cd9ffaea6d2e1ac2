/*
 * Collects a date, a city and area or a required route, and the party names, then inserts one
 * Route_Plan row. onCreate reads the preferences and takes a snapshot of the existing plans that
 * isDateExist checks. The date picker writes the accepted date into edt_date's text. The party
 * search returns names through onActivityResult under request 101. The route field opens
 * AppDialogUtils.ShowRouteSelDialog, which stores the pick in the shared preferences; the dismiss
 * callback reads it back into zone_index. Save checks the date, the route and duplicates in that
 * order, inserts the row and finishes.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Applies a future tour plan for one date: city, area (or a route when
 * route_selection_future_tour_req is 1) and the parties to visit, typed or picked. One Route_Plan
 * row is stored unapproved and unsynced; View_Route sends it (Sync 35).
 */
public class Apply_For_Future_RoutePlan_Activity extends Activity implements View.OnClickListener {
	private StaffManagemenApplication application;
	EditText edt_party_name, edt_city, edt_area, edt_endroute_extra;
	Button btn_save, btn_help, edt_date;
	ImageButton btn_start_search;
	SharedPreferences staffPreference;
	DatabaseHandler db;
	/**
	 * Route id from the preference PARTY_VISIT_ZONE_ID; 0 means no route has been picked. It is
	 * read in onCreate and again each time the route dialog closes.
	 */
	int zone_index;
	String ZoneName = "";
	LinearLayout lnArea, lnCity, ext_endroute_layout;
	TextView txtTitle;
	/**
	 * Read once in onCreate; 1 hides city and area, shows the route field and makes a route
	 * mandatory on save.
	 */
	int route_selection_future_tour_req;
	/**
	 * Keeps the last picked date, so the picker reopens on it; it keeps a rejected date too.
	 */
	Calendar myCalendar = Calendar.getInstance();
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	/**
	 * Today's date as Utils formats it, shown in the date field when a picked date fails
	 * validation.
	 */
	String current_date;
	/**
	 * Passed to Utils.ValidateDate; defaults to 60 when the preference is missing.
	 */
	int AllowedDays_TourPlan = 0;
	/**
	 * 0 when the Staff_ID preference is missing; stored as Fk_Staff_ID.
	 */
	int staff_id = 0;
	/**
	 * Split from myCalendar after each pick; month counts from 0, as Calendar does.
	 */
	private int years, month, day;
	/**
	 * Snapshot of all Route_Plan rows taken in onCreate; rows inserted later are not in it.
	 */
	private ArrayList<Map<String, String>> tmparrayList;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Apply_For_Future_RoutePlan_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_future_route_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Existing plans, to refuse a second plan for the same date.
		tmparrayList = new ArrayList<Map<String, String>>();
		tmparrayList.addAll(Utils.getArrayListFromCursor(db.getAllRoutePlanDetails()));

		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Apply For Route Plan");
		// Each of these preferences falls back to its default when the key has never been written.
		AllowedDays_TourPlan = staffPreference.getInt("AllowedDays_TourPlan", 60);
		route_selection_future_tour_req = staffPreference.getInt("route_selection_future_tour_req", 0);
		staff_id = staffPreference.getInt("Staff_ID", 0);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		lnArea = (LinearLayout) findViewById(R.id.lnArea);
		lnCity = (LinearLayout) findViewById(R.id.lnCity);
		ext_endroute_layout = (LinearLayout) findViewById(R.id.ext_endroute_layout);
		current_date = Utils.GetCurrentDate();
		btn_save = (Button) findViewById(R.id.btn_save);
		edt_date = (Button) findViewById(R.id.edt_date);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		edt_endroute_extra = (EditText) findViewById(R.id.edt_endroute_extra);
		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
		edt_area = (EditText) findViewById(R.id.edt_area);
		edt_city = (EditText) findViewById(R.id.edt_city);

		// A required route replaces the free city and area fields.
		if (route_selection_future_tour_req == 1) {
			ext_endroute_layout.setVisibility(View.VISIBLE);
			lnArea.setVisibility(View.GONE);
			lnCity.setVisibility(View.GONE);
		} else {
			ext_endroute_layout.setVisibility(View.GONE);
			lnArea.setVisibility(View.VISIBLE);
			lnCity.setVisibility(View.VISIBLE);
		}
		// The route lives in shared preferences, so a route picked on another screen is shown here
		// already.
		zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
		if (zone_index != 0) {
			ZoneName = staffPreference.getString("PARTY_VISIT_ROUTELEVEL_NAME", "");
			edt_endroute_extra.setText(ZoneName);
		}

		// Single quotes are blocked as the user types. City and area are capped at 50 characters;
		// the party list gets 500 because it holds many joined names.
		edt_city.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(50) });
		edt_area.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(50) });
		edt_party_name.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });

		// Every click is routed through the onClick switch by view id.
		btn_save.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		edt_endroute_extra.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are read on every resume, so a theme change made elsewhere applies on return; a
		// missing key gives 0, a fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	/**
	 * Sets the static flags Utils.isFromEntry and Utils.ViewPhnList and passes the current route
	 * id as PARTY_INDEX. The picked parties come back to onActivityResult under request 101.
	 */
	private void SelectParty() {
		Utils.isFromEntry = 3;
		Utils.ViewPhnList = 0;
		Intent mIntent = new Intent(this, Select_Party_Activity.class);
		mIntent.putExtra("PARTY_INDEX", staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0));
		mIntent.putExtra("isPartyWise", true);
		startActivityForResult(mIntent, 101);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled pick, leaves the party field unchanged.
		if (resultCode == RESULT_OK && requestCode == 101) {
			// The picked names are added to whatever is already in the party list.
			ArrayList<Map<String, String>> selected_party_arrayList = (ArrayList<Map<String, String>>) data
					.getSerializableExtra("selected_party_Array");
			String party_list = edt_party_name.getText().toString().trim();
			// Joins with ", " only after existing text; for example "A" plus picks "B" and "C"
			// gives "A, B, C". Quotes are removed from each picked name.
			for (int i = 0; i < selected_party_arrayList.size(); i++) {
				if (party_list.length() > 0)
					party_list += ", ";
				party_list += selected_party_arrayList.get(i).get("Party_Name").replace("'", "");
			}
			edt_party_name.setText(party_list);
		}
	}

	/**
	 * Stores the pick in myCalendar and re-reads it into years, month and day. Utils.ValidateDate
	 * decides, with mode 4 and AllowedDays_TourPlan, whether the formatted date is kept. A
	 * rejected date puts today's date into the field instead.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			if (Utils.ValidateDate(Apply_For_Future_RoutePlan_Activity.this, Utils.CommanDateFormat(years, month, day), 4,
					AllowedDays_TourPlan) == true) {
				edt_date.setText(Utils.CommanDateFormat(years, month, day));
			} else {
				edt_date.setText(current_date);
			}
		}
	};

	/**
	 * True only for a row with the same date_time, compared case-insensitively after trimming the
	 * input, whose isMine is "1". Plans not marked as the user's own never block a date.
	 */
	private boolean isDateExist(String date_time) {
		for (int i = 0; i < tmparrayList.size(); i++) {
			if (date_time.trim().equalsIgnoreCase(tmparrayList.get(i).get("date_time"))
					&& "1".equals(tmparrayList.get(i).get("isMine")))
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_date:
			// Opens on myCalendar's date, which is today's date until the first pick.
			new DatePickerDialog(Apply_For_Future_RoutePlan_Activity.this, dateSetListner,
					myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_save:
			// Disabled at once so a quick second tap cannot insert twice. Every rejecting branch
			// enables it again; the success branch finishes instead.
			btn_save.setEnabled(false);
			// Converted before the empty check; the same value is compared in isDateExist and
			// stored in the row.
			String date_time = Utils.GetUSDateFormat(edt_date.getText().toString());
			if (edt_date.getText().toString().equals("")) {
				Toast.makeText(this, "Please Select Route Date!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (route_selection_future_tour_req == 1 && zone_index == 0) {
				Toast.makeText(this, "Please Select Route!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (isDateExist(date_time)) {
				Toast.makeText(this, "Route Plan already applied for this date!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {
				// Sync 0, isApproved 0 and Approved_By 0 mark the row as not yet sent and not yet
				// approved. isMine 1 makes isDateExist count it the next time the screen opens.
				// Quotes are stripped again because picked and typed text both land here.
				ContentValues values = new ContentValues();
				values.put("date_time", date_time);
				values.put("Fk_Staff_ID", staff_id);
				values.put("City", edt_city.getText().toString().replace("'", ""));
				values.put("Area", edt_area.getText().toString().replace("'", ""));
				values.put("Party_List", edt_party_name.getText().toString().replace("'", ""));
				values.put("Sync", 0);
				values.put("Approved_By", 0);
				values.put("isMine", 1);
				values.put("isApproved", 0);
				values.put("party_id", 0);
				values.put("srno", 0);
				values.put("Approved_Comment", "");
				values.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
				// When routes are not required the row gets 0 even if a route is remembered; for
				// example, flag 0 with zone 12 stores 0.
				values.put("route_id", (route_selection_future_tour_req == 0) ? 0 : zone_index);
				db.InsertData("Route_Plan", values);
				// Closes without a confirmation message once the row is inserted.
				finish();
			}
			break;
		case R.id.btn_start_search:
			SelectParty();
			break;
		case R.id.btn_help:
			// Help entry 8 belongs to this screen.
			Utils.DisplayHelpFromTable(Apply_For_Future_RoutePlan_Activity.this, 8);
			break;
		case R.id.edt_endroute_extra:
			// "ID" and "Disp_Txt" become the column aliases inside the dialog, and the search
			// starts empty. The callback runs on every close and re-reads the preferences, so a
			// cancel keeps the previous route.
			AppDialogUtils.ShowRouteSelDialog(Apply_For_Future_RoutePlan_Activity.this, db, "ID", "Disp_Txt", "",
					new AppDialogUtils.DialogDismiss() {
						@Override
						public void onDialogDismiss() {
							zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
							ZoneName = staffPreference.getString("PARTY_VISIT_ROUTELEVEL_NAME", "");
							edt_endroute_extra.setText(ZoneName);
						}
					});
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; Utils.ExitFromScreen handles it with the
		// exit_screen_message text and the "YN" argument.
		Utils.ExitFromScreen(Apply_For_Future_RoutePlan_Activity.this,
				getResources().getString(R.string.exit_screen_message), "YN", true);
	}
}
