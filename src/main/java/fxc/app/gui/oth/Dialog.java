package fxc.app.gui.oth;

/**
 * Holds a dialog's title, message and button captions for DialogScreen.
 */
public class Dialog {

	private final String title;
	private final String message;
	/**
	 * Stored as passed, not copied; DialogScreen reads index 0, so at least one caption is needed.
	 */
	private final String[] buttons;

	public Dialog(String title, String message, String... buttons) {
		this.title = title;
		this.message = message;
		this.buttons = buttons;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String[] getButtons() {
		return buttons;
	}
}
