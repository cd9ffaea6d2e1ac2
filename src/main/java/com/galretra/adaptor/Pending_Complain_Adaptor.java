/*
 * Lists pending complaints from string maps in rows built from common_row_for_leave_complain, and
 * keeps a set of selected positions beside the data. getView caches row views in a ViewHolder tag.
 * For each field it shows the view only when the map value is not "", and it formats the date
 * through Utils.GetFormatedDate. A complaint whose Complain_Reverse is "1" also shows a reverse
 * section with the hand-over name and close details. Selection calls update a SparseBooleanArray
 * and refresh the list. remove edits the list shared with the caller.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pending_Complain_Adaptor extends ArrayAdapter<Map<String, String>> {

	private SparseBooleanArray mSelectedItemsIds;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public Pending_Complain_Adaptor(Context context, int resourceId,ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();

		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	private class ViewHolder {
		TextView textview1;
		TextView textview2;
		TextView textview3;
		TextView textview4;
		TextView textview5;
		CheckBox chk_Reversed_Complain;
		LinearLayout reverse_complain_layout;
		TextView tv_Handoverto;
		TextView tv_Rev_Details;

	}

	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.common_row_for_leave_complain,null);
			
			holder.textview1 = (TextView) view.findViewById(R.id.textview1);
			holder.textview2 = (TextView) view.findViewById(R.id.textview2);
			holder.textview3 = (TextView) view.findViewById(R.id.textview3);
			holder.textview4 = (TextView) view.findViewById(R.id.textview4);
			
			holder.textview5 = (TextView) view.findViewById(R.id.textview5);
			
			holder.reverse_complain_layout = (LinearLayout) view.findViewById(R.id.reverse_complain_layout);
			
			holder.chk_Reversed_Complain = (CheckBox) view.findViewById(R.id.chk_Reversed_Complain);
			
			holder.tv_Handoverto = (TextView) view.findViewById(R.id.tv_Handoverto);
			holder.tv_Rev_Details = (TextView) view.findViewById(R.id.tv_Rev_Details);
			
			view.setTag(holder);

		}else {		
			holder = (ViewHolder) view.getTag();
		}
				

		// equals is called on each value, so every map needs these keys; a missing key throws a
		// NullPointerException. The date is parsed as MM/dd/yyyy hh:mm:ss aa and shown as
		// dd/MM/yyyy.
		if (!arrayList.get(position).get("date_time").equals("")) {
			holder.textview1.setVisibility(View.VISIBLE);
			holder.textview1.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
		} else {
			holder.textview1.setVisibility(View.GONE);
		}

		if (!arrayList.get(position).get("Party_Name").equals("")) {
			holder.textview2.setVisibility(View.VISIBLE);
			holder.textview2.setText(arrayList.get(position).get("Party_Name"));
		} else {
			holder.textview2.setVisibility(View.GONE);
		}

		if (!arrayList.get(position).get("City_Area").equals("")) {
			holder.textview3.setVisibility(View.VISIBLE);
			// Adds a caption to the value, e.g. "City/Area :" followed by the stored city text.
			holder.textview3.setText("City/Area :" + arrayList.get(position).get("City_Area"));
		} else {
			holder.textview3.setVisibility(View.GONE);
		}

		// The zone view is bound before the detail view. The order has no effect, because each
		// branch touches only its own view.
		if (!arrayList.get(position).get("Zone").equals("")) {
			holder.textview5.setVisibility(View.VISIBLE);
			holder.textview5.setText("Zone :" + arrayList.get(position).get("Zone"));
		} else {
			holder.textview5.setVisibility(View.GONE);
		}
		if (!arrayList.get(position).get("Complain_Detail").equals("")) {
			holder.textview4.setVisibility(View.VISIBLE);
			holder.textview4.setText(arrayList.get(position).get("Complain_Detail"));
		} else {
			holder.textview4.setVisibility(View.GONE);
		}

		// Both branches set the section's visibility and the check state, so a recycled row never
		// keeps the reverse section of an earlier complaint. Hand-over and close texts are written
		// only when the section is shown.
		if (arrayList.get(position).get("Complain_Reverse").equals("1")) {
			holder.reverse_complain_layout.setVisibility(View.VISIBLE);
			holder.chk_Reversed_Complain.setChecked(true);
			
			holder.tv_Handoverto.setText(arrayList.get(position).get("HandOver_To_Name"));
			holder.tv_Rev_Details.setText(arrayList.get(position).get("Close_Details"));
			
		}else {
			holder.chk_Reversed_Complain.setChecked(false);
			holder.reverse_complain_layout.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void remove(Map<String, String> object) {
		// Removes by map equality from the shared list, then refreshes so the row disappears;
		// selected positions are not shifted to match.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * An absent position reads as false, so toggling flips it between selected and not selected.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * Only true is stored; false deletes the key, so getSelectedCount counts only selected rows.
	 */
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
