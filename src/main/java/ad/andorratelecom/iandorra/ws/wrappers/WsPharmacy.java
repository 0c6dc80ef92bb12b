/*
 * Holds a pharmacy's id, name, coordinates, address, telephone and an optional WsPopulation, and
 * converts them between XML, an OSX-style Dictionary and plist text. initWithPlist parses text
 * into a Dictionary and passes it to initWithDictionary, which reads each key on its own and hands
 * the "population" sub-dictionary to WsPopulation.initWithDictionary. toDictionary writes the same
 * keys back and nests population.toDictionary() when it is set. XML reading uses an XStream built
 * per call that admits only null, primitives, arrays, String and wrappers-package classes, and
 * read failures are reported as InvalidDataException.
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

public class WsPharmacy implements Serializable {


    /**
     * SUID of the class
     */
    private static final long serialVersionUID = 1L;
    
    private long id;
    private String name;
    /**
     * Must arrive in a dictionary as a Double, as must longitude; an Integer value fails the cast.
     */
    private double latitude;
    private double longitude;
    /**
     * Spelled this way in the field, in its accessors and in the dictionary key "adress", so plist
     * data must use that key; an "address" entry is not read.
     */
    private String adress;
    private String telephone;
    /**
     * Null unless the dictionary has a "population" entry; toDictionary skips it when null.
     */
    private WsPopulation population;
	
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
    public static WsPharmacy initWithXML(String xmlText) throws InvalidDataException {
        XStream xStream = createXmlReader();
        try {
            return (WsPharmacy)xStream.fromXML(xmlText);
        } catch (XStreamException ex) {
            throw new InvalidDataException("Failed to de-serialize the WsPharmacy from XML. Details: " + ex.getMessage());
        }
    }
    
    /**
     * Each key sets only its own field, so the order of reads has no effect, and absent keys leave
     * 0, 0.0 or null. id accepts any Number; the strings, coordinates and population must have
     * exactly their cast types, and a mismatch becomes InvalidDataException. Example: a dictionary
     * holding id as the Integer 7 and latitude as the Double 1.5 yields id 7, latitude 1.5 and
     * everything else at its default.
     */
    public static WsPharmacy initWithDictionary(Dictionary dictionary) throws InvalidDataException {
        WsPharmacy wsPharmacy = new WsPharmacy();
        
        try {
            Entry e = dictionary.getEntryOptional("id");
            if ( e != null ) {
                wsPharmacy.setId(((Number)e.getValue()).longValue());
            }
            
            e = dictionary.getEntryOptional("name");
            if ( e != null ) {
                wsPharmacy.setName((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("adress");
            if ( e != null ) {
                wsPharmacy.setAdress((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("telephone");
            if ( e != null ) {
                wsPharmacy.setTelephone((String)e.getValue());
            }
            
            e = dictionary.getEntryOptional("latitude");
            if ( e != null ) {
                wsPharmacy.setLatitude((Double)e.getValue());
            }
            
            e = dictionary.getEntryOptional("longitude");
            if ( e != null ) {
                wsPharmacy.setLongitude((Double)e.getValue());
            }
            
            e = dictionary.getEntryOptional("population");
            if ( e != null ) {
                // An InvalidDataException from WsPopulation.initWithDictionary is not caught here
                // and reaches the caller unchanged.
                Dictionary population = (Dictionary)e.getValue();
                wsPharmacy.setPopulation(WsPopulation.initWithDictionary(population));
            }
            
        } catch ( ClassCastException ex ) {
            throw new InvalidDataException("Dictionary contains data of invalid type. Details: " + ex.getMessage());
        }
        
        return wsPharmacy;
    }
    
    /**
     * Only a parse failure in the Dictionary constructor is converted here; type errors come from
     * initWithDictionary.
     */
    public static WsPharmacy initWithPlist(String plistText) throws InvalidDataException {

        try {
            Dictionary dict = new Dictionary(plistText);
            return WsPharmacy.initWithDictionary(dict);
        } catch ( OSXDictionaryException ex ) {
            throw new InvalidDataException("Failed to de-serialize the WsPharmacy from Plist. Details: " + ex.getMessage());
        }
    }
    /**
     * Writes with a default XStream; element names follow the fields, including adress.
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
     * The scalar fields are passed on every call under the keys initWithDictionary reads;
     * population is nested only when non-null.
     */
    public Dictionary toDictionary(){
    	Dictionary d = new Dictionary();
    	d.addEntryOptional("id",id);
    	d.addEntryOptional("name",name);
    	d.addEntryOptional("adress",adress);
    	d.addEntryOptional("telephone",telephone);
    	d.addEntryOptional("latitude",latitude);
    	d.addEntryOptional("longitude",longitude);
    	if ( population != null)
    		d.addEntryOptional("population", population.toDictionary());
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
	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public WsPopulation getPopulation() {
		return population;
	}


	public void setPopulation(WsPopulation population) {
		this.population = population;
	}
	
}
