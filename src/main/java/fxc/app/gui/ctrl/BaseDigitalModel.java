/*
 * Keeps an integer that an on-screen keypad edits: digits are appended or dropped from the right,
 * and the value can be stepped by one inside min and max. Every change is pushed as decimal text
 * to each registered listener through update, so views never read the model on their own. Typed
 * digits are bounded only by the digit count, while stepping is bounded by min and max.
 */
package fxc.app.gui.ctrl;

import java.util.HashSet;
import java.util.Set;

public class BaseDigitalModel implements DigitalValueModel
{
    /**
     * Starts at 0 whatever min is; the keypad screen sets the real starting value through
     * setIntValue.
     */
    private int value;
    private final int min;
    private final int max;
    private final int maxLen;
    private final int maxVal;
    /**
     * A set, so adding the same listener twice registers it once, and notification order is not
     * fixed.
     */
    private final Set<ValueModelListener> listeners = new HashSet<>();

    public BaseDigitalModel(int min, int max, int maxLen)
    {
        this.min = min;
        this.max = max;
        this.maxLen = maxLen;
        // Typed values stay below this, so they have at most maxLen digits. For example, maxLen 3
        // gives 1000.
        maxVal = (int) Math.pow(10, maxLen);
    }

    @Override public void add()
    {
        // Stepping stops at max, and no listener is told when nothing changed.
        if (value < max)
        {
            value++;
            update();
        }
    }

    @Override public void sub()
    {
        if (value > min)
        {
            value--;
            update();
        }
    }

    @Override public void add(char ch)
    {
        if (Character.isDigit(ch))
        {
            // Appends one digit: 12 and '5' give 125. With maxLen 3, 125 and '7' give 1257, which
            // is not below 1000, so the key is ignored.
            int newValue = value * 10 + Character.getNumericValue(ch);
            if (newValue < maxVal)
            {
                value = newValue;
                update();
            }
        }
    }

    @Override public void clear()
    {
        value = 0;
        update();
    }

    @Override public void clearLast()
    {
        // Integer division drops the last digit: 125 becomes 12, and 0 stays 0.
        value /= 10;
        update();
    }

    @Override public String getValue()
    {
        return Integer.toString(value);
    }

    @Override public int getIntValue()
    {
        return value;
    }

    @Override public void setIntValue(int value)
    {
        // Stored as given, with no min, max or length check, then reported to listeners.
        this.value = value;
        update();
    }

    @Override public void addListener(ValueModelListener listener)
    {
        if (listener == null)
        {
            throw new NullPointerException("ValueModelListener is null");
        }
        listeners.add(listener);
    }

    private void update()
    {
        for (ValueModelListener vml : listeners)
        {
            vml.onChange(getValue());
        }
    }
}
