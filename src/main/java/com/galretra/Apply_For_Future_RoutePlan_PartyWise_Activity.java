/*
 * Lets the user pick a date and one or more parties, then saves one route plan row per party into
 * the local Route_Plan table. Parties are chosen in Select_Party_Activity under request code 101,
 * and the returned list feeds both the list view and the save loop. On save, the date is checked
 * against the route plans loaded at creation, and any party that already has a plan on that date
 * is skipped. In edit mode (Utils.isFromEdit == 1), the row named by the PK_PID extra is loaded on
 * the first resume and overwritten by the first party saved. Colors and route settings come from
 * the "StaffMngrData" shared preferences.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.AppDialogUtils;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.adaptor.View_Selected_Party_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Apply_For_Future_RoutePlan_PartyWise_Activity extends Activity implements View.OnClickListener,
		OnTaskCompleted {
	private StaffManagemenApplication application;
	EditText edt_party_name, edt_party_name_, edt_srno, edt_city, edt_area,
			edt_extra, edt_endroute_extra;
	Button btn_save, btn_select_party;
	Button btn_help;
	ImageButton btn_start_search;
	Help sHelp;
	SharedPreferences staffPreference;
	DatabaseHandler db;
	int selected_party_id;
	String selected_party_name;
	int zone_index;
	String ZoneName = "";
	int sales_type_id = 0;
	LinearLayout ext_layout, lnArea, lnCity;
	TextView tv_ext_lbl, txtTitle;
	SharedPreferences.Editor sPrefEditor;
	ArrayList<Get_DopDownValues> expense_ids;
	/**
	 * 0 hides the end-route selector and, unless Future_Tour_Party_Wise is set, saves route_id as
	 * 0. 1 hides the area and city rows and saves each party's Zone_Id as route_id.
	 */
	int route_selection_future_tour_req;

	/**
	 * Starts at the current date. It seeds the date picker, so the picker reopens on the last
	 * picked date even when that date was rejected.
	 */
	Calendar myCalendar = Calendar.getInstance();

	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	String current_date;
	/**
	 * The day limit passed to Utils.ValidateDate. It defaults to 60 when the preference is
	 * missing.
	 */
	int AllowedDays_TourPlan = 0;
	private Bundle extra;
	int staff_id = 0;
	/**
	 * Primary key of the Route_Plan row being edited. It stays 0 when the intent has no PK_PID
	 * extra.
	 */
	int pk_pid = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Apply_For_Future_RoutePlan_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Sets static Utils flags, then opens the party picker with the stored zone id and the
	 * isPartyWise flag. The picked parties come back in onActivityResult under request code 101.
	 */
	private void SelectParty() {
		Utils.isFromEntry = 3;
		Utils.ViewPhnList = 0;
		Intent mIntent = new Intent(this, Select_Party_Activity.class);
		mIntent.putExtra("PARTY_INDEX",
				staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0));
		mIntent.putExtra("isPartyWise", true);
		startActivityForResult(mIntent, 101);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result leaves the current party selection and list unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				selected_party_arrayList.clear();
				// The field now points to the list deserialized from the result. The keys
				// Party_ID, Party_Name and Zone_Id in its maps are the ones the save loop reads.
				selected_party_arrayList = (ArrayList<Map<String, String>>) data
						.getSerializableExtra("selected_party_Array");
				View_Selected_Party_Adaptor adapter = new View_Selected_Party_Adaptor(
						Apply_For_Future_RoutePlan_PartyWise_Activity.this,
						selected_party_arrayList);
				lv_entries.setAdapter(adapter);
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_for_future_route_partywise_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		init();
		// CREATE ARRAY LIST AND FILL ROUTE PLAN ARRAY LIST
		tmparrayList = new ArrayList<Map<String, String>>();
		// Taken once at creation and never refreshed. The duplicate-date checks only see rows that
		// existed when the screen opened.
		tmparrayList.addAll(Utils.getArrayListFromCursor(db
				.getAllRoutePlanDetails()));
		extra = this.getIntent().getExtras();

		if (extra != null) {
			// Bundle.getInt returns 0 when the key is absent.
			pk_pid = extra.getInt("PK_PID");
		}

		staffPreference = getSharedPreferences("StaffMngrData",
				MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Apply For Route Plan");
		AllowedDays_TourPlan = staffPreference.getInt("AllowedDays_TourPlan",
				60);
		route_selection_future_tour_req = staffPreference.getInt(
				"route_selection_future_tour_req", 0);
		staff_id = staffPreference.getInt("Staff_ID", 0);
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
		ext_layout = (LinearLayout) findViewById(R.id.ext_layout);

		lnArea = (LinearLayout) findViewById(R.id.lnArea);
		lnCity = (LinearLayout) findViewById(R.id.lnCity);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		current_date = Utils.GetCurrentDate();
		btn_save = (Button) findViewById(R.id.btn_save);
		edt_date = (Button) findViewById(R.id.edt_date);
		btn_help = (Button) findViewById(R.id.btn_help);
		edt_endroute_extra = (EditText) findViewById(R.id.edt_endroute_extra);

		LinearLayout ext_endroute_layout = (LinearLayout) findViewById(R.id.ext_endroute_layout);
		// Visible for any setting other than 0.
		ext_endroute_layout
				.setVisibility(route_selection_future_tour_req == 0 ? View.GONE
						: View.VISIBLE);
		btn_help.setVisibility(View.VISIBLE);
		
		if (route_selection_future_tour_req == 1) {
			lnArea.setVisibility(View.GONE);
			lnCity.setVisibility(View.GONE);
		} else {
			lnArea.setVisibility(View.VISIBLE);
			lnCity.setVisibility(View.VISIBLE);
		}
		// Prefills the end-route name only when a zone has already been chosen (nonzero id).
		if (staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0) != 0)
			edt_endroute_extra.setText(staffPreference.getString(
					"PARTY_VISIT_ROUTELEVEL_NAME", ""));

		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);

		btn_select_party = (Button) findViewById(R.id.btn_select_party);
		btn_select_party.setOnClickListener(this);

		edt_party_name_ = (EditText) findViewById(R.id.edt_party_name_);
		edt_srno = (EditText) findViewById(R.id.edt_srno);
		edt_area = (EditText) findViewById(R.id.edt_area);
		edt_city = (EditText) findViewById(R.id.edt_city);
		lv_entries = (ListView) findViewById(R.id.lv_entries);

		// Blocks single quotes and caps the text at 50 characters.
		edt_city.setFilters(new InputFilter[] { Utils.RistrictSingleQuates,
				new InputFilter.LengthFilter(50) });
		edt_area.setFilters(new InputFilter[] { Utils.RistrictSingleQuates,
				new InputFilter.LengthFilter(50) });

		btn_save.setOnClickListener(this);

		edt_date.setOnClickListener(this);

		btn_help.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		edt_endroute_extra.setOnClickListener(this);
	}

	private void init() {
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing color key gives 0, which as an ARGB color is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// Edit data is loaded on the first resume while Utils.isFromEdit is 1, so later resumes
		// keep the user's unsaved changes in the form.
		if (Utils.isFromEdit == 1 && arrayList == null) {
			getListData();
		}

	}

	private ArrayList<Map<String, String>> arrayList;

	// Fills the form with the route plan entry being edited
	public void getListData() {
		// Once assigned, this list is non-null even if no rows are found, so onResume does not
		// call this method again.
		arrayList = new ArrayList<Map<String, String>>();
		Cursor c = null;
		c = db.getAllMyApplyLeave();

		// The form is filled only when getAllMyApplyLeave returns at least one row. Otherwise it
		// stays empty.
		if (c.getCount() > 0) {

			Cursor c1 = null;
			c1 = db.getRouteById(pk_pid);
			arrayList.addAll(Utils.getArrayListFromCursor(c1));
			// Each row overwrites the fields, so with several rows the last one wins.
			for (int i = 0; i < arrayList.size(); i++) {
				// Stored dates are in US format and shown in Indian format. Saving converts them
				// back with GetUSDateFormat.
				edt_date.setText(Utils.GetIndianDateFormat(arrayList.get(i)
						.get("date_time").toString()));
				edt_city.setText(arrayList.get(i).get("City").toString());
				edt_area.setText(arrayList.get(i).get("Area").toString());
				edt_party_name.setText(arrayList.get(i).get("Party_List")
						.toString());
			}
			if (arrayList.size() > 0) {
				// Turns the loaded row into a party map with the same keys the picker returns. The
				// save loop can then write it back without a new selection.
				Map<String, String> row = arrayList.get(arrayList.size() - 1);
				Map<String, String> party = new HashMap<String, String>();
				party.put("Party_ID", row.get("party_id"));
				party.put("Party_Name", row.get("Party_List"));
				party.put("Zone_Id", row.get("route_id"));
				selected_party_arrayList.add(party);
			}
		}

	}

	/**
	 * Stores the picked date, then formats it and checks it with Utils.ValidateDate (mode 4 and
	 * AllowedDays_TourPlan). An accepted date is shown. A rejected one resets the field to today's
	 * date.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			if (Utils.ValidateDate(Apply_For_Future_RoutePlan_PartyWise_Activity.this, 
					Utils.CommanDateFormat(years,
							month, day), 4, AllowedDays_TourPlan) == true) {
				edt_date.setText(Utils.CommanDateFormat(years, month, day));
			} else {

				edt_date.setText(current_date);
			}
		}
	};
	private int years;
	private int month;
	private int day;
	Button edt_date;
	EditText edt_details;
	ListView lv_entries;

	// Checks whether any selected party already has a route plan on the chosen date
	public boolean isDateExistInList() {
		boolean isExist = false;
		String date_time = Utils.GetUSDateFormat(edt_date.getText().toString());
		for (int i = 0; i < tmparrayList.size(); i++) {
			for (int j = 0; j < selected_party_arrayList.size(); j++) {
				if (date_time.trim().equalsIgnoreCase(
						tmparrayList.get(i).get("date_time"))
						&& tmparrayList.get(i).get("party_id").trim()
								.equalsIgnoreCase(selected_party_arrayList.get(j).get("Party_ID").trim())) {
					isExist = true;
				}
			}
		}
		return isExist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_date:
			new DatePickerDialog(
					Apply_For_Future_RoutePlan_PartyWise_Activity.this,
					dateSetListner, myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_save:
			// edt_date is a Button, so its text is set only by the date picker or by loading an
			// edit row.
			if ((edt_date.getText().toString().equals(""))) {

				Toast.makeText(this, "Please Select Route Date!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {
				// Disabling the button stops a second tap from writing the rows again before
				// finish() closes the screen.
				btn_save.setEnabled(false);
				zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
				ZoneName = staffPreference.getString(
						"PARTY_VISIT_ROUTELEVEL_NAME", "");

				String date_time = Utils.GetUSDateFormat(edt_date.getText()
						.toString());

				boolean isRowUpdated = false;
				// Each selected party is written only if the snapshot has no row for it on this
				// date. For example, if A and B are selected and A already has a plan that day,
				// only B is written. In edit mode, B would then update row pk_pid.
				for (int j = 0; j < selected_party_arrayList.size(); j++) {
					boolean isDateExists = false;
					for (int i = 0; i < tmparrayList.size(); i++) {
						if (date_time.trim().equalsIgnoreCase(
								tmparrayList.get(i).get("date_time"))
								&& tmparrayList.get(i).get("party_id").trim()
										.equalsIgnoreCase(selected_party_arrayList.get(j).get("Party_ID").trim())) {
							isDateExists = true;
						}
					}
					if (isDateExists == false) {
						ContentValues values = new ContentValues();
						values.put("date_time", Utils.GetUSDateFormat(edt_date
								.getText().toString()));

						values.put("Fk_Staff_ID", staff_id);

						values.put("City", "");
						values.put("Area", "");

						// Apostrophes are removed from the party name before it is stored.
						values.put("Party_List", selected_party_arrayList.get(j).get("Party_Name").replace("'", ""));
						values.put("Sync", 0);
						values.put("Approved_By ", 0);
						values.put("isMine ", 1);
						values.put("isApproved", 0);
						values.put("party_id", selected_party_arrayList.get(j).get("Party_ID"));
						values.put("srno", 0);
						values.put("Approved_Comment", "");
						values.put("Entry_Date_Time",
								Utils.GetCurrentDateTimeInEncientFormate());
						// Chooses route_id. With Future_Tour_Party_Wise at 0 and
						// route_selection_future_tour_req at 0, it is 0. With the requirement at 1
						// and Zone_Id "12", it is 12. With Future_Tour_Party_Wise nonzero, it is
						// always the parsed Zone_Id. Integer.parseInt throws NumberFormatException
						// if Zone_Id is null or not numeric.
						if (staffPreference.getInt("Future_Tour_Party_Wise", 0) == 0)
							values.put(
									"route_id",
									(route_selection_future_tour_req == 0) ? 0
											: Integer
													.parseInt(selected_party_arrayList.get(j).get("Zone_Id")));
						else
							values.put("route_id", Integer
									.parseInt(selected_party_arrayList.get(j).get("Zone_Id")));

						// In edit mode the first party written updates the row pk_pid and the
						// other parties are inserted as new rows.
						if (Utils.isFromEdit == 1 && !isRowUpdated) {
							db.UpdateDataById("Route_Plan", pk_pid, values);
							isRowUpdated = true;
						} else {
							db.InsertData("Route_Plan", values);

						}
					}
				}
				// The screen closes even when every party was skipped as a duplicate, and no
				// message is shown.
				finish();
			}
			break;

		case R.id.btn_select_party:
			SelectParty();
			break;
		case R.id.btn_start_search:
			SelectParty();
			break;
		case R.id.btn_help:
			// Shows help entry 8 from the help table.
			Utils.DisplayHelpFromTable(
					Apply_For_Future_RoutePlan_PartyWise_Activity.this, 8);
			break;
		case R.id.edt_endroute_extra:
			onFilter(v);
			break;
		}
	}

	/**
	 * Opens the route selection dialog. When it closes, the zone id and name are read again from
	 * preferences and the name is shown in the end-route field.
	 */
	public void onFilter(View v) {
		AppDialogUtils.ShowRouteSelDialog(Apply_For_Future_RoutePlan_PartyWise_Activity.this, db, "ID", "Disp_Txt", "", new AppDialogUtils.DialogDismiss() {
			

			@Override
			public void onDialogDismiss() {
				zone_index = staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
				ZoneName = staffPreference.getString(
						"PARTY_VISIT_ROUTELEVEL_NAME", "");
				edt_endroute_extra.setText(ZoneName);
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		// Back press asks for a yes/no confirmation before leaving, so unsaved edits are not lost
		// without a prompt.
		Utils.ExitFromScreen(
				Apply_For_Future_RoutePlan_PartyWise_Activity.this, getResources().getString(
								R.string.exit_screen_message), "YN", true);
	}

	@Override
	public void onTaskCompleted(String response) {

	}

	private ArrayList<Map<String, String>> tmparrayList;
	/**
	 * Created with the field so that getListData can add the edited party before any selection has
	 * been made.
	 */
	private ArrayList<Map<String, String>> selected_party_arrayList = new ArrayList<Map<String, String>>();
}
