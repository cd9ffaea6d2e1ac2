/*
 * Drives the complaint screens end to end under Robolectric against the test server, checking both
 * the phone's local tables and the server's rows. Tests seed complaints on the server with
 * complaintOnServer and open screens the way a user would, through openMyComplaints or adminTile.
 * contextItem stands in for long-press menu choices, and raise and pickParty fill in the add form.
 * A @Before step closes every server complaint still open, so each test sees only the complaints
 * it creates. Most UI steps are followed by ShadowLooper.idleMainLooper() so that work posted to
 * the main looper has run before the assertions read state.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.galretra.AppTest;
import com.galretra.CommenDisplay_MultiLineList;
import com.galretra.Main_Activity;
import com.galretra.Party_Dtails;
import com.galretra.R;
import com.galretra.Received_Payment_Screen;
import com.galretra.Select_Party_Activity;
import com.galretra.Single_Visit_Entry_Activity;
import com.galretra.Start_End_Entry_Activity;
import com.galretra.View_Complains_Activity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.manager.Add_Complain_Activity;
import com.galretra.manager.New_Complains_List;
import com.galretra.manager.Pending_Comp_Handover_Activity;
import com.galretra.manager.Pending_Complains;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My complaints, complaints raised for staff, hand-over. */
public class ComplaintJobsTest extends AppTest {

	/**
	 * Runs before every test and gathers each server complaint whose Closed is 0 into one batch
	 * marked Closed 1. Without it, counts such as shown(list, R.id.lv_entries) == 1 would also
	 * include complaints left open by earlier tests.
	 */
	@Before
	public void noComplaintsLeftOpen() throws Exception {
		JSONArray open = new JSONArray();
		for (Map<String, Object> r : server.rows("complaints"))
			if (((Number) r.get("Closed")).intValue() == 0)
				open.put(new JSONObject().put("db_name", "sample_company").put("Pk_PID", r.get("ID")).put("Closed", 1));
		// Skips the upload when nothing is open, so an empty JSONArray is never sent to
		// close_complains.
		if (open.length() > 0)
			fromPhone("close_complains", open);
	}

	/** A complaint the back office recorded: entered by staff `by`, handed over to staff `to`; returns its server id. */
	static long complaintOnServer(String type, int by, int to, String detail) throws Exception {
		// The timestamp is today's date as yyyy/MM/dd with a fixed 10:00:00 AM time, so a seeded
		// complaint always counts as entered today.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + " 10:00:00 AM";
		// Every seeded complaint is for party 1, Sunrise Traders, in zone 1. Only the type, the
		// entering staff (`by`), the receiving staff (`to`) and the detail change between calls.
		// Other tests rely on party 1, for example when checking the Party_ID and Parti_ID extras.
		JSONObject c = new JSONObject().put("db_name", "sample_company").put("Fk_Party_ID", 1).put("Party_Name", "Sunrise Traders")
				.put("Phone_No", "9811111111").put("Address", "12 Station Road").put("Zone_ID", 1).put("HandOver_To", to)
				.put("Entry_By", by).put("date_time", today).put("Payment_Rec", 0).put("Complain_Detail", detail)
				.put("Remark1", "").put("Remark2", "").put("Remark3", "").put("Complain_Type", type).put("Comp_Type", 51)
				.put("Comp_For", 61);
		// Uses the same insert_complains call the phone makes, so the row gets the server's normal
		// defaults, such as Closed 0.
		fromPhone("insert_complains", new JSONArray().put(c));
		// The returned id is taken from the last complaints row, so this relies on the insert just
		// made being appended at the end of server.rows.
		List<Map<String, Object>> all = server.rows("complaints");
		return ((Number) all.get(all.size() - 1).get("ID")).longValue();
	}

	/** The complaint list opened from its tile, showing the category at spinner position `category`. */
	static View_Complains_Activity openMyComplaints(int category) {
		// The list is reached through the main screen's Complain/FollowUps tile, so the intent it
		// is built from is the one Main_Activity really starts.
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Complain/FollowUps");
		// next(main) supplies the intent the tile click started. Idling after setup lets the list
		// finish loading before a category is chosen.
		View_Complains_Activity list = Robolectric.buildActivity(View_Complains_Activity.class, next(main)).setup().get();
		ShadowLooper.idleMainLooper();
		((Spinner) list.findViewById(R.id.spinner_fillter)).setSelection(category);
		// In these tests spinner position 0 lists the "C" complaints, 1 the "I" inquiry and 2 the
		// "F" follow-up. Idling lets the list refill for the new category.
		ShadowLooper.idleMainLooper();
		return list;
	}

	/** The long-press menu item `id` chosen on row `position`. */
	static void contextItem(Activity screen, int listId, int position, int id) {
		// The row view is built directly from the adapter, so the chosen position does not have to
		// be laid out on screen.
		ListView lv = screen.findViewById(listId);
		View row = lv.getAdapter().getView(position, null, lv);
		// The anonymous RoboMenuItem overrides getMenuInfo to return an AdapterContextMenuInfo
		// holding the row, its position and the adapter's item id. onContextItemSelected can then
		// read which row was pressed, as it would after a real long press. `id` picks the action,
		// such as CLOSE_COMPLAIN.
		screen.onContextItemSelected(new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, position, lv.getAdapter().getItemId(position));
			}
		});
		// Lets dialogs and posted work started by the menu action settle before the caller looks
		// for them.
		ShadowLooper.idleMainLooper();
	}

	// ---------------------------------------------------------------- my complaints

	@Test
	public void myComplaintDownloadedClosedDirectlyAndSyncedBack() throws Exception {
		// Staff 2 entered the complaint and handed it to staff 1, the phone's user (a complaint
		// raised on the phone uploads Entry_By 1), so it shows in this user's list.
		long id = complaintOnServer("C", 2, 1, "Drill stops after a minute");
		View_Complains_Activity list = openMyComplaints(0);
		assertEquals(1, shown(list, R.id.lv_entries));
		assertEquals("Sunrise Traders", ((Map<?, ?>) ((ListView) list.findViewById(R.id.lv_entries)).getAdapter().getItem(0)).get("Party_Name"));

		// The close action opens a dialog. Its details text is filled and Done is pressed, and the
		// close is expected to be stored locally and uploaded in the same step.
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.CLOSE_COMPLAIN);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_details)).setText("Replaced the motor");
		dialog.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();

		// Close_Sync "1" on the local row, together with Closed 1 and Close_Details on the server
		// row, shows the close reached the server without a separate sync.
		assertEquals("1", rows("select Close_Sync from Complain_Master where Pk_PID = " + id).get(0).get("Close_Sync"));
		assertEquals(1L, ((Number) serverRow("complaints", id).get("Closed")).longValue());
		assertEquals("Replaced the motor", serverRow("complaints", id).get("Close_Details"));
		// A closed complaint leaves the default view. Pressing btn_status switches the list to the
		// view where the one closed row shows again.
		assertEquals(0, shown(list, R.id.lv_entries));
		list.findViewById(R.id.btn_status).performClick();
		assertEquals(1, shown(list, R.id.lv_entries));
	}

	@Test
	public void myInquiryReversedAndFollowUpRescheduled() throws Exception {
		// Two complaints of different types for the same staff pair; category 1 lists only the
		// inquiry, so row 0 is that inquiry.
		long inquiry = complaintOnServer("I", 2, 1, "Asks for a price list");
		complaintOnServer("F", 2, 1, "Call back about the order");
		View_Complains_Activity list = openMyComplaints(1);
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.CLOSE_COMPLAIN);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_details)).setText("Not my area");
		// Choosing radio1 before Done turns the close into a reversal. The server marks
		// Complain_Reverse 1 and moves HandOver_To from 1 back to the entering staff 2.
		dialog.findViewById(R.id.radio1).performClick();
		dialog.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		// reversed: back to the staff member who entered it
		assertEquals(1L, ((Number) serverRow("complaints", inquiry).get("Complain_Reverse")).longValue());
		assertEquals(2L, ((Number) serverRow("complaints", inquiry).get("HandOver_To")).longValue());

		((Spinner) list.findViewById(R.id.spinner_fillter)).setSelection(2);
		// Category 2 lists the follow-up only. The reversed inquiry no longer belongs to this
		// user.
		ShadowLooper.idleMainLooper();
		assertEquals(1, shown(list, R.id.lv_entries));
		// VIEW_DELAY on the follow-up opens the reschedule dialog. Pressing Done without changes
		// closes the local row with "Close Manually and Rescheduled" and writes one new
		// Send_Complain row.
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_DELAY);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Close Manually and Rescheduled",
				rows("select Close_Details from Complain_Master where Complain_Type = 'F'").get(0).get("Close_Details"));
		List<Map<String, String>> again = rows("select Complain_Type, HandOver_To, Sync, Complain_Detail from Send_Complain");
		assertEquals(1, again.size());
		// The new row is already marked synced, and the server's last complaint is a new "F"
		// handed to staff 1. Rescheduling therefore uploads a fresh follow-up for the same user.
		assertEquals("1", again.get(0).get("Sync"));
		Map<String, Object> uploaded = server.rows("complaints").get(server.rows("complaints").size() - 1);
		assertEquals("F", uploaded.get("Complain_Type"));
		assertEquals(1L, ((Number) uploaded.get("HandOver_To")).longValue());
	}

	@Test
	public void closingWantsDetailsWaitsForTheNetworkAndAClosedRowStaysClosed() throws Exception {
		long id = complaintOnServer("C", 2, 1, "Hammer handle cracked");
		View_Complains_Activity list = openMyComplaints(0);
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.CLOSE_COMPLAIN);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Done with the details box empty shows a toast and leaves the local row with Closed "0".
		dialog.findViewById(R.id.btn_done).performClick();
		assertEquals("Please Enter Complain Close Details!", ShadowToast.getTextOfLatestToast());
		assertEquals("0", rows("select Closed from Complain_Master").get(0).get("Closed"));

		// The current network info is kept before the active network is removed, so it can be
		// restored later in the test.
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		((EditText) dialog.findViewById(R.id.edt_details)).setText("Gave a new hammer");
		dialog.findViewById(R.id.btn_done).performClick();
		// With no active network the close cannot be uploaded, so a "Network Error" dialog shows
		// and the server row stays at Closed 0.
		ShadowLooper.idleMainLooper();
		assertEquals("Network Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(0L, ((Number) serverRow("complaints", id).get("Closed")).longValue());
		shadowOf(net).setActiveNetworkInfo(online);
		// Once the network is back, btn_sync uploads the close details kept on the phone, so the
		// text typed while offline reaches the server.
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Gave a new hammer", serverRow("complaints", id).get("Close_Details"));
		list.findViewById(R.id.btn_status).performClick();
		// VIEW_DELAY on a row that is already closed does nothing but toast "Already Closed".
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_DELAY);
		assertEquals("Already Closed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeByCollectionOrVisitAndThePartysHistory() throws Exception {
		long id = complaintOnServer("C", 2, 1, "Bill 9 unpaid");
		View_Complains_Activity list = openMyComplaints(0);

		// VIEW_COLLECTION starts Received_Payment_Screen with Party_ID 1, the seeded party.
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_COLLECTION);
		Intent pay = shadowOf(list).getNextStartedActivity();
		assertEquals(Received_Payment_Screen.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("Party_ID", 0));
		// A RESULT_OK reply stands in for a saved payment. The list then asks for confirmation,
		// and the positive button closes the complaint as "Close by Collection".
		shadowOf(list).receiveResult(pay, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Close by Collection", serverRow("complaints", id).get("Close_Details"));

		// A second complaint is seeded on the server and pulled down with btn_sync. Row 0 of the
		// open view is now this one, because the first is closed.
		long second = complaintOnServer("C", 2, 1, "Drill noisy");
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		// With Visit_Entry_Type 2, VIEW_VISIT_DETAILS starts Single_Visit_Entry_Activity, and a
		// RESULT_OK reply closes the complaint as "Close by Visit" at once.
		prefs().edit().putInt("Visit_Entry_Type", 2).commit();
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_VISIT_DETAILS);
		Intent visit = shadowOf(list).getNextStartedActivity();
		assertEquals(Single_Visit_Entry_Activity.class.getName(), visit.getComponent().getClassName());
		shadowOf(list).receiveResult(visit, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
		assertEquals("Close by Visit", serverRow("complaints", second).get("Close_Details"));

		// Switching to the closed view gives a row for the party actions. VIEW_PARTY starts
		// Party_Dtails, and PREVIOUS_VISIT starts CommenDisplay_MultiLineList with the party id
		// under the key "Parti_ID".
		list.findViewById(R.id.btn_status).performClick();
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_PARTY);
		assertEquals(Party_Dtails.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.PREVIOUS_VISIT);
		Intent history = shadowOf(list).getNextStartedActivity();
		assertEquals(CommenDisplay_MultiLineList.class.getName(), history.getComponent().getClassName());
		assertEquals(1, history.getIntExtra("Parti_ID", 0));
	}

	@Test
	public void closeByVisitClosesOnlyWhenTheVisitEnds() throws Exception {
		long id = complaintOnServer("C", 2, 1, "Pump leaking");
		View_Complains_Activity list = openMyComplaints(0);
		// Without Visit_Entry_Type set, the visit action starts Start_End_Entry_Activity flagged
		// FROM_VIEW_COMPLAIN, and records the complaint's id as LAST_PK_ID in prefs.
		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_VISIT_DETAILS);
		Intent visit = shadowOf(list).getNextStartedActivity();
		assertEquals(Start_End_Entry_Activity.class.getName(), visit.getComponent().getClassName());
		assertEquals(true, visit.getBooleanExtra("FROM_VIEW_COMPLAIN", false));
		assertEquals(id, prefs().getInt("LAST_PK_ID", 0));
		// A reply whose "from" is "Start" only begins the visit, so the server row stays at Closed
		// 0.
		shadowOf(list).receiveResult(visit, Activity.RESULT_OK, new Intent().putExtra("from", "Start"));
		ShadowLooper.idleMainLooper();
		assertEquals(0L, ((Number) serverRow("complaints", id).get("Closed")).longValue());

		contextItem(list, R.id.lv_entries, 0, View_Complains_Activity.VIEW_VISIT_DETAILS);
		visit = shadowOf(list).getNextStartedActivity();
		// A reply whose "from" is "End" closes the complaint as "Close by Visit" and resets
		// LAST_PK_ID to 0.
		shadowOf(list).receiveResult(visit, Activity.RESULT_OK, new Intent().putExtra("from", "End"));
		ShadowLooper.idleMainLooper();
		assertEquals("Close by Visit", serverRow("complaints", id).get("Close_Details"));
		assertEquals(0, prefs().getInt("LAST_PK_ID", -1));
	}

	@Test
	public void complaintHandedToSomeoneElseLeavesMyListOnSync() throws Exception {
		long id = complaintOnServer("C", 2, 1, "Wrong item delivered");
		View_Complains_Activity list = openMyComplaints(0);
		assertEquals(1, shown(list, R.id.lv_entries));
		// The handover is done on the server, as if from another device, moving the complaint from
		// staff 2 to staff 3.
		fromPhone("handover_complains", new JSONArray().put(new JSONObject()
				.put("db_name", "sample_company").put("Pk_PID", id).put("HandOver_By", 2).put("HandOver_To", 3)));
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		// After the sync the complaint belongs to staff 3, so it leaves both the list and the
		// local Complain_Master table.
		assertEquals(0, shown(list, R.id.lv_entries));
		assertEquals(0, rows("select Pk_PID from Complain_Master").size());
	}

	// ---------------------------------------------------------------- complaints raised for staff

	/** Staff, help and department lists as a sync brings them, then the Admin tile `tile` clicked. */
	static Intent adminTile(String tile) {
		Main_Activity main = start(Main_Activity.class);
		// Runs one Sync_Data pass for the codes in the string, and idles until it finishes. The
		// admin screens opened next then find the lists they need on the phone.
		new Sync_Data(main, "16,22,29", null).execute();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.btn_admin).performClick();
		// btn_admin reveals the admin grid, and the tile whose label matches `tile` is clicked;
		// the intent it starts is returned.
		clickTile(main, R.id.gridView5, tile);
		return next(main);
	}

	@Test
	public void complaintRaisedForStaffSavedListedAndUploaded() throws Exception {
		ActivityController<New_Complains_List> screen = controller(New_Complains_List.class, adminTile("View HandOver Complain"));
		New_Complains_List list = screen.get();
		list.findViewById(R.id.btn_add).performClick();
		// The add form is built from the intent that btn_add started.
		Add_Complain_Activity add = Robolectric.buildActivity(Add_Complain_Activity.class, next(list)).setup().get();
		((Spinner) add.findViewById(R.id.spinner_party)).setSelection(1);
		((Spinner) add.findViewById(R.id.spinner_entry_type)).setSelection(1);
		// Party position 1 switches the form to a typed new party, and entry type position 1 is
		// the inquiry, saved as Complain_Type "I". Idling lets the form redraw before its text
		// boxes are filled.
		ShadowLooper.idleMainLooper();
		((EditText) add.findViewById(R.id.edt_party_name)).setText("Lake Cafe");
		((EditText) add.findViewById(R.id.edt_details)).setText("Wants a quote for 20 drills");
		Spinner staff = add.findViewById(R.id.spinner_sales_type);
		// The spinner position holding value 3 is looked up and selected; the saved row shows
		// HandOver_To "3".
		staff.setSelection(Utils.FillComboBySelectedValue(staff, 3, add));
		add.findViewById(R.id.btn_save).performClick();
		// A valid save finishes the form and writes one unsynced Send_Complain row.
		assertEquals(true, add.isFinishing());
		List<Map<String, String>> saved = rows("select Party_Name, HandOver_To, Entry_By, Complain_Type, Sync from Send_Complain");
		assertEquals(1, saved.size());
		assertEquals("3", saved.get(0).get("HandOver_To"));
		assertEquals("I", saved.get(0).get("Complain_Type"));

		// Pausing and resuming the list makes it reload and show the saved row.
		screen.pause().resume();
		assertEquals(1, shown(list, R.id.lv_details));
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1", rows("select Sync from Send_Complain").get(0).get("Sync"));
		Map<String, Object> uploaded = server.rows("complaints").get(server.rows("complaints").size() - 1);
		assertEquals("Wants a quote for 20 drills", uploaded.get("Complain_Detail"));
		assertEquals(3L, ((Number) uploaded.get("HandOver_To")).longValue());
		// The upload carries Entry_By 1, the phone's user, along with the chosen HandOver_To 3.
		assertEquals(1L, ((Number) uploaded.get("Entry_By")).longValue());
	}

	/** The form filled for a new party with `detail` and saved. */
	static void raise(Activity list, String detail) {
		// Opens a fresh add form, marks the party as typed (position 1), and fills in the name and
		// `detail`.
		list.findViewById(R.id.btn_add).performClick();
		Add_Complain_Activity add = Robolectric.buildActivity(Add_Complain_Activity.class, next(list)).setup().get();
		((Spinner) add.findViewById(R.id.spinner_party)).setSelection(1);
		ShadowLooper.idleMainLooper();
		((EditText) add.findViewById(R.id.edt_party_name)).setText("Lake Cafe");
		((EditText) add.findViewById(R.id.edt_details)).setText(detail);
		add.findViewById(R.id.btn_save).performClick();
		// An empty detail is refused with a toast, so nothing is saved and the form stays open.
		// Any other detail finishes the form.
		if (detail.isEmpty())
			assertEquals("Please Enter Complain Details!", ShadowToast.getTextOfLatestToast());
		assertEquals(!detail.isEmpty(), add.isFinishing());
	}

	@Test
	public void raisedComplaintNeedsDetailsAndIsDeletableOnlyBeforeSync() throws Exception {
		ActivityController<New_Complains_List> screen = controller(New_Complains_List.class, adminTile("View HandOver Complain"));
		// The empty attempt saves nothing, so the later get(0) reads the "Leaking tap" row.
		raise(screen.get(), "");
		raise(screen.get(), "Leaking tap");
		screen.pause().resume();
		// act picks the edit action on row 0, and the form built from the resulting intent edits
		// that row in place.
		act(screen.get(), R.id.lv_details, R.id.edit, 0);
		Add_Complain_Activity edit = Robolectric.buildActivity(Add_Complain_Activity.class, next(screen.get())).setup().get();
		((EditText) edit.findViewById(R.id.edt_party_name)).setText("Lake Cafe");
		((EditText) edit.findViewById(R.id.edt_details)).setText("Leaking tap in the kitchen");
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("Leaking tap in the kitchen", rows("select Complain_Detail from Send_Complain").get(0).get("Complain_Detail"));
		screen.pause().resume();
		// A row not yet synced can be deleted, which empties Send_Complain.
		act(screen.get(), R.id.lv_details, R.id.delete, 0);
		assertEquals(0, rows("select Pk_PID from Send_Complain").size());

		raise(screen.get(), "Broken chair");
		screen.pause().resume();
		screen.get().findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		// After a sync the row is kept: delete shows a "Not Deletable" dialog and the row count
		// stays at 1.
		act(screen.get(), R.id.lv_details, R.id.delete, 0);
		assertEquals("Not Deletable", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(1, rows("select Pk_PID from Send_Complain").size());
	}

	@Test
	public void editOpensTheRaisedComplaintAndSavesItWhole() throws Exception {
		// The row is written straight into Send_Complain with every field the form handles set to
		// a value other than the form's default. A save that dropped or reset any field would then
		// change the joined string.
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("Fk_Party_ID", 2);
		cv.put("Party_Name", "Green Leaf Stores");
		cv.put("Zone_ID", 2);
		cv.put("HandOver_To", 3);
		cv.put("Payment_Rec", 250);
		cv.put("Complain_Detail", "Pump is noisy");
		cv.put("Remark1", "Mornings only");
		cv.put("Complain_Type", "I");
		cv.put("Comp_Type", 111);
		cv.put("Comp_For", 61);
		cv.put("date_time", "2026/12/01 09:30:00 AM");
		db().InsertData("Send_Complain", cv);
		ActivityController<New_Complains_List> screen = controller(New_Complains_List.class, adminTile("View HandOver Complain"));
		// Opening edit on the only row loads all its values into the form. Type "I" shows as
		// "Inquiry".
		act(screen.get(), R.id.lv_details, R.id.edit, 0);
		Add_Complain_Activity edit = Robolectric.buildActivity(Add_Complain_Activity.class, next(screen.get())).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Pump is noisy", text(edit, R.id.edt_details));
		assertEquals("Inquiry", ((Spinner) edit.findViewById(R.id.spinner_entry_type)).getSelectedItem());
		// The form is saved with no edits, so every column must come back as it was inserted.
		edit.findViewById(R.id.btn_save).performClick();
		Map<String, String> saved = rows("select * from Send_Complain").get(0);
		assertEquals("Green Leaf Stores|2|2|3|250|Mornings only|I|111|61|2026/12/01 09:30:00 AM", String.join("|", saved.get("Party_Name"),
				saved.get("Fk_Party_ID"), saved.get("Zone_ID"), saved.get("HandOver_To"), saved.get("Payment_Rec"), saved.get("Remark1"),
				saved.get("Complain_Type"), saved.get("Comp_Type"), saved.get("Comp_For"), saved.get("date_time")));
	}

	/** The first party of the search screen picked on the complaint form, and the form back in front; that party. */
	@SuppressWarnings("unchecked")
	static Map<String, String> pickParty(ActivityController<Add_Complain_Activity> form) {
		// The started intent is only peeked, so follow() can still build Select_Party_Activity
		// from it. The same intent is later used as the request that receives the picker's result.
		form.get().findViewById(R.id.btn_start_search).performClick();
		Intent pick = shadowOf(form.get()).peekNextStartedActivity();
		Select_Party_Activity picker = follow(form.get(), Select_Party_Activity.class).get();
		((ListView) picker.findViewById(R.id.lv_party_list)).performItemClick(null, 0, 0);
		Intent picked = shadowOf(picker).getResultIntent();
		// The form is stopped before the result arrives and restarted after, so it gets the result
		// before it resumes, as it would when coming back from the picker.
		form.pause().stop();
		shadowOf(form.get()).receiveResult(pick, Activity.RESULT_OK, picked);
		form.restart().start().resume();
		ShadowLooper.idleMainLooper();
		// Returns the first map of the "selected_party_Array" extra, the party the form was given.
		return ((List<Map<String, String>>) picked.getSerializableExtra("selected_party_Array")).get(0);
	}

	@Test
	public void complaintTurnedToATypedPartyAfterAPickIsSavedWithoutThePickedPartyAndWithTheChosenZone() throws Exception {
		ActivityController<New_Complains_List> screen = controller(New_Complains_List.class, adminTile("View HandOver Complain"));
		// The codes string is passed straight to this test class's sync helper before the form
		// opens, so the party picker has parties to list.
		sync(screen.get(), "13,25");
		screen.get().findViewById(R.id.btn_add).performClick();
		ActivityController<Add_Complain_Activity> form = Robolectric.buildActivity(Add_Complain_Activity.class, next(screen.get())).setup();
		Add_Complain_Activity add = form.get();
		pickParty(form);
		((Spinner) add.findViewById(R.id.spinner_party)).setSelection(1);
		ShadowLooper.idleMainLooper();
		((EditText) add.findViewById(R.id.edt_party_name)).setText("Lake Cafe");
		Spinner zone = add.findViewById(R.id.spinner_zone_id);
		// Zone 1 is chosen by value, and the saved Zone_ID must be that chosen zone.
		zone.setSelection(Utils.FillComboBySelectedValue(zone, 1, add));
		((EditText) add.findViewById(R.id.edt_details)).setText("Wants a quote for 20 drills");
		add.findViewById(R.id.btn_save).performClick();
		Map<String, String> saved = rows("select Party_Name, Fk_Party_ID, Zone_ID from Send_Complain").get(0);
		assertEquals("Lake Cafe|0|1", String.join("|", saved.get("Party_Name"), saved.get("Fk_Party_ID"), saved.get("Zone_ID")));
	}

	@Test
	public void editKeepsTheTypedDetailsWhenAPartyIsPickedMeanwhile() throws Exception {
		ActivityController<New_Complains_List> screen = controller(New_Complains_List.class, adminTile("View HandOver Complain"));
		sync(screen.get(), "13");
		raise(screen.get(), "Leaking tap");
		screen.pause().resume();
		act(screen.get(), R.id.lv_details, R.id.edit, 0);
		ActivityController<Add_Complain_Activity> form = Robolectric.buildActivity(Add_Complain_Activity.class, next(screen.get())).setup();
		((EditText) form.get().findViewById(R.id.edt_details)).setText("Leaking tap in the kitchen");
		Map<String, String> party = pickParty(form);
		form.get().findViewById(R.id.btn_save).performClick();
		Map<String, String> saved = rows("select Party_Name, Fk_Party_ID, Complain_Detail from Send_Complain").get(0);
		// Name and id come from the picked party's map ("Party_Name", "Party_ID"), while the
		// detail is the text typed before the pick.
		assertEquals(party.get("Party_Name") + "|" + party.get("Party_ID") + "|Leaking tap in the kitchen",
				String.join("|", saved.get("Party_Name"), saved.get("Fk_Party_ID"), saved.get("Complain_Detail")));
	}

	// ---------------------------------------------------------------- hand over

	@Test
	public void pendingComplaintHandedOverToAnotherStaffMember() throws Exception {
		long id = complaintOnServer("C", 2, 1, "Needs a site visit");
		// The pending list opens from the "HandOver Complain" admin tile and shows the one open
		// complaint.
		Pending_Complains pending = Robolectric.buildActivity(Pending_Complains.class, adminTile("HandOver Complain")).setup().get();
		ShadowLooper.idleMainLooper();
		ListView lv = pending.findViewById(R.id.lv_entries);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent detail = next(pending);
		// The detail screen gets the complaint's id as a string extra named Pk_PID.
		assertEquals(String.valueOf(id), detail.getStringExtra("Pk_PID"));
		Pending_Comp_Handover_Activity handover = Robolectric.buildActivity(Pending_Comp_Handover_Activity.class, detail).setup().get();
		handover.findViewById(R.id.btn_handoverto).performClick();
		// btn_handoverto opens a staff dialog. The loop walks its rows until a tv_name contains
		// "Meera", and that row is clicked.
		ListView staff = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		int meera = 0;
		while (!((TextView) staff.getAdapter().getView(meera, null, staff).findViewById(R.id.tv_name)).getText().toString().contains("Meera"))
			meera++;
		staff.performItemClick(staff.getAdapter().getView(meera, null, staff), meera, 0);
		// The chosen name replaces the button's label.
		assertEquals("Meera Shah", ((android.widget.Button) handover.findViewById(R.id.btn_handoverto)).getText().toString());
		handover.findViewById(R.id.btn_save).performClick();
		ShadowLooper.idleMainLooper();
		// Saving shows the success toast, spelled as the screen spells it, and finishes the
		// screen.
		assertEquals("Compalin is Updating Successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(true, handover.isFinishing());
		assertEquals(3L, ((Number) serverRow("complaints", id).get("HandOver_To")).longValue());
		// The server records staff 3 as the new receiver and the phone's user, 1, as the one who
		// handed it over.
		assertEquals(1L, ((Number) serverRow("complaints", id).get("HandOver_By")).longValue());
	}

	@Test
	public void reversedComplaintShowsWhyItCameBack() throws Exception {
		long id = complaintOnServer("C", 2, 3, "Gate motor fault");
		// The reversal is done on the server with "Not my area" as the reason, before the pending
		// list loads.
		fromPhone("reverse_complains", new JSONArray().put(new JSONObject()
				.put("db_name", "sample_company").put("Pk_PID", id).put("Close_Details", "Not my area")));
		Pending_Complains pending = Robolectric.buildActivity(Pending_Complains.class, adminTile("HandOver Complain")).setup().get();
		ShadowLooper.idleMainLooper();
		ListView lv = pending.findViewById(R.id.lv_entries);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Pending_Comp_Handover_Activity handover = Robolectric.buildActivity(Pending_Comp_Handover_Activity.class, next(pending)).setup().get();
		// For a reversed complaint the handover screen shows reverse_complain_layout with the
		// reason in tv_Rev_Details, and a name in tv_Handoverto.
		assertEquals(View.VISIBLE, handover.findViewById(R.id.reverse_complain_layout).getVisibility());
		assertEquals("Not my area", ((TextView) handover.findViewById(R.id.tv_Rev_Details)).getText().toString());
		assertEquals("Ravi Kumar", ((TextView) handover.findViewById(R.id.tv_Handoverto)).getText().toString());
	}
}
