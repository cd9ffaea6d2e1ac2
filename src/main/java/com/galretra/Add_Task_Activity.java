/*
 * Screen for entering a new task and sending it to the server. onCreate reads settings from the
 * "StaffMngrData" preferences, takes the local database from the application object, and fills the
 * assignee and task-type spinners from that database. The spinner listeners keep the chosen ids in
 * the assignTo and taskType fields. The save button reads those ids along with the detail text and
 * priority, then posts them through Services without blocking. A successful reply closes the
 * screen and returns a result to the caller. A nested AsyncTask can reverse-geocode a coordinate
 * into the shared Address field.
 */
package com.galretra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Params;
import transporter.Services;

/**
 * The activity is its own click listener; onCreate registers it on btn_save, and onClick switches
 * on the view id.
 */
public class Add_Task_Activity extends Activity implements View.OnClickListener {

	RelativeLayout top_bar_layout, root;
	FrameLayout footer_bar_layout;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	Isconnected checkinternet;
	Help sHelp;

	DatabaseHandler db;
	private StaffManagemenApplication application;
	TextView txtTitle;

	Context mcontext;
	Button btn_save;
	EditText edt_exp_details;
	int SELECT_CAMERA = 102;
	private ImageView img_photo_taken;
	public static final int MEDIA_TYPE_IMAGE = 1;
	//Calendar initialized here
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Static, so it outlives this instance and is shared by every instance; GetExpenses replaces
	 * it with a fresh list of column-name-to-string rows on each call.
	 */
	public static ArrayList<Map<String, String>> arrayList;
	String current_date;
	String query = "";
	Bitmap bmpPhoto = null;
	int expense_id;
	int proj_id;
	/**
	 * PK_PID, expense_id and proj_id are filled only by GetExpenses, from the last row it reads.
	 */
	int PK_PID = 0;
	private Uri fileUri;
	Spinner spinner_assign_to, spinner_task_type, sp_priority;
	SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	TextView tv_ext_lbl;

	double latti, longi;
	/**
	 * The defaults apply when the keys are absent from preferences: 0 allowed days and an image
	 * quality of 8.
	 */
	int AllowedDays_Exp = 0, image_quality = 0;
	/**
	 * Written from the getAddress background thread, not the main thread.
	 */
	String Address = "";
	/**
	 * Both stay 0 when their spinner has no adapter or no items, because no listener is attached
	 * then.
	 */
	int assignTo;
	int taskType;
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
		setContentView(R.layout.add_task_screen);

		mcontext = this;
		checkinternet = new Isconnected(getApplicationContext());
		sHelp = new Help(getApplicationContext());


		application = (StaffManagemenApplication) getApplicationContext();

		db = application.getDbHelper();
		// Mode 0 is private mode; every colour, staff id and database name below comes from this
		// one preferences file.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		edt_exp_details = (EditText) findViewById(R.id.edt_exp_details);
		sp_priority = (Spinner) findViewById(R.id.sp_priority);
		txtTitle.setText("Task Entry");

		AllowedDays_Exp = staffPreference.getInt("AllowedDays_Exp", 0);
		image_quality = staffPreference.getInt("Image_Quality", 8);
		tv_ext_lbl = (TextView) findViewById(R.id.tv_ext_lbl);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		// Recolours the text views under root with the top-bar background colour; 0 is used if the
		// colour was never stored.
		Utils.changeAllTextViewColors(root,
				staffPreference.getInt("Top_BG", 0));
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		current_date = Utils.GetCurrentDateTime();
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		btn_save = (Button) findViewById(R.id.btn_save);

		spinner_assign_to = (Spinner) findViewById(R.id.spinner_assign_to);
		// The UNION puts a row with ID 0 and text '.Not Known' ahead of the staff names. With
		// plain byte ordering the leading dot sorts before names that start with letters or
		// digits, so that row comes first.
		Utils.FillComboByQuery(spinner_assign_to, "SELECT 0 AS ID,'.Not Known' AS Disp_Txt  UNION ALL SELECT Pk_PID as ID, Name As Disp_Txt FROM Staff_Master order by Disp_Txt", db, this);
		if (spinner_assign_to.getAdapter()!=null) {
			if (spinner_assign_to.getAdapter().getCount()>0) {
				spinner_assign_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						// getSelectedItemId returns a long; the cast to int keeps only the low 32
						// bits.
						assignTo = (int) spinner_assign_to.getSelectedItemId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});
				// The first onItemSelected arrives only after layout, so the current selection is
				// read now in case save is tapped first.
				assignTo = (int) spinner_assign_to.getSelectedItemId();
			}
		}

		spinner_task_type = (Spinner) findViewById(R.id.spinner_task_type);
		Utils.getTaskTypeCombo(spinner_task_type,db,this);
		if (spinner_task_type.getAdapter()!=null) {
			if (spinner_task_type.getAdapter().getCount()>0) {
				spinner_task_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						taskType = (int) spinner_task_type.getSelectedItemId();
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
				taskType = (int) spinner_task_type.getSelectedItemId();
			}
		}

		btn_save.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so colour changes stored in preferences meanwhile
		// take effect; a missing key gives 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt(
				"Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Pairs with onRestoreInstanceState so a pending image uri survives the activity being
		// recreated.
		outState.putParcelable("file_uri", fileUri);
	}

	/**
	 * Restoring store image uri after orientation change 
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/***
	 * Retrieving expenses by id
	 */
	private void GetExpenses() {
		// The loop overwrites the fields on each row, so with several rows only the last one's ids
		// and photo remain. parseInt throws on a non-numeric value, and a missing column makes
		// toString throw.
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getExpensesById(Utils.pk_pid)));
		if (arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {

				PK_PID = Integer.parseInt(arrayList.get(i).get("Pk_PID").toString());
				expense_id = Integer.parseInt(arrayList.get(i).get("Fk_Expense_ID").toString());
				proj_id = Integer.parseInt(arrayList.get(i).get("Proj_Id").toString());

				img_photo_taken
				.setImageBitmap(Utils.decodeImage(arrayList.get(i).get("Photo").toString()));
			}
		}
	}



	@Override	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_save://Clicking save button
			// Disabled so a second tap can't send the task twice while a request is pending; each
			// path that does not close the screen enables it again.
			btn_save.setEnabled(false);

			String detail = edt_exp_details.getText().toString();
			// Priority is the 1-based spinner position: position 0 gives "1" and position 2 gives
			// "3"; with nothing selected the position is -1, which gives "0".
			String priority = String.valueOf(sp_priority.getSelectedItemPosition() + 1);

			if (detail.isEmpty()) {
				Toast.makeText(this, "Detail can't be empty", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			}
			else if (priority.isEmpty()) {
				Toast.makeText(this, "Priority can't be empty", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			}
			else
			{
				ArrayList nameValuePairArrayList = new ArrayList<>();
				// The order is: trimmed database name, assignee id, the logged-in staff id (0 if
				// unset), "0", task type id, detail, priority, then "0".
				nameValuePairArrayList.add(Params.insertTaskParams(staffPreference.getString("db_name", "").trim(),
						"" + assignTo,
						"" + staffPreference.getInt("Staff_ID", 0),
						"0",
						"" + taskType,
						detail,
						priority,
						"0"));

				// Retrofit calls onResponse for any HTTP reply, error statuses included. Only a
				// successful reply closes the screen with RESULT_OK and "result" 525; an error
				// status or a transport failure keeps the screen open.
				Services.getInstance().insertMainTask(nameValuePairArrayList).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// Retrofit on Android delivers this on the main thread, so the toast and
						// button change are made directly.
						if (!response.isSuccessful()) {
							Toast.makeText(Add_Task_Activity.this, "Task Failed", Toast.LENGTH_LONG).show();
							btn_save.setEnabled(true);
							return;
						}
						Intent intent = new Intent();
						// The caller receives RESULT_OK together with the extra "result" set to
						// 525.
						intent.putExtra("result", 525);
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						Toast.makeText(Add_Task_Activity.this, "Task Failed", Toast.LENGTH_LONG).show();
						btn_save.setEnabled(true);
					}
				});
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {		
		// Back does not finish the screen directly; it hands off to Utils.ExitFromScreen with the
		// exit message, "YN" and true.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message), "YN", true);
	}

	/**
	 * A non-static inner class, so the background work can write the enclosing activity's Address
	 * field.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {

		String addressText;
		Context mContext;
		double mlattitude, mlongitude;
		boolean isStart;

		/**
		 * The text starts empty, so it is returned as "" when the geocoder finds nothing.
		 */
		public getAddress(Context applicationContext, double latitude, double longitude, boolean isStart) {
			addressText = "";
			this.mContext = applicationContext;
			this.mlattitude = latitude;
			this.mlongitude = longitude;
			this.isStart = isStart;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			//From latitude and longitude get address
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				// Asks for at most one match.
				List<Address> addresses = geocoder.getFromLocation(mlattitude, mlongitude, 1); //get address name by latitude and longitude

				if(addresses != null && addresses.size() > 0 ){
					Address address = addresses.get(0);
					if (address.getMaxAddressLineIndex() > 0) 
						addressText = address.getAddressLine(1) + address.getAddressLine(2);
					else
						addressText = "" + address.getAddressLine(0);
					// Strips every "null" produced by absent lines before trimming.
					addressText = addressText.replace("null", "");
					addressText = addressText.trim();
					Address = addressText;
				}


			} catch (IOException e) {
				e.printStackTrace();
				addressText = " " ;
			}
			  catch (IllegalArgumentException e) {
				e.printStackTrace();
    			addressText = " ";
    		}

			// onPostExecute ignores the returned text, so the Address field is the only lasting
			// effect.
			return addressText;
		}

		@Override
		protected void onPostExecute(String addressText) {
		}
	}


}
