/*
 * Drives the note, company message and news, send message and news, SMS template, bulk SMS,
 * pending call, call staff and presentation screens through Robolectric. Each test opens its
 * screen from a tile on the main screen, fills in or taps views, and then checks three things: the
 * database rows read back with rows, the titles shown in the screen's list, and the rows the test
 * server holds after a send. The tests share the database, preferences and server inherited from
 * AppTest. Most steps idle the main looper before asserting so that work posted by a click has
 * run. The screens are reached by the same tab, grid and title route each time, through fromTile.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.Add_Sms_Template_Activity;
import com.galretra.AppTest;
import com.galretra.Bulk_Sms_Activity;
import com.galretra.Common_Add_Activity;
import com.galretra.Common_View;
import com.galretra.Main_Activity;
import com.galretra.Pending_Calls_Activity;
import com.galretra.Presentation_Pagers_Activity;
import com.galretra.Presentations_Activity;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.Sms_Template_Activity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.manager.Send_Msg_News;
import com.galretra.manager.Staff_List_Avtivity;
import com.galretra.manager.View_Send_Msg_News;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Notes, news and messages, sending them, SMS, pending calls, calling staff, presentations. */
public class MessageJobsTest extends AppTest {

	/** Main_Activity on the tab of tabButton, its tile title clicked: the screen it opens. */
	private static <T extends Activity> ActivityController<T> fromTile(int tabButton, int grid, String title, Class<T> screen) {
		// Starts a fresh main screen for every call, so screens opened one after another in a test
		// do not share one main activity.
		Main_Activity main = start(Main_Activity.class);
		click(main, tabButton);
		clickTile(main, grid, title);
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity removes the recorded intent. Comparing its class name fails the
		// test at once if the tile opened some other screen.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		// The screen is built from the exact intent the tile produced, so any extras the tile set
		// reach it as they would on a device.
		ActivityController<T> c = controller(screen, opened);
		// A second idle lets work posted during the screen's creation finish before the caller
		// reads its lists.
		ShadowLooper.idleMainLooper();
		return c;
	}

	@Test
	public void addsEditsAndDeletesANote() {
		// The "My Notes" tile opens Common_View, the same class the news and message tests reach
		// through other titles.
		ActivityController<Common_View> notes = fromTile(R.id.btn_views, R.id.gridView2, "My Notes", Common_View.class);
		click(notes.get(), R.id.btn_add);
		Common_Add_Activity add = follow(notes.get(), Common_Add_Activity.class).get();
		((EditText) add.findViewById(R.id.edt_title)).setText("Call the plumber");
		((EditText) add.findViewById(R.id.edt_exp_details)).setText("Leak in the store room");
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());
		// The note is looked up by its title. The later edit and delete steps reuse the Pk_PID of
		// this first row.
		List<Map<String, String>> saved = rows("SELECT * FROM My_Notes WHERE Title = 'Call the plumber'");
		assertEquals("Leak in the store room", saved.get(0).get("Details"));
		// The Date column holds today's date in the US format that Utils produces, with no time
		// part.
		assertEquals(Utils.GetUSDateFormat(Utils.GetCurrentDate()), saved.get(0).get("Date"));
		// The list is read after a pause and resume cycle. This is the point at which the test
		// expects the saved note to be listed.
		notes.pause().resume();
		// indexOf returns -1 when the title is not listed, which makes the following act call
		// fail.
		int pos = texts(notes.get(), R.id.lv_details, R.id.tv_title).indexOf("Call the plumber");
		act(notes.get(), R.id.lv_details, R.id.edit, pos);
		Common_Add_Activity edit = follow(notes.get(), Common_Add_Activity.class).get();
		assertEquals("Call the plumber", ((EditText) edit.findViewById(R.id.edt_title)).getText().toString());
		((EditText) edit.findViewById(R.id.edt_title)).setText("Call the plumber today");
		click(edit, R.id.btn_save);
		// The same Pk_PID under the new title shows that the edit updated the existing row instead
		// of inserting a second one.
		assertEquals(saved.get(0).get("Pk_PID"), rows("SELECT * FROM My_Notes WHERE Title = 'Call the plumber today'").get(0).get("Pk_PID"));
		notes.pause().resume();
		pos = texts(notes.get(), R.id.lv_details, R.id.tv_title).indexOf("Call the plumber today");
		act(notes.get(), R.id.lv_details, R.id.delete, pos);
		// Deletion is checked by primary key, so a row left behind under another title would still
		// be caught.
		assertEquals(0, rows("SELECT * FROM My_Notes WHERE Pk_PID = " + saved.get(0).get("Pk_PID")).size());
		assertFalse(texts(notes.get(), R.id.lv_details, R.id.tv_title).contains("Call the plumber today"));
	}

	@Test
	public void downloadsNewsAndMessagesAndMarksOneRead() throws Exception {
		// Seeds the test server with one message and one news row. These rows only reach the phone
		// through the sync buttons further down.
		fromPhone("insert_company_message", "[{\"Date\":\"2026/12/10\",\"Title\":\"Holiday on Friday\",\"Details\":\"Office closed\","
				+ "\"Title_BG_Color\":\"#FF0000\",\"Extra\":\"\",\"Msg_To\":\"1,3\",\"Entry_By\":2,\"db_name\":\"sample_company\"}]");
		fromPhone("insert_company_news", "[{\"Date\":\"2026/12/11\",\"Title\":\"New depot opens\",\"Details\":\"At Site A\","
				+ "\"Title_BG_Color\":\"#00FF00\",\"Extra\":\"\",\"Entry_By\":2,\"db_name\":\"sample_company\"}]");
		ActivityController<Common_View> msgs = fromTile(R.id.btn_views, R.id.gridView2, "Company Messages", Common_View.class);
		click(msgs.get(), R.id.btn_sync);
		// A downloaded message is stored with Read = 0.
		assertEquals(1, rows("SELECT * FROM Com_Msg WHERE Title = 'Holiday on Friday' AND Read = 0").size());
		int pos = texts(msgs.get(), R.id.lv_details, R.id.tv_title).indexOf("Holiday on Friday");
		assertTrue(pos >= 0);
		// toggle_read sets Read to 1. The list then stops showing the message until btn_readUnread
		// switches the view to show it again.
		act(msgs.get(), R.id.lv_details, R.id.toggle_read, pos);
		assertEquals(1, rows("SELECT * FROM Com_Msg WHERE Title = 'Holiday on Friday' AND Read = 1").size());
		assertFalse(texts(msgs.get(), R.id.lv_details, R.id.tv_title).contains("Holiday on Friday"));
		click(msgs.get(), R.id.btn_readUnread);
		assertTrue(texts(msgs.get(), R.id.lv_details, R.id.tv_title).contains("Holiday on Friday"));
		// News comes from a second Common_View opened by its own tile. The message screen above
		// stays open and is not used again.
		ActivityController<Common_View> news = fromTile(R.id.btn_views, R.id.gridView2, "Company News & Events", Common_View.class);
		click(news.get(), R.id.btn_sync);
		assertTrue(texts(news.get(), R.id.lv_details, R.id.tv_title).contains("New depot opens"));
	}

	@Test
	public void sendsAMessageAndNewsToStaff() {
		// Disp_Admin_Tab is written before any main screen starts, ahead of the later use of the
		// admin tab's "Send News" tile.
		prefs().edit().putInt("Disp_Admin_Tab", 1).apply();
		ActivityController<View_Send_Msg_News> sent = fromTile(R.id.btn_views, R.id.gridView2, "Send Msg", View_Send_Msg_News.class);
		// Sync_Data with code "22" is run on the send screen so the staff dialog below has people
		// to list.
		new Sync_Data(sent.get(), "22", null).execute();
		ShadowLooper.idleMainLooper();
		click(sent.get(), R.id.btn_add);
		Send_Msg_News form = follow(sent.get(), Send_Msg_News.class).get();
		((EditText) form.findViewById(R.id.edt_title)).setText("Stock count Monday");
		((EditText) form.findViewById(R.id.edt_exp_details)).setText("Bring the scanners");
		click(form, R.id.btn_Send);
		// Sending a message first shows a staff dialog. btn_filtter_ok fills its list, and the
		// idle lets that finish before the rows are read.
		Dialog staff = ShadowDialog.getLatestDialog();
		staff.findViewById(R.id.btn_filtter_ok).performClick();
		ShadowLooper.idleMainLooper();
		ListView people = staff.findViewById(R.id.listView1);
		// The adapter items are maps keyed by "Name". Only the matching row is checked, and its
		// staff id is expected to be 2.
		for (int i = 0; i < people.getAdapter().getCount(); i++)
			if ("Ravi Kumar".equals(((Map<?, ?>) people.getAdapter().getItem(i)).get("Name")))
				people.setItemChecked(i, true);
		staff.findViewById(R.id.btn_Ok).performClick();
		ShadowLooper.idleMainLooper();
		List<Map<String, String>> msg = rows("SELECT * FROM Send_Msg WHERE Title = 'Stock count Monday'");
		// Msg_to holds the ids of the checked staff, so one person with id 2 gives "2". Sync "1"
		// marks the row as already uploaded.
		assertEquals("2", msg.get(0).get("Msg_to"));
		assertEquals("1", msg.get(0).get("Sync"));
		assertTrue(form.isFinishing());
		boolean reached = false;
		// The server copy uses the key Msg_To. String.valueOf makes the comparison work whether
		// the id arrived as a number or as text.
		for (Map<String, Object> m : server.rows("messages"))
			reached |= "Stock count Monday".equals(m.get("Title")) && "2".equals(String.valueOf(m.get("Msg_To")));
		assertTrue(reached);
		sent.pause().resume();
		assertTrue(texts(sent.get(), R.id.lv_details, R.id.tv_title).contains("Stock count Monday"));

		// Sending news goes straight to storage and upload. The test presses no staff dialog here.
		ActivityController<View_Send_Msg_News> news = fromTile(R.id.btn_admin, R.id.gridView5, "Send News", View_Send_Msg_News.class);
		click(news.get(), R.id.btn_add);
		Send_Msg_News write = follow(news.get(), Send_Msg_News.class).get();
		((EditText) write.findViewById(R.id.edt_title)).setText("Depot timings changed");
		((EditText) write.findViewById(R.id.edt_exp_details)).setText("Open 8 to 6");
		click(write, R.id.btn_Send);
		assertEquals("1", rows("SELECT * FROM Send_News WHERE Title = 'Depot timings changed'").get(0).get("Sync"));
		reached = false;
		for (Map<String, Object> m : server.rows("news"))
			reached |= "Depot timings changed".equals(m.get("Title"));
		assertTrue(reached);
		assertTrue(write.isFinishing());

		// news opened for editing is saved over its own row
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), Send_Msg_News.class).putExtra("Com_title", "Send News")
				.putExtra("Com_table_name", "Send_News").putExtra("Com_isEditable", true)
				.putExtra("pk_pid", Integer.parseInt(rows("SELECT * FROM Send_News").get(0).get("Pk_PID")));
		// The edit intent carries the same extras as the list, plus pk_pid, so the form loads that
		// row instead of starting empty.
		ActivityController<Send_Msg_News> changing = controller(Send_Msg_News.class, edit);
		Send_Msg_News change = changing.get();
		assertEquals("Depot timings changed", text(change, R.id.edt_title));
		type(change, R.id.edt_exp_details, "Open 9 to 6");
		// the screen turned off and on: the typed details stay
		changing.pause().resume();
		// A single Send_News row afterwards, holding the new details, shows the edit overwrote its
		// own row.
		click(change, R.id.btn_Send);
		List<Map<String, String>> stored = rows("SELECT * FROM Send_News");
		assertEquals(1, stored.size());
		assertEquals("Open 9 to 6", stored.get(0).get("Details"));
	}

	@Test
	public void sendsBulkSmsWithATemplate() {
		// A new template is saved first, so the bulk SMS chooser has it to offer.
		ActivityController<Sms_Template_Activity> templates = fromTile(R.id.btn_views, R.id.gridView2, "Sms Templates",
				Sms_Template_Activity.class);
		click(templates.get(), R.id.btn_Add);
		Add_Sms_Template_Activity add = follow(templates.get(), Add_Sms_Template_Activity.class).get();
		((EditText) add.findViewById(R.id.edt_title)).setText("Greeting");
		((EditText) add.findViewById(R.id.edt_sms_text)).setText("Happy Diwali from our team");
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());
		// The body is stored under Sms_Text and looked up by its Sms_Title.
		assertEquals("Happy Diwali from our team", rows("SELECT * FROM Sms_Template WHERE Sms_Title = 'Greeting'").get(0).get("Sms_Text"));

		ActivityController<Bulk_Sms_Activity> bulk = fromTile(R.id.btn_views, R.id.gridView2, "Bulk Sms", Bulk_Sms_Activity.class);
		click(bulk.get(), R.id.btn_Add);
		Dialog manual = ShadowDialog.getLatestDialog();
		((EditText) manual.findViewById(R.id.edt_party_name)).setText("Sharma Traders");
		((EditText) manual.findViewById(R.id.edt_phn_no)).setText("9833333333");
		// The manual-entry dialog's OK button inserts the typed number into Bulk_Sms and refreshes
		// the contact list.
		manual.findViewById(R.id.dialog_report_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, rows("SELECT * FROM Bulk_Sms WHERE On_Phn_No = '9833333333'").size());
		int pos = texts(bulk.get(), R.id.lv_contact_list, R.id.tv_phn_no).indexOf("9833333333");
		// The send action opens an alert titled "Select Sms Template". Item 1 is the one expected
		// to carry the saved template's text, as the body assertion confirms.
		act(bulk.get(), R.id.lv_contact_list, R.id.send, pos);
		ShadowAlertDialog choose = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Select Sms Template", choose.getTitle().toString());
		choose.clickOnItem(1);
		ShadowLooper.idleMainLooper();
		Intent sms = shadowOf(bulk.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// startsWith allows the smsto URI to carry more after the number. The message text itself
		// travels in the sms_body extra.
		assertTrue(sms.getDataString().startsWith("smsto:9833333333"));
		assertEquals("Happy Diwali from our team", sms.getStringExtra("sms_body"));
	}

	@Test
	public void keepsPendingCalls() {
		ActivityController<Pending_Calls_Activity> calls = fromTile(R.id.btn_views, R.id.gridView2, "Pending Calls",
				Pending_Calls_Activity.class);
		click(calls.get(), R.id.btn_Add);
		Dialog manual = ShadowDialog.getLatestDialog();
		((EditText) manual.findViewById(R.id.edt_party_name)).setText("Mehta Hardware");
		((EditText) manual.findViewById(R.id.edt_phn_no)).setText("9844444444");
		((EditText) manual.findViewById(R.id.edt_details)).setText("Ask about the pending order");
		// Confirming the dialog stores the call with today's date in US format and the typed
		// person name.
		manual.findViewById(R.id.dialog_report_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		List<Map<String, String>> call = rows("SELECT * FROM Pend_Call WHERE On_Phn_No = '9844444444'");
		assertEquals("Mehta Hardware", call.get(0).get("Person"));
		assertEquals(Utils.GetUSDateFormat(Utils.GetCurrentDate()), call.get(0).get("Date"));
		int pos = texts(calls.get(), R.id.lv_contact_list, R.id.tv_Pname).indexOf("Mehta Hardware");
		// The delete action removes the row from Pend_Call and from the list, and both are
		// checked.
		act(calls.get(), R.id.lv_contact_list, R.id.delete, pos);
		assertEquals(0, rows("SELECT * FROM Pend_Call WHERE On_Phn_No = '9844444444'").size());
		assertFalse(texts(calls.get(), R.id.lv_contact_list, R.id.tv_Pname).contains("Mehta Hardware"));
	}

	@Test
	public void callsAndMessagesAColleague() {
		ActivityController<Staff_List_Avtivity> staff = fromTile(R.id.btn_views, R.id.gridView2, "Call Staff", Staff_List_Avtivity.class);
		// Sync copies every staff row from the server, so the local and server counts must match.
		click(staff.get(), R.id.btn_sync);
		assertEquals(server.rows("staff").size(), rows("SELECT * FROM Staff_Master").size());
		click(staff.get(), R.id.btn_filtter_ok);
		ListView list = staff.get().findViewById(R.id.lv_entries);
		int ravi = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row view whose call and SMS buttons
			// can be clicked directly.
			View row = list.getAdapter().getView(i, null, list);
			if ("Ravi Kumar".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				ravi = i;
				row.findViewById(R.id.btn_call).performClick();
				// The call and SMS intents are read from the application's shadow.
				Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals("tel:9800000002", call.getDataString());
				row.findViewById(R.id.btn_sms).performClick();
				Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(Intent.ACTION_SENDTO, sms.getAction());
				assertEquals("smsto:9800000002", sms.getDataString());
			}
		}
		// The index stays -1 when no row matched, so this catches a run where the loop checked
		// nothing.
		assertTrue(ravi >= 0);
	}

	@Test
	public void showsTheChosenPresentations() {
		ActivityController<Presentations_Activity> topics = fromTile(R.id.btn_other, R.id.gridView4, "Presentation",
				Presentations_Activity.class);
		// Each server presentation row is one picture, and the topic list shows one row per
		// distinct pres_cat_id. For example, 3 pictures in 2 topics gives 2 topics, a checkdata of
		// 2 comma-separated parts and a pager of 3 pages.
		click(topics.get(), R.id.btn_sync_All);
		int pictures = server.rows("presentations").size();
		assertEquals(pictures, rows("SELECT * FROM Presentation_Master").size());
		int topicCount = rows("SELECT DISTINCT pres_cat_id FROM Presentation_Master").size();
		assertEquals(topicCount, ((ListView) topics.get().findViewById(R.id.lv_Item_list)).getAdapter().getCount());
		// chkAll ticks every topic, so the started intent lists them all.
		click(topics.get(), R.id.chkAll);
		click(topics.get(), R.id.btn_Start);
		Intent show = shadowOf(topics.get()).getNextStartedActivity();
		assertEquals(topicCount, show.getStringExtra("checkdata").split(",").length);
		Presentation_Pagers_Activity pages = controller(Presentation_Pagers_Activity.class, show).get();
		ShadowLooper.idleMainLooper();
		// The pager holds every picture of the ticked topics, so its count equals the server's
		// picture count.
		assertEquals(pictures, ((androidx.viewpager.widget.ViewPager) pages.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void refusesEmptyFormsEditsATemplateAndAddsPartyPhones() {
		// a note without a title is not saved
		ActivityController<Common_View> work = fromTile(R.id.btn_views, R.id.gridView2, "My Work To Do", Common_View.class);
		// The same note form as in the first test is used here, this time from the work-to-do
		// tile.
		click(work.get(), R.id.btn_add);
		Common_Add_Activity add = follow(work.get(), Common_Add_Activity.class).get();
		((EditText) add.findViewById(R.id.edt_exp_details)).setText("No title given");
		click(add, R.id.btn_save);
		assertEquals("Please Enter Title!", ShadowToast.getTextOfLatestToast());
		// After the "Please Enter Title!" toast the save button stays enabled and no row is
		// written.
		assertTrue(add.findViewById(R.id.btn_save).isEnabled());
		assertEquals(0, rows("SELECT * FROM My_WorkToDo WHERE Details = 'No title given'").size());

		// a message needs at least one staff member
		ActivityController<View_Send_Msg_News> sent = fromTile(R.id.btn_views, R.id.gridView2, "Send Msg", View_Send_Msg_News.class);
		click(sent.get(), R.id.btn_add);
		Send_Msg_News form = follow(sent.get(), Send_Msg_News.class).get();
		((EditText) form.findViewById(R.id.edt_title)).setText("Nobody to read");
		((EditText) form.findViewById(R.id.edt_exp_details)).setText("Text");
		click(form, R.id.btn_Send);
		// OK is pressed without loading or ticking any staff. The result is an "Alert Message"
		// alert and no Send_Msg row.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Alert Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, rows("SELECT * FROM Send_Msg WHERE Title = 'Nobody to read'").size());

		// nothing ticked: no presentation starts
		ActivityController<Presentations_Activity> topics = fromTile(R.id.btn_other, R.id.gridView4, "Presentation",
				Presentations_Activity.class);
		click(topics.get(), R.id.btn_Start);
		assertEquals("Please selct the presentation topics.", ShadowToast.getTextOfLatestToast());
		// With no topic ticked, a toast is shown and no activity is started.
		assertEquals(null, shadowOf(topics.get()).getNextStartedActivity());

		// a template chosen in the list opens filled and is saved in place
		ContentValues template = new ContentValues();
		template.put("Sms_Title", "Reminder");
		template.put("Sms_Text", "Payment due");
		// The template is inserted directly into the database, skipping the add screen.
		db().InsertData("Sms_Template", template);
		ActivityController<Sms_Template_Activity> templates = fromTile(R.id.btn_views, R.id.gridView2, "Sms Templates",
				Sms_Template_Activity.class);
		act(templates.get(), R.id.lv_contact_list, R.id.edit, texts(templates.get(), R.id.lv_contact_list, R.id.dropbox_textview_txtTitle).indexOf("Reminder"));
		// the phone turned while editing: the new screen still edits the template
		ActivityController<Add_Sms_Template_Activity> editing = follow(templates.get(), Add_Sms_Template_Activity.class).recreate();
		Add_Sms_Template_Activity edit = editing.get();
		assertEquals("Payment due", ((EditText) edit.findViewById(R.id.edt_sms_text)).getText().toString());
		((EditText) edit.findViewById(R.id.edt_sms_text)).setText("Payment due this week");
		// the screen turned off and on: the typed text stays
		editing.pause().resume();
		click(edit, R.id.btn_save);
		// Exactly one "Reminder" row holding the new text shows the template was saved in place.
		assertEquals(1, rows("SELECT * FROM Sms_Template WHERE Sms_Title = 'Reminder'").size());
		assertEquals("Payment due this week", rows("SELECT * FROM Sms_Template WHERE Sms_Title = 'Reminder'").get(0).get("Sms_Text"));

		// bulk SMS numbers picked from the parties
		ActivityController<Bulk_Sms_Activity> bulk = fromTile(R.id.btn_views, R.id.gridView2, "Bulk Sms", Bulk_Sms_Activity.class);
		// Sync_Data with code "13" runs before the party picker is opened, and the picker is then
		// expected to list the party used below.
		new Sync_Data(bulk.get(), "13", null).execute();
		ShadowLooper.idleMainLooper();
		click(bulk.get(), R.id.btn_Manualy_Add);
		// Confirming the dialog opened by btn_Manualy_Add starts Select_Party_Activity, which
		// follow picks up.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		Select_Party_Activity parties = follow(bulk.get(), Select_Party_Activity.class).get();
		ListView list = parties.findViewById(R.id.lv_party_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Ticking the tv_phone_no1 checkbox selects that party's first phone number.
			if ("Green Leaf Stores".equals(((TextView) row.findViewById(R.id.tv_party_name)).getText().toString()))
				((android.widget.CheckBox) row.findViewById(R.id.tv_phone_no1)).setChecked(true);
		}
		click(parties, R.id.btn_Done);
		// Done writes one Bulk_Sms row per ticked number. The row carries the party id in Per_ID
		// along with its name and number.
		List<Map<String, String>> picked = rows("SELECT * FROM Bulk_Sms WHERE Per_ID = 2");
		assertEquals("9822222222", picked.get(0).get("On_Phn_No"));
		assertEquals("Green Leaf Stores", picked.get(0).get("Person"));
	}
}
