package ad.andorratelecom.iandorra.android;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class that keeps the common funcs used in different activities
 *
 */
final class Util {

	private static final String USERDATEFORMAT = "dd/MM/yyyy";


	/**
	 * Format the date (in millis) as text in format DD/MM/YYYY.
	 * 
	 * @param timestamp
	 *            the date in milliseconds since the epoch
	 * @return the formatted date as text
	 */
	static String timestampAsText(final long timestamp) {
		final Date dat = new Date(timestamp);
		// A new formatter per call, using the default locale and time zone; for example, 0 gives
		// "01/01/1970" in UTC.
		final SimpleDateFormat sdf = new SimpleDateFormat(USERDATEFORMAT);
		return sdf.format(dat);
	}

	static void vibratePhone(Activity app, long milliseconds) {
		final Vibrator vib = (Vibrator) app
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Requires the VIBRATE permission in the manifest.
		vib.vibrate(milliseconds);
	}

}
