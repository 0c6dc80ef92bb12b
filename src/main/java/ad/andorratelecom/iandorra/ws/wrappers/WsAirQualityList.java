/*
 * Wraps an array of WsAirQuality and converts it to and from XML and a plist Dictionary, handing
 * each element to WsAirQuality's own dictionary methods. Plist input goes from initWithPlist to a
 * Dictionary to initWithDictionary, which builds one WsAirQuality per nested Dictionary. Output
 * goes through toDictionary to toPlist, or through XStream in toXML.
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
import java.util.Vector;

public class WsAirQualityList implements Serializable {

	private static final long	serialVersionUID	= 1L;
	private WsAirQuality		arrayAirQuality[];

	private static XStream createReadingXStream() {
		XStream xStream = new XStream( new DomDriver() );
		xStream.addPermission( NoTypePermission.NONE );
		xStream.addPermission( NullPermission.NULL );
		xStream.addPermission( PrimitiveTypePermission.PRIMITIVES );
		// The allow-list must name the element class and its array type as well as the list class,
		// or XStream would refuse the nested records.
		xStream.allowTypes( new Class[] { WsAirQualityList.class, WsAirQuality.class, WsAirQuality[].class, String.class } );
		return xStream;
	}

	public static WsAirQualityList initWithXML( String xmlText ) throws InvalidDataException {
		XStream xStream = createReadingXStream();
		try {
			return (WsAirQualityList) xStream.fromXML( xmlText );
		} catch ( XStreamException ex ) {
			throw new InvalidDataException( "Failed to de-serialize the WsAirQualityList from XML. Details: " + ex.getMessage() );
		}
	}

	public static WsAirQualityList initWithDictionary( Dictionary dictionary ) throws InvalidDataException {
		WsAirQualityList wsAirQualityList = new WsAirQualityList();
		try {
			Entry entry;
			WsAirQuality airQualityArray[];
			// arrayAirQuality
			entry = dictionary.getEntryOptional( "arrayAirQuality" );
			// A missing key or a value that is not a Vector leaves the array null rather than
			// empty; an empty Vector gives a zero-length array.
			if ( entry != null && entry.getValue() instanceof Vector ) {
				Vector v = (Vector) entry.getValue();
				airQualityArray = new WsAirQuality[v.size()];
				for ( int i = 0; i < v.size(); i++ ) {
					// Each element must be a Dictionary; anything else throws ClassCastException,
					// which the catch below turns into InvalidDataException. Errors inside an
					// element already come back as InvalidDataException from WsAirQuality and pass
					// straight through.
					Dictionary regDictionary = (Dictionary) v.elementAt( i );
					airQualityArray[i] = WsAirQuality.initWithDictionary( regDictionary );
				}
				wsAirQualityList.setArrayAirQuality( airQualityArray );
			}
		} catch ( ClassCastException ex ) {
			throw new InvalidDataException( "Dictionary contains invalid data type. Details: " + ex.getMessage() );
		}
		return wsAirQualityList;
	}

	public static WsAirQualityList initWithPlist( String plistText ) throws InvalidDataException {
		try {
			Dictionary dict = new Dictionary( plistText );
			return WsAirQualityList.initWithDictionary( dict );
		} catch ( OSXDictionaryException ex ) {
			throw new InvalidDataException( "Failed to de-serialize the WsAirQualityList from Plist. Details: " + ex.getMessage() );
		}
	}

	public String toXML() {
		XStream xStream = new XStream( new DomDriver() );
		String s = null;
		try {
			s = xStream.toXML( this );
		} catch ( XStreamException ex ) {
			;
		}
		return s;
	}

	public Dictionary toDictionary() {
		Dictionary dictionary = new Dictionary();
		// Null and empty arrays both leave the key out, so reading the output back gives a null
		// array in either case. For example, a zero-length array written here and reread through
		// initWithDictionary comes back as null.
		if ( arrayAirQuality != null && arrayAirQuality.length != 0 ) {
			Vector orderDictionaryCollection = new Vector();
			for ( WsAirQuality airQuality : arrayAirQuality ) {
				orderDictionaryCollection.add( airQuality.toDictionary() );
			}
			dictionary.addEntryOptional( "arrayAirQuality", orderDictionaryCollection );
		}
		return dictionary;
	}

	public String toPlist() {
		return this.toDictionary().toPlist();
	}

	public WsAirQuality[] getArrayAirQuality() {
		return arrayAirQuality;
	}

	public void setArrayAirQuality( WsAirQuality[] arrayAirQuality ) {
		this.arrayAirQuality = arrayAirQuality;
	}

}
