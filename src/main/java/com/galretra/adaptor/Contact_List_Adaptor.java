/*
 * Shows contact-log rows, each a Map of string fields, in a row_contact_list layout with the date,
 * person, phone number and optional details. The call button dials whatever number the row
 * currently shows. The details button appears when Per_ID is not "0" and opens Party_Dtails with
 * that row's map. Selected positions live in a SparseBooleanArray that stores only true entries.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galretra.Common.Utils;
import com.galretra.Party_Dtails;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Contact_List_Adaptor extends ArrayAdapter<Map<String, String>> {

	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;

	private SparseBooleanArray mSelectedItemsIds;
	/**
	 * This field is shared by every row and overwritten on each call-button tap, so it holds the
	 * last "tel:" string that was dialed.
	 */
	String phone_no = "";

	public Contact_List_Adaptor(Context context, int resourceId, ArrayList<Map<String, String>> arrayList) {
		super(context, resourceId, arrayList);
		mSelectedItemsIds = new SparseBooleanArray();
		this.mContext = context;
		this.arrayList = arrayList;
		this.inflater = (LayoutInflater) LayoutInflater.from(context);

	}

	private class ViewHolder {

		TextView tv_date, tv_Pname, tv_phn_no,tv_details;
		ImageButton btn_details, btn_call;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_contact_list, null);

			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_Pname = (TextView) convertView.findViewById(R.id.tv_Pname);
			holder.tv_phn_no = (TextView) convertView.findViewById(R.id.tv_phn_no);

			holder.btn_details = (ImageButton) convertView.findViewById(R.id.btn_details);
			holder.btn_call = (ImageButton) convertView.findViewById(R.id.btn_call);
			
			holder.tv_details=(TextView) convertView.findViewById(R.id.tv_details);

			// Attached only once, at inflation, so it reads tv_phn_no's text at tap time instead
			// of a captured position. That keeps it right after the view is recycled for another
			// contact.
			holder.btn_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phone_no = "tel:" + holder.tv_phn_no.getText().toString();
					Utils.Call(mContext, phone_no);
				}
			});

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A Per_ID of "0" makes the button INVISIBLE, which keeps its space in the row. Per_ID
		// must be present, since toString is called on it.
		if (arrayList.get(position).get("Per_ID").toString().equals("0")) {
			holder.btn_details.setVisibility(ImageButton.INVISIBLE);
		} else {

			holder.btn_details.setVisibility(ImageButton.VISIBLE);
			// Re-attached on each bind to capture this position. The row's map is wrapped in a
			// one-element ArrayList and sent as the selected_party_Array extra.
			holder.btn_details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Map<String, String> paTimelHashMap = arrayList.get(position);
					ArrayList<Map<String, String>> selected_party = new ArrayList<Map<String, String>>();
					selected_party.add(paTimelHashMap);
					
					Intent i2 = new Intent(mContext, Party_Dtails.class);
					i2.putExtra("selected_party_Array", selected_party);
					mContext.startActivity(i2);
				}
			});
		}

		// Only the date goes through Utils.GetIndianDateFormat; Person and On_Phn_No are shown
		// unchanged.
		holder.tv_date.setText(Utils.GetIndianDateFormat(arrayList.get(position).get("Date")));// Date
		
		holder.tv_Pname.setText(arrayList.get(position).get("Person"));// Person

		holder.tv_phn_no.setText(arrayList.get(position).get("On_Phn_No"));// On Phn_No
		
		
		// Details must be non-null. An empty value hides the view, so the row takes no space for
		// it.
		if(!arrayList.get(position).get("Details").equals("")){
			holder.tv_details.setVisibility(View.VISIBLE);
			holder.tv_details.setText(arrayList.get(position).get("Details"));
		}else{
			holder.tv_details.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void remove(Map<String,String> object) {
		this.arrayList.remove(object);
		notifyDataSetChanged();
	}

	public ArrayList<Map<String,String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * An absent position reads as false, so this call flips the row between selected and
	 * unselected.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	/**
	 * A fresh array replaces the old one, so an array obtained earlier from getSelectedIds keeps
	 * its old entries.
	 */
	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/**
	 * Deselecting deletes the key, so getSelectedCount counts only selected rows.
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

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
