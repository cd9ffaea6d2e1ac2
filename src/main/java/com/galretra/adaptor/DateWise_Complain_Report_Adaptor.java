/*
 * Lists one row per date of complaint counts. It copies six string fields from each map (date,
 * handover, pending_handover, rec_complain, solved, pending_solved) into a
 * row_datewise_complain_report_list layout. Rows are recycled through a ViewHolder kept in the
 * view tag, and the caller's list is read directly by size and position.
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

public class DateWise_Complain_Report_Adaptor extends BaseAdapter{


	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	String DataFrom;

	public DateWise_Complain_Report_Adaptor(Context context, ArrayList<Map<String, String>> arrayList,String DataFrom) {
		super();
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	class ViewHolder {

		TextView tv_Date,tv_Ho_Comp,tv_Pending_Ho,tv_rec_comp,tv_solved_comp,tv_pending_solved_comp;

	}


	@Override
	public int getCount() {

		// The count follows the list's current size, so changes the caller makes to the list
		// appear after notifyDataSetChanged.
		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself as an Integer, not the row's map, so code that needs the
		// data must index the list.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup parent) {

		final ViewHolder holder;
		// Child views are looked up only when a row is first inflated, and recycled rows reuse the
		// holder from the tag.
		if (mView == null) {
			holder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_datewise_complain_report_list, null);

			holder.tv_Date = (TextView) mView.findViewById(R.id.tv_Date);
			holder.tv_Ho_Comp = (TextView) mView.findViewById(R.id.tv_Ho_Comp);
			holder.tv_Pending_Ho = (TextView) mView.findViewById(R.id.tv_Pending_Ho);
			
			holder.tv_rec_comp = (TextView) mView.findViewById(R.id.tv_rec_comp);
			holder.tv_solved_comp = (TextView) mView.findViewById(R.id.tv_solved_comp);
			holder.tv_pending_solved_comp = (TextView) mView.findViewById(R.id.tv_pending_solved_comp);

			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}

			// Each value is copied as stored, with no date formatting and no number parsing.
			holder.tv_Date.setText(arrayList.get(position).get("date"));
			
			holder.tv_Ho_Comp.setText(arrayList.get(position).get("handover"));
			holder.tv_Pending_Ho.setText(arrayList.get(position).get("pending_handover"));
			
			holder.tv_rec_comp.setText(arrayList.get(position).get("rec_complain"));
			holder.tv_solved_comp.setText(arrayList.get(position).get("solved"));
			holder.tv_pending_solved_comp.setText(arrayList.get(position).get("pending_solved"));
			
			
			return mView;
	}
}
