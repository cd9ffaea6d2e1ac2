/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 * Keeps the markers, polylines, map type and camera position it is given, so a test can read
 * them back (getMarkers, getPolylines, getMapType, getCameraPosition); it draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	/**
	 * Null until animateCamera is called, whereas the library reports a camera position at once.
	 */
	private CameraPosition cameraPosition;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public void animateCamera(CameraUpdate update) {
		// The position is taken at once, where the library animates to it over time.
		cameraPosition = update.position;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	// The layers below are not drawn by the stand-in, so these change nothing.
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public boolean setIndoorEnabled(boolean enabled) {
		return enabled;
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}

	public int getMapType() {
		return mapType;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
