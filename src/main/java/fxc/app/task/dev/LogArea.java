package fxc.app.task.dev;

/**
 * Устройство вывода логов.
 */
public interface LogArea {
	/**
	 * Добавляет в конец новый текст.
	 * @param string текст
	 */
	void append(String string);

	/**
	 * Удаляет определенное число символов с начала.
	 * @param len количество символов
	 */
	void remove(int len);

	/**
	 * Очищает поле.
	 */
	void clear();
}
