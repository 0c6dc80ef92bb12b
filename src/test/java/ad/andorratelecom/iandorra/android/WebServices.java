package ad.andorratelecom.iandorra.android;

import static org.robolectric.Shadows.shadowOf;

import ad.andorratelecom.iandorra.ws.standin.WebServiceStandIn;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Test helper: what answers at the app's web-service address (the stand-in on stubs/data or on
 * another folder, or a server that sends one raw reply, or none at all), and a wait that runs the
 * main looper until a condition holds.
 */
final class WebServices {

	private WebServiceStandIn standIn;
	private ServerSocket raw;
	private Thread rawThread;

	static WebServices standIn(final String dataFolder) throws IOException {
		final WebServices services = new WebServices();
		services.standIn = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT, new File(dataFolder));
		return services;
	}

	/** Accepts connections and sends rawReply to each, or nothing at all when it is null. */
	static WebServices raw(final String rawReply) throws IOException {
		final WebServices services = new WebServices();
		services.raw = new ServerSocket(WebServiceStandIn.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress());
		services.rawThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = services.raw.accept();
						if (rawReply != null) {
							final OutputStream out = socket.getOutputStream();
							out.write(rawReply.getBytes(StandardCharsets.UTF_8));
							socket.close();
						}
					}
				} catch (IOException closed) {
				}
			}
		});
		services.rawThread.setDaemon(true);
		services.rawThread.start();
		return services;
	}

	void stop() throws IOException, InterruptedException {
		if (standIn != null) {
			standIn.stop();
		}
		if (raw != null) {
			raw.close();
			// The port is free again only once the accepting thread has left accept.
			rawThread.join();
		}
	}

	static void waitFor(final Callable<Boolean> condition, final long seconds) throws Exception {
		final long end = System.nanoTime() + seconds * 1000000000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("Condition not met in " + seconds + " s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
