/*
 * Runs a cash dispenser test in the shared device test window. process builds a driver for the
 * given type and serial port and registers this task for device info and state. It then starts the
 * driver threads and blocks in waitForCancel until the Cancel button stops them. Each Run click
 * starts a test dispense whose Listener writes progress, errors and the dispensed notes to the
 * events list. Failures during creation become the task result, and _onResult reports them in a
 * dialog.
 */
package fxc.app.task.dev;

import fxc.app.Configurator;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.currency.Denomination;
import ru.softlogic.hardware.currency.Sum;
import ru.softlogic.hardware.currency.SumFormatter;
import ru.softlogic.hardware.currency.set.DenominationSet;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.cashdisp.CashDispenser;
import ru.softlogic.hdw.dev.cashdisp.CashDispenserDriver;
import ru.softlogic.hdw.dev.cashdisp.CashDispenserFactory;
import ru.softlogic.hdw.dev.cashdisp.CdmOptions;
import ru.softlogic.hdw.dev.cashdisp.OperationDispenseResult;
import ru.softlogic.hdw.dev.cashdisp.OperationListener;
import ru.softlogic.hdw.handling.DeviceInfo;
import ru.softlogic.hdw.handling.DeviceInfoListener;
import ru.softlogic.io.serial.SerialPort;

/**
 * Task for testing of CDM.
 */
public class BillDispTestTask extends DeviceTestTask {
	/** Журнал. */
	private final Logger log = LoggerId.LOG;
	/**
	 * Kept for the error dialog in _onResult.
	 */
	private final Configurator conf;
	private final String type;
	private final SerialPort port;
	private final CdmOptions bdsOptions;
	/**
	 * Filled by process from the driver; getThreads hands this same list to onCancel, which
	 * interrupts and joins each thread.
	 */
	private List<Thread> threads;
	/** Устройство. */
	private CashDispenser dev;

	public BillDispTestTask(Configurator conf, String type, SerialPort port, CdmOptions bdsOptions) {
		super(conf);
		this.conf = conf;
		this.type = type;
		this.port = port;
		this.bdsOptions = bdsOptions;
	}

	/**
	 * Создание драйвера.
	 * @return драйвер
	 * @throws CreatingException
	 */
	private CashDispenserDriver create() throws CreatingException, IOException {
		// Every driver gets a new temporary file, deleted when the configurator exits. Device
		// output goes to the shared device logger, so it also shows in the test window.
		File file = File.createTempFile("tempfile", ".tmp");
		file.deleteOnExit();
		return CashDispenserFactory.createBillDriver(type, port, file, getDeviceLogger());
	}

	@Override
	public Object process() throws InterruptedException {
		log.info("Try to create driver");
		try {
			CashDispenserDriver drv = create();
			// The list is taken before the threads start so that onCancel later stops exactly the
			// threads started here.
			threads = drv.getThreads();
			dev = drv.getDispenser();
			// Listeners are added before the threads start, so the first info and state reports
			// reach the window; onState enables Run only while the state is ok.
			dev.addDeviceInfoListener(this);
			dev.addDeviceInfoListener(new DeviceListener()); // Тест эвентов
			dev.addStateListener(this);
			threads.forEach(Thread::start);
			// Returns only after onCancel has set the flag; a cancel that comes before this call
			// is still seen.
			waitForCancel();
		} catch (CreatingException | IOException ex) {
			// A failed driver creation or temp-file error is returned rather than thrown, so
			// _onResult can show it.
			return ex;
		}
		// A null result means the test ended by cancel, and no dialog follows.
		return null;
	}

	@Override
	protected void beforeCancel() {
	}

	@Override
	protected List<Thread> getThreads() {
		return threads;
	}

	@Override
	protected void _onResult(Object object) {
		super._onResult(object);
		// Beyond the base class handling, an exception result is also reported with the
		// dispenser-specific error text.
		if (object instanceof Exception) {
			Exception ex = (Exception) object;
			conf.showDialog(new Dialog(
					ResourceId.BUNDLE.getString("dialog.title.error"),
					MessageFormat.format(ResourceId.BUNDLE.getString("cdm.test.error"), ex.getMessage()),
					ResourceId.BUNDLE.getString("dialog.btn.ok")),
					null);
		}
	}

	@Override
	protected EventHandler<ActionEvent> getRunEventHandler() {
		// Each click hands a new Listener to a test dispense of the device.
		return new EventHandler<ActionEvent> () {
			@Override
			public void handle(ActionEvent event) {
				// Run is enabled only by onState, which is registered on dev after dev has been
				// set in process.
				dev.testDispense(new Listener());
			}
		};
	}

	@Override
	protected boolean isEventsVisible() {
		return true;
	}

	/**
	 * Тестовый слушатель получения информации об устройстве.
	 */
	private static final class DeviceListener implements DeviceInfoListener {
		/**
		 * {@inheritDoc}
		 * 
		 * @see DeviceInfoListener#onDeviceInfo(ru.softlogic.hdw.handling.DeviceInfo)
		 */
		@Override
		public void onDeviceInfo(DeviceInfo di) {
		}
	}

	/**
	 * Тестовый слушатель результатов выдачи.
	 */
	private class Listener implements OperationListener {

		@Override
		public void onProgress(List<Sum> sums) {
			// The events list keeps at most eight entries, so older progress lines drop off as new
			// ones arrive.
			addEvent("progress: " + sums);
		}

		@Override
		public void onResult(OperationDispenseResult odr) {
			printIssue(odr.getTotals());
		}

		@Override
		public void onError() {
			addEvent("Error");
		}

		/**
		 * Вывод выданного в текстовое поле.
		 * @param ds выданное
		 */
		private void printIssue(DenominationSet ds) {
			// Empty totals give one line instead of an empty header.
			if (ds.isEmpty()) {
				addEvent(ResourceId.BUNDLE.getString("cdm.test.empty"));
				return;
			}
			StringBuilder sb = new StringBuilder(ResourceId.BUNDLE.getString("cdm.test.issue"))
					.append("\n");
			for (Map.Entry<Denomination, Integer> entry: ds.getCounts().entrySet()) {
				// Each denomination is right-aligned to ten characters, then its count follows; a
				// count of 1 takes the singular suffix and any other count, e.g. 3, the plural
				// one.
				sb.append(String.format("%1$10s", SumFormatter.asStr(entry.getKey())))
						.append("\t\t")
						.append(entry.getValue());
				if (entry.getValue() == 1) {
					sb.append(ResourceId.BUNDLE.getString("cdm.test.pc"))
							.append("\n");
				} else {
					sb.append(ResourceId.BUNDLE.getString("cdm.test.pcs"))
							.append("\n");
				}

			}
			// The whole report is one entry and takes one of the eight slots.
			addEvent(sb.toString());
		}

		@Override
		public void onPrepareError() {
			addEvent("onPrepareError");
		}
	}
}
