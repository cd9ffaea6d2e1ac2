/*
 * Builds one summary row per staff member from a map of strings, mostly by prefixing each field
 * with a short label such as "Site-" or "Qty-". The constructor opens the StaffMngrData
 * preferences once, and getView reads its Top_BG color on every bind to tint the name. getView
 * reuses rows through a static holder stored in the view tag, toggles optional lines by whether
 * their text is empty, floors the order amount to a whole number and shows the bottom row only
 * when four numeric fields sum above zero.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class My_Staff_Summary_Adaptor extends BaseAdapter {
    private Context mContext;
    /**
     * Opened in the constructor; getView reads the Top_BG int from it for the name color,
     * defaulting to transparent when unset.
     */
    public SharedPreferences staffPreference;
    /**
     * Maps are read by fixed keys; Tour_Detail, Visit_Detail and address must be present, and
     * Order, Sales, Site_Reporting_Cnt, Site_Attendence_Cnt and Material_Cnt must parse as doubles
     * or getView throws.
     */
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;


    public My_Staff_Summary_Adaptor( Context c, ArrayList<Map<String, String>> objects) {

        mContext = c;
        this.arrayList = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Mode 0 is Context.MODE_PRIVATE; the handle is kept for every later bind.
        staffPreference = mContext.getSharedPreferences("StaffMngrData", 0);
        Log.e("Color select" , staffPreference.getInt("Top_BG" , Color.TRANSPARENT)+"");
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's map; callers needing the data must read it
        // from the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Static so it holds no reference to the adapter; one instance per inflated row caches that
     * row's views.
     */
    static class ViewHolder {
        TextView textView1,textViewAtt;
        TextView textView2,textViewOrder;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        TextView textView7;
        TextView textView8;
        TextView textView9;
        TextView textView10;
        TextView textView11;
        TextView textView12;
        TextView textView13;
        TextView textView14;
        LinearLayout L2, L3;
        TextView txtWeight,siterepo,siteattend,mat_man,complainclose,ordercount,orderqty,stockcount,stockqty,stockWeight;
        LinearLayout lnbottom;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row looks up its views; a recycled row gets the cached holder back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_my_staff_sunnary, null);

            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
            holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);

            holder.textView5 = (TextView) convertView.findViewById(R.id.textView5);
            holder.textView6 = (TextView) convertView.findViewById(R.id.textView6);
            holder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
            holder.textView8 = (TextView) convertView.findViewById(R.id.textView8);
            holder.textView9 = (TextView) convertView.findViewById(R.id.textView9);
            holder.textView10 = (TextView) convertView.findViewById(R.id.textView10);
            holder.textView11 = (TextView) convertView.findViewById(R.id.textView11);
            holder.textView12 = (TextView) convertView.findViewById(R.id.textView12);
            holder.textView13 = (TextView) convertView.findViewById(R.id.textView13);
            holder.textView14 = (TextView) convertView.findViewById(R.id.textView14);
            holder.textViewAtt = (TextView) convertView.findViewById(R.id.textViewAtt);
            holder.textViewOrder = (TextView) convertView.findViewById(R.id.textViewOrder);

            holder.txtWeight = (TextView) convertView.findViewById(R.id.Weight);

            holder.siterepo = (TextView) convertView.findViewById(R.id.siterepo);
            holder.siteattend = (TextView) convertView.findViewById(R.id.siteattend);
            holder.mat_man = (TextView) convertView.findViewById(R.id.mat_man);
            holder.complainclose = (TextView) convertView.findViewById(R.id.complainclose);
            holder.ordercount = (TextView) convertView.findViewById(R.id.ordercount);
            holder.orderqty = (TextView) convertView.findViewById(R.id.orderqty);
            holder.stockcount = (TextView) convertView.findViewById(R.id.stockcount);
            holder.stockqty = (TextView) convertView.findViewById(R.id.stockqty);
            holder.lnbottom = (LinearLayout) convertView.findViewById(R.id.lnbottom);
            holder.stockWeight = (TextView) convertView.findViewById(R.id.stockWeight);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.textView1.setText(arrayList.get(position).get("Name"));
        holder.txtWeight.setText("Wt-"+arrayList.get(position).get("Order_Weight"));
        // Read from preferences on every bind, so a changed Top_BG shows on the next redraw
        // without rebuilding the adapter.
        holder.textView1.setTextColor(staffPreference.getInt("Top_BG", Color.TRANSPARENT));
        holder.textView2.setText("Loc."+"- "+arrayList.get(position).get("loc_cnt"));
        holder.textView4.setText(arrayList.get(position).get("Tour_Start"));
        holder.textView5.setText("Day End - "+arrayList.get(position).get("Tour_End"));

        // An empty Tour_Detail hides the line with GONE, collapsing its space; any other value
        // shows it.
        if (!arrayList.get(position).get("Tour_Detail").toString().equals("")) {
            holder.textView6.setVisibility(View.VISIBLE);
            holder.textView6.setText(arrayList.get(position).get("Tour_Detail"));
        } else {
            holder.textView6.setVisibility(View.GONE);
        }

        holder.siterepo.setText("Site-"+arrayList.get(position).get("Site_Reporting_Cnt"));
        holder.siteattend.setText("Site Att.-"+arrayList.get(position).get("Site_Attendence_Cnt"));
        holder.mat_man.setText("Mat-"+arrayList.get(position).get("Material_Cnt"));
        holder.complainclose.setText("Comp.-"+arrayList.get(position).get("Close_Complain_Cnt"));

        holder.orderqty.setText("Qty-"+arrayList.get(position).get("Order_Qty"));
        holder.ordercount.setText("Order-"+arrayList.get(position).get("Order_Cnt"));
        holder.stockcount.setText("Stock-"+arrayList.get(position).get("Stock_Cnt"));
        holder.stockqty.setText("Sqty-"+arrayList.get(position).get("Stock_Qty"));

        // Any exception while setting the working-day text is caught and ignored, so the rest of
        // the row still binds; a missing key shows "null" through the string concatenation.
        try{

            holder.textViewAtt.setText(""+arrayList.get(position).get("workingDay"));
        }
        catch (Exception e){

        }

        holder.textView7.setText(arrayList.get(position).get("Visit"));
        holder.textView8.setText(arrayList.get(position).get("Visit_Start"));
        holder.textView9.setText("- "+arrayList.get(position).get("Visit_End"));
        if (!arrayList.get(position).get("Visit_Detail").toString().equals(""))
        {
            holder.textView10.setVisibility(View.VISIBLE);
            holder.textView10.setText(arrayList.get(position).get("Visit_Detail"));
        }
        else {
            // INVISIBLE rather than GONE, so an empty visit detail keeps its space in the layout.
            holder.textView10.setVisibility(View.INVISIBLE);
        }


        holder.textView12.setText("Sale: "+arrayList.get(position).get("Sales"));
        holder.textView13.setText("Col: "+arrayList.get(position).get("Collection"));
        holder.textView11.setText("Exp: "+arrayList.get(position).get("Expense"));
        holder.stockWeight.setText("Wt- "+arrayList.get(position).get("Stock_Weight"));
        // Pattern # with FLOOR gives a whole number with no grouping and no decimals, so an Order
        // of 1234.99 shows as Amt-1234.
        DecimalFormat df = new DecimalFormat("#");
        df.setRoundingMode(RoundingMode.FLOOR);
        String formatterOrder=df.format(Double.parseDouble(arrayList.get(position).get("Order")));
        holder.textViewOrder.setText("Amt-"+formatterOrder);

        // The bottom row is shown only when there is any sales or site activity
        double bottomSum= Double.valueOf(Double.parseDouble(arrayList.get(position).get("Sales")))+Double.parseDouble(arrayList.get(position).get("Site_Reporting_Cnt"))+
                Double.parseDouble(arrayList.get(position).get("Site_Attendence_Cnt"))+Double.parseDouble(arrayList.get(position).get("Material_Cnt"));
        // Example: Sales 0, Site_Reporting_Cnt 0, Site_Attendence_Cnt 2 and Material_Cnt 0 sum to
        // 2, so the row shows; all zeros hide it.
        if(bottomSum > 0)
        {
            holder.lnbottom.setVisibility(View.VISIBLE);
        }
        else {
            holder.lnbottom.setVisibility(View.GONE);
        }



        // A non-empty address shows the last-location line, with To_Date passed to
        // Utils.GetFormatedDate using source pattern MM/dd/yyyy hh:mm:ss aa and display pattern
        // dd/MM/yyyy hh:mm aa.
        if (!arrayList.get(position).get("address").toString().equals(""))
        {
            holder.textView14.setVisibility(View.VISIBLE);
            holder.textView14.setText("Last loc. - "+Utils.GetFormatedDate(arrayList.get(position).get("To_Date"), "MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy hh:mm aa")+" - "+arrayList.get(position).get("address"));
        }else {
            holder.textView14.setVisibility(View.GONE);
        }


        return convertView;
    }
}
