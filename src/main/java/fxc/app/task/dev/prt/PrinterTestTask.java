/*
 * Runs a printer test: process builds a print-spooler driver from the printer configuration,
 * registers this task for device info and state, starts its threads and waits in waitForCancel.
 * Each run click queues a new SimpleTextJob on the spooler.
 */
package fxc.app.task.dev.prt;

import fxc.app.Configurator;
import fxc.app.task.dev.DeviceTestTask;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.printer.PrintSpooler;
import ru.softlogic.hdw.dev.printer.PrinterFactory;
import ru.softlogic.hdw.dev.printer.PrtConfiguration;
import ru.softlogic.hdw.dev.printer.spooler.PrintSpoolerDriver;

public class PrinterTestTask extends DeviceTestTask {

	private final PrtConfiguration prnConf;
	private List<Thread> threads;
	private PrintSpooler spooler;

	public PrinterTestTask(Configurator conf, PrtConfiguration prnConf) {
		super(conf);
		this.prnConf = prnConf;
	}

	@Override
	protected List<Thread> getThreads() {
		return threads;
	}

	@Override
	public Object process() throws InterruptedException {
		try {
			// A CreatingException from the factory ends process early and is returned as the
			// result; threads and spooler then stay null, and run clicks are ignored.
			PrintSpoolerDriver psd = PrinterFactory.creatDriver(prnConf, getDeviceLogger());
			this.threads = psd.getThreads();
			this.spooler = psd.getPrintSpooler();
			spooler.addDeviceInfoListener(this);
			spooler.addStateListener(this);
			threads.forEach(Thread::start);
			waitForCancel();
			return null;
		} catch (CreatingException ex) {
			return ex;
		}
	}

	@Override
	protected EventHandler<ActionEvent> getRunEventHandler() {
		return event -> {
			if (spooler != null) {
				spooler.print(new SimpleTextJob(getDeviceLogger()));
			}
		};
	}


}
