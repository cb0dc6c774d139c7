// Stand-in for the maker's library (ru.softlogic): the kinds of port a device can sit on.
package ru.softlogic.io;

public enum PortType {
    SerialPort, ParallelPort, UsbPort
}
