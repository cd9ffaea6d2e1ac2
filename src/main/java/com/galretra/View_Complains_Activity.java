/*
 * Lists complains, inquiries or follow-ups from the local database and lets the user close,
 * reverse, reschedule or follow them up from a long-press context menu. The spinner picks the kind
 * of list and the status button switches between pending and closed rows. Each switch makes
 * getListData rebuild the shared arrayList and its adapter, and so does every Sync_Data completion
 * and every returning activity. A context action stores the chosen row's Pk_PID in a field that
 * onActivityResult, showAlert and the close dialog later use to update Complain_Master, so the
 * menu must run before those. After a close or reverse update, a Sync_Data task starts when a
 * connection exists; otherwise a dialog says the change was kept locally.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Complain_Adaptor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that also receives Sync_Data completions through OnTaskCompleted, and each
 * completion reloads the visible list.
 */
public class View_Complains_Activity extends Activity implements View.OnClickListener,OnTaskCompleted {

	TextView textView1, txtTitle, textView2,tv_itemCount;

	EditText edt_details, edt_how_close, edt_date, edt_scheduledetails;

	Button edt_resdate, btn_pre_date, btn_next_date, view_date_filter,btn_help;

	private ListView listView;

	TextView tv_entries_notfound, tv_dialog_Title;

	/**
	 * Rows of the list now shown, each a map from column name to value. The adapter is built on
	 * this same list, and context-menu positions index straight into it.
	 */
	private ArrayList<Map<String, String>> arrayList;

	private StaffManagemenApplication application;

	private Complain_Adaptor adapter;

	RadioGroup radioGroup1;

	LinearLayout date_filter_layout, reschedule, close_complain_detail_layout,search_bar,root;

	Spinner spinner_fillter;

	RelativeLayout top_bar_layout;
	
	String staff_name = "", staff_id = "", comp_date = "";

	/**
	 * Id of the complain row last picked from the context menu. Result handlers and dialogs read
	 * it later to choose which Complain_Master row to update, and the visit branch can replace it
	 * with LAST_PK_ID.
	 */
	int Pk_PID = 0;

	private int year;

	private int month;

	private int day;

	Calendar myCalendar = Calendar.getInstance();

	String start_date = "", end_date = "";

	DatabaseHandler db;

	SharedPreferences staffPreference;

	SharedPreferences.Editor sPrefEditor;

	String response = "";

	/**
	 * Read from the "Sync" intent extra. A value of 1 starts a sync during onCreate, and only when
	 * a connection is present.
	 */
	int Sync = 0;

	/**
	 * Intent extras kept for ShowDialog, which fills the how-closed field from "From_Visit" when
	 * extras exist and shows "Manually" when they don't.
	 */
	private Bundle extra;

	/**
	 * Item ids for the context menu, which onContextItemSelected switches on. CLOSE_COMPLAIN uses
	 * id 0.
	 */
	public static final int VIEW_VISIT_DETAILS = 1;

	public static final int VIEW_DELAY = 2;
	
	public static final int VIEW_COLLECTION = 3;
	
	public static final int PREVIOUS_VISIT = 4;
	
	public static final int PREVIUSE_ORDER = 5;
	
	public static final int VIEW_PARTY = 6;
	
	public static final int CLOSE_COMPLAIN = 0;
	
	Button btn_sync,btn_status;
	
	Isconnected checkinternet;
	
	/**
	 * selectedpos remembers the last spinner position, so a list reload after a status toggle or a
	 * returning activity keeps the same kind of list.
	 */
	int party_id=0,selectedpos=0;

	// 0 = pending complains are listed, 1 = closed ones
	int isClosed = 0;

	  /**
	   * Reports the activity start to Google Analytics and logs an open-screen event under this
	   * screen's name. onStop sends the matching stop report.
	   */
	  @Override
	  	protected void onStart() {
	  		super.onStart();
	  		// Google Analytic Code
	  		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  		Google_Analytic_Tracker.pushOpenScreenEvent(this,
	  				"View_Complains_Activity");
	  	}

	  	@Override
	  	protected void onStop() {
	  		super.onStop();
	  		// Google Analytic Code
	  		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  	}
	  	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_complain_activity_screen);
		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();

		application = ((StaffManagemenApplication) getApplicationContext());
		db = application.getDbHelper();

		// With no extras, Sync stays 0 and extra stays null, so ShowDialog later falls back to
		// "Manually".
		extra = getIntent().getExtras();
		if (extra != null) {
			Sync = extra.getInt("Sync", 0);
			if(Sync==1)
			{
				SyncData();	
			}
		}

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);

		root= (LinearLayout) findViewById(R.id.root);
		date_filter_layout = (LinearLayout) findViewById(R.id.date_filter_layout);
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);

		// The date navigation buttons stay invisible here. Of the top-bar buttons, only help, sync
		// and status are shown.
		btn_pre_date.setVisibility(View.INVISIBLE);
		view_date_filter.setVisibility(View.INVISIBLE);
		btn_next_date.setVisibility(View.INVISIBLE);
		
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		// get current date
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR); // current year
		month = c.get(Calendar.MONTH); // current month
		day = c.get(Calendar.DAY_OF_MONTH); 

		start_date = Utils.CommanDateFormat(year, month, day);

		spinner_fillter = (Spinner) findViewById(R.id.spinner_fillter);

		spinner_fillter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Stores the position before loading, so later reloads from other paths show the
				// same kind of list.
				selectedpos=position;
				getListData(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			
			}
		});

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Complains / FollowUps List");

		tv_entries_notfound = (TextView) findViewById(R.id.tv_entries_notfound);

		listView = (ListView) this.findViewById(R.id.lv_entries);

		arrayList = new ArrayList<Map<String, String>>();
		
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		
		btn_status = (Button) findViewById(R.id.btn_status);
		btn_status.setVisibility(View.VISIBLE);
		
		// A long press on a row opens the menu built in onCreateContextMenu, and that menu's
		// handler gets the row position from AdapterContextMenuInfo.
		registerForContextMenu(listView);
		
		btn_sync.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_status.setOnClickListener(this);
		
		// Makes the inquiry list the default. The selection listener then calls getListData(1).
		spinner_fillter.setSelection(1);
		
		// Starts a full complain sync without checking the connection. When it completes,
		// onTaskCompleted reloads the list for the spinner position selected at that moment.
		new Sync_Data(View_Complains_Activity.this, "ALL_COMPLAIN", this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The theme colours come from preferences with a default of 0, which as an ARGB colour int
		// is fully transparent. This runs on every resume, so colour changes made elsewhere show
		// up when the user returns.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

		date_filter_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

	}

	/**
	 * Rebuilds arrayList from the database for the given spinner position (0 complains, 1
	 * inquiries, anything else follow-ups), filtered by isClosed. It then sorts the rows by
	 * date_time and attaches a fresh adapter.
	 */
	private void getListData(int position) {
		arrayList.clear();
		Cursor cursor = null;

		// isClosed goes to the queries as the string "0" or "1".
		if (position == 0) {
			cursor = db.getAllComplalinsDetails(""+isClosed);
		} else if (position == 1) {
			cursor = db.getAllInquiryDetails(""+isClosed);
		} else {
			// The follow-up window ends at the stored day plus 7. For example, with day 10 the
			// call receives 17. The result is converted to US format before the query.
			end_date = Utils.GetNextDate(year, month, day + 7);
			Log.e("End Date", end_date);
			cursor = db.getAllFollowUpsDetails(Utils.GetUSDateFormat(end_date),""+isClosed);

		}
		arrayList.clear();
		arrayList.addAll(Utils.getArrayListFromCursor(cursor));

		// The not-found message is chosen before sorting. An empty list still gets an adapter, and
		// the item count shows 0.
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}

		// Sorts the rows in ascending order of date_time, so the oldest entry comes first.
		Collections.sort(arrayList, new Comparator<Map<String, String>>() {
			// Uses a 12-hour pattern with an AM/PM marker, so "09:15:00 AM" sorts before "02:00:00
			// PM" on the same day. A value that won't parse throws IllegalArgumentException, which
			// aborts the whole load.
			DateFormat f = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa");

			@Override
			public int compare(Map<String, String> o1, Map<String, String> o2) {
				try {
					return f.parse(o1.get("date_time"))
							.compareTo(f.parse(o2.get("date_time")));
				} catch (ParseException e) {
					throw new IllegalArgumentException(e);
				}
			}
		});

		// A new adapter is created on each load instead of refreshing the old one, and the counter
		// shows the row total.
		adapter = new Complain_Adaptor(this, R.layout.row_complain, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText(""+arrayList.size());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared Utils.isFromSummary flag when this screen is destroyed.
		Utils.isFromSummary=0;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		// The menu shows items by their order argument, not by the order in which they are added.
		// Close by Visit (order 0) comes first and View Party (order 6) comes last, even though
		// View Party is added second.
		menu.add(Menu.NONE, VIEW_VISIT_DETAILS, Menu.NONE, "Close  by Visit");
		menu.add(Menu.NONE, VIEW_PARTY, VIEW_PARTY, "View Party");
		menu.add(Menu.NONE, VIEW_COLLECTION, 1, "Close  by Collection");  
		menu.add(Menu.NONE, CLOSE_COMPLAIN, 2, "Close  Directly");
		menu.add(Menu.NONE, VIEW_DELAY, 3, "Reschedule Visit");
		menu.add(Menu.NONE, PREVIOUS_VISIT, 4, "View Previous  Visit");
		menu.add(Menu.NONE, PREVIUSE_ORDER, 5, "View Previous Order");
	}

	/**
	 * Wraps the chosen row in a one-element list. If Utils.isFromEntry is 1 to 5, it returns that
	 * list as the activity result and finishes. For any other value it opens Party_Dtails in edit
	 * mode with the row.
	 */
	private void listClickViewDetail(int position) 
	{
		Map<String, String> data = arrayList.get(position);
		
		ArrayList<Map<String, String>> selected_party_Array=new ArrayList<Map<String,String>>();
		selected_party_Array.add(data);
		
		if (Utils.isFromEntry==1) 
		{
			Intent in = new Intent();
			in.putExtra("selected_party_Array",selected_party_Array);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
		else if (Utils.isFromEntry==2)
		{
			Intent in = new Intent();
			in.putExtra("selected_party_Array",selected_party_Array);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
		else if (Utils.isFromEntry==3)
		{
			Intent in = new Intent();
			in.putExtra("selected_party_Array",selected_party_Array);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
		else if (Utils.isFromEntry==4)
		{
			Intent in = new Intent();
			in.putExtra("selected_party_Array",selected_party_Array);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
		else if (Utils.isFromEntry==5)
		{
			Intent in = new Intent();
			in.putExtra("selected_party_Array",selected_party_Array);
			setResult(Activity.RESULT_OK, in);
			finish();
		}
		else
		{
			// Sets the shared Utils.isFromEdit flag and passes isFromEdit as an extra, so
			// Party_Dtails gets the edit marker both ways.
			Utils.isFromEdit=1;
			Intent i=new Intent(View_Complains_Activity.this, Party_Dtails.class);
			i.putExtra("isFromEdit", 1);
			i.putExtra("selected_party_Array",selected_party_Array);
			startActivity(i);
		}
	}

	/**
	 * The row map of the last context selection. The reschedule path in ShowDialog copies its
	 * fields into the new Send_Complain row.
	 */
	Map<String, String> dataedit;
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Each row needs a numeric Pk_PID, because Integer.parseInt throws on anything else before
		// any menu action runs.
		Pk_PID = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
		dataedit = arrayList.get(info.position);
		Log.e("Slected Id",""+Pk_PID);
		Log.e("party id",""+arrayList.get(info.position).get("Party_ID"));
		
		// Holds the party name, which the dialog header shows and the visit branch saves as the
		// last selected party.
		staff_name = arrayList.get(info.position).get("Party_Name");

		switch (item.getItemId()) 
		{
			case VIEW_DELAY:
				 {
					// Rescheduling is only offered while pending rows are listed. In closed mode
					// it only shows an "Already Closed" toast.
					if(isClosed==0){
						staff_id = arrayList.get(info.position).get("Fk_Party_ID");
						comp_date = arrayList.get(info.position).get("date_time");
						Pk_PID = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
						String Complain_Type = arrayList.get(info.position).get("Complain_Type");
						ShowDialog(Pk_PID, Complain_Type,"Reshedule");
					}
					else{
						Toast.makeText(getApplicationContext(),"Already Closed",Toast.LENGTH_LONG).show();
					}
				}
				break;
			case VIEW_VISIT_DETAILS: {
				if(isClosed==0){
				Log.e("datetime==", "" + Utils.GetCurrentTime());
				int staff_Id = 0;
				// A non-empty Fk_Party_ID is parsed and saved to preferences as the last selected
				// party along with its name. An empty one leaves staff_Id at 0 and the preferences
				// unchanged.
				if (!arrayList.get(info.position).get("Fk_Party_ID").toString().equals(""))
				{
					
					staff_Id = Integer.parseInt(arrayList.get(info.position).get("Fk_Party_ID").toString());	
					sPrefEditor.putInt("LAST_SELECTED_PARTY_ID", staff_Id);
					sPrefEditor.putString("LAST_SELECTED_PARTY_NAME", staff_name);
					sPrefEditor.commit();
				}
				
				Log.e("visit entry",""+staffPreference.getInt("Visit_Entry_Type", 1));
				// Visit_Entry_Type 2 opens single visit entry with request 101, and 1 goes through
				// the start/end entry flow with request 102. Any other stored value does nothing.
				if (staffPreference.getInt("Visit_Entry_Type", 1) == 2) {
					
					Intent i = new Intent(View_Complains_Activity.this,Single_Visit_Entry_Activity.class);
					startActivityForResult(i,101);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
					
				} else if (staffPreference.getInt("Visit_Entry_Type", 1) ==1) {
					// A non-zero LastEntry_id means a visit entry exists. It is loaded to name its
					// party in the prompt below.
					int lastId = staffPreference.getInt("LastEntry_id", 0);
					Log.e("LastEntry_id",""+lastId );
					if (lastId != 0) {
						
						ArrayList<Map<String, String>> ary = new ArrayList<Map<String, String>>();
						
						ary.clear();
						Cursor cursor = db.Get_Visit_By_ID(lastId, "");
						
						party_id=0;
						
						ary.addAll(Utils.getArrayListFromCursor(cursor));

						// Takes the party from the first row returned for that visit id.
						party_id = Integer.parseInt(ary.get(0).get("Party_ID"));

						String party_name = ary.get(0).get("Party_Name");

						Log.e("ID====", party_id + "====" + staff_Id);

						int Last_Pk_ID = staffPreference.getInt("LAST_PK_ID", 0);
						
						// Both ids are compared as strings. For example, with LAST_PK_ID 12 and a
						// selected Pk_PID of 15, "12" and "15" differ, so the user is asked to end
						// the old visit first.
						String lId=""+Last_Pk_ID;
						String pId=""+Pk_PID;
						
						Log.e("Last Id===",lId+"==="+pId);

						if (!(lId.trim().equalsIgnoreCase(pId)))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(View_Complains_Activity.this);
							builder.setTitle("Other Party");
							builder.setMessage("First end old visit of - "+ party_name);
							builder.setPositiveButton("YES",new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
									// Answering YES switches Pk_PID to the earlier complain, so a
									// later "End" result with request 102 closes that complain
									// instead of the row just tapped.
									int Last_Pk_ID = staffPreference.getInt("LAST_PK_ID", 0);
									Pk_PID = Last_Pk_ID;
									Intent i = new Intent(View_Complains_Activity.this, Start_End_Entry_Activity.class);
									startActivityForResult(i, 102);
									overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
								}
							});
							builder.setNegativeButton("NO",new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
									dialog.dismiss();
								}
							});
							
							AlertDialog alertDialog = builder.create();
							alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							alertDialog.show();
						} 
						else {
							// The open visit belongs to this same complain, so start/end entry
							// opens directly without the prompt.
							Intent ii = new Intent(View_Complains_Activity.this,Start_End_Entry_Activity.class);
							startActivityForResult(ii, 102);
							overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
						}
					} else 
					{
						// No earlier entry exists, so this complain is remembered as LAST_PK_ID
						// before the visit starts. FROM_VIEW_COMPLAIN tells the entry screen where
						// it was opened from.
						sPrefEditor.putInt("LAST_PK_ID", Pk_PID);
						sPrefEditor.commit();
						
						Intent i = new Intent(View_Complains_Activity.this,	Start_End_Entry_Activity.class);
						i.putExtra("FROM_VIEW_COMPLAIN", true);
						startActivityForResult(i, 102);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
					}
				}
			}
			else{
				Toast.makeText(getApplicationContext(),"Already Closed",Toast.LENGTH_LONG).show();
			}
			}
			break;
			
			// Opens the close dialog in plain close mode (an empty ITEM_TYPE), but only for
			// pending rows.
			case CLOSE_COMPLAIN:  {
				if(isClosed==0){
					staff_id = arrayList.get(info.position).get("Fk_Party_ID");
					comp_date = arrayList.get(info.position).get("date_time");
					Pk_PID = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
					String Complain_Type = arrayList.get(info.position).get("Complain_Type");
					ShowDialog(Pk_PID, Complain_Type,"");
				}
				else{
					Toast.makeText(getApplicationContext(),"Already Closed",Toast.LENGTH_LONG).show();
				}
				
			}
				break;
				
			// Opens the payment screen for the row's party with request 103, in both pending and
			// closed modes. When it returns RESULT_OK, showAlert offers to close the complain.
			case VIEW_COLLECTION:
			{
				Intent i = new Intent(View_Complains_Activity.this, Received_Payment_Screen.class);
				i.putExtra("isFromStartVisit", 1);
				i.putExtra("isfromComplain", true);
				i.putExtra("Party_Name",arrayList.get(info.position).get("Party_Name"));
				i.putExtra("Party_ID",partyIdAt(info.position));
				// A Zone_ID that is missing or not a number is passed as 0.
				try{
					i.putExtra("Zone",Integer.parseInt(arrayList.get(info.position).get("Zone_ID")));	
				}catch (Exception e) {
					i.putExtra("Zone", 0);
				}
				
				i.putExtra("Phone_No",arrayList.get(info.position).get("Phone_No"));
				startActivityForResult(i, 103);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
			}
			break;
				
			case PREVIOUS_VISIT:
				// Previous visits and previous orders are only opened with a connection. Otherwise
				// a connection-error dialog is shown. Both pass the party id under the "Parti_ID"
				// key.
				if(checkinternet.isConnected()){
					Intent in  = new Intent(View_Complains_Activity.this,CommenDisplay_MultiLineList.class).putExtra("Parti_ID",partyIdAt(info.position));
                    startActivity(in);
				}
				else{
			    Utils.CommanDialog(View_Complains_Activity.this,getString(R.string.network_error),"Connection Error",false);		
				}
                
				break;
				
			case PREVIUSE_ORDER:
				if(checkinternet.isConnected()){
					Intent in  = new Intent(View_Complains_Activity.this,CommenDisplay_MultiLineList_Order.class).putExtra("Parti_ID",partyIdAt(info.position));
					startActivity(in);	
				}
				else{
					Utils.CommanDialog(View_Complains_Activity.this,getString(R.string.network_error),"Connection Error",false);		
				}
				break;
			// Setting isFromEntry to 0 makes listClickViewDetail take its Party_Dtails branch
			// instead of returning a result.
			case VIEW_PARTY:
				Utils.isFromEntry=0;
				listClickViewDetail(info.position);
				break;	
			default:
				break;
		}
		// Returns true for every item, including unknown ids, so the selection is always treated
		// as handled.
		return true;
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A visit saved from single visit entry closes the complain in Pk_PID with "Close by
		// Visit" and today's time. notifyDataSetChanged only redraws, and the reload at the end
		// picks up the change.
		if (resultCode == RESULT_OK && requestCode == 101) 
		{
			ContentValues values = new ContentValues();
			values.put("Closed", 1);
			values.put("Complain_Reverse", 0);
			values.put("Closed_Date",  Utils.GetCurrentTime());
			values.put("Close_Details", "Close by Visit");

			db.UpdateDataById("Complain_Master", Pk_PID,values);
			
			adapter.notifyDataSetChanged();
			
			if (checkinternet.isConnected())
	    	{
				new Sync_Data(View_Complains_Activity.this, "33",View_Complains_Activity.this).execute();
	    	}
			else
			{
				Utils.CommanDialog(View_Complains_Activity.this,"Closed/Reversed Complains Saved in Local due to Internet Connection not available.","Network Error",false);
			}
		}
		else if (resultCode == RESULT_OK && requestCode == 102) 
		{
			Log.e("IF call",""+Pk_PID);
			// The start/end entry screen must return a "from" extra. Only "End" (in any case, with
			// spaces trimmed) closes the complain and clears LAST_PK_ID. Any other value just
			// redraws the list.
			if (data.getStringExtra("from").trim().equalsIgnoreCase("End"))
			{
				Log.e("IF call",""+Pk_PID);
				ContentValues values = new ContentValues();
				values.put("Closed", 1);
				values.put("Complain_Reverse", 0);
				values.put("Closed_Date",  Utils.GetCurrentTime());
				values.put("Close_Details", "Close by Visit");

				db.UpdateDataById("Complain_Master", Pk_PID,values);
				
				adapter.notifyDataSetChanged();
				
				if (checkinternet.isConnected())
		    	{
					new Sync_Data(View_Complains_Activity.this, "33",View_Complains_Activity.this).execute();
		    	}
				else
				{
					Utils.CommanDialog(View_Complains_Activity.this,"Closed/Reversed Complains Saved in Local due to Internet Connection not available.","Network Error",false);
				}
				
				// Clears LAST_PK_ID once the visit has ended and its complain has been closed.
				sPrefEditor.putInt("LAST_PK_ID", 0);
				sPrefEditor.commit();
			}
			else
			{
				Log.e("Call Else","Else");
				adapter.notifyDataSetChanged();
			}
		}
		else if (resultCode == RESULT_OK && requestCode == 103) 
		{
			showAlert();
		}
		// Runs for every request and result code, cancelled ones included, so the list always
		// reflects the database on return.
		getListData(selectedpos);
	}
	
	/**
	 * Asks whether to close the complain in Pk_PID after a collection. Yes writes Closed 1 with
	 * "Close by Collection", syncs when connected and clears LAST_PK_ID. No only cancels the
	 * dialog.
	 */
	public void showAlert()
	{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("Do You Want to Close this Complain? ");
			alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				ContentValues values = new ContentValues();
				values.put("Closed", 1);
				values.put("Complain_Reverse", 0);
				values.put("Closed_Date",  Utils.GetCurrentTime());
				values.put("Close_Details", "Close by Collection");

				db.UpdateDataById("Complain_Master", Pk_PID,values);
				
				adapter.notifyDataSetChanged();
				
				if (checkinternet.isConnected())
		    	{
					new Sync_Data(View_Complains_Activity.this, "33",View_Complains_Activity.this).execute();
		    	}
				else
				{
					Utils.CommanDialog(View_Complains_Activity.this,"Closed/Reversed Complains Saved in Local due to Internet Connection not available.","Network Error",false);
				}
				
				sPrefEditor.putInt("LAST_PK_ID", 0);
				sPrefEditor.commit();
			}
		});
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		AlertDialog alert11 = alertDialog.create();
		// Below API 23 the dialog window is given the system-alert type before it is shown.
		if(Build.VERSION.SDK_INT<23){
			alert11.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		alert11.show();
	}

    @Override
	public void onClick(View v) { 
	
		int id=v.getId();
		switch (id) {
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this,7);
			break;
		case R.id.btn_status: {
            // Each press flips the list mode, and the label names the mode now listed. For
            // example, pending (0) becomes 1 and the label reads "Closed". The list then reloads
            // for the same spinner position.
            if(isClosed==0){
            	isClosed=1;
            	btn_status.setText("Closed");
            }
            else{
            	isClosed=0;
            	btn_status.setText("Pending");
            }
            getListData(selectedpos);
    		registerForContextMenu(listView);
    	}
			break;
		case R.id.btn_sync:{
			// Starts a full sync directly, whereas SyncData checks the connection first. Its
			// completion reloads the list through onTaskCompleted.
			new Sync_Data(View_Complains_Activity.this, "ALL_COMPLAIN", this).execute();
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * Runs a full complain sync only when connected. Otherwise it shows the network-error dialog.
     */
    private void SyncData() 
    {
    	if (checkinternet.isConnected())
    	{
    		new Sync_Data(View_Complains_Activity.this, "ALL_COMPLAIN", this).execute();
    	}
		else
		{
			Utils.CommanDialog(View_Complains_Activity.this,getString(R.string.network_error),"Network Error",false);
		}
    }
    
    // An empty Fk_Party_ID yields 0, as in the visit branch.
    private int partyIdAt(int position)
    {
    	String id = arrayList.get(position).get("Fk_Party_ID");
    	return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    @Override
    public void onBackPressed() {
    	// Both values of Utils.isFromSummary end in Utils.FinishAcivity, and the default back
    	// handling is not called.
    	if(Utils.isFromSummary==1){
    		Utils.FinishAcivity(View_Complains_Activity.this);
		}else{
	    	Utils.FinishAcivity(View_Complains_Activity.this);
		}
	}

	@Override
	public void onTaskCompleted(String response)
	{
		// Reloads whatever list the spinner shows now, so rows changed by the sync appear. If the
		// follow-up summary string from the database is non-empty, it is shown as a long toast.
		int position = spinner_fillter.getSelectedItemPosition();
		Log.e("spiiner",""+position);
		getListData(position);
		String delay = ""+db.getNoofComplainFollowUpstr().trim();
		if(delay.trim().length()>0){
			Toast.makeText(this, ""+delay, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Opens the close/reschedule dialog for complain Complain_Id. type is the row's Complain_Type
	 * letter, and an ITEM_TYPE of "Reshedule" (any case) switches to reschedule mode. Fields from
	 * the activity such as staff_name, comp_date and dataedit must be set first.
	 */
	private void ShowDialog(final int Complain_Id, final String type,final String ITEM_TYPE)
	{
		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.close_complain_dialog);
		 dialog.setCancelable(true);  
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		 edt_how_close = (EditText)dialog.findViewById(R.id.edt_how_close);
		 edt_how_close.setEnabled(false);
		 if(extra!=null){
		 edt_how_close.setText(extra.getString("From_Visit"));
		 }
		 else{
		 edt_how_close.setText("Manually");
		 }
		 edt_details = (EditText)dialog.findViewById(R.id.edt_details);
		 textView1 = (TextView)dialog.findViewById(R.id.textView1);
		 textView1.setText(staff_name);
		 tv_dialog_Title = (TextView)dialog.findViewById(R.id.tv_dialog_Title);	
		 reschedule = (LinearLayout)dialog.findViewById(R.id.reschedule);
		 edt_resdate = (Button)dialog.findViewById(R.id.edt_resdate);
		 edt_resdate.setText(Utils.GetCurrentDate());
		 edt_scheduledetails = (EditText)dialog.findViewById(R.id.edt_scheduledetails);
		 
		 close_complain_detail_layout = (LinearLayout)dialog.findViewById(R.id.close_complain_detail_layout);
		 textView2 = (TextView)dialog.findViewById(R.id.textView2);
		 // Converts the stored date_time of the complain into dd/MM/yyyy for display. Reschedule
		 // mode overwrites this text below.
		 textView2.setText(Utils.GetFormatedDate(comp_date, "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));
		
		 final Button edt_date = (Button)dialog.findViewById(R.id.edt_date);
		 edt_date.setText(Utils.GetCurrentDate());
		 
		 final RadioButton radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
		 final RadioButton radio1 = (RadioButton)dialog.findViewById(R.id.radio1);
		 radioGroup1 = (RadioGroup)dialog.findViewById(R.id.radioGroup1);
		 
		 // Reschedule mode shows the new-date section and hides the radio group and close details.
		 // The radio buttons' checked state still decides below whether the old row is closed,
		 // reversed or left unchanged.
		 if(ITEM_TYPE.equalsIgnoreCase("Reshedule"))
		 {
			 reschedule.setVisibility(View.VISIBLE);
			 tv_dialog_Title.setText("Reshedule Complain/Followup");	 
			 radioGroup1.setVisibility(View.GONE);
			 close_complain_detail_layout.setVisibility(View.GONE);
			 textView2.setText("Old Entry Closed and Rescheduled");
			 edt_scheduledetails.setVisibility(View.VISIBLE);
			 // Prefills the schedule text with the old detail, a line break and a "Rescheduled on"
			 // stamp with the current date and time. The user can edit it before saving.
			 edt_scheduledetails.setText(dataedit.get("Complain_Detail").toString().trim()+"\n Rescheduled on - "+Utils.GetCurrentDateTime());
		 }
		 else
		 {
			 radioGroup1.setVisibility(View.VISIBLE);
			 close_complain_detail_layout.setVisibility(View.VISIBLE);
			 reschedule.setVisibility(View.GONE);
			 tv_dialog_Title.setText("Close Complain/Followup");
			 edt_scheduledetails.setVisibility(View.GONE);
			 edt_scheduledetails.setText("");
		 }
		 
		 edt_resdate.setOnClickListener(new View.OnClickListener() 
	     {
	    	 @Override
	         public void onClick(View v) 
	         {
	    		 // The picker opens on myCalendar, so a second opening starts from the date picked
	    		 // last time.
	    		 DatePickerDialog DatePicker=	new DatePickerDialog(View_Complains_Activity.this,dateSetListner2, myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),  myCalendar.get(Calendar.DAY_OF_MONTH));	
				 DatePicker.show();
	        }
		 });
		 // Types "C" and "I" offer the reverse option. "F" hides it, and any other type keeps the
		 // layout's default visibility.
		 if(type.equalsIgnoreCase("C") || type.equalsIgnoreCase("I"))
		 {
			 radio1.setVisibility(View.VISIBLE);
		 }
		 else if(type.equalsIgnoreCase("F"))
		 {
			 radio1.setVisibility(View.GONE);
		 }
		
		 Button btn_done = (Button)dialog.findViewById(R.id.btn_done);
		 btn_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)	
			{
				// Close mode needs close details and reschedule mode needs schedule details.
				// Either empty field only shows a toast and keeps the dialog open.
				if (edt_details.getText().toString().equals("") && !ITEM_TYPE.equalsIgnoreCase("Reshedule")) {
					Toast.makeText(View_Complains_Activity.this,
						"Please Enter Complain Close Details!", Toast.LENGTH_LONG)
						.show();
				}
				else if (edt_scheduledetails.getText().toString().equals("") && ITEM_TYPE.equalsIgnoreCase("Reshedule")) {
					Toast.makeText(View_Complains_Activity.this,"Please Enter Complain Reschedule Details!", Toast.LENGTH_LONG)
					.show();
				}
				else
				{
					final ContentValues values = new ContentValues();
			
					// Closing writes Closed 1 and Complain_Reverse 0 with today's time. In
					// reschedule mode the details are a fixed text instead of the user's input.
					if (radio0.isChecked())
					{	
						values.put("Closed", 1);
						values.put("Complain_Reverse", 0);
						values.put("Closed_Date", Utils.GetCurrentTime());
						if(ITEM_TYPE.equalsIgnoreCase("Reshedule"))
						{
							values.put("Close_Details","Close Manually and Rescheduled");	
						}
						else
						{
							values.put("Close_Details",edt_details.getText().toString());
						}
						
						// Complain_Id is the value captured when the dialog opened, not whatever
						// Pk_PID holds when Done is pressed.
						db.UpdateDataById("Complain_Master", Complain_Id,values);
						if (checkinternet.isConnected())
				    	{
							new Sync_Data(View_Complains_Activity.this, "33",View_Complains_Activity.this).execute();
				    	}
						else
						{
							Utils.CommanDialog(View_Complains_Activity.this,"Closed/Reversed Complains Saved in Local due to Internet Connection not available.","Network Error",false);
						}
					}
					else if (radio1.isChecked())
					{
						values.put("Closed", 0);
						values.put("Complain_Reverse", 1);
						values.put("Closed_Date",  Utils.GetUSDateFormat(edt_date.getText().toString()));
						if(ITEM_TYPE.equalsIgnoreCase("Reshedule"))
						{
							values.put("Close_Details","Close Manually and Rescheduled");	
						}
						else
						{
							values.put("Close_Details",edt_details.getText().toString());
						}
						db.UpdateDataById("Complain_Master", Complain_Id,values);
						if (checkinternet.isConnected())
				    	{
							new Sync_Data(View_Complains_Activity.this, "49",View_Complains_Activity.this).execute();
				    	}
						else
						{
							Utils.CommanDialog(View_Complains_Activity.this,"Closed/Reversed Complains Saved in Local due to Internet Connection not available.","Network Error",false);
						}
					}
					
					// In reschedule mode a new Send_Complain row is inserted for the new date,
					// whatever happened to the old row above. Fields are copied from dataedit, and
					// this row's sync starts without a connectivity check.
					if(ITEM_TYPE.equalsIgnoreCase("Reshedule"))
					{
						
						ContentValues values2 = new ContentValues();	
				
						String resdate = edt_resdate.getText().toString();
						int paymentamt = 0;
						// An empty Payment_Rec becomes 0, and otherwise the trimmed text is
						// parsed. For example, "250" becomes 250.
						if(!dataedit.get("Payment_Rec").toString().equals(""))
						{
							paymentamt=  Integer.parseInt(dataedit.get("Payment_Rec").toString().trim());
						}
						else
						{
							paymentamt=0;
						}
						String schedule_detail = edt_scheduledetails.getText().toString().trim();
						String partyname= dataedit.get("Party_Name").toString().trim();
						String phoneno= dataedit.get("Phone_No").toString().trim();
						String entryaddress= dataedit.get("Address").toString().trim();
						
						int zoneid = 0;
						// A null or empty Zone_ID keeps zoneid at 0, and Fk_Party_ID below is
						// handled the same way.
						if(!TextUtils.isEmpty(dataedit.get("Zone_ID")))
						{
							zoneid= Integer.parseInt(dataedit.get("Zone_ID").toString().trim());
						}
						
						String Remark1 = dataedit.get("Remark1").toString().trim();
						String Remark2 = dataedit.get("Remark2").toString().trim();
						String Remark3 = dataedit.get("Remark3").toString().trim();
						   
						values2.put("Complain_Type",dataedit.get("Complain_Type").toString().trim());
						values2.put("Fk_Party_ID", TextUtils.isEmpty(dataedit.get("Fk_Party_ID")) ? 0 : Integer.parseInt(dataedit.get("Fk_Party_ID")));
						// The rescheduled date from the date button is stored in US format as the
						// new row's date_time.
						values2.put("date_time", Utils.GetUSDateFormat(resdate));
						// Single quotes are removed from the free-text fields, so "it's late" is
						// stored as "its late".
						values2.put("Complain_Detail", schedule_detail.replace("'", ""));
						// The logged-in Staff_ID from preferences (0 if missing) is recorded as
						// both the creator and the person the entry is handed over to.
						values2.put("Entry_By", staffPreference.getInt("Staff_ID", 0));   
						values2.put("HandOver_To", staffPreference.getInt("Staff_ID", 0));
						values2.put("Payment_Rec", paymentamt);
						values2.put("Party_Name",partyname.replace("'", ""));
						values2.put("Comp_Type", 0);
						values2.put("Comp_For", 0);
						values2.put("Zone_ID", zoneid);
						values2.put("Phone_No",phoneno);
						values2.put("Address",entryaddress.replace("'", ""));
						values2.put("Remark1", Remark1.replace("'", ""));
						values2.put("Remark2", Remark2.replace("'", ""));
						values2.put("Remark3", Remark3.replace("'", ""));
						values2.put("Complain_Type", dataedit.get("Complain_Type").toString().trim());
						values2.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
						
						db.InsertData("Send_Complain", values2);		
						
						new Sync_Data(View_Complains_Activity.this, "28",View_Complains_Activity.this).execute();
						
					}
					dialog.dismiss();
					// Publishes the Pk_PID field to Utils.Complain_ID after the dialog closes.
					Utils.Complain_ID=Pk_PID;
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Writes the picked date into myCalendar and shows it on the reschedule date button. It also
	 * overwrites the activity's month and day fields, but not year, because the year parameter
	 * shadows that field. A later follow-up load therefore computes its end date from the picked
	 * month and day.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner2 = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			
			selectdate = Utils.CommanDateFormat(year, month, day);
			edt_resdate.setText(selectdate);
		}
	};
	
	String selectdate;
	
	/**
	 * Like dateSetListner2, but writes the formatted date into the edt_date field rather than the
	 * dialog's local date button.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
		{
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			int selectedYear = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			edt_date.setText(Utils.CommanDateFormat(selectedYear, month, day));

		}
	};
	
	private ArrayList<String> send_Array;

	/**
	 * Turns one visit JSON object into display lines: party, zone, person and phone, then status
	 * and work fields, then in/out times, with empty strings as spacer lines. The list is also
	 * kept in send_Array.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject jObjComplain)
	{	
		send_Array = new ArrayList<String>();
		try {
					// The party-name label and the name itself are added as two separate entries.
					send_Array.add("Party Name         - ");
					send_Array.add(jObjComplain.getString("Party_name"));
					send_Array.add("Zone               - "+jObjComplain.getString("zone"));
					send_Array.add("Person             - "+jObjComplain.getString("Person"));
					send_Array.add("Phone No           - "+jObjComplain.getString("Phone_No"));
		            send_Array.add("");  
					send_Array.add("Status             - "+jObjComplain.getString("Status"));
					send_Array.add("What Done Type     - "+jObjComplain.getString("What_Done_Type"));
					send_Array.add("Work Done          - "+jObjComplain.getString("Work_Done"));
					send_Array.add("What Next          - "+jObjComplain.getString("What_Next"));
		            send_Array.add("");
			        send_Array.add("In Time            - "+jObjComplain.getString("In_date_time"));
			        send_Array.add("Out Time           - "+jObjComplain.getString("Out_date_time"));
		            send_Array.add("");
			// The follow-up date line is added only when the value does not contain "1/1/1900".
			if(!jObjComplain.getString("Followup_Date").contains("1/1/1900"))
			{
				send_Array.add("Followup Date  - "+jObjComplain.getString("Followup_Date"));
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return send_Array;
	}

}
