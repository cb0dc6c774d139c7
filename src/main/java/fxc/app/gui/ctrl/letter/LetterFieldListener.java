/*
 * Told which text field's button was pressed so it can start editing.
 */
package fxc.app.gui.ctrl.letter;

public interface LetterFieldListener
{
    public void onEdit(LetterFieldController controller);
}
