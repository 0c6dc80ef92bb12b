package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' PolylineOptions: the points and colour of a line to add.
 */
public final class PolylineOptions {

	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xff000000;

	public PolylineOptions add(final LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions color(final int argb) {
		this.color = argb;
		return this;
	}
}
