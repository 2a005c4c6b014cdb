package AddressBook;

import DatabaseBase.Record;
import DatabaseBase.Table;

import java.io.Serializable;

/**
 * Table of Entry records. getEntries casts every record, so any other record type throws
 * ClassCastException.
 */
class AddressBook extends Table implements Serializable
{
    public AddressBook()
    {
    }

    public synchronized void addEntry(Entry e)
    {
        addRecord(e);
    }

    /**
     * Names are compared ignoring case, so "smith" replaces an existing "Smith" instead of being
     * added beside it. The scan starts at the first record and stops at the first name that is
     * equal or sorts after the new one.
     */
    public synchronized void insertEntry(Entry e)
    {
        if (!hasRecords())      // if this is the first Entry
        {
            addRecord(e);       // just add it
            return;
        }

        reset();                        // scan thru all Entries, looking for exact match for name
        String upperName = e.getName().toUpperCase();
        while (true)
        {
            int result = upperName.compareTo(getEntry().getName().toUpperCase());
            if (result == 0)               // name already exists, so replace it
            {
                replaceRecord(e);
                return;
            }
            else if (result < 0)           // detected gap between objects. fill the gap
            {
                insertRecord(e);
                return;
            }
            else if (EOF())                // insert Entry at end of list
            {
                addRecord(e);
                return;
            }
            moveNext();                 // keep looking
        }
    }

    public synchronized Entry getEntry()
    {
        return (Entry) getRecord();
    }

    public synchronized Entry[] getEntries()
    {
        Record[] records = getRecords();
        // A null record array from the table gives null, not an empty array.
        if (records == null)
            return null;
        int len = records.length;
        Entry[] entries = new Entry[len];
        for (int i = 0; i < len; i++)
            entries[i] = (Entry) records[i];
        return entries;
    }
}
