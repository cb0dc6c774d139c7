// Stand-in for the maker's library (ru.softlogic): a dial-up entry can't be connected.
package ru.softlogic.ppp;

public class DialupException extends Exception {

    public DialupException(String message) {
        super(message);
    }
}
