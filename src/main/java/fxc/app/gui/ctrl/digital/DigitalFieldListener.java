/*
 * Told which numeric field's button was pressed so it can start editing.
 */
package fxc.app.gui.ctrl.digital;

public interface DigitalFieldListener
{
    void onEdit(DigitalFieldController controller);
}
