/*
 * Checked exception thrown when a settings combo box has no selection, so the caller can stop.
 */
package fxc.app.gui.ctrl.ports;

class ComboBoxValidateExeption extends Exception {

	private static final long serialVersionUID = 1L;

	public ComboBoxValidateExeption() {
	}

	public ComboBoxValidateExeption(String message) {
		super(message);
	}
}
