/*
 * Shows a list of past events for one person. The mobile number from the caller's Intent and the
 * db_name preference are sent through Services to fetch EventDTO records asynchronously. The reply
 * replaces the contents of report_arraylist, the list the PersonDetailListAdp was built on, and
 * the adapter is told to redraw. Colours for the top bar, footer and subtitle strip come from the
 * StaffMngrData preferences each time the screen resumes, and the OK button just closes the
 * screen.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.adaptor.PersonDetailListAdp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transporter.Params;
import transporter.Services;
import transporter.dto.EventDTO;

public class PersonDetailList extends Activity {

	private Intent extra;

	public int Selected_Parti_ID = 0;

	FrameLayout details_footer_view;

	SharedPreferences staffPreference;
	LinearLayout spin_layout;

	Button btn_ok;
	SharedPreferences.Editor sPrefEditor;
	LayoutInflater inflater;
	ListView lv_detail;
	TextView txtpartyName, txtTitle;

	Isconnected checkinternet;
	PersonDetailListAdp adp;
	ArrayList<EventDTO> report_arraylist = new ArrayList<>();
	View top_bar_layout;
	public static int LAST_FIVE_RECORD=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_detail_list);

		lv_detail = (ListView) findViewById(R.id.lv_detail);
		top_bar_layout = findViewById(R.id.top_bar_layout);
		details_footer_view = (FrameLayout) findViewById(R.id.details_footer_view);
		txtpartyName = (TextView) findViewById(R.id.txtpartyName);
		spin_layout = (LinearLayout) findViewById(R.id.spin_layout);
		extra = getIntent();


		adp = new PersonDetailListAdp(this, report_arraylist);


		checkinternet = new Isconnected(getApplicationContext());

		// Defaults to 0 when the caller sets no Parti_ID extra; here the value is only logged.
		Selected_Parti_ID = extra.getIntExtra("Parti_ID", 0);
		Log.e("log", "Selected Parti Id comm=" + Selected_Parti_ID);

		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		sPrefEditor = staffPreference.edit();


		Log.e("Log", "Selected_Parti_ID=" + Selected_Parti_ID);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PersonDetailList.this.finish();

			}
		});

		txtTitle.setText("Pasrt Event Attended Detail");

		lv_detail.setAdapter(adp);

		// Without any extras no request is made and the list stays empty; a Bundle lacking MOBILE
		// yields a null number, which is still passed to Params.
		if (getIntent().getExtras() != null) {
			String MobileNo = getIntent().getExtras().getString("MOBILE");
			String strDBName = staffPreference.getString("db_name", "").trim();
			java.util.HashMap<String, Object> params = Params.getEventByMobileParams(strDBName, MobileNo, 20);
			Call<List<EventDTO>> eventList = Services.getInstance().getEventByMobileNo(params);
			// enqueue runs the request off the main thread, and Retrofit on Android delivers
			// onResponse and onFailure on the main thread, so the adapter can be updated directly
			// in the callback.
			eventList.enqueue(new Callback<List<EventDTO>>() {

				@Override
				public void onResponse(Call<List<EventDTO>> call, Response<List<EventDTO>> response) {
					// Clearing before adding makes the list mirror the latest reply instead of
					// appending to older rows; a null response or body leaves the previous rows as
					// they are.
					if (response != null && response.body() != null) {
						report_arraylist.clear();
						report_arraylist.addAll(response.body());
						adp.notifyDataSetChanged();
					}
				}

				// A failed request changes nothing, so whatever the list held before stays on
				// screen.
				@Override
				public void onFailure(Call<List<EventDTO>> call, Throwable t) {


				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume so colours changed on other screens take effect when the user returns;
		// the default 0x000000 has zero alpha, so an unset colour is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0x000000));
		details_footer_view.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0x000000));
		spin_layout.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0x000000));

	}

}
