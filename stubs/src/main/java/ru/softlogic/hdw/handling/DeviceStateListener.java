// Stand-in for the maker's library (ru.softlogic): receives a device's state.
package ru.softlogic.hdw.handling;

public interface DeviceStateListener {
    void onState(DeviceState ds);
}
