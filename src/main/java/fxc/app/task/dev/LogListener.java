package fxc.app.task.dev;

import java.util.LinkedList;
import java.util.List;

import javafx.application.Platform;

/**
 * Слушатель записи логов и, возможно, реализация буфера.
 */
public class LogListener implements ViewAppenderListener {
	/** Размер буфера.  */
	private int lineCount;
	/** Буфер строк. */
	private List<String> buffer;
	/** Область для логов. */
	private LogArea logArea;
	/** Количество символов, которые необходимо удалить. */
	private int remove;

	/**
	 * Создает слушателя, перенаправляющего строки журнала в область
	 * {@code LogArea}.
	 * @param logArea область логов, в которые выводить
	 * @param lineCount размер буфера строк
	 */
	public LogListener(LogArea logArea, int lineCount) {
		if (logArea == null) {
			throw new IllegalArgumentException("LogArea is null");
		}
		this.logArea = logArea;
		buffer = new LinkedList<>();
		buffer.add("Start viewer\n");
		this.lineCount = lineCount;
	}

	@Override
	public synchronized void onLine(String string) {
		buffer.add(string);
		// -1 means nothing is removed from the area.
		remove = -1;
		if (buffer.size() > lineCount) {
			// Above lineCount lines, the oldest line's length is cut from the start of the area.
			// With 500, the 501st line drops the first line's characters.
			remove = buffer.remove(0).length();
		}
		// Copied to a local because the next call overwrites the field before the FX runnable
		// runs.
		final int removeLen = remove;
		Platform.runLater(() -> {
			if (removeLen > 0) {
				logArea.remove(removeLen);
			}
			logArea.append(string);
		});
	}

	/**
	 * Очистка окна и буфера.
	 */
	public synchronized void clear() {
		buffer.clear();
		logArea.clear();
	}
}
