/*
 * Keeps the app's local SQLite store. createDataBase copies a prebuilt database file from the app
 * assets when no file exists yet. If a file exists, it opens the file through the helper so that
 * onUpgrade can bring an older schema forward, one version step at a time, up to DATABASE_VERSION.
 * openDataBase then keeps one read-write connection in myDataBase, and nearly every other method
 * builds SQL text and runs it on that shared connection: reads return the open Cursor or a value
 * taken from its first row, and writes go through insert, update, delete or execSQL. Calls are
 * expected in the order createDataBase, openDataBase, queries, then close; insertIntoAllEntry and
 * InsertImages are the exceptions, using the helper's own connection. Upload queries add the
 * caller's database name as a db_name column, and often a staff id, so each row already carries
 * those values.
 */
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
import com.galretra.Common.Utils;
import java.util.Calendar;
import android.database.DatabaseUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.galretra.Sync_Activity;
import com.galretra.dynamic.common.Images;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ships a prebuilt database from the app assets and runs all queries through the connection opened
 * in openDataBase.
 *
 * Every method here runs on myDataBase; the cursors returned are left open, and the callers own
 * them. The count methods report how many rows their query returns.
 *
 * Thin query layer over myDataBase. Every method uses that field directly, so it must already be
 * open; nothing here opens it, and a null field throws on the first call. Cursors are returned to
 * the caller, who must close them.
 *
 * Helper class for the app's local SQLite store.
 * Holds the schema upgrade steps, applied version by version, and a query builder for schemes.
 */
@SuppressWarnings("deprecation")
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    private static final int DATABASE_VERSION = 105;

    // Database Name
    private static final String DATABASE_NAME = "StaffManager_DB";

    /**
     * Table name constants. No query in this class reads them; every query writes its table name
     * as a literal, so changing a value here changes no statement below.
     */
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

    /**
     * The single connection shared by almost all methods. It stays null until openDataBase assigns
     * it, and close releases it. It is opened directly on the file named by R.string.DB_NAME, not
     * through the helper's getReadableDatabase or getWritableDatabase.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Context used to resolve the database path and to open the asset that holds the prebuilt
     * copy.
     */
    private final Context myContext;


    /**
     * Hands DATABASE_NAME and DATABASE_VERSION to SQLiteOpenHelper. Nothing is opened yet; the
     * helper only creates or upgrades its database on the first getReadableDatabase or
     * getWritableDatabase call, which createDataBase makes.
     */
    public DatabaseHandler(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;

    }


    /**
     * Looks the name up in sqlite_master, with the name bound as an argument so it needs no
     * quoting. Index and trigger rows carry their owning table in tbl_name too; DISTINCT folds
     * them into one row, so a table with two indexes still gives a single hit. onUpgrade uses this
     * check to create tables only when they are missing.
     */
    public boolean isTableExists(SQLiteDatabase db, String tableName) {

        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        // The cursor is closed on both the found and the not-found path, so this check holds no
        // cursor open after it returns.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;

    }


    /**
     * LIMIT 0 returns no rows but still describes the result columns, so getColumnIndex finds the
     * column when the table has it. Any exception, for example when the table itself is missing,
     * is swallowed and read as false, so onUpgrade will then go on to run its ALTER TABLE for that
     * column.
     */
    public boolean existsColumnInTable(SQLiteDatabase Rdb, String tablename, String columnName) {

        try {
            Cursor columnCursor = Rdb.rawQuery("SELECT * From " + tablename + " LIMIT 0", null);
            if (columnCursor.getColumnIndex(columnName) != -1) {
                return true;
            }
        } catch (Exception Exp) {
        }

        return false;
    }

    /**
     * Must run before openDataBase. When the file already exists, getWritableDatabase opens the
     * helper's database, and this is the moment SQLiteOpenHelper calls onUpgrade if the stored
     * user_version is below DATABASE_VERSION. When the file is missing, the asset copy is written
     * to the path instead.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();
        if (dbExist) {
            getWritableDatabase();
        }

        if (!dbExist) {
            // getReadableDatabase makes the databases folder and an empty database through the
            // helper. close follows at once, so the helper holds no open handle while copyDataBase
            // writes its bytes to that location.
            getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e("Exceptopn DB", e.getMessage());
                // A failed copy is logged and turned into an Error. Error does not extend
                // Exception, so callers catching IOException or Exception do not stop it.
                throw new Error("Error copying database");
            }
        }
    }


    /**
     * Only tests whether a file exists at the path resolved from R.string.DB_NAME. It does not
     * open the file, so an empty or partly written file still counts as present and no copy is
     * made.
     */
    private boolean checkDataBase() {

        boolean dbExist = false;
        try {
            String myPath = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
            File dbfile = new File(myPath);
            if (dbfile.exists()) {
                dbExist = true;
            }
        } catch (SQLiteException e) {
        }
        return dbExist;
    }


    /**
     * Copies the asset of the same name over the target path, 1024 bytes per read, until read
     * returns 0 or -1. For example, a 2500-byte asset is written as three chunks of 1024, 1024 and
     * 452 bytes. The output starts at the beginning of the file, so any earlier content there is
     * replaced.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(myContext.getString(R.string.DB_NAME));
        String outFileName = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the existing file read-write without the create flag, so it throws when createDataBase
     * has not produced the file. Each call assigns a new connection to myDataBase, so close should
     * run before opening again.
     */
    public void openDataBase() throws SQLException {
        String myPath = myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getAbsolutePath();
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        // disableWriteAheadLogging exists only from API level 16, hence the version guard. On
        // newer systems this keeps the connection in the normal rollback-journal mode rather than
        // write-ahead logging.
        if (Build.VERSION.SDK_INT >= 16) {
            myDataBase.disableWriteAheadLogging();
        }

    }

    /**
     * Closes the shared query connection first, then asks SQLite to free spare memory, then lets
     * SQLiteOpenHelper close its own connection. myDataBase may still be null if openDataBase
     * never ran, which the check allows for.
     */
    @Override
    public synchronized void close() {

        if (myDataBase != null) {
            myDataBase.close();
        }
        SQLiteDatabase.releaseMemory();
        super.close();

    }

    /**
     * Reads the user_version of the shared connection. SQLiteOpenHelper writes DATABASE_VERSION
     * there after it creates or upgrades the database.
     */
    public int GetDBVersion() {
        return myDataBase.getVersion();
    }


    /**
     * Removes every row of the named table but keeps the table and its schema. The name is spliced
     * into the statement exactly as given.
     */
    public void DeleteAllData(String Table_Name) {
        myDataBase.execSQL("delete from " + Table_Name);
    }


    /**
     * IF NOT EXISTS makes the call idempotent: an existing Comp_Hollidays table and its rows are
     * left untouched, so this can run on every start.
     */
    public void CeateAlarmTable() {
        String createQry = "CREATE TABLE IF NOT EXISTS " + "Comp_Hollidays" +
                " (Pk_PID INTEGER PRIMARY KEY,H_Date DATETIME,H_Detail TEXT)";

        myDataBase.execSQL(createQry);
    }


    /**
     * Same idempotent creation for App_Share_Master, the table that getAppShareDetails reads back
     * ordered by pk_pid.
     */
    public void CeateApp_Share_MasterTable() {
        String createQry = "CREATE TABLE IF NOT EXISTS " + "App_Share_Master" +
                " (pk_pid INTEGER PRIMARY KEY,type TEXT,title TEXT,detail TEXT)";

        myDataBase.execSQL(createQry);
    }

    /**
     * The id is written as quoted text. For example, 7 gives the where clause pk_pid ='7'. When
     * the column has INTEGER affinity, SQLite converts '7' to the integer 7 before comparing, so
     * the integer row still matches.
     */
    public void DeleteDataById(String Table_Name, int Pk_PId) {
        String Pk_Pid = "pk_pid ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }

    /**
     * Same quoted-id delete as DeleteDataById, keyed on PkId, the key column of the tables
     * Survey_Master and Survey_Transaction create in onUpgrade.
     */
    public void DeleteSurveymasterById(String Table_Name, int Pk_PId) {
        String Pk_Pid = "PkId ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }

    /**
     * Keyed on PKID. SQLite column names are case-insensitive, so tables whose key is spelled PkID
     * or PKID both match this clause.
     */
    public void DeleteDataPersonById(String Table_Name, int Pk_PId) {
        String Pk_Pid = "PKID ='" + Pk_PId + "'";
        myDataBase.delete(Table_Name, Pk_Pid, null);
    }


    /**
     * Keyed on pk_id, the key of Site_Staff_Attendence_Entry as created in onUpgrade. Otherwise it
     * works like DeleteDataById.
     */
    public void DeleteAttendById(String Table_Name, int Pk_id) {
        String Pk_id_str = "pk_id ='" + Pk_id + "'";
        myDataBase.delete(Table_Name, Pk_id_str, null);
    }

    /**
     * Clears one column instead of deleting the row: DelFld is set to NULL where Pk_PID equals the
     * bound id. For example, DelFld Photo and id 4 empties the Photo of row 4 and keeps its other
     * values.
     */
    public void DeleteParticularDataById(String Table_Name, String DelFld, int Pk_PId) {
        String deletetQry = "update " + Table_Name + " set " + DelFld + " = null where Pk_PID = ?";
        myDataBase.execSQL(deletetQry, new Object[]{Pk_PId});
    }

    /**
     * Runs caller-built SQL unchanged. execSQL takes exactly one statement and returns nothing, so
     * the caller cannot tell how many rows it removed.
     */
    public void DeleteDataByQuery(String deletetQry) {
        myDataBase.execSQL(deletetQry);
    }

    /**
     * Only the columns present in UpdtVal change. If no row has this Pk_PID, the update is not an
     * error and simply changes nothing.
     */
    public void UpdateDataById(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "Pk_PID =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same as UpdateDataById but keyed on PkId, the key used by the survey tables.
     */
    public void UpdateSurveyDataByID(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PkId =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same as UpdateDataById but keyed on pk_id.
     */
    public void UpdateDeliveryById(String Table_Name, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Generic form where the caller names the key column. For example, ("Party_Master",
     * "Pk_PartyID", 12, cv) builds the clause Pk_PartyID =12 and updates that party only.
     */
    public void UpdateDataById(String Table_Name, String Pk_FldName, int Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = Pk_FldName + " =" + Pk_PId;
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Pk_PId is a comma-separated list placed inside IN, so several rows change in one call. For
     * example, "3,5,9" becomes Ser_Id in (3,5,9). An empty string gives in (), which SQLite
     * accepts and which matches no row. Ser_Id is the second key kept beside the local Pk_PID.
     */
    public void UpdateDataBySerId(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "Ser_Id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }


    /**
     * Same list form as UpdateDataBySerId on Pk_PID. For example, "1,2" updates local rows 1 and
     * 2.
     */
    public void UpdateDataByPkID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "Pk_PID in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same list form on PkId, for the survey tables.
     */
    public void UpdateDataByPkID_Survey_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PkId in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same list form on PKID.
     */
    public void UpdateDataByRouteID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "PKID in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same list form on pk_id.
     */
    public void UpdateDataByPkID_DeliveryStr(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }

    /**
     * Same list form on pk_id for attendance rows. It gives exactly the same statement as
     * UpdateDataByPkID_DeliveryStr.
     */
    public void UpdateAttendDataByPkID_Str(String Table_Name, String Pk_PId, ContentValues UpdtVal) {
        String Pk_Pid = "pk_id in (" + Pk_PId + ") ";
        myDataBase.update(Table_Name, UpdtVal, Pk_Pid, null);
    }


    /**
     * The rowid returned by insert, or -1 on failure, only reaches the log. Exceptions are printed
     * and swallowed, so the caller cannot tell whether the row was stored.
     */
    public void InsertData(String Table_Name, ContentValues Values) {

        try {
            long id = myDataBase.insert(Table_Name, null, Values);
            Log.e("Log", "last ID=" + id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Returns the new rowid, or -1 both when insert reports failure and when it throws. The
     * exception itself is dropped, so -1 is the only failure signal.
     */
    public long InsertDataTable(String Table_Name, ContentValues Values) {
        long qryResult = -1;

        try {
            qryResult = myDataBase.insert(Table_Name, null, Values);

        } catch (Exception Exp) {
        }

        return qryResult;
    }

    /**
     * Returns how many rows changed, 0 when no row has this PkId. The id string is placed unquoted
     * after PkId =, so it must be numeric text such as "15".
     */
    public long UpdateDataTable(String Table_Name, ContentValues Values, String id) {
        String qryResult = "PkId =" + id;

        return myDataBase.update(Table_Name, Values, qryResult, null);

    }


    /**
     * Unlike InsertDataTable, exceptions here reach the caller. A return value of -1 still means
     * the insert failed without throwing.
     */
    public long InsertDataTemp(String Table_Name, ContentValues Values) {
        long t = myDataBase.insert(Table_Name, null, Values);
        return t;
    }


    /**
     * Ids is a comma-separated Pk_PID list placed inside IN. For example, "2,8" deletes rows 2 and
     * 8, and an empty string deletes nothing.
     */
    public void DeleteDataBy_IdString(String Table_Name, String Ids) {
        myDataBase.delete(Table_Name, "Pk_PID in (" + Ids + ") ", null);
    }

    /**
     * Returns the whole table. With no ORDER BY, row order is whatever SQLite produces, usually
     * rowid order but not guaranteed.
     */
    public Cursor getALlData(String Table) {
        String selectQuery = "SELECT * From " + Table;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Runs the query with no arguments. Any ? left in the text stays unbound and compares as NULL.
     */
    public Cursor getDataWithQuery(String selectQuery) {

        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Bound form: each ? in selectQuery takes the next element of selectionArgs, in order of
     * appearance, and every value is bound as text.
     */
    public Cursor getDataWithQuery(String selectQuery, String[] selectionArgs) {
        return myDataBase.rawQuery(selectQuery, selectionArgs);
    }

    /**
     * count(*) always yields exactly one row, even for an empty table, so moveToFirst always lands
     * on a row. For example, ("Party_Master", "Pk_PartyID", "12") returns true when party 12
     * exists. The id is bound; the table and field names are spliced.
     */
    public boolean checkIdExist(String tableName, String Field, String id) {
        String selectQuery = "select count(*) from " + tableName + " where " + Field + " = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{id});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0)
            return false;
        else
            return true;
    }

    /**
     * Same as getDataWithQuery with no arguments; the caller owns and closes the cursor.
     */
    public Cursor getALLDataByQuery(String selectQuery) {
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public Cursor getAllEntry_MasterDetails() {
        // Every visit with the fields the visit list reads. Party_name comes straight from the
        // entry row as typed, with no lookup in party_master, unlike getEntriesByDate.
        String query = "SELECT Pk_Pid,Party_Name as Party_name,  in_date_time,In_Lat,In_Long,Start_Extra,Zone_Id,Wd_TypeID,Status,In_Manual,Manual_Start_Time,Fk_Party_ID,Phone_No,In_Address,Out_Address  FROM entry_master";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public boolean isMobileVerified(int sevayojanaId, String mobileNumber) {
        // True when PerDataCollection already has this mobile number for the given event id. The
        // id is spliced as a number and the mobile is bound, so it needs no quoting.
        String selectQuery = "select count(*) from PerDataCollection where EventID = " + sevayojanaId + " AND Mobile = ?";
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{mobileNumber});
        cursor.moveToFirst();
        if (cursor.getInt(0) == 0)
            return false;
        else
            return true;
    }

    public Cursor getEntriesByDate(String date) {
        // date must equal the first 10 characters of in_date_time, so it has to use the stored
        // date layout. Party uses the typed Party_name when fk_party_id is 0 and otherwise looks
        // the name up in party_master. zone is the ZoneName matched on Zone_Id, and is NULL when
        // no zone matches.
        String query = "SELECT Pk_Pid,in_date_time,Out_date_time,(case when fk_party_id = 0 then Party_name else(SELECT Party_name FROM party_master " +
                "where pk_partyid = fk_party_id) end) as Party,(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_Id) AS zone" +
                ", Start_Syn,End_Syn,In_Lat,In_Long,Out_Lat,Out_Long,Photo,Work_Done,What_Next,Gift_items,In_Address,Out_Address FROM entry_master " +
                "where substr(in_date_time,1,10) = ?";
        Cursor c = myDataBase.rawQuery(query, new String[]{date});
        return c;
    }

    public Cursor getTours() {
        // The latest 15 tours by Pk_Pid, newest first. Photo and start_photo come back as empty
        // strings; the image data is read per tour through getTourPhotoByID and the start and end
        // photo getters.
        String query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,da_type,end_detail," +
                "End_date_time,Start_Lat,Start_Log,End_Lat,End_Log, '' as Photo,'' as start_photo," +
                "Start_Address,End_Address from Tour_Master order by Pk_Pid DESC limit 15";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }

    /**
     * Each HelpSub row under helpid becomes one Get_DopDownValues, built from column 0 (sHelpid)
     * as the id and column 1 (hname) as the text. No matching rows gives an empty list, never
     * null. The cursor's row order is kept.
     */
    public ArrayList<Get_DopDownValues> getDropDownListValues(int value) {

        ArrayList<Get_DopDownValues> objectList = new ArrayList<Get_DopDownValues>();

        String query = "SELECT sHelpid,hname FROM helpsub where helpid =" + value;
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


    /**
     * Same as getDropDownListValues, but rows under either helpid are collected into one list.
     * With no ORDER BY, the two groups come in whatever order SQLite returns.
     */
    public ArrayList<Get_DopDownValues> getDropDownListValuesBoth(int value1, int value2) {

        ArrayList<Get_DopDownValues> objectList = new ArrayList<Get_DopDownValues>();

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

    /**
     * All tour rows and all columns, with no filter or order, for callers that need every field.
     */
    public Cursor getAllTour_MasterDetails() {
        String query = "SELECT * FROM Tour_Master";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    /**
     * One day's expenses. date is compared with the first 10 characters of Exp_Date. Expense_Type
     * and Proj_name are the HelpSub names of Fk_Expense_ID and Proj_Id, and are NULL when no
     * HelpSub row matches.
     */
    public Cursor getAllExpense_MasterDetails(String date) {
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type" +
                ",Expense_Amt,Detail,Exp_Date,Photo,Lat,Long,(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id )" +
                " AS Proj_name,Sync,Address FROM Expense_Master where substr(Exp_Date,1,10) = ?";

        return myDataBase.rawQuery(query, new String[]{date});
    }


    public Cursor getAllSurvey_MasterDetails(String formDate) {
        // Each survey transaction of the day, with its survey's Name1 and SetupId fetched from
        // Survey_Master through SurveyId. Both are NULL when the survey row is missing.
        String query = "SELECT *, (select Name1 from Survey_Master where PkId = SurveyId )as surveyName,(select SetupId from Survey_Master where PkId = SurveyId )as SetupId" +
                " FROM Survey_Transaction where substr(EntryDate,1,10) = ?";
        return myDataBase.rawQuery(query, new String[]{formDate});
    }


    public Cursor getSite_Staff_Attendence(String date) {
        // Four sub-selects turn ids into names: work type, attendance type and project come from
        // HelpSub, and the staff name from Site_Staff_Master. The day filter compares the first 10
        // characters of date_time.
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
        // The ? in the select list comes before the one in the where clause, so dbName must be
        // bound first and Pk_Id second. Swapping them would put the id into db_name and search for
        // the database name as a pk_id.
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
        // The whole table sorted by its Date column, oldest first. The table name is spliced as
        // given.
        String selectQuery = "SELECT * From " + Table + " order by Date ASC";
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        return cursor;
    }

    public Cursor getBulkSms() {
        // Per_ID is exposed under the name Party_ID, so callers read it by that label. Rows are
        // sorted by Date, oldest first.
        String query = "SELECT Pk_Pid,Person,On_Phn_No,Per_ID as Party_ID,Date,Details,Extra From Bulk_Sms order by Date ASC";

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public Cursor getExpensesById(int Pk_Id) {
        // One expense with both its raw ids (Fk_Expense_ID, Proj_Id) and their HelpSub names, for
        // editing an existing entry.
        String query = "SELECT Pk_PID,Fk_Staff_ID,Fk_Expense_ID" +
                ", (select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt," +
                "Detail,Exp_Date,Extra,Sync,Proj_Id,(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Photo,Address " +
                "FROM Expense_Master where Pk_PID = " + Pk_Id;

        Cursor c = myDataBase.rawQuery(query, null);
        return c;
    }


    public Cursor getAllRoutePlanDetails() {

        // date_time is cut to its first 10 characters under the same name, so ORDER BY date_time
        // sorts by that day and then by pk_pid. Party, route and approver names come from
        // Party_Master, Zone_Master and Staff_Master.
        String query = "Select  (select Party_name from Party_Master where Pk_PartyID=party_id) as Party_Name" +
                ",party_id,srno,pk_pid,substr(date_time,1,10) as date_time,city,area,party_list,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name, (SELECT Name FROM Staff_Master WHERE Pk_PID = Approved_By) AS Name,Entry_Date_Time,Approved_Comment,isApproved,isMine,Sync " +
                "from Route_Plan order by date_time,pk_pid";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;

    }


    public Cursor getAllRoutePlanDetailsByDate(String formDate) {

        // Same columns as getAllRoutePlanDetails plus route_id, limited to rows whose first 10
        // characters of date_time equal formDate.
        String query = "Select route_id, (select Party_name from Party_Master where Pk_PartyID=party_id) as Party_Name" +
                ",party_id,srno,pk_pid,substr(date_time,1,10) as date_time,city,area,party_list,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name, (SELECT Name FROM Staff_Master WHERE Pk_PID = Approved_By) AS Name,Entry_Date_Time,Approved_Comment,isApproved,isMine,Sync " +
                "from Route_Plan where substr(date_time,1,10) = ? order by date_time,pk_pid";
        Cursor c = myDataBase.rawQuery(query, new String[]{formDate});
        return c;

    }


    /** One route plan as Add_Route_Plan's edit mode reads it. */
    public Cursor getSendRoutePlanById(int id) {
        return myDataBase.rawQuery("SELECT date_time AS Date, City, Area, Party_List AS Party_Name FROM Send_Route_Plan WHERE Pk_PID = ?",
                new String[]{String.valueOf(id)});
    }

    public Cursor getSendRoutePlanDetails() {

        // Plans sent from this device, newest date first, with the route and staff ids turned into
        // names.
        String query = "Select Pk_PID" +
                ",(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name," +
                "(SELECT Name FROM Staff_Master WHERE Pk_PID = Fk_Staff_ID) AS StaffName" +
                ",date_time,City,Area,Party_List,Entry_Date_Time,Sync" +

                " from Send_Route_Plan order by date_time DESC";
        Cursor c = myDataBase.rawQuery(query, null);
        return c;

    }


    public Cursor getAllComplalinsDetails(String Closed) {

        // Closed is bound as text; the counters in this class use 0 for open and Closed_By rows
        // use 1. Only type 'C' rows with Complain_Reverse = 0 are listed, oldest entry first.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID,HandOver_To,Zone_ID, date_time,Payment_Rec," +
                "Complain_Detail,Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0 AND Complain_Type = 'C' order by Entry_Date_Time ASC";

        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }


    public Cursor getAllComplalins(String Closed) {

        // Same as getAllComplalinsDetails without the Complain_Type filter, so rows of every type
        // appear, including 'C', 'I' and 'F'.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID,HandOver_To,Zone_ID, date_time,Payment_Rec," +
                "Complain_Detail,Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0  order by Entry_Date_Time ASC";

        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }


    public void deleteComplains(String pk_id) {
        // Keeps only the listed complaints: every row whose Pk_PID is not in pk_id is removed. For
        // example, "4,7" leaves rows 4 and 7. An empty string gives not in (), which is true for
        // every row, so the table is emptied.
        String deleteDataQuery = "delete from Complain_Master where Pk_PID not in ( " + pk_id + " )";
        myDataBase.execSQL(deleteDataQuery);
    }


    public Cursor getAllDelivery(String del_status) {
        // The value "2" selects both status 2 and status 3 and also orders by pk_id. Any other
        // value is bound and matched on its own.
        String query = "";
        String[] args = null;
        if (del_status.equals("2"))
            query = "select * From delivery_main where del_status=2 OR del_status=3 order by del_date, del_priority, pk_id ASC";
        else {
            query = "select *  From delivery_main where del_status=? order by del_date, del_priority ASC";
            args = new String[]{del_status};
        }

        Cursor c = myDataBase.rawQuery(query, args);
        return c;
    }


    /**
     * Returns sub_det_json of one delivery as stored text. The row must exist, because getString
     * is called right after moveToFirst with no check.
     */
    public String getSubJson(String pk_id) {
        String sub_det_json = "";
        String query = "select sub_det_json From delivery_main where pk_id=?";

        Cursor c = myDataBase.rawQuery(query, new String[]{pk_id});
        c.moveToFirst();
        sub_det_json = (c.getString(0));

        return sub_det_json;
    }


    public Cursor getAllInquiryDetails(String Closed) {
        // Open or closed inquiries (type 'I', not reversed), ordered by date_time rather than by
        // entry time.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID, date_time,Payment_Rec,Complain_Detail" +
                ",Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address,Zone_Name, " +
                "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time " +
                "From Complain_Master where Closed = ? AND Complain_Reverse = 0 AND Complain_Type = 'I'" +
                " order by date_time ASC";
        Cursor c = myDataBase.rawQuery(query, new String[]{Closed});
        return c;
    }

    /**
     * The three counts are added only to decide whether to build the text. For example, 2
     * complaints, 1 follow-up and 0 inquiries give "Pending Complains - 2, Followups - 1, Inquiry
     * - 0", while three zeros give an empty string.
     */
    public String getNoofComplainFollowUpstr() {
        int comapltint = getAllnoofComplain();
        int followUpint = getAllNoofFollowUp();
        int inquiryint = getAllnoofInquiry();
        int allcount = comapltint + followUpint + inquiryint;
        String str = "";
        if (allcount > 0) {
            str = "Pending Complains - " + comapltint + ", Followups - " + followUpint + ", Inquiry - " + inquiryint;
        }
        return str;
    }


    public int getAllnoofComplain() {

        // Counts open, unreversed type 'C' complaints by fetching their ids and reading the
        // cursor's row count.
        String query = "select  Pk_PID From Complain_Master where Closed =0 AND Complain_Reverse = 0 AND Complain_Type = 'C'";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    /**
     * This no-argument overload returns the number of delivery rows, while getAllDelivery(String)
     * returns a cursor.
     */
    public int getAllDelivery() {

        String query = "select  * From delivery_main";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    /**
     * Every delivery row with no filter or order, as a cursor for the caller to close.
     */
    public Cursor getAllDelivery1() {
        String query = "select  * From delivery_main";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;
    }

    public int getAllnoofInquiry() {

        // Same count as getAllnoofComplain for open inquiries of type 'I'.
        String query = "select  Pk_PID From Complain_Master where Closed =0 AND Complain_Reverse = 0 AND Complain_Type = 'I'";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    public int getAllNoofFollowUp() {

        Calendar c = Calendar.getInstance();
        // A follow-up counts as due when its date is on or before the date Utils.GetNextDate
        // returns for today. Calendar.MONTH is zero-based and is passed as is.
        String nextDate = Utils.GetNextDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The comparison is on text, so it orders correctly only when both dates share the same
        // year-first layout.
        String query = "select  Pk_PID From Complain_Master Where Complain_Type = 'F' and Closed =0 and substr(date_time,1,10) <= ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{nextDate});
        return cursor.getCount();
    }

    public Cursor getAllFollowUpsDetails(String nextDate, String closed) {

        // closed is bound first and nextDate second, matching the order of the two ? marks.
        // Results are oldest first.
        String query = "select  Pk_PID,Party_Name,Fk_Party_ID, date_time,Payment_Rec,Complain_Detail,"
                + "Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address, Zone_Name, "
                + "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time From Complain_Master Where "
                + "Complain_Type = 'F' and Closed = ?"
                + " and substr(date_time,1,10) <= ?"
                + " order by date_time ASC";
        // This second query only feeds the log with the total number of follow-ups; its cursor is
        // not returned.
        String query2 = "select * from Complain_Master Where Complain_Type = 'F'";
        Cursor cur = myDataBase.rawQuery(query2, null);
        Log.e("Cursor count", cur.getCount() + "");
        Cursor cursor = myDataBase.rawQuery(query, new String[]{closed, nextDate});
        return cursor;
    }

    public Cursor getPendingCollection(int zoneid) {

        // Parties that still have Pay_Received_Amt above 0, with their firm name from HelpSub.
        String query = "select Pk_PartyID as Party_ID, Party_Name,Pay_Received_Amt,Pay_Received_Detail, "
                + "(select HName From HelpSub where SHelpID = Firm_ID) as Firm_Name,City "
                + "From Party_Master where Pay_Received_Amt > 0 ";
        // zoneid 0 leaves out the zone filter, so parties of every zone are listed.
        if (zoneid != 0) {
            query = query + " and Zone_Id = " + zoneid;
        }
        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;
    }

    public Cursor getDateWiseExpenses(String fromDate, String toDate) {
        // One row per day in the range with the sum of that day's Expense_Amt. Tour_Detail is the
        // start_detail of a tour that started the same day. The bounds are compared as text with
        // the first 10 characters, so they must use the stored layout.
        String query = " select substr(Exp_Date,1,10) as Exp_Date, sum(Expense_Amt) as Expense_Amt,Exp_Date, "
                + "( select start_detail from Tour_Master where substr(Start_date_time,1,10) = substr(Exp_Date,1,10) ) as Tour_Detail  "
                + "From Expense_Master  "
                + "where substr(Exp_Date,1,10) between ? and ? "
                + "group by substr(Exp_Date,1,10);";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});
        return cursor;
    }

    public Cursor getDetailExpensesReport(String fromDate, String toDate) {
        // Every expense in the range with type and project names; the bounds apply to the first 10
        // characters of Exp_Date.
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt,"
                + "Detail,Exp_Date,Photo,Lat,Long,"
                + "(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Sync,Address"
                + " FROM Expense_Master"
                + " where substr(Exp_Date,1,10) between ? and ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});

        return cursor;

    }

    public Cursor getDetailExpensesReportByType(String fromDate, String toDate,
                                                String TypeId) {
        // Same as getDetailExpensesReport for one expense type. TypeId is bound first, then the
        // two bounds, in the order of the ? marks.
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt,"
                + "Detail,Exp_Date,Photo,Lat,Long,"
                + "(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Sync,Address"
                + " FROM Expense_Master"
                + " where Fk_Expense_ID = ?"
                + " and substr(Exp_Date,1,10) between ? and ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{TypeId, fromDate, toDate});

        return cursor;

    }

    public Cursor getTypeWiseExpenses(String fromDate, String toDate) {
        // Totals per expense type in the range, ordered by the type's HelpSub name. Types whose
        // name is missing sort first, since their name is NULL.
        String query = "select Fk_Expense_ID, (select HName From HelpSub where SHelpID = Fk_Expense_ID) as Expense_Type, "
                + "sum(Expense_Amt) as Tot_Exp "
                + "From Expense_Master "
                + "where substr(Exp_Date,1,10) between ? and ? "
                + "group by Fk_Expense_ID order by Expense_Type";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});
        return cursor;
    }

    public boolean isInteger(String str) {
        // True only when Integer.parseInt accepts the text. For example, "42" and "-5" pass, while
        // "4.2", "", null and "99999999999" (beyond int range) do not.
        if (str == null || str.isEmpty())
            return false;

        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public Cursor getPartyListByName(String partyName) {

        // Matches the name as a substring, or the party id when the text is a number
        String query = "select Pk_PartyID as Party_ID,Sr_No, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "Zone_Id,Lat,Long,Party_Type,AnniversaryDate,BirthDate," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone ," +
                "Address " +
                "From Party_Master where " +
                "Party_Name like ? "
                + "or "
                + "Pk_PartyID= "
                + (isInteger(partyName) ? partyName : "0") +
                " Order by Party_Name";

        // Only the LIKE pattern is bound. The id part is spliced only after isInteger accepts the
        // text, and otherwise becomes 0. For example, "123" finds names containing 123 plus party
        // 123, while "abc" finds names containing abc plus any party whose id is 0.
        Cursor cursor = myDataBase.rawQuery(query, new String[]{"%" + partyName + "%"});

        return cursor;

    }

    public Cursor getPartyListByMobile(String partyMobileNumber) {
        // The same %text% pattern is bound four times, once per phone column, so a party matches
        // when any of its four numbers contains the digits typed.
        String pattern = "%" + partyMobileNumber + "%";
        String query = "select Pk_PartyID as Party_ID,Sr_No, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "Zone_Id,Lat,Long,Party_Type,AnniversaryDate,BirthDate," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone ," +
                "Address " +
                "From Party_Master where " +
                "(Ph_No1 like ? " + "or "
                + "Ph_No2 like ?  or " + "Ph_No3 like ? or" + " Ph_No4 like ?"
                + ") Order by Party_Name";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{pattern, pattern, pattern, pattern});

        return cursor;
    }

    public Cursor getPartyListByAddress(String address) {
        // Parties whose Address contains the text anywhere, sorted by name. The pattern is bound,
        // so quotes in the text need no escaping.
        String query = "select Pk_PartyID as Party_ID,Sr_No, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2,Address, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "Zone_Id,Lat,Long,Party_Type,AnniversaryDate,BirthDate," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone " +
                " From Party_Master where Address like ?"
                + " Order by Party_Name";

        Cursor cursor = myDataBase.rawQuery(query, new String[]{"%" + address + "%"});

        return cursor;

    }

    public Cursor getPartyListForBDateNew(int month) {

        String curMonth;

        // month is expected as 1 to 12, calendar style; for example 3 becomes "03" and 11 stays
        // "11".
        String date = "" + month;

        // strftime('%m', ...) yields a two-digit month
        if (date.length() == 1) {
            curMonth = "0" + month;
        } else
            curMonth = "" + month;

        // Two SELECTs joined by UNION ALL: birthdays falling in curMonth and anniversaries falling
        // in curMonth, each labelled in occasion. A party with both in the same month appears
        // twice. Each branch skips the fixed date the query excludes. The outer ORDER BY uses
        // characters 9-10 of spdate, the day in a yyyy-MM-dd value, so the list runs by day of the
        // month.
        String query = "select * from ( "
                + "select 'Birth Day' as occasion, BirthDate as spdate,Pk_PartyID as Party_ID, Party_Name,"
                + " Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + " Lat,Long,(select Hname from Helpsub where shelpid = Party_Type) as party_type,"
                + " Address, Area, City,"
                + " (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone"
                + " From Party_Master where strftime('%m', BirthDate)= '"
                + curMonth
                + "' and BirthDate <> '1900-01-01'"
                + " UNION all "
                + " select 'Anniversary Date' as occasion, AnniversaryDate  as spdate,Pk_PartyID as Party_ID, Party_Name,"
                + " Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + " Lat,Long,(select Hname from Helpsub where shelpid = Party_Type) as party_type,"
                + " Address, Area, City,"
                + " (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone"
                + " From Party_Master where strftime('%m', AnniversaryDate)= '"
                + curMonth
                + "' and AnniversaryDate <> '1900-01-01'" + ") order by substr(spdate,9,2)";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    public Cursor getPartyListForBDate(String curDate) {
        String query = "select Pk_PartyID as Party_ID,Sr_No, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "Zone_Id,Lat,Long,Party_Type,AnniversaryDate,BirthDate," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone " +
                " From Party_Master ";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    public Cursor getTodaysPartyList(int id, String curDate) {
        // Parties named by any Route_Plan row whose date_time starts with curDate. IN only tests
        // membership, so a party planned twice that day is listed once.
        String query = "select Pk_PartyID as Party_ID, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + "Zone_Id,Lat,Long,Party_Type, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone ,Address From Party_Master "
                + "where "
                + "Pk_PartyID in    "
                + "(    "
                + "select party_id FROM Route_Plan where  substr(date_time,1,10) = ?)";

        Cursor cursor = myDataBase.rawQuery(query, new String[]{curDate});
        return cursor;
    }

    public Cursor getPartyListByZone(int zoneId) {

        // Filters on Zone_Id, spliced as a number, and sorts by party name.
        String query = "select Pk_PartyID as Party_ID, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + "Zone_Id,Lat,Long,Party_Type, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone ,Address "
                + " From Party_Master where Zone_Id ="
                + zoneId
                + " Order by Party_Name";

        // Zone 0 lists parties of all zones
        if (zoneId == 0) {
            query = "select Pk_PartyID as Party_ID, Party_Name,"
                    + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                    + "Zone_Id,Lat,Long,Party_Type, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone ,Address"
                    + "  From Party_Master Order by Party_Name";
        }

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;
    }

    public Cursor getPartyListByPartyType(int partyTypeId) {
        // Parties of one type, with Party_Type spliced as a number and the list sorted by name.
        String query = "select Pk_PartyID as Party_ID, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + "Zone_Id,Lat,Long,Party_Type, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone ,Address "
                + " From Party_Master where Party_Type ="
                + partyTypeId
                + " Order by Party_Name";

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;

    }

    public String getPartynames(String partyID) {

        String query = "select Pk_PartyID as Party_ID, Party_Type,Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,"
                + "Zone_Id,Lat,Long, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone   From Party_Master where Party_ID = ?";

        // Returns the text of the second selected column, Party_Type, from the first matching row,
        // or the string "0" when no party matches.
        Cursor cursor = myDataBase.rawQuery(query, new String[]{partyID});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String partyName = cursor.getString(1).toString();

            return "" + partyName;

        } else {
            return "0";
        }

    }

    public Cursor getPartyDetails(int partyID) {
        // One party with ids turned into names: service and marketing staff from Staff_Master;
        // firm, status, type and last visit status from HelpSub; zone from Zone_Master. partyID is
        // spliced as a number.
        String query = "SELECT Party_Name,address,area,city,pay_received_detail,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2,Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "pay_received_amt,party_type,"
                + "(select name from Staff_Master where pk_pid = service_staff_id) as Service_staff,"
                + "(select name from Staff_Master where pk_pid = marketing_staff_id) as marketing_staff,"
                + "(select hname from helpsub where shelpid = firm_id) as firm_name,"
                + "Lat,Long, (SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone,(select hname from helpsub where shelpid = Party_Status_ID) as Party_Status,"
                + "(select hname from helpsub where shelpid = party_type) as party_type_name,"
                + "(select hname from helpsub where shelpid = Last_Visit_Party_Status_ID) as Last_Party_Status,Email_ID,Website,GstNo,"
                + "Extra1,Extra2,Extra3,Extra4,Extra5,Zone_ID,Desig1,Desig2,Desig3,Desig4,DecisionMaker"
                + " FROM Party_master where pk_Partyid = " + partyID;

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;
    }

    public Cursor getRecPayDetails() {

        // Party id 0 means the party name was typed in on the payment itself
        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party,Pay_hand_over,Lat,Long,Address,Photo, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master";

        // The trailing * repeats every column of Rec_payment_master after the computed ones, so
        // names such as Pay_hand_over, Lat, Long, Address and Photo occur twice in each row.
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    public Cursor getRecPayDetails(String date) {

        // Same party fallback as getRecPayDetails for one day, with the day compared to the first
        // 10 characters of Rec_Date.
        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where substr(Rec_Date,1,10) = ?";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, new String[]{date});
        return c;

    }

    public Cursor getRecNotPayDetails() {
        // Payments not yet handed over (Pay_hand_over = 0); getRecAndPayDetails returns the ones
        // with 1.
        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where Pay_hand_over = 0";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    public Cursor getOrderSubDetails(int MainID) {

        // Lines of one order with item name and code. The unit name goes item, then its uom id,
        // then the HelpSub name, through two nested look-ups.
        String query = " SELECT pk_pid as pk_id ,main_id,item_id,qty,rate,total,desc_sub, "
                + " (select item_name From item_master where pk_pid = item_id) as Item_Name, "
                + " (select item_code From item_master where pk_pid = item_id) as Item_Code, "
                + " (select HName From HelpSub where SHelpID = "
                + "(select uom From item_master where pk_pid = item_id)) as uom, ";

        query += " extra1,extra2,extra3 ";

        // main_id is compared with a quoted number. SQLite converts it when the column has numeric
        // affinity, so for example 12 matches main_id 12.
        query += " FROM order_sub where main_id = '" + MainID + "' ";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    public Cursor getStockSubDetails(int MainID) {

        // Same line query for stock entries. The key is not renamed here, so it comes back as
        // pk_pid rather than pk_id.
        String query = " SELECT pk_pid,main_id,item_id,qty,desc_sub, "
                + " (select item_name From item_master where pk_pid = item_id) as Item_Name, "
                + " (select item_code From item_master where pk_pid = item_id) as Item_Code, "
                + " (select HName From HelpSub where SHelpID = "
                + "(select uom From item_master where pk_pid = item_id)) as uom, ";

        query += " extra1,extra2,extra3 ";

        query += " FROM stock_sub where main_id = '" + MainID + "' ";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    public Cursor getMaterialSubDetails(int MainID) {

        // Same line query for material entries, with the key renamed to pk_id like the order
        // lines.
        String query = " select pk_pid as pk_id ,main_id,item_id,qty,desc_sub, "
                + "(select item_name From item_master where pk_pid = item_id) as Item_Name, "
                + " (select item_code From item_master where pk_pid = item_id) as Item_Code, "
                + " (select HName From HelpSub where SHelpID = "
                + "(select uom From item_master where pk_pid = item_id)) as uom, ";

        query += " extra1,extra2,extra3 ";

        query += " FROM mat_man_sub where main_id = '" + MainID + "' ";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    public Cursor getRecAndPayDetails() {

        // Payments already handed over (Pay_hand_over = 1), with the party name fallback and the
        // firm name.
        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where Pay_hand_over = 1";

        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    public boolean deletePayment(int id) {
        // Returns true when at least one row was deleted, and false when no payment has this id.
        return myDataBase.delete("Rec_Payment_Master", "pk_pid ='" + id + "'",
                null) > 0;

    }

    public Cursor getRecPayDetailsById(int id) {
        // One payment with all its columns; the id is compared as quoted text.
        String query = "Select * FROM Rec_Payment_Master where pk_pid = '" + id
                + "'";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;

    }

    /**
     * Shared insert for any table with Date, Title, Details, Title_BG_Color, Extra and Read
     * columns, such as the message and news tables. Returns the new rowid, or -1 on failure.
     */
    public long Save(String Date, String Title, String Details,
                     String Title_BG_Color, String Extra, String Table, int Read) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("Date", Date);
        contentValues.put("Title", Title);
        contentValues.put("Details", Details);
        contentValues.put("Title_BG_Color", Title_BG_Color);
        contentValues.put("Extra", Extra);
        contentValues.put("Read", Read);

        return myDataBase.insert(Table, null, contentValues);

    }

    public long UpdateData(String Date, String Title, String Details,
                           String Title_BG_Color, String Extra, String Table, int id, int Read) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("Date", Date);
        contentValues.put("Title", Title);
        contentValues.put("Details", Details);
        contentValues.put("Title_BG_Color", Title_BG_Color);
        contentValues.put("Extra", Extra);
        contentValues.put("Read", Read);

        // Replaces all six columns of the row whose Pk_PID equals id and returns how many rows
        // changed, 0 or 1.
        String where = "Pk_PID =" + id;

        return myDataBase.update(Table, contentValues, where, null);

    }

    /**
     * Stores ReorderID in Sr_No of the party; get_visit_analysis sorts parties by that column
     * first.
     */
    public void updateReOrder(String partyID, String ReorderID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Sr_No", ReorderID);

        String where = "Pk_PartyID = ?";

        myDataBase.update("Party_Master", contentValues, where, new String[]{partyID});

    }

    /**
     * Moves one party to another zone. Both values are bound, so they can be given as text.
     */
    public void updateZone(String partyID, String ZoneID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Zone_Id", ZoneID);

        String where = "Pk_PartyID = ?";

        myDataBase.update("Party_Master", contentValues, where, new String[]{partyID});

    }

    public Cursor getData(String Table, int Read, int Type) {

        String query;

        // Message and news tables also carry the name of the staff who entered them
        if (Table.equalsIgnoreCase("Com_Msg") || Table.equalsIgnoreCase("Com_News") || Table.equalsIgnoreCase("Send_Msg") || Table.equalsIgnoreCase("Send_News")) {
            query = "Select *  ,(SELECT Name FROM Staff_Master WHERE Pk_PID = Entry_By) AS Name";
        } else {
            query = "Select * ";
        }

        // For example, ("Com_Msg", 0, 1) selects every column plus the entering staff's Name from
        // Com_Msg where Read = 0, newest first. A Type other than 1 ignores Read and returns every
        // row.
        query += " from " + Table;

        // Type 1 filters by read state
        if (Type == 1) {
            query += " where Read = " + Read;
        }

        query += " order by Date DESC";

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;

    }

    public Cursor getDataByID(String Table, int PK_ID) {

        // One row by pk_pid. The table name is spliced, and the ORDER BY has no effect on a single
        // row.
        String query = "Select * from " + Table + " where pk_pid = " + PK_ID + " order by Date DESC";

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;

    }

    public boolean DeleteCommonDataBySingleId(String Table, int id) {
        // Deletes by quoted pk_pid and returns true when a row was removed.
        return myDataBase.delete(Table, "pk_pid ='" + id + "'", null) > 0;
    }

    public Cursor getAllMySales() {

        // Com_amt is the commission rounded to a whole number. For example, Amt 2450 at Comsn_Per
        // 2.5 gives 61.25, which rounds to 61.
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Lat,Long,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales order by Date ASC";
        Cursor cursor_Sales_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Sales_List;

    }

    public Cursor getSalesById(int id) {
        // One sale with the same computed commission as getAllMySales, plus Phone_No.
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Comsn_Per,Phone_No,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Pk_PID = " + id + " order by Date ASC";
        Cursor cursor_Sales_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Sales_List;

    }

    public Cursor getAllMyApplyLeave() {
        // Every leave application, oldest first, with the leave type name from HelpSub.
        String sel_Query = "Select Pk_PID,Leave_Type,Date,(select HName From HelpSub where SHelpID = Leave_Type) as Leave_Type1, Reason,isApproved,Approved_By,Approved_Comment,From_Date,Extra,Sync,Days,Entry_Date_Time from Leave_Master order by Date ASC";
        Cursor cursor_Leave_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Leave_List;
    }

    public Cursor getLeaveById(int id) {
        // One leave by Pk_PID. The built SQL is printed to standard output before it runs.
        String sel_Query = "Select Pk_PID,Leave_Type,Date,(select HName From HelpSub where SHelpID = Leave_Type) as Leave_Type1, Reason,isApproved,Approved_By,Approved_Comment,From_Date,Extra,Sync,Days,Entry_Date_Time from Leave_Master where Pk_PID = " + id + " order by Date";
        System.out.println("selectQuery ====>" + sel_Query);
        Cursor cursor_Leave_List = myDataBase.rawQuery(sel_Query, null);
        return cursor_Leave_List;
    }

    public Cursor getDateWiseVisitReport(String from, String to) {
        // One row per day in the range with its number of visits. The bounds compare as text with
        // the first 10 characters of in_date_time.
        String sel_Query = "select substr(in_date_time,1,10) as Date, Count(*) as NofVisit from Entry_Master "
                + " where substr(in_date_time,1,10) between ? and ? group by " + "substr(in_date_time,1,10)";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getZoneWiseVisitReport() {
        // Visit counts per zone over all time, with no date filter.
        String sel_Query = "select Zone_ID,(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone, Count(*) as NofVisit"
                + " from Entry_Master group by Zone_ID";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, null);
        return cursor_visit;
    }

    public Cursor getTourReport(String from, String to) {
        // workingType codes 1 to 6 become text labels, and any other value gives NULL. distance is
        // end_meter minus start_meter; for example, 1250 and 1180 give 70. visit_route_km joins
        // to_destination and fix_km with a dash.
        String sel_Query = "select substr(Start_date_time,1,10) as Date,Start_Detail as Detail,workingDay,"
                + "(case when workingType = 1 then \"Full Day\" when workingType = 2 then \"Half Day\"when workingType = 3 then \"Quarter Day\"when workingType = 4 then \"Week Off\"when workingType = 5 then \"Holiday\"when workingType = 6 then \"On Leave\" end) as workingType,(SELECT (to_destination ||'-'|| fix_km) from tour_route_km where pk_id = visit_route_id) as visit_route_km,(Select ZoneName from Zone_Master where PkID = route_id) as Route_name,(Select HName from HelpSub where SHelpID = da_type) as da_type,end_meter,start_meter,"
                + "End_Extra,Start_Extra,End_Detail,End_date_time, (end_meter - start_meter ) as distance,start_meter, end_meter, (select HName from HelpSub where SHelpID = da_type) as DaType"
                + " from Tour_master where substr(Start_date_time,1,10) between ? " + "and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDetailTourReport(String from, String to) {
        // Here the range is compared with the full Start_date_time, not just its date part. The
        // upper bound therefore has to reach past the last day's times to include that day.
        String sel_query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,end_detail,End_date_time,Start_Lat,Start_Extra,End_Extra,(end_meter - start_meter ) as distance,end_meter,"
                + "start_meter, Start_Log,End_Lat,End_Log,Photo,start_photo, (select HName from HelpSub where SHelpID = da_type) as DaType from Tour_Master where Start_date_time between ?"
                + " and ?";

        return myDataBase.rawQuery(sel_query, new String[]{from, to});
    }

    public Cursor getTourByID(int pid) {
        // One tour with its route name; the id is spliced as a number.
        String sel_query = "Select Pk_Pid,Start_Syn,End_Syn,Start_date_time,start_detail,end_detail,End_date_time,Start_Lat,Start_Log,End_Lat,End_Log,Photo,start_meter,end_meter,"
                + "Start_Extra,End_Extra,vehicleType,(SELECT ZoneName FROM Zone_Master WHERE PkID = route_id) AS Route_Name from Tour_Master where Pk_Pid = " + pid;

        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getTourPhotoByID(int pid) {
        // Both tour photos under the generic names photo1 and photo2, the same shape that
        // getExpensePhotoByID and getVisitPhotoByID return, so one reader can handle all three.
        String sel_query = "Select Pk_Pid as pkid,start_photo as photo1, Photo as photo2 from Tour_Master where Pk_Pid = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public String getTourStartPhotoByID(int pid) {
        // Reads start_photo of one tour. The tour must exist, because the cursor is read right
        // after moveToFirst without a check.
        String sel_query = "Select start_photo  from Tour_Master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("start_photo"));
    }

    public String getTourEndPhotoByID(int pid) {
        // Reads the end photo, stored in Photo. The same rule applies: the row must exist.
        String sel_query = "Select Photo  from Tour_Master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Photo"));
    }

    public String getVisitPhotoOnlyByID(int pid) {
        // Reads the photo of one visit from entry_master. The row must exist.
        String sel_query = "Select Photo from entry_master where Pk_Pid = " + pid;
        Cursor c = myDataBase.rawQuery(sel_query, null);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("Photo"));
    }

    public Cursor getExpensePhotoByID(int pid) {
        // photo2 is an empty string here because an expense has a single photo.
        String sel_query = "Select Pk_PID as pkid,photo as photo1, '' as photo2 from Expense_Master where Pk_PID = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getVisitPhotoByID(int pid) {
        // A visit has one photo, so photo2 is empty as well.
        String sel_query = "Select Pk_Pid as pkid, Photo as photo1, '' as photo2 from entry_master where Pk_Pid = " + pid;
        return myDataBase.rawQuery(sel_query, null);
    }

    public Cursor getDetailVisitReport(String from, String to) {
        // FollowUp_Date is shown only when Followup_Date_Req is 1, and is empty otherwise.
        // Service_To_Person is selected twice under the alias Person. The range applies to the
        // full in_date_time.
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

    public Cursor getDetailVisitReport(String from, String to, int zoneId) {
        // Same report limited to one zone, with zoneId spliced in after the two bound bounds.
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
        // Party falls back to the typed name when party_id is 0. Com_amt is Rec_Amt times
        // Comsn_Per over 100, rounded; for example, 5000 at 1.5 gives 75.
        String sel_Query = "select (case when party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = party_id) end) as Party, Rec_Date,Rec_Amt,Comsn_Per,CAST(Round((Rec_Amt*Comsn_Per/100),0) as integer) as Com_amt,Photo from Rec_Payment_Master"
                + " where substr(Rec_Date,1,10) between ? and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDetailCollectionReport(String from, String to) {
        // Same figures as getCollectionReport plus firm name and every raw column through the
        // trailing *.
        String sel_Query = "SELECT (case when party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = party_id) end) as Party, Pay_hand_over as Pay_hand_over,Lat,Long,Rec_Amt,Comsn_Per,CAST(Round((Rec_Amt*Comsn_Per/100),0) as integer) as Com_amt,Photo, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master "
                + " where substr(Rec_Date,1,10) between ? and ?";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getLeaveReport(String from, String to) {
        // Approved leaves only, grouped by type. Times counts the applications and Days sums their
        // lengths; Date comes from one row of each group.
        String sel_Query = "select (select hname from helpsub where shelpid = Leave_type) as Leave_type, Count(*) as Times, Sum(days) as Days ,Date from Leave_master where isapproved = 1 AND Date between ? and ?"
                + " group by Leave_type";
        Cursor cursor_visit = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_visit;
    }

    public Cursor getDateWiseSalesReport(String from, String to) {
        // Sales totals per day. Note that the range is matched against the full Date column while
        // the grouping uses its first 10 characters.
        String sel_Query = "select substr(date,1,10) as Date, sum(amt) as Tot_Sales from My_sales where Date between ? and ?"
                + " Group by substr(date,1,10) order by Date ASC";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getSalesTypewiseReport(String from, String to) {
        // Sales totals per sales type name over the range.
        String sel_Query = "select (select hname from helpsub where shelpid = Sales_type) as Sales_type, sum(amt) as Tot_Sales from My_sales where Date between ? and ?"
                + " group by Sales_type";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getSalesCommReport(String from, String to) {
        // Each sale with party name fallback on Fk_Party_id, and a commission computed as in
        // getAllMySales.
        String sel_Query = "select (case when Fk_Party_id = 0 then Party_name else (SELECT Party_name FROM party_master where pk_partyid = Fk_Party_id) end) as Party,Date,Amt,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Date between ? and ?"
                + " order by Date ASC";
        Cursor cur = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cur;
    }

    public Cursor getDetailSalesReport(String from, String to) {
        // Sales in the range with the same columns as getAllMySales.
        String sel_Query = "Select Pk_PID,Sales_Type,Party_Name,Date,(select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1, Details,Extra,Amt,Sync,Lat,Long,Comsn_Per,CAST(Round((Amt*Comsn_Per/100),0) as integer) as Com_amt,Address from My_Sales where Date between ? and ?"
                + " order by Date ASC";
        Cursor cursor_Sales = myDataBase.rawQuery(sel_Query, new String[]{from, to});
        return cursor_Sales;
    }

    public Cursor getDetailWorkProgReport(String from, String to) {
        // Work progress entries in the range, oldest first, with the project name from HelpSub.
        String sel_Query = "SELECT Pk_PID, (SELECT HName FROM HelpSub WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long,Photo,Comment,Address,Sync FROM Work_Prog "
                + "where date_time between ? and ? order by date_time ASC";
        return myDataBase.rawQuery(sel_Query, new String[]{from, to});
    }

    public Cursor getSmsTempLates() {
        // All SMS templates with no order.
        String sel_Query = "Select * from Sms_Template";
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getSmsTempLatesById(int id) {
        // One SMS template by Pk_Pid.
        String sel_Query = "Select * from Sms_Template where Pk_Pid = " + id;
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getProsClientById(int id) {
        // One prospective client with all columns.
        String sel_Query = "Select * from Prospective_Clients where Pk_PID = " + id;
        Cursor cur = myDataBase.rawQuery(sel_Query, null);
        return cur;
    }

    public Cursor getChangeReqData() {
        // Change requests, oldest first, with the party name looked up from Party_ID.
        String selectQuery = "select (SELECT Party_name FROM party_master where pk_partyid = Party_ID) as Party,Pk_PID,Change,Req_Date,Sync,Old_Value,New_Value from Change_Request"
                + " order by Req_Date ASC";
        return myDataBase.rawQuery(selectQuery, null);
    }

    // notSyncTourId: "One" takes a single unsynced tour, "All" every unsynced tour, anything else a Pk_PID
    public Cursor Get_Tour_For_Insert(String db_name, String notSyncTourId) {
        // Collects tours whose start has not been sent (Start_Syn = 0). The caller's database name
        // is added as a db_name column, and both photo columns come back as empty strings.
        String selectQuery = "SELECT Pk_Pid,Fk_Staff_ID,Start_date_time,da_type,'' as start_photo,route_id, vehicleType, visit_route_id,  Start_Lat,Start_Log,Start_Detail,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,'' as Photo,start_meter,end_meter,workingType,workingDay,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,Extra_DD1,workingDayDetails,? as db_name";
        selectQuery += " FROM Tour_Master where Start_Syn = 0";
        String[] selectionArgs = new String[]{db_name};

        // Bound values must follow the order of the ? marks: db_name in the select list comes
        // before Pk_PID. For example, "17" gives the arguments {db_name, "17"}, while "All" keeps
        // only {db_name}.
        if (!notSyncTourId.equals("One")) {
            if (!notSyncTourId.equals("All")) {
                selectQuery += " and Pk_PID = ? ";
                selectionArgs = new String[]{db_name, notSyncTourId};
            }
        }
        // LIMIT 1 returns a single unsent tour, whichever SQLite reads first, since there is no
        // ORDER BY.
        if (notSyncTourId.equals("One")) {
            selectQuery += " LIMIT 1 ";
        }

        return myDataBase.rawQuery(selectQuery, selectionArgs);
    }

    public Cursor Get_Tour_ById(String TourId, String db_name) {
        // One tour by local Pk_Pid with its real photos. db_name is bound first and TourId second,
        // matching the ? order.
        String query = "SELECT Pk_Pid,Fk_Staff_ID,Start_date_time,da_type,start_photo,route_id, Start_Lat,Start_Log,Start_Detail,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,Photo,start_meter,end_meter,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,? as db_name";
        query += " FROM Tour_Master where Pk_Pid = ?";
        return myDataBase.rawQuery(query, new String[]{db_name, TourId});
    }

    public Cursor Get_Tour_For_Update(String db_name, String notUpdTourId) {
        // A tour is ready for its end update when Start_Syn is 1, Ser_Id is not 0, End_date_time
        // is not empty and End_Syn is still 0. Ser_ID is returned under the name Pk_PID and the
        // local key as Loc_pid.
        String selectQuery = "SELECT Ser_ID as Pk_PID,Fk_Staff_ID,Start_date_time,da_type,'' as start_photo,route_id,vehicleType, visit_route_id,  Start_Lat,Start_Log,Start_Detail,workingType,workingDay,"
                + " End_date_time,End_Lat,End_Log,End_Detail,Start_Extra,'' as Photo,start_meter,end_meter,Start_Address,End_Address,"
                + " End_Extra,Manual_Start_Time,Manual_End_Time,Extra_DD1,workingDayDetails,? as db_name " + ", Pk_PID as Loc_pid  ";
        selectQuery += " FROM Tour_Master where ";
        selectQuery += " End_Syn = 0 AND End_date_time !='' and Ser_Id != 0 and Start_Syn = 1";
        String[] selectionArgs = new String[]{db_name};

        // Same argument rule as Get_Tour_For_Insert: a specific id appends its own ? after
        // db_name, "All" adds nothing, and "One" adds LIMIT 1.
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
        // Unsent visits with db_name added. Only "One" changes the query, adding LIMIT 1; any
        // other value returns every unsent visit.
        String selectQuery = " select Pk_PID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID,Service_To_Person, "
                + "Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3,Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No, "
                + "Followup_Date_Req,Followup_Date,In_Manual,Out_Manual,Start_Extra,Manual_Start_Time,Manual_End_Time, "
                + "Gift_items "
                + " ,item_explain,no_sale_reason,feedback,In_Address,Out_Address,Extra_DD1,What_Next_Id,item_Explain_ids,item_intrested_ids,? as db_name";
        selectQuery += " From Entry_Master where Start_Syn = 0";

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
        // Each id gets its own ?, so no id text enters the SQL. For example, "4, 9,12" splits into
        // three parts that are trimmed to 4, 9 and 12, giving in (?,?,?) with the arguments
        // {db_name, 4, 9, 12}. Slot 0 holds db_name because its ? comes first. An empty string
        // still gives one placeholder, bound to an empty string.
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
        // A visit is ready for its end update once Start_Syn is 1, Out_date_time is not empty and
        // End_Syn is 0. Ser_ID comes back as ID, the local key as loc_pid, and Photo as an empty
        // string.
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

	//## Query for Entry_Master
	/** Query For Get Visit For Update  */
	public Cursor Get_Visits_For_Update_By_ID(int Pkid, String dbname) {

		// Same readiness test as Get_Visits_For_Update with Photo included. A visit that does not
		// meet the test gives an empty cursor even when the id exists.
		String selectQuery = "select Ser_ID as ID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID," +
				"Service_To_Person, Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3," +
				"Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No," +
				" Followup_Date_Req," +"Followup_Date," +	"In_Manual," +"Out_Manual,"+"Start_Extra," +"Manual_Start_Time," +"Manual_End_Time," +
				" Gift_items "+
				" ,item_explain,no_sale_reason,feedback,In_Address,Out_Address"+
				",? as db_name From Entry_Master where Start_Syn = 1 and Out_date_time !='' and End_Syn = 0";

		// Pkid is appended as a number after the readiness conditions, so only db_name is bound.
		selectQuery = selectQuery + " and Pk_PID = "+Pkid;
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Rec_Payment_Master
	/** Query For Get Collection For Insert */
	public Cursor Get_Collec_For_Insert(String dbname,int staffid ,String LimitType) {
		// staffid is written into the SQL as a constant Staff_ID column, so every row carries the
		// caller's staff id. Col_Rec_Syn = 0 selects payments not yet sent.
		String selectQuery = "select Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Lat,Long,Photo,Address,HandOverPhoto,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where Col_Rec_Syn = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";

		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Collection  By ID*/
	public Cursor Get_Collec_ById(String dbname, int staffid, int pkid) {
		// One payment by Pk_PID with the same constant Staff_ID and bound db_name, for resending a
		// single record.
		String selectQuery = "select Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Lat,Long,Photo,Address,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where Pk_PID = "+pkid;

		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Collection For Update */
	public Cursor Get_Collec_For_Update(String dbname,int staffid, String LimitType) {
		String selectQuery = "select  Ser_ID as Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Photo,Address,HandOverPhoto,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where ";
		// Rows with Col_Rec_Syn 1, Col_Paid_Syn 0 and Pay_Hand_Over 1, with Ser_ID returned as
		// Pk_PID. Delete_OldData code 05 only removes payments once both flags are 1.
		selectQuery = selectQuery + "Col_Rec_Syn = 1 and Col_Paid_Syn = 0 and Pay_Hand_Over = 1";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	//## Query for Expense_Master
	/** Query For Get Expense For Insert  */
	public Cursor Get_Exp_For_Insert(String dbname,String LimitType) {
		// Unsent expenses (Sync = 0) with db_name added; "One" limits the result to a single row.
		String selectQuery = "select Pk_PID,Fk_Staff_ID,Fk_Expense_ID,Proj_Id,Expense_Amt,Detail,Exp_Date,Extra,Photo,Lat,Long,Address,? as db_name From Expense_Master where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	//## Query for Survey_Transaction
	/** Query For Get Survey For Insert  */
	public Cursor Get_Survey_For_Insert(String dbname,String LimitType) {
		// Every column of unsent survey transactions plus db_name; "One" limits the result to a
		// single row.
		String selectQuery = "select *,? as db_name From Survey_Transaction where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}


	//## Query for Survey_Master
	/** Query For Get Survey Master For Insert  */
	public Cursor Get_SurveyMaster_For_Insert(String dbname,String LimitType) {
		// Same for survey masters created on the device.
		String selectQuery = "select *,? as db_name From Survey_Master where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Expense  By ID*/
	public Cursor Get_Exp_ById(String expid, String dbname) {
		// One expense by id. db_name and expid are bound in the order of the ? marks.
		String selectQuery = "select Pk_PID,Fk_Staff_ID,Fk_Expense_ID,Proj_Id,Expense_Amt,Detail,Exp_Date,Extra,Photo,Lat,Long,Address,? as db_name From Expense_Master where Pk_PID = ?";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname, expid});
	}

	//## Query for Site_Staff_Attendence_Entry
	/** Query For Get Site_Staff_Attendence For Insert  */
	public Cursor Get_Site_Attendence_For_Insert(String dbname,String LimitType) {
		// Unsent attendance entries with all the fields an upload row needs; "One" limits the
		// result to a single row.
		String selectQuery = "select pk_id,project_id,supervisor_id,site_staff_id,site_work_type,attendance_type,in_out,date_time,Lat,Long,Address,photo,work_detail,extra1,extra2,extra3,advance_paid,no_of_workers,? as db_name From Site_Staff_Attendence_Entry where sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}


	//## Query for My_Sales
	/** Query For Get Sales For Insert  */
	public Cursor Get_Sales_For_Insert(String dbname, int StaffId) {

		// Unsent sales with the caller's StaffId spliced in as a constant Staff_ID column.
		String selectQuery = "select Pk_PID,Date,Sales_Type,Amt,Comsn_Per,Details,? as db_name ,Party_Name,Phone_No,Zone_ID,Extra,Fk_Party_ID,Lat,Long,Address,"+StaffId+" as Staff_ID "+" From My_Sales where Sync = 0 ";
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Leave_Master
	/** Query For Get Leave For Insert  */
	public Cursor Get_Leave_For_Insert(String dbname, int StaffId) {

		// Unsent leaves with the staff id written in as Staff_ID, in the same way as the sales
		// query.
		String selectQuery = "select Pk_PID,Leave_Type,Reason,Date,From_Date,Days,Extra,? as db_name ,"+StaffId+" as Staff_ID ";
		selectQuery = selectQuery  + " From Leave_Master where sync = 0";
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Leave Approve Unapprove
	public Cursor Get_Leave_For_Update() {

		// Ser_Id of sent leaves whose isApproved is still 0.
		String selectQuery = "select Ser_Id From Leave_Master where Sync = 1 and isApproved = 0";
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		return cursor;
	}

	//## Query for Tables
	/** Query For Get Party Id */
	public Cursor Get_Old_PartyId() {

		// Returns the id of every party row. The next four methods do the same for HelpSub,
		// Zone_Master, Department_Master and Designation_Master.
		String selectQuery = "select Pk_PartyID From Party_Master";
		return myDataBase.rawQuery(selectQuery, null);
	}

	/** Query For Get Help Id */
	public Cursor Get_Old_HelpId() {

		String selectQuery = "select SHelpID From HelpSub";
		return myDataBase.rawQuery(selectQuery, null);
	}

	/** Query For Get Zone Id */
	public Cursor Get_Old_ZoneId() {

		String selectQuery = "select PkID From Zone_Master";
		return myDataBase.rawQuery(selectQuery, null);
	}

	/** Query For Get Department Id */
	public Cursor Get_Old_DeptId() {

		String selectQuery = "select ID From Department_Master";
		return myDataBase.rawQuery(selectQuery, null);
	}

	/** Query For Get Designation Id */
	public Cursor Get_Old_DesigId() {

		String selectQuery = "select ID From Designation_Master";
		return myDataBase.rawQuery(selectQuery, null);
	}

	/** Function for update the row with the given Ser_ID in the given table */
	public void UpdateLeaveById(String LeaveId ,int Id, ContentValues values) {
		// LeaveId is used as the table name, and the row whose Ser_ID equals Id receives the
		// values.
		String param = "Ser_ID =" + Id;
		myDataBase.update(LeaveId, values, param, null);
	}

	//# For Delete Data from Local DB

	/** Function for delete Sync =1 records from Table which are older then 'To Date' */
	public void Delete_OldData(String todate, String type) {
		// type is a set of two-digit codes found by substring search, so keep them separated, as
		// in "02,07". An unseparated "0207" would also contain "20". Each code removes rows of one
		// table whose date text compares at or before todate, and many codes only remove rows
		// whose sync or read flags are set.
		if(type.contains("01")){
			myDataBase.execSQL("Delete From Change_Request where Req_Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("02")){
			// Visits are removed only when both their start and end have been sent.
			myDataBase.execSQL("Delete from Entry_Master where In_date_time <= ? and Start_Syn = 1 and End_Syn = 1", new Object[]{todate});
		}
		if(type.contains("03")){
			myDataBase.execSQL("Delete from Expense_Master where Exp_Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("04")){
			myDataBase.execSQL("Delete from Leave_Master where Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("05")){
			// Payments need both Col_Rec_Syn and Col_Paid_Syn set before they are removed.
			myDataBase.execSQL("Delete from Rec_Payment_Master where Rec_Date <= ? and Col_Rec_Syn = 1 AND Col_Paid_Syn = 1", new Object[]{todate});
		}
		if(type.contains("06")){
			// Company messages are removed only once read, whatever their sync state.
			myDataBase.execSQL("Delete from Com_msg where Date <= ? and Read = 1 ", new Object[]{todate});
		}
		if(type.contains("07")){
			myDataBase.execSQL("Delete from Tour_Master where Start_date_time <= ? and Start_Syn = 1 and End_Syn = 1", new Object[]{todate});
		}
		if(type.contains("08")){
			myDataBase.execSQL("Delete From Send_Msg where Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("09")){
			myDataBase.execSQL("Delete From Send_News where Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("10")){
			// Codes 10, 12, 13 and 15 remove notes, work-to-do items, pending calls and complaints
			// by date alone, with no sync or read condition.
			myDataBase.execSQL("Delete From My_Notes where Date <= ?", new Object[]{todate});	
		}
		if(type.contains("11")){
			myDataBase.execSQL("Delete From My_sales where Date <= ? and Sync = 1", new Object[]{todate});	
		}
		if(type.contains("12")){
			myDataBase.execSQL("Delete From My_WorkToDo where Date <= ?", new Object[]{todate});	
		}
		if(type.contains("13")){
			myDataBase.execSQL("Delete From Pend_Call where Date <= ?", new Object[]{todate});	
		}
		
		if(type.contains("14")){//Com_News
			myDataBase.execSQL("Delete From Com_News where Date <= ? and Read = 1 ", new Object[]{todate});

		}
		if(type.contains("15")){//Complain_Master
			myDataBase.execSQL("Delete From Complain_Master where date_time <= ?", new Object[]{todate});	

		}
		if(type.contains("16")){//Send_Route_Plan
			myDataBase.execSQL("Delete From Send_Route_Plan where date_time <= ? and Sync = 1 ", new Object[]{todate});	

		}
		if(type.contains("17")){//Send_Complain
			myDataBase.execSQL("Delete From Send_Complain where date_time <= ? and Sync = 1 ", new Object[]{todate});	
		}
		if(type.contains("18")){//Work Prog 
			myDataBase.execSQL("Delete From Work_Prog where date_time <= ? and Sync = 1 ", new Object[]{todate});	
		}

		if(type.contains("19")){
			// With an empty todate, code 19 clears Location_Master completely instead of comparing
			// dates with an empty string.
			if(!"".equals(todate)){
				myDataBase.execSQL(" Delete From Location_Master where 1=1  and date_time <= ? ", new Object[]{todate});
			}else{
				myDataBase.execSQL(" Delete From Location_Master where 1=1 ");
			}
		}

		if(type.contains("20")){
			// Code 20 deletes one unsent location, the first the LIMIT 1 query returns. When none
			// is left, the method returns at once, and code 21 is not reached in that call either.
			Cursor cur=myDataBase.rawQuery("SELECT Pk_PID FROM Location_Master where Sync = 0 LIMIT 1", null);
			// no unsynced location left: stop here
			if(cur.getCount()<=0){
				return;
			}
			cur.moveToFirst();
			DeleteLocationById(cur.getInt(0));
		}


		if(type.contains("21")){
			myDataBase.execSQL(" Delete From Location_Master where Sync = 0 AND Pk_PID");
		}


	}

	/** Function for truncate all tables data*/
	public void TruncateAllTablesData() {
		// Empties each listed table with DELETE and keeps its schema. Tables not named here, such
		// as order_main, stock_main and item_master, keep their rows.
		myDataBase.execSQL("Delete From sim_hist");
		myDataBase.execSQL("Delete From loc_hist");
		myDataBase.execSQL("Delete From call_log");

		myDataBase.execSQL("Delete From User_Master");
		myDataBase.execSQL("Delete From Tour_Master");
		myDataBase.execSQL("Delete From Bulk_Sms");
		myDataBase.execSQL("Delete From Change_Request");

		myDataBase.execSQL("Delete From Com_msg");
		myDataBase.execSQL("Delete From Com_News");
		myDataBase.execSQL("Delete From Complain_master");
		myDataBase.execSQL("Delete From Entry_master");

		myDataBase.execSQL("Delete From Expense_Master");
		myDataBase.execSQL("Delete From HelpSub");
		myDataBase.execSQL("Delete From Leave_master");
		myDataBase.execSQL("Delete From My_Notes");

		myDataBase.execSQL("Delete From My_sales");
		myDataBase.execSQL("Delete From My_WorkToDo");
		myDataBase.execSQL("Delete From Party_Master");
		myDataBase.execSQL("Delete From Pend_Call");

		myDataBase.execSQL("Delete From Prospective_Clients");
		myDataBase.execSQL("Delete From Rec_Payment_Master");
		myDataBase.execSQL("Delete From Route_plan");
		myDataBase.execSQL("Delete From Sms_Template");

		myDataBase.execSQL("Delete From Send_Msg");
		myDataBase.execSQL("Delete From Send_News");
		myDataBase.execSQL("Delete From Staff_Master");
		myDataBase.execSQL("Delete From Zone_Master");
		
		myDataBase.execSQL("Delete From Send_Route_Plan");
		myDataBase.execSQL("Delete From Send_Complain");
		myDataBase.execSQL("Delete From Department_Master");
		myDataBase.execSQL("Delete From Designation_Master");
		
		myDataBase.execSQL("Delete From Location_Master");
		
		myDataBase.execSQL("Delete From Work_Prog");
		myDataBase.execSQL("Delete From Location_Master");
	}

	/**
	 * Returns the single cell as a String only when the result has exactly one row and one column;
	 * otherwise it returns the Integer 0 set first. For example, select count(*) gives the String
	 * "5", while a two-row result gives 0, so callers must check the type.
	 */
	public Object getObjectByQuery(String query) {
		Object obj=0;
		Cursor cursor=myDataBase.rawQuery(query, null);
		if(cursor.getCount()==1 && cursor.getColumnCount()==1)
			if(cursor.moveToFirst())
				obj=cursor.getString(0);
		return obj;
	}

    /** Query For Get Unsynced Prospective Parties */
    public Cursor Get_Party(String dbname) {
        // Unsent prospective clients shaped for upload: Marketing_Staff_ID goes out as Staff_ID,
        // Extra as Extra1 and DeciMaker as DecisionMaker, the names Party_Master uses for those
        // columns.
        String selectQuery = "SELECT Pk_PID,Party_Name,Address,Area," +
                "? as db_name,City,Marketing_Staff_ID As Staff_ID,Zone_Id,Ph_Lable1, " +
                "Ph_No1,Ph_Lable2,Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4,Party_Status_ID,Lat,Long, " +
                "Parent_Party_ID, Email_ID, Website, Extra as Extra1, Extra2, Extra3," +
                "Extra4,Extra5,BirthDate,AnniversaryDate,GstNo,Party_Type,LAddress,MultyChk1," +
                "desig1 as Desig1,desig2 as Desig2,desig3 as Desig3,desig4 as Desig4,DeciMaker as DecisionMaker " +
                "FROM Prospective_Clients WHERE Sync = 0";
        return myDataBase.rawQuery(selectQuery, new String[]{dbname});
    }

    /** Query For Get Unsynced Change Requests */
    public Cursor Get_Change_Req(String dbname,int StaffId) {
        // Unsent change requests with db_name bound and the staff id spliced in as a constant
        // column.
        String selectQuery = "SELECT Pk_PID,Party_ID,Change,Req_Date,Old_Value,New_Value," +
                "? as db_name,"+StaffId+" as Staff_ID " +
                "FROM Change_Request WHERE Sync = 0";

        return myDataBase.rawQuery(selectQuery, new String[]{dbname});
    }


    /** Query For Get Summary */
    public Cursor Get_Summary(int sumry_type) {
        // sumry_type picks the range: 1 means today, 2 the current month and 3 the previous month,
        // each converted by Utils.GetFormatedDate from dd/MM/yyyy to yyyy/MM/dd. Any other value
        // leaves both dates empty.
        System.out.println("sumry_type ===========>"+sumry_type);
        String fromdate="";
        String todate="";
        if(sumry_type == 1)	{
            fromdate=Utils.GetCurrentDate();
            fromdate=Utils.GetFormatedDate(fromdate,"dd/MM/yyyy", "yyyy/MM/dd");
            todate=Utils.GetCurrentDate();
            todate=Utils.GetFormatedDate(todate,"dd/MM/yyyy", "yyyy/MM/dd");
        }else if(sumry_type == 2) {
            fromdate=Utils.GetFirsDateOfMonth();
            fromdate=Utils.GetFormatedDate(fromdate,"dd/MM/yyyy", "yyyy/MM/dd");

            todate=Utils.GetLastDateOfMonth();
            todate=Utils.GetFormatedDate(todate,"dd/MM/yyyy", "yyyy/MM/dd");

        } else if(sumry_type ==3) {
            fromdate = Utils.GetFirstDateOfPreviousMonth();
            fromdate=Utils.GetFormatedDate(fromdate,"dd/MM/yyyy", "yyyy/MM/dd");

            todate = Utils.GetLastDateOfPreviousMonth();
            todate=Utils.GetFormatedDate(todate,"dd/MM/yyyy", "yyyy/MM/dd");
        }
        // Columns that hold times are compared with whole-day bounds built here, the first day at
        // 00:00:01 and the last at 23:59:59. Columns that hold plain dates use fromdate and todate
        // unchanged.
        String fromDateTo = fromdate+" 00:00:01";
        String toDateTo = todate+" 23:59:59";
		// The result has twelve rows, one per UNION ALL branch, each with ID 1 to 12, a label and
		// cnt_sum. An aggregate without GROUP BY always yields one row, so the count and order of
		// rows stay fixed even when tables are empty.
		String selectQuery=" select 1 as ID,'visit' as name, " +
				"count(*) as cnt_sum " +
				"From  Entry_Master where 1=1 and In_date_time between '"+fromDateTo+"' and '"+toDateTo +"'";
		
		selectQuery=selectQuery+" union all";
		// Pending complaints count only open rows (Closed = 0) whose date_time falls in the
		// plain-date range.
		selectQuery=selectQuery+" select 2 as ID,'Pending Complain' as name, " +
				"count(*) as cnt_sum From Complain_Master where 1=1 and Closed = 0 ";
		selectQuery=selectQuery+" and date_time between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all ";
		// Leaves sum Days of approved leaves whose From_Date falls in the range. IFNULL turns the
		// NULL sum of an empty set into 0.
		selectQuery=selectQuery+" select 3 as ID,'Leaves' as name, " +
				"IFNULL(sum(Days),0) as cnt_sum ";
		selectQuery=selectQuery+" From Leave_Master where 1=1 and isApproved = 1";
		selectQuery=selectQuery+" and From_Date between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 4 as ID,'News UnRead' as name, " +
				"count(*) as cnt_sum";
		selectQuery=selectQuery+" From Com_News where 1=1 and Read = 0";
		selectQuery=selectQuery+" and Date between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 5 as ID,'Message UnRead' as name, " +
				"count(*) as cnt_sum";
		selectQuery=selectQuery+" From Com_Msg where 1=1 and Read = 0";
		selectQuery=selectQuery+" and Date between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 6 as ID,'Pending Call' as name, " +
				"count(*) as cnt_sum";
		selectQuery=selectQuery+" From Pend_Call where 1=1 ";
		selectQuery=selectQuery+" and Date between '"+fromdate+"' and '"+todate+"'";
		
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 7 as ID,'Pending SMS' as name, " +
				"count(*) as cnt_sum ";
		selectQuery=selectQuery+" From Bulk_Sms where 1=1";
		selectQuery=selectQuery+" and Date between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all";
		// Branches 8 and 12 ignore the date range: they give the unsent prospects and the total
		// still owed by all parties.
		selectQuery=selectQuery+" select 8 as ID,'Prospect UnSync' as name, " +
				"count(*) as cnt_sum";
		selectQuery=selectQuery+" From Prospective_Clients where 1=1 and Sync = 0";
		
		selectQuery=selectQuery+" union all";
		// Expense, receipt and sales totals use the timed bounds and IFNULL, so an empty period
		// shows 0 rather than NULL.
		selectQuery=selectQuery+" select 9 as ID,'Total Expense' as name, " +
				"IFNULL(sum(Expense_Amt),0)  as cnt_sum";
		selectQuery=selectQuery+" From Expense_Master where 1=1 ";
		selectQuery=selectQuery+" and Exp_Date between '"+fromDateTo+"' and '"+toDateTo+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 10 as ID,'Total Rec' as name, " +
				"IFNULL(sum(Rec_Amt),0) as cnt_sum";
		selectQuery=selectQuery+" From Rec_Payment_Master where 1=1 ";
		selectQuery=selectQuery+" and Rec_Date between '"+fromDateTo+"' and '"+toDateTo+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 11 as ID,'Total Sales' as name, " +
				"IFNULL(sum(Amt),0) as cnt_sum";
		selectQuery=selectQuery+" From My_Sales where 1=1 ";
		selectQuery=selectQuery+" and Date between '"+fromDateTo+"' and '"+toDateTo+"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 12 as ID,'Pending Collection' as name, " +
				"IFNULL(sum(Pay_Received_Amt),0) as cnt_sum";
		selectQuery=selectQuery+" From Party_Master where 1=1";

		System.out.println("selectQuery =====>" + selectQuery);
		return myDataBase.rawQuery(selectQuery, null);
		
	}


    /** Query For Get News For Send */
    public Cursor Get_News_For_Send(String dbname) {
        // Unsent news items written on this device, with db_name bound.
        String selectQuery = "SELECT Pk_PID,Date,Title,Details,Title_BG_Color,Extra," +
                "? as db_name,Entry_By,Entry_Date_Time " +
                "FROM Send_News where 1=1 and Sync = 0";

        return myDataBase.rawQuery(selectQuery, new String[]{dbname});
    }

	public Cursor Get_Msg_For_Send(String db_name_str)
	{
		// Unsent messages, with Msg_to renamed to Msg_To for the upload row.
		String selectQuery = "SELECT Pk_PID,Date,Title,Details,Title_BG_Color,Extra, Msg_to as Msg_To," +
				"? as db_name,Entry_By,Entry_Date_Time FROM Send_Msg where 1=1 and Sync = 0";

		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public Cursor Get_Route_For_Send(String db_name_str)
	{
		// Unsent route plans from Send_Route_Plan with staff, approval and party fields and
		// db_name bound.
		String selectQuery = "SELECT Pk_PID,date_time,Fk_Staff_ID as Staff_ID,City,Area,Party_List,Approved_By," +
				"? as db_name,isApproved,Approved_Comment,Entry_Date_Time, route_id, party_id, srno FROM Send_Route_Plan where 1=1 and Sync = 0";

		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public Cursor Get_Complains(String db_name)
	{
		// Unsent entries from Send_Complain, oldest first by their comp_date.
		String selectQuery ="select  Pk_PID,Party_Name, date_time as comp_date,Payment_Rec,"
				+ "Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_Date_Time, Zone_ID,Address,Phone_No"
				+ " From Send_Complain where Sync = 0 order by comp_date ASC" ;
		return myDataBase.rawQuery(selectQuery, null);
	}

	public Cursor Get_Complains()
	{
		// All entries from Send_Complain with Comp_Type and Comp_For turned into HelpSub names,
		// oldest first.
		String selectQuery ="select  Pk_PID,Party_Name, date_time as comp_date,Payment_Rec," +
				"Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_Date_Time," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Comp_Type) AS Comp_Type_Name," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Comp_For) AS Comp_For_Name," +
				" Zone_ID,Address,Phone_No From Send_Complain order by date_time ASC" ;

		return myDataBase.rawQuery(selectQuery, null);
	}

	public Cursor getSendComplainById(int id)
	{
		// One sent complaint with every column, by bound Pk_PID.
		return myDataBase.rawQuery("Select * From Send_Complain where Pk_PID = ?", new String[]{String.valueOf(id)});
	}

	public Cursor Get_Complain_ToUpload(String db_name)
	{
		// Unsent complaints with db_name bound and the type and target ids kept raw for upload.
		String selectQuery ="select  Pk_PID,Fk_Party_ID,Party_Name,HandOver_To," +
				"? as db_name, date_time,Payment_Rec," +
				"Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_By,Entry_Date_Time," +
				"Zone_ID, Address,Phone_No,Complain_Type,Comp_Type,Comp_For From Send_Complain where Sync = 0 ";


		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor get_filter_staff_list(int dept_design,int id,Integer staff_id,String name_str)
	{
		String selectQuery = " SELECT * From Staff_Master where 1=1 ";

		// A staff_id other than 0 keeps staff whose Manage_By contains M followed by the id and a
		// comma, plus that staff member's own row. For example, 12 matches a Manage_By of
		// "M3,M12," but not "M112,". staff_id is an Integer, so a null would throw when it is
		// unboxed for this test.
		if(staff_id !=0)
		{
			selectQuery =" SELECT * From Staff_Master where 1=1 " +
					" and (Manage_By like '%M" + staff_id + ",%'" +
					" OR Pk_PID = " + staff_id + ")";


		}

		// dept_design 1 filters on Department_ID and 2 on Designation_ID, with id spliced in. Any
		// other value adds no filter.
		if(dept_design == 1)
		{
			selectQuery = selectQuery + " and Department_ID = " + id ;
		}
		else if(dept_design == 2)
		{
			selectQuery = selectQuery + " and Designation_ID = " + id ;
		}

		if(!name_str.equals(""))
		{
			// quotes are doubled so the search text stays inside the SQL literal
			selectQuery = selectQuery + " and Name like '%" + name_str.replace("'", "''") + "%'" ;
		}

		// The list is always sorted by Name, whichever filters were added.
		selectQuery = selectQuery + " order by Name ";

		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor get_filter_site_staff_list(int dept_design,int id,Integer staff_id,String name_str)
	{
		// isCheck starts at 0 on every row. The department and designation ids become names
		// through look-ups, and the raw ids stay available through *.
		String selectQuery = " SELECT * ,0 as isCheck " +
				" , (select Department from Department_Master where ID =  Site_Staff_Master.Department) as Department " +
				" , (select Designation from Designation_Master where ID = Site_Staff_Master.Designation) as Designation " +
				" From Site_Staff_Master where 1=1 ";

		// Same dept_design codes as get_filter_staff_list, applied to this table's Department and
		// Designation columns.
		if(dept_design == 1)
		{
			selectQuery = selectQuery + " and Department = " + id ;
		}
		else if(dept_design == 2)
		{
			selectQuery = selectQuery + " and Designation = " + id ;
		}

		if(!name_str.equals(""))
		{
			// quotes are doubled so the search text stays inside the SQL literal
			selectQuery = selectQuery + " and Name like '%" + name_str.replace("'", "''") + "%'" ;
		}

		selectQuery = selectQuery + " order by Name ";

		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor Get_Location()
	{
		// At most 15 unsent locations per call, so a large backlog is read in batches of up to 15.
		String selectQuery = "SELECT " +
				"Pk_PID,date_time,latitude,longitude,address,Staff_ID,loc_type,db_name,remark" +
				" FROM Location_Master where Sync = 0 LIMIT 15";

		return myDataBase.rawQuery(selectQuery, null);

	}

	public int Get_Pending_Sync_Location()
	{
		// Counts unsent locations by fetching them all and reading the row count; the cursor
		// itself is not returned.
		String selectQuery = "SELECT " +
				"Pk_PID,date_time,latitude,longitude,Staff_ID,loc_type,db_name,remark" +
				" FROM Location_Master where Sync = 0";

		return  myDataBase.rawQuery(selectQuery, null).getCount();

	}

	public int Get_Total_Number_Of_Location()
	{
		// count(*) always gives one row, so reading column 0 after moveToFirst gives the total, 0
		// for an empty table.
		String sql = "SELECT count(*) FROM Location_Master";
		Cursor cursor = myDataBase.rawQuery(sql, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	public Cursor Get_Disp_Help(int id)
	{
		// id 0 returns every Disp_Help row; any other value returns the row with that ID.
		String selectQuery = "SELECT * FROM Disp_Help" ;
		if(id != 0)
		{
			selectQuery = selectQuery + " where ID = " + id;
		}

		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor Get_Closed_Complain(String db_name,int staff_id)
	{
		// Closed complaints whose close has not been sent. staff_id is written into the SQL as the
		// Closed_By column.
		String selectQuery ="select  Pk_PID," +
				"? as db_name," +
				staff_id + " as Closed_By,Closed,Closed_Date,Close_Details" +
				" From Complain_Master where Close_Sync = 0 and Closed =1" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_Reversed_Complain(String db_name)
	{
		// Reversed complaints not yet sent, with their Close_Details.
		String selectQuery ="select  Pk_PID," +
				"? as db_name,Close_Details" +
				" From Complain_Master where Close_Sync = 0 and Complain_Reverse = 1" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_DeliveryForUpdate(String db_name,int staff_id)
	{
		// Unsent delivery updates, with sub_det_json returned under the name delivery_sub_str.
		String selectQuery ="select  Lat,Long,Address,Photo,del_desc,del_status,del_status_date," +
				"pk_id,sub_det_json as delivery_sub_str ,"+
				"? as db_name" +
				" From delivery_main where Sync = 0" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_MyLocation(String date, int staffId)
	{
		try {
            // The inner query sorts newest first and the outer one sorts again by Pk_PID
            // ascending, so rows come back oldest first. Any exception gives null rather than a
            // cursor, so callers must test for null.
            String selectQuery = "select * from" +
                    "(select Pk_PID,date_time,latitude,longitude,address,loc_type,Sync,remark" +
                    " From Location_Master where substr(date_time,1,10) = ? ORDER BY Pk_PID DESC ) ORDER BY Pk_PID ";
            return myDataBase.rawQuery(selectQuery, new String[]{date});
        }catch (Exception ex)
        {
            return null;
        }

	}

	public int Get_MyLocationUnSync()
	{
		// Row count of unsent locations, computed in the same way as Get_Pending_Sync_Location.
		String selectQuery = "select Pk_PID,Sync From Location_Master where Sync = 0" ;
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		return cursor.getCount();
	}

	public Cursor Get_MyLocation_By_ID(int locationId, String dbname)
	{
		// One location with db_name bound; locationId is spliced as a number.
		String selectQuery = " select " +
				"Pk_PID,date_time,latitude,longitude,loc_type,Sync,remark,address,Staff_ID, " +
			    "? as db_name" +
				" From Location_Master where Pk_PID = " + locationId;
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	public Cursor getWorkProg(String date)
	{
		// sqlEscapeString wraps date in single quotes and doubles any quote inside, so the value
		// becomes one SQL string literal compared with the first 10 characters of date_time.
		return getCursorByQuery("SELECT Pk_PID, (SELECT HName FROM HelpSub " +
				               "WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long," +
				               "Photo,Comment,Address,Sync FROM Work_Prog where" +
				                " substr(date_time,1,10) = " + DatabaseUtils.sqlEscapeString(date));
	}

	public Cursor getWorkProg_ById(String dbname, String id)
	{
		// One work progress entry. dbname and id are bound in the order of the ? marks.
		String str = "SELECT Pk_PID, (SELECT HName FROM HelpSub " +
				"WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long," +
				"Photo,Comment,Address,Sync, " +
				"? as db_name " +
				"FROM Work_Prog where Pk_PID= ?";

		return myDataBase.rawQuery(str, new String[]{dbname, id});
	}

	public Cursor Get_WorkProgress_Insert(String db_name,String type)
	{
		// Unsent work progress rows with db_name bound; "One" limits the result to a single row.
		String selectQuery = "SELECT " +
				"Pk_PID,Project_ID,Staff_ID,date_time,Lat,Long,Photo,Comment,Extra,Address,Sync,swork_type," +
				"? as db_name " +
				"FROM Work_Prog where Sync = 0";
		if(type.equals("One"))
		{
			selectQuery = selectQuery + " LIMIT 1 ";
		}


		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor getPersonDetail(int staffId, String db_name, String type)
	{
		String str = "";
			// Unsent person records (SYNC = 0). staffId is written in as a constant StaffId
			// column, and db_name is bound.
			str = "SELECT PKID,Mobile,Name,PerType,Status,Phone," +
					"photo,BirthDate,Email,EntDateTime,ExtNum1,ExtNum2,Extra1,Extra2,EventID " +
					",? as db_name , " + staffId + " as StaffId FROM PerDataCollection where SYNC = 0";

		if(type.equals("One"))
		{
			str = str + " LIMIT 1 " ;
		}

		return myDataBase.rawQuery(str, new String[]{db_name});
	}

	public Cursor getPersonDetail(String date,int type, String dbname,String flag)
	{
		String str="";
		// In this overload the int parameter named type becomes the StaffId column. dbname is
		// bound before date to match the order of the ? marks.
		str  ="SELECT PKID,Mobile,Name,PerType,Phone," +
					"BIRTHDATE,Email,EntDateTime,SYNC,ExtNum1,ExtNum2,Extra1,Extra2" +
					" ,? as db_name , "+type+" as StaffId " +
					"FROM PerDataCollection where substr(EntDateTime,1,10) = ?";
		if(flag.equals("One"))
		{
			str = str + " LIMIT 1 " ;
		}
		return myDataBase.rawQuery(str, new String[]{dbname, date});
	}

	public Cursor Get_Wip_Details_Report(String from_date, String to_date,int type)
	{
		// A type other than 0 restricts the report to one Project_ID. Rows are grouped by the full
		// date_time, so entries with identical timestamps collapse into one.
		String selectQuery ="SELECT Pk_PID,Comment,Lat,Long,Photo,Address," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Project_ID ) AS Project,date_time FROM Work_Prog where date_time between ? and ? ";

		if(type !=0)
		{
			selectQuery = selectQuery + "And Project_ID = " + type ;
		}

		// The group by is appended after the optional project filter, so the clauses stay in the
		// order SQL requires.
		selectQuery = selectQuery + " group by date_time" ;

		return myDataBase.rawQuery(selectQuery, new String[]{from_date, to_date});
	}

	public Cursor Get_Wip_Summary_Report(String from_date, String to_date)
	{
		// Number of entries per day in the range, with the project name of one row from each day.
		String selectQuery ="SELECT Pk_PID,(SELECT HName FROM HelpSub " +
				"WHERE SHelpID = Project_ID ) AS Project,date_time,Count(*) as count FROM Work_Prog where date_time between " +
				"? and ? group by substr(date_time,1,10)";
		return myDataBase.rawQuery(selectQuery, new String[]{from_date, to_date});
	}

	public int GetLeaveVerification(String from_date,int days,int pk_pid)
	{
		// Moves from_date one day forward before checking. Calendar.set is lenient, so day + 1
		// rolls over: the last day of a month becomes the 1st of the next. When from_date does not
		// parse as yyyy/MM/dd, it is used unchanged.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date date = formatter.parse(from_date);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			Calendar cal = Calendar.getInstance();
			cal.set(year, month,day + 1);
			from_date = formatter.format(cal.getTime());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// the leave being edited (pk_pid) is not another entry
		String selectQuery = "select count(*) as cnt From Leave_Master where 1=1 and Pk_PID <> ? and isApproved <> 2 " +
				" and ((" +
				" replace(?,'/','-') between replace(From_Date,'/','-') ";
		// Slashes are turned into dashes because date() only parses yyyy-MM-dd text. Another leave
		// overlaps when the shifted start lies between its From_Date and From_Date plus its Days,
		// or when the shifted start plus days does. For example, a leave starting on day 10 for 3
		// days spans days 10 to 13, so a start shifted to day 12 falls inside it.
		selectQuery = selectQuery + " and date(replace(From_Date,'/','-'),'+' || Days ||' day')) ";
		selectQuery = selectQuery + " or (" +
				"date(replace(?,'/','-'),'+" + days + " day')" +
				" between replace(From_Date,'/','-') ";
		selectQuery = selectQuery + " and date(replace(From_Date,'/','-'),'+' || Days ||' day'))) ";
		System.out.println("selectQuery ====>" + selectQuery);


		int recordcount ;
		// Bound in order: pk_pid, then the shifted date twice; days is spliced in as a number.
		// Returns how many other leaves overlap, with rows whose isApproved is 2 not counted, and
		// 0 when none do.
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{String.valueOf(pk_pid), from_date, from_date});
		if(cursor.getCount() == 1 && cursor.getColumnCount() == 1)
		{
			if (cursor.moveToFirst())
			{
				recordcount = cursor.getInt(0);
				return recordcount;
			}
		}
		return 0;
	}

	public Cursor getRouteById(int routeId)
	{
		// Every column of one route plan by Pk_PID.
		String selectQuery = "SELECT * FROM Route_Plan where Pk_PID = " + routeId;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor Get_Route_For_Apply(String db_name_str)
	{
		// Route plans not yet sent and not yet approved, with Pk_PID renamed to ID for upload.
		String selectQuery = "SELECT Pk_PID as ID,date_time,Fk_Staff_ID as Staff_ID,City,Area,Party_List,Approved_By," +
				"? as db_name,isApproved,Approved_Comment,Entry_Date_Time, route_id, party_id, srno FROM Route_Plan where 1=1 and Sync = 0 and isApproved = 0";
		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public boolean CheckValuByQuery(String selectQuery)
	{
		// True when the query returns at least one row. The cursor is not returned to the caller.
		return (myDataBase.rawQuery(selectQuery, null).getCount() >= 1);
	}


	public Cursor getApproveRoutePlan()
	{
		// Plans sent from this device still waiting for approval, newest date first, with the
		// staff name.
		String query = "Select " +
				"Pk_PID," +
				"(SELECT Name FROM Staff_Master WHERE Pk_PID = Fk_Staff_ID) AS Staff_Name," +
				"date_time," +
				"city," +
				"Area," +
				"Party_List," +
				"Entry_Date_Time," +
				"Sync," +
				"isApproved," +
				"Approved_By," +
				"Approved_Comment " +
				"from Send_Route_Plan where isApproved = 0 order by date_time DESC";
		return myDataBase.rawQuery(query,null);
	}

	public void UpdatePartyLocation(int party_id, ContentValues values)
	{
		// Updates whatever columns values holds, typically Lat and Long, for the party with this
		// Pk_PartyID.
		myDataBase.update("Party_Master",values,"Pk_PartyID =" + String.valueOf(party_id),null);
	}

	public Cursor getItemsByName(String name,int PriceListID,String append_query)
	{
		String strQry  = getItemsSelect(PriceListID);
		// quotes are doubled so the search text stays inside the SQL literal
		String safeName = name == null ? null : name.replace("'", "''");
		// The item query from getItemsSelect gets a LIKE filter on item_name, followed by
		// append_query as given. append_query must therefore be text that can follow the where
		// clause, such as an and condition or an order by. A null name becomes the text null
		// inside the pattern.
		String selectQuery = strQry + " where item_name like '%" + safeName + "%'" + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public String getItemsSelect(int PriceListID)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		// Today as yyyyMMdd, eight digits. It is spliced unquoted and compared with from_date_str
		// and upto_date_str, so noofscheme counts the schemes whose window contains today. Digits
		// in this layout keep calendar order whether compared as text or as numbers.
		String nowstrdt = dft.format(calender.getTime());

		// qty, total and rate start at 0 on every row. noofprice counts the price-list rows of the
		// item, and net_weight feeds the weight totals in the reports.
		String strQry = "select pk_pid,item_name,item_code,brand_id,category_id," +
				" (select HName From HelpSub where SHelpID = brand_id) as Brand_Name," +
				"price1,price2,uom,(select HName From HelpSub where SHelpID = uom) as uom_type, description," +
				"qty_on_hand,photo,extra_field_no,extra_field_text," +
				" 0 as qty, 0 as total, 0 as rate,net_weight " +
				", (select count(item_id) from item_price_mast where item_id=pk_pid) as noofprice" +
				", (select count(item_id) from Item_schem_mast where item_id=pk_pid and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" ) as noofscheme ";
		// A price list id above 0 adds partyprice and partymrp from that list, NULL when the item
		// has no entry in it. The returned text ends with From item_master, so callers append
		// their own where clause.
		if(PriceListID >0)
			{
			strQry += " ,(select price from item_price_mast where item_id=pk_pid and pricelist_id =" +PriceListID+") as partyprice";
			strQry += " ,(select mrp from item_price_mast where item_id=pk_pid and pricelist_id =" +PriceListID+") as partymrp";
		}
		strQry += " From item_master ";
		return strQry;
	}

	public Cursor getPriceList(String id)
	{
		// Every price of one item with the HelpSub name of its price list, bound by item id.
		String query = "select (select HName from HelpSub where SHelpID=pricelist_id) as price_for,price" +
				" from Item_price_mast where item_id=?";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getSchemeList(String id)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		// Schemes of one item that are valid today, sorted by minqtyval ascending.
		// getGiftDetailsonProductPurchase keeps the last qualifying row, so this order makes it
		// pick the highest threshold met.
		String query = getQueryStringSchemes() + " where item_id = ? and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getSchemeListByCategory(String id)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		// Same as getSchemeList for a whole item category, matched on item_category_id.
		String query = getQueryStringSchemes() + " where item_category_id = ? and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getAllSchemeList()
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		// Every scheme valid today, whatever its item or category, sorted by minqtyval.
		String query = getQueryStringSchemes() + " where from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval;";
		return myDataBase.rawQuery(query,null);
	}

	public Cursor getTourRoutekm()
	{
		// All tour route distances, sorted by destination name.
		String query = "SELECT  pk_id, extra_num1, head_quarter_id, head_quarter, " +
				"fix_km, remark, to_destination " +
				"from tour_route_km " +
				"order by to_destination";

		return myDataBase.rawQuery(query,null);
	}

	public String getGiftDetailsonProductPurchase(String productId,String quantity)
	{
		String GiftID="";
		String wishesRedeemAvlable="";
		String GiftName="";

		// Scans the item's current schemes and keeps the last row with freebase "1" whose
		// minqtyval is at most quantity. For example, with thresholds 5, 10 and 20 and a quantity
		// of 12, both 5 and 10 qualify, so the gift of the 10 scheme is returned.
		Cursor cursor = getSchemeList(productId);
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			GiftID="";
			wishesRedeemAvlable="";
			GiftName="";

			do{
				String FreebieBasevalue=cursor.getString(cursor.getColumnIndex("freebase")).trim();
				if(FreebieBasevalue.equals("1"))
				{
					String MinqtQtyvalue=cursor.getString(cursor.getColumnIndex("minqtyval")).trim();
					double wishedProductQty = Double.parseDouble(MinqtQtyvalue);
					// quantity must be numeric text; Double.parseDouble throws
					// NumberFormatException otherwise, for example on an empty string.
					double selectProductQty = Double.parseDouble(quantity);
					if(wishedProductQty<=selectProductQty)
					{
						GiftID=cursor.getString(cursor.getColumnIndex("giftitemid"));
						wishesRedeemAvlable=cursor.getString(cursor.getColumnIndex("freeqtyval"));
						GiftName=cursor.getString(cursor.getColumnIndex("giftItem"));
					}
				}
			}while(cursor.moveToNext());

		}

		// The result has the form id|free quantity|gift name, for example "8|2|" followed by the
		// gift's name. An empty string means no scheme qualified or the chosen gift has no name.
		if(GiftName.trim().length()==0||wishesRedeemAvlable.trim().length()==0||GiftName.trim().length()==0)
		{
			return "";
		}else
		{
			return GiftID+"|"+wishesRedeemAvlable+"|"+GiftName;
		}
	}

	public Cursor getItemsByCateID(int CateID,int PriceListID,String append_query)
	{
		String strQry  = getItemsSelect(PriceListID);
		// category_id holds tokens such as C5, each followed by a comma. For example, CateID 5
		// builds the pattern '%C5,%', which matches "C5,C12," but not "C15,".
		String selectQuery = strQry + " where category_id like '%" + "C" + String.valueOf(CateID) + "," + "%'" + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getGiftByName(String name)
	{
		// quotes are doubled so the search text stays inside the SQL literal
		String safeName = name == null ? null : name.replace("'", "''");
		// Gift items whose name contains the text, with the category name from HelpSub and qty
		// starting at 0.
		String selectQuery = "select pkid,item_name,item_code,gift_cat, " +
				"(select HName From HelpSub where SHelpID = gift_cat) " +
				"as Gift_CatName," +
				"op_qty, description,extra1, 0 as qty " +
				"From gift_master  where item_name like '%" + safeName + "%'";
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getGiftByCateID(int CateID)
	{
		// Gift items of one category, sorted by name.
		String selectQuery = "select pkid,item_name,item_code,gift_cat, " +
				"(select HName From HelpSub where SHelpID = gift_cat) " +
				"as Gift_CatName," +
				"op_qty, description,extra1, 0 as qty " +
				"From gift_master  where gift_cat =" + CateID +
				" order by item_name ";

		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getPresentationsCategory()
	{
		// One row per presentation category with its number of screens; ischeck starts at 0.
		String selectQuery = "select pres_cat_id, " +
				"(select HName From HelpSub where SHelpID = pres_cat_id) as category, " +
				" count(*) as screens, 0 as ischeck " +
				"From Presentation_Master group by pres_cat_id";

		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getPresentationItems(String Category_Str)
	{
		// Category_Str is a comma-separated id list placed inside IN, and the screens come back in
		// sr_no order.
		String selectQuery = "select sr_no,title,file_url,remark " +
				"From Presentation_Master " +
				" where pres_cat_id  in (" + Category_Str + ") order by sr_no";

		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getItemsByBrandID(int BrandID,int PriceListID,String append_query)
	{
		String strQry  = getItemsSelect(PriceListID);
		// Items of one brand, built on getItemsSelect with the caller's append_query added after
		// the brand filter.
		String selectQuery = strQry + " where brand_id =" + BrandID + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor Get_Visit_By_ID(int Pk_PID,String db_name)
	{
		// The db_name ? is the only marker, since Pk_PID is spliced in. Start_Syn and Ser_Id tell
		// the caller whether the visit was already sent.
		String selectQuery = "select " +
				"Pk_PID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID," +
				"In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat," +
				"Out_Long,Fk_Party_ID as Party_ID,Service_To_Person," +
				"? as db_name,";
		selectQuery = selectQuery + " Status,Work_Done,What_Next," +
				"End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 " +
				"as End_Extra3,Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No,";
		selectQuery = selectQuery + " Followup_Date_Req,Followup_Date," +
				"In_Manual,Out_Manual,Start_Extra,Manual_Start_Time," +
				"Manual_End_Time,In_Address,Out_Address,Start_Syn,Ser_Id";
		selectQuery = selectQuery +  " From Entry_Master where Pk_PID = " + Pk_PID;

		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

    public void DeleteVisitById(int VisitId) {
        // Deletes one visit by quoted Pk_PID, using the same text-to-integer comparison as
        // DeleteDataById.
        myDataBase.delete("Entry_Master", "Pk_PID ='" + VisitId + "'", null);
    }

    public void DeleteLocationById(int LocatiooId) {
        // Deletes one location by quoted Pk_PID; Delete_OldData code 20 calls this.
        myDataBase.delete("Location_Master", "Pk_PID ='" + LocatiooId + "'", null);
    }

    public void DeleteTourById(int TourId) {
        // Deletes one tour by quoted Pk_PID.
        myDataBase.delete("Tour_Master", "Pk_PID ='" + TourId + "'", null);
    }

    public Cursor getCollectionById(int CollectionId) {
        // One payment for display, with firm, sales type and zone names resolved.
        String selectQuery = "SELECT Pk_PID,Party_Name,Rec_Date,Rec_Amt,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Address," +
                " (select HName From HelpSub where SHelpID = Firm_ID) as Firm_Name,Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Given_Type," +
                " (select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1,Phone_No," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone From Rec_Payment_Master where Pk_PID = " + CollectionId;
        return myDataBase.rawQuery(selectQuery, null);
    }


    public Cursor getVisitById(int VisitId) {

        // One visit for display: party name fallback as in the visit reports, HelpSub names for
        // status, work type, no-sale reason and entry type, and FollowUp date only when requested.
        String selectQuery = "SELECT in_date_time, Out_date_time, ( CASE WHEN fk_party_id = 0 THEN Party_name ELSE( SELECT Party_name FROM party_master WHERE pk_partyid = fk_party_id ) END ) AS Party_name," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_Id) AS zone," +
                "Phone_No" +
                ",Service_To_Person AS Person, ( SELECT HName FROM HelpSub WHERE SHelpID = Status ) AS Status,Service_To_Person AS Person," +
                "(SELECT HName FROM HelpSub WHERE SHelpID = Wd_TypeID ) AS What_Done_Type,Work_Done,What_Next," +
                "(case when Followup_Date_Req = 1 then Followup_Date else '' end) as Followup_Date, Start_Extra,End_Ext1,End_Ext2,End_Ext3,item_explain,feedback," +
                "( SELECT HName FROM HelpSub WHERE SHelpID = no_sale_reason ) AS no_sale_reason,In_Address,Out_Address, (SELECT HName FROM HelpSub WHERE SHelpID = Entry_Type ) AS Entry_Type_text " +
                " FROM entry_master WHERE Pk_Pid =" + VisitId;

        return myDataBase.rawQuery(selectQuery, null);

    }

    public Cursor Get_Old_ItemId() {
        // Every item id; the next three methods list gift ids, every multi-select option id, and
        // the active options grouped by GroupId.
        String selectQuery = "select pk_pid From item_master";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Old_GiftItemId() {
        String selectQuery = "select pkid From gift_master";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Old_PartyMultySelectId() {
        String selectQuery = "select PkId From party_multy";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Active_PartyMultySelect() {
        String selectQuery = "select PkId,GroupId, details from party_multy where Active = 1 order by GroupId, PkId";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderByDate(String Date) {
        // Orders of one day with totals of their lines. qty, rate and total are sums over the
        // order_sub rows with the same main_id; for example, lines of 2 at 50 and 3 at 40 give qty
        // 5, rate 90 and total 220.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , order_type , Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS total , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM order_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getOrder_ById(String orderId) {
        // Same totals for one order. orderId is spliced unquoted, so it must be a number.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , order_type , Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS total , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM order_main WHERE pk_pid =" + orderId);
    }

    public Cursor getOrderMainByID(long OrderId) {
        // The inner JOIN with party_master drops an order whose party row is missing, so the
        // cursor is then empty. Address, phones, zone and route name come from that join.
        return getCursorByQuery("SELECT om.pk_pid , om.party_id , om.date_time , om.desc_main , om.staff_id , om.extra1, om.extra2, om.extra3 , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = om.order_type ) AS order_type , om.Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = om.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = om.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = om.pk_pid ) AS total , pm.Party_name AS Party_Name," +
                "pm.Address as Address,pm.Ph_No1 as Ph_No1,pm.Ph_No2 as Ph_No2,pm.Zone_Id as Zone_Id,  (SELECT ZoneName FROM Zone_Master WHERE PkID = pm.Zone_Id) AS Route_Name  FROM order_main om " +
                "JOIN party_master pm on om.party_id=pm.pk_partyid WHERE om.pk_pid =" + OrderId);
    }

    public Cursor getOrderSubByID(long OrderId) {
        // tot_weight is qty times the item's net_weight, 0 when the item has none; for example, 12
        // at 0.5 gives 6.
        return getCursorByQuery("SELECT pk_pid , main_id , item_id , qty , rate , total,desc_sub ,extra1,extra2,extra3,desc_sub," +
                "  ( SELECT item_name FROM item_master WHERE pk_pid = item_id ) AS Item_Name, qty * " +
                "(IFNULL((select net_weight From item_master where pk_pid = item_id),0)) as tot_weight  FROM order_sub WHERE main_id =" + OrderId);
    }

    public Cursor getOrderMain(String db_name) {
        // Unsent orders. db_name is written in as an escaped literal rather than bound;
        // String.valueOf turns a null into the text null.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,extra4,extra5,Lat,Long,price_list_id,Gift_items,Address," +
                "photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From order_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderMainPartyWise(String db_name, int party_id) {
        // Unsent orders of one party only, with the same literal db_name.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,extra4,extra5," +
                "Lat,Long,price_list_id,Gift_items,Address,photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From order_main " +
                "where Sync = 0 and party_id=" + party_id;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderMainByID(String orderId) {
        // The db_name column comes from the static Sync_Activity.db_name rather than from a
        // parameter. Only an unsent order with this id is returned.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,Lat,Long,price_list_id,Gift_items,Address," + DatabaseUtils.sqlEscapeString(String.valueOf(Sync_Activity.db_name)) + " as db_name From order_main " +
                "where Sync = 0 AND pk_pid =" + orderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderSub(int OrderId) {
        // Lines of one order in upload form, including free_qty and stock_qty.
        String selectQuery = "SELECT item_id,qty,rate,total,desc_sub,extra1,extra2,extra3,free_qty,stock_qty From order_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateOrderById(String tableName, int orderId, ContentValues Cv) {
        // Updates the order or order line whose pk_pid equals orderId in the named table and
        // returns the rows changed.
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertOrder(String tableName, ContentValues Cv) {
        // Inserts into the named table and returns the new rowid, used as main_id for the lines.
        return myDataBase.insert(tableName, null, Cv);
    }

    public long InsertUserData(ContentValues Cv) {
        // Adds one UserInfo row; getUserData reads UserData from the first row only.
        return myDataBase.insert("UserInfo", null, Cv);
    }

    public void DeleteOrderMainByID(int OrderId) {
        // Deletes the order header by quoted pk_pid. Its lines go through DeleteOrderSubById.
        myDataBase.delete("order_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteOrderSubById(int OrderId) {
        // Removes all lines of the order, matched on main_id.
        myDataBase.delete("order_sub", "main_id ='" + OrderId + "'", null);
    }

    public Cursor getStockByDate(String Date) {
        // Stock entries of one day with summed quantity, stock type name and party name.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync , " +
                "( SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS qty , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = stock_type ) AS Stock_type , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name,Address " +
                "FROM stock_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getStock_ById(String orderId, String db_name) {
        // One stock entry with db_name as an escaped literal, its raw fields and its totals.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync , " +
                "extra1,extra2,extra3,Lat,Long,stock_type,price_list_id, " + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name, " +
                " ( SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS qty , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = stock_type ) AS Stock_type , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name,Address " +
                "FROM stock_main WHERE pk_pid =" + orderId);
    }

    public Cursor getStockMainByID(long orderId) {
        // The inner JOIN with party_master drops entries whose party is missing. The unqualified
        // pk_pid refers to stock_main, since party_master's key is Pk_PartyID.
        return getCursorByQuery("SELECT sm.pk_pid , sm.party_id , sm.date_time , sm.desc_main , sm.staff_id , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = sm.stock_type ) AS stock_type , sm.Sync , " +
                "( SELECT sum ( qty ) FROM stock_sub WHERE main_id = sm.pk_pid ) AS qty , " +
                " pm.Party_name AS Party_Name," +
                "pm.Address as Address,pm.Ph_No1 as Ph_No1,pm.Ph_No2 as Ph_No2,pm.Zone_Id as Zone_Id,  (SELECT ZoneName FROM Zone_Master WHERE PkID = pm.Zone_Id) AS Route_Name " +
                " FROM stock_main sm JOIN party_master pm on sm.party_id=pm.pk_partyid WHERE pk_pid =" + orderId);
    }

    public Cursor getStockSubByID(long OrderId) {
        // The inner JOIN with item_master leaves out lines whose item is missing. tot_weight is
        // net_weight times qty.
        return getCursorByQuery("SELECT ss.pk_pid , ss.main_id , ss.item_id , ss.qty, ss.desc_sub ,ss.extra1, ss.extra2, ss.extra3, " +
                " im.item_name, (im.net_weight * ss.qty) as tot_weight  FROM stock_sub ss JOIN item_master im on ss.item_id=im.pk_pid WHERE main_id =" + OrderId);
    }

    public Cursor getStockMain(String db_name) {
        // Unsent stock entries with db_name as an escaped literal.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,stock_type,extra1,extra2,extra3,Lat,Long,Address,price_list_id," +
                "photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From stock_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getStockSub(int OrderId) {
        // Lines of one stock entry in upload form.
        String selectQuery = "SELECT item_id,qty,desc_sub,extra1,extra2,extra3 From stock_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateStockById(String tableName, int orderId, ContentValues Cv) {
        // Updates a stock row by pk_pid in the named table and returns the rows changed.
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertStock(String tableName, ContentValues Cv) {
        // Inserts into the named stock table and returns the new rowid.
        return myDataBase.insert(tableName, null, Cv);
    }

    public void DeleteStockMainByID(int OrderId) {
        // Deletes the stock header; its lines are removed by DeleteStockSubById on main_id.
        myDataBase.delete("stock_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteStockSubById(int OrderId) {
        // Removes all lines of the stock entry.
        myDataBase.delete("stock_sub", "main_id ='" + OrderId + "'", null);
    }

    public Cursor getMat_Mag_ByDate(String Date) {
        // Material entries of one day. The entry type name comes from MaterialEntryType, which
        // onUpgrade seeds with seven types.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync ,Address, " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "( SELECT EntryType FROM MaterialEntryType WHERE pkid = entry_type ) AS entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getMat_Mag_ById(String orderId, String db_name) {
        // One material entry with db_name as an escaped literal and both the raw and named project
        // type.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync ,Address,extra1,extra2,extra3,Lat,Long, " + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name,  " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name ,proj_type, " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE pk_pid =" + orderId);
    }

    public Cursor getMat_Mag_MainByID(long orderId) {
        // One material entry with the entry type name, project name, party name and summed
        // quantity.
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , proj_type ,Sync ,Address," +
                " ( SELECT EntryType FROM MaterialEntryType WHERE pkid = entry_type ) AS entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name , " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE pk_pid =" + orderId);
    }

    public Cursor getMat_Mag_SubByID(long OrderId) {
        // Lines of one material entry with the item name.
        return getCursorByQuery("SELECT pk_pid , main_id , item_id , qty, desc_sub ,extra1,extra2,extra3," +
                "  ( SELECT item_name FROM item_master WHERE pk_pid = item_id ) AS Item_Name FROM mat_man_sub WHERE main_id =" + OrderId);
    }

    public Cursor getMat_Mag_Main(String db_name) {
        // Unsent material entries for upload.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,entry_type,proj_type,extra1,extra2,extra3,Lat,Long," +
                "Address," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From mat_man_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getMat_Mag_Sub(int OrderId) {
        // Lines of one material entry in upload form.
        String selectQuery = "SELECT item_id,qty,desc_sub,extra1,extra2,extra3 From mat_man_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateMat_Mag_ById(String tableName, int orderId, ContentValues Cv) {
        // Updates a material row by pk_pid in the named table.
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertMat_Mag(String tableName, ContentValues Cv) {
        // Inserts into the named material table and returns the new rowid.
        return myDataBase.insert(tableName, null, Cv);
    }

    public void DeleteMat_Mag_MainByID(int OrderId) {
        // Deletes the material header; its lines go through DeleteMat_Mag_SubById.
        myDataBase.delete("mat_man_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteMat_Mag_SubById(int OrderId) {
        // Removes all lines of the material entry.
        myDataBase.delete("mat_man_sub", "main_id ='" + OrderId + "'", null);
    }

    public int getTourCount(String tourDate) {
        // Number of tours whose start date equals tourDate. The result is 0 unless the cursor is
        // the expected single cell.
        String selectQuery = "select count(*) as cnt FROM Tour_Master where substr(Start_date_time,1,10) = " + DatabaseUtils.sqlEscapeString(String.valueOf(tourDate));
        Cursor c = myDataBase.rawQuery(selectQuery, null);
        int icnt = 0;
        if (c.getCount() == 1 && c.getColumnCount() == 1) {
            if (c.moveToFirst()) {
                icnt = c.getInt(0);
            }

        }

        return icnt;
    }


    public Cursor getAlarmById(int Id) {
        // One alarm by pk_pid with its description.
        String selectQuery = "Select pk_pid,alaram_desc from Alarms where pk_pid = " + Id;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getCompanyHollidays() {
        // Every stored company holiday, in storage order.
        String selectQuery = "Select Pk_PID,H_Date,H_Detail from Comp_Hollidays";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDateWiseOrder(String Fd, String Td) {
        // tot_amt sums every order_sub line of all orders dated the same day as the group, linked
        // through the outer OM.date_time. For example, two orders on a day with lines of 100 and
        // 250 give 350.
        String selectQuery = "select substr(date_time,1,10) as date,Count(*) as no_of_order, " +
                " (select sum(total) from order_sub where main_id in ( " +
                " select pk_pid from order_main " +
                " where 1=1 " +
                " and substr(date_time,1,10) = substr(OM.date_time,1,10) ) ) as tot_amt  " +
                " From order_main OM " +
                " where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td)) + " group by substr(date_time,1,10)";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDateWiseMaterial(String Fd, String Td) {
        // Number of material entries per day in the range.
        String selectQuery = "select substr(date_time,1,10) as date,Count(*) as no_of_entry  " +
                " From mat_man_main " +
                " where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td)) + " group by substr(date_time,1,10)";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDateWiseStock(String Fd, String Td) {
        // Number of stock entries per day in the range.
        String selectQuery = "select substr(date_time,1,10) as date,Count(*) as no_of_entry  " +
                " From stock_main " +
                " where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td)) + " group by substr(date_time,1,10)";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDetailOrderReport(String Fd, String Td) {
        // zone_name goes from order to party to Zone_Id to ZoneName through nested look-ups, and
        // Tot_Qty and Tot_Amt sum the order's lines.
        String selectQuery = "SELECT  pk_pid , party_id ,date_time, desc_main , staff_id , order_type , " +
                " extra1 , extra2 , extra3 , Lat , Long , (SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name, " +
                "(select HName From  HelpSub where SHelpID = order_type) as order_type_Name," +
                " (select Name From  Staff_Master where Pk_PID = staff_id) as Staff_Name," +
                " (SELECT sum ( qty ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS Tot_Qty, " +
                "(SELECT sum ( total ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS Tot_Amt, " +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = (SELECT Zone_Id FROM party_master WHERE pk_partyid = party_id )) AS zone_name," +
                "Address from order_main " +
                "where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td));
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDetailStockReport(String Fd, String Td) {
        // tot_weight sums, over the entry's lines, qty times the item's net_weight, with missing
        // weights counted as 0.
        String selectQuery = "SELECT  pk_pid as pk_id, party_id ,date_time, desc_main , staff_id , stock_type ," +
                " extra1 , extra2 , extra3 , Lat , Long ,Address, (SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name, " +
                "(select HName From  HelpSub where SHelpID = stock_type) as Stock_type_Name," +
                " (select Name From  Staff_Master where Pk_PID = staff_id) as Staff_Name," +
                " (SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS Tot_Qty, " +
                " (select sum(tot_weight) from (select (IFNULL((select net_weight From item_master where pk_pid = item_id),0) * qty) as tot_weight From stock_sub where main_id = stock_main.pk_pid ) as s) as tot_weight " +
                " from stock_main  where 1=1  and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td));
        return myDataBase.rawQuery(selectQuery, null);
    }

	public Cursor getDetailMaterialReport(String fromDate, String toDate) {
		String Query = "";
		// Same shape as getDetailStockReport for material entries, with project and entry type
		// names and bound date bounds.
		Query = "SELECT  pk_pid as pk_id , party_id ,date_time, desc_main , staff_id , entry_type , extra1 , extra2 , extra3 , Lat , Long ,Address,";
		Query += " (select HName From  HelpSub where SHelpID = proj_type) as project_name,";
		Query += " (SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name,";
		Query += " (select EntryType From  MaterialEntryType where pkid = entry_type) as entry_type_Name,";
		Query += " (select Name From  Staff_Master where Pk_PID = staff_id) as Staff_Name,";
		Query += " (SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS Tot_Qty, ";
		Query += " (select sum(tot_weight) from (select (IFNULL((select net_weight From item_master where pk_pid = item_id),0) * qty) as tot_weight From mat_man_sub where main_id = mat_man_main.pk_pid ) as s) as tot_weight ";
		Query += " from mat_man_main ";
		Query += " where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ?";

		return myDataBase.rawQuery(Query, new String[]{fromDate, toDate});

	}

	public Cursor getMonthWiseOrder(String from_date, String to_date) {
		String Query = "";
		// year and month come from fixed character positions, 1-4 and 6-7, so both yyyy-MM-dd and
		// yyyy/MM/dd values group correctly.
		Query = "select substr(date_time,1,4) as year,";
		Query += "case substr(date_time,6,2) " +
				"when '01' then 'January' " +
				"when '02' then 'Febuary' " +
				"when '03' then 'March' " +
				"when '04' then 'April' " +
				"when '05' then 'May' " +
				"when '06' then 'June' " +
				"when '07' then 'July' " +
				"when '08' then 'August' " +
				"when '09' then 'September' " +
				"when '10' then 'October' " +
				"when '11' then 'November' " +
				"when '12' then 'December' " +
				"else '' " +
				"end as month, ";
		Query += "count(*) as no_of_order, ";
		Query += " (select sum(total) from order_sub where main_id in ( ";
		Query += " select pk_pid from order_main ";
		Query += " where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " and substr(date_time,1,4) = substr(OM.date_time,1,4) and substr(date_time,6,2) = substr(OM.date_time,6,2) ";
		Query += ") ) as tot_amt ";
		Query += " from order_main OM where 1=1 and substr(date_time,1,10) between ? and ? ";
		Query += " group by substr(date_time,1,4),substr(date_time,6,2) ";
		Query += " order by substr(date_time,1,4),substr(date_time,6,2) ";

		// Four bindings: the first pair limits the orders inside the tot_amt subquery and the
		// second pair the outer rows, so both pairs carry the same range.
		return myDataBase.rawQuery(Query, new String[]{from_date, to_date, from_date, to_date});
	}

	public Cursor getMonthWiseStock(String from_date, String to_date) {
		String Query = "";
		// strftime only parses dash-separated dates. With another layout it returns NULL, and the
		// row falls into the else branch with an empty month.
		Query = "select strftime('%Y',substr(date_time,1,10) ) as year,";
		Query += "case strftime('%m', substr(date_time,1,10) ) " +
				"when '01' then 'January' " +
				"when '02' then 'Febuary' " +
				"when '03' then 'March' " +
				"when '04' then 'April' " +
				"when '05' then 'May' " +
				"when '06' then 'June' " +
				"when '07' then 'July' " +
				"when '08' then 'August' " +
				"when '09' then 'September' " +
				"when '10' then 'October' " +
				"when '11' then 'November' " +
				"when '12' then 'December' " +
				"else '' " +
				"end as month, ";
		Query += "count(*) as no_of_entry ";
		Query += " from stock_main where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " group by strftime('%Y',substr(date_time,1,10) ),strftime('%m',substr(date_time,1,10) ) ";
		Query += " order by strftime('%Y',substr(date_time,1,10) ),strftime('%m',substr( date_time,1,10) ) ";

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getMonthWiseMaterial(String from_date, String to_date) {
		String Query = "";
		// Same month grouping through strftime for material entries.
		Query = "select strftime('%Y',substr(date_time,1,10)) as year,";
		Query += "case strftime('%m', substr(date_time,1,10)) ";
		Query += "when '01' then 'January' ";
		Query += "when '02' then 'Febuary' ";
		Query += "when '03' then 'March' ";
		Query += "when '04' then 'April' ";
		Query += "when '05' then 'May' ";
		Query += "when '06' then 'June' ";
		Query += "when '07' then 'July' ";
		Query += "when '08' then 'August' ";
		Query += "when '09' then 'September' ";
		Query += "when '10' then 'October' ";
		Query += "when '11' then 'November' ";
		Query += "when '12' then 'December' ";
		Query += "else '' ";
		Query += "end as month, ";
		Query += "count(*) as no_of_entry ";
		Query += " from mat_man_main where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " group by strftime('%Y',substr(date_time,1,10)),strftime('%m',substr(date_time,1,10)) ";
		Query += " order by strftime('%Y',substr(date_time,1,10)),strftime('%m',substr(date_time,1,10)) ";

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getItemWiseOrder(String from_date, String to_date) {
		String Query = "";
		// tot_weight per item is the total qty times net_weight; for example, 12 units at 0.5 give
		// 6. rate is a constant 0.
		Query = " select  item_id,(select item_name From item_master where pk_pid = item_id) as item_name, ";
		Query += " sum(qty) as qty,0 as rate,( sum(qty) * (IFNULL((select net_weight From item_master where pk_pid = item_id),0))) as tot_weight ";
		Query += " From order_main OM left outer join order_sub OS ";
		Query += " on OM.pk_pid = OS.main_id where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " group by item_id ";
		Query += " order by item_name ";

		Log.e("Query", Query);

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getItemWiseOrderWeight(String from_date, String to_date) {
		String Query = "";

		// One cell: the sum of the per-item weights from the same join and range as
		// getItemWiseOrder.
		Query = "select sum(tot_weight) from ( select  item_id, ( sum(qty) * (IFNULL((select net_weight From item_master where pk_pid = item_id),0))) as tot_weight ";
		Query += " From order_main OM left outer join order_sub OS ";
		Query += " on OM.pk_pid = OS.main_id where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " group by item_id )";

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getCategoryWiseOrder(String from_date, String to_date) {
		String Query = "";

		// The category is the first token of category_id. For "C5,C12," instr gives 3 and substr
		// from 0 with length 3 returns the first two characters, "C5"; REPLACE then gives "5".
		// Quantities and weights are then summed per category.
		Query = " select aaa.category_id, (select HName From HelpSub where SHelpID = aaa.category_id) as category,   ";
		Query += " sum(aaa.qty) as qty, sum(aaa.tot_weight) as total_weight From  ";
		Query += " (select  item_id,(select REPLACE(substr(category_id,0,instr(category_id,',')), 'C', '') From item_master where pk_pid = item_id) as category_id, ";
		Query += "  sum(qty) as qty,( sum(qty) * (IFNULL((select net_weight From item_master  ";
		Query += " where pk_pid = item_id),0))) as tot_weight  From order_main OM   ";
		Query += " left outer join order_sub OS  on OM.pk_pid = OS.main_id where 1=1  ";
		Query += " and substr(date_time,1,10) between ? and ?  ";
		Query += " group by item_id ) as aaa ";
		Query += " group by aaa.category_id  ";

		Log.e("Query", Query);

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getItemWisestock(String from_date, String to_date) {
		String Query = "";
		// Same per-item totals for stock entries, with the date taken from the stock header.
		Query = " select  item_id,(select item_name From item_master where pk_pid = item_id) as item_name, ";
		Query += " sum(qty) as qty,0 as rate,( sum(qty) * (IFNULL((select net_weight From item_master where pk_pid = item_id),0))) as tot_weight ";
		Query += " From stock_main OM left outer join stock_sub OS ";
		Query += " on OM.pk_pid = OS.main_id where 1=1 ";
		Query += " and substr(OM.date_time,1,10)  between ? and ? ";
		Query += " group by item_id ";
		Query += " order by item_name ";
		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getItemWiseMaterial(String from_date, String to_date) {
		String Query = "";
		// Same per-item totals for material entries.
		Query = " select  item_id,(select item_name From item_master where pk_pid = item_id) as item_name, ";
		Query += " sum(qty) as qty,0 as rate,( sum(qty) * (IFNULL((select net_weight From item_master where pk_pid = item_id),0))) as tot_weight ";
		Query += " From mat_man_main OM left outer join mat_man_sub OS ";
		Query += " on OM.pk_pid = OS.main_id where 1=1 ";
		Query += " and substr(OM.date_time,1,10)  between ? and ? ";
		Query += " group by item_id ";
		Query += " order by item_name ";
		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getAppShareDetails() {

		// All share entries in pk_pid order.
		String selectQuery = "Select pk_pid,type,title,detail FROM App_Share_Master order by  pk_pid";
		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor get_visit_analysis(int no_of_days, long zone_id, long rd_select) {
		// Builds per-party counts in an inner query r, then filters and sorts them. visit_cnt,
		// order_cnt and order_sum cover the last no_of_days days.
		String query = " select r.party_id as party_id, r.party_id as Party_ID ,Sr_No,r.party_name as Party_Name,r.area as area,  r.city as city,r.zone as zone,r.name as name,r.mobile as mobile,r.visit_cnt as visit_cnt, r.order_cnt as order_cnt,r.order_sum as order_sum, r.Lat as Lat,r.Long as Long ";

		query += " from ( ";
		query += " select Pk_PartyID as party_id,Party_Name as party_name,Area as area,City as city, ";
		query += " (select ZoneName From Zone_Master where PkID = Zone_Id) as zone, ";
		query += " Ph_Lable1 as name ,Ph_No1 as mobile , ";
		query += " (select count(*) from Entry_Master where Fk_Party_ID = Pk_PartyID ";
		// no_of_days is spliced in, so 30 gives the window date('now','-30 days') to date('now').
		// date('now') is in UTC. Stored dates have their slashes replaced so they compare with
		// date()'s yyyy-MM-dd text.
		query += " and replace(substr(In_date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as visit_cnt, ";
		query += " (select count(*) from order_main where party_id = Pk_PartyID ";
		query += " and replace(substr(date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as order_cnt, ";
		query += " (select ifnull(sum(total),0) from order_main OM inner join order_sub OS on OM.pk_pid = OS.main_id where party_id = Pk_PartyID ";
		query += " and replace(substr(date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as order_sum, Lat,Long,Sr_No ";
		query += " From Party_Master where 1 = 1 ";

		// zone_id above 0 restricts the analysis to that zone.
		if (zone_id > 0) {
			query += " and Zone_Id = " + zone_id + "";
		} else {
			// Without a zone, only parties on today's Route_Plan are kept; today is formatted
			// dd/MM/yyyy and converted by Utils.GetUSDateFormat.
			query += " and party_id in (Select party_id from Route_Plan where substr(date_time,1,10) ='" + Utils.GetUSDateFormat(new SimpleDateFormat("dd/MM/yyyy").format(new Date())) + "')";
		}

		query += " ) as r ";
		query += " where 1=1 ";

		// Filters on the counts from the inner query. rd_select values other than 1, 2 and 3 keep
		// every party.
		if (rd_select == 1) {// Visited

			query += " and (visit_cnt > 0 or order_cnt > 0) ";

		} else if (rd_select == 2) {// Not Visited

			query += " and (visit_cnt = 0 and order_cnt = 0) ";

		} else if (rd_select == 3) {// Optimize Visit

			// Any party with more than one visit or more than one order in the window passes this
			// filter.
			query += " and (visit_cnt > 1 or order_cnt > 1) ";

		}

		// Sr_No, set through updateReOrder, comes first in the order, then party name.
		query += " order by Sr_No, party_name ";

		return myDataBase.rawQuery(query, null);
	}

	public Cursor getMenuMaster() {
		// All menu rows in dis_index order. The cursor is written to the log before it is
		// returned; dumpCursorToString puts the cursor back at its original position.
		String query = "select * from Menu_Master order by dis_index ASC";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public void getFormById(int trno) {
		// The rows of one form are only written to the log; nothing is returned.
		String query = "select * from Form_Master where trno = '" + trno + "'";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
	}

	public Cursor getFieldByFormId(String master_trno) {
		// Fields of one form in sequence_no order, with master_trno spliced in unquoted.
		String query = "select * from Filed_Master where master_trno = " + master_trno + " order by sequence_no";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public Cursor getAllEntryIdTableId(String table_id, String entry_date) {
		// table_id is spliced in; entry_date is bound as %text%, so any entry_date containing the
		// text matches, such as a day prefix of a date and time.
		String query = "select * from All_Entry where table_id = " + table_id + " and entry_date LIKE ?";
		Cursor curspr = myDataBase.rawQuery(query, new String[]{"%" + entry_date + "%"});
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public Cursor getFormMasterUsingTableId(String table_id) {
		String query = "select * from Form_Master where trno = " + table_id;
		Cursor curspr = myDataBase.rawQuery(query, null);
		// The cursor is moved to its first row when not empty, and the dump keeps that position,
		// so callers receive it already on the first row.
		if (curspr.getCount() > 0) {
			curspr.moveToFirst();
		}
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public void insertIntoAllEntry(String tableId, String JSONDATA) {
		// Stores one JSON record for form table_id with sync and server_id at 0. The entry date
		// and timestamp come from Utils at call time.
		ContentValues values = new ContentValues();
		values.put("entry_date", Utils.getCurrentDateTimeUsingFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER));
		values.put("time_stamp", Utils.getCurrentTimestamp());
		values.put("table_id", tableId);
		values.put("json", JSONDATA);
		values.put("sync", 0);
		values.put("server_id", 0);
		// Uses the helper's own connection from getWritableDatabase instead of myDataBase, and
		// closes that connection right after the insert.
		SQLiteDatabase dbInInsertRMAENTRY = this.getWritableDatabase();
		dbInInsertRMAENTRY.insert("All_Entry", null, values);
		dbInInsertRMAENTRY.close();
	}

	public int GetLastEntryId() {

		// Returns the highest pk_id in All_Entry. The table must have a row, since getInt is read
		// even when the count is 0.
		Cursor AllEntryList = myDataBase.rawQuery("SELECT pk_id FROM All_Entry ORDER BY pk_id DESC  LIMIT 1", null);

		if (AllEntryList.getCount() > 0) {
			AllEntryList.moveToFirst();
		}

		return AllEntryList.getInt(AllEntryList.getColumnIndex("pk_id"));

	}


	public void InsertImages(Images image) {
		// Stores one image name against an All_Entry pk_id with its sync flag, through the same
		// separate helper connection as insertIntoAllEntry.
		ContentValues values = new ContentValues();

		values.put("pk_id", image.pk_id);
		values.put("image_name ", image.image_name);
		values.put("sync", image.sync);

		SQLiteDatabase dbInsertImage = this.getWritableDatabase();
		dbInsertImage.insert("image_master", null, values);
		dbInsertImage.close();
	}


	public int GetImageCount() {
		// Counts image rows by fetching them all and reading the cursor's row count.
		Cursor c = myDataBase.rawQuery("SELECT * FROM image_master", null);
		int count = c.getCount();
		return count;
	}

	public Cursor getCursorByQuery(String query) {
		// Runs raw SQL with no arguments; many of the order, stock and material methods call it.
		return myDataBase.rawQuery(query, null);
	}

	public int getLastID() {
		// Returns column 0 of the last row of an unordered select, or 1 when the table is empty.
		int pkid = 1;
		Cursor cursor = myDataBase.rawQuery("Select * from Survey_Transaction", null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToLast()) {
				pkid = cursor.getInt(0);
			}
		}
		return pkid;
	}

	public int getSurveyMasterLastID() {
		// Same last-row rule for Survey_Master, with 1 as the empty-table value.
		int pkid = 1;
		Cursor cursor = myDataBase.rawQuery("Select * from Survey_Master", null);
		if (cursor.getCount() > 0) {
			if (cursor.moveToLast()) {
				pkid = cursor.getInt(0);
			}
		}
		return pkid;
	}

	public String getHelpDDText(String helpId) {
		// Returns HName for one SHelpID. The id must exist, because getString is read even when no
		// row matched.
		String query = "select HName from HelpSub where SHelpID = " + helpId;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		return cursor.getString(cursor.getColumnIndex("HName"));
	}

	public String getCustomHelpDDText(String helpId) {
		// Same as getHelpDDText, reading the Custom_Help table instead.
		String query = "select HName from Custom_Help where SHelpID = " + helpId;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		return cursor.getString(cursor.getColumnIndex("HName"));
	}

	public String getDropDownMasterText(String ddid, String id) throws JSONException {
		// The json column holds an array of objects with ID and Disp_Txt. The Disp_Txt of the
		// object whose ID equals id, ignoring case, is returned; the last one wins if several
		// match, and "" if none does. Invalid JSON throws JSONException to the caller.
		String query = "select json from Dropdown_Master where ddid = '" + ddid + "'";
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		String text = cursor.getString(cursor.getColumnIndex("json"));
		JSONArray jArray = new JSONArray(text);
		String currentSelectedValue = "";

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jo_inside = jArray.getJSONObject(i);
			if (jo_inside.getString("ID").equalsIgnoreCase(id)) {
				currentSelectedValue = jo_inside.getString("Disp_Txt");
			}

		}

		return currentSelectedValue;
	}

	public Cursor Get_AllEntryFor_Insert(String Filter, String tags) {

		String Query = "";

		Query += "select * From All_Entry";
		Query += " where sync = 0";


        // TO RESTRICT FOR ONE RECORD DATA
		if (tags.equals("One")) {

			Query += " LIMIT 1 ";

		}

		return myDataBase.rawQuery(Query, null);
	}

	public Cursor getSurveyByRoute(int setupId, int routeId, String searchText) {
		// Both ids are spliced as numbers; a 0 drops that condition, and both 0 select every
		// survey.
		String query = "select * from Survey_Master where SetupId=" + setupId + " and RouteId=" + routeId;
		String[] args = null;

		if (setupId == 0 && routeId == 0) {
			query = "select * from Survey_Master";
		} else if (setupId == 0) {
			query = "select * from Survey_Master where RouteId=" + routeId;
		} else if (routeId == 0) {
			query = "select * from Survey_Master where SetupId=" + setupId;
		}

		if (!searchText.isEmpty()) {
			// search text is bound as an argument, not spliced into the SQL
			String pattern = "%" + searchText + "%";
			args = new String[]{pattern, pattern};
			// With both ids 0, the search query replaces the base query; otherwise the search is
			// appended with and. For example, routeId 4, setupId 0 and "ab" give where RouteId=4
			// and (Name1 like ? OR City like ?) with %ab% bound twice.
			if (setupId == 0 && routeId == 0) {
				query = "select * from Survey_Master where Name1 like ? OR City like ?";
			} else {
				query += " and (Name1 like ? OR City like ?)";
			}
		}

		return myDataBase.rawQuery(query, args);
	}

	public Cursor getSurveyByID(int PkId) {
		// One survey master by PkId.
		String query = "select * from Survey_Master where PkId=" + PkId;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyTransactionByID(int pkID) {
		// One survey transaction by PkId; getSurveyTransactions below builds the same query.
		String query = "select * from Survey_Transaction where PkId=" + pkID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyTransactions(int pkID) {
		String query = "Select * from  Survey_Transaction where PkId=" + pkID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveySetupBYID(int setupID) {
		// One survey setup by PkId, holding the labels and required flags of its fields.
		String query = "Select * from Survey_Setup where PkId=" + setupID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyMasterBYID(int setupID) {
		// One survey master by PkId; the parameter is named setupID but is compared with PkId.
		String query = "Select * from Survey_Master where PkId=" + setupID;
		return myDataBase.rawQuery(query, null);
	}

	public String getUserData() {
		// Returns UserData from the first UserInfo row, or an empty string when the table is
		// empty.
		Cursor cursor = myDataBase.rawQuery("select UserData from UserInfo ", null);
		String userData = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			userData = cursor.getString(0);
		}
		return userData;
	}

	public int getIntByQuery(String query) {
		// Returns the single cell as an int only when the result has exactly one row and one
		// column, and 0 otherwise; a NULL cell also reads as 0.
		int id = 0;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() == 1 && cursor.getColumnCount() == 1 && cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		return id;
	}

	public void UpdateAllEntryByTable_id(String tableName, String ids, ContentValues cv) {
		// ids is a comma-separated pk_id list placed inside IN, for example "3,4", applied to the
		// named table.
		myDataBase.update(tableName, cv, "pk_id in (" + ids + ") ", null);
	}


    /**
     * to create new tables/add new fields when the app has update
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Add new fields to tables if needed

        // order_main sync column
        if (oldVersion == 2) {
            // Each block runs when the stored version is below its number, so an upgrade from 60
            // runs every block from 61 to 105 in order. This first block alone needs oldVersion to
            // be exactly 2.
            String query = "ALTER TABLE order_main ADD COLUMN Sync INTEGER";
            database.execSQL(query);
        }

        // VERSION 4: complaint reverse
        if (oldVersion < 4) {
            // Guarded steps like this one skip columns that already exist, so re-running a step on
            // a file that has it changes nothing.
            boolean isCol1Exists = existsColumnInTable(database, "Complain_Master", "Complain_Reverse");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Complain_Master ADD COLUMN Complain_Reverse INTEGER";
                database.execSQL(query);
            }
        }

        // version 5
        if (oldVersion < 5) {
            boolean isCol1Exists = existsColumnInTable(database, "order_sub", "extra1");
            if (!isCol1Exists) {
                // DEFAULT '' makes existing order lines read an empty string instead of NULL for
                // the new column, since ADD COLUMN fills old rows with the default.
                String query = "ALTER TABLE order_sub ADD COLUMN extra1 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "order_sub", "extra2");
            if (!isCol2Exists) {
                String query = "ALTER TABLE order_sub ADD COLUMN extra2 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "order_sub", "extra3");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_sub ADD COLUMN extra3 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "item_master", "extra_field_no");
            if (!isCol4Exists) {
                // Existing items read 0 in extra_field_no and an empty string in extra_field_text.
                String query = "ALTER TABLE item_master ADD COLUMN extra_field_no INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "item_master", "extra_field_text");
            if (!isCol5Exists) {
                String query = "ALTER TABLE item_master ADD COLUMN extra_field_text TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 6
        if (oldVersion < 6) {
            boolean isCol1Exists = existsColumnInTable(database, "Entry_Master", "Custom_Visit_str");
            if (!isCol1Exists) {
                // Existing visits get an empty Custom_Visit_str.
                String query = "ALTER TABLE Entry_Master ADD COLUMN Custom_Visit_str TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 7
        if (oldVersion < 7) {
            boolean isCol1Exists = existsColumnInTable(database, "Complain_Master", "F_Visit_Id");
            if (!isCol1Exists) {
                // Existing complaints get F_Visit_Id 0.
                String query = "ALTER TABLE Complain_Master ADD COLUMN F_Visit_Id INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        // version 8
        if (oldVersion < 8) {
            // modify prospective table
            boolean isCol1Exists = existsColumnInTable(database, "Prospective_Clients", "Party_Status_ID");
            if (!isCol1Exists) {
                // Three prospect columns are checked and added one by one, so a partly upgraded
                // table gains only what it lacks.
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Prospective_Clients", "Lat");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Lat TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "Prospective_Clients", "Long");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Long TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 9
        if (oldVersion < 9) {
            // add fields staff master
            boolean isCol1Exists = existsColumnInTable(database, "Staff_Master", "No_Location_Alert");
            if (!isCol1Exists) {
                // Staff and party columns added for version 9, each with its own existence check
                // and a default for older rows.
                String query = "ALTER TABLE Staff_Master ADD COLUMN No_Location_Alert INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // modify party table
            boolean isCol2Exists = existsColumnInTable(database, "Party_Master", "Party_Status_ID");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2aExists = existsColumnInTable(database, "Party_Master", "Last_Visit_Party_Status_ID");
            if (!isCol2aExists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Last_Visit_Party_Status_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Party_Master", "Email_ID");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Email_ID TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "Party_Master", "Website");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Website TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "Party_Master", "Extra1");
            if (!isCol5Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Extra1 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol6Exists = existsColumnInTable(database, "Party_Master", "Extra2");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Extra2 TEXT DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol7Exists = existsColumnInTable(database, "Party_Master", "Extra3");
            if (!isCol7Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Extra3 TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }

        // version 10
        if (oldVersion < 10) {
            boolean isCol1Exists = existsColumnInTable(database, "Location_Master", "remark");
            if (!isCol1Exists) {
                // Location rows gain an empty remark.
                String query = "ALTER TABLE Location_Master ADD COLUMN remark TEXT DEFAULT ''";
                database.execSQL(query);
            }
        }


        // version 44
        if (oldVersion < 44) {
            // DROP TABLE removes stock_main and every stored row before the table is recreated in
            // the new layout, so stock entries held before version 44 are lost.
            String query = "DROP TABLE stock_main";
            database.execSQL(query);

            if(!isTableExists(database, "stock_main")) {
                //Table - 'stock_main'
                query = " CREATE TABLE stock_main ( ";
                query += " pk_pid     INTEGER  PRIMARY KEY AUTOINCREMENT, ";
                query += " party_id   INTEGER, ";
                query += " date_time  DATETIME, ";
                query += " desc_main  TEXT, ";
                query += " staff_id   INTEGER, ";
                query += " stock_type INTEGER, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT, ";
                query += " Lat        TEXT, ";
                query += " Long       TEXT, ";
                query += " Sync INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            // stock_sub is dropped and rebuilt the same way, so its lines go with the headers.
            query = "DROP TABLE stock_sub";
            database.execSQL(query);

            if(!isTableExists(database, "stock_sub")) {
                // table stock-sub
                query = " CREATE TABLE stock_sub ( ";
                query += " pk_pid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " main_id INTEGER, ";
                query += " qty INTEGER, ";
                query += " item_id INTEGER, ";
                query += " desc_sub TEXT, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT ";
                query += " ); ";
                database.execSQL(query);
            }

        }

        // version 46
        if (oldVersion < 46) {
            // Send_Complain gains Comp_Type and Comp_For with 0 as the value for older rows;
            // Get_Complains later resolves both through HelpSub.
            boolean isCol1Exists = existsColumnInTable(database, "Send_Complain", "Comp_Type");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Send_Complain ADD COLUMN Comp_Type INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Send_Complain", "Comp_For");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Send_Complain ADD COLUMN Comp_For INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }


        // version 47
        if (oldVersion < 47) {
            // The two site staff tables are created only when missing, so their data survives a
            // repeated step.
            if(!isTableExists(database, "Site_Staff_Attendence_Entry")) {
                //Table - Site_Staff_Attendence_Entry
                String query = " CREATE TABLE Site_Staff_Attendence_Entry ( ";
                query += "pk_id           INTEGER PRIMARY KEY AUTOINCREMENT,";
                query += "project_id      INTEGER,";
                query += "supervisor_id   INTEGER,";
                query += "site_staff_id   INTEGER,";
                query += "site_work_type  INTEGER,";
                query += "attendance_type INTEGER,";
                query += "date_time       TEXT,";
                query += "Lat             TEXT,";
                query += "Long            TEXT,";
                query += "photo           TEXT,";
                query += "work_detail     TEXT,";
                query += "extra1          TEXT,";
                query += "extra2          TEXT,";
                query += "extra3          TEXT,";
                query += "sync            INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            if(!isTableExists(database, "Site_Staff_Master")) {
                //Table - Site_Staff_Master
                String query = " CREATE TABLE Site_Staff_Master ( ";
                query += "Pk_PID      INTEGER,";
                query += "Name        TEXT,";
                query += "Staff_Type  INTEGER,";
                query += "Department  INTEGER,";
                query += "Designation INTEGER,";
                query += "MobileNo1   TEXT,";
                query += "MobileNo2   TEXT,";
                query += "Emp_ID      TEXT,";
                query += "Zone        INTEGER,";
                query += "Extra1      TEXT,";
                query += "Extra2      TEXT,";
                query += "Extra3      TEXT,";
                query += "Working_Hrs INTEGER,";
                query += "Leave_On    TEXT";
                query += " ); ";
                database.execSQL(query);
            }
        }

        // version 56
        if (oldVersion < 56) {
            // Same drop-and-rebuild as version 44 for the material tables; existing material rows
            // are lost.
            String query = "DROP TABLE mat_man_main";
            database.execSQL(query);

            if(!isTableExists(database, "mat_man_main")) {
                //Table - 'mat_man_main'
                query = " CREATE TABLE mat_man_main ( ";
                query += " pk_pid     INTEGER  PRIMARY KEY AUTOINCREMENT, ";
                query += " party_id   INTEGER, ";
                query += " date_time  DATETIME, ";
                query += " desc_main  TEXT, ";
                query += " staff_id   INTEGER, ";
                query += " entry_type INTEGER, ";
                query += " proj_type INTEGER, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT, ";
                query += " Lat        TEXT, ";
                query += " Long       TEXT, ";
                query += " Sync INTEGER  DEFAULT ( 0 ) ";
                query += " ); ";
                database.execSQL(query);
            }

            query = "DROP TABLE mat_man_sub";
            database.execSQL(query);

            if(!isTableExists(database, "mat_man_sub")) {
                // table mat_man_sub
                query = " CREATE TABLE mat_man_sub ( ";
                query += " pk_pid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " main_id INTEGER, ";
                query += " qty INTEGER, ";
                query += " item_id INTEGER, ";
                query += " desc_sub TEXT, ";
                query += " extra1     TEXT, ";
                query += " extra2     TEXT, ";
                query += " extra3     TEXT ";
                query += " ); ";
                database.execSQL(query);
            }

            if(!isTableExists(database, "MaterialEntryType")) {
                // table MaterialEntryType with its default entry types
                query = " CREATE TABLE MaterialEntryType ( ";
                query += " pkid INTEGER PRIMARY KEY AUTOINCREMENT, ";
                query += " EntryType TEXT, ";
                query += " Active INTEGER ";
                query += " ); ";
                database.execSQL(query);

                // Seeds seven material entry types with ids 1 to 7. The material queries look
                // these up through entry_type to show their text.
                query = "INSERT INTO MaterialEntryType Values (1,'Material Stock',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (2,'Material Consume',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (3,'Material Wastage',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (4,'Material Received (From Outside)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (5,'Material Received (From Our Site)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (6,'Material Send (To Outside)',1);";
                database.execSQL(query);
                query = "INSERT INTO MaterialEntryType Values (7,'Material Send (To Our Site)',1);";
                database.execSQL(query);
            }
        }

        // version 57
        if (oldVersion < 57) {
            // Items gain net_weight, which the weight columns of the reports multiply by qty.
            boolean isCol3Exists = existsColumnInTable(database, "item_master", "net_weight");
            if (!isCol3Exists) {
                String query = "ALTER TABLE item_master ADD COLUMN net_weight REAL DEFAULT 0";
                database.execSQL(query);
            }
        }

        // version 60
        if (oldVersion < 60) {
            // item_master is dropped and rebuilt with net_weight and the extra fields in place, so
            // the item rows go with the old table.
            String query = "DROP TABLE item_master";
            database.execSQL(query);

            //table item_master
            if(!isTableExists(database, "item_master")) {
                query = " CREATE TABLE item_master (";
                query += " pk_pid           INTEGER PRIMARY KEY,";
                query += " item_name        TEXT,";
                query += " item_code        TEXT,";
                query += " brand_id         INTEGER,";
                query += " category_id      TEXT,";
                query += " price1           REAL,";
                query += " price2           REAL,";
                query += " uom              INTEGER,";
                query += " description      TEXT,";
                query += " qty_on_hand      INTEGER,";
                query += " photo            INTEGER,";
                query += " extra_field_no   INTEGER,";
                query += " extra_field_text TEXT,";
                query += " net_weight REAL";
                query += " );";
                database.execSQL(query);
            }
        }


        // version 61
        if (oldVersion < 61) {
            // Parent_Party_ID is added to both Party_Master and Prospective_Clients with 0 for
            // older rows.
            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "Parent_Party_ID");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Parent_Party_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Prospective_Clients", "Parent_Party_ID");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Parent_Party_ID INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            boolean isCol3Exists = existsColumnInTable(database, "Prospective_Clients", "Email_ID");
            if (!isCol3Exists) {
                // Email_ID, Website, Extra2 and Extra3 are declared INTEGER with DEFAULT ''.
                // SQLite keeps text under INTEGER affinity when it cannot convert it, so existing
                // rows hold an empty string.
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Email_ID INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol4Exists = existsColumnInTable(database, "Prospective_Clients", "Website");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Website INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol5Exists = existsColumnInTable(database, "Prospective_Clients", "Extra2");
            if (!isCol5Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra2 INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol6Exists = existsColumnInTable(database, "Prospective_Clients", "Extra3");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Extra3 INTEGER DEFAULT ''";
                database.execSQL(query);
            }
            boolean isCol7Exists = existsColumnInTable(database, "Prospective_Clients", "Party_Type");
            if (!isCol7Exists) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN Party_Type INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        // version 62
        if (oldVersion < 62) {
            // work prog const
            boolean isCol1Exists = existsColumnInTable(database, "Work_Prog", "swork_type");
            // Work progress and tour columns added for version 62, each checked on its own.
            if (!isCol1Exists) {
                String query = "ALTER TABLE Work_Prog ADD COLUMN swork_type INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // tour master start meter
            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "start_meter");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN start_meter INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            // tour master end meter
            boolean isCol3Exists = existsColumnInTable(database, "Tour_Master", "end_meter");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN end_meter INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            // tour master start photo
            boolean isCol4Exists = existsColumnInTable(database, "Tour_Master", "start_photo");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN start_photo TEXT ";
                database.execSQL(query);
            }
        }

        // version 63
        if (oldVersion < 63) {
            boolean isCol2Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "in_out");
            if (!isCol2Exists) {
                // Existing attendance entries get in_out 1.
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN in_out INTEGER DEFAULT 1";
                database.execSQL(query);
            }
        }

        // version 64
        if (oldVersion < 64) {

            //create new table 'delivery_main''
            if(!isTableExists(database, "delivery_main")) {
                // delivery_main is created only when missing; later steps add Sync, Address and
                // party details to it.
                String query = " CREATE TABLE delivery_main (";
                query += " pk_pid           INTEGER,";
                query += " om_id        INTEGER,";
                query += " party_id        INTEGER,";
                query += " zone_id         INTEGER,";
                query += " order_staff_id      INTEGER,";
                query += " del_staff_id           INTEGER,";
                query += " del_priority           INTEGER,";
                query += " del_date              DATETIME,";
                query += " sub_det_json      TEXT,";
                query += " del_status      INTEGER,";
                query += " del_status_date            DATETIME,";
                query += " Lat   TEXT,";
                query += " Long   TEXT,";
                query += " del_desc  TEXT,";
                query += " Photo TEXT";
                query += " );";
                database.execSQL(query);
            }
        }

        // version 65
        if (oldVersion < 65) {
            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "da_type");
            if (!isCol2Exists) {
                // Existing tours get da_type 1.
                String query = "ALTER TABLE Tour_Master ADD COLUMN da_type INTEGER DEFAULT 1";
                database.execSQL(query);
            }
        }

        // version 66
        if (oldVersion < 66) {
            // delivery_main table : add column Sync,
            boolean isCol1Exists = existsColumnInTable(database, "delivery_main", "Sync");
            if (!isCol1Exists) {
                // Existing deliveries get Sync 0, so Get_DeliveryForUpdate then selects them as
                // unsent.
                String query = "ALTER TABLE delivery_main ADD COLUMN Sync INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        // version 67
        if (oldVersion < 67) {
            // 1. Entry_master - add column Gift_items
            boolean isCol1Exists = existsColumnInTable(database, "Entry_Master", "Gift_items");
            // Version 67 adds gift items to visits and creates the gift, presentation, price-list
            // and scheme tables when missing.
            if (!isCol1Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN Gift_items TEXT ";
                database.execSQL(query);
            }


            //2. table gift master
            if(!isTableExists(database, "gift_master")) {
                String query = " CREATE TABLE gift_master (";
                query += " pkid           INTEGER,";
                query += " item_name        TEXT,";
                query += " item_code        TEXT,";
                query += " gift_cat         INTEGER,";
                query += " op_qty      INTEGER,";
                query += " description           TEXT,";
                query += " extra1           TEXT";
                query += " );";
                database.execSQL(query);
            }
            // 3. presentation_master
            if(!isTableExists(database, "Presentation_Master")) {
                String query = " CREATE TABLE Presentation_Master (";
                query += " pk_id       INTEGER,";
                query += " pres_cat_id INTEGER,";
                query += " sr_no       INTEGER,";
                query += "title       TEXT,";
                query += " file_url    TEXT,";
                query += " remark      TEXT );";
                database.execSQL(query);
            }

            // 4. Item Price mast
            if(!isTableExists(database, "Item_price_mast")) {
                String query = " CREATE TABLE Item_price_mast ( ";
                query += " pk_id        INTEGER,";
                query += " item_id      INTEGER,";
                query += " price        INTEGER,";
                query += " pricelist_id INTEGER );";
                database.execSQL(query);
            }

            // 5. Item Schem mast
            if(!isTableExists(database, "Item_schem_mast")) {
                String query = " CREATE TABLE Item_schem_mast ( ";
                query += " pk_id      INTEGER,";
                query += " freebase   INTEGER,";
                query += " freeqtyval REAL,";
                query += " item_id    INTEGER,";
                query += " from_date  TEXT,";
                query += " minqtyval  REAL,";
                query += " upto_date  TEXT );";
                database.execSQL(query);
            }
        }

        // version 68
        if (oldVersion < 68) {
            // 1. Sales Secondary
            if(!isTableExists(database, "Sales_Secondary")) {
                // Version 68 adds the secondary sales table and extends visits, orders, price
                // lists, stock headers and schemes with new columns, each checked on its own.
                String query = " CREATE TABLE Sales_Secondary (";
                query += "  pk_id        INTEGER,";
                query += " year         INTEGER,";
                query += " month        INTEGER,";
                query += " staff_id     INTEGER,";
                query += " sales_by     INTEGER,";
                query += " prod_value   TEXT,";
                query += "  entry_type   INTEGER,";
                query += "  party_type   INTEGER,";
                query += "   pur_by_zp_id INTEGER,";
                query += "  prod_qty     INTEGER,";
                query += "  sale_value   INTEGER,";
                query += "  extra1       TEXT,";
                query += "  extra2       TEXT";
                query += " );";
                database.execSQL(query);
            }
            // 2. Entry_Master
            boolean isCol2Exists = existsColumnInTable(database, "Entry_Master", "item_explain");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_explain TEXT ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Entry_Master", "no_sale_reason");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN no_sale_reason INTEGER ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Entry_Master", "feedback");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN feedback TEXT ";
                database.execSQL(query);
            }

            // 3. order_main
            boolean isCol3Exists = existsColumnInTable(database, "order_main", "price_list_id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_main ADD COLUMN price_list_id INTEGER ";
                database.execSQL(query);
            }
            isCol3Exists = existsColumnInTable(database, "order_main", "Gift_items");
            if (!isCol3Exists) {
                String query = "ALTER TABLE order_main ADD COLUMN Gift_items TEXT ";
                database.execSQL(query);
            }

            // 4. item_price_mast
            boolean isCol4Exists = existsColumnInTable(database, "Item_price_mast", "party_type_id");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Item_price_mast ADD COLUMN party_type_id INTEGER ";
                database.execSQL(query);
            }
            isCol4Exists = existsColumnInTable(database, "Item_price_mast", "mrp");
            if (!isCol4Exists) {
                String query = "ALTER TABLE Item_price_mast ADD COLUMN mrp INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            // 5. stock_main
            boolean isCol5Exists = existsColumnInTable(database, "stock_main", "price_list_id");
            if (!isCol5Exists) {
                String query = "ALTER TABLE stock_main ADD COLUMN price_list_id INTEGER";
                database.execSQL(query);
            }

            // 6. item_schem_mast
            boolean isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "giftitemid");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN giftitemid INTEGER ";
                database.execSQL(query);
            }
            // The yyyyMMdd scheme window columns that getItemsSelect and the scheme queries
            // compare with today's date.
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "from_date_str");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN from_date_str TEXT ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "upto_date_str");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN upto_date_str TEXT ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "item_freeqtyval");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_freeqtyval REAL ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "gift_freebase");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN gift_freebase INTEGER ";
                database.execSQL(query);
            }
            isCol6Exists = existsColumnInTable(database, "Item_schem_mast", "item_freebase");
            if (!isCol6Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_freebase INTEGER ";
                database.execSQL(query);
            }

        }

        if(oldVersion<69)
        {
            // 1. tour_route_km
            if (!isTableExists(database, "tour_route_km")) {
                // Version 69 adds the route distance table read by getTourRoutekm and the route,
                // category and free item columns used by getQueryStringSchemes.
                String query = " CREATE TABLE tour_route_km (";
                query += "  pk_id           INTEGER,";
                query += " extra_num1      INTEGER,";
                query += " head_quarter_id INTEGER,";
                query += " head_quarter    TEXT,";
                query += " fix_km          INTEGER,";
                query += " remark          TEXT,";
                query += "  to_destination  TEXT";
                query += " );";
                database.execSQL(query);
            }

            //2. Tour_Master table: add "route_id" column
            boolean isCol1Exists = existsColumnInTable(database, "Tour_Master", "route_id");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN route_id INTEGER ";
                database.execSQL(query);
            }

            //3. item_schem_mast
            boolean isCol2Exists = existsColumnInTable(database, "Item_schem_mast", "item_category_id");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_category_id  INTEGER ";
                database.execSQL(query);
            }

            isCol2Exists = existsColumnInTable(database, "Item_schem_mast", "item_id_free_gift");
            if(!isCol2Exists) {
                String query = "ALTER TABLE Item_schem_mast ADD COLUMN item_id_free_gift INTEGER ";
                database.execSQL(query);
            }
        }

        /**
         * Add All_entry Table
         */
        if (oldVersion < 70) {
            //create new table 'All-Entry''
            if (!isTableExists(database, "All_Entry")) {
                // All_Entry holds one JSON record per dynamic form entry. Its pk_id is
                // AUTOINCREMENT, so ids are never reused, and GetLastEntryId reads the largest
                // one.
                String query = " CREATE TABLE All_Entry (";
                query += " pk_id      INTEGER          PRIMARY KEY ASC AUTOINCREMENT,";
                query += " entry_date DATE,";
                query += " time_stamp VARCHAR,";
                query += " table_id   INTEGER,";
                query += " json       VARCHAR,";
                query += " sync       BOOLEAN,";
                query += " server_id  INTEGER";
                query += " );";
                database.execSQL(query);
            }

            //create new table 'Custom_Help'
            if (!isTableExists(database, "Custom_Help")) {
                String query = " CREATE TABLE Custom_Help ( ";
                query += " SHelpID NUMERIC,";
                query += " HelpID  NUMERIC,";
                query += " HName   TEXT,";
                query += " Active  INTEGER";
                query += " );";
                database.execSQL(query);
            }

            //create new table 'Dropdown_Master''
            if (!isTableExists(database, "Dropdown_Master")) {
                String query = " CREATE TABLE Dropdown_Master ( ";
                query += " ddid   INTEGER,";
                query += " detail TEXT,";
                query += " json   VARCHAR ";
                query += " );";
                database.execSQL(query);
            }

            // create Filed_Master table
            if (!isTableExists(database, "Filed_Master")) {
                // Form definitions: Filed_Master holds fields keyed by trno and grouped by
                // master_trno, and getFieldByFormId reads them in sequence_no order.
                String query = " CREATE TABLE Filed_Master ( ";
                query += " trno INTEGER PRIMARY KEY NOT NULL,";
                query += " master_trno    INTEGER     DEFAULT ( NULL ),";
                query += " field_name     VARCHAR,";
                query += " label_name     VARCHAR,";
                query += " sequence_no    INTEGER,";
                query += " validation     TEXT,";
                query += " type_of_field  TEXT,";
                query += " input_type     TEXT,";
                query += " defavaluetype  INTEGER,";
                query += " defavalue      INTEGER,";
                query += " dropdownaddstr TEXT";
                query += " );";
                database.execSQL(query);
            }

            // create Form_Master table
            if (!isTableExists(database, "Form_Master")) {
                String query = " CREATE TABLE Form_Master ( ";
                query += " trno INTEGER PRIMARY KEY UNIQUE,";
                query += " table_name TEXT,";
                query += " title_name       TEXT ,";
                query += " webcolumns       INTEGER ,";
                query += " is_master        BOOLEAN ,";
                query += " details          TEXT ,";
                query += " active           BOOLEAN ,";
                query += " moblistfields    VARCHAR ,";
                query += " moblistdispstyle TEXT ,";
                query += " font_style       VARCHAR ";
                query += " );";
                database.execSQL(query);
            }

            // create Menu_Master table
            if (!isTableExists(database, "Menu_Master")) {
                String query = " CREATE TABLE Menu_Master (";
                query += " pkid           INTEGER       PRIMARY KEY,";
                query += " menu_title     TEXT,";
                query += " menu_subtitle  TEXT,";
                query += " icon_url       TEXT,";
                query += " dis_index      INTEGER,";
                query += " open_form_type TEXT,";
                query += " open_form_no   INTEGER,";
                query += " active         BOOLEAN ";
                query += " );";
                database.execSQL(query);
            }


            // create Image_master table
            if (!isTableExists(database, "image_master")) {
                // image_master links image names to All_Entry rows through pk_id, which
                // InsertImages fills.
                String query = " CREATE TABLE image_master ( ";
                query += " id         INTEGER PRIMARY KEY AUTOINCREMENT,";
                query += " pk_id      INTEGER REFERENCES All_Entry ( pk_id ),";
                query += " image_name VARCHAR,";
                query += " sync       BOOLEAN  ";
                query += " );";
                database.execSQL(query);
            }
        }


        //Version 71
        if (oldVersion < 71) {

            // Versions 71 to 77 each add columns behind their own existence checks.
            boolean isCol1Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "advance_paid");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN advance_paid INTEGER DEFAULT 0";
                database.execSQL(query);
            }


        }

        //Version 72
        if (oldVersion < 72) {

            boolean isCol1Exists = existsColumnInTable(database, "Zone_Master", "Bottom_Level_Id");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Zone_Master ADD COLUMN Bottom_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Zone_Master", "Middle_Level_Id");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Zone_Master ADD COLUMN Middle_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Zone_Master", "Top_Level_Id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Zone_Master ADD COLUMN Top_Level_Id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

        }

        //Version 73
        if (oldVersion < 73) {

            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "Sr_No");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN Sr_No  INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        //Version 74
        if (oldVersion < 74) {

            boolean isCol1Exists = existsColumnInTable(database, "Send_Route_Plan", "route_id");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Send_Route_Plan ADD COLUMN route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Route_Plan", "route_id");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Route_Plan ADD COLUMN route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }

            boolean isCol3Exists = existsColumnInTable(database, "Tour_Master", "visit_route_id");
            if (!isCol3Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN visit_route_id  INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        //Version 75
        if (oldVersion < 75) {

            boolean isCol1Exists = existsColumnInTable(database, "Tour_Master", "workingType");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingType  INTEGER ";
                database.execSQL(query);
            }

            boolean isCol2Exists = existsColumnInTable(database, "Tour_Master", "workingDay");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingDay  REAL";
                database.execSQL(query);
            }
        }

        //Version 76
        if (oldVersion < 76) {

            boolean isCol1Exists = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "no_of_workers");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN no_of_workers INTEGER ";
                database.execSQL(query);
            }
        }

        //Version 77
        if (oldVersion < 77) {

            boolean isCol1Exists = existsColumnInTable(database, "Location_Master", "address");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Location_Master ADD COLUMN address TEXT ";
                database.execSQL(query);
            }
        }

        //Version 78
        if (oldVersion < 78) {
            String query = "";
            // IF NOT EXISTS keeps an existing PerDataCollection intact here; version 84 below
            // later drops and rebuilds it anyway.
            query += " CREATE TABLE IF NOT EXISTS PerDataCollection (";
            query += " PKID         INTEGER PRIMARY KEY ASC AUTOINCREMENT,";
            query += " RouteId      INT,";
            query += " AreaFunction VARCHAR,";
            query += " Mobile       TEXT,";
            query += " Name         TEXT,";
            query += " PerType      INT,";
            query += " Phone        TEXT,";
            query += " BirthDate    DATE,";
            query += " Email        TEXT,";
            query += " Lat          TEXT,";
            query += " Long         TEXT,";
            query += " EntDateTime  DATE,";
            query += " ExtNum1      TEXT,";
            query += " ExtNum2      TEXT,";
            query += " Extra1       TEXT,";
            query += " Extra2       TEXT,";
            query += " Extra3       TEXT,";
            query += " SYNC         INT";
            query += ");";
            database.execSQL(query);
        }

        //Version 80
        if (oldVersion < 80) {
            // Party birth and anniversary dates, which getPartyListForBDateNew reads by month.
            boolean isCol1Exists = existsColumnInTable(database, "Party_Master", "BirthDate");
            if (!isCol1Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN BirthDate DATETIME";
                database.execSQL(query);
            }
            boolean isCol2Exists = existsColumnInTable(database, "Party_Master", "AnniversaryDate");
            if (!isCol2Exists) {
                String query = "ALTER TABLE Party_Master ADD COLUMN AnniversaryDate DATETIME";
                database.execSQL(query);
            }
        }

        if (oldVersion < 81) {
            // Add Address columns
            boolean isColStartAddress = existsColumnInTable(database, "Tour_Master", "Start_Address");
            if (!isColStartAddress) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN Start_Address TEXT";
                database.execSQL(query);
            }
            boolean isColEndAddress = existsColumnInTable(database, "Tour_Master", "End_Address");
            if (!isColEndAddress) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN End_Address TEXT";
                database.execSQL(query);
            }

            boolean isColInAddress = existsColumnInTable(database, "Entry_Master", "In_Address");
            if (!isColInAddress) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN In_Address TEXT";
                database.execSQL(query);
            }

            boolean isColOutAddress = existsColumnInTable(database, "Entry_Master", "Out_Address");
            if (!isColOutAddress) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN Out_Address TEXT";
                database.execSQL(query);
            }

            boolean isColExpenseAddress = existsColumnInTable(database, "Expense_Master", "Address");
            if (!isColExpenseAddress) {
                String query = "ALTER TABLE Expense_Master ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColRecPaymentAddress = existsColumnInTable(database, "Rec_Payment_Master", "Address");
            if (!isColRecPaymentAddress) {
                String query = "ALTER TABLE Rec_Payment_Master ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColOrderAddress = existsColumnInTable(database, "order_main", "Address");
            if (!isColOrderAddress) {
                String query = "ALTER TABLE order_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColStockMainAddress = existsColumnInTable(database, "stock_main", "Address");
            if (!isColStockMainAddress) {
                String query = "ALTER TABLE stock_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColPartyLAddress = existsColumnInTable(database, "Party_Master", "LAddress");
            if (!isColPartyLAddress) {
                String query = "ALTER TABLE Party_Master ADD COLUMN LAddress TEXT";
                database.execSQL(query);
            }

            boolean isColWorkProgAddress = existsColumnInTable(database, "Work_Prog", "Address");
            if (!isColWorkProgAddress) {
                String query = "ALTER TABLE Work_Prog ADD COLUMN Address TEXT";
                database.execSQL(query);
            }


            boolean isColPerDataAddress = existsColumnInTable(database, "PerDataCollection", "Address");
            if (!isColPerDataAddress) {
                String query = "ALTER TABLE PerDataCollection ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColSSAEAddress = existsColumnInTable(database, "Site_Staff_Attendence_Entry", "Address");
            if (!isColSSAEAddress) {
                String query = "ALTER TABLE Site_Staff_Attendence_Entry ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColMySalesAddress = existsColumnInTable(database, "My_Sales", "Address");
            if (!isColMySalesAddress) {
                String query = "ALTER TABLE My_Sales ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColProsLAddress = existsColumnInTable(database, "Prospective_Clients", "LAddress");
            if (!isColProsLAddress) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN LAddress TEXT";
                database.execSQL(query);
            }

            boolean isColMatManMainLAddress = existsColumnInTable(database, "mat_man_main", "Address");
            if (!isColMatManMainLAddress) {
                String query = "ALTER TABLE mat_man_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }

            boolean isColDeliveryLAddress = existsColumnInTable(database, "delivery_main", "Address");
            if (!isColDeliveryLAddress) {
                String query = "ALTER TABLE delivery_main ADD COLUMN Address TEXT";
                database.execSQL(query);
            }
        }


        if (oldVersion < 82) {
            // UserInfo holds the UserData text that getUserData reads and InsertUserData writes.
            if (!isTableExists(database, "UserInfo")) {
                String query = "CREATE TABLE UserInfo ( ID INTEGER PRIMARY KEY AUTOINCREMENT,UserData TEXT )";
                database.execSQL(query);
            }
            boolean isColumnExists = existsColumnInTable(database, "PerDataCollection", "photo");
            // photo and Status are added together, and both only when photo is missing.
            if (!isColumnExists) {
                String query1 = "ALTER TABLE PerDataCollection ADD COLUMN photo TEXT";
                database.execSQL(query1);

                String query2 = "ALTER TABLE PerDataCollection ADD COLUMN Status INT";
                database.execSQL(query2);
            }

            boolean isCol = existsColumnInTable(database, "Rec_Payment_Master", "HandOverPhoto");
            if (!isCol) {
                String query = "ALTER TABLE Rec_Payment_Master ADD COLUMN HandOverPhoto TEXT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 83) {
            boolean isCol=existsColumnInTable(database,"PerDataCollection","ParentPartyID");
            if(!isCol)
            {
                String query="ALTER TABLE PerDataCollection ADD COLUMN ParentPartyID INT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 84) {

            // PerDataCollection is dropped and rebuilt in its new layout, losing its rows. Of the
            // columns added at versions 81 to 83, only photo and Status are part of the new
            // layout.
            String query="DROP TABLE PerDataCollection";
            database.execSQL(query);

            query = "CREATE TABLE PerDataCollection (" +
                    "PKID              INTEGER PRIMARY KEY ASC AUTOINCREMENT," +
                    "Mobile            TEXT," +
                    "Name              TEXT," +
                    "PerType           INT," +
                    "Phone             TEXT," +
                    "BirthDate         DATE," +
                    "Email             TEXT," +
                    "EntDateTime       DATE," +
                    "ExtNum1           TEXT," +
                    "ExtNum2           TEXT," +
                    "Extra1            TEXT," +
                    "Extra2            TEXT," +
                    "SYNC              INT," +
                    "photo             TEXT," +
                    "PerDataCollection INT," +
                    "Status            INT," +
                    "EventID           INT" +
                    ");";
            database.execSQL(query);
        }


        if(oldVersion < 85) {
            boolean isCol=existsColumnInTable(database,"delivery_main","party_name");
            if(!isCol)
            {
                String query1="ALTER TABLE delivery_main ADD COLUMN PartyName TEXT";
                database.execSQL(query1);
            }

            isCol =existsColumnInTable(database,"delivery_main","Address");
            if(!isCol)
            {
                String query2="ALTER TABLE delivery_main ADD COLUMN Address TEXT";
                database.execSQL(query2);
            }

            isCol =existsColumnInTable(database,"delivery_main","zone_name");
            if(!isCol)
            {
                String query3="ALTER TABLE delivery_main ADD COLUMN zone_name TEXT";
                database.execSQL(query3);
            }
            isCol =existsColumnInTable(database,"delivery_main","order_staff_name");
            if(!isCol)
            {
                String query4="ALTER TABLE delivery_main ADD COLUMN order_staff_name TEXT";
                database.execSQL(query4);
            }
            isCol =existsColumnInTable(database,"delivery_main","phone_no1");
            if(!isCol)
            {
                String query5="ALTER TABLE delivery_main ADD COLUMN phone_no1 TEXT";
                database.execSQL(query5);
            }
            isCol =existsColumnInTable(database,"delivery_main","phone_no2");
            if(!isCol)
            {
                String query6="ALTER TABLE delivery_main ADD COLUMN phone_no2 TEXT";
                database.execSQL(query6);
            }
        }

        if(oldVersion < 86) {
            boolean isCol=existsColumnInTable(database,"Tour_Master","vehicleType");
            if(!isCol)
            {
                String query="ALTER TABLE Tour_Master ADD COLUMN vehicleType INT";
                database.execSQL(query);
            }
        }

        if(oldVersion < 87) {
            String query = "";
            // The survey setup table holds a label plus required and other flags for every
            // configurable field; the transaction and master tables below store the values.
            query += " CREATE TABLE IF NOT EXISTS Survey_Setup (" +
                    "    PkId             INTEGER," +
                    "    Name             VARCHAR( 100 )," +
                    "    Details          VARCHAR( 500 )," +
                    "    Name1Label       VARCHAR( 50 )," +
                    "    Name2Req         BOOLEAN( 1 )," +
                    "    Name2Comp        BOOLEAN( 1 )," +
                    "    Name2Label       VARCHAR( 50 )," +
                    "    Mobile1Label     VARCHAR( 50 )," +
                    "    Mobile2Req       BOOLEAN( 1 )," +
                    "    Mobile2Comp      BOOLEAN( 1 )," +
                    "    Mobile2Label     VARCHAR( 50 )," +
                    "    AddressReq       BOOLEAN( 1 )," +
                    "    AddressComp      BOOLEAN( 1 )," +
                    "    CityReq          BOOLEAN( 1 )," +
                    "    CityComp         BOOLEAN( 1 )," +
                    "    PincodeReq       BOOLEAN( 1 )," +
                    "    PincodeComp      BOOLEAN( 1 )," +
                    "    MTypeLabel       VARCHAR( 50 )," +
                    "    MExtText1Req     BOOLEAN( 1 )," +
                    "    MExtText1Comp    BOOLEAN( 1 )," +
                    "    MExtText1Label   VARCHAR( 50 )," +
                    "    MExtText1MaxLen  INTEGER," +
                    "    MExtText2Req     BOOLEAN( 1 )," +
                    "    MExtText2Comp    BOOLEAN( 1 )," +
                    "    MExtText2Label   VARCHAR( 50 )," +
                    "    MExtText2MaxLen  INTEGER," +
                    "    MExtText3Req     BOOLEAN( 1 )," +
                    "    MExtText3Comp    BOOLEAN( 1 )," +
                    "    MExtText3Label   VARCHAR( 50 )," +
                    "    MExtText3MaxLen  INTEGER," +
                    "    MExtText4Req     BOOLEAN( 1 )," +
                    "    MExtText4Comp    BOOLEAN( 1 )," +
                    "    MExtText4Label   VARCHAR( 50 )," +
                    "    MExtText4MaxLen  INTEGER," +
                    "    MExtText5Req     BOOLEAN( 1 )," +
                    "    MExtText5Comp    BOOLEAN( 1 )," +
                    "    MExtText5Label   VARCHAR( 50 )," +
                    "    MExtText5MaxLen  INTEGER," +
                    "    MExtText6Req     BOOLEAN( 1 )," +
                    "    MExtText6Comp    BOOLEAN( 1 )," +
                    "    MExtText6Label   VARCHAR( 50 )," +
                    "    MExtText6MaxLen  INTEGER," +
                    "    MExtText7Req     BOOLEAN( 1 )," +
                    "    MExtText7Comp    BOOLEAN( 1 )," +
                    "    MExtText7Label   VARCHAR( 50 )," +
                    "    MExtText7MaxLen  INTEGER," +
                    "    MExtText8Req     BOOLEAN( 1 )," +
                    "    MExtText8Comp    BOOLEAN( 1 )," +
                    "    MExtText8Label   VARCHAR( 50 )," +
                    "    MExtText8MaxLen  INTEGER," +
                    "    MExtText9Req     BOOLEAN( 1 )," +
                    "    MExtText9Comp    BOOLEAN( 1 )," +
                    "    MExtText9Label   VARCHAR( 50 )," +
                    "    MExtText9MaxLen  INTEGER," +
                    "    MExtText10Req    BOOLEAN( 1 )," +
                    "    MExtText10Comp   BOOLEAN( 1 )," +
                    "    MExtText10Label  VARCHAR( 50 )," +
                    "    MExtText10MaxLen INTEGER," +
                    "    MExtNum1Req      BOOLEAN( 1 )," +
                    "    MExtNum1Comp     BOOLEAN( 1 )," +
                    "    MExtNum1Label    VARCHAR( 50 )," +
                    "    MExtNum1Decimal  INTEGER," +
                    "    MExtNum1Min      NUMERIC( 18, 3 )," +
                    "    MExtNum1Max      NUMERIC( 18, 3 )," +
                    "    MExtNum2Req      BOOLEAN( 1 )," +
                    "    MExtNum2Comp     BOOLEAN( 1 )," +
                    "    MExtNum2Label    VARCHAR( 50 )," +
                    "    MExtNum2Decimal  INTEGER," +
                    "    MExtNum2Min      NUMERIC( 18, 3 )," +
                    "    MExtNum2Max      NUMERIC( 18, 3 )," +
                    "    MExtNum3Req      BOOLEAN( 1 )," +
                    "    MExtNum3Comp     BOOLEAN( 1 )," +
                    "    MExtNum3Label    VARCHAR( 50 )," +
                    "    MExtNum3Decimal  INTEGER," +
                    "    MExtNum3Min      NUMERIC( 18, 3 )," +
                    "    MExtNum3Max      NUMERIC( 18, 3 )," +
                    "    MExtNum4Req      BOOLEAN( 1 )," +
                    "    MExtNum4Comp     BOOLEAN( 1 )," +
                    "    MExtNum4Label    VARCHAR( 50 )," +
                    "    MExtNum4Decimal  INTEGER," +
                    "    MExtNum4Min      NUMERIC( 18, 3 )," +
                    "    MExtNum4Max      NUMERIC( 18, 3 )," +
                    "    MExtNum5Req      BOOLEAN( 1 )," +
                    "    MExtNum5Comp     BOOLEAN( 1 )," +
                    "    MExtNum5Label    VARCHAR( 50 )," +
                    "    MExtNum5Decimal  INTEGER," +
                    "    MExtNum5Min      NUMERIC( 18, 3 )," +
                    "    MExtNum5Max      NUMERIC( 18, 3 )," +
                    "    MExtNum6Req      BOOLEAN( 1 )," +
                    "    MExtNum6Comp     BOOLEAN( 1 )," +
                    "    MExtNum6Label    VARCHAR( 50 )," +
                    "    MExtNum6Decimal  INTEGER," +
                    "    MExtNum6Min      NUMERIC( 18, 3 )," +
                    "    MExtNum6Max      NUMERIC( 18, 3 )," +
                    "    MExtNum7Req      BOOLEAN( 1 )," +
                    "    MExtNum7Comp     BOOLEAN( 1 )," +
                    "    MExtNum7Label    VARCHAR( 50 )," +
                    "    MExtNum7Decimal  INTEGER," +
                    "    MExtNum7Min      NUMERIC( 18, 3 )," +
                    "    MExtNum7Max      NUMERIC( 18, 3 )," +
                    "    MExtNum8Req      BOOLEAN( 1 )," +
                    "    MExtNum8Comp     BOOLEAN( 1 )," +
                    "    MExtNum8Label    VARCHAR( 50 )," +
                    "    MExtNum8Decimal  INTEGER," +
                    "    MExtNum8Min      NUMERIC( 18, 3 )," +
                    "    MExtNum8Max      NUMERIC( 18, 3 )," +
                    "    MExtNum9Req      BOOLEAN( 1 )," +
                    "    MExtNum9Comp     BOOLEAN( 1 )," +
                    "    MExtNum9Label    VARCHAR( 50 )," +
                    "    MExtNum9Decimal  INTEGER," +
                    "    MExtNum9Min      NUMERIC( 18, 3 )," +
                    "    MExtNum9Max      NUMERIC( 18, 3 )," +
                    "    MExtNum10Req     BOOLEAN( 1 )," +
                    "    MExtNum10Comp    BOOLEAN( 1 )," +
                    "    MExtNum10Label   VARCHAR( 50 )," +
                    "    MExtNum10Decimal INTEGER," +
                    "    MExtNum10Min     NUMERIC( 18, 3 )," +
                    "    MExtNum10Max     NUMERIC( 18, 3 )," +
                    "    MExtDate1Req     BOOLEAN( 1 )," +
                    "    MExtDate1Label   VARCHAR( 50 )," +
                    "    MExtDate2Req     BOOLEAN( 1 )," +
                    "    MExtDate2Label   VARCHAR( 50 )," +
                    "    MExtDate3Req     BOOLEAN( 1 )," +
                    "    MExtDate3Label   VARCHAR( 50 )," +
                    "    MExtDate4Req     BOOLEAN( 1 )," +
                    "    MExtDate4Label   VARCHAR( 50 )," +
                    "    MExtDate5Req     BOOLEAN( 1 )," +
                    "    MExtDate5Label   VARCHAR( 50 )," +
                    "    MExtCmb1Req      BOOLEAN( 1 )," +
                    "    MExtCmb1Label    VARCHAR( 50 )," +
                    "    MExtCmb1HelpId   INTEGER," +
                    "    MExtCmb2Req      BOOLEAN( 1 )," +
                    "    MExtCmb2Label    VARCHAR( 50 )," +
                    "    MExtCmb2HelpId   INTEGER," +
                    "    MExtCmb3Req      BOOLEAN( 1 )," +
                    "    MExtCmb3Label    VARCHAR( 50 )," +
                    "    MExtCmb3HelpId   INTEGER," +
                    "    MExtCmb4Req      BOOLEAN( 1 )," +
                    "    MExtCmb4Label    VARCHAR( 50 )," +
                    "    MExtCmb4HelpId   INTEGER," +
                    "    MExtCmb5Req      BOOLEAN( 1 )," +
                    "    MExtCmb5Label    VARCHAR( 50 )," +
                    "    MExtCmb5HelpId   INTEGER," +
                    "    MExtCmb6Req      BOOLEAN( 1 )," +
                    "    MExtCmb6Label    VARCHAR( 50 )," +
                    "    MExtCmb6HelpId   INTEGER," +
                    "    MExtCmb7Req      BOOLEAN( 1 )," +
                    "    MExtCmb7Label    VARCHAR( 50 )," +
                    "    MExtCmb7HelpId   INTEGER," +
                    "    TTypeLabel       VARCHAR( 50 )," +
                    "    TExtText1Req     BOOLEAN( 1 )," +
                    "    TExtText1Comp    BOOLEAN( 1 )," +
                    "    TExtText1Label   VARCHAR( 50 )," +
                    "    TExtText1MaxLen  INTEGER," +
                    "    TExtText2Req     BOOLEAN( 1 )," +
                    "    TExtText2Comp    BOOLEAN( 1 )," +
                    "    TExtText2Label   VARCHAR( 50 )," +
                    "    TExtText2MaxLen  INTEGER," +
                    "    TExtText3Req     BOOLEAN( 1 )," +
                    "    TExtText3Comp    BOOLEAN( 1 )," +
                    "    TExtText3Label   VARCHAR( 50 )," +
                    "    TExtText3MaxLen  INTEGER," +
                    "    TExtText4Req     BOOLEAN( 1 )," +
                    "    TExtText4Comp    BOOLEAN( 1 )," +
                    "    TExtText4Label   VARCHAR( 50 )," +
                    "    TExtText4MaxLen  INTEGER," +
                    "    TExtText5Req     BOOLEAN( 1 )," +
                    "    TExtText5Comp    BOOLEAN( 1 )," +
                    "    TExtText5Label   VARCHAR( 50 )," +
                    "    TExtText5MaxLen  INTEGER," +
                    "    TExtNum1Req      BOOLEAN( 1 )," +
                    "    TExtNum1Comp     BOOLEAN( 1 )," +
                    "    TExtNum1Label    VARCHAR( 50 )," +
                    "    TExtNum1Decimal  INTEGER," +
                    "    TExtNum1Min      NUMERIC( 18, 3 )," +
                    "    TExtNum1Max      NUMERIC( 18, 3 )," +
                    "    TExtNum2Req      BOOLEAN( 1 )," +
                    "    TExtNum2Comp     BOOLEAN( 1 )," +
                    "    TExtNum2Label    VARCHAR( 50 )," +
                    "    TExtNum2Decimal  INTEGER," +
                    "    TExtNum2Min      NUMERIC( 18, 3 )," +
                    "    TExtNum2Max      NUMERIC( 18, 3 )," +
                    "    TExtNum3Req      BOOLEAN( 1 )," +
                    "    TExtNum3Comp     BOOLEAN( 1 )," +
                    "    TExtNum3Label    VARCHAR( 50 )," +
                    "    TExtNum3Decimal  INTEGER," +
                    "    TExtNum3Min      NUMERIC( 18, 3 )," +
                    "    TExtNum3Max      NUMERIC( 18, 3 )," +
                    "    TExtNum4Req      BOOLEAN( 1 )," +
                    "    TExtNum4Comp     BOOLEAN( 1 )," +
                    "    TExtNum4Label    VARCHAR( 50 )," +
                    "    TExtNum4Decimal  INTEGER," +
                    "    TExtNum4Min      NUMERIC( 18, 3 )," +
                    "    TExtNum4Max      NUMERIC( 18, 3 )," +
                    "    TExtNum5Req      BOOLEAN( 1 )," +
                    "    TExtNum5Comp     BOOLEAN( 1 )," +
                    "    TExtNum5Label    VARCHAR( 50 )," +
                    "    TExtNum5Decimal  INTEGER," +
                    "    TExtNum5Min      NUMERIC( 18, 3 )," +
                    "    TExtNum5Max      NUMERIC( 18, 3 )," +
                    "    TExtDate1Req     BOOLEAN( 1 )," +
                    "    TExtDate1Label   VARCHAR( 50 )," +
                    "    TExtDate2Req     BOOLEAN( 1 )," +
                    "    TExtDate2Label   VARCHAR( 50 )," +
                    "    TExtCmb1Req      BOOLEAN( 1 )," +
                    "    TExtCmb1Label    VARCHAR( 50 )," +
                    "    TExtCmb1HelpId   INTEGER," +
                    "    TExtCmb2Req      BOOLEAN( 1 )," +
                    "    TExtCmb2Label    VARCHAR( 50 )," +
                    "    TExtCmb2HelpId   INTEGER," +
                    "    TExtCmb3Req      BOOLEAN( 1 )," +
                    "    TExtCmb3Label    VARCHAR( 50 )," +
                    "    TExtCmb3HelpId   INTEGER" +
                    " );";

            database.execSQL(query);

            query = "";
            // Survey_Transaction rows keep SurveyId, which getAllSurvey_MasterDetails uses to
            // fetch the survey name and setup.
            query += " CREATE TABLE IF NOT EXISTS Survey_Transaction( " +
                    "PkId        INTEGER ," +
                    " SurveyId    INTEGER ," +
                    " StaffId     INTEGER ," +
                    " EntryDate   DATETIME ," +
                    " Type        INTEGER ," +
                    " ExtText1    VARCHAR(250) ," +
                    " ExtText2    VARCHAR(250) ," +
                    " ExtText3    VARCHAR(250) ," +
                    " ExtText4    VARCHAR(250) ," +
                    " ExtText5    VARCHAR(250) ," +
                    " ExtNum1     NUMERIC(18, 3) ," +
                    " ExtNum2     NUMERIC(18, 3) ," +
                    " ExtNum3     NUMERIC(18, 3) ," +
                    " ExtNum4     NUMERIC(18, 3) ," +
                    " ExtNum5     NUMERIC(18, 3) ," +
                    " ExtDate1    DATETIME ," +
                    " ExtDate2    DATETIME ," +
                    " ExtCmb1     INTEGER ," +
                    " ExtCmb2     INTEGER ," +
                    " ExtCmb3     INTEGER ," +
                    " Lat         VARCHAR(50) ," +
                    " Long        VARCHAR(50) ," +
                    " IDATETIME   DATETIME ," +
                    " Sync        INTEGER ," +
                    " Address     VARCHAR" +
                    "  )";
            database.execSQL(query);

            query = "";
            query += " CREATE TABLE IF NOT EXISTS Survey_Master (" +
                    "    PkId       INTEGER," +
                    "    StaffId    INTEGER," +
                    "    RouteId    INTEGER," +
                    "    EntryDate  DATETIME," +
                    "    Type       INTEGER," +
                    "    Name1      VARCHAR( 100 )," +
                    "    Name2      VARCHAR( 100 )," +
                    "    Mobile1    VARCHAR( 50 )," +
                    "    Mobile2    VARCHAR( 50 )," +
                    "    Address    VARCHAR( 500 )," +
                    "    City       VARCHAR( 50 )," +
                    "    Pincode    VARCHAR( 50 )," +
                    "    ExtText1   VARCHAR( 250 )," +
                    "    ExtText2   VARCHAR( 250 )," +
                    "    ExtText3   VARCHAR( 250 )," +
                    "    ExtText4   VARCHAR( 250 )," +
                    "    ExtText5   VARCHAR( 250 )," +
                    "    ExtText6   VARCHAR( 250 )," +
                    "    ExtText7   VARCHAR( 250 )," +
                    "    ExtText8   VARCHAR( 250 )," +
                    "    ExtText9   VARCHAR( 500 )," +
                    "    ExtText10  VARCHAR( 500 )," +
                    "    ExtNum1    NUMERIC( 18, 3 )," +
                    "    ExtNum2    NUMERIC( 18, 3 )," +
                    "    ExtNum3    NUMERIC( 18, 3 )," +
                    "    ExtNum4    NUMERIC( 18, 3 )," +
                    "    ExtNum5    NUMERIC( 18, 3 )," +
                    "    ExtNum6    NUMERIC( 18, 3 )," +
                    "    ExtNum7    NUMERIC( 18, 3 )," +
                    "    ExtNum8    NUMERIC( 18, 3 )," +
                    "    ExtNum9    NUMERIC( 18, 3 )," +
                    "    ExtNum10   NUMERIC( 18, 3 )," +
                    "    ExtDate1   DATETIME," +
                    "    ExtDate2   DATETIME," +
                    "    ExtDate3   DATETIME," +
                    "    ExtDate4   DATETIME," +
                    "    ExtDate5   DATETIME," +
                    "    ExtCmb1    INTEGER," +
                    "    ExtCmb2    INTEGER," +
                    "    ExtCmb3    INTEGER," +
                    "    ExtCmb4    INTEGER," +
                    "    ExtCmb5    INTEGER," +
                    "    ExtCmb6    INTEGER," +
                    "    ExtCmb7    INTEGER," +
                    "    Lat        VARCHAR( 50 )," +
                    "    Long       VARCHAR( 50 )," +
                    "    Idatetime  DATETIME," +
                    "    SetupId  INTEGER," +
                    "     LAddress  VARCHAR," +
                    "     Sync  INTEGER " +
                    " );";
            database.execSQL(query);

        }

        //Version 88
        if (oldVersion < 88) {
            // Three more date fields are added to transactions, with matching flags and labels in
            // the setup table.
            boolean isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate3");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate3 DATETIME";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate4");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate4 DATETIME";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Transaction","ExtDate5");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Transaction ADD COLUMN ExtDate5 DATETIME";
                database.execSQL(query);
            }

            isCol =existsColumnInTable(database,"Survey_Setup","TExtDate3Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate3Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate3Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate3Label  VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate4Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate4Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate4Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate4Label   VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate5Req");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate5Req  BOOLEAN";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Survey_Setup","TExtDate5Label");
            if(!isCol)
            {
                String query="ALTER TABLE Survey_Setup ADD COLUMN TExtDate5Label   VARCHAR(50)";
                database.execSQL(query);
            }
        }

        //Version 89
        if (oldVersion < 89) {
            //Prospective_Clients
            boolean isCol=existsColumnInTable(database,"Prospective_Clients","Extra4");
            // GstNo and two extra fields are added to prospects and parties in the same step, each
            // checked separately.
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN Extra4 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Prospective_Clients","Extra5");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN Extra5 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Prospective_Clients","GstNo");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN GstNo VARCHAR(15)";
                database.execSQL(query);
            }

            //Party_Master
            isCol=existsColumnInTable(database,"Party_Master","Extra4");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN Extra4 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Party_Master","Extra5");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN Extra5 VARCHAR(50)";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"Party_Master","GstNo");
            if(!isCol)
            {
                String query="ALTER TABLE Party_Master ADD COLUMN GstNo VARCHAR(15)";
                database.execSQL(query);
            }

        }

        //Version 90
        if (oldVersion < 90) {
            boolean isCol=existsColumnInTable(database,"gift_master","min_rate");
            if(!isCol)
            {
                // Existing gifts get min_rate 0.0.
                String query="ALTER TABLE gift_master ADD COLUMN min_rate REAL DEFAULT 0.0";
                database.execSQL(query);
            }

        }

        //Version 91
        if (oldVersion < 91) {
            boolean isCol=existsColumnInTable(database,"order_sub","free_qty");
            if(!isCol)
            {
                // Order lines gain free_qty and stock_qty with 0 for older rows; getOrderSub sends
                // both.
                String query="ALTER TABLE order_sub ADD COLUMN free_qty INTEGER DEFAULT 0";
                database.execSQL(query);
            }
            isCol=existsColumnInTable(database,"order_sub","stock_qty");
            if(!isCol)
            {
                String query="ALTER TABLE order_sub ADD COLUMN stock_qty INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }

        if(oldVersion < 92) {
            // Version 92 adds the dropdown, next step and item id columns that the tour and visit
            // upload queries select.
            boolean isCol = existsColumnInTable(database, "Tour_Master", "Extra_DD1");
            if (!isCol) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN Extra_DD1  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "What_Next_Id");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN What_Next_Id  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "Extra_DD1");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN Extra_DD1  INTEGER ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "item_explain_ids");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_explain_ids  TEXT ";
                database.execSQL(query);
            }
            isCol = existsColumnInTable(database, "Entry_Master", "item_intrested_ids");
            if (!isCol) {
                String query = "ALTER TABLE Entry_Master ADD COLUMN item_intrested_ids  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 94) {
            boolean isCol = existsColumnInTable(database, "Tour_Master", "workingDayDetails");
            if (!isCol) {
                String query = "ALTER TABLE Tour_Master ADD COLUMN workingDayDetails  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 95) {
            // extra4 and extra5 are added together, and only extra4 is checked.
            boolean isCol = existsColumnInTable(database, "order_main", "extra4");
            if (!isCol) {
                String query = "ALTER TABLE order_main ADD COLUMN extra4  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE order_main ADD COLUMN extra5  TEXT ";
                database.execSQL(query);
            }
        }

        if (oldVersion < 96) {
            // party_multy is created only when missing and holds the options behind MultyChk1.
            if (!isTableExists(database, "party_multy")) {
                String query = " CREATE TABLE party_multy (";
                query += " PkId           INTEGER,";
                query += " GroupId         INTEGER,";
                query += " Details           TEXT,";
                query += " Active           INTEGER";
                query += " );";
                database.execSQL(query);
            }
        }

        if (oldVersion < 97) {
            boolean isCol = existsColumnInTable(database, "Prospective_Clients", "MultyChk1");
            if (!isCol) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN MultyChk1  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 98)
        {
            // desig1 to desig4 and DeciMaker are added as a group, with only desig1 checked;
            // Get_Party renames them for upload.
            boolean isCol=existsColumnInTable(database,"Prospective_Clients","desig1");
            if(!isCol)
            {
                String query="ALTER TABLE Prospective_Clients ADD COLUMN desig1  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig2  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig3  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN desig4  TEXT ";
                database.execSQL(query);

                query="ALTER TABLE Prospective_Clients ADD COLUMN DeciMaker  TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 100) {
            boolean isCol = existsColumnInTable(database, "Party_Master", "Desig1");
            // Party_Master gets MultyChk1, Desig1 to Desig4 and DecisionMaker as one group,
            // checked through Desig1 only.
            if (!isCol) {

                String query = "ALTER TABLE Party_Master ADD COLUMN MultyChk1  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig1  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig2  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig3  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN Desig4  TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Party_Master ADD COLUMN DecisionMaker TEXT ";
                database.execSQL(query);

            }
        }

        if(oldVersion < 101)
        {
            // Orders gain a photo column, which getOrderMain and getOrderMainPartyWise send.
            boolean isCol=existsColumnInTable(database,"order_main","photo");
            if(!isCol)
            {
                String query="ALTER TABLE order_main ADD COLUMN photo TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 102) {
            boolean isCol = existsColumnInTable(database, "Prospective_Clients", "BirthDate");
            // BirthDate and AnniversaryDate go in together, checked through BirthDate only.
            if (!isCol) {
                String query = "ALTER TABLE Prospective_Clients ADD COLUMN BirthDate TEXT ";
                database.execSQL(query);

                query = "ALTER TABLE Prospective_Clients ADD COLUMN AnniversaryDate TEXT ";
                database.execSQL(query);
            }
        }

        if(oldVersion < 103) {
            // Route plan rows gain party_id and srno with 0 defaults, as a pair checked through
            // party_id.
            boolean isCol=existsColumnInTable(database,"Route_Plan","party_id");
            if(!isCol) {
                String query="ALTER TABLE Route_Plan ADD COLUMN party_id  INTEGER  DEFAULT 0 ";
                database.execSQL(query);

                query="ALTER TABLE Route_Plan ADD COLUMN srno INTEGER  DEFAULT 0";
                database.execSQL(query);
            }
        }

        if(oldVersion < 104) {
            // Sent route plans gain the same pair, which Get_Route_For_Send selects.
            boolean isCol=existsColumnInTable(database,"Send_Route_Plan","party_id");
            if(!isCol) {
                String query="ALTER TABLE Send_Route_Plan ADD COLUMN party_id INTEGER DEFAULT 0";
                database.execSQL(query);

                query="ALTER TABLE Send_Route_Plan ADD COLUMN srno INTEGER DEFAULT 0";
                database.execSQL(query);
            }
        }
        if(oldVersion < 105) {
            // This step has no existence check and runs on every upgrade that starts below 105.
            String query="ALTER TABLE stock_main ADD COLUMN photo TEXT ";
            database.execSQL(query);
        }
    }

    // query for item schemes with their bases, gift and free item names
    public String getQueryStringSchemes()
    {
        // Base codes map 1 to Qty, 2 to Amt and 3 to Wt., and any other value to NULL. Gift, free
        // item, category and item names are '' when their id is 0. Callers append their own where
        // and order by to the returned text.
        String query_str = "";
        query_str += "select from_date,upto_date,freebase,gift_freebase,item_freebase,";

        query_str += "(CASE WHEN freebase = 1 THEN 'Qty'  WHEN freebase = 2 THEN 'Amt'";
        query_str += " WHEN freebase =3 THEN 'Wt.' END) as base,";

        query_str += "(CASE WHEN gift_freebase = 1 THEN 'Qty'  WHEN gift_freebase = 2 THEN 'Amt'";
        query_str += " WHEN gift_freebase =3 THEN 'Wt.' END) as gift_base,";

        query_str += "(CASE WHEN item_freebase = 1 THEN 'Qty'  WHEN item_freebase = 2 THEN 'Amt'";
        query_str += " WHEN item_freebase =3 THEN 'Wt.' END) as item_base,";

        query_str += "minqtyval,freeqtyval,item_freeqtyval,";

        query_str += " (CASE WHEN giftitemid = 0 THEN '' ELSE (select item_name from gift_master where pkid= giftitemid) END) as giftItem , ";
        query_str += " (CASE WHEN item_id_free_gift = 0 THEN '' ELSE (select item_name from item_master where pk_pid= item_id_free_gift) END) as item_name_free_gift, ";

        query_str += "giftitemid,item_id_free_gift,";

        query_str += "item_category_id,item_id, ";
        query_str += " (CASE WHEN item_category_id = 0 THEN '' ELSE (select HName from HelpSub where SHelpID=item_category_id) END) as item_category, ";
        query_str += " (CASE WHEN item_id = 0 THEN '' ELSE (select item_name from item_master where pk_pid=item_id) END) as item_name ";
        query_str += " FROM Item_schem_mast";
        return query_str;
    }

    /**
     * Creates nothing: tables come from the asset file that createDataBase copies in, and later
     * columns from onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {}
}
