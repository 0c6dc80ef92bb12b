package ad.andorratelecom.iandorra.android;

/**
 * The communicator cannot take a job.
 */
public class IAndorraComunicationException extends IAndorraAndroidException {

	private static final long serialVersionUID = 1L;

	public IAndorraComunicationException(final String message) {
		super(message);
	}
}
