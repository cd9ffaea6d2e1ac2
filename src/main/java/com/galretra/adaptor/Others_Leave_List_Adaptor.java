/*
 * Shows a list of leave records, each a map of string fields, in rows built from the
 * row_my_leaves_list layout, and keeps a separate set of selected row positions. getView keeps a
 * ViewHolder in each row's tag, hides the last three text views, and fills the first four from map
 * keys. The selection methods edit a SparseBooleanArray keyed by position and call
 * notifyDataSetChanged after each change. remove deletes from the list passed to the constructor,
 * which the adapter holds by reference, so the caller's list changes too.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Others_Leave_List_Adaptor extends ArrayAdapter<Map<String, String>> {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Stores only selected positions, each mapped to true; deselected positions are deleted, so
	 * size() equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	private LayoutInflater inflater;

	public Others_Leave_List_Adaptor(Context context, int resourceId,ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(mContext);
	}

	private class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;

		TextView textView5;
		TextView textView6;
		TextView textView7;

	}

	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_my_leaves_list, null);
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.textView2 = (TextView) view.findViewById(R.id.textView2);
			holder.textView3 = (TextView) view.findViewById(R.id.textView3);
			holder.textView4 = (TextView) view.findViewById(R.id.textView4);

			holder.textView5 = (TextView) view.findViewById(R.id.textView5);
			holder.textView6 = (TextView) view.findViewById(R.id.textView6);
			holder.textView7 = (TextView) view.findViewById(R.id.textView7);

			// Hidden once, when the row is first inflated; nothing later makes them visible again,
			// so recycled rows keep them hidden.
			holder.textView5.setVisibility(View.GONE);
			holder.textView6.setVisibility(View.GONE);
			holder.textView7.setVisibility(View.GONE);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Joins the map values as strings, giving "From Date A - B,  C"; a missing key shows as
		// the text null.
		holder.textView1.setText("From Date " + (String) arrayList.get(position).get("From_Date") + " - " + (String) arrayList.get(position).get("To_Date") + ",  " + (String) arrayList.get(position).get("Leave_Type"));
		holder.textView2.setText(arrayList.get(position).get("Staff_Name"));
		holder.textView3.setText((String) arrayList.get(position).get("Department") + " - " + (String) arrayList.get(position).get("Designation"));
		holder.textView4.setText(arrayList.get(position).get("Reason"));

		return view;
	}

	@Override
	public void remove(Map<String, String> object) {
		arrayList.remove(object);
		notifyDataSetChanged();
	}


	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	public void toggleSelection(int position) {
		// SparseBooleanArray.get returns false for an absent position, so an unselected row
		// becomes selected and a selected row is removed from the set.
		selectView(position, !mSelectedItemsIds.get(position));
	}


	public void removeSelection() {
		// Replaces the array instead of clearing it, so an array obtained earlier from
		// getSelectedIds still holds the old selection.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}


	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}


	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}


	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}
}
