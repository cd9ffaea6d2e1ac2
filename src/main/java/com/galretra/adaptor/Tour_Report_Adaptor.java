/*
 * Fills each row of a tour report list from a list of string maps, one map per entry, using a
 * ViewHolder so row views are inflated once and then recycled. The fetch type and staff name given
 * at construction pick the date format, the badge text and whether a staff name is shown. Each row
 * shows an allowance line, start, end and travelled meter readings, route and working-type text,
 * and a rounded colored TextDrawable badge derived from the entry's date.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Tour_Report_Adaptor extends BaseAdapter{
	private Context mContext;
	private ArrayList<Map<String,String>> arrayList;
	private LayoutInflater inflater;
	/**
	 * DataFrom equal to "L" in any case selects the alternate date format and badge text.
	 * REPORT_STAFF_NAME equal to "All Staff" adds the staff name to rows outside "L" mode.
	 */
	String DataFrom,REPORT_STAFF_NAME;
    
	public Tour_Report_Adaptor(Context mContext,
                               ArrayList<Map<String, String>> arrayList, String FetchType, String ReportStaffName) {
		this.mContext=mContext;
        this.DataFrom = FetchType;
        this.REPORT_STAFF_NAME=ReportStaffName;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are found only for a freshly inflated row, while a recycled row brings its
		// holder in its tag. Every field below is therefore set on each call so that no value from
		// a previous position remains.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.row_tour_report, null);
			
		holder.tv_LA1Part=(TextView)convertView.findViewById(R.id.tv_LA1Part);
		holder.tv_LA3Part=(TextView)convertView.findViewById(R.id.tv_LA3Part);
		holder.tv_LA2Part=(TextView)convertView.findViewById(R.id.tv_LA2Part);
		holder.tv_enddetailst=(TextView)convertView.findViewById(R.id.tv_enddetailst);
		holder.tv_routename=(TextView)convertView.findViewById(R.id.tv_routename);
		holder.tv_worktype=(TextView)convertView.findViewById(R.id.tv_worktype);
		holder.tv_routekm=(TextView)convertView.findViewById(R.id.tv_routekm);
		holder.image_view=(ImageView)convertView.findViewById(R.id.image_view);
		holder.tvstartKM=(TextView)convertView.findViewById(R.id.tvstartKM);
		holder.tvendKM=(TextView)convertView.findViewById(R.id.tvendKM);
		holder.tvDiffKM=(TextView)convertView.findViewById(R.id.tvDiffKM);
		holder.tv_da_info=(TextView)convertView.findViewById(R.id.tv_da_info);
			
			convertView.setTag(holder);
		}

		else

			holder = (ViewHolder) convertView.getTag();
		
		// DaAmount is appended only when its key exists, so DaType "Local" with DaAmount "150"
		// shows "Local - 150". Any exception here is swallowed and leaves the label as it was.
		try {
			String daAmount = "";
			if(arrayList.get(position).containsKey("DaAmount")){
				daAmount = " - "+arrayList.get(position).get("DaAmount");
			}
			holder.tv_da_info.setText(arrayList.get(position).get("DaType") + daAmount);
		}catch (Exception e){}
        // In "L" mode the date goes through GetIndianDateFormat and the middle label is hidden.
        // Otherwise the date is converted from MM/dd/yyyy hh:mm:ss aa to dd/MM/yyyy, and only for
        // "All Staff" is the middle label shown with the third label holding the staff name.
        if (DataFrom.equalsIgnoreCase("L")) {
            holder.tv_LA1Part.setText(Utils.GetIndianDateFormat(arrayList.get(position).get("Date")));
            holder.tv_LA3Part.setText("S- "+arrayList.get(position).get("Detail"));
            holder.tv_LA2Part.setVisibility(View.GONE);
        } else {
            if(REPORT_STAFF_NAME.equals("All Staff")) {
                holder.tv_LA1Part.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
                holder.tv_LA2Part.setVisibility(View.VISIBLE);
                holder.tv_LA2Part.setText("S- "+arrayList.get(position).get("Detail"));
                holder.tv_LA3Part.setText(arrayList.get(position).get("Staff_Name"));
            }else{
                holder.tv_LA1Part.setText(Utils.GetFormatedDate(arrayList.get(position).get("Date"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM/yyyy"));
                holder.tv_LA3Part.setText("S- "+arrayList.get(position).get("Detail"));
                holder.tv_LA2Part.setVisibility(View.GONE);
            }
        }
		
		// Distance is end minus start, but stays 0 when either reading is 0. Start 1200 and end
		// 1350 give "150 KM", and Math.abs also turns a reversed pair into 150. On a parse failure
		// end is reset to 0, while start keeps any value it had already parsed.
		int diff=0;
		int start_km=0,End_km=0;
		try {
			start_km=Integer.parseInt(arrayList.get(position).get("start_meter"));
			End_km=Integer.parseInt(arrayList.get(position).get("end_meter"));
			if (start_km==0 || End_km==0){
				diff=0;
			}else {
				diff=End_km-start_km;
			}
		} catch (Exception e) {
			End_km=0;
			diff=0;
		}
		
		
			
				holder.tvstartKM.setText("S -"+start_km);
				holder.tvendKM.setText("E -"+End_km);
				holder.tvDiffKM.setText(Math.abs(diff)+" KM");
			
		String data[]=mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		
		// Outside "L" mode, "03/14/2021 09:15:00 AM" gives color index 3 and text "14", the second
		// slash field. In "L" mode the text is the third field. On any failure the fallback
		// reformats to "14/03/2021" and uses 14 as both text and color index.
		try {

            TextDrawable myDrawable;
            if(DataFrom.equalsIgnoreCase("L")) {
                String date = arrayList.get(position).get("Date");
                int date_num = Integer.parseInt(date.substring(0, 2));
                String strArray[] = date.split("/");

                myDrawable = TextDrawable.builder().buildRoundRect(""
                        + strArray[2], Color.parseColor(data[date_num]), 40);

            }else {
                String date = arrayList.get(position).get("Date");
                int date_num = Integer.parseInt(date.substring(0, 2));
                String strArray[] = date.split("/");
                myDrawable = TextDrawable.builder().buildRoundRect(""
                        + strArray[1], Color.parseColor(data[date_num]), 40);
            }
			holder.image_view.setImageDrawable(myDrawable);
		} catch (Exception e) {
			String date=Utils.GetFormatedDate(arrayList.get(position).get("Date") ,"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy");
			int date_num=Integer.parseInt(date.substring(0,2));
			TextDrawable myDrawable=  TextDrawable.builder().buildRoundRect(""+date.substring(0,2), Color.parseColor(data[date_num]), 40);
			holder.image_view.setImageDrawable(myDrawable);
			e.printStackTrace();
		}		
			
		
		// These keys must be present in every map, since trim on a null value throws.
		holder.tv_enddetailst.setText("E- "+arrayList.get(position).get("End_Detail").toString().trim());		
		
		holder.tv_routename.setText("R- "+arrayList.get(position).get("Route_name").trim());
		holder.tv_routekm.setText(arrayList.get(position).get("visit_route_km").trim());
		holder.tv_worktype.setText(arrayList.get(position).get("workingType").trim()+" - "+arrayList.get(position).get("workingDay").trim());
		
		//routes/km
		if (arrayList.get(position).get("Route_name").trim().length()==0) {
			holder.tv_routename.setVisibility(View.GONE);
		} else {
			holder.tv_routename.setVisibility(View.VISIBLE);
		}
		if (arrayList.get(position).get("visit_route_km").trim().length()==0) {
			holder.tv_routekm.setVisibility(View.GONE);
		} else {
			holder.tv_routekm.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	static class ViewHolder
	{
		TextView tvendKM;
		TextView tvDiffKM;
		TextView tv_LA1Part,tv_LA3Part,tv_worktype,tv_routename,tv_routekm,tv_da_info,
				tvstartKM,tv_LA2Part,tv_enddetailst;		
		
		ImageView image_view;
	}

}
