// Stand-in for the cash devices: devices.properties in the home folder (property hdw.devices) says what is
// plugged in, as "<port> = <driver type>" plus "<port>.<key> = <value>" lines.
package ru.softlogic.hdw.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Plugged {

    private Plugged() {
    }

    /** The driver type plugged into the port, or null. */
    public static String type(String port) {
        return value(port, null);
    }

    /**
     * A value of the device on the port, or null. A port is named in the file by its full name or by
     * any tail of it that starts after a '/', e.g. "ttyS0" or "usb/lp0".
     */
    public static String value(String port, String key) {
        if (port == null) {
            return null;
        }
        Properties p = load();
        String name = port;
        while (true) {
            String v = p.getProperty(key == null ? name : name + "." + key);
            if (v != null || p.getProperty(name) != null || name.indexOf('/') < 0) {
                return v == null ? null : v.trim();
            }
            name = name.substring(name.indexOf('/') + 1);
        }
    }

    private static Properties load() {
        String home = System.getProperty("home", ".");
        File f = new File(System.getProperty("hdw.devices", "devices.properties"));
        if (!f.isAbsolute()) {
            f = new File(home, f.getPath());
        }
        Properties p = new Properties();
        if (f.canRead()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException ex) {
                // nothing plugged in
            }
        }
        return p;
    }
}
