/*
 * Edits the coin acceptor entry ("cvr") of the Configurator, with a sorter profile combo beside
 * the base type and port fields. initialize adds the single "not used" sorter entry, and
 * beforeOpen loads the stored configuration and picks its sorter profile. runTest queues a
 * CvrTestTask for the type and port currently on screen.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.res.DataId;
import fxc.app.res.LoggerId;
import fxc.app.task.dev.bvr.CvrTestTask;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.dev.cashacc.CvrConfiguration;
import ru.softlogic.hdw.dev.cashacc.CvrOptions;
import ru.softlogic.io.serial.SerialPort;

/**
 * Coin Acceptor config ui
 */
public class CoinAccScreen extends BaseHardwareScreen {

    private final Configurator conf;

    private final Logger log;

    @FXML
    private ComboBox cbSorter;
    
    
    /**
     * 
     * @param conf Configurator
     */
    public CoinAccScreen(Configurator conf) {
        super(conf, "cvr");
        this.conf = conf;
        log = LoggerId.LOG;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);
        // This entry is index 0, the fallback beforeOpen selects.
        cbSorter.getItems().add(resources.getString(DataId.SORTER_NOT_USE));
    }

    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // Options are saved as CvrOptions(null) whatever the sorter combo shows.
        conf.setCoinAcc(new CvrConfiguration(cbEnable.isSelected(), 
            desc.getType(), 
            port, 
            new CvrOptions(null))); 
    }

    @Override
    protected void removeConf() {
        conf.setCoinAcc(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getCoinAcc() !=null;
    }

    @Override
    public void beforeOpen() {
        log.info("Before open");
        CvrConfiguration cvr = conf.getCoinAcc();
        
        log.info("Conf: "+cvr);
        
        // Процессинг настроек
        processConnection(cvr);
        
        if (cvr==null) {
            cbSorter.getSelectionModel().select(0);
        } else {
            // A profile that is not among the items, or a null one, leaves the index negative, so
            // the check below falls back to the first entry.
            cbSorter.getSelectionModel().select(cvr.getOptions().getSorterProfile());
            if (cbSorter.getSelectionModel().getSelectedIndex()<0) {
                cbSorter.getSelectionModel().select(0);
            }
        }
        
        
    }
    
    @FXML
    private void runTest() {
        // The test takes no options, only the selected type and port.
        conf.getTaskExecutor().add(
            new CvrTestTask(
                conf, 
                getSelectedDescription().getType(),
                getSelectedPort()
            )
        );
    }


}
