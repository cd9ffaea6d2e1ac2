/*
 * Exercises the event screens: creating an event, collecting a person's data at an event with a
 * photo, checking a mobile number against the server, and listing a person's past events. Events
 * are seeded through Services.insertEvent and persons through fromPhone. Screens are opened either
 * from the main screen's "Person Details" tile or built directly with an EventDTO extra. Every
 * test runs with TaskJobsTest.retrofitOnMainLooper switched on, and it is switched off again after
 * each test. Results are checked in the server's rows and in the local PerDataCollection table.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.Add_Event_Data;
import com.galretra.Add_Per_Data;
import com.galretra.AppTest;
import com.galretra.EventList_Activity;
import com.galretra.Main_Activity;
import com.galretra.Per_Data_Collect_Activity;
import com.galretra.PersonDetailList;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import transporter.Params;
import transporter.Services;
import transporter.dto.EventDTO;

/** Events, person data collected at an event, a person's past events. */
public class EventJobsTest extends AppTest {

	@Before
	public void callsOnMainLooper() throws Exception {
		// Turns the TaskJobsTest switch on before each test, and the @After method turns it off,
		// so the setting does not carry into other test classes.
		TaskJobsTest.retrofitOnMainLooper(true);
	}

	@After
	public void plainCalls() throws Exception {
		TaskJobsTest.retrofitOnMainLooper(false);
	}

	private static void seedEvent(String name) throws Exception {
		// Inserts an event for staff 1 with the given name through the same service call the app
		// uses. execute() runs it synchronously, so the event exists before any screen opens.
		Services.getInstance().insertEvent(Params.insertEventParam("sample_company", 1, 0, 0, "2026/12/01 10:00:00 AM", name,
				"", "", "", "0.0", "0.0", "", "")).execute();
	}

	private static ActivityController<EventList_Activity> openEventsFromTile() {
		Main_Activity main = start(Main_Activity.class);
		// Opens the event list the way a user does, through the "Person Details" tile, and idles
		// so the list loads before it is read.
		clickTile(main, R.id.gridView1, "Person Details");
		ShadowLooper.idleMainLooper();
		ActivityController<EventList_Activity> list = controller(EventList_Activity.class, shadowOf(main).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void createsAnEventAndListsIt() {
		ActivityController<EventList_Activity> list = openEventsFromTile();
		click(list.get(), R.id.btn_Add);
		Add_Event_Data form = controller(Add_Event_Data.class, shadowOf(list.get()).getNextStartedActivity()).get();
		((EditText) form.findViewById(R.id.et_event_name)).setText("Farmers meet");
		((EditText) form.findViewById(R.id.et_event_detail)).setText("Seed demo");
		((EditText) form.findViewById(R.id.et_gift_detail)).setText("Cap");
		// the parent party is picked from the party list
		new Sync_Data(form, "13", null).execute();
		// Tapping the parent-party field starts the party picker for a result. The loop clicks the
		// row whose tv_party_name reads "Green Leaf Stores".
		click(form, R.id.edt_parent_party);
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		Select_Party_Activity parties = controller(Select_Party_Activity.class, pick.intent).get();
		ShadowLooper.idleMainLooper();
		ListView partyList = parties.findViewById(R.id.lv_party_list);
		for (int i = 0; i < partyList.getAdapter().getCount(); i++)
			if ("Green Leaf Stores".equals(((TextView) partyList.getAdapter().getView(i, null, partyList).findViewById(R.id.tv_party_name))
					.getText().toString()))
				shadowOf(partyList).performItemClick(i);
		// The picker's own result code and intent are handed back to the form, as when the picker
		// finishes.
		shadowOf(form).receiveResult(pick.intent, shadowOf(parties).getResultCode(), shadowOf(parties).getResultIntent());
		assertEquals("Green Leaf Stores", ((TextView) form.findViewById(R.id.edt_parent_party)).getText().toString());
		// Saving uploads the event. The server row must carry staff 1, the typed details, and
		// PartyID 2 for the picked party.
		click(form, R.id.btn_save);
		Map<String, Object> event = serverRow("events", "EventName", "Farmers meet");
		assertNotNull(event);
		assertEquals(1L, ((Number) event.get("StaffID")).longValue());
		assertEquals("Seed demo", event.get("EventDetails"));
		assertEquals(2L, ((Number) event.get("PartyID")).longValue());
		// Only the shape of EventDate is checked (four-digit year, two-digit fields, AM or PM),
		// because it comes from the current clock.
		assertTrue(String.valueOf(event.get("EventDate")).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2} [AP]M"));
		assertTrue(form.isFinishing());
		// Pausing and resuming the list reloads it from the server, so the new event is listed
		// first.
		list.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("Farmers meet", texts(list.get(), R.id.pay_history_activity_listView, R.id.tv_event_name).get(0));
	}

	@Test
	public void collectsPersonDataWithPhotoAndSyncsIt() throws Exception {
		seedEvent("Health camp");
		ActivityController<EventList_Activity> list = openEventsFromTile();
		ListView events = list.get().findViewById(R.id.pay_history_activity_listView);
		// The event row is found by its name's index among the listed names, not by a fixed
		// position.
		shadowOf(events).performItemClick(texts(list.get(), R.id.pay_history_activity_listView, R.id.tv_event_name).indexOf("Health camp"));
		ActivityController<Per_Data_Collect_Activity> persons = controller(Per_Data_Collect_Activity.class,
				shadowOf(list.get()).getNextStartedActivity());
		click(persons.get(), R.id.btn_Add);
		Intent add = shadowOf(persons.get()).getNextStartedActivity();
		Add_Per_Data form = controller(Add_Per_Data.class, add).get();
		((EditText) form.findViewById(R.id.et_mobile)).setText("9811111111");
		// Verifying a mobile the server does not know yet toasts "No Data Found" and leaves the
		// form for manual entry.
		click(form, R.id.btn_mob_verify);
		assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
		click(form, R.id.imgPhoto);
		takePhoto(form);
		((EditText) form.findViewById(R.id.et_name)).setText("Kiran Patil");
		click(form, R.id.btn_save);
		// The event id is read from the EVENTDTO extra the list passed on, so the check holds
		// whatever id the server gave the seeded event.
		int eventId = ((EventDTO) add.getSerializableExtra("EVENTDTO")).getEventID();
		Map<String, Object> person = serverRow("persons", "Mobile", "9811111111");
		assertEquals("Kiran Patil", person.get("Name"));
		assertEquals((long) eventId, ((Number) person.get("EventID")).longValue());
		// The person row names a photo, and the server must hold a stored photo under that name.
		assertNotNull(server.photo(String.valueOf(person.get("photo"))));
		List<Map<String, String>> rows = Utils.getArrayListFromCursor(db().getDataWithQuery("SELECT * FROM PerDataCollection WHERE Mobile = '9811111111'"));
		assertEquals("1", rows.get(0).get("SYNC"));
		// saved and synced: the form opens again, empty, for the next person of the same event
		assertTrue(form.isFinishing());
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(Add_Per_Data.class.getName(), next.getComponent().getClassName());
		persons.pause().resume();
		// The persons list, reloaded on resume, shows the one person collected today.
		assertEquals(1, ((ListView) persons.get().findViewById(R.id.pay_history_activity_listView)).getAdapter().getCount());
		// the day before lists no one
		click(persons.get(), R.id.btn_pre_date);
		// Moving to the previous date lists nobody, because the person was collected today.
		assertEquals(0, ((ListView) persons.get().findViewById(R.id.pay_history_activity_listView)).getAdapter().getCount());
		// the same mobile again: the server knows the person and the form warns that the event has them already
		Add_Per_Data again = controller(Add_Per_Data.class, next).get();
		((EditText) again.findViewById(R.id.et_mobile)).setText("9811111111");
		// Verifying the same mobile again fills the name from the server, and an alert warns that
		// this event already has the person.
		click(again, R.id.btn_mob_verify);
		assertEquals("Kiran Patil", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
		assertEquals("In this event this person already onece added.",
				alertMessage());
	}

	@Test
	public void showsAPersonsPastEventsByMobile() throws Exception {
		seedEvent("Village fair");
		seedEvent("School visit");
		int fair = 0;
		// Looks up the server id of "Village fair", so the person can be attached to that event
		// only.
		for (Map<String, Object> e : server.rows("events"))
			if ("Village fair".equals(e.get("EventName")))
				fair = ((Number) e.get("ID")).intValue();
		// The person is posted as the phone would post it, tied to the fair's id.
		fromPhone("Insert_Per_Data_Collect", new JSONArray("[{\"Mobile\":\"9822222222\",\"Name\":\"Asha Kale\",\"EventID\":" + fair + ",\"db_name\":\"sample_company\"}]"));
		EventDTO other = new EventDTO();
		// The form is opened for an event id other than the fair's, so the fair counts as a past
		// event.
		other.setEventID(fair + 1);
		other.setEventName("School visit");
		Add_Per_Data form = controller(Add_Per_Data.class, new Intent().putExtra("EVENTDTO", other)).get();
		((EditText) form.findViewById(R.id.et_mobile)).setText("9822222222");
		click(form, R.id.btn_mob_verify);
		// Verification reveals btn_detail when the mobile has past records. Its click starts
		// PersonDetailList with the mobile in the MOBILE extra.
		assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.btn_detail).getVisibility());
		click(form, R.id.btn_detail);
		Intent past = shadowOf(form).getNextStartedActivity();
		assertEquals("9822222222", past.getStringExtra("MOBILE"));
		PersonDetailList detail = controller(PersonDetailList.class, past).get();
		ShadowLooper.idleMainLooper();
		// Only the fair is listed, matching the one event the person was attached to.
		assertEquals(List.of("Village fair"), texts(detail, R.id.lv_detail, R.id.tvEventName));
	}

	/** A person the server knows fills the form on verification, and the birth date shown is the one saved. */
	@Test
	public void aVerifiedPersonsBirthDateIsSaved() throws Exception {
		// The server holds this person with BirthDate "1985-7-21" under event 901. The form is for
		// event 902, so the person is not yet at this event.
		fromPhone("Insert_Per_Data_Collect", new JSONArray("[{\"Mobile\":\"9833333333\",\"Name\":\"Mohan Joshi\","
				+ "\"BirthDate\":\"1985-7-21\",\"EventID\":901,\"db_name\":\"sample_company\"}]"));
		EventDTO event = new EventDTO();
		event.setEventID(902);
		event.setEventName("Dealer meet");
		Add_Per_Data form = controller(Add_Per_Data.class, new Intent().putExtra("EVENTDTO", event)).get();
		((EditText) form.findViewById(R.id.et_mobile)).setText("9833333333");
		click(form, R.id.btn_mob_verify);
		// Verification copies the birth date into the form exactly as stored, without
		// zero-padding.
		assertEquals("1985-7-21", ((EditText) form.findViewById(R.id.et_birth_date)).getText().toString());
		click(form, R.id.btn_save);
		String saved = "SELECT BirthDate FROM PerDataCollection WHERE EventID = 902";
		// The local row for event 902 keeps that same string, so the value shown and the value
		// saved agree.
		assertEquals("1985-7-21", Utils.getArrayListFromCursor(db().getDataWithQuery(saved)).get(0).get("BirthDate"));
	}

	@Test
	public void checksMobileAndDuplicatesKeepsSyncedPersonsAndNeedsAutoTime() throws Exception {
		EventDTO event = new EventDTO();
		event.setEventID(900);
		event.setEventName("Tractor show");
		Intent opened = new Intent().putExtra("EVENTDTO", event);
		Add_Per_Data form = controller(Add_Per_Data.class, opened).get();
		((EditText) form.findViewById(R.id.et_mobile)).setText("98555");
		((EditText) form.findViewById(R.id.et_name)).setText("Ravi Desai");
		// "98555" has five digits and is refused before anything is saved. The ten-digit number
		// below is accepted.
		click(form, R.id.btn_save);
		assertEquals("Mobile number not valid", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_mobile)).setText("9855555555");
		click(form, R.id.btn_save);
		// the same mobile once more at this event is refused
		Add_Per_Data again = controller(Add_Per_Data.class, opened).get();
		((EditText) again.findViewById(R.id.et_mobile)).setText("9855555555");
		((EditText) again.findViewById(R.id.et_name)).setText("Ravi Desai");
		click(again, R.id.btn_save);
		assertEquals("In this event this person already onece added.",
				alertMessage());
		String persons = "SELECT * FROM PerDataCollection WHERE EventID = 900";
		assertEquals(1, Utils.getArrayListFromCursor(db().getDataWithQuery(persons)).size());

		// a synced person stays; one not yet synced can be deleted
		ContentValues unsynced = new ContentValues();
		// An unsynced person (SYNC 0) is inserted directly for the same event, giving the list one
		// synced row and one unsynced row.
		unsynced.put("Mobile", "9866666666");
		unsynced.put("Name", "Not Sent");
		unsynced.put("EventID", 900);
		unsynced.put("EntDateTime", Utils.GetCurrentDateTimeInEncientFormate());
		unsynced.put("SYNC", 0);
		db().InsertData("PerDataCollection", unsynced);
		Per_Data_Collect_Activity list = controller(Per_Data_Collect_Activity.class, opened).get();
		List<Map<String, String>> rows = Utils.getArrayListFromCursor(db().getDataWithQuery(persons));
		// The synced row's list position is worked out from the query order. If the first row's
		// SYNC is "1" it is position 0, otherwise 1, and 1 - synced is the other row. This assumes
		// the list shows rows in the same order as the query.
		int synced = "1".equals(rows.get(0).get("SYNC")) ? 0 : 1;
		list.onContextItemSelected(contextItem(Per_Data_Collect_Activity.DELETE_PAY, synced));
		// Deleting the synced person shows a "Not Deletable" dialog.
		assertEquals("Not Deletable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		list.onContextItemSelected(contextItem(Per_Data_Collect_Activity.DELETE_PAY, 1 - synced));
		// Deleting the unsynced person asks for confirmation. The positive button removes it,
		// leaving the synced 9855555555 row in both the table and the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		rows = Utils.getArrayListFromCursor(db().getDataWithQuery(persons));
		assertEquals(1, rows.size());
		assertEquals("9855555555", rows.get(0).get("Mobile"));
		assertEquals(1, ((ListView) list.findViewById(R.id.pay_history_activity_listView)).getAdapter().getCount());

		// without automatic time no event is sent
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
		// With the global AUTO_TIME setting at 0, saving an event shows a "Date & Time" alert, and
		// no event named "Never sent" reaches the server.
		Add_Event_Data add = controller(Add_Event_Data.class, new Intent()).get();
		((EditText) add.findViewById(R.id.et_event_name)).setText("Never sent");
		click(add, R.id.btn_save);
		assertEquals("Date & Time", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(server.rows("events").stream().noneMatch(r -> "Never sent".equals(r.get("EventName"))));
	}
}
