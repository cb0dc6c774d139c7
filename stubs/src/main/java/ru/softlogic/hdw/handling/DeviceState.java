// Stand-in for the maker's library (ru.softlogic): a device's state, OK or not, with the reason.
package ru.softlogic.hdw.handling;

public class DeviceState {
    /** Codes of the states the stand-ins report. */
    public static final int OK = 0;
    public static final int NOT_FOUND = 1;

    private final int code;

    public DeviceState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return code == OK;
    }

    @Override
    public String toString() {
        return HdwMsg.getState(this);
    }
}
