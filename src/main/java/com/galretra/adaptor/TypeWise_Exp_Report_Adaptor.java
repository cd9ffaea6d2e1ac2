/*
 * Shows one row per map, with the expense type in the first text view and the total expense in the
 * second. Child views are looked up once per inflated row and kept in a ViewHolder stored as the
 * row's tag.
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

public class TypeWise_Exp_Report_Adaptor extends BaseAdapter{
	private Context mContext;
	private ArrayList<Map<String,String>> arrayList;
	private LayoutInflater inflater;
	public TypeWise_Exp_Report_Adaptor(Context mContext,ArrayList<Map<String,String>> arrayList) {
		this.mContext=mContext;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	}
	
	
	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows skip inflation and reuse the cached holder. Both texts are rewritten on
		// every call so that old values never remain.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.row_typewise_expence_report, null);
			holder.txtDate=(TextView)convertView.findViewById(R.id.textView1);
            holder.txtAmt=(TextView)convertView.findViewById(R.id.textView2);		
					
			
			convertView.setTag(holder);
		}

		else

			holder = (ViewHolder) convertView.getTag();
		
		
		holder.txtDate.setText(arrayList.get(position).get("Expense_Type"));
		holder.txtAmt.setText(arrayList.get(position).get("Tot_Exp"));
		
	
		 
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView txtDate,txtAmt,txtPayAt;	
	}

}
