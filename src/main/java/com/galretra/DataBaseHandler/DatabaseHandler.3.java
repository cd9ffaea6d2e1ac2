package com.galretra.DataBaseHandler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;

    public Cursor getAllMySales() {

        // Com_amt is the commission rounded to a whole number. Amt 1250 at Comsn_Per 2.5 gives
        // 31.25, which rounds to 31. If both columns hold integers, SQLite divides as integers, so
        // 1250*3/100 becomes 37 before Round. Sales_Type1 is null when no HelpSub row matches.
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Lat,Long,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales order by Date ASC";
        Cursor cursor_Sales_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Sales_List;

    }

    public Cursor getSalesById(int id) {
        // This uses the same commission rule as getAllMySales, but adds Phone_No and leaves out
        // Lat and Long.
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Comsn_Per,Phone_No,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Pk_PID = " + id + " order by Date ASC";
        Cursor cursor_Sales_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Sales_List;

    }

    public Cursor getAllMyApplyLeave() {
        String sel_Query = "Select Pk_PID,Leave_Type,Date,(select HName From HelpSub where SHelpID = Leave_Type) as Leave_Type1, Reason,isApproved,Approved_By,Approved_Comment,From_Date,Extra,Sync,Days,Entry_Date_Time from Leave_Master order by Date ASC";
        Cursor cursor_Leave_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Leave_List;
    }

    public Cursor getLeaveById(int id) {
        String sel_Query = "Select Pk_PID,Leave_Type,Date,(select HName From HelpSub where SHelpID = Leave_Type) as Leave_Type1, Reason,isApproved,Approved_By,Approved_Comment,From_Date,Extra,Sync,Days,Entry_Date_Time from Leave_Master where Pk_PID = " + id + " order by Date";
        System.out.println("selectQuery ====>" + sel_Query);
        Cursor cursor_Leave_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Leave_List;
    }

    public Cursor getDateWiseVisitReport(String from, String to) {
        // Only the first 10 characters of in_date_time are compared, and BETWEEN on text includes
        // both ends. from and to must therefore be written in the same text form as that prefix.
        String sel_Query = "select substr(in_date_time,1,10) as Date, Count(*) as NofVisit from Entry_Master "
                + " where substr(in_date_time,1,10) between ? and ? group by " + "substr(in_date_time,1,10)";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getZoneWiseVisitReport() {
        // A Zone_ID with no Zone_Master row still forms its own group, with Zone null.
        String sel_Query = "select Zone_ID,(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone, Count(*) as NofVisit"
                + " from Entry_Master group by Zone_ID";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, null);
        return cursor_visit;
    }

    public Cursor getTourReport(String from, String to) {
        // workingType codes 1 to 6 become labels, and any other code gives null. visit_route_km
        // joins to_destination and fix_km with '-' and is null if either part is null or no route
        // row matches.
        String sel_Query = "select substr(Start_date_time,1,10) as Date,Start_Detail as Detail,workingDay,"
                + "(case when workingType = 1 then \"Full Day\" when workingType = 2 then \"Half Day\"when workingType = 3 then \"Quarter Day\"when workingType = 4 then \"Week Off\"when workingType = 5 then \"Holiday\"when workingType = 6 then \"On Leave\" end) as workingType,(SELECT (to_destination ||'-'|| fix_km) from tour_route_km where pk_id = visit_route_id) as visit_route_km,(Select ZoneName from Zone_Master where PkID = route_id) as Route_name,(Select HName from HelpSub where SHelpID = da_type) as da_type,end_meter,start_meter,"
                + "End_Extra,Start_Extra,End_Detail,End_date_time, (end_meter - start_meter ) as distance,start_meter, end_meter, (select HName from HelpSub where SHelpID = da_type) as DaType"
                + " from Tour_master where substr(Start_date_time,1,10) between ? " + "and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDetailTourReport(String from, String to) {
        // Here the whole Start_date_time text is compared, not a 10-character prefix. A to value
        // holding only a date sorts before any same-day value that carries a time.
        String sel_query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,end_detail,End_date_time,Start_Lat,Start_Extra,End_Extra,(end_meter - start_meter ) as distance,end_meter,"
                + "start_meter, Start_Log,End_Lat,End_Log,Photo,start_photo, (select HName from HelpSub where SHelpID = da_type) as DaType from Tour_Master where Start_date_time between ?"
                + " and ?";

        return myDataBase.rawQuery(sel_query, new String[]{from, to});
    }

    public Cursor getTourByID(int pid) {
        String sel_query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,end_detail,End_date_time,Start_Lat,Start_Log,End_Lat,End_Log,Photo,start_meter,end_meter,"
                + "Start_Extra,End_Extra,vehicleType,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name from Tour_Master where Pk_Pid = " + pid;

        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getTourPhotoByID(int pid) {
        String sel_query = "Select Pk_Pid as pkid,start_photo as photo1, Photo as photo2 from Tour_Master where Pk_Pid = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public String getTourStartPhotoByID(int pid) {
        String sel_query = "Select start_photo  from Tour_Master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        // pid must match a row. With none, moveToFirst returns false and getString throws.
        c.moveToFirst();
        return c.getString(c.getColumnIndex("start_photo"));
    }

    public String getTourEndPhotoByID(int pid) {
        String sel_query = "Select Photo  from Tour_Master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Photo"));
    }

    public String getVisitPhotoOnlyByID(int pid) {
        String sel_query = "Select Photo from entry_master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Photo"));
    }

    public Cursor getExpensePhotoByID(int pid) {
        // photo2 is an empty literal so the result has the same pkid, photo1, photo2 columns as
        // getTourPhotoByID.
        String sel_query = "Select Pk_PID as pkid,photo as photo1, '' as photo2 from Expense_Master where Pk_PID = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getVisitPhotoByID(int pid) {
        // This has the same three-column shape as getExpensePhotoByID; a visit has only one photo.
        String sel_query = "Select Pk_Pid as pkid, Photo as photo1, '' as photo2 from entry_master where Pk_Pid = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getDetailVisitReport(String from, String to) {
        // Party_name falls back to the row's own value when fk_party_id is 0. FollowUp_Date is
        // empty unless Followup_Date_Req is 1, and in_date_time is compared as full text.
        String selectQuery = "SELECT Pk_Pid,in_date_time, Out_date_time, "
                + "( CASE WHEN fk_party_id = 0 THEN Party_name ELSE( SELECT Party_name FROM party_master WHERE "
                + "pk_partyid = fk_party_id ) END ) AS Party_name,( SELECT ZoneName FROM Zone_Master WHERE PkID = zone_ID "
                + ") AS zone,Phone_No,Service_To_Person AS Person, ( SELECT HName FROM HelpSub WHERE SHelpID = Status ) AS "
                + "Status,Service_To_Person AS Person,(SELECT HName FROM HelpSub WHERE SHelpID = Wd_TypeID ) AS "
                + "What_Done_Type,Work_Done,What_Next,(case when Followup_Date_Req = 1 then Followup_Date else '' end) as FollowUp_Date, "
                + "Start_Extra,End_Ext1,End_Ext2,End_Ext3,Photo,In_Lat,In_Long,Out_Lat,Out_Long,In_Address,Out_Address "
                + "FROM entry_master "
                + " where in_date_time between ? and ?";
        Cursor cursor_Vis_List = myDataBase.rawQuery(selectQuery, new String[]{from, to});

        return cursor_Vis_List;
    }

    /**
     * This is the same result as the two-argument version, limited to a single zone_ID.
     */
    public Cursor getDetailVisitReport(String from, String to, int zoneId) {
        String selectQuery = "SELECT Pk_Pid,in_date_time, Out_date_time, "
                + "( CASE WHEN fk_party_id = 0 THEN Party_name ELSE( SELECT Party_name FROM party_master WHERE "
                + "pk_partyid = fk_party_id ) END ) AS Party_name,( SELECT ZoneName FROM Zone_Master WHERE PkID = zone_ID "
                + ") AS zone,Phone_No,Service_To_Person AS Person, ( SELECT HName FROM HelpSub WHERE SHelpID = Status ) AS "
                + "Status,Service_To_Person AS Person,(SELECT HName FROM HelpSub WHERE SHelpID = Wd_TypeID ) AS "
                + "What_Done_Type,Work_Done,What_Next,(case when Followup_Date_Req = 1 then Followup_Date else '' end) as FollowUp_Date, "
                + "Start_Extra,End_Ext1,End_Ext2,End_Ext3,Photo,In_Lat,In_Long,Out_Lat,Out_Long,In_Address,Out_Address "
                + "FROM entry_master "
                + " where in_date_time between ? and ? and zone_ID =" + zoneId;
        Cursor cursor_Vis_List = myDataBase.rawQuery(selectQuery, new String[]{from, to});

        return cursor_Vis_List;
    }

    public Cursor getCollectionReport(String from, String to) {
        // When party_id is 0, the name stored on the row is used; otherwise it is looked up in
        // party_master. Commission rounds as in getAllMySales.
        String sel_Query = "select (case when party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = party_id) end) as Party, Rec_Date,Rec_Amt,Comsn_Per,CAST(Round((Rec_Amt*Comsn_Per/100),0) as integer) as Com_amt,Photo from Rec_Payment_Master"
                + " where substr(Rec_Date,1,10) between ? and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDetailCollectionReport(String from, String to) {
        // The trailing * adds every Rec_payment_master column after the computed ones. Names such
        // as Lat, Long, Rec_Amt and Photo therefore appear twice in the result.
        String sel_Query = "SELECT (case when party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = party_id) end) as Party, Pay_hand_over as Pay_hand_over,Lat,Long,Rec_Amt,Comsn_Per,CAST(Round((Rec_Amt*Comsn_Per/100),0) as integer) as Com_amt,Photo, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master "
                + " where substr(Rec_Date,1,10) between ? and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getLeaveReport(String from, String to) {
        // Only approved leave counts. Times is the number of rows per type, Days is their sum, and
        // Date comes from one arbitrary row in each group.
        String sel_Query = "select (select hname from helpsub where shelpid = Leave_type) as Leave_type, Count(*) as Times, Sum(days) as Days ,Date from Leave_master where isapproved = 1 AND Date between ? and ?"
                + " group by Leave_type";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDateWiseSalesReport(String from, String to) {
        String sel_Query = "select substr(date,1,10) as Date, sum(amt) as Tot_Sales from My_sales where Date between ? and ?"
                + " Group by Date order by Date ASC";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getSalesTypewiseReport(String from, String to) {
        String sel_Query = "select (select hname from helpsub where shelpid = Sales_type) as Sales_type, sum(amt) as Tot_Sales from My_sales where Date between ? and ?"
                + " group by Sales_type";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getSalesCommReport(String from, String to) {
        // The stored Party_name is used when Fk_Party_id is 0. Commission rounds as in
        // getAllMySales.
        String sel_Query = "select (case when Fk_Party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = Fk_Party_id) end) as Party,Date,Amt,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Date between ? and ?"
                + " order by Date ASC";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getDetailSalesReport(String from, String to) {
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Lat,Long,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Date between ? and ?"
                + " order by Date ASC";
        Cursor cursor_Sales = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_Sales;
    }

    public Cursor getDetailWorkProgReport(String from, String to) {
        String sel_Query = "SELECT Pk_PID, (SELECT HName FROM HelpSub WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long,Photo,Comment,Address,Sync FROM Work_Prog "
                + "where date_time between ? and ? order by date_time ASC";
        return myDataBase.rawQuery(sel_Query, new String[]{from, to});
    }

    public Cursor getSmsTempLates() {
        String sel_Query = "Select * from Sms_Template";
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getSmsTempLatesById(int id) {
        String sel_Query = "Select * from Sms_Template where Pk_Pid = " + id;
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getProsClientById(int id) {
        String sel_Query = "Select * from Prospective_Clients where Pk_PID = " + id;
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getChangeReqData() {
        // Party is null when Party_ID has no party_master row; there is no fallback to a name
        // stored on the row.
        String selectQuery = "select (SELECT Party_name FROM party_master where pk_partyid = Party_ID) as Party,Pk_PID,Change,Req_Date,Sync,Old_Value,New_Value from Change_Request"
                + " order by Req_Date ASC";
        return myDataBase.rawQuery(selectQuery, null);
    }

    // notSyncTourId: "One" takes a single unsynced tour, "All" every unsynced tour, anything else a Pk_PID
    public Cursor Get_Tour_For_Insert(String db_name, String notSyncTourId) {
        // Photo columns are sent back as empty literals, so these rows carry no image data.
        // db_name comes back as an extra column through the first bound parameter.
        String selectQuery = "SELECT Pk_Pid,Fk_Staff_ID,Start_date_time,da_type,'' as start_photo,route_id, vehicleType, visit_route_id,  Start_Lat,Start_Log,Start_Detail,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,'' as Photo,start_meter,end_meter,workingType,workingDay,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,Extra_DD1,workingDayDetails,? as db_name";
        selectQuery += " FROM Tour_Master where Start_Syn = 0";
        String[] selectionArgs = new String[]{db_name};

        // Any value other than "One" or "All" is bound as a Pk_PID, and the row must still have
        // Start_Syn = 0. The id is appended as the second argument because its ? follows the
        // db_name one.
        if (!notSyncTourId.equals("One")) {
            if (!notSyncTourId.equals("All")) {
                selectQuery += " and Pk_PID = ? ";
                selectionArgs = new String[]{db_name, notSyncTourId};
            }
        }
        // There is no ORDER BY, so LIMIT 1 returns whichever unsynced row SQLite yields first.
        if (notSyncTourId.equals("One")) {
            selectQuery += " LIMIT 1 ";
        }

        return myDataBase.rawQuery(selectQuery, selectionArgs);
    }

    public Cursor Get_Tour_ById(String TourId, String db_name) {
        // Unlike the sync queries, this returns the stored photos and applies no sync filter.
        String query = "SELECT Pk_Pid,Fk_Staff_ID,Start_date_time,da_type,start_photo,route_id, Start_Lat,Start_Log,Start_Detail,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,Photo,start_meter,end_meter,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,? as db_name";
        query += " FROM Tour_Master where Pk_Pid = ?";
        return myDataBase.rawQuery(query, new String[]{db_name, TourId});
    }

    public Cursor Get_Tour_For_Update(String db_name, String notUpdTourId) {
        // This picks only tours whose start is synced (Start_Syn = 1), that have a server id
        // (Ser_Id != 0), that have ended (End_date_time not empty), and whose end is not yet
        // synced. Ser_ID is returned under the name Pk_PID and the local key as Loc_pid, so
        // reading Pk_PID gives the server id here.
        String selectQuery = "SELECT Ser_ID as Pk_PID,Fk_Staff_ID,Start_date_time,da_type,'' as start_photo,route_id,vehicleType, visit_route_id,  Start_Lat,Start_Log,Start_Detail,workingType,workingDay,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,'' as Photo,start_meter,end_meter,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,Extra_DD1,workingDayDetails,? as db_name " + ", Pk_PID as Loc_pid  ";
        selectQuery += " FROM Tour_Master where ";
        selectQuery += " End_Syn = 0 AND End_date_time !='' and Ser_Id != 0 and Start_Syn = 1";
        String[] selectionArgs = new String[]{db_name};

        // The mode rules match Get_Tour_For_Insert. "One" and "All" are never bound, and any other
        // value filters on the local Pk_PID, not on Ser_ID.
        if (!notUpdTourId.equals("One")) {
            if (!notUpdTourId.equals("All")) {
                selectQuery += " and Pk_PID = ? ";
                selectionArgs = new String[]{db_name, notUpdTourId};
            }
        }

        if (notUpdTourId.equals("One")) {
            selectQuery += " LIMIT 1 ";
        }

        return myDataBase.rawQuery(selectQuery, selectionArgs);
    }

    public Cursor Get_Visit_For_Insert(String db_name, String notSyncVisitId) {
        String selectQuery = " select Pk_PID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID,Service_To_Person, "
                + "Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3,Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No, "
                + "Followup_Date_Req,Followup_Date,In_Manual,Out_Manual,Start_Extra,Manual_Start_Time,Manual_End_Time, "
                + "Gift_items "
                + " ,item_explain,no_sale_reason,feedback,In_Address,Out_Address,Extra_DD1,What_Next_Id,item_Explain_ids,item_intrested_ids,? as db_name";
        selectQuery += " From Entry_Master where Start_Syn = 0";

        // Only "One" changes this query. Any other value, including an id, returns every visit
        // with Start_Syn = 0.
        if (notSyncVisitId.equals("One")) {
            selectQuery += " LIMIT 1 ";
        }
        return myDataBase.rawQuery(selectQuery, new String[]{db_name});
    }

    public Cursor Get_Re_Sync_Visit_For_Insert(String db_name, String pkIds) {
        String selectQuery = " select Pk_PID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID,Service_To_Person, "
                + "Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3,Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No, "
                + "Followup_Date_Req,Followup_Date,In_Manual,Out_Manual,Start_Extra,Manual_Start_Time,Manual_End_Time,"
                + " item_explain,no_sale_reason,feedback,In_Address,Out_Address,? as db_name";
        // pkIds is a comma-separated list and each id gets its own placeholder after db_name,
        // whose ? comes first in the select list. For example, "4, 7,9" becomes "in (?,?,?)" with
        // args {db_name, "4", "7", "9"}, and trim removes the spaces around each id.
        String[] ids = pkIds.split(",");
        String[] selectionArgs = new String[ids.length + 1];
        selectionArgs[0] = db_name;
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            selectionArgs[i + 1] = ids[i].trim();
        }
        selectQuery += " From Entry_Master where Pk_PID in (" + placeholders + ")";
        return myDataBase.rawQuery(selectQuery, selectionArgs);
    }

    public Cursor Get_Visits_For_Update(String db_name, String notUpdVisitId) {
        // The server key Ser_ID is returned as ID and the local key as loc_pid. Only visits that
        // are start-synced, checked out (Out_date_time not empty) and not yet end-synced are
        // selected, and Photo is blank.
        String selectQuery = "select Ser_ID as ID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID,Service_To_Person, "
                + "Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3,'' as Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No, "
                + "Followup_Date_Req,Followup_Date,In_Manual,Out_Manual,Start_Extra,Manual_Start_Time,Manual_End_Time, "
                + "Gift_items "
                + " ,item_explain,no_sale_reason,feedback,In_Address,Out_Address,Extra_DD1,What_Next_Id,item_Explain_ids,item_intrested_ids,? as db_name";
        selectQuery += " ,Pk_PID as loc_pid";
        selectQuery += " From Entry_Master";
        selectQuery += " where Start_Syn = 1 and Out_date_time !='' and End_Syn = 0";

        if (notUpdVisitId.equals("One")) {
            selectQuery += " LIMIT 1 ";
        }

        return myDataBase.rawQuery(selectQuery, new String[]{db_name});
    }
}
