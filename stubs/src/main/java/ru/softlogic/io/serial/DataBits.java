// Stand-in for the maker's library (ru.softlogic): data bits of a serial line.
package ru.softlogic.io.serial;

public enum DataBits {
    Five("5"), Six("6"), Seven("7"), Eight("8");

    private final String text;

    DataBits(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
