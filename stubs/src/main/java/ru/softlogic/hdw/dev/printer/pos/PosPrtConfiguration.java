// Stand-in for the maker's library (ru.softlogic): a POS receipt printer: driver type, port (serial,
// parallel or USB) and options.
package ru.softlogic.hdw.dev.printer.pos;

import ru.softlogic.io.Port;

public class PosPrtConfiguration {

    private final String type;
    private final Port port;
    private final PosPrtOptions options;

    public PosPrtConfiguration(String type, Port port, PosPrtOptions options) {
        this.type = type;
        this.port = port;
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public Port getPort() {
        return port;
    }

    public PosPrtOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "PosPrtConfiguration{type=" + type + ", port=" + port + ", options=" + options + "}";
    }
}
