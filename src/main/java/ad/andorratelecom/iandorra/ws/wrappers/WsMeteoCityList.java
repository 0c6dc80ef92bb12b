/*
 * Wraps an array of WsMeteoCity and converts it to and from XStream XML, a Dictionary and plist
 * text. The Dictionary form keeps the array under "arrayCity" as a Vector of city dictionaries.
 * Each city dictionary in turn holds its own "arrayForecast" Vector, so the data nests two levels
 * deep, with the lower levels handled by WsMeteoCity and WsMeteoForecast.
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

public class WsMeteoCityList implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsMeteoCityList initWithXML(String xmlText) throws InvalidDataException {
		// A new XStream is built on every call.
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		// The wildcard admits the city and forecast classes of this package that are nested inside
		// the list.
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			return (WsMeteoCityList) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoCityList from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * The array stays null when "arrayCity" is missing or is not a Vector. An empty Vector gives
	 * an array of length 0.
	 */
	public static WsMeteoCityList initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsMeteoCityList wsCityList = new WsMeteoCityList();
		
		try {
			Entry entry;
			       
			entry = dictionary.getEntryOptional("arrayCity");
			
			if (entry != null && entry.getValue() instanceof Vector<?>) {
				Vector<?> v = (Vector<?>) entry.getValue();
				// One slot per Vector element, in the same order: two city dictionaries give
				// arrayCity[0] and arrayCity[1].
				WsMeteoCity[] arrayCity = new WsMeteoCity[v.size()];
				Dictionary regDictionary;
				
				for (int i = 0; i < v.size(); i++) {
					// A non-Dictionary element throws ClassCastException, and the whole result is
					// discarded before setArrayCity runs.
					regDictionary = (Dictionary) v.elementAt(i);
					arrayCity[i] = WsMeteoCity.initWithDictionary(regDictionary);
				}
				
				wsCityList.setArrayCity(arrayCity);
			}
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
		
		return wsCityList;
	}
	
	public static WsMeteoCityList initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			// OSXDictionaryException from parsing is rewrapped below with only its message kept.
			return WsMeteoCityList.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoCityList from Plist. Details: " + ex.getMessage());
		}
	}

	// ---------------------------------------------------------------------------------------------
	// COLABORACIÓN ________________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------	

	public String toXML() {
		
		XStream xStream = new XStream(new DomDriver());
		// The result stays null if XStream throws.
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
		
		// A null or empty array writes no "arrayCity" key, so after a round trip an empty list
		// reads back with a null array.
		if (arrayCity != null && arrayCity.length != 0) {
			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();
			
			for (WsMeteoCity object : arrayCity) {
				// Each city's toDictionary also writes its forecast Vector, so nesting is built
				// here.
				orderDictionaryCollection.add(object.toDictionary());
			}
			
			dictionary.addEntryOptional("arrayCity", orderDictionaryCollection);
		}
			
		return dictionary;
	}
		
	public String toPlist() {
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private WsMeteoCity[] arrayCity;
	
	/**
	 * Returns the stored array itself, so edits through it change this list.
	 */
	public WsMeteoCity[] getArrayCity() {
		return arrayCity;
	}
	
	public void setArrayCity(WsMeteoCity[] cityArray) {
		this.arrayCity = cityArray;
	}
}
