/*
 * Holds the application's root StackPane and its screens. open swaps the whole content for the
 * Screen registered under a key, calling beforeOpen first. openPopup and clearPopup stack extra
 * panes above the current content and remove them. The typed screen references are plain holders
 * filled by setters, which tasks such as ConnectionCheckTask later read.
 */
package fxc.app.gui;

import fxc.app.gui.common.Screen;
import fxc.app.gui.oth.CheckConnectionScreen;
import fxc.app.gui.oth.DialogScreen;
import fxc.app.gui.oth.GenerateKeyDialog;
import fxc.app.gui.oth.KeySelectScreen;
import fxc.app.gui.oth.ScanScreen;
import fxc.app.gui.oth.ServerSelectScreen;

import java.util.Map;

import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

//Class of holders for gui components 
public class Gui {

    private final StackPane pane;
    /**
     * Lookup table for open, keyed by the url string.
     */
    private final Map<String, Screen> screens;

    /**
     * Each of these stays null until its setter is called, and its getter returns null until then.
     */
    private ScanScreen scanScreen;
    private DialogScreen dialog2x;
    private DialogScreen dialog1x;
    private KeySelectScreen keySelectScreen;
    private ServerSelectScreen srvSelectScreen;
    private GenerateKeyDialog generateKeyDialog;
    private CheckConnectionScreen checkConnectionScreen;

    /**
     * Rejects a null pane or map with a NullPointerException naming the argument.
     */
    public Gui(StackPane pane, Map<String, Screen> screens) {
        if (pane == null) {
            throw new NullPointerException("StackPane is null");
        }

        if (screens == null) {
            throw new NullPointerException("Screens is null");
        }

        this.pane = pane;
        this.screens = screens;
    }

    public void open(String url) {
        // Clearing also drops any popups still open. An unknown url yields a null screen and a
        // NullPointerException at beforeOpen, after the pane has already been emptied.
        pane.getChildren().clear();

        Screen sc = screens.get(url);
        // beforeOpen runs while the screen's parent is still detached.
        sc.beforeOpen();

        pane.getChildren().add(sc.getParent());
    }

    public void openPopup(Pane pane) {
        // Added last, so the StackPane draws the popup above the current screen.
        this.pane.getChildren().add(pane);
    }

    public void clearPopup(Pane pane) {
        // Removing a pane that is not present leaves the children unchanged.
        this.pane.getChildren().remove(pane);
    }

    public ScanScreen getScanScreen() {
        return scanScreen;
    }

    public void setScanScreen(ScanScreen scanScreen) {
        this.scanScreen = scanScreen;
    }

    public DialogScreen getDialog2x() {
        return dialog2x;
    }

    public void setDialog2x(DialogScreen dialog2x) {
        this.dialog2x = dialog2x;
    }

    public DialogScreen getDialog1x() {
        return dialog1x;
    }

    public void setDialog1x(DialogScreen dialog1x) {
        this.dialog1x = dialog1x;
    }

    public KeySelectScreen getKeySelectScreen() {
        return keySelectScreen;
    }

    public void setKeySelectScreen(KeySelectScreen kss) {
        this.keySelectScreen = kss;
    }

    public CheckConnectionScreen getCheckConnectionScreen() {
        return checkConnectionScreen;
    }

    public void setCheckConnectionScreen(CheckConnectionScreen ccs) {
        this.checkConnectionScreen = ccs;
    }

    public ServerSelectScreen getServerSelectScreen() {
        return srvSelectScreen;
    }

    public void setServerSelectScreen(ServerSelectScreen sss) {
        this.srvSelectScreen = sss;
    }

    public GenerateKeyDialog getGenerateKeyDialog() {
        return generateKeyDialog;
    }

    public void setGenerateKeyDialog(GenerateKeyDialog generateKeyDialog) {
        this.generateKeyDialog = generateKeyDialog;
    }

}
