/*
 * Shows delivery rows in the row_complain layout used for complaints, putting each delivery field
 * into one of that layout's views: the description in the complaint line, the priority in the
 * payment line, the ordering staff in the first remark, the zone in the handover line and the
 * status in the follow-up date line. Four lines that have no delivery value are hidden once, at
 * inflation. On every bind the row is redrawn completely, the phone and address panel is closed,
 * and both click listeners are set again over the current row's map. This way a recycled view
 * never acts on the item it showed before.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Delivery rows from delivery_main: party, delivery date, priority, description, ordering staff,
 * zone and status. Tapping the party name toggles the phone and address panel, and tapping the
 * phone calls the first number.
 */
public class Delivery_Adaptor extends ArrayAdapter<Map<String, String>> {
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	/**
	 * Used for colours, drawables, the badge colour array and the call.
	 */
	Context mContext;

	private class ViewHolder {
		ImageView Laterimage;
		TextView tv_pkId;
		TextView tv_Date;
		TextView tv_party_name;
		TextView tv_complain;
		TextView tv_pay_rec;
		TextView tv_remark1;
		TextView tv_remark2;
		TextView tv_remark3;
		TextView tv_follow_date;
		TextView tv_staff_name;
		TextView tv_handover_by;
		TextView tv_comp_type;
		TextView tv_phone;
		TextView tv_address;
		TextView txt_col_exp;
		LinearLayout phone_address_layout, root;
	}

	public Delivery_Adaptor(Context context, int textViewResourceId,
							ArrayList<Map<String, String>> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.arrayList = objects;
		inflater = LayoutInflater.from(context);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_complain, null);

			holder.tv_pkId = (TextView) convertView.findViewById(R.id.tv_pkId);
			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_Date = (TextView) convertView.findViewById(R.id.tv_Date);
			holder.tv_complain = (TextView) convertView.findViewById(R.id.tv_complain);
			holder.tv_pay_rec = (TextView) convertView.findViewById(R.id.tv_pay_rec);
			holder.tv_remark1 = (TextView) convertView.findViewById(R.id.tv_remark1);
			holder.tv_remark2 = (TextView) convertView.findViewById(R.id.tv_remark2);
			holder.tv_remark3 = (TextView) convertView.findViewById(R.id.tv_remark3);
			holder.tv_follow_date = (TextView) convertView.findViewById(R.id.tv_follow_date);
			holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.tv_handover_by = (TextView) convertView.findViewById(R.id.tv_handover_by);
			holder.tv_comp_type = (TextView) convertView.findViewById(R.id.tv_comp_type);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.txt_col_exp = (TextView) convertView.findViewById(R.id.txt_col_exp);
			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
			holder.phone_address_layout = (LinearLayout) convertView.findViewById(R.id.phone_address_layout);
			holder.root = (LinearLayout) convertView.findViewById(R.id.root);

			// Lines of the complaint row that a delivery has no value for.
			holder.tv_remark2.setVisibility(View.GONE);
			holder.tv_remark3.setVisibility(View.GONE);
			holder.tv_staff_name.setVisibility(View.GONE);
			holder.tv_comp_type.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Map<String, String> row = arrayList.get(position);

		// Set on every bind, so each row starts white whatever the view showed before.
		holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		holder.tv_pkId.setText(row.get("pk_id"));
		holder.tv_party_name.setText(row.get("Party_Name"));

		// The first letter of the party name picks the badge colour (code mod 31).
		String pname = TextUtils.isEmpty(row.get("Party_Name")) ? "0" : row.get("Party_Name").toUpperCase();
		// For example, "Ravi" gives 'R', code 82, and 82 % 31 = 20 picks material[20]; an empty
		// name gives '0', code 48, which picks material[17]. The colour array must hold at least
		// 31 entries.
		char ch = pname.charAt(0);
		String[] material = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch + "", Color.parseColor(material[ch % 31]), 100);
		holder.Laterimage.setImageDrawable(drawable);

		// Only the date part of del_date is shown.
		String delDate = row.get("del_date") == null ? "" : row.get("del_date").trim();
		// The text before the first space is kept; a missing del_date becomes "", and splitting
		// that yields a single empty part, so the date is blank and no exception is thrown.
		holder.tv_Date.setText(delDate.split(" ")[0]);

		// Visibility is set on every bind so a recycled row does not keep the previous row's
		// state.
		holder.tv_complain.setVisibility(TextUtils.isEmpty(row.get("del_desc")) ? View.GONE : View.VISIBLE);
		holder.tv_complain.setText(row.get("del_desc"));

		holder.tv_pay_rec.setText("Priority : " + row.get("del_priority"));

		holder.tv_remark1.setVisibility(TextUtils.isEmpty(row.get("order_staff_name")) ? View.GONE : View.VISIBLE);
		// The text is set even when the line is hidden; it only shows when order_staff_name has a
		// value.
		holder.tv_remark1.setText("Order By : " + row.get("order_staff_name"));

		holder.tv_handover_by.setText(row.get("zone_name"));

		// del_status 3 is postponed, 4 cancelled and 5 completed; the rest are pending.
		String status = "Pending";
		if ("3".equals(row.get("del_status")))
			status = "Postponed";
		else if ("4".equals(row.get("del_status")))
			status = "Canceled";
		else if ("5".equals(row.get("del_status")))
			status = "Completed";
		holder.tv_follow_date.setText(status);
		// The status text is drawn in grey whatever its value.
		holder.tv_follow_date.setTextColor(Color.GRAY);

		// Phone numbers and address are filled on every bind; the panel starts closed.
		String phone = TextUtils.isEmpty(row.get("phone_no1")) ? "" : row.get("phone_no1");
		// For example, phone_no1 "A" and phone_no2 "B" give "A, B"; only phone_no2 gives "B"; with
		// neither, the phone line is hidden.
		if (!TextUtils.isEmpty(row.get("phone_no2")))
			phone = phone.length() > 0 ? phone + ", " + row.get("phone_no2") : row.get("phone_no2");
		holder.tv_phone.setVisibility(phone.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_phone.setText("Phone : " + phone);
		holder.tv_address.setVisibility(TextUtils.isEmpty(row.get("Address")) ? View.GONE : View.VISIBLE);
		holder.tv_address.setText(row.get("Address"));

		// Closing the panel and resetting the expand icon on every bind stops a panel opened on an
		// earlier row from staying open on a recycled view.
		holder.phone_address_layout.setVisibility(View.GONE);
		holder.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().
				getDrawable(R.drawable.ic_action_expand), null);

		// The toggle reads the panel's current visibility rather than a stored flag, so the icon
		// and panel stay in step; the open state is not kept, and a rebind closes it again.
		holder.tv_party_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (holder.phone_address_layout.getVisibility() == View.GONE) {
					holder.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().
							getDrawable(R.drawable.ic_action_collapse), null);
					holder.phone_address_layout.setVisibility(View.VISIBLE);
				} else {
					holder.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().
							getDrawable(R.drawable.ic_action_expand), null);
					holder.phone_address_layout.setVisibility(View.GONE);
				}
			}
		});

		holder.tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// phone_no1 is preferred and phone_no2 is used only when it is empty; when both
				// are empty nothing is dialled. The number goes to Utils.Call as a tel: URI.
				String number = !TextUtils.isEmpty(row.get("phone_no1")) ? row.get("phone_no1") : row.get("phone_no2");
				if (!TextUtils.isEmpty(number)) {
					Utils.Call(mContext, "tel:" + number);
				}
			}
		});

		return convertView;
	}

}
