// Stand-in for the maker's library (ru.softlogic): speed, data bits, stop bits and parity of a serial line.
package ru.softlogic.io.serial;

public class SerialParams {

    private final int speed;
    private final DataBits dataBits;
    private final StopBits stopBits;
    private final Parity parity;

    /** 8 data bits, 1 stop bit, no parity. */
    public SerialParams(int speed) {
        this(speed, DataBits.Eight, StopBits.One, Parity.None);
    }

    public SerialParams(int speed, DataBits dataBits, StopBits stopBits, Parity parity) {
        this.speed = speed;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    public int getSpeed() {
        return speed;
    }

    public DataBits getDataBits() {
        return dataBits;
    }

    public StopBits getStopBits() {
        return stopBits;
    }

    public Parity getParity() {
        return parity;
    }

    /** e.g. "19200,8,1,None". */
    @Override
    public String toString() {
        return speed + "," + dataBits + "," + stopBits + "," + parity;
    }
}
