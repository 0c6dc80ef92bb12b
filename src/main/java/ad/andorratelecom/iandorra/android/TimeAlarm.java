/*
 * Handles the parking alarm broadcast. It first opens the AlarmNotification activity in a new
 * task, then posts a notification whose tap opens ParkingView. That intent carries the "parking"
 * parcelable copied from the incoming intent plus "resume" set to true. A long toast follows, and
 * because the notification id is fixed at 1, each alarm replaces the previous notification.
 */
package ad.andorratelecom.iandorra.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

/**
 * BroadcastReceiver that gets the parking alarm from the system
 * and manages the notification
 * 
 */
public class TimeAlarm extends BroadcastReceiver {

	/**
	 * Reassigned on every onReceive and used only within that call.
	 */
	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent intentC = new Intent(context, AlarmNotification.class);
		// A receiver's Context is not an activity, so starting an activity from it needs NEW_TASK.
		intentC.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentC);

		final int icon = R.drawable.icon;
		final CharSequence tickerText = "iAndorra";
		final CharSequence contentTitle = context.getText(R.string.parked);
		final CharSequence contentText = context.getText(R.string.alarmset);

		final Intent notificationIntent = new Intent(context,
				ParkingView.class);
		// If the broadcast lacks the extra, null is forwarded to ParkingView as is.
		final ParkingParcelable parking = intent
				.getParcelableExtra("parking");
		notificationIntent.putExtra("parking", parking);
		notificationIntent.putExtra("resume",
				true);
		// With request code 0, a matching PendingIntent the system already holds is reused;
		// FLAG_UPDATE_CURRENT gives it this alarm's extras.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final Bitmap largeIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ribbon_parking);

		// Now we build the notification
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// Auto-cancel removes the notification when it is tapped; the timestamp is the moment the
		// alarm arrived.
		mBuilder.setContentIntent(contentIntent).setSmallIcon(icon)
				.setLargeIcon(largeIcon).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setTicker(tickerText)
				.setContentTitle(contentTitle).setContentText(contentText)
				.setContentInfo("Info");

		final NotificationCompat.BigTextStyle bigNotif = new NotificationCompat.BigTextStyle(
				mBuilder);
		bigNotif.bigText(context.getText(R.string.parkeddetail))
				.setBigContentTitle(contentTitle).setSummaryText("Summary text");

		// Building through the style returns the notification with the expanded big-text layout
		// applied.
		final Notification notification = bigNotif.build();

		// Use the default sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Use the default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// The fixed id 1 makes a later alarm overwrite this notification rather than add a second
		// one.
		mNotificationManager.notify(1, notification);

		Toast.makeText(context, context.getText(R.string.alarmrepeat),
				Toast.LENGTH_LONG).show();
	}
}
