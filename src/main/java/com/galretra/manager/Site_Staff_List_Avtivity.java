/*
 * Lists site staff from the local database, filtered by department, designation or a typed name,
 * and acts on the rows the user taps or selects. onCreate reads the Type and IsPick extras and
 * wires the mode spinner, which switches between the text search box and a second spinner filled
 * from a master table. The filter OK button then rebuilds the adapter from
 * db.get_filter_site_staff_list. A tap on a row either returns that staff member to the caller,
 * opens a route-report dialog (type 2) or opens the profile editor (type 3). A long press starts a
 * multi-select mode that copies the checked rows into StaffManagemenApplication.arrSelectedStaff
 * and finishes with RESULT_OK. The report dialog keeps its dates and minimum distance in fields
 * that the date listeners and the plus and minus buttons share, and it saves the distance to
 * preferences before starting a map screen.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.StaffAdd;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Edit_Staff_Profile_Activity;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.Reports.Activity_On_Map_Report;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Site_Staff_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Site_Staff_List_Avtivity extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener, OnTaskCompleted {
	private ListView listView;
	DatabaseHandler db;
	private Bundle extra;
	/**
	 * type chooses what a row tap does: 2 opens the report dialog and 3 opens the profile editor.
	 * With 1 the filter passes staff id 0 instead of the logged-in Staff_ID. staffId holds the
	 * Pk_PID of the last tapped row, and the dialog buttons read it later.
	 */
	private int type = 0, staffId = 0;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	Isconnected checkinternet;
	FrameLayout date_filter_layout, spin_layout;
	Button btnstart, btnEnd, btn_view_with_add, btnOk, btn_filtter_ok, btn_clear, btn_sync;
	RadioButton radio0, radio1, radio2, radio3;
	ImageButton btn_plus, btn_minus;
	/**
	 * strStart and strEnd hold the dialog dates in Utils.CommanDateFormat form. They are converted
	 * with GetUSDateFormat only when a report is launched.
	 */
	String strStart = "", strEnd = "", staff_name = "";
	/**
	 * Both date pickers share this one calendar, so each picker opens on whatever date was last
	 * set by either of them.
	 */
	Calendar myCalendar = Calendar.getInstance();
	private int years, month, day;
	Spinner spinner_dept_desig, spinner_fillter;
	TextView txtTitle, tv_min_dist, tv_entries_notfound, tv_selected_staff, tv_itemCount;
	LinearLayout root, l1, search_bar;
	RelativeLayout top_bar_layout;
	EditText edt_Search;
	Site_Staff_List_Adaptor staff_list_adaptor;
	private ArrayList<Map<String, String>> arrayList;
	private StaffManagemenApplication application;
	String query = "";
	/**
	 * Minimum distance in metres. It is reloaded from Min_Dist_Req each time the dialog opens and
	 * moves in steps of 100.
	 */
	long min_dist = 0;
	String From_Date = "", To_Date = "";
	boolean isForPick = false;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
		googleAnalytics.reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, Site_Staff_List_Avtivity.class.getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.staff_list_screen);

		// With no extras, type stays 0 and isForPick stays false, so a row tap only records
		// staffId and staff_name.
		extra = getIntent().getExtras();
		if (extra != null) {
			type = extra.getInt("Type", 0);
			isForPick = extra.getBoolean("IsPick", false);
		}
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		checkinternet = new Isconnected(getApplicationContext());

		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();
		// Starts a fresh shared list on every creation, so a bulk send carries only the rows
		// selected on this visit.
		StaffManagemenApplication.arrSelectedStaff = new ArrayList<StaffAdd>();

		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Site Staff List");

		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

		spin_layout = (FrameLayout) findViewById(R.id.spin_layout);
		btn_filtter_ok = (Button) findViewById(R.id.btn_filtter_ok);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		l1 = (LinearLayout) findViewById(R.id.l1);
		date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);
		edt_Search = (EditText) findViewById(R.id.edt_Search);

		listView = (ListView) findViewById(R.id.lv_entries);

		// The modal multi-choice mode turns a long press into an action mode, which the
		// MultiChoiceModeListener callbacks below drive.
		listView.setMultiChoiceModeListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Reads from the adapter's current list, which is the one built by the last
				// filter. Pk_PID must be a numeric string, or parseInt throws
				// NumberFormatException.
				staffId = Integer.parseInt(staff_list_adaptor.getList().get(arg2).get("Pk_PID"));
				staff_name = staff_list_adaptor.getList().get(arg2).get("Name");

				// Pick mode sends back Name and ID as strings in the result intent.
				if (isForPick) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("Name", "" + staff_name);
					returnIntent.putExtra("ID", "" + staffId);
					setResult(RESULT_OK, returnIntent);
					finish();
				}
				if (type == 2) {
					DialogReport("Staff Route");
				} else if (type == 3) {
					Intent in = new Intent(Site_Staff_List_Avtivity.this, Edit_Staff_Profile_Activity.class);
					in.putExtra("staffId", staffId);
					in.putExtra("staff_name", staff_name);
					startActivity(in);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}
		});

		spinner_dept_desig = (Spinner) findViewById(R.id.spinner_dept_desig);
		spinner_fillter = (Spinner) findViewById(R.id.spinner_fillter);

		spinner_dept_desig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the free-text name search, 1 is department and 2 is designation.
				// Both queries return ID plus a Disp_Txt label column for the second spinner.
				if (position == 1) {
					edt_Search.setVisibility(View.GONE);
					edt_Search.setText("");
					spin_layout.setVisibility(View.VISIBLE);
					query = "Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
					Utils.FillComboByQuery(spinner_fillter, query, db, Site_Staff_List_Avtivity.this);
				} else if (position == 2) {
					spin_layout.setVisibility(View.VISIBLE);
					edt_Search.setVisibility(View.GONE);
					edt_Search.setText("");
					query = "Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
					Utils.FillComboByQuery(spinner_fillter, query, db, Site_Staff_List_Avtivity.this);
				} else if (position == 0) {
					spin_layout.setVisibility(View.GONE);
					edt_Search.setVisibility(View.VISIBLE);
				}
				// Any mode change empties the list until OK is pressed again, so results from
				// another mode are not left on screen.
				arrayList = new ArrayList<Map<String, String>>();
				staff_list_adaptor = new Site_Staff_List_Adaptor(Site_Staff_List_Avtivity.this, R.layout.row_site_staff_list, arrayList);
				listView.setAdapter(staff_list_adaptor);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btn_filtter_ok.setOnClickListener(new View.OnClickListener() {
			// These fields belong to the anonymous listener and are overwritten on every click.
			int dep_desig = 0, dep_desig_id = 0, staff_id = 0;
			String name = "";

			@Override
			public void onClick(View v) {
				dep_desig = spinner_dept_desig.getSelectedItemPosition();
				// If the second spinner has no selection, getSelectedItemId returns
				// AdapterView.INVALID_ROW_ID (Long.MIN_VALUE). Its low 32 bits are zero, so the
				// cast gives 0.
				dep_desig_id = (int) spinner_fillter.getSelectedItemId();
				name = edt_Search.getText().toString();

				staff_id = staffPreference.getInt("Staff_ID", 0);
				arrayList = new ArrayList<Map<String, String>>();
				// Type 1 passes 0 as the staff id. Every other type passes the stored Staff_ID,
				// which defaults to 0 when absent.
				if (type == 1)
					arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_site_staff_list(dep_desig, dep_desig_id, 0, name)));
				else
					arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_site_staff_list(dep_desig, dep_desig_id, staff_id, name)));
				staff_list_adaptor = new Site_Staff_List_Adaptor(Site_Staff_List_Avtivity.this, R.layout.row_site_staff_list, arrayList);
				listView.setAdapter(staff_list_adaptor);
			}
		});

		btn_sync.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
	}

	@Override
	public void onTaskCompleted(String text) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours come from preferences on every resume. A missing key gives 0, which is a
		// fully transparent colour.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_sync:
			// Starts a sync with code "56" and this activity as the callback. onTaskCompleted is
			// empty, so the list is not rebuilt when the sync finishes.
			new Sync_Data(Site_Staff_List_Avtivity.this, "56", this).execute();
			break;
		case R.id.btn_clear:
			// Hides the selected-staff bar and clears the stored selection name and id.
			l1.setVisibility(View.GONE);
			sPrefEditor.putString("Selected_Staff_Name", "");
			sPrefEditor.putInt("Selected_Staff_Id", 0);
			sPrefEditor.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on each call and reassigns the button and radio fields. Because of that,
	 * the shared date listeners always write to the newest dialog's buttons.
	 */
	private void DialogReport(String Title) {
		final Dialog dialog = new Dialog(Site_Staff_List_Avtivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_report_with_radio_button);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_report_txtTitle);
		btnstart = (Button) dialog.findViewById(R.id.dialog_report_btnStart);
		btnEnd = (Button) dialog.findViewById(R.id.dialog_report_btnEnd);
		btnOk = (Button) dialog.findViewById(R.id.dialog_report_btnOk);
		btn_view_with_add = (Button) dialog.findViewById(R.id.btn_view_with_add);
		radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
		final CheckBox checkBox1 = (CheckBox) dialog.findViewById(R.id.checkBox1);

		radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
		radio2 = (RadioButton) dialog.findViewById(R.id.radio2);
		radio3 = (RadioButton) dialog.findViewById(R.id.radio3);

		final FrameLayout dist_layout = (FrameLayout) dialog.findViewById(R.id.dist_layout);
		tv_min_dist = (TextView) dialog.findViewById(R.id.tv_min_dist);
		// min_dist is read back from preferences here, so plus and minus changes made in a dialog
		// that was closed without launching are dropped.
		min_dist = staffPreference.getLong("Min_Dist_Req", 0);
		tv_min_dist.setText(min_dist + " mtrs");
		btn_minus = (ImageButton) dialog.findViewById(R.id.btn_minus);
		btn_plus = (ImageButton) dialog.findViewById(R.id.btn_plus);

		// radio0 to radio2 show the distance controls, the address checkbox and the
		// view-with-address button, while radio3 hides them. Each listener acts only when b is
		// true, because unchecking a sibling also fires with b false.
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					dist_layout.setVisibility(View.VISIBLE);
					checkBox1.setVisibility(View.VISIBLE);
					btn_view_with_add.setVisibility(View.VISIBLE);
				}
			}
		});

		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					dist_layout.setVisibility(View.VISIBLE);
					checkBox1.setVisibility(View.VISIBLE);
					btn_view_with_add.setVisibility(View.VISIBLE);
				}
			}
		});

		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					dist_layout.setVisibility(View.VISIBLE);
					checkBox1.setVisibility(View.VISIBLE);
					btn_view_with_add.setVisibility(View.VISIBLE);
				}
			}
		});

		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					dist_layout.setVisibility(View.GONE);
					checkBox1.setVisibility(View.GONE);
					btn_view_with_add.setVisibility(View.GONE);
				}
			}
		});

		txtTitle.setText(Title);
		dialog.show();

		// Both dates start at today on every open, separately from myCalendar. A picker can
		// therefore open on an earlier chosen date while its button shows today.
		strStart = Utils.GetCurrentDate();
		strEnd = Utils.GetCurrentDate();

		btnstart.setText(strStart);
		btnEnd.setText(strEnd);

		btnstart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(Site_Staff_List_Avtivity.this, str_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(Site_Staff_List_Avtivity.this, end_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))
						.show();
			}
		});

		btn_view_with_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each radio widens the dates into a time window. For example, radio0 gives
				// From_Date "<start> 09:00:00 AM" and To_Date "<end> 08:00:00 PM", and radio2
				// covers almost the whole day from 00:00:05 AM to 11:59:55 PM.
				if (radio0.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 09:00:00 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 08:00:00 PM";
				} else if (radio1.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 06:00:00 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 11:00:00 PM";
				} else if (radio2.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 00:00:05 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 11:59:55 PM";
				}

				// The distance is saved before launching, so the next dialog opens with the same
				// value.
				sPrefEditor.putLong("Min_Dist_Req", min_dist);
				sPrefEditor.commit();

				// Unlike OK, this button does not dismiss the dialog, so the dialog is still open
				// when the user comes back.
				Intent route_intent = new Intent(Site_Staff_List_Avtivity.this, View_Last_Location_With_Address.class);
				route_intent.putExtra("Key_ID", 2);
				route_intent.putExtra("start_date", From_Date);
				route_intent.putExtra("end_date", To_Date);
				route_intent.putExtra("staffId", staffId);
				route_intent.putExtra("staff_name", staff_name);
				route_intent.putExtra("Min_Dist_Req", min_dist);
				startActivity(route_intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, and the window is then rebuilt from the radio
				// that is still checked.
				dialog.dismiss();

				if (radio0.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 09:00:00 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 08:00:00 PM";
				} else if (radio1.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 06:00:00 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 11:00:00 PM";
				} else if (radio2.isChecked()) {
					From_Date = Utils.GetUSDateFormat(strStart) + " 00:00:05 AM";
					To_Date = Utils.GetUSDateFormat(strEnd) + " 11:59:55 PM";
				} else if (radio3.isChecked()) {
					// The map report gets bare dates with no time of day.
					From_Date = Utils.GetUSDateFormat(strStart);
					To_Date = Utils.GetUSDateFormat(strEnd);
				}

				sPrefEditor.putLong("Min_Dist_Req", min_dist);
				sPrefEditor.commit();

				if (radio3.isChecked()) {
					Intent map_report_intent = new Intent(Site_Staff_List_Avtivity.this, Activity_On_Map_Report.class);
					map_report_intent.putExtra("start_date", From_Date);
					map_report_intent.putExtra("end_date", To_Date);
					map_report_intent.putExtra("staffId", staffId);
					map_report_intent.putExtra("staff_name", staff_name);
					startActivity(map_report_intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				} else {
					Intent route_intent = new Intent(Site_Staff_List_Avtivity.this, RouteMapActivity.class);
					route_intent.putExtra("start_date", From_Date);
					route_intent.putExtra("end_date", To_Date);
					route_intent.putExtra("staffId", staffId);
					route_intent.putExtra("staff_name", staff_name);
					// The checkbox picks is_date_or_agent 4 when checked and 3 when not.
					if (checkBox1.isChecked())
						route_intent.putExtra("is_date_or_agent", 4);
					else
						route_intent.putExtra("is_date_or_agent", 3);
					route_intent.putExtra("Min_Dist_Req", min_dist);
					startActivity(route_intent);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}

			}
		});
		btn_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step down stops at 0: 100 becomes 0, and 0 stays 0 because 0 is less than
				// 100.
				if (min_dist >= 100) {
					min_dist = min_dist - 100;
					tv_min_dist.setText(min_dist + " mtrs");
				}
			}
		});
		btn_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The limit is checked before adding, so the top value is 5100: 5000 becomes 5100,
				// and then 5100 > 5000 stops further steps.
				if (min_dist <= 5000) {
					min_dist = min_dist + 100;
					tv_min_dist.setText(min_dist + " mtrs");
				}
			}
		});
	}

	/**
	 * Stores the picked start date in the shared calendar, which the end picker then opens on.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strStart = Utils.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);
		}
	};
	/**
	 * Same as the start listener, but writes strEnd and the end button.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strEnd = Utils.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);
		}
	};

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The title count comes from the ListView. The adapter's own selection is toggled only
		// when it disagrees with checked, so the two stay in step without flipping twice.
		mode.setTitle(listView.getCheckedItemCount() + " Selected");
		if (staff_list_adaptor.getSelectedIds().get(position) != checked)
			staff_list_adaptor.toggleSelection(position);
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.bulk_staffselect_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

		// Returns false because the menu does not change after it is created.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.send:
			// Selected positions from the adapter
			SparseBooleanArray selected = staff_list_adaptor.getSelectedIds();
			String Manufecturer = Build.MANUFACTURER;
			if (Manufecturer.equalsIgnoreCase("Samsung")) {
			}
			// Captures all selected ids with a loop
			for (int i = 0; i < selected.size(); i++) {
				// keyAt(i) is a list position, so getItem returns that row's map, with Pk_PID and
				// Name used to build the StaffAdd.
				Map<String, String> item_list = (Map<String, String>) staff_list_adaptor.getItem(selected.keyAt(i));
				StaffAdd SD = new StaffAdd();

				SD.Id = Integer.parseInt(item_list.get("Pk_PID"));
				SD.vname = item_list.get("Name");
				StaffManagemenApplication.arrSelectedStaff.add(SD);
				Log.e("Selected Item", staffId + "===" + staff_name);
			}
			mode.finish();
			// The result intent carries no extras, so the caller reads the picks from
			// StaffManagemenApplication.arrSelectedStaff.
			Intent returnIntent = new Intent();
			setResult(RESULT_OK, returnIntent);
			finish();
			break;
		case R.id.select_all:

			// Checking each row fires onItemCheckedStateChanged per row, which keeps the adapter's
			// selection and the title count in step.
			for (int i = 0; i < staff_list_adaptor.getCount(); i++) {
				listView.setItemChecked(i, true);
				listView.setSelection(i);
			}

			return true;
		default:
			return false;
		}
		// Reached only from the send case, after its break.
		return true;

	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Runs however the action mode ends, whether by send, back or done, and clears the
		// adapter's selection so no rows stay highlighted.
		staff_list_adaptor.removeSelection();
	}
}
