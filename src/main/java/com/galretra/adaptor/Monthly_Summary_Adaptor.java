/*
 * Builds one row per day from maps of strings. Each row shows the date with its weekday, the visit
 * and site text, optional tour details, and sale, collection, expense and order figures. Widgets
 * are found once per inflated row and cached in a ViewHolder tag. getView rebinds the shown fields
 * on each call and switches the tour block and its two detail lines between VISIBLE and GONE, so
 * recycled rows do not keep an earlier row's visibility.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Monthly_Summary_Adaptor extends BaseAdapter {

	// Declare Variables
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private Context mContext;

	public Monthly_Summary_Adaptor(Context context,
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
		// Returns the position itself, matching getItemId.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView textView1, textView2, textView3, textView4, textView5,
				textView6, textView7, textView8, textView9, textView10,
				textView11, textView12, textView13, textView14,txtORder;
		LinearLayout  tour_det_layout;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_monthly_summary, null);
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.textView2 = (TextView) view.findViewById(R.id.textView2);
			holder.textView3 = (TextView) view.findViewById(R.id.textView3);
			holder.textView4 = (TextView) view.findViewById(R.id.textView4);
			holder.textView5 = (TextView) view.findViewById(R.id.textView5);
			holder.textView6 = (TextView) view.findViewById(R.id.textView6);
			holder.textView11 = (TextView) view.findViewById(R.id.textView11);
			holder.textView12 = (TextView) view.findViewById(R.id.textView12);
			holder.textView13 = (TextView) view.findViewById(R.id.textView13);
			holder.textView14 = (TextView) view.findViewById(R.id.textView14);
			holder.txtORder = (TextView) view.findViewById(R.id.txtORder);

			// This layout wraps the tour fields and is hidden as a whole when there is no tour
			// start.
			holder.tour_det_layout = (LinearLayout) view.findViewById(R.id.tour_det_layout);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Date and day are joined as "Date  (Day) ", with two spaces before the parenthesis and
		// one after it. A missing key prints "null".
		holder.textView1.setText((String) arrayList.get(position).get("Date")
				+ "  (" + (String) arrayList.get(position).get("Day") + ") ");
		holder.textView2.setText(arrayList.get(position).get("Visit"));
		holder.textView3.setText(arrayList.get(position).get("Site"));

		// Tour details are shown only when a tour start is present
		if(!arrayList.get(position).get("T_Start").equals("")){
			// Reached when T_Start is non-empty. A map without "T_Start" throws on equals, so the
			// key must exist in every map, even as an empty string.
			holder.tour_det_layout.setVisibility(View.VISIBLE);
			holder.textView4.setText(arrayList.get(position).get("T_Start"));
			holder.textView5.setText("End - "+(String) arrayList.get(position).get("T_End"));

			// Each detail line is toggled on its own: TS_Det fills textView14, and TE_Det fills
			// textView6.
			if(!arrayList.get(position).get("TS_Det").equals("")){
				holder.textView14.setVisibility(View.VISIBLE);
				holder.textView14.setText(arrayList.get(position).get("TS_Det"));
			}else {
				holder.textView14.setVisibility(View.GONE);
			}
			if(!arrayList.get(position).get("TE_Det").equals("")){
				holder.textView6.setVisibility(View.VISIBLE);
			// The leading comma lets the end detail read as a continuation of the start line.
			holder.textView6.setText(", "+(String) arrayList.get(position).get("TE_Det"));
			}else {
				holder.textView6.setVisibility(View.GONE);
			}
		}else{
			// When the block is hidden, its text views keep whatever a recycled row held, but none
			// of it is visible.
			holder.tour_det_layout.setVisibility(View.GONE);
		}


		// Each figure gets its label prefix, and a missing key shows as "null" through string
		// concatenation.
		holder.textView12.setText("Sale: "+ (String) arrayList.get(position).get("Sale"));
		holder.textView13.setText("Col: "+(String) arrayList.get(position).get("Coll"));
		holder.textView11.setText("Exp: "+(String) arrayList.get(position).get("Exp"));
		holder.txtORder.setText("Order: "+(String) arrayList.get(position).get("Order"));
		return view;
	}

}
