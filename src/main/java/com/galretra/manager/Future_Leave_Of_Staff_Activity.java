/*
 * Lists upcoming staff leave fetched from a remote service, filtered by staff name, department or
 * designation. The first spinner picks the filter mode and swaps between a search box and a second
 * spinner filled from a local database table. The OK button copies the chosen value into the
 * staff_name, dep_id and desig_id fields and calls getLoadList, which posts them as JSON with the
 * stored db_name. Results come back through onAsyncTaskFinished and fill the list, while colors
 * are reloaded from shared preferences on each resume.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.Future_Leave_Of_Staff_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class Future_Leave_Of_Staff_Activity extends Activity implements
		View.OnClickListener, MyAsyncTask
{
	RelativeLayout top_bar_layout;
	LinearLayout root, search_bar, l1;
	FrameLayout date_filter_layout, spin_layout;
	TextView txtTitle, tv_entries_notfound, tv_selected_staff;
	Button btn_sync, btn_help, btn_filtter_ok;
	Isconnected checkinternet;
	TextView tv_itemCount;
	Future_Leave_Of_Staff_Adaptor list_adaptor;
	private StaffManagemenApplication application;
	private ArrayList<Map<String, String>> arrayList;
	private ListView listView;// listview
	Spinner spinner_dept_desig,spinner_fillter;
	EditText edt_Search;
	/**
	 * The two date strings and buttons are declared but not assigned anywhere in this class.
	 */
	String strStart = "", strEnd = "";
	Button btnEnd, btnstart;
	SharedPreferences.Editor sPrefEditor;
	SharedPreferences Prefs;
	String staff_name = "";
	Calendar myCalendar = Calendar.getInstance();
	DatabaseHandler db;
	/**
	 * Holds the SQL text last used to fill spinner_fillter, replaced on each department or
	 * designation choice.
	 */
	String query = "";
	/**
	 * These filter values are sent as request fields; only one of staff_name, dep_id or desig_id
	 * is set per request, the others are reset to 0 or empty by the OK handler.
	 */
	int dep_id = 0, desig_id = 0, staff_id = 0;

	@Override
	protected void onStart()
	{
		super.onStart();

		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(
				Future_Leave_Of_Staff_Activity.this,
				"Future_Leave_Of_Staff_Activity");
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
		setContentView(R.layout.future_leave_of_staff_screen);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		checkinternet = new Isconnected(getApplicationContext());

		// Mode 0 is Context.MODE_PRIVATE; the same file supplies db_name for requests and the
		// screen colors read in onResume.
		Prefs = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = Prefs.edit();
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Future Leave List");
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		spin_layout = (FrameLayout) findViewById(R.id.spin_layout);
		btn_filtter_ok = (Button) findViewById(R.id.btn_filtter_ok);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.GONE);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		l1 = (LinearLayout) findViewById(R.id.l1);
		date_filter_layout = (FrameLayout) findViewById(R.id.date_filter_layout);
		edt_Search = (EditText) findViewById(R.id.edt_Search);
		listView = (ListView) findViewById(R.id.lv_entries);
		spinner_dept_desig = (Spinner) findViewById(R.id.spinner_dept_desig);
		spinner_fillter = (Spinner) findViewById(R.id.spinner_fillter);

		spinner_dept_desig
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id)
					{
						// Position 0 is name search, 1 is department and 2 is designation; choices
						// 1 and 2 both hide and clear the search box and reload spinner_fillter
						// from the matching master table, whose rows use ID and a Disp_Txt column.
						if (position == 1)
						{
							edt_Search.setVisibility(View.GONE);
							edt_Search.setText("");
							spin_layout.setVisibility(View.VISIBLE);
							query = "Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
							Utils.FillComboByQuery(spinner_fillter, query, db,
									Future_Leave_Of_Staff_Activity.this);
						} else if (position == 2)
						{
							dep_id = 0;
							spin_layout.setVisibility(View.VISIBLE);
							edt_Search.setVisibility(View.GONE);
							edt_Search.setText("");
							query = "Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
							Utils.FillComboByQuery(spinner_fillter, query, db,
									Future_Leave_Of_Staff_Activity.this);
						} else if (position == 0)
						{
							spin_layout.setVisibility(View.GONE);
							edt_Search.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{

					}
				});

		btn_filtter_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reads the mode again at click time, so the request always matches what the first
				// spinner shows when OK is pressed.
				int pos = spinner_dept_desig.getSelectedItemPosition();

				if (pos == 0)
				{
					staff_name = edt_Search.getText().toString();
					desig_id = 0;
					dep_id = 0;
				} else if (pos == 1)
				{

					staff_name = "";
					desig_id = 0;
					// The selected item id of the filled spinner is narrowed to int; for example,
					// choosing mode 1 and an entry with id 4 sends Department_ID 4 with
					// Designation_ID 0 and an empty Staff_Name.
					dep_id = (int) spinner_fillter.getSelectedItemId();
				} else if (pos == 2)
				{
					staff_name = "";
					dep_id = 0;
					desig_id = (int) spinner_fillter.getSelectedItemId();
				}

				getLoadList();
			}
		});

		btn_help.setOnClickListener(this);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Each color is reread on resume so changes saved elsewhere show when returning here; a
		// missing key gives 0, which is a fully transparent color.
		top_bar_layout.setBackgroundColor(Prefs.getInt(
				"Top_BG", 0));
		root.setBackgroundColor(Prefs.getInt("ic_bg_color", 0));
		date_filter_layout
				.setBackgroundColor(Prefs.getInt("Bottom_BG", 0));

		txtTitle.setTextColor(Prefs.getInt("Top_FC", 0));
		search_bar.setBackgroundColor(Prefs.getInt("SubTitle_BG", 0));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	// call super function and close activity
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Called after the default back handling, so the activity is finished through the shared
		// Utils helper as well.
		Utils.FinishAcivity(Future_Leave_Of_Staff_Activity.this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(
					Future_Leave_Of_Staff_Activity.this, 9);

			break;

		default:
			break;
		}
	}

	public void getLoadList()
	{
		// A new list is made per request, but the rows shown come from the callback argument, not
		// from this field.
		arrayList = new ArrayList<Map<String, String>>();

		JSONObject postData = new JSONObject();

		try
		{
			// The database name is trimmed, and an empty string is sent if the preference was
			// never saved.
			postData.put("db_name", Prefs
					.getString("db_name", "").trim());

			postData.put("Staff_Name", staff_name);
			postData.put("Department_ID", dep_id);
			postData.put("Designation_ID", desig_id);
			// Staff_ID is taken from staff_id, which nothing in this class assigns beyond its
			// initial 0.
			postData.put("Staff_ID", staff_id);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String url1 = "https://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_future_leave";
		// With no connection no request starts and a dialog is shown instead, leaving the current
		// list unchanged.
		if (checkinternet.isConnected())
		{
			// Passes this activity as the MyAsyncTask listener, so the response is delivered to
			// onAsyncTaskFinished.
			new General_AsyncTask(
					Future_Leave_Of_Staff_Activity.this, url1, postData,
					Future_Leave_Of_Staff_Activity.this).execute();
		} else
		{
			Utils.CommanDialog(Future_Leave_Of_Staff_Activity.this,
					getString(R.string.network_error),
					"Network Error", false);
		}

	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> AsyncData)
	{
		// An empty result shows the not-found message, yet the adapter is still replaced below so
		// rows from an earlier search are cleared.
		if (AsyncData.size() > 0)
		{
			tv_entries_notfound.setVisibility(View.GONE);
		} else
		{
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		// A new adapter is built for each response rather than updating the old one, so the list
		// always reflects only the latest request.
		list_adaptor = new Future_Leave_Of_Staff_Adaptor(
				Future_Leave_Of_Staff_Activity.this,
				R.layout.row_future_leave_of_staff_list, AsyncData);
		listView.setAdapter(list_adaptor);

	}

}
