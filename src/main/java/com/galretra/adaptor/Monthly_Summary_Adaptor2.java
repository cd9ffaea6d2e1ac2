/*
 * Lists one row per person with name, ID, tour start, end and detail, and sale, collection and
 * expense, using the monthly summary row layout. getView either inflates a new row and caches its
 * text views in a ViewHolder tag, or reuses the given view and its tag, then returns that row.
 * To_Date is reformatted by Utils.GetFormatedDate from month-first with seconds to day-first
 * without seconds. The row's textView3 is hidden when the result holds the 1900 placeholder.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Monthly_Summary_Adaptor2 extends BaseAdapter {
	// Declare Variables
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private Context mContext;

	public Monthly_Summary_Adaptor2(Context context,
			ArrayList<Map<String, String>> arraylist) {
		mContext = context;
		this.arrayList = arraylist;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

	static class ViewHolder {
		TextView textView1, textView2, textView3, textView4, textView5,
				textView6, textView7, textView8, textView9, textView10,
				textView11, textView12, textView13,textView14;
		LinearLayout L2,L3;
	}

	@Override
	public View getView(final int position, final View view, ViewGroup parent) {
		final ViewHolder holder;
		// row holds the view to return, because the view parameter is final and cannot be
		// reassigned.
		View row = null;

		if (view == null) {
			holder = new ViewHolder();
			// Same layout as Monthly_Summary_Adaptor, so the tour layout, textView14 and txtORder
			// views are not bound here.
			row = inflater.inflate(R.layout.row_monthly_summary, null);
			holder.textView1 = (TextView) row.findViewById(R.id.textView1);
			holder.textView2 = (TextView) row.findViewById(R.id.textView2);
			holder.textView3 = (TextView) row.findViewById(R.id.textView3);
			holder.textView4 = (TextView) row.findViewById(R.id.textView4);
			holder.textView5 = (TextView) row.findViewById(R.id.textView5);
			holder.textView6 = (TextView) row.findViewById(R.id.textView6);
			holder.textView11 = (TextView) row.findViewById(R.id.textView11);
			holder.textView12 = (TextView) row.findViewById(R.id.textView12);
			holder.textView13 = (TextView) row.findViewById(R.id.textView13);
			row.setTag(holder);
		} else {
			row = view;
			holder = (ViewHolder) row.getTag();
		}

		holder.textView1.setText((String) arrayList.get(position).get("Name"));
		holder.textView2.setText(arrayList.get(position).get("ID"));
		holder.textView4.setText((String) arrayList.get(position).get("Tour_Start"));
		// "End - " is prefixed even when Tour_End is empty or missing, in which case "null"
		// follows it.
		holder.textView5.setText("End - "+(String) arrayList.get(position).get("Tour_End"));
		holder.textView6.setText((String) arrayList.get(position).get("Tour_Detail"));

		holder.textView12.setText("Sale: " + (String) arrayList.get(position).get("Sales"));
        holder.textView13.setText("Col: " + (String) arrayList.get(position).get("Collection"));
        holder.textView11.setText("Exp: " + (String) arrayList.get(position).get("Expense"));

		// 01/01/1900 12:00 AM marks an empty end date
		String S_t = Utils.GetFormatedDate((String) arrayList.get(position).get("To_Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa");
		// Uses contains rather than equals, so any formatted text holding that substring hides
		// textView3.
		if (S_t.contains("01/01/1900 12:00 AM")) {
			holder.textView3.setVisibility(View.GONE);
		} else {
			// Visibility is set in both branches, so a recycled row that was hidden earlier shows
			// again.
			holder.textView3.setVisibility(View.VISIBLE);
			// Shows the same conversion of To_Date that was checked above.
			holder.textView3.setText(Utils.GetFormatedDate((String) arrayList.get(position).get("To_Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		}
		return row;
	}
}
