// Stand-in for the maker's library (ru.softlogic): dispenser drivers for the types of the driver list. The bill
// ("bdm") call also serves the coin ("cdm") types, as the coin dispenser screen tests through it.
package ru.softlogic.hdw.dev.cashdisp;

import java.io.File;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.io.serial.SerialPort;

public class CashDispenserFactory {

    private CashDispenserFactory() {
    }

    public static CashDispenserDriver createBillDriver(String type, SerialPort port, File file, Logger log)
            throws CreatingException {
        DeviceDescription dd;
        try {
            dd = HardwareLookup.find("bdm", type);
        } catch (CreatingException ex) {
            dd = HardwareLookup.find("cdm", type);
        }
        return new CashDispenserDriver(new CashDispenser(dd, port.getName(), log));
    }
}
