/*
 * Shows leave entries, each a map of strings, as list rows and tracks which rows are selected.
 * getView inflates the row layout once per recycled view and keeps its views in a holder stored in
 * the view's tag. Selection is a SparseBooleanArray keyed by position, and each change to it calls
 * notifyDataSetChanged so the list redraws.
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
import java.util.List;
import java.util.Map;

public class My_Leave_List_Adaptor extends ArrayAdapter<Map<String, String>> {

    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    /**
     * Holds only selected positions, each mapped to true, so its size() is the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public My_Leave_List_Adaptor(Context context, int textViewResourceId, ArrayList<Map<String, String>> objects) {
        super(context, textViewResourceId, objects);

        this.arrayList = objects;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void remove(Map<String, String> object) {
        // Removes the first map equal to the argument from the backing list, then redraws.
        arrayList.remove(object);
        notifyDataSetChanged();
    }


    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key, so this selects an unselected
        // row and clears a selected one.
        selectView(position, !mSelectedItemsIds.get(position));
    }


    public void removeSelection() {
        // A new array replaces the old one, so an array got earlier from getSelectedIds keeps the
        // old selection.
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
        // Returns the live array, so later selectView calls change what the caller holds.
        return mSelectedItemsIds;
    }

    private class ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        TextView textView7;
        TextView textView8;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No view to recycle: inflate the row and cache the looked-up views in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_my_leaves_list, null);

            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);

            holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
            holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);
            holder.textView5 = (TextView) convertView.findViewById(R.id.textView5);
            holder.textView6 = (TextView) convertView.findViewById(R.id.textView6);
            holder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
            holder.textView8 = (TextView) convertView.findViewById(R.id.textView8);


            // Hidden only when the row is inflated; nothing shows them again, so recycled rows
            // keep them hidden.
            holder.textView3.setVisibility(View.GONE);
            holder.textView4.setVisibility(View.GONE);
            holder.textView5.setVisibility(View.GONE);
            holder.textView6.setVisibility(View.GONE);
            holder.textView7.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // Days follows with no space, so a value of 2 ends the text with "2Days".
        holder.textView1.setText("From " + Utils.GetFormatedDate(arrayList.get(position).get("From_Date"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy") + " - " + arrayList.get(position).get("Days") + "Days");
        holder.textView8.setText(arrayList.get(position).get("Leave_Type_Name"));
        holder.textView2.setText(arrayList.get(position).get("Reason"));


        return convertView;
    }
}
