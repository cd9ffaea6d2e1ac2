/*
 * Displays pending leave requests from string maps in rows built from row_pending_leave_list.
 * getView inflates a row only when no recycled view is passed in and stores its four text views in
 * a ViewHolder tag. It rewrites all four texts on every call, so recycled rows always show the
 * current entry. Dates are converted by Utils.GetFormatedDate.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Pending_Leave_Adapter extends BaseAdapter {
private Context mContext;
private ArrayList<Map<String, String>> arrayList;
private LayoutInflater inflater;


	public Pending_Leave_Adapter(Context context,ArrayList<Map<String, String>> arrayList) {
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
		// Returns the position, not the map, so callers index their own list.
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
			convertView = inflater.inflate(R.layout.row_pending_leave_list,null);
			
			holder.textview1 = (TextView)convertView.findViewById(R.id.textview1);
			holder.textview2 = (TextView)convertView.findViewById(R.id.textview2);
			holder.textview3 = (TextView)convertView.findViewById(R.id.textview3);
			holder.textview4 = (TextView)convertView.findViewById(R.id.textview4);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The request date arrives as MM/dd/yyyy hh:mm:ss aa and is shown as dd/MM/yyyy, joined
		// with the leave type as "<date>,  <type>".
		holder.textview1.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy")+ ",  " + arrayList.get(position).get("Leave_Type"));
		holder.textview2.setText(arrayList.get(position).get("Staff_Name"));
		// Department and designation come already combined in one Dept_Desig value.
		holder.textview3.setText(arrayList.get(position).get("Dept_Desig"));
		// Builds "From : <from date>, <Days> Days"; Days is shown exactly as stored.
		holder.textview4.setText("From : "+Utils.GetFormatedDate(arrayList.get(position).get("From_Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy")+", " + arrayList.get(position).get("Days") + " Days");

		return convertView;
	}
	
	static class ViewHolder {
		TextView textview1;
		TextView textview2;
		TextView textview3;
		TextView textview4;

	}

}
