/*
 * Shows duration and distance records as rows, each record a map of string fields. getView
 * reformats the in and out times from MM/dd/yyyy to dd/MM/yyyy with seconds and labels Diff_Min as
 * minutes and Dist_Mtr as metres. It also shows the zone, hidden when empty, and the party name.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Dur_Dist_Report_Adaptor extends BaseAdapter {


    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    private Context mContext;


    public Dur_Dist_Report_Adaptor(Context mContext, ArrayList<Map<String, String>> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the record map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View rowView = convertView;
        // Every bind rewrites all six views, and sets textView5's visibility in both branches, so
        // a recycled row carries nothing from its previous position.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.row_dur_dist_report_list, null);
            holder.textView1 = (TextView) rowView.findViewById(R.id.textView1);
            holder.textView2 = (TextView) rowView.findViewById(R.id.textView2);
            holder.textView3 = (TextView) rowView.findViewById(R.id.textView3);
            holder.textView4 = (TextView) rowView.findViewById(R.id.textView4);
            holder.textView5 = (TextView) rowView.findViewById(R.id.textView5);
            holder.textView6 = (TextView) rowView.findViewById(R.id.textView6);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();

        }


        holder.textView1.setText(Utils.GetFormatedDate(arrayList.get(position).get("In_date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
        // Values are inserted as stored; a Diff_Min of "15" shows "Dur. : 15 mins".
        holder.textView2.setText("Dur. : " + arrayList.get(position).get("Diff_Min") + " mins");
        holder.textView3.setText(Utils.GetFormatedDate(arrayList.get(position).get("Out_date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
        holder.textView4.setText("Dist. : " + arrayList.get(position).get("Dist_Mtr") + " mtrs");

        // Zone is read without a key check, and an empty string hides textView5.
        if (arrayList.get(position).get("Zone").equals("")) {
            holder.textView5.setVisibility(View.GONE);
        } else {
            holder.textView5.setVisibility(View.VISIBLE);
            holder.textView5.setText(arrayList.get(position).get("Zone"));
        }

        holder.textView6.setText(arrayList.get(position).get("Party_Name"));


        return rowView;
    }

    static class ViewHolder {
        TextView textView1, textView2, textView3, textView4, textView5, textView6;
    }
}
