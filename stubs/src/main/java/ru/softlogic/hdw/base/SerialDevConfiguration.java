// Stand-in for the maker's library (ru.softlogic): what every device on a serial port is configured with:
// enable flag, driver type and port.
package ru.softlogic.hdw.base;

import ru.softlogic.io.serial.SerialPort;

public class SerialDevConfiguration {

    private final boolean enable;
    private final String type;
    private final SerialPort port;

    public SerialDevConfiguration(boolean enable, String type, SerialPort port) {
        this.enable = enable;
        this.type = type;
        this.port = port;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getType() {
        return type;
    }

    public SerialPort getPort() {
        return port;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{enable=" + enable + ", type=" + type + ", port=" + port + "}";
    }
}
