/*
 * Lets the user write a message or a news item (date, title, details, colour and an optional extra
 * field) and store it in the local table named by the intent, updating row pk_pid in edit mode or
 * inserting a new row otherwise. For "Send_News", SaveValues validates the input, writes the row
 * and always starts Sync_Data with "24". For "Send_Msg", SaveValues validates and then opens a
 * staff dialog where recipients can be filtered by name, department or designation. The dialog's
 * OK handler writes the row with the chosen IDs as a comma list in Msg_to. It reads the date,
 * title, details, extra and colour that SaveValues left in the fields, so SaveValues must run
 * first. After a save the screen closes, either at once or in onTaskCompleted once the sync ends.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Staff_List_Adaptor3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Send_Msg_News extends Activity implements View
		.OnClickListener, OnTaskCompleted {

	RelativeLayout top_bar_layout;
	LinearLayout root;
	TextView txtTitle;
	FrameLayout footer_bar_layout;
	Button btn_save, btn_Send, btn_help;
	Staff_List_Adaptor3 staff_list_adaptor;
	Spinner spinner_color_id, spinner_dept_desig, spinner_fillter;
	DatabaseHandler db;
	private StaffManagemenApplication application;
	/**
	 * Starts at the current moment and keeps each date picked in the picker, so the picker reopens
	 * on the last chosen date.
	 */
	Calendar myCalendar = Calendar.getInstance();
	String str_title;
	String details;
	private Bundle bundle_extra;
	/**
	 * title first holds the screen title from the intent and is later overwritten by SaveValues
	 * with the typed title, which is the value stored.
	 */
	String title, table_name, current_date, str_date, return_str = "";
	Dialog dialog2;
	/**
	 * activity_case and isRead are never read here.
	 */
	int activity_case, isRead = 0;
	boolean isEditable = false;
	/**
	 * color_code is set by the colour spinner or by GetData and is stored as Title_BG_Color; query
	 * holds the SQL for the dialog's second spinner.
	 */
	String color_code, extra, query = "";
	EditText edt_exp_details;
	Button edt_date;
	ArrayList<Map<String, String>> arrayList;
	/**
	 * Gathers the selected Pk_PID values for Msg_to, each followed by a comma.
	 */
	StringBuilder result = new StringBuilder();
	TextView tv_ext_lbl;
	LinearLayout ext_layout;
	EditText edt_extra, edt_title;
	SharedPreferences staffPreference;
	String Ext_Lbl1 = "";
	/**
	 * Spinner positions index straight into this list, so the spinner's entries must be in the
	 * same order as R.array.color_code.
	 */
	List<String> color_code_list;
	Isconnected checkinternet;
	/**
	 * AllowedDays_News_Msg is read from preferences (60 if absent) and passed to the date check;
	 * isExtraField_Req equal to 1 shows the extra field; pk_pid is the row that edit mode loads
	 * and updates.
	 */
	int AllowedDays_News_Msg = 0, isExtraField_Req = 0, pk_pid = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Send_Msg_News");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_add_screen);

		current_date = Utils.GetCurrentDate();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", Context
				.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();

		db = application.getDbHelper();

		bundle_extra = getIntent().getExtras();
		if (bundle_extra != null) {
			title = bundle_extra.getString("Com_title");
			table_name = bundle_extra.getString("Com_table_name");
			isEditable = bundle_extra.getBoolean("Com_isEditable");
			isExtraField_Req = bundle_extra.getInt("isExtraField_Req");
			Ext_Lbl1 = bundle_extra.getString("Ext_Lbl1");
			// Without extras, title, table_name and Ext_Lbl1 keep their defaults, and SaveValues
			// branches on table_name.
			pk_pid = bundle_extra.getInt("pk_pid");
		}
		//####### for allowed Days ##################################
		AllowedDays_News_Msg = staffPreference.getInt("AllowedDays_News_Msg", 60);
		color_code_list = Arrays.asList(getResources().getStringArray(R.array.color_code));

		//####### Finding View By ID ##############################################
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		spinner_color_id = (Spinner) findViewById(R.id.spinner_color_id);
		spinner_color_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Runs when the user picks a colour and also after GetData calls setSelection, so
				// color_code follows the spinner.
				color_code = color_code_list.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
		ext_layout = (LinearLayout) findViewById(R.id.ext_layout);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText(title);

		edt_date = (Button) findViewById(R.id.edt_date);
		// The date button shows today's date until the user picks another or GetData loads the
		// stored one.
		edt_date.setText(current_date);

		btn_save = (Button) findViewById(R.id.btn_save);
		// Only the Send button is offered; it both validates and, for news, saves at once.
		btn_save.setVisibility(View.GONE);
		btn_Send = (Button) findViewById(R.id.btn_Send);
		btn_Send.setVisibility(View.VISIBLE);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		edt_title = (EditText) findViewById(R.id.edt_title);
		edt_exp_details = (EditText) findViewById(R.id.edt_exp_details);
		edt_extra = (EditText) findViewById(R.id.edt_extra);


		//####### Button Click Events ##############################################
		btn_Send.setOnClickListener(this);
		edt_date.setOnClickListener(this);
		btn_help.setOnClickListener(this);

		// In edit mode the fields are loaded from the stored row once, so unsaved edits outlive a
		// pause and resume.
		if (isEditable)
			GetData(table_name, pk_pid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the extra field's visibility and label are set again each time
		// the screen returns. A blank label falls back to "Extra".
		if (isExtraField_Req == 1) {
			ext_layout.setVisibility(View.VISIBLE);
			if (Ext_Lbl1.trim().length() > 0) {
				tv_ext_lbl.setText(Ext_Lbl1);
			} else {
				tv_ext_lbl.setText("Extra");
			}
		} else {
			ext_layout.setVisibility(View.GONE);
		}

		// Theme colours come from preferences; a missing key gives 0, which is a fully transparent
		// colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt
				("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));

		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	/**
	 * Fills the form from the row with this id, reading columns by position: 1 date, 2 title, 3
	 * details, 4 colour code, 5 extra. Every returned row overwrites the fields, so with several
	 * rows the last one wins. The stored date is converted with GetIndianDateFormat for display,
	 * and SaveValues converts it back with GetUSDateFormat.
	 */
	private void GetData(String table_name, int id) {
		Cursor cursor;
		cursor = db.getDataByID(table_name, id);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				edt_date.setText(Utils.GetIndianDateFormat(cursor.getString(1)));
				edt_title.setText(cursor.getString(2));
				edt_exp_details.setText(cursor.getString(3));

				color_code = cursor.getString(4);
				// Selects the spinner entry whose code equals the stored one. If none matches, the
				// spinner stays where it is while color_code keeps the stored value until the
				// spinner listener fires.
				for (int i = 0; i < color_code_list.size(); i++) {
					if (color_code_list.get(i).equals(color_code)) {
						spinner_color_id.setSelection(i);
					}
				}

				// The extra column is read as an int and shown as text, so a stored 7 appears as
				// "7".
				edt_extra.setText("" + cursor.getInt(5));

			} while (cursor.moveToNext());
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edt_date:
				// Keeps the keyboard hidden while the date picker is open.
				getWindow().setSoftInputMode(WindowManager.LayoutParams
						.SOFT_INPUT_STATE_HIDDEN);
				// The picker opens on myCalendar's date; the chosen date is handled by the date
				// listener below.
				new DatePickerDialog(Send_Msg_News.this, date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)
				).show();
				break;
			case R.id.btn_Send:
				SaveValues(table_name);
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(Send_Msg_News.this, 12);
				break;
		}

	}

	public void SaveValues(String table_name) {
		str_date = edt_date.getText().toString();
		title = edt_title.getText().toString();
		details = edt_exp_details.getText().toString();
		extra = edt_extra.getText().toString();

		// The table name picks the flow and is compared ignoring case. Any other table name does
		// nothing on Send.
		if (table_name.equalsIgnoreCase("Send_Msg")) {

			// An empty title is checked before empty details, so only one warning shows at a time.
			// Text made only of spaces passes both checks.
			if (title.equals(""))
				Toast.makeText(Send_Msg_News.this, "Please Enter Message Title!",
						Toast
								.LENGTH_LONG).show();
			else if (details.equals(""))
				Toast.makeText(Send_Msg_News.this, "Please Enter Message " +
						"Details!", Toast
						.LENGTH_LONG).show();
			else {
				// Messages are not written here; the row is saved only when recipients are
				// confirmed in the dialog.
				ShowStaffListDialog();

			}

		} else if (table_name.equalsIgnoreCase("Send_News")) {

			if (title.equals(""))
				Toast.makeText(Send_Msg_News.this, "Please Enter News Title!",
						Toast
								.LENGTH_LONG).show();
			else if (details.equals(""))
				Toast.makeText(Send_Msg_News.this, "Please Enter News " +
						"Details!", Toast
						.LENGTH_LONG).show();
			else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("Date", Utils.GetUSDateFormat(str_date));
				initialValues.put("Title", title);
				initialValues.put("Details", details);
				initialValues.put("Title_BG_Color", color_code);
				initialValues.put("Extra", extra);
				initialValues.put("Read", 0);
				// Entry_By is the logged-in staff ID from preferences, 0 if it is absent.
				initialValues.put("Entry_By", staffPreference.getInt("Staff_ID",
						0));
				initialValues.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
				// In edit mode the same pk_pid row is overwritten instead of a new row being
				// added.
				if (isEditable)
					db.UpdateDataById(table_name, pk_pid, initialValues);
				else
					db.InsertData(table_name, initialValues);

				// News is always synced after it is saved; onTaskCompleted then closes the screen.
				Sync_Data sync_data = new Sync_Data(Send_Msg_News.this,
						"24", Send_Msg_News.this);
				sync_data.execute();
			}
		}
	}


	public void ShowStaffListDialog() {
		dialog2 = new Dialog(Send_Msg_News.this);
		// The title feature must be requested before setContentView, or Android throws.
		dialog2.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.staff_list_2);
		dialog2.setCancelable(true);
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color
				.TRANSPARENT));
		// -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the dialog is as wide as its content and
		// full height.
		dialog2.getWindow().setLayout(-2, -1);
		dialog2.getWindow().getAttributes().windowAnimations = R.style
				.DialogAnimation;

		final FrameLayout spin_layout = (FrameLayout) dialog2.findViewById(R.id.spin_layout);
		final EditText edt_Search = (EditText) dialog2.findViewById(R.id.edt_Search);
		Button btn_Ok = (Button) dialog2.findViewById(R.id.btn_Ok);
		Button btn_filtter_ok = (Button) dialog2.findViewById(R.id.btn_filtter_ok);
		Button btn_Cancel = (Button) dialog2.findViewById(R.id.btn_Cancel);
		final ListView templt_listview = (ListView) dialog2.findViewById(R.id
				.listView1);
		// Multiple choice lets the OK handler read every ticked row from getCheckedItemPositions.
		templt_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		spinner_dept_desig = (Spinner) dialog2.findViewById(R.id
				.spinner_dept_desig);
		spinner_fillter = (Spinner) dialog2.findViewById(R.id.spinner_fillter);

		spinner_dept_desig.setOnItemSelectedListener(new android.widget
				.AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Position 0 filters by typed name, 1 by department and 2 by designation. For 1
				// and 2 the search box is cleared, and the second spinner is refilled with ID and
				// Disp_Txt pairs from the master table.
				if (position == 1) {
					edt_Search.setVisibility(View.GONE);
					edt_Search.setText("");
					spin_layout.setVisibility(View.VISIBLE);

					query = "Select ID,Department as Disp_Txt from " +
							"Department_Master " +
							"order by Disp_Txt";
					Utils.FillComboByQuery(spinner_fillter, query, db, Send_Msg_News.this);

				} else if (position == 2) {
					spin_layout.setVisibility(View.VISIBLE);
					edt_Search.setVisibility(View.GONE);
					edt_Search.setText("");
					query = "Select ID,Designation as Disp_Txt from " +
							"Designation_Master " +
							"order by Disp_Txt";

					Utils.FillComboByQuery(spinner_fillter, query, db, Send_Msg_News.this);

				} else if (position == 0) {
					spin_layout.setVisibility(View.GONE);
					edt_Search.setVisibility(View.VISIBLE);
				}

				// Any change of filter type empties the staff list, so the user must press the
				// filter button again before choosing recipients.
				arrayList = new ArrayList<Map<String, String>>();
				staff_list_adaptor = new Staff_List_Adaptor3(Send_Msg_News
						.this, arrayList);
				templt_listview.setAdapter(staff_list_adaptor);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Filtter Ok Button Click Event
		btn_filtter_ok.setOnClickListener(new View.OnClickListener() {
			int dep_desig = 0;
			int dep_desig_id = 0;
			int staff_id = 0;
			String name = "";

			@Override
			public void onClick(View v) {
				// The filter type position, the selected department or designation ID and the
				// typed name go to the query; staff_id is never changed from 0 here. With type 0
				// the spinner ID comes from whatever that spinner last held.
				dep_desig = spinner_dept_desig.getSelectedItemPosition();
				dep_desig_id = (int) spinner_fillter.getSelectedItemId();
				name = edt_Search.getText().toString();

				arrayList = new ArrayList<Map<String, String>>();
				arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig, dep_desig_id, staff_id, name)));

				staff_list_adaptor = new Staff_List_Adaptor3(Send_Msg_News
						.this, arrayList);
				templt_listview.setAdapter(staff_list_adaptor);
			}
		});


		//OK Button Click Event
		btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The array can also hold positions that were unticked with a false value, so only
				// true entries are used. Each key is a list position and is looked up in the
				// current adapter.
				SparseBooleanArray checked = templt_listview.getCheckedItemPositions();
				int size = checked.size(); // number of name-value pairs in the array
				for (int i = 0; i < size; i++) {
					int key = checked.keyAt(i);
					boolean value = checked.get(key);

					if (value) {
						Map<String, String> item = (Map<String, String>) staff_list_adaptor.getItem(key);

						result.append(item.get("Pk_PID"));
						if (result.length() > 0) result.append(",");
					}
				}

				if (result.length() > 0) {
					// Drops the trailing comma, so IDs 5 and 9 give "5,9," and then "5,9".
					return_str = result.toString().substring(0, result.length() - 1);

					// Uses the values SaveValues stored in the fields, not what is in the form
					// now, so edits made while the dialog is open are ignored.
					ContentValues initialValues = new ContentValues();
					initialValues.put("Date", Utils.GetUSDateFormat(str_date));
					initialValues.put("Title", title);
					initialValues.put("Details", details);
					initialValues.put("Title_BG_Color", color_code);
					initialValues.put("Extra", extra);
					initialValues.put("Read", 0);
					initialValues.put("Msg_to", return_str);
					initialValues.put("Entry_By", staffPreference.getInt
							("Staff_ID", 0));
					initialValues.put("Entry_Date_Time", Utils
							.GetCurrentDateTimeInEncientFormate());
					if (isEditable)
						db.UpdateDataById(table_name, pk_pid, initialValues);
					else
						db.InsertData(table_name, initialValues);

					dialog2.dismiss();
					// Messages sync only when Auto_Sync_On_Save is 1 (Utils.PREF_VISI_DEFAULT if
					// unset); otherwise the screen closes without syncing.
					if (staffPreference.getInt("Auto_Sync_On_Save", Utils.PREF_VISI_DEFAULT) == 1) {
						Sync_Data sync_data = new Sync_Data(Send_Msg_News.this,
								"23", Send_Msg_News.this);
						sync_data.execute();
					} else {
						Utils.FinishAcivity(Send_Msg_News.this);
					}

				} else {
					// No recipient ticked: nothing is saved and the dialog stays open.
					Utils.CommanDialog(Send_Msg_News.this, "Please Select Atleast One " +
							"\nMember from Staff List to send Msg!",
							"Alert Message", false);
				}
			}
		});


		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; nothing is saved and the form keeps its input.
				dialog2.dismiss();
			}
		});

		dialog2.show();

	}

	/**
	 * Handles the date chosen in the picker. The new date is checked against AllowedDays_News_Msg;
	 * if the check fails, the field resets to today.
	 */
	final DatePickerDialog.OnDateSetListener date = new DatePickerDialog
			.OnDateSetListener() {
		int years;
		int month;
		int day;

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// myCalendar is updated before validation, so even a rejected date becomes the
			// picker's next starting point.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			// MONTH is zero-based (January is 0) and is passed to CommanDateFormat as is.
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			if (Utils.ValidateDate(Send_Msg_News.this, Utils.CommanDateFormat(years, month, day), 3, AllowedDays_News_Msg))
				edt_date.setText(Utils.CommanDateFormat(years, month, day));
			else {
				edt_date.setText(current_date);
			}
		}

	};

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; it asks for confirmation with a yes/no dialog.
		Utils.ExitFromScreen(Send_Msg_News.this, getResources()
				.getString(R.string
						.exit_screen_message), "YN", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTaskCompleted(String result) {
		Utils.FinishAcivity(Send_Msg_News.this);
	}
}
