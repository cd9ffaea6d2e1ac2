/*
 * Binds each visit map in the list to a row of row_entry_list, reusing rows through a ViewHolder
 * stored as the view's tag. getView reads the row once and draws a rounded letter badge with the
 * TextDrawable library. It then fills party, zone, in and out times, work done and next step,
 * hiding each optional line when its value is empty. In and out times are reparsed from their
 * stored pattern and shown as time of day only.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Visits of one day from Entry_Master: party, zone, in and out time (yyyy/MM/dd hh:mm:ss aa), work
 * done and next step, with a check mark once both halves of the visit are synced (Start_Syn and
 * End_Syn "1").
 */
public class Entry_ListAdaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public Entry_ListAdaptor(Context context, ArrayList<Map<String, String>> arrayList) {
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
			convertView = inflater.inflate(R.layout.row_entry_list, null);

			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_zone = (TextView) convertView.findViewById(R.id.tv_zone);
			holder.tv_in_out_time = (TextView) convertView.findViewById(R.id.tv_in_out_time);
			holder.tv_work_done = (TextView) convertView.findViewById(R.id.tv_work_done);
			holder.tv_what_next = (TextView) convertView.findViewById(R.id.tv_what_next);
			holder.img_sync = (ImageView) convertView.findViewById(R.id.img_sync);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		// The first letter of the party picks the badge colour (code mod 31).
		String pname = TextUtils.isEmpty(row.get("Party")) ? "0" : row.get("Party").toUpperCase();
		// An empty or missing Party becomes 0, so charAt(0) always has a character. The name is
		// upper-cased first, so a and A share a colour.
		char ch = pname.charAt(0);
		// The colour array must hold at least 31 entries, since the index ch % 31 runs from 0 to
		// 30. For example, A (code 65) takes entry 3 and 0 (code 48) takes entry 17.
		String[] material = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch + "", Color.parseColor(material[ch % 31]), 100);
		holder.Laterimage.setImageDrawable(drawable);

		holder.tv_party_name.setText(row.get("Party"));

		holder.tv_zone.setVisibility(TextUtils.isEmpty(row.get("zone")) ? View.GONE : View.VISIBLE);
		holder.tv_zone.setText(row.get("zone"));

		// A visit still open has no out time yet.
		String inOut = "In - " + Utils.GetFormatedDate(row.get("In_date_time"), "yyyy/MM/dd hh:mm:ss aa", "hh:mm aa");
		// Only a non-empty Out_date_time adds the out part, giving for example In - 09:15 AM   Out
		// - 11:40 AM.
		if (!TextUtils.isEmpty(row.get("Out_date_time")))
			inOut = inOut + "   Out - " + Utils.GetFormatedDate(row.get("Out_date_time"), "yyyy/MM/dd hh:mm:ss aa", "hh:mm aa");
		holder.tv_in_out_time.setText(inOut);

		holder.tv_work_done.setVisibility(TextUtils.isEmpty(row.get("Work_Done")) ? View.GONE : View.VISIBLE);
		holder.tv_work_done.setText(row.get("Work_Done"));
		holder.tv_what_next.setVisibility(TextUtils.isEmpty(row.get("What_Next")) ? View.GONE : View.VISIBLE);
		holder.tv_what_next.setText(row.get("What_Next"));

		// The check mark needs both Start_Syn and End_Syn to equal 1. A missing key or any other
		// value, including only one side synced, hides it. Calling equals on the literal keeps a
		// null value from throwing.
		holder.img_sync.setVisibility("1".equals(row.get("Start_Syn")) && "1".equals(row.get("End_Syn"))
				? View.VISIBLE : View.GONE);

		return convertView;
	}

	static class ViewHolder {
		ImageView Laterimage, img_sync;
		TextView tv_party_name, tv_zone, tv_in_out_time, tv_work_done, tv_what_next;
	}
}
