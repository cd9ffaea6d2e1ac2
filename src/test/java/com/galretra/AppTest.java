package com.galretra;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.galretra.stub.StubServer;
import java.io.IOException;
import java.nio.file.Paths;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the jobs' tests share: the stub server with the sample company's data (one per test class), and a new install whose
 * staff profile stands in StaffMngrData as after registration (the registration check stays in force: tests begin behind it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = StubServer.start(Paths.get("stubs/server/sample-data.json"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The profile that registration leaves behind for the sample company's staff member 1, every feature shown. */
	@Before
	public void registeredProfile() {
		// a new process starts with the screens' shared statics at their first values
		com.galretra.Common.Utils.current_tab = 0;
		com.galretra.Common.Utils.isFromEntry = 0;
		com.galretra.Common.Utils.isFromEdit = 0;
		com.galretra.Common.Utils.isFromSummary = 0;
		com.galretra.Common.Utils.pk_pid = 0;
		com.galretra.Common.Utils.ViewPhnList = 0;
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

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
	}

	protected static <T extends android.app.Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static <T extends android.app.Activity> ActivityController<T> controller(Class<T> screen, android.content.Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Clicks the tile whose title is given in one of Main_Activity's grids, as a finger would. */
	protected static void clickTile(Main_Activity main, int gridId, String title) {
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

	private static String tileTitle(Object item, View cell) {
		if (item instanceof com.galretra.GetterSetter.Get_Menu_Items) {
			return ((com.galretra.GetterSetter.Get_Menu_Items) item).getMenu_title();
		}
		return String.valueOf(item);
	}
}
