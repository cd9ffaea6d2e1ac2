/*
 * Registers one shared listener with the platform LocationManager and turns each fix it delivers
 * into a new unsynced Location_Master row through saveLocation. getLocationUpdates must run once
 * from an activity to start this. The static listening field then keeps later calls from adding a
 * second set of requests.
 */
package com.galretra;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.galretra.Common.Utils;

/**
 * Keeps the device's position fixes in Location_Master while the app runs. My Location lists
 * them and the location sync uploads the rows still marked Sync 0.
 */
public class LocationUtils {

	/**
	 * At most one fix per provider every 5 minutes.
	 */
	private static final long UPDATE_INTERVAL = 5 * 60 * 1000;

	/**
	 * The application the updates run for; set once they are started.
	 */
	private static Context listening;

	/**
	 * Starts the updates once for the whole app; later calls find them running. A provider is
	 * asked only when its location permission is granted: GPS needs fine location, the network
	 * provider fine or coarse.
	 */
	public static void getLocationUpdates(Activity activity) {
		final Context context = activity.getApplicationContext();
		// The application context is one object for the whole process, so every activity after the
		// first lands here and returns. listening is only set at the end, so a call that left
		// early for lack of permission can still start the updates on a later try.
		if (context == listening) {
			return;
		}
		boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (!fine && !coarse) {
			return;
		}

		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Every provider other than GPS is stored as N, so this listener only ever
				// produces G and N rows.
				String loc_type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? "G" : "N";
				saveLocation(context, loc_type, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};

		if (fine && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
			// A minimum distance of 0 leaves the interval as the only throttle, so fixes keep
			// arriving even when the device has not moved.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, 0, listener);
		}
		// The network request needs no permission check of its own, since reaching this point
		// means fine or coarse is granted.
		if (manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL, 0, listener);
		}
		listening = context;
	}

	/**
	 * Stores one fix the way My Location stores its own: the latitude carries the source letter
	 * (loc_type: G for GPS, N for network, P for fused) in front.
	 */
	public static void saveLocation(Context context, String loc_type, String latitude, String longitude) {
		SharedPreferences staffPreference = context.getSharedPreferences("StaffMngrData", 0);
		ContentValues cv = new ContentValues();
		cv.put("date_time", Utils.GetCurrentDateTimeInEncientFormate());
		// Example: loc_type "G" and latitude "12.97" are stored as "G12.97"; longitude keeps its
		// plain value.
		cv.put("latitude", loc_type + latitude);
		cv.put("longitude", longitude);
		// Without a stored login, Staff_ID falls back to 0 and db_name to an empty string, and the
		// row is still inserted.
		cv.put("Staff_ID", staffPreference.getInt("Staff_ID", 0));
		cv.put("loc_type", loc_type);
		cv.put("Sync", 0);
		cv.put("address", "");
		cv.put("remark", Utils.getRemarkString(context));
		cv.put("db_name", staffPreference.getString("db_name", ""));
		((StaffManagemenApplication) context.getApplicationContext()).getDbHelper().InsertData("Location_Master", cv);
	}
}
