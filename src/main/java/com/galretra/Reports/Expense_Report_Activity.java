/*
 * Builds a three-tab expense report from either the local database or the server. LoadTab(tab) is
 * the single loader. It records current_tab, highlights the matching button, clears the list, and
 * then either queries DatabaseHandler and calls getLoadList straight away, or posts a request
 * whose rows reach getLoadList through onAsyncTaskFinished. getLoadList chooses the adapter and
 * the total key from current_tab. The Detail tab reads detail_from, detail_to and detail_type, so
 * every path into tab 3 (a row tap on tab 1 or 2, or the Detail button) sets those three fields
 * before it calls LoadTab(3).
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.adaptor.DateWise_Exp_Report_Adaptor;
import com.galretra.adaptor.TypeWise_Exp_Report_Adaptor;
import com.galretra.manager.General_AsyncTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expense report for the given dates: date-wise and type-wise totals, and the single expenses of
 * the whole range, of one date (tap on a date row) or of one type (tap on a type row). DataFrom "L"
 * reads Expense_Master, anything else asks the server for REPORT_STAFF_ID.
 */
public class Expense_Report_Activity extends Activity implements View.OnClickListener, MyAsyncTask
{
	LinearLayout root,tabbar_layout,footer_view;
	RelativeLayout top_bar_layout;
	TextView txtTitle,tv_NotFound,tv_txtTotal;
	Button btn_tab_1,btn_tab_2,btn_tab_3,btn_help;
	ListView listView;
	Isconnected checkinternet;
	SharedPreferences staffPreference;
	private StaffManagemenApplication application;
	DatabaseHandler db;
	private Bundle extra;
	/**
	 * Holds exactly the rows on screen; the click listener finds a tapped row's Exp_Date or
	 * Fk_Expense_ID here by position.
	 */
	private ArrayList<Map<String,String>> arrayList;

	String DataFrom="",REPORT_STAFF_NAME="",startDate="",endDate="";
	int REPORT_STAFF_ID=0;
	/**
	 * 1 is date-wise, 2 type-wise, 3 detail; LoadTab writes it, and the click listener and
	 * getLoadList read it.
	 */
	int current_tab=1;
	// Detail filter: the yyyy/MM/dd range and the expense type id ("" = all types)
	String detail_from="",detail_to="",detail_type="";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this,"Expense_Report_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_report_activity);

		extra = getIntent().getExtras();
		startDate = (extra.getString("start_date")!=null)?extra.getString("start_date"):"";
		endDate = (extra.getString("end_date")!=null)?extra.getString("end_date"):"";
		DataFrom = (extra.getString("DataFrom")!=null)?extra.getString("DataFrom"):"";
		REPORT_STAFF_NAME = (extra.getString("REPORT_STAFF_NAME")!=null)?extra.getString("REPORT_STAFF_NAME"):"";
		REPORT_STAFF_ID = extra.getInt("REPORT_STAFF_ID", 0);

		checkinternet = new Isconnected(getApplicationContext());
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		tabbar_layout = (LinearLayout) findViewById(R.id.tabbar_layout);
		footer_view = (LinearLayout) findViewById(R.id.footer_view);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		if(DataFrom.equalsIgnoreCase("L")){
			txtTitle.setText("My Expense Report \n"+startDate+"-"+endDate);
		}else{
			txtTitle.setText(REPORT_STAFF_NAME+"'s Expense Report \n"+startDate+"-"+endDate);
		}
		tv_NotFound = (TextView) findViewById(R.id.tv_NotFound);
		tv_txtTotal = (TextView) findViewById(R.id.tv_txtTotal);

		btn_tab_1 = (Button) findViewById(R.id.btn_tab_1);
		btn_tab_1.setText("Date Wise");
		btn_tab_2 = (Button) findViewById(R.id.btn_tab_2);
		btn_tab_2.setText("Type Wise");
		btn_tab_3 = (Button) findViewById(R.id.btn_tab_3);
		btn_tab_3.setText("Detail");
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only tabs 1 and 2 react to taps; a tap on a detail row does nothing.
				if(current_tab==1){
					// Local rows carry Exp_Date as stored (yyyy/MM/dd and a time), server rows dd-MM-yyyy
					String date = arrayList.get(position).get("Exp_Date");
					if(DataFrom.equalsIgnoreCase("L"))
						date = date.substring(0, 10);
					else
						date = Utils.GetFormatedDate(date, "dd-MM-yyyy", "yyyy/MM/dd");
					detail_from = date;
					detail_to = date;
					// A date tap narrows to one day and clears the type filter, so every expense
					// type for that day is listed.
					detail_type = "";
					LoadTab(3);
				}else if(current_tab==2){
					detail_from = Utils.GetUSDateFormat(startDate);
					detail_to = Utils.GetUSDateFormat(endDate);
					// A type tap keeps the report's full range and filters on the row's
					// Fk_Expense_ID; if that key is missing, the filter stays "" and every type is
					// listed.
					detail_type = (arrayList.get(position).get("Fk_Expense_ID")!=null)?arrayList.get(position).get("Fk_Expense_ID"):"";
					LoadTab(3);
				}
			}
		});

		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		tabbar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		btn_tab_1.setOnClickListener(this);
		btn_tab_2.setOnClickListener(this);
		btn_tab_3.setOnClickListener(this);
		btn_help.setOnClickListener(this);

		LoadTab(1);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 11);
			break;
		case R.id.btn_tab_1:
			LoadTab(1);
			break;
		case R.id.btn_tab_2:
			LoadTab(2);
			break;
		case R.id.btn_tab_3:
			// The tab button shows every expense of the report's dates
			detail_from = Utils.GetUSDateFormat(startDate);
			detail_to = Utils.GetUSDateFormat(endDate);
			detail_type = "";
			LoadTab(3);
			break;
		default:
			break;
		}
	}

	private void LoadTab(int tab)
	{
		// Set before any loading, because getLoadList reads it when the rows arrive to choose the
		// adapter and the amount key.
		current_tab = tab;
		// Button i belongs to tab i + 1; the selected one takes SubTitle_BG and Top_FC, and the
		// rest become transparent with black text.
		Button[] tabs = {btn_tab_1, btn_tab_2, btn_tab_3};
		for (int i = 0; i < tabs.length; i++) {
			if (i == tab - 1) {
				tabs[i].setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
				tabs[i].setTextColor(staffPreference.getInt("Top_FC", 0));
			} else {
				tabs[i].setBackgroundColor(getResources().getColor(R.color.traparent));
				tabs[i].setTextColor(getResources().getColor(R.color.black));
			}
		}

		// The list is emptied before loading, so old rows do not show and cannot be tapped while a
		// server request is pending.
		arrayList = new ArrayList<Map<String,String>>();
		listView.setAdapter(null);
		// Used by tabs 1 and 2; tab 3 uses the detail_* fields instead.
		String from_date = Utils.GetUSDateFormat(startDate);
		String to_date = Utils.GetUSDateFormat(endDate);

		if(DataFrom.equalsIgnoreCase("L")){
			// For the local detail tab, an empty detail_type picks the all-types query and any
			// other value picks the by-type query.
			if(tab==1)
				arrayList.addAll(Utils.getArrayListFromCursor(db.getDateWiseExpenses(from_date, to_date)));
			else if(tab==2)
				arrayList.addAll(Utils.getArrayListFromCursor(db.getTypeWiseExpenses(from_date, to_date)));
			else if(detail_type.equals(""))
				arrayList.addAll(Utils.getArrayListFromCursor(db.getDetailExpensesReport(detail_from, detail_to)));
			else
				arrayList.addAll(Utils.getArrayListFromCursor(db.getDetailExpensesReportByType(detail_from, detail_to, detail_type)));
			// Database reads run synchronously, so the list is shown at once instead of through
			// onAsyncTaskFinished.
			getLoadList(arrayList);
		}else if(checkinternet.isConnected()){
			JSONObject json_param = new JSONObject();
			String URL;
			try {
				json_param.put("db_name", staffPreference.getString("db_name", "").trim());
				json_param.put("Staff_ID", REPORT_STAFF_ID);
				// An empty detail_type is sent as Expense_ID "0".
				if(tab==3){
					json_param.put("From_Date", detail_from+" 00:00:00");
					json_param.put("To_Date", detail_to+" 23:59:59");
					json_param.put("Expense_ID", detail_type.equals("")?"0":detail_type);
				}else{
					json_param.put("From_Date", from_date+" 00:00:00");
					json_param.put("To_Date", to_date+" 23:59:59");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(tab==1)
				URL = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_expense_date_wise_report";
			else if(tab==2)
				URL = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_expense_type_wise_report";
			else
				URL = "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_expense_detail_report";
			// The rows come back to onAsyncTaskFinished.
			new General_AsyncTask(this, URL, json_param, this).execute();
		}else{
			// Offline, the list stays cleared because LoadTab has already removed the adapter.
			Utils.CommanDialog(Expense_Report_Activity.this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		// Replacing arrayList makes row taps index into the server rows.
		arrayList = result;
		getLoadList(arrayList);
	}

	public void getLoadList(ArrayList<Map<String, String>> result)
	{
		if(result.size()>0){
			tv_NotFound.setVisibility(View.GONE);
		}else{
			tv_NotFound.setVisibility(View.VISIBLE);
			tv_NotFound.setText(getString(R.string.exps_not_found));
		}
		// Date-wise and detail rows carry Expense_Amt, type-wise rows Tot_Exp
		String amt_key = "Expense_Amt";
		if(current_tab==1){
			// DataFrom is passed along because local and server rows carry Exp_Date in different
			// formats.
			listView.setAdapter(new DateWise_Exp_Report_Adaptor(this, result, DataFrom));
		}else if(current_tab==2){
			amt_key = "Tot_Exp";
			listView.setAdapter(new TypeWise_Exp_Report_Adaptor(this, result));
		}else{
			// The detail tab needs no custom adapter and maps three row keys straight onto the
			// row_expenses views.
			listView.setAdapter(new SimpleAdapter(this, result, R.layout.row_expenses,
					new String[]{"Exp_Date", "Expense_Type", "Expense_Amt"},
					new int[]{R.id.row_pay_history_txtDate, R.id.row_pay_history_txtPayAt, R.id.row_pay_history_txtAmt}));
		}
		// Rows with a null or empty amount are skipped; for example "120.5", "" and "30" add up to
		// 150.5. The "0.##" pattern prints at most two decimals and drops trailing zeros, so 150.0
		// shows as "Total : 150".
		double total = 0;
		for (int i = 0; i < result.size(); i++) {
			if (result.get(i).get(amt_key) != null && !result.get(i).get(amt_key).equals(""))
				total = total + Double.parseDouble(result.get(i).get(amt_key));
		}
		tv_txtTotal.setText("Total : " + new DecimalFormat("0.##").format(total));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
