// Stand-in for the maker's library (ru.softlogic): an acceptor driver, i.e. the device and its thread.
package ru.softlogic.hdw.dev.cashacc;

import java.util.List;

public class CashAcceptorDriver {
    private final CashAcceptorDevice device;

    public CashAcceptorDriver(CashAcceptorDevice device) {
        this.device = device;
    }

    public List<Thread> getThreads() {
        return device.getThreads();
    }

    public CashAcceptorDevice getCashAcceptor() {
        return device;
    }
}
