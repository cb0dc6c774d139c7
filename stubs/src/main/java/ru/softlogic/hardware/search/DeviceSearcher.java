// Stand-in for the maker's library (ru.softlogic): probes each port with each description the way a driver's
// thread decides presence: devices.properties (see Plugged) puts a device of the description's type on the port.
// Ports are probed one after another; a serial find gets "<port>.speed" from that file (default 9600).
package ru.softlogic.hardware.search;

import java.util.List;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.base.Plugged;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.SerialPort;
import ru.softlogic.io.usb.UsbPort;

public class DeviceSearcher {
    private volatile boolean canceled;

    /** The stand-in probes sequentially, so the pool sizes are not used. */
    public DeviceSearcher(int ports, int threads, boolean daemon) {
    }

    public SearchResult search(String[] ports, List<DeviceDescription> dds, List<?> others,
            ExcludeSearchFilter filter, SearchListener listener) {
        canceled = false;
        long start = System.currentTimeMillis();
        SearchResult res = new SearchResult();
        for (String port : ports) {
            if (canceled) {
                break;
            }
            listener.onBegin(port);
            boolean usb = port.contains("usb/");
            String plugged = Plugged.type(port);
            String speed = Plugged.value(port, "speed");
            SerialParams params = new SerialParams(speed == null ? 9600 : Integer.parseInt(speed));
            DeviceDescription found = null;
            for (DeviceDescription dd : dds) {
                if (canceled) {
                    break;
                }
                listener.onProgress(port, dd, usb ? "-" : params.toString());
                if (dd.getType().equals(plugged)) {
                    found = dd;
                    break;
                }
            }
            if (usb) {
                UsbConnectedDevice cd = found == null ? null : new UsbConnectedDevice(new UsbPort(port), found);
                if (cd != null) {
                    res.getUsbDevices().add(cd);
                }
                listener.onResult(port, cd);
            } else {
                ConnectedDevice cd = found == null ? null : new ConnectedDevice(new SerialPort(port, params), found);
                if (cd != null) {
                    res.getDevices().add(cd);
                }
                listener.onResult(port, cd);
            }
        }
        res.setTimeout(System.currentTimeMillis() - start);
        return res;
    }

    /** Stops a running search; the port being probed still gets its result. */
    public void cancel() {
        canceled = true;
    }

    public void shutdown() {
        canceled = true;
    }
}
