/*
 * Modem settings screen on BaseHardwareScreen. Besides type and port, it edits the balance-check
 * flag and the USSD string, which getOptions packs into ModOptions both when saving and when
 * testing. runTest queues a TestModemTask on the Configurator's executor. Its process method talks
 * to the modem and stores what it reads in the task's fields, and _onResult turns those fields
 * into a single info dialog.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.gui.ctrl.letter.LetterFieldController;
import fxc.app.gui.ctrl.letter.LetterKeyboardOptions;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.modem.ModConfiguration;
import ru.softlogic.hdw.dev.modem.ModOptions;
import ru.softlogic.hdw.dev.modem.Modem;
import ru.softlogic.hdw.dev.modem.ModemFactory;
import ru.softlogic.hdw.dev.modem.ModemInfo;
import ru.softlogic.hdw.dev.modem.NetworkInfo;
import ru.softlogic.hdw.dev.modem.NotRegisteredException;
import ru.softlogic.hdw.dev.modem.OpenException;
import ru.softlogic.io.serial.SerialPort;

public class ModemScreen extends BaseHardwareScreen {
    
    private final Configurator conf;
    private final Logger log;
    
    @FXML
    private CheckBox cbCheckBalance;
    @FXML
    private LetterFieldController ussdController;
    
    public ModemScreen(Configurator conf) {
        super(conf, "mod");
        this.conf = conf;
        this.log = LoggerId.LOG;
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        super.initialize(location, resources);
        // The USSD field uses the USSD keyboard layout.
        ussdController.setOptions(new LetterKeyboardOptions(LetterKeyboardOptions.KEYB_TYPE_USSD, 20));
    }
    
    @Override
    public void beforeOpen() {
        ModConfiguration c = conf.getModem();
        // Port and type are restored by the base screen; only the modem options below are handled
        // here.
        processConnection(c);
        if (c != null && c.getOptions() != null) {
            cbCheckBalance.setSelected(c.getOptions().isCheckBalance());            
            ussdController.setValue(c.getOptions().getUssd());
        } else {
            // Without stored options, balance checking defaults to on and the USSD field is
            // cleared.
            cbCheckBalance.setSelected(true);
            ussdController.setValue("");
        }
    }
    
    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        conf.setModem(new ModConfiguration(cbEnable.isSelected(), desc.getType(), port, getOptions()));
    }

    @Override
    protected void removeConf() {
        conf.setModem(null);
    }
    
    @Override
    protected boolean hasConf() {
        return conf.getModem() != null;
    }
    
    @FXML
    private void runTest() {
        // Uses the controls' current values, so an unsaved type, port or option can be tested
        // before being saved.
        conf.getTaskExecutor().add(new TestModemTask(getSelectedDescription().getType(), getSelectedPort(), getOptions(), conf));
    }

    /**
     * Built fresh on every call, so saves and tests see the controls as they are at that moment.
     */
    private ModOptions getOptions() {
        return new ModOptions(cbCheckBalance.isSelected(), ussdController.getValue());
    }
    
    class TestModemTask extends WaitTask {
        
        private final String type;
        private final SerialPort port;
        private final ModOptions opt;

        /**
         * Written by process and read by _onResult. mi stays null unless init succeeded, and ni
         * stays null unless network info was read.
         */
        private ModemInfo mi;
        private NetworkInfo ni;
        
        public TestModemTask(String type, SerialPort port, ModOptions opt, Configurator conf) {
            super(conf);
            this.type = type;
            this.port = port;
            this.opt = opt;
        }
        
        @Override
        public Object process() {
            Modem m = null;
            try {
                log.info("Try to create modem, options: " + opt);
                m = ModemFactory.createModem(type, port, opt, LoggerId.LOG);
                log.info("Done, try to open port");
                // The order matters: mi is set before the network query, so a failure there still
                // leaves the modem info for the dialog.
                m.open();
                log.info("Done, try to read modem info");
                mi = m.init();
                log.info("Info: " + mi);
                log.info("Try to read network info");
                ni = m.getNetworkInfo();
                log.info("Result: " + ni);
            } catch (CreatingException | OpenException | IOException ex) {
                // The exception is returned as the task result rather than thrown. Whether mi is
                // set depends on which step failed; for example, an IOException from
                // getNetworkInfo keeps mi and leaves ni null.
                return ex;
            } catch (NotRegisteredException ex) {
                // An unregistered modem is not treated as an error. If the network query raised
                // it, mi is already set and ni stays null, so the dialog shows the modem part plus
                // the network error text.
                log.info("Modem is not register in network", ex);
                return null;
            } finally {
                // Closed in every outcome once created, including the paths that return an
                // exception.
                if (m != null )
                    m.close();
            }
            return null;
        }

        @Override
        protected void _onResult(Object object) {
            super._onResult(object);
            log.info("Show result");
            // A null mi means the modem could not be created, opened or initialised, so only a
            // generic error is shown.
            if (mi == null) {
                ModemScreen.this.conf.showDialog(new Dialog(ResourceId.BUNDLE.getString("dialog.title.info"), 
                        ResourceId.BUNDLE.getString("mdm.task.test.res.error"), 
                        ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
            } else {
                String msg =  MessageFormat.format(
                        ResourceId.BUNDLE.getString("mdm.task.test.res.modem"),
                        mi.getDeviceInfo().getVendor(),
                        mi.getDeviceInfo().getModel(),
                        mi.getDeviceInfo().getFirmware(),
                        mi.getImei(),
                        mi.getImsi()
                        );
                if (ni != null) {
                    // Network details are appended to the modem text; a missing balance prints n/a
                    // instead of null.
                    msg += MessageFormat.format(
                        ResourceId.BUNDLE.getString("mdm.task.test.res.net"),
                        ni.getLac(),
                        ni.getCid(),
                        ni.getSignal(),
                        ni.getName(),                            
                        ni.getMncmcc(),
                        ni.getBalance() == null ? "n/a" : ni.getBalance()
                        );
                } else {
                    msg += ResourceId.BUNDLE.getString("mdm.task.test.res.net.error");
                }
                log.info("Show msg: " + msg);
                ModemScreen.this.conf.showDialog(new Dialog(ResourceId.BUNDLE.getString("dialog.title.info"), msg, ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
            }
        }
        
    }
}
