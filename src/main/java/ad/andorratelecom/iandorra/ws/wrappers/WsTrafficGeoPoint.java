/*
 * Holds a latitude and a longitude as doubles, and converts them to and from XML through XStream
 * and to and from a plist Dictionary. WsTrafficTram keeps an ordered array of these and converts
 * each one through toDictionary and initWithDictionary. XML reading uses a restricted XStream
 * created per call, while toXML uses a default one.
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

public class WsTrafficGeoPoint implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private double latitude;
	private double longitude;

	/**
	 * NONE clears earlier permissions and must come first. The later grants allow only null,
	 * primitives and their wrappers, arrays, String and the wrappers package.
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
	 * The cast assumes a WsTrafficGeoPoint root. XStreamException failures become
	 * InvalidDataException.
	 */
	public static WsTrafficGeoPoint initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficGeoPoint object = (WsTrafficGeoPoint)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficGeoPoint from XML. Details: " + ex.getMessage());
		}
	}

	/**
	 * Both coordinates must be stored as Double. An Integer or Long value raises
	 * ClassCastException and becomes InvalidDataException. A missing key leaves its coordinate at
	 * 0.0, so a dictionary with neither key reads as the point 0.0, 0.0.
	 */
	public static WsTrafficGeoPoint initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficGeoPoint wsGeoPoint = new WsTrafficGeoPoint();
		try {
			Entry entry = dictionary.getEntryOptional("latitude");
			if (entry != null) {
				wsGeoPoint.setLatitude(((Double)entry.getValue()).doubleValue());
			}
			
			entry = dictionary.getEntryOptional("longitude");
			if (entry != null) {
				wsGeoPoint.setLongitude(((Double)entry.getValue()).doubleValue());
			}

			return wsGeoPoint;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
	}

	/**
	 * Wraps only Dictionary parse errors. Type errors come from initWithDictionary as
	 * InvalidDataException.
	 */
	public static WsTrafficGeoPoint initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficGeoPoint from Plist. Details: " + ex.getMessage());
		}		
	}
		
	/**
	 * Uses a default XStream. Its class-named elements come from the wrappers package that the
	 * reader admits.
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
	 * Both values are always written, 0.0 included, and autoboxed to Double, which is the type the
	 * casts in initWithDictionary require.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional("latitude", this.latitude);
		dictionary.addEntryOptional("longitude", this.longitude);
		
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
