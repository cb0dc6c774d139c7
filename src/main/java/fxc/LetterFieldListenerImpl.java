/*
 * Opens the keyboard screen that matches a letter field's keyboard type when that field is edited.
 */
package fxc;

import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterFieldListener;
import fxc.app.gui.ctrl.letter.LetterKeyboardScreen;

import java.util.Map;

class LetterFieldListenerImpl implements LetterFieldListener {
    private final Map<Integer, LetterKeyboardScreen> keyboards;

    public LetterFieldListenerImpl(Map<Integer, LetterKeyboardScreen> keyboards) {
        this.keyboards = keyboards;
    }

    @Override
    public void onEdit(LetterFieldController lfc) {
        // The map must hold an entry for each keyboard type the fields use.
        LetterKeyboardScreen sc = keyboards.get(lfc.getOptions().getKeyboardType());
        sc.show(lfc);
    }
}
