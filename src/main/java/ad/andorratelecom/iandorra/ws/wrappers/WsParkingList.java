/*
 * Wraps an array of WsParking records and converts it to and from XML, an OSX-style Dictionary and
 * plist text. initWithPlist parses the text into a Dictionary and passes it to initWithDictionary,
 * which hands each element of the "arrayParking" Vector to WsParking.initWithDictionary.
 * toDictionary reverses this by collecting each parking's own toDictionary output. XML reading
 * uses an XStream built per call and limited to null, primitives, arrays, String and the
 * wrappers-package classes, and read failures become InvalidDataException.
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

public class WsParkingList implements Serializable {


    /**
     * SUID of the class
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays null unless the dictionary holds a Vector under "arrayParking". An empty array is not
     * written by toDictionary, so it reads back as null.
     */
    private WsParking[] arrayParking;

    /**
     * Uses the same read permissions as the other wrappers, which let the nested wrapper types and
     * their arrays through while rejecting any other class.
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

    public static WsParkingList initWithXML(String xmlText) throws InvalidDataException {
        XStream xStream = createXmlReader();
        try {
          return (WsParkingList)xStream.fromXML(xmlText);
        } catch ( XStreamException ex ) {
          throw new InvalidDataException("Failed to de-serialize the WsParkingList from XML. Details: " + ex.getMessage());
        }
    }
	
	/**
	 * Only the "arrayParking" key is read. A missing or non-Vector value yields a list whose array
	 * is null. An element that is not a Dictionary throws ClassCastException and becomes
	 * InvalidDataException. Failures inside WsParking.initWithDictionary already arrive as
	 * InvalidDataException and pass through. Example: a Vector of two parking dictionaries gives
	 * an array of length 2 in the same order.
	 */
	@SuppressWarnings("unchecked")
    public static WsParkingList initWithDictionary(Dictionary dictionary) throws InvalidDataException {
        WsParkingList wsParkingList = new WsParkingList();
        
        try {
            Entry e;
            
            e = dictionary.getEntryOptional("arrayParking");
            if ( ( e != null ) && ( e.getValue() instanceof Vector<?>) ) {
                Vector<Dictionary> v = (Vector<Dictionary>)e.getValue();
                WsParking[] arrayParking = new WsParking[v.size()];
                for ( int i=0;i<v.size();i++ ) {
                    Dictionary regDictionary = (Dictionary)v.elementAt(i);
                    arrayParking[i] = WsParking.initWithDictionary(regDictionary);
                }
                wsParkingList.setArrayParking(arrayParking);
            }
        
        } catch ( ClassCastException ex ) {
            throw new InvalidDataException("Dictionary contains invalid data type. Details: " + ex.getMessage());
        }
        
        return wsParkingList;
    }
    
    public static WsParkingList initWithPlist(String plistText) throws InvalidDataException {

        try {
            Dictionary dict = new Dictionary(plistText);
            return WsParkingList.initWithDictionary(dict);
        } catch ( OSXDictionaryException ex ) {
            throw new InvalidDataException("Failed to de-serialize the WsParkingList from Plist. Details: " + ex.getMessage());
        }
    }
    
    /**
     * Serialises the whole tree, each parking with its nested comu and zones, as one XML document.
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
     * Writes only "arrayParking", and only when the array is non-null and non-empty; otherwise the
     * result is an empty Dictionary.
     */
    public Dictionary toDictionary(){
    	Dictionary d = new Dictionary();
    	if ( ( arrayParking != null ) && ( arrayParking.length !=0 )) {
    		Vector<Dictionary> parkingDictionaryCollection = new Vector<Dictionary>();
    		for ( WsParking parking : arrayParking){
    			parkingDictionaryCollection.add(parking.toDictionary());
    		}
    		d.addEntryOptional("arrayParking", parkingDictionaryCollection);
    	}
    	return d;
    }
    
    /**
     * Carries exactly the keys produced by toDictionary.
     */
    public String toPlist() {
        return this.toDictionary().toPlist();
    }
    
    /**
     * Returns the stored array itself, not a copy.
     */
    public WsParking[] getArrayParking() {
        return arrayParking;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public void setArrayParking(WsParking[] arrayParking) {
        this.arrayParking = arrayParking;
    }

}
