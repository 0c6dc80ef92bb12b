package ad.aa.httpbindingtools;

/**
 * Stand-in for the HTTP binding tools (not served by any registry): one web-service reply, its
 * response name, whether it is an info reply or an error (fault) reply, and its body.
 */
public class WSResponse {

	public static final String FAULT = "fault";

	private final String responseName;
	private final String body;

	public WSResponse(final String responseName, final String body) {
		this.responseName = responseName;
		this.body = body;
	}

	public String getResponseName() {
		return responseName;
	}

	public boolean isInfoResponse() {
		return !FAULT.equals(responseName);
	}

	public String getBody() {
		return body;
	}
}
