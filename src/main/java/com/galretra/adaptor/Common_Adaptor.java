/*
 * Binds each map in a list of string maps to a row_common row, reusing inflated rows through a
 * ViewHolder kept as the row's tag. Each row shows a date badge coloured from a string array of
 * colour codes, a title, details, an optional extra line, an optional staff name with entry time,
 * and a title background colour taken from the map. A position-keyed SparseBooleanArray tracks
 * selected rows, and each change to it calls notifyDataSetChanged so the list redraws.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Common_Adaptor extends ArrayAdapter<Map<String, String>> {
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	Context mContext;
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView Laterimage;
		TextView tv_title,tv_details,txtDate,tv_extra,tv_staff_name;
		LinearLayout title_layout;
	}


	public Common_Adaptor(Context context, int textViewResourceId,
							ArrayList<Map<String, String>> worldpopulationlist) {
		super(context, textViewResourceId, worldpopulationlist);
		this.arrayList = worldpopulationlist;
		inflater = LayoutInflater.from(context);
		mContext=context;
	}

	/**
	 * Every visible field is set or hidden on each call, because convertView may be a recycled row
	 * still showing another position's data.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_common, null);
			holder.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);

			holder.txtDate = (TextView) convertView.findViewById(R.id.tv_date);

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);

			holder.tv_extra = (TextView) convertView
					.findViewById(R.id.tv_extra);

			holder.tv_staff_name = (TextView) convertView
					.findViewById(R.id.tv_staff_name);

			holder.Laterimage = (ImageView) convertView
					.findViewById(R.id.image_view);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Dates arrive as yyyy/MM/dd and are shown as dd/MM/yyyy through Utils.GetFormatedDate.
		holder.txtDate.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy"));

		String[] material = mContext.getResources().getStringArray(
				R.array.color_AtoZColorcode);
		// When the reformatted date is blank, the badge shows a dot in colour material[1].
		if (Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy").trim().length()==0) {
			TextDrawable drawable = TextDrawable.builder().buildRoundRect(".",
					Color.parseColor(material[1]), 60);

			holder.Laterimage.setImageDrawable(drawable);
		}else {

			// The day of month picks the badge colour
			int ch = Integer.parseInt(Utils.GetFormatedDate(arrayList.get(position).get("Date"),
					"yyyy/MM/dd", "dd/MM/yyyy").substring(0, 2));
			// For a formatted date starting with 07, the badge text is "07" and its colour is
			// material[7].
			TextDrawable drawable = TextDrawable
					.builder()
					.buildRoundRect(
							Utils.GetFormatedDate(
									arrayList.get(position).get("Date"),
									"yyyy/MM/dd", "dd/MM/yyyy").substring(0, 2) + "",
							Color.parseColor(material[ch]), 60);
			holder.Laterimage.setImageDrawable(drawable);
		}

		holder.tv_title.setText(arrayList.get(position).get("Title"));
		
		holder.tv_details.setText(arrayList.get(position).get("Details"));
		
		// Every row map must hold an Extra value, since equals is called on it; an empty string
		// hides the line.
		if(!arrayList.get(position).get("Extra").equals("")){

			holder.tv_extra.setVisibility(View.VISIBLE);
			holder.tv_extra.setText(arrayList.get(position).get("Extra"));
		}
		else {
			holder.tv_extra.setVisibility(View.GONE);
		}

		// The staff line appears only when Name exists and is non-empty; its time is read as
		// MM/dd/yyyy hh:mm:ss aa and shown as dd/MM/yyyy hh:mm aa.
		if (arrayList.get(position).containsKey("Name")){
			if (arrayList.get(position).get("Name").equals("")){

				holder.tv_staff_name.setVisibility(View.GONE);
			}
			else {

				holder.tv_staff_name.setVisibility(View.VISIBLE);
				holder.tv_staff_name.setText(arrayList.get(position).get("Name")+" - "+
						Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			}
		}
		else {

			holder.tv_staff_name.setVisibility(View.GONE);
		}
		// A colour string that Color.parseColor rejects falls back to default_color; an empty
		// value leaves the layout's current background unchanged.
		if (!arrayList.get(position).get("Title_BG_Color").equals("")) {
			try {
				holder.title_layout.setBackgroundColor(Color.parseColor(arrayList.get(position).get("Title_BG_Color")));
			} catch (Exception e){

				holder.title_layout.setBackgroundColor(ContextCompat.
						getColor(mContext,R.color.default_color));
			}
		}
		return convertView;
	}

	/**
	 * Removes the first equal map from the backing list and redraws.
	 */
	@Override
	public void remove(Map<String, String> countrypopulation) {
		arrayList.remove(countrypopulation);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * Holds only selected positions, since selectView deletes a key instead of storing false, so
	 * size() equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public void toggleSelection(int position) {
		// An absent key reads as false, so the first toggle of a position selects it.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Replaces the array rather than clearing it, so a reference obtained earlier from
		// getSelectedIds keeps the old selection.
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
