/*
 * Shows one task, passed in the intent under "TASK", together with its sub-entries, and lets the
 * user post a new entry with a chosen status. getTaskList asks the remote service for the task's
 * entries and refills the static list shown by the adaptor. It runs on every onResume and after
 * each successful save. onClick checks the text, builds one parameter map from the stored db_name
 * and Staff_ID, the spinner status, the task id and the text, and sends it asynchronously.
 * Retrofit callbacks then toast the outcome. getAddress is a separate reverse-geocoding task that
 * writes its result into the Address field.
 */
package com.galretra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Task_Detail_List_Adaptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Services;
import transporter.dto.TaskDetailDTO;
import transporter.dto.TaskList;

public class Insert_Task_Activity extends Activity implements View.OnClickListener {
	FrameLayout footer_bar_layout;
	Button btn_save;
	RelativeLayout top_bar_layout, root;
	TextView tv_task_detail, tv_task_status, tv_task_type;

	LinearLayout llTaskHeader;
	ListView listView1;
	DatabaseHandler db;
	SharedPreferences.Editor sPrefEditor;
	Calendar myCalendar = Calendar.getInstance();
	TextView txtTitle;

	String query = "";
	int AllowedDays_Exp = 0;
	TaskList task;
	/**
	 * Static, so the same list backs every instance of this screen. getTaskList clears and refills
	 * it in place rather than assigning a new list, so the adaptor built with this reference sees
	 * the new rows.
	 */
	public static ArrayList<TaskDetailDTO> arrayList = new ArrayList<TaskDetailDTO>();
	String current_date;
	EditText et_task_detail;
	Spinner sp_status;

	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	Help sHelp;
	String Address = "";
	double longi, latti;
	Context mcontext;
	Task_Detail_List_Adaptor adaptor;
	/**
	 * Set by the spinner listener. onClick sends this value plus one as the new status.
	 */
	int taskStatusID = 0;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(Insert_Task_Activity.this)
				.reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Add_Expenses");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Insert_Task_Activity.this)
				.reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail_screen);
		mcontext = this;
		checkinternet = new Isconnected(getApplicationContext());
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// The intent must carry a TaskList under "TASK", because task is dereferenced below and in
		// every getTaskList call.
		task = (TaskList) getIntent().getSerializableExtra("TASK");
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Detail Task");

		AllowedDays_Exp = staffPreference.getInt("AllowedDays_Exp", 0);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		llTaskHeader = (LinearLayout) findViewById(R.id.ll_task_header);

		current_date = Utils.GetCurrentDateTime();

		btn_save = (Button) findViewById(R.id.btn_save);

		tv_task_detail = (TextView) findViewById(R.id.tv_task_detail);
		tv_task_status = (TextView) findViewById(R.id.tv_task_status);
		tv_task_type = (TextView) findViewById(R.id.tv_task_type);
		listView1 = (ListView) findViewById(R.id.listView1);
		sp_status = (Spinner) findViewById(R.id.sp_status);
		et_task_detail = (EditText) findViewById(R.id.et_task_detail);

		adaptor = new Task_Detail_List_Adaptor(this, R.layout.row_task_detail_list, arrayList, db);
		listView1.setAdapter(adaptor);

		 // Maps the one-based status id to a zero-based spinner position. For example, status 3
		 // selects position 2.
		 int tstatus=task.getTaskStatusID() - 1;
		 sp_status.setSelection(tstatus);
		tv_task_detail.setText(task.getTaskDetails());
		tv_task_status.setText(task.getTaskStatus());
		tv_task_type.setText(task.getTaskType());

		sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View selecteditemview, int position, long id) {
				// The round trip with onCreate works only while the item id equals the spinner
				// position. Then position 2 is sent back as status 3.
				taskStatusID = (int) sp_status.getSelectedItemId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btn_save.setOnClickListener(this);

	}

	public class getAddress extends AsyncTask<Void, Void, String> {

		Context mContext;

		boolean isStart = false;
		double mlattitude, mlongitude;

		public getAddress(Context context, double lattitude, double longitude,
				boolean isStart) {
			mContext = context;
			mlattitude = lattitude;
			mlongitude = longitude;
			this.isStart = isStart;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			String addressText = "";

			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			List<Address> addresses;
			try {
				// Asks for at most one match. Geocoder lookups may block on I/O, which is why this
				// runs in doInBackground.
				addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					if (address.getMaxAddressLineIndex() > 0) {
						addressText = address.getAddressLine(1)
								+ address.getAddressLine(2);
					} else {
						addressText += address.getAddressLine(0);
					}

					addressText = addressText.replace("null", "").trim();
					// The text is also stored in the activity's Address field, since onPostExecute
					// does nothing with the returned value.
					Address = addressText;

				}

			} catch (IOException e) {
				e.printStackTrace();
				// On a geocoder error a single space is returned and the Address field keeps its
				// previous value.
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			return addressText;
		}

		@Override
		protected void onPostExecute(String address) {
		}

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Theme colours are reapplied on every resume, and a missing key gives transparent 0. The
		// entry list is then reloaded, so returning to the screen shows current server data.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		llTaskHeader.setBackgroundColor(staffPreference.getInt("ic_bg_color",
				0));

		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		tv_task_type.setTextColor(staffPreference.getInt("Top_BG", 0));
		getTaskList(task);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Disabled first to block repeat taps while the request runs. Every exit path below
			// enables it again, including the early return on empty text and both callbacks.
			btn_save.setEnabled(false);
			String taskDetail = et_task_detail.getText().toString();

			if(TextUtils.isEmpty(taskDetail)) {
				btn_save.setEnabled(true);
				return;
			}

			List<HashMap<String, Object>> hashMaps = new ArrayList<>();

			// spinner position is zero-based, task status IDs start at 1
			HashMap<String, Object> saveParams = transporter.Params.getInsertTaskSub(
					staffPreference.getString("db_name", "").trim(), taskStatusID + 1, String.valueOf(task.getTaskId()),
					taskDetail,
					staffPreference.getInt("Staff_ID", 0));
			hashMaps.add(saveParams);

			// enqueue sends the request off the UI thread, and Retrofit on Android delivers the
			// callbacks on the main thread. That is why the views are updated directly inside
			// them.
			Call<ResponseBody> saveCall = Services.getInstance().insertTaskSub(hashMaps);
			saveCall.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// Only the HTTP status decides success; the response body is not inspected.
					if (!response.isSuccessful()) {
						Toast.makeText(Insert_Task_Activity.this, "Insert Failed", Toast.LENGTH_LONG).show();
						btn_save.setEnabled(true);
						return;
					}
					Toast.makeText(Insert_Task_Activity.this, "Insert Success", Toast.LENGTH_LONG).show();
					// On success the entry list is fetched again from the server and the input box
					// is cleared for the next entry.
					getTaskList(task);
					et_task_detail.setText("");
					btn_save.setEnabled(true);

				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					Toast.makeText(Insert_Task_Activity.this, "Insert Failed", Toast.LENGTH_LONG).show();
					btn_save.setEnabled(true);
				}
			});

			break;

		}
	}

	private void getTaskList(TaskList list) {
		HashMap<String, String> params = transporter.Params.getSubTasks(
				staffPreference.getString("db_name", "").trim(),
				String.valueOf(list.getTaskId()));
		Call<List<TaskDetailDTO>> call = Services.getInstance().getTaskSub(
				params);
		call.enqueue(new Callback<List<TaskDetailDTO>>() {
			@Override
			public void onResponse(Call<List<TaskDetailDTO>> call,
					retrofit2.Response<List<TaskDetailDTO>> response) {
				// Retrofit gives a null body for an error status. Returning here leaves the
				// current rows and scroll position untouched.
				List<TaskDetailDTO> detailDTOS = response.body();
				if (detailDTOS == null) {
					return;
				}
				// Cleared and refilled in place so the adaptor's list reference stays the same.
				// The adaptor is then notified, and the list scrolls to its last row.
				arrayList.clear();
				arrayList.addAll(detailDTOS);
				adaptor.notifyDataSetChanged();
				listView1.smoothScrollToPosition(Insert_Task_Activity.arrayList.size()-1);
			}

			@Override
			public void onFailure(Call<List<TaskDetailDTO>> call, Throwable t) {
			}
		});
	}

}
