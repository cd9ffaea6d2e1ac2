/*
 * Binds a list of price entries to rows, showing each entry's price_for and price strings in a
 * row_price_list view. Rows are reused through a ViewHolder stored as the view's tag. The list
 * given to the constructor is kept by reference, so getArrayListFromAdapter hands back that same
 * live list.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Pricelist_Adaptor extends BaseAdapter {
    int pos = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    SharedPreferences staffPreference;
    String isfor = "";
    // Constructor
    public Pricelist_Adaptor(Context c, ArrayList<Map<String, String>> arralist) {
        mContext = c;
        this.arrayList = arralist;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        staffPreference = c.getSharedPreferences("StaffMngrData", 0);
    }
    public int getCount() {
        return this.arrayList.size();
    }
    /**
     * Returns the position itself, boxed, not the map at that position; getItemId is 0 for every
     * row.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // The type count must exceed every value getItemViewType returns. With 5 rows the types
        // are 0 to 4 and the count is 5, while 0 or 1 rows fall back to the superclass count of 1.
        if (arrayList.size() >1)
            return  arrayList.size();
        else
            return super.getViewTypeCount();
    }
    public ArrayList<Map<String, String>> getArrayListFromAdapter() {
        return this.arrayList;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        pos = position;
        // A row is inflated only when there is no view to reuse; otherwise its holder comes back
        // from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_price_list, null);
            holder.txtPriceFor = (TextView) convertView.findViewById(R.id.txtPriceFor);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtExtra = (TextView) convertView.findViewById(R.id.txtExtra);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing key yields null, which setText shows as empty text.
        holder.txtPriceFor.setText(arrayList.get(position).get("price_for"));
        holder.txtPrice.setText(arrayList.get(position).get("price"));
        return convertView;
    }
    static class ViewHolder {
        TextView txtPriceFor;
        TextView txtPrice;
        TextView txtExtra;
    }
}
