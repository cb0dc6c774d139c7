// Stand-in for the maker's library (ru.softlogic): receives a device's info.
package ru.softlogic.hdw.handling;

public interface DeviceInfoListener {
    void onDeviceInfo(DeviceInfo di);
}
