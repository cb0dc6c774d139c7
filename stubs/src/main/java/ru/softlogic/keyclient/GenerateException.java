// Stand-in for the maker's library (ru.softlogic): the key pair can't be made.
package ru.softlogic.keyclient;

public class GenerateException extends Exception {

    public GenerateException(String message, Throwable cause) {
        super(message, cause);
    }
}
