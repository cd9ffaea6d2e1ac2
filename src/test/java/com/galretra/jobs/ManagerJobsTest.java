/*
 * Drives the manager screens from tap to stored result: route plans sent and approved, expenses
 * sanctioned, a staff profile edited and the location-not-found list. Each test first makes its
 * data, either on the test server through fromPhone, as a staff member's phone would, or straight
 * in the local Send_Route_Plan table. It then opens a screen by starting it or by following a tile
 * tap, and works the screen's dialogs and lists. Last, it checks server rows, local row counts,
 * toasts and dialog titles. Clicks that post work are followed by settle, or the asserts would see
 * stale data.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galretra.Edit_Staff_Profile_Activity;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.Common.Utils;
import com.galretra.manager.Add_Route_Plan;
import com.galretra.manager.Location_Not_Found;
import com.galretra.manager.Sanction_Exp_Acivity;
import com.galretra.manager.Send_Route_Plan;
import com.galretra.manager.Staff_List_Avtivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Route plans sent and approved, expenses sanctioned, a staff member's setup, location not found. */
public class ManagerJobsTest extends ManagerJobsBase {

	@Test
	public void sendsARoutePlanToAStaffMemberAndSyncsIt() {
		// The server may already hold route plans, so the count taken now is the index where the
		// new plan will land.
		int before = server.rows("route_plans").size();
		Main_Activity main = adminTab();
		sync(main, "22");
		clickTile(main, R.id.gridView5, "Send Route Plan");
		ActivityController<Send_Route_Plan> plans = follow(main, Send_Route_Plan.class);
		plans.get().findViewById(R.id.btn_Add).performClick();
		Add_Route_Plan form = follow(plans.get(), Add_Route_Plan.class).get();
		Calendar day = Calendar.getInstance();
		// Two days ahead stays inside the date window that the 90-day date in the refusal test
		// overshoots.
		day.add(Calendar.DAY_OF_MONTH, 2);
		form.findViewById(R.id.edt_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Confirming the picker fills edt_date, and settle lets the posted callback run before the
		// other fields are typed.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		type(form, R.id.edt_party_name, "Sunrise Traders");
		type(form, R.id.edt_city, "Ahmedabad");
		type(form, R.id.edt_area, "Station Area");
		// Save does not write straight away. It opens a staff picker, and the plan is only stored
		// once a member is ticked and Done pressed, after which the form finishes.
		form.findViewById(R.id.btn_save).performClick();
		Dialog staff = ShadowDialog.getLatestDialog();
		pick(staff.findViewById(R.id.listView1), "Ravi Kumar");
		staff.findViewById(R.id.btn_done).performClick();
		assertTrue(form.isFinishing());

		// Pausing and resuming makes the screen read its list again, so the new unsynced plan
		// appears and the count reads 1.
		plans.pause().resume();
		assertEquals("1", text(plans.get(), R.id.tv_itemCount));
		ListView sentList = plans.get().findViewById(R.id.lv_entries);
		assertEquals("Ahmedabad, Station Area", ((TextView) sentList.getAdapter().getView(0, null, sentList)
				.findViewById(R.id.tv_Area)).getText().toString());
		plans.get().findViewById(R.id.btn_sync).performClick();
		settle();
		List<Map<String, Object>> sent = server.rows("route_plans");
		assertEquals(before + 1, sent.size());
		// The row at the old size is the one this sync added.
		Map<String, Object> plan = sent.get(before);
		// The staff member picked by name has ID 2 on the server.
		assertEquals("2", String.valueOf(plan.get("Staff_ID")));
		// The expected date is built with the same Utils calls the app uses, with Calendar's
		// zero-based month passed as it stands, so the check holds whatever text format those
		// calls produce.
		assertEquals(Utils.GetUSDateFormat(Utils.CommanDateFormat(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH))), plan.get("date_time"));
		assertEquals("Ahmedabad", plan.get("City"));
		// A plan the manager sends goes up already approved, with a fixed comment in place of one
		// typed by an approver.
		assertEquals("1", String.valueOf(plan.get("isApproved")));
		assertEquals("Enter By Manager", plan.get("Approved_Comment"));
		// After the sync, the local row is marked Sync = 1, and only this one row exists.
		assertEquals(1, count("select * from Send_Route_Plan where Sync = 1"));
	}

	@Test
	public void approvesARoutePlanAStaffMemberAskedFor() throws Exception {
		// The plan is made as a pending request from staff 3. The id returned is the server's id,
		// which the pending list shows under "ID".
		long id = requestedPlan(3, "Surat");
		Send_Route_Plan plans = start(Send_Route_Plan.class);
		// This button shows the pending-approval list, and settle lets the list load before it is
		// searched.
		plans.findViewById(R.id.btn_Approoved).performClick();
		settle();
		ListView pending = plans.findViewById(R.id.lv_approved_entries);
		int row = rowOf(pending, "ID", String.valueOf(id));
		assertEquals("Meera Shah", item(pending, row).get("Staff_Name"));
		// A null view is enough here, because the tap is matched by position.
		pending.performItemClick(null, row, row);
		Dialog approve = ShadowDialog.getLatestDialog();
		((RadioButton) approve.findViewById(R.id.radio1)).setChecked(true);
		type(approve, R.id.editText1, "Go ahead");
		approve.findViewById(R.id.btn_Ok).performClick();
		settle();

		Map<String, Object> plan = serverRow("route_plans", id);
		assertEquals("1", String.valueOf(plan.get("isApproved")));
		assertEquals("1", String.valueOf(plan.get("Approved_By")));
		assertEquals("Go ahead", plan.get("Approved_Comment"));
		assertEquals("Route Approved Successfully", ShadowToast.getTextOfLatestToast());
		// The list is looked up again after the approval, because an approved plan must no longer
		// be among the pending rows.
		assertEquals(-1, rowOf((ListView) plans.findViewById(R.id.lv_approved_entries), "ID", String.valueOf(id)));
	}

	@Test
	public void sanctionsAStaffExpenseWithCommentAndAmount_andZoomsItsBill() throws Exception {
		// Staff 2's phone uploads a 120 expense with a bill photo. The returned id is the
		// server's, which the sanction list shows as Pk_PID.
		long id = staffExpense(2, 120);
		Main_Activity main = adminTab();
		sync(main, "22");
		clickTile(main, R.id.gridView5, "Sanction Exp.");
		Sanction_Exp_Acivity screen = follow(main, Sanction_Exp_Acivity.class).get();
		chooseStaff(screen, "Ravi Kumar");
		ListView expenses = screen.findViewById(R.id.lv_entries);
		int row = rowOf(expenses, "Pk_PID", String.valueOf(id));
		// Amounts in the row map are strings, so 120 is compared as "120".
		assertEquals("120", item(expenses, row).get("Expense_Amt"));
		expenses.performItemClick(null, row, row);

		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("120", ((EditText) details.findViewById(R.id.editText2)).getText().toString());
		// Tapping the bill starts the zoom screen with the photo's address in image_string. That
		// screen is then built from the same intent, to check it opens with the title Photo.
		details.findViewById(R.id.imgphoto).performClick();
		Intent zoom = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageZoomActivity_From_Url.class.getName(), zoom.getComponent().getClassName());
		assertEquals(BILL, zoom.getStringExtra("image_string"));
		assertEquals("Photo", text(Robolectric.buildActivity(ImageZoomActivity_From_Url.class, zoom).setup().get(),
				R.id.top_bar_txtTitle));

		// button1 is pressed and the amount is lowered from 120 to 100 before saving. The server
		// must then hold Approved 1, Approved_Amt 100 and the comment Ok Verified.
		details.findViewById(R.id.button1).performClick();
		type(details, R.id.editText2, "100");
		details.findViewById(R.id.btn_save).performClick();
		settle();
		Map<String, Object> expense = serverRow("expenses", id);
		assertEquals("1", String.valueOf(expense.get("Approved")));
		assertEquals("100", String.valueOf(expense.get("Approved_Amt")));
		assertEquals("Ok Verified", expense.get("Approved_Comment"));
		assertEquals("Sanctioned Exp. -Update Uploaded", ShadowToast.getTextOfLatestToast());
		// Once sanctioned, the expense drops out of the same list.
		assertEquals(-1, rowOf(expenses, "Pk_PID", String.valueOf(id)));
	}

	@Test
	public void editsAStaffMembersSetup() {
		// The helper opens Edit Staff Setup and taps staff 3, and next returns the intent that tap
		// started.
		Staff_List_Avtivity staff = meeraPickedInStaffSetup();
		Intent opened = next(staff);
		assertEquals(Edit_Staff_Profile_Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3, opened.getIntExtra("staffId", 0));
		// The profile is built from that intent as a real launch would be, so it loads staff 3 by
		// the staffId extra.
		Edit_Staff_Profile_Activity profile = Robolectric.buildActivity(Edit_Staff_Profile_Activity.class, opened).setup().get();
		settle();
		assertEquals("Meera Shah's Profile", text(profile, R.id.top_bar_txtTitle));
		assertEquals("9800000003", text(profile, R.id.edt_Mobile1));
		assertEquals("meera", text(profile, R.id.edt_username));
		// The spinner shows Manager here. After the save, the server still holds Staff_Type 2, so
		// the untouched choice keeps its stored value.
		assertEquals("Manager", ((android.widget.Spinner) profile.findViewById(R.id.spinner_staff_type)).getSelectedItem());
		CheckBox expenses = profile.findViewById(R.id.chk_Exp_Req);
		assertTrue(expenses.isChecked());

		expenses.setChecked(false);
		// Clearing the expense requirement disables the photo-requirement box, and both flags then
		// go to the server as 0.
		assertFalse(((CheckBox) profile.findViewById(R.id.chk_Exp_Photo_Req)).isEnabled());
		type(profile, R.id.edt_Mobile2, "9811122233");
		// The profile sync must report success before the server row is read, and settle lets the
		// upload finish.
		profile.findViewById(R.id.btn_sync_profile).performClick();
		settle();
		assertEquals("Success Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Map<String, Object> meera = serverRow("staff", "Staff_ID", 3);
		assertEquals("0", String.valueOf(meera.get("Exp_Req")));
		assertEquals("0", String.valueOf(meera.get("Expense_Photo_Req")));
		assertEquals("9811122233", meera.get("MobileNo2"));
		assertEquals("2", String.valueOf(meera.get("Staff_Type"))); // still a manager
		assertEquals("2", String.valueOf(meera.get("Department_ID")));
		// Department and location-time fields are never touched in this test, so they must come
		// back as they were.
		assertEquals("19", String.valueOf(meera.get("Loc_Upto_Time")));
	}

	@Test
	public void staffSetupKeepsLocationNotFoundApartFromNoLocationAlert() throws Exception {
		// The two location flags are set to differ on the server, 0 and 1. The checkbox shows
		// Loc_Not_Found_req alone, and a save must write each flag back on its own.
		fromPhone("update_staff_detail", new JSONObject().put("Pk_PID", 3).put("Loc_Not_Found_req", 0).put("No_Location_Alert", 1));
		Staff_List_Avtivity staff = meeraPickedInStaffSetup();
		Edit_Staff_Profile_Activity profile = Robolectric.buildActivity(Edit_Staff_Profile_Activity.class, next(staff)).setup().get();
		settle();
		assertFalse(((CheckBox) profile.findViewById(R.id.chk_Loc_Not_Found_Req)).isChecked());
		profile.findViewById(R.id.btn_sync_profile).performClick();
		settle();
		Map<String, Object> meera = serverRow("staff", "Staff_ID", 3);
		assertEquals("0", String.valueOf(meera.get("Loc_Not_Found_req")));
		assertEquals("1", String.valueOf(meera.get("No_Location_Alert")));
	}

	@Test
	public void listsStaffWhoseLocationWasNotFoundToday() throws Exception {
		// Only staff 2 gets a location fix dated now, so staff 2 must be missing from today's
		// not-found list and staff 3 must be on it.
		JSONObject fix = new JSONObject().put("Staff_ID", 2).put("latitude", "G23.05").put("longitude", "72.55")
				.put("loc_type", "G").put("date_time", Utils.GetCurrentDateTimeInEncientFormate()).put("address", "")
				.put("db_name", "sample_company");
		fromPhone("insert_location_history", new JSONArray().put(fix));
		Main_Activity main = adminTab();
		clickTile(main, R.id.gridView5, "Location Not Found");
		Location_Not_Found screen = follow(main, Location_Not_Found.class).get();
		settle();
		ListView rows = screen.findViewById(R.id.lv_entries);
		assertTrue(rowOf(rows, "Name", "Meera Shah") >= 0);
		assertEquals(-1, rowOf(rows, "Name", "Ravi Kumar"));
		// The count label must equal the number of rows the adapter holds.
		assertEquals(String.valueOf(rows.getAdapter().getCount()), text(screen, R.id.tv_itemCount));
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	public void routePlanForm_refusesAMissingDateOrWork_andAPlanWithNoStaffChosen() {
		// The form starts empty, and each save reports only the first missing field, in this
		// order: date, work details, city.
		Add_Route_Plan form = start(Add_Route_Plan.class);
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Select Route Date!", ShadowToast.getTextOfLatestToast());
		Calendar day = Calendar.getInstance();
		// Ninety days ahead is past the 60 days allowed, so the pick raises Invalid Date and the
		// field falls back to today.
		day.add(Calendar.DAY_OF_MONTH, 90);
		form.findViewById(R.id.edt_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Invalid Date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(Utils.GetCurrentDate(), text(form, R.id.edt_date)); // past the 60 days allowed: today instead
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Work Details!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_party_name, "Sunrise Traders");
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter City!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_city, "Ahmedabad");
		type(form, R.id.edt_area, "Station Area");
		form.findViewById(R.id.btn_save).performClick();
		// Pressing Done with no staff ticked raises an alert and saves nothing, as the zero count
		// then shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
		settle();
		assertEquals("Alert Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, count("select * from Send_Route_Plan"));
	}

	@Test
	public void sentRoutePlans_areEditedAndDeletedOnlyWhileUnsynced() {
		// All three plans are for staff 2. Only the synced one may not be edited or deleted.
		long edited = plan("Surat", 0);
		long deleted = plan("Rajkot", 0);
		long synced = plan("Bhuj", 1);
		Send_Route_Plan plans = start(Send_Route_Plan.class);
		sync(plans, "22");
		ListView list = plans.findViewById(R.id.lv_entries);
		// The edit action on the unsynced Surat row opens the form, filled from that row.
		act(plans, R.id.lv_entries, R.id.edit, rowOf(list, "Pk_PID", String.valueOf(edited)));
		Add_Route_Plan form = follow(plans, Add_Route_Plan.class).get();
		assertEquals("Surat", text(form, R.id.edt_city));
		// The stored date 2030/01/20 is shown in day/month/year order.
		assertEquals("20/01/2030", text(form, R.id.edt_date));
		type(form, R.id.edt_city, "Navsari");
		form.findViewById(R.id.btn_save).performClick();
		Dialog staff = ShadowDialog.getLatestDialog();
		pick(staff.findViewById(R.id.listView1), "Meera Shah");
		staff.findViewById(R.id.btn_done).performClick();
		// The edit updates the same Pk_PID, with the new city and the newly picked staff 3,
		// instead of adding a row.
		assertEquals(1, count("select * from Send_Route_Plan where City = 'Navsari' and Fk_Staff_ID = 3 and Pk_PID = " + edited));
		// The edit flag is reset after the save, so a later add is not taken for an edit.
		assertEquals(0, Utils.isFromEdit);

		// The list is refilled here, because the edit changed its rows. The same list view is
		// still searched afterwards.
		plans.onTaskCompleted(""); // the list read again, as after a sync
		act(plans, R.id.lv_entries, R.id.delete, rowOf(list, "Pk_PID", String.valueOf(deleted)));
		assertEquals(0, count("select * from Send_Route_Plan where Pk_PID = " + deleted));
		act(plans, R.id.lv_entries, R.id.edit, rowOf(list, "Pk_PID", String.valueOf(synced)));
		assertEquals("Not Editable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		act(plans, R.id.lv_entries, R.id.delete, rowOf(list, "Pk_PID", String.valueOf(synced)));
		assertEquals("Not Deletable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Of the three plans, only the unsynced one was deleted.
		assertEquals(3 - 1, count("select * from Send_Route_Plan"));
	}

	@Test
	public void routePlanList_searches_andARejectionNeedsAComment() throws Exception {
		// A pending plan for staff 2 is made, so it shows in both the full list and the approval
		// list.
		long id = requestedPlan(2, "Vadodara");
		Send_Route_Plan plans = start(Send_Route_Plan.class);
		plans.findViewById(R.id.btn_detailed).performClick();
		settle();
		ListView all = plans.findViewById(R.id.lv_detailed_entries);
		assertTrue(rowOf(all, "ID", String.valueOf(id)) >= 0);
		// A search that matches no plan must leave the full list empty.
		type(plans, R.id.et_search, "zzz");
		plans.findViewById(R.id.btn_search).performClick();
		assertEquals(0, ((ListView) plans.findViewById(R.id.lv_detailed_entries)).getAdapter().getCount());

		plans.findViewById(R.id.btn_Approoved).performClick();
		settle();
		ListView pending = plans.findViewById(R.id.lv_approved_entries);
		int row = rowOf(pending, "ID", String.valueOf(id));
		pending.performItemClick(null, row, row);
		Dialog approve = ShadowDialog.getLatestDialog();
		((RadioButton) approve.findViewById(R.id.radio2)).setChecked(true);
		// A rejection with no comment is refused, and the server plan stays pending at 0.
		approve.findViewById(R.id.btn_Ok).performClick();
		assertEquals("Please Enter Comment!", ShadowToast.getTextOfLatestToast());
		assertEquals("0", String.valueOf(serverRow("route_plans", id).get("isApproved")));
		type(approve, R.id.editText1, "Not that day");
		approve.findViewById(R.id.btn_Ok).performClick();
		settle();
		assertEquals("2", String.valueOf(serverRow("route_plans", id).get("isApproved"))); // rejected
	}

	@Test
	public void sanction_verifiesEverySelectedExpenseAtOnce_andNeedsASelection() throws Exception {
		// Two expenses of 40 and 60 are uploaded for staff 3, so verify-all can approve more than
		// one at once.
		long first = staffExpense(3, 40);
		long second = staffExpense(3, 60);
		Sanction_Exp_Acivity screen = start(Sanction_Exp_Acivity.class);
		sync(screen, "22");
		// Before a staff member is chosen the list is empty, and the message differs from the one
		// shown when no row is checked.
		screen.findViewById(R.id.btn_verify_All).performClick();
		assertEquals("No Expense found to Verify!", ShadowToast.getTextOfLatestToast());
		chooseStaff(screen, "Meera Shah");
		screen.findViewById(R.id.btn_verify_All).performClick();
		assertEquals("Please Select an Expense from List to Verify!", ShadowToast.getTextOfLatestToast());

		ListView expenses = screen.findViewById(R.id.lv_entries);
		// Both rows are checked, so one verify-all must approve each with the comment Ok and leave
		// the list empty.
		expenses.setItemChecked(rowOf(expenses, "Pk_PID", String.valueOf(first)), true);
		expenses.setItemChecked(rowOf(expenses, "Pk_PID", String.valueOf(second)), true);
		screen.findViewById(R.id.btn_verify_All).performClick();
		settle();
		for (long id : new long[] { first, second }) {
			Map<String, Object> expense = serverRow("expenses", id);
			assertEquals("1", String.valueOf(expense.get("Approved")));
			assertEquals("Ok", expense.get("Approved_Comment"));
		}
		assertEquals(0, ((ListView) screen.findViewById(R.id.lv_entries)).getAdapter().getCount());
	}

	@Test
	public void sanction_aStaffSearchLeftByCancelKeepsTheListedExpenseTapped() throws Exception {
		// Staff 2's 75 expense is the row that must survive the search that gets cancelled.
		long id = staffExpense(2, 75);
		Sanction_Exp_Acivity screen = start(Sanction_Exp_Acivity.class);
		sync(screen, "22");
		chooseStaff(screen, "Ravi Kumar");
		screen.findViewById(R.id.btn_ok).performClick(); // the picker again: a search, then Cancel
		Dialog picker = ShadowDialog.getLatestDialog();
		// A search is run, then Cancel is pressed, and the list already shown for staff 2 must not
		// be replaced.
		picker.findViewById(R.id.btn_filtter_ok).performClick();
		picker.findViewById(R.id.btn_Cancel).performClick();
		ListView expenses = screen.findViewById(R.id.lv_entries);
		int row = rowOf(expenses, "Pk_PID", String.valueOf(id));
		expenses.performItemClick(null, row, row);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("75", text(details, R.id.editText2));
		details.findViewById(R.id.button1).performClick();
		details.findViewById(R.id.btn_save).performClick();
		settle();
		// The amount was never retyped, so the sanctioned amount stays the uploaded 75.
		assertEquals("75", String.valueOf(serverRow("expenses", id).get("Approved_Amt")));
	}

	@Test
	public void routePlanApproval_afterTheScreenComesBack() throws Exception {
		long id = requestedPlan(3, "Anand");
		// A controller is used so the screen can be paused and resumed after the pending list has
		// loaded.
		ActivityController<Send_Route_Plan> plans = controller(Send_Route_Plan.class, new Intent());
		plans.get().findViewById(R.id.btn_Approoved).performClick();
		settle();
		plans.pause().resume(); // e.g. back from another app, the pending plans still shown
		ListView pending = plans.get().findViewById(R.id.lv_approved_entries);
		int row = rowOf(pending, "ID", String.valueOf(id));
		pending.performItemClick(null, row, row);
		Dialog approve = ShadowDialog.getLatestDialog();
		((RadioButton) approve.findViewById(R.id.radio1)).setChecked(true);
		type(approve, R.id.editText1, "Fine");
		approve.findViewById(R.id.btn_Ok).performClick();
		settle();
		// The approval made after the screen came back must still reach the server.
		assertEquals("1", String.valueOf(serverRow("route_plans", id).get("isApproved")));
	}

	@Test
	public void sentRoutePlans_aSyncedOneDeletedWithAnUnsyncedOneStays() {
		long unsynced = plan("Rajkot", 0);
		long synced = plan("Bhuj", 1);
		Send_Route_Plan plans = start(Send_Route_Plan.class);
		ListView list = plans.findViewById(R.id.lv_entries);
		// The delete action gets the synced row, then the unsynced one. The synced plan must
		// survive, with a Not Deletable alert.
		act(plans, R.id.lv_entries, R.id.delete, rowOf(list, "Pk_PID", String.valueOf(synced)),
				rowOf(list, "Pk_PID", String.valueOf(unsynced)));
		assertEquals(1, count("select * from Send_Route_Plan where Pk_PID = " + synced));
		assertEquals("Not Deletable", dialogTitle());
	}

	// ---------------------------------------------------------------- helpers

	private static final String BILL = "http://api.example/staff_care_wcf_ws/photos/bill_17.jpg";

	/** A route plan a staff member asked for, still pending; its server ID. */
	private static long requestedPlan(int staff, String city) throws Exception {
		// The phone's own Pk_PID 9 is sent with the plan. The server replies with Ser_ID, its own
		// id for the plan, which the lists show as "ID".
		JSONObject plan = new JSONObject().put("Pk_PID", 9).put("Staff_ID", staff).put("date_time", "2030/01/15")
				.put("City", city).put("Area", "Centre").put("Party_List", "Sunrise Traders").put("isApproved", 0)
				.put("Approved_Comment", "").put("route_id", 0).put("party_id", "").put("srno", "").put("db_name", "sample_company");
		JSONArray reply = new JSONArray(fromPhone("insert_pending_route_plan", new JSONArray().put(plan)));
		return reply.getJSONObject(0).getLong("Ser_ID");
	}

	/** A route plan for staff 2 as Add_Route_Plan saves it; sync 1 when it has gone to the server. */
	private static long plan(String city, int sync) {
		android.content.ContentValues cv = new android.content.ContentValues();
		// The date 2030/01/20 is later checked as 20/01/2030 on the edit form.
		cv.put("date_time", "2030/01/20");
		cv.put("Fk_Staff_ID", 2);
		cv.put("City", city);
		cv.put("Area", "Centre");
		cv.put("Party_List", "Sunrise Traders");
		cv.put("Sync", sync);
		// As on a plan saved by Add_Route_Plan, the manager's plan is stored already approved. The
		// return value is the local Pk_PID.
		cv.put("Approved_By", 1);
		cv.put("isApproved", 1);
		cv.put("Approved_Comment", "Enter By Manager");
		cv.put("Entry_Date_Time", Utils.GetCurrentDateTimeInEncientFormate());
		return db().InsertDataTable("Send_Route_Plan", cv);
	}

	/** An expense a staff member's phone uploaded today, with a bill photo; its server ID. */
	private static long staffExpense(int staff, int amount) throws Exception {
		// The server may already hold expenses, so the new one is the row at the old size, and its
		// ID is the server id the sanction list shows.
		int before = server.rows("expenses").size();
		JSONObject expense = new JSONObject().put("Pk_PID", 5).put("Fk_Staff_ID", staff).put("Fk_Expense_ID", 21)
				.put("Proj_Id", 101).put("Expense_Amt", amount).put("Detail", "Bus fare")
				.put("Exp_Date", Utils.GetUSDateFormat(Utils.GetCurrentDate())).put("Photo", BILL).put("Lat", "").put("Long", "")
				.put("db_name", "sample_company");
		fromPhone("insert_expense", new JSONArray().put(expense));
		return ((Number) server.rows("expenses").get(before).get("ID")).longValue();
	}

	/** Edit Staff Setup from the admin tab, with Meera Shah tapped in its list. */
	private static Staff_List_Avtivity meeraPickedInStaffSetup() {
		Main_Activity main = adminTab();
		sync(main, "17,22,29,31");
		clickTile(main, R.id.gridView5, "Edit Staff Setup");
		Staff_List_Avtivity staff = follow(main, Staff_List_Avtivity.class).get();
		// Searching with an empty filter lists all staff before the named member is tapped.
		staff.findViewById(R.id.btn_filtter_ok).performClick();
		pick(staff.findViewById(R.id.lv_entries), "Meera Shah");
		return staff;
	}

	/** The staff picker of Sanction Exp.: search by name (nothing typed), then tap the one named. */
	private static void chooseStaff(Sanction_Exp_Acivity screen, String name) {
		screen.findViewById(R.id.btn_ok).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The filter is left empty so every staff member is listed, and settle lets the chosen
		// member's expenses load.
		picker.findViewById(R.id.btn_filtter_ok).performClick();
		pick(picker.findViewById(R.id.listView1), name);
		settle();
	}
}
