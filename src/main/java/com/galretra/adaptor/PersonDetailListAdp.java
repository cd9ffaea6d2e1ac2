/*
 * Lists events held as EventDTO objects in rows built from raw_event_person_detail, one row per
 * list entry. getView creates a ViewHolder for new rows, then writes nine DTO fields into their
 * text views. It colours the date with the Top_BG value stored in the StaffMngrData preferences.
 * The list is held by reference, so changes made by the caller appear after notifyDataSetChanged.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.List;

import transporter.dto.EventDTO;

public class PersonDetailListAdp extends BaseAdapter{
	List<EventDTO> eventList;
	LayoutInflater inflater;
	/**
	 * Read on every bind, so a changed Top_BG colour applies to rows as they are redrawn.
	 */
	SharedPreferences staffPreference;

	public PersonDetailListAdp(Context context, List<EventDTO> eventList)
	{
		 inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		 staffPreference = context.getSharedPreferences("StaffMngrData", 0);
		this.eventList = eventList;
	}
	
	@Override
	public int getCount() {
		return eventList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the EventDTO at that position, unlike the map-based adapters that return the
		// index.
		return eventList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		public  TextView tvEventDate ;
		public  TextView tvEventName ;
		public  TextView tvAddres ;
		public  TextView tvEventDetail;
		public  TextView tvRouteName;
		public  TextView tvPartyName ;
		public  TextView tvGift;
		public  TextView tvRemark ;
		public TextView tvStaffName ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.raw_event_person_detail,null);
			holder.tvEventDate = (TextView) convertView.findViewById(R.id.tvEventDate);
			holder.tvEventName= (TextView)convertView.findViewById(R.id.tvEventName);
			holder.tvAddres = (TextView)convertView.findViewById(R.id.tvAddres);
			holder.tvEventDetail = (TextView)convertView.findViewById(R.id.tvEventDetail);
			holder.tvRouteName = (TextView)convertView.findViewById(R.id.tvRouteName);
			holder.tvPartyName = (TextView)convertView.findViewById(R.id.tvPartyName);
			holder.tvGift = (TextView)convertView.findViewById(R.id.tvGift);
			holder.tvRemark = (TextView)convertView.findViewById(R.id.tvRemark);
			holder.tvStaffName= (TextView)convertView.findViewById(R.id.tvStaffName);

			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		EventDTO dto = eventList.get(position);

		// Top_BG defaults to 0, which as an ARGB int is fully transparent, so the date text has no
		// visible colour until a value is stored.
		holder.tvEventDate.setTextColor(staffPreference.getInt("Top_BG", 0));
		// String concatenation turns each getter result into text; a null value becomes the text
		// null instead of failing in setText.
		holder.tvEventDate.setText(""+dto.getEventDate());
		holder.tvEventName.setText(""+dto.getEventName());
		holder.tvAddres.setText(""+dto.getAddress());
		holder.tvEventDetail.setText(""+dto.getEventDetails());
		holder.tvRouteName.setText(""+dto.getRouteName());
		holder.tvPartyName.setText(""+dto.getPartyName());
		holder.tvGift.setText(""+dto.getGift());
		holder.tvRemark.setText(""+dto.getRemark());
		holder.tvStaffName.setText(""+dto.getStaffName());

		return convertView;
	}

}
