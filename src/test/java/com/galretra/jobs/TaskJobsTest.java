/*
 * Exercises the task screens against the test server over Retrofit: listing by tab, marking read,
 * creating, updating and filtering. Before each test the client held by Services is swapped by
 * reflection for one whose OkHttp dispatcher posts every queued call to the main looper, and after
 * each test a plain client is put back. A screen's call therefore runs only when the test idles
 * the looper, which is why ShadowLooper.idleMainLooper follows each action whose reply matters.
 * Tasks are seeded on the server with a blocking execute(), which OkHttp runs on the calling
 * thread without the dispatcher's executor, so seeding needs no idling.
 */
package com.galretra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galretra.Add_Task_Activity;
import com.galretra.AppTest;
import com.galretra.Insert_Task_Activity;
import com.galretra.Main_Activity;
import com.galretra.R;
import com.galretra.Task_List_Activity;
import com.galretra.Common.Sync_Data;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import transporter.Params;
import transporter.Services;
import transporter.dto.TaskDetailDTO;
import transporter.dto.TaskList;

/** See, create and update tasks (Retrofit, staffapi.example). */
public class TaskJobsTest extends AppTest {

	@Before
	public void callsOnMainLooper() throws Exception {
		retrofitOnMainLooper(true);
	}

	@After
	public void plainCalls() throws Exception {
		// A plain client is put back so later tests don't depend on the main-looper dispatcher.
		retrofitOnMainLooper(false);
	}

	/**
	 * Retrofit hands a device its replies on the main thread; on the host JVM it would answer on OkHttp's own threads.
	 * The screens' calls are run as main-looper tasks instead, so a test sees each reply after idling the looper.
	 */
	static void retrofitOnMainLooper(boolean onMain) throws Exception {
		// A new client is made either way; only for onMain does its Dispatcher get the executor
		// below.
		OkHttpClient client = new OkHttpClient();
		if (onMain)
			client = new OkHttpClient.Builder().dispatcher(new Dispatcher(new AbstractExecutorService() {
				public void execute(Runnable r) {
					// No task runs on the calling thread; each is queued on the main looper and
					// runs when the test idles it.
					new Handler(Looper.getMainLooper()).post(r);
				}

				// This executor is never shut down, so shutdown does nothing, the status queries
				// report it running and awaitTermination returns true at once.
				public void shutdown() {
				}

				public List<Runnable> shutdownNow() {
					return Collections.emptyList();
				}

				public boolean isShutdown() {
					return false;
				}

				public boolean isTerminated() {
					return false;
				}

				public boolean awaitTermination(long t, TimeUnit u) {
					return true;
				}
			})).build();
		// Both static fields of Services are set by reflection: the client is replaced and the
		// held service cleared, so no service made with the previous client is left in place.
		Field http = Services.class.getDeclaredField("okHttpClient");
		http.setAccessible(true);
		http.set(null, client);
		Field service = Services.class.getDeclaredField("service");
		service.setAccessible(true);
		service.set(null, null);
	}

	private static void seedTask(int assignTo, int createBy, String details, int priority) throws Exception {
		// Shorthand for a task of type 0.
		seedTask(assignTo, createBy, details, 0, priority);
	}

	private static void seedTask(int assignTo, int createBy, String details, int type, int priority) throws Exception {
		List<HashMap<String, String>> tasks = new ArrayList<>();
		// Ids go as strings, so assignTo 1 is sent as "1"; execute() makes the row exist on the
		// server before any screen loads.
		tasks.add(Params.insertTaskParams("sample_company", "" + assignTo, "" + createBy, "1", "" + type, details, "" + priority, "0"));
		Services.getInstance().insertMainTask(tasks).execute();
	}

	private static Task_List_Activity openTasksFromTile() {
		Main_Activity main = start(Main_Activity.class);
		clickTile(main, R.id.gridView1, "Tasks");
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The tile passes ID 2, checked so a change in what the tile sends is caught.
		assertEquals(2, opened.getIntExtra("ID", 0));
		Task_List_Activity list = controller(Task_List_Activity.class, opened).get();
		// A second idle runs the list request the screen queued while being created, so the list
		// is filled when returned.
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void seesTasksByTabAndMarksOneRead() throws Exception {
		// Staff 1 is the staff using the app: the first task is assigned to 1 by 2 and the second
		// given by 1 to 3, one for each tab.
		seedTask(1, 2, "Count cement bags", 1);
		seedTask(3, 1, "Deliver drills to Site A", 2);
		Task_List_Activity list = openTasksFromTile();
		// the tile opens the assigned tab: tasks this staff gave to others
		assertTrue(texts(list, R.id.listView1, R.id.tv_task_details).contains("Deliver drills to Site A"));
		assertFalse(texts(list, R.id.listView1, R.id.tv_task_details).contains("Count cement bags"));
		click(list, R.id.tv_my_task);
		assertTrue(texts(list, R.id.listView1, R.id.tv_task_details).contains("Count cement bags"));
		assertFalse(texts(list, R.id.listView1, R.id.tv_task_details).contains("Deliver drills to Site A"));
		// Before the task is read, the update tab lists it; once the item click below sets ReadID
		// 1 on the server, the same tab no longer shows it.
		click(list, R.id.tv_update);
		int pos = texts(list, R.id.listView1, R.id.tv_task_details).indexOf("Count cement bags");
		assertTrue(pos >= 0);
		ListView lv = list.findViewById(R.id.listView1);
		// The item click both marks the task read and opens Insert_Task_Activity with the TaskList
		// as the TASK extra.
		shadowOf(lv).performItemClick(pos);
		ShadowLooper.idleMainLooper();
		assertEquals(1L, ((Number) serverRow("tasks", "TaskDetails", "Count cement bags").get("ReadID")).longValue());
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(Insert_Task_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Count cement bags", ((TaskList) detail.getSerializableExtra("TASK")).getTaskDetails());
		click(list, R.id.tv_update);
		assertFalse(texts(list, R.id.listView1, R.id.tv_task_details).contains("Count cement bags"));
	}

	@Test
	public void createsAndAssignsATask() {
		Task_List_Activity list = openTasksFromTile();
		// Sync_Data runs with "22" and finishes on the idled looper before the Add button is
		// pressed.
		new Sync_Data(list, "22", null).execute();
		ShadowLooper.idleMainLooper();
		click(list, R.id.btn_Add);
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		// The form is started for result with request code 525; its intent is used again below to
		// hand the result back.
		assertEquals(525, add.requestCode);
		Add_Task_Activity form = controller(Add_Task_Activity.class, add.intent).get();
		Spinner assignTo = form.findViewById(R.id.spinner_assign_to);
		// Meera Shah is found by text, so the test doesn't depend on the spinner's order; saving
		// sends her id as "3".
		assignTo.setSelection(position(assignTo, "Meera Shah"));
		((Spinner) form.findViewById(R.id.sp_priority)).setSelection(1);
		((EditText) form.findViewById(R.id.edt_exp_details)).setText("Photograph the new shelf");
		ShadowLooper.idleMainLooper();
		click(form, R.id.btn_save);
		Map<String, Object> task = serverRow("tasks", "TaskDetails", "Photograph the new shelf");
		assertEquals("3", task.get("AssignToID"));
		assertEquals("1", task.get("CreateByID"));
		// Priority position 1 is sent as "2", one above the spinner position.
		assertEquals("2", task.get("Priority"));
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// Robolectric doesn't route the form's result back by itself, so the list is given it
		// here; the new task then shows last.
		shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		ShadowLooper.idleMainLooper();
		List<String> shown = texts(list, R.id.listView1, R.id.tv_task_details);
		assertEquals("Photograph the new shelf", shown.get(shown.size() - 1));
	}

	private static int position(Spinner spinner, String text) {
		// Returns the first item whose String.valueOf text contains text, so any item type works;
		// when none matches the test fails.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text))
				return i;
		throw new AssertionError("no " + text + " in the spinner");
	}

	@Test
	public void addsAnUpdateToATasksHistory() throws Exception {
		seedTask(1, 2, "Repaint the signboard", 3);
		Task_List_Activity list = openTasksFromTile();
		click(list, R.id.tv_my_task);
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(texts(list, R.id.listView1, R.id.tv_task_details).indexOf("Repaint the signboard"));
		ShadowLooper.idleMainLooper();
		Insert_Task_Activity detail = controller(Insert_Task_Activity.class, shadowOf(list).getNextStartedActivity()).get();
		ShadowLooper.idleMainLooper();
		ListView history = detail.findViewById(R.id.listView1);
		// A task with no updates yet shows an empty history.
		assertEquals(0, history.getAdapter().getCount());
		// an empty update is not sent
		int calls = server.calls().size();
		click(detail, R.id.btn_save);
		assertEquals(calls, server.calls().size());
		((Spinner) detail.findViewById(R.id.sp_status)).setSelection(2);
		((EditText) detail.findViewById(R.id.et_task_detail)).setText("Done, two coats");
		ShadowLooper.idleMainLooper();
		click(detail, R.id.btn_save);
		assertEquals("Insert Success", ShadowToast.getTextOfLatestToast());
		Map<String, Object> task = serverRow("tasks", "TaskDetails", "Repaint the signboard");
		assertEquals(3L, ((Number) task.get("TaskStatusID")).longValue());
		// The same adapter object now holds the new update, so the screen refreshes the history in
		// place.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("Done, two coats", ((TaskDetailDTO) history.getAdapter().getItem(0)).getDetails());
	}

	@Test
	public void filtersTheTabShownByTypeAndRefusesATaskWithoutDetail() throws Exception {
		DatabaseHandler db = db();
		// Two task types are added as HelpSub rows under HelpID 35, ids 351 and 352, matching the
		// types the seeded tasks carry.
		for (String[] type : new String[][] { { "351", "Delivery" }, { "352", "Survey" } }) {
			ContentValues help = new ContentValues();
			help.put("SHelpID", type[0]);
			help.put("HelpID", 35);
			help.put("HName", type[1]);
			help.put("Active", 1);
			db.InsertData("HelpSub", help);
		}
		seedTask(1, 2, "Survey the new market", 352, 1);
		seedTask(1, 2, "Deliver the samples", 351, 1);
		Task_List_Activity list = openTasksFromTile();
		click(list, R.id.tv_my_task);
		assertTrue(texts(list, R.id.listView1, R.id.tv_task_details).containsAll(List.of("Survey the new market", "Deliver the samples")));
		click(list, R.id.btn_filter);
		android.app.Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.spinner_task_type)).setSelection(2);
		ShadowLooper.idleMainLooper();
		filter.findViewById(R.id.dialog_report_btnOk).performClick();
		ShadowLooper.idleMainLooper();
		// still this staff's own tasks, now the surveys only
		assertTrue(texts(list, R.id.listView1, R.id.tv_task_details).contains("Survey the new market"));
		assertFalse(texts(list, R.id.listView1, R.id.tv_task_details).contains("Deliver the samples"));
		for (String task : texts(list, R.id.listView1, R.id.tv_task_details))
			assertEquals("1", serverRow("tasks", "TaskDetails", task).get("AssignToID"));
		// opened again, the dialog shows the type chosen
		click(list, R.id.btn_filter);
		// The chosen type is kept between openings of the dialog.
		assertEquals(2, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_task_type)).getSelectedItemPosition());

		click(list, R.id.btn_Add);
		Add_Task_Activity form = controller(Add_Task_Activity.class, shadowOf(list).getNextStartedActivityForResult().intent).get();
		int calls = server.calls().size();
		// Saving with no detail must be refused before any call is sent, leaving Save enabled and
		// the form open so the user can add it and retry.
		click(form, R.id.btn_save);
		assertEquals("Detail can't be empty", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, server.calls().size());
		assertTrue(form.findViewById(R.id.btn_save).isEnabled());
		assertFalse(form.isFinishing());
	}
}
