/*
 * Routes each port-setting edit request, with its title, to one shared port settings screen, which
 * shows the given controller.
 */
package fxc;

import fxc.app.gui.ctrl.ports.PortSettingController;
import fxc.app.gui.ctrl.ports.PortSettingListener;
import fxc.app.gui.ctrl.ports.PortSettingScreen;

class PortSettingListenerImpl implements PortSettingListener {
    private final PortSettingScreen pss;

    PortSettingListenerImpl(PortSettingScreen portSetting) {
        pss = portSetting;
    }

    @Override
    public void onEdit(PortSettingController psc, String title) {
        pss.show(psc, title);
    }
}
