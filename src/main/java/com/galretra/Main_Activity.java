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

/**
 * Serves as its own click listener and as the OnTaskCompleted callback, so both kinds of events
 * arrive at this one instance.
 */
public class Main_Activity extends Activity implements View.OnClickListener,OnTaskCompleted {

	LinearLayout view_layout,report_layout,admin_layout,other_layout;
	LinearLayout main_layout,L2;

	DatabaseHandler db;

	GoogleApiClient googleApiClient;
	double latti,longi;

	private StaffManagemenApplication application;
	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;

	String strStart = "",strEnd = "";
	ArrayList<HashMap<String, String>> arr_colors;
	private ArrayList<Map<String, String>> arrayList;
	HashMap<String, String> hm_color;
	ArrayAdapter<CharSequence> spin_arraylist;
	/**
	 * Captures the time the activity object is created and is not refreshed by itself.
	 */
	Calendar myCalendar = Calendar.getInstance();

	Staff_List_Adaptor staff_list_adaptor;

	/**
	 * Holds 17 names; the trailing comma adds no element.
	 */
	String[] colors_name = {"Red - Dark", "Red - Black", "Red - Blood", "Pink", "Purple",
			"Blue - Dark", "Blue", "Light Blue", "Cyan", "Teal", "Green", "Orange", "Orange - Dark",
			"Brown", "Brown - Light", "Gray", "Blue Gray",};

	private static final int SWIPE_MIN_DISTANCE = 120;

	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	String strDeleteDate = "",manuItem = "";

	/**
	 * Pads day and month to two digits and the year to four, and uses the default locale. A
	 * SimpleDateFormat instance should stay on one thread.
	 */
	SimpleDateFormat date_formatter = new SimpleDateFormat("dd/MM/yyyy");

	boolean truncateAll = false;
	String query = "",delete_data_of= "";
	Button btnstart,btn_views,btnEnd,btnDateDelete,btn_Report,btn_help,btn_admin,btn_main,btn_other,btn_ok;

	int isAdminTabVIsible=0,isExtraTabVIsible = 0,isReportTabVIsible = 0,isOtherTabVIsible=0;

	int REPORT_STAFF_ID = 0;
	String DataFrom = "";

	private int years;
	private int month;

	// variable for date delete
	private int yearDelete,monthDelete,day;
	private ViewFlipper viewFlipper;
	private GestureDetector mDetector;
	TextView tv_staff_Name,txt_title;

	String REPORT_STAFF_NAME = "";
	RadioButton radio0,radio1,radio2;

	Dialog dialog2,color_dialog,colordialog;
	Dialog colorpicker;
	Button dialog_btn_truncate;

	int selected_hrs = 0,position= 0;

	/**
	 * These fields are static, so every instance of this activity shares them and they outlive any
	 * one instance. Values set by one instance are visible to the next.
	 */
	public static CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7,checkBox8,checkBox9,
	checkBox10,checkBox11,checkBox12,checkBox13,checkBox14,checkBox15,checkBox16,checkBox17,checkBox18,checkBox19;

	public static Button btn_start,btn_backtopSub,btn_for_bottom,btn_other_theme,btn_backtop,btn_select,btn_for_top;
	public static ImageButton btn_MenuIcon;
	public static boolean isbacktop = false,isbackbottom = false,isbackmidddle = false,isforbottom= false,isfortop=false,isbuttonback= false,isMenuIconBg;
	public static LinearLayout top_bar_layout,tab_bar_layout,layout_middle,checkbox_layout;
	public static FrameLayout layout_bottom;
	public static TextView txtTitle,txt_predefines,btn_backbottom;
	public static boolean isSubtitle = false;
	Spinner spinner1,spinner_fillter,spinner_dept_desig;

	// variable for theme color
	String theme_name = "";
	private int isMultiColor = 11;

	// variable for gridmenu
	ArrayList<Get_Menu_Items> menu_list;
	GridMenuAdapter gridView1Adapter,gridView2Adapter,gridView3Adapter,gridView4Adapter,gridView5Adapter;
	GridView gridView1,gridView2,gridView3,gridView4,gridView5;

	String Stock_Label;
	int columnSize = 3;

	private int isGridmenu = 1;


    @Override
    protected void onStart()
    {
        // Android requires the super call; leaving it out throws SuperNotCalledException.
        super.onStart();

        // Must stay paired with reportActivityStop in onStop so analytics sees matching visible
        // periods.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        Google_Analytic_Tracker.pushOpenScreenEvent(Main_Activity.this, "Main_Activity");

        // Runs on every start, including each return to the foreground, not just the first launch.
        LocationUtils.getLocationUpdates(Main_Activity.this);
    }


    @Override
    protected void onStop()
    {
        // The super call is required here as in onStart.
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
