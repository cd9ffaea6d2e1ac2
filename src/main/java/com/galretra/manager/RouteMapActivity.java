/*
 * Shows staff locations on a Google map in one of three modes, using data fetched from a remote
 * JSON service. onCreate reads the intent extras, adds a map fragment and asks for the map
 * asynchronously. onMapReady stores the map and starts GetLocationBydate, which posts a request
 * and replaces arrayList. Its onPostExecute then draws one of three views: one pin per row (mode
 * 2), a numbered straight-line route (mode 3), or start and end pins plus a road route (mode 4).
 * In mode 4 the route comes from the Google Directions API through ReadTask and then ParserTask.
 * The map, arrayList, origin and destination fields are shared between these callbacks, so drawing
 * only happens after the map has been delivered.
 */
package com.galretra.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.HttpConnection;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.PathJSONParser;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteMapActivity extends Activity implements View.OnClickListener,
		OnMapReadyCallback {

	/**
	 * Set in onMapReady; SetMapLocation and SetMapRouteWithPoly skip their drawing while it is
	 * still null.
	 */
	private GoogleMap map;
	private Bundle extra;
	/**
	 * Rows from the server, each a string map read by the keys latitude, longitude, Staff_ID,
	 * Staff_Name, From_Date, To_Date and distance. The latitude value carries one leading letter
	 * before the number, which the drawing methods strip with substring(1).
	 */
	private ArrayList<Map<String, String>> arrayList;

	RelativeLayout top_bar_layout;
	Isconnected checkinternet;
	SharedPreferences staffPreference;

	/**
	 * Selects the mode: 2 draws last locations, 3 draws history as a straight polyline, 4 draws
	 * history along a directions route. The default 11 matches none of the request or drawing
	 * branches.
	 */
	private int is_route_or_agent = 11;
	private int staffId = 0;
	String startDate = "";
	String endDate = "";
	String staff_name = "";
	/**
	 * Sent as "distance" in the history request and shown in the title in mode 3.
	 */
	long min_dist = 0;

	TextView txtTitle;
	List<LatLng> poly;
	/**
	 * Sent as Filter_Type only in the mode 2 request.
	 */
	int key_value = 0;

	String loc_type = "";
	/**
	 * Both are "lat,lng" strings written by the route drawing methods and read by
	 * getMapsApiDirectionsUrl, so they must be set before the URL is built.
	 */
	String origin = "";
	String destination = "";

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(RouteMapActivity.this,
				"RouteMapActivity");
	}

	Button btn_help;

	/**
	 * The request starts here rather than in onCreate, so the map already exists when
	 * GetLocationBydate draws its results. Without extras no request is made.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		map.setTrafficEnabled(true);
		map.setIndoorEnabled(true);
		map.setBuildingsEnabled(true);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setZoomControlsEnabled(true);

		if (extra != null) {

			if (checkinternet.isConnected()) {
				new GetLocationBydate().execute();
			} else {
				Utils.CommanDialog(RouteMapActivity.this,
						getString(R.string.network_error), "Network Error",
						true);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		ga.reportActivityStop(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_map_activity);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);

		// Initialize the is net connected class
		checkinternet = new Isconnected(getApplicationContext());

		// Supplies db_name and Staff_ID for requests and Top_BG for the bar color.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);

		extra = getIntent().getExtras();
		if (extra != null) {
			// Get Current route or agent
			is_route_or_agent = extra.getInt("is_date_or_agent");
			staffId = extra.getInt("staffId");
			startDate = extra.getString("start_date");
			endDate = extra.getString("end_date");
			min_dist = extra.getLong("Min_Dist_Req");
			key_value = extra.getInt("Key_Value", 0);

			if (is_route_or_agent == 2) {
				txtTitle.setText("All Staff Locations");
			} else if (is_route_or_agent == 3) {
				staff_name = extra.getString("staff_name");

				// The start and end dates are reformatted from "yyyy/MM/dd hh:mm:ss aa" to
				// "dd/MM/yyyy" and placed on a second line under the staff name and the distance
				// in metres.
				txtTitle.setText(staff_name + " ("+min_dist+" Mtrs Map)\n"
						+ Utils.GetFormatedDate(startDate,
								"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy") + " - "
						+ Utils.GetFormatedDate(endDate,
								"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));
			}

			// The fragment is only created when extras exist, so without extras getMapAsync is
			// never called and onMapReady never runs.
			GoogleMapOptions options = new GoogleMapOptions().mapToolbarEnabled(
					true).zOrderOnTop(false);
			MapFragment mapfragment = MapFragment.newInstance(options);
			getFragmentManager().beginTransaction()
					.replace(R.id.map, mapfragment).commit();
			mapfragment.getMapAsync(this);

			// Starts empty and is replaced by the list that GetLocationBydate builds.
			arrayList = new ArrayList<Map<String, String>>();
			poly = new ArrayList<LatLng>();
		}

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a color change in preferences shows on return; the default 0 is
		// a fully transparent ARGB color.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
	}

	// onDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adds one red pin per row, labelled with the staff ID, with "Staff_ID,Staff_Name" as its
	 * title and the date range plus location source as its snippet.
	 */
	private void SetMapLocation() {
		if (map != null) {
			LatLng sydney = null;

			for (int itr = 0; itr < arrayList.size(); itr++) {
				
				// contains checks the whole latitude string, and the numeric part has none of
				// these letters, so the match comes from the prefix letter. If no letter matches,
				// loc_type keeps the value from the previous row.
				if (arrayList.get(itr).get("latitude").toString().contains("T")) {
					loc_type = "Tower";
				} else if (arrayList.get(itr).get("latitude").toString().contains("G")) {
					loc_type = "Gps";
				}else if (arrayList.get(itr).get("latitude").toString().contains("P")) {
					loc_type = "Play Service";
				}else if (arrayList.get(itr).get("latitude").toString().contains("N")) {
					loc_type = "Network";
				}
				// The first character is dropped before parsing, so "G12.5" becomes 12.5.
				double lat = Double.parseDouble(arrayList.get(itr)
						.get("latitude").toString().substring(1));
				double lng = Double.parseDouble(arrayList.get(itr)
						.get("longitude").toString());

				LatLng lt = new LatLng(lat, lng);

				// The camera targets the first row at zoom 3; it is re-animated on every
				// iteration, but always to that same target.
				if (itr == 0) {
					sydney = new LatLng(lat, lng);
				}

				String title = arrayList.get(itr).get("Staff_ID");
				String New_Title = title + ","
						+ arrayList.get(itr).get("Staff_Name");

				String text = arrayList.get(itr).get("From_Date") + " - "
						+ arrayList.get(itr).get("To_Date")+", "+loc_type;

				map.addMarker(new MarkerOptions()
						.position(lt)
						.title(New_Title)
						.snippet(text)
						.icon(BitmapDescriptorFactory
								.fromBitmap(writeTextOnDrawable(R.drawable.red_pin,
										title)))
								);

				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(sydney).zoom(3).build();

				map.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
		}
	}

	/**
	 * Draws a red, geodesic, 5-pixel polyline through all rows in list order. The marker color
	 * comes from each row's "distance" text. With 5 rows, the row with "1" gets a green pin, the
	 * row with "5" gets a red pin, and every other row gets a blue pin.
	 */
	private void SetMapRouteWithPoly() {
		if (map != null) {

			LatLng sydney = null;
			PolylineOptions options = new PolylineOptions().width(5).color(
					Color.RED).geodesic(true);
			for (int itr = 0; itr < arrayList.size(); itr++) {
				double lat = Double.parseDouble(arrayList.get(itr)
						.get("latitude").toString().substring(1));
				double lng = Double.parseDouble(arrayList.get(itr)
						.get("longitude").toString());
				String start_date = arrayList.get(itr).get("From_Date");
				String end_date = arrayList.get(itr).get("To_Date");
				String distance = arrayList.get(itr).get("distance");

				if (itr == 0) {
					sydney = new LatLng(lat, lng);
					origin = String.valueOf(lat) + "," + String.valueOf(lng);
				}

				LatLng lt = new LatLng(lat, lng);
				options.add(lt);

				// The green pin is placed at the first row's position (sydney), not at the current
				// row's position.
				if (distance.equals("1")) {
					map.addMarker(new MarkerOptions()
							.position(sydney)
							.title(start_date)
							.snippet(end_date)
							.icon(BitmapDescriptorFactory
									.fromBitmap(writeTextOnDrawable(
											R.drawable.green_pin, distance))));
				} else {
					if (distance.equals(String.valueOf(arrayList.size()))) {

						map.addMarker(new MarkerOptions()
								.position(lt)
								.title(start_date)
								.snippet(end_date)
								.icon(BitmapDescriptorFactory
										.fromBitmap(writeTextOnDrawable(
												R.drawable.red_pin, distance))));
					} else {
						map.addMarker(new MarkerOptions()
								.position(lt)
								.title(start_date)
								.snippet(end_date)
								.icon(BitmapDescriptorFactory
										.fromBitmap(writeTextOnDrawable(
												R.drawable.blue_pin, distance))));
					}
				}
			}

			map.addPolyline(options);

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(sydney).zoom(6).build();

			map.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}

		// If neither fine nor coarse location permission is granted, the method returns after the
		// route is drawn, leaving the my-location layer and the gesture settings below unchanged.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
						.checkSelfPermission(this,
								Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		map.setMyLocationEnabled(true);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.getUiSettings().setCompassEnabled(true);
		map.getUiSettings().setRotateGesturesEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);
	}

	/**
	 * Puts a green pin labelled "1" on the first row and a red pin labelled with the row count on
	 * the last row. With 4 rows, that is a green "1" at row 0 and a red "4" at row 3. It then
	 * requests a road route between those two points.
	 */
	private void SetMapRouteWithDirectionPoly() {

		LatLng sydney = null;

		double lat = 0.0;
		double lng = 0.0;
		String start_date = "";
		String end_date = "";
		int counter = 0;

		LatLng lt_1 = null;

		for (int itr = 0; itr < arrayList.size(); itr++) {
			lat = Double.parseDouble(arrayList.get(itr).get("latitude")
					.toString().substring(1));
			lng = Double.parseDouble(arrayList.get(itr).get("longitude")
					.toString());
			start_date = arrayList.get(itr).get("From_Date");
			end_date = arrayList.get(itr).get("To_Date");
			// counter always equals itr + 1, so only the first iteration draws the green pin;
			// after the loop it holds the number of rows.
			counter++;

			if (itr == 0) {
				sydney = new LatLng(lat, lng);
				origin = String.valueOf(lat) + "," + String.valueOf(lng);
			}

			LatLng lt = new LatLng(lat, lng);
			lt_1 = lt;

			if (counter == 1) {
				map.addMarker(new MarkerOptions().position(sydney)
						.title(start_date)
						.snippet(end_date)
						.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.green_pin,
								"" + counter))));
			}

		}

		map.addMarker(new MarkerOptions().position(lt_1)
				.title(start_date)
				.snippet(end_date)
				.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.red_pin,
						"" + counter))));

		// After the loop, lat and lng still hold the last row's values, which makes that row the
		// destination.
		destination = String.valueOf(lat) + "," + String.valueOf(lng);

		/** Getting URL to the Google Directions API */
		String url = getMapsApiDirectionsUrl(arrayList);

		if (checkinternet.isConnected()) {
			ReadTask downloadTask = new ReadTask();
			downloadTask.execute(url);
		} else {
			Utils.CommanDialog(RouteMapActivity.this,
					getString(R.string.network_error), "Network Error", true);
		}

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(sydney).zoom(6).build();

		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

	}

	/**
	 * Only origin and destination are sent; the rows parameter is not read and intermediate rows
	 * are not passed as waypoints. With origin 12.5,77.1 and destination 13.0,77.6 the query is
	 * "origin=12.5,77.1&destination=13.0,77.6".
	 */
	private String getMapsApiDirectionsUrl(ArrayList<Map<String, String>> rows) {
		String origin_1 = "origin=" + origin;
		String destination_1 = "&destination=" + destination;

		String params = origin_1 + destination_1;

		String output = "json";

		String url = "https://maps.googleapis.com/maps/api/directions/" + output
				+ "?" + params;
		return url;
	}

	/**
	 * Decodes the pin drawable and copies it as a mutable ARGB_8888 bitmap, because a Canvas can
	 * only draw into a mutable bitmap. White bold text is drawn at 14dp, dropping to 7dp when the
	 * text bounds nearly fill the width. The text bounds are measured at 14dp only and are not
	 * measured again after the size drops.
	 */
	private Bitmap writeTextOnDrawable(int drawableId, String text) {

		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
				.copy(Bitmap.Config.ARGB_8888, true);

		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTypeface(tf);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(convertToPixels(RouteMapActivity.this, 14));

		Rect textRect = new Rect();

		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bm);

		if (textRect.width() >= (canvas.getWidth() - 4)) {
			// the padding on either sides is considered as 4, so as to
			// appropriately fit in the text
			paint.setTextSize(convertToPixels(RouteMapActivity.this, 7));
		}
		// Calculate the positions

		int xPos = (canvas.getWidth() / 2) - 2; // -2 is for regulating the x
												// position offset

		// "- ((paint.descent() + paint.ascent()) / 2)" is the distance from the
		// baseline to the center.
		int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint
				.ascent()) / 2)) - 8;

		canvas.drawText(text, xPos, yPos, paint);

		return bm;
	}

	/**
	 * Converts density-independent pixels to pixels, rounding by adding 0.5 before truncating. At
	 * density 1.5, 14dp gives 21.5, which truncates to 21, and 7dp gives 11.0, which becomes 11;
	 * at density 2.0, 14dp gives 28.5, which truncates to 28.
	 */
	public static int convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		return (int) ((nDP * conversionScale) + 0.5f);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/**
	 * Runs the location request off the UI thread and returns 1 when rows were found, 3 when the
	 * list is empty, or 2 on any exception.
	 */
	public class GetLocationBydate extends
			AsyncTask<Void, Void, Integer> {
		int isNewOrOld;
		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(RouteMapActivity.this);
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... invalue) {
			try {
				String jsonResult = "";
				HttpRequest httpRequest = new HttpRequest();

				JSONObject jsonobject = new JSONObject();

				jsonobject
						.put("db_name",
								staffPreference.getString("db_name",
										""));

				// In mode 2 the logged-in staff ID comes from preferences; in modes 3 and 4 the
				// staff ID comes from the intent. For any other mode jsonResult stays empty, new
				// JSONArray("") throws, and the result is 2.
				if (is_route_or_agent == 2) {
					jsonobject.put("Staff_ID",
							staffPreference.getInt("Staff_ID", 0));
					jsonobject.put("Filter_Type", key_value);

					jsonResult = httpRequest
							.sendJSONPost(
									"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_last_location",
									jsonobject);

				} else if (is_route_or_agent == 3
						|| is_route_or_agent == 4) {
					jsonobject.put("Staff_ID", staffId);
					jsonobject.put("From_Date", startDate);
					jsonobject.put("To_Date", endDate);
					jsonobject.put("distance", min_dist);

					jsonResult = httpRequest
							.sendJSONPost(
									"https://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_location_history_for_map",
									jsonobject);
					
				}
				

				JSONArray jsonarray = new JSONArray(jsonResult);

				// Replaced on the background thread and read only afterwards on the UI thread in
				// onPostExecute.
				arrayList = Utils.getArrayListFromJSON(jsonarray);

				if (arrayList.size() > 0) {
					return 1;
				} else {
					return 3;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 2;
		}

		MyCustomProgressDialog dialog;

		@Override
		protected void onPostExecute(Integer valu) {
			dialog.dismiss();
			if (valu == 1) {
				if (is_route_or_agent == 2) {
					SetMapLocation();
				} else if (is_route_or_agent == 3) {
					SetMapRouteWithPoly();
				} else if (is_route_or_agent == 4) {
					SetMapRouteWithDirectionPoly();
				}
			} else if (valu == 3) {

				Toast.makeText(RouteMapActivity.this,
						"No Any Location Found", Toast.LENGTH_LONG).show();
			} else if (valu == 2) {

				Utils.CommanDialog(RouteMapActivity.this,
						getString(R.string.connection_error), "Server Error",

						true);

			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_help:
			// Shows help entry 6.
			Utils.DisplayHelpFromTable(RouteMapActivity.this, 6);
			break;
		}
	}

	/**
	 * Downloads the Directions response as text. On an exception it returns "", so new
	 * JSONObject("") throws in onPostExecute and is only printed, with no dialog shown.
	 */
	private class ReadTask extends AsyncTask<String, Void, String> {

		MyCustomProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new MyCustomProgressDialog(RouteMapActivity.this);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... url) {
			String data = "";
			try {
				HttpConnection http = new HttpConnection();
				data = http.readUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();

			String message = "";
			try {
				JSONObject parentObject = new JSONObject(result);
				String status = parentObject.getString("status");

				// On status "OK" the same raw text is handed to ParserTask. Any other status maps
				// to a message, and an unlisted status still shows the dialog with an empty
				// message.
				if (status.equalsIgnoreCase("OK")) {
					if (checkinternet.isConnected()) {
						new ParserTask().execute(result);
					} else {
						Utils.CommanDialog(RouteMapActivity.this,
								getString(R.string.network_error),
								"Network Error", true);
					}
				} else {

					if (status.equalsIgnoreCase("ZERO_RESULTS")
							|| status.equalsIgnoreCase("ZERO_RESULTS")) {
						message = "No route could be found between the origin and destination.";
					} else if (status.equalsIgnoreCase("NOT_FOUND")) {
						message = "At least one of the locations specified in the request's origin, destination, or waypoints could not be geocoded.";
					} else if (status
							.equalsIgnoreCase("MAX_WAYPOINTS_EXCEEDED")) {
						message = "Too many waypointss were provided in the request The maximum allowed waypoints is 8, plus the origin, and destination. ";
					} else if (status.equalsIgnoreCase("INVALID_REQUEST")) {
						message = "The provided request was invalid.";
					} else if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
						message = "The service has received too many requests from your application within the allowed time period.";
					} else if (status.equalsIgnoreCase("REQUEST_DENIED")) {
						message = "The service denied use of the directions service by your application.";
					} else if (status.equalsIgnoreCase("UNKNOWN_ERROR")) {
						message = "A directions request could not be processed due to a server error. The request may succeed if you try again.";
					}

					Utils.CommanDialog(RouteMapActivity.this, message,
							"Alert", true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * PathJSONParser turns the response into a list of routes, each a list of points with "lat"
	 * and "lng" strings. If parsing throws, an empty list is returned.
	 */
	private class ParserTask extends
			AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

		@Override
		protected List<List<HashMap<String, String>>> doInBackground(
				String... jsonData) {

			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();

			try {
				jObject = new JSONObject(jsonData[0]);
				PathJSONParser parser = new PathJSONParser();
				routes = parser.parse(jObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return routes;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> result) {
			ArrayList<LatLng> points = null;
			PolylineOptions lineOptions = null;

			for (int i = 0; i < result.size(); i++) {

				points = new ArrayList<LatLng>();
				lineOptions = new PolylineOptions();

				List<HashMap<String, String>> path = result.get(i);

				for (int j = 0; j < path.size(); j++) {
					HashMap<String, String> point = path.get(j);

					double lat = Double.parseDouble(point.get("lat"));
					double lng = Double.parseDouble(point.get("lng"));
					LatLng position = new LatLng(lat, lng);

					points.add(position);
				}

				lineOptions.addAll(points);
				lineOptions.width(5);
				lineOptions.color(Color.RED);
			}

			// addPolyline runs once after the loop, so only the options built for the last route
			// are drawn.
			map.addPolyline(lineOptions);
		}
	}
}
