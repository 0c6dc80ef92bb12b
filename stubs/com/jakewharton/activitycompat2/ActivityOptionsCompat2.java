package com.jakewharton.activitycompat2;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for ActivityCompat2's options, which no registry serves: hands on to the platform's
 * ActivityOptions.
 */
public final class ActivityOptionsCompat2 {

	private final ActivityOptions options;

	private ActivityOptionsCompat2(final ActivityOptions options) {
		this.options = options;
	}

	public static ActivityOptionsCompat2 makeCustomAnimation(final Context context, final int enterResId, final int exitResId) {
		return new ActivityOptionsCompat2(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId));
	}

	public Bundle toBundle() {
		return options.toBundle();
	}
}
