/*
 * Shows sales entries as rows of R.layout.row_sales and tracks user selection by position. getView
 * fills in the party name, date, sales type, amount, commission percent, commission amount and
 * coordinates from each row map. It also draws a rounded letter tile whose color is taken from the
 * color_AtoZColorcode array, chosen by the party name's first letter. The selection methods update
 * a SparseBooleanArray that holds only selected positions, and each change triggers
 * notifyDataSetChanged.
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
import java.util.Map;

public class ListViewAdapter extends ArrayAdapter<Map<String, String>> {

	private SparseBooleanArray mSelectedItemsIds;
	private LayoutInflater inflater;
	private Context mContext;

	private ArrayList<Map<String, String>> arrayList;

	public ListViewAdapter(Context context, int resourceId,
			ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);

	}

	private class ViewHolder {
		TextView tv_party_name;

		TextView tv_date;

		TextView tv_sales_type;
		TextView tv_sales_amt;

		TextView tv_comm;
		TextView tv_pay_rec;
		TextView tv_latlong;
		ImageView Laterimage;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_sales, null);

			holder.tv_party_name = (TextView) view
					.findViewById(R.id.tv_party_name);

			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);

			holder.tv_sales_type = (TextView) view
					.findViewById(R.id.tv_sales_type);

			holder.tv_sales_amt = (TextView) view
					.findViewById(R.id.tv_sales_amt);

			holder.tv_comm = (TextView) view
					.findViewById(R.id.tv_comm);

			holder.tv_pay_rec = (TextView) view
					.findViewById(R.id.tv_pay_rec);
			holder.tv_latlong = (TextView) view
					.findViewById(R.id.tv_latlong);

			holder.Laterimage = (ImageView) view.findViewById(R.id.image_view);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_party_name.setText(arrayList.get(position).get("Party_Name")
				.toString());
		
		// The date is written only when it is non-empty and Sync is "1" or "0"; otherwise tv_date
		// keeps whatever a recycled row held.
		if (arrayList.get(position).get("Sync").equals("1")
				&& !arrayList.get(position).get("Date").equals("")) {
			holder.tv_date.setText((Utils.GetDateTimeInIndianFormat(arrayList
					.get(position).get("Date").toString())));
			holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mContext.getResources().getDrawable(
							R.drawable.btn_check_buttonless_on), null);
		} else if (arrayList.get(position).get("Sync").equals("0")
				&& !arrayList.get(position).get("Date").equals("")) {
			holder.tv_date.setText(Utils.GetDateTimeInIndianFormat(arrayList
					.get(position).get("Date").toString()));
			// Clearing the drawable here removes a check icon left on a recycled row that showed a
			// synced entry.
			holder.tv_date.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}

		// Sales_Type1, Amt, Comsn_Per and Com_amt must be present, or toString throws.
		holder.tv_sales_type.setText(arrayList.get(position)
				.get("Sales_Type1").toString());
		holder.tv_sales_amt.setText( arrayList.get(position)
				.get("Amt").toString());
		// Comsn_Per is shown as stored with a percent sign appended, so "2.5" becomes "2.5%".
		holder.tv_comm.setText( arrayList.get(position)
				.get("Comsn_Per").toString() + "%");
		holder.tv_pay_rec.setText( arrayList.get(position)
				.get("Com_amt").toString());
	
		// Uses plain concatenation, so a missing Lat or Long appears as "null".
		holder.tv_latlong.setText(arrayList.get(position)
				.get("Lat") + ", " + arrayList.get(position)
				.get("Long"));

		// Party_Name must be non-empty, or charAt(0) throws; the upper-casing uses the default
		// locale.
		char name = arrayList.get(position).get("Party_Name").toUpperCase()
				.charAt(0);

		String[] mDrawableName = mContext.getResources().getStringArray(
				R.array.color_AtoZColorcode);

		// Color index is the first letter's code modulo 31
		int R_A = (int) (name / 31);
		// For 'A' (65): 65 / 31 = 2, and 2 * 31 = 62, so the color index below is 65 - 62 = 3.
		// Because char is unsigned, the index is always between 0 and 30.
		R_A = R_A * 31;

		// The tile shows the upper-cased first letter with a corner radius of 100.
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect("" + (name), 
						Color.parseColor(mDrawableName[(int) (name - R_A)]),
						100);

		holder.Laterimage.setImageDrawable(drawable);

		return view;
	}

	@Override
	public void remove(Map<String, String> object) {
		// arrayList is the list handed to ArrayAdapter, so removing it here also removes it from
		// the superclass's data.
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
		// An absent key reads as false, so the first toggle of a position selects it and the
		// second deletes it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	// Remove selection after unchecked
	public void removeSelection() {
		// Installs a new empty array, so a reference taken earlier from getSelectedIds is not
		// cleared.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	// Item checked on selection
	public void selectView(int position, boolean value) {
		// Only true is stored, which keeps getSelectedCount equal to the number of selected
		// positions.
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
}
