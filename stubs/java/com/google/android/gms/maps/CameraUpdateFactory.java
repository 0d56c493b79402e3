/*
 * Stand-in for Google Play services maps, which no registry here serves. It draws no map: it keeps
 * what the app gives it, so that the app runs and what it asked for can be seen.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
