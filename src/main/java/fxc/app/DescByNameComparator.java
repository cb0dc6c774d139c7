/*
 * Orders device descriptions by category first, then by name, both in natural String order.
 */
package fxc.app;

import java.io.Serializable;
import java.util.Comparator;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class DescByNameComparator implements Comparator<DeviceDescription>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(DeviceDescription o1, DeviceDescription o2) {
        // A null category or name throws NullPointerException from compareTo.
        int cat = o1.getCategory().compareTo(o2.getCategory());
        if(cat != 0) return cat;
        return o1.getName().compareTo(o2.getName());
    }
    
}
