/*
 * Signals a rejected key, value or entry when adding or updating a Dictionary entry.
 */
package ad.andorratelecom.osxdictionary;

public class InvalidEntryException
	extends OSXDictionaryException
{
    //
    // Standard constructors
    //

	public InvalidEntryException() {}
	
	public InvalidEntryException(String message) {
		super(message);
	}
}
