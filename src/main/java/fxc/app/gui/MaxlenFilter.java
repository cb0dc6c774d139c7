/*
 * Key handler that blocks typed input once the field would exceed a maximum length.
 */
package fxc.app.gui;

import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;

public class MaxlenFilter implements EventHandler<KeyEvent> {

    private final TextField tf;
    private int maxLen;

    public MaxlenFilter(TextField tf, int maxLen) {
        this.tf = tf;
        this.maxLen = maxLen;
    }

    /**
     * The new limit applies from the next key event.
     */
    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public void handle(KeyEvent t) {
        // For example, with text length 5 and limit 5, one more character gives 6 > 5, so the
        // event is consumed.
        if (tf.getText().length() + t.getCharacter().length() > maxLen) {
            t.consume();
        }
    }

}
