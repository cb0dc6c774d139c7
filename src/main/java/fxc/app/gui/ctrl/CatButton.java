/*
 * Controls a clickable tile built from FXML with a logo pane and a title label; its look follows
 * one of four configuration states, and clicks anywhere on the root pane run the caller's handler.
 */
package fxc.app.gui.ctrl;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class CatButton implements Initializable
{
    public static final int STATE_NOT_CONFIGURE = 0;
    public static final int STATE_PART_CONFIGURE = 1;
    public static final int STATE_CONFIGURE_ENABLE = 2;
    public static final int STATE_CONFIGURE_DISABLE = 3;

    @FXML private Pane root;
    @FXML private Pane logo;
    @FXML private Label title;

    @Override public void initialize(URL location, ResourceBundle resources)
    {
    }

    public void setDisable(boolean disable)
    {
        logo.setVisible(!disable);
        root.setDisable(disable);
    }

    /**
     * Replaces every style class on the logo with one built from the number, so state 2 gives
     * "cat-button-state-conf2".
     */
    public void setState(int  state)
    {
        logo.getStyleClass().clear();
        logo.getStyleClass().add("cat-button-state-conf" + state);
    }

    public void setTitle(String title)
    {
        this.title.setText(title);
    }

    public void setOnAction(EventHandler eventHandler)
    {
        root.setOnMouseClicked(eventHandler);
    }
}
