/*
 * Lists item names, with quantities in orange, from maps keyed "item_name" and "qty". It keeps a
 * reference to the passed list and an inflater, reports the list size, and caches the two text
 * views in a ViewHolder tag. Empty or missing values show "0". A quantity starting with a zero
 * loses that single character before display.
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

public class Material_Management_List_Adaptor extends BaseAdapter {

    String phone_no = "";
    String name, phn_no;
    int id;

    // Declare Variables
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    private Context mContext;

    public Material_Management_List_Adaptor(Context context,ArrayList<Map<String, String>> arraylist) {
        mContext = context;
        this.arrayList = arraylist;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row uses the same view type, so a row view can be reused for any position; getView
     * binds every field of the row.
     */
    @Override
    public int getViewTypeCount() {
        // The declared count grows with the list while every item reports type 0, so only one type
        // is ever used.
        if (arrayList.size() > 1)
            return arrayList.size();
        else
            return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView textView1, tv_Qty;
        ImageView imageView1;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.material_management_list_item, null);

            holder.textView1 = (TextView) view.findViewById(R.id.textView1);
            holder.tv_Qty = (TextView) view.findViewById(R.id.tv_Qty);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty is true for null and "", so a missing name shows "0" instead of
        // throwing.
        if (!TextUtils.isEmpty(arrayList.get(position).get("item_name"))) {
            holder.textView1.setText(arrayList.get(position).get("item_name").toString());
        } else {
            holder.textView1.setText("0");
        }
        // The colour is set on every bind, so each recycled row gets it as well.
        holder.tv_Qty.setTextColor(mContext.getResources().getColor(R.color.orange));
        if (!TextUtils.isEmpty(arrayList.get(position).get("qty"))) {
            // Drop a single leading zero from the quantity
            if (arrayList.get(position).get("qty").toString().startsWith("0")) {
                // Only one leading zero is removed: "05" becomes "5", "007" becomes "07", and "0"
                // alone becomes an empty string.
                holder.tv_Qty.setText(arrayList.get(position).get("qty").toString().substring(1, arrayList.get(position).get("qty").toString().length()));
            } else {
                holder.tv_Qty.setText(arrayList.get(position).get("qty").toString());
            }
        } else {
            holder.tv_Qty.setText("0");
        }

        return view;
    }
}
