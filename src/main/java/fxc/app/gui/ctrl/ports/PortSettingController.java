/*
 * Lets the user pick a port from a combo box whose index 0 is always a not-selected placeholder,
 * and turns that choice into a port object. showingPorts fills the box from Environment's port
 * lists. The value listener set up in initialize enables the settings button and the parameter
 * caption only for a real serial port. The button reports to the shared static listener, which can
 * open an editor that writes back through setParams. getPort and getSerialPort build ports from
 * the current selection and the stored SerialParams, and return null for the placeholder or for no
 * selection.
 */
package fxc.app.gui.ctrl.ports;

import fxc.app.model.Environment;
import fxc.app.res.DataId;
import fxc.app.res.ResourceId;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

import ru.softlogic.io.Port;
import ru.softlogic.io.PortScanner;
import ru.softlogic.io.PortType;
import ru.softlogic.io.parallel.ParallelPort;
import ru.softlogic.io.serial.DataBits;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.SerialPort;
import ru.softlogic.io.serial.StopBits;
import ru.softlogic.io.usb.UsbPort;

public class PortSettingController implements Initializable {
	private SerialParams params;
	/**
	 * Static, so one listener serves every instance; if none is set, pressing the settings button
	 * does nothing.
	 */
	private static PortSettingListener listener;

	private static String defaultString = ResourceId.BUNDLE.getString(DataId.VALUE_NOT_SELECTED);

	/**
	 * Bound in initialize to the selected index differing from 0; exposed so other screens can
	 * validate the choice.
	 */
	private final BooleanProperty selectedProperty = new SimpleBooleanProperty();

	@FXML
	private Label description;

	@FXML
	private ComboBox<String> cbPort;

	@FXML
	private Button bSetting;

	public static void setListener(PortSettingListener listener) {
		PortSettingController.listener = listener;
	}

	private void startEdit() {
		if (listener != null) {
			listener.onEdit(this, cbPort.getSelectionModel().getSelectedItem());
		}
	}

	@Override
	public void initialize(URL url, ResourceBundle resources) {
		bSetting.setOnAction(event -> startEdit());

		cbPort.valueProperty().addListener((observable, oldValue, newValue) -> {
			String portName = cbPort.getSelectionModel().getSelectedItem();
			PortType pt = PortScanner.suggestType(portName);
			// Index 0 is the placeholder, so only later entries count as a choice.
			boolean isSelected = cbPort.getSelectionModel().getSelectedIndex() != 0;
			boolean isSerial = pt == PortType.SerialPort;
			// Both are shown only when a real entry is chosen and its name is typed as serial; a
			// USB or parallel name disables the button and hides the caption.
			bSetting.setDisable(!isSelected || !isSerial);
			description.setVisible(isSelected && isSerial);
		});

		// selected flag, for validation
		selectedProperty.bind(cbPort.getSelectionModel().selectedIndexProperty().isNotEqualTo(0));

		// fill serial params by default state
		params = new SerialParams(9600);
		// Until setParams is called, the caption describes the 9600 baud default built just above.
		description.setText(formatSerialPortFormat(params));
	}

	public void showingPorts(PortType... types) {
		cbPort.getItems().clear();
		// The placeholder goes in first so that it always sits at index 0, which every index check
		// in this class relies on.
		cbPort.getItems().add(defaultString);
		cbPort.getSelectionModel().select(-1);

		if (types != null) {
			List<String> list = new ArrayList<>();
			// Ports are appended in the order the types are given; a type listed twice adds its
			// ports twice, and a null array from Environment is skipped.
			for (PortType pt : types) {
				if (PortType.ParallelPort.equals(pt)) {
					if (Environment.getParallelPorts() != null)
						list.addAll(Arrays.asList(Environment.getParallelPorts()));
				}
				if (PortType.UsbPort.equals(pt)) {
					if (Environment.getUsbPorts() != null)
						list.addAll(Arrays.asList(Environment.getUsbPorts()));
				}
				if (PortType.SerialPort.equals(pt)) {
					if (Environment.getSerialPorts() != null) {
						list.addAll(Arrays.asList(Environment.getSerialPorts()));
					}
				}
			}
			cbPort.getItems().addAll(list);
		}
		cbPort.getSelectionModel().select(0);
	}

	public void setParams(SerialParams params) {
		if (params != null) {
			description.setText(formatSerialPortFormat(params));
		}
		// A null value is stored, but the caption keeps its previous text.
		this.params = params;
	}

	public SerialParams getParams() {
		return params;
	}

	public SerialPort getSerialPort() {
		int index = cbPort.getSelectionModel().getSelectedIndex();
		// Covers both the placeholder (0) and no selection (-1).
		if (index <= 0) {
			return null;
		}

		String portName = cbPort.getSelectionModel().getSelectedItem();
		// Always built as serial, whatever type the name suggests; getPort picks the type instead.
		return new SerialPort(portName, params);
	}

	/**
	 * A null or unlisted name falls back to the placeholder rather than keeping the previous
	 * choice.
	 */
	public void setPortName(String portName) {
		if (portName == null) {
			cbPort.getSelectionModel().select(0);
		} else if (cbPort.getItems().contains(portName)) {
			cbPort.getSelectionModel().select(portName);
		} else {
			cbPort.getSelectionModel().select(0);
		}
	}

	private String formatSerialPortFormat(SerialParams params) {
		if (params == null) {
			return "";
		}

		// Example: 9600 baud, eight data bits and one stop bit give "9600,8,1," followed by the
		// parity's string form; a data-bit or stop-bit value not matched below leaves its part
		// out.
		StringBuilder sb = new StringBuilder(String.valueOf(params.getSpeed()));

		if (params.getDataBits() == DataBits.Eight) {
			sb.append(",8");
		} else if (params.getDataBits() == DataBits.Seven) {
			sb.append(",7");
		} else if (params.getDataBits() == DataBits.Six) {
			sb.append(",6");
		} else if (params.getDataBits() == DataBits.Five) {
			sb.append(",5");
		}

		if (params.getStopBits() == StopBits.One) {
			sb.append(",1");
		} else if (params.getStopBits() == StopBits.OneHalf) {
			sb.append(",1.5");
		} else if (params.getStopBits() == StopBits.Two) {
			sb.append(",2");
		}

		sb.append(",");
		sb.append(params.getParity());

		return sb.toString();
	}

	public Port getPort() {
		int index = cbPort.getSelectionModel().getSelectedIndex();
		if (index <= 0) {
			return null;
		}

		String portName = cbPort.getSelectionModel().getSelectedItem();
		// The port class follows the type suggested from the name; anything not serial or parallel
		// becomes a USB port.
		PortType pt = PortScanner.suggestType(portName);
		if (pt == PortType.SerialPort) {
			return new SerialPort(portName, params);
		} else if (pt == PortType.ParallelPort) {
			return new ParallelPort(portName);
		} else {
			return new UsbPort(portName);
		}
	}

	public ComboBox<String> getComboBox() {
		return cbPort;
	}

	public BooleanProperty getSelectedProperty() {
		return selectedProperty;
	}
}
