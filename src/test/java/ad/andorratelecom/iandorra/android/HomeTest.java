/*
 * Robolectric tests of the home screen and the shared side menu. They cover the application class
 * and crash reporter at start, each menu entry opening its screen with FLAG_ACTIVITY_CLEAR_TOP,
 * the closed congress entry and the exit entry. They also cover the toast and vibration when the
 * current screen's own entry is tapped, and a language change in Preferences that makes home
 * reload in the new language.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Instant;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(final android.app.Activity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void appStartsOnHomeWithTheSections() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(ACRA.getErrorReporter());
		final MainMenu home = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals("Pàrquings", text(home, R.id.textParking));
		assertEquals("Qualitat de l'aire", text(home, R.id.textAir));
		assertEquals("Congrés", text(home, R.id.textCongress));
	}

	@Test
	public void menuEntriesOpenTheirScreensAndExitMovesTheTaskBack() {
		// Whether the congress entry is open depends on the clock, so the test pins it to the real
		// current time, by which the entry is expected to be closed.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		final MainMenu home = Robolectric.buildActivity(MainMenu.class).setup().get();
		// entries and screens are paired by index, and the home entry opens MainMenu again.
		final int[] entries = { R.id.home, R.id.textParking, R.id.textAir, R.id.textWeather, R.id.textPharmacy,
				R.id.textEvents, R.id.textTrans };
		final Class<?>[] screens = { MainMenu.class, MainParking.class, ListAirQuality.class, Weather.class,
				FarmaciaGuardia.class, ListEsdeveniments.class, TransitMap.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			final Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Each entry must clear the activities above its target rather than stack a new copy.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
		home.findViewById(R.id.textPharmacy).performClick();
		// The pharmacy entry also passes "location" as 1, and reading the default 0 would mean the
		// extra is missing.
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("location", 0));

		// The congress entry closed at its cutoff date.
		assertFalse(home.findViewById(R.id.textCongress).hasOnClickListeners());
		home.findViewById(R.id.textCongress).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.textExit).performClick();
		// Exit is checked by the task having been moved to the back.
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void theShownScreensEntryToastsAndTapsVibrateAsSet() {
		final Weather weather = Robolectric.buildActivity(Weather.class).setup().get();
		// The side menu lives in the fragment at menu_frame, so its entries are looked up in that
		// fragment's view.
		final android.view.View menu = weather.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
		final Vibrator vibrator = (Vibrator) weather.getSystemService(Context.VIBRATOR_SERVICE);

		menu.findViewById(R.id.textWeather).performClick();
		assertEquals("you are here", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(weather).getNextStartedActivity());
		// With the default settings, a tap vibrates for 30 ms.
		assertEquals(30, shadowOf(vibrator).getMilliseconds());

		PreferenceManager.getDefaultSharedPreferences(weather).edit().putBoolean("vibrate", false).commit();
		// reset clears the earlier vibration, so the next check sees only this tap.
		shadowOf(vibrator).reset();
		menu.findViewById(R.id.textAir).performClick();
		assertEquals(ListAirQuality.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	@Config(qualifiers = "ca")
	public void anotherLanguageClosesSettingsWithFourAndHomeReloadsInIt() {
		final MainMenu home = Robolectric.buildActivity(MainMenu.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_bar_settings);
		final Intent settingsIntent = shadowOf(home).getNextStartedActivityForResult().intent;
		final Preferences settings = Robolectric.buildActivity(Preferences.class, settingsIntent).setup().get();
		final ListPreference idioma = (ListPreference) settings.findPreference("idioma");

		idioma.setValue("ca");
		assertFalse(settings.isFinishing());
		idioma.setValue("es");
		assertTrue(settings.isFinishing());
		assertEquals(MainMenu.RESULT_LANGUAGE, shadowOf(settings).getResultCode());

		// receiveResult hands home the settings result, which makes home finish and start a fresh
		// copy of itself.
		shadowOf(home).receiveResult(settingsIntent, MainMenu.RESULT_LANGUAGE, shadowOf(settings).getResultIntent());
		assertTrue(home.isFinishing());
		final Intent reload = shadowOf(home).getNextStartedActivity();
		final MainMenu reloaded = Robolectric.buildActivity(MainMenu.class, reload).setup().get();
		// The reloaded home shows the Spanish label for parking.
		assertEquals("Aparcamientos", text(reloaded, R.id.textParking));
	}
}
