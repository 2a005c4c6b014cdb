package DatabaseBase;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

// The Table class acts much the same way that a dynamic array would. The difference is that
// the class has useful methods to implement serialization and a "Record" set pointer.
// Moving the pointer is done using the movePrevious and moveNext before performing data operations
// on the Table.
public class Table implements Serializable {
	private Vector vect; // This is a simple Java Vector object that acts like a dynamic array
	public int Position = -1;
	public String m_filename;

	public Table() {
		vect = new Vector();
	}

	public Table(String filename) {
		vect = new Vector();
		m_filename = filename;
	}

	public synchronized int size() {
		return vect.size();
	}

	public synchronized void addRecord(Record rec) {
		vect.addElement(rec);
		// Only the first added record moves the pointer from -1 to 0. Later adds leave it
		// unchanged.
		if (Position == -1)
			Position = 0;
	}

	public synchronized void insertRecord(Record rec) {
		// Inserting at Position shifts the current record up one, so the increment keeps the
		// pointer on it. At Position 2, the new record lands at 2, the old one moves to 3, and
		// Position becomes 3. On an empty table the record lands at 0 and the pointer moves onto it.
		vect.insertElementAt(rec, Math.max(Position, 0));
		Position++;
	}

	public synchronized void replaceRecord(Record rec) {
		vect.setElementAt(rec, Position);
	}

	public synchronized Record getRecord() {
		if (Position == -1)
			return null;
		else
			return (Record) vect.elementAt(Position);
	}

	public synchronized Record[] getRecords() {
		int size = size();
		Record[] records = new Record[size];
		for (int i = 0; i < size; i++) {
			records[i] = (Record) vect.elementAt(i);
		}
		return records;
	}

	public synchronized boolean EOF() {
		// On an empty table size() - 1 is -1, matching Position -1, so EOF is true and moveNext
		// stays at -1.
		if (Position == vect.size() - 1)
			return true;
		else
			return false;
	}

	public synchronized boolean BOF() {
		if (Position == -1 || Position == 0)
			return true;
		else
			return false;
	}

	public synchronized boolean hasRecords() {
		if (Position == -1)
			return false;
		else
			return true;
	}

	public synchronized void reset() {
		if (this.hasRecords())
			Position = 0;
		else
			Position = -1;
	}

	public synchronized void movePrevious() {
		if (!this.BOF())
			Position--;
	}

	public synchronized void moveNext() {
		if (!this.EOF())
			Position++;
	}

	public synchronized void load() throws IOException, ClassNotFoundException {
		if (m_filename == null)
			return;

		FileInputStream fis = new FileInputStream(m_filename);
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			Vector loaded = (Vector) ois.readObject();
			// The pointer moves to the first loaded record, or to -1 when none was read.
			if (loaded != null)
				vect = loaded;
			Position = vect.size() > 0 ? 0 : -1;
		} finally {
			fis.close();
		}
	}

	public synchronized void save() throws IOException, ClassNotFoundException {
		if (m_filename == null)
			return;

		FileOutputStream fos = new FileOutputStream(m_filename);
		try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Only the Vector is written. Position and m_filename are not stored.
			oos.writeObject(vect);
			oos.flush();
		} finally {
			fos.close();
		}
	}

}
