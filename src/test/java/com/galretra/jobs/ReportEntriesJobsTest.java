/*
 * Checks the order, stock and material reports, the complaints and follow-ups report and the site
 * live reporting report. Each is read first from rows on this device, then from the server after a
 * sync uploads them. Entries are written straight into the device tables, and each report is
 * opened from the main screen through open with MY_OWN or MY_WEB. walk then steps through the
 * date-wise, detail, month-wise and item-wise views. Complaints are posted to the server directly,
 * and the assertions read its recorded calls and rows.
 */
package com.galretra.jobs;

import static com.galretra.jobs.ReportJobsTest.MY_OWN;
import static com.galretra.jobs.ReportJobsTest.MY_WEB;
import static com.galretra.jobs.ReportJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Common.Detail_View_Activity;
import com.galretra.Common.ImageZoomActivity;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.Common.Material_Detail_View_Activity;
import com.galretra.Common.StockDetail_View_Activity;
import com.galretra.Common.Utils;
import com.galretra.Reports.Material_Report_Activity;
import com.galretra.Reports.Order_Report_Activity;
import com.galretra.Reports.Stock_Report_Activity;
import com.galretra.Reports.View_Complain_FollowUps_Report;
import com.galretra.Reports.Work_In_Prog_Report_Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The order, stock and material reports with their detail views, the complaints and site live reporting reports, from this device's data and from the server. */
public class ReportEntriesJobsTest extends AppTest {

	/**
	 * Runs before every test, so both preference flags are 1 whatever order the tests run in.
	 */
	@Before
	public void itemsAndSiteReportsShown() {
		prefs().edit().putInt("Item_List_Req", 1).putInt("Work_Prog_req", 1).apply();
	}

	@Test
	public void orderReportDateDetailMonthItemCategoryAndShare() {
		// Two orders of one line each: 4 at 250 gives 1000 and 1 at 1800 gives 1800. The date-wise
		// totals therefore read 2.0 entries and 2800.0.
		entry("order_main", "order_type", 121, "order_sub", 1, 4, 250);
		entry("order_main", "order_type", 121, "order_sub", 2, 1, 1800);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13 16 36");
		Order_Report_Activity local = open(main, MY_OWN, "Order Report", Order_Report_Activity.class);
		walk(local, "2.0", "2800.0", Detail_View_Activity.class);
		// The category-wise list gathers both items into one row.
		local.findViewById(R.id.btn_category_wise).performClick();
		assertEquals(1, shown(local, R.id.lv_categorywise));
		local.findViewById(R.id.btn_item_wise).performClick();
		// Share starts a chooser, and the text to send is in the intent it wraps under
		// EXTRA_INTENT.
		local.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(local).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Drill  -  1.0  -  1.2"));

		// After this sync the server holds two order rows, one per entry. The web report must then
		// give the same totals as the local one.
		sync(main, "39");
		assertEquals(2, server.rows("orders").size());
		Order_Report_Activity web = open(main, MY_WEB, "Order Report", Order_Report_Activity.class);
		walk(web, "2.0", "2800.0", Detail_View_Activity.class);
		web.findViewById(R.id.btn_category_wise).performClick();
		// The web list is counted only after the main looper is idle, so its queued work has
		// finished. The local list above is checked right after the click.
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(web, R.id.lv_categorywise));
	}

	/** A phone set to German writes 2,500 for 2.5; the totals are read back all the same. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void orderAndStockReportTotalsOnAPhoneInGerman() {
		entry("order_main", "order_type", 121, "order_sub", 2, 1, 1800);
		entry("stock_main", "stock_type", 131, "stock_sub", 1, 7, 0);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13 16 36");
		Order_Report_Activity orders = open(main, MY_OWN, "Order Report", Order_Report_Activity.class);
		walk(orders, "1.0", "1800.0", Detail_View_Activity.class);
		orders.findViewById(R.id.btn_category_wise).performClick();
		assertEquals("1.0", text(orders, R.id.tv_txtTotal1));
		// Stock lines carry no amount, so walk is given null and skips the second total.
		walk(open(main, MY_OWN, "Stock Report", Stock_Report_Activity.class), "1.0", null, StockDetail_View_Activity.class);
	}

	@Test
	public void stockReportDateDetailMonthItemAndDetailView() {
		// A rate of 0 makes entry store no rate or total for this stock line.
		entry("stock_main", "stock_type", 131, "stock_sub", 1, 7, 0);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13 16 36");
		Stock_Report_Activity local = open(main, MY_OWN, "Stock Report", Stock_Report_Activity.class);
		walk(local, "1.0", null, StockDetail_View_Activity.class);
		// After this sync the server's stock table holds one row, and the web report must walk the
		// same as the local one.
		sync(main, "55");
		assertEquals(1, server.rows("stock").size());
		Stock_Report_Activity web = open(main, MY_WEB, "Stock Report", Stock_Report_Activity.class);
		walk(web, "1.0", null, StockDetail_View_Activity.class);
	}

	@Test
	public void materialReportDateDetailMonthItemAndDetailView() {
		// Material entries keep their type under entry_type: quantity 3 of item 2, with no rate.
		entry("mat_man_main", "entry_type", 141, "mat_man_sub", 2, 3, 0);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13 16 36");
		Material_Report_Activity local = open(main, MY_OWN, "Material Report", Material_Report_Activity.class);
		walk(local, "1.0", null, Material_Detail_View_Activity.class);
		sync(main, "59");
		assertEquals(1, server.rows("material").size());
		Material_Report_Activity web = open(main, MY_WEB, "Material Report", Material_Report_Activity.class);
		walk(web, "1.0", null, Material_Detail_View_Activity.class);
	}

	@Test
	public void complaintsAndFollowUpsReport() throws Exception {
		// Three rows, all dated now: complaints from staff 2 to 1 and from 1 to 3, and a follow-up
		// from 1 to 1. Being on the same day, they make one date-wise row.
		complaintOnServer("C", 2, 1);
		complaintOnServer("F", 1, 1);
		complaintOnServer("C", 1, 3);
		Main_Activity main = start(Main_Activity.class);
		// Opened with MY_OWN, the report calls get_complain_summ. Opened with MY_WEB below, it
		// calls get_complain_summ_by_staff.
		View_Complain_FollowUps_Report all = open(main, MY_OWN, "View Complains/FollowUps", View_Complain_FollowUps_Report.class);
		assertTrue(server.calls().contains("get_complain_summ"));
		ListView dates = all.findViewById(R.id.lv_datewise);
		assertEquals(1, dates.getAdapter().getCount());
		assertEquals("3", text(all, R.id.tv_Total_Rec_Comp));
		assertEquals("2", text(all, R.id.tv_total_ho_comp));
		assertEquals("1", text(all, R.id.tv_Total_pending_Ho_comp));
		// Clicking the day lists all three of its entries.
		dates.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(3, shown(all, R.id.lv_detail)); // everyone's pending ones of the day

		View_Complain_FollowUps_Report mine = open(main, MY_WEB, "View Complains/FollowUps", View_Complain_FollowUps_Report.class);
		assertTrue(server.calls().contains("get_complain_summ_by_staff"));
		assertEquals("2", text(mine, R.id.tv_Total_Rec_Comp));
		assertEquals("2", text(mine, R.id.tv_Total_Pending_Solved));
		((Spinner) mine.findViewById(R.id.spinner_fillter)).setSelection(1);
		// Spinner position 1 makes the report call get_followup_summ, and the received total drops
		// to 1.
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("get_followup_summ"));
		assertEquals("1", text(mine, R.id.tv_Total_Rec_Comp));
		mine.findViewById(R.id.btn_detail_report).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, shown(mine, R.id.lv_detail)); // handed to me, today
	}

	@Test
	public void aComplaintsDetailIsOnItsOwnDay() throws Exception {
		// The date is written with the server's save format, so the row lands on that day.
		// Calendar's month is zero-based, which is also what DatePickerDialog.updateDate expects.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -40); // before this month's summary, so the other report test does not see it
		complaintOnServer("F", 1, 1, new SimpleDateFormat(Utils.DATE_FORMAT_TO_SAVE_SERVER).format(day.getTime()));
		Main_Activity main = start(Main_Activity.class);
		View_Complain_FollowUps_Report report = open(main, MY_OWN, "View Complains/FollowUps", View_Complain_FollowUps_Report.class);
		// The detail view is opened first, then its date filter is moved to that day, where the
		// single follow-up is listed.
		report.findViewById(R.id.btn_detail_report).performClick();
		ShadowLooper.idleMainLooper();
		report.findViewById(R.id.view_date_filter).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(report, R.id.lv_detail));
	}

	@Test
	public void siteLiveReportingSummaryDetailAndPhotoZoom() {
		// One ContentValues is reused, and the second insert changes only Project_ID. Both rows
		// therefore share the date, photo and comment.
		ContentValues cv = new ContentValues();
		cv.put("Project_ID", 101);
		cv.put("Staff_ID", 1);
		cv.put("date_time", Utils.GetCurrentDateTimeInEncientFormate());
		cv.put("Lat", "G23.02");
		cv.put("Long", "72.57");
		cv.put("Photo", Utils.encodeImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		cv.put("Comment", "Slab cast");
		cv.put("Address", "");
		db().InsertDataTable("Work_Prog", cv);
		cv.put("Project_ID", 102); // another project, the same day
		db().InsertDataTable("Work_Prog", cv);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16");
		Work_In_Prog_Report_Activity local = open(main, MY_OWN, "Site Live Reporting", Work_In_Prog_Report_Activity.class);
		ListView rows = local.findViewById(R.id.listView);
		// Both rows fall on one day, so the summary has one row whose count reads 2.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("2", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.textView1)).getText().toString());
		// The second report type lists one row locally. Its photo click passes the same encoded
		// string to ImageZoomActivity.
		local.findViewById(R.id.btn_report_type_1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, rows.getAdapter().getCount());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView1).performClick();
		assertEquals(cv.getAsString("Photo"), next(local, ImageZoomActivity.class).getStringExtra("image_string"));

		// After this sync the server holds both rows. Its summary still gives one row with a count
		// of 2, while its detail lists both projects.
		sync(main, "34");
		assertEquals(2, server.rows("work_progress").size());
		Work_In_Prog_Report_Activity web = open(main, MY_WEB, "Site Live Reporting", Work_In_Prog_Report_Activity.class);
		assertTrue(server.calls().contains("get_work_progress_summ"));
		rows = web.findViewById(R.id.listView);
		assertEquals(1, rows.getAdapter().getCount()); // a row a day, as on this device
		assertEquals("2", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.textView1)).getText().toString());
		web.findViewById(R.id.btn_report_type_1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Slab cast", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
		// Here the photo click opens ImageZoomActivity_From_Url with a key the server resolves to
		// a stored photo. Building that activity from the intent must not throw.
		row.findViewById(R.id.imageView1).performClick();
		Intent zoom = next(web, ImageZoomActivity_From_Url.class);
		assertNotNull(server.photo(zoom.getStringExtra("image_string")));
		Robolectric.buildActivity(ImageZoomActivity_From_Url.class, zoom).setup();
	}

	// ---------------------------------------------------------------- helpers

	/** A complaint (C) or follow-up (F) of today the back office recorded: entered by staff `by`, handed over to staff `to`. */
	private static void complaintOnServer(String type, int by, int to) throws Exception {
		// Uses the current date and time, so every complaint made this way falls on today.
		complaintOnServer(type, by, to, Utils.GetCurrentDateTimeInEncientFormate());
	}

	/** As above, of the day and time given in the table form. */
	private static void complaintOnServer(String type, int by, int to, String dateTime) throws Exception {
		// Party 1, Sunrise Traders, in zone 1, is fixed. Only the type, the two staff ids and the
		// date vary.
		JSONObject c = new JSONObject().put("db_name", "sample_company").put("Fk_Party_ID", 1).put("Party_Name", "Sunrise Traders")
				.put("Phone_No", "").put("Address", "").put("Zone_ID", 1).put("HandOver_To", to).put("Entry_By", by)
				.put("date_time", dateTime).put("Payment_Rec", 0).put("Complain_Detail", "Not working")
				.put("Remark1", "").put("Remark2", "").put("Remark3", "").put("Complain_Type", type);
		// The complaint is sent as a one-element JSON array.
		fromPhone("insert_complains", new JSONArray().put(c));
	}

	/** The date-wise list, its day's entries and the detail view of the first, then the month-wise and item-wise lists. */
	private static void walk(Activity report, String entries, String amount, Class<? extends Activity> detailView) {
		// entries is a total as the report prints it, such as 2.0. It is parsed and cast to int,
		// giving 2, which is the expected count of both detail rows and item-wise rows.
		ListView dates = report.findViewById(R.id.lv_datewise);
		assertEquals(1, dates.getAdapter().getCount());
		assertEquals(entries, text(report, R.id.tv_txtTotal1));
		// amount is null for reports without money, which skips the second total.
		if (amount != null)
			assertEquals(amount, text(report, R.id.tv_txtTotal2));
		dates.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		ListView detail = report.findViewById(R.id.lv_detail);
		assertEquals((int) Double.parseDouble(entries), detail.getAdapter().getCount());
		// The first detail row opens the given detail activity, built from the intent the click
		// started, and that activity must show one line.
		detail.performItemClick(null, 0, 0);
		Intent view = next(report, detailView);
		Activity shown = Robolectric.buildActivity(detailView, view).setup().get();
		assertEquals(1, shown(shown, R.id.listview1));
		// The month-wise view has one row because every entry is dated now.
		report.findViewById(R.id.btn_month_wise).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(report, R.id.lv_monthwise));
		report.findViewById(R.id.btn_item_wise).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals((int) Double.parseDouble(entries), shown(report, R.id.lv_itemwise));
	}

	/** An entry of now for party 1 with one item line, as Order_Taking_Activity, Stock_Taking_Activity or Material_Management_Activity save it. */
	private static long entry(String main, String typeKey, int type, String sub, int item, int qty, double rate) {
		ContentValues cv = new ContentValues();
		cv.put("party_id", 1);
		cv.put("staff_id", 1);
		// The date uses a 12-hour pattern with the AM/PM marker, and the location and extra fields
		// are filled in as well.
		cv.put("date_time", Utils.getCurrentDateTimeUsingFormat("yyyy-MM-dd hh:mm:ss aa"));
		cv.put("desc_main", "");
		cv.put(typeKey, type);
		cv.put("Lat", "G23.02");
		cv.put("Long", "72.57");
		cv.put("extra1", "");
		cv.put("extra2", "");
		cv.put("extra3", "");
		cv.put("Address", "");
		// The id InsertDataTable returns links the item line to its entry through main_id.
		long id = db().InsertDataTable(main, cv);
		ContentValues line = new ContentValues();
		line.put("main_id", id);
		line.put("item_id", item);
		line.put("qty", qty);
		line.put("desc_sub", "");
		// Only a positive rate writes rate and total, with total equal to rate times qty. For
		// example, 250 by 4 gives 1000.
		if (rate > 0) {
			line.put("rate", rate);
			line.put("total", rate * qty);
		}
		db().InsertDataTable(sub, line);
		return id;
	}
}
