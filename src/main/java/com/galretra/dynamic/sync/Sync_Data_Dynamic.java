/*
 * Runs a background sync between the local database and a remote REST service, pushing unsynced
 * entry rows up and refreshing form, field, dropdown, menu and help tables from the server. The
 * constructor turns a request string into a list of two-digit step codes. ActualSync then runs the
 * matching upload and download methods in a fixed order on the worker thread. Every step adds a
 * line to the shared sync_msg and overwrites response and total_item_sync. onPostExecute shows
 * sync_msg to the user unless the request asked for a silent background run, and passes the last
 * response to the listener.
 */
package com.galretra.dynamic.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galretra.Common.HttpRequest;
import com.galretra.Common.Isconnected;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.Common.Utils;
import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.OnTaskCompleted;
import com.galretra.R;
import com.galretra.StaffManagemenApplication;
import com.galretra.dynamic.common.CursorUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance runs one sync pass, because an AsyncTask can be executed only once; create a new
 * instance for each sync.
 */
public class Sync_Data_Dynamic extends AsyncTask<Void, Void, Integer> {

    int status, isApproved, Ser_ID;
    String db_name = "", response = "",
            Approved_Comment, Approved_By;
    int Pk_PID = 0, staff_id = 0, total_item_sync = 0, Fk_Reg_ID = 0;
    /**
     * sync_msg builds up one newline-terminated line per step that ran, and becomes the toast
     * text; what_to_sync is the raw request string and is checked for the background marker before
     * and after the run.
     */
    String sync_msg = "",
            what_to_sync = "", res_msg = ""
            , syncEntryDate = "";
    /**
     * Shown code never sets this to false, so the summary toast shows whenever sync_msg is
     * non-empty and the run is not a background one.
     */
    Boolean toas_req = true;
    Context cntx;
    OnTaskCompleted listner;
    SharedPreferences.Editor sPrefEditor;
    DatabaseHandler db;
    MyCustomProgressDialog dialog;
    /**
     * Comma-separated step codes that ActualSync matches by substring, for example
     * "03,04,05,06,07,16".
     */
    String sync_types;
    Isconnected checkinternet;
    SharedPreferences staffPreference;
    private StaffManagemenApplication application;

    public Sync_Data_Dynamic(Context cntx, String what_to_sync, OnTaskCompleted listner) {
        this.cntx = cntx;
        this.listner = listner;
        this.what_to_sync = what_to_sync;
        // The two aliases expand to fixed code lists: ALL_UP becomes "01", which uploads all
        // entries, and ALL_DOWN becomes every download step except "17". Any other string is used
        // as given, so a caller can pass "04,05" to refresh only fields and dropdowns. A caller
        // can also put the background marker in the same string as the codes.
        if (what_to_sync.equalsIgnoreCase("ALL_DOWN")) {
            sync_types = "03,04,05,06,07,16";
        } else if (what_to_sync.equalsIgnoreCase("ALL_UP")) {
            sync_types = "01";
        } else {
            sync_types = what_to_sync;
        }

        checkinternet = new Isconnected(this.cntx.getApplicationContext());
        application = (StaffManagemenApplication) this.cntx.getApplicationContext();
        // The "db_name" and "Staff_ID" values read from this preference file go into every request
        // body; if either is missing, the defaults "" and 0 are sent.
        staffPreference = this.cntx.getSharedPreferences("StaffMngrData", Context.MODE_PRIVATE);
        db = application.getDbHelper();
    }

    @Override
    protected void onPreExecute() {
        // A request string containing "SYNC_ALL_In_Background" skips the progress dialog and the
        // network check, so a background run goes ahead even when offline and its failures show up
        // only in sync_msg and response.
        if (!what_to_sync.contains("SYNC_ALL_In_Background")) {
            dialog = new MyCustomProgressDialog(cntx);
            dialog.show();
            if (!checkinternet.isConnected()) {
                dialog.dismiss();
                Toast.makeText(cntx, cntx.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                // A cancel here lands before doInBackground starts, so AsyncTask runs none of the
                // sync steps. It calls onCancelled instead of onPostExecute, which means the
                // listener is not notified.
                cancel(true);
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // The step methods catch their own exceptions, so this returns normally even when every
        // request fails; the Integer result is not used by onPostExecute.
        this.ActualSync();
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (!what_to_sync.contains("SYNC_ALL_In_Background")) {
            dialog.dismiss();
            // When no step added a message, the user gets the demo-mode alert instead of a toast.
            // In the background case neither UI element appears, because dialog was never created
            // there.
            if (sync_msg != "") {
                if (toas_req) {
                    Toast.makeText(cntx, sync_msg, Toast.LENGTH_LONG).show();
                }
            } else {
                Utils.CommanDialog(cntx, "You Are in Demo Mode Not Registered User,\n Sync is Not Possible! ", "Alert Message", false);
            }
        }

        if (listner != null) {
            // The listener is called in both foreground and background runs. It receives whatever
            // response the last step to reach its HTTP call stored, not a combined result.
            listner.onTaskCompleted(response);
        }
    }

    // Runs every sync step whose two-digit code appears in sync_types
    private void ActualSync() {
        // Steps run in the order written, whatever order the codes have in sync_types, so uploads
        // ("01", "02") always finish before any download. Each step runs at most once per pass.
        try {
            if (this.sync_types.contains("01")) {
                this.InsertAllEntry("");
            }

            if (this.sync_types.contains("02")) {
                this.InsertAllEntry("One");
            }

            if (this.sync_types.contains("03")) {
                this.DownloadAllForms();
            }

            if (this.sync_types.contains("04")) {
                this.DownloadAllFields();
            }

            if (this.sync_types.contains("05")) {
                this.DownloadAllDropDownMaster();
            }

            if (this.sync_types.contains("06")) {
                this.DownloadAllCustomDropDown();
            }

            if (this.sync_types.contains("07")) {
                this.DownloadAllMenus("");
            }

            if (this.sync_types.contains("16")) {
                this.DownLoad_All_Help();
            }

            if (this.sync_types.contains("17")) {
                this.DownLoad_New_Help();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * entry_type "" comes from code "01" and "One" from code "02"; both go, with the db_name
     * field, to the database query that picks which All_Entry rows to send.
     */
    private void InsertAllEntry(String entry_type) {
        try {
            Cursor all_entry_cursor = db.Get_AllEntryFor_Insert(db_name, entry_type);
            this.InsertAll(all_entry_cursor);

        } catch (Exception e) {
            e.printStackTrace();
            // This is reached only if the query itself throws, because InsertAll catches its own
            // exceptions.
            this.sync_msg += "Entry -" + "Not Found," + "\n";
        }
    }

    /**
     * Uploads the rows one POST at a time, then marks each accepted row locally. This keeps a
     * row's sync flag in step with the server's answer for that row.
     */
    private void InsertAll(Cursor all_entry_cursor) {
        HttpRequest httpreq = new HttpRequest();
        String staff_id_str = staffPreference.getInt("Staff_ID", 0) + "";
        try {

            JSONArray entry_obj_arry = new JSONArray();

            entry_obj_arry = CursorUtils.getJsonFromCursor(all_entry_cursor);

            // An empty cursor makes no request and adds only the "Entry Not Found," line.
            if (entry_obj_arry.length() > 0) {

                total_item_sync = entry_obj_arry.length();
                int succ_insert = 0, fail_insert = 0;
                for (int i = 0; i < entry_obj_arry.length(); i++) {
                    JSONObject single_obj = entry_obj_arry.getJSONObject(i);
                    JSONObject send_object_for_insert = new JSONObject();
                    send_object_for_insert.put("entry_datetime", single_obj.getString("entry_date"));
                    send_object_for_insert.put("time_stamp", single_obj.getString("time_stamp"));
                    send_object_for_insert.put("json", single_obj.getString("json"));
                    send_object_for_insert.put("table_id", single_obj.getString("table_id"));
                    send_object_for_insert.put("staff_id", staff_id_str);
                    // Each entry's payload repeats the staff id and db_name from preferences
                    // alongside the row's own date, time_stamp, json and table_id columns.
                    send_object_for_insert.put("db_name", staffPreference.getString("db_name", ""));

                    String insert_url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/insert_dynamic_all_entry";

                    // A response that is not a JSON object makes the constructor on the next line
                    // throw, which ends the whole loop. The remaining rows are not sent, and only
                    // the "Entry -Not Found," line is added, without the success count.
                    response = httpreq.sendJSONPost(insert_url, send_object_for_insert);
                    Utils.setLog("Reposne " + response);
                    JSONObject anObject = new JSONObject(response);

                    // Only status 200 counts as success. The server's uniq_id is stored as
                    // server_id on the row matching pk_id, and sync is set to 1 so the next upload
                    // query can skip it. For example, 5 rows with 3 accepted give "3 Record
                    // Uploaded Successfully" then "2 Fail to Upload".
                    if (anObject.optInt("status") == 200) { //Success code
                        ContentValues values_entry = new ContentValues();
                        values_entry.put("sync", 1);
                        values_entry.put("server_id", anObject.getInt("uniq_id"));
                        db.UpdateAllEntryByTable_id("All_Entry", single_obj.getString("pk_id"), values_entry);
                        succ_insert++;
                    } else {
                        fail_insert++;
                    }

                }
                sync_msg += "" + succ_insert + " Record Uploaded Successfully" + "\n";
                if (fail_insert > 0) {
                    sync_msg += "" + fail_insert + " Fail to Upload" + "\n";
                }


            } else {
                sync_msg += "" + "Entry Not Found," + "\n";
            }


        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Entry -" + "Not Found," + "\n";
        }
    }


    /**
     * The statffids_str parameter is not read; the request sends only db_name, and ActualSync
     * passes "".
     */
    public void DownloadAllMenus(String statffids_str) {
        String table_name = "Menu_Master";
        HttpRequest httpreq = new HttpRequest();
        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_dynamic_menu_master";

            response = httpreq.sendJSONObjectPost(url, send_object);
            Utils.setLog("get_dynamic_menu_master Reposne :" + response);

            // Parsing comes before the delete, so a response that is not a JSON array throws and
            // leaves the existing Menu_Master rows in place. A valid empty array still clears the
            // table.
            JSONArray main_jarry = new JSONArray(response);
            db.DeleteAllData(table_name);
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();
                    values_stafflist.put("active", jobject.getInt("active"));
                    values_stafflist.put("dis_index", jobject.getInt("dis_index"));
                    values_stafflist.put("icon_url", jobject.getString("icon_url"));
                    values_stafflist.put("menu_subtitle", jobject.getString("menu_subtitle"));
                    values_stafflist.put("menu_title", jobject.getString("menu_title"));
                    values_stafflist.put("open_form_no", jobject.getInt("open_form_no"));
                    values_stafflist.put("open_form_type", jobject.getString("open_form_type"));
                    values_stafflist.put("pkid", jobject.getInt("pkid"));
                    // Each row is inserted as it is read. If a later element lacks one of these
                    // keys, the get call throws after the table was already cleared, leaving it
                    // partly filled.
                    db.InsertData(table_name, values_stafflist);
                }

                // The count comes from the table after the inserts, not from the array length.
                // Because the table was just cleared, the two match unless InsertData skipped
                // rows.
                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "Menu -" + total_count + " New Downloaded." + "\n";
            } else {

                sync_msg += "Menu -" + "Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Menu -" + "Not Found." + "\n";
        }
    }

    /**
     * Same clear-and-reload pattern as the menu download, for Form_Master. The response must be a
     * JSON array of form objects.
     */
    public void DownloadAllForms() {

        String table_name = "Form_Master";
        HttpRequest httpreq = new HttpRequest();

        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_dynamic_form_master";

            response = httpreq.sendJSONObjectPost(url, send_object);
            Utils.setLog("get_dynamic_form_master Reposne :" + response);

            JSONArray main_jarry = new JSONArray(response);
            db.DeleteAllData(table_name);
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();

                    values_stafflist.put("active", jobject.getInt("active"));
                    values_stafflist.put("active", jobject.getString("active"));
                    // The server key mobfont_style is stored in the local font_style column; every
                    // other key is stored under the same name.
                    values_stafflist.put("font_style", jobject.getString("mobfont_style"));
                    values_stafflist.put("is_master", jobject.getInt("is_master"));
                    values_stafflist.put("moblistdispstyle", jobject.getString("moblistdispstyle"));
                    values_stafflist.put("moblistfields", jobject.getString("moblistfields"));
                    values_stafflist.put("table_name", jobject.getString("table_name"));
                    values_stafflist.put("title_name", jobject.getString("title_name"));
                    values_stafflist.put("trno", jobject.getInt("trno"));
                    values_stafflist.put("webcolumns", jobject.getInt("webcolumns"));
                    db.InsertData(table_name, values_stafflist);
                }

                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "Form -" + total_count + " New Downloaded." + "\n";
            } else {

                sync_msg += "Form -" + "Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Form -" + "Not Found." + "\n";
        }
    }

    /**
     * Refreshes Filed_Master from get_dynamic_field_master with the same parse, clear, insert and
     * count sequence. Any element missing one of the eleven keys aborts the rest of the load.
     */
    public void DownloadAllFields() {
        String table_name = "Filed_Master";
        HttpRequest httpreq = new HttpRequest();

        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_dynamic_field_master";

            response = httpreq.sendJSONObjectPost(url, send_object);
            Utils.setLog("get_dynamic_field_master Reposne :" + response);

            JSONArray main_jarry = new JSONArray(response);
            db.DeleteAllData(table_name);
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();

                    // defavalue and defavaluetype are read with getInt, so a server value that
                    // cannot be coerced to an int throws and ends the load at this element.
                    values_stafflist.put("defavalue", jobject.getInt("defavalue"));
                    values_stafflist.put("defavaluetype", jobject.getInt("defavaluetype"));
                    values_stafflist.put("dropdownaddstr", jobject.getString("dropdownaddstr"));
                    values_stafflist.put("field_name", jobject.getString("field_name"));
                    values_stafflist.put("input_type", jobject.getString("input_type"));
                    values_stafflist.put("label_name", jobject.getString("label_name"));
                    values_stafflist.put("master_trno", jobject.getInt("master_trno"));
                    values_stafflist.put("sequence_no", jobject.getInt("sequence_no"));
                    values_stafflist.put("trno", jobject.getInt("trno"));
                    values_stafflist.put("type_of_field", jobject.getString("type_of_field"));
                    values_stafflist.put("validation", jobject.getString("validation"));

                    db.InsertData(table_name, values_stafflist);
                }

                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "Fields -" + total_count + " New Downloaded." + "\n";
            } else {

                sync_msg += "Fields -" + "Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Fields -" + "Not Found." + "\n";
        }
    }

    /**
     * Refreshes Dropdown_Master. Each element carries a ddid, a detail string and a json string
     * that is stored as raw text without being parsed.
     */
    public void DownloadAllDropDownMaster() {
        String table_name = "Dropdown_Master";
        HttpRequest httpreq = new HttpRequest();

        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_dynamic_dropdown_master";

            response = httpreq.sendJSONObjectPost(url, send_object);
            Utils.setLog("get_dynamic_dropdown_master Reposne :" + response);

            JSONArray main_jarry = new JSONArray(response);
            db.DeleteAllData(table_name);
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();

                    values_stafflist.put("ddid", jobject.getInt("ddid"));
                    values_stafflist.put("detail", jobject.getString("detail"));
                    values_stafflist.put("json", jobject.getString("json"));

                    db.InsertData(table_name, values_stafflist);
                }

                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "DropDown -" + total_count + " New Downloaded." + "\n";
            } else {

                sync_msg += "DropDown -" + "Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "DropDown -" + "Not Found." + "\n";
        }
    }

    /**
     * Refreshes the Custom_Help table through sendJSONPost, unlike the other four download steps,
     * which use sendJSONObjectPost.
     */
    public void DownloadAllCustomDropDown() {
        String table_name = "Custom_Help";
        HttpRequest httpreq = new HttpRequest();

        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_dynamic_custom_help";

            response = httpreq.sendJSONPost(url, send_object);
            Utils.setLog("get_dynamic_custom_help Reposne :" + response);

            JSONArray main_jarry = new JSONArray(response);
            // The table is emptied only after the response parses as an array, so a malformed
            // reply keeps the previous custom help rows.
            db.DeleteAllData(table_name);
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();
                    values_stafflist.put("SHelpID", jobject.getInt("SHelpID"));
                    values_stafflist.put("HelpID", jobject.getInt("HelpID"));
                    values_stafflist.put("HName", jobject.getString("HName"));
                    values_stafflist.put("Active", jobject.getInt("Active"));
                    db.InsertData(table_name, values_stafflist);
                }

                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "Custom Help -" + total_count + " New Downloaded." + "\n";
            } else {

                // The empty-array message reads "Custom Help Not Found.", while the exception path
                // uses the label "Custom  -"; a user seeing one or the other can tell which case
                // happened.
                sync_msg += "Custom Help Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Custom  -" + "Not Found." + "\n";
        }
    }

    /**
     * Code "16": a full refresh of HelpSub, signalled to DownLoad_Help by an empty id string.
     */
    private void DownLoad_All_Help() {
        DownLoad_Help("");
    }

    /**
     * Old_Help_ID_Str controls both the request and the local effect: an empty string clears
     * HelpSub before inserting, and a non-empty list keeps the existing rows and adds what the
     * server returns. The staff id is also sent, so the server can pick help items for that staff
     * member.
     */
    private void DownLoad_Help(String Old_Help_ID_Str) {
        String table_name = "HelpSub";
        HttpRequest httpreq = new HttpRequest();
        try {
            JSONObject send_object = new JSONObject();
            send_object.put("db_name", staffPreference.getString("db_name", ""));
            send_object.put("Old_Help_ID_Str", Old_Help_ID_Str);
            send_object.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));

            String url = "https://sync-api.example/staff_care_wcf_ws/RestServiceImpl.svc/get_helpsub";

            response = httpreq.sendJSONPost(url, send_object);
            Utils.setLog("get_helpsub Reposne :" + response);

            JSONArray main_jarry = new JSONArray(response);
            // The clear still comes after a successful parse, so a bad reply during a full refresh
            // leaves the old rows untouched.
            if (Old_Help_ID_Str.equals("")) {
                db.DeleteAllData(table_name);
            }
            total_item_sync = main_jarry.length();

            if (main_jarry.length() > 0) {

                for (int j = 0; j < main_jarry.length(); j++) {
                    JSONObject jobject = main_jarry.getJSONObject(j);
                    ContentValues values_stafflist = new ContentValues();
                    values_stafflist.put("SHelpID", jobject.getInt("SHelpID"));
                    values_stafflist.put("HelpID", jobject.getInt("HelpID"));
                    values_stafflist.put("HName", jobject.getString("HName"));
                    values_stafflist.put("Active", jobject.getInt("Active"));
                    db.InsertData(table_name, values_stafflist);
                }

                // For an incremental run this counts the whole table, old rows included. For
                // example, 10 kept rows plus 2 new ones report "Help -12 New Downloaded."
                String sql_query = "Select count()" + " From " + table_name + "";
                int total_count = db.getIntByQuery(sql_query);
                sync_msg += "Help -" + total_count + " New Downloaded." + "\n";
            } else {

                // An empty array adds "Help -Not Found." even when an incremental run keeps
                // earlier rows in the table.
                sync_msg += "Help -" + "Not Found." + "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.sync_msg += "Help -" + "Not Found." + "\n";
        }
    }

    /**
     * Code "17": builds a comma-separated list of help ids already stored locally and sends it to
     * the server, so the download appends rows without clearing the table.
     */
    private void DownLoad_New_Help() {
        Cursor New_HelpIds_cursor = db.Get_Old_HelpId();
        String Old_Help_ID_Str = CursorUtils.getCommaSepStringFromCursor(New_HelpIds_cursor);
        DownLoad_Help(Old_Help_ID_Str);
    }

}
