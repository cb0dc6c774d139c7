/*
 * Shows a shared wait popup through the configurator's GUI while a task runs, opening it before
 * process and clearing it once the result arrives.
 */
package fxc.app.task;

import fxc.app.Configurator;
import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

import org.apache.log4j.Logger;

public abstract class WaitTask extends GuiTask {
  private static final Pane wait;
  private static final Logger log = LoggerId.LOG;
  private final Configurator conf;

  static {
    // Loaded once for all WaitTasks; if loading fails it stays null and both callbacks skip the
    // popup.
    Pane w = null;
    try {
      w = FXMLLoader.load(WaitTask.class.getResource(ResourceId.SCREEN_WAIT), ResourceId.BUNDLE);
    } catch (IOException ex) {
      log.error("Error on creating screen", ex);
    }
    wait = w;
  }

  public WaitTask(Configurator conf) {
    this.conf = conf;
  }

  @Override
  protected void _onResult(Object object) {
    if (wait != null) {
      conf.getGui().clearPopup(wait);
    }
  }

  @Override
  protected void _onPreExecute() {
    if (wait != null) {
      conf.getGui().openPopup(wait);
    }
  }
}
