// Stand-in for the maker's library (ru.softlogic): what a sensor driver supports, from the driver list.
package ru.softlogic.hdw.dev.sensors;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class SensorDescriptor {
    private final DeviceDescription description;

    public SensorDescriptor(DeviceDescription description) {
        this.description = description;
    }

    public boolean isFeatureSupport(int feature) {
        return description.isFeatureSupport(feature);
    }
}
