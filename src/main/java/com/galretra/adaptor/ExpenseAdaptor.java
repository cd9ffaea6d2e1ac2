/*
 * Binds each expense map to a row of row_expense_list, reusing rows through a ViewHolder stored as
 * the view's tag. getView fills type and amount, hides project, detail and address when they are
 * empty, and shows the sync mark only for synced rows. The info icon works only when the Context
 * passed in also implements DetailScreen. In that case the adapter calls back into it with the
 * position of the tapped row.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Expenses of one day from Expense_Master: type, amount, project, detail and address, with a
 * check mark for synced rows (Sync "1"). When the screen implements DetailScreen, the info icon of
 * a row asks it to show that expense's details.
 */
public class ExpenseAdaptor extends BaseAdapter {

	/**
	 * Implemented by a screen that shows expense details.
	 */
	public interface DetailScreen {
		/**
		 * Receives the list position of the tapped row, the same index getView uses to read
		 * arrayList.
		 */
		void showDetailScreen(int adapterPosition);
	}

	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	/**
	 * The context is both the source of the inflater and the possible DetailScreen. An Activity
	 * that implements the interface must be passed, rather than an application context, for the
	 * info icon to appear.
	 */
	public ExpenseAdaptor(Context context, ArrayList<Map<String, String>> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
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
			convertView = inflater.inflate(R.layout.row_expense_list, null);

			holder.tv_exp_type = (TextView) convertView.findViewById(R.id.tv_exp_type);
			holder.tv_proj_name = (TextView) convertView.findViewById(R.id.tv_proj_name);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_exp_amt = (TextView) convertView.findViewById(R.id.tv_exp_amt);
			holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
			holder.img_sync = (ImageView) convertView.findViewById(R.id.img_sync);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		holder.tv_exp_type.setText(row.get("Expense_Type"));
		holder.tv_exp_amt.setText(row.get("Expense_Amt"));

		holder.tv_proj_name.setVisibility(TextUtils.isEmpty(row.get("Proj_name")) ? View.GONE : View.VISIBLE);
		holder.tv_proj_name.setText(row.get("Proj_name"));
		holder.tv_detail.setVisibility(TextUtils.isEmpty(row.get("Detail")) ? View.GONE : View.VISIBLE);
		holder.tv_detail.setText(row.get("Detail"));
		holder.tv_address.setVisibility(TextUtils.isEmpty(row.get("Address")) ? View.GONE : View.VISIBLE);
		holder.tv_address.setText(row.get("Address"));

		// A missing Sync key or any value other than 1 hides the mark; comparing from the literal
		// keeps null from throwing.
		holder.img_sync.setVisibility("1".equals(row.get("Sync")) ? View.VISIBLE : View.GONE);

		// Checked on every bind. Both branches set visibility, so a recycled row keeps no stale
		// icon, and the listener is replaced so it carries the current position.
		if (mContext instanceof DetailScreen) {
			holder.img_detail.setVisibility(View.VISIBLE);
			holder.img_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((DetailScreen) mContext).showDetailScreen(position);
				}
			});
		} else {
			holder.img_detail.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_exp_type, tv_proj_name, tv_detail, tv_address, tv_exp_amt;
		ImageView img_detail, img_sync;
	}
}
