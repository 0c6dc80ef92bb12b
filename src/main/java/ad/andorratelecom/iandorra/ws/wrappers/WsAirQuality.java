/*
 * Carries one record of siteName, measurementDate, band and index with an id, and converts it to
 * and from XML through XStream and to and from a Dictionary that renders as a plist. On reading,
 * initWithPlist parses text into a Dictionary and defers to initWithDictionary, while initWithXML
 * deserialises directly under a type allow-list. Writing runs the other way through toDictionary,
 * toPlist and toXML. Parse failures surface as InvalidDataException.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import ad.andorratelecom.osxdictionary.Dictionary;
import ad.andorratelecom.osxdictionary.Entry;
import ad.andorratelecom.osxdictionary.OSXDictionaryException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.Serializable;

public class WsAirQuality implements Serializable {

	private static final long	serialVersionUID	= 1L;
	private long				id;
	private String				siteName;
	private long				measurementDate;
	private String				band;
	private int					index;

	/**
	 * Denies every type first, then allows null, primitives, WsAirQuality and String, so XML
	 * naming any other class is refused by XStream instead of being instantiated.
	 */
	private static XStream createReadingXStream() {
		XStream xStream = new XStream( new DomDriver() );
		xStream.addPermission( NoTypePermission.NONE );
		xStream.addPermission( NullPermission.NULL );
		xStream.addPermission( PrimitiveTypePermission.PRIMITIVES );
		xStream.allowTypes( new Class[] { WsAirQuality.class, String.class } );
		return xStream;
	}

	public static WsAirQuality initWithXML( String xmlText ) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			return (WsAirQuality) xStream.fromXML( xmlText );
		} catch ( XStreamException ex ) {
			// Permission refusals and malformed XML both arrive here as XStreamException.
			throw new InvalidDataException( "Failed to de-serialize the WsAirQuality from XML. Details: " + ex.getMessage() );
		}
	}

	/**
	 * Each key is optional, and a missing entry leaves its field at 0 or null. A present entry of
	 * the wrong type throws ClassCastException, which becomes InvalidDataException.
	 */
	public static WsAirQuality initWithDictionary( Dictionary dictionary ) throws InvalidDataException {
		WsAirQuality wsAirQuality = new WsAirQuality();
		try {
			Entry entry;
			// id
			entry = dictionary.getEntryOptional( "id" );
			if ( entry != null ) {
				// Any whole number is taken: the plist parser reads short values as Integer.
				wsAirQuality.setId( ((Number) entry.getValue()).longValue() );
			}
			// siteName
			entry = dictionary.getEntryOptional( "siteName" );
			if ( entry != null ) {
				wsAirQuality.setSiteName( (String) entry.getValue() );
			}
			// measurementDate
			entry = dictionary.getEntryOptional( "measurementDate" );
			if ( entry != null ) {
				wsAirQuality.setMeasurementDate( ((Number) entry.getValue()).longValue() );
			}
			// band
			entry = dictionary.getEntryOptional( "band" );
			if ( entry != null ) {
				wsAirQuality.setBand( (String) entry.getValue() );
			}
			// index
			entry = dictionary.getEntryOptional( "index" );
			if ( entry != null ) {
				// Unlike id and measurementDate, index accepts only an Integer; a Long value ends
				// in InvalidDataException.
				wsAirQuality.setIndex( (Integer) entry.getValue() );
			}
		} catch ( ClassCastException ex ) {
			throw new InvalidDataException( "Dictionary contains data of invalid type. Details: " + ex.getMessage() );
		}
		return wsAirQuality;
	}

	public static WsAirQuality initWithPlist( String plistText ) throws InvalidDataException {
		try {
			// Syntax errors come from this constructor as OSXDictionaryException; type errors
			// arrive from initWithDictionary already as InvalidDataException.
			Dictionary dict = new Dictionary( plistText );
			return WsAirQuality.initWithDictionary( dict );
		} catch ( OSXDictionaryException ex ) {
			throw new InvalidDataException( "Failed to de-serialize the WsAirQuality from Plist. Details: " + ex.getMessage() );
		}
	}

	public String toXML() {
		// Writing needs no allow-list. If XStream fails, the exception is dropped and null is
		// returned, so callers must check for null.
		XStream xStream = new XStream( new DomDriver() );
		String s = null;
		try {
			s = xStream.toXML( this );
		} catch ( XStreamException ex ) {
			;
		}
		return s;
	}

	/**
	 * Uses the same five keys that initWithDictionary looks up.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional( "id", id );
		dictionary.addEntryOptional( "siteName", siteName );
		dictionary.addEntryOptional( "measurementDate", measurementDate );
		dictionary.addEntryOptional( "band", band );
		dictionary.addEntryOptional( "index", index );
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public long getId() {
		return id;
	}

	public void setId( long id ) {
		this.id = id;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName( String siteName ) {
		this.siteName = siteName;
	}

	public long getMeasurementDate() {
		return measurementDate;
	}

	public void setMeasurementDate( long measurementDate ) {
		this.measurementDate = measurementDate;
	}

	public String getBand() {
		return band;
	}

	public void setBand( String band ) {
		this.band = band;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex( int index ) {
		this.index = index;
	}

}
