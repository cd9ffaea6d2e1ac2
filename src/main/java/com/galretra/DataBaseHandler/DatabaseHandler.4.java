package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galretra.Common.Utils;

public class DatabaseHandler extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;

	//## Query for Entry_Master
	/** Query For Get Visit For Update  */
	public Cursor Get_Visits_For_Update_By_ID(int Pkid, String dbname) {

		// The bound dbname comes back as a constant db_name column in every row. Only rows that
		// have started syncing, have an out time and have not finished syncing are returned.
		String selectQuery = "select Ser_ID as ID,Entry_Type as Entry_Type_ID,Fk_Staff_ID as Staff_ID,In_date_time,In_Lat,In_Long,Out_date_time,Out_Lat,Out_Long,Fk_Party_ID as Party_ID," +
				"Service_To_Person, Status,Work_Done,What_Next,End_Ext1 as End_Extra1,End_Ext2 as End_Extra2,End_Ext3 as End_Extra3," +
				"Photo,Wd_TypeID,Party_Name,Zone_Id,Phone_No," +
				" Followup_Date_Req," +"Followup_Date," +	"In_Manual," +"Out_Manual,"+"Start_Extra," +"Manual_Start_Time," +"Manual_End_Time," +
				" Gift_items "+
				" ,item_explain,no_sale_reason,feedback,In_Address,Out_Address"+
				",? as db_name From Entry_Master where Start_Syn = 1 and Out_date_time !='' and End_Syn = 0";

		// Pkid is an int, so concatenating it can only add a number to the SQL.
		selectQuery = selectQuery + " and Pk_PID = "+Pkid;
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Rec_Payment_Master
	/** Query For Get Collection For Insert */
	public Cursor Get_Collec_For_Insert(String dbname,int staffid ,String LimitType) {
		// staffid is added to the SQL text and comes back as a constant Staff_ID column beside
		// each unsynced receipt.
		String selectQuery = "select Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Lat,Long,Photo,Address,HandOverPhoto,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where Col_Rec_Syn = 0";
		// A null LimitType throws here. Any value other than "One" returns every pending row.
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";

		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Collection  By ID*/
	public Cursor Get_Collec_ById(String dbname, int staffid, int pkid) {
		String selectQuery = "select Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Lat,Long,Photo,Address,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where Pk_PID = "+pkid;

		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Collection For Update */
	public Cursor Get_Collec_For_Update(String dbname,int staffid, String LimitType) {
		// Ser_ID is aliased to Pk_PID so readers use the same column name as with the insert
		// cursor. Only receipts already sent, handed over and not yet marked paid are returned.
		String selectQuery = "select  Ser_ID as Pk_PID, Party_ID,Party_Name,Rec_Date,Rec_Amt,Firm_ID,Rec_Type,Bank_Name,Bank_Branch,Cheque_No,Cheque_Date,Pay_Hand_Over,Given_Type, Depo_Date,Depo_Bank,Depo_Branch,Depo_Detail,Comsn_Per,Extra,Sales_Type,Phone_No,Zone_ID,Photo,Address,HandOverPhoto,"+staffid+" as Staff_ID"+ " , ? as db_name From Rec_Payment_Master where ";
		selectQuery = selectQuery + "Col_Rec_Syn = 1 and Col_Paid_Syn = 0 and Pay_Hand_Over = 1";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	//## Query for Expense_Master
	/** Query For Get Expense For Insert  */
	public Cursor Get_Exp_For_Insert(String dbname,String LimitType) {
		String selectQuery = "select Pk_PID,Fk_Staff_ID,Fk_Expense_ID,Proj_Id,Expense_Amt,Detail,Exp_Date,Extra,Photo,Lat,Long,Address,? as db_name From Expense_Master where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	//## Query for Survey_Transaction
	/** Query For Get Survey For Insert  */
	public Cursor Get_Survey_For_Insert(String dbname,String LimitType) {
		String selectQuery = "select *,? as db_name From Survey_Transaction where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}


	//## Query for Survey_Master
	/** Query For Get Survey Master For Insert  */
	public Cursor Get_SurveyMaster_For_Insert(String dbname,String LimitType) {
		String selectQuery = "select *,? as db_name From Survey_Master where Sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	/** Query For Get Expense  By ID*/
	public Cursor Get_Exp_ById(String expid, String dbname) {
		// Both values are bound in order: dbname for the db_name column, then expid for Pk_PID.
		String selectQuery = "select Pk_PID,Fk_Staff_ID,Fk_Expense_ID,Proj_Id,Expense_Amt,Detail,Exp_Date,Extra,Photo,Lat,Long,Address,? as db_name From Expense_Master where Pk_PID = ?";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname, expid});
	}

	//## Query for Site_Staff_Attendence_Entry
	/** Query For Get Site_Staff_Attendence For Insert  */
	public Cursor Get_Site_Attendence_For_Insert(String dbname,String LimitType) {
		String selectQuery = "select pk_id,project_id,supervisor_id,site_staff_id,site_work_type,attendance_type,in_out,date_time,Lat,Long,Address,photo,work_detail,extra1,extra2,extra3,advance_paid,no_of_workers,? as db_name From Site_Staff_Attendence_Entry where sync = 0";
		if(LimitType.equals("One"))
			selectQuery = selectQuery + " LIMIT 1 ";
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}


	//## Query for My_Sales
	/** Query For Get Sales For Insert  */
	public Cursor Get_Sales_For_Insert(String dbname, int StaffId) {

		String selectQuery = "select Pk_PID,Date,Sales_Type,Amt,Comsn_Per,Details,? as db_name ,Party_Name,Phone_No,Zone_ID,Extra,Fk_Party_ID,Lat,Long,Address,"+StaffId+" as Staff_ID "+" From My_Sales where Sync = 0 ";
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Leave_Master
	/** Query For Get Leave For Insert  */
	public Cursor Get_Leave_For_Insert(String dbname, int StaffId) {

		String selectQuery = "select Pk_PID,Leave_Type,Reason,Date,From_Date,Days,Extra,? as db_name ,"+StaffId+" as Staff_ID ";
		selectQuery = selectQuery  + " From Leave_Master where sync = 0";
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{dbname});
		return cursor;
	}

	//## Query for Leave Approve Unapprove
	public Cursor Get_Leave_For_Update() {

		// These are leaves already sent but still unapproved; only Ser_Id is fetched.
		String selectQuery = "select Ser_Id From Leave_Master where Sync = 1 and isApproved = 0";
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		return cursor;
	}

	//## Query for Tables
	/** Query For Get Party Id */
	public Cursor Get_Old_PartyId() {

		// Each of these returns every stored ID of its table, with no sync filter.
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
		// The first argument is used as the table name. Id is an int, so the WHERE clause holds a
		// number only, and every row with that Ser_ID is updated.
		String param = "Ser_ID =" + Id;
		myDataBase.update(LeaveId, values, param, null);
	}

	//# For Delete Data from Local DB

	/** Function for delete Sync =1 records from Table which are older then 'To Date' */
	public void Delete_OldData(String todate, String type) {
		// Codes are matched as substrings, not whole tokens. A type of "0102" also contains "10",
		// so My_Notes is cleared as well. Callers must separate codes so that no two neighbours
		// form another code.
		if(type.contains("01")){
			// Most branches delete only rows already synced (Sync or both Syn flags = 1), so
			// unsent work survives. Branches 10, 12, 13, 15 and 19 check no sync flag.
			myDataBase.execSQL("Delete From Change_Request where Req_Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("02")){
			// The comparison with todate is a string comparison, so todate must use the same
			// format as the stored column for the cutoff to fall where expected.
			myDataBase.execSQL("Delete from Entry_Master where In_date_time <= ? and Start_Syn = 1 and End_Syn = 1", new Object[]{todate});
		}
		if(type.contains("03")){
			myDataBase.execSQL("Delete from Expense_Master where Exp_Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("04")){
			myDataBase.execSQL("Delete from Leave_Master where Date <= ? and Sync = 1", new Object[]{todate});
		}
		if(type.contains("05")){
			myDataBase.execSQL("Delete from Rec_Payment_Master where Rec_Date <= ? and Col_Rec_Syn = 1 AND Col_Paid_Syn = 1", new Object[]{todate});
		}
		if(type.contains("06")){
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
			// An empty todate skips the date filter and empties Location_Master completely.
			if(!"".equals(todate)){
				myDataBase.execSQL(" Delete From Location_Master where 1=1  and date_time <= ? ", new Object[]{todate});
			}else{
				myDataBase.execSQL(" Delete From Location_Master where 1=1 ");
			}
		}

		if(type.contains("20")){
			// Only the first unsynced location row that SQLite returns is passed on; the rest
			// stay.
			Cursor cur=myDataBase.rawQuery("SELECT Pk_PID FROM Location_Master where Sync = 0 LIMIT 1", null);
			// no unsynced location left: stop here
			if(cur.getCount()<=0){
				// This return ends the whole method, so code "21" in the same type string is
				// skipped when no unsynced location exists.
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
		// Clears the rows of every listed table while keeping the tables, so the schema stays in
		// place for later inserts.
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

	public Object getObjectByQuery(String query) {
		// The result type depends on the data. It is a String when the query yields exactly one
		// row with one column, and the Integer 0 in every other case, including an empty result.
		Object obj=0;
		Cursor cursor=myDataBase.rawQuery(query, null);
		if(cursor.getCount()==1 && cursor.getColumnCount()==1)
			if(cursor.moveToFirst())
				obj=cursor.getString(0);
		return obj;
	}

    /** Query For Get Unsynced Prospective Parties */
    public Cursor Get_Party(String dbname) {
        // Aliases rename columns in the cursor, so readers must ask for Staff_ID, Extra1, Desig1
        // to Desig4 and DecisionMaker, not the stored names.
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
        // StaffId is an int written into the SQL and returned as a constant Staff_ID column on
        // each unsynced change request.
        String selectQuery = "SELECT Pk_PID,Party_ID,Change,Req_Date,Old_Value,New_Value," +
                "? as db_name,"+StaffId+" as Staff_ID " +
                "FROM Change_Request WHERE Sync = 0";

        return myDataBase.rawQuery(selectQuery, new String[]{dbname});
    }


    /** Query For Get Summary */
    public Cursor Get_Summary(int sumry_type) {
        System.out.println("sumry_type ===========>"+sumry_type);
        // A sumry_type other than 1, 2 or 3 leaves both dates empty, and the date-filtered
        // branches are then built from empty bounds.
        String fromdate="";
        String todate="";
        if(sumry_type == 1)	{
            fromdate=Utils.GetCurrentDate();
            // Converting to yyyy/MM/dd puts year first, so plain string BETWEEN on the stored text
            // orders chronologically. This only holds if the columns use the same layout.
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
        // The range starts at 00:00:01, so a row stamped exactly at midnight is outside this
        // BETWEEN. The date-time branches (visit, expense, receipt, sales) use these bounds, while
        // the date-only branches use fromdate and todate directly.
        String fromDateTo = fromdate+" 00:00:01";
        String toDateTo = todate+" 23:59:59";
		// Each UNION ALL branch is one aggregate row, so the result always has twelve rows, each
		// tagged by ID 1 to 12 and a label. Readers should find a row by ID.
		String selectQuery=" select 1 as ID,'visit' as name, " +
				"count(*) as cnt_sum " +
				"From  Entry_Master where 1=1 and In_date_time between '"+fromDateTo+"' and '"+toDateTo +"'";
		
		selectQuery=selectQuery+" union all";
		selectQuery=selectQuery+" select 2 as ID,'Pending Complain' as name, " +
				"count(*) as cnt_sum From Complain_Master where 1=1 and Closed = 0 ";
		selectQuery=selectQuery+" and date_time between '"+fromdate+"' and '"+todate+"'";
		
		selectQuery=selectQuery+" union all ";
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
		selectQuery=selectQuery+" select 8 as ID,'Prospect UnSync' as name, " +
				"count(*) as cnt_sum";
		// Branches 8 and 12 have no date filter and cover the whole table whatever sumry_type is.
		selectQuery=selectQuery+" From Prospective_Clients where 1=1 and Sync = 0";
		
		selectQuery=selectQuery+" union all";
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
        // Only news rows with Sync = 0 are returned, each tagged with the bound dbname.
        String selectQuery = "SELECT Pk_PID,Date,Title,Details,Title_BG_Color,Extra," +
                "? as db_name,Entry_By,Entry_Date_Time " +
                "FROM Send_News where 1=1 and Sync = 0";

        return myDataBase.rawQuery(selectQuery, new String[]{dbname});
    }

}
