// Stand-in for the maker's library (ru.softlogic): the options of a POS receipt printer.
package ru.softlogic.hdw.dev.printer.pos;

public class PosPrtOptions {

    private final int leftMargin;
    private final int width;
    private final int scroll;
    private final int font;
    private final int spacing;
    private final int eject;
    private final boolean usePneSensor;
    private final String encode;
    private final boolean useCustomFont;

    public PosPrtOptions(int leftMargin, int width, int scroll, int font, int spacing, int eject, boolean usePneSensor, String encode, boolean useCustomFont) {
        this.leftMargin = leftMargin;
        this.width = width;
        this.scroll = scroll;
        this.font = font;
        this.spacing = spacing;
        this.eject = eject;
        this.usePneSensor = usePneSensor;
        this.encode = encode;
        this.useCustomFont = useCustomFont;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getWidth() {
        return width;
    }

    public int getScroll() {
        return scroll;
    }

    public int getFont() {
        return font;
    }

    public int getSpacing() {
        return spacing;
    }

    public boolean isUsePneSensor() {
        return usePneSensor;
    }

    public String getEncode() {
        return encode;
    }

    public boolean isUseCustomFont() {
        return useCustomFont;
    }

    @Override
    public String toString() {
        return "PosPrtOptions{leftMargin=" + leftMargin + ", width=" + width + ", scroll=" + scroll + ", font=" + font + ", spacing=" + spacing + ", eject=" + eject + ", usePneSensor=" + usePneSensor + ", encode=" + encode + ", useCustomFont=" + useCustomFont + "}";
    }
}
