/*
 * Builds staff directory rows from string maps: the name, a rounded letter avatar, "Department,
 * Designation" and up to two phone numbers, each with call and SMS buttons. getView inflates
 * row_staff_list only when there is no recycled row and caches its views in a ViewHolder tag. It
 * then rebinds every field and click listener for the position. The list can be replaced through
 * setAgentList and read back with getList.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Staff_List_Adaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Map<String, String>> arrayList;
	private Context mContext;

	public Staff_List_Adaptor(Context context,
			ArrayList<Map<String, String>> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arrayList.size();

	}

	/**
	 * Swaps in the list without notifying, so the caller must call notifyDataSetChanged for the
	 * rows to redraw. Click listeners read the field at click time, so they already use the new
	 * list.
	 */
	public void setAgentList(ArrayList<Map<String, String>> list) {
		this.arrayList = list;
	}

	/**
	 * Returns the adapter's own list object, so changes made to it show up in the rows on the next
	 * redraw.
	 */
	public ArrayList<Map<String, String>> getList() {
		return arrayList;

	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}


	@Override
	public int getViewTypeCount() {

		// All rows share view type 0, so any recycled row may serve any position. The content is
		// bound on every getView call below.
		if (arrayList.size() > 1) {

			return arrayList.size();

		} else {
			return super.getViewTypeCount();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		View vi = convertView;
		// Name, avatar, department and number visibility are bound on every call.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.row_staff_list, null);
			holder.tv_name = (TextView) vi
					.findViewById(R.id.tv_name);
			holder.tv_dpt = (TextView) vi
					.findViewById(R.id.tv_dpt);
			holder.tv_mobile = (TextView) vi
					.findViewById(R.id.tv_mobile);
			holder.btn_call = (ImageButton) vi
					.findViewById(R.id.btn_call);
			holder.tv_mobile2 = (TextView) vi
					.findViewById(R.id.tv_mobile2);
			holder.btn_call2 = (ImageButton) vi
					.findViewById(R.id.btn_call2);

			holder.btn_sms = (ImageButton) vi
					.findViewById(R.id.btn_sms);


			holder.btn_sms2 = (ImageButton) vi
					.findViewById(R.id.btn_sms2);


			holder.Laterimage = (ImageView) vi.findViewById(R.id.image_view);
			holder.ll1 = (LinearLayout) vi
					.findViewById(R.id.ll1);
			holder.ll2 = (LinearLayout) vi
					.findViewById(R.id.ll2);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

			holder.tv_name.setText(arrayList.get(position).get("Name"));

			//set the letters using textdrawable library.........
			if (TextUtils.isEmpty(arrayList.get(position).get("Name"))) {
				// An empty or missing name gets a blank rounded square in the first colour of
				// color_AtoZColorcode.
				String[] colors = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
				TextDrawable drawable = TextDrawable.builder()
						.buildRoundRect("", Color.parseColor(colors[0]), 100);

				holder.Laterimage.setImageDrawable(drawable);
			}
			else{

				String s = arrayList.get(position).get("Name").toUpperCase();
				char c = s.charAt(0);

				// get the color code string array
				String[] colors = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
				// Cleared first, so a recycled row shows no old avatar when the loop below finds
				// no matching colour.
				holder.Laterimage.setImageDrawable(null);

				// iteration for displaying the  letters and color

				for (int i = 0; i < colors.length; i++) {

					// Logs the offset from 'A' on every loop pass; this is one less than the index
					// compared next.
					Log.e("Log", "Asci=" + ((int) c - 65));
					// The index is the character's offset from '@', so 'A' (65) picks colors[1]
					// and 'Z' picks colors[26]. A digit or any character below 'A' gives a
					// negative index and matches nothing, as does any offset past the array's end,
					// leaving the avatar empty.
					if (i == ((int) c - 64)) {
						TextDrawable drawable = TextDrawable.builder()
								.buildRoundRect("" + c, Color.parseColor(colors[i]), 100);

						holder.Laterimage.setImageDrawable(drawable);
					}
				}
			}

			// A "Pk_PID" of "0" hides the department and the first number's text, and both phone
			// rows ll1 and ll2; a missing key throws.
			if(arrayList.get(position).get("Pk_PID").equals("0"))
			{
			    holder.tv_dpt.setVisibility(View.GONE);
			    holder.tv_mobile.setVisibility(View.GONE);
			    holder.ll1.setVisibility(View.GONE);
			    holder.ll2.setVisibility(View.GONE);
			}
			else
			{
				holder.tv_dpt.setVisibility(View.VISIBLE);
				holder.tv_mobile.setVisibility(View.VISIBLE);
				holder.tv_dpt.setText(
								arrayList.get(position).get(
										"Department")
										+ ", "+ arrayList
										.get(position).get(
												"Designation"));

				// A MobileNo1 of "0" or empty hides row ll1; any other value shows ll1 with the
				// number. A missing key throws.
				if(!arrayList.get(position).get("MobileNo1").toString().equals("0"))
				{

					if (arrayList.get(position).get("MobileNo1").toString().equals("")) {
						holder.ll1.setVisibility(View.GONE);
					}
					else
					{
						holder.ll1.setVisibility(View.VISIBLE);
					holder.tv_mobile
							.setText(arrayList.get(position).get(
									"MobileNo1"));
					}
				}
				else
				{
					holder.ll1.setVisibility(View.GONE);

				}

				// The second number follows the same rule, applied to ll2 and tv_mobile2.
				if(!arrayList.get(position).get("MobileNo2").toString().equals("0"))
				{

					if (arrayList.get(position).get("MobileNo2").toString().equals("")) {
						holder.ll2.setVisibility(View.GONE);
					}
					else {
						holder.ll2.setVisibility(View.VISIBLE);

					holder.tv_mobile2
							.setText(arrayList.get(position).get(
									"MobileNo2"));
					}
				}
				else
				{
					holder.ll2.setVisibility(View.GONE);
				}

			}

		// Listeners are set again on each bind and capture this call's position, so a recycled
		// button acts on the row now shown. The number is read from the list only when the button
		// is tapped.
		holder.btn_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "tel:"
						+ arrayList.get(position).get("MobileNo1");
				Utils.Call(mContext
						.getApplicationContext(), url);

			}
		});
		holder.btn_call2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "tel:"
						+ arrayList.get(position).get("MobileNo2");
				Utils.Call(mContext
						.getApplicationContext(), url);

			}
		});

		holder.btn_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The SMS buttons pass Utils.Sms the same "tel:"-prefixed string that the call
				// buttons build.
				String url = "tel:"
						+arrayList.get(position).get("MobileNo1");
				Utils.Sms(mContext, url);
			}
		});


		holder.btn_sms2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "tel:"
						+arrayList.get(position).get("MobileNo2");
				Utils.Sms(mContext, url);
			}
		});

		return vi;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	static class ViewHolder {
		ImageView Laterimage;
		TextView tv_name, tv_designation, tv_dpt, tv_mobile, tv_mobile2;
		ImageButton btn_call, btn_call2, btn_sms, btn_sms2;
		LinearLayout ll1, ll2;
	}

}
