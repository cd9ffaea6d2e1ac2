/*
 * Drives the party screens end to end through Robolectric. The main menu opens the party picker,
 * and the picker downloads, searches and filters parties. A chosen party opens its detail screen,
 * with call, message, change-request, history and map actions. Each step builds the next activity
 * from the intent the previous screen started, as next hands it over, so the steps must run in
 * order. Screens share state through the app database, which downloadMasters or a sync fills, and
 * through the server, whose received rows and calls the assertions read.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galretra.Change_Request_Activity;
import com.galretra.CommenDisplay_MultiLineList;
import com.galretra.CommenDisplay_MultiLineList_Order;
import com.galretra.Main_Activity;
import com.galretra.Party_Dtails;
import com.galretra.R;
import com.galretra.Select_Party_Activity;
import com.galretra.Common.MapActivity;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The parties, their change requests, their history and their map. */
public class PartyJobsTest extends FieldJobsBase {

	/**
	 * Picks a search option and lets pending work settle, so the selection is applied before the
	 * text goes in. Then it types the text and presses OK. The option is a spinner position, as
	 * the tests pass it.
	 */
	private static void search(Select_Party_Activity picker, int option, String text) {
		((Spinner) picker.findViewById(R.id.spinner_search_option)).setSelection(option);
		settle();
		((EditText) picker.findViewById(R.id.edt_Search)).setText(text);
		picker.findViewById(R.id.btn_ok).performClick();
	}

	/**
	 * Opens the party picker from the main grid's tile and builds it from the intent that tile
	 * started, so main must already be showing its grid.
	 */
	private static Select_Party_Activity openMyParties(Main_Activity main) {
		clickTile(main, R.id.gridView1, "View My Party");
		return Robolectric.buildActivity(Select_Party_Activity.class, next(main)).setup().get();
	}

	// ---------------------------------------------------------------- parties

	@Test
	public void findDownloadCallMessageAndNavigate() {
		Main_Activity main = start(Main_Activity.class);
		// A sync runs on the main screen before the picker opens. The picker still lists no
		// parties until its own sync-all download runs.
		new Sync_Data(main, "25", null).execute();
		Select_Party_Activity parties = openMyParties(main);
		assertEquals(0, shown(parties, R.id.lv_party_list));
		// Sync-all brings in the company's three parties, and the server must have recorded a
		// get_party call for it.
		parties.findViewById(R.id.btn_sync_all).performClick();
		settle();
		assertEquals(3, shown(parties, R.id.lv_party_list));
		assertTrue(newCalls().contains("get_party"));

		// Option 0 with the text leaf leaves a single match, which the count label shows as the
		// text 1.
		search(parties, 0, "leaf");
		assertEquals("1", ((TextView) parties.findViewById(R.id.tv_itemCount)).getText().toString());
		search(parties, 4, "98333");
		assertEquals(1, shown(parties, R.id.lv_party_list));
		((Spinner) parties.findViewById(R.id.spinner_search_option)).setSelection(2);
		// The zone filter is applied by selecting option 2, settling, then choosing a zone and
		// pressing OK without typing. One party is left.
		settle();
		((Spinner) parties.findViewById(R.id.spinner_zone_id)).setSelection(2);
		parties.findViewById(R.id.btn_ok).performClick();
		assertEquals(1, shown(parties, R.id.lv_party_list));
		// Context action (1, 0) on the only remaining row starts an ACTION_VIEW navigation intent
		// to that party's stored coordinates.
		parties.onContextItemSelected(contextItem(1, 0));
		Intent way = next(parties);
		assertEquals(Intent.ACTION_VIEW, way.getAction());
		assertEquals("google.navigation:q=23.0300,72.5800", way.getDataString());

		((ListView) parties.findViewById(R.id.lv_party_list)).performItemClick(null, 0, 0);
		// Position 0 is now the filtered party, so its details open under the title Green Leaf
		// Stores.
		Party_Dtails party = Robolectric.buildActivity(Party_Dtails.class, next(parties)).setup().get();
		assertEquals("Green Leaf Stores", ((TextView) party.findViewById(R.id.top_bar_txtTitle)).getText().toString());
		// The call and message buttons both use the party's first phone number. The call gets a
		// tel URI and the message an ACTION_SENDTO smsto URI.
		party.findViewById(R.id.img_btn_call1).performClick();
		assertEquals("tel:9822222222", next(party).getDataString());
		party.findViewById(R.id.img_btn_sms1).performClick();
		Intent sms = next(party);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:9822222222", sms.getDataString());
	}

	/** Birthdays of this month, party types, an empty search, no network. */
	@Test
	public void partySearchRules() {
		downloadMasters();
		// Builds the current month as two digits from the zero-based Calendar month. For example,
		// MONTH 0 gives 01 and a birth date of 1990-01-15, so party 1 has a birthday this month
		// whenever the test runs.
		String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
		db().getWritableDatabase().execSQL("update Party_Master set BirthDate = ?, Party_Type = 31 where Pk_PartyID = 1",
				new Object[] { "1990-" + month + "-15" });
		Select_Party_Activity parties = start(Select_Party_Activity.class);
		((ToggleButton) parties.findViewById(R.id.tgl_birthdate)).setChecked(true);
		// With the birthday toggle on, the birthday list shows that one party and the main list is
		// hidden.
		assertEquals(1, shown(parties, R.id.lv_party_list_birthday));
		assertEquals(View.GONE, parties.findViewById(R.id.lv_party_list).getVisibility());

		((Spinner) parties.findViewById(R.id.spinner_search_option)).setSelection(3);
		// Choosing option 3 and pressing OK with no text leaves one party in the main list.
		settle();
		parties.findViewById(R.id.btn_ok).performClick();
		assertEquals(1, shown(parties, R.id.lv_party_list));

		// An empty search text brings back all three parties, while text matching no party shows
		// the not-found view.
		search(parties, 0, "");
		assertEquals(3, shown(parties, R.id.lv_party_list));
		search(parties, 0, "no such party");
		assertEquals(View.VISIBLE, parties.findViewById(R.id.tv_party_not_found).getVisibility());

		// With the network off, the sync button ends in an alert carrying the network_error
		// string.
		online(false);
		parties.findViewById(R.id.btn_sync).performClick();
		settle();
		assertEquals(parties.getString(R.string.network_error), alertMessage());
	}

	// ---------------------------------------------------------------- party change requests

	@Test
	public void askForAChangeListDeleteAndSync() {
		// The change is made offline, so it stays on the device until the change request screen
		// syncs it later.
		downloadMasters();
		online(false);
		Select_Party_Activity parties = start(Select_Party_Activity.class);
		((ListView) parties.findViewById(R.id.lv_party_list)).performItemClick(null, 2, 2);
		// Position 2 of the list is party 1, Sunrise Traders, as the Party_ID sent below shows.
		Party_Dtails party = Robolectric.buildActivity(Party_Dtails.class, next(parties)).setup().get();
		assertEquals("12 Station Road", ((TextView) party.findViewById(R.id.tv_address)).getText().toString());
		// Tapping the address label opens a dialog for the new value. After OK, the detail screen
		// shows the new address at once, before any sync.
		party.findViewById(R.id.tv_Address_Lbl).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.edt_new1)).setText("14 Station Road");
		ask.findViewById(R.id.dialog_btnOk).performClick();
		settle();
		assertEquals("14 Station Road", ((TextView) party.findViewById(R.id.tv_address)).getText().toString());

		online(true);
		// The change request list is reached through the views button and the second grid's tile,
		// and it holds the one pending request.
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_views).performClick();
		clickTile(main, R.id.gridView2, "Change Request");
		Change_Request_Activity requests = Robolectric.buildActivity(Change_Request_Activity.class, next(main)).setup().get();
		assertEquals(1, shown(requests, R.id.lv_contact_list));
		// Syncing sends exactly one row with the field name, old and new values and party id, then
		// sets the local request's Sync column to 1.
		requests.findViewById(R.id.btn_sync).performClick();
		settle();
		Map<String, Object> sent = only(newRows("change_requests"));
		assertEquals("Address", sent.get("Change"));
		assertEquals("12 Station Road", sent.get("Old_Value"));
		assertEquals("14 Station Road", sent.get("New_Value"));
		// Party_ID comes back as a Long, so it is compared with 1L; an Integer 1 would not be
		// equal.
		assertEquals(1L, sent.get("Party_ID"));
		assertEquals("1", Utils.getArrayListFromCursor(db().getChangeReqData()).get(0).get("Sync"));

		// Deleting the synced request empties the list. Add then opens the party picker and leaves
		// Utils.isFromEntry at 6.
		act(requests, R.id.lv_contact_list, R.id.delete, 0);
		assertEquals(0, shown(requests, R.id.lv_contact_list));
		requests.findViewById(R.id.btn_Add).performClick();
		assertEquals(Select_Party_Activity.class.getName(), next(requests).getComponent().getClassName());
		assertEquals(6, Utils.isFromEntry);
	}

	@Test
	public void theNewLocationAskedForIsThePhonesCoordinates() {
		// gpsFix comes first so the location dialog has the phone's fix. Pressing OK without
		// typing stores its latitude, 23.02, both in the party row and in the change request sent.
		gpsFix();
		downloadMasters();
		Select_Party_Activity parties = start(Select_Party_Activity.class);
		((ListView) parties.findViewById(R.id.lv_party_list)).performItemClick(null, 2, 2);
		Party_Dtails party = Robolectric.buildActivity(Party_Dtails.class, next(parties)).setup().get();
		party.findViewById(R.id.tv_Lat_Long_Lbl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOk).performClick();
		settle();
		// SQLite table names ignore case, so Party_master reads the Party_Master table.
		assertEquals("23.02", rows("select Lat from Party_master where Pk_PartyID = 1").get(0).get("Lat"));
		Map<String, Object> sent = newRows("change_requests").get(0);
		assertEquals("Lat", sent.get("Change"));
		assertEquals("23.02", sent.get("New_Value"));
	}

	// ---------------------------------------------------------------- a party's history

	@Test
	public void aPartysPreviousVisitsAndOrders() throws Exception {
		downloadMasters();
		// The visit and the order are posted to the server as the phone would post them, both for
		// party 2, Green Leaf Stores.
		fromPhone("insert_visit", "{\"Entry_Type_ID\":91,\"Staff_ID\":1,\"In_date_time\":\"2026/12/01 10:00:00 AM\","
				+ "\"Out_date_time\":\"2026/12/01 10:30:00 AM\",\"Party_ID\":2,\"Party_Name\":\"Green Leaf Stores\",\"Zone_Id\":2,"
				+ "\"Status\":81,\"Work_Done\":\"Took the order\",\"Wd_TypeID\":91,\"db_name\":\"sample_company\"}");
		fromPhone("insert_order", "[{\"party_id\":2,\"staff_id\":1,\"date_time\":\"2026/12/01 10:20:00 AM\","
				+ "\"desc_main\":\"Monthly stock\",\"sub_detail\":\"1,4,50,200,'',\",\"db_name\":\"sample_company\"}]");
		Select_Party_Activity parties = start(Select_Party_Activity.class);
		// Context action (2, 1) opens the visit history of the party at position 1. It lists the
		// one visit, with its status shown by name and its work done.
		parties.onContextItemSelected(contextItem(2, 1));
		CommenDisplay_MultiLineList visits = Robolectric.buildActivity(CommenDisplay_MultiLineList.class, next(parties))
				.setup().get();
		// settle lets the history load before its adapter is read.
		settle();
		ListView lv = visits.findViewById(R.id.lv_detail);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Interested", ((TextView) row.findViewById(R.id.txtStatus_Name)).getText().toString());
		assertEquals("Took the order", ((TextView) row.findViewById(R.id.txtWork_Done)).getText().toString());

		// Action (3, 1) opens the order history of the same party.
		parties.onContextItemSelected(contextItem(3, 1));
		CommenDisplay_MultiLineList_Order orders = Robolectric.buildActivity(CommenDisplay_MultiLineList_Order.class,
				next(parties)).setup().get();
		settle();
		assertEquals("one order heading and its one line", 2, shown(orders, R.id.lv_detail));
	}

	// ---------------------------------------------------------------- parties on a map

	@Test
	public void partiesOnAMap() {
		downloadMasters();
		Select_Party_Activity parties = start(Select_Party_Activity.class);
		// The picker's location button maps every party: three markers, the first titled City
		// Hardware, and a title carrying the count.
		parties.findViewById(R.id.btn_ViewLocation).performClick();
		MapActivity all = Robolectric.buildActivity(MapActivity.class, next(parties)).setup().get();
		List<com.google.android.gms.maps.model.Marker> markers = map(all).getMarkers();
		assertEquals(3, markers.size());
		assertEquals("City Hardware", markers.get(0).getTitle());
		assertEquals("Locations (3)", ((TextView) all.findViewById(R.id.top_bar_txtTitle)).getText().toString());

		((ListView) parties.findViewById(R.id.lv_party_list)).performItemClick(null, 2, 2);
		// From a single party's details, the map holds only that party's marker, at latitude
		// 23.0225 within 1e-6.
		Party_Dtails party = Robolectric.buildActivity(Party_Dtails.class, next(parties)).setup().get();
		party.findViewById(R.id.btn_ViewLocation).performClick();
		MapActivity one = Robolectric.buildActivity(MapActivity.class, next(party)).setup().get();
		markers = map(one).getMarkers();
		assertEquals(1, markers.size());
		assertEquals("Sunrise Traders", markers.get(0).getTitle());
		assertEquals(23.0225, markers.get(0).getPosition().latitude, 1e-6);
	}
}
