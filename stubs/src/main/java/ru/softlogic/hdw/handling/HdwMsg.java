// Stand-in for the maker's library (ru.softlogic): texts of device states and acceptor events.
package ru.softlogic.hdw.handling;

public class HdwMsg {
    /** Acceptor event codes the stand-ins report. */
    public static final int BVR_ENABLED = 1;
    public static final int BVR_DISABLED = 2;
    public static final int BVR_STACKED = 3;

    private HdwMsg() {
    }

    public static String getState(DeviceState ds) {
        switch (ds.getCode()) {
            case DeviceState.OK:
                return "OK";
            case DeviceState.NOT_FOUND:
                return "No device on the port";
            default:
                return "Error " + ds.getCode();
        }
    }

    public static String getBvrEvent(int code) {
        switch (code) {
            case BVR_ENABLED:
                return "Enabled";
            case BVR_DISABLED:
                return "Disabled";
            case BVR_STACKED:
                return "Stacked";
            default:
                return "Event " + code;
        }
    }
}
