/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 * Holds the bitmap a marker icon is made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
