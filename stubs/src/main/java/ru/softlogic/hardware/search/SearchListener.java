// Stand-in for the maker's library (ru.softlogic): hears a search's progress, port by port.
package ru.softlogic.hardware.search;

import ru.softlogic.hardware.lookup.DeviceDescription;

public interface SearchListener {

    void onBegin(String port);

    /** The description being tried on the port, with the port's parameters as text. */
    void onProgress(String port, DeviceDescription dd, String params);

    /** The serial port's find, or null. */
    void onResult(String port, ConnectedDevice cd);

    /** The USB port's find, or null. */
    void onResult(String port, UsbConnectedDevice cd);
}
