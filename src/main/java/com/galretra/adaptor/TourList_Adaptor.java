/*
 * Binds each tour map to a row with an In half, an Out half, a sync mark and an info icon. getView
 * reuses the ViewHolder kept in a recycled view's tag. It then sets both the text and the
 * visibility of every optional view, so a row reused from an ended tour hides its Out lines when
 * it shows an open one. The info icon's click reaches the hosting Context only when that Context
 * implements DetailScreen; the adapter passes back just the row position.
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

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The latest tours from Tour_Master: start and end time (yyyy/MM/dd hh:mm:ss aa) with their
 * details and addresses, and a check mark once both halves are synced (Start_Syn and End_Syn "1").
 * When the screen implements DetailScreen, the info icon of a row opens that tour's details.
 */
public class TourList_Adaptor extends BaseAdapter {

	/**
	 * Implemented by a screen that shows a tour's details for a row position.
	 */
	public interface DetailScreen {
		/**
		 * Receives the position, in the adapter's list, of the row whose info icon was tapped.
		 */
		void showDetailScreen(int adapterPosition);
	}

	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public TourList_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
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
			convertView = inflater.inflate(R.layout.row_tour_list, null);

			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_start_detail = (TextView) convertView.findViewById(R.id.tv_start_detail);
			holder.tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
			holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			holder.tv_end_detail = (TextView) convertView.findViewById(R.id.tv_end_detail);
			holder.tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
			holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
			holder.img_sync = (ImageView) convertView.findViewById(R.id.img_sync);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		// The start time is reparsed from its stored pattern and shown day-first without seconds,
		// after an "In - " prefix.
		holder.tv_start_time.setText("In - " + Utils.GetFormatedDate(row.get("Start_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		holder.tv_start_detail.setText(row.get("Start_Detail"));
		holder.tv_start_address.setVisibility(TextUtils.isEmpty(row.get("Start_Address")) ? View.GONE : View.VISIBLE);
		holder.tv_start_address.setText(row.get("Start_Address"));

		// A tour that is not ended yet has no end time; its end lines are hidden.
		if (TextUtils.isEmpty(row.get("End_date_time"))) {
			holder.tv_end_time.setVisibility(View.GONE);
			holder.tv_end_detail.setVisibility(View.GONE);
			holder.tv_end_address.setVisibility(View.GONE);
		} else {
			// For an ended tour the end time and detail are always shown; only the end address
			// still hides when it is empty.
			holder.tv_end_time.setVisibility(View.VISIBLE);
			holder.tv_end_detail.setVisibility(View.VISIBLE);
			holder.tv_end_time.setText("Out - " + Utils.GetFormatedDate(row.get("End_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			holder.tv_end_detail.setText(row.get("End_Detail"));
			holder.tv_end_address.setVisibility(TextUtils.isEmpty(row.get("End_Address")) ? View.GONE : View.VISIBLE);
			holder.tv_end_address.setText(row.get("End_Address"));
		}

		// If either flag is missing or not "1", the mark stays hidden, so a tour with a synced
		// start but an unsynced end shows none.
		holder.img_sync.setVisibility("1".equals(row.get("Start_Syn")) && "1".equals(row.get("End_Syn"))
				? View.VISIBLE : View.GONE);

		// Checked on every bind, so a host that does not implement DetailScreen has the icon
		// hidden. A new listener replaces the old one on each bind and captures this bind's final
		// position, so a reused view never reports its earlier row.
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
		TextView tv_start_time, tv_start_detail, tv_start_address, tv_end_time, tv_end_detail, tv_end_address;
		ImageView img_detail, img_sync;
	}
}
