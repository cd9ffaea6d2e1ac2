/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 * The stand-in map draws nothing, so these settings change nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
