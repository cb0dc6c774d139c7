// Stand-in for the maker's library (ru.softlogic): the configuration of a card reader.
package ru.softlogic.hdw.dev.crd;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class CrdConfiguration extends SerialDevConfiguration {

    public CrdConfiguration(boolean enable, String type, SerialPort port) {
        super(enable, type, port);
    }
}
