package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Staff_List_Adaptor;

import java.util.Map;

import org.junit.Before;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests of issue 15 (manager tools, maps and location) share. Not a test itself. Conscrypt stays out: as the
 * first security provider it breaks the JDK's TLS, which the stub server's HTTPS port and the app's https:// calls use.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class ManagerJobsBase extends AppTest {

	@Before
	public void inlineAsyncTasks() {
		// AsyncTasks do their background work where they are started; onPostExecute runs when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Utils.isFromEdit = 0;
	}

	static DatabaseHandler db() {
		return ((StaffManagemenApplication) RuntimeEnvironment.getApplication()).getDbHelper();
	}

	static int count(String sql) {
		try (Cursor c = db().getALLDataByQuery(sql)) {
			return c.getCount();
		}
	}

	static void settle() {
		ShadowLooper.idleMainLooper();
	}

	static void sync(Activity screen, String codes) {
		new Sync_Data(screen, codes, null).execute();
		settle();
	}

	static Main_Activity adminTab() {
		Main_Activity main = start(Main_Activity.class);
		main.findViewById(R.id.btn_admin).performClick();
		settle();
		return main;
	}

	static Intent next(Activity from) {
		settle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		Intent next = next(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
		settle();
		return c;
	}

	/** What another staff member's phone sends to the server (its own uploads, not this phone's). */
	static String fromPhone(String service, Object body) {
		String reply = new HttpRequest().sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/" + service, body);
		assertTrue(reply, reply.contains("200") || reply.startsWith("["));
		return reply;
	}

	static Map<String, Object> serverRow(String table, long id) {
		return serverRow(table, "ID", id);
	}

	static Map<String, Object> serverRow(String table, String key, long id) {
		for (Map<String, Object> r : server.rows(table))
			if (((Number) r.get(key)).longValue() == id)
				return r;
		throw new AssertionError("no " + table + " row " + id);
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> item(ListView list, int position) {
		if (list.getAdapter() instanceof Staff_List_Adaptor) // its items are positions
			return ((Staff_List_Adaptor) list.getAdapter()).getList().get(position);
		return (Map<String, String>) list.getAdapter().getItem(position);
	}

	static int rowOf(ListView list, String key, String value) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (value.equals(item(list, i).get(key)))
				return i;
		return -1;
	}

	/** Taps the row of the staff member named. */
	static void pick(ListView list, String name) {
		int row = rowOf(list, "Name", name);
		assertTrue("no row " + name, row >= 0);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static void type(Object where, int id, String value) {
		TextView field = where instanceof Activity ? ((Activity) where).findViewById(id) : ((Dialog) where).findViewById(id);
		field.setText(value);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
