// Stand-in for the maker's library (ru.softlogic): a serial port with its line parameters.
package ru.softlogic.io.serial;

import ru.softlogic.io.Port;
import ru.softlogic.io.PortType;

public class SerialPort extends Port {

    private final SerialParams params;

    public SerialPort(String name, SerialParams params) {
        super(name);
        this.params = params;
    }

    public SerialParams getParams() {
        return params;
    }

    @Override
    public PortType getType() {
        return PortType.SerialPort;
    }

    @Override
    public String asStr() {
        return getName() + " (" + params + ")";
    }
}
