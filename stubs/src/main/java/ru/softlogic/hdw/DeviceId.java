// Stand-in for the maker's library (ru.softlogic): which device an acceptor event comes from (driver type and port).
package ru.softlogic.hdw;

public class DeviceId {
    private final String type;
    private final String port;

    public DeviceId(String type, String port) {
        this.type = type;
        this.port = port;
    }

    @Override
    public String toString() {
        return type + "@" + port;
    }
}
