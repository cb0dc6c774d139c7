// Stand-in for the maker's library (ru.softlogic): a port of this machine, named by its device path.
package ru.softlogic.io;

public abstract class Port {

    private final String name;

    protected Port(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract PortType getType();

    /** The port as text for logs, e.g. "/dev/ttyS0 (9600,8,1,None)". */
    public String asStr() {
        return name;
    }

    @Override
    public String toString() {
        return asStr();
    }
}
