/*
 * Receives the model's full current text after each change.
 */
package fxc.app.gui.ctrl;

public interface ValueModelListener
{
    void onChange(String value);
}
