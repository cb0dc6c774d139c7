// Stand-in for the maker's library (ru.softlogic): stop bits of a serial line.
package ru.softlogic.io.serial;

public enum StopBits {
    One("1"), OneHalf("1.5"), Two("2");

    private final String text;

    StopBits(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
