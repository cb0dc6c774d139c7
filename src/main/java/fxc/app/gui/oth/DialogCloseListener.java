package fxc.app.gui.oth;

import fxc.app.gui.Gui;

import javafx.scene.layout.Pane;

/**
 * DialogListener that closes its popup pane through Gui before forwarding the pressed button index
 * to an optional parent listener.
 */
public class DialogCloseListener implements DialogListener {

	private final Gui gui;

	private final Pane pane;

	private final DialogListener parent;

	public DialogCloseListener(Gui gui, Pane pane, DialogListener parent) {
		this.gui = gui;
		this.pane = pane;
		this.parent = parent;
	}

	@Override
	public void onSelect(int buttonId) {
		gui.clearPopup(pane);
		if (parent != null) {
			parent.onSelect(buttonId);
		}
	}
}
