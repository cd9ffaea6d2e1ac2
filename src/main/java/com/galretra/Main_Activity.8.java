package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_Menu_Items;
import com.galretra.adaptor.Staff_List_Adaptor;
import java.util.ArrayList;
import java.util.Map;

public class Main_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {
	TextView tv_staff_Name;
	//Staff Dialog items
	Spinner spinner_dept_desig,spinner_fillter;
	LinearLayout L2;
	Staff_List_Adaptor staff_list_adaptor;
	Dialog dialog2;
	SharedPreferences staffPreference;SharedPreferences.Editor sPrefEditor;
	String query="";
	DatabaseHandler db;
	private ViewFlipper viewFlipper;
	private ArrayList<Map<String, String>> arrayList;
    int isAdminTabVIsible=0;int isExtraTabVIsible=0;int isReportTabVIsible=0;int isOtherTabVIsible=0;
    int REPORT_STAFF_ID=0;String REPORT_STAFF_NAME="";
    public static CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8,checkBox9,checkBox10, 
    checkBox11, checkBox12, checkBox13, checkBox14,checkBox15,checkBox16,checkBox17,checkBox18,checkBox19;
    private int isGridmenu = 1;
	int columnSize=3;

    public void ShowStaffListDialog(){

		dialog2 = new Dialog(Main_Activity.this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.staff_list_2);
		dialog2.setCancelable(true);
		// Back dismisses the dialog, but a touch outside it does not.
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog2.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);	
		dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		final FrameLayout spin_layout =(FrameLayout)dialog2.findViewById(R.id.spin_layout);
		final EditText edt_Search=(EditText)dialog2.findViewById(R.id.edt_Search);
		
		Button btn_Ok=(Button)dialog2.findViewById(R.id.btn_Ok);
		btn_Ok.setVisibility(View.GONE);
		
		Button btn_filtter_ok=(Button)dialog2.findViewById(R.id.btn_filtter_ok);
		Button btn_cancel=(Button)dialog2.findViewById(R.id.btn_Cancel);
		final ListView templt_listview=(ListView)dialog2.findViewById(R.id.listView1);
		templt_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		spinner_dept_desig=(Spinner)dialog2.findViewById(R.id.spinner_dept_desig);
		spinner_fillter=(Spinner)dialog2.findViewById(R.id.spinner_fillter);

        
		// Position 0 searches by typed name, 1 lists departments and 2 lists designations. Both
		// list queries fill spinner_fillter, and each overwrites query.
		spinner_dept_desig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position,long id)
			{
				if (position==1) {
					
					edt_Search.setVisibility(View.GONE);
					edt_Search.setText("");
					spin_layout.setVisibility(View.VISIBLE);
					query="Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
					Utils.FillComboByQuery(spinner_fillter,query,db,Main_Activity.this);
					
				}else if (position==2) {
					spin_layout.setVisibility(View.VISIBLE);
		 			edt_Search.setVisibility(View.GONE);
		 			edt_Search.setText("");
					query="Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
					Utils.FillComboByQuery(spinner_fillter,query,db,Main_Activity.this);
				
				}else if (position==0) {
					
					spin_layout.setVisibility(View.GONE);
				edt_Search.setVisibility(View.VISIBLE);
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

			
		});
		btn_filtter_ok.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				// The spinner position is passed on as the filter kind. The selected item id is
				// the department or designation ID only after position 1 or 2 has filled
				// spinner_fillter.
				int dep_desig =spinner_dept_desig.getSelectedItemPosition();
				int dep_desig_id =(int)spinner_fillter.getSelectedItemId();
				// Staff_ID falls back to 0 when it has never been stored.
				int staff_id=staffPreference.getInt("Staff_ID", 0);
				String name=edt_Search.getText().toString();
				// A new list replaces the old one on every filter, and the item click reads from
				// it, so row positions match the adapter now shown.
				arrayList= new ArrayList<Map<String, String>>();
				arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig ,dep_desig_id,staff_id,name)));
				staff_list_adaptor=new Staff_List_Adaptor(Main_Activity.this, arrayList);
				templt_listview.setAdapter(staff_list_adaptor);

			}
		});
		templt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				
				// Integer.parseInt throws if Pk_PID is missing or not numeric.
				REPORT_STAFF_ID=Integer.parseInt(arrayList.get(pos).get("Pk_PID"));
				REPORT_STAFF_NAME=arrayList.get(pos).get("Name");
				
				L2.setVisibility(View.VISIBLE);
				tv_staff_Name.setText(arrayList.get(pos).get("Pk_PID")+" - "+arrayList.get(pos).get("Name"));
				sPrefEditor.putString("Selected_Staff_Name",REPORT_STAFF_NAME);
				sPrefEditor.putInt("Selected_Staff_Id",REPORT_STAFF_ID);
				// commit writes synchronously, so the chosen staff is stored before the dialog
				// closes.
				sPrefEditor.commit();
				dialog2.dismiss();
				
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
				
			}
		});
		dialog2.show();
	}
	public void DispDemoDialog()
	{
		final Dialog ad=new Dialog(this);
		ad.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		ad.setContentView(R.layout.disp_dialog_layout);		
		ad.setCancelable(true);
		ad.setCanceledOnTouchOutside(false);
		ad.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TextView heading=(TextView)ad.findViewById(R.id.textView1);
			heading.setText("Demo Mode");
		TextView tv_msg=(TextView)ad.findViewById(R.id.textView2);
		// demo_mode_str is read as HTML, so markup in the resource is rendered rather than shown
		// as text.
		tv_msg.setText(Html.fromHtml(getResources().getString(R.string.demo_mode_str)));
		
		Button btn_1=(Button)ad.findViewById(R.id.btn_done);
					btn_1.setText("Ok");
					btn_1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ad.dismiss();

						}
					});
		Button btn_cancel=(Button)ad.findViewById(R.id.btn_cancel);
		// With cancel hidden, Ok is the only button.
		btn_cancel.setVisibility(View.GONE);
				ad.show();	
	}
	/**
	 * All nineteen static checkboxes must already be assigned, or this throws
	 * NullPointerException.
	 */
	private void setAllCheckbox() {
		checkBox1.setChecked(true);
		checkBox2.setChecked(true);
		checkBox3.setChecked(true);
		checkBox4.setChecked(true);
		checkBox5.setChecked(true);
		checkBox6.setChecked(true);
		checkBox7.setChecked(true);
		checkBox8.setChecked(true);
		checkBox9.setChecked(true);
		checkBox10.setChecked(true);
		checkBox11.setChecked(true);
		checkBox12.setChecked(true);
		checkBox13.setChecked(true);
		checkBox14.setChecked(true);
		checkBox15.setChecked(true);
		checkBox16.setChecked(true);
		checkBox17.setChecked(true);
		checkBox18.setChecked(true);
		checkBox19.setChecked(true);
	}

	@Override
	public void onTaskCompleted(String s) {
	}

	/**
     * GridView adapter
     */
    public class GridMenuAdapter extends ArrayAdapter<Get_Menu_Items> {
		private LayoutInflater inflater;
		private ArrayList<Get_Menu_Items> arrayList;
		private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
        int[] multi_color_array;boolean isMulti;int columnSize;

        public GridMenuAdapter(Context context, int textViewResourceId, ArrayList<Get_Menu_Items> worldpopulationlist,int columnSize) {
			super(context, textViewResourceId, worldpopulationlist);
			this.arrayList = worldpopulationlist;
			inflater = LayoutInflater.from(context);
            multi_color_array=context.getResources().getIntArray(R.array.multi_color_array);
            // Multi-colour is on unless MULTI_COLOR is stored as 0.
            isMulti=staffPreference.getInt("MULTI_COLOR", 1)!=0;
            this.columnSize=columnSize;
			
		}

		private class ViewHolder {

            ImageView imageView1; TextView tv_item;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// The row layout is picked only when a view is inflated; a recycled view keeps the
			// layout it was built with.
			if (convertView == null) {
				holder = new ViewHolder();
				// isGridmenu 0 and 1 share the list-style row with black text; any other value
				// uses the grid row tinted with Top_BG.
				if (isGridmenu == 0||isGridmenu==1) {
					convertView = inflater.inflate(R.layout.grid_list_row_layout, null);
				} else {
					convertView = inflater.inflate(R.layout.grid_row_layout, null);
				}

                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.tv_item.setTypeface(null, Typeface.BOLD);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Get_Menu_Items menu_items=arrayList.get(position);
			holder.tv_item.setText(menu_items.getMenu_title());
			if (isGridmenu == 0|| isGridmenu==1) {
				holder.tv_item.setTextColor(getResources().getColor(R.color.black));
			} else {
				holder.tv_item.setTextColor(staffPreference.getInt("Top_BG", 0));
			}

			try {
				int selected_bg=multi_color_array[position];
				// Alpha 35 of 255 gives about 14% opacity of the item's colour; for example,
				// 0xFF2196F3 becomes argb(35, 0x21, 0x96, 0xF3).
				int shadecolor= Color.argb(35, Color.red(selected_bg), Color.green(selected_bg),Color.blue(selected_bg));
				Drawable selector=Utils.getShapeDrawable(Main_Activity.this,staffPreference.getInt("ic_bg_shape", 1),shadecolor,isMulti);
				holder.imageView1.setBackgroundDrawable(selector);
			} catch (Exception e) {
				e.printStackTrace();
			}
            holder.imageView1.setImageResource(menu_items.getImg_id());
            holder.imageView1.setColorFilter(isMulti?multi_color_array[position]:staffPreference.getInt("Top_BG", 0));
            holder.imageView1.setImageResource(menu_items.getImg_id());
			return convertView;
		}


		@Override
		public void remove(Get_Menu_Items object) {
			// arrayList is the same list handed to super, so removing from it also changes what
			// the adapter counts.
			arrayList.remove(object);
			notifyDataSetChanged();
		}
		
		public ArrayList<Get_Menu_Items> getWorldPopulation() {
			return arrayList;
		}
		public void toggleSelection(int position) {
			selectView(position, !mSelectedItemsIds.get(position));
		}
		public void removeSelection() {
			mSelectedItemsIds = new SparseBooleanArray();
			notifyDataSetChanged();
		}
		/**
		 * Only true entries are kept; false deletes the key, so getSelectedCount equals the number
		 * of selected positions.
		 */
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
    
    private class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	 
    	@Override
    	public boolean onDoubleTap(MotionEvent e) {
    	// double tap fired.
    	return false;
    	}
    	 
    	@Override
    	public boolean onDown(MotionEvent e) {
    	// down fired.
    	return false;
    	}
    	 
    	@Override
    	public  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		try{
    	// The child index is read once before any move, so the chained ifs below test the starting
    	// page; re-reading it after a move would let one swipe step several pages.
    	int si=viewFlipper.getDisplayedChild();
    	// A swipe counts only when it travels more than 120 px and moves faster than 200 px/s
    	// horizontally; e1 right of e2 means a right-to-left swipe, which goes forward.
    	if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
    		
    		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_in_right));
    		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_out_left));
    		// Forward order is 0→1→2→3→4→0. A visibility flag of 0 hides the next page, so the
    		// move skips one step: for example, from 0 with isExtraTabVIsible 0 it lands on 2.
    		// Each move checks only one page ahead.
    		if (si==0) {
    			if (isExtraTabVIsible==0) {
    				viewFlipper.setDisplayedChild(2);
    				// SetDisplayMenu gets the same index as the flipper so the two stay in step.
    				SetDisplayMenu(2);
    			}else {
    				viewFlipper.setDisplayedChild(1);SetDisplayMenu(1);
				}
    		}if (si==1) {
    			if (isReportTabVIsible==0) {
    				viewFlipper.setDisplayedChild(3);
    				SetDisplayMenu(3);
    			}else {
    				viewFlipper.setDisplayedChild(2);SetDisplayMenu(2);
				}
			}if (si==2) {
				if (isOtherTabVIsible==0) {
					viewFlipper.setDisplayedChild(4);
					SetDisplayMenu(4);
				}else {
					viewFlipper.setDisplayedChild(3);SetDisplayMenu(3);
				}
			}if (si==3) {
				if (isAdminTabVIsible==0) {
					viewFlipper.setDisplayedChild(0);
					SetDisplayMenu(0);
				}else {
				viewFlipper.setDisplayedChild(4);SetDisplayMenu(4);
				}
			}if (si==4) {
				viewFlipper.setDisplayedChild(0);SetDisplayMenu(0);
			}
    return true;
    } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
    	viewFlipper.setInAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_in_left));
    	viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(Main_Activity.this,R.anim.sld_out_right));
    	// Backward order is 0→4→3→2→1→0, using the same flag per page as the forward path: admin
    	// for 4, other for 3, report for 2, extra for 1.
    	if (si==0) {
			if (isAdminTabVIsible==0) {
				viewFlipper.setDisplayedChild(3);
				SetDisplayMenu(3);
			}else {
			viewFlipper.setDisplayedChild(4);
			SetDisplayMenu(4);
			}
		}if (si==4) {
			if (isOtherTabVIsible==0) {
				viewFlipper.setDisplayedChild(2);
				SetDisplayMenu(2);
			}else {
			viewFlipper.setDisplayedChild(3);SetDisplayMenu(3);
			}
		}if (si==3) {
			if (isReportTabVIsible==0) {
				viewFlipper.setDisplayedChild(1);
				SetDisplayMenu(1);
			}else {
				viewFlipper.setDisplayedChild(2);SetDisplayMenu(2);
			}
		}if (si==2) {
			if (isExtraTabVIsible==0) {
				viewFlipper.setDisplayedChild(0);
				SetDisplayMenu(0);
			}else {
				viewFlipper.setDisplayedChild(1);SetDisplayMenu(1);
			}
		}if (si==1) {
			viewFlipper.setDisplayedChild(0);
			SetDisplayMenu(0);
		}
    	return true;
    	    } 
   	        } catch (Exception e) {
   	            e.printStackTrace();
   	        }
    		// Gestures below the thresholds, and failures caught above, still return true.
    		return true;
   		}
    	 
    	}
}
