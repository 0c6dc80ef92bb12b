/*
 * Converts one forecast entry between the Java object, XStream XML, a Dictionary and plist text.
 * The entry holds a day number plus a date, temperatures, a symbol and a description, all kept as
 * strings. No other wrapper is nested in it, so initWithDictionary and toDictionary touch only
 * scalar keys. WsMeteoCity and WsMeteoForecastList call these two methods once for each element of
 * their "arrayForecast" Vectors.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import ad.andorratelecom.osxdictionary.Dictionary;
import ad.andorratelecom.osxdictionary.Entry;
import ad.andorratelecom.osxdictionary.OSXDictionaryException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Serializable;

public class WsMeteoForecast implements Serializable {

	// ---------------------------------------------------------------------------------------------
	// SERIALIZACIÓN _______________________________________________________________________________
	// ---------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 1L;
	
	// ---------------------------------------------------------------------------------------------
	// INICIALIZACIÓN _____________________________________________________________________________	
	// ---------------------------------------------------------------------------------------------

	public static WsMeteoForecast initWithXML(String xmlText) throws InvalidDataException {
		// A new XStream is built per call.
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		// Default security rejects unlisted classes; the wildcard admits this package so
		// WsMeteoForecast can be rebuilt.
		xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });

		try {
			return (WsMeteoForecast) xStream.fromXML(xmlText);
		}
		catch (XStreamException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoForecast from XML. Details: " + ex.getMessage());
		}
	}
	
	/**
	 * A missing key leaves forecastDayNum at 0 and the string fields null.
	 */
	public static WsMeteoForecast initWithDictionary(Dictionary dictionary) throws InvalidDataException {
		WsMeteoForecast wsForecast = new WsMeteoForecast();
		
		try {
			Entry entry;
			                   
			entry = dictionary.getEntryOptional("forecastDayNum");
			// The cast to int unboxes an Integer. A Long or String value throws
			// ClassCastException, which is reported as InvalidDataException.
			if (entry != null) wsForecast.setForecastDayNum((int) entry.getValue());
			
			entry = dictionary.getEntryOptional("date");
			if (entry != null) wsForecast.setDate((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("tempMin");
			// Temperatures are read as strings, so a numeric value under "tempMin" or "tempMax"
			// fails the cast instead of being converted.
			if (entry != null) wsForecast.setTempMin((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("tempMax");
			if (entry != null) wsForecast.setTempMax((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("symbolDay");
			if (entry != null) wsForecast.setSymbolDay((String) entry.getValue());
			
			entry = dictionary.getEntryOptional("description");
			if (entry != null) wsForecast.setDescription((String) entry.getValue());
		}
		catch (ClassCastException ex) {
			throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
		}
		
		return wsForecast;
	}
	
	public static WsMeteoForecast initWithPlist(String plistText) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary(plistText);
			// OSXDictionaryException from parsing is rewrapped below as InvalidDataException.
			return WsMeteoForecast.initWithDictionary(dict);
		}
		catch (OSXDictionaryException ex) {
			throw new InvalidDataException("Failed to de-serialize the WsMeteoForecast from Plist. Details: " + ex.getMessage());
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
		
		// forecastDayNum is autoboxed to Integer and written even when it is 0, matching the
		// Integer unboxing in initWithDictionary. The string fields are handed over even when
		// null.
		dictionary.addEntryOptional("forecastDayNum", this.forecastDayNum);
		dictionary.addEntryOptional("date", this.date);
		dictionary.addEntryOptional("tempMin", this.tempMin);
		dictionary.addEntryOptional("tempMax", this.tempMax);
		dictionary.addEntryOptional("symbolDay", this.symbolDay);
		dictionary.addEntryOptional("description", this.description);
			
		return dictionary;
	}
		
	public String toPlist() {
		return toDictionary().toPlist();
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPIEDADES _________________________________________________________________________________
	// ---------------------------------------------------------------------------------------------

	private int forecastDayNum;
	private String date;
	/**
	 * Temperatures are stored as the text received; nothing here parses numbers or units.
	 */
	private String tempMin;
	private String tempMax;
	private String symbolDay;
	private String description;

	/**
	 * Stays 0 when the key was absent from the source Dictionary.
	 */
	public int getForecastDayNum() {
		return forecastDayNum;
	}

	public void setForecastDayNum(int forecastDayNum) {
		this.forecastDayNum = forecastDayNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTempMin() {
		return tempMin;
	}

	public void setTempMin(String tempMin) {
		this.tempMin = tempMin;
	}

	public String getTempMax() {
		return tempMax;
	}

	public void setTempMax(String tempMax) {
		this.tempMax = tempMax;
	}

	public String getSymbolDay() {
		return symbolDay;
	}

	public void setSymbolDay(String symbolDay) {
		this.symbolDay = symbolDay;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
