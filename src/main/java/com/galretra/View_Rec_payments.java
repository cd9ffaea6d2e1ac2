/*
 * Lists the collection records stored in the local database for one day, showing how many there
 * are and their summed amount, and lets the user step that day forward or back. onCreate binds the
 * views and loads today's list. onResume reapplies theme colors from shared preferences and
 * reloads today again, while a finished sync reloads whichever date is shown. A long-press menu on
 * each row opens details, the address for the stored location, edit, delete, receipt printing or a
 * problem report, and the row's two sync flags decide whether edit, delete and report are allowed.
 * SubmitJsonSync posts one record as JSON and, when the reply contains "200", marks its sync flags
 * in the local table.
 */
package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Print.Print_Receipt_Activity;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.adaptor.Rec_Payment_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Rec_payments extends Activity implements View.OnClickListener, OnTaskCompleted
{
	/**
	 * Context menu item ids, added with menu.add in onCreateContextMenu and matched again in the
	 * switch of onContextItemSelected.
	 */
	public final static int EDIT_PAY=0,DELETE_PAY=1,PRINT_RECEIPT=2,VIEW_DETAILS=3,VIEW_LOCATION=4,REPORT_TOUR=5;
	Button btnAdd,btnEnd,btnstart,view_date_filter,btn_report,btn_next_date,btn_pre_date,btn_sync_one,btn_help;
	private ListView listView;
	TextView tv_entries_notfound,txtTitle,txtTotal,tv_itemCount;
	SharedPreferences staffPreference;
	LinearLayout spin_layout,root,footer_bar_layout,datefilter_layout;
	RelativeLayout top_bar_layout;
	Isconnected checkinternet;
	Spinner spinner1;
	Button btn_sync;
	/**
	 * Only the two date-picker listeners write this field; the month and day fields below are
	 * shared with the next and previous date buttons.
	 */
	private  int years;
	private  int month;
	private  int day;
	private Rec_Payment_Adaptor adapter;
	
	 /**
	  * One map per row of the shown list, keyed by column name. It is replaced by each reload, and
	  * context menu positions index into it, so it must stay the same list the current adapter was
	  * built from.
	  */
	 private ArrayList<Map<String, String>> arrayList;
	 String strStart = "",strEnd = "";
	 private String strDate = "";
	 Calendar myCalendar = Calendar.getInstance();
	 DatabaseHandler db;
	 /**
	  * Set from the long-pressed row's Pk_PID; when that column is empty it keeps the id of the
	  * previous selection.
	  */
	 int pk_pid;
	 /**
	  * Row index saved by edit, delete and location, later used by DeleteDialog to drop the row
	  * from arrayList.
	  */
	 private int position;
	 CheckBox cb_handover_payment;
	 private StaffManagemenApplication application;
	 private int year;
	private ArrayList<String> send_Array;
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(View_Rec_payments.this,"View_Rec_payments");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_rec_payment_screen);
		
		checkinternet = new Isconnected(getApplicationContext());

		// This preference file supplies the theme colors, the receipt-printing switch, Staff_ID
		// and db_name used throughout the screen.
		staffPreference=getSharedPreferences("StaffMngrData",Context.MODE_PRIVATE);

		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		
		btn_help=(Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		top_bar_layout=(RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout=(LinearLayout) findViewById(R.id.footer_bar_layout);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		txtTitle=(TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount=(TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Collections Entry");
		spinner1=(Spinner) findViewById(R.id.spinner1);
		tv_entries_notfound=(TextView) findViewById(R.id.tv_entries_notfound);
		txtTotal=(TextView) findViewById(R.id.tv_txtTotal);
		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnAdd.setVisibility(View.VISIBLE);
		btn_sync = (Button) findViewById(R.id.btn_sync);
		btn_sync.setVisibility(View.VISIBLE);
		btn_sync_one=(Button) findViewById(R.id.btn_sync_one);
		btn_report = (Button) findViewById(R.id.btn_report);
		btn_report.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_rec_pay_list);

		datefilter_layout = (LinearLayout) findViewById(R.id.datefilter_layout);
		view_date_filter = (Button) findViewById(R.id.view_date_filter);
		btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
		btn_next_date = (Button) findViewById(R.id.btn_next_date);

		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		// GetLoadList at the end of onCreate replaces this text with Utils.GetCurrentDate().
		strDate=Utils.CommanDateFormat(year, month, day);
		view_date_filter.setText(strDate);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner1.setSelection(0);
		// The chosen item is never read; any selection just reloads today's list.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				GetLoadList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// A long press on a row now opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		btnAdd.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_sync_one.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_next_date.setOnClickListener(this);
		btn_pre_date.setOnClickListener(this);
		GetLoadList();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.add(0, VIEW_DETAILS, 0, "View Details");
		menu.add(0, VIEW_LOCATION, 0, "View Location");
		// Edit appears only while Pay_Hand_Over is "0"; Print appears only when the
		// Print_In_Collection_Req preference is 1. The other four items are always added.
		if (arrayList.get(info.position).get("Pay_Hand_Over").equals("0"))
		{
			menu.add(0,EDIT_PAY, 0, "Edit Payment");
		}
		menu.add(0, DELETE_PAY, 0, "Delete Payment");
		if(staffPreference.getInt("Print_In_Collection_Req", 0)==1)
        {
             menu.add(0, PRINT_RECEIPT, 0, "Print Receipt");
        }
		menu.add(0, REPORT_TOUR, 0, "Report Problematic Entry");
	}


	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		if (!arrayList.get(info.position).get("Pk_PID").toString().equals(""))
		{
			pk_pid = Integer.parseInt(arrayList.get(info.position).get("Pk_PID"));
		}
			int staff_id=0;
			// staff_id holds the row's Pay_Hand_Over value, not a staff id. It reaches
			// SubmitJsonSync as stffid, where 1 marks both sync flags and any other value marks
			// only Col_Rec_Syn.
			if (!arrayList.get(info.position).get("Pay_Hand_Over").toString().equals(""))
			{
				staff_id = Integer.parseInt(arrayList.get(info.position).get("Pay_Hand_Over"));
			}
			Log.e("Hand over==",arrayList.get(info.position).get("Pay_Hand_Over").toString());

			int adap_position=0;
			adap_position =info.position;

			// 1 when both the received and the paid part are already synced
			int send_staffid =0;
			if(arrayList.get(info.position).get("Col_Rec_Syn").equals("1") && arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))
			{
				send_staffid=1;
			}

		switch (item.getItemId())
		{

			case EDIT_PAY:
			{
				position = info.position;

				// Editable while either sync flag is "0"; when both are "1" a dialog refuses. Any
				// other combination of values does nothing.
				if (arrayList.get(info.position).get("Col_Rec_Syn").equals("0") || arrayList.get(info.position).get("Col_Paid_Syn").equals("0"))
				{
					Intent i = new Intent(View_Rec_payments.this, Edit_Payment_Activity.class);
					i.putExtra("pay_id", pk_pid);
					startActivity(i);
				}
				else if (arrayList.get(info.position).get("Col_Rec_Syn").equals("1") && arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))
				{
					Utils.CommanDialog(View_Rec_payments.this, getResources().getString(R.string.record_not_editable), "Not Editable", false);
				}
			}
			return true;

			case VIEW_DETAILS:
			{
				// Reloads the record by id and shows only its first row. An empty result makes
				// getJSONObject(0) throw JSONException, which is caught, so no screen opens.
				JSONArray jsonArray=Utils.getJsonFromCursor(db.getCollectionById(pk_pid));

				JSONObject jsnobject = null;
				try {
					jsnobject = jsonArray.getJSONObject(0);
					Intent intent = new Intent(this, Detail_View_Activity_New.class);
					intent.putExtra("jsonOBJ",GetArrayFromJson(jsnobject));
					intent.putExtra("type", "A");
					intent.putExtra("Title", "Sales");
					startActivity(intent);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return true;

			case DELETE_PAY:
			{
				position = info.position;

				// Same sync-flag rule as edit. Deletion itself waits for confirmation in
				// DeleteDialog.
				if (arrayList.get(info.position).get("Col_Rec_Syn").equals("0") || arrayList.get(info.position).get("Col_Paid_Syn").equals("0"))
				{
					DeleteDialog(pk_pid);
				}
				else if (arrayList.get(info.position).get("Col_Rec_Syn").equals("1") && arrayList.get(info.position).get("Col_Paid_Syn").equals("1"))
				{
					Utils.CommanDialog(View_Rec_payments.this, getResources().getString(R.string.record_not_deletable), "Not Deletable", false);
				}

			}
			return true;

			case VIEW_LOCATION:
			{
				position = info.position;

				// Needs both Lat and Long to be non-empty; otherwise the item silently does
				// nothing.
				if (!arrayList.get(position).get("Lat").equals("") && !arrayList.get(position).get("Long").equals(""))
				{
					if (checkinternet.isConnected())
					{
						Utils.DispAddressFromLatLong(View_Rec_payments.this, arrayList.get(position).get("Lat"), arrayList.get(position).get("Long"), "L");

					} else
					{
						Utils.CommanDialog(View_Rec_payments.this, getString(R.string.network_error), "Network Error", false);
					}
				}
			}
			return true;
			case PRINT_RECEIPT:
			{
				ArrayList<Map<String, String>> recpay_array = new ArrayList<>();
				// Builds the receipt as plain text lines. Rec_Type "1" adds the cheque lines and
				// any other value prints Cash. This screen finishes after launching the print
				// screen.
				recpay_array.addAll(Utils.getArrayListFromCursor(db.getCollectionById(pk_pid)));
				ArrayList<String> customer_array = new ArrayList<String>();
				customer_array.add("Party Name : ");
				customer_array.add(recpay_array.get(0).get("Party_Name"));
				customer_array.add("Amount : " + recpay_array.get(0).get("Rec_Amt"));
				if (recpay_array.get(0).get("Rec_Type").equals("1")) {
					customer_array.add("Received Type : Cheque");
					customer_array.add("Bank Name \t : " + recpay_array.get(0).get("Bank_Name"));
					customer_array.add("Branch Name   : " + recpay_array.get(0).get("Bank_Branch"));
					customer_array.add("Cheque No     : " + recpay_array.get(0).get("Cheque_No"));
					customer_array.add("Cheque Date   : " + recpay_array.get(0).get("Cheque_Date"));
				} else {
					customer_array.add("Received Type : Cash");
				}
				customer_array.add("Extra         : " + recpay_array.get(0).get("Extra"));
				customer_array.add("Rec Date :" + Utils.GetDateTimeInIndianFormat(recpay_array.get(0).get("Rec_Date")));
				Intent pri = new Intent(this, Print_Receipt_Activity.class);
				pri.putExtra("Title", "Collection Receipt");
				pri.putExtra("arrayList", customer_array);
				startActivity(pri);
				finish();
			}
			return true;

			case REPORT_TOUR:
			{
				// Reporting is refused once both sync flags are "1" (send_staffid is 1).
				if (send_staffid != 0)
				{
					Toast.makeText(this, "Already Sync Entry", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ShowSubmitAlert(pk_pid,staff_id);
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Asks for confirmation and checks connectivity before starting the upload task; No only
	 * closes the dialog.
	 */
	private void ShowSubmitAlert(final int pkId, final int stffid)
	{
		  AlertDialog.Builder info = new AlertDialog.Builder(this);
		  info.setMessage("Are you sure you want Submit Problematic Entry Report?");
		  info.setIcon(getResources().getDrawable(R.drawable.ic_action_warning));
		  info.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		  {
			   @Override
			   public void onClick(DialogInterface dialog, int arg1) 
			   {
					dialog.dismiss();
					if(checkinternet.isConnected())
					{
						new SubmitJsonSync(pkId,stffid).execute();
					}
					else {
						Utils.CommanDialog(View_Rec_payments.this, getString(R.string.network_error), "Connection Error", false);
					}
			   }
		  });
		  
		  info.setNegativeButton("No", new DialogInterface.OnClickListener() 
		  {
		   @Override
		   public void onClick(DialogInterface dialog, int which) 
		   {
				dialog.dismiss();
			}
		  });
		  info.show();
	}
	
	/**
	 * pos is the record id passed in as pk_pid; the list index comes from the position field.
	 */
	private void DeleteDialog(final int pos)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(getString(R.string.delete_payment));
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int arg1) 
			{
				// The row is removed from the database, from arrayList and from the adapter, and
				// then GetLoadList rebuilds the list from the database for today's date.
				db.deletePayment(pos);
				arrayList.remove(position);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				int drop_Value = spinner1.getSelectedItemPosition();
				GetLoadList();
			}
		});

		ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		ad.show();
	}
	 @Override
	protected void onDestroy() 
	 {
		super.onDestroy();
		// Resets the shared flag that onBackPressed reads.
		Utils.isFromSummary=0;
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Colors are stored ARGB ints. The default 0 is fully transparent, so views without a
		// saved color show nothing behind them.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_sync_one.setTextColor(staffPreference.getInt("Top_FC", 0));
		datefilter_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
		// Reloads today's list, so a date reached with the next/previous buttons is lost when
		// returning from any screen started here.
		GetLoadList();
	}
	
	/**
	 * Sums Rec_Amt as ints into a long and skips empty amounts. For example, "150", "" and "200"
	 * give 350.
	 */
	private void GetTotalPayment()
	{
		long totalPayment=0;
		if(arrayList.size()>0)
		{
			for(int i=0;i<arrayList.size();i++)
			{
				if(!arrayList.get(i).get("Rec_Amt").equals(""))
				{
					totalPayment+=Integer.parseInt(arrayList.get(i).get("Rec_Amt"));
				}

			}
		}
		txtTotal.setText(""+totalPayment);
	}
	/**
	 * Resets year, month and day to today, so later next/previous clicks step from today. strDate
	 * is in display format and is converted by GetUSDateFormat for the query.
	 */
	private void GetLoadList() {
		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		strDate = Utils.GetCurrentDate();
		view_date_filter.setText(strDate);
		GetRecPayByDate(Utils.GetUSDateFormat(strDate));
	}
	 @Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.btn_Add:
				Utils.WithoutFinishAcivity(View_Rec_payments.this, Received_Payment_Screen.class);
				break;
			case R.id.btn_sync:
			{
				if (checkinternet.isConnected())
				{
					// Passing this as the listener makes onTaskCompleted reload the list after the
					// sync finishes.
					new Sync_Data(View_Rec_payments.this, "ALL_COLLECTION", this).execute();
				} else
				{
					Utils.CommanDialog(View_Rec_payments.this, getString(R.string.network_error), "Network Error", false);
				}
			}
			break;
			case R.id.btn_sync_one:
			{
				if (checkinternet.isConnected())
				{
					new Sync_Data(View_Rec_payments.this, "43,45", this).execute();
				} else
				{
					Utils.CommanDialog(View_Rec_payments.this, getString(R.string.network_error), "Network Error", false);
				}
			}
			break;
			case R.id.btn_report:
				DialogReport("Collection Report");
				break;
			case R.id.btn_help:
				Utils.DisplayHelpFromTable(this, 4);
				break;
		
			case R.id.btn_next_date:
			{
				// day carries the step across clicks. year and month are not changed here.
				day++;
				// Example: starting on the 10th, two clicks pass day 12 with the same year and
				// month. Previous-date subtracts from the same counter, so next, next, previous
				// leaves it at 11.
				strDate=Utils.GetNextDate(year, month, day);
				view_date_filter.setText(strDate);
				GetRecPayByDate(Utils.GetUSDateFormat(strDate));

			}
			break;
			case R.id.btn_pre_date:
			{
				day--;
				strDate=Utils.GetPreviousDate(year, month, day);
				view_date_filter.setText(strDate);

				GetRecPayByDate(Utils.GetUSDateFormat(strDate));

			}
			break;
			
		
		}
	}
	@Override
	public void onBackPressed() 
	{
		// Both branches make the same FinishAcivity call.
		if(Utils.isFromSummary==1)
		{
			Utils.FinishAcivity(View_Rec_payments.this);
		}
		else
		{
			Utils.FinishAcivity(View_Rec_payments.this);
		}
		
	}
	/**
	 * Builds a fresh list and adapter each time, then refreshes the row count and total from that
	 * list.
	 */
	private void GetRecPayByDate(String strDate) {
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getRecPayDetails(strDate)));
		if (arrayList.size() > 0) {
			tv_entries_notfound.setVisibility(View.GONE);
		} else {
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		adapter = new Rec_Payment_Adaptor(View_Rec_payments.this, arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());
		GetTotalPayment();
	}
	
	public void getRecNotPayDetails()
	{
	}
	
	/**
	 * Same steps as GetRecPayByDate, but reads db.getRecAndPayDetails with no date filter.
	 */
	public void getRecAndPayDetails()
	{
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getRecAndPayDetails()));
		if(arrayList.size()>0)
		{
			tv_entries_notfound.setVisibility(View.GONE);
		}
		else
		{
			tv_entries_notfound.setVisibility(View.VISIBLE);
			tv_entries_notfound.setText(getString(R.string.exps_not_found));
		}
		adapter=new Rec_Payment_Adaptor(View_Rec_payments.this,arrayList);
		listView.setAdapter(adapter);
		tv_itemCount.setText("" + arrayList.size());
		GetTotalPayment();
	}
	
	 /**
	  * Opens a range dialog that defaults to the first day of the month through today. OK starts
	  * the collection report with those strings, staff id 0 labelled "My Own" and DataFrom "L".
	  */
	 private void DialogReport(final String strTitle) {
			final Dialog myDialog = new Dialog(View_Rec_payments.this);
			LayoutInflater inflater = LayoutInflater.from(View_Rec_payments.this);
			View view = inflater.inflate(R.layout.dialog_report, null);

			TextView txtTitle = (TextView) view
					.findViewById(R.id.dialog_report_txtTitle);
			// Kept in fields so the date-picker listeners can write the chosen dates onto them.
			btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
			btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
			Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);

			txtTitle.setText(strTitle);

			myDialog.setContentView(view);
			myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			myDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			myDialog.show();

			strStart = Utils.GetFirsDateOfMonth();
			strEnd = Utils.GetCurrentDate();

			btnstart.setText(strStart);
			btnEnd.setText(strEnd);

			btnstart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both pickers open on myCalendar, which holds the last date picked in either
					// one, or the time the activity was created if none was picked.
					DatePickerDialog dpd_flname = new DatePickerDialog(
							View_Rec_payments.this, str_date,
							myCalendar.get(Calendar.YEAR),
							myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH));
					dpd_flname.show();
				}
			});

			btnEnd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DatePickerDialog dpd_flname = new DatePickerDialog(
							View_Rec_payments.this, end_date,
							myCalendar.get(Calendar.YEAR),
							myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH));
					dpd_flname.show();
				}
			});

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(View_Rec_payments.this,
							Collection_Report_Activity.class);
					intent.putExtra("start_date", strStart);
					intent.putExtra("end_date", strEnd);
					intent.putExtra("REPORT_STAFF_ID", 0);
					intent.putExtra("REPORT_STAFF_NAME", "My Own");
					intent.putExtra("DataFrom", "L");
					startActivity(intent);
					myDialog.dismiss();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			});

		}

		/**
		 * Keeps the chosen date out of the shared month and day fields, which the next/previous
		 * date buttons step from.
		 */
		DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// myCalendar keeps this pick, so the next picker of either kind opens on it.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				 years = myCalendar.get(Calendar.YEAR);
				 int month = myCalendar.get(Calendar.MONTH);
				 int day = myCalendar.get(Calendar.DAY_OF_MONTH);

				strStart=Utils.CommanDateFormat(years, month, day);

				btnstart.setText(strStart);
			}
		};

		DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				 years = myCalendar.get(Calendar.YEAR);
				 int month = myCalendar.get(Calendar.MONTH);
				 int day = myCalendar.get(Calendar.DAY_OF_MONTH);

				// Only the end date changes; strStart keeps its current value.
				strEnd=Utils.CommanDateFormat(years, month, day);
				
				btnEnd.setText(strEnd);
			}
		};
		@Override
		public void onTaskCompleted(String result) {
			// Reloads the date now shown, unlike GetLoadList, which jumps back to today.
			GetRecPayByDate(Utils.GetUSDateFormat(strDate));

		}
	/**
	 * Produces the detail lines for Detail_View_Activity_New. Party name label and value are
	 * separate entries, and empty strings act as spacers. If a key is missing, JSONException stops
	 * the build there and the lines added so far are returned.
	 */
	public ArrayList<String> GetArrayFromJson(JSONObject jsonobj) {
		send_Array = new ArrayList<String>();
		try {
			send_Array.add("Party Name         - ");
			send_Array.add(jsonobj.getString("Party_Name"));
			send_Array.add("Rec Date               - " + Utils.GetDateInIndianFormat(jsonobj.getString("Rec_Date")));
			send_Array.add("Coll. Type           - " + jsonobj.getString("Sales_Type1"));
			send_Array.add("Amount             - " + jsonobj.getString("Rec_Amt"));
			// Commission is shown only when Comsn_Per is non-empty and parses to an int above 0,
			// for example "5" gives "5%".
			if (!TextUtils.isEmpty(jsonobj.getString("Comsn_Per")) && Integer.parseInt(jsonobj.getString("Comsn_Per")) > 0) {
				send_Array.add("Commision       - " + jsonobj.getString("Comsn_Per") + "%");
			}
			send_Array.add("Firm Name             - " + jsonobj.getString("Firm_Name"));
			send_Array.add("");
			if (jsonobj.getString("Rec_Type").equals("1")) {
				send_Array.add("Received Type             - Cheque");
				send_Array.add("Bank Name             - " + jsonobj.getString("Bank_Name"));
				send_Array.add("Branch Name             - " + jsonobj.getString("Bank_Branch"));
				send_Array.add("Cheque No     - " + jsonobj.getString("Cheque_No"));
				send_Array.add("Cheque Date   - " + Utils.GetDateInIndianFormat(jsonobj.getString("Cheque_Date")));
			} else {
				send_Array.add("Received Type             - Cash");
			}

			send_Array.add("");
			// Pay_Hand_Over "1" adds the handover details; Given_Type "1" means handed to the
			// office, and any other value adds the deposit bank and branch.
			if (jsonobj.getString("Pay_Hand_Over").equals("1")) {
				send_Array.add("Pay Handover          - Paid (Handover)");
				if (jsonobj.getString("Given_Type").equals("1")) {
					send_Array.add("Given Type             - Handover to Office");
				} else {
					send_Array.add("Given Type             - Deposited In Bank");
					send_Array.add("Depo Bank             - " + jsonobj.getString("Depo_Bank"));
					send_Array.add("Depo Branch           - " + jsonobj.getString("Depo_Branch"));
				}
				send_Array.add("Depo Date             - " + Utils.GetDateInIndianFormat(jsonobj.getString("Depo_Date")));
				send_Array.add("Depo Details          - " + jsonobj.getString("Depo_Detail"));
			} else {
				send_Array.add("Pay Handover             - " + "Unpaid (Pending)");
			}
			send_Array.add("");
			send_Array.add("Extra           - " + jsonobj.getString("Extra"));
			send_Array.add("Phone No           - " + jsonobj.getString("Phone_No"));
			send_Array.add("Zone           - " + jsonobj.getString("Zone"));
			send_Array.add("");


		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send_Array;
	}
	/**
	 * Uploads one record as a problem report on a background thread, then updates its local sync
	 * flags if the server accepts it.
	 */
	public class SubmitJsonSync extends AsyncTask<Void, Void, Integer> {
		MyCustomProgressDialog dialog;
		String response;
		int pkId=0,stffid=0;


		public SubmitJsonSync(int _pkId, int _stffid)
		{
			this.pkId=_pkId;
			this.stffid=_stffid;
		}

		@Override
		protected void onPreExecute() 
		{
			dialog = new MyCustomProgressDialog(View_Rec_payments.this);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... arg0)
		{
			// Reads the record by pkId together with the stored db_name and Staff_ID.
			Cursor cursor = db.Get_Collec_ById(staffPreference.getString("db_name", ""), staffPreference.getInt("Staff_ID", 0), pkId);
			JSONArray jsonarray=new JSONArray();
			jsonarray=Utils.getJsonFromCursor(cursor);

			HttpRequest mReq=new HttpRequest();
			JSONObject jsonmain=new JSONObject();
			try
			{
				// The record travels as a JSON array string inside prblm_json, next to the service
				// name, staff id and database name.
				jsonmain.put("prblm_service", "insert_collection");
				jsonmain.put("prblm_json", jsonarray.toString());
				jsonmain.put("staff_id", staffPreference.getInt("Staff_ID", 0));
				jsonmain.put("db_name", staffPreference.getString("db_name", ""));

				String send_url="https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/submit_json_problem";
				response=mReq.sendJSONPost(send_url, jsonmain);

				Log.e("Response and Request=",jsonmain+"====" +response);

				// Success is decided by the reply text containing "200" anywhere in it.
				if(response.toString().contains("200"))
				{
					ContentValues val=new ContentValues();

					// stffid is the Pay_Hand_Over value. 1 sets both Col_Rec_Syn and Col_Paid_Syn,
					// so edit, delete and report are then refused; other values set only
					// Col_Rec_Syn.
					if(stffid==1)
					{
						val.put("Col_Rec_Syn", 1);
						val.put("Col_Paid_Syn",1);
					}
					else {
						val.put("Col_Rec_Syn", 1);
					}

					db.UpdateDataById("Rec_Payment_Master", pkId, val);

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The result value is not used; onPostExecute reads the response field instead.
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// On success the list is reloaded for today so the new sync flags take effect in the
			// menu.
			if(response.toString().contains("200"))
			{
				GetLoadList();
				Utils.CommanDialog(View_Rec_payments.this, "Submitted Successfully", "Success Message", false);
			}
			else
			{
				Utils.CommanDialog(View_Rec_payments.this, "Server Error", "Error Message", false);

			}
		}

	}
}
