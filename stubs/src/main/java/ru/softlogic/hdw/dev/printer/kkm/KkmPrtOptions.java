// Stand-in for the maker's library (ru.softlogic): the options of a fiscal (KKM) printer.
package ru.softlogic.hdw.dev.printer.kkm;

public class KkmPrtOptions {

    private final boolean printerMode;
    private final int width;
    private final int scroll;
    private final String password1;
    private final String password2;
    private final int presenterMode;

    public KkmPrtOptions(boolean printerMode, int width, int scroll, String password1, String password2, int presenterMode) {
        this.printerMode = printerMode;
        this.width = width;
        this.scroll = scroll;
        this.password1 = password1;
        this.password2 = password2;
        this.presenterMode = presenterMode;
    }

    public boolean isPrinterMode() {
        return printerMode;
    }

    public int getWidth() {
        return width;
    }

    public int getScroll() {
        return scroll;
    }

    public String getPassword1() {
        return password1;
    }

    public String getPassword2() {
        return password2;
    }

    public int getPresenterMode() {
        return presenterMode;
    }

    @Override
    public String toString() {
        return "KkmPrtOptions{printerMode=" + printerMode + ", width=" + width + ", scroll=" + scroll + ", presenterMode=" + presenterMode + "}";
    }
}
