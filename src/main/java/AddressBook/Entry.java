package AddressBook;

import DatabaseBase.Record;

import java.io.Serializable;

// an address book entry: a name, an address and a phone number
class Entry implements Record, Serializable
{
    /**
     * Set only in the constructor and never changed, so an edit means building a new Entry and
     * replacing the old one.
     */
    private String m_name;
    private String m_address;
    private String m_phonenumber;

    // constructor
    public Entry(String theName, String theAddress, String thePhoneNumber)
   {
     m_name = theName;
     m_address = theAddress;
     m_phonenumber = thePhoneNumber;
   }

    // these methods return the contents of each field.

    // return name field
    public String getName()     { return m_name; }

    // return address field
    public String getAddress()  { return m_address;}

    // return phonenumber field
    public String getPhoneNumber()      {return m_phonenumber;}
}
