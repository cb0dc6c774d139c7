package fxc;

/**
 * Checked exception of the application itself, e.g. when the command port cannot be bound.
 */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }
}
