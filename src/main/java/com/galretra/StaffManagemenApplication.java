/*
 * Holds the one DatabaseHandler for the process, created on the first getDbHelper call and reused
 * after that, plus two static fields through which one screen leaves data for another. Static
 * values last as long as the process, so they stay until overwritten.
 */
package com.galretra;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.galretra.Common.StaffAdd;
import com.galretra.DataBaseHandler.DatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The application class named in the manifest. Every screen gets the one DatabaseHandler from
 * getDbHelper, and two screens hand results back through the static fields.
 */
public class StaffManagemenApplication extends Application {

	/**
	 * Staff picked in Site_Staff_List_Avtivity's pick mode.
	 */
	public static ArrayList<StaffAdd> arrSelectedStaff = new ArrayList<StaffAdd>();

	/**
	 * The last signature captured by SignatureActivity.
	 */
	public static Bitmap signature;

	/**
	 * Null until the first getDbHelper call, and assigned only after the database has been opened.
	 */
	private DatabaseHandler dbHelper;

	/**
	 * The first call copies the database from the assets when the device has none yet and opens
	 * it; every later call returns that same handler.
	 */
	public synchronized DatabaseHandler getDbHelper() {
		// Because the method is synchronized, two first calls from different threads build only
		// one handler. An IOException from the copy is logged, and opening is still attempted.
		if (dbHelper == null) {
			DatabaseHandler handler = new DatabaseHandler(this);
			try {
				handler.createDataBase();
			} catch (IOException e) {
				Log.e("StaffManagemenApplication", "createDataBase", e);
			}
			handler.openDataBase();
			dbHelper = handler;
		}
		return dbHelper;
	}
}
