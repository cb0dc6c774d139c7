/*
 * Extends the keypad model with stepping and integer access to its value.
 */
package fxc.app.gui.ctrl;

public interface DigitalValueModel extends ValueModel
{
    public void add();

    public void sub();

    public void setIntValue(int value);

    public int getIntValue();
}
