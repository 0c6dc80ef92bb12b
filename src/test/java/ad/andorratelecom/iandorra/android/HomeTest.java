package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void appStartsOnHomeWithTheSections() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		final MainMenu home = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals("Pàrquings", ((TextView) home.findViewById(R.id.textParking)).getText().toString());
		assertEquals("Congrés", ((TextView) home.findViewById(R.id.textCongress)).getText().toString());
	}
}
