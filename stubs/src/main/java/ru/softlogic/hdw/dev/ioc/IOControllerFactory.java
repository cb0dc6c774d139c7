// Stand-in for the maker's library (ru.softlogic): IO controller drivers for the types of the driver list
// (category "ioc").
package ru.softlogic.hdw.dev.ioc;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.io.serial.SerialPort;

public class IOControllerFactory {

    private IOControllerFactory() {
    }

    public static IOControllerDriver createDriver(String type, SerialPort port, Logger log) throws CreatingException {
        return new IOControllerDriver(new IOController(HardwareLookup.find("ioc", type), port.getName(), log));
    }
}
