// Stand-in for the maker's library (ru.softlogic): what an acceptor type supports, from the driver list.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class CashAcceptorDescriptor {
    private final DeviceDescription description;

    public CashAcceptorDescriptor(DeviceDescription description) {
        this.description = description;
    }

    /** Bill acceptors: feature 1, a coin acceptor can hang on it. */
    public boolean isFeatureSupport(int feature) {
        return description.isFeatureSupport(feature);
    }
}
