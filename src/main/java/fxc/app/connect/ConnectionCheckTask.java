/*
 * Shows the connection-check screen as a popup and removes it again when the screen reports that
 * it closed. process does no work and yields null. After the base handling, _onResult gets the
 * screen from the Gui, stacks its pane on top and starts the screen with a CloseListener. The pane
 * field ties the two steps together, so the listener clears the same popup that was opened.
 */
package fxc.app.connect;

import fxc.app.Configurator;
import fxc.app.gui.Gui;
import fxc.app.gui.oth.CheckConnectionScreen;
import fxc.app.task.WaitTask;

import javafx.scene.layout.Pane;

public class ConnectionCheckTask extends WaitTask {

    private final Configurator conf;

    private Pane pane;

    public ConnectionCheckTask(Configurator conf) {
        super(conf);
        this.conf = conf;
    }

    @Override
    protected void _onResult(Object object) {
        super._onResult(object);

        Gui g = conf.getGui();
        CheckConnectionScreen ccs = g.getCheckConnectionScreen();
        pane = ccs.getPane();

        g.openPopup(pane);

        ccs.start(new CloseListener());
    }

    @Override
    public Object process() {
        return null;
    }

    private final class CloseListener implements CheckConnectCloseListener {

        @Override
        public void onClose() {
            // Skips removal while no pane has been stored.
            if (pane != null) {
                conf.getGui().clearPopup(pane);
            }
        }

    }
}
