/*
 * Shows list rows with a party name, project name, entry type and quantity, plus a rounded letter
 * badge coloured from a resource array and an icon driven by a "Sync" flag. The same list object
 * goes to ArrayAdapter and is kept here, so remove edits what getCount and getItem see and then
 * refreshes. A SparseBooleanArray tracks selected positions. toggleSelection flips a position
 * through selectView, which stores true entries and deletes false ones, so getSelectedCount equals
 * the number of selected rows. Every selection change calls notifyDataSetChanged.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Material_List_Adaptor extends ArrayAdapter<Map<String, String>> {

    /**
     * Keys are list positions, and a key is present only while its row is selected.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private Context mContext;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;

    public Material_List_Adaptor(Context context, int resourceId,
                            ArrayList<Map<String, String>> arrayList) {
        super(context, resourceId, arrayList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(mContext);

    }

    private class ViewHolder {
        ImageView Laterimage,img_in_upld;
        TextView tv_PartName,tv_proj_name,tv_mat_type,tv_Qty;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.material_list_item, null);
            holder.Laterimage = (ImageView) view
                    .findViewById(R.id.image_view);
            holder.tv_PartName = (TextView) view
                    .findViewById(R.id.tv_PartName);
            holder.tv_proj_name = (TextView) view
                    .findViewById(R.id.tv_proj_name);
            holder.tv_mat_type = (TextView) view
                    .findViewById(R.id.tv_mat_type);
            holder.tv_Qty = (TextView) view.findViewById(R.id.tv_Qty);
            holder.img_in_upld = (ImageView) view
                        .findViewById(R.id.img_in_upld);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // A blank or whitespace-only party name hides the field, and a map without "Party_Name"
        // throws on trim.
        if (arrayList.get(position).get("Party_Name").trim().length() == 0)
          holder.tv_PartName.setVisibility(View.GONE);
        else {
            holder.tv_PartName.setVisibility(View.VISIBLE);
            holder.tv_PartName.setText(arrayList.get(position).get("Party_Name"));
        }

        // Letter avatar coloured by the project name's first character
        char first = arrayList.get(position).get("Proj_name").toUpperCase().charAt(0);
        // The project name must be non-empty, because its upper-cased first character is read just
        // above and charAt(0) throws on an empty string.
        String[] letters = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        // first / 31 * 31 rounds down to a multiple of 31, so first - color_c is first mod 31, an
        // index from 0 to 30. For 'P' (80), 80 / 31 * 31 = 62 and the index is 18. The colour
        // array therefore needs at least 31 entries.
        int color_c = first / 31 * 31;
        // The badge text is the single character, and Color.parseColor throws
        // IllegalArgumentException if the array entry is not a parseable colour string.
        TextDrawable drawable = TextDrawable.builder().buildRoundRect(first + "", Color.parseColor(letters[first - color_c]), 100);

        holder.Laterimage.setImageDrawable(drawable);

        // Only "1" shows the icon and only "0" hides it. Any other value leaves the visibility the
        // recycled row already had, and a missing key throws.
        if (arrayList.get(position).get("Sync").equals("1")) {
            holder.img_in_upld.setVisibility(View.VISIBLE);
        }else if (arrayList.get(position).get("Sync").equals("0")) {
            holder.img_in_upld.setVisibility(View.GONE);
        }

        holder.tv_proj_name.setText(arrayList.get(position).get("Proj_name"));
        holder.tv_mat_type.setText(arrayList.get(position).get("entry_type"));
        holder.tv_Qty.setText("Qty :" + arrayList.get(position).get("qty"));

        return view;
    }

    public void toggleSelection(int position) {
        // A position absent from the array reads as false, so the first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Replaces the array instead of clearing it, so a reference obtained earlier from
        // getSelectedIds keeps the old selection.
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
        // Returns the live array, so later selections show through it until removeSelection swaps
        // in a new one.
        return mSelectedItemsIds;
    }
}
