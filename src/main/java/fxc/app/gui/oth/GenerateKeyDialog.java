package fxc.app.gui.oth;

import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalKeyboardOptions;
import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterKeyboardOptions;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

/**
 * Dialog that collects a point id and a password through digital and letter field controllers. The
 * generate button is enabled only while both report valid input, and the values are passed on to a
 * listener.
 */
public class GenerateKeyDialog implements Initializable {

	@FXML
	private Pane root;

	@FXML
	private Button bRight;

	@FXML
	private DigitalFieldController pointIdController;

	@FXML
	private LetterFieldController passwordController;

	private GenerateDialogListener listener;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		pointIdController.setOptions(new DigitalKeyboardOptions(1, 32767, 5, null));

		passwordController.setOptions(new LetterKeyboardOptions(15, false));

		// The button stays disabled unless both validity flags are true, and it updates as either
		// flag changes.
		bRight.disableProperty()
				.bind(pointIdController.getIsValidProperty().and(passwordController.getIsValidProperty()).not());
	}

	public void init(GenerateDialogListener listener) {
		this.listener = listener;
		// Each init clears the password, so a reused dialog does not show the previous entry; the
		// point id is left as it was.
		passwordController.setValue("");
	}

	public Pane getRoot() {
		return root;
	}

	@FXML
	public void onClose() {
		if (listener != null) {
			listener.onClose();
		}
	}

	@FXML
	public void onGenerate() {
		if (listener != null) {
			// Read only when a listener is set; the numeric id is passed on as text.
			int pointId = pointIdController.getValue();
			String password = passwordController.getValue();

			listener.onSelect(String.valueOf(pointId), password);
		}
	}

	public interface GenerateDialogListener {
		void onClose();

		void onSelect(String pointId, String password);
	}
}
