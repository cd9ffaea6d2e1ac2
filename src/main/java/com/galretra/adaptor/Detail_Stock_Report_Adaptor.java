/*
 * Shows stock report rows, each a map of string fields, in a list widget, with a per-row button
 * for looking up where the row was recorded. For each position getView inflates or reuses a row
 * view, with its children cached in a ViewHolder stored as the tag, and binds party name,
 * quantity, weight, stock type, a shortened time and an optional description. The DataFrom value
 * given at construction picks between an hour-and-minute time with its suffix and the plain time
 * part. Clicking the button shows an address from the row's Lat and Long when both are non-empty
 * and the network is reachable, and a network error dialog otherwise.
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

public class Detail_Stock_Report_Adaptor extends BaseAdapter {
    private Context mContext;
    private  ArrayList<Map<String, String>> arrayList;
    private  LayoutInflater inflater;
    String DataFrom;
    ImageLoader imageLoader;

    DisplayImageOptions options;
    Isconnected checkinternet;
    /**
     * Keeps the caller's list by reference; DataForm becomes DataFrom and is read only when
     * formatting the time.
     */
    public Detail_Stock_Report_Adaptor(Context context,
                                        ArrayList<Map<String, String>> arrayList, String DataForm) {
        mContext = context;
        this.arrayList = arrayList;
        this.DataFrom=DataForm;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture)).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Uses the application context for the connectivity checker, which is checked at click
        // time rather than at bind time.
        checkinternet=new Isconnected(mContext.getApplicationContext());
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * getItem and getItemId both return the position, so the row map is reachable only through the
     * list.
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
             // New row views are inflated only when there is none to recycle; a recycled one
             // carries its holder as tag, so its child views are not looked up again.
             if (convertView == null) {
                 holder = new ViewHolder();
            	 v = inflater.inflate(R.layout.row_stock_detail_list, null);
                 holder.tv_PartName = (TextView)v.findViewById(R.id.tv_PartName);
                 holder.tv_Qty = (TextView) v.findViewById(R.id.tv_Qty);
                 holder.tv_Weight = (TextView) v.findViewById(R.id.tv_Weight);
                 holder.tv_StockType = (TextView) v.findViewById(R.id.tv_StockType);
                 holder.tv_Desc = (TextView) v.findViewById(R.id.tv_Desc);
                 holder.img_btn_GetLoc = (ImageButton) v.findViewById(R.id.img_btn_GetLoc);
                 holder.tv_dates = (TextView) v.findViewById(R.id.tv_dates);
                 v.setTag(holder);
             } else {
                 holder = (ViewHolder) v.getTag();
             }

             holder.tv_PartName.setText(arrayList.get(position).get("Party_Name"));
             holder.tv_Qty.setText(arrayList.get(position).get("Tot_Qty"));
             holder.tv_Weight.setText(arrayList.get(position).get("tot_weight"));
             holder.tv_StockType.setText(arrayList.get(position).get("Stock_type_Name"));
            String datetimme=arrayList.get(position).get("date_time");
            // Splitting on spaces puts the time at index 1. In "L" mode, "08:05:00" with "PM" at
            // index 2 becomes "08:05 PM"; in any other mode "08:05:00" is shown as is; a value
            // without a space is shown unchanged.
            String[] data=datetimme.split(" ");
            if(data.length>=2){
                if(DataFrom.equalsIgnoreCase("L")){
                    String[] time=data[1].split(":");

                    holder.tv_dates.setText(time[0]+":"+time[1]+" "+data[2]);
                }else {
                    holder.tv_dates.setText(data[1]);
                }

            }else {
                holder.tv_dates.setText(arrayList.get(position).get("date_time"));
            }

            // A non-blank desc_main is written to tv_Desc; otherwise tv_Desc is cleared.
            if(arrayList.get(position).get("desc_main").trim().length()>0){
                holder.tv_Desc.setText(arrayList.get(position).get("desc_main"));
            }else {
                // Clearing is needed because a recycled row view could still show the previous
                // row's description.
                holder.tv_Desc.setText("");
            }
             // Rebinding the listener each time ties the button to the current position, not to
             // the row the recycled view last showed.
             holder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // An empty Lat or Long makes the click do nothing at all, with no dialog.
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
     * Per-row cache of the child views, created once when the row view is inflated and kept as its
     * tag.
     */
    static  class ViewHolder{
        TextView tv_PartName,tv_Qty,tv_Weight,tv_StockType,tv_Desc,tv_dates;
        ImageButton img_btn_GetLoc;

    }
}
