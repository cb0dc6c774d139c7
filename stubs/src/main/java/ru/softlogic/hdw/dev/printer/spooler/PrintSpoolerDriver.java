// Stand-in for the maker's library (ru.softlogic): a print spooler and the thread that runs it.
package ru.softlogic.hdw.dev.printer.spooler;

import java.util.List;

import ru.softlogic.hdw.dev.printer.PrintSpooler;

public class PrintSpoolerDriver {
    private final PrintSpooler spooler;

    public PrintSpoolerDriver(PrintSpooler spooler) {
        this.spooler = spooler;
    }

    public List<Thread> getThreads() {
        return spooler.getThreads();
    }

    public PrintSpooler getPrintSpooler() {
        return spooler;
    }
}
