/*
 * Drives a numeric keypad popup for a DigitalFieldController: show builds a fresh BaseDigitalModel
 * from the field's options and current value, key handlers edit that model, and onChange mirrors
 * each change into the view label. Apply writes the number back to the field, runs its close
 * listener and closes the popup, while close leaves the field unchanged.
 */
package fxc.app.gui.ctrl.digital;

import fxc.app.gui.Gui;
import fxc.app.gui.ctrl.BaseDigitalModel;
import fxc.app.gui.ctrl.ValueModelListener;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class DgtKeyboardScreen implements Initializable, ValueModelListener
{
    @FXML private Pane root;
    @FXML private Button bMinus;
    @FXML private Button bPlus;
    @FXML private Button bDot;
    @FXML private Button bColon;
    @FXML private Button bApply;
    @FXML private Label view;

    private BaseDigitalModel model;
    private final Gui gui;
    private DigitalFieldController cntr;

    public DgtKeyboardScreen(Gui gui)
    {
        this.gui = gui;
    }

    @Override public void initialize(URL location, ResourceBundle resources)
    {
    }

    public void show(DigitalFieldController cntr)
    {
        if (cntr == null)
        {
            throw new NullPointerException("DigitalFieldController is null");
        }
        this.cntr = cntr;
        DigitalKeyboardOptions options = cntr.getOptions();
        // The plus and minus step buttons appear only when the options carry FLAG_SHOW_STEPS; the
        // dot and colon keys are always hidden.
        bMinus.setVisible((options.getFlags() & DigitalKeyboardOptions.FLAG_SHOW_STEPS) > 0);
        bPlus.setVisible((options.getFlags() & DigitalKeyboardOptions.FLAG_SHOW_STEPS) > 0);
        bDot.setVisible(false);
        bColon.setVisible(false);

        model = new BaseDigitalModel(options.getMin(), options.getMax(), options.getMaxLen());
        // The listener is attached before the value is set, so the initial value already reaches
        // the view label.
        model.addListener(this);
        model.setIntValue(cntr.getValue());
        gui.openPopup(root);
    }

    @FXML private void onPress(ActionEvent event)
    {
        Button b = (Button)event.getSource();
        // Each key's label supplies the character, so a key reading "7" appends the digit 7.
        model.add(b.getText().charAt(0));
    }

    @FXML private void onClear()
    {
        model.clear();
    }

    @FXML private void onClearLast()
    {
        model.clearLast();
    }

    @FXML private void onPlus()
    {
        model.add();
    }

    @FXML private void onMinus()
    {
        model.sub();
    }

    @FXML private void onClose()
    {
        gui.clearPopup(root);
    }

    @FXML private void onApply()
    {
        // The model text always comes from Integer.toString, so it parses back to the same number.
        cntr.setValue(Integer.parseInt(model.getValue()));
        if (cntr.getCloseListener() != null)
        {
            cntr.getCloseListener().afterClose();
        }
        gui.clearPopup(root);
    }

    @Override public void onChange(String value)
    {
        view.setText(value);
        bApply.setDisable(model.getValue().isEmpty());
    }
}
