package ad.andorratelecom.iandorra.android;

import android.content.Context;
import android.preference.PreferenceManager;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Where the web services live: a base address, kept in the "ws_base_url" preference, whose default
 * is the ws_base_url string resource. A service's end point is the base address plus "/" and the
 * service name.
 */
public class Configuration {

	static final String PREF_WS_BASE_URL = "ws_base_url";

	private final String wsBaseUrl;

	private Configuration(final String wsBaseUrl) {
		this.wsBaseUrl = wsBaseUrl;
	}

	public static Configuration readFromPreferences(final Context context) {
		final String base = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_WS_BASE_URL, context.getString(R.string.ws_base_url));
		return new Configuration(base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
	}

	public String assembleEpr(final String service) throws InvalidEprException {
		if (service == null || service.length() == 0) {
			throw new InvalidEprException("No service name");
		}
		final String epr = wsBaseUrl + "/" + service;
		try {
			new URL(epr);
		} catch (MalformedURLException ex) {
			throw new InvalidEprException("Invalid end point [" + epr + "]: " + ex.getMessage());
		}
		return epr;
	}

	@Override
	public String toString() {
		return "Configuration [wsBaseUrl=" + wsBaseUrl + "]";
	}
}
