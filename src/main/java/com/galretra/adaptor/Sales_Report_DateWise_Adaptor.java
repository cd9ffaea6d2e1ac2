/*
 * Fills the shared two-column report row with a date and that day's Tot_Sales. The DataFrom passed
 * to the constructor applies to all rows: local rows ("L", any case) get their Date reformatted,
 * and others are shown as given. Row views are reused through a ViewHolder kept in the view's tag.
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
 * Date-wise sales report: one row per day with its sales total. Local rows ("L") carry "Date" as
 * yyyy/MM/dd and are shown as dd/MM/yyyy; server rows come as dd-MM-yyyy and are shown as sent.
 */
public class Sales_Report_DateWise_Adaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	String DataFrom;

	public Sales_Report_DateWise_Adaptor(Context context, ArrayList<Map<String, String>> arrayList, String DataFrom) {
		super();
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Field names follow the shared row_two_column_report ids; here tv_Od_Date holds the day and
	 * tv_Od_No the sales total.
	 */
	class ViewHolder {

		TextView tv_Od_Date,tv_Od_No;

	}

	@Override
	public int getCount() {

		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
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
			mView = inflater.inflate(R.layout.row_two_column_report, null);

			holder.tv_Od_Date = (TextView) mView.findViewById(R.id.tv_Od_Date);
			holder.tv_Od_No = (TextView) mView.findViewById(R.id.tv_Od_No);

			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}

		// DataFrom must be non-null. A local yyyy/MM/dd date is rearranged day-first, keeping the
		// slashes.
		if (DataFrom.equalsIgnoreCase("L")) {
			holder.tv_Od_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy"));
		} else {
			holder.tv_Od_Date.setText(arrayList.get(position).get("Date"));
		}
		holder.tv_Od_No.setText(arrayList.get(position).get("Tot_Sales"));

		return mView;
	}
}
