/*
 * Drives the sales and order screens end to end under Robolectric, using the shared fixtures of
 * AppTest. Each screen is built from the intent the previous screen started, and results are
 * handed back with receiveResult. Each test then checks three places: the widgets on screen, the
 * local tables read back through rows, and what the stub server recorded. Prefs flags set before a
 * screen starts are the conditions each flow is tested under, and sync pulls the listed data sets
 * before a screen needs them. The static helpers walk view trees, read and tap list rows and
 * answer the date picker.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.galretra.Add_My_Sales;
import com.galretra.AppTest;
import com.galretra.GiftItem_List_Activity;
import com.galretra.Item_List_Activity;
import com.galretra.Main_Activity;
import com.galretra.My_Sales_Activity;
import com.galretra.Order_List_Activity;
import com.galretra.Order_Taking_Activity;
import com.galretra.Place_Your_Order_Activity;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.ShowPriceDialog_activity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My sales with commission, orders for a party, the item list with prices, schemes and gifts. */
public class SalesOrderJobsTest extends AppTest {

	/** The first list on a screen. */
	static ListView firstList(View v) {
		// Searches depth first in child order: the view itself wins if it is a list, otherwise
		// each child subtree is searched fully before the next, and null comes back when the tree
		// holds no ListView.
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView found = firstList(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts row position of a list shows. */
	static String rowText(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		// The row is built fresh from the adapter with no view to recycle, so rows that are not
		// laid out on screen can be read too.
		texts(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	/**
	 * Every visible TextView adds its text followed by '|', so empty texts leave bare separators,
	 * as in "Hammer|||Rate : 250|". EditText and Button are TextViews and are collected too.
	 */
	private static void texts(View v, StringBuilder sb) {
		// A hidden or gone view drops its whole subtree, so texts inside it never appear even if
		// they are themselves marked visible.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				texts(((android.view.ViewGroup) v).getChildAt(i), sb);
	}

	/** Taps row position of a list, as a finger would. */
	static void tapRow(ListView list, int position) {
		// The clicked view is a freshly built row rather than the on-screen child, and the id
		// comes from the adapter, so listeners keyed on the id see the real value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		// Idling runs what the click posted, such as a dialog or a started screen, before the
		// caller looks for it.
		ShadowLooper.idleMainLooper();
	}

	/** Sets the open date picker to yesterday and confirms it. */
	private static java.util.Calendar pickYesterday() {
		java.util.Calendar day = java.util.Calendar.getInstance();
		// Calendar.add rolls back across month and year ends, so the day is also right on the
		// first of a month.
		day.add(java.util.Calendar.DAY_OF_MONTH, -1);
		// Must follow the click that opened the picker: the latest dialog is taken and cast, so
		// any other dialog shown in between fails with a ClassCastException.
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are zero-based, as updateDate expects, so they pass through unchanged.
		picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The day is returned so the test can format it the way the saved row stores it.
		return day;
	}

	/**
	 * Opens the add screen from the sales list with the typed-party option chosen, leaving party,
	 * amount and the rest for the test to fill.
	 */
	private Add_My_Sales newSale(My_Sales_Activity list) {
		click(list, R.id.btn_Add);
		Add_My_Sales add = follow(list, Add_My_Sales.class).get();
		((Spinner) add.findViewById(R.id.spinner_party)).setSelection(1); // a party typed in, not picked
		ShadowLooper.idleMainLooper();
		return add;
	}

	@Test
	public void mySaleIsEnteredListedWithItsCommissionAndSynced() {
		// Set before the main screen starts; the commission total checked below is tested with
		// this flag on.
		prefs().edit().putInt("Sales_Comm_Per_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		// Pulls the listed data sets from the stub server first, so the party picker has parties
		// to offer.
		sync(main, "13,16");
		clickTile(main, R.id.gridView1, "My Sales");
		// The list screen is built from the intent the tile started, and its controller is kept so
		// the list can be paused and resumed later.
		ActivityController<My_Sales_Activity> ctl = Robolectric.buildActivity(My_Sales_Activity.class, next(main)).setup();
		My_Sales_Activity list = ctl.get();

		click(list, R.id.btn_Add);
		ActivityController<Add_My_Sales> addCtl = Robolectric.buildActivity(Add_My_Sales.class, next(list)).setup();
		Add_My_Sales add = addCtl.get();
		click(add, R.id.btn_start_search); // the party picker
		Intent pick = next(add);
		Select_Party_Activity parties = Robolectric.buildActivity(Select_Party_Activity.class, pick).setup().get();
		tapRow(parties.findViewById(R.id.lv_party_list), 0); // City Hardware, first by name
		// Pausing, delivering the picked party and then resuming follows the order Android uses
		// when a screen returns a result, so whatever the add screen does on resume runs with the
		// party in place.
		addCtl.pause();
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(parties).getResultIntent());
		addCtl.resume();
		ShadowLooper.idleMainLooper();
		// Picking a party fills both its name and its phone number, not just the name.
		assertEquals("City Hardware", ((EditText) add.findViewById(R.id.edt_party_name)).getText().toString());
		assertEquals("9833333333", ((EditText) add.findViewById(R.id.edt_phone_no)).getText().toString());
		type(add, R.id.edt_amount, "1500");
		type(add, R.id.edt_commision, "2");
		type(add, R.id.edt_details, "Two drills");
		click(add, R.id.btn_save);
		// A valid save closes the add screen.
		assertTrue(add.isFinishing());

		// Coming back to the list is reproduced by a pause and resume, so the figures below are
		// read as the user would see them after returning.
		ctl.pause().resume();
		assertEquals("1", ((TextView) list.findViewById(R.id.tv_itemCount)).getText().toString());
		assertEquals("1500", ((TextView) list.findViewById(R.id.tv_sales_total)).getText().toString());
		// The commission total is the amount times the percent: 1500 × 2 / 100 = 30.
		assertEquals("30", ((TextView) list.findViewById(R.id.tv_com_total)).getText().toString());
		assertTrue(rowText(list.findViewById(R.id.lv_sales_list), 0).startsWith("City Hardware|"));

		// Sync sends the unsynced sale to the stub server's sales table. The sent row carries the
		// picked party's id, 3, not only its name, and the staff id of the logged-in user.
		click(list, R.id.btn_sync);
		List<Map<String, Object>> sent = server.rows("sales");
		assertEquals(1, sent.size());
		assertEquals("City Hardware", sent.get(0).get("Party_Name"));
		assertEquals(3L, ((Number) sent.get(0).get("Fk_Party_ID")).longValue());
		assertEquals(1500L, ((Number) sent.get(0).get("Amt")).longValue());
		assertEquals(1L, ((Number) sent.get(0).get("Staff_ID")).longValue());
		// A sent sale is marked Sync = 1 locally; the next test shows that such a row can no
		// longer be deleted.
		assertEquals("1", rows("select Sync from My_Sales").get(0).get("Sync"));
	}

	@Test
	public void saleNeedsPartyAndAmountAndOnlyUnsyncedSalesChange() {
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "My Sales");
		ActivityController<My_Sales_Activity> ctl = Robolectric.buildActivity(My_Sales_Activity.class, next(main)).setup();
		My_Sales_Activity list = ctl.get();
		Add_My_Sales add = newSale(list);
		// The amount alone is not enough: the party check runs first and nothing is saved.
		type(add, R.id.edt_amount, "900");
		click(add, R.id.btn_save);
		assertEquals("Please Enter Party Name!", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edt_party_name, "Cash Buyer");
		// With the party given and the amount cleared, the amount check fails instead; neither
		// attempt writes a row.
		type(add, R.id.edt_amount, "");
		click(add, R.id.btn_save);
		assertEquals("Please Enter Sales Amount!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows("select * from My_Sales").size());

		click(add, R.id.edt_date); // a sale of yesterday: allowed, up to AllowedDays_Sales (3) back
		java.util.Calendar day = pickYesterday();
		type(add, R.id.edt_amount, "900");
		click(add, R.id.btn_save);
		String saved = rows("select Date from My_Sales").get(0).get("Date");
		// The stored date begins with yyyy/MM/dd, so its first ten characters are compared with
		// the picked day.
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(day.getTime()), saved.substring(0, 10));
		ctl.pause().resume();
		menu(list, My_Sales_Activity.EDIT, 0); // unsynced: the entry opens for editing
		Intent edit = next(list);
		// The edit intent flags the entry with isFromEdit = 1, and the edit screen opens with the
		// stored party name.
		assertEquals(1, edit.getIntExtra("isFromEdit", 0));
		Add_My_Sales editing = Robolectric.buildActivity(Add_My_Sales.class, edit).setup().get();
		assertEquals("Cash Buyer", ((EditText) editing.findViewById(R.id.edt_party_name)).getText().toString());

		// The row is marked synced directly in the table, which is enough for the list to treat it
		// as sent after the next resume.
		db().getReadableDatabase().execSQL("update My_Sales set Sync = 1");
		ctl.pause().resume();
		menu(list, My_Sales_Activity.DELETE, 0);
		AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
		// A synced sale cannot be deleted: the list answers with a Not Deletable alert and the row
		// is still there.
		assertEquals("Not Deletable", shadowOf(refused).getTitle().toString());
		assertEquals(1, rows("select * from My_Sales").size());
	}

	/** A date picked before the party is looked up is the date saved: coming back from the party search keeps it. */
	@Test
	public void salePickedDateSurvivesThePartySearch() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13");
		clickTile(main, R.id.gridView1, "My Sales");
		My_Sales_Activity list = Robolectric.buildActivity(My_Sales_Activity.class, next(main)).setup().get();
		click(list, R.id.btn_Add);
		ActivityController<Add_My_Sales> addCtl = Robolectric.buildActivity(Add_My_Sales.class, next(list)).setup();
		Add_My_Sales add = addCtl.get();
		// The date is picked before the party search. Returning from the picker screen pauses and
		// resumes the add screen, and the saved date must still be the one chosen.
		click(add, R.id.edt_date);
		java.util.Calendar day = pickYesterday();
		click(add, R.id.btn_start_search);
		Intent pick = next(add);
		Select_Party_Activity parties = Robolectric.buildActivity(Select_Party_Activity.class, pick).setup().get();
		tapRow(parties.findViewById(R.id.lv_party_list), 0);
		addCtl.pause();
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(parties).getResultIntent());
		addCtl.resume();
		type(add, R.id.edt_amount, "400");
		click(add, R.id.btn_save);
		String saved = rows("select Date from My_Sales").get(0).get("Date");
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(day.getTime()), saved.substring(0, 10));
	}

	/** Amount and commission are saved as whole numbers: their fields take digits only, so a decimal point typed in never reaches the save. */
	@Test
	public void saleAmountTakesDigitsOnly() {
		// The add screen can also be reached by starting the sales list directly, without the main
		// screen's tile.
		Add_My_Sales add = newSale(start(My_Sales_Activity.class));
		type(add, R.id.edt_party_name, "Cash Buyer");
		((EditText) add.findViewById(R.id.edt_amount)).append("900."); // as the keyboard types it
		((EditText) add.findViewById(R.id.edt_commision)).append("2.");
		click(add, R.id.btn_save);
		Map<String, String> sale = rows("select Amt, Comsn_Per from My_Sales").get(0);
		// "900." and "2." are stored as 900 and 2, because the trailing point is not accepted by
		// the fields.
		assertEquals("900", sale.get("Amt"));
		assertEquals("2", sale.get("Comsn_Per"));
	}

	@Test
	public void anEditedSaleKeepsItsParty() {
		android.content.ContentValues sale = new android.content.ContentValues();
		// The sale is written straight to My_Sales with party id 2, so the edit screen starts from
		// a stored party rather than one picked in this test.
		sale.put("Date", com.galretra.Common.Utils.GetCurrentDateTimeInEncientFormate());
		sale.put("Sales_Type", 171);
		sale.put("Amt", 700);
		sale.put("Party_Name", "Green Leaf Stores");
		sale.put("Fk_Party_ID", 2);
		db().InsertData("My_Sales", sale);
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "My Sales");
		My_Sales_Activity list = Robolectric.buildActivity(My_Sales_Activity.class, next(main)).setup().get();
		menu(list, My_Sales_Activity.EDIT, 0);
		Add_My_Sales editing = Robolectric.buildActivity(Add_My_Sales.class, next(list)).setup().get();
		type(editing, R.id.edt_amount, "750");
		click(editing, R.id.btn_save);
		// After only the amount is edited, the row with 750 still points to party 2.
		assertEquals("2", rows("select Fk_Party_ID from My_Sales where Amt = 750").get(0).get("Fk_Party_ID"));
	}

	/** The route-wise visit screen leaves the party in LAST_SELECTED_PARTY_ID/TYPE and opens the order screen. */
	@Test
	public void orderIsTakenForAPartyListedAndSynced() {
		// Set before the main screen starts; the order flow below is tested with this flag on.
		prefs().edit().putInt("Item_List_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13,16,36");
		// The party is handed over through prefs, set after the sync so the id matches a
		// downloaded party. The order screen is built without an intent, reads the party from
		// prefs and shows party 1 as Sunrise Traders.
		prefs().edit().putInt("LAST_SELECTED_PARTY_ID", 1).putInt("LAST_SELECTED_PARTY_TYPE", 1).apply();
		Order_Taking_Activity order = Robolectric.buildActivity(Order_Taking_Activity.class).setup().get();
		assertEquals("Sunrise Traders", ((EditText) order.findViewById(R.id.edt_party_name)).getText().toString());

		click(order, R.id.btn_Add_Item);
		Intent pick = next(order);
		Item_List_Activity items = Robolectric.buildActivity(Item_List_Activity.class, pick).setup().get();
		ListView lv = items.findViewById(R.id.lv_entries);
		// Two items sorted by name: Drill at position 0, Hammer at position 1.
		assertEquals(2, lv.getAdapter().getCount());
		tapRow(lv, 1); // Hammer (the list is by name)
		Dialog qty = ShadowDialog.getLatestDialog();
		// Hammer gets quantity 4 through the quantity dialog.
		type(qty, R.id.edt_qty, "4");
		qty.findViewById(R.id.btn_done).performClick();
		click(items, R.id.btn_place_order); // go on placing the order item by item
		// The item list's result comes back to the order screen, which then starts the
		// place-your-order screen that next returns.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(items).getResultIntent());
		Intent place = next(order);
		Place_Your_Order_Activity placing = Robolectric.buildActivity(Place_Your_Order_Activity.class, place).setup().get();
		tapRow(placing.findViewById(R.id.lv_entries), 0); // Drill
		qty = ShadowDialog.getLatestDialog();
		type(qty, R.id.edt_qty, "1");
		qty.findViewById(R.id.btn_done).performClick();
		click(placing, R.id.btn_Done);
		shadowOf(order).receiveResult(place, Activity.RESULT_OK, shadowOf(placing).getResultIntent());
		ShadowLooper.idleMainLooper();
		// tv_Total1 sums the quantities from both screens: 4 Hammer + 1 Drill = 5.
		assertEquals("5", ((TextView) order.findViewById(R.id.tv_Total1)).getText().toString());
		click(order, R.id.btn_save);
		assertTrue(order.isFinishing());
		// Ordered by pk_pid, the lines keep the order in which they were added: Hammer as item 1,
		// then Drill as item 2 with quantity 1.
		List<Map<String, String>> sub = rows("select item_id, qty from order_sub order by pk_pid");
		assertEquals(2, sub.size());
		assertEquals("1", sub.get(0).get("item_id"));
		assertEquals("2", sub.get(1).get("item_id"));
		assertEquals("1", sub.get(1).get("qty"));

		// The order list opens from the main screen's tile and shows one order for Sunrise
		// Traders.
		clickTile(main, R.id.gridView1, "Order List");
		Order_List_Activity list = follow(main, Order_List_Activity.class).get();
		assertEquals("1", ((TextView) list.findViewById(R.id.tv_itemCount)).getText().toString());
		assertTrue(rowText(list.findViewById(R.id.listView1), 0).startsWith("Sunrise Traders|"));
		click(list, R.id.btn_sync);
		List<Map<String, Object>> sent = server.rows("orders");
		assertEquals(1, sent.size());
		assertEquals(1L, ((Number) sent.get(0).get("party_id")).longValue());
		// sub_detail starts with the first line's item id and quantity, 1 and 4, which is the
		// Hammer picked first.
		assertTrue(String.valueOf(sent.get(0).get("sub_detail")).startsWith("1,4,"));
		assertEquals("1", rows("select Sync from order_main").get(0).get("Sync"));
	}

	@Test
	public void itemsPlacedOneByOneArePricedFromTheOrdersPriceList() {
		prefs().edit().putInt("Item_List_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		// One more data set is synced than in the previous test; with it, the Drill is priced from
		// a price list instead of its plain rate.
		sync(main, "13,16,36,66");
		prefs().edit().putInt("LAST_SELECTED_PARTY_ID", 1).putInt("LAST_SELECTED_PARTY_TYPE", 1).apply();
		Order_Taking_Activity order = Robolectric.buildActivity(Order_Taking_Activity.class).setup().get();
		click(order, R.id.btn_Add_Item);
		Intent pick = next(order);
		Item_List_Activity items = Robolectric.buildActivity(Item_List_Activity.class, pick).setup().get();
		click(items, R.id.btn_place_order);
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(items).getResultIntent());
		Intent place = next(order);
		Place_Your_Order_Activity placing = Robolectric.buildActivity(Place_Your_Order_Activity.class, place).setup().get();
		tapRow(placing.findViewById(R.id.lv_entries), 0); // Drill: 1800, 1750 on the party type's Retail Price list
		Dialog qty = ShadowDialog.getLatestDialog();
		type(qty, R.id.edt_qty, "1");
		qty.findViewById(R.id.btn_done).performClick();
		click(placing, R.id.btn_Done);
		shadowOf(order).receiveResult(place, Activity.RESULT_OK, shadowOf(placing).getResultIntent());
		ShadowLooper.idleMainLooper();
		// tv_Total3 holds the value: 1 × 1750 = 1750, the price-list price rather than 1800.
		assertEquals("1750", ((TextView) order.findViewById(R.id.tv_Total3)).getText().toString());
		click(order, R.id.btn_save);
		// The saved order keeps the id of the price list that priced it.
		assertEquals("161", rows("select price_list_id from order_main").get(0).get("price_list_id"));
	}

	@Test
	public void orderWithoutItemsIsRefused() {
		Main_Activity main = start(Main_Activity.class);
		sync(main, "13");
		// A party is set but no item is added, so saving has nothing to write.
		prefs().edit().putInt("LAST_SELECTED_PARTY_ID", 1).apply();
		Order_Taking_Activity order = Robolectric.buildActivity(Order_Taking_Activity.class).setup().get();
		click(order, R.id.btn_save);
		assertEquals("Please add Items first to place an Order!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows("select * from order_main").size());
	}

	@Test
	public void itemListIsDownloadedWithPricesSchemesAndGifts() {
		// Both flags are set before the main screen starts, so the Other tab and its Item List
		// tile are there to click.
		prefs().edit().putInt("Item_List_Req", 1).putInt("Tab_Other_Req", 1).apply();
		Main_Activity main = start(Main_Activity.class);
		click(main, R.id.btn_other); // the "Other" tab
		clickTile(main, R.id.gridView4, "Item List");
		Item_List_Activity items = follow(main, Item_List_Activity.class).get();
		// The items come from this screen's own sync button; no sync on the main screen comes
		// before it.
		click(items, R.id.btn_sync);
		ListView lv = items.findViewById(R.id.lv_entries);
		assertEquals(2, lv.getAdapter().getCount());
		// The Hammer row reads its name, two empty texts and its rate of 250.
		assertEquals("Hammer|||Rate : 250|", rowText(lv, 1));

		tapRow(lv, 1); // Hammer: a price list and a scheme
		// Tapping Hammer offers a choice whose entries carry their counts: one price list and one
		// scheme.
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Price List (1)", choice.getListView().getAdapter().getItem(0).toString());
		assertEquals("Schemes (1)", choice.getListView().getAdapter().getItem(1).toString());
		// Entry 0 opens the price screen, whose single row shows 240.
		shadowOf(choice).clickOnItem(0);
		ShowPriceDialog_activity prices = follow(items, ShowPriceDialog_activity.class).get();
		ListView priceList = prices.findViewById(R.id.lstPrices);
		assertEquals(1, priceList.getAdapter().getCount());
		assertTrue(rowText(priceList, 0).contains("240"));
		// The row is tapped again to bring back the choice, this time for entry 1, which opens the
		// same screen listing the scheme.
		tapRow(lv, 1);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShowPriceDialog_activity schemes = follow(items, ShowPriceDialog_activity.class).get();
		assertEquals(1, ((ListView) schemes.findViewById(R.id.lstPrices)).getAdapter().getCount());

		sync(main, "38"); // the item setup names the gift tile after the company's own label
		assertEquals("Gift", prefs().getString("Gift_Label", ""));
		// A new main screen is started, so the tile is looked up after the label is stored, and it
		// is found under Gift.
		Main_Activity again = start(Main_Activity.class);
		click(again, R.id.btn_other);
		clickTile(again, R.id.gridView4, "Gift");
		GiftItem_List_Activity gifts = follow(again, GiftItem_List_Activity.class).get();
		// The gift list fills from its own sync and holds the single Key ring row.
		click(gifts, R.id.btn_sync);
		ListView giftList = gifts.findViewById(R.id.lv_entries);
		assertEquals(1, giftList.getAdapter().getCount());
		assertTrue(rowText(giftList, 0).startsWith("Key ring|"));
	}
}
