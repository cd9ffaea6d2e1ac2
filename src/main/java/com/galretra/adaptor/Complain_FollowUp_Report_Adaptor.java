/*
 * Binds complaint follow-up rows, each a Map of string fields, into a row_complain layout and
 * hides any text whose field is empty. Each inflated row keeps a ViewHolder in its tag, so a
 * recycled row skips findViewById. Tapping the party name opens or closes a phone and address
 * panel, and tapping the phone number starts a call through Utils.Call. DataFrom and
 * REPORT_STAFF_NAME are fixed at construction and choose how dates and staff names are shown. A
 * SparseBooleanArray tracks selected positions beside the list, and every selection change calls
 * notifyDataSetChanged.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Complain_FollowUp_Report_Adaptor extends ArrayAdapter<Map<String, String>> {

	private LayoutInflater inflater;
	Context mContext;
	/**
	 * This is the same list handed to ArrayAdapter's constructor, so getView, remove and
	 * getWorldPopulation all read or change what the adapter displays.
	 */
	private ArrayList<Map<String, String>> arrayList;
	
	/**
	 * getView compares this case-insensitively with "L". The empty default is always overwritten
	 * by the constructor.
	 */
	String DataFrom=""; 
	/**
	 * getView compares this exactly with "All Staff" to decide whether each row's entry line
	 * starts with the staff name.
	 */
	String REPORT_STAFF_NAME="";

	/**
	 * Holds true only for selected positions, because deselected ones are deleted rather than
	 * stored as false, so size() equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public Complain_FollowUp_Report_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> arrayList,String DataFrom,String REPORT_STAFF_NAME) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.DataFrom = DataFrom;
		this.REPORT_STAFF_NAME = REPORT_STAFF_NAME;
		this.arrayList = arrayList;
		this.inflater = (LayoutInflater) LayoutInflater.from(context);

	}

	/**
	 * Holds the row's child views, looked up once per inflated row, so rebinding only sets text
	 * and visibility.
	 */
	private class ViewHolder {

		TextView tv_party_name, tv_Date,tv_complain,tv_pay_rec,tv_remark1,tv_remark2,tv_remark3,
				tv_staff_name,tv_phone,tv_address,tv_handover_by,tv_comp_type;
		
		LinearLayout phone_address_layout;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_complain, null);

			holder.tv_party_name=(TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_Date = (TextView) convertView.findViewById(R.id.tv_Date);
			
			holder.tv_complain = (TextView) convertView.findViewById(R.id.tv_complain);
			holder.tv_pay_rec=(TextView) convertView.findViewById(R.id.tv_pay_rec);
			holder.tv_remark1=(TextView) convertView.findViewById(R.id.tv_remark1);
			
			holder.tv_remark2=(TextView) convertView.findViewById(R.id.tv_remark2);
			holder.tv_remark3=(TextView) convertView.findViewById(R.id.tv_remark3);
			
			holder.tv_staff_name=(TextView) convertView.findViewById(R.id.tv_staff_name);
			
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

			holder.tv_handover_by=(TextView) convertView.findViewById(R.id.tv_handover_by);
			
			holder.tv_comp_type = (TextView) convertView.findViewById(R.id.tv_comp_type);
			
			holder.phone_address_layout = (LinearLayout) convertView.findViewById(R.id.phone_address_layout);

			// The holder is stored in the tag so the else branch can fetch it when this row view
			// is recycled.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Each bind collapses the panel and restores the expand icon, so a recycled row never
		// shows another row's expanded details.
		holder.phone_address_layout.setVisibility(View.GONE);
		holder.tv_party_name.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.ic_action_expand),null);
		// Every row map must hold non-null values for the keys read here and below, since .equals
		// is called on them directly. An empty Party_Name hides the name, and with it the only way
		// to open the panel.
		if(arrayList.get(position).get("Party_Name").equals("")){
			holder.tv_party_name.setVisibility(View.GONE);
		}else{
			holder.tv_party_name.setVisibility(View.VISIBLE);
			holder.tv_party_name.setText(arrayList.get(position).get("Party_Name"));
			// The listener is attached on each bind so that it captures this row's position and
			// holder. Phone and address are filled in only when the panel opens.
			holder.tv_party_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The panel's visibility is the open or closed state. Opening swaps in the
					// collapse icon and fills the fields, and closing restores the expand icon.
					if(holder.phone_address_layout.getVisibility()==View.GONE){
						
						holder.tv_party_name.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.ic_action_collapse),null);	
						holder.phone_address_layout.setVisibility(View.VISIBLE);
						
						if(arrayList.get(position).get("Phone_No").equals("")){
							holder.tv_phone.setVisibility(View.GONE);
						}else{
							holder.tv_phone.setVisibility(View.VISIBLE);
							holder.tv_phone.setText("Phone : "+arrayList.get(position).get("Phone_No"));
						}
						
						// Address shows as "Zone_Name, Address". An empty address hides tv_address.
						if(!arrayList.get(position).get("Address").equals("")){
							holder.tv_address.setVisibility(View.VISIBLE);
							holder.tv_address.setText(arrayList.get(position).get("Zone_Name")+", "+arrayList.get(position).get("Address"));
						}else{
							holder.tv_address.setVisibility(View.GONE);
						}
							
					}else if(holder.phone_address_layout.getVisibility()==View.VISIBLE){
						holder.tv_party_name.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.ic_action_expand),null);
						holder.phone_address_layout.setVisibility(View.GONE);
						
					}
					
				}
			});
		}
		
		// Set on every bind so the click reads Phone_No for the current position. An empty number
		// does nothing; otherwise "tel:" followed by the number goes to Utils.Call.
		holder.tv_phone.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if(!arrayList.get(position).get("Phone_No").toString().equals("")){
					String phone_no = "tel:" + arrayList.get(position).get("Phone_No").toString();
					Utils.Call(mContext, phone_no);
				}
			}
		});

		
		// Every branch passes date_time with the input pattern MM/dd/yyyy hh:mm:ss aa to
		// Utils.GetFormatedDate and asks for day-first dd/MM/yyyy. The non-"L" branches differ
		// only in the line they print to standard output.
		if(DataFrom.equalsIgnoreCase("L")){
			holder.tv_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy"));
		}else{
			
			if(REPORT_STAFF_NAME.equals("All Staff")){
				System.out.println("date_time 1==========>"+arrayList.get(position).get("date_time"));
				holder.tv_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy"));
			}else{
				System.out.println("date_time 2==========>"+arrayList.get(position).get("date_time"));
				holder.tv_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy"));
			}
		}
		
		
		if(arrayList.get(position).get("Complain_Detail").equals("")){
			holder.tv_complain.setVisibility(View.GONE);
		}else{
			holder.tv_complain.setVisibility(View.VISIBLE);
			holder.tv_complain.setText(arrayList.get(position).get("Complain_Detail"));
		}
		// Payment_Rec is shown as stored, and a value of "0" is written as the literal "0".
		if(arrayList.get(position).get("Payment_Rec").equals("0")){
			holder.tv_pay_rec.setText("0");
		}else{
			holder.tv_pay_rec.setText(arrayList.get(position).get("Payment_Rec"));
		}
		
		if(arrayList.get(position).get("Remark1").equals("")){
			holder.tv_remark1.setVisibility(View.GONE);
		}else{
			holder.tv_remark1.setVisibility(View.VISIBLE);
			holder.tv_remark1.setText(arrayList.get(position).get("Remark1"));
		}
		if(arrayList.get(position).get("Remark2").equals("")){
			holder.tv_remark2.setVisibility(View.GONE);
		}else{
			holder.tv_remark2.setVisibility(View.VISIBLE);
			holder.tv_remark2.setText(arrayList.get(position).get("Remark2"));
		}
		
		if(arrayList.get(position).get("Remark3").equals("")){
			holder.tv_remark3.setVisibility(View.GONE);
		}else{
			holder.tv_remark3.setVisibility(View.VISIBLE);
			holder.tv_remark3.setText(arrayList.get(position).get("Remark3"));
		}
		
		// Entry_Date_Time decides this line: an empty value hides it. For the "All Staff" report
		// the line reads Staff_Name, a comma, then the reformatted time; otherwise it shows only
		// the time, in dd/MM/yyyy hh:mm:ss aa.
		if(arrayList.get(position).get("Entry_Date_Time").equals("")){
			holder.tv_staff_name.setVisibility(View.GONE);
		}else{
			holder.tv_staff_name.setVisibility(View.VISIBLE);
			if(REPORT_STAFF_NAME.equals("All Staff")){
				holder.tv_staff_name.setText(arrayList.get(position).get("Staff_Name")+", "+Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy hh:mm:ss aa"));
			}else{
				holder.tv_staff_name.setText(Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"),"MM/dd/yyyy hh:mm:ss aa","dd/MM/yyyy hh:mm:ss aa"));
			}
		}
		
		if(arrayList.get(position).get("HandOver_By_Name").equals("")){
			holder.tv_handover_by.setVisibility(View.GONE);
		}else{
			holder.tv_handover_by.setVisibility(View.GONE);// the hand-over name stays hidden in both cases
			holder.tv_handover_by.setText(arrayList.get(position).get("HandOver_By_Name"));
		}
		
		
		
		return convertView;
	}

	/**
	 * Removes the first map in the shared list that equals the argument, then refreshes the view.
	 */
	@Override
	public void remove(Map<String,String> object) {
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, not a copy. A caller that changes it must call
	 * notifyDataSetChanged itself.
	 */
	public List<Map<String,String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * SparseBooleanArray.get returns false for an absent key, so an unselected position becomes
	 * selected and a selected one is cleared.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	/**
	 * Swaps in a new empty array instead of clearing the old one, so an array obtained earlier
	 * from getSelectedIds keeps its old entries.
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

}
