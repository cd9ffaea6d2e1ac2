/*
 * Binds each map in a list to a route-plan row and keeps a record of which positions the user has
 * marked. getView reads string keys from the map at the given position, formats two date values
 * through Utils, and shows or hides the optional fields. One of those fields also depends on an
 * int read from the "StaffMngrData" preferences. The selection methods keep a SparseBooleanArray
 * of chosen positions, which callers read back through getSelectedIds and getSelectedCount, and
 * each change calls notifyDataSetChanged so the list redraws.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Send_Route_Plan_Adaptor extends ArrayAdapter<Map<String,String>> {

	private Context mContext;
	private ArrayList<Map<String,String>> arrayList;
	/**
	 * Read on every getView call, so a change to the stored flag appears the next time rows are
	 * bound.
	 */
	SharedPreferences staffPreference;
	private LayoutInflater inflater;
	/**
	 * Holds only positions set to true, because deselected positions are deleted rather than
	 * stored as false. That keeps size() equal to the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public Send_Route_Plan_Adaptor(Context context, int resourceId,
			ArrayList<Map<String,String>> objects) {
		super(context, resourceId, objects);
		mSelectedItemsIds = new SparseBooleanArray();
		mContext = context;
		staffPreference = mContext.getSharedPreferences("StaffMngrData",
				Context.MODE_PRIVATE);
		// Same list reference that was given to super, so removals made here also change the
		// ArrayAdapter's own count.
		arrayList = objects;
		inflater = LayoutInflater.from(context);

	}

	private class ViewHolder {
		TextView tv_Date,tv_name,tv_Area,rootName,tv_party_list,tv_staff_name;
		ImageView imageView2;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View mView = convertView;

		// Child views are looked up only for a newly inflated row, and a recycled row reuses the
		// holder in its tag. Every field below is therefore set or hidden on each call, which
		// overwrites values left from the position the row showed before.
		if (mView == null) {
			viewHolder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_view_route,null);
			viewHolder.rootName=(TextView)mView.findViewById(R.id.rootName);
			viewHolder.tv_Date = (TextView) mView.findViewById(R.id.tv_Date);
			viewHolder.tv_name = (TextView) mView.findViewById(R.id.tv_name);
			viewHolder.tv_Area = (TextView) mView .findViewById(R.id.tv_Area);
			viewHolder.tv_party_list = (TextView) mView .findViewById(R.id.tv_party_list);
			viewHolder.tv_staff_name = (TextView) mView .findViewById(R.id.tv_staff_name);
			viewHolder.imageView2 = (ImageView) mView .findViewById(R.id.imageView2);
			
			mView.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder) mView.getTag();
		
		viewHolder.tv_Date.setText(Utils.GetIndianDateFormat(arrayList.get(position).get("date_time")));
		viewHolder.tv_Area.setText(arrayList.get(position).get("City")+ ", "+ arrayList.get(position).get("Area"));
		viewHolder.tv_name.setText(arrayList.get(position).get("StaffName"));
		viewHolder.rootName.setText(arrayList.get(position).get("Route_Name"));
		// A stored value of 0, or no value (which defaults to 0), hides the route name. The
		// empty-name check further down can hide it again, so that later check wins.
		if (staffPreference.getInt("route_selection_future_tour_req", 0) == 0) {
			viewHolder.rootName.setVisibility(View.GONE);
		} else
			viewHolder.rootName.setVisibility(View.VISIBLE);

		// The area line is hidden only when both city and area are empty.
		if (TextUtils.isEmpty(arrayList.get(position).get("City"))
				&& TextUtils.isEmpty(arrayList.get(position).get("Area"))) {
			viewHolder.tv_Area.setVisibility(View.GONE);
		} else
			viewHolder.tv_Area.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(arrayList.get(position).get("Route_Name"))) {
			viewHolder.rootName.setVisibility(View.GONE);
		}
		// Party_List must be present in every map, because equals is called on it directly and a
		// missing key throws here.
		if (arrayList.get(position).get("Party_List").equals("")) {
			viewHolder.tv_party_list.setVisibility(View.GONE);
		} else {
			viewHolder.tv_party_list.setVisibility(View.VISIBLE);
			viewHolder.tv_party_list.setText(arrayList.get(position).get("Party_List")
					.trim());
		}
		// The sync icon is visible only when Sync is exactly "1". Both null and any other value
		// hide it.
		if(arrayList.get(position).get("Sync") != null){
			if(arrayList.get(position).get("Sync").toString().equals("1")){
				viewHolder.imageView2.setVisibility(View.VISIBLE);
			}else{
				viewHolder.imageView2.setVisibility(View.GONE);
			}
		}else{
			viewHolder.imageView2.setVisibility(View.GONE);
		}
		// Entry_Date_Time must be present in every map. Its reformatted value is shown only when
		// it is non-empty and the row's Sync is "1".
		if (arrayList.get(position).get("Entry_Date_Time").equals("")) {
			viewHolder.tv_staff_name.setVisibility(View.GONE);
		} else {
			if("1".equals(arrayList.get(position).get("Sync"))){
				viewHolder.tv_staff_name.setVisibility(View.VISIBLE);
				viewHolder.tv_staff_name.setText(Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"),"yyyy/MM/dd hh:mm:ss aa","dd/MM/yyyy hh:mm aa"));
			} else {
				viewHolder.tv_staff_name.setVisibility(View.GONE);
			}
		}
		
		return mView;
	}

	// /////////////ListView including checkboxes selection/////////////////////////////////////
	@Override
	public void remove(Map<String,String> object) {
		// Keys in mSelectedItemsIds are not renumbered here, so selections stay tied to the old
		// positions.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, not a copy, so a caller's edits change what the adapter
	 * shows.
	 */
	public List<Map<String,String>> getWorldPopulation() {
		return arrayList;
	}

	public void toggleSelection(int position) {
		// get returns false for a position that was never set, so the first toggle selects it and
		// the second removes it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Replaces the array instead of clearing it, so a reference taken earlier from
		// getSelectedIds keeps the old selections.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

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
