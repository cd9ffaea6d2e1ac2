/*
 * Shows a form where a manager enters a route plan for one staff member and saves it as a row in
 * the local Send_Route_Plan table. onCreate reads the preference route_selection_future_tour_req,
 * which decides whether the user types City and Area or picks a route from a dialog. onResume
 * repaints the theme colours and, in edit mode, fills the fields from the stored row. Save checks
 * the fields and then opens a staff list dialog; its Done button writes the row and closes the
 * screen. Edit mode depends on the static fields Utils.isFromEdit, Utils.pk_pid and
 * Utils.party_name, which must be set before this activity starts.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class Add_Route_Plan extends Activity implements View.OnClickListener, OnTaskCompleted
{
	RelativeLayout root;
	FrameLayout footer_bar_layout;
	TextView txtTitle;
	Button btn_save, btn_help;
	EditText edt_area, edt_city, edt_endroute_extra, edt_details,
			edt_party_name;
	LinearLayout ext_layout;
	private LinearLayout lnCity, lnArea;
	Button edt_date;

	SharedPreferences.Editor sPrefEditor;
	SharedPreferences Prefs;

	int sales_type_id = 0;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	RelativeLayout top_bar_layout;
	Help sHelp;

	private int years;
	private int month;
	private int day;
	/**
	 * Holds the last date picked, so the date picker reopens on that date instead of today.
	 */
	Calendar myCalendar = Calendar.getInstance();
	String current_date;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Pk_PID of the staff row last tapped in the dialog; empty means nobody is chosen yet and Done
	 * refuses to save. It is never cleared, so a pick survives if the dialog is cancelled and
	 * reopened.
	 */
	String return_str = "";
	TextView tv_ext_lbl;
	Dialog dialog2;
	/**
	 * 0 means City and Area are typed in and route_id is saved as 0; 1 means the route picker is
	 * used, City and Area are hidden, and zone_index is saved as route_id.
	 */
	int route_selection_future_tour_req;
	String ZoneName = "";
	int zone_index;
	/**
	 * Day limit passed to Utils.ValidateDate for the picked date; it is 60 when the preference has
	 * never been stored.
	 */
	int AllowedDays_TourPlan = 0;
	int staff_id = 0;
	StringBuilder result = new StringBuilder();
	ArrayList<Get_DopDownValues> expense_ids;

	@Override
	protected void onStart()
	{
		super.onStart();

		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Add_Route_Plan.this,
				"Add_Route_Plan");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_send_route_plan);
		init();
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Mode 0 is MODE_PRIVATE; the "StaffMngrData" file is the shared store that the other
		// screens read and write.
		Prefs = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = Prefs.edit();
		final LinearLayout tour_ext_layout;

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Add Route Plan");
		AllowedDays_TourPlan = Prefs
				.getInt("AllowedDays_TourPlan", 60);
		route_selection_future_tour_req = Prefs.getInt(
				"route_selection_future_tour_req", 0);
		staff_id = Prefs.getInt("Staff_ID", 0);

		tour_ext_layout = (LinearLayout) findViewById(R.id.ext_endroute_layout);
		edt_endroute_extra = (EditText) findViewById(R.id.edt_endroute_extra);
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);
		ext_layout = (LinearLayout) findViewById(R.id.ext_layout);

		lnCity = (LinearLayout) findViewById(R.id.lnCity);
		lnArea = (LinearLayout) findViewById(R.id.lnArea);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);

		current_date = Utils.GetCurrentDate();
		btn_save = (Button) findViewById(R.id.btn_save);
		edt_date = (Button) findViewById(R.id.edt_date);
		btn_help = (Button) findViewById(R.id.btn_help);
		// The route field is shown for any non-zero value, while City and Area below are hidden
		// only for exactly 1, so a value of 2 shows all three fields.
		if (route_selection_future_tour_req == 0)
		{
			tour_ext_layout.setVisibility(View.GONE);
		} else
		{
			tour_ext_layout.setVisibility(View.VISIBLE);
		}

		btn_help.setVisibility(View.VISIBLE);

		edt_party_name = (EditText) findViewById(R.id.edt_party_name);
		edt_area = (EditText) findViewById(R.id.edt_area);
		edt_city = (EditText) findViewById(R.id.edt_city);

		btn_save.setOnClickListener((View.OnClickListener) this);
		edt_date.setOnClickListener((View.OnClickListener) this);
		btn_help.setOnClickListener((View.OnClickListener) this);
		edt_endroute_extra.setOnClickListener((View.OnClickListener) this);
		if (route_selection_future_tour_req == 1)//area and city hides
		{
			lnArea.setVisibility(View.GONE);
			lnCity.setVisibility(View.GONE);
		}
		else
		{
			lnArea.setVisibility(View.VISIBLE);
			lnCity.setVisibility(View.VISIBLE);
		}
	}

	private void init()
	{
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Colours are read on every resume, so theme changes made on another screen apply when the
		// user returns; a missing key gives 0, a fully transparent colour.
		top_bar_layout.setBackgroundColor(Prefs.getInt(
				"Top_BG", 0));
		root.setBackgroundColor(Prefs.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(Prefs.getInt(
				"Bottom_BG", 0));

		txtTitle.setTextColor(Prefs.getInt(
				"Top_FC", 0));
		// Runs on every resume, so returning from another screen reloads the stored row over any
		// unsaved edits.
		if (Utils.isFromEdit == 1)// edit Mode
		{
			getListData();
		}
	}

	/**
	 * Loads the rows for Utils.pk_pid into the form. Each row overwrites the fields, so the last
	 * row wins, and an empty result leaves the fields as they were. A non-empty Utils.party_name
	 * takes the place of the stored Party_Name.
	 */
	public void getListData()
	{
		ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
		{
			arrayList.addAll(Utils.getArrayListFromCursor(db
					.getSendRoutePlanById(Utils.pk_pid)));

			for (int i = 0; i < arrayList.size(); i++)
			{
				edt_date.setText(Utils.GetIndianDateFormat(arrayList.get(i)
						.get("Date").toString()));
				edt_city.setText(arrayList.get(i).get("City").toString());
				edt_area.setText(arrayList.get(i).get("Area").toString());
				if (Utils.party_name.equals(""))
				{
					edt_party_name.setText(arrayList.get(i).get("Party_Name").toString());
				} else
				{
					edt_party_name.setText(Utils.party_name);
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_help:

			Utils.DisplayHelpFromTable(Add_Route_Plan.this, 8);

			break;
		case R.id.btn_save:
			// Disabled at once to stop double taps. Each failed check turns it back on; on success
			// it stays off until the dialog is cancelled or the activity finishes.
			btn_save.setEnabled(false);
			if (edt_date.getText().toString().equals(""))
			{
				Toast.makeText(Add_Route_Plan.this,
						"Please Select Route Date!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (edt_party_name.getText().toString().equals(""))
			{
				Toast.makeText(Add_Route_Plan.this,
						"Please Enter Work Details!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (route_selection_future_tour_req == 0
					&& edt_city.getText().toString().equals(""))
			{
				Toast.makeText(Add_Route_Plan.this, "Please Enter City!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (route_selection_future_tour_req == 0
					&& edt_area.getText().toString().equals(""))
			{
				Toast.makeText(Add_Route_Plan.this, "Please Enter Area!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (route_selection_future_tour_req == 1
					&& edt_endroute_extra.getText().toString().equals(""))
			{
				Toast.makeText(Add_Route_Plan.this, "Please Select Route!",
						Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else
			{
				ShowStaffListDialog();
			}
			break;

		case R.id.edt_date:
			// Opens on myCalendar's date; the result goes to dateSetListner.
			new DatePickerDialog(this, dateSetListner,
					myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;

		case R.id.edt_endroute_extra:
			onFilter(v);
			break;

		default:
			break;
		}
	}

	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			// The date is formatted, then checked with code 4 against AllowedDays_TourPlan. A
			// rejected date resets the field to current_date, which was captured once in onCreate.
			if (Utils.ValidateDate(Add_Route_Plan.this, Utils
					.CommanDateFormat(years, month, day), 4,
					AllowedDays_TourPlan))
			{
				edt_date.setText(Utils.CommanDateFormat(years, month, day));
			} else
			{

				edt_date.setText(current_date);
			}

		}
	};

	/**
	 * The route dialog stores its choice in preferences, so the dismiss callback reads the zone id
	 * and name back from there; zone_index is used later as route_id when saving.
	 */
	public void onFilter(View v)// opens the route selection dialog
	{
		AppDialogUtils.ShowRouteSelDialog(Add_Route_Plan.this, db, "ID",
				"Disp_Txt", "", new AppDialogUtils.DialogDismiss()
				{

					@Override
					public void onDialogDismiss()
					{
						zone_index = Prefs.getInt("PARTY_VISIT_ZONE_ID", 0);
						ZoneName = Prefs.getString(
								"PARTY_VISIT_ROUTELEVEL_NAME", "");

						edt_endroute_extra.setText(ZoneName);
					}
				});
	}

	/**
	 * Lists the logged-in manager and the staff they manage. For staff_id 12 the filter is
	 * Manage_By like '%M12,%', which matches "M40,M12," but not "M120,", because of the trailing
	 * comma; "OR Pk_PID = 12" adds the manager's own row.
	 */
	public void ShowStaffListDialog()
	{
		dialog2 = new Dialog(Add_Route_Plan.this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.staff_list);
		dialog2.setCancelable(true);
		// A touch outside cannot close the dialog, but Back cancels it, and the cancel listener
		// turns Save back on.
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				btn_save.setEnabled(true);
			}
		});
		dialog2.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog2.show();
		Button btn_done = (Button) dialog2.findViewById(R.id.btn_done);
		ListView groupListView; // listview
		groupListView = (ListView) dialog2.findViewById(R.id.listView1);
		groupListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Setting the adapter containing the staff members to the listview
		String query = " SELECT * From Staff_Master where 1=1 ";

		query += " and (Manage_By like '%M" + staff_id + ",%'";
		query += " OR Pk_PID = " + staff_id + ")";

		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getALLDataByQuery(query)));

		Staff_List_Adaptor groupAdapter = new Staff_List_Adaptor(
				Add_Route_Plan.this, arrayList);

		groupListView.setAdapter(groupAdapter);

		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// position indexes arrayList directly because the adapter was built on that same
				// list.
				return_str = arrayList.get(position).get("Pk_PID");

			}
		});

		/** defining button click event listener for the Done button */
		btn_done.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (return_str.length() > 0)
				{
					// Single quotes are removed from the free-text fields. The displayed date is
					// converted with Utils.GetUSDateFormat before it is stored, and Sync 0 marks
					// the row as not yet uploaded.
					ContentValues cv = new ContentValues();
					cv.put("date_time", Utils.GetUSDateFormat(edt_date
							.getText().toString()));
					cv.put("Fk_Staff_ID", return_str);
					cv.put("City", edt_city.getText().toString().replace("'", ""));
					cv.put("Area", edt_area.getText().toString().replace("'", ""));
					cv.put("Party_List", edt_party_name.getText().toString().replace("'", ""));
					cv.put("Sync", 0);
					cv.put("Approved_By ", Prefs.getInt("Staff_ID", 0));
					cv.put("isApproved", 1);
					cv.put("Approved_Comment", "Enter By Manager");
					cv.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
					cv.put("route_id", route_selection_future_tour_req == 0 ? 0 : zone_index);
					cv.put("party_id", 0);
					cv.put("srno", 0);

					// Updates the row chosen in edit mode and clears the flag, so the next opening
					// of the screen starts as a new entry; otherwise a new row is inserted.
					if (Utils.isFromEdit == 1)// edit Mode
					{
						db.UpdateDataById(
								"Send_Route_Plan", Utils.pk_pid, cv);
						Utils.isFromEdit = 0;
					} else
					{
						db.InsertData("Send_Route_Plan",
								cv);
					}
					dialog2.dismiss();
					finish();
				} else
				{
					Utils.CommanDialog(Add_Route_Plan.this,
							"Please Select Atleast One "
									+ "\nMember from Staff List to send Msg!",
							"Alert Message", false);
				}
			}

		});
		dialog2.show();
	}

	@Override
	public void onTaskCompleted(String str)
	{

	}

	// Call exit function here
	@Override
	public void onBackPressed()
	{
		// Back does not call super; it shows the Utils.ExitFromScreen confirmation, which decides
		// whether the screen closes.
		Utils.ExitFromScreen(
				Add_Route_Plan.this,
				getResources().getString(R.string.exit_screen_message), "YN",
				true);
	}

}
