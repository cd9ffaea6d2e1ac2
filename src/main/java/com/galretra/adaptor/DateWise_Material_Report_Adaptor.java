/*
 * Shows a date-wise material report: one row per map, with its date and number of entries, in
 * row_material_datewise_list rows reused through a ViewHolder in the view tag.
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

public class DateWise_Material_Report_Adaptor extends BaseAdapter{


	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	String DataFrom;

	public DateWise_Material_Report_Adaptor(Context context, ArrayList<Map<String, String>> arrayList,String DataFrom) {
		super();
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	class ViewHolder {

		TextView tv_Od_Date,tv_Od_No;

	}


	@Override
	public int getCount() {

		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer rather than the map at that position.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup parent) {

		final ViewHolder holder;
		// Views are looked up only on first inflation, and a recycled row takes its holder from
		// the tag.
		if (mView == null) {
			holder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_material_datewise_list, null);

			holder.tv_Od_Date = (TextView) mView.findViewById(R.id.tv_Od_Date);
			holder.tv_Od_No = (TextView) mView.findViewById(R.id.tv_Od_No);

			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}

			// Both values are copied as stored, and neither the date nor the entry count is
			// formatted.
			holder.tv_Od_Date.setText(arrayList.get(position).get("date"));
			holder.tv_Od_No.setText(arrayList.get(position).get("no_of_entry"));
			
			
			return mView;
	}
}
