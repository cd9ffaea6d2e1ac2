package com.galretra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.galretra.Common.ColorPickerDialog;
import com.galretra.Common.Pref_Var;
import com.galretra.Common.Utils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity hosting the tabbed grid menus and the theme dialog that stores colours in
 * staffPreference and applies them to the open screen.
 */
public class Main_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

	GridMenuAdapter gridView1Adapter;
	GridMenuAdapter gridView2Adapter;
	Button btn_main;

	Button btn_other;
	Button btn_views;
	Button btn_help;

	Button btn_Report;
	Button btn_admin;

	GridMenuAdapter gridView3Adapter;
	GridMenuAdapter gridView4Adapter;
	GridMenuAdapter gridView5Adapter;

	private ViewFlipper viewFlipper;

	// *****************************************************************
	// *****************Color Dialog*********************************************
	private int isMultiColor = 11;
	private int isGridmenu = 1;
	Dialog colordialog;
	public static boolean isbacktop = false;
	public static boolean isSubtitle = false;

	public static boolean isbackmidddle = false;
	public static boolean isbackbottom = false;
	public static boolean isfortop = false;
	public static boolean isforbottom = false;
	public static boolean isMenuIconBg = false;

	public static Button btn_backtop, btn_for_top, btn_for_bottom,
			btn_backtopSub;

	public static FrameLayout layout_bottom;
	public static ImageButton btn_MenuIcon;

	public static TextView btn_backbottom;
	public static LinearLayout layout_middle;
	public static Button btn_other_theme;
	TextView txt_predefines;
	String theme_name = "";

	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	public static RelativeLayout top_bar_layout;
	public static LinearLayout tab_bar_layout;
	TextView txtTitle;

	ArrayList<HashMap<String, String>> arr_colors;
	String[] colors_name = new String[] { "Red - Dark", "Red - Black",
			"Red - Blood", "Pink", "Purple", "Blue - Dark", "Blue",
			"Light Blue", "Cyan", "Teal", "Green", "Orange", "Orange - Dark",
			"Brown", "Brown - Light", "Gray", "Blue Gray" };

	/**
	 * Builds the theme dialog from stored colours. Spinner changes are saved at once; checkbox,
	 * colour and predefined-theme choices are saved only by Done, so Back discards those but not
	 * the spinner changes.
	 */
	public void show_colordialog() {
		colordialog = new Dialog(this);
		colordialog.setContentView(R.layout.color_select_dialog);
		colordialog.setCancelable(true);

		colordialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		colordialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Button btn_done = (Button) colordialog.findViewById(R.id.btn_done);
		Button btn_back = (Button) colordialog.findViewById(R.id.btn_back);
		Button btn_help = (Button) colordialog.findViewById(R.id.btn_help);
		Spinner spinner = (Spinner) colordialog
				.findViewById(R.id.spin_shap_selector);
		Spinner spinner_menu_display = (Spinner) colordialog
				.findViewById(R.id.spin_menu_displau);
		CheckBox multicolor = (CheckBox) colordialog
				.findViewById(R.id.chkMultiColor);

		layout_middle = (LinearLayout) colordialog
				.findViewById(R.id.layout_middle);
		layout_bottom = (FrameLayout) colordialog
				.findViewById(R.id.layout_bottom);
		btn_backtop = (Button) colordialog.findViewById(R.id.btn_top);
		btn_MenuIcon = (ImageButton) colordialog
				.findViewById(R.id.btn_MenuIcon);
		btn_backtopSub = (Button) colordialog.findViewById(R.id.btn_topSub);
		btn_backbottom = (TextView) colordialog.findViewById(R.id.btn_bottom);
		btn_for_top = (Button) colordialog.findViewById(R.id.btn_for_top);
		btn_for_bottom = (Button) colordialog
				.findViewById(R.id.btn_for_bottom);

		btn_other_theme = (Button) colordialog
				.findViewById(R.id.btn_other_theme);

		txt_predefines = (TextView) colordialog
				.findViewById(R.id.txt_predefines);
		// Shows an empty label when no theme has been saved yet.
		txt_predefines.setText(staffPreference.getString("selected_theme", ""));

		final TextView txt = (TextView) colordialog.findViewById(R.id.txtxt);

		txt.setText(" Selected Theme :  ");

		// These setBackgroundColor calls give each preview a ColorDrawable background. Done casts
		// those backgrounds to ColorDrawable, so removing any of these calls makes that cast fail.
		btn_backtop.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		btn_backtopSub.setBackgroundColor(staffPreference.getInt("SubTitle_BG",
				0));
		layout_middle.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		layout_bottom.setBackgroundColor(staffPreference.getInt("Bottom_BG", 0));
		btn_for_top.setBackgroundColor(staffPreference.getInt("Top_FC", 0));
		btn_backtop.setTextColor(staffPreference.getInt("Top_FC", 0));
		btn_for_bottom.setBackgroundColor(staffPreference.getInt("Bottom_FC", 0));
		btn_backbottom.setTextColor(staffPreference.getInt("Bottom_FC", 0));

		// Menu icon shape and color
		spinner.setSelection(staffPreference.getInt("ic_bg_shape", 0));
		// The static icon colour is seeded from storage so Done writes back the stored value when
		// nothing in the dialog changes it.
		Utils.MENU_ICON_COLOR = staffPreference.getInt("ic_bg_color", 0);

		// MENU TYPE
		spinner_menu_display.setSelection(staffPreference.getInt("MENU_TYPE",
				1));

		final SharedPreferences.Editor editor = staffPreference.edit();

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.gravity = Gravity.BOTTOM;
		final Window dialogwindow = colordialog.getWindow();
		wmlp.copyFrom(dialogwindow.getAttributes());
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the dialog spans the full width and is only
		// as tall as its content.
		wmlp.width = -1;
		wmlp.height = -2;
		dialogwindow.setAttributes(wmlp);
		colordialog.show();

		isMultiColor = staffPreference.getInt("MULTI_COLOR", 1);
		
		// Any nonzero stored value counts as checked; the listener only ever stores 0 or 1.
		multicolor.setChecked(isMultiColor == 0 ? false : true);
		
		multicolor
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only the field changes here; MULTI_COLOR is written when Done is
						// pressed.
						if (isChecked) {
							isMultiColor = 1;
							
						}
						else {
							isMultiColor = 0;
							
						}
					}
				});

		isGridmenu = staffPreference.getInt("MENU_TYPE", 1);

		spinner_menu_display
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Committed immediately through sPrefEditor rather than the dialog's
						// editor, so this survives Back.
						sPrefEditor.putInt("MENU_TYPE", position);
						isGridmenu = position;
						sPrefEditor.commit();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sPrefEditor.putInt("ic_bg_shape", position);
				sPrefEditor.commit();
				// Previews the chosen shape with the stored icon colour, not the colour picked in
				// this dialog.
				btn_MenuIcon.setBackgroundDrawable(Utils.getShapeDrawable(
						position, staffPreference.getInt("ic_bg_color", 0)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btn_other_theme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Main_Activity.this);
				builder.setTitle("Predefines Color");
				builder.setItems(colors_name,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The same index selects the name and the colour set, so
								// arr_colors needs an entry for every name, in the same order.
								// Every key read below must be present, because Color.parseColor
								// throws on a missing or malformed value.
								theme_name = colors_name[which];
								txt_predefines.setText(theme_name);
								txt.setText(" Selected Theme :  ");
								btn_backtop.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Top_BC")));
								// The top text colour and the top foreground swatch get the same
								// value. Done saves Top_FC from the swatch, not from the text.
								btn_backtop.setTextColor(Color
										.parseColor(arr_colors.get(which).get(
												"Top_FC")));
								btn_backtopSub.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"SubTitle_BC")));
								layout_middle.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Middle_BC")));
								btn_for_top.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Top_FC")));
								btn_backbottom.setTextColor(Color
										.parseColor(arr_colors.get(which).get(
												"Bottom_FC")));
								layout_bottom.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Bottom_BC")));
								btn_for_bottom.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Bottom_FC")));
								btn_MenuIcon.setBackgroundDrawable(Utils
										.getShapeDrawable(
												staffPreference.getInt(
														"ic_bg_shape", 0),
												Color.parseColor(arr_colors
														.get(which).get(
																"Icon_BC"))));
								Utils.MENU_ICON_COLOR = Color
										.parseColor(arr_colors.get(which).get(
												"Icon_BC"));
							}
						}).show();
			}
		});

		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.DisplayHelpFromTable(Main_Activity.this, 20);
			}
		});

		btn_backtop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All seven colour handlers are identical except for the static flag each one
				// sets.
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isbacktop = true;
			}
		});

		btn_backtopSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isSubtitle = true;
			}
		});

		layout_middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isbackmidddle = true;
			}
		});

		btn_backbottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isbackbottom = true;
			}
		});

		btn_for_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isfortop = true;
			}
		});

		btn_for_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isforbottom = true;
			}
		});

		btn_MenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new ColorPickerDialog(Main_Activity.this);
				dialog.setCancelable(false);
				dialog.show();
				isMenuIconBg = true;
			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ColorDrawable btn_backtop_color = (ColorDrawable) btn_backtop
						.getBackground();
				ColorDrawable btn_backtopSub_color = (ColorDrawable) btn_backtopSub
						.getBackground();
				ColorDrawable layout_middle_color = (ColorDrawable) layout_middle
						.getBackground();
				ColorDrawable layout_bottom_color = (ColorDrawable) layout_bottom
						.getBackground();
				ColorDrawable btn_for_top_color = (ColorDrawable) btn_for_top
						.getBackground();
				ColorDrawable btn_for_bottom_color = (ColorDrawable) btn_for_bottom
						.getBackground();

				// theme_name is set only by the predefined list, so this stores the last name
				// picked in this activity instance.
				editor.putInt("MULTI_COLOR", isMultiColor);
				editor.putInt("MENU_TYPE", isGridmenu);

				editor.putInt("Top_BG", btn_backtop_color.getColor());
				editor.putInt("SubTitle_BG", btn_backtopSub_color.getColor());
				editor.putInt("Middle_BG", layout_middle_color.getColor());
				editor.putInt("Bottom_BG", layout_bottom_color.getColor());
				editor.putInt("Top_FC", btn_for_top_color.getColor());
				editor.putInt("Bottom_FC", btn_for_bottom_color.getColor());

				editor.putInt("ic_bg_color", Utils.MENU_ICON_COLOR);
				editor.putString("selected_theme", theme_name);
				// commit() writes synchronously, so the reads below already see the new values.
				editor.commit();

				Pref_Var.Col_Top_BC = staffPreference.getInt("Top_BG", 0);
				Pref_Var.Col_SubTitle_BC = staffPreference.getInt(
						"SubTitle_BG", 0);
				Pref_Var.Col_Middle_BC = staffPreference.getInt("Middle_BG",
						0);
				Pref_Var.Col_Bottom_BC = staffPreference.getInt(
						"Bottom_BG", 0);
				Pref_Var.Col_Top_FC = staffPreference.getInt("Top_FC", 0);
				Pref_Var.Col_Bottom_FC = staffPreference.getInt(
						"Bottom_FC", 0);
				// Button_BC is not written by this dialog, so the previously stored value is
				// reloaded.
				Pref_Var.Col_Button_BC = staffPreference.getInt("Button_BC",
						0);

				top_bar_layout.setBackgroundColor(staffPreference.getInt(
						"Top_BG", 0));
				tab_bar_layout.setBackgroundColor(staffPreference.getInt(
						"Middle_BG", 0));
				// The flipper behind the menus takes the icon colour, not the middle colour.
				viewFlipper.setBackgroundColor(staffPreference.getInt(
						"ic_bg_color", 0));

				SetDisplayMenu(Utils.current_tab);

				// Buttons are checked in this fixed order, and only the first visible one has its
				// adapter refreshed.
				if (btn_main.getVisibility() == View.VISIBLE)
					gridView1Adapter.notifyDataSetChanged();
				else if (btn_views.getVisibility() == View.VISIBLE)
					gridView2Adapter.notifyDataSetChanged();
				else if (btn_Report.getVisibility() == View.VISIBLE)
					gridView3Adapter.notifyDataSetChanged();
				else if (btn_other.getVisibility() == View.VISIBLE)
					gridView4Adapter.notifyDataSetChanged();
				else if (btn_admin.getVisibility() == View.VISIBLE)
					gridView5Adapter.notifyDataSetChanged();

				// The title uses the top foreground swatch colour, matching the saved Top_FC.
				txtTitle.setTextColor(btn_for_top_color.getColor());
				colordialog.dismiss();
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colordialog.dismiss();
			}
		});

	}

	/**
	 * Back asks for confirmation instead of closing the activity directly.
	 */
	@Override
	public void onBackPressed() {
		show_alert();
	}

	/**
	 * Exit confirmation. YES finishes this activity and NO only closes the dialog.
	 */
	public void show_alert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit App");
		builder.setMessage("Are you sure you want to Close Application?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.putExtra("EXIT", true);

				finish();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alert.show();
	}

}
