/*
 * Builds one row per party occasion: a coloured letter badge, name, occasion with day and month, a
 * zone line, an address line, and a phone line with a call icon. getView reuses the ViewHolder in
 * a recycled view's tag. It composes the zone, address and phone texts from several keys and hides
 * each line whose text comes out empty. The call icon dials through Utils.Call with the number
 * chosen when the row was bound.
 */
package com.galretra.adaptor;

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
 * Parties with a birthday or anniversary this month. Each map holds "occasion", "spdate"
 * (yyyy-MM-dd), "Party_Name", "party_type", "Zone", "Address", "Area", "City" and the numbers
 * "Ph_No1".."Ph_No4"; the call icon dials the first number that is neither empty nor "0".
 */
public class View_Party_BirthDate_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public View_Party_BirthDate_Adaptor(Context c, ArrayList<Map<String, String>> arrayList) {
		this.mContext = c;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_party_birthdate, null);
			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_occasion = (TextView) convertView.findViewById(R.id.tv_occasion);
			holder.tv_zone = (TextView) convertView.findViewById(R.id.tv_zone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.img_call = (ImageView) convertView.findViewById(R.id.img_call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		// The first letter of the party picks the badge colour (code mod 31).
		String pname = TextUtils.isEmpty(row.get("Party_Name")) ? "0" : row.get("Party_Name").toUpperCase();
		// An empty name falls back to "0", so charAt(0) always has a character; 'S' (code 83)
		// takes colour 83 % 31 = 21. The colour array needs at least 31 entries.
		char ch = pname.charAt(0);
		String[] array = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch + "", Color.parseColor(array[ch % 31]), 100);
		holder.Laterimage.setImageDrawable(drawable);

		holder.tv_party_name.setText(row.get("Party_Name"));
		// The year is dropped: a yyyy-MM-dd spdate is shown as dd/MM after the occasion and a
		// dash.
		holder.tv_occasion.setText(row.get("occasion") + " - " + Utils.GetFormatedDate(row.get("spdate"), "yyyy-MM-dd", "dd/MM"));

		// Joined with ", " only when both parts exist. Zone "North" with type "Retail" gives
		// "North, Retail", type alone gives "Retail", and neither hides the line.
		String zone = TextUtils.isEmpty(row.get("Zone")) ? "" : row.get("Zone");
		if (!TextUtils.isEmpty(row.get("party_type")))
			zone = zone.length() > 0 ? zone + ", " + row.get("party_type") : row.get("party_type");
		holder.tv_zone.setVisibility(zone.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_zone.setText(zone);

		// Address, Area and City are joined in that order, skipping empty parts; Area "A1" and
		// City "C1" with no Address give "A1, C1" with no leading comma.
		String address = "";
		for (String key : new String[]{"Address", "Area", "City"}) {
			if (!TextUtils.isEmpty(row.get(key)))
				address = address.length() > 0 ? address + ", " + row.get(key) : row.get(key);
		}
		holder.tv_address.setVisibility(address.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_address.setText(address);

		// An empty number or "0" means no number, as on the party list.
		String phone = "";
		// Keys are tried in order, and the loop stops at the first usable number: Ph_No1 "0" with
		// Ph_No2 "123" gives "123". If none qualifies, the phone text and call icon are hidden.
		for (String key : new String[]{"Ph_No1", "Ph_No2", "Ph_No3", "Ph_No4"}) {
			if (!TextUtils.isEmpty(row.get(key)) && !row.get(key).equals("0")) {
				phone = row.get(key);
				break;
			}
		}
		// A final copy is needed for the click listener. A new listener is set on every bind, so a
		// reused row dials the number chosen on this bind and not its previous party's.
		final String number = phone;
		holder.tv_phone.setVisibility(number.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_phone.setText(number);
		holder.img_call.setVisibility(number.length() == 0 ? View.GONE : View.VISIBLE);
		holder.img_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.Call(mContext, "tel:" + number);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView Laterimage, img_call;
		TextView tv_party_name, tv_occasion, tv_zone, tv_address, tv_phone;
	}
}
