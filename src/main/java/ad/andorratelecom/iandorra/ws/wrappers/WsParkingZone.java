/*
 * Describes one parking zone by an id, a parkingId, a type string and a capacity, and may embed a
 * WsParkingState. Objects convert to and from XML, an OSX-style Dictionary and plist text.
 * initWithDictionary fills fields key by key and hands the "parkingState" sub-dictionary to
 * WsParkingState.initWithDictionary, while toDictionary nests parkingState.toDictionary() the same
 * way. XML is read through an XStream built per call and restricted to null, primitives, arrays,
 * String and wrappers-package classes. Read failures surface as InvalidDataException.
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

public class WsParkingZone implements Serializable {


    /**
     * SUID of the class
     */
    private static final long serialVersionUID = 1L;
    
    private long id;
    /**
     * Filled from any Number, like id.
     */
    private long parkingId;
    private String type;
    /**
     * Filled only from an Integer entry; a Long capacity fails the cast and becomes
     * InvalidDataException.
     */
    private int capacity;
    /**
     * Null unless the dictionary has a "parkingState" entry; toDictionary skips it when null.
     */
    private WsParkingState parkingState;

    /**
     * Read-side XStream. NONE clears all permissions, then null, primitives, arrays, String and
     * wrappers-package classes, which include WsParkingState, are allowed again.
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

    public static WsParkingZone initWithXML(String xmlText) throws InvalidDataException {
        XStream xStream = createXmlReader();
        try {
            return (WsParkingZone)xStream.fromXML(xmlText);
        } catch (XStreamException ex) {
            throw new InvalidDataException("Failed to de-serialize the WsParkingZone from XML. Details: " + ex.getMessage());
        }
    }
    
    /**
     * Absent keys leave 0 or null. A ClassCastException raised here, including one from a
     * parkingState value that is not a Dictionary, becomes InvalidDataException. Errors from
     * WsParkingState.initWithDictionary already arrive as InvalidDataException and pass through
     * unchanged.
     */
    public static WsParkingZone initWithDictionary(Dictionary dictionary) throws InvalidDataException {
        WsParkingZone wsParkingZone = new WsParkingZone();
        
        try {
            Entry e = dictionary.getEntryOptional("id");
            if ( e != null ) {
                wsParkingZone.setId(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("parkingId");
            if ( e != null ) {
                wsParkingZone.setParkingId(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("type");
            if ( e != null ) {
                wsParkingZone.setType((String)e.getValue());
            }
            
            e= dictionary.getEntryOptional("capacity");
            if ( e != null ) {
                wsParkingZone.setCapacity((Integer)e.getValue());
            }
            
            e = dictionary.getEntryOptional("parkingState");
            if ( e != null ) {
                Dictionary d = (Dictionary)e.getValue();
                wsParkingZone.setParkingState(WsParkingState.initWithDictionary(d));
            }
            
        } catch ( ClassCastException ex ) {
            throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
        }
        
        return wsParkingZone;
    }
	
	/**
	 * Only a parse failure in the Dictionary constructor is converted here; errors from
	 * initWithDictionary arrive already as InvalidDataException.
	 */
	public static WsParkingZone initWithPlist(String plistText) throws InvalidDataException {

        try {
            Dictionary dict = new Dictionary(plistText);
            return WsParkingZone.initWithDictionary(dict);
        } catch ( OSXDictionaryException ex ) {
            throw new InvalidDataException("Failed to de-serialize the WsParkingZone from Plist. Details: " + ex.getMessage());
        }
    }
	/**
	 * Includes the nested parkingState, with element names taken from the fields.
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
     * id, parkingId, type and capacity are passed on every call; parkingState is added as a nested
     * Dictionary only when non-null.
     */
    public Dictionary toDictionary(){
    	Dictionary d = new Dictionary();
    	d.addEntryOptional("id",id);
    	d.addEntryOptional("parkingId",parkingId);
    	d.addEntryOptional("type",type);
    	d.addEntryOptional("capacity",capacity);
    	if ( parkingState != null)
    		d.addEntryOptional("parkingState",parkingState.toDictionary());
    	
    	return d;
    }
    public String toPlist() {
        return this.toDictionary().toPlist();
    }
    
    
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getParkingId() {
		return parkingId;
	}
	public void setParkingId(long parkingId) {
		this.parkingId = parkingId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getCapacity() {
		return capacity;
	}
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	public WsParkingState getParkingState() {
		return parkingState;
	}
	public void setParkingState(WsParkingState parkingState) {
		this.parkingState = parkingState;
	}

}
