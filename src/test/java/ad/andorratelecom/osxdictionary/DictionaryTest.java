/*
 * Tests the plist Dictionary in four ways. It parses an indented plist with an entity, a boolean,
 * a date, a nested dict and an array. It adds, replaces and deletes entries and rejects bad keys,
 * values and value types. It round-trips every supported value type through toPlist, and it
 * pretty-prints with formatPlistToPrintableText.
 */
package ad.andorratelecom.osxdictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class DictionaryTest {

	/**
	 * Indentation and the &amp; entity require the parser to skip whitespace between elements and
	 * to unescape text.
	 */
	private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
			+ "<plist version=\"1.0\">\n"
			+ "  <dict>\n"
			+ "    <key>name</key>\n"
			+ "    <string>Caldea &amp; spa</string>\n"
			+ "    <key>open</key>\n"
			+ "    <true/>\n"
			+ "    <key>noon</key>\n"
			+ "    <date>2013-12-02T12:30:00Z</date>\n"
			+ "    <key>place</key>\n"
			+ "    <dict>\n"
			+ "      <key>lat</key>\n"
			+ "      <real>42.51</real>\n"
			+ "    </dict>\n"
			+ "    <key>zones</key>\n"
			+ "    <array>\n"
			+ "      <integer>3</integer>\n"
			+ "      <integer>4000000000</integer>\n"
			+ "    </array>\n"
			+ "  </dict>\n"
			+ "</plist>\n";

	@Test
	public void parsesIndentedPlistWithNestedDictAndArray() throws Exception {
		final Dictionary dictionary = new Dictionary(PLIST);

		assertEquals("Caldea & spa", dictionary.getEntry("name").getValue());
		assertEquals(Boolean.TRUE, dictionary.getEntry("open").getValue());
		// The date is read as UTC: 2013-12-02T12:30:00Z is 1386000000000 ms (16:00 UTC) minus 3.5
		// hours, giving 1385987400000.
		assertEquals(new Date(1385987400000L), dictionary.getEntry("noon").getValue());
		assertEquals(42.51, ((Dictionary) dictionary.getEntry("place").getValue()).getEntry("lat").getValue());
		final Vector<?> zones = (Vector<?>) dictionary.getEntry("zones").getValue();
		// 3 fits an int and reads back as Integer. 4000000000 exceeds 2147483647, so it must read
		// back as Long.
		assertEquals(3, zones.get(0));
		assertEquals(4000000000L, zones.get(1));
	}

	@Test
	public void addsModifiesAndDeletesEntries() throws Exception {
		final Dictionary dictionary = new Dictionary();
		dictionary.addEntry("a", "one");
		// The call returns false when the key existed and only its value was replaced, and true
		// when it added the entry.
		assertFalse(dictionary.modifyOrAddEntry("a", "two"));
		assertTrue(dictionary.modifyOrAddEntry("b", 2));
		assertEquals("two", dictionary.getEntry("a").getValue());
		assertEquals(2, dictionary.getElementCount());

		// Deleting gives true only while the key exists, so a second delete of "a" gives false.
		assertTrue(dictionary.deleteEntry("a"));
		assertFalse(dictionary.deleteEntry("a"));
		assertFalse(dictionary.isEntry("a"));
		try {
			dictionary.getEntry("a");
			fail("deleted entry found");
		} catch (InexistentKeyException expected) {
		}
		// Null and empty keys must each throw InvalidEntryException.
		for (final String key : new String[] { null, "" }) {
			try {
				dictionary.addEntry(key, "x");
				fail("key accepted: " + key);
			} catch (InvalidEntryException expected) {
			}
		}
		try {
			dictionary.modifyOrAddEntry("c", null);
			fail("null value accepted");
		} catch (InvalidEntryException expected) {
		}
		try {
			// StringBuilder is not a writable value type, so adding this Entry must throw.
			dictionary.addEntry(new Entry("d", new StringBuilder()));
			fail("unsupported value accepted");
		} catch (InvalidEntryException expected) {
		}
		// A null value here returns false instead of throwing as modifyOrAddEntry does.
		assertFalse(dictionary.addEntryOptional("e", null));
	}

	@Test
	public void everyValueTypeReadsBackFromToPlist() throws Exception {
		final Date date = new Date(1386000000000L);
		final Vector<Object> vector = new Vector<Object>();
		vector.add(new Vector<Object>());
		vector.add("x");
		vector.add(Boolean.FALSE);
		final Dictionary inner = new Dictionary();
		// "<v>" must be escaped when written and unescaped when read back.
		inner.addEntry("k", "<v>");
		final Dictionary dictionary = new Dictionary();
		dictionary.addEntry("int", Integer.MAX_VALUE);
		dictionary.addEntry("long", 7L);
		dictionary.addEntry("bigLong", Long.MAX_VALUE);
		dictionary.addEntry("real", 0.25);
		dictionary.addEntry("date", date);
		dictionary.addEntry("empty", "");
		dictionary.addEntry("vector", vector);
		dictionary.addEntry("inner", inner);
		// The bytes 0x01 0xFE 0x41 split into the 6-bit groups 0, 31, 57 and 1, which is base64
		// "Af5B".
		final Byte[] bytes = { 1, -2, 65 };
		dictionary.addEntry("bytes", bytes);

		final String plist = dictionary.toPlist();
		assertTrue(plist, plist.contains("<data>Af5B</data>"));
		final Dictionary back = new Dictionary(plist);
		assertEquals(Integer.MAX_VALUE, back.getEntry("int").getValue());
		// The small long is compared through longValue because it may read back as an Integer.
		// Long.MAX_VALUE must come back as a Long.
		assertEquals(7L, ((Number) back.getEntry("long").getValue()).longValue());
		assertEquals(Long.MAX_VALUE, back.getEntry("bigLong").getValue());
		assertEquals(0.25, back.getEntry("real").getValue());
		assertEquals(date, back.getEntry("date").getValue());
		assertEquals("", back.getEntry("empty").getValue());
		// Vector equality also requires the empty inner vector, "x" and Boolean.FALSE to keep
		// their types.
		assertEquals(vector, back.getEntry("vector").getValue());
		assertEquals("<v>", ((Dictionary) back.getEntry("inner").getValue()).getEntry("k").getValue());
		assertArrayEquals(bytes, (Byte[]) back.getEntry("bytes").getValue());
	}

	@Test
	public void prettyPrintsPlist() throws Exception {
		// With an indent of 4, lat sits three levels down (plist, outer dict, inner dict), so it
		// gets 12 spaces.
		final String printed = Dictionary.formatPlistToPrintableText(PLIST, 4);
		assertTrue(printed, printed.contains("\n            <key>lat</key>"));
		assertEquals("Caldea & spa", new Dictionary(printed).getEntry("name").getValue());
		try {
			// An unclosed root cannot be parsed, so formatting must throw XMLFormattingException.
			Dictionary.formatPlistToPrintableText("<plist>", 2);
			fail("broken XML formatted");
		} catch (XMLFormattingException expected) {
		}
	}
}
