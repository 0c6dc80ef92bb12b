package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for Google Maps (a renderer behind Play services, not to be had here). It draws no map:
 * its view lists what was added, a row for each marker (its title; a tap shows the marker's info
 * window, drawn by the adapter, above the rows) and a strip in each line's colour.
 */
public final class GoogleMap implements Marker.InfoWindowHost {

	/** Draws a marker's info window: the whole window, or else its contents. */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final LinearLayout view;
	private final FrameLayout infoWindow;
	private InfoWindowAdapter adapter;

	GoogleMap(final Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		infoWindow = new FrameLayout(context);
		view.addView(infoWindow);
	}

	View getView() {
		return view;
	}

	public void setInfoWindowAdapter(final InfoWindowAdapter infoWindowAdapter) {
		this.adapter = infoWindowAdapter;
	}

	public Marker addMarker(final MarkerOptions options) {
		final Marker marker = new Marker(options, this);
		final TextView row = new TextView(view.getContext());
		final LatLng position = marker.getPosition();
		row.setText(marker.getTitle());
		row.setContentDescription(position == null ? null : position.toString());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				marker.showInfoWindow();
			}
		});
		view.addView(row);
		return marker;
	}

	public Polyline addPolyline(final PolylineOptions options) {
		final Polyline polyline = new Polyline(options);
		final View strip = new View(view.getContext());
		strip.setBackgroundColor(polyline.getColor());
		strip.setContentDescription(polyline.getPoints().toString());
		view.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4));
		return polyline;
	}

	@Override
	public void showInfoWindow(final Marker marker) {
		View window = null;
		if (adapter != null) {
			window = adapter.getInfoWindow(marker);
			if (window == null) {
				window = adapter.getInfoContents(marker);
			}
		}
		if (window == null) {
			final TextView plain = new TextView(view.getContext());
			plain.setText(marker.getTitle() + "\n" + marker.getSnippet());
			window = plain;
		}
		infoWindow.removeAllViews();
		if (window.getParent() != null) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		infoWindow.addView(window);
	}
}
