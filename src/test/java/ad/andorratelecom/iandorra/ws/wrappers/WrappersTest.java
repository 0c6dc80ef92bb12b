/*
 * Tests the web-service record wrappers. A parking is built with a nested comu, one zone that has
 * a parking state and one bare zone. The test checks that reading it back from its XML or its
 * plist gives identical XML, and that the readers throw InvalidDataException on a foreign XML
 * type, a wrongly typed plist value or a truncated plist. It also checks that long fields and a
 * list with no sections survive the plist round trip.
 */
package ad.andorratelecom.iandorra.ws.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class WrappersTest {

	static WsParking parking() {
		final WsComu comu = new WsComu();
		comu.setCode("AV");
		comu.setName("Andorra la Vella");
		comu.setOrder(7);
		final WsParkingState state = new WsParkingState();
		state.setId(5);
		state.setParkingCode("P1");
		state.setZoneCode("Z1");
		state.setTotalPlaces(200);
		state.setFreePlaces(12);
		state.setTimestamp(1386000000000L);
		final WsParkingZone zone = new WsParkingZone();
		zone.setId(3);
		zone.setParkingId(1);
		zone.setType("public");
		zone.setCapacity(200);
		zone.setParkingState(state);
		// Only the id is set, so this zone's parking state stays null and must still be null after
		// the plist round trip.
		final WsParkingZone bare = new WsParkingZone();
		bare.setId(4);
		final WsParking parking = new WsParking();
		parking.setId(1);
		parking.setCode("P1");
		parking.setName("Prat de la Creu");
		// The address holds <, &, > and quotes, so both writers must escape them for the read-back
		// XML to match.
		parking.setAddress("Carrer <Prat> & \"Creu\"");
		parking.setTel("+376 800 000");
		parking.setOpen(true);
		parking.setLattitude(42.5063);
		parking.setLongitude(1.5218);
		parking.setTsUpdated(99);
		parking.setComu(comu);
		parking.setArrayParkingZone(new WsParkingZone[] { zone, bare });
		return parking;
	}

	@Test
	public void parkingReadsBackEqualThroughXmlAndPlist() throws Exception {
		final WsParking parking = parking();
		final String xml = parking.toXML();

		// Text is compared rather than objects: the re-read parking must serialise to the same XML
		// string.
		assertEquals(xml, WsParking.initWithXML(xml).toXML());
		final WsParking fromPlist = WsParking.initWithPlist(parking.toPlist());
		assertEquals(xml, fromPlist.toXML());
		assertEquals(42.5063, fromPlist.getLattitude(), 0);
		assertNull(fromPlist.getArrayParkingZone()[1].getParkingState());
	}

	@Test
	public void readersRefuseForeignTypesAndWrongValueTypes() throws Exception {
		try {
			// The root names a JDK class rather than a wrapper type, and the reader must refuse
			// it.
			WsParking.initWithXML("<java.io.File><path>/etc/passwd</path></java.io.File>");
			fail("foreign type accepted");
		} catch (InvalidDataException expected) {
		}
		// A default record writes index 0 as an integer element, and this swaps it for a string.
		// If the key and value are not split by exactly one newline, nothing is replaced, the read
		// succeeds and fail is reached.
		final String plist = new WsAirQuality().toPlist()
				.replaceFirst("<key>index</key>\n<integer>0</integer>", "<key>index</key>\n<string>high</string>");
		try {
			WsAirQuality.initWithPlist(plist);
			fail("string accepted as index");
		} catch (InvalidDataException expected) {
		}
		try {
			WsParking.initWithPlist("<plist><dict><key>id</key>");
			fail("broken plist accepted");
		} catch (InvalidDataException expected) {
		}
	}

	@Test
	public void shortLongFieldsSurviveThePlistRoundTrip() throws Exception {
		final WsAirQuality air = new WsAirQuality();
		air.setId(5);
		// 1386000000000 is above Integer.MAX_VALUE (2147483647), so the plist form must keep it as
		// a long.
		air.setMeasurementDate(1386000000000L);
		air.setIndex(Integer.MAX_VALUE);
		air.setSiteName("Escaldes");
		assertEquals(air.toXML(), WsAirQuality.initWithPlist(air.toPlist()).toXML());
	}

	@Test
	public void lastUpdateSurvivesAListWithNoSections() throws Exception {
		// No sections are added, so lastUpdate must come back even though the list is empty.
		final WsTrafficColorSectionList sections = new WsTrafficColorSectionList();
		sections.setLastUpdate(1386000000000L);
		assertEquals(1386000000000L, WsTrafficColorSectionList.initWithPlist(sections.toPlist()).getLastUpdate());
	}
}
