/*
 * Shows collected person records (name, contacts, birth date, entry date and sync state) from
 * string maps in rows built from row_person_detail. getView puts a tab-separated caption before
 * each value. It then reads flags from the StaffMngrData shared preferences to decide whether the
 * phone, birth date and email lines appear. A row whose SYNC value is "1" shows a check icon on
 * its sync view. Each check sets visibility in both branches, so recycled rows are fully reset.
 */
package com.galretra.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.Common.Isconnected;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class PerDataCollectAdaptor extends BaseAdapter{
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	Isconnected checkinternet;
	SharedPreferences staffPreference;
	
	public PerDataCollectAdaptor(Context context,ArrayList<Map<String, String>> arrayList2) {
		this.mContext = context;
		this.arrayList = arrayList2;
		inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		checkinternet = new Isconnected(context.getApplicationContext());
		// Mode 0 is Context.MODE_PRIVATE. The same preference file is read by the other adapters
		// here for staff settings.
		staffPreference = context.getSharedPreferences("StaffMngrData", 0);

	}


	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		// Returns the row's map itself, so callers can read fields directly from the item.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * All rows share view type 0, since getView rebinds every field of a recycled row.
	 * getItemViewType must stay below this count, which ListView reads only when the adapter is
	 * set. Type 0 is below any count, so it holds as rows are added later.
	 */
	@Override
	public int getViewTypeCount() {
		// Reports one type per row when there are two or more rows, e.g. 5 rows give 5, and
		// otherwise falls back to BaseAdapter's single type.
		if(arrayList.size() > 1)
			return arrayList.size();
		else
			return super.getViewTypeCount(); //return 1 
	}

	@Override
	public int getItemViewType(int position) {
		return 0;

	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_person_detail,null);
			
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView)convertView.findViewById(R.id.tv_mobile);
			holder.tv_email= (TextView)convertView.findViewById(R.id.tv_email);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.tv_birth_date = (TextView)convertView.findViewById(R.id.tv_birth_date);
			holder.tv_end_date_time = (TextView)convertView.findViewById(R.id.tv_end_date_time);
			holder.tvSync = (TextView)convertView.findViewById(R.id.tvSync);
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Tabs line the values up after their captions; a missing key appends the text null.
		holder.tv_name.setText("Name\t\t" +arrayList.get(position).get("Name"));
		holder.tv_mobile.setText("Mobile\t\t" + arrayList.get(position).get("Mobile"));
		holder.tv_email.setText("Email\t\t" + arrayList.get(position).get("Email"));
		holder.tv_phone.setText("Phone\t\t" + arrayList.get(position).get("Phone"));
		holder.tv_birth_date.setText("Birth Date\t" + arrayList.get(position).get("BirthDate"));
		holder.tv_end_date_time.setText("Date\t\t" + arrayList.get(position).get("EntDateTime"));
		
		
		// Each flag defaults to 1, so the field is shown when nothing is stored; any other stored
		// number hides it.
		if(staffPreference.getInt("PDC_Phone_Req", 1) != 1){
			holder.tv_phone.setVisibility(View.GONE);
		}else{
			holder.tv_phone.setVisibility(View.VISIBLE);
		}

		
		if(staffPreference.getInt("PDC_BirthDate_Req", 1) != 1){
			holder.tv_birth_date.setVisibility(View.GONE);
		}else{
			holder.tv_birth_date.setVisibility(View.VISIBLE);
		}

		
		if(staffPreference.getInt("PDC_Email_Req", 1) != 1){
			holder.tv_email.setVisibility(View.GONE);
		}else{
			holder.tv_email.setVisibility(View.VISIBLE);
		}
		// equals is called on the SYNC value, so every map must contain that key.
		if(arrayList.get(position).get("SYNC").equals("1")){
			holder.tvSync.setVisibility(View.VISIBLE);
			// Puts the check icon at the end of the sync text, with the drawable's own size as its
			// bounds.
			holder.tvSync.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.drawable.btn_check_buttonless_on),null);
		}else{
			holder.tvSync.setVisibility(View.GONE);
		}
	
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name,tv_mobile,tv_email,tv_phone,tv_birth_date,tv_end_date_time,tvSync;
		
	}
}
