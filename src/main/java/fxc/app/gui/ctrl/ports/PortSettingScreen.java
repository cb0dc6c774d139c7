/*
 * Popup editor for the serial parameters of one PortSettingController. initialize fills the four
 * combo boxes with fixed choices. show stores the controller, preselects its current SerialParams
 * and opens the popup through Gui. Apply reads every box, builds new SerialParams, hands them to
 * the controller's setParams and closes the popup. A box with no selection gets a red border and
 * the popup stays open, while Cancel closes it without changing anything.
 */
package fxc.app.gui.ctrl.ports;

import fxc.app.gui.Gui;
import fxc.app.gui.SelectorItem;
import fxc.app.res.LoggerId;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

import ru.softlogic.io.serial.DataBits;
import ru.softlogic.io.serial.Parity;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.StopBits;

public class PortSettingScreen implements Initializable {

	@FXML
	private Pane root;

	@FXML
	private ComboBox<SelectorItem<Integer>> cbSpeads;

	@FXML
	private ComboBox<SelectorItem<StopBits>> cbStopBits;

	@FXML
	private ComboBox<SelectorItem<DataBits>> cbDataBits;

	@FXML
	private ComboBox<SelectorItem<Parity>> cbParity;

	@FXML
	private Label portName;

	private final Gui gui;

	/**
	 * Set by show; onApply writes through it, so Apply relies on show having run first.
	 */
	private PortSettingController cntr;

	private final Logger log = LoggerId.LOG;

	public PortSettingScreen(Gui gui) {
		this.gui = gui;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		cbSpeads.getItems().clear();
		cbSpeads.getItems().add(new SelectorItem<>("2400", 2400));
		cbSpeads.getItems().add(new SelectorItem<>("4800", 4800));
		cbSpeads.getItems().add(new SelectorItem<>("9600", 9600));
		cbSpeads.getItems().add(new SelectorItem<>("19200", 19200));
		cbSpeads.getItems().add(new SelectorItem<>("38400", 38400));
		cbSpeads.getItems().add(new SelectorItem<>("57600", 57600));
		cbSpeads.getItems().add(new SelectorItem<>("115200", 115200));

		cbDataBits.getItems().clear();
		cbDataBits.getItems().add(new SelectorItem<>("5", DataBits.Five));
		cbDataBits.getItems().add(new SelectorItem<>("6", DataBits.Six));
		cbDataBits.getItems().add(new SelectorItem<>("7", DataBits.Seven));
		cbDataBits.getItems().add(new SelectorItem<>("8", DataBits.Eight));

		cbStopBits.getItems().clear();
		cbStopBits.getItems().add(new SelectorItem<>("1", StopBits.One));
		cbStopBits.getItems().add(new SelectorItem<>("1.5", StopBits.OneHalf));
		cbStopBits.getItems().add(new SelectorItem<>("2", StopBits.Two));

		cbParity.getItems().clear();
		cbParity.getItems().add(new SelectorItem<>("NONE", Parity.None));
		cbParity.getItems().add(new SelectorItem<>("EVEN", Parity.Even));
		cbParity.getItems().add(new SelectorItem<>("ODD", Parity.Odd));
		cbParity.getItems().add(new SelectorItem<>("SPACE", Parity.Space));
		cbParity.getItems().add(new SelectorItem<>("MARK", Parity.Mark));
	}

	/**
	 * A null controller is rejected before any field is touched.
	 */
	public void show(PortSettingController cntr, String title) {
		if (cntr == null) {
			throw new NullPointerException("PortSettingController is null");
		}

		this.cntr = cntr;
		portName.setText(title);

		selectValues();
		gui.openPopup(root);
	}

	private void selectValues() {
		if (cntr != null) {
			// With null params, the boxes keep whatever they last showed.
			SerialParams params = cntr.getParams();
			if (params != null) {
				// Each box is given a new item carrying only the stored value and a null label;
				// which list entry ends up selected depends on SelectorItem's equality.
				cbSpeads.getSelectionModel().select(new SelectorItem<>(null, params.getSpeed()));
				cbDataBits.getSelectionModel().select(new SelectorItem<>(null, params.getDataBits()));
				cbStopBits.getSelectionModel().select(new SelectorItem<>(null, params.getStopBits()));
				cbParity.getSelectionModel().select(new SelectorItem<>(null, params.getParity()));
			}
		}
	}

	@FXML
	private void onApply() {
		try {
			// Boxes are checked in this order and the first empty one throws, so later boxes are
			// neither read nor restyled; the speed comes back boxed and is unboxed by the cast.
			int spead = (int) getValidateValue(cbSpeads);
			DataBits dataBits = (DataBits) getValidateValue(cbDataBits);
			StopBits stopBits = (StopBits) getValidateValue(cbStopBits);
			Parity parity = (Parity) getValidateValue(cbParity);

			SerialParams params = new SerialParams(spead, dataBits, stopBits, parity);
			// Reached only when all four boxes hold a value; the controller then refreshes its
			// caption from these params.
			cntr.setParams(params);

			gui.clearPopup(root);

		} catch (ComboBoxValidateExeption ex) {
			// The failure is only logged; the red border is the user's cue.
			log.error(ex);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object getValidateValue(ComboBox comboBox) throws ComboBoxValidateExeption {
		// validation
		SelectorItem<Object> si = (SelectorItem<Object>) comboBox.getSelectionModel().getSelectedItem();
		// A null selection fails this test and leads to the exception; a filled box has any
		// earlier red border reset.
		if (si instanceof SelectorItem<?>) {
			comboBox.setStyle("-fx-border-size: 0px; ");
			return si.getData();
		} else {
			comboBox.setStyle("-fx-border-size: 2px; -fx-border-color: red;");
			throw new ComboBoxValidateExeption();
		}
	}

	@FXML
	private void onCancel() {
		// Closes the popup without touching the controller's params.
		gui.clearPopup(root);
	}
}
