/*
 * Builds staff rows from string maps, showing the name, "Department, Designation" and up to two
 * phone numbers with call and SMS buttons. It does this inside an ArrayAdapter and adds selection
 * of several rows by position. getCount, getItem and getView read the adapter's own list field,
 * and the same list is also handed to the ArrayAdapter constructor. Selected positions live in a
 * SparseBooleanArray that toggleSelection, selectView and removeSelection change, each calling
 * notifyDataSetChanged; getSelectedCount and getSelectedIds read it.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Staff_List_Adaptor2 extends ArrayAdapter<Map<String, String>> {

    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    private Context mContext;
    /**
     * Keys are row positions at the time of selection, and only selected positions are stored.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public Staff_List_Adaptor2(Context context, int resourceId,
                               ArrayList<Map<String, String>> arrayList) {
        // resourceId goes only to ArrayAdapter; getView below always inflates row_staff_list.
        super(context, resourceId, arrayList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(mContext);

    }

    private class ViewHolder {
        TextView tv_name, tv_dpt, tv_mobile, tv_mobile2;
        ImageButton btn_call, btn_call2, btn_sms, btn_sms2;
        LinearLayout ll1, ll2;
    }

    @Override
    public int getCount() {
        return arrayList.size();

    }

    @Override
    public Map<String, String> getItem(int i) {
        // Returns the row's map from the adapter's own list, so an out-of-range position throws.
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Both view-type methods defer to the superclass, so all rows share one type and any recycled
     * row may serve any position.
     */
    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with no parent, so the layout params on the row's root element are not
            // applied from a list parent.
            convertView = inflater.inflate(R.layout.row_staff_list, null);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.tv_dpt = (TextView) convertView
                    .findViewById(R.id.tv_dpt);
            holder.tv_mobile = (TextView) convertView
                    .findViewById(R.id.tv_mobile);
            holder.btn_call = (ImageButton) convertView
                    .findViewById(R.id.btn_call);
            holder.tv_mobile2 = (TextView) convertView
                    .findViewById(R.id.tv_mobile2);
            holder.btn_call2 = (ImageButton) convertView
                    .findViewById(R.id.btn_call2);

            holder.btn_sms = (ImageButton) convertView
                    .findViewById(R.id.btn_sms);


            holder.btn_sms2 = (ImageButton) convertView
                    .findViewById(R.id.btn_sms2);

            holder.ll1 = (LinearLayout) convertView
                    .findViewById(R.id.ll1);
            holder.ll2 = (LinearLayout) convertView
                    .findViewById(R.id.ll2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            holder.tv_name.setText(arrayList.get(position).get("Name"));
            // A "Pk_PID" of "0" hides the department and the first number's text, and both phone
            // rows ll1 and ll2; a missing key throws.
            if(arrayList.get(position).get("Pk_PID").equals("0"))
            {
                holder.tv_dpt.setVisibility(View.GONE);
                holder.tv_mobile.setVisibility(View.GONE);
                holder.ll1.setVisibility(View.GONE);
                holder.ll2.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_dpt.setVisibility(View.VISIBLE);
                holder.tv_mobile.setVisibility(View.VISIBLE);
                holder.tv_dpt.setText(
                                arrayList.get(position).get(
                                        "Department")
                                        + ", "+ arrayList
                                        .get(position).get(
                                                "Designation"));

                // A MobileNo1 of "0" or empty hides ll1; otherwise ll1 shows with the number.
                // MobileNo2 below does the same for ll2, and a missing key throws.
                if(!arrayList.get(position).get("MobileNo1").toString().equals("0"))
                {
                    if (arrayList.get(position).get("MobileNo1").toString().equals("")) {
                        holder.ll1.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.ll1.setVisibility(View.VISIBLE);
                        holder.tv_mobile
                                .setText(arrayList.get(position).get(
                                        "MobileNo1"));
                    }
                }
                else
                {
                    holder.ll1.setVisibility(View.GONE);
                }

                if(!arrayList.get(position).get("MobileNo2").toString().equals("0"))
                {
                    if (arrayList.get(position).get("MobileNo2").toString().equals("")) {
                        holder.ll2.setVisibility(View.GONE);
                    }
                    else {
                        holder.ll2.setVisibility(View.VISIBLE);
                        holder.tv_mobile2
                                .setText(arrayList.get(position).get(
                                        "MobileNo2"));
                    }
                }
                else
                {
                    holder.ll2.setVisibility(View.GONE);
                }

            }

            // Listeners are rebound on each call and capture this position. They read the number
            // from the list only when tapped.
            holder.btn_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = "tel:"
                            + arrayList.get(position).get("MobileNo1");
                    Utils.Call(mContext
                            .getApplicationContext(), url);

                }
            });
            holder.btn_call2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = "tel:"
                            + arrayList.get(position).get("MobileNo2");
                    Utils.Call(mContext
                            .getApplicationContext(), url);

                }
            });

            holder.btn_sms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The SMS listeners build the same "tel:"-prefixed string as the call
                    // listeners.
                    String url = "tel:"
                            +arrayList.get(position).get("MobileNo1");
                    Utils.Sms(mContext, url);
                }
            });


            holder.btn_sms2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = "tel:"
                            +arrayList.get(position).get("MobileNo2");
                    Utils.Sms(mContext, url);
                }
            });

        return convertView;
    }

    @Override
    public void remove(Map<String, String> Object) {
        // Removes the first map equal to the argument from the adapter's own list and redraws.
        // Selected positions are not renumbered, so after a removal they refer to positions as
        // they were before it.
        arrayList.remove(Object);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list field itself, not a copy.
     */
    public ArrayList<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    public void toggleSelection(int position) {
        // An unset position reads as false, so the first toggle selects it. Toggling position 3
        // twice puts and then deletes key 3, leaving the count at 0.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Replaces the array rather than clearing it, so an array obtained earlier from
        // getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        // True stores the position, while false deletes it instead of storing false. This keeps
        // getSelectedCount equal to the number of selected rows.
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
        // Returns the live array: later selections show up in it until removeSelection swaps in a
        // new one.
        return mSelectedItemsIds;
    }
}
