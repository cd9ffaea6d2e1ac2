package com.galretra.DataBaseHandler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHandler extends SQLiteOpenHelper {
    private SQLiteDatabase myDataBase;

	public Cursor Get_Msg_For_Send(String db_name_str)
	{
		String selectQuery = "SELECT Pk_PID,Date,Title,Details,Title_BG_Color,Extra, Msg_to as Msg_To," +
				"? as db_name,Entry_By,Entry_Date_Time FROM Send_Msg where 1=1 and Sync = 0";

		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public Cursor Get_Route_For_Send(String db_name_str)
	{
		String selectQuery = "SELECT Pk_PID,date_time,Fk_Staff_ID as Staff_ID,City,Area,Party_List,Approved_By," +
				"? as db_name,isApproved,Approved_Comment,Entry_Date_Time, route_id, party_id, srno FROM Send_Route_Plan where 1=1 and Sync = 0";

		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public Cursor Get_Complains(String db_name)
	{
		String selectQuery ="select  Pk_PID,Party_Name, date_time as comp_date,Payment_Rec,"
				+ "Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_Date_Time, Zone_ID,Address,Phone_No"
				+ " From Send_Complain where Sync = 0 order by comp_date ASC" ;
		return myDataBase.rawQuery(selectQuery, null);
	}

	public Cursor Get_Complains()
	{
		String selectQuery ="select  Pk_PID,Party_Name, date_time as comp_date,Payment_Rec," +
				"Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_Date_Time," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Comp_Type) AS Comp_Type_Name," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Comp_For) AS Comp_For_Name," +
				" Zone_ID,Address,Phone_No From Send_Complain order by date_time ASC" ;

		return myDataBase.rawQuery(selectQuery, null);
	}

	public Cursor Get_Complain_ToUpload(String db_name)
	{
		String selectQuery ="select  Pk_PID,Fk_Party_ID,Party_Name,HandOver_To," +
				"? as db_name, date_time,Payment_Rec," +
				"Complain_Detail,Remark1,Remark2,Remark3,Sync,Entry_By,Entry_Date_Time," +
				"Zone_ID, Address,Phone_No,Complain_Type,Comp_Type,Comp_For From Send_Complain where Sync = 0 ";


		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor get_filter_staff_list(int dept_design,int id,Integer staff_id,String name_str)
	{
		String selectQuery = " SELECT * From Staff_Master where 1=1 ";

		if(staff_id !=0)
		{
			selectQuery =" SELECT * From Staff_Master where 1=1 " +
					" and (Manage_By like '%M" + staff_id + ",%'" +
					" OR Pk_PID = " + staff_id + ")";


		}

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

		selectQuery = selectQuery + " order by Name ";

		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor get_filter_site_staff_list(int dept_design,int id,Integer staff_id,String name_str)
	{
		String selectQuery = " SELECT * ,0 as isCheck " +
				" , (select Department from Department_Master where ID =  Site_Staff_Master.Department) as Department " +
				" , (select Designation from Designation_Master where ID = Site_Staff_Master.Designation) as Designation " +
				" From Site_Staff_Master where 1=1 ";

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
		String selectQuery = "SELECT " +
				"Pk_PID,date_time,latitude,longitude,address,Staff_ID,loc_type,db_name,remark" +
				" FROM Location_Master where Sync = 0 LIMIT 15";

		return myDataBase.rawQuery(selectQuery, null);

	}

	public int Get_Pending_Sync_Location()
	{
		String selectQuery = "SELECT " +
				"Pk_PID,date_time,latitude,longitude,Staff_ID,loc_type,db_name,remark" +
				" FROM Location_Master where Sync = 0";

		return  myDataBase.rawQuery(selectQuery, null).getCount();

	}

	public int Get_Total_Number_Of_Location()
	{
		String sql = "SELECT count(*) FROM Location_Master";
		Cursor cursor = myDataBase.rawQuery(sql, null);
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	public Cursor Get_Disp_Help(int id)
	{
		String selectQuery = "SELECT * FROM Disp_Help" ;
		if(id != 0)
		{
			selectQuery = selectQuery + " where ID = " + id;
		}

		return myDataBase.rawQuery(selectQuery, null);

	}

	public Cursor Get_Closed_Complain(String db_name,int staff_id)
	{
		String selectQuery ="select  Pk_PID," +
				"? as db_name," +
				staff_id + " as Closed_By,Closed,Closed_Date,Close_Details" +
				" From Complain_Master where Close_Sync = 0 and Closed =1" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_Reversed_Complain(String db_name)
	{
		String selectQuery ="select  Pk_PID," +
				"? as db_name,Close_Details" +
				" From Complain_Master where Close_Sync = 0 and Complain_Reverse = 1" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_DeliveryForUpdate(String db_name,int staff_id)
	{
		String selectQuery ="select  Lat,Long,Address,Photo,del_desc,del_status,del_status_date," +
				"pk_id,sub_det_json as delivery_sub_str ,"+
				"? as db_name" +
				" From delivery_main where Sync = 0" ;
		return myDataBase.rawQuery(selectQuery, new String[]{db_name});
	}

	public Cursor Get_MyLocation(String date, int staffId)
	{
		try {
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
		String selectQuery = "select Pk_PID,Sync From Location_Master where Sync = 0" ;
		Cursor cursor = myDataBase.rawQuery(selectQuery, null);
		return cursor.getCount();
	}

	public Cursor Get_MyLocation_By_ID(int locationId, String dbname)
	{
		String selectQuery = " select " +
				"Pk_PID,date_time,latitude,longitude,loc_type,Sync,remark,address,Staff_ID, " +
			    "? as db_name" +
				" From Location_Master where Pk_PID = " + locationId;
		return myDataBase.rawQuery(selectQuery, new String[]{dbname});
	}

	public Cursor getWorkProg(String date)
	{
		return getCursorByQuery("SELECT Pk_PID, (SELECT HName FROM HelpSub " +
				               "WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long," +
				               "Photo,Comment,Address,Sync FROM Work_Prog where" +
				                " substr(date_time,1,10) = " + DatabaseUtils.sqlEscapeString(date));
	}

	public Cursor getWorkProg_ById(String dbname, String id)
	{
		String str = "SELECT Pk_PID, (SELECT HName FROM HelpSub " +
				"WHERE SHelpID = Project_ID ) AS Proj_name,Staff_ID,date_time,Lat,Long," +
				"Photo,Comment,Address,Sync, " +
				"? as db_name " +
				"FROM Work_Prog where Pk_PID= ?";

		return myDataBase.rawQuery(str, new String[]{dbname, id});
	}

	public Cursor Get_WorkProgress_Insert(String db_name,String type)
	{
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
		str  ="SELECT PKID,RouteId,AreaFunction,Mobile,Name,PerType,Phone," +
					"BIRTHDATE,Email,Lat,Long,Address,EntDateTime,SYNC,ExtNum1,ExtNum2,Extra1,Extra2,Extra3" +
					" ,? as db_name , "+type+" as StaffId " +
					"FROM PerDataCollection where substr(EntDateTime,1,10) = ?;";
		if(flag.equals("One"))
		{
			str = str + " LIMIT 1 " ;
		}
		return myDataBase.rawQuery(str, new String[]{dbname, date});
	}

	public Cursor Get_Wip_Details_Report(String from_date, String to_date,int type)
	{
		String selectQuery ="SELECT Pk_PID,Comment,Lat,Long,Photo,Address," +
				"(SELECT HName FROM HelpSub WHERE SHelpID = Project_ID ) AS Project,date_time FROM Work_Prog where date_time between ? and ? ";

		if(type !=0)
		{
			selectQuery = selectQuery + "And Project_ID = " + type ;
		}

		selectQuery = selectQuery + " group by date_time" ;

		return myDataBase.rawQuery(selectQuery, new String[]{from_date, to_date});
	}

	public Cursor Get_Wip_Summary_Report(String from_date, String to_date)
	{
		String selectQuery ="SELECT Pk_PID,(SELECT HName FROM HelpSub " +
				"WHERE SHelpID = Project_ID ) AS Project,date_time,Count(*) as count FROM Work_Prog where date_time between " +
				"? and ? group by substr(date_time,1,10)";
		return myDataBase.rawQuery(selectQuery, new String[]{from_date, to_date});
	}

	public int GetLeaveVerification(String from_date,int days)
	{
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
		String selectQuery = "select count(*) as cnt From Leave_Master where 1=1 and isApproved <> 2 " +
				" and ((" +
				" replace(?,'/','-') between replace(From_Date,'/','-') ";
		selectQuery = selectQuery + " and date(replace(From_Date,'/','-'),'+' || Days ||' day')) ";
		selectQuery = selectQuery + " or (" +
				"date(replace(?,'/','-'),'+" + days + " day')" +
				" between replace(From_Date,'/','-') ";
		selectQuery = selectQuery + " and date(replace(From_Date,'/','-'),'+' || Days ||' day'))) ";
		System.out.println("selectQuery ====>" + selectQuery);


		int recordcount ;
		Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{from_date, from_date});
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
		String selectQuery = "SELECT * FROM Route_Plan where Pk_PID = " + routeId;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor Get_Route_For_Apply(String db_name_str)
	{
		String selectQuery = "SELECT Pk_PID as ID,date_time,Fk_Staff_ID as Staff_ID,City,Area,Party_List,Approved_By," +
				"? as db_name,isApproved,Approved_Comment,Entry_Date_Time, route_id, party_id, srno FROM Route_Plan where 1=1 and Sync = 0 and isApproved = 0";
		return myDataBase.rawQuery(selectQuery, new String[]{db_name_str});
	}

	public boolean CheckValuByQuery(String selectQuery)
	{
		return (myDataBase.rawQuery(selectQuery, null).getCount() >= 1);
	}


	public Cursor getApproveRoutePlan()
	{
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
		myDataBase.update("Party_Master",values,"Pk_PartyID =" + String.valueOf(party_id),null);
	}

	public Cursor getItemsByName(String name,int PriceListID,String append_query)
	{
		String strQry  = getItemsSelect(PriceListID);
		// quotes are doubled so the search text stays inside the SQL literal
		String safeName = name == null ? null : name.replace("'", "''");
		String selectQuery = strQry + " where item_name like '%" + safeName + "%'" + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public String getItemsSelect(int PriceListID)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());

		String strQry = "select pk_pid,item_name,item_code,brand_id,category_id," +
				" (select HName From HelpSub where SHelpID = brand_id) as Brand_Name," +
				"price1,price2,uom,(select HName From HelpSub where SHelpID = uom) as uom_type, description," +
				"qty_on_hand,photo,extra_field_no,extra_field_text," +
				" 0 as qty, 0 as total, 0 as rate,net_weight " +
				", (select count(item_id) from item_price_mast where item_id=pk_pid) as noofprice" +
				", (select count(item_id) from Item_schem_mast where item_id=pk_pid and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" ) as noofscheme ";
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
		String query = "select (select HName from HelpSub where SHelpID=pricelist_id) as price_for,price" +
				" from Item_price_mast where item_id=?";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getSchemeList(String id)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		String query = getQueryStringSchemes() + " where item_id = ? and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getSchemeListByCategory(String id)
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		String query = getQueryStringSchemes() + " where item_category_id = ? and from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval";
		return myDataBase.rawQuery(query, new String[]{id});
	}

	public Cursor getAllSchemeList()
	{
		Calendar calender = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		String nowstrdt = dft.format(calender.getTime());
		String query = getQueryStringSchemes() + " where from_date_str <= "+nowstrdt+" and upto_date_str >= "+nowstrdt+" order by minqtyval;";
		return myDataBase.rawQuery(query,null);
	}

	public Cursor getTourRoutekm()
	{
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
		String selectQuery = strQry + " where category_id like '%" + "C" + String.valueOf(CateID) + "," + "%'" + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getGiftByName(String name)
	{
		// quotes are doubled so the search text stays inside the SQL literal
		String safeName = name == null ? null : name.replace("'", "''");
		String selectQuery = "select pkid,item_name,item_code,gift_cat, " +
				"(select HName From HelpSub where SHelpID = gift_cat) " +
				"as Gift_CatName," +
				"op_qty, description,extra1, 0 as qty " +
				"From gift_master  where item_name like '%" + safeName + "%'";
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getGiftByCateID(int CateID)
	{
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
		String selectQuery = "select pres_cat_id, " +
				"(select HName From HelpSub where SHelpID = pres_cat_id) as category, " +
				" count(*) as screens, 0 as ischeck " +
				"From Presentation_Master group by pres_cat_id";

		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getPresentationItems(String Category_Str)
	{
		String selectQuery = "select sr_no,title,file_url,remark " +
				"From Presentation_Master " +
				" where pres_cat_id  in (" + Category_Str + ") order by sr_no";

		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor getItemsByBrandID(int BrandID,int PriceListID,String append_query)
	{
		String strQry  = getItemsSelect(PriceListID);
		String selectQuery = strQry + " where brand_id =" + BrandID + append_query;
		return myDataBase.rawQuery(selectQuery,null);
	}

	public Cursor Get_Visit_By_ID(int Pk_PID,String db_name)
	{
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

}
