package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import com.galretra.GetterSetter.Get_DopDownValues;
import com.galretra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Ships a prebuilt database from the app assets and runs all queries through the connection opened
 * in openDataBase.
 */
@SuppressWarnings("deprecation")
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    private static final int DATABASE_VERSION = 105;

    // Database Name
    private static final String DATABASE_NAME = "StaffManager_DB";

    private static final String TABLE_Rec_Payment_Master = "Rec_Payment_Master";
    private static final String TABLE_Tour_Master = "Tour_Master";
    public static final String TABLE_ALL_ENTRY = "All_Entry";
    public static final String TABLE_CUSTOM_HELP = "Custom_Help";
    public static final String TABLE_DROPDOWN_MASTER = "Dropdown_Master";
    public static final String TABLE_FIELD_MASTER = "Filed_Master";
    public static final String TABLE_FORM_MASTER = "Form_Master";
    public static final String TABLE_HELP_SUB = "HelpSub";
    public static final String TABLE_IMAGEMASTER = "image_master";
    public static final String TABLE_MENU_MASTER = "Menu_Master";
    public static final String TABLE_USERINFO = "UserInfo";

    private SQLiteDatabase myDataBase;

    private final Context myContext;


    public DatabaseHandler(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;

    }


    public boolean isTableExists(SQLiteDatabase db, String tableName) {

        // The table name is bound, not concatenated. Index and trigger rows also carry their
        // table's tbl_name, and DISTINCT folds them into one row. The comparison is
        // case-sensitive.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;

    }


    public boolean existsColumnInTable(SQLiteDatabase Rdb, String tablename, String columnName) {

        try {
            // LIMIT 0 returns no rows but still carries the column names, so the lookup needs no
            // data. Any exception, such as a missing table, falls through to false.
            Cursor columnCursor = Rdb.rawQuery("SELECT * From " + tablename + " LIMIT 0", null);
            if (columnCursor.getColumnIndex(columnName) != -1) {
                return true;
            }
        } catch (Exception Exp) {
        }

        return false;
    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();
        if (dbExist) {
            // Opening through the helper compares the file's version with DATABASE_VERSION and
            // runs the helper's create or upgrade path when they differ.
            getWritableDatabase();
        }

        if (!dbExist) {
            // Creates the empty database file and its directory, so the FileOutputStream in
            // copyDataBase has a place to write. The close releases that file before the asset
            // overwrites it.
            getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e("Exceptopn DB", e.getMessage());
                // Rethrown as an Error, which is unchecked, so callers that catch IOException from
                // this method never see a failed copy.
                throw new Error("Error copying database");
            }
        }
    }


    private boolean checkDataBase() {

        boolean dbExist = false;
        try {
            // The file checked is named by the DB_NAME string resource, while the helper opens
            // DATABASE_NAME. These only refer to one file when the two names agree.
            String myPath = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
            File dbfile = new File(myPath);
            if (dbfile.exists()) {
                dbExist = true;
            }
        } catch (SQLiteException e) {
        }
        return dbExist;
    }


    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(myContext.getString(R.string.DB_NAME));
        String outFileName = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks until read reports the end of the stream.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Flushes before closing so the last buffered chunk reaches the file.
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {
        String myPath = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
        // Opens the same file through a second connection, separate from the helper's own. Every
        // query method here uses myDataBase, so this must be called before any of them.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        // disableWriteAheadLogging exists only from API 16 onward.
        if (Build.VERSION.SDK_INT >= 16) {
            myDataBase.disableWriteAheadLogging();
        }

    }

    @Override
    public synchronized void close() {

        // Closes the directly opened connection first, then the helper's own.
        if (myDataBase != null) {
            myDataBase.close();
        }
        // Asks SQLite to free memory it does not currently need.
        SQLiteDatabase.releaseMemory();
        super.close();

    }

    /**
     * Reads the version stored in the directly opened file. Opening it this way does not set that
     * version to DATABASE_VERSION.
     */
    public int GetDBVersion() {
        return myDataBase.getVersion();
    }


    public void DeleteAllData(String Table_Name) {
        // Removes every row but keeps the table.
        myDataBase.execSQL("delete from " + Table_Name);
    }


    public void CeateAlarmTable() {
        // IF NOT EXISTS makes repeated calls harmless.
        String createQry = "CREATE TABLE IF NOT EXISTS " + "Comp_Hollidays" +
                " (Pk_PID INTEGER PRIMARY KEY,H_Date DATETIME,H_Detail TEXT)";

        myDataBase.execSQL(createQry);
    }


    public void CeateApp_Share_MasterTable() {
        String createQry = "CREATE TABLE IF NOT EXISTS " + "App_Share_Master" +
                " (pk_pid INTEGER PRIMARY KEY,type TEXT,title TEXT,detail TEXT)";

        myDataBase.execSQL(createQry);
    }

    public void DeleteDataById(String Table_Name, int Pk_PId) {
        // The id is written as a quoted literal. On a column with INTEGER affinity, SQLite
        // converts it to a number before comparing.
        String Pk_Pid = "pk_pid ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }

    public void DeleteSurveymasterById(String Table_Name, int Pk_PId) {
        String Pk_Pid = "PkId ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }

    public void DeleteDataPersonById(String Table_Name, int Pk_PId) {
        String Pk_Pid = "PKID ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }


    public void DeleteAttendById(String Table_Name, int Pk_id) {
        String Pk_id_str = "pk_id ='" + Pk_id + "'";
        myDataBase.delete(Table_Name, Pk_id_str, null);
    }

    public void DeleteParticularDataById(String Table_Name, String DelFld, int Pk_PId) {
        String deletetQry = "delete " + DelFld + " from " + Table_Name + " where Pk_PID =" + Pk_PId;
        myDataBase.execSQL(deletetQry);
    }

    public void DeleteDataByQuery(String deletetQry) {
        myDataBase.execSQL(deletetQry);
    }

    public void UpdateDataById(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "Pk_PID =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateSurveyDataByID(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PkId =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDeliveryById(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDataById(String Table_Name, String Pk_FldName, int Pk_PId, ContentValues UpdtVal) {
        // The caller chooses the key column, and the id is compared without quotes.
        String Pk_Pid = Pk_FldName + " =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDataBySerId(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        // Pk_PId is a comma-separated list placed inside IN (...). For example, "3,7,9" updates
        // three rows, and an empty string gives "in ()", which matches nothing.
        String Pk_Pid = "Ser_Id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }


    public void UpdateDataByPkID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "Pk_PID in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDataByPkID_Survey_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PkId in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDataByRouteID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PKID in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateDataByPkID_DeliveryStr(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    public void UpdateAttendDataByPkID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }


    public void InsertData(String Table_Name, ContentValues Values) {

        try {
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so the catch only sees other exceptions.
            long id = myDataBase.insert(Table_Name, null, Values);
            Log.e("Log", "last ID=" + id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public long InsertDataTable(String Table_Name, ContentValues Values) {
        // Starting at -1 makes an exception look the same to callers as a failed insert.
        long qryResult = -1;

        try {
            qryResult = myDataBase.insert(Table_Name, null, Values);

        } catch (Exception Exp) {
        }

        return qryResult;
    }

    public long UpdateDataTable(String Table_Name, ContentValues Values, String id) {
        // The id string is placed directly after "PkId =", so it must be a bare value.
        String qryResult = "PkId =" + id;

        return myDataBase.update(Table_Name, Values, qryResult, null);

    }


    public long InsertDataTemp(String Table_Name, ContentValues Values) {
        long t = myDataBase.insert(Table_Name, null, Values);
        return t;
    }


    public void DeleteDataBy_IdString(String Table_Name, String Ids) {
        myDataBase.delete(Table_Name, "Pk_PID in (" + Ids + ") ", null);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getALlData(String Table) {
        String selectQuery = "SELECT * From " + Table;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public Cursor getDataWithQuery(String selectQuery) {

        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public boolean checkIdExist(String tableName, String Field, String id) {
        // The table and field names are concatenated, and only the value is bound. count(*) always
        // yields exactly one row, so moveToFirst succeeds even when nothing matches.
        String selectQuery = "select count(*) from " + tableName + " where " + Field + " = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{id});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0)
            return false;
        else
            return true;
    }

    public Cursor getALLDataByQuery(String selectQuery) {
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public Cursor getAllEntry_MasterDetails() {
        String query = "SELECT Pk_Pid,Party_Name as Party_name,  in_date_time,In_Lat,In_Long,Start_Extra,Zone_Id,Wd_TypeID,Status,In_Manual,Manual_Start_Time,Fk_Party_ID,Phone_No,In_Address,Out_Address  FROM entry_master";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public boolean isMobileVerified(int sevayojanaId, String mobileNumber) {
        String selectQuery = "select count(*) from PerDataCollection where EventID = " + sevayojanaId + " AND Mobile = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{mobileNumber});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0)
            return false;
        else
            return true;
    }

    public Cursor getEntriesByDate(String date) {
        // Only the first 10 characters of in_date_time are compared, so date must be given in
        // exactly that prefix format. When fk_party_id is 0 the stored Party_name is used;
        // otherwise the name comes from party_master.
        String query = "SELECT Pk_Pid,in_date_time,Out_date_time,(case when fk_party_id = 0 then Party_name else(SELECT Party_name FROM party_master " +
                "where pk_partyid = fk_party_id) end) as Party,(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_Id) AS zone" +
                ", Start_Syn,End_Syn,In_Lat,In_Long,Out_Lat,Out_Long,Photo,Work_Done,What_Next,Gift_items,In_Address,Out_Address FROM entry_master " +
                "where substr(in_date_time,1,10) = ?";
        Cursor c = myDataBase.rawQuery(query, new String[]{date});
        return c;
    }

    public Cursor getTours() {
        // The empty Photo and start_photo columns keep the result shape without loading image
        // data. Only the 15 highest Pk_Pid rows are returned.
        String query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,da_type,end_detail," +
                "End_date_time,Start_Lat,Start_Log,End_Lat,End_Log, '' as Photo,'' as start_photo," +
                "Start_Address,End_Address from Tour_Master order by Pk_Pid DESC limit 15";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }

    public ArrayList<Get_DopDownValues> getDropDownListValues(int value) {

        ArrayList<Get_DopDownValues> objectList = new ArrayList<Get_DopDownValues>();

        String query = "SELECT sHelpid,hname FROM helpsub where helpid =" + value;
        Cursor cursor = this.myDataBase.rawQuery(query, null);

        if (cursor != null) {
            // An empty result makes moveToFirst return false, so an empty list is returned.
            if (cursor.moveToFirst()) {
                do {

                    Get_DopDownValues objSet = new Get_DopDownValues(cursor.getInt(0), cursor.getString(1));
                    objectList.add(objSet);

                } while (cursor.moveToNext());
            }

        }

        return objectList;

    }


    public ArrayList<Get_DopDownValues> getDropDownListValuesBoth(int value1, int value2) {

        ArrayList<Get_DopDownValues> objectList = new ArrayList<Get_DopDownValues>();

        // Matches rows from either help id. Passing the same value twice gives the same rows as
        // the single-id version.
        String query = "SELECT sHelpid,hname FROM helpsub where helpid =" + value1 + " or helpid =" + value2;
        Cursor cursor = this.myDataBase.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    Get_DopDownValues objSet = new Get_DopDownValues(cursor.getInt(0), cursor.getString(1));
                    objectList.add(objSet);

                } while (cursor.moveToNext());
            }

        }

        return objectList;

    }

    public Cursor getAllTour_MasterDetails() {
        String query = "SELECT * FROM Tour_Master";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public Cursor getAllExpense_MasterDetails(String date) {
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type" +
                ",Expense_Amt,Detail,Exp_Date,Photo,Lat,Long,(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id )" +
                " AS Proj_name,Sync,Address FROM Expense_Master where substr(Exp_Date,1,10) = ?";

        return myDataBase.rawQuery(query, new String[]{date});
    }


    public Cursor getAllSurvey_MasterDetails(String formDate) {
        String query = "SELECT *, (select Name1 from Survey_Master where PkId = SurveyId )as surveyName,(select SetupId from Survey_Master where PkId = SurveyId )as SetupId" +
                " FROM Survey_Transaction where substr(EntryDate,1,10) = ?";
        return myDataBase.rawQuery(query, new String[]{formDate});
    }


    public Cursor getSite_Staff_Attendence(String date) {
        String query = "SELECT pk_id,site_staff_id,in_out" +
                ",(select hname from helpsub where shelpid = site_work_type) as site_work_type" +
                ",(select hname from helpsub where shelpid = attendance_type) as attendance_type" +
                ",(SELECT HName FROM HelpSub WHERE SHelpID = project_id) AS Proj_name" +
                ",(SELECT Name FROM Site_Staff_Master WHERE Pk_PID = site_staff_id) AS Name," +
                "work_detail,date_time,photo,Lat,Long,Address,Sync " +
                "FROM Site_Staff_Attendence_Entry where substr(date_time,1,10) = ?";

        return myDataBase.rawQuery(query, new String[]{date});
    }


    public Cursor getSite_Staff_Attendence_ById(String Pk_Id, String dbName) {
        // The bind order must follow the placeholder order: dbName fills the first ?, which is
        // echoed back as db_name, and Pk_Id fills the second.
        String query = "SELECT pk_id,site_staff_id,in_out," +
                "supervisor_id,extra1,extra2,extra3,advance_paid,no_of_workers,? as db_name, " +
                "(select hname from helpsub where shelpid = site_work_type) as site_work_type" +
                ",(select hname from helpsub where shelpid = attendance_type) as attendance_type" +
                ",(SELECT HName FROM HelpSub WHERE SHelpID = project_id) AS Proj_name" +
                ",(SELECT Name FROM Site_Staff_Master WHERE Pk_PID = site_staff_id) AS Name," +
                "work_detail,date_time,photo,Lat,Long,Address,Sync " +
                "FROM Site_Staff_Attendence_Entry where pk_id=?";

        return myDataBase.rawQuery(query, new String[]{dbName, Pk_Id});
    }

    public Cursor getAllContactList(String Table) {
        String selectQuery = "SELECT * From " + Table + " order by Date ASC";
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public Cursor getBulkSms() {
        String query = "SELECT Pk_Pid,Person,On_Phn_No,Per_ID as Party_ID,Date,Details,Extra From Bulk_Sms order by Date ASC";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public Cursor getExpensesById(int Pk_Id) {
        String query = "SELECT Pk_PID,Fk_Staff_ID,Fk_Expense_ID" +
                ", (select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt," +
                "Detail,Exp_Date,Extra,Sync,Proj_Id,(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Photo,Address " +
                "FROM Expense_Master where Pk_PID = " + Pk_Id;

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public Cursor getAllRoutePlanDetails() {

        String query = "Select  (select Party_name from Party_Master where Pk_PartyID=party_id) as Party_Name" +
                ",party_id,srno,pk_pid,substr(date_time,1,10) as date_time,city,area,party_list,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name, (SELECT Name FROM Staff_Master WHERE Pk_PID = Approved_By) AS Name,Entry_Date_Time,Approved_Comment,isApproved,isMine,Sync " +
                "from Route_Plan order by date_time,pk_pid";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;

    }


    public Cursor getAllRoutePlanDetailsByDate(String formDate) {

        String query = "Select route_id, (select Party_name from Party_Master where Pk_PartyID=party_id) as Party_Name" +
                ",party_id,srno,pk_pid,substr(date_time,1,10) as date_time,city,area,party_list,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name, (SELECT Name FROM Staff_Master WHERE Pk_PID = Approved_By) AS Name,Entry_Date_Time,Approved_Comment,isApproved,isMine,Sync " +
                "from Route_Plan where substr(date_time,1,10) = ? order by date_time,pk_pid";
        Cursor c = myDataBase.rawQuery(query, new String[]{formDate});
        return c;

    }


    public Cursor getSendRoutePlanDetails() {

        String query = "Select Pk_PID" +
                ",(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name," +
                "(SELECT Name FROM Staff_Master WHERE Pk_PID = Fk_Staff_ID) AS StaffName" +
                ",date_time,city,area,party_list,Entry_Date_Time,Sync" +

                " from Send_Route_Plan order by date_time DESC";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;

    }


    public Cursor getAllComplalinsDetails(String Closed) {

        String query = "select  Pk_PID,Party_Name,Fk_Party_ID,HandOver_To,Zone_ID, date_time,Payment_Rec," +
                "Complain_Detail,Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0 AND Complain_Type = 'C' order by Entry_Date_Time ASC";

        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }


    public Cursor getAllComplalins(String Closed) {

        // Same columns as getAllComplalinsDetails but without the Complain_Type = 'C' filter, so
        // all types are returned.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID,HandOver_To,Zone_ID, date_time,Payment_Rec," +
                "Complain_Detail,Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0  order by Entry_Date_Time ASC";

        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }


    public void deleteComplains(String pk_id) {
        // Keeps only the rows whose Pk_PID is in the list and deletes every other one. An empty
        // list gives "not in ( )", which SQLite treats as true for every row, so the whole table
        // is emptied.
        String deleteDataQuery = "delete from Complain_Master where Pk_PID not in ( " + pk_id + " )";
        myDataBase.execSQL(deleteDataQuery);
    }


    public Cursor getAllDelivery(String del_status) {
        String query = "";
        String[] args = null;
        // Status "2" also takes status 3 and adds pk_id to the sort. Every other value is bound as
        // a parameter. A null status throws from equals.
        if (del_status.equals("2"))
            query = "select * From delivery_main where del_status=2 OR del_status=3 order by del_date, del_priority, pk_id ASC";
        else {
            query = "select *  From delivery_main where del_status=? order by del_date, del_priority ASC";
            args = new String[]{del_status};
        }

        Cursor c = myDataBase.rawQuery(query, args);
        return c;
    }


    public String getSubJson(String pk_id) {
        String sub_det_json = "";
        String query = "select sub_det_json From delivery_main where pk_id=?";

        Cursor c = myDataBase.rawQuery(query, new String[]{pk_id});
        // With no matching pk_id the cursor is empty, and getString throws instead of returning
        // the empty default.
        c.moveToFirst();
        sub_det_json = (c.getString(0));

        return sub_det_json;
    }


    public Cursor getAllInquiryDetails(String Closed) {
        // Sorted by date_time, while the complaint queries sort by Entry_Date_Time.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID, date_time,Payment_Rec,Complain_Detail" +
                ",Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0 AND Complain_Type = 'I'" +
                " order by date_time ASC";
        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }

    public String getNoofComplainFollowUpstr() {
        int comapltint = getAllnoofComplain();
        int followUpint = getAllNoofFollowUp();
        int inquiryint = getAllnoofInquiry();
        // The result is empty only when all three counts add up to zero. For counts 2, 1 and 0 it
        // reads "Pending Complains - 2, Followups - 1, Inquiry - 0".
        int allcount = comapltint + followUpint + inquiryint;
        String str = "";
        if (allcount > 0) {
            str = "Pending Complains - " + comapltint + ", Followups - " + followUpint + ", Inquiry - " + inquiryint;
        }
        return str;
    }

}
