// Stand-in for the maker's library (ru.softlogic): card dispenser drivers, descriptors and default options for
// the types of the driver list (category "cvd"; defaults main, reject, timeout).
package ru.softlogic.hdw.dev.cvd;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.io.serial.SerialPort;

public class CardDispenserFactory {

    private CardDispenserFactory() {
    }

    public static CvdDescriptor createDescriptor(String type) throws CreatingException {
        return new CvdDescriptor(HardwareLookup.find("cvd", type));
    }

    /** The list's defaults for the type; all zero for a type not in the list. */
    public static CvdOptions createDefaultOptionsQuietly(String type) {
        try {
            DeviceDescription dd = HardwareLookup.find("cvd", type);
            return new CvdOptions(num(dd, "main"), num(dd, "reject"), num(dd, "timeout"),
                    dd.isFeatureSupport(2), false);
        } catch (CreatingException ex) {
            return new CvdOptions(0, 0, 0, false, false);
        }
    }

    public static CardDispenserDriver createDriver(String type, SerialPort port, CvdOptions options, Logger log)
            throws CreatingException {
        return new CardDispenserDriver(new CardDispenser(HardwareLookup.find("cvd", type), port.getName(), options, log));
    }

    private static int num(DeviceDescription dd, String key) {
        String v = dd.getProperty(key);
        return v == null ? 0 : Integer.parseInt(v);
    }
}
