/*
 * Callback for a port row's settings button, given the controller and selected name.
 */
package fxc.app.gui.ctrl.ports;

public interface PortSettingListener {
	void onEdit(PortSettingController cntr, String portName);
}
