/*
 * Loading screen whose only behaviour is showing a caption; setProgress overwrites the label text
 * and needs the FXML label injected first.
 */
package fxc.app.gui.common;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

public class LoadScreen implements Initializable {

    @FXML
    private Label progressTitle;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    public void setProgress(String title) {
        this.progressTitle.setText(title);
    }
}
