package fxc.app.task.dev;

/**
 * Слушатель для окна вывода логов.
 */
public interface ViewAppenderListener {
	/**
	 * Выполняется при отправлении данных из приложения в журнал. Слушатель может быть
	 * подключен к разным журналам.
	 * @param string строка журнала
	 */
	void onLine(String string);
}
