// Stand-in for the maker's library (ru.softlogic): a device found on a USB port.
package ru.softlogic.hardware.search;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.io.usb.UsbPort;

public class UsbConnectedDevice {
    private final UsbPort port;
    private final DeviceDescription description;

    public UsbConnectedDevice(UsbPort port, DeviceDescription description) {
        this.port = port;
        this.description = description;
    }

    public UsbPort getPort() {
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
