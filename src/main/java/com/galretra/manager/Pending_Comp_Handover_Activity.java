/*
 * Shows one pending complaint, with its details taken from the intent extras, and hands it over to
 * another staff member through a web service. The user first picks a staff member of type 2 or 3
 * from a dialog, which sets HandOver_To; saving then posts Pk_PID, HandOver_To and the sender's
 * Staff_ID as JSON in a background task. The background step stores the server reply in the
 * response field, and onPostExecute reads it to choose a success or failure toast before closing
 * the screen. If save is pressed before a staff member is picked, HandOver_To is still 0 and is
 * sent as 0.
 */
package com.galretra.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pending_Comp_Handover_Activity extends Activity implements View.OnClickListener{

	RelativeLayout top_bar_layout,root;
	FrameLayout footer_bar_layout;
	LinearLayout l1,reverse_complain_layout;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	Isconnected checkinternet;
	/**
	 * Pk_PID comes from the extras and HandOver_To from the staff dialog; both stay 0 until set.
	 */
	int Pk_PID=0,isApproved=0,HandOver_To=0;
	/**
	 * response is written on the background thread and read in onPostExecute; if the request
	 * throws, it keeps its earlier value, "" on the first try, which leads to the failure toast.
	 */
	String response="",return_str="";
	StringBuilder result = new StringBuilder();

	TextView txtTitle,textView1,textView2,textView3,textView4,textView5,textView6,tv_Handoverto,tv_Rev_Details;
	CheckBox chk_Reversed_Complain;
	Button btn_save,btn_handoverto,btn_help;
	private Bundle extra;
	private StaffManagemenApplication application;
	Dialog dialog2;
	ArrayList<Map<String, String>> arrayList;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Pending_Comp_Handover_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_comp_handover_screen);
		extra = getIntent().getExtras();
		checkinternet=new Isconnected(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		txtTitle = (TextView)findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Pend.Complain Details");
		top_bar_layout=(RelativeLayout)findViewById(R.id.top_bar_layout);
		root=(RelativeLayout)findViewById(R.id.root);
		footer_bar_layout=(FrameLayout)findViewById(R.id.footer_bar_layout);
		l1=(LinearLayout)findViewById(R.id.l1);
		textView1=(TextView)findViewById(R.id.textView1);
		textView2=(TextView)findViewById(R.id.textView2);
		textView3=(TextView)findViewById(R.id.textView3);
		textView4=(TextView)findViewById(R.id.textView4);
		textView5=(TextView)findViewById(R.id.textView5);
		textView6=(TextView)findViewById(R.id.textView6);
		reverse_complain_layout=(LinearLayout)findViewById(R.id.reverse_complain_layout);
		chk_Reversed_Complain	=	(CheckBox)findViewById(R.id.chk_Reversed_Complain);
		tv_Handoverto=(TextView)findViewById(R.id.tv_Handoverto);
		tv_Rev_Details=(TextView)findViewById(R.id.tv_Rev_Details);

		// Without extras the detail fields stay blank and Pk_PID remains 0.
		if(extra!=null){
			Pk_PID=Integer.parseInt(extra.getString("Pk_PID"));
			// Converts the stored month-first timestamp into the day-first form shown on screen.
			textView1.setText(Utils.GetFormatedDate(extra.getString("date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
			textView2.setText(extra.getString("Party_Name"));
			textView3.setText("City/Area :"+extra.getString("City_Area"));
			textView4.setText(extra.getString("Complain_Detail"));
			textView5.setText(extra.getString("Address"));
			textView6.setText("Zone :"+extra.getString("Zone"));
			// Only the exact string "1" shows the reversal section with its handover name and
			// close details; any other value hides it.
			if(extra.getString("Complain_Reverse").equals("1")== true)
			{
				reverse_complain_layout.setVisibility(View.VISIBLE);
				chk_Reversed_Complain.setChecked(true);
				tv_Handoverto.setText(extra.getString("HandOver_To_Name"));
				tv_Rev_Details.setText(extra.getString("Close_Details"));

			}else{
				chk_Reversed_Complain.setChecked(false);
				reverse_complain_layout.setVisibility(View.GONE);
			}
		}

		btn_save=(Button)findViewById(R.id.btn_save);
		btn_handoverto=(Button)findViewById(R.id.btn_handoverto);
		btn_help=(Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_save.setOnClickListener(this);
		btn_handoverto.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_handoverto:
			ShowStaffListDialog();
			break;

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(Pending_Comp_Handover_Activity.this,7);
			break;

		case R.id.btn_save:
			// The button is disabled to block repeat submissions and re-enabled only on the
			// offline path, since the online path ends by finishing the activity.
			btn_save.setEnabled(false);
			if(checkinternet.isConnected()==true){
				new SendApproovedLeaveTask().execute();
			}else{
				btn_save.setEnabled(true);
				Utils.CommanDialog(Pending_Comp_Handover_Activity.this,getString(R.string.network_error), "Connection Error", false);
			}
			break;



		default:
			break;
		}
	}
	/***************************************************
	 * ON BACK PRESSED FUNCTION
	 ****************************************************/
	@Override
	public void onBackPressed() {
		// Back asks for confirmation through Utils.ExitFromScreen instead of closing at once.
		Utils.ExitFromScreen(Pending_Comp_Handover_Activity.this ,getResources().getString(R.string.exit_screen_message),"YN", true);

	}


	/*****************************
	 * Shows the staff list so the complain can be handed over to the
	 * selected staff member
	 *************************************************************/

	public void ShowStaffListDialog(){
		// A new dialog is built on each tap and kept in dialog2 so the row listener can dismiss
		// it.
		dialog2 = new Dialog(this,R.style.AppTheme);
		dialog2.setContentView(R.layout.staff_list);
		dialog2.setCancelable(true);
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		dialog2.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Button btn_done = (Button)dialog2.findViewById(R.id.btn_done);
		// The done button is hidden, so a choice is made by tapping a row or the dialog is
		// cancelled with back.
		btn_done.setVisibility(View.GONE);
		ListView listView = (ListView) dialog2.findViewById(R.id.listView1);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The row listener looks up this list by position, so it must hold the same rows, in the
		// same order, as the adapter.
		arrayList = new ArrayList<Map<String, String>>();
		// Only staff of type 2 or 3 are offered, sorted by name.
		Cursor cursor=db.getALLDataByQuery("SELECT Pk_PID,Name,Department,Designation,MobileNo1,MobileNo2 FROM Staff_Master WHERE Staff_Type = 2 OR Staff_Type = 3 order by Name");
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));
		Staff_List_Adaptor adapter = new Staff_List_Adaptor(this,arrayList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Stores the chosen staff member's Pk_PID as the handover target and shows their
				// name on the button.
				HandOver_To =Integer.parseInt(arrayList.get(position).get("Pk_PID"));
				btn_handoverto.setText(arrayList.get(position).get("Name"));
				dialog2.dismiss();
			}
		});
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}


	public class SendApproovedLeaveTask extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			dialog =new MyCustomProgressDialog(Pending_Comp_Handover_Activity.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			HttpRequest req =new HttpRequest();
			// The service receives a JSON array that holds a single object with the handover
			// fields.
			JSONArray array=new JSONArray();
			JSONObject jobj=null;
			jobj = new JSONObject();
			try {
				jobj.put("db_name", staffPreference.getString("db_name", "").trim());
				// HandOver_By is the logged-in staff id from preferences, 0 when absent.
				jobj.put("HandOver_By",staffPreference.getInt("Staff_ID", 0));
				jobj.put("HandOver_To",HandOver_To);
				jobj.put("Pk_PID",Pk_PID);

				array.put(jobj);
				response=req.sendJSONPost("http://staffapi.example/staff_care_wcf_ws/RestServiceImpl.svc/handover_complains", array);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The task's result is not used; onPostExecute relies on the response field instead.
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// Any reply that contains "200" anywhere counts as success.
			if(response.contains("200")){
				Toast.makeText(Pending_Comp_Handover_Activity.this, "Compalin is Updating Successfully!", Toast.LENGTH_LONG).show();
			}
			else{Toast.makeText(Pending_Comp_Handover_Activity.this, "Something Getting wrong, Please Try Again!", Toast.LENGTH_LONG).show();}
			// The screen closes whether the handover succeeded or failed.
			finish();
		}
	}

}
