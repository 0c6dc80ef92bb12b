/*
 * Signals that a lookup found no valid entry for a key; Dictionary.getEntry throws it, and the
 * optional lookups turn it into null or false.
 */
package ad.andorratelecom.osxdictionary;

public class InexistentKeyException
	extends OSXDictionaryException
{
    //
    // Standard constructors
    //

	public InexistentKeyException() {}
	
	public InexistentKeyException(String message) {
		super(message);
	}
	
	public InexistentKeyException(Entry entry) {
		super("Key: [" + entry.getKey() + "]");
	}
	
	public InexistentKeyException(String key, String message) {
		super("Key: [" + key + "] -- " + message);
	}
}
