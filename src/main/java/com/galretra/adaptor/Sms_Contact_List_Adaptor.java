/*
 * Lists SMS contact entries, each with a date, a person, a phone number and optional details. Each
 * row has a button that opens the party's detail screen and a button that sends an SMS. The
 * constructor takes the database helper from the application object, and the SMS listener hands
 * that helper to Utils.SendSms. The selection methods keep a SparseBooleanArray of marked
 * positions and call notifyDataSetChanged after each change.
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
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.Party_Dtails;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;

import java.util.ArrayList;
import java.util.Map;

public class Sms_Contact_List_Adaptor extends
		ArrayAdapter<Map<String, String>> {

	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater;
	private SparseBooleanArray mSelectedItemsIds;
	StaffManagemenApplication application;
	DatabaseHandler db;
	/**
	 * Shared by all rows and overwritten on each SMS click with the number of the row that was
	 * pressed.
	 */
	String phone_no = "";

	public Sms_Contact_List_Adaptor(Context context, int resourceId,
			ArrayList<Map<String, String>> objects) {
		super(context, resourceId, objects);
		mSelectedItemsIds = new SparseBooleanArray();
		mContext = context;
		arrayList = objects;
		inflater = LayoutInflater.from(context);
		// Assumes the application object is a StaffManagemenApplication, since the cast throws
		// otherwise. The helper is fetched once and reused for every send.
		application = (StaffManagemenApplication) mContext.getApplicationContext();

		db = application.getDbHelper();
	}

	private class ViewHolder {
		TextView tv_date, tv_Pname, tv_phn_no,tv_details;
		ImageButton btn_details, btn_Sms;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View mView = convertView;

		if (mView == null) {
			viewHolder = new ViewHolder();
			mView = inflater.inflate(R.layout.row_contact_list, null);
			viewHolder.tv_date = (TextView) mView.findViewById(R.id.tv_date);
			viewHolder.tv_Pname = (TextView) mView.findViewById(R.id.tv_Pname);
			viewHolder.tv_phn_no = (TextView) mView.findViewById(R.id.tv_phn_no);
			viewHolder.btn_details = (ImageButton) mView
					.findViewById(R.id.btn_details);
			// The SMS button reuses the call button's id from the row layout. Its icon is swapped
			// only at inflation, and recycled rows keep the swapped icon.
			viewHolder.btn_Sms = (ImageButton) mView.findViewById(R.id.btn_call);
			viewHolder.btn_Sms.setImageResource(R.drawable.ic_action_email);
			
			viewHolder.tv_details=(TextView)mView.findViewById(R.id.tv_details);
			

			mView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) mView.getTag();

		// Party_ID must be present. A value of "0" makes the details button INVISIBLE, which keeps
		// its space so the row does not shift, and other rows get a listener that opens
		// Party_Dtails.
		if (arrayList.get(position).get("Party_ID").toString()
				.equals("0")) {
			viewHolder.btn_details.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.btn_details.setVisibility(View.VISIBLE);
			viewHolder.btn_details.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Map<String,String> map = arrayList
							.get(position);
					// The single map is wrapped in an ArrayList, which is Serializable, and sent
					// under "selected_party_Array".
					ArrayList<Map<String, String>> arraylist = new ArrayList<Map<String, String>>();
					arraylist.add(map);
					Intent i = new Intent(mContext, Party_Dtails.class);
					i.putExtra("selected_party_Array", arraylist);
					mContext.startActivity(i);
				}
			});
		}

		// Copied to a final local so the anonymous listener can capture it. At click time
		// tv_phn_no holds this row's On_Phn_No, because that text is set later in the same call.
		final ViewHolder holder = viewHolder;
		viewHolder.btn_Sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				phone_no = "tel:" + holder.tv_phn_no.getText().toString();
				Utils.SendSms(phone_no,mContext,db);

			}
		});

		viewHolder.tv_date.setText(Utils.GetIndianDateFormat(arrayList
				.get(position).get("Date")));
		viewHolder.tv_Pname.setText(arrayList.get(position).get("Person"));
		viewHolder.tv_phn_no.setText(arrayList.get(position).get("On_Phn_No"));
		// Details must be present in the map. Non-empty text is shown, and an empty value hides
		// the line so a recycled row drops old text.
		if (!arrayList.get(position).get("Details").equals("")) {
			viewHolder.tv_details.setVisibility(View.VISIBLE);
			viewHolder.tv_details.setText(arrayList.get(position).get("Details"));
		} else
			viewHolder.tv_details.setVisibility(View.GONE);
		return mView;
	}

	// //////////////ListView including checkboxes selection/////////////////////////////////////
	@Override
	public void remove(Map<String, String> object) {
		// Selection keys are not renumbered after the removal, so marked positions keep their old
		// numbers.
		arrayList.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public ArrayList<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	public void toggleSelection(int position) {
		// An unset position reads as false, so the first toggle selects the row.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// A new array is created, so an earlier getSelectedIds reference still holds the old
		// selections.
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
