// Stand-in for the maker's library (ru.softlogic): the devices a search found and how long it took.
package ru.softlogic.hardware.search;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    private final List<ConnectedDevice> devices = new ArrayList<>();
    private final List<UsbConnectedDevice> usbDevices = new ArrayList<>();
    private long timeout;

    /** Serial finds; the list may be added to. */
    public List<ConnectedDevice> getDevices() {
        return devices;
    }

    /** USB finds; the list may be added to. */
    public List<UsbConnectedDevice> getUsbDevices() {
        return usbDevices;
    }

    /** Milliseconds the search took. */
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "serial " + devices + ", usb " + usbDevices + ", " + timeout + " ms";
    }
}
