/*
 * Converts a city record, holding an id, a name, coordinates and an array of WsMeteoForecast,
 * between the Java object, XStream XML, a Dictionary and plist text. initWithDictionary reads the
 * scalar keys directly and turns the "arrayForecast" Vector into forecasts through
 * WsMeteoForecast.initWithDictionary. toDictionary reverses this through each forecast's
 * toDictionary. toPlist and initWithPlist always pass through these two Dictionary methods.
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

public class WsMeteoCity implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsMeteoCity initWithXML(String xmlText) throws InvalidDataException {
		// A new XStream is built per call, so nothing is shared between calls.
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		// Without this allowance the default security would reject this class and its nested
		// WsMeteoForecast elements.
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			return (WsMeteoCity) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoCity from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * A missing key leaves its field at the default: 0 for id, 0.0 for latitude and longitude, and
	 * null for name and arrayForecast.
	 */
	public static WsMeteoCity initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsMeteoCity wsCity = new WsMeteoCity();
		
		try {
			Entry entry;
			                   
			entry = dictionary.getEntryOptional("id");
			// The cast to int unboxes an Integer; a Long or any other type under "id" throws
			// ClassCastException and fails the whole conversion with InvalidDataException.
			if (entry != null) wsCity.setId((int) entry.getValue());
			
			entry = dictionary.getEntryOptional("name");
			if (entry != null) wsCity.setName((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("latitude");
			// The cast to double needs a Double; a coordinate stored as an Integer throws
			// ClassCastException in the same way.
			if (entry != null) wsCity.setLatitude((double) entry.getValue());

			entry = dictionary.getEntryOptional("longitude");
			if (entry != null) wsCity.setLongitude((double) entry.getValue());

			entry = dictionary.getEntryOptional("arrayForecast");
			
			// A missing or non-Vector value leaves arrayForecast null, and an empty Vector gives
			// an array of length 0.
			if (entry != null && entry.getValue() instanceof Vector<?>) {
				Vector<?> v = (Vector<?>) entry.getValue();
				WsMeteoForecast[] arrayForecast = new WsMeteoForecast[v.size()];
				Dictionary forecastDictionary;
				
				for (int i = 0; i < v.size(); i++) {
					// The array keeps the Vector's order. A non-Dictionary element aborts the
					// method before setArrayForecast runs.
					forecastDictionary = (Dictionary) v.elementAt(i);
					arrayForecast[i] = WsMeteoForecast.initWithDictionary(forecastDictionary);
				}
				
				wsCity.setArrayForecast(arrayForecast);
			}
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
		}
		
		return wsCity;
	}
	
	public static WsMeteoCity initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			// OSXDictionaryException from parsing is rewrapped below.
			return WsMeteoCity.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoCity from Plist. Details: " + ex.getMessage());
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
		
		// id, latitude and longitude are primitives, so they are autoboxed to Integer and Double
		// and written even when they are 0; those are the types the casts in initWithDictionary
		// expect.
		dictionary.addEntryOptional("id", this.id);
		dictionary.addEntryOptional("name", this.name);
		dictionary.addEntryOptional("latitude", this.latitude);
		dictionary.addEntryOptional("longitude", this.longitude);
		
		// Null or empty forecasts write no "arrayForecast" key, so reading the result back gives a
		// null array.
		if (arrayForecast != null && arrayForecast.length != 0) {
			Vector<Dictionary> forecastDictionaryCollection = new Vector<Dictionary>();
			
			for (WsMeteoForecast object : arrayForecast) {
				forecastDictionaryCollection.add(object.toDictionary());
			}
			
			dictionary.addEntryOptional("arrayForecast", forecastDictionaryCollection);
		}
			
		return dictionary;
	}
		
	public String toPlist() {
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private int id;
	private String name;
	private double latitude;
	private double longitude;
	private WsMeteoForecast[] arrayForecast;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
