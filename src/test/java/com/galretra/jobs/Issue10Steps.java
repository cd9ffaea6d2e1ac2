package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.Common.Sync_Data;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;

import androidx.core.content.FileProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Steps the expense and collection tests share: a finger on the screens, the camera, the app's database. */
final class Issue10Steps {

	private Issue10Steps() {
	}

	/** AsyncTasks run where they are started; their onPostExecute runs when the main looper is idled. */
	static void freshStart() throws ReflectiveOperationException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Utils.isFromEdit = 0;
		Utils.current_tab = 0;
		// on a device the public Pictures folder lies inside the external storage that FileProvider's external-path
		// names; the provider's roots cached by an earlier test (another temporary folder) are dropped
		ShadowEnvironment.setExternalStorageDirectory(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	static DatabaseHandler db() {
		return ((StaffManagemenApplication) RuntimeEnvironment.getApplication()).getDbHelper();
	}

	static int count(String sql) {
		try (Cursor c = db().getALLDataByQuery(sql)) {
			return c.getCount();
		}
	}

	/** Runs a Sync_Data job as the screens start it (e.g. "16" help, "25" zones, "13" parties). */
	static void sync(Activity screen, String codes) {
		new Sync_Data(screen, codes, null).execute();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the screen the last one started, with the intent it was started with. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Picks a context-menu entry on a row of the screen's list, as a long press and a tap would. */
	static void menu(Activity screen, int item, final int position) {
		screen.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		});
		ShadowLooper.idleMainLooper();
	}

	static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void yes() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** OK on Main's report dialog (dates: first of the month to today). */
	static void okReportDialog() {
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_btnOk).performClick();
	}

	/** Takes a photo: the camera the screen started writes its picture and returns RESULT_OK. */
	static void takePhoto(Activity screen) throws IOException {
		Intent camera = shadowOf(screen).getNextStartedActivity();
		try (FileOutputStream out = new FileOutputStream(Utils.getOutputMediaFile())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String rowText(ListView rows, int position, int id) {
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
	}
}
