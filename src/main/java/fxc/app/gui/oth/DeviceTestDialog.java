package fxc.app.gui.oth;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;

/**
 * Holds the injected controls of a device test dialog and hands each one out through a getter. It
 * sets no handlers or text itself, so the code that loads the FXML must wire the Run and Cancel
 * buttons and fill the labels, the text area and the event list.
 */
public class DeviceTestDialog implements Initializable {

	@FXML
	private TextArea textArea;

	@FXML
	private Button cancel;
	
	@FXML
	private Button run;

	@FXML
	private Label vendor;

	@FXML
	private Label model;

	@FXML
	private Label firmware;

	@FXML
	private Label state;

	@FXML
	private Label driver;

	@FXML
	private ListView<String> events;

	/**
	 * Nothing is set up here; all wiring is left to the callers of the getters.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {
	}

	public TextArea getTextArea() {
		return textArea;
	}

	public Button getCancel() {
		return cancel;
	}
	
	public Button getRun() {
		return run;
	}

	public Label getVendor() {
		return vendor;
	}

	public Label getModel() {
		return model;
	}

	public Label getFirmware() {
		return firmware;
	}

	public Label getState() {
		return state;
	}

	public Label getDriver() {
		return driver;
	}

	public ListView<String> getEvents() {
		return events;
	}
}
