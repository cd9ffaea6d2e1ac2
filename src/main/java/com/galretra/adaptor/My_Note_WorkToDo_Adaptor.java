/*
 * Shows note or work items, each a map of strings, as list rows and tracks selected rows in a
 * SparseBooleanArray keyed by position, calling notifyDataSetChanged on every change. getView
 * reuses rows through a holder kept in the view's tag. It fills the date, title and details, and
 * shows the extra line and title background only when their values are non-empty.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class My_Note_WorkToDo_Adaptor extends ArrayAdapter<Map<String, String>> {

    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    /**
     * Only selected positions are stored, each as true, so getSelectedCount is its size.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public My_Note_WorkToDo_Adaptor (Context context, int textViewResourceId, ArrayList<Map<String, String>> objects) {
        super(context, textViewResourceId, objects);

        this.arrayList = objects;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }


    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so toggling flips the row's state.
        selectView(position, !mSelectedItemsIds.get(position));
    }


    public void removeSelection() {
        // Replaces rather than clears, so arrays returned earlier by getSelectedIds are left
        // unchanged.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);


        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    private class ViewHolder {

        TextView tv_title;
        TextView tv_details;
        TextView tv_extra;
        TextView tv_staff_name;
        TextView txtDate;
        LinearLayout title_layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of this row view: inflate row_common, look up its views once and store them in
        // the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_common, null);

            holder.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            holder.txtDate     = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_title    = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_details  = (TextView) convertView.findViewById(R.id.tv_details);
            holder.tv_extra    = (TextView) convertView.findViewById(R.id.tv_extra);
            holder.tv_staff_name = (TextView) convertView.findViewById(R.id.tv_staff_name);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

            holder.txtDate.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"),"yyyy/MM/dd","dd/MM/yyyy"));
            holder.tv_title.setText(arrayList.get(position).get("Title"));
            holder.tv_details.setText(arrayList.get(position).get("Details"));

        // Extra must be present in the map; an empty value hides the line with GONE so it takes no
        // space, and both branches reset the visibility of a recycled row.
        if (!arrayList.get(position).get("Extra").equals(""))
        {
            holder.tv_extra.setVisibility(View.VISIBLE);
            holder.tv_extra.setText(arrayList.get(position).get("Extra"));
        }  else {
            holder.tv_extra.setVisibility(View.GONE);
        }

        // The staff name view in the shared row layout is not used here, so it is hidden on every
        // bind.
        holder.tv_staff_name.setVisibility(View.GONE);

        // The background is set only for a non-empty value, which must be a color string
        // Color.parseColor accepts, such as #RRGGBB.
        if (!arrayList.get(position).get("Title_BG_Color").equals(""))
        {
            holder.title_layout.setBackgroundColor(Color.parseColor(arrayList.get(position).get("Title_BG_Color")));
        }

        return convertView;
    }
}
