/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which never
 * calls onMapReady without the Play services app. Written from the app's calls only.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;

	public CameraPosition(LatLng target) {
		this.target = target;
	}

	public static final class Builder {

		private LatLng target;

		public Builder() {
		}

		public Builder target(LatLng location) {
			target = location;
			return this;
		}

		// The stand-in draws nothing, so the zoom changes nothing.
		public Builder zoom(float zoom) {
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition(target);
		}
	}
}
