/*
 * Renders rows of a combined activity report. Each row map gives a type label, a time, two detail
 * lines, an amount or duration, and a photo URL loaded with Universal Image Loader; tapping the
 * photo opens ImageZoomActivity_From_Url with that URL. For "Exp.", "Sales" and "Coll." rows, the
 * right-hand field shows "Amt" in red, green or blue; other types show "Duration" in black. Empty
 * values hide their views.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

//-------------------------------------------------------------------------------------//

public class All_In_One_Detail_Report_Adaptor extends BaseAdapter{

	private Context mContext;
	private ArrayList<Map<String,String>> arrayList;
	private LayoutInflater inflater; 
	/**
	 * Built once in the constructor and reused for every displayImage call.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader ;
//----------------------------------------------------------
	public All_In_One_Detail_Report_Adaptor(Context mContext,ArrayList<Map<String, String>> arrayList) 
	{
		super();
		this.mContext = mContext;
		this.arrayList = arrayList;
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Images are cached in memory and on disk, use EXIF orientation, show the picture icon
		// when the URI is empty or loading fails, and are drawn with corners rounded at 20.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
		.showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		// Create global configuration and initialize ImageLoader with this configuration
		imageLoader = ImageLoader.getInstance();
		// Sets up the shared ImageLoader singleton with its default configuration before getView
		// calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}	
//---------------------------------------------------------------------------
	
	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public Map<String, String> getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
//---------------------------------------------------------------------------
	 @Override
	    public int getItemViewType(int position) {
	        // Every position is its own view type, so a recycled view handed back to getView was
	        // always built for that same position.
	        return position;
	    }

	    @Override
	    public int getViewTypeCount() {
	    	
	        // With 0 or 1 rows, this falls back to BaseAdapter's count of 1; with 5 rows it
	        // returns 5, covering types 0 to 4 from getItemViewType.
	        int list_count = 0;
	        if(arrayList.size() > 1){
	        	list_count=arrayList.size();
	        }else{
	        	list_count= super.getViewTypeCount();
	        }


	        return list_count;
	    }
	//------------------------------------------------------------------------------------

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		// A final copy of position is kept for the photo click listener below.
		final int pos = position;
		ViewHolder holder;
		if (view == null) {
			holder= new ViewHolder();
		
		view=inflater.inflate(R.layout.row_all_in_one_detail_report, null);
		
		holder.tv_Type = (TextView)view.findViewById(R.id.tv_Type);
		holder.tv_Time = (TextView)view.findViewById(R.id.tv_Time);
		holder.tv_Detail1 = (TextView)view.findViewById(R.id.tv_Detail1);
		holder.tv_Detail2 = (TextView)view.findViewById(R.id.tv_Detail2);
		holder.tv_Duration = (TextView)view.findViewById(R.id.tv_Duration);
		holder.imageView1 = (ImageView)view.findViewById(R.id.imageView1);
//-------------------------------------------------------------------		
		view.setTag(holder);
		}
		else{
			holder = (ViewHolder) view.getTag();
		}
		// Each row must contain "Type", "S_Time", "Duration", "Detail1" and "Detail2", and money
		// rows also need "Amt"; a missing key returns null and equals then throws.
		if(arrayList.get(position).get("Type").equals(""))
		{
			holder.tv_Type.setVisibility(View.GONE);
		}else {
			holder.tv_Type.setVisibility(View.VISIBLE);
		holder.tv_Type.setText(arrayList.get(position).get("Type").toString());
		}
		if(arrayList.get(position).get("S_Time").equals(""))
		{
			holder.tv_Time.setVisibility(View.GONE);
		}else {
			holder.tv_Time.setVisibility(View.VISIBLE);
		holder.tv_Time.setText(arrayList.get(position).get("S_Time").toString());
		}
		// INVISIBLE keeps the field's space so row layouts stay aligned; for example, Type "Exp."
		// with Amt "120" shows 120 in red, while Amt "0" or "" hides it.
		if(arrayList.get(position).get("Type").equals("Exp."))
		{
			if(arrayList.get(position).get("Amt").equals("") || arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}
			else if(arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}else {
				holder.tv_Duration.setVisibility(View.VISIBLE);
				holder.tv_Duration.setText(arrayList.get(position).get("Amt").toString());
				holder.tv_Duration.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		}
		else if(arrayList.get(position).get("Type").equals("Sales"))
		{
			if(arrayList.get(position).get("Amt").equals("") || arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}
			else if(arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}else {
				holder.tv_Duration.setVisibility(View.VISIBLE);
				holder.tv_Duration.setText(arrayList.get(position).get("Amt").toString());
				holder.tv_Duration.setTextColor(mContext.getResources().getColor(R.color.green));
			}
		}
		else if(arrayList.get(position).get("Type").equals("Coll."))
		{
			if(arrayList.get(position).get("Amt").equals("") || arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}
			else if(arrayList.get(position).get("Amt").equals("0"))
			{
				holder.tv_Duration.setVisibility(View.INVISIBLE);
			}else {
				holder.tv_Duration.setVisibility(View.VISIBLE);
				holder.tv_Duration.setText(arrayList.get(position).get("Amt").toString());
				holder.tv_Duration.setTextColor(mContext.getResources().getColor(R.color.blue));
			}
		}
		else if(arrayList.get(position).get("Duration").equals(""))
		{
			holder.tv_Duration.setVisibility(View.INVISIBLE);
		}
		else if(arrayList.get(position).get("Duration").equals(""))
		{
			holder.tv_Duration.setVisibility(View.INVISIBLE);
		}else {
			holder.tv_Duration.setVisibility(View.VISIBLE);
			holder.tv_Duration.setText(arrayList.get(position).get("Duration").toString());
			holder.tv_Duration.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		
		// --------------------------------------------------
		if(arrayList.get(position).get("Detail1").equals(""))
		{
			// GONE collapses an empty detail line so the row shrinks instead of leaving a gap.
			holder.tv_Detail1.setVisibility(View.GONE);
		}else{
			holder.tv_Detail1.setVisibility(View.VISIBLE);
			holder.tv_Detail1.setText(arrayList.get(position).get("Detail1").toString());
		}
		if(arrayList.get(position).get("Detail2").equals(""))
		{
			holder.tv_Detail2.setVisibility(View.GONE);
		}else{
			holder.tv_Detail2.setVisibility(View.VISIBLE);
			holder.tv_Detail2.setText(arrayList.get(position).get("Detail2").toString());
		}
		// --------------------------------------------------
		
		imageLoader.displayImage(arrayList.get(position).get("Photo"), holder.imageView1,options);
		
		holder.imageView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,ImageZoomActivity_From_Url.class);
				// Uses the captured pos so the tap opens this row's photo, even after the view has
				// been reused; the row must have a non-null "Photo".
				intent.putExtra("image_string",arrayList.get(pos).get("Photo").toString());
				mContext.startActivity(intent);
				
			}
		});
		return view;
	}
//------------------------------------------------------------------------
static class ViewHolder
{
	TextView tv_Type, tv_Time,tv_Detail1,tv_Detail2,tv_Duration, tv_Exp;
	
	ImageView imageView1;
}
//--------------- END ------------------------------//	
}
