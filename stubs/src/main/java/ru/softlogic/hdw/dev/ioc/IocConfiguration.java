// Stand-in for the maker's library (ru.softlogic): the configuration of an IO controller.
package ru.softlogic.hdw.dev.ioc;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class IocConfiguration extends SerialDevConfiguration {

    public IocConfiguration(boolean enable, String type, SerialPort port) {
        super(enable, type, port);
    }
}
