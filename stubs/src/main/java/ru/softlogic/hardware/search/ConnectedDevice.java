// Stand-in for the maker's library (ru.softlogic): a device found on (or configured for) a serial port.
package ru.softlogic.hardware.search;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.io.serial.SerialPort;

public class ConnectedDevice {
    private final SerialPort port;
    private final DeviceDescription description;

    public ConnectedDevice(SerialPort port, DeviceDescription description) {
        this.port = port;
        this.description = description;
    }

    public SerialPort getPort() {
        return port;
    }

    public DeviceDescription getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return port.asStr() + "->" + description;
    }
}
