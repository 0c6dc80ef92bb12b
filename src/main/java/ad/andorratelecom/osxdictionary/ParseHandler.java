/*
 * Builds a Dictionary from the SAX events of a plist document. storedObjects works as a stack. The
 * root Dictionary sits at the bottom, each nested dict pushes a new Dictionary, and each array
 * pushes its key followed by a new Vector. A key element starts latestEntry, and a scalar element
 * fills its value and writes it into whatever is on top of the stack. Closing a dict or array pops
 * it and writes it into the container below. The code relies on each key coming before its value
 * and on containers closing in the order they opened.
 */
package ad.andorratelecom.osxdictionary;

import java.text.ParseException;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class ParseHandler extends DefaultHandler implements EntityResolver {

	private Entry latestEntry;
	/**
	 * Mixed stack of Dictionary, Vector and String array keys; each Vector has its key String
	 * directly beneath it.
	 */
	private Vector storedObjects = new Vector();
	/**
	 * Collects element text. It is created at each element start other than dict and array, and
	 * cleared after a scalar value is stored.
	 */
	private StringBuffer charAccumulator = null;
	private Dictionary rootDictionary;

	public ParseHandler(Dictionary dictionary) {
		rootDictionary = dictionary;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		if (localName.startsWith(Dictionary.TAG_DICTIONARY))
			handleDictionaryStartTag();
		else {
			if (localName.startsWith(Dictionary.TAG_ARRAY))
				handleArrayStartTag();
			else {
				// dict and array carry no text of their own, so only other elements get a new
				// buffer.
				this.charAccumulator = new StringBuffer();
			}
		}
	} 
	
	
	@Override
	public void characters(char[] chars, int start, int length) {

		this.charAccumulator.append(new String(chars, start, length));
	}

	
	@Override
	public void endElement(String uri, String localName, String raw) {

		// A key opens a new entry with no value yet; the next value element or nested container
		// supplies the value.
		if (localName.startsWith(Dictionary.KEYTAG))
			this.latestEntry = new Entry(this.charAccumulator.toString(), null);
		else {
			if (localName.startsWith(Dictionary.TAG_DICTIONARY))
				handleDictionaryEndTag();
			else {
				if (localName.startsWith(Dictionary.TAG_ARRAY))
					handleArrayEndTag();
				else {
					if (localName.startsWith(Dictionary.TAG_PLIST))
						; // It's all over!
					else {
						String charText = this.charAccumulator.toString();
						if (localName.startsWith(Dictionary.TAG_STRING))
							this.latestEntry.setValue(charText);
	
						else if (localName.startsWith(Dictionary.TAG_INTEGER)) {
							// A value within the int range becomes an Integer, and a larger one
							// becomes a Long. For example, "2147483647" gives an Integer and
							// "2147483648" gives a Long.
							long number = Long.parseLong(charText);
							if (number == (int) number)
								this.latestEntry.setValue(Integer.valueOf((int) number));
							else
								this.latestEntry.setValue(Long.valueOf(number));
						}
						else if (localName.startsWith(Dictionary.TAG_DATA)) {
							// Base64 text, which may be wrapped over several lines.
							byte[] bytes = Base64.getMimeDecoder().decode(charText);
							Byte[] boxed = new Byte[bytes.length];
							for (int i = 0; i < bytes.length; i++)
								boxed[i] = bytes[i];
							this.latestEntry.setValue(boxed);
						}
	
						else if (localName.startsWith(Dictionary.TAG_DATE)) {
							Date date = new Date();
							try {
								date  = Entry.dateFormat().parse(charText);
							}
							catch (ParseException e) {
								// Date text that cannot be parsed is replaced by the epoch rather
								// than failing the parse.
								Calendar c = Calendar.getInstance();
								c.setTimeInMillis(0);
								date = c.getTime();
							}
							this.latestEntry.setValue(date);
						}
	
						else if (localName.startsWith(Dictionary.TAG_REAL))
							this.latestEntry.setValue(new Double(charText));
	
						else if (localName.startsWith(Dictionary.TAG_BOOLEAN_TRUE))
							this.latestEntry.setValue(new Boolean(true));
	
						else if (localName.startsWith(Dictionary.TAG_BOOLEAN_FALSE))
							this.latestEntry.setValue(new Boolean(false));
	
						this.charAccumulator = null;
						
						// The value goes into the top of the stack. It is appended if that is a
						// Vector, or stored under latestEntry's key if it is a Dictionary. Inside
						// an array, the Vector ignores the key.
						writeEntryToLatestStoredObject(this.latestEntry);
					}
				}
			}
		}
	}

    @Override
    public InputSource resolveEntity(String _pubId, String _sysId) {

		// Only the Apple plist public identifier is served from the plist.dtd resource loaded
		// relative to this class.
		return  Dictionary.DOCTYPE_PUBLIC.equals(_pubId) ?
				 new InputSource(getClass().getResourceAsStream("plist.dtd"))
				 : new InputSource("");
	}


    private void writeEntryToLatestStoredObject(Entry entry) {

		// A value that arrives with nothing on the stack throws here, because elementAt gets index
		// -1.
		Object currentObject = this.storedObjects.elementAt(this.storedObjects.size() - 1);
		if (currentObject instanceof Vector)
			((Vector) currentObject).add(entry.getValue());

		else {
			if (currentObject instanceof Dictionary) {
				// Errors from modifyOrAddEntry are dropped, so the key is left out. This happens,
				// for example, when an unrecognised value tag leaves the value null. A repeated
				// key replaces the earlier value.
				try {
					((Dictionary) currentObject).modifyOrAddEntry(entry.getKey(),entry.getValue());
				} catch (OSXDictionaryException ex) {
				}
			}
		}
    }

    private void handleDictionaryStartTag() {

		// The first dict is the document root and reuses the Dictionary being constructed, so no
		// wrapper entry is created for it.
		if (storedObjects.isEmpty())
			this.storedObjects.add(rootDictionary);
		else {
			Dictionary dict = new Dictionary();
			// A nested dict takes its name from the key just read, and uses that name when it
			// closes.
			dict.setKey(this.latestEntry.getKey());
			this.storedObjects.add(dict);
		}
    }

    /**
     * For <dict><key>a</key><dict><key>b</key><string>x</string></dict></dict>, closing the inner
     * dict pops the dictionary holding b=x and stores it in the root under "a".
     */
    private void handleDictionaryEndTag() {

		int storedObjectCount = this.storedObjects.size();
		// The root is never popped, so it stays on the stack for the whole parse.
		if (storedObjectCount > 1) {
			Dictionary dict = (Dictionary) this.storedObjects.elementAt(storedObjectCount - 1);
			this.storedObjects.removeElement(dict);
			Entry dictEntry = new Entry(dict.getKey(), dict);
			writeEntryToLatestStoredObject(dictEntry);
		}
    }

    private void handleArrayStartTag() {

		Vector newArray = new Vector();
		// The array's key is pushed beneath the Vector because the entries inside the array
		// overwrite latestEntry before the array closes.
		this.storedObjects.add(this.latestEntry.getKey());
		this.storedObjects.add(newArray);
    }

    private void handleArrayEndTag() {

		Object obj = this.storedObjects.elementAt(this.storedObjects.size() - 1);
		// The top of the stack is a Vector here as long as arrays and dicts close in the order
		// they opened.
		if (obj instanceof Vector) {
			this.storedObjects.remove(this.storedObjects.size() - 1);
			Vector v = (Vector) obj;
			
			String arrayKeyName = (String)this.storedObjects.elementAt(this.storedObjects.size() - 1);
			this.storedObjects.remove(this.storedObjects.size() - 1);
			
			Entry arrayEntry = new Entry(arrayKeyName, v);
			writeEntryToLatestStoredObject(arrayEntry);
		}
    }

    private void log(String text) {
      System.out.println("ParseHandler -- " + text);
    }
  
}
