/*
 * Renders TaskList objects into rows through a recycled ViewHolder. The list handed to
 * ArrayAdapter is also kept here and indexed in getView. The isAssignedTask flag is fixed at
 * construction and picks, for every row, which staff name the assignment line shows.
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

import java.util.List;

import transporter.dto.TaskList;

/**
 * Tasks as the server lists them: type, details, status, priority and creation time. On the
 * assigned-task tab (isAssignedTask true) a row names the staff the task is assigned to; on the
 * other tabs it names the staff who created it.
 */
public class Task_List_Adaptor extends ArrayAdapter<TaskList> {
	private List<TaskList> arrayList;
	private LayoutInflater inflater;
	/**
	 * Must not be null, since getView unboxes it on every bind.
	 */
	Boolean isAssignedTask;

	public Task_List_Adaptor(Context context, int resourceId, List<TaskList> objects,
			DatabaseHandler db, Boolean isAssignedTask) {
		// resourceId goes to ArrayAdapter only; the row layout used is always row_task_list.
		super(context, resourceId, objects);
		this.arrayList = objects;
		this.isAssignedTask = isAssignedTask;
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView tv_task_type, tv_task_details, tv_task_status, tv_priority, tv_assign, tv_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_task_list, null);
			holder.tv_task_type = (TextView) convertView.findViewById(R.id.tv_task_type);
			holder.tv_task_details = (TextView) convertView.findViewById(R.id.tv_task_details);
			holder.tv_task_status = (TextView) convertView.findViewById(R.id.tv_task_status);
			holder.tv_priority = (TextView) convertView.findViewById(R.id.tv_priority);
			holder.tv_assign = (TextView) convertView.findViewById(R.id.tv_assign);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskList task = arrayList.get(position);

		holder.tv_task_type.setText(task.getTaskType());
		holder.tv_task_details.setText(task.getTaskDetails());
		holder.tv_task_status.setText(task.getTaskStatus());
		// The label is added here: priority "High" shows as "Priority : High".
		holder.tv_priority.setText("Priority : " + task.getPriority());
		// True shows the assignee, false the creator; the same tv_assign view carries either line,
		// so it is rewritten on every bind.
		if (isAssignedTask)
			holder.tv_assign.setText("Assigned To : " + task.getAssignTo());
		else
			holder.tv_assign.setText("Created By : " + task.getCreateBy());
		// The creation time is shown exactly as the object holds it.
		holder.tv_date.setText(task.getCreateDateTime());

		return convertView;
	}
}
