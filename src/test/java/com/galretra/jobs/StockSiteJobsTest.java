/*
 * Robolectric end-to-end tests for the stock taking, material management, material delivery, site
 * live reporting and site staff screens, each reached from a tile on Main_Activity. A test writes
 * preferences, starts Main_Activity, syncs some data, taps a tile, then builds each following
 * screen from the intent the previous one launched. Results between screens are handed back by
 * hand with receiveResult, and the main looper is idled so posted work runs. Outcomes are checked
 * in two places: the local tables through rows(), and what the fake server received through
 * server.rows(). Row-text helpers are borrowed from SalesOrderJobsTest.
 */
package com.galretra.jobs;

import static com.galretra.jobs.SalesOrderJobsTest.firstList;
import static com.galretra.jobs.SalesOrderJobsTest.rowText;
import static com.galretra.jobs.SalesOrderJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.galretra.Add_Attendence;
import com.galretra.Add_Work_In_Progress;
import com.galretra.AppTest;
import com.galretra.DeliveryItem_List_Activity;
import com.galretra.Item_List_Activity;
import com.galretra.Main_Activity;
import com.galretra.Material_List_Activity;
import com.galretra.Material_Management_Activity;
import com.galretra.R;
import com.galretra.Staff_Attendence_Activity;
import com.galretra.Stock_List_Activity;
import com.galretra.Stock_Taking_Activity;
import com.galretra.View_Delivery_Activity;
import com.galretra.Work_In_Progress_Activity;
import com.galretra.manager.Site_Staff_List_Avtivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Stock taking, material movement, deliveries, site live reporting, site staff attendance and list. */
public class StockSiteJobsTest extends AppTest {

	/** The Material Management tile's list, items and projects downloaded. */
	private static ActivityController<Material_List_Activity> materialList() {
		// The preference is written before Main_Activity starts, so the start already sees it.
		prefs().edit().putInt("Item_List_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,36");
		clickTile(main, R.id.gridView1, "Material Management");
		// setup() runs create, start and resume. The controller is returned rather than the
		// activity, so callers can pause and resume the list later to make it show rows saved
		// since.
		return Robolectric.buildActivity(Material_List_Activity.class, next(main)).setup();
	}

	/** Picks one item with its quantity on the item list the entry screen opened, and hands the pick back. */
	private static void pickItem(Activity entry, int position, String qty) {
		click(entry, R.id.btn_Add_Item);
		Intent pick = next(entry);
		Item_List_Activity items = Robolectric.buildActivity(Item_List_Activity.class, pick).setup().get();
		// Tapping a row opens a quantity dialog, which is then taken as the latest dialog.
		tapRow(items.findViewById(R.id.lv_entries), position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog, R.id.edt_qty, qty);
		dialog.findViewById(R.id.btn_done).performClick();
		// Done on the item list is what puts the picked item and quantity into that activity's
		// result intent.
		click(items, R.id.btn_Done);
		// Built activities are not linked, so the item list's result is delivered to the entry
		// screen by hand, paired with the same intent the entry screen started.
		shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, shadowOf(items).getResultIntent());
		// Idling runs whatever the entry screen posted while handling the result, so the picked
		// row is present before the caller saves.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void stockIsTakenAtAPartyListedAndSynced() {
		prefs().edit().putInt("Item_List_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13,16,36");
		prefs().edit().putInt("LAST_SELECTED_PARTY_ID", 1).apply(); // the party of the current visit
		clickTile(main, R.id.gridView1, "Stock Taking");
		// The stock list is built from the intent the tile click launched.
		ActivityController<Stock_List_Activity> ctl = Robolectric.buildActivity(Stock_List_Activity.class, next(main)).setup();
		click(ctl.get(), R.id.btn_Add);
		Stock_Taking_Activity entry = follow(ctl.get(), Stock_Taking_Activity.class).get();
		pickItem(entry, 0, "3"); // Drill
		type(entry, R.id.edt_details, "Shelf count");
		click(entry, R.id.btn_save);
		// Saving asks about a receipt in an AlertDialog; the entry only finishes once that
		// question is answered.
		AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
		saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no receipt
		ShadowLooper.idleMainLooper();
		assertTrue(entry.isFinishing());
		// The saved party is 1, the value put in LAST_SELECTED_PARTY_ID, because no party is
		// chosen on the entry screen itself.
		assertEquals("1", rows("select party_id from stock_main").get(0).get("party_id"));

		// The save happened on another screen, so the list is paused and resumed before its count
		// and row text are read.
		ctl.pause().resume();
		assertEquals("1", text(ctl.get(), R.id.tv_itemCount));
		// Row text joins the row's fields with a trailing "|"; "Qty :3" is the quantity typed in
		// pickItem.
		assertEquals("Sunrise Traders|Opening Stock|Qty :3|", rowText(firstList(ctl.get().getWindow().getDecorView()), 0));
		click(ctl.get(), R.id.btn_sync);
		List<Map<String, Object>> sent = server.rows("stock");
		assertEquals(1, sent.size());
		assertEquals("Shelf count", sent.get(0).get("desc_main"));
		// The detail string sent is comma separated, and its second field is the picked quantity
		// 3.
		assertTrue(String.valueOf(sent.get(0).get("sub_detail")).startsWith("2,3,"));
		// After a successful upload the local row's Sync flag is 1.
		assertEquals("1", rows("select Sync from stock_main").get(0).get("Sync"));
	}

	@Test
	public void stockNeedsAPartyAndItems() {
		// Built with no intent and no party set, so neither save nor item picking has a party.
		Stock_Taking_Activity entry = Robolectric.buildActivity(Stock_Taking_Activity.class).setup().get();
		// Save is checked first and is rejected with a party message.
		click(entry, R.id.btn_save);
		assertEquals("Please Select Party Name!", ShadowToast.getTextOfLatestToast());
		// Item picking is refused for the same reason, so no item list is opened.
		click(entry, R.id.btn_Add_Item);
		assertEquals("Select party first", ShadowToast.getTextOfLatestToast());
		// Neither refusal may write a stock row.
		assertEquals(0, rows("select * from stock_main").size());
	}

	@Test
	public void materialMovementForAProjectIsSavedListedAndSynced() {
		ActivityController<Material_List_Activity> ctl = materialList();
		click(ctl.get(), R.id.btn_Add);
		Material_Management_Activity entry = follow(ctl.get(), Material_Management_Activity.class).get();
		pickItem(entry, 1, "7"); // "Material Stock" needs no party; Hammer
		click(entry, R.id.btn_save);
		assertTrue(entry.isFinishing());
		// entry_type is stored as the spinner position plus one: the default position 0 is saved
		// as "1" here, and position 5 is saved as "6" in the next test.
		Map<String, String> main_row = rows("select entry_type, proj_type, party_id from mat_man_main").get(0);
		assertEquals("1", main_row.get("entry_type"));
		assertEquals("101", main_row.get("proj_type")); // Site A

		ctl.pause().resume();
		assertEquals("1", text(ctl.get(), R.id.tv_itemCount));
		assertEquals("Site A|Material Stock|Qty :7|", rowText(firstList(ctl.get().getWindow().getDecorView()), 0));
		click(ctl.get(), R.id.btn_sync);
		List<Map<String, Object>> sent = server.rows("material");
		assertEquals(1, sent.size());
		// As with stock, the second field of the detail string is the quantity, 7 here.
		assertTrue(String.valueOf(sent.get(0).get("sub_detail")).startsWith("1,7,"));
		// Sync turns to 1 once the row has been sent.
		assertEquals("1", rows("select Sync from mat_man_main").get(0).get("Sync"));
	}

	@Test
	public void materialProblemReportSendsTheEntryTypeSaved() {
		ActivityController<Material_List_Activity> ctl = materialList();
		click(ctl.get(), R.id.btn_Add);
		Material_Management_Activity entry = follow(ctl.get(), Material_Management_Activity.class).get();
		((android.widget.Spinner) entry.findViewById(R.id.spinner_entry_type)).setSelection(5); // "Material Send (To Outside)", no party
		// A spinner selection is only reported after the looper runs, so the entry type is settled
		// before items are picked.
		ShadowLooper.idleMainLooper();
		pickItem(entry, 1, "7");
		click(entry, R.id.btn_save);
		assertEquals("6", rows("select entry_type from mat_man_main").get(0).get("entry_type"));

		ctl.pause().resume();
		// Runs the report action from the first row's menu, and the positive answer confirms the
		// report.
		menu(ctl.get(), Material_List_Activity.REPORT_TOUR, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		List<Map<String, Object>> sent = server.rows("material");
		// The server keeps rows from earlier tests in this class, so the newest row is checked. It
		// carries entry type "6", the same value stored locally.
		assertEquals("6", String.valueOf(sent.get(sent.size() - 1).get("entry_type")));
	}

	/** The sample company's delivery is assigned to staff 3, so this device is registered to that staff member. */
	@Test
	public void deliveryIsDownloadedPostponedThenClosedWithPhotoAndLocation() throws Exception {
		prefs().edit().putInt("Staff_ID", 3).putInt("Item_List_Req", 1).apply();
		// Without this permission the delivery screen could not read the device location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.03);
		here.setLongitude(72.58);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// This last known GPS fix is what the close step reports; it shows up below as "G23.03".
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		Main_Activity main = start(Main_Activity.class);
		sync(main, "36");
		clickTile(main, R.id.gridView1, "Material Delivery");
		View_Delivery_Activity deliveries = follow(main, View_Delivery_Activity.class).get(); // downloads on opening
		assertEquals("1", text(deliveries, R.id.tv_itemCount));
		// Opening the list also records the id of the last delivery downloaded.
		assertEquals(1, prefs().getInt("Last_Delivery_Id", 0));
		ListView shown = deliveries.findViewById(R.id.lv_entries);
		// The adapter's row view is built directly so its fields can be read without a layout
		// pass.
		android.view.View row = shown.getAdapter().getView(0, null, shown);
		assertEquals("Sunrise Traders", ((TextView) row.findViewById(R.id.tv_party_name)).getText().toString());

		menu(deliveries, View_Delivery_Activity.POSTPOND_DELIVERY, 0);
		Dialog later = ShadowDialog.getLatestDialog();
		// The postpone dialog opens with the postponed choice already checked.
		assertTrue(((RadioButton) later.findViewById(R.id.rdPostponded)).isChecked());
		// Empty details are tried first to show they are refused and nothing is sent.
		type(later, R.id.edt_details, "");
		later.findViewById(R.id.btn_done).performClick();
		assertEquals("Please Enter Delivery Details!", ShadowToast.getTextOfLatestToast());
		type(later, R.id.edt_details, "Shop closed today");
		later.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		// A postponed delivery is sent with status 3.
		assertEquals(3L, ((Number) server.rows("deliveries").get(0).get("del_status")).longValue());
		assertEquals("1", text(deliveries, R.id.tv_itemCount)); // a postponed delivery stays pending

		menu(deliveries, View_Delivery_Activity.CLOSE_DELIVERY, 0);
		Intent itemsIntent = next(deliveries);
		// Closing a delivery first opens its item list, which is prefilled with the ordered items.
		DeliveryItem_List_Activity items = Robolectric.buildActivity(DeliveryItem_List_Activity.class, itemsIntent).setup().get();
		assertTrue(rowText(items.findViewById(R.id.lv_Item_list), 0).startsWith("Hammer|"));
		click(items, R.id.btn_Add); // one more item delivered than ordered
		Intent more = next(items);
		Item_List_Activity itemList = Robolectric.buildActivity(Item_List_Activity.class, more).setup().get();
		// Unlike pickItem, tapping a row here asks for no quantity.
		tapRow(itemList.findViewById(R.id.lv_entries), 0); // Drill
		shadowOf(items).receiveResult(more, Activity.RESULT_OK, shadowOf(itemList).getResultIntent());
		// Two rows: the ordered Hammer and the extra Drill.
		assertEquals(2, ((ListView) items.findViewById(R.id.lv_Item_list)).getAdapter().getCount());
		click(items, R.id.btn_Save);
		// The delivery list only gets the item list's result when it is handed back by hand; that
		// result is what opens the close dialog.
		shadowOf(deliveries).receiveResult(itemsIntent, Activity.RESULT_OK, shadowOf(items).getResultIntent());
		ShadowLooper.idleMainLooper();
		Dialog close = ShadowDialog.getLatestDialog();
		assertEquals("Sunrise Traders", ((TextView) close.findViewById(R.id.textView1)).getText().toString());
		// The photo image starts the camera flow, which takePhoto answers on the delivery list.
		close.findViewById(R.id.imgPhoto).performClick();
		takePhoto(deliveries);
		ShadowLooper.idleMainLooper();
		close.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("0", text(deliveries, R.id.tv_itemCount)); // no longer pending
		Map<String, Object> done = server.rows("deliveries").get(0);
		// A closed delivery is sent with status 5, the default description and the latitude
		// prefixed with "G".
		assertEquals(5L, ((Number) done.get("del_status")).longValue());
		assertEquals("Goods Delivered", done.get("del_desc"));
		assertEquals("G23.03", done.get("Lat"));
		// The photo named in the row was uploaded to the server as well.
		assertNotNull(server.photo(String.valueOf(done.get("Photo"))));
		assertTrue(String.valueOf(done.get("delivery_sub_str")).contains("Hammer"));
		assertTrue(String.valueOf(done.get("delivery_sub_str")).contains("Drill"));
		assertEquals("1", rows("select Sync from delivery_main").get(0).get("Sync"));
		click(deliveries, R.id.btn_status);
		// Item 2 of the status filter shows completed deliveries, so the closed one is counted
		// again.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // Completed
		ShadowLooper.idleMainLooper();
		assertEquals("1", text(deliveries, R.id.tv_itemCount));
	}

	@Test
	public void siteLiveReportWithPhotoIsSavedAndSentAtOnce() throws Exception {
		// Both preferences are set before the start, so the screen asks for a photo on each
		// report.
		prefs().edit().putInt("Work_Prog_req", 1).putInt("Work_Prog_Photo_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16");
		clickTile(main, R.id.gridView1, "Site Live Reporting");
		ActivityController<Work_In_Progress_Activity> ctl = Robolectric.buildActivity(Work_In_Progress_Activity.class, next(main)).setup();
		click(ctl.get(), R.id.btn_Add);
		Add_Work_In_Progress add = follow(ctl.get(), Add_Work_In_Progress.class).get();
		// An empty comment is refused before any photo is checked.
		click(add, R.id.btn_save);
		assertEquals("Please Enter Comment!", ShadowToast.getTextOfLatestToast());
		click(add, R.id.imgPhoto);
		takePhoto(add);
		ShadowLooper.idleMainLooper();
		type(add, R.id.edt_comment, "Slab cast on floor 2");
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());

		// There is no sync step: saving sends the report to the server at once.
		List<Map<String, Object>> sent = server.rows("work_progress");
		assertEquals(1, sent.size());
		assertEquals("Slab cast on floor 2", sent.get(0).get("Comment"));
		// 101 is the project shown as Site A.
		assertEquals(101L, ((Number) sent.get(0).get("Project_ID")).longValue());
		assertNotNull(server.photo(String.valueOf(sent.get(0).get("Photo"))));
		ctl.pause().resume();
		assertEquals("1", text(ctl.get(), R.id.tv_itemCount));
		assertTrue(rowText(firstList(ctl.get().getWindow().getDecorView()), 0).contains("|Slab cast on floor 2|Site A|"));
		// The local copy is marked synced because it was already sent.
		assertEquals("1", rows("select Sync from Work_Prog").get(0).get("Sync"));
	}

	@Test
	public void siteStaffAttendanceIsMarkedForAPickedWorkerAndSent() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,56");
		clickTile(main, R.id.gridView1, "Site Staff Attendance");
		ActivityController<Staff_Attendence_Activity> ctl = Robolectric.buildActivity(Staff_Attendence_Activity.class, next(main)).setup();
		click(ctl.get(), R.id.btn_Add);
		Add_Attendence add = follow(ctl.get(), Add_Attendence.class).get();
		// Saving with no staff picked is refused.
		click(add, R.id.btn_save);
		assertEquals("Please Select Staff!", ShadowToast.getTextOfLatestToast());

		click(add, R.id.btn_select_staff);
		Intent pick = next(add);
		Site_Staff_List_Avtivity staff = Robolectric.buildActivity(Site_Staff_List_Avtivity.class, pick).setup().get();
		// The filter is applied with an empty search, and a row is tapped only after that.
		click(staff, R.id.btn_filtter_ok);
		tapRow(staff.findViewById(R.id.lv_entries), 0);
		// The staff list's result is handed back by hand so the entry screen shows the picked
		// name.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Kiran Worker", ((TextView) add.findViewById(R.id.tv_selected_staff)).getText().toString());
		type(add, R.id.edt_no_of_workers, "6");
		int before = server.rows("site_attendance").size(); // the server runs for the whole class
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());

		List<Map<String, Object>> sent = server.rows("site_attendance");
		assertEquals(before + 1, sent.size());
		// One row per worker, with both the site staff id and the supervisor id equal to 1.
		assertEquals(1L, ((Number) sent.get(before).get("site_staff_id")).longValue());
		assertEquals(1L, ((Number) sent.get(before).get("supervisor_id")).longValue());
		assertEquals(6L, ((Number) sent.get(before).get("no_of_workers")).longValue());
		ctl.pause().resume();
		assertEquals("1", text(ctl.get(), R.id.tv_itemCount));
		// The new list row starts with the project and the worker's name.
		assertTrue(rowText(firstList(ctl.get().getWindow().getDecorView()), 0).startsWith("Site A|Kiran Worker|"));
	}

	@Test
	public void siteStaffAttendanceIsSentForEveryPickedWorker() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,56");
		// Copies the only staff row under id 2 with a new name and keeps the other columns, so a
		// second worker can be picked.
		db().getReadableDatabase().execSQL("insert into Site_Staff_Master select 2, 'Gopal Worker', Staff_Type, Department,"
				+ " Designation, MobileNo1, MobileNo2, Emp_ID, Zone, Extra1, Extra2, Extra3, Working_Hrs, Leave_On from Site_Staff_Master");
		clickTile(main, R.id.gridView1, "Site Staff Attendance");
		Staff_Attendence_Activity list = Robolectric.buildActivity(Staff_Attendence_Activity.class, next(main)).setup().get();
		click(list, R.id.btn_Add);
		Add_Attendence add = follow(list, Add_Attendence.class).get();
		click(add, R.id.btn_select_staff);
		Intent pick = next(add);
		Site_Staff_List_Avtivity staff = Robolectric.buildActivity(Site_Staff_List_Avtivity.class, pick).setup().get();
		click(staff, R.id.btn_filtter_ok);
		act(staff, R.id.lv_entries, R.id.send, 0, 1); // both, by long press
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
		ShadowLooper.idleMainLooper();
		// Picked names are joined with ", ".
		assertEquals("Gopal Worker, Kiran Worker", ((TextView) add.findViewById(R.id.tv_selected_staff)).getText().toString());
		int before = server.rows("site_attendance").size();
		click(add, R.id.btn_save);
		// A single save sends one server row for each picked worker.
		assertEquals(before + 2, server.rows("site_attendance").size());
		// Every local attendance row is marked synced after the save.
		assertEquals(0, rows("select * from Site_Staff_Attendence_Entry where sync = 0").size());
	}

	@Test
	public void siteStaffListIsDownloadedFilteredAndCallsOrMessages() {
		// The preference is set before the start so that the Extra tab offers the Site Staff tile.
		prefs().edit().putInt("Tab_Extra_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		click(main, R.id.btn_views); // the "Extra" tab
		clickTile(main, R.id.gridView2, "Site Staff");
		Site_Staff_List_Avtivity staff = follow(main, Site_Staff_List_Avtivity.class).get();
		// The sync button downloads the single staff record.
		click(staff, R.id.btn_sync);
		assertEquals(1, rows("select * from Site_Staff_Master").size());

		// A search that matches no one empties the list.
		type(staff, R.id.edt_Search, "nobody");
		click(staff, R.id.btn_filtter_ok);
		ListView list = staff.findViewById(R.id.lv_entries);
		assertEquals(0, list.getAdapter().getCount());
		// The lower-case search still finds "Kiran Worker".
		type(staff, R.id.edt_Search, "kiran");
		click(staff, R.id.btn_filtter_ok);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rowText(list, 0).startsWith("Kiran Worker|"));

		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.btn_call).performClick();
		// The call button starts a tel: intent with the worker's mobile number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:9844444444", call.getDataString());
		row.findViewById(R.id.btn_sms).performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The SMS button uses SENDTO with an smsto: address for the same number.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:9844444444", sms.getDataString());
	}
}
