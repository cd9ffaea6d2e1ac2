/*
 * Binds each material map to a row of row_stock_detail_list, reusing inflated rows through a
 * ViewHolder stored as the view's tag. getView copies party, quantity, weight, type and
 * description straight from the map. It builds the time text by splitting date_time on spaces,
 * with DataFrom choosing between the local and server shapes, and it resets the location button's
 * listener for the current position. The button reads Lat and Long at tap time and checks the
 * connection through the Isconnected instance created once in the constructor.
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
 * One material entry per map: party, total quantity and weight, entry type and project, the
 * entry time and description, and a button that looks up the entry's location.
 */
public class Detail_Material_Report_Adaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	String DataFrom;
	Isconnected checkinternet;

	public Detail_Material_Report_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList, String DataFrom) {
		mContext = context;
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

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// v starts as the recycled view and is replaced by a fresh inflation only when there is
		// none, so the v returned is always the row that was filled.
		View v = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.row_stock_detail_list, null);
			holder.tv_PartName = (TextView) v.findViewById(R.id.tv_PartName);
			holder.tv_Qty = (TextView) v.findViewById(R.id.tv_Qty);
			holder.tv_Weight = (TextView) v.findViewById(R.id.tv_Weight);
			holder.tv_StockType = (TextView) v.findViewById(R.id.tv_StockType);
			holder.tv_Desc = (TextView) v.findViewById(R.id.tv_Desc);
			holder.img_btn_GetLoc = (ImageButton) v.findViewById(R.id.img_btn_GetLoc);
			holder.tv_dates = (TextView) v.findViewById(R.id.tv_dates);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.tv_PartName.setText(arrayList.get(position).get("Party_Name"));
		holder.tv_Qty.setText(arrayList.get(position).get("Tot_Qty"));
		holder.tv_Weight.setText(arrayList.get(position).get("tot_weight"));
		// The project follows the entry type only when there is one.
		if (TextUtils.isEmpty(arrayList.get(position).get("project_name"))) {
			holder.tv_StockType.setText(arrayList.get(position).get("entry_type_Name"));
		} else {
			holder.tv_StockType.setText(arrayList.get(position).get("entry_type_Name") + ", "
					+ arrayList.get(position).get("project_name"));
		}

		// Only the time of day is shown, the list already being for one date. Local ("L") values
		// end in hh:mm:ss aa and lose the seconds; server values show their second part as sent.
		String datetime = "" + arrayList.get(position).get("date_time");
		String[] data = datetime.split(" ");
		if (DataFrom.equalsIgnoreCase("L") && data.length >= 3) {
			// Trace: a local value ending 09:45:30 AM splits into the date, 09:45:30 and AM; the
			// time then splits into 09, 45 and 30, and the row shows 09:45 AM. A time without a
			// colon gives one part, and the minutes are left blank.
			String[] time = data[1].split(":");
			holder.tv_dates.setText(time[0] + ":" + (time.length > 1 ? time[1] : "") + " " + data[2]);
		} else if (data.length >= 2) {
			holder.tv_dates.setText(data[1]);
		} else {
			holder.tv_dates.setText(datetime);
		}

		holder.tv_Desc.setText(arrayList.get(position).get("desc_main"));

		// Set again on every bind, so a recycled row does not keep the listener of the position it
		// showed before.
		holder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty coordinates make the tap do nothing. With both present the lookup needs a
				// connection; without one, a network error dialog is shown instead.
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
		return v;
	}

	static class ViewHolder {
		TextView tv_PartName, tv_Qty, tv_Weight, tv_StockType, tv_Desc, tv_dates;
		ImageButton img_btn_GetLoc;
	}
}
