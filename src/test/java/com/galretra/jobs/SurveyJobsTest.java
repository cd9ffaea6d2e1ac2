/*
 * Drives the survey screens end to end under Robolectric on top of AppTest's app, fake server and
 * local database. Each test starts Main_Activity, pulls setup and master data through sync, then
 * clicks through the survey list, master form and entry form. It checks results with SQL counts on
 * the local tables and with the rows the fake server recorded. Several tests rely on PkId 1 of
 * Survey_Setup and Survey_Master arriving from a sync before any form opens. The private helpers
 * insert a transaction row directly, read a table row into the map the entry screen takes as
 * surveyItem, pick spinner items by Disp_Txt and fetch the last server row.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.SelectSurveyListActivity;
import com.galretra.SurveyAddMasterActivity;
import com.galretra.SurveyListActivity;
import com.galretra.SurveyTransactionActivity;
import com.galretra.Sync_All_Activity;
import com.galretra.Common.Detail_View_Activity_New;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Survey setup and masters from the server, survey masters and survey entries.
 */
public class SurveyJobsTest extends AppTest {

	/**
	 * Tapping button1 on the sync screen and idling the main looper lets the queued server calls
	 * finish. Both the setup call and the master call must have been made, and the master must
	 * land with Sync = 1, so it counts as already sent.
	 */
	@Test
	public void downloadsTheSurveySetupAndMySurveyMasters() {
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Sync All");
		Sync_All_Activity sync = follow(main, Sync_All_Activity.class).get();
		sync.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(server.calls().containsAll(List.of("getSurveySetup", "GetSurveyMaster")));
		assertEquals(1, count("select * from Survey_Setup where PkId = 1 and Name = 'Household survey' and CityComp = '1' "
				+ "and TExtText1Label = 'Remarks' and TExtText1MaxLen = 100"));
		assertEquals(1, count("select * from Survey_Master where PkId = 1 and Name1 = 'R. Mehta' and RouteId = 1 and Sync = 1"));

		// Opening the master picker afterwards checks three things: the downloaded setup is the
		// spinner's default, filtering by North Zone and pressing btn_ok lists exactly one master,
		// and that master is the downloaded one.
		SelectSurveyListActivity masters = start(SelectSurveyListActivity.class);
		assertEquals("Household survey", selectedText(masters, R.id.spinner_surveyType));
		route(masters, "North Zone");
		masters.findViewById(R.id.btn_ok).performClick();
		ListView rows = masters.findViewById(R.id.lv_detail);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Name: R. Mehta", shown(rows, 0, R.id.tvName));
	}

	/**
	 * Exactly one matching Com_News row must exist after download 10 runs following the survey
	 * downloads, so the news item pushed in between is neither missed nor stored twice.
	 */
	@Test
	public void surveyDownloads_leaveTheNewsDownloadsLastIdAlone() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "72,73");
		fromPhone("insert_company_news", "[{\"Date\":\"2026/12/11\",\"Title\":\"Year-end stock check\",\"Details\":\"All sites\","
				+ "\"Title_BG_Color\":\"#00FF00\",\"Extra\":\"\",\"Entry_By\":2,\"db_name\":\"sample_company\"}]"); // news id 1
		sync(main, "10");
		assertEquals(1, count("select * from Com_News where Title = 'Year-end stock check'"));
	}

	@Test
	public void surveyTile_comesWithTheStaffProfile() {
		// Survey_Req is zeroed first so that only download 19 can set it to 1. The Survey List
		// tile is then looked for on a newly started Main_Activity.
		prefs().edit().putInt("Survey_Req", 0).commit();
		sync(start(Main_Activity.class), "19");
		assertEquals(1, prefs().getInt("Survey_Req", 0));
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Survey List");
		assertEquals("Survey List", text(follow(main, SurveyListActivity.class).get(), R.id.top_bar_txtTitle));
	}

	@Test
	public void createsEditsAndSyncsASurveyMaster() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,72");
		clickTile(main, R.id.gridView1, "Survey List");
		SurveyListActivity list = follow(main, SurveyListActivity.class).get();
		list.findViewById(R.id.btn_Add).performClick();
		// The controller is kept, not just the activity, so the picker can be paused and resumed
		// later to reload its list after the form saves.
		org.robolectric.android.controller.ActivityController<SelectSurveyListActivity> shown = follow(list, SelectSurveyListActivity.class);
		SelectSurveyListActivity masters = shown.get();
		masters.findViewById(R.id.btn_AddSurvey).performClick();
		SurveyAddMasterActivity form = follow(masters, SurveyAddMasterActivity.class).get();

		// Choosing the route and pressing btn_ok shows the setup-driven fields. The labels and the
		// hidden second-name layout checked next come from the downloaded Survey_Setup row.
		route(form, "North Zone");
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("Head of family", text(form, R.id.tvTextEdtName1));
		assertEquals("Occupation", text(form, R.id.tvTextEdt1));
		assertEquals("Category", text(form, R.id.tvSpinner1));
		assertEquals(View.GONE, form.findViewById(R.id.edtTextlayoutName2).getVisibility());
		type(form, R.id.edtTextName1, "S. Patel");
		type(form, R.id.edtTextMobile1, "9800000022");
		type(form, R.id.edtTextCity, "Surat");
		type(form, R.id.edtText1, "Teacher");
		// Spinner_1 already shows Household with no selection made, so its value is the one
		// expected as ExtCmb1 in the saved row.
		assertEquals("Household", selectedText(form, R.id.spinner_1));
		form.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertTrue(form.isFinishing());
		// The new row carries the setup id, the chosen route and the staff id, and Sync = 0 marks
		// it as not yet sent.
		assertEquals(1, count("select * from Survey_Master where Name1 = 'S. Patel' and City = 'Surat' and ExtText1 = 'Teacher' "
				+ "and SetupId = 1 and RouteId = 1 and StaffId = 1 and ExtCmb1 = 361 and Sync = 0"));

		// Pausing and resuming the picker makes it show the newly saved master, which the row
		// count of one confirms.
		shown.pause().resume();
		ListView rows = masters.findViewById(R.id.lv_detail);
		assertEquals(1, rows.getAdapter().getCount());
		// Editing opens the form prefilled with btn_ok disabled, so the route can't be changed.
		// Saving updates the same row, as the total of one row in Survey_Master shows.
		menu(masters, SelectSurveyListActivity.EDIT_SURVEY, 0);
		SurveyAddMasterActivity edit = follow(masters, SurveyAddMasterActivity.class).get();
		assertEquals("S. Patel", ((EditText) edit.findViewById(R.id.edtTextName1)).getText().toString());
		assertFalse(edit.findViewById(R.id.btn_ok).isEnabled());
		type(edit, R.id.edtTextCity, "Vadodara");
		edit.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertEquals(1, count("select * from Survey_Master where Name1 = 'S. Patel' and City = 'Vadodara'"));
		assertEquals(1, count("select * from Survey_Master"));

		// Sync must send the edited values along with the company db_name and flip the local row
		// to Sync = 1.
		masters.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		Map<String, Object> sent = last(server.rows("survey_masters"));
		assertEquals("S. Patel", sent.get("Name1"));
		assertEquals("Vadodara", sent.get("City"));
		assertEquals("sample_company", sent.get("db_name"));
		assertEquals(1, count("select * from Survey_Master where Sync = 1"));
	}

	@Test
	public void recordsListsViewsEditsDeletesAndSyncsSurveys() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,72,73");
		SelectSurveyListActivity masters = start(SelectSurveyListActivity.class);
		route(masters, "North Zone");
		masters.findViewById(R.id.btn_ok).performClick();
		ListView rows = masters.findViewById(R.id.lv_detail);
		// Clicking tvEntry on the first row's view opens the entry form for master 1.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvEntry).performClick();
		SurveyTransactionActivity entry = follow(masters, SurveyTransactionActivity.class).get();
		assertEquals("Name: R. Mehta", text(entry, R.id.tvName));
		assertEquals("Visit type", text(entry, R.id.tvType));
		assertEquals("Remarks", text(entry, R.id.tvTextEdt1));
		type(entry, R.id.edtText1, "Wants a demo");
		entry.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertTrue(entry.isFinishing());
		assertEquals(1, count("select * from Survey_Transaction where SurveyId = 1 and Type = 371 and ExtText1 = 'Wants a demo' "
				+ "and StaffId = 1 and Sync = 0"));
		// Only one transaction exists at this point, so this sets its time part to 07:30:00. For
		// example 'yyyy-MM-dd hh:mm:ss' keeps its first 11 characters (date plus space) and gets
		// the new time. The later edit is then checked to keep that time.
		db().getWritableDatabase().execSQL("update Survey_Transaction set EntryDate = substr(EntryDate, 1, 11) || '07:30:00'");
		// A second entry for the same master is opened directly with the surveyItem extra, a
		// string map of the Survey_Master row built by row().
		entry = controller(SurveyTransactionActivity.class, new Intent().putExtra("surveyItem", row("Survey_Master", 1))).get();
		type(entry, R.id.edtText1, "Call back");
		entry.findViewById(R.id.btn_SaveSurveyTransaction).performClick();

		// PkId 9 is inserted directly so it can be deleted later. The count of 3 covers the two
		// saved entries plus this one.
		transaction(9, "Wrong entry");
		clickTile(main, R.id.gridView1, "Survey List");
		SurveyListActivity list = follow(main, SurveyListActivity.class).get();
		assertEquals("3", text(list, R.id.tvCount));
		ListView surveys = list.findViewById(R.id.lv_detail);
		assertEquals("R. Mehta", shown(surveys, 0, R.id.tvName1));
		assertEquals("Wants a demo", shown(surveys, 0, R.id.tvName2));
		menu(list, SurveyListActivity.VIEW_SURVEY, 0);
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Detail_View_Activity_New.class.getName(), view.getComponent().getClassName());
		assertTrue(view.getStringArrayListExtra("jsonOBJ").toString(),
				view.getStringArrayListExtra("jsonOBJ").contains("Remarks      - Wants a demo"));

		menu(list, SurveyListActivity.EDIT_SURVEY, 0);
		SurveyTransactionActivity edit = follow(list, SurveyTransactionActivity.class).get();
		assertEquals("Wants a demo", ((EditText) edit.findViewById(R.id.edtText1)).getText().toString());
		type(edit, R.id.edtText1, "Demo on Monday");
		edit.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertEquals(1, count("select * from Survey_Transaction where ExtText1 = 'Demo on Monday' and substr(EntryDate, 12) = '07:30:00'"));

		// Position 2 is the directly inserted row: after the positive answer the list holds 2
		// items and no 'Wrong entry' row remains.
		menu(list, SurveyListActivity.DELETE_SURVEY, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, surveys.getAdapter().getCount());
		assertEquals(0, count("select * from Survey_Transaction where ExtText1 = 'Wrong entry'"));

		// Counting first lets the asserts index only the rows this sync sent, in order: the edited
		// entry, then Call back.
		int before = server.rows("survey_transactions").size();
		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		List<Map<String, Object>> sent = server.rows("survey_transactions");
		assertEquals(before + 2, sent.size());
		assertEquals("Demo on Monday", sent.get(before).get("ExtText1"));
		assertEquals("Call back", sent.get(before + 1).get("ExtText1"));
		assertEquals(2, count("select * from Survey_Transaction where Sync = 1"));
		// tvCount falls from 3 to 2 because of the earlier delete.
		assertEquals("2", text(list, R.id.tvCount));
	}

	@Test
	public void surveys_refuseEmptyCompulsoryFields_lockSyncedRows_andReportAProblemEntry() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,72,73");
		// Saving with a name but no city must show the city toast, keep the form open and write no
		// row.
		SurveyAddMasterActivity form = start(SurveyAddMasterActivity.class);
		form.findViewById(R.id.btn_ok).performClick();
		type(form, R.id.edtTextName1, "No City");
		form.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertEquals("Please Enter City !", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, count("select * from Survey_Master where Name1 = 'No City'"));

		SurveyTransactionActivity entry = controller(SurveyTransactionActivity.class,
				new Intent().putExtra("surveyItem", row("Survey_Master", 1))).get();
		// An entry with empty Remarks is refused the same way and leaves Survey_Transaction empty.
		entry.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertEquals("Please Enter Remarks !", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("select * from Survey_Transaction"));

		SelectSurveyListActivity masters = start(SelectSurveyListActivity.class);
		route(masters, "North Zone");
		masters.findViewById(R.id.btn_ok).performClick();
		// Master 1 arrived with Sync = 1, so edit and delete answer with a dialog, report only
		// shows a toast, and the row stays.
		menu(masters, SelectSurveyListActivity.EDIT_SURVEY, 0);
		assertEquals("Not Editable", dialogTitle());
		menu(masters, SelectSurveyListActivity.DELETE_SURVEY, 0);
		assertEquals("Not Deletable", dialogTitle());
		menu(masters, SelectSurveyListActivity.REPORT_SURVEY, 0);
		assertEquals("Already Sync Entry", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("select * from Survey_Master where PkId = 1"));

		// PkId 7 is inserted unsynced. Reporting it and confirming must log a problem naming
		// insertSurveyTransaction, send the entry, and mark it Sync = 1.
		transaction(7, "Stuck entry");
		SurveyListActivity list = start(SurveyListActivity.class);
		menu(list, SurveyListActivity.REPORT_SURVEY, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper();
		assertEquals("Success Message", dialogTitle());
		assertEquals("insertSurveyTransaction", last(server.rows("problems")).get("prblm_service"));
		assertEquals("Stuck entry", last(server.rows("survey_transactions")).get("ExtText1"));
		assertEquals(1, count("select * from Survey_Transaction where PkId = 7 and Sync = 1"));
	}

	@Test
	public void surveyEntry_savesADecimalNumber_andReopensAfterADateFieldIsAdded() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,72,73");
		// the back office asks for a compulsory number with two decimals
		db().getWritableDatabase().execSQL("update Survey_Setup set TExtNum1Req = '1', TExtNum1Comp = '1', "
				+ "TExtNum1Label = 'Acres', TExtNum1Decimal = 2 where PkId = 1");
		// The setup is changed before the entry form opens, so the form shows the compulsory
		// number field. 2.5 must be stored so that ExtNum1 compares equal to 2.5 in SQL.
		SurveyTransactionActivity entry = controller(SurveyTransactionActivity.class,
				new Intent().putExtra("surveyItem", row("Survey_Master", 1))).get();
		type(entry, R.id.edtText1, "Owns land");
		type(entry, R.id.edtNumeric1, "2.5");
		entry.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertTrue(entry.isFinishing());
		assertEquals(1, count("select * from Survey_Transaction where ExtText1 = 'Owns land' and ExtNum1 = 2.5"));

		// then a date field the saved entry never had
		db().getWritableDatabase().execSQL("update Survey_Setup set TExtDate1Req = '1', TExtDate1Label = 'Visit on' where PkId = 1");
		// Reopening the saved entry after a date field is added must still load its text. Saving
		// must leave ExtDate1 non-empty.
		SurveyListActivity list = start(SurveyListActivity.class);
		menu(list, SurveyListActivity.EDIT_SURVEY, 0);
		SurveyTransactionActivity edit = follow(list, SurveyTransactionActivity.class).get();
		assertEquals("Owns land", ((EditText) edit.findViewById(R.id.edtText1)).getText().toString());
		type(edit, R.id.edtText1, "Owns two fields");
		edit.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertEquals(1, count("select * from Survey_Transaction where ExtText1 = 'Owns two fields' and ExtDate1 <> ''"));
	}

	@Test
	public void surveyMaster_savesDecimalNumbers() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,72");
		// a compulsory and an optional number, both with two decimals
		db().getWritableDatabase().execSQL("update Survey_Setup set MExtNum1Req = '1', MExtNum1Comp = '1', MExtNum1Label = 'Acres', "
				+ "MExtNum1Decimal = 2, MExtNum6Req = '1', MExtNum6Comp = '0', MExtNum6Label = 'Yield', MExtNum6Decimal = 2 where PkId = 1");
		// MExtNum1 is compulsory and MExtNum6 optional. Both must keep their two-decimal values,
		// 1.5 and 2.25, in the saved row.
		SurveyAddMasterActivity form = start(SurveyAddMasterActivity.class);
		route(form, "North Zone");
		form.findViewById(R.id.btn_ok).performClick();
		type(form, R.id.edtTextName1, "K. Shah");
		type(form, R.id.edtTextCity, "Anand");
		type(form, R.id.edtNumeric1, "1.5");
		type(form, R.id.edtNumeric6, "2.25");
		form.findViewById(R.id.btn_SaveSurveyTransaction).performClick();
		assertTrue(form.isFinishing());
		assertEquals(1, count("select * from Survey_Master where Name1 = 'K. Shah' and ExtNum1 = 1.5 and ExtNum6 = 2.25"));
	}

	/** A survey entry of today for master 1, as SurveyTransactionActivity saves it. */
	private static void transaction(int pkId, String remarks) {
		// PkId is set explicitly so tests can delete or report the row by that id. SurveyId and
		// StaffId are 1 to match the downloaded master and the staff used in the other checks.
		ContentValues cv = new ContentValues();
		cv.put("PkId", pkId);
		cv.put("SurveyId", 1);
		cv.put("StaffId", 1);
		cv.put("EntryDate", new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new java.util.Date()));
		cv.put("Type", 371);
		cv.put("ExtText1", remarks);
		db().InsertDataTable("Survey_Transaction", cv);
	}

	/**
	 * Reads one row by PkId through the app's query and cursor helpers and returns the first map.
	 * An id with no row makes get(0) throw.
	 */
	private static java.util.HashMap<String, String> row(String table, int pkId) {
		return (java.util.HashMap<String, String>) com.galretra.Common.Utils
				.getArrayListFromCursor(db().getALLDataByQuery("select * from " + table + " where PkId = " + pkId)).get(0);
	}

	/**
	 * Checks every item and selects each one whose Disp_Txt equals the name, so with duplicates
	 * the last match wins. With no match the selection stays as it was.
	 */
	private static void route(android.app.Activity screen, String name) {
		Spinner spinner = screen.findViewById(R.id.spinner_route_km);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (name.equals(((Map<?, ?>) spinner.getAdapter().getItem(i)).get("Disp_Txt")))
				spinner.setSelection(i);
	}

	/**
	 * Expects map items. String.valueOf turns a missing Disp_Txt into the text "null" rather than
	 * throwing.
	 */
	private static String selectedText(android.app.Activity screen, int id) {
		return String.valueOf(((Map<?, ?>) ((Spinner) screen.findViewById(id)).getSelectedItem()).get("Disp_Txt"));
	}

	/**
	 * Throws on an empty list, which fails the test when the server recorded nothing for that key.
	 */
	private static Map<String, Object> last(List<Map<String, Object>> rows) {
		return rows.get(rows.size() - 1);
	}
}
