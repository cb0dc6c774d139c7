// Stand-in for the maker's library (ru.softlogic): an output of an IO controller could not be set.
package ru.softlogic.hdw.dev.ioc;

public class IOControllerException extends Exception {

    public IOControllerException(String message) {
        super(message);
    }
}
