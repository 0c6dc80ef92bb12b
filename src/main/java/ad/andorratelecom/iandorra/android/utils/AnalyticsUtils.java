package ad.andorratelecom.iandorra.android.utils;

import android.content.Context;
import android.util.Log;

/**
 * Analytics front: there is no analytics service here, so each page view and event is handed to
 * the log under the "iAndorraAnalytics" tag.
 */
public final class AnalyticsUtils {

	private static final String LOGTAG = "iAndorraAnalytics";

	private static AnalyticsUtils instance;

	private AnalyticsUtils() {
	}

	public static synchronized AnalyticsUtils getInstance(final Context context) {
		if (instance == null) {
			instance = new AnalyticsUtils();
		}
		return instance;
	}

	public void trackPageView(final String page) {
		Log.i(LOGTAG, "page " + page);
	}

	public void trackEvent(final String category, final String action, final String label, final int value) {
		Log.i(LOGTAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
