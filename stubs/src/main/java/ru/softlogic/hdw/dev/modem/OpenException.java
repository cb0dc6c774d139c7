// Stand-in for the maker's library (ru.softlogic): the modem's port could not be opened.
package ru.softlogic.hdw.dev.modem;

public class OpenException extends Exception {

    public OpenException(String message) {
        super(message);
    }
}
