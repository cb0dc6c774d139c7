/*
 * Edits the bill acceptor entry ("bvr") of the Configurator, adding a coin-acceptor flag to the
 * base screen's type and port fields. Type changes build a CashAcceptorDescriptor that decides
 * whether the flag may be set, and getOptions packs the flag for both saving and the queued test.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.res.LoggerId;
import fxc.app.task.dev.bvr.BvrTestTask;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cashacc.BvrConfiguration;
import ru.softlogic.hdw.dev.cashacc.BvrOptions;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorDescriptor;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorFactory;
import ru.softlogic.io.serial.SerialPort;

/**
 * Bill Acceptor config ui
 */
public class BillAccScreen extends BaseHardwareScreen {
    private final Configurator conf;
    /**
     * Descriptor of the last selected type; set on each successful factory call and left unchanged
     * when creation fails.
     */
    private CashAcceptorDescriptor descriptor;

    private final Logger log;

    @FXML private CheckBox cbUseCoin;
    
    /**
     * Конструктор.
     * 
     * 
     * @param conf Конфигуратор
     */
    public BillAccScreen(Configurator conf) {
        super(conf, "bvr");
        this.conf = conf;
        log = LoggerId.LOG;
        
    }
    

    @Override
    public void beforeOpen() {
        BvrConfiguration bac = conf.getBillAcc();
        
        processConnection(bac);
        // This runs after processConnection, so the stored coin flag replaces whatever the type
        // change handler set; with no stored entry the box is cleared.
        cbUseCoin.setSelected(bac==null ? false : bac.getOptions().isCoinAccConnected());
    }
    
    @Override
    protected void onChangeDeviceDescription(DeviceDescription description) {
        super.onChangeDeviceDescription(description);

        // The box starts disabled, and stays so for the placeholder and after a failed descriptor
        // call; only a type with feature 1 enables it, and any other type also clears it.
        cbUseCoin.setDisable(true);
        if (description!=null) {
            try {
                descriptor = CashAcceptorFactory.createBillAcceptorDescriptor(description.getType());
                boolean sup = descriptor.isFeatureSupport(1);
                cbUseCoin.setDisable(!sup);
                if (!sup) {
                    cbUseCoin.setSelected(false);
                }
                    
            } catch (CreatingException ex) {
                log.error("Error on create descriptor", ex);
            }
        }
    }

    
    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        conf.setBillAcc(new BvrConfiguration(cbEnable.isSelected(), 
            desc.getType(), 
            port, 
            getOptions())); 
    }

    @Override
    protected void removeConf() {
        conf.setBillAcc(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getBillAcc() !=null;
    }
    
    /**
     * Получить настройки
     * 
     * @return Настройки
     */
    private BvrOptions getOptions() {
        return new BvrOptions(
                cbUseCoin.isSelected(),  
                null
            );
    }
    
    @FXML
    private void runTest() {
        // The test uses the choices currently on screen, saved or not, rather than the stored
        // configuration.
        conf.getTaskExecutor().add(
            new BvrTestTask(
                conf, 
                getSelectedDescription().getType(),
                getSelectedPort(), 
                getOptions()
            )
        );
    }

}
