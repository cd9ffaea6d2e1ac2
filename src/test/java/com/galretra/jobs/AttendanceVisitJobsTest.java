/*
 * Drives the working day and visits end to end, opening screens from Main_Activity's tiles and
 * following the intents they start. Each save is checked against the phone's Tour_Master or
 * Entry_Master rows and against what the stub server received. Unsent tours and visits are also
 * inserted straight into the app's database, and the network is switched off and on so entries
 * stay unsent until a sync. The preferences LastTour_id and LastEntry_id show whether a day or a
 * visit is open: a positive id after a start, 0 after an end.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.galretra.Attendance_List_Activity;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.Single_Visit_Entry_Activity;
import com.galretra.Start_End_Entry_Activity;
import com.galretra.Start_End_Tour_Activity;
import com.galretra.View_Entries_Activity;
import com.galretra.Common.Utils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The working day (tour) and the visits, from their tiles to the stub server. */
public class AttendanceVisitJobsTest extends FieldJobsBase {

	/**
	 * Reads one tour by its local id as a column map; an unknown id throws on get(0).
	 */
	private static Map<String, String> tour(int id) {
		return Utils.getArrayListFromCursor(db().Get_Tour_ById("" + id, "")).get(0);
	}

	/**
	 * All tours kept on the phone. After a delete, or when one tour is left, the tests read index
	 * 0 as that tour.
	 */
	private static List<Map<String, String>> tours() {
		return Utils.getArrayListFromCursor(db().getTours());
	}

	private static List<Map<String, String>> todaysVisits() {
		// Only rows whose date is today, after GetUSDateFormat, are returned, so inserted visits
		// must carry today's date to count.
		return Utils.getArrayListFromCursor(db().getEntriesByDate(Utils.GetUSDateFormat(Utils.GetCurrentDate())));
	}

	/** Starts (or ends) the day on Start_End_Tour_Activity with a detail. */
	private static Start_End_Tour_Activity saveTour(String detail) {
		// A new screen on every call reads the current LastTour_id, so successive saves alternate
		// between starting and ending the day.
		Start_End_Tour_Activity tour = Robolectric.buildActivity(Start_End_Tour_Activity.class).setup().get();
		((EditText) tour.findViewById(R.id.edt_details)).setText(detail);
		tour.findViewById(R.id.btn_save).performClick();
		// Callers read toasts and rows right after returning, so the save's work must have settled
		// first.
		settle();
		return tour;
	}

	/** A tour kept on the phone from an earlier day, not sent. */
	private static long oldTour(String detail) {
		// An unended tour from an earlier day. It does not stop a new day from starting, as
		// tourRules shows by starting today after it.
		ContentValues cv = new ContentValues();
		cv.put("Fk_Staff_ID", 1);
		cv.put("Start_date_time", "2026/01/05 09:00:00 AM");
		cv.put("Start_Detail", detail);
		cv.put("End_date_time", "");
		cv.put("start_photo", "");
		cv.put("Photo", "");
		// InsertDataTable returns the new row's id, which the tests use as the local key.
		return db().InsertDataTable("Tour_Master", cv);
	}

	/** A visit of today kept on the phone, as Start_End_Entry_Activity writes it, not sent. */
	private static long visit(int partyId, String party, boolean ended) {
		// The same time fills In and, for an ended visit, Out, so the visit lands among today's
		// entries.
		String now = Utils.GetDateInEncientFormat(Utils.GetCurrentDateTime());
		ContentValues cv = new ContentValues();
		cv.put("Entry_Type", 1);
		cv.put("Fk_Staff_ID", 1);
		cv.put("Fk_Party_ID", partyId);
		cv.put("Party_Name", party);
		cv.put("Zone_Id", 1);
		cv.put("In_date_time", now);
		// An empty Out_date_time leaves the visit open.
		cv.put("Out_date_time", ended ? now : "");
		cv.put("Status", 81);
		cv.put("Work_Done", "Showed the catalogue");
		cv.put("Photo", "");
		return db().InsertDataTable("Entry_Master", cv);
	}

	// ---------------------------------------------------------------- the working day

	@Test
	public void startAndEndTheDayWithPhotoAndLocation() throws Exception {
		gpsFix();
		// With tour photos required, a photo is taken here before each save, both on starting and
		// on ending the day.
		prefs().edit().putInt("Tour_Photo_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, main.getString(R.string.start_tour));
		// The tile opens the attendance list, not the tour form; the form is reached from the
		// list's camera button.
		Attendance_List_Activity list = Robolectric.buildActivity(Attendance_List_Activity.class, next(main)).setup().get();

		list.findViewById(R.id.btn_Camera).performClick();
		Start_End_Tour_Activity tour = Robolectric.buildActivity(Start_End_Tour_Activity.class, next(list)).setup().get();
		// No click comes first here: by the end of setup the start form has already asked for the
		// camera, unlike the end form below.
		takePhoto(tour);
		((EditText) tour.findViewById(R.id.edt_details)).setText("Leaving head office");
		tour.findViewById(R.id.btn_save).performClick();
		settle();

		// The positive id marks the day as started and is the local id of the new Tour_Master row.
		int tourId = prefs().getInt("LastTour_id", 0);
		assertTrue(tourId > 0);
		assertEquals("Leaving head office", tour(tourId).get("Start_Detail"));
		assertEquals("G23.02", tour(tourId).get("Start_Lat"));
		assertFalse(tour(tourId).get("start_photo").isEmpty());
		Map<String, Object> sent = only(newRows("tours"));
		assertEquals("Leaving head office", sent.get("Start_Detail"));
		assertNotNull("the start photo reached the server", server.photo(String.valueOf(sent.get("start_photo"))));
		// After a successful save the form closes itself.
		assertTrue(tour.isFinishing());

		// Built with no intent; since LastTour_id is still set, the same screen now ends the day
		// instead of starting another.
		Start_End_Tour_Activity end = Robolectric.buildActivity(Start_End_Tour_Activity.class).setup().get();
		end.findViewById(R.id.tv_Photo).performClick();
		takePhoto(end);
		((EditText) end.findViewById(R.id.edt_details)).setText("Back home");
		end.findViewById(R.id.btn_save).performClick();
		settle();

		// The -1 default tells a removed key apart from a reset one, so only a stored 0 passes.
		assertEquals(0, prefs().getInt("LastTour_id", -1));
		sent = only(newRows("tours"));
		assertEquals("Back home", sent.get("End_Detail"));
		assertNotNull("the end photo reached the server", server.photo(String.valueOf(sent.get("Photo"))));
		// End_Syn "1" shows that the phone recorded the end as sent.
		assertEquals("1", tours().get(0).get("End_Syn"));

		list = Robolectric.buildActivity(Attendance_List_Activity.class).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.lv_entries)).getAdapter().getCount());
	}

	// ---------------------------------------------------------------- day entries

	@Test
	public void syncDeleteAndUpdateDayEntries() {
		// Offline, today's tour is saved but not sent, so the list holds two unsent entries: it
		// and the old tour.
		online(false);
		saveTour("Market round");
		oldTour("Mistaken entry");
		online(true);
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, main.getString(R.string.end_tour));
		Attendance_List_Activity list = Robolectric.buildActivity(Attendance_List_Activity.class, next(main)).setup().get();
		ListView lv = list.findViewById(R.id.lv_entries);
		assertEquals(2, lv.getAdapter().getCount());

		// Row 0 is the old tour, as the Start_Detail left afterwards shows; the delete asks first,
		// and only the positive answer removes it.
		list.onContextItemSelected(contextItem(Attendance_List_Activity.DELETE_TOUR, 0));
		settle();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Market round", tours().get(0).get("Start_Detail"));

		// The sync button sends the unsent start and sets Start_Syn on the phone.
		list.findViewById(R.id.btn_sync).performClick();
		settle();
		assertEquals("Market round", only(newRows("tours")).get("Start_Detail"));
		assertEquals("1", tours().get(0).get("Start_Syn"));

		// Ending the day offline leaves an unsent end on a tour whose start is already on the
		// server. btn_sync_one then sends it as update_tour along with save_only_photo.
		online(false);
		saveTour("Done for the day");
		online(true);
		list.findViewById(R.id.btn_sync_one).performClick();
		settle();
		assertEquals("Done for the day", only(newRows("tours")).get("End_Detail"));
		assertEquals("1", tours().get(0).get("End_Syn"));
		assertTrue(newCalls().contains("update_tour"));
		assertTrue(newCalls().contains("save_only_photo"));
	}

	/** Report problem, what a synced entry refuses, the one-tour-a-day rule, an empty meter reading, no network. */
	@Test
	public void tourRules() {
		oldTour("Stuck entry");
		Attendance_List_Activity list = start(Attendance_List_Activity.class);
		// Reporting an unsent tour asks for confirmation first. It then both files a problem on
		// the server and sends the tour, which sets Start_Syn.
		list.onContextItemSelected(contextItem(Attendance_List_Activity.REPORT_TOUR, 0));
		settle();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submitted Successfully", alertMessage());
		assertEquals("insert_tour", only(newRows("problems")).get("prblm_service"));
		assertEquals("Stuck entry", only(newRows("tours")).get("Start_Detail"));
		assertEquals("1", tours().get(0).get("Start_Syn"));

		// A new list reads the now synced row, which refuses a second report with a toast and a
		// delete with an alert.
		list = start(Attendance_List_Activity.class);
		list.onContextItemSelected(contextItem(Attendance_List_Activity.REPORT_TOUR, 0));
		assertEquals("Already Sync Entry", ShadowToast.getTextOfLatestToast());
		list.onContextItemSelected(contextItem(Attendance_List_Activity.DELETE_TOUR, 0));
		settle();
		assertEquals(list.getString(R.string.record_not_deletable), alertMessage());

		// With a meter reading required and none typed, the save is refused with a toast and no
		// tour is added.
		prefs().edit().putInt("Tour_KM_Reading_Req", 1).apply();
		saveTour("No meter");
		assertEquals("Please Enter Meter Reading!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, tours().size());
		prefs().edit().putInt("Tour_KM_Reading_Req", 0).apply();

		// Offline, each save stays local: Morning starts the day and Evening ends it. A third save
		// is refused as a second start on the same day, and the form stays open, still with two
		// tours.
		online(false);
		saveTour("Morning");
		saveTour("Evening");
		Start_End_Tour_Activity again = saveTour("Second start");
		assertEquals("Today's Tour is already started.", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertEquals(2, tours().size());

		// Still offline, the sync button shows the network error alert instead of sending.
		list.findViewById(R.id.btn_sync).performClick();
		settle();
		assertEquals(list.getString(R.string.network_error), alertMessage());
	}

	// ---------------------------------------------------------------- a visit

	@Test
	public void recordAVisitWithItsParty() {
		gpsFix();
		Main_Activity main = downloadMasters();
		clickTile(main, R.id.gridView1, main.getString(R.string.start_entry));
		View_Entries_Activity visits = Robolectric.buildActivity(View_Entries_Activity.class, next(main)).setup().get();
		visits.findViewById(R.id.btn_Add).performClick();
		Start_End_Entry_Activity entry = Robolectric.buildActivity(Start_End_Entry_Activity.class, next(visits)).setup().get();
		entry.findViewById(R.id.btn_start_search).performClick();
		// peek leaves the party request queued, so the entry screen can still be answered with the
		// picker's result.
		Select_Party_Activity picker = Robolectric.buildActivity(Select_Party_Activity.class,
				shadowOf(entry).peekNextStartedActivityForResult().intent).setup().get();
		ListView parties = picker.findViewById(R.id.lv_party_list);
		assertEquals(3, parties.getAdapter().getCount());
		parties.performItemClick(null, 0, 0);
		returnResult(entry, picker);
		entry.findViewById(R.id.btn_save).performClick();
		settle();

		int visitId = prefs().getInt("LastEntry_id", 0);
		assertTrue(visitId > 0);
		Map<String, Object> sent = only(newRows("visits"));
		// Numbers come back from the stub as Long, hence 3L.
		assertEquals(3L, sent.get("Party_ID"));
		assertEquals(3L, sent.get("Zone_Id"));
		assertEquals("G23.02", sent.get("In_Lat"));

		// A fresh entry screen with LastEntry_id set ends the open visit when saved.
		Start_End_Entry_Activity end = Robolectric.buildActivity(Start_End_Entry_Activity.class).setup().get();
		end.findViewById(R.id.btn_save).performClick();
		settle();
		assertEquals(0, prefs().getInt("LastEntry_id", -1));
		sent = only(newRows("visits"));
		assertFalse(String.valueOf(sent.get("Out_date_time")).isEmpty());
		assertEquals("81 is the first visit status, Interested", 81L, sent.get("Status"));
		assertEquals("1", todaysVisits().get(0).get("End_Syn"));

		// Visit_Entry_Type 2 makes the add button open the single-visit form, and
		// LAST_SELECTED_PARTY_ID preselects party 1, so the save needs no party pick.
		prefs().edit().putInt("Visit_Entry_Type", 2).putInt("LAST_SELECTED_PARTY_ID", 1).apply();
		visits.findViewById(R.id.btn_Add).performClick();
		Single_Visit_Entry_Activity single = Robolectric.buildActivity(Single_Visit_Entry_Activity.class, next(visits)).setup().get();
		single.findViewById(R.id.btn_save).performClick();
		settle();
		assertEquals(2, newRows("visits").size());
		assertEquals(1L, newRows("visits").get(1).get("Zone_Id"));
		assertEquals(2, todaysVisits().size());
	}

	// ---------------------------------------------------------------- the visit list

	@Test
	public void listSyncResyncAndDeleteVisits() {
		// One ended and one open visit of today, both unsent.
		visit(1, "Sunrise Traders", true);
		visit(2, "Green Leaf Stores", false);
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, main.getString(R.string.start_entry));
		View_Entries_Activity visits = Robolectric.buildActivity(View_Entries_Activity.class, next(main)).setup().get();
		ListView lv = visits.findViewById(R.id.lv_entries);
		assertEquals(2, lv.getAdapter().getCount());

		// Row 1 is the open Green Leaf visit, so after the delete only the ended Sunrise visit is
		// left to sync.
		visits.onContextItemSelected(contextItem(View_Entries_Activity.DELETE_VISIT, 1));
		settle();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, lv.getAdapter().getCount());

		visits.findViewById(R.id.btn_sync).performClick();
		settle();
		assertEquals("Sunrise Traders", only(newRows("visits")).get("Party_Name"));
		// Both flags become "1" in one sync because the visit was already ended when it was sent.
		assertEquals("1", todaysVisits().get(0).get("Start_Syn"));
		assertEquals("1", todaysVisits().get(0).get("End_Syn"));

		// Re-sync sends the already synced visit again, so the server ends with two visit rows.
		visits.findViewById(R.id.btn_reSync).performClick();
		settle();
		assertEquals(2, newRows("visits").size());
		assertEquals("Re sync Successfully.", ShadowToast.getTextOfLatestToast());
	}

	/** Report problem, a synced visit stays, no party chosen, attendance first. */
	@Test
	public void visitRules() {
		visit(1, "Sunrise Traders", true);
		View_Entries_Activity visits = start(View_Entries_Activity.class);
		// Reporting an unsent ended visit files the problem and sends the visit; from then on it
		// cannot be deleted.
		visits.onContextItemSelected(contextItem(View_Entries_Activity.REPORT_VISIT, 0));
		settle();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submitted Successfully", alertMessage());
		assertEquals("insert_visit", only(newRows("problems")).get("prblm_service"));
		assertEquals("Sunrise Traders", only(newRows("visits")).get("Party_Name"));

		visits.onContextItemSelected(contextItem(View_Entries_Activity.DELETE_VISIT, 0));
		settle();
		assertEquals(visits.getString(R.string.record_not_deletable), alertMessage());
		assertEquals(1, todaysVisits().size());

		// A save with no party chosen is refused, and no visit is opened.
		Start_End_Entry_Activity entry = start(Start_End_Entry_Activity.class);
		entry.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Select Party Name!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("LastEntry_id", 0));

		// With attendance required and no tour started in this test, adding a visit is refused
		// with a toast.
		prefs().edit().putInt("Attendance_compulsory_before_visit", 1).apply();
		visits.findViewById(R.id.btn_Add).performClick();
		settle();
		assertEquals("While Visit, Attendance must be started.", ShadowToast.getTextOfLatestToast());
	}
}
