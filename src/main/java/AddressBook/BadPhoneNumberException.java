package AddressBook;

/*
this handles exceptions thrown in the phone number verification procedure.
This is issued up from the PhoneNumberVerifier object when the user enters a
bad phone number (or when the stringtokenizer runs out of strings..)
*/

class BadPhoneNumberException extends Exception
{
}
