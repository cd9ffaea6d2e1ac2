/*
 * Checks the main menu through Main_Activity. It covers the tiles each tab's grid shows, swiping
 * between tabs, and how preference flags hide tiles and tabs. It also covers the help and demo
 * dialogs, the theme dialog saving colours and grid options to preferences, and the dialogs that
 * delete old or all data. Tile titles are read from each GridView's adapter, and tabs are changed
 * by clicking their buttons or by dispatching swipe events. Utils.current_tab is static, and
 * Main_Activity reopens on it, so it is reset to 0 before every test.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import com.galretra.AppTest;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Sync_All_Activity;
import com.galretra.Common.Utils;
import com.galretra.GetterSetter.Get_Menu_Items;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main menu, the theme dialog, deleting old data. */
public class MainMenuJobsTest extends AppTest {

	@Before
	public void firstTab() {
		// Without this reset, a test that leaves another tab open would make the next test start
		// there. The last-tab test relies on this behaviour.
		Utils.current_tab = 0;
	}

	static List<String> tiles(Main_Activity main, int gridId) {
		// A grid with no adapter yields an empty list rather than failing, because the loop checks
		// adapter for null.
		ListAdapter adapter = ((GridView) main.findViewById(gridId)).getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			titles.add(((Get_Menu_Items) adapter.getItem(i)).getMenu_title());
		return titles;
	}

	@Test
	public void menuShowsTheTilesOfEachTabAndOpensTheirScreens() {
		Main_Activity main = start(Main_Activity.class);
		List<String> mainTiles = tiles(main, R.id.gridView1);
		assertTrue(mainTiles.toString(), mainTiles.containsAll(List.of("Start Tour", "Start Visit", "My Expenses", "Sync All")));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());

		// The Other tab's button shows other_layout and hides main_layout.
		click(main, R.id.btn_other);
		assertEquals(View.VISIBLE, main.findViewById(R.id.other_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
		assertTrue(tiles(main, R.id.gridView4).containsAll(List.of("Theme", "Info", "Change Password", "Interest Calculator")));
		click(main, R.id.btn_admin);
		assertTrue(tiles(main, R.id.gridView5).contains("Staff Location"));

		click(main, R.id.btn_main);
		// The Sync All tile starts Sync_All_Activity.
		clickTile(main, R.id.gridView1, "Sync All");
		ShadowLooper.idleMainLooper();
		assertEquals(Sync_All_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipeMovesToTheNextTabAndBack() {
		Main_Activity main = start(Main_Activity.class);
		// Moving from x 600 to x 100 is a leftward swipe and opens the next tab. The reverse swipe
		// returns to the main tab and sets current_tab back to 0.
		swipe(main, 600, 100);
		assertEquals(View.VISIBLE, main.findViewById(R.id.views_layout).getVisibility());
		assertTrue(tiles(main, R.id.gridView2).contains("My Notes"));
		swipe(main, 100, 600);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
		assertEquals(0, Utils.current_tab);
	}

	static void swipe(Main_Activity main, float fromX, float toX) {
		// The events share one down time. There are five moves 10 ms apart, each covering a fifth
		// of the way, then the up at 60 ms. From 600 to 100, the moves land on 500, 400, 300, 200
		// and 100.
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		for (int i = 1; i <= 5; i++)
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 400, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 400, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void featureFlagsHideTilesAndTabs() {
		// commit writes the flags before the screen starts. With them at 0, the tour, expense and
		// survey tiles and the admin button are hidden, but Sync All stays.
		prefs().edit().putInt("Tour_Req", 0).putInt("Exp_Req", 0).putInt("Disp_Admin_Tab", 0).putInt("Survey_Req", 0).commit();
		Main_Activity main = start(Main_Activity.class);
		List<String> mainTiles = tiles(main, R.id.gridView1);
		assertFalse(mainTiles.contains("Start Tour"));
		assertFalse(mainTiles.contains("My Expenses"));
		assertFalse(mainTiles.contains("Survey List"));
		assertTrue(mainTiles.contains("Sync All"));
		assertEquals(View.GONE, main.findViewById(R.id.btn_admin).getVisibility());
		// With a last tour id set and tours enabled, a new Main offers End Tour.
		prefs().edit().putInt("LastTour_id", 5).putInt("Tour_Req", 1).commit();
		main = start(Main_Activity.class);
		assertTrue(tiles(main, R.id.gridView1).contains("End Tour"));
	}

	@Test
	public void helpButtonShowsTheHelpText() {
		Main_Activity main = start(Main_Activity.class);
		click(main, R.id.btn_help);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals("Help", text(help, R.id.textView1));
		assertTrue(text(help, R.id.textView2).contains("Start your working day with Start Tour"));
	}

	@Test
	public void unregisteredInstallGetsDemoMessagesInPlaceOfFeatures() {
		// An unregistered install shows a Demo Mode dialog at start. Sync All then only alerts,
		// and My Expenses shows an explanation instead of starting a screen.
		prefs().edit().putInt("isRegistered", 0).commit();
		Main_Activity main = start(Main_Activity.class);
		Dialog demo = ShadowDialog.getLatestDialog();
		assertEquals("Demo Mode", text(demo, R.id.textView1));
		assertTrue(text(demo, R.id.textView2).contains("Demo Mode"));
		demo.findViewById(R.id.btn_done).performClick();

		clickTile(main, R.id.gridView1, "Sync All");
		ShadowLooper.idleMainLooper();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You are In Demo Mode.Please Register To Access All Features.", shadowOf(alert).getMessage().toString());
		clickTile(main, R.id.gridView1, "My Expenses");
		ShadowLooper.idleMainLooper();
		assertEquals("Expenses", text(ShadowDialog.getLatestDialog(), R.id.textView1));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.textView2).startsWith("Enter each expense"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Opens Other > Theme as the user does. */
	static Dialog themeDialog(Main_Activity main) {
		click(main, R.id.btn_other);
		clickTile(main, R.id.gridView4, "Theme");
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void themeDialogSavesAPredefinedThemeAndTheGridColumns() {
		Main_Activity main = start(Main_Activity.class);
		Dialog theme = themeDialog(main);
		// Item 10 of the predefined list is the theme saved as "Green", with top colour #1B5E20
		// and icon background #E8F5E9.
		theme.findViewById(R.id.btn_other_theme).performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
		theme.findViewById(R.id.btn_topSub).performClick();
		ShadowLooper.idleMainLooper();
		Dialog picker = ShadowDialog.getLatestDialog();
		View wheel = picker.findViewById(R.id.colorPicker);
		// The wheel is given a 200 by 200 size so the touch lands inside it. The touch at the
		// right edge, mid height, yields Color.RED, which is asserted below.
		wheel.layout(0, 0, 200, 200);
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		picker.findViewById(R.id.btn_done).performClick();
		((android.widget.Spinner) theme.findViewById(R.id.spin_menu_displau)).setSelection(0);
		((android.widget.Spinner) theme.findViewById(R.id.spin_shap_selector)).setSelection(1);
		ShadowLooper.idleMainLooper();
		// Done saves everything to preferences and repaints Main, so the top bar takes the theme's
		// colour.
		theme.findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("Green", prefs().getString("selected_theme", ""));
		assertEquals(android.graphics.Color.parseColor("#1B5E20"), prefs().getInt("Top_BG", 0));
		assertEquals(android.graphics.Color.parseColor("#E8F5E9"), prefs().getInt("ic_bg_color", 0));
		assertEquals(android.graphics.Color.RED, prefs().getInt("SubTitle_BG", 0));
		assertEquals(0, prefs().getInt("MENU_TYPE", -1));
		assertEquals(1, prefs().getInt("ic_bg_shape", -1));
		assertEquals(1, ((GridView) main.findViewById(R.id.gridView4)).getNumColumns());
		assertEquals(android.graphics.Color.parseColor("#1B5E20"),
				((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.top_bar_layout).getBackground()).getColor());
	}

	@Test
	public void aNewInstallShowsTheFirstPredefinedThemeAndASavedThemeStays() {
		Main_Activity main = start(Main_Activity.class);
		// A fresh install saves "Red - Dark" and paints the tab button #D32F2F. A report opened
		// from Main then shows a white title.
		assertEquals("Red - Dark", prefs().getString("selected_theme", ""));
		assertEquals(android.graphics.Color.parseColor("#D32F2F"),
				((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.btn_main).getBackground()).getColor());
		com.galretra.Reports.Tour_Report_Activity report = ReportJobsTest.open(main, 0, "Attendance Report",
				com.galretra.Reports.Tour_Report_Activity.class);
		assertEquals(android.graphics.Color.WHITE,
				((android.widget.TextView) report.findViewById(R.id.top_bar_txtTitle)).getCurrentTextColor());

		// A colour saved before Main starts is still there afterwards, so starting does not reset
		// a saved theme.
		prefs().edit().putInt("Top_BG", android.graphics.Color.GREEN).apply();
		start(Main_Activity.class);
		assertEquals(android.graphics.Color.GREEN, prefs().getInt("Top_BG", 0));
	}

	@Test
	public void themeDialogsMiddleAndBottomColoursHaveRoomToShow() {
		Main_Activity main = start(Main_Activity.class);
		Dialog theme = themeDialog(main);
		for (int id : new int[] {R.id.layout_middle, R.id.layout_bottom}) {
			View target = theme.findViewById(id);
			((View) target.getParent()).measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.UNSPECIFIED);
			assertTrue(target.getMeasuredHeight() > 0);
		}
	}

	@Test
	public void menuReopensOnTheLastTabAndItsThemeDialogStillSaves() {
		// Tab 3 makes Main reopen on the Other tab. Done without changes still saves a theme and
		// leaves that tab shown.
		Utils.current_tab = 3;
		Main_Activity main = start(Main_Activity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.other_layout).getVisibility());
		clickTile(main, R.id.gridView4, "Theme");
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(prefs().contains("selected_theme"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.other_layout).getVisibility());
	}

	static long expense(String date, int sync) {
		// Only the columns the delete-by-date path needs are set. Dates use the "yyyy/MM/dd
		// hh:mm:ss AM" shape of the literals.
		ContentValues cv = new ContentValues();
		cv.put("Fk_Staff_ID", 1);
		cv.put("Expense_Amt", 100);
		cv.put("Exp_Date", date);
		cv.put("Sync", sync);
		return db().InsertDataTable("Expense_Master", cv);
	}

	static int count(String table, String where) {
		// The count(*) result comes back as an object and is parsed from its text.
		return Integer.parseInt(db().getObjectByQuery("select count(*) from " + table + " where " + where).toString());
	}

	@Test
	public void deleteOldDataRemovesSyncedRowsOlderThanTheDate() {
		// The rows cover each case: an old synced row, an old unsynced row, a recent synced row
		// and an unsynced location row. Only the old synced expense may go.
		long oldSynced = expense("2020/01/05 10:00:00 AM", 1), oldUnsent = expense("2020/01/06 10:00:00 AM", 0);
		long recent = expense(Utils.GetCurrentDateTimeInEncientFormate(), 1);
		ContentValues loc = new ContentValues();
		loc.put("date_time", Utils.GetCurrentDateTimeInEncientFormate());
		loc.put("Sync", 0);
		db().InsertData("Location_Master", loc);
		// OK asks for confirmation, and the positive button carries out the deletion.
		deleteOldDataDialog().findViewById(R.id.dialog_remove_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("Data Successfully Deleted", alertMessage());
		assertEquals(0, count("Expense_Master", "Pk_PID = " + oldSynced));
		assertEquals(1, count("Expense_Master", "Pk_PID = " + oldUnsent));
		assertEquals(1, count("Expense_Master", "Pk_PID = " + recent));
		assertEquals(1, count("Location_Master", "Sync = 0"));
	}

	static Dialog deleteOldDataDialog() {
		// Each call starts a new Main before opening the dialog.
		return deleteOldDataDialog(start(Main_Activity.class));
	}

	static Dialog deleteOldDataDialog(Main_Activity main) {
		click(main, R.id.btn_other);
		clickTile(main, R.id.gridView4, "Delete Old Data");
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void truncateIsRefusedToARegisteredInstallAndEmptiesAnUnregisteredOne() {
		expense(Utils.GetCurrentDateTimeInEncientFormate(), 0);
		// The default install counts as registered, so truncating is refused and the row stays.
		deleteOldDataDialog().findViewById(R.id.dialog_btn_truncate).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("You are Registered User So Can Not Delete All Data!",
				alertMessage());
		assertEquals(1, count("Expense_Master", "1=1"));

		// Removing the key, not setting it to 0, is enough for truncate to proceed. After
		// confirmation the table is empty.
		prefs().edit().remove("isRegistered").commit();
		deleteOldDataDialog().findViewById(R.id.dialog_btn_truncate).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, count("Expense_Master", "1=1"));
	}

	@Test
	public void eachDeletionDeletesOnlyWhatItsOwnDialogAsks() {
		prefs().edit().remove("isRegistered").commit();
		long recent = expense(Utils.GetCurrentDateTimeInEncientFormate(), 1);
		// One Main is reused for all three dialogs. Cancelling the wipe leaves the rows, and the
		// by-date removal spares the recent row.
		Main_Activity main = start(Main_Activity.class);
		deleteOldDataDialog(main).findViewById(R.id.dialog_btn_truncate).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE); // the wipe called off
		deleteOldDataDialog(main).findViewById(R.id.dialog_remove_btnOk).performClick(); // every category, by date
		answer(DialogInterface.BUTTON_POSITIVE);
		long old = expense("2020/01/05 10:00:00 AM", 1);
		Dialog noExpenses = deleteOldDataDialog(main);
		((android.widget.CheckBox) noExpenses.findViewById(R.id.checkBox3)).setChecked(false); // Expenses left out
		noExpenses.findViewById(R.id.dialog_remove_btnOk).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, count("Expense_Master", "Pk_PID = " + recent));
		assertEquals(1, count("Expense_Master", "Pk_PID = " + old));
	}
}
