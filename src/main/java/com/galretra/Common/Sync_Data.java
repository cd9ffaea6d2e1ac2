/*
 * Runs a chosen set of data transfers between the local database and a web service on a background
 * thread, with a progress dialog and a closing toast unless the request is the silent background
 * one. The constructor turns a request name into a comma list of two-digit step codes in str.
 * ActualSync then checks each code in its own fixed order and calls the matching upload or
 * download routine; many steps also need a per-feature flag in the StaffMngrData preferences.
 * Uploads read unsent rows through DatabaseHandler cursors, post them as JSON, and mark the rows
 * synced on success. Downloads post stored ids or a last-seen marker and insert the parsed JSON
 * array. Every routine appends a line to the static sync_msg and overwrites the static response,
 * which onPostExecute shows and hands to the listener.
 */
package com.galretra.Common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.Sync_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import android.util.Log;
import com.galretra.Reports.Visit_Analysus_Report_Activity;
import java.util.HashMap;
import java.util.Map;

/**
 * Sync routines that download master data from the web service and upload local
 * records to it, keeping a running status message of each step.
 */
public class Sync_Data extends AsyncTask<Void, Void, Integer> {

	/**
	 * Registration id read from preferences in the constructor. It is static, so every instance
	 * shares it; here only DownLoad_MyProfile reads it.
	 */
	static int Fk_Reg_ID;
	static String res_msg = "";
	/**
	 * Staff id from preferences, used in most request bodies and cursor queries. It is static, so
	 * the static party helpers and every instance see the value set by the most recent
	 * constructor.
	 */
	static int staff_id;
	/**
	 * Holds the text after '&' in an ALL_VISIT_RE_SYNC request name; step 60 passes it to
	 * Get_Re_Sync_Visit_For_Insert.
	 */
	static String syncEntryDate = "";
	/**
	 * Summary built up while steps run: each routine appends one line, such as 'Visit -3 New
	 * Uploaded,' or a 'Not Found' or 'Prob.' line. The constructor and doInBackground both clear
	 * it, and onPostExecute shows it as a toast.
	 */
	static String sync_msg = "";
	/**
	 * Count reported by the routine that ran last. Each routine overwrites it, so it only has
	 * meaning inside the routine that just set it.
	 */
	static int total_item_sync;
	/**
	 * Request name passed to the constructor. It is static, so building another Sync_Data changes
	 * the value that this instance's onPreExecute and onPostExecute test for the background case.
	 */
	static String what_to_sync = "";
	String Approved_By;
	String Approved_Comment;
	/**
	 * Server id from the latest upload or leave reply. Several routines reuse it as scratch, so it
	 * only has meaning right after it is set.
	 */
	int Ser_ID;
	/**
	 * Progress dialog. It is created only for requests other than the background one, and
	 * onPostExecute dismisses it under the same test.
	 */
	MyCustomProgressDialog dialog;
	/**
	 * isApproved, Approved_By and Approved_Comment are filled per row by DownLoad_Leave just
	 * before being copied into ContentValues.
	 */
	int isApproved;
	/**
	 * Status field of the latest JSON reply. InsertTour, InsertVisits, InsertCollecs and
	 * InsertLeaves read it after their loops, so their summary line follows the last reply
	 * received, and insertPhotoSeparetly also writes it.
	 */
	int status;
	/**
	 * Database name from preferences. It is passed to the cursor queries and some request bodies;
	 * other request bodies re-read it from staffPreference.
	 */
	String db_name = "";
	/**
	 * Local id of the row being uploaded in the per-row loops. It ties the server reply back to
	 * that row in UpdateDataById.
	 */
	int Pk_PID = 0;
	/**
	 * Whether onPostExecute may show sync_msg as a toast. Codes 51–54 clear it for silent single
	 * uploads, and codes 66–69, 72 and 73 set it again. ActualSync reaches 66 onward after 51–54,
	 * so if both kinds of code are present the toast is shown.
	 */
	Boolean toas_req = true;
	Context cntx;
	/**
	 * Called from onPostExecute with the final raw response; may be null.
	 */
	OnTaskCompleted listner;
	String str;
	/**
	 * Connectivity check, used only in onPreExecute.
	 */
	Isconnected checkinternet;
	Help sHelp;
	private StaffManagemenApplication application;
	/**
	 * Database helper taken from the application object; every read and write below goes through
	 * it.
	 */
	DatabaseHandler db;
	/**
	 * Preferences file StaffMngrData. It holds the feature flags, the ids and the last-downloaded
	 * markers, and the download routines update the markers through sPrefEditor.
	 */
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	/**
	 * Maps the request name to the step-code list in str, then sets up the helpers and loads the
	 * preference values that every step uses. Known names are matched case-insensitively. A name
	 * that matches none of them is used as the code list itself, so a caller passing '40' runs
	 * only step 40.
	 */
	public Sync_Data(Context cntx, String what_to_sync,OnTaskCompleted listner){
		this.cntx = cntx;
		this.listner=listner;
		// Written to a static field, so every other instance sees the new name as well.
		Sync_Data.what_to_sync=what_to_sync;

		// ActualSync matches codes with String.contains. The order of codes in these lists
		// therefore does not decide run order; ActualSync's fixed sequence does.
		if(what_to_sync.equalsIgnoreCase("ALL_DOWN")){
			str = "06,09,10,11,12,13,16,22,25,29,31,36,38,48,50,56,61,63,65,66,67,68,72,73";
		}else if(what_to_sync.equalsIgnoreCase("ALL_UP")){
			str = "01,03,05,07,08,14,20,21,23,24,27,28,33,34,35,39,57,59";
		}else if(what_to_sync.equalsIgnoreCase("SYNC_ALL")){
			str = "01,02,03,04,05,06,07,08,09,10,11,12,14,15,17,18,20,21,22,23,24,26,27,28,30,32,33,34,35,37,38,39,48,49,50,55,56,57,59,62,63,65,66,67,78";
		}else if(what_to_sync.equalsIgnoreCase("SYNC_ALL_In_Background")){
			// SYNC_ALL plus code 19, without 55 and 78. Listing 19 first does not make it run
			// first: ActualSync handles 17, 22, 25, 18 and the tour to collection steps before it
			// reaches 19.
			str = "19,01,02,03,04,05,06,07,08,09,10,11,12,14,15,17,18,20,21,22,23,24,26,27,28,30,32,33,34,35,37,38,39,48,49,50,56,57,59,62,63,65,66,67";
		}else if(what_to_sync.equalsIgnoreCase("ALL_UPDATE")){
			str = "02,04,15";
		}else if(what_to_sync.equalsIgnoreCase("ALL_TOUR")){
			str = "01,02";
		}else if(what_to_sync.equalsIgnoreCase("ALL_VISIT")){
			str = "03,04";
		}else if(what_to_sync.equalsIgnoreCase("ALL_LEAVE")){
			str = "05,06";
		}else if(what_to_sync.equalsIgnoreCase("ALL_COLLECTION")){
			str = "14,15";
		}else if(what_to_sync.equalsIgnoreCase("ALL_COMPLAIN")){
			// Code 71 is handled by the inline handover-removal block inside ActualSync, not by a
			// named routine.
			str = "11,33,49,71";
		}else if(what_to_sync.equalsIgnoreCase("ALL_DELIVERY")){
			str = "61,62";
		}else if(what_to_sync.equalsIgnoreCase("ALL_ROUTE")){
			// ActualSync checks 12 before 35, so the route plan download runs before the applied
			// route upload even though 35 is listed first.
			str = "35,12";
		}else if(what_to_sync.equalsIgnoreCase("ALL_NEW_DOWN")){
			str = "17,18,26,30,32";
		}else if(what_to_sync.contains("ALL_VISIT_RE_SYNC")){
			syncEntryDate = what_to_sync.split("&")[1];
			str = "60";
		}else{
			// Any other name is taken as a literal code list.
			str = what_to_sync;
		}
		
		checkinternet = new Isconnected(cntx.getApplicationContext());
		sHelp=new Help(cntx.getApplicationContext());

		// The cast requires the application object to be a StaffManagemenApplication; the database
		// helper it provides is shared by the whole app.
		application = (StaffManagemenApplication) cntx.getApplicationContext();
		db = application.getDbHelper();
		staffPreference = cntx.getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();
		// If db_name is empty, doInBackground skips ActualSync entirely.
		db_name = staffPreference.getString("db_name", "");
		staff_id = staffPreference.getInt("Staff_ID", 0);
		Fk_Reg_ID = staffPreference.getInt("Fk_Reg_ID", 0);
		// Cleared so that text left by an earlier run is not shown again.
		sync_msg = "";
	}

	/**
	 * Runs on the UI thread before the background work. For foreground requests it shows the
	 * dialog. If the device is offline it dismisses the dialog, toasts the network error and
	 * cancels the task. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
	 * listener is not notified. The background request skips both the dialog and the connectivity
	 * check.
	 */
	@Override
	protected void onPreExecute() {
		if (!what_to_sync.contains("SYNC_ALL_In_Background")) {
			dialog = new MyCustomProgressDialog(cntx);
			dialog.show();
			if (!checkinternet.isConnected()) {
				dialog.dismiss();
				Toast.makeText(cntx, cntx.getString(R.string.network_error), Toast.LENGTH_LONG).show();
				cancel(true);
			}
		}
	}

	/**
	 * Runs the selected steps on the worker thread, but only when isRegistered is 1 (the default
	 * when the key is missing) and a database name is stored. Otherwise nothing is sent, and
	 * onPostExecute reports demo mode. The result is always null.
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		// Cleared again because the static message may have grown since construction, for example
		// through the static party route helpers.
		sync_msg = "";
		if(staffPreference.getInt("isRegistered", 1)==1 && !staffPreference.getString("db_name", "").isEmpty()){
			ActualSync();
		}
		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground. For foreground requests it closes the dialog and
	 * then either toasts sync_msg or, for unregistered users, shows the demo-mode dialog. The
	 * listener always gets the static response, which is the raw reply of the last HTTP call made
	 * by any step. The Sync_Activity statics are then reset.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		
		if (!what_to_sync.contains("SYNC_ALL_In_Background")) {
			dialog.dismiss();
			if(staffPreference.getInt("isRegistered", 1)==1){			
				// SYNC_ALL never toasts; its result reaches the caller only through the listener.
				if(!what_to_sync.equalsIgnoreCase("SYNC_ALL")){
					// Toasts only when some step wrote a line and no silent single-entry code
					// (51–54) left toas_req false.
					if(!sync_msg.isEmpty() && toas_req)
						Toast.makeText(cntx, sync_msg, Toast.LENGTH_LONG).show();
				}
			}else{
				String msgg = "You Are in Demo Mode Not Registered User,\n Sync is Not Possible! ";
				Utils.CommanDialog(cntx, msgg, "Alert Message", false);
			}
		}
		// response is static, so this is whatever the last request wrote, which may be a photo
		// upload that followed the main post.
		if(listner!=null){
			listner.onTaskCompleted(response);
		}
		// These Sync_Activity statics are cleared after every run, background runs included.
		Sync_Activity.db_name="";
		Sync_Activity.staff_id=0;		
		
	}

	/**
	 * Raw reply of the most recent HTTP call. Every routine overwrites it, and onPostExecute
	 * passes the final value to the listener.
	 */
	static String response = "";

	/**
	 * Checks the step codes in a fixed order, independent of their order in str, and calls each
	 * routine whose code appears and whose feature flag is 1. Missing flags default to
	 * Utils.PREF_VISI_DEFAULT, except Work_Prog_req in code 34 and Item_List_Req in codes 36 and
	 * 37, which default to 0. All steps share one try block, so an exception that escapes a
	 * routine skips every later step; most routines catch their own.
	 */
	private void ActualSync() {

		try {
			// Incremental help download: the request carries the help ids already stored.
			if (str.contains("17")) {
				DownLoad_New_Help();
			}
			// Full staff list; Staff_Master is replaced every time.
			if (str.contains("22")) {
				DownLoadStaff();
			}

			// An empty id string means Zone_Master is cleared and fully reloaded.
			if (str.contains("25")) {
				DownLoad_All_Zone();
			}
			
			// New parties only: the request carries the stored party ids.
			if (str.contains("18")) {
				DownLoad_New_Party();
			}
			
			// Tour steps 01 and 02 need Tour_Req to be 1 and send every pending row. Codes 41, 47,
			// 51 and 52 send only the 'One' selection.
			if (str.contains("01")) {
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertAllTour();				
				}
			}
			if (str.contains("02")) {
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){
					UpdateAllTour();
				}
			}

			// Visit steps 03 and 04 need Visit_Req; the 'One' versions are codes 40, 46, 53 and
			// 54.
			if (str.contains("03")) {
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertAllVisits();
				}
			}
			if (str.contains("04")) {
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
					UpdateAllVisits();
				}
			}

			// Leave upload (05) and leave approval download (06) are both gated by Leave_Req.
			if (str.contains("05")) {
				if(staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertLeaves();
				}
			}
			
			if (str.contains("06")) {
				if(staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_Leave();
				}
			}
			
			if (str.contains("07")) {
				if(staffPreference.getInt("Exp_Req", Utils.PREF_VISI_DEFAULT)==1){
				InsertAllExp();
				}
			}
			
			if (str.contains("08")) {
				if(staffPreference.getInt("Sales_Req", Utils.PREF_VISI_DEFAULT)==1){
				InsertSales();
				}
			}
			
			if (str.contains("09")) {
				if(staffPreference.getInt("Msg_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_ComMsg();
				}
			}
			if (str.contains("10")) {
				if(staffPreference.getInt("News_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_ComNews();
				}
			}
			if (str.contains("11")) {
				if(staffPreference.getInt("Complain_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_Complains();
				}
			}
			if (str.contains("12")) {
				if(staffPreference.getInt("Future_Tour_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_FutureTourPlan();
				}
			}
			// Full party reload; no feature flag is checked.
			if (str.contains("13")) {
				DownLoad_All_Party();
			}
			if (str.contains("14")) {
				if(staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertAllCollecs();
					}
			}
			if (str.contains("15")) {
				if(staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT)==1){
					UpdateAllCollecs();
					}
				
			}
			// Full help reload: an empty id list clears HelpSub first.
			if (str.contains("16")) {
				DownLoad_All_Help();
			}
			
			// The profile is fetched and stored by Utils.GetPerfFromWS, not in this class.
			if (str.contains("19")) {
				DownLoad_MyProfile();
			}
			if (str.contains("20")) {
				if(staffPreference.getInt("Pros_Client_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertProsClients();
				}			
			}
			if (str.contains("21")) {
				if(staffPreference.getInt("Change_Reuest_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertChangeReq();
				}			
			}
			if (str.contains("23")) {
				if(staffPreference.getInt("Send_Sms_Req", Utils.PREF_VISI_DEFAULT)==1){
					SendMsg();
				}			
			}
			if (str.contains("24")) {
				if(staffPreference.getInt("Send_Com_News_Req", Utils.PREF_VISI_DEFAULT)==1){
					SendNews();
				}			
			}
			if (str.contains("26")) {
				DownLoad_New_Zone();
			}
			if (str.contains("27")) {
				if(staffPreference.getInt("Send_Route_Req", Utils.PREF_VISI_DEFAULT)==1){
					SendRoutePlan();
				}			
			}
			// Complaint upload; no feature flag is checked.
			if (str.contains("28")) {
				InsertComplain();
			}
			
			if (str.contains("29")) {
				DownLoad_All_Dept();
			}
			if (str.contains("30")) {
				DownLoad_New_Dept();
			}
			if (str.contains("31")) {
				DownLoad_All_Desig();
			}
			if (str.contains("32")) {
				DownLoad_New_Desig();
			}
			
			if (str.contains("33")) {
				SendClosedComplain();
			}
			
			// Work progress defaults to off when its flag is missing, unlike most steps.
			if (str.contains("34")) {
				if(staffPreference.getInt("Work_Prog_req", 0)==1){
					InsertAllWorkProgress();
				}
			}
			// Applied route upload; no feature flag is checked.
			if (str.contains("35")) {

				InsertRoutePlan();
			}
			
			// Item downloads default to off when Item_List_Req is missing.
			if (str.contains("36")) {
				if(staffPreference.getInt("Item_List_Req", 0)==1){
					DownLoad_All_Items();
				}
			}
			
			if (str.contains("37")) {
				if(staffPreference.getInt("Item_List_Req", 0)==1){
					DownLoad_New_Items();
				}
			}
			
			
			if (str.contains("38")) {			
				DownLoad_ItemSetUp();
			}
			
			if (str.contains("39")) {			
				Insert_Order();
			}
			
			/*****************************************
			 * Upload of a single entry
			 **********************************************************/
			if (str.contains("40")) {
				// Codes 40–47 upload or update only the 'One' selection that the database helper
				// returns, instead of every pending row.
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
				InsertOneVisits();
				}
			}
			if(str.contains("41")){
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){	
				InsertOneTour();
				}
			}
			if (str.contains("42")) {
				if(staffPreference.getInt("Exp_Req", Utils.PREF_VISI_DEFAULT)==1){
				InsertOneExp();
				}
			}
			if (str.contains("43")) {
				if(staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT)==1){
					InsertOneCollecs();
					}
			}

			/*****************************************
			 * Work Progress
			 **********************************************************/
			if (str.contains("44")) {
				if(staffPreference.getInt("Work_Prog_req", Utils.PREF_VISI_DEFAULT)==1){
					InsertOneWorkProgress();
				}
			}
			/*******************************Work Progress **********************/
			
			
			if (str.contains("45")) {
				if(staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT)==1){
					UpdateOnlyOneCollecs();
					}
			}
			if (str.contains("46")) {
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
				UpdateOneVisits();	
				}
			}
			if(str.contains("47")){
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){
					UpdateOneTour();
					}
			}
			
			if (str.contains("48")) {			
				DownLoad_CompanyHollidays();
			}
			if (str.contains("49")) {			
				SendReveredComplain();
			}
			if (str.contains("50")) {			
				DownLoad_Images();
			}
			
			// Codes 51–54 repeat the single tour and visit uploads of codes 41, 47, 40 and 46, but
			// clear toas_req first so the run ends without a toast.
			if(str.contains("51")){
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){
					toas_req=false;
					InsertOneTour();
				}
			}
			if(str.contains("52")){
				if(staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT)==1){	
					toas_req=false;
					UpdateOneTour();
				}
			}
			if(str.contains("53")){
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
					toas_req=false;
					InsertOneVisits();
				}
			}
			
			if(str.contains("54")){				
				if(staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT)==1){
					toas_req=false;
					UpdateOneVisits();
				}
			}
			
			

			if (str.contains("55")) {			
				Insert_Stock();
			}
			
			if (str.contains("56")) {			
				DownLoadSiteStaff();
			}
			
			if (str.contains("57")) {			
				InsertAllSiteAttendence();
			}
			
			if (str.contains("58")) {			
				InsertOneSiteAttendence();
			}
			
			if (str.contains("59")) {			
				Insert_Material_Man_Entry();
			}
			// Visit re-sync for the value taken from the request name. Insert_Re_Sync_Entry
			// replaces sync_msg instead of appending to it.
			if (str.contains("60")) {			
				Insert_Re_Sync_Entry(syncEntryDate);
			}
			
			if (str.contains("61")) {
				if(staffPreference.getInt("Delivery_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_Delivery();
				}
			}
			// The delivery status upload runs whatever Delivery_Req holds.
			if (str.contains("62")) {
					UpdateDelivery();
			}
			if (str.contains("63")) {			
				DownLoad_All_GiftItems();
			}
			if (str.contains("64")) {			
				DownLoad_New_GiftItems();
			}
			if (str.contains("65")) {			
				DownLoad_New_Presentations();
			}
			// Codes 66–69 set toas_req back to true; code 69 does nothing else.
			if (str.contains("66")) {
				toas_req=true;
				DownLoad_New_Prices();
			}
			if (str.contains("67")) {
				toas_req=true;
				DownLoad_New_Schemes();
			}
			if (str.contains("68")) {
				toas_req=true;
				DownLoad_Route_Tours();
			}
			if (str.contains("69")) {	
				toas_req=true;
			}
			// Code 70 uploads every person detail row. Its own try stops a failure here from
			// skipping code 71 and the codes after it.
			if (str.contains("70")) {	
				try{
				InsertPersonDetail(db.getPersonDetail(staff_id,db_name,"All"));
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
			// Code 71 sends the ids of complaints returned by getAllComplalins("0"). The server's
			// reply, an id list in quotes, then decides which local complaints are deleted.
			if (str.contains("71")) {	
				try{
					final JSONArray jInsertData = Utils.getJsonFromCursor(db.getAllComplalins("0"));							                
					

								// Builds 'id1,id2,...,' and then cuts the trailing comma; for
								// example, ids 4 and 9 give '4,9'.
								String strlist = "";
								if(jInsertData!=null && jInsertData.length()>0){
									for (int list = 0; list < jInsertData.length(); list++) {
										strlist += ((JSONObject) jInsertData.get(list)).get("Pk_PID") + ",";
									}
								}
								strlist = (String) strlist.subSequence(0,strlist.length() - 1);
								HttpRequest request = new HttpRequest();
								try {
									JSONObject obj = new JSONObject();
									obj.put("db_name", db_name);
									obj.put("complainId", strlist);
									obj.put("Staff_ID", staff_id);

									response = request.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/removeHandoveredComplain",
											obj);
									System.out.println("Reposne =========>"
											+ response);

									// The reply is a JSON string, so its quotes are stripped
									// first: a reply of "4,9" becomes 4,9 before deleteComplains.
									if (!TextUtils.isEmpty(response)) {
										String responseData = response.replaceAll("\"", "");
										db.deleteComplains(responseData);
										} else {
										// if nothing recevied from server
										sync_msg = sync_msg;
									}

								} catch (Exception e) {
									e.printStackTrace();
									sync_msg = sync_msg;
								}
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
			
			// The survey setup (72) and survey master (73) downloads set toas_req back to true.
			if(str.contains("72")){
				toas_req = true;
				getSurveySetup();
			}
			if(str.contains("73")){
				toas_req = true;
				getSurveyMaster();
			}
			// Codes 74 and 76 both upload survey transactions; InsertSurvey picks the 'One'
			// selection when 74 is present and 'All' otherwise.
			if(str.contains("74") || str.contains("76")){
				InsertSurvey(str);
			}
			// Codes 75 and 77 make the same choice for survey master rows: 'One' when 75 is
			// present.
			if(str.contains("75") || str.contains("77")){
				InsertSurveyMaster(str);
			}
			// Full reload of the multi-select party list; among the constructor's lists, only
			// SYNC_ALL includes code 78.
			if(str.contains("78")){
				DownLoad_All_Party_Multy_Select();
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Uploads every unsent work progress row; InsertOneWorkProgress does the same for the 'One'
	 * selection. A query failure is only printed and adds no message line.
	 */
	private void InsertAllWorkProgress() {
		try {
			Cursor cursor = db.Get_WorkProgress_Insert(db_name,"All");
			InsertWorkProgress(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void InsertOneWorkProgress() {
		try {
			Cursor cursor = db.Get_WorkProgress_Insert(db_name,"One");
			InsertWorkProgress(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts all rows of the cursor in one array and marks them synced using the comma list of
	 * their ids. The reply is tested by substring: text containing 200 is success, 400 a duplicate
	 * entry, anything else an upload problem. An empty cursor adds 'Not Found'.
	 */
	private void InsertPersonDetail(Cursor cursor) {

		HttpRequest request = new HttpRequest();
		try {
			JSONArray jArray = new JSONArray();
			// Read from the same cursor as the JSON array below. The id list must describe the
			// same rows as the array, because it marks what the array sent.
			String strPkIds = Utils.getCommaSepStringFromCursor(cursor);
			jArray = Utils.getJsonFromCursor(cursor);
			if (jArray.length() > 0) {
				
				System.out.println("JSON Array ====>" + jArray);
				response = request.sendJSONArrayPost(
						"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/Insert_Per_Data_Collect", jArray);
				System.out.println("Reposne =========>" + response);

				// 200 is tested before 400, so a reply containing both strings counts as success.
				if (response.toString().contains("200")) {
					total_item_sync = jArray.length();
					ContentValues values = new ContentValues();
					values.put("Sync", 1);
					// The whole comma list is passed in, so every row sent in this batch is
					// flagged in one update.
					db.UpdateDataByRouteID_Str("PerDataCollection",
					strPkIds, values);
					sync_msg += "PerDataCollection"
							+ " -" + total_item_sync + " New Uploaded,\n";
				}else if (response.toString().contains("400")) {					
					sync_msg += "In this event this person's entry already found in this event";
				} else {
					sync_msg += "PerDataCollection"
							+ " -New Uploading Prob.,";
				}
			} else {
				sync_msg += "PerDataCollection" + " -Not Found,\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "PerDataCollection" + " -Not Found,\n";
		}

	}
	/**
	 * Same batch pattern as InsertPersonDetail: one post of all cursor rows to
	 * insert_work_progress. On a reply containing 200, every sent id in Work_Prog gets Sync = 1,
	 * and the message is labelled 'Site Live Reporting'.
	 */
	private void InsertWorkProgress(Cursor cursor) {

		HttpRequest request = new HttpRequest();
		try {
			JSONArray jArray = new JSONArray();
			String strPkIds = Utils.getCommaSepStringFromCursor(cursor);
			jArray = Utils.getJsonFromCursor(cursor);
			if (jArray.length() > 0) {
				
				System.out.println("JSON Array ====>" + jArray);
				response = request.sendJSONArrayPost(
						"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_work_progress", jArray);
				System.out.println("Reposne =========>" + response);

				if (response.toString().contains("200")) {
					total_item_sync = jArray.length();
					ContentValues values = new ContentValues();
					values.put("Sync", 1);
					db.UpdateDataByPkID_Str("Work_Prog",
					strPkIds, values);
					sync_msg += "Site Live Reporting"
							+ " -" + total_item_sync + " New Uploaded,\n";
				} else {
					sync_msg += "Site Live Reporting"
							+ ".-New Uploading Prob.,\n";
				}
			} else {
				sync_msg += "Site Live Reporting" + ". -Not Found,\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Site Live Reporting" + ". -Not Found,\n";
		}

	}


	/**
	 * Sends every pending tour; InsertOneTour uses the 'One' selection instead. Neither adds a
	 * message line when the query itself fails.
	 */
	private void InsertAllTour() {
		try {
			Cursor cursor = db.Get_Tour_For_Insert(db_name,"All");
			InsertTour(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void InsertOneTour() {
		try {
			Cursor cursor = db.Get_Tour_For_Insert(db_name,"One");
			InsertTour(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Posts each tour as its own JSON object. For each reply with status 200 it stores the
     * server's uniq_id as Ser_Id and sets Start_Syn, plus End_Syn when the tour already has an end
     * time, then uploads the tour's start photo under that server id. If a reply is not JSON, the
     * parse throws, the loop ends and 'Tour -Not Found' is appended.
     */
    private void InsertTour(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray array         = new JSONArray();
            array					= Utils.getJsonFromCursor(cursor);
            if(array.length()>0)
            {
                for(int i=0;i<array.length();i++)
                {
                    // Pk_PID and the end time are read before the post so the reply can be written
                    // back to the right local row.
                    Pk_PID 	            = Integer.parseInt(array.getJSONObject(i).get("Pk_PID").toString());
                    String End_Syn 		= array.getJSONObject(i).get("End_date_time").toString();

                    System.out.println("Saprated JSONArray ====>"+array.get(i));
                    Log.v("Array====",""+array.get(i));
                    response 			= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_tour", array.get(i));
                    System.out.println("Reposne ============>"+response);
                    Log.v("response====",response);
                    JSONObject json 	= new JSONObject(response);
                    // optInt gives 0 when the reply has no status field, which counts as failure.
                    status 				= json.optInt("status");
                    if(status == 200)
                    {
                        total_item_sync	= array.length();
                        Ser_ID 			= json.optInt("uniq_id");
                        ContentValues cv= new ContentValues();
                        cv.put("Ser_Id", Ser_ID);
                        cv.put("Start_Syn", 1);
                        // With an empty End_date_time only the start is flagged synced; End_Syn is
                        // left for UpdateTour, which sets it.
                        if(!End_Syn.equals(""))
                            cv.put("End_Syn", 1);
                        db.UpdateDataById("Tour_Master", Pk_PID, cv);

                        // The photo is sent separately from the tour record, keyed by the new
                        // server id, with prefix 'S' and type 'T'.
                        String tourStartPhoto = db.getTourStartPhotoByID(Pk_PID);
                        insertPhotoSeparetly(Ser_ID, tourStartPhoto, "S","T");
                    }
                }
                if(status==200) {
                    sync_msg = sync_msg + "Tour -" + total_item_sync +" New Uploaded,\n";
                } else {
                    sync_msg = sync_msg + "Tour -New Uploading Prob.,\n";
                }
            }
            else
            {
                sync_msg = sync_msg + "Tour -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Tour -Not Found,\n";
        }
    }

    /**
     * Posts one photo to save_only_photo with its id, db_name, id prefix and photo type, and
     * stores the reply's status in the shared status field. InsertTour calls this inside its loop,
     * so its summary after the loop reflects this photo reply when the last tour succeeded.
     * Callers use prefix 'S' for tour starts and an empty prefix for tour ends and visits.
     */
    public void insertPhotoSeparetly(int PkId, String photo, String idprefix , String phototype)
    {
        HttpRequest requestobj			= new HttpRequest();
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("PkId", PkId);
            jsonobject.put("db_name", db_name);
            jsonobject.put("IdPrefix", idprefix);
            jsonobject.put("PhotoType", phototype);
            jsonobject.put("Photo", photo);

            response 					= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/save_only_photo", jsonobject);
            System.out.println("Reposne ============>http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/save_only_photo");
            System.out.println("Reposne ============>"+jsonobject);
            System.out.println("Reposne ============>"+response);
            Log.v("response====",response);
            JSONObject json 			= new JSONObject(response);
            status 						= json.optInt("status");
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg 			= sync_msg + "Tour -Not Found,\n";
        }
    }

    /**
     * Uploads every pending visit; InsertOneVisits does the same for the 'One' selection.
     */
    private void InsertAllVisits()
    {
        try {
            Cursor cursor	= db.Get_Visit_For_Insert(db_name, "All");
            InsertVisits(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InsertOneVisits()
    {
        try {
            Cursor cursor	= db.Get_Visit_For_Insert(db_name, "One");
            InsertVisits(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-sends the visits selected by the value from the request name. Afterwards the message is
     * replaced rather than appended, so InsertVisits' own line is not shown.
     */
    private void Insert_Re_Sync_Entry(String visit_table)
    {
        try {
            Cursor cursor	= db.Get_Re_Sync_Visit_For_Insert(db_name, visit_table);
            InsertVisits(cursor);
            sync_msg	= "Re sync Successfully.";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-row upload like InsertTour, posting each visit object to insert_visit. On status 200 it
     * stores the server uniq_id as Ser_Id with Start_Syn, plus End_Syn when Out_date_time is set.
     * The row is only updated when the returned id is positive, so a 200 reply with uniq_id 0
     * leaves it untouched.
     */
    private void InsertVisits(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray array         = new JSONArray();

            array					= Utils.getJsonFromCursor(cursor);


            Log.v("VISIT ENTRY ARRAY",""+array);


            Log.d("VISIT ENTRY ARRAY",""+array);

            if(array.length()>0)
            {
                for(int i=0;i<array.length();i++)
                {
                    // The visit cursor names its key Pk_Pid, while the tour and collection cursors
                    // use Pk_PID.
                    Pk_PID 			= Integer.parseInt(array.getJSONObject(i).get("Pk_Pid").toString());
                    String End_Syn 	= array.getJSONObject(i).get("Out_date_time").toString();

                    String url = "http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_visit";

                    System.out.println("Url to INSERT_VISITS ====>"+url);
                    System.out.println("INSERT_VISITS JSONArray ====>"+array.get(i));
                    Log.v("VISIT ENTRY",""+array.get(i));
                    Log.d("VISIT ENTRY",""+array.get(i));
                    response 			= requestobj.sendJSONPost(url, array.get(i));
                    System.out.println("Reposne ==========>"+response);
                    JSONObject json 	= new JSONObject(response);
                    status 				= json.optInt("status");
                    if(status == 200)
                    {
                        total_item_sync	= array.length();
                        Ser_ID 			= json.optInt("uniq_id");
                        ContentValues cv= new ContentValues();
                        cv.put("Ser_Id", Ser_ID);
                        cv.put("Start_Syn", 1);
                        if(!End_Syn.equals(""))
                            cv.put("End_Syn", 1);
                        // A missing or zero uniq_id gives Ser_ID 0, and the local row is not
                        // updated.
                        if(Ser_ID>0)
                            db.UpdateDataById("Entry_Master", Pk_PID, cv);
                    }
                }
                if(status==200) {
                    sync_msg= sync_msg + "Visit -" + total_item_sync +" New Uploaded,\n";
                } else {
                    sync_msg= sync_msg + "Visit -New Uploading Prob.,\n";
                }
            }
            else
            {
                sync_msg 	= sync_msg + "Visit -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg 	= sync_msg + "Visit -Not Found,\n";
        }
    }

    /**
     * Uploads every pending expense; InsertOneExp covers the 'One' selection for code 42.
     */
    private void InsertAllExp()
    {
        try
        {
            Cursor cursor	= db.Get_Exp_For_Insert(db_name, "All");
            InsertExps(cursor);
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg 	= sync_msg + "Visit -Not Found,\n";
        }
    }

    private void InsertOneExp()
    {
        try {
            Cursor cursor	= db.Get_Exp_For_Insert(db_name, "One");
            InsertExps(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pk_id here is the whole step-code list, not a row id. It selects 'One' when it contains 74
     * and 'All' otherwise; for example, str '76' sends every pending survey transaction.
     */
    private void InsertSurvey(String Pk_id)
    {
        try {
            Cursor cursor	= db.Get_Survey_For_Insert(db_name,Pk_id.contains("74") ? "One" :"All");
            InsertSurvey(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same choice for survey master rows: 'One' when the code list contains 75, else 'All' (code
     * 77).
     */
    private void InsertSurveyMaster(String Pk_id)
    {
        try {
            Cursor cursor	= db.Get_SurveyMaster_For_Insert(db_name,Pk_id.contains("75") ? "One" :"All");
            InsertSurveyMaster(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads every pending site attendance row; InsertOneSiteAttendence covers code 58 with the
     * 'One' selection.
     */
    private void InsertAllSiteAttendence()
    {
        try
        {
            Cursor cursor	= db.Get_Site_Attendence_For_Insert(db_name, "All");
            InsertStaffAttendence(cursor);
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg 	= sync_msg + "Site Attendance -Not Found,\n";
        }
    }


    private void InsertOneSiteAttendence()
    {
        try
        {
            Cursor cursor	= db.Get_Site_Attendence_For_Insert(db_name, "One");
            InsertStaffAttendence(cursor);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static, so other screens can call it without an instance; it uses the static request and
     * message fields. Each object is posted to update_party_route in its own one-element array,
     * and the listener's inCompleteReq fires after each reply containing 200. Nothing here resets
     * sync_msg, so its lines accumulate until a constructor or doInBackground clears them.
     */
    public static void UpdatePartyRoot(JSONArray array, Visit_Analysus_Report_Activity.onRequestComplete listener)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray tempArray;
            if(array.length() > 0)
            {
                total_item_sync		= array.length();
                int res_false = 0,res_true = 0;
                for(int i=0; i<array.length(); i++)
                {
                    // each entry is posted as its own one-element array
                    tempArray 		= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 		= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/update_party_route", tempArray);
                    // The listener is called once per successful row: five rows with one failure
                    // give four calls.
                    if(response.toString().contains("200"))
                    {
                        if(listener!= null)
                            listener.inCompleteReq();
                        res_true++;
                    }
                    else
                        res_false++;
                }
                // Example: 4 of 5 rows succeed, giving 'Party Route. -4 New Uploaded' followed by
                // 'Party Route. -1 Fail to Upload'.
                sync_msg = sync_msg + "Party Route. -" + res_true +" New Uploaded\n";
                if(res_false > 0)
                    sync_msg = sync_msg + "Party Route. -" + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Party Route Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Party Route serial number not updated,\n";
        }
    }

    /**
     * Static counterpart of UpdatePartyRoot that posts to update_party_sr_no, takes no listener
     * and writes the same 'Party Route.' message lines.
     */
    public static void InsertPartSerialNo(JSONArray array)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray tempArray;
            if(array.length() > 0)
            {
                total_item_sync		= array.length();
                int res_false = 0,res_true = 0;
                for(int i=0; i<array.length(); i++)
                {
                    tempArray 		= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 		= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/update_party_sr_no", tempArray);
                    if(response.toString().contains("200"))
                    {
                        res_true++;
                    }
                    else
                        res_false++;
                }
                sync_msg = sync_msg + "Party Route. -" + res_true +" New Uploaded\n";
                if(res_false > 0)
                    sync_msg = sync_msg + "Party Route. -" + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Party Route Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Party Route serial number not updated,\n";
        }
    }

    /**
     * Posts each expense to insert_expense in its own one-element array. For each reply containing
     * 200 it sets Sync = 1 on that expense's Pk_PID only, so a partial failure leaves just the
     * failed rows unsynced. Example: 3 rows with 1 failure append 'Exp. -2 New Uploaded' and 'Exp.
     * -1 Fail to Upload'.
     */
    private void InsertExps(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray tempArray 	= new JSONArray();
            JSONArray array    		= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                total_item_sync			= array.length();
                int res_false 			= 0,res_true = 0;
                for(int i=0;i<array.length();i++)
                {
                    tempArray 			= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 			= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_expense", tempArray);
                    if(response.toString().contains("200"))
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("Sync", 1);
                        // Flags only the row that was just posted, using its own id string.
                        db.UpdateDataByPkID_Str("Expense_Master", array.getJSONObject(i).get("Pk_PID").toString(), cv);
                        res_true++;
                    }
                    else
                        res_false++;
                }
                sync_msg = sync_msg + "Exp. -" + res_true +" New Uploaded\n";
                if(res_false>0)
                    sync_msg = sync_msg + "Exp. -" + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Exp. -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Exp. -Not Found,\n";
        }
    }

    /**
     * Same per-row pattern as InsertExps, for survey transactions: each row goes to
     * insertSurveyTransaction, and a success marks its PkId in Survey_Transaction through
     * UpdateDataByPkID_Survey_Str.
     */
    private void InsertSurvey(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray tempArray 	= new JSONArray();
            JSONArray array    		= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                total_item_sync			= array.length();
                int res_false 			= 0,res_true = 0;
                for(int i=0;i<array.length();i++)
                {
                    tempArray 			= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 			= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insertSurveyTransaction", tempArray);

                    if(response.toString().contains("200"))
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("Sync", 1);
                        db.UpdateDataByPkID_Survey_Str("Survey_Transaction", array.getJSONObject(i).get("PkId").toString(), cv);
                        res_true++;
                    }
                    else
                        res_false++;
                }
                sync_msg = sync_msg + "Survey. -" + res_true +" New Uploaded\n";
                if(res_false>0)
                    sync_msg = sync_msg + "Survey. -" + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Survey. -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Survey. -Not Found,\n";
        }
    }

    /**
     * Per-row upload of survey master rows. Unlike InsertSurvey, each row is sent with
     * sendJSONPost as a bare JSON object, and a success marks that PkId in Survey_Master.
     */
    private void InsertSurveyMaster(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray tempArray 	= new JSONArray();
            JSONArray array    		= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                total_item_sync			= array.length();
                int res_false 			= 0,res_true = 0;
                for(int i=0;i<array.length();i++)
                {
                    tempArray 			= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 			= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insertSurveyMaster", array.getJSONObject(i));

                    if(response.toString().contains("200"))
                    {
                        ContentValues cv = new ContentValues();
                        cv.put("Sync", 1);
                        db.UpdateDataByPkID_Survey_Str("Survey_Master", array.getJSONObject(i).get("PkId").toString(), cv);
                        res_true++;
                    }
                    else
                        res_false++;
                }
                sync_msg = sync_msg + "Survey master. -" + res_true +" New Uploaded\n";
                if(res_false>0)
                    sync_msg = sync_msg + "Survey master. -" + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Survey master. -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Survey master. -Not Found,\n";
        }
    }



    /**
     * Per-row upload to insert_site_staff_attendence. This table uses the lowercase column sync
     * and key pk_id, and its update goes through UpdateAttendDataByPkID_Str. Failures are appended
     * as ' And n Fail to Upload' after the success line.
     */
    private void InsertStaffAttendence(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try {
            JSONArray tempArray 	= new JSONArray();
            JSONArray array    		= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                total_item_sync			= array.length();
                int res_false 			= 0,res_true = 0;
                for(int i=0;i<array.length();i++)
                {
                    tempArray 			= new JSONArray();
                    tempArray.put(array.getJSONObject(i));
                    response 			= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_site_staff_attendence", tempArray);
                    if(response.toString().contains("200")) {
                        ContentValues cv = new ContentValues();
                        cv.put("sync", 1);
                        db.UpdateAttendDataByPkID_Str("Site_Staff_Attendence_Entry", array.getJSONObject(i).get("pk_id").toString(), cv);
                        res_true++;
                    }
                    else
                        res_false++;
                }
                Log.v("JSOn",""+array.toString());
                sync_msg = sync_msg + "Site Staff Attendance - " + res_true +" New Uploaded\n";
                if(res_false > 0)
                    sync_msg = sync_msg + " And " + res_false +" Fail to Upload\n";
            }
            else
            {
                sync_msg = sync_msg + "Site Staff Attendance -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Site Staff Attendance Not Found,\n";
        }
    }


    /**
     * Collections are selected by staff id as well as by database name.
     */
    private void InsertAllCollecs()
    {
        try {
            Cursor cursor	= db.Get_Collec_For_Insert(db_name, staff_id, "All");
            InsertCollecs(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InsertOneCollecs()
    {
        try {
            Cursor cursor	= db.Get_Collec_For_Insert(db_name, staff_id, "One");
            InsertCollecs(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-row upload like InsertTour. On status 200 the server uniq_id becomes Ser_Id and
     * Col_Rec_Syn is set; Col_Paid_Syn is also set when the row already has a Depo_Date, otherwise
     * it is left for UpdateCollecs.
     */
    private void InsertCollecs(Cursor cursor)
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            JSONArray array         = new JSONArray();
            array					= Utils.getJsonFromCursor(cursor);
            if(array.length()>0)
            {
                for(int i=0;i<array.length();i++)
                {
                    Pk_PID = Integer.parseInt(array.getJSONObject(i).get("Pk_PID").toString());
                    // An empty Depo_Date leaves Col_Paid_Syn unset in the update below.
                    String Col_Paid_Syn = array.getJSONObject(i).get("Depo_Date").toString();
                    System.out.println("Collection JSONArray ==========>"+array.get(i));
                    response 			= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_collection", array.get(i));
                    System.out.println("Collection Reposne =============> "+response);
                    JSONObject json 	= new JSONObject(response);
                    status 				= json.optInt("status");
                    if(status==200)
                    {
                        total_item_sync	= array.length();
                        Ser_ID 			= json.optInt("uniq_id");
                        ContentValues cv= new ContentValues();
                        cv.put("Ser_Id", Ser_ID);
                        cv.put("Col_Rec_Syn", 1);
                        if(!Col_Paid_Syn.equals(""))
                            cv.put("Col_Paid_Syn", 1);
                        db.UpdateDataById("Rec_Payment_Master", Pk_PID, cv);
                    }
                }
                if(status==200) {
                    sync_msg = sync_msg + "Collection -" + total_item_sync +" New Uploaded,\n";
                } else {
                    sync_msg = sync_msg + "Collection -New Uploading Prob.,\n";
                }
            }
            else
            {
                sync_msg = sync_msg + "Collection -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Collection -Not Found,\n";
        }
    }

    /**
     * Batch upload: all unsent sales for this staff member go in one array. A reply containing 200
     * flags every id in the comma list read from the same cursor.
     */
    private void InsertSales()
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            Cursor cursor			= db.Get_Sales_For_Insert(db_name, staff_id);

            String Pk_IDs			= Utils.getCommaSepStringFromCursor(cursor);
            JSONArray tempArray 	= new JSONArray();
            JSONArray array			= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                System.out.println("insert_my_sales JSONArray ====>"+array);
                response 			= requestobj.sendJSONArrayPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_my_sales", array);
                System.out.println("Reposne ==========>"+response);
                if(response.toString().contains("200"))
                {
                    total_item_sync		= array.length();
                    ContentValues value = new ContentValues();
                    value.put("Sync", 1);
                    db.UpdateDataByPkID_Str("My_Sales", Pk_IDs, value);
                    sync_msg = sync_msg + "Sales -" + total_item_sync +" New Uploaded,\n";
                }
                else
                {
                    sync_msg = sync_msg + "Sales -New Uploading Prob.,\n";
                }
            }
            else
            {
                sync_msg = sync_msg + "Sales -Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Sales -Not Found,\n";
        }
    }

    /**
     * Per-row upload of leave requests to insert_leave. On status 200 it stores the server uniq_id
     * as Ser_Id and sets Sync; the closing message follows the last reply's status.
     */
    private void InsertLeaves()
    {
        HttpRequest requestobj		= new HttpRequest();
        try
        {
            Cursor cursor			= db.Get_Leave_For_Insert(db_name, staff_id);

            JSONArray array         = new JSONArray();
            array					= Utils.getJsonFromCursor(cursor);
            if(array.length() > 0)
            {
                for(int i=0; i<array.length(); i++)
                {
                    Pk_PID 			= Integer.parseInt(array.getJSONObject(i).get("Pk_PID").toString());
                    response 		= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_leave", array.get(i));
                    JSONObject json = new JSONObject(response);
                    status 			= json.optInt("status");
                    if(status==200)
                    {
                        total_item_sync	= array.length();
                        Ser_ID 			= json.optInt("uniq_id");
                        ContentValues cv= new ContentValues();
                        cv.put("Ser_Id", Ser_ID);
                        cv.put("Sync", 1);
                        db.UpdateDataById("Leave_Master", Pk_PID, cv);
                    }
                }
                if(status==200) {
                    sync_msg = sync_msg+"Leave - " + total_item_sync +" New Uploaded,\n";
                } else {
                    sync_msg = sync_msg + "Leave -New Uploading Prob.,\n";
                }
            }
            else
            {
                sync_msg = sync_msg + "Leave -New Not Found,\n";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            sync_msg = sync_msg + "Leave -New Not Found,\n";
        }
    }

    /**
     * Sends end details for every tour awaiting an update; UpdateOneTour does the same for the
     * 'One' selection.
     */
    private void UpdateAllTour() {
        try {
            Cursor cursor	= db.Get_Tour_For_Update(db_name, "All");
            UpdateTour(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void UpdateOneTour() {

		try {
			Cursor c = db.Get_Tour_For_Update(db_name,"One");
			UpdateTour(c);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts all pending tour updates in one array to update_tour. On status 200 it sets End_Syn
	 * through UpdateDataBySerId with the comma list read from the cursor. It then sends each
	 * tour's end photo, looked up by Loc_pid and posted under the row's Pk_PID with an empty
	 * prefix and type 'T'.
	 */
	public void UpdateTour(Cursor c){
		HttpRequest sh = new HttpRequest();
		// Read outside the try, so an error here reaches the caller's catch without adding a
		// message line.
		String dp_tour_id = Utils.getCommaSepStringFromCursor(c);
		try {

			JSONArray tours= new JSONArray();
			tours=Utils.getJsonFromCursor(c);
			if(tours.length()>0){
				Log.d("SYNCDATA tour req----","-------"+tours);
				response = sh.sendJSONArrayPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/update_tour",tours);
				Log.v("Update Tour Response",response);
				// The whole batch succeeds or fails together, based on the reply's status field.
				status= new JSONObject(response).optInt("status");
				if(status==200)
				{

					total_item_sync = tours.length();
					ContentValues values = new  ContentValues();
					values.put("End_Syn", 1);
					db.UpdateDataBySerId("Tour_Master", dp_tour_id, values);

					sync_msg = sync_msg+ "Tour -"+total_item_sync +" Update Uploaded,\n";
					//send tour end photo for each uploaded tour
					for(int i=0;i<tours.length();i++)
					{
						String tPhoto = db.getTourEndPhotoByID(tours.getJSONObject(i).getInt("Loc_pid"));
						insertPhotoSeparetly(tours.getJSONObject(i).getInt("Pk_PID"),tPhoto,"","T");
					}

				}
				else
				{
					sync_msg = sync_msg+ "Tour -Update Uploading Prob.,\n";
				}

			}else{
				sync_msg = sync_msg+ "Tour -Update Not Found,\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg = sync_msg+ "Tour -Update Not Found,\n";
		}
	}

	//-------------------------------------------Upload Tour Method OVER---------------------------------

	//---------------------------------------->Work With Visit<---------------------------------------------

	private void UpdateAllVisits() {

		try {
			// Sends every visit awaiting an update; UpdateOneVisits uses the 'One' selection.
			Cursor c = db.Get_Visits_For_Update(db_name,"All");
			UpdateVisits(c);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void UpdateOneVisits() {
		try {
			Cursor c = db.Get_Visits_For_Update(db_name,"One");
			UpdateVisits(c);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts all pending visit updates in one array to update_visit. It builds the id list from
	 * each row's ID field, so IDs 12 and 15 give '12,15', and on status 200 sets End_Syn on those
	 * rows through UpdateDataBySerId. It then sends each visit's photo, found by loc_pid, under
	 * that visit's ID with type 'V'.
	 */
	public void UpdateVisits(Cursor c){
		HttpRequest sh = new HttpRequest();
		try {

			String dp_visit_id ="";
			JSONArray visits= new JSONArray();
			visits=Utils.getJsonFromCursor(c);
			Log.v("Update VISIT",""+visits);
			if(visits.length()>0){
				for (int i = 0; i < visits.length(); i++) {
					String userString = visits.getJSONObject(i).get("ID").toString();
					userString +=",";
					dp_visit_id = dp_visit_id+userString;
				}
				// Cuts the trailing comma; inside this branch the list always has at least one id.
				dp_visit_id = dp_visit_id.substring(0, dp_visit_id.length()-1);

				Log.v("Update VISIT API",""+visits);
				response = sh.sendJSONArrayPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/update_visit",visits);
				JSONObject resp = new JSONObject(response);
				status= resp.optInt("status");
				if(status==200)
				{

					total_item_sync = visits.length();
					Ser_ID = resp.optInt("Ser_ID");
					ContentValues values = new  ContentValues();
					values.put("End_Syn", 1);
					db.UpdateDataBySerId("Entry_Master", dp_visit_id, values);


					sync_msg = sync_msg+ "Visit -"+total_item_sync +" Update Uploaded,\n";
					//send photo of each uploaded visit one by one
					int visit_id = 0;
					int vPid = 0;
					String vPhoto ="";
					for(int i=0;i<visits.length();i++)
					{
						vPid = visits.getJSONObject(i).getInt("loc_pid");
						vPhoto = db.getVisitPhotoOnlyByID(vPid);
						visit_id=visits.getJSONObject(i).getInt("ID");
						insertPhotoSeparetly(visit_id,vPhoto,"","V");
					}

				}
				else
				{
					sync_msg = sync_msg+ "Visit -Update Uploading Prob.,\n";
				}


			}else{
				sync_msg = sync_msg+ "Visit -Update Not Found,\n";
			}


		} catch (Exception e) {
			e.printStackTrace();
			sync_msg = sync_msg+ "Visit -Update Not Found,\n";
		}
	}

	//-------------------------------------------Upload ALL Visits Method OVER---------------------------------

	// upload Collectioins
	public void UpdateAllCollecs() {

		// All collections awaiting an update for this staff member.
		try {
			Cursor c = db.Get_Collec_For_Update(db_name,staff_id,"All");
			UpdateCollecs(c);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void UpdateOnlyOneCollecs() {
		try {
			Cursor c = db.Get_Collec_For_Update(db_name,staff_id,"One");
			UpdateCollecs(c);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Batch update of collections: one post of all rows to update_collection, with the id list
	 * built from Pk_PID. On status 200 it sets Col_Paid_Syn on those rows through
	 * UpdateDataBySerId.
	 */
	public void UpdateCollecs(Cursor c) {

		HttpRequest sh = new HttpRequest();
		try {

			JSONArray Collecs = new JSONArray();
			Collecs = Utils.getJsonFromCursor(c);

			if (Collecs.length() > 0) {

				String dp_Collec_id = "";
				for (int i = 0; i < Collecs.length(); i++) {
					String userString = Collecs.getJSONObject(i).get("Pk_PID").toString();
					userString +=",";
					dp_Collec_id = dp_Collec_id+userString;
				}
				// Example: Pk_PID 3 and 8 give '3,8'.
				dp_Collec_id = dp_Collec_id.substring(0, dp_Collec_id.length() - 1);

				response = sh.sendJSONArrayPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/update_collection", Collecs);
				status= new JSONObject(response).optInt("status");
				if(status==200)
				{
					total_item_sync = Collecs.length();

					ContentValues values = new  ContentValues();
					values.put("Col_Paid_Syn", 1);
					db.UpdateDataBySerId("Rec_Payment_Master", dp_Collec_id, values);
					sync_msg = sync_msg+ "Collection -"+total_item_sync +" Update Uploaded,\n";
				}
				else
				{
					sync_msg = sync_msg+ "Collection -Update Uploading Prob.,\n";
				}
			}
			else{
				sync_msg = sync_msg+ "Collection -Update Not Found,\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg = sync_msg+ "Collection -Update Not Found,\n";
		}

	}

	/**
	 * Incremental download of company news. The request carries Last_News_Id, and each returned
	 * row goes into Com_News with Read = 0. Afterwards Last_News_Id becomes the Pk_PID of the last
	 * row in reply order. The count is also added to Utils.sync_count_arraylist under ID '10'.
	 */
	private void DownLoad_ComNews() {
		HttpRequest sh = new HttpRequest();
		try{
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put("Staff_ID", staff_id);
			jsonOBJ.put("Last_News_Id", staffPreference.getInt("Last_News_Id", 0));
			jsonOBJ.put("db_name", staffPreference.getString("db_name", ""));
			response = sh.sendJSONPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/get_company_news",jsonOBJ);


			JSONArray news =new JSONArray(response);
			int last_id = 0;
			total_item_sync = news.length();

			Map<String, String> counts = new HashMap<String, String>();
			counts.put("ID", "10");
			counts.put("Msg", "Com. News Downloaded");
			counts.put("Count",String.valueOf(total_item_sync));
			// Added before the length check, so a count of zero is recorded too.
			Utils.sync_count_arraylist.add(counts);

			if(news.length()>0){

				for(int i=0;i<news.length();i++){

					JSONObject jo = news.getJSONObject(i);
					ContentValues values = new  ContentValues();
					values.put("Pk_PID", jo.getInt("Pk_PID"));
					// The date is rewritten from the month-first pattern to the year-first pattern
					// before it is stored.
					values.put("Date", Utils.GetFormatedDate(jo.getString("Date"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
					values.put("Title", jo.getString("Title"));
					values.put("Details", jo.getString("Details"));
					values.put("Title_BG_Color", jo.getString("Title_BG_Color"));
					values.put("Extra", jo.getString("Extra"));
					values.put("Entry_By", jo.getInt("Entry_By"));
					values.put("Entry_Date_Time", jo.getString("Entry_Date_Time"));
					values.put("Read", 0);

					// Overwritten on every row, so it ends as the id of the last row inserted.
					last_id = jo.getInt("Pk_PID");
					db.InsertData("Com_News", values);

				}

				// Committed only when at least one row arrived; an empty reply keeps the old
				// marker.
				sPrefEditor.putInt("Last_News_Id", last_id);
				sPrefEditor.commit();

				sync_msg = sync_msg+ "Com.News -"+total_item_sync +" New Downloaded,\n";
			}else{
				sync_msg = sync_msg+ "Com.News -Not Found,\n";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			sync_msg = sync_msg+ "Com.News -Not Found,\n";
		}
	}

	/**
	 * Same flow as DownLoad_ComNews, for company messages: Last_Msg_Id goes in the request, rows
	 * go into Com_Msg as unread, the marker moves to the last row, and the count is recorded under
	 * ID '09'.
	 */
	private void DownLoad_ComMsg() {

		HttpRequest sh = new HttpRequest();
		try{
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put("Staff_ID", staff_id);
			jsonOBJ.put("Last_Msg_Id", staffPreference.getInt("Last_Msg_Id", 0));
			jsonOBJ.put("db_name", staffPreference.getString("db_name", ""));
			response = sh.sendJSONPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/get_company_message",jsonOBJ);

			JSONArray Messages =new JSONArray(response);
			int last_id = 0;

			total_item_sync = Messages.length();

			Map<String, String> counts = new HashMap<String, String>();
			counts.put("ID", "09");
			counts.put("Msg", "Com. Msg. Downloaded");
			counts.put("Count",String.valueOf(total_item_sync));
			Utils.sync_count_arraylist.add(counts);

			if(Messages.length()>0){

				for(int i=0;i<Messages.length();i++){

					JSONObject jo = Messages.getJSONObject(i);
					ContentValues values = new  ContentValues();
					values.put("Pk_PID", jo.getInt("Pk_PID"));
					values.put("Date", Utils.GetFormatedDate(jo.getString("Date"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
					values.put("Title", jo.getString("Title"));
					values.put("Details", jo.getString("Details"));
					values.put("Title_BG_Color", jo.getString("Title_BG_Color"));
					values.put("Extra", jo.getString("Extra"));
					values.put("Entry_By", jo.getInt("Entry_By"));
					values.put("Entry_Date_Time", jo.getString("Entry_Date_Time"));
					values.put("Read", 0);

					last_id = jo.getInt("Pk_PID");
					db.InsertData("Com_Msg", values);

				}

				sPrefEditor.putInt("Last_Msg_Id", last_id);
				sPrefEditor.commit();

				sync_msg = sync_msg+ "Com. Msg. -"+total_item_sync +" New Downloaded,\n";
			}else{
				sync_msg = sync_msg+ "Com. Msg. -Not Found,\n";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			sync_msg = sync_msg+ "Com. Msg. -Not Found,\n";
		}
	}

	/**
	 * Incremental download of complaints for this staff member, keyed by Last_Complain_Id. Each
	 * new row becomes one Complain_Master row, and rows whose ID already exists are skipped. The
	 * marker still advances past skipped rows, and the count is recorded under ID '11'.
	 */
	private void DownLoad_Complains() {
		HttpRequest sh = new HttpRequest();
		try{
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put("Staff_ID", staff_id);
			jsonOBJ.put("Last_Complain_Id", staffPreference.getInt("Last_Complain_Id",0));
			jsonOBJ.put("db_name", staffPreference.getString("db_name", ""));
			System.out.println("jsonOBJ ===========>"+jsonOBJ);
			response = sh.sendJSONPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/get_my_complains",jsonOBJ);
			System.out.println("response ===========>"+response);
			Log.v("Download Json",response);
			JSONArray Complains =new JSONArray(response);
			int last_id = 0;

			total_item_sync = Complains.length();

			Map<String, String> counts = new HashMap<String, String>();
			counts.put("ID", "11");
			counts.put("Msg", "Complains Downloaded");
			counts.put("Count",String.valueOf(total_item_sync));
			Utils.sync_count_arraylist.add(counts);

			if(Complains.length()>0){

				for(int i=0;i<Complains.length();i++){

					JSONObject jo = Complains.getJSONObject(i);
					ContentValues values = new  ContentValues();
					values.put("Pk_PID", jo.getInt("ID"));
					// Joins the type name, ' - ', the target name, a newline and the detail text;
					// type 'A', target 'B' and detail 'C' are stored as 'A - B', a newline, then
					// 'C'.
					values.put("Complain_Detail",jo.getString("Comp_Type_Name")+" - "+jo.getString("Comp_For_Name")+"\n"+jo.getString("Complain_Detail"));
					values.put("Entry_By", jo.getString("Entry_By"));
					values.put("Fk_Party_ID", jo.getString("Fk_Party_ID"));
					values.put("Party_Name", jo.getString("Party_Name"));
					values.put("Payment_Rec", jo.getInt("Payment_Rec"));
					values.put("Zone_Name", jo.getString("Zone_Name"));
					values.put("Zone_ID", jo.getInt("Zone_ID"));
					values.put("Address", jo.getString("Address"));
					values.put("Phone_No", jo.getString("Phone_No"));
					values.put("HandOver_By_Name", jo.getString("HandOver_By_Name"));
					values.put("HandOver_By_ID", jo.getInt("HandOver_By_ID"));
					values.put("Remark1", jo.getString("Remark1"));
					values.put("Remark2", jo.getString("Remark2"));
					values.put("Remark3", jo.getString("Remark3"));
					values.put("Complain_Type", jo.getString("Complain_Type"));
					values.put("Complain_Reverse", jo.getInt("Complain_Reverse"));
					values.put("HandOver_By_ID", jo.getInt("HandOver_By_ID"));
					values.put("F_Visit_Id", jo.getInt("F_Visit_Id"));
					values.put("date_time", Utils.GetFormatedDate(jo.getString("date_time"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
					values.put("Entry_Date_Time", Utils.GetFormatedDate(jo.getString("Entry_Date_Time"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));

					last_id = jo.getInt("ID");
					// Duplicates are detected by Pk_PID, so downloading the same complaint again
					// does not insert it twice.
					if (!db.checkIdExist("Complain_Master", "Pk_PID", "" + jo.getInt("ID" ) )) {
						Log.v("ID Added==", "" + db.InsertDataTemp("Complain_Master", values));
					}
				}

				sPrefEditor.putInt("Last_Complain_Id", last_id);
				sPrefEditor.commit();

				sync_msg = sync_msg+ "Complains -"+total_item_sync +" New Downloaded,\n";
			}else{
				sync_msg = sync_msg+ "Complains -Not Found,\n";
			}
		}
		catch(Exception e){

			e.printStackTrace();
			sync_msg = sync_msg+ "Complains -Not Found,\n";
		}
	}

	/**
	 * Incremental download of deliveries, keyed by Last_Delivery_Id. Rows go into delivery_main
	 * with Sync = 1, the marker moves to the last pk_id, and the count is recorded under ID '61'.
	 */
	private void DownLoad_Delivery() {
		HttpRequest sh = new HttpRequest();
		try{
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put("Staff_ID", staff_id);
			jsonOBJ.put("Last_Delivery_Id", staffPreference.getInt("Last_Delivery_Id",0));
			jsonOBJ.put("db_name", staffPreference.getString("db_name", ""));
			System.out.println("jsonOBJ ===========>"+jsonOBJ);
			response = sh.sendJSONPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/get_my_delivery",jsonOBJ);
			System.out.println("response ===========>"+response);
			Log.v("Download Json",response);
			JSONArray Complains =new JSONArray(response);
			int last_id = 0;

			total_item_sync = Complains.length();

			Map<String, String> counts = new HashMap<String, String>();
			counts.put("ID", "61");
			counts.put("Msg", "Delivery Downloaded");
			counts.put("Count",String.valueOf(total_item_sync));
			Utils.sync_count_arraylist.add(counts);

			if(Complains.length()>0){

				for(int i=0;i<Complains.length();i++){

					JSONObject jo = Complains.getJSONObject(i);
					ContentValues values = new  ContentValues();

					values.put("pk_id", jo.getInt("pk_id"));
					values.put("om_id", jo.getInt("om_id"));
					values.put("party_id", jo.getInt("party_id"));
					values.put("zone_id", jo.getInt("zone_id"));
					values.put("order_staff_id", jo.getInt("order_staff_id"));
					values.put("del_staff_id", jo.getInt("del_staff_id"));

					values.put("del_priority", jo.getInt("del_priority"));
					// del_date takes the same del_status_date value that is also stored in
					// del_status_date below.
					values.put("del_date",jo.getString("del_status_date"));

					// The nested delivery_sub array is stored as JSON text. A JSON null becomes an
					// empty string, and a missing key leaves the column out.
					if(jo.has("delivery_sub"))
					values.put("sub_det_json", jo.get("delivery_sub").equals(null) ? "" : jo.getJSONArray("delivery_sub").toString());

					values.put("del_status",jo.getInt("del_status"));
					values.put("del_status_date",jo.getString("del_status_date"));
					values.put("del_desc",jo.getString("del_desc"));

					values.put("Lat",jo.getString("Lat"));
					values.put("Long",jo.getString("Long"));
					values.put("Photo",jo.getString("Photo"));

					// optString gives an empty string for missing names, address and phones, so
					// these fields never abort the row, unlike the getInt and getString fields
					// above.
					values.put("party_name",jo.optString("party_name"));
					values.put("zone_name",jo.optString("zone_name"));
					values.put("Address",jo.optString("party_address"));
					values.put("order_staff_name",jo.optString("order_staff_name"));
					values.put("phone_no1",jo.optString("phone_no1"));
					values.put("phone_no2",jo.optString("phone_no2"));

					values.put("Sync", 1);
					last_id = jo.getInt("pk_id");
					db.InsertData("delivery_main", values);


				}

				sPrefEditor.putInt("Last_Delivery_Id", last_id);
				sPrefEditor.commit();

				sync_msg = sync_msg+ "New Delivery -"+total_item_sync +" New Downloaded,\n";
			}else{
				sync_msg = sync_msg+ "New Delivery -Not Found,\n";
			}
		}
		catch(Exception e){

			e.printStackTrace();
			sync_msg = sync_msg+ "New Delivery -Not Found,\n";
		}
	}

	/**
	 * Downloads route plans newer than Last_Future_Tour_Id, which is sent under the key
	 * Last_Future_Tour_ID. Each plan is upserted into Route_Plan by server id: a count query on
	 * Ser_ID chooses between InsertData and UpdateDataBySerId. The marker becomes the last row's
	 * ID, and the count is recorded under ID '12'.
	 */
	private void DownLoad_FutureTourPlan() {
		HttpRequest sh = new HttpRequest();
		try{
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put("Staff_ID", staff_id);
			jsonOBJ.put("Last_Future_Tour_ID", staffPreference.getInt("Last_Future_Tour_Id",0));
			jsonOBJ.put("db_name", staffPreference.getString("db_name", ""));
			response = sh.sendJSONPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/get_pending_route_plan",jsonOBJ);

			JSONArray FutureTour =new JSONArray(response);
			int last_id = 0;

			total_item_sync = FutureTour.length();

			Map<String, String> counts = new HashMap<String, String>();
			counts.put("ID", "12");
			counts.put("Msg", "FutureTour Downloaded");
			counts.put("Count",String.valueOf(total_item_sync));
			Utils.sync_count_arraylist.add(counts);

			if(FutureTour.length()>0){

				for(int i=0;i<FutureTour.length();i++){

					JSONObject jo = FutureTour.getJSONObject(i);
					ContentValues values = new  ContentValues();


					values.put("Area", jo.getString("Area"));
					values.put("City", jo.getString("City"));
					values.put("Party_List", jo.getString("Party_List"));
					values.put("Fk_Staff_ID", jo.getInt("Staff_ID"));
					values.put("date_time", Utils.GetFormatedDate(jo.getString("date_time"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
					values.put("isApproved", jo.getInt("isApproved"));
					values.put("Approved_By", jo.getInt("Approved_By"));
					values.put("Approved_Comment", jo.getString("Approved_Comment"));
					values.put("route_id", jo.getString("route_id"));
					values.put("party_id", jo.getString("party_id"));
					values.put("srno", jo.getString("srno"));
					values.put("Entry_Date_Time", Utils.GetFormatedDate(jo.getString("Entry_Date_Time"), "MM/dd/yyyy hh:mm:ss aa", "yyyy/MM/dd hh:mm:ss aa"));
					values.put("Ser_ID", jo.getInt("ID"));

					last_id = jo.getInt("ID");
					// insert a new route plan, or update the one already stored under this server id
					String sql = "Select Count(*) as cnt From Route_Plan where Ser_ID =" + last_id;
					int chk_route_id = db.getIntByQuery(sql);
					if (chk_route_id == 0) {
						db.InsertData("Route_Plan", values);
					} else {
						db.UpdateDataBySerId("Route_Plan", String.valueOf(last_id), values);
					}
				}

				sPrefEditor.putInt("Last_Future_Tour_Id", last_id);
				sPrefEditor.commit();

				sync_msg = sync_msg+ "FutureTour -"+total_item_sync +" New Downloaded,\n";
			}else{
				// The message carries the zero count, giving 'FutureTour -0 Not Found'.
				sync_msg = sync_msg+ "FutureTour -"+total_item_sync +" Not Found,\n";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			sync_msg = sync_msg+ "FutureTour -Not Found,\n";
		}
	}

	 /**
	  * Request and storage are done by Utils.GetPerfFromWS. A result of 1 adds 'Downloaded', 2
	  * adds 'Not Found', and any other result adds nothing.
	  */
	 private void DownLoad_MyProfile() {

	        int sycnchk = Utils.GetPerfFromWS(staff_id, Fk_Reg_ID, db_name, cntx);
	        if (sycnchk == 1) {
	            sync_msg += "My Profile -Downloaded,\n";
	        } else if (sycnchk == 2) {
	            sync_msg += "My Profile -Not Found,\n";
	        }

	    }

	    /**
	     * An empty id list makes DownLoad_Party clear Party_Master and reload it fully.
	     */
	    private void DownLoad_All_Party() {
    	
	    	DownLoad_Party("");
    	
    }

    /**
     * The stored party ids are read outside DownLoad_Party's try, so a query failure reaches
     * ActualSync and skips the later steps.
     */
    private void DownLoad_New_Party() {
    
    	String Old_Party_ID_Str =Utils.getCommaSepStringFromCursor(db.Get_Old_PartyId());
    	
    	DownLoad_Party(Old_Party_ID_Str);
    	
    }

    
    /**
     * Posts the staff id, the stored party ids, Staff_Type as Party_Type and db_name to get_party,
     * then inserts each returned party into Party_Master. Keys read with optInt or optString
     * become 0 or empty when absent. A missing getInt or getString key throws, which leaves the
     * earlier rows inserted and adds 'Party -Not Found'.
     */
    private void DownLoad_Party(String Old_Party_ID_Str) {
        
        // An empty ID list means a full download, so the local table is cleared once the response is parsed
        
        HttpRequest mreq = new HttpRequest();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Staff_ID", staff_id);
            jsonObject.put("Old_Party_ID_Str", Old_Party_ID_Str);
            jsonObject.put("Party_Type", staffPreference.getInt("Staff_Type", 0));
            jsonObject.put("db_name", staffPreference.getString("db_name", ""));
            Log.v("","jsonOBJ DownLoad_Party ====>"+ jsonObject);
            response =mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_party",jsonObject);
            Log.v("", "Reposne "+response);
            JSONArray jresults = new JSONArray(response);
            // If the reply was not a JSON array, the parse above has already thrown, so the table
            // is not cleared.
            if(Old_Party_ID_Str.equals("")){
            	db.DeleteAllData("Party_Master");
            }
            total_item_sync = jresults.length();

            if (jresults.length() > 0) {
                for (int i = 0; i < jresults.length(); i++) {
                    JSONObject oitem = jresults.getJSONObject(i);
                    ContentValues map = new ContentValues();
                    map.put("Pk_PartyID", oitem.getInt("ID"));
                    map.put("Address", oitem.getString("Address"));
                    map.put("Area", oitem.getString("Area"));
                    map.put("City", oitem.getString("City"));
                    map.put("Firm_Id", oitem.getInt("Firm_Id"));
                    map.put("Marketing_Staff_ID", oitem.getInt("Marketing_Staff_ID"));
                    map.put("Party_Name", oitem.getString("Party_Name"));
                    map.put("Party_Type", oitem.getInt("Party_Type"));
                    map.put("Pay_Received_Amt", oitem.getInt("Pay_Received_Amt"));
                    map.put("Pay_Received_Detail", oitem.getString("Pay_Received_Detail"));
                    map.put("Ph_Lable1", oitem.getString("Ph_Lable1"));
                    map.put("Ph_Lable2", oitem.getString("Ph_Lable2"));
                    map.put("Ph_Lable3", oitem.getString("Ph_Lable3"));
                    map.put("Ph_Lable4", oitem.getString("Ph_Lable4"));
                    map.put("Ph_No1", oitem.getString("Ph_No1"));
                    map.put("Ph_No2", oitem.getString("Ph_No2"));
                    map.put("Ph_No3", oitem.getString("Ph_No3"));
                    map.put("Ph_No4", oitem.getString("Ph_No4"));
                    map.put("Service_Staff_ID", oitem.getInt("Service_Staff_ID"));
                    map.put("Zone_Id", oitem.getInt("Zone_Id"));
                    map.put("Ph_No4", oitem.getString("Ph_No4"));
                    map.put("Lat", oitem.getString("Lat"));
                    map.put("Long", oitem.getString("Long"));
                    map.put("Sr_No", oitem.getInt("Sr_No"));
                    map.put("Party_Status_ID", oitem.optInt("Party_Status_ID"));
                    map.put("Last_Visit_Party_Status_ID", oitem.optInt("Last_Visit_Party_Status_ID"));

                    map.put("Email_ID", oitem.optString("Email_ID"));
                    map.put("Website", oitem.optString("Website"));
                    map.put("Extra1", oitem.optString("Extra1"));
                    map.put("Extra2", oitem.optString("Extra2"));
                    map.put("Extra3", oitem.optString("Extra3"));
                    map.put("Extra4", oitem.optString("Extra4"));
                    map.put("Extra5", oitem.optString("Extra5"));
                    map.put("GstNo", oitem.optString("GstNo"));
                    map.put("AnniversaryDate", oitem.optString("AnniversaryDate"));
                    map.put("BirthDate", oitem.optString("BirthDate"));
                    map.put("DecisionMaker", oitem.optString("DecisionMaker"));

                    map.put("Desig1", oitem.optString("Desig1"));
                    map.put("Desig2", oitem.optString("Desig2"));
                    map.put("Desig3", oitem.optString("Desig3"));
                    map.put("Desig4", oitem.optString("Desig4"));

                    map.put("MultyChk1",oitem.optString("MultyChk1"));

                    db.InsertData("Party_Master", map);
                }
				sync_msg += "Party -" + total_item_sync + " New Downloaded,\n";
            } else {
                sync_msg += "Party -Not Found,\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            sync_msg += "Party -Not Found,\n";
        }
    }

   
    /**
     * Sends the ids of leaves still awaiting approval and applies each returned approval to
     * Leave_Master. Approved_Type becomes isApproved, stored with the approver, comment and
     * reformatted entry time, and the row is chosen by passing the reply's Pk_PID to
     * UpdateLeaveById. The count is recorded under ID '06', and the message reads 'New Downloaded'
     * even for zero rows.
     */
    private void DownLoad_Leave() {
        HttpRequest mreq = new HttpRequest();
        try {
            // Read inside the try, so a query failure produces the 'Leave -Not Found' line.
            String Pending_Lv_Sync_ID =Utils.getCommaSepStringFromCursor(db.Get_Leave_For_Update());
            JSONObject jsonObject = new JSONObject();
			jsonObject.put("Staff_ID", staff_id);
			jsonObject.put("Pending_Approve_ID", Pending_Lv_Sync_ID);
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			System.out.println("URL =====>http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_updated_leave");
            System.out.println("Leave DownLoad Json =====>"+ jsonObject);
            response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_updated_leave",jsonObject);
            System.out.println("Reposne =============>"+ response);
            JSONArray jresults = new JSONArray(response);
            total_item_sync = jresults.length();
            
            Map<String, String> mapSync_items = new HashMap<String, String>();
            mapSync_items.put("ID", "06");
            mapSync_items.put("Msg","Leaves Downloaded");
            mapSync_items.put("Count", String.valueOf(total_item_sync));
            Utils.sync_count_arraylist.add(mapSync_items);
            for (int i = 0; i < jresults.length(); i++) {
                JSONObject oitem = jresults.getJSONObject(i);
               Ser_ID = oitem.optInt("Pk_PID");
                isApproved = oitem.optInt("Approved_Type");
                Approved_By = oitem.optString("Approved_By");
                Approved_Comment = oitem.optString("Approved_Comment");
                ContentValues map = new ContentValues();
                map.put("isApproved", isApproved);
                map.put("Approved_By", Approved_By);
                map.put("Approved_Comment", Approved_Comment);
                map.put("Entry_Date_Time",Utils.GetFormatedDate(oitem.getString("Entry_Date_Time"),"MM/dd/yyyy hh:mm:ss aa","yyyy/MM/dd hh:mm:ss aa"));

                db.UpdateLeaveById("Leave_Master", Ser_ID, map);
            }
            sync_msg += "Leave -" + total_item_sync + " New Downloaded,\n";
        } catch (Exception e) {
            e.printStackTrace();
          sync_msg += "Leave -Not Found,\n";
        }
    }

    
    /**
     * An empty id list makes DownLoad_Help clear HelpSub and reload it fully.
     */
    private void DownLoad_All_Help() {
    	
    	DownLoad_Help("");
    	
    }

    
    /**
     * The stored help ids are read outside DownLoad_Help's try, so a query failure reaches
     * ActualSync.
     */
    private void DownLoad_New_Help() {
    	
    	String Old_Help_ID_Str =Utils.getCommaSepStringFromCursor(db.Get_Old_HelpId());
    	
    	DownLoad_Help(Old_Help_ID_Str);
    	
    }

    
    /**
     * Posts db_name, the stored help ids and the staff id to get_helpsub, inserts each returned
     * row into HelpSub, then recomputes Pre_Proj_Id from the active rows with HelpID 10.
     * Pre_Proj_Id is only recomputed when the reply had rows.
     */
    private void DownLoad_Help(String Old_Help_ID_Str) {
   
        HttpRequest mreq = new HttpRequest();
        try {
        	
        	
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("db_name", staffPreference.getString("db_name", ""));
            jsonObject.put("Old_Help_ID_Str", Old_Help_ID_Str);
            jsonObject.put("Staff_ID",staff_id);
            
            response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_helpsub",jsonObject);

            
            JSONArray jresults = new JSONArray(response);
            if(Old_Help_ID_Str.equals("")){
            	db.DeleteAllData("HelpSub");
            }
            total_item_sync = jresults.length();

            if (jresults.length() > 0) {
                for (int i = 0; i < jresults.length(); i++) {
                    JSONObject oitem = jresults.getJSONObject(i);
                    ContentValues map = new ContentValues();
                    map.put("SHelpID", oitem.getInt("SHelpID"));
                    map.put("HelpID", oitem.getInt("HelpID"));
                    map.put("HName", oitem.getString("HName"));
                    map.put("Active", oitem.getInt("Active"));

                    db.InsertData("HelpSub", map);

                }
                // A single active project is preselected; with several, none is
                if(db.getIntByQuery("Select count() From HelpSub where  HelpID = 10 AND Active = 1") > 1){
	        		sPrefEditor.putInt("Pre_Proj_Id", 0);
	        	}
	        	else{
	        		// With exactly one active row, this yields its SHelpID.
	        		int id = db.getIntByQuery("Select SHelpID From HelpSub where  HelpID = 10 AND Active = 1");
	        		sPrefEditor.putInt("Pre_Proj_Id", id);
	        	}
				sPrefEditor.commit();
                sync_msg += "Help -" + total_item_sync + " New Downloaded.\n";
            } else {
                sync_msg += "Help -Not Found.\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            sync_msg += "Help -Not Found.\n";
        }

    }

    /**
     * Batch upload of change requests to insert_change_request. A reply containing 200 marks every
     * sent id in Change_Request with Sync = 1.
     */
    private void InsertChangeReq() {


        HttpRequest mreq = new HttpRequest();
        try {
            Cursor cellPost = db.Get_Change_Req(db_name, staff_id);

            String localCount = Utils.getCommaSepStringFromCursor(cellPost);
            JSONArray jArrLocal = new JSONArray();
            jArrLocal = Utils.getJsonFromCursor(cellPost);

            if (jArrLocal.length() > 0) {
				System.out.println("ChangeReq JSONArray ====>"+ jArrLocal);
                response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_change_request", jArrLocal);

				System.out.println("Reposne ========>"+ response);
                if (response.toString().contains("200")) {
                    total_item_sync = jArrLocal.length();
                    ContentValues updateCalldet = new ContentValues();
                    updateCalldet.put("Sync", 1);
                    db.UpdateDataByPkID_Str("Change_Request", localCount, updateCalldet);
                    sync_msg += "Change Req. -" + total_item_sync + " New Uploaded,\n";
                } else {
                    sync_msg += "Change Req. -New Uploading Prob.,\n";
                }
            } else {
                sync_msg += "Change Req. -Not Found,\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sync_msg += "Change Req. -Not Found,\n";
        }
    }

    
    
    
    
	/**
	 * Replaces Staff_Master with the full staff list for the database, storing each row's Staff_ID
	 * as Pk_PID.
	 */
	private void DownLoadStaff() {

		HttpRequest mreq = new HttpRequest();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			Log.v("","jsonOBJ DownLoadStaff====>"+ jsonObject);
			response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_staff_list",jsonObject);
			Log.v("","DownLoadStaff Reposne "+ response);
			JSONArray jresults = new JSONArray(response);
			// Cleared after parsing but before the length check, so an empty array leaves the
			// table empty.
			db.DeleteAllData("Staff_Master");
			total_item_sync = jresults.length();

			if (jresults.length() > 0) {
				for (int i = 0; i < jresults.length(); i++) {
					JSONObject oitem = jresults.getJSONObject(i);
					ContentValues map = new ContentValues();
					map.put("Pk_PID",oitem.getInt("Staff_ID"));
					map.put("Name", oitem.getString("Name"));
					map.put("Staff_Type", oitem.getInt("Staff_Type"));
					map.put("Department",oitem.getString("Department"));
					map.put("Designation",oitem.getString("Designation"));
					map.put("MobileNo1",oitem.getString("MobileNo1"));
					map.put("MobileNo2",oitem.getString("MobileNo2"));
					map.put("Department_ID",oitem.getString("Department_ID"));
					map.put("Designation_ID",oitem.getString("Designation_ID"));
					map.put("No_Location_Alert",oitem.optInt("No_Location_Alert"));
					map.put("Manage_By",oitem.getString("Manage_By"));

					db.InsertData("Staff_Master", map);

				}

				sync_msg += "Staff -" + total_item_sync + " New Downloaded.\n";

			} else {
				sync_msg += "Staff -Not Found.\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Staff -Not Found.\n";
		}

	}

	
	/**
	 * Same full replacement as DownLoadStaff, for Site_Staff_Master. The request carries the staff
	 * id and an old-id list that is always empty.
	 */
	private void DownLoadSiteStaff() {
		
		HttpRequest mreq = new HttpRequest();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			jsonObject.put("Staff_ID", staffPreference.getInt("Staff_ID",0));
			jsonObject.put("Old_Site_Staff_ID_Str", "");
			Log.v("","jsonOBJ DownLoadStaff====>"+ jsonObject);
			response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_site_staff",jsonObject);
			Log.v("","DownLoadStaff Reposne "+ response);
			
			JSONArray jresults = new JSONArray(response);
			db.DeleteAllData("Site_Staff_Master");
			total_item_sync = jresults.length();

			if (jresults.length() > 0) {
				for (int i = 0; i < jresults.length(); i++) {
					JSONObject oitem = jresults.getJSONObject(i);
					ContentValues map = new ContentValues();
					map.put("Pk_PID",oitem.getInt("Pk_PID"));
					map.put("Name",oitem.getString("Name"));
					map.put("Staff_Type",oitem.getInt("Staff_Type"));
					map.put("Department",oitem.getString("Department"));
					map.put("Designation",oitem.getString("Designation"));
					map.put("MobileNo1",oitem.getString("MobileNo1"));
					map.put("MobileNo2",oitem.getString("MobileNo2"));
					map.put("Emp_ID",oitem.getString("Emp_ID"));
					map.put("Zone",oitem.getString("Zone"));
					map.put("Extra1",oitem.getString("Extra1"));
					map.put("Extra2",oitem.getString("Extra2"));
					map.put("Extra3",oitem.getString("Extra3"));
					map.put("Working_Hrs",oitem.optInt("Working_Hrs"));
					map.put("Leave_On",oitem.optInt("Leave_On"));
					db.InsertData("Site_Staff_Master", map);
				}
				sync_msg += "Site Staff -" + total_item_sync + " New Downloaded.\n";

			} else {
				sync_msg += "Site Staff Not Found.\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Site Staff -Not Found.\n";
		}
		
	}

	
	 /**
	  * Batch upload of prospective clients from Get_Party to insert_pros_client. On a reply
	  * containing 200, the ids read from the same cursor are flagged in Prospective_Clients.
	  */
	 private void InsertProsClients() {

	        HttpRequest mreq = new HttpRequest();

	        try {

	            Cursor c = db.Get_Party(staffPreference.getString("db_name", ""));
	            String localCount = Utils.getCommaSepStringFromCursor(c);
	            JSONArray jArrLocal = new JSONArray();
	            jArrLocal = Utils.getJsonFromCursor(c);

	            if (jArrLocal.length() > 0) {
					System.out.println("URL ============>http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_pros_client");
					System.out.println("JSON Send ============>" + jArrLocal);

					for (int j = 0; j < jArrLocal.length(); j++) {
						Log.v("Log", "Party yupr id=" + jArrLocal.get(j));
					}
	                response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_pros_client", jArrLocal);

					System.out.println("Reposne ============>" + response);


	                if (response.toString().contains("200")) {
	                    total_item_sync = jArrLocal.length();
	                    ContentValues updateCalldet = new ContentValues();
	                    updateCalldet.put("Sync", 1);
	                    db.UpdateDataByPkID_Str("Prospective_Clients", localCount, updateCalldet);
	                    sync_msg += "New Party -" + total_item_sync + " New Uploaded,\n";
	                } else {
	                    sync_msg += "New Party -New Uploading Prob.,\n";
	                }
	            } else {
	                sync_msg += "New Party -Not Found,\n";
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            sync_msg += "New Party -Not Found,\n";
	        }
	    }

	/**
	 * Uploads unsent news in one array and flags it in Send_News on a reply containing 200. The id
	 * list is built from each row's Pk_PID, so rows 2 and 5 give '2,5'.
	 */
	private void SendNews() {
		HttpRequest mreq = new HttpRequest();
		try {
			Cursor c = db.Get_News_For_Send(db_name);

			JSONArray jArrLocal = new JSONArray();
			jArrLocal = Utils.getJsonFromCursor(c);
			if (jArrLocal.length() > 0) {
				String localCount = "";
				for (int i = 0; i < jArrLocal.length(); i++) {
					localCount += jArrLocal.getJSONObject(i).get("Pk_PID").toString();
					localCount += ",";
				}
				// Drop the trailing comma
				if (!localCount.isEmpty())
					localCount = localCount.substring(0,localCount.length() - 1);


				response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_company_news", jArrLocal);
				if (response.toString().contains("200")) {
					total_item_sync = jArrLocal.length();
					ContentValues updateCalldet = new ContentValues();
					updateCalldet.put("Sync", 1);
					db.UpdateDataByPkID_Str("Send_News", localCount, updateCalldet);
					sync_msg += "News -" + total_item_sync + " New Uploaded,\n";
				} else {
					sync_msg += "News -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "News -Not Found,\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "News -Not Found,\n";
		}

	}

	/**
	 * Same as SendNews, for messages: one post to insert_company_message, then Send_Msg rows are
	 * flagged on success.
	 */
	private void SendMsg() {
		HttpRequest mreq = new HttpRequest();
		try {
			Cursor c = db.Get_Msg_For_Send(db_name);
			JSONArray jArrLocal = new JSONArray();
			jArrLocal = Utils.getJsonFromCursor(c);
			if (jArrLocal.length() > 0) {
				String localCount = "";
				for (int i = 0; i < jArrLocal.length(); i++) {
					localCount += jArrLocal.getJSONObject(i).get("Pk_PID").toString();
					localCount += ",";
				}
				// Drop the trailing comma
				if (!localCount.isEmpty())
					localCount = localCount.substring(0,
							localCount.length() - 1);


				response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_company_message",jArrLocal);
				if (response.toString().contains("200")) {
					total_item_sync = jArrLocal.length();
					ContentValues updateCalldet = new ContentValues();
					updateCalldet.put("Sync", 1);
					db.UpdateDataByPkID_Str("Send_Msg",localCount, updateCalldet);
					sync_msg += "Msg -" + total_item_sync + " New Uploaded,\n";
				} else {
					sync_msg += "Msg -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Msg -Not Found,\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Msg -Not Found,\n";
		}

	}



	/**
	 * An empty id list makes DownLoadZone clear Zone_Master and reload it fully.
	 */
	private void DownLoad_All_Zone() {
		DownLoadZone("");
	}

	/**
	 * The stored zone ids are read outside DownLoadZone's try.
	 */
	private void DownLoad_New_Zone() {
		DownLoadZone(Utils.getCommaSepStringFromCursor(db.Get_Old_ZoneId()));
	}

	/**
	 * Posts db_name, the stored zone ids and the staff id to get_zonelist and inserts the rows
	 * into Zone_Master; a full reload clears the table once the reply parses. Reply keys ending in
	 * _ID are stored under columns ending in _Id.
	 */
	private void DownLoadZone(String lst_zone_id) {
		HttpRequest req = new HttpRequest();
		try {
			JSONObject json = new JSONObject();
			json.put("db_name", staffPreference.getString("db_name", ""));
			json.put("Old_Zone_ID_Str", lst_zone_id);
			json.put("Staff_ID", staff_id);
			response = req
					.sendJSONPost(
							"http://sync.example/staff_care_wcf_ws/"
									+ "RestServiceImpl.svc/get_zonelist", json);
			JSONArray jarray = new JSONArray(response);
			if (lst_zone_id.equals("")) {
				db.DeleteAllData("Zone_Master");
			}
			total_item_sync = jarray.length();
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonobj = jarray.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("PkID", jsonobj.getInt("PkID"));
					values.put("ZoneName", jsonobj.getString("ZoneName"));
					values
							.put(
									"Bottom_Level_Id",
									jsonobj
											.getString("Bottom_Level_ID"));
					values.put("Middle_Level_Id",
							jsonobj.getString("Middle_Level_ID"));
					values.put("Top_Level_Id",
							jsonobj.getString("Top_Level_ID"));
					db.InsertData("Zone_Master", values);
				}
				sync_msg += "Zone -" + total_item_sync +
						" New Downloaded,\n";
			} else {
				sync_msg += "Zone -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Zone -Not Found.\n";
		}
	}

	/**
	 * Batch upload of route plans to insert_pending_route_plan. Success here means a non-empty
	 * JSON array in reply, not a 200 in the text, and it flags every sent id in Send_Route_Plan. A
	 * reply that is not a JSON array throws and is reported as 'Not Found'.
	 */
	private void SendRoutePlan() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db
					.Get_Route_For_Send(db_name);
			String lst_id = Utils
					.getCommaSepStringFromCursor(cur);
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			if (jarray.length() > 0) {
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/insert_pending_route_plan",
								jarray);
				JSONArray jret_arr = new JSONArray(response);
				total_item_sync = jret_arr.length();
				if (jret_arr.length() > 0) {
					// The reply length is overwritten with the number of rows sent, which is what
					// the message reports.
					total_item_sync = jarray.length();
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db.UpdateDataByPkID_Str(
							"Send_Route_Plan", lst_id, cv);
					sync_msg += "Route Plan -" + total_item_sync +
							" New Uploaded,\n";
				} else {
					sync_msg += "Route Plan -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Route Plan -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Route Plan -Not Found,\n";
		}
	}

	/**
	 * Uploads applied route plans from Get_Route_For_Apply to the same endpoint as SendRoutePlan.
	 * It reads back a JSON array of Pk_PID and Ser_ID pairs and writes each Ser_ID, with Sync = 1,
	 * onto the matching local Route_Plan row. Rows missing from the reply stay unsynced.
	 */
	@SuppressWarnings("unused")
	private void InsertRoutePlan() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db
					.Get_Route_For_Apply(db_name);
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			System.out.println("Applied Route JSONARRAY =====>" + jarray);
			if (jarray.length() > 0) {
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/insert_pending_route_plan",
								jarray);
				System.out.println("Applied Route response =====>" + response);

				JSONArray jret_arr = new JSONArray(response);
				total_item_sync = jret_arr.length();
				if (jret_arr.length() > 0) {
					total_item_sync = jarray.length();
					for (int i = 0; i < jret_arr.length(); i++) {
						JSONObject jsonobj = jret_arr.getJSONObject(i);
						ContentValues cv = new ContentValues();
						// Each reply element names the local row it belongs to, so reply order
						// does not matter.
						int pk_id = jsonobj.getInt("Pk_PID");
						cv.put("Ser_ID",
								jsonobj.getString("Ser_ID"));
						cv.put("Sync", 1);
						db.UpdateDataByPkID_Str(
								"Route_Plan", String
										.valueOf(pk_id),
								cv);
					}
					sync_msg += "Applied Route Plan -" +
							total_item_sync + " New Uploaded,\n";
				} else {
					sync_msg += "Applied Route Plan -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Applied Route Plan -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Applied Route Plan -Not Found,\n";
		}
	}

	/**
	 * Batch upload of new complaints to insert_complains. A reply containing 200 flags every sent
	 * id in Send_Complain.
	 */
	private void InsertComplain() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db
					.Get_Complain_ToUpload(db_name);
			String lst_id = Utils
					.getCommaSepStringFromCursor(cur);
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			if (jarray.length() > 0) {
				System.out.println("Insert Complain array =======================>"+jarray);
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/insert_complains",
								jarray);
				System.out.println("Response Complain array =======================>"+response);
				Log.v("Response====", "====" + response.toString());
				if (response.toString().contains("200")) {
					total_item_sync = jarray.length();
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db.UpdateDataByPkID_Str(
							"Send_Complain", lst_id, cv);
					sync_msg += "Complain -" + total_item_sync +
							" New Uploaded,\n";
				} else {
					sync_msg += "Complain -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Complain -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Complain -Not Found,\n";
		}
	}

	/**
	 * An empty id list makes DownLoadDept clear Department_Master and reload it fully.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_All_Dept() {
		DownLoadDept("");
	}

	/**
	 * The stored department ids are read outside DownLoadDept's try.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_New_Dept() {
		Cursor cur = db.Get_Old_DeptId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoadDept(lst_id);
	}

	/**
	 * Posts db_name, the stored department ids and the staff id to get_department_list, and stores
	 * each Pk_PID and Department pair in Department_Master under column ID. A full reload clears
	 * the table once the reply parses.
	 */
	private void DownLoadDept(String lst_dept_id) {
		HttpRequest req = new HttpRequest();
		try {
			JSONObject json = new JSONObject();
			json.put("db_name", staffPreference.getString("db_name", ""));
			json.put("Old_Department_ID_Str", lst_dept_id);
			json.put("Staff_ID", staff_id);
			response = req
					.sendJSONPost(
							"http://sync.example/staff_care_wcf_ws/"
									+ "RestServiceImpl.svc/get_department_list",
							json);
			JSONArray jarray = new JSONArray(response);
			if (lst_dept_id.equals("")) {
				db.DeleteAllData("Department_Master");
			}
			total_item_sync = jarray.length();
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonobj = jarray.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("ID", jsonobj.getInt("Pk_PID"));
					values.put("Department", jsonobj.getString("Department"));
					db.InsertData("Department_Master", values);
				}
				sync_msg += "Dept. -" + total_item_sync +
						" New Downloaded,\n";
			} else {
				sync_msg += "Dept. -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Dept. -Not Found.\n";
		}
	}

	/**
	 * An empty id list makes DownLoadDesig clear Designation_Master and reload it fully.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_All_Desig() {
		DownLoadDesig("");
	}

	/**
	 * The stored designation ids are read outside DownLoadDesig's try.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_New_Desig() {
		Cursor cur = db.Get_Old_DesigId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoadDesig(lst_id);
	}

	/**
	 * Same as DownLoadDept for designations: get_designation_list replies are stored as ID and
	 * Designation pairs in Designation_Master.
	 */
	private void DownLoadDesig(String lst_desig_id) {
		HttpRequest req = new HttpRequest();
		try {
			JSONObject json = new JSONObject();
			json.put("db_name", staffPreference.getString("db_name", ""));
			json.put("Old_Designation_ID_Str", lst_desig_id);
			json.put("Staff_ID", staff_id);
			response = req
					.sendJSONPost(
							"http://sync.example/staff_care_wcf_ws/"
									+ "RestServiceImpl.svc/get_designation_list",
							json);
			JSONArray jarray = new JSONArray(response);
			if (lst_desig_id.equals("")) {
				db.DeleteAllData("Designation_Master");
			}
			total_item_sync = jarray.length();
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonobj = jarray.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("ID", jsonobj.getInt("Pk_PID"));
					values.put("Designation", jsonobj.getString("Designation"));
					db.InsertData("Designation_Master", values);
				}
				sync_msg += "Desig. -" + total_item_sync +
						" New Downloaded,\n";
			} else {
				sync_msg += "Desig. -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Desig. -Not Found.\n";
		}
	}

	
	/**
	 * Uploads this staff member's closed complaints in one array to close_complains. On a reply
	 * containing 200 it sets Close_Sync on those Complain_Master rows, using ids built from each
	 * row's Pk_PID.
	 */
	@SuppressWarnings("unused")
	private void SendClosedComplain() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db.Get_Closed_Complain(db_name,staff_id);
			
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			String lst_id ="";
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					lst_id=lst_id + jarray.getJSONObject(i).get("Pk_PID").toString();
					lst_id += ",";
				}
				// drop the trailing comma
				if (!lst_id.isEmpty())
					lst_id = lst_id.substring(0, lst_id.length() - 1);
				Log.v("array ==",""+jarray.toString());
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/close_complains",
								jarray);
				Log.v("Response ==", response.toString());				
				if (response.toString().contains("200")) {
					total_item_sync = jarray.length();
					ContentValues cv = new ContentValues();
					cv.put("Close_Sync", 1);
					db.UpdateDataByPkID_Str(
							"Complain_Master", lst_id, cv);
					sync_msg += "Closed Complain -" + total_item_sync +
							" New Uploaded,\n";
				} else {
					sync_msg += "Closed Complain -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Closed Complain -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Closed Complain -Not Found,\n";
		}
	}

	
	/**
	 * Uploads reversed complaints to reverse_complains. On success it sets the same Close_Sync
	 * flag as SendClosedComplain, using the id list read from the cursor.
	 */
	@SuppressWarnings("unused")
	private void SendReveredComplain() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db
					.Get_Reversed_Complain(db_name);
			String lst_id = Utils.getCommaSepStringFromCursor(cur);
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			System.out.println("Reversed Complain JSONARRAY =====>" + jarray);
			if (jarray.length() > 0) {
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/reverse_complains",
								jarray);
				System.out.println("Reposne =======>" + response);

				if (response.toString().contains("200")) {
					total_item_sync = jarray.length();
					ContentValues cv = new ContentValues();
					cv.put("Close_Sync", 1);
					db.UpdateDataByPkID_Str(
							"Complain_Master", lst_id, cv);
					sync_msg += "Reversed Complain -" + total_item_sync +
							" New Uploaded,\n";
				} else {
					sync_msg += "Reversed Complain -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Reversed Complain -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Reversed Complain -Not Found,\n";
		}
	}

	
	/**
	 * Uploads this staff member's changed deliveries to update_delivery. On a reply containing 200
	 * it sets Sync = 1 through UpdateDataByPkID_DeliveryStr, with ids built from each row's pk_id.
	 * An empty selection adds 'New upload -Not Found'.
	 */
	@SuppressWarnings("unused")
	private void UpdateDelivery() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db.Get_DeliveryForUpdate(db_name,staff_id);	
			String lst_id ="";
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					lst_id=lst_id + jarray.getJSONObject(i).get("pk_id").toString();
					lst_id += ",";
				}
				// drop the trailing comma
				if (!lst_id.isEmpty())
					lst_id = lst_id.substring(0, lst_id.length() - 1);
				Log.v("array ==",""+jarray.toString());
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/update_delivery",
								jarray);
				Log.v("Response ==", response.toString());				
				if (response.toString().contains("200")) {
					total_item_sync = jarray.length();
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db.UpdateDataByPkID_DeliveryStr(
							"delivery_main", lst_id, cv);
					sync_msg += "Delivery -" + total_item_sync +
							" New Updated,\n";
				} else {
					sync_msg += "Delivery - updating Prob.,\n";
				}
			} else {
				sync_msg += "New upload -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "New upload -Not Found,\n";
		}
	}

	
	/**
	 * An empty id list makes DownLoad_Item clear item_master and reload it fully.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_All_Items() {
		DownLoad_Item("");
	}

	/**
	 * The stored item ids are read outside DownLoad_Item's try.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_New_Items() {
		Cursor cur = db.Get_Old_ItemId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoad_Item(lst_id);
	}

	/**
	 * Posts the stored item ids with pk_pid 0 to get_item_master and inserts only rows whose
	 * isactive is 1 into item_master. total_item_sync is the reply length, so the message counts
	 * inactive rows too: 5 rows with 2 inactive report 5 while 3 are stored.
	 */
	private void DownLoad_Item(String lst_item_id) {
		HttpRequest req = new HttpRequest();
		try {
			JSONObject json = new JSONObject();
			json.put("old_item_id", lst_item_id);
			json.put("pk_pid", 0);
			json.put("db_name", staffPreference.getString("db_name", ""));
			json.put("staff_id", staff_id);
			response = req
					.sendJSONPost(
							"http://sync.example/staff_care_wcf_ws/"
									+ "RestServiceImpl.svc/get_item_master",
							json);
			Log.v("Response ====", response.toString());
			JSONArray jarray = new JSONArray(response);
			if (lst_item_id.equals("")) {
				db.DeleteAllData("item_master");
			}
			total_item_sync = jarray.length();
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonobj = jarray.getJSONObject(i);
					// Inactive rows are skipped without being stored.
					if (jsonobj.getInt("isactive") == 1) {
						ContentValues values = new ContentValues();
						values
								.put("pk_pid", jsonobj.getInt("pk_pid"));
						values.put("item_name",
								jsonobj.getString("item_name"));
						values
								.put(
										"item_code",
										jsonobj
												.getString("item_code"));
						values.put("brand_id", jsonobj.getInt("brand_id"));
						values
								.put(
										"category_id",
										jsonobj
												.getString("category_id"));
						values.put("price1", jsonobj.getDouble("price1"));
						values.put("price2", jsonobj.getDouble("price2"));
						values.put("uom", jsonobj.getInt("uom"));
						values.put("description",
								jsonobj.getString("description"));
						values
								.put("qty_on_hand",
										jsonobj.getInt("qty_on_hand"));
						values.put("photo", jsonobj.getString("photo"));
						values.put("extra_field_no",
								jsonobj.getInt("extra_field_no"));
						values.put("extra_field_text", jsonobj
								.getString("extra_field_text"));
						values.put("net_weight",
								jsonobj.getDouble("net_weight"));
						db.InsertData("item_master", values);
					}
				}

				sync_msg += "Items -" + total_item_sync +
						" New Downloaded,\n";
			} else {
				sync_msg += "Items -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Items -Not Found,\n";
		}
	}

	
	/**
	 * Delegates to Utils.GetItemSetUpFromWS. A result of 1 or 2 adds a message line; any other
	 * result adds none.
	 */
	@SuppressWarnings("unused")
	private void DownLoad_ItemSetUp() {
		int val = Utils.GetItemSetUpFromWS(db_name,cntx);
		if(val==1){
			sync_msg += "Item SetUp -Downloaded,\n";
		}else if(val==2){
			sync_msg += "Item SetUp -Not Found,\n";
		}
	}

	
	/**
	 * Uploads every order in one array to insert_order, after attaching each order's lines from
	 * getOrderSub as a sub_detail string. A reply containing 200 flags every id from the cursor in
	 * order_main.
	 */
	@SuppressWarnings("unused")
	private void Insert_Order() {
		HttpRequest req = new HttpRequest();
		try {
			Cursor cur = db.getOrderMain(db_name);
			String lst_id = Utils.getCommaSepStringFromCursor(cur);
			JSONArray jarray = new JSONArray();
			jarray = Utils.getJsonFromCursor(cur);
			if (jarray.length() > 0) {
				int main_pk_id = 0;
				for (int i = 0; i < jarray.length(); i++) {
					// The cast requires pk_pid to come out of getJsonFromCursor as an Integer; any
					// other type throws and aborts the whole upload.
					main_pk_id = (Integer) jarray.getJSONObject(i).get("pk_pid");
					Cursor cur1 = db.getOrderSub(main_pk_id);
					cur1.getCount();
					String sub = "";

					if (cur1 != null) {
						if (cur1.moveToFirst()) {
							do {
								String desc_sub = "";
								String extra1 = "";
								String extra2 = "";
								String extra3 = "";
								
								// blank or lone-quote text fields are sent as ''
								if(cur1.getString(cur1.getColumnIndex("desc_sub")).trim().length()==0
										||cur1.getString(cur1.getColumnIndex("desc_sub")).trim().equals("'")){desc_sub = "''";}
								else {desc_sub = cur1.getString(cur1.getColumnIndex("desc_sub"));}
								
								if(cur1.getString(cur1.getColumnIndex("extra1")).trim().length()==0
										||cur1.getString(cur1.getColumnIndex("extra1")).trim().equals("'")){extra1 = "''";}
								else {extra1 = cur1.getString(cur1.getColumnIndex("extra1"));}
								
								if(cur1.getString(cur1.getColumnIndex("extra2")).trim().length()==0
										||cur1.getString(cur1.getColumnIndex("extra2")).trim().equals("'")){extra2 = "''";}
								else {extra2 = cur1.getString(cur1.getColumnIndex("extra2"));}
								
								if(cur1.getString(cur1.getColumnIndex("extra3")).trim().length()==0
										||cur1.getString(cur1.getColumnIndex("extra3")).trim().equals("'")){extra3 = "''";}
								else {extra3 = cur1.getString(cur1.getColumnIndex("extra3"));}
								
								// one comma-separated row per sub line, rows joined with '|'
								sub += (cur1.getString(cur1.getColumnIndex("item_id"))
										+ "," + cur1.getString(cur1.getColumnIndex("qty"))
										+ "," + cur1.getString(cur1.getColumnIndex("rate"))
										+ "," + cur1.getString(cur1.getColumnIndex("total"))
										+ "," + desc_sub + ","
										+ extra1 + "," + extra2 + "," + extra3
										+ "," + cur1.getString(cur1.getColumnIndex("free_qty"))
										+ "," + cur1.getString(cur1.getColumnIndex("stock_qty")));
								// Example: two lines give
								// 'item,qty,rate,total,desc,e1,e2,e3,free,stock|item,qty,...'; the
								// trailing '|' is cut below.
								sub += "|";
							} while (cur1.moveToNext());
						}
						// An order with no lines gets no sub_detail key at all.
						if (!sub.isEmpty()){
							sub = sub.substring(0, sub.length() - 1);
							jarray.getJSONObject(i).put("sub_detail", sub);
						}
					}
				}
				Log.v("Payload",""+jarray.toString());
				response = req
						.sendJSONPost(
								"http://sync.example/staff_care_wcf_ws/"
										+ "RestServiceImpl.svc/insert_order",
								jarray);
				System.out.print("Response = "+response);
				// Counts orders, not their lines.
				total_item_sync = jarray.length();
				if (response.toString().contains("200")) {
					ContentValues cv = new ContentValues();
					cv.put("Sync", 1);
					db
							.UpdateDataByPkID_Str(
									"order_main", lst_id, cv);
					sync_msg += "Order -" + total_item_sync +
							" New Uploaded,\n";
				} else {
					sync_msg += "Order -New uploading Prob.,\n";
				}
			} else {
				sync_msg += "Order -Not Found,\n";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			sync_msg += "Order -Not Found,\n";
		}
	}

	/**
	 * Same shape as Insert_Order, for stock entries. Each stock_main row gets a sub_detail of
	 * 'item_id,qty,desc_sub,extra1,extra2,extra3' lines joined by '|', then all rows go to
	 * insert_stock in one post. A reply containing 200 flags the ids read from the cursor. Unlike
	 * orders, blank text fields are sent unchanged.
	 */
	private void Insert_Stock() {

		HttpRequest httpRequest = new HttpRequest();
		try {

			Cursor cursor;
			String ids = "";

			cursor = db.getStockMain(db_name);
			ids = Utils.getCommaSepStringFromCursor(cursor);


			JSONArray jsonArray = new JSONArray();
			jsonArray = Utils.getJsonFromCursor(cursor);

			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jsonArray.getJSONObject(i);

					// The cast requires pk_pid to be an Integer in the JSON row.
					int P_Key = (int) c.get("pk_pid");
					String sub_dtl = "";

					Cursor cursor_sub = db.getStockSub(P_Key);

					if (cursor_sub != null) {

						if (cursor_sub.moveToFirst()) {
							do {

								sub_dtl += cursor_sub.getString(cursor_sub.getColumnIndex("item_id")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("qty")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("desc_sub")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra1")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra2")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra3")) + "|";

							} while (cursor_sub.moveToNext());
						}


						// Drop the trailing "|" separator
						if (!sub_dtl.isEmpty())
							sub_dtl = sub_dtl.substring(0, sub_dtl.length() - 1);
						// Here even an entry without lines gets a sub_detail key, with an empty
						// string.
						jsonArray.getJSONObject(i).put("sub_detail", sub_dtl);
					}

				} // End for loop.


				Log.v("Stock Insert ", jsonArray.toString());

				response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_stock", jsonArray);

				total_item_sync = jsonArray.length();

				if (response.toString().contains("200")) {

					ContentValues args = new ContentValues();
					args.put("Sync", 1);

					db.UpdateDataByPkID_Str("stock_main", ids, args);

					sync_msg += "Stock" + " -" + total_item_sync + " New Uploaded," + "\n";

				} else {
					sync_msg += "Stock" + " -" + "New uploading Prob." + "," + "\n";
				}
			} else {
				sync_msg += "Stock" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Stock" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * Same as Insert_Stock, for material management rows: mat_man_main with lines from
	 * getMat_Mag_Sub, posted to insert_material_management.
	 */
	private void Insert_Material_Man_Entry() {

		HttpRequest httpRequest = new HttpRequest();
		try {

			Cursor cursor;
			String ids = "";

			cursor = db.getMat_Mag_Main(db_name);
			ids = Utils.getCommaSepStringFromCursor(cursor);


			JSONArray jsonArray = new JSONArray();
			jsonArray = Utils.getJsonFromCursor(cursor);

			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jsonArray.getJSONObject(i);

					int P_Key = (int) c.get("pk_pid");
					String sub_dtl = "";

					Cursor cursor_sub = db.getMat_Mag_Sub(P_Key);

					if (cursor_sub != null) {

						if (cursor_sub.moveToFirst()) {
							do {

								sub_dtl += cursor_sub.getString(cursor_sub.getColumnIndex("item_id")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("qty")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("desc_sub")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra1")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra2")) + ","
										+ cursor_sub.getString(cursor_sub.getColumnIndex("extra3")) + "|";

							} while (cursor_sub.moveToNext());
						}


						// Drop the trailing "|" separator
						if (!sub_dtl.isEmpty())
							sub_dtl = sub_dtl.substring(0, sub_dtl.length() - 1);
						jsonArray.getJSONObject(i).put("sub_detail", sub_dtl);
					}

				} // End for loop.


				Log.v("Material Man Insert ", jsonArray.toString());

				response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_material_management", jsonArray);

				total_item_sync = jsonArray.length();

				if (response.toString().contains("200")) {

					ContentValues args = new ContentValues();
					args.put("Sync", 1);

					db.UpdateDataByPkID_Str("mat_man_main", ids, args);

					sync_msg += "Material Management" + " -" + total_item_sync + " New Uploaded," + "\n";

				} else {
					sync_msg += "Material Management" + " -" + "New uploading Prob." + "," + "\n";
				}
			} else {
				sync_msg += "Material Management" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Material Management" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * Replaces Comp_Hollidays with the server's holiday list. CeateAlarmTable runs before the try,
	 * so an exception from it reaches ActualSync and skips the remaining steps. The table is
	 * cleared once the reply parses, even when the reply is empty.
	 */
	private void DownLoad_CompanyHollidays() {

		db.CeateAlarmTable();
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			jsonObject.put("Staff_ID", staff_id);

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_holiday", jsonObject);

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("Comp_Hollidays");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("Pk_PID", c.getInt("Pk_PID"));
					args.put("H_Date", c.getString("H_Date"));
					args.put("H_Detail", c.getString("H_Detail"));

					db.InsertData("Comp_Hollidays", args);

				}

				sync_msg += "Comp. Hollidays" + " -" + total_item_sync + " New Downloaded," + "\n";
			} else {

				sync_msg += "Comp. Hollidays" + " -" + "Not Found" + "," + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Comp. Hollidays" + " -" + "Not Found." + "\n";
		}
	}

	/**
	 * Replaces App_Share_Master with the shared image and message list. CeateApp_Share_MasterTable
	 * runs outside the try, as with the holiday table above.
	 */
	private void DownLoad_Images() {

		db.CeateApp_Share_MasterTable();
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_share_image_msg", jsonObject);

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("App_Share_Master");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("pk_pid", c.getInt("pk_pid"));
					args.put("type", c.getString("type"));
					args.put("title", c.getString("title"));
					args.put("detail", c.getString("detail"));

					db.InsertData("App_Share_Master", args);

				}

				sync_msg += "Sharing Image/Msg" + " -" + total_item_sync + " New Downloaded," + "\n";
			} else {

				sync_msg += "Sharing Image/Msg" + " -" + "Not Found" + "," + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Sharing Image/Msg" + " -" + "Not Found." + "\n";
		}
	}

	/**
	 * An empty id list makes DownLoad_Party_Multy_Select clear party_multy and reload it fully.
	 */
	private void DownLoad_All_Party_Multy_Select() {
		DownLoad_Party_Multy_Select("");
	}

	private void DownLoad_New_Party_Multy_Select() {
		Cursor cursor = db.Get_Old_PartyMultySelectId();
		DownLoad_Party_Multy_Select(Utils.getCommaSepStringFromCursor(cursor));
	}

	/**
	 * Posts the id list as old_item_id to get_party_multy_check_list and inserts each row into
	 * party_multy. GroupId is read with optInt, so a missing group becomes 0.
	 */
	private void DownLoad_Party_Multy_Select(String item_ids) {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("old_item_id", item_ids);
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_party_multy_check_list", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			// An empty id list means a full reload
			if (item_ids.equals("")) {
				db.DeleteAllData("party_multy");
			}
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();

					args.put("PkId", c.getInt("PkId"));
					args.put("GroupId", c.optInt("GroupId"));
					args.put("Details", c.getString("Details"));
					args.put("Active", c.getInt("Active"));

					db.InsertData("party_multy", args);

				}
				sync_msg += "Party Multy Items" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Party Multy Items" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Party Multy Items" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * An empty id list makes DownLoad_GiftItem clear gift_master and reload it fully.
	 */
	private void DownLoad_All_GiftItems() {
		DownLoad_GiftItem("");
	}

	private void DownLoad_New_GiftItems() {
		Cursor cursor = db.Get_Old_GiftItemId();
		DownLoad_GiftItem(Utils.getCommaSepStringFromCursor(cursor));
	}

	/**
	 * Posts db_name to get_gift_item_master and inserts each returned gift into gift_master.
	 * item_ids is not part of the request; it only decides whether the table is cleared first.
	 */
	private void DownLoad_GiftItem(String item_ids) {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_gift_item_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			// An empty id list means a full reload
			if (item_ids.equals("")) {
				db.DeleteAllData("gift_master");
			}
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();

					args.put("pkid", c.getInt("pkid"));
					args.put("item_name", c.getString("item_name"));
					args.put("item_code", c.getString("item_code"));
					args.put("gift_cat", c.getInt("gift_cat"));
					args.put("op_qty", c.getInt("op_qty"));
					args.put("description", c.getString("description"));
					args.put("extra1", c.getString("extra1"));

					db.InsertData("gift_master", args);

				}
				sync_msg += "Gift Items" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Gift Items" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Gift Items" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * Replaces Presentation_Master with the full presentation list once the reply parses, even
	 * when the reply is empty.
	 */
	private void DownLoad_New_Presentations() {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_presentation", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("Presentation_Master");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("pk_id", c.getInt("pk_id"));
					args.put("title", c.getString("title"));
					args.put("remark", c.getString("remark"));
					args.put("pres_cat_id", c.getInt("pres_cat_id"));
					args.put("sr_no", c.getInt("sr_no"));
					args.put("file_url", c.getString("file_url"));

					db.InsertData("Presentation_Master", args);

				}
				sync_msg += "Presentations" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Presentations" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Presentations" + " -" + "Not Found" + "," + "\n";
		}

	}

	/**
	 * Replaces Item_price_mast with all price rows; price and mrp are read as doubles and the ids
	 * as ints.
	 */
	private void DownLoad_New_Prices() {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_item_price_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("Item_price_mast");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("pk_id", c.getInt("pk_id"));
					args.put("item_id", c.getInt("item_id"));
					args.put("price", c.getDouble("price"));
					args.put("pricelist_id", c.getInt("pricelist_id"));
					args.put("party_type_id", c.getInt("party_type_id"));
					args.put("mrp", c.getDouble("mrp"));

					db.InsertData("Item_price_mast", args);

				}
				sync_msg += "Price" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Price" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Price" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * Replaces Item_schem_mast with all scheme rows. The quantity and value fields and the two
	 * dates are kept as strings, while from_date_str and upto_date_str are read as ints.
	 */
	private void DownLoad_New_Schemes() {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_item_schem_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("Item_schem_mast");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("pk_id", c.getInt("pk_id"));
					args.put("item_id", c.getInt("item_id"));
					args.put("minqtyval", c.getString("minqtyval"));
					args.put("item_freeqtyval", c.getString("item_freeqtyval"));
					args.put("freebase", c.getInt("freebase"));
					args.put("freeqtyval", c.getString("freeqtyval"));
					args.put("from_date", c.getString("from_date"));
					args.put("upto_date", c.getString("upto_date"));
					args.put("giftitemid", c.getInt("giftitemid"));
					args.put("from_date_str", c.getInt("from_date_str"));
					args.put("upto_date_str", c.getInt("upto_date_str"));
					args.put("item_category_id", c.getInt("item_category_id"));

					args.put("item_id_free_gift", c.getInt("item_id_free_gift"));
					args.put("gift_freebase", c.getInt("gift_freebase"));
					args.put("item_freebase", c.getInt("item_freebase"));

					db.InsertData("Item_schem_mast", args);

				}
				sync_msg += "Scheme" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Scheme" + " -" + "Not Found" + "," + "\n";
			}

		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Scheme" + " -" + "Not Found" + "," + "\n";
		}
	}

	/**
	 * Replaces tour_route_km with this staff member's fixed routes, each with its head quarter,
	 * destination and fix_km value.
	 */
	private void DownLoad_Route_Tours() {

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Staff_ID", staff_id);
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_tour_fix_route", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
			db.DeleteAllData("tour_route_km");
			total_item_sync = jArray.length();

			if (jArray.length() > 0) {

				for (int i = 0; i < jArray.length(); i++) {

					// Getting JSON Array node
					JSONObject c = jArray.getJSONObject(i);

					ContentValues args = new ContentValues();
					args.put("pk_id", c.getInt("pk_id"));
					args.put("head_quarter_id", c.getInt("head_quarter_id"));
					args.put("extra_num1", c.getInt("extra_num1"));
					args.put("fix_km", c.getInt("fix_km"));
					args.put("head_quarter", c.getString("head_quarter"));
					args.put("remark", c.getString("remark"));
					args.put("to_destination", c.getString("to_destination"));

					db.InsertData("tour_route_km", args);

				}
				sync_msg += "Tour Route" + " -" + total_item_sync + " New Downloaded," + "\n";

			} else {
				sync_msg += "Tour Route" + " -" + "Not Found" + "," + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			sync_msg += "Tour Route" + " -" + "Not Found" + "," + "\n";
		}
	}

    // Downloads the survey setup and replaces the local Survey_Setup table with it.
    private void getSurveySetup() {
        HttpRequest sh = new HttpRequest();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ID", "0");
            jsonObject.put("db_name", staffPreference.getString("db_name",""));
            response = sh.sendJSONPost("http://sync-host.example/staff_care_wcf_ws/RestServiceImpl.svc/getSurveySetup", jsonObject);
            JSONArray jArray = new JSONArray(response);
            total_item_sync=jArray.length();
            // Unlike most full reloads here, the table is cleared only when the reply has rows, so
            // an empty reply keeps the old setup.
            if (jArray.length() > 0) {
                db.DeleteAllData("Survey_Setup");
                int _LastNewsId = 0;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    // Each setup row carries Req, Comp and Label settings for ten master text
                    // fields, ten master number fields, five dates and seven combos, plus the
                    // transaction-side fields. Any missing key throws, which stops the loop after
                    // the rows already inserted and adds 'Survey -Not Found'.
                    cv.put("PkId", obj.getInt("PkId"));
                    cv.put("Name", obj.getString("Name"));
                    cv.put("Details", obj.getString("Details"));
                    cv.put("Name1Label", obj.getString("Name1Label"));
                    cv.put("Name2Req", obj.getString("Name2Req"));
                    cv.put("Name2Comp", obj.getString("Name2Comp"));
                    cv.put("Name2Label", obj.getString("Name2Label"));
                    cv.put("Mobile1Label", obj.getString("Mobile1Label"));
                    cv.put("Mobile2Req", obj.getString("Mobile2Req"));
                    cv.put("Mobile2Comp", obj.getString("Mobile2Comp"));
                    cv.put("Mobile2Label", obj.getString("Mobile2Label"));
                    cv.put("AddressReq", obj.getString("AddressReq"));
                    cv.put("AddressComp", obj.getString("AddressComp"));
                    cv.put("CityReq", obj.getString("CityReq"));
                    cv.put("CityComp", obj.getString("CityComp"));
                    cv.put("PincodeReq", obj.getString("PincodeReq"));
                    cv.put("PincodeComp", obj.getString("PincodeComp"));
                    cv.put("MTypeLabel", obj.getString("MTypeLabel"));
                    cv.put("MExtText1Req", obj.getString("MExtText1Req"));
                    cv.put("MExtText1Comp", obj.getString("MExtText1Comp"));
                    cv.put("MExtText1Label", obj.getString("MExtText1Label"));
                    // Text max lengths are ints; number fields keep Decimal as an int and Min and
                    // Max as doubles.
                    cv.put("MExtText1MaxLen", obj.getInt("MExtText1MaxLen"));
                    cv.put("MExtText2Req", obj.getString("MExtText2Req"));
                    cv.put("MExtText2Comp", obj.getString("MExtText2Comp"));
                    cv.put("MExtText2Label", obj.getString("MExtText2Label"));
                    cv.put("MExtText2MaxLen", obj.getInt("MExtText2MaxLen"));
                    cv.put("MExtText3Req", obj.getString("MExtText3Req"));
                    cv.put("MExtText3Comp", obj.getString("MExtText3Comp"));
                    cv.put("MExtText3Label", obj.getString("MExtText3Label"));
                    cv.put("MExtText3MaxLen", obj.getInt("MExtText3MaxLen"));
                    cv.put("MExtText4Req", obj.getString("MExtText4Req"));
                    cv.put("MExtText4Comp", obj.getString("MExtText4Comp"));
                    cv.put("MExtText4Label", obj.getString("MExtText4Label"));
                    cv.put("MExtText4MaxLen", obj.getInt("MExtText4MaxLen"));
                    cv.put("MExtText5Req", obj.getString("MExtText5Req"));
                    cv.put("MExtText5Comp", obj.getString("MExtText5Comp"));
                    cv.put("MExtText5Label", obj.getString("MExtText5Label"));
                    cv.put("MExtText5MaxLen", obj.getInt("MExtText5MaxLen"));
                    cv.put("MExtText6Req", obj.getString("MExtText6Req"));
                    cv.put("MExtText6Comp", obj.getString("MExtText6Comp"));
                    cv.put("MExtText6Label", obj.getString("MExtText6Label"));
                    cv.put("MExtText6MaxLen", obj.getInt("MExtText6MaxLen"));
                    cv.put("MExtText7Req", obj.getString("MExtText7Req"));
                    cv.put("MExtText7Comp", obj.getString("MExtText7Comp"));
                    cv.put("MExtText7Label", obj.getString("MExtText7Label"));
                    cv.put("MExtText7MaxLen", obj.getInt("MExtText7MaxLen"));
                    cv.put("MExtText8Req", obj.getString("MExtText8Req"));
                    cv.put("MExtText8Comp", obj.getString("MExtText8Comp"));
                    cv.put("MExtText8Label", obj.getString("MExtText8Label"));
                    cv.put("MExtText8MaxLen", obj.getInt("MExtText8MaxLen"));
                    cv.put("MExtText9Req", obj.getString("MExtText9Req"));
                    cv.put("MExtText9Comp", obj.getString("MExtText9Comp"));
                    cv.put("MExtText9Label", obj.getString("MExtText9Label"));
                    cv.put("MExtText9MaxLen", obj.getInt("MExtText9MaxLen"));
                    cv.put("MExtText10Req", obj.getString("MExtText10Req"));
                    cv.put("MExtText10Comp", obj.getString("MExtText10Comp"));
                    cv.put("MExtText10Label", obj.getString("MExtText10Label"));
                    cv.put("MExtText10MaxLen", obj.getInt("MExtText10MaxLen"));
					
                    cv.put("MExtNum1Req", obj.getString("MExtNum1Req"));
                    cv.put("MExtNum1Comp", obj.getString("MExtNum1Comp"));
                    cv.put("MExtNum1Label", obj.getString("MExtNum1Label"));
                    cv.put("MExtNum1Decimal", obj.getInt("MExtNum1Decimal"));
                    cv.put("MExtNum1Min", obj.getDouble("MExtNum1Min"));
                    cv.put("MExtNum1Max", obj.getDouble("MExtNum1Max"));

                    cv.put("MExtNum2Req", obj.getString("MExtNum2Req"));
                    cv.put("MExtNum2Comp", obj.getString("MExtNum2Comp"));
                    cv.put("MExtNum2Label", obj.getString("MExtNum2Label"));
                    cv.put("MExtNum2Decimal", obj.getInt("MExtNum2Decimal"));
                    cv.put("MExtNum2Min", obj.getDouble("MExtNum2Min"));
                    cv.put("MExtNum2Max", obj.getDouble("MExtNum2Max"));

                    cv.put("MExtNum3Req", obj.getString("MExtNum3Req"));
                    cv.put("MExtNum3Comp", obj.getString("MExtNum3Comp"));
                    cv.put("MExtNum3Label", obj.getString("MExtNum3Label"));
                    cv.put("MExtNum3Decimal", obj.getInt("MExtNum3Decimal"));
                    cv.put("MExtNum3Min", obj.getDouble("MExtNum3Min"));
                    cv.put("MExtNum3Max", obj.getDouble("MExtNum3Max"));

                    cv.put("MExtNum4Req", obj.getString("MExtNum4Req"));
                    cv.put("MExtNum4Comp", obj.getString("MExtNum4Comp"));
                    cv.put("MExtNum4Label", obj.getString("MExtNum4Label"));
                    cv.put("MExtNum4Decimal", obj.getInt("MExtNum4Decimal"));
                    cv.put("MExtNum4Min", obj.getDouble("MExtNum4Min"));
                    cv.put("MExtNum4Max", obj.getDouble("MExtNum4Max"));

                    cv.put("MExtNum5Req", obj.getString("MExtNum5Req"));
                    cv.put("MExtNum5Comp", obj.getString("MExtNum5Comp"));
                    cv.put("MExtNum5Label", obj.getString("MExtNum5Label"));
                    cv.put("MExtNum5Decimal", obj.getInt("MExtNum5Decimal"));
                    cv.put("MExtNum5Min", obj.getDouble("MExtNum5Min"));
                    cv.put("MExtNum5Max", obj.getDouble("MExtNum5Max"));

                    cv.put("MExtNum6Req", obj.getString("MExtNum6Req"));
                    cv.put("MExtNum6Comp", obj.getString("MExtNum6Comp"));
                    cv.put("MExtNum6Label", obj.getString("MExtNum6Label"));
                    cv.put("MExtNum6Decimal", obj.getInt("MExtNum6Decimal"));
                    cv.put("MExtNum6Min", obj.getDouble("MExtNum6Min"));
                    cv.put("MExtNum6Max", obj.getDouble("MExtNum6Max"));

                    cv.put("MExtNum7Req", obj.getString("MExtNum7Req"));
                    cv.put("MExtNum7Comp", obj.getString("MExtNum7Comp"));
                    cv.put("MExtNum7Label", obj.getString("MExtNum7Label"));
                    cv.put("MExtNum7Decimal", obj.getInt("MExtNum7Decimal"));
                    cv.put("MExtNum7Min", obj.getDouble("MExtNum7Min"));
                    cv.put("MExtNum7Max", obj.getDouble("MExtNum7Max"));

                    cv.put("MExtNum8Req", obj.getString("MExtNum8Req"));
                    cv.put("MExtNum8Comp", obj.getString("MExtNum8Comp"));
                    cv.put("MExtNum8Label", obj.getString("MExtNum8Label"));
                    cv.put("MExtNum8Decimal", obj.getInt("MExtNum8Decimal"));
                    cv.put("MExtNum8Min", obj.getDouble("MExtNum8Min"));
                    cv.put("MExtNum8Max", obj.getDouble("MExtNum8Max"));

                    cv.put("MExtNum9Req", obj.getString("MExtNum9Req"));
                    cv.put("MExtNum9Comp", obj.getString("MExtNum9Comp"));
                    cv.put("MExtNum9Label", obj.getString("MExtNum9Label"));
                    cv.put("MExtNum9Decimal", obj.getInt("MExtNum9Decimal"));
                    cv.put("MExtNum9Min", obj.getDouble("MExtNum9Min"));
                    cv.put("MExtNum9Max", obj.getDouble("MExtNum9Max"));

                    cv.put("MExtNum10Req", obj.getString("MExtNum10Req"));
                    cv.put("MExtNum10Comp", obj.getString("MExtNum10Comp"));
                    cv.put("MExtNum10Label", obj.getString("MExtNum10Label"));
                    cv.put("MExtNum10Decimal", obj.getInt("MExtNum10Decimal"));
                    cv.put("MExtNum10Min", obj.getDouble("MExtNum10Min"));
                    cv.put("MExtNum10Max", obj.getDouble("MExtNum10Max"));

                    cv.put("MExtDate1Req", obj.getString("MExtDate1Req"));
                    cv.put("MExtDate1Label", obj.getString("MExtDate1Label"));
                    cv.put("MExtDate2Req", obj.getString("MExtDate2Req"));
                    cv.put("MExtDate2Label", obj.getString("MExtDate2Label"));
                    cv.put("MExtDate3Req", obj.getString("MExtDate3Req"));
                    cv.put("MExtDate3Label", obj.getString("MExtDate3Label"));
                    cv.put("MExtDate4Req", obj.getString("MExtDate4Req"));
                    cv.put("MExtDate4Label", obj.getString("MExtDate4Label"));
                    cv.put("MExtDate5Req", obj.getString("MExtDate5Req"));
                    cv.put("MExtDate5Label", obj.getString("MExtDate5Label"));
                    cv.put("MExtCmb1Req", obj.getString("MExtCmb1Req"));
                    cv.put("MExtCmb1Label", obj.getString("MExtCmb1Label"));
                    cv.put("MExtCmb1HelpId", obj.getInt("MExtCmb1HelpId"));
                    cv.put("MExtCmb2Req", obj.getString("MExtCmb2Req"));
                    cv.put("MExtCmb2Label", obj.getString("MExtCmb2Label"));
                    cv.put("MExtCmb2HelpId", obj.getInt("MExtCmb2HelpId"));
                    cv.put("MExtCmb3Req", obj.getString("MExtCmb3Req"));
                    cv.put("MExtCmb3Label", obj.getString("MExtCmb3Label"));
                    cv.put("MExtCmb3HelpId", obj.getInt("MExtCmb3HelpId"));
                    cv.put("MExtCmb4Req", obj.getString("MExtCmb4Req"));
                    cv.put("MExtCmb4Label", obj.getString("MExtCmb4Label"));
                    cv.put("MExtCmb4HelpId", obj.getInt("MExtCmb4HelpId"));
                    cv.put("MExtCmb5Req", obj.getString("MExtCmb5Req"));
                    cv.put("MExtCmb5Label", obj.getString("MExtCmb5Label"));
                    cv.put("MExtCmb5HelpId", obj.getInt("MExtCmb5HelpId"));
                    cv.put("MExtCmb6Req", obj.getString("MExtCmb6Req"));
                    cv.put("MExtCmb6Label", obj.getString("MExtCmb6Label"));
                    cv.put("MExtCmb6HelpId", obj.getInt("MExtCmb6HelpId"));
                    cv.put("MExtCmb7Req", obj.getString("MExtCmb7Req"));
                    cv.put("MExtCmb7Label", obj.getString("MExtCmb7Label"));
                    cv.put("MExtCmb7HelpId", obj.getInt("MExtCmb7HelpId"));
					
                    cv.put("TTypeLabel", obj.getString("TTypeLabel"));
					
                    cv.put("TExtText1Req", obj.getString("TExtText1Req"));
                    cv.put("TExtText1Comp", obj.getString("TExtText1Comp"));
                    cv.put("TExtText1Label", obj.getString("TExtText1Label"));
                    cv.put("TExtText1MaxLen", obj.getInt("TExtText1MaxLen"));
                    cv.put("TExtText2Req", obj.getString("TExtText2Req"));
                    cv.put("TExtText2Comp", obj.getString("TExtText2Comp"));
                    cv.put("TExtText2Label", obj.getString("TExtText2Label"));
                    cv.put("TExtText2MaxLen", obj.getInt("TExtText2MaxLen"));
                    cv.put("TExtText3Req", obj.getString("TExtText3Req"));
                    cv.put("TExtText3Comp", obj.getString("TExtText3Comp"));
                    cv.put("TExtText3Label", obj.getString("TExtText3Label"));
                    cv.put("TExtText3MaxLen", obj.getInt("TExtText3MaxLen"));
                    cv.put("TExtText4Req", obj.getString("TExtText4Req"));
                    cv.put("TExtText4Comp", obj.getString("TExtText4Comp"));
                    cv.put("TExtText4Label", obj.getString("TExtText4Label"));
                    cv.put("TExtText4MaxLen", obj.getInt("TExtText4MaxLen"));
                    cv.put("TExtText5Req", obj.getString("TExtText5Req"));
                    cv.put("TExtText5Comp", obj.getString("TExtText5Comp"));
                    cv.put("TExtText5Label", obj.getString("TExtText5Label"));
                    cv.put("TExtText5MaxLen", obj.getInt("TExtText5MaxLen"));

                    cv.put("TExtNum1Req", obj.getString("TExtNum1Req"));
                    cv.put("TExtNum1Comp", obj.getString("TExtNum1Comp"));
                    cv.put("TExtNum1Label", obj.getString("TExtNum1Label"));
                    cv.put("TExtNum1Decimal", obj.getInt("TExtNum1Decimal"));
                    cv.put("TExtNum1Min", obj.getDouble("TExtNum1Min"));
                    cv.put("TExtNum1Max", obj.getDouble("TExtNum1Max"));
                    cv.put("TExtNum2Req", obj.getString("TExtNum2Req"));
                    cv.put("TExtNum2Comp", obj.getString("TExtNum2Comp"));
                    cv.put("TExtNum2Label", obj.getString("TExtNum2Label"));
                    cv.put("TExtNum2Decimal", obj.getInt("TExtNum2Decimal"));
                    cv.put("TExtNum2Min", obj.getDouble("TExtNum2Min"));
                    cv.put("TExtNum2Max", obj.getDouble("TExtNum2Max"));
                    cv.put("TExtNum3Req", obj.getString("TExtNum3Req"));
                    cv.put("TExtNum3Comp", obj.getString("TExtNum3Comp"));
                    cv.put("TExtNum3Label", obj.getString("TExtNum3Label"));
                    cv.put("TExtNum3Decimal", obj.getInt("TExtNum3Decimal"));
                    cv.put("TExtNum3Min", obj.getDouble("TExtNum3Min"));
                    cv.put("TExtNum3Max", obj.getDouble("TExtNum3Max"));
                    cv.put("TExtNum4Req", obj.getString("TExtNum4Req"));
                    cv.put("TExtNum4Comp", obj.getString("TExtNum4Comp"));
                    cv.put("TExtNum4Label", obj.getString("TExtNum4Label"));
                    cv.put("TExtNum4Decimal", obj.getInt("TExtNum4Decimal"));
                    cv.put("TExtNum4Min", obj.getDouble("TExtNum4Min"));
                    cv.put("TExtNum4Max", obj.getDouble("TExtNum4Max"));
                    cv.put("TExtNum5Req", obj.getString("TExtNum5Req"));
                    cv.put("TExtNum5Comp", obj.getString("TExtNum5Comp"));
                    cv.put("TExtNum5Label", obj.getString("TExtNum5Label"));
                    cv.put("TExtNum5Decimal", obj.getInt("TExtNum5Decimal"));
                    cv.put("TExtNum5Min", obj.getDouble("TExtNum5Min"));
                    cv.put("TExtNum5Max", obj.getDouble("TExtNum5Max"));

                    cv.put("TExtDate1Req", obj.getString("TExtDate1Req"));
                    cv.put("TExtDate1Label", obj.getString("TExtDate1Label"));
                    cv.put("TExtDate2Req", obj.getString("TExtDate2Req"));
                    cv.put("TExtDate2Label", obj.getString("TExtDate2Label"));
                    cv.put("TExtDate3Req", obj.getString("TExtDate3Req"));
                    cv.put("TExtDate3Label", obj.getString("TExtDate3Label"));
                    cv.put("TExtDate4Req", obj.getString("TExtDate4Req"));
                    cv.put("TExtDate4Label", obj.getString("TExtDate4Label"));
                    cv.put("TExtDate5Req", obj.getString("TExtDate5Req"));
                    cv.put("TExtDate5Label", obj.getString("TExtDate5Label"));

                    cv.put("TExtCmb1Req", obj.getString("TExtCmb1Req"));
                    cv.put("TExtCmb1Label", obj.getString("TExtCmb1Label"));
                    cv.put("TExtCmb1HelpId", obj.getInt("TExtCmb1HelpId"));
                    cv.put("TExtCmb2Req", obj.getString("TExtCmb2Req"));
                    cv.put("TExtCmb2Label", obj.getString("TExtCmb2Label"));
                    cv.put("TExtCmb2HelpId", obj.getInt("TExtCmb2HelpId"));
                    cv.put("TExtCmb3Req", obj.getString("TExtCmb3Req"));
                    cv.put("TExtCmb3Label", obj.getString("TExtCmb3Label"));
                    cv.put("TExtCmb3HelpId", obj.getInt("TExtCmb3HelpId"));

                    // Ends as the PkId of the last row in reply order.
                    _LastNewsId = obj.getInt("PkId");
                    db.InsertData("Survey_Setup", cv);
                }
                // Stored as Last_Survey_Setup_Id, though the request always sends ID '0'.
                sPrefEditor.putInt("Last_Survey_Setup_Id", _LastNewsId);
                sPrefEditor.commit();
                sync_msg+="Survey -"+total_item_sync+" New Downloaded,\n";
            } else {
                sync_msg+="Survey -Not Found,\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sync_msg+="Survey -Not Found,\n";
        }
    }

    // Downloads the survey master records and replaces the local Survey_Master table with them.
    private void getSurveyMaster() {
        HttpRequest httpRequest = new HttpRequest();
        try {
            JSONObject object = new JSONObject();
            object.put("Staff_ID", staff_id);
            object.put("db_name", staffPreference.getString("db_name", ""));

            response = httpRequest.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/GetSurveyMaster",
                    object);
            JSONArray jsonArray = new JSONArray(response);
            total_item_sync = jsonArray.length();

            int last_id = 0;
            // Cleared only when the reply has rows, as in getSurveySetup.
            if (jsonArray.length() > 0) {
                db.DeleteAllData("Survey_Master");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("PkId ", jsonObject.getInt("PkId"));
                    values.put("SetupId ", jsonObject.getInt("SetupId"));
                    values.put("StaffId", jsonObject.getInt("StaffId"));
                    values.put("RouteId", jsonObject.getInt("RouteId"));
                    values.put("EntryDate", jsonObject.getString("EntryDate"));
                    values.put("Type", jsonObject.getInt("Type"));
                    values.put("Name1", jsonObject.getString("Name1"));
                    values.put("Name2", jsonObject.getString("Name2"));
                    values.put("Mobile1", jsonObject.getString("Mobile1"));
                    values.put("Mobile2", jsonObject.getString("Mobile2"));
                    values.put("Address", jsonObject.getString("Address"));
                    values.put("City", jsonObject.getString("City"));
                    values.put("Pincode", jsonObject.getString("Pincode"));
                    values.put("ExtText1", jsonObject.getString("ExtText1"));
                    values.put("ExtText2", jsonObject.getString("ExtText2"));
                    values.put("ExtText3", jsonObject.getString("ExtText3"));
                    values.put("ExtText4", jsonObject.getString("ExtText4"));
                    values.put("ExtText5", jsonObject.getString("ExtText5"));
                    values.put("ExtText6", jsonObject.getString("ExtText6"));
                    values.put("ExtText7", jsonObject.getString("ExtText7"));
                    values.put("ExtText8", jsonObject.getString("ExtText8"));
                    values.put("ExtText9", jsonObject.getString("ExtText9"));
                    values.put("ExtText10", jsonObject.getString("ExtText10"));
                    values.put("ExtNum1", jsonObject.getDouble("ExtNum1"));
                    values.put("ExtNum2", jsonObject.getDouble("ExtNum2"));
                    values.put("ExtNum3", jsonObject.getDouble("ExtNum3"));
                    values.put("ExtNum4", jsonObject.getDouble("ExtNum4"));
                    values.put("ExtNum5", jsonObject.getDouble("ExtNum5"));
                    values.put("ExtNum6", jsonObject.getDouble("ExtNum6"));
                    values.put("ExtNum7", jsonObject.getDouble("ExtNum7"));
                    values.put("ExtNum8", jsonObject.getDouble("ExtNum8"));
                    values.put("ExtNum9", jsonObject.getDouble("ExtNum9"));
                    values.put("ExtNum10", jsonObject.getDouble("ExtNum10"));
                    values.put("ExtDate1", jsonObject.getString("ExtDate1"));
                    values.put("ExtDate2", jsonObject.getString("ExtDate2"));
                    values.put("ExtDate3", jsonObject.getString("ExtDate3"));
                    values.put("ExtDate4", jsonObject.getString("ExtDate4"));
                    values.put("ExtDate5", jsonObject.getString("ExtDate5"));
                    values.put("ExtCmb1", jsonObject.getInt("ExtCmb1"));
                    values.put("ExtCmb2", jsonObject.getInt("ExtCmb2"));
                    values.put("ExtCmb3", jsonObject.getInt("ExtCmb3"));
                    values.put("ExtCmb4", jsonObject.getInt("ExtCmb4"));
                    values.put("ExtCmb5", jsonObject.getInt("ExtCmb5"));
                    values.put("ExtCmb6", jsonObject.getInt("ExtCmb6"));
                    values.put("ExtCmb7", jsonObject.getInt("ExtCmb7"));
                    values.put("Lat", jsonObject.getString("Lat"));
                    values.put("Long", jsonObject.getString("Long"));
                    values.put("Idatetime", jsonObject.getString("Idatetime"));
                    // Downloaded master rows are stored with Sync = 1.
                    values.put("Sync", 1);
                    last_id = jsonObject.getInt("PkId");
                    db.InsertData("Survey_Master", values);
                }
                // putInt returns the editor, so commit can be chained on the same line.
                sPrefEditor.putInt("Last_Survey_Master_Id", last_id).commit();
                sync_msg += "Survey Master -" + total_item_sync + " New Downloaded,\n";
            } else {
                sync_msg += "Survey Master -Not Found,\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sync_msg += "Survey Master -Not Found,\n";
        }
    }

    // Downloads survey transaction records and appends them to the local Survey_Transaction table.
    private void getSurveyTransaction() {
        HttpRequest httpRequest = new HttpRequest();
        try {
            JSONObject object = new JSONObject();
            object.put("ID", "");
            object.put("db_name", staffPreference.getString("db_name", ""));

            response = httpRequest.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/GetSurveyMaster",
                    object);
            JSONArray jsonArray = new JSONArray(response);
            total_item_sync = jsonArray.length();

            int last_id = 0;
            if (jsonArray.length() > 0) {
                // Rows are appended without clearing Survey_Transaction first.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("PkId", jsonObject.getInt("PkId"));
                    values.put("SurveyId", jsonObject.getInt("SurveyId"));
                    values.put("StaffId", jsonObject.getInt("StaffId"));
                    values.put("EntryDate", jsonObject.getString("EntryDate"));
                    values.put("Type", jsonObject.getInt("Type"));
                    values.put("ExtText1", jsonObject.getString("ExtText1"));
                    values.put("ExtText2", jsonObject.getString("ExtText2"));
                    values.put("ExtText3", jsonObject.getString("ExtText3"));
                    values.put("ExtText4", jsonObject.getString("ExtText4"));
                    values.put("ExtText5", jsonObject.getString("ExtText5"));
                    values.put("ExtNum1", jsonObject.getDouble("ExtNum1"));
                    values.put("ExtNum2", jsonObject.getDouble("ExtNum2"));
                    values.put("ExtNum3", jsonObject.getDouble("ExtNum3"));
                    values.put("ExtNum4", jsonObject.getDouble("ExtNum4"));
                    values.put("ExtNum5", jsonObject.getDouble("ExtNum5"));
                    values.put("ExtDate1", jsonObject.getString("ExtDate1"));
                    values.put("ExtDate2", jsonObject.getString("ExtDate2"));
                    values.put("ExtCmb1", jsonObject.getInt("ExtCmb1"));
                    values.put("ExtCmb2", jsonObject.getInt("ExtCmb2"));
                    values.put("ExtCmb3", jsonObject.getInt("ExtCmb3"));
                    values.put("Lat", jsonObject.getString("Lat"));
                    values.put("Long", jsonObject.getString("Long"));
                    values.put("IDATETIME", jsonObject.getString("IDATETIME"));
                    last_id = jsonObject.getInt("PkId");
                    db.InsertData("Survey_Transaction", values);
                }
                // The marker is the PkId of the last row in reply order.
                sPrefEditor.putInt("Last_Survey_Transaction_Id", last_id).commit();
                sync_msg += "Survey Transation -" + total_item_sync + " New Downloaded,\n";
            } else {
                sync_msg += "Survey Transaction -Not Found,\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sync_msg += "Survey Transaction -Not Found,\n";
        }
    }
}
