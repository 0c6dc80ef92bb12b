/*
 * Holds an array of WsTrafficColorSection together with a long lastUpdate value, and converts both
 * to and from XML and a plist Dictionary. In dictionary form the sections become a Vector of
 * per-section dictionaries under "arrayColorSection", produced by
 * WsTrafficColorSection.toDictionary and read back by WsTrafficColorSection.initWithDictionary.
 * lastUpdate is stored as a plain number entry. XML reading admits only primitives, String, arrays
 * and the wrappers package.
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
import java.util.Vector;

public class WsTrafficColorSectionList implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private WsTrafficColorSection[] arrayColorSection;
	private long lastUpdate;

	/**
	 * NONE resets the permission list, so it has to come before the grants that follow. The array
	 * grant covers the WsTrafficColorSection[] field.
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
	 * A root of another allowed class fails at the cast rather than in fromXML. Only
	 * XStreamException is wrapped.
	 */
	public static WsTrafficColorSectionList initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficColorSectionList object = (WsTrafficColorSectionList)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficColorSectionList from XML. Details: " + ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public static WsTrafficColorSectionList initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficColorSectionList wsColorSectionList = new WsTrafficColorSectionList();
		try {
			Entry entry = dictionary.getEntryOptional("arrayColorSection");
			if (entry != null) {
				if (entry.getValue() instanceof Vector) {
					// The unchecked cast checks no element types. The per-element Dictionary cast
					// is where a wrong element fails.
					Vector<Dictionary> v = (Vector<Dictionary>)entry.getValue();
					
					WsTrafficColorSection[] items = new WsTrafficColorSection[v.size()];
					for (int i = 0; i < v.size(); i++) {
						Dictionary regDictionary = (Dictionary)v.elementAt(i);
						items[i] = WsTrafficColorSection.initWithDictionary(regDictionary);
					}
					wsColorSectionList.setArrayColorSection(items);
				}
			}
			
			// lastUpdate is read whether or not sections were present. For example, a dictionary
			// holding only "lastUpdate" 1000 yields a null array and lastUpdate 1000.
			entry = dictionary.getEntryOptional("lastUpdate");
			if (entry != null) {
				// Any whole number is taken; a non-numeric value rejects the whole dictionary.
				wsColorSectionList.setLastUpdate(((Number)entry.getValue()).longValue());
			}

			return wsColorSectionList;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * Only parse failures of the Dictionary constructor are wrapped here.
	 */
	public static WsTrafficColorSectionList initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficColorSectionList from Plist. Details: " + ex.getMessage());
		}		
	}
		
	public String toXML() {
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
	 * The array key is skipped when the array is null or empty, but lastUpdate is always written.
	 * For example, an object with no sections and lastUpdate 0 produces a dictionary holding only
	 * "lastUpdate", boxed as Long, which the Number cast reads back.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		if ((this.arrayColorSection != null) && (this.arrayColorSection.length != 0)) {
			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();
			for (WsTrafficColorSection colorSection : this.arrayColorSection) {
				orderDictionaryCollection.add(colorSection.toDictionary());
			}
			dictionary.addEntryOptional("arrayColorSection", orderDictionaryCollection);
		}
		dictionary.addEntryOptional("lastUpdate", this.lastUpdate);

		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}
	
	public WsTrafficColorSection[] getArrayColorSection() {
		return arrayColorSection;
	}

	/**
	 * The caller's array is kept by reference, not copied.
	 */
	public void setArrayColorSection(WsTrafficColorSection[] arrayColorSection) {
		this.arrayColorSection = arrayColorSection;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
