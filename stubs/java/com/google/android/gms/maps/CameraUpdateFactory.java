/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Only newCameraPosition is given, unlike the library's zoomTo, newLatLng and others.
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		return new CameraUpdate(cameraPosition);
	}
}
