/*
 * Fills rows of R.layout.row_stock_itemwise_list from a list of string maps, one map per stock
 * item. The caller's list is kept by reference, so getCount and getView read its current contents
 * on every call. getView reuses a recycled row through the ViewHolder in its tag, or otherwise
 * inflates a new one. It then writes the item name, quantity, rate and total weight into that row.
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
import java.util.Locale;
import java.util.Map;

public class Itemwise_Stock_Report_Adaptor extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    String DataFrom;


    public Itemwise_Stock_Report_Adaptor(Context context,
                                         ArrayList<Map<String, String>> arrayList, String dataFrom) {

        this.mContext = context;

        this.arrayList = arrayList;

        this.DataFrom = dataFrom;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the map, so the row data has to be read from the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            // Inflating with a null parent means the layout parameters on the row's root element
            // are not applied from the XML.
            vi = inflater.inflate(R.layout.row_stock_itemwise_list, null);

            holder.tv_Od_Date = (TextView) vi.findViewById(R.id.tv_Od_Date);

            holder.tv_Od_No = (TextView) vi.findViewById(R.id.tv_Od_No);

            holder.tv_Total = (TextView) vi.findViewById(R.id.tv_Total);

            holder.tv_weight = (TextView) vi.findViewById(R.id.tv_weight);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.tv_Od_Date.setText(arrayList.get(position).get("item_name"));

        // Rounds to three places and then re-parses, so "0.12345" is shown as "0.123" and "7" as
        // "7.0". The qty key must hold a parseable number, or parseDouble throws.
        holder.tv_Od_No.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Double.parseDouble(arrayList.get(position).get("qty"))))));

        holder.tv_Total.setText(arrayList.get(position).get("rate"));

        // Applies the same three-decimal round trip to tot_weight. A null value throws a
        // NullPointerException from parseDouble.
        holder.tv_weight.setText(String.valueOf(Double.valueOf(String.format(Locale.US, "%.3f", Double.parseDouble(arrayList.get(position).get("tot_weight"))))));


        return vi;
    }

    static class ViewHolder {
        TextView tv_Od_Date;
        TextView tv_Od_No;
        TextView tv_Total;
        TextView tv_weight;
    }

}
