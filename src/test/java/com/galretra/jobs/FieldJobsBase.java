/*
 * Helpers shared by the field tests, which measure each test against a baseline of the server's
 * state. Before each test, serverSeen records each listed table's row count and the number of
 * service calls. newRows and newCalls then return only the tail added since that baseline, as
 * subList views. online caches the first active NetworkInfo it sees, so switching the network off
 * can later be undone. downloadMasters and returnResult chain app code with settle so that posted
 * work has run before a test continues.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.Common.Sync_Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the attendance, visit, route plan and party tests share. Not a test itself. */
abstract class FieldJobsBase extends AppTest {

	/** What the stub server kept before this test. */
	@Before
	public void serverSeen() {
		// network is static, so it is cleared here. The next online call then captures this test's
		// active network instead of one kept from an earlier test.
		network = null;
		for (String table : TABLES)
			seen.put(table, server.rows(table).size());
		callsSeen = server.calls().size();
	}

	private static final String[] TABLES = { "tours", "visits", "problems", "route_plans", "parties", "change_requests" };
	private static final Map<String, Integer> seen = new HashMap<String, Integer>();
	private static int callsSeen;

	/** The rows the stub server kept during this test (it runs for the whole class). */
	static List<Map<String, Object>> newRows(String table) {
		List<Map<String, Object>> all = server.rows(table);
		// The view starts at the baseline count. Only the six tables in TABLES have a baseline;
		// any other name makes seen.get return null, which fails on unboxing.
		return all.subList(seen.get(table), all.size());
	}

	/** The services called during this test. */
	static List<String> newCalls() {
		List<String> all = server.calls();
		return all.subList(callsSeen, all.size());
	}

	/** Runs what the screens and finished AsyncTasks posted to the main thread, and the next frames (layout). */
	static void settle() {
		// Unlike a plain idle, this also advances the clock by 100 ms, so delayed posts due within
		// that time run too.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The phone's network on (as Robolectric starts) or off. */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Capture happens on the first call, even online(false), so online(true) restores the same
		// NetworkInfo afterwards.
		if (network == null)
			network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	private static NetworkInfo network;

	/** A GPS fix of now, as the phone would have it. */
	static void gpsFix() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(23.02);
		l.setLongitude(72.57);
		l.setTime(System.currentTimeMillis());
		// Only the last known fix is set, with no live update. Code that reads
		// getLastKnownLocation sees it.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The company's zones, help lists and parties, downloaded by the app's own sync (Sync 25, 16, 13). */
	static Main_Activity downloadMasters() {
		Main_Activity main = start(Main_Activity.class);
		for (String code : new String[] { "25", "16", "13" })
			new Sync_Data(main, code, null).execute();
		settle();
		return main;
	}

	/** A picker screen's result handed back to the screen that asked for it. */
	static void returnResult(Activity caller, Activity picker) {
		settle();
		// The caller must have started the picker for a result. Its intent is matched so the
		// picker's code and data reach the caller's onActivityResult.
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	static <T> T only(List<T> rows) {
		assertEquals(1, rows.size());
		return rows.get(0);
	}
}
