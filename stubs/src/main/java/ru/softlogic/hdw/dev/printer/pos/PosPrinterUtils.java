// Stand-in for the maker's library (ru.softlogic): the encodings a POS printer can be set to.
package ru.softlogic.hdw.dev.printer.pos;

import java.util.List;

public class PosPrinterUtils {

    private PosPrinterUtils() {
    }

    public static List<String> getEncodings() {
        return List.of("cp866", "cp1251", "UTF-8");
    }

    public static String getDefaultEncoding() {
        return "cp866";
    }
}
