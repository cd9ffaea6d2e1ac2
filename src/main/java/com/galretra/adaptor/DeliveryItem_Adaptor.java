/*
 * Lists a delivery's items and lets the user type the delivered quantity for each one. Each row's
 * EditText gets one TextWatcher when the row is inflated, bound to that row's position and holder,
 * and every edit writes del_qty and the recomputed total into the row's map and the total view.
 * Giving every position its own view type keeps that binding right, since a row view is then only
 * recycled for the same position. The maps are changed in place, so the caller's list holds the
 * edited values.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Items of one delivery. Each map holds "item_name", "brand_name", "item_code", "qty" (ordered),
 * "del_qty" (delivered), "rate" and "total". The delivered quantity is edited in the row and
 * written back into the map together with total = del_qty * rate, so the screen's total and the
 * list it hands back follow the entries.
 */
public class DeliveryItem_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public DeliveryItem_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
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

	/**
	 * Every position is its own view type, so a row's quantity field, and the listener bound to it,
	 * is never reused for another item.
	 */
	@Override
	public int getViewTypeCount() {
		// With zero or one row the base count of 1 is used, and position 0's type 0 fits within
		// it; for larger lists, types 0 to size-1 are all valid.
		if (arrayList.size() > 1)
			return arrayList.size();
		else
			return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_delivery_item, null);

			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
			holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
			holder.edt_del_qty = (EditText) convertView.findViewById(R.id.edt_del_qty);
			holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);

			// The text is set before the watcher is added, so this first fill writes nothing back.
			// It runs only at inflation, so later binds keep whatever the user typed.
			holder.edt_del_qty.setText(arrayList.get(position).get("del_qty"));
			holder.edt_del_qty.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					Map<String, String> row = arrayList.get(position);
					String qty = s.toString().trim();
					// An emptied field stores "0" and a total of "0.0"; typing "3" with a rate of
					// "12.5" stores the total as "37.5", from String.valueOf of the product.
					row.put("del_qty", qty.length() == 0 ? "0" : qty);
					row.put("total", String.valueOf(toDouble(row.get("del_qty")) * toDouble(row.get("rate"))));
					holder.tv_total.setText(row.get("total"));
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text views are refreshed on every bind, but the quantity field is not, as noted above.
		Map<String, String> row = arrayList.get(position);

		holder.tv_item_name.setText(row.get("item_name"));

		// For example, brand "X" with code "7" shows "X - 7", a code alone shows "7", and with
		// neither the line is hidden.
		String brand = TextUtils.isEmpty(row.get("brand_name")) ? "" : row.get("brand_name");
		if (!TextUtils.isEmpty(row.get("item_code")))
			brand = brand.length() > 0 ? brand + " - " + row.get("item_code") : row.get("item_code");
		holder.tv_brand_name.setVisibility(brand.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_brand_name.setText(brand);

		holder.tv_qty.setText("Qty : " + row.get("qty"));
		holder.tv_rate.setText("Rate : " + row.get("rate"));
		holder.tv_total.setText(row.get("total"));

		return convertView;
	}

	/**
	 * An empty or unreadable number counts as 0.
	 */
	private double toDouble(String value) {
		// A null value, from a missing key, also throws and is caught, so it counts as 0 too.
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	static class ViewHolder {
		TextView tv_item_name, tv_brand_name, tv_qty, tv_rate, tv_total;
		EditText edt_del_qty;
	}
}
