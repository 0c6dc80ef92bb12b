/*
 * Holds two strings, color and section, and converts them to and from XML through XStream and to
 * and from a plist Dictionary. WsTrafficColorSectionList uses it as its element type, one
 * dictionary per item. Each reader creates a new object. The XML reader uses a
 * permission-restricted XStream, while toXML uses a default one.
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

public class WsTrafficColorSection implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String color;
	private String section;

	/**
	 * Resetting with NONE first and then granting only null, primitives, arrays, String and the
	 * wrappers package limits what fromXML may instantiate. Adding NONE later would erase those
	 * grants.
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
	 * Only XStreamException is mapped to InvalidDataException. The cast assumes the root is a
	 * WsTrafficColorSection.
	 */
	public static WsTrafficColorSection initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficColorSection object = (WsTrafficColorSection)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficColorSection from XML. Details: " + ex.getMessage());
		}
	}

	/**
	 * Both keys are optional, and each must hold a String. Any other type raises
	 * ClassCastException, which is reported as InvalidDataException. A dictionary with neither key
	 * yields an object whose color and section are both null.
	 */
	public static WsTrafficColorSection initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficColorSection wsColorSection = new WsTrafficColorSection();
		try {
			Entry entry = dictionary.getEntryOptional("color");
			if (entry != null) {
				wsColorSection.setColor((String)entry.getValue());
			}
			
			entry = dictionary.getEntryOptional("section");
			if (entry != null) {
				wsColorSection.setSection((String)entry.getValue());
			}

			return wsColorSection;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * Parse errors from the Dictionary constructor are wrapped. The dictionary is then read by
	 * initWithDictionary.
	 */
	public static WsTrafficColorSection initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficColorSection from Plist. Details: " + ex.getMessage());
		}		
	}
		
	/**
	 * The XML written here uses fully qualified class names, which the reading XStream's package
	 * wildcard admits.
	 */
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
	 * Both fields are passed straight to addEntryOptional, null included, under the same keys that
	 * initWithDictionary reads.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional("color", this.color);
		dictionary.addEntryOptional("section", this.section);
		
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}
}
