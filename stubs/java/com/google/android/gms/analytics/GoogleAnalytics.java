/*
 * Stand-in for Google Play services Analytics (com.google.android.gms:play-services-analytics),
 * which cannot run here. Only the members the app calls: getInstance(context) and
 * reportActivityStart/Stop, which do nothing.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	// The stand-in keeps no state, so every caller may have its own.
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
