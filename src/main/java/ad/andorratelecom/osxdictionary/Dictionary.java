/*
 * Holds an ordered list of key/value entries that mirrors an Apple property-list dictionary, and
 * reads and writes that list as plist XML. The string constructor feeds the text to a Xerces SAX
 * parser. Its ParseHandler fills this instance along with any nested Dictionary and Vector values.
 * toPlist wraps toXML, which asks each Entry for its tagged key and tagged value. Lookups scan the
 * list in order and compare keys exactly. The key field is used only to give a nested dictionary
 * its name inside its parent.
 */
package ad.andorratelecom.osxdictionary;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class is used to store a set of Key-Value pairs equivalent to the OS X
 * dictionary or Java HashMap classes.
 */
public class Dictionary {

	/**
	 * TAG_LONG shares the "integer" tag with TAG_INTEGER. The parser picks Integer or Long from
	 * the value's range.
	 */
	public static final String TAG_STRING = "string";
	public static final String TAG_INTEGER = "integer";
	public static final String TAG_DICTIONARY = "dict";
	public static final String TAG_DATA = "data";
	public static final String TAG_DATE = "date";
	public static final String TAG_REAL = "real";
	public static final String TAG_ARRAY = "array";
	public static final String TAG_BOOLEAN_TRUE = "true";
	public static final String TAG_BOOLEAN_FALSE = "false";
	public static final String TAG_LONG = "integer";
	public static final String TAG_PLIST = "plist";
	public static final String TAG_UNKNOWN = "XXX";
	public static final String KEYTAG = "key";
	public static final String PLIST_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String DOCTYPE_PUBLIC = "-//Apple//DTD PLIST 1.0//EN";
	public static final String DOCTYPE_DTDURL = "http://www.apple.com/DTDs/PropertyList-1.0.dtd";
	public static final String PLIST_STARTINFO = "<plist version = \"1.0\">";
	public static final String PLIST_ENDINFO = "</plist>";

	/**
	 * Name of this dictionary inside its parent; ParseHandler sets it for nested dictionaries and
	 * uses it as the entry key when the nested dictionary closes.
	 */
	private String key;

	/**
	 * Kept in insertion order, which toXML follows when writing.
	 */
	private Vector<Entry> entryCollection = null;

	public Dictionary() {
		this.entryCollection = new Vector<Entry>();
	}

	public Dictionary(String plist)
		throws OSXDictionaryException
	{
		entryCollection = new Vector<Entry>();

		ParseHandler parseHandler = new ParseHandler(this);
		try {
			// The parser class is named explicitly, so Xerces must be on the classpath.
			// ParseHandler also acts as entity resolver, so the plist DOCTYPE is answered from its
			// own resource.
			XMLReader reader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
		    reader.setContentHandler(parseHandler);
		    reader.setEntityResolver(parseHandler);
		    // The text is turned into UTF-8 bytes, matching the encoding named in PLIST_HEADER.
		    InputSource inputSource = new InputSource(new ByteArrayInputStream(plist.getBytes("UTF-8")));
		    reader.parse(inputSource);
		}
		catch (SAXException ex) {
			throw new OSXDictionaryException("SAXException. Details: " + ex.getMessage());
		}
		catch (IOException ex) {
			throw new OSXDictionaryException("IOException. Details: " + ex.getClass().getSimpleName() + " - " + ex.getMessage());
		}
		catch (Exception ex) {
			throw new OSXDictionaryException("Exception. Details: " + ex.getMessage());
		}
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getElementCount() {
		return this.entryCollection.size();
	}

	/**
	 * Returns an Entry whose key is the key passed in.
	 * @param key  Key of an Entry.
	 * @return Entry
	 */
	public Entry getEntry(String key)
			throws InexistentKeyException {

		// An empty dictionary fails with its own message rather than the key-specific one below.
		if (this.entryCollection.size() == 0) {
			throw new InexistentKeyException("No entries in Dictionary");
		}

		for (Entry e : this.entryCollection) {
			// An entry whose value is null or not a supported type is skipped, so its key reads as
			// absent. If a key appears more than once, the first valid entry in list order is
			// returned.
			if (e.isValid() == true) {
				if (e.getKey().compareTo(key) == 0) {
					return e;
				}
			}
		}

		throw new InexistentKeyException("key: [" + key + "]");
	}

	
	/**
	 * Returns null instead of throwing when the key is absent or its entry is not valid.
	 */
	public Entry getEntryOptional(String key) {
		
		Entry entry = null;
		
		try {
			entry = getEntry(key);
		}
		catch (InexistentKeyException ex) {}
		
		return entry;
	}
	
	
	/**
	 * Indicates if an Entry whose key is the key passed in already exists.
	 * @param key  Key of an Entry.
	 * @return boolean
	 */
	public boolean isEntry(String key) {

		boolean found = false;
		
		try {
			this.getEntry(key);
			found = true;
		}
		catch (InexistentKeyException ex) {}
		
		return found;
	} 
	
	
	/**
	 * Rejects a null or empty key and a null value. The value's type is not checked here, so an
	 * unsupported value is stored, but getEntry and isEntry will not find it.
	 */
	public void addEntry(String key, Object value)
			throws KeyAlreadyExistsException, InvalidEntryException {

		if (key == null)
			throw new InvalidEntryException("Key is null");

		if (key.length() <= 0)
			throw new InvalidEntryException("Key does not contain a text");

		if (value == null)
			throw new InvalidEntryException("Value is null");

		this.entryCollection.add(new Entry(key, value));
	}

	
	/**
	 * Adds an Entry to the dictionary.
	 * @param entry
	 */
	public void addEntry(Entry entry) 
		throws KeyAlreadyExistsException, InvalidEntryException {

		if (entry == null)
			throw new InvalidEntryException("Entry is null");

		// Unlike the key/value overload, this one also refuses values of unsupported types,
		// because isValid checks them.
		if (entry.isValid() == false)
			throw new InvalidEntryException("key: [" + entry.getKey() + "]");

		addEntry(entry.getKey(), entry.getValue());
	}

	
	/**
	 * Returns false instead of throwing when the key or value is rejected.
	 */
	public boolean addEntryOptional(String key, Object value) {
		
		boolean added = false;
		
		try {
			addEntry(key, value);
			added = true;
		}
		catch (OSXDictionaryException ex) {}
		
		return added;
	}

	
	/**
	 * Returns true when a new entry was appended and false when an existing entry's value was
	 * replaced in place. On the add path, an unsupported value type is refused by addEntry(Entry)
	 * and propagates as InvalidEntryException.
	 */
	public boolean modifyOrAddEntry(String key, Object value)
		throws InvalidEntryException {
		
		boolean added = false;
		
		if (key == null)
			throw new InvalidEntryException("Key is null");

		if (key.length() <= 0)
			throw new InvalidEntryException("Key does not contain a text");

		if (value == null)
			throw new InvalidEntryException("Value is null");
		
		try {
			if (isEntry(key) == false) {
				this.addEntry(new Entry(key, value));
				added = true;
			} else { // isEntry
				Entry e = this.getEntry(key);
				e.setValue(value);
				added = false;
			}
		} catch (KeyAlreadyExistsException e1) {
			throw new InvalidEntryException("Entry data for key [" + key
					+ "] is invalid");
		} catch (InexistentKeyException e2) {
			throw new InvalidEntryException("Entry data for key [" + key
					+ "] is invalid");
		}
		
		return added;
	} // modifyOrAddEntry
	
	public boolean deleteEntry(String key) {
		
		boolean deleted = false;
		
		// Unlike getEntry, removal matches on the key alone, so the first entry with that key is
		// removed even if its value is unsupported.
		if (key == null || key.length() <= 0)
			return false;
		
		if (this.entryCollection.size() == 0)
			return false;
		
		for (Iterator<Entry> iterator = entryCollection.iterator(); iterator.hasNext( );) {
			Entry e = iterator.next();
			if (e.getKey().compareTo(key) == 0) {
				this.entryCollection.remove(e);
				deleted = true;
				// The loop ends right after the removal, so the iterator is never advanced over
				// the modified list.
				break;
			}
		}
		
		return deleted;
	}

	public String toPlist() {

		StringBuffer buf = new StringBuffer();
		buf.append(Dictionary.PLIST_HEADER + "\n");
		buf.append("<!DOCTYPE " + Dictionary.TAG_PLIST + " PUBLIC \"" + DOCTYPE_PUBLIC
				+ "\" \"" + DOCTYPE_DTDURL + "\">\n");
		buf.append(PLIST_STARTINFO+"\n");
		// The root dict tags are written here because toXML emits only the key/value pairs, which
		// also lets nested dictionaries reuse toXML inside their own dict tags.
		buf.append("<dict>");
		buf.append(this.toXML());
		buf.append("</dict>");
		buf.append(PLIST_ENDINFO+"\n");

		return buf.toString();

	}

	/**
	 * Generates the XML format of the dictionary.
	 */
	public String toXML() {

		StringBuffer buf = new StringBuffer();

		for (Iterator<Entry> iterator = this.entryCollection.iterator(); iterator.hasNext();) {
			Entry e = iterator.next();

			buf.append(e.taggedKey() + "\n");
			buf.append(e.taggedValue() + "\n");
		}
		
		return buf.toString();
	}
	
	
	/**
	 * Reformats any well-formed XML, not only plists, by parsing it into a DOM and serializing it
	 * back with indentation.
	 */
	public static String formatPlistToPrintableText(String plistText, int indent)
	    throws XMLFormattingException {
	    
	    try {

	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        // Do not resolve external entities or fetch external DTDs
	        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(plistText));
            Document document = db.parse(is);
            
            // Lines are wrapped at 132 columns, and each nesting level is indented by the caller's
            // indent value.
            OutputFormat format = new OutputFormat(document);
            format.setLineWidth(132);
            format.setIndenting(true);
            format.setIndent(indent);
            
            Writer out = new StringWriter();
            XMLSerializer serializer = new XMLSerializer(out, format); 
            serializer.serialize(document);            
            
            return out.toString();
	    }
	    catch (ParserConfigurationException ex) {
	        throw new XMLFormattingException("Parser configuration error. Details: " + ex.getMessage());
	    }
        catch (SAXException ex) {
            throw new XMLFormattingException("SAX error. Details: " + ex.getMessage());
        }
        catch (IOException ex) {
            throw new XMLFormattingException("I/O error. Details: " + ex.getMessage());
        }
	}

}
