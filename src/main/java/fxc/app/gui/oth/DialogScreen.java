package fxc.app.gui.oth;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * Controller for a one- or two-button message dialog. init fills the title, message and captions
 * from a Dialog, and both buttons share this handler, which reports their index to the listener.
 */
public class DialogScreen implements Initializable, EventHandler<ActionEvent> {

	@FXML
	private Pane root;

	@FXML
	private Button bLeft;

	@FXML
	private Button bRight;

	@FXML
	private Label lTitle;

	@FXML
	private Label lMessage;

	private DialogListener listener;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		bLeft.setOnAction(this);
		// The right button may be absent from the FXML, so it is wired only when injected.
		if (bRight != null) {
			bRight.setOnAction(this);
		}
	}

	public void init(Dialog dialog, DialogListener listener) {
		if (dialog == null) {
			throw new NullPointerException("Dialog is not set");
		}

		this.listener = listener;

		lTitle.setText(dialog.getTitle());
		lMessage.setText(dialog.getMessage());

		// An empty caption array throws here; with one caption, the right button keeps its FXML
		// text.
		bLeft.setText(dialog.getButtons()[0]);
		if (dialog.getButtons().length > 1) {
			bRight.setText(dialog.getButtons()[1]);
		}
	}

	public Pane getRoot() {
		return root;
	}

	@Override
	public void handle(ActionEvent t) {
		if (listener != null) {
			listener.onSelect((t.getSource() == bLeft) ? 0 : 1);
		}
	}
}
