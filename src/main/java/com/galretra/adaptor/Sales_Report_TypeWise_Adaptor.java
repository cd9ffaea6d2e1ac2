/*
 * Maps each row onto the shared two-column report layout, with the sales type on the left and its
 * Tot_Sales on the right, both set as received with no formatting. Row views are inflated once and
 * reused through a ViewHolder stored in the view's tag.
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
 * Type-wise sales report: one row per sales type with its total ("Sales_type", "Tot_Sales").
 */
public class Sales_Report_TypeWise_Adaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	public Sales_Report_TypeWise_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
		super();
		this.mContext = context;
		this.arrayList = arrayList;
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Named for the shared layout's ids; here tv_Od_Date carries the sales type and tv_Od_No the
	 * total.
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

		// Both values are set on every bind, so a reused row never shows the previous type's
		// figures.
		holder.tv_Od_Date.setText(arrayList.get(position).get("Sales_type"));
		holder.tv_Od_No.setText(arrayList.get(position).get("Tot_Sales"));

		return mView;
	}
}
