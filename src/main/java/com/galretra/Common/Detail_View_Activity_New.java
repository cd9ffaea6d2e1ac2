/*
 * Reads the extras Title, jsonOBJ and pk_id_for_photo in onCreate and renders jsonOBJ as one HTML
 * paragraph. When an id is given, ShowPhotos picks the photo query from Title and decodes the
 * base64 photos into the two image views. The photo strings stay in fields so a tap can pass them
 * to the zoom screen. Colours are applied again on every resume.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;

import java.util.ArrayList;

/**
 * Shows one record as the HTML lines in the extra "jsonOBJ", under "Title Detail". When
 * "pk_id_for_photo" is given for a Tour, Expense or Visit, the photos stored with that local
 * record are shown below; a tap zooms them.
 */
public class Detail_View_Activity_New extends Activity implements View.OnClickListener {

	/**
	 * Lines from the jsonOBJ extra, each already HTML or plain text.
	 */
	private ArrayList<String> arrayList;
	private Bundle extra;
	TextView tv_title, html_string;
	ImageView img_photo1, img_photo2;
	/**
	 * photo1 and photo2 stay "" unless ShowPhotos finds a photo; the tap handlers pass them on as
	 * they are.
	 */
	String Title = "", photo1 = "", photo2 = "";
	/**
	 * 0 means no photo lookup.
	 */
	int pk_id_for_photo = 0;

	RelativeLayout top_bar_layout, root;
	FrameLayout footer_bar_layout;
	Button btn_Ok;

	SharedPreferences staffPreference;
	private StaffManagemenApplication application;
	DatabaseHandler db;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Detail_View_Activity_New");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view_activity_new);
		staffPreference = getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (RelativeLayout) findViewById(R.id.root);
		footer_bar_layout = (FrameLayout) findViewById(R.id.footer_bar_layout);
		tv_title = (TextView) findViewById(R.id.top_bar_txtTitle);
		html_string = (TextView) findViewById(R.id.html_string);
		img_photo1 = (ImageView) findViewById(R.id.img_photo1);
		img_photo2 = (ImageView) findViewById(R.id.img_photo2);
		btn_Ok = (Button) findViewById(R.id.btn_Ok);

		extra = getIntent().getExtras();
		// Without extras only the controls are wired; the title and body stay as the layout sets
		// them.
		if (extra != null) {
			// Title both labels the screen and, with an exact case-sensitive match, selects the
			// photo query.
			Title = extra.getString("Title");
			tv_title.setText(Title + " Detail");

			// Each entry becomes its own line of the HTML paragraph
			arrayList = (ArrayList<String>) extra.getSerializable("jsonOBJ");
			// For example, ["Party: A", "City: B"] becomes "<p>Party: A<br>City: B<br></p>", so
			// tags inside an entry are rendered too.
			String str = "<p>";
			for (String val : arrayList) {
				str = str + val + "<br>";
			}
			str = str + "</p>";
			html_string.setText(Html.fromHtml(str));

			pk_id_for_photo = extra.getInt("pk_id_for_photo", 0);
			if (pk_id_for_photo != 0)
				ShowPhotos();
		}

		btn_Ok.setOnClickListener(this);
		img_photo1.setOnClickListener(this);
		img_photo2.setOnClickListener(this);
	}

	/**
	 * The three photo queries return the same pkid, photo1, photo2 columns (base64 text, "" when
	 * there is no photo).
	 */
	private void ShowPhotos() {
		Cursor cursor = null;
		// Any other Title leaves cursor null, and no photos are shown.
		if (Title.equals("Tour"))
			cursor = db.getTourPhotoByID(pk_id_for_photo);
		else if (Title.equals("Expense"))
			cursor = db.getExpensePhotoByID(pk_id_for_photo);
		else if (Title.equals("Visit"))
			cursor = db.getVisitPhotoByID(pk_id_for_photo);

		// Only the first row is read.
		if (cursor != null && cursor.moveToFirst()) {
			photo1 = cursor.getString(cursor.getColumnIndex("photo1"));
			photo2 = cursor.getString(cursor.getColumnIndex("photo2"));
			// Each image view is made visible only when its photo text is present; otherwise its
			// visibility stays as the layout sets it.
			if (photo1 != null && !photo1.equals("")) {
				img_photo1.setVisibility(View.VISIBLE);
				img_photo1.setImageBitmap(Utils.decodeImage(photo1));
			}
			if (photo2 != null && !photo2.equals("")) {
				img_photo2.setVisibility(View.VISIBLE);
				img_photo2.setImageBitmap(Utils.decodeImage(photo2));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt(Constants.MENU_IC_BG_COLOR, 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		tv_title.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_Ok:
				finish();
				// The slide animation is applied right after finish so it plays as the screen
				// closes.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				break;
			case R.id.img_photo1:
				// Passes the base64 text read in ShowPhotos to the zoom screen.
				Utils.callZoomActivity(this, photo1);
				break;
			case R.id.img_photo2:
				Utils.callZoomActivity(this, photo2);
				break;
		}
	}
}
