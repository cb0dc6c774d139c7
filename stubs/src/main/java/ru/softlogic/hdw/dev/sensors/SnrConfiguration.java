// Stand-in for the maker's library (ru.softlogic): a sensor board: enable flag, driver, port (serial or
// parallel) and options.
package ru.softlogic.hdw.dev.sensors;

import ru.softlogic.io.Port;

public class SnrConfiguration {

    private final boolean enable;
    private final String driver;
    private final Port port;
    private final SensorOptions options;

    public SnrConfiguration(boolean enable, String driver, Port port, SensorOptions options) {
        this.enable = enable;
        this.driver = driver;
        this.port = port;
        this.options = options;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getDriver() {
        return driver;
    }

    public Port getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "SnrConfiguration{enable=" + enable + ", driver=" + driver + ", port=" + port
                + ", options=" + options + "}";
    }
}
