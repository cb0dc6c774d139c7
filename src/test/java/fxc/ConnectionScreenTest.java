/*
 * Drives the connection screen end to end against a local test server on a free port, a socket
 * that accepts connections but never answers, and a port whose socket was closed again. Setup
 * writes dial-up peers, an accounts file and key files under keys/, then opens the screen. The
 * tests run in a fixed order because each relies on the profiles, keys and settings left by
 * earlier ones: order 2 loads keys, order 3 generates the key for point 1001 that orders 4, 5 and
 * 7 use, and order 4 closes the silent socket that order 5 then meets. The app's log4j output is
 * captured through a root-logger appender and searched for dial-up and clock messages.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.gui.oth.ConnectionCheckRow;
import fxc.app.gui.oth.ScanRecord;

import java.io.File;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.softlogic.srv.stand.ServerStandIn;

/** The connection screen against the server stand-in. Keys are searched in keys/ of the working directory. */
@TestMethodOrder(OrderAnnotation.class)
class ConnectionScreenTest {
    /**
     * Application home built in setup; the tests delete peers from it and read conf.xml and key
     * files from it.
     */
    static File home;
    /**
     * Resolved against the process working directory; afterwards only files starting with test-
     * are removed, and the directory itself only when this class created it.
     */
    static File keys = new File("keys");
    static boolean keysMade;
    /**
     * Free port of the test server, also written into the test-up key and the key-server url, so
     * profile ids contain it.
     */
    static int port;
    /** Accepts connections and never answers: a payment server that is down. */
    static ServerSocket silent;
    /** What the stand-ins log: dial-up and the OS clock. */
    static StringWriter log = new StringWriter();

    @BeforeAll
    static void startApp() throws Exception {
        // The two device entries here are the ports the device search in order 6 expects to find.
        home = home("ttyS1 = bv-serial\nusb/lp0 = pos-80\n", null);
        write(new File(home, "accounts.properties"), "1001 = secret\n");
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so the
        // server can bind that same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The server gets the port and the accounts file, in which point 1001 has the password
        // secret; order 3 registers with that pair.
        ServerStandIn.main(new String[]{Integer.toString(port), new File(home, "accounts.properties").getPath()});
        // Stays open for the whole run, so connections to it are accepted but never answered until
        // order 4 closes it.
        silent = new ServerSocket(0);
        int closed;
        // This socket closes right after the OS assigns its port, so the gone key server's url
        // points at a port where nothing listens and order 3 expects its No answer error.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // mkdir returns false when keys already exists; removeKeys then leaves the directory
        // itself in place.
        keysMade = keys.mkdir();
        // Two key files point at the live server and at the silent socket; two key-server files
        // point at the live server and at the closed port.
        write(new File(keys, "test-up.tkey"), tkey(1002, "Up", port));
        write(new File(keys, "test-down.tkey"), tkey(1003, "Down", silent.getLocalPort()));
        write(new File(keys, "test-key-server.properties"), "url = http://127.0.0.1:" + port + "/key\n");
        write(new File(keys, "test-gone-key-server.properties"), "url = http://127.0.0.1:" + closed + "/key\n");
        start(home);
        // The appender is added after start, so log holds only messages logged from here on.
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        click("Connection");
        // Every test assumes the connection screen is open, so setup waits until its profile combo
        // exists.
        waitFor(() -> byId("cbProfile") != null);
    }

    @AfterAll
    static void removeKeys() {
        // The name filter keeps other files in keys/ from being deleted.
        for (File f : keys.listFiles((d, n) -> n.startsWith("test-"))) {
            f.delete();
        }
        if (keysMade) {
            keys.delete();
        }
    }

    private static String tkey(int point, String name, int srvPort) {
        return "<auth><point id=\"" + point + "\" name=\"" + name + "\"><key>PRIV" + point + "</key></point>"
                + "<server ip=\"127.0.0.1\" http_port=\"" + srvPort + "\" port=\"" + srvPort + "\"><key>SRV</key></server></auth>";
    }

    /** Chooses the row whose text (e.g. the file path) contains the text. */
    private static void chooseRow(String tableId, String text) throws Exception {
        idle();
        waitFor(() -> byId(tableId) != null);
        fx(() -> {
            TableView<?> t = (TableView<?>) byId(tableId);
            for (int i = 0; i < t.getItems().size(); i++) {
                int row = i;
                // The column values are joined with spaces and matched by substring; a null cell
                // becomes the text null, and with single selection the last matching row stays
                // selected.
                if (t.getColumns().stream().map(c -> "" + c.getCellData(row)).collect(Collectors.joining(" ")).contains(text)) {
                    t.getSelectionModel().select(i);
                }
            }
            return null;
        });
    }

    private static void type(String label, String text) throws Exception {
        fx(() -> {
            labelledField(label).setText(text);
            return null;
        });
    }

    /** The selected profile, on the FX thread. */
    private static String profile() {
        // Uses the selected value's toString, so it fails when nothing is selected.
        return ((ComboBox<?>) byId("cbProfile")).getValue().toString();
    }

    @Test
    @Order(1)
    void dialUpConnectsAKnownEntryAndShowsTheErrorOfAGoneOne() throws Exception {
        // The placeholder comes first, then the peer names; with no connection picked, both
        // buttons are disabled.
        assertEquals("[Not selected, backup, main]", fx(() -> ((ComboBox<?>) byId("cbConnection")).getItems().toString()));
        assertTrue(fx(() -> button("Connect").isDisabled() && button("Disconnect").isDisabled()));
        pick("cbConnection", "main");
        click("Connect"); // its task reads the selection when it runs
        waitFor(() -> log.toString().contains("Connection main marked connected"));
        click("Disconnect");
        waitFor(() -> log.toString().contains("Connection main marked disconnected"));
        // The peer file is deleted after the list was built, so backup is still offered but fails
        // on Connect.
        new File(home, "peers/backup").delete();
        pick("cbConnection", "backup");
        click("Connect");
        assertEquals("Unknown connection: backup", dialog());
    }

    @Test
    @Order(2)
    void loadedKeyWritesItsFilesAndBecomesTheSelectedProfile() throws Exception {
        click("Load key");
        // host, point, name and path of each key file
        chooseRow("tKeys", "127.0.0.1:" + port + " 1002 Up " + new File(".", "keys/test-up.tkey").getAbsolutePath());
        click("Load");
        String id = "127.0.0.1_" + port + "_1002";
        assertEquals(id, fx(() -> profile()));
        assertEquals("PRIV1002", read(new File(home, "key/" + id + "_private.key")));
        assertEquals("SRV", read(new File(home, "key/" + id + "_public.key")));
        // Both port fields show srvPort because the key XML gives http_port and port the same
        // value; the timeout field is expected at 45.
        assertEquals(List.of("1002", "127.0.0.1", "" + port, "" + port, "45"), fx(() -> List.of(
                ((TextField) byId("tfPoint")).getText(), ((TextField) byId("tfHost")).getText(),
                ((TextField) byId("tfHttpPort")).getText(), ((TextField) byId("tfHttpsPort")).getText(),
                labelledField("Connection timeout, s").getText())));

        // Loading the second key switches the selected profile to point 1003 on the silent socket,
        // which later tests start from.
        click("Load key");
        chooseRow("tKeys", "test-down.tkey");
        click("Load");
        assertEquals("127.0.0.1_" + silent.getLocalPort() + "_1003", fx(() -> profile()));
    }

    @Test
    @Order(3)
    void generatedKeyIsRegisteredSavedAndSelectedAndServerErrorsAreShown() throws Exception {
        click("Generate key");
        chooseRow("tSrvUrls", "test-key-server");
        click("Select");
        waitFor(() -> button("Generate") != null);
        // Generate stays disabled with only the point typed and enables once a password is typed
        // as well.
        assertTrue(fx(() -> button("Generate").isDisabled()));
        type("Point", "1001");
        assertTrue(fx(() -> button("Generate").isDisabled()));
        type("Password", "wrong");
        click("Generate");
        assertEquals("Wrong password", dialog());

        // Each attempt reopens Generate key, chooses the url and types the password again.
        click("Generate key");
        chooseRow("tSrvUrls", "test-gone");
        click("Select");
        type("Password", "secret");
        click("Generate");
        // The closed port turns into a key server error that names the url.
        assertTrue(dialog().startsWith("Key server error: No answer from http://127.0.0.1:"));

        click("Generate key");
        chooseRow("tSrvUrls", "test-key-server");
        click("Select");
        type("Password", "secret");
        click("Generate");
        // Success shows a six-digit PIN and selects the profile for point 1001 on the live server;
        // its generated key files are checked only for being non-empty.
        assertTrue(dialog().matches("The key is registered\\. PIN code: \\d{6}"));
        String id = "127.0.0.1_" + port + "_1001";
        assertEquals(id, fx(() -> profile()));
        assertTrue(new File(home, "key/" + id + "_private.key").length() > 0);
        assertTrue(new File(home, "key/" + id + "_public.key").length() > 0);
    }

    /** On the FX thread. */
    private static List<Integer> checkFlags() {
        // Reads each row's flag in table order.
        return ((TableView<?>) byId("table")).getItems().stream()
                .map(r -> ((ConnectionCheckRow) r).getStatusFlag()).collect(Collectors.toList());
    }

    /** Each row coloured by its answer, an empty row not at all; on the FX thread. */
    private static boolean coloured() {
        // Visits every TableRow node, including empty ones, which must carry neither style class;
        // a row with flag 0 must carry neither as well.
        return all(n -> n instanceof TableRow).stream().map(n -> (TableRow<?>) n).allMatch(r -> {
            int flag = r.getItem() == null ? 0 : ((ConnectionCheckRow) r.getItem()).getStatusFlag();
            return r.getStyleClass().contains("connection-success") == (flag == 1)
                    && r.getStyleClass().contains("connection-fail") == (flag == -1);
        });
    }

    @Test
    @Order(4)
    void connectionCheckAnswersEachRowAndEnablesCloseEveryRun() throws Exception {
        // the generated key of the point is selected: its files are found for the server request
        click("Check connection");
        waitFor(() -> byId("btnClose") != null && !byId("btnClose").isDisabled());
        // Rows 1 and 2 must have succeeded against the live server; row 0 is not asserted.
        assertEquals(List.of(1, 1), fx(() -> checkFlags().subList(1, 3)));
        waitFor(() -> coloured()); // rows restyle on the next pulse
        click("Close");

        pick("cbProfile", "127.0.0.1_" + silent.getLocalPort() + "_1003");
        click("Check connection");
        // the rows are refreshed as the checks answer: wait until only the request is left
        waitFor(() -> byId("btnClose") != null && checkFlags().size() == 3 && !checkFlags().subList(0, 2).contains(0));
        assertEquals(0, fx(() -> checkFlags().get(2)));
        assertEquals("Checking...", fx(() -> ((TableView<?>) byId("table")).getColumns().get(1).getCellData(2)));
        assertTrue(fx(() -> byId("btnClose").isDisabled()));
        // Closing the silent socket ends the pending request, which sets flag -1 and enables
        // Close.
        silent.close();
        waitFor(() -> !byId("btnClose").isDisabled());
        assertEquals(-1, fx(() -> checkFlags().get(2)));
        waitFor(() -> coloured()); // rows restyle on the next pulse
        click("Close");
    }

    @Test
    @Order(5)
    void syncTimeSetsTheServersTimeOrShowsTheError() throws Exception {
        // The profile still selected is point 1003 on the now-closed socket, so getting the time
        // fails and no clock change is logged.
        click("Sync time");
        assertEquals("Cannot get the time from the server.", dialog());
        assertFalse(log.toString().contains("Set local time to"));
        // The generated 1001 profile on the live server makes the sync succeed and log the clock
        // change.
        pick("cbProfile", "127.0.0.1_" + port + "_1001");
        click("Sync time");
        assertEquals("The local time is set from the server.", dialog());
        assertTrue(log.toString().contains("Set local time to"));
    }

    @Test
    @Order(6)
    void searchScansAllPortsForAllDeviceKinds() throws Exception {
        click("Search devices");
        // The interval label shows - until the scan has finished.
        waitFor(() -> byId("interval") != null && !((Labeled) byId("interval")).getText().equals("-"));
        List<String> found = fx(() -> ((TableView<?>) byId("table")).getItems().stream().map(r -> (ScanRecord) r)
                .filter(r -> r.getFound().equals("+")).map(ScanRecord::getPort).collect(Collectors.toList()));
        // Only the two ports that setup gave devices are marked found, in this order.
        assertEquals(List.of(new File(home, "dev/ttyS1").getPath(), new File(home, "dev/usb/lp0").getPath()), found);
        click("Close");
    }

    @Test
    @Order(7)
    void proxyDialUpAndProfileTimeoutAreSavedWithTheConnection() throws Exception {
        // Proxy parameters stay disabled until Use a proxy is checked, and the port field already
        // shows 3128.
        assertTrue(fx(() -> byId("proxyParams").isDisabled()));
        assertEquals("3128", fx(() -> labelledField("Proxy port").getText()));
        click("Use a proxy");
        click("Proxy needs a login");
        assertFalse(fx(() -> byId("proxyParams").isDisabled() || byId("proxyAuth").isDisabled()));
        type("Proxy host", "proxy.lan");
        type("Login", "tech");
        type("Password", "pw");
        pick("cbConnection", "main");
        // The timeout field's own button, found by the id button inside its parent, opens the
        // number keyboard, where Clear, 6, 0 and Apply enter 60.
        fx(() -> {
            ((ButtonBase) labelledField("Connection timeout, s").getParent().lookup("#button")).fire();
            return null;
        });
        click("Clear");
        click("6");
        click("0");
        click("Apply");
        // The first Save closes the connection screen, which the missing cbProfile confirms; the
        // home Save and OK then write conf.xml.
        click("Save");
        waitFor(() -> byId("cbProfile") == null);
        click("Save");
        click("OK");
        String xml = read(new File(home, "conf.xml"));
        // Each expected element is matched as a substring, so their order in conf.xml does not
        // matter.
        for (String s : new String[]{"<use>true</use>", "<host>proxy.lan</host>", "<port>3128</port>", "<auth>true</auth>",
                "<username>tech</username>", "<password>pw</password>", "<dialup>main</dialup>", "<timeout>60</timeout>",
                "<selected>127.0.0.1_" + port + "_1001</selected>"}) {
            assertTrue(xml.contains(s), s + " in " + xml);
        }
    }
}
