package ad.andorratelecom.iandorra.ws.standin;

import ad.aa.httpbindingtools.WSResponse;
import ad.aa.httpbindingtools.WsXMLResponseProcessor;
import ad.andorratelecom.iandorra.ws.wrappers.WsAirQuality;
import ad.andorratelecom.iandorra.ws.wrappers.WsEvent;
import ad.andorratelecom.iandorra.ws.wrappers.WsMeteoCity;
import ad.andorratelecom.iandorra.ws.wrappers.WsParking;
import ad.andorratelecom.iandorra.ws.wrappers.WsPharmacy;
import ad.andorratelecom.iandorra.ws.wrappers.WsTrafficCamera;
import ad.andorratelecom.iandorra.ws.wrappers.WsTrafficTram;
import ad.andorratelecom.osxdictionary.Dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the city's web services, which cannot be had here: a small HTTP server on this
 * machine's loopback that answers GET {base}/{Service}/{operation} with the records of its data
 * folder. Each operation reads one plist file there, a dictionary whose "records" array holds one
 * record dictionary each; the records are read with the project's wrappers and written back as the
 * XStream XML of an array of them, in the reply form that WsXMLResponseProcessor reads. An unknown
 * operation, or data that cannot be read, gets a fault reply with HTTP status 500.
 */
public final class WebServiceStandIn implements HttpHandler {

	public static final int DEFAULT_PORT = 8089;
	public static final String BASE_PATH = "/iandorra";

	private static final Map<String, Object[]> OPERATIONS = new HashMap<String, Object[]>();

	static {
		OPERATIONS.put("ParkingWebService/openParkingXML", new Object[] { "parkings.plist", WsParking.class });
		OPERATIONS.put("AirQualityWebService/airQualityListXML", new Object[] { "airquality.plist", WsAirQuality.class });
		OPERATIONS.put("MeteoWebService/meteoCityListXML", new Object[] { "weather.plist", WsMeteoCity.class });
		OPERATIONS.put("PharmacyWebService/pharmacyListXML", new Object[] { "pharmacies.plist", WsPharmacy.class });
		OPERATIONS.put("EventWebService/eventListXML", new Object[] { "events.plist", WsEvent.class });
		OPERATIONS.put("TrafficWebService/trafficCameraListXML", new Object[] { "cameras.plist", WsTrafficCamera.class });
		OPERATIONS.put("TrafficWebService/trafficTramListXML", new Object[] { "trams.plist", WsTrafficTram.class });
	}

	private final HttpServer server;
	private final File dataFolder;

	private WebServiceStandIn(final int port, final File dataFolder) throws IOException {
		this.dataFolder = dataFolder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(BASE_PATH + "/", this);
		server.start();
	}

	/** Starts serving the records of dataFolder on the given port of the loopback address. */
	public static WebServiceStandIn start(final int port, final File dataFolder) throws IOException {
		return new WebServiceStandIn(port, dataFolder);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final String operation = exchange.getRequestURI().getPath().substring(BASE_PATH.length() + 1);
		int status = 200;
		String reply;
		try {
			reply = answer(operation);
		} catch (Exception ex) {
			final Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
			status = 500;
			reply = WsXMLResponseProcessor.writeResponse(WSResponse.FAULT, String.valueOf(cause.getMessage()));
		}
		final byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(final String operation) throws Exception {
		final Object[] entry = OPERATIONS.get(operation);
		if (entry == null) {
			throw new IllegalArgumentException("Unknown operation [" + operation + "]");
		}
		final Class<?> recordClass = (Class<?>) entry[1];
		final File file = new File(dataFolder, (String) entry[0]);
		final Dictionary data = new Dictionary(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		final Vector<?> dictionaries = (Vector<?>) data.getEntry("records").getValue();
		final Method initWithDictionary = recordClass.getMethod("initWithDictionary", Dictionary.class);
		final Object[] records = (Object[]) Array.newInstance(recordClass, dictionaries.size());
		for (int i = 0; i < records.length; i++) {
			records[i] = initWithDictionary.invoke(null, dictionaries.get(i));
		}
		final String operationName = operation.substring(operation.indexOf('/') + 1);
		return WsXMLResponseProcessor.writeResponse(operationName + "Response", new XStream().toXML(records));
	}

	/** Serves stubs/data, or the folder given, on port 8089 or the one given: [dataFolder [port]]. */
	public static void main(final String[] args) throws IOException {
		final File folder = new File(args.length > 0 ? args[0] : "stubs/data");
		final int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		start(port, folder);
		System.out.println("Web services of " + folder + " at http://localhost:" + port + BASE_PATH);
	}
}
