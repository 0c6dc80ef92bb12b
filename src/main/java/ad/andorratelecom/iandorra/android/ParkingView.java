/*
 * Shows the parking from the "parking" extra and lets the user set a parking alarm. The alarm item
 * opens a 24-hour time picker set to now. onTimeSet turns the picked time into its next occurrence
 * and registers a wake-up alarm whose broadcast to TimeAlarm carries the parking. When the
 * "resume" extra is true, up first brings back MainParking.
 */
package ad.andorratelecom.iandorra.android;

import ad.andorratelecom.iandorra.android.utils.AnalyticsUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * One parking ("parking" extra) and its parking alarm: the alarm action asks for a time and sets
 * an alarm that TimeAlarm receives with the parking. When "resume" is set the screen was reopened
 * from the alarm's notification, so up goes back to the parking list.
 */
public class ParkingView extends SherlockActivity implements TimePickerDialog.OnTimeSetListener {

	/**
	 * Null when the intent has no "parking" extra; the views then keep the layout's own content.
	 */
	private ParkingParcelable parking;
	private boolean resume;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.getInstance(this).trackPageView("/ParkingView");
		setContentView(R.layout.rowparking);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		parking = getIntent().getParcelableExtra("parking");
		resume = getIntent().getBooleanExtra("resume", false);
		if (parking != null) {
			setTitle(parking.parkingName);
			((TextView) findViewById(R.id.namep)).setText(parking.parkingName);
			((TextView) findViewById(R.id.detailp)).setText(parking.parkingComu + " - " + parking.parkingDetail);
			((TextView) findViewById(R.id.placesp)).setText(String.valueOf(parking.parkingPlaces));
			((TextView) findViewById(R.id.update)).setText(getText(R.string.update) + " "
					+ DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(parking.update));
			((TextView) findViewById(R.id.telephonep)).setText(getText(R.string.telephone) + " " + parking.parkingtelephone);
			((ImageView) findViewById(R.id.freebutton)).setImageResource(parking.iconS);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menuparking, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The short vibration stays on unless the "vibrate" preference is switched off, since it
		// defaults to true.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vibrate", true)) {
			Util.vibratePhone(this, 30);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			if (resume) {
				final Intent list = new Intent(this, MainParking.class);
				// CLEAR_TOP reuses a MainParking already in the task and drops the activities
				// above it, rather than stacking a second list.
				list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(list);
			}
			// Finishes in both cases; the overridden finish plays the slide-out animation.
			finish();
			return true;
		case R.id.action_bar_alarm:
			final Calendar now = Calendar.getInstance();
			// true selects the 24-hour view; the dialog calls onTimeSet on this activity.
			new TimePickerDialog(this, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sets the alarm for the picked time today, or tomorrow when that time has passed.
	 */
	@Override
	public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
		final Calendar when = Calendar.getInstance();
		when.set(Calendar.HOUR_OF_DAY, hourOfDay);
		when.set(Calendar.MINUTE, minute);
		// Seconds are zeroed so the alarm falls at the start of the picked minute.
		when.set(Calendar.SECOND, 0);
		// Example at 18:40: picking 18:30, or 18:40 itself (its seconds are zeroed), gives a time
		// not after now, so the alarm moves to tomorrow; picking 19:00 stays today.
		if (when.getTimeInMillis() <= System.currentTimeMillis()) {
			// Adding to DAY_OF_MONTH rolls over month and year ends.
			when.add(Calendar.DAY_OF_MONTH, 1);
		}
		final Intent alarm = new Intent(this, TimeAlarm.class);
		alarm.putExtra("parking", parking);
		// Request code 0 with the same TimeAlarm intent means every alarm set here shares one
		// PendingIntent. FLAG_UPDATE_CURRENT swaps its parking extra, and setting it again
		// replaces the earlier alarm, so only the latest one stays. RTC_WAKEUP fires at that clock
		// time even while the device sleeps.
		final PendingIntent operation = PendingIntent.getBroadcast(this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), operation);
		AnalyticsUtils.getInstance(this).trackEvent("Parking", "Click", "Alarm", 0);
		// The toast shows only the short time, e.g. 18:30, even when the alarm moved to tomorrow.
		Toast.makeText(this, getText(R.string.alarm_programmed) + " "
				+ DateFormat.getTimeInstance(DateFormat.SHORT).format(when.getTime()), Toast.LENGTH_LONG).show();
	}

	@Override
	public void finish() {
		super.finish();
		// Set right after super.finish, so the slide-right animation applies to every exit through
		// finish, the back key included.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
