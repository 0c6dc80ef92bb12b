/*
 * Holds two codes, place counts, a full flag and a timestamp for one parking zone, and converts
 * them between XML, an OSX-style Dictionary and plist text. With no nested objects,
 * initWithDictionary and toDictionary map seven keys one to one onto the fields. initWithPlist
 * first parses text into a Dictionary. initWithXML uses an XStream built per call that admits only
 * null, primitives, arrays, String and wrappers-package classes. Read failures are reported as
 * InvalidDataException.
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

public class WsParkingState implements Serializable {


    /**
     * SUID of the class
     */
    private static final long serialVersionUID = 1L;
    /**
     * Filled from any Number, so Integer and Long entries are both accepted.
     */
    private long id;
    private String parkingCode;
    private String zoneCode;
    /**
     * Filled only from an Integer entry, as is freePlaces.
     */
    private int totalPlaces;
    private int freePlaces;
    /**
     * Stored as given; nothing here derives it from freePlaces or checks that the two agree, so
     * freePlaces 0 with full false is kept as is.
     */
    private boolean full;
    /**
     * Taken from any Number; no unit is assumed here.
     */
    private long timestamp;

    
    /**
     * Read-side XStream. NONE clears all permissions, then null, primitives, arrays, String and
     * wrappers-package classes are allowed again.
     */
    private static XStream createXmlReader() {
        XStream xStream = new XStream(new DomDriver());
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.addPermission(ArrayTypePermission.ARRAYS);
        xStream.allowTypes(new Class[] { String.class });
        xStream.allowTypesByWildcard(new String[] { "ad.andorratelecom.iandorra.ws.wrappers.*" });
        return xStream;
    }

    /**
     * Fails with InvalidDataException when the XML is malformed or names a class outside the
     * permitted set.
     */
    public static WsParkingState initWithXML(String xmlText) throws InvalidDataException {
        XStream xStream = createXmlReader();
        try {
            return (WsParkingState)xStream.fromXML(xmlText);
        } catch (XStreamException ex) {
            throw new InvalidDataException("Failed to de-serialize the WsParkingState from XML. Details: " + ex.getMessage());
        }
    }
    
    /**
     * Keys are optional; absent ones leave 0, false or null. Counts must arrive as Integer, while id
     * and timestamp take any whole number; a Long in totalPlaces, for instance, fails the cast and
     * becomes InvalidDataException.
     */
    public static WsParkingState initWithDictionary(Dictionary dictionary) throws InvalidDataException {
        WsParkingState wsParkingState = new WsParkingState();
        
        try {
            Entry e = dictionary.getEntryOptional("id");
            if ( e != null ) {
                wsParkingState.setId(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("parkingCode");
            if ( e != null ) {
                wsParkingState.setParkingCode((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("zoneCode");
            if ( e != null ) {
                wsParkingState.setZoneCode((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("totalPlaces");
            if ( e != null ) {
                wsParkingState.setTotalPlaces((Integer)e.getValue());
            }
            
            e = dictionary.getEntryOptional("freePlaces");
            if ( e != null ) {
                wsParkingState.setFreePlaces((Integer)e.getValue());
            }
            
            e = dictionary.getEntryOptional("full");
            if ( e != null ) {
                // Accepts only a Boolean; a numeric 0 or 1 fails the cast.
                wsParkingState.setFull((Boolean)e.getValue());
            }
            
            e = dictionary.getEntryOptional("timestamp");
            if ( e != null ) {
                wsParkingState.setTimestamp(((Number)e.getValue()).longValue());
            }
            
        } catch ( ClassCastException ex ) {
            throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
        }
        
        return wsParkingState;
    }
    
    /**
     * A parse failure in the Dictionary constructor becomes InvalidDataException. Type errors come
     * from initWithDictionary with their own message.
     */
    public static WsParkingState initWithPlist(String plistText) throws InvalidDataException {

        try {
            Dictionary dict = new Dictionary(plistText);
            return WsParkingState.initWithDictionary(dict);
        } catch ( OSXDictionaryException ex ) {
            throw new InvalidDataException("Failed to de-serialize the WsParkingState from Plist. Details: " + ex.getMessage());
        }
    }
    /**
     * Writes with a default XStream; element names follow the field names.
     */
    public String toXML() {
        XStream xStream = new XStream(new DomDriver());
        String s = null;
        try {
           s = xStream.toXML(this);
        } catch ( XStreamException ex ) {
           // toXML() swallows exception, causing null to be returned
        }
        return s;
    }
    
    /**
     * Writes all seven fields on every call, with no nested entries, under the same keys
     * initWithDictionary reads.
     */
    public Dictionary toDictionary(){
    	Dictionary d = new Dictionary();
    	d.addEntryOptional("id",id);
    	d.addEntryOptional("parkingCode",parkingCode);
    	d.addEntryOptional("zoneCode",zoneCode);
    	d.addEntryOptional("totalPlaces",totalPlaces);
    	d.addEntryOptional("freePlaces",freePlaces);
    	d.addEntryOptional("full",full);
    	d.addEntryOptional("timestamp", timestamp);
    	
    	return d;
    }
    /**
     * Carries exactly the keys produced by toDictionary.
     */
    public String toPlist() {
        return this.toDictionary().toPlist();
    }
    
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getParkingCode() {
		return parkingCode;
	}
	public void setParkingCode(String parkingCode) {
		this.parkingCode = parkingCode;
	}
	public String getZoneCode() {
		return zoneCode;
	}
	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}
	public int getTotalPlaces() {
		return totalPlaces;
	}
	public void setTotalPlaces(int totalPlaces) {
		this.totalPlaces = totalPlaces;
	}
	public int getFreePlaces() {
		return freePlaces;
	}
	public void setFreePlaces(int freePlaces) {
		this.freePlaces = freePlaces;
	}
	public boolean isFull() {
		return full;
	}
	public void setFull(boolean full) {
		this.full = full;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
