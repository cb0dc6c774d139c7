/*
 * Runs a card-dispenser test: process builds the driver from type, port and options, attaches this
 * task as device-info and state listener, starts the driver threads and blocks in waitForCancel.
 * Each run click asks the dispenser for one OnlyDispenseOperation. A CreatingException is returned
 * as the task result instead of being thrown.
 */
package fxc.app.task.dev.cvd;

import fxc.app.Configurator;
import fxc.app.task.dev.DeviceTestTask;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cvd.CardDispenser;
import ru.softlogic.hdw.dev.cvd.CardDispenserDriver;
import ru.softlogic.hdw.dev.cvd.CardDispenserFactory;
import ru.softlogic.hdw.dev.cvd.CvdOptions;
import ru.softlogic.hdw.dev.cvd.DispenseException;
import ru.softlogic.hdw.dev.cvd.OnlyDispenseOperation;
import ru.softlogic.io.serial.SerialPort;

public class CvdTestTask extends DeviceTestTask {


	private final String type;
	private final SerialPort port;
	private final CvdOptions options;

	/**
	 * Both are set by process and stay null until then, so the run handler ignores clicks made
	 * before the driver exists.
	 */
	private List<Thread> threads;
	private CardDispenser dispenser;

	public CvdTestTask(Configurator conf, String type, SerialPort port, CvdOptions options) {
		super(conf);
		this.type = type;
		this.port = port;
		this.options = options;
	}

	@Override
	protected List<Thread> getThreads() {
		return threads;
	}

	@Override
	protected EventHandler<ActionEvent> getRunEventHandler() {
		return (event) -> {
			if (dispenser != null) {
				try {
					dispenser.dispense(new OnlyDispenseOperation());
				} catch (DispenseException e) {
				}
			}
		};
	}

	@Override
	public Object process() throws InterruptedException {
		try {
			CardDispenserDriver drv = CardDispenserFactory.createDriver(type, port, options, getDeviceLogger());
			this.threads = drv.getThreads();
			this.dispenser = drv.getCardDispenser();
			dispenser.addDeviceInfoListener(this);
			dispenser.addStateListener(this);
			// The threads start only after both listeners are attached.
			threads.forEach(Thread::start);
			waitForCancel();
			return null;
		} catch (CreatingException ex) {
			return ex;
		}
	}
}
