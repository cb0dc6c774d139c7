/*
 * Supplies the bill-driver construction for the shared cash-acceptor test flow in CashAccTestTask:
 * the stored type, serial port and options are used by create when the inherited process runs.
 */
package fxc.app.task.dev.bvr;

import fxc.app.Configurator;

import ru.softlogic.hardware.currency.Cash;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cashacc.BvrOptions;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorDriver;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorFactory;
import ru.softlogic.io.serial.SerialPort;

public class BvrTestTask extends CashAccTestTask {

	private final String type;
	private final SerialPort port;
	private final BvrOptions options;

	public BvrTestTask(Configurator conf, String type, SerialPort port, BvrOptions options) {
		super(conf);
		this.type = type;
		this.port = port;
		this.options = options;
	}

	@Override
	protected CashAcceptorDriver create() throws CreatingException {
		// The system currency is used here, which is the same currency TestCashInOperation reports
		// for the test.
		return CashAcceptorFactory.createBillDriver(type, port, options, Cash.getSystemCurrency(), getDeviceLogger());
	}

}
