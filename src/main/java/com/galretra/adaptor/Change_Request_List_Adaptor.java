/*
 * Lists party change requests in the shared row_common layout and keeps a position-based selection
 * for a contextual delete. getView fills a letter badge, the request date, the party as title, a
 * "field : old -> new" detail line and a "Sent" marker, and always hides the staff-name line,
 * which this list has no value for. remove takes the map out of the backing list and refreshes.
 * toggleSelection, selectView and removeSelection change the selection and notify so rows redraw,
 * and getSelectedIds hands the caller the live array.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Party change requests waiting to be sent, one per map with the keys "Party", "Change" (the
 * field changed), "Old_Value", "New_Value", "Req_Date" (yyyy/MM/dd) and "Sync". Selection is kept
 * by position for the delete action.
 */
public class Change_Request_List_Adaptor extends ArrayAdapter<Map<String, String>> {
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Kept for the resources that setBadge reads.
	 */
	Context mContext;
	private class ViewHolder {
		ImageView Laterimage;
		TextView tv_title,tv_details,txtDate,tv_extra,tv_staff_name;
	}


	public Change_Request_List_Adaptor(Context context, int textViewResourceId,
							ArrayList<Map<String, String>> objects) {
		super(context, textViewResourceId, objects);
		this.arrayList = objects;
		inflater = LayoutInflater.from(context);
		mContext=context;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_common, null);

			holder.txtDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			holder.tv_extra = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		setBadge(holder.Laterimage, row.get("Party"));

		holder.txtDate.setText(Utils.GetFormatedDate(row.get("Req_Date"), "yyyy/MM/dd", "dd/MM/yyyy"));
		holder.tv_title.setText(row.get("Party"));
		// For example, Change "Mobile" with Old_Value "A" and New_Value "B" is shown as "Mobile :
		// A -> B".
		holder.tv_details.setText(row.get("Change") + " : " + row.get("Old_Value") + " -> " + row.get("New_Value"));

		// A request already sent to the server is marked as such.
		if ("1".equals(row.get("Sync"))) {
			holder.tv_extra.setVisibility(View.VISIBLE);
			holder.tv_extra.setText("Sent");
		} else {
			holder.tv_extra.setVisibility(View.GONE);
		}
		holder.tv_staff_name.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Badge with the first letter of the name, coloured by that letter (code mod 31), as on the
	 * complaint rows. An empty name shows "0".
	 */
	private void setBadge(ImageView imageView, String name) {
		// For example, "Ravi" gives 'R', code 82, and 82 % 31 = 20 picks material[20]; an empty
		// name gives '0', code 48, which picks material[17]. The colour array must hold at least
		// 31 entries, since the index can reach 30.
		String pname = TextUtils.isEmpty(name) ? "0" : name.toUpperCase();
		char ch = pname.charAt(0);
		String[] material = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch + "", Color.parseColor(material[ch % 31]), 100);
		imageView.setImageDrawable(drawable);
	}

	@Override
	public void remove(Map<String, String> object) {
		// The first map equal to the given one is removed from the list shared with the
		// ArrayAdapter, and the list is redrawn.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Selection is kept by position; only selected positions are stored.
	 */
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public void toggleSelection(int position) {
		// A position that is not stored reads as false, so the first toggle selects it and the
		// second clears it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// A new array replaces the old one, so an array a caller got earlier from getSelectedIds
		// keeps the old selection.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		// Deselecting deletes the key rather than storing false, so size() and keyAt() cover
		// selected positions only.
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	/**
	 * The live array is returned, not a copy: later toggles show in it until removeSelection
	 * replaces it.
	 */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
