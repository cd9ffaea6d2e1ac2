package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galretra.AppTest;
import com.galretra.Collection_List_Activity;
import com.galretra.Edit_Payment_Activity;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Received_Payment_Screen;
import com.galretra.Select_Party_Activity;
import com.galretra.Common.Detail_View_Activity_Collection;
import com.galretra.Common.Utils;
import com.galretra.Print.DeviceListActivity;
import com.galretra.Print.Print_Demo2_Activity;
import com.galretra.Print.Print_Receipt_Activity;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.Reports.View_Pending_Collection;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Record, list, edit, delete and sync collections, print receipts, collection reports. */
public class CollectionJobsTest extends AppTest {

	private static final String PRINTER = "00:11:22:33:AA:BB";

	@Test
	public void recordsAReceivedChequePaymentWithHandOverAndTwoPhotos() throws Exception {
		prefs().edit().putInt("Collection_Photo_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,13");
		clickTile(main, R.id.gridView1, "Collection List");
		ActivityController<Collection_List_Activity> list = follow(main, Collection_List_Activity.class);
		list.get().findViewById(R.id.btn_Add).performClick();
		Received_Payment_Screen form = follow(list.get(), Received_Payment_Screen.class).get();

		form.findViewById(R.id.btn_start_search).performClick();
		Intent pick = shadowOf(form).peekNextStartedActivity();
		Select_Party_Activity picker = follow(form, Select_Party_Activity.class).get();
		ListView parties = picker.findViewById(R.id.lv_party_list);
		parties.performItemClick(null, 0, 0);
		Intent picked = shadowOf(picker).getResultIntent();
		@SuppressWarnings("unchecked")
		Map<String, String> party = ((List<Map<String, String>>) picked.getSerializableExtra("selected_party_Array")).get(0);
		shadowOf(form).receiveResult(pick, picker.RESULT_OK, picked);

		((EditText) form.findViewById(R.id.edt_rec_amount)).setText("1500");
		((Spinner) form.findViewById(R.id.spinner_rec_type)).setSelection(1); // cheque
		ShadowLooper.idleMainLooper();
		((EditText) form.findViewById(R.id.edt_bank_name)).setText("State Bank");
		((EditText) form.findViewById(R.id.edt_cheque_no)).setText("123456");
		form.findViewById(R.id.tv_Photo).performClick();
		takePhoto(form);
		((CheckBox) form.findViewById(R.id.cb_handover_payment)).setChecked(true);
		form.findViewById(R.id.tv_Photo2).performClick();
		takePhoto(form);
		form.findViewById(R.id.btn_save).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(form.isFinishing());
		try (Cursor c = db().getALLDataByQuery("select * from Rec_Payment_Master")) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(party.get("Party_ID"), c.getString(c.getColumnIndex("Party_ID")));
			assertEquals(party.get("Party_Name"), c.getString(c.getColumnIndex("Party_Name")));
			assertEquals(1500, c.getInt(c.getColumnIndex("Rec_Amt")));
			assertEquals(1, c.getInt(c.getColumnIndex("Rec_Type")));
			assertEquals("State Bank", c.getString(c.getColumnIndex("Bank_Name")));
			assertEquals("123456", c.getString(c.getColumnIndex("Cheque_No")));
			assertEquals(1, c.getInt(c.getColumnIndex("Pay_Hand_Over")));
			assertFalse(c.getString(c.getColumnIndex("Photo")).isEmpty());
			assertFalse(c.getString(c.getColumnIndex("HandOverPhoto")).isEmpty());
			assertEquals(0, c.getInt(c.getColumnIndex("Col_Rec_Syn")));
		}
		list.pause().resume();
		assertEquals("1", text(list.get(), R.id.tv_itemCount));
		assertEquals("\u20B9 1500", text(list.get(), R.id.tv_txtTotal));
	}

	@Test
	public void listsDeletesSyncsThenEditsAHandOverAndSyncsTheUpdate() {
		long cash = collection(1, "", 1000, 0);
		long typed = collection(0, "Walk-in Buyer", 500, 0);
		long wrong = collection(0, "Typo", 200, 0);
		int before = server.rows("collections").size();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,13");
		clickTile(main, R.id.gridView1, "Collection List");
		Collection_List_Activity list = follow(main, Collection_List_Activity.class).get();
		assertEquals("3", text(list, R.id.tv_itemCount));
		assertEquals("\u20B9 1700", text(list, R.id.tv_txtTotal));
		ListView rows = list.findViewById(R.id.lv_rec_pay_list);
		assertEquals("Sunrise Traders", shown(rows, 0, R.id.tv_party_name));

		menu(list, Collection_List_Activity.DELETE_PAY, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("select * from Rec_Payment_Master where Pk_PID = " + wrong));
		assertEquals("2", text(list, R.id.tv_itemCount));

		list.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		List<Map<String, Object>> sent = server.rows("collections");
		assertEquals(before + 2, sent.size());
		Map<String, Object> uploaded = sent.get(before);
		assertEquals(1000L, ((Number) uploaded.get("Rec_Amt")).longValue());
		assertEquals(1, count("select * from Rec_Payment_Master where Col_Rec_Syn = 1 and Col_Paid_Syn = 0 and Ser_Id = "
				+ uploaded.get("ID") + " and Pk_PID = " + cash));
		assertEquals(1, count("select * from Rec_Payment_Master where Col_Rec_Syn = 1 and Pk_PID = " + typed));

		menu(list, Collection_List_Activity.EDIT_PAY, 0);
		Edit_Payment_Activity edit = follow(list, Edit_Payment_Activity.class).get();
		assertEquals("1000", ((EditText) edit.findViewById(R.id.edt_rec_amount)).getText().toString());
		((CheckBox) edit.findViewById(R.id.cb_handover_payment)).setChecked(true);
		((EditText) edit.findViewById(R.id.edt_depo_details)).setText("Given to office");
		edit.findViewById(R.id.btn_save).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(1, count("select * from Rec_Payment_Master where Pay_Hand_Over = 1 and Depo_Detail = 'Given to office'"
				+ " and Pk_PID = " + cash));

		list.findViewById(R.id.btn_sync_one).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("update_collection"));
		assertEquals(1, count("select * from Rec_Payment_Master where Col_Paid_Syn = 1 and Pk_PID = " + cash));
		Map<String, Object> updated = server.rows("collections").get(before);
		assertEquals(1L, ((Number) updated.get("Pay_Hand_Over")).longValue());
		assertEquals("Given to office", updated.get("Depo_Detail"));
	}

	@Test
	public void printsAReceiptOnABluetoothPrinterAndSharesIt() throws Exception {
		prefs().edit().putInt("Print_In_Collection_Req", 1).putString("Name", "Asha Rao").apply();
		BluetoothAdapter adapter = printerPaired();
		collection(1, "", 750, 0);
		Collection_List_Activity list = start(Collection_List_Activity.class);
		sync(list, "16,25,13");
		menu(list, Collection_List_Activity.PRINT_RECEIPT, 0);
		Print_Receipt_Activity print = follow(list, Print_Receipt_Activity.class).get();
		String receipt = text(print, R.id.html_string);
		assertTrue(receipt, receipt.startsWith("Collection Receipt"));
		assertTrue(receipt, receipt.contains("Sunrise Traders\nAmount : 750\nReceived Type : Cash"));

		BluetoothSocket socket = connect(print);
		print.findViewById(R.id.btn_Print).performClick();
		String printed = read(socket);
		assertTrue(printed, printed.startsWith("\u001b!\u0001"));
		assertTrue(printed, printed.contains("Collection Receipt"));
		assertTrue(printed, printed.contains("Amount : 750"));
		assertTrue(printed, printed.contains("Collection By : Asha Rao (1)"));

		print.findViewById(R.id.btn_Share).performClick();
		Intent chooser = shadowOf(print).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(receipt, share.getStringExtra(Intent.EXTRA_TEXT));

		print.findViewById(R.id.btn_Disable).performClick();
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void demoPrintFromTheOtherTab() throws Exception {
		BluetoothAdapter adapter = printerPaired();
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_other).performClick();
		clickTile(main, R.id.gridView4, "Print Demo");
		Print_Demo2_Activity demo = follow(main, Print_Demo2_Activity.class).get();
		demo.findViewById(R.id.btn_Print).performClick(); // no printer chosen yet: offers a Bluetooth reset
		ShadowLooper.idleMainLooper();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(adapter.isEnabled());
		Intent enable = shadowOf(demo).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
		shadowOf(adapter).setEnabled(true); // the user lets Bluetooth be turned on
		shadowOf(demo).receiveResult(enable, android.app.Activity.RESULT_OK, null);
		BluetoothSocket socket = choosePrinter(demo);
		((EditText) demo.findViewById(R.id.edt_Lable)).setText("Soap");
		((EditText) demo.findViewById(R.id.edt_Value)).setText("4");
		demo.findViewById(R.id.btn_Print).performClick();
		String printed = read(socket);
		assertTrue(printed, printed.contains("Northwind BlueTooth Demo Print\r"));
		assertTrue(printed, printed.contains("Soap" + Utils.Spaces(21) + "4\r"));
	}

	@Test
	public void collectionReportWithDetailView_andPendingCollections() {
		collection(1, "", 1000, 5);
		collection(0, "Walk-in Buyer", 500, 0);
		Main_Activity main = start(Main_Activity.class);
		sync(main, "16,25,13");
		main.findViewById(R.id.btn_report).performClick();
		clickTile(main, R.id.gridView3, "Collection Report");
		okReportDialog();
		Collection_Report_Activity report = follow(main, Collection_Report_Activity.class).get();
		ListView days = report.findViewById(R.id.lv_tab1);
		assertEquals(2, days.getAdapter().getCount());
		assertEquals("1500", text(report, R.id.tv_txtTotal1));
		assertEquals("50", text(report, R.id.tv_txtTotal2)); // 5% of 1000
		days.performItemClick(null, 0, 0);
		ListView detail = report.findViewById(R.id.lv_tab2);
		assertEquals(2, detail.getAdapter().getCount());
		detail.performItemClick(null, 1, 1);
		Detail_View_Activity_Collection view = follow(report, Detail_View_Activity_Collection.class).get();
		assertEquals("Collection Detail", text(view, R.id.top_bar_txtTitle));
		assertTrue(text(view, R.id.html_string).contains("Walk-in Buyer"));

		clickTile(main, R.id.gridView3, "View Pending Collection");
		View_Pending_Collection pending = follow(main, View_Pending_Collection.class).get();
		// one route at a time: City Centre (City Hardware owes 1200), then North Zone (Sunrise Traders owes 2500)
		assertEquals("1", text(pending, R.id.tv_itemCount));
		assertEquals("1200", text(pending, R.id.pay_history_activity_txtTotal));
		((Spinner) pending.findViewById(R.id.spinner_zone_id)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals("2500", text(pending, R.id.pay_history_activity_txtTotal));

		((Spinner) main.findViewById(R.id.spinner1)).setSelection(2); // My Web
		ShadowLooper.idleMainLooper();
		clickTile(main, R.id.gridView3, "View Pending Collection");
		View_Pending_Collection web = follow(main, View_Pending_Collection.class).get();
		ShadowLooper.idleMainLooper();
		assertEquals("W", web.getIntent().getStringExtra("DataFrom"));
		assertTrue(server.calls().contains("get_pending_coll"));
		assertEquals("1200", text(web, R.id.pay_history_activity_txtTotal));

		sync(main, "14"); // upload, then the same report from the server
		clickTile(main, R.id.gridView3, "Collection Report");
		okReportDialog();
		Collection_Report_Activity fromServer = follow(main, Collection_Report_Activity.class).get();
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().contains("get_collection_report"));
		long uploaded = 0; // this month's collections of staff 1 on the server, these two among them
		for (Map<String, Object> c : server.rows("collections"))
			uploaded += ((Number) c.get("Rec_Amt")).longValue();
		assertEquals(String.valueOf(uploaded), text(fromServer, R.id.tv_txtTotal1));
		((ListView) fromServer.findViewById(R.id.lv_tab1)).performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(String.valueOf(uploaded), text(fromServer, R.id.tv_txtTotal1));
	}

	@Test
	public void aChequesDateIsStoredInTheTableForm() {
		Received_Payment_Screen form = start(Received_Payment_Screen.class);
		type(form, R.id.edt_party_name, "Walk-in Buyer");
		type(form, R.id.edt_rec_amount, "800");
		((Spinner) form.findViewById(R.id.spinner_rec_type)).setSelection(1); // cheque
		ShadowLooper.idleMainLooper();
		String shown = text(form, R.id.edt_cheque_date); // "dd/MM/yyyy hh:mm"
		click(form, R.id.btn_save);
		assertEquals(Utils.GetFormatedDate(shown, "dd/MM/yyyy hh:mm", Utils.DATE_FORMAT_TO_SAVE_SERVER),
				rows("select Cheque_Date from Rec_Payment_Master").get(0).get("Cheque_Date"));
	}

	/** The amount is saved as a whole number: its field takes digits only, so a decimal point typed in never reaches the save. */
	@Test
	public void collectionAmountTakesDigitsOnly() {
		Received_Payment_Screen form = start(Received_Payment_Screen.class);
		type(form, R.id.edt_party_name, "Walk-in Buyer");
		((EditText) form.findViewById(R.id.edt_rec_amount)).append("1200."); // as the keyboard types it
		assertEquals("1200", text(form, R.id.edt_rec_amount));
		click(form, R.id.btn_save);
		assertEquals("1200", rows("select Rec_Amt from Rec_Payment_Master").get(0).get("Rec_Amt"));
	}

	@Test
	public void collectionRules_partyAndAmountNeeded_printOffer_syncedEntriesLocked_problemReport() {
		Received_Payment_Screen form = start(Received_Payment_Screen.class);
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Party Name!", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.edt_party_name)).setText("Walk-in Buyer");
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Amount!", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, count("select * from Rec_Payment_Master"));
		prefs().edit().putInt("Print_In_Collection_Req", 1).apply();
		((EditText) form.findViewById(R.id.edt_rec_amount)).setText("90");
		form.findViewById(R.id.btn_save).performClick();
		answer(DialogInterface.BUTTON_POSITIVE); // "Do You Want to Print Receipt?"
		Intent receipt = shadowOf(form).getNextStartedActivity();
		assertEquals(Print_Receipt_Activity.class.getName(), receipt.getComponent().getClassName());
		assertEquals(List.of("Party Name : ", "Walk-in Buyer", "Amount : 90", "Received Type : Cash"),
				receipt.getStringArrayListExtra("arrayList").subList(0, 4));
		assertEquals(1, count("select * from Rec_Payment_Master where Rec_Amt = 90 and Col_Rec_Syn = 0"));

		long done = collection(0, "Synced Buyer", 300, 0);
		ContentValues synced = new ContentValues();
		synced.put("Col_Rec_Syn", 1);
		synced.put("Col_Paid_Syn", 1);
		db().UpdateDataById("Rec_Payment_Master", (int) done, synced);
		long open = collection(0, "Open Buyer", 400, 0);
		Collection_List_Activity list = start(Collection_List_Activity.class);
		menu(list, Collection_List_Activity.EDIT_PAY, 1);
		assertEquals("Not Editable", dialogTitle());
		menu(list, Collection_List_Activity.DELETE_PAY, 1);
		assertEquals("Not Deletable", dialogTitle());
		menu(list, Collection_List_Activity.REPORT_TOUR, 1);
		assertEquals("Already Sync Entry", ShadowToast.getTextOfLatestToast());

		menu(list, Collection_List_Activity.REPORT_TOUR, 2);
		answer(DialogInterface.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper();
		assertEquals("Success Message", dialogTitle());
		assertTrue(server.calls().contains("submit_json_problem"));
		assertEquals(1, count("select * from Rec_Payment_Master where Col_Rec_Syn = 1 and Col_Paid_Syn = 0 and Pk_PID = " + open));
	}

	// ---------------------------------------------------------------- helpers

	/** A cash collection of now, unsynced, as Received_Payment_Screen saves it (party 0: a typed name). */
	private static long collection(int partyId, String name, int amount, int commission) {
		ContentValues cv = new ContentValues();
		cv.put("Party_ID", partyId);
		cv.put("Party_Name", partyId == 0 ? name : "Sunrise Traders");
		cv.put("Rec_Date", Utils.GetDateInEncientFormat(Utils.GetCurrentDateTime()));
		cv.put("Rec_Amt", amount);
		cv.put("Firm_ID", 71);
		cv.put("Rec_Type", 0);
		cv.put("Cheque_No", "0");
		cv.put("Pay_Hand_Over", 0);
		cv.put("Given_Type", 0);
		cv.put("Comsn_Per", commission);
		cv.put("Sales_Type", 0);
		cv.put("Zone_ID", partyId == 0 ? 2 : 1);
		for (String empty : new String[] { "Bank_Name", "Bank_Branch", "Cheque_Date", "Depo_Date", "Depo_Bank", "Depo_Branch",
				"Depo_Detail", "Extra", "Phone_No", "Lat", "Long", "Address", "Photo", "HandOverPhoto" })
			cv.put(empty, "");
		return db().InsertDataTable("Rec_Payment_Master", cv);
	}

	/** Bluetooth on, with one paired printer. */
	private static BluetoothAdapter printerPaired() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
		shadowOf(printer).setName("Receipt Printer");
		shadowOf(adapter).setBondedDevices(Set.of(printer));
		return adapter;
	}

	/** Scan, pick the paired printer in DeviceListActivity and wait until the screen's connect thread reports it. */
	private static BluetoothSocket connect(android.app.Activity screen) throws Exception {
		screen.findViewById(R.id.btn_Scan).performClick();
		return choosePrinter(screen);
	}

	private static BluetoothSocket choosePrinter(android.app.Activity screen) throws Exception {
		Intent pick = shadowOf(screen).peekNextStartedActivity();
		DeviceListActivity devices = follow(screen, DeviceListActivity.class).get();
		ListView paired = devices.findViewById(R.id.lv_paired_devices);
		assertEquals("Receipt Printer\n" + PRINTER, paired.getAdapter().getItem(0));
		paired.performItemClick(null, 0, 0);
		assertTrue(devices.isFinishing());
		shadowOf(screen).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
		long until = System.currentTimeMillis() + 10_000;
		while (!connected() && System.currentTimeMillis() < until) {
			Thread.yield();
			ShadowLooper.idleMainLooper();
		}
		assertTrue(connected());
		java.lang.reflect.Field field = screen.getClass().getDeclaredField("mBluetoothSocket");
		field.setAccessible(true);
		return (BluetoothSocket) field.get(screen);
	}

	/** The receipt screen says "DeviceConnected", the demo "Device Connected". */
	private static boolean connected() {
		return ShadowToast.showedToast("DeviceConnected") || ShadowToast.showedToast("Device Connected");
	}

	/** What the screen wrote to the printer's socket. */
	private static String read(BluetoothSocket socket) throws Exception {
		InputStream written = shadowOf(socket).getOutputStreamSink();
		byte[] bytes = new byte[written.available()];
		assertEquals(bytes.length, written.read(bytes));
		return new String(bytes);
	}
}
