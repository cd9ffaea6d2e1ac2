/*
 * Shows a task's update history from TaskDetailDTO objects. ArrayAdapter supplies the count and
 * items from the list given to super. getView reads rows through its own reference to that same
 * list, so the counted rows and the bound rows come from one list object.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;

import java.util.ArrayList;

import transporter.dto.TaskDetailDTO;

/**
 * Updates of one task as the server lists them: the detail written, the status it set, who wrote
 * it and when.
 */
public class Task_Detail_List_Adaptor extends ArrayAdapter<TaskDetailDTO> {
	private ArrayList<TaskDetailDTO> arrayList;
	private LayoutInflater inflater;

	/**
	 * resourceId is handed to ArrayAdapter only; getView inflates row_task_detail_list itself, so
	 * the row layout is fixed here.
	 */
	public Task_Detail_List_Adaptor(Context context, int resourceId, ArrayList<TaskDetailDTO> objects,
			DatabaseHandler db) {
		super(context, resourceId, objects);
		this.arrayList = objects;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView tv_details, tv_task_status, tv_entry_by, tv_entry_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_task_detail_list, null);
			holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
			holder.tv_task_status = (TextView) convertView.findViewById(R.id.tv_task_status);
			holder.tv_entry_by = (TextView) convertView.findViewById(R.id.tv_entry_by);
			holder.tv_entry_date = (TextView) convertView.findViewById(R.id.tv_entry_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The four strings are set as the DTO returns them, with no formatting of the entry time.
		TaskDetailDTO detail = arrayList.get(position);

		holder.tv_details.setText(detail.getDetails());
		holder.tv_task_status.setText(detail.getTaskStatus());
		holder.tv_entry_by.setText(detail.getEntryBy());
		holder.tv_entry_date.setText(detail.getEntryDateTime());

		return convertView;
	}
}
