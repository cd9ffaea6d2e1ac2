package com.galretra.Common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.DataBaseHandler.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sync routines that download master data from the web service and upload local
 * records to it, keeping a running status message of each step.
 */
public class Sync_Data
		extends
			AsyncTask<Void, Void, Integer> {
	static String response = "";
	static String sync_msg = "";
	static int total_item_sync, staff_id;
	DatabaseHandler db;
	Context cntx;
	String db_name = "";
	SharedPreferences staffPreference;

	private void DownLoadZone(String lst_zone_id) {
		if (lst_zone_id.equals("")) {
			db.DeleteAllData("Zone_Master");
		}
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

	@SuppressWarnings("unused")
	private void DownLoad_All_Dept() {
		DownLoadDept("");
	}

	@SuppressWarnings("unused")
	private void DownLoad_New_Dept() {
		Cursor cur = db.Get_Old_DeptId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoadDept(lst_id);
	}

	private void DownLoadDept(String lst_dept_id) {
		if (lst_dept_id.equals("")) {
			db.DeleteAllData("Department_Master");
		}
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

	@SuppressWarnings("unused")
	private void DownLoad_All_Desig() {
		DownLoadDesig("");
	}

	@SuppressWarnings("unused")
	private void DownLoad_New_Desig() {
		Cursor cur = db.Get_Old_DesigId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoadDesig(lst_id);
	}

	private void DownLoadDesig(String lst_desig_id) {
		if (lst_desig_id.equals("")) {
			db.DeleteAllData("Designation_Master");
		}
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
	
	@SuppressWarnings("unused")
	private void DownLoad_All_Items() {
		DownLoad_Item("");
	}

	@SuppressWarnings("unused")
	private void DownLoad_New_Items() {
		Cursor cur = db.Get_Old_ItemId();
		String lst_id = Utils
				.getCommaSepStringFromCursor(cur);
		DownLoad_Item(lst_id);
	}

	private void DownLoad_Item(String lst_item_id) {
		if (lst_item_id.equals("")) {
			db.DeleteAllData("item_master");
		}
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
			total_item_sync = jarray.length();
			if (jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jsonobj = jarray.getJSONObject(i);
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
	
	@SuppressWarnings("unused")
	private void DownLoad_ItemSetUp() {
		int val = Utils.GetItemSetUpFromWS(db_name,cntx);
		if(val==1){
			sync_msg += "Item SetUp -Downloaded,\n";
		}else if(val==2){
			sync_msg += "Item SetUp -Not Found,\n";
		}
	}
	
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
								sub += "|";
							} while (cur1.moveToNext());
						}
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
}
