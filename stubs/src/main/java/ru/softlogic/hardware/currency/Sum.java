// Stand-in for the maker's library (ru.softlogic): an amount of money in a currency.
package ru.softlogic.hardware.currency;

public class Sum {
    private final long amount;
    private final String currency;

    public Sum(long amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return amount + " " + currency;
    }
}
