/*
 * Renders each map in a list as a row showing an item name and a quantity, with the row's price
 * and total fields hidden. The constructor keeps a reference to the passed list and an inflater,
 * and getCount follows the list's current size. getView reads the keys "Item_Name" and "qty" from
 * the map at each position. Row widgets are looked up once per inflated row and cached in a
 * ViewHolder set as the view's tag, so a recycled row skips findViewById.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Material_Detail_Adaptor extends BaseAdapter {

    String phone_no="";
    String name, phn_no;
    int id;

    // Declare Variables
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    private Context mContext;

    public Material_Detail_Adaptor(Context context,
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
        // Returns the boxed position, not the row map, so getItem and getItemId give the same
        // value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the position, so every position is its own view type and a
        // recycled view only comes back for the same position. With zero or one item, the
        // BaseAdapter default count of one still covers type 0.
        if (arrayList.size() > 1)
            return arrayList.size();
        else
            return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ViewHolder {
        TextView textView1,tv_Price,tv_Qty,tv_Total;
        ImageView imageView1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_order_details_report_list, null);

            holder.textView1 =  view.findViewById(R.id.textView1);
            holder.tv_Qty =  view.findViewById(R.id.tv_Qty);
            holder.tv_Price =  view.findViewById(R.id.tv_Price);
            holder.tv_Total =  view.findViewById(R.id.tv_Total);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A missing key makes get return null and toString throw a NullPointerException, so every
        // map needs both "Item_Name" and "qty".
        holder.textView1.setText(arrayList.get(position).get("Item_Name").toString());
        holder.tv_Qty.setText(arrayList.get(position).get("qty").toString());
        // Price and total are hidden on every bind, so no row ever shows them.
        holder.tv_Price.setVisibility(View.GONE);
        holder.tv_Total.setVisibility(View.GONE);

        return view;
    }
}
