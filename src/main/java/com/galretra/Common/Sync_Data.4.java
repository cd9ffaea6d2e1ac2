package com.galretra.Common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask<Void, Void, Integer> {
	static String response = "", sync_msg = "";
	static int total_item_sync;
	static int Fk_Reg_ID;
	static int staff_id;
	int Ser_ID;
	String db_name = "";
	DatabaseHandler db;
	Context cntx;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;

	 private void DownLoad_MyProfile() {

	        int sycnchk = Utils.GetPerfFromWS(staff_id, Fk_Reg_ID, db_name, cntx);
	        if (sycnchk == 1) {
	            sync_msg += "My Profile -Downloaded,\n";
	        } else if (sycnchk == 2) {
	            sync_msg += "My Profile -Not Found,\n";
	        }

	    }

	    private void DownLoad_All_Party() {
    	
	    	DownLoad_Party("");
    	
    }

    private void DownLoad_New_Party() {
    
    	String Old_Party_ID_Str =Utils.getCommaSepStringFromCursor(db.Get_Old_PartyId());
    	
    	DownLoad_Party(Old_Party_ID_Str);
    	
    }
    
    private void DownLoad_Party(String Old_Party_ID_Str) {
        
        // An empty ID list means a full download, so the local table is cleared first
        if(Old_Party_ID_Str.equals("")){
        	db.DeleteAllData("Party_Master");
        }
        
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

   
    private void DownLoad_Leave() {
        HttpRequest mreq = new HttpRequest();
        try {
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
    int isApproved;
    String Approved_By, Approved_Comment;

    
    private void DownLoad_All_Help() {
    	
    	DownLoad_Help("");
    	
    }
    
    private void DownLoad_New_Help() {
    	
    	String Old_Help_ID_Str =Utils.getCommaSepStringFromCursor(db.Get_Old_HelpId());
    	
    	DownLoad_Help(Old_Help_ID_Str);
    	
    }
    
    private void DownLoad_Help(String Old_Help_ID_Str) {
   
        if(Old_Help_ID_Str.equals("")){
        	db.DeleteAllData("HelpSub");
        }
        
        HttpRequest mreq = new HttpRequest();
        try {
        	
        	
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("db_name", staffPreference.getString("db_name", ""));
            jsonObject.put("Old_Help_ID_Str", Old_Help_ID_Str);
            jsonObject.put("Staff_ID",staff_id);
            
            response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_helpsub",jsonObject);

            
            JSONArray jresults = new JSONArray(response);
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
    
    
    
    
	private void DownLoadStaff() {

		db.DeleteAllData("Staff_Master");

		HttpRequest mreq = new HttpRequest();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			Log.v("","jsonOBJ DownLoadStaff====>"+ jsonObject);
			response = mreq.sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_staff_list",jsonObject);
			Log.v("","DownLoadStaff Reposne "+ response);
			JSONArray jresults = new JSONArray(response);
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
	
	private void DownLoadSiteStaff() {
		
		db.DeleteAllData("Site_Staff_Master");
		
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



	private void DownLoad_All_Zone() {
		DownLoadZone("");
	}
	private void DownLoad_New_Zone() {
		DownLoadZone(Utils.getCommaSepStringFromCursor(db.Get_Old_ZoneId()));
	}

}
