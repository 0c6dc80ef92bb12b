/*
 * Traffic map. onCreate queues two TrafficWebService requests, cameras then road sections. One
 * worker thread serves them in that order, and SectionActivity calls showRecords once per reply on
 * the UI thread. Both calls draw on the same map, cameras as markers and sections as coloured
 * polylines.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsTrafficCamera;
import ad.andorratelecom.iandorra.ws.wrappers.WsTrafficGeoPoint;
import ad.andorratelecom.iandorra.ws.wrappers.WsTrafficTram;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The traffic map: a marker for each traffic camera and a line in its colour through each road
 * section.
 */
public class TransitMap extends SectionActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/Traffic");
		setupSlidingScreen(R.layout.transitmap);
		request("TrafficWebService", "trafficCameraListXML");
		// Two requests mean two showRecords calls; a timeout or error on either one closes the
		// whole screen.
		request("TrafficWebService", "trafficTramListXML");
	}

	@Override
	protected void showRecords(final Object[] records) {
		// The map fragment is looked up on each call, so both replies add to the same map.
		final GoogleMap map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		for (final Object record : records) {
			// Any record that is not a camera is taken as a road section; a camera's image address
			// becomes its marker snippet.
			if (record instanceof WsTrafficCamera) {
				final WsTrafficCamera camera = (WsTrafficCamera) record;
				map.addMarker(new MarkerOptions().position(new LatLng(camera.getLatitude(), camera.getLongitude()))
						.title(camera.getDescription()).snippet(camera.getImageURL()));
			} else {
				final WsTrafficTram tram = (WsTrafficTram) record;
				// The colour string goes through Color.parseColor, e.g. "#FF0000" gives red; an
				// unparsable string throws IllegalArgumentException.
				final PolylineOptions line = new PolylineOptions().color(Color.parseColor(tram.getColor()));
				// Points are joined in array order.
				for (final WsTrafficGeoPoint point : tram.getArrayGeoPoint()) {
					line.add(new LatLng(point.getLatitude(), point.getLongitude()));
				}
				map.addPolyline(line);
			}
		}
	}
}
