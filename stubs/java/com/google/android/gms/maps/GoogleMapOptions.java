/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 * The stand-in map draws nothing, so the options change nothing.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {

	public GoogleMapOptions() {
	}

	public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
		return this;
	}

	public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
		return this;
	}
}
