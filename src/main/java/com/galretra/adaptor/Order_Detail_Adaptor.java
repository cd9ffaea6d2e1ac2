/*
 * Binds the lines of one order to recycled row views. The constructor keeps the caller's list and
 * an inflater, and getCount reports that list's size. getView inflates a row only when no recycled
 * view is given; otherwise it reuses the ViewHolder kept in the view's tag, then fills the four
 * text views from the map at that position.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lines of one order: item (with its unit and line description when given), quantity, rate and
 * line total, from the keys "Item_Name", "uom", "desc_sub", "qty", "rate" and "total".
 */
public class Order_Detail_Adaptor extends BaseAdapter {

	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private Context mContext;

	public Order_Detail_Adaptor(Context context,
								ArrayList<Map<String, String>> arraylist) {
		mContext = context;
		this.arrayList = arraylist;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map; callers that need the map index the list
		// they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView textView1, tv_Qty, tv_Price, tv_Total;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_order_details_report_list, null);

			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.tv_Qty = (TextView) view.findViewById(R.id.tv_Qty);
			holder.tv_Price = (TextView) view.findViewById(R.id.tv_Price);
			holder.tv_Total = (TextView) view.findViewById(R.id.tv_Total);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		String item = row.get("Item_Name");
		// The sub-description goes on a second line under the name: Item_Name "Pen" with desc_sub
		// "Blue" shows "Pen\nBlue".
		if (!TextUtils.isEmpty(row.get("desc_sub")))
			item = item + "\n" + row.get("desc_sub");
		holder.textView1.setText(item);

		// Quantity and unit share one cell: qty "5" with uom "Box" shows "5 Box", while an empty
		// or missing unit shows just "5" with no trailing space.
		if (TextUtils.isEmpty(row.get("uom")))
			holder.tv_Qty.setText(row.get("qty"));
		else
			holder.tv_Qty.setText(row.get("qty") + " " + row.get("uom"));
		holder.tv_Price.setText(row.get("rate"));
		holder.tv_Total.setText(row.get("total"));

		return view;
	}
}
