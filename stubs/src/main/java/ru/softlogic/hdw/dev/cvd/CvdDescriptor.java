// Stand-in for the maker's library (ru.softlogic): what a card dispenser driver supports, from the driver list.
package ru.softlogic.hdw.dev.cvd;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class CvdDescriptor {
    private final DeviceDescription description;

    public CvdDescriptor(DeviceDescription description) {
        this.description = description;
    }

    public boolean isFeatureSupport(int feature) {
        return description.isFeatureSupport(feature);
    }
}
