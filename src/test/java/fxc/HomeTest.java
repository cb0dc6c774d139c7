/*
 * Starts the configurator once on a temporary home with a hand-written conf.xml, then checks the
 * home tiles and the Save button against it. The tests share that home and the running app, so
 * @Order fixes their sequence. Each test starts from what the one before left, and the last one
 * replaces conf.xml by a folder.
 */
package fxc;

import static fxc.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import fxc.app.res.ResourceId;

import fxc.app.res.LoggerId;

import java.io.File;
import java.util.Arrays;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.softlogic.config.ConfigurationIO;
import ru.softlogic.hdw.dev.cashacc.BvrSection;
import ru.softlogic.hdw.dev.cashdisp.CdmSection;

/** The start reaching home with tile states from conf.xml, and Save on home. */
@TestMethodOrder(OrderAnnotation.class)
class HomeTest {
    static File home;

    @BeforeAll
    static void startApp() throws Exception {
        home = home("", null);
        // home() creates this port file under the home's dev folder, and the same port element
        // goes into both bvr and cvd.
        String port = "<port><name>" + new File(home, "dev/ttyS0").getPath() + "</name><params><speed>9600</speed>"
                + "<dataBits>Eight</dataBits><stopBits>One</stopBits><parity>None</parity></params></port>";
        // The foreign element belongs to no section kind, so it is still there for the second test
        // only if Save keeps elements it does not know.
        write(new File(home, "conf.xml"), "<configuration><foreign keep=\"yes\"/>"
                + "<bvr><enable>true</enable><type>bv-serial</type>" + port
                + "<options><coinAccConnected>false</coinAccConnected></options></bvr>"
                + "<bdm><enable>true</enable><type>bd-two</type></bdm>"
                + "<cvd><enable>false</enable><type>card-reject</type>" + port + "</cvd>"
                + "</configuration>");
        start(home);
    }

    @Test
    @Order(1)
    void homeShowsEachTileStateFromConf() throws Exception {
        // Each tile's class follows its section: an enabled bvr with a port, an enabled bdm
        // without one, a disabled cvd, and no coin section at all.
        assertEquals("cat-button-state-conf2", tileState("func.acc.bill"));
        assertEquals("cat-button-state-conf1", tileState("func.disp.bill"));
        assertEquals("cat-button-state-conf3", tileState("func.disp.card"));
        assertEquals("cat-button-state-conf0", tileState("func.acc.coin"));
        Node pinPad = tile("func.epp");
        assertTrue(fx(pinPad::isDisabled));
        Node printer = tile("func.printer");
        assertFalse(fx(printer::isDisabled));
    }

    @Test
    @Order(2)
    void saveWritesWhatLoadReadsBackAndKeepsForeignElements() throws Exception {
        click("Save");
        assertEquals(ResourceId.BUNDLE.getString("update_conf.success"), dialog());

        BvrSection bvr = new BvrSection();
        CdmSection cdm = new CdmSection();
        new ConfigurationIO(new File(home, "conf.xml"), LoggerId.LOG).load(Arrays.asList(bvr, cdm));
        assertEquals("bv-serial", bvr.getConfiguration().getType());
        assertEquals(new File(home, "dev/ttyS0").getPath(), bvr.getConfiguration().getPort().getName());
        // No element carries the cdm section's name, and load leaves such a section with a null
        // configuration.
        assertNull(cdm.getConfiguration());
        assertTrue(read(new File(home, "conf.xml")).contains("<foreign keep=\"yes\""));
    }

    @Test
    @Order(3)
    void deviceRemovedOnItsScreenIsGoneAfterSave() throws Exception {
        // Tiles react to mouse clicks rather than to fire, so the screen is opened with a
        // synthetic click.
        mouseClick(tile("func.acc.bill"));
        waitFor(() -> byId("cbType") != null);
        fx(() -> {
            ((ComboBox<?>) byId("cbType")).getSelectionModel().select(0);
            return null;
        });
        click("Save");
        // Delete closes the device screen, and the tile then falls back to the class of a missing
        // section.
        click("Delete");
        waitFor(() -> byId("cbType") == null);
        assertEquals("cat-button-state-conf0", tileState("func.acc.bill"));
        click("Save");
        click("OK");
        String xml = read(new File(home, "conf.xml"));
        assertFalse(xml.contains("<bvr"));
        assertTrue(xml.contains("<bdm"));
    }

    @Test
    @Order(4)
    void saveThatCannotWriteShowsTheReason() throws Exception {
        // With a folder named conf.xml, the save can neither read nor write the file, so the
        // dialog shows the reason after the fixed prefix. This test runs last because it leaves no
        // usable conf.xml.
        File conf = new File(home, "conf.xml");
        conf.delete();
        conf.mkdir();
        click("Save");
        String msg = dialog();
        assertTrue(msg.startsWith("Cannot save the configuration: "), msg);
        assertTrue(msg.length() > "Cannot save the configuration: ".length());
    }
}
