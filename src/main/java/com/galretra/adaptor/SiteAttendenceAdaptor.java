/*
 * Displays site-attendance records, one map per row, each with a round letter badge, an optional
 * photo, a sync mark and a time cut from the stored date-time. getView binds the row and attaches
 * two click listeners that capture the row position: one passes the photo string to Utils, and the
 * other passes the coordinates to Utils. The location listener consults the Isconnected instance
 * built in the constructor before asking Utils for an address. getViewTypeCount and
 * getItemViewType give each position its own view type, so the list offers a recycled row back
 * only to the position it was built for.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class SiteAttendenceAdaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Queried when the location button is pressed, not when the row is bound, so the connection
	 * state is read at click time.
	 */
	Isconnected checkinternet;
	private LayoutInflater inflater;

	public SiteAttendenceAdaptor(Context context,
			ArrayList<Map<String, String>> arrayList) {
		mContext = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkinternet = new Isconnected(mContext.getApplicationContext());
	}

	static class ViewHolder {
		ImageView Laterimage,imageView1;
		TextView tv_Proj_Name, tv_Exp_Type, tv_Exp_Details, tv_Attendence_type,
				tv_site_work_type, tv_date, tv_Exp_Amt;
		ImageButton img_btn_GetLoc;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Zero or one item falls back to the base count of 1. Every type that getItemViewType
		// returns stays below this count, because position is always below size.
		if (arrayList.size() > 1) {
			return this.arrayList.size();
		} else {

			return super.getViewTypeCount();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;

		if (rowView == null) {
			holder = new ViewHolder();
			rowView = inflater.inflate(R.layout.row_site_attendence,
					null);
			holder.tv_Proj_Name = (TextView) rowView
					.findViewById(R.id.tv_Proj_Name);
			holder.tv_Exp_Type = (TextView) rowView
					.findViewById(R.id.tv_Exp_Type);
			holder.tv_Exp_Details = (TextView) rowView
					.findViewById(R.id.tv_Exp_Details);
			holder.Laterimage = (ImageView) rowView
					.findViewById(R.id.image_view);
			holder.img_btn_GetLoc = (ImageButton) rowView
					.findViewById(R.id.img_btn_GetLoc);
			holder.tv_Attendence_type = (TextView) rowView
					.findViewById(R.id.tv_Attendence_type);
			holder.tv_date = (TextView) rowView.findViewById(R.id.tv_date);
			holder.tv_site_work_type = (TextView) rowView
					.findViewById(R.id.tv_site_work_type);
			holder.imageView1 = (ImageView) rowView
					.findViewById(R.id.imageView1);
			holder.tv_Exp_Amt = (TextView) rowView
					.findViewById(R.id.tv_Exp_Amt);

			rowView.setTag(holder);
		} else
			holder = (ViewHolder) rowView.getTag();
		holder.tv_Proj_Name.setText(arrayList.get(position).get("Proj_name"));
		// Any failure in building the badge is caught and printed, and the badge is then left
		// without a new drawable. Failures include a missing or empty Name, an index past the end
		// of the colour array, or an unparsable colour string.
		try {
			char name = arrayList.get(position).get("Name").toUpperCase()
					.charAt(0);
			String[] arrStr = mContext.getResources().getStringArray(
					R.array.color_AtoZColorcode);
			// Reduces the initial's char code modulo 31 by hand. For 'A' (65): 65 / 31 = 2, then 2
			// * 31 = 62, so the index is 65 - 62 = 3.
			int i1 = name / 31;
			i1 = 31 * i1;

			TextDrawable drawable = TextDrawable
					.builder()
					.buildRoundRect("" + name, Color.parseColor(arrStr[name - i1]), 100);
			holder.Laterimage.setImageDrawable(drawable);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The "sync" key must be present. A value of "1" puts the check drawable on the right of
		// tv_Exp_Amt, and any other value hides tv_Exp_Amt.
		if (arrayList.get(position).get("sync").equals("1")) {

			holder.tv_Exp_Amt
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							mContext.getResources().getDrawable(
									R.drawable.btn_check_buttonless_on), null);
		} else
		{
			holder.tv_Exp_Amt.setVisibility(View.GONE);
		}
		// An empty work_detail hides the details line; otherwise the text is written into it.
		if (arrayList.get(position).get("work_detail").equals("")) {
			holder.tv_Exp_Details.setVisibility(View.GONE);
		}

		else
			holder.tv_Exp_Details.setText(arrayList.get(position)
					.get("work_detail").toString());

		// A non-empty photo string is decoded into a bitmap by Utils.decodeImage, and an empty one
		// falls back to the profile icon.
		if (!arrayList.get(position).get("photo").toString().equals(""))
			holder.imageView1.setImageBitmap(Utils
					.decodeImage(arrayList.get(position).get("photo")
							.toString()));
		else
			holder.imageView1
					.setImageResource(R.drawable.ic_userprofile);
		// When attendance_type has text, this field shows the Name value. The attendance type
		// itself goes into tv_Attendence_type below.
		if (arrayList.get(position).get("attendance_type").equals("")) {
			holder.tv_Exp_Type.setVisibility(View.GONE);
		} else
			holder.tv_Exp_Type.setText(arrayList.get(position).get("Name")
					.toString());

		// Drops the first 11 characters and ends at the trimmed length. For a 19-character value
		// this shows characters 11 to 18, and a value shorter than 11 characters throws.
		holder.tv_date.setText(arrayList.get(position).get("date_time")
				.toString()
				.substring(11, arrayList.get(position).get("date_time").toString()
				.trim().length()));
		holder.tv_Attendence_type.setText(arrayList.get(position).get("attendance_type")
				.toString()+ ", "
				+ arrayList.get(position).get("site_work_type").toString());
		// Passes the raw photo string rather than the decoded bitmap, so Utils.callZoomActivity
		// receives the same value stored in the row.
		holder.imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
					public void onClick(View v) {
				Utils.callZoomActivity(mContext,
						arrayList.get(position).get("photo"));

			}
		});

		holder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If either coordinate is empty, the click does nothing at all.
				if (arrayList.get(position).get("Lat").equals("")
						|| arrayList.get(position).get("Long").equals("")) {
				} else if (!checkinternet.isConnected()) {
					// When offline, a network-error dialog replaces the address lookup.
					Utils.CommanDialog(
							mContext,
							mContext.getString(R.string.network_error),
							"Network Error", false);
				} else
					Utils.DispAddressFromLatLong(mContext,
							arrayList.get(position).get("Lat"), arrayList
									.get(position).get("Long"), "L");

			}
		});
		return rowView;
	}

}
