// Stand-in for the maker's library (ru.softlogic): the terminal's currency, from the system property "currency"
// (default RUB).
package ru.softlogic.hardware.currency;

public final class Cash {

    private Cash() {
    }

    public static String getSystemCurrency() {
        return System.getProperty("currency", "RUB");
    }
}
