/*
 * Exercises Table's record cursor (BOF, EOF, moves, insert, replace, reset) and its save and load
 * round trip, using Item, a minimal Record whose toString is its name so the table's order can be
 * read as one string.
 */
package DatabaseBase;

import static org.junit.Assert.*;

import java.io.File;
import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableTest
{
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Serializable because tables holding Items are saved and loaded below.
	 */
	static class Item implements Record, Serializable
	{
		final String name;
		Item(String name) { this.name = name; }
		public String toString() { return name; }
	}

	static String names(Table t)
	{
		StringBuilder s = new StringBuilder();
		for (Record r : t.getRecords())
			s.append(r).append(' ');
		return s.toString().trim();
	}

	@Test
	public void cursorMovesOverTheRecords()
	{
		Table t = new Table();
		assertFalse(t.hasRecords());
		assertNull(t.getRecord());
		// An empty table is at BOF and EOF at once, and moveNext on it still leaves no current
		// record.
		assertTrue(t.BOF() && t.EOF());
		t.moveNext();
		assertNull(t.getRecord());
		Table first = new Table();
		// insertRecord into an empty table works and makes its record the current one.
		first.insertRecord(new Item("z"));
		assertEquals("z", first.getRecord().toString());

		t.addRecord(new Item("a"));
		t.addRecord(new Item("c"));
		assertTrue(t.hasRecords());
		assertEquals("a", t.getRecord().toString());
		t.moveNext();
		// EOF is already true while the cursor stands on the last record, c; the extra moveNext
		// keeps it there.
		assertTrue(t.EOF());
		t.moveNext();
		assertEquals("c", t.getRecord().toString());

		t.insertRecord(new Item("b"));			// lands before c; the cursor stays on c
		assertEquals("a b c", names(t));
		assertEquals("c", t.getRecord().toString());
		// Overwrites the current record c in place, so the order becomes a b C.
		t.replaceRecord(new Item("C"));
		t.movePrevious();
		t.movePrevious();
		assertTrue(t.BOF());
		// A movePrevious at BOF keeps the cursor on the first record.
		t.movePrevious();
		assertEquals("a", t.getRecord().toString());
		t.moveNext();
		t.reset();
		assertEquals("a", t.getRecord().toString());
		assertEquals("a b C", names(t));
	}

	@Test
	public void saveAndLoadGiveBackTheTable() throws Exception
	{
		String file = new File(dir.getRoot(), "t.ser").getPath();
		Table t = new Table(file);
		t.addRecord(new Item("x"));
		t.addRecord(new Item("y"));
		// The cursor is left on y before saving, yet the loaded table starts on x.
		t.moveNext();
		t.save();

		Table loaded = new Table(file);
		loaded.load();
		assertEquals("x y", names(loaded));
		assertTrue(loaded.hasRecords());
		assertEquals("x", loaded.getRecord().toString());

		// Saving an empty table under the same name overwrites the file, so the next load empties
		// loaded.
		new Table(file).save();
		loaded.load();
		assertFalse(loaded.hasRecords());
		assertNull(loaded.getRecord());

		Table unnamed = new Table();
		unnamed.addRecord(new Item("z"));
		unnamed.save();
		unnamed.load();
		assertEquals("z", names(unnamed));
		// A table with no file name still saves and loads its records, and the only file in the
		// folder is t.ser.
		assertEquals(1, dir.getRoot().list().length);
	}
}
