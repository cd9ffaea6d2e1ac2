/*
 * Shows one staff member's profile and permission settings for editing, and sends the edited
 * values back to a web service. onCreate binds the views and fills the department, designation and
 * headquarter spinners from local queries. When online it then posts the staff id and the stored
 * db_name to fetch the record. Rows that reach onAsyncTaskFinished are kept in arrayList and
 * copied into the form by init_Layout, while onCheckedChanged keeps dependent boxes enabled only
 * while their parent box is ticked. The sync button runs SaveProfileTask, which reads every field
 * back into one JSON object, posts it, and reports success when the reply contains "200".
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.InputFilterMinMax;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the click listener, the checked-change listener and the receiver of both
 * fetch callbacks, so every handler reads and writes the same view fields declared below.
 */
public class Edit_Staff_Profile_Activity extends Activity implements View.OnClickListener, OnTaskCompleted,
		CompoundButton.OnCheckedChangeListener, MyAsyncTask {

	TextView txtTitle;
	/**
	 * Opened in onCreate from the StaffMngrData preferences. It supplies db_name for both the
	 * fetch and the save, and the theme colours applied in onResume.
	 */
	SharedPreferences staffPreference;
	RelativeLayout root, top_bar_layout;
	Isconnected checkinternet;
	DatabaseHandler db;
	private StaffManagemenApplication application;
	FrameLayout footer_bar_layout;
	Button btn_Refresh, btn_sync_profile;
	LinearLayout admin_content_layout, l14, l16, l18, l22;
	TextView tv_record_not_found, text1, tv_Regid, tv_RegDate, tv_LeaveOn, txt_product_type, txt_product_details;
	TextView txtCollectionphoto, txtExpencephoto, txtVisitphoto, txtSitephoto,txtphotoreq;
	/**
	 * The first five spinners are restored by init_Layout and read back by SaveProfileTask;
	 * spinner_leaveon is never bound.
	 */
	Spinner spinner_staff_type, spinner_dept, spinner_desig, spinner_head_quater, spinner_active, spinner_leaveon;
	private Bundle extra;
	/**
	 * staffId stays 0 when the intent carries no extras. It is sent as Pk_PID in both the fetch
	 * and the save, and is shown in text1.
	 */
	int staffId = 0, status, Fk_Reg_ID = 0;
	/**
	 * Null until onAsyncTaskFinished assigns the fetched rows. init_Layout only reads the first
	 * row and treats null or empty as "record not found".
	 */
	private ArrayList<Map<String, String>> arrayList;
	ScrollView scrollView1;
	/**
	 * The two hour boxes carry a 0 to 24 input filter and a cross-check watcher set up in
	 * onCreate; empty boxes are sent as 0 on save.
	 */
	EditText edt_Leave_Dates, edt_Holidays, edt_LocFrmTime, edt_LocUpToTime;
	EditText edt_username, edt_password, edt_Name, edt_emp_id, edt_Mobile1, edt_Mobile2, edt_email_id, edt_per_km_rs,txt_mobile;
	EditText txt_work_prog_alert_time;
	String staff_name = "";
	CheckBox chk_Tour_Req, chk_Tour_Photo_Req, chk_No_Loc_Alert, chk_Visit_Req, chk_Visit_Photo_Req, chk_Wip_Req;
	CheckBox chk_Wip_Photo_Req, chk_Coll_Req, chk_Coll_Photo_Req, chk_Sales_Req, chk_Exp_Req, chk_kmreading,chk_tab_other_req,chk_tab_report_req,
			chk_Exp_Photo_Req, chk_Leave_Req, chk_MyNote_Req, chk_MyWork_Req, chk_PendCalls_Req, chk_PendCollec_Req;
	CheckBox chk_News_Req, chk_Msg_Req, chk_Comp_Req, chk_Future_Tour_Req, chk_View_Party_Req, chk_Pros_Client_Req, chk_tab_extra_req,
			chk_Change_Request_Req, chk_Bulk_Sms_Req, chk_autosync_Req, chk_Loc_Not_Found_Req, chk_Loc_Req, chk_work_prog_alert_req,chk_dynamic_form_show,chk_dynamic_form_setup,
			chk_Call_Staff_Req, chk_Future_Leave_Req,chk_tour_se_alert,chk_Item_List_Req,chk_Order_Taking_Req,chk_Print_Req,chk_Print_In_Collec_Req,chk_Print_In_Order_Req,
			chk_Disp_Admin_Tab;
	CheckBox chk_stocktaking_req, chk_staffatendenceg_req, chk_material_req, chk_coll_alert_req,
	chk_appiedtour_Req,chk_delivery_req,chk_gift_req,chk_sales_req,chk_presentation_req,
	chk_Send_News_Req, chk_Send_Msg_Req, chk_Send_Route_Req, chk_Send_Complain_Req, chk_Handover_Comp_Req, chk_Leave_Approval_Req,
			chk_Approve_Exp_Req, chk_View_Staff_Loc_Req, chk_View_Staff_Route_Req, chk_Edit_Staff_Profile_Req,chk_salescomm_Req,chk_Coll_comm_Req,
			chk_Loc_Comp_Req, chk_View_My_Profile, chk_visit_analysis,chk_tour_start_dialog_req,chk_tour_daily_allowance_req,chk_materialrequest_req;  
	RadioButton radio0, radio1;
	/**
	 * Day names for the Leave On picker; their order fixes the day numbers written by showDialog,
	 * with Sunday at index 0.
	 */
	final CharSequence[] items = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	/**
	 * Index i mirrors items[i]. The multi-choice listener sets it, and the OK handler turns each
	 * true index into day number i + 1 and clears it.
	 */
	boolean[] itemsChecked = new boolean[items.length];
	/**
	 * response is written by SaveProfileTask in the background and tested in its onPostExecute. It
	 * starts empty. desig_query is reused for the headquarter query in onCreate.
	 */
	String response = "", dept_query = "", desig_query = "";
	String strMsg = "";
	String regexStr = "^[0-9]{10}$";
	/**
	 * Stays true until init_Layout first finishes. Both hour watchers test it, so filling the
	 * hours from the fetched record raises no toast.
	 */
	boolean loading = true;

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the start to Google Analytics and logs a screen-open event under this activity's
		// name; onStop reports the matching stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Edit_Staff_Profile_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_staff_activity_screen);
		// If the extras are missing, staff_name keeps "" and staffId keeps 0. In that case the
		// fetch asks for Pk_PID 0.
		extra = getIntent().getExtras();
		if (extra != null) {
			staff_name = extra.getString("staff_name");
			staffId = extra.getInt("staffId");
		}
		checkinternet = new Isconnected(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Mode 0 is Context.MODE_PRIVATE. The same preference file also provides the colours used
		// in onResume.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		txt_product_type = (TextView) findViewById(R.id.txt_product_type);
		txt_product_details = (TextView) findViewById(R.id.txt_product_details);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		// The title is built from the name passed in the intent, not from the fetched record.
		// init_Layout also writes this name into edt_Name.
		txtTitle.setText(staff_name + "'s Profile");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		btn_Refresh = (Button) findViewById(R.id.btn_Refresh);
		btn_sync_profile = (Button) findViewById(R.id.btn_sync_profile);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		text1 = (TextView) findViewById(R.id.text1);
		tv_record_not_found = (TextView) findViewById(R.id.tv_record_not_found);
		tv_Regid = (TextView) findViewById(R.id.tv_Regid);
		tv_RegDate = (TextView) findViewById(R.id.tv_RegDate);
		tv_LeaveOn = (TextView) findViewById(R.id.tv_LeaveOn);
		edt_Leave_Dates = (EditText) findViewById(R.id.edt_Leave_Dates);
		edt_Holidays = (EditText) findViewById(R.id.edt_Holidays);
		edt_LocFrmTime = (EditText) findViewById(R.id.edt_LocFrmTime);
		// setFilters replaces any filters declared in the layout, so InputFilterMinMax with bounds
		// "0" and "24" is the only filter on each hour box.
		edt_LocFrmTime.setFilters(new InputFilter[] { new InputFilterMinMax("0", "24") });
		edt_LocUpToTime = (EditText) findViewById(R.id.edt_LocUpToTime);
		edt_LocUpToTime.setFilters(new InputFilter[] { new InputFilterMinMax("0", "24") });

		txt_mobile = (EditText) findViewById(R.id.txt_mobile);			
		txtphotoreq = (TextView) findViewById(R.id.txtphotoreq);
		txtVisitphoto = (TextView) findViewById(R.id.txtVisitphoto);
		txtSitephoto = (TextView) findViewById(R.id.txtSitephoto);
		txtCollectionphoto = (TextView) findViewById(R.id.txtCollectionphoto);
		txtExpencephoto = (TextView) findViewById(R.id.txtExpencephoto);
		chk_salescomm_Req = (CheckBox) findViewById(R.id.chk_salescomm_Req);
		chk_Coll_comm_Req = (CheckBox) findViewById(R.id.chk_Coll_comm_Req);
		chk_stocktaking_req = (CheckBox) findViewById(R.id.chk_stocktaking_req);
		chk_staffatendenceg_req = (CheckBox) findViewById(R.id.chk_staffatendenceg_req);
		chk_material_req = (CheckBox) findViewById(R.id.chk_material_req);
		chk_coll_alert_req = (CheckBox) findViewById(R.id.chk_coll_alert_req);
		chk_appiedtour_Req = (CheckBox) findViewById(R.id.chk_appiedtour_Req);
		chk_autosync_Req = (CheckBox) findViewById(R.id.chk_autosync_Req);
		chk_materialrequest_req = (CheckBox) findViewById(R.id.chk_materialrequest_req);
		chk_delivery_req = (CheckBox) findViewById(R.id.chk_delivery_req);
		chk_gift_req = (CheckBox) findViewById(R.id.chk_gift_req);
		chk_sales_req = (CheckBox) findViewById(R.id.chk_sales_req);
		chk_presentation_req = (CheckBox) findViewById(R.id.chk_presentation_req);
		edt_LocFrmTime.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Warns without blocking input when From is not below Upto, and an empty Upto counts
			// as 0. For example, From 18 with Upto 9 gives 18 >= 9 and a toast, while From 9 with
			// Upto 18 passes. No warning is shown while loading is true.
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0
						&& Integer.parseInt(s.toString()) >= (edt_LocUpToTime.getText().toString().length() > 0 ? Integer
								.parseInt(edt_LocUpToTime.getText().toString()) : 0) && !loading) {
					Toast.makeText(Edit_Staff_Profile_Activity.this, "From Time must be less then Upto Time!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		edt_LocUpToTime.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Mirror of the From check. Upto 8 with From 10 gives 8 <= 10 and a toast. An empty
			// From counts as 0, so Upto 0 also warns. The typed text is kept either way, and
			// SaveProfileTask sends whatever is entered.
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0
						&& Integer.parseInt(s.toString()) <= (edt_LocFrmTime.getText().toString().length() > 0 ? Integer
								.parseInt(edt_LocFrmTime.getText().toString()) : 0) && !loading) {
					Toast.makeText(Edit_Staff_Profile_Activity.this, "Upto Time must be greater then From Time!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_Name = (EditText) findViewById(R.id.edt_Name);
		edt_emp_id = (EditText) findViewById(R.id.edt_emp_id);
		edt_Mobile1 = (EditText) findViewById(R.id.edt_Mobile1);
		edt_Mobile2 = (EditText) findViewById(R.id.edt_Mobile2);
		edt_email_id = (EditText) findViewById(R.id.edt_email_id);
		edt_per_km_rs = (EditText) findViewById(R.id.edt_per_km_rs);
		l14 = (LinearLayout) findViewById(R.id.l14);
		l16 = (LinearLayout) findViewById(R.id.l16);
		l18 = (LinearLayout) findViewById(R.id.l18);
		l22 = (LinearLayout) findViewById(R.id.l22);
		admin_content_layout = (LinearLayout) findViewById(R.id.admin_content_layout);
		chk_tab_extra_req = (CheckBox) findViewById(R.id.chk_tab_extra_req);
		chk_tab_other_req = (CheckBox) findViewById(R.id.chk_tab_other_req);
		chk_tab_report_req = (CheckBox) findViewById(R.id.chk_tab_report_req);
		chk_dynamic_form_show = (CheckBox) findViewById(R.id.chk_dynamic_form_show);
		chk_dynamic_form_setup = (CheckBox) findViewById(R.id.chk_dynamic_form_setup);
		chk_tour_daily_allowance_req =(CheckBox) findViewById(R.id.chk_tour_daily_allowance_req);
		chk_tour_start_dialog_req =(CheckBox) findViewById(R.id.chk_tour_start_dialog_req);
		chk_Tour_Req = (CheckBox) findViewById(R.id.chk_Tour_Req);
		chk_Tour_Photo_Req = (CheckBox) findViewById(R.id.chk_Tour_Photo_Req);
		chk_Visit_Req = (CheckBox) findViewById(R.id.chk_Visit_Req);
		chk_Visit_Photo_Req = (CheckBox) findViewById(R.id.chk_Visit_Photo_Req);
		chk_Wip_Req = (CheckBox) findViewById(R.id.chk_Wip_Req);
		chk_Wip_Photo_Req = (CheckBox) findViewById(R.id.chk_Wip_Photo_Req);
		chk_Coll_Req = (CheckBox) findViewById(R.id.chk_Coll_Req);
		chk_Coll_Photo_Req = (CheckBox) findViewById(R.id.chk_Coll_Photo_Req);
		chk_Sales_Req = (CheckBox) findViewById(R.id.chk_Sales_Req);
		chk_Exp_Req = (CheckBox) findViewById(R.id.chk_Exp_Req);
		chk_Exp_Photo_Req = (CheckBox) findViewById(R.id.chk_Exp_Photo_Req);
		chk_Leave_Req = (CheckBox) findViewById(R.id.chk_Leave_Req);
		chk_MyNote_Req = (CheckBox) findViewById(R.id.chk_MyNote_Req);
		chk_MyWork_Req = (CheckBox) findViewById(R.id.chk_MyWork_Req);
		chk_PendCalls_Req = (CheckBox) findViewById(R.id.chk_PendCalls_Req);
		chk_PendCollec_Req = (CheckBox) findViewById(R.id.chk_PendCollec_Req);
		chk_News_Req = (CheckBox) findViewById(R.id.chk_News_Req);
		chk_Msg_Req = (CheckBox) findViewById(R.id.chk_Msg_Req);
		chk_Comp_Req = (CheckBox) findViewById(R.id.chk_Comp_Req);
		chk_Future_Tour_Req = (CheckBox) findViewById(R.id.chk_Future_Tour_Req);
		chk_View_Party_Req = (CheckBox) findViewById(R.id.chk_View_Party_Req);
		chk_Pros_Client_Req = (CheckBox) findViewById(R.id.chk_Pros_Client_Req);
		chk_Change_Request_Req = (CheckBox) findViewById(R.id.chk_Change_Request_Req);
		chk_Bulk_Sms_Req = (CheckBox) findViewById(R.id.chk_Bulk_Sms_Req);
		chk_Loc_Not_Found_Req = (CheckBox) findViewById(R.id.chk_Loc_Not_Found_Req);
		chk_Loc_Req = (CheckBox) findViewById(R.id.chk_Loc_Req);
		chk_Call_Staff_Req = (CheckBox) findViewById(R.id.chk_Call_Staff_Req);
		chk_Future_Leave_Req = (CheckBox) findViewById(R.id.chk_Future_Leave_Req);

		chk_Disp_Admin_Tab = (CheckBox) findViewById(R.id.chk_Disp_Admin_Tab);
		chk_Send_News_Req = (CheckBox) findViewById(R.id.chk_Send_News_Req);
		chk_Bulk_Sms_Req = (CheckBox) findViewById(R.id.chk_Bulk_Sms_Req);
		chk_Send_Route_Req = (CheckBox) findViewById(R.id.chk_Send_Route_Req);
		chk_Send_Complain_Req = (CheckBox) findViewById(R.id.chk_Send_Complain_Req);
		chk_Handover_Comp_Req = (CheckBox) findViewById(R.id.chk_Handover_Comp_Req);
		chk_Leave_Approval_Req = (CheckBox) findViewById(R.id.chk_Leave_Approval_Req);
		chk_Approve_Exp_Req = (CheckBox) findViewById(R.id.chk_Approve_Exp_Req);
		chk_View_Staff_Loc_Req = (CheckBox) findViewById(R.id.chk_View_Staff_Loc_Req);
		chk_View_Staff_Route_Req = (CheckBox) findViewById(R.id.chk_View_Staff_Route_Req);
		chk_Edit_Staff_Profile_Req = (CheckBox) findViewById(R.id.chk_Edit_Staff_Profile_Req);
		chk_Send_Msg_Req = (CheckBox) findViewById(R.id.chk_Send_Msg_Req);
		chk_kmreading = (CheckBox) findViewById(R.id.chk_kmreading);
		chk_Item_List_Req = (CheckBox) findViewById(R.id.chk_Item_List_Req);
		chk_Order_Taking_Req = (CheckBox) findViewById(R.id.chk_Order_Taking_Req);
		chk_Print_Req = (CheckBox) findViewById(R.id.chk_Print_Req);
		chk_Print_In_Collec_Req = (CheckBox) findViewById(R.id.chk_Print_In_Collec_Req);
		chk_Print_In_Order_Req = (CheckBox) findViewById(R.id.chk_Print_In_Order_Req);
		chk_Loc_Comp_Req = (CheckBox) findViewById(R.id.chk_Loc_Comp_Req);
		chk_View_My_Profile = (CheckBox) findViewById(R.id.chk_View_My_Profile);
		chk_No_Loc_Alert = (CheckBox) findViewById(R.id.chk_No_Loc_Alert);
		chk_visit_analysis = (CheckBox) findViewById(R.id.chk_visit_analysis);
		chk_tour_se_alert = (CheckBox) findViewById(R.id.chk_tour_se_alert);
		chk_work_prog_alert_req = (CheckBox) findViewById(R.id.chk_work_prog_alert_req);
		txt_work_prog_alert_time = (EditText) findViewById(R.id.txt_work_prog_alert_time);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);

		spinner_active = (Spinner) findViewById(R.id.spinner_active);

		spinner_staff_type = (Spinner) findViewById(R.id.spinner_staff_type);
		spinner_dept = (Spinner) findViewById(R.id.spinner_dept);
		// The department and designation spinners are filled from local tables before the fetch
		// starts. init_Layout later picks positions in these spinners from the fetched ids, which
		// needs the adapters to be in place.
		dept_query = "Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
		Utils.FillComboByQuery(spinner_dept, dept_query, db, this);
		spinner_desig = (Spinner) findViewById(R.id.spinner_desig);
		desig_query = "Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
		Utils.FillComboByQuery(spinner_desig, desig_query, db, this);
		spinner_head_quater = (Spinner) findViewById(R.id.spinner_head_quater);
		// desig_query is reused here for the headquarter list. It takes the HelpSub rows for the
		// fixed HelpID that are marked Active = 1, ordered by name.
		desig_query = "Select SHelpID as ID,HName as Disp_Txt from HelpSub where HelpID = 29 AND Active = 1 order by HName";
		Utils.FillComboByQuery(spinner_head_quater, desig_query, db, this);

		// The fetch runs only when online. Otherwise a network error dialog is shown and no data
		// is loaded; pressing Refresh then finds arrayList null and shows the not-found message.
		if (checkinternet.isConnected()) {
			JSONObject jsonObj = new JSONObject();
			try {
				// The request body holds the trimmed company database name from preferences and
				// the staff id as Pk_PID. A JSONException here only prints its trace, and the
				// request still goes out with whatever was put.
				jsonObj.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObj.put("Pk_PID", staffId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(this,
					"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_staff_detail_by_id", jsonObj, this)
					.execute();
		} else {
			Utils.CommanDialog(this, this.getString(R.string.network_error), "Network Error", false);
		}

		// Only these nine boxes get the checked-change listener. Other dependent pairs, such as
		// Sales and sales commission, are linked only inside init_Layout. Once attached, any
		// setChecked in init_Layout that changes a box's state also runs onCheckedChanged.
		chk_Tour_Req.setOnCheckedChangeListener(this);
		chk_Coll_Req.setOnCheckedChangeListener(this);
		chk_Visit_Req.setOnCheckedChangeListener(this);
		chk_Wip_Req.setOnCheckedChangeListener(this);
		chk_Exp_Req.setOnCheckedChangeListener(this);
		chk_Disp_Admin_Tab.setOnCheckedChangeListener(this);
		chk_tab_extra_req.setOnCheckedChangeListener(this);
		chk_tab_other_req.setOnCheckedChangeListener(this);
		chk_tab_report_req.setOnCheckedChangeListener(this);
		
		btn_sync_profile.setOnClickListener(this);
		btn_Refresh.setOnClickListener(this);
		tv_LeaveOn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the theme colours stored in preferences each time the screen returns, using 0
		// for any missing key.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Lets the framework finish the activity, then hands it to Utils.FinishAcivity.
		super.onBackPressed();
		Utils.FinishAcivity(this);
	}

	@Override
	public void onTaskCompleted(String response) {
        // The response string is ignored and the form is re-rendered from arrayList. It therefore
        // shows only what onAsyncTaskFinished stored earlier, or the not-found message when
        // nothing is stored.
        init_Layout();
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_sync_profile:

			// Saving needs a connection. Offline, the form keeps its edits and only a connection
			// error dialog is shown.
			if (checkinternet.isConnected()) {
				new SaveProfileTask().execute();
			} else {
				Utils.CommanDialog(this, this.getString(R.string.network_error), "Connection Error", false);
			}
			break;
		case R.id.btn_Refresh:
			// Re-renders from the last fetched rows without a new request, which overwrites
			// unsaved edits. Because loading is already false by now, the hour watchers may toast
			// while the hours are being reset.
			init_Layout();
			break;
		case R.id.tv_LeaveOn:
			// Opens the day picker, whose OK button overwrites tv_LeaveOn.
			showDialog();
			break;
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each parent box gates its photo box. Unticking the parent unticks and disables the
		// child; ticking the parent re-enables the child without ticking it. The Visit, Site,
		// Collection and Expense branches also set the matching YES/NO label, and the Visit branch
		// enables or disables both entry-type radios.
		switch (buttonView.getId()) {
		case R.id.chk_Tour_Req:
			if (isChecked) {
				chk_Tour_Photo_Req.setEnabled(true);
			} else {
				chk_Tour_Photo_Req.setChecked(false);
				chk_Tour_Photo_Req.setEnabled(false);
			}
			break;
		case R.id.chk_Visit_Req:
			if (isChecked) {
				radio0.setEnabled(true);
				radio1.setEnabled(true);
				chk_Visit_Photo_Req.setEnabled(true);
				txtVisitphoto.setText("YES");
			} else {
				radio0.setEnabled(false);
				radio1.setEnabled(false);
				chk_Visit_Photo_Req.setChecked(false);
				chk_Visit_Photo_Req.setEnabled(false);
				txtVisitphoto.setText("NO");
			}
			break;
		case R.id.chk_Wip_Req:
			if (isChecked) {
				chk_Wip_Photo_Req.setEnabled(true);
				txtSitephoto.setText("YES");
			} else {
				chk_Wip_Photo_Req.setChecked(false);
				chk_Wip_Photo_Req.setEnabled(false);
				txtSitephoto.setText("NO");
			}
			break;
		case R.id.chk_Coll_Req:
			if (isChecked) {
				chk_Coll_Photo_Req.setEnabled(true);
				txtCollectionphoto.setText("YES");
			} else {
				chk_Coll_Photo_Req.setChecked(false);
				chk_Coll_Photo_Req.setEnabled(false);
				txtCollectionphoto.setText("NO");
			}
			break;
		case R.id.chk_Exp_Req:
			if (isChecked) {
				chk_Exp_Photo_Req.setEnabled(true);
				txtExpencephoto.setText("YES");
			} else {
				chk_Exp_Photo_Req.setChecked(false);
				chk_Exp_Photo_Req.setEnabled(false);
				txtExpencephoto.setText("NO");
			}
			break;
		case R.id.chk_tab_extra_req:
			if (isChecked) {
				chk_tab_extra_req.setEnabled(true);
			} else {
				chk_tab_extra_req.setChecked(false);
				chk_tab_extra_req.setEnabled(true);
			}
			break;
		case R.id.chk_tab_other_req:
			if (isChecked) {
				chk_tab_other_req.setEnabled(true);
			} else {
				chk_tab_other_req.setChecked(false);
				chk_tab_other_req.setEnabled(true);
			}
			break;
		case R.id.chk_tab_report_req:
			if (isChecked) {
				chk_tab_report_req.setEnabled(true);
			} else {
				chk_tab_report_req.setChecked(false);
				chk_tab_report_req.setEnabled(true);
			}
			break;
		// The admin tab gates ten admin rights. When it is unticked they are first disabled and
		// then unticked. chk_Send_Msg_Req is not in this group and stays editable.
		case R.id.chk_Disp_Admin_Tab:
			if (isChecked) {
				chk_Send_News_Req.setEnabled(true);
				chk_Bulk_Sms_Req.setEnabled(true);
				chk_Send_Route_Req.setEnabled(true);
				chk_Send_Complain_Req.setEnabled(true);
				chk_Handover_Comp_Req.setEnabled(true);
				chk_Leave_Approval_Req.setEnabled(true);
				chk_Approve_Exp_Req.setEnabled(true);
				chk_View_Staff_Loc_Req.setEnabled(true);
				chk_View_Staff_Route_Req.setEnabled(true);
				chk_Edit_Staff_Profile_Req.setEnabled(true);
			} else {
				chk_Send_News_Req.setEnabled(false);
				chk_Bulk_Sms_Req.setEnabled(false);
				chk_Send_Route_Req.setEnabled(false);
				chk_Send_Complain_Req.setEnabled(false);
				chk_Handover_Comp_Req.setEnabled(false);
				chk_Leave_Approval_Req.setEnabled(false);
				chk_Approve_Exp_Req.setEnabled(false);
				chk_View_Staff_Loc_Req.setEnabled(false);
				chk_View_Staff_Route_Req.setEnabled(false);
				chk_Edit_Staff_Profile_Req.setEnabled(false);
				
				chk_Send_News_Req.setChecked(false);
				chk_Bulk_Sms_Req.setChecked(false);
				chk_Send_Route_Req.setChecked(false);
				chk_Send_Complain_Req.setChecked(false);
				chk_Handover_Comp_Req.setChecked(false);
				chk_Leave_Approval_Req.setChecked(false);
				chk_Approve_Exp_Req.setChecked(false);
				chk_View_Staff_Loc_Req.setChecked(false);
				chk_View_Staff_Route_Req.setChecked(false);
				chk_Edit_Staff_Profile_Req.setChecked(false);
			}
			break;
		}
	}

	private void init_Layout() {
		// Copies the first fetched row into the form: text fields directly, numeric fields via
		// parseInt, and flags by comparing with "1". Every key read here must be present with a
		// non-null value, because a missing key makes equals or parseInt throw.
		if (arrayList != null && arrayList.size() > 0) {

			tv_record_not_found.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			text1.setText(staffId + "");
			edt_Name.setText(staff_name);
			edt_emp_id.setText(arrayList.get(0).get("Emp_ID"));
			tv_Regid.setText(arrayList.get(0).get("Fk_Reg_ID"));
			// Reformats the registration date from month-first to day-first with the same time
			// part. The parsing of the pattern is left to Utils.GetFormatedDate.
			tv_RegDate.setText(Utils.GetFormatedDate(arrayList.get(0).get("Reg_Date"), "MM/dd/yyyy hh:mm:ss aa",
					"dd/MM/yyyy hh:mm:ss aa"));
			edt_Mobile1.setText(arrayList.get(0).get("MobileNo1"));
			edt_Mobile2.setText(arrayList.get(0).get("MobileNo2"));
			edt_Leave_Dates.setText(arrayList.get(0).get("Leave_Dates"));
			edt_Holidays.setText(arrayList.get(0).get("Holidays"));

			// Active is used directly as a spinner position, and Staff_Type as position + 1. For
			// example, Staff_Type "2" selects position 1, and SaveProfileTask sends position + 1
			// back, which is 2 again.
			int active = Integer.parseInt(arrayList.get(0).get("Active"));
			spinner_active.setSelection(active);
			int staff_type = Integer.parseInt(arrayList.get(0).get("Staff_Type"));
			spinner_staff_type.setSelection(staff_type - 1);
			int dept = Integer.parseInt(arrayList.get(0).get("Department"));
			// Department, designation and headquarter ids are turned into positions by
			// Utils.FillComboBySelectedValue against the adapters filled in onCreate.
			spinner_dept.setSelection(Utils.FillComboBySelectedValue(spinner_dept, dept, this));
			int desig = Integer.parseInt(arrayList.get(0).get("Designation"));
			spinner_desig.setSelection(Utils.FillComboBySelectedValue(spinner_desig, desig, this));
			int headquarter = Integer.parseInt(arrayList.get(0).get("Head_Quaterid"));
			spinner_head_quater.setSelection(Utils.FillComboBySelectedValue(spinner_head_quater, headquarter, this));

			edt_username.setText(arrayList.get(0).get("user_name"));
			edt_password.setText(arrayList.get(0).get("password"));
			edt_email_id.setText(arrayList.get(0).get("Email_ID"));
			edt_per_km_rs.setText(arrayList.get(0).get("per_km_rs"));

			// The parent flag is applied before its photo flag. If the listener is attached and
			// unticks the photo box when the parent goes off, the photo flag's own value is
			// written afterwards and stays.
			if (arrayList.get(0).get("Tour_Req").equals("1")) {
				chk_Tour_Req.setChecked(true);
				chk_Tour_Photo_Req.setEnabled(true);
				txtphotoreq.setText("YES");
			} else {
				chk_Tour_Req.setChecked(false);
				chk_Tour_Photo_Req.setEnabled(false);
				txtphotoreq.setText("NO");
			}
			// The label is written a second time here, so txtphotoreq ends up showing the photo
			// flag rather than Tour_Req. The Visit, Site, Collection and Expense labels below
			// follow the same pattern.
			if (arrayList.get(0).get("Tour_Photo_Req").equals("1")) {
				chk_Tour_Photo_Req.setChecked(true);
				txtphotoreq.setText("YES");
			} else {
				chk_Tour_Photo_Req.setChecked(false);
				txtphotoreq.setText("NO");
			}

			// equalsIgnoreCase and equals give the same result against "1", so the mixed use in
			// this method has no effect on which boxes get ticked.
			if (arrayList.get(0).get("Sales_Comm_Per_Req").equalsIgnoreCase("1")) {
				chk_salescomm_Req.setChecked(true);
			} else {
				chk_salescomm_Req.setChecked(false);
			}

			if (arrayList.get(0).get("Collection_Comm_Per_Req").equalsIgnoreCase("1")) {
				chk_Coll_comm_Req.setChecked(true);
			} else {
				chk_Coll_comm_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Stock_Taking_Req").equalsIgnoreCase("1")) {
				chk_stocktaking_req.setChecked(true);
			} else {
				chk_stocktaking_req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Site_Staff_Attendence_Req").equalsIgnoreCase("1")) {
				chk_staffatendenceg_req.setChecked(true);
			} else {
				chk_staffatendenceg_req.setChecked(false);
			}
			
			if (arrayList.get(0).get("SMS_On_Collection_HO").equalsIgnoreCase("1")) {
				chk_coll_alert_req.setChecked(true);
			} else {
				chk_coll_alert_req.setChecked(false);
			}
			
			txt_mobile.setText(arrayList.get(0).get("SMS_On_Collection_HO_Mob"));
			
			if (arrayList.get(0).get("Auto_Sync_On_Save").equalsIgnoreCase("1")) {
				chk_autosync_Req.setChecked(true);
			} else {
				chk_autosync_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Material_Movement_Req").equalsIgnoreCase("1")) {
				chk_material_req.setChecked(true);
			} else {
				chk_material_req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Visit_Req").equals("1")) {
				chk_Visit_Req.setChecked(true);
				chk_Visit_Photo_Req.setEnabled(true);
				txtVisitphoto.setText("YES");
			} else {
				chk_Visit_Req.setChecked(false);
				chk_Visit_Photo_Req.setEnabled(false);
				txtVisitphoto.setText("NO");
			}

			// Visit_Entry_Type "1" ticks radio0 and "2" ticks radio1. Any other value leaves the
			// radios as they were.
			if (arrayList.get(0).get("Visit_Entry_Type").equals("1")) {
				radio0.setChecked(true);
			} else if (arrayList.get(0).get("Visit_Entry_Type").equals("2")) {
				radio1.setChecked(true);
			}
			if (arrayList.get(0).get("Visit_Photo_Req").equals("1")) {
				chk_Visit_Photo_Req.setChecked(true);
				txtVisitphoto.setText("YES");
			} else {
				chk_Visit_Photo_Req.setChecked(false);
				txtVisitphoto.setText("NO");
			}
			
			
			if (arrayList.get(0).get("Tour_KM_Reading_Req").equalsIgnoreCase("1")) {
				chk_kmreading.setChecked(true);
			} else {
				chk_kmreading.setChecked(false);
			}
			
			if (arrayList.get(0).get("Work_Prog_req").equals("1")) {
				chk_Wip_Req.setChecked(true);
				chk_Wip_Photo_Req.setEnabled(true);
				txtSitephoto.setText("YES");
			} else {
				chk_Wip_Req.setChecked(false);
				chk_Wip_Photo_Req.setEnabled(false);
				txtSitephoto.setText("NO");
			}
			if (arrayList.get(0).get("Work_Prog_Photo_Req").equals("1")) {
				chk_Wip_Photo_Req.setChecked(true);
				txtSitephoto.setText("YES");
			} else {
				chk_Wip_Photo_Req.setChecked(false);
				txtSitephoto.setText("NO");
			}
			if (arrayList.get(0).get("Coll_Req").equals("1")) {
				chk_Coll_Req.setChecked(true);
				chk_Coll_Photo_Req.setEnabled(true);
				txtCollectionphoto.setText("YES");
			} else {
				chk_Coll_Req.setChecked(false);
				chk_Coll_Photo_Req.setEnabled(false);
				txtCollectionphoto.setText("NO");
			}
			if (arrayList.get(0).get("Collection_Photo_Req").equals("1")) {
				chk_Coll_Photo_Req.setChecked(true);
				txtCollectionphoto.setText("YES");
			} else {
				chk_Coll_Photo_Req.setChecked(false);
				txtCollectionphoto.setText("NO");
			}
			// Sales_Req also decides whether the sales commission box is enabled. chk_Sales_Req
			// has no listener, so toggling it on screen does not change that.
			if (arrayList.get(0).get("Sales_Req").equals("1")) {
				chk_Sales_Req.setChecked(true);
				chk_salescomm_Req.setEnabled(true);
			} else {
				chk_Sales_Req.setChecked(false);
				chk_salescomm_Req.setEnabled(false);
			}

			if (arrayList.get(0).get("Exp_Req").equals("1")) {
				chk_Exp_Req.setChecked(true);
				chk_Exp_Photo_Req.setEnabled(true);
				txtExpencephoto.setText("YES");
			} else {
				chk_Exp_Req.setChecked(false);
				chk_Exp_Photo_Req.setEnabled(false);
				txtExpencephoto.setText("NO");
			}
			if (arrayList.get(0).get("Expense_Photo_Req").equals("1")) {
				chk_Exp_Photo_Req.setChecked(true);
				txtExpencephoto.setText("YES");
			} else {
				chk_Exp_Photo_Req.setChecked(false);
				txtExpencephoto.setText("NO");
			}
			if (arrayList.get(0).get("Leave_Req").equals("1")) {
				chk_Leave_Req.setChecked(true);
			} else {
				chk_Leave_Req.setChecked(false);
			}
			
			// Enables or disables the admin rights to match the flag. The rights' own values are
			// set after this block, so the stored flags win even when the listener has just
			// unticked them because the tab went off.
			if (arrayList.get(0).get("Disp_Admin_Tab").equals("1")) {
				chk_Disp_Admin_Tab.setChecked(true);
				chk_Send_News_Req.setEnabled(true);
				chk_Bulk_Sms_Req.setEnabled(true);
				chk_Send_Route_Req.setEnabled(true);
				chk_Send_Complain_Req.setEnabled(true);
				chk_Handover_Comp_Req.setEnabled(true);
				chk_Leave_Approval_Req.setEnabled(true);
				chk_Approve_Exp_Req.setEnabled(true);
				chk_View_Staff_Loc_Req.setEnabled(true);
				chk_View_Staff_Route_Req.setEnabled(true);
				chk_Edit_Staff_Profile_Req.setEnabled(true);
			} else {
				chk_Disp_Admin_Tab.setChecked(false);
				chk_Send_News_Req.setEnabled(false);
				chk_Bulk_Sms_Req.setEnabled(false);
				chk_Send_Route_Req.setEnabled(false);
				chk_Send_Complain_Req.setEnabled(false);
				chk_Handover_Comp_Req.setEnabled(false);
				chk_Leave_Approval_Req.setEnabled(false);
				chk_Approve_Exp_Req.setEnabled(false);
				chk_View_Staff_Loc_Req.setEnabled(false);
				chk_View_Staff_Route_Req.setEnabled(false);
				chk_Edit_Staff_Profile_Req.setEnabled(false);
			}
			if (arrayList.get(0).get("Bulk_Sms_Req").equals("1")) {
				chk_Bulk_Sms_Req.setChecked(true);
			} else {
				chk_Bulk_Sms_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Send_Com_News_Req").equals("1")) {
				chk_Send_News_Req.setChecked(true);
			} else {
				chk_Send_News_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Send_Route_Req").equals("1")) {
				chk_Send_Route_Req.setChecked(true);
			} else {
				chk_Send_Route_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Send_Complain_Req").equals("1")) {
				chk_Send_Complain_Req.setChecked(true);
			} else {
				chk_Send_Complain_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Send_Msg_Req").equals("1")) {
				chk_Send_Msg_Req.setChecked(true);
			} else {
				chk_Send_Msg_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Handover_Complain_Req").equals("1")) {
				chk_Handover_Comp_Req.setChecked(true);
			} else {
				chk_Handover_Comp_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Leave_Approval_Req").equals("1")) {
				chk_Leave_Approval_Req.setChecked(true);
			} else {
				chk_Leave_Approval_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Approve_Expense_Req").equals("1")) {
				chk_Approve_Exp_Req.setChecked(true);
			} else {
				chk_Approve_Exp_Req.setChecked(false);
			}
			if (arrayList.get(0).get("View_Staff_Location_Req").equals("1")) {
				chk_View_Staff_Loc_Req.setChecked(true);
			} else {
				chk_View_Staff_Loc_Req.setChecked(false);
			}
			if (arrayList.get(0).get("View_Staff_Route").equals("1")) {
				chk_View_Staff_Route_Req.setChecked(true);
			} else {
				chk_View_Staff_Route_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Edit_Staff_Profile").equals("1")) {
				chk_Edit_Staff_Profile_Req.setChecked(true);
			} else {
				chk_Edit_Staff_Profile_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Approve_Expense_Req").equals("1")) {
				chk_Approve_Exp_Req.setChecked(true);
			} else {
				chk_Approve_Exp_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Approve_Expense_Req").equals("1")) {
				chk_Approve_Exp_Req.setChecked(true);
			} else {
				chk_Approve_Exp_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Approve_Expense_Req").equals("1")) {
				chk_Approve_Exp_Req.setChecked(true);
			} else {
				chk_Approve_Exp_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Approve_Expense_Req").equals("1")) {
				chk_Approve_Exp_Req.setChecked(true);
			} else {
				chk_Approve_Exp_Req.setChecked(false);
			}
			// Leave_On and both hours are shown as received. On the first fill loading is still
			// true, so setting the hours raises no toast.
			tv_LeaveOn.setText(arrayList.get(0).get("Leave_On"));
			edt_LocFrmTime.setText(arrayList.get(0).get("Loc_From_Time"));
			edt_LocUpToTime.setText(arrayList.get(0).get("Loc_Upto_Time"));
			if (arrayList.get(0).get("My_Note_Req").equals("1")) {
				chk_MyNote_Req.setChecked(true);
			} else {
				chk_MyNote_Req.setChecked(false);
			}
			if (arrayList.get(0).get("My_Work_Req").equals("1")) {
				chk_MyWork_Req.setChecked(true);
			} else {
				chk_MyWork_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Pending_Call_Req").equals("1")) {
				chk_PendCalls_Req.setChecked(true);
			} else {
				chk_PendCalls_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Pending_Coll_Req").equals("1")) {
				chk_PendCollec_Req.setChecked(true);
			} else {
				chk_PendCollec_Req.setChecked(false);
			}
			if (arrayList.get(0).get("News_Req").equals("1")) {
				chk_News_Req.setChecked(true);
			} else {
				chk_News_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Msg_Req").equals("1")) {
				chk_Msg_Req.setChecked(true);
			} else {
				chk_Msg_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Complain_Req").equals("1")) {
				chk_Comp_Req.setChecked(true);
			} else {
				chk_Comp_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Future_Tour_Req").equals("1")) {
				chk_Future_Tour_Req.setChecked(true);
			} else {
				chk_Future_Tour_Req.setChecked(false);
			}
			if (arrayList.get(0).get("View_Party_Req").equals("1")) {
				chk_View_Party_Req.setChecked(true);
			} else {
				chk_View_Party_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Pros_Client_Req").equals("1")) {
				chk_Pros_Client_Req.setChecked(true);
			} else {
				chk_Pros_Client_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Change_Reuest_Req").equals("1")) {
				chk_Change_Request_Req.setChecked(true);
			} else {
				chk_Change_Request_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Bulk_Sms_Req").equals("1")) {
				chk_Bulk_Sms_Req.setChecked(true);
			} else {
				chk_Bulk_Sms_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Auto_Sync_On_Save").equals("1")) {
				chk_autosync_Req.setChecked(true);
			} else {
				chk_autosync_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Loc_Not_Found_req").equals("1")) {
				chk_Loc_Not_Found_Req.setChecked(true);
			} else {
				chk_Loc_Not_Found_Req.setChecked(false);
			}
			if (arrayList.get(0).get("Loc_Req").equals("1")) {
				chk_Loc_Req.setChecked(true);
			} else {
				chk_Loc_Req.setChecked(false);
			}
			if (arrayList.get(0).get("No_Location_Alert").equals("1")) {
				chk_No_Loc_Alert.setChecked(true);
			} else {
				chk_No_Loc_Alert.setChecked(false);
			}

			if (arrayList.get(0).get("Call_Staff_Req").equals("1")) {
				chk_Call_Staff_Req.setChecked(true);
			} else {
				chk_Call_Staff_Req.setChecked(false);
			}
			if (arrayList.get(0).get("View_Future_Leave_Req").equals("1")) {
				chk_Future_Leave_Req.setChecked(true);
			} else {
				chk_Future_Leave_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Item_List_Req").equals("1")) {
				chk_Item_List_Req.setChecked(true);
			} else {
				chk_Item_List_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Apply_Route_Req").equals("1")) {
				chk_appiedtour_Req.setChecked(true);
			} else {
				chk_appiedtour_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Order_Taking_Req").equals("1")) {
				chk_Order_Taking_Req.setChecked(true);
			} else {
				chk_Order_Taking_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Print_Req").equals("1")) {
				chk_Print_Req.setChecked(true);
			} else {
				chk_Print_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Print_In_Collection_Req").equals("1")) {
				chk_Print_In_Collec_Req.setChecked(true);
			} else {
				chk_Print_In_Collec_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Print_In_Order_Req").equals("1")) {
				chk_Print_In_Order_Req.setChecked(true);
			} else {
				chk_Print_In_Order_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("Loc_Comp_4Entry").equals("1")) {
				chk_Loc_Comp_Req.setChecked(true);
			} else {
				chk_Loc_Comp_Req.setChecked(false);
			}
			
			if (arrayList.get(0).get("View_Staff_Profile").equals("1")) {
				chk_View_My_Profile.setChecked(true);
			} else {
				chk_View_My_Profile.setChecked(false);
			}
			
			if (arrayList.get(0).get("No_Location_Alert").equals("1")) {
				chk_No_Loc_Alert.setChecked(true);
			} else {
				chk_No_Loc_Alert.setChecked(false);
			}
			
			if (arrayList.get(0).get("Visit_Analysis_Req").equals("1")) {
				chk_visit_analysis.setChecked(true);
			} else {
				chk_visit_analysis.setChecked(false);
			}
			
			if (arrayList.get(0).get("Tour_SE_Alert").equals("1")) {
				chk_tour_se_alert.setChecked(true);
			} else {
				chk_tour_se_alert.setChecked(false);
			}
			
			if (arrayList.get(0).get("Site_Reporting_Alert").equals("1")) {
				chk_work_prog_alert_req.setChecked(true);
			} else {
				chk_work_prog_alert_req.setChecked(false);
			}
			if (arrayList.get(0).get("Presentation_Req").equals("1")) {
				chk_presentation_req.setChecked(true);
			} else {
				chk_presentation_req.setChecked(false);
			}
			if (arrayList.get(0).get("PS_Sales_Req").equals("1")) {
				chk_sales_req.setChecked(true);
			} else {
				chk_sales_req.setChecked(false);
			}
			if (arrayList.get(0).get("Gifts_Req").equals("1")) {
				chk_gift_req.setChecked(true);
			} else {
				chk_gift_req.setChecked(false);
			}
			if (arrayList.get(0).get("Delivery_Req").equals("1")) {
				chk_delivery_req.setChecked(true);
			} else {
				chk_delivery_req.setChecked(false);
			}
			if (arrayList.get(0).get("Material_Request_Req").equals("1")) {
				chk_materialrequest_req.setChecked(true);
			} else {
				chk_materialrequest_req.setChecked(false);
			}
			if (arrayList.get(0).get("Tab_Extra_Req").equals("1")) {
				chk_tab_extra_req.setChecked(true);
			} else {
				chk_tab_extra_req.setChecked(false);
			}
			if (arrayList.get(0).get("Tab_Other_Req").equals("1")) {
				chk_tab_other_req.setChecked(true);
			} else {
				chk_tab_other_req.setChecked(false);
			}
			if (arrayList.get(0).get("Tab_Report_Req").equals("1")) {
				chk_tab_report_req.setChecked(true);
			} else {
				chk_tab_report_req.setChecked(false);
			}
			if (arrayList.get(0).get("Dynamic_Form_Setup").equals("1")) {
				chk_dynamic_form_setup.setChecked(true);
			} else {
				chk_dynamic_form_setup.setChecked(false);
			}
			if (arrayList.get(0).get("Dynamic_Form_Show").equals("1")) {
				chk_dynamic_form_show.setChecked(true);
			} else {
				chk_dynamic_form_show.setChecked(false);
			}
			
			if (arrayList.get(0).get("Tour_Start_Dialog_Req").equals("1")) {
				chk_tour_start_dialog_req.setChecked(true);
			} else {
				chk_tour_start_dialog_req.setChecked(false);
			}
			if (arrayList.get(0).get("Tour_Daily_Allowance_Req").equals("1")) {
				chk_tour_daily_allowance_req.setChecked(true);
			} else {
				chk_tour_daily_allowance_req.setChecked(false);
			}
			// The alert time and the two product display texts are copied verbatim.
			// SaveProfileTask sends the product texts back trimmed.
			txt_work_prog_alert_time.setText(arrayList.get(0).get("Site_Reporting_Alert_Time"));
			txt_product_type.setText(arrayList.get(0).get("Display_Product_Type"));
			txt_product_details.setText(arrayList.get(0).get("Display_Product_Details"));
		} else {

			// With null or empty rows, the form is hidden and the not-found message is shown
			// instead.
			tv_record_not_found.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.GONE);
			tv_record_not_found.setText(getString(R.string.exps_not_found));
		}
		// loading is cleared on both paths, so from here on the hour watchers warn on every edit.
		loading = false;
	}

	public void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Day");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Selected days as 1-based numbers (Sunday = 1), comma separated
				String selVals = " ";
				// The result starts with a space and ends with a comma: ticking Monday and Friday
				// gives " 2,6,". With nothing ticked, tv_LeaveOn becomes a single space.
				for (int i = 0; i < items.length; i++) {
					if (itemsChecked[i]) {
						selVals += (i + 1);
						selVals += ",";
						// Each used tick is cleared here, so the next OK counts only days ticked
						// after this one.
						itemsChecked[i] = false;
					}
				}
				tv_LeaveOn.setText(selVals);
			}

		});
		builder.setMultiChoiceItems(items, new boolean[] { false, false, false, false, false, false, false },
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// which is the tapped row's index into items, so it also indexes
						// itemsChecked.
						itemsChecked[which] = isChecked;
					}
				});
		builder.show();
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> response) {
		ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();		
		// Stores the fetched rows in the field and renders them at once. init_Layout handles a
		// null or empty response by showing the not-found message.
		this.arrayList = response;
		init_Layout();
	}

	/**
	 * Shows a progress dialog, posts the whole form as one JSON object in the background, then
	 * dismisses the dialog and shows a success or error message. It reads the outer activity's
	 * views and writes the outer response and strMsg fields.
	 */
	public class SaveProfileTask extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// The dialog is created on the UI thread before the background work and is dismissed
			// in onPostExecute.
			dialog = new MyCustomProgressDialog(Edit_Staff_Profile_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Reads every view into the body, where a ticked box becomes 1 and an unticked box 0.
			// The method always returns null, and the outcome reaches onPostExecute only through
			// the response field.
			HttpRequest request = new HttpRequest();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("Pk_PID", staffId);
				jsonObj.put("db_name", staffPreference.getString("db_name", "").trim());
				// Staff type is sent as position + 1 and Active as the raw position, the inverse
				// of the selections made in init_Layout. The three lookup spinners send
				// getSelectedItemId from the adapters built by Utils.FillComboByQuery.
				jsonObj.put("Staff_Type", spinner_staff_type.getSelectedItemPosition() + 1);
				jsonObj.put("Department", spinner_dept.getSelectedItemId());
				jsonObj.put("Designation", spinner_desig.getSelectedItemId());
				jsonObj.put("Head_Quaterid", spinner_head_quater.getSelectedItemId());
				jsonObj.put("Active", spinner_active.getSelectedItemPosition());
				jsonObj.put("Name", edt_Name.getText().toString());				
				jsonObj.put("Emp_ID", edt_emp_id.getText().toString());
				jsonObj.put("MobileNo1", edt_Mobile1.getText().toString());
				jsonObj.put("MobileNo2", edt_Mobile2.getText().toString());
				// Apostrophes are stripped from the user name before sending, so "ab'c" goes out
				// as "abc". The password is sent as typed.
				jsonObj.put("user_name", edt_username.getText().toString().replace("'", ""));
				jsonObj.put("password", edt_password.getText().toString());
				jsonObj.put("Tour_Req", chk_Tour_Req.isChecked() ? 1 : 0);
				jsonObj.put("Tour_Photo_Req", chk_Tour_Photo_Req.isChecked() ? 1 : 0);
				jsonObj.put("Visit_Req", chk_Visit_Req.isChecked() ? 1 : 0);
				jsonObj.put("Visit_Photo_Req", chk_Visit_Photo_Req.isChecked() ? 1 : 0);
				jsonObj.put("Work_Prog_req", chk_Wip_Req.isChecked() ? 1 : 0);
				jsonObj.put("Work_Prog_Photo_Req", chk_Wip_Photo_Req.isChecked() ? 1 : 0);
				jsonObj.put("Coll_Req", chk_Coll_Req.isChecked() ? 1 : 0);
				jsonObj.put("Collection_Photo_Req", chk_Coll_Photo_Req.isChecked() ? 1 : 0);
				jsonObj.put("Sales_Req", chk_Sales_Req.isChecked() ? 1 : 0);
				jsonObj.put("Exp_Req", chk_Exp_Req.isChecked() ? 1 : 0);
				jsonObj.put("Expense_Photo_Req", chk_Exp_Photo_Req.isChecked() ? 1 : 0);
				jsonObj.put("Leave_Req", chk_Leave_Req.isChecked() ? 1 : 0);
				jsonObj.put("My_Note_Req", chk_MyNote_Req.isChecked() ? 1 : 0);
				jsonObj.put("My_Work_Req", chk_MyWork_Req.isChecked() ? 1 : 0);
				jsonObj.put("Pending_Call_Req", chk_PendCalls_Req.isChecked() ? 1 : 0);
				jsonObj.put("Pending_Coll_Req", chk_PendCollec_Req.isChecked() ? 1 : 0);
				jsonObj.put("News_Req", chk_News_Req.isChecked() ? 1 : 0);
				jsonObj.put("Msg_Req", chk_Msg_Req.isChecked() ? 1 : 0);
				jsonObj.put("Complain_Req", chk_Comp_Req.isChecked() ? 1 : 0);
				jsonObj.put("Future_Tour_Req", chk_Future_Tour_Req.isChecked() ? 1 : 0);
				jsonObj.put("Send_Msg_Req", chk_Send_Msg_Req.isChecked() ? 1 : 0);
				jsonObj.put("View_Party_Req", chk_View_Party_Req.isChecked() ? 1 : 0);
				jsonObj.put("Pros_Client_Req", chk_Pros_Client_Req.isChecked() ? 1 : 0);
				jsonObj.put("Change_Reuest_Req", chk_Change_Request_Req.isChecked() ? 1 : 0);
				jsonObj.put("Bulk_Sms_Req", chk_Bulk_Sms_Req.isChecked() ? 1 : 0);
				jsonObj.put("Auto_Sync_On_Save", chk_autosync_Req.isChecked() ? 1 : 0);
				jsonObj.put("Loc_Not_Found_req", chk_Loc_Not_Found_Req.isChecked() ? 1 : 0);
				jsonObj.put("Loc_Req", chk_Loc_Req.isChecked() ? 1 : 0);
				jsonObj.put("No_Location_Alert", chk_Loc_Not_Found_Req.isChecked() ? 1 : 0);
				jsonObj.put("Call_Staff_Req", chk_Call_Staff_Req.isChecked() ? 1 : 0);
				jsonObj.put("View_Future_Leave_Req", chk_Future_Leave_Req.isChecked() ? 1 : 0);

				jsonObj.put("Disp_Admin_Tab", chk_Disp_Admin_Tab.isChecked() ? 1 : 0);

				jsonObj.put("Send_Com_News_Req", chk_Send_News_Req.isChecked() ? 1 : 0);
				jsonObj.put("Send_Route_Req", chk_Send_Route_Req.isChecked() ? 1 : 0);
				jsonObj.put("Send_Complain_Req", chk_Send_Complain_Req.isChecked() ? 1 : 0);
				jsonObj.put("Handover_Complain_Req", chk_Handover_Comp_Req.isChecked() ? 1 : 0);
				jsonObj.put("Leave_Approval_Req", chk_Leave_Approval_Req.isChecked() ? 1 : 0);
				jsonObj.put("Approve_Expense_Req", chk_Approve_Exp_Req.isChecked() ? 1 : 0);
				jsonObj.put("View_Staff_Location_Req", chk_View_Staff_Loc_Req.isChecked() ? 1 : 0);
				jsonObj.put("View_Staff_Route", chk_View_Staff_Route_Req.isChecked() ? 1 : 0);
				jsonObj.put("Edit_Staff_Profile", chk_Edit_Staff_Profile_Req.isChecked() ? 1 : 0);

				// Leave_On is sent as the label text, including any leading space and trailing
				// comma produced by showDialog.
				jsonObj.put("Leave_On", tv_LeaveOn.getText().toString());
				jsonObj.put("Loc_Comp_4Entry", chk_Loc_Comp_Req.isChecked() ? 1 : 0);

				jsonObj.put("Item_List_Req", chk_Item_List_Req.isChecked() ? 1 : 0);
				jsonObj.put("Order_Taking_Req", chk_Order_Taking_Req.isChecked() ? 1 : 0);
				jsonObj.put("Print_Req", chk_Print_Req.isChecked() ? 1 : 0);
				jsonObj.put("Print_In_Collection_Req", chk_Print_In_Collec_Req.isChecked() ? 1 : 0);
				jsonObj.put("Print_In_Order_Req", chk_Print_In_Order_Req.isChecked() ? 1 : 0);
				jsonObj.put("View_Staff_Profile", chk_View_My_Profile.isChecked() ? 1 : 0);
				jsonObj.put("No_Location_Alert", chk_No_Loc_Alert.isChecked() ? 1 : 0);
				jsonObj.put("Tour_SE_Alert", chk_tour_se_alert.isChecked() ? 1 : 0);
				jsonObj.put("Site_Reporting_Alert", chk_work_prog_alert_req.isChecked() ? 1 : 0);
				// The alert time is sent as typed, untrimmed, unlike the mobile, email and per-km
				// fields further down, which are trimmed.
				jsonObj.put("Site_Reporting_Alert_Time", txt_work_prog_alert_time.getText().toString());
				jsonObj.put("Visit_Analysis_Req", chk_visit_analysis.isChecked() ? 1 : 0);
				jsonObj.put("Tour_KM_Reading_Req", chk_kmreading.isChecked() ? 1 : 0);
				
				jsonObj.put("Sales_Comm_Per_Req",chk_salescomm_Req.isChecked() ? 1 : 0);
				jsonObj.put("Collection_Comm_Per_Req",chk_Coll_comm_Req.isChecked() ? 1 : 0);				
				jsonObj.put("Apply_Route_Req", chk_appiedtour_Req.isChecked() ? 1 : 0);
				jsonObj.put("Site_Staff_Attendence_Req", chk_staffatendenceg_req.isChecked() ? 1 : 0);
				jsonObj.put("Material_Movement_Req", chk_material_req.isChecked() ? 1 : 0);
				jsonObj.put("Stock_Taking_Req", chk_stocktaking_req.isChecked() ? 1 : 0);				
				jsonObj.put("SMS_On_Collection_HO", chk_coll_alert_req.isChecked() ? 1 : 0);	
				// The collection alert mobile is sent trimmed. Nothing here checks it against a
				// pattern before posting.
				jsonObj.put("SMS_On_Collection_HO_Mob", txt_mobile.getText().toString().trim());	
				
				jsonObj.put("Presentation_Req", chk_presentation_req.isChecked() ? 1 : 0);	
				jsonObj.put("PS_Sales_Req", chk_sales_req.isChecked() ? 1 : 0);	
				jsonObj.put("Gifts_Req", chk_gift_req.isChecked() ? 1 : 0);	
				jsonObj.put("Delivery_Req", chk_delivery_req.isChecked() ? 1 : 0);	
				jsonObj.put("Material_Request_Req", chk_materialrequest_req.isChecked() ? 1 : 0);	
				jsonObj.put("Tab_Extra_Req", chk_tab_extra_req.isChecked() ? 1 : 0);	
				jsonObj.put("Tab_Other_Req", chk_tab_other_req.isChecked() ? 1 : 0);	
				jsonObj.put("Tab_Report_Req", chk_tab_report_req.isChecked() ? 1 : 0);	
				jsonObj.put("Dynamic_Form_Setup", chk_dynamic_form_setup.isChecked() ? 1 : 0);	
				jsonObj.put("Dynamic_Form_Show", chk_dynamic_form_show.isChecked() ? 1 : 0);	
				jsonObj.put("Tour_Start_Dialog_Req",chk_tour_start_dialog_req.isChecked() ? 1 : 0);
				jsonObj.put("Tour_Daily_Allowance_Req",chk_tour_daily_allowance_req.isChecked() ? 1 : 0);
				jsonObj.put("per_km_rs", edt_per_km_rs.getText().toString().trim());
				jsonObj.put("Email_ID", edt_email_id.getText().toString().trim());	
				jsonObj.put("Display_Product_Type", txt_product_type.getText().toString().trim());	
				jsonObj.put("Display_Product_Details", txt_product_details.getText().toString().trim());	
				// Visit_Entry_Type is 1 for radio0 and 2 for radio1. When neither radio is
				// checked, the key is left out of the body.
				if (radio0.isChecked()) {
					jsonObj.put("Visit_Entry_Type", 1);
				} else if (radio1.isChecked()) {
					jsonObj.put("Visit_Entry_Type", 2);
				}

				// An empty hour box becomes "00" and is sent as 0, while "7" is sent as 7. If
				// parseInt throws, control jumps to the catch below and the post is skipped.
				String strLocFrmTime = (!edt_LocFrmTime.getText().toString().equals("")) ? edt_LocFrmTime.getText()
						.toString() : "00";
				String strLocUpToTime = (!edt_LocUpToTime.getText().toString().equals("")) ? edt_LocUpToTime.getText()
						.toString() : "00";
				jsonObj.put("Loc_From_Time", Integer.parseInt(strLocFrmTime));
				jsonObj.put("Loc_Upto_Time", Integer.parseInt(strLocUpToTime));
				// The service reply is kept as raw text in the shared response field for
				// onPostExecute to inspect.
				response = request.sendJSONPost(
						"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/update_staff_detail", jsonObj);

			} catch (Exception e) {
				// Any failure while building or posting lands here. strMsg is set, but the dialog
				// in onPostExecute decides only from response.
				strMsg = "Server Error!";
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Success is judged by the reply text containing "200" anywhere. Anything else,
			// including an empty reply, shows the error dialog.
			dialog.dismiss();
			if (response.contains("200")) {
				Utils.CommanDialog(Edit_Staff_Profile_Activity.this, "Profile Sync Successfully", "Success Message",
						true);
			} else {
				Utils.CommanDialog(Edit_Staff_Profile_Activity.this, "Server Error", "Error Message", true);
			}
		}
	}
}
