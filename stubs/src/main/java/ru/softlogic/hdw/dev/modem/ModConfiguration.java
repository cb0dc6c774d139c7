// Stand-in for the maker's library (ru.softlogic): the configuration of a GSM modem.
package ru.softlogic.hdw.dev.modem;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class ModConfiguration extends SerialDevConfiguration {

    private final ModOptions options;

    public ModConfiguration(boolean enable, String type, SerialPort port, ModOptions options) {
        super(enable, type, port);
        this.options = options;
    }

    public ModOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return super.toString() + " options=" + options;
    }
}
