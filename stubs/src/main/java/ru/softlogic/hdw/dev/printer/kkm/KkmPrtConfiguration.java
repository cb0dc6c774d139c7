// Stand-in for the maker's library (ru.softlogic): a fiscal (KKM) printer: driver type, serial port and
// options.
package ru.softlogic.hdw.dev.printer.kkm;

import ru.softlogic.io.serial.SerialPort;

public class KkmPrtConfiguration {

    private final String type;
    private final SerialPort port;
    private final KkmPrtOptions options;

    public KkmPrtConfiguration(String type, SerialPort port, KkmPrtOptions options) {
        this.type = type;
        this.port = port;
        this.options = options;
    }

    public String getType() {
        return type;
    }

    public SerialPort getPort() {
        return port;
    }

    public KkmPrtOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "KkmPrtConfiguration{type=" + type + ", port=" + port + ", options=" + options + "}";
    }
}
