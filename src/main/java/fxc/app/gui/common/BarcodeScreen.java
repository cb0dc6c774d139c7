/*
 * Edits the barcode scanner entry of the shared Configurator through the base hardware screen.
 * beforeOpen hands the stored BarConfiguration to processConnection, which fills the enable box,
 * port fields and type list. A type change then decides whether the port combo can be edited, and
 * the base apply flow calls updateConf, removeConf or hasConf here.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.res.LoggerId;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.barcode.BarConfiguration;
import ru.softlogic.hdw.dev.barcode.BarOptions;
import ru.softlogic.hdw.dev.barcode.BarcodeFactory;
import ru.softlogic.hdw.dev.barcode.Descriptor;
import ru.softlogic.io.serial.SerialPort;

/**
 * Barcode scanner config ui
 */
public class BarcodeScreen extends BaseHardwareScreen {

    private final Configurator conf;

    private final Logger log;

    /**
     * 
     * @param conf Configurator
     */
    public BarcodeScreen(Configurator conf) {
        super(conf, "bar");
        this.conf = conf;
        log = LoggerId.LOG;
        
        
    }

    @Override
    public void beforeOpen() {
        BarConfiguration c = conf.getBarcode();
        // When nothing is stored, null makes processConnection clear the enable box and fall back
        // to the connected device found for "bar".
        processConnection(c);
    }
    
    
    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // Options are always a fresh BarOptions, so only the enable flag, type and port come from
        // this screen.
        conf.setBarcode(new BarConfiguration(cbEnable.isSelected(),
                desc.getType(),
                port,
                new BarOptions())); 
    }

    @Override
    protected void onChangeDeviceDescription(DeviceDescription description) {
        super.onChangeDeviceDescription(description);
        
        // Выбор порта доступен только если драйвер не требует фиксированного порта
        portSettingController.getComboBox().setDisable(true);
        // The combo stays disabled for the placeholder and when the descriptor cannot be created;
        // a type with feature 1 gets the first port selected with the combo still disabled.
        if (description!=null) {
            try {
                Descriptor desc = BarcodeFactory.createDescriptor(description.getType());
                if (desc.isFeatureSupport(1)) {
                    portSettingController.getComboBox().getSelectionModel().select(0);
                } else {
                    portSettingController.getComboBox().setDisable(false);
                }
            } catch (CreatingException ex) {
                log.error("Error on  create barcode descriptor", ex);
            }
        }
    }
    
    @Override
    protected void removeConf() {
        conf.setBarcode(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getBarcode() !=null;
    }

}
