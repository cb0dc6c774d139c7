/*
 * Edits the card reader entry ("crd") of the Configurator with only an enable flag, device type
 * and port. beforeOpen loads the stored CrdConfiguration through processConnection, and the base
 * apply flow calls updateConf, removeConf or hasConf here.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.res.LoggerId;

import javafx.fxml.FXML;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.dev.crd.CrdConfiguration;
import ru.softlogic.io.serial.SerialPort;

/**
 * Card reader config ui
 */
public class CardReaderScreen extends BaseHardwareScreen {

    private final Configurator conf;

    private final Logger log;

    /**
     * 
     * @param conf Configurator
     */
    public CardReaderScreen(Configurator conf) {
        super(conf, "crd");
        this.conf = conf;
        log = LoggerId.LOG;
        
        
    }

    @Override
    public void beforeOpen() {
        CrdConfiguration crd = conf.getCardReader();
        processConnection(crd);
    }
    
    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // No options object is built; the configuration holds just these three values.
        conf.setCardReader(new CrdConfiguration(cbEnable.isSelected(), desc.getType(), port)); 
    }

    @Override
    protected void removeConf() {
        conf.setCardReader(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getCardReader() !=null;
    }
    
    
    @FXML
    private void runTest() {
    }

}
