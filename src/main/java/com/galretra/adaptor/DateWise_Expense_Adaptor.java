/*
 * Binds Get_Expense_Data objects to row_expenses rows by writing each item's date and detail into
 * TextViews cached in a ViewHolder. The detail view is hidden once when the row is inflated, and
 * nothing here shows it again.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.GetterSetter.Get_Expense_Data;
import com.galretra.R;

import java.util.ArrayList;

public class DateWise_Expense_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Get_Expense_Data> arrayListPayments;

	/**
	 * Keeps the caller's list by reference, so getCount and getView follow whatever it holds at
	 * the time.
	 */
	public DateWise_Expense_Adaptor(Context context,
			ArrayList<Get_Expense_Data> payHistoryList) {
		super();
		this.mContext = context;
		this.arrayListPayments = payHistoryList;
		this.inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	class ViewHolder {
		TextView txtDate;
		TextView txtPayAt;
		TextView txtAmt;
	}

	@Override
	public int getCount() {

		return arrayListPayments.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer, not the Get_Expense_Data item.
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
			mView = inflater.inflate(R.layout.row_expenses, null);
			holder.txtDate = (TextView) mView.findViewById(R.id.row_pay_history_txtDate);
			holder.txtPayAt = (TextView) mView.findViewById(R.id.row_pay_history_txtPayAt);
			// This view is hidden only at inflation, so it stays hidden through every rebind of
			// this row view.
			holder.txtPayAt.setVisibility(View.GONE);
			holder.txtAmt = (TextView) mView.findViewById(R.id.row_pay_history_txtAmt);
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}

		// Only the date and the detail are taken from each item.
		final Get_Expense_Data get_Expense_Data = (Get_Expense_Data) arrayListPayments.get(position);

		holder.txtDate.setText(get_Expense_Data.getDate());
		holder.txtPayAt.setText(get_Expense_Data.getDetail());

		return mView;
	}

}
