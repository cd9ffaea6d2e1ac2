/*
 * Shows the date-wise order report in the three-column row_order_monthwise_list layout: the day,
 * the number of orders and the total amount, taken from the date, no_of_order and tot_amt keys.
 * Local rows are reformatted from yyyy-MM-dd to dd-MM-yyyy so that both sources show the same
 * pattern. Server rows already come as dd-MM-yyyy and are set as they are. Row views are cached
 * through a ViewHolder kept as the view's tag.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Date-wise order report: one row per day with the order count and total amount. Local rows
 * ("L") carry the day as yyyy-MM-dd, server rows as dd-MM-yyyy.
 */
public class DateWise_Order_Report_Adaptor extends BaseAdapter {

	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private Context mContext;
	String DataFrom;

	public DateWise_Order_Report_Adaptor(Context context, ArrayList<Map<String, String>> arraylist, String DataFrom) {
		mContext = context;
		this.arrayList = arraylist;
		this.DataFrom = DataFrom;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position, not the row map.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView tv_Od_Date, tv_Od_No, tv_Total;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_order_monthwise_list, null);
			holder.tv_Od_Date = (TextView) view.findViewById(R.id.tv_Od_Date);
			holder.tv_Od_No = (TextView) view.findViewById(R.id.tv_Od_No);
			holder.tv_Total = (TextView) view.findViewById(R.id.tv_Total);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// DataFrom is compared ignoring case and must not be null. Only "L" rows go through the
		// date conversion; the rest are trusted to be in display form already.
		if (DataFrom.equalsIgnoreCase("L")) {
			holder.tv_Od_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("date"), "yyyy-MM-dd", "dd-MM-yyyy"));
		} else {
			holder.tv_Od_Date.setText(arrayList.get(position).get("date"));
		}
		holder.tv_Od_No.setText(arrayList.get(position).get("no_of_order"));
		holder.tv_Total.setText(arrayList.get(position).get("tot_amt"));
		return view;
	}

}
