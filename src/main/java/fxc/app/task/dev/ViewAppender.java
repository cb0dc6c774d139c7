package fxc.app.task.dev;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.WriterAppender;

/**
 * Добавляет функции записи в FX-область, см. {@code TextArea}.
 * <br><br>
 * Чтобы избавиться (в некоторой степени) от javafx-классов,
 * используется поддержка слушателя.
 */
public class ViewAppender extends WriterAppender {
	/** Слушатели. */
	private final Set<ViewAppenderListener> listeners = new HashSet<>();

	public ViewAppender() {
		// log4j writes each formatted event to this writer. It is forwarded to the listeners, not
		// kept.
		setWriter(new LocalWriter());
	}

	/**
	 * Добавление нового слушателя.
	 * @param listener слушатель
	 */
	public void addListener(ViewAppenderListener listener) {
		listeners.add(listener);
	}

	/**
	 * Класс, передающий записываемый текст слушателям.
	 */
	private class LocalWriter extends StringWriter {

		@Override
		public void write(String text) {
			// Listeners run on the logging thread in no fixed order. The set ignores a second
			// registration of the same listener.
			for (ViewAppenderListener listener: listeners) {
				listener.onLine(text);
			}
		}
	}
}
