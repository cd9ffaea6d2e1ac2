/*
 * Binds each route-plan map to a row_approve_route_plan row through an ArrayAdapter that works on
 * the same list the caller passed in. getView inflates a row only when no recycled view is
 * offered, caches its seven text views in a ViewHolder kept as the view's tag, and rewrites every
 * view from the row map on each bind. Optional lines (area, parties, comment, entry date) are
 * hidden when their keys are empty and shown again otherwise, because a recycled row may still
 * carry the previous row's visibility. The status label and its colour come from isApproved.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Route plans sent by staff for approval, as the server lists them: "Staff_Name", "date_time",
 * "City", "Area", "Party_List", "Entry_Date_Time" (both dates MM/dd/yyyy hh:mm:ss aa),
 * "isApproved" (0 pending, 1 approved, 2 cancelled) and "Approved_Comment".
 */
public class Approve_RoutePlan_Adaptor extends ArrayAdapter<Map<String, String>> {

	private Context mContext;
	/**
	 * The same list object given to super, so a position means the same row here and in the
	 * ArrayAdapter.
	 */
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;

	public Approve_RoutePlan_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> objects) {
		super(context, resourceId, objects);
		mContext = context;
		arrayList = objects;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView tv_staff_name, tv_Date, tv_Area, tv_party_list, tv_status, tv_comment, tv_entry_date;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View mView = convertView;

		// The holder is built only for a freshly inflated row and read back from the tag
		// afterwards, so findViewById runs once per row view and not on every scroll.
		if (mView == null) {
			viewHolder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_approve_route_plan, null);
			viewHolder.tv_staff_name = (TextView) mView.findViewById(R.id.tv_staff_name);
			viewHolder.tv_Date = (TextView) mView.findViewById(R.id.tv_Date);
			viewHolder.tv_Area = (TextView) mView.findViewById(R.id.tv_Area);
			viewHolder.tv_party_list = (TextView) mView.findViewById(R.id.tv_party_list);
			viewHolder.tv_status = (TextView) mView.findViewById(R.id.tv_status);
			viewHolder.tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
			viewHolder.tv_entry_date = (TextView) mView.findViewById(R.id.tv_entry_date);

			mView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) mView.getTag();

		Map<String, String> row = arrayList.get(position);

		viewHolder.tv_staff_name.setText(row.get("Staff_Name"));
		viewHolder.tv_Date.setText(Utils.GetFormatedDate(row.get("date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));

		// The area line is hidden only when both City and Area are empty; if either has text, the
		// two are joined with a comma.
		if (TextUtils.isEmpty(row.get("City")) && TextUtils.isEmpty(row.get("Area"))) {
			viewHolder.tv_Area.setVisibility(View.GONE);
		} else {
			viewHolder.tv_Area.setVisibility(View.VISIBLE);
			viewHolder.tv_Area.setText(row.get("City") + ", " + row.get("Area"));
		}

		if (TextUtils.isEmpty(row.get("Party_List"))) {
			viewHolder.tv_party_list.setVisibility(View.GONE);
		} else {
			viewHolder.tv_party_list.setVisibility(View.VISIBLE);
			// Surrounding whitespace in the party list is trimmed off before display.
			viewHolder.tv_party_list.setText(row.get("Party_List").trim());
		}

		// 1 is approved and 2 cancelled, as on the leave rows; anything else is still pending.
		if ("1".equals(row.get("isApproved"))) {
			viewHolder.tv_status.setText("Approved");
			viewHolder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.green));
		} else if ("2".equals(row.get("isApproved"))) {
			viewHolder.tv_status.setText("Canceled");
			viewHolder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.red));
		} else {
			// Any value other than "1" or "2", a missing key included, lands here; equals is
			// called on the literal, so a null value needs no check.
			viewHolder.tv_status.setText("Pending");
			viewHolder.tv_status.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

		// The comment line is shown with a "Comment : " prefix only when there is comment text.
		if (TextUtils.isEmpty(row.get("Approved_Comment"))) {
			viewHolder.tv_comment.setVisibility(View.GONE);
		} else {
			viewHolder.tv_comment.setVisibility(View.VISIBLE);
			viewHolder.tv_comment.setText("Comment : " + row.get("Approved_Comment"));
		}

		// The entry time keeps hours, minutes and AM/PM in its display pattern, unlike the plan
		// date above, which shows the day only.
		if (TextUtils.isEmpty(row.get("Entry_Date_Time"))) {
			viewHolder.tv_entry_date.setVisibility(View.GONE);
		} else {
			viewHolder.tv_entry_date.setVisibility(View.VISIBLE);
			viewHolder.tv_entry_date.setText(Utils.GetFormatedDate(row.get("Entry_Date_Time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		}

		return mView;
	}

}
