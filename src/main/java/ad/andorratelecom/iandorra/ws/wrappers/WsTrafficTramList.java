/*
 * Converts a list of WsTrafficTram records to and from three text forms: XStream XML, an OS X
 * style Dictionary, and plist text. Plist input is parsed into a Dictionary and then read by
 * initWithDictionary, and plist output is built by toDictionary. The two plist paths therefore
 * mirror each other through the single "arrayTram" key, which holds a Vector with one dictionary
 * per record. The XML path instead maps the whole object graph by reflection, and failures on any
 * read path surface as InvalidDataException.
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
import java.util.Date;
import java.util.Vector;

public class WsTrafficTramList implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null unless set. toDictionary writes no "arrayTram" entry when this is null or empty,
	 * so reading that plist back gives null rather than an empty array.
	 */
	private WsTrafficTram[] arrayTram;

	
	//
	// Static init methods
	//

	public static WsTrafficTramList initWithXML(String xmlText) throws InvalidDataException {
		
		XStream xStream = new XStream(new DomDriver());
		// Permissions start by denying every type, then allow null, primitives, arrays, String,
		// Date and any class in this package, so the XML may only name those types.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] { String.class, Date.class });
		xStream.allowTypesByWildcard(new String[] { WsTrafficTramList.class.getPackage().getName() + ".*" });
		
		try {
			// Any failure XStream reports, including a type outside the allowed set, is rethrown
			// as InvalidDataException with XStream's message.
			return (WsTrafficTramList) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficTramList from XML. Details: " + ex.getMessage());
		}
	}
	
	
	public static WsTrafficTramList initWithDictionary(Dictionary dictionary) throws InvalidDataException {
	    
		WsTrafficTramList wsTramList = new WsTrafficTramList();
		
		try {
	        Entry entry = dictionary.getEntryOptional("arrayTram");
	        
	        // A missing key, or a value that is not a Vector, leaves arrayTram null instead of
	        // failing.
	        if (entry != null && entry.getValue() instanceof Vector<?>) {
	        	Vector<?> v = (Vector<?>) entry.getValue();
	        	WsTrafficTram[] arrayTram = new WsTrafficTram[v.size()];
	        	for (int i=0; i<v.size(); i++) {
	        		// An element that is not a Dictionary throws ClassCastException, which is
	        		// caught below and turned into InvalidDataException.
	        		Dictionary regDictionary = (Dictionary) v.elementAt(i);
	        		arrayTram[i] = WsTrafficTram.initWithDictionary(regDictionary);
	        	}
	        	wsTramList.setArrayTram(arrayTram);
		
	        }
	    }
	    catch (ClassCastException ex) {
	        throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
	    }
	    
		return wsTramList;
	}


	public static WsTrafficTramList initWithPlist(String plistText) throws InvalidDataException {
		
		try {
			Dictionary dict = new Dictionary(plistText);
			return initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsTrafficTramList from Plist. Details: " + ex.getMessage());
		}		
	}

	
	//
	// Public methods
	//
	
	public String toXML() {
		
		XStream xStream = new XStream(new DomDriver());
		String xml = null;
		
		try {
			// Any XStream failure is swallowed, so callers get null instead of an exception.
			xml = xStream.toXML(this);
		}
		catch (XStreamException ex) {}
		
		return xml;
	}

	
	public Dictionary toDictionary() {

		Dictionary dictionary = new Dictionary();

		if (this.arrayTram != null && this.arrayTram.length != 0) {

			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();

			for (WsTrafficTram regWsTrafficTram : this.arrayTram) {
				// Each record is converted on its own, and the Vector keeps the array order, so
				// initWithDictionary rebuilds the records in the same positions.
				orderDictionaryCollection.add(regWsTrafficTram.toDictionary());
			}
			dictionary.addEntryOptional("arrayTram", orderDictionaryCollection);

		}

		return dictionary;
	}


	public String toPlist() {
	    
	    return toDictionary().toPlist();
	}
	
	
	//
	// Getters and setters
	//
	
	public WsTrafficTram[] getArrayTram() {
		return arrayTram;
	}

	public void setArrayTram(WsTrafficTram[] arrayTram) {
		this.arrayTram = arrayTram;
	}
}
