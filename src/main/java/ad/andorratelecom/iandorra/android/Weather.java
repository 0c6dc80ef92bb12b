/*
 * Weather screen. onCreate queues one MeteoWebService request, and showRecords turns each returned
 * city into one list row.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsMeteoCity;
import ad.andorratelecom.iandorra.ws.wrappers.WsMeteoForecast;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The weather: each city with its forecasts (day, minimum and maximum, description).
 */
public class Weather extends SectionActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/Weather");
		setupSlidingScreen(R.layout.listesdeveniments);
		request("MeteoWebService", "meteoCityListXML");
	}

	@Override
	protected void showRecords(final Object[] records) {
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.rowsection);
		for (final Object record : records) {
			final WsMeteoCity city = (WsMeteoCity) record;
			// Example: a city with two forecasts gives three lines, its name and then "date: min /
			// max description" once for each forecast.
			final StringBuilder text = new StringBuilder(city.getName());
			// A city without a forecast array gets a one-line row holding only its name.
			if (city.getArrayForecast() != null) {
				for (final WsMeteoForecast forecast : city.getArrayForecast()) {
					text.append('\n').append(forecast.getDate()).append(": ").append(forecast.getTempMin())
							.append(" / ").append(forecast.getTempMax()).append(" ").append(forecast.getDescription());
				}
			}
			adapter.add(text.toString());
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
	}
}
