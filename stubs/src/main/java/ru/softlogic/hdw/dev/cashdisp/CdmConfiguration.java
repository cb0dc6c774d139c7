// Stand-in for the maker's library (ru.softlogic): the configuration of a bill or coin dispenser.
package ru.softlogic.hdw.dev.cashdisp;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class CdmConfiguration extends SerialDevConfiguration {

    private final CdmOptions options;

    public CdmConfiguration(boolean enable, String type, SerialPort port, CdmOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
