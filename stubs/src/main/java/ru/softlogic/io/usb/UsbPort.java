// Stand-in for the maker's library (ru.softlogic): a USB printer port, e.g. /dev/usb/lp0.
package ru.softlogic.io.usb;

import ru.softlogic.io.Port;
import ru.softlogic.io.PortType;

public class UsbPort extends Port {

    public UsbPort(String name) {
        super(name);
    }

    @Override
    public PortType getType() {
        return PortType.UsbPort;
    }
}
