/*
 * Lets the user search the local party database by name or ID, zone, party type, mobile number or
 * address, or list parties whose birthday falls in the current month, and then act on the results.
 * Each search method fills the shared arrayList from a DatabaseHandler query and binds a new
 * adapter to it. Item clicks, the context menu and View Location read positions or entries from
 * that same list. The static Utils.isFromEntry decides whether a tapped party is returned to the
 * caller or opened in Party_Dtails, and whether Done writes Utils.contact_list into the Pend_Call
 * or Bulk_Sms table. The sync buttons run Sync_Data, and its onTaskCompleted callback reruns the
 * search for the selected option.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MapActivity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.adaptor.View_Selected_Party_Adaptor;
import com.galretra.adaptor.View_Party_BirthDate_Adaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

/**
 * Implements OnTaskCompleted so that Sync_Data can call back into this screen and refresh the list
 * once a sync finishes.
 */
public class Select_Party_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	ListView lv_party_list,lv_party_list_birthday;
	EditText edt_Search;
	TextView tv_party_not_found,tv_itemCount;
	Button btn_ok,btn_ViewLocation,btn_Done,btn_Add, btn_sync,btn_sync_all;
	Spinner spinner_search_option,spinner_zone_id;
	/**
	 * arrayList holds the parties from the most recent search, in the order the list view shows
	 * them, so list positions index straight into it; arrayListLocation is the subset with usable
	 * coordinates that is handed to the map.
	 */
	private ArrayList<Map<String, String>> arrayList,arrayListLocation;	
	private View_Selected_Party_Adaptor adapter;
	FrameLayout spin_layout;
	DatabaseHandler db;
	String str_search;
	/**
	 * zone_id and spin_id are captured from the spinners on each OK click or sync callback, so
	 * list rebuilds use the values from that moment rather than live spinner state.
	 */
	int zone_id,spin_id;
	String lat = "",longi = "";
	/**
	 * Context menu item ids; onContextItemSelected switches on the literal values 0 to 3, so these
	 * numbers must stay in step with those cases.
	 */
	int VIEW_DETAIL = 0,GET_DIRECTION = 1,PREVIOUS_VISIT=2,PREVIUSE_ORDER=3;
	TextView txtTitle;
	ToggleButton tgl_select;
	ToggleButton tgl_birthdate;
	RelativeLayout top_bar_layout;
	Isconnected checkinternet;
	LinearLayout root,footer_bar_layout;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	Help sHelp;

	LinearLayout search_bar;

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop reports are paired across onStart and onStop, so each visible
		// session of the screen is counted once.
		GoogleAnalytics.getInstance(Select_Party_Activity.this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Select_Party_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Select_Party_Activity.this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_party_screen);

		// When true, zone searches return only the parties planned for today in that zone instead
		// of every party in the zone.
		isTodaysParty = getIntent().getBooleanExtra("isTodaysParty",false);

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		sHelp = new Help(getApplicationContext());

		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		isPartyWise = getIntent().getBooleanExtra("isPartyWise", false);
		arrayList=new ArrayList<Map<String, String>>();

		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_Add.setOnClickListener(this);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		// Text colours across the layout follow the saved top-bar colour; a missing preference
		// yields 0.
		Utils.changeAllTextViewColors(root,staffPreference.getInt("Top_BG", 0));
		search_bar = (LinearLayout) findViewById(R.id.search_bar);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		spin_layout = (FrameLayout) findViewById(R.id.spin_layout);
		tgl_select =(ToggleButton)findViewById(R.id.tgl_select);
		tgl_birthdate =(ToggleButton)findViewById(R.id.tgl_birthdate);
		// The normal party list is the starting view, so the name toggle starts checked before its
		// listener is attached and no search runs here.
		tgl_select.setChecked(true);

		tgl_select.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0,
										 boolean arg1) {
				// Changing the other toggle inside this listener also runs that toggle's listener
				// whenever its checked state actually changes.
				if( tgl_select.isChecked())
				{
					tgl_birthdate.setChecked(false);
					Utils.ViewPhnList=0;
					// str_search holds the text from the last OK click or sync callback, not what
					// is currently typed in the search box.
					GetPartyListByName(str_search);  
				}
				else if (!tgl_birthdate.isChecked()) {
					tgl_birthdate.setChecked(false);
					Utils.ViewPhnList=1;
					GetPartyListByName(str_search);
				}
			}
		});


		tgl_birthdate.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0,
										 boolean arg1) {
				if( tgl_birthdate.isChecked())
				{
					tgl_select.setChecked(false);
					Utils.ViewPhnList=0;
					// Birthday mode swaps in the second list view; the search text is passed along
					// but the current query filters by month only.
					GetPartyListByNameBDay(str_search);  
				}
				else {
					tgl_select.setChecked(false);
					Utils.ViewPhnList=1;
					GetPartyListByName(str_search);
				}
			}
		});



		btn_ViewLocation=(Button) findViewById(R.id.btn_ViewLocation);

		btn_Done=(Button) findViewById(R.id.btn_Done);

		tgl_select.setVisibility(View.VISIBLE);
		btn_Done.setVisibility(View.VISIBLE);
		btn_ViewLocation.setVisibility(View.VISIBLE);

		txtTitle=(TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount=(TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Select Party");
		edt_Search=(EditText) findViewById(R.id.edt_Search);
		tv_party_not_found=(TextView) findViewById(R.id.tv_party_not_found);
		btn_ok=(Button) findViewById(R.id.btn_ok);
		btn_sync=(Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);

		btn_sync_all=(Button)findViewById(R.id.btn_sync_all);
		btn_sync_all.setVisibility(View.VISIBLE);


		lv_party_list=(ListView) findViewById(R.id.lv_party_list);
		lv_party_list_birthday=(ListView) findViewById(R.id.lv_party_list_birthday);
		lv_party_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Party-wise selection is confirmed with the Done button instead
				if (!isPartyWise) {
					listClickViewDetail(position);

				}

			}

		});
		// The long-press menu is attached only to the normal list, not to the birthday list.
		registerForContextMenu(lv_party_list);

		spinner_zone_id = (Spinner) findViewById(R.id.spinner_zone_id);
		spinner_search_option = (Spinner) findViewById(R.id.spinner_search_option);
		spinner_search_option
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int position, long arg3) {

						// Positions 0 and 1 both search by name or ID; performClick goes through
						// onClick, so choosing the option reruns the search straight away.
						if (position == 1 || position == 0) {
							spin_layout.setVisibility(View.GONE);
							edt_Search.setVisibility(View.VISIBLE);
							btn_ok.performClick();
							edt_Search.setHint("Type Name or Id");
							edt_Search.setFocusable(true);
						} else if (position == 2) {
							spin_layout.setVisibility(View.VISIBLE);
							edt_Search.setVisibility(View.GONE);
							int currentZoneId = 0;
							if (getIntent() != null
									&& getIntent().getExtras() != null) {
								// The caller's PARTY_INDEX extra is the zone preselected in the
								// zone spinner, defaulting to 0 when absent.
								currentZoneId = getIntent().getExtras().getInt(
										"PARTY_INDEX", 0);
								spinner_search_option.setSelection(2);
							}
							// spinner_zone_id is filled with zones here and with party types for
							// option 3, so the one spinner's selected id means a zone or a party
							// type depending on the option.
							Utils.getHelpZone(spinner_zone_id, db,
									Select_Party_Activity.this,
									currentZoneId);
							btn_ok.performClick();
						} else if (position == 3) {
							spin_layout.setVisibility(View.VISIBLE);
							edt_Search.setVisibility(View.GONE);

							// No search runs when party type is chosen; the list refreshes only
							// after the user picks a type and presses OK.
							Utils.getHelpPartyType(spinner_zone_id, db,
									Select_Party_Activity.this);

						} else if (position == 4) {
							spin_layout.setVisibility(View.GONE);
							edt_Search.setVisibility(View.VISIBLE);
							edt_Search.setHint("Type Mobile");
							edt_Search.setFocusable(true);
						} else if (position == 5) {
							spin_layout.setVisibility(View.GONE);
							edt_Search.setVisibility(View.VISIBLE);
							edt_Search.setHint("Type Address");

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});
		staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0);
		spinner_search_option.setSelection(0);
		btn_ok.setOnClickListener(this);
		btn_Done.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_all.setOnClickListener(this);
		btn_ViewLocation.setOnClickListener(this);
		// zone_index keeps the PARTY_INDEX extra, and the search option is set back to name
		// search.
		if (getIntent() != null && getIntent().getExtras() != null) {
			zone_index = getIntent().getExtras().getInt("PARTY_INDEX", 0);
			spinner_search_option.setSelection(0);
		}
	}

	int zone_index;
	ArrayList<Get_DopDownValues> zone_ids;
	int partytype;

	/**
	 * Wraps the single tapped party in a one-element list, so callers always receive the same list
	 * type under selected_party_Array. For isFromEntry values 1 to 5 it returns that list as
	 * RESULT_OK and closes the screen. For any other value it opens Party_Dtails in edit mode and
	 * this screen stays open.
	 */
	private void listClickViewDetail(int position) {
		ArrayList<Map<String, String>> gridselector = new ArrayList<Map<String, String>>();
		// position comes from the list view, and the list view's adapter is built on arrayList, so
		// the two line up only while no search has replaced arrayList since the list was bound.
		Map<String, String> m = (Map<String, String>) (arrayList.get(position));
		gridselector.add(m);
		if (Utils.isFromEntry == 1) {
			Intent i = new Intent();
			i.putExtra("selected_party_Array", gridselector);
			setResult(RESULT_OK, i);
			finish();
		} else if (Utils.isFromEntry == 2) {
			Intent i = new Intent();
			i.putExtra("selected_party_Array", gridselector);
			setResult(RESULT_OK, i);
			finish();
		} else if (Utils.isFromEntry == 3) {
			Intent i = new Intent();
			i.putExtra("selected_party_Array", gridselector);
			setResult(RESULT_OK, i);
			finish();
		} else if (Utils.isFromEntry == 4) {
			Intent i = new Intent();
			i.putExtra("selected_party_Array", gridselector);
			setResult(RESULT_OK, i);
			finish();
		} else if (Utils.isFromEntry == 5) {
			Intent i = new Intent();
			i.putExtra("selected_party_Array", gridselector);
			setResult(RESULT_OK, i);
			finish();
		} else {
			// The static isFromEdit flag is set in addition to the intent extra, so the edit
			// screen can read either.
			Utils.isFromEdit = 1;
			Intent intent = new Intent(Select_Party_Activity.this,
					Party_Dtails.class);
			intent.putExtra("isFromEdit", 1);
			intent.putExtra("selected_party_Array", gridselector);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These static Utils fields are shared across screens, so they are reset here to keep
		// values from this session out of the next one.
		Utils.ViewPhnList=0;
		Utils.sms_details="";
		Utils.dateTime="";
	}

	@Override
	protected void onResume() {
		super.onResume();
		//Change Theme Color
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		search_bar.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync_all.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		// The shared contact selection starts empty each time the screen comes to the foreground,
		// so Done only writes contacts chosen since the last resume.
		Utils.contact_list.clear();
	}

	// Create Context Menu...........................
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, VIEW_DETAIL, 0, "View Details");
		menu.add(0, GET_DIRECTION, 0, "Get party Direction");
		menu.add(0, PREVIOUS_VISIT, 0, "View Previous  Visit");
		menu.add(0, PREVIUSE_ORDER, 0, "view Previous Order");
	}

	// Context Menu Click
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position indexes arrayList, the same list the long-pressed row came from.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
			case 0:
				listClickViewDetail(info.position);
				break;
			case 1:
				// Any N characters are removed from the stored coordinates before comparing.
				// Navigation is skipped only when both values equal 0.0 exactly. A party with only
				// one zero coordinate is still sent to navigation.
				lat = arrayList.get(info.position).get("Lat").replace("N", "");
				longi = arrayList.get(info.position).get("Long").replace("N", "");

				if(lat.equals("0.0") && longi.equals("0.0")) {
					Toast.makeText(Select_Party_Activity.this, "No Location available", Toast.LENGTH_LONG).show();
				}else {
					// The google.navigation URI with q set to latitude,longitude asks a navigation
					// app for directions to the party.
					Intent intent_share_map = new Intent(Intent.ACTION_VIEW,
							Uri.parse("google.navigation:q=" + lat + "," + longi));

					startActivity(intent_share_map);
				}
				break;
			case 2:

				Map<String, String> m = (Map<String, String>) (arrayList
						.get(info.position));
				// Previous visits and orders need a network connection; without one a
				// connection-error dialog is shown instead.
				if (checkinternet.isConnected()) {
					Log.e("Log", "==========PartyID=" + m.get("Party_ID"));
					// Party_ID must be numeric text, because Integer.parseInt throws
					// NumberFormatException on anything else. It is passed under the key Parti_ID.
					Intent i = new Intent(Select_Party_Activity.this,
							CommenDisplay_MultiLineList.class).putExtra(
							"Parti_ID", Integer.parseInt(m.get("Party_ID")));
					startActivity(i);

				} else {
					Utils.CommanDialog(Select_Party_Activity.this,
							getString(R.string.network_error),
							"Connection Error", false);
				}
				break;
			case 3:

				Map<String, String> m1 = (Map<String, String>) (arrayList
						.get(info.position));
				if (checkinternet.isConnected()) {
					Log.e("Log", "==========PartyID=" + m1.get("Party_ID"));
					Intent i = new Intent(Select_Party_Activity.this,
							CommenDisplay_MultiLineList_Order.class).putExtra(
							"Parti_ID", Integer.parseInt(m1.get("Party_ID")));
					startActivity(i);

				} else {
					Utils.CommanDialog(Select_Party_Activity.this,
							getString(R.string.network_error),
							"Connection Error", false);
				}
				break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int k;
		switch (v.getId()) {

			case R.id.btn_Add:
				// Opens the add-client screen with request code 130; onActivityResult only calls
				// super, so that screen's result changes nothing here.
				startActivityForResult(new Intent(Select_Party_Activity.this,Add_Prospective_Clients.class),130);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				break;
			case R.id.btn_Done:
				// Only maps whose isSelected value equals true, ignoring case, are collected; a
				// missing isSelected key counts as not selected. The selection is returned only
				// when isFromEntry is 3.
				if (isPartyWise) {

					ArrayList<Map<String, String>> al_partywise_selected = new ArrayList<Map<String, String>>();

					for (int i = 0; i < arrayList.size(); i++) {
						if (arrayList.get(i).get("isSelected") != null) {
							if (arrayList.get(i).get("isSelected")
									.equalsIgnoreCase("true")) {
								al_partywise_selected.add(arrayList.get(i));
							}
						}

					}

					if (Utils.isFromEntry == 3) {
						Intent i = new Intent();
						i.putExtra("selected_party_Array", al_partywise_selected);
						setResult(RESULT_OK, i);
						finish();
					}
				}

                // This check runs whether or not party-wise mode applied above. For isFromEntry 4
                // or 5, every contact in Utils.contact_list becomes one row that shares the same
                // dateTime and sms_details. For example, three chosen contacts insert three rows
                // in Pend_Call for 4 or in Bulk_Sms for 5.
                if (Utils.isFromEntry == 4) {

                    for(int s=0 ; s<Utils.contact_list.size(); s++){
                        ContentValues values1 = new ContentValues();
                        values1.put("Person", Utils.contact_list.get(s).getParty_name());
                        values1.put("On_Phn_No", Utils.contact_list.get(s).getPhone_no());
                        values1.put("Per_ID", Integer.valueOf(Utils.contact_list.get(s).getParty_id()));
                        values1.put("Date",Utils.dateTime);
                        values1.put("Details",Utils.sms_details);
                        db.InsertData("Pend_Call", values1);
                    }

                    Utils.FinishAcivity(this, Pending_Calls_Activity.class);
                }

                else if (Utils.isFromEntry == 5) {

                    for(int s=0 ; s<Utils.contact_list.size(); s++){
                        ContentValues values1 = new ContentValues();
                        values1.put("Person", Utils.contact_list.get(s).getParty_name());
                        values1.put("On_Phn_No", Utils.contact_list.get(s).getPhone_no());
                        values1.put("Per_ID", Integer.valueOf(Utils.contact_list.get(s).getParty_id()));
                        values1.put("Date",Utils.dateTime);
                        values1.put("Details",Utils.sms_details);
                        db.InsertData("Bulk_Sms", values1);
                    }

                    Utils.FinishAcivity(this, Bulk_Sms_Activity.class);
                }
                break;
			case R.id.btn_ViewLocation:

				// A party is mapped only if neither its Lat nor its Long string equals 0.0. Unlike
				// the context menu, this check does not strip N, so the stored strings are
				// compared as they are.
				arrayListLocation=new ArrayList<Map<String, String>>();
				selectparty=0;
				allparty=0;
				allparty=arrayList.size();
				for(k=0;k<arrayList.size();k++)
				{
					if(!arrayList.get(k).get("Lat").toString().equals("0.0") && !arrayList.get(k).get("Long").toString().equals("0.0")  ){
						arrayListLocation.add(arrayList.get(k));
						selectparty++;}
				}
				// The warning threshold counts every listed party, not just those with
				// coordinates. With 120 parties of which 80 have coordinates, the 25-party warning
				// appears first. Yes then shows a second dialog quoting 120 and 80, and the map
				// opens with those 80.
				if(arrayList.size()>25)
				{
					showAlert();
				}
				else
				{
					LoadMap();
				}
				break;
			case R.id.btn_ok:
				this.spin_id = spinner_search_option.getSelectedItemPosition();
				str_search = edt_Search.getText().toString();
				// zone_id and partytype read the same spinner, because that spinner holds zones or
				// party types depending on the search option.
				zone_id = (int) spinner_zone_id.getSelectedItemId();
				partytype = (int) spinner_zone_id.getSelectedItemId();

				// Option 3, party type, and any other position not listed fall through to
				// GetPartyType.
				if (spin_id == 0 || spin_id == 1) {
					GetPartyListByName(str_search);
				} else if (spin_id == 2) {
					GetPartyListByZone(str_search);
				}
				else if (spin_id == 4) {
					GetPartyListByMobileNo(str_search);
				} else if (spin_id == 5) {
					GetPartyListByAddress(str_search);
				}else
				{
					GetPartyType(str_search);
				}

				break;
			case R.id.btn_sync:
				if (checkinternet.isConnected()) {
					// Both sync buttons start Sync_Data with this activity as the OnTaskCompleted
					// listener; they differ only in the code string passed, 18 or 13.
					new Sync_Data(this, "18", this).execute();
				} else {
					Utils.CommanDialog(this,
							getString(R.string.network_error),
							"Network Error", false);
				}
				break;
			case R.id.btn_sync_all:
				if (checkinternet.isConnected()) {
					new Sync_Data(this, "13", this).execute();
				} else {
					Utils.CommanDialog(this,
							getString(R.string.network_error),
							"Network Error", false);
				}
				break;
		}
	}

	public void LoadMap()
	{
		// Only the parties with coordinates are sent, under the extra key arrayList.
		Intent i = new Intent(this, MapActivity.class);
		i.putExtra("arrayList", arrayListLocation);
		startActivity(i);
	}

	/**
	 * Fills the separate birthday list with the parties the database returns for the current
	 * month, then shows that list instead of the normal one.
	 */
	public void GetPartyListByNameBDay(String str_search) {
		lv_party_list.setVisibility(View.GONE);
		lv_party_list_birthday.setVisibility(View.VISIBLE);

		// arrayList is emptied, so View Location and party-wise Done, which read arrayList, see no
		// parties while the birthday list is shown.
		arrayList.clear();
		
		Date d = new Date();
		int Day = d.getDate();
		// Date.getMonth counts from 0, so adding 1 gives the calendar month from 1 to 12; March
		// gives 2 + 1 = 3.
		int Month = d.getMonth()+1;

		ArrayList<Map<String, String>> bdayArrayList = Utils.getArrayListFromCursor(db.getPartyListForBDateNew(Month));

		if (bdayArrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}

		View_Party_BirthDate_Adaptor adapter1 = new View_Party_BirthDate_Adaptor(
				this, bdayArrayList);
		lv_party_list_birthday.setAdapter(adapter1);
		// The item count shows the size of the birthday list, not of arrayList.
		tv_itemCount.setText(bdayArrayList.size() + "");

	}

	/**
	 * Builds the birthday list from the date fields stored on each party instead of from a month
	 * query. Parties with a birthday match go into one list and parties with an anniversary match
	 * go into another; each list is sorted by full date, and birthdays are shown before
	 * anniversaries.
	 */
	public void GetPartyListByNameBDay_old(String str_search) {
		lv_party_list.setVisibility(View.GONE);
		lv_party_list_birthday.setVisibility(View.VISIBLE);

		arrayList.clear();
		
		Date d = new Date();
		int Day = d.getDate();
		int Month = d.getMonth()+1;
		
		ArrayList<Map<String, String>> bdateArrayList = Utils.getArrayListFromCursor(db.getPartyListForBDate(str_search));
		
		ArrayList<Map<String, String>> birthdayarrayList = new ArrayList<Map<String,String>>();		
		ArrayList<Map<String, String>> annivarsaryarrayList = new ArrayList<Map<String,String>>();		
		ArrayList<Map<String, String>> arrayList_sorted = new ArrayList<Map<String,String>>();		
		
		for(int i=0 ; i<bdateArrayList.size(); i++)
		{
			String bdate = bdateArrayList.get(i).get("BirthDate")
					.toString();
			int add_AD = 0;
			
			// Blank dates are skipped, and dates containing 01/01/1900 or 1/1/1900 are treated as
			// having no date.
			if (bdate.trim().length() > 0) {
				if (bdate.contains("01/01/1900") || bdate.contains("1/1/1900")) {
					
				} else {
					// Dates are split on / with day first and month second, matching the
					// dd/MM/yyyy pattern the sorts below parse.
					int birthDay = Integer.parseInt(bdate.split("/")[0]);
					int birthMonth = Integer.parseInt(bdate.split("/")[1]);
					
					if (Month== birthDay) {
						birthdayarrayList.add(bdateArrayList.get(i));
						add_AD = 1;
					}
				}
			}
			
			String adate = bdateArrayList.get(i).get("AnniversaryDate")
					.toString();

			if (adate.trim().length() > 0) {
				if (adate.contains("01/01/1900") || adate.contains("1/1/1900")) {
					
				} else {
					int adintDay = Integer.parseInt(adate.split("/")[0]);
					int adnMonth = Integer.parseInt(adate.split("/")[1]);
					
					if (Month== adintDay) {
					// add_AD keeps a party whose birthday already matched from being listed again
					// as an anniversary.
					if (add_AD == 0) {
						annivarsaryarrayList.add(bdateArrayList.get(i));
						}
					}
				}
			}

		}

		Collections.sort(birthdayarrayList, new Comparator<Map<String, String>>() {
		      public int compare(Map<String, String> lhs, Map<String, String> rhs) {
		    	  // A new formatter is made on each compare call. Sorting uses the full parsed
		    	  // date, year included, so earlier years sort first even within the same month.
		    	  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		          try {
					return sdf.parse(lhs.get("BirthDate").toString()).compareTo(sdf.parse(rhs.get("BirthDate").toString()));
					
				} catch (ParseException e) {
					// A date that does not parse aborts the whole sort, because the ParseException
					// is rethrown as an IllegalArgumentException.
					throw new IllegalArgumentException(e);
				}
		      }
		    });
		
		Collections.sort(annivarsaryarrayList, new Comparator<Map<String, String>>() {
		      public int compare(Map<String, String> lhs, Map<String, String> rhs) {
		    	  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		          try {
					return sdf.parse(lhs.get("AnniversaryDate").toString()).compareTo(sdf.parse(rhs.get("AnniversaryDate").toString()));
					
				} catch (ParseException e) {
					throw new IllegalArgumentException(e);
				}
		      }
		    });
		
		arrayList_sorted.addAll(birthdayarrayList);
		arrayList_sorted.addAll(annivarsaryarrayList);
		

		if (arrayList_sorted.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}

		View_Party_BirthDate_Adaptor adapter1 = new View_Party_BirthDate_Adaptor(
				this, arrayList_sorted);
		lv_party_list_birthday.setAdapter(adapter1);
		tv_itemCount.setText(arrayList_sorted.size() + "");

	}

	/**
	 * Reruns the name or ID query and rebinds the normal list. The existing arrayList object is
	 * cleared and refilled, so the list instance stays the same and a new adapter is built on it.
	 */
	public void GetPartyListByName(String str_search) {
		lv_party_list.setVisibility(View.VISIBLE);
		lv_party_list_birthday.setVisibility(View.GONE);

		arrayList.clear();

		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPartyListByName(str_search)));
		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}
		// The three-argument adapter is used in party-wise mode, where Done later reads each map's
		// isSelected value.
		if (isPartyWise) {
			adapter = new View_Selected_Party_Adaptor(this, arrayList, true);
		} else {
			adapter = new View_Selected_Party_Adaptor(this, arrayList);
		}
		lv_party_list.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");
	}
	
	/**
	 * Same flow as the name search, but the database filters by mobile number using the search
	 * text.
	 */
	public void GetPartyListByMobileNo(String str_search) {
		lv_party_list.setVisibility(View.VISIBLE);
		lv_party_list_birthday.setVisibility(View.GONE);

		arrayList.clear();

		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPartyListByMobile(str_search)));
		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}
		if (isPartyWise) {
			adapter = new View_Selected_Party_Adaptor(this, arrayList, true);
		} else {
			adapter = new View_Selected_Party_Adaptor(this, arrayList);
		}
		lv_party_list.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");
	}
	/**
	 * Same flow as the name search, but the database filters by address using the search text.
	 */
	public void GetPartyListByAddress(String str_search) {
		lv_party_list.setVisibility(View.VISIBLE);
		lv_party_list_birthday.setVisibility(View.GONE);

		arrayList.clear();

		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPartyListByAddress(str_search)));
		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}
		if (isPartyWise) {
			adapter = new View_Selected_Party_Adaptor(this, arrayList, true);
		} else {
			adapter = new View_Selected_Party_Adaptor(this, arrayList);
		}
		lv_party_list.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");
	}

	boolean isTodaysParty = false;
	private StaffManagemenApplication application;


	/**
	 * Filters by the zone_id captured from the spinner, not by the search text. Here arrayList is
	 * replaced by a new list rather than cleared in place.
	 */
	public void GetPartyListByZone(String str_search) {
		lv_party_list.setVisibility(View.VISIBLE);
		lv_party_list_birthday.setVisibility(View.GONE);

		arrayList = new ArrayList<Map<String,String>>();



		if (isTodaysParty) {
			// Today's date is formatted as year/month/day, the form passed to the today's-party
			// query.
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy/MM/dd");
			Date d = new Date();
			arrayList.addAll(Utils.getArrayListFromCursor(db.getTodaysPartyList(zone_id, ft.format(d))));
		}else{
			arrayList.addAll(Utils.getArrayListFromCursor(db.getPartyListByZone(zone_id)));
		}



		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}
		if (isPartyWise) {
			adapter = new View_Selected_Party_Adaptor(this, arrayList, true);
		} else {
			adapter = new View_Selected_Party_Adaptor(this, arrayList);
		}
		lv_party_list.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");

	}
	
	/**
	 * Filters by the partytype stored at the last OK click; the search text does not affect the
	 * query.
	 */
	public void GetPartyType(String str_search) {
		lv_party_list.setVisibility(View.VISIBLE);
		lv_party_list_birthday.setVisibility(View.GONE);

		arrayList = new ArrayList<Map<String,String>>();

		arrayList.addAll(Utils.getArrayListFromCursor(db
				.getPartyListByPartyType(partytype)));
		if (arrayList.size() > 0) {
			tv_party_not_found.setVisibility(View.GONE);

		} else {
			tv_party_not_found.setVisibility(View.VISIBLE);
			tv_party_not_found.setText(getString(R.string.entries_not_found));
		}
		if (isPartyWise) {
			adapter = new View_Selected_Party_Adaptor(this, arrayList, true);
		} else {
			adapter = new View_Selected_Party_Adaptor(this, arrayList);
		}
		lv_party_list.setAdapter(adapter);
		tv_itemCount.setText(arrayList.size() + "");
	}

	/**
	 * Finishes without setting a result, so a caller started for a result receives
	 * RESULT_CANCELED. The flags are added to an intent that is never started.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		finish();
	}

	int allparty,selectparty;
	boolean isPartyWise = false;

	@Override
	public void onTaskCompleted(String result) {
		this.spin_id = spinner_search_option.getSelectedItemPosition();
		str_search = edt_Search.getText().toString();
		zone_id = (int) spinner_zone_id.getSelectedItemId();

		if (spin_id == 0 || spin_id == 1) {
			GetPartyListByName(str_search);
		} else if(spin_id == 3) {
			GetPartyType(str_search);
		} else if(spin_id == 4) {
			GetPartyListByMobileNo(str_search);
		} else if(spin_id == 5) {
			GetPartyListByAddress(str_search);
		} else {
			GetPartyListByZone(str_search);
		}
	}

	/**
	 * First map warning, shown when more than 25 parties are listed. Yes opens the map directly
	 * for up to 100 parties and shows a second notice above that; No just closes the dialog.
	 */
	public void showAlert()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Select_Party_Activity.this);

		alertDialog.setTitle("Alert");
		alertDialog.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));

		alertDialog
				.setMessage("Total Party found is more then 25.This will redused speed of loading Map.\nDo You Want to Continue? ");
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(arrayList.size()>100)
						{
							// allparty and selectparty were set by the View Location click that
							// opened this dialog.
							showAlertMAP(allparty,selectparty);
						}
						else
						{
							LoadMap();
						}

					}
				});

		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		AlertDialog ad = alertDialog.create();

		// Before Android M the dialog window type is set to TYPE_SYSTEM_ALERT; from M onward the
		// default window type is kept.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		ad.show();
	}

	/**
	 * Tells the user how many listed parties (ap) have coordinates (sp), and opens the map with
	 * only those once OK is pressed.
	 */
	public void showAlertMAP(int ap,int sp)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Select_Party_Activity.this);

		alertDialog.setTitle("Alert");
		alertDialog.setIcon(getResources().getDrawable(
				R.drawable.ic_action_warning));

		alertDialog
				.setMessage("Total Party found is more then 100."+"Total Party "+ap+" But "+sp+" have right location. \n We are showing only those party who have right locations");
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LoadMap();
					}
				});




		AlertDialog ad = alertDialog.create();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		ad.show();
	}

}
