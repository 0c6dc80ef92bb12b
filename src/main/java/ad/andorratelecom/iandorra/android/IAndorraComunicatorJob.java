package ad.andorratelecom.iandorra.android;

/**
 * One request for the communicator: the address to fetch and who to tell. The communicator stores
 * the reply, or the message of what went wrong.
 */
public class IAndorraComunicatorJob {

	private final String url;
	private final IAndorraComunicatorListener listener;
	private String reply;
	private String message;

	public IAndorraComunicatorJob(final String url, final IAndorraComunicatorListener listener) {
		this.url = url;
		this.listener = listener;
	}

	String getUrl() {
		return url;
	}

	IAndorraComunicatorListener getListener() {
		return listener;
	}

	public String getReply() {
		return reply;
	}

	void setReply(final String reply) {
		this.reply = reply;
	}

	public String getMessage() {
		return message;
	}

	void setMessage(final String message) {
		this.message = message;
	}
}
