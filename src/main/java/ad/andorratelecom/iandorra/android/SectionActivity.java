package ad.andorratelecom.iandorra.android;

import ad.aa.httpbindingtools.ResponseProcessingException;
import ad.aa.httpbindingtools.WSResponse;
import ad.aa.httpbindingtools.WsXMLResponseProcessor;
import ad.andorratelecom.iandorra.ws.wrappers.WsAirQuality;

import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.view.Window;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

/**
 * A section screen that shows the records of its web services: each request goes through the
 * communicator as in MainParking and ListAirQuality, and the reply's array of records is handed to
 * showRecords on the UI thread. A timeout or an error toasts and closes the screen.
 */
abstract class SectionActivity extends SlidingScreen implements IAndorraComunicatorListener {

	private static final String LOGTAG = "iAndorra";
	private static final String CLASSTAG = "iAndorra activity - ";

	private static Configuration configuration = null;
	private static IAndorraComunicator iComunicator = null;

	protected abstract void showRecords(Object[] records);

	@Override
	protected void setupSlidingScreen(final int layoutResId) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.setupSlidingScreen(layoutResId);
	}

	/**
	 * Queues the request for service/operation; failures here are only logged, as in the screens
	 * before.
	 */
	protected void request(final String service, final String operation) {
		try {
			if (configuration == null) {
				configuration = Configuration.readFromPreferences(this);
				Log.i(LOGTAG, CLASSTAG + "Configuration details: \n: " + configuration);
			}
			if (iComunicator == null) {
				iComunicator = new IAndorraComunicator(configuration);
				iComunicator.start();
			}
			iComunicator.queue(new IAndorraComunicatorJob(configuration.assembleEpr(service) + "/" + operation, this));
			setSupportProgressBarIndeterminateVisibility(true);
		} catch (Exception ex) {
			Log.e(LOGTAG, CLASSTAG + "Request " + service + "/" + operation + " failed: " + ex);
		}
	}

	/**
	 * Runs on the communicator's thread, so the reply is parsed there; only info replies carry
	 * records.
	 */
	@Override
	public void communicatorAnswer(final IAndorraComunicatorJob job) {
		Object[] records = null;
		try {
			final WSResponse response = WsXMLResponseProcessor.processResponse(job.getReply());
			if (response.isInfoResponse()) {
				final XStream xstream = new XStream();
				XStream.setupDefaultSecurity(xstream);
				xstream.allowTypesByWildcard(new String[] { WsAirQuality.class.getPackage().getName() + ".**" });
				records = (Object[]) xstream.fromXML(response.getBody());
			} else {
				Log.w(LOGTAG, CLASSTAG + "Error response from web service: [" + response.getBody() + "]");
			}
		} catch (ResponseProcessingException | XStreamException | ClassCastException ex) {
			Log.e(LOGTAG, CLASSTAG + "Failed to parse response. Reason: " + ex.getMessage());
		}
		final Object[] shown = records;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setSupportProgressBarIndeterminateVisibility(false);
				if (shown == null) {
					Toast.makeText(getApplicationContext(), R.string.list_not_updated, Toast.LENGTH_LONG).show();
				} else {
					showRecords(shown);
				}
			}
		});
	}

	@Override
	public void comunicatorTimeout(final IAndorraComunicatorJob job) {
		closeWith(" Comunication Timeout: " + job.getMessage());
	}

	@Override
	public void communicatorError(final IAndorraComunicatorJob job) {
		closeWith(getText(R.string.error_server) + ": " + job.getMessage());
	}

	private void closeWith(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(LOGTAG, CLASSTAG + message);
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
