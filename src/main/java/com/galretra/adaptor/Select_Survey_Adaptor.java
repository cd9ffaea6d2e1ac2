/*
 * Lists survey entries from string maps, showing a bold-labelled name, location, mobile, address
 * and city with pincode. A check icon is added to the city line when the entry's Sync value is
 * "1". Tapping a row's underlined Visit Entry link opens SurveyTransactionActivity with that row's
 * map as the "surveyItem" extra.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;
import com.galretra.SurveyTransactionActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Select_Survey_Adaptor extends BaseAdapter {
    private ArrayList<Map<String, String>> arrayList;
    private Context mContext;
    private LayoutInflater inflater;

    public Select_Survey_Adaptor(Context context,
                                 ArrayList<Map<String, String>> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        // Returns the row map itself, unlike getItemId.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Rows use IGNORE_ITEM_VIEW_TYPE and are never recycled, so this count is not relied on.
        // Zero or one row falls back to the base count.
        if (arrayList.size() > 1)
            return arrayList.size();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = null;
        // Inflates the row and caches its six text views in a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.row_select_survey, null);

            holder.tvName = (TextView) rowView.findViewById(R.id.tvName);
            holder.tv_Loc = (TextView) rowView.findViewById(R.id.tv_Loc);
            holder.tv_Mobile = (TextView) rowView.findViewById(R.id.tv_Mobile);
            holder.tv_Address = (TextView) rowView.findViewById(R.id.tv_Address);
            holder.tv_City = (TextView) rowView.findViewById(R.id.tv_City);
            holder.tvEntry = (TextView) rowView.findViewById(R.id.tvEntry);

            rowView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // The map must hold Sync, because equals is called on its value.
        if (arrayList.get(position).get("Sync").equals("1")) {

            Drawable d = mContext.getResources().getDrawable(R.drawable.btn_check_buttonless_on);
            holder.tv_City.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);

        }
        // Labels are wrapped in <b> and rendered through Html.fromHtml; map values are inserted
        // unchanged, so any markup they contain is also interpreted.
        holder.tvName.setText(Html.fromHtml("<b>"+"Name:"+"</b> "+arrayList.get(position).get("Name1").toString()));

        // Location shows as "Lat,Long"; for example, Lat 12.9 and Long 77.5 give "Loc: 12.9,77.5".
        holder.tv_Loc.setText(Html.fromHtml("<b>"+"Loc:"+"</b> "+arrayList.get(position).get("Lat").toString()+","+ arrayList.get(position).get("Long").toString()));

        holder.tv_Mobile.setText(Html.fromHtml("<b>"+"Mobile:"+"</b> "+arrayList.get(position).get("Mobile1").toString()));

        holder.tv_Address.setText(Html.fromHtml("<b>"+"Address:"+"</b> "+arrayList.get(position).get("Address").toString()));

        // City and pincode are joined with a hyphen.
        holder.tv_City.setText(Html.fromHtml("<b>"+"City:"+"</b> "+arrayList.get(position).get("City").toString()+"-"+arrayList.get(position).get("Pincode").toString()));

        holder.tvEntry.setText(Html.fromHtml("<u>Visit Entry</u>"));


        // A new listener is set on every bind, and because position is final, each click opens the
        // row the listener was bound for.
        holder.tvEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,SurveyTransactionActivity.class);
                // The cast needs the map's runtime class to be Serializable, as HashMap is; any
                // other class makes the cast throw.
                intent.putExtra("surveyItem",(Serializable)arrayList.get(position));
                mContext.startActivity(intent);

            }
        });

        return rowView;
    }

    static class ViewHolder {
        TextView tvName, tv_Loc, tv_Mobile, tv_Address, tv_City,tvEntry;

    }
}
