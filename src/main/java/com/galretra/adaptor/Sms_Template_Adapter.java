/*
 * Turns a list of string maps into list rows that each show the map's "Sms_Title" value. getView
 * inflates row_sms_templates only when no recycled view is given, caches the title TextView in a
 * ViewHolder tag, and then binds the title for the requested position.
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

public class Sms_Template_Adapter  extends BaseAdapter {

private Context mContext;


	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	
	public Sms_Template_Adapter(Context context,
			ArrayList<Map<String, String>> arrayList) {
		this.mContext = context;
		
			this.arrayList = arrayList;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arrayList.size();	
		
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the map, so callers that need the row's data must read
		// it from the list they passed in.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}	



	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		View vi = convertView;
		// A null convertView means there is no row to reuse, so a new one is inflated and tagged.
		// Otherwise the tag already holds the cached TextView.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.row_sms_templates, null);

			holder.txtSubCategory = (TextView) vi.findViewById(R.id.dropbox_textview_txtTitle);

			vi.setTag(holder);
				
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			// A missing "Sms_Title" key throws here; an empty title, which the add screen refuses,
			// leaves the text the row had.
			if (!arrayList.get(i).get("Sms_Title").toString().equals("")) {
				holder.txtSubCategory.setText((arrayList.get(i).get("Sms_Title").toString()));

			}
		return vi;
	}
	
	
	static class ViewHolder {
		
		TextView txtSubCategory;
		

	}
}
