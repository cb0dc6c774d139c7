// Stand-in for the maker's library (ru.softlogic): an IO controller on a port; it logs each output it sets.
// Its lines are 0 .. lines-1, "lines" from the driver list.
package ru.softlogic.hdw.dev.ioc;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.base.StandInDevice;

public class IOController extends StandInDevice {

    public IOController(DeviceDescription description, String port, Logger log) {
        super(description, port, log);
    }

    public void setOutputStatus(int line, LineState state) throws IOControllerException {
        if (!isPresent()) {
            log.error("Output " + line + " not set: no IO controller on " + port);
            throw new IOControllerException("No IO controller on " + port);
        }
        int lines = Integer.parseInt(description.getProperty("lines"));
        if (line < 0 || line >= lines) {
            log.error("Output " + line + " not set: the controller has lines 0.." + (lines - 1));
            throw new IOControllerException("No output line " + line);
        }
        log.info("Output " + line + " set " + state);
    }
}
