/*
 * Lists work-in-progress entries stored as string maps; each row shows a formatted date, comment,
 * project name, a sync mark and a photo decoded from its string. The hour of the formatted date is
 * drawn as a rounded badge, and the same hour is the index into the color_AtoZColorcode array for
 * the badge colour. Selection state lives in a SparseBooleanArray keyed by position, with toggle,
 * clear and count helpers for the caller.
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
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Work_In_Progress_Adaptor extends ArrayAdapter<Map<String, String>> {

	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private SparseBooleanArray mSelectedItemsIds;
	DisplayImageOptions options;
    ImageLoader imageLoader;

	public Work_In_Progress_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> arraylist) {
		super(context, resourceId, arraylist);
		
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arraylist;

		inflater = LayoutInflater.from(context);
		// Options for the shared ImageLoader: memory and disk caching, EXIF orientation and
		// rounded corners of radius 20.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
 
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Count, item and id defer to ArrayAdapter, built on the list passed to the constructor.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	private class ViewHolder {
		TextView textView1,textView2,textView3;
		ImageView imageView1,imageView2,Laterimage;
		
		
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_work_in_progress_list, null);
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.textView2 = (TextView) view.findViewById(R.id.textView2);
			holder.textView3 = (TextView) view.findViewById(R.id.textView3);
			holder.imageView1=(ImageView)view.findViewById(R.id.imageView1);
			holder.imageView2=(ImageView)view.findViewById(R.id.imageView2);
			holder.Laterimage =(ImageView)view.findViewById(R.id.image_view);
			view.setTag(holder);
		} 
		else 
		{
			
			holder = (ViewHolder) view.getTag();
		}
		
		
		
		// The date is set as dd/MM/yyyy hh:mm aa only when date_time is present.
		if (arrayList.get(position).get("date_time")!= null) 
		{
			
			holder.textView1.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		}
		
		// The same conversion is repeated for the badge; in that output pattern, characters 11 and
		// 12 are the two hour digits.
		String Datetime  = Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa");
		 
		String[] colorCodes = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		
		// The hour part of the formatted date picks the badge text and colour
		if (Datetime != null && Datetime.length() >= 13)
		{
			// e.g. an hour of "09" gives badge text "09" and colorCodes[9]; the hh pattern keeps
			// the index in the range 1 to 12.
			TextDrawable drawable2 = TextDrawable.builder()
					.buildRoundRect(Datetime.substring(11, 13) + "", Color.parseColor(colorCodes[Integer.parseInt(Datetime.substring(11, 13))]), 40);
			holder.Laterimage.setImageDrawable(drawable2);
		}
		else
		{
			holder.Laterimage.setImageDrawable(null);
		}
		
		
		// Project and comment lines are hidden when their value is missing or null.
		if (arrayList.get(position).get("Proj_name")!= null) 
		{
			holder.textView3.setVisibility(View.VISIBLE);
			holder.textView3.setText(arrayList.get(position).get("Proj_name"));
		}
		else 
		{
			holder.textView3.setVisibility(View.GONE);
		}
		if (arrayList.get(position).get("Comment")!= null) 
		{
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView2.setText(arrayList.get(position).get("Comment"));
		}
		else 
		{
			holder.textView2.setVisibility(View.GONE);
		}
		
		// The Sync key must exist; a value of "1" shows the sync mark in imageView2.
		if (arrayList.get(position).get("Sync").toString().equals("1"))
		{
			holder.imageView2.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imageView2.setVisibility(View.GONE);
		}
		
		
				
        // An empty Photo string shows the placeholder, otherwise Utils.decodeImage turns the
        // string into a bitmap; the Photo key must exist.
        if(!arrayList.get(position).get("Photo").toString().equals(""))
	        holder.imageView1.setImageBitmap(Utils.decodeImage(arrayList.get(position).get("Photo").toString()));
        else
           holder.imageView1.setImageResource(R.drawable.ic_action_picture);
            
        
		// Tapping the photo passes the raw Photo string at the position captured during binding to
		// Utils.callZoomActivity.
		holder.imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.callZoomActivity(mContext,arrayList.get(position).get("Photo").toString());
			}
		});

		
		return view;
	}

	@Override
	public void remove(Map<String, String> object) {
		// Removes the matching map from the held list, then redraws.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * Flips the stored flag for the position; positions never set read as false.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	/**
	 * Swaps in a new empty array, so a reference obtained earlier from getSelectedIds keeps its
	 * old entries.
	 */
	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * A false value deletes the key rather than storing false, so getSelectedCount equals the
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
