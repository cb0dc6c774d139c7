package fxc.app.task.dev;

import javafx.scene.control.TextArea;

/**
 * Текстовое поле для вывода логов.
 */
class TextLogArea implements LogArea {
	private TextArea textArea;

	/**
	 * Создает область вывода логов.
	 * @param textArea текстовое поле, в которое выводятся логи
	 */
	public TextLogArea(TextArea textArea) {
		if (textArea == null) {
			// Fails at construction rather than at the first write.
			throw new NullPointerException("TextArea is not set");
		}
		this.textArea = textArea;
	}

	@Override
	public void append(String string) {
		textArea.appendText(string);
	}

	@Override
	public void remove(int len) {
		// Deletes the first len characters. len must not exceed the current text length.
		textArea.deleteText(0, len);
	}

	@Override
	public void clear() {
		textArea.clear();
	}

}
