// Stand-in for the maker's library (ru.softlogic): the configuration of a barcode scanner.
package ru.softlogic.hdw.dev.barcode;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class BarConfiguration extends SerialDevConfiguration {

    private final BarOptions options;

    public BarConfiguration(boolean enable, String type, SerialPort port, BarOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
