/*
 * Lists recorded location entries with multi-selection. Each row shows the reformatted date and
 * time, an hour badge, a sync marker, coordinates, address, location type and remark. Selection
 * lives in a SparseBooleanArray that holds only selected positions, and each selection change
 * calls notifyDataSetChanged so rows redraw.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class View_MyLocation_Adaptor extends ArrayAdapter<Map<String,String>> {

	Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private SparseBooleanArray mSelectedItemsIds;
	public View_MyLocation_Adaptor(Context mContext,int resource, ArrayList<Map<String, String>> arrayList) {
		super(mContext, resource, arrayList);

		mSelectedItemsIds = new SparseBooleanArray();

		this.arrayList = arrayList;
		this.mContext=mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.row_my_location_list, null);
			holder = new ViewHolder();
			holder.tv1=(TextView)convertView.findViewById(R.id.textView1);
			holder.tv2=(TextView)convertView.findViewById(R.id.textView2);
			holder.textView3=(TextView)convertView.findViewById(R.id.textView3);
			holder.textView4=(TextView)convertView.findViewById(R.id.textView4);
			holder.Laterimage=(ImageView)convertView.findViewById(R.id.image_view);
			holder.imageView1=(ImageView)convertView.findViewById(R.id.imageView1);
			holder.txtAddress=(TextView)convertView.findViewById(R.id.txtAddress);

			convertView.setTag(holder);

		}

		else

			holder = (ViewHolder) convertView.getTag();

		// The date is converted from "yyyy/MM/dd hh:mm:ss aa" to "dd/MM/yyyy hh:mm:ss aa", so
		// "2021/03/14 09:15:00 AM" becomes "14/03/2021 09:15:00 AM".
		holder.tv1.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time") ,"yyyy/MM/dd hh:mm:ss aa","dd/MM/yyyy hh:mm:ss aa"));

		String time=Utils.GetFormatedDate(arrayList.get(position).get("date_time") ,"yyyy/MM/dd hh:mm:ss aa","dd/MM/yyyy hh:mm:ss aa");

		String startRequestData[]=mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		// Characters 11 and 12 of the reformatted time are the hour, "09" in the example, so the
		// badge shows "09" in color 9. If the hour is not below the array length, nothing matches
		// and the image keeps its previous drawable.
		for (int i = 0; i < startRequestData.length; i++) {

			Log.e("Log", "date="+time.substring(11,13));
			if (i==Integer.parseInt(time.substring(11,13))) {
				TextDrawable Drawable=  TextDrawable.builder().buildRoundRect(""+time.substring(11,13), Color.parseColor(startRequestData[i]), 40);
				holder.Laterimage.setImageDrawable(Drawable);
			}
		}

		if(arrayList.get(position).get("Sync").equals("1")){
			holder.imageView1.setVisibility(View.VISIBLE);

		}else{
			holder.imageView1.setVisibility(View.GONE);
		}

		if(!arrayList.get(position).get("latitude").equals("0.0") && !arrayList.get(position).get("longitude").equals("0.0")){

			holder.tv2.setText(arrayList.get(position).get("latitude").toString().substring(1)+", "+arrayList.get(position).get("longitude"));
		}else{
			holder.tv2.setText(arrayList.get(position).get("latitude")+", "+arrayList.get(position).get("longitude"));
		}
        // Prefixing "" makes a missing address print as "null" instead of throwing.
        holder.txtAddress.setText(""+arrayList.get(position).get("address"));

		holder.textView3.setText(arrayList.get(position).get("loc_type"));
		try {
			holder.textView4.setText(arrayList.get(position).get("remark"));
		} catch (Exception e) {
			e.printStackTrace();
		}



		return convertView;
	}
	private class ViewHolder {
		TextView tv1,textView3,tv2,textView4,txtAddress;
		ImageView imageView1,Laterimage;
	}

	@Override
	public void remove(Map<String, String> object) {
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own backing list rather than a copy.
	 */
	public ArrayList<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	/**
	 * All selections are cleared by replacing the array, so an array taken earlier from
	 * getSelectedIds keeps its old entries.
	 */
	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * A deselected position is deleted rather than stored as false, so getSelectedCount equals the
	 * number of selected rows.
	 */
	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);

		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
