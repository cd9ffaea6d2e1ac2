/*
 * Records or edits one sales entry in the local My_Sales table. onCreate wires the views, reads
 * isFromEdit and Pk_PID from the intent extras, parses the device location string and starts a
 * background reverse-geocode that fills strAddress. A party is picked in Select_Party_Activity,
 * and onActivityResult stores the pick in the selected_party_* fields. The onResume that follows
 * copies those fields into the form, and in edit mode it first reloads the stored row. Saving
 * checks the form, builds ContentValues and either updates row Pk_PID or inserts a new row before
 * finishing. Preferences under "StaffMngrData" supply colours, feature switches and the last
 * chosen sales type.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.galretra.Common.Help;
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

public class Add_My_Sales extends Activity implements View.OnClickListener {
	Button btn_save;
	EditText edt_amount, edt_commision, edt_details, edt_party_name,
			edt_phone_no, edt_extra;
	Button edt_date;
	ImageButton btn_start_search;
	/**
	 * Filled from the stored row in edit mode, and always overwritten from the sales type spinner
	 * when saving.
	 */
	int sales_type_id = 0;
	/**
	 * Holds the last date the user picked; it starts at today and sets the picker's starting date
	 * each time it opens.
	 */
	Calendar myCalendar = Calendar.getInstance();
	private int years, month, day;
	DatabaseHandler db;

	private ArrayList<Map<String, String>> arrayList, arrayList1;

	private ArrayList<Map<String, String>> intented_arrayList;
	String current_date;
	RelativeLayout top_bar_layout;
	FrameLayout footer_bar_layout;
	TextView txtTitle, tv_latlong, tv_Photo,tv_ext_lbl,textView5;
	RelativeLayout root;
	/**
	 * AllowedDays_Sales is how many days back a picked date may go, read from preferences with a
	 * default of 3; zone_id is read from the zone spinner at save time.
	 */
	int zone_id = 0, AllowedDays_Sales = 0;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	LinearLayout zone_layout, photo_layout, ext_layout, ll_commission;
	Spinner spinner_zone_id, spinner_sales_type, spinner_party;
	private Bundle extra;
	ArrayList<Get_DopDownValues> expense_ids;
	/**
	 * These stay 0.0 when no location string is available, and those zeros are then geocoded and
	 * saved.
	 */
	double latti, longi;
	String get_loc = "",strAddress,loc_type="";
	/**
	 * isFromEdit 1 means edit the My_Sales row Pk_PID; any other value means insert a new row.
	 */
	int isFromEdit = 0, Pk_PID;
	Help sHelp;
	int SELECT_CAMERA = 102;
	private ImageView img_photo_taken;
	String strPhotoPath = "", encoded_string = "", decoded_string = "";
	Bitmap bmpPhoto = null;
	int image_quality = 0;
	private StaffManagemenApplication application;
	/**
	 * Set by onActivityResult from the party search and read in onResume; an id of 0 means no
	 * party has been picked from the list.
	 */
	public String selected_party_name = "", selected_party_zone = "";
	public int selected_party_id = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Add_My_Sales.this,
				"Add_My_Sales");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_my_sales_screen);

		init();

		// init() must run first, because it sets the application object this line reads.
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Sales Entry");
		extra = getIntent().getExtras();

		if (extra != null) {
			isFromEdit = extra.getInt("isFromEdit");
			Pk_PID = extra.getInt("Pk_PID");
		}

		AllowedDays_Sales = staffPreference.getInt("AllowedDays_Sales", 3);

		// Created before the listeners are attached, because the party name watcher clears this
		// list on every text change.
		intented_arrayList = new ArrayList<Map<String, String>>();
		
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
		ext_layout = (LinearLayout) findViewById(R.id.ext_layout);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);

		root = (RelativeLayout) findViewById(R.id.root);
		Utils.changeAllTextViewColors(root,
				staffPreference.getInt("Top_BG", 0));

		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		current_date = Utils.GetCurrentDateTime();

		// An empty result skips the parsing below and leaves loc_type empty and the coordinates at
		// zero.
		get_loc = Utils.getLocation_ByHirarchy(Add_My_Sales.this);

		// Location string is "type,latitude,longitude"
		if (!get_loc.equals("")) {
			// For example "A,22.5,72.8" yields loc_type "A", latti 22.5 and longi 72.8.
			StringTokenizer token = new StringTokenizer(get_loc, ",");
			loc_type = token.nextToken();
			latti = Double.parseDouble(token.nextToken());
			longi = Double.parseDouble(token.nextToken());

		}

		// Geocoding runs off the UI thread, and strAddress is assigned only when doInBackground
		// ends.
		new getAddress(Add_My_Sales.this, latti, longi).execute();

		btn_save = (Button) findViewById(R.id.btn_save);

		btn_start_search = (ImageButton) findViewById(R.id.btn_start_search);
		

		edt_date = (Button) findViewById(R.id.edt_date);
		edt_date.setText(current_date);
		zone_layout = (LinearLayout) findViewById(R.id.zone_layout);
		photo_layout = (LinearLayout) findViewById(R.id.photo_layout);

		tv_Photo = (TextView) findViewById(R.id.tv_Photo);

		edt_party_name = (EditText) findViewById(R.id.edt_party_name);

		edt_amount = (EditText) findViewById(R.id.edt_amount);

		edt_details = (EditText) findViewById(R.id.edt_details);
		// Rejects single quotes through Utils.RistrictSingleQuates and caps the details at 500
		// characters.
		edt_details.setFilters(new InputFilter[] { Utils.RistrictSingleQuates,
				new InputFilter.LengthFilter(500) });

		edt_commision = (EditText) findViewById(R.id.edt_commision);

		edt_extra = (EditText) findViewById(R.id.edt_extra);
		
		edt_phone_no = (EditText) findViewById(R.id.edt_phone_no);
		
		textView5 = (TextView) findViewById(R.id.textView5);
		ll_commission = (LinearLayout) findViewById(R.id.ll_commission);
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);

		tv_latlong = (TextView) findViewById(R.id.tv_latlong);

		tv_latlong.setText("Location : " + get_loc);

		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		Utils.getHelpZone(spinner_zone_id, db, Add_My_Sales.this, 0);

		spinner_party = (Spinner) findViewById(R.id.spinner_party);
		// Positions other than 0 and 1 change nothing in the layout.
		spinner_party
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Position 0 selects an existing party, position 1 allows typing a new one
						if (position == 0) {

							zone_layout.setVisibility(View.GONE);
							btn_start_search.setVisibility(View.VISIBLE);
							textView5.setVisibility(View.VISIBLE);
							// The name field becomes read-only, so a name can only arrive from the
							// party search.
							edt_party_name.setEnabled(false);

						}

						if (position == 1) {
							zone_layout.setVisibility(View.VISIBLE);
							btn_start_search.setVisibility(View.GONE);
							textView5.setVisibility(View.GONE);
							edt_party_name.setEnabled(true);
							// Clearing the name also fires the name watcher, which empties
							// intented_arrayList.
							edt_party_name.setText("");
							edt_phone_no.setText("");
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		edt_party_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change, including setText calls from code, and drops the last
				// search result list; the selected_party_* fields are left as they are.
				intented_arrayList.clear();

			}
		});

		edt_commision.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String val = edt_commision.getText().toString();

				// An emptied field is reset to "0". That setText runs this watcher again with "0",
				// while this outer call still holds the empty val and stops at the isEmpty check
				// below.
				if (val.length() == 0) {

					edt_commision.setText("" + 0);

				}

				if (val.isEmpty()) {

					return;
				}
				/** Valadition For only two digit allow after dot */
				String a = Utils.numericValidation(val, 2, 2);
				if (!a.equals(val)) {
					// Replacing the text runs this watcher again with the corrected value.
					edt_commision.setText(a);

					// Moves the cursor to the end after the text has been replaced.
					int pos = edt_commision.getText().length();
					edt_commision.setSelection(pos);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});		

		spinner_sales_type = (Spinner) findViewById(R.id.spinner_sales_type);
		Utils.getHelpSalesType(spinner_sales_type, db, Add_My_Sales.this);

		spinner_sales_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Stores the chosen type id so that onResume in add mode can preselect it
						// the next time this screen opens.
						sPrefEditor.putInt("SLV_SALES_TYPE", (int) spinner_sales_type.getSelectedItemId());
						sPrefEditor.commit();						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// When the switch is 0 the commission row is hidden and forced to "0", so a save stores 0.
		if(staffPreference.getInt("Sales_Comm_Per_Req", 0)==0)
		{
			edt_commision.setText("0");
			ll_commission.setVisibility(View.GONE);
		}
		else
		{
			ll_commission.setVisibility(View.VISIBLE);
		}
		
		btn_save.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		btn_start_search.setOnClickListener(this);
		tv_Photo.setOnClickListener(this);

	}

	private void init() {
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) this.getApplicationContext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Checked on every resume, so the switch and label take effect when returning to the
		// screen; a blank label falls back to "Extra".
		if(staffPreference.getInt("Sales_Ext_Req", 0) == 1)
		   {
			ext_layout.setVisibility(View.VISIBLE);
			
			if(staffPreference.getString("Sales_Ext_Lbl", "").trim().length() > 0 )
			{				
				tv_ext_lbl.setText(staffPreference.getString("Sales_Ext_Lbl", ""));
			}
			else
			{
				tv_ext_lbl.setText("Extra");
			}
		   }
		else
		{
			ext_layout.setVisibility(View.GONE);
		}
		

		// Theme colours are reapplied on every resume; a missing preference gives 0.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		// onResume also runs after returning from the party search. In edit mode the stored row is
		// reloaded over any unsaved field edits, and only the party's name and id prefer a newly
		// selected party.
		if (isFromEdit == 1) {
			getSalesData();
		} else {
			// The date is filled once in onCreate, so a date already picked is kept here.
			
			edt_party_name.setText(selected_party_name);
			// Shows the zone label, " - " and the picked party's zone; with no party picked, only
			// the label and the dash appear.
			textView5.setText(staffPreference.getString("Zone_Lable", "") + " - " + selected_party_zone);
			zone_layout.setVisibility(View.GONE);
			
			// Maps the stored sales type id to a spinner position, defaulting to id 0 when nothing
			// was stored.
			spinner_sales_type.setSelection(Utils.FillComboBySelectedValue(
					spinner_sales_type, staffPreference.getInt("SLV_SALES_TYPE", 0), this));
			
			// The phone lookup runs only after a party has been picked from the search.
			if(selected_party_id!= 0)
			{
				getComplainData();
			}
		}

	}
	/**
	 * Reads Ph_No1 for selected_party_id from Party_Master and puts it in the phone field. If
	 * several rows match, the last one wins, and with no row the field keeps its text. The id is
	 * an int, so the query is built from a plain number.
	 */
	public void getComplainData() {

		arrayList1 = new ArrayList<Map<String, String>>();
		String sql = "Select Ph_No1 from Party_Master where Pk_PartyID = "+ selected_party_id; 
		arrayList1.addAll(Utils.getArrayListFromCursor(db.getALLDataByQuery(sql)));
		for (int i = 0; i < arrayList1.size(); i++) {				
			edt_phone_no.setText(arrayList1.get(i).get("Ph_No1").toString());	
		}			
	}
	/**
	 * Fills the form from My_Sales row Pk_PID. getSalesById is called twice: once to test the row
	 * count and once to read the data. The stored date goes through GetDateTimeInIndianFormat, so
	 * the save can parse it back as dd/MM/yyyy hh:mm:ss aa. The party name and id come from the
	 * row unless a party was picked during this session.
	 */
	public void getSalesData() {
		arrayList = new ArrayList<Map<String, String>>();

		if (db.getSalesById(Pk_PID).getCount() > 0) {
			arrayList.addAll(Utils.getArrayListFromCursor(db.getSalesById(Pk_PID)));

			for (int i = 0; i < arrayList.size(); i++) {

				edt_date.setText(Utils.GetDateTimeInIndianFormat(arrayList
						.get(i).get("Date")));

				edt_amount.setText(arrayList.get(i).get("Amt"));
				edt_commision.setText(arrayList.get(i).get("Comsn_Per"));
				edt_details.setText(arrayList.get(i).get("Details"));				
				edt_phone_no.setText(arrayList.get(i).get("Phone_No"));
				
				// An empty selected_party_name means nothing was picked from the search since the
				// screen opened.
				if(selected_party_name.equals(""))
				{
					edt_party_name.setText(arrayList.get(i).get("Party_Name"));
					// Keeps the row's Fk_Party_ID link, so saving again without a new pick does
					// not store id 0.
					selected_party_id = Integer.parseInt(Utils.getArrayListFromCursor(
							db.getDataByID("My_Sales", Pk_PID)).get(0).get("Fk_Party_ID"));
				}
				else
				{
					edt_party_name.setText(selected_party_name);
				}
				
				edt_extra.setText(arrayList.get(i).get("Extra"));
				// The stored Sales_Type id is turned back into a spinner position on the next
				// line.
				sales_type_id = Integer.parseInt(arrayList.get(i).get(
						"Sales_Type"));

				spinner_sales_type
						.setSelection(Utils.FillComboBySelectedValue(
								spinner_sales_type, sales_type_id, this));
			}

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_save:
			// Disabled at once so that a quick double tap cannot save twice. Each failed check
			// enables it again, and a successful save finishes the screen.
			btn_save.setEnabled(false);

			String party_date = edt_date.getText().toString();

			int sales_amt = 0;
			int sales_commision = 0;

			// An empty field counts as 0, so an empty amount fails the amount check below.
			if (!edt_amount.getText().toString().equals("")) {
				sales_amt = Integer.parseInt(edt_amount.getText().toString());
			}
			if (!edt_commision.getText().toString().equals("")) {
				sales_commision = Integer.parseInt(edt_commision.getText()
						.toString());
			}

			String details = edt_details.getText().toString();
			String party_name = edt_party_name.getText().toString();
			String sales_extra = edt_extra.getText().toString();
			String phone_no = edt_phone_no.getText().toString();

			sales_type_id = (int) spinner_sales_type.getSelectedItemId();
			zone_id = (int) spinner_zone_id.getSelectedItemId();

			// Checks run in this order: name, amount, date. Only the first failure is shown.
			if (party_name.equals("")) {
				Toast.makeText(this, "Please Enter Party Name!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (sales_amt == 0) {
				Toast.makeText(this, "Please Enter Sales Amount!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (party_date.equals("")) {
				Toast.makeText(this, "Please Enter Valid Date For Sales!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			}

			else {

				ContentValues values = new ContentValues();

				// Reorders the text from day-first to year-first; the time and AM/PM part keep
				// their format.
				values.put("Date", Utils.GetFormatedDate(party_date,
						"dd/MM/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));

				values.put("Sales_Type", sales_type_id);
				values.put("Amt", sales_amt);
				values.put("Comsn_Per", sales_commision);
				// Single quotes are removed from the free-text fields; the phone number is stored
				// as typed.
				values.put("Details", details.replace("'", ""));				
				values.put("Party_Name", party_name.replace("'", ""));	
				values.put("Phone_No", phone_no);				
				// The zone comes from the zone spinner even when that spinner's row is hidden.
				values.put("Zone_ID", zone_id);				
				values.put("Fk_Party_ID", selected_party_id);		
				values.put("Extra",sales_extra.replace("'", ""));				
				// Latitude is stored prefixed with the location source type
				values.put("Lat", loc_type + latti);
				values.put("Long", longi);				
				values.put("Address", strAddress);				

				if (isFromEdit == 1) {
					db.UpdateDataById("My_Sales", Pk_PID, values);
				} else {					
					db.InsertData("My_Sales", values);
				}

				Utils.FinishAcivity(Add_My_Sales.this);
			}
			break;

		case R.id.edt_date:

			// The picker opens on myCalendar, which is the last picked date or today.
			DatePickerDialog dpd = new DatePickerDialog(this, dateSetListner,
					myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH));
			/*
			 * Show date picker
			 */
			dpd.show();
			break;
		case R.id.btn_start_search:
			// Static Utils flags are set before the party search starts; 101 is the request code
			// that onActivityResult checks.
			Utils.isFromEntry = 3;
			Utils.ViewPhnList = 0;
			startActivityForResult(new Intent(Add_My_Sales.this,
					Select_Party_Activity.class), 101);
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

			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			// The date is checked with mode 2 against minus AllowedDays_Sales, so the default of 3
			// passes -3.
			boolean isValid = Utils.ValidateDate(Add_My_Sales.this,
					Utils.CommanDateFormat(years, month, day), 2,
					(AllowedDays_Sales * (-1)));

			// On success, current_date in dd/MM/yyyy hh:mm:ss aa form gives substring(10) as "
			// hh:mm:ss aa", which is added after the picked day.
			if (isValid) {
				// The save reads "dd/MM/yyyy hh:mm:ss aa": the picked day keeps the time this screen opened.
				edt_date.setText(Utils.CommanDateFormat(years, month, day) + current_date.substring(10));
			} else {
				// A rejected date falls back to the opening time, but myCalendar keeps the
				// rejected date, so the picker reopens on it.
				edt_date.setText(current_date);
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result for request 101 is handled; a cancel keeps the earlier pick.
		// This runs before onResume, which then shows the new values.
		if (resultCode == RESULT_OK && requestCode == 101) {
			intented_arrayList.clear();
			intented_arrayList = (ArrayList<Map<String, String>>) data
					.getSerializableExtra("selected_party_Array");

			// If the result holds several parties, the last one wins.
			for (int i = 0; i < intented_arrayList.size(); i++) {
				selected_party_name = intented_arrayList.get(i).get("Party_Name");
				selected_party_id = Integer.parseInt(intented_arrayList.get(i).get("Party_ID"));
				selected_party_zone = intented_arrayList.get(i).get("Zone");
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onBackPressed() {
		 // Back asks for confirmation through ExitFromScreen instead of closing right away.
		 Utils.ExitFromScreen(Add_My_Sales.this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * Reverse-geocodes one coordinate pair into a single address string, which it writes into the
	 * outer strAddress.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {
		String addressText = "";
		Context mContext;
		double mlattitude, mlongitude;

		public getAddress(Context context, double lattitude, double longitude) {

			mContext = context;
			mlattitude = lattitude;
			mlongitude = longitude;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				List<Address> listAddresses = geocoder.getFromLocation(
						mlattitude, mlongitude, 1);
				if (listAddresses != null && listAddresses.size() > 0) {
					Address addrs = listAddresses.get(0);

					if (addrs.getMaxAddressLineIndex() > 0) {
						addressText = addrs.getAddressLine(1)
								+ addrs.getAddressLine(2);
					} else {
						addressText = addressText + addrs.getAddressLine(0);
					}

					// Every "null" substring is stripped, including those that come from missing
					// address lines.
					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A geocoder failure or an invalid coordinate stores a single space as the
				// address.
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			// strAddress is assigned on the worker thread and saved as whatever value it holds
			// when Save is tapped.
			strAddress = addressText;
			Log.e("My Sale", strAddress);
			return addressText;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
}
