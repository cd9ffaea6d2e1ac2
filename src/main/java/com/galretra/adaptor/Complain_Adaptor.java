/*
 * Binds complaint records, each a map of strings, to row_complain rows recycled through a tagged
 * ViewHolder. The constructor reads the last saved PK id and last entry id from the StaffMngrData
 * preferences once, and getView uses them to tint the matching row. Each row shows a letter badge
 * coloured from a string array of colour codes, the complaint text, payment, up to three remarks,
 * dates and the handover name. A tap on the party name expands or collapses a phone and address
 * panel. A position-keyed SparseBooleanArray records selected rows and redraws the list on each
 * change.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Complain_Adaptor extends ArrayAdapter<Map<String, String>> {
	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	/**
	 * Kept as strings; both are filled from preference ints in the constructor.
	 */
	String Pk_PID="0";
	String lastEntryId="0";

	Context mContext;

	/**
	 * Caches every child view of a row so lookups happen only when the row is inflated.
	 */
	private class ViewHolder {
		ImageView Laterimage;
		TextView tv_pkId;
		TextView tv_staff_name;
		TextView tv_Date;
		TextView tv_party_name;
		TextView tv_complain;
		TextView tv_pay_rec;
		TextView tv_remark1;
		TextView tv_remark2;
		TextView tv_remark3;
		TextView tv_follow_date;
		TextView tv_phone;
		TextView tv_address;
		TextView tv_handover_by;
		TextView tv_comp_type;
		TextView txt_col_exp;
		LinearLayout phone_address_layout,root;
	}

	SharedPreferences staffPreference;
	public Complain_Adaptor(Context context, int textViewResourceId,
							ArrayList<Map<String, String>> worldpopulationlist) {
		super(context, textViewResourceId, worldpopulationlist);
		this.mContext = context;
		this.arrayList = worldpopulationlist;
		inflater = LayoutInflater.from(context);
		// Preferences are read once here, so a later change to LAST_PK_ID or LastEntry_id shows
		// only in a newly built adapter.
		staffPreference=mContext.getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);

		Pk_PID = ""+staffPreference.getInt("LAST_PK_ID", 0);
		lastEntryId = ""+staffPreference.getInt("LastEntry_id", 0);
	}

	/**
	 * Backgrounds, visibility and listeners are all set again on each call, since convertView may
	 * be a recycled row left in another position's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_complain, null);

			holder.tv_pkId  = (TextView) convertView.findViewById(R.id.tv_pkId);

			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);

			holder.tv_Date = (TextView) convertView.findViewById(R.id.tv_Date);

			holder.tv_complain = (TextView) convertView.findViewById(R.id.tv_complain);

			holder.tv_pay_rec = (TextView) convertView.findViewById(R.id.tv_pay_rec);

			holder.tv_remark1 = (TextView) convertView.findViewById(R.id.tv_remark1);

			holder.tv_remark2 = (TextView) convertView.findViewById(R.id.tv_remark2);

			holder.tv_remark3 = (TextView) convertView.findViewById(R.id.tv_remark3);

			holder.tv_follow_date = (TextView) convertView.findViewById(R.id.tv_follow_date);

			holder.tv_staff_name = (TextView) convertView
					.findViewById(R.id.tv_staff_name);

			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);

			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.tv_handover_by = (TextView) convertView
					.findViewById(R.id.tv_handover_by);

			holder.tv_comp_type = (TextView) convertView.findViewById(R.id.tv_comp_type);

			holder.txt_col_exp=(TextView) convertView.findViewById(R.id.txt_col_exp);

			holder.Laterimage = (ImageView) convertView
					.findViewById(R.id.image_view);

			holder.phone_address_layout=(LinearLayout) convertView.findViewById(R.id.phone_address_layout);

			holder.root=(LinearLayout) convertView.findViewById(R.id.root);

			convertView.setTag(holder);
		} else {

			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();

		}

		Log.e("PKID", arrayList.get(position).get("Pk_PID"));

		// Highlight the row of the last saved entry
		if (Pk_PID.trim().equalsIgnoreCase(""+arrayList.get(position).get("Pk_PID"))) {
			// Only a positive LastEntry_id tints the matching row; with 0 it stays white like the
			// rest.
			if (Integer.parseInt(lastEntryId)>0) {
				holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.subTitle_color));
			}
			else {
				holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
		}
		else {
			// Every branch sets a colour, so a recycled highlighted row is reset to white.
			holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

		holder.tv_party_name.setText(arrayList.get(position).get(
				"Party_Name"));

		holder.tv_party_name.setBackgroundColor(staffPreference.getInt("Top_BG", 0));

		holder.tv_pkId.setText(arrayList.get(position).get("Pk_PID"));

		// An empty party name is replaced by "0" so charAt(0) below has a character to read and
		// the badge shows 0.
		String pname = arrayList.get(position).get("Party_Name").length()>0?
				arrayList.get(position).get("Party_Name") : "0";

		pname = pname.toUpperCase();
		char ch = pname.charAt(0);

		// The first letter of the party name picks the badge colour
		String[] material = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
		// Integer division makes ch minus id_Code equal ch modulo 31. For 'A', 65/31 is 2, id_Code
		// is 62 and the colour is material[3]. For the "0" fallback, 48 gives an id_Code of 31 and
		// the colour material[17].
		int id_Code=(ch/31)*31;
		TextDrawable drawable = TextDrawable.builder()
				.buildRoundRect(ch+"", Color.parseColor(material[ch-id_Code]), 100);
		holder.Laterimage.setImageDrawable(drawable);

		// The panel is collapsed and the expand icon restored on each bind, so a recycled row
		// never opens already expanded.
		holder.phone_address_layout.setVisibility(View.GONE);
		holder.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getResources().
				getDrawable(R.drawable.ic_action_expand), null);

		// The listener is replaced on each bind and captures the current position and holder, so a
		// tap always acts on the row as it is now shown.
		final ViewHolder holder1=holder;
		holder.tv_party_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Phone and address are filled only when the panel opens, reading the map for this
				// position at tap time.
				if (holder1.phone_address_layout.getVisibility()==View.GONE){

					holder1.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getResources().
							getDrawable(R.drawable.ic_action_collapse), null);

					holder1.phone_address_layout.setVisibility(View.VISIBLE);

					// Phone_No must be present in the map; an empty value hides the phone line.
					if (arrayList.get(position).get("Phone_No").equals("")) {
						holder1.tv_phone.setVisibility(View.GONE);
					}
					else {
						holder1.tv_phone.setVisibility(View.VISIBLE);
						holder1.tv_phone.setText("Phone : "+arrayList.get(position).get("Phone_No"));
					}

					// An empty address hides tv_address.
					if(!arrayList.get(position).get("Address").equals("")) {
					holder1.tv_address.setVisibility(View.VISIBLE);
					// The address line shows Zone_Name and Address on two lines.
					holder1.tv_address.setText(arrayList.get(position).get("Zone_Name")+"\n"+
							arrayList.get(position).get("Address"));
				}
				else {
					holder1.tv_address.setVisibility(View.GONE);
				}

				}
				else if (holder1.phone_address_layout.getVisibility()==View.VISIBLE){

					holder1.txt_col_exp.setCompoundDrawablesWithIntrinsicBounds(null, null,mContext.getResources().
							getDrawable(R.drawable.ic_action_expand), null);
					holder1.phone_address_layout.setVisibility(View.GONE);
				}



			}
		});

		// A tap with a non-empty Phone_No passes "tel:" plus the number to Utils.Call; an empty
		// one does nothing.
		holder.tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!arrayList.get(position).get("Phone_No").toString().equals("")) {
					String number = "tel:" + arrayList.get(position).get("Phone_No").toString();
					Utils.Call(mContext, number);
				}
			}
		});

		// date_time is read as yyyy/MM/dd hh:mm:ss aa and shown as dd/MM/yyyy.
		holder.tv_Date.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy"));

		holder.tv_complain.setText(arrayList.get(position).get("Complain_Detail"));

		if (arrayList.get(position).get("Payment_Rec").equals("0"))
		{
			holder.tv_pay_rec.setText("0");
		}
		else
		{
			holder.tv_pay_rec.setText(arrayList.get(position).get("Payment_Rec"));
		}

		// Each remark line is hidden when its value is empty and filled otherwise; Remark1 to
		// Remark3 must all be present in the map.
		if (arrayList.get(position).get("Remark1").equals(""))
		{
			holder.tv_remark1.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_remark1.setVisibility(View.VISIBLE);
			holder.tv_remark1.setText(arrayList.get(position).get("Remark1"));
		}

		if (arrayList.get(position).get("Remark2").equals(""))
		{
			holder.tv_remark2.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_remark2.setVisibility(View.VISIBLE);
			holder.tv_remark2.setText(arrayList.get(position).get("Remark2"));
		}

		if (arrayList.get(position).get("Remark3").equals(""))
		{
			holder.tv_remark3.setVisibility(View.GONE);
		}
		else
		{
			holder.tv_remark3.setVisibility(View.VISIBLE);
			holder.tv_remark3.setText(arrayList.get(position).get("Remark3"));
		}

		// Visibility follows whether Entry_Date_Time is empty, while the red text is date_time
		// formatted as dd/MM/yyyy hh:mm aa.
		if (arrayList.get(position).get("Entry_Date_Time").equals("")) {

			holder.tv_staff_name.setVisibility(View.GONE);

		} else {


			holder.tv_staff_name.setVisibility(View.VISIBLE);
			holder.tv_staff_name.setText(Utils.GetFormatedDate(arrayList.get(position).get("date_time"),
					"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
			holder.tv_staff_name.setTextColor(Color.RED);
		}

		// The entry time is read as yyyy/MM/dd hh:mm:ss aa and shown in grey after an "Entry - "
		// prefix.
		holder.tv_follow_date.setText("Entry - "+Utils.GetFormatedDate(arrayList.get(position).get("Entry_Date_Time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm aa"));
		holder.tv_follow_date.setTextColor(Color.GRAY);

		holder.tv_handover_by.setText(arrayList.get(position).get(
				"HandOver_By_Name"));

		// Runs after the Top_BG call, so SubTitle_BG is the party name colour that stays; a
		// missing key gives 0, a fully transparent colour.
		holder.tv_party_name.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));

		return convertView;
	}

	/**
	 * Removes the first equal map from the backing list and redraws.
	 */
	@Override
	public void remove(Map<String, String> countrypopulation) {
		arrayList.remove(countrypopulation);
		notifyDataSetChanged();
	}

	public List<Map<String, String>> getWorldPopulation() {
		return arrayList;
	}

	/**
	 * Only selected positions are stored, since deselecting deletes the key, so size() counts
	 * selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

	public void toggleSelection(int position) {
		// A missing key reads as false, so the first toggle selects the row.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Assigns a new array, so one fetched earlier through getSelectedIds keeps the old
		// selection.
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
