/*
 * Controls a numeric text field whose button hands this controller to one listener shared by all
 * instances. Once options are set, every text change rechecks the value against min and max,
 * updates isValidProperty and toggles an error style class. getValue and setValue convert between
 * the field text and an int, which the keypad screen uses to read and write the value.
 */
package fxc.app.gui.ctrl.digital;

import fxc.app.gui.NumericFilter;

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

public class DigitalFieldController implements Initializable
{
    private static final String ERROR_STYLE = "numeric-error";

    @FXML private TextField field;
    @FXML private Button button;
    @FXML private Pane root;

    private NumericFilter filter;
    private DigitalKeyboardOptions options;
    private BooleanProperty isValidProperty;
    /**
     * Static, so one listener serves every numeric field; it must be set before any button does
     * anything.
     */
    private static DigitalFieldListener listener;
    private DigitalFieldCloseListener closeListener;

    @Override public void initialize(URL url, ResourceBundle rb)
    {
        filter = new NumericFilter(field, 2, this);
        // Registered as an event filter, so it sees typed keys before the field's own handlers do.
        field.addEventFilter(KeyEvent.KEY_TYPED, filter);
        button.setOnAction(event -> startEdit());
    }

    public void setOptions(DigitalKeyboardOptions options)
    {
        if (options == null)
        {
            throw new NullPointerException("DigitalKeyboardSettings is null");
        }
        this.options = options;
        // Both the property and the style follow the text only from this point; before options are
        // set, isValidProperty is null.
        isValidProperty = new SimpleBooleanProperty(isValid());
        field.textProperty().addListener((observable, oldValue, newValue) ->
        {
            boolean v = isValid();
            isValidProperty.setValue(v);
            if (v)
            {
                field.getStyleClass().remove(ERROR_STYLE);
            }
            else if (!field.getStyleClass().contains(ERROR_STYLE))
            {
                field.getStyleClass().add(ERROR_STYLE);
            }
        });
    }

    public DigitalKeyboardOptions getOptions()
    {
        return options;
    }

    public void setDisable(boolean disable)
    {
        field.setDisable(disable);
        button.setDisable(disable);
    }

    public int getValue()
    {
        try
        {
            return Integer.parseInt(field.getText());
        }
        catch (NumberFormatException ex)
        {
        }
        // Text that is not an integer, including empty text, reads as min, or as 0 when no options
        // are set.
        return options != null ? options.getMin() : 0;
    }

    public void setValue(int value)
    {
        field.setText(Integer.toString(value));
    }

    public boolean isValid()
    {
        if (options != null)
        {
            // Empty text is rejected first, since getValue would turn it into min. With min 1 and
            // max 99, "0" and "100" fail and "42" passes.
            return !field.getText().isEmpty() && getValue() >= options.getMin() && getValue() <= options.getMax();
        }
        return true;
    }

    public BooleanProperty getIsValidProperty()
    {
        return isValidProperty;
    }

    private void startEdit()
    {
        if (listener != null && options != null)
        {
            listener.onEdit(this);
        }
    }

    public static void setListener(DigitalFieldListener listener)
    {
        DigitalFieldController.listener = listener;
    }

    public void setCloseListener(DigitalFieldCloseListener closeListener)
    {
        this.closeListener = closeListener;
    }

    public DigitalFieldCloseListener getCloseListener()
    {
        return closeListener;
    }
}
