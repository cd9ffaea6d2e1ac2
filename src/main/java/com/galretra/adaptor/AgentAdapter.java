/*
 * Binds a list of agent rows, each a string map, to a list, showing the "Name" and "Pk_PID" values
 * in each row. The adapter keeps the caller's list reference, and setAgentList swaps it for
 * another. getView reuses recycled row views through a ViewHolder stored as the view's tag.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class AgentAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<Map<String, String>> arrayList;
	private LayoutInflater inflater; 

	//------------------------------------------------------------------------------------------------//
	public AgentAdapter (Context context,ArrayList<Map<String, String>> agentList)
	{
		this.mContext = context;
		// Only the reference is stored, so later changes to the caller's list appear on the next
		// redraw.
		this.arrayList = agentList;
		inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	//------------------------------------------------------------------------------------------------//
	@Override
	public int getCount() {
		return arrayList.size();
	}
	//------------------------------------------------------------------------------------------------//
	@Override
	public Object getItem(int position) {
		// Returns the index, as getItemId does, not the row map; getList gives access to the rows
		// themselves.
		return position;
	}
	//------------------------------------------------------------------------------------------------//
	public void setAgentList(ArrayList<Map<String, String>> agentList)
	{
		// Does not call notifyDataSetChanged, so the caller must trigger a refresh.
		this.arrayList = agentList;
	}
	//------------------------------------------------------------------------------------------------//
	public ArrayList<Map<String, String>> getList()
	{
		return arrayList;
	} 	
	//------------------------------------------------------------------------------------------------//
	@Override
	public View getView(int position, View convertview, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		// Inflates only when no recycled view is offered, and caches the two TextViews in the tag
		// to skip findViewById later.
		if(convertview==null)
		{
			viewHolder= new ViewHolder();
			convertview= inflater.inflate(R.layout.row_agent_list_activity, null);
			viewHolder.txtName = (TextView)convertview.findViewById(R.id.row_agent_txtAgentName);
			viewHolder.txtID= (TextView)convertview.findViewById(R.id.row_agent_txtID);
			convertview.setTag(viewHolder);
		}else{
			viewHolder= (ViewHolder)convertview.getTag();
		}
		// Each field has its own try, so a failure on the name does not stop the ID from being
		// set.
		try
		{
			viewHolder.txtName.setText(arrayList.get(position).get("Name"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try {
			// A row without "Pk_PID" shows the text "null", because String.valueOf turns a null
			// Object into that word.
			viewHolder.txtID.setText(String.valueOf(arrayList.get(position).get("Pk_PID")));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertview;
	}
	//------------------------------------------------------------------------------------------------//
	static class ViewHolder
	{
		public TextView txtName, txtID;
	}
	//------------------------------------------------------------------------------------------------//
	@Override
	public long getItemId(int position) {
		return position;
	}
	//------------------------------------------------------------------------------------------------//
}
