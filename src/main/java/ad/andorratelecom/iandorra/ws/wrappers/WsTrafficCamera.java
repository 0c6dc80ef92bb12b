/*
 * Carries a camera id, a latitude and longitude, a boolean state, an image URL string and a
 * description, and converts them to and from XML through XStream and to and from a plist
 * Dictionary. XML reading uses a restricted XStream built per call. The plist reader parses text
 * into a Dictionary and maps each known key onto a setter. Writing goes the other way, through
 * toDictionary or a default XStream. WsTrafficCameraList uses this class as its element type and
 * converts one dictionary per camera.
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

public class WsTrafficCamera implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int cameraId;
	private double latitude;
	private double longitude;
	private boolean state;
	private String imageURL;
	private String description;

	/**
	 * NoTypePermission.NONE goes first because it wipes any permission added before it. After it,
	 * XML may only instantiate null, primitives with their wrappers, arrays, String and classes of
	 * the wrappers package.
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
	 * A root element naming another allowed class fails at the cast, not in fromXML. Only
	 * XStreamException is converted into InvalidDataException.
	 */
	public static WsTrafficCamera initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficCamera object = (WsTrafficCamera)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficCamera from XML. Details: " + ex.getMessage());
		}
	}

	/**
	 * The casts are exact: cameraId must be an Integer, the coordinates Double and state Boolean.
	 * A Long id or an Integer coordinate therefore raises ClassCastException and becomes
	 * InvalidDataException. Absent keys keep their defaults; for example, a dictionary holding
	 * only latitude 42.5 yields cameraId 0, longitude 0.0, state false and null strings.
	 */
	public static WsTrafficCamera initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficCamera wsCamera = new WsTrafficCamera();
		try {
			Entry entry = dictionary.getEntryOptional("cameraId");
			if (entry != null) {
				wsCamera.setCameraId(((Integer)entry.getValue()).intValue());
			}
			
			entry = dictionary.getEntryOptional("latitude");
			if (entry != null) {
				wsCamera.setLatitude(((Double)entry.getValue()).doubleValue());
			}

			entry = dictionary.getEntryOptional("longitude");
			if (entry != null) {
				wsCamera.setLongitude(((Double)entry.getValue()).doubleValue());
			}

			entry = dictionary.getEntryOptional("state");
			if (entry != null) {
				wsCamera.setState(((Boolean)entry.getValue()).booleanValue());
			}

			entry = dictionary.getEntryOptional("imageURL");
			if (entry != null) {
				wsCamera.setImageURL((String)entry.getValue());
			}
			
			entry = dictionary.getEntryOptional("description");
			if (entry != null) {
				wsCamera.setDescription((String)entry.getValue());
			}

			return wsCamera;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * Only failures of the Dictionary constructor are wrapped. Field type errors arrive already as
	 * InvalidDataException from initWithDictionary.
	 */
	public static WsTrafficCamera initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficCamera from Plist. Details: " + ex.getMessage());
		}		
	}
		
	/**
	 * Uses a default XStream. The output names classes from the wrappers package, which
	 * createReadingXStream accepts when it reads the text back.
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
	 * Every key is written, primitive defaults included. The values are boxed as Integer, Double
	 * and Boolean, the exact types that initWithDictionary casts to, so a written dictionary reads
	 * back with the same field values.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional("cameraId", new Integer(this.cameraId));
		dictionary.addEntryOptional("latitude", this.latitude);
		dictionary.addEntryOptional("longitude", this.longitude);
		dictionary.addEntryOptional("state", new Boolean(this.state));
		dictionary.addEntryOptional("imageURL", this.imageURL);
		dictionary.addEntryOptional("description", this.description);
		
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public int getCameraId() {
		return cameraId;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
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

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
