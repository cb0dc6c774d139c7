// Stand-in for the maker's library (ru.softlogic): a card dispenser and the thread that runs it.
package ru.softlogic.hdw.dev.cvd;

import java.util.List;

public class CardDispenserDriver {
    private final CardDispenser dispenser;

    public CardDispenserDriver(CardDispenser dispenser) {
        this.dispenser = dispenser;
    }

    public List<Thread> getThreads() {
        return dispenser.getThreads();
    }

    public CardDispenser getCardDispenser() {
        return dispenser;
    }
}
