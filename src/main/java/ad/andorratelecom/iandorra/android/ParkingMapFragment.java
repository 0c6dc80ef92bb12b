/*
 * The parking tab's map. newInstance stores the parkings in the fragment's arguments. Once the
 * host MainParking exists, onActivityCreated sets its info window adapter and adds one marker per
 * parking.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The parking map tab: a marker for each parking (its name, and its free places as the snippet),
 * whose info window MainParking.CustomInfoWindowAdapter draws.
 */
public class ParkingMapFragment extends SupportMapFragment {

	/**
	 * Arguments survive the framework recreating the fragment; the list is read back under the
	 * same "parkings" key.
	 */
	public static ParkingMapFragment newInstance(final ArrayList<ParkingParcelable> parkingParcelableList) {
		final ParkingMapFragment f = new ParkingMapFragment();
		final Bundle args = new Bundle();
		args.putParcelableArrayList("parkings", parkingParcelableList);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AnalyticsUtils.getInstance(getActivity()).trackPageView("/MapParking");
		final GoogleMap map = getMap();
		// The cast requires the host to be MainParking, because CustomInfoWindowAdapter is an
		// inner class that needs an enclosing instance.
		map.setInfoWindowAdapter(((MainParking) getActivity()).new CustomInfoWindowAdapter());
		final ArrayList<ParkingParcelable> parkings = getArguments().getParcelableArrayList("parkings");
		for (final ParkingParcelable parking : parkings) {
			// The marker snippet holds the free places as text, e.g. 12 becomes "12".
			map.addMarker(new MarkerOptions().position(new LatLng(parking.latitudP, parking.longitudP))
					.title(parking.parkingName).snippet(String.valueOf(parking.parkingPlaces)));
		}
	}
}
