/*
 * Edits the card dispenser entry ("cvd") of the Configurator, adding box capacities, a reject
 * timeout and two barcode flags to the base type and port fields. Each type change builds a
 * CvdDescriptor whose feature checks show or hide the reject pane and barcode box. It then fills
 * the number fields from the stored options when the type matches cnf, or from factory defaults
 * otherwise. beforeOpen must load cnf before processConnection so the type change that call
 * triggers can see the stored options.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.gui.ctrl.digital.DigitalFieldController;
import fxc.app.gui.ctrl.digital.DigitalKeyboardOptions;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.dev.cvd.CvdTestTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cvd.CardDispenserFactory;
import ru.softlogic.hdw.dev.cvd.CvdConfiguration;
import ru.softlogic.hdw.dev.cvd.CvdDescriptor;
import ru.softlogic.hdw.dev.cvd.CvdOptions;
import ru.softlogic.io.serial.SerialPort;

/**
 * Card dispenser config ui
 */
public class CardDispScreen extends BaseHardwareScreen {
    private final Configurator app;
    
    /**
     * Last stored configuration, read from the Configurator in beforeOpen and replaced on each
     * save, so switching back to the saved type restores its values.
     */
    private CvdConfiguration cnf;
    private final Logger log;

    @FXML
    private  Pane rejectPane;
    
    // Поля
    @FXML
    private DigitalFieldController mainBoxCapacityController;
    @FXML
    private DigitalFieldController rejectBoxCapacityController;
    @FXML
    private DigitalFieldController rejectTimeoutController;
    
    
    @FXML private CheckBox cbHasBarcode;
    @FXML private CheckBox cbCheckBarcode;

    /**
     * Descriptor for the current type; null for the placeholder and after a failed factory call,
     * in which case buildConfiguration drops the reject values.
     */
    private CvdDescriptor descriptor;
    
    
    /**
     * 
     * @param conf Конфигуратор
     */
    public CardDispScreen(Configurator conf) {
        super(conf, "cvd");
        app = conf;
        log = LoggerId.LOG;
        
        
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);
        
        mainBoxCapacityController.setOptions(new DigitalKeyboardOptions(20, 500, 3, DigitalKeyboardOptions.FLAG_SHOW_STEPS, 
                ResourceId.BUNDLE.getString("cvd.cap.main")));
        rejectBoxCapacityController.setOptions(new DigitalKeyboardOptions(10, 100, 3, DigitalKeyboardOptions.FLAG_SHOW_STEPS, 
                ResourceId.BUNDLE.getString("cvd.cap.reject")));
        rejectTimeoutController.setOptions(new DigitalKeyboardOptions(20, 45, 2, DigitalKeyboardOptions.FLAG_SHOW_STEPS, 
                ResourceId.BUNDLE.getString("cvd.reject.timeout")));
                
                
        // The check-barcode box is visible only while has-barcode is ticked; its value is kept
        // while hidden and still goes into buildConfiguration.
        cbCheckBarcode.visibleProperty().bind(cbHasBarcode.selectedProperty());
    }
    
    
    @Override
    protected void onChangeDeviceDescription(DeviceDescription description) {
        super.onChangeDeviceDescription(description);
        
        // Both are reset first, so a failed factory call leaves the pane visible and no descriptor
        // for buildConfiguration.
        descriptor = null;
        rejectPane.setVisible(true);
        if (description!=null) {
            try {
                descriptor = CardDispenserFactory.createDescriptor(description.getType());
                rejectPane.setVisible( descriptor.isFeatureSupport(1));
                
                // Feature 2 forces the barcode box on and locks it, feature 4 offers it unticked
                // and editable, and a type with neither hides it unticked.
                if (descriptor.isFeatureSupport(2)) {
                    cbHasBarcode.setSelected(true);
                    cbHasBarcode.setDisable(true);
                    cbHasBarcode.setVisible(true);
                } else if (descriptor.isFeatureSupport(4)) {
                    cbHasBarcode.setSelected(false);
                    cbHasBarcode.setDisable(false);
                    cbHasBarcode.setVisible(true);
                } else {
                    cbHasBarcode.setSelected(false);
                    cbHasBarcode.setVisible(false);
                }
            } catch (CreatingException ex) {
                // The failure is logged at info level, and the option fields are still filled
                // below.
                log.info("Error on create descriptor", ex);
            }
            // Stored option values, the barcode choices among them, are reused only for the
            // stored type; any other type gets factory defaults.
            if (cnf!=null && cnf.getOptions()!=null  && cnf.getType().equals(description.getType())) {
                setOptions(cnf.getOptions());
                cbHasBarcode.setSelected(cnf.getOptions().isHasBarcode());
                cbCheckBarcode.setSelected(cnf.getOptions().isCheckBarcode());
            } else {
                setOptions(CardDispenserFactory.createDefaultOptionsQuietly(description.getType()));
            }
        } else {
            // With the placeholder chosen the three number fields are zeroed, while the barcode
            // boxes keep their state.
            mainBoxCapacityController.setValue(0);
            rejectBoxCapacityController.setValue(0);
            rejectTimeoutController.setValue(0);
        }
        
    }

    private void setOptions(CvdOptions co) {
        mainBoxCapacityController.setValue(co.getMainBoxCapacity());
        rejectBoxCapacityController.setValue(co.getRejectBoxCapacity());
        rejectTimeoutController.setValue(co.getRejectTimeout());
    }
    

    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // cnf is updated together with the Configurator so later type changes on this screen
        // compare against what was just saved.
        cnf = new CvdConfiguration(cbEnable.isSelected(), desc.getType(), port, buildConfiguration());
        app.setCardDisp(cnf);
    }

    private CvdOptions buildConfiguration() {
        // Without feature 1 the reject capacity and timeout are saved as 0 whatever the hidden
        // fields show: main 200, reject 50 and timeout 30 on such a type give CvdOptions(200, 0,
        // 0, ...).
        if (descriptor!=null && descriptor.isFeatureSupport(1)) {
            return new CvdOptions(
                mainBoxCapacityController.getValue(),
                rejectBoxCapacityController.getValue(), 
                rejectTimeoutController.getValue(),
                cbHasBarcode.isSelected(),
                cbCheckBarcode.isSelected()
            );
        } else {
            return new CvdOptions(
                mainBoxCapacityController.getValue(),
                0, 
                0,
                cbHasBarcode.isSelected(),
                cbCheckBarcode.isSelected()
            );
        }
    }

    @Override
    protected void removeConf() {
        app.setCardDisp(null);
    }
    
    @Override
    protected boolean hasConf() {
        return app.getCardDisp() !=null;
    }
    
    @FXML
    protected void runTest() {
        // The test uses the same options a save would store, taken from the controls and not from
        // cnf.
        app.getTaskExecutor().add(
            new CvdTestTask(app, getSelectedDescription().getType(), 
                    getSelectedPort(), buildConfiguration()
            )
        );
    }

    @Override
    public void beforeOpen() {
        cnf = app.getCardDisp();
        processConnection(cnf);
    }
}
