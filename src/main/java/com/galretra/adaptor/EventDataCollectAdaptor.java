/*
 * Binds each EventDTO in the list to a row of row_event_data, reusing rows through a ViewHolder
 * kept as the view's tag. Unlike the map-based adapters, getItem hands back the DTO itself, so a
 * caller can take the event straight from the adapter. getView reads the DTO once and hides each
 * optional line whose value is empty; name, date and person count are always shown.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;

import transporter.dto.EventDTO;

/**
 * Events as the server lists them: name and date, party and route, details, gift, the number of
 * persons collected for the event and the next event date.
 */
public class EventDataCollectAdaptor extends BaseAdapter {
	private Context mContext;
	private ArrayList<EventDTO> arrayList;
	private LayoutInflater inflater;

	public EventDataCollectAdaptor(Context context, ArrayList<EventDTO> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the EventDTO at the position; an index outside the list throws, as ArrayList.get
	 * does.
	 */
	@Override
	public EventDTO getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_event_data, null);

			holder.tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
			holder.tv_event_date = (TextView) convertView.findViewById(R.id.tv_event_date);
			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_event_details = (TextView) convertView.findViewById(R.id.tv_event_details);
			holder.tv_gift = (TextView) convertView.findViewById(R.id.tv_gift);
			holder.tv_total_person = (TextView) convertView.findViewById(R.id.tv_total_person);
			holder.tv_next_date = (TextView) convertView.findViewById(R.id.tv_next_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EventDTO event = arrayList.get(position);

		holder.tv_event_name.setText(event.getEventName());
		holder.tv_event_date.setText(event.getEventDate());

		// Party and route are joined when both are known.
		String party = TextUtils.isEmpty(event.getPartyName()) ? "" : event.getPartyName();
		// Trace: party X with route R gives X, R; an empty party with route R gives just R; both
		// empty leave the line hidden.
		if (!TextUtils.isEmpty(event.getRouteName()))
			party = party.length() > 0 ? party + ", " + event.getRouteName() : event.getRouteName();
		holder.tv_party_name.setVisibility(party.length() == 0 ? View.GONE : View.VISIBLE);
		holder.tv_party_name.setText(party);

		holder.tv_event_details.setVisibility(TextUtils.isEmpty(event.getEventDetails()) ? View.GONE : View.VISIBLE);
		holder.tv_event_details.setText(event.getEventDetails());

		holder.tv_gift.setVisibility(TextUtils.isEmpty(event.getGift()) ? View.GONE : View.VISIBLE);
		// The Gift : label is added even when the value is empty, but the line is then hidden, so
		// the label never shows alone. The same holds for the Next : line below.
		holder.tv_gift.setText("Gift : " + event.getGift());

		// The persons line is always visible, and the value is concatenated exactly as
		// getTotalPerson returns it.
		holder.tv_total_person.setText("Persons : " + event.getTotalPerson());

		holder.tv_next_date.setVisibility(TextUtils.isEmpty(event.getNextEventDate()) ? View.GONE : View.VISIBLE);
		holder.tv_next_date.setText("Next : " + event.getNextEventDate());

		return convertView;
	}

	static class ViewHolder {
		TextView tv_event_name, tv_event_date, tv_party_name, tv_event_details, tv_gift, tv_total_person, tv_next_date;
	}
}
