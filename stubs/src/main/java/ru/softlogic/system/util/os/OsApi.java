// Stand-in for the maker's library (ru.softlogic): the OS clock. Logs the time it is asked to set and
// leaves this machine's clock alone.
package ru.softlogic.system.util.os;

import java.util.Date;

import org.apache.log4j.Logger;

public class OsApi {

    private static final OsApi INSTANCE = new OsApi();

    private final Logger log = Logger.getLogger(OsApi.class);

    private OsApi() {
    }

    public static OsApi getInstance() {
        return INSTANCE;
    }

    public void setLocalTime(Date date) {
        log.info("Set local time to " + date + " (stand-in: the clock is not changed)");
    }
}
