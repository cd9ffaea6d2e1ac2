/*
 * Fetches the most recent visit records for one party from a web service and shows each record as
 * a multi-line row. onCreate reads the party id from the launching intent. When the device is
 * online, it sends General_AsyncTask a JSON body built from the stored db_name, the party id and a
 * record limit; otherwise it shows a network error dialog. The rows come back through
 * onAsyncTaskFinished, which stores them in report_arraylist and attaches LastVisitAdapter, so the
 * adapter exists only once data has arrived. The OK button just closes the screen.
 */
package com.galretra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommenDisplay_MultiLineList extends Activity implements MyAsyncTask {
	Isconnected checkinternet;
	ArrayList<Map<String, String>> report_arraylist;
	SharedPreferences.Editor sPrefEditor;
	/**
	 * Read from the Parti_ID intent extra; it is 0 when the extra is absent and is sent unchanged
	 * in that case.
	 */
	public int Selected_Parti_ID = 0;
	ListView lv_detail;
	TextView txtpartyName;
	LayoutInflater inflater;
	FrameLayout details_footer_view;
	View top_bar_layout;
	SharedPreferences staffPreference;
	Button  btn_ok;
	private Intent extra;
	LinearLayout spin_layout;
	/**
	 * Sent as the Top_Records value of every request made by this screen.
	 */
	public static int LAST_FIVE_RECORD = 5;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comman_display_multiline);
		lv_detail = (ListView) findViewById(R.id.lv_detail);
		top_bar_layout = findViewById(R.id.top_bar_layout);
		details_footer_view = (FrameLayout) findViewById(R.id.details_footer_view);
		txtpartyName = (TextView) findViewById(R.id.txtpartyName);
		spin_layout= (LinearLayout) findViewById(R.id.spin_layout);
		extra = getIntent();
		checkinternet = new Isconnected(getApplicationContext());
		Selected_Parti_ID = extra.getIntExtra("Parti_ID", 0);
		Log.e("log", "Selected Parti Id comm=" + Selected_Parti_ID);
		// Must be loaded before getLastNoOfRecords runs, since the request reads db_name from it.
		staffPreference = getSharedPreferences("StaffMngrData", Activity.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		Log.e("Log", "Selected_Parti_ID=" + Selected_Parti_ID);

		// Kept in a field because LastVisitAdapter inflates its rows with it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The request starts as soon as the views and preferences are ready; its rows arrive later
		// through onAsyncTaskFinished.
		getLastNoOfRecords();
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Colours are reapplied on every resume, so preference changes made elsewhere show when
		// the user returns.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
	}

	/**
	 * Builds a body with db_name trimmed of surrounding spaces, Party_ID and Top_Records, then
	 * runs General_AsyncTask with this activity as the MyAsyncTask callback. When offline, no
	 * request is made and the list is left without an adapter.
	 */
	private void getLastNoOfRecords() {
		if (checkinternet.isConnected()) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("db_name", staffPreference.getString("db_name", "").trim());
				jo.put("Party_ID", Selected_Parti_ID);
				jo.put("Top_Records", LAST_FIVE_RECORD);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			General_AsyncTask asynctask = new General_AsyncTask(
					CommenDisplay_MultiLineList.this,
					"http://api.company.example/staff_care_wcf_ws/RestServiceImpl.svc/get_last_visit_details_by_party_id",
					jo, this);
			asynctask.execute();

		} else {
			// Network not connected
			Utils.CommanDialog(CommenDisplay_MultiLineList.this, getString(R.string.network_error), "Network Error", false);
		}
	}

	@Override
	public void onAsyncTaskFinished(ArrayList<Map<String, String>> result) {
		report_arraylist = result;
		LastVisitAdapter lastVisitAdapter = new LastVisitAdapter();
		lv_detail.setAdapter(lastVisitAdapter);
	}

	/**
	 * Serves rows straight from report_arraylist; the item id of a row is just its position.
	 */
	public class LastVisitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return report_arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return report_arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.raw_commen_party_visit_detail, null);
				holder.txtindate = (TextView) convertView.findViewById(R.id.txtindate);
				holder.txtoutdate = (TextView) convertView.findViewById(R.id.txtoutdate);
				holder.txtpartyName = (TextView) convertView.findViewById(R.id.txtpartyName);
				holder.txtRoute = (TextView) convertView.findViewById(R.id.txtRoute);
				holder.txtPhone_No = (TextView) convertView.findViewById(R.id.txtPhone_No);
				holder.txtService_To_Person = (TextView) convertView.findViewById(R.id.txtService_To_Person);
				holder.txtEntry_Type = (TextView) convertView.findViewById(R.id.txtEntry_Type);
				holder.txtStatus_Name = (TextView) convertView.findViewById(R.id.txtStatus_Name);
				holder.txtWork_Done = (TextView) convertView.findViewById(R.id.txtWork_Done);
				holder.txtService_To_Person = (TextView) convertView.findViewById(R.id.txtService_To_Person);
				holder.txtWd_Type = (TextView) convertView.findViewById(R.id.txtWd_Type);
				holder.txtWhat_Next = (TextView) convertView.findViewById(R.id.txtWhat_Next);
				holder.txtStaff_Name = (TextView) convertView.findViewById(R.id.txtStaff_Name);
				holder.txtno_sale_reason_name = (TextView) convertView.findViewById(R.id.txtno_sale_reason_name);
				holder.txtfeedback = (TextView) convertView.findViewById(R.id.txtfeedback);
				holder.txtitem_explain = (TextView) convertView.findViewById(R.id.txtitem_explain);
				holder.txtFollowup_Date = (TextView) convertView.findViewById(R.id.txtFollowup_Date);
				holder.txtEnd_Extra1 = (TextView) convertView.findViewById(R.id.txtEnd_Extra1);
				holder.txtEnd_Extra2 = (TextView) convertView.findViewById(R.id.txtEnd_Extra2);
				holder.txtEnd_Extra3 = (TextView) convertView.findViewById(R.id.txtEnd_Extra3);
				holder.llendextra1 = (LinearLayout) convertView.findViewById(R.id.llendextra1);
				holder.llendextra2 = (LinearLayout) convertView.findViewById(R.id.llendextra2);
				holder.llendextra3 = (LinearLayout) convertView.findViewById(R.id.llendextra3);
				holder.llpartyname = (LinearLayout) convertView.findViewById(R.id.llpartyname);
				holder.llindate = (LinearLayout) convertView.findViewById(R.id.llindate);
				holder.lloutdate = (LinearLayout) convertView.findViewById(R.id.lloutdate);
				holder.llrout = (LinearLayout) convertView.findViewById(R.id.llrout);
				holder.llphoneno = (LinearLayout) convertView.findViewById(R.id.llphoneno);
				holder.llmeetto = (LinearLayout) convertView.findViewById(R.id.llmeetto);
				holder.llentrytype = (LinearLayout) convertView.findViewById(R.id.llentrytype);
				holder.llstatus = (LinearLayout) convertView.findViewById(R.id.llstatus);
				holder.llworkdone = (LinearLayout) convertView.findViewById(R.id.llworkdone);
				holder.llwhatdone = (LinearLayout) convertView.findViewById(R.id.llwhatdone);
				holder.llwhatnext = (LinearLayout) convertView.findViewById(R.id.llwhatnext);
				holder.llstaffname = (LinearLayout) convertView.findViewById(R.id.llstaffname);
				holder.llnosalesreasionname = (LinearLayout) convertView.findViewById(R.id.llnosalesreasionname);
				holder.llfeedback = (LinearLayout) convertView.findViewById(R.id.llfeedback);
				holder.llitemExplain = (LinearLayout) convertView.findViewById(R.id.llitemExplain);
				holder.llfollowupdate = (LinearLayout) convertView.findViewById(R.id.llfollowupdate);
				// The party name section is hidden once, when the row is created; the name goes
				// into the screen header instead.
				holder.llpartyname.setVisibility(View.GONE);

				// Storing the holder as the tag lets recycled rows skip the view lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> detailMap = report_arraylist.get(position);
			holder.txtindate.setText(detailMap.get("In_date_time"));
			holder.txtoutdate.setText(detailMap.get("Out_date_time"));
			holder.txtpartyName.setText(detailMap.get("Party_Name"));
			// Each drawn row overwrites the screen header with its Party_Name, so the header shows
			// the name from the last row drawn.
			txtpartyName.setText(detailMap.get("Party_Name"));
			holder.txtRoute.setText(detailMap.get("Route"));
			holder.txtPhone_No.setText(detailMap.get("Phone_No"));
			holder.txtService_To_Person.setText(detailMap.get("Service_To_Person"));
			holder.txtEntry_Type.setText(detailMap.get("Entry_Type"));
			holder.txtStatus_Name.setText(detailMap.get("Status_Name"));
			holder.txtWork_Done.setText(detailMap.get("Work_Done"));
			holder.txtService_To_Person.setText(detailMap.get("Service_To_Person"));
			holder.txtWd_Type.setText(detailMap.get("Wd_Type"));
			holder.txtWhat_Next.setText(detailMap.get("What_Next"));
			holder.txtStaff_Name.setText(detailMap.get("Staff_Name"));
			holder.txtno_sale_reason_name.setText(detailMap.get("no_sale_reason_name"));
			holder.txtfeedback.setText(detailMap.get("feedback"));
			holder.txtitem_explain.setText(detailMap.get("item_explain"));
			holder.txtFollowup_Date.setText(detailMap.get("Followup_Date"));
			// Every section is first made visible because a recycled row may still be GONE from
			// its previous record. For example, a row that hid Route for a record without one must
			// show it again when reused for a record that has one.
			holder.llendextra1.setVisibility(View.VISIBLE);
			holder.llendextra2.setVisibility(View.VISIBLE);
			holder.llendextra3.setVisibility(View.VISIBLE);
			holder.llindate.setVisibility(View.VISIBLE);
			holder.lloutdate.setVisibility(View.VISIBLE);
			holder.llrout.setVisibility(View.VISIBLE);
			holder.llphoneno.setVisibility(View.VISIBLE);
			holder.llmeetto.setVisibility(View.VISIBLE);
			holder.llentrytype.setVisibility(View.VISIBLE);
			holder.llstatus.setVisibility(View.VISIBLE);
			holder.llworkdone.setVisibility(View.VISIBLE);
			holder.llwhatdone.setVisibility(View.VISIBLE);
			holder.llwhatnext.setVisibility(View.VISIBLE);
			holder.llstaffname.setVisibility(View.VISIBLE);
			holder.llnosalesreasionname.setVisibility(View.VISIBLE);
			holder.llfeedback.setVisibility(View.VISIBLE);
			holder.llitemExplain.setVisibility(View.VISIBLE);
			holder.llfollowupdate.setVisibility(View.VISIBLE);
			// A section is hidden when its value is missing or empty; for example, a Route of ""
			// hides llrout even though its text is still set.
			if (detailMap.get("End_Extra1") == null || detailMap.get("End_Extra1").isEmpty()) {
				holder.llendextra1.setVisibility(View.GONE);
			}
			if (detailMap.get("End_Extra2") == null || detailMap.get("End_Extra2").isEmpty()) {
				holder.llendextra2.setVisibility(View.GONE);
			}
			if (detailMap.get("End_Extra3") == null || detailMap.get("End_Extra3").isEmpty()) {
				holder.llendextra3.setVisibility(View.GONE);
			}
			if (detailMap.get("In_date_time") == null || detailMap.get("In_date_time").isEmpty()) {
				holder.llindate.setVisibility(View.GONE);
			}
			if (detailMap.get("Out_date_time") == null || detailMap.get("Out_date_time").isEmpty()) {
				holder.lloutdate.setVisibility(View.GONE);
			}
			if (detailMap.get("Route") == null || detailMap.get("Route").isEmpty()) {
				holder.llrout.setVisibility(View.GONE);
			}
			if (detailMap.get("Phone_No") == null || detailMap.get("Phone_No").isEmpty()) {
				holder.llphoneno.setVisibility(View.GONE);
			}
			// Service_To_Person decides whether the llmeetto section shows.
			if (detailMap.get("Service_To_Person") == null || detailMap.get("Service_To_Person").isEmpty()) {
				holder.llmeetto.setVisibility(View.GONE);
			}
			if (detailMap.get("Entry_Type") == null || detailMap.get("Entry_Type").isEmpty()) {
				holder.llentrytype.setVisibility(View.GONE);
			}
			if (detailMap.get("Status_Name") == null || detailMap.get("Status_Name").isEmpty()) {
				holder.llstatus.setVisibility(View.GONE);
			}
			if (detailMap.get("Work_Done") == null || detailMap.get("Work_Done").isEmpty()) {
				holder.llworkdone.setVisibility(View.GONE);
			}
			// Wd_Type decides whether the llwhatdone section shows.
			if (detailMap.get("Wd_Type") == null || detailMap.get("Wd_Type").isEmpty()) {
				holder.llwhatdone.setVisibility(View.GONE);
			}
			if (detailMap.get("What_Next") == null || detailMap.get("What_Next").isEmpty()) {
				holder.llwhatnext.setVisibility(View.GONE);
			}
			if (detailMap.get("Staff_Name") == null || detailMap.get("Staff_Name").isEmpty()) {
				holder.llstaffname.setVisibility(View.GONE);
			}
			if (detailMap.get("no_sale_reason_name") == null || detailMap.get("no_sale_reason_name").isEmpty()) {
				holder.llnosalesreasionname.setVisibility(View.GONE);
			}
			if (detailMap.get("feedback") == null || detailMap.get("feedback").isEmpty()) {
				holder.llfeedback.setVisibility(View.GONE);
			}
			if (detailMap.get("item_explain") == null || detailMap.get("item_explain").isEmpty()) {
				holder.llitemExplain.setVisibility(View.GONE);
			}
			if (detailMap.get("Followup_Date") == null || detailMap.get("Followup_Date").isEmpty()) {
				holder.llfollowupdate.setVisibility(View.GONE);
			}
			// The extra fields get their text after the visibility checks; a hidden section still
			// receives a value, which is null when the key is missing.
			holder.txtEnd_Extra1.setText(detailMap.get("End_Extra1"));
			holder.txtEnd_Extra2.setText(detailMap.get("End_Extra2"));
			holder.txtEnd_Extra3.setText(detailMap.get("End_Extra3"));
			return convertView;
		}

		/**
		 * Caches each row's text fields and the LinearLayout that wraps each labelled section, so
		 * getView can toggle visibility per section without looking views up again.
		 */
		class ViewHolder {
			public TextView txtindate, txtoutdate, txtpartyName, txtRoute, txtPhone_No, txtService_To_Person, txtEntry_Type, txtStatus_Name;
			public TextView txtWork_Done, txtWd_Type, txtWhat_Next;
			public TextView txtStaff_Name, txtno_sale_reason_name, txtfeedback, txtitem_explain, txtFollowup_Date;
			public TextView txtEnd_Extra1, txtEnd_Extra2, txtEnd_Extra3;
			public LinearLayout llendextra1, llendextra2, llendextra3, llpartyname, llindate, lloutdate, llrout, llphoneno, llmeetto, llentrytype, llstatus,
					llworkdone, llwhatdone, llwhatnext, llstaffname, llnosalesreasionname, llfeedback, llitemExplain, llfollowupdate;


		}
	}

}
