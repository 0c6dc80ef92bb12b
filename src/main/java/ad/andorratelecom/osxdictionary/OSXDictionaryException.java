/*
 * Checked base exception that the four dictionary exceptions here extend, so callers can catch
 * them together.
 */
package ad.andorratelecom.osxdictionary;

public class OSXDictionaryException extends Exception {
	
	//
    // Standard constructors
    //
	
	public OSXDictionaryException() {}
		
	public OSXDictionaryException(String message) {
		super(message);
	}
}
