package fxc.app.gui.common;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.control.ComboBox;

/**
 * Базовый внешний вид приложения
 */
public abstract class BaseScreen implements Screen {
    @FXML protected Parent root;

    public void initialize(URL location, ResourceBundle resources) {}

    /**
     * Обновить комбо
     * 
     * @param comboBox комбо
     * @param value Значение
     */
    protected void update(ComboBox comboBox, Object value) {
        // Null or a value not among the items selects index 0, so the first item must be a usable
        // default.
        if (value==null) {
            comboBox.getSelectionModel().select(0);
        } else {
            if (comboBox.getItems().contains(value)) {
                comboBox.getSelectionModel().select(value);
            } else {
                comboBox.getSelectionModel().select(0);
            }
        }
    }
    
    /**
     * Выбрать первый элемент, если ничего не выбрано
     * 
     * @param comboBox Комбо
     */
    protected void validate(ComboBox comboBox) {
        // A negative index means nothing is selected.
        if (comboBox.getSelectionModel().getSelectedIndex()<0) {
            comboBox.getSelectionModel().select(0);
        }
    }
    
    /**
     * Получить корневой узел
     * 
     * @return Корневой узел
     */
    @Override
    public Parent getParent() {
        return root;
    }
    
    
}
