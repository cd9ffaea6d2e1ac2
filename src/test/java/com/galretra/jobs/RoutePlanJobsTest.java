/*
 * Covers future tour plans and the route-wise visit list, using the FieldJobsBase helpers to drive
 * screens, settle posted work and read the stub server. Plans are saved into the local Route_Plan
 * table from the date-wise or party-wise form, listed day by day in View_Route, and sent by its
 * sync button to the server's route_plans rows. Rows that fromPhone places on the server come back
 * down on sync and replace the local copy instead of being duplicated or sent back. The rules test
 * checks the refusals, and the last test works the per-party context actions and reordering
 * against the server's parties rows. downloadMasters runs first wherever parties or routes must
 * exist.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretra.Apply_For_Future_RoutePlan_Activity;
import com.galretra.Apply_For_Future_RoutePlan_PartyWise_Activity;
import com.galretra.Main_Activity;
import com.galretra.Order_Taking_Activity;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.Start_End_Entry_Activity;
import com.galretra.View_Route;
import com.galretra.Common.Utils;
import com.galretra.Reports.Visit_Analysus_Report_Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Future tour plans and the route-wise visit list, from their tiles to the stub server. */
public class RoutePlanJobsTest extends FieldJobsBase {

	/**
	 * Every local plan row as a string map, read fresh on each call.
	 */
	private static List<Map<String, String>> plans() {
		return Utils.getArrayListFromCursor(db().getAllRoutePlanDetails());
	}

	/** Picks a date days ahead in the date picker the date button opens. */
	private static String pickDate(Button dateButton, int daysAhead) {
		// The button opens a DatePickerDialog. The date is set on it directly and the positive
		// button confirms it.
		dateButton.performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysAhead);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Returns the date in the same format the button then shows, so callers can compare the
		// two.
		return Utils.CommanDateFormat(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private static ActivityController<View_Route> openPlans() {
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Future Tour Plan");
		// The tile starts View_Route; setup runs its first load.
		return Robolectric.buildActivity(View_Route.class, next(main)).setup();
	}

	/** Opens the party-wise plan from the plan list and ticks the first parties in Select_Party_Activity. */
	private static Apply_For_Future_RoutePlan_PartyWise_Activity partyWisePlan(ActivityController<View_Route> route, int parties) {
		// Opening the party-wise form needs the Future_Tour_Party_Wise preference set before
		// View_Route is built.
		route.get().findViewById(R.id.btn_PartyWise).performClick();
		Apply_For_Future_RoutePlan_PartyWise_Activity partyWise = Robolectric.buildActivity(
				Apply_For_Future_RoutePlan_PartyWise_Activity.class, next(route.get())).setup().get();
		partyWise.findViewById(R.id.btn_select_party).performClick();
		Select_Party_Activity picker = Robolectric.buildActivity(Select_Party_Activity.class,
				shadowOf(partyWise).peekNextStartedActivityForResult().intent).setup().get();
		ListView lv = picker.findViewById(R.id.lv_party_list);
		for (int i = 0; i < parties; i++)
			((CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.chkPartyWise)).setChecked(true);
		picker.findViewById(R.id.btn_Done).performClick();
		// Hands the picker's result back to the form, as returning from the picker would.
		returnResult(partyWise, picker);
		return partyWise;
	}

	// ---------------------------------------------------------------- future tour plans

	@Test
	public void planDateWiseAndPartyWiseAndSync() {
		downloadMasters();
		ActivityController<View_Route> route = openPlans();
		route.get().findViewById(R.id.btn_Add).performClick();
		Apply_For_Future_RoutePlan_Activity apply = Robolectric.buildActivity(Apply_For_Future_RoutePlan_Activity.class,
				next(route.get())).setup().get();
		// A plan two days ahead, so the list's next-date step in this test shows only the
		// party-wise plans.
		String date = pickDate(apply.findViewById(R.id.edt_date), 2);
		assertEquals(date, ((Button) apply.findViewById(R.id.edt_date)).getText().toString());
		((EditText) apply.findViewById(R.id.edt_city)).setText("Surat");
		((EditText) apply.findViewById(R.id.edt_area)).setText("Ring Road");
		((EditText) apply.findViewById(R.id.edt_party_name)).setText("Sunrise Traders");
		apply.findViewById(R.id.btn_save).performClick();
		// A valid save finishes the form.
		assertTrue(apply.isFinishing());
		// View_Route reloads its list on resume, which is when the new plan appears.
		route.pause().resume();
		assertEquals(1, ((ListView) route.get().findViewById(R.id.lv_entries)).getAdapter().getCount());

		prefs().edit().putInt("Future_Tour_Party_Wise", 1).apply();
		route = Robolectric.buildActivity(View_Route.class).setup();
		Apply_For_Future_RoutePlan_PartyWise_Activity partyWise = partyWisePlan(route, 2);
		pickDate(partyWise.findViewById(R.id.edt_date), 1);
		partyWise.findViewById(R.id.btn_save).performClick();
		// Two ticked parties save one plan each, so with the date-wise plan there are three.
		assertEquals(3, plans().size());

		route.pause().resume();
		// The next-date button moves the list to tomorrow, where the two party-wise plans are.
		route.get().findViewById(R.id.btn_next_date).performClick();
		assertEquals(2, ((ListView) route.get().findViewById(R.id.lv_entries)).getAdapter().getCount());

		route.get().findViewById(R.id.btn_sync).performClick();
		settle();
		List<Map<String, Object>> sent = newRows("route_plans");
		assertEquals(3, sent.size());
		// Rows arrive on the server in save order: the date-wise plan first, then the party-wise
		// ones with their party.
		assertEquals("Surat", sent.get(0).get("City"));
		assertEquals("City Hardware", sent.get(1).get("Party_List"));
		// The server keeps party_id as a Long.
		assertEquals(3L, sent.get(1).get("party_id"));
		// After a successful upload each local plan is marked with Sync "1".
		for (Map<String, String> plan : plans())
			assertEquals("1", plan.get("Sync"));
	}

	// ---------------------------------------------------------------- the plan sent from the office

	@Test
	public void seeTheFuturePlanSentFromTheOffice() throws Exception {
		// fromPhone places a row on the stub server through the named call, as another device
		// would, so that this device's sync downloads it.
		fromPhone("insert_pending_route_plan", "[{\"ID\":0,\"Staff_ID\":1,\"date_time\":\"2026/12/30 12:00:00 AM\","
				+ "\"City\":\"Vadodara\",\"Area\":\"Alkapuri\",\"Party_List\":\"Green Leaf Stores\",\"isApproved\":1,"
				+ "\"Approved_By\":2,\"Approved_Comment\":\"Planned by office\",\"route_id\":2,\"party_id\":2,\"srno\":1,"
				+ "\"Entry_Date_Time\":\"2026/12/14 10:00:00 AM\",\"db_name\":\"sample_company\"}]");
		ActivityController<View_Route> route = openPlans();
		route.get().findViewById(R.id.btn_sync).performClick();
		settle();
		Map<String, String> plan = null;
		for (Map<String, String> p : plans())
			if ("Vadodara".equals(p.get("City")))
				plan = p;
		// The stored plan date keeps only the date part of the server's date_time.
		assertEquals("2026/12/30", plan.get("date_time"));
		assertEquals("Planned by office", plan.get("Approved_Comment"));
		assertEquals("1", plan.get("isApproved"));
		ListView lv = route.get().findViewById(R.id.lv_entries);
		assertEquals(plans().size(), lv.getAdapter().getCount());

		// The server id of the first route plan is used to approve that plan.
		long id = (Long) newRows("route_plans").get(0).get("ID");
		fromPhone("approve_route_plan", "[{\"ID\":" + id + ",\"isApproved\":1,\"Approved_By\":2,"
				+ "\"Approved_Comment\":\"Meet the owner\",\"db_name\":\"sample_company\"}]");
		route.get().findViewById(R.id.btn_sync).performClick();
		settle();
		plan = null;
		for (Map<String, String> p : plans())
			if ("Vadodara".equals(p.get("City"))) {
				// A second download of the same server plan must replace the local row, leaving
				// one match.
				assertEquals("the changed plan replaces the one kept", null, plan);
				plan = p;
			}
		assertEquals("Meet the owner", plan.get("Approved_Comment"));

		// a plan still waiting for approval comes down too, and is not sent back as a new one
		fromPhone("insert_pending_route_plan", "[{\"ID\":0,\"Staff_ID\":1,\"date_time\":\"2026/12/31 12:00:00 AM\","
				+ "\"City\":\"Anand\",\"Area\":\"Station Road\",\"Party_List\":\"Green Leaf Stores\",\"isApproved\":0,"
				+ "\"Approved_By\":0,\"Approved_Comment\":\"\",\"route_id\":2,\"party_id\":2,\"srno\":1,"
				+ "\"Entry_Date_Time\":\"2026/12/14 10:00:00 AM\",\"db_name\":\"sample_company\"}]");
		// Two syncs in a row must not upload the downloaded plan that is still waiting for
		// approval, so the server count stays at kept.
		int kept = server.rows("route_plans").size();
		route.get().findViewById(R.id.btn_sync).performClick();
		settle();
		route.get().findViewById(R.id.btn_sync).performClick();
		settle();
		assertEquals(kept, server.rows("route_plans").size());
	}

	/** An empty date, a second plan for a date, a planned party skipped, what a synced plan refuses. */
	@Test
	public void routePlanRules() {
		Apply_For_Future_RoutePlan_Activity apply = start(Apply_For_Future_RoutePlan_Activity.class);
		// Saving with no date is refused with a toast and stores nothing.
		apply.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Select Route Date!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, plans().size());
		pickDate(apply.findViewById(R.id.edt_date), 3);
		apply.findViewById(R.id.btn_save).performClick();
		assertEquals(1, plans().size());
		// A fresh form is needed because the first one finished on save. The same date three days
		// ahead is then refused.
		apply = start(Apply_For_Future_RoutePlan_Activity.class);
		pickDate(apply.findViewById(R.id.edt_date), 3);
		apply.findViewById(R.id.btn_save).performClick();
		assertEquals("Route Plan already applied for this date!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, plans().size());

		ContentValues cv = new ContentValues();
		cv.put("date_time", "2026/12/31");
		cv.put("City", "Rajkot");
		cv.put("Sync", 1);
		// A plan already marked as synced, placed behind the unsynced one in the list.
		db().InsertData("Route_Plan", cv);
		View_Route route = start(View_Route.class);
		// Deleting the synced plan at position 1 is refused with an alert.
		route.onContextItemSelected(contextItem(View_Route.DELETE_VISIT, 1));
		settle();
		assertEquals(route.getString(R.string.record_not_deletable), alertMessage());
		route.onContextItemSelected(contextItem(View_Route.DELETE_VISIT, 0));
		settle();
		// Deleting the unsynced plan needs the confirmation, and leaves only the synced plan.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Rajkot", only(plans()).get("City"));
	}

	/** A party-wise plan without a date is refused, as the date-wise one is. */
	@Test
	public void partyWisePlanNeedsADate() {
		downloadMasters();
		prefs().edit().putInt("Future_Tour_Party_Wise", 1).apply();
		ActivityController<View_Route> route = openPlans();
		Apply_For_Future_RoutePlan_PartyWise_Activity partyWise = partyWisePlan(route, 1);
		// The parties are ticked but no date is picked, so nothing is saved.
		partyWise.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Select Route Date!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, plans().size());
	}

	// ---------------------------------------------------------------- route-wise visits

	@Test
	public void routeWiseVisitsChangeRouteAndReorder() {
		downloadMasters();
		// A visit with only a party and a time, enough for the route-wise count.
		ContentValues visit = new ContentValues();
		visit.put("Fk_Party_ID", 1);
		visit.put("Party_Name", "Sunrise Traders");
		// today as SQLite's date('now') counts it (UTC), which the visit counts compare with
		SimpleDateFormat utc = new SimpleDateFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Formatting in UTC keeps the visit on the same day as that count even when local time and
		// UTC fall on different dates.
		visit.put("In_date_time", utc.format(new Date()));
		db().InsertDataTable("Entry_Master", visit);
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Route Wise Visit");
		Visit_Analysus_Report_Activity report = Robolectric.buildActivity(Visit_Analysus_Report_Activity.class, next(main))
				.setup().get();
		ListView routeList = null;
		// The route chooser is found by its list view among all shown dialogs.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.route_sel_list) != null)
				routeList = d.findViewById(R.id.route_sel_list);
		assertEquals("North Zone", routeList.getAdapter().getItem(1));
		routeList.performItemClick(null, 1, 1);
		settle();
		ListView parties = report.findViewById(R.id.lv_visit_analysis_report);
		assertEquals(1, parties.getAdapter().getCount());
		assertEquals("1\n Visit", ((TextView) report.findViewById(R.id.txt_visit_cnt)).getText().toString());

		// INSERT_VISIT on the first party opens the visit form with that party's name filled in.
		report.onContextItemSelected(contextItem(Visit_Analysus_Report_Activity.INSERT_VISIT, 0));
		Intent started = next(report);
		assertEquals(Start_End_Entry_Activity.class.getName(), started.getComponent().getClassName());
		Start_End_Entry_Activity entry = Robolectric.buildActivity(Start_End_Entry_Activity.class, started).setup().get();
		assertEquals("Sunrise Traders", ((EditText) entry.findViewById(R.id.edt_party_name)).getText().toString());
		report.onContextItemSelected(contextItem(Visit_Analysus_Report_Activity.INSERT_ORDER, 0));
		assertEquals(Order_Taking_Activity.class.getName(), next(report).getComponent().getClassName());
		// INSERT_ORDER opens the order form and remembers the party in LAST_SELECTED_PARTY_ID.
		assertEquals(1, prefs().getInt("LAST_SELECTED_PARTY_ID", 0));

		report.findViewById(R.id.iv_more).performClick();
		PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
		// The reorder menu item is fired through the popup's listener, which turns the rows into
		// editable serial numbers.
		shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.menu_reorder_party));
		ListAdapter rows = parties.getAdapter();
		((EditText) rows.getView(0, null, parties).findViewById(R.id.etSrNo)).setText("7");
		// The edit button sends the new serial numbers to the server's parties rows.
		report.findViewById(R.id.btn_edit).performClick();
		settle();
		assertEquals(7L, Long.parseLong(String.valueOf(serverRow("parties", 1).get("Sr_No"))));

		report.onContextItemSelected(contextItem(Visit_Analysus_Report_Activity.CHANGE_ROUTE, 0));
		Dialog change = ShadowDialog.getLatestDialog();
		// Offering all routes fills the zone spinner, and position 2 becomes the party's new
		// Zone_Id.
		change.findViewById(R.id.btn_all_route).performClick();
		Spinner zones = change.findViewById(R.id.sp_zone);
		zones.setSelection(2);
		change.findViewById(R.id.dialog_report_btnOk).performClick();
		settle();
		assertEquals("2", String.valueOf(serverRow("parties", 1).get("Zone_Id")));
		// The party moves to another route, so it leaves this route's list.
		assertEquals(0, parties.getAdapter().getCount());
		assertTrue(newCalls().contains("update_party_route"));
	}
}
