/*
 * Shows leave records as rows of R.layout.row_leave and tracks which rows the user has selected.
 * Each row map supplies dates, leave type, reason, days and an approval status. getView formats
 * these and draws a rounded tile whose color comes from the color_AtoZColorcode array, indexed by
 * the number at the start of the formatted date. Selection state is a SparseBooleanArray keyed by
 * position. toggleSelection and selectView change it, removeSelection clears it, and each of them
 * calls notifyDataSetChanged to redraw the list.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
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
import java.util.List;
import java.util.Map;

public class Leave_Adaptor extends ArrayAdapter<Map<String, String>> {

	/**
	 * Holds only true entries, because deselected positions are deleted, so size() equals the
	 * number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	private LayoutInflater inflater;
	private Context mContext;

	private ArrayList<Map<String, String>> arrayList;

	public Leave_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> arrayList) {
		// ArrayAdapter keeps the given list by reference, so super.getItem and the arrayList field
		// read the same rows.
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		// With more than one row, every position is its own view type, so ListView hands getView a
		// recycled view only from the same position. With zero or one row, the superclass count is
		// used.
		return (arrayList.size() > 1) ? arrayList.size() : super
				.getViewTypeCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		ViewHolder holder;

		// A recycled view is reused only when its holder still points at this exact map, compared
		// by identity and not by equals; otherwise a fresh row is inflated.
		if (convertView == null
				|| ((ViewHolder) convertView.getTag()).item != arrayList.get(position)) {

			holder = new ViewHolder();

			vi = inflater.inflate(R.layout.row_leave, null);

			holder.tv_date = (TextView) vi.findViewById(R.id.tv_date);

			holder.tv_leave_type = (TextView) vi
					.findViewById(R.id.tv_leave_type);

			holder.tv_reason = (TextView) vi.findViewById(R.id.tv_reason);

			holder.tv_aprov_by = (TextView) vi.findViewById(R.id.tv_aprov_by);

			holder.tv_aprov_comment = (TextView) vi
					.findViewById(R.id.tv_aprov_comment);

			holder.tv_from_date = (TextView) vi.findViewById(R.id.tv_from_date);

			holder.tv_days = (TextView) vi.findViewById(R.id.tv_days);

			holder.Laterimage = (ImageView) vi.findViewById(R.id.image_view);

			holder.item = arrayList.get(position);
			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The row must carry Date, Sync, Leave_Type1, Reason, From_Date, Days and isApproved; a
		// missing key throws on toString or equals.
		holder.tv_date.setText(Utils.GetIndianDateFormat(arrayList.get(position).get("Date").toString()));

		// "1" adds a check icon at the right of the leave type; "0" sets only the text. Any other
		// value leaves the leave-type view untouched.
		if (arrayList.get(position).get("Sync").equals("1")) {
			holder.tv_leave_type.setText(arrayList.get(position)
					.get("Leave_Type1").toString());
			holder.tv_leave_type.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mContext.getResources().getDrawable( R.drawable.btn_check_buttonless_on ), null);
		} else if (arrayList.get(position).get("Sync").equals("0")) {
			holder.tv_leave_type.setText(arrayList.get(position)
					.get("Leave_Type1").toString());
		}

		holder.tv_reason.setText(arrayList.get(position).get("Reason")
				.toString());

		holder.tv_from_date.setText("From Date : "
				+ Utils.GetIndianDateFormat(arrayList.get(position).get("From_Date")
						.toString()));

		holder.tv_days.setText("Days : "
				+ arrayList.get(position).get("Days").toString());

		// "1" shows the approver line on green and "2" shows it on red as a cancellation. Any
		// other value leaves both approval views as the layout set them.
		if (arrayList.get(position).get("isApproved").equals("1")) {
			holder.tv_aprov_by.setBackgroundColor(mContext.getResources()
					.getColor(R.color.green));
			holder.tv_aprov_by.setVisibility(View.VISIBLE);
			holder.tv_aprov_by.setText("Approved By : "
					+ arrayList.get(position).get("Approved_By").toString()
					+ " - "
					+ Utils.GetDateTimeInIndianFormat(arrayList
							.get(position).get("Entry_Date_Time")));
			holder.tv_aprov_comment.setVisibility(View.VISIBLE);
			holder.tv_aprov_comment
					.setText("Comment : "
							+ arrayList.get(position)
									.get("Approved_Comment").toString());
		} else if (arrayList.get(position).get("isApproved").equals("2")) {
			holder.tv_aprov_by.setBackgroundColor(mContext.getResources()
					.getColor(R.color.red));
			holder.tv_aprov_by.setVisibility(View.VISIBLE);
			holder.tv_aprov_by.setText("Canceled By : "
					+ arrayList.get(position).get("Approved_By").toString()
					+ " - "
					+  Utils.GetDateTimeInIndianFormat(arrayList
							.get(position).get("Entry_Date_Time")));
			holder.tv_aprov_comment.setVisibility(View.VISIBLE);
			holder.tv_aprov_comment
					.setText("Comment : "
							+ arrayList.get(position)
									.get("Approved_Comment").toString());
		}

		// Color code Get from Color Xml
		String[] mDrawableName = mContext.getResources().getStringArray(
				R.array.color_AtoZColorcode);
		// Only the index equal to the parsed number sets an image, so a number not below the array
		// length sets none. For example, a formatted date starting "07" picks entry 7 and draws
		// "07" on it.
		for (int i = 0; i < mDrawableName.length; i++) {

			if (i == Integer.parseInt(Utils.GetIndianDateFormat(arrayList.get(position).get(
					"Date").toString()).substring(0, 2))) {
				TextDrawable drawable = TextDrawable.builder()
						.buildRoundRect(
								"" 
										+ Utils.GetIndianDateFormat(
										arrayList.get(position).get("Date").toString())
										.substring(0, 2),
								Color.parseColor(mDrawableName[i]), 40);

				holder.Laterimage.setImageDrawable(drawable);
			}

		}

		return vi;
	}

	@Override
	public void remove(Map<String, String> object) {
		// The list is the same object ArrayAdapter holds, so the removal is seen by both, and the
		// redraw follows at once.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		// Returns the adapter's own list, not a copy; changes made through it reach the screen
		// only after notifyDataSetChanged.
		return arrayList;
	}

	/***
	 * Methods required for do selections, remove selections, etc.
	 ***/
	// Toggle selection methods
	public void toggleSelection(int position) {
		// SparseBooleanArray.get returns false for an absent key, so a position that is not
		// selected toggles to selected.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	// Remove selection after unchecked
	public void removeSelection() {
		// Replaces the array rather than clearing it, so a reference taken earlier from
		// getSelectedIds keeps the old selection.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	// Item checked on selection
	public void selectView(int position, boolean value) {
		// Keys are list positions, and remove does not renumber them when a row is taken out.
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);

		notifyDataSetChanged();
	}

	// Get number of selected item
	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	// Get total selected item
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own type, and it stays within getViewTypeCount: with more than one
		// row the count equals the list size, and a single row uses type 0.
		return position;
	}

	private class ViewHolder {
		TextView tv_date;

		TextView tv_leave_type;

		TextView tv_reason;

		TextView tv_aprov_by;

		TextView tv_aprov_comment;

		TextView tv_from_date;

		TextView tv_days;

		ImageView Laterimage;

		/**
		 * The row map this view was inflated for, which getView compares by reference to decide
		 * whether the view can be reused.
		 */
		Map<String, String> item;
	}
}
