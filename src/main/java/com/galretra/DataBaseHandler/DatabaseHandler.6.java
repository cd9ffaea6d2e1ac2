package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galretra.Sync_Activity;

/**
 * Thin query layer over myDataBase. Every method uses that field directly, so it must already be
 * open; nothing here opens it, and a null field throws on the first call. Cursors are returned to
 * the caller, who must close them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;

    public void DeleteVisitById(int VisitId) {
        // The id is written as a quoted literal. The count of deleted rows is discarded, so an
        // unknown id passes silently.
        myDataBase.delete("Entry_Master", "Pk_PID ='" + VisitId + "'", null);
    }

    public void DeleteLocationById(int LocatiooId) {
        myDataBase.delete("Location_Master", "Pk_PID ='" + LocatiooId + "'", null);
    }

    public void DeleteTourById(int TourId) {
        myDataBase.delete("Tour_Master", "Pk_PID ='" + TourId + "'", null);
    }

    public Cursor getCollectionById(int CollectionId) {
        // Each lookup subquery yields NULL when its id has no HelpSub or Zone_Master row; the
        // payment row is still returned.
        String selectQuery = "SELECT Pk_PID,Party_Name,Rec_Date,Rec_Amt,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Address," +
                " (select HName From HelpSub where SHelpID = Firm_ID) as Firm_Name,Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Given_Type," +
                " (select HName From HelpSub where SHelpID = Sales_Type) as Sales_Type1,Phone_No," +
                "(SELECT ZoneName FROM Zone_Master WHERE PkID = Zone_ID) AS Zone From Rec_Payment_Master where Pk_PID = " + CollectionId;
        return myDataBase.rawQuery(selectQuery, null);
    }


    public Cursor getVisitById(int VisitId) {

        // When fk_party_id is 0, the name typed into the entry is used. Otherwise it is looked up
        // in party_master, and it is NULL if that id is absent.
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
        String selectQuery = "select pk_pid From item_master";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Old_GiftItemId() {
        String selectQuery = "select pk_pid From gift_master";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Old_PartyMultySelectId() {
        String selectQuery = "select PkId From party_multy";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor Get_Active_PartyMultySelect() {
        // Sorted by GroupId and then PkId, so rows of one group arrive together in a fixed order.
        String selectQuery = "select PkId,GroupId, details from party_multy where Active = 1 order by GroupId, PkId";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderByDate(String Date) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , order_type , Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS total , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM order_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getOrder_ById(String orderId) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , order_type , Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = order_main.pk_pid ) AS total , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM order_main WHERE pk_pid =" + orderId);
    }

    public Cursor getOrderMainByID(long OrderId) {
        return getCursorByQuery("SELECT om.pk_pid , om.party_id , om.date_time , om.desc_main , om.staff_id , om.extra1, om.extra2, om.extra3 , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = om.order_type ) AS order_type , om.Sync , " +
                "( SELECT sum ( qty ) FROM order_sub WHERE main_id = om.pk_pid ) AS qty , " +
                "( SELECT sum ( rate ) FROM order_sub WHERE main_id = om.pk_pid ) AS rate , " +
                "( SELECT sum ( total ) FROM order_sub WHERE main_id = om.pk_pid ) AS total , pm.Party_name AS Party_Name," +
                "pm.Address as Address,pm.Ph_No1 as Ph_No1,pm.Ph_No2 as Ph_No2,pm.Zone_Id as Zone_Id,  (SELECT ZoneName FROM Zone_Master WHERE PkID = pm.Zone_Id) AS Route_Name  FROM order_main om " +
                "JOIN party_master pm on om.party_id=pm.pk_partyid WHERE om.pk_pid =" + OrderId);
    }

    public Cursor getOrderSubByID(long OrderId) {
        return getCursorByQuery("SELECT pk_pid , main_id , item_id , qty , rate , total,desc_sub ,extra1,extra2,extra3,desc_sub," +
                "  ( SELECT item_name FROM item_master WHERE pk_pid = item_id ) AS Item_Name, qty * " +
                "(IFNULL((select net_weight From item_master where pk_pid = item_id),0)) as tot_weight  FROM order_sub WHERE main_id =" + OrderId);
    }

    public Cursor getOrderMain(String db_name) {
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,extra4,extra5,Lat,Long,price_list_id,Gift_items,Address," +
                "photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From order_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderMainPartyWise(String db_name, int party_id) {
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,extra4,extra5," +
                "Lat,Long,price_list_id,Gift_items,Address,photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From order_main " +
                "where Sync = 0 and pk_pid=" + party_id;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderMainByID(String orderId) {
        // Takes db_name from the static Sync_Activity.db_name instead of a parameter, so that
        // field must be set before the call.
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,order_type,extra1,extra2,extra3,Lat,Long,price_list_id,Gift_items,Address," + DatabaseUtils.sqlEscapeString(String.valueOf(Sync_Activity.db_name)) + " as db_name From order_main " +
                "where Sync = 0 AND pk_pid =" + orderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getOrderSub(int OrderId) {
        String selectQuery = "SELECT item_id,qty,rate,total,desc_sub,extra1,extra2,extra3,free_qty,stock_qty From order_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateOrderById(String tableName, int orderId, ContentValues Cv) {
        // The table name comes from the caller. The return value is the number of rows changed, 0
        // when no row has that pk_pid.
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertOrder(String tableName, ContentValues Cv) {
        // Returns the new row id, or -1 when the insert fails.
        return myDataBase.insert(tableName, null, Cv);
    }

    public long InsertUserData(ContentValues Cv) {
        // Returns the new row id, or -1 when the insert fails.
        return myDataBase.insert("UserInfo", null, Cv);
    }

    public void DeleteOrderMainByID(int OrderId) {
        myDataBase.delete("order_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteOrderSubById(int OrderId) {
        // Deletes only the sub rows of one order; the order_main row is removed separately by
        // DeleteOrderMainByID.
        myDataBase.delete("order_sub", "main_id ='" + OrderId + "'", null);
    }

    public Cursor getStockByDate(String Date) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync , " +
                "( SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS qty , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = stock_type ) AS Stock_type , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name,Address " +
                "FROM stock_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getStock_ById(String orderId, String db_name) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync , " +
                "extra1,extra2,extra3,Lat,Long,stock_type,price_list_id, " + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name, " +
                " ( SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS qty , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = stock_type ) AS Stock_type , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name,Address " +
                "FROM stock_main WHERE pk_pid =" + orderId);
    }

    public Cursor getStockMainByID(long orderId) {
        return getCursorByQuery("SELECT sm.pk_pid , sm.party_id , sm.date_time , sm.desc_main , sm.staff_id , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = sm.stock_type ) AS stock_type , sm.Sync , " +
                "( SELECT sum ( qty ) FROM stock_sub WHERE main_id = sm.pk_pid ) AS qty , " +
                " pm.Party_name AS Party_Name," +
                "pm.Address as Address,pm.Ph_No1 as Ph_No1,pm.Ph_No2 as Ph_No2,pm.Zone_Id as Zone_Id,  (SELECT ZoneName FROM Zone_Master WHERE PkID = pm.Zone_Id) AS Route_Name " +
                " FROM stock_main sm JOIN party_master pm on sm.party_id=pm.pk_partyid WHERE pk_pid =" + orderId);
    }

    public Cursor getStockSubByID(long OrderId) {
        return getCursorByQuery("SELECT ss.pk_pid , ss.main_id , ss.item_id , ss.qty, ss.desc_sub ,ss.extra1, ss.extra2, ss.extra3, " +
                " im.item_name, (im.net_weight * ss.qty) as tot_weight  FROM stock_sub ss JOIN item_master im on ss.item_id=im.pk_pid WHERE main_id =" + OrderId);
    }

    public Cursor getStockMain(String db_name) {
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,stock_type,extra1,extra2,extra3,Lat,Long,Address,price_list_id," +
                "photo," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From stock_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getStockSub(int OrderId) {
        String selectQuery = "SELECT item_id,qty,desc_sub,extra1,extra2,extra3 From stock_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateStockById(String tableName, int orderId, ContentValues Cv) {
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertStock(String tableName, ContentValues Cv) {
        return myDataBase.insert(tableName, null, Cv);
    }

    public void DeleteStockMainByID(int OrderId) {
        myDataBase.delete("stock_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteStockSubById(int OrderId) {
        // Removes stock_sub lines only; stock_main is deleted separately.
        myDataBase.delete("stock_sub", "main_id ='" + OrderId + "'", null);
    }

    public Cursor getMat_Mag_ByDate(String Date) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync ,Address, " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "( SELECT EntryType FROM MaterialEntryType WHERE pkid = entry_type ) AS entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE substr(date_time,1,10) =" + DatabaseUtils.sqlEscapeString(String.valueOf(Date)));
    }

    public Cursor getMat_Mag_ById(String orderId, String db_name) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , Sync ,Address,extra1,extra2,extra3,Lat,Long, " + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name,  " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "( SELECT entry_type FROM mat_man_main WHERE pk_pid = entry_type ) AS entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name ,proj_type, " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE pk_pid =" + orderId);
    }

    public Cursor getMat_Mag_MainByID(long orderId) {
        return getCursorByQuery("SELECT pk_pid , party_id , date_time , desc_main , staff_id , proj_type ,Sync ,Address," +
                " ( SELECT EntryType FROM MaterialEntryType WHERE pkid = entry_type ) AS entry_type , " +
                "( SELECT HName FROM HelpSub WHERE SHelpID = proj_type ) AS Proj_name , " +
                "( SELECT sum ( qty ) FROM mat_man_sub WHERE main_id = mat_man_main.pk_pid ) AS qty , " +
                "( SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name " +
                "FROM mat_man_main WHERE pk_pid =" + orderId);
    }

    public Cursor getMat_Mag_SubByID(long OrderId) {
        return getCursorByQuery("SELECT pk_pid , main_id , item_id , qty, desc_sub ,extra1,extra2,extra3,Address," +
                "  ( SELECT item_name FROM item_master WHERE pk_pid = item_id ) AS Item_Name FROM mat_man_sub WHERE main_id =" + OrderId);
    }

    public Cursor getMat_Mag_Main(String db_name) {
        String selectQuery = "SELECT pk_pid,party_id,date_time,desc_main,staff_id,entry_type,proj_type,extra1,extra2,extra3,Lat,Long," +
                "Address," + DatabaseUtils.sqlEscapeString(String.valueOf(db_name)) + " as db_name From mat_man_main where Sync = 0";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getMat_Mag_Sub(int OrderId) {
        String selectQuery = "SELECT item_id,qty,desc_sub,extra1,extra2,extra3 From mat_man_sub where main_id =" + OrderId;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public long UpdateMat_Mag_ById(String tableName, int orderId, ContentValues Cv) {
        return myDataBase.update(tableName, Cv, "pk_pid =" + orderId, null);
    }

    public long InsertMat_Mag(String tableName, ContentValues Cv) {
        return myDataBase.insert(tableName, null, Cv);
    }

    public void DeleteMat_Mag_MainByID(int OrderId) {
        myDataBase.delete("mat_man_main", "pk_pid ='" + OrderId + "'", null);
    }

    public void DeleteMat_Mag_SubById(int OrderId) {
        // Removes mat_man_sub lines only; mat_man_main is deleted separately.
        myDataBase.delete("mat_man_sub", "main_id ='" + OrderId + "'", null);
    }

    public int getTourCount(String tourDate) {
        // Only the first ten characters of Start_date_time are compared, so tourDate must equal
        // that prefix exactly. A null tourDate becomes the text 'null' through String.valueOf and
        // matches no row.
        String selectQuery = "select count(*) as cnt FROM Tour_Master where substr(Start_date_time,1,10) = " + DatabaseUtils.sqlEscapeString(String.valueOf(tourDate));
        Cursor c = myDataBase.rawQuery(selectQuery, null);
        int icnt = 0;
        // Only a single-row, single-column result is read. Anything else leaves the count at 0,
        // the same as "no tours".
        if (c.getCount() == 1 && c.getColumnCount() == 1) {
            if (c.moveToFirst()) {
                icnt = c.getInt(0);
            }

        }

        return icnt;
    }


    public Cursor getAlarmById(int Id) {
        String selectQuery = "Select pk_pid,alaram_desc from Alarms where pk_pid = " + Id;
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getCompanyHollidays() {
        String selectQuery = "Select Pk_PID,H_Date,H_Detail from Comp_Hollidays";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDateWiseOrder(String Fd, String Td) {
        // tot_amt is a correlated subquery summing order_sub totals of every order whose first ten
        // date characters equal this group's. With two orders on one day whose lines total 100 and
        // 50, the row shows no_of_order 2 and tot_amt 150.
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
        String selectQuery = "select substr(date_time,1,10) as date,Count(*) as no_of_entry  " +
                " From mat_man_main " +
                " where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td)) + " group by substr(date_time,1,10)";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDateWiseStock(String Fd, String Td) {
        String selectQuery = "select substr(date_time,1,10) as date,Count(*) as no_of_entry  " +
                " From stock_main " +
                " where 1=1 " +
                " and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td)) + " group by substr(date_time,1,10)";
        return myDataBase.rawQuery(selectQuery, null);
    }

    public Cursor getDetailOrderReport(String Fd, String Td) {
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
        String selectQuery = "SELECT  pk_pid as pk_id, party_id ,date_time, desc_main , staff_id , stock_type ," +
                " extra1 , extra2 , extra3 , Lat , Long ,Address, (SELECT Party_name FROM party_master WHERE pk_partyid = party_id ) AS Party_Name, " +
                "(select HName From  HelpSub where SHelpID = stock_type) as Stock_type_Name," +
                " (select Name From  Staff_Master where Pk_PID = staff_id) as Staff_Name," +
                " (SELECT sum ( qty ) FROM stock_sub WHERE main_id = stock_main.pk_pid ) AS Tot_Qty, " +
                " (select sum(tot_weight) from (select (IFNULL((select net_weight From item_master where pk_pid = item_id),0) * qty) as tot_weight From stock_sub where main_id = stock_main.pk_pid ) as s) as tot_weight " +
                " from stock_main  where 1=1  and substr(date_time,1,10) between " + DatabaseUtils.sqlEscapeString(String.valueOf(Fd)) + " and " + DatabaseUtils.sqlEscapeString(String.valueOf(Td));
        return myDataBase.rawQuery(selectQuery, null);
    }

}
