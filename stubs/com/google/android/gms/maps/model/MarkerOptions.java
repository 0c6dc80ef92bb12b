package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions: the position, title and snippet of a marker to add.
 */
public final class MarkerOptions {

	LatLng position;
	String title;
	String snippet;

	public MarkerOptions position(final LatLng latLng) {
		this.position = latLng;
		return this;
	}

	public MarkerOptions title(final String text) {
		this.title = text;
		return this;
	}

	public MarkerOptions snippet(final String text) {
		this.snippet = text;
		return this;
	}
}
