/*
 * Plots one staff member's recorded locations for a date range on a hybrid Google map, as numbered
 * pins joined by a red line. onCreate reads the staff ID and dates from the intent, requests the
 * map asynchronously and starts a General_AsyncTask fetch in getList. The map callback and the
 * data callback can finish in either order. onMapReady draws if data already arrived, and
 * onAsyncTaskFinished draws if the map is already set. SetMapRouteWithPoly does nothing while map
 * is null, so the route is drawn exactly when both are ready.
 */
package com.galretra.Reports;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.MyAsyncTask;
import com.galretra.R;
import com.galretra.manager.General_AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, async-task callback and map-ready callback.
 */
public class Activity_On_Map_Report extends Activity implements View.OnClickListener, MyAsyncTask, OnMapReadyCallback {

    Isconnected checkinternet;
    SharedPreferences staffPreference;
    TextView txtTitle;
    Button btn_help;
    private Bundle extra;
    private int staffId = 0;
    String startDate = "";
    String endDate = "";
    String staff_name = "";
    float min_dist = 0;
    int key_value = 0;
    String loc_type = "";
    String origin = "";
    String destination = "";
    List<LatLng> poly;
    RelativeLayout top_bar_layout;
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Null until onMapReady; every drawing path checks it.
     */
    private GoogleMap map;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        Google_Analytic_Tracker.pushOpenScreenEvent(this, "Activity_On_Map_Report");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Configures map type and controls, then draws at once if the fetch has already filled
     * arrayList.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(true);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        if (arrayList != null && arrayList.size() > 0) {
            SetMapRouteWithPoly();
        }
    }

    /**
     * The map and data fetch start only when extras are present; otherwise the screen shows an
     * untitled, empty map layout.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_map_screen);
        top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
        checkinternet = new Isconnected(getApplicationContext());
        staffPreference = getSharedPreferences("StaffMngrData", 0);

        txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
        extra = getIntent().getExtras();
        if (extra != null) {
            staffId = extra.getInt("staffId");
            startDate = extra.getString("start_date");
            endDate = extra.getString("end_date");
            staff_name = extra.getString("staff_name");
            // Dates arrive as yyyy/MM/dd and are shown as dd/MM/yyyy in a two-line title under the
            // staff name.
            txtTitle.setText(staff_name + "\n" + Utils.GetFormatedDate(startDate, "yyyy/MM/dd", "dd/MM/yyyy") + " - " + Utils.GetFormatedDate(endDate, "yyyy/MM/dd", "dd/MM/yyyy"));
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            arrayList = new ArrayList<>();
            poly = new ArrayList<>();
            getList();
        }
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setVisibility(View.GONE);
        btn_help.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the old points, then posts the staff ID and date range to the service. Results arrive
     * in onAsyncTaskFinished.
     */
    private void getList() {
        arrayList.clear();
        if (checkinternet.isConnected()) {
            JSONObject obj_send_data = new JSONObject();
            try {
                obj_send_data.put("db_name", staffPreference.getString("db_name", "").trim());
                obj_send_data.put("Staff_ID", staffId);
                // Appending start- and end-of-day times makes the range include both whole days.
                obj_send_data.put("From_Date", startDate + " 00:00:00");
                obj_send_data.put("To_Date", endDate + " 23:59:59");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            General_AsyncTask async_loadData = new General_AsyncTask(
                    Activity_On_Map_Report.this,
                    "http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_all_in_one_detail",
                    obj_send_data,
                    Activity_On_Map_Report.this);
            async_loadData.execute();
        } else {
            // With no connection no request is sent, and the map stays empty behind the error
            // dialog.
            Utils.CommanDialog(Activity_On_Map_Report.this, getString(R.string.network_error), "Network Error", false);
        }
    }

    /**
     * Adds one marker per point in list order and joins them with a red geodesic polyline. Then it
     * centres the camera on the first point at zoom 6. It is only called with a non-empty list,
     * which keeps new_location non-null for the camera.
     */
    private void SetMapRouteWithPoly() {
        if (map != null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(5)
                    .color(Color.RED)
                    .geodesic(true);
            int count = 0;
            LatLng new_location = null;

            for (int z = 0; z < arrayList.size(); z++) {
                // The first character of the "Lat" value is dropped before parsing, while "Long"
                // is parsed whole.
                double lat_value = Double.parseDouble(arrayList.get(z).get("Lat").toString().substring(1));
                double longi_value = Double.parseDouble(arrayList.get(z).get("Long").toString());
                String title = arrayList.get(z).get("Type") + " at " + arrayList.get(z).get("S_Time");
                String snippet = arrayList.get(z).get("Detail1");
                // count always equals z + 1, so it is both the pin label and the position check
                // below.
                count = count + 1;
                if (z == 0) {
                    new_location = new LatLng(lat_value, longi_value);
                    origin = String.valueOf(lat_value) + "," + String.valueOf(longi_value);
                }
                LatLng LL = new LatLng(lat_value, longi_value);
                polylineOptions.add(LL);

                // The first point gets a green pin, the last a red one and the rest blue. With
                // three points that gives green 1, blue 2, red 3. A single point matches count ==
                // 1 first and shows only green.
                if (count == 1) {
                    map.addMarker(new MarkerOptions()
                                    .position(new_location)
                                    .title(title)
                                    .snippet(snippet)
                                    .icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.green_pin, "" + count)))
                    );
                } else if (count == arrayList.size()) {
                    map.addMarker(new MarkerOptions()
                                    .position(LL)
                                    .title(title)
                                    .snippet(snippet)
                                    .icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.red_pin, "" + count)))
                    );
                } else {
                    map.addMarker(new MarkerOptions()
                                    .position(LL)
                                    .title(title)
                                    .snippet(snippet)
                                    .icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(R.drawable.blue_pin, "" + count)))
                    );
                }
            }
            map.addPolyline(polylineOptions);

            CameraPosition new_cameraPosition = new CameraPosition.Builder().target(new_location).zoom(6).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new_cameraPosition));
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setRotateGesturesEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);
        }
    }

    /**
     * Returns a copy of the drawable with text centred on it in white bold. The copy is made
     * mutable, because Canvas needs a mutable bitmap and decoded resources may not be.
     */
    private Bitmap writeTextOnDrawable(int drawableId, String text) {

        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(convertToPixels(this, 14));

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        // Text that would fill the bitmap width less 4 px falls back to 7 dp instead of 14 dp.
        if (textRect.width() >= (canvas.getWidth() - 4))
            paint.setTextSize(convertToPixels(this, 7));

        int xPos = (canvas.getWidth() / 2) - 2;

        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down to
        // centre the glyphs vertically. The extra 8 px and the 2 px x-offset then shift the label
        // up and left on the pin image.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        yPos = yPos - 8;
        canvas.drawText(text, xPos, yPos, paint);

        return bm;
    }

    /**
     * Converts dp to whole pixels, rounding half up. At density 2.0, 14 dp gives 28 + 0.5 = 28.5,
     * truncated to 28.
     */
    public static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;
        return (int) ((nDP * conversionScale) + 0.5f);
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out animation, applied by overridePendingTransition after
        // finish().
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // btn_help is set to GONE in onCreate, so this branch only runs if the button is shown
        // elsewhere.
        switch (v.getId()) {
            case R.id.btn_help:
                Utils.DisplayHelpFromTable(Activity_On_Map_Report.this, 11);
                break;
        }
    }

    @Override
    public void onAsyncTaskFinished(ArrayList<Map<String, String>> arrayList) {
        this.arrayList = arrayList;
        if (arrayList.size() > 0) {
            SetMapRouteWithPoly();
        } else {
            Utils.CommanDialog(Activity_On_Map_Report.this, "No Any Location Found", "", true);
        }
    }
}
