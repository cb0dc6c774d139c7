// Stand-in for the maker's library (ru.softlogic): the options of a system (IPP) printer: font size, font name, scroll.
package ru.softlogic.hdw.dev.printer.ipp;

public class IppPrtOptions {

    private final int fontSize;
    private final String fontName;
    private final int scroll;

    public IppPrtOptions(int fontSize, String fontName, int scroll) {
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.scroll = scroll;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public int getScroll() {
        return scroll;
    }

    @Override
    public String toString() {
        return "IppPrtOptions{fontSize=" + fontSize + ", fontName=" + fontName + ", scroll=" + scroll + "}";
    }
}
