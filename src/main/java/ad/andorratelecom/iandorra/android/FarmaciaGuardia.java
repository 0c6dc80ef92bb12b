/*
 * Lists the pharmacies on duty. onCreate queues one PharmacyWebService request through
 * SectionActivity, which later hands the parsed records to showRecords on the UI thread.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsPharmacy;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The pharmacies on duty: name, address, telephone and population.
 */
public class FarmaciaGuardia extends SectionActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/FarmaciaGuardia");
		// setupSlidingScreen requests the progress feature that request then turns on, so it has
		// to run first.
		setupSlidingScreen(R.layout.listesdeveniments);
		request("PharmacyWebService", "pharmacyListXML");
	}

	@Override
	protected void showRecords(final Object[] records) {
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.rowsection);
		for (final Object record : records) {
			final WsPharmacy pharmacy = (WsPharmacy) record;
			// Each row has three lines: name, address, then telephone. The population's name is
			// appended to the telephone line after a dot only when a population is set, so a
			// missing one leaves no separator.
			adapter.add(pharmacy.getName() + "\n" + pharmacy.getAdress() + "\n" + pharmacy.getTelephone()
					+ (pharmacy.getPopulation() != null ? " · " + pharmacy.getPopulation().getName() : ""));
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
	}
}
