// Stand-in for the maker's library (ru.softlogic): the options of a barcode scanner (none are set here).
package ru.softlogic.hdw.dev.barcode;

public class BarOptions {

    @Override
    public String toString() {
        return "BarOptions{}";
    }
}
