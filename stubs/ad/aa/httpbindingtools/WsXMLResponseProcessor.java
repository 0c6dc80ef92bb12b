package ad.aa.httpbindingtools;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the HTTP binding tools (not served by any registry). A web-service reply is one XML
 * element: its name is the response name ("fault" for an error reply) and its text is the body,
 * for instance {@code <openParkingXMLResponse>&lt;WsParking-array&gt;...</openParkingXMLResponse>}.
 */
public final class WsXMLResponseProcessor {

	private WsXMLResponseProcessor() {
	}

	public static WSResponse processResponse(final String reply) throws ResponseProcessingException {
		if (reply == null) {
			throw new ResponseProcessingException("No reply");
		}
		try {
			final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(reply))).getDocumentElement();
			return new WSResponse(root.getTagName(), root.getTextContent());
		} catch (Exception ex) {
			throw new ResponseProcessingException("Reply is not a web-service XML response: " + ex.getMessage());
		}
	}

	/** Writes a reply in the form that processResponse reads; the web-service stand-in uses it. */
	public static String writeResponse(final String responseName, final String body) {
		final StringBuilder text = new StringBuilder("<").append(responseName).append('>');
		for (final char c : body.toCharArray()) {
			switch (c) {
			case '<': text.append("&lt;"); break;
			case '>': text.append("&gt;"); break;
			case '&': text.append("&amp;"); break;
			default: text.append(c);
			}
		}
		return text.append("</").append(responseName).append('>').toString();
	}
}
