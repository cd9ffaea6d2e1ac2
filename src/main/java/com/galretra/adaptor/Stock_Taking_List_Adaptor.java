/*
 * Shows stock-taking lines from string maps: item name, quantity in orange, rate and total. The
 * price and total columns are hidden when the constructor flag asks for it. A missing or empty
 * value is shown as "0". Each position is its own view type, so a row is recycled only into the
 * position that built it. The hide flag is applied once when a row is inflated and stays with that
 * row.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Stock_Taking_List_Adaptor extends BaseAdapter {
    String phone_no = "";
    String name, phn_no;
    int id;
    /**
     * Set once in the constructor and read only when a row is first inflated.
     */
    boolean isHidePrice;
    private Context mContext;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater = null;


    public Stock_Taking_List_Adaptor(Context c, ArrayList<Map<String, String>> arrayList, boolean isHidePrice) {
        mContext = c;
        this.arrayList = arrayList;
        this.isHidePrice = isHidePrice;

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
     * Gives one view type per row when there are at least two rows, and otherwise keeps
     * BaseAdapter's single type.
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
            convertView = inflater.inflate(R.layout.stock_taking_list_item,
                    null);
            viewHolder.textView1 = (TextView) convertView
                    .findViewById(R.id.textView1);
            viewHolder.tv_Qty = (TextView) convertView
                    .findViewById(R.id.tv_Qty);
            viewHolder.tv_Price = (TextView) convertView
                    .findViewById(R.id.tv_Price);
            viewHolder.tv_Total = (TextView) convertView
                    .findViewById(R.id.tv_Total);

            // Visibility set here stays on the row, because recycled rows skip this block.
            if (isHidePrice) {
                viewHolder.tv_Price.setVisibility(View.GONE);
                viewHolder.tv_Total.setVisibility(View.GONE);
            }


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing item_name key also shows "0".
        if (TextUtils.isEmpty(arrayList.get(position).get("item_name"))) {
            viewHolder.textView1.setText("0");
        } else {

            viewHolder.textView1.setText(arrayList.get(position).get("item_name")
                    .toString());
        }


        viewHolder.tv_Qty.setTextColor(mContext.getResources().getColor(R.color.orange));

        if (!TextUtils.isEmpty(arrayList.get(position).get("qty"))) {

            String qty =  arrayList.get(position).get("qty").toString();

            // Drop a leading zero from the quantity
            if (qty.startsWith("0"))
            {
                // Only one leading zero is removed: "05" becomes "5", "005" becomes "05", and "0"
                // alone becomes an empty string.
                viewHolder.tv_Qty.setText(arrayList.get(position).get("qty")
                        .toString().substring(1,
                                arrayList.get(position).get("qty")
                                        .toString().length()));
            } else {

                viewHolder.tv_Qty.setText(arrayList.get(position).get("qty")
                        .toString());
            }


        } else {
            viewHolder.tv_Qty.setText("0");
        }


        // rate and total are shown exactly as stored, with no number formatting.
        if (!TextUtils.isEmpty(arrayList.get(position).get("rate"))) {
            viewHolder.tv_Price.setText(arrayList.get(position).get("rate")
                    .toString());

        } else {
            viewHolder.tv_Price.setText("0");
        }


        if (!TextUtils.isEmpty(arrayList.get(position).get("total"))) {
            viewHolder.tv_Total.setText(arrayList.get(position).get("total")
                    .toString());


        } else {
            viewHolder.tv_Total.setText("0");
        }


        return convertView;

    }


    static class ViewHolder {
        TextView textView1, tv_Qty, tv_Price, tv_Total;
        ImageView imageView1;
    }

}
