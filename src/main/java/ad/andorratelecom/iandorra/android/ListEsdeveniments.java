/*
 * Lists the events. onCreate queues one EventWebService request through SectionActivity, which
 * hands the parsed records to showRecords on the UI thread.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;
import ad.andorratelecom.iandorra.ws.wrappers.WsEvent;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The events: title, date, parish and description.
 */
public class ListEsdeveniments extends SectionActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/Events");
		setupSlidingScreen(R.layout.listesdeveniments);
		request("EventWebService", "eventListXML");
	}

	@Override
	protected void showRecords(final Object[] records) {
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.rowsection);
		for (final Object record : records) {
			final WsEvent event = (WsEvent) record;
			// Each row has three lines. The first is the title, the second the event date followed
			// by the parish name after a dot when one is set, and the third the description.
			adapter.add(event.getTitle() + "\n" + event.getEventDate()
					+ (event.getComu() != null ? " · " + event.getComu().getName() : "") + "\n" + event.getDescription());
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
	}
}
