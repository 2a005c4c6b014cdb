package AddressBook;

import java.io.File;

// Example use of the AddressBook library: loads the book from a file when it exists, inserts the
// entries "name;address;phone" given on the command line whose phone numbers pass
// PhoneNumberVerifier, saves the book and prints it in order.
// Usage: AddressBook.AddressBookExample FILE "name;address;phone" ...
class AddressBookExample
{
    public static void main(String[] args) throws Exception
    {
        AddressBook book = new AddressBook();
        book.m_filename = args[0];
        if (new File(args[0]).exists())
            book.load();

        for (int i = 1; i < args.length; i++)
        {
            String[] fields = args[i].split(";", -1);
            if (fields.length != 3)
            {
                System.out.println("Skipped, not name;address;phone: " + args[i]);
                continue;
            }
            if (!new PhoneNumberVerifier(fields[2]).Verify())
            {
                System.out.println("Bad phone number for " + fields[0] + ": " + fields[2]);
                continue;
            }
            book.insertEntry(new Entry(fields[0], fields[1], fields[2]));
        }

        book.save();
        for (Entry e : book.getEntries())
            System.out.println(e.getName() + "; " + e.getAddress() + "; " + e.getPhoneNumber());
    }
}
