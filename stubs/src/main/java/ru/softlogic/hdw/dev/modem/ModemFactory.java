// Stand-in for the maker's library (ru.softlogic): modems for the types of the driver list (category "mod").
package ru.softlogic.hdw.dev.modem;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.io.serial.SerialPort;

public class ModemFactory {

    private ModemFactory() {
    }

    public static Modem createModem(String type, SerialPort port, ModOptions options, Logger log)
            throws CreatingException {
        return new Modem(HardwareLookup.find("mod", type), port.getName(), options, log);
    }
}
