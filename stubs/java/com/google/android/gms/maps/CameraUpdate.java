/*
 * Stand-in for Google Play services maps, which no registry here serves. It draws no map: it keeps
 * what the app gives it, so that the app runs and what it asked for can be seen.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
