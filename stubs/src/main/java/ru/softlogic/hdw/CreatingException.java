// Stand-in for the maker's library (ru.softlogic): a driver or descriptor could not be created.
package ru.softlogic.hdw;

public class CreatingException extends Exception {

    public CreatingException(String message) {
        super(message);
    }
}
