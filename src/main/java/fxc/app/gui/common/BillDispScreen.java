/*
 * Edits the bill dispenser entry ("bdm") of the Configurator. beforeOpen loads the stored
 * CdmConfiguration through processConnection, the base apply flow saves the enable flag, type and
 * port with empty CdmOptions, and runTest queues a BillDispTestTask built from the current
 * selection.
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
 * Bill dispenser config ui.
 */
public class BillDispScreen extends BaseHardwareScreen {

    private final Configurator conf;
    private CdmConfiguration configuration;

    
    /**
     * Конструктор.
     * 
     * 
     * @param conf Конфигуратор
     */
    public BillDispScreen(Configurator conf) {
        super(conf, "bdm");
        this.conf = conf;
    }
    
    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // A new CdmOptions is created on every save and test, so this screen keeps no dispenser
        // options of its own.
        conf.setBillDisp(new CdmConfiguration(cbEnable.isSelected(), 
            desc.getType(), 
            port, 
            new CdmOptions()
        )); 
    }

    @Override
    protected void removeConf() {
        conf.setBillDisp(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getBillDisp() !=null;
    }
    
    
    /**
     * Запустить самотест диспенсера
     */
    @FXML
    private void runTest() {
        // The test runs against the type and port shown on screen, even before they are saved.
        BillDispTestTask testTask = new BillDispTestTask(conf, 
            getSelectedDescription().getType(),
            getSelectedPort(), 
            new CdmOptions());

        conf.getTaskExecutor().add(testTask);
    }

    @Override
    public void beforeOpen() {
        configuration = conf.getBillDisp();
        processConnection(configuration);
    }

}
