package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import com.galretra.Common.Utils;
import com.galretra.manager.RouteMapActivity;
import com.galretra.manager.View_Last_Location_With_Address;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen: tabs whose visibility comes from preferences, the theme list, and the last-location
 * dialogs.
 */
public class Main_Activity extends Activity implements OnClickListener, OnTaskCompleted
{
	private GestureDetector mDetector;
	Button btn_admin, btn_other, btn_views, btn_Report;
	RadioButton radio0, radio1, radio2;
	int selected_hrs = 0;

	LinearLayout admin_layout, main_layout, other_layout, report_layout, view_layout;
	private ViewFlipper viewFlipper;

	public static LinearLayout tab_bar_layout;
		

	public static RelativeLayout top_bar_layout;
	private int isGridmenu = 1;
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing the selected staff here means the next launch starts with no staff chosen.
        // commit() writes synchronously before the activity goes away.
        sPrefEditor.putString("Selected_Staff_Name", "");
		sPrefEditor.putInt("Selected_Staff_Id", 0);
		sPrefEditor.commit();
    }
	
	// Initialization Method 
	public void init()
	{
		arr_colors = new ArrayList<HashMap<String, String>>();
		set_colors();
		
		// If MENU_TYPE has never been saved, 1 is used.
		isGridmenu = staffPreference.getInt("MENU_TYPE", 1);
	}
	
	
	/**
	 * Shows the last-location dialog. Its two buttons open the route map or the address list for
	 * the chosen hour window.
	 */
	public void DispDialog() 
	{
		final Dialog dialog = new Dialog(Main_Activity.this);
		dialog.setContentView(R.layout.last_location_dialog);
		dialog.setCancelable(true);
		// Disable Dismissing dialog if user touches outside it
		dialog.setCanceledOnTouchOutside(false);
		// A transparent window background lets the layout's own background and shape show instead
		// of the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
		radio1 = (RadioButton)dialog.findViewById(R.id.radio1);
		radio2 = (RadioButton)dialog.findViewById(R.id.radio2);
		// The picker opens only when radio2 changes to checked. Tapping it again while it is
		// already checked does not reopen the picker.
		radio2.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					ShowNumberPicker();
				}			
			}
		});
		
		Button View_map = (Button) dialog.findViewById(R.id.btn_view_map);
		View_map.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				// If radio2 is checked, selected_hrs is left as the picker's Done button set it.
				// If the picker was cancelled, it keeps whatever value it held before, which
				// starts at 0.
				if(radio0.isChecked())
				{
					selected_hrs = 1;
				}
				else if(radio1.isChecked())
				{
					selected_hrs = 2;
				}
				// The map and address screens both receive the same Key_Value encoding of
				// selected_hrs.
				Intent route_map = new Intent(Main_Activity.this, RouteMapActivity.class);
				route_map.putExtra("is_date_or_agent", 2);
				route_map.putExtra("Key_Value", selected_hrs);			
				startActivity(route_map);
			}
		});
		
		Button View_address = (Button) dialog.findViewById(R.id.btn_view_address);
		View_address.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				if(radio0.isChecked())
				{
					selected_hrs = 1;
				}
				else if(radio1.isChecked())
				{
					selected_hrs = 2;
				}

				Intent view_address = new Intent(Main_Activity.this, View_Last_Location_With_Address.class);
				view_address.putExtra("Key_ID", 1);
				view_address.putExtra("Key_Value", selected_hrs);			
				startActivity(view_address);
			}
		});
		
		dialog.show();

	}
	
	protected void ShowNumberPicker()
	{
		// custom dialog
		final Dialog dialog = new Dialog(Main_Activity.this);
		dialog.setContentView(R.layout.number_picker_dialog_screen);
		dialog.setCancelable(true);
		// Disable Dismissing dialog if user touches outside it
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		

		final Button done = (Button) dialog.findViewById(R.id.btn_done);
		final Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		
		final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.numberpicker1);
		// The range allows 0, which is sent on as 300. The wheel starts at 2 and wraps around from
		// 24 to 0.
		np.setMaxValue(24);
		np.setMinValue(0);
		np.setValue(2);
		np.setWrapSelectorWheel(true);
		
		done.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// Custom hour counts are passed on offset by 300
				selected_hrs = np.getValue()+300;
				// The label changes only on Done. Cancel leaves both the label and selected_hrs as
				// they were.
				radio2.setText("Within "+np.getValue()+" Hrs Location");
				dialog.dismiss();

			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// radio2 stays checked after cancelling, even though no new custom hour count was
				// chosen.
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	
	ArrayList<HashMap<String, String>> arr_colors;
	HashMap<String, String> hm_color;
	
	SharedPreferences.Editor sPrefEditor;
	SharedPreferences staffPreference;
	
	/**
	 * This rebuilds arr_colors from scratch on every call, so calling it again does not add
	 * duplicates. Every theme carries the same nine keys, and a key left out of one entry would
	 * read back as null.
	 */
	public void set_colors()
	{
		arr_colors = new ArrayList<HashMap<String, String>>();
		
		// Each theme needs its own new map. Reusing one map would make every list entry the same
		// object holding the last theme's values.
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Red - Dark");
		hm_color.put("Top_BC", "#B71C1C");
		hm_color.put("SubTitle_BC", "#D32F2F");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#B71C1C");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FFEBEE");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Red - Black");
		hm_color.put("Top_BC", "#FF0000");
		hm_color.put("SubTitle_BC", "#A4A4A4");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#000000");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FFEBEE");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Red - Blood");
		hm_color.put("Top_BC", "#FF0000");
		hm_color.put("SubTitle_BC", "#D32F2F");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#FF0000");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FFEBEE");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Pink");
		hm_color.put("Top_BC", "#880E4F");
		hm_color.put("SubTitle_BC", "#AD1457");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#880E4F");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FCE4EC");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Purple");
		hm_color.put("Top_BC", "#311B92");
		hm_color.put("SubTitle_BC", "#512DA8");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#311B92");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#EDE7F6");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Blue - Dark");
		hm_color.put("Top_BC", "#1A237E");
		hm_color.put("SubTitle_BC", "#303F9F");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#1A237E");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E8EAF6");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Blue");
		hm_color.put("Top_BC", "#003399");
		hm_color.put("SubTitle_BC", "#4C70B7");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#003399");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E8EAF6");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Light Blue");
		hm_color.put("Top_BC", "#01579B");
		hm_color.put("SubTitle_BC", "#0288D1");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#01579B");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E1F5FE");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Cyan");
		hm_color.put("Top_BC", "#006064");
		hm_color.put("SubTitle_BC", "#0097A7");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#006064");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E0F7FA");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Teal");
		hm_color.put("Top_BC", "#004D40");
		hm_color.put("SubTitle_BC", "#00796B");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#004D40");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E0F2F1");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Green");
		hm_color.put("Top_BC", "#1B5E20");
		hm_color.put("SubTitle_BC", "#2E7D32");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#1B5E20");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#E8F5E9");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Orange");
		hm_color.put("Top_BC", "#E65100");
		hm_color.put("SubTitle_BC", "#EF6C00");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#E65100");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FFF3E0");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Orange - Dark");
		hm_color.put("Top_BC", "#BF360C");
		hm_color.put("SubTitle_BC", "#D84315");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#BF360C");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#FBE9E7");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Brown");
		hm_color.put("Top_BC", "#3E2723");
		hm_color.put("SubTitle_BC", "#5D4037");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#3E2723");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#EFEBE9");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Brown - Light");
		hm_color.put("Top_BC", "#A52A2A");
		hm_color.put("SubTitle_BC", "#AE3F3F");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#A52A2A");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#EFEBE9");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Gray");
		hm_color.put("Top_BC", "#212121");
		hm_color.put("SubTitle_BC", "#616161");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#212121");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#EEEEEE");
		arr_colors.add(hm_color);
		
		hm_color = new HashMap<String, String>();
		hm_color.put("name", "Blue Gray");
		hm_color.put("Top_BC", "#263238");
		hm_color.put("SubTitle_BC", "#455A64");
		hm_color.put("Middle_BC", "#FFFFFF");
		hm_color.put("Bottom_BC", "#263238");
		hm_color.put("Top_FC", "#FFFFFF");
		hm_color.put("Bottom_FC", "#FFFFFF");
		hm_color.put("Button_BC", "#FFFFFF");
		hm_color.put("Icon_BC", "#ECEFF1");
		arr_colors.add(hm_color);
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The super call comes first so views still receive the event. The result returned is the
		// gesture detector's, not super's, and mDetector must be set before any touch arrives or
		// this throws.
		super.dispatchTouchEvent(event);
		return mDetector.onTouchEvent(event);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// A tab shows only when its preference is exactly 1. Any other stored value hides it.
		if(staffPreference.getInt("Disp_Admin_Tab", Utils.PREF_VISI_DEFAULT) == 1)
		{
			btn_admin.setVisibility(View.VISIBLE);
			admin_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_admin.setVisibility(View.GONE);
			admin_layout.setVisibility(View.GONE);
		}

		if(staffPreference.getInt("Tab_Report_Req", Utils.PREF_VISI_DEFAULT) == 1)
		{
			btn_Report.setVisibility(View.VISIBLE);
			report_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_Report.setVisibility(View.GONE);
			report_layout.setVisibility(View.GONE);
		}

		if(staffPreference.getInt("Tab_Extra_Req", Utils.PREF_VISI_DEFAULT) == 1)
		{
			btn_views.setVisibility(View.VISIBLE);
			view_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_views.setVisibility(View.GONE);
			view_layout.setVisibility(View.GONE);
		}

		if(staffPreference.getInt("Tab_Other_Req", Utils.PREF_VISI_DEFAULT) == 1)
		{
			btn_other.setVisibility(View.VISIBLE);
			other_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_other.setVisibility(View.GONE);
			other_layout.setVisibility(View.GONE);
		}

		// Every content panel is reset here whatever the checks above decided, so those checks end
		// up deciding only the tab buttons' visibility. SetDisplayMenu runs after this reset.
		admin_layout.setVisibility(View.GONE);
		main_layout.setVisibility(View.VISIBLE);
		other_layout.setVisibility(View.GONE);
		report_layout.setVisibility(View.GONE);
		view_layout.setVisibility(View.GONE);

		SetDisplayMenu(Utils.current_tab);

		// An unset color preference gives 0, which is fully transparent, so these bars show
		// through until a theme has been saved.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		viewFlipper.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

	}
	
	
	}
