/*
 * Supplies the coin-driver construction for CashAccTestTask: create builds it from the stored type
 * and serial port with the system currency, and unlike BvrTestTask it passes no options object.
 */
package fxc.app.task.dev.bvr;

import fxc.app.Configurator;

import ru.softlogic.hardware.currency.Cash;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorDriver;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorFactory;
import ru.softlogic.io.serial.SerialPort;

public class CvrTestTask extends CashAccTestTask {

	private final String type;
	private final SerialPort port;

	public CvrTestTask(Configurator conf, String type, SerialPort port) {
		super(conf);
		this.type = type;
		this.port = port;
	}


	@Override
	protected CashAcceptorDriver create() throws CreatingException {
		return CashAcceptorFactory.createCoinDriver(type, port, Cash.getSystemCurrency(), getDeviceLogger());
	}
}
