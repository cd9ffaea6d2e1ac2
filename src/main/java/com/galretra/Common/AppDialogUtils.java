/*
 * Static dialog helpers. showDatePickerDialog wraps the material date picker library.
 * ShowRouteSelDialog loads every Zone_Master row into memory once, filters the list on each
 * keystroke and saves the picked route into the "StaffMngrData" preferences. Callers read the pick
 * back from those preferences inside the DialogDismiss callback.
 */
package com.galretra.Common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialogs shared by several screens: the date picker and the route selection.
 */
public class AppDialogUtils {

	/**
	 * Called when the route selection dialog closes, whether a route was picked or not.
	 */
	public interface DialogDismiss {
		void onDialogDismiss();
	}

	/**
	 * Opens the date picker on today's date; the listener gets the picked date (month from 0).
	 */
	public static void showDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
		// Always starts on today's date, not on a date picked earlier.
		Calendar c = Calendar.getInstance();
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(listener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setAccentColor(ContextCompat.getColor(activity, R.color.blue));
		// Shown through the activity's platform fragment manager under the tag "Datepickerdialog".
		datePickerDialog.show(activity.getFragmentManager(), "Datepickerdialog");
	}

	/**
	 * Lists the routes of Zone_Master, read with their id under idKey and their name under
	 * textKey, narrowed by the text typed in the search box (filled with searchText at first).
	 * Picking one stores it in the preferences (PARTY_VISIT_ZONE_ID, PARTY_VISIT_ROUTELEVEL_NAME
	 * and its top, middle and bottom level ids) and closes the dialog; onDialogDismiss runs on
	 * every close.
	 */
	public static void ShowRouteSelDialog(final Activity activity, DatabaseHandler db, final String idKey,
			final String textKey, String searchText, final DialogDismiss dialogDismiss) {
		// Mode 0 is MODE_PRIVATE; this is the same preference file the screens read.
		final SharedPreferences staffPreference = activity.getSharedPreferences("StaffMngrData", 0);

		// idKey and textKey are placed into the SQL as aliases, so they must be valid column
		// names; the other columns keep their own names.
		Cursor cursor = db.getCursorByQuery("SELECT PkID AS " + idKey + ", ZoneName AS " + textKey
				+ ", Top_Level_Id, Middle_Level_Id, Bottom_Level_Id FROM Zone_Master ORDER BY ZoneName");
		// All routes are read once here; later filtering never touches the database.
		final ArrayList<Map<String, String>> allRoutes = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			// getInt and getLong read a NULL id as 0.
			Map<String, String> route = new HashMap<String, String>();
			// Ids are kept as strings in the map and parsed back to numbers when a route is
			// picked.
			route.put(idKey, String.valueOf(cursor.getInt(cursor.getColumnIndex(idKey))));
			String name = cursor.getString(cursor.getColumnIndex(textKey));
			// A null name becomes "" so the filter's toLowerCase never meets null.
			route.put(textKey, name == null ? "" : name);
			route.put("Top_Level_Id", String.valueOf(cursor.getLong(cursor.getColumnIndex("Top_Level_Id"))));
			route.put("Middle_Level_Id", String.valueOf(cursor.getLong(cursor.getColumnIndex("Middle_Level_Id"))));
			route.put("Bottom_Level_Id", String.valueOf(cursor.getLong(cursor.getColumnIndex("Bottom_Level_Id"))));
			allRoutes.add(route);
		}
		// Closed before the dialog is built; only the in-memory lists are used from here on.
		cursor.close();
		// shownRoutes and shownNames are always rebuilt together in the same order, so a list
		// position indexes both. The adapter wraps shownNames itself.
		final ArrayList<Map<String, String>> shownRoutes = new ArrayList<Map<String, String>>();
		final ArrayList<String> shownNames = new ArrayList<String>();

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_route_selection);

		final EditText edt_search = (EditText) dialog.findViewById(R.id.route_sel_search);
		final TextView tv_not_found = (TextView) dialog.findViewById(R.id.route_sel_not_found);
		ListView lv_routes = (ListView) dialog.findViewById(R.id.route_sel_list);
		Button btn_cancel = (Button) dialog.findViewById(R.id.route_sel_cancel);

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, shownNames);
		lv_routes.setAdapter(adapter);

		// Case-insensitive substring match on the trimmed search text; empty text matches every
		// route. For example "nor" matches "North Zone". The not-found label appears only when
		// nothing matches.
		final Runnable filter = new Runnable() {
			@Override
			public void run() {
				String text = edt_search.getText().toString().trim().toLowerCase();
				shownRoutes.clear();
				shownNames.clear();
				for (Map<String, String> route : allRoutes) {
					if (route.get(textKey).toLowerCase().contains(text)) {
						shownRoutes.add(route);
						shownNames.add(route.get(textKey));
					}
				}
				adapter.notifyDataSetChanged();
				tv_not_found.setVisibility(shownRoutes.size() > 0 ? View.GONE : View.VISIBLE);
			}
		};
		// The initial text is set before the watcher is attached, so filter runs once here rather
		// than twice.
		edt_search.setText(searchText);
		filter.run();
		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter.run();
			}
		});

		lv_routes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position refers to the filtered list, so the route comes from shownRoutes,
				// not allRoutes.
				Map<String, String> route = shownRoutes.get(position);
				SharedPreferences.Editor sPrefEditor = staffPreference.edit();
				// All five keys are written in one commit, which writes synchronously. The values
				// are therefore stored before dismiss triggers the caller's callback.
				sPrefEditor.putInt("PARTY_VISIT_ZONE_ID", Integer.parseInt(route.get(idKey)));
				sPrefEditor.putString("PARTY_VISIT_ROUTELEVEL_NAME", route.get(textKey));
				sPrefEditor.putLong("PARTY_VISIT_TOPLEVEL_ID", Long.parseLong(route.get("Top_Level_Id")));
				sPrefEditor.putLong("PARTY_VISIT_MIDDLELEVEL_ID", Long.parseLong(route.get("Middle_Level_Id")));
				sPrefEditor.putLong("PARTY_VISIT_BOTTOMLEVEL_ID", Long.parseLong(route.get("Bottom_Level_Id")));
				sPrefEditor.commit();
				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Fires for a pick, for Cancel and for any other dismissal, so the callback cannot tell
		// them apart.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				dialogDismiss.onDialogDismiss();
			}
		});
		dialog.show();
	}
}
