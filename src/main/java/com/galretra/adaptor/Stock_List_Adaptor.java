/*
 * Lists stock entries held as string maps, showing the party name, stock type, quantity, a letter
 * avatar and an upload marker driven by the Sync flag. The resource passed to the constructor goes
 * only to the superclass; getView inflates stock_list_item itself and caches the children in a
 * ViewHolder tag. remove edits the backing list shared with the superclass and then notifies. The
 * selection set stores only positions that are selected, so its size is the selection count.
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

public class Stock_List_Adaptor extends ArrayAdapter<Map<String, String>> {

    private Context mContext;
    private LayoutInflater inflater = null;
    private ArrayList<Map<String, String>> arrayList;
    private SparseBooleanArray mSelectedItemsIds;

    public Stock_List_Adaptor(Context context, int resource,
                              ArrayList<Map<String, String>> arrayList) {
        super(context, resource, arrayList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(mContext);
    }


    private class ViewHolder {
        TextView tv_PartName, tv_Qty, tv_Od_ID;
        ImageView Laterimage;
        ImageView img_in_upld;


    }


    /**
     * These overrides only delegate, so counts and items come from the list given to the
     * superclass, which is the same object as arrayList.
     */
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


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.stock_list_item, null);

            holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
            holder.tv_PartName = (TextView) convertView.findViewById(R.id.tv_PartName);
            holder.tv_Od_ID = (TextView) convertView.findViewById(R.id.tv_Od_ID);
            holder.tv_Qty = (TextView) convertView.findViewById(R.id.tv_Qty);
            holder.img_in_upld = (ImageView) convertView.findViewById(R.id.img_in_upld);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_PartName.setText(arrayList.get(position).get("Party_Name"));
        char firstChar;

        // Party_Name must be non-empty, because its first character is read without a check.
        firstChar = (arrayList.get(position).get("Party_Name").toUpperCase().charAt(0));
        String AtoZColor[] = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        // Colour index is the first character modulo 31
        int temp = 31;
        // Worked example: 'M' is 77, 77 / 31 = 2, 2 * 31 = 62, and 77 - 62 = 15, so colour entry
        // 15 is used. Results range from 0 to 30, so the colour array needs at least 31 entries.
        int t1 = firstChar / temp;


        t1 = t1 * temp;

        int t2 = firstChar - t1;

        TextDrawable myDrawable = TextDrawable.builder().buildRoundRect("" + firstChar, Color.parseColor(AtoZColor[t2]), 100);
        holder.Laterimage.setImageDrawable(myDrawable);


        // Sync must not be null. Only "1" and "0" change the marker; any other value leaves the
        // visibility the recycled row already had.
        if (arrayList.get(position).get("Sync").equals(("1"))) {

            holder.img_in_upld.setVisibility(View.VISIBLE);
        } else if (arrayList.get(position).get("Sync").equals(("0"))) {
            holder.img_in_upld.setVisibility(View.GONE);

        }


        holder.tv_Od_ID.setText(arrayList.get(position).get("Stock_type"));
        // The quantity is shown after a fixed prefix, for example "Qty :12".
        holder.tv_Qty.setText("Qty :" + arrayList.get(position).get("qty"));

        return convertView;
    }

    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }


    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    /**
     * A missing key reads as false, so toggling an unselected position selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces the array instead of clearing it, so earlier references from getSelectedIds keep
     * the old selections.
     */
    public void removeSelection() {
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


}
