/*
 * Binds a list of string maps, one map per item, to rows of R.layout.row_order_itemwise_list in a
 * ListView. getCount takes its size from arrayList. getView inflates a row only when no recycled
 * view is given, and caches its four TextViews in a ViewHolder stored as the row's tag. On every
 * call it refills those views from the map at that position: item name, quantity, rate and total
 * weight, with quantity and weight rounded to three decimals.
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
import java.util.Locale;
import java.util.Map;

public class Itemwise_Order_Report_Adaptor extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	
	String DataFrom;


	public Itemwise_Order_Report_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList, String dataFrom) {

		this.mContext = context;

		this.arrayList = arrayList;
		
		this.DataFrom = dataFrom;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so a caller casting the result gets
		// an Integer.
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

		if (convertView == null) {

			holder = new ViewHolder();

			vi = inflater.inflate(R.layout.row_order_itemwise_list, null);

			holder.tv_Od_Date = (TextView) vi.findViewById(R.id.tv_Od_Date);

			holder.tv_Od_No = (TextView) vi.findViewById(R.id.tv_Od_No);

			holder.tv_Total = (TextView) vi.findViewById(R.id.tv_Total);
			
			holder.tv_weight = (TextView) vi.findViewById(R.id.tv_weight);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.tv_Od_Date.setText( arrayList.get(position).get("item_name"));
		
		// Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the
		// formatted text back. For example, qty "2.5" becomes "2.500", then 2.5, shown as "2.5",
		// while "4" is shown as "4.0". A missing or non-numeric qty makes parseDouble throw.
		holder.tv_Od_No.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Double.parseDouble(arrayList.get(position).get("qty"))))));
		
		// The rate is shown exactly as stored, with no rounding.
		holder.tv_Total.setText(arrayList.get(position).get("rate"));
				
		holder.tv_weight.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Double.parseDouble(arrayList.get(position).get("tot_weight"))))));


		return vi;
	}

	static class ViewHolder {
		TextView tv_Od_Date;
		TextView tv_Od_No;
		TextView tv_Total;
		TextView tv_weight;
	}

}
