// Stand-in for the maker's library (ru.softlogic): print spoolers for the configured printer (POS and KKM types
// of the driver list, categories "pos" and "kkm"; an IPP printer by its name) and POS descriptors.
package ru.softlogic.hdw.dev.printer;

import java.util.Map;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.DeviceClass;
import ru.softlogic.hdw.dev.printer.pos.PosPrinterDescriptor;
import ru.softlogic.hdw.dev.printer.spooler.PrintSpoolerDriver;
import ru.softlogic.io.Port;

public class PrinterFactory {

    private PrinterFactory() {
    }

    public static PosPrinterDescriptor createPosDescriptor(String type) throws CreatingException {
        return new PosPrinterDescriptor(HardwareLookup.find("pos", type));
    }

    public static PrintSpoolerDriver creatDriver(PrtConfiguration conf, Logger log) throws CreatingException {
        PrintSpooler spooler;
        if ("pos".equals(conf.getPrtClass())) {
            spooler = new PrintSpooler(HardwareLookup.find("pos", conf.getPosPrtConfiguration().getType()),
                    name(conf.getPosPrtConfiguration().getPort()), DeviceClass.POS, log);
        } else if ("kkm".equals(conf.getPrtClass())) {
            spooler = new PrintSpooler(HardwareLookup.find("kkm", conf.getKkmPrtConfiguration().getType()),
                    name(conf.getKkmPrtConfiguration().getPort()), DeviceClass.KKM, log);
        } else if ("ipp".equals(conf.getPrtClass())) {
            String name = conf.getIppPrtConfiguration().getName();
            spooler = new PrintSpooler(new DeviceDescription("ipp", "ipp", "System printer", false, 0, Map.of()),
                    name, DeviceClass.IPP, log);
        } else {
            throw new CreatingException("Unknown printer class " + conf.getPrtClass());
        }
        return new PrintSpoolerDriver(spooler);
    }

    private static String name(Port port) {
        return port == null ? null : port.getName();
    }
}
