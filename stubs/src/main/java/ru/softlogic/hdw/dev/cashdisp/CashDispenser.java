// Stand-in for the maker's library (ru.softlogic): a bill or coin dispenser on a port with the cassettes of
// devices.properties "<port>.cassettes" (e.g. 100x10,500x5 = denomination x notes). Its test dispense pays one
// note from each cassette through the listener, on the device's thread; counts go down while the driver lives.
package ru.softlogic.hdw.dev.cashdisp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.currency.Cash;
import ru.softlogic.hardware.currency.Denomination;
import ru.softlogic.hardware.currency.Sum;
import ru.softlogic.hardware.currency.SumFormatter;
import ru.softlogic.hardware.currency.set.DenominationSet;
import ru.softlogic.hardware.lookup.DeviceDescription;
import ru.softlogic.hdw.base.StandInDevice;

public class CashDispenser extends StandInDevice {
    private final BlockingQueue<OperationListener> tests = new LinkedBlockingQueue<>();

    public CashDispenser(DeviceDescription description, String port, Logger log) {
        super(description, port, log);
    }

    /** Pays one note from each cassette and tells the listener. */
    public void testDispense(OperationListener listener) {
        log.info("Test dispense");
        tests.add(listener);
    }

    @Override
    protected void work() throws InterruptedException {
        String currency = Cash.getSystemCurrency();
        List<Denomination> dens = new ArrayList<>();
        List<Integer> left = new ArrayList<>();
        for (String c : value("cassettes", "").split(",")) {
            if (c.contains("x")) {
                dens.add(new Denomination(Long.parseLong(c.substring(0, c.indexOf('x')).trim()), currency));
                left.add(Integer.parseInt(c.substring(c.indexOf('x') + 1).trim()));
            }
        }
        log.info(dens.size() + " cassettes");
        while (true) {
            OperationListener listener = tests.take();
            if (dens.isEmpty()) {
                log.error("No cassettes");
                listener.onPrepareError();
                continue;
            }
            DenominationSet totals = new DenominationSet();
            for (int i = 0; i < dens.size(); i++) {
                Denomination d = dens.get(i);
                if (left.get(i) == 0) {
                    log.info("Cassette " + (i + 1) + " (" + SumFormatter.asStr(d) + ") is empty");
                    continue;
                }
                left.set(i, left.get(i) - 1);
                log.info("Cassette " + (i + 1) + ": " + SumFormatter.asStr(d) + " paid, " + left.get(i) + " left");
                totals.add(d, 1);
                listener.onProgress(Collections.singletonList(new Sum(d.getValue(), d.getCurrency())));
            }
            if (totals.isEmpty()) {
                log.error("All cassettes are empty");
                listener.onError();
            }
            listener.onResult(new OperationDispenseResult(totals));
        }
    }
}
