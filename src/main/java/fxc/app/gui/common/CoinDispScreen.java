/*
 * Edits the coin dispenser entry ("cdm") of the Configurator the same way the bill dispenser
 * screen does. beforeOpen loads the stored CdmConfiguration through processConnection, saving
 * stores the enable flag, type and port with new CdmOptions, and runTest queues a test for the
 * current selection.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.task.dev.BillDispTestTask;

import javafx.fxml.FXML;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.dev.cashdisp.CdmConfiguration;
import ru.softlogic.hdw.dev.cashdisp.CdmOptions;
import ru.softlogic.io.serial.SerialPort;

/**
 * Coin dispenser config ui.
 */
public class CoinDispScreen extends BaseHardwareScreen {

    private final Configurator conf;
    private CdmConfiguration configuration;

    /**
     * Конструктор.
     * 
     * 
     * @param conf Конфигуратор
     */
    public CoinDispScreen(Configurator conf) {
        super(conf, "cdm");
        this.conf = conf;
        
        
    }

    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        conf.setCoinDisp(new CdmConfiguration(cbEnable.isSelected(), 
            desc.getType(), 
            port, 
            new CdmOptions()
        )); 
    }

    @Override
    protected void removeConf() {
        // Called only after the user confirms removal in the base apply dialog.
        conf.setCoinDisp(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getCoinDisp() !=null;
    }
    
    @FXML
    private void runTest() {
        // The coin dispenser test reuses BillDispTestTask, given the type and port chosen on
        // screen and default CdmOptions.
        BillDispTestTask testTask = new BillDispTestTask(
            conf, 
            getSelectedDescription().getType(),
            getSelectedPort(), 
            new CdmOptions()
        );

        conf.getTaskExecutor().add(testTask);
    }

    @Override
    public void beforeOpen() {
        configuration = conf.getCoinDisp();
        processConnection(configuration);
    }
}
