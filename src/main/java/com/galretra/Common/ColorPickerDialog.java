/*
 * A color picker dialog that opens at the bottom of the screen and applies the chosen color to one
 * element of Main_Activity. Static boolean flags on Main_Activity pick the target element. Done
 * checks them in a fixed order, colors the element for the first flag that is set, and clears that
 * flag. The preview button shows the color saved under "color" in the "StaffMngrData" preferences.
 * Cancel only closes the dialog.
 */
package com.galretra.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galretra.Main_Activity;
import com.galretra.R;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

    ColorPicker colorpicker;
    private LinearLayout main_layout1;	
	private LinearLayout title;
	FrameLayout layout;
	GridView gridViewColors;
	private int clr_back = Color.parseColor("#808080");
	/**
	 * These buttons are static, so each onCreate points them at the views of the most recent
	 * dialog.
	 */
	public static Button cancel, done,btn_SelectColor;
	
	Context cntxt;
	SharedPreferences staffPreference;

	public ColorPickerDialog(Context context) {
		super(context);
		this.cntxt = context;
        // The constructor runs before onCreate calls setContentView, which Android requires for
        // requestWindowFeature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);		
	}	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker);
		
	     
        // With a transparent window background, only the inflated layout's own drawing is visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
		// copyFrom keeps the window's current attributes, and the lines below override only width,
		// height and gravity.
		param.copyFrom(this.getWindow().getAttributes());
		param.width = WindowManager.LayoutParams.FILL_PARENT;
		param.height = WindowManager.LayoutParams.WRAP_CONTENT;
		param.gravity = Gravity.BOTTOM;		
		this.getWindow().setAttributes(param); 
		
		layout = (FrameLayout) findViewById(R.id.layout_bottom);
		title = (LinearLayout) findViewById(R.id.layout_title);
		main_layout1 = (LinearLayout) findViewById(R.id.color_layout1);
		main_layout1.setVisibility(View.VISIBLE);
		
		colorpicker = (ColorPicker) findViewById(R.id.colorPicker);
		cancel = (Button) findViewById(R.id.btn_back);
		done = (Button) findViewById(R.id.btn_done);		
		btn_SelectColor = (Button) findViewById(R.id.selc_color);
		
		clr_back = colorpicker.getColor();
		
		staffPreference = getContext().getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);		
		
		ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        // Falls back to mid-gray when no "color" has been saved yet.
        drawable.getPaint().setColor(staffPreference.getInt("color", Color.parseColor("#808080")));
        drawable.getPaint().setStrokeWidth(5);
        // Use the setPadding method
        drawable.setPadding(15, 10, 15, 10);
        // Use CornerPathEffect
        drawable.getPaint().setPathEffect(new CornerPathEffect(10f));
        btn_SelectColor.setBackground(drawable);
		
		done.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
	}
        
    @Override
	public void onClick(View v) {
		// This compares view identity against the static done field, which is bound to the latest
		// dialog's button.
		if(v == done) {
			clr_back = colorpicker.getColor();
			// If several flags are set, only the first match in this chain gets the color; the
			// others stay set for a later pick.
			if(Main_Activity.isbacktop) {
				Main_Activity.btn_backtop.setBackgroundColor(clr_back);
				Main_Activity.isbacktop = false;
			} else if(Main_Activity.isSubtitle) {
				Main_Activity.btn_backtopSub.setBackgroundColor(clr_back);
				Main_Activity.isSubtitle = false;
			} else if(Main_Activity.isbackmidddle) {
				Main_Activity.layout_middle.setBackgroundColor(clr_back);
				Main_Activity.isbackmidddle = false;
			} else if(Main_Activity.isbackbottom) {
				// footer cannot have white color
				if (clr_back != Color.WHITE) {					
					Main_Activity.layout_bottom.setBackgroundColor(clr_back);
					Main_Activity.isbackbottom = false;
				} else {
					Toast.makeText(cntxt, "White color is not applicable for footer. Please select another color.", Toast.LENGTH_SHORT).show();
				}				
			} else if(Main_Activity.isfortop) {
				Main_Activity.btn_for_top.setBackgroundColor(clr_back);
				// Besides filling btn_for_top, this also uses the color as the text color of
				// btn_backtop.
				Main_Activity.btn_backtop.setTextColor(clr_back);
				Main_Activity.isfortop = false;
				
			}else if(Main_Activity.isforbottom) {
				Main_Activity.btn_for_bottom.setBackgroundColor(clr_back);
				Main_Activity.btn_backbottom.setTextColor(clr_back);
				Main_Activity.isforbottom = false;
			} else if(Main_Activity.isMenuIconBg) {
				// The color is stored in Utils.MENU_ICON_COLOR and paired with the saved
				// "ic_bg_color" value (0 if none) to build the icon's shape drawable.
				Utils.MENU_ICON_COLOR = clr_back;
				Main_Activity.btn_MenuIcon.setBackgroundDrawable(Utils.getShapeDrawable(staffPreference.getInt("ic_bg_color", 0), 
						clr_back));
				Main_Activity.isMenuIconBg = false;
			}
			// The dialog closes even when no flag matched.
			dismiss();
		} else {
			dismiss();
		}
	}
   }
