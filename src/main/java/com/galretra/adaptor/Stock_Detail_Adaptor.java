/*
 * Shows read-only item lines from string maps, filling each row with the item name and quantity
 * and hiding its price and total columns. Each position is reported as its own view type, so the
 * list only hands a recycled row back to the position that built it.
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

public class Stock_Detail_Adaptor extends BaseAdapter {
    String phone_no = "";
    String name, phn_no;
    int id;
    private Context mContext;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater = null;


    public Stock_Detail_Adaptor(Context c, ArrayList<Map<String, String>> arrayList) {
        mContext = c;
        this.arrayList = arrayList;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position as a boxed Integer, not the row's map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reports one view type per row when there are at least two rows. For zero or one row,
     * BaseAdapter's default of one type is kept, which still covers the type 0 that a single row
     * returns.
     */
    public int getViewTypeCount() {

        if (arrayList.size() > 1)
            return arrayList.size();
        else
            return super.getViewTypeCount();

    }

    public int getItemViewType(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_order_details_report_list,
                    null);
            viewHolder.textView1 = (TextView) convertView
                    .findViewById(R.id.textView1);
            viewHolder.tv_Qty = (TextView) convertView
                    .findViewById(R.id.tv_Qty);
            viewHolder.tv_Price = (TextView) convertView
                    .findViewById(R.id.tv_Price);
            viewHolder.tv_Total = (TextView) convertView
                    .findViewById(R.id.tv_Total);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Item_Name and qty must both be present, because toString() is called on each value.
        String itemname = arrayList.get(position).get("Item_Name")
                .toString();
        viewHolder.textView1.setText(itemname);


        viewHolder.tv_Qty.setText(arrayList.get(position).get("qty")
                .toString());

        viewHolder.tv_Price.setVisibility(View.GONE);
        viewHolder.tv_Total.setVisibility(View.GONE);

        return convertView;

    }


    static class ViewHolder {
        TextView textView1, tv_Qty, tv_Price, tv_Total;
        ImageView imageView1;
    }

}
