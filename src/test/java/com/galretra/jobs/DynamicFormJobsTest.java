/*
 * Exercises the server-defined forms end to end against the test server and local database. A sync
 * on the form list pulls the form, field, drop-down, help and menu masters into local tables. The
 * list then opens a per-form entry list, and from there a data input screen whose rows are built
 * from those field definitions. Saved entries land in All_Entry with sync = 0 and are later posted
 * as dynamic_entries, which flips them to sync = 1. Each test syncs the masters first, because the
 * input screen and the lists read only what that sync stored.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.dynamic.DataInputActivity;
import com.galretra.dynamic.DynamicFormListActivity;
import com.galretra.dynamic.dynamicDetails.DynamicListDetailsActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The server-defined forms, filled in, listed and synced. */
public class DynamicFormJobsTest extends AppTest {

	@Test
	public void downloadsTheFormDefinitionsAndListsTheForms() {
		// The tile opens the form list before any form definition exists, so the not-found label
		// must still be visible.
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Dynamic Forms");
		DynamicFormListActivity forms = follow(main, DynamicFormListActivity.class).get();
		assertEquals(View.VISIBLE, forms.findViewById(R.id.tv_not_found).getVisibility());

		// Sync is what fills every master table; all later screens read from it.
		forms.findViewById(R.id.btn_sync).performClick();
		// Runs the queued main-thread work so the responses are stored before the checks below.
		ShadowLooper.idleMainLooper();
		assertTrue(server.calls().containsAll(List.of("get_dynamic_form_master", "get_dynamic_field_master",
				"get_dynamic_dropdown_master", "get_dynamic_custom_help", "get_dynamic_menu_master", "get_helpsub")));
		assertEquals(1, count("select * from Form_Master where trno = 1 and title_name = 'Site Check' and font_style = 'M,B,1:S,N,5'"));
		// Six field rows for form 1, matching the six input rows the input screen builds in the
		// next test.
		assertEquals(6, count("select * from Filed_Master where master_trno = 1"));
		assertEquals(1, count("select * from Filed_Master where field_name = 'condition' and type_of_field = '11' and input_type = '1'"));
		assertEquals(1, count("select * from Dropdown_Master where ddid = 1 and json like '%Needs repair%'"));
		// Help ID 1 has two rows; the count checks that both are kept and neither replaces the
		// other.
		assertEquals(2, count("select * from Custom_Help where HelpID = 1"));
		assertTrue(count("select * from HelpSub") > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Menu -1 New Downloaded."));

		ListView rows = forms.findViewById(R.id.listView);
		// After the sync the empty label is hidden and the list shows the one form, with its title
		// and subtitle in the two stock text slots.
		assertEquals(View.GONE, forms.findViewById(R.id.tv_not_found).getVisibility());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Site Check", shown(rows, 0, android.R.id.text1));
		assertEquals("Daily site check", shown(rows, 0, android.R.id.text2));
	}

	@Test
	public void fillsInAFormWithDropdownsDateTimeAndPhoto_listsAndSyncsIt() throws Exception {
		DynamicFormListActivity forms = start(DynamicFormListActivity.class);
		forms.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		ListView menus = forms.findViewById(R.id.listView);
		menus.performItemClick(null, 0, 0);
		ActivityController<DynamicListDetailsActivity> shown = follow(forms, DynamicListDetailsActivity.class);
		DynamicListDetailsActivity list = shown.get();
		assertEquals("Site Check", text(list, R.id.top_bar_txtTitle));
		list.findViewById(R.id.btn_Add).performClick();
		// peek leaves the intent queued, so follow can still build the input screen from it, and
		// the same intent is later used to hand the result back to the list.
		Intent add = shadowOf(list).peekNextStartedActivityForResult().intent;
		DataInputActivity form = follow(list, DataInputActivity.class).get();

		LinearLayout fields = form.findViewById(R.id.lytMain);
		// The rows, in order, are text, drop-down, drop-down, date, time and photo. Each row has
		// its label at child 0 and its input at child 1; the drop-down and photo inputs sit one
		// level deeper, inside another LinearLayout.
		assertEquals(6, fields.getChildCount());
		assertEquals("Site name", ((TextView) row(fields, 0).getChildAt(0)).getText().toString());
		((EditText) row(fields, 0).getChildAt(1)).setText("Yard 4");
		choose(fields, 1, "Needs repair");
		choose(fields, 2, "Morning");
		row(fields, 3).getChildAt(1).performClick();
		// The picker callbacks are called directly rather than driving the dialogs. The zero-based
		// month comes back one higher and zero-padded, in day-month-year order.
		form.onDateSet(null, 2026, 0, 15);
		row(fields, 4).getChildAt(1).performClick();
		// Hour 9 and minute 5 are stored unpadded as "9:5".
		form.onTimeSet(null, 9, 5, 0);
		((LinearLayout) row(fields, 5).getChildAt(1)).getChildAt(0).performClick();
		// getNextStartedActivity takes the camera intent off the queue. The reply carries a small
		// bitmap under "data", as a thumbnail capture would.
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		form.findViewById(R.id.btn_start_save).performClick();
		assertTrue(form.isFinishing());

		// only() insists on exactly one unsynced row. Its json is an array whose first object maps
		// field names to values.
		JSONObject saved = new JSONArray(only("select json from All_Entry where table_id = 1 and sync = 0")).getJSONObject(0);
		assertEquals("Yard 4", saved.getString("site_name"));
		// A drop-down stores the chosen option's numeric value, not its text; the list row still
		// shows the text.
		assertEquals(2, saved.getInt("condition"));
		assertEquals(1, saved.getInt("shift"));
		assertEquals("15-01-2026", saved.getString("check_date"));
		assertEquals("9:5", saved.getString("check_time"));
		assertTrue(saved.getString("photo").endsWith(".png"));
		// The photo is recorded separately, as an unsynced image_master row under the same file
		// name.
		assertEquals(1, count("select * from image_master where sync = 0 and image_name = '" + saved.getString("photo") + "'"));

		// Returning RESULT_OK to the entry list makes it show the new entry.
		shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
		RecyclerView entries = list.findViewById(R.id.listView);
		// Without a measure and layout pass the RecyclerView creates no child views, and
		// getChildAt(0) would be null.
		entries.measure(0, 0);
		entries.layout(0, 0, 480, 800);
		assertEquals(1, entries.getAdapter().getItemCount());
		assertTrue(texts(entries.getChildAt(0)).toString(), texts(entries.getChildAt(0)).containsAll(List.of("Yard 4", "Needs repair")));

		list.findViewById(R.id.lyt_sync_all).performClick();
		ShadowLooper.idleMainLooper();
		// The newest posted row is the one just sent. Its server ID must then be written back to
		// the local row, along with sync = 1.
		Map<String, Object> sent = server.rows("dynamic_entries").get(server.rows("dynamic_entries").size() - 1);
		assertEquals("1", sent.get("table_id"));
		assertEquals("1", sent.get("staff_id"));
		assertEquals("Yard 4", new JSONArray(String.valueOf(sent.get("json"))).getJSONObject(0).getString("site_name"));
		assertEquals(1, count("select * from All_Entry where sync = 1 and server_id = " + sent.get("ID")));
	}

	@Test
	public void dynamicForm_refusesAnEmptyRequiredField_andSyncOneSendsOneEntry() {
		DynamicFormListActivity forms = start(DynamicFormListActivity.class);
		forms.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		// Opens the input screen straight from the extras the list would pass, skipping the
		// navigation.
		Intent open = new Intent().putExtra("FORM_NO", "1").putExtra("FORM_TYPE", "F").putExtra("TITLE", "Site Check");
		DataInputActivity form = controller(DataInputActivity.class, open).get();
		form.findViewById(R.id.btn_start_save).performClick();
		// The toast names the field by its key, not its label, and the save goes no further: the
		// screen stays open and nothing is stored.
		assertEquals("Enter  site_name", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, count("select * from All_Entry"));

		// Two entries, each filling only the required first row, so the entry list has two rows to
		// choose between.
		for (String site : new String[] { "Yard 1", "Yard 2" }) {
			DataInputActivity next = controller(DataInputActivity.class, open).get();
			((EditText) row(next.findViewById(R.id.lytMain), 0).getChildAt(1)).setText(site);
			next.findViewById(R.id.btn_start_save).performClick();
		}
		int before = server.rows("dynamic_entries").size();
		DynamicListDetailsActivity list = controller(DynamicListDetailsActivity.class, open).get();
		assertEquals(2, ((RecyclerView) list.findViewById(R.id.listView)).getAdapter().getItemCount());
		list.findViewById(R.id.lyt_sync_one).performClick();
		ShadowLooper.idleMainLooper();
		// Sync one posts exactly one entry, leaving the other unsynced.
		assertEquals(before + 1, server.rows("dynamic_entries").size());
		assertEquals(1, count("select * from All_Entry where sync = 1"));
		assertEquals(1, count("select * from All_Entry where sync = 0"));
	}

	@Test
	public void dynamicForm_keepsThePhotoWhenTheFormIsRecreatedWhileTheCameraIsOpen() throws Exception {
		DynamicFormListActivity forms = start(DynamicFormListActivity.class);
		forms.findViewById(R.id.btn_sync).performClick();
		ShadowLooper.idleMainLooper();
		Intent open = new Intent().putExtra("FORM_NO", "1").putExtra("FORM_TYPE", "F").putExtra("TITLE", "Site Check");
		ActivityController<DataInputActivity> shown = controller(DataInputActivity.class, open);
		((LinearLayout) row(shown.get().findViewById(R.id.lytMain), 5).getChildAt(1)).getChildAt(0).performClick();
		Intent camera = shadowOf(shown.get()).getNextStartedActivity();
		// Recreation replaces the activity instance while the camera intent is still outstanding.
		shown.recreate(); // the system rebuilds the form (e.g. the phone is turned) while the camera is in front
		DataInputActivity form = shown.get();
		// The result goes to the new instance, which must still know which row asked for the
		// photo.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		((EditText) row(form.findViewById(R.id.lytMain), 0).getChildAt(1)).setText("Yard 4");
		form.findViewById(R.id.btn_start_save).performClick();

		// The saved entry must name a stored photo even though the request came from the old
		// instance.
		String photo = new JSONArray(only("select json from All_Entry")).getJSONObject(0).getString("photo");
		assertTrue(photo, photo.endsWith(".png"));
		assertEquals(1, count("select * from image_master where image_name = '" + photo + "'"));
	}

	/**
	 * Returns the i-th field row of the input layout; rows are LinearLayouts.
	 */
	private static LinearLayout row(LinearLayout fields, int i) {
		return (LinearLayout) fields.getChildAt(i);
	}

	/** Picks an entry of a drop-down row by its text, as a finger would. */
	private static void choose(LinearLayout fields, int i, String text) {
		// The spinner is the first child of the row's input container. Each adapter item is a map
		// whose "Disp_Txt" holds the shown text.
		Spinner spinner = (Spinner) ((LinearLayout) row(fields, i).getChildAt(1)).getChildAt(0);
		// Scans every entry, so if texts repeat the last match wins; if none matches, the
		// selection is left unchanged.
		for (int p = 0; p < spinner.getAdapter().getCount(); p++)
			if (text.equals(((Map<?, ?>) spinner.getAdapter().getItem(p)).get("Disp_Txt")))
				spinner.setSelection(p);
		// Spinner selection callbacks arrive through the main looper, so idling lets the screen
		// record the choice.
		ShadowLooper.idleMainLooper();
	}

	private static String only(String sql) {
		// The cursor is closed by try-with-resources even when the count assertion fails.
		try (android.database.Cursor c = db().getALLDataByQuery(sql)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			return c.getString(0);
		}
	}

	/**
	 * Walks the view tree depth-first and collects the text of every TextView, EditTexts included,
	 * in layout order.
	 */
	private static List<String> texts(View view) {
		List<String> out = new java.util.ArrayList<>();
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		else if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
		return out;
	}
}
