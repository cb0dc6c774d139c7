// Stand-in for the maker's library (ru.softlogic): lists the ports found in a device folder (property
// port.root, default /dev; a relative folder resolves against the home folder).
package ru.softlogic.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PortScanner {

    private PortScanner() {
    }

    /** Serial ports: ttyS*, ttyUSB*, ttyACM*. */
    public static String[] scanSerial() {
        return scan("", "ttyS", "ttyUSB", "ttyACM");
    }

    /** Parallel ports: lp*. */
    public static String[] scanParallel() {
        return scan("", "lp");
    }

    /** USB printers: usb/lp*. */
    public static String[] scanUsb() {
        return scan("usb/", "lp");
    }

    /** The port type read from the name, or null for a name of no known kind. */
    public static PortType suggestType(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (name.contains("usb/")) {
            return PortType.UsbPort;
        } else if (base.startsWith("lp")) {
            return PortType.ParallelPort;
        } else if (base.startsWith("tty")) {
            return PortType.SerialPort;
        }
        return null;
    }

    private static String[] scan(String dir, String... prefixes) {
        String root = System.getProperty("port.root", "/dev");
        if (!new File(root).isAbsolute()) {
            root = new File(System.getProperty("home", "."), root).getPath();
        }
        List<String> found = new ArrayList<>();
        String[] names = new File(root, dir).list();
        if (names != null) {
            for (String name : names) {
                for (String prefix : prefixes) {
                    if (name.startsWith(prefix)) {
                        found.add(root + "/" + dir + name);
                        break;
                    }
                }
            }
        }
        Collections.sort(found);
        return found.toArray(new String[found.size()]);
    }
}
