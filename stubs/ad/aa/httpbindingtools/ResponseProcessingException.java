package ad.aa.httpbindingtools;

/**
 * Stand-in for the HTTP binding tools (not served by any registry): a reply that is not the web
 * service's XML.
 */
public class ResponseProcessingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResponseProcessingException(final String message) {
		super(message);
	}
}
