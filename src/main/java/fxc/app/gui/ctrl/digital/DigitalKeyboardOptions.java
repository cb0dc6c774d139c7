/*
 * Immutable settings for one numeric field and its keypad: accepted range, digit limit, flag bits
 * and a title.
 */
package fxc.app.gui.ctrl.digital;

public class DigitalKeyboardOptions
{
    public static final int FLAGS_NONE = 0;
    /**
     * A bit tested with a mask, so flags may combine it with other bits.
     */
    public static final int FLAG_SHOW_STEPS = 1;

    private final int min;
    private final int max;
    /**
     * Passed to BaseDigitalModel, where maxLen 3 caps typed values at 999.
     */
    private final int maxLen;
    private final int flags;
    private final String title;

    public DigitalKeyboardOptions(int min, int max, int maxLen, int flags, String title)
    {
        this.min = min;
        this.max = max;
        this.maxLen = maxLen;
        this.flags = flags;
        this.title = title;
    }

    public DigitalKeyboardOptions(int min, int max, int maxLen, String title)
    {
        // Without flags, the keypad's step buttons stay hidden.
        this(min, max, maxLen, FLAGS_NONE, title);
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    public int getMaxLen()
    {
        return maxLen;
    }

    public String getTitle()
    {
        return title;
    }

    public int getFlags()
    {
        return flags;
    }

    @Override public String toString()
    {
        return "DigitalKeyboardOptions{" +
                "min=" + min +
                ", max=" + max +
                ", maxLen=" + maxLen +
                ", flags=" + flags +
                ", title=" + title +
                '}';
    }
}
