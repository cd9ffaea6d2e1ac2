/*
 * Backs a list of parties in which each row shows a party's name, a colored letter badge, an
 * optional zone and up to four labeled phone numbers. The caller's list of string maps is both
 * read and written: the party check box stores its state back into the row map under isSelected,
 * while each phone check box adds to or removes from the shared Utils.contact_list through
 * addRemoveFrmList. getView builds or reuses a row through ViewHolder, then rebinds text,
 * visibility and listeners on every call. Call buttons hand a tel: string built from the row's
 * number to Utils.Call.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.GetterSetter.Get_Party_List;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every row map must hold the keys Party_Name, Zone, Party_ID, Ph_Lable1 to Ph_Lable4 and Ph_No1
 * to Ph_No4, since getView calls toString on each of these values as it binds the row.
 */
public class View_Selected_Party_Adaptor extends BaseAdapter {


    private Context mContext;
    private LayoutInflater inflater;


    private ArrayList<Map<String, String>> arrayList;
    /**
     * Scratch field the call buttons' listeners write just before calling; it keeps the last tel:
     * string passed to Utils.Call.
     */
    String phone_no = "";
    /**
     * Scratch values the phone check box listeners fill before passing them to addRemoveFrmList;
     * they keep the last entry checked or unchecked.
     */
    int id;
    String name, phn_no;
    boolean isPartyWise = false;


    public View_Selected_Party_Adaptor(Context c, ArrayList<Map<String, String>> arrayList) {
        this.mContext = c;
        this.arrayList = arrayList;
        // The inflater is fetched once here and reused for every row built in getView.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the two-argument constructor but also records isPartyWise.
     */
    public View_Selected_Party_Adaptor(Context context, ArrayList<Map<String, String>> alist,
                                       boolean isPartyWise) {
        this.mContext = context;
        this.arrayList = alist;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPartyWise = isPartyWise;
    }


    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position itself, boxed, rather than the row map, so callers needing row data
     * must index arrayList.
     */
    public Object getItem(int position) {
        return position;
    }


    public int getViewTypeCount() {
        // Each row gets its own view type, so with more than one row a row view is only recycled
        // back into the same position; with one row or none the default single type is kept.
        if (arrayList.size() > 1)
            return arrayList.size();
        else
            return super.getViewTypeCount();
    }


    public long getItemId(int position) {
        return position;
    }


    public int getItemViewType(int position) {
        // The position doubles as the view type, which stays within 0 to size-1 as
        // getViewTypeCount allows.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row takes the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_view_party, null);
            holder.phn_det_layout = (LinearLayout) convertView
                    .findViewById(R.id.phn_det_layout);
            holder.L1 = (LinearLayout) convertView
                    .findViewById(R.id.L1);
            holder.L2 = (LinearLayout) convertView
                    .findViewById(R.id.L2);
            holder.L3 = (LinearLayout) convertView
                    .findViewById(R.id.L3);
            holder.L4 = (LinearLayout) convertView
                    .findViewById(R.id.L4);

            holder.img_h1 = (ImageView) convertView
                    .findViewById(R.id.img_h1);
            holder.img_h2 = (ImageView) convertView
                    .findViewById(R.id.img_h2);
            holder.img_h3 = (ImageView) convertView
                    .findViewById(R.id.img_h3);
            holder.Laterimage = (ImageView) convertView
                    .findViewById(R.id.image_view);
            holder.chkPartyWise = (CheckBox) convertView
                    .findViewById(R.id.chkPartyWise);
            holder.tv_party_name = (TextView) convertView
                    .findViewById(R.id.tv_party_name);
            holder.tv_zone = (TextView) convertView
                    .findViewById(R.id.tv_zone);
            holder.tv_Lable1 = (TextView) convertView
                    .findViewById(R.id.tv_Lable1);
            holder.tv_Lable2 = (TextView) convertView
                    .findViewById(R.id.tv_Lable2);
            holder.tv_Lable3 = (TextView) convertView
                    .findViewById(R.id.tv_Lable3);
            holder.tv_Lable4 = (TextView) convertView
                    .findViewById(R.id.tv_Lable4);
            holder.tv_phone_no1 = (CheckBox) convertView
                    .findViewById(R.id.tv_phone_no1);
            holder.tv_phone_no2 = (CheckBox) convertView
                    .findViewById(R.id.tv_phone_no2);
            holder.tv_phone_no3 = (CheckBox) convertView
                    .findViewById(R.id.tv_phone_no3);
            holder.tv_phone_no4 = (CheckBox) convertView
                    .findViewById(R.id.tv_phone_no4);
            holder.img_btn_call1 = (Button) convertView
                    .findViewById(R.id.img_btn_call1);
            holder.img_btn_call2 = (Button) convertView
                    .findViewById(R.id.img_btn_call2);
            holder.img_btn_call3 = (Button) convertView
                    .findViewById(R.id.img_btn_call3);
            holder.img_btn_call4 = (Button) convertView
                    .findViewById(R.id.img_btn_call4);
            // Phone details and the expand button start hidden; the button's listener flips the
            // details between visible and gone.
            holder.phn_det_layout.setVisibility(View.GONE);
            holder.tb_expand_view = (Button) convertView.findViewById(R.id.tb_expand_view);
            holder.tb_expand_view.setVisibility(View.GONE);
            holder.tb_expand_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.phn_det_layout.getVisibility() == View.VISIBLE)
                        holder.phn_det_layout.setVisibility(View.GONE);
                    else
                        holder.phn_det_layout.setVisibility(View.VISIBLE);
                }
            });


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Listeners are set again on every bind, and each setter replaces the previous one, so the
        // captured position is always this call's. The party check box writes "true" or "false" as
        // a string into the caller's row map.
        holder.chkPartyWise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                arrayList.get(position).put("isSelected", "" + isChecked);
            }
        });
        // Party_Name must be non-empty, since its first character, upper-cased, becomes the badge
        // letter below.
        holder.tv_party_name.setText(arrayList.get(position).get("Party_Name").toString());

        //for party logo show
        String partyName = String.valueOf(arrayList.get(position).get("Party_Name").toUpperCase().charAt(0));
        // The badge color index is the letter's char code modulo 31, written as the code minus the
        // largest multiple of 31 not above it. For 'A' (65): 65/31 = 2, 2*31 = 62, 65-62 = 3, so
        // array[3]; for 'Z' (90) the multiple is again 62, giving 28. The index can reach 30, so
        // the color array needs at least 31 parseable color strings.
        String[] array = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
        char pcode = partyName.charAt(0);
        int code = (pcode / 31) * 31;
        int colorCode = pcode - code;

        TextDrawable drawable = TextDrawable.builder()
                .buildRoundRect(partyName, Color.parseColor(array[colorCode]), 100);
        holder.Laterimage.setImageDrawable(drawable);

        // An empty zone hides the zone line instead of showing a blank one.
        if (arrayList.get(position).get("Zone").toString().equals("")) {
            holder.tv_zone.setVisibility(View.GONE);
        } else {
            holder.tv_zone.setVisibility(View.VISIBLE);
            holder.tv_zone.setText(arrayList.get(position).get("Zone").toString());
        }

        holder.tv_Lable1.setText(arrayList.get(position).get("Ph_Lable1").toString());
        holder.tv_Lable2.setText(arrayList.get(position).get("Ph_Lable2").toString());
        holder.tv_Lable3.setText(arrayList.get(position).get("Ph_Lable3").toString());
        holder.tv_Lable4.setText(arrayList.get(position).get("Ph_Lable4").toString());


        // A phone slot is shown only when its number is neither empty nor "0"; otherwise its row
        // is hidden and, for slots 1 to 3, its matching image as well.
        if (!arrayList.get(position).get("Ph_No1").toString().equals("")) {
            if (!arrayList.get(position).get("Ph_No1").toString().equals("0")) {
                holder.L1.setVisibility(View.VISIBLE);
                holder.tv_phone_no1.setText(arrayList.get(position).get("Ph_No1").toString());
            } else {
                holder.L1.setVisibility(View.GONE);
                holder.img_h1.setVisibility(View.GONE);
            }
        } else {
            holder.L1.setVisibility(View.GONE);
            holder.img_h1.setVisibility(View.GONE);
        }

        if (!arrayList.get(position).get("Ph_No2").toString().equals("")) {
            if (!arrayList.get(position).get("Ph_No2").toString().equals("0")) {
                holder.L2.setVisibility(View.VISIBLE);
                holder.tv_phone_no2.setText(arrayList.get(position).get("Ph_No2").toString());
            } else {
                holder.L2.setVisibility(View.GONE);
                holder.img_h2.setVisibility(View.GONE);
            }
        } else {
            holder.L2.setVisibility(View.GONE);
            holder.img_h2.setVisibility(View.GONE);
        }

        if (!arrayList.get(position).get("Ph_No3").toString().equals("")) {
            if (!arrayList.get(position).get("Ph_No3").toString().equals("0")) {
                holder.L3.setVisibility(View.VISIBLE);
                holder.tv_phone_no3.setText(arrayList.get(position).get("Ph_No3").toString());
            } else {
                holder.L3.setVisibility(View.GONE);
                holder.img_h3.setVisibility(View.GONE);
            }
        } else {
            holder.L3.setVisibility(View.GONE);
            holder.img_h3.setVisibility(View.GONE);
        }

        // Slot 4 has no matching image view, so only its row is hidden.
        if (!arrayList.get(position).get("Ph_No4").toString().equals("")) {
            if (!arrayList.get(position).get("Ph_No4").toString().equals("0")) {
                holder.L4.setVisibility(View.VISIBLE);
                holder.tv_phone_no4.setText(arrayList.get(position).get("Ph_No4").toString());
            } else {
                holder.L4.setVisibility(View.GONE);
            }
        } else {
            holder.L4.setVisibility(View.GONE);
        }


        //add or remove the checked phone number in the contact list
        holder.tv_phone_no1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Party id and name come from the row map and the number from the check box text
                // at the moment of the change, so the number shown is what goes into contact_list;
                // Party_ID must parse as an int.
                id = Integer.parseInt(arrayList.get(position).get("Party_ID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no1.getText().toString();
                addRemoveFrmList(id, position, name, phn_no, isChecked);
            }
        });
        holder.tv_phone_no2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                id = Integer.parseInt(arrayList.get(position).get("Party_ID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no2.getText().toString();
                addRemoveFrmList(id, position, name, phn_no, isChecked);
            }
        });
        holder.tv_phone_no3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                id = Integer.parseInt(arrayList.get(position).get("Party_ID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no3.getText().toString();
                addRemoveFrmList(id, position, name, phn_no, isChecked);
            }
        });

        holder.tv_phone_no4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                id = Integer.parseInt(arrayList.get(position).get("Party_ID").toString());
                name = arrayList.get(position).get("Party_Name").toString();
                phn_no = holder.tv_phone_no4.getText().toString();
                addRemoveFrmList(id, position, name, phn_no, isChecked);
            }
        });

        holder.img_btn_call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the check box text when clicked and prefixed with tel:
                // before going to Utils.Call; the other three call buttons do the same for their
                // own slots.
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
     * Checking adds a new entry with the given id, name and number to the shared
     * Utils.contact_list, so checking two numbers of one party adds two entries. Unchecking
     * removes every entry whose party id matches, so unchecking one number of a party also drops
     * that party's other checked numbers from the list.
     */
    public void addRemoveFrmList(int id, int pos, String name, String phn_no, boolean isChecked) {

        Get_Party_List get_party_list = new Get_Party_List();
        if (isChecked) {
            get_party_list.setParty_id(id);
            get_party_list.setParty_name(name);
            get_party_list.setPhone_no(phn_no);
            Utils.contact_list.add(get_party_list);
        } else {
            for (int i = 0; i < Utils.contact_list.size(); i++) {
                if (Utils.contact_list.get(i).getParty_id() == id) {
                    Utils.contact_list.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    // Example: ids [7, 7, 9] with id 7 removes index 0, i returns to 0, the second
                    // 7 is removed next, leaving [9].
                    i--;
                }
            }
        }
    }

    /**
     * Caches a row's child views so a reused row is rebound without repeated findViewById lookups;
     * the phone check boxes serve both as the number text and as selection toggles.
     */
    static class ViewHolder {
        LinearLayout L1, L2, L3, L4, phn_det_layout;
        ImageView Laterimage, img_h1, img_h2, img_h3;
        TextView tv_Lable1, tv_Lable2, tv_Lable3, tv_Lable4;
        CheckBox tv_phone_no1, tv_phone_no2, tv_phone_no3, tv_phone_no4, chkPartyWise;
        TextView tv_party_name, tv_zone;
        Button img_btn_call1, img_btn_call2, img_btn_call3, img_btn_call4, tb_expand_view;
    }

}
