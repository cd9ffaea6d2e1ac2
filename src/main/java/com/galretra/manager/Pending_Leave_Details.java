/*
 * Shows one pending leave request passed in through intent extras, lets a manager approve or
 * reject it with a comment, and posts that decision to a web service. onCreate fills the text
 * views from the extras and wires the radio buttons, which set the shared isApproved field and
 * tint the l1 panel. onResume reapplies theme colors saved in preferences. The save button runs
 * SendApproovedLeaveTask, which sends the request and closes the screen when it finishes. The
 * other two buttons open leave lists, one for this staff member and one for this request's Pk_PID.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pending_Leave_Details extends Activity implements View.OnClickListener
{
	private Bundle extra;
	Button btn_save,btn1,btn2,btn_help;
	SharedPreferences staffPreference;
	TextView txtTitle,textView1,textView2,textView3,textView4,textView5;
	RelativeLayout root,top_bar_layout;
	FrameLayout footer_bar_layout;
	RadioButton radio0,radio1;
	LinearLayout l1;
	EditText editText1;
	Isconnected checkinternet;
	/**
	 * isApproved is 1 for approve and 2 for reject, but stays 0 until a radio button is checked,
	 * and that 0 is what gets sent if save is pressed first. Pk_PID and Staff_ID stay 0 when the
	 * Pk_PID extra is empty.
	 */
	int Pk_PID = 0,Staff_ID=0,isApproved = 0;
	/**
	 * Written by the background task and read in onPostExecute; if sending throws, it keeps its
	 * old value, initially empty, which leads to the failure toast.
	 */
	String response ="";
	String URL="";
	String satff_name= "";
	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Pending_Leave_Details");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_leave_details_screen);
		
		extra = getIntent().getExtras();
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Pend.Leave Approoval");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root =  (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		l1 = (LinearLayout) findViewById(R.id.l1);

		// Staff_ID and the name are read only when Pk_PID is non-empty, and Integer.parseInt
		// throws NumberFormatException on non-numeric text.
		if(!extra.getString("Pk_PID").equals(""))
		{
			Pk_PID = Integer.parseInt(extra.getString("Pk_PID"));
			Staff_ID =   Integer.parseInt(extra.getString("Staff_ID"));
			satff_name = extra.getString("Staff_Name");
		}
		editText1 = (EditText) findViewById(R.id.editText1);
		textView1 = (TextView) findViewById(R.id.textView1);
		// The pattern arguments turn a month-first date with a time into a day-first date without
		// the time, and the leave type is appended after a dash.
		textView1.setText(Utils.GetFormatedDate(extra.getString("Date"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy")+" - "+extra.getString("Leave_Type"));
		
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(extra.getString("Staff_Name"));
		
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setText(extra.getString("Dept_Desig"));
		
		textView4 = (TextView) findViewById(R.id.textView4);
		
		textView4.setText("From Date - "+Utils.GetFormatedDate(extra.getString("From_Date"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy")+",   "+extra.getString("Days")+" Days");
		
		textView5 = (TextView) findViewById(R.id.textView5);
		textView5.setText(extra.getString("Reason"));
			
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) 
			{
				// Only the check event acts and the uncheck event is ignored, so isApproved and
				// the tint follow whichever button was checked last.
				if(isChecked)
				{
					l1.setBackgroundColor(getResources().getColor(R.color.light_green));
					isApproved = 1;
				}
			}
		});
		
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) 
			{
				if(isChecked)
				{
					l1.setBackgroundColor(getResources().getColor(R.color.light_red));
					isApproved = 2;
				}
			}
		});

		btn_save = (Button) findViewById(R.id.btn_save);
		btn1 = (Button) findViewById(R.id.btn1);
		btn1.setText("Verify This\nStaff's Leaves");
		btn2 = (Button) findViewById(R.id.btn2);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		
		//Set Click Listeners Here
		btn_save.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn_help.setOnClickListener(this);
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
		
		// A missing preference gives 0x000000, which as an ARGB colour int is fully transparent
		// rather than black.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0x000000));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0x000000));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0x000000));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",0x000000));
		// Only the approve state is reapplied here; a checked reject button keeps the red tint and
		// the value 2 it already set.
		if(radio0.isChecked())
		{
			l1.setBackgroundColor(getResources().getColor(R.color.light_green));
			isApproved = 1;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_help:
			{
				Utils.DisplayHelpFromTable(this,9);
				break;
			}
			case R.id.btn_save:
			{
				// The request is sent only when a connection is reported; otherwise a dialog is
				// shown and the screen stays open.
				if(checkinternet.isConnected())
				{
					new SendApproovedLeaveTask().execute();
					
				}
				else
				{
					Utils.CommanDialog(this, getString(R.string.network_error),"Connection Error",false);
				}
				break;
			}
			case R.id.btn1:
			{
				Intent intent = new Intent(this,View_Single_Staff_Leave_List.class);
				// Staff_ID is sent on as an int extra, although it arrived here as a string.
				intent.putExtra("Staff_ID", Staff_ID);
				intent.putExtra("Staff_Name", satff_name);
				startActivity(intent);
				break;
			}
			case R.id.btn2:
			{
				Intent intent = new Intent(this,View_All_Staff_Leave_List.class);
				intent.putExtra("Pk_PID", Pk_PID);
				startActivity(intent);
				break;
			}
			
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// The back press goes to Utils.ExitFromScreen instead of the default behaviour, so the
		// screen is not simply closed.
		Utils.ExitFromScreen(this, getResources().getString(R.string.exit_screen_message),"YN", true);
	}
	
	public class SendApproovedLeaveTask extends AsyncTask<Void, Void, Integer>
	{
		MyCustomProgressDialog dialog;
		String data;
		@Override
		protected void onPreExecute()
		{
			dialog = new MyCustomProgressDialog(Pending_Leave_Details.this);
			dialog.show();
			// The comment is read here on the UI thread, and doInBackground uses this copy instead
			// of touching the view.
			data = editText1.getText().toString();
		}
		
		@Override
		protected Integer doInBackground(Void... params) 
		{
			HttpRequest request = new HttpRequest();
			JSONArray jsonArray = new JSONArray();
			JSONObject object = new JSONObject();
			try
			{
				object.put("db_name", staffPreference.getString("db_name", "").trim());
				object.put("Approved_Type", isApproved);
				// Approved_By_ID is the signed-in user's ID from preferences (default 0), while
				// the Staff_ID field is the ID of the person whose leave is being decided.
				object.put("Approved_By_ID", staffPreference.getInt("Staff_ID", 0));
				object.put("Approved_Comment", data);
				object.put("Staff_ID", Staff_ID);
				object.put("Pk_PID", Pk_PID);
				// The object is wrapped in a one-element array before posting.
				jsonArray.put(object);
				response = request.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/update_approved_leave", jsonArray);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// The Integer result is never used; onPostExecute decides success from the response
			// field instead.
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) 
		{
			dialog.dismiss();
			// Success is judged by the text "200" appearing anywhere in the response, and finish
			// runs either way, so a failed update closes the screen too.
			if(response.contains("200"))
			{
				Toast.makeText(Pending_Leave_Details.this, "Leave is Updating Successfully!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(Pending_Leave_Details.this, "Something Getting wrong, Please Try Again!", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
