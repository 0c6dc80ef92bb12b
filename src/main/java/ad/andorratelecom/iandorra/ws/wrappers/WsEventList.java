/*
 * Wraps an array of WsEvent and converts it to and from XStream XML, a Dictionary and plist text.
 * In the Dictionary form the whole array sits under the single key "arrayEvent" as a Vector of
 * per-event dictionaries, each read or written by WsEvent. The item layout is therefore defined by
 * WsEvent, and this class only maps the Vector to and from the array.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import ad.andorratelecom.osxdictionary.Dictionary;
import ad.andorratelecom.osxdictionary.Entry;
import ad.andorratelecom.osxdictionary.OSXDictionaryException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Serializable;
import java.util.Vector;

public class WsEventList implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsEventList initWithXML(String xmlText) throws InvalidDataException {
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		// Admits this package so that WsEvent elements nested in the list deserialize along with
		// it.
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			return (WsEventList) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsEventList from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * The array stays null when "arrayEvent" is missing or holds anything other than a Vector. An
	 * empty Vector gives an array of length 0.
	 */
	public static WsEventList initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsEventList wsEventList = new WsEventList();
		
		try {
			Entry entry;
			       
			entry = dictionary.getEntryOptional("arrayEvent");
			
			if (entry != null && entry.getValue() instanceof Vector<?>) {
				Vector<?> v = (Vector<?>) entry.getValue();
				// Size and order follow the Vector: a Vector of three dictionaries fills
				// arrayEvent[0], [1] and [2] from elements 0, 1 and 2.
				WsEvent[] arrayEvent = new WsEvent[v.size()];
				Dictionary regDictionary;
				
				for (int i = 0; i < v.size(); i++) {
					// A non-Dictionary element throws ClassCastException, and the partly filled
					// array is dropped because setArrayEvent is never reached.
					regDictionary = (Dictionary) v.elementAt(i);
					arrayEvent[i] = WsEvent.initWithDictionary(regDictionary);
				}
				
				wsEventList.setArrayEvent(arrayEvent);
			}
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
		
		return wsEventList;
	}
	
	public static WsEventList initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			// Parse failures of the text reach the catch below as OSXDictionaryException.
			return WsEventList.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsEventList from Plist. Details: " + ex.getMessage());
		}
	}

	// ---------------------------------------------------------------------------------------------
	// COLABORACIÓN ________________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------	

	public String toXML() {
		
		XStream xStream = new XStream(new DomDriver());
		// The result stays null if XStream throws while writing.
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
		
		// Null and empty arrays both write no key, so an empty list read back through
		// initWithDictionary comes out with a null array rather than one of length 0.
		if (arrayEvent != null && arrayEvent.length != 0) {
			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();
			
			for (WsEvent object : arrayEvent) {
				// Each event is converted by its own toDictionary, and the Vector keeps the array
				// order.
				orderDictionaryCollection.add(object.toDictionary());
			}
			
			dictionary.addEntryOptional("arrayEvent", orderDictionaryCollection);
		}
			
		return dictionary;
	}
		
	public String toPlist() {
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private WsEvent[] arrayEvent;
	
	/**
	 * Returns the stored array itself, so changes made through it show up in later conversions.
	 */
	public WsEvent[] getArrayEvent() {
		return arrayEvent;
	}
	
	public void setArrayEvent(WsEvent[] eventArray) {
		this.arrayEvent = eventArray;
	}
}
