package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Locale;

/**
 * Home screen and launcher: the sections of the sliding menu and the settings. It applies the
 * "idioma" preference to the app's locale, and reloads when Preferences reports a new language.
 */
public class MainMenu extends SherlockFragmentActivity {

	private static final int ACTIVITY_PREFERENCES = 101;
	/** Result of Preferences when another language was chosen. */
	static final int RESULT_LANGUAGE = 4;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		applyLanguage();
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/Home");
		setContentView(R.layout.mainmenu);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, new SlideMenuFragment()).commit();
		}
	}

	private void applyLanguage() {
		final String idioma = PreferenceManager.getDefaultSharedPreferences(this).getString("idioma", "");
		if (idioma.length() > 0) {
			final Locale locale = new Locale(idioma);
			Locale.setDefault(locale);
			final Resources res = getBaseContext().getResources();
			final android.content.res.Configuration config = res.getConfiguration();
			config.locale = locale;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menumain, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vibrate", true)) {
			Util.vibratePhone(this, 30);
		}
		if (item.getItemId() == R.id.action_bar_settings) {
			startActivityForResult(new Intent(this, Preferences.class), ACTIVITY_PREFERENCES);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_PREFERENCES && resultCode == RESULT_LANGUAGE) {
			// Reload so that every text comes again in the new language.
			finish();
			startActivity(new Intent(this, MainMenu.class));
		}
	}
}
