/*
 * Gives each job test class one stub server, started from the sample data before its first test
 * and stopped after its last. Before each test it resets the process-wide state a fresh install
 * would have: AsyncTasks run inline, FileProvider roots are re-read, Utils' screen statics are
 * zeroed and StaffMngrData holds a registered profile. The helpers drive screens as a user would,
 * building activities through Robolectric, clicking views, answering dialogs and following the
 * intent the last step started. After each step they idle the main looper, so queued callbacks and
 * onPostExecute have run before the test looks. Database helpers go through the application's
 * DatabaseHandler, and server helpers read the stub's tables or post to it as another phone would.
 */
package com.galretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.galretra.Common.HttpRequest;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.stub.StubServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the jobs' tests share: the stub server with the sample company's data (one per test class), a new install whose
 * staff profile stands in StaffMngrData as after registration (the registration check stays in force: tests begin behind it),
 * and the steps the tests take on the screens, the app's database and the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		// The path is relative, so it resolves against the working directory of the test run.
		server = StubServer.start(Paths.get("stubs/server/sample-data.json"));
	}

	@AfterClass
	public static void stopServer() {
		// Stopped once per class, so the next test class starts its own server from the same data
		// file.
		server.stop();
	}

	/** The profile that registration leaves behind for the sample company's staff member 1, every feature shown. */
	@Before
	public void registeredProfile() throws ReflectiveOperationException {
		// AsyncTasks do their background work where they are started; onPostExecute runs when the main looper idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// on a device the public Pictures folder lies inside the external storage that FileProvider's external-path
		// names; the provider's roots cached by an earlier test (another temporary folder) are dropped
		ShadowEnvironment.setExternalStorageDirectory(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
		// sCache is FileProvider's private static cache of path roots per authority. Reflection is
		// the only way to reach it, and clearing it makes the next getUriForFile build roots from
		// the directory just set.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// a new process starts with the screens' shared statics at their first values
		com.galretra.Common.Utils.current_tab = 0;
		// These statics live as long as the JVM, so a value left by an earlier test would
		// otherwise steer this test's screens.
		com.galretra.Common.Utils.isFromEntry = 0;
		com.galretra.Common.Utils.isFromEdit = 0;
		com.galretra.Common.Utils.isFromSummary = 0;
		com.galretra.Common.Utils.pk_pid = 0;
		com.galretra.Common.Utils.ViewPhnList = 0;
		// apply updates the in-memory preferences at once, so screens built later in the same test
		// already read these values.
		SharedPreferences.Editor editor = prefs().edit();
		editor.putInt("isRegistered", 1);
		editor.putString("db_name", "sample_company");
		editor.putInt("Staff_ID", 1);
		editor.putString("user_name", "asha");
		editor.putString("password", "asha123");
		editor.putInt("Fk_Reg_ID", 1001);
		editor.putInt("Survey_Req", 1);
		editor.apply();
	}

	/**
	 * The same preferences file the app reads its settings from, so a test can switch a setting
	 * such as Tour_Photo_Req on before it starts a screen.
	 */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the returned screen has been
	 * through onCreate and onResume and shows its views.
	 */
	protected static <T extends android.app.Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Returns the controller rather than the activity so a test can later pause, resume or destroy
	 * the screen; the intent carries the extras the screen reads when it is created.
	 */
	protected static <T extends android.app.Activity> ActivityController<T> controller(Class<T> screen, android.content.Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Clicks the tile whose title is given in one of Main_Activity's grids, as a finger would. */
	protected static void clickTile(Main_Activity main, int gridId, String title) {
		// Each cell is built fresh through getView with no recycled view. The click goes through
		// performItemClick, so the grid's item listener gets the same position and id a tap would
		// give. The first matching title wins, and no match fails the test.
		GridView grid = main.findViewById(gridId);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			if (title.equals(tileTitle(adapter.getItem(i), cell))) {
				grid.performItemClick(cell, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/**
	 * Get_Menu_Items carry their own title; any other adapter item is compared by its toString.
	 */
	private static String tileTitle(Object item, View cell) {
		if (item instanceof com.galretra.GetterSetter.Get_Menu_Items) {
			return ((com.galretra.GetterSetter.Get_Menu_Items) item).getMenu_title();
		}
		return String.valueOf(item);
	}

	/**
	 * The application owns this handler, so tests read the same database the screens write.
	 */
	protected static DatabaseHandler db() {
		return ((StaffManagemenApplication) RuntimeEnvironment.getApplication()).getDbHelper();
	}

	protected static int count(String sql) {
		// try-with-resources closes the cursor after counting, so repeated counts leave no cursors
		// open; a query that matches nothing gives 0.
		try (Cursor c = db().getALLDataByQuery(sql)) {
			return c.getCount();
		}
	}

	protected static List<Map<String, String>> rows(String sql) {
		// Each row comes back as a map keyed by column name, which the tests read with calls such
		// as get("Cheque_Date").
		return Utils.getArrayListFromCursor(db().getReadableDatabase().rawQuery(sql, null));
	}

	/** Runs a Sync_Data job as the screens start it (e.g. "16" help, "25" zones, "13" parties). */
	protected static void sync(Activity screen, String codes) {
		// The executor set in registeredProfile runs the background part inline, so it is finished
		// when execute returns; idling the looper then delivers onPostExecute.
		new Sync_Data(screen, codes, null).execute();
		ShadowLooper.idleMainLooper();
	}

	/** The screen the last step started. */
	protected static Intent next(Activity from) {
		// Idling first lets work a click posted start its activity before the shadow is asked.
		// getNextStartedActivity consumes the intent, so a second call returns the one started
		// after it.
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		return next;
	}

	/** The screen the last step started, which must be the one named. */
	protected static Intent next(Activity from, Class<?> screen) {
		Intent next = next(from);
		// Compares fully qualified class names, e.g. com.galretra.Collection_List_Activity for
		// Collection_List_Activity.class.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the screen the last step started, with the intent it was started with. */
	protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		// Building from the recorded intent keeps its extras, which a test can later check through
		// getIntent(). The second idle lets the new screen's posted work and inline tasks finish.
		ActivityController<T> c = Robolectric.buildActivity(screen, next(from, screen)).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	/** Presses a button of the alert dialog shown last. */
	protected static void answer(int which) {
		// Only the most recent AlertDialog is reachable, so a test must answer a dialog before a
		// later step shows another; which is a DialogInterface constant such as BUTTON_POSITIVE.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String dialogTitle() {
		// Reads the title of the latest AlertDialog, e.g. "Not Editable" on a synced collection.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** OK on Main's report dialog (dates: first of the month to today). */
	protected static void okReportDialog() {
		ShadowLooper.idleMainLooper();
		// getLatestDialog also finds plain Dialogs, not only AlertDialogs. The idle first lets
		// Main finish showing the report dialog before its OK button is looked up.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
	}

	protected static int shown(Activity screen, int listId) {
		// Counts adapter rows, not views on screen, so rows scrolled out of sight still count.
		return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
	}

	/** The text of view id in row position of a list. */
	protected static String shown(ListView rows, int position, int id) {
		// Each call inflates a new row view for that position; a row layout without the given id
		// throws.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
	}

	/** The texts the rows of a list show in their view textId. */
	protected static List<String> texts(Activity screen, int listId, int textId) {
		ListView view = screen.findViewById(listId);
		List<String> out = new ArrayList<>();
		// The null check lets a list that has no adapter yet give an empty result instead of
		// failing.
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			out.add(shown(view, i, textId));
		return out;
	}

	protected static void click(Activity screen, int id) {
		// Idling after the click runs whatever the click posted, so the test sees its effect at
		// once.
		screen.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types into a field of a screen or a dialog. */
	protected static void type(Object where, int id, String value) {
		// Anything that is not an Activity is cast to Dialog, so another kind of object throws
		// ClassCastException.
		TextView field = where instanceof Activity ? ((Activity) where).findViewById(id) : ((Dialog) where).findViewById(id);
		field.setText(value);
	}

	/** The text a field of a screen or a dialog shows. */
	protected static String text(Object where, int id) {
		TextView field = where instanceof Activity ? ((Activity) where).findViewById(id) : ((Dialog) where).findViewById(id);
		return field.getText().toString();
	}

	/** The map a screen's MapFragment hands over when it is ready. */
	protected static GoogleMap map(Activity screen) {
		ShadowLooper.idleMainLooper();
		// A one-slot array lets the lambda store the map, since a lambda may capture only
		// effectively final locals. It is still null if the callback has not run by the second
		// idle.
		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		ShadowLooper.idleMainLooper();
		return map[0];
	}

	protected static String alertMessage() {
		// String.valueOf turns a missing message into "null", so an equality check fails with a
		// readable value instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The row of a table the stub server keeps whose key holds value. */
	protected static Map<String, Object> serverRow(String table, String key, Object value) {
		// Keys are compared as text, so a Long 3 in a stub row matches an int 3 or a "3" a test
		// passes; the first matching row is returned.
		for (Map<String, Object> r : server.rows(table))
			if (String.valueOf(value).equals(String.valueOf(r.get(key))))
				return r;
		throw new AssertionError("no " + table + " row " + key + " = " + value);
	}

	protected static Map<String, Object> serverRow(String table, long id) {
		return serverRow(table, "ID", id);
	}

	/** What another staff member's phone (or the back office) sends to the server; the reply. */
	protected static String fromPhone(String service, Object body) {
		// The service name is appended to the fixed service path. A reply counts as accepted if it
		// contains 200 or starts as a JSON array.
		String reply = new HttpRequest().sendJSONPost("http://api.example/staff_care_wcf_ws/RestServiceImpl.svc/" + service, body);
		// The reply is also the failure message, so a refused call shows what the server answered.
		assertTrue(reply, reply.contains("200") || reply.startsWith("["));
		return reply;
	}

	/** Rows of a multi-choice list ticked by a long press, then an item of the action bar that opens. */
	protected static void act(Activity screen, int listId, int itemId, int... positions) {
		ListView list = screen.findViewById(listId);
		// On a multi-choice modal list, checking rows starts the action mode as a long press
		// would; mChoiceActionMode is ListView's private field holding that mode.
		for (int p : positions)
			list.setItemChecked(p, true);
		ShadowLooper.idleMainLooper();
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		// Fails if the screen hides the item for this selection before it is performed.
		assertTrue(mode.getMenu().findItem(itemId).isVisible());
		mode.getMenu().performIdentifierAction(itemId, 0);
		ShadowLooper.idleMainLooper();
	}

	/** The long-press menu item id chosen on list row position. */
	protected static MenuItem contextItem(int id, final int position) {
		// The menu info carries the row's position as both position and id, with no target view.
		// That is what onContextItemSelected reads to find the row.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	/** Picks a context-menu entry on a row of the screen's list, as a long press and a tap would. */
	protected static void menu(Activity screen, int item, int position) {
		// Calls the screen's handler directly, so only onContextItemSelected runs, not
		// onCreateContextMenu.
		screen.onContextItemSelected(contextItem(item, position));
		ShadowLooper.idleMainLooper();
	}

	/** The camera the screen started writes its picture where Utils.CameraIntent asked; the screen gets RESULT_OK. */
	protected static void takePhoto(Activity screen) throws IOException {
		// The camera request is consumed here, so a step whose screen started no camera fails at
		// this point.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A small 40 by 30 JPEG is written to the file getOutputMediaFile names, which the screen
		// then reads as its picture.
		try (FileOutputStream out = new FileOutputStream(Utils.getOutputMediaFile())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A null data intent matches a camera that writes to the file it was given and returns no
		// extras.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
