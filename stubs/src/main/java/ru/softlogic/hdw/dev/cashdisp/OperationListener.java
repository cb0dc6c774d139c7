// Stand-in for the maker's library (ru.softlogic): hears a dispense: each paid note, the totals, or why it failed.
package ru.softlogic.hdw.dev.cashdisp;

import java.util.List;

import ru.softlogic.hardware.currency.Sum;

public interface OperationListener {

    void onProgress(List<Sum> sums);

    void onResult(OperationDispenseResult odr);

    /** Nothing could be paid: every cassette is empty. */
    void onError();

    /** The dispense could not start: no cassettes. */
    void onPrepareError();
}
