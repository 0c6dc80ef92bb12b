/*
 * Reports a parse, configuration or I/O failure in Dictionary.formatPlistToPrintableText, carrying
 * the underlying message.
 */
package ad.andorratelecom.osxdictionary;

public class XMLFormattingException extends OSXDictionaryException {

	//
    // Standard constructors
    //
	
    public XMLFormattingException() {}    
    public XMLFormattingException(String message) {
        super(message);
    }
    
}
