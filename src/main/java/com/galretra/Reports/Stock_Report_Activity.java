/*
 * Shows one person's stock report for a date range in four tabs: date-wise, month-wise, item-wise
 * and a single-day detail list. When DataFrom is "L", each tab reads the local database and
 * renders at once; otherwise it posts a JSON request through General_AsyncTask, and the rows come
 * back later in onAsyncTaskFinished. All tabs share the one Detail_Report list, and the row click
 * handlers index into it, so it must always hold the rows of the tab on screen. LoadTab sets which
 * tab layout is visible before it fetches, because onAsyncTaskFinished picks the renderer by that
 * visibility.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.StockDetail_View_Activity;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.DateWise_Material_Report_Adaptor;
import com.galretra.adaptor.Detail_Stock_Report_Adaptor;
import com.galretra.adaptor.Itemwise_Stock_Report_Adaptor;
import com.galretra.adaptor.Monthwise_Stock_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAsyncTask so that General_AsyncTask can hand its parsed rows back through
 * onAsyncTaskFinished.
 */
public class Stock_Report_Activity extends Activity implements View.OnClickListener,MyAsyncTask{

	TextView btn_Share;
 Button btn_pre_date,btn_next_date;
	LinearLayout ldatewiselayout,ldetailswiselayout,lnmonthwiselayout;
	/**
	 * The day shown in the detail tab, with month zero-based as Calendar.MONTH gives it; the next
	 * and previous buttons step day directly and pass all three to Utils.
	 */
	private int year, month, day;
	Isconnected checkinternet;
	private StaffManagemenApplication application;
	/**
	 * Range as received and shown in the title; the local queries convert it from the "dd/MM/yyyy"
	 * pattern, so that is the form expected here.
	 */
	String startDate = "",endDate = "";
	 private Bundle extra;
	 DatabaseHandler db;
	 /**
	  * Raw body of the last get_stock_sub_web reply, written on the background thread of
	  * GetStockDetailTask.
	  */
	 String response = "";
	LinearLayout root, footer_view, date_wise_layout,
			detail_report_layout, month_wise_layout, item_wise_layout,spin_layout;
	RelativeLayout top_bar_layout;
	LinearLayout tab_bar_layout;
	SharedPreferences staffPreference;
	Button btn_date_wise, btn_month_wise, btn_detail_report, btn_item_wise,btn_help,view_date_filter;
	ListView lv_datewise, lv_detail, lv_monthwise, lv_itemwise;
	DateWise_Material_Report_Adaptor datewise_adapter;
	Detail_Stock_Report_Adaptor detail_report_adaptor;
	Monthwise_Stock_Report_Adaptor monthwise_adapter;
	Itemwise_Stock_Report_Adaptor itemwise_adapter;
	TextView txtTitle, tv_txtTotal1, tv_txtTotal2, tv_Order_Not_Found,tv_detailwise_Order_Not_Found;
	/**
	 * "L" (any case) selects the local database for every tab and row click; any other value,
	 * including the default "", uses the web service.
	 */
	String DataFrom = "",REPORT_STAFF_NAME = "";
	int REPORT_STAFF_ID = 0;
	/**
	 * from_date and To_date are the range in US form for the web requests; Current_Date is the
	 * detail tab's day, built by Utils.CommanDateFormat and later parsed with "dd/MM/yyyy".
	 */
	String from_date = "",To_date = "",Current_Date = "";
	
	/**
	 * Local loads clear and refill this same list, but onAsyncTaskFinished swaps in the task's
	 * list, so no other code should keep a reference to it.
	 */
	private ArrayList<Map<String, String>> Detail_Report;
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics counts only the time the screen
		// is started.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,
				"Stock_Report_Activity");
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_report_screen);
		extra = getIntent().getExtras();
		 // Without extras, every string stays "" and REPORT_STAFF_ID stays 0; the title then shows
		 // only " - " for the range.
		 if(extra != null){
			 startDate = extra.getString("start_date")!= null ? extra.getString("start_date") : "";
			 endDate = extra.getString("end_date")!= null ? extra.getString("end_date") : "";
			 DataFrom = extra.getString("DataFrom")!= null ? extra.getString("DataFrom") : "";
			 REPORT_STAFF_NAME = extra.getString("REPORT_STAFF_NAME")!= null ? extra.getString("REPORT_STAFF_NAME") : "";
			 REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID",0);
			 // Converted once here; the date-wise, month-wise and item-wise web requests all reuse
			 // these two values.
			 from_date = Utils.GetUSDateFormat(startDate);
			To_date = Utils.GetUSDateFormat(endDate);
		 }
		 checkinternet = new Isconnected(getApplicationContext());
		 staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		 application = (StaffManagemenApplication) getApplicationContext();
		 db = application.getDbHelper();
		 btn_Share = (TextView) findViewById(R.id.btnShare);
		 
			top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
			tab_bar_layout = (LinearLayout) findViewById(R.id.tab_bar_layout);
			root = (LinearLayout) findViewById(R.id.root);
			footer_view = (LinearLayout) findViewById(R.id.footer_view);
			spin_layout = (LinearLayout) findViewById(R.id.spin_layout);//spin view
			lnmonthwiselayout = (LinearLayout) findViewById(R.id.lnmonthwiselayout);
			ldatewiselayout = (LinearLayout) findViewById(R.id.ldatewiselayout);
			ldetailswiselayout = (LinearLayout) findViewById(R.id.ldetailswiselayout);
			txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
			// Local data is the user's own, so no staff name is shown; web data names the staff
			// member whose report it is.
			if(DataFrom.equalsIgnoreCase("L")){// L = offline Local
			txtTitle.setText("My Stock Report \n"+ startDate+" - "+ endDate);
			}else{
				txtTitle.setText(REPORT_STAFF_NAME+ "'s Stock Report \n"+ startDate+" - "+ endDate);
			}
			btn_date_wise = (Button) findViewById(R.id.btn_date_wise);
			btn_month_wise = (Button) findViewById(R.id.btn_month_wise);
			btn_detail_report = (Button) findViewById(R.id.btn_detail_report);
			btn_item_wise = (Button) findViewById(R.id.btn_item_wise);
			btn_help = (Button)findViewById(R.id.btn_help);
			btn_help.setVisibility(View.VISIBLE);
			
			
			btn_pre_date = (Button) findViewById(R.id.btn_pre_date);
			btn_next_date = (Button) findViewById(R.id.btn_next_date);
			view_date_filter = (Button) findViewById(R.id.view_date_filter);
			
			tv_txtTotal1 = (TextView) findViewById(R.id.tv_txtTotal1);
			tv_txtTotal1.setSelected(true);
			tv_txtTotal2 = (TextView) findViewById(R.id.tv_txtTotal2);
			tv_txtTotal2.setSelected(true);
			tv_Order_Not_Found = (TextView) findViewById(R.id.tv_Order_Not_Found);
			tv_detailwise_Order_Not_Found = (TextView) findViewById(R.id.tv_detailwise_Order_Not_Found);

			date_wise_layout = (LinearLayout) findViewById(R.id.date_wise_layout);
			detail_report_layout = (LinearLayout) findViewById(R.id.detail_report_layout);
			month_wise_layout = (LinearLayout) findViewById(R.id.month_wise_layout);
			item_wise_layout = (LinearLayout) findViewById(R.id.item_wise_layout);

			// Must exist before getDateWiseList at the end of onCreate and before any row click
			// reads it.
			Detail_Report = new ArrayList<Map<String, String>>();

			lv_datewise = (ListView) findViewById(R.id.lv_datewise);
			// A date-wise row opens the detail tab for its date. Local rows hold the date as
			// yyyy-MM-dd and are reordered to dd-MM-yyyy; web rows are parsed as dd-MM-yyyy
			// directly. If parsing fails, the trace is printed and cal keeps the current time, so
			// the detail tab opens on today.
			lv_datewise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					Calendar cal = Calendar.getInstance();
					try {
						if(DataFrom.equalsIgnoreCase("L")){
						cal.setTime(df.parse(Utils.GetFormatedDate(Detail_Report.get(position).get("date"),"yyyy-MM-dd","dd-MM-yyyy")));
					}else{
						cal.setTime(df.parse(Detail_Report.get(position).get("date")));
					}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH);
					day = cal.get(Calendar.DAY_OF_MONTH);
				    Current_Date = Utils.CommanDateFormat(year, month, day);
					// LoadTab marks the detail layout visible before it fetches, so a web reply
					// for this day is routed to getLoadSecondList.
					LoadTab(R.id.btn_detail_report);
				}
			});
			// Shares plain text built by shareStockItem from Detail_Report and the two totals; the
			// button is made visible only on the item-wise tab.
			btn_Share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,"Share");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							shareStockItem());
					startActivity(Intent.createChooser(
							sharingIntent, "Share"));
				}
			});
			lv_detail = (ListView) findViewById(R.id.lv_detail);
			// A detail row opens StockDetail_View_Activity. pk_id and staff_id are parsed with
			// Integer.parseInt, so a blank or non-numeric value throws NumberFormatException.
			lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int Stock_ID = Integer.parseInt(Detail_Report.get(position).get("pk_id"));

					Log.e("PKID===",Stock_ID+"===="+DataFrom);
					String Title = Detail_Report.get(position).get("Party_Name");
					
					int staffID = Integer.parseInt(Detail_Report.get(position).get("staff_id"));
					if(DataFrom.equalsIgnoreCase("L")){
						Intent intent = new Intent(Stock_Report_Activity.this,StockDetail_View_Activity.class);
						 // The local path needs no network: the sub-detail cursor is turned into
						 // JSON and passed as a string extra, the same form the web path passes.
						 intent.putExtra("jsonOBJ", Utils.getJsonFromCursor(db.getStockSubDetails(Stock_ID)).toString());
						 intent.putExtra("Title", Title);
						 startActivity(intent);
					}else{
						if(checkinternet.isConnected()){
							// The web path fetches the sub-details first; GetStockDetailTask
							// starts the viewer only if it gets a non-null array.
							new GetStockDetailTask(Stock_ID,Title,staffID).execute();
						}else{
							Utils.CommanDialog(Stock_Report_Activity.this, getString(R.string.network_error),
									"Network Error", false);
						}
					}
				}
			});
			lv_monthwise = (ListView) findViewById(R.id.lv_monthwise);

			lv_itemwise = (ListView) findViewById(R.id.lv_itemwise);

			// Theme colours come from preferences; a missing key gives 0, which as an ARGB colour
			// is fully transparent.
			top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG",
					0));
			root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
			tab_bar_layout.setBackgroundColor(staffPreference.getInt(
					"Middle_BG", 0));
			txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

			btn_date_wise.setBackgroundColor(staffPreference.getInt(
							"SubTitle_BG", 0));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG",
					0));
			tv_txtTotal1.setBackgroundColor(getResources().getColor(R.color.white));
			tv_txtTotal2.setBackgroundColor(getResources().getColor(R.color.white));
			spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG",0));
			btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
		
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_item_wise.setTextColor(getResources().getColor(R.color.black));
			// Today is the initial detail day, so the detail tab shows today until a date-wise
			// row, the picker or the arrows change it.
			final Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);
		    Current_Date = Utils.CommanDateFormat(year, month, day);
			// Loads the first tab. A web reply is drawn by onAsyncTaskFinished according to which
			// tab layout is visible when it arrives.
			getDateWiseList();
			item_wise_layout.setVisibility(View.GONE);
			lnmonthwiselayout.setVisibility(View.GONE);
			ldatewiselayout.setVisibility(View.VISIBLE);
			ldetailswiselayout.setVisibility(View.GONE);
			btn_date_wise.setOnClickListener(this);
			btn_month_wise.setOnClickListener(this);
			btn_item_wise.setOnClickListener(this);
			btn_detail_report.setOnClickListener(this);
			btn_help.setOnClickListener(this);
			btn_next_date.setOnClickListener(this);
			btn_pre_date.setOnClickListener(this);
			view_date_filter.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Tab buttons set the share button's visibility and then delegate to LoadTab; only the
		// item-wise tab shows it.
		switch (v.getId()) {
		case R.id.btn_date_wise:
			btn_Share.setVisibility(View.INVISIBLE);
			LoadTab(R.id.btn_date_wise);
			break;

		case R.id.btn_month_wise:
			btn_Share.setVisibility(View.INVISIBLE);
			LoadTab(R.id.btn_month_wise);
			break;

		case R.id.btn_item_wise:
			btn_Share.setVisibility(View.VISIBLE);
			LoadTab(R.id.btn_item_wise);
			break;

		case R.id.btn_detail_report:
			btn_Share.setVisibility(View.INVISIBLE);
			LoadTab(R.id.btn_detail_report);
			break;

			case R.id.btn_help:
				// Shows help text from the table under the fixed key 11.
				Utils.DisplayHelpFromTable(Stock_Report_Activity.this, 11);
				break;
		case R.id.btn_next_date:
		// day moves by one and the resulting date becomes Current_Date and the filter label; year
		// and month are passed as they are, and the detail list reloads for the new day.
		day++;
		 String nextdate = Utils.GetNextDate(year, month, day);
		 Current_Date = nextdate;
		 view_date_filter.setText(nextdate);
		 geDetailReportList(Current_Date);//add in detail list
			break;
		case R.id.btn_pre_date:
		day--;
		String predate = Utils.GetPreviousDate(year, month, day);
		Current_Date = predate;
		 view_date_filter.setText(predate);
		 geDetailReportList(Current_Date);//add in detail list
		 
			break;
		case R.id.view_date_filter:
			// The picker opens on myCalendar, which holds the last picked date or the activity's
			// creation time, not Current_Date.
			new DatePickerDialog(Stock_Report_Activity.this, dateSetListner, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;

		default:
			break;
		}
	}
  
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Copies the picked date into myCalendar and into year, month and day, so later arrow presses
	 * step from it, then reloads the detail list for that day.
	 */
	DatePickerDialog.OnDateSetListener dateSetListner = new DatePickerDialog.OnDateSetListener() {

	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	            int dayOfMonth) {
	        myCalendar.set(Calendar.YEAR, year);
	        myCalendar.set(Calendar.MONTH, monthOfYear);
	        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	        int Year = myCalendar.get(Calendar.YEAR);
			Stock_Report_Activity.this.year = Year;
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);
			String Detail_Date = Utils.CommanDateFormat(Year, month, day);
			Current_Date = Detail_Date;
			geDetailReportList(Detail_Date);// add in detail list
	        
	    }
	};

	/**
	 * Switches tabs. It highlights the chosen button with the SubTitle_BG and Top_FC preferences,
	 * clears the other three, shows one content layout and its header, resets both totals to "0"
	 * and then fetches. Visibility must be set before the fetch, since web results are routed by
	 * it.
	 */
	private void LoadTab(int ID) {
		switch (ID) {
		case R.id.btn_date_wise:
			btn_date_wise.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));

			btn_date_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_item_wise.setTextColor(getResources().getColor(R.color.black));
			btn_detail_report.setTextColor(getResources().getColor(R.color.black));

			date_wise_layout.setVisibility(View.VISIBLE);
			month_wise_layout.setVisibility(View.GONE);
			detail_report_layout.setVisibility(View.GONE);
			item_wise_layout.setVisibility(View.GONE);

			lnmonthwiselayout.setVisibility(View.GONE);
			ldatewiselayout.setVisibility(View.VISIBLE);
			ldetailswiselayout.setVisibility(View.GONE);

			tv_txtTotal1.setText("0");
			tv_txtTotal2.setText("0");
			tv_txtTotal1.setVisibility(View.VISIBLE);
			tv_txtTotal2.setVisibility(View.VISIBLE);
			getDateWiseList();
			break;

		case R.id.btn_month_wise:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));

			btn_item_wise.setTextColor(getResources().getColor(R.color.black));
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_month_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_detail_report.setTextColor(getResources().getColor(R.color.black));

			date_wise_layout.setVisibility(View.GONE);
			month_wise_layout.setVisibility(View.VISIBLE);
			detail_report_layout.setVisibility(View.GONE);
			item_wise_layout.setVisibility(View.GONE);

			lnmonthwiselayout.setVisibility(View.VISIBLE);
			ldatewiselayout.setVisibility(View.GONE);
			ldetailswiselayout.setVisibility(View.GONE);

			tv_txtTotal1.setText("0");
			tv_txtTotal2.setText("0");
			tv_txtTotal1.setVisibility(View.VISIBLE);
			tv_txtTotal2.setVisibility(View.VISIBLE);
			getMonthWiseList();
			break;
		case R.id.btn_item_wise:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			btn_detail_report.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));

			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_item_wise.setTextColor(staffPreference.getInt("Top_FC", 0));
			btn_detail_report.setTextColor(getResources().getColor(R.color.black));
			
			date_wise_layout.setVisibility(View.GONE);
			month_wise_layout.setVisibility(View.GONE);
			detail_report_layout.setVisibility(View.GONE);
			item_wise_layout.setVisibility(View.VISIBLE);

			lnmonthwiselayout.setVisibility(View.GONE);
			ldatewiselayout.setVisibility(View.GONE);
			// The item-wise tab hides all three header layouts; it has no header of its own here.
			ldetailswiselayout.setVisibility(View.GONE);

			tv_txtTotal1.setText("0");
			tv_txtTotal2.setText("0");
			tv_txtTotal1.setVisibility(View.VISIBLE);
			tv_txtTotal2.setVisibility(View.VISIBLE);
			getItemWiseList();
			break;

		case R.id.btn_detail_report:
			btn_date_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_month_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_item_wise.setBackgroundColor(getResources().getColor(R.color.traparent));
			btn_detail_report.setBackgroundColor(staffPreference.getInt(
					"SubTitle_BG", 0));
			
			btn_date_wise.setTextColor(getResources().getColor(R.color.black));
			btn_month_wise.setTextColor(getResources().getColor(R.color.black));
			btn_item_wise.setTextColor(getResources().getColor(R.color.black));
			btn_detail_report.setTextColor(staffPreference.getInt("Top_FC", 0));
			date_wise_layout.setVisibility(View.GONE);
			month_wise_layout.setVisibility(View.GONE);
			detail_report_layout.setVisibility(View.VISIBLE);
			item_wise_layout.setVisibility(View.GONE);
			
			lnmonthwiselayout.setVisibility(View.GONE);
			ldatewiselayout.setVisibility(View.GONE);
			ldetailswiselayout.setVisibility(View.VISIBLE);
			
			tv_txtTotal1.setText("0");
			tv_txtTotal2.setText("0");
			// The detail tab hides the first total, though GetDetailWiseTotal makes it visible
			// again once rows load.
			tv_txtTotal1.setVisibility(View.GONE);
			tv_txtTotal2.setVisibility(View.VISIBLE);
			geDetailReportList(Current_Date);
			break;
		default:
			break;
		}
	}	
	/**
	 * Clears the shared list, then either queries the local database with the range reformatted
	 * from dd/MM/yyyy to yyyy-MM-dd and renders at once, or posts db_name, Staff_ID and the
	 * whole-day range from 00:00:00 to 23:59:59 and waits for onAsyncTaskFinished.
	 */
	public void getDateWiseList() {
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) { //Offline mode Local
			Detail_Report.addAll(Utils
					.getArrayListFromCursor(db.getDateWiseStock(Utils.GetFormatedDate(startDate,"dd/MM/yyyy","yyyy-MM-dd"), Utils.GetFormatedDate(endDate,"dd/MM/yyyy","yyyy-MM-dd"))));
			getLoadFirstList(Detail_Report);
		} else {//Web Live
			if (checkinternet.isConnected()) {
	        	JSONObject jsonObjData = new JSONObject();
	    		try {
					jsonObjData.put("db_name", staffPreference.getString("db_name", "").trim());
					jsonObjData.put("Staff_ID", REPORT_STAFF_ID);
					jsonObjData.put("From_Date", from_date +" 00:00:00");
					jsonObjData.put("To_Date", To_date +" 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    		new General_AsyncTask(
						Stock_Report_Activity.this,
						"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_stock_datewise",
						jsonObjData, Stock_Report_Activity.this).execute();
	        } else {
				Utils.CommanDialog(Stock_Report_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
	        }
		}
		
	}

	/**
	 * Sums no_of_entry as integers, skipping empty strings; for rows "3", "" and "4" the total is
	 * 7.0, shown as "7.0". The second total is hidden because this tab has only a count.
	 */
	private void GetDateWiseTotal() {
		double Total = 0.00;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("no_of_entry").equals("")) {
				Total = Total
						+ Integer.parseInt(Detail_Report.get(i).get(
								"no_of_entry"));
			}
		}
		// Formatting with Locale.US to three decimals and parsing back rounds to three places and
		// drops trailing zeros: 7.25 becomes "7.250", then 7.25, shown as "7.25". The US locale
		// keeps '.' as the separator, which Double.valueOf needs.
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Total))));
		tv_txtTotal2.setVisibility(View.GONE);
	}

	/**
	 * The parameter hides the Current_Date field. The one day is used as both start and end, and
	 * on the web path it becomes 00:00:00 to 23:59:59 of that day, sent to get_stock_main_web.
	 */
	private void geDetailReportList(String Current_Date){
		Detail_Report.clear();
		view_date_filter.setText(Current_Date);
		if (DataFrom.equalsIgnoreCase("L")) { //Offline mode Local
			Detail_Report
					.addAll(Utils
							.getArrayListFromCursor(db.getDetailStockReport(Utils.GetFormatedDate(Current_Date,"dd/MM/yyyy","yyyy-MM-dd"), Utils.GetFormatedDate(Current_Date,"dd/MM/yyyy","yyyy-MM-dd"))));
			getLoadSecondList(Detail_Report);
		} else {//Web Live
			if (checkinternet.isConnected()) {
				JSONObject jsonObjData = new JSONObject();
				try {
					jsonObjData.put("db_name", staffPreference.getString("db_name", "").trim());
					jsonObjData.put("Staff_ID", REPORT_STAFF_ID);
					jsonObjData.put("From_Date", Utils.GetUSDateFormat(Current_Date) +" 00:00:00");
					jsonObjData.put("To_Date", Utils.GetUSDateFormat(Current_Date) +" 23:59:59");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new General_AsyncTask(
						Stock_Report_Activity.this,
						"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_stock_main_web",
						jsonObjData, Stock_Report_Activity.this).execute();
			} else {
				Utils.CommanDialog(Stock_Report_Activity.this,
						getString(R.string.network_error), "Network Error",
						false);
			}
		}
		
   
	  }
	
	/**
	 * Same flow as getDateWiseList, but it uses the local month-wise query or the
	 * get_stock_monthwise endpoint.
	 */
	public void getMonthWiseList() {
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) { //Offline mode Local
			Detail_Report.addAll(Utils
					.getArrayListFromCursor(db.getMonthWiseStock(Utils.GetFormatedDate(startDate,"dd/MM/yyyy","yyyy-MM-dd"), Utils.GetFormatedDate(endDate,"dd/MM/yyyy","yyyy-MM-dd"))));
			getLoadThirdList(Detail_Report);
		} else {//Web Live
			JSONObject jsonObjData = new JSONObject();
			try {
				jsonObjData.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObjData.put("Staff_ID", REPORT_STAFF_ID);
				jsonObjData.put("From_Date", from_date +" 00:00:00");
				jsonObjData.put("To_Date", To_date +" 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(
					Stock_Report_Activity.this,
					"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_stock_monthwise",
					jsonObjData, Stock_Report_Activity.this).execute();
		}
		
	}

	/**
	 * Like GetDateWiseTotal, but no_of_entry is parsed as a double, so fractional values such as
	 * "1.5" are accepted.
	 */
	private void GetMonthWiseTotal() {
		double Total = 0.00;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("no_of_entry").equals("")) {
				Total = Total
						+ Double.parseDouble(Detail_Report.get(i).get(
								"no_of_entry"));
			}
		}
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Total))));
		tv_txtTotal2.setVisibility(View.GONE);
	}

	/**
	 * Same flow again, with the local item-wise query or the get_stock_item_wise endpoint.
	 */
	public void getItemWiseList() {
		Detail_Report.clear();
		if (DataFrom.equalsIgnoreCase("L")) { //Offline mode Local
			Detail_Report
					.addAll(Utils
							.getArrayListFromCursor(db.getItemWisestock(Utils.GetFormatedDate(startDate,"dd/MM/yyyy","yyyy-MM-dd"), Utils.GetFormatedDate(endDate,"dd/MM/yyyy","yyyy-MM-dd"))));
			getLoadFourthList(Detail_Report);
		} else {//Web Live
			JSONObject jsonObjData = new JSONObject();
			try {
				jsonObjData.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObjData.put("Staff_ID", REPORT_STAFF_ID);
				jsonObjData.put("From_Date", from_date +" 00:00:00");
				jsonObjData.put("To_Date", To_date +" 23:59:59");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new General_AsyncTask(
					Stock_Report_Activity.this,
					"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_stock_item_wise",
					jsonObjData, Stock_Report_Activity.this).execute();
		}
		
	}

	/**
	 * A row with an empty qty is skipped entirely, weight included. Rows (qty "2", weight "1.5")
	 * and (qty "3", weight "0.25") give totals of 5.0 and 1.75.
	 */
	private void GetItemWiseTotal() {
		double Qty_Total = 0.00;
		double Weight_Total = 0.00;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("qty").equals("")) {
				Qty_Total = Qty_Total
						+ Double.parseDouble(Detail_Report.get(i).get("qty"));
				Weight_Total = Weight_Total
						+ Double.parseDouble(Detail_Report.get(i).get(
								"tot_weight"));
			}
		}
		tv_txtTotal1.setVisibility(View.VISIBLE);
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Qty_Total))));
		tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Weight_Total))));

	}
	@Override
	public void onBackPressed() {
		// Ends the screen with a slide-out animation instead of the default transition.
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	/**
	 * Takes the task's list as the new Detail_Report and renders it with the first visible tab,
	 * checked in the order date, detail, month, item. If no tab is visible, the rows are kept but
	 * not drawn.
	 */
	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> list) {
		Detail_Report = list;
		if (date_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadFirstList(Detail_Report);
		} else if (detail_report_layout.getVisibility() == View.VISIBLE) {
			getLoadSecondList(Detail_Report);
		} else if (month_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadThirdList(Detail_Report);
		} else if (item_wise_layout.getVisibility() == View.VISIBLE) {
			getLoadFourthList(Detail_Report);
		}
	}
	/**
	 * Shows the not-found text when Detail_Report is empty, binds a new adapter over Detail_Report
	 * and DataFrom, then recomputes the date-wise total. A fresh adapter is built on every load.
	 */
	public void getLoadFirstList(ArrayList<Map<String, String>> Report){
		if (Detail_Report.size()>0) {
			tv_Order_Not_Found.setVisibility(View.GONE);
		} else {
			tv_Order_Not_Found.setVisibility(View.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		datewise_adapter = new DateWise_Material_Report_Adaptor(Stock_Report_Activity.this,
				Detail_Report, DataFrom);
		lv_datewise.setAdapter(datewise_adapter);
		GetDateWiseTotal();
	}
	/**
	 * Same as getLoadFirstList, but it uses the detail tab's own not-found text, list and totals.
	 */
	public void getLoadSecondList(ArrayList<Map<String, String>> Report){
		if (Detail_Report.size()>0) {
			tv_detailwise_Order_Not_Found.setVisibility(View.GONE);
		} else {
			tv_detailwise_Order_Not_Found.setVisibility(View.VISIBLE);
			tv_detailwise_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		detail_report_adaptor = new Detail_Stock_Report_Adaptor(Stock_Report_Activity.this,
				Detail_Report, DataFrom);
		lv_detail.setAdapter(detail_report_adaptor);
		GetDetailWiseTotal();
	}
	/**
	 * Rows with an empty tot_weight are skipped; Tot_Qty (capitalised key, unlike the item-wise
	 * qty) gives the quantity total and tot_weight the weight total.
	 */
	private void GetDetailWiseTotal() {
		double Qty_Total = 0.00;
		double Weight_Total = 0.00;
		for (int i = 0; i < Detail_Report.size(); i++) {
			if (!Detail_Report.get(i).get("tot_weight").equals("")) {
				Qty_Total = Qty_Total
						+ Double.parseDouble(Detail_Report.get(i).get("Tot_Qty"));
				Weight_Total = Weight_Total
						+ Double.parseDouble(Detail_Report.get(i).get(
								"tot_weight"));
			}
		}
		tv_txtTotal1.setVisibility(View.VISIBLE);
		tv_txtTotal2.setVisibility(View.VISIBLE);
		tv_txtTotal1.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Qty_Total))));
		tv_txtTotal2.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Weight_Total))));
	}
	/**
	 * Month-wise view; it shares the not-found text with the date-wise and item-wise tabs.
	 */
	public void getLoadThirdList(ArrayList<Map<String, String>> Report){
		if (Detail_Report.size() > 0) {
			tv_Order_Not_Found.setVisibility(View.GONE);
		} else {
			tv_Order_Not_Found.setVisibility(View.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
		}
		monthwise_adapter = new Monthwise_Stock_Report_Adaptor(
				Stock_Report_Activity.this, Detail_Report,
				DataFrom);
		lv_monthwise.setAdapter(monthwise_adapter);
		GetMonthWiseTotal();
		
	}
	/**
	 * Also shows the share button only when there are rows, so an empty report cannot be shared.
	 */
	public void getLoadFourthList(ArrayList<Map<String, String>> Report){
		if (Detail_Report.size() > 0) {
			tv_Order_Not_Found.setVisibility(View.GONE);
			btn_Share.setVisibility(View.VISIBLE);
		} else {
			tv_Order_Not_Found.setVisibility(View.VISIBLE);
			tv_Order_Not_Found.setText(getString(R.string.exp_not_found));
			btn_Share.setVisibility(View.INVISIBLE);
		}
		itemwise_adapter = new Itemwise_Stock_Report_Adaptor(Stock_Report_Activity.this,
				Detail_Report, DataFrom);
		lv_itemwise.setAdapter(itemwise_adapter);
		GetItemWiseTotal();
	}
	/**
	 * Builds the share text: a header with user_name (default "My"), one line per row as item
	 * name, quantity and weight rounded like the totals, for example "Bolt  -  2.0  -  1.5", then
	 * a footer. The footer copies both total TextViews, so it relies on GetItemWiseTotal having
	 * run. An empty list yields only the header.
	 */
	private String shareStockItem() {
		double Total = 0.00;
		String Name = staffPreference.getString("user_name", "My");
		String share_oj = Name + " Stock Report";
		share_oj = share_oj + "\n";
		share_oj = share_oj + "------------------------------------";
		share_oj = share_oj + "\n";
		share_oj = share_oj + "Item Name    -    Qty   -   Weight";
		share_oj = share_oj + "\n";
		share_oj = share_oj + "-------------------------------------";
		if (Detail_Report.size() > 0) {
			for (int i = 0; i < Detail_Report.size(); i++) {
				String Item = Detail_Report.get(i).get("item_name");
				 String Qty_StrTotal = "";
				 String  Weight_StrTotal = "";
				// Unlike GetItemWiseTotal, no row is skipped here, so an empty qty or tot_weight
				// makes Double.parseDouble throw.
				Total = Double.parseDouble(Detail_Report.get(i).get("qty"));
				Qty_StrTotal = String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Total)));
				Total = Double.parseDouble(Detail_Report.get(i).get("tot_weight"));
				Weight_StrTotal = String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Total)));
				
				share_oj = share_oj + "\n";
				share_oj = share_oj + Item + "  -  "+ Qty_StrTotal +"  -  "+ Weight_StrTotal;
			}
			share_oj = share_oj + "\n";
			share_oj = share_oj + "-------------------------------------";
			share_oj = share_oj + "\n";
			share_oj = share_oj + "   Total:- "+ tv_txtTotal1.getText().toString() +"  -  "+ tv_txtTotal2.getText().toString();
		}
		return share_oj;
	}
	/**
	 * Fetches one stock entry's sub-details from the web. onPreExecute shows a progress dialog,
	 * doInBackground posts db_name with the entry ID under the key "Staff_ID", and onPostExecute
	 * opens StockDetail_View_Activity with the array as a string or shows a toast.
	 */
	public class GetStockDetailTask extends AsyncTask<Void, Void, JSONArray> {
		MyCustomProgressDialog dialog;
		String strMsg = "";
		JSONArray jsonArray;
		String strDbName = "";
		int ID,staff_id;
		String name;

		public GetStockDetailTask(int id,String name,int staff_id) {
			super();
			this.ID = id;
			this.name = name;
			this.staff_id = staff_id;
			Log.e("called ", "caled Async");
		}

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(Stock_Report_Activity.this);
			dialog.show();
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			HttpRequest jsonParser = new HttpRequest();
			JSONObject jsonObjData = new JSONObject();
			try {
				jsonObjData.put("db_name", staffPreference.getString("db_name", "").trim());
				jsonObjData.put("Staff_ID", ID);
				Log.e("sub json",
						"get_stock_sub_web jsData ================>"
								+ jsonObjData);
				response = jsonParser.sendJSONPost(
						"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_stock_sub_web", jsonObjData);
				Log.e("",
						"get_stock_sub_web response ================>" + response);
				// An empty reply leaves jsonArray null, which onPostExecute reports as "No Data
				// Found!".
				if (response.length() > 0) {
					jsonArray = new JSONArray(response);
				}

			} catch (Exception e) {
				strMsg = "Server Error!";
				Log.e("Exceptions===", e.getMessage());
				e.printStackTrace();
			}
			return jsonArray;
		}

		@Override
		protected void onPostExecute(JSONArray jsonArray) {

			// Dismissed first so the dialog never outlives the task, whether the viewer opens or
			// the toast shows.
			dialog.dismiss();
			if (jsonArray != null) {
				Intent intent = new Intent(Stock_Report_Activity.this,StockDetail_View_Activity.class);
                intent.putExtra("jsonOBJ", jsonArray.toString());
                intent.putExtra("Title", name);
                startActivity(intent);
			} else {
				Toast.makeText(Stock_Report_Activity.this, "No Data Found!",
						Toast.LENGTH_LONG).show();
			}
		}

	}
}
