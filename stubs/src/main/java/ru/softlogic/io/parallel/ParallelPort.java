// Stand-in for the maker's library (ru.softlogic): a parallel port, e.g. /dev/lp0.
package ru.softlogic.io.parallel;

import ru.softlogic.io.Port;
import ru.softlogic.io.PortType;

public class ParallelPort extends Port {

    public ParallelPort(String name) {
        super(name);
    }

    @Override
    public PortType getType() {
        return PortType.ParallelPort;
    }
}
