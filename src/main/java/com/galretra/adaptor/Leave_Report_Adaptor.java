/*
 * Lists leave-type summaries in the shared R.layout.common_three_line_row layout, showing each
 * map's Leave_type, Times and Days values. When a row is inflated, the first and third line
 * containers are hidden and tv_Quate3 is made invisible. The views are then cached in a ViewHolder
 * tag, so recycled rows skip both the lookups and the hiding.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Leave_Report_Adaptor extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public Leave_Report_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList) {

		this.mContext = context;

		this.arrayList = arrayList;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map, so a caller must index the list itself.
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

			vi = inflater.inflate(R.layout.common_three_line_row, null);

			holder.L1 = (LinearLayout) vi.findViewById(R.id.L1);
			holder.L3 = (LinearLayout) vi.findViewById(R.id.L3);
			// Runs only when a row is first inflated; recycled rows come back from this adapter
			// with these views still hidden.
			holder.L3.setVisibility(View.GONE);
			holder.L1.setVisibility(View.GONE);

			holder.tv_Quate1 = (TextView) vi.findViewById(R.id.tv_Quate1);

			holder.tv_Quate2 = (TextView) vi.findViewById(R.id.tv_Quate2);

			holder.tv_Quate3 = (TextView) vi.findViewById(R.id.tv_Quate3);
			
			holder.tv_Quate4 = (TextView) vi.findViewById(R.id.tv_Quate4);

			// INVISIBLE, unlike GONE above, keeps the view's space in the layout.
			holder.tv_Quate3.setVisibility(View.INVISIBLE);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.tv_Quate1.setText(arrayList.get(position).get("Leave_type"));

		// Concatenating with "" turns a missing value into the text "null" instead of throwing;
		// Days below is handled the same way.
		holder.tv_Quate2.setText("" + arrayList.get(position).get("Times"));

		holder.tv_Quate4.setText("" + arrayList.get(position).get("Days"));

		return vi;
	}

	static class ViewHolder {
		LinearLayout L1, L3;

		TextView tv_Quate1;
		TextView tv_Quate2;
		TextView tv_Quate3, tv_FullLine1, tv_LA3Part, tv_RA1Part;
		TextView tv_Quate4;
	}
}
