package com.galretra.Common;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galretra.DataBaseHandler.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask<Void, Void, Integer> {
    static String response = "";
    static int staff_id;
    DatabaseHandler db;
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    static String sync_msg = "";
    static int total_item_sync;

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
                    values.put("Sync", 1);
                    last_id = jsonObject.getInt("PkId");
                    db.InsertData("Survey_Master", values);
                }
                sPrefEditor.putInt("Last_News_Id", last_id).commit();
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
                sPrefEditor.putInt("Last_News_Id", last_id).commit();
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
