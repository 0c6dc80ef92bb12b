/*
 * Checked exception thrown by the wrappers' initWith methods when input cannot be turned into an
 * object.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

public class InvalidDataException extends IAndorraWebServiceWrapperException {

	private static final long	serialVersionUID	= 1L;

	public InvalidDataException() {
	}

	public InvalidDataException( String message ) {
		super( message );
	}

}
