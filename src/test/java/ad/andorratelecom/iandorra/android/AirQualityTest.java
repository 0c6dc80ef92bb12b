/*
 * Robolectric tests of the air-quality list screen against a local HTTP server started through
 * WebServices. They cover a normal reply with three control points, the help and side-menu
 * entries, and three failure cases: HTTP 500, a body that is not XML, and XML without a list.
 * stopServices runs after every test and calls stop on the services field, so each test must
 * assign that field first. The fetch runs asynchronously, so each check first waits with
 * WebServices.waitFor, which idles the main looper until the condition holds.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {

	@Rule
	public TemporaryFolder emptyData = new TemporaryFolder();

	private WebServices services;

	@After
	public void stopServices() throws Exception {
		services.stop();
	}

	private static String text(final View row, final int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheControlPointsAndRefreshShowsThemOnce() throws Exception {
		services = WebServices.standIn("stubs/data");
		final ListAirQuality screen = Robolectric.buildActivity(ListAirQuality.class).setup().get();
		final ListAdapter rows = screen.getListAdapter();
		// Rows appear only after the download finishes, and three rows is what the stub data
		// gives.
		WebServices.waitFor(() -> rows.getCount() == 3, 20);

		final View first = rows.getView(0, null, screen.getListView());
		assertEquals("Andorra la Vella", text(first, R.id.siteName));
		assertEquals("Bona", text(first, R.id.band));
		assertEquals("32", text(first, R.id.index));
		assertEquals("16/12/2025", text(first, R.id.date));
		assertEquals("Dolenta", text(rows.getView(2, null, screen.getListView()), R.id.band));

		// Counting toasts before the refresh lets the wait tell the refresh toast apart from any
		// toast shown at start-up.
		final int toasts = ShadowToast.shownToastCount();
		shadowOf(screen).clickMenuItem(R.id.action_bar_refresh);
		WebServices.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20);
		assertEquals("Llista actualitzada", ShadowToast.getTextOfLatestToast());
		// There are still three rows after the refresh, so the list was replaced rather than
		// appended to.
		assertEquals(3, rows.getCount());
	}

	@Test
	public void helpAndItsOwnMenuEntries() throws Exception {
		services = WebServices.standIn("stubs/data");
		final ListAirQuality screen = Robolectric.buildActivity(ListAirQuality.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.action_bar_help);
		assertEquals(HelpAir.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// textAir is this screen's own entry, so tapping it gives a toast instead of starting an
		// activity.
		screen.findViewById(R.id.textAir).performClick();
		assertEquals("you are here", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.textWeather).performClick();
		assertEquals(Weather.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverErrorClosesAndAReplyThatIsNotXmlToasts() throws Exception {
		services = WebServices.standIn(emptyData.getRoot().getPath());
		final ListAirQuality failed = Robolectric.buildActivity(ListAirQuality.class).setup().get();
		WebServices.waitFor(() -> failed.isFinishing(), 20);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error del servidor: HTTP 500"));
		// The server is stopped here so the next one can bind the same port.
		services.stop();

		services = WebServices.raw("HTTP/1.0 200 OK\r\nContent-Length: 7\r\n\r\nnot xml");
		final int toasts = ShadowToast.shownToastCount();
		final ListAirQuality kept = Robolectric.buildActivity(ListAirQuality.class).setup().get();
		WebServices.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20);
		assertEquals("La llista no s'ha actualitzat", ShadowToast.getTextOfLatestToast());
		// Unlike the server error, a reply that cannot be parsed keeps the screen open.
		assertFalse(kept.isFinishing());
		services.stop();

		final String reply = "<airQualityListXMLResponse>no list</airQualityListXMLResponse>";
		services = WebServices.raw("HTTP/1.0 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply);
		final int shown = ShadowToast.shownToastCount();
		Robolectric.buildActivity(ListAirQuality.class).setup();
		WebServices.waitFor(() -> ShadowToast.shownToastCount() > shown, 20);
		assertEquals("No hi ha dades per mostrar", ShadowToast.getTextOfLatestToast());
		// On this path the progress dialog must also be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
