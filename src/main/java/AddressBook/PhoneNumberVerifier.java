package AddressBook;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

// this object takes a string and decides if it is a 7 or 10 digit
// phone number. it uses the stringtokenizer as part of its logic.
// the following phone number formats are valid according to this obj:
// 800 222 3333
// 800-222-3333
// 1-800-222-3333
class PhoneNumberVerifier extends StringTokenizer
{
        // states in this finite state machine
        private final static int STATE_START = 0;
        /**
         * START takes "1" or a 3-digit group. GOT_1 takes a 3-digit group. GOT_AREA_CODE takes a
         * 3-digit prefix or, for a 7-digit number, the last 4 digits. GOT_PREFIX takes the last 4
         * digits.
         */
        private final static int STATE_GOT_1 = 1;
        private final static int STATE_GOT_AREA_CODE = 2;
        private final static int STATE_GOT_PREFIX = 3;
        private final static int STATE_OK = 4;
        private final static int STATE_ERROR = 5;

        // this checks to see if the user entered 1.  the "1"
        // becomes invalid if the number starts with 1, but the
        // user forgot the area code.  (example:  "1 222 3333"
        private String firsttoken;

        // the delimiters in the phone number that we're interested
        // in to distinguish between number elements.
        public PhoneNumberVerifier(String theNumber) {
                // Dash and space both split, so mixed forms such as "800-222 3333" also pass, and
                // repeated delimiters count as one.
                super(theNumber, "- ");
                }

        // this routine runs the FSM until it hits STATE_OK (in which
        // case it doubles check to make sure that there aren't any
        // more phone number fields, and returns true), or it hits
        // STATE_ERROR, in which case it gets out sooner and
        // returns false.
        public boolean Verify() {
                // Tokens are consumed, so a second call on the same object returns false.
                // "1-800-222-3333" runs START, GOT_1, GOT_AREA_CODE, GOT_PREFIX and OK, then finds
                // no token left.
                try {
                        int state = STATE_START;
                        while (state != STATE_OK && state != STATE_ERROR) {
                                state = VerifyHelper(state);
                                }

                        if (state == STATE_OK) {
                                try {
                                        // this throws if there are no more tokens
                                        nextToken();
                                        // A token after a complete number, as in "800 222 3333
                                        // 44", rejects it.
                                        return false;
                                        }
                                catch (NoSuchElementException e) {
                                        return true;
                                        }
                                }
                                else {
                                        return false;
                        }
                }

                catch (BadPhoneNumberException e) {
                        return false;
                }
        }

        /**
         * Running out of tokens throws, so a short number like "800 222" is rejected.
         */
        private int VerifyHelper(int state) throws BadPhoneNumberException
        {
                String nexttoken;
                try {
                        nexttoken = nextToken();
                        // Kept for the 7-digit check below.
                        if (firsttoken == null) {
                            firsttoken = nexttoken;
                            }
                        }

                catch (NoSuchElementException e) {
                        throw new BadPhoneNumberException();
                        }

                try {
                        switch (state) {
                                case STATE_START:
                                        if (gotOne(nexttoken)) {
                                                return STATE_GOT_1;
                                                }
                                        if (gotThree(nexttoken)) {
                                                return STATE_GOT_AREA_CODE;
                                                }
                                        return STATE_ERROR;

                                        case STATE_GOT_1:
                                        if (gotThree(nexttoken)) {
                                                return STATE_GOT_AREA_CODE;
                                                }
                                        return STATE_ERROR;

                                        case STATE_GOT_AREA_CODE:
                                        if (gotThree(nexttoken)) {
                                                return STATE_GOT_PREFIX;
                                        }
                                        // A 3-digit group followed by 4 digits is a 7-digit
                                        // number. It is refused when the first token was "1".
                                        if (! firsttoken.equals("1") && gotFour(nexttoken)) {
                                                return STATE_OK;
                                        }
                                        return STATE_ERROR;

                                        case STATE_GOT_PREFIX:
                                        if (gotFour(nexttoken)) {
                                                return STATE_OK;
                                        }
                                        return STATE_ERROR;

                                        default:
                                        throw new BadPhoneNumberException();
                        }
                }

        // If anything unexpected happens in the code above
        // it is caught here and the phone number is rejected.

        catch (Exception e) {
                throw new BadPhoneNumberException();
        }

}

        // this returns true if the phone number starts with a "1", in
        // which case the next number group should be the area code.
        private boolean gotOne(String number) {
                if (number.equals("1")) {
                        return true;
                        }
                return false;
        }

        // this returns true if the phone number is composed of 3 digits.
        // this assumes that the 3 digits are an area code, or prefix.
        private boolean gotThree(String number) {
                if (number.length() != 3) {
                        return false;
                        }

                try {
                        int testnumber = Integer.parseInt(number);
                        // Rejects a leading zero, so "012" is not a valid group.
                        if (testnumber < 100 || testnumber > 999) {
                                return false;
                        }
                        else {
                                return true;
                                }
                }
                catch (NumberFormatException e) {
                        return false;
                }
        }

        // this assumes that a four-digit number is NOT an area code OR
        // prefix and finds out that this person had a valid phone
        // number (if this returns true).
        private boolean gotFour(String number) {
                if (number.length() != 4) {
                        return false;
                        }

                try {
                        // Leading zeros are allowed here, so "0042" passes.
                        if (Integer.parseInt(number) <= 9999) {
                            return true;
                            }
                }
                catch (NumberFormatException e) {
                }
                return false;
        }
}
