/*
 * Key handler for numeric fields that accepts only digits and uses "+" and "-" to step the current
 * value. Limits come from the controller's options when present.
 */
package fxc.app.gui;

import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalKeyboardOptions;

import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

public class NumericFilter implements EventHandler<KeyEvent> {

    private final TextField tf;
    private final int maxLen;
    private final DigitalFieldController dfc;

    public NumericFilter(TextField tf, int maxLen, DigitalFieldController dfc) {
        this.tf = tf;
        this.maxLen = maxLen;
        this.dfc = dfc;
    }

    @Override
    public void handle(KeyEvent t) {
        DigitalKeyboardOptions opt = dfc.getOptions();

        // Options override the constructor's length limit.
        int ml = opt != null ? opt.getMaxLen() : maxLen;

        // "+" is always consumed and never typed. For example, "9" with max 10 becomes "10", while
        // "10" stays unchanged. Non-numeric text or missing options leave the field as is.
        if ("+".equals(t.getCharacter())) {
            try {
                int val = Integer.parseInt(tf.getText());
                tf.setText((opt != null && val + 1 <= opt.getMax()) ? Integer.toString(val + 1) : tf.getText());
            } catch (NumberFormatException e) {
                //ignore
            }

            t.consume();

        } else if ("-".equals(t.getCharacter())) {
            try {
                int val = Integer.parseInt(tf.getText());
                // Mirrors "+": for example, "1" with min 0 becomes "0", and "0" stays.
                tf.setText((opt != null && val - 1 >= opt.getMin()) ? Integer.toString(val - 1) : tf.getText());
            } catch (NumberFormatException e) {
                // ignore
            }

            t.consume();
        } else if (!t.getCharacter().matches("\\d+") || tf.getText().length() + t.getCharacter().length() > ml) {
            t.consume();
        }
    }

}
