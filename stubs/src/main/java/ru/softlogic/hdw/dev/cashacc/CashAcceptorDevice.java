// Stand-in for the maker's library (ru.softlogic): a bill or coin acceptor on a port. Once enabled, its thread
// offers each note of devices.properties "<port>.notes" (e.g. 100,500) to the operation once (canAccept, then
// onAccept), reports its events and logs each note.
package ru.softlogic.hdw.dev.cashacc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.currency.Denomination;
import ru.softlogic.hardware.currency.SumFormatter;
import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.DeviceId;
import ru.softlogic.hdw.base.StandInDevice;
import ru.softlogic.hdw.handling.HdwMsg;

public class CashAcceptorDevice extends StandInDevice {
    private final String currency;
    private final DeviceId id;
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final BlockingQueue<CashInOperation> operations = new LinkedBlockingQueue<>();
    private volatile boolean enabled;

    public CashAcceptorDevice(DeviceDescription description, String port, String currency, Logger log) {
        super(description, port, log);
        this.currency = currency;
        this.id = new DeviceId(description.getType(), port);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable(CashInOperation operation) {
        log.info("Enable for " + operation.getToken());
        enabled = true;
        event(HdwMsg.BVR_ENABLED);
        operations.add(operation);
    }

    public void disable() {
        log.info("Disable");
        enabled = false;
        event(HdwMsg.BVR_DISABLED);
    }

    /** Returns once no note is being offered. */
    public synchronized void waitSafeState() {
        log.info("Safe state");
    }

    public List<String> getCurrencies() {
        return Collections.singletonList(currency);
    }

    /** The driver list's "den" of this type. */
    public List<Denomination> getDenominations() {
        List<Denomination> res = new ArrayList<>();
        String den = description.getProperty("den");
        if (den != null) {
            for (String d : den.split(",")) {
                res.add(new Denomination(Long.parseLong(d.trim()), currency));
            }
        }
        return res;
    }

    @Override
    protected void work() throws InterruptedException {
        while (true) {
            offer(operations.take());
        }
    }

    private synchronized void offer(CashInOperation operation) {
        for (String note : value("notes", "").split(",")) {
            if (!enabled) {
                break;
            }
            if (note.isBlank()) {
                continue;
            }
            Denomination d = new Denomination(Long.parseLong(note.trim()), currency);
            log.info("Note " + SumFormatter.asStr(d) + " in " + id);
            if (operation.canAccept(id, d)) {
                event(HdwMsg.BVR_STACKED);
                operation.onAccept(id, d);
                log.info("Note " + SumFormatter.asStr(d) + " stacked");
            } else {
                log.info("Note " + SumFormatter.asStr(d) + " returned");
            }
        }
    }

    private void event(int code) {
        eventListeners.forEach(l -> l.onEvent(code));
    }
}
