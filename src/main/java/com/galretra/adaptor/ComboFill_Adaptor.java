/*
 * Feeds a spinner from ID/Disp_Txt maps, using row_combo_fill both for the closed spinner and for
 * its drop-down, since getDropDownView returns getView. getItem gives the whole map, and getItemId
 * turns the row's ID into a number so the selection can be read without touching the map. Row
 * views are cached through a ViewHolder kept as the view's tag.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Spinner adapter over rows with the keys "ID" and "Disp_Txt". The spinner shows Disp_Txt, and
 * getItemId gives the row's ID, which the dynamic forms keep as the selected value.
 */
public class ComboFill_Adaptor extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;

	public ComboFill_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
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
		return arrayList.get(position);
	}

	/**
	 * An ID that is not a whole number gives 0.
	 */
	@Override
	public long getItemId(int position) {
		// For example, " 42 " is trimmed and gives 42, while "A1", or a missing ID whose trim
		// throws, is caught and gives 0, so such rows cannot be told apart from a real ID of 0.
		try {
			return Long.parseLong(arrayList.get(position).get("ID").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_combo_fill, null);
			holder.tv_combo_text = (TextView) convertView.findViewById(R.id.tv_combo_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_combo_text.setText(arrayList.get(position).get("Disp_Txt"));
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down rows use the same layout and the same holder cache as the selected view.
		return getView(position, convertView, parent);
	}

	static class ViewHolder {
		TextView tv_combo_text;
	}
}
