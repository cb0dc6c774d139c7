// Stand-in for the maker's library (ru.softlogic): a dispenser driver, i.e. the device and its thread.
package ru.softlogic.hdw.dev.cashdisp;

import java.util.List;

public class CashDispenserDriver {
    private final CashDispenser dispenser;

    public CashDispenserDriver(CashDispenser dispenser) {
        this.dispenser = dispenser;
    }

    public List<Thread> getThreads() {
        return dispenser.getThreads();
    }

    public CashDispenser getDispenser() {
        return dispenser;
    }
}
