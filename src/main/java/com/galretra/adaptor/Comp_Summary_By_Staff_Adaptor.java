/*
 * Shows a per-staff complaint summary in which each row_comp_summary_by_staff_list row displays a
 * map's date, rec_complain, solved and pending values. Rows are recycled through a tagged
 * ViewHolder.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Comp_Summary_By_Staff_Adaptor  extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	int id;
	String phone_no="",phn_no,name;
	public Comp_Summary_By_Staff_Adaptor(Context context,
										 ArrayList<Map<String, String>> wrkerPojos) {
		mContext = context;
		arrayList = wrkerPojos;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position itself rather than the row's map, so callers needing the data must
	 * index the list.
	 */
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives every position its own view type, so a convertView handed back is one built for that
	 * same position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With five rows this reports five types, covering positions 0 to 4; with zero or one row,
		// BaseAdapter's single type is used.
		if (arrayList.size()>1){
			return arrayList.size();
		}
		return super.getViewTypeCount();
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

		// Each of the four keys must be present in the map, because toString is called on the
		// value.
		holder.textView1.setText(arrayList.get(position).get("date").toString());
		holder.tv_Qty.setText(arrayList.get(position).get("rec_complain").toString());
		holder.tv_Price.setText(arrayList.get(position).get("solved").toString());
		holder.tv_Total.setText(arrayList.get(position).get("pending").toString());

		return convertView;
	}

	static class ViewHolder {
		ImageView imageView1;
		TextView textView1,tv_Qty,tv_Price,tv_Total;
	}
}
