// Stand-in for the maker's library (ru.softlogic): sensor descriptors for the types of the driver list
// (category "snr").
package ru.softlogic.hdw.dev.sensors;

import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;

public class SensorFactory {

    private SensorFactory() {
    }

    public static SensorDescriptor createDescriptor(String type) throws CreatingException {
        return new SensorDescriptor(HardwareLookup.find("snr", type));
    }
}
