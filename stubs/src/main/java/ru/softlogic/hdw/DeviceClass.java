// Stand-in for the maker's library (ru.softlogic): the printer classes print templates are kept for
// (see TemplateExtractor: 1 ipp, 2 kkm, others pos).
package ru.softlogic.hdw;

public final class DeviceClass {
    public static final short POS = 0;
    public static final short IPP = 1;
    public static final short KKM = 2;

    private DeviceClass() {
    }

    public static String asStr(short dc) {
        switch (dc) {
            case POS:
                return "pos";
            case IPP:
                return "ipp";
            case KKM:
                return "kkm";
            default:
                return "unknown(" + dc + ")";
        }
    }
}
