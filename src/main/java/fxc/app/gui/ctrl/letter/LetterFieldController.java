/*
 * Controls a text field whose button hands this controller to one listener shared by all
 * instances. Setting options applies their maximum length to the key filter and keeps
 * isValidProperty in step with the text, which is valid unless it is empty and the options forbid
 * empty values.
 */
package fxc.app.gui.ctrl.letter;

import fxc.app.gui.MaxlenFilter;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

public class LetterFieldController implements Initializable
{
    @FXML private TextField field;
    @FXML private Button button;
    @FXML private Pane root;

    private LetterKeyboardOptions options;
    private MaxlenFilter filter;
    private BooleanProperty isValidProperty;
    /**
     * Static, so every text field reports to the same listener.
     */
    private static LetterFieldListener listener;

    @Override public void initialize(URL url, ResourceBundle rb)
    {
        filter = new MaxlenFilter(field, 2);
        field.addEventFilter(KeyEvent.KEY_TYPED, filter);
        button.setOnAction(event -> startEdit());
    }

    public void setOptions(LetterKeyboardOptions options)
    {
        if (options == null)
        {
            throw new NullPointerException("LetterKeyboardOptions is null");
        }
        this.options = options;
        // The filter is created in initialize, so options must be set after FXML loading.
        filter.setMaxLen(options.getMaxLen());
        isValidProperty = new SimpleBooleanProperty(isValid());
        field.textProperty().addListener((observable, oldValue, newValue) -> isValidProperty.setValue(isValid()));
    }

    public LetterKeyboardOptions getOptions()
    {
        return options;
    }

    public String getValue()
    {
        return field.getText();
    }

    public void setValue(String value)
    {
        field.setText(value);
    }

    public boolean isValid()
    {
        if (options != null)
        {
            // With allowEmpty false, "" is invalid and any other text is valid; without options
            // everything is valid.
            return options.isAllowEmpty() || !field.getText().isEmpty();
        }
        return true;
    }

    public BooleanProperty getIsValidProperty()
    {
        return isValidProperty;
    }

    private void startEdit()
    {
        // Nothing happens until both a listener and options are set.
        if (listener != null && options != null)
        {
            listener.onEdit(this);
        }
    }

    public static void setListener(LetterFieldListener listener)
    {
        LetterFieldController.listener = listener;
    }
}
