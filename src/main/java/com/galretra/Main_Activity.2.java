package com.galretra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.GetterSetter.Get_Menu_Items;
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
import java.util.ArrayList;

public class Main_Activity extends Activity implements View.OnClickListener,
		OnTaskCompleted {
	GridView gridView1, gridView2, gridView3, gridView4,gridView5;
	private StaffManagemenApplication application;

	Button btn_main, btn_views, btn_Report, btn_other, btn_help, btn_admin;

	/**
	 * Static fields hold views of the most recently created instance of this activity. Other
	 * classes reaching them get that instance's views.
	 */
	public static LinearLayout tab_bar_layout, checkbox_layout;
	public static RelativeLayout top_bar_layout;

	SharedPreferences staffPreference;
	SharedPreferences.Editor sPrefEditor;
	int isAdminTabVIsible = 0, isExtraTabVIsible = 0, isReportTabVIsible = 0,
			isOtherTabVIsible = 0;
	TextView txtTitle, tv_staff_Name;
	String manuItem = "", Stock_Label;
	LinearLayout main_layout, view_layout, report_layout, other_layout,
			admin_layout, L2;
	DatabaseHandler db;
	ArrayList<Get_Menu_Items> menu_list;
	Button btn_ok;
	Spinner spinner1;
	ArrayAdapter<CharSequence> spin_arraylist;
	private ViewFlipper viewFlipper;
	private GestureDetector mDetector;
	String DataFrom = "";
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		application = (StaffManagemenApplication) getApplicationContext();
		db = application.getDbHelper();
		// Mode 0 is Context.MODE_PRIVATE. Every read and write in this class goes through this one
		// file, "StaffMngrData".
		staffPreference = getSharedPreferences("StaffMngrData", 0);
		// One editor is kept for the activity's lifetime. Each branch that writes calls commit()
		// right after its puts.
		sPrefEditor = staffPreference.edit();

		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Contoso GalreTra");

		init();
		viewFlipper = (ViewFlipper) findViewById(R.id.home_activity_viewFlipper);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setVisibility(View.VISIBLE);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView2 = (GridView) findViewById(R.id.gridView2);
		gridView3 = (GridView) findViewById(R.id.gridView3);
		gridView4 = (GridView) findViewById(R.id.gridView4);
		gridView5 = (GridView) findViewById(R.id.gridView5);
		// Tab visibility flags fall back to Utils.PREF_VISI_DEFAULT when the preference keys are
		// absent.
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

		// A missing "isRegistered" key reads as 1 (registered). Only a stored 0 shows the demo
		// dialog here and routes menu clicks to help or demo messages.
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

		// The detector is created here with CustomGestureDetector.
		mDetector = new GestureDetector(this, new CustomGestureDetector());

		btn_main = (Button) findViewById(R.id.btn_main);
		btn_views = (Button) findViewById(R.id.btn_views);
		btn_Report = (Button) findViewById(R.id.btn_report);
		btn_other = (Button) findViewById(R.id.btn_other);
		btn_admin = (Button) findViewById(R.id.btn_admin);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spin_arraylist = ArrayAdapter.createFromResource(this,
				R.array.report_for, android.R.layout.simple_spinner_item);
		spin_arraylist
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(spin_arraylist);

		// Setting the adapter makes Android call onItemSelected once for the initial item,
		// position 0, on the first layout. So every time this screen is created, the "My Own"
		// branch runs and resets Selected_Staff_Name and Selected_Staff_Id in the preferences.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					L2.setVisibility(View.GONE);
					btn_ok.setVisibility(View.GONE);
					sPrefEditor.putString("Selected_Staff_Name",
							"My Own");
					// Positions 0 and 3 both store id 0. Only Selected_Staff_Name ("My Own" or
					// "All Staff") tells them apart for readers of these keys.
					sPrefEditor.putInt("Selected_Staff_Id", 0);
					sPrefEditor.commit();
				} else if (position == 1) {
					btn_ok.setVisibility(View.VISIBLE);
				} else if (position == 2) {
					sPrefEditor.putString("Selected_Staff_Name",
							"My Web");
					// Position 2 stores the user's own Staff_ID as the selected staff. The label
					// then reads "<Staff_ID> - <user_name>", e.g. "42 - Ravi".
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

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The guard compares the report spinner position kept in the field
				if (position < menu_list.size()) {
					// index is the clicked cell and is used as given. menu_list must therefore
					// hold exactly the items this grid shows when the click arrives.
					Get_Menu_Items listitems = menu_list.get(index);
					manuItem = listitems.getMenu_title();
					// Computed once per click, before the title is known, so it is evaluated even
					// for entries that never check it.
					boolean isAutoTimeEnabled = Utils
							.isAutoTimeEnabled(Main_Activity.this);
					// Menu entries are dispatched by comparing titles without case. Some titles
					// are literals and some come from string resources, so renaming either side
					// silently stops that entry from responding.
					if (manuItem
							.equalsIgnoreCase(getResources().getString(R.string.start_tour))
							|| manuItem.equalsIgnoreCase(getResources().getString(R.string.end_tour))
							) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							// Time-based entries open only while automatic time is on. Otherwise
							// devices at API 16 or lower get Utils.SetEnabled, and newer ones get
							// the auto-time settings alert.
							if (isAutoTimeEnabled)
								Utils.WithoutFinishAcivity(Main_Activity.this,
										Attendance_List_Activity.class);
							else if (Build.VERSION.SDK_INT <= 16)
								Utils.SetEnabled(Main_Activity.this, 1);
							else
								Utils.showAutoTimeSettingsAlert(Main_Activity.this);
						} else {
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
							DataFrom = "L";
							// The main grid always stores "L" here, whatever the spinner shows,
							// before opening the visit analysis screen.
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
							// TASK_CAT "ASSIGN" is passed to the task list screen to select which
							// task category it opens with.
							i.putExtra("TASK_CAT", "ASSIGN");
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
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The parameter shadows the position field here, so this is the clicked cell index
				// and the spinner position is not consulted in this grid.
				Get_Menu_Items listitems = menu_list.get(position);
				manuItem = listitems.getMenu_title();
				if (manuItem.equalsIgnoreCase("Company News & Events")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						// Common_View is driven entirely by extras. Com_table_name picks the
						// stored table, and Com_isEditable is false here, so news and messages
						// open read-only.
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
						Intent intent = new Intent(Main_Activity.this,
								Common_View.class);
						intent.putExtra("Com_title", "My Notes");
						intent.putExtra("Com_table_name", "My_Notes");
						intent.putExtra("Com_isEditable", true);

						// Whether the extra field is shown, and its label, come from per-screen
						// preference keys that default to 0 and "".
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
						Intent intent = new Intent(Main_Activity.this,
								View_Send_Msg_News.class);
						intent.putExtra("Com_title", "Send Msg");
						intent.putExtra("Com_table_name", "Send_Msg");
						intent.putExtra("Com_isEditable", true);

						// The same Send Msg extras are built again in the admin grid. Both copies
						// read the same preference keys and must be changed together.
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
						Intent i = new Intent(Main_Activity.this,
								Staff_List_Avtivity.class);
						// The Type extra selects the staff list mode. This class uses 1 for Call
						// Staff, 2 for Staff Route and 3 for Edit Staff Setup, and
						// Site_Staff_List_Avtivity also receives 1.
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
					// In demo mode this entry has no else branch, so the click has no effect.
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						Intent i = new Intent(Main_Activity.this,
								Site_Staff_List_Avtivity.class);
						i.putExtra("Type", 1);
						startActivity(i);
					}
				}

							}
		});

		gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {

				Get_Menu_Items listitems = menu_list.get(index);
				manuItem = listitems.getMenu_title();

				if (manuItem.equalsIgnoreCase("All Staff Summary")) {
					if (staffPreference.getInt("isRegistered", 1) == 1) {
						// This entry is checked before the spinner is read. It needs no selected
						// staff and does not update the position field.
						DialogStaffSummaryReport();
					} else
						Utils.CommanDialog(
								Main_Activity.this,
								"You are In Demo Mode.Please Register To Access All Features.",
								"Demo Mode", false);

				} else {
					// This writes the field, not a local. The main grid's size guard reads this
					// same field, so that guard sees the spinner position from the last report
					// click and 0 before any report click.
					position = spinner1.getSelectedItemPosition();

					// Only position 1 needs an explicit staff id. With id 0 every report below is
					// refused with a toast, but "All Staff Summary" is handled earlier and is
					// never blocked by this check.
					if (position == 1
							&& staffPreference.getInt(
									"Selected_Staff_Id", 0) == 0) {
						Toast.makeText(Main_Activity.this,
								"Please Select Staff To View Report!", Toast.LENGTH_LONG)
								.show();
					} else if (manuItem.equalsIgnoreCase("Attendance Report")) {
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							// Each report title passes a fixed report number to DialogReport. The
							// numbers are not in title order, e.g. Sales is 6 and Leave is 5, so
							// keep each pair together when editing.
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
							// Spinner position maps to a data source: 0 gives "L", and 1 and 2
							// give "W". For position 3 DataFrom is not assigned and keeps the
							// value from the previous click, or "" if there was none.
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2) {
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
							} else if (position == 2) {
								DataFrom = "W";
							}
							Intent intent = new Intent(Main_Activity.this,
									View_Pending_Collection.class);
							// These two report screens receive DataFrom as an intent extra rather
							// than from the preferences.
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
							} else if (position == 2) {
								DataFrom = "W";
							}

							Intent intent = new Intent(Main_Activity.this,
									All_In_One_Detail_Report.class);
							// The staff id and name come from the preferences set by the spinner
							// or the staff picker, not from the spinner position itself.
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
						if (staffPreference.getInt("isRegistered", 1) == 1) {
							if (position == 0) {
								DataFrom = "L";
							} else if (position == 1) {
								DataFrom = "W";
							} else if (position == 2) {
								DataFrom = "W";
							}
							// commit() writes synchronously, so the "DataFrom" value is stored
							// before the report screen starts. Visit_Analysus_Report_Activity gets
							// it from the preferences, not as an intent extra.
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
				else if (manuItem.contains(getResources().getString(R.string.gift_item))) {
					// Substring match on a resource string. It runs only when no exact title above
					// matched.
					Utils.WithoutFinishAcivity(Main_Activity.this, GiftItem_List_Activity.class);
				}
				else if (manuItem.contains(getResources()
						.getString(R.string.presentation))) {
					Utils.WithoutFinishAcivity(Main_Activity.this,
							Presentations_Activity.class);
				}

			}
		});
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
		// All tab buttons, the OK button and the help button share this activity's onClick.
		btn_main.setOnClickListener(this);
		btn_views.setOnClickListener(this);
		btn_Report.setOnClickListener(this);
		btn_other.setOnClickListener(this);
		btn_admin.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_help.setOnClickListener(this);
	}
}
