/*
 * Drives the staff-location features end to end under Robolectric against the fake server of
 * ManagerJobsBase. fromPhone uploads fixes the way a phone would, the tests open the admin "Staff
 * Route" and "Staff Location" screens and the own-location screen, and they check list rows, map
 * markers, polylines and server rows. A @Before seeds staff 2's three fixes of today. Places
 * replaces Geocoder so every lookup returns the address held in one static field, which each test
 * sets before the screen geocodes. fix pushes GPS fixes through the shadow LocationManager,
 * spacing them in elapsed time so the app keeps each one.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.View_My_Location_Activity;
import com.galretra.Common.Utils;
import com.galretra.Reports.Activity_On_Map_Report;
import com.galretra.manager.RouteMapActivity;
import com.galretra.manager.Staff_List_Avtivity;
import com.galretra.manager.View_Last_Location_With_Address;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My location history, staff locations and routes on the map and as addresses, a day on the map. */
@Config(shadows = MapLocationJobsTest.Places.class)
public class MapLocationJobsTest extends ManagerJobsBase {

	/** Ravi's (staff 2's) fixes of today as his phone uploaded them, a minute apart. */
	private static final double[][] RAVI = { { 23.0225, 72.5714 }, { 23.0400, 72.5900 }, { 23.0500, 72.6000 } };

	/**
	 * Seeds staff 2's fixes only when the server holds none of his rows. Tests that count markers
	 * or rows against RAVI.length rely on there being exactly three.
	 */
	@Before
	public void raviWasOutToday() throws Exception {
		// Returns on the first staff 2 row it finds, so a server that already has his fixes does
		// not get another three.
		for (Map<String, Object> r : server.rows("locations"))
			if ("2".equals(String.valueOf(r.get("Staff_ID"))))
				return;
		// The fixes start 30 minutes back, so all three fall at or before now: minute 0, 1 and 2
		// of that window.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, -30);
		// Clamps the start to 00:00:10 today for runs just after midnight. At 00:10, thirty
		// minutes back is 23:40 of the previous day, so the fixes become 00:00:10, 00:01:10 and
		// 00:02:10, which keeps them inside the "today" filters of the route screens.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 10);
		if (at.before(today))
			at = today;
		// Latitude goes up with the "G" prefix and loc_type G, the form the list screens display
		// ("G23.0225, 72.5714"). Longitude stays plain.
		JSONArray fixes = new JSONArray();
		for (double[] p : RAVI) {
			fixes.put(new JSONObject().put("Staff_ID", 2).put("latitude", "G" + p[0]).put("longitude", String.valueOf(p[1]))
					.put("loc_type", "G").put("address", "").put("db_name", "sample_company")
					.put("date_time", new SimpleDateFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER, Locale.US).format(at.getTime())));
			// Fixes one minute apart keep the time order equal to the RAVI order, and the polyline
			// assertions walk the points in that order.
			at.add(Calendar.MINUTE, 1);
		}
		fromPhone("insert_location_history", fixes);
	}

	/**
	 * The address list shows one row per fix, with name, raw coordinates and the geocoded line.
	 * The same dialog then opens the route map: mode 3, a hybrid map, one marker per fix, one
	 * polyline through them, and the camera on the first fix.
	 */
	@Test
	public void staffRoute_listsAStaffMembersLocationsWithAddresses_andDrawsTheRoute() {
		// Set before the address screen is built, because that screen geocodes each row while it
		// loads.
		Places.address = "Station Road, Ahmedabad";
		Staff_List_Avtivity staff = staffRoute();
		Dialog dialog = routeDialog(staff, "Ravi Kumar", R.id.radio2);
		dialog.findViewById(R.id.btn_view_with_add).performClick();
		Intent list = next(staff);
		assertEquals(View_Last_Location_With_Address.class.getName(), list.getComponent().getClassName());
		assertEquals(2, list.getIntExtra("Key_ID", 0));
		View_Last_Location_With_Address addresses = Robolectric.buildActivity(View_Last_Location_With_Address.class, list).setup().get();
		// Lets the list's loading run to the end before the adapter is read.
		settle();
		ListView rows = addresses.findViewById(R.id.lv_entries);
		assertEquals(RAVI.length, rows.getAdapter().getCount());
		assertEquals("Ravi Kumar", shown(rows, 0, R.id.tv1));
		// tv4 joins the stored latitude, prefix included, and the longitude with ", ".
		assertEquals("G" + RAVI[0][0] + ", " + RAVI[0][1], shown(rows, 0, R.id.tv4));
		assertEquals("Station Road, Ahmedabad", shown(rows, 0, R.id.tv3));

		// The route dialog is still at hand after the address button, so its OK button sends the
		// same staff member and time window to the map.
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		Intent route = next(staff);
		assertEquals(RouteMapActivity.class.getName(), route.getComponent().getClassName());
		// The test expects 3 as the plain-route mode. The directions variant below expects 4.
		assertEquals(3, route.getIntExtra("is_date_or_agent", 0));
		GoogleMap map = map(Robolectric.buildActivity(RouteMapActivity.class, route).setup().get());
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
		assertEquals(RAVI.length, map.getMarkers().size());
		assertEquals(1, map.getPolylines().size());
		List<LatLng> line = map.getPolylines().get(0).getPoints();
		assertEquals(RAVI.length, line.size());
		// Each point must match its fix within 1e-4 degrees, in upload order.
		for (int i = 0; i < RAVI.length; i++)
			assertAt(RAVI[i], line.get(i));
		assertAt(RAVI[0], map.getCameraPosition().target);
	}

	@Test
	public void myLocationHistory_keepsTheFixesListsThemAndUploadsThem() {
		// Without the granted permission the app takes no fixes, so nothing would be stored or
		// listed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Baseline count, because the server already holds the seeded rows of staff 2.
		int before = server.rows("locations").size();
		Main_Activity main = start(Main_Activity.class);
		// Comes after Main_Activity starts, since that start registers the listener that stores
		// the fix.
		fix(23.0301, 72.5802);
		main.findViewById(R.id.btn_views).performClick();
		settle();
		clickTile(main, R.id.gridView2, "View My Location");
		View_My_Location_Activity screen = follow(main, View_My_Location_Activity.class).get();
		ListView rows = screen.findViewById(R.id.lv_entries);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("G23.0301", item(rows, 0).get("latitude"));
		// Sync stays "0" until the fix has been uploaded.
		assertEquals("0", item(rows, 0).get("Sync"));

		screen.findViewById(R.id.btn_sync).performClick();
		settle();
		List<Map<String, Object>> sent = server.rows("locations");
		// The sync sends exactly one row, the unsynced fix, and it lands at index before.
		assertEquals(before + 1, sent.size());
		assertEquals("G23.0301", sent.get(before).get("latitude"));
		// The upload carries the logged-in staff id, 1 in this setup.
		assertEquals("1", String.valueOf(sent.get(before).get("Staff_ID")));
		assertEquals("1", item(rows, 0).get("Sync"));
		// Sync also flips the local row, so no unsynced row remains.
		assertEquals(0, count("select * from Location_Master where Sync = 0"));
	}

	@Test
	public void allStaffsLastLocation_onTheMapAndAsAddresses() {
		// The address-list half of this test reads this value back in tv3.
		Places.address = "Ring Road, Ahmedabad";
		Main_Activity main = adminTab();
		clickTile(main, R.id.gridView5, "Staff Location");
		Dialog choice = ShadowDialog.getLatestDialog();
		((RadioButton) choice.findViewById(R.id.radio0)).setChecked(true);
		// With radio0 (last location) checked, the map button opens RouteMapActivity. The test
		// expects mode 2 and Key_Value 1.
		choice.findViewById(R.id.btn_view_map).performClick();
		Intent onMap = next(main);
		assertEquals(RouteMapActivity.class.getName(), onMap.getComponent().getClassName());
		assertEquals(2, onMap.getIntExtra("is_date_or_agent", 0));
		assertEquals(1, onMap.getIntExtra("Key_Value", 0));
		RouteMapActivity screen = Robolectric.buildActivity(RouteMapActivity.class, onMap).setup().get();
		GoogleMap map = map(screen);
		assertEquals("All Staff Locations", text(screen, R.id.top_bar_txtTitle));
		// The marker title is "staff id,name". marker() throws when the title is missing, so this
		// call also asserts that the marker exists.
		Marker ravi = marker(map, "2,Ravi Kumar");
		// The last-location marker sits on the newest of the three fixes.
		assertAt(RAVI[RAVI.length - 1], ravi.getPosition());
		// The snippet ends with the provider word. loc_type G shows as "Gps".
		assertTrue(ravi.getSnippet().endsWith(", Gps"));

		// Opens a fresh choice dialog for the address path. The first one was used for the map.
		clickTile(main, R.id.gridView5, "Staff Location");
		choice = ShadowDialog.getLatestDialog();
		((RadioButton) choice.findViewById(R.id.radio0)).setChecked(true);
		choice.findViewById(R.id.btn_view_address).performClick();
		Intent asList = next(main);
		assertEquals(View_Last_Location_With_Address.class.getName(), asList.getComponent().getClassName());
		View_Last_Location_With_Address list = Robolectric.buildActivity(View_Last_Location_With_Address.class, asList).setup().get();
		settle();
		ListView rows = list.findViewById(R.id.lv_entries);
		int row = -1;
		// Finds staff 2's row by the name in tv1, because the list holds every staff member in an
		// order the test does not fix.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if ("Ravi Kumar".equals(shown(rows, i, R.id.tv1)))
				row = i;
		assertEquals("G" + RAVI[RAVI.length - 1][0] + ", " + RAVI[RAVI.length - 1][1], shown(rows, row, R.id.tv4));
		assertEquals("Ring Road, Ahmedabad", shown(rows, row, R.id.tv3));
	}

	@Test
	public void oneStaffMembersRouteOnTheMapWithDirections() {
		Staff_List_Avtivity staff = staffRoute();
		Dialog dialog = routeDialog(staff, "Ravi Kumar", R.id.radio2);
		((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(true);
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		Intent route = next(staff);
		assertEquals(4, route.getIntExtra("is_date_or_agent", 0));
		GoogleMap map = map(Robolectric.buildActivity(RouteMapActivity.class, route).setup().get());
		assertEquals(2, map.getMarkers().size()); // start and end
		assertAt(RAVI[0], map.getMarkers().get(0).getPosition());
		assertAt(RAVI[RAVI.length - 1], map.getMarkers().get(1).getPosition());
		assertEquals(1, map.getPolylines().size());
		List<LatLng> road = map.getPolylines().get(0).getPoints();
		assertTrue(road.size() > RAVI.length); // the road of the directions, not the straight line through the fixes
		// The road still begins and ends at the first and last fixes, within 1e-4 degrees.
		assertAt(RAVI[0], road.get(0));
		assertAt(RAVI[RAVI.length - 1], road.get(road.size() - 1));
	}

	@Test
	public void aStaffMembersDayOnTheMap() throws Exception {
		// The same timestamp serves as visit in, visit out and expense date, so both entries fall
		// on today's report.
		String now = Utils.GetCurrentDateTimeInEncientFormate();
		fromPhone("insert_visit", new JSONArray().put(new JSONObject().put("Pk_PID", 4).put("Staff_ID", 3).put("Party_ID", 1)
				.put("In_date_time", now).put("Out_date_time", now).put("In_Lat", "G23.0225").put("In_Long", "72.5714")
				.put("Work_Done", "Demo given").put("db_name", "sample_company")));
		fromPhone("insert_expense", new JSONArray().put(new JSONObject().put("Pk_PID", 6).put("Fk_Staff_ID", 3).put("Fk_Expense_ID", 21)
				.put("Expense_Amt", 35).put("Exp_Date", now).put("Detail", "Auto").put("Photo", "").put("Lat", "G23.0500")
				.put("Long", "72.6000").put("db_name", "sample_company")));
		Staff_List_Avtivity staff = staffRoute();
		// radio3 is the "activity on map" choice, which opens Activity_On_Map_Report instead of
		// RouteMapActivity.
		Dialog dialog = routeDialog(staff, "Meera Shah", R.id.radio3);
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		Intent day = next(staff);
		assertEquals(Activity_On_Map_Report.class.getName(), day.getComponent().getClassName());
		Activity_On_Map_Report screen = Robolectric.buildActivity(Activity_On_Map_Report.class, day).setup().get();
		GoogleMap map = map(screen);
		// The title is the staff name, a line break, then today's date, matched as a prefix.
		assertTrue(text(screen, R.id.top_bar_txtTitle).startsWith("Meera Shah\n" + Utils.GetCurrentDate()));
		assertEquals(2, map.getMarkers().size());
		// Markers come visit first, then expense. The visit marker's snippet is the name of party
		// 1 from the fake server's data.
		assertTrue(map.getMarkers().get(0).getTitle().startsWith("Visit at "));
		assertEquals("Sunrise Traders", map.getMarkers().get(0).getSnippet());
		assertTrue(map.getMarkers().get(1).getTitle().startsWith("Exp. at "));
		// The expense marker uses the expense's Lat/Long with the prefix dropped: "G23.0500"
		// becomes 23.05.
		assertAt(new double[] { 23.05, 72.6 }, map.getMarkers().get(1).getPosition());
		// A single polyline of two points joins the visit and the expense.
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	public void myLocation_deletesOnlyUnsyncedFixes_reportsAProblemOne_andRestartsTheService() throws Exception {
		// Shows that delete removes unsynced fixes only, that reporting a fix uploads it and marks
		// it synced, that reset restarts the location service, and that "all location" clears
		// everything.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		start(Main_Activity.class); // starts the location updates
		// Three fixes, each pushed further in elapsed time by fix(), so each one passes the app's
		// interval and is stored.
		fix(23.01, 72.51);
		fix(23.02, 72.52);
		fix(23.03, 72.53);
		View_My_Location_Activity screen = start(View_My_Location_Activity.class);
		ListView rows = screen.findViewById(R.id.lv_entries);
		assertEquals(3, rows.getAdapter().getCount());
		// btn_del removes one unsynced fix, taking the list from 3 rows to 2.
		screen.findViewById(R.id.btn_del).performClick();
		assertEquals(2, rows.getAdapter().getCount());

		// Context menu on row 0. The confirming positive button sends that fix to
		// submit_json_problem and marks it synced.
		menu(screen, View_My_Location_Activity.REPORT_LOC_PROB, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Success Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("1", item(rows, 0).get("Sync"));
		assertTrue(server.calls().contains("submit_json_problem"));
		// The delete menu on the now-synced row 0 shows "Delete Message" and leaves both rows in
		// place.
		menu(screen, View_My_Location_Activity.DELETE_LOC_PROB, 0);
		assertEquals("Delete Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()); // synced: kept
		assertEquals(2, rows.getAdapter().getCount());

		// the manager lets staff 1's location be taken at any hour (the restart downloads the setup)
		fromPhone("update_staff_detail", new JSONObject().put("Pk_PID", 1).put("Loc_From_Time", 0).put("Loc_Upto_Time", 24));
		screen.findViewById(R.id.btn_reset).performClick();
		settle();
		// Restart check: the rows after it assert a scheduled alarm, and 3 rows in the table, the
		// 2 kept plus 1 taken at once.
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertEquals(3, count("select * from Location_Master")); // the restarted service took a fix at once

		screen.findViewById(R.id.btn_report).performClick();
		// btnAllLocation in the report dialog empties both the list and the table, synced rows
		// included.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAllLocation).performClick();
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, count("select * from Location_Master"));
	}

	@Test
	public void myLocation_checkShowsTheGpsFixAndSendsItWithItsAddress() {
		Places.address = "Law Garden, Ahmedabad";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		fix(23.0333, 72.5555);
		// Baseline, so the uploaded row is read at this index.
		int before = server.rows("locations").size();
		View_My_Location_Activity screen = start(View_My_Location_Activity.class);
		screen.findViewById(R.id.btn_check).performClick();
		Dialog check = ShadowDialog.getLatestDialog();
		// The dialog shows the plain latitude, while the uploaded row below carries "G23.0333".
		assertEquals("23.0333", ((android.widget.TextView) check.findViewById(R.id.textView8)).getText().toString());
		assertEquals("Provider : Gps", ((android.widget.TextView) check.findViewById(R.id.textView10)).getText().toString());
		check.findViewById(R.id.btn_Send).performClick();
		settle();
		assertEquals("Location Uploaded", ShadowToast.getTextOfLatestToast());
		Map<String, Object> sent = server.rows("locations").get(before);
		assertEquals("G23.0333", sent.get("latitude"));
		assertEquals("Law Garden, Ahmedabad", sent.get("address"));
		ListView rows = screen.findViewById(R.id.lv_entries);
		// The sent fix is the newest row, which is the last one in the list.
		assertEquals("1", item(rows, rows.getAdapter().getCount() - 1).get("Sync"));
	}

	@Test
	public void myLocation_serverOutOfReach_keepsTheUnsyncedFixes_andSaysTheSentOneWasNotUploaded() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		start(Main_Activity.class); // starts the location updates
		fix(23.01, 72.51);
		fix(23.02, 72.52);
		View_My_Location_Activity screen = start(View_My_Location_Activity.class);
		// A first send while the server is up shows the success toast. The later failure toast
		// therefore differs only by the stopped server.
		screen.findViewById(R.id.btn_check).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Send).performClick();
		settle();
		assertEquals("Location Uploaded", ShadowToast.getTextOfLatestToast());

		// The stop sits inside try/finally, so startServer runs even when an assertion fails and
		// later tests get a running server back.
		server.stop();
		try {
			screen.findViewById(R.id.btn_sync_all).performClick();
			settle();
			// With the server down, sync-all keeps both fix() rows unsynced. The checked fix sent
			// earlier was already synced.
			assertEquals(2, count("select * from Location_Master where Sync = 0"));
			screen.findViewById(R.id.btn_check).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_Send).performClick();
			settle();
			assertEquals("Location Not Uploaded,Please Try Again!", ShadowToast.getTextOfLatestToast());
		} finally {
			startServer();
		}
	}

	@Test
	public void staffLocation_lastLocationShowsOldFixes_withinNHoursLeavesThemOut() throws Exception {
		// A three-day-old network fix for staff 3, with loc_type N and latitude "N23.1", is too
		// old for a one-hour window.
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DAY_OF_MONTH, -3);
		fromPhone("insert_location_history", new JSONArray().put(new JSONObject().put("Staff_ID", 3).put("latitude", "N23.1")
				.put("longitude", "72.7").put("loc_type", "N").put("address", "").put("db_name", "sample_company")
				.put("date_time", new SimpleDateFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER, Locale.US).format(old.getTime()))));
		Main_Activity main = adminTab();
		clickTile(main, R.id.gridView5, "Staff Location");
		Dialog choice = ShadowDialog.getLatestDialog();
		((RadioButton) choice.findViewById(R.id.radio0)).setChecked(true); // last location, however old
		choice.findViewById(R.id.btn_view_map).performClick();
		GoogleMap map = map(Robolectric.buildActivity(RouteMapActivity.class, next(main)).setup().get());
		// The greedy ".*, " strips everything up to the last ", ", leaving the provider word:
		// "Network" for loc_type N.
		assertEquals("Network", marker(map, "3,Meera Shah").getSnippet().replaceAll(".*, ", ""));

		clickTile(main, R.id.gridView5, "Staff Location");
		choice = ShadowDialog.getLatestDialog();
		((RadioButton) choice.findViewById(R.id.radio2)).setChecked(true);
		Dialog hours = ShadowDialog.getLatestDialog();
		((android.widget.NumberPicker) hours.findViewById(R.id.numberpicker1)).setValue(1);
		hours.findViewById(R.id.btn_done).performClick();
		// Done rewrites the radio label with the picked hours.
		assertEquals("Within 1 Hrs Location", ((RadioButton) choice.findViewById(R.id.radio2)).getText().toString());
		choice.findViewById(R.id.btn_view_map).performClick();
		Intent within = next(main);
		// The test expects 301 as the Key_Value for the one-hour choice.
		assertEquals(301, within.getIntExtra("Key_Value", 0));
		map = map(Robolectric.buildActivity(RouteMapActivity.class, within).setup().get());
		// Staff 2's recent fixes keep his marker. The loop below asserts that staff 3's old fix
		// adds none.
		marker(map, "2,Ravi Kumar");
		for (Marker m : map.getMarkers())
			assertTrue(m.getTitle(), !m.getTitle().startsWith("3,"));
	}

	@Test
	public void routeMap_joinsFixesCloserThanTheChosenDistance_andSaysWhenThereAreNone() {
		Staff_List_Avtivity staff = staffRoute();
		Dialog dialog = routeDialog(staff, "Ravi Kumar", R.id.radio2);
		// Fifty taps bring the distance to the 5000 m asserted below.
		for (int i = 0; i < 50; i++)
			dialog.findViewById(R.id.btn_plus).performClick(); // 5 km: Ravi's fixes lie within 5 km of the first
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		Intent route = next(staff);
		// The distance goes both into the intent and into the preferences, so the next route
		// dialog starts from it.
		assertEquals(5000L, route.getLongExtra("Min_Dist_Req", 0));
		assertEquals(5000L, prefs().getLong("Min_Dist_Req", 0));
		GoogleMap map = map(Robolectric.buildActivity(RouteMapActivity.class, route).setup().get());
		// Fixes closer together than 5 km are merged, so the three fixes leave one marker.
		assertEquals(1, map.getMarkers().size());

		// Tapping another name reopens the dialog. Staff 3 has no fixes in the route window, so
		// the map gets none.
		dialog = routeDialog(staff, "Meera Shah", R.id.radio2); // no fixes of Meera
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		map = map(Robolectric.buildActivity(RouteMapActivity.class, next(staff)).setup().get());
		// With no fixes the screen shows this toast and draws no markers.
		assertEquals("No Any Location Found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, map.getMarkers().size());
	}

	@Test
	public void staffRoute_withExactlyFiveLocations_lastPageIsTheFirst() throws Exception {
		Calendar day = Calendar.getInstance();
		// Noon ten days back gives one calendar day for all five fixes, and that day is picked as
		// both start and end.
		day.add(Calendar.DAY_OF_MONTH, -10);
		day.set(Calendar.HOUR_OF_DAY, 12);
		JSONArray fixes = new JSONArray();
		for (int i = 0; i < 5; i++)
			fixes.put(new JSONObject().put("Staff_ID", 1).put("latitude", "G23.03").put("longitude", "72.58").put("loc_type", "G")
					.put("address", "").put("db_name", "sample_company")
					.put("date_time", new SimpleDateFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER, Locale.US).format(day.getTime())));
		fromPhone("insert_location_history", fixes);
		Staff_List_Avtivity staff = staffRoute();
		Dialog dialog = routeDialog(staff, "Asha Rao", R.id.radio2);
		for (int button : new int[] { R.id.dialog_report_btnStart, R.id.dialog_report_btnEnd }) { // that day only
			dialog.findViewById(button).performClick();
			// Each date button opens a DatePickerDialog. updateDate plus its positive button sets
			// that date on the route dialog.
			android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
		}
		dialog.findViewById(R.id.btn_view_with_add).performClick();
		View_Last_Location_With_Address addresses = Robolectric.buildActivity(View_Last_Location_With_Address.class, next(staff)).setup().get();
		settle();
		// With exactly five rows, forward stays on the first page, so the label reads "0 - 5" and
		// five rows are shown.
		click(addresses, R.id.btn_forward);
		assertEquals("0 - 5", text(addresses, R.id.view_date_filter));
		assertEquals(5, shown(addresses, R.id.lv_entries));
	}

	// ---------------------------------------------------------------- helpers

	/** Admin tab, "Staff Route": the staff list, downloaded and shown by the screen's own buttons. */
	private static Staff_List_Avtivity staffRoute() {
		// Opens the staff list from the admin tab. The test expects Type 2 on its intent.
		Main_Activity main = adminTab();
		clickTile(main, R.id.gridView5, "Staff Route");
		Staff_List_Avtivity staff = follow(main, Staff_List_Avtivity.class).get();
		assertEquals(2, staff.getIntent().getIntExtra("Type", 0));
		// The sync downloads the staff into the local table before the filter's OK fills the list.
		staff.findViewById(R.id.btn_sync).performClick();
		settle();
		staff.findViewById(R.id.btn_filtter_ok).performClick();
		return staff;
	}

	/** Taps a staff member and picks the time window (radio0-2) or "activity on map" (radio3) in the dialog that opens. */
	private static Dialog routeDialog(Staff_List_Avtivity staff, String name, int choice) {
		// pick taps the row with this name, and the tap opens the route dialog read next.
		pick(staff.findViewById(R.id.lv_entries), name);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(choice)).setChecked(true);
		return dialog;
	}

	/**
	 * Returns the first marker whose title matches exactly and throws otherwise, so callers use it
	 * as an assertion that the marker exists.
	 */
	private static Marker marker(GoogleMap map, String title) {
		for (Marker m : map.getMarkers())
			if (title.equals(m.getTitle()))
				return m;
		throw new AssertionError("no marker " + title);
	}

	/**
	 * A tolerance of 1e-4 degrees is about 11 m of latitude.
	 */
	private static void assertAt(double[] expected, LatLng at) {
		assertEquals(expected[0], at.latitude, 1e-4);
		assertEquals(expected[1], at.longitude, 1e-4);
	}

	/**
	 * Counts fixes for the whole class and is never reset, so elapsed times keep growing across
	 * tests.
	 */
	private static int fixes;

	/** A GPS fix of this phone, as the location manager hands it to the app. */
	private static void fix(double lat, double lng) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		// The n-th fix is 360 s × n ahead: the first at +0 s, the second at +360 s, the third at
		// +720 s.
		here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos() + 360_000_000_000L * fixes++); // 6 minutes on: past the app's 5 minute interval
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Settle after simulating, so the app's listener has stored the fix before the caller
		// looks.
		shadowOf(manager).simulateLocation(here);
		settle();
	}

	/** The geocoder: every point lies at the one address a test names. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static, so it keeps the last test's value until another test sets it. It starts empty.
		 */
		static String address = "";

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address a = new Address(Locale.US);
			a.setAddressLine(0, address);
			return Collections.singletonList(a);
		}
	}
}
