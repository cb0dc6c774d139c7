// Stand-in for the maker's library (ru.softlogic): the face value of a note or coin in a currency; ordered by value.
package ru.softlogic.hardware.currency;

import java.util.Objects;

public class Denomination implements Comparable<Denomination> {
    private final long value;
    private final String currency;

    public Denomination(long value, String currency) {
        this.value = value;
        this.currency = currency;
    }

    public long getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int compareTo(Denomination o) {
        int c = Long.compare(value, o.value);
        return c != 0 ? c : currency.compareTo(o.currency);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Denomination && value == ((Denomination) o).value
                && currency.equals(((Denomination) o).currency);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, currency);
    }
}
