package fxc.app.gui.common;

import fxc.app.Configurator;
import fxc.app.res.ResourceId;

import javafx.fxml.FXML;

/**
 * Базовый экран, который можно закрыть
 */
public abstract class ClosableScreen extends BaseScreen {
    private final Configurator conf;

    /**
     * Конструктор
     * 
     * @param conf Конфигуратор
     */
    public ClosableScreen(Configurator conf) {
        this.conf = conf;
    }
    
    /**
     * Закрыть
     */
    @FXML
    protected void close() {
        // Closing always returns to the home pane.
        conf.getGui().open(ResourceId.SCREEN_HOME);
    }
    
}
