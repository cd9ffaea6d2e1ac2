/*
 * Keeps a list of calls to make in the Pend_Call table and lets the user add or delete them. Every
 * onResume reloads the rows through GetContactList into a fresh adapter and list, so the list is
 * current again after a dialog insert or a return from the party picker. The two footer buttons
 * open one shared dialog in two modes: it either inserts a row directly or stores its inputs in
 * Utils static fields and hands off to Select_Party_Activity. Multi-choice mode keeps the
 * ListView's checked state and the adapter's own selection in step, and the delete action reads
 * the adapter's selection.
 */
package com.galretra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.Contact_List_Adaptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * List of calls to make (table Pend_Call). Rows are added by hand or from the party picker
 * (Utils.isFromEntry 4, which writes Pend_Call itself and comes back here); a long press selects
 * rows to delete.
 */
public class Pending_Calls_Activity extends Activity implements View.OnClickListener, AbsListView.MultiChoiceModeListener {
	DatabaseHandler db;
	LinearLayout root;
	TextView txtTitle, tv_itemCount;
	LinearLayout footer_bar_layout;
	SharedPreferences staffPreference;
	RelativeLayout top_bar_layout;
	Contact_List_Adaptor adapter;
	ListView listView;
	Button btn_Add, btn_Manualy_Add;
	/**
	 * Text of the date shown on the dialog's date button; reset to today each time the dialog
	 * opens and replaced by the date picker.
	 */
	String strEnd = "";
	private int day, month, years;
	Button btn_help, edt_date;
	EditText edt_party_name, edt_phn_no, edt_details;
	TextView tv_not_found;
	/**
	 * A field rather than a local, so the date picker reopens on the last picked date instead of
	 * today.
	 */
	Calendar myCalendar = Calendar.getInstance();
	private StaffManagemenApplication application;
	/**
	 * Rows of the Pend_Call cursor, each map keyed by column name; the delete action reads
	 * "Pk_Pid" from these maps.
	 */
	private ArrayList<Map<String, String>> arrayList;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, "Pending_Calls_Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_calls_sms_screen);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();

		tv_not_found = (TextView) findViewById(R.id.tv_not_found);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		tv_itemCount = (TextView) findViewById(R.id.tv_itemCount);
		txtTitle.setText("Pending Calls");
		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		root = (LinearLayout) findViewById(R.id.root);
		footer_bar_layout = (LinearLayout) findViewById(R.id.footer_bar_layout);
		btn_Add = (Button) findViewById(R.id.btn_Add);
		btn_Manualy_Add = (Button) findViewById(R.id.btn_Manualy_Add);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_contact_list);
		listView.setMultiChoiceModeListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

		btn_Add.setOnClickListener(this);
		btn_Manualy_Add.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing preference reads as 0, which is a fully transparent colour, so the layouts
		// show through until the colours are set.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		root.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));
		footer_bar_layout.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));

		// Reloading here rather than in onCreate makes the list refresh whenever the screen
		// returns to the front.
		GetContactList();
	}

	private void GetContactList() {
		// A new list and adapter on every call, which also throws away any checked state left in
		// the old adapter.
		arrayList = new ArrayList<Map<String, String>>();
		arrayList.addAll(Utils.getArrayListFromCursor(db.getAllContactList("Pend_Call")));
		if (arrayList.size() > 0) {
			tv_not_found.setVisibility(View.GONE);
		} else {
			tv_not_found.setVisibility(View.VISIBLE);
			tv_not_found.setText(getString(R.string.exps_not_found));
		}

		adapter = new Contact_List_Adaptor(this, R.layout.row_contact_list, arrayList);
		listView.setAdapter(adapter);

		// The count always matches the rows just loaded, including 0 when the not-found text is
		// shown.
		tv_itemCount.setText("" + arrayList.size());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on every destroy, including when the type-2 dialog closes this screen to open
		// the picker.
		Utils.isFromSummary = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Add:
			// btn_Add opens the dialog in hand-entry mode (type 1) and btn_Manualy_Add opens it in
			// party-picker mode (type 2).
			DialogReport("Add Manual", 1);
			break;

		case R.id.btn_Manualy_Add:
			DialogReport("Add From Party", 2);
			break;

		case R.id.btn_help:
			Utils.DisplayHelpFromTable(this, 14);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Utils.FinishAcivity(this);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			// Keys are list positions in ascending order, so the loop walks from the highest
			// position down; removing a later row first leaves the positions of earlier selected
			// rows unchanged.
			SparseBooleanArray selected = adapter.getSelectedIds();
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Map<String, String> selecteditem = adapter.getItem(selected.keyAt(i));
					adapter.remove(selecteditem);
					// Pk_Pid must hold an integer string, or parseInt throws before the remaining
					// rows are deleted.
					db.DeleteDataById("Pend_Call", Integer.parseInt(selecteditem.get("Pk_Pid")));
				}
			}
			// The rows are reloaded from the table afterwards, so the list shows exactly what was
			// left after the deletes.
			GetContactList();
			mode.finish();
			return true;

		case R.id.select_all:
			for (int i = 0; i < adapter.getCount(); i++) {
				// Rows already checked are skipped; setItemChecked on them could run
				// onItemCheckedStateChanged again and toggle them off in the adapter's own
				// selection.
				if (!listView.isItemChecked(i))
					listView.setItemChecked(i, true);
			}
			return true;

		default:
			return false;
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		// The menu is shared with the bulk SMS list.
		inflater.inflate(R.menu.bulk_sms_menu, menu);
		// There is nothing to send from this list; only delete and select all apply.
		menu.findItem(R.id.send).setVisible(false);
		// Returning true is what lets the long press start the action mode.
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection, so the next long press starts with nothing selected.
		adapter.removeSelection();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Nothing in the menu changes after creation, so false reports no update.
		return false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		final int checkedCount = listView.getCheckedItemCount();
		// The title shows the ListView's count, while toggleSelection below keeps the adapter's
		// selection, which the delete action reads, in step with each check or uncheck.
		mode.setTitle("" + checkedCount);
		adapter.toggleSelection(position);
	}

	/**
	 * Type 1 stores one call typed in by hand. Type 2 keeps the date and details in Utils and
	 * opens the party picker, which stores one call per picked party.
	 */
	private void DialogReport(String strTitle, final int type) {
		final Dialog dialog = new Dialog(Pending_Calls_Activity.this);
		LayoutInflater li = LayoutInflater.from(Pending_Calls_Activity.this);

		View dialogView = li.inflate(R.layout.add_new_party_dialog_screen, null);

		LinearLayout party_layout = (LinearLayout) dialogView.findViewById(R.id.party_layout);
		TextView txtDialogTitle = (TextView) dialogView.findViewById(R.id.dialog_report_txtTitle);
		edt_party_name = (EditText) dialogView.findViewById(R.id.edt_party_name);
		edt_phn_no = (EditText) dialogView.findViewById(R.id.edt_phn_no);
		edt_details = (EditText) dialogView.findViewById(R.id.edt_details);
		edt_date = (Button) dialogView.findViewById(R.id.edt_date);
		Button btnOk = (Button) dialogView.findViewById(R.id.dialog_report_btnOk);

		txtDialogTitle.setText(strTitle);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(dialogView);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();

		// The date starts as today on every open, whatever was picked in an earlier dialog; only
		// myCalendar remembers the last pick.
		strEnd = Utils.GetCurrentDate();
		edt_date.setText(strEnd);

		if (type == 1) {
			party_layout.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			party_layout.setVisibility(View.GONE);
		}

		edt_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				new DatePickerDialog(Pending_Calls_Activity.this, str_date, myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {
				if (type == 1) {
					// An empty name or phone number only shows a toast and leaves the dialog open
					// with its input; details may be empty.
					if (edt_party_name.getText().toString().equals(""))
						Toast.makeText(Pending_Calls_Activity.this, "Please Enter Party Name!", Toast.LENGTH_LONG).show();
					else if (edt_phn_no.getText().toString().equals(""))
						Toast.makeText(Pending_Calls_Activity.this, "Please Enter Phone Number!", Toast.LENGTH_LONG).show();
					else {
						ContentValues v = new ContentValues();
						v.put("Person", edt_party_name.getText().toString());
						v.put("On_Phn_No", edt_phn_no.getText().toString());
						v.put("Details", edt_details.getText().toString());
						// Rows typed in by hand are stored with Per_ID 0.
						v.put("Per_ID", 0);
						// The button shows the date in display form; it is converted with
						// GetUSDateFormat before it is stored.
						v.put("Date", Utils.GetUSDateFormat(edt_date.getText().toString()));
						db.InsertData("Pend_Call", v);
						// Reloaded before dismissing, so the new row is listed when the dialog
						// closes.
						GetContactList();
						dialog.dismiss();
					}
				} else if (type == 2) {
					// These statics are the only channel to the picker, so they must be set before
					// the screen is switched below.
					Utils.isFromEntry = 4;
					Utils.ViewPhnList = 1;
					Utils.sms_details = edt_details.getText().toString();
					Utils.dateTime = Utils.GetUSDateFormat(edt_date.getText().toString());
					// The picker finishes into a new Pending_Calls_Activity, so this one closes.
					Utils.FinishAcivity(Pending_Calls_Activity.this, Select_Party_Activity.class);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Both the button text and myCalendar change only when the user confirms a date, so a
	 * cancelled picker leaves the previous date in place.
	 */
	DatePickerDialog.OnDateSetListener str_date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			// monthOfYear is zero-based, as Calendar expects; a pick in March arrives as 2 and is
			// stored unchanged.
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			years = myCalendar.get(Calendar.YEAR);
			month = myCalendar.get(Calendar.MONTH);
			day = myCalendar.get(Calendar.DAY_OF_MONTH);

			// The zero-based month read back from myCalendar is passed on as it is.
			strEnd = Utils.CommanDateFormat(years, month, day);
			edt_date.setText(strEnd);
		}
	};

}
