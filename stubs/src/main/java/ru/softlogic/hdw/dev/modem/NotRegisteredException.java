// Stand-in for the maker's library (ru.softlogic): the modem is not registered in a network.
package ru.softlogic.hdw.dev.modem;

public class NotRegisteredException extends Exception {

    public NotRegisteredException(String message) {
        super(message);
    }
}
