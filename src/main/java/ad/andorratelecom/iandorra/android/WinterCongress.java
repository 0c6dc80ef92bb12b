/*
 * Shows a list of congress places and, when a row is tapped, opens LocationView for that place
 * with its name under "code" and its coordinates under "latlng". PLACES feeds both the list
 * adapter and the name extra, and POSITIONS is read with the same index, so the two arrays must
 * keep the same length and order. Each opening of the screen and each tap is also reported through
 * AnalyticsUtils.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

/**
 * The congress guide: the congress places, each opening LocationView with its exact name ("code")
 * and its position ("latlng").
 */
public class WinterCongress extends SlidingScreen implements AdapterView.OnItemClickListener {

	/** The names as LocationView matches them. */
	static final String[] PLACES = { "Centre de Congressos d'Andorra la Vella", "Recinte firal",
			"Sala de la plaça Lídia Armengol", "Centre Nacional del Trànsit", "Túnel de Pont Pla",
			"Túnel de Les Dos Valires", "Túnels del Dic d'Arinsal", "Túnel d’Envalira", "Caldea", "Funicamp",
			"Grandvalira", "Circuit de Grandvalira", "Naturlàndia" };

	/**
	 * Entry i is the position of PLACES[i]. For example, Caldea is index 8 in both arrays, so
	 * tapping it sends (42.5110, 1.5387).
	 */
	private static final LatLng[] POSITIONS = { new LatLng(42.5075, 1.5218), new LatLng(42.5059, 1.5176),
			new LatLng(42.5453, 1.5133), new LatLng(42.5097, 1.5334), new LatLng(42.5051, 1.5148),
			new LatLng(42.5233, 1.5302), new LatLng(42.5698, 1.4880), new LatLng(42.5540, 1.7146),
			new LatLng(42.5110, 1.5387), new LatLng(42.5349, 1.5815), new LatLng(42.5435, 1.7330),
			new LatLng(42.5518, 1.7213), new LatLng(42.4361, 1.4774) };

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/CongressWinter");
		// The layout has to be set before findViewById, or no list is found.
		setupSlidingScreen(R.layout.listesdeveniments);
		final ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.rowsection, PLACES));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position is the row index, and it matches the index into PLACES because the adapter was
		// built from that array in order.
		AnalyticsUtils.getInstance(this).trackEvent("Congress", "Click", PLACES[position], 0);
		final Intent intent = new Intent(this, LocationView.class);
		intent.putExtra("code", PLACES[position]);
		intent.putExtra("latlng", POSITIONS[position]);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
