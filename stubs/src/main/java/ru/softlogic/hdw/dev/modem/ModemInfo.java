// Stand-in for the maker's library (ru.softlogic): what a modem says about itself and its SIM card.
package ru.softlogic.hdw.dev.modem;

import ru.softlogic.hdw.handling.DeviceInfo;

public class ModemInfo {
    private final DeviceInfo deviceInfo;
    private final String imei;
    private final String imsi;

    public ModemInfo(DeviceInfo deviceInfo, String imei, String imsi) {
        this.deviceInfo = deviceInfo;
        this.imei = imei;
        this.imsi = imsi;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    @Override
    public String toString() {
        return deviceInfo + ", IMEI " + imei + ", IMSI " + imsi;
    }
}
