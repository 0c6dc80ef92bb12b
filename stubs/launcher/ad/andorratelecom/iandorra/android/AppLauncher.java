package ad.andorratelecom.iandorra.android;

import static org.robolectric.Shadows.shadowOf;

import ad.andorratelecom.iandorra.ws.standin.WebServiceStandIn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the phone's part and no more. It starts the web-service stand-in on stubs/data,
 * lets Robolectric create the app, opens the manifest's launcher screen and prints the texts that
 * it shows. With -Dtap=ENTRY (the id of one of the home screen's entries, such as textParking) it
 * then taps that entry and prints the texts of the screen it opens, once its data has come.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		final WebServiceStandIn webServices = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT, new File("stubs/data"));
		try {
			// The phone's clock: Robolectric's own starts from a fixed time.
			SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
			final Application app = RuntimeEnvironment.getApplication();
			final Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			final String tap = System.getProperty("tap");
			if (tap != null && tap.length() > 0) {
				home.findViewById(home.getResources().getIdentifier(tap, "id", home.getPackageName())).performClick();
				open(shadowOf(home).getNextStartedActivity());
			}
		} finally {
			webServices.stop();
		}
	}

	private static Activity open(final Intent intent) throws Exception {
		final Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The screen's data comes from the web services on other threads: give it a few seconds.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
		}
		return activity;
	}

	private static void print(final View view, final String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			final CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println(indent + text.toString().replace("\n", "\n" + indent));
			}
		} else if (view instanceof AdapterView) {
			final Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
