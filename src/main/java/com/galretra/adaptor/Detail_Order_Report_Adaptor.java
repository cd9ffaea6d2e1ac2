/*
 * Binds a list of order rows, each a map of string fields, into recycled row views for a list
 * widget. getView inflates a row layout only when no view is free for reuse, caches its child
 * views in a ViewHolder stored as the view's tag, then fills party name, quantity, total,
 * description, a shortened time and a zone/order-type label from the map at that position. Each
 * row's location button, when clicked, shows an address for the row's Lat/Long if both are
 * non-empty and the network check passes, and a network error dialog otherwise. The DataFrom
 * string chosen at construction decides how the time text is cut.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Detail_Order_Report_Adaptor extends BaseAdapter {
    private Context mContext;
    private  ArrayList<Map<String, String>> arrayList;
    private  LayoutInflater inflater;
    String DataFrom;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Isconnected checkinternet;
    /**
     * Stores the caller's list by reference, so later changes to it show after
     * notifyDataSetChanged on this adapter; dataform is kept only to pick the time format in
     * getView.
     */
    public Detail_Order_Report_Adaptor(Context context,
                                        ArrayList<Map<String, String>> arrayList, String dataform) {
        mContext = context;
        this.arrayList = arrayList;
        DataFrom=dataform;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture)).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // The connectivity checker is built on the application context and is consulted only when
        // a location button is clicked.
        checkinternet=new Isconnected(mContext.getApplicationContext());
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position itself as an Integer rather than the row map, so callers needing the
     * row's data must read the list directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
       final ViewHolder holder;
       	 View v=convertView;
             // A null convertView means a new row view is inflated and its lookups cached;
             // otherwise the holder saved in the tag is reused and only the text is rebound below.
             if (convertView == null) {
                 holder = new ViewHolder();
             v = inflater.inflate(R.layout.row_order_detail_list, null);
                 holder.tv_PartName = (TextView)v.findViewById(R.id.tv_PartName);
                 holder.tv_Qty = (TextView) v.findViewById(R.id.tv_Qty);

                 holder.tv_Total = (TextView) v.findViewById(R.id.tv_Total);
                 holder.tv_zone = (TextView) v.findViewById(R.id.tv_zone);
                 holder.img_btn_GetLoc = (ImageButton) v.findViewById(R.id.img_btn_GetLoc);
                 holder.tv_dates = (TextView) v.findViewById(R.id.tv_dates);
                 holder.tv_desc = (TextView) v.findViewById(R.id.tv_desc);
                 v.setTag(holder);
             } else {
                 holder = (ViewHolder) v.getTag();
             }

             holder.tv_PartName.setText(arrayList.get(position).get("Party_Name"));
             holder.tv_Qty.setText(arrayList.get(position).get("Tot_Qty"));
             holder.tv_Total.setText(arrayList.get(position).get("Tot_Amt"));
             holder.tv_desc.setText(arrayList.get(position).get("desc_main"));
            String datetimme=arrayList.get(position).get("date_time");
            // The time is the second space-separated part. With DataFrom "L" and parts date,
            // "10:30:45", "AM", hours and minutes are kept and the third part appended, giving
            // "10:30 AM"; any other DataFrom shows "10:30:45"; a value with no space is shown
            // whole.
            String[] data=datetimme.split(" ");
            if(data.length>=2){
                if(DataFrom.equalsIgnoreCase("L")){
                    String[] time=data[1].split(":");
                    holder.tv_dates.setText(time[0]+":"+time[1]+" "+data[2]);
                } else {
                    holder.tv_dates.setText(data[1]);
                }

            }else {
                holder.tv_dates.setText(arrayList.get(position).get("date_time"));
            }
            // A blank zone name (after trimming) leaves only the order type, so "" with "Retail"
            // shows "Retail", while "North" with "Retail" shows "North, Retail".
            if(arrayList.get(position).get("zone_name").trim().length()==0){

                holder.tv_zone.setText(arrayList.get(position).get("order_type_Name"));
            }else {
                holder.tv_zone.setText(arrayList.get(position).get("zone_name")+", "+arrayList.get(position).get("order_type_Name"));
            }
             // The listener is set again on every bind because a recycled button would otherwise
             // keep the click handler of the row it showed before; position is captured as final
             // for the anonymous class.
             holder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(!arrayList.get(position).get("Lat").equals("") && !arrayList.get(position).get("Long").equals("")){
                         if(checkinternet.isConnected()){Utils.DispAddressFromLatLong(mContext,arrayList.get(position).get("Lat"),arrayList.get(position).get("Long"),"L");
                         } else {
                             Utils.CommanDialog(mContext,mContext.getString(R.string.network_error),"Network Error",false);
                         }
                     }
                 }
             });
       return v;
    }
    /**
     * Holds one row's child views so each bind skips findViewById; one instance is attached to
     * each inflated row view.
     */
    static  class ViewHolder{
        TextView tv_PartName,tv_Qty,tv_Total,tv_zone,tv_dates,tv_desc;
        ImageButton img_btn_GetLoc;

    }
}
