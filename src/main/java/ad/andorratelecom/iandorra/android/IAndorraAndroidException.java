package ad.andorratelecom.iandorra.android;

/**
 * Base of the app's own checked exceptions.
 */
public class IAndorraAndroidException extends Exception {

	private static final long serialVersionUID = 1L;

	public IAndorraAndroidException(final String message) {
		super(message);
	}
}
