// Stand-in for the maker's library (ru.softlogic): a card could not be issued.
package ru.softlogic.hdw.dev.cvd;

public class DispenseException extends Exception {

    public DispenseException(String message) {
        super(message);
    }
}
