package ad.andorratelecom.iandorra.android;

/**
 * A web service's end point (EPR) cannot be built from the configuration.
 */
public class InvalidEprException extends IAndorraAndroidException {

	private static final long serialVersionUID = 1L;

	public InvalidEprException(final String message) {
		super(message);
	}
}
