// Stand-in for the maker's library (ru.softlogic): what a dispense paid out.
package ru.softlogic.hdw.dev.cashdisp;

import ru.softlogic.hardware.currency.set.DenominationSet;

public class OperationDispenseResult {
    private final DenominationSet totals;

    public OperationDispenseResult(DenominationSet totals) {
        this.totals = totals;
    }

    public DenominationSet getTotals() {
        return totals;
    }
}
