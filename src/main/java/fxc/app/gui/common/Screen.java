/*
 * Contract each configurator screen meets: FXML initialization, a hook before opening, a hook
 * after a device search, and its root node.
 */
package fxc.app.gui.common;

import javafx.fxml.Initializable;
import javafx.scene.Parent;

public interface Screen extends Initializable {
    
    /**
     * Before open action of screen
     */
    void beforeOpen();
   
    void afrerSearch();
    
    Parent getParent();
}
