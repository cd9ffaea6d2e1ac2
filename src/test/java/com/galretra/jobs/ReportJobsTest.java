/*
 * Drives the report screens opened from the main screen's Report tab. The report-for spinner
 * decides the extras of the started intent: DataFrom "L" for this device's data or "W" for the
 * server, plus the staff id and name. The tour, visit and sale helpers insert rows straight into
 * the local tables. Each test first checks a report built from these local rows. It then syncs to
 * upload them and opens the same report in MY_WEB mode, expecting the same counts and totals from
 * server calls. report and open chain the steps choose, clickTile, OK in the date dialog, the
 * started intent and, for open, the built screen.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Utils;
import com.galretra.Reports.Sales_Report_Activity;
import com.galretra.Reports.Tour_Report_Activity;
import com.galretra.Reports.Visit_Analysus_Report_Activity;
import com.galretra.Reports.Visit_Report_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The report-for choice, the tour and the visit reports, from this device's data and from the server. */
public class ReportJobsTest extends AppTest {

	/**
	 * Positions in the report-for spinner. report and choose take -1 to keep whatever choice is
	 * already selected.
	 */
	static final int MY_OWN = 0, PICK_STAFF = 1, MY_WEB = 2, ALL_STAFF = 3;

	@Test
	public void reportForChoiceAndStaffPicker() {
		Main_Activity main = start(Main_Activity.class);
		// Code "22" fetches the staff the picker lists later.
		sync(main, "22");
		Intent own = report(main, MY_OWN, "Visit Report");
		assertEquals("L", own.getStringExtra("DataFrom"));
		// The own report uses staff id 0 and the fixed name "My Own" in place of a real staff
		// member.
		assertEquals(0, own.getIntExtra("REPORT_STAFF_ID", -1));
		assertEquals("My Own", own.getStringExtra("REPORT_STAFF_NAME"));

		choose(main, PICK_STAFF);
		clickTile(main, R.id.gridView3, "Visit Report");
		ShadowLooper.idleMainLooper();
		// With PICK_STAFF chosen but nobody picked yet, the tile only shows this toast and reveals
		// btn_ok.
		assertEquals("Please Select Staff To View Report!", ShadowToast.getTextOfLatestToast());
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.btn_ok).getVisibility());
		main.findViewById(R.id.btn_ok).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.btn_filtter_ok).performClick();
		ListView staff = picker.findViewById(R.id.listView1);
		assertEquals(3, staff.getAdapter().getCount()); // Asha and the two she manages
		assertEquals("Ravi Kumar", ((TextView) staff.getAdapter().getView(2, null, staff).findViewById(R.id.tv_name)).getText().toString());
		// Clicking position 2 stores staff id 2 in Selected_Staff_Id and labels the main screen as
		// "id - name".
		staff.performItemClick(null, 2, 2); // ordered by name
		assertEquals(2, prefs().getInt("Selected_Staff_Id", 0));
		assertEquals("2 - Ravi Kumar", ((TextView) main.findViewById(R.id.tv_staff_Name)).getText().toString());
		// Passing -1 keeps PICK_STAFF, so the intent uses the stored staff and reads from the
		// server.
		Intent picked = report(main, -1, "Visit Report");
		assertEquals("W", picked.getStringExtra("DataFrom"));
		assertEquals(2, picked.getIntExtra("REPORT_STAFF_ID", 0));
		assertEquals("Ravi Kumar", picked.getStringExtra("REPORT_STAFF_NAME"));

		Intent web = report(main, MY_WEB, "Visit Report");
		assertEquals("W", web.getStringExtra("DataFrom"));
		// Web mode for oneself sends the user's own id, 1, the same Fk_Staff_ID the helpers write.
		assertEquals(1, web.getIntExtra("REPORT_STAFF_ID", 0));
		// A local report is run first so the next check proves DataFrom is set again and not
		// carried over.
		report(main, MY_OWN, "Visit Report");
		Intent all = report(main, ALL_STAFF, "Visit Report");
		assertEquals("W", all.getStringExtra("DataFrom")); // not the "L" of the report before
		assertEquals(0, all.getIntExtra("REPORT_STAFF_ID", -1));
		assertEquals("All Staff", all.getStringExtra("REPORT_STAFF_NAME"));
		// The default range runs from the first date of the month to today.
		assertEquals(Utils.GetFirsDateOfMonth(), all.getStringExtra("start_date"));
		assertEquals(Utils.GetCurrentDate(), all.getStringExtra("end_date"));
	}

	@Test
	public void tourReportSummaryDetailAndDistance() {
		// Meter readings of 120 and 165 give 165 - 120 = 45, shown as "45 KM" and as a distance in
		// the detail.
		tour(120, 165);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "25");
		Tour_Report_Activity local = open(main, MY_OWN, "Attendance Report", Tour_Report_Activity.class);
		ListView summary = local.findViewById(R.id.lv_tab1);
		assertEquals(1, summary.getAdapter().getCount());
		assertEquals("45 KM", text(local, R.id.tv_totalKM));
		summary.performItemClick(null, 0, 0);
		ListView detail = local.findViewById(R.id.lv_tab3);
		assertEquals(1, detail.getAdapter().getCount());
		detail.performItemClick(null, 0, 0);
		Intent view = next(local, Detail_View_Activity_New.class);
		// The locally read distance prints as 45.0. The server version below prints as 45.
		assertTrue(view.getStringArrayListExtra("jsonOBJ").contains("Distance - 45.0"));
		Activity shown = Robolectric.buildActivity(Detail_View_Activity_New.class, view).setup().get();
		assertTrue(text(shown, R.id.html_string).contains("Route name - North Zone"));

		// Code "01" uploads the tour, after which the server holds exactly one tour row.
		sync(main, "01");
		assertEquals(1, server.rows("tours").size());
		Tour_Report_Activity web = open(main, MY_WEB, "Attendance Report", Tour_Report_Activity.class);
		assertTrue(server.calls().contains("get_tour_report"));
		summary = web.findViewById(R.id.lv_tab1);
		assertEquals(1, summary.getAdapter().getCount());
		assertEquals("45 KM", text(web, R.id.tv_totalKM));
		summary.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		detail = web.findViewById(R.id.lv_tab3);
		assertEquals(1, detail.getAdapter().getCount());
		detail.performItemClick(null, 0, 0);
		// In web mode each drill-down is fetched from the server, so the summary click is idled
		// before its detail list is read.
		assertTrue(next(web, Detail_View_Activity_New.class).getStringArrayListExtra("jsonOBJ").contains("Distance - 45"));
		web.findViewById(R.id.btn_tab_2).performClick();
		// Tab 2 opens a dialog. Its done button triggers the distance request checked next.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("get_visit_detail_with_distance"));
	}

	@Test
	public void visitReportDateZoneDetailPartyAndDistance() {
		// The two visits use parties 1 and 2 and zones 1 and 2, so the zone tab lists 2 zones with
		// one visit each.
		visit(1, 1, "Demo given");
		ContentValues far = new ContentValues();
		far.put("Out_Lat", "23.03"); // ended about 1 km from where it began
		// visit returns the inserted row id, which is reused here to move the second visit's end
		// point.
		db().UpdateDataById("Entry_Master", (int) visit(2, 2, "Order taken"), far);
		Main_Activity main = start(Main_Activity.class);
		// Both codes are passed in one space-separated string.
		sync(main, "13 25");
		Visit_Report_Activity local = open(main, MY_OWN, "Visit Report", Visit_Report_Activity.class);
		ListView dates = local.findViewById(R.id.lv_tab1);
		assertEquals(1, dates.getAdapter().getCount());
		// Both visits fall on today, giving one date row with a total of 2.
		assertEquals("2", text(local, R.id.tv_txtTotal2));
		dates.performItemClick(null, 0, 0);
		ListView detail = local.findViewById(R.id.lv_tab4);
		assertEquals(2, detail.getAdapter().getCount());
		detail.performItemClick(null, 0, 0);
		assertTrue(next(local, Detail_View_Activity_New.class).getStringArrayListExtra("jsonOBJ").contains("Sunrise Traders"));
		local.findViewById(R.id.btn_tab_2).performClick();
		ListView zones = local.findViewById(R.id.lv_tab2);
		assertEquals(2, zones.getAdapter().getCount());
		zones.performItemClick(null, 1, 1);
		assertEquals("South Zone", text(local, R.id.tv_zone_title));
		assertEquals(1, detail.getAdapter().getCount());

		// Code "03" uploads both visits to the server.
		sync(main, "03");
		assertEquals(2, server.rows("visits").size());
		Visit_Report_Activity web = open(main, MY_WEB, "Visit Report", Visit_Report_Activity.class);
		dates = web.findViewById(R.id.lv_tab1);
		assertEquals(1, dates.getAdapter().getCount());
		assertEquals("2", text(web, R.id.tv_txtTotal2));
		dates.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		detail = web.findViewById(R.id.lv_tab4);
		assertEquals(2, detail.getAdapter().getCount());
		detail.performItemClick(null, 1, 1);
		Intent visitView = next(web, Detail_View_Activity_New.class);
		// The detail line pads its label with spaces before the dash, and the check matches that
		// spacing exactly.
		assertTrue(visitView.getStringArrayListExtra("jsonOBJ").contains("Work Done          - Order taken"));
		Robolectric.buildActivity(Detail_View_Activity_New.class, visitView).setup();
		web.findViewById(R.id.btn_tab_2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) web.findViewById(R.id.lv_tab2)).getAdapter().getCount());
		web.findViewById(R.id.btn_tab_5).performClick();
		((EditText) web.findViewById(R.id.edt_Search)).setText("Green");
		web.findViewById(R.id.btn_Ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ListView) web.findViewById(R.id.lv_tab5)).getAdapter().getCount());
		web.findViewById(R.id.btn_tab_3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		// The first visit starts and ends on the same coordinates, so only the moved second visit
		// is listed.
		assertEquals(1, ((ListView) web.findViewById(R.id.lv_tab3)).getAdapter().getCount()); // more than 500 m apart
		assertEquals("1", text(web, R.id.tv_txtTotal2)); // its one visit counted
		assertTrue(server.calls().containsAll(java.util.List.of("get_visit_date_wise_report", "get_visit_detail_report",
				"get_det_visit_by_id", "get_visit_zone_wise_report", "get_party_from_visit", "get_visit_detail_with_distance")));

		// the route-wise visit report: the parties of the route picked, with their visits of the last days
		choose(main, MY_OWN);
		// This tile starts its screen without a date dialog, so the intent is taken right after
		// the click.
		clickTile(main, R.id.gridView3, "Route Wise Visit Report");
		Visit_Analysus_Report_Activity route = Robolectric.buildActivity(Visit_Analysus_Report_Activity.class,
				next(main, Visit_Analysus_Report_Activity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		ListView routes = null;
		// The route list is found among all shown dialogs, so it is located even when it is not
		// the latest dialog.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.route_sel_list) != null)
				routes = d.findViewById(R.id.route_sel_list);
		// Item 1 of the route list is expected to be "North Zone".
		assertEquals("North Zone", routes.getAdapter().getItem(1));
		routes.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ListView) route.findViewById(R.id.lv_visit_analysis_report)).getAdapter().getCount());
		assertEquals("1\n Visit", text(route, R.id.txt_visit_cnt));
		choose(main, MY_WEB);
		clickTile(main, R.id.gridView3, "Route Wise Visit Report");
		Visit_Analysus_Report_Activity routeWeb = Robolectric.buildActivity(Visit_Analysus_Report_Activity.class,
				next(main, Visit_Analysus_Report_Activity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("get_visit_analysis"));
		assertEquals(1, ((ListView) routeWeb.findViewById(R.id.lv_visit_analysis_report)).getAdapter().getCount());
		assertEquals("1\n Visit", text(routeWeb, R.id.txt_visit_cnt));
	}

	@Test
	public void salesReportCommissionDateTypeAndDetail() {
		// The totals come out as 1000 + 400 = 1400, and the commission as 5% of 1000 + 10% of 400
		// = 50 + 40 = 90. Types 171 and 181 give two type rows.
		sale(1, 171, 1000, 5, "09:00:00 AM");
		sale(2, 181, 400, 10, "11:30:00 AM");
		Main_Activity main = start(Main_Activity.class);
		// Codes "13" and "16" are synced before the local sales report is opened.
		sync(main, "13 16");
		Sales_Report_Activity local = open(main, MY_OWN, "Sales Report", Sales_Report_Activity.class);
		assertEquals(2, ((ListView) local.findViewById(R.id.lv_tab1)).getAdapter().getCount());
		// The first tab shows the amount total in tv_txtTotal1 and the commission total in
		// tv_txtTotal2.
		assertEquals("1400", text(local, R.id.tv_txtTotal1));
		assertEquals("90", text(local, R.id.tv_txtTotal2));
		local.findViewById(R.id.btn_tab_3).performClick();
		assertEquals(2, ((ListView) local.findViewById(R.id.lv_tab3)).getAdapter().getCount());
		assertEquals("1400", text(local, R.id.tv_txtTotal2));
		local.findViewById(R.id.btn_tab_2).performClick();
		ListView dates = local.findViewById(R.id.lv_tab2);
		assertEquals(1, dates.getAdapter().getCount()); // one row a day
		assertEquals("1400", text(local, R.id.tv_txtTotal2));
		dates.performItemClick(null, 0, 0);
		assertEquals(2, ((ListView) local.findViewById(R.id.lv_tab4)).getAdapter().getCount());
		assertEquals("1400", text(local, R.id.tv_txtTotal1));

		// Code "08" uploads both sales.
		sync(main, "08");
		assertEquals(2, server.rows("sales").size());
		Sales_Report_Activity web = open(main, MY_WEB, "Sales Report", Sales_Report_Activity.class);
		assertEquals(2, ((ListView) web.findViewById(R.id.lv_tab1)).getAdapter().getCount());
		assertEquals("90", text(web, R.id.tv_txtTotal2));
		web.findViewById(R.id.btn_tab_3).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) web.findViewById(R.id.lv_tab3)).getAdapter().getCount());
		web.findViewById(R.id.btn_tab_2).performClick();
		ShadowLooper.idleMainLooper();
		dates = web.findViewById(R.id.lv_tab2);
		assertEquals(1, dates.getAdapter().getCount());
		assertEquals("1400", text(web, R.id.tv_txtTotal2));
		dates.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) web.findViewById(R.id.lv_tab4)).getAdapter().getCount());
		assertEquals("1400", text(web, R.id.tv_txtTotal1));
	}

	@Test
	public void reportRules_demoModeNoDataNoZoneAndNoNetwork() {
		// isRegistered 0 puts the app in demo mode. Reports are then blocked by a "Demo Mode"
		// alert and no screen starts.
		prefs().edit().putInt("isRegistered", 0).apply();
		Main_Activity demo = start(Main_Activity.class);
		choose(demo, MY_OWN);
		clickTile(demo, R.id.gridView3, "Order Report");
		ShadowLooper.idleMainLooper();
		assertEquals("Demo Mode", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(null, shadowOf(demo).getNextStartedActivity());
		// Registration is restored so the rest of the test runs in normal mode.
		prefs().edit().putInt("isRegistered", 1).apply();

		Main_Activity main = start(Main_Activity.class);
		Tour_Report_Activity none = open(main, MY_OWN, "Attendance Report", Tour_Report_Activity.class);
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_tab1)).getAdapter().getCount());
		// With no tour rows, the summary list is empty and the not-found text is shown.
		assertEquals("No entries found", text(none, R.id.tv_tab1_not_found));

		// Party 0 and zone 0 leave the visit without a zone, so the zone row click only toasts.
		visit(0, 0, "Walk-in"); // no party, no zone
		Visit_Report_Activity visits = open(main, MY_OWN, "Visit Report", Visit_Report_Activity.class);
		visits.findViewById(R.id.btn_tab_2).performClick();
		((ListView) visits.findViewById(R.id.lv_tab2)).performItemClick(null, 0, 0);
		assertEquals("No Zone found in this Item!", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the web report show "Network Error". The unchanged call
		// count proves no request reached the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		int calls = server.calls().size();
		open(main, MY_WEB, "Attendance Report", Tour_Report_Activity.class);
		assertEquals("Network Error", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(calls, server.calls().size());
	}

	// ---------------------------------------------------------------- helpers

	static String now() {
		// The time format here matches how the app stamps start, end, in and out times.
		return Utils.GetCurrentDateTimeInEncientFormate();
	}

	/** A working day of today, started and ended, as Start_End_Tour_Activity saves it. */
	static long tour(int startMeter, int endMeter) {
		// Every field is filled so the row reads like one saved by the app, with start and end a
		// short way apart.
		ContentValues cv = new ContentValues();
		cv.put("Fk_Staff_ID", 1);
		cv.put("Start_date_time", now());
		cv.put("End_date_time", now());
		cv.put("Start_Detail", "Office");
		cv.put("End_Detail", "Home");
		cv.put("Start_Extra", "");
		cv.put("End_Extra", "");
		cv.put("Start_Lat", "23.02");
		cv.put("Start_Log", "72.57");
		cv.put("End_Lat", "23.03");
		cv.put("End_Log", "72.58");
		cv.put("start_meter", startMeter);
		cv.put("end_meter", endMeter);
		cv.put("da_type", 41);
		cv.put("route_id", 1);
		cv.put("workingType", 1);
		cv.put("workingDay", 1);
		// InsertDataTable returns the new row id as a long.
		return db().InsertDataTable("Tour_Master", cv);
	}

	/** A visit of today at a party, ended, as View_Entries_Activity saves it. */
	static long visit(int party, int zone, String workDone) {
		// In and out times are both now, so the visit counts as today's and as ended.
		ContentValues cv = new ContentValues();
		cv.put("Entry_Type", 191);
		cv.put("Fk_Staff_ID", 1);
		cv.put("In_date_time", now());
		cv.put("Out_date_time", now());
		cv.put("Fk_Party_ID", party);
		cv.put("Party_Name", "");
		cv.put("Zone_Id", zone);
		cv.put("Phone_No", "");
		cv.put("Service_To_Person", "Owner");
		cv.put("Status", 81);
		cv.put("Work_Done", workDone);
		cv.put("What_Next", "Call again");
		cv.put("Wd_TypeID", 91);
		cv.put("In_Lat", "23.02");
		cv.put("In_Long", "72.57");
		cv.put("Out_Lat", "23.02");
		cv.put("Out_Long", "72.57");
		cv.put("Photo", "");
		return db().InsertDataTable("Entry_Master", cv);
	}

	/** A sale of today at the time given (now when none) to a party, as Add_My_Sales saves it. */
	static long sale(int party, int type, int amount, int commission, String... time) {
		ContentValues cv = new ContentValues();
		// With no time given, now() is used. Otherwise the date is today's US date, a space and
		// the time, for example "09:00:00 AM".
		cv.put("Date", time.length == 0 ? now() : Utils.GetUSDateFormat(Utils.GetCurrentDate()) + " " + time[0]);
		cv.put("Sales_Type", type);
		cv.put("Amt", amount);
		cv.put("Comsn_Per", commission);
		cv.put("Details", "");
		cv.put("Party_Name", "");
		cv.put("Phone_No", "");
		cv.put("Zone_ID", 1);
		cv.put("Fk_Party_ID", party);
		cv.put("Extra", "");
		cv.put("Lat", "G23.02");
		cv.put("Long", "72.57");
		cv.put("Address", "");
		return db().InsertDataTable("My_Sales", cv);
	}

	static void choose(Main_Activity main, int reportFor) {
		// btn_report opens the Report tab and resets nothing else.
		main.findViewById(R.id.btn_report).performClick();
		ShadowLooper.idleMainLooper();
		// A negative choice leaves the spinner unchanged. After a selection, the idle lets the
		// spinner's listener run.
		if (reportFor >= 0) {
			((Spinner) main.findViewById(R.id.spinner1)).setSelection(reportFor);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the Report tab, takes the report-for choice, taps the tile and presses OK in the date dialog: the intent it starts. */
	static Intent report(Main_Activity main, int reportFor, String tile) {
		choose(main, reportFor);
		clickTile(main, R.id.gridView3, tile);
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(main).getNextStartedActivity();
		// A null intent here means the tile was blocked, for example by a toast or alert.
		assertNotNull(next);
		return next;
	}

	static <T extends Activity> T open(Main_Activity main, int reportFor, String tile, Class<T> screen) {
		Intent next = report(main, reportFor, tile);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup takes the screen through create, start and resume, and the idle lets its first
		// data load finish.
		T shown = Robolectric.buildActivity(screen, next).setup().get();
		ShadowLooper.idleMainLooper();
		return shown;
	}
}
