package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker. The map that adds it shows its info window.
 */
public final class Marker {

	/** What the map does when a marker's info window is to be shown. */
	public interface InfoWindowHost {
		void showInfoWindow(Marker marker);
	}

	private final MarkerOptions options;
	private final InfoWindowHost host;

	public Marker(final MarkerOptions options, final InfoWindowHost host) {
		this.options = options;
		this.host = host;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void showInfoWindow() {
		host.showInfoWindow(this);
	}
}
