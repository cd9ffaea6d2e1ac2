/*
 * Converts database cursors and JSON arrays into lists of string maps or into JSON, and fills
 * spinners with ComboFill_Adaptor lists built from them. The three fill methods query through
 * DatabaseHandler and turn the rows into maps with getArrayListFromCursor or getArrayListFromJSON.
 * They then set the result on the spinner. All three share one static adaptor field, so each
 * successful fill replaces the adaptor that earlier fills returned. getArrayListFromCursor and
 * getJsonFromCursor move to the first row themselves and close the cursor when done, so a cursor
 * passed to them cannot be read afterwards.
 */
package com.galretra.dynamic.common;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Spinner;

import com.galretra.DataBaseHandler.DatabaseHandler;
import com.galretra.adaptor.ComboFill_Adaptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CursorUtils {
    /**
     * Written and returned by all three fill methods; it keeps the last adaptor built, even when
     * that was for a different spinner.
     */
    private static ComboFill_Adaptor genaral_adaptor;

    /**
     * Turns every row into a map from column name to text value, in cursor order. An empty cursor
     * gives an empty list, because after moveToFirst it is already after the last row.
     */
    public static ArrayList<Map<String, String>> getArrayListFromCursor(
            Cursor cursor) {
        ArrayList<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int totalColumn = cursor.getColumnCount();
            Map<String, String> record = new HashMap<String, String>();
            for (int i = 0; i < totalColumn; i++) {
                if (cursor.getColumnName(i) != null) {
                    try {
                        // SQL NULL is stored as an empty string, so callers never see null for a
                        // column that exists; a column whose read throws is logged and left out of
                        // that row's map.
                        if (cursor.getString(i) != null) {
                            record.put(cursor.getColumnName(i),
                                    cursor.getString(i));
                        } else {
                            record.put(cursor.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                        Log.d("Exception TAG_NAME", e.getMessage());
                    }
                }
            }
            recordList.add(record);
            cursor.moveToNext();
        }

        // The cursor is closed here, so callers must not read it again after this returns.
        cursor.close();

        return recordList;
    }

    /**
     * Copies each element's keys and values into one map per element. A JSONException, such as an
     * element that is not an object, ends the loop, and the rows built before it are still
     * returned.
     */
    public static ArrayList<Map<String, String>> getArrayListFromJSON(
            JSONArray jsonarray) {
        ArrayList<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                Map<String, String> record = new HashMap<String, String>();
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    record.put(key, jsonObject.getString(key));
                }
                recordList.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recordList;
    }

    /**
     * Loads active HelpSub rows for helpid as ID and Disp_Txt pairs sorted by Disp_Txt and puts
     * them on the spinner. With no rows the spinner is left as is, and the return value is
     * whatever the shared field last held; that is null if no fill has succeeded yet.
     */
    public static ComboFill_Adaptor FillComboHelp(Spinner spinner, int helpid,
                                                  DatabaseHandler databaseHandler, Context context) {
        Cursor cursorlist = databaseHandler
                .getCursorByQuery("Select SHelpID as ID,HName as Disp_Txt From HelpSub where  HelpID = '"
                        + helpid + "' AND Active = 1 order by Disp_Txt");
        ArrayList<Map<String, String>> cmbMapList = new ArrayList<Map<String, String>>();
        if (cursorlist.getCount() > 0) {
            cmbMapList = CursorUtils.getArrayListFromCursor(cursorlist);
            genaral_adaptor = new ComboFill_Adaptor(context, cmbMapList);
            spinner.setAdapter(genaral_adaptor);
        }
        cursorlist.close();
        return genaral_adaptor;
    }

    /**
     * Works like FillComboHelp but reads Custom_Help and has no Active condition in its query.
     */
    public static ComboFill_Adaptor FillComboCustomHelp(Spinner spinner,
                                                        int custom_help_id, DatabaseHandler databaseHandler,
                                                        Context context) {
        Cursor cursorlist = databaseHandler
                .getCursorByQuery("Select SHelpID as ID,HName as Disp_Txt From Custom_Help where  HelpID = '"
                        + custom_help_id + "' order by Disp_Txt");
        ArrayList<Map<String, String>> cmbMapList = new ArrayList<Map<String, String>>();
        if (cursorlist.getCount() > 0) {
            cmbMapList = CursorUtils.getArrayListFromCursor(cursorlist);
            genaral_adaptor = new ComboFill_Adaptor(context, cmbMapList);
            spinner.setAdapter(genaral_adaptor);
        }
        cursorlist.close();
        return genaral_adaptor;
    }

    /**
     * Fills the spinner from the JSON array text in the json column of the first Dropdown_Master
     * row for DDID; any further rows are ignored.
     */
    public static ComboFill_Adaptor FillComboDropDownMaster(Spinner spinner,
                                                            int DDID, DatabaseHandler databaseHandler, Context context) {
        Cursor cursorlist = databaseHandler
                .getCursorByQuery("Select * From  Dropdown_Master where  ddid = '"
                        + DDID + "'");
        ArrayList<Map<String, String>> cmbMapList = new ArrayList<Map<String, String>>();
        if (cursorlist.getCount() > 0) {
            cursorlist.moveToFirst();
            JSONArray js = new JSONArray();
            // If the text does not parse, js stays an empty array and the spinner gets an adaptor
            // with no items.
            try {
                js = new JSONArray(cursorlist.getString(cursorlist
                        .getColumnIndex("json")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cmbMapList = CursorUtils.getArrayListFromJSON(js);
            genaral_adaptor = new ComboFill_Adaptor(context, cmbMapList);
            spinner.setAdapter(genaral_adaptor);
        }
        cursorlist.close();
        return genaral_adaptor;
    }

    /**
     * Builds one JSON object per row, keyed by column name. Integer columns go in as numbers and
     * everything else as text. A NULL value reports FIELD_TYPE_NULL, so it falls to the text
     * branch and becomes an empty string.
     */
    public static JSONArray getJsonFromCursor(Cursor cursorlist) {
        JSONArray resultSet = new JSONArray();
        cursorlist.moveToFirst();
        while (!cursorlist.isAfterLast()) {
            int totalColumn = cursorlist.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (cursorlist.getColumnName(i) != null) {
                    try {
                        if (cursorlist.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                            if (cursorlist.getString(i) != null) {
                                rowObject.put(cursorlist.getColumnName(i),
                                        cursorlist.getInt(i));
                            } else {
                                rowObject.put(cursorlist.getColumnName(i), 0);
                            }
                        } else {
                            if (cursorlist.getString(i) != null) {
                                // Single quotes are stripped from text values, so it's becomes
                                // its.
                                rowObject.put(cursorlist.getColumnName(i),
                                        cursorlist.getString(i).toString()
                                                .replace("'", ""));
                            } else {
                                rowObject.put(cursorlist.getColumnName(i), "");
                            }

                        }
                    } catch (Exception e) {
                        Log.d("Exception TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            cursorlist.moveToNext();
        }
        cursorlist.close();
        return resultSet;
    }

    /**
     * Joins the first column of every row as integers, separated by commas. Rows 3 and 7 build
     * "3,7,", and the substring drops the trailing comma to give "3,7". A null or empty cursor
     * returns an empty string, and this method does not close the cursor.
     */
    public static String getCommaSepStringFromCursor(Cursor cursorlis) {
        StringBuilder sb = new StringBuilder();
        String SendData = "";
        if (cursorlis != null && cursorlis.getCount() > 0) {
            if (cursorlis.moveToFirst()) {
                do {
                    sb.append(cursorlis.getInt(0));
                    // This check always passes after an append, so a comma follows every value,
                    // including the last.
                    if (sb.length() > 0)
                        sb.append(",");
                } while (cursorlis.moveToNext());
            }
            SendData = sb.toString().substring(0, sb.length() - 1);
        }
        return SendData;
    }

}
