/*
 * Forwards each edit request from a digital field to the single digital keyboard screen, which is
 * then shown for that field's controller.
 */
package fxc;

import fxc.app.gui.ctrl.digital.DgtKeyboardScreen;
import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalFieldListener;

class DigitalFieldListenerImpl implements DigitalFieldListener {
    private final DgtKeyboardScreen dks;

    public DigitalFieldListenerImpl(DgtKeyboardScreen dks) {
        this.dks = dks;
    }

    @Override
    public void onEdit(DigitalFieldController dfc) {
        dks.show(dfc);
    }
}
