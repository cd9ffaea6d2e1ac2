/*
 * Lists parties, each row showing a letter avatar, the party name, area and city, a sync marker,
 * and up to four labelled phone numbers with a call button each. getView binds one party map to a
 * reused row. Its checkbox and button listeners write into adapter fields that all rows share: the
 * last touched party's id, name and number, and the last dialed tel: string. Separately, a
 * position-keyed selection set is kept in a SparseBooleanArray. toggleSelection, selectView and
 * removeSelection change it, the selection getters expose it, and each change triggers a redraw.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Pros_Clients_Adaptor extends ArrayAdapter<Map<String, String>> {

    // Declare Variables
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    String phone_no = "";
    String name, phn_no;
    int id;
    /**
     * Holds only selected positions, mapped to true. Deselected positions are deleted, never
     * stored as false, so size() equals the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public Pros_Clients_Adaptor(Context context, int resourceId,
                                ArrayList<Map<String, String>> items) {
        super(context, resourceId, items);
        mSelectedItemsIds = new SparseBooleanArray();
        mContext = context;
        this.arrayList = items;
        inflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        LinearLayout phn_det_layout,L1,L2,L3,L4;
        ImageView Laterimage,img_h1,img_h2,img_h3,img_out_upld;
        TextView tv_party_name,tv_zone,tv_Lable1,tv_Lable2,tv_Lable3,tv_Lable4;
        Button img_btn_call1,img_btn_call2,img_btn_call3,img_btn_call4,tb_expand_view;
        CheckBox tv_phone_no1,tv_phone_no2,tv_phone_no3,tv_phone_no4;
    }
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_view_party, null);

            holder.phn_det_layout = (LinearLayout) convertView.findViewById(R.id.phn_det_layout);
            holder.L1 = (LinearLayout) convertView.findViewById(R.id.L1);
            holder.L2 = (LinearLayout) convertView.findViewById(R.id.L2);
            holder.L3 = (LinearLayout) convertView.findViewById(R.id.L3);
            holder.L4 = (LinearLayout) convertView.findViewById(R.id.L4);
            holder.Laterimage=(ImageView)convertView.findViewById(R.id.image_view);
            holder.img_h1 = (ImageView) convertView.findViewById(R.id.img_h1);
            holder.img_h2 = (ImageView) convertView.findViewById(R.id.img_h2);
            holder.img_h3 = (ImageView) convertView.findViewById(R.id.img_h3);

            holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
            holder.tv_zone = (TextView) convertView.findViewById(R.id.tv_zone);
            holder.tv_Lable1 = (TextView) convertView.findViewById(R.id.tv_Lable1);
            holder.tv_Lable2 = (TextView) convertView.findViewById(R.id.tv_Lable2);
            holder.tv_Lable3 = (TextView) convertView.findViewById(R.id.tv_Lable3);
            holder.tv_Lable4 = (TextView) convertView.findViewById(R.id.tv_Lable4);
            holder.tv_phone_no1 = (CheckBox) convertView.findViewById(R.id.tv_phone_no1);
            holder.tv_phone_no2 = (CheckBox) convertView.findViewById(R.id.tv_phone_no2);
            holder.tv_phone_no3 = (CheckBox) convertView.findViewById(R.id.tv_phone_no3);
            holder.tv_phone_no4 = (CheckBox) convertView.findViewById(R.id.tv_phone_no4);
            holder.img_btn_call1 = (Button) convertView.findViewById(R.id.img_btn_call1);
            holder.img_btn_call2 = (Button) convertView.findViewById(R.id.img_btn_call2);
            holder.img_btn_call3 = (Button) convertView.findViewById(R.id.img_btn_call3);
            holder.img_btn_call4 = (Button) convertView.findViewById(R.id.img_btn_call4);
            // The phone details block and the expand button are hidden once, when the row is first
            // inflated.
            holder.phn_det_layout.setVisibility(View.GONE);
            holder.tb_expand_view=(Button) convertView.findViewById(R.id.tb_expand_view);
            holder.tb_expand_view.setVisibility(View.GONE);
            holder.img_out_upld = (ImageView) convertView.findViewById(R.id.img_out_upld);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every party map must contain Party_Name, Sync, Area, City, Ph_Lable1 to Ph_Lable4 and
        // Ph_No1 to Ph_No4, since each is dereferenced or compared unguarded.
        holder.tv_party_name.setText(arrayList.get(position).get("Party_Name").toString());
        char firstchar = ' ';
        // An empty name leaves firstchar as a space; otherwise the first character after
        // upper-casing is used, so "mehta" gives 'M'.
        if (arrayList.get(position).get("Party_Name").length() > 0) {
            String first_char = arrayList.get(position).get("Party_Name").toUpperCase();
            firstchar = first_char.charAt(0);
        }
        // Letter avatar: color index 0 stands for 'A'
        String[] colors = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        // The loop draws only when firstchar's offset from 'A' matches a color index, and rounds
        // the corners with radius 100. 'M' gives 77 - 65 = 12, so colors[12] tints the avatar. A
        // space gives -33 and a digit such as '7' gives -10; neither matches, so the ImageView
        // keeps whatever drawable it already had.
        for (int i = 0; i < colors.length; i++) {
            int AsciInt=0;
            AsciInt=firstchar-65;
            Log.e("Log","Asci="+AsciInt);
            if (i==AsciInt)
            {
                TextDrawable drawable = TextDrawable.builder()
                        .buildRoundRect(""+firstchar, Color.parseColor(colors[i]), 100);
                holder.Laterimage.setImageDrawable(drawable);
            }
        }
        // A Sync of "1" shows img_out_upld and "0" hides it; any other value leaves the visibility
        // set by the row's previous binding.
        if (arrayList.get(position).get("Sync").equals("1")) {
            holder.img_out_upld.setVisibility(View.VISIBLE);
        } else if (arrayList.get(position).get("Sync").equals("0")) {
            holder.img_out_upld.setVisibility(View.GONE);
        }

        // Area and City are joined with a comma and no space, e.g. "Central,Springfield".
        holder.tv_zone.setText(arrayList.get(position).get("Area").toString() + ","
                + arrayList.get(position).get("City").toString());
        holder.tv_Lable1.setText(arrayList.get(position).get("Ph_Lable1").toString());
        holder.tv_Lable2.setText(arrayList.get(position).get("Ph_Lable2").toString());
        holder.tv_Lable3.setText(arrayList.get(position).get("Ph_Lable3").toString());
        holder.tv_Lable4.setText(arrayList.get(position).get("Ph_Lable4").toString());

        if (!arrayList.get(position).get("Ph_No1").toString().equals("")) {
            holder.L1.setVisibility(View.VISIBLE);
            holder.tv_phone_no1.setText(arrayList.get(position).get("Ph_No1").toString());

        } else {
            holder.L1.setVisibility(View.GONE);
            holder.img_h1.setVisibility(View.GONE);
        }
        if (!arrayList.get(position).get("Ph_No2").toString().equals("")) {
            holder.L2.setVisibility(View.VISIBLE);
            holder.tv_phone_no2.setText(arrayList.get(position).get("Ph_No2").toString());
        } else {
            holder.L2.setVisibility(View.GONE);
            holder.img_h2.setVisibility(View.GONE);
        }
        if (!arrayList.get(position).get("Ph_No3").toString().equals("")) {
            holder.L3.setVisibility(View.VISIBLE);
            holder.tv_phone_no3.setText(arrayList.get(position).get("Ph_No3").toString());
        } else {
            holder.L3.setVisibility(View.GONE);
            holder.img_h3.setVisibility(View.GONE);
        }
        if (!arrayList.get(position).get("Ph_No4").toString().equals("")) {
            holder.L4.setVisibility(View.VISIBLE);
            holder.tv_phone_no4.setText(arrayList.get(position).get("Ph_No4").toString());
        } else {
            holder.L4.setVisibility(View.GONE);
        }

        // Listeners are removed before the checkboxes are reset. Otherwise unchecking a recycled
        // row would fire the previous row's listener and overwrite id, name and phn_no with that
        // row's data. Check state is therefore not kept per row, and each bind starts unchecked.
        holder.tv_phone_no1.setOnCheckedChangeListener(null);
        holder.tv_phone_no2.setOnCheckedChangeListener(null);
        holder.tv_phone_no3.setOnCheckedChangeListener(null);
        holder.tv_phone_no4.setOnCheckedChangeListener(null);
        holder.tv_phone_no1.setChecked(false);
        holder.tv_phone_no2.setChecked(false);
        holder.tv_phone_no3.setChecked(false);
        holder.tv_phone_no4.setChecked(false);

        // Listeners are set again on every bind so a reused checkbox reports this row's position.
        // Checking and unchecking both record this party's id, name and number in the shared
        // fields. Pk_PID must parse as an int.
        holder.tv_phone_no1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                id = Integer.parseInt(arrayList.get(position).get("Pk_PID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                // The number is read from the checkbox's current text, which is the Ph_No1 value
                // set during this bind.
                phn_no = holder.tv_phone_no1.getText().toString();
            }
        });
        holder.tv_phone_no2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                id = Integer.parseInt(arrayList.get(position).get("Pk_PID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no2.getText().toString();
            }
        });
        holder.tv_phone_no3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                id = Integer.parseInt(arrayList.get(position).get("Pk_PID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no3.getText().toString();
            }
        });
        holder.tv_phone_no4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                id = Integer.parseInt(arrayList.get(position).get("Pk_PID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no4.getText().toString();
            }
        });

        // Each call button reads the number from its checkbox text at click time and prefixes
        // "tel:". It passes the result to Utils.Call with the adapter's context and also keeps the
        // string in phone_no.
        holder.img_btn_call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = "tel:" + holder.tv_phone_no1.getText().toString();
                Utils.Call(mContext, phone_no);
            }
        });
        holder.img_btn_call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = "tel:" + holder.tv_phone_no2.getText().toString();
                Utils.Call(mContext, phone_no);
            }
        });
        holder.img_btn_call3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = "tel:" + holder.tv_phone_no3.getText().toString();
                Utils.Call(mContext, phone_no);
            }
        });
        holder.img_btn_call4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = "tel:" + holder.tv_phone_no4.getText().toString();
                Utils.Call(mContext, phone_no);
            }
        });

        return convertView;
    }

    /**
     * arrayList is the same list handed to the ArrayAdapter superclass, so removing from it
     * changes the rows shown. Removal drops the first entry that is equal as a Map, and selection
     * keys, being positions, are not shifted to match.
     */
    @Override
    public void remove(Map<String, String> object) {
        arrayList.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it need notifyDataSetChanged
     * to appear.
     */
    public ArrayList<Map<String, String>> getWorldPopulation() {
        return arrayList;
    }

    /**
     * A position absent from the array reads as false, so the first toggle selects it and the next
     * one deselects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // A fresh array replaces the old one, so a SparseBooleanArray obtained earlier from
        // getSelectedIds keeps the old selections.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Selecting stores true and deselecting removes the key, which keeps size() equal to the
     * selected count. Each call redraws the list, even when the value does not change.
     */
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

    /**
     * Returns the live array, which later selectView calls keep changing; its keys are positions
     * and every stored value is true.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
