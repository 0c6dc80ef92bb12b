/*
 * Holds one key/value pair and renders it as plist XML. taggedKey gives the key element, and
 * taggedValue gives the value element, whose tag name and body are chosen from the value's Java
 * type. Vector and nested Dictionary values are rendered by recursing into fresh Entry objects or
 * into Dictionary.toXML. Key and string text is escaped before it is written.
 */
package ad.andorratelecom.osxdictionary;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class is used to store a Key-Value pair.
 * Valid values are non-null objects of classes that can be serialized
 * & de-serialized in XML format.
 */
public class Entry {

	/**
	 * The pattern keeps whole seconds and a literal Z, so milliseconds are dropped when a date is
	 * written and read back.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/**
	 * The plist date format in UTC: dates are written with it here and read with it by
	 * ParseHandler.
	 */
	static SimpleDateFormat dateFormat() {
		// A new formatter is built on every call because SimpleDateFormat keeps mutable state
		// between uses.
		final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf;
	}

	private String key;
	private Object value;
	
	
	public Entry() {}
	
	public Entry(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	
	/**
	 * The accepted types must stay in step with the cases in valueTagName and valueAsString.
	 * Byte[] is the boxed array, so a primitive byte[] is not accepted.
	 */
	public static boolean isValidInstance(Object obj) {
		
		return ((obj instanceof String) ||
				(obj instanceof Integer) ||
				(obj instanceof Boolean) ||
				(obj instanceof Long)    ||
				(obj instanceof Date)    ||
				(obj instanceof Double)  ||
				(obj instanceof Vector)  ||
				(obj instanceof Dictionary) ||
				(obj instanceof Byte[]));  	
	}
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
		
	
	protected boolean isValid() {
		// Dictionary uses this check to skip or refuse entries; an empty key still counts as
		// valid.
		return (key != null && value != null && isValidInstance(value));
	}
	
	private String valueAsString() {
		
		Object value = this.value;
		String text;

		if (value == null)
			text = null;
		else {
			// A nested dictionary yields only its key/value pairs; the surrounding dict tags come
			// from valueTag.
			if (value instanceof Dictionary)
				text = ((Dictionary)value).toXML();
			else {
				if (value instanceof Vector<?>) {
					Vector<?> valueVector = (Vector<?>) value;
					StringBuffer buf = new StringBuffer();
					for (Object e : valueVector) {
						// Each element is wrapped in a throwaway Entry only to reuse taggedValue;
						// its key is never written.
						Entry entry = new Entry("", e);
						buf.append(entry.taggedValue());
					}
					buf.append("\n");
					text = buf.toString();
				}
				else {
					// Only strings are escaped. Integer, Long, Boolean and Double use toString, so
					// a Double of ten billion is written as 1.0E10.
					if (value instanceof String)
						text = encodeValueAsText(value.toString());
					else if (value instanceof Date) {
						text = dateFormat().format((Date) value);
					}
					else if (value instanceof Byte[]) {
						// Data is written as the base64 text of its bytes.
						Byte[] boxed = (Byte[]) value;
						byte[] bytes = new byte[boxed.length];
						for (int i = 0; i < boxed.length; i++)
							bytes[i] = boxed[i];
						text = Base64.getEncoder().encodeToString(bytes);
					}
					else
						text = value.toString();
				}
			}
		}

		return text;
	}
	
	
	private String valueTagName() { 

        String tagName = Dictionary.TAG_UNKNOWN;

        if (value instanceof String)
            tagName = Dictionary.TAG_STRING;

        else if (value instanceof Integer)
            tagName = Dictionary.TAG_INTEGER;

        else if (value instanceof Boolean) {
            if (((Boolean) value).booleanValue() == true)
                tagName = Dictionary.TAG_BOOLEAN_TRUE;
            else
                tagName = Dictionary.TAG_BOOLEAN_FALSE;
        }

        else if (value instanceof Long)
            tagName = Dictionary.TAG_LONG;

        else if (value instanceof Date)
            tagName = Dictionary.TAG_DATE;

        else if (value instanceof Double)
            tagName = Dictionary.TAG_REAL;

        else if (value instanceof Vector)
            tagName = Dictionary.TAG_ARRAY;

        else if (value instanceof Dictionary)
            tagName = Dictionary.TAG_DICTIONARY;

        else if (value instanceof Byte[])
            tagName = Dictionary.TAG_DATA;

        return tagName;
    }
	
	
	protected String taggedKey() {
		// The key is escaped the same way as string values.
		return "<" + Dictionary.KEYTAG + ">" + encodeValueAsText(key) + "</" + Dictionary.KEYTAG + ">";
	}
	protected String taggedValue() {
		
		// A Boolean is written as one empty element, such as <true/>, with no body and no end tag.
		return (value instanceof Boolean) ?
				
					valueTag(false)
					:
					valueTag(false) + valueAsString() + valueTag(true) ;
	}
	
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer("hashCode: [" + this.hashCode() + "] -- Key: [" + key + "], Value: [" + valueAsString() + "]\n");
		
		return sb.toString();
	}
	
	
	/**
	 * For Boolean values endTag is ignored and the self-closing form is returned.
	 */
	private String valueTag(boolean endTag) {
		
		StringBuffer resultBuf = new StringBuffer();
		
		String tag;
		if (value instanceof Boolean) {
			tag = "<" + valueTagName() + "/>";
		}
		else {
			resultBuf.append((endTag) ? "</" : "<");
			resultBuf.append(valueTagName());
			resultBuf.append(">");
			tag = resultBuf.toString();
		}
		return tag;
	} 
	
	
	/**
	 * Returns the text with all necessary HTML entity transformations for XML parsing.
	 */
	private String encodeValueAsText(String valueText) {
		
		// Escapes <, >, & and ". Other characters, including the apostrophe, are copied unchanged.
		// For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
		String encoded;

		if (valueText == null)
			encoded = null;
		else {
			if (valueText.length() == 0)
				encoded = "";

			else {
				
				final StringBuffer buf = new StringBuffer();
				final StringCharacterIterator iterator = new StringCharacterIterator(valueText);
				
				char character =  iterator.current();
				while (character != CharacterIterator.DONE) {
					switch (character){
						case '<': buf.append("&lt;"); break;
						case '>': buf.append("&gt;"); break;
						case '&': buf.append("&amp;"); break;
						case '"': buf.append("&quot;"); break;
						
						default:
							buf.append(character);
					}
					character = iterator.next();
				}
				encoded = buf.toString();
			}
		}
		
		return encoded; 
	} // encodeValueAsText
	
}
