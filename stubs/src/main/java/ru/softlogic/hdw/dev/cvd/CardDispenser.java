// Stand-in for the maker's library (ru.softlogic): a card dispenser on a port; it logs each card it issues,
// numbered, and refuses when devices.properties puts no dispenser of its type on its port.
package ru.softlogic.hdw.dev.cvd;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.base.StandInDevice;

public class CardDispenser extends StandInDevice {
    private final CvdOptions options;
    private int issued;

    public CardDispenser(DeviceDescription description, String port, CvdOptions options, Logger log) {
        super(description, port, log);
        this.options = options;
    }

    @Override
    protected void work() {
        log.info("Options: " + options);
    }

    public synchronized void dispense(OnlyDispenseOperation operation) throws DispenseException {
        if (!isPresent()) {
            log.error("Dispense failed: no card dispenser on " + port);
            throw new DispenseException("No card dispenser on " + port);
        }
        issued++;
        log.info("Card " + issued + " issued");
    }
}
