// Stand-in for the maker's library (ru.softlogic): money as text, e.g. "100 RUB".
package ru.softlogic.hardware.currency;

public final class SumFormatter {

    private SumFormatter() {
    }

    public static String asStr(Denomination d) {
        return d.getValue() + " " + d.getCurrency();
    }
}
