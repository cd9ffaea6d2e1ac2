package com.galretra.Common;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Visit_Analysus_Report_Activity;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sync_Data extends AsyncTask< Void , Void , Integer>
{
    static String response="";
    static int staff_id;
    static String sync_msg = "";
    static int total_item_sync;
    int Ser_ID;
    int status;
    String db_name="";
    int Pk_PID=0;
    DatabaseHandler db;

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
                    Pk_PID 	            = Integer.parseInt(array.getJSONObject(i).get("Pk_PID").toString());
                    String End_Syn 		= array.getJSONObject(i).get("End_date_time").toString();

                    System.out.println("Saprated JSONArray ====>"+array.get(i));
                    Log.v("Array====",""+array.get(i));
                    response 			= requestobj.sendJSONPost("http://sync-server.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_tour", array.get(i));
                    System.out.println("Reposne ============>"+response);
                    Log.v("response====",response);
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
                        db.UpdateDataById("Tour_Master", Pk_PID, cv);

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

    private void InsertSurvey(String Pk_id)
    {
        try {
            Cursor cursor	= db.Get_Survey_For_Insert(db_name,Pk_id.contains("74") ? "One" :"All");
            InsertSurvey(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InsertSurveyMaster(String Pk_id)
    {
        try {
            Cursor cursor	= db.Get_SurveyMaster_For_Insert(db_name,Pk_id.contains("75") ? "One" :"All");
            InsertSurveyMaster(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
                    if(response.toString().contains("200"))
                    {
                        if(listener!= null)
                            listener.inCompleteReq();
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

    private void UpdateAllTour() {
        try {
            Cursor cursor	= db.Get_Tour_For_Update(db_name, "All");
            UpdateTour(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
