/*
 * Lists company holidays, binding each map's H_Date and H_Detail strings unchanged into
 * row_company_holidays_list rows that are recycled through a tagged ViewHolder. It also keeps a
 * position-keyed set of selected rows and triggers a redraw whenever that set changes.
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

public class Company_Hollidays_List_Adaptor extends
		ArrayAdapter<Map<String, String>> {

	String DataFrom="",REPORT_STAFF_NAME="";
	Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public Company_Hollidays_List_Adaptor(Context context,
			int textViewResourceId,
			ArrayList<Map<String, String>> worldpopulationlist) {
		super(context, textViewResourceId, worldpopulationlist);
		mContext = context;
		this.arrayList = worldpopulationlist;
		// Cache the LayoutInflater to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Holds child views for one row.
	 */
	private class ViewHolder {
		TextView tv_Date, tv_Details;

	}

	/**
	 * Both text fields are overwritten on every call, so a recycled row never shows a previous
	 * position's holiday.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.row_company_holidays_list, null);

			holder.tv_Date = (TextView) convertView.findViewById(R.id.tv_Date);

			holder.tv_Details = (TextView) convertView
					.findViewById(R.id.tv_Details);
			convertView.setTag(holder);
		} else {

			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_Date.setText(arrayList.get(position).get("H_Date"));
		holder.tv_Details.setText(arrayList.get(position).get("H_Detail"));

		return convertView;
	}

	/**
	 * Removes the first map equal to the argument from the backing list and redraws.
	 */
	@Override
	public void remove(Map<String, String> object) {
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * Stores only true entries, because deselecting deletes the key, so size() is the selected
	 * count.
	 */
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public void toggleSelection(int position) {
		// A position with no entry reads as false, so toggling it selects it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// A fresh array is assigned, so an array returned earlier by getSelectedIds is not
		// cleared.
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
