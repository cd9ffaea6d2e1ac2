/*
 * Helpers shared by the manager-screen tests. settle runs every task posted to the main looper, so
 * a click's queued work has finished before a test asserts. adminTab starts the main screen, opens
 * its admin tab and settles. pick calls rowOf, which calls item, to find a list row by one key and
 * value of its map and then tap that row.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

/** What the manager tool, map and location tests share. Not a test itself. */
abstract class ManagerJobsBase extends AppTest {

	static void settle() {
		ShadowLooper.idleMainLooper();
	}

	static Main_Activity adminTab() {
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_admin).performClick();
		settle();
		return main;
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> item(ListView list, int position) {
		// Staff_List_Adaptor's items are not the row maps, so the map is read from its backing
		// list at the same index instead.
		if (list.getAdapter() instanceof Staff_List_Adaptor) // its items are positions
			return ((Staff_List_Adaptor) list.getAdapter()).getList().get(position);
		return (Map<String, String>) list.getAdapter().getItem(position);
	}

	static int rowOf(ListView list, String key, String value) {
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter yields -1 instead of throwing. The first matching row wins, so a
		// duplicate value always resolves to its lowest position.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (value.equals(item(list, i).get(key)))
				return i;
		return -1;
	}

	/** Taps the row of the staff member named. */
	static void pick(ListView list, String name) {
		int row = rowOf(list, "Name", name);
		assertTrue("no row " + name, row >= 0);
		// A fresh row view is built for the click, and the row number is passed as both position
		// and id, as a real tap reports them to the item click listener.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}
}
