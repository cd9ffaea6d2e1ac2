/*
 * Shows the category-wise order report in a BaseAdapter that reuses the three-column
 * row_order_monthwise_list layout of the other order reports. The category goes in the date
 * column, the quantity in the number column and the weight in the total column. Row views are
 * cached through a ViewHolder kept as the view's tag.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Category-wise order report: one row per item category with the ordered quantity and weight.
 * Each map holds "category", "qty" and "total_weight".
 */
public class Categorywise_Order_Report_Adaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public Categorywise_Order_Report_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList, String dataFrom) {
		this.arrayList = arrayList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position, not the row map, so callers read the row from their own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// The holder is created and tagged only when a row is first inflated; recycled rows reuse
		// the tagged holder.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.row_order_monthwise_list, null);
			holder.tv_Od_Date = (TextView) vi.findViewById(R.id.tv_Od_Date);
			holder.tv_Od_No = (TextView) vi.findViewById(R.id.tv_Od_No);
			holder.tv_Total = (TextView) vi.findViewById(R.id.tv_Total);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The layout's ids come from the date-wise report, so tv_Od_Date holds the category,
		// tv_Od_No the quantity and tv_Total the weight.
		holder.tv_Od_Date.setText(arrayList.get(position).get("category"));
		holder.tv_Od_No.setText(arrayList.get(position).get("qty"));
		holder.tv_Total.setText(arrayList.get(position).get("total_weight"));

		return vi;
	}

	static class ViewHolder {
		TextView tv_Od_Date;
		TextView tv_Od_No;
		TextView tv_Total;
	}

}
