/*
 * Runs the app's home screen: five tabs of menu tiles whose presence, labels and tab visibility
 * all come from the "StaffMngrData" preferences, with each clicked tile routed by comparing its
 * title text. SetDisplayMenu refills the shared menu_list and builds the shown tab's adapter, and
 * every grid's click handler reads titles back from that same list. Report dialogs collect dates
 * and pass them as intent extras, together with the staff chosen through spinner1 and kept in
 * preferences. Further dialogs delete old data by category code, edit theme colours, and pick a
 * staff-location time window; horizontal swipes move between visible tabs.
 */
package com.galretra;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.galretra.Common.Google_Analytic_Tracker;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_Menu_Items;
import com.galretra.adaptor.Staff_List_Adaptor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Toast;
import com.galretra.Common.Utils;
import com.galretra.Print.Print_Demo2_Activity;
import com.galretra.Reports.All_In_One_Detail_Report;
import com.galretra.Reports.View_Pending_Collection;
import com.galretra.Reports.Visit_Analysus_Report_Activity;
import com.galretra.dynamic.DynamicFormListActivity;
import com.galretra.manager.Future_Leave_Of_Staff_Activity;
import com.galretra.manager.Location_Not_Found;
import com.galretra.manager.New_Complains_List;
import com.galretra.manager.Pending_Complains;
import com.galretra.manager.Pending_Leave_Approoval_Activity;
import com.galretra.manager.Sanction_Exp_Acivity;
import com.galretra.manager.Send_Route_Plan;
import com.galretra.manager.Site_Staff_List_Avtivity;
import com.galretra.manager.Staff_List_Avtivity;
import com.galretra.manager.View_Send_Msg_News;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.NumberPicker;
import com.galretra.manager.RouteMapActivity;
import com.galretra.manager.View_Last_Location_With_Address;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.WindowManager;
import com.galretra.Common.AppDialogUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.text.ParseException;
import java.util.Date;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import com.galretra.Reports.Collection_Report_Activity;
import com.galretra.Reports.Datewise_Summary_Activity;
import com.galretra.Reports.Expense_Report_Activity;
import com.galretra.Reports.Leave_Report_Activity;
import com.galretra.Reports.Material_Report_Activity;
import com.galretra.Reports.My_Staff_Summary_Activity;
import com.galretra.Reports.Order_Report_Activity;
import com.galretra.Reports.Sales_Report_Activity;
import com.galretra.Reports.Stock_Report_Activity;
import com.galretra.Reports.Tour_Report_Activity;
import com.galretra.Reports.View_Complain_FollowUps_Report;
import com.galretra.Reports.Visit_Report_Activity;
import com.galretra.Reports.Work_In_Prog_Report_Activity;
import org.json.JSONException;
import org.json.JSONObject;
import com.galretra.Common.Constants;
import android.view.Gravity;
import com.galretra.Common.ColorPickerDialog;
import com.galretra.Common.Pref_Var;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Serves as its own click listener and as the OnTaskCompleted callback, so both kinds of events
 * arrive at this one instance.
 *
 * Main screen: tabs whose visibility comes from preferences, the theme list, and the last-location
 * dialogs.
 *
 * Activity that hosts the main menu tabs and the dialog for removing old data by category and
 * date.
 *
 * Home screen that opens report dialogs and starts the chosen report screen with the dates, the
 * selected staff member and the filters as intent extras.
 *
 * Home screen with five menu tabs. Each tab owns a button, a layout, a GridView and an adapter,
 * and the tiles shown are driven entirely by values in staffPreference.
 *
 * Activity hosting the tabbed grid menus and the theme dialog that stores colours in
 * staffPreference and applies them to the open screen.
 */
public class Main_Activity extends Activity implements View.OnClickListener,OnTaskCompleted {

	/**
	 * Tab containers as SetDisplayMenu pairs them: main_layout for tab 0, view_layout 1,
	 * report_layout 2, other_layout 3 and admin_layout 4; onResume and SetDisplayMenu leave one of
	 * the five visible and set the rest GONE.
	 */
	LinearLayout view_layout,report_layout,admin_layout,other_layout;
	/**
	 * L2 is the row that shows the chosen staff; it is hidden for spinner1 positions 0 and 3 and
	 * shown once a staff is picked or restored from preferences.
	 */
	LinearLayout main_layout,L2;

	/**
	 * Database helper taken from the application object in onCreate; the delete dialog, the staff
	 * filter and every spinner filled by SQL query go through this one instance.
	 */
	DatabaseHandler db;

	GoogleApiClient googleApiClient;
	double latti,longi;

	private StaffManagemenApplication application;
	/**
	 * Preferences file "StaffMngrData"; almost every branch below reads feature flags, labels,
	 * colours or the selected staff from it, so it must be assigned before init() runs and before
	 * any tab is built.
	 */
	SharedPreferences staffPreference;
	/**
	 * One editor created in onCreate and shared by all handlers; writers here call commit() right
	 * after their puts, which writes synchronously, so the next read of staffPreference already
	 * sees the value.
	 */
	SharedPreferences.Editor sPrefEditor;

	/**
	 * Start and end dates of the open report dialog, held as the text shown on its date buttons;
	 * the OK handler passes them on unchanged as start_date and end_date.
	 */
	String strStart = "",strEnd = "";
	/**
	 * Predefined themes built by set_colors; entry i must describe the theme named colors_name[i],
	 * because the predefined-colour list hands its clicked index to both arrays.
	 */
	ArrayList<HashMap<String, String>> arr_colors;
	/**
	 * Rows of the last staff filter result; the row click handler reads Pk_PID and Name from the
	 * row at the clicked position, so this must be the list the current adapter was built on.
	 */
	private ArrayList<Map<String, String>> arrayList;
	HashMap<String, String> hm_color;
	ArrayAdapter<CharSequence> spin_arraylist;
	/**
	 * One Calendar shared by every date picker on this screen; each callback overwrites year,
	 * month and day, so fields not set by a later dialog keep what the previous one left.
	 */
	Calendar myCalendar = Calendar.getInstance();

	Staff_List_Adaptor staff_list_adaptor;

	/**
	 * Seventeen names shown by the predefined-theme picker, in the same order as the maps
	 * set_colors adds; reordering one list without the other pairs names with the wrong colours.
	 */
	String[] colors_name = {"Red - Dark", "Red - Black", "Red - Blood", "Pink", "Purple",
			"Blue - Dark", "Blue", "Light Blue", "Cyan", "Teal", "Green", "Orange", "Orange - Dark",
			"Brown", "Brown - Light", "Gray", "Blue Gray",};

	/**
	 * Swipe thresholds: horizontal travel in pixels and fling speed in pixels per second; onFling
	 * tests the same numbers, 120 and 200, written inline.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;

	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * strDeleteDate holds the delete cut-off as dd/MM/yyyy text; manuItem holds the title of the
	 * tile last clicked on any of the five grids.
	 */
	String strDeleteDate = "",manuItem = "";

	/**
	 * Pads day and month to two digits and the year to four, and uses the default locale. A
	 * SimpleDateFormat instance should stay on one thread.
	 * Both the date button label and the current date from Utils are in this dd/MM/yyyy pattern,
	 * so the two can be parsed and compared with the same formatter.
	 */
	SimpleDateFormat date_formatter = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * truncateAll is raised only by the delete dialog's truncate button and is read, then lowered,
	 * by DeleteDialog's OK; delete_data_of collects two-digit category codes; query holds the SQL
	 * last given to a spinner fill.
	 */
	boolean truncateAll = false;
	String query = "",delete_data_of= "";
	/**
	 * btnstart and btnEnd are rebound to the buttons of each report dialog opened, so the
	 * date-picker callbacks always write to the newest dialog's buttons.
	 */
	Button btnstart,btn_views,btnEnd,btnDateDelete,btn_Report,btn_help,btn_admin,btn_main,btn_other,btn_ok;

	/**
	 * Tab flags copied from preferences once in onCreate; SetDisplayMenu, the swipe handler and
	 * the delete dialog consult these copies, while onResume reads the preferences again for the
	 * tab buttons.
	 */
	int isAdminTabVIsible=0,isExtraTabVIsible = 0,isReportTabVIsible = 0,isOtherTabVIsible=0;

	/**
	 * Staff chosen in the staff picker; report intents take the id from Selected_Staff_Id in
	 * preferences, which the picker writes at the same moment.
	 */
	int REPORT_STAFF_ID = 0;
	/**
	 * Data source code sent to reports: "L" when spinner1 is at position 0, "W" for positions 1 to
	 * 3.
	 */
	String DataFrom = "";

	/**
	 * Scratch copies of the year and month a date picker returned, used only to format the chosen
	 * date.
	 */
	private int years;
	private int month;

	// variable for date delete
	private int yearDelete,monthDelete,day;
	/**
	 * Five pages indexed 0 to 4; the swipe handler uses a page index directly as the tab number it
	 * passes to SetDisplayMenu, so page order in the layout must match tab order.
	 */
	private ViewFlipper viewFlipper;
	/**
	 * Receives every touch event from dispatchTouchEvent and reports flings to
	 * CustomGestureDetector.
	 */
	private GestureDetector mDetector;
	/**
	 * tv_staff_Name shows the chosen staff as "id - name"; txt_title is not bound in the shown
	 * code.
	 */
	TextView tv_staff_Name,txt_title;

	String REPORT_STAFF_NAME = "";
	/**
	 * Radio buttons of the staff-location dialog; kept in fields because the dialog's two click
	 * handlers and the number picker read them after DispDialog returns.
	 */
	RadioButton radio0,radio1,radio2;

	/**
	 * dialog2 is the staff picker, kept so its row handler can dismiss it; colordialog is the
	 * theme dialog, dismissed by its Done and Back buttons.
	 */
	Dialog dialog2,color_dialog,colordialog;
	Dialog colorpicker;
	/**
	 * Truncate button of the delete dialog, rebound each time the dialog opens.
	 */
	Button dialog_btn_truncate;

	/**
	 * selected_hrs is the window sent as Key_Value: 1 or 2 from the first two radios, or the
	 * picked hours plus 300; it keeps its last value between dialogs. position holds spinner1's
	 * index, copied just before DataFrom is chosen.
	 */
	int selected_hrs = 0,position= 0;

	/**
	 * These fields are static, so every instance of this activity shares them and they outlive any
	 * one instance. Values set by one instance are visible to the next.
	 * These are static, so every call to DialogDeleteOldData rebinds them to the views of the
	 * newly inflated dialog.
	 */
	public static CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7,checkBox8,checkBox9,
	checkBox10,checkBox11,checkBox12,checkBox13,checkBox14,checkBox15,checkBox16,checkBox17,checkBox18,checkBox19;

	/**
	 * Views of the theme dialog, rebound on every show_colordialog call; being public and static
	 * they can be reached without a reference to this activity, and they point at the last dialog
	 * opened.
	 */
	public static Button btn_start,btn_backtopSub,btn_for_bottom,btn_other_theme,btn_backtop,btn_select,btn_for_top;
	public static ImageButton btn_MenuIcon;
	/**
	 * One flag per colour target in the theme dialog; each preview button sets its own flag to
	 * true after opening a ColorPickerDialog, and none of them is reset in this class.
	 */
	public static boolean isbacktop = false,isbackbottom = false,isbackmidddle = false,isforbottom= false,isfortop=false,isbuttonback= false,isMenuIconBg;
	/**
	 * tab_bar_layout and top_bar_layout are bound in onCreate and recoloured by onResume and by
	 * the theme Done button; layout_middle and layout_bottom are the theme dialog's middle and
	 * bottom previews.
	 */
	public static LinearLayout tab_bar_layout,layout_middle,checkbox_layout;
	public static RelativeLayout top_bar_layout;
	public static FrameLayout layout_bottom;
	/**
	 * txtTitle is the main screen title, whose text colour the theme Done button sets;
	 * txt_predefines and btn_backbottom belong to the theme dialog and are rebound with it.
	 */
	public static TextView txtTitle,txt_predefines,btn_backbottom;
	/**
	 * Raised by the subtitle preview button after it opens its colour picker.
	 */
	public static boolean isSubtitle = false;
	//Staff Dialog items
	Spinner spinner1,spinner_fillter,spinner_dept_desig;

	// *****************************************************************
	// *****************Color Dialog*********************************************
	// variable for theme color
	String theme_name = "";
	/**
	 * Multi-colour choice of the theme dialog, 1 or 0; the starting 11 is replaced from
	 * MULTI_COLOR as soon as the dialog opens, before Done can store it.
	 */
	private int isMultiColor = 11;

	// variable for gridmenu
	ArrayList<Get_Menu_Items> menu_list;
	/**
	 * One adapter per tab, created only when SetDisplayMenu builds that tab, so each stays null
	 * until its tab has been shown once.
	 */
	GridMenuAdapter gridView1Adapter,gridView2Adapter,gridView3Adapter,gridView4Adapter,gridView5Adapter;
	/**
	 * The five grids, one per tab page; all of their click handlers index into the shared
	 * menu_list.
	 */
	GridView gridView1,gridView2,gridView3,gridView4,gridView5;

	/**
	 * Label of the stock-taking tile, set only when the main tab is built with stock taking on;
	 * the main grid compares titles with it, and equalsIgnoreCase(null) is false, so it never
	 * matches while unset.
	 */
	String Stock_Label;
	/**
	 * Holds the MENU_TYPE value, not a column count; SetDisplayMenu maps it to columns and passes
	 * the raw value to each adapter.
	 */
	int columnSize = 3;

	/**
	 * Also the MENU_TYPE value: GridMenuAdapter inflates the list row layout for 0 or 1 and the
	 * grid row layout for anything else.
	 */
	private int isGridmenu = 1;


    /**
     * Runs each time the screen becomes visible: starts the Google Analytics activity report,
     * sends a screen-open event for this screen and asks LocationUtils to begin location updates.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        Google_Analytic_Tracker.pushOpenScreenEvent(Main_Activity.this, "Main_Activity");

        LocationUtils.getLocationUpdates(Main_Activity.this);
    }


    @Override
    protected void onStop()
    {
        super.onStop();

        // Closes the activity report opened by reportActivityStart in onStart, so every start has
        // a matching stop.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

	/**
	 * Builds the screen in a fixed order: preferences and editor first, then init(), which writes
	 * the default theme through them, then the views, the report spinner and the five grid
	 * handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The application object must be a StaffManagemenApplication; the cast throws otherwise,
		// and db comes from it.
		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Mode 0 is Context.MODE_PRIVATE; every read and write on this screen uses this one file.
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		sPrefEditor = staffPreference.edit();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Contoso GalreTra");

		init();
		// The flipper is bound after init(), so nothing in init() may touch it.
		viewFlipper = (ViewFlipper) findViewById(R.id.home_activity_viewFlipper);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView2 = (GridView) findViewById(R.id.gridView2);
		gridView3 = (GridView) findViewById(R.id.gridView3);
		gridView4 = (GridView) findViewById(R.id.gridView4);
		gridView5 = (GridView) findViewById(R.id.gridView5);
		// Tab visibility flags are read here once, before any grid is built;
		// Utils.PREF_VISI_DEFAULT is used when a flag has never been stored.
		isAdminTabVIsible = staffPreference.getInt("Disp_Admin_Tab",
				Utils.PREF_VISI_DEFAULT);
		isExtraTabVIsible = staffPreference.getInt("Tab_Extra_Req",
				Utils.PREF_VISI_DEFAULT);
		isReportTabVIsible = staffPreference.getInt("Tab_Report_Req",
				Utils.PREF_VISI_DEFAULT);
		isOtherTabVIsible = staffPreference.getInt("Tab_Other_Req",
				Utils.PREF_VISI_DEFAULT);
		checkbox_layout = (LinearLayout) findViewById(R.id.checkbox_layout);
		tv_staff_Name = (TextView) findViewById(R.id.tv_staff_Name);

		// isRegistered defaults to 1 here and in the tile handlers, so an absent value counts as
		// registered and only a stored 0 shows the demo dialog.
		if (staffPreference.getInt("isRegistered", 1) == 0) {
			DispDemoDialog();
		}

		L2 = (LinearLayout) findViewById(R.id.L2);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);

		view_layout = (LinearLayout) findViewById(R.id.views_layout);
		report_layout = (LinearLayout) findViewById(R.id.report_layout);
		other_layout = (LinearLayout) findViewById(R.id.other_layout);
		admin_layout = (LinearLayout) findViewById(R.id.admin_layout);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		tab_bar_layout = (LinearLayout) findViewById(R.id.tab_bar_layout);

		// Flings are detected on every touch passed through dispatchTouchEvent, not only on those
		// over the ViewFlipper.
		mDetector = new GestureDetector(this, new CustomGestureDetector());

		btn_main = (Button) findViewById(R.id.btn_main);
		btn_views = (Button) findViewById(R.id.btn_views);
		btn_Report = (Button) findViewById(R.id.btn_report);
		btn_other = (Button) findViewById(R.id.btn_other);
		btn_admin = (Button) findViewById(R.id.btn_admin);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		// Entries come from R.array.report_for; the listener below assumes positions 0 to 3 in
		// that array's order.
		spin_arraylist = ArrayAdapter.createFromResource(this,
				R.array.report_for, android.R.layout.simple_spinner_item);
		spin_arraylist
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(spin_arraylist);

		// A Spinner also reports its initial selection after layout, so the matching branch runs
		// once on start as well as on each user choice.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Own data: hides the staff row and OK button and stores id 0 with the name "My
				// Own".
				if (position == 0) {
					L2.setVisibility(View.GONE);
					btn_ok.setVisibility(View.GONE);
					sPrefEditor.putString("Selected_Staff_Name",
							"My Own");
					sPrefEditor.putInt("Selected_Staff_Id", 0);
					sPrefEditor.commit();
				} else if (position == 1) {
					btn_ok.setVisibility(View.VISIBLE);
				} else if (position == 2) {
					sPrefEditor.putString("Selected_Staff_Name",
							"My Web");
					sPrefEditor.putInt("Selected_Staff_Id",
							staffPreference.getInt("Staff_ID", 0));
					sPrefEditor.commit();
					tv_staff_Name.setVisibility(View.VISIBLE);
					tv_staff_Name.setText(staffPreference.getInt(
							"Staff_ID", 0)
							+ " - "
							+ staffPreference.getString(
									"user_name", ""));
				} else if (position == 3) {
					// All Staff stores id 0 just like position 0; reports tell the two apart only
					// by DataFrom, "L" for position 0 and "W" for position 3.
					L2.setVisibility(View.GONE);
					btn_ok.setVisibility(View.GONE);
					sPrefEditor.putString("Selected_Staff_Name",
							"All Staff");
					sPrefEditor.putInt("Selected_Staff_Id", 0);
					sPrefEditor.commit();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Main tab: the clicked title is compared, ignoring case, with each tile label in turn and
		// only the first match acts; the contains() tests near the end catch titles that merely
		// include their text.
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The guard compares the clicked cell with the menu list
				if (index < menu_list.size()) {
					Get_Menu_Items listitems = menu_list.get(index);
					manuItem = listitems.getMenu_title();
					// Read once per click; screens that record time open only with automatic time
					// on, otherwise devices at API 16 or below get Utils.SetEnabled and newer ones
					// the auto-time settings alert. The same three-way choice repeats in the
					// branches below.
					boolean isAutoTimeEnabled = Utils
							.isAutoTimeEnabled(Main_Activity.this);
					// SetDisplayMenu shows only one of these two labels, chosen by LastTour_id,
					// and both open the attendance list.
					if (manuItem
							.equalsIgnoreCase(getResources().getString(R.string.start_tour))
							|| manuItem.equalsIgnoreCase(getResources().getString(R.string.end_tour))
							) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										Attendance_List_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							// Unregistered users see help from Utils.DisplayHelpFromTable in place
							// of the screen; each branch passes its own number.
							Utils.DisplayHelpFromTable(Main_Activity.this, 1);
						}
					}
					else if (manuItem.equalsIgnoreCase("Start Visit")
							|| manuItem.equalsIgnoreCase("End Visit")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										View_Entries_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 2);
						}
					} else if (manuItem.equalsIgnoreCase(staffPreference
							.getString("Zone_Label", "Route")
							+ " Wise Visit")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							// The analysis screen gets no extras here; the data source is written
							// to the DataFrom preference, always "L" from this tile.
							DataFrom = "L";
							sPrefEditor.putString("DataFrom", DataFrom);
							sPrefEditor.commit();

							Intent intent = new Intent(Main_Activity.this,
									Visit_Analysus_Report_Activity.class);
							startActivity(intent);
						} else
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
					} else if (manuItem.equalsIgnoreCase("My Expenses")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										My_Expence_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 3);
						}
					} else if (manuItem.equalsIgnoreCase("Collection List")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										Collection_List_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 4);
						}
					} else if (manuItem.equalsIgnoreCase("My Sales")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										My_Sales_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 5);
						}
					} else if (manuItem.equalsIgnoreCase("View My Party")) {
						// Both Utils flags are set to 0 before the party list opens.
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.isFromEntry = 0;
							Utils.ViewPhnList = 0;
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Select_Party_Activity.class);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 10);
						}
					} else if (manuItem.equalsIgnoreCase("Apply For Leave")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(
										Main_Activity.this,
										Leave_Application_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 9);
						}
					} else if (manuItem.equalsIgnoreCase("Future Tour Plan")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									View_Route.class);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 8);
						}
					} else if (manuItem.equalsIgnoreCase("rty")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.isFromEntry = 0;
							Utils.ViewPhnList = 0;
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Select_Party_Activity.class);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 10);
						}
					} else if (manuItem.equalsIgnoreCase("Complain/FollowUps")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									View_Complains_Activity.class);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 7);
						}
					} else if (manuItem.equalsIgnoreCase("Sync All")) {
						// Sync All is matched on the main and the Other tab grids alike, with the
						// same registration rule.
						if (staffPreference.getInt("isRegistered", 1) == 1)
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Sync_All_Activity.class);
						else
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);

					} else if (manuItem
							.equalsIgnoreCase(getResources().getString(R.string.per_detail))) {
						if (staffPreference.getInt("isRegistered", 1) == 1)
							Utils.WithoutFinishAcivity(Main_Activity.this,EventList_Activity.class);
						else
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
						}

					 else if (manuItem.equalsIgnoreCase("Site Live Reporting")) {
						// The same literal title on the report grid opens a date dialog instead;
						// here it opens the entry screen directly.
						if (staffPreference.getInt("isRegistered", 1) == 1)
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Work_In_Progress_Activity.class);
						else
							Utils.DisplayHelpFromTable(Main_Activity.this, 21);
					} else if (manuItem.equalsIgnoreCase("Order List")) {
						if (staffPreference.getInt("isRegistered", 1) == 1)
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Order_List_Activity.class);
						else
							Utils.DisplayHelpFromTable(Main_Activity.this, 26);
					} else if (manuItem.equalsIgnoreCase("Tasks")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Intent i = new Intent(Main_Activity.this,
									Task_List_Activity.class);
							// The task list screen picks its starting tab from "ID": 2 is the
							// assigned tab.
							i.putExtra("ID", 2);
							startActivity(i);
							overridePendingTransition(
									R.anim.slide_in_left,
									R.anim.slide_out_left);
						}
						else
							Utils.DisplayHelpFromTable(Main_Activity.this, 26);

					} else if (manuItem.equalsIgnoreCase(Stock_Label)) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Stock_List_Activity.class);

						} else
							Utils.DisplayHelpFromTable(Main_Activity.this, 31);
					}

					else if (manuItem
							.equalsIgnoreCase("Site Staff Attendance")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Staff_Attendence_Activity.class);
						} else
							Utils.DisplayHelpFromTable(Main_Activity.this, 32);
					} else if (manuItem
							.equalsIgnoreCase("Material Management")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Material_List_Activity.class);
						} else
							Utils.DisplayHelpFromTable(Main_Activity.this, 33);
					} else if (manuItem.contains("Material Delivery")) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								View_Delivery_Activity.class);
					}
					else if (manuItem.contains(getString(R.string.dynamic_forms))) {
						Intent textquestions = new Intent(Main_Activity.this,
								DynamicFormListActivity.class);
						startActivity(textquestions);

					}

					else if (manuItem.contains(getString(R.string.survey_list))) {
						Intent surveyquestions = new Intent(Main_Activity.this,
								SurveyListActivity.class);
						startActivity(surveyquestions);

					}

				}
			}
		});
		// Extra tab: only the visible grid can be clicked and SetDisplayMenu reassigns menu_list
		// whenever it shows a tab, so this position indexes the list this grid's adapter was built
		// from.
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Get_Menu_Items listitems = menu_list.get(position);
				manuItem = listitems.getMenu_title();
				if (manuItem.equalsIgnoreCase("Company News & Events")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// Common_View receives a heading, a table name, an editable flag and
						// extra-field settings; company news is sent as not editable with the
						// extra field off (0 and an empty label).
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						intent.putExtra("Com_title", "Company News");
						intent.putExtra("Com_table_name", "Com_News");
						intent.putExtra("Com_isEditable", false);
						intent.putExtra("isExtraField_Req", 0);
						intent.putExtra("Ext_Lbl1", "");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Company Messages")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						intent.putExtra("Com_title", "Official Message");
						intent.putExtra("Com_table_name", "Com_Msg");
						intent.putExtra("Com_isEditable", false);
						intent.putExtra("isExtraField_Req", 0);
						intent.putExtra("Ext_Lbl1", "");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Change Request")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Change_Request_Activity.class);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 22);
					}
				} else if (manuItem.equalsIgnoreCase("My Notes")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// My Notes goes to the same Common_View but editable, with its extra-field
						// flag and label read from preferences, 0 and empty when never stored.
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						intent.putExtra("Com_title", "My Notes");
						intent.putExtra("Com_table_name", "My_Notes");
						intent.putExtra("Com_isEditable", true);

						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt("My_Note_Ext_Req",
										0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString("My_Note_Ext_Lbl1",
										""));

						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 16);
					}
				} else if (manuItem.equalsIgnoreCase("My Work To Do")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						intent.putExtra("Com_title", "My Work To-Do");
						intent.putExtra("Com_table_name",
								"My_WorkToDo");
						intent.putExtra("Com_isEditable", true);

						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt("My_Work_Ext_Req",
										0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString("My_Work_Ext_Lbl1",
										""));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 17);
					}
				} else if (manuItem.equalsIgnoreCase(getString(R.string.new_party_reg))) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Prospective_Clients_Activity.class);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 15);
					}
				} else if (manuItem.equalsIgnoreCase("View My Location")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								View_My_Location_Activity.class);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 6);
					}
				} else if (manuItem.equalsIgnoreCase("Send Msg")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// Send Msg here and on the Other tab build identical intents from the same
						// preference keys.
						Intent intent = new Intent(Main_Activity.this,
								View_Send_Msg_News.class);
						intent.putExtra("Com_title", "Send Msg");
						intent.putExtra("Com_table_name", "Send_Msg");
						intent.putExtra("Com_isEditable", true);

						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt("Send_Msg_Ext_Req", 0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString("Send_Msg_Ext_Lbl",
										""));

						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Call Staff")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// Staff_List_Avtivity is opened with Type 1 here; Staff Route sends 2 and
						// Edit Staff Setup sends 3.
						Intent i = new Intent(Main_Activity.this,
								Staff_List_Avtivity.class);
						i.putExtra("Type", 1);
						startActivity(i);

					} else
						Utils.DisplayHelpFromTable(Main_Activity.this, 24);
				} else if (manuItem.equalsIgnoreCase("Bulk Sms")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Bulk_Sms_Activity.class);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 13);
					}
				} else if (manuItem.equalsIgnoreCase("Pending Calls")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(
								Main_Activity.this,
								Pending_Calls_Activity.class);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 14);
					}
				} else if (manuItem.equalsIgnoreCase("Sms Templates")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Sms_Template_Activity.class);
					} else {
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);
					}
				} else if (manuItem.equalsIgnoreCase("Site Staff")) {
					// Site Staff has no else branch, so an unregistered user gets no dialog for
					// this tile.
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent i = new Intent(Main_Activity.this,
								Site_Staff_List_Avtivity.class);
						i.putExtra("Type", 1);
						startActivity(i);
					}
				}

							}
		});

		// Report tab: All Staff Summary is handled before the staff check; every other report
		// first requires a picked staff while spinner1 is at Select Staff.
		gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {

				Get_Menu_Items listitems = menu_list.get(index);
				manuItem = listitems.getMenu_title();

				if (manuItem.equalsIgnoreCase("All Staff Summary")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						DialogStaffSummaryReport();
					} else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);

				} else {
					// This writes the field, not a local.
					position = spinner1.getSelectedItemPosition();

					// Select Staff with nothing picked yet (id still 0) stops here with a toast,
					// before any title is compared.
					if (position == 1
							&& staffPreference.getInt(
									"Selected_Staff_Id", 0) == 0) {
						Toast.makeText(Main_Activity.this,
								"Please Select Staff To View Report!", Toast.LENGTH_LONG)
								.show();
					} else if (manuItem.equalsIgnoreCase("Attendance Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							// Each DialogReport call pairs a dialog title with a case number that
							// DialogReport's switch turns into a report screen, for example 3
							// gives Tour_Report_Activity.
							DialogReport("Attendance Report", 3);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 1);
						}
					} else if (manuItem.equalsIgnoreCase("Visit Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Visit Report", 2);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 2);
						}
					} else if (manuItem.equalsIgnoreCase("Expense Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Expense Report", 1);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 3);
						}
					} else if (manuItem.equalsIgnoreCase("Collection Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Collection Report", 4);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 4);
						}
					} else if (manuItem.equalsIgnoreCase("Sales Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Sales Report", 6);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 5);
						}
					} else if (manuItem.equalsIgnoreCase("Leave Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Leave Report", 5);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 9);
						}
					} else if (manuItem
							.equalsIgnoreCase("View Complains/FollowUps")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							// Spinner position maps to a data source: 0 gives "L", and 1 to 3
							// give "W".
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2 || position == 3) {
								DataFrom = "W";
							}
							if (staffPreference.getInt("isRegistered", 1) == 1) {
								DialogReport("Complain/FollowUps Report", 10);
							} else {
								Utils.DisplayHelpFromTable(Main_Activity.this, 1);
							}

						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 7);
						}
					} else if (manuItem
							.equalsIgnoreCase("View Pending Collection")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2 || position == 3) {
								DataFrom = "W";
							}
							// Pending collection takes only DataFrom; it gets no dates and no
							// staff extras.
							Intent intent = new Intent(Main_Activity.this,
									View_Pending_Collection.class);
							intent.putExtra("DataFrom", DataFrom);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_left);
						} else
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
					} else if (manuItem.equalsIgnoreCase(("Site Live Reporting"))) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							DialogReport("Site Live Reporting", 7);
						} else
							Utils.DisplayHelpFromTable(Main_Activity.this, 21);
					} else if (manuItem.equalsIgnoreCase("One Staff Summary")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2 || position == 3) {
								DataFrom = "W";
							}

							// One Staff Summary gets the selected staff from preferences but no
							// dates.
							Intent intent = new Intent(Main_Activity.this,
									All_In_One_Detail_Report.class);
							intent.putExtra(
									"REPORT_STAFF_ID",
									staffPreference
											.getInt("Selected_Staff_Id", 0));
							intent.putExtra(
									"REPORT_STAFF_NAME",
									staffPreference.getString(
											"Selected_Staff_Name", ""));
							intent.putExtra("DataFrom", DataFrom);

							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_left);
						} else {
							Utils.DisplayHelpFromTable(Main_Activity.this, 11);
						}
					} else if (manuItem.equalsIgnoreCase("View Summary")) {

						if (staffPreference.getInt("isRegistered", 1) == 1) {
							Utils.WithoutFinishAcivity(Main_Activity.this,
									Summary_Activity.class);
						} else {
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
						}

					} else if (manuItem.equalsIgnoreCase("Datewise Summary")) {
						if (staffPreference.getInt("isRegistered", 1) == 1)
							DialogReport("Datewise Summary Report", 8);
						else

							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);

					}
					else if (manuItem.equalsIgnoreCase("Order Report")) {

						if (staffPreference.getInt("isRegistered", 1) == 1)
							DialogReport("Order Report Report", 9);
						else

							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);

					}
					else if (manuItem.equalsIgnoreCase("Stock Report")) {

						if (staffPreference.getInt("isRegistered", 1) == 1)
							DialogReport("Stock Report Report", 11);
						else

							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);

					}
					else if (manuItem.equalsIgnoreCase("Material Report")) {

						if (staffPreference.getInt("isRegistered", 1) == 1)
							DialogReport("Material Report Report", 12);
						else

							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);

					}
					
					else if (manuItem.equalsIgnoreCase(staffPreference
							.getString("Zone_Label", "Route")
							+ " Wise Visit Report")) {
						// Same title pattern as the tile SetDisplayMenu builds from Zone_Label;
						// here DataFrom follows spinner1 and goes to preferences, not into an
						// extra.
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2 || position == 3) {
								DataFrom = "W";
							}
							sPrefEditor.putString("DataFrom", DataFrom);
							sPrefEditor.commit();

							Intent intent = new Intent(Main_Activity.this,
									Visit_Analysus_Report_Activity.class);
							startActivity(intent);
						} else
							Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
					}

				}
			}
		});

		// Other tab: Theme, Info, Share, holidays, calculator, gift and presentation tiles open
		// without a registration check; the rest require isRegistered 1.
		gridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Get_Menu_Items listitems = menu_list.get(position);
				manuItem = listitems.getMenu_title();
				if (manuItem.equalsIgnoreCase("My Profile")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								My_Profile_Screen.class);
					else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);
				} else if (manuItem.equalsIgnoreCase("Theme")) {
					show_colordialog();
				} else if (manuItem.equalsIgnoreCase("Info")) {
					Utils.WithoutFinishAcivity(Main_Activity.this,
							Info_Activity.class);
				}
				else if (manuItem.equalsIgnoreCase("Change Password")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Change_Password_Activity.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 18);
				} else if (manuItem.equalsIgnoreCase("Delete Old Data")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						DialogDeleteOldData();
					else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);
				} else if (manuItem.equalsIgnoreCase("Share")) {
					Utils.WithoutFinishAcivity(Main_Activity.this,Social_Sharing_Activity.class);
				} else if (manuItem.equalsIgnoreCase("Send Msg")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								View_Send_Msg_News.class);
						intent.putExtra("Com_title", "Send Msg");
						intent.putExtra("Com_table_name", "Send_Msg");
						intent.putExtra("Com_isEditable", true);

						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt("Send_Msg_Ext_Req", 0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString("Send_Msg_Ext_Lbl",
										""));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Send News")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								View_Send_Msg_News.class);
						intent.putExtra("Com_title", "Send News");
						intent.putExtra("Com_table_name", "Send_News");
						intent.putExtra("Com_isEditable", true);
						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt(
										"Send_Com_News_Ext_Req", 0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString(
										"Send_Com_News_Ext_Lbl", ""));
						startActivity(intent);

						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Send Route Plan")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Send_Route_Plan.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 8);
				} else if (manuItem.equalsIgnoreCase("Pending Leaves")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(
								Main_Activity.this,
								Pending_Leave_Approoval_Activity.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 9);
				} else if (manuItem.equalsIgnoreCase("Print Demo")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Print_Demo2_Activity.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 23);
				} else if (manuItem.equalsIgnoreCase("Interest Calculator")) {
					Utils.WithoutFinishAcivity(Main_Activity.this,
							Interest_Calculator_Activity.class);
				} else if (manuItem.equalsIgnoreCase("Item List")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// Item List uses Utils.WithoutFinishAcivitywithData rather than
						// WithoutFinishAcivity.
						Utils.WithoutFinishAcivitywithData(Main_Activity.this, Item_List_Activity.class);

					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 25);
					}

				}

				else if (manuItem.equalsIgnoreCase("Company Hollidays")) {
					Utils.WithoutFinishAcivity(Main_Activity.this,
							Company_HolyDays_Activity.class);
				} else if (manuItem.equalsIgnoreCase("Sync All")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Sync_All_Activity.class);
					else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);

				}
				else if (manuItem.contains(getResources().getString(R.string.gift_item))
						|| manuItem.equals(staffPreference.getString(Constants.Gift_Label, ""))) {
					// Substring match on a resource string, or the company's own gift label the tile
					// shows. It runs only when no exact title above matched.
					Utils.WithoutFinishAcivity(Main_Activity.this, GiftItem_List_Activity.class);
				}
				else if (manuItem.contains(getResources()
						.getString(R.string.presentation))) {
					Utils.WithoutFinishAcivity(Main_Activity.this,
							Presentations_Activity.class);
				}

			}
		});
		// Admin tab: every branch checks registration first; Staff Location opens DispDialog to
		// choose a time window before any screen starts.
		gridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Get_Menu_Items listitems = menu_list.get(position);
				manuItem = listitems.getMenu_title();

			 if (manuItem.equalsIgnoreCase("Send News")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								View_Send_Msg_News.class);
						intent.putExtra("Com_title", "Send News");
						intent.putExtra("Com_table_name", "Send_News");
						intent.putExtra("Com_isEditable", true);
						intent.putExtra(
								"isExtraField_Req",
								staffPreference.getInt(
										"Send_Com_News_Ext_Req", 0));
						intent.putExtra(
								"Ext_Lbl1",
								staffPreference.getString(
										"Send_Com_News_Ext_Lbl", ""));
						startActivity(intent);

						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					} else {
						Utils.DisplayHelpFromTable(Main_Activity.this, 12);
					}
				} else if (manuItem.equalsIgnoreCase("Send Route Plan")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Send_Route_Plan.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 8);
				} else if (manuItem.equalsIgnoreCase("Leave Sanction")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(
								Main_Activity.this,
								Pending_Leave_Approoval_Activity.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 9);
				} else if (manuItem.equalsIgnoreCase("HandOver Complain")) {
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Pending_Complains.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 7);
				}else if(manuItem.equalsIgnoreCase("Staff Location")){
					if (staffPreference.getInt("isRegistered", 1) == 1)
						DispDialog();
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 6);
				}else if (manuItem.equalsIgnoreCase("Staff Route")){
					if (staffPreference.getInt("isRegistered", 1) == 1){
						Intent i = new Intent(Main_Activity.this,Staff_List_Avtivity.class);
						i.putExtra("Type", 2);
						startActivity(i);
					}else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);
				}else if (manuItem.equalsIgnoreCase(getResources().getString(R.string.view_handover_complain))){
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								New_Complains_List.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 7);
				} else if (manuItem.equalsIgnoreCase("Future Leave Of Staff")){
					if (staffPreference.getInt("isRegistered", 1) == 1)
						Utils.WithoutFinishAcivity(Main_Activity.this,
								Future_Leave_Of_Staff_Activity.class);
					else
						Utils.DisplayHelpFromTable(Main_Activity.this, 9);
				}
				 else if (manuItem.equalsIgnoreCase("Location Not Found")){
					 if (staffPreference.getInt("isRegistered", 1) == 1)
						 Utils.WithoutFinishAcivity(Main_Activity.this,
								 Location_Not_Found.class);
					 else
						 Utils.DisplayHelpFromTable(Main_Activity.this, 6);
				 } else if(manuItem.equalsIgnoreCase("Sanction Exp.")){
					 if (staffPreference.getInt("isRegistered", 1) == 1)
						 Utils.WithoutFinishAcivity(Main_Activity.this,
								 Sanction_Exp_Acivity.class);
					 else
						 Utils.CommanDialog(
									Main_Activity.this,
									"You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
				 }else if(manuItem.equalsIgnoreCase("Edit Staff Setup")){
					 if (staffPreference.getInt("isRegistered", 1) == 1){
						 Intent i  = new Intent(Main_Activity.this,Staff_List_Avtivity.class);
						 i.putExtra("Type", 3);
						 startActivity(i);
					 }else
						 Utils.CommanDialog(
								 Main_Activity.this,
								 "You are In Demo Mode.Please Register To Access All Features.",
									"Demo Mode", false);
				 }
			}
		});
		// The tab buttons, OK and help all share this activity's onClick.
		btn_main.setOnClickListener(this);
		btn_views.setOnClickListener(this);
		btn_Report.setOnClickListener(this);
		btn_other.setOnClickListener(this);
		btn_admin.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}

	
	@Override
    protected void onDestroy()
    {
        // Clears the selected staff when the screen is destroyed, so the next start begins with
        // none picked; commit writes it before the method returns.
        super.onDestroy();
        sPrefEditor.putString("Selected_Staff_Name", "");
		sPrefEditor.putInt("Selected_Staff_Id", 0);
		sPrefEditor.commit();
    }

	
	// Initialization Method 
	public void init()
	{
		// set_colors then reassigns arr_colors with the seventeen themes; the first-run block
		// below reads entry 0.
		arr_colors = new ArrayList<HashMap<String, String>>();
		set_colors();

		// A new install takes the first predefined theme under the keys Done writes; a saved
		// theme is kept.
		if (!staffPreference.contains("Top_BG"))
		{
			HashMap<String, String> theme = arr_colors.get(0);
			// Keys map across: each background *_BC colour is stored under the matching *_BG name,
			// Top_FC and Bottom_FC keep their names, Icon_BC goes to ic_bg_color, and Button_BC is
			// not stored.
			sPrefEditor.putInt("Top_BG", Color.parseColor(theme.get("Top_BC")));
			sPrefEditor.putInt("SubTitle_BG", Color.parseColor(theme.get("SubTitle_BC")));
			sPrefEditor.putInt("Middle_BG", Color.parseColor(theme.get("Middle_BC")));
			sPrefEditor.putInt("Bottom_BG", Color.parseColor(theme.get("Bottom_BC")));
			sPrefEditor.putInt("Top_FC", Color.parseColor(theme.get("Top_FC")));
			sPrefEditor.putInt("Bottom_FC", Color.parseColor(theme.get("Bottom_FC")));
			sPrefEditor.putInt("ic_bg_color", Color.parseColor(theme.get("Icon_BC")));
			sPrefEditor.putString("selected_theme", theme.get("name"));
			sPrefEditor.commit();
		}
		
		// isGridmenu must hold MENU_TYPE before any adapter draws rows, since getView picks the
		// row layout from it.
		isGridmenu = staffPreference.getInt("MENU_TYPE", 1);
	}

	
	
	/**
	 * Lets the user choose how far back to look for staff locations, then shows them on a map
	 * through RouteMapActivity or as an address list; both buttons send the chosen window as
	 * Key_Value.
	 */
	public void DispDialog() 
	{
		final Dialog dialog = new Dialog(Main_Activity.this);
		dialog.setContentView(R.layout.last_location_dialog);
		dialog.setCancelable(true);
		// Disable Dismissing dialog if user touches outside it
		dialog.setCanceledOnTouchOutside(false);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
		// around the dialog content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		radio0 = (RadioButton)dialog.findViewById(R.id.radio0);
		radio1 = (RadioButton)dialog.findViewById(R.id.radio1);
		radio2 = (RadioButton)dialog.findViewById(R.id.radio2);
		// Only a change to checked opens the picker, so tapping the third radio while it is
		// already checked does nothing.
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
				// With the third radio checked, selected_hrs keeps the picker result; if that
				// picker was cancelled it keeps the previous value, 0 on a fresh screen.
				dialog.dismiss();
				if(radio0.isChecked())
				{
					selected_hrs = 1;
				}
				else if(radio1.isChecked())
				{
					selected_hrs = 2;
				}
				Intent route_map = new Intent(Main_Activity.this, RouteMapActivity.class);
				// RouteMapActivity receives is_date_or_agent 2 with the window as Key_Value, for
				// example 305 after choosing five hours.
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
				// The address screen gets the same Key_Value, with Key_ID 1.
				view_address.putExtra("Key_ID", 1);
				view_address.putExtra("Key_Value", selected_hrs);			
				startActivity(view_address);
			}
		});
		
		dialog.show();

	}

	
	/**
	 * Picks a custom hour count for the third radio; the value only reaches selected_hrs when Done
	 * is pressed.
	 */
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
		// Range 0 to 24 hours, starting at 2; with wrapping on, scrolling past 24 returns to 0.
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
				// Example: choosing 5 stores 305 and relabels the radio "Within 5 Hrs Location".
				radio2.setText("Within "+np.getValue()+" Hrs Location");
				dialog.dismiss();

			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel leaves selected_hrs and the radio label unchanged.
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	
	/**
	 * Each theme is a map holding a name and hex strings under Top_BC, SubTitle_BC, Middle_BC,
	 * Bottom_BC, Top_FC, Bottom_FC, Button_BC and Icon_BC; Color.parseColor turns them into ints
	 * only when a theme is applied.
	 */
	public void set_colors()
	{
		arr_colors = new ArrayList<HashMap<String, String>>();
		
		// A fresh map per theme, so list entries never share one map even though the hm_color
		// field is reused.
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
		// Every touch goes through normal dispatch to the views first and then to the gesture
		// detector, so a swipe over a grid still reaches the grid and can also flip tabs; the
		// detector's result is what this method returns.
		super.dispatchTouchEvent(event);
		return mDetector.onTouchEvent(event);
	}

	@Override
	protected void onResume() 
	{
		// Tab buttons follow the current preferences; then every container but main_layout is
		// hidden and the last tab, kept in Utils.current_tab, is rebuilt. If that tab's onCreate
		// flag is 0, SetDisplayMenu changes no layout and main_layout stays shown.
		super.onResume();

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

		// These lines override the container visibility set just above, so only the buttons keep
		// the values from those preference checks.
		admin_layout.setVisibility(View.GONE);
		main_layout.setVisibility(View.VISIBLE);
		other_layout.setVisibility(View.GONE);
		report_layout.setVisibility(View.GONE);
		view_layout.setVisibility(View.GONE);

		// Rebuilt on each resume so tiles pick up preference changes made on other screens, such
		// as a changed LastTour_id switching the tour tile's label.
		SetDisplayMenu(Utils.current_tab);

		// init() has stored a theme by now, on a new install the first predefined one.
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		tab_bar_layout.setBackgroundColor(staffPreference.getInt("Middle_BG", 0));
		viewFlipper.setBackgroundColor(staffPreference.getInt("ic_bg_color", 0));

	}

    /**
     * Tab buttons pass tab numbers 0 to 4 to SetDisplayMenu; unlike swipes, they leave the
     * ViewFlipper's displayed page unchanged.
     */
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_ok:
                if (staffPreference.getInt("isRegistered", 1) == 1) {
                    // OK opens the staff picker only while spinner1 is at Select Staff.
                    if (spinner1.getSelectedItemPosition() == 1) {
                        ShowStaffListDialog();
                    }

                } else {
                    Utils.CommanDialog(Main_Activity.this, "You are In Demo Mode.Please Register To Access All Features.", "Demo Mode", false);
                }

                break;

            case R.id.btn_main:

                SetDisplayMenu(0);
                break;
            case R.id.btn_views:

                SetDisplayMenu(1);
                break;
            case R.id.btn_report:

                SetDisplayMenu(2);
                break;

            case R.id.btn_other:

                SetDisplayMenu(3);
                break;
            case R.id.btn_admin:

                SetDisplayMenu(4);
                break;

            case R.id.btn_help:

                Utils.DisplayHelpFromTable(Main_Activity.this, 0);
                break;
        }
    }

    /**
     * Builds the delete dialog: nineteen category boxes, a cut-off date and a truncate button; OK
     * collects the codes of the checked boxes and hands them, with the date, to DeleteDialog for
     * confirmation.
     */
    private void DialogDeleteOldData() {

        // Reset on each open so codes and the truncate choice from an earlier dialog are not
        // carried over.
        truncateAll = false;
        delete_data_of = "";
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_remove_data);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // transparent window background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnDateDelete = (Button) dialog.findViewById(R.id.dialog_remove_btnDate);
        dialog_btn_truncate = (Button) dialog.findViewById(R.id.dialog_btn_truncate);
        Button btnHelp = (Button) dialog.findViewById(R.id.btn_help);
        Button btnOk = (Button) dialog.findViewById(R.id.dialog_remove_btnOk);
        checkBox1 = (CheckBox) dialog.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) dialog.findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) dialog.findViewById(R.id.checkBox3);
        checkBox4 = (CheckBox) dialog.findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox) dialog.findViewById(R.id.checkBox5);
        checkBox6 = (CheckBox) dialog.findViewById(R.id.checkBox6);
        checkBox7 = (CheckBox) dialog.findViewById(R.id.checkBox7);
        checkBox8 = (CheckBox) dialog.findViewById(R.id.checkBox8);
        checkBox9 = (CheckBox) dialog.findViewById(R.id.checkBox9);
        checkBox10 = (CheckBox) dialog.findViewById(R.id.checkBox10);
        checkBox11 = (CheckBox) dialog.findViewById(R.id.checkBox11);
        checkBox12 = (CheckBox) dialog.findViewById(R.id.checkBox12);
        checkBox13 = (CheckBox) dialog.findViewById(R.id.checkBox13);
        checkBox14 = (CheckBox) dialog.findViewById(R.id.checkBox14);
        checkBox15 = (CheckBox) dialog.findViewById(R.id.checkBox15);
        checkBox16 = (CheckBox) dialog.findViewById(R.id.checkBox16);
        checkBox17 = (CheckBox) dialog.findViewById(R.id.checkBox17);
        checkBox18 = (CheckBox) dialog.findViewById(R.id.checkBox18);
        checkBox19 = (CheckBox) dialog.findViewById(R.id.checkBox19);
        checkBox1.setText("Change Request");
        checkBox2.setText("Visits");
        checkBox3.setText("Expenses");
        checkBox4.setText("Leaves");
        checkBox5.setText("Collections");
        checkBox6.setText("Company Messages");
        checkBox7.setText("Tours");

        // Every box starts checked, so pressing OK without changes selects every category.
        setAllCheckbox();


        // Boxes 8, 9, 16 and 17 appear only when the admin tab flag read in onCreate is 1.
        if (isAdminTabVIsible == 1) {
            checkBox8.setVisibility(View.VISIBLE);
            checkBox8.setText("Sent Messages");
        } else
            checkBox8.setVisibility(View.GONE);

        if (isAdminTabVIsible == 1) {
            checkBox9.setVisibility(View.VISIBLE);
            checkBox9.setText("Sent News");
        } else
            checkBox9.setVisibility(View.GONE);

        checkBox10.setText("My Notes");
        checkBox11.setText("My Sales");
        checkBox12.setText("My WorkToDo");
        checkBox13.setText("Pending Calls");
        checkBox14.setText("Company News");
        checkBox15.setText("Complains");

        if (isAdminTabVIsible == 1) {
            checkBox16.setVisibility(View.VISIBLE);
            checkBox16.setText("Sent Route Plan");
        } else
            checkBox16.setVisibility(View.GONE);


        if (isAdminTabVIsible == 1) {
            checkBox17.setVisibility(View.VISIBLE);
            checkBox17.setText("Sent Complains");
        } else
            checkBox17.setVisibility(View.GONE);


        checkBox18.setText("Work In Progress");
        checkBox19.setText("Location History");

        // Default cut-off is the last day of the month two months back; the added day moves an
        // end-of-month start forward, e.g. on the 31st of month 3, two months back clamps to the
        // 31st of month 1, one day more gives the 1st of month 2, so the default is month 2's last
        // day.
        final Calendar dCal = Calendar.getInstance();
        dCal.add(Calendar.MONTH, -2);// Go back 2 months
        dCal.add(Calendar.DAY_OF_MONTH, +1); // Add 1 day


        yearDelete = dCal.get(Calendar.YEAR);
        monthDelete = dCal.get(Calendar.MONTH);

        // Default delete date: last day of that month
        myCalendar.set(Calendar.YEAR, yearDelete);
        myCalendar.set(Calendar.MONTH, monthDelete);
        // Taken from dCal, whose month is monthDelete, so the day always fits that month, for
        // example 30 for a 30-day month.
        int lastDate = dCal.getActualMaximum(Calendar.DATE);
        myCalendar.set(Calendar.DAY_OF_MONTH, lastDate);

        btnDateDelete.setText(date_formatter.format(myCalendar.getTime()));

        btnDateDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Picker result: stored in myCalendar, formatted to dd/MM/yyyy and checked against
                // today before it reaches the button.
                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year,
                                          int monthOfYear, int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strDeleteDate = date_formatter.format(myCalendar.getTime());

                        //Check Whether data is of future or previous compare with cDate.
                        try {
                            Date date1 = new Date();
                            Date cDate = date_formatter.parse(Utils.GetCurrentDate());
                            date1 = new Date();
                            date1 = date_formatter.parse(strDeleteDate);
                            // A cut-off later than today clears strDeleteDate and returns before
                            // the button is updated, so the button keeps its previous date and OK
                            // will still read that one.
                            if (cDate.compareTo(date1) < 0) {
                                strDeleteDate = "";
                                Utils.CommanDialog(Main_Activity.this, "Invalid Date Selected", "", false);
                                return;
                            }
                        } catch (ParseException e) {
                            // On a parse failure the future check is skipped and the picked date
                            // is shown.
                            e.printStackTrace();
                        }

                        Log.i("DATE", strEnd);
                        // The button text is what OK reads, so the date shown is the date used.
                        btnDateDelete.setText(strDeleteDate);

                    }
                });

            }
        });

        dialog_btn_truncate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read with a default of 0, so an absent isRegistered counts as unregistered here,
                // the opposite of the default 1 used elsewhere; only unregistered users may
                // truncate everything.
                if (staffPreference.getInt("isRegistered", 0) == 0) {
                    truncateAll = true;
                    DeleteDialog();
                    dialog.dismiss();
                } else
                    Utils.CommanDialog(Main_Activity.this, "You are Registered User So Can Not Delete All Data!", "Alert Message", false);
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.DisplayHelpFromTable(Main_Activity.this, 19);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cut-off comes from the button text, which is filled when the dialog opens,
                // so the length test passes unless that text is blank.
                strDeleteDate = btnDateDelete.getText().toString();
                if (strDeleteDate.toString().trim().length() > 0) {

                    // Box n appends n as two digits; e.g. boxes 2, 3 and 12 checked give "020312".
                    if (checkBox1.isChecked()) {
                        delete_data_of = delete_data_of + "01";
                    }
                    if (checkBox2.isChecked()) {
                        delete_data_of = delete_data_of + "02";
                    }
                    if (checkBox3.isChecked()) {
                        delete_data_of = delete_data_of + "03";
                    }
                    if (checkBox4.isChecked()) {
                        delete_data_of = delete_data_of + "04";
                    }
                    if (checkBox5.isChecked()) {
                        delete_data_of = delete_data_of + "05";
                    }
                    if (checkBox6.isChecked()) {
                        delete_data_of = delete_data_of + "06";
                    }
                    if (checkBox7.isChecked()) {
                        delete_data_of = delete_data_of + "07";
                    }
                    if (checkBox8.isChecked()) {
                        delete_data_of = delete_data_of + "08";
                    }
                    if (checkBox9.isChecked()) {
                        delete_data_of = delete_data_of + "09";
                    }
                    if (checkBox10.isChecked()) {
                        delete_data_of = delete_data_of + "10";
                    }
                    if (checkBox11.isChecked()) {
                        delete_data_of = delete_data_of + "11";
                    }
                    if (checkBox12.isChecked()) {
                        delete_data_of = delete_data_of + "12";
                    }
                    if (checkBox13.isChecked()) {
                        delete_data_of = delete_data_of + "13";
                    }
                    if (checkBox14.isChecked()) {
                        delete_data_of = delete_data_of + "14";
                    }
                    if (checkBox15.isChecked()) {
                        delete_data_of = delete_data_of + "15";
                    }
                    if (checkBox16.isChecked()) {
                        delete_data_of = delete_data_of + "16";
                    }
                    if (checkBox17.isChecked()) {
                        delete_data_of = delete_data_of + "17";
                    }
                    if (checkBox18.isChecked()) {
                        delete_data_of = delete_data_of + "18";
                    }
                    if (checkBox19.isChecked()) {
                        delete_data_of = delete_data_of + "19";
                    }

                    // DeleteDialog reads truncateAll, strDeleteDate and delete_data_of from the
                    // fields when its OK is pressed, not at this call.
                    DeleteDialog();

                }

                // Closes the dialog whether or not a deletion was requested; with a blank date
                // nothing is deleted.
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Confirmation before deleting; it cannot be cancelled by Back or an outside tap, and Cancel
     * only closes it.
     */
    private void DeleteDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(Main_Activity.this);

        builder.setMessage("Are you sure you want to delete old data?")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInt, int id) {
                                dialogInt.cancel();
                                // Truncation takes precedence over category codes and the flag is
                                // lowered after it; otherwise codes such as "020312" become
                                // "02,03,12," before reaching Delete_OldData.
                                if (truncateAll) {
                                    db.TruncateAllTablesData();
                                    truncateAll = false;
                                } else
                                    // Delete_OldData matches codes as substrings: a comma after each code keeps
                                    // neighbours such as "0203" and "1213" from reading as codes 20 and 21.
                                    db.Delete_OldData(Utils.GetUSDateFormat(strDeleteDate), delete_data_of.replaceAll("..", "$0,"));

                                // Shown once the delete call returns without throwing.
                                Utils.CommanDialog(Main_Activity.this, "Data Successfully Deleted", "Success Message", false);

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInt, int id) {
                                dialogInt.cancel();

                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Report date dialog: start defaults to the first day of the month and end to today; OK
     * chooses DataFrom from spinner1, picks the screen by case_type and sends dates, staff and
     * DataFrom as extras.
     */
    private void DialogReport(String title, int case_type) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_report, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        btnEnd = (Button) view.findViewById(R.id.dialog_report_btnEnd);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);

        txtTitle.setText(title);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before its buttons are filled and wired; the view is already attached, so the
        // texts and listeners set below still take effect.
        dialog.show();


        strStart = Utils.GetFirsDateOfMonth();
        strEnd = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnEnd.setText(strEnd);

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the soft keyboard to stay hidden on the activity's window before the
                // picker opens.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        // Picker values pass through myCalendar and then Utils.CommanDateFormat,
                        // which builds the text shown and later sent as start_date.
                        strStart = Utils.CommanDateFormat(years, month, day);
                        btnstart.setText(strStart);

                    }
                });

            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strEnd = Utils.CommanDateFormat(years, month, day);
                        btnEnd.setText(strEnd);
                    }
                });

            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // spinner1 is read at OK time, so a change made while the dialog is open still
                // counts.
                position = spinner1.getSelectedItemPosition();


                // Position 0 (My Own) maps to "L"; positions 1 to 3 (Select Staff, My Web, All
                // Staff) map to "W".
                if (position == 0) {
                    DataFrom = "L";
                } else if (position == 1) {
                    DataFrom = "W";
                } else if (position == 2 || position == 3) {
                    DataFrom = "W";
                }

                Intent intent = null;
                // case_type numbers match the report grid's calls: 1 expenses, 2 visits, 3 tours,
                // 4 collections, 5 leave, 6 sales, 7 work in progress, 8 datewise summary, 9
                // orders, 10 complaints, 11 stock, 12 material, and 16 the visit analysis screen.
                switch (case_type) {

                    case 1:
                        intent = new Intent(Main_Activity.this, Expense_Report_Activity.class);
                        break;
                    case 2:
                        intent = new Intent(Main_Activity.this, Visit_Report_Activity.class);
                        break;
                    case 3:
                        intent = new Intent(Main_Activity.this, Tour_Report_Activity.class);
                        break;
                    case 4:
                        intent = new Intent(Main_Activity.this, Collection_Report_Activity.class);
                        break;
                    case 5:
                        intent = new Intent(Main_Activity.this, Leave_Report_Activity.class);
                        break;
                    case 6:
                        intent = new Intent(Main_Activity.this, Sales_Report_Activity.class);
                        break;
                    case 7:                      //Work in Progress
                        intent = new Intent(Main_Activity.this, Work_In_Prog_Report_Activity.class);
                        break;
                    case 8:                          //Datewise Summary
                        intent = new Intent(Main_Activity.this, Datewise_Summary_Activity.class);
                        break;
                    case 9:
                        intent = new Intent(Main_Activity.this, Order_Report_Activity.class);
                        break;
                    case 10:
                        //Complain and Follow Up
                        intent = new Intent(Main_Activity.this, View_Complain_FollowUps_Report.class);
                        break;
                    case 11:
                        intent = new Intent(Main_Activity.this, Stock_Report_Activity.class);
                        break;
                    case 12:
                        intent = new Intent(Main_Activity.this, Material_Report_Activity.class);
                        break;
                    case 16:
                        intent = new Intent(Main_Activity.this, Visit_Analysus_Report_Activity.class);
                        break;
                }


                // Every report screen receives the same five extras; the staff id is 0 for My Own
                // and All Staff.
                intent.putExtra("start_date", strStart);
                intent.putExtra("end_date", strEnd);
                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));
                intent.putExtra("DataFrom", DataFrom);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

    }

    /**
     * Visit-analysis dialog: zone, type and day count start from the values saved last time and
     * are saved again as they change; OK builds a title and passes zone, type, days and the
     * selected staff.
     */
    private void DialogPartyVisit(String title) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_visit_analysis_report, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);


        final Spinner finalSp_zone = (Spinner) view.findViewById(R.id.sp_zone);
        // Utils fills the zone spinner from the database; FillComboBySelectedValue returns the
        // position of the saved zone id for setSelection.
        Utils.getHelpZone(finalSp_zone, db, this, 0);
        finalSp_zone.setSelection(Utils.FillComboBySelectedValue(finalSp_zone, staffPreference.getInt("PARTY_VISIT_ZONE_ID", 0), this));
        finalSp_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved on every selection, including the one the spinner reports after its first
                // layout.
                sPrefEditor.putInt("PARTY_VISIT_ZONE_ID", (int) finalSp_zone.getSelectedItemId());
                sPrefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        final Spinner sp_type = (Spinner) view.findViewById(R.id.sp_type);
        // The type spinner is filled and restored the same way, from PARTY_VISIT_ZONE_TYPE.
        Utils.getType(sp_type,  this);
        sp_type.setSelection(Utils.FillComboBySelectedValue(sp_type, staffPreference.getInt("PARTY_VISIT_ZONE_TYPE", 0), this));

        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sPrefEditor.putInt("PARTY_VISIT_ZONE_TYPE", (int) sp_type.getSelectedItemId());
                sPrefEditor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final EditText et_days = (EditText) view.findViewById(R.id.et_days);
        try {
            // Seven days is shown when no count has been saved.
            et_days.setText("" + staffPreference.getInt("PARTY_VISIT_DAYS", 7));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        txtTitle.setText(title);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The day count is saved only when the field is not empty.
                String days = et_days.getText().toString();
                if (days != null && !TextUtils.isEmpty(days)) {
                    sPrefEditor.putInt("PARTY_VISIT_DAYS", Integer.parseInt(days));
                    sPrefEditor.commit();
                }

                // LAST_PARTY_VISIT_TITLE joins the zone item's text, the type text and "Last n
                // days" with " - ".
                sPrefEditor.putString("LAST_PARTY_VISIT_TITLE", finalSp_zone.getSelectedItem().toString().trim() + " - " + sp_type.getSelectedItem().toString().trim() + " - Last " + days + " days");
                sPrefEditor.commit();

                Intent intent = new Intent(Main_Activity.this, Visit_Analysus_Report_Activity.class);
                intent.putExtra("zone", finalSp_zone.getSelectedItemId());
                intent.putExtra("type", sp_type.getSelectedItemId());
                intent.putExtra("days", Integer.parseInt(days));

                try {
                    // The TITLE extra uses Disp_Txt parsed from the zone item's text as JSON; if
                    // that text is not JSON the exception is caught and no TITLE is sent.
                    JSONObject jsonObject = new JSONObject(finalSp_zone.getSelectedItem().toString());
                    intent.putExtra("TITLE", jsonObject.getString("Disp_Txt") + " - " + sp_type.getSelectedItem().toString().trim() + " - Last " + days + " days");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                dialog.dismiss();
            }
        });

    }

    /**
     * Staff summary dialog: one date defaulting to today, plus department and designation filters;
     * OK passes them with the selected staff to My_Staff_Summary_Activity.
     */
    private void DialogStaffSummaryReport() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.staff_summary_report_dialog, null);

        // Dialog Spinner Start Desig
        Spinner spinner_desig = (Spinner) view.findViewById(R.id.spinner_desig);
        // The leading row has id 0 and text ".All"; the ORDER BY covers both halves of the UNION
        // ALL, and '.' sorts before digits and letters, so that row stays first.
        query = "Select 0 As ID,'.All' as Disp_Txt UNION ALL Select ID,Designation as Disp_Txt from Designation_Master order by Disp_Txt";
        Utils.FillComboByQuery(spinner_desig, query, db, this);


        // Dialog Spinner Start Dept
        Spinner spinner_dept = (Spinner) view.findViewById(R.id.spinner_dept);
        query = "Select 0 As ID,'.All' as Disp_Txt UNION ALL Select ID,Department as Disp_Txt from Department_Master order by Disp_Txt";
        Utils.FillComboByQuery(spinner_dept, query, db, this);

        // Dialog Spinner End  Dept
        TextView txtTitle = (TextView) view.findViewById(R.id.dialog_report_txtTitle);
        btnstart = (Button) view.findViewById(R.id.dialog_report_btnStart);
        Button btnOk = (Button) view.findViewById(R.id.dialog_report_btnOk);
        txtTitle.setText("My Staff Summary");

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        strStart = Utils.GetCurrentDate();
        btnstart.setText(strStart);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                AppDialogUtils.showDatePickerDialog(Main_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        years = myCalendar.get(Calendar.YEAR);
                        month = myCalendar.get(Calendar.MONTH);
                        day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        strStart = Utils.CommanDateFormat(years, month, day);
                        btnstart.setText(strStart);
                    }
                });
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Main_Activity.this, My_Staff_Summary_Activity.class);
                intent.putExtra("start_date", strStart);
                intent.putExtra("REPORT_STAFF_ID", staffPreference.getInt("Selected_Staff_Id", 0));
                intent.putExtra("REPORT_STAFF_NAME", staffPreference.getString("Selected_Staff_Name", ""));
                intent.putExtra("Dept", (int) spinner_dept.getSelectedItemId());
                // Selected ids are sent as ints; the ".All" rows send 0.
                intent.putExtra("Desig", (int) spinner_desig.getSelectedItemId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Applies the same column count to all five grids, including those not on screen.
     */
    public void setGridColum(int countColumn) {
        gridView1.setNumColumns(countColumn);
        gridView2.setNumColumns(countColumn);
        gridView3.setNumColumns(countColumn);
        gridView4.setNumColumns(countColumn);
        gridView5.setNumColumns(countColumn);
    }

    private void SetDisplayMenu(int pos) {
        // Rebuilds one tab: MENU_TYPE sets the columns (0 gives 1, 1 or 2 give 2, any other value
        // 3), menu_list is replaced, the tab's tiles are added per preference flags and a new
        // adapter is set.
        columnSize = staffPreference.getInt("MENU_TYPE", 1);
        if (columnSize == 0) {
            setGridColum(1);
        } else if (columnSize == 1) {
            setGridColum(2);
        } else if (columnSize == 2) {
            setGridColum(2);
        } else {
            setGridColum(3);
        }
        // A new list on every call; the click handlers read the field, so they see the latest
        // tab's list, while adapters built earlier keep their own lists.
        menu_list = new ArrayList<Get_Menu_Items>();
        // Tab 0 is built regardless of any flag; tabs 1 to 4 are built only when their onCreate
        // flag is 1, otherwise no tiles, adapter or layout change.
        if (pos == 0) {
            // for Main button
            Utils.current_tab = 0;

            // Start Tour shows while LastTour_id is 0 and End Tour otherwise; visit tiles follow
            // LastEntry_id the same way.
            if (staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                //tour
                if (staffPreference.getInt("LastTour_id", 0) == 0) {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.start_tour), R.drawable.tour_start));
                } else {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.end_tour), R.drawable.tour_end));
                }
            }

            if (staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                //Visit
                if (staffPreference.getInt("LastEntry_id", 0) == 0) {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.start_entry), R.drawable.visit_start));
                } else {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.end_entry), R.drawable.visit_end));
                }
            }
            if (staffPreference.getInt("Visit_Analysis_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(staffPreference.getString("Zone_Label", "Route") + " Wise Visit", R.drawable.v_3));
            if (staffPreference.getInt("Exp_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_expence), R.drawable.expenses));
            if (staffPreference.getInt("Sales_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_sales), R.drawable.sales));
            if (staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.received_payment), R.drawable.m_7));
            if (staffPreference.getInt("Order_Taking_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.order_taking), R.drawable.ic_ordernow));
            if (staffPreference.getInt("Task_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.tasks), R.drawable.work_to_do));
            if (staffPreference.getInt("View_Party_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_my_party), R.drawable.m_8));
            // The complaints tile appears if either complaints or visits are enabled.
            if (staffPreference.getInt("Complain_Req", Utils.PREF_VISI_DEFAULT) == 1 || staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_compalin), R.drawable.m_2));
            // stock taking menu uses the label stored in preferences
            if (staffPreference.getInt("Stock_Taking_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                // Stock label from preferences, falling back to the stock_taking resource; kept in
                // the field so the click handler can compare with it.
                Stock_Label = staffPreference.getString("Stock_Label", getResources().getString(R.string.stock_taking));
                menu_list.add(new Get_Menu_Items(Stock_Label, R.drawable.stock_taking));
            }
            if (staffPreference.getInt("Future_Tour_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_tour_plan), R.drawable.m_5));
            if (staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.leave), R.drawable.v_6));
            if (staffPreference.getInt("per_DataCollReq", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.per_detail), R.drawable.ic_action_person));
            // Sync All is always on the main tab.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.sync_all), R.drawable.sync_all));
            if (staffPreference.getInt("Delivery_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.deliery_management), R.drawable.delivery));
            if (staffPreference.getInt("Work_Prog_req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.work_in_progress), R.drawable.ic_work_prog));
            if (staffPreference.getInt("Site_Staff_Attendence_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.staff_attendence), R.drawable.ic_staff_attendence));
            if (staffPreference.getInt("Site_Material_Managemant_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.material_management), R.drawable.home_material_management));
            if (staffPreference.getInt("Dynamic_Form_Show", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.dynamic_forms), R.drawable.dynamic_form));

            // Surveys default to 0, hidden when the flag was never stored, unlike the other
            // main-tab tiles.
            if (staffPreference.getInt("Survey_Req", 0) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.survey_list), R.drawable.dynamic_form));

            btn_main.setVisibility(View.VISIBLE);
            // The adapter gets the raw MENU_TYPE as its columnSize.
            gridView1Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView1.setAdapter(gridView1Adapter);
            // The active tab button takes the SubTitle_BG colour with white text and the others go
            // transparent with black text; each branch repeats this for its own button.
            btn_main.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
            btn_other.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Report.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_views.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setTextColor(getResources().getColor(R.color.black));
            btn_other.setTextColor(getResources().getColor(R.color.black));
            btn_views.setTextColor(getResources().getColor(R.color.black));
            btn_Report.setTextColor(getResources().getColor(R.color.black));
            btn_main.setTextColor(getResources().getColor(R.color.white));
            admin_layout.setVisibility(View.GONE);
            main_layout.setVisibility(View.VISIBLE);
            other_layout.setVisibility(View.GONE);
            report_layout.setVisibility(View.GONE);
            view_layout.setVisibility(View.GONE);

        } else if (pos == 1 && isExtraTabVIsible == 1) {
            // for Extra button
            Utils.current_tab = 1;

            if (staffPreference.getInt("My_Note_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_notes), R.drawable.v_2));
            if (staffPreference.getInt("My_Work_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_work), R.drawable.work_to_do));
            if (staffPreference.getInt("Change_Reuest_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.change_request), R.drawable.change_request));
            if (staffPreference.getInt("Pros_Client_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.new_party_reg), R.drawable.v_4));
            if (staffPreference.getInt("Call_Staff_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.select_staff), R.drawable.r_8));
            if (staffPreference.getInt("Loc_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_my_location), R.drawable.ic_my_location));
            // Bulk SMS enables two tiles, bulk sending and templates.
            if (staffPreference.getInt("Bulk_Sms_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.bulk_sms), R.drawable.o_bulksms));
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.sms_template), R.drawable.ic_sms_templet));
            }
            if (staffPreference.getInt("Pending_Call_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.pend_calls), R.drawable.ic_jog_dial_decline));
            if (staffPreference.getInt("News_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.com_news), R.drawable.news_events));
            if (staffPreference.getInt("Msg_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.com_msg), R.drawable.message));
            if (staffPreference.getInt("Send_Msg_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.send_sms), R.drawable.ic_send_msg));
            if (staffPreference.getInt("Site_Staff_Attendence_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.site_staff), R.drawable.ic_staff_list));


            gridView2Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView2.setAdapter(gridView2Adapter);
            btn_views.setVisibility(View.VISIBLE);
            btn_main.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_other.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Report.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_views.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
            btn_admin.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setTextColor(getResources().getColor(R.color.black));
            btn_other.setTextColor(getResources().getColor(R.color.black));
            btn_views.setTextColor(getResources().getColor(R.color.white));
            btn_Report.setTextColor(getResources().getColor(R.color.black));
            btn_main.setTextColor(getResources().getColor(R.color.black));
            admin_layout.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            other_layout.setVisibility(View.GONE);
            report_layout.setVisibility(View.GONE);
            view_layout.setVisibility(View.VISIBLE);
        } else if (pos == 2 && isReportTabVIsible == 1) {
            // for Report button
            Utils.current_tab = 2;
            // The first three report tiles appear whenever the report tab does.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_mystaff_summary), R.drawable.all_staff_summary));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.all_in_One_report), R.drawable.one_staff_summary));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.monthly_report), R.drawable.ic_monthly_summary));
            if (staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.tour_report), R.drawable.r_1));
            if (staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.visit_report), R.drawable.r_2));
            if (staffPreference.getInt("Visit_Analysis_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(staffPreference.getString("Zone_Label", "Route") + " Wise Visit Report", R.drawable.zone_wise_visit));

            if (staffPreference.getInt("Exp_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.expense_report), R.drawable.o_7));
            if (staffPreference.getInt("Sales_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.sales_report), R.drawable.r_5));
            if (staffPreference.getInt("Coll_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.collec_report), R.drawable.r_4));
            if (staffPreference.getInt("Order_Taking_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.order_report), R.drawable.ic_order_report));
            if (staffPreference.getInt("Pending_Coll_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_pending_collection), R.drawable.o_3));
            if (staffPreference.getInt("Complain_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.complain_followups), R.drawable.complain_followup));
            if (staffPreference.getInt("Stock_Taking_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.stock_report), R.drawable.stock_taking));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_summary), R.drawable.view_summary));
            if (staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.leave_report), R.drawable.leave_report));
            if (staffPreference.getInt("Work_Prog_req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.wip_request), R.drawable.site_live_report));
            if (staffPreference.getInt("Site_Staff_Attendence_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.siteattend_report), R.drawable.site_att_report));
            if (staffPreference.getInt("Site_Material_Managemant_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.material_report), R.drawable.mat_man_report));

            // A staff still stored in preferences puts spinner1 back on Select Staff, whose
            // listener shows OK, sets DataFrom to "W" and refills the staff row.
            if (staffPreference.getInt("Selected_Staff_Id", 0) != 0) {
                spinner1.setSelection(1);
                DataFrom = "W";
                REPORT_STAFF_ID = staffPreference.getInt("Selected_Staff_Id", 0);
                L2.setVisibility(View.VISIBLE);
                tv_staff_Name.setText(staffPreference
                        .getInt("Selected_Staff_Id", 0)
                        + " - "
                        + staffPreference.getString("Selected_Staff_Name",
                        ""));
            }

            gridView3Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView3.setAdapter(gridView3Adapter);
            btn_Report.setVisibility(View.VISIBLE);
            btn_main.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_other.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_views.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Report.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
            btn_admin.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setTextColor(getResources().getColor(R.color.black));
            btn_other.setTextColor(getResources().getColor(R.color.black));
            btn_views.setTextColor(getResources().getColor(R.color.black));
            btn_Report.setTextColor(getResources().getColor(R.color.white));
            btn_main.setTextColor(getResources().getColor(R.color.black));
            admin_layout.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            other_layout.setVisibility(View.GONE);
            view_layout.setVisibility(View.GONE);
            report_layout.setVisibility(View.VISIBLE);
        } else if (pos == 3 && isOtherTabVIsible == 1) {
            // for other button
            Utils.current_tab = 3;
            // Theme, Info, Change Password, Delete Old Data, Share, holidays and the calculator
            // are always listed; the rest depend on flags.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.theme), R.drawable.icon_colorpicker));
            if (staffPreference.getInt("View_Staff_Profile", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_profile), R.drawable.o_2));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.info), R.drawable.o_4));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.change_password), R.drawable.o_5));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.delete_old_data), R.drawable.o_6));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.share), R.drawable.social_sharing));
            if (staffPreference.getInt("Gifts_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                // A stored gift label that is not blank names the tile, else the gift_item
                // resource does; the Other-tab handler matches either.
                if (!staffPreference.getString(Constants.Gift_Label, "").trim().isEmpty())
                    menu_list.add(new Get_Menu_Items(staffPreference.getString(Constants.Gift_Label, "Gifts"), R.drawable.gift));
                else
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.gift_item), R.drawable.gift));
            }
            if (staffPreference.getInt("Presentation_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.presentation), R.drawable.presentation));
            if (staffPreference.getInt("Item_List_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.order_item), R.drawable.ic_item_list));
            if (staffPreference.getInt("Print_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.print_demo), R.drawable.ic_printer));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.comp_hollidays), R.drawable.ic_company_hollidays));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.int_calcualtor), R.drawable.ic_calculator));

            gridView4Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView4.setAdapter(gridView4Adapter);
            btn_other.setVisibility(View.VISIBLE);
            btn_main.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_other.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
            btn_views.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Report.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setTextColor(getResources().getColor(R.color.black));
            btn_other.setTextColor(getResources().getColor(R.color.white));
            btn_views.setTextColor(getResources().getColor(R.color.black));
            btn_Report.setTextColor(getResources().getColor(R.color.black));
            btn_main.setTextColor(getResources().getColor(R.color.black));
            admin_layout.setVisibility(View.GONE);
            main_layout.setVisibility(View.GONE);
            other_layout.setVisibility(View.VISIBLE);
            report_layout.setVisibility(View.GONE);
            view_layout.setVisibility(View.GONE);
        } else if (pos == 4 && isAdminTabVIsible == 1) {
            // for admin button

            Utils.current_tab = 4;

            // Admin tiles each depend on their own flag; Handover_Complain_Req adds two tiles.
            if (staffPreference.getInt("View_Staff_Location_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.staff_location), R.drawable.staff_location));
            if (staffPreference.getInt("View_Staff_Route", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.staff_route), R.drawable.staff_route));
            if (staffPreference.getInt("Loc_Not_Found_req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.loc_not_found), R.drawable.ic_loc_not_found));
            if (staffPreference.getInt("Send_Route_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.send_route_plan), R.drawable.ic_send_route));
            if (staffPreference.getInt("Send_Com_News_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.send_news), R.drawable.ic_send_news));
            if (staffPreference.getInt("Handover_Complain_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.handover_complain), R.drawable.ic_handover_comp));
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_handover_complain), R.drawable.ic_new_complain));
            }
            if (staffPreference.getInt("Leave_Approval_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.pending_leave_approval), R.drawable.ic_leave_aproove));

            if (staffPreference.getInt("Approve_Expense_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.sanction_exp), R.drawable.ic_sanction_exp));


            if (staffPreference.getInt("View_Future_Leave_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.future_leave_of_staff), R.drawable.future_leave));


            if (staffPreference.getInt("Edit_Staff_Profile", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.edit_staff), R.drawable.ic_profile));


            gridView5Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView5.setAdapter(gridView5Adapter);
            btn_admin.setVisibility(View.VISIBLE);
            btn_main.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setBackgroundColor(staffPreference.getInt("SubTitle_BG", 0));
            btn_other.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_views.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_Report.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_main.setBackgroundColor(getResources().getColor(R.color.traparent));
            btn_admin.setTextColor(getResources().getColor(R.color.white));
            btn_other.setTextColor(getResources().getColor(R.color.black));
            btn_views.setTextColor(getResources().getColor(R.color.black));
            btn_Report.setTextColor(getResources().getColor(R.color.black));
            btn_main.setTextColor(getResources().getColor(R.color.black));
            main_layout.setVisibility(View.GONE);
            other_layout.setVisibility(View.GONE);
            report_layout.setVisibility(View.GONE);
            view_layout.setVisibility(View.GONE);
            admin_layout.setVisibility(View.VISIBLE);
        }
    }

	public void show_colordialog() {
		// Theme dialog: previews start from stored colours, colour pickers and the predefined list
		// change only the previews, and Done reads the previews' colours back and stores them;
		// shape and menu type are saved as soon as they change.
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
		// Shows the stored theme name; it is empty until Done has stored one.
		txt_predefines.setText(staffPreference.getString("selected_theme", ""));

		final TextView txt = (TextView) colordialog.findViewById(R.id.txtxt);

		txt.setText(" Selected Theme :  ");

		// Every preview colour is set with setBackgroundColor, which leaves a ColorDrawable
		// background; Done casts the backgrounds to ColorDrawable and depends on this.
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
		// The icon colour lives in Utils.MENU_ICON_COLOR while the dialog is open; Done stores it
		// under ic_bg_color.
		Utils.MENU_ICON_COLOR = staffPreference.getInt("ic_bg_color", 0);

		// MENU TYPE
		spinner_menu_display.setSelection(staffPreference.getInt("MENU_TYPE",
				1));

		// A second editor kept for Done; the spinners below write through sPrefEditor and commit
		// at once, so menu type and icon shape stay saved even when Back is pressed.
		final SharedPreferences.Editor editor = staffPreference.edit();

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.gravity = Gravity.BOTTOM;
		final Window dialogwindow = colordialog.getWindow();
		wmlp.copyFrom(dialogwindow.getAttributes());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height to fit.
		wmlp.width = -1;
		wmlp.height = -2;
		dialogwindow.setAttributes(wmlp);
		colordialog.show();

		// MULTI_COLOR defaults to 1, so the box starts checked when it was never stored.
		isMultiColor = staffPreference.getInt("MULTI_COLOR", 1);
		
		// setChecked runs before the listener is attached, so loading the stored value does not
		// fire it.
		multicolor.setChecked(isMultiColor == 0 ? false : true);
		
		multicolor
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
						// Committed on every selection, including the one reported after layout,
						// which writes back the stored value.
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
				// Saved at once; the preview icon is redrawn with the stored ic_bg_color, not a
				// colour chosen in this session.
				sPrefEditor.putInt("ic_bg_shape", position);
				sPrefEditor.commit();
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
				// Predefined list: the clicked index selects the name in colors_name and the
				// colours in arr_colors; only previews and Utils.MENU_ICON_COLOR change until
				// Done.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Main_Activity.this);
				builder.setTitle("Predefines Color");
				builder.setItems(colors_name,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// theme_name is what Done stores as selected_theme; it stays empty
								// until a predefined theme is picked while this activity lives.
								theme_name = colors_name[which];
								txt_predefines.setText(theme_name);
								txt.setText(" Selected Theme :  ");
								btn_backtop.setBackgroundColor(Color
										.parseColor(arr_colors.get(which).get(
												"Top_BC")));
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
								// The icon preview keeps the stored shape and takes the theme's
								// Icon_BC colour.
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
				// Each preview part opens its own ColorPickerDialog and then raises its own static
				// flag; the picker cannot be dismissed with Back or an outside tap.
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

				// Reads back the colour each preview currently shows; the casts hold because every
				// preview background was set with setBackgroundColor.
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

				// Multi-colour and menu type go into the same commit as the colours below.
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
				editor.commit();

				// Pref_Var static copies mirror the stored colours; Button_BC is read with default
				// 0 and is not written by this class.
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
				Pref_Var.Col_Button_BC = staffPreference.getInt("Button_BC",
						0);

				// Applies the new colours to the main screen at once, the same three that onResume
				// applies.
				top_bar_layout.setBackgroundColor(staffPreference.getInt(
						"Top_BG", 0));
				tab_bar_layout.setBackgroundColor(staffPreference.getInt(
						"Middle_BG", 0));
				viewFlipper.setBackgroundColor(staffPreference.getInt(
						"ic_bg_color", 0));

				// Rebuilds the current tab so new adapters pick up MULTI_COLOR and MENU_TYPE,
				// which each adapter reads when constructed.
				SetDisplayMenu(Utils.current_tab);

				// The tab layout SetDisplayMenu left visible has its adapter refreshed (the main
				// tab button is always visible, and its adapter is null when this screen started
				// on another tab).
				if (main_layout.getVisibility() == View.VISIBLE)
					gridView1Adapter.notifyDataSetChanged();
				else if (view_layout.getVisibility() == View.VISIBLE)
					gridView2Adapter.notifyDataSetChanged();
				else if (report_layout.getVisibility() == View.VISIBLE)
					gridView3Adapter.notifyDataSetChanged();
				else if (other_layout.getVisibility() == View.VISIBLE)
					gridView4Adapter.notifyDataSetChanged();
				else if (admin_layout.getVisibility() == View.VISIBLE)
					gridView5Adapter.notifyDataSetChanged();

				// The title text takes the top foreground colour.
				txtTitle.setTextColor(btn_for_top_color.getColor());
				colordialog.dismiss();
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only closes; preview choices are dropped, but spinner changes already
				// committed stay.
				colordialog.dismiss();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving straight away.
		show_alert();
	}

	public void show_alert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit App");
		builder.setMessage("Are you sure you want to Close Application?");
		// YES finishes this activity.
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

    public void ShowStaffListDialog(){

		// Staff picker: filter by name, department or designation, list matches on Filter OK, and
		// tapping a row stores that staff as the report subject and closes the picker.
		dialog2 = new Dialog(Main_Activity.this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.staff_list_2);
		dialog2.setCancelable(true);
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// FILL_PARENT is the older name of MATCH_PARENT, so the picker takes full height and fits
		// its width.
		dialog2.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);	
		dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		final FrameLayout spin_layout =(FrameLayout)dialog2.findViewById(R.id.spin_layout);
		final EditText edt_Search=(EditText)dialog2.findViewById(R.id.edt_Search);
		
		Button btn_Ok=(Button)dialog2.findViewById(R.id.btn_Ok);
		// The list-level OK is hidden; tapping a row is what confirms the choice.
		btn_Ok.setVisibility(View.GONE);
		
		Button btn_filtter_ok=(Button)dialog2.findViewById(R.id.btn_filtter_ok);
		Button btn_cancel=(Button)dialog2.findViewById(R.id.btn_Cancel);
		final ListView templt_listview=(ListView)dialog2.findViewById(R.id.listView1);
		// Single choice mode, so one row at a time appears selected.
		templt_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		spinner_dept_desig=(Spinner)dialog2.findViewById(R.id.spinner_dept_desig);
		spinner_fillter=(Spinner)dialog2.findViewById(R.id.spinner_fillter);

        
		spinner_dept_desig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position,long id)
			{
				// Position 1 filters by department and 2 by designation, both through
				// spinner_fillter filled by SQL; position 0 hides that spinner and shows the name
				// search box.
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
				
				// Sends the filter mode (spinner position), the chosen department or designation
				// id, this user's Staff_ID and the typed name to get_filter_staff_list; Utils
				// turns the cursor into row maps.
				int dep_desig =spinner_dept_desig.getSelectedItemPosition();
				int dep_desig_id =(int)spinner_fillter.getSelectedItemId();
				int staff_id=staffPreference.getInt("Staff_ID", 0);
				String name=edt_Search.getText().toString();
				// A new list each time, so arrayList always matches the adapter just set and the
				// row handler reads the right row.
				arrayList= new ArrayList<Map<String, String>>();
				arrayList.addAll(Utils.getArrayListFromCursor(db.get_filter_staff_list(dep_desig ,dep_desig_id,staff_id,name)));
				staff_list_adaptor=new Staff_List_Adaptor(Main_Activity.this, arrayList);
				templt_listview.setAdapter(staff_list_adaptor);

			}
		});
		templt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				
				// Pk_PID must hold an integer string; parseInt throws otherwise.
				REPORT_STAFF_ID=Integer.parseInt(arrayList.get(pos).get("Pk_PID"));
				REPORT_STAFF_NAME=arrayList.get(pos).get("Name");
				
				L2.setVisibility(View.VISIBLE);
				tv_staff_Name.setText(arrayList.get(pos).get("Pk_PID")+" - "+arrayList.get(pos).get("Name"));
				// Stored in preferences so every report dialog and onResume see the choice.
				sPrefEditor.putString("Selected_Staff_Name",REPORT_STAFF_NAME);
				sPrefEditor.putInt("Selected_Staff_Id",REPORT_STAFF_ID);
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
		// Shown from onCreate for unregistered users: heading, HTML message from
		// R.string.demo_mode_str and a single OK button.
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
		// Html.fromHtml renders the message's markup as styled text.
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
		btn_cancel.setVisibility(View.GONE);
				ad.show();	
	}

	private void setAllCheckbox() {
		// Checks all nineteen category boxes.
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

	private boolean isTabVisible(int tab) {
		// Tab 0 and any number outside 1 to 4 count as visible, so the swipe handler's search
		// loops always stop at page 0 at the latest.
		switch (tab) {
			case 1: return isExtraTabVIsible == 1;
			case 2: return isReportTabVIsible == 1;
			case 3: return isOtherTabVIsible == 1;
			case 4: return isAdminTabVIsible == 1;
			default: return true;
		}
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
		/**
		 * Positions marked selected; only true entries are kept, so size() is the selected count.
		 */
		private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
        /**
         * Per-position colours come from R.array.multi_color_array; isMulti is read from
         * MULTI_COLOR once here, so a change shows only in adapters built afterwards.
         */
        int[] multi_color_array;boolean isMulti;int columnSize;

        /**
         * Built for one tab's list; as an inner class it reads the activity's staffPreference and
         * isGridmenu.
         */
        public GridMenuAdapter(Context context, int textViewResourceId, ArrayList<Get_Menu_Items> worldpopulationlist,int columnSize) {
			super(context, textViewResourceId, worldpopulationlist);
			this.arrayList = worldpopulationlist;
			inflater = LayoutInflater.from(context);
            multi_color_array=context.getResources().getIntArray(R.array.multi_color_array);
            isMulti=staffPreference.getInt("MULTI_COLOR", 1)!=0;
            this.columnSize=columnSize;
			
		}

		private class ViewHolder {

            ImageView imageView1; TextView tv_item;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Rows are recycled through the ViewHolder tag; the layout is chosen when a row is
			// first inflated, so recycled rows keep the layout isGridmenu had then.
			if (convertView == null) {
				holder = new ViewHolder();
				if (isGridmenu == 0||isGridmenu==1) {
					convertView = inflater.inflate(R.layout.grid_list_row_layout, null);
				} else {
					convertView = inflater.inflate(R.layout.grid_row_layout, null);
				}

                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
                // Bold is set once at inflation and kept when the row is reused.
                holder.tv_item.setTypeface(null, Typeface.BOLD);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Get_Menu_Items menu_items=arrayList.get(position);
			holder.tv_item.setText(menu_items.getMenu_title());
			// List styles (0 or 1) use black text; grid styles use the Top_BG colour.
			if (isGridmenu == 0|| isGridmenu==1) {
				holder.tv_item.setTextColor(getResources().getColor(R.color.black));
			} else {
				holder.tv_item.setTextColor(staffPreference.getInt("Top_BG", 0));
			}

			// Background tint: this position's colour with alpha 35 of 255, e.g. pure red becomes
			// argb(35, 255, 0, 0); a failure here is caught and leaves the background as it was.
			try {
				int selected_bg=multi_color_array[position];
				int shadecolor= Color.argb(35, Color.red(selected_bg), Color.green(selected_bg),Color.blue(selected_bg));
				Drawable selector=Utils.getShapeDrawable(Main_Activity.this,staffPreference.getInt("ic_bg_shape", 1),shadecolor,isMulti);
				holder.imageView1.setBackgroundDrawable(selector);
			} catch (Exception e) {
				e.printStackTrace();
			}
            holder.imageView1.setImageResource(menu_items.getImg_id());
            // Icon tint: this position's colour in multi-colour mode, otherwise Top_BG.
            holder.imageView1.setColorFilter(isMulti?multi_color_array[position]:staffPreference.getInt("Top_BG", 0));
            holder.imageView1.setImageResource(menu_items.getImg_id());
			return convertView;
		}


		@Override
		public void remove(Get_Menu_Items object) {
			// Removes from the backing list and redraws.
			arrayList.remove(object);
			notifyDataSetChanged();
		}
		
		public ArrayList<Get_Menu_Items> getWorldPopulation() {
			return arrayList;
		}
		public void toggleSelection(int position) {
			// Flips this position: a selected one is cleared, anything else becomes selected.
			selectView(position, !mSelectedItemsIds.get(position));
		}
		public void removeSelection() {
			// A new empty map clears every selection at once.
			mSelectedItemsIds = new SparseBooleanArray();
			notifyDataSetChanged();
		}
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

    
    /**
     * Only flings act; double tap and down return false.
     */
    private class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	 
    	@Override
    	public boolean onDoubleTap(MotionEvent e) {
    	// double tap fired.
    	return false;
    	}
    	 
    	/**
    	 * Returning false here does not stop fling detection, because dispatchTouchEvent passes
    	 * every event to the detector.
    	 */
    	@Override
    	public boolean onDown(MotionEvent e) {
    	// down fired.
    	return false;
    	}
    	 
    	@Override
    	public  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		// Exceptions during a fling are caught and logged; the method still returns true.
    		try{
    	// si is read once before any move, so the chained ifs below test the starting page and
    	// only one of them changes it.
    	int si=viewFlipper.getDisplayedChild();
    	// A leftward swipe of more than 120 pixels at more than 200 pixels per second moves
    	// forward.
    	if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
    		
    		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_in_right));
    		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_out_left));
    		// Forward order is 0→1→2→3→4→0. A visibility flag of 0 hides the next page, so the
    		// move skips one step: for example, from 0 with isExtraTabVIsible 0 it lands on 2.
    		// Each chained check looks only one page ahead; pages still hidden after it are skipped below.
    		if (si==0) {
    			if (isExtraTabVIsible==0) {
    				viewFlipper.setDisplayedChild(2);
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
			// Example: from page 0 with Extra and Report both off, the step above lands on 2,
			// which is hidden, so this loop moves on to 3.
			int cur = viewFlipper.getDisplayedChild();
			while (!isTabVisible(cur)) cur = (cur + 1) % 5;
			if (cur != viewFlipper.getDisplayedChild()) {
				viewFlipper.setDisplayedChild(cur);SetDisplayMenu(cur);
			}
    return true;
    } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
    	viewFlipper.setInAnimation(AnimationUtils.loadAnimation(Main_Activity.this, R.anim.sld_in_left));
    	viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(Main_Activity.this,R.anim.sld_out_right));
    	// Example: from 0 with the admin tab off, the page becomes 3.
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
		// (cur + 4) % 5 steps one page back, so 0 goes to 4; the loop ends at page 0 at the
		// latest, since it is always visible.
		int cur = viewFlipper.getDisplayedChild();
		while (!isTabVisible(cur)) cur = (cur + 4) % 5;
		if (cur != viewFlipper.getDisplayedChild()) {
			viewFlipper.setDisplayedChild(cur);SetDisplayMenu(cur);
		}
    	return true;
    	    } 
   	        } catch (Exception e) {
   	            e.printStackTrace();
   	        }
    		// Reached for slower or shorter flings and after a caught exception; true is returned
    		// either way.
    		return true;
   		}
    	 
    	}
}
