/*
 * Checks the day and summary screens reached from the Report tab, reusing ReportJobsTest's
 * constants and helpers for seeding and for opening reports. One staff member's day lists local
 * visits and sales, opens a map that loads the same day from the server, and steps back a day. The
 * all-staff summary reads the server for a date and an optional department. The date-wise summary
 * and the device's own count list finish the file. Each test seeds rows first and syncs them when
 * a server-side screen has to see them.
 */
package com.galretra.jobs;

import static com.galretra.jobs.ReportJobsTest.MY_OWN;
import static com.galretra.jobs.ReportJobsTest.MY_WEB;
import static com.galretra.jobs.ReportJobsTest.choose;
import static com.galretra.jobs.ReportJobsTest.open;
import static com.galretra.jobs.ReportJobsTest.sale;
import static com.galretra.jobs.ReportJobsTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Summary_Activity;
import com.galretra.View_Entries_Activity;
import com.galretra.Common.Utils;
import com.galretra.Reports.Activity_On_Map_Report;
import com.galretra.Reports.All_In_One_Detail_Report;
import com.galretra.Reports.Datewise_Summary_Activity;
import com.galretra.Reports.My_Staff_Summary_Activity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** One staff member's day, all staff's day, the date-wise summary and this device's counts. */
public class ReportSummaryJobsTest extends AppTest {

	@Test
	public void oneStaffSummaryOfADayAndOnTheMap() {
		visit(1, 1, "Demo given");
		sale(1, 171, 500, 5);
		Main_Activity main = start(Main_Activity.class);
		// Uploads the visit and the sale so the map screen's server request has data.
		sync(main, "03 08");
		choose(main, MY_OWN);
		clickTile(main, R.id.gridView3, "One Staff Summary");
		Intent own = next(main, All_In_One_Detail_Report.class);
		assertEquals("L", own.getStringExtra("DataFrom"));
		All_In_One_Detail_Report day = Robolectric.buildActivity(All_In_One_Detail_Report.class, own).setup().get();
		ShadowLooper.idleMainLooper();
		// The day list holds one row each for the visit and the sale, and the sales total is the
		// single 500 amount.
		assertEquals(2, ((ListView) day.findViewById(R.id.lv_detail)).getAdapter().getCount());
		assertEquals("500", text(day, R.id.tv_Sales_txtTotal));
		day.findViewById(R.id.btn_ViewLocation).performClick();
		Intent map = next(day, Activity_On_Map_Report.class);
		assertEquals(1, map.getIntExtra("staffId", 0));
		assertEquals(Utils.GetUSDateFormat(Utils.GetCurrentDate()), map.getStringExtra("start_date"));
		// Records the call count so the map screen's first request can be looked up by index.
		int before = server.calls().size();
		Robolectric.buildActivity(Activity_On_Map_Report.class, map).setup();
		ShadowLooper.idleMainLooper();
		assertEquals("get_all_in_one_detail", server.calls().get(before));

		// The previous-date button reloads for yesterday. With nothing recorded then, the list is
		// empty and the empty-state view is shown.
		day.findViewById(R.id.btn_pre_date).performClick(); // yesterday: nothing
		ShadowLooper.idleMainLooper();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(Utils.CommanDateFormat(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH)),
				text(day, R.id.view_date_filter));
		assertEquals(0, ((ListView) day.findViewById(R.id.lv_detail)).getAdapter().getCount());
		assertEquals(View.VISIBLE, day.findViewById(R.id.tv_details_exp).getVisibility());
	}

	@Test
	public void allStaffSummaryOfADayByDepartment() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "29 31");
		choose(main, MY_OWN);
		clickTile(main, R.id.gridView3, "All Staff Summary");
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The all-staff dialog starts on today.
		assertEquals(Utils.GetCurrentDate(), ((TextView) dialog.findViewById(R.id.dialog_report_btnStart)).getText().toString());
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		My_Staff_Summary_Activity all = Robolectric.buildActivity(My_Staff_Summary_Activity.class,
				next(main, My_Staff_Summary_Activity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("get_summarry_all"));
		// Without a department every staff member in the fixture is listed.
		assertEquals(3, ((ListView) all.findViewById(R.id.lv_detail)).getAdapter().getCount()); // Asha and the two she manages

		clickTile(main, R.id.gridView3, "All Staff Summary");
		ShadowLooper.idleMainLooper();
		dialog = ShadowDialog.getLatestDialog();
		Spinner dept = dialog.findViewById(R.id.spinner_dept);
		// Position 2 is passed on unchanged as the Dept extra, and the list narrows to that
		// department's two staff.
		dept.setSelection(2); // .All, Management, Sales
		dialog.findViewById(R.id.dialog_report_btnOk).performClick();
		Intent sales = next(main, My_Staff_Summary_Activity.class);
		assertEquals(2, sales.getIntExtra("Dept", 0));
		My_Staff_Summary_Activity bySales = Robolectric.buildActivity(My_Staff_Summary_Activity.class, sales).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) bySales.findViewById(R.id.lv_detail)).getAdapter().getCount());
	}

	@Test
	public void datewiseSummaryAndViewSummaryOfThisDevice() {
		visit(1, 1, "Demo given");
		sale(1, 171, 700, 5);
		Main_Activity main = start(Main_Activity.class);
		// No upload is needed, since this report reads only the server.
		Datewise_Summary_Activity days = open(main, MY_WEB, "Datewise Summary", Datewise_Summary_Activity.class);
		assertTrue(server.calls().contains("get_summarry_staff"));
		// One row for each day of the current month up to today.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), ((ListView) days.findViewById(R.id.listView)).getAdapter().getCount());

		choose(main, MY_OWN);
		clickTile(main, R.id.gridView3, "View Summary");
		Summary_Activity summary = Robolectric.buildActivity(Summary_Activity.class, next(main, Summary_Activity.class)).setup().get();
		ListView counts = summary.findViewById(R.id.lv_summary);
		// The list holds twelve counts. Row 0 counts the one visit and row 10 holds the sale
		// amount of 700.
		assertEquals(12, counts.getAdapter().getCount());
		assertEquals("1", shown(counts, 0, android.R.id.text2));
		assertEquals("700", shown(counts, 10, android.R.id.text2));
		// Tapping a count opens View_Entries_Activity and sets Utils.isFromSummary to 1.
		counts.performItemClick(null, 0, 0);
		next(summary, View_Entries_Activity.class);
		assertEquals(1, Utils.isFromSummary);
		// All fixture rows are from today, so the previous month's count is 0.
		summary.findViewById(R.id.radio_prev_month).performClick();
		assertEquals("0", shown(counts, 0, android.R.id.text2));
	}
}
