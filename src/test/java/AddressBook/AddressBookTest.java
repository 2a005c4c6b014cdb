/*
 * Checks that insertEntry keeps entries in name order ignoring case and replaces an entry whose
 * name matches ignoring case, that addEntry appends without sorting, that PhoneNumberVerifier
 * accepts and rejects sample numbers, and that a saved book loads back and keeps sorting on
 * insert.
 */
package AddressBook;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AddressBookTest
{
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Joins entry names with single spaces in list order, so tests compare the whole order as one
	 * string.
	 */
	static String names(AddressBook book)
	{
		StringBuilder s = new StringBuilder();
		for (Entry e : book.getEntries())
			s.append(e.getName()).append(' ');
		return s.toString().trim();
	}

	/**
	 * Every inserted entry shares one address and phone, so only the names tell entries apart.
	 */
	static void insert(AddressBook book, String... names)
	{
		for (String name : names)
			book.insertEntry(new Entry(name, "1 Main St", "800 222 3333"));
	}

	@Test
	public void insertKeepsNamesInOrderIgnoringCase()
	{
		AddressBook book = new AddressBook();
		// Upper-cased names give ADAMS < BAKER < JONES < SMITH < ZED; a plain compareTo would have
		// put "adams" and "smith" after every capitalised name.
		insert(book, "smith", "Baker", "Zed", "adams", "Jones");
		assertEquals("adams Baker Jones smith Zed", names(book));

		// SMITH equals smith ignoring case, so it replaces that entry: there are still five names
		// and only the spelling changes.
		book.insertEntry(new Entry("SMITH", "2 New St", "222 3333"));
		assertEquals("adams Baker Jones SMITH Zed", names(book));
		book.reset();
		assertEquals("adams", book.getEntry().getName());

		// addEntry skips the ordered scan, so Aaron lands after Zed though it sorts first.
		book.addEntry(new Entry("Aaron", "", "222 3333"));
		assertEquals("adams Baker Jones SMITH Zed Aaron", names(book));
	}

	@Test
	public void phoneNumbersAreChecked()
	{
		// Accepted here: area code with spaces or dashes, a leading 1-, or a seven-digit local
		// number.
		for (String good : new String[] { "800 222 3333", "800-222-3333", "1-800-222-3333", "222 3333" })
			assertTrue(good, new PhoneNumberVerifier(good).Verify());
		// Rejected here: a leading 1 with no area code, too few or too many groups, an area code
		// starting with 0, letters and the empty string.
		for (String bad : new String[] { "1 222 3333", "800 222", "800 222 3333 44", "012 222 3333",
				"800 abc 3333", "" })
			assertFalse(bad, new PhoneNumberVerifier(bad).Verify());
	}

	@Test
	public void savedBookLoadsAndKeepsInsertingInOrder() throws Exception
	{
		String file = new File(dir.getRoot(), "book.ser").getPath();
		AddressBook book = new AddressBook();
		// save and load use m_filename, so it is set before either call.
		book.m_filename = file;
		insert(book, "smith", "Baker", "Zed", "adams", "Jones");
		book.save();

		AddressBook loaded = new AddressBook();
		loaded.m_filename = file;
		loaded.load();
		assertTrue(loaded.hasRecords());
		assertEquals("adams", loaded.getEntry().getName());
		// Carter lands between Baker and Jones, so records read back by load keep their order for
		// insertEntry's scan.
		insert(loaded, "Carter");
		assertEquals("adams Baker Carter Jones smith Zed", names(loaded));
	}
}
