/*
 * Holds a numeric id, a name and an optional nested WsComu, and converts them to and from XML
 * through XStream and to and from a plist Dictionary. XML reading goes through a restricted
 * XStream built on each call, while toXML uses a default one. The plist path first parses text
 * into a Dictionary and then reads it key by key, handing the "comu" entry to WsComu's own
 * dictionary reader. Each reader builds a fresh object, so calls share no state.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import ad.andorratelecom.osxdictionary.Dictionary;
import ad.andorratelecom.osxdictionary.Entry;
import ad.andorratelecom.osxdictionary.OSXDictionaryException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.Serializable;

public class WsPopulation implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private long id;
	private String name;
	private WsComu comu;
	
	/**
	 * Builds the XStream used for reading. NoTypePermission.NONE must be added first because it
	 * clears every permission added before it. The grants that follow admit only null, primitives
	 * and their wrappers, arrays, String and classes in the wrappers package, so any other type
	 * named in the XML makes fromXML throw.
	 */
	private static XStream createReadingXStream() {
		XStream xStream = new XStream(new DomDriver());
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] { String.class });
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });
		return xStream;
	}

	/**
	 * The cast assumes the XML root describes a WsPopulation. Only XStreamException failures, such
	 * as malformed XML or a type that the permissions refuse, are turned into
	 * InvalidDataException.
	 */
	public static WsPopulation initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsPopulation object = (WsPopulation)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsPopulation from XML. Details: " + ex.getMessage());
		}
	}

	/**
	 * Starts from a default object and fills in only the keys that are present, so a missing key
	 * leaves id at 0 and name or comu at null. A value of the wrong type raises
	 * ClassCastException, which is rethrown as InvalidDataException, so a single bad entry rejects
	 * the whole dictionary.
	 */
	public static WsPopulation initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsPopulation wsPopulation = new WsPopulation();
		try {
			Entry entry = dictionary.getEntryOptional("id");
			if (entry != null) {
				// Any whole number is taken: the plist parser reads short values as Integer.
				wsPopulation.setId(((Number)entry.getValue()).longValue());
			}
			
			entry = dictionary.getEntryOptional("name");
			if (entry != null) {
				wsPopulation.setName((String)entry.getValue());
			}

			entry = dictionary.getEntryOptional("comu");
			if (entry != null) {
				// The "comu" value must itself be a Dictionary. It is passed whole to
				// WsComu.initWithDictionary.
				Dictionary comu = (Dictionary)entry.getValue();
				wsPopulation.setComu(WsComu.initWithDictionary(comu));
			}

			return wsPopulation;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
		}
	}

	/**
	 * Only a failure of the Dictionary constructor is wrapped here. InvalidDataException from
	 * initWithDictionary passes out unchanged.
	 */
	public static WsPopulation initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsPopulation from Plist. Details: " + ex.getMessage());
		}		
	}
		
	public String toXML() {
		// Writing uses an XStream with no aliases, so element names are fully qualified class
		// names from the wrappers package, which the reading XStream's wildcard admits.
		XStream xStream = new XStream(new DomDriver());
		String s = null;
		try {
			s = xStream.toXML(this);
		} catch (XStreamException ex) {
			// serialization failed; null is returned
		}
		return s;
	}
	
	/**
	 * Writes the same keys that initWithDictionary reads. comu is left out when null, so reading
	 * the result back leaves comu null again.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		// id is always written, 0 included, boxed as Long.
		dictionary.addEntryOptional("id", this.id);
		dictionary.addEntryOptional("name", this.name);
		if (this.comu != null) {
			dictionary.addEntryOptional("comu", this.comu.toDictionary());
		}
		
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public WsComu getComu() {
		return comu;
	}

	public void setComu(WsComu comu) {
		this.comu = comu;
	}
}
