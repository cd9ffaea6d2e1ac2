/*
 * Binds each leave map to a row of row_future_leave_of_staff_list, reusing rows through a
 * ViewHolder kept as the view's tag. The list goes both to ArrayAdapter, which supplies the count
 * and items, and to arrayList, which getView reads, so both work on the same entries. getView
 * joins department with designation, and the two dates with the leave type, into single lines.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Future leaves of the staff chosen on the screen, one leave per map with the keys
 * "Staff_Name", "Department", "Designation", "Leave_Type", "From_Date", "To_Date" and "Reason".
 */
public class Future_Leave_Of_Staff_Adaptor extends ArrayAdapter<Map<String, String>> {
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	/**
	 * resourceId only reaches ArrayAdapter; getView inflates its own layout and never uses it.
	 */
	public Future_Leave_Of_Staff_Adaptor(Context context, int resourceId, ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(mContext);
	}

	private class ViewHolder {
		TextView tv_staff_name;
		TextView tv_department;
		TextView tv_leave_date;
		TextView tv_reason;
	}

	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_future_leave_of_staff_list, null);
			holder.tv_staff_name = (TextView) view.findViewById(R.id.tv_staff_name);
			holder.tv_department = (TextView) view.findViewById(R.id.tv_department);
			holder.tv_leave_date = (TextView) view.findViewById(R.id.tv_leave_date);
			holder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tv_staff_name.setText(arrayList.get(position).get("Staff_Name"));
		holder.tv_department.setText(arrayList.get(position).get("Department") + " - " + arrayList.get(position).get("Designation"));
		// With From_Date F, To_Date T and Leave_Type CL the line reads From Date F - T,  CL;
		// missing keys appear as the word null.
		holder.tv_leave_date.setText("From Date " + arrayList.get(position).get("From_Date") + " - " + arrayList.get(position).get("To_Date") + ",  " + arrayList.get(position).get("Leave_Type"));

		// The reason line is hidden when empty, and its text is reset on each bind, so a recycled
		// row never keeps an earlier reason.
		holder.tv_reason.setVisibility(TextUtils.isEmpty(arrayList.get(position).get("Reason")) ? View.GONE : View.VISIBLE);
		holder.tv_reason.setText(arrayList.get(position).get("Reason"));

		return view;
	}
}
