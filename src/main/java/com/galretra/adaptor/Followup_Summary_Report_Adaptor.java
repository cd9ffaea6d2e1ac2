/*
 * Binds each day's follow-up counts to a row of row_comp_summary_by_staff_list, a layout whose
 * view ids do not match the data they hold. getView inflates a row only when none is recycled and
 * keeps its four TextViews in a ViewHolder as the view's tag. It copies the four map values into
 * them as plain text, with no formatting.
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
 * Follow-up summary: one row per day with the keys "date", "total", "solved" and "pending".
 */
public class Followup_Summary_Report_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public Followup_Summary_Report_Adaptor(Context context,
										   ArrayList<Map<String, String>> arrayList) {
		mContext = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position, not the map; callers read the day's values from the list they passed
	 * in.
	 */
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_comp_summary_by_staff_list, null);

			holder.textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.tv_Qty = (TextView) convertView
					.findViewById(R.id.tv_Qty);
			holder.tv_Price = (TextView) convertView
					.findViewById(R.id.tv_Price);
			holder.tv_Total = (TextView) convertView
					.findViewById(R.id.tv_Total);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The mapping runs date to textView1, total to tv_Qty, solved to tv_Price and pending to
		// tv_Total. A missing key leaves that view empty.
		holder.textView1.setText(arrayList.get(position).get("date"));
		holder.tv_Qty.setText(arrayList.get(position).get("total"));
		holder.tv_Price.setText(arrayList.get(position).get("solved"));
		holder.tv_Total.setText(arrayList.get(position).get("pending"));

		return convertView;
	}

	static class ViewHolder {
		TextView textView1,tv_Qty,tv_Price,tv_Total;
	}
}
