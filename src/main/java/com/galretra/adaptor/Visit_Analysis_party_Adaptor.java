/*
 * Binds a list of party rows, each a string map, into a ListView for a visit analysis report, with
 * an editable serial-number box on every row. getView fills the row fields from the map,
 * highlights rows whose party_id matches the party of the visit stored under the LastEntry_id
 * preference, and draws a letter badge from the party name. Serial numbers typed by the user are
 * kept in the srNo array and also written back into the same maps, so getArrayListFromAdapter
 * returns the edited values. Whether the serial box can be edited follows isSaveVisible on the
 * report activity instance, which must exist before rows are bound.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.R;
import com.galretra.Reports.Visit_Analysus_Report_Activity;
import com.galretra.StaffManagemenApplication;

import java.util.ArrayList;
import java.util.Map;

public class Visit_Analysis_party_Adaptor extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Row maps, held as the same list object the caller passed in, so Sr_No values written here
	 * are seen through the caller's reference too.
	 */
	private ArrayList<Map<String, String>> arrayList;
	ListView pareListView;
	private LayoutInflater inflater;
	String name, phn_no;
	String phone_no = "";
	SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;
    private StaffManagemenApplication application;
    DatabaseHandler db;
	/**
	 * pos mirrors the position of the most recent getView call and is the index used to read srNo.
	 */
	int id,pos;
    String DataFrom;
	/**
	 * Position of the row last edited, set by the text listener.
	 */
	int editingPosition = 0;
	/**
	 * Per-row serial numbers typed by the user, sized once from the list at construction; an entry
	 * stays null until its row's text changes and then takes priority over the map's Sr_No.
	 */
	String[] srNo;
	/**
	 * Returns the live list, including Sr_No values updated by typing.
	 */
	public ArrayList<Map<String, String>> getArrayListFromAdapter() {
		return this.arrayList;
	}
	public Visit_Analysis_party_Adaptor(Context mContext,
			ArrayList<Map<String, String>> arraylist,ListView pareListView,String DataFrom) {
		this.mContext = mContext;
		this.arrayList = arraylist;
		this.pareListView = pareListView;
		this.srNo = new String[arraylist.size()];
		
		this.DataFrom = DataFrom;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The StaffMngrData preferences supply LastEntry_id, which decides the highlighted row.
		staffPreference = this.mContext.getSharedPreferences("StaffMngrData",Context.MODE_PRIVATE);
		sPrefEditor = staffPreference.edit();
		application = (StaffManagemenApplication) mContext.getApplicationContext();			
		db = application.getDbHelper();
		
		
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position itself, not the row map; the row data is reached through
	 * getArrayListFromAdapter.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	

	
	/**
	 * With more than one row every position is its own view type (see getItemViewType), so a
	 * recycled convertView only comes back to the position that built it; with zero or one row the
	 * base count of one is used.
	 */
	@Override
	public int getViewTypeCount() {
		
		int count = 0;
		if(arrayList.size()>1)
		{
			count = arrayList.size();
		}
		else
		{
			count =	super.getViewTypeCount();
		}
		return count;
	}
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Records the current position for the srNo lookup further down.
		this.pos = position;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_visit_analysis_report,
					parent, false);

			holder.tv_party_name = (TextView) convertView.findViewById(R.id.tv_party_name);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);	
			holder.tv_zone = (TextView) convertView.findViewById(R.id.tv_zone);	
			holder.tv_order_count = (TextView) convertView.findViewById(R.id.tv_order_count);	
			holder.tv_order_amt = (TextView) convertView.findViewById(R.id.tv_order_amt);	
			holder.tv_visit_count = (TextView) convertView.findViewById(R.id.tv_visit_count);	
			holder.tv_person_name = (TextView) convertView.findViewById(R.id.tv_person_name);	
			holder.tv_person_mobile = (TextView) convertView.findViewById(R.id.tv_person_mobile);	
			holder.Laterimage = (ImageView) convertView.findViewById(R.id.image_view);
			holder.layout_visit = (LinearLayout) convertView.findViewById(R.id.layout_visit);
			holder.layout_order = (LinearLayout) convertView.findViewById(R.id.layout_order);
			holder.etSrNo = (EditText) convertView.findViewById(R.id.etSrNo);
			holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// On every bind the LastEntry_id preference (0 when unset) selects a visit record; the
		// Party_ID of its first row, parsed as an int, is the party to highlight, and MaxVid stays
		// 0 when no row comes back.
		int MaxVid = 0;
		ArrayList<Map<String, String>> Get_Visit;
		Get_Visit = new ArrayList<Map<String, String>>();
		Get_Visit.clear();
		Get_Visit	= Utils.getArrayListFromCursor(db.Get_Visit_By_ID(staffPreference.getInt("LastEntry_id", 0), ""));
		if(Get_Visit.size()>0){
			MaxVid = Integer.parseInt(Get_Visit.get(0).get("Party_ID"));
		}
		
		
	  // Rows whose party_id equals that party get the highlight colour on name, person and mobile,
	  // and all other rows are set back to white so a held view carries no earlier highlight;
	  // party_id must parse as an integer.
	  if (arrayList.size()>0 && MaxVid == Integer.parseInt(arrayList.get(position).get("party_id"))) {
		 	holder.tv_party_name.setBackgroundColor(Color.parseColor("#FFCCCB"));
		 	holder.tv_person_name.setBackgroundColor(Color.parseColor("#FFCCCB"));
		 	holder.tv_person_mobile.setBackgroundColor(Color.parseColor("#FFCCCB"));
		}else{
			holder.tv_party_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
		 	holder.tv_person_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
		 	holder.tv_person_mobile.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
	  if (position < arrayList.size()) {
		  holder.tv_area.setText(arrayList.get(position).get("city")
					.toString());
			// Rows with DataFrom "L" carry the name under Party_Name, all others under party_name;
			// the same choice is made again for the badge letter.
			if(DataFrom.equalsIgnoreCase("L"))
            {
				 holder.tv_party_name.setText(arrayList.get(position)
							.get("Party_Name").toString());
			}
            else
            {
            	holder.tv_party_name.setText(arrayList.get(position)
    					.get("party_name").toString());
            }
			holder.tv_zone.setText(arrayList.get(position)
					.get("zone").toString());
			
			holder.tv_order_count.setText(arrayList.get(position)
					.get("order_cnt").toString());
			holder.tv_order_amt.setText(arrayList.get(position)
					.get("order_sum").toString());
			 holder.tv_visit_count.setText(arrayList.get(position)
						.get("visit_cnt").toString());
			holder.tv_person_name.setText(arrayList.get(position)
					.get("name").toString());
			holder.tv_person_mobile.setText(arrayList.get(position)
					.get("mobile").toString());
			// Text typed for this row wins over the list value; on first display the stored Sr_No
			// is shown with all of it selected.
			if (srNo[pos]!=null) {
				// we have stored it in memory. So use it
				holder.etSrNo.setText(srNo[pos]);
			} else {
				// if not inflate the layout and get the value from arraylist
				holder.etSrNo.setText(arrayList.get(position).get("Sr_No").toString());
				holder.etSrNo.setSelection(0, holder.etSrNo.getText().length());
			}
			
			// Editing is allowed only while the activity's isSaveVisible flag is set; otherwise
			// the row blocks focus for its children so the box cannot be focused.
			if(Visit_Analysus_Report_Activity.getInstance().isSaveVisible)
            {
            	holder.etSrNo.setEnabled(true);
            	holder.etSrNo.setBackgroundResource(R.drawable.ic_rectangle);
            	holder.ll_main.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            else
            {
            	holder.etSrNo.setEnabled(false);
            	holder.etSrNo.setBackgroundResource(0);
            	holder.ll_main.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
			
			holder.etSrNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						editingPosition = position;
					}
					pareListView.smoothScrollToPosition(position + 2);

				}
			});
		    		    
			// On focus the whole text is selected and the box gets a highlight background; on
			// losing focus it goes back to white.
			holder.etSrNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						  holder.etSrNo.setSelection(0, holder.etSrNo.getText().length());
						  holder.etSrNo.setBackgroundColor(Color.parseColor("#FFECB3"));
					} else {
						  holder.etSrNo.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
				}
			});
			
			holder.etSrNo.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Each text change stores the text both in srNo and in the row map's Sr_No, at
					// the position captured when this listener was added.
					editingPosition = position;
					srNo[editingPosition] = s.toString();
					arrayList.get(position).put("Sr_No",s.toString());
				}
			});
			
			
			// Badge letter: first character of the party name, upper-cased, or a single space for
			// an empty name.
			String CHobby_name;
			if(DataFrom.equalsIgnoreCase("L"))
            {
				if(arrayList.get(position).get("Party_Name").length() > 0)
	            	CHobby_name = arrayList.get(position).get("Party_Name").toUpperCase().charAt(0) + "";
				else
					CHobby_name = " ";
			}
            else
            {
            	if(arrayList.get(position).get("party_name").length() > 0)
	            	CHobby_name = arrayList.get(position).get("party_name").toUpperCase().charAt(0) + "";
				else
					CHobby_name = " ";
            }
			
			
            
            String[] colorCodes = mContext.getResources().getStringArray(R.array.color_AtoZColorcode);
            
            // The colour index is the char code modulo 31, e.g. 'A' (65) gives 65 - 2*31 = 3 and a
            // space (32) gives 1, so the colour array needs at least 31 entries.
            TextDrawable drawable2 = TextDrawable.builder()
    				.buildRoundRect(CHobby_name + "", Color.parseColor(colorCodes[CHobby_name.charAt(0)-(CHobby_name.charAt(0)/31 * 31)]), 100);
            holder.Laterimage.setImageDrawable(drawable2);
			
			 		

			// The visit and order sections are hidden only when their counts are exactly the
			// string "0".
			if (arrayList.get(position).get("visit_cnt").toString()
					.equals("0")) {
				holder.layout_visit.setVisibility(View.GONE);

			} else {
				holder.layout_visit.setVisibility(View.VISIBLE);
			}
			
			if (arrayList.get(position).get("order_cnt").toString()
					.equals("0")) {
				holder.layout_order.setVisibility(View.GONE);

			} else {
				holder.layout_order.setVisibility(View.VISIBLE);
			}
        }
	
		return convertView;
				
		
	   }
	
	/**
	 * Holds the row's child views on the row via setTag, so findViewById runs once per inflated
	 * row.
	 */
	static class ViewHolder {
		ImageView Laterimage;
		TextView tv_party_name,tv_area,tv_zone,tv_order_count,tv_order_amt,tv_visit_count,tv_person_name,tv_person_mobile;
		LinearLayout layout_visit,layout_order,ll_main;
		EditText etSrNo;
	}
	
}
