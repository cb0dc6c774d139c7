/*
 * Settings screen for the ioc category, built on BaseHardwareScreen. Its overrides read, replace
 * or clear the Configurator's IOC entry, and beforeOpen passes the stored config to
 * processConnection. runTest queues an IOCTestTask for the currently selected type and port, even
 * if they are unsaved.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.task.dev.IOCTestTask;

import javafx.fxml.FXML;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.dev.ioc.IocConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class IocScreen extends BaseHardwareScreen {

    private final Configurator conf;
    private IocConfiguration configuration;

    public IocScreen(Configurator conf) {
        super(conf, "ioc");
        this.conf = conf;
    }

    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        // The enable flag comes from the inherited cbEnable checkbox.
        conf.setIoc(new IocConfiguration(cbEnable.isSelected(), desc.getType(), port));
    }

    @Override
    protected void removeConf() {
        conf.setIoc(null);
    }

    @Override
    protected boolean hasConf() {
        return conf.getIoc() != null;
    }

    @FXML
    private void runTest() {
        IOCTestTask testTask = new IOCTestTask(conf, getSelectedDescription().getType(), getSelectedPort());
        conf.getTaskExecutor().add(testTask);
    }

    @Override
    public void beforeOpen() {
        configuration = conf.getIoc();
        processConnection(configuration);
    }
}
