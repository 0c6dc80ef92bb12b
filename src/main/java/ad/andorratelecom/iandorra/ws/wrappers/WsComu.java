/*
 * Holds code, name, order and providerCode values and converts them to and from XML through
 * XStream and to and from a Dictionary that renders as a plist. initWithPlist parses text into a
 * Dictionary and defers to initWithDictionary, and toPlist goes the other way through
 * toDictionary. Instances are also held by reference inside the election wrapper beans.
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

public class WsComu implements Serializable {

	private static final long	serialVersionUID	= 1L;
	private String code;
	private String name;
	private int order;
	private String providerCode;

	private static XStream createReadingXStream() {
		XStream xStream = new XStream( new DomDriver() );
		xStream.addPermission( NoTypePermission.NONE );
		xStream.addPermission( NullPermission.NULL );
		xStream.addPermission( PrimitiveTypePermission.PRIMITIVES );
		// Only this class, String, primitives and null are allowed, so XML that refers to any
		// other type fails inside fromXML and is reported as InvalidDataException.
		xStream.allowTypes( new Class[] { WsComu.class, String.class } );
		return xStream;
	}

	public static WsComu initWithXML( String xmlText ) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			return (WsComu) xStream.fromXML( xmlText );
		} catch ( XStreamException ex ) {
			throw new InvalidDataException( "Failed to de-serialize the WsMeteoCity from XML. Details: " + ex.getMessage() );
		}
	}

	/**
	 * Keys are optional and read independently, and an absent key leaves its field null or 0. A
	 * value of the wrong Java type for its field raises ClassCastException, which is rethrown as
	 * InvalidDataException.
	 */
	public static WsComu initWithDictionary( Dictionary dictionary ) throws InvalidDataException {
		WsComu wsComu = new WsComu();
		try {
			Entry entry;
			entry = dictionary.getEntryOptional( "code" );
			if ( entry != null ) {
				wsComu.setCode( (String) entry.getValue() );
			}
			entry = dictionary.getEntryOptional( "name" );
			if ( entry != null ) {
				wsComu.setName( (String) entry.getValue() );
			}
			entry = dictionary.getEntryOptional( "order" );
			if ( entry != null ) {
				// order must arrive as an Integer; a Long or String value fails.
				wsComu.setOrder( (Integer) entry.getValue() );
			}
			entry = dictionary.getEntryOptional( "providerCode" );
			if ( entry != null ) {
				// Read as a String here, unlike the int providerCode of WsCandidat.
				wsComu.setProviderCode( (String) entry.getValue() );
			}
		} catch ( ClassCastException ex ) {
			throw new InvalidDataException( "Dictionary contains data of invalid type. Details: " + ex.getMessage() );
		}
		return wsComu;
	}

	public static WsComu initWithPlist( String plistText ) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary( plistText );
			return WsComu.initWithDictionary( dict );
		} catch ( OSXDictionaryException ex ) {
			throw new InvalidDataException( "Failed to de-serialize the WsComu from Plist. Details: " + ex.getMessage() );
		}
	}

	public String toXML() {
		XStream xStream = new XStream( new DomDriver() );
		String s = null;
		try {
			// If XStream fails, the exception is discarded and null is returned.
			s = xStream.toXML( this );
		} catch ( XStreamException ex ) {
			;
		}
		return s;
	}

	/**
	 * Uses the same four keys that initWithDictionary reads.
	 */
	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		dictionary.addEntryOptional( "code", code );
		dictionary.addEntryOptional( "name", name );
		dictionary.addEntryOptional( "order", order );
		dictionary.addEntryOptional( "providerCode", providerCode );
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public String getCode() {
		return code;
	}

	public void setCode( String code ) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder( int order ) {
		this.order = order;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode( String providerCode ) {
		this.providerCode = providerCode;
	}

}
