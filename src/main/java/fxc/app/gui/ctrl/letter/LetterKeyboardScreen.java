/*
 * Drives a text keyboard popup for a LetterFieldController: initialize wires every button with
 * style class letter, digit or symb to handle, which appends the button's first character to a
 * BaseStringModel. show builds a fresh model capped at the field's maximum length, loads the field
 * text, opens the popup on the first tab and switches letters back to lower case if an earlier
 * edit left them upper case. Apply copies the text back to the field, and close leaves the field
 * unchanged. The upperCase flag persists between shows, while the letter buttons carry the current
 * case in their labels.
 */
package fxc.app.gui.ctrl.letter;

import fxc.app.gui.Gui;
import fxc.app.gui.ctrl.BaseStringModel;
import fxc.app.gui.ctrl.ValueModelListener;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.layout.Pane;

public class LetterKeyboardScreen implements Initializable, ValueModelListener, EventHandler<ActionEvent>
{
    @FXML private Pane root;
    @FXML private Pane letterPane;
    @FXML private Pane digitalPane;
    @FXML private Pane symbPane;
    @FXML private TabPane tabPane;
    @FXML private Label view;

    private BaseStringModel model;
    private final Gui gui;
    private LetterFieldController cntr;
    /**
     * Only letter buttons are kept, since they alone change case.
     */
    private List<Button> letters;
    private boolean upperCase;

    public LetterKeyboardScreen(Gui gui)
    {
        this.gui = gui;
    }

    @Override public void initialize(URL location, ResourceBundle resources)
    {
        letters = new LinkedList<>();
        // Each pane is optional in the FXML; a missing one simply adds no keys.
        if (letterPane != null)
        {
            for (Node n : letterPane.lookupAll(".letter"))
            {
                if (n instanceof Button)
                {
                    Button b = (Button) n;
                    b.setOnAction(this);
                    letters.add(b);
                }
            }
        }
        if (digitalPane != null)
        {
            for (Node n : digitalPane.lookupAll(".digit"))
            {
                if (n instanceof Button)
                {
                    Button b = (Button) n;
                    b.setOnAction(this);
                }
            }
        }
        if (symbPane != null)
        {
            for (Node n : symbPane.lookupAll(".symb"))
            {
                if (n instanceof Button)
                {
                    Button b = (Button) n;
                    b.setOnAction(this);
                }
            }
        }
    }

    public void show(LetterFieldController cntr)
    {
        if (cntr == null)
        {
            throw new NullPointerException("LetterFieldController is null");
        }
        this.cntr = cntr;
        LetterKeyboardOptions options = cntr.getOptions();

        model = new BaseStringModel(options.getMaxLen());
        model.addListener(this);
        // Setting the value after addListener makes the label show the field's current text at
        // once.
        model.setValue(cntr.getValue());
        gui.openPopup(root);
        if (tabPane != null)
        {
            tabPane.getSelectionModel().select(0);
        }
        // The flag is cleared first, so processCase lowers the letters left in upper case by an
        // earlier edit.
        if (upperCase)
        {
            upperCase = false;
            processCase();
        }
    }

    @FXML private void onPress(ActionEvent event)
    {
        Button b = (Button)event.getSource();
        // The first character of the label is the one typed, so an upper-case label types an
        // upper-case letter.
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

    @FXML private void onClose()
    {
        gui.clearPopup(root);
    }

    @FXML private void onApply()
    {
        if (cntr != null)
        {
            cntr.setValue(model.getValue());
        }
        gui.clearPopup(root);
    }

    @Override public void onChange(String value)
    {
        view.setText(value);
    }

    @FXML public void onChangeCase()
    {
        upperCase = !upperCase;
        processCase();
    }

    private void processCase()
    {
        // The pane is hidden while the labels change and shown again afterwards.
        letterPane.setVisible(false);
        for (Button b : letters)
        {
            String text = b.getText();
            // Case comes from the flag rather than being flipped per button, so every label ends
            // in the same case: "a" becomes "A" and back.
            b.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
        }
        letterPane.setVisible(true);
    }

    @Override public void handle(ActionEvent event)
    {
        onPress(event);
    }
}
