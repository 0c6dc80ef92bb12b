/*
 * Holds a section string, a color string and an ordered array of WsTrafficGeoPoint, converting all
 * three to and from XML and a plist Dictionary. The points travel as a Vector of point
 * dictionaries under "arrayGeoPoint". Each is built by WsTrafficGeoPoint.toDictionary and rebuilt
 * by WsTrafficGeoPoint.initWithDictionary, so one bad point rejects the whole object. XML reading
 * uses a restricted XStream that admits String, arrays and classes of the wrappers package, which
 * covers the nested point array.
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

public class WsTrafficTram implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String section;
	private String color;
	private WsTrafficGeoPoint[] arrayGeoPoint;

	/**
	 * NONE must be added before the grants since it resets them all. The array and package grants
	 * are what let the WsTrafficGeoPoint[] field and its elements be read.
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
	 * Only XStreamException is converted. The cast expects a WsTrafficTram root.
	 */
	public static WsTrafficTram initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficTram object = (WsTrafficTram)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficTram from XML. Details: " + ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public static WsTrafficTram initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficTram wsTram = new WsTrafficTram();
		try {
			Entry entry = dictionary.getEntryOptional("section");
			if (entry != null) {
				wsTram.setSection((String)entry.getValue());
			}
			
			entry = dictionary.getEntryOptional("color");
			if (entry != null) {
				wsTram.setColor((String)entry.getValue());
			}
			
			entry = dictionary.getEntryOptional("arrayGeoPoint");
			if (entry != null) {
				if (entry.getValue() instanceof Vector) {
					// The unchecked cast verifies nothing about the elements. The Dictionary cast
					// inside the loop is what rejects a wrong element.
					Vector<Dictionary> v = (Vector<Dictionary>)entry.getValue();
					
					WsTrafficGeoPoint[] items = new WsTrafficGeoPoint[v.size()];
					for (int i = 0; i < v.size(); i++) {
						Dictionary geoPointDictionary = (Dictionary)v.elementAt(i);
						items[i] = WsTrafficGeoPoint.initWithDictionary(geoPointDictionary);
					}
					wsTram.setArrayGeoPoint(items);
				}
			}

			return wsTram;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * Only Dictionary parse failures are wrapped here.
	 */
	public static WsTrafficTram initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficTram from Plist. Details: " + ex.getMessage());
		}		
	}
		
	/**
	 * The default XStream writes fully qualified class names, including those of the point
	 * elements, all within the package the reader admits.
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
	 * Points are omitted when the array is null or empty. A tram with three points writes a Vector
	 * of three dictionaries, while one with zero points writes no "arrayGeoPoint" key and reads
	 * back with a null array.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional("section", this.section);
		dictionary.addEntryOptional("color", this.color);
		if ((this.arrayGeoPoint != null) && (this.arrayGeoPoint.length != 0)) {
			Vector<Dictionary> geoPointDictionaryCollection = new Vector<Dictionary>();
			for (WsTrafficGeoPoint geoPoint : this.arrayGeoPoint) {
				geoPointDictionaryCollection.add(geoPoint.toDictionary());
			}
			dictionary.addEntryOptional("arrayGeoPoint", geoPointDictionaryCollection);
		}
		
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}
	
	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public WsTrafficGeoPoint[] getArrayGeoPoint() {
		return arrayGeoPoint;
	}

	/**
	 * The array is stored by reference, so the caller and this object share it.
	 */
	public void setArrayGeoPoint(WsTrafficGeoPoint[] arrayGeoPoint) {
		this.arrayGeoPoint = arrayGeoPoint;
	}

}
