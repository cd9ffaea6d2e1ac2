/*
 * Tests the leave feature from the staff side and the manager side. The staff side covers
 * applying, syncing, edits and deletes, and the leave report. The manager side covers sanctioning,
 * rejecting and the future leave list. Leaves are placed on the server through fromPhone, the same
 * calls the app makes. Managers' decisions are made with decide, so a test can set up leaves for
 * other staff without opening their screens. Before each test, every server leave is rejected,
 * which keeps pending lists and date-overlap checks limited to what the test adds. Helpers also
 * pick dates in DatePickerDialog, open the leave list after downloading leave types, and fill and
 * save the form.
 */
package com.galretra.jobs;

import static com.galretra.jobs.ComplaintJobsTest.adminTile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.galretra.Add_Leave_Activity;
import com.galretra.AppTest;
import com.galretra.Leave_Application_Activity;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.Reports.Leave_Report_Activity;
import com.galretra.manager.Future_Leave_Of_Staff_Activity;
import com.galretra.manager.Pending_Leave_Approoval_Activity;
import com.galretra.manager.Pending_Leave_Details;
import com.galretra.manager.View_All_Staff_Leave_List;
import com.galretra.manager.View_Single_Staff_Leave_List;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My leave, my leave report, sanction of staff leave, future leave of staff. */
public class LeaveJobsTest extends AppTest {

	/** Every leave the server holds is rejected, so each test starts with none pending, approved or overlapping. */
	@Before
	public void noLeaveLeftStanding() throws Exception {
		// The rows are rejected, not removed. Counts over all server leave rows therefore still
		// include earlier tests' leaves, as the staff-leave count further down expects.
		for (Map<String, Object> r : server.rows("leaves"))
			decide(((Number) r.get("ID")).longValue(), 2, 1);
	}

	static Calendar inDays(int days) {
		// Adding days rolls over month and year ends. For example, January 30 plus 5 gives
		// February 4.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/** A leave staff member `staff` applied for, as its upload leaves it on the server; returns its server id. */
	static long leaveOnServer(int staff, int fromInDays, int days, String reason) throws Exception {
		// The yyyy/MM/dd pattern matches how the form stores From_Date, as the first test's
		// assertion shows.
		String from = new SimpleDateFormat("yyyy/MM/dd").format(inDays(fromInDays).getTime());
		JSONObject l = new JSONObject().put("db_name", "sample_company").put("Staff_ID", staff).put("Leave_Type", 11)
				.put("Date", new SimpleDateFormat("yyyy/MM/dd").format(inDays(0).getTime())).put("From_Date", from)
				.put("Days", days).put("Reason", reason).put("Extra", "").put("Pk_PID", 1);
		// The server answers with JSON text. Its uniq_id is the id that decide and serverRow look
		// leaves up by.
		return new JSONObject(fromPhone("insert_leave", l)).getLong("uniq_id");
	}

	/** A manager's decision on the server: 1 approved, 2 rejected. */
	static void decide(long id, int type, int by) throws Exception {
		// The decision is sent as a one-element array. An approval carries the comment "Enjoy",
		// which the first test expects to reach the phone.
		fromPhone("update_approved_leave", new JSONArray().put(new JSONObject()
				.put("db_name", "sample_company").put("Pk_PID", id).put("Approved_Type", type).put("Approved_By_ID", by)
				.put("Approved_Comment", type == 1 ? "Enjoy" : "Closed")));
	}

	/** Picks a date in the date dialog the button opens. */
	static void pickDate(Activity screen, int buttonId, Calendar date) {
		screen.findViewById(buttonId).performClick();
		// The date dialog is the latest one shown. The positive button fires its listener, and the
		// idle lets the chosen date reach the screen.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Main's tile "Apply For Leave", after the help lists (leave types) were downloaded. */
	static ActivityController<Leave_Application_Activity> myLeaves() {
		Main_Activity main = start(Main_Activity.class);
		// Sync "16" must finish before the tile is clicked, so the form has leave types to offer.
		new Sync_Data(main, "16", null).execute();
		ShadowLooper.idleMainLooper();
		clickTile(main, R.id.gridView1, "Apply For Leave");
		// The list is built from the intent main started, not started on its own.
		ActivityController<Leave_Application_Activity> c = controller(Leave_Application_Activity.class, next(main));
		ShadowLooper.idleMainLooper();
		return c;
	}

	/** The form filled with a leave from `from` days ahead to `to` days ahead, and saved. */
	static Add_Leave_Activity applyFor(Activity list, int from, int to, String reason) {
		list.findViewById(R.id.btn_Add).performClick();
		// The form is built from the intent that the Add button started.
		Add_Leave_Activity add = Robolectric.buildActivity(Add_Leave_Activity.class, next(list)).setup().get();
		pickDate(add, R.id.edt_from_date, inDays(from));
		pickDate(add, R.id.edt_to_date, inDays(to));
		((EditText) add.findViewById(R.id.edt_reason)).setText(reason);
		// The outcome is not checked here. Callers look at isFinishing or the latest toast.
		add.findViewById(R.id.btn_save).performClick();
		return add;
	}

	// ---------------------------------------------------------------- my leave

	@Test
	public void leaveAppliedSyncedAndItsApprovalComesBack() throws Exception {
		ActivityController<Leave_Application_Activity> screen = myLeaves();
		Add_Leave_Activity add = applyFor(screen.get(), 5, 7, "Family wedding");
		assertEquals(true, add.isFinishing());
		// The row is read before any resume. At this point the leave exists only on the phone.
		Map<String, String> saved = rows("select Leave_Type, From_Date, Days, Reason, Sync from Leave_Master").get(0);
		// Days counts the gap between the two dates, not both ends. Days 5 to 7 give 7 - 5 = 2.
		assertEquals("2", saved.get("Days"));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(inDays(5).getTime()), saved.get("From_Date"));
		assertEquals("11", saved.get("Leave_Type"));

		// Pausing and resuming, then idling, uploads the row. Afterwards Sync is 1 and Ser_Id
		// holds the server's id.
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(screen.get(), R.id.lv_sales_list));
		Map<String, String> synced = rows("select Sync, Ser_Id from Leave_Master").get(0);
		assertEquals("1", synced.get("Sync"));
		long id = Long.parseLong(synced.get("Ser_Id"));
		assertEquals("Family wedding", serverRow("leaves", id).get("Reason"));
		assertEquals(1L, ((Number) serverRow("leaves", id).get("Staff_ID")).longValue());

		// The approval is made on the server. The next resume pulls it back into Leave_Master as
		// isApproved 1, with the approver's name and comment.
		decide(id, 1, 1);
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		Map<String, String> approved = rows("select isApproved, Approved_By, Approved_Comment from Leave_Master").get(0);
		assertEquals("1", approved.get("isApproved"));
		assertEquals("Asha Rao", approved.get("Approved_By"));
		assertEquals("Enjoy", approved.get("Approved_Comment"));
	}

	@Test
	public void leaveWantsAutomaticTimeAReasonAndDatesNotTakenYet() throws Exception {
		// With automatic time off, the tile starts nothing and shows a "Date & Time" alert. The
		// setting is restored before myLeaves, which would be refused too.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Apply For Leave");
		ShadowLooper.idleMainLooper();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals("Date & Time", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);

		ActivityController<Leave_Application_Activity> screen = myLeaves();
		// A blank reason is refused with a toast and the form stays open. Once a reason is typed,
		// the same form saves.
		Add_Leave_Activity add = applyFor(screen.get(), 3, 6, "");
		assertEquals("Please Enter Valid Reason For Leave!", ShadowToast.getTextOfLatestToast());
		assertEquals(false, add.isFinishing());
		((EditText) add.findViewById(R.id.edt_reason)).setText("Exams");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals(true, add.isFinishing());

		// Days 4 to 5 fall inside the saved 3 to 6, so the overlap check refuses them and the
		// table keeps one row.
		add = applyFor(screen.get(), 4, 5, "Trip");
		assertEquals("Other Entries Found in Same Dates!\nPlease apply for Different Date!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("select Pk_PID from Leave_Master").size());
	}

	@Test
	public void unsyncedLeaveEditedAndDeletedButASyncedOneStays() throws Exception {
		ActivityController<Leave_Application_Activity> screen = myLeaves();
		// The active network is kept so it can be restored later. With it null, the next leave
		// stays unsynced through the resume.
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		applyFor(screen.get(), 10, 12, "Moving house");
		screen.pause().resume();
		// The edit button on row 0 starts the form with isFromEdit 1. The form is filled with the
		// saved reason, and saving overwrites it.
		act(screen.get(), R.id.lv_sales_list, R.id.edit, 0);
		Intent edit = next(screen.get());
		assertEquals(1, edit.getIntExtra("isFromEdit", 0));
		Add_Leave_Activity add = Robolectric.buildActivity(Add_Leave_Activity.class, edit).setup().get();
		assertEquals("Moving house", ((TextView) add.findViewById(R.id.edt_reason)).getText().toString());
		((EditText) add.findViewById(R.id.edt_reason)).setText("Moving house, packers booked");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals(true, add.isFinishing());
		assertEquals("Moving house, packers booked", rows("select Reason from Leave_Master").get(0).get("Reason"));

		screen.pause().resume();
		// Deleting an unsynced row takes effect at once, with no dialog to answer.
		act(screen.get(), R.id.lv_sales_list, R.id.delete, 0);
		assertEquals(0, rows("select Pk_PID from Leave_Master").size());

		// Back online, the new leave is uploaded on resume. Deleting a synced row is refused with
		// "Not Deletable", and the row stays.
		shadowOf(net).setActiveNetworkInfo(online);
		applyFor(screen.get(), 10, 12, "Moving house");
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		act(screen.get(), R.id.lv_sales_list, R.id.delete, 0);
		assertEquals("Not Deletable", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(1, rows("select Pk_PID from Leave_Master").size());
	}

	@Test
	public void syncedLeaveTickedBeforeAnUnsyncedOneIsNotDeleted() throws Exception {
		ActivityController<Leave_Application_Activity> screen = myLeaves();
		// The first leave is synced while online. The second is entered offline, so the list holds
		// one synced and one unsynced row.
		applyFor(screen.get(), 10, 12, "Moving house");
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(net).setActiveNetworkInfo(null);
		applyFor(screen.get(), 20, 21, "Exams");
		screen.pause().resume();
		ListView list = screen.get().findViewById(R.id.lv_sales_list);
		// Row order is not fixed, so the synced row's position is found from item 0's Sync value.
		int synced = "1".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("Sync")) ? 0 : 1;
		// Positions are passed synced first, then unsynced. The whole deletion is refused and both
		// rows stay.
		act(screen.get(), R.id.lv_sales_list, R.id.delete, synced, 1 - synced);
		assertEquals("Not Deletable", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(2, rows("select Pk_PID from Leave_Master").size());
	}

	// ---------------------------------------------------------------- my leave report

	/** The rows the report shows: leave type, times, days. */
	static List<String> reportRows(Intent opened) {
		// Each row becomes one string: leave type, times and days, joined by spaces. For example,
		// "Casual Leave 1 2".
		Leave_Report_Activity report = Robolectric.buildActivity(Leave_Report_Activity.class, opened).setup().get();
		ShadowLooper.idleMainLooper();
		ListView lv = report.findViewById(R.id.listView);
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			out.add(((TextView) row.findViewById(R.id.tv_Quate1)).getText() + " " + ((TextView) row.findViewById(R.id.tv_Quate2)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tv_Quate4)).getText());
		}
		return out;
	}

	@Test
	public void myLeaveReportCountsApprovedLeaveFromThePhoneOrTheServer() throws Exception {
		ActivityController<Leave_Application_Activity> screen = myLeaves();
		applyFor(screen.get(), 5, 7, "Family wedding");
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		// The synced leave is approved on the server by its Ser_Id. The next resume brings the
		// approval to the phone, where the local report counts it.
		decide(Long.parseLong(rows("select Ser_Id from Leave_Master").get(0).get("Ser_Id")), 1, 1);
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		screen.get().findViewById(R.id.btn_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
		Intent opened = next(screen.get());
		// The leave screen's report button reads phone data, marked "L". It shows one leave of 2
		// days, from days 5 to 7.
		assertEquals("L", opened.getStringExtra("DataFrom"));
		assertEquals(List.of("Casual Leave 1 2"), reportRows(opened));

		// This leave starts today, lasts one day and is approved on the server only.
		decide(leaveOnServer(1, 0, 1, "Fever"), 1, 1);
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_report).performClick();
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(2);
		ShadowLooper.idleMainLooper();
		clickTile(main, R.id.gridView3, "Leave Report");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
		opened = next(main);
		assertEquals("W", opened.getStringExtra("DataFrom"));
		assertEquals(List.of("Casual Leave 1 1"), reportRows(opened));
	}

	// ---------------------------------------------------------------- leave sanction

	static Pending_Leave_Details firstPending(Activity list) {
		ListView lv = list.findViewById(R.id.lv_entries);
		// Row 0 is clicked with its own view. The details screen is built from the intent that
		// click started.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		return Robolectric.buildActivity(Pending_Leave_Details.class, next(list)).setup().get();
	}

	@Test
	public void staffLeaveSanctionedAfterSeeingTheirLeaves() throws Exception {
		// Setup rejected every older leave, so this is the only pending one and the list shows one
		// row.
		long id = leaveOnServer(2, 3, 2, "Sister's wedding");
		Pending_Leave_Approoval_Activity list = Robolectric.buildActivity(Pending_Leave_Approoval_Activity.class,
				adminTile("Leave Sanction")).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(list, R.id.lv_entries));
		Pending_Leave_Details details = firstPending(list);
		assertEquals("Ravi Kumar", ((TextView) details.findViewById(R.id.textView2)).getText().toString());

		// btn1 opens the leaves of the staff member whose request is shown, passing Staff_ID 2.
		details.findViewById(R.id.btn1).performClick();
		Intent theirs = next(details);
		assertEquals(2, theirs.getIntExtra("Staff_ID", 0));
		View_Single_Staff_Leave_List leaves = Robolectric.buildActivity(View_Single_Staff_Leave_List.class, theirs).setup().get();
		ShadowLooper.idleMainLooper();
		// Every server row for staff 2 is expected, rejected ones from earlier tests included,
		// because setup rejects leaves rather than removing them.
		assertEquals(server.rows("leaves").stream().filter(r -> ((Number) r.get("Staff_ID")).intValue() == 2).count(),
				shown(leaves, R.id.lv_entries));

		// radio0 approves. Saving sends the decision with the typed comment, and the server row
		// then shows type 1, made by manager 1.
		details.findViewById(R.id.radio0).performClick();
		((EditText) details.findViewById(R.id.editText1)).setText("Cover arranged");
		details.findViewById(R.id.btn_save).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Leave is Updating Successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(1L, ((Number) serverRow("leaves", id).get("Approved_Type")).longValue());
		assertEquals(1L, ((Number) serverRow("leaves", id).get("Approved_By_ID")).longValue());
		assertEquals("Cover arranged", serverRow("leaves", id).get("Approved_Comment"));
	}

	@Test
	public void staffLeaveRejectedAfterSeeingWhoElseIsAway() throws Exception {
		long id = leaveOnServer(2, 3, 2, "Short trip");
		// After setup, this is the only approved leave on the server, and the "who else is away"
		// list shows exactly one row.
		decide(leaveOnServer(3, 4, 3, "Training"), 1, 1);
		Pending_Leave_Approoval_Activity list = Robolectric.buildActivity(Pending_Leave_Approoval_Activity.class,
				adminTile("Leave Sanction")).setup().get();
		ShadowLooper.idleMainLooper();
		Pending_Leave_Details details = firstPending(list);
		details.findViewById(R.id.btn2).performClick();
		Intent others = next(details);
		assertEquals(View_All_Staff_Leave_List.class.getName(), others.getComponent().getClassName());
		View_All_Staff_Leave_List away = Robolectric.buildActivity(View_All_Staff_Leave_List.class, others).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(away, R.id.lv_entries));

		// radio1 rejects with no comment typed, and the server row's Approved_Type becomes 2.
		details.findViewById(R.id.radio1).performClick();
		details.findViewById(R.id.btn_save).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2L, ((Number) serverRow("leaves", id).get("Approved_Type")).longValue());
	}

	// ---------------------------------------------------------------- future leave of staff

	@Test
	public void futureLeaveOfStaffByNameOrDepartment() throws Exception {
		decide(leaveOnServer(2, 6, 2, "Holiday"), 1, 1);
		leaveOnServer(3, 6, 2, "Not yet sanctioned");
		Future_Leave_Of_Staff_Activity screen = Robolectric.buildActivity(Future_Leave_Of_Staff_Activity.class,
				adminTile("Future Leave Of Staff")).setup().get();
		((EditText) screen.findViewById(R.id.edt_Search)).setText("ravi");
		screen.findViewById(R.id.btn_filtter_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(screen, R.id.lv_entries));
		assertEquals("Ravi Kumar", ((Map<?, ?>) ((ListView) screen.findViewById(R.id.lv_entries)).getAdapter().getItem(0)).get("Staff_Name"));

		((Spinner) screen.findViewById(R.id.spinner_dept_desig)).setSelection(1);
		ShadowLooper.idleMainLooper();
		Spinner dept = screen.findViewById(R.id.spinner_fillter);
		dept.setSelection(Utils.FillComboBySelectedValue(dept, 1, screen));
		screen.findViewById(R.id.btn_filtter_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, shown(screen, R.id.lv_entries));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_entries_notfound).getVisibility());
	}
}
