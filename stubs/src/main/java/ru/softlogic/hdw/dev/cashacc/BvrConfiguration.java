// Stand-in for the maker's library (ru.softlogic): the configuration of a bill acceptor.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class BvrConfiguration extends SerialDevConfiguration {

    private final BvrOptions options;

    public BvrConfiguration(boolean enable, String type, SerialPort port, BvrOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    public BvrOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
