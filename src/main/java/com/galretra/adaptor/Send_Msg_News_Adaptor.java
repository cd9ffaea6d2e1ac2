/*
 * Binds message or news rows from string maps into a common row layout. A row shows a date and a
 * rounded avatar of the day of the month, coloured from a resource array. It also shows a title
 * with an optional sync check, details, an optional extra line, an optional staff line with entry
 * time and an optional title background colour. A position-keyed multi-select set in a
 * SparseBooleanArray is changed by toggleSelection, selectView and removeSelection, each of which
 * refreshes the list. getView itself does not read that set; callers read it through
 * getSelectedIds and getSelectedCount.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Send_Msg_News_Adaptor extends ArrayAdapter<Map<String, String>> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Only true entries are stored, so size() is the number of selected positions.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public Send_Msg_News_Adaptor(Context context, int resourceId,
                                 ArrayList<Map<String, String>> arrayList) {
        super(context, resourceId, arrayList);
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void remove(Map<String, String> object) {
        // Removes the row from the list that getView reads, then refreshes the list.
        arrayList.remove(object);
        notifyDataSetChanged();
    }

    public List<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        // On first use, row_common is inflated and its views are cached in a ViewHolder tag, which
        // recycled rows reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_common, null);
            holder.title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
            holder.txtDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_details = (TextView) view.findViewById(R.id.tv_details);
            holder.tv_extra = (TextView) view.findViewById(R.id.tv_extra);
            holder.tv_staff_name = (TextView) view.findViewById(R.id.tv_staff_name);
            holder.Laterimage= (ImageView) view.findViewById(R.id.image_view);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

            view = convertView;
        }

        // The date arrives as year/month/day and is shown as day/month/year.
        holder.txtDate.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy"));
        String colorArr[]=mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        // The first two characters of the reformatted date are the zero-padded day, so day 07
        // gives num 7 and the colour colorArr[7].
        int num=Integer.parseInt(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy").substring(0,2));


        // The avatar text is the same two-character day, drawn in a rounded rectangle with corner
        // radius 40.
        TextDrawable textDrawable= TextDrawable.builder().buildRoundRect(""+Utils.GetFormatedDate(arrayList.get(position).get("Date"), "yyyy/MM/dd", "dd/MM/yyyy").substring(0,2), Color.parseColor(colorArr[num]), 40);
        holder.Laterimage.setImageDrawable(textDrawable);

        // Both branches set the compound drawable, so a recycled row never keeps a check from the
        // position it showed before.
        if (arrayList.get(position).get("Sync").equals("1")) {
            Drawable d=mContext.getResources().getDrawable(R.drawable.btn_check_buttonless_on);
            holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, d ,null);

        }
        else
        {
            holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
         holder.tv_title.setText(arrayList.get(position).get("Title"));
         holder.tv_details.setText(arrayList.get(position).get("Details"));

        // An Extra value of "0" means there is none, and the line collapses.
        if(!arrayList.get(position).get("Extra").equals("0"))
        {
            holder.tv_extra.setVisibility(View.VISIBLE);
            holder.tv_extra.setText(arrayList.get(position).get("Extra"));
        }
        else
        {
            holder.tv_extra.setVisibility(View.GONE);
        }
        // An empty Name hides the staff line. Otherwise the line shows the name and
        // Entry_Date_Time, converted from the 12-hour year-first pattern to day/month/year with
        // time.
        if(!arrayList.get(position).get("Name").equals(""))
        {
            holder.tv_staff_name.setVisibility(View.VISIBLE);
            holder.tv_staff_name.setText(arrayList.get(position).get("Name") + " - " + Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa"));
        }
        else
            {
                holder.tv_staff_name.setVisibility(View.GONE);
            }
        // Title_BG_Color must be a string that Color.parseColor accepts, such as "#RRGGBB"; an
        // empty value leaves the background as it is.
        if(!arrayList.get(position).get("Title_BG_Color").equals(""))
        {
            holder.title_layout.setBackgroundColor(Color.parseColor(arrayList.get(position).get("Title_BG_Color")));

        }
        return view;
    }

    /**
     * Toggle the selection state of an item.
     *
     * @param position Position of the item to toggle the selection state
     */
    public void toggleSelection(int position) {
        // An absent position reads as false, so each toggle flips the row between selected and not
        // selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Remove selection after unchecked
     */
    public void removeSelection() {
        // A new array replaces the old one, so references taken earlier from getSelectedIds keep
        // the previous selection.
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
        // Returns the live array rather than a copy.
        return mSelectedItemsIds;
    }

    private class ViewHolder {
        TextView txtDate,tv_title,tv_details,tv_extra,tv_staff_name;
        LinearLayout title_layout;
        ImageView Laterimage;
    }
}
