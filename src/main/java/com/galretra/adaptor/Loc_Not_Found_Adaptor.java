/*
 * Lists row maps in R.layout.row_loc_not_found_list, showing name, department, designation, mobile
 * number and the last location sync time. A ViewHolder kept in the row tag avoids repeated
 * findViewById calls. Selected positions are recorded in a SparseBooleanArray, and every change to
 * it calls notifyDataSetChanged so the list redraws.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Loc_Not_Found_Adaptor extends ArrayAdapter<Map<String, String>> {

	/**
	 * Stores only selected positions as true; deselection deletes the key instead of storing
	 * false.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	private LayoutInflater inflater;

	private ArrayList<Map<String, String>> arrayList;

	public Loc_Not_Found_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	private class ViewHolder {
		TextView tv_name;

		TextView tv_dpt;

		TextView tv_last_sync;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.row_loc_not_found_list, null);

			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

			holder.tv_dpt = (TextView) view.findViewById(R.id.tv_dpt);

			// The last-sync text is shown in the view whose id is tv_mobile.
			holder.tv_last_sync = (TextView) view.findViewById(R.id.tv_mobile);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_name.setText(arrayList.get(position).get("Name"));

		// Department, designation and mobile number share one TextView, with a line break before
		// the mobile number; missing keys print as "null".
		holder.tv_dpt.setText(arrayList.get(position).get("Department") + ", "
				+ arrayList.get(position).get("Designation") + "," + "\n"
				+ arrayList.get(position).get("Mobile_No"));

		// Last_Loc_Date is passed with a month-first source pattern that includes seconds and a
		// day-first target pattern without seconds.
		holder.tv_last_sync.setText("last Sync At :"
				+ (Utils.GetFormatedDate(
						arrayList.get(position).get("Last_Loc_Date"),
						"MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa")));

		return view;
	}

	@Override
	public void remove(Map<String, String> object) {
		// Both this class and ArrayAdapter hold the same list object, so one removal updates both.
		// Selected positions are not renumbered.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public ArrayList<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/***
	 * Methods required for do selections, remove selections, etc.
	 ***/
	// Toggle selection methods
	public void toggleSelection(int position) {
		// An absent position reads as false, so toggling selects it; a selected one is deleted.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	// Remove selection after unchecked
	public void removeSelection() {
		// A new array replaces the old one, so references taken earlier from getSelectedIds keep
		// their contents.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	// Item checked on selection
	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);

		notifyDataSetChanged();
	}

	// Get number of selected item
	public int getSelectedCount() {
		// Counts only stored keys, which are exactly the selected positions.
		return mSelectedItemsIds.size();
	}

	// Get total selected item
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}
}
