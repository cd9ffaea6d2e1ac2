package com.galretra.Common;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.DataBaseHandler.DatabaseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask<Void,Void,Integer> {

	static String response="",sync_msg ="";
	static int total_item_sync,staff_id;
	String db_name =  "";
	DatabaseHandler db;
	int status;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	int Ser_ID ;

	private void UpdateOneTour() {

		try {
			Cursor c = db.Get_Tour_For_Update(db_name,"One");
			UpdateTour(c);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void UpdateTour(Cursor c){
		HttpRequest sh = new HttpRequest();
		String dp_tour_id = Utils.getCommaSepStringFromCursor(c);
		try {

			JSONArray tours= new JSONArray();
			tours=Utils.getJsonFromCursor(c);
			if(tours.length()>0){
				Log.d("SYNCDATA tour req----","-------"+tours);
				response = sh.sendJSONArrayPost("http://sync.example/staff_care_wcf_ws/RestServiceImpl.svc/update_tour",tours);
				Log.v("Update Tour Response",response);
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
			Utils.sync_count_arraylist.add(counts);

			if(news.length()>0){

				for(int i=0;i<news.length();i++){

					JSONObject jo = news.getJSONObject(i);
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
					db.InsertData("Com_News", values);

				}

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
					values.put("del_date",jo.getString("del_status_date"));

					if(jo.has("delivery_sub"))
					values.put("sub_det_json", jo.get("delivery_sub").equals(null) ? "" : jo.getJSONArray("delivery_sub").toString());

					values.put("del_status",jo.getInt("del_status"));
					values.put("del_status_date",jo.getString("del_status_date"));
					values.put("del_desc",jo.getString("del_desc"));

					values.put("Lat",jo.getString("Lat"));
					values.put("Long",jo.getString("Long"));
					values.put("Photo",jo.getString("Photo"));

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
				sync_msg = sync_msg+ "FutureTour -"+total_item_sync +" Not Found,\n";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			sync_msg = sync_msg+ "FutureTour -Not Found,\n";
		}
	}

}
