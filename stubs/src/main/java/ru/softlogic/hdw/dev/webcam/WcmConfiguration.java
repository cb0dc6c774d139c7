// Stand-in for the maker's library (ru.softlogic): the configuration of a web camera.
package ru.softlogic.hdw.dev.webcam;

import ru.softlogic.hdw.base.SerialDevConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class WcmConfiguration extends SerialDevConfiguration {

    public WcmConfiguration(boolean enable, String type, SerialPort port) {
        super(enable, type, port);
    }
}
