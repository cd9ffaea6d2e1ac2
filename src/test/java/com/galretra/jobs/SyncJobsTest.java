/*
 * Drives the Sync All and Sync Data screens through their buttons as a user would, then checks the
 * calls the test server logged, rows in the local tables, preferences and the text shown. Screens
 * are reached from the main menu tile, not started directly, so every test also covers the intent
 * that opens them. Server rows are planted with fromPhone and local rows through
 * MainMenuJobsTest.db() before the screen opens. Tests that count server calls take the call log's
 * size first and look only at what came after, so calls made while the screen opened don't count.
 * The boot and alarm tests read and fire alarms through Robolectric's shadow AlarmManager.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import com.galretra.AppTest;
import com.galretra.Common_View;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Sync_Activity;
import com.galretra.Sync_All_Activity;
import com.galretra.Common.ServiceStarter;
import com.galretra.Common.Utils;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sync All, Sync Data's buttons, the profile refresh, the alarm and boot parts. */
public class SyncJobsTest extends AppTest {

	/** Sync All, opened from its tile as the user does. */
	static Sync_All_Activity openSyncAll() {
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Sync All");
		// Idling the main looper lets work posted by the tile click run before the started intent
		// is read.
		ShadowLooper.idleMainLooper();
		// The intent the main screen started is replayed into a new activity controller, so
		// Sync_All_Activity gets the same extras as on a device; setup() takes it through create,
		// start and resume.
		return Robolectric.buildActivity(Sync_All_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static Sync_Activity openSyncData() {
		// Sync Data is only reachable through Sync All's button3, so this depends on openSyncAll
		// and on that button starting Sync_Activity.
		Sync_All_Activity all = openSyncAll();
		click(all, R.id.button3);
		return Robolectric.buildActivity(Sync_Activity.class, shadowOf(all).getNextStartedActivity()).setup().get();
	}

	/**
	 * Returns the log entries from index from to the end; with 5 calls before an action and 2 made
	 * by it, callsSince(5) holds just those 2.
	 */
	static List<String> callsSince(int from) {
		List<String> calls = server.calls();
		return calls.subList(from, calls.size());
	}

	/**
	 * Inserts one unsynced expense (Sync 0) for staff 1, dated now, and returns the id
	 * InsertDataTable gives, which the upload test later matches against Pk_PID.
	 */
	static long expense(int amount) {
		ContentValues cv = new ContentValues();
		cv.put("Fk_Staff_ID", 1);
		cv.put("Fk_Expense_ID", 21);
		cv.put("Expense_Amt", amount);
		cv.put("Detail", "Bus fare");
		cv.put("Exp_Date", Utils.GetCurrentDateTimeInEncientFormate());
		cv.put("Sync", 0);
		return MainMenuJobsTest.db().InsertDataTable("Expense_Master", cv);
	}

	@Test
	public void downloadAllShowsTheCountsAndTheyOpenTheirLists() throws Exception {
		// One news item for the sample company is posted through fromPhone, so the download has
		// exactly one row to bring back, which gives the count 1 checked below.
		JSONObject news = new JSONObject().put("db_name", "sample_company").put("Date", "2026/12/01 10:00:00 AM")
				.put("Title", "New price list").put("Details", "From Monday").put("Title_BG_Color", "#FFFFFF").put("Extra", "")
				.put("Entry_By", 2);
		fromPhone("insert_company_news", new JSONArray().put(news));
		Sync_All_Activity sync = openSyncAll();

		click(sync, R.id.button1);
		assertTrue(server.calls().contains("get_company_news"));
		assertEquals("Com. News Downloaded", text(sync, R.id.textView3));
		assertEquals("1", text(sync, R.id.textView33));
		assertEquals(1, MainMenuJobsTest.count("Com_News", "Title = 'New price list'"));

		// Tapping the news row opens the shared list screen Common_View, which is told the table
		// to show through the Com_table_name extra.
		click(sync, R.id.ll3);
		Intent list = shadowOf(sync).getNextStartedActivity();
		assertEquals(Common_View.class.getName(), list.getComponent().getClassName());
		assertEquals("Com_News", list.getStringExtra("Com_table_name"));
	}

	@Test
	public void uploadAllUpdateAndRecentDownloads() throws Exception {
		long id = expense(140);
		// The collection is sent to the server first so it has a uniq_id; the local row stores
		// that as Ser_Id with Col_Rec_Syn 1, giving button4 a server record to update with the
		// hand-over and bank.
		JSONObject sent = new JSONObject(fromPhone("insert_collection", new JSONArray().put(
				new JSONObject().put("db_name", "sample_company").put("Staff_ID", 1).put("Party_ID", 1).put("Rec_Amt", 900))));
		ContentValues collection = new ContentValues();
		collection.put("Party_ID", 1);
		collection.put("Rec_Amt", 900);
		collection.put("Ser_Id", sent.getLong("uniq_id"));
		collection.put("Col_Rec_Syn", 1);
		collection.put("Pay_Hand_Over", 1);
		collection.put("Depo_Bank", "State Bank");
		MainMenuJobsTest.db().InsertData("Rec_Payment_Master", collection);
		Sync_All_Activity sync = openSyncAll();

		click(sync, R.id.button2);
		// The amount is matched by prefix, so the check still passes if the server returns it as
		// 140.0.
		assertTrue(server.rows("expenses").stream().anyMatch(r -> r.get("Expense_Amt").toString().startsWith("140")));
		assertEquals(1, MainMenuJobsTest.count("Expense_Master", "Sync = 1 and Pk_PID = " + id));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Exp. -1 New Uploaded"));

		click(sync, R.id.button4);
		assertTrue(server.rows("collections").stream().anyMatch(r -> "State Bank".equals(r.get("Depo_Bank"))));
		assertEquals(1, MainMenuJobsTest.count("Rec_Payment_Master", "Col_Paid_Syn = 1"));

		// The counts below are what the test server holds for parties, zones and designations.
		click(sync, R.id.button5);
		assertEquals(3, MainMenuJobsTest.count("Party_Master", "1=1"));
		assertEquals(3, MainMenuJobsTest.count("Zone_Master", "1=1"));
		assertEquals(2, MainMenuJobsTest.count("Designation_Master", "1=1"));
	}

	@Test
	public void syncEverythingRunsOnlyAfterConfirmation() {
		expense(75);
		Sync_All_Activity sync = openSyncAll();
		int before = server.calls().size();
		click(sync, R.id.btn_SyncAll);
		assertTrue(alertMessage().contains("Do you want to Sync All?"));
		// While the dialog waits, nothing has been sent.
		assertTrue(callsSince(before).isEmpty());
		// Pressing Yes and idling the looper runs the whole sync; both an upload and the downloads
		// must appear, and the expense made above must end up synced.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		List<String> calls = callsSince(before);
		assertTrue(calls.toString(), calls.containsAll(List.of("insert_expense", "get_company_news", "get_party", "get_holiday")));
		assertEquals(0, MainMenuJobsTest.count("Expense_Master", "Sync = 0"));
	}

	@Test
	public void syncDataButtonDownloadsOneDataSet() {
		Sync_Activity sync = openSyncData();
		int before = server.calls().size();
		click(sync, R.id.btn_dwnld_parties);
		// Exactly one call shows that this button fetches parties and nothing else.
		assertEquals(List.of("get_party"), callsSince(before));
		assertEquals(3, MainMenuJobsTest.count("Party_Master", "1=1"));
		// The toast is compared whole, trailing comma and newline included.
		assertEquals("Party -3 New Downloaded,\n", ShadowToast.getTextOfLatestToast());
		click(sync, R.id.btn_dwnld_new_desig);
		assertEquals(2, MainMenuJobsTest.count("Designation_Master", "1=1"));
	}

	/** A party download that cannot reach the server keeps the parties already held. */
	@Test
	public void aFailedPartyDownloadKeepsThePartiesHeld() throws Exception {
		Sync_Activity sync = openSyncData();
		click(sync, R.id.btn_dwnld_parties);
		assertEquals(3, MainMenuJobsTest.count("Party_Master", "1=1"));
		// With the server stopped the second download cannot connect; finally restarts the server
		// even if the click throws, so the tests after this one still have it.
		server.stop();
		try {
			click(sync, R.id.btn_dwnld_parties);
		} finally {
			startServer();
		}
		// The count is still 3, so the held parties are not cleared before a download succeeds.
		assertEquals(3, MainMenuJobsTest.count("Party_Master", "1=1"));
	}

	@Test
	public void profileRefreshStoresTheProfileAndItemSetup() {
		Sync_All_Activity sync = openSyncAll();
		click(sync, R.id.btnSyncProfile);
		assertEquals("Profile Sync Successfully", alertMessage());
		// Profile and item-setup values land in the shared preferences read through prefs().
		assertEquals("Asha Rao", prefs().getString("Name", ""));
		assertEquals(9, prefs().getInt("Loc_From_Time", 0));
		assertEquals(1, prefs().getInt("Tour_Req", 0));
		assertEquals("Gift", prefs().getString("Gift_Label", ""));
		assertEquals(1001, prefs().getInt("Fk_Reg_ID", 0));
	}

	@Test
	public void profileRefreshOfAnUnknownStaffIsAServerError() {
		// Staff 99 has no profile on the test server, so the refresh gets an error reply.
		prefs().edit().putInt("Staff_ID", 99).commit();
		Sync_All_Activity sync = openSyncAll();
		click(sync, R.id.btnSyncProfile);
		assertEquals("Server Error", alertMessage());
		// Gift_Label stays empty, so a failed refresh writes no item setup.
		assertEquals("", prefs().getString("Gift_Label", ""));
	}

	@Test
	public void withoutNetworkSyncAllSendsNothing() {
		Sync_All_Activity sync = openSyncAll();
		// The network is removed after setup, so opening the screen is unaffected and only the
		// button press meets the missing connection.
		shadowOf((ConnectivityManager) sync.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int before = server.calls().size();
		click(sync, R.id.button1);
		assertEquals(sync.getString(R.string.network_error), alertMessage());
		assertTrue(callsSince(before).isEmpty());
	}

	/**
	 * Shadow of the application's AlarmManager, where alarms set by the boot receiver or by the
	 * screens can be read and fired.
	 */
	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** The back office sets staff 1's location tracking hours (the sample's are 9 to 19). */
	static void trackingHours(int from, int upto) throws Exception {
		JSONObject staff = new JSONObject().put("Pk_PID", 1).put("Loc_From_Time", from).put("Loc_Upto_Time", upto);
		fromPhone("update_staff_detail", new JSONArray().put(staff));
	}

	@Test
	public void bootSetsTheAlarmWhichRecordsTheLocationAndSyncsInTheBackground() throws Exception {
		// Hours 0 to 24 let tracking run whatever the time the test runs at; finally puts the
		// sample's 9 to 19 back for later tests.
		trackingHours(0, 24);
		try {
			bootAndAlarm();
		} finally {
			trackingHours(9, 19);
		}
	}

	private void bootAndAlarm() {
		// A GPS fix is made the location the shadow LocationManager reports, so the alarm's work
		// has a position to record.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.0225);
		fix.setLongitude(72.5714);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);

		// The boot broadcast must lead to an alarm whose PendingIntent targets ServiceStarter, set
		// for a time after now.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(ServiceStarter.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

		int before = server.calls().size();
		// Stored latitudes carry a G before the number, as the pattern shows; counting before
		// firing lets the test demand exactly one new row.
		int fixes = MainMenuJobsTest.count("Location_Master", "latitude like 'G23.02%'");
		// Firing the alarm and idling the looper must store one unsynced fix, fetch the profile
		// and news, and leave an alarm scheduled.
		alarms().fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		assertEquals(fixes + 1, MainMenuJobsTest.count("Location_Master", "latitude like 'G23.02%' and Sync = 0"));
		assertTrue(callsSince(before).toString(), callsSince(before).containsAll(List.of("get_staff_profile", "get_company_news")));
		assertNotNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void unregisteredInstallSetsNoAlarmAtBoot() {
		// With isRegistered 0 the boot broadcast must schedule no alarm.
		prefs().edit().putInt("isRegistered", 0).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void switchingTheLocationServiceTypeRestartsTheAlarm() {
		Sync_All_Activity sync = openSyncAll();
		assertEquals("Location Service Type- New", text(sync, R.id.btnlocation));
		click(sync, R.id.btnlocation);
		assertEquals("Location Service Type- Old", text(sync, R.id.btnlocation));
		// The default 1 is used only when the key is absent, so reading 0 proves the switch wrote
		// the value.
		assertEquals(0, prefs().getInt("servicelocation", 1));
		assertEquals("Old Location service started", ShadowToast.getTextOfLatestToast());
		assertNotNull(alarms().peekNextScheduledAlarm());
	}
}
