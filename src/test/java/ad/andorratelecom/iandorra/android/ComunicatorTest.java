/*
 * Checks how end-point addresses are built from the "ws_base_url" preference, and that a
 * communicator that was not started refuses jobs.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComunicatorTest {

	@Test
	public void endPointsComeFromTheBaseAddressSetting() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		// With no saved setting the default base address applies, and the service name is appended
		// to it.
		assertEquals("http://localhost:8089/iandorra/ParkingWebService",
				Configuration.readFromPreferences(app).assembleEpr("ParkingWebService"));

		// commit writes synchronously, so the next readFromPreferences sees the new value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ws_base_url", "http://localhost:9/ws/").commit();
		final Configuration configuration = Configuration.readFromPreferences(app);
		assertEquals("http://localhost:9/ws/Weather", configuration.assembleEpr("Weather"));
		try {
			// An empty service name must throw InvalidEprException rather than return the bare
			// base address.
			configuration.assembleEpr("");
			fail("end point without service");
		} catch (InvalidEprException expected) {
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ws_base_url", "localhost/ws").commit();
		try {
			Configuration.readFromPreferences(app).assembleEpr("Weather");
			fail("end point without protocol");
		} catch (InvalidEprException expected) {
		}
	}

	@Test(expected = IAndorraComunicationException.class)
	public void aCommunicatorNotStartedTakesNoJob() throws Exception {
		new IAndorraComunicator(null).queue(new IAndorraComunicatorJob("http://localhost/x", null));
	}
}
