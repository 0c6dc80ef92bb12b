/*
 * Robolectric tests of the weather, pharmacy, event and traffic screens against the local
 * web-service server serving stubs/data. startServices starts that server before each test and
 * stopServices stops it after. Data arrives asynchronously, so each list is read only once its
 * adapter is set, and its rows are compared by their whole item text.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	private WebServices services;

	@Before
	public void startServices() throws Exception {
		services = WebServices.standIn("stubs/data");
	}

	@After
	public void stopServices() throws Exception {
		services.stop();
	}

	private static ListAdapter shownRows(final SectionActivity screen) throws Exception {
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		// An adapter that is still null is taken to mean the screen is still loading.
		WebServices.waitFor(() -> list.getAdapter() != null, 20);
		return list.getAdapter();
	}

	@Test
	public void weatherShowsTheCitiesWithTheirForecasts() throws Exception {
		final ListAdapter rows = shownRows(Robolectric.buildActivity(Weather.class).setup().get());
		assertEquals(2, rows.getCount());
		// Under the city name there is one line per forecast day.
		assertEquals("Andorra la Vella\n16/12: -2 / 6 Assolellat\n17/12: -1 / 4 Núvols", rows.getItem(0));
	}

	@Test
	public void pharmaciesOnDutyShowTheirAddressTelephoneAndPopulation() throws Exception {
		final ListAdapter rows = shownRows(Robolectric.buildActivity(FarmaciaGuardia.class).setup().get());
		assertEquals(2, rows.getCount());
		assertEquals("Farmàcia Central\nAvinguda Meritxell 20\n+376 820 001 · Andorra la Vella", rows.getItem(0));
	}

	@Test
	public void eventsShowTitleDateParishAndDescription() throws Exception {
		final ListAdapter rows = shownRows(Robolectric.buildActivity(ListEsdeveniments.class).setup().get());
		assertEquals(2, rows.getCount());
		// Item 1 is the second event, so this also checks that the order of the data is kept.
		assertEquals("Fira de Sant Tomàs\n21/12/2026 · Encamp\nFira d'artesania i productes locals.", rows.getItem(1));
	}

	@Test
	public void trafficMapShowsCamerasAndColouredRoadSections() throws Exception {
		final TransitMap screen = Robolectric.buildActivity(TransitMap.class).setup().get();
		// The support library wraps the map's view in a frame of its own.
		final ViewGroup map = (ViewGroup) ((ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.map)
				.getView()).getChildAt(0);
		// Five children are expected once the camera and road-section layers are drawn, and
		// children 1 to 4 are then read.
		WebServices.waitFor(() -> map.getChildCount() == 5, 20);
		final StringBuilder shown = new StringBuilder();
		// Text children are camera names, and the others are road sections recorded as their
		// background colour in hex. The contains checks fix only which pairs are adjacent, not
		// where they start.
		for (int i = 1; i < 5; i++) {
			if (map.getChildAt(i) instanceof TextView) {
				shown.append(((TextView) map.getChildAt(i)).getText()).append(';');
			} else {
				shown.append(Integer.toHexString(((ColorDrawable) map.getChildAt(i).getBackground()).getColor())).append(';');
			}
		}
		assertTrue(shown.toString(), shown.toString().contains("Rotonda de la Margineda;Port d'Envalira;"));
		assertTrue(shown.toString(), shown.toString().contains("ff2ea043;ffd03030;"));
	}

	@Test
	public void serverErrorClosesTheSectionWithItsToast() throws Exception {
		// The server started before the test holds the port, so it is stopped before the stubs
		// folder is served, where a request is expected to get HTTP 500.
		services.stop();
		services = WebServices.standIn("stubs");
		final Weather screen = Robolectric.buildActivity(Weather.class).setup().get();
		WebServices.waitFor(() -> screen.isFinishing(), 20);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error del servidor: HTTP 500"));
	}
}
