/*
 * Shows the user's sales records from the local database as a list, with a row count and running
 * totals of sale amount and commission. onResume, the delete confirmation and onTaskCompleted all
 * call GetTranByDate, which reloads every row into arrayList, rebinds a fresh adapter and
 * recomputes the totals. A long-press menu reads the pressed row from arrayList to view, locate,
 * edit or delete it, and edit and delete are allowed only for rows whose Sync is 0. The report
 * dialog shares myCalendar, strStart and strEnd with the two date listeners and passes the chosen
 * range to Sales_Report_Activity.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Help;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Reports.Sales_Report_Activity;
import com.galretra.adaptor.ListViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Sales_Activity extends Activity implements OnClickListener, OnTaskCompleted 
{
	/**
	 * Shared database helper taken from the application object in onCreate, so it must not be used
	 * before onCreate runs.
	 */
	DatabaseHandler		db;
	private ListViewAdapter		adapter;

	private ListView			listView;
	/**
	 * Rows currently shown, replaced on each reload; the context menu and the totals index into it
	 * by position, so it must be the same list the adapter wraps.
	 */
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Rebuilt from scratch on every GetArrayFromJson call.
	 */
	private ArrayList<String> send_Array;
	private TextView			tv_itemCount;
	private TextView			no_record_found;
	private Button				btnAdd;

	SharedPreferences	staffPreference;
	private StaffManagemenApplication application;
	private Button				btn_sync;
	TextView					txtTitle;
	private TextView	tv_sales_total,tv_com_total;
	/**
	 * Id of the row last chosen in the context menu; it keeps its previous value when that row's
	 * Pk_PID is empty.
	 */
	int							Pk_PID;
	private String				strDate	= "";
	/**
	 * Sync flag of the chosen row: 0 allows edit and delete, 1 blocks them with a dialog.
	 */
	int							isSynced= 0;
	private Button				btn_report;

	private int					year;
	private int					month;
	private int					day;
	private int					years;
	Button						btnstart;
	Button						btnEnd;
	/**
	 * Shared by both date pickers, so each picker opens on the date last chosen in either one, or
	 * today before any pick.
	 */
	Calendar					myCalendar = Calendar.getInstance();
	String 						strStart 	= "";
	String						strEnd		= "";
	LinearLayout				footer_bar_layout;
	RelativeLayout				top_bar_layout;
	LinearLayout				root;
	
	Isconnected	checkinternet;
	/**
	 * Used both as the menu item ids in onCreateContextMenu and as the switch cases in
	 * onContextItemSelected.
	 */
	public static final int 	VIEW_DETAILS=0;
	public static final int 	VIEW_LOCATION=1;
	public static final int 	EDIT=2;
	public static final int 	DELETE=3;
	private Button btn_help;
	Help sHelp;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees a visible period for this
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "My_Sales_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sales_screen);
		
		checkinternet = new Isconnected(getApplicationContext());
		// Mode 0 is private mode; this file supplies the theme colours applied in onResume.
		staffPreference = this.getSharedPreferences("StaffMngrData", 0);
		sHelp	=	new Help(getApplicationContext());
		application = (StaffManagemenApplication) getApplicationContext();

        db = application.getDbHelper();
        btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		top_bar_layout= (RelativeLayout) findViewById(R.id.top_bar_layout);
		root= (LinearLayout) findViewById(R.id.root);
		footer_bar_layout= (LinearLayout) findViewById(R.id.footer_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Sales List");

		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnAdd.setVisibility(View.VISIBLE);
		
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		
		btn_report = (Button) findViewById(R.id.btn_report);
		btn_report.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.lv_sales_list);
		tv_sales_total= (TextView) findViewById(R.id.tv_sales_total);
		tv_com_total= (TextView) findViewById(R.id.tv_com_total);
		no_record_found= (TextView) findViewById(R.id.no_record_found);
		
		// Without this registration a long-press on a row would not build the menu below.
		registerForContextMenu(listView);
		
		btnAdd.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) 
	{
		// Every row gets the same four items, in the order added, since all share group 0 and
		// order 0.
		menu.add(0, VIEW_DETAILS, 0, "View Details");
		menu.add(0, VIEW_LOCATION, 0, "View Location");
		menu.add(0, EDIT, 0, "Edit");
		menu.add(0, DELETE, 0, "Delete");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		// info.position indexes arrayList directly, which holds because the adapter is built over
		// that same list.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		 
		if(!arrayList.get(info.position).get("Pk_PID").toString().equals(""))
			{
				Pk_PID = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
			}
		// The row's Sync value must be an integer string, or parseInt throws before any action
		// runs.
		isSynced=Integer.parseInt(arrayList.get(info.position).get("Sync"));
		switch (item.getItemId()) 
		{
		case VIEW_DETAILS:
			JSONArray jsonArray;
			// Loads the full record by id and uses its first row; an empty result makes
			// getJSONObject(0) throw JSONException, which is caught, so no screen opens.
			jsonArray = Utils.getJsonFromCursor(db.getSalesById(Pk_PID));
				try 
				{
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					Intent rIntent = new Intent(this, Detail_View_Activity_New.class);
					rIntent.putExtra("jsonOBJ",GetArrayFromJson(jsonObject));
					rIntent.putExtra("type","A");
					rIntent.putExtra("Title","Sales");
					startActivity(rIntent);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}	
			return true;
		case VIEW_LOCATION:
			// Nothing happens unless the row has both a latitude and a longitude; the address
			// lookup runs only when a connection is present.
			if(!arrayList.get(info.position).get("Lat").equals("")
					&& !arrayList.get(info.position).get("Long").equals(""))
			{
				if(checkinternet.isConnected())
				{			
					Utils.DispAddressFromLatLong(this, arrayList.get(info.position).get("Lat"),arrayList.get(info.position).get("Long"), "L");
				}else
				{
					Utils.CommanDialog(this, getString(R.string.network_error), "Network Error",false);
				}
			}
			return true;
			
		case EDIT:
			// Sync values other than 0 and 1 fall through both branches and do nothing.
			if(isSynced == 0)
			{
				Intent dIntent = new Intent(this,Add_My_Sales.class);
				// isFromEdit 1 plus the id make Add_My_Sales open the existing record instead of a
				// blank one.
				dIntent.putExtra("isFromEdit",1);
				dIntent.putExtra("Pk_PID",Pk_PID);
				startActivity(dIntent);
			}else if(isSynced == 1)
			{
				Utils.CommanDialog(this, getResources().getString(R.string.record_not_editable), "Not Editable",false);
			}
			
			return true;
		
		case DELETE:
			if(isSynced == 0)
			{
				DeleteDialog(Pk_PID);
			}else if(isSynced == 1)
			{
				Utils.CommanDialog(this, getResources().getString(R.string.record_not_deletable), "Not Deletable",false);
			}
			return true;	
		
		}
		return true;
	}
	
	/**
	 * Asks for confirmation before removing the record; Pk_PID is final so the Yes listener can
	 * capture it.
	 */
	private void DeleteDialog(final int Pk_PID) 
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(My_Sales_Activity.this);
		builder.setMessage("Are you sure You Want to Delete this?");
		Drawable dawable = getResources().getDrawable(R.drawable.ic_action_warning);
		builder.setIcon(dawable);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					// Deletes from the My_Sales table, then GetTranByDate rebuilds the list,
					// adapter, totals and count.
					db.DeleteDataById("My_Sales",Pk_PID);
					adapter.notifyDataSetChanged();
					GetTranByDate(strDate);
				}
			});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
		});
		builder.show();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Clears the static flag so a later launch does not see a stale value.
		Utils.isFromSummary=0;
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Theme colours come from preferences; a missing key gives 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color",0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG",0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC",0));
		
		tv_sales_total.setBackgroundColor(getResources().getColor(R.color.white) );
		tv_com_total.setBackgroundColor(getResources().getColor(R.color.white) );
		// Reloading here shows records added or changed on other screens once the user returns.
		GetTranByDate(strDate);
	}
	/**
	 * Sums Com_amt into the commission total and Amt into the sales total, skipping empty values.
	 * Each value must be a plain decimal number, such as "12.50". The BigDecimal running sums
	 * avoid overflow and rounding across many rows. Example:
	 * Amt 100 and 250 with Com_amt 5 and "" gives sales 350 and commission 5.
	 */
	private void GetTotalPayment() 
	{
		// CashPayment collects Com_amt and CreditPayment collects Amt; new BigDecimal throws
		// NumberFormatException on any non-numeric text.
		BigDecimal CashPayment = BigDecimal.ZERO;
		BigDecimal CreditPayment = BigDecimal.ZERO;
		for(int i = 0; i < arrayList.size(); i++)
		{
			if(!arrayList.get(i).get("Com_amt").toString().equals(""))
			{
				CashPayment = CashPayment.add(new BigDecimal(arrayList.get(i).get("Com_amt")));
			}
			if(!arrayList.get(i).get("Amt").toString().equals(""))
			{
				CreditPayment = CreditPayment.add(new BigDecimal(arrayList.get(i).get("Amt")));
			}
		}					
		// toPlainString avoids exponent form, so 1E+3 displays as 1000.
		tv_com_total.setText(CashPayment.toPlainString());
		tv_sales_total.setText(CreditPayment.toPlainString());
	}
	@Override
	public void onClick(View v) 
	{
	switch (v.getId()) {
		
		case R.id.btn_Add:
			// Clears the edit flag so Add_My_Sales opens in add mode.
			Utils.isFromEdit=0;
			Utils.WithoutFinishAcivity(this, Add_My_Sales.class);
			break;
			case R.id.btn_report:
				DialogReport("Sales Report");
				break;
			case R.id.btn_sync:
				if(checkinternet.isConnected())
				{
					// This activity is passed as the OnTaskCompleted listener, and onTaskCompleted
					// reloads the list.
					new Sync_Data(My_Sales_Activity.this,"08",this).execute();
				}else
				{
					Utils.CommanDialog(this, getString(R.string.network_error), "Network Error",false);
				}
				break;
				case R.id.btn_help:
					Utils.DisplayHelpFromTable(this,5);
					break;
		}
	}
	/**
	 * Builds the date-range dialog; the range defaults to the first of the month through today,
	 * each picker overwrites one end, and OK sends both to the report.
	 */
	private void DialogReport(String strTitle)
	{
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View ch = inflater.inflate(R.layout.dialog_report,null);
		TextView txtTitle;
		Button btnOk;
		
		txtTitle= (TextView) ch.findViewById(R.id.dialog_report_txtTitle);
		btnstart= (Button) ch.findViewById(R.id.dialog_report_btnStart);
		btnEnd= (Button) ch.findViewById(R.id.dialog_report_btnEnd);
		btnOk= (Button) ch.findViewById(R.id.dialog_report_btnOk);
		
		txtTitle.setText(strTitle);
		
		dialog.setContentView(ch);
		// Full width with a transparent window so only the inflated layout's own background shows.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		
		// Defaults are reset each time the dialog opens, discarding dates picked in an earlier
		// dialog.
		strStart  = Utils.GetFirsDateOfMonth();
		strEnd= Utils.GetCurrentDate();
		btnstart.setText(strStart);
		btnEnd.setText(strEnd);
		
		btnstart.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Hides the soft keyboard so it does not cover the picker.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(My_Sales_Activity.this,str_date,myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		btnEnd.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(My_Sales_Activity.this,end_date,myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		btnOk.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent rIntent = new Intent(My_Sales_Activity.this, Sales_Report_Activity.class);
				rIntent.putExtra("start_date", strStart);
				rIntent.putExtra("end_date", strEnd);
				// Fixed extras for the report started from this screen, alongside the chosen
				// range.
				rIntent.putExtra("REPORT_STAFF_ID", 0);
				rIntent.putExtra("REPORT_STAFF_NAME", "My Own");
				rIntent.putExtra("DataFrom", "L");
			
				startActivity(rIntent);
				// The dialog is closed only after the report is started; the slide animation then
				// applies to that transition.
				dialog.dismiss();
				My_Sales_Activity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});
	}
	
	 /**
	  * Stores the picked start date in myCalendar and formats it; monthOfYear is 0-based like
	  * Calendar.MONTH, so March arrives and is passed on as 2.
	  */
	 DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() 
	 {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{

			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			//Now format the date
			strStart = Utils.CommanDateFormat(years, month, day);
			btnstart.setText(strStart);
		}
	};
	
	/**
	 * Same steps as the start listener, but writes strEnd and the end button.
	 */
	DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
		{
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			strEnd = Utils.CommanDateFormat(years, month, day);
			btnEnd.setText(strEnd);
		}
	};
	/**
	 * Reloads every row from getAllMySales into a new list, toggles the empty-list text, binds a
	 * new adapter, then refreshes the totals and the count.
	 */
	private void GetTranByDate(String strLastSyncDate) 
	{
		arrayList   = new ArrayList<Map<String, String>>(); 
		
		arrayList.addAll(Utils.getArrayListFromCursor(db.getAllMySales()));
		
		if( arrayList.size() > 0)
		{
			no_record_found.setVisibility(View.GONE);
		}else
		{
			no_record_found.setVisibility(View.VISIBLE);
			no_record_found.setText(getString(R.string.exps_not_found));
			
		}
		// A new adapter on each reload keeps the adapter wrapping the current arrayList that the
		// context menu indexes.
		adapter = new ListViewAdapter(this,R.layout.row_sales,arrayList);
		listView.setAdapter(adapter);
		GetTotalPayment();
		tv_itemCount.setText(""+arrayList.size());
	}
	
    @Override
	public void onBackPressed() 
	{
    	if(Utils.isFromSummary==1)
		{
    		Utils.FinishAcivity(this);
		}else
		{
			Utils.FinishAcivity(this);
		}
	}

	@Override
	public void onTaskCompleted(String result) 
	{
		GetTranByDate(strDate);
	}
	public ArrayList<String> GetArrayFromJson(JSONObject object)
	{
		send_Array = new ArrayList<String>();
		try 
		{
			
			send_Array.add("Party Name         - ");
			send_Array.add(object.getString("Party_Name"));
			send_Array.add("Sales Type               - "+ object.getString("Sales_Type1"));
			send_Array.add("Details             - "+ object.getString("Details"));
			send_Array.add("Extra           - "+ object.getString("Extra"));
			send_Array.add("Phone No           - "+ object.getString("Phone_No"));
			send_Array.add("");
			send_Array.add("Amount             - "+ object.getString("Amt"));
			send_Array.add("Commision %     - "+ object.getString("Comsn_Per"));
			send_Array.add("Commision Amt.          - "+ object.getString("Com_amt"));
			send_Array.add("");
			send_Array.add("Date            - "+ object.getString("Date"));
			send_Array.add("");
			
		
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}	

		return send_Array;
	
	}
}
