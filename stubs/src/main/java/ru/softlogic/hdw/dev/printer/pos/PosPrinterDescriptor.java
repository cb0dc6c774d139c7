// Stand-in for the maker's library (ru.softlogic): what a POS printer driver supports and its defaults, from the
// driver list (fontA, fontB, margin, width, scroll).
package ru.softlogic.hdw.dev.printer.pos;

import ru.softlogic.hardware.lookup.DeviceDescription;

public class PosPrinterDescriptor {
    private final DeviceDescription description;

    public PosPrinterDescriptor(DeviceDescription description) {
        this.description = description;
    }

    public boolean isFeatureSupport(int feature) {
        return description.isFeatureSupport(feature);
    }

    /** The size of font A, or null when the printer has none. */
    public String getFontA() {
        return description.getProperty("fontA");
    }

    /** The size of font B, or null when the printer has none. */
    public String getFontB() {
        return description.getProperty("fontB");
    }

    public int getDefLeftMargin() {
        return num("margin");
    }

    public int getDefWidth() {
        return num("width");
    }

    public int getDefScroll() {
        return num("scroll");
    }

    private int num(String key) {
        String v = description.getProperty(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    @Override
    public String toString() {
        return description + ", font A " + getFontA() + ", font B " + getFontB() + ", margin " + getDefLeftMargin()
                + ", width " + getDefWidth() + ", scroll " + getDefScroll();
    }
}
