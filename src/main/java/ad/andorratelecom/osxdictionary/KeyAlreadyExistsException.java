/*
 * Exception for a key that is already present; the key-taking constructors write the key in
 * brackets ahead of any message.
 */
package ad.andorratelecom.osxdictionary;

public class KeyAlreadyExistsException
	extends OSXDictionaryException
{
    //
    // Standard constructors
    //

	public KeyAlreadyExistsException() {}
	
	public KeyAlreadyExistsException(String message) {
		super(message);
	}
	
	public KeyAlreadyExistsException(Entry entry) {
		super("Key: [" + entry.getKey() + "]");
	}
	
	public KeyAlreadyExistsException(String key, String message) {
		super("Key: [" + key + "] -- " + message);
	}	
}
