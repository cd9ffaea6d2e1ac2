/*
 * Drives the expense screens the way a user would, through Robolectric. It covers entering an
 * expense, listing it, opening its detail, syncing, editing, deleting, reporting a problem entry
 * and the date-wise and type-wise report. Tests either seed Expense_Master directly with the
 * expense helper or start from an empty table. They walk Main_Activity, My_Expence_Activity,
 * Add_Expenses and Expense_Report_Activity, then check both the phone's database and the rows and
 * calls the server recorded. Server rows may already exist before a test, so tests take a baseline
 * count first and compare against it. After a click, the main looper is idled so posted work and
 * upload callbacks have run before anything is asserted.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galretra.Add_Expenses;
import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.My_Expence_Activity;
import com.galretra.R;
import com.galretra.Common.Detail_View_Activity_New;
import com.galretra.Common.Utils;
import com.galretra.Reports.Expense_Report_Activity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Enter, list, view, edit, delete, sync and report my expenses. */
public class ExpenseJobsTest extends AppTest {

	@Test
	public void entersAnExpenseWithTypeProjectAmountPhotoAndLocation() throws Exception {
		// A value of 1 makes the form demand a photo. The last test shows the form refuses to save
		// without one under this setting, so this test must click tv_Photo and take a photo before
		// saving.
		prefs().edit().putInt("Expense_Photo_Req", 1).apply();
		// The permission is granted before any screen starts, so the form can read the simulated
		// fix below. The Lat assertion depends on that fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.03);
		here.setLongitude(72.58);
		here.setTime(System.currentTimeMillis());
		// The fix is delivered before the list and form exist. Its latitude of 23.03 is what
		// reappears in the uploaded row as "G23.03".
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// This baseline lets the later checks count only this test's upload. sent.get(before) is
		// then exactly the new row.
		int before = server.rows("expenses").size();
		Main_Activity main = start(Main_Activity.class);
		// Sync "16" must run before the form opens. The last test shows Add_Expenses finishes at
		// once when it has not run.
		sync(main, "16");
		clickTile(main, R.id.gridView1, "My Expenses");
		ActivityController<My_Expence_Activity> list = follow(main, My_Expence_Activity.class);
		list.get().findViewById(R.id.btn_Add).performClick();
		// follow gives the controller of the screen the list just started. get() returns the live
		// form.
		Add_Expenses form = follow(list.get(), Add_Expenses.class).get();

		((Spinner) form.findViewById(R.id.spinner_exp_type)).setSelection(1);
		((EditText) form.findViewById(R.id.edt_amount)).setText("250");
		((EditText) form.findViewById(R.id.edt_details)).setText("Lunch with client");
		form.findViewById(R.id.tv_Photo).performClick();
		takePhoto(form);
		form.findViewById(R.id.btn_save).performClick();
		// Saving posts work to the main thread. Idling runs the upload and the form's finish
		// before the server rows are read.
		ShadowLooper.idleMainLooper();

		assertTrue(form.isFinishing());
		List<Map<String, Object>> sent = server.rows("expenses");
		assertEquals(before + 1, sent.size());
		Map<String, Object> expense = sent.get(before);
		assertEquals(22L, ((Number) expense.get("Fk_Expense_ID")).longValue()); // Food
		assertEquals(101L, ((Number) expense.get("Proj_Id")).longValue()); // Site A
		assertEquals(250L, ((Number) expense.get("Expense_Amt")).longValue());
		assertEquals("G23.03", expense.get("Lat"));
		assertFalse(String.valueOf(expense.get("Photo")).isEmpty());
		// Pausing and resuming reloads the list. A count of 1 and a total of 250 expect the
		// phone's table to hold only this expense, even though the server held earlier rows.
		list.pause().resume();
		assertEquals("1", text(list.get(), R.id.tv_itemCount));
		assertEquals("250", text(list.get(), R.id.pay_history_activity_txtTotal));
		// Position 0 showing the sync mark means the save uploaded the row at once, with no
		// separate sync step.
		assertTrue(synced(list.get(), 0));
	}

	@Test
	public void listsMyExpensesShowsTheTappedOneAndSyncsThemAll() {
		// Two unsynced rows worth 120 and 80 give the list its count of 2 and a total of 120 + 80
		// = 200.
		long first = expense(21, 120, 0);
		long second = expense(22, 80, 0);
		int before = server.rows("expenses").size();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16");
		clickTile(main, R.id.gridView1, "My Expenses");
		My_Expence_Activity list = follow(main, My_Expence_Activity.class).get();
		assertEquals("2", text(list, R.id.tv_itemCount));
		assertEquals("200", text(list, R.id.pay_history_activity_txtTotal));

		ListView rows = list.findViewById(R.id.pay_history_activity_listView);
		// getView builds the row for position 1, the second expense, without a recycled view.
		// Clicking its detail image starts the detail screen, carrying the row's id and its
		// formatted text lines.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_detail).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(Detail_View_Activity_New.class.getName(), detail.getComponent().getClassName());
		// The int extra widens to long here, so it can be compared with the long id that
		// InsertDataTable returned.
		assertEquals(second, detail.getIntExtra("pk_id_for_photo", 0));
		List<String> lines = detail.getStringArrayListExtra("jsonOBJ");
		// The expected lines must match the padding exactly. Passing lines.toString() as the
		// message shows every line when the check fails.
		assertTrue(lines.toString(), lines.contains("Exp.Type             - Food") && lines.contains("Amount             - 80"));

		// One press uploads every unsynced row. The server grows by two, both rows show the mark,
		// and the first row's Sync flag turns to 1 on the phone.
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(before + 2, server.rows("expenses").size());
		assertTrue(synced(list, 0) && synced(list, 1));
		assertEquals(1, count("select * from Expense_Master where Sync = 1 and Pk_PID = " + first));
	}

	@Test
	public void editsDeletesAndReportsAProblemEntry_onlyWhileUnsynced() {
		// Rows are inserted in order at positions 0, 1 and 2. Only the third is already synced.
		long kept = expense(21, 120, 0);
		long gone = expense(22, 80, 0);
		long synced = expense(21, 60, 1);
		My_Expence_Activity list = start(My_Expence_Activity.class);
		sync(list, "16");

		// Editing position 0 opens the form filled with its amount of 120. Changing it to 150 and
		// saving uploads the edit at once: the last server row holds 150 and the phone row gets
		// Sync = 1.
		menu(list, My_Expence_Activity.EDIT_PAY, 0);
		Add_Expenses form = follow(list, Add_Expenses.class).get();
		assertEquals("120", ((EditText) form.findViewById(R.id.edt_amount)).getText().toString());
		((EditText) form.findViewById(R.id.edt_amount)).setText("150");
		form.findViewById(R.id.btn_save).performClick();
		ShadowLooper.idleMainLooper();
		List<Map<String, Object>> sent = server.rows("expenses");
		assertEquals(150L, ((Number) sent.get(sent.size() - 1).get("Expense_Amt")).longValue());
		assertEquals(1, count("select * from Expense_Master where Expense_Amt = 150 and Sync = 1 and Pk_PID = " + kept));

		// Position 1 is still the unsynced row. After the confirmation, the row is removed from
		// the table.
		menu(list, My_Expence_Activity.DELETE_PAY, 1);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("select * from Expense_Master where Pk_PID = " + gone));

		// Once that row is deleted, the synced row moves up to position 1. Editing, deleting and
		// reporting it are all refused, and the row stays.
		menu(list, My_Expence_Activity.EDIT_PAY, 1);
		assertEquals("Not Editable", dialogTitle());
		menu(list, My_Expence_Activity.DELETE_PAY, 1);
		assertEquals("Not Deletable", dialogTitle());
		assertEquals(1, count("select * from Expense_Master where Pk_PID = " + synced));
		menu(list, My_Expence_Activity.REPORT_TOUR, 1);
		assertEquals("Already Sync Entry", ShadowToast.getTextOfLatestToast());

		long problem = expense(22, 30, 0);
		// Calling the screen's task callback with an empty string is expected to reload the list.
		// The new unsynced row then sits at position 2, after the kept and the synced rows.
		list.onTaskCompleted("");
		menu(list, My_Expence_Activity.REPORT_TOUR, 2);
		// Confirming the report sends the row through submit_json_problem. The row is then marked
		// synced and a success dialog shows.
		answer(DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper();
		assertEquals("Success Message", dialogTitle());
		assertTrue(server.calls().contains("submit_json_problem"));
		assertEquals(1, count("select * from Expense_Master where Sync = 1 and Pk_PID = " + problem));
	}

	@Test
	public void expenseReportDateAndTypeWise_fromMyOwnDataAndFromTheServer() {
		// Types 21 and 22 split the 230 total as 120 + 30 = 150 for type 21 and 80 for type 22.
		expense(21, 120, 0);
		expense(22, 80, 0);
		expense(21, 30, 0);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16");
		main.findViewById(R.id.btn_report).performClick();
		clickTile(main, R.id.gridView3, "Expense Report");
		okReportDialog();
		Expense_Report_Activity local = follow(main, Expense_Report_Activity.class).get();
		// With no staff picked on Main, the report reads the phone's own data, marked "L". All
		// three rows fall on today, so the date-wise list has one row totalling 230.
		assertEquals("L", local.getIntent().getStringExtra("DataFrom"));
		ListView rows = local.findViewById(R.id.listView);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Total : 230", text(local, R.id.tv_txtTotal));
		// The second tab groups by type, giving two rows.
		local.findViewById(R.id.btn_tab_2).performClick();
		assertEquals(2, rows.getAdapter().getCount());
		// Row order is not fixed, so Travel's position is read from the first row's title. The
		// total of 150 after the click matches type 21: 120 + 30.
		int travel = "Travel".equals(shown(rows, 0, R.id.textView1)) ? 0 : 1;
		rows.performItemClick(null, travel, travel);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Total : 150", text(local, R.id.tv_txtTotal));

		sync(main, "07");
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(2);
		ShadowLooper.idleMainLooper();
		clickTile(main, R.id.gridView3, "Expense Report");
		okReportDialog();
		Expense_Report_Activity web = follow(main, Expense_Report_Activity.class).get();
		// The server call completes on the main thread, so the looper is idled before the total is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, web.getIntent().getIntExtra("REPORT_STAFF_ID", 0));
		assertTrue(server.calls().contains("get_expense_date_wise_report"));
		long uploaded = 0; // today's expenses of staff 1 on the server, these three among them
		for (Map<String, Object> e : server.rows("expenses"))
			uploaded += ((Number) e.get("Expense_Amt")).longValue();
		// The expected total sums every expense row the server holds, not just these three. The
		// type-wise tab must show the same sum.
		assertEquals("Total : " + uploaded, text(web, R.id.tv_txtTotal));
		web.findViewById(R.id.btn_tab_2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Total : " + uploaded, text(web, R.id.tv_txtTotal));
	}

	@Test
	public void expenseForm_refusesAnEmptyAmountAndAMissingPhoto_andNeedsExpenseTypes() {
		// This form is started before any sync, so it closes itself.
		Add_Expenses empty = start(Add_Expenses.class);
		assertTrue(empty.isFinishing()); // no expense types downloaded yet
		My_Expence_Activity list = start(My_Expence_Activity.class);
		sync(list, "16");
		Add_Expenses form = start(Add_Expenses.class);
		// Saving with an empty amount is refused with a toast, and the form stays open.
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Amount!", ShadowToast.getTextOfLatestToast());
		// The photo setting is changed after the form opened. The refusal that follows shows the
		// form reads this setting when saving.
		prefs().edit().putInt("Expense_Photo_Req", 1).apply();
		((EditText) form.findViewById(R.id.edt_amount)).setText("40");
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Take Photo!", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Neither refused save wrote a row.
		assertEquals(0, count("select * from Expense_Master"));
	}

	/** An expense of today as Add_Expenses saves it. */
	private static long expense(int type, int amount, int sync) {
		// Builds a row for staff 1, project 101, dated today in the format Utils.GetUSDateFormat
		// gives. The caller chooses the type, amount and Sync flag. The returned id is the row's
		// Pk_PID, which the tests query by.
		ContentValues cv = new ContentValues();
		cv.put("Fk_Staff_ID", 1);
		cv.put("Fk_Expense_ID", type);
		cv.put("Proj_Id", 101);
		cv.put("Expense_Amt", amount);
		cv.put("Exp_Date", Utils.GetUSDateFormat(Utils.GetCurrentDate()));
		// Every text column gets an empty string, so the row has no details, photo or location.
		for (String empty : new String[] { "Detail", "Extra", "Photo", "Lat", "Long", "Address" })
			cv.put(empty, "");
		cv.put("Sync", sync);
		return db().InsertDataTable("Expense_Master", cv);
	}

	/** Whether the row shows the synced mark. */
	private static boolean synced(My_Expence_Activity list, int position) {
		ListView rows = list.findViewById(R.id.pay_history_activity_listView);
		// A fresh row view is built for the position. The sync mark counts only when img_sync is
		// VISIBLE.
		return rows.getAdapter().getView(position, null, rows).findViewById(R.id.img_sync).getVisibility() == View.VISIBLE;
	}
}
