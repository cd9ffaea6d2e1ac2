/*
 * Binds each payment map to a recycled row. getView inflates row_detail_collection_report only for
 * a new row, keeps its views in a ViewHolder stored as the view's tag, and fills them from the map
 * at the given position on every call. DataFrom is fixed at construction and picks the pattern
 * used to parse Rec_Date; both patterns are shown as dd/MM/yyyy hh:mm aa. The location button
 * reads Lat and Long from the row when tapped, and checks the connection through the Isconnected
 * instance made in the constructor.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Payments received on one day: party, firm, time, amount and commission, with a button that
 * looks up where the payment was taken. Local rows ("L") carry Rec_Date as
 * yyyy/MM/dd hh:mm:ss aa, server rows as MM/dd/yyyy hh:mm:ss aa.
 */
public class Detail_Collection_Report_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	String DataFrom;
	Isconnected checkinternet;

	/**
	 * The list is held by reference, not copied, so later changes to it show after
	 * notifyDataSetChanged. DataFrom must not be null, because getView calls equalsIgnoreCase on
	 * it.
	 */
	public Detail_Collection_Report_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList, String DataFrom) {
		this.mContext = context;
		this.arrayList = arrayList;
		this.DataFrom = DataFrom;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkinternet = new Isconnected(mContext.getApplicationContext());
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position itself, not the row map; callers read the data from the list they
	 * passed in.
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
			convertView = inflater.inflate(R.layout.row_detail_collection_report, null);

			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_firm = (TextView) convertView.findViewById(R.id.tv_firm);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_rec_amt = (TextView) convertView.findViewById(R.id.tv_rec_amt);
			holder.tv_comm = (TextView) convertView.findViewById(R.id.tv_comm);
			holder.img_btn_GetLoc = (ImageButton) convertView.findViewById(R.id.img_btn_GetLoc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_party_name.setText(arrayList.get(position).get("Party"));

		// The firm line is hidden when firm_name is null or empty. Its text is still set, which
		// clears a value left behind by a recycled row.
		holder.tv_firm.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("firm_name")) ? View.GONE : View.VISIBLE);
		holder.tv_firm.setText(arrayList.get(position).get("firm_name"));

		if (DataFrom.equalsIgnoreCase("L")) {
			holder.tv_date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Rec_Date"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		} else {
			holder.tv_date.setText(Utils.GetFormatedDate(arrayList.get(position).get("Rec_Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		}
		holder.tv_rec_amt.setText("Amount : " + arrayList.get(position).get("Rec_Amt"));
		// With Comsn_Per 2 and Com_amt 40 the line reads Commission : 2% = 40; a missing key
		// appears as the word null.
		holder.tv_comm.setText("Commission : " + arrayList.get(position).get("Comsn_Per") + "% = "
				+ arrayList.get(position).get("Com_amt"));

		// A new listener is set on each bind because the row may be recycled, and the captured
		// position ties the click to the row now shown.
		holder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap does nothing when either coordinate is empty. With both present, the
				// address lookup runs only when a connection is found; otherwise a network error
				// dialog is shown.
				if (!TextUtils.isEmpty(arrayList.get(position).get("Lat"))
						&& !TextUtils.isEmpty(arrayList.get(position).get("Long"))) {
					if (checkinternet.isConnected()) {
						Utils.DispAddressFromLatLong(mContext, arrayList.get(position).get("Lat"),
								arrayList.get(position).get("Long"), "L");
					} else {
						Utils.CommanDialog(mContext, mContext.getString(R.string.network_error), "Network Error", false);
					}
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tv_party_name, tv_firm, tv_date, tv_rec_amt, tv_comm;
		ImageButton img_btn_GetLoc;
	}
}
