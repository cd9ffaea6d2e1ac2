/*
 * Shows a checklist of categories from string maps in rows built from row_presentationitem_list.
 * getView sets each row's text from "category" and its check box from "ischeck". It also attaches
 * a click listener that flips "ischeck" between "1" and "0" in the same map. The caller reads the
 * choices back through getArrayListFromAdapter, which returns the list it passed in, now edited in
 * place.
 */
package com.galretra.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class Presenation_Adaptor extends BaseAdapter{
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	int id;
	SharedPreferences staffPreference;
	public Presenation_Adaptor(Context context,ArrayList<Map<String, String>> arrayList2) {
		mContext = context;
		arrayList = arrayList2;
		inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// One slot per row present at construction; the array is not resized when rows change.
		qty = new String[arrayList2.size()];
		staffPreference = context.getSharedPreferences("StaffMngrData", 0);

	}
	String name;
	String phone_no = "";
	String phn_no;
	int editingPosition = 0;

	String []qty;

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
		return 0;
	}

	public int getViewTypeCount() 
	{
		// Reports one type per row when there are two or more rows, matching getItemViewType
		// returning the position; e.g. 4 rows give types 0 to 3.
		if(arrayList.size()>1)
			return arrayList.size();
		else
			return super.getViewTypeCount(); //return 1 
	}

	@Override
    public int getItemViewType(int position) {
        return position;
    }

	public ArrayList<Map<String, String>> getArrayListFromAdapter() {

		return arrayList;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Keeps the last position bound.
		pos = position;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_presentationitem_list,null);
			holder.textView1 = (TextView)convertView.findViewById(R.id.textView1);
			holder.chkdata = (CheckBox)convertView.findViewById(R.id.chkdata);

			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		holder.textView1.setText(arrayList.get(position).get("category").toString());

		// The check state is set from the map on every bind, so it follows the data and not the
		// recycled view.
		if(arrayList.get(position).get("ischeck").toString().equals("1")){
			holder.chkdata.setChecked(true);
		}else{
			holder.chkdata.setChecked(false);
		}

		// A new listener replaces the old one on each bind and captures this call's position. The
		// click changes only the map, while the CheckBox shows its own toggled state.
		holder.chkdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compared as strings, so any value other than "1" counts as unchecked and becomes
				// "1" on click.
				if(arrayList.get(position).get("ischeck").toString().equals("1")){
					arrayList.get(position).put("ischeck", "0");
				}else{
					arrayList.get(position).put("ischeck", "1");
				}
			}
		});


		return convertView;
	}
	int pos;

	static class ViewHolder {
		TextView textView1;
		CheckBox chkdata;
	}


}
