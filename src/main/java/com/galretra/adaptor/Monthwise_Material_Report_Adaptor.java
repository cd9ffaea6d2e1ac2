/*
 * Lists one row per month, showing a "month-year" label and an entry count read from maps keyed
 * "month", "year" and "no_of_entry". The constructor keeps a reference to the passed list, a
 * DataFrom string and an inflater. getView inflates a row when none is given, caches its two text
 * views in a ViewHolder tag, and rebinds both on every call.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Monthwise_Material_Report_Adaptor extends BaseAdapter {

    // Declare Variables
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    private Context mContext;
    String DataFrom;

    public Monthwise_Material_Report_Adaptor(Context context, ArrayList<Map<String, String>> arraylist, String DataFrom) {
        mContext = context;
        this.arrayList = arraylist;
        this.DataFrom = DataFrom;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, matching getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView tv_Od_Date, tv_Od_No;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_material_monthwise_list, null);
            holder.tv_Od_Date = (TextView) view.findViewById(R.id.tv_Od_Date);
            holder.tv_Od_No = (TextView) view.findViewById(R.id.tv_Od_No);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Month and year are joined with a hyphen, and a missing key shows as "null" through
        // string concatenation.
        holder.tv_Od_Date.setText(arrayList.get(position).get("month") + "-" + arrayList.get(position).get("year"));
        holder.tv_Od_No.setText(arrayList.get(position).get("no_of_entry"));
        return view;
    }

}
