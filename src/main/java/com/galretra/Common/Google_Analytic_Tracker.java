/*
 * Writes each opened screen name to Logcat under the tag Google_Analytic_Tracker; nothing is sent
 * anywhere.
 */
package com.galretra.Common;

import android.app.Activity;
import android.util.Log;

/**
 * Screen-view tracking. Each screen reports its name when it starts.
 */
public class Google_Analytic_Tracker {

	public static void pushOpenScreenEvent(Activity activity, String screenName) {
		Log.i("Google_Analytic_Tracker", "Screen open: " + screenName);
	}
}
