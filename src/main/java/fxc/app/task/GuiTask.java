/*
 * Moves a task's start and result callbacks onto the JavaFX thread; both return at once, so
 * process may begin first.
 */
package fxc.app.task;

import javafx.application.Platform;

public abstract class GuiTask implements Task {

  @Override
  public final void onPreExecute() {
    Platform.runLater(this::_onPreExecute);
  }

  @Override
  public void onResult(Object object) {
    Platform.runLater(() -> {
      _onResult(object);
    });
  }

  protected abstract void _onPreExecute();

  protected abstract void _onResult(Object object);
}
