/*
 * Stand-in for Google Play services maps, which no registry here serves. It draws no map: it keeps
 * what the app gives it, so that the app runs and what it asked for can be seen.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	/** The markers added, in order. */
	public final List<Marker> markers = new ArrayList<Marker>();
	/** The last camera move, or null. */
	public CameraUpdate camera;

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle());
		markers.add(marker);
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update;
	}
}
