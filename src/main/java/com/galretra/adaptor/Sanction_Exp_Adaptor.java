/*
 * Binds expense rows, each a string map, into list rows. A row shows the name, department with
 * designation, date, project with expense type, detail, amount and a rounded photo. It also tracks
 * a multi-select set keyed by position. toggleSelection, selectView and removeSelection change a
 * SparseBooleanArray and then call notifyDataSetChanged, and getView paints a selected row's root
 * layout with the subTitle colour and every other row white. Photos load through the shared
 * Universal Image Loader instance that the constructor configures.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sanction_Exp_Adaptor extends ArrayAdapter<Map<String, String>> {
    private ArrayList<Map<String, String>> arrayList;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds only selected positions, each mapped to true. Deselected positions are deleted rather
     * than stored as false, so size() is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public Sanction_Exp_Adaptor(Context context, int resourceId, ArrayList<Map<String, String>> arrayList) {
        super(context, resourceId, arrayList);
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(context);
        // Images are cached in memory and on disk, follow EXIF orientation and are drawn with
        // 20-pixel rounded corners. The picture icon shows instead when the URI is empty or
        // loading fails.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture)).showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture)).build();

        // ImageLoader is a process-wide singleton, so each adapter construction calls init with
        // the default configuration on that same instance.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);

    }

    @Override
    public void remove(Map<String, String> object) {
        // Removes the row from the same list that getView reads, then refreshes the list.
        arrayList.remove(object);
        notifyDataSetChanged();
    }

    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        // A row is inflated once and its child views are cached in a ViewHolder tag; a recycled
        // convertView reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_sanction_exp, null);

            holder.textview1 = (TextView) view.findViewById(R.id.textview1);
            holder.textview2 = (TextView) view.findViewById(R.id.textview2);
            holder.textview3 = (TextView) view.findViewById(R.id.textview3);
            holder.textview4 = (TextView) view.findViewById(R.id.textview4);
            holder.textview5 = (TextView) view.findViewById(R.id.textview5);
            holder.textview6 = (TextView) view.findViewById(R.id.textview6);
            holder.imgphoto = (ImageView) view.findViewById(R.id.imgphoto);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The background is set on every bind, so a recycled row never keeps the colour of the
        // position it last showed.
        holder.linearLayout.setBackgroundColor(mSelectedItemsIds.get(position) ? mContext
                .getResources().getColor(R.color.subTitle_color) : mContext
                .getResources().getColor(R.color.white));

        // Each row map must hold Name, Department, Designation, Proj_Type, Expense_Type, Detail
        // and Expense_Amt, because toString is called on each of those values; Exp_Date is passed
        // to setText as is.
        holder.textview1.setText(arrayList.get(position).get("Name").toString());
        holder.textview2.setText(arrayList.get(position).get("Department").toString() + " - " + arrayList.get(position).get("Designation").toString());
        holder.textview3.setText(arrayList.get(position).get("Exp_Date"));
        holder.textview4.setText(arrayList.get(position).get("Proj_Type").toString() + " - " + arrayList.get(position).get("Expense_Type").toString());
        holder.textview5.setText(arrayList.get(position).get("Detail").toString());
        holder.textview6.setText(arrayList.get(position).get("Expense_Amt").toString());

        Log.e("Photo====", String.valueOf(arrayList.get(position).get("Photo")));
        // Photo holds the image URI, and an empty one shows the picture icon set in options.
        imageLoader.displayImage(arrayList.get(position).get("Photo"), holder.imgphoto, options);

        return view;
    }

    /**
     * Toggle the selection state of an item.
     * 
     * @param position
     *            Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        // An absent position reads as false, so the first toggle selects a row and the second
        // deselects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Remove selection after unchecked
     */
    public void removeSelection() {
        // Replaces the array rather than clearing it, so a reference taken earlier from
        // getSelectedIds keeps the old selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Put or delete selected position into SparseBooleanArray
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Get total selected count
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Return all selected ids
     */
    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, not a copy, so later selection changes show through it until
        // removeSelection swaps it out.
        return mSelectedItemsIds;
    }

    private class ViewHolder {
        TextView textview1, textview2, textview3, textview4, textview5,
                textview6;
        ImageView imgphoto;
        LinearLayout linearLayout;
    }
}
