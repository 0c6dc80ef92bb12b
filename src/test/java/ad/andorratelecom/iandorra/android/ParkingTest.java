/*
 * Robolectric tests of the parking screen, with its list tab grouped by parish and its map tab.
 * Both tabs are fed from a parkings.plist written into a temporary folder and served by the local
 * web-service server. The tests also cover refresh, failure replies, and an alarm that posts a
 * notification which reopens a parking. The helpers build WsParking records and write them out as
 * a Dictionary plist, openParkings waits until the screen has its two tabs or is finishing, and
 * the row and map helpers read what the screen shows. stopServices runs after each test, so every
 * test must set services first.
 */
package ad.andorratelecom.iandorra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;
import ad.andorratelecom.iandorra.ws.wrappers.WsParking;
import ad.andorratelecom.iandorra.ws.wrappers.WsParkingState;
import ad.andorratelecom.iandorra.ws.wrappers.WsParkingZone;
import ad.andorratelecom.osxdictionary.Dictionary;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private WebServices services;

	@After
	public void stopServices() throws Exception {
		services.stop();
	}

	/**
	 * Builds one parking with a single zone carrying state, which may be null for a parking with
	 * no reading. The address is the name followed by " street".
	 */
	private static Dictionary parking(final String name, final String comu, final WsParkingState state) {
		final WsComu wsComu = new WsComu();
		wsComu.setName(comu);
		final WsParkingZone zone = new WsParkingZone();
		zone.setParkingState(state);
		final WsParking parking = new WsParking();
		parking.setName(name);
		parking.setAddress(name + " street");
		parking.setComu(wsComu);
		parking.setArrayParkingZone(new WsParkingZone[] { zone });
		return parking.toDictionary();
	}

	private static WsParkingState state(final int freePlaces, final boolean full, final long age) {
		final WsParkingState state = new WsParkingState();
		state.setFreePlaces(freePlaces);
		state.setFull(full);
		// age is subtracted from the current time, so 60000 gives a reading one minute old and
		// 1800000 one half hour old.
		state.setTimestamp(System.currentTimeMillis() - age);
		return state;
	}

	/** Fresh free, full, stale free and stateless parkings in two parishes. */
	private String parkingData() throws Exception {
		// Four parkings in two parishes give six rows, each parish header followed by its
		// parkings: header, Fresh, Full, header, Stale, NoState.
		return parkingData(parking("Fresh", "Andorra la Vella", state(45, false, 60000)),
				parking("Full", "Andorra la Vella", state(0, true, 60000)),
				parking("Stale", "Escaldes-Engordany", state(9, false, 1800000)),
				parking("NoState", "Escaldes-Engordany", null));
	}

	private String parkingData(final Dictionary... records) throws Exception {
		final Dictionary file = new Dictionary();
		file.addEntry("records", new Vector<Dictionary>(Arrays.asList(records)));
		// Every call overwrites the same file, so calling it again while the server runs changes
		// what the next fetch returns.
		Files.write(new File(data.getRoot(), "parkings.plist").toPath(), file.toPlist().getBytes(StandardCharsets.UTF_8));
		return data.getRoot().getPath();
	}

	private static MainParking openParkings() throws Exception {
		final MainParking screen = Robolectric.buildActivity(MainParking.class).setup().get();
		// Either outcome ends the wait: two tabs when data arrived, or finishing when the fetch
		// failed.
		WebServices.waitFor(() -> screen.getSupportActionBar().getTabCount() == 2 || screen.isFinishing(), 20);
		return screen;
	}

	private static ListAdapter rows(final MainParking screen) {
		return ((ListParkingFragment) screen.getSupportFragmentManager().findFragmentByTag("list")).getListAdapter();
	}

	private static String rowText(final ListAdapter rows, final int position, final int id) {
		// Each row is built fresh with no parent view, and position counts header rows too.
		final View row = rows.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Selects the map tab; the support library wraps the map's view in a frame of its own. */
	private static ViewGroup map(final MainParking screen) throws Exception {
		screen.getSupportActionBar().selectTab(screen.getSupportActionBar().getTabAt(1));
		// The map fragment may not exist until its tab is selected, so the helper waits for it.
		WebServices.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("map") != null, 5);
		return (ViewGroup) ((ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("map").getView()).getChildAt(0);
	}

	private static int rowIcon(final ListAdapter rows, final int position) {
		// The free-places icon is compared by the drawable resource it was created from.
		return shadowOf(((ImageView) rows.getView(position, null, null).findViewById(R.id.freebutton)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void parkingScreenListsAndMapsTheStandInsParkings() throws Exception {
		services = WebServices.standIn(parkingData());
		final MainParking screen = openParkings();

		final ListAdapter rows = rows(screen);
		assertEquals(6, rows.getCount());
		assertEquals("Andorra la Vella", rowText(rows, 0, R.id.list_section_header));
		assertEquals("Fresh", rowText(rows, 1, R.id.namep));
		assertEquals("45", rowText(rows, 1, R.id.placesp));
		// The icons are expected to be green for a fresh parking with free places, red for a full
		// one, and grey both for the stale reading and for the parking with no state.
		assertEquals(R.drawable.boton_verde, rowIcon(rows, 1));
		assertEquals(R.drawable.boton_rojo, rowIcon(rows, 2));
		assertEquals("Escaldes-Engordany", rowText(rows, 3, R.id.list_section_header));
		assertEquals(R.drawable.boton_gris, rowIcon(rows, 4));
		assertEquals(R.drawable.boton_gris, rowIcon(rows, 5));

		final ViewGroup map = map(screen);
		// Five children are expected for four parkings, and the child at index 1 is expected to be
		// the marker for Fresh.
		assertEquals(5, map.getChildCount());
		map.getChildAt(1).performClick();
		assertEquals("Fresh", ((TextView) map.findViewById(R.id.title)).getText().toString());
		assertEquals("Places lliures: 45", ((TextView) map.findViewById(R.id.snippet)).getText().toString());
	}

	@Test
	public void refreshRebuildsBothTabs() throws Exception {
		services = WebServices.standIn(parkingData());
		final MainParking screen = openParkings();
		final ListParkingFragment first = (ListParkingFragment) screen.getSupportFragmentManager().findFragmentByTag("list");

		// The data is rewritten to a single parking while the screen is open, so the refresh must
		// fetch the new list.
		parkingData(parking("Only", "Encamp", state(3, false, 60000)));
		shadowOf(screen).clickMenuItem(R.id.action_bar_refresh);
		// A new list fragment instance shows that the tabs were rebuilt rather than updated in
		// place.
		WebServices.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("list") != first
				&& screen.getSupportActionBar().getTabCount() == 2, 20);
		// After the rebuild, the list tab is selected again.
		assertEquals(0, screen.getSupportActionBar().getSelectedNavigationIndex());
		// One parish header plus one parking give two rows, and the map then has two children.
		assertEquals(2, rows(screen).getCount());
		assertEquals(2, map(screen).getChildCount());
	}

	@Test
	public void serverErrorAndTimeoutCloseTheScreenWithToasts() throws Exception {
		services = WebServices.standIn(data.getRoot().getPath());
		MainParking screen = openParkings();
		assertTrue(screen.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error del servidor: HTTP 500"));
		services.stop();

		// A server that accepts connections but never answers makes the request time out.
		services = WebServices.raw(null);
		screen = openParkings();
		assertTrue(screen.isFinishing());
		// The expected timeout text starts with a space.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" Comunication Timeout"));
	}

	@Test
	public void unreadableRepliesToastAndKeepTheScreen() throws Exception {
		services = WebServices.raw("HTTP/1.0 200 OK\r\nContent-Length: 7\r\n\r\nnot xml");
		// The screen is built directly rather than through openParkings, because a reply that
		// cannot be parsed leaves it with no tabs and not finishing, so that wait would time out.
		final MainParking screen = Robolectric.buildActivity(MainParking.class).setup().get();
		WebServices.waitFor(() -> ShadowToast.shownToastCount() > 0, 20);
		assertEquals("La llista no s'ha actualitzat", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Refresh before any tab was added.
		shadowOf(screen).clickMenuItem(R.id.action_bar_refresh);
		// A second toast shows that the refresh completed even though no tab existed yet.
		WebServices.waitFor(() -> ShadowToast.shownToastCount() > 1, 20);
		services.stop();

		final String reply = "<openParkingXMLResponse>no parkings</openParkingXMLResponse>";
		services = WebServices.raw("HTTP/1.0 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply);
		openParkings();
		// Valid XML without parkings must still dismiss the progress dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("No hi ha dades per mostrar", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowOpensParkingViewWhoseAlarmFiresTheNotification() throws Exception {
		services = WebServices.standIn(parkingData());
		final MainParking screen = openParkings();
		final ListParkingFragment list = (ListParkingFragment) screen.getSupportFragmentManager().findFragmentByTag("list");
		// Position 1 is Fresh, the first parking after the Andorra la Vella header.
		list.onListItemClick(list.getListView(), null, 1, 1);
		final Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ParkingView.class.getName(), detail.getComponent().getClassName());

		final ParkingView view = Robolectric.buildActivity(ParkingView.class, detail).setup().get();
		assertEquals("Fresh", ((TextView) view.findViewById(R.id.namep)).getText().toString());
		shadowOf(view).clickMenuItem(R.id.action_bar_alarm);
		final TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The chosen time only has to be accepted, because the test fires the scheduled alarm
		// itself instead of waiting for it.
		picker.updateTime(7, 30);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

		final Context app = RuntimeEnvironment.getApplication();
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		final ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Sending the alarm's PendingIntent runs what the alarm would run at its set time.
		alarm.operation.send();
		WebServices.waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.size() == 1, 5);

		final Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmNotification.class.getName(), notice.getComponent().getClassName());
		final Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// Tapping the notification must reopen ParkingView for the same parking, with "resume"
		// set.
		final Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ParkingView.class.getName(), reopen.getComponent().getClassName());
		assertTrue(reopen.getBooleanExtra("resume", false));
		assertEquals("Fresh", ((ParkingParcelable) reopen.getParcelableExtra("parking")).parkingName);

		// A second alarm, for another parking, reopens that parking.
		list.onListItemClick(list.getListView(), null, 2, 2);
		final ParkingView full = Robolectric.buildActivity(ParkingView.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
		shadowOf(full).clickMenuItem(R.id.action_bar_alarm);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		alarms.getNextScheduledAlarm().operation.send();
		// Idling the main looper runs the work queued by the alarm before the notifications are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final Notification second = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Full", ((ParkingParcelable) shadowOf(second.contentIntent).getSavedIntent().getParcelableExtra("parking")).parkingName);

		final AlarmNotification dialogScreen = Robolectric.buildActivity(AlarmNotification.class, notice).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(dialogScreen.isFinishing());
	}
}
