/*
 * Displays site staff with a letter badge, a department and designation line, up to two mobile
 * numbers, and call and SMS buttons for each number. Every row reports the ignored view type, so
 * getView normally inflates a fresh row. Text, badge and visibility are bound inside that
 * inflation branch, while the four click listeners are attached on every call. setAgentList swaps
 * the list this adapter reads without calling notifyDataSetChanged, so no redraw happens until
 * something else triggers one. Selection state is a SparseBooleanArray of positions kept by the
 * toggle, select and remove methods, and each change redraws the list.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Site_Staff_List_Adaptor extends
		ArrayAdapter<Map<String, String>> {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private SparseBooleanArray mSelectedItemsIds;

	public Site_Staff_List_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> objects) {
		super(context, resourceId, objects);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Counts this field's list rather than the one given to super, so after setAgentList the
		// row count follows the new list.
		return arrayList.size();
	}

	public void setAgentList(ArrayList<Map<String, String>> arrayList) {
		// Replaces only the reference: no notify is sent and the selection keys are kept.
		this.arrayList = arrayList;
	}

	public ArrayList<Map<String, String>> getList() {
		return arrayList;
	}

	static class ViewHolder {
		ImageView Laterimage;
		TextView tv_designation, tv_dpt, tv_mobile, tv_mobile2, tv_name;
		ImageButton btn_call, btn_sms, btn_call2, btn_sms2;
		LinearLayout ll1, ll2;
	}

	/**
	 * Rows use the ignored view type, so row views are never recycled. The text binding below
	 * depends on this: it runs only when a row view is inflated.
	 */
	@Override
	public int getViewTypeCount() {
		// Zero or one item falls back to the base count of 1, so the count is never below 1.
		if (arrayList.size() > 1) {
			return this.arrayList.size();
		} else {

			return super.getViewTypeCount();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.row_site_staff_list,
					null);
			holder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
			holder.tv_dpt = (TextView) rowView.findViewById(R.id.tv_dpt);
			holder.tv_mobile = (TextView) rowView.findViewById(R.id.tv_mobile);
			holder.btn_call = (ImageButton) rowView.findViewById(R.id.btn_call);
			holder.tv_mobile2 = (TextView) rowView
					.findViewById(R.id.tv_mobile2);
			holder.btn_call2 = (ImageButton) rowView
					.findViewById(R.id.btn_call2);
			holder.btn_sms = (ImageButton) rowView.findViewById(R.id.btn_sms);
			holder.btn_sms2 = (ImageButton) rowView.findViewById(R.id.btn_sms2);
			holder.Laterimage = (ImageView) rowView
					.findViewById(R.id.image_view);
			holder.ll1 = (LinearLayout) rowView.findViewById(R.id.ll1);
			holder.ll2 = (LinearLayout) rowView.findViewById(R.id.ll2);

			holder.tv_name.setText(arrayList.get(position).get("Name"));

			// The colour index matched is the char code minus 64, so 'A' (65) picks index 1 and
			// 'Z' (90) picks index 26. An initial whose offset falls outside the array matches no
			// index, and no badge is set. Exceptions such as a missing or empty Name or a bad
			// colour string are swallowed without logging.
			try {
				char name = arrayList.get(position).get("Name").trim()
						.toUpperCase().charAt(0);
				String[] arrStr = mContext.getResources().getStringArray(
						R.array.color_AtoZColorcode);
				for (int i = 0; i < arrStr.length; i++) {
					// Prints the initial's offset from 'A' once on every pass of the loop.
					Log.e("Log", "Asci=" + (name - 65));
					if (i == name - 64) {
						TextDrawable drawable = TextDrawable
								.builder()
								.buildRoundRect("" + name, Color.parseColor(arrStr[i]), 100);
						holder.Laterimage.setImageDrawable(drawable);
					}
				}

			} catch (Exception ex) {
			}
			// Pk_PID must be present. A value of "0" hides the department and first-number text (8
			// is View.GONE) and leaves ll1 and ll2 untouched.
			if (this.arrayList.get(position).get("Pk_PID")
					.equals("0")) {
				holder.tv_dpt.setVisibility(8);
				holder.tv_mobile.setVisibility(8);
			} else {
				holder.tv_dpt
						.setText(this.arrayList.get(position).get("Department")
								+ ", "
								+ this.arrayList.get(position).get(
										"Designation"));
				// A value of "0" and an empty value both hide the first number's row, so only
				// other text is displayed.
				if (!this.arrayList.get(position).get("MobileNo1").toString()
						.equals("0")) {
					if (this.arrayList.get(position).get("MobileNo1")
							.toString().equals("")) {
						holder.ll1.setVisibility(View.GONE);
					} else {
						holder.ll1.setVisibility(View.VISIBLE);
						holder.tv_mobile
								.setText(this.arrayList.get(position).get(
										"MobileNo1"));
					}

				} else {
					holder.ll1.setVisibility(View.GONE);
				}

				// The second number follows the same rule as the first, applied to ll2 and
				// tv_mobile2.
				if (!this.arrayList.get(position).get("MobileNo2").toString()
						.equals("0")) {
					if (this.arrayList.get(position).get("MobileNo2")
							.toString().equals("")) {
						holder.ll2.setVisibility(View.GONE);
					} else {
						holder.ll2.setVisibility(View.VISIBLE);
						holder.tv_mobile2
								.setText(this.arrayList.get(position).get(
										"MobileNo2"));
					}
				} else {
					holder.ll2.setVisibility(View.GONE);
				}
			}
			rowView.setTag(holder);
		} else
			holder = (ViewHolder) rowView.getTag();

		// Listeners are set on every call so they capture the current position. Each one reads the
		// number from the list at click time, not from the TextView.
		holder.btn_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Prefixes "tel:" to MobileNo1 and passes the result to Utils.Call with the
				// application context.
				String phone_no = "tel:"
						+ arrayList.get(position).get("MobileNo1");
				Utils.Call(mContext.getApplicationContext(), phone_no);
			}
		});

		holder.btn_call2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String phone_no = "tel:"
						+ arrayList.get(position).get("MobileNo2");
				Utils.Call(mContext.getApplicationContext(), phone_no);
			}
		});

		holder.btn_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The SMS buttons also build a "tel:"-prefixed string, but pass the adapter's own
				// context to Utils.Sms.
				String phone_no = "tel:"
						+ arrayList.get(position).get("MobileNo1");
				Utils.Sms(mContext, phone_no);
			}
		});

		holder.btn_sms2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone_no = "tel:"
						+ arrayList.get(position).get("MobileNo2");
				Utils.Sms(mContext, phone_no);
			}
		});

		return rowView;
	}

	// /////////////ListView including checkboxes selection/////////////////////////////////////
	public void toggleSelection(int position) {
		// An unset position reads as false, so the first toggle selects the row.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// A new array is created, so any reference returned earlier by getSelectedIds keeps the
		// old positions.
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

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift whenever items are added or removed.
		return position;
	}

}
