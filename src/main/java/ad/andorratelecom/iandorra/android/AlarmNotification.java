package ad.andorratelecom.iandorra.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Opened by TimeAlarm when the parking alarm fires: tells the user, and closes on its button.
 */
public class AlarmNotification extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle(R.string.parked).setMessage(R.string.parkeddetail)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						finish();
					}
				}).show();
	}
}
