// Stand-in for the maker's library (ru.softlogic): what a barcode scanner driver supports, from the driver list.
package ru.softlogic.hdw.dev.barcode;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class Descriptor {
    private final DeviceDescription description;

    public Descriptor(DeviceDescription description) {
        this.description = description;
    }

    public boolean isFeatureSupport(int feature) {
        return description.isFeatureSupport(feature);
    }
}
