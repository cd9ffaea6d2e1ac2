/*
 * Shows scheme rows from string maps, each with from and upto dates reformatted to day/month/year
 * and a line naming the item, its category, minimum quantity and base. Optional free-item and gift
 * lines appear only when their ids are not "0". Each position is its own view type, so a recycled
 * row is only reused for the same position. getView also records the last bound position in the
 * pos field.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Schemelist_Adaptor extends BaseAdapter {
    int pos = 0;
    String isfor = "";
    private Context mContext;
    SharedPreferences staffPreference;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;

    public Schemelist_Adaptor(Context context, ArrayList<Map<String, String>> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.staffPreference = mContext.getSharedPreferences("StaffMngrData", 0);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map; the rows are read through
        // getArrayListFromAdapter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With more than one row, every position gets its own type to match getItemViewType. With
        // zero or one row, the base count of 1 covers type 0.
        if (arrayList.size() > 1)
            return arrayList.size();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type means ListView never hands one position's recycled row to
        // another.
        return position;
    }

    public ArrayList<Map<String, String>> getArrayListFromAdapter() {
        return arrayList;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = null;
        // Overwritten on every call, so the field holds whichever row was drawn most recently.
        this.pos = pos;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.row_scheme_list, null);
            holder.txtPriceFor = (TextView) rowView.findViewById(R.id.txtPriceFor);
            holder.txtPrice = (TextView) rowView.findViewById(R.id.txtPrice);
            holder.txtExtra = (TextView) rowView.findViewById(R.id.txtExtra);
            holder.giftItem = (TextView) rowView.findViewById(R.id.giftItem);
            holder.itemfree = (TextView) rowView.findViewById(R.id.itemfree);
            // Visibility and colours are set once per inflated row, since nothing later in getView
            // changes them.
            holder.txtExtra.setVisibility(View.VISIBLE);
            holder.txtPrice.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.txtExtra.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.giftItem.setTextColor(mContext.getResources().getColor(R.color.green));
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // Dates arrive as month/day/year with 12-hour time and are converted by
        // Utils.GetFormatedDate to day/month/year.
        holder.txtPriceFor.setText("From -"
                + Utils.GetFormatedDate(arrayList.get(pos).get("from_date"),
                "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
        holder.txtPrice.setText("UpTo -"
                + Utils.GetFormatedDate(arrayList.get(pos).get("upto_date"),
                "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
        // Builds " - <minqtyval>-<base>"; for example, minqtyval 10 and base Box give " - 10-Box".
        String min = " - " + arrayList.get(pos).get("minqtyval") + "-"
                + arrayList.get(pos).get("base");
        String itemid = "";
        // An id of "0" after trimming means no free item, which leaves itemid empty so the line
        // below is hidden. The map must hold both item_id_free_gift and giftitemid.
        if (!arrayList.get(pos).get("item_id_free_gift").trim().equals("0")) {
            itemid = arrayList.get(pos).get("item_name_free_gift");
        }
        String giftItem = "";
        if (!arrayList.get(pos).get("giftitemid").trim().equals("0")) {
            giftItem = arrayList.get(pos).get("giftItem");
        }
        // item_name is trimmed and joined to item_category with no separator, followed by two
        // spaces and the minimum text.
        holder.txtExtra.setText(arrayList.get(pos).get("item_name").trim()
                + (String) arrayList.get(pos).get("item_category") + "  "
                + min);
        // Both optional lines set their visibility on every bind, either showing their text or
        // collapsing to GONE.
        if (itemid.trim().length() > 0) {
            holder.itemfree.setVisibility(View.VISIBLE);
            holder.itemfree.setText(itemid
                    + " - "
                    + arrayList.get(pos).get("item_freeqtyval") + "-"
                    + arrayList.get(pos).get("item_base"));
        } else {
            holder.itemfree.setVisibility(View.GONE);
        }
        if (giftItem.trim().length() > 0) {
            holder.giftItem.setVisibility(View.VISIBLE);
            holder.giftItem.setText(giftItem + " - "
                    + arrayList.get(pos).get("freeqtyval") + "-"
                    + arrayList.get(pos).get("gift_base"));
        } else {
            holder.giftItem.setVisibility(View.GONE);

        }

        return rowView;
    }

    static class ViewHolder {
        TextView txtPriceFor, txtPrice, txtExtra, giftItem, itemfree;
    }

}
