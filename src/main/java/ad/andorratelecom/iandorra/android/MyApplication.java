/*
 * Application subclass that starts ACRA crash reporting when the process starts, with the
 * annotation asking the user through a dialog built from string and icon resources.
 */
package ad.andorratelecom.iandorra.android;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * The resNotif values set the notification ACRA shows, the resDialog values the dialog it opens
 * with its comment prompt and confirmation toast.
 */
@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY",
mode = ReportingInteractionMode.DIALOG,
resDialogText = R.string.crash_dialog_text,
resNotifTickerText = R.string.crash_notif_ticker_text,
resNotifTitle = R.string.crash_notif_title,
resNotifText = R.string.crash_notif_text,
resNotifIcon = android.R.drawable.stat_notify_error,
resDialogTitle = R.string.crash_dialog_title,
resDialogIcon = android.R.drawable.ic_dialog_alert,
resDialogOkToast = R.string.crash_dialog_ok_toast,
resDialogCommentPrompt = R.string.crash_dialog_comment_prompt
)

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        // The following line triggers the initialization of ACRA
        ACRA.init(this);
        super.onCreate();
    }
}
