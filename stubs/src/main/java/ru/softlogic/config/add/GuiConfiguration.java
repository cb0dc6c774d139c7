// Stand-in for the maker's library (ru.softlogic): window size ("" for full screen), cursor and on-top flags
// of the terminal's screen.
package ru.softlogic.config.add;

public class GuiConfiguration {

    private final String size;
    private final boolean showCursor;
    private final boolean onTop;

    /** Full screen, no cursor, on top: what the GUI screen shows when nothing is saved. */
    public GuiConfiguration() {
        this("", false, true);
    }

    public GuiConfiguration(String size, boolean showCursor, boolean onTop) {
        this.size = size;
        this.showCursor = showCursor;
        this.onTop = onTop;
    }

    public String getSize() {
        return size;
    }

    public boolean isShowCursor() {
        return showCursor;
    }

    public boolean isOnTop() {
        return onTop;
    }

    @Override
    public String toString() {
        return "GuiConfiguration{size=" + size + ", showCursor=" + showCursor + ", onTop=" + onTop + "}";
    }
}
