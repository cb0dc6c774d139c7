/*
 * Gives ports device entries, opens each device screen from home, selects the type by its driver
 * and the port by its name, and presses Test. For most types this opens a shared popup whose
 * labels, log area and event list are polled until the driver reports, then Run is fired and its
 * results awaited. The modem instead answers with a single dialog. Every call of test() reassigns
 * log and events to the current popup, and each test leaves through Cancel and Close so the next
 * one starts at home.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.gui.SelectorItem;
import fxc.app.res.ResourceId;

import java.io.File;
import java.util.List;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.softlogic.hardware.lookup.DeviceDescription;

/** The Test button of each device screen: the shared test popup, or the modem's dialog, driven by devices.properties. */
class DeviceTestTest {
    static TextArea log;
    static ListView<String> events;

    @BeforeAll
    static void startApp() throws Exception {
        // Entries give each port a type and its data: notes taken, cassettes as value x count, and
        // the modem's answers; ttyACM1 has no registered entry, so its network step fails.
        File home = home("ttyS0 = bv-serial\nttyS0.notes = 100,500\nttyS1 = cv-serial\nttyS1.notes = 5\n"
                + "ttyS2 = bd-two\nttyS2.cassettes = 100x3,500x1\nttyUSB0 = cd-hopper\nttyUSB0.cassettes = 10x1\n"
                + "ttyUSB1 = card-reject\nttyUSB2 = ioc-8\nttyACM0 = gsm-at\nttyACM0.registered = true\n"
                + "ttyACM0.imei = 3569\nttyACM0.imsi = 2500\nttyACM0.lac = 77\nttyACM0.cid = 4242\n"
                + "ttyACM0.signal = 21\nttyACM0.operator = Demo\nttyACM0.mccmnc = 250-01\nttyACM0.balance = 12.5\n"
                + "ttyACM1 = gsm-at\nttyACM1.imei = 3570\nttyACM1.imsi = 2501\n", null);
        // These device files are created so that the ports exist for the port lists.
        for (String p : new String[]{"ttyUSB0", "ttyUSB1", "ttyUSB2", "ttyACM0", "ttyACM1"}) {
            new File(home, "dev/" + p).createNewFile();
        }
        start(home);
    }

    /** Leaves the popup and the screen, if still open, for home (whose own Close would end the JVM). */
    @AfterEach
    void backHome() throws Exception {
        // The run button is present while the popup is open.
        if (fx(() -> byId("run")) != null) {
            fire("cancel");
            waitFor(() -> byId("run") == null);
        }
        if (fx(() -> byId("cbType")) != null) {
            click("Close");
        }
        // Home is reached when no screen control remains and home's Save button exists.
        waitFor(() -> byId("cbType") == null && button("Save") != null);
    }

    /** Opens the screen from its home tile, picks type and port, clicks Test; for the popup, waits for it. */
    @SuppressWarnings("unchecked")
    private static void test(String tile, String type, String port) throws Exception {
        // The IO controller opens from a home button labelled with its resource text; the other
        // screens open from tiles.
        if (tile.equals("home.ioc")) {
            click(ResourceId.BUNDLE.getString(tile));
        } else {
            mouseClick(tile(tile));
        }
        waitFor(() -> byId("cbType") != null);
        fx(() -> {
            ComboBox<SelectorItem<DeviceDescription>> t = (ComboBox<SelectorItem<DeviceDescription>>) byId("cbType");
            // Types are matched by the driver type in their data, which skips the placeholder with
            // null data; ports are matched by the name after the last slash.
            t.getItems().stream().filter(i -> i.getData() != null && i.getData().getType().equals(type))
                    .forEach(t.getSelectionModel()::select);
            ComboBox<String> p = (ComboBox<String>) byId("cbPort");
            p.getItems().stream().filter(s -> s.endsWith("/" + port)).forEach(p.getSelectionModel()::select);
            return null;
        });
        click("Test");
        // gsm-at shows a dialog instead of the popup, so log and events still point at the
        // previous popup's controls.
        if (!type.equals("gsm-at")) {
            waitFor(() -> byId("run") != null);
            log = fx(() -> (TextArea) byId("textArea"));
            events = fx(() -> (ListView<String>) byId("events"));
        }
    }

    private static String text(String id) {
        return ((Labeled) byId(id)).getText();
    }

    private static void fire(String id) throws Exception {
        // Waits for the button to exist and be enabled, because run stays disabled until the
        // device is ready.
        waitFor(() -> byId(id) != null && !byId(id).isDisabled());
        fx(() -> {
            ((ButtonBase) byId(id)).fire();
            return null;
        });
    }

    private static void waitLog(String line) throws Exception {
        waitFor(() -> log.getText().contains(line));
    }

    private static void waitEvent(String event) throws Exception {
        waitFor(() -> events.getItems().contains(event));
    }

    /** Cancel closes the popup after the device's thread has logged its close. */
    private static void cancel(String name) throws Exception {
        fire("cancel");
        waitFor(() -> byId("run") == null);
        assertTrue(fx(() -> log.getText().contains("Close " + name + " on ")));
    }

    /** The popup keeps the previous device's lines until this one reports, so this waits for its driver. */
    private static void assertInfo(String model, String driver) throws Exception {
        // The driver name together with state OK marks this device's report; only then are vendor,
        // model, firmware and the enabled run button checked.
        waitFor(() -> text("driver").equals(driver) && text("state").equals("OK"));
        assertEquals(List.of("Generic", model, "1.0", driver, "OK", "false"), fx(() -> List.of(text("vendor"),
                text("model"), text("firmware"), text("driver"), text("state"), "" + byId("run").isDisabled())));
        waitLog("Open " + model + " on ");
    }

    @Test
    void acceptorsShowEachNoteTakenAndAskToRemoveThem() throws Exception {
        for (String[] a : new String[][]{{"func.acc.bill", "bv-serial", "ttyS0", "Bill validator, serial protocol",
                "[10 RUB, 50 RUB, 100 RUB, 500 RUB, 1000 RUB, 5000 RUB]", "100 RUB", "500 RUB"},
                {"func.acc.coin", "cv-serial", "ttyS1", "Coin acceptor, serial protocol",
                "[1 RUB, 2 RUB, 5 RUB, 10 RUB]", "5 RUB"}}) {
            test(a[0], a[1], a[2]);
            assertInfo(a[3], a[1]);
            waitEvent("Currencies: [RUB]");
            waitEvent("Denominations: " + a[4]);
            fire("run");
            // Expected notes start at index 5: the bill validator takes 100 and 500, the coin
            // acceptor takes 5, matching the notes entries of their ports.
            for (int i = 5; i < a.length; i++) {
                waitEvent(">> >> >> " + a[i]);
            }
            cancel(a[3]);
            // Cancelling after notes were taken asks for the cash to be removed.
            assertEquals(ResourceId.BUNDLE.getString("bvr.test.remove_cash"), dialog());
            // Called inside the loop because @AfterEach runs only once the whole test method has
            // ended.
            backHome();
        }
    }

    @Test
    void dispensersShowWhatEachTestDispensePaid() throws Exception {
        test("func.disp.bill", "bd-two", "ttyS2");
        assertInfo("Bill dispenser, two cassettes", "bd-two");
        fire("run");
        // Cassettes 100x3 and 500x1 pay one of each on the first run; the second run pays only
        // 100, since the 500 cassette held one.
        waitEvent("Dispensed:\n   100 RUB\t\t1 pc\n   500 RUB\t\t1 pc\n");
        assertTrue(fx(() -> events.getItems().containsAll(List.of("progress: [100 RUB]", "progress: [500 RUB]"))));
        fire("run");
        waitEvent("Dispensed:\n   100 RUB\t\t1 pc\n");
        cancel("Bill dispenser, two cassettes");
        backHome();

        test("func.disp.coin", "cd-hopper", "ttyUSB0");
        assertInfo("Coin hopper", "cd-hopper");
        fire("run");
        // The hopper holds one 10 coin, so the second run dispenses nothing and reports an error.
        waitEvent("Dispensed:\n    10 RUB\t\t1 pc\n");
        fire("run");
        waitEvent("Error");
        waitEvent("Nothing was dispensed");
        cancel("Coin hopper");
    }

    @Test
    void cardDispenserIssuesACardPerRun() throws Exception {
        test("func.disp.card", "card-reject", "ttyUSB1");
        assertInfo("Card dispenser with reject box", "card-reject");
        fire("run");
        waitLog("Card 1 issued");
        cancel("Card dispenser with reject box");
    }

    @Test
    void ioControllerSetsAnOutputOnAndOff() throws Exception {
        test("home.ioc", "ioc-8", "ttyUSB2");
        assertInfo("IO controller, 8 lines", "ioc-8");
        fire("run");
        waitLog("Output 1 set ON\n");
        waitLog("Output 1 set OFF\n");
        cancel("IO controller, 8 lines");
    }

    @Test
    void noDeviceOfTheTypeOnThePortKeepsRunDisabled() throws Exception {
        // ttyS2 holds bd-two, so the probe for bv-serial finds nothing and no remove-cash dialog
        // follows.
        test("func.acc.bill", "bv-serial", "ttyS2");
        waitFor(() -> text("state").equals("No device on the port"));
        assertTrue(fx(() -> byId("run").isDisabled()));
        waitLog("No bv-serial device on ");
        cancel("Bill validator, serial protocol");
        assertNull(dialogMessage());
    }

    @Test
    void modemShowsItsInfoAndNetworkOrWhyNot() throws Exception {
        // The third case points the modem test at the bill validator's port, so it fails before
        // any network data.
        String[][] cases = {{"ttyACM0", "Modem: Generic GSM modem, AT commands\nFirmware: 1.0\nIMEI: 3569\nIMSI: 2500\n"
                + "Network: LAC 77, cell 4242, signal 21\nOperator: Demo (250-01)\nBalance: 12.5"},
                {"ttyACM1", "Modem: Generic GSM modem, AT commands\nFirmware: 1.0\nIMEI: 3570\nIMSI: 2501\n"
                + ResourceId.BUNDLE.getString("mdm.task.test.res.net.error")},
                {"ttyS0", ResourceId.BUNDLE.getString("mdm.task.test.res.error")}};
        for (String[] c : cases) {
            test("func.modem", "gsm-at", c[0]);
            assertEquals(c[1], dialog());
            backHome();
        }
    }
}
