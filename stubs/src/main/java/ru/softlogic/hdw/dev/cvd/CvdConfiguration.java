// Stand-in for the maker's library (ru.softlogic): the configuration of a card dispenser.
package ru.softlogic.hdw.dev.cvd;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class CvdConfiguration extends SerialDevConfiguration {

    private final CvdOptions options;

    public CvdConfiguration(boolean enable, String type, SerialPort port, CvdOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    public CvdOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
