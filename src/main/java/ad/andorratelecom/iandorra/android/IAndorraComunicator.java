/*
 * Runs HTTP GET requests one at a time on one daemon thread. Callers from any thread queue jobs,
 * run takes them in arrival order, and process tells each job's listener on this thread. start
 * must be called before queue accepts anything.
 */
package ad.andorratelecom.iandorra.android;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Worker thread that takes queued jobs in order, fetches each job's address over HTTP and tells the
 * job's listener: communicatorAnswer with the reply, comunicatorTimeout when the server does not
 * answer in time, communicatorError otherwise.
 */
public class IAndorraComunicator extends Thread {

	private static final String LOGTAG = "iAndorra";
	private static final String CLASSTAG = "iAndorra communicator - ";

	/** Time allowed to connect, and then to read the reply, in milliseconds. */
	static final int TIMEOUT = 10000;

	private final Configuration configuration;
	private final BlockingQueue<IAndorraComunicatorJob> jobs = new LinkedBlockingQueue<IAndorraComunicatorJob>();
	/**
	 * Volatile so that queue, called from other threads, sees the flag set by start.
	 */
	private volatile boolean started = false;

	public IAndorraComunicator(final Configuration configuration) {
		super("iAndorraComunicator");
		this.configuration = configuration;
		// Daemon, so a communicator waiting for jobs does not keep the process alive.
		setDaemon(true);
	}

	public boolean isStarted() {
		return started;
	}

	@Override
	public synchronized void start() {
		// Set before super.start, so a queue call made right after start is accepted even before
		// run begins.
		started = true;
		super.start();
	}

	public void queue(final IAndorraComunicatorJob job) throws IAndorraComunicationException {
		if (!started) {
			throw new IAndorraComunicationException("Communicator not started");
		}
		if (job == null || job.getUrl() == null) {
			throw new IAndorraComunicationException("Job without address");
		}
		jobs.add(job);
	}

	@Override
	public void run() {
		Log.i(LOGTAG, CLASSTAG + "started with " + configuration);
		while (true) {
			final IAndorraComunicatorJob job;
			try {
				// take blocks until a job arrives; an interrupt ends the thread and leaves queued
				// jobs unprocessed.
				job = jobs.take();
			} catch (InterruptedException ex) {
				return;
			}
			process(job);
		}
	}

	private void process(final IAndorraComunicatorJob job) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(job.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// getResponseCode sends the request, so both timeouts have to be set before it.
			final int status = connection.getResponseCode();
			final boolean ok = status == HttpURLConnection.HTTP_OK;
			// A non-200 body comes from the error stream, which may be null; read turns null into
			// an empty string.
			final String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
			if (ok) {
				job.setReply(text);
				job.getListener().communicatorAnswer(job);
			} else {
				// Example: a 404 with body "Not found" gives "HTTP 404 Not found", and an empty
				// body gives just "HTTP 404".
				job.setMessage("HTTP " + status + (text.length() > 0 ? " " + text : ""));
				job.getListener().communicatorError(job);
			}
		} catch (SocketTimeoutException ex) {
			// Caught before the general Exception, so a connect or read timeout reaches
			// comunicatorTimeout rather than communicatorError.
			job.setMessage(ex.getMessage());
			job.getListener().comunicatorTimeout(job);
		} catch (Exception ex) {
			// Anything else is logged and reported through communicatorError, including a bad
			// address or an exception thrown by the listener inside the try.
			Log.e(LOGTAG, CLASSTAG + "Request to " + job.getUrl() + " failed", ex);
			job.setMessage(ex.toString());
			job.getListener().communicatorError(job);
		} finally {
			if (connection != null) {
				// Runs on every path, success or failure.
				connection.disconnect();
			}
		}
	}

	private static String read(final InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			// Decoded as UTF-8, whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
