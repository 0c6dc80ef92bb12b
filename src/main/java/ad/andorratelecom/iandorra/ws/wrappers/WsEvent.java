/*
 * Converts an event record between four forms: the Java object, XStream XML, an osxdictionary
 * Dictionary and plist text. Plist text is parsed into a Dictionary and passed to
 * initWithDictionary, which fills a fresh WsEvent key by key and hands the nested "comu"
 * dictionary to WsComu. toDictionary writes the same keys back, and toPlist renders that result.
 * The XML path bypasses the Dictionary and goes straight between object and text through XStream.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import ad.andorratelecom.osxdictionary.Dictionary;
import ad.andorratelecom.osxdictionary.Entry;
import ad.andorratelecom.osxdictionary.OSXDictionaryException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Serializable;

public class WsEvent implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsEvent initWithXML(String xmlText) throws InvalidDataException {
		// A new XStream is built on every call, so no converter state is shared between calls or
		// threads.
		XStream xStream = new XStream(new DomDriver());
		// Default security rejects every class not explicitly allowed, so the wildcard below is
		// what lets WsEvent and the WsComu nested in it be rebuilt from this package.
		XStream.setupDefaultSecurity(xStream);
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			// Only XStreamException is turned into InvalidDataException, and only its message is
			// kept as detail.
			return (WsEvent) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsEvent from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * A missing key leaves its field at the default: 0 for id and null for the strings and comu. A
	 * value of the wrong type, such as a String under "id" or a non-Dictionary under "comu",
	 * throws ClassCastException, which is reported as InvalidDataException.
	 */
	public static WsEvent initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsEvent wsEvent = new WsEvent();
		
		try {
			Entry entry;
			                  
			entry = dictionary.getEntryOptional("id");
			// Any whole number is taken: the plist parser reads short values as Integer.
			if (entry != null) wsEvent.setId(((Number) entry.getValue()).longValue());
			
			entry = dictionary.getEntryOptional("title");
			if (entry != null) wsEvent.setTitle((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("link");
			if (entry != null) wsEvent.setLink((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("description");
			if (entry != null) wsEvent.setDescription((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("categories");
			if (entry != null) wsEvent.setCategories((String) entry.getValue());
			
			// The date stays the raw string from the dictionary; nothing here parses or checks it.
			entry = dictionary.getEntryOptional("eventDate");
			if (entry != null) wsEvent.setEventDate((String) entry.getValue());

			entry = dictionary.getEntryOptional("comu");
			if (entry != null) {
			    // The nested dictionary's own keys are read by WsComu.initWithDictionary, not
			    // here.
			    Dictionary comu = (Dictionary) entry.getValue();
			    wsEvent.setComu(WsComu.initWithDictionary(comu));
			}
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
		}
		
		return wsEvent;
	}
	
	public static WsEvent initWithPlist(String plistText) throws InvalidDataException {
		try {
			// Parsing the text can throw OSXDictionaryException, which is rewrapped below as
			// InvalidDataException.
			Dictionary dict = new Dictionary(plistText);
			return WsEvent.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsEvent from Plist. Details: " + ex.getMessage());
		}
	}

	// ---------------------------------------------------------------------------------------------
	// COLABORACIÓN ________________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------	

	public String toXML() {
		
		// This instance only writes XML, so the type permissions set in initWithXML are not
		// applied here.
		XStream xStream = new XStream(new DomDriver());
		// Stays null when XStream throws, so callers get null instead of an exception.
		String s = null;
		
		try {
			s = xStream.toXML(this);
		}
		catch (XStreamException e) {
		}

		return s;
	}	

	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		
		// id is a primitive, so it is autoboxed to Long and passed on every call, even when it is
		// 0; initWithDictionary reads it back through Number.longValue.
		dictionary.addEntryOptional("id", this.id);
		dictionary.addEntryOptional("title", this.title);
		dictionary.addEntryOptional("link", this.link);
		dictionary.addEntryOptional("description", this.description);
		dictionary.addEntryOptional("categories", this.categories);
		dictionary.addEntryOptional("eventDate", this.eventDate);
		// Without this check comu.toDictionary() would throw for an event that has no comu.
		if (this.comu != null) {
			dictionary.addEntryOptional("comu", comu.toDictionary());
		}
		return dictionary;
	}
		
	public String toPlist() {
		// Goes through toDictionary, so the plist carries exactly the keys written there.
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private long id;
	/**
	 * The text fields are null when their key was absent from the source Dictionary or was never
	 * set.
	 */
	private String title;
	private String link;
	private String description;
	private String categories;
	private String eventDate;
	private WsComu comu;
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public WsComu getComu() {
		return comu;
	}

	public void setComu (WsComu comu) {
		this.comu = comu;
	}
}
