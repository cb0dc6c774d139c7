package fxc.app.task.dev;

import fxc.app.Configurator;
import fxc.app.gui.oth.DeviceTestDialog;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;
import fxc.app.task.GuiTask;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import ru.softlogic.hdw.handling.DeviceInfo;
import ru.softlogic.hdw.handling.DeviceInfoListener;
import ru.softlogic.hdw.handling.DeviceState;
import ru.softlogic.hdw.handling.DeviceStateListener;
import ru.softlogic.hdw.handling.HdwMsg;

/**
 * Обобщенный класс для тестирования устройств. Для каждого класса устройств
 * должна быть своя наследующая задача.
 */
public abstract class DeviceTestTask extends GuiTask implements EventHandler<ActionEvent>, DeviceInfoListener, DeviceStateListener {
	/**
	 * Must stay above the static block. createLogger assigns viewAppender, and createEnv then adds
	 * a listener to it. The static fields declared below have no initializers, so they do not
	 * reset it.
	 */
	private final static Logger devLog = createLogger("dev");
	private static Pane test;
	private static DeviceTestDialog dialog;
	private static LogArea area;
	/** Keeps the lines shown in area, so both are cleared together. */
	private static LogListener logListener;
	private static ViewAppender viewAppender;
	static {
		// Loads the shared test screen once per class. All test tasks reuse the same pane, dialog
		// and log area. If loading fails, test stays null and no popup is opened.
		createEnv();
	}
	/** Конфигуратор. */
	private final Configurator conf;
	/** Журнал. */
	private final Logger log;
	/** Флаг завершения. */
	private boolean fSync = false;
	private final Object oSync = new Object();

	public DeviceTestTask(Configurator conf) {
		this.conf = conf;
		log = LoggerId.LOG;
	}

	@Override
	protected void _onResult(Object object) {
		log.info("Task complete with result: " + object);
		// test is null when the screen failed to load.
		if (test != null) {
			conf.getGui().clearPopup(test);
		}
		if (object != null && object instanceof Exception) {
			Exception ex = (Exception) object;
			log.error(ex, ex);
			conf.showDialog(new Dialog(
					ResourceId.BUNDLE.getString("dialog.title.error"),
					MessageFormat.format(ResourceId.BUNDLE.getString("dev_test.error.create"), ex.getMessage()),
					ResourceId.BUNDLE.getString("dialog.btn.ok")),
					null);
		}
	}

	@Override
	protected void _onPreExecute() {
		if (test != null) {
			// Clears the window and the listener's line buffer together, so the lengths it later
			// cuts from the window are those of the lines shown there.
			logListener.clear();
			dialog.getCancel().setOnAction(this);
			EventHandler<ActionEvent> runHandler = getRunEventHandler();
			dialog.getRun().setDisable(runHandler == null);
			if (runHandler != null) {
				dialog.getRun().setOnAction(runHandler);
			}
			// The run button starts disabled whatever handler is set. onState enables it once the
			// device reports an OK state.
			dialog.getRun().setDisable(true);
			dialog.getEvents().getItems().clear();
			dialog.getEvents().setVisible(isEventsVisible());
			conf.getGui().openPopup(test);
		}
	}

	/**
	 * Возвращает экран тестирования устройств.
	 * @return экран
	 */
	public DeviceTestDialog getDialog() {
		return dialog;
	}

	/**
	 * Обрабатывает нажатие на кнопку "Отмена".
	 */
	@Override
	public void handle(ActionEvent event) {
		onCancel();
	}

	/**
	 * Возвращает журнал для устройства.
	 * @return журнал
	 */
	protected Logger getDeviceLogger() {
		return devLog;
	}

	/**
	 * Ожидание вызова метода {@link #onCancel()}.
	 */
	protected void waitForCancel() throws InterruptedException {
		// fSync records a cancel, also one that came before the wait. waitForCancel returns once it
		// is set, whatever wakes the thread, and clears the flag for the next run.
		synchronized (oSync) {
			while (!fSync)
				oSync.wait();
			fSync = false;
		}
	}

	/**
	 * Завершение всех потоков устройств.
	 */
	protected void onCancel() {
		log.info("Stop threads");
		beforeCancel();
		List<Thread> threads = getThreads();
		// All threads are interrupted first, and only then joined with a 1 s cap each. The total
		// wait is therefore at most 1 s per thread.
		threads.forEach(Thread::interrupt);
		threads.stream().forEach((t) -> {
			try {
				t.join(1000);
			} catch (InterruptedException ex) {
				// Restores the interrupt flag. Any further join in this loop then throws at once,
				// so later threads are not waited for.
				Thread.currentThread().interrupt();
				log.error("Error at the completion the thread " + t.getName() + ", " + ex.getMessage());
			}
		});
		// The flag is set under the lock so that a waitForCancel that has not started yet still
		// sees the cancel.
		synchronized (oSync) {
			fSync = true;
			oSync.notifyAll();
		}
		log.info("Done");
	}

	/**
	 * Действия, выполняющиеся до завершения потоков устройств. По-умолчанию
	 * не выполняет никаких действий.
	 */
	protected void beforeCancel() {
	}

	@Override
	public void onDeviceInfo(DeviceInfo di) {
		// Device callbacks arrive on driver threads, so dialog updates are passed to the FX
		// thread.
		Platform.runLater(() -> {
			dialog.getVendor().setText(getValue(di.getVendor()));
			dialog.getModel().setText(getValue(di.getModel()));
			dialog.getFirmware().setText(getValue(di.getFirmware()));
			dialog.getDriver().setText(getValue(di.getDriver()));
		});
	}

	@Override
	public void onState(DeviceState ds) {
		Platform.runLater(() -> {
			dialog.getState().setText(HdwMsg.getState(ds));
			dialog.getRun().setDisable(!ds.isOk());
		});
	}

	/**
	 * Возвращает список потоков устройства.
	 * @return потоки устройства
	 */
	protected abstract List<Thread> getThreads();

	/**
	 * Возвращает обработчик события кнопки проверки.
	 * @return обработчик
	 */
	protected abstract EventHandler<ActionEvent> getRunEventHandler();

	/**
	 * Необходимо ли выводить информационное поле событий.
	 * @return {@code true} - если необходимо вывести
	 */
	protected boolean isEventsVisible() {
		return false;
	}

	/**
	 * Создание события в поле вывода.
	 * @param event событие
	 */
	protected void addEvent(String event) {
		Platform.runLater(() -> {
			ObservableList<String> list = dialog.getEvents().getItems();
			// Keeps at most 8 entries. With 8 present, the oldest is dropped before the 9th is
			// added.
			if (list.size() > 7) {
				list.remove(0);
			}
			dialog.getEvents().getItems().add(event);
			dialog.getEvents().scrollTo(dialog.getEvents().getItems().size() - 1);
		});
	}

	private static synchronized Logger createLogger(String name) {
		// Попытка создания
		Logger itemLogger = Logger.getLogger(name);
		// Additivity is off, so device lines skip parent appenders. They go only to the window and
		// to the "conf" appender.
		itemLogger.setAdditivity(false);
		itemLogger.setLevel(Level.INFO);
		// Создание Appender-ра для отображения в окне
		viewAppender = new ViewAppender();
		viewAppender.setLayout(new PatternLayout("%m%n"));
		itemLogger.addAppender(viewAppender);
		itemLogger.addAppender(Logger.getLogger("conf").getAppender("conf"));
		return itemLogger;
	}

	private static synchronized void createEnv() {
		try {
			FXMLLoader l = new FXMLLoader(DeviceTestTask.class.getResource(ResourceId.SCREEN_DIALOG_DEVTEST), ResourceId.BUNDLE);
			test = l.load();
			dialog = l.getController();
			area = new TextLogArea(dialog.getTextArea());
			logListener = new LogListener(area, 500);
			viewAppender.addListener(logListener);
		} catch (IOException ex) {
			LoggerId.LOG.error("Error on creating screen", ex);
		}
	}

	private String getValue(final String val) {
		// Null or empty values show the "not available" text.
		return val != null && !val.isEmpty() ? val : ResourceId.BUNDLE.getString("dev_test.info.na");
	}
}
