// Stand-in for the maker's library (ru.softlogic): what a device says about itself.
package ru.softlogic.hdw.handling;

public class DeviceInfo {
    private final String vendor;
    private final String model;
    private final String firmware;
    private final String driver;

    public DeviceInfo(String vendor, String model, String firmware, String driver) {
        this.vendor = vendor;
        this.model = model;
        this.firmware = firmware;
        this.driver = driver;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getDriver() {
        return driver;
    }

    @Override
    public String toString() {
        return vendor + " " + model + ", firmware " + firmware + ", driver " + driver;
    }
}
