/*
 * Turns each received-payment map into a row with a letter badge, party and firm, date,
 * cash-or-cheque line, note, amount and sync mark. The constructor keeps the caller's list.
 * getView inflates a row only when no recycled view is given and otherwise reuses the ViewHolder
 * in its tag. It then rewrites every field, and sets the visibility of the firm, note and sync
 * views on every call, so a reused row keeps nothing from the payment it showed before.
 */
package com.galretra.adaptor;

import android.annotation.SuppressLint;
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
 * Received payments from Rec_Payment_Master. Each map supplies Party, firm_name, Rec_Date
 * (yyyy/MM/dd hh:mm:ss aa), Rec_Amt, Rec_Type ("1" is a cheque, with Bank_Name and Cheque_No),
 * Extra and the sync flags Col_Rec_Syn and Col_Paid_Syn; the check mark shows once both are "1".
 */
public class Rec_Payment_Adaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public Rec_Payment_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_rec_payment, null);

			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_firm = (TextView) convertView.findViewById(R.id.tv_firm);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_rec_type = (TextView) convertView.findViewById(R.id.tv_rec_type);
			holder.tv_extra = (TextView) convertView.findViewById(R.id.tv_extra);
			holder.tv_rec_amt = (TextView) convertView.findViewById(R.id.tv_rec_amt);
			holder.img_sync = (ImageView) convertView.findViewById(R.id.img_sync);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> row = arrayList.get(position);

		// The first letter of the party picks the badge colour (code mod 31).
		String pname = TextUtils.isEmpty(row.get("Party")) ? "0" : row.get("Party").toUpperCase();
		// An empty or missing party falls back to "0", so charAt(0) always has a character. 'R'
		// (code 82) picks index 82 % 31 = 20, and '0' (code 48) picks 17. The colour array must
		// hold at least 31 entries.
		char ch = pname.charAt(0);
		String[] material = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch + "", Color.parseColor(material[ch % 31]), 100);
		holder.Laterimage.setImageDrawable(drawable);

		holder.tv_party_name.setText(row.get("Party"));

		// Hidden when the map has no firm name, and made visible again when a reused row gets one.
		holder.tv_firm.setVisibility(TextUtils.isEmpty(row.get("firm_name")) ? View.GONE : View.VISIBLE);
		holder.tv_firm.setText(row.get("firm_name"));

		// Rec_Date is reparsed from its stored pattern and shown day-first, dropping the seconds.
		holder.tv_date.setText(Utils.GetFormatedDate(row.get("Rec_Date"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));

		// Only Rec_Type "1" counts as a cheque; any other value, or none, shows "Cash". Calling
		// "1".equals keeps a missing type from throwing.
		if ("1".equals(row.get("Rec_Type"))) {
			holder.tv_rec_type.setText("Cheque : " + row.get("Bank_Name") + " - " + row.get("Cheque_No"));
		} else {
			holder.tv_rec_type.setText("Cash");
		}

		holder.tv_extra.setVisibility(TextUtils.isEmpty(row.get("Extra")) ? View.GONE : View.VISIBLE);
		holder.tv_extra.setText(row.get("Extra"));

		holder.tv_rec_amt.setText(row.get("Rec_Amt"));

		// The check mark needs both flags at "1"; a payment with only one side synced leaves it
		// hidden.
		holder.img_sync.setVisibility("1".equals(row.get("Col_Rec_Syn")) && "1".equals(row.get("Col_Paid_Syn"))
				? View.VISIBLE : View.GONE);

		return convertView;
	}

	static class ViewHolder {
		ImageView Laterimage, img_sync;
		TextView tv_party_name, tv_firm, tv_date, tv_rec_type, tv_extra, tv_rec_amt;
	}
}
