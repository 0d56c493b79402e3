/*
 * Stand-in for Google Play services maps, which no registry here serves. It draws no map: it keeps
 * what the app gives it, so that the app runs and what it asked for can be seen.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(0xFFDDE8D0);
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
