/*
 * Registers, edits, syncs and deletes new parties through the prospective client list and its add
 * form, checking what the server receives. The list activity is held in an ActivityController so
 * it can be paused and resumed after each form closes. Its row count is read again only after that
 * cycle.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galretra.Add_Prospective_Clients;
import com.galretra.Main_Activity;
import com.galretra.Prospective_Clients_Activity;
import com.galretra.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * New parties (prospective clients). Apart from the other party jobs because the server keeps
 * the new party among the company's parties, which the other tests download.
 */
public class ProspectiveClientJobsTest extends FieldJobsBase {

	@Test
	public void registerAProspectiveClientEditAndSync() {
		downloadMasters();
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_views).performClick();
		clickTile(main, R.id.gridView2, main.getString(R.string.new_party_reg));
		ActivityController<Prospective_Clients_Activity> list = Robolectric.buildActivity(Prospective_Clients_Activity.class,
				next(main)).setup();
		list.get().findViewById(R.id.btn_Add).performClick();
		Add_Prospective_Clients add = Robolectric.buildActivity(Add_Prospective_Clients.class, next(list.get())).setup().get();
		((EditText) add.findViewById(R.id.edt_party_name)).setText("Blue Sky Mart");
		((EditText) add.findViewById(R.id.edt_phn_no1)).setText("9844444444");
		((EditText) add.findViewById(R.id.edt_city)).setText("Anand");
		// Saving with a name, phone and city finishes the form, but the list shows the new party
		// only after a pause and resume.
		add.findViewById(R.id.btn_save).performClick();
		assertTrue(add.isFinishing());
		list.pause().resume();
		assertEquals(1, shown(list.get(), R.id.lv_contact_list));

		// The edit action opens the form filled with the saved party. Saving a changed city still
		// leaves one row, so an edit replaces the party rather than adding one.
		act(list.get(), R.id.lv_contact_list, R.id.edit, 0);
		Add_Prospective_Clients edit = Robolectric.buildActivity(Add_Prospective_Clients.class, next(list.get())).setup().get();
		assertEquals("Blue Sky Mart", ((EditText) edit.findViewById(R.id.edt_party_name)).getText().toString());
		((EditText) edit.findViewById(R.id.edt_city)).setText("Nadiad");
		edit.findViewById(R.id.btn_save).performClick();
		list.pause().resume();
		assertEquals(1, shown(list.get(), R.id.lv_contact_list));

		// Sync sends one row, and it carries the edited city, Nadiad, not the city first saved.
		list.get().findViewById(R.id.btn_sync).performClick();
		settle();
		Map<String, Object> sent = only(newRows("parties"));
		assertEquals("Blue Sky Mart", sent.get("Party_Name"));
		assertEquals("Nadiad", sent.get("City"));
		assertEquals("9844444444", sent.get("Ph_No1"));
	}

	/** The form refuses a party without a name; delete removes a kept one. */
	@Test
	public void prospectiveClientRules() {
		Add_Prospective_Clients add = start(Add_Prospective_Clients.class);
		((EditText) add.findViewById(R.id.edt_phn_no1)).setText("9855555555");
		// Without a name, save shows a toast and stores nothing. The list opened after the named
		// save therefore counts exactly one party.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Please Enter Party Name!", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edt_party_name)).setText("Red Rose");
		add.findViewById(R.id.btn_save).performClick();
		Prospective_Clients_Activity list = start(Prospective_Clients_Activity.class);
		assertEquals(1, shown(list, R.id.lv_contact_list));
		act(list, R.id.lv_contact_list, R.id.delete, 0);
		assertEquals(0, shown(list, R.id.lv_contact_list));
	}
}
