/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 * Carries the camera position that GoogleMap.animateCamera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	/**
	 * Only a full camera position is held; the library's updates can also zoom or pan.
	 */
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
