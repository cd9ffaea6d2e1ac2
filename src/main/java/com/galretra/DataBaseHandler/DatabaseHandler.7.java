package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galretra.Common.Utils;
import com.galretra.dynamic.common.Images;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

	private SQLiteDatabase myDataBase;

	public Cursor getDetailMaterialReport(String fromDate, String toDate) {
		String Query = "";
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
		Query += ") ) as tot_amt ";
		Query += " from order_main  where 1=1 and substr(date_time,1,10) between ? and ? ";
		Query += " group by substr(date_time,1,4),substr(date_time,6,2) ";
		Query += " order by substr(date_time,1,4),substr(date_time,6,2) ";

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date, from_date, to_date});
	}

	public Cursor getMonthWiseStock(String from_date, String to_date) {
		String Query = "";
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

		Query = "select sum(tot_weight) from ( select  item_id, ( sum(qty) * (IFNULL((select net_weight From item_master where pk_pid = item_id),0))) as tot_weight ";
		Query += " From order_main OM left outer join order_sub OS ";
		Query += " on OM.pk_pid = OS.main_id where 1=1 ";
		Query += " and substr(date_time,1,10) between ? and ? ";
		Query += " group by item_id )";

		return myDataBase.rawQuery(Query, new String[]{from_date, to_date});
	}

	public Cursor getCategoryWiseOrder(String from_date, String to_date) {
		String Query = "";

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

		String selectQuery = "Select pk_pid,type,title,detail FROM App_Share_Master order by  pk_pid";
		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor get_visit_analysis(int no_of_days, long zone_id, long rd_select) {
		String query = " select r.party_id as party_id, r.party_id as Party_ID ,Sr_No,r.party_name as Party_Name,r.area as area,  r.city as city,r.zone as zone,r.name as name,r.mobile as mobile,r.visit_cnt as visit_cnt, r.order_cnt as order_cnt,r.order_sum as order_sum, r.Lat as Lat,r.Long as Long ";

		query += " from ( ";
		query += " select Pk_PartyID as party_id,Party_Name as party_name,Area as area,City as city, ";
		query += " (select ZoneName From Zone_Master where PkID = Zone_Id) as zone, ";
		query += " Ph_Lable1 as name ,Ph_No1 as mobile , ";
		query += " (select count(*) from Entry_Master where Fk_Party_ID = Pk_PartyID ";
		query += " and replace(substr(In_date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as visit_cnt, ";
		query += " (select count(*) from order_main where party_id = Pk_PartyID ";
		query += " and replace(substr(date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as order_cnt, ";
		query += " (select ifnull(sum(total),0) from order_main OM inner join order_sub OS on OM.pk_pid = OS.main_id where party_id = Pk_PartyID ";
		query += " and replace(substr(date_time,1,10),'/','-') between  date('now','-" + no_of_days + " days') and date('now') ";
		query += " ) as order_sum, Lat,Long,Sr_No ";
		query += " From Party_Master where 1 = 1 ";

		if (zone_id > 0) {
			query += " and Zone_Id = " + zone_id + "";
		} else {
			query += " and party_id in (Select party_id from Route_Plan where substr(date_time,1,10) ='" + Utils.GetUSDateFormat(new SimpleDateFormat("dd/MM/yyyy").format(new Date())) + "')";
		}

		query += " ) as r ";
		query += " where 1=1 ";

		if (rd_select == 1) {// Visited

			query += " and (visit_cnt > 0 or order_cnt > 0) ";

		} else if (rd_select == 2) {// Not Visited

			query += " and (visit_cnt = 0 and order_cnt = 0) ";

		} else if (rd_select == 3) {// Optimize Visit

			query += " and (visit_cnt > 1 or order_cnt > 1) ";

		}

		query += " order by Sr_No, party_name ";

		return myDataBase.rawQuery(query, null);
	}

	public Cursor getMenuMaster() {
		String query = "select * from Menu_Master order by dis_index ASC";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public void getFormById(int trno) {
		String query = "select * from Form_Master where trno = '" + trno + "'";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
	}

	public Cursor getFieldByFormId(String master_trno) {
		String query = "select * from Filed_Master where master_trno = " + master_trno + " order by sequence_no";
		Cursor curspr = myDataBase.rawQuery(query, null);
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public Cursor getAllEntryIdTableId(String table_id, String entry_date) {
		String query = "select * from All_Entry where table_id = " + table_id + " and entry_date LIKE ?";
		Cursor curspr = myDataBase.rawQuery(query, new String[]{"%" + entry_date + "%"});
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public Cursor getFormMasterUsingTableId(String table_id) {
		String query = "select * from Form_Master where trno = " + table_id;
		Cursor curspr = myDataBase.rawQuery(query, null);
		if (curspr.getCount() > 0) {
			curspr.moveToFirst();
		}
		Log.e("Cursor Data", "Dump Cursor :" + DatabaseUtils.dumpCursorToString(curspr));
		return curspr;
	}

	public void insertIntoAllEntry(String tableId, String JSONDATA) {
		ContentValues values = new ContentValues();
		values.put("entry_date", Utils.getCurrentDateTimeUsingFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER));
		values.put("time_stamp", Utils.getCurrentTimestamp());
		values.put("table_id", tableId);
		values.put("json", JSONDATA);
		values.put("sync", 0);
		values.put("server_id", 0);
		SQLiteDatabase dbInInsertRMAENTRY = this.getWritableDatabase();
		dbInInsertRMAENTRY.insert("All_Entry", null, values);
		dbInInsertRMAENTRY.close();
	}

	public int GetLastEntryId() {

		Cursor AllEntryList = myDataBase.rawQuery("SELECT pk_id FROM All_Entry ORDER BY pk_id DESC  LIMIT 1", null);

		if (AllEntryList.getCount() > 0) {
			AllEntryList.moveToFirst();
		}

		return AllEntryList.getInt(AllEntryList.getColumnIndex("pk_id"));

	}


	public void InsertImages(Images image) {
		ContentValues values = new ContentValues();

		values.put("pk_id", image.pk_id);
		values.put("image_name ", image.image_name);
		values.put("sync", image.sync);

		SQLiteDatabase dbInsertImage = this.getWritableDatabase();
		dbInsertImage.insert("image_master", null, values);
		dbInsertImage.close();
	}


	public int GetImageCount() {
		Cursor c = myDataBase.rawQuery("SELECT * FROM image_master", null);
		int count = c.getCount();
		return count;
	}

	public Cursor getCursorByQuery(String query) {
		return myDataBase.rawQuery(query, null);
	}

	public int getLastID() {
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
		String query = "select HName from HelpSub where SHelpID = " + helpId;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		return cursor.getString(cursor.getColumnIndex("HName"));
	}

	public String getCustomHelpDDText(String helpId) {
		String query = "select HName from Custom_Help where SHelpID = " + helpId;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		return cursor.getString(cursor.getColumnIndex("HName"));
	}

	public String getDropDownMasterText(String ddid, String id) throws JSONException {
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
			if (setupId == 0 && routeId == 0) {
				query = "select * from Survey_Master where Name1 like ? OR City like ?";
			} else {
				query += " and (Name1 like ? OR City like ?)";
			}
		}

		return myDataBase.rawQuery(query, args);
	}

	public Cursor getSurveyByID(int PkId) {
		String query = "select * from Survey_Master where PkId=" + PkId;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyTransactionByID(int pkID) {
		String query = "select * from Survey_Transaction where PkId=" + pkID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyTransactions(int pkID) {
		String query = "Select * from  Survey_Transaction where PkId=" + pkID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveySetupBYID(int setupID) {
		String query = "Select * from Survey_Setup where PkId=" + setupID;
		return myDataBase.rawQuery(query, null);
	}

	public Cursor getSurveyMasterBYID(int setupID) {
		String query = "Select * from Survey_Master where PkId=" + setupID;
		return myDataBase.rawQuery(query, null);
	}

	public String getUserData() {
		Cursor cursor = myDataBase.rawQuery("select UserData from UserInfo ", null);
		String userData = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			userData = cursor.getString(0);
		}
		return userData;
	}

	public int getIntByQuery(String query) {
		int id = 0;
		Cursor cursor = myDataBase.rawQuery(query, null);
		if (cursor.getCount() == 1 && cursor.getColumnCount() == 1 && cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		return id;
	}

	public void UpdateAllEntryByTable_id(String tableName, String ids, ContentValues cv) {
		myDataBase.update(tableName, cv, "pk_id in (" + ids + ") ", null);
	}
}
