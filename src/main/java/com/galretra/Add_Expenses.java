/*
 * Records one expense, either new or by rewriting a stored row, and saves it locally before an
 * optional immediate upload. onCreate loads the expense types through
 * Start_End_Entry_Activity.FillSpinner, whose returned list maps spinner positions to type ids. It
 * then starts the background address lookup and, in edit mode, fills the form through GetExpenses.
 * The camera result and the remove action keep bmpPhoto and encoded_string in step, and the save
 * checks both against the Expense_Photo_Req setting. Utils.isFromEdit and Utils.pk_pid are shared
 * static state set by the caller; the save clears the flag.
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
 * Expense entry: date, expense type, project, amount, details, optional extra field and photo,
 * with the location. Saves an unsynced Expense_Master row, or with Utils.isFromEdit 1 rewrites row
 * Utils.pk_pid, then sends it at once when online (Sync 42).
 */
public class Add_Expenses extends Activity implements View.OnClickListener {

	/** HelpSub list (HelpID) that holds the expense types. */
	public static final int EXPENSE_TYPE_HELP_ID = 2;

	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	TextView txtTitle, tv_Photo, tv_remove_Photo, tv_latlong;
	Spinner spinner_exp_type, spinner_project;
	Button btn_save, btn_help, edt_date;
	EditText edt_amount, edt_details, edt_extra;
	ImageView img_photo_taken;
	LinearLayout photo_layout;
	RelativeLayout root, top_bar_layout;
	FrameLayout footer_bar_layout;
	/**
	 * Help entries in spinner order; the save takes the type id from the entry at the selected
	 * position.
	 */
	ArrayList<Get_DopDownValues> expense_ids;
	/**
	 * Keeps the last picked date so the date picker reopens on it; it starts at today.
	 */
	Calendar myCalendar = Calendar.getInstance();
	Bitmap bmpPhoto = null;
	String encoded_string = "", get_loc = "", loc_type = "", strAddress = "", current_date;
	double latti, longi;
	/**
	 * AllowedDays_Exp bounds how far back a date may be picked; PK_PID is the row under edit, and
	 * 0 means a new expense.
	 */
	int AllowedDays_Exp = 0, PK_PID = 0;
	private int SELECT_CAMERA = 102;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Add_Expenses");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_expenses_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		// Read once per opening; a missing setting gives 0.
		AllowedDays_Exp = staffPreference.getInt("AllowedDays_Exp", 0);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Expense Entry");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		photo_layout = (LinearLayout) findViewById(R.id.photo_layout);
		tv_Photo = (TextView) findViewById(R.id.tv_Photo);
		tv_remove_Photo = (TextView) findViewById(R.id.tv_remove_Photo);
		tv_latlong = (TextView) findViewById(R.id.tv_latlong);
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		edt_date = (Button) findViewById(R.id.edt_date);
		edt_amount = (EditText) findViewById(R.id.edt_amount);
		edt_details = (EditText) findViewById(R.id.edt_details);
		edt_details.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });
		edt_extra = (EditText) findViewById(R.id.edt_extra);
		edt_extra.setFilters(new InputFilter[] { Utils.RistrictSingleQuates, new InputFilter.LengthFilter(500) });

		// Date only; it is also the fallback value when a picked date is refused.
		current_date = Utils.GetCurrentDate();
		edt_date.setText(current_date);

		spinner_exp_type = (Spinner) findViewById(R.id.spinner_exp_type);
		expense_ids = Start_End_Entry_Activity.FillSpinner(this, db, spinner_exp_type, EXPENSE_TYPE_HELP_ID);

		spinner_project = (Spinner) findViewById(R.id.spinner_project);
		Utils.getHelpProjType(spinner_project, db, this);

		// An expense needs a type; without the list there is nothing to enter.
		if (expense_ids.size() == 0) {
			Toast.makeText(this, "Some Dropdown value not found, download help again or contact your admin.",
					Toast.LENGTH_LONG).show();
			// finish() only marks the screen to close, so the rest of onCreate still runs on the
			// empty list.
			finish();
		}

		get_loc = Utils.getLocation_ByHirarchy(this);
		if (!get_loc.equals("")) {
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			// Runs in the background and fills strAddress only when an address is found.
			new getAddress(this, latti, longi, true).execute();
		}
		tv_latlong.setText("Location : " + get_loc);

		// Edit mode reads shared static state, so the caller must set Utils.isFromEdit and
		// Utils.pk_pid before starting the screen.
		if (Utils.isFromEdit == 1) {
			GetExpenses();
		}

		btn_save.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		tv_Photo.setOnClickListener(this);
		tv_remove_Photo.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on each resume; the save reads the same setting, so a hidden photo area
		// also means no photo is demanded.
		if (staffPreference.getInt("Expense_Photo_Req", 0) == 1) {
			photo_layout.setVisibility(View.VISIBLE);
		} else {
			photo_layout.setVisibility(View.GONE);
		}
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	/**
	 * Fills the form with the stored expense being edited.
	 */
	private void GetExpenses() {
		// If several rows come back, the last one fills the form; with none, PK_PID stays 0 and
		// the save inserts a new row instead of updating.
		ArrayList<Map<String, String>> arrayList = Utils.getArrayListFromCursor(db.getExpensesById(Utils.pk_pid));
		int expense_id = 0, proj_id = 0;
		for (int i = 0; i < arrayList.size(); i++) {
			PK_PID = Integer.parseInt(arrayList.get(i).get("Pk_PID"));
			expense_id = Integer.parseInt(arrayList.get(i).get("Fk_Expense_ID"));
			proj_id = Integer.parseInt(arrayList.get(i).get("Proj_Id"));
			edt_amount.setText(arrayList.get(i).get("Expense_Amt"));
			edt_details.setText(arrayList.get(i).get("Detail"));
			edt_extra.setText(arrayList.get(i).get("Extra"));
			// Stored dates are converted for display here and converted back by GetUSDateFormat on
			// save.
			edt_date.setText(Utils.GetIndianDateFormat(arrayList.get(i).get("Exp_Date")));
			// Kept in encoded form so an unchanged photo is saved again as it is, without a new
			// capture.
			encoded_string = arrayList.get(i).get("Photo");
			if (encoded_string != null && encoded_string.length() > 0)
				img_photo_taken.setImageBitmap(Utils.decodeImage(encoded_string));
		}
		// Matches by help id because spinner positions differ from ids; with no match the spinner
		// stays on its first entry.
		for (int i = 0; i < expense_ids.size(); i++) {
			if (expense_ids.get(i).getsHelpid() == expense_id)
				spinner_exp_type.setSelection(i);
		}
		spinner_project.setSelection(Utils.FillComboBySelectedValue(spinner_project, proj_id, this));
	}

	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The calendar takes the picked date even when the check below refuses it, so the
			// picker reopens on that date.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// ValidateDate gets the day bound negated, e.g. AllowedDays_Exp 3 passes -3; a refused
			// date resets the field to today, not to the previous pick.
			String dateStr = Utils.CommanDateFormat(year, monthOfYear, dayOfMonth);
			// Only dates within AllowedDays_Exp back from today are taken.
			if (Utils.ValidateDate(Add_Expenses.this, dateStr, 2, AllowedDays_Exp * -1))
				edt_date.setText(dateStr);
			else
				edt_date.setText(current_date);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only camera results are handled; a cancelled capture keeps the earlier photo.
		if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
			try {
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
		case R.id.edt_date:
			new DatePickerDialog(this, dateSetListner, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.tv_Photo:
			try {
				Utils.CameraIntent(this, SELECT_CAMERA);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.tv_remove_Photo:
			// Both are cleared, so neither a new capture nor the stored photo of an edited expense
			// is saved, and the photo check sees no photo.
			bmpPhoto = null;
			encoded_string = "";
			img_photo_taken.setImageBitmap(null);
			break;
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 3);
			break;
		case R.id.btn_save:
			btn_save.setEnabled(false);
			// The amount must be a positive whole number; e.g. "0" is refused and "250" is stored
			// as 250.
			String amount = edt_amount.getText().toString().trim();
			if (amount.equals("") || Long.parseLong(amount) <= 0) {
				Toast.makeText(this, "Please Enter Amount!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (staffPreference.getInt("Expense_Photo_Req", 0) == 1 && bmpPhoto == null
					&& encoded_string.equals("")) {
				// A stored photo from the edited row counts as a photo here, through the non-empty
				// encoded_string.
				Toast.makeText(this, "Please Take Photo!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else {
				// A new capture replaces the stored photo; otherwise the stored or empty
				// encoded_string is saved.
				if (bmpPhoto != null)
					encoded_string = Utils.encodeImage(Utils.ResizeImage(this, bmpPhoto));
				ContentValues cv = new ContentValues();
				cv.put("Fk_Staff_ID", staffPreference.getInt("Staff_ID", 0));
				// Position lookup into expense_ids, which must be in the same order as the
				// spinner's items.
				cv.put("Fk_Expense_ID", expense_ids.get(spinner_exp_type.getSelectedItemPosition()).getsHelpid());
				cv.put("Proj_Id", (int) spinner_project.getSelectedItemId());
				cv.put("Expense_Amt", Long.parseLong(amount));
				cv.put("Detail", edt_details.getText().toString().replace("'", ""));
				// The shown date is converted back to the stored format.
				cv.put("Exp_Date", Utils.GetUSDateFormat(edt_date.getText().toString()));
				cv.put("Extra", edt_extra.getText().toString().replace("'", ""));
				cv.put("Photo", encoded_string);
				// The location type goes in front of the latitude as one text value, while the
				// longitude is stored as a number.
				cv.put("Lat", loc_type + latti);
				cv.put("Long", longi);
				cv.put("Address", strAddress);
				cv.put("Sync", 0);
				// A zero PK_PID means the edited row was not found, so the expense is inserted as
				// new.
				if (Utils.isFromEdit == 1 && PK_PID != 0) {
					db.UpdateDataById("Expense_Master", PK_PID, cv);
				} else {
					db.InsertData("Expense_Master", cv);
				}
				// Cleared after saving so the next opening of the screen starts as a new entry.
				Utils.isFromEdit = 0;

				// Online, the screen closes from the Sync_Data callback; offline the row stays
				// with Sync 0 and the screen closes at once.
				if (checkinternet.isConnected()) {
					new Sync_Data(Add_Expenses.this, "42", new OnTaskCompleted() {
						@Override
						public void onTaskCompleted(String result) {
							Utils.FinishAcivity(Add_Expenses.this);
						}
					}).execute();
				} else {
					Utils.FinishAcivity(Add_Expenses.this);
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * Looks up the address of the given point in the background. isStart tells a start point from
	 * an end point; an expense has only the one.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {
		double mlattitude, mlongitude;
		Context mContext;
		boolean isStart;
		/**
		 * Starts empty and is appended to, so each task instance is meant for a single lookup.
		 */
		String addressText = "";

		public getAddress(Context cntxt, double lat, double lon, boolean isStart) {
			mContext = cntxt;
			mlattitude = lat;
			mlongitude = lon;
			this.isStart = isStart;
		}

		@Override
		protected String doInBackground(Void... params) {
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);
				if (null != addresses && addresses.size() > 0) {
					Address address = addresses.get(0);
					if (address.getMaxAddressLineIndex() > 0) {
						addressText += address.getAddressLine(1);
						addressText += address.getAddressLine(2);
					} else {
						addressText += address.getAddressLine(0);
					}
					// A missing line appends as the text "null", which is removed here, e.g. "Main
					// Rdnull" becomes "Main Rd".
					addressText = addressText.replace("null", "").trim();
					// strAddress changes only when an address is found; a failed lookup leaves it
					// as it was, while addressText becomes a single space.
					strAddress = addressText;
				}
			} catch (IOException e) {
				e.printStackTrace();
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			Log.e("Expense", addressText);
			return addressText;
		}
	}
}
