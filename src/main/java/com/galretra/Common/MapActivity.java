/*
 * Map screen for a list of rows. onCreate reads the rows from the intent, shows their count in the
 * title and adds a MapFragment whose getMapAsync later calls onMapReady; onMapReady places one
 * marker per usable row and moves the camera to the first. The top bar colours are read from the
 * StaffMngrData preferences on every onResume, so theme changes show when the screen comes back.
 * Analytics start and stop are reported in onStart and onStop.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Puts one marker per row of the extra "arrayList" (Lat, Long, Party_Name, Address) on a map:
 * parties, a party's location or deliveries.
 */
public class MapActivity extends Activity implements OnMapReadyCallback {

	private GoogleMap map;
	/**
	 * Empty by default, so a missing extra gives a map with no markers and a title count of 0.
	 */
	private ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
	RelativeLayout top_bar_layout;
	TextView txtTitle;
	SharedPreferences staffPreference;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "MapActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		// Mode 0 is MODE_PRIVATE, the same file and mode the other screens read their colours
		// from.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		Bundle extra = getIntent().getExtras();
		// Only a present extra replaces the empty list; the unchecked cast expects the sender to
		// have put an ArrayList of String maps.
		if (extra != null && extra.getSerializable("arrayList") != null) {
			arrayList = (ArrayList<Map<String, String>>) extra.getSerializable("arrayList");
		}
		// The count covers every row, including rows that later get no marker because their
		// position does not parse.
		txtTitle.setText("Locations (" + arrayList.size() + ")");

		// zOrderOnTop(false) keeps the map's surface from being drawn over the other views of the
		// window.
		GoogleMapOptions options = new GoogleMapOptions().mapToolbarEnabled(true).zOrderOnTop(false);
		MapFragment mapfragment = MapFragment.newInstance(options);
		// The fragment replaces whatever sits in R.id.map. onMapReady is called on the main thread
		// once the map is usable, so the markers are never added before the map exists.
		getFragmentManager().beginTransaction().replace(R.id.map, mapfragment).commit();
		mapfragment.getMapAsync(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A colour that was never stored reads as 0, which is fully transparent.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);

		// Stays null until a row parses, so it ends up as the first row with a usable position.
		LatLng first = null;
		for (int i = 0; i < arrayList.size(); i++) {
			double lat, lng;
			try {
				// A missing key gives null, and parseDouble(null) throws NullPointerException, so
				// the catch of Exception covers absent keys as well as bad text.
				lat = Double.parseDouble(arrayList.get(i).get("Lat"));
				lng = Double.parseDouble(arrayList.get(i).get("Long"));
			} catch (Exception e) {
				// A row without a usable location gets no marker
				continue;
			}
			LatLng position = new LatLng(lat, lng);
			// Only the first marker's position is kept; the camera ignores the others.
			if (first == null)
				first = position;
			map.addMarker(new MarkerOptions().position(position)
					.title(arrayList.get(i).get("Party_Name"))
					.snippet(arrayList.get(i).get("Address")));
		}
		// With no usable row the camera stays at the map's default view.
		if (first != null) {
			// Zoom 12 centres on the first marker only, so markers far from it may lie outside the
			// view until the user zooms out.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(first).zoom(12).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}
}
