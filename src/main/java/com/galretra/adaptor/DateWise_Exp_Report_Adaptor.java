/*
 * Shows a date-wise expense report in row_datewise_expence_report rows, each map giving a date, an
 * amount and an optional tour detail. The date is reformatted with Utils.GetIndianDateFormat only
 * when DataFrom equals "L" in any case; otherwise it is shown raw. Views are reused through a
 * ViewHolder held in the row tag.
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

public class DateWise_Exp_Report_Adaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	String DataFrom;
	

	public DateWise_Exp_Report_Adaptor(Context context, ArrayList<Map<String, String>> arrayList, String DataFrom) {
		super();
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	class ViewHolder {

		TextView textView1, textView2, textView3;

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
		if (mView == null) {
			holder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_datewise_expence_report, null);

			holder.textView1 = (TextView) mView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) mView.findViewById(R.id.textView2);
			holder.textView3 = (TextView) mView.findViewById(R.id.textView3);
			
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}

		// DataFrom must be non-null, since equalsIgnoreCase is called on it for every row.
		if (DataFrom.equalsIgnoreCase("L")) {
			holder.textView1.setText(Utils.GetIndianDateFormat(arrayList.get(position).get("Exp_Date")));
		} else {
			holder.textView1.setText(arrayList.get(position).get("Exp_Date"));
		}
		// Expense_Amt is shown as stored, with no number formatting.
		holder.textView2.setText(arrayList.get(position).get("Expense_Amt"));
		
		// The tour line depends on whether the key exists, not on its value, so an empty
		// Tour_Detail still leaves a visible, empty line. Both branches set visibility because a
		// recycled row may carry the other state.
		if(arrayList.get(position).containsKey("Tour_Detail")){
			holder.textView3.setVisibility(holder.textView3.VISIBLE);
			holder.textView3.setText(arrayList.get(position).get("Tour_Detail"));
		}else{
			holder.textView3.setVisibility(holder.textView3.GONE);
		}
		

		return mView;
	}

}
