/*
 * Tests an IO controller. process builds the driver, adds one worker thread that runs this task,
 * starts all threads and waits for cancel. A Run click queues commands, and the worker takes them
 * in order. For each one it sets the output line, then sleeps for the command's delay. Cancel
 * interrupts the worker together with the driver threads, which ends a blocked take or sleep.
 */
package fxc.app.task.dev;

import fxc.app.Configurator;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import ru.softlogic.hdw.CreatingException;
import ru.softlogic.hdw.dev.ioc.IOController;
import ru.softlogic.hdw.dev.ioc.IOControllerDriver;
import ru.softlogic.hdw.dev.ioc.IOControllerException;
import ru.softlogic.hdw.dev.ioc.IOControllerFactory;
import ru.softlogic.hdw.dev.ioc.LineState;
import ru.softlogic.io.serial.SerialPort;

/**
 * Тестирование IO-контроллера.
 */
public class IOCTestTask extends DeviceTestTask implements Runnable {
	private final String type;
	private final SerialPort port;
	private List<Thread> threads;
	/** Устройство. */
	private IOController device;
	/**
	 * Unbounded, so adding from the button handler never blocks the FX thread.
	 */
	private final BlockingQueue<Command> queue = new LinkedBlockingQueue<>();

	public IOCTestTask(Configurator conf, String type, SerialPort port) {
		super(conf);
		this.type = type;
		this.port = port;
	}

	@Override
	protected List<Thread> getThreads() {
		return threads;
	}

	@Override
	protected EventHandler<ActionEvent> getRunEventHandler() {
		// Switches output line 1 on for half a second, then off.
		return event -> {
			// The ON command carries the 500 ms pause, so OFF is applied half a second later.
			queue.add(new Command(1, LineState.ON, 500));
			queue.add(new Command(1, LineState.OFF, 0));
		};
	}

	@Override
	public Object process() throws InterruptedException {
		try {
			IOControllerDriver drv = IOControllerFactory.createDriver(type, port, getDeviceLogger());
			threads = drv.getThreads();
			device = drv.getIOController();
			device.addDeviceInfoListener(this);
			device.addStateListener(this);
			// Added to the driver's list so that onCancel interrupts and joins this worker too.
			threads.add(new Thread(this));
			threads.forEach(Thread::start);
			waitForCancel();
		} catch (CreatingException ex) {
			return ex;
		}
		return null;
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				Command cmd = queue.take();
				try {
					device.setOutputStatus(cmd.getLine(), cmd.getState());
				} catch (IOControllerException ex) {
					// Shown in the test window's log, and the sequence goes on.
					getDeviceLogger().error("Error on setting output " + cmd.getLine() + ": " + ex.getMessage());
				}
				// A delay of 0, as after OFF, moves straight on to the next command.
				Thread.sleep(cmd.getSleep());
			}
		} catch (InterruptedException ex) {
			// Restores the interrupt flag that the exception cleared.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Holds one line change and the pause to keep after it.
	 */
	private class Command {
		private final int line;
		private final LineState state;
		private final int sleep;

		public Command(int line, LineState state, int sleep) {
			this.line = line;
			this.state = state;
			this.sleep = sleep;
		}

		public int getLine() {
			return line;
		}

		public LineState getState() {
			return state;
		}

		public int getSleep() {
			return sleep;
		}

	}
}
