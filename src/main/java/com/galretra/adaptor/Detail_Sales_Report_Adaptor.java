/*
 * Feeds a list of sales rows, each a map of string fields, to a list widget and tracks which
 * positions are selected. getView inflates the sales row layout for a fresh view, caches its text
 * views in a ViewHolder kept as the tag, and writes party name, formatted date, sales type,
 * amount, commission percent, commission amount and coordinates. A SparseBooleanArray keeps the
 * selected positions: toggleSelection and selectView change it, removeSelection replaces it, and
 * each change calls notifyDataSetChanged so the list redraws.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Detail_Sales_Report_Adaptor extends ArrayAdapter<Map<String, String>> {
    private Context mContext;
    private  ArrayList<Map<String, String>> arrayList;
    private SparseBooleanArray mSelectedItemsIds;


    /**
     * resourceId goes only to the ArrayAdapter superclass; getView inflates its own fixed row
     * layout instead.
     */
    public Detail_Sales_Report_Adaptor(Context context, int resourceId,
                          ArrayList<Map<String, String>> arrayList) {
        super(context, resourceId, arrayList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(mContext);

    }
    private LayoutInflater inflater;

    private class ViewHolder {

        TextView tv_party_name,tv_date,tv_sales_type,tv_sales_amt,tv_comm,tv_pay_rec,tv_latlong;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
            // A recycled view brings its cached holder, so the findViewById lookups run only once
            // per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_detail_sales_report, null);


                holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_sales_type = (TextView) convertView.findViewById(R.id.tv_sales_type);
                holder.tv_sales_amt = (TextView) convertView
                        .findViewById(R.id.tv_sales_amt);
                holder.tv_comm = (TextView) convertView.findViewById(R.id.tv_comm);
                holder.tv_pay_rec = (TextView) convertView.findViewById(R.id.tv_pay_rec);
                holder.tv_latlong= (TextView) convertView.findViewById(R.id.tv_latlong);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

                holder.tv_party_name.setText(arrayList.get(position).get("Party_Name").toString());
                // The raw Date value is passed through Utils.GetDateTimeInIndianFormat before
                // display.
                holder.tv_date.setText(Utils.GetDateTimeInIndianFormat(arrayList.get(position).get("Date").toString()));
                holder.tv_sales_type.setText(arrayList.get(position).get("Sales_Type1").toString());
                holder.tv_sales_amt.setText(arrayList.get(position).get("Amt").toString());
                // Commission is shown with a percent sign appended, so "5" displays as "5%".
                holder.tv_comm.setText(arrayList.get(position).get("Comsn_Per").toString() + "%");
                holder.tv_pay_rec.setText(arrayList.get(position).get("Com_amt").toString());
                // Coordinates are joined as "Lat, Long", so "12.9" and "77.5" become "12.9, 77.5".
                holder.tv_latlong.setText(arrayList.get(position).get("Lat")+", "+ arrayList.get(position).get("Long"));

        return convertView;
    }
    /**
     * Removes from the list held here, the one passed to the constructor, and then redraws.
     */
    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy, so edits through it change what the adapter shows after
     * the next notifyDataSetChanged.
     */
    public ArrayList<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }
    /**
     * An absent position reads as false, so the first toggle selects it and a second toggle clears
     * it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }
    // Remove selection after unchecked
    public void removeSelection() {
        // A new array replaces the old one, so a SparseBooleanArray obtained earlier from
        // getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
    // Item checked on selection
    public void selectView(int position, boolean value) {
        // Only true entries are stored; unselecting deletes the key, so getSelectedCount, which is
        // the array size, counts only selected rows.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }
    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }
    // Get total selected item
    public SparseBooleanArray getSelectedIds() {
        // Keys are the selected positions; the returned array is the adapter's own and tracks
        // later selection changes until removeSelection replaces it.
        return mSelectedItemsIds;
    }
}
