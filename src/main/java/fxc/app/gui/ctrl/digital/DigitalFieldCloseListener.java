/*
 * Called by the keypad screen when a value is applied, before the popup is cleared.
 */
package fxc.app.gui.ctrl.digital;

public interface DigitalFieldCloseListener
{
    void afterClose();
}
