/*
 * Binds staff records into list rows, each record a string map with keys Name, Department,
 * Designation, Pk_PID, MobileNo1 and MobileNo2. Each row shows a letter avatar plus call and SMS
 * buttons. getView caches each row's child views in a ViewHolder stored as the row tag, so the
 * lookups run once per inflated row. remove edits the same list the ArrayAdapter superclass was
 * built on and then notifies, so the counts stay in step. A separate set of selected positions is
 * changed by toggleSelection, selectView and removeSelection, and read back through getSelectedIds
 * and getSelectedCount.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Staff_List_Adaptor3 extends ArrayAdapter<Map<String, String>> {

    private Context mContext;
    private LayoutInflater inflator;
    private ArrayList<Map<String, String>> arrayList;

    /**
     * Holds only the positions currently selected, each mapped to true. Unselected positions are
     * deleted rather than stored as false, so the size of this array is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public Staff_List_Adaptor3(Context context, ArrayList<Map<String, String>> arrayList) {
        super(context, R.layout.row_staff_list, arrayList);
        mSelectedItemsIds = new SparseBooleanArray();
        this.mContext = context;
        this.arrayList = arrayList;
        // The context must be an Activity, because any other Context fails this cast with a
        // ClassCastException.
        inflator = ((Activity) context)
                .getLayoutInflater();
    }

    @SuppressWarnings("static-access")
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;


        // A null convertView means no recycled row is available, so a new row is inflated and its
        // children are looked up and cached. A recycled row reuses the holder already in its tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_staff_list, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_dpt = (TextView) convertView.findViewById(R.id.tv_dpt);
            viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewHolder.btn_call = (ImageButton) convertView.findViewById(R.id.btn_call);

            viewHolder.tv_mobile2 = (TextView) convertView.findViewById(R.id.tv_mobile2);
            viewHolder.btn_call2 = (ImageButton) convertView.findViewById(R.id.btn_call2);
            viewHolder.btn_sms = (ImageButton) convertView.findViewById(R.id.btn_sms);
            viewHolder.btn_sms2 = (ImageButton) convertView.findViewById(R.id.btn_sms2);
            viewHolder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        viewHolder.tv_name.setText(arrayList.get(position).get("Name"));

        char firstChar;

        // Name must be non-null and non-empty here, because charAt(0) is read without a check.
        firstChar = (arrayList.get(position).get("Name").toUpperCase().charAt(0));


        String AtoZColor[] = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);

        // Letter avatar coloured by the position of the first letter in the alphabet
        for (int i = 0; i < AtoZColor.length; i++) {
            Log.e("Log", "Asci=" + (firstChar - 65));
            // Picks the colour whose index equals the letter's offset from 64. For example, 'A'
            // (65) gives index 1 and 'C' (67) gives index 3. A character whose offset falls
            // outside the colour array matches no index, and no drawable is set.
            if (i == (firstChar - 64)) {
                TextDrawable myDrawable = TextDrawable.builder().buildRoundRect("" + firstChar, Color.parseColor(AtoZColor[i]), 100);
                viewHolder.Laterimage.setImageDrawable(myDrawable);
            }
        }


        // A Pk_PID of "0" hides the department and first-mobile text, and both phone rows ll1 and
        // ll2.
        if (arrayList.get(position).get("Pk_PID").equals("0")) {
            viewHolder.tv_dpt.setVisibility(View.GONE);
            viewHolder.tv_mobile.setVisibility(View.GONE);
            viewHolder.ll1.setVisibility(View.GONE);
            viewHolder.ll2.setVisibility(View.GONE);
        } else {
            viewHolder.tv_dpt.setVisibility(View.VISIBLE);
            viewHolder.tv_mobile.setVisibility(View.VISIBLE);

            viewHolder.tv_dpt.setText(arrayList.get(position).get("Department") + ", " + arrayList.get(position).get("Designation"));

            // A phone row is shown only when its number is neither "0" nor empty. Every branch
            // sets ll1 and ll2, so a recycled row never keeps the visibility of the record it
            // showed before.
            if (!arrayList.get(position).get("MobileNo1").toString().equals("0")) {
                if (arrayList.get(position).get("MobileNo1").toString().equals("")) {
                    viewHolder.ll1.setVisibility(View.GONE);
                } else {
                    viewHolder.ll1.setVisibility(View.VISIBLE);
                    viewHolder.tv_mobile.setText(arrayList.get(position).get("MobileNo1"));
                }

            } else {
                viewHolder.ll1.setVisibility(View.GONE);
            }


            if (!arrayList.get(position).get("MobileNo2").toString().equals("0")) {
                if (arrayList.get(position).get("MobileNo2").toString().equals("")) {
                    viewHolder.ll2.setVisibility(View.GONE);
                } else {
                    viewHolder.ll2.setVisibility(View.VISIBLE);
                    viewHolder.tv_mobile2.setText(arrayList.get(position).get("MobileNo2"));
                }
            } else {
                viewHolder.ll2.setVisibility(View.GONE);
            }


        }


        // Listeners are attached again on every bind and capture this call's final position, so a
        // recycled row acts on the record it now shows.
        viewHolder.btn_call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phonno = "tel:" + arrayList.get(position).get("MobileNo1");
                Utils.Call(mContext.getApplicationContext(), phonno);
            }
        });

        viewHolder.btn_call2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phonno = "tel:" + arrayList.get(position).get("MobileNo2");
                Utils.Call(mContext.getApplicationContext(), phonno);
            }
        });
        // The SMS buttons pass Utils.Sms the same "tel:"-prefixed number string that the call
        // buttons build.
        viewHolder.btn_sms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phonno = "tel:" + arrayList.get(position).get("MobileNo1");
                Utils.Sms(mContext, phonno);
            }
        });
        viewHolder.btn_sms2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phonno = "tel:" + arrayList.get(position).get("MobileNo2");
                Utils.Sms(mContext, phonno);
            }
        });


        return convertView;
    }

    /**
     * Removes the object from the backing list, which is the same list object given to the
     * superclass, then notifies so the list redraws with the shorter count.
     */
    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }


    public ArrayList<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    /**
     * SparseBooleanArray.get returns false for a missing key, so an unselected position toggles to
     * selected.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces the array instead of clearing it, so a reference taken earlier from getSelectedIds
     * keeps the old selections.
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

    static class ViewHolder {

        TextView tv_name, tv_dpt, tv_mobile, tv_mobile2;
        ImageButton btn_call, btn_sms, btn_call2, btn_sms2;
        ImageView Laterimage;
        LinearLayout ll1, ll2;

    }


}
