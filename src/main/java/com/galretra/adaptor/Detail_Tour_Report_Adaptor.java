/*
 * Binds each tour map to a row of row_detail_tour_report, reusing rows through a ViewHolder kept
 * as the view's tag. getView reads the map at the position once into row, then sets the staff
 * line, the start and end lines and the meter line. Every visibility is set both ways, so a
 * recycled row never keeps the state of the row it showed earlier. Start and end times are
 * reparsed from their stored pattern and shown as dd/MM/yyyy hh:mm aa.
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
 * Tours of one day: start and end time with their details, meter readings with the distance, and
 * the DA type. Start_date_time and End_date_time arrive as yyyy/MM/dd hh:mm:ss aa from both the
 * local table and the server; rows from the server (DataFrom other than "L") also name the staff
 * member.
 */
public class Detail_Tour_Report_Adaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	String DataFrom;

	/**
	 * FetchType is stored as DataFrom and compared case-insensitively with L in getView, so it
	 * must not be null.
	 */
	public Detail_Tour_Report_Adaptor(Context mContext,
			ArrayList<Map<String, String>> arrayList, String FetchType) {
		this.mContext = mContext;
		this.arrayList = arrayList;
		this.DataFrom = FetchType;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_detail_tour_report, null);

			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_start_detail = (TextView) convertView.findViewById(R.id.tv_start_detail);
			holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			holder.tv_end_detail = (TextView) convertView.findViewById(R.id.tv_end_detail);
			holder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			holder.tv_da_type = (TextView) convertView.findViewById(R.id.tv_da_type);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		Map<String, String> row = arrayList.get(position);

		// The staff line appears only for server rows that carry a name; local rows, and server
		// rows with an empty Staff_Name, hide it.
		if (!DataFrom.equalsIgnoreCase("L") && !TextUtils.isEmpty(row.get("Staff_Name"))) {
			holder.tv_staff_name.setVisibility(View.VISIBLE);
			holder.tv_staff_name.setText(row.get("Staff_Name"));
		} else {
			holder.tv_staff_name.setVisibility(View.GONE);
		}

		// The start line is always shown. Start_Detail is added without a check, so a missing key
		// reads S- null.
		holder.tv_start_time.setText("Start - " + Utils.GetFormatedDate(row.get("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		holder.tv_start_detail.setText("S- " + row.get("Start_Detail"));

		// A tour not yet ended has no end time; its end lines are hidden.
		if (TextUtils.isEmpty(row.get("End_date_time"))) {
			holder.tv_end_time.setVisibility(View.GONE);
			holder.tv_end_detail.setVisibility(View.GONE);
		} else {
			holder.tv_end_time.setVisibility(View.VISIBLE);
			holder.tv_end_detail.setVisibility(View.VISIBLE);
			holder.tv_end_time.setText("End - " + Utils.GetFormatedDate(row.get("End_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			holder.tv_end_detail.setText("E- " + row.get("End_Detail"));
		}

		// Meter values and distance are shown as given, not computed: start_meter 1200, end_meter
		// 1250 and distance 50 read S -1200  E -1250  = 50 KM. The line is shown even for a tour
		// with no end time.
		holder.tv_km.setText("S -" + row.get("start_meter") + "  E -" + row.get("end_meter") + "  = " + row.get("distance") + " KM");
		holder.tv_da_type.setText(row.get("DaType"));

		return convertView;
	}

	static class ViewHolder {
		TextView tv_staff_name, tv_start_time, tv_start_detail, tv_end_time, tv_end_detail, tv_km, tv_da_type;
	}

}
