/*
 * Binds each template map to a dropdown_textview row, hiding the text line when a template has no
 * text. It also keeps a selection of row positions in a SparseBooleanArray: toggleSelection and
 * selectView change it, and removeSelection clears it. Each of them calls notifyDataSetChanged so
 * the list redraws. remove deletes from the same list given to ArrayAdapter and then refreshes.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Saved SMS templates, one per map with the keys "Sms_Title" and "Sms_Text". Selection is kept by
 * position for the delete and edit actions.
 */
public class Get_SmsTemplates_Adapter extends ArrayAdapter<Map<String, String>> {

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public Get_SmsTemplates_Adapter(Context context, int textViewResourceId,
			ArrayList<Map<String, String>> objects) {
		super(context, textViewResourceId, objects);
		this.arrayList = objects;
		inflater = LayoutInflater.from(context);
	}

	static class ViewHolder {
		TextView txtTitle, txtDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dropdown_textview, null);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.dropbox_textview_txtTitle);
			holder.txtDetail = (TextView) convertView.findViewById(R.id.dropbox_textview_txtDetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTitle.setText(arrayList.get(position).get("Sms_Title"));

		holder.txtDetail.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("Sms_Text")) ? View.GONE : View.VISIBLE);
		holder.txtDetail.setText(arrayList.get(position).get("Sms_Text"));

		return convertView;
	}

	@Override
	public void remove(Map<String, String> object) {
		// List.remove drops the first map equal to the argument, so of two templates with the same
		// title and text, the earlier one goes. The selection is left unchanged, and its keys stay
		// the positions they were stored under.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public void toggleSelection(int position) {
		// SparseBooleanArray.get gives false for a position never stored, so the first toggle
		// selects the position and the second removes it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Replaces the array rather than clearing it, so an array taken earlier from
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

	public SparseBooleanArray getSelectedIds() {
		// Returns the live array, not a copy; it holds only selected positions, each with the
		// value true.
		return mSelectedItemsIds;
	}
}
