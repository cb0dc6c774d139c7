// Stand-in for the maker's library (ru.softlogic): the text for each error code of the key server
// stand-in (ru.softlogic.srv.stand.ServerStandIn).
package ru.softlogic.keyclient;

public class KeyClientMessageExtractor {

    private KeyClientMessageExtractor() {
    }

    public static String getMessage(int error) {
        switch (error) {
            case 1:
                return "Point is not known to the key server";
            case 2:
                return "Wrong password";
            case 3:
                return "Incomplete request: point, password and key are required";
            default:
                return "Key server error " + error;
        }
    }
}
