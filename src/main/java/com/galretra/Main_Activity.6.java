package com.galretra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.galretra.Common.Constants;
import com.galretra.Common.Utils;
import com.galretra.GetterSetter.Get_Menu_Items;
import java.util.ArrayList;

/**
 * Home screen with five menu tabs. Each tab owns a button, a layout, a GridView and an adapter,
 * and the tiles shown are driven entirely by values in staffPreference.
 */
public class Main_Activity extends Activity implements View.OnClickListener, OnTaskCompleted {

    TextView tv_staff_Name;
    Button btn_main, btn_other, btn_views, btn_Report, btn_admin;
    LinearLayout L2;
    SharedPreferences staffPreference;


    GridView gridView1, gridView2, gridView3, gridView4, gridView5;
    ArrayList<Get_Menu_Items> menu_list;
    GridMenuAdapter gridView1Adapter, gridView2Adapter, gridView3Adapter, gridView4Adapter, gridView5Adapter;
    Spinner spinner1;
    LinearLayout main_layout, other_layout, view_layout, report_layout, admin_layout;
    /**
     * A value of 1 lets SetDisplayMenu open that tab. Any other value makes a request for it do
     * nothing. The main tab has no flag and always opens.
     */
    int isAdminTabVIsible = 0, isExtraTabVIsible = 0, isReportTabVIsible = 0, isOtherTabVIsible = 0;
    /**
     * Set only by the report tab when a staff is selected. Neither this nor DataFrom is reset when
     * no staff is selected.
     */
    int REPORT_STAFF_ID = 0;
    String DataFrom = "";
    /**
     * Starts at 3, but SetDisplayMenu overwrites it with the raw MENU_TYPE preference before any
     * adapter uses it. From then on it holds the menu type, not the grid's column count.
     */
    int columnSize = 3;
    String Stock_Label;

    /**
     * Builds the tile list for the tab at pos (0 main, 1 extra, 2 report, 3 other, 4 admin) from
     * stored flags. It attaches the list to that tab's GridView, records the tab in
     * Utils.current_tab, and highlights that tab's button. Grid column count is applied first,
     * whatever the tab.
     */
    private void SetDisplayMenu(int pos) {
        columnSize = staffPreference.getInt("MENU_TYPE", 1);
        // MENU_TYPE maps to grid columns as 0 -> 1, 1 or 2 -> 2, and any other value -> 3. A
        // missing key reads as 1 and so gives two columns.
        if (columnSize == 0) {
            setGridColum(1);
        } else if (columnSize == 1) {
            setGridColum(2);
        } else if (columnSize == 2) {
            setGridColum(2);
        } else {
            setGridColum(3);
        }
        // A new list is built on every call, so tiles never carry over between tabs. If a tab is
        // asked for while its visibility flag is not 1, no branch runs. The list then stays empty
        // and is never attached, and Utils.current_tab keeps its previous value.
        menu_list = new ArrayList<Get_Menu_Items>();
        if (pos == 0) {
            // for Main button
            Utils.current_tab = 0;

            // Every feature flag falls back to Utils.PREF_VISI_DEFAULT when its key is absent, so
            // that constant decides which tiles appear before preferences are saved. The tour tile
            // is a toggle: LastTour_id 0 means no tour is open and offers Start, any other id
            // offers End.
            if (staffPreference.getInt("Tour_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                //tour
                if (staffPreference.getInt("LastTour_id", 0) == 0) {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.start_tour), R.drawable.tour_start));
                } else {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.end_tour), R.drawable.tour_end));
                }
            }

            // LastEntry_id works like LastTour_id: 0 offers start entry, anything else offers end
            // entry.
            if (staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                //Visit
                if (staffPreference.getInt("LastEntry_id", 0) == 0) {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.start_entry), R.drawable.visit_start));
                } else {
                    menu_list.add(new Get_Menu_Items(getResources().getString(R.string.end_entry), R.drawable.visit_end));
                }
            }
            // The tile text is built from Zone_Label. With no stored label it reads "Route Wise
            // Visit".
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
            // The complaint tile shows when either complaints or visits are enabled. The report
            // tab's complaint follow-up tile checks Complain_Req alone.
            if (staffPreference.getInt("Complain_Req", Utils.PREF_VISI_DEFAULT) == 1 || staffPreference.getInt("Visit_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_compalin), R.drawable.m_2));
            // stock taking menu uses the label stored in preferences
            if (staffPreference.getInt("Stock_Taking_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                // The field is refreshed only while stock taking is enabled. Otherwise it keeps
                // whatever an earlier call stored. The string resource is used only when no
                // Stock_Label is stored.
                Stock_Label = staffPreference.getString("Stock_Label", getResources().getString(R.string.stock_taking));
                menu_list.add(new Get_Menu_Items(Stock_Label, R.drawable.stock_taking));
            }
            if (staffPreference.getInt("Future_Tour_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_tour_plan), R.drawable.m_5));
            if (staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.leave), R.drawable.v_6));
            if (staffPreference.getInt("per_DataCollReq", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.per_detail), R.drawable.ic_action_person));
            // Sync all has no flag and is always on the main tab. Tiles appear in the order they
            // are added, so it sits after the personal-detail tile.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.sync_all), R.drawable.sync_all));
            if (staffPreference.getInt("Delivery_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.deliery_management), R.drawable.delivery));
            if (staffPreference.getInt("Work_Prog_req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.work_in_progress), R.drawable.ic_work_prog));
            // Site_Staff_Attendence_Req also adds a tile to the extra tab and one to the report
            // tab.
            if (staffPreference.getInt("Site_Staff_Attendence_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.staff_attendence), R.drawable.ic_staff_attendence));
            if (staffPreference.getInt("Site_Material_Managemant_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.material_management), R.drawable.home_material_management));
            if (staffPreference.getInt("Dynamic_Form_Show", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.dynamic_forms), R.drawable.dynamic_form));

            // Unlike the other flags, surveys default to 0, so this tile appears only when
            // Survey_Req is stored as 1.
            if (staffPreference.getInt("Survey_Req", 0) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.survey_list), R.drawable.dynamic_form));

            btn_main.setVisibility(View.VISIBLE);
            // The adapter is given the raw MENU_TYPE value held in columnSize, not the column
            // count chosen above. MENU_TYPE 0 gives a one-column grid but passes 0 here. Every
            // tab's adapter gets the same value.
            gridView1Adapter = new GridMenuAdapter(getApplicationContext(), R.layout.grid_row_layout, menu_list, columnSize);
            gridView1.setAdapter(gridView1Adapter);
            // The selected tab's button takes the SubTitle_BG colour with white text, and the
            // other four turn transparent with black text. With no stored colour, 0 gives a fully
            // transparent background.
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
            // Exactly one tab layout is left VISIBLE. Every branch must set all five layouts, or
            // an earlier tab's grid stays on screen.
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
            // One flag adds two tiles, bulk SMS and SMS template.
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
            // Position 1 is tied to btn_views, gridView2 and view_layout, not to btn_other.
            // Position 3 uses btn_other with gridView4 and other_layout.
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
            // These three summary tiles have no flag and always lead the report tab.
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
            // The summary tile is also unconditional and keeps its place between stock report and
            // leave report.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.view_summary), R.drawable.view_summary));
            if (staffPreference.getInt("Leave_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.leave_report), R.drawable.leave_report));
            if (staffPreference.getInt("Work_Prog_req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.wip_request), R.drawable.site_live_report));
            if (staffPreference.getInt("Site_Staff_Attendence_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.siteattend_report), R.drawable.site_att_report));
            if (staffPreference.getInt("Site_Material_Managemant_Req", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.material_report), R.drawable.mat_man_report));

            // A non-zero selected staff id switches the report tab to that staff: spinner index 1,
            // DataFrom "W", and the id stored in REPORT_STAFF_ID. When the id is 0, none of these
            // fields or views are touched, so values from an earlier call stay.
            if (staffPreference.getInt("Selected_Staff_Id", 0) != 0) {
                // Assumes the spinner has at least two entries; index 1 is the per-staff choice
                // that goes with DataFrom "W".
                spinner1.setSelection(1);
                DataFrom = "W";
                REPORT_STAFF_ID = staffPreference.getInt("Selected_Staff_Id", 0);
                L2.setVisibility(View.VISIBLE);
                // Label is "<id> - <name>". An id of 12 with a stored name "A" shows "12 - A". A
                // missing name leaves "12 - ".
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
            // Theme, info, change password, delete old data, share, holidays and calculator have
            // no flag and always appear on this tab.
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.theme), R.drawable.icon_colorpicker));
            if (staffPreference.getInt("View_Staff_Profile", Utils.PREF_VISI_DEFAULT) == 1)
                menu_list.add(new Get_Menu_Items(getResources().getString(R.string.my_profile), R.drawable.o_2));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.info), R.drawable.o_4));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.change_password), R.drawable.o_5));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.delete_old_data), R.drawable.o_6));
            menu_list.add(new Get_Menu_Items(getResources().getString(R.string.share), R.drawable.social_sharing));
            if (staffPreference.getInt("Gifts_Req", Utils.PREF_VISI_DEFAULT) == 1) {
                // The stored gift label is tested after trimming, but the untrimmed value is what
                // gets shown. A blank or whitespace-only label falls back to the gift_item string
                // resource.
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
            // One flag adds two tiles, hand over complaint and view handed-over complaints.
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


            // A new adapter replaces the previous one on each visit to the admin tab, so its tiles
            // always reflect the current preferences.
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

}
