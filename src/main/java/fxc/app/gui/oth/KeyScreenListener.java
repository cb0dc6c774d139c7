package fxc.app.gui.oth;

import fxc.app.key.KeyLocation;

/**
 * Callback for a key screen: a chosen key location, or closing.
 */
public interface KeyScreenListener {
	void onSelect(KeyLocation location);
	void onClose();
}
