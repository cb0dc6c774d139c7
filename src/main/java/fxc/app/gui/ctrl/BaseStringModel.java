/*
 * Holds text built one character at a time from an on-screen keyboard, capped at maxLen
 * characters, and reports each change to its listeners as the full current string.
 */
package fxc.app.gui.ctrl;

import java.util.HashSet;
import java.util.Set;

public class BaseStringModel implements ValueModel
{
    private final int maxLen;
    private String value = "";
    private final Set<ValueModelListener> listeners = new HashSet<>();

    public BaseStringModel(int maxLen)
    {
        this.maxLen = maxLen;
    }

    @Override public void add(char ch)
    {
        // A character past maxLen is dropped without notifying anyone: with maxLen 2, "ab" plus
        // 'c' stays "ab".
        if (value.length() < maxLen)
        {
            value += ch;
            update();
        }
    }

    @Override public void clear()
    {
        value = "";
        update();
    }

    @Override public void clearLast()
    {
        // Removing from an empty string does nothing, so no listener is called.
        if (value.length() > 0)
        {
            value = value.substring(0, value.length() - 1);
            update();
        }
    }

    @Override public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        // Bypasses the maxLen check that add applies.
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
