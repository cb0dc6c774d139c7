/*
 * Sensor settings screen that, unlike the screens on BaseHardwareScreen, manages its own type
 * list, port controller and save logic. initialize collects the sensor descriptions into both the
 * type list and dds. beforeOpen restores the stored SnrConfiguration, refreshes the offered port
 * kinds and then arms the type listener. search queues a ScanTask over dds, and afrerSearch
 * applies whatever sensor the Configurator then reports. apply saves a new SnrConfiguration only
 * when both a type and a port are chosen.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.ScanTask;
import fxc.app.gui.SelectorItem;
import fxc.app.gui.ctrl.ports.PortSettingController;
import fxc.app.model.Environment;
import fxc.app.res.DataId;
import fxc.app.res.LoggerId;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hardware.search.ConnectedDevice;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.sensors.SensorDescriptor;
import ru.softlogic.hdw.dev.sensors.SensorFactory;
import ru.softlogic.hdw.dev.sensors.SensorOptions;
import ru.softlogic.hdw.dev.sensors.SnrConfiguration;
import ru.softlogic.io.Port;
import ru.softlogic.io.PortType;
import ru.softlogic.io.serial.SerialParams;
import ru.softlogic.io.serial.SerialPort;

/**
 * Sensor settings screen. It handles device type and port itself and can offer serial, USB or
 * parallel ports.
 */
public class SensorScreen extends ClosableScreen {

    private final Configurator conf;
    private final Logger log;
    
    /**
     * Sensor descriptions collected in initialize; this is the list handed to each ScanTask.
     */
    private final List<DeviceDescription> dds;

    /** Type listener, attached at the end of beforeOpen. */
    private final ChangeListener<SelectorItem<DeviceDescription>> typeListener =
            (observable, oldValue, newValue) -> onChangeDeviceDescription();

    @FXML
    protected ComboBox<SelectorItem<DeviceDescription>> cbType;
    @FXML
    protected Button bSearch;
    @FXML
    protected Button bTypeProp;
    @FXML
    protected Button bExit;
    @FXML
    protected Button bSave;
    @FXML
    protected CheckBox cbEnable;
    @FXML
    protected PortSettingController portSettingController;

    public SensorScreen(Configurator conf) {
        super(conf);
        this.conf = conf;
        this.dds = new ArrayList<>();
        this.log = LoggerId.LOG;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);
        cbType.getItems().clear();
        // Index 0 is the not-selected entry with null data. beforeOpen and afrerSearch fall back
        // to it, and onChangeDeviceDescription offers no ports for it.
        cbType.getItems().add(new SelectorItem<>(resources.getString(DataId.VALUE_NOT_SELECTED), null));
        // getDescriptions may be null, which leaves only the not-selected entry.
        if (Environment.getDescriptions() != null) {
            for (DeviceDescription dd : Environment.getDescriptions()) {
                if ("snr".equals(dd.getCategory())) {
                    cbType.getItems().add(new SelectorItem<>(dd.getName(), dd));
                    dds.add(dd);
                }
            }
        }
    }

    @Override
    public void beforeOpen() {
        SnrConfiguration cnr = conf.getSensor();
        if (cnr != null) {
            cbEnable.setSelected(cnr.isEnable());
            // The stored driver is looked up as an snr description and given to update for the
            // type list.
            update(cbType, new SelectorItem<>(null, Environment.getById("snr", cnr.getDriver())));
            // Called directly so the offered port kinds match the restored type; on the first
            // opening the listener is not attached yet.
            onChangeDeviceDescription();
            Port port = cnr.getPort();
            if (port != null) {
                portSettingController.setPortName(port.getName());
                if (port.getType() == PortType.SerialPort) {
                    SerialPort sp = (SerialPort) port;
                    // Only serial ports carry parameters; other port kinds keep whatever
                    // parameters the controller already had.
                    portSettingController.setParams(sp.getParams());
                }
            } else {
                portSettingController.setPortName(null);
                // With no stored port, the name is cleared and the parameters reset to a 9600
                // serial default.
                portSettingController.setParams(new SerialParams(9600));
            }
        } else {
            // Without a stored config only the type resets; the enable box and port fields keep
            // their previous values.
            cbType.getSelectionModel().select(0);
        }
        // Taken off first, so that each opening leaves one listener, not one more.
        cbType.valueProperty().removeListener(typeListener);
        cbType.valueProperty().addListener(typeListener);
    }

	@Override
	public void afrerSearch() {
        // Reads the sensor found by the last scan, if any. A null result resets type and port the
        // same way beforeOpen does for a missing port.
        ConnectedDevice cd = conf.getConnectedDevice("snr");
        if (cd == null) {
            cbType.getSelectionModel().select(0);
            if (portSettingController != null) {
                portSettingController.setPortName(null);
                portSettingController.setParams(new SerialParams(9600));
            }
        } else {
            cbType.getSelectionModel().select(new SelectorItem<>(null, cd.getDescription()));
            if (portSettingController != null) {
                portSettingController.setPortName(cd.getPort().getName());
                portSettingController.setParams(cd.getPort().getParams());
            }
        }
	}
	
    private void onChangeDeviceDescription() {
        // The selected item is either the one the listener just received or the one beforeOpen
        // restored.
        DeviceDescription dd = cbType.getSelectionModel().getSelectedItem().getData();
        log.info("Process " + dd);
        if (dd != null) {
            try {
                SensorDescriptor desc = SensorFactory.createDescriptor(dd.getType());
                // Read supported ports
                List<PortType> ports = new ArrayList<>(3);
                // Feature flags 1, 2 and 4 map to serial, USB and parallel. For example, a
                // descriptor supporting 1 and 4 offers serial and parallel only, in that order.
                if (desc.isFeatureSupport(1))
                    ports.add(PortType.SerialPort);
                if (desc.isFeatureSupport(2))
                    ports.add(PortType.UsbPort);
                if (desc.isFeatureSupport(4))
                    ports.add(PortType.ParallelPort);
                portSettingController.showingPorts(ports.toArray(new PortType[ports.size()]));
            } catch (CreatingException ex) {
                // On failure the port controller keeps whatever kinds it showed before.
                log.error("Error on process profiles", ex);
            }
        } else {
            // With no type chosen, no port kinds are offered.
            portSettingController.showingPorts();
        }
    }
    
    @FXML
    protected final void search() {
        // The screen itself is handed to the task, and afrerSearch later reads the result from the
        // Configurator.
        conf.getTaskExecutor().add(new ScanTask(conf, dds, this, true));
    }

    @FXML
	protected void apply() {
        // read current state
        Port port = portSettingController.getPort();
        SelectorItem<DeviceDescription> selectedItem = cbType.getSelectionModel().getSelectedItem();
        // Nothing is saved without both a port and a selected type, but the screen closes either
        // way.
        if (port != null && selectedItem != null && selectedItem.getData() != null) {
            String driver = selectedItem.getData().getType();
            // The stored driver is the description's type, and the sensor options are defaults.
            SnrConfiguration sc = new SnrConfiguration(cbEnable.isSelected(), driver, port, new SensorOptions());
            conf.setSensor(sc);
        }
        close();
    }
}
