// Stand-in for the maker's library (ru.softlogic): barcode scanner descriptors for the types of the driver list
// (category "bar").
package ru.softlogic.hdw.dev.barcode;

import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;

public class BarcodeFactory {

    private BarcodeFactory() {
    }

    public static Descriptor createDescriptor(String type) throws CreatingException {
        return new Descriptor(HardwareLookup.find("bar", type));
    }
}
