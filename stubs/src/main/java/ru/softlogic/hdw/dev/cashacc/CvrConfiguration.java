// Stand-in for the maker's library (ru.softlogic): the configuration of a coin acceptor.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class CvrConfiguration extends SerialDevConfiguration {

    private final CvrOptions options;

    public CvrConfiguration(boolean enable, String type, SerialPort port, CvrOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    public CvrOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
