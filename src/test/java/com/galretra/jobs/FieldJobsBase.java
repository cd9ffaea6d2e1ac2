package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.StaffManagemenApplication;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests of issue 9 (attendance, visits, route plans, parties) share. Not a test itself. */
abstract class FieldJobsBase extends AppTest {

	/** AsyncTasks (Sync_Data and the like) do their background work at once, on the calling thread. */
	@Before
	public void inlineAsyncTasks() {
		network = null;
		for (String table : TABLES)
			seen.put(table, server.rows(table).size());
		callsSeen = server.calls().size();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Utils.isFromEntry = 0;
		Utils.isFromEdit = 0;
		Utils.current_tab = 0;
	}

	private static final String[] TABLES = { "tours", "visits", "problems", "route_plans", "parties", "change_requests" };
	private static final Map<String, Integer> seen = new HashMap<String, Integer>();
	private static int callsSeen;

	/** The rows the stub server kept during this test (it runs for the whole class). */
	static List<Map<String, Object>> newRows(String table) {
		List<Map<String, Object>> all = server.rows(table);
		return all.subList(seen.get(table), all.size());
	}

	/** The services called during this test. */
	static List<String> newCalls() {
		List<String> all = server.calls();
		return all.subList(callsSeen, all.size());
	}

	static DatabaseHandler db() {
		return ((StaffManagemenApplication) RuntimeEnvironment.getApplication()).getDbHelper();
	}

	/** Runs what the screens and finished AsyncTasks posted to the main thread, and the next frames (layout). */
	static void settle() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The screen the last click started. */
	static Intent next(Activity a) {
		settle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started from " + a.getClass().getSimpleName(), i);
		return i;
	}

	/** The phone's network on (as Robolectric starts) or off. */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network == null)
			network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	private static NetworkInfo network;

	/** A GPS fix of now, as the phone would have it. */
	static void gpsFix() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(23.02);
		l.setLongitude(72.57);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** The company's zones, help lists and parties, downloaded by the app's own sync (Sync 25, 16, 13). */
	static Main_Activity downloadMasters() {
		Main_Activity main = start(Main_Activity.class);
		for (String code : new String[] { "25", "16", "13" })
			new Sync_Data(main, code, null).execute();
		settle();
		return main;
	}

	/**
	 * A phone keeps Pictures under its external storage, where the FileProvider's external-path looks (Robolectric
	 * puts them apart); the provider's cached roots of an earlier test are dropped.
	 */
	static void cameraStorage() throws Exception {
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getParentFile().toPath());
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** The camera writes its picture where Utils.CameraIntent asked; the screen gets RESULT_OK. */
	static void takePhoto(Activity screen) throws Exception {
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(Utils.getOutputMediaFile())) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** A picker screen's result handed back to the screen that asked for it. */
	static void returnResult(Activity caller, Activity picker) {
		settle();
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** The long-press menu item id chosen on list row position. */
	static MenuItem contextItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	/** Presses a button of the alert dialog shown last. */
	static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		dialog.getButton(which).performClick();
		settle();
	}

	static String latestAlertMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	static <T> T only(List<T> rows) {
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	/** Posts a body to a service of the stub server as another device (a manager's phone) would. */
	static void postAsOtherDevice(String service, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/" + service)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** The action mode a long press opens on a multi-choice list, with the menu the screen inflates into it. */
	static class ListActionMode extends ActionMode {
		private final Activity activity;
		private final Menu menu;
		private CharSequence title;

		ListActionMode(Activity activity) {
			this.activity = activity;
			this.menu = new RoboMenu(activity);
		}

		@Override public void setTitle(CharSequence t) { title = t; }
		@Override public void setTitle(int resId) { title = activity.getString(resId); }
		@Override public void setSubtitle(CharSequence s) { }
		@Override public void setSubtitle(int resId) { }
		@Override public void setCustomView(View view) { }
		@Override public void invalidate() { }
		@Override public void finish() { }
		@Override public Menu getMenu() { return menu; }
		@Override public CharSequence getTitle() { return title; }
		@Override public CharSequence getSubtitle() { return null; }
		@Override public View getCustomView() { return null; }
		@Override public MenuInflater getMenuInflater() { return activity.getMenuInflater(); }
	}

	/** Long-presses a row of a multi-choice list and picks an item of its action menu. */
	static <T extends Activity & AbsListView.MultiChoiceModeListener> void actionOnRow(T screen, int position, int itemId) {
		ListActionMode mode = new ListActionMode(screen);
		screen.onCreateActionMode(mode, mode.getMenu());
		screen.onItemCheckedStateChanged(mode, position, position, true);
		screen.onActionItemClicked(mode, mode.getMenu().findItem(itemId));
		screen.onDestroyActionMode(mode);
		settle();
	}

	static int shown(Activity screen, int listId) {
		return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
	}
}
