/*
 * Editing operations an on-screen keyboard calls on a value, plus listener registration.
 */
package fxc.app.gui.ctrl;

public interface ValueModel
{
    public void add(char ch);

    public void clear();

    public void clearLast();

    public String getValue();

    public void addListener(ValueModelListener listener);
}
