/*
 * Lists locally stored survey records filtered by survey type, route and search text, and lets the
 * user add, edit, view, delete, report or sync them. The two spinners are filled from the database
 * with the last saved selections, and the list reloads on resume, on OK, and when a sync finishes.
 * A long-press context menu works from the row map at the pressed position: the "Sync" flag
 * decides whether edit, delete and report are allowed. The "PkId" value picks the database row.
 * Reporting runs a background task that posts the row as JSON and marks it synced when the reply
 * contains "200".
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Select_Survey_Adaptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSurveyListActivity extends Activity implements View.OnClickListener, OnTaskCompleted{

	TextView tv_details_exp, txtTitle;
	Button btn_help, btn_AddSurvey,btn_ok, btn_sync_one, btn_sync;
	ListView lv_detail;
	RelativeLayout top_bar_layout;
	LinearLayout root, details_footer_view;
	Spinner  spinner_route_km,spinner_surveyType;
	SharedPreferences.Editor                   sPrefEditor;
	SharedPreferences                          staffPreference;
	private StaffManagemenApplication          application;
	DatabaseHandler                            db;
	/**
	 * Display lines built by GetArrayFromJson for the detail screen; it is replaced with a new
	 * list on each call.
	 */
	private ArrayList<String>                  send_Array;
	/**
	 * Row maps from the last database query; it backs the list adapter, so context-menu positions
	 * index into it directly.
	 */
	private ArrayList<Map<String,String>>      Survey_List ;
	Select_Survey_Adaptor select_survey_adaptor;
	EditText edt_Search;
	LinearLayout lnTop;
	Isconnected checkinternet;
	/**
	 * Spinner item ids used for the last load; the sync callback and a successful report reuse
	 * them to reload with the same filter.
	 */
	int routeID,	surveyID;
	public static final int EDIT_SURVEY = 0;
	public static final int DELETE_SURVEY = 1;
	public static final int REPORT_SURVEY = 2; 
	public static final int VIEW_SURVEY = 3;
	/**
	 * Set from the row chosen in the context menu and read by the menu actions that follow.
	 */
	int isSynced = 0,pk_pid = 0;
	String response = "";
	int REPORT_STAFF_ID = 0;
	/**
	 * Starts activity tracking in the analytics library and records the screen-open event; onStop
	 * reports the matching stop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(SelectSurveyListActivity.this, "Select_Survey");
	};

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}
	/**
	 * Looks up the views, wires the click listeners and applies the theme colours stored in
	 * preferences, where each colour defaults to 0. The list itself is first loaded in onResume,
	 * which always runs after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_surveylist_activity);
		checkinternet= new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout=(RelativeLayout)findViewById(R.id.top_bar_layout);
		root=(LinearLayout)findViewById(R.id.root);
		details_footer_view=(LinearLayout)findViewById(R.id.details_footer_view);

		spinner_surveyType=(Spinner)findViewById(R.id.spinner_surveyType);
		spinner_route_km	= (Spinner) findViewById (R.id.spinner_route_km);
		edt_Search=(EditText)findViewById(R.id.edt_Search);
		lnTop=(LinearLayout)findViewById(R.id.lnTop);

		// The spinners start on the last saved survey type and route, or 0 if none has been saved.
		Utils.fillSurveyTypes(spinner_surveyType, db, this, staffPreference.getInt("last_survey_type", 0));
		Utils.getHelpZone(spinner_route_km, db, this, staffPreference.getInt("last_route_id", 0));

		btn_ok=(Button)findViewById(R.id.btn_ok);
		txtTitle        = (TextView)findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Select Survey ");

		btn_sync_one     = (Button)findViewById(R.id.btn_sync_one);
		btn_sync     = (Button)findViewById(R.id.btn_sync);
		btn_AddSurvey=(Button)findViewById(R.id.btn_AddSurvey);
		btn_help     = (Button)findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_sync_one.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		tv_details_exp=(TextView)findViewById(R.id.tv_details_exp);
		lv_detail = (ListView) findViewById(R.id.lv_detail);
		// Lets a long press on a row open the menu built in onCreateContextMenu.
		registerForContextMenu(lv_detail);

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		lnTop.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		btn_AddSurvey.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}



	/**
	 * The item ids are the EDIT, DELETE, REPORT and VIEW constants, which onContextItemSelected
	 * switches on.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		menu.add(0, REPORT_SURVEY, 0, "Report Problematic Entry");
		menu.add(0, EDIT_SURVEY, 0, "Edit Survey");
		menu.add(0, VIEW_SURVEY, 0, "View Survey");
		menu.add(0, DELETE_SURVEY, 0, "Delete Survey");
	}

	/**
	 * Reads the pressed row's Sync and PkId into fields, then runs the chosen action. Edit, delete
	 * and report are only allowed when Sync is 0, and a synced row gets a message instead. View
	 * works for any row.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final int pos = info.position;
		// An empty string is skipped, because Integer.parseInt would throw on it.
		if(!Survey_List.get(info.position).get("Sync").toString().equals(""))
			isSynced = Integer.parseInt(Survey_List.get(info.position).get("Sync"));
		if(!Survey_List.get(info.position).get("PkId").toString().equals(""))
			pk_pid = Integer.parseInt(Survey_List.get(info.position).get("PkId"));

		switch (item.getItemId()) {
		case EDIT_SURVEY:
		{
			// These static values are set before the edit screen is started, so they are already
			// in place when it opens. The row map and the current filter ids also go along as
			// extras.
			Utils.isFromEdit=1;
			Utils.pk_pid=pk_pid;

			if(isSynced==0)
			{
				Utils.isFromEdit=1;
				Utils.pk_pid=pk_pid;
				Intent intent=new Intent(SelectSurveyListActivity.this,SurveyAddMasterActivity.class);
				intent.putExtra("editData", (Serializable)Survey_List.get(info.position));
				intent.putExtra("routeID", routeID);
				intent.putExtra("surveyID", surveyID);
				startActivity(intent);
			}
			else if(isSynced==1)
			{
				Utils.CommanDialog(SelectSurveyListActivity.this, getResources().getString(R.string.record_not_editable), "Not Editable", false);
			}

			return true;      	

		}
		// The row is removed only after the user confirms in DeleteDialog.
		case DELETE_SURVEY:
		{
			if(isSynced==0)
				DeleteDialog(pos,pk_pid);
			else if(isSynced==1)
			{
				Utils.CommanDialog(SelectSurveyListActivity.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
			}
			return true;
		}
		// Reporting a synced row only shows a toast. An unsynced row goes to a confirmation dialog
		// that may start the upload.
		case REPORT_SURVEY:
		{

			try {

				if(isSynced==1)
				{
					Toast.makeText(SelectSurveyListActivity.this, "Already Sync Entry", 0).show();
				}
				else
				{
					ShowSubmitAlert(pk_pid,pos);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// Loads the survey setup row named by the record's SetupId and the record itself by
		// pk_pid. It turns them into label/value lines for the detail screen. If no setup row
		// exists, a "No Records" dialog is shown instead.
		case VIEW_SURVEY:
		{
			try {
				int SetupId= Integer.valueOf(Survey_List.get(info.position).get("SetupId")) ;
				// The setup query runs once here to test for a row and again on the next line to
				// read it.
				if(Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupId)).size()>0)
				{
					Map<String, String> setup=(Map<String, String>) Utils.getArrayListFromCursor(db.getSurveySetupBYID(SetupId)).get(0);
					Map<String, String> data=(Map<String, String>) Utils.getArrayListFromCursor(db.getSurveyByID(pk_pid)).get(0);
					Intent Detil_view=new Intent(SelectSurveyListActivity.this,Detail_View_Activity_New.class);
					Detil_view.putExtra("jsonOBJ", GetArrayFromJson(setup,data));
					Detil_view.putExtra("type", "A");
					Detil_view.putExtra("Title", "Survey Master");
					startActivity(Detil_view);
				}
				else
				{
					Utils.CommanDialog(SelectSurveyListActivity.this, "No Records", "Survey", false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		}
		}
		return true;
	}

	/**
	 * Builds one display line per visible field in the form "label      - value". The setup map
	 * decides which fields are shown, and the data map supplies the values. A field appears when
	 * its "Req" flag is exactly "1", or, for Name1 and Mobile1, when its label is not blank. Any
	 * exception, such as a missing setup key returning null, stops the walk and returns the lines
	 * added so far. For example, MExtText1Req "1" with an empty MExtText1Label and ExtText1 "abc"
	 * adds "EditText1      - abc".
	 */
	public ArrayList<String> GetArrayFromJson(Map<String, String> setup,Map<String, String>data)
	{
		send_Array=new ArrayList<String>();
		try {

			// The Type value is stored as an id and is turned into display text through the
			// help-data lookup.
			String MTypeData=Utils.getHelpDataByID(db, this, 36, Integer.valueOf(data.get("Type")));

			// When the setup label is empty, a fixed default name is used instead, here "Type";
			// every later field follows the same pattern.
			send_Array.add((setup.get("MTypeLabel").isEmpty()?"Type": setup.get("MTypeLabel"))+"      - "+MTypeData);

			// Name1 has no Req flag, so its visibility depends on whether the trimmed label has
			// text. Because the label is then non-empty, the "Name1" default below cannot apply.
			if(!setup.get("Name1Label").toString().trim().isEmpty())
			{
				send_Array.add((setup.get("Name1Label").isEmpty()?"Name1":setup.get("Name1Label"))+"      - "+data.get("Name1"));
			}
			// Req flags are compared with the string "1", so any other value, including "true",
			// hides the field.
			if(setup.get("Name2Req").equals("1"))
			{
				send_Array.add((setup.get("Name2Label").isEmpty()?"Name2":setup.get("Name2Label"))+"      - "+data.get("Name2"));

			}
			if(!setup.get("Mobile1Label").toString().trim().isEmpty())
			{
				send_Array.add((setup.get("Mobile1Label").isEmpty()?"Mobile1":setup.get("Mobile1Label"))+"      - "+data.get("Mobile1"));
			}
			if(setup.get("Mobile2Req").equals("1"))
			{
				send_Array.add((setup.get("Mobile2Label").isEmpty()?"Mobile2":setup.get("Mobile2Label"))+"      - "+data.get("Mobile2"));

			}


			if(setup.get("AddressReq").equals("1"))
			{
				send_Array.add("Address      - "+data.get("Address"));
			}
			if(setup.get("CityReq").equals("1"))
			{

				send_Array.add("City      - "+data.get("City"));
			}
			if(setup.get("MExtText1Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText1Label").isEmpty()?"EditText1":setup.get("MExtText1Label"))+"      - "+data.get("ExtText1"));
			}
			if(setup.get("MExtText2Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText2Label").isEmpty()?"EditText2":setup.get("MExtText2Label"))+"      - "+data.get("ExtText2"));

			}
			if(setup.get("MExtText3Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText3Label").isEmpty()?"EditText3":setup.get("MExtText3Label"))+"      - "+data.get("ExtText3"));

			}
			if(setup.get("MExtText4Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText4Label").isEmpty()?"EditText4":setup.get("MExtText4Label"))+"      - "+data.get("ExtText4"));

			}
			if(setup.get("MExtText5Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText5Label").isEmpty()?"EditText5":setup.get("MExtText5Label"))+"      - "+data.get("ExtText5"));

			}
			if(setup.get("MExtText6Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText6Label").isEmpty()?"EditText6":setup.get("MExtText6Label"))+"      - "+data.get("ExtText6"));

			}
			if(setup.get("MExtText7Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText7Label").isEmpty()?"EditText7":setup.get("MExtText7Label"))+"      - "+data.get("ExtText7"));

			}
			if(setup.get("MExtText8Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText8Label").isEmpty()?"EditText8":setup.get("MExtText8Label"))+"      - "+data.get("ExtText8"));

			}
			if(setup.get("MExtText9Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText9Label").isEmpty()?"EditText9":setup.get("MExtText9Label"))+"      - "+data.get("ExtText9"));

			}
			if(setup.get("MExtText10Req").equals("1"))
			{
				send_Array.add((setup.get("MExtText10Label").isEmpty()?"EditText10":setup.get("MExtText10Label"))+"      - "+data.get("ExtText10"));

			}

			if(setup.get("PincodeReq").equals("1"))
			{
				send_Array.add("Pincode      - "+data.get("Pincode"));
			}
			if(setup.get("MExtNum1Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum1Label").isEmpty()?"EditTextNumeric1":setup.get("MExtNum1Label"))+"      - "+data.get("ExtNum1"));
			}
			if(setup.get("MExtNum2Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum2Label").isEmpty()?"EditTextNumeric2":setup.get("MExtNum2Label"))+"      - "+data.get("ExtNum2"));

			}
			if(setup.get("MExtNum3Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum3Label").isEmpty()?"EditTextNumeric3":setup.get("MExtNum3Label"))+"      - "+data.get("ExtNum3"));

			}
			if(setup.get("MExtNum4Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum4Label").isEmpty()?"EditTextNumeric4":setup.get("MExtNum4Label"))+"      - "+data.get("ExtNum4"));

			}
			if(setup.get("MExtNum5Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum5Label").isEmpty()?"EditTextNumeric5":setup.get("MExtNum5Label"))+"      - "+data.get("ExtNum5"));

			}
			if(setup.get("MExtNum6Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum6Label").isEmpty()?"EditTextNumeric6":setup.get("MExtNum6Label"))+"      - "+data.get("ExtNum6"));

			}
			if(setup.get("MExtNum7Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum7Label").isEmpty()?"EditTextNumeric7":setup.get("MExtNum7Label"))+"      - "+data.get("ExtNum7"));

			}
			if(setup.get("MExtNum8Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum8Label").isEmpty()?"EditTextNumeric8":setup.get("MExtNum8Label"))+"      - "+data.get("ExtNum8"));

			}
			if(setup.get("MExtNum9Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum9Label").isEmpty()?"EditTextNumeric9":setup.get("MExtNum9Label"))+"      - "+data.get("ExtNum9"));

			}
			if(setup.get("MExtNum10Req").equals("1"))
			{
				send_Array.add((setup.get("MExtNum10Label").isEmpty()?"EditTextNumeric10":setup.get("MExtNum10Label"))+"      - "+data.get("ExtNum10"));

			}

			// Combo fields store a selected id; the setup gives the help-table id that turns it
			// back into text.
			if(setup.get("MExtCmb1Req").equals("1"))
			{
				// An empty help id becomes 0 and is passed to the lookup as is. A non-numeric
				// value throws, which ends the walk.
				Integer help=setup.get("MExtCmb1HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb1HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb1")));

				send_Array.add((setup.get("MExtCmb1Label").isEmpty()?"Spinner1":setup.get("MExtCmb1Label"))+"      - "+MsubCatData);
			}

			if(setup.get("MExtCmb2Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb2HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb2HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb2")));

				send_Array.add((setup.get("MExtCmb2Label").isEmpty()?"Spinner2":setup.get("MExtCmb2Label"))+"      - "+MsubCatData);

			}
			if(setup.get("MExtCmb3Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb3HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb3HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb3")));

				send_Array.add((setup.get("MExtCmb3Label").isEmpty()?"Spinner3":setup.get("MExtCmb3Label"))+"      - "+MsubCatData);

			}
			if(setup.get("MExtCmb4Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb4HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb4HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb4")));

				send_Array.add((setup.get("MExtCmb4Label").isEmpty()?"Spinner4":setup.get("MExtCmb4Label"))+"      - "+MsubCatData);

			}
			if(setup.get("MExtCmb5Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb5HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb5HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb5")));

				send_Array.add((setup.get("MExtCmb5Label").isEmpty()?"Spinner5":setup.get("MExtCmb5Label"))+"      - "+MsubCatData);

			}

			if(setup.get("MExtCmb6Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb6HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb6HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb6")));

				send_Array.add((setup.get("MExtCmb6Label").isEmpty()?"Spinner6":setup.get("MExtCmb6Label"))+"      - "+MsubCatData);

			}
			if(setup.get("MExtCmb7Req").equals("1"))
			{
				Integer help=setup.get("MExtCmb7HelpId").isEmpty()?0:Integer.valueOf(setup.get("MExtCmb7HelpId"));
				String	  MsubCatData=Utils.getHelpDataByID(db, this, help, Integer.valueOf(data.get("ExtCmb7")));

				send_Array.add((setup.get("MExtCmb7Label").isEmpty()?"Spinner7":setup.get("MExtCmb7Label"))+"      - "+MsubCatData);

			}

			if(setup.get("MExtDate1Req").equals("1"))
			{
				send_Array.add((setup.get("MExtDate1Label").isEmpty()?"DateTime1":setup.get("MExtDate1Label"))+"      - "+data.get("ExtDate1"));
			}if(setup.get("MExtDate2Req").equals("1"))
			{
				send_Array.add((setup.get("MExtDate2Label").isEmpty()?"DateTime2":setup.get("MExtDate2Label"))+"      - "+data.get("ExtDate2"));

			}

			if(setup.get("MExtDate3Req").equals("1"))
			{
				send_Array.add((setup.get("MExtDate3Label").isEmpty()?"DateTime3":setup.get("MExtDate3Label"))+"      - "+data.get("ExtDate3"));

			}
			if(setup.get("MExtDate4Req").equals("1"))
			{
				send_Array.add((setup.get("MExtDate4Label").isEmpty()?"DateTime4":setup.get("MExtDate4Label"))+"      - "+data.get("ExtDate4"));

			}

			if(setup.get("MExtDate5Req").equals("1"))
			{
				send_Array.add((setup.get("MExtDate5Label").isEmpty()?"DateTime5":setup.get("MExtDate5Label"))+"      - "+data.get("ExtDate5"));
			}

		} catch (Exception e) {
			// Fields after the failing one are left out; the method returns rather than
			// rethrowing.
			e.printStackTrace();
		}
		// The same list is also kept in send_Array.
		return send_Array;	
	}


	/**
	 * Asks for confirmation before deleting the row at pos. On OK, the row is taken out of the
	 * in-memory list and the adapter is refreshed. Then the Survey_Master row with that primary
	 * key is deleted.
	 */
	private void DeleteDialog(final int pos,final int pk_pid)
	{
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getString(R.string.delete_payment));

		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int which) {
				// pos must still match Survey_List, which holds as long as the list has not been
				// reloaded since the menu opened.
				Survey_List.remove(pos);
				select_survey_adaptor.notifyDataSetChanged();
				db.DeleteSurveymasterById("Survey_Master", pk_pid);
				dialogInterface.dismiss();
			}
		});
		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Refills both spinners from the saved preferences and reloads the list. Records added or
	 * edited in other screens therefore show up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Utils.fillSurveyTypes(spinner_surveyType, db, this, staffPreference.getInt("last_survey_type", 0));
		Utils.getHelpZone(spinner_route_km, db, this, staffPreference.getInt("last_route_id", 0));
		// getSelectedItemId returns a long; it is cast to int to match the database query
		// parameters.
		routeID = (int) spinner_route_km.getSelectedItemId();
		surveyID = (int) spinner_surveyType.getSelectedItemId();
		geSurveyByRouteList(surveyID,routeID);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles the footer and top-bar buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_AddSurvey:
		{
			Intent addSurvey = new Intent(SelectSurveyListActivity.this,SurveyAddMasterActivity.class);
			startActivity(addSurvey);
		}
		break;
		case R.id.btn_help:
		{
			Utils.DisplayHelpFromTable(SelectSurveyListActivity.this, 11);
		}
		break;
		// Saves the chosen route and survey type so that onResume and the next launch restore
		// them, then reloads with the current search text.
		case R.id.btn_ok:
		{
			routeID = (int) spinner_route_km.getSelectedItemId();
			surveyID = (int) spinner_surveyType.getSelectedItemId();
			sPrefEditor.putInt("last_route_id", routeID);
			sPrefEditor.putInt("last_survey_type", surveyID);
			sPrefEditor.commit();
			geSurveyByRouteList(surveyID,routeID);
		}
		break;
		case R.id.btn_sync:
		{
			// Sync runs only with a network connection. This activity is passed as the completion
			// listener, so onTaskCompleted reloads the list when it finishes.
			if(checkinternet.isConnected())
				new Sync_Data(SelectSurveyListActivity.this,"77",SelectSurveyListActivity.this).execute();
			else
				Utils.CommanDialog(SelectSurveyListActivity.this, getString(R.string.network_error), "Network Error", false);	
		}
		break;
		case R.id.btn_sync_one:
		{
			if(checkinternet.isConnected())
				new Sync_Data(SelectSurveyListActivity.this,"75",SelectSurveyListActivity.this).execute();
			else
				Utils.CommanDialog(SelectSurveyListActivity.this, getString(R.string.network_error), "Network Error", false);	
		}
		break;
		}
	}

	/**
	 * Replaces Survey_List with the query result for the given type and route, filtered by the
	 * search box text. With rows, it builds a new adapter and shows the list; with none, it hides
	 * the list and shows the not-found message.
	 */
	private void geSurveyByRouteList(int surveyType,int routeId)
	{
		Survey_List = new ArrayList<Map<String,String>>();
		// The search text is read only here, so typing takes effect only on the next reload.
		Survey_List.addAll(Utils.getArrayListFromCursor(db.getSurveyByRoute(surveyType,routeId, edt_Search.getText().toString())));
		if(Survey_List.size()>0)
		{
			tv_details_exp.setVisibility(View.GONE);
			lv_detail.setVisibility(View.VISIBLE);
			select_survey_adaptor = new Select_Survey_Adaptor(SelectSurveyListActivity.this, Survey_List);
			lv_detail.setAdapter(select_survey_adaptor);
		}
		else
		{
			lv_detail.setVisibility(View.GONE);
			tv_details_exp.setVisibility(View.VISIBLE);
			tv_details_exp.setText(getString(R.string.exp_not_found));
		}

	}

	/**
	 * Confirms before reporting the record; the upload starts only on "Yes" and only with a
	 * network connection.
	 */
	private void ShowSubmitAlert(final int pk_pid2,final int pos)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(SelectSurveyListActivity.this);
		alert.setMessage("Are you sure you want Submit Problematic Entry Report?");
		alert.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// The task is given the primary key and list position captured when the menu was
				// opened.
				if(checkinternet.isConnected())
					new SubmitJsonSync(pk_pid2,pos).execute();
				else
					Utils.CommanDialog(SelectSurveyListActivity.this, getString(R.string.network_error), "Connection Error", false);	
			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	
	/**
	 * Posts one Survey_Master row to the problem-report endpoint while a progress dialog is shown.
	 * On a reply containing "200", it marks the row synced and reloads the list on the UI thread.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer>
	{
		MyCustomProgressDialog dialog;
		String response;
		int pkId=0;
		int pos= 0;
		public SubmitJsonSync(int pkId,int position) {
			this.pkId=pkId;
			pos=position;
		}
		@Override
		protected void onPreExecute() {
			dialog=new MyCustomProgressDialog(SelectSurveyListActivity.this);
			dialog.show();
		}
		/**
		 * Turns the row's cursor into a JSON array and sends it as a string field with the service
		 * name, staff id and database name from preferences. Only the local Sync column changes,
		 * and only on success.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			Cursor withdrawal = db.getSurveyByID(pkId);
			JSONArray JsonArr = new JSONArray();
			// The empty JSONArray created on the line above is replaced by this result.
			JsonArr = Utils.getJsonFromCursor(withdrawal);
			HttpRequest mReq = new HttpRequest();
			JSONObject data = new JSONObject();
			try {
				data.put("prblm_service", "insertSurveyMaster");
				data.put("prblm_json",JsonArr.toString());
				data.put("staff_id",staffPreference.getInt("Staff_ID", 0));
				data.put("db_name", staffPreference.getString("db_name", ""));
				
				// This network call runs on the background thread, so it does not block the UI.
				response = mReq.sendJSONPost("https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem", data);
				
				Log.e("Response and Request=",data+"===="+response);
				
				// Success is judged by the reply text containing "200" anywhere, not by parsing
				// it. Setting Sync to 1 then blocks further edit, delete and report on this row.
				if(response.toString().contains("200"))
				{
					ContentValues cv1 = new ContentValues();
					cv1.put("Sync", 1);
					db.UpdateSurveyDataByID("Survey_Master",pkId, cv1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Runs on the UI thread, so the list can be reloaded here with the stored route and survey
		 * type.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// Uses the same "200" test as doInBackground, so the dialog shown matches whether the
			// row was marked synced.
			if(response.toString().contains("200"))
			{
				geSurveyByRouteList(surveyID,routeID);
				Utils.CommanDialog(SelectSurveyListActivity.this, "Submitted Successfully", "Success Message", false);
			}
			else
				Utils.CommanDialog(SelectSurveyListActivity.this, "Server Error", "Error Message", false);
		}
	}
	/**
	 * Called by Sync_Data when a sync finishes; it reloads the list with the last filter so that
	 * changed Sync flags are shown.
	 */
	@Override
	public void onTaskCompleted(String result) {
		geSurveyByRouteList(surveyID,routeID);
	}
}
