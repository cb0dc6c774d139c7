// Stand-in for the maker's library (ru.softlogic): a print spooler; it prints a job's text, for its printer's
// class, to the device log. A POS or KKM printer is there when devices.properties puts one of its type on its
// port; an IPP printer when a printer name is configured.
package ru.softlogic.hdw.dev.printer;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.DeviceClass;
import ru.softlogic.hdw.base.StandInDevice;
import ru.softlogic.hdw.dev.printer.spooler.PrintJob;

public class PrintSpooler extends StandInDevice {
    private final short deviceClass;

    public PrintSpooler(DeviceDescription description, String port, short deviceClass, Logger log) {
        super(description, port, log);
        this.deviceClass = deviceClass;
    }

    @Override
    protected boolean plugged() {
        return deviceClass == DeviceClass.IPP ? port != null : super.plugged();
    }

    public void print(PrintJob job) {
        if (!isPresent()) {
            log.error("Not printed: no printer on " + port);
            return;
        }
        String text = job.getText(deviceClass);
        log.info("Print on " + description.getName() + " (" + port + "):");
        for (String line : text.split("\n")) {
            log.info(line);
        }
        log.info("Printed");
    }
}
