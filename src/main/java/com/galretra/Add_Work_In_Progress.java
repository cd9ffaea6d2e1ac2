/*
 * Activity screen where the user files a site progress report. The user picks a project and a work
 * type, types a comment and optional extra text, and can attach a camera photo; on save this
 * becomes one row in the "Work_Prog" table. onCreate loads the spinners from the database, parses
 * a stored location string and starts the getAddress task, which fills strAddress in the
 * background. onResume applies preference-driven visibility, colours and the remembered project.
 * onClick checks the input, writes the row (updating instead when Utils.isFromEdit is 1), then
 * syncs with code "44" when online before finishing.
 */
package com.galretra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class Add_Work_In_Progress extends Activity implements View.OnClickListener {
	
	LinearLayout ext_layout,photo_layout;
	Context mcontext;
	/**
	 * get_loc is a comma-separated "type,latitude,longitude" string; loc_type keeps its first
	 * token, which is later prefixed to the saved latitude.
	 */
	String get_loc="",loc_type="";
	TextView txtTitle,tv_ext_lbl,tv_Photo;
	Spinner spinner_project,spinner_works,spinner_exp_type;
	private ImageView DisplayPhoto,img_photo_taken;
	/**
	 * Stays "" unless a photo was captured, so the Photo column is saved empty when there is no
	 * picture.
	 */
	String encoded_string = "";
	String decoded_string = "";
	String current_date;
	Calendar myCalendar = Calendar.getInstance();
	Button btn_save,edt_date;
	EditText edt_comment,edt_extra;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	RelativeLayout root,top_bar_layout;
	FrameLayout footer_bar_layout,imgPhoto;
	SharedPreferences.Editor sPrefEditor;
	String query="";
	/**
	 * Set only by onActivityResult after a successful camera capture; null means the report has no
	 * photo.
	 */
	Bitmap bmpPhoto=null;
	int width=0;
	int height=0;
	int image_quality=0;
	String date = "",comment ="";
	Help sHelp;
	StaffManagemenApplication application;
	Isconnected checkinternet;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private Uri fileUri; // file url to store image/video
	Display display;
	/**
	 * Both stay 0 unless a location string was parsed; 0/0 is treated everywhere as "no location".
	 */
	double latti, longi;
	int proj_id,swork_type;
	/**
	 * Request code passed to the camera intent and matched again in onActivityResult.
	 */
	private int SELECT_CAMERA = 102;
	String mCurrentPhotoPath;
	/**
	 * Written from the getAddress background thread; if the user saves before geocoding finishes,
	 * or there was no location string, it is still null and the Address column gets null.
	 */
	String strAddress;
	

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(Add_Work_In_Progress.this,"Add_Work_In_Progress"); // Track Screen
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_prog_screen);
		mcontext=this;
		display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		sHelp = new Help(getApplicationContext());
		application = (StaffManagemenApplication) this.getApplicationContext();
		db = application.getDbHelper();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = this.getSharedPreferences(
				"StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Add Site Live Reporting");
		image_quality=staffPreference.getInt("Image_Quality", 8);
		
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		imgPhoto = (FrameLayout) findViewById(R.id.imgPhoto);
		ext_layout=(LinearLayout) findViewById(R.id.ext_layout);
		photo_layout=(LinearLayout) findViewById(R.id.photo_layout);
		
		
		current_date=Utils.GetCurrentDateTime();
		img_photo_taken = (ImageView) findViewById(R.id.img_photo_taken);
		DisplayPhoto = (ImageView) findViewById(R.id.DisplayPhoto);
		btn_save = (Button) findViewById(R.id.btn_save);
		edt_date = (Button) findViewById(R.id.edt_date);
		edt_date.setText(current_date);
		
		edt_comment = (EditText) findViewById(R.id.edt_comment);
		// Caps the comment at 500 characters; single quotes are also stripped again from the saved
		// value.
		edt_comment.setFilters(new InputFilter[]{Utils.RistrictSingleQuates,new InputFilter.LengthFilter(500)});
		edt_extra = (EditText) findViewById(R.id.edt_extra);
		tv_ext_lbl=(TextView) findViewById(R.id.tv_ext_lbl);
		tv_Photo=(TextView) findViewById(R.id.tv_Photo);
		
		spinner_project = (Spinner) findViewById(R.id.spinner_project);
		spinner_works = (Spinner) findViewById(R.id.spinner_works);
		Utils.getHelpProjType(spinner_project,db,this);
		
		Utils.getSupervisorWorkType(spinner_works, db,this);
		
		
		spinner_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // Spinner Item Selected Listener
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Stores the chosen project id so onResume can reselect it through
				// FillComboBySelectedValue on the next visit.
				sPrefEditor.putInt("SLV_SITE_REPORT_PROJ_ID",(int) spinner_project.getSelectedItemId());
				sPrefEditor.commit();

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		
		// Without work types a report cannot be saved, so the screen shows a toast and calls
		// finish(); finish() does not return early, so the rest of onCreate still runs.
		if (spinner_works.getAdapter() != null && spinner_works.getAdapter().getCount() > 0) {
			spinner_works.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} else {
			Toast.makeText(Add_Work_In_Progress.this,"Some Dropdown value not found, download help again or contact your admin.",Toast.LENGTH_LONG).show();
			finish();
		}
		
		get_loc = Utils.getLocation_ByHirarchy(Add_Work_In_Progress.this);
		
		if(!get_loc.equals("")){
			// Tokens are read in order type, latitude, longitude; for example "T,12.5,77.6" gives
			// loc_type "T", latti 12.5 and longi 77.6, and starts reverse geocoding of that point.
			StringTokenizer st = new StringTokenizer(get_loc, ",");
			loc_type = st.nextToken();
			latti = Double.parseDouble(st.nextToken());
			longi = Double.parseDouble(st.nextToken());
			new getAddress(Add_Work_In_Progress.this, latti, longi).execute();
		}
		// Covers both an empty location string and a parsed 0/0; the final argument is true only
		// when the Site_Reporting_Loc_Comp preference is 1.
		if (latti == 0 && longi == 0) {
			if (staffPreference
					.getInt("Site_Reporting_Loc_Comp", 0) == 1) {
				Utils.CheckGPSInterNetStatus(Add_Work_In_Progress.this,
						getResources().getString(R.string.loc_off_off), latti,
						longi, true);
			} else {
				
				Utils.CheckGPSInterNetStatus(Add_Work_In_Progress.this,
						getResources().getString(R.string.loc_off_off), latti,
						longi, false);
			}
		}
		
		btn_save.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Photo and extra-field sections appear only when their preference equals 1; they are set
		// here so preference changes apply each time the screen returns.
		if (staffPreference
				.getInt("Work_Prog_Photo_Req", 0) == 1) {
			photo_layout.setVisibility(View.VISIBLE);
		} else {
			photo_layout.setVisibility(View.GONE);
		}
		
		if (staffPreference
				.getInt("Work_Prog_Ext_Req", 0) == 1) {
			ext_layout.setVisibility(View.VISIBLE);
			
			// A blank or whitespace-only label preference falls back to the text "Extra".
			if (staffPreference.getString("Work_Prog_Ext_Lbl", "")
					.trim().length() > 0) {
				tv_ext_lbl.setText(staffPreference.getString("Work_Prog_Ext_Lbl",""));
			} else {
				tv_ext_lbl.setText("Extra");
			}
		} else {
			ext_layout.setVisibility(View.GONE);
		}
		
		// Theme colours come from preferences, with 0 used when a key is missing.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));
		spinner_project.setSelection(Utils.FillComboBySelectedValue(spinner_project, staffPreference.getInt("SLV_SITE_REPORT_PROJ_ID",0),Add_Work_In_Progress.this));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(resultCode == RESULT_OK){
			// Loads the captured image into DisplayPhoto and hides the photo hint; exceptions and
			// OutOfMemoryError are caught, so a failed load leaves bmpPhoto unchanged.
			if (requestCode == SELECT_CAMERA) {
				try {
					bmpPhoto = Utils.setCameraCaptureBitmapToImage(this,
							DisplayPhoto);
					tv_Photo.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			
			
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps fileUri across activity recreation; onRestoreInstanceState reads it back under the
		// same key.
		outState.putParcelable("file_uri", fileUri);
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.imgPhoto:
			SelectPhotoDialog();
			break;

		case R.id.btn_save:
			// Disabled to block repeated saves; every validation failure re-enables it, and a
			// successful save ends the activity instead.
			btn_save.setEnabled(false);
			String save_date=Utils.GetCurrentDateTime();
			String comment = edt_comment.getText().toString();
			
			String extra = edt_extra.getText().toString();
			
			if (bmpPhoto != null) {
				// The bitmap is resized before encoding, so the stored string reflects the resized
				// image, not the full capture.
				encoded_string = Utils.encodeImage(Utils.ResizeImage(this,bmpPhoto));
			}
			proj_id = (int) spinner_project.getSelectedItemId();
			swork_type = (int) spinner_works.getSelectedItemId();
			// Only an exactly empty comment is rejected; text made only of spaces passes.
			if (comment.equals("")) {
				Toast.makeText(Add_Work_In_Progress.this,"Please Enter Comment!", Toast.LENGTH_LONG).show();
				btn_save.setEnabled(true);
			} else if (staffPreference.getInt("Site_Reporting_Loc_Comp", 0) == 1&& (latti == 0 && longi == 0)) {
				btn_save.setEnabled(true);
				Utils.CheckGPSInterNetStatus(Add_Work_In_Progress.this,getResources().getString(R.string.loc_off_off), latti,longi, true);
			} else{

				ContentValues cv_sync_data = new ContentValues();

				// Lat is stored as loc_type joined to the latitude, for example "T" and 12.5 give
				// "T12.5", while Long stays numeric; Sync 0 marks the row as not yet uploaded.
				cv_sync_data.put("date_time" ,Utils.GetDateInEncientFormat(save_date));
				cv_sync_data.put("Staff_ID" ,staffPreference.getInt("Staff_ID", 0));
				cv_sync_data.put("Comment" ,comment.replace("'", ""));
				cv_sync_data.put("Photo" ,encoded_string);
				cv_sync_data.put("Project_ID" ,proj_id);
				cv_sync_data.put("Extra" ,extra.replace("'", ""));
				cv_sync_data.put("Lat" ,loc_type+latti);
				cv_sync_data.put("Long" ,longi);
				cv_sync_data.put("Sync" ,0);
				cv_sync_data.put("swork_type",swork_type);
				cv_sync_data.put("Address", strAddress);
				
				// In edit mode the existing row with key Utils.pk_pid is overwritten instead of a
				// new row being inserted.
				if(Utils.isFromEdit == 1){
					db.UpdateDataById("Work_Prog", Utils.pk_pid, cv_sync_data);
				}
				else{
					db.InsertData("Work_Prog", cv_sync_data);
				}
				
				// Online, the screen closes only in the Sync_Data callback; offline it closes at
				// once and the row keeps Sync 0.
				if (checkinternet.isConnected()) {
					new Sync_Data(Add_Work_In_Progress.this,"44",new OnTaskCompleted() {
						@Override
						public void onTaskCompleted(String result) {
							Utils.FinishAcivity(Add_Work_In_Progress.this);
						}
					}).execute();

				} else {
					Utils.FinishAcivity(Add_Work_In_Progress.this);
				}
				
			}

			break;

		default:
			break;
		}

	}
	
	/**
	 * Any exception from launching the camera is only logged, so the tap then does nothing
	 * visible.
	 */
	private void SelectPhotoDialog() {
		try {
			Utils.CameraIntent(mcontext,SELECT_CAMERA);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * returning image / video
	 */
	public static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}
	
	/**
	 * Returns a file named Utils.image_name inside a "GalreTra_Temp" folder under the public
	 * Pictures directory, or null when that folder cannot be created.
	 */
	public static File getOutputMediaFile(int type) {
		File mediaFile;
		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"GalreTra_Temp");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("GalreTra_Temp",
						"Oops! Failed create GalreTra_Temp directory");
				return null;
			}
		}
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ Utils.image_name);
		return mediaFile;
	}
	
	/**
	 * Reverse-geocodes one coordinate pair and writes the result into the outer strAddress;
	 * onPostExecute does nothing with the returned value.
	 */
	public class getAddress extends AsyncTask<Void, Void, String> {
		double mlattitude;
		double mlongitude;
		Context mContext;
		String addressText = "";

		public getAddress(Context context, double lati, double longi) {
			mContext = context;
			mlattitude = lati;
			mlongitude = longi;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {

			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				List<android.location.Address> addrs = geocoder
						.getFromLocation(mlattitude, mlongitude, 1);

				if (addrs != null && addrs.size() > 0) {
					android.location.Address Address = addrs.get(0);
					if (Address.getMaxAddressLineIndex() > 0) {
						addressText = (String) (Address
								.getAddressLine(1) + Address
								.getAddressLine(2));

					} else {
						addressText = "" + Address.getAddressLine(0);
					}
					addressText = addressText.replace("null", "").trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
				addressText = " ";
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				addressText = " ";
			}
			
			strAddress = addressText;
			Log.e("work progress", strAddress);
			return addressText;
		}

		@Override
		protected void onPostExecute(String addressText) {
		
		}
	}
}
