// Stand-in for the maker's library (ru.softlogic): the key server gave no usable answer.
package ru.softlogic.keyclient;

public class KeyClientException extends Exception {

    public KeyClientException(String message) {
        super(message);
    }

    public KeyClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
