// Stand-in for the maker's library (ru.softlogic): bill ("bvr") and coin ("cvr") acceptor drivers and descriptors
// for the types of the driver list.
package ru.softlogic.hdw.dev.cashacc;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.lookup.HardwareLookup;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.io.serial.SerialPort;

public class CashAcceptorFactory {

    private CashAcceptorFactory() {
    }

    public static CashAcceptorDescriptor createBillAcceptorDescriptor(String type) throws CreatingException {
        return new CashAcceptorDescriptor(HardwareLookup.find("bvr", type));
    }

    public static CashAcceptorDriver createBillDriver(String type, SerialPort port, BvrOptions options,
            String currency, Logger log) throws CreatingException {
        return new CashAcceptorDriver(new CashAcceptorDevice(HardwareLookup.find("bvr", type), port.getName(),
                currency, log));
    }

    public static CashAcceptorDriver createCoinDriver(String type, SerialPort port, String currency, Logger log)
            throws CreatingException {
        return new CashAcceptorDriver(new CashAcceptorDevice(HardwareLookup.find("cvr", type), port.getName(),
                currency, log));
    }
}
