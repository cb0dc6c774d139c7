/*
 * Runs an interactive cash-acceptor test: process asks the subclass's create for a driver,
 * registers listeners on its device, starts the driver threads and then blocks in waitForCancel.
 * The run button enables the device with TestCashInOperation. Its onAccept, together with
 * LocalEventListener, feeds the event list through addEvent, and CurrencyListener posts currencies
 * and denominations whenever device info arrives. beforeCancel disables the device before
 * stopping, and _onResult shows either the error dialog or, if any denomination was accepted, the
 * remove-cash dialog.
 */
package fxc.app.task.dev.bvr;

import fxc.app.Configurator;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.dev.DeviceTestTask;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.apache.log4j.Logger;

import ru.softlogic.hardware.currency.Cash;
import ru.softlogic.hardware.currency.Denomination;
import ru.softlogic.hardware.currency.Sum;
import ru.softlogic.hardware.currency.SumFormatter;
import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.DeviceId;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorDevice;
import ru.softlogic.hdw.dev.cashacc.CashAcceptorDriver;
import ru.softlogic.hdw.dev.cashacc.CashInOperation;
import ru.softlogic.hdw.dev.cashacc.CashInOperationListener;
import ru.softlogic.hdw.dev.cashacc.EventListener;
import ru.softlogic.hdw.handling.DeviceInfo;
import ru.softlogic.hdw.handling.DeviceInfoListener;
import ru.softlogic.hdw.handling.HdwMsg;

public abstract class CashAccTestTask extends DeviceTestTask {

	private final Configurator conf;
	/**
	 * Set by process from the driver; it stays null before then and when create fails.
	 */
	private List<Thread> threads;
	/**
	 * Null until process succeeds, which is why the cancel and run handlers check it first.
	 */
	private CashAcceptorDevice dev;

	private final Logger log = LoggerId.LOG;
	/**
	 * Set by onAccept once any denomination is accepted, and decides whether _onResult asks to
	 * remove cash.
	 */
	private boolean addCash;

	public CashAccTestTask(Configurator conf) {
		super(conf);
		this.conf = conf;
	}

	@Override
	public Object process() throws InterruptedException {
		log.info("Try to create driver");
		try {
			CashAcceptorDriver drv = create();
			this.threads = drv.getThreads();
			this.dev = drv.getCashAcceptor();
			// The listeners are attached before the driver threads are started below, so they are
			// in place when the threads begin running.
			dev.addDeviceInfoListener(this);
			dev.addDeviceInfoListener(new CurrencyListener());
			dev.addStateListener(this);
			dev.addEventListener(new LocalEventListener());
			threads.forEach(Thread::start);
			waitForCancel();
			return null;
		} catch (CreatingException ex) {
			// A creation failure becomes the task result instead of propagating; an Exception
			// result is what _onResult turns into the error dialog.
			return ex;
		}
	}

	@Override
	protected void beforeCancel() {
		try {
			// Only an enabled device is disabled. The task then waits for its safe state and
			// pauses a further 200 ms before cancellation continues.
			if (dev != null && dev.isEnabled()) {
				dev.disable();
				dev.waitSafeState();
				Thread.sleep(200);
			}
		} catch (InterruptedException ex) {
			// Restores the interrupt flag so the caller still sees the interruption.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	protected List<Thread> getThreads() {
		return threads;
	}

	protected abstract CashAcceptorDriver create() throws CreatingException;

	@Override
	protected void _onResult(Object object) {
		super._onResult(object);
		if (object instanceof Exception) {
			Exception ex = (Exception) object;
			conf.showDialog(
					new Dialog(ResourceId.BUNDLE.getString("dialog.title.error"),
							MessageFormat.format(ResourceId.BUNDLE.getString("bvr.test.error"), ex.getMessage()),
							ResourceId.BUNDLE.getString("dialog.btn.ok")), null);
		} else if (addCash) {
			conf.showDialog(new Dialog(ResourceId.BUNDLE.getString("dialog.title.info"),
					ResourceId.BUNDLE.getString("bvr.test.remove_cash"), ResourceId.BUNDLE.getString("dialog.btn.ok"))
					, null);
		}

	}

	@Override
	protected EventHandler<ActionEvent> getRunEventHandler() {
		return event -> {
			// Only a disabled device is enabled, so repeated clicks during a test do not start a
			// second operation.
			if (dev != null && !dev.isEnabled()) {
				dev.enable(new TestCashInOperation());
			}
		};
	}

	@Override
	protected boolean isEventsVisible() {
		return true;
	}

	private class CurrencyListener implements DeviceInfoListener {
		@Override
		public void onDeviceInfo(DeviceInfo info) {
			addEvent(ResourceId.BUNDLE.getString("bvr.test.curr") + dev.getCurrencies());
			addEvent(ResourceId.BUNDLE.getString("bvr.test.den")
					+ dev.getDenominations().stream().map(d -> SumFormatter.asStr(d)).collect(Collectors.toList()));

		}
	}

	/**
	 * Accepts every denomination without strong verification, up to an allowed sum of 100000 in
	 * the system currency; the listener and fraud-marker hooks do nothing.
	 */
	private class TestCashInOperation implements CashInOperation {

		@Override
		public String getCurrency() {
			return Cash.getSystemCurrency();
		}

		@Override
		public Sum getAllowedSum() {
			return new Sum(100000, Cash.getSystemCurrency());
		}

		@Override
		public boolean canAccept(DeviceId deviceId, Denomination denomination) {
			return true;
		}

		@Override
		public boolean isStrongVerify(Denomination denomination) {
			return false;
		}

		@Override
		public void onAccept(DeviceId deviceId, Denomination denomination) {
			CashAccTestTask.this.addCash = true;
			addEvent(">> >> >> " + SumFormatter.asStr(denomination));
		}

		@Override
		public void onFraudMarker(int index) {
		}

		@Override
		public void addOperationListener(CashInOperationListener listener) {
		}

		@Override
		public void removeOperationListener(CashInOperationListener listener) {
		}

		@Override
		public String getToken() {
			return "Device testing";
		}
	}

	private class LocalEventListener implements EventListener {
		@Override
		public void onEvent(int code) {
			addEvent(HdwMsg.getBvrEvent(code));
		}

	}

}
