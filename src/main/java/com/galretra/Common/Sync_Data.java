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

public class Sync_Data extends AsyncTask<Void, Void, Integer> {

	static int Fk_Reg_ID;
	static String res_msg = "";
	static int staff_id;
	static String syncEntryDate = "";
	static String sync_msg = "";
	static int total_item_sync;
	static String what_to_sync = "";
	String Approved_By;
	String Approved_Comment;
	int Ser_ID;
	MyCustomProgressDialog dialog;
	int isApproved;
	int status;
	String db_name = "";
	int Pk_PID = 0;
	Boolean toas_req = true;
	Context cntx;
	OnTaskCompleted listner;
	String str;
	Isconnected checkinternet;
	Help sHelp;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	public Sync_Data(Context cntx, String what_to_sync,OnTaskCompleted listner){
		this.cntx = cntx;
		this.listner=listner;
		Sync_Data.what_to_sync=what_to_sync;

		if(what_to_sync.equalsIgnoreCase("ALL_DOWN")){
			str = "06,09,10,11,12,13,16,22,25,29,31,36,38,48,50,56,61,63,65,66,67,68,72,73";
		}else if(what_to_sync.equalsIgnoreCase("ALL_UP")){
			str = "01,03,05,07,08,14,20,21,23,24,27,28,33,34,35,39,57,59";
		}else if(what_to_sync.equalsIgnoreCase("SYNC_ALL")){
			str = "01,02,03,04,05,06,07,08,09,10,11,12,14,15,17,18,20,21,22,23,24,26,27,28,30,32,33,34,35,37,38,39,48,49,50,55,56,57,59,62,63,65,66,67,78";
		}else if(what_to_sync.equalsIgnoreCase("SYNC_ALL_In_Background")){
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
			str = "11,33,49,71";
		}else if(what_to_sync.equalsIgnoreCase("ALL_DELIVERY")){
			str = "61,62";
		}else if(what_to_sync.equalsIgnoreCase("ALL_ROUTE")){
			str = "35,12";
		}else if(what_to_sync.equalsIgnoreCase("ALL_NEW_DOWN")){
			str = "17,18,26,30,32";
		}else if(what_to_sync.contains("ALL_VISIT_RE_SYNC")){
			syncEntryDate = what_to_sync.split("&")[1];
			str = "60";
		}else{
			str = what_to_sync;
		}
		
		checkinternet = new Isconnected(cntx.getApplicationContext());
		sHelp=new Help(cntx.getApplicationContext());

		application = (StaffManagemenApplication) cntx.getApplicationContext();
		db = application.getDbHelper();
		staffPreference = cntx.getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();
		db_name = staffPreference.getString("db_name", "");
		staff_id = staffPreference.getInt("Staff_ID", 0);
		Fk_Reg_ID = staffPreference.getInt("Fk_Reg_ID", 0);
		sync_msg = "";
	}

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

	@Override
	protected Integer doInBackground(Void... params) {
		sync_msg = "";
		if(staffPreference.getInt("isRegistered", 1)==1 && !staffPreference.getString("db_name", "").isEmpty()){
			ActualSync();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		if (!what_to_sync.contains("SYNC_ALL_In_Background")) {
			dialog.dismiss();
			if(staffPreference.getInt("isRegistered", 1)==1){			
				if(!what_to_sync.equalsIgnoreCase("SYNC_ALL")){
					if(!sync_msg.isEmpty() && toas_req)
						Toast.makeText(cntx, sync_msg, Toast.LENGTH_LONG).show();
				}
			}else{
				String msgg = "You Are in Demo Mode Not Registered User,\n Sync is Not Possible! ";
				Utils.CommanDialog(cntx, msgg, "Alert Message", false);
			}
		}
		if(listner!=null){
			listner.onTaskCompleted(response);
		}
		Sync_Activity.db_name="";
		Sync_Activity.staff_id=0;		
		
	}

	static String response = "";

	private void ActualSync() {

		try {
			if (str.contains("17")) {
				DownLoad_New_Help();
			}
			if (str.contains("22")) {
				DownLoadStaff();
			}

			if (str.contains("25")) {
				DownLoad_All_Zone();
			}
			
			if (str.contains("18")) {
				DownLoad_New_Party();
			}
			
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
			if (str.contains("16")) {
				DownLoad_All_Help();
			}
			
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
			
			if (str.contains("34")) {
				if(staffPreference.getInt("Work_Prog_req", 0)==1){
					InsertAllWorkProgress();
				}
			}
			if (str.contains("35")) {

				InsertRoutePlan();
			}
			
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
			if (str.contains("60")) {			
				Insert_Re_Sync_Entry(syncEntryDate);
			}
			
			if (str.contains("61")) {
				if(staffPreference.getInt("Delivery_Req", Utils.PREF_VISI_DEFAULT)==1){
				DownLoad_Delivery();
				}
			}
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
			if (str.contains("70")) {	
				try{
				InsertPersonDetail(db.getPersonDetail(staff_id,db_name,"All"));
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
			if (str.contains("71")) {	
				try{
					final JSONArray jInsertData = Utils.getJsonFromCursor(db.getAllComplalins("0"));							                
					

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
			
			if(str.contains("72")){
				toas_req = true;
				getSurveySetup();
			}
			if(str.contains("73")){
				toas_req = true;
				getSurveyMaster();
			}
			if(str.contains("74") || str.contains("76")){
				InsertSurvey(str);
			}
			if(str.contains("75") || str.contains("77")){
				InsertSurveyMaster(str);
			}
			if(str.contains("78")){
				DownLoad_All_Party_Multy_Select();
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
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
	
	private void InsertPersonDetail(Cursor cursor) {

		HttpRequest request = new HttpRequest();
		try {
			JSONArray jArray = new JSONArray();
			String strPkIds = Utils.getCommaSepStringFromCursor(cursor);
			jArray = Utils.getJsonFromCursor(cursor);
			if (jArray.length() > 0) {
				
				System.out.println("JSON Array ====>" + jArray);
				response = request.sendJSONArrayPost(
						"http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/Insert_Per_Data_Collect", jArray);
				System.out.println("Reposne =========>" + response);

				if (response.toString().contains("200")) {
					total_item_sync = jArray.length();
					ContentValues values = new ContentValues();
					values.put("Sync", 1);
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
}
