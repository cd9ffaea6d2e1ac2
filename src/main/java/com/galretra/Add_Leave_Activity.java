/*
 * Lets the user apply for a leave, or edit a stored one, with a from date, a day count, a leave
 * type, a reason and an optional extra field, kept as one row of the Leave_Master table. onCreate
 * reads the edit flag and record id from the intent extras and wires the views. onResume then
 * either reloads the stored row through getLeaveData or presets today's date and the last chosen
 * leave type. Both date pickers share dateListner, which checks the date with Utils.ValidateDate
 * before updateLabel writes it and recomputes the day count through getDifferenceDays. Saving
 * checks the required fields and an overlap query before it inserts or updates the row and closes
 * the screen.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Add_Leave_Activity extends Activity implements View.OnClickListener{

	private StaffManagemenApplication application;
	/**
	 * Preferences file "StaffMngrData", read for screen colours, the allowed-days limit, the
	 * extension-field settings and the last chosen leave type.
	 */
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	Button btn_save;
	Button edt_date;
	EditText edt_no_of_days, edt_reason;
	Spinner spinner_leave_type;
	private ArrayList<Map<String, String>> arrayList;
	DatabaseHandler db;
	/**
	 * Id of the record being edited, from the "pk_pid" extra; it stays 0 without extras and is
	 * passed to the overlap check in both modes.
	 */
	int Pk_PID;
	int leave_type_id;
	ArrayList<Get_DopDownValues> expense_ids;
	private Bundle bundle_extra;
	String current_date;
	LinearLayout root;
	FrameLayout footer_bar_layout;
	RelativeLayout top_bar_layout;
	/**
	 * Set by onClick before a picker opens (2 for from, 3 for to), so the shared dateListner and
	 * updateLabel know which button to fill.
	 */
	int which_edt_date=0;
	Button btn_help;
	Help sHelp;
	EditText edt_extra;
	TextView txtTitle,tv_ext_lbl;
	/**
	 * Shared by both pickers; only year, month and day are ever set, so it keeps the time of day
	 * from when the activity was built and both picked dates carry that same time.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Both start at creation time; toD changes only when the to-date picker is used, while fromD
	 * also changes when a stored record is loaded.
	 */
	Date fromD = Calendar.getInstance().getTime();
	Date toD = Calendar.getInstance().getTime();
	Button edt_from_date,edt_to_date;
	LinearLayout ext_layout;
	/**
	 * Upper limit passed to Utils.ValidateDate; onCreate replaces it with the stored value, or 60
	 * when none is stored.
	 */
	int AllowedDays_Leave=0;
	/**
	 * 1 means edit mode; Bundle.getInt returns 0 when the "isFromEdit" key is absent, so a plain
	 * launch creates a new leave.
	 */
	int isEditable=0;
	
	DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			int mYear = myCalendar.get(Calendar.YEAR);
			int mMonth = myCalendar.get(Calendar.MONTH);
			int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
			
			String edt_selected_date=Utils.CommanDateFormat(mYear, mMonth , mDay );
			// On a rejected date the label and day count stay unchanged, although myCalendar
			// already holds the rejected date.
			if(Utils.ValidateDate(Add_Leave_Activity.this, edt_selected_date, 3, AllowedDays_Leave))
			{
				updateLabel();
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		// Reports screen start and stop to Google Analytics so the session spans exactly the
		// visible period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Add_Leave_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_leave_application);
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		bundle_extra = getIntent().getExtras();
		if(bundle_extra != null)
		{
			isEditable = bundle_extra.getInt("isFromEdit");
			Pk_PID = bundle_extra.getInt("pk_pid");
		}
		txtTitle=(TextView)findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Apply For Leave");
		AllowedDays_Leave = staffPreference.getInt("AllowedDays_Leave", 60);
		
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
		ext_layout = (LinearLayout) findViewById(R.id.ext_layout);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		
		current_date = Utils.GetCurrentDate();
		btn_save = (Button) findViewById(R.id.btn_save);
		edt_date = (Button) findViewById(R.id.edt_date);
		edt_from_date = (Button) findViewById(R.id.edt_from_date);
		edt_to_date = (Button) findViewById(R.id.edt_to_date);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		edt_no_of_days = (EditText) findViewById(R.id.edt_no_of_days);
		// Each edit of the day count passes through Utils.numericValidation.
		edt_no_of_days.addTextChangedListener(new TextWatcher() {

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
				String str = edt_no_of_days.getText().toString();
				if (str.isEmpty())
					return;
				// Re-apply the validated value and keep the cursor at the end
				String str2 = Utils.numericValidation(str, 2, 2);
				// setText fires afterTextChanged again; writing only when the text differs ends
				// that re-entry once the validated text stops changing.
				if (!str2.equals(str)) {
					edt_no_of_days.setText(str2);
					int pos = edt_no_of_days.getText().length();
					edt_no_of_days.setSelection(pos);
				}
			}
		});
		
		edt_reason = (EditText) findViewById(R.id.edt_reason);
		// The input filters block single quotes and cap both text fields at 200 characters.
		edt_reason.setFilters(new InputFilter[] { Utils.RistrictSingleQuates,
				new InputFilter.LengthFilter(200) });
		
		edt_extra = (EditText) findViewById(R.id.edt_extra);
		edt_extra.setFilters(new InputFilter[] { Utils.RistrictSingleQuates,
				new InputFilter.LengthFilter(200) });
		
		spinner_leave_type = (Spinner) findViewById(R.id.spinner_leave_type);
		Utils.getHelpLeaveType(spinner_leave_type, db, Add_Leave_Activity.this);
		spinner_leave_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Storing the selected id lets a new entry start on the last chosen type; it also
				// fires when onResume calls setSelection.
				sPrefEditor.putInt("SLV_LEAVE_TYPE",(int) spinner_leave_type
								.getSelectedItemId());
				sPrefEditor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		btn_save.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		edt_from_date.setOnClickListener(this);
		edt_to_date.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The extension field and its label text are shown only when the stored "Leave_Ext_Req"
		// flag is 1.
		if(staffPreference.getInt("Leave_Ext_Req", 0)==1)
		{
			ext_layout.setVisibility(View.VISIBLE);
			tv_ext_lbl.setText(staffPreference.getString("Leave_Ext_Lbl", ""));
		}
		else
			ext_layout.setVisibility(View.GONE);
		
		// Colours come from preferences; a missing key gives 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		System.out.println("isEditable ======>"+isEditable);
		// Runs on every resume, so returning to the screen refills the fields from the database or
		// from today's date, replacing unsaved input.
		if(isEditable == 1)
		{
			getLeaveData();
		}
		else
		{
			edt_date.setText(current_date);
			edt_from_date.setText(current_date);

			spinner_leave_type.setSelection(Utils.FillComboBySelectedValue(spinner_leave_type,staffPreference.getInt("SLV_LEAVE_TYPE", 0),Add_Leave_Activity.this));
		}
	}
	
	public void getLeaveData()
	{
		arrayList = new ArrayList<Map<String, String>>();
		// The lookup by id runs only when the leave table returns at least one row.
		if(db.getAllMyApplyLeave().getCount()>0)
		{
			arrayList.addAll(Utils.getArrayListFromCursor(db.getLeaveById(Pk_PID)));
			System.out.println("arrayList ============>"+arrayList);		
			// Every returned row overwrites the same fields, so with several rows the last one is
			// shown.
			for(int i=0;i<arrayList.size();i++)
			{
				edt_date.setText(Utils.GetIndianDateFormat(arrayList.get(i).get("Date").toString()));
				edt_from_date.setText(Utils.GetIndianDateFormat(arrayList.get(i).get("From_Date").toString()));
				try
				{
					// fromD must match the loaded date so the from picker opens on it and
					// getDifferenceDays measures from it; a parse failure keeps the previous
					// fromD.
					fromD = new SimpleDateFormat("dd/MM/yyyy").parse(edt_from_date.getText().toString());
				}
				catch (ParseException e) {
				}
				edt_no_of_days.setText(arrayList.get(i).get("Days").toString());
				edt_reason.setText(arrayList.get(i).get("Reason").toString());
				edt_extra.setText(""+arrayList.get(i).get("Extra").toString());
				leave_type_id = Integer.parseInt(arrayList.get(i).get("Leave_Type").toString());
				spinner_leave_type.setSelection(Utils.FillComboBySelectedValue(spinner_leave_type,leave_type_id ,Add_Leave_Activity.this));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this,9);
			break;

		case R.id.btn_save:

			// Disabling the button blocks a second tap while saving; every early return and the
			// overlap failure enable it again.
			btn_save.setEnabled(false);

			String str_date = edt_date.getText().toString();
			String str_from_date = edt_from_date.getText().toString();
			String no_of_days = edt_no_of_days.getText().toString();
			String str_reason = edt_reason.getText().toString();
			String str_extra = edt_extra.getText().toString();
			leave_type_id = (int) spinner_leave_type.getSelectedItemId();

			
			if(str_from_date.equals(""))
			{
				Toast.makeText(this, "Please Enter From Date!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
				return;
			}
			if(no_of_days.equals("") || no_of_days.equals(""))
			{
				Toast.makeText(this, "Please Enter Valid No of Days!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
				return;
			}
			if(str_reason.equals(""))
			{
				Toast.makeText(this, "Please Enter Valid Reason For Leave!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
				return;
			}
			// Only save when no other leave overlaps the requested dates
			if(db.GetLeaveVerification(Utils.GetUSDateFormat(str_from_date), Integer.parseInt(no_of_days), Pk_PID)==0)
			{			
				// Dates are shown as dd/MM/yyyy but stored through Utils.GetUSDateFormat; the
				// approval fields are reset to empty on both insert and update.
				ContentValues values = new ContentValues();
				values.put("Date",Utils.GetUSDateFormat(str_date));			
				values.put("Leave_Type", leave_type_id);
				// Single quotes are stripped again here as well as by the input filter.
				values.put("Reason",str_reason.replace("'", ""));
				values.put("From_Date",Utils.GetUSDateFormat(str_from_date));
				values.put("Days",no_of_days);
				values.put("Extra",str_extra.replace("'", ""));
				values.put("Approved_By","");
				values.put("Approved_Comment","");
				if(isEditable == 1)
					db.UpdateDataById("Leave_Master", Pk_PID, values);
				else
					db.InsertData("Leave_Master", values);
				// The screen closes only after a successful insert or update.
				Utils.FinishAcivity(Add_Leave_Activity.this);
			}
			else
			{
				Toast.makeText(this, "Other Entries Found in Same Dates!\nPlease apply for Different Date!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);				
			}			
			
			break;
			
		
		case R.id.edt_from_date:
			which_edt_date = 2;
			// The dialog opens on the current fromD, and dateListner receives the pick.
			new DatePickerDialog(this, dateListner,
					toCalendar(fromD).get(Calendar.YEAR),
					toCalendar(fromD).get(Calendar.MONTH),
					toCalendar(fromD).get(Calendar.DAY_OF_MONTH)).show();
			break;
			
		case R.id.edt_to_date:
			which_edt_date = 3;
			new DatePickerDialog(this, dateListner,
					toCalendar(toD).get(Calendar.YEAR),
					toCalendar(toD).get(Calendar.MONTH),
					toCalendar(toD).get(Calendar.DAY_OF_MONTH)).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps a Date in a new Calendar on each call so the picker can read year, month and day.
	 */
	public Calendar toCalendar(Date date){ 
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
	
	/**
	 * Writes myCalendar as dd/MM/yyyy into the button chosen by which_edt_date and keeps fromD or
	 * toD in step.
	 */
	private void updateLabel() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		switch (which_edt_date) {
		case 1:
			edt_date.setText(sdf.format(myCalendar.getTime()));
			break;
		case 2:
			edt_from_date.setText(sdf.format(myCalendar.getTime()));
			fromD=myCalendar.getTime();
			
			// Changing either end of the range replaces any typed day count with the computed one.
			edt_no_of_days.setText("" + getDifferenceDays());				
			break;
		case 3:
			edt_to_date.setText(sdf.format(myCalendar.getTime()));
			toD=myCalendar.getTime();
			
			edt_no_of_days.setText("" + getDifferenceDays());	
			break;
		default:
			break;
		}
	}
	
	// Whole days between the from and to dates; 0 with a warning when not positive
	public long getDifferenceDays() {
        long diff=0;
		try
		{
			// A negative difference means the to date lies before the from date.
			diff = toD.getTime() - fromD.getTime();
		}
		catch (Exception e) {
		}

        // TimeUnit truncates toward zero: from the 10th to the 13th at the same time gives 3;
        // equal dates or a gap under 24 hours give 0 and show the warning.
        if(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)<=0)
        {
        	 Toast.makeText(this, "Invalid Dates", Toast.LENGTH_LONG).show();
        	 return 0;
        }
        else
        	return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }
	
	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; Utils.ExitFromScreen receives the exit message
		// string from resources.
		Utils.ExitFromScreen(Add_Leave_Activity.this, getResources().getString(R.string.exit_screen_message), "YN",true);
	}


}
