/*
 * Lists survey transactions from string maps. Each row shows the survey name, fallback chains of
 * extra text and number fields, the entry date reformatted for display, a sync tick and a letter
 * avatar. A location button on each row asks Utils to show an address from the stored Lat and Long
 * when the device is connected, and shows a network error dialog otherwise. Connectivity is
 * checked through one Isconnected instance built in the constructor from the application context.
 * Each position is its own view type, so rows are recycled only into the position that built them.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class SurveyTransactionAdaptor extends BaseAdapter {
    /**
     * Built once from the application context and queried each time a location button is tapped.
     */
    Isconnected checkinternet;
    private Context mContext;
    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater = null;

    public SurveyTransactionAdaptor(Context c, ArrayList<Map<String, String>> arrayList) {
        mContext = c;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkinternet = new Isconnected(mContext.getApplicationContext());
    }

    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the row's own map, unlike getItemId, which returns the position.
     */
    public Map<String, String> getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives one view type per row when there are at least two rows, and otherwise keeps
     * BaseAdapter's single type.
     */
    public int getViewTypeCount() {

        if (arrayList.size() > 1)
            return arrayList.size();
        else
            return super.getViewTypeCount();

    }

    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_survey_transaction, null);

            viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            viewHolder.tvName3 = (TextView) convertView.findViewById(R.id.tvName3);
            viewHolder.tvEntryDate = (TextView) convertView.findViewById(R.id.tvEntryDate);
            viewHolder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.img_btn_GetLoc = (ImageButton) convertView.findViewById(R.id.img_btn_GetLoc);

            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String surveyName = arrayList.get(position).get("surveyName");
        String ExtText1String = arrayList.get(position).get("ExtText1");
        String ExtText2String = arrayList.get(position).get("ExtText2");

        viewHolder.tvName1.setText(surveyName);

        // The second line falls back to ExtText2 when ExtText1 is empty. For example, ExtText1 ""
        // and ExtText2 "Shop" shows "Shop". Both keys must be present, because isEmpty is called
        // on their values.
        if (ExtText1String.isEmpty()) {
            if (ExtText2String.isEmpty()) {
                ExtText1String = "";
            } else {
                ExtText1String = ExtText2String;
            }

        }

        // The second line is hidden only when both extra texts are empty.
        if (ExtText1String.isEmpty()) {
            viewHolder.tvName2.setVisibility(View.GONE);

        } else {
            viewHolder.tvName2.setVisibility(View.VISIBLE);
        }

        viewHolder.tvName2.setText(ExtText1String);
        // The third line shows ExtNum1, or ExtNum2 when ExtNum1 is empty. ExtNum1 must be present.
        viewHolder.tvName3.setText(arrayList.get(position).get("ExtNum1").isEmpty() ? arrayList.get(position).get("ExtNum2") : arrayList.get(position).get("ExtNum1"));

        // Converts the stored year-first pattern to day/month/year, keeping the time. If parsing
        // fails, date stays null and the date text is not set for this row.
        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatdate2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = formatdate.parse(arrayList.get(position).get("EntryDate"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only "1" adds the check icon to the right of the date; any other value leaves the
        // compound drawables as they were.
        if (arrayList.get(position).get("Sync").equals("1")) {
            viewHolder.tvEntryDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.btn_check_buttonless_on), null);
        }
        if (date != null) {
            viewHolder.tvEntryDate.setText(formatdate2.format(date));
        }

        // The avatar is skipped for an empty name, so charAt(0) is never read from an empty
        // string.
        if (!surveyName.isEmpty()) {
            char firstChar;
            firstChar = (surveyName.toUpperCase().charAt(0));
            String AtoZColor[] = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
            // Colour index is the first character modulo 31
            int temp = 31;
            // Worked example: 'S' is 83, 83 / 31 = 2, 2 * 31 = 62, and 83 - 62 = 21, so colour
            // entry 21 is drawn with a corner radius of 80.
            int t1 = firstChar / temp;
            t1 = t1 * temp;
            int t2 = firstChar - t1;
            TextDrawable myDrawable = TextDrawable.builder().buildRoundRect("" + firstChar, Color.parseColor(AtoZColor[t2]), 80);
            viewHolder.Laterimage.setImageDrawable(myDrawable);
        }

        viewHolder.img_btn_GetLoc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does nothing when either coordinate is empty. Lat and Long must both be present
                // in the map.
                if (!(arrayList.get(position).get("Lat").equals("") || arrayList.get(position).get("Long").equals(""))) {
                    if (checkinternet.isConnected()) {
                        Utils.DispAddressFromLatLong(mContext, arrayList.get(position).get("Lat"), arrayList.get(position).get("Long"), "L");
                    } else {
                        Utils.CommanDialog(mContext, mContext.getString(R.string.network_error), "Network Error", false);
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView1,Laterimage;
        TextView tvName1, tvName2, tvName3, tvEntryDate;
        ImageButton img_btn_GetLoc;
    }
}
