/*
 * Shows pending collection entries from a list of string maps in rows built from
 * row_pending_collection. getView creates a ViewHolder once per inflated row and keeps it in the
 * row's tag. On every call it rebinds the party name, firm, payment details and amount, and hides
 * the firm and detail lines when their value is empty or missing.
 */
package com.galretra.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Pending_Collection_Adaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public Pending_Collection_Adaptor(Context context,ArrayList<Map<String, String>> arrayList) {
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
		// Returns the position itself, not the map, so callers must read the entry from their own
		// list.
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
			convertView = inflater.inflate(R.layout.row_pending_collection,null);
			
			holder.tv_party_name = (TextView)convertView.findViewById(R.id.tv_party_name);
			holder.tv_firm = (TextView)convertView.findViewById(R.id.tv_firm);
			holder.tv_details = (TextView)convertView.findViewById(R.id.tv_details);
			holder.tv_txtAmt = (TextView)convertView.findViewById(R.id.tv_txtAmt);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Visibility is set on every bind, so a recycled row that hid its firm line for one entry
		// shows it again for an entry that has a firm. TextUtils.isEmpty treats null and "" alike.
		holder.tv_firm.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("Firm_Name"))?View.GONE:View.VISIBLE);
		holder.tv_details.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("Pay_Received_Detail"))?View.GONE:View.VISIBLE);
		
		holder.tv_party_name.setText(arrayList.get(position).get("Party_Name"));
		holder.tv_firm.setText(arrayList.get(position).get("Firm_Name"));
		holder.tv_details.setText(arrayList.get(position).get("Pay_Received_Detail"));
		holder.tv_txtAmt.setText(arrayList.get(position).get("Pay_Received_Amt"));
		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_party_name,tv_firm,tv_details,tv_txtAmt;
		
	}
}
