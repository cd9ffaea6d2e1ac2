/*
 * Loads a staff member's location records from the staff web service, then shows them five at a
 * time, each with a street address looked up for the visible page only. GetLocation fetches the
 * whole list into arrayList and records its size in actual_array_length. GetAddressTask copies one
 * slice starting at start_pos, adds an "Address" entry to each row and shows the slice. The first,
 * previous, next and last buttons only move start_pos and start a new GetAddressTask, so paging
 * never refetches the records, only the addresses.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.View_Last_Location_Address_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Last_Location_With_Address extends Activity implements View.OnClickListener {
	RelativeLayout top_bar_layout, date_filter_layout;
	Isconnected checkinternet;
	DatabaseHandler db;
	LinearLayout root, search_bar, l1;
	private Bundle extra;
	TextView txtTitle, tv_itemCount, tv_min_dist;
	View_Last_Location_Address_Adaptor adaptor;
	Button btnstart, btnEnd, btn_help;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	private StaffManagemenApplication application;
	EditText edt_Search;
	String strStart = "", strEnd = "", staff_name = "";
	Display display;
	Calendar myCalendar = Calendar.getInstance();
	TextView tv_entries_notfound, tv_selected_staff;
	private ListView listView;
	long min_dist = 0;
	int dep_desig = 0, dep_desig_id = 0, staff_id = 0, Department_ID = 0, Designation_ID = 0;
	String name = "", response = "", db_name = "";
	int width = 0, height = 0;
	SparseBooleanArray selected;
	int no_of_hours = 0;
	private ArrayList<Map<String, String>> arrayList;
	private Button btn_pre_date, btn_next_date, view_date_filter, btn_backword, btn_forward;
	int key_id = 0, key_value = 0;
	String startDate = "", endDate = "";
	/**
	 * length is the page size. start_pos is the index of the first row shown. actual_array_length
	 * stays 0 until GetLocation succeeds.
	 */
	private int start_pos = 0, length = 5, actual_array_length = 0;
	private int staffId = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);// Report the activity start to Analytics
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "View_Last_Location_With_Address");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);// Stop the analytics tracking
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_last_location_with_address_screen);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);

		extra = ((Activity) this).getIntent().getExtras();

		// Without extras, key_id stays 0, and the fetch in GetLocation then sends no request.
		if (extra != null) {
			key_id = extra.getInt("Key_ID", 0);
			startDate = extra.getString("start_date");
			endDate = extra.getString("end_date");
			min_dist = extra.getLong("Min_Dist_Req");
			key_value = extra.getInt("Key_Value", 0);
			staff_name = extra.getString("staff_name");
			staffId = extra.getInt("staffId");

			if (staff_name == null) {
				txtTitle.setText("View Location With Address");
			}
			else {
				txtTitle.setText(staff_name);
			}
		}

		display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		db_name = staffPreference.getString("db_name", "");

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		l1 = (LinearLayout) findViewById(R.id.l1);
		date_filter_layout = (RelativeLayout) findViewById(R.id.date_filter_layout);
		listView = (ListView) findViewById(R.id.lv_entries);
		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);
		tv_selected_staff = (TextView) findViewById(R.id.tv_selected_staff);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_backword = (Button) findViewById(R.id.btn_backword);
		btn_forward = (Button) findViewById(R.id.btn_forward);

		// Loading happens only here, once per creation. onResume only reapplies the colours.
		if (checkinternet.isConnected()) {
			new GetLocation().execute();
		}
		else {
			Utils.CommanDialog(View_Last_Location_With_Address.this, getString(R.string.network_error), "Network Error", false);
		}

		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		btn_backword.setOnClickListener(this);
		btn_forward.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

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
		switch (v.getId())
		{
			case R.id.btn_backword:
				// Jumps back to the first page; a toast is shown instead when already there.
				if (start_pos != 0) {
					start_pos = 0;
					GetNewArrayWithAddress(arrayList, start_pos, length);
				}
				else{
					Toast.makeText(View_Last_Location_With_Address.this, "No More Records", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.btn_forward:
				// Computes the start of the last page. For example, 12 rows gives (11/5)*5 = 10,
				// and 12 >= 15 is false, so 2 rows (indices 10 and 11) are requested. 10 rows
				// gives start 5 and a full page. 0 rows gives (-1/5)*5 = 0, because Java division
				// truncates toward zero, so an empty slice is requested.
				start_pos = ((actual_array_length - 1) / length) * length;
				if (actual_array_length >= start_pos + length) {
					GetNewArrayWithAddress(arrayList, start_pos, length);
				}
				else{
					GetNewArrayWithAddress(arrayList, start_pos, (actual_array_length - start_pos));
				}
				break;

			case R.id.btn_help:
				Utils.DisplayHelpFromTable(View_Last_Location_With_Address.this, 6);
				break;

			case R.id.btn_next_date:
				// Advances only when rows exist past the current page. With 12 rows and start_pos
				// 5: 12 > 10, so start_pos becomes 10 and the short branch requests 12 - 10 = 2
				// rows.
				if (actual_array_length > start_pos + length) {
					start_pos = start_pos + length;
					if (actual_array_length >= start_pos + length) {
						GetNewArrayWithAddress(arrayList, start_pos, length);
					}
					else{
						GetNewArrayWithAddress(arrayList, start_pos, (actual_array_length - start_pos));
					}
				}
				else{
					Toast.makeText(View_Last_Location_With_Address.this, "No More Records", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.btn_pre_date:
				if (start_pos != 0) {
					// Steps back one page and always requests a full length of rows.
					start_pos = start_pos - length;
					GetNewArrayWithAddress(arrayList, start_pos, length);
				}
				else{
					Toast.makeText(View_Last_Location_With_Address.this, "No More Records", Toast.LENGTH_LONG).show();
				}
				break;

		}
	}

	/**
	 * Starts the address lookup for rows item_pos to item_pos + length_req - 1 of oldArrayList.
	 * When offline it shows the network dialog and leaves the displayed page as it is.
	 */
	public void GetNewArrayWithAddress(ArrayList<Map<String, String>> oldArrayList, int item_position, int length_req) {
		if (checkinternet.isConnected()) {
			new GetAddressTask(oldArrayList, item_position, length_req).execute();
		}
		else{
			Utils.CommanDialog(View_Last_Location_With_Address.this, getString(R.string.network_error), "Network Error", false);
		}
	}

	public class GetLocation extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		int isNewOrOld;

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(View_Last_Location_With_Address.this);
			dialog.show();
			arrayList = new ArrayList<Map<String, String>>();
		}

		// Returns 1 when locations were found, 3 when none, 2 on error
		@Override
		protected Integer doInBackground(Void... arg0) {
			// Stays 2 when any exception is thrown, including a JSON parse failure.
			Integer str = 2;
			try {
				String response = "";
				HttpRequest reqEntity = new HttpRequest();
				JSONObject parentReq = new JSONObject();
				parentReq.put("db_name", staffPreference.getString("db_name", ""));

				// Key_ID 1 asks for the last location of the Staff_ID stored in preferences,
				// filtered by Key_Value. Key_ID 2 asks for the history of the staffId extra
				// between the two date extras. For any other value the response stays "", which
				// JSONArray cannot parse, so the result is 2.
				if (key_id == 1) {
					parentReq.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));
					parentReq.put("Filter_Type", key_value);
					response = reqEntity.sendJSONPost("http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_last_location", parentReq);

				}
				else if (key_id == 2) {
					parentReq.put("Staff_ID", staffId);
					parentReq.put("From_Date", startDate);
					parentReq.put("To_Date", endDate);
					response = reqEntity.sendJSONPost("http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/get_location_history", parentReq);
				}
				JSONArray jsonArray = new JSONArray(response);
				// The list is replaced on the background thread, and onPostExecute reads it
				// afterwards.
				arrayList = Utils.getArrayListFromJSON(jsonArray);
				Log.e("Log", "Historyresponse=" + response);

				if (arrayList.size() > 0) {
					str = 1;
				}
				else{
					str = 3;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return str;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// A result of 2 only dismisses the dialog, so the screen keeps whatever it showed
			// before.
			if (result == 1) {
				actual_array_length = arrayList.size();
				// The first page holds at most length rows. A list of 3 rows requests all 3 rows
				// from start_pos 0.
				if (actual_array_length > length) {
					GetNewArrayWithAddress(arrayList, start_pos, length);
				}
				else{
					GetNewArrayWithAddress(arrayList, start_pos, actual_array_length);
				}
			}
			else if (result == 3) {
				Toast.makeText(View_Last_Location_With_Address.this, "No Any Location Found", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class GetAddressTask extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		ArrayList<Map<String, String>> old_arraylist;
		ArrayList<Map<String, String>> new_arrayList;
		int item_pos, array_length;

		/**
		 * The slice shares its map objects with the full list, so the addresses added here also
		 * appear in arrayList.
		 */
		public GetAddressTask(ArrayList<Map<String, String>> old_arraylist, int item_pos, int array_length) {
			this.old_arraylist = old_arraylist;
			this.item_pos = item_pos;
			this.array_length = array_length;
			new_arrayList = new ArrayList<Map<String, String>>();
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(View_Last_Location_With_Address.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Indices run from item_pos to item_pos + array_length - 1. For example, item_pos 10
			// and array_length 2 copy rows 10 and 11. Callers keep this range within the list's
			// size.
			for (int j = 1; j <= array_length; j++) {
				new_arrayList.add(old_arraylist.get(item_pos + j - 1));
			}

			for (int i = 0; i < new_arrayList.size(); i++) {
				// Runs one lookup per row off the main thread. The first character of the latitude
				// string is dropped before parsing, while the longitude string is parsed whole.
				String address = Utils.GetAddress(View_Last_Location_With_Address.this, Double.parseDouble(new_arrayList.get(i).get("latitude").toString().substring(1)), Double.parseDouble(new_arrayList.get(i).get("longitude").toString()));
				Map<String, String> map = new_arrayList.get(i);
				map.put("Address", address);
				new_arrayList.set(i, map);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();

			// The list is reset even when the slice is empty, which clears rows from an earlier
			// page.
			if (new_arrayList.size() > 0) {
				tv_entries_notfound.setVisibility(View.GONE);
			}
			else{
				tv_entries_notfound.setVisibility(View.VISIBLE);
				tv_entries_notfound.setText(getString(R.string.exps_not_found));
			}
			adaptor = new View_Last_Location_Address_Adaptor(View_Last_Location_With_Address.this, R.layout.row_view_my_location, new_arrayList);
			listView.setAdapter(adaptor);
			tv_itemCount.setText(new_arrayList.size() + "");
			// The label is built from start_pos and the page size, so the last page of 12 rows
			// reads "10 - 15".
			view_date_filter.setText(start_pos + " - " + (start_pos + length));
		}
	}
}
