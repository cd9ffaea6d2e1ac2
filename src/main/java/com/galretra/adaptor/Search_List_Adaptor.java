/*
 * Renders search results as rows whose visible fields come from a comma-separated list of map keys
 * given to the constructor. The first key fills the name line and up to three more keys fill extra
 * lines, with unused lines hidden. Each row also gets a rounded letter avatar, coloured from a
 * string-array resource by the name's first letter. Every getView call inflates a fresh row and
 * ignores convertView.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Search_List_Adaptor extends BaseAdapter {

    private Context mContext;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    /**
     * Column keys in display order. The first key is used as given and the others are trimmed, so
     * "Name, City" yields the keys "Name" and "City".
     */
    private String[] colsVisible;

    public Search_List_Adaptor(Context context, ArrayList<Map<String, String>> arrayList, String str) {
        this.mContext = context;
        this.arrayList = arrayList;

        colsVisible = str.split(",");

        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    public void setAgentList(ArrayList<Map<String, String>> list) {
        // Replaces only the list reference; no notifyDataSetChanged is called here, so the caller
        // must trigger the refresh.
        arrayList = list;
    }

    public ArrayList<Map<String, String>> getList() {
        return arrayList;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (arrayList.size() > 1)
            return arrayList.size();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share type 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        // Inflated anew on every call without reusing convertView, so no view state carries over
        // between rows.
        rowView = inflater.inflate(R.layout.row_search_list, null);

        TextView tv_name = (TextView) rowView.findViewById(R.id.tv_name);
        TextView tv_fld2 = (TextView) rowView.findViewById(R.id.tv_fld2);
        TextView tv_fld3 = (TextView) rowView.findViewById(R.id.tv_fld3);
        TextView tv_fld4 = (TextView) rowView.findViewById(R.id.tv_fld4);
        ImageView image_view= (ImageView) rowView.findViewById(R.id.image_view);

        tv_name.setText(arrayList.get(position).get(colsVisible[0]));


        // The first character of the name, uppercased; a name of "bob" gives 'B', code 66.
        char firstChar= arrayList.get(position).get(colsVisible[0]).toUpperCase().charAt(0);
        int asci=firstChar;
        String colorArr[]=mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        // Letter avatar: colour index is the letter's position in the alphabet, 'A' = 1
        for (int i=0;i<colorArr.length;i++)
        {
            Log.e("Log","Asci="+(asci-65));
            // Matches when the index equals the character code minus 64, so 'B' (66) selects
            // colorArr[2]. Characters whose offset falls outside the array never match, and the
            // image view is then left unset.
            if(i==(asci-64))
            {
                TextDrawable textDrawable= TextDrawable.builder().buildRoundRect(""+firstChar, Color.parseColor(colorArr[i]), 100);
                image_view.setImageDrawable(textDrawable);

            }
        }


        // The number of keys decides how many extra lines show: 4 shows all three, 3 hides
        // tv_fld4, 2 hides tv_fld3 and tv_fld4, and 1 shows only the name.
        if(colsVisible.length==4)
        {
        tv_name.setVisibility(View.VISIBLE);
        tv_fld2.setVisibility(View.VISIBLE);

        // Each field is set in its own try block, so an exception on one key is printed and the
        // remaining fields are still filled.
        try {
            tv_fld2.setText(arrayList.get(position).get(colsVisible[1].trim()));
        } catch (Exception e) {

            e.printStackTrace();
        }
        tv_fld3.setVisibility(View.VISIBLE);
        try {
            tv_fld3.setText(arrayList.get(position).get(colsVisible[2].trim()));
        } catch (Exception e) {

            e.printStackTrace();
        }
        tv_fld4.setVisibility(View.VISIBLE);
        try {
            tv_fld4.setText(arrayList.get(position).get(colsVisible[3].trim()));
        } catch (Exception e) {

            e.printStackTrace();
        }
        }
        else if (colsVisible.length==3)
        {
            tv_name.setVisibility(View.VISIBLE);
            tv_fld2.setVisibility(View.VISIBLE);

            try {
                tv_fld2.setText(arrayList.get(position).get(colsVisible[1].trim()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            tv_fld3.setVisibility(View.VISIBLE);
            try {
                tv_fld3.setText(arrayList.get(position).get(colsVisible[2].trim()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            tv_fld4.setVisibility(View.GONE);
        }
        else if (colsVisible.length==2) {
            tv_name.setVisibility(View.VISIBLE);
            tv_fld2.setVisibility(View.VISIBLE);

            try {
                tv_fld2.setText(arrayList.get(position).get(colsVisible[1].trim()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            tv_fld3.setVisibility(View.GONE);
            tv_fld4.setVisibility(View.GONE);

        }
        else if (colsVisible.length == 1) {
            tv_name.setVisibility(View.VISIBLE);
            tv_fld2.setVisibility(View.GONE);
            tv_fld3.setVisibility(View.GONE);
            tv_fld4.setVisibility(View.GONE);
        }

        return rowView;
    }

}
