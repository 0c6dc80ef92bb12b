/*
 * Wraps an array of WsMeteoForecast and converts it to and from XStream XML, a Dictionary and
 * plist text. The Dictionary form uses the key "arrayForecast" with a Vector of forecast
 * dictionaries. That is the same key and layout WsMeteoCity uses for its forecasts, so both read
 * and write their items through WsMeteoForecast.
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

public class WsMeteoForecastList implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsMeteoForecastList initWithXML(String xmlText) throws InvalidDataException {
		// A new XStream is built on every call.
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		// Admits this package so the nested WsMeteoForecast elements deserialize with the list.
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			return (WsMeteoForecastList) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoForecastList from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * The array stays null when "arrayForecast" is missing or is not a Vector. An empty Vector
	 * gives an array of length 0.
	 */
	public static WsMeteoForecastList initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsMeteoForecastList wsForecastList = new WsMeteoForecastList();
		
		try {
			Entry entry;
			       
			entry = dictionary.getEntryOptional("arrayForecast");
			
			if (entry != null && entry.getValue() instanceof Vector<?>) {
				Vector<?> v = (Vector<?>) entry.getValue();
				// Sized from the Vector and filled in order: a Vector of five dictionaries fills
				// indexes 0 to 4.
				WsMeteoForecast[] arrayForecast = new WsMeteoForecast[v.size()];
				Dictionary regDictionary;
				
				for (int i = 0; i < v.size(); i++) {
					// A non-Dictionary element throws ClassCastException before setArrayForecast
					// runs, so no partial array is kept.
					regDictionary = (Dictionary) v.elementAt(i);
					arrayForecast[i] = WsMeteoForecast.initWithDictionary(regDictionary);
				}
				
				wsForecastList.setArrayForecast(arrayForecast);
			}
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
		
		return wsForecastList;
	}
	
	public static WsMeteoForecastList initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			// OSXDictionaryException from parsing is rewrapped below.
			return WsMeteoForecastList.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoForecastList from Plist. Details: " + ex.getMessage());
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
		
		// Null and empty arrays both write no key, so an empty list read back comes out with a
		// null array.
		if (arrayForecast != null && arrayForecast.length != 0) {
			Vector<Dictionary> orderDictionaryCollection = new Vector<Dictionary>();
			
			for (WsMeteoForecast object : arrayForecast) {
				// Each forecast is converted by its own toDictionary, and the Vector keeps the
				// array order.
				orderDictionaryCollection.add(object.toDictionary());
			}
			
			dictionary.addEntryOptional("arrayForecast", orderDictionaryCollection);
		}
		
		return dictionary;
	}
		
	public String toPlist() {
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private WsMeteoForecast[] arrayForecast;
	
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public WsMeteoForecast[] getArrayForecast() {
		return arrayForecast;
	}

	public void setArrayForecast(WsMeteoForecast[] arrayForecast) {
		this.arrayForecast = arrayForecast;
	}
}
