package com.jakewharton.activitycompat2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ActivityCompat2, which no registry serves: hands on to the platform's
 * startActivityForResult with options.
 */
public final class ActivityCompat2 {

	private ActivityCompat2() {
	}

	public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode, final Bundle options) {
		activity.startActivityForResult(intent, requestCode, options);
	}
}
