/*
 * Stand-in for Google Play services maps, which no registry here serves. It draws no map: it keeps
 * what the app gives it, so that the app runs and what it asked for can be seen.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
