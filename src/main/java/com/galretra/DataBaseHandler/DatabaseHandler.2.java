package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galretra.Common.Utils;
import java.util.Calendar;

/**
 * Every method here runs on myDataBase; the cursors returned are left open, and the callers own
 * them. The count methods report how many rows their query returns.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;

    /**
     * Counts complaints (type 'C') that are still open and not reversed. getAllnoofInquiry applies
     * the same filter to type 'I'.
     */
    public int getAllnoofComplain() {

        String query = "select  Pk_PID From Complain_Master where Closed =0 AND Complain_Reverse = 0 AND Complain_Type = 'C'";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    public int getAllDelivery() {

        String query = "select  * From delivery_main";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    public Cursor getAllDelivery1() {
        String query = "select  * From delivery_main";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;
    }

    public int getAllnoofInquiry() {

        String query = "select  Pk_PID From Complain_Master where Closed =0 AND Complain_Reverse = 0 AND Complain_Type = 'I'";
        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor.getCount();
    }

    /**
     * Counts open follow-ups whose date is on or before the date from Utils.GetNextDate.
     * Calendar.MONTH is zero-based (January is 0), and it is passed on unchanged.
     */
    public int getAllNoofFollowUp() {

        Calendar c = Calendar.getInstance();
        String nextDate = Utils.GetNextDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The date test compares text, so nextDate must be in the same format as the first ten
        // characters of date_time for string order to match date order.
        String query = "select  Pk_PID From Complain_Master Where Complain_Type = 'F' and Closed =0 and substr(date_time,1,10) <= ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{nextDate});
        return cursor.getCount();
    }

    /**
     * Lists follow-ups with the given Closed flag that are due on or before nextDate, oldest
     * first. HandOver_By_Name is null when no staff row matches.
     */
    public Cursor getAllFollowUpsDetails(String nextDate, String closed) {

        String query = "select  Pk_PID,Party_Name,Fk_Party_ID, date_time,Payment_Rec,Complain_Detail,"
                + "Remark1,Remark2,Remark3,Phone_No,Complain_Type,F_Visit_Id, Address, Zone_Name, "
                + "(select Name From Staff_Master where Pk_PID = HandOver_By_ID) as HandOver_By_Name,Entry_Date_Time From Complain_Master Where "
                + "Complain_Type = 'F' and Closed = ?"
                + " and substr(date_time,1,10) <= ?"
                + " order by date_time ASC";
        String query2 = "select * from Complain_Master Where Complain_Type = 'F'";
        Cursor cur = myDataBase.rawQuery(query2, null);
        Log.e("Cursor count", cur.getCount() + "");
        Cursor cursor = myDataBase.rawQuery(query, new String[]{closed, nextDate});
        return cursor;
    }

    /**
     * A zoneid of 0 leaves out the zone filter, so parties with a received amount from every zone
     * are listed.
     */
    public Cursor getPendingCollection(int zoneid) {

        String query = "select Pk_PartyID as Party_ID, Party_Name,Pay_Received_Amt,Pay_Received_Detail, "
                + "(select HName From HelpSub where SHelpID = Firm_ID) as Firm_Name,City "
                + "From Party_Master where Pay_Received_Amt > 0 ";
        if (zoneid != 0) {
            query = query + " and Zone_Id = " + zoneid;
        }
        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;
    }

    /**
     * One row per day in the range, and both ends of the range are included. The third column is a
     * bare Exp_Date, which SQLite takes from one row of that day's group. Tour_Detail is null when
     * no tour started that day; when several did, the subquery returns only one of them.
     */
    public Cursor getDateWiseExpenses(String fromDate, String toDate) {
        String query = " select substr(Exp_Date,1,10) as Exp_Date, sum(Expense_Amt) as Expense_Amt,Exp_Date, "
                + "( select start_detail from Tour_Master where substr(Start_date_time,1,10) = substr(Exp_Date,1,10) ) as Tour_Detail  "
                + "From Expense_Master  "
                + "where substr(Exp_Date,1,10) between ? and ? "
                + "group by substr(Exp_Date,1,10);";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});
        return cursor;
    }

    /**
     * Lists single expenses in the range. Expense_Type and Proj_name come out null when the
     * HelpSub entry is missing.
     */
    public Cursor getDetailExpensesReport(String fromDate, String toDate) {
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt,"
                + "Detail,Exp_Date,Photo,Lat,Long,"
                + "(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Sync,Address"
                + " FROM Expense_Master"
                + " where substr(Exp_Date,1,10) between ? and ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});

        return cursor;

    }

    /**
     * Same as getDetailExpensesReport, but only for the expense type TypeId.
     */
    public Cursor getDetailExpensesReportByType(String fromDate, String toDate,
                                                String TypeId) {
        String query = "SELECT Pk_PID,Fk_Staff_ID,(select hname from helpsub where shelpid = Fk_Expense_ID) as Expense_Type,Expense_Amt,"
                + "Detail,Exp_Date,Photo,Lat,Long,"
                + "(SELECT HName FROM HelpSub WHERE SHelpID = Proj_Id ) AS Proj_name,Sync,Address"
                + " FROM Expense_Master"
                + " where Fk_Expense_ID = ?"
                + " and substr(Exp_Date,1,10) between ? and ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{TypeId, fromDate, toDate});

        return cursor;

    }

    /**
     * Gives the total per expense type within the range, sorted by the type name rather than by
     * its id.
     */
    public Cursor getTypeWiseExpenses(String fromDate, String toDate) {
        String query = "select Fk_Expense_ID, (select HName From HelpSub where SHelpID = Fk_Expense_ID) as Expense_Type, "
                + "sum(Expense_Amt) as Tot_Exp "
                + "From Expense_Master "
                + "where substr(Exp_Date,1,10) between ? and ? "
                + "group by Fk_Expense_ID order by Expense_Type";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{fromDate, toDate});
        return cursor;
    }

    /**
     * A null or empty string gives false, and so do surrounding spaces. A value outside the int
     * range also gives false, e.g. "3000000000". A leading sign is accepted, so "-5" gives true.
     */
    public boolean isInteger(String str) {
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

        // The % wrappers make this a substring match, so empty text matches every party with a
        // non-null name. SQLite LIKE ignores case only for ASCII letters, and any % or _ typed in
        // acts as a wildcard. Only text that passed isInteger is written into the id test; all
        // other text becomes 0.
        Cursor cursor = myDataBase.rawQuery(query, new String[]{"%" + partyName + "%"});

        return cursor;

    }

    /**
     * The same substring pattern is tried against all four phone columns, so a party appears once
     * even if several numbers match.
     */
    public Cursor getPartyListByMobile(String partyMobileNumber) {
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

    /**
     * Substring match on Address, with the same LIKE rules as the name search.
     */
    public Cursor getPartyListByAddress(String address) {
        String query = "select Pk_PartyID as Party_ID,Sr_No, Party_Name,"
                + "Ph_Lable1,Ph_No1,Ph_Lable2,Address, Ph_No2,Ph_Lable3,Ph_No3,Ph_Lable4,Ph_No4, "
                + "Zone_Id,Lat,Long,Party_Type,AnniversaryDate,BirthDate," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) as Zone " +
                " From Party_Master where Address like ?"
                + " Order by Party_Name";

        Cursor cursor = myDataBase.rawQuery(query, new String[]{"%" + address + "%"});

        return cursor;

    }

    /**
     * month is expected to be 1 to 12. One-digit values get a leading zero, e.g. 3 becomes "03".
     */
    public Cursor getPartyListForBDateNew(int month) {

        String curMonth;

        String date = "" + month;

        // strftime('%m', ...) yields a two-digit month
        if (date.length() == 1) {
            curMonth = "0" + month;
        } else
            curMonth = "" + month;

        // UNION ALL keeps both rows, so a party with a birthday and an anniversary in the same
        // month is listed twice. Entries dated 1900-01-01 are left out. strftime gives NULL for
        // dates it cannot parse, and those rows never match. The result is sorted by characters 9
        // and 10 of spdate, which is the day in a yyyy-MM-dd value.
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

    /**
     * Lists the parties planned in Route_Plan for curDate. The IN test lists a party once even if
     * it is planned several times that day.
     */
    public Cursor getTodaysPartyList(int id, String curDate) {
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

        Cursor cursor = myDataBase.rawQuery(query, new String[]{partyID});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String partyName = cursor.getString(1).toString();

            return "" + partyName;

        } else {
            // The text "0" is returned when no party matches.
            return "0";
        }

    }

    public Cursor getPartyDetails(int partyID) {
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

        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    /**
     * Payments whose Rec_Date falls on the given day. The date must match the first ten characters
     * of Rec_Date exactly.
     */
    public Cursor getRecPayDetails(String date) {

        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where substr(Rec_Date,1,10) = ?";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, new String[]{date});
        return c;

    }

    /**
     * Lists payments not yet handed over (Pay_hand_over 0). getRecAndPayDetails lists those handed
     * over (Pay_hand_over 1).
     */
    public Cursor getRecNotPayDetails() {
        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where Pay_hand_over = 0";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    /**
     * Order lines of one order. uom is found in two steps, through the item's uom id and then
     * HelpSub, and stays null if either step finds no row. main_id is compared against the id as
     * quoted text.
     */
    public Cursor getOrderSubDetails(int MainID) {

        String query = " SELECT pk_pid as pk_id ,main_id,item_id,qty,rate,total,desc_sub, "
                + " (select item_name From item_master where pk_pid = item_id) as Item_Name, "
                + " (select item_code From item_master where pk_pid = item_id) as Item_Code, "
                + " (select HName From HelpSub where SHelpID = "
                + "(select uom From item_master where pk_pid = item_id)) as uom, ";

        query += " extra1,extra2,extra3 ";

        query += " FROM order_sub where main_id = '" + MainID + "' ";

        Cursor cursor = myDataBase.rawQuery(query, null);
        return cursor;

    }

    /**
     * Same shape as getOrderSubDetails, but read from stock_sub and without rate or total.
     */
    public Cursor getStockSubDetails(int MainID) {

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

        String query = "SELECT (case when party_id = 0 then Party_name else"
                + " (SELECT Party_name FROM party_master where pk_partyid = party_id) "
                + "end) as Party, (select hname from helpsub where shelpid = firm_id) as firm_name,* FROM Rec_payment_master where Pay_hand_over = 1";

        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;
    }

    /**
     * True only when at least one row was removed. An id with no row gives false.
     */
    public boolean deletePayment(int id) {
        return myDataBase.delete("Rec_Payment_Master", "pk_pid ='" + id + "'",
                null) > 0;

    }

    public Cursor getRecPayDetailsById(int id) {
        String query = "Select * FROM Rec_Payment_Master where pk_pid = '" + id
                + "'";
        SQLiteDatabase dbO = myDataBase;
        Cursor c = dbO.rawQuery(query, null);
        return c;

    }

    /**
     * Table must have all six columns. The result is the new row id, or -1 when the insert fails.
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

    /**
     * Returns the number of rows changed, which is 0 when no row has id.
     */
    public long UpdateData(String Date, String Title, String Details,
                           String Title_BG_Color, String Extra, String Table, int id, int Read) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("Date", Date);
        contentValues.put("Title", Title);
        contentValues.put("Details", Details);
        contentValues.put("Title_BG_Color", Title_BG_Color);
        contentValues.put("Extra", Extra);
        contentValues.put("Read", Read);

        String where = "Pk_PID =" + id;

        return myDataBase.update(Table, contentValues, where, null);

    }

    /**
     * partyID is bound, not concatenated. No matching party leaves the table unchanged, and
     * nothing is reported.
     */
    public void updateReOrder(String partyID, String ReorderID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Sr_No", ReorderID);

        String where = "Pk_PartyID = ?";

        myDataBase.update("Party_Master", contentValues, where, new String[]{partyID});

    }

    public void updateZone(String partyID, String ZoneID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Zone_Id", ZoneID);

        String where = "Pk_PartyID = ?";

        myDataBase.update("Party_Master", contentValues, where, new String[]{partyID});

    }

    /**
     * Table must have a Date column. The four message and news tables also need Entry_By. A Type
     * other than 1 ignores Read and returns every row, newest first.
     */
    public Cursor getData(String Table, int Read, int Type) {

        String query;

        // Message and news tables also carry the name of the staff who entered them
        if (Table.equalsIgnoreCase("Com_Msg") || Table.equalsIgnoreCase("Com_News") || Table.equalsIgnoreCase("Send_Msg") || Table.equalsIgnoreCase("Send_News")) {
            query = "Select *  ,(SELECT Name FROM Staff_Master WHERE Pk_PID = Entry_By) AS Name";
        } else {
            query = "Select * ";
        }

        query += " from " + Table;

        // Type 1 filters by read state
        if (Type == 1) {
            query += " where Read = " + Read;
        }

        query += " order by Date DESC";

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;

    }

    /**
     * Table must have both pk_pid and Date columns.
     */
    public Cursor getDataByID(String Table, int PK_ID) {

        String query = "Select * from " + Table + " where pk_pid = " + PK_ID + " order by Date DESC";

        Cursor cursor = myDataBase.rawQuery(query, null);

        return cursor;

    }

    /**
     * True only when a row with that pk_pid was deleted.
     */
    public boolean DeleteCommonDataBySingleId(String Table, int id) {
        return myDataBase.delete(Table, "pk_pid ='" + id + "'", null) > 0;
    }
}
