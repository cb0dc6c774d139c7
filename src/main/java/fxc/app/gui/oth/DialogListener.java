package fxc.app.gui.oth;

/**
 * Callback for a dialog button: 0 for the left button, 1 for any other.
 */
public interface DialogListener {
	void onSelect(int buttonId);
}
