/*
 * Opens the device and interface screens from home, edits them through combos, check boxes, field
 * controls, keyboards and popups, and checks what is kept, restored or removed after Save, Cancel,
 * Close and Delete. Setup gives three ports device entries, and ttyS1 also a speed; the search and
 * port-list checks rely on these. A screen counts as open while cbType, cbSize or cbUseProxy
 * exists and as closed when none does. backHome closes whatever a test left open, so the tests do
 * not depend on each other's order.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.res.LoggerId;
import fxc.app.res.ResourceId;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.softlogic.config.ConfigurationIO;
import ru.softlogic.config.add.GuiSection;

/** The device and GUI settings screens, their port, number and text controls, and the device search. */
class DeviceScreensTest {
    static File home;

    @BeforeAll
    static void startApp() throws Exception {
        // The ttyS1 speed of 4800 comes back in the sensor search as the description
        // 4800,8,1,None.
        home = home("ttyS1=snr-serial\nttyS1.speed=4800\nusb/lp0=snr-usb\nttyS2=gsm-at\n", null);
        start(home);
    }

    @AfterEach
    void backHome() throws Exception {
        // a failed test may leave its screen or a popup open
        for (int i = 0; i < 4 && fx(() -> byId("cbType") != null || byId("cbSize") != null || byId("cbUseProxy") != null); i++) {
            fx(() -> {
                List<Node> l = all(n -> n instanceof ButtonBase && ((Labeled) n).getText().matches("Close|Cancel"));
                ((ButtonBase) l.get(l.size() - 1)).fire();
                return null;
            });
        }
    }

    /**
     * Ports show up as paths under the home's dev directory, for example home/dev/ttyS2, in combos
     * and in the search table.
     */
    private static String port(String name) {
        return new File(home, "dev/" + name).getPath();
    }

    /** Opens a screen by its home tile (a message key) or home button (its text). */
    private static void open(String what) throws Exception {
        // Keys starting with func. name tiles, which are clicked with the mouse; anything else is
        // a button text.
        if (what.startsWith("func.")) {
            mouseClick(tile(what));
        } else {
            click(what);
        }
        waitFor(() -> byId("cbType") != null || byId("cbSize") != null || byId("cbUseProxy") != null);
    }

    private static void atHome() throws Exception {
        waitFor(() -> byId("cbType") == null && byId("cbSize") == null && byId("cbUseProxy") == null);
    }

    private static void select(String id, Object item) throws Exception {
        fx(() -> {
            ComboBox<Object> cb = (ComboBox<Object>) byId(id);
            // An Integer selects by index in the items; any other value is selected as the item
            // itself.
            Object it = item instanceof Integer ? cb.getItems().get((Integer) item) : item;
            cb.getSelectionModel().select(it);
            return null;
        });
    }

    private static boolean is(String id, java.util.function.Predicate<Node> p) throws Exception {
        // Returns false when the control is absent, so a missing node fails the assertion rather
        // than throwing.
        return fx(() -> byId(id) != null && p.test(byId(id)));
    }

    private static String text(String id) throws Exception {
        return fx(() -> ((Labeled) byId(id)).getText());
    }

    /** The i-th visible field control's text field (they share the fx:id "field"). Call on the FX thread. */
    private static TextField fieldAt(int i) {
        // i follows the order in which all(...) returns the matching nodes, so 0 is the screen's
        // first field.
        return (TextField) all(n -> "field".equals(n.getId())).get(i);
    }

    private static String field(int i) throws Exception {
        return fx(() -> fieldAt(i).getText());
    }

    private static void field(int i, String value) throws Exception {
        fx(() -> {
            fieldAt(i).setText(value);
            return null;
        });
    }

    private static void fire(String id, int i) throws Exception {
        fx(() -> {
            ((ButtonBase) all(n -> id.equals(n.getId())).get(i)).fire();
            return null;
        });
    }

    private static void keyboard(int field) throws Exception {
        fire("button", field);
        // The keyboard counts as open once its view label exists.
        waitFor(() -> byId("view") != null);
    }

    private static void keys(String... keys) throws Exception {
        for (String k : keys) {
            click(k);
        }
    }

    private static void check(String id, boolean on) throws Exception {
        fx(() -> {
            ((CheckBox) byId(id)).setSelected(on);
            return null;
        });
    }

    private static void search() throws Exception {
        click("Search");
        // The search is done when the interval label leaves its - placeholder.
        waitFor(() -> byId("interval") != null && !"-".equals(((Labeled) byId("interval")).getText()));
    }

    @Test
    void deviceSavedReopenedThenKeptOnCancelAndRemovedOnDelete() throws Exception {
        open("func.modem");
        search();
        click("Close");
        // After the search closes, the screen holds the found modem type and its port ttyS2.
        assertEquals("GSM modem, AT commands", selected("cbType"));
        assertEquals(port("ttyS2"), selected("cbPort"));
        check("cbEnable", true);
        check("cbCheckBalance", false);
        field(0, "*102#");
        click("Save");
        atHome();
        // Saving the enabled device sets the tile's state class, which is checked again after
        // Cancel and after Delete.
        assertEquals("cat-button-state-conf2", tileState("func.modem"));

        open("func.modem");
        assertEquals(port("ttyS2"), selected("cbPort"));
        assertTrue(is("cbEnable", n -> ((CheckBox) n).isSelected()));
        assertFalse(is("cbCheckBalance", n -> ((CheckBox) n).isSelected()));
        assertEquals("*102#", field(0));
        // Index 0 plus Save on a stored device asks for deletion; Cancel and Close keep it, as the
        // unchanged tile state shows.
        select("cbType", 0);
        click("Save");
        assertEquals(ResourceId.BUNDLE.getString("dialog.msg.delete_device"), dialogMessage());
        click("Cancel");
        click("Close");
        atHome();
        assertEquals("cat-button-state-conf2", tileState("func.modem"));

        open("func.modem");
        select("cbType", 0);
        click("Save");
        // Delete removes the device and returns home, and the tile drops to the conf0 state.
        click("Delete");
        atHome();
        assertEquals("cat-button-state-conf0", tileState("func.modem"));
        // the device the search found is gone too, so the screen no longer offers it
        open("func.modem");
        assertEquals("Not selected", selected("cbType"));
        assertEquals("Not selected", selected("cbPort"));
        click("Save");
        atHome();
    }

    @Test
    void driverFeaturesShapeTheOptions() throws Exception {
        open("func.disp.card");
        select("cbType", 2); // card-reject: feature 1
        assertTrue(is("rejectPane", Node::isVisible));
        assertNull(fx(() -> byId("cbHasBarcode")));
        // The three fields show the values that card-reject brings: 100, 20 and 30.
        assertEquals("100 20 30", field(0) + " " + field(1) + " " + field(2));
        select("cbType", 1); // card-barcode: feature 2
        assertNull(fx(() -> byId("rejectPane")));
        assertTrue(is("cbHasBarcode", n -> ((CheckBox) n).isSelected() && n.isDisabled()));
        assertEquals("200", field(0));
        // 321 is saved for card-barcode; switching to another type shows that type's value, and
        // switching back restores 321.
        field(0, "321");
        select("cbPort", 1);
        click("Save");
        atHome();
        open("func.disp.card");
        assertEquals("321", field(0));
        select("cbType", 2);
        assertEquals("100", field(0));
        select("cbType", 1); // the stored type gets the stored options back
        assertEquals("321", field(0));
        select("cbType", 3); // card-option: features 1 and 4, the barcode reader is the user's choice
        check("cbHasBarcode", true);
        check("cbCheckBarcode", true);
        click("Save");
        atHome();
        open("func.disp.card");
        // Switching away and back checks that the saved barcode check boxes are restored for the
        // stored type.
        select("cbType", 2);
        select("cbType", 3); // and its barcode choices
        assertTrue(is("cbHasBarcode", n -> ((CheckBox) n).isSelected()));
        assertTrue(is("cbCheckBarcode", n -> ((CheckBox) n).isSelected()));
        click("Close");
        atHome();

        open("Sensors");
        select("cbType", 1); // snr-usb: feature 2
        // The port list follows the driver's feature: usb lists only usb/lp0, while serial lists
        // ttyS0 to ttyS2.
        assertEquals("[Not selected, " + port("usb/lp0") + "]", fx(() -> ((ComboBox<?>) byId("cbPort")).getItems().toString()));
        select("cbType", 2); // snr-serial: feature 1
        assertEquals("[Not selected, " + port("ttyS0") + ", " + port("ttyS1") + ", " + port("ttyS2") + "]", fx(() -> ((ComboBox<?>) byId("cbPort")).getItems().toString()));
        click("Close");
        atHome();
    }

    @Test
    void portSettingsPopupAppliesOrKeepsTheSerialParameters() throws Exception {
        open("func.wdt");
        select("cbType", 1);
        // The settings button stays disabled until a port is chosen.
        assertTrue(is("bSetting", Node::isDisabled));
        select("cbPort", port("ttyS0"));
        assertFalse(is("bSetting", Node::isDisabled));
        fire("bSetting", 0);
        assertEquals("9600", selected("cbSpeads"));
        // Speed index 3 and parity index 1 give 19200 and Even, shown as speed, data bits, stop
        // bits and parity.
        select("cbSpeads", 3);
        select("cbParity", 1);
        click("Apply");
        assertEquals("19200,8,1,Even", text("description"));
        fire("bSetting", 0);
        assertEquals("19200", selected("cbSpeads"));
        // Cancel discards the popup's change, so the description keeps 19200.
        select("cbSpeads", 0);
        click("Cancel");
        assertEquals("19200,8,1,Even", text("description"));
        click("Save");
        atHome();
        open("func.wdt");
        assertEquals("19200,8,1,Even", text("description"));
        click("Close");
        atHome();
    }

    @Test
    void numberKeyboardEditsWithinTheFieldsRange() throws Exception {
        open("func.disp.card");
        select("cbType", 3);
        keyboard(0);
        // For card-option the keyboard starts at the field's value, 150.
        assertEquals("150", text("view"));
        // Clear, 2 and 5 give 25, then +, + and - leave 26, so each press steps by one.
        keys("Clear", "2", "5", "+", "+", "-");
        assertEquals("26", text("view"));
        // The arrow key drops the last digit, so 26 becomes 2.
        keys("\u2190");
        assertEquals("2", text("view"));
        click("Apply");
        assertEquals("2", field(0));
        // The field accepts 2 but marks it numeric-error; applying 40 later removes the mark.
        assertTrue(fx(() -> fieldAt(0).getStyleClass().contains("numeric-error")));
        keyboard(0);
        keys("Clear", "4", "0");
        // Cancel leaves the field at 2.
        click("Cancel");
        assertEquals("2", field(0));
        keyboard(0);
        keys("Clear", "4", "0");
        click("Apply");
        assertFalse(fx(() -> fieldAt(0).getStyleClass().contains("numeric-error")));
        click("Close");
        atHome();
    }

    @Test
    void textKeyboardsTypeUpToTheFieldsLength() throws Exception {
        open("func.modem");
        keyboard(0);
        keys("*", "1", "0", "0", "#");
        keys("5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5", "5"); // one over the 20
        // The view stops at 20 characters: *100# is 5 characters plus 15 fives, so the sixteenth 5
        // is dropped.
        assertEquals("*100#555555555555555", text("view"));
        click("Apply");
        assertEquals("*100#555555555555555", field(0));
        keyboard(0);
        keys("Clear", "1");
        click("Cancel");
        assertEquals("*100#555555555555555", field(0));
        click("Close");
        atHome();

        open("Connection");
        // Checking the proxy box comes before the first field's keyboard is opened.
        fire("cbUseProxy", 0);
        keyboard(0);
        // Aa toggles the case between o and S, so the text reads hoST before the digit is added.
        keys("h", "o", "Aa", "S", "T");
        fx(() -> {
            ((TabPane) byId("tabPane")).getSelectionModel().select(1); // the digits
            return null;
        });
        keys("1");
        click("Apply");
        assertEquals("hoST1", field(0));
        click("Close");
        atHome();
    }

    @Test
    void searchShowsTheDevicesFoundOrResetsTheScreen() throws Exception {
        open("Sensors");
        search();
        TableView<?> table = fx(() -> (TableView<?>) byId("table"));
        // Four ports are listed, and two rows end up styled as founded.
        assertEquals(4, fx(() -> table.getItems().size()));
        waitFor(() -> table.lookupAll(".founded").size() == 2);
        // The interval is a number with two decimals; its separator follows the locale.
        assertTrue(text("interval").matches("\\d+[.,]\\d\\d"));
        click("Close");
        // Closing a search with results fills type, port and serial settings from the found serial
        // sensor.
        assertNull(fx(() -> byId("table")));
        assertEquals("Door sensors, serial", selected("cbType"));
        assertEquals(port("ttyS1"), selected("cbPort"));
        assertEquals("4800,8,1,None", text("description"));
        click("Close");
        atHome();

        open("func.cardreader");
        select("cbType", 1);
        select("cbPort", 1);
        // A card reader type and port are picked, but no card reader is found on any port.
        search();
        // The popup's table is reused; its rows restyle on the next pulse.
        waitFor(() -> table.lookupAll(".founded").isEmpty());
        click("Close");
        // With nothing found, closing the search resets both type and port to Not selected.
        assertEquals("Not selected", selected("cbType"));
        assertEquals("Not selected", selected("cbPort"));
        click("Close");
        atHome();
    }

    @Test
    void guiSettingsAreStoredAndSavedOnHome() throws Exception {
        open("Interface");
        assertEquals("Full screen", selected("cbSize"));
        select("cbSize", 2);
        check("cbShowCursor", true);
        check("cbOnTop", false);
        click("Save");
        atHome();
        open("Interface");
        assertEquals("1024x768", selected("cbSize"));
        click("Close");
        atHome();
        // The screen's Save keeps values for the session; the home Save and OK write conf.xml,
        // which is then read back with ConfigurationIO.
        click("Save");
        click("OK");
        GuiSection gui = new GuiSection();
        new ConfigurationIO(new File(home, "conf.xml"), LoggerId.LOG).load(Arrays.asList(gui));
        assertEquals("1024x768", gui.getConfiguration().getSize());
        assertTrue(gui.getConfiguration().isShowCursor());
        assertFalse(gui.getConfiguration().isOnTop());
    }
}
