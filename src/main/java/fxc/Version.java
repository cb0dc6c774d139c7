/*
 * Holds the application version as a constant; the class cannot be instantiated.
 */
package fxc;

/**
 * ВЕРСИЯ ПРИЛОЖЕНИЯ
 */
public class Version {

    public static final String VERSION = "3.3.0";

    private Version() {
    }
}
