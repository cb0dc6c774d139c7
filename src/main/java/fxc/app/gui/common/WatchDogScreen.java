/*
 * Hardware settings screen for the watchdog under the "wdt" key. BaseHardwareScreen drives the
 * device and port controls, while these hooks read the watchdog configuration on open, store a new
 * WdtConfiguration built from the enable flag, device type and port, or clear it with null.
 */
package fxc.app.gui.common;

import fxc.app.Configurator;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.dev.watchdog.WdtConfiguration;
import ru.softlogic.io.serial.SerialPort;

public class WatchDogScreen extends BaseHardwareScreen {

    private final Configurator conf;

    public WatchDogScreen(Configurator conf) {
        super(conf, "wdt");
        this.conf = conf;
    }

    @Override
    public void beforeOpen() {
        WdtConfiguration wdt = conf.getWatchDog();
        processConnection(wdt);
    }

    @Override
    protected void updateConf(DeviceDescription desc, SerialPort port) throws Exception {
        conf.setWatchdog(new WdtConfiguration(cbEnable.isSelected(), desc.getType(), port));
    }

    @Override
    protected void removeConf() {
        conf.setWatchdog(null);
    }

    @Override
    protected boolean hasConf() {
        return conf.getWatchDog() != null;
    }

}
