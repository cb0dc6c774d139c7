// Stand-in for the maker's library (ru.softlogic): a modem on a serial port. It opens only where devices.properties
// puts a modem of its type on the port, and reports what that entry says: <port>.imei, .imsi, .vendor, .model,
// .firmware; the network from .registered (true, else not registered), .lac, .cid, .signal, .operator, .mccmnc,
// and, when the options ask for a balance check, the USSD answer from .balance.
package ru.softlogic.hdw.dev.modem;

import java.io.IOException;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.base.StandInDevice;

public class Modem extends StandInDevice {
    private final ModOptions options;
    private boolean open;

    public Modem(DeviceDescription description, String port, ModOptions options, Logger log) {
        super(description, port, log);
        this.options = options;
    }

    public void open() throws OpenException {
        log.info("Open " + description.getName() + " on " + port);
        if (!plugged()) {
            throw new OpenException("No " + description.getType() + " modem on " + port);
        }
        open = true;
    }

    public ModemInfo init() throws IOException {
        check();
        return new ModemInfo(info(), value("imei", null), value("imsi", null));
    }

    public NetworkInfo getNetworkInfo() throws IOException, NotRegisteredException {
        check();
        if (!Boolean.parseBoolean(value("registered", null))) {
            throw new NotRegisteredException("Modem on " + port + " is not registered in a network");
        }
        String balance = null;
        if (options.isCheckBalance()) {
            log.info("USSD request: " + options.getUssd());
            balance = value("balance", null);
            log.info("USSD answer: " + balance);
        }
        return new NetworkInfo(value("lac", null), value("cid", null), value("signal", null), value("operator", null),
                value("mccmnc", null), balance);
    }

    public void close() {
        if (open) {
            log.info("Close " + description.getName() + " on " + port);
            open = false;
        }
    }

    private void check() throws IOException {
        if (!open) {
            throw new IOException("Port " + port + " is not open");
        }
    }
}
