/*
 * An Activity form that adds or edits one complain, inquiry or followup row in the Send_Complain
 * table. onCreate binds the views and fills the spinners. A party picked through
 * Select_Party_Activity comes back via onActivityResult into the selected_party_* fields, and
 * onResume then shows it and loads its phone and address. When Utils.isFromEdit is 1, onResume
 * loads row Utils.pk_pid into the form once instead. The entry-type spinner and setDate decide
 * which date the date button shows and whether it can be changed. Save validates, inserts or
 * updates, then leaves via onBackPressed.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.StaffManagemenApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Add_Complain_Activity extends Activity implements
		View.OnClickListener {
	Button btn_save,edt_date;
	EditText edt_details,edt_party_name,edt_amount,edt_remark1,edt_remark2,edt_remark3;
	TextView tv_remark1,tv_remark2,tv_remark3,txtTitle;
	private int day , month , years;
	Spinner spinner_zone_id, spinner_party, spinner_staff_List, spinner_compain_type, spinner_compain_for, spinner_entry_type;
	ImageButton btn_start_search,btn_start_clear_search;
	public String selected_party_name = "";
	public String selected_party_zone = "";
	public int selected_party_id = 0;
	public int selected_party_zone_id = 0;
	TextView textView5;
	LinearLayout ext_layout, zone_layout;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	LinearLayout add_phone_layout;
	
	private 	ArrayList<Map<String, String>> arrayList;
	DatabaseHandler db;
	String current_date;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	Help sHelp;
	int staff_id = 0;
	TextView tv_ext_lbl;
	private StaffManagemenApplication application;
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Add_Complain_Activity.this,
				"Add_Complain_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Starting date of the date picker; onDateSet writes each pick back, so the next dialog opens
	 * on the last picked day even when validation rejected it.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Overwritten in onCreate from preferences, default 3; onDateSet passes it negated, so 3
	 * becomes -3.
	 */
	int AllowedDays_Complain = 0;
	/**
	 * Stays -1 until the entry-type spinner reports its first selection.
	 */
	private int current_pos = -1;
	/**
	 * Keeps edit mode from reloading the row on later resumes, such as returning from the party
	 * search, which would undo the user's changes.
	 */
	private boolean editLoaded = false;
	/** Edit mode: the row's entry type position and its date as shown, kept while that type is selected. */
	private int row_pos = -1;
	private String row_date = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_complains_screen);

		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Mode 0 is Context.MODE_PRIVATE.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();
		// Created here because the party-name watcher and the clear button call clear() on it
		// before any party is picked.
		intented_arrayList = new ArrayList<Map<String, String>>();
		
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Add Complains / Inquiry");
		
		AllowedDays_Complain = staffPreference.getInt("AllowedDays_Complain",
				3);
		textView5 = (TextView) findViewById(R.id.textView5);
		zone_layout = (LinearLayout) findViewById(R.id.zone_layout);
		add_phone_layout = (LinearLayout) findViewById(R.id.add_phone_layout);
		add_phone_layout.setVisibility(View.VISIBLE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		current_date = Utils.GetCurrentDate();

		btn_save = (Button) findViewById(R.id.btn_save);
		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);

		btn_start_clear_search = (ImageButton) findViewById(R.id.btn_start_clear_search);
		edt_date = (Button) findViewById(R.id.edt_date);
		
		tv_remark1 = (TextView) findViewById(R.id.tv_remark1);
		tv_remark2 = (TextView) findViewById(R.id.tv_remark2);
		tv_remark3 = (TextView) findViewById(R.id.tv_remark3);

		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		// The Utils.getHelp* helpers fill each spinner from the database; the spinners' item ids
		// are later read as the stored ids.
		Utils.getHelpZone(spinner_zone_id, db, Add_Complain_Activity.this,0);
		spinner_compain_type = (Spinner) findViewById(R.id.spinner_complain_type);
		Utils.getHelpComplainType(spinner_compain_type, db, Add_Complain_Activity.this);
		spinner_compain_for = (Spinner) findViewById(R.id.spinner_complain_for);
		Utils.getHelpComplainFor(spinner_compain_for, db, Add_Complain_Activity.this);
		
		spinner_entry_type = (Spinner) findViewById(R.id.spinner_entry_type);
		// Positions 0, 1 and 2 of spinnerArray are what setDate and the save branch test against.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_entry_type.setAdapter(adapter);
		
		// The entry type drives the date field: index 2 (Followups) lets the user pick a date, any
		// other type shows the current date-time locked. In edit mode the row's own type shows the
		// row's date.
		spinner_entry_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				current_pos = position;
				entytype = spinnerArray[position];
				setDate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinner_party = (Spinner) findViewById(R.id.spinner_party);
		spinner_party
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 means the party comes from the search screen: the name field
						// is locked and the zone is shown as text.
						if (position == 0) {
							zone_layout.setVisibility(View.GONE);
							btn_start_search.setVisibility(View.VISIBLE);
							textView5.setVisibility(View.VISIBLE);
							edt_party_name.setEnabled(false);
						}
						if (position == 1) {
							// Position 1 means a typed party: the zone spinner is shown and the
							// ids reset to 0, so save takes the zone from spinner_zone_id.
							zone_layout.setVisibility(View.VISIBLE);
							btn_start_search.setVisibility(View.GONE);
							textView5.setVisibility(View.GONE);

							edt_party_name.setEnabled(true);
							edt_party_name.setText("");
							selected_party_id = 0;
							selected_party_zone_id = 0;
							edt_phone_no.setText("");
							edt_address.setText("");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		
		edt_amount = (EditText) findViewById(R.id.edt_amount);
		edt_details = (EditText) findViewById(R.id.edt_details);
		
		edt_remark1 = (EditText) findViewById(R.id.edt_remark1);
		edt_remark2 = (EditText) findViewById(R.id.edt_remark2);
		edt_remark3 = (EditText) findViewById(R.id.edt_remark3);
		
		edt_phone_no = (EditText) findViewById(R.id.edt_phone_no);
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_party_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the name also drops the list returned by the last party search.
				if (s.toString().equals("")) {
					intented_arrayList.clear();
				}
			}
		});

		spinner_staff_List = (Spinner) findViewById(R.id.spinner_sales_type);
		// The extra row gives id 0 for no staff member; its leading dot sorts it ahead of names
		// that start with a letter or digit.
		String qry_staff_list = "SELECT 0 AS ID,'.Not Known' AS Disp_Txt  UNION ALL SELECT Pk_PID as ID, Name As Disp_Txt FROM Staff_Master order by Disp_Txt";
		Utils.FillComboByQuery(spinner_staff_List, qry_staff_list, db,
				Add_Complain_Activity.this);

		btn_save.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		btn_start_clear_search.setOnClickListener(this);
		
		// Preference values override the remark labels; the second argument is shown when no value
		// is saved.
		tv_remark1.setText(staffPreference.getString("Complain_Ex_Lbl1","Remark1"));
		tv_remark2.setText(staffPreference.getString("Complain_Ex_Lbl2","Remark2"));
		tv_remark3.setText(staffPreference.getString("Complain_Ex_Lbl3","Remark3"));
	}

	ArrayList<Map<String, String>> intented_arrayList;
	String[] spinnerArray = { "Complain","Inquiry","Followups"};
	String entytype = spinnerArray[0];
	/**
	 * Example: editing a Followups row gives row_pos 2, so position 2 shows the row's date and
	 * leaves it editable; picking Inquiry shows the current date-time locked; picking Followups
	 * again brings the row's date back. Outside edit mode Followups shows current_date editable.
	 */
	private void setDate() {
		if (Utils.isFromEdit == 1 && current_pos == row_pos)
		{
			edt_date.setText(row_date);
			edt_date.setEnabled(current_pos == 2);
		}
		else if(current_pos == 2)
		{
			edt_date.setText(current_date);
			edt_date.setEnabled(true);
		}
		else if(current_pos == -1)
		{
			edt_date.setText(Utils.GetCurrentDateTime());
			edt_date.setEnabled(false);
		}else{
			edt_date.setText(Utils.GetCurrentDateTime());
			edt_date.setEnabled(false);
		}
	}

	EditText edt_phone_no, edt_address;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK and 101 is the request code used by the search button.
		if (resultCode == -1 && requestCode == 101) {
			setDate();
			intented_arrayList.clear();
			intented_arrayList = (ArrayList<Map<String, String>>) data
					.getSerializableExtra("selected_party_Array");

			// Each entry overwrites the selected fields, so the last one in the list is the party
			// kept.
			for (int i = 0; i < intented_arrayList.size(); i++) {
				selected_party_name = intented_arrayList.get(i).get("Party_Name");
				selected_party_id = Integer.parseInt(intented_arrayList.get(i).get("Party_ID"));
				selected_party_zone = intented_arrayList.get(i).get("Zone");
				selected_party_zone_id = Integer.parseInt(intented_arrayList.get(i).get("Zone_Id"));
			}
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours come from preferences; a missing key gives 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		// onResume runs after onActivityResult, so a freshly picked party is shown here; edit mode
		// fills the form from the row being edited instead.
		if (Utils.isFromEdit != 1) {
			setDate();
			edt_party_name.setText(selected_party_name);
			textView5.setText("Zone - " + selected_party_zone);
			zone_layout.setVisibility(View.GONE);
			// An id of 0 means no party was picked, so there is no Party_Master row to read.
			if (selected_party_id != 0)
			{
				getComplainData();
			}
		} else if (!editLoaded) {
			getSendComplainData();
			editLoaded = true;
		} else if (!selected_party_name.equals("")) {
			edt_party_name.setText(selected_party_name);
		}
	}

	/**
	 * Edit mode: fills the form from Send_Complain row Utils.pk_pid. As in Add_My_Sales, a party
	 * picked meanwhile is kept over the row's.
	 */
	public void getSendComplainData() {
		// Looks up the row by Utils.pk_pid; with no row found the form stays empty.
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getSendComplainById(Utils.pk_pid)));
		for (int i = 0; i < arrayList.size(); i++) {
			// An empty selected_party_name means no party was picked before the load, so the row's
			// party, ids, phone and address are used.
			if (selected_party_name.equals("")) {
				edt_party_name.setText(arrayList.get(i).get("Party_Name"));
				selected_party_id = Integer.parseInt(arrayList.get(i).get("Fk_Party_ID"));
				selected_party_zone_id = Integer.parseInt(arrayList.get(i).get("Zone_ID"));
				edt_phone_no.setText(arrayList.get(i).get("Phone_No"));
				edt_address.setText(arrayList.get(i).get("Address"));
			} else {
				edt_party_name.setText(selected_party_name);
			}
			edt_details.setText(arrayList.get(i).get("Complain_Detail"));
			edt_amount.setText(arrayList.get(i).get("Payment_Rec"));
			edt_remark1.setText(arrayList.get(i).get("Remark1"));
			edt_remark2.setText(arrayList.get(i).get("Remark2"));
			edt_remark3.setText(arrayList.get(i).get("Remark3"));
			// FillComboBySelectedValue turns a stored id into a spinner position; the ids are
			// parsed with Integer.parseInt.
			spinner_staff_List.setSelection(Utils.FillComboBySelectedValue(spinner_staff_List,
					Integer.parseInt(arrayList.get(i).get("HandOver_To")), this));
			spinner_compain_type.setSelection(Utils.FillComboBySelectedValue(spinner_compain_type,
					Integer.parseInt(arrayList.get(i).get("Comp_Type")), this));
			spinner_compain_for.setSelection(Utils.FillComboBySelectedValue(spinner_compain_for,
					Integer.parseInt(arrayList.get(i).get("Comp_For")), this));
			// Complain_Type holds the first letter of the entry type's label.
			for (int j = 0; j < spinnerArray.length; j++) {
				// The three labels start with different letters, so at most one position matches.
				// Its selection triggers setDate, which then uses row_pos and row_date.
				if (spinnerArray[j].startsWith(arrayList.get(i).get("Complain_Type"))) {
					spinner_entry_type.setSelection(j);
					row_pos = j;
				}
			}
			row_date = Utils.GetDateInIndianFormat(arrayList.get(i).get("date_time"));
		}
	}

	public void getComplainData() {
		arrayList = new ArrayList<Map<String, String>>();
		// selected_party_id is an int, so it is joined into the query as digits.
		String query = "Select Address,Ph_No1 from Party_Master where Pk_PartyID = "
				+ selected_party_id;
		arrayList.addAll(Utils.getArrayListFromCursor(db.getALLDataByQuery(query)));
		for (int i = 0; i < arrayList.size(); i++) {
			// If several rows match, the last one wins; with none, the fields keep their text.
			edt_phone_no.setText(arrayList.get(i).get("Ph_No1").toString());
			edt_address.setText(arrayList.get(i).get("Address").toString());
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Also used by the save branch to leave the screen after writing.
		Utils.FinishAcivity(Add_Complain_Activity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Disabled at once to block a second save from repeated taps; each validation failure
			// turns it back on.
			btn_save.setEnabled(false);
			String date_time, details, party_name, phone_no, address, rem1,rem2,rem3;
			String entrytype;
			int amount = 0;
			int zone_id = 0;
			date_time = edt_date.getText().toString();
			if (!edt_amount.getText().toString().equals("")) {
				// Left as 0 when the amount field is empty.
				amount = Integer.parseInt(edt_amount.getText().toString());
			}

			// Stores only the first letter: "C", "I" or "F"; getSendComplainData matches labels by
			// this letter.
			entrytype = String.valueOf(entytype.charAt(0));
			// The spinner's item id is the row ID from the query, so the ".Not Known" row gives 0.
			staff_id = (int) spinner_staff_List.getSelectedItemId();
			details = edt_details.getText().toString();
			
			party_name = edt_party_name.getText().toString();
			phone_no = edt_phone_no.getText().toString();
			address = edt_address.getText().toString();
			zone_id = (int) spinner_zone_id.getSelectedItemId();
			
			rem1 = edt_remark1.getText().toString();
			rem2 = edt_remark2.getText().toString();
			rem3 = edt_remark3.getText().toString();

			// Checked in this order: details, then party name, then date; only the first failure
			// is shown.
			if (details.equals("")) {
				Toast.makeText(Add_Complain_Activity.this,
						"Please Enter Complain Details!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
				break;
			} else if (party_name.equals("")) {
				Toast.makeText(Add_Complain_Activity.this,
						"Please Enter Party Name!", Toast.LENGTH_LONG)
						.show();
				btn_save.setEnabled(true);
				break;
			} else if (date_time.equals("")) {
				Toast.makeText(Add_Complain_Activity.this,
						"Please Enter Valid Date For Complain!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
				break;
			} 
			else {
				ContentValues cv = new ContentValues();
				cv.put("Fk_Party_ID", selected_party_id);
				// A Followups date comes from the picker as a plain date, while the other types
				// hold a date-time text, so each goes through a different Utils converter.
				if(spinner_entry_type.getSelectedItemPosition() == 2)							//followup
					cv.put("date_time", Utils.GetUSDateFormat(date_time));
				else
					cv.put("date_time", Utils.GetDateInEncientFormat(edt_date.getText().toString()));
				
				// Apostrophes are removed from the free-text fields before storing.
				cv.put("Complain_Detail", details.replace("'", ""));
				cv.put("Entry_By", staffPreference.getInt("Staff_ID", 0));
				cv.put("HandOver_To", staff_id);
				cv.put("Payment_Rec", amount);
				cv.put("Party_Name", party_name.replace("'", ""));
				cv.put("Comp_Type", (int) spinner_compain_type.getSelectedItemId());
				cv.put("Comp_For", (int) spinner_compain_for.getSelectedItemId());
				
				// A party picked from the search carries its own zone; 0 means none was, so the
				// zone spinner's id is stored.
				if(selected_party_zone_id == 0)
					cv.put("Zone_ID", zone_id);
				else
					cv.put("Zone_ID", selected_party_zone_id);
				cv.put("Phone_No", phone_no);
				cv.put("Address", address.replace("'", ""));
				
				cv.put("Remark1", rem1.replace("'", ""));
				cv.put("Remark2", rem2.replace("'", ""));
				cv.put("Remark3", rem3.replace("'", ""));
				
				cv.put("Complain_Type", entrytype);
				// Set on every save, including an update, so it holds the time of the last write.
				cv.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
				// The same ContentValues serve both paths; an update rewrites every column listed
				// above.
				if (Utils.isFromEdit == 1) {
					db.UpdateDataById("Send_Complain", Utils.pk_pid, cv);
				} else {
					db.InsertData("Send_Complain", cv);
				}
			}
			onBackPressed();
			break;

		case R.id.edt_date:

			new DatePickerDialog(this, dateSetListner,
					myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			break;
		case R.id.btn_start_clear_search:
			edt_party_name.setText("");
			intented_arrayList.clear();
			break;
		case R.id.btn_start_search:
			// Shared static flags on Utils are set before starting the party picker; its reply
			// comes back to onActivityResult under request code 101.
			Utils.isFromEntry = 4;
			Utils.ViewPhnList = 0;
			Intent i = new Intent(this, Select_Party_Activity.class);
			startActivityForResult(i, 101);
			break;

		default:
			break;
		}
	}

	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			// The values are read back from myCalendar rather than taken straight from the dialog
			// arguments.
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			// The picked date is checked against the allowed range built from
			// AllowedDays_Complain; when the check fails, the field returns to current_date.
			if (Utils.ValidateDate(Add_Complain_Activity.this,Utils.CommanDateFormat(years, month, day), 6,
					(AllowedDays_Complain * -1))) {
				edt_date.setText(Utils.CommanDateFormat(years, month, day));
			} else {
				edt_date.setText(current_date);
			}
		}
	};
}
