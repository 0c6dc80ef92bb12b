/*
 * Holds one parking facility and converts it between three forms: XML through XStream, an
 * OSX-style property-list Dictionary, and plist text built on that Dictionary. Plist reading runs
 * initWithPlist, then initWithDictionary. That method fills a fresh instance key by key, passes
 * the nested "comu" dictionary to WsComu and passes each element of "arrayParkingZone" to
 * WsParkingZone. Writing mirrors this through toDictionary and toPlist. XML is read through a
 * permission-restricted XStream built on each call and written with a default one, and both
 * dictionary type mismatches and parse failures surface as InvalidDataException.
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
import java.util.Vector;

/**
 * Plain mutable bean whose setters check nothing, so null arrays and any coordinate values are
 * accepted.
 */
public class WsParking implements Serializable {


    /**
     * SUID of the class
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Filled from any Number in the dictionary, so an Integer or a Long entry both end up here as
     * a long.
     */
    private long id;
    private String code;
    private String name;
    private String address;
    private String tel;
    private boolean open;
    /**
     * Spelled this way in the field and its accessors but stored under the dictionary key
     * "latitude" in both directions. XML output, which uses field names, therefore shows lattitude
     * while plist output shows latitude.
     */
    private double lattitude;
    private double longitude;
    /**
     * Taken from any Number, like id; no unit is applied or checked here.
     */
    private long tsUpdated;
    private WsComu comu;
    /**
     * Stays null when the dictionary has no Vector under "arrayParkingZone". toDictionary skips
     * both null and empty arrays, so an empty array does not survive a plist round trip and comes
     * back null.
     */
    private WsParkingZone[] arrayParkingZone;

    
    /**
     * Builds the reader used by initWithXML. NONE first revokes every type, then null, primitives,
     * arrays, String and classes matching the wrappers-package wildcard are allowed again. fromXML
     * therefore rejects XML that names any other class with an XStreamException, and a new
     * instance is made on each call.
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

    public static WsParking initWithXML(String xmlText) throws InvalidDataException {
        XStream xStream = createXmlReader();
        try {
            return (WsParking)xStream.fromXML(xmlText);
        } catch (XStreamException ex) {
            // Only the message of the XStream failure is kept; the exception itself is not passed
            // on as a cause.
            throw new InvalidDataException("Failed to de-serialize the WsParking from XML. Details: " + ex.getMessage());
        }
    }
    
    /**
     * Every key is optional, and an absent key leaves the field at 0, false or null. id and
     * tsUpdated accept any Number, but open must be a Boolean and the coordinates a Double, so a
     * longitude stored as the Integer 1 fails its cast. Each such ClassCastException is turned
     * into InvalidDataException. The suppression covers the unchecked cast to Vector<Dictionary>.
     */
    @SuppressWarnings("unchecked")
    public static WsParking initWithDictionary(Dictionary dictionary) throws InvalidDataException {
        WsParking wsParking = new WsParking();
        
        try {
            Entry e = dictionary.getEntryOptional("id");
            if ( e != null ) {
                wsParking.setId(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("code");
            if ( e != null ) {
                wsParking.setCode((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("name");
            if ( e != null ) {
                wsParking.setName((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("address");
            if ( e != null ) {
                wsParking.setAddress((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("tel");
            if ( e != null ) {
                wsParking.setTel((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("open");
            if ( e != null ) {
                wsParking.setOpen((Boolean)e.getValue());
            }
            
            e = dictionary.getEntryOptional("longitude");
            if ( e != null ) {
                wsParking.setLongitude((Double)e.getValue());
            }
            
            // The key "latitude" feeds the lattitude field.
            e = dictionary.getEntryOptional("latitude");
            if ( e != null ) {
                wsParking.setLattitude((Double)e.getValue());
            }
            
            e = dictionary.getEntryOptional("tsUpdated");
            if ( e != null ) {
                wsParking.setTsUpdated(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("comu");
            if ( e != null ) {
                // A value that is not a Dictionary fails this cast and becomes
                // InvalidDataException; an InvalidDataException thrown by
                // WsComu.initWithDictionary passes through unchanged.
                Dictionary d = (Dictionary)e.getValue();
                wsParking.setComu(WsComu.initWithDictionary(d));
            }
            
            e = dictionary.getEntryOptional("arrayParkingZone");
            // A value that is present but is not a Vector is ignored rather than rejected, leaving
            // arrayParkingZone null.
            if ( ( e != null ) && ( e.getValue() instanceof Vector<?>) ) {
                // This cast is unchecked; each element's type is checked only when it is assigned
                // in the loop.
                Vector<Dictionary> v = (Vector<Dictionary>)e.getValue();
                WsParkingZone[] arrayParkingZone = new WsParkingZone[v.size()];
                for ( int i=0;i<v.size();i++ ) {
                    // The assignment inserts a cast, so an element that is not a Dictionary throws
                    // ClassCastException, which is caught below. Example: a Vector of three zone
                    // dictionaries yields an array of length 3 in the same order; an empty Vector
                    // yields an empty, non-null array.
                    Dictionary zoneDictionary = v.elementAt(i);
                    arrayParkingZone[i] = WsParkingZone.initWithDictionary(zoneDictionary);
                }
                wsParking.setArrayParkingZone(arrayParkingZone);
            }
            
        } catch ( ClassCastException ex ) {
            throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
        }
        
        return wsParking;
    }
    
    public static WsParking initWithPlist(String plistText) throws InvalidDataException {

        try {
            Dictionary dict = new Dictionary(plistText);
            return WsParking.initWithDictionary(dict);
        } catch ( OSXDictionaryException ex ) {
            throw new InvalidDataException("Failed to de-serialize the WsParking from Plist. Details: " + ex.getMessage());
        }
    }
    /**
     * Writes with a plain XStream without the read permissions, which only restrict the classes
     * that may be created. Element names come from the Java fields, not from the dictionary keys.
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
     * Each scalar field is passed to addEntryOptional whatever its value. comu is added only when
     * non-null, and the zone list only when non-null and non-empty. The keys match those read by
     * initWithDictionary, including "latitude" for lattitude.
     */
    public Dictionary toDictionary(){
    	Dictionary d = new Dictionary();
    	d.addEntryOptional("id",id);
    	d.addEntryOptional("code",code);
    	d.addEntryOptional("name",name);
    	d.addEntryOptional("address",address);
    	d.addEntryOptional("tel",tel);
    	d.addEntryOptional("open",open);
    	d.addEntryOptional("latitude",lattitude);
    	d.addEntryOptional("longitude",longitude);
    	d.addEntryOptional("tsUpdated", tsUpdated);
    	if ( comu != null)
    		d.addEntryOptional("comu",comu.toDictionary());
    	
    	if ( ( arrayParkingZone != null ) && ( arrayParkingZone.length != 0)){
            Vector<Dictionary> zoneDictionaryCollection = new Vector<Dictionary>();
            // Zones keep array order, so initWithDictionary rebuilds them in the same order.
            for (WsParkingZone zone : arrayParkingZone) {
            	zoneDictionaryCollection.add(zone.toDictionary());
            }
            d.addEntryOptional("arrayParkingZone", zoneDictionaryCollection);
          }
    	
    	return d;
    }
    /**
     * Built from toDictionary, so the text carries exactly the keys written there.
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
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public boolean isOpen() {
        return open;
    }
    public void setOpen(boolean open) {
        this.open = open;
    }
    public double getLattitude() {
        return lattitude;
    }
    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public long getTsUpdated() {
        return tsUpdated;
    }
    public void setTsUpdated(long tsUpdated) {
        this.tsUpdated = tsUpdated;
    }
    public  WsComu getComu() {
        return comu;
    }
    public void setComu(WsComu comu) {
        this.comu = comu;
    }
    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public WsParkingZone[] getArrayParkingZone() {
        return arrayParkingZone;
    }
    /**
     * Keeps the caller's array without copying it.
     */
    public void setArrayParkingZone(WsParkingZone[] arrayParkingZone) {
        this.arrayParkingZone = arrayParkingZone;
    }

}
