// Stand-in for the cash devices: the part all device stand-ins share. Its thread reports the device's info
// and an OK state only when devices.properties puts a device of its type on its port, else a not-OK state,
// then runs work() until interrupted. The modem, opened by its caller, uses only the lookups.
package ru.softlogic.hdw.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.handling.DeviceInfo;
import ru.softlogic.hdw.handling.DeviceInfoListener;
import ru.softlogic.hdw.handling.DeviceState;
import ru.softlogic.hdw.handling.DeviceStateListener;

public abstract class StandInDevice implements Runnable {
    protected final DeviceDescription description;
    protected final String port;
    protected final Logger log;
    private final List<DeviceInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<DeviceStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private volatile boolean present;

    protected StandInDevice(DeviceDescription description, String port, Logger log) {
        this.description = description;
        this.port = port;
        this.log = log;
    }

    public void addDeviceInfoListener(DeviceInfoListener listener) {
        infoListeners.add(listener);
    }

    public void addStateListener(DeviceStateListener listener) {
        stateListeners.add(listener);
    }

    /** A new, modifiable list with the device's thread; callers may add their own. */
    public List<Thread> getThreads() {
        List<Thread> res = new ArrayList<>();
        res.add(new Thread(this, description.getType() + "@" + port));
        return res;
    }

    /** Whether devices.properties puts a device of this type on the port. */
    protected boolean plugged() {
        return description.getType().equals(Plugged.type(port));
    }

    /** True once the thread has found the device on its port. */
    public boolean isPresent() {
        return present;
    }

    /** The device's vendor, model and firmware from devices.properties, else the driver list's. */
    protected DeviceInfo info() {
        return new DeviceInfo(value("vendor", description.getProperty("vendor")), value("model", description.getName()),
                value("firmware", "1.0"), description.getType());
    }

    /** A value of the device from devices.properties, or the default. */
    protected String value(String key, String def) {
        String v = Plugged.value(port, key);
        return v == null ? def : v;
    }

    @Override
    public void run() {
        present = plugged();
        log.info("Open " + description.getName() + " on " + port);
        try {
            if (present) {
                DeviceInfo di = info();
                log.info("Device: " + di);
                infoListeners.forEach(l -> l.onDeviceInfo(di));
                state(DeviceState.OK);
                work();
            } else {
                log.info("No " + description.getType() + " device on " + port);
                state(DeviceState.NOT_FOUND);
            }
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        log.info("Close " + description.getName() + " on " + port);
    }

    protected void state(int code) {
        DeviceState ds = new DeviceState(code);
        stateListeners.forEach(l -> l.onState(ds));
    }

    /** The device's own work, on its thread, while it is plugged in; returns to idle until interrupted. */
    protected void work() throws InterruptedException {
    }
}
