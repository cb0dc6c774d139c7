// Stand-in for the maker's library (ru.softlogic): an IO controller and the thread that runs it.
package ru.softlogic.hdw.dev.ioc;

import java.util.List;

public class IOControllerDriver {
    private final IOController controller;

    public IOControllerDriver(IOController controller) {
        this.controller = controller;
    }

    /** A new, modifiable list: the caller may add its own threads. */
    public List<Thread> getThreads() {
        return controller.getThreads();
    }

    public IOController getIOController() {
        return controller;
    }
}
