/*
 * Shows work-in-progress report entries, each a string map, as rows with an optional count, date,
 * project, photo, location and comment. Which keys a map contains decides what is shown: having
 * both Lat and Long keys turns on the project line, the time part of the date and the coordinates.
 * With DataFrom "L" the date is parsed year-first and the photo string is decoded in place through
 * Utils, while any other value parses the date month-first and hands the photo to ImageLoader as a
 * URI. A SparseBooleanArray keyed by position tracks the rows selected by the caller.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galretra.Common.ImageZoomActivity;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Work_In_Prog_Report_Adaptor extends ArrayAdapter<Map<String, String>> {

	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	/**
	 * Stores only positions set to true, so its size equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	DisplayImageOptions options;
    ImageLoader imageLoader;
    String DataFrom = "";

	public Work_In_Prog_Report_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> arraylist,String DataFrom) {
		super(context, resourceId, arraylist);
		
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arraylist;
		this.DataFrom = DataFrom;		
		
		inflater = LayoutInflater.from(context);
		// Bind code for Image Loader
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
        .showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
        .build();
 
		// The options above cache images in memory and on disk, honour EXIF orientation and show
		// the picture placeholder for empty or failing URIs; the shared ImageLoader is then
		// initialised with default settings built from this context.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
	}

	private class ViewHolder {
		TextView textView1,textView2,textView3,textView4,textView5;
		ImageView imageView1;		
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params declared on the row's root are not
			// applied.
			view = inflater.inflate(R.layout.row_wip_report, null);
			holder.textView1 = (TextView) view.findViewById(R.id.textView1);
			holder.textView2 = (TextView) view.findViewById(R.id.textView2);
			holder.textView3 = (TextView) view.findViewById(R.id.textView3);			
			holder.textView4 = (TextView) view.findViewById(R.id.textView4);			
			holder.textView5 = (TextView) view.findViewById(R.id.textView5);			
			holder.imageView1=(ImageView)view.findViewById(R.id.imageView1);			
			view.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) view.getTag();
		}
	
		// Bind Project :
		
		if (!arrayList.get(position).get("Project").equals(""))
		{
			holder.textView3.setText(arrayList.get(position).get("Project"));
			if(arrayList.get(position).containsKey("Lat") && (arrayList.get(position).containsKey("Long")))
				holder.textView3.setVisibility(View.VISIBLE);
			else
				holder.textView3.setVisibility(View.GONE);
		}
		else
		{
			holder.textView3.setVisibility(View.GONE);
		}
		// Bind Date and Time
		if(DataFrom.equalsIgnoreCase("L"))
		{
			if ((arrayList.get(position).containsKey("Lat")) && (arrayList.get(position).containsKey("Long")))
			{
				holder.textView2.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy" + "  " + "hh:mm:ss aa"));
			}
			else
			{
				holder.textView2.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));
			}
		}
		else
		{
			if ((arrayList.get(position).containsKey("Lat")) && (arrayList.get(position).containsKey("Long"))) 
				holder.textView2.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
	    	else
	    		holder.textView2.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
		}
		// Bind Image
		if (arrayList.get(position).containsKey("Photo"))
		{
			holder.imageView1.setVisibility(View.VISIBLE);	
			if(DataFrom.equalsIgnoreCase("L"))
			{
				if(!arrayList.get(position).get("Photo").toString().equals(""))
			        holder.imageView1.setImageBitmap(Utils.decodeImage(arrayList.get(position).get("Photo").toString()));
				else
				   holder.imageView1.setImageResource(R.drawable.ic_action_picture);
			}					
			else
				this.imageLoader.displayImage(arrayList.get(position).get("Photo"), holder.imageView1, options);
		}
		else
		{
			holder.imageView1.setVisibility(View.GONE);
		}
		// Bind count
		
		if(arrayList.get(position).containsKey("count"))
		{
			if(!arrayList.get(position).get("count").equals(""))
			{
				holder.textView1.setVisibility(View.VISIBLE);
				holder.textView1.setText(arrayList.get(position).get("count"));
			}
			else
			{
				holder.textView1.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.textView1.setVisibility(View.GONE);
		}
				
		// Bind Lat Long
		if((arrayList.get(position).containsKey("Lat")) && (arrayList.get(position).containsKey("Long")))
		{
			if(!arrayList.get(position).get("Lat").equals("") && !arrayList.get(position).get("Long").equals(""))
			{
				holder.textView4.setVisibility(View.VISIBLE);
				// e.g. Lat "12.5" and Long "77.1" display as "12.5, 77.1".
				holder.textView4.setText(arrayList.get(position).get("Lat") +  ", " + arrayList.get(position).get("Long"));
			}
			else
			    holder.textView4.setVisibility(View.GONE);
		}
		else
		{
			holder.textView4.setVisibility(View.GONE);
		}		
		
		// Bind Comment
		if(arrayList.get(position).containsKey("Comment"))
		{
			if(!arrayList.get(position).get("Comment").equals(""))
			{
				holder.textView5.setVisibility(View.VISIBLE);
				holder.textView5.setText(arrayList.get(position).get("Comment"));
			}
			else
			    holder.textView5.setVisibility(View.GONE);
		}
		else
		{
			holder.textView5.setVisibility(View.GONE);
		}
		
		// Tapping the photo opens a zoom screen: L data passes the photo string to
		// Utils.callZoomActivity, other data starts ImageZoomActivity_From_Url with the value
		// under image_string.
		holder.imageView1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				if(DataFrom.equalsIgnoreCase("L"))
				{
					Intent intent = new Intent(mContext, ImageZoomActivity.class);
	  				intent.putExtra("image_string",arrayList.get(position).get("Photo").toString());
	  				Utils.callZoomActivity(mContext,arrayList.get(position).get("Photo").toString());
				}
				else
				{
					Intent intent = new Intent(mContext, ImageZoomActivity_From_Url.class);
					intent.putExtra("image_string", arrayList.get(position).get("Photo").toString());
					mContext.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Removes the matching map from the held list, then redraws.
	 */
	@Override
	public void remove(Map<String, String> object) {
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Returns the held row list itself.
	 */
	public ArrayList<Map<String, String>> getWorldPopulation() {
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
	 * A false value deletes the key rather than storing false; each change triggers a redraw.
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
