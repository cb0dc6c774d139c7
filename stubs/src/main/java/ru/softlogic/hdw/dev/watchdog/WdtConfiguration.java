// Stand-in for the maker's library (ru.softlogic): the configuration of a watchdog.
package ru.softlogic.hdw.dev.watchdog;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class WdtConfiguration extends SerialDevConfiguration {

    public WdtConfiguration(boolean enable, String type, SerialPort port) {
        super(enable, type, port);
    }
}
