/*
 * Shows a survey entry form, then validates it and writes one Survey_Transaction row. The form's
 * fields are shown, labelled and limited by a survey setup row read from the local database.
 * onCreate binds the views and starts a background reverse-geocode of the current location. It
 * then takes either a survey master row (new entry) or a stored transaction (edit) from the
 * intent; both paths load setupMap and call visibilityControllers to shape the form. The five date
 * buttons share one DatePickerDialog listener, which finds its target through strFor. On save,
 * SubmitSurveyTransaction reads values only from visible groups and either toasts the first
 * problem or inserts or updates the row and closes the screen.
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
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener. Save, help and the five date buttons all arrive in
 * onClick and are told apart by view id.
 */
public class SurveyTransactionActivity extends Activity implements View.OnClickListener {

	RelativeLayout top_bar_layout;
	LinearLayout root, details_footer_view, lnType;
	TextView txtTitle;
	Button btn_help,
			btn_SaveSurveyTransaction, edt_EntryDate, edt_date1, edt_date2, edt_date3, edt_date4, edt_date5;

	/**
	 * Taken from the application object in onCreate. It serves the setup and master lookups, the
	 * help lists for spinners, the next key and the final insert or update.
	 */
	DatabaseHandler db;
	/**
	 * surveyItem is the survey master row (Name1, Address, City, Pincode, SetupId, PkId).
	 * surveyTransaction is the stored row being edited; it is set only on the path that also sets
	 * isEdit to true.
	 */
	HashMap<String, String> surveyItem, surveyTransaction;
	/**
	 * The "StaffMngrData" preferences supply the theme colours in onCreate and the Staff_ID
	 * written into every saved row.
	 */
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	private StaffManagemenApplication application;
	String response = "";

	int REPORT_STAFF_ID = 0;
	/**
	 * SetupID selects the setup row, and setupMap holds that row keyed by column name. If no row
	 * is found, setupMap stays empty, visibilityControllers is skipped and the views keep their
	 * layout defaults.
	 */
	Integer SetupID = 0;
	Map<String, String> setupMap = new HashMap<String, String>();
	Spinner spinner_1, spinner_2, spinner_3, spinner_type;
	private ArrayList<Map<String, String>> Survey_Setups;
	LinearLayout edtTextlayout1, edtTextlayout2, edtTextlayout3,
			edtTextlayout4, edtTextlayout5, edtNumericlayout1,
			edtNumericlayout2, edtNumericlayout3, edtNumericlayout4,
			edtNumericlayout5, edtDateTimelayout1,
			edtDateTimelayout2, edtDateTimelayout3,
			edtDateTimelayout4, edtDateTimelayout5,
			spinnerLayout2, spinnerLayout1, spinnerLayout3;
	TextView tvType, tvTextEdt1, tvTextEdt2, tvTextEdt3, tvTextEdt4,
			tvTextEdt5, tvNumericEdt1, tvNumericEdt2,
			tvNumericEdt3, tvNumericEdt4, tvNumericEdt5, tvDateTime1,
			tvDateTime2, tvDateTime3, tvDateTime4, tvDateTime5,
			tvSpinner1, tvSpinner2, tvSpinner3;
	EditText edtText1, edtText2, edtText3, edtText4,
			edtText5, edtNumeric1, edtNumeric2, edtNumeric3,
			edtNumeric4, edtNumeric5;
	TextView tvName, tvAddress, tvCity;
	/**
	 * Seeds every DatePickerDialog and is overwritten by each pick. A later dialog therefore opens
	 * on the previously picked day, whichever date button opened the earlier one.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Copies of the last picked date, taken back out of myCalendar. month is zero-based as
	 * Calendar gives it, so March is 2.
	 */
	private int years;
	private int month;
	private int day;
	/**
	 * Names the date button that opened the current dialog, "edt_date1" to "edt_date5". onClick
	 * sets it before showing the dialog, and onDateSet reads it to choose which button to update.
	 */
	private String strFor = "";

	/**
	 * Comma-separated "type,latitude,longitude" text split in onCreate. When it is empty, loc_type
	 * stays null and latti and longi stay 0.0, and those defaults are what Submit stores.
	 */
	private String get_loc;
	private String loc_type;
	private double latti;
	private double longi;
	/**
	 * Written by the getAddress task when geocoding succeeds. It stays "" until then, and Submit
	 * stores whatever it holds at the moment of saving.
	 */
	private String Address = "";
	/**
	 * True only when the intent carried "editData". It switches visibilityControllers to
	 * prefilling and Submit to update instead of insert.
	 */
	private boolean isEdit = false;
	/**
	 * Reports the start to Google Analytics and logs an open-screen event named
	 * "Survey_Transaction" each time the activity becomes visible.
	 */
	@Override
	protected void onStart() {
			super.onStart();
			// Report the activity start to Analytics
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
			Google_Analytic_Tracker.pushOpenScreenEvent(this, "Survey_Transaction");	
		}

		/**
		 * Pairs with reportActivityStart in onStart so Analytics can close the activity session.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			// Stop the analytics tracking
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.survey_transaction_activity);
		checkinternet = new Isconnected(getApplicationContext());
		// getInt falls back to 0 for a missing key. For the colour keys below, 0 is fully
		// transparent black as an ARGB value.
		staffPreference = getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE); 
		// The cast succeeds only if the manifest declares StaffManagemenApplication as the
		// application class; otherwise it throws ClassCastException.
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		details_footer_view = (LinearLayout) findViewById(R.id.details_footer_view);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Survey Entry");
		
		btn_SaveSurveyTransaction = (Button) findViewById(R.id.btn_SaveSurveyTransaction);

		btn_help = (Button) findViewById(R.id.btn_help);
	
		
		btn_help.setVisibility(View.VISIBLE);
		tvName = (TextView) findViewById(R.id.tvName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvCity = (TextView) findViewById(R.id.tvCity);

		// Must run before the intent branches below. visibilityControllers and the edit branch's
		// edt_EntryDate.setText both use the views it binds, and it presets edt_EntryDate to the
		// current date-time.
		initControllers();

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));

		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		details_footer_view.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));

		btn_SaveSurveyTransaction.setOnClickListener(this);
		btn_help.setOnClickListener(this);

		
		get_loc = Utils.getLocation_ByHirarchy(SurveyTransactionActivity.this);

		// The string must hold three comma-separated parts, with numeric second and third parts,
		// or nextToken or parseDouble throws. Example: "T,12.5,77.25" gives loc_type "T", latti
		// 12.5 and longi 77.25.
		if (!get_loc.equals("")) {
			StringTokenizer stk = new StringTokenizer(get_loc, ",");
			loc_type = stk.nextToken();
			latti = Double.parseDouble(stk.nextToken());
			longi = Double.parseDouble(stk.nextToken());

			// Geocoding runs off the main thread, and its result reaches this activity only
			// through the Address field. A save made before it finishes stores an empty address.
			getAddress get_Address = new getAddress(getApplicationContext(),
					latti, longi, true);
			get_Address.execute();

		}
		// New-entry path: the caller passes the survey master row as a serialized HashMap, and the
		// row is used as is.
		if(getIntent().hasExtra("surveyItem")){
			surveyItem = (HashMap<String, String>) getIntent().getSerializableExtra("surveyItem");
		
			// Each toString() call throws NullPointerException on a missing key, so Name1,
			// Address, City and Pincode must all be present. The tags passed to Html.fromHtml make
			// only the captions bold.
			tvName.setText(Html.fromHtml("<b>Name:</b> "
					+ surveyItem.get("Name1").toString()));
			tvAddress.setText(Html.fromHtml("<b>Address:</b> "
					+ surveyItem.get("Address").toString()));
			tvCity.setText(Html.fromHtml("<b>City:</b> "
					+ surveyItem.get("City").toString() + "-"
					+ surveyItem.get("Pincode").toString()));
			// SetupId must be a decimal integer string; Integer.valueOf throws
			// NumberFormatException otherwise.
			SetupID = Integer.valueOf(surveyItem.get("SetupId"));
			// The setup query runs twice, once for the size check and once to take the first row.
			// Only that first row is used.
			if (Utils.getArrayListFromCursor(
					db.getSurveySetupBYID(SetupID)).size() > 0) {
				setupMap = (Map<String, String>) Utils.getArrayListFromCursor(
						db.getSurveySetupBYID(SetupID)).get(0);
				visibilityControllers();
			}
		}
		// Edit path. isEdit is set before visibilityControllers runs at the end of this block,
		// because that method reads it to copy stored values into the fields.
		if(getIntent().hasExtra("editData")){
			isEdit = true;
			surveyTransaction = (HashMap<String, String>) getIntent().getSerializableExtra("editData");
			// The stored EntryDate, "yyyy-MM-dd HH:mm:ss", is shown in the button's own form so that
			// Submit saves it back unchanged.
			edt_EntryDate.setText(Utils.GetFormatedDate(surveyTransaction.get("EntryDate"), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm:ss aa"));
			
			// The master row is looked up by the transaction's SurveyId rather than passed in, and
			// get(0) requires at least one match.
			surveyItem = (HashMap<String, String>) Utils.getArrayListFromCursor(db.getSurveyMasterBYID(Integer.valueOf(surveyTransaction.get("SurveyId")))).get(0);
			
			tvName.setText(Html.fromHtml("<b>Name:</b> "
					+ surveyItem.get("Name1").toString()));
			tvAddress.setText(Html.fromHtml("<b>Address:</b> "
					+ surveyItem.get("Address").toString()));
			tvCity.setText(Html.fromHtml("<b>City:</b> "
					+ surveyItem.get("City").toString() + "-"
					+ surveyItem.get("Pincode").toString()));
			SetupID = Integer.valueOf(surveyItem.get("SetupId"));
			if (Utils.getArrayListFromCursor(
					db.getSurveySetupBYID(SetupID)).size() > 0) {
				setupMap = (Map<String, String>) Utils.getArrayListFromCursor(
						db.getSurveySetupBYID(SetupID)).get(0);
				visibilityControllers();
			}
		}
	}

	/**
	 * Walks setupMap once per field group. For each group, a "...Req" value of "1" shows the
	 * layout and a non-blank "...Label" replaces the default caption; in edit mode the stored
	 * value is copied in. Any other Req value hides the group with GONE, and
	 * SubmitSurveyTransaction tests exactly that visibility to decide which fields to read.
	 */
	private void visibilityControllers() {
		lnType.setVisibility(View.VISIBLE);
		// A blank TTypeLabel falls back to the caption "Type"; a non-blank one is trimmed before
		// display.
		tvType.setText(setupMap.get("TTypeLabel").toString().trim().isEmpty()?"Type":setupMap.get("TTypeLabel").toString().trim());
		// Help list 37 fills the type spinner. In edit mode the list is requested again with the
		// stored Type as the extra argument.
		Utils.getHelpData(spinner_type, db, SurveyTransactionActivity.this, 37);
		if(isEdit){
			Utils.getHelpData(spinner_type, db, SurveyTransactionActivity.this, 37,surveyTransaction.get("Type"));
		}
		if(setupMap.get("TExtText1Req") != null && setupMap.get("TExtText1Req").equals("1")){
			edtTextlayout1.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtText1Label").toString().trim().isEmpty()){
				tvTextEdt1.setText(setupMap.get("TExtText1Label").toString().trim());
			}
			if(isEdit){
				edtText1.setText(surveyTransaction.get("ExtText1"));
			}
			// setFilters replaces any filters already on the field. TExtText1MaxLen must be an
			// integer string; for example, "50" caps input at 50 characters.
			edtText1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("TExtText1MaxLen")))});
		}else{
			edtTextlayout1.setVisibility(View.GONE);
		}
		// Text fields 2 to 5 repeat the pattern of field 1, using their own TExtTextN setup
		// columns and ExtTextN stored values.
		if(setupMap.get("TExtText2Req") != null && setupMap.get("TExtText2Req").equals("1")){
			edtTextlayout2.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtText2Label").toString().trim().isEmpty()){
				tvTextEdt2.setText(setupMap.get("TExtText2Label").toString().trim());
			}
			if(isEdit){
				edtText2.setText(surveyTransaction.get("ExtText2"));
			}
			edtText2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("TExtText2MaxLen")))});
		}else{
			edtTextlayout2.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtText3Req") != null && setupMap.get("TExtText3Req").equals("1")){
			edtTextlayout3.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtText3Label").toString().trim().isEmpty()){
				tvTextEdt3.setText(setupMap.get("TExtText3Label").toString().trim());
			}
			if(isEdit){
				edtText3.setText(surveyTransaction.get("ExtText3"));
			}
			edtText3.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("TExtText3MaxLen")))});
		}else{
			edtTextlayout3.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtText4Req") != null && setupMap.get("TExtText4Req").equals("1")){
			edtTextlayout4.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtText4Label").toString().trim().isEmpty()){
				tvTextEdt4.setText(setupMap.get("TExtText4Label").toString().trim());
			}
			if(isEdit){
				edtText4.setText(surveyTransaction.get("ExtText4"));
			}
			edtText4.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("TExtText4MaxLen")))});
		}else{
			edtTextlayout4.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtText5Req") != null && setupMap.get("TExtText5Req").equals("1")){
			edtTextlayout5.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtText5Label").toString().trim().isEmpty()){
				tvTextEdt5.setText(setupMap.get("TExtText5Label").toString().trim());
			}
			if(isEdit){
				edtText5.setText(surveyTransaction.get("ExtText5"));
			}
			edtText5.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.valueOf(setupMap.get("TExtText5MaxLen")))});
		}else{
			edtTextlayout5.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtNum1Req") != null && setupMap.get("TExtNum1Req").equals("1")){
			edtNumericlayout1.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtNum1Label").toString().trim().isEmpty()){
				tvNumericEdt1.setText(setupMap.get("TExtNum1Label").toString().trim());
			}
			
			if(isEdit){
				edtNumeric1.setText(surveyTransaction.get("ExtNum1"));
			}
		
			// A Decimal value of "0" or an empty one gives an integer-only keyboard. Anything else
			// also allows a decimal point and installs DecimalDigitsInputFilter(8,2) as the
			// field's only filter.
			if(setupMap.get("TExtNum1Decimal").equals("0") || setupMap.get("TExtNum1Decimal").toString().isEmpty()){
				edtNumeric1.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				 edtNumeric1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
				 edtNumeric1.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8,2)});
			}
		}else{
			edtNumericlayout1.setVisibility(View.GONE);
		}
		// Numeric fields 2 to 5 follow the rules of numeric field 1, keyed by their own TExtNumN
		// columns.
		if(setupMap.get("TExtNum2Req") != null && setupMap.get("TExtNum2Req").equals("1")){
			edtNumericlayout2.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtNum2Label").toString().trim().isEmpty()){
				tvNumericEdt2.setText(setupMap.get("TExtNum2Label").toString().trim());
			}
			
			if(isEdit){
				edtNumeric2.setText(surveyTransaction.get("ExtNum2"));
			}
		
			if(setupMap.get("TExtNum2Decimal").equals("0") || setupMap.get("TExtNum2Decimal").toString().isEmpty()){
				edtNumeric2.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				 edtNumeric2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
				 edtNumeric2.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8,2)});
			}
		}else{
			edtNumericlayout2.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtNum3Req") != null && setupMap.get("TExtNum3Req").equals("1")){
			edtNumericlayout3.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtNum3Label").toString().trim().isEmpty()){
				tvNumericEdt3.setText(setupMap.get("TExtNum3Label").toString().trim());
			}
		
			if(isEdit){
				edtNumeric3.setText(surveyTransaction.get("ExtNum3"));
			}
		
			if(setupMap.get("TExtNum3Decimal").equals("0") || setupMap.get("TExtNum3Decimal").toString().isEmpty()){
				edtNumeric3.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				 edtNumeric3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
				 edtNumeric3.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8,2)});
			}
		}else{
			edtNumericlayout3.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtNum4Req") != null && setupMap.get("TExtNum4Req").equals("1")){
			edtNumericlayout4.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtNum4Label").toString().trim().isEmpty()){
				tvNumericEdt4.setText(setupMap.get("TExtNum4Label").toString().trim());
			}
		
			if(isEdit){
				edtNumeric4.setText(surveyTransaction.get("ExtNum4"));
			}
		
			if(setupMap.get("TExtNum4Decimal").equals("0") || setupMap.get("TExtNum4Decimal").toString().isEmpty()){
				edtNumeric4.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				 edtNumeric4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
				 edtNumeric4.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8,2)});
			}
		}else{
			edtNumericlayout4.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtNum5Req") != null && setupMap.get("TExtNum5Req").equals("1")){
			edtNumericlayout5.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtNum5Label").toString().trim().isEmpty()){
				tvNumericEdt5.setText(setupMap.get("TExtNum5Label").toString().trim());
			}
			if(isEdit){
				edtNumeric5.setText(surveyTransaction.get("ExtNum5"));
			}
		
			if(setupMap.get("TExtNum5Decimal").equals("0") || setupMap.get("TExtNum5Decimal").toString().isEmpty()){
				edtNumeric5.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				 edtNumeric5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
				 edtNumeric5.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(8,2)});
			}
		}else{
			edtNumericlayout5.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtCmb1Req") != null && setupMap.get("TExtCmb1Req").equals("1")){
			spinnerLayout1.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtCmb1Label").toString().trim().isEmpty()){
				tvSpinner1.setText(setupMap.get("TExtCmb1Label").toString().trim());
			}
			// An empty TExtCmb1HelpId maps to help id 0. Otherwise the value must parse as an
			// integer.
			Integer ID =  setupMap.get("TExtCmb1HelpId").isEmpty()?0: Integer.valueOf(setupMap.get("TExtCmb1HelpId"));
			
			// The list is loaded first and, when editing, loaded again with the stored ExtCmb1
			// value, so new entries get only the plain list.
			Utils.getHelpData(spinner_1, db, SurveyTransactionActivity.this, ID);
			if(isEdit){
				Utils.getHelpData(spinner_1, db, SurveyTransactionActivity.this, ID,surveyTransaction.get("ExtCmb1"));
			}
		}else{
			spinnerLayout1.setVisibility(View.GONE);
		}
		// Spinners 2 and 3 repeat the same steps with their own help ids and stored ExtCmb values.
		if(setupMap.get("TExtCmb2Req") != null && setupMap.get("TExtCmb2Req").equals("1")){
			spinnerLayout2.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtCmb2Label").toString().trim().isEmpty()){
				tvSpinner2.setText(setupMap.get("TExtCmb2Label").toString().trim());
			}
			Integer ID = setupMap.get("TExtCmb2HelpId").isEmpty()?0: Integer.valueOf(setupMap.get("TExtCmb2HelpId"));
			
			Utils.getHelpData(spinner_2, db, SurveyTransactionActivity.this, ID);
			if(isEdit){
				Utils.getHelpData(spinner_2, db, SurveyTransactionActivity.this, ID,surveyTransaction.get("ExtCmb2"));
			}
		}else{
			spinnerLayout2.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtCmb3Req") != null && setupMap.get("TExtCmb3Req").equals("1")){
			spinnerLayout3.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtCmb3Label").toString().trim().isEmpty()){
				tvSpinner3.setText(setupMap.get("TExtCmb3Label").toString().trim());
			}
			Integer ID =  setupMap.get("TExtCmb3HelpId").isEmpty()?0:Integer.valueOf(setupMap.get("TExtCmb3HelpId"));
			
			Utils.getHelpData(spinner_3, db, SurveyTransactionActivity.this, ID);
			if(isEdit){
				Utils.getHelpData(spinner_3, db, SurveyTransactionActivity.this, ID,surveyTransaction.get("ExtCmb3"));
			}
		}else{
			spinnerLayout3.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtDate1Req") != null && setupMap.get("TExtDate1Req").equals("1")){
			edtDateTimelayout1.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtDate1Label").toString().trim().isEmpty()){
				tvDateTime1.setText(setupMap.get("TExtDate1Label").toString().trim());
			}
			// New entries start on the current date-time. In edit mode this value stays if the
			// stored date cannot be parsed below.
			edt_date1.setText(Utils.GetCurrentDateTime());
			if(isEdit){
				// Stored dates hold only the day, so the second and third space-separated parts of
				// the current date-time are appended to fit the "yyyy-MM-dd hh:mm:ss aa" parser.
				// The button then shows the stored day with the current time.
				String datearray[] =Utils.GetCurrentDateTime().split(" ");
				String inputdate = surveyTransaction.get("ExtDate1")+" "+datearray[1]+" "+datearray[2];
				SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
				SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				Date date = null;	
				try {
					date = formatterOld.parse(inputdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// A parse failure leaves date null, and the button keeps the current date-time set
				// above.
				if (date != null) edt_date1.setText(formatterNew.format(date));
			}
			// Only visible date buttons get this listener, so a hidden date field never opens a
			// dialog.
			edt_date1.setOnClickListener(this);
		}else{
			edtDateTimelayout1.setVisibility(View.GONE);
		}
		// Date fields 2 to 5 repeat these steps with their own TExtDateN labels and ExtDateN
		// stored values.
		if(setupMap.get("TExtDate2Req") != null && setupMap.get("TExtDate2Req").equals("1")){
			edtDateTimelayout2.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtDate2Label").toString().trim().isEmpty()){
				tvDateTime2.setText(setupMap.get("TExtDate2Label").toString().trim());
			}
			edt_date2.setText(Utils.GetCurrentDateTime());
			if(isEdit){
				String datearray[] =Utils.GetCurrentDateTime().split(" ");
				String inputdate = surveyTransaction.get("ExtDate2")+" "+datearray[1]+" "+datearray[2];
				SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
				SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				Date date = null;	
				try {
					date = formatterOld.parse(inputdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if (date != null) edt_date2.setText(formatterNew.format(date));
			}
			edt_date2.setOnClickListener(this);
		}else{
			edtDateTimelayout2.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtDate3Req") != null && setupMap.get("TExtDate3Req").equals("1")){
			edtDateTimelayout3.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtDate3Label").toString().trim().isEmpty()){
				tvDateTime3.setText(setupMap.get("TExtDate3Label").toString().trim());
			}
			edt_date3.setText(Utils.GetCurrentDateTime());
			if(isEdit){
				String datearray[] =Utils.GetCurrentDateTime().split(" ");
				String inputdate = surveyTransaction.get("ExtDate3")+" "+datearray[1]+" "+datearray[2];
				SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
				SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				Date date = null;	
				try {
					date = formatterOld.parse(inputdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if (date != null) edt_date3.setText(formatterNew.format(date));
			}
			edt_date3.setOnClickListener(this);
		}else{
			edtDateTimelayout3.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtDate4Req") != null && setupMap.get("TExtDate4Req").equals("1")){
			edtDateTimelayout4.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtDate4Label").toString().trim().isEmpty()){
				tvDateTime4.setText(setupMap.get("TExtDate4Label").toString().trim());
			}
			edt_date4.setText(Utils.GetCurrentDateTime());
			if(isEdit){
				String datearray[] =Utils.GetCurrentDateTime().split(" ");
				String inputdate = surveyTransaction.get("ExtDate4")+" "+datearray[1]+" "+datearray[2];
				SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
				SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				Date date = null;	
				try {
					date = formatterOld.parse(inputdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if (date != null) edt_date4.setText(formatterNew.format(date));
			}
			edt_date4.setOnClickListener(this);
		}else{
			edtDateTimelayout4.setVisibility(View.GONE);
		}
		if(setupMap.get("TExtDate5Req") != null && setupMap.get("TExtDate5Req").equals("1")){
			edtDateTimelayout5.setVisibility(View.VISIBLE);
			if(!setupMap.get("TExtDate5Label").toString().trim().isEmpty()){
				tvDateTime5.setText(setupMap.get("TExtDate5Label").toString().trim());
			}
			edt_date5.setText(Utils.GetCurrentDateTime());
			if(isEdit){
				String datearray[] =Utils.GetCurrentDateTime().split(" ");
				String inputdate = surveyTransaction.get("ExtDate5")+" "+datearray[1]+" "+datearray[2];
				SimpleDateFormat formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
				SimpleDateFormat formatterNew = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
				Date date = null;	
				try {
					date = formatterOld.parse(inputdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if (date != null) edt_date5.setText(formatterNew.format(date));
			}
			edt_date5.setOnClickListener(this);
		}else{
			edtDateTimelayout5.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds every field-group view by id. These references must exist before
	 * visibilityControllers, onClick or SubmitSurveyTransaction use them.
	 */
	private void initControllers() {
		lnType = (LinearLayout) findViewById(R.id.lnType);
		edtTextlayout1 = (LinearLayout) findViewById(R.id.edtTextlayout1);
		edtTextlayout2 = (LinearLayout) findViewById(R.id.edtTextlayout2);
		edtTextlayout3 = (LinearLayout) findViewById(R.id.edtTextlayout3);
		edtTextlayout4 = (LinearLayout) findViewById(R.id.edtTextlayout4);
		edtTextlayout5 = (LinearLayout) findViewById(R.id.edtTextlayout5);
		edtNumericlayout1 = (LinearLayout) findViewById(R.id.edtNumericlayout1);
		edtNumericlayout2 = (LinearLayout) findViewById(R.id.edtNumericlayout2);
		edtNumericlayout3 = (LinearLayout) findViewById(R.id.edtNumericlayout3);
		edtNumericlayout4 = (LinearLayout) findViewById(R.id.edtNumericlayout4);
		edtNumericlayout5 = (LinearLayout) findViewById(R.id.edtNumericlayout5);
		edtDateTimelayout1 = (LinearLayout) findViewById(R.id.edtDateTimelayout1);
		edtDateTimelayout2 = (LinearLayout) findViewById(R.id.edtDateTimelayout2);
		edtDateTimelayout3 = (LinearLayout) findViewById(R.id.edtDateTimelayout3);
		edtDateTimelayout4 = (LinearLayout) findViewById(R.id.edtDateTimelayout4);
		edtDateTimelayout5 = (LinearLayout) findViewById(R.id.edtDateTimelayout5);
		spinnerLayout2 = (LinearLayout) findViewById(R.id.spinnerLayout2);
		spinnerLayout1 = (LinearLayout) findViewById(R.id.spinnerLayout1);
		spinnerLayout3 = (LinearLayout) findViewById(R.id.spinnerLayout3);
		tvType = (TextView) findViewById(R.id.tvType);
		tvTextEdt1 = (TextView) findViewById(R.id.tvTextEdt1);
		tvTextEdt2 = (TextView) findViewById(R.id.tvTextEdt2);
		tvTextEdt3 = (TextView) findViewById(R.id.tvTextEdt3);
		tvTextEdt4 = (TextView) findViewById(R.id.tvTextEdt4);
		tvTextEdt5 = (TextView) findViewById(R.id.tvTextEdt5);
		tvNumericEdt1 = (TextView) findViewById(R.id.tvNumericEdt1);
		tvNumericEdt2 = (TextView) findViewById(R.id.tvNumericEdt2);
		tvNumericEdt3 = (TextView) findViewById(R.id.tvNumericEdt3);
		tvNumericEdt4 = (TextView) findViewById(R.id.tvNumericEdt4);
		tvNumericEdt5 = (TextView) findViewById(R.id.tvNumericEdt5);
		tvDateTime1 = (TextView) findViewById(R.id.tvDateTime1);
		tvDateTime2 = (TextView) findViewById(R.id.tvDateTime2);
		tvDateTime3 = (TextView) findViewById(R.id.tvDateTime3);
		tvDateTime4 = (TextView) findViewById(R.id.tvDateTime4);
		tvDateTime5 = (TextView) findViewById(R.id.tvDateTime5);
		tvSpinner1 = (TextView) findViewById(R.id.tvSpinner1);
		tvSpinner2 = (TextView) findViewById(R.id.tvSpinner2);
		tvSpinner3 = (TextView) findViewById(R.id.tvSpinner3);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		spinner_1 = (Spinner) findViewById(R.id.spinner_1);
		spinner_2 = (Spinner) findViewById(R.id.spinner_2);
		spinner_3 = (Spinner) findViewById(R.id.spinner_3);
		edtText1 = (EditText) findViewById(R.id.edtText1);
		edtText2 = (EditText) findViewById(R.id.edtText2);
		edtText3 = (EditText) findViewById(R.id.edtText3);
		edtText4 = (EditText) findViewById(R.id.edtText4);
		edtText5 = (EditText) findViewById(R.id.edtText5);
		edtNumeric1 = (EditText) findViewById(R.id.edtNumeric1);
		edtNumeric2 = (EditText) findViewById(R.id.edtNumeric2);
		edtNumeric3 = (EditText) findViewById(R.id.edtNumeric3);
		edtNumeric4 = (EditText) findViewById(R.id.edtNumeric4);
		edtNumeric5 = (EditText) findViewById(R.id.edtNumeric5);
		edt_date1 = (Button) findViewById(R.id.edt_date1);
		edt_date2 = (Button) findViewById(R.id.edt_date2);
		edt_date3 = (Button) findViewById(R.id.edt_date3);
		edt_date4 = (Button) findViewById(R.id.edt_date4);
		edt_date5 = (Button) findViewById(R.id.edt_date5);
		edt_EntryDate = (Button) findViewById(R.id.edt_EntryDate);
		// This default stands for new entries, while the edit branch of onCreate overwrites it.
		// Submit later parses whatever text this button holds.
		edt_EntryDate.setText(Utils.GetCurrentDateTime());
	}

	/**
	 * onResume, onDestroy and onBackPressed add nothing to the base Activity behaviour.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Back closes the form through the default behaviour, and nothing typed is saved because
	 * SubmitSurveyTransaction is not called.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Reverse-geocodes one coordinate pair in the background and writes the text to the outer
	 * Address field. onPostExecute leaves the UI untouched, so that field is its only effect on
	 * the activity.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {

		double mlattitude, mlongitude;
		Context mContext;
		boolean isStart;
		String addressText = "";

		public getAddress(Context cntxt, double lat, double lon, boolean isStart) {
			mContext = cntxt;
			mlattitude = lat;
			mlongitude = lon;

			this.isStart = isStart;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<Address> addresses = null;
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

			try {
				// Asks for at most one match. Geocoder may throw IOException when the lookup
				// service cannot be reached, and IllegalArgumentException for out-of-range
				// coordinates.
				addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);

				if (null != addresses && addresses.size() > 0) {

					Address address = addresses.get(0);

					if (address.getMaxAddressLineIndex() > 0) {
						addressText += address.getAddressLine(1);
						addressText += address.getAddressLine(2);
					} else {
						addressText += address.getAddressLine(0);
					}
					// Strips the "null" pieces left by missing lines, so "Xnull" becomes "X", then
					// trims outer spaces.
					addressText = addressText.replace("null", "").trim();

					// Setting the outer field here is the only way the result reaches Submit.
					Address = addressText;

				}

			} catch (IOException e) {

				e.printStackTrace();
				// On failure the task returns a single space, but Address keeps its previous
				// value, "" unless an earlier run set it.
				addressText = " ";
			} catch (IllegalArgumentException e) {
				// Catch invalid latitude or longitude values.
				e.printStackTrace();
				addressText = " ";
			}

			return addressText;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Each date case records its target in strFor before showing the
		// dialog, because the shared listener has no other way to tell which button opened it.
		switch (v.getId()) {
		case R.id.btn_SaveSurveyTransaction:
			SubmitSurveyTransaction();
			break;
			 
		case R.id.edt_date1:
			strFor = "edt_date1";
			// The dialog opens on myCalendar's date: today until the first pick, and after that
			// the day last picked in any date field.
			new DatePickerDialog(this, dateSetListner, // Initiate DatePicker
														// Dialog
					myCalendar.get(Calendar.YEAR), // Current Year
					myCalendar.get(Calendar.MONTH), // Current Month
					myCalendar.get(Calendar.DAY_OF_MONTH))// Current Day
					.show();
			break;
		case R.id.btn_help:

			// Shows help entry 11 from the help table for this screen.
			Utils.DisplayHelpFromTable(SurveyTransactionActivity.this, 11);

			break;
		case R.id.edt_date2:
			strFor = "edt_date2";
			new DatePickerDialog(this, dateSetListner, // Initiate DatePicker
														// Dialog
					myCalendar.get(Calendar.YEAR), // Current Year
					myCalendar.get(Calendar.MONTH), // Current Month
					myCalendar.get(Calendar.DAY_OF_MONTH)) // Current Day
					.show();
			break;
		case R.id.edt_date3:
			strFor = "edt_date3";
			new DatePickerDialog(this, dateSetListner, // Initiate DatePicker
														// Dialog
					myCalendar.get(Calendar.YEAR), // Current Year
					myCalendar.get(Calendar.MONTH), // Current Month
					myCalendar.get(Calendar.DAY_OF_MONTH)) // Current Day
					.show();
			break;
		case R.id.edt_date4:
			strFor = "edt_date4";
			new DatePickerDialog(this, dateSetListner, // Initiate DatePicker
														// Dialog
					myCalendar.get(Calendar.YEAR), // Current Year
					myCalendar.get(Calendar.MONTH), // Current Month
					myCalendar.get(Calendar.DAY_OF_MONTH)) // Current Day
					.show();
			break;
		case R.id.edt_date5:
			strFor = "edt_date5";
			new DatePickerDialog(this, dateSetListner, // Initiate DatePicker
														// Dialog
					myCalendar.get(Calendar.YEAR), // Current Year
					myCalendar.get(Calendar.MONTH), // Current Month
					myCalendar.get(Calendar.DAY_OF_MONTH)) // Current Day
					.show();
			break;
		  
		default:
			break;

		}
	}
	/**
	 * Writes the picked date into the date field selected by strFor.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Storing the pick in myCalendar makes the next dialog start from this day.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			 
			Calendar c = Calendar.getInstance();
			 
			// Picking today writes the full current date-time from Utils.GetCurrentDateTime. Any
			// other day writes Utils.CommanDateFormat's text for that day plus the current time
			// formatted "hh.mm.ss. aa", such as " 03.07.09. PM".
			if(c.get(Calendar.DAY_OF_MONTH) == day &&  c.get(Calendar.MONTH) == month && c.get(Calendar.YEAR) == year){
				if (strFor.equals("edt_date1")) {
					edt_date1.setText(Utils.GetCurrentDateTime());
				} else if (strFor.equals("edt_date2")) {
					edt_date2.setText(Utils.GetCurrentDateTime());
				}	else if (strFor.equals("edt_date3")) {
					edt_date3.setText(Utils.GetCurrentDateTime());
				} else if (strFor.equals("edt_date4")) {
					edt_date4.setText(Utils.GetCurrentDateTime());
				}	else if (strFor.equals("edt_date5")) {
					edt_date5.setText(Utils.GetCurrentDateTime());
				}
			}else{
			
			// years, month and day come from myCalendar just set, with month still zero-based as
			// Calendar returns it.
			String get_Date=Utils.CommanDateFormat(years, month,day);
			 
			String get_time= " "+new SimpleDateFormat("hh.mm.ss. aa").format(new Date()).toString();
			
			  if (strFor.equals("edt_date1")) {
				  edt_date1.setText(get_Date+get_time);
			} else if (strFor.equals("edt_date2")) {
				edt_date2.setText(get_Date+get_time);
			}	else if (strFor.equals("edt_date3")) {
				edt_date3.setText(get_Date+get_time);
			} else if (strFor.equals("edt_date4")) {
				edt_date4.setText(get_Date+get_time);
			}	else if (strFor.equals("edt_date5")) {
				edt_date5.setText(get_Date+get_time);
			}
			}
		}
	};
	/**
	 * Builds one ContentValues from the visible groups, validating as it goes. strMsg keeps only
	 * the first problem because every later check writes it only while it is empty, yet all groups
	 * are still read. Nothing is saved unless strMsg ends empty.
	 */
	private void SubmitSurveyTransaction() {
		String strMsg = "";
		 ContentValues values = new ContentValues();
		 
		 if(lnType.getVisibility() == View.VISIBLE){
			 // The spinner's selected item id, taken from its adapter and narrowed to int, is
			 // stored as Type.
			 values.put("Type", (int)spinner_type.getSelectedItemId());
		 }
		 if(edtTextlayout1.getVisibility() == View.VISIBLE){
			 String strVal = edtText1.getText().toString().trim();
				// A TExtText1Comp of "1" makes the field compulsory: blank input sets the message
				// and leaves ExtText1 out of values. Otherwise the trimmed text, possibly empty,
				// is stored. A hidden text group adds no ExtText key at all.
				if (setupMap.get("TExtText1Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtText1Label").toString()
									+ " !";
							
						}
					} else {
						values.put("ExtText1", strVal);
					}
				} else {
					values.put("ExtText1", strVal);
				}
		} 
		 // Text fields 2 to 5 apply the same compulsory check with their own TExtTextNComp and
		 // label columns.
		 if(edtTextlayout2.getVisibility() == View.VISIBLE){
			 String strVal = edtText2.getText().toString().trim();
				if (setupMap.get("TExtText2Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtText2Label").toString()
									+ " !";
						}
					} else {
						values.put("ExtText2", strVal);
					}
				} else {
					values.put("ExtText2", strVal);
				}
		} 
		 if(edtTextlayout3.getVisibility() == View.VISIBLE){
			 String strVal = edtText3.getText().toString().trim();
				if (setupMap.get("TExtText3Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtText3Label").toString()
									+ " !";
						}
					} else {
						values.put("ExtText3", strVal);
					}
				} else {
					values.put("ExtText3", strVal);
				}
		} 
		 if(edtTextlayout4.getVisibility() == View.VISIBLE){
			 String strVal = edtText4.getText().toString().trim();
				if (setupMap.get("TExtText4Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtText4Label").toString()
									+ " !";
						}
					} else {
						values.put("ExtText4", strVal);
					}
				} else {
					values.put("ExtText4", strVal);
				}
		}
		 if(edtTextlayout5.getVisibility() == View.VISIBLE){
			 String strVal = edtText5.getText().toString().trim();
				if (setupMap.get("TExtText5Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtText5Label").toString()
									+ " !";
						}
					} else {
						values.put("ExtText5", strVal);
					}
				} else {
					values.put("ExtText5", strVal);
				}
		} 
		 if(edtNumericlayout1.getVisibility() == View.VISIBLE){
			 String strVal = edtNumeric1.getText().toString().trim();
				// Compulsory numbers are range-checked, and an empty Min or Max counts as 0. The
				// input is parsed as a double and truncated toward zero, so "12.9" is checked as
				// 12 but stored as "12.9". Utils.getNumericRangeValidation returns "" when the
				// value passes, and any other text becomes the message if none is set yet.
				if (setupMap.get("TExtNum1Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtNum1Label").toString()
									+ " !";
						}
					} else {
							Integer min = Integer.valueOf(setupMap.get("TExtNum1Min").isEmpty()?"0":setupMap.get("TExtNum1Min"));
							Integer max = Integer.valueOf(setupMap.get("TExtNum1Max").isEmpty()?"0":setupMap.get("TExtNum1Max"));
							String strErrorMsg = Utils.getNumericRangeValidation(Double.valueOf(strVal).intValue(), setupMap.get("TExtNum1Label").toString(), min,max);
							if(strErrorMsg.isEmpty()){
								values.put("ExtNum1", strVal);
							}
							else
							{
								if (strMsg.isEmpty())strMsg = strErrorMsg;
							}
					}
				} else {
					// Optional numbers store "0" when left blank, otherwise the trimmed text.
					values.put("ExtNum1", strVal.isEmpty()?"0":strVal);
				}
		} else{
			// A hidden numeric group still stores "0", unlike a hidden text group, which stores
			// nothing.
			values.put("ExtNum1","0");
		}
		 if(edtNumericlayout2.getVisibility() == View.VISIBLE){
			 String strVal = edtNumeric2.getText().toString().trim();
				if (setupMap.get("TExtNum2Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtNum2Label").toString()
									+ " !";
						}
					} else {
							Integer min = Integer.valueOf(setupMap.get("TExtNum2Min").isEmpty()?"0":setupMap.get("TExtNum2Min"));
							Integer max = Integer.valueOf(setupMap.get("TExtNum2Max").isEmpty()?"0":setupMap.get("TExtNum2Max"));
							String strErrorMsg = Utils.getNumericRangeValidation(Double.valueOf(strVal).intValue(), setupMap.get("TExtNum2Label").toString(), min,max);
							if(strErrorMsg.isEmpty()){
								values.put("ExtNum2", strVal);
							}
							else
							{
								if (strMsg.isEmpty())strMsg = strErrorMsg;
							}
					}
				} else {
					values.put("ExtNum2", strVal.isEmpty()?"0":strVal);
				}
		} else{
			values.put("ExtNum2","0");
		}
		 if(edtNumericlayout3.getVisibility() == View.VISIBLE){
			 String strVal = edtNumeric3.getText().toString().trim();
				if (setupMap.get("TExtNum3Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtNum3Label").toString()
									+ " !";
						}
					} else {
							Integer min = Integer.valueOf(setupMap.get("TExtNum3Min").isEmpty()?"0":setupMap.get("TExtNum3Min"));
							Integer max = Integer.valueOf(setupMap.get("TExtNum3Max").isEmpty()?"0":setupMap.get("TExtNum3Max"));
							String strErrorMsg = Utils.getNumericRangeValidation(Double.valueOf(strVal).intValue(), setupMap.get("TExtNum3Label").toString(), min,max);
							if(strErrorMsg.isEmpty()){
								values.put("ExtNum3", strVal);
							}
							else
							{
								if (strMsg.isEmpty())strMsg = strErrorMsg;
							}
					}
				} else {
					values.put("ExtNum3", strVal.isEmpty()?"0":strVal);
				}
		}else{
			values.put("ExtNum3","0");
		} 
		 if(edtNumericlayout4.getVisibility() == View.VISIBLE){
			 String strVal = edtNumeric4.getText().toString().trim();
				if (setupMap.get("TExtNum4Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtNum4Label").toString()
									+ " !";
						}
					} else {
							Integer min = Integer.valueOf(setupMap.get("TExtNum4Min").isEmpty()?"0":setupMap.get("TExtNum4Min"));
							Integer max = Integer.valueOf(setupMap.get("TExtNum4Max").isEmpty()?"0":setupMap.get("TExtNum4Max"));
							String strErrorMsg = Utils.getNumericRangeValidation(Double.valueOf(strVal).intValue(), setupMap.get("TExtNum4Label").toString(), min,max);
							if(strErrorMsg.isEmpty()){
								values.put("ExtNum4", strVal);
							}
							else
							{
								if (strMsg.isEmpty())strMsg = strErrorMsg;
							}
					}
				} else {
					values.put("ExtNum4", strVal.isEmpty()?"0":strVal);
				}
		} else{
			values.put("ExtNum4","0");
		}
		 if(edtNumericlayout5.getVisibility() == View.VISIBLE){
			 String strVal = edtNumeric5.getText().toString().trim();
				if (setupMap.get("TExtNum5Comp").equals("1")) {
					if (strVal.isEmpty()) {
						if (strMsg.isEmpty())
						{
							strMsg = "Please Enter "
									+ setupMap.get("TExtNum5Label").toString()
									+ " !";
						}
					} else {
							Integer min = Integer.valueOf(setupMap.get("TExtNum5Min").isEmpty()?"0":setupMap.get("TExtNum5Min"));
							Integer max = Integer.valueOf(setupMap.get("TExtNum5Max").isEmpty()?"0":setupMap.get("TExtNum5Max"));
							String strErrorMsg = Utils.getNumericRangeValidation(Double.valueOf(strVal).intValue(), setupMap.get("TExtNum5Label").toString(), min,max);
							if(strErrorMsg.isEmpty()){
								values.put("ExtNum5", strVal);
							}
							else
							{
								if (strMsg.isEmpty())strMsg = strErrorMsg;
							}
					}
				} else {
					values.put("ExtNum5", strVal.isEmpty()?"0":strVal);
				}
		} else{
			values.put("ExtNum5","0");
		} 
		 // Visible spinners store their selected item id as an int, and hidden ones store 0.
		 if(spinnerLayout1.getVisibility() == View.VISIBLE){
			 values.put("ExtCmb1", (int)spinner_1.getSelectedItemId());
		}else{
			values.put("ExtCmb1",0);
		}
		 if(spinnerLayout2.getVisibility() == View.VISIBLE){
			 values.put("ExtCmb2", (int)spinner_2.getSelectedItemId());
		}else{
			values.put("ExtCmb2",0);
		}
		 if(spinnerLayout3.getVisibility() == View.VISIBLE){
			 values.put("ExtCmb3", (int)spinner_3.getSelectedItemId());
		}else{
			values.put("ExtCmb3",0);
		}
		 if(edtDateTimelayout1.getVisibility() == View.VISIBLE){
			 // An empty button stores "". Otherwise only the leading dd/MM/yyyy part is parsed,
			 // since DateFormat.parse(String) ignores trailing characters, and the result is
			 // stored as yyyy-MM-dd. The time part shown on the button is therefore dropped.
			 if(edt_date1.getText().toString().isEmpty()){
				  values.put("ExtDate1", "");
			  }else{
				  SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
				  SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					
					try {
						date = formatterOld.parse(edt_date1.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					System.out.println();
					 values.put("ExtDate1", formatterNew.format(date));
			  }
			
		} 
		 // Date fields 2 to 5 convert their button text the same way into ExtDate2 to ExtDate5.
		 if(edtDateTimelayout2.getVisibility() == View.VISIBLE){
			 if(edt_date2.getText().toString().isEmpty()){
				  values.put("ExtDate2", "");
			  }else{
				  SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
				  SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					
					try {
						date = formatterOld.parse(edt_date2.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					System.out.println();
					 values.put("ExtDate2", formatterNew.format(date));
			  }
		} 
		 if(edtDateTimelayout3.getVisibility() == View.VISIBLE){
			 if(edt_date3.getText().toString().isEmpty()){
				  values.put("ExtDate3", "");
			  }else{
				  SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
				  SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					
					try {
						date = formatterOld.parse(edt_date3.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					System.out.println();
					 values.put("ExtDate3", formatterNew.format(date));
			  }
		} 
		 if(edtDateTimelayout4.getVisibility() == View.VISIBLE){
			  if(edt_date4.getText().toString().isEmpty()){
				  values.put("ExtDate4", "");
			  }else{
				  SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
				  SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					
					try {
						date = formatterOld.parse(edt_date4.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					System.out.println();
					 values.put("ExtDate4", formatterNew.format(date));
			  }
		} 
		 if(edtDateTimelayout5.getVisibility() == View.VISIBLE){
			 if(edt_date5.getText().toString().isEmpty()){
				  values.put("ExtDate5", "");
			  }else{
				  SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
				  SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					
					try {
						date = formatterOld.parse(edt_date5.getText().toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					System.out.println();
					 values.put("ExtDate5", formatterNew.format(date));
			  }
		} 
		// Only when every check passed are the fixed columns added and the row written. Otherwise
		// the first message is toasted and the form stays open for correction.
		if(strMsg.isEmpty()){
			SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			
			try {
				// edt_EntryDate holds the current date-time (or, in edit mode, the stored one) in
				// the "dd/MM/yyyy hh:mm:ss aa" form this parser expects. It is stored as "yyyy-MM-dd
				// HH:mm:ss".
				date = formatterOld.parse(edt_EntryDate.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println();
			 values.put("EntryDate", formatterNew.format(date));
			 // New rows take the next key as db.getLastID() + 1. An update leaves PkId out of
			 // values and passes surveyTransaction's PkId to UpdateDataTable instead.
			 if(!isEdit){
			 values.put("PkId",db.getLastID() + 1);
			 }
			 // SurveyId links the row to the survey master loaded in onCreate.
			 values.put("SurveyId",surveyItem.get("PkId"));
			 values.put("StaffId",staffPreference.getInt("Staff_ID", 0));
			 // Lat is built by string concatenation, loc_type followed by latti, so "T" and 12.5
			 // give "T12.5". Long is the plain double longi.
			 values.put("Lat",loc_type + latti);
			 values.put("Long", longi);
				
				try {
					// IDATETIME is the moment of saving. GetCurrentDateTime is parsed with the
					// same "dd/MM/yyyy hh:mm:ss aa" pattern and stored as "yyyy-MM-dd HH:mm:ss",
					// so 02:30:00 PM is stored as 14:30:00.
					date = formatterOld.parse(Utils.GetCurrentDateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				System.out.println();
			 values.put("IDATETIME", formatterNew.format(date));
			 // Holds whatever the geocoding task had written by now, possibly "".
			 values.put("Address", Address);
			
			
			 // Edit mode updates the stored row by its PkId; a new entry inserts a row under the
			 // key computed above.
			 if(isEdit){
				 db.UpdateDataTable("Survey_Transaction", values, surveyTransaction.get("PkId"));
			 }else{
				 db.InsertDataTable("Survey_Transaction", values);
			 }
			// Closes the screen through Utils right after the write. No result is handed back to
			// the caller here.
			Utils.FinishAcivity(SurveyTransactionActivity.this);
		}else{
			Toast.makeText(SurveyTransactionActivity.this, strMsg, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Input filter built from a regular expression that is matched against the field's current
	 * text.
	 */
	class DecimalDigitsInputFilter implements InputFilter {
	    Pattern mPattern;

	    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
	       // With (8,2) the pattern is [0-9]{0,7}+((\.[0-9]{0,1})?)||(\.)?, which accepts up to 7
	       // digits with an optional point and one decimal digit, the empty alternative created by
	       // "||", or a lone point. Each bound is the argument minus one.
	       mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
	    }

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

	        // Tests dest, the text already in the field, as a whole rather than the text after the
	        // edit. A mismatch returns "" so the incoming characters are dropped, and null keeps
	        // the edit unchanged. Example: "1234567" matches, so an eighth digit is accepted;
	        // "12345678" then fails and further typing is rejected.
	        Matcher matcher=mPattern.matcher(dest);
	        if(!matcher.matches())
	            return "";
	        return null;
	    }

	}
}
