/*
 * Binds each entry map from DynamicListDetailsActivity to a row. The row shows an hour badge, the
 * entry time, the server id and sync icon, and form fields that CreateFormUtils draws from the
 * entry's json. The display field, pattern and font arrays come from the form master and are
 * passed unchanged to createListRowItem on every bind. Rows are read straight from the shared
 * list, so changes to it appear once the activity calls notifyDataSetChanged.
 */
package com.galretra.dynamic.dynamicDetails;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.dynamic.common.CreateFormUtils;

import java.util.ArrayList;
import java.util.Map;

public class DynamicListDetailsAdapter extends
		RecyclerView.Adapter<DynamicListDetailsAdapter.ViewHolder> {

	private Context mContext;
	private DatabaseHandler databaseHandler;
	/**
	 * This is the same list instance the activity clears and refills; it is not copied here.
	 */
	private ArrayList<Map<String, String>> mapArrayList;
	private String[] displayPattern = null;
	private String[] displayField = null;
	private String[] font_style = null;

	public DynamicListDetailsAdapter(Context mContext,
			ArrayList<Map<String, String>> mapArrayList,
			DatabaseHandler databaseHandler, String[] displayField,
			String[] displayPattern, String[] font_style) {
		super();
		this.mapArrayList = mapArrayList;
		this.mContext = mContext;
		this.databaseHandler = databaseHandler;
		this.displayField = displayField;
		this.displayPattern = displayPattern;
		this.font_style = font_style;

		// Null arrays only raise a toast; binding still goes ahead and passes the nulls on.
		if (displayPattern == null)
			Utils.showToast(mContext, "mobile list disp style is NULL");
		if (font_style == null)
			Utils.showToast(mContext, "font_style and color is NULL");

		// Each pattern entry must parse as an int after trimming, or the constructor throws
		// NumberFormatException. The parsed values are not kept.
		if (displayPattern != null) {
			for (int i = 0; i < displayPattern.length; i++) {
				Integer.parseInt((displayPattern[i]).trim());
			}
		}

		Utils.setLog("displayField : " + displayField);
		Utils.setLog("displayPattern : " + displayPattern);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.dynamic_detail_list_item, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Map<String, String> map = mapArrayList.get(position);
		setLogoImageDrawable(map, holder);
		// entry_date is read as a 10-character date, a space and then the time, so the text from
		// index 11 onward is the time.
		holder.txtDateTime.setText(map.get("entry_date")
				.substring(11, map.get("entry_date").length()).trim());
		holder.txtServerId.setText(map.get("server_id"));
		// A sync value of 0 hides both the sync icon and the server id, and any other number shows
		// both. The value must be numeric, or parseInt throws.
		holder.imgSync
				.setVisibility(Integer.parseInt(map.get("sync")) == 0 ? View.INVISIBLE
						: View.VISIBLE);
		holder.txtServerId
				.setVisibility(Integer.parseInt(map.get("sync")) != 0 ? View.VISIBLE
						: View.INVISIBLE);
		// Recycled holders still contain the previous row's views, so these are removed before the
		// new fields are added.
		holder.lytDynamic.removeAllViews();
		new CreateFormUtils().createListRowItem(mContext,
				map.get("json"), holder.lytDynamic, 0, displayPattern,
				displayField, font_style, databaseHandler);
		holder.lytMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("FORM_TYPE", map.get("open_form_type"));
				bundle.putString("FORM_NO", map.get("open_form_no"));
			}
		});
	}

	@Override
	public int getItemCount() {
		return mapArrayList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		private ImageView imgLogo, imgSync;
		private TextView txtDateTime,
				txtServerId;
		private LinearLayout lytDynamic, lytMain;
		private RelativeLayout lyt1, lyt2, lyt3, lyt4, lyt5;
		private TextView txtL1, txtL2, txtL3, txtL4, txtL5, txtR1, txtR2, txtR3,
				txtR4, txtR5;

		public ViewHolder(View mMainView) {
			super(mMainView);
			imgLogo = (ImageView) mMainView.findViewById(R.id.imgLogo);
			imgSync = (ImageView) mMainView.findViewById(R.id.imgSync);

			txtDateTime = (TextView) mMainView.findViewById(R.id.txtDateTime);
			txtServerId = (TextView) mMainView.findViewById(R.id.txtServerId);
			lytDynamic = (LinearLayout) mMainView.findViewById(R.id.lytDynamic);
			lytMain = (LinearLayout) mMainView.findViewById(R.id.lytMain);

		}
	}

	/**
	 * Reformats the date to dd/MM/yyyy hh:mm:ss aa, where characters 11–12 are the two-digit hour.
	 * It then draws that hour on a rounded rectangle coloured colorcode[hour] with corner radius
	 * 40; for example, hour 07 picks colorcode[7]. The loop acts only when l equals the hour. If
	 * the hour is not a valid index, no drawable is set and the view keeps whatever image it last
	 * held.
	 */
	private void setLogoImageDrawable(Map<String, String> map, ViewHolder holder) {
		String format1 = map.get("entry_date");
		String refinedDate = Utils.GetFormatedDate(format1,
				"yyyy/MM/dd hh:mm:ss aa", "dd/MM/yyyy hh:mm:ss aa");
		String[] colorcode = mContext.getResources().getStringArray(
				R.array.color_AtoZColorcode);
		for (int l = 0; l < colorcode.length; l++) {
			if (l == Integer.parseInt(refinedDate.substring(11, 13))) {
				TextDrawable drawable = TextDrawable
						.builder()
						.buildRoundRect(
								"" + refinedDate.substring(11, 13),
								Color.parseColor(colorcode[l]), 40);
				holder.imgLogo.setImageDrawable(drawable);
			}
		}
	}
}
