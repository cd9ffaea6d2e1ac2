package com.galretra.Common;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.DataBaseHandler.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask<Void, Void, Integer> {

	static int staff_id, total_item_sync;
	static String response = "";
	static String sync_msg = "";
	DatabaseHandler db;
	String db_name = "";
	SharedPreferences staffPreference;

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
						sub_dtl = sub_dtl.substring(0, sub_dtl.length() - 1);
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

	private void DownLoad_CompanyHollidays() {

		db.CeateAlarmTable();
		db.DeleteAllData("Comp_Hollidays");
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));
			jsonObject.put("Staff_ID", staff_id);

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_holiday", jsonObject);

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_Images() {

		db.CeateApp_Share_MasterTable();
		db.DeleteAllData("App_Share_Master");
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_share_image_msg", jsonObject);

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_All_Party_Multy_Select() {
		DownLoad_Party_Multy_Select("");
	}

	private void DownLoad_New_Party_Multy_Select() {
		Cursor cursor = db.Get_Old_PartyMultySelectId();
		DownLoad_Party_Multy_Select(Utils.getCommaSepStringFromCursor(cursor));
	}

	private void DownLoad_Party_Multy_Select(String item_ids) {

		// An empty id list means a full reload
		if (item_ids.equals("")) {
			db.DeleteAllData("party_multy");
		}

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("old_item_id", item_ids);
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_party_multy_check_list", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_All_GiftItems() {
		DownLoad_GiftItem("");
	}

	private void DownLoad_New_GiftItems() {
		Cursor cursor = db.Get_Old_GiftItemId();
		DownLoad_GiftItem(Utils.getCommaSepStringFromCursor(cursor));
	}

	private void DownLoad_GiftItem(String item_ids) {

		// An empty id list means a full reload
		if (item_ids.equals("")) {
			db.DeleteAllData("gift_master");
		}

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_gift_item_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_New_Presentations() {

		db.DeleteAllData("Presentation_Master");
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_presentation", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_New_Prices() {

		db.DeleteAllData("Item_price_mast");

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_item_price_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_New_Schemes() {

		db.DeleteAllData("Item_schem_mast");
		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_item_schem_master", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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

	private void DownLoad_Route_Tours() {

		db.DeleteAllData("tour_route_km");

		HttpRequest httpRequest = new HttpRequest();
		try {
			// Setting param value to send parameter with HTTP request...
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Staff_ID", staff_id);
			jsonObject.put("db_name", staffPreference.getString("db_name", ""));

			response = httpRequest.sendJSONPost("http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_tour_fix_route", jsonObject);

			Log.v("Response ====", response.toString());

			JSONArray jArray = new JSONArray(response);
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
}
