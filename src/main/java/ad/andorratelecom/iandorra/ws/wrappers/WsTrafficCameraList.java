/*
 * Wraps an array of WsTrafficCamera and converts the whole list to and from XML and a plist
 * Dictionary. In dictionary form the cameras become a Vector of per-camera dictionaries under
 * "arrayCamera". Each one is built by WsTrafficCamera.toDictionary and rebuilt by
 * WsTrafficCamera.initWithDictionary. XML reading uses a restricted XStream whose array and
 * wrappers-package grants cover both the camera array and its elements.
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

public class WsTrafficCameraList implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private WsTrafficCamera[] arrayCamera;

	/**
	 * As in the element classes, NONE must precede the grants because it resets all permissions.
	 * ArrayTypePermission is what lets the WsTrafficCamera[] field be read.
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

	public static WsTrafficCameraList initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			WsTrafficCameraList object = (WsTrafficCameraList)xStream.fromXML(xmlText);
			return object;
		} catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficCameraList from XML. Details: " + ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public static WsTrafficCameraList initWithDictionary(final Dictionary dictionary) throws InvalidDataException {
		WsTrafficCameraList wsCameraList = new WsTrafficCameraList();
		try {
			Entry entry = dictionary.getEntryOptional("arrayCamera");
			if (entry != null) {
				if (entry.getValue() instanceof Vector) {
					// This unchecked cast verifies nothing about the elements. A wrong element
					// type is caught only by the per-element cast inside the loop.
					Vector<Dictionary> v = (Vector<Dictionary>)entry.getValue();
					
					WsTrafficCamera[] items = new WsTrafficCamera[v.size()];
					for (int i = 0; i < v.size(); i++) {
						Dictionary regDictionary = (Dictionary)v.elementAt(i);
						items[i] = WsTrafficCamera.initWithDictionary(regDictionary);
					}
					wsCameraList.setArrayCamera(items);
				}
			}
			
			return wsCameraList;
		} catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
	}

	public static WsTrafficCameraList initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		} catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficCameraList from Plist. Details: " + ex.getMessage());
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
	 * A null or empty array writes no key at all, so reading the result back gives a null array
	 * rather than one of length 0. For example, new WsTrafficCamera[0] comes back from
	 * toDictionary and initWithDictionary as getArrayCamera() == null.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		if ((this.arrayCamera != null) && (this.arrayCamera.length != 0)) {
			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();
			for (WsTrafficCamera camera : this.arrayCamera) {
				orderDictionaryCollection.add(camera.toDictionary());
			}
			dictionary.addEntryOptional("arrayCamera", orderDictionaryCollection);
		}

		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public WsTrafficCamera[] getArrayCamera() {
		return arrayCamera;
	}

	/**
	 * The array is stored as passed, so later changes made by the caller show through in this
	 * object.
	 */
	public void setArrayCamera(WsTrafficCamera[] arrayCamera) {
		this.arrayCamera = arrayCamera;
	}
}
