/*
 * Stops the application with its close code when the window reports a close request; any other
 * window event passed to this handler is ignored.
 */
package fxc;

import fxc.app.Application;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

/**
 * Слушатель закрытия окна приложения.
 */
public class CloseListener implements EventHandler<WindowEvent> {
    private final Application application;

    public CloseListener(Application application) {
        this.application = application;
    }

    @Override
    public void handle(WindowEvent t) {
        if (t.getEventType().equals(WindowEvent.WINDOW_CLOSE_REQUEST)) {
            application.stop(Application.CODE_CLOSE);
        }
    }
}
