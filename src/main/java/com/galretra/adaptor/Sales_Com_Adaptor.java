/*
 * Shows one sales-commission row per map. getView reuses a ViewHolder from the recycled view's tag
 * and fills party, address, date, sale amount, rate and commission. DataFrom is fixed at
 * construction and decides for every row whether the date is reformatted or shown as sent, so one
 * adapter instance serves a single source.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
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
 * Sales commission sheet: one sale per map with the keys "Party", "Address", "Date", "Amt",
 * "Comsn_Per" and "Com_amt". Local rows ("L") carry Date as yyyy/MM/dd hh:mm:ss aa and are shown
 * as dd/MM/yyyy; server rows show Date as sent.
 */
public class Sales_Com_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Compared with "L" ignoring case, so "l" also counts as local. It must not be null, because
	 * getView calls equalsIgnoreCase on it.
	 */
	String DataFrom;

	public Sales_Com_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList, String DataFrom) {
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = inflater.inflate(R.layout.row_sales_com_report, null);

			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_sales_amt = (TextView) convertView.findViewById(R.id.tv_sales_amt);
			holder.tv_comm = (TextView) convertView.findViewById(R.id.tv_comm);
			holder.tv_com_amt = (TextView) convertView.findViewById(R.id.tv_com_amt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_party_name.setText(arrayList.get(position).get("Party"));

		// The address line is hidden when empty so the row keeps no blank gap. Visibility is set
		// on every bind because views are reused.
		holder.tv_address.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("Address")) ? View.GONE : View.VISIBLE);
		holder.tv_address.setText(arrayList.get(position).get("Address"));

		// Local rows are reparsed and lose their time of day; any other source is set as received.
		if (DataFrom.equalsIgnoreCase("L")) {
			holder.tv_date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));
		} else {
			holder.tv_date.setText(arrayList.get(position).get("Date"));
		}
		holder.tv_sales_amt.setText(arrayList.get(position).get("Amt"));
		// A percent sign is appended to the rate: Comsn_Per "2.5" reads "2.5%".
		holder.tv_comm.setText(arrayList.get(position).get("Comsn_Per") + "%");
		holder.tv_com_amt.setText(arrayList.get(position).get("Com_amt"));

		return convertView;
	}

	static class ViewHolder {
		TextView tv_party_name, tv_address, tv_date, tv_sales_amt, tv_comm, tv_com_amt;
	}
}
