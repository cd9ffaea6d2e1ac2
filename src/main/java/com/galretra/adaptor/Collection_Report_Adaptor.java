/*
 * Shows the collection report, one received payment per row, in row_collection_report. DataFrom is
 * fixed at construction and chooses the pattern Rec_Date is parsed with. Every other field is
 * shown as stored, with the commission percentage given a "%" suffix. Row views are cached through
 * a ViewHolder kept as the view's tag.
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
 * Collection report: one received payment per map with the keys "Party", "Rec_Date", "Rec_Amt",
 * "Comsn_Per" and "Com_amt". Local rows ("L") carry Rec_Date as yyyy/MM/dd hh:mm:ss aa, server
 * rows as MM/dd/yyyy hh:mm:ss aa; both are shown as dd/MM/yyyy.
 */
public class Collection_Report_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Compared ignoring case, so "l" also counts as local, and any other value takes the server
	 * pattern; it must not be null, since equalsIgnoreCase is called on it for every row.
	 */
	String DataFrom;

	public Collection_Report_Adaptor(Context context,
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

	/**
	 * Returns the position, not the row map.
	 */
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
			convertView = inflater.inflate(R.layout.row_collection_report, null);

			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_rec_amt = (TextView) convertView.findViewById(R.id.tv_rec_amt);
			holder.tv_comm = (TextView) convertView.findViewById(R.id.tv_comm);
			holder.tv_com_amt = (TextView) convertView.findViewById(R.id.tv_com_amt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_party_name.setText(arrayList.get(position).get("Party"));
		if (DataFrom.equalsIgnoreCase("L")) {
			holder.tv_date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Rec_Date"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));
		} else {
			holder.tv_date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Rec_Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
		}
		holder.tv_rec_amt.setText(arrayList.get(position).get("Rec_Amt"));
		// For example, a Comsn_Per of "2.5" is shown as "2.5%".
		holder.tv_comm.setText(arrayList.get(position).get("Comsn_Per") + "%");
		holder.tv_com_amt.setText(arrayList.get(position).get("Com_amt"));

		return convertView;
	}

	static class ViewHolder {
		TextView tv_party_name, tv_date, tv_rec_amt, tv_comm, tv_com_amt;
	}
}
