/*
 * Checked base exception for the wrappers; InvalidDataException extends it, so callers can catch
 * both at once.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

public class IAndorraWebServiceWrapperException extends Exception {

	private static final long	serialVersionUID	= 1L;

	public IAndorraWebServiceWrapperException() {
	}

	public IAndorraWebServiceWrapperException( String message ) {
		super( message );
	}

}
