// Stand-in for the maker's library (ru.softlogic): one driver of the list in drivers.txt.
package ru.softlogic.hardware.lookup;

import java.util.Map;
import java.util.Objects;

public class DeviceDescription {
    private final String category;
    private final String type;
    private final String name;
    private final boolean hidden;
    private final int features;
    private final Map<String, String> properties;

    public DeviceDescription(String category, String type, String name, boolean hidden, int features,
            Map<String, String> properties) {
        this.category = category;
        this.type = type;
        this.name = name;
        this.hidden = hidden;
        this.features = features;
        this.properties = properties;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Stand-in: the feature bits the driver list gives this driver. */
    public boolean isFeatureSupport(int feature) {
        return (features & feature) == feature;
    }

    /** Stand-in: a default the driver list gives this driver, or null. */
    public String getProperty(String key) {
        return properties.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceDescription && category.equals(((DeviceDescription) o).category)
                && type.equals(((DeviceDescription) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, type);
    }

    @Override
    public String toString() {
        return category + ":" + type + " (" + name + ")";
    }
}
