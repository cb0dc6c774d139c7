package fxc.app.gui.oth;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

/**
 * Error popup whose title and message are resource keys resolved when the FXML loads; its close
 * action goes to an optional listener.
 */
public class ErrorDialog implements Initializable {

	private final ErrorDialogListener listener;

	@FXML
	private Label lTitle;

	@FXML
	private Label lMessage;

	private final String title;
	private final String message;

	public ErrorDialog(String title, String message, ErrorDialogListener listener) {
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Keys are looked up rather than shown as they are; a missing key makes getString throw
		// MissingResourceException.
		lTitle.setText(resources.getString(title));
		lMessage.setText(resources.getString(message));
	}

	@FXML
	private void onCancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}

	public interface ErrorDialogListener {
		void onCancel();
	}
}
